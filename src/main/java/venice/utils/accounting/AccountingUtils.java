package venice.utils.accounting;

import venice.utils.PropNames;

public class AccountingUtils
{
    /** The setting that names how inventory is costed. */
    public static final String INVENTORY_PROCESSING = "Inventory Processing";
    public static final String INVENTORY_STANDARD_COST = "Standard Cost";

    public static final String STATUS_INPROGRESS_L = PropNames.getS("st_In_Progress");
    public static final String STATUS_DELIVRED_L = PropNames.getS("st_Delivered");
    public static final String STATUS_PAID_L = PropNames.getS("st_Paid");

    /** The caption of an order's stored Processing_State; an order with none is in progress. */
    public static String decodeInvoiceStatus(String status)
    {
        if (status == null || status.length() == 0)
        {
            return STATUS_INPROGRESS_L;
        }
        return caption("st_", status);
    }

    /** The caption of an order's stored Order_Type_Qualifier. */
    public static String decodeInvoiceType(String type)
    {
        if (type == null)
        {
            return "";
        }
        return caption("ty_", type);
    }

    static String caption(String prefix, String value)
    {
        String key = prefix + value.replace(' ', '_');
        String caption = PropNames.getS(key);
        return caption.equals(key) ? value : caption;
    }
}
