/*
 * Writes and reads StockHistory rows through static methods, with rows identified by a Reference
 * holding an order id and by a Product_ID.
 */
package venice.view.stock;

import java.util.Hashtable;

import venice.db.UseDB;
import venice.utils.Utils;

/** The StockHistory rows: one change of a product's stock each. */
public class StockHistoryTableModel
{
    public static void insertTheRecord(String productId, String changeType, String reference,
            String date, String quantityChanged, String comment, String changedBy, String location)
    {
        UseDB.getInstance(Utils.dbName);
        // Values bind to the ? marks in the listed column order, so the argument order must match
        // it.
        UseDB.updateUnique("INSERT INTO StockHistory (Product_ID, Change_Type, Reference, Date_,"
                + " Quantity_Changed, Comment, Changed_By, Location) VALUES (?, ?, ?, ?, ?, ?, ?, ?)",
                productId, changeType, reference, date, quantityChanged, comment, changedBy, location);
    }

    /** The order's row for the product, with its QUANTITY_CHANGED, or null when there is none. */
    public static Hashtable<String, String> selectTheRecord(String orderId, String productId)
    {
        Hashtable<String, String> data = new Hashtable<String, String>();
        data.put("QUANTITY_CHANGED", new String());
        data.put("Reference", new String());
        UseDB.getInstance(Utils.dbName);
        UseDB.selectUnique("SELECT QUANTITY_CHANGED, Reference FROM StockHistory WHERE Reference=? AND Product_ID=?",
                data, orderId, productId);
        // Reference starts empty, and an empty Reference after the select is taken as no match,
        // which returns null.
        return data.get("Reference").length() == 0 ? null : data;
    }

    public static void updateTheRecord(String productId, String orderId, String quantityChanged, String date)
    {
        UseDB.getInstance(Utils.dbName);
        // The bindings run quantity, date, order, product, which is not the parameter order; the
        // update changes every row with that Reference and Product_ID.
        UseDB.updateUnique("UPDATE StockHistory SET Quantity_Changed=?, Date_=? WHERE Reference=?"
                + " AND Product_ID=?", quantityChanged, date, orderId, productId);
    }
}
