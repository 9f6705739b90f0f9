/*
 * Lists OrdHeader orders by date and looks up one order's delivery date. The column names are the
 * cNames entries with spaces, and TheTableModel maps them back to the result columns.
 */
package venice.view.order;

import java.util.Hashtable;

import venice.db.UseDB;
import venice.utils.Utils;
import venice.view.TheTableModel;

/** Orders, in the columns of cNames, shown with spaces for '_'. */
public class OrderTableModel extends TheTableModel
{
    public static String[] cNames = {"Order_Number", "Total_Price", "Order_Date", "Name",
            "Processing_State", "Order_Type_Qualifier"};

    public OrderTableModel()
    {
        // TheList deletes from sTableName; it is set after super(), once the download has run.
        sTableName = "OrdHeader";
    }

    public OrderTableModel(String sql)
    {
        super(sql);
        sTableName = "OrdHeader";
    }

    protected void setupColumnNames()
    {
        for (String name : cNames)
        {
            columnNames.add(name.replace('_', ' '));
        }
    }

    protected void downloadTheData()
    {
        downloadTheData("SELECT * FROM OrdHeader ORDER BY Order_Date");
    }

    /** The order's delivery date, today when it has none. */
    public static String getOrderDeliveryDate(String orderId)
    {
        Hashtable<String, String> data = new Hashtable<String, String>();
        data.put("Delivery_Date", new String());
        UseDB.getInstance(Utils.dbName);
        UseDB.selectUnique("SELECT Delivery_Date FROM OrdHeader WHERE Order_Number=?", data, orderId);
        String date = data.get("Delivery_Date");
        // An empty Delivery_Date gives today's date from Utils.getCurrentDate.
        return date.length() > 0 ? date : Utils.getCurrentDate();
    }
}
