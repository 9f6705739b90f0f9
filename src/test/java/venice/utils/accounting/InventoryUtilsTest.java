/*
 * Tests InventoryUtils stock checks, stock movements and their StockHistory rows, cost averaging
 * and disposal journal entries, along with the AccountingUtils net cost split. setUp gives every
 * test two products at Central: P1 at cost 2.00 with 10 in stock, and P2 at 1.00 with 4. The order
 * helper builds orders, and the two query helpers read single results.
 */
package venice.utils.accounting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static venice.TestData.sql;
import static venice.TestData.value;

import java.util.Date;

import org.junit.Before;
import org.junit.Test;

import venice.TestData;

public class InventoryUtilsTest
{
    @Before
    public void setUp()
    {
        TestData.clear();
        sql("INSERT INTO CatProduct VALUES ('P1', 'Bolt', 2.00, 'No', '')");
        sql("INSERT INTO StockItem VALUES ('P1', 'Central', 10, 10)");
        sql("INSERT INTO CatProduct VALUES ('P2', 'Nut', 1.00, 'No', '')");
        sql("INSERT INTO StockItem VALUES ('P2', 'Central', 4, 4)");
    }

    static void order(String id, String type, String status, Object... lines)
    {
        sql("INSERT INTO OrdHeader (Order_Number, Order_Type_Qualifier, Processing_State, Order_Date,"
                + " Delivery_Date) VALUES (?, ?, ?, '2026-12-01', '2026-12-02')", id, type, status);
        // lines holds flat triples of product, quantity and cost, so "P1", 3, 0 is one line of 3
        // units at cost 0; the dates are fixed so tests can expect the delivery date in
        // StockHistory.
        for (int i = 0; i < lines.length; i += 3)
        {
            sql("INSERT INTO OrderInventory (Order_Number, Product_ID, Quantity, Cost) VALUES (?, ?, ?, ?)",
                    id, lines[i], lines[i + 1], lines[i + 2]);
        }
    }

    static String total(String product)
    {
        return value("SELECT Quantity_Total AS V FROM StockItem WHERE Product_ID=?", product);
    }

    static String history(String product, String column)
    {
        // column is pasted into the SELECT text and aliased as V.
        return value("SELECT " + column + " AS V FROM StockHistory WHERE Product_ID=?", product);
    }

    @Test
    public void stockAvailableNeedsEveryLineInStock()
    {
        order("S1", "Sale", "In Progress", "P1", 3, 0, "P2", 4, 0);
        order("S2", "Sale", "In Progress", "P1", 3, 0, "P2", 5, 0);
        order("S3", "Sale", "In Progress", "P9", 1, 0);
        // S1 needs 3 of the 10 P1 and exactly the 4 P2 in stock, so it passes; S2 needs 5 P2 and
        // fails; P9 in S3 has no stock row.
        assertTrue(InventoryUtils.saveStocAvailable(1, "S1"));
        assertFalse(InventoryUtils.saveStocAvailable(1, "S2"));
        assertFalse(InventoryUtils.saveStocAvailable(1, "S3"));
    }

    @Test
    public void saleDispatchesStock()
    {
        order("S1", "Sale", "In Progress", "P1", 3, 0);
        assertTrue(InventoryUtils.saveStockFulfilled(1, "S1"));
        // 10 - 3 = 7.00; the history shows the outflow in parentheses and carries the order's
        // delivery date.
        assertEquals("7.00", total("P1"));
        assertEquals("Dispatched", history("P1", "Change_Type"));
        assertEquals("(3.00)", history("P1", "Quantity_Changed"));
        assertEquals("2026-12-02", history("P1", "Date_"));
        assertEquals("Order Fulfillment", history("P1", "Comment"));
    }

    @Test
    public void purchaseAddsStockEvenWhenShort()
    {
        order("B1", "Bill", "In Progress", "P2", 6, 1);
        // The call returns false yet still adds stock, 4 + 6 = 10.00, with the passed text as the
        // comment.
        assertFalse(InventoryUtils.saveStockFulfilled(2, "B1", "Received"));
        assertEquals("10.00", total("P2"));
        assertEquals("Stock Purchased", history("P2", "Change_Type"));
        assertEquals("6.00", history("P2", "Quantity_Changed"));
        assertEquals("Received", history("P2", "Comment"));
    }

    @Test
    public void cancellationsReverseStock()
    {
        order("S1", "Sale", "Delivered", "P1", 3, 0);
        order("B1", "Bill", "Delivered", "P2", 4, 1);
        InventoryUtils.saveStockFulfilled(11, "S1");
        InventoryUtils.saveStockFulfilled(12, "B1");
        // Cancelling the delivered sale returns 3 units, 10 + 3 = 13.00, and cancelling the bill
        // removes its 4, 4 - 4 = 0.00.
        assertEquals("13.00", total("P1"));
        assertEquals("Sale cancelled", history("P1", "Comment"));
        assertEquals("0.00", total("P2"));
        assertEquals("Purchase cancelled", history("P2", "Comment"));
    }

