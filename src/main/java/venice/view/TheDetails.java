/*
 * Builds an internal frame that shows one database record as read-only labelled fields above a
 * table of related rows. The frame takes its desktop from the list that opened it, and subclasses
 * call showTheRecord from their constructors to fill it.
 */
package venice.view;

import java.awt.BorderLayout;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.table.TableModel;

import venice.db.UseDB;
import venice.utils.LabeledPairLayout;
import venice.utils.Utils;
import venice.view.utils.ATable;
import venice.view.utils.ATextField;

/** Shows one record of a list. */
public class TheDetails extends JInternalFrame
{
    public JDesktopPane desktop;
    protected TheList list;
    protected String recordId;

    /**
     * list may be null, in which case desktop stays null.
     */
    public TheDetails(String title, TheList list, String recordId)
    {
        super(title, true, true, true, true);
        this.list = list;
        this.recordId = recordId;
        if (list != null)
        {
            desktop = list.desktop;
        }
        setSize(700, 450);
    }

    /** Shows each column of the table's row whose keyName holds recordId, above a table of rows. */
    protected void showTheRecord(String tableName, String keyName, TableModel rows)
    {
        Vector<String> attrs = UseDB.getTableAttrs(tableName);
        // Every column name of tableName is keyed with an empty string before the select.
        Hashtable<String, String> data = new Hashtable<String, String>();
        for (String attr : attrs)
        {
            data.put(attr, new String());
        }
        UseDB.getInstance(Utils.dbName);
        // recordId is bound to the single ? while tableName and keyName become part of the SQL
        // text.
        UseDB.selectUnique("SELECT * FROM " + tableName + " WHERE " + keyName + "=?", data, recordId);
        JPanel panel = new JPanel(new LabeledPairLayout());
        for (String attr : attrs)
        {
            ATextField field = new ATextField(20);
            field.setText(data.get(attr));
            field.setEditable(false);
            // A label shows the column name with underscores as spaces, so Order_Number reads
            // Order Number; the "label" and "field" constraints pair each label with its field in
            // LabeledPairLayout.
            panel.add(new JLabel(attr.replace('_', ' ')), "label");
            panel.add(field, "field");
        }
        getContentPane().add(new JScrollPane(panel), BorderLayout.NORTH);
        getContentPane().add(new JScrollPane(new ATable(rows)), BorderLayout.CENTER);
    }
}
