/*
 * Opens an order's details titled with its type and number, such as "Bill B1", and then loads the
 * header and lines.
 */
package venice.view.order;

import venice.view.TheList;
import venice.view.graphs.GraphDetails;

public class PurchaseOrderDetails extends GraphDetails
{
    public PurchaseOrderDetails(String type, TheList list, String recordId)
    {
        super(type + " " + recordId, list, recordId);
        showTheOrder();
    }
}
