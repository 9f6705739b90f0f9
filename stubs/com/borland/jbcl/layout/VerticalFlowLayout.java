/*
 * Stand-in for the JBCL VerticalFlowLayout, which no registry here serves: it stacks the
 * components top to bottom, each at its preferred height and the container's width.
 */
package com.borland.jbcl.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

public class VerticalFlowLayout implements LayoutManager
{
    int vgap = 5;

    public void addLayoutComponent(String name, Component comp)
    {
    }

    public void removeLayoutComponent(Component comp)
    {
    }

    public Dimension preferredLayoutSize(Container parent)
    {
        Insets in = parent.getInsets();
        int width = 0;
        int height = 0;
        for (Component comp : parent.getComponents())
        {
            Dimension size = comp.getPreferredSize();
            width = Math.max(width, size.width);
            height += size.height + vgap;
        }
        return new Dimension(width + in.left + in.right, height + in.top + in.bottom);
    }

    public Dimension minimumLayoutSize(Container parent)
    {
        return preferredLayoutSize(parent);
    }

    public void layoutContainer(Container parent)
    {
        Insets in = parent.getInsets();
        int y = in.top;
        int width = parent.getWidth() - in.left - in.right;
        for (Component comp : parent.getComponents())
        {
            int height = comp.getPreferredSize().height;
            comp.setBounds(in.left, y, width, height);
            y += height + vgap;
        }
    }
}
