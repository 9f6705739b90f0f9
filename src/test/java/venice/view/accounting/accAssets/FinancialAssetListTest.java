/*
 * Checks FinancialAssetList: which investment accounts it shows, opening one into
 * FinancialAssetDetails, and deleting one together with its linked rows. setUp seeds a loan L1, a
 * term deposit D1 and a capital asset C1, plus two schedule rows for L1. Each test starts from
 * emptied data.
 */
package venice.view.accounting.accAssets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static venice.TestData.click;
import static venice.TestData.find;
import static venice.TestData.ids;
import static venice.TestData.sql;
import static venice.TestData.value;

import javax.swing.JDesktopPane;

import org.junit.Before;
import org.junit.Test;

import venice.TestData;
import venice.view.utils.ATable;

public class FinancialAssetListTest
{
    JDesktopPane desktop = new JDesktopPane();

    @Before
    public void setUp()
    {
        TestData.clear();
        sql("INSERT INTO AccountInvestments (Account_Number, Account_Name, Account_Type) VALUES"
                + " ('L1', 'Car loan', 'Loan'), ('D1', 'Deposit', 'Term Deposit'), ('C1', 'Van', 'Capital Asset')");
        sql("INSERT INTO PaymentSchedule (Account_Number, Date_) VALUES ('L1', '2026-01-01'), ('L1', '2026-02-01')");
    }

    @Test
    public void listsFinancialAssetsAndNarrows()
    {
        FinancialAssetList list = new FinancialAssetList(desktop);
        // C1 is missing, so the capital asset type is left out. L1 and D1 stay in insertion order.
        assertEquals("[L1, D1]", ids(list).toString());
        // The argument is a raw SQL condition.
        list.refreshTheList("Account_Name LIKE 'Dep%'");
        assertEquals("[D1]", ids(list).toString());
    }

    @Test
    public void openShowsTheAssetWithItsSchedule()
    {
        // The desktop is given a size so that the details frame, which opens at the full desktop
        // width, can be checked against 900.
        desktop.setSize(900, 600);
        FinancialAssetList list = new FinancialAssetList(desktop);
        // Double-clicks the first row, L1.
        click(list, 0, 2);
        FinancialAssetDetails details = (FinancialAssetDetails) desktop.getAllFrames()[0];
        assertEquals("L1", details.getTitle());
        assertEquals(900, details.getWidth());
        // Both of L1's payment schedule rows show in the details' first table.
        assertEquals(2, find(details.getContentPane(), ATable.class).get(0).getRowCount());
    }

    @Test
    public void deleteRemovesEveryDependentRow()
    {
        sql("INSERT INTO AccountInfo VALUES ('2-2100', 'Car loan', 'Liability'), ('1-1100', 'Cash', 'Asset')");
        sql("INSERT INTO AccInvestmentsX VALUES ('L1', '2-2100')");
        // Each entry is a table name plus the opening of its column list. The insert below closes
        // the list, giving every dependent table one row keyed to L1.
        String[] dependents = {"AssetDeppreciation (Account_Number", "InvestmentsTransactionInfo (Credit_Account",
                "InvestmentsTransactionInfo (Debit_Account", "AccInvestmentsTransactionX (Account_Number",
                "AccountInvestmentsHistory (Acc_Number", "CashTransactionInfo (Account", "ScheduledPayment (Account"};
        for (String dependent : dependents)
        {
            sql("INSERT INTO " + dependent + ") VALUES ('L1')");
        }
        FinancialAssetList list = new FinancialAssetList(desktop);
        click(list, 0, 1);
        // Acts on the row selected by the single click, L1.
        list.deleteTheRecord();
        assertEquals("[D1]", ids(list).toString());
        for (String table : new String[] {"AccInvestmentsX", "PaymentSchedule", "AssetDeppreciation",
                "InvestmentsTransactionInfo", "AccInvestmentsTransactionX", "AccountInvestmentsHistory",
                "CashTransactionInfo", "ScheduledPayment"})
        {
            assertEquals(table, "0", value("SELECT COUNT(*) AS V FROM " + table));
        }
        // The ledger account linked to L1 through AccInvestmentsX, 2-2100, goes too, while the
        // unlinked 1-1100 stays.
        assertEquals("1-1100", value("SELECT Account_Number AS V FROM AccountInfo"));
        // D1 and C1 remain in AccountInvestments, although only D1 is listed.
        assertTrue(value("SELECT COUNT(*) AS V FROM AccountInvestments").equals("2"));
    }
}
