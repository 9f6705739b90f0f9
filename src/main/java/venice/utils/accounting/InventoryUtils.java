/*
 * Checks and applies changes to product stock held in the StockItem table, for order lines and for
 * inventory disposals. saveStockFulfilled reads an order's lines through getOrderLineProducts and
 * passes each one to updateStockQuanity. updateStockQuanity writes the new total, adds or updates
 * a stock history row, and then refreshes stock on hand through AccountingUtils. diposeInventory
 * lowers the total directly, logs the disposal and posts an accounting transaction. Every query
 * goes through the static UseDB, with getInstance called before each one, and every text value put
 * into SQL first passes through quote.
 */
package venice.utils.accounting;

import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import venice.SetupPrefs;
import venice.db.UseDB;
import venice.model.order.Order;
import venice.utils.NumberUtils;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.view.ConfigureAttr;
import venice.view.order.OrderTableModel;
import venice.view.stock.StockHistoryTableModel;

/**
 * Only static methods; the class keeps no state of its own, so each call depends only on its
 * arguments and the database.
 */
public class InventoryUtils
{

// the total quantity must be availabe and unassigned
    public static boolean saveStocAvailable(int actionType,
            String orderId)
    {
        // An order with no lines gives true, since the loop never runs and result keeps its
        // initial value.
        boolean result = true;
        Hashtable data = getOrderLineProducts(orderId);
        Vector lines = (Vector) data.get("Product_ID");
        Vector quantities = (Vector) data.get("Quantity");
        for (int i = 0; i < lines.size(); i++)
        {
            String productId = (String) lines.elementAt(i);
            String quantity = (String) quantities.elementAt(i);
            double quantityF = NumberUtils.stringToMoney(quantity);

            Hashtable quantH = new Hashtable();
            quantH.put("QUANTITY_AVAILABLE", new String());
            String query = "SELECT QUANTITY_AVAILABLE FROM StockItem WHERE Product_ID='"+quote(productId)+"' ";
            UseDB.getInstance(Utils.dbName);
            UseDB.selectUnique(query, quantH);
            // A product with no available quantity stops the check at once with false, without
            // looking at the remaining lines.
            if (quantH.get("QUANTITY_AVAILABLE") == null ||
                    ((String)quantH.get("QUANTITY_AVAILABLE")).length() == 0)
            {
                return false;
            }
            double quantityTotal = NumberUtils.stringToMoney(
                    (String)quantH.get("QUANTITY_AVAILABLE"));
            boolean res = false;
            // Only actionType 1 can make a line pass; for any other value each line yields false.
            if (actionType == 1)
            {
                res = (quantityTotal >= quantityF);
            }

            // Every line must pass, so one short line makes the whole order false, while the loop
            // still checks the lines after it.
            result = result && res;
        }
        return result;
    }

    public static boolean saveStockFulfilled(int orderType,
            String orderId)
    {
        // Same as the three-argument form with no comment, so the history row gets the default or
        // the cancellation text.
        return saveStockFulfilled(orderType, orderId, null);
    }

