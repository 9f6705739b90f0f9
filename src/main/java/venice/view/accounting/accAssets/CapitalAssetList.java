package venice.view.accounting.accAssets;

import javax.swing.JDesktopPane;

import venice.utils.PropNames;
import venice.view.TheDetails;
import venice.view.TheList;

/** A list of investment accounts; a row opens the details of its id and type. */
public abstract class CapitalAssetList extends TheList
{
    public CapitalAssetList(JDesktopPane desktop)
    {
        super(PropNames.getS("bt_loan_term_deposit_account"), desktop);
    }

    public abstract TheDetails getTheDetails(String id, String type);

    protected TheDetails getTheDetails(int selectedRow)
    {
        return getTheDetails((String) sorter.getValueAt(selectedRow, 0),
                (String) sorter.getValueAt(selectedRow, 2));
    }
}
