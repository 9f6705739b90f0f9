/*
 * Builds a left-aligned row holding a "from" date chooser, a dash label and a "to" date chooser,
 * all in the caller's colours. setCal can preset the pair to a span of months that ends today.
 */
package venice.utils;

import java.awt.Color;
import java.awt.FlowLayout;
import java.util.Calendar;

import javax.swing.JLabel;
import javax.swing.JPanel;

import kiwi.ui.DateChooserField;

/** From and To date fields. */
public class DatesPanel extends JPanel
{
    DateChooserField searchDField_1 = new DateChooserField();
    DateChooserField searchDField_1a = new DateChooserField();

    public DatesPanel(Object owner, int gap, Color background, Color fieldBackground, Color foreground)
    {
        // The gap given is horizontal only. A vertical gap of 0 keeps the row as tall as its
        // tallest field.
        super(new FlowLayout(FlowLayout.LEFT, gap, 0));
        setBackground(background);
        searchDField_1.setBackground(fieldBackground);
        searchDField_1.setForeground(foreground);
        searchDField_1a.setBackground(fieldBackground);
        searchDField_1a.setForeground(foreground);
        JLabel to = new JLabel("-");
        to.setForeground(foreground);
        add(searchDField_1);
        add(to);
        add(searchDField_1a);
    }

    public DateChooserField getSearchDField_1()
    {
        return searchDField_1;
    }

    public DateChooserField getSearchDField_1a()
    {
        return searchDField_1a;
    }

    /** From becomes the given number of months back from today; To becomes today when toToday. */
    public void setCal(int months, boolean toToday)
    {
        Calendar cal = Calendar.getInstance();
        if (toToday)
        {
            // To is read from cal before the subtraction below changes it. Moving this line after
            // the subtraction would give both fields the earlier date.
            searchDField_1a.setDate(cal.getTime());
        }
        // For example, months 3 sets From to the same day three months back. Calendar clamps the
        // day when that earlier month is shorter.
        cal.add(Calendar.MONTH, -months);
        searchDField_1.setDate(cal.getTime());
    }
}