    public static boolean saveStockFulfilled(int orderType,
            String orderId, String comment)
    {
        boolean result = true;

        boolean updateStockOnHandBalance = false;

        // Calculate weighted average cost
        String inventoryCostProcessingS = ConfigureAttr.readSetting(AccountingUtils.INVENTORY_PROCESSING);
        // Costing work runs only under the standard-cost setting. Zero-price lines are always
        // updated here; cost averages are updated only for non-sale orders whose status is set and
        // is not "In Progress".
        if (inventoryCostProcessingS.equals(AccountingUtils.INVENTORY_STANDARD_COST))
        {
            Order order = Order.importFromDB(orderId);
            AccountingUtils.updateStockZeroPriceWeighetedAverage(order);

            if (order.getStatus() != null &&
                    !order.getStatus().equalsIgnoreCase("In Progress"))
            {
                // For a sale past "In Progress", the stock-on-hand balance is refreshed after each
                // line update; in every other case the refresh is passed false.
                updateStockOnHandBalance = order.isSale();
                if (!order.isSale())
                {
                    AccountingUtils.updateStockCostsWeighetedAverage(order);
                }
            }
        }

        // Every line below uses this one location, so each stock write and history row targets the
        // "Central" row.
        String location = "Central";

        Hashtable data = getOrderLineProducts(orderId);
        Vector lines = (Vector) data.get("Product_ID");
        Vector quantities = (Vector) data.get("Quantity");
        for (int i = 0; i < lines.size(); i++)
        {
            String productId = (String) lines.elementAt(i);
            String quantity = (String) quantities.elementAt(i);
            double quantityF = NumberUtils.stringToMoney(quantity);

            Hashtable quantH = new Hashtable();
            quantH.put("Quantity_Total", new String());
            String query = "SELECT Quantity_Total FROM StockItem WHERE Product_ID='"+quote(productId)+"' ";
            UseDB.getInstance(Utils.dbName);
            UseDB.selectUnique(query, quantH);
            // Returning here leaves the lines before this one already written to stock, so the
            // order can be partly applied.
            if (quantH.get("Quantity_Total") == null ||
                    ((String)quantH.get("Quantity_Total")).length() == 0)
            {
                return false;
            }
            double quantityTotal = NumberUtils.stringToMoney(
                    (String)quantH.get("Quantity_Total"));
            // The line's quantity is compared with the stored total whatever the direction of the
            // change, and any short line makes the result false.
            boolean res = (quantityTotal >= quantityF);
            result = result && res;
            // A type 2 line is applied even when the total is short. That is possible because it
            // passes a negated quantity, which raises the total.
            if (res || orderType == 2)
            {
                if (!location.equals("Central") &&
                        orderType == 1)
                {
                    updateStockQuanity(orderId, -1*quantityF, false,
                            productId, location,
                            updateStockOnHandBalance, null);
                    updateStockQuanity(orderId, quantityF, false,
                            productId, "Central");
                } else if (orderType == 11)
                {
                    // updateStockQuanity subtracts its quantity from the total, so passing -q
                    // raises stock by q. Types 11 and 2 add stock; type 12 and the default case
                    // remove it.
                    updateStockQuanity(orderId, -1*quantityF, false,
                            productId, location,
                            updateStockOnHandBalance, "Sale cancelled");
                } else if (orderType == 12)
                {
                    updateStockQuanity(orderId, quantityF, false,
                            productId, location,
                            updateStockOnHandBalance, "Purchase cancelled");
                } else if (orderType == 2)
                {
                    updateStockQuanity(orderId, -1*quantityF, false,
                            productId, location,
                            updateStockOnHandBalance, comment);
                } else
                {
                    updateStockQuanity(orderId, quantityF, false,
                            productId, location,
                            updateStockOnHandBalance, comment);
                }
            }
        }
        return result;
    }