    @Test
    public void repeatedProductIsMergedIntoOneHistoryRow()
    {
        order("S1", "Sale", "In Progress", "P1", 2, 0, "P1", 3, 0);
        InventoryUtils.saveStockFulfilled(1, "S1");
        // Two P1 lines of 2 and 3 leave one history row holding (3.00), while the total falls by
        // both lines, 10 - 5 = 5.00.
        assertEquals("1", value("SELECT COUNT(*) AS V FROM StockHistory"));
        assertEquals("(3.00)", history("P1", "Quantity_Changed"));
        assertEquals("5.00", total("P1"));
    }

    @Test
    public void standardCostAveragesReceivedPurchase()
    {
        TestData.setting("Inventory Processing", "Standard Cost");
        order("B1", "Purchase", "Delivered", "P1", 10, 4, "P2", 4, 0);
        InventoryUtils.saveStockFulfilled(2, "B1");
        // Weighted cost: (10 × 2.00 + 10 × 4.00) / 20 = 3.00; P2's line at cost 0 leaves its cost
        // at 1.00.
        assertEquals("3.00", value("SELECT Cost AS V FROM CatProduct WHERE Product_Number='P1'"));
        assertEquals("1.00", value("SELECT Cost AS V FROM CatProduct WHERE Product_Number='P2'"));
        assertEquals("20.00", total("P1"));
    }

    @Test
    public void updateStockQuanityForms()
    {
        // The short form returns false yet takes 4 from P1, 10 - 4 = 6.00.
        assertFalse(InventoryUtils.updateStockQuanity("S7", 4, false, "P1", ""));
        assertEquals("6.00", total("P1"));
        assertEquals("Order Fulfillment", history("P1", "Comment"));
        InventoryUtils.updateStockQuanity("StockItem", "S8", 3, true, "P2", "Location", "Central", null);
        // Available P2 goes from 4 to 4 - 3 = 1.00.
        assertEquals("1.00", value("SELECT Quantity_Available AS V FROM StockItem WHERE Product_ID='P2'"));
        InventoryUtils.updateStockQuanity("StockItem", "S8", 5, true, "P2", "Location", "Central", null);
        // A request for 5 exceeds the 1 left and changes nothing.
        assertEquals("1.00", value("SELECT Quantity_Available AS V FROM StockItem WHERE Product_ID='P2'"));
        InventoryUtils.updateStockQuanity("StockItem", "S9", -2, false, "P2", "Location", "Central", null);
        // A negative quantity with false brings P2's total to 6.00.
        assertEquals("6.00", total("P2"));
    }

    @Test
    public void disposalWritesStockHistoryAndJournal()
    {
        sql("INSERT INTO AccountInfo VALUES ('6-5000', 'Write-offs', 'Expenses')");
        InventoryUtils.diposeInventory("P1", "3", "broken", new Date(), "6-5000", "ann");
        // 3 units at cost 2.00 leave 10 - 3 = 7.00 in stock and post 6.00, debited to the expense
        // account and credited to 1-1400; the user argument lands in Conducted_By.
        assertEquals("7.00", total("P1"));
        assertEquals("Write-offs", history("P1", "Reference"));
        assertEquals("(3)", history("P1", "Quantity_Changed"));
        assertEquals("6.00", value("SELECT Amount AS V FROM TransactionAccInfoX WHERE Account_Number='6-5000'"
                + " AND Debit_or_Credit='Debit'"));
        assertEquals("6.00", value("SELECT Amount AS V FROM TransactionAccInfoX WHERE Account_Number='1-1400'"
                + " AND Debit_or_Credit='Credit'"));
        assertEquals("ann", value("SELECT Conducted_By AS V FROM TransactionInfo"));

        // a tax-inclusive cost is split: the tax account gets the tax part, stock the net cost
        sql("INSERT INTO CatProduct VALUES ('P3', 'Kit', 11.00, 'Yes', '10')");
        InventoryUtils.diposeInventory("P3", "3", "lost", new Date(), "6-5000", "ann");
        // Cost 11.00 at 10% tax is 10.00 net and 1.00 tax per unit, so three units give 3.00 tax
        // and 30.00 net, which joins the earlier 6.00 for 36.00.
        assertEquals("3.00", value("SELECT Amount AS V FROM TransactionAccInfoX WHERE Account_Number='1-1700'"));
        assertEquals("36.00", value("SELECT SUM(Amount) AS V FROM TransactionAccInfoX WHERE Account_Number='1-1400'"));
    }

    @Test
    public void netCostSplitsTaxInclusiveCost()
    {
        // 110 / 1.10 = 100 net, leaving 10 tax; index 0 holds the net cost and index 1 the tax.
        assertEquals(100.0, AccountingUtils.calculateNetCost(110, "10").get(0), 0.001);
        assertEquals(10.0, AccountingUtils.calculateNetCost(110, "10").get(1), 0.001);
    }
}
