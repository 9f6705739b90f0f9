package venice.utils.accounting;

import java.util.Hashtable;
import java.util.Vector;

import venice.db.UseDB;
import venice.utils.NumberUtils;
import venice.utils.Utils;

public class AccountingUtils1
{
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
}
