/*
 * Clicks every item in the main window's first menu on a fresh MainPane. It then checks which
 * internal frames end up on the desktop, by simple class name and in the order getAllFrames
 * returns them.
 */
package venice.view;

import static org.junit.Assert.assertEquals;

import javax.swing.JInternalFrame;
import javax.swing.JMenu;

import org.junit.Test;

import venice.TestData;

public class MainPaneTest
{
    @Test
    public void menuOpensEveryScreen()
    {
        TestData.clear();
        MainPane pane = new MainPane();
        JMenu menu = pane.menuBar.getMenu(0);
        for (int i = 0; i < menu.getItemCount(); i++)
        {
            menu.getItem(i).doClick();
        }
        String opened = "";
        for (JInternalFrame frame : pane.desktop.getAllFrames())
        {
            // Each name is followed by a space, which is why the expected string ends with one.
            opened += frame.getClass().getSimpleName() + " ";
        }
        assertEquals("transactionsSearch AccountInfoPane FinancialAssetList OrderListPurchases ", opened);
    }
}
