/*
 * Wraps JTextField with a width given in columns.
 */
package venice.view.utils;

import javax.swing.JTextField;

public class ATextField extends JTextField
{
    public ATextField(int columns)
    {
        super(columns);
    }
}