    /**
        dispose inventory
    */
    public static boolean diposeInventory(String recordId,
            String quantityChange, String comment, Date date,
            String debitAccount, String changedByStr)
    {
        // The method always returns true; nothing below changes ret.
        boolean ret = true;
        String changeType, quantityTotal, quantityAvail;
        changeType = new String();
        quantityTotal = new String();
        quantityAvail = new String();
        Hashtable dtaHHeader = new Hashtable();
        dtaHHeader.put("Quantity_Total", new String());
        dtaHHeader.put("Quantity_Available", new String());
        String query = "SELECT * FROM StockItem WHERE Product_ID='"+quote(recordId)+"' ";
        UseDB.getInstance(Utils.dbName);
        UseDB.selectUnique(query, dtaHHeader);
        String quantityT = (String)dtaHHeader.get("Quantity_Total");
        String quantityA = (String)dtaHHeader.get("Quantity_Available");
        // A missing product row counts as zero, so disposing 3 of an unknown product computes a
        // total of -3.
        if (quantityT == null || quantityT.length() == 0)
        {
            quantityT = "0";
        }
        if (quantityA == null || quantityA.length() == 0)
        {
            quantityA = "0";
        }

        // For example, a total of 10 and a change of 3 give a new total of 7. Only this total is
        // written below.
        double quantityTotalF = NumberUtils.stringToMoney(quantityT) -
                NumberUtils.stringToMoney(quantityChange);
        double newQuantityAvail = NumberUtils.stringToMoney(quantityA) -
                NumberUtils.stringToMoney(quantityChange);
        quantityAvail = NumberUtils.showMoney(newQuantityAvail);

        quantityTotal = NumberUtils.showMoney(quantityTotalF);
        // write new quantity
        String location = "Central";
        changeType = PropNames.getS("bt_supply_upgrade");
        // Only Quantity_Total is updated; Quantity_Available is left as it was.
        query = "UPDATE StockItem SET Quantity_Total="+quantityTotal+
                " WHERE Product_ID='"+quote(recordId)+"' ";
        UseDB.getInstance(Utils.dbName);
        UseDB.updateUnique(query, null);

        query = "SELECT * FROM CatProduct  WHERE Product_Number='"+quote(recordId)+"' ";
        dtaHHeader = new Hashtable();
        dtaHHeader.put("Cost", new String());
        dtaHHeader.put("Cost_tax_inclusive", new String());
        dtaHHeader.put("Tax", new String());
        UseDB.getInstance(Utils.dbName);
        UseDB.selectUnique(query, dtaHHeader);
        String cost = dtaHHeader.get("Cost").toString();
        String taxIn = (String)dtaHHeader.get("Cost_tax_inclusive");
        String tax = (String)dtaHHeader.get("Tax");
        boolean costTaxIncluded =
                (taxIn!=null && taxIn.equalsIgnoreCase("YES"));

        // The catalogue cost is split into net cost and tax only when it is positive, marked "YES"
        // for tax-inclusive, and has a non-blank tax code. Otherwise the whole cost is net and the
        // tax is 0.
        double costD = NumberUtils.stringToMoney(cost);
        double taxD = 0;
        // separate tax from cost in tax-inclusive mode
        if (costD > 0)
        {
            if (costTaxIncluded)
            {
                if (tax != null)
                {
                    tax = tax.trim();
                    if (tax.length() > 0)
                    {
                        Vector<Double> vals =
                            AccountingUtils.calculateNetCost(costD, tax);
                        costD = vals.get(0);
                        taxD = vals.get(1);
                    }
                }
            }
        }

        // multiply by a number of items
        tax = NumberUtils.showMoney(taxD*NumberUtils.stringToMoney(quantityChange));
        cost = NumberUtils.showMoney(costD*NumberUtils.stringToMoney(quantityChange));

        String dateS = Utils.simpleDateFormat.format(date);
        String typeS = PropNames.getS("bt_dispose_inventory");
        // Looks up the name of the debit account; it labels both the history row and the
        // transaction description.
        String sql = " SELECT ACCOUNT_NAME FROM AccountInfo"+
                " WHERE ACCOUNT_NUMBER='"+quote(debitAccount)+"'";
        Hashtable<String, String> dta1 = new Hashtable<String, String>();
        dta1.put("ACCOUNT_NAME", new String());
        UseDB.getInstance(Utils.dbName);
        UseDB.selectUnique(sql, dta1);
        String expenseAccName = dta1.get("ACCOUNT_NAME");

        // The history row shows the disposed quantity in parentheses, for example "(3)", and uses
        // the account name where an order would show its id.
        StockHistoryTableModel.insertTheRecord(recordId, changeType,
                expenseAccName, dateS, "("+quantityChange+")",
                comment, changedByStr, location);

        // Posts the per-unit figures multiplied by the disposed count as a transaction against
        // debitAccount and the two fixed account numbers, dated with the given date.
        TransactionUtils.createTransaction(
                debitAccount, "1-1400", "1-1700",
                cost, tax, expenseAccName+": "+typeS,
                typeS+recordId, typeS, recordId,
                date, true, false, "", "", true, "", true,
                changedByStr);

        return ret;
    }

