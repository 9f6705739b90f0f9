/*
 * Loads an order's processing state and type from its OrdHeader row, keyed by order number, into a
 * plain Order. isSale then sorts the order by its type: any type not in purchaseTypes counts as a
 * sale.
 */
package venice.model.order;

import java.util.Hashtable;

import venice.db.UseDB;
import venice.utils.Utils;

/** An OrdHeader row. */
public class Order
{
    static final String[] purchaseTypes = {"Purchase Order", "Purchase", "Bill"};

    String orderId;
    String status;
    String orderType;

    public static Order importFromDB(String orderId)
    {
        // selectUnique fills only keys already in the table and matches them to column labels
        // without regard to case. When no row matches, both values keep their placeholders.
        Hashtable<String, String> data = new Hashtable<String, String>();
        data.put("Processing_State", new String());
        data.put("Order_Type_Qualifier", new String());
        UseDB.getInstance(Utils.dbName);
        UseDB.selectUnique("SELECT Processing_State, Order_Type_Qualifier FROM OrdHeader"
                + " WHERE Order_Number=?", data, orderId);
        Order order = new Order();
        order.orderId = orderId;
        order.status = data.get("Processing_State");
        order.orderType = data.get("Order_Type_Qualifier");
        return order;
    }

    public String getOrderId()
    {
        return orderId;
    }

    public String getStatus()
    {
        return status;
    }

    public String getOrderType()
    {
        return orderType;
    }

    /** Every order that is not a purchase is a sale. */
    public boolean isSale()
    {
        for (String type : purchaseTypes)
        {
            // The match is exact and case-sensitive, so a type spelled any other way, or an
            // unknown order's placeholder, makes the order a sale.
            if (type.equals(orderType))
            {
                return false;
            }
        }
        return true;
    }
}
