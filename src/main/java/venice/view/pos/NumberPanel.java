/*
 * Displays money amounts as a right-aligned label: createMoneyPanel sizes it and gives it the
 * parent's background, and setValueV formats each value with NumberUtils.showMoney.
 */
package venice.view.pos;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import venice.utils.NumberUtils;

/** Shows an amount of money. */
public class NumberPanel extends JLabel
{
    public static NumberPanel createMoneyPanel(JPanel parent, int width, int height)
    {
        NumberPanel panel = new NumberPanel();
        // The label must be opaque for the copied background to be painted.
        panel.setOpaque(true);
        panel.setHorizontalAlignment(SwingConstants.RIGHT);
        panel.setBackground(parent.getBackground());
        panel.setPreferredSize(new Dimension(width, height));
        return panel;
    }

    public void setValueV(double value)
    {
        setText(NumberUtils.showMoney(value));
    }

    public void setColor(Color color)
    {
        setForeground(color);
    }

    public void setTheFont(Font font)
    {
        setFont(font);
    }
}