    public static Hashtable getOrderLineProducts(String orderId)
    {
        // The two vectors are filled from the order's OrderInventory rows. Callers read them as
        // parallel per-line lists, so index i of each must belong to the same row.
        Hashtable data = new Hashtable();
        data.put("Product_ID", new Vector());
        data.put("Quantity", new Vector());
        String sql =
            " SELECT * "+
            "FROM OrderInventory"+
            " WHERE ORDER_NUMBER='"+quote(orderId)+"'";

        UseDB.getInstance(Utils.dbName);
        UseDB.selectSet(sql, data);
        return data;
    }


    public static boolean updateStockQuanity(String orderId, double quantity,
            boolean isAvail, String recordId,
            String location)
    {
        // Refreshes stock on hand with true and uses the default comment.
        return updateStockQuanity(orderId, quantity, isAvail, recordId, location,
                true, null);
    }

    public static boolean updateStockQuanity(String orderId, double quantity,
            boolean isAvail, String recordId,
            String location, boolean updateStockOnHand, String comment)
    {
        // ret is never set to true later, so this form returns false unless a merged change of
        // zero ends it early.
        boolean ret = false;

        double quantity0 = quantity;
        Hashtable data = new Hashtable();
        boolean proc = false;
        double quantF = 0;
        double quantA = 0;
        data.put("Quantity_Total", new String());
        data.put("Quantity_Available", new String());
        String changeType = isAvail? "Assigned to Order":"Dispatched";
        String query = "SELECT Quantity_Total, Quantity_Available ";
        query += " FROM StockItem WHERE Product_ID='"+quote(recordId)+"' ";
        // With a non-empty location the read, and the update below, touch only that location's
        // row; otherwise they match the product alone.
        if (location != null && location.length() > 0) {
            query += " AND Location='"+quote(location)+"'";
        }
        UseDB.getInstance();
        UseDB.selectUnique(query, data);
        // An existing history row for this order and product decides whether this call merges into
        // that row or creates a new one.
        Hashtable<String, String> hist =
            StockHistoryTableModel.selectTheRecord(orderId, recordId);

        // if the same product is referred by the order more than once
        // sum up and check the balance
        if (hist != null)
        {
            String quantityCh = hist.get("QUANTITY_CHANGED");
            double quantityChD = NumberUtils.stringToMoney(quantityCh);
            // Repeat lines for the same product are merged with the change already stored in stock
            // history. For example, a stored change of 2 and a call with 3 give 5. If the merged
            // change is exactly 0, the method returns at once, with no stock write, no history row
            // and no stock-on-hand refresh.
            quantity = quantity + quantityChD;
            if (quantity == 0) {
                 return true;
            }
        }

        // The new total and the history text use only this call's amount (quantity0), as the
        // stored total already holds the earlier lines: a total of 10 becomes 8, then 5.
        String quantityChange = NumberUtils.showMoney(quantity0);
        // An empty total, as when no matching row exists, leaves proc false, so nothing is written
        // and no history is recorded.
        if (((String)data.get("Quantity_Total")).length() > 0)
        {
            String quantityS = (String)data.get("Quantity_Total");
            String quantityAS = (String)data.get("Quantity_Available");
            quantF = NumberUtils.stringToMoney(quantityS)-quantity0;
            quantA = NumberUtils.stringToMoney(quantityAS)-quantity0;
            // A change that would push the total below zero is refused. For example, 2 against a
            // total of 1 gives -1, and the row is left unchanged.
            proc = (quantF >= 0);
        }
        String quantityTotal = NumberUtils.showMoney(quantF);
        String quantityAvail = NumberUtils.showMoney(quantA);
        if (proc) {
            query = "UPDATE StockItem SET Quantity_Total="+quantityTotal+
                " WHERE Product_ID='"+quote(recordId)+"' ";
            if (location != null && location.length() > 0) {
                query += " AND Location='"+quote(location)+"'";
            }

            UseDB.getInstance(Utils.dbName);
            UseDB.updateUnique(query, null);
            // not avil, but total
            if (!isAvail) {
                if (quantity0 > 0)
                {
                    quantityChange = "("+quantityChange+")";
                } else if (quantity0 < 0)
                {
                    quantityChange = NumberUtils.showMoney(-1*quantity0);
                    changeType = "Stock Purchased";
                }
                String orderDelDate = OrderTableModel.getOrderDeliveryDate(orderId);
                String commentS = "Order Fulfillment";
                if (comment != null)
                {
                    commentS = comment;
                }
                // A fresh row takes the type, user, location and comment. An existing row only
                // gets the new change text and the delivery date.
                if (hist == null)
                {
                    StockHistoryTableModel.insertTheRecord(recordId, changeType,
                            orderId, orderDelDate, quantityChange,
                            commentS, // comment
                            SetupPrefs.userName, // user
                            location);
                } else {
                    StockHistoryTableModel.updateTheRecord(recordId, orderId,
                            quantityChange, orderDelDate);
                }

            }
        }
        // Runs whether or not the stock was updated; only the zero-merge return above skips it.
        AccountingUtils.setStockOnHand(updateStockOnHand);
        return ret;
    }


