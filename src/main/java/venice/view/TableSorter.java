/*
 * Presents a TheTableModel through a permutation of its row numbers, so a JTable can show the rows
 * in another order while the model's data stays where it is. indexes maps each shown row to a
 * model row, getValueAt reads through modelIndex, and sortByColumn reorders indexes and then
 * notifies listeners.
 */
package venice.view;

import java.util.Arrays;
import java.util.Comparator;

import javax.swing.table.AbstractTableModel;

/** Shows a TheTableModel's rows in the order of a column, after sortByColumn. */
public class TableSorter extends AbstractTableModel
{
    protected TheTableModel tableModel;
    /**
     * Shown row i reads model row indexes[i]; the length is fixed to the model's row count at
     * construction.
     */
    Integer[] indexes;

    public TableSorter(TheTableModel tableModel)
    {
        this.tableModel = tableModel;
        indexes = new Integer[tableModel.getRowCount()];
        for (int i = 0; i < indexes.length; i++)
        {
            indexes[i] = i;
        }
    }

    public int modelIndex(int row)
    {
        return indexes[row];
    }

    public void sortByColumn(final int column)
    {
        // Values are compared as text, so "10" sorts before "9" and a null cell sorts as "null";
        // the object sort is stable and always ascending.
        Arrays.sort(indexes, new Comparator<Integer>() {
            public int compare(Integer a, Integer b)
            {
                return String.valueOf(tableModel.getValueAt(a, column))
                        .compareTo(String.valueOf(tableModel.getValueAt(b, column)));
            }
        });
        fireTableDataChanged();
    }

    public int getRowCount()
    {
        return indexes.length;
    }

    public int getColumnCount()
    {
        return tableModel.getColumnCount();
    }

    public String getColumnName(int column)
    {
        return tableModel.getColumnName(column);
    }

    public Object getValueAt(int row, int column)
    {
        return tableModel.getValueAt(modelIndex(row), column);
    }
}
