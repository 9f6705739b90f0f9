/*
 * Drives the account and transaction search dialogs against an AccountInfoPane and checks the rows
 * left in its account and journal tables. setUp empties the data and seeds three accounts and
 * three transactions. Each test finds the dialog's ATextFields by position with TestData.find,
 * types criteria, presses Search and reads column 0 with first. Fields keep their text between
 * searches, so each criterion is blanked before the next step.
 */
package venice.view.accounting;

import static org.junit.Assert.assertEquals;
import static venice.TestData.button;
import static venice.TestData.find;
import static venice.TestData.sql;

import java.util.Vector;

import javax.swing.JDesktopPane;
import javax.swing.JTable;

import org.junit.Before;
import org.junit.Test;

import venice.TestData;
import venice.view.MainPane;
import venice.view.utils.ATextField;

public class SearchTest
{
    /**
     * JUnit 4 builds a new instance for every test method, so each test gets its own pane and
     * tables.
     */
    AccountInfoPane pane = new AccountInfoPane(new JDesktopPane());

    @Before
    public void setUp()
    {
        TestData.clear();
        sql("INSERT INTO AccountInfo VALUES ('1-1400', 'Inventory', 'Asset'), ('1-1100', 'Cash', 'Asset'),"
                + " ('2-1000', 'Card', 'Liability')");
        sql("INSERT INTO TransactionInfo (Transaction_ID, Transaction_Date, Classification, State, Conducted_By)"
                + " VALUES ('11', '2026-01-10', 'Sale', 'Posted', 'Ann'), ('12', '2026-02-10', 'Sale', 'Draft', 'Bob'),"
                + " ('21', '2026-03-10', 'Purchase', 'Posted', 'Ann')");
    }

    /**
     * Reads the model rather than the view, so values come in model row order and print in Vector
     * form, for example "[1-1100, 1-1400]".
     */
    static String first(JTable table)
    {
        Vector<Object> values = new Vector<Object>();
        for (int i = 0; i < table.getRowCount(); i++)
        {
            values.add(table.getModel().getValueAt(i, 0));
        }
        return values.toString();
    }

    @Test
    public void accountSearchByNumberNameAndClassification()
    {
        accountInfoPSearch search = new accountInfoPSearch("", pane);
        Vector<ATextField> fields = find(search.getContentPane(), ATextField.class);
        // The asterisk pattern must match 1-1400 and 1-1100 but not 2-1000. The expected order
        // puts 1-1100 first, although it was inserted second.
        fields.get(0).setText("1-1*0");
        button(search, "Search").doClick();
        assertEquals("[1-1100, 1-1400]", first(pane.accounts));
        fields.get(0).setText("");
        // Lower-case "ca" must match "Cash" and "Card", so the name search ignores case.
        fields.get(1).setText("ca");
        button(search, "Search").doClick();
        assertEquals("[1-1100, 2-1000]", first(pane.accounts));
        fields.get(1).setText("");
        // No Search click follows: picking a classification has to filter the table by itself.
        search.searchDField_2a.setSelectedItem("Liability");
        assertEquals("[2-1000]", first(pane.accounts));
        search.searchDField_2a.setSelectedItem("");
        assertEquals(3, pane.accounts.getRowCount());
    }

    @Test
    public void transactionSearchFiltersTheJournal()
    {
        transactionsSearch search = new transactionsSearch("", pane);
        Vector<ATextField> fields = find(search.getContentPane(), ATextField.class);
        // From how the indexes are used, field 0 holds the transaction ID, 1 the classification, 2
        // the state and 3 the person.
        fields.get(0).setText("1*");
        button(search, "Search").doClick();
        assertEquals("[11, 12]", first(pane.journals));
        // Combined with "1*", the date 2026-02-10 drops transaction 11, dated a month earlier, and
        // leaves 12.
        search.searchDField_1.setText("2026-02-10");
        button(search, "Search").doClick();
        assertEquals("[12]", first(pane.journals));
        fields.get(0).setText("");
        search.searchDField_1.setText("");
        // As an end date, 2026-02-10 with "ann" keeps Ann's January transaction 11 and drops her
        // March transaction 21.
        search.searchDField_1a.setText("2026-02-10");
        fields.get(3).setText("ann");
        button(search, "Search").doClick();
        assertEquals("[11]", first(pane.journals));
        search.searchDField_1a.setText("");
        fields.get(3).setText("");
        fields.get(1).setText("pur");
        // Partial, case-insensitive classification and state leave only the posted purchase 21.
        fields.get(2).setText("post");
        button(search, "Search").doClick();
        assertEquals("[21]", first(pane.journals));
    }

    @Test
    public void transactionSearchFromTheMainWindowShowsMatches()
    {
        MainPane main = new MainPane();
        // Built on a MainPane instead of an AccountInfoPane, the search has to open an
        // AccountInfoPane on the main window's desktop to show its matches.
        transactionsSearch search = new transactionsSearch("", main);
        find(search.getContentPane(), ATextField.class).get(2).setText("draft");
        button(search, "Search").doClick();
        // The test takes the desktop to be the main window's first child component.
        JDesktopPane desktop = (JDesktopPane) main.getComponent(0);
        assertEquals("[12]", first(((AccountInfoPane) desktop.getAllFrames()[0]).journals));
    }
}
