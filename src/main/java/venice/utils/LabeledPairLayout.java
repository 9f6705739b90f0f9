/*
 * Arranges a two-column form. A component added with the constraint "label" goes in the left
 * column, and any other constraint puts it in the right. The i-th label and the i-th field share
 * row i. The label column is as wide as the widest label's preferred width, and fields stretch
 * across what is left. Each row is as tall as the taller of its pair and is followed by a fixed
 * gap.
 */
package venice.utils;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.util.Vector;

/** Lays out components added as "label" and "field" in pairs: labels left, fields right, a pair a row. */
public class LabeledPairLayout implements LayoutManager2
{
    Vector<Component> labels = new Vector<Component>();
    Vector<Component> fields = new Vector<Component>();
    int gap = 5;

    public void addLayoutComponent(Component comp, Object constraints)
    {
        // Any other constraint, null included, makes the component a field. Pairing therefore
        // depends only on the order of adds within each kind.
        if ("label".equals(constraints))
        {
            labels.add(comp);
        }
        else
        {
            fields.add(comp);
        }
    }

    public void addLayoutComponent(String name, Component comp)
    {
        addLayoutComponent(comp, name);
    }

    public void removeLayoutComponent(Component comp)
    {
        // Removing a component shifts every later component of its kind up one row, which can
        // re-pair labels with different fields.
        labels.remove(comp);
        fields.remove(comp);
    }

    int width(Vector<Component> comps)
    {
        int width = 0;
        for (Component comp : comps)
        {
            width = Math.max(width, comp.getPreferredSize().width);
        }
        return width;
    }

    int rowHeight(int i)
    {
        int height = 0;
        // A row with only a label, or only a field, takes that component's height.
        if (i < labels.size()) height = labels.get(i).getPreferredSize().height;
        if (i < fields.size()) height = Math.max(height, fields.get(i).getPreferredSize().height);
        return height;
    }

    public Dimension preferredLayoutSize(Container parent)
    {
        Insets in = parent.getInsets();
        int height = 0;
        int rows = Math.max(labels.size(), fields.size());
        for (int i = 0; i < rows; i++)
        {
            // The gap follows every row, the last included. Two rows of heights 20 and 25 give
            // 20+5+25+5 = 55, plus the insets.
            height += rowHeight(i) + gap;
        }
        return new Dimension(in.left + in.right + width(labels) + gap + width(fields),
                in.top + in.bottom + height);
    }

    public Dimension minimumLayoutSize(Container parent)
    {
        return preferredLayoutSize(parent);
    }

    public Dimension maximumLayoutSize(Container parent)
    {
        return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
    }

    public void layoutContainer(Container parent)
    {
        Insets in = parent.getInsets();
        int labelWidth = width(labels);
        // Fields get whatever width the container leaves after the insets, the label column and
        // the gap.
        int fieldWidth = parent.getWidth() - in.left - in.right - labelWidth - gap;
        int y = in.top;
        int rows = Math.max(labels.size(), fields.size());
        for (int i = 0; i < rows; i++)
        {
            int height = rowHeight(i);
            if (i < labels.size()) labels.get(i).setBounds(in.left, y, labelWidth, height);
            if (i < fields.size()) fields.get(i).setBounds(in.left + labelWidth + gap, y, fieldWidth, height);
            y += height + gap;
        }
    }

    public float getLayoutAlignmentX(Container target)
    {
        return 0;
    }

    public float getLayoutAlignmentY(Container target)
    {
        return 0;
    }

    /**
     * Nothing is cached: every size is recomputed from the components on each call, so there is
     * nothing to discard.
     */
    public void invalidateLayout(Container target)
    {
    }
}
