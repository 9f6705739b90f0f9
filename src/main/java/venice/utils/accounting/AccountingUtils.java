package venice.utils.accounting;

import java.util.Hashtable;
import java.util.Vector;

import venice.db.UseDB;
import venice.model.order.Order;
import venice.utils.NumberUtils;
import venice.utils.PropNames;
import venice.utils.Utils;

public class AccountingUtils
{
    /** The setting that names how inventory is costed. */
    public static final String INVENTORY_PROCESSING = "Inventory Processing";
    public static final String INVENTORY_STANDARD_COST = "Standard Cost";

    public static final String STATUS_INPROGRESS_L = PropNames.getS("st_In_Progress");
    public static final String STATUS_DELIVRED_L = PropNames.getS("st_Delivered");
    public static final String STATUS_PAID_L = PropNames.getS("st_Paid");

    /** The caption of an order's stored Processing_State; an order with none is in progress. */
    public static String decodeInvoiceStatus(String status)
    {
        if (status == null || status.length() == 0)
        {
            return STATUS_INPROGRESS_L;
        }
        return caption("st_", status);
    }

    /** The caption of an order's stored Order_Type_Qualifier. */
    public static String decodeInvoiceType(String type)
    {
        if (type == null)
        {
            return "";
        }
        return caption("ty_", type);
    }

    static String caption(String prefix, String value)
    {
        String key = prefix + value.replace(' ', '_');
        String caption = PropNames.getS(key);
        return caption.equals(key) ? value : caption;
    }

    /** The net cost and the tax part of a tax-inclusive cost, tax being a rate in percent. */
    public static Vector<Double> calculateNetCost(double cost, String tax)
    {
        double net = cost / (1 + NumberUtils.stringToMoney(tax) / 100);
        Vector<Double> vals = new Vector<Double>();
        vals.add(net);
        vals.add(cost - net);
        return vals;
    }

    public static void setStockOnHand()
    {
        setStockOnHand(true);
    }

    /** Writes the value of the stock on hand, quantity times cost, to the "Stock On Hand" setting. */
    public static void setStockOnHand(boolean update)
    {
        if (!update)
        {
            return;
        }
        Hashtable<String, String> data = new Hashtable<String, String>();
        data.put("SUM", new String());
        UseDB.getInstance(Utils.dbName);
        UseDB.selectUnique("SELECT SUM(s.Quantity_Total*p.Cost) FROM StockItem s, CatProduct p"
                + " WHERE s.Product_ID=p.Product_Number", data);
        UseDB.updateUnique("MERGE INTO Settings KEY(Name) VALUES('Stock On Hand', ?)",
                NumberUtils.showMoney(NumberUtils.stringToMoney(data.get("SUM"))));
    }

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
