/*
 * Opens an investment account's record with its payment schedule rows, ordered by Date_.
 */
package venice.view.accounting.accAssets;

import venice.view.TheDetails;
import venice.view.TheList;

/** An investment account and its payment schedule. */
public class FinancialAssetDetails extends TheDetails
{
    public FinancialAssetDetails(String title, TheList list, String recordId)
    {
        // A null title falls back to the account number.
        super(title == null ? recordId : title, list, recordId);
        // Doubling quotes keeps recordId inside the SQL literal: a'b becomes 'a''b'.
        showTheRecord("AccountInvestments", "Account_Number", new PaymentScheduleTableModel(
                "SELECT * FROM PaymentSchedule WHERE Account_Number='" + recordId.replace("'", "''")
                + "' ORDER BY Date_"));
    }
}
