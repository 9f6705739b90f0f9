/*
 * Offers one static query over AccInvestmentsX that reads a single Account_Number for a given
 * investment account number.
 */
package venice.view.accounting.accAssets;

import java.util.Hashtable;

import venice.db.UseDB;
import venice.utils.Utils;

public class CapitalAssetTableModel
{
    /** The AccountInfo account linked to the investment account through AccInvestmentsX. */
    public static String getLinkedAccount(String id)
    {
        Hashtable<String, String> data = new Hashtable<String, String>();
        // Account_Number starts as an empty string; id is bound to the single ? parameter.
        data.put("Account_Number", new String());
        UseDB.getInstance(Utils.dbName);
        UseDB.selectUnique("SELECT Account_Number FROM AccInvestmentsX WHERE Investments_Acc_Number=?", data, id);
        return data.get("Account_Number");
    }
}
