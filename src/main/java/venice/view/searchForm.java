package venice.view;

/** A search frame that may belong to a list. */
public abstract class searchForm extends searchPane
{
    protected TheList list;

    public searchForm(String title, Object parent)
    {
        super(title, parent);
    }

    public searchForm(String title, Object parent, TheList list)
    {
        super(title, parent);
        this.list = list;
    }
}