    public static boolean updateStockQuanity(String tableName, String orderId,
            double quantity, boolean isAvail, String recordId, String keyName,
            String keyValue, String location)
    {
        // Generic form for any table with Product_ID, Quantity_Total and Quantity_Available
        // columns, narrowed by an extra key column. It always returns false.
        boolean ret = false;

        String quantityChange = NumberUtils.showMoney(quantity);
        String quantityAvail = new String();
        Hashtable data = new Hashtable();
        boolean proc = false;
        double quantF = 0;
        double quantityAvailF = 0;
        String andStr = "";
        data.put("Quantity_Available", new String());
        data.put("Quantity_Total", new String());
        // isAvail picks both the column that is checked and the column that is written; the other
        // column is left alone.
        String stockString = isAvail? "Quantity_Available":"Quantity_Total";
        String changeType = isAvail? "Assigned to Order":"Dispatched";
        String query = "SELECT Quantity_Total, Quantity_Available ";
        query += " FROM "+tableName+" WHERE Product_ID='"+quote(recordId)+"'"+
                " AND "+keyName+"='"+quote(keyValue)+"' ";
        UseDB.getInstance(Utils.dbName);
        UseDB.selectUnique(query, data);
        if (((String)data.get("Quantity_Total")).length() > 0)
        {
            String quantityT = (String)data.get("Quantity_Total");
            String quantityA = (String)data.get("Quantity_Available");
            quantityAvailF = NumberUtils.stringToMoney(quantityA);
            String quantityS = quantityT;
            if (isAvail)
            {
                quantityS = quantityA;
            }
            // For example, with isAvail true, an available quantity of 5 and a quantity of 2 give
            // 3. A quantity of -4 gives 9, so a negative quantity adds stock.
            quantF = NumberUtils.stringToMoney(quantityS)-quantity;
            proc = (quantF >= 0);
            if (quantity < 0)
            {
                quantityAvail = NumberUtils.showMoney(
                        NumberUtils.stringToMoney(quantityS)-quantity);
            } else
            {
                quantityAvail = NumberUtils.showMoney(quantF);
            }
        }
        if (proc) {
            query = "UPDATE "+tableName+" SET "+stockString+"="+quantityAvail+andStr+
                " WHERE Product_ID='"+quote(recordId)+"' "+
                " AND "+keyName+"='"+quote(keyValue)+"'";

            UseDB.getInstance(Utils.dbName);
            UseDB.updateUnique(query, null);
        }
        // The stock-on-hand refresh runs whether or not the update happened.
        AccountingUtils.setStockOnHand();
        return ret;
    }

    private static String quote(String value)
    {
        // Doubles single quotes so the value stays inside its SQL string literal. A null comes
        // back unchanged, and string concatenation then puts the text null between the quotes.
        return value == null ? null : value.replace("'", "''");
    }


}
