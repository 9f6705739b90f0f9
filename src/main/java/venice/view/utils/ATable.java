/*
 * Wraps JTable with a model given at construction.
 */
package venice.view.utils;

import javax.swing.JTable;
import javax.swing.table.TableModel;

public class ATable extends JTable
{
    public ATable(TableModel model)
    {
        super(model);
    }
}
