/*
 * Builds the shared list frame: a subclass's setupSorter supplies a TableSorter over a
 * TheTableModel, and the frame shows it in a table where a double click opens a details frame, a
 * pop-up Delete item removes the clicked row from the database, and header clicks sort. Every
 * refresh calls setupSorter again and puts the new sorter into the same table, so the sort order
 * resets. Row numbers taken from the table are shown positions, and the sorter turns them into
 * model rows.
 */
package venice.view;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyVetoException;
import java.util.Vector;

import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;

import venice.utils.JParentPanel;
import venice.utils.PropNames;
import venice.view.utils.ATable;

/**
 * A list frame: the table of setupSorter's model over a bottom margin. A double click opens the
 * row's details, the pop-up menu deletes the row, a click on a header sorts by that column.
 */
public abstract class TheList extends JInternalFrame
{
    public JDesktopPane desktop;
    protected JParentPanel parentPanel;
    protected JPanel bottomMargin = new JPanel(new BorderLayout());
    protected String refreshSql = "";
    protected TableSorter sorter;
    protected TheTableModel theTableModel;
    protected ATable table;
    protected String recordId;
    /**
     * Shown row last clicked or chosen for deletion; -1 means none.
     */
    protected int selectedRow = -1;

    public TheList(String title, JDesktopPane desktop)
    {
        this(title, desktop, null);
    }

    public TheList(String title, JDesktopPane desktop, JParentPanel parentPanel)
    {
        super(title, true, true, true, true);
        this.desktop = desktop;
        this.parentPanel = parentPanel;
        // setupSorter must run before createTable, which wraps sorter; runUpdate at the end calls
        // it again, so a subclass's query runs twice during construction.
        setupSorter();
        theTableModel = sorter.tableModel;
        table = createTable();
        table.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e)
            {
                // getTheDetails returns null in this class, so a double click opens nothing unless
                // a subclass overrides it.
                selectedRow = table.getSelectedRow();
                if (e.getClickCount() == 2 && selectedRow >= 0)
                {
                    TheDetails details = getTheDetails(selectedRow);
                    if (details != null)
                    {
                        displayFrame(details);
                    }
                }
            }
        });
        JPopupMenu popup = new JPopupMenu();
        JMenuItem delete = new JMenuItem(PropNames.getS("bt_delete"));
        delete.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e)
            {
                selectedRow = table.getSelectedRow();
                // Deletion needs both a selected row and a YES answer; No, Cancel or closing the
                // dialog leave the row in place.
                if (selectedRow >= 0 && JOptionPane.showConfirmDialog(TheList.this,
                        PropNames.getS("bt_delete") + "?") == JOptionPane.YES_OPTION)
                {
                    deleteTheRecord();
                }
            }
        });
        popup.add(delete);
        table.setComponentPopupMenu(popup);
        table.getTableHeader().addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e)
            {
                // columnAtPoint gives the shown column, which differs from the model's once the
                // user drags columns; the sorter reads the model index.
                sorter.sortByColumn(table.convertColumnIndexToModel(table.columnAtPoint(e.getPoint())));
            }
        });
        getContentPane().add(new JScrollPane(table), BorderLayout.CENTER);
        setupBottomMargin();
        getContentPane().add(bottomMargin, BorderLayout.SOUTH);
        setSize(800, 500);
        runUpdate();
    }

    /** Sets sorter, and may set theTableModel, for refreshSql. */
    protected abstract void setupSorter();

    protected void setupBottomMargin()
    {
    }

    public ATable createTable()
    {
        return new ATable(sorter);
    }

    public void runUpdate()
    {
        refreshTheList();
    }

    public void refreshTheList()
    {
        // A fresh sorter reloads the data and starts in identity order, so any header sort is
        // lost.
        setupSorter();
        theTableModel = sorter.tableModel;
        table.setModel(sorter);
    }

    protected TheDetails getTheDetails(int selectedRow)
    {
        return null;
    }

    public void displayFrame(JInternalFrame doc)
    {
        // Places the frame in MainPane.DOCLAYER; if selection is vetoed, the frame stays visible
        // but unselected.
        desktop.add(doc, MainPane.DOCLAYER);
        doc.setVisible(true);
        try
        {
            doc.setSelected(true);
        }
        catch (PropertyVetoException e)
        {
        }
    }

    /** Called with the columns that MapTableAttrsForm chose. */
    public void resetTableAttrs(Vector<String> attrs)
    {
        // attrs is not read here; the refresh rebuilds the sorter, so the columns come from
        // setupSorter.
        refreshTheList();
    }

    protected void deleteTheRecord()
    {
        // selectedRow is a shown row and sorter.getValueAt maps it to the model, so the row
        // deleted is the one on screen even after sorting; column 0 must hold the record's key.
        deleteRow((String) sorter.getValueAt(selectedRow, 0));
    }

    public void deleteTheRecord(String recordId)
    {
        deleteRow(recordId);
    }

    /** Deletes the row of the model's table whose first column holds id, and refreshes. */
    void deleteRow(String id)
    {
        // The key column's database name is its header with spaces as underscores, so "Order
        // Number" becomes Order_Number in the table sTableName.
        ConfigureAttr.deleteFromDB(theTableModel.sTableName,
                theTableModel.getColumnName(0).replace(' ', '_'), id);
        refreshTheList();
    }
}
