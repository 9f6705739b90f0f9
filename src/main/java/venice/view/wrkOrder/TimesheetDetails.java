/*
 * Opens a timesheet's header and lines; the title joins the bt_timesheet text, title and recordId,
 * with no space added after the text.
 */
package venice.view.wrkOrder;

import venice.utils.PropNames;
import venice.view.TheList;
import venice.view.graphs.GraphDetails;

public class TimesheetDetails extends GraphDetails
{
    public TimesheetDetails(String title, TheList list, String recordId)
    {
        super(PropNames.getS("bt_timesheet") + title + " " + recordId, list, recordId);
        showTheOrder();
    }
}
