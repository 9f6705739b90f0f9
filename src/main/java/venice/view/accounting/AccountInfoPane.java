/*
 * Builds a frame with two search buttons over a split view of AccountInfo accounts and
 * TransactionInfo journal entries. Each search frame receives this pane, and runTheSearch and
 * runSearchJournals replace a table's model with one built from a condition. The constructor runs
 * both with an empty condition, so every row shows at first.
 */
package venice.view.accounting;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;

import venice.utils.PropNames;
import venice.view.MainPane;
import venice.view.TheTableModel;
import venice.view.utils.ATable;

/** The accounts above their journal, each narrowed by its search. */
public class AccountInfoPane extends JInternalFrame
{
    static final String[] accountNames = {"Account Number", "Account Name", "Classification"};
    /**
     * Display names in result order; TheTableModel matches each to the result column with '_' for
     * spaces, so Debit Account reads Debit_Account.
     */
    static final String[] journalNames = {"Transaction ID", "Transaction Date", "Debit Account",
            "Credit Account", "Credit", "Classification", "State", "Conducted By", "Comment"};

    JDesktopPane desktop;
    /**
     * Both tables start with models that have no columns and no rows, until the constructor's
     * searches replace them.
     */
    ATable accounts = new ATable(new TheTableModel());
    ATable journals = new ATable(new TheTableModel());

    public AccountInfoPane(JDesktopPane desktop)
    {
        super(PropNames.getS("bt_accounts"), true, true, true, true);
        this.desktop = desktop;
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
        addSearchButton(buttons, "bt_account_search", new accountInfoPSearch(
                PropNames.getS("bt_account_search"), this));
        addSearchButton(buttons, "bt_transactions_search", new transactionsSearch(
                PropNames.getS("bt_transactions_search"), this));
        getContentPane().add(buttons, BorderLayout.NORTH);
        getContentPane().add(new JSplitPane(JSplitPane.VERTICAL_SPLIT,
                new JScrollPane(accounts), new JScrollPane(journals)), BorderLayout.CENTER);
        runTheSearch("");
        runSearchJournals("");
        setSize(800, 550);
    }

    void addSearchButton(JPanel buttons, String caption, final JInternalFrame search)
    {
        // Hiding instead of disposing keeps the frame and its field values for the next click.
        search.setDefaultCloseOperation(HIDE_ON_CLOSE);
        JButton button = new JButton(PropNames.getS(caption));
        button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e)
            {
                // Only the first click adds the frame to the desktop; a hidden frame keeps its
                // parent, so later clicks just show it again.
                if (search.getParent() == null)
                {
                    desktop.add(search, MainPane.TOOLLAYER);
                }
                search.setVisible(true);
            }
        });
        buttons.add(button);
    }

    static String where(String sql)
    {
        // Null or empty gives no clause, while "Account_Name='Cash'" gives " WHERE
        // Account_Name='Cash'".
        return sql == null || sql.length() == 0 ? "" : " WHERE " + sql;
    }

    /** Shows the accounts that match the condition, all of them when it is empty. */
    public void runTheSearch(String sql)
    {
        accounts.setModel(new TheTableModel("SELECT * FROM AccountInfo" + where(sql) + " ORDER BY Account_Number") {
            // Names come from a static array because this runs inside the TheTableModel
            // constructor, before the anonymous class's own fields exist.
            protected void setupColumnNames()
            {
                for (String name : accountNames)
                {
                    columnNames.add(name);
                }
            }
        });
    }

    /** Shows the journal rows that match the condition, all of them when it is empty. */
    public void runSearchJournals(String sql)
    {
        journals.setModel(new TheTableModel("SELECT * FROM TransactionInfo" + where(sql)
                + " ORDER BY Transaction_Date") {
            protected void setupColumnNames()
            {
                for (String name : journalNames)
                {
                    columnNames.add(name);
                }
            }
        });
    }
}
