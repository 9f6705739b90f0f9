/*
 * Fills the main window with a desktop pane and an accounting menu. Each menu item builds a new
 * internal frame through its Opener, at click time, and adds it to the desktop on the layer that
 * item names. runTheSearch shows a journal search's results in a new accounts frame. main builds
 * the window on the Swing event thread.
 */
package venice.view;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JLayeredPane;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import venice.utils.PropNames;
import venice.view.accounting.AccountInfoPane;
import venice.view.accounting.accAssets.FinancialAssetList;
import venice.view.accounting.transactionsSearch;
import venice.view.order.OrderListPurchases;

/** The main window's content: a desktop, and a menu that opens the screens on it. */
public class MainPane extends JPanel
{
    /**
     * Document frames go on the desktop's default layer. Tool frames go on the palette layer,
     * which sits above it.
     */
    public static final Integer DOCLAYER = JLayeredPane.DEFAULT_LAYER;
    public static final Integer TOOLLAYER = JLayeredPane.PALETTE_LAYER;

    JDesktopPane desktop = new JDesktopPane();
    JMenuBar menuBar = new JMenuBar();

    public MainPane()
    {
        super(new BorderLayout());
        add(desktop, BorderLayout.CENTER);
        JMenu menu = new JMenu(PropNames.getS("bt_accounting"));
        menuBar.add(menu);
        // Each click builds a new frame, so repeated clicks open several windows of the same
        // screen.
        addMenuItem(menu, "bt_purchase_orders_caption", DOCLAYER, new Opener() {
            public JInternalFrame open()
            {
                return new OrderListPurchases(PropNames.getS("bt_purchase_orders_caption"), desktop);
            }
        });
        addMenuItem(menu, "bt_loan_term_deposit_account", DOCLAYER, new Opener() {
            public JInternalFrame open()
            {
                return new FinancialAssetList(desktop);
            }
        });
        addMenuItem(menu, "bt_accounts", DOCLAYER, new Opener() {
            public JInternalFrame open()
            {
                return new AccountInfoPane(desktop);
            }
        });
        addMenuItem(menu, "bt_transactions_search", TOOLLAYER, new Opener() {
            public JInternalFrame open()
            {
                // Unlike the other screens, the search frame is given this pane rather than the
                // desktop.
                return new transactionsSearch(PropNames.getS("bt_transactions_search"), MainPane.this);
            }
        });
    }

    /**
     * Builds a frame only when its menu item is clicked.
     */
    interface Opener
    {
        JInternalFrame open();
    }

    void addMenuItem(JMenu menu, String caption, final Integer layer, final Opener opener)
    {
        JMenuItem item = new JMenuItem(PropNames.getS(caption));
        item.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e)
            {
                display(opener.open(), layer);
            }
        });
        menu.add(item);
    }

    void display(JInternalFrame frame, Integer layer)
    {
        // The frame is added with its layer and then made visible, as internal frames start
        // hidden.
        desktop.add(frame, layer);
        frame.setVisible(true);
    }

    /** Shows the transactions that match the condition. */
    public void runTheSearch(String sql)
    {
        // Each search opens its own accounts frame, filled before it is shown.
        AccountInfoPane pane = new AccountInfoPane(desktop);
        pane.runSearchJournals(sql);
        display(pane, DOCLAYER);
    }

    public static void main(String[] args)
    {
        // Swing components are built and shown on the event dispatch thread.
        SwingUtilities.invokeLater(new Runnable() {
            public void run()
            {
                JFrame frame = new JFrame("Venice");
                MainPane pane = new MainPane();
                // The menu bar belongs to the frame, not to the pane, so it sits above the
                // desktop.
                frame.setJMenuBar(pane.menuBar);
                frame.setContentPane(pane);
                frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
                frame.setSize(1024, 700);
                frame.setVisible(true);
            }
        });
    }
}
