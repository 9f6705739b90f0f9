/*
 * Stand-in for the Kiwi toolkit's DateChooserField, which no registry here serves: a text field
 * for a yyyy-MM-dd date.
 */
package kiwi.ui;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JTextField;

public class DateChooserField extends JTextField
{
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

    public DateChooserField()
    {
        super(10);
        format.setLenient(false);
    }

    /** The typed date, or null when the field is empty or holds no yyyy-MM-dd date. */
    public Date getDate()
    {
        try
        {
            return getText().trim().length() == 0 ? null : format.parse(getText().trim());
        }
        catch (ParseException e)
        {
            return null;
        }
    }

    public void setDate(Date date)
    {
        setText(date == null ? "" : format.format(date));
    }
}
