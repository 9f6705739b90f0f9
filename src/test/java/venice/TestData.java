/*
 * Supports the tests: clear empties each listed table and resets two settings, sql and value run
 * statements and single-value queries, and the other helpers walk a frame's component tree to find
 * buttons and tables, read columns and click rows as a user would.
 */
package venice;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.MouseEvent;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JInternalFrame;

import venice.view.utils.ATable;

import venice.db.UseDB;

/** Rows for the tests, in the database that venice.db names, and a look-up of components. */
public class TestData
{
    /**
     * These are the tables clear empties; tables not listed keep their rows between tests.
     */
    static final String[] tables = {"CatProduct", "StockItem", "StockHistory", "OrdHeader",
            "OrderInventory", "AccPaymentItem", "AccountInfo", "TransactionInfo", "TransactionAccInfoX",
            "AccountInvestments", "AccInvestmentsX", "PaymentSchedule", "AssetDeppreciation",
            "InvestmentsTransactionInfo", "AccInvestmentsTransactionX", "AccountInvestmentsHistory",
            "CashTransactionInfo", "ScheduledPayment"};

    public static void clear()
    {
        for (String table : tables)
        {
            UseDB.updateUnique("DELETE FROM " + table);
        }
        // Tests then start with Average Cost inventory processing and Audit set to No; a test that
        // needs Standard Cost sets it after clear.
        setting("Inventory Processing", "Average Cost");
        setting("Audit", "No");
    }

    public static void setting(String name, String value)
    {
        // MERGE with KEY(Name) inserts the setting, or overwrites the row that already holds that
        // name.
        UseDB.updateUnique("MERGE INTO Settings KEY(Name) VALUES(?, ?)", name, value);
    }

    public static void sql(String sql, Object... params)
    {
        UseDB.updateUnique(sql, params);
    }

    /** The first value of a query's column V. */
    public static String value(String sql, Object... params)
    {
        Hashtable<String, String> data = new Hashtable<String, String>();
        // Queries alias their result column AS V; V starts as "none".
        data.put("V", "none");
        UseDB.selectUnique(sql, data, params);
        return data.get("V");
    }

    public static JButton button(Container container, String text)
    {
        for (JButton button : find(container, JButton.class))
        {
            if (text.equals(button.getText()))
            {
                return button;
            }
        }
        return null;
    }

    public static <T> Vector<T> find(Container container, Class<T> type)
    {
        Vector<T> found = new Vector<T>();
        // Searches depth first with parents before children, so components inside nested panels
        // and scroll panes are found too.
        for (Component comp : container.getComponents())
        {
            if (type.isInstance(comp))
            {
                found.add(type.cast(comp));
            }
            if (comp instanceof Container)
            {
                found.addAll(find((Container) comp, type));
            }
        }
        return found;
    }

    public static ATable table(JInternalFrame list)
    {
        // Returns the first ATable in the content pane and fails when there is none.
        return find(list.getContentPane(), ATable.class).get(0);
    }

    public static Vector<String> column(JInternalFrame list, int column)
    {
        Vector<String> values = new Vector<String>();
        for (int i = 0; i < table(list).getRowCount(); i++)
        {
            // Reads through the table's model, which for a TheList is the sorter, so values come
            // in shown order.
            values.add((String) table(list).getModel().getValueAt(i, column));
        }
        return values;
    }

    public static Vector<String> ids(JInternalFrame list)
    {
        return column(list, 0);
    }

    /** Selects the row and clicks it clicks times, as the user does. */
    public static void click(JInternalFrame list, int row, int clicks)
    {
        ATable table = table(list);
        // The row is selected first because TheList's listener reads getSelectedRow; the event is
        // a click at (1, 1) with the given click count, and 2 opens details.
        table.setRowSelectionInterval(row, row);
        table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, clicks, false));
    }
}
