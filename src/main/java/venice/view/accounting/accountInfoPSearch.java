/*
 * Provides the account search panel: number and name text fields plus a classification drop-down,
 * turned into an SQL filter of UPPER(...) LIKE conditions joined by AND and handed to
 * AccountInfoPane.runTheSearch. The drop-down is created in setupSearchPanel before setCategories
 * fills it and wires it to the same search handler as the button.
 */
package venice.view.accounting;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;

import venice.utils.PropNames;
import venice.view.searchPane;

public class accountInfoPSearch extends searchPane
{
  protected JComboBox searchDField_2a;

  public accountInfoPSearch(String title, Object parent)
  {
    super(title, parent);
  }

  protected void setupSearchPanel()
  {
    searchLabel.setText(PropNames.getS("bt_account_number"));
    searchLabel.setForeground(Color.white);
    searchLabel_1.setText(PropNames.getS("bt_account_name"));
    searchLabel_1.setForeground(Color.white);
    searchLabel_2.setText(PropNames.getS("bt_classification"));
    searchLabel_2.setForeground(Color.white);
    searchDField_2a = new JComboBox();
    setCategories();
    jPanel1a.add(searchLabel);
    jPanel1a.add(searchField);
    jPanel1a.add(searchLabel_1);
    jPanel1a.add(searchField_1);
    jPanel1a.add(searchLabel_2);
    jPanel1a.add(searchDField_2a);
  }

  void setCategories()
  {
    String[] names =
      { "Asset", "Liability", "Equity", "Income", "Expenses" };
    // The blank first entry stands for no classification filter, since the search skips a selected
    // item of length zero.
    searchDField_2a.addItem("");
    for (String name : names)
    {
      searchDField_2a.addItem(name);
    }

    // Selecting a classification runs the search right away
    searchDField_2a.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButtonSearch_actionPerformed(e);
      }
    });
  }

  protected void jButtonSearch_actionPerformed(ActionEvent e)
  {
    String sql = "";
    if (searchField.getText().length() > 0)
    {
      // Input is uppercased and turned into a prefix match by the trailing %, with * becoming a %
      // wildcard, so "ab*1" turns into AB%1%.
      String accNumber = searchField.getText().toUpperCase() + "%";
      accNumber = accNumber.replaceAll("\\*", "%");
      // Double single quotes so the input stays inside the SQL literal
      accNumber = accNumber.replace("'", "''");

      sql += " UPPER(Account_Number) LIKE '" + accNumber + "'";
    }
    if (searchField_1.getText().length() > 0)
    {
      String accName = searchField_1.getText().toUpperCase() + "%";
      accName = accName.replaceAll("\\*", "%");
      accName = accName.replace("'", "''");

      // AND is only inserted once an earlier condition exists, so a single filled field yields one
      // condition with no leading AND.
      if (sql.length() > 0)
        sql += " AND ";

      sql += " UPPER(Account_Name) LIKE '" + accName + "'";
    }
    if (searchDField_2a.getSelectedItem().toString().length() > 0)
    {
      String classification = searchDField_2a.getSelectedItem().toString().toUpperCase() + "%";
      classification = classification.replaceAll("\\*", "%");

      if (sql.length() > 0)
        sql += " AND ";

      sql += " UPPER(Classification) LIKE '" + classification + "'";
    }
    // With every field blank, the empty string is passed on; a parent that is not an
    // AccountInfoPane gets nothing.
    if (parent instanceof AccountInfoPane)
    {
      ((AccountInfoPane) parent).runTheSearch(sql);
    }
  }

}
