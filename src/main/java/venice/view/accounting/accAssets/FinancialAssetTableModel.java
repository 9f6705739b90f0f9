/*
 * Lists AccountInvestments rows in eight display columns and names that table in sTableName, which
 * TheList uses when deleting rows.
 */
package venice.view.accounting.accAssets;

import venice.view.TheTableModel;

/** AccountInvestments rows; by default those that are not 'Capital Asset'. */
public class FinancialAssetTableModel extends TheTableModel
{
    static final String[] cNames = {"Account Number", "Account Name", "Account Type",
            "Balance Current", "Interest", "Term", "Term Type", "Date Opened"};

    public FinancialAssetTableModel()
    {
        // By the time this is set, super() has already run the download through the override
        // below; the String form downloads the given query instead.
        sTableName = "AccountInvestments";
    }

    public FinancialAssetTableModel(String sql)
    {
        super(sql);
        sTableName = "AccountInvestments";
    }

    protected void setupColumnNames()
    {
        for (String name : cNames)
        {
            columnNames.add(name);
        }
    }

    protected void downloadTheData()
    {
        downloadTheData("SELECT * FROM AccountInvestments WHERE Account_Type <> 'Capital Asset'");
    }
}
