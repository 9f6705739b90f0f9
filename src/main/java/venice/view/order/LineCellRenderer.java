/*
 * Renders table cells in fixed colours and shades rows at a fixed interval.
 */
package venice.view.order;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/** Draws cells in the foreground colour, every lines-th row on the background colour. */
public class LineCellRenderer extends DefaultTableCellRenderer
{
    Color foreground;
    Color background;
    int lines;

    public LineCellRenderer(Color foreground, Color background, int lines)
    {
        this.foreground = foreground;
        this.background = background;
        this.lines = lines;
    }

    public Component getTableCellRendererComponent(JTable table, Object value,
            boolean isSelected, boolean hasFocus, int row, int column)
    {
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        // Selected cells keep the selection colours that the superclass set.
        if (!isSelected)
        {
            setForeground(foreground);
            setBackground(row % lines == 0 ? background : Color.white);
        }
        return this;
    }
}
