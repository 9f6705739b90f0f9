/*
 * Checks OrderListPurchases: which orders it lists and their total, the column setup form, opening
 * an order on double-click, and deleting or cancelling orders. setUp resets the shared column list
 * and seeds five orders of different types, four of them dated today. Tests find buttons and cells
 * through TestData helpers and read column 0 with ids.
 */
package venice.view.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static venice.TestData.button;
import static venice.TestData.click;
import static venice.TestData.column;
import static venice.TestData.find;
import static venice.TestData.ids;
import static venice.TestData.table;
import static venice.TestData.sql;
import static venice.TestData.value;

import java.util.Calendar;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;

import org.junit.Before;
import org.junit.Test;

import venice.TestData;
import venice.utils.Utils;
import venice.utils.csv.MapTableAttrsForm;
import venice.view.wrkOrder.TimesheetDetails;

public class OrderListPurchasesTest
{
    JDesktopPane desktop = new JDesktopPane();
    /**
     * Orders dated today fall inside the list's default date range, so the result does not depend
     * on the day the test runs.
     */
    String today = Utils.getCurrentDate();

    @Before
    public void setUp()
    {
        TestData.clear();
        // cNames is static, so a column choice made through the setup form in one test would
        // otherwise carry into the next.
        OrderTableModel.cNames = new String[] {"Order_Number", "Total_Price", "Order_Date", "Name",
                "Processing_State", "Order_Type_Qualifier"};
        order("PO1", "Purchase Order", "", today, 100);
        order("B1", "Bill", "Delivered", today, 50.5);
        order("P1", "Purchase", "Paid", "2001-01-01", 7);
        order("S1", "Sale", "", today, 999);
        order("T1", "Timesheet", "", today, 1);
    }

    static void order(String id, String type, String status, String date, double total)
    {
        sql("INSERT INTO OrdHeader (Order_Number, Order_Type_Qualifier, Processing_State, Order_Date,"
                + " Total_Price, Delivery_Date) VALUES (?, ?, ?, ?, ?, '2026-01-05')", id, type, status, date, total);
    }

    OrderListPurchases list()
    {
        return new OrderListPurchases("Purchases", desktop);
    }

    @Test
    public void listsPurchasesWithinDatesAndTheirTotal()
    {
        OrderListPurchases list = list();
        // Only the purchase order and the bill show: P1 is dated 2001, and the sale and the
        // timesheet are not purchase types. 100 + 50.5 = 150.50.
        assertEquals("[PO1, B1]", ids(list).toString());
        assertEquals("150.50", list.grossPanel.getText());

        list.searchDField_1.setText("2000-12-31");
        list.searchDField_1a.setText("");
        // An open-ended range from 2000-12-31 takes in P1, adding 7 to give 157.50.
        button(list, "From/To").doClick();
        assertEquals(3, ids(list).size());
        assertEquals("157.50", list.grossPanel.getText());

        // A raw condition on alias o replaces the purchase-type filter, so the sale shows. Passing
        // null brings back the three purchases under the widened dates.
        list.refreshTheListA("o.Order_Type_Qualifier='Sale'");
        assertEquals("[S1]", ids(list).toString());
        list.refreshTheListA(null);
        assertEquals(3, ids(list).size());
    }

    @Test
    public void setupButtonChoosesColumnsAndCellsAreDecoded()
    {
        OrderListPurchases list = list();
        Vector<JButton> buttons = find(list.getContentPane(), JButton.class);
        // The last button opens the column setup form in the desktop's tool layer.
        buttons.lastElement().doClick();
        MapTableAttrsForm form = (MapTableAttrsForm) desktop.getComponentsInLayer(
                venice.view.MainPane.TOOLLAYER)[0];
        for (JCheckBox box : find(form, JCheckBox.class))
        {
            // Leaves DELIVERY_DATE as the only ticked column.
            box.setSelected(box.getText().equals("DELIVERY_DATE"));
        }
        button(form, "OK").doClick();
        // The underscore in the column name shows as a space in the header.
        assertEquals("DELIVERY DATE", table(list).getColumnName(2));
        assertEquals("[2026-01-05, 2026-01-05]", column(list, 2).toString());
        // An empty processing state shows as "In Progress", and the type "Bill" shows as "Supplier
        // Bill".
        assertEquals("[In Progress, Delivered]", column(list, 3).toString());
        assertEquals("[Purchase Order, Supplier Bill]", column(list, 4).toString());
        assertTrue(table(list).getCellRenderer(0, 0) instanceof LineCellRenderer);
    }

    @Test
    public void doubleClickOpensTheOrder()
    {
        OrderListPurchases list = list();
        click(list, 1, 2);
        JInternalFrame opened = desktop.getAllFrames()[0];
        assertTrue(opened instanceof PurchaseOrderDetails);
        // The title is the order type followed by its number.
        assertEquals("Bill B1", opened.getTitle());

        list.refreshTheListA("o.Order_Number='T1'");
        click(list, 0, 2);
        // A timesheet opens TimesheetDetails, which the list keeps in details.
        assertTrue(list.details instanceof TimesheetDetails);
    }

    @Test
    public void deleteRemovesOrderOrCancelsItUnderAudit()
    {
        // Seeds one row of each kind linked to PO1, so the test can show that the delete removes
        // them all.
        sql("INSERT INTO OrderInventory (Order_Number, Product_ID, Quantity) VALUES ('PO1', 'X1', 2)");
        sql("INSERT INTO AccPaymentItem (Comment, Amount) VALUES ('PO1', 100)");
        sql("INSERT INTO TransactionInfo (Transaction_ID, Order_Number) VALUES ('9', 'PO1')");
        sql("INSERT INTO TransactionAccInfoX (Transaction_ID, Account_Number) VALUES ('9', '1-1400')");
        OrderListPurchases list = list();
        // Selects PO1, which the no-argument delete then acts on.
        click(list, 0, 1);
        list.deleteTheRecord();
        assertEquals("[B1]", ids(list).toString());
        assertEquals("none", value("SELECT Order_Number AS V FROM OrdHeader WHERE Order_Number='PO1'"));
        for (String table : new String[] {"OrderInventory", "AccPaymentItem", "TransactionInfo", "TransactionAccInfoX"})
        {
            assertEquals(table, "0", value("SELECT COUNT(*) AS V FROM " + table));
        }

        // With the Audit setting at Yes, deleting B1 marks it Cancelled instead of removing it.
        TestData.setting("Audit", "Yes");
        sql("INSERT INTO StockItem VALUES ('X1', 'Central', 10, 10)");
        sql("INSERT INTO OrderInventory (Order_Number, Product_ID, Quantity) VALUES ('B1', 'X1', 4)");
        list.deleteTheRecord("B1");
        assertEquals("Cancelled", value("SELECT Processing_State AS V FROM OrdHeader WHERE Order_Number='B1'"));
        // Quantity_Total drops from 10 to 6, taking back the 4 units on the bill.
        assertEquals("6.00", value("SELECT Quantity_Total AS V FROM StockItem"));
    }
}
