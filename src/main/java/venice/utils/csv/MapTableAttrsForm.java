/*
 * Shows a checkbox for each column of a table, in two columns. Names in omitted are skipped, and
 * names in defaults start ticked. On OK, each ticked name is translated through map, or kept as is
 * when map has no entry for it. The frame is then disposed and the resulting list is handed to the
 * list's resetTableAttrs.
 */
package venice.utils.csv;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JInternalFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import venice.utils.PropNames;
import venice.view.TheList;

/**
 * Lets the user tick the columns of a table that a list shows, the omitted ones left out and the
 * list's current ones ticked; OK hands the ticked ones, renamed through map, to the list.
 */
public class MapTableAttrsForm extends JInternalFrame
{
    Vector<JCheckBox> boxes = new Vector<JCheckBox>();

    public MapTableAttrsForm(final TheList list, String tableName, Vector<String> attrs,
            Vector<String> omitted, Vector<String> defaults, final Hashtable<String, String> map)
    {
        // The frame is resizable and closable, but can be neither maximized nor iconified.
        super(tableName, true, true, false, false);
        JPanel panel = new JPanel(new GridLayout(0, 2));
        for (String attr : attrs)
        {
            // omitted is checked against the upper-cased name, so it must hold names in upper
            // case.
            if (omitted.contains(attr.toUpperCase()))
            {
                continue;
            }
            JCheckBox box = new JCheckBox(attr);
            // A name can also match with underscores read as spaces. For example, "Order_Number"
            // is ticked if defaults holds "ORDER_NUMBER" or "ORDER NUMBER".
            box.setSelected(defaults.contains(attr.toUpperCase())
                    || defaults.contains(attr.replace('_', ' ').toUpperCase()));
            boxes.add(box);
            panel.add(box);
        }
        JButton ok = new JButton(PropNames.getS("bt_ok"));
        ok.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e)
            {
                Vector<String> chosen = new Vector<String>();
                for (JCheckBox box : boxes)
                {
                    if (box.isSelected())
                    {
                        String attr = box.getText();
                        // map is keyed by the checkbox text, which is the column name exactly as
                        // attrs gave it.
                        chosen.add(map.containsKey(attr) ? map.get(attr) : attr);
                    }
                }
                dispose();
                list.resetTableAttrs(chosen);
            }
        });
        getContentPane().add(new JScrollPane(panel), BorderLayout.CENTER);
        getContentPane().add(ok, BorderLayout.SOUTH);
        pack();
    }
}
