package venice.utils.accounting;

import java.util.Hashtable;
import java.util.Vector;

import venice.db.UseDB;
import venice.model.order.Order;
import venice.utils.NumberUtils;
import venice.utils.Utils;

/** Weighted-average product costs, for standard-cost mode. */
public class AccountingUtils4
{
    /** Gives the order's lines that have no cost the product's current cost. */
    public static void updateStockZeroPriceWeighetedAverage(Order order)
    {
        UseDB.getInstance(Utils.dbName);
        UseDB.updateUnique("UPDATE OrderInventory i SET Cost=(SELECT p.Cost FROM CatProduct p"
                + " WHERE p.Product_Number=i.Product_ID) WHERE Order_Number=?"
                + " AND (Cost IS NULL OR Cost=0)", order.getOrderId());
    }

    /**
     * Averages each received line into its product's cost, weighted by the quantity in stock:
     * (total * cost + quantity * line cost) / (total + quantity).
     */
    public static void updateStockCostsWeighetedAverage(Order order)
    {
        Hashtable data = new Hashtable();
        data.put("Product_ID", new Vector());
        data.put("Quantity", new Vector());
        data.put("Line_Cost", new Vector());
        data.put("Cost", new Vector());
        data.put("Quantity_Total", new Vector());
        UseDB.getInstance(Utils.dbName);
        UseDB.selectSet("SELECT i.Product_ID, i.Quantity, i.Cost AS Line_Cost, p.Cost, s.Quantity_Total"
                + " FROM OrderInventory i JOIN CatProduct p ON p.Product_Number=i.Product_ID"
                + " LEFT JOIN StockItem s ON s.Product_ID=i.Product_ID AND s.Location='Central'"
                + " WHERE i.Order_Number=?", data, order.getOrderId());
        Vector products = (Vector) data.get("Product_ID");
        for (int i = 0; i < products.size(); i++)
        {
            double quantity = NumberUtils.stringToMoney((String) ((Vector) data.get("Quantity")).get(i));
            double total = NumberUtils.stringToMoney((String) ((Vector) data.get("Quantity_Total")).get(i));
            double cost = NumberUtils.stringToMoney((String) ((Vector) data.get("Cost")).get(i));
            double lineCost = NumberUtils.stringToMoney((String) ((Vector) data.get("Line_Cost")).get(i));
            if (total + quantity > 0)
            {
                double average = (total * cost + quantity * lineCost) / (total + quantity);
                UseDB.updateUnique("UPDATE CatProduct SET Cost=? WHERE Product_Number=?",
                        NumberUtils.showMoney(average), products.get(i));
            }
        }
    }
}
