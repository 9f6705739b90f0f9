package venice.view;

import venice.view.utils.ATable;

/** A table that calls updateRenderers each time its columns are made. */
public class RenderedTable extends ATable
{
    public RenderedTable(TableSorter sorter)
    {
        super(sorter);
    }

    public void createDefaultColumnsFromModel()
    {
        super.createDefaultColumnsFromModel();
        updateRenderers();
    }

    /** Sets the columns' renderers; the plain table keeps the default ones. */
    public void updateRenderers()
    {
    }
}
