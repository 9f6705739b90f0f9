/*
 * Lists financial assets, meaning investment accounts whose type is not Capital Asset, by reusing
 * the capital asset list frame with its own footer, table model and details window. refreshTheList
 * builds the SELECT and stores it in refreshSql, which setupSorter reads to choose between the
 * query-driven model and the default one. Child rows and details windows are opened through
 * getTheDetails and displayFrame. Deleting a row clears that account from each related table
 * before the parent class finishes the delete.
 */
package venice.view.accounting.accAssets;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.beans.PropertyVetoException;

import javax.swing.ImageIcon;
import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;

import venice.utils.PropNames;
import venice.utils.Utils;
import venice.view.ConfigureAttr;
import venice.view.MainPane;
import venice.view.TableSorter;
import venice.view.TheDetails;

public class FinancialAssetList extends CapitalAssetList
{

  public FinancialAssetList(JDesktopPane desktop)
  {
    super(desktop);
  }

  protected void setupBottomMargin()
  {
    bottomMargin.setBackground(new Color(30, 30, 50));
    bottomMargin.setForeground(Color.white);

    String captionS = PropNames.getS("bt_loan_term_deposit_account");
    JLabel caption = new JLabel("  " + captionS);
    caption.setForeground(Color.white);
    bottomMargin.add(caption, BorderLayout.CENTER);

    JLabel logo = new JLabel(new ImageIcon(Utils.getImage("ci.gif", this)));
    logo.setMinimumSize(new Dimension(50, 30));
    logo.setPreferredSize(new Dimension(50, 30));
    bottomMargin.add(logo, BorderLayout.EAST);
  }

  protected void setupSorter()
  {
    // A null or empty refreshSql falls back to the model's no-argument constructor.
    if (refreshSql != null && refreshSql.length() != 0)
    {
      sorter = new TableSorter(new FinancialAssetTableModel(refreshSql));
    }
    else
    {
      sorter = new TableSorter(new FinancialAssetTableModel());
    }
  }

  public TheDetails getTheDetails(String id, String type)
  {
    TheDetails ret = new FinancialAssetDetails(null, this, id);
    ret.desktop = desktop;
    return ret;
  }

  public void refreshTheList(String sql)
  {
    // Capital assets are always excluded, and any filter is appended with AND. For example, sql
    // "Rate > 5" gives ... WHERE Account_Type <> 'Capital Asset' AND Rate > 5, while null or empty
    // sql keeps just the base query.
    String query = "SELECT * FROM AccountInvestments WHERE Account_Type <> 'Capital Asset'";
    if (sql != null && sql.length() > 0)
    {
      query += " AND " + sql;
    }

    refreshSql = query;
    super.refreshTheList();
  }

  public void displayFrame(JInternalFrame doc)
  {
    desktop.add(doc, MainPane.DOCLAYER);
    try
    {
      doc.setVisible(true);
      // The frame is sized to the whole desktop and placed at its origin, on the MainPane.DOCLAYER
      // layer.
      doc.setSize(desktop.getWidth(), desktop.getHeight());
      doc.setLocation(0, 0);
      doc.setSelected(true);
    }
    catch (PropertyVetoException e)
    {
    }

  }

  protected void runChildCommand(String childInfo, String name)
  {
    // childInfo must hold at least three '#'-separated parts: the first is the record id and the
    // third is the type.
    String[] parts = childInfo.split("#");
    displayFrame(getTheDetails(parts[0], parts[2]));
  }

  protected void deleteTheRecord()
  {
    recordId = (String) sorter.getValueAt(selectedRow, 0);

    // The linked account id is fetched before any delete runs; unlike the other deletes, the
    // AccountInfo row below is keyed by it rather than by recordId.
    String linkedAccountId = CapitalAssetTableModel.getLinkedAccount(recordId);

    ConfigureAttr.deleteFromDB("AccountInvestments", "Account_Number", recordId);
    ConfigureAttr.deleteFromDB("AccInvestmentsX", "Investments_Acc_Number", recordId);
    ConfigureAttr.deleteFromDB("PaymentSchedule", "Account_Number", recordId);
    ConfigureAttr.deleteFromDB("AssetDeppreciation", "Account_Number", recordId);
    ConfigureAttr.deleteFromDB("InvestmentsTransactionInfo", "Credit_Account", recordId);
    ConfigureAttr.deleteFromDB("InvestmentsTransactionInfo", "Debit_Account", recordId);
    ConfigureAttr.deleteFromDB("AccInvestmentsTransactionX", "Account_Number", recordId);
    ConfigureAttr.deleteFromDB("AccountInvestmentsHistory", "Acc_Number", recordId);

    ConfigureAttr.deleteFromDB("CashTransactionInfo", "Account", recordId);
    ConfigureAttr.deleteFromDB("AccountInfo", "Account_Number", linkedAccountId);
    ConfigureAttr.deleteFromDB("SCHEDULEDPAYMENT", "Account", recordId);

    super.deleteTheRecord();
  }

}
