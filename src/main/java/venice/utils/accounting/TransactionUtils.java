package venice.utils.accounting;

import java.util.Date;
import java.util.Hashtable;

import venice.db.UseDB;
import venice.utils.NumberUtils;
import venice.utils.Utils;

/** Journal transactions, and what an order leaves in the books when it is cancelled or deleted. */
public class TransactionUtils
{
    /**
     * Writes one journal transaction: a TransactionInfo row and its TransactionAccInfoX rows, the
     * debit account for amount plus tax, the credit account for amount and the tax account for
     * tax (with taxIncluded, tax is part of amount). Of the posting options after the date, posted
     * sets the State "Posted" (else "Draft") unless a state is given; the others are the
     * callers' and are not journal entries.
     */
    public static void createTransaction(String debitAccount, String creditAccount,
            String taxAccount, String amount, String tax, String comment, String description,
            String classification, String orderId, Date date, boolean posted, boolean taxIncluded,
            String state, String memo, boolean withTax, String project, boolean updateBalances,
            String conductedBy)
    {
        double amountD = NumberUtils.stringToMoney(amount);
        double taxD = withTax ? NumberUtils.stringToMoney(tax) : 0;
        double debitD = taxIncluded ? amountD : amountD + taxD;
        double creditD = debitD - taxD;
        if (state == null || state.length() == 0)
        {
            state = posted ? "Posted" : "Draft";
        }
        Hashtable<String, String> data = new Hashtable<String, String>();
        data.put("ID", new String());
        UseDB.getInstance(Utils.dbName);
        UseDB.selectUnique("SELECT NEXT VALUE FOR Transaction_Seq AS ID", data);
        String id = data.get("ID");
        UseDB.updateUnique("INSERT INTO TransactionInfo (Transaction_ID, Transaction_Date, Debit_Account,"
                + " Credit_Account, Debit, Credit, Classification, State, Conducted_By, Comment,"
                + " Description, Order_Number) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                id, Utils.simpleDateFormat.format(date), debitAccount, creditAccount,
                NumberUtils.showMoney(debitD), NumberUtils.showMoney(creditD), classification, state,
                conductedBy, comment, description, orderId);
        writeAccountLine(id, debitAccount, debitD, "Debit");
        writeAccountLine(id, creditAccount, creditD, "Credit");
        if (taxD != 0)
        {
            writeAccountLine(id, taxAccount, taxD, "Credit");
        }
    }

    static void writeAccountLine(String id, String account, double amount, String side)
    {
        UseDB.updateUnique("INSERT INTO TransactionAccInfoX (Transaction_ID, Account_Number, Amount,"
                + " Debit_or_Credit) VALUES (?, ?, ?, ?)", id, account, NumberUtils.showMoney(amount), side);
    }

    /** Under audit: reverses the order's stock and marks it cancelled; the order stays. */
    public static void cancelSale(String orderId, boolean purchase)
    {
        InventoryUtils.saveStockFulfilled(purchase ? 12 : 11, orderId);
        UseDB.getInstance(Utils.dbName);
        UseDB.updateUnique("UPDATE OrdHeader SET Processing_State='Cancelled' WHERE Order_Number=?", orderId);
    }

    /**
     * Removes what the order left behind, its journal transactions, lines and payment items,
     * before its header row goes. The purchase and stock flags of the callers change nothing here.
     */
    public static void deleteSale(String orderId, boolean purchase, boolean reverseStock)
    {
        UseDB.getInstance(Utils.dbName);
        UseDB.updateUnique("DELETE FROM TransactionAccInfoX WHERE Transaction_ID IN"
                + " (SELECT Transaction_ID FROM TransactionInfo WHERE Order_Number=?)", orderId);
        UseDB.updateUnique("DELETE FROM TransactionInfo WHERE Order_Number=?", orderId);
        UseDB.updateUnique("DELETE FROM OrderInventory WHERE Order_Number=?", orderId);
        UseDB.updateUnique("DELETE FROM AccPaymentItem WHERE Comment=?", orderId);
    }
}
