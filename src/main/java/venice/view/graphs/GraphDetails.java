/*
 * Shows an order header from OrdHeader above its OrderInventory lines; subclasses call
 * showTheOrder after construction to fill the frame.
 */
package venice.view.graphs;

import venice.view.TheDetails;
import venice.view.TheList;
import venice.view.TheTableModel;

/** Details of an order: its header and its lines. */
public class GraphDetails extends TheDetails
{
    static final String[] lineNames = {"Product ID", "Quantity", "Price", "Cost"};

    public GraphDetails(String title, TheList list, String recordId)
    {
        super(title, list, recordId);
    }

    protected void showTheOrder()
    {
        // recordId is both the header's Order_Number key and the value bound to the ? for the
        // lines; lineNames map to Product_ID, Quantity, Price and Cost.
        showTheRecord("OrdHeader", "Order_Number", new TheTableModel(
                "SELECT * FROM OrderInventory WHERE Order_Number=?", recordId) {
            protected void setupColumnNames()
            {
                for (String name : lineNames)
                {
                    columnNames.add(name);
                }
            }
        });
    }
}
