/*
 * Provides the transaction search form: id, classification, state and debtor/creditor text fields
 * in labeled pairs, above a row with from and to date pickers. The search handler turns the filled
 * fields into an SQL filter of conditions joined by AND and passes it to
 * AccountInfoPane.runSearchJournals, or otherwise to MainPane.runTheSearch.
 */
package venice.view.accounting;

import com.borland.jbcl.layout.VerticalFlowLayout;

import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JLabel;
import javax.swing.JPanel;

import kiwi.ui.DateChooserField;

import venice.utils.LabeledPairLayout;
import venice.utils.Utils;
import venice.view.MainPane;
import venice.view.TheList;
import venice.view.searchForm;
import venice.view.utils.ATextField;

public class transactionsSearch extends searchForm

{
  protected DateChooserField searchDField_1;
  protected DateChooserField searchDField_1a;
  protected ATextField searchField_4;

  public transactionsSearch(String title, Object parent)
  {
    super(title, parent);
  }

  public transactionsSearch(String title, Object parent, TheList list)
  {
    super(title, parent, list);
  }

  protected void setupSearchPanel()
  {

    jPanel1a.setLayout(new VerticalFlowLayout());
    // Zero rows with three columns lays the date label and both pickers side by side in a single
    // row.
    JPanel dateGrid = new JPanel(new GridLayout(0, 3));
    JPanel pairPanel = new JPanel(new LabeledPairLayout());
    Color color = new Color(70, 70, 70);
    dateGrid.setBackground(color);
    pairPanel.setBackground(color);

    JLabel debtorLabel = new JLabel();
    searchLabel.setText("Id");
    searchLabel.setForeground(Color.white);
    searchLabel_2.setText("Classification");
    searchLabel_2.setForeground(Color.white);
    searchLabel_1.setText("Date From/To");
    searchLabel_1.setForeground(Color.white);
    searchLabel_3.setText("State");
    searchLabel_3.setForeground(Color.white);
    debtorLabel.setText("Debtor/Creditor");
    debtorLabel.setForeground(Color.white);

    searchDField_1 = new DateChooserField();
    searchDField_1.setForeground(Color.white);
    searchDField_1a = new DateChooserField();

    searchField_4 = new ATextField(10);

    // Components are added with alternating label and field constraints, each label directly
    // before its field.
    pairPanel.add(searchLabel, "label");
    pairPanel.add(searchField, "field");
    pairPanel.add(searchLabel_2, "label");
    pairPanel.add(searchField_2, "field");
    pairPanel.add(searchLabel_3, "label");
    pairPanel.add(searchField_3, "field");
    pairPanel.add(debtorLabel, "label");
    pairPanel.add(searchField_4, "field");

    dateGrid.add(searchLabel_1);
    dateGrid.add(searchDField_1);
    dateGrid.add(searchDField_1a);

    jPanel1a.add(pairPanel, null);
    jPanel1a.add(dateGrid, null);
  }

  @Override
  protected void setSizes()
  {
    // Each panel gets a fixed pixel size; the frame is 465 by 295 to hold the 460 by 295 main
    // panel.
    Utils.setPanelDimensions(jPanel1, 455, 200);
    Utils.setPanelDimensions(jPanel2, 455, 35);
    Utils.setPanelDimensions(jPanel3, 455, 40);
    Utils.setPanelDimensions(jPanel4, 455, 10);
    Utils.setPanelDimensions(jPanelMain, 460, 295);
    this.setSize(465, 295);
  }

  @Override
  protected void jButtonSearch_actionPerformed(ActionEvent e)
  {
    String sql = "";
    if (searchField.getText().length() > 0)
    {
      // The id is matched as typed, without UPPER, as a prefix with * turned into %, so "T*9"
      // becomes T%9%.
      String ordId = searchField.getText() + "%";
      ordId = ordId.replaceAll("\\*", "%");
      // Double single quotes so the input stays inside the SQL literal
      ordId = ordId.replace("'", "''");

      sql += " Transaction_ID LIKE '" + ordId + "'";
    }
    // Dates are formatted with the shared Utils.simpleDateFormat and compared as quoted strings; a
    // null date adds no bound.
    SimpleDateFormat df = Utils.simpleDateFormat;
    String dateStr = new String();
    Date date = searchDField_1.getDate();
    if (date != null)
    {
      if (sql.length() > 0)
        sql += " AND ";

      dateStr = df.format(date);
      sql += " Transaction_Date >= '" + dateStr + "'";
    }
    date = searchDField_1a.getDate();
    if (date != null)
    {
      if (sql.length() > 0)
        sql += " AND ";

      dateStr = df.format(date);
      // Both bounds are inclusive, so picking the same day in both pickers keeps only transactions
      // whose Transaction_Date equals that formatted string.
      sql += " Transaction_Date <= '" + dateStr + "'";
    }
    if (searchField_2.getText().length() > 0)
    {
      String classification = searchField_2.getText().toUpperCase() + "%";
      classification = classification.replaceAll("\\*", "%");
      classification = classification.replace("'", "''");

      if (sql.length() > 0)
        sql += " AND ";

      sql += " UPPER(Classification) LIKE '" + classification + "'";
    }

    if (searchField_3.getText().length() > 0)
    {
      String state = searchField_3.getText().toUpperCase() + "%";
      state = state.replaceAll("\\*", "%");
      state = state.replace("'", "''");

      if (sql.length() > 0)
        sql += " AND ";

      sql += " UPPER(State) LIKE '" + state + "'";
    }

    if (searchField_4.getText().length() > 0)
    {
      // The Debtor/Creditor field is matched against the Conducted_By column.
      String conductor = searchField_4.getText().toUpperCase() + "%";
      conductor = conductor.replaceAll("\\*", "%");
      conductor = conductor.replace("'", "''");
      if (sql.length() > 0)
        sql += " AND ";

      sql += " UPPER(Conducted_By) LIKE '" + conductor + "'";
    }

    // Any parent that is not an AccountInfoPane is cast to MainPane, so the form must be owned by
    // one of the two.
    if (parent instanceof AccountInfoPane)
    {
      ((AccountInfoPane) parent).runSearchJournals(sql);
    }

    else
    {
      ((MainPane) parent).runTheSearch(sql);

    }

  }

}
