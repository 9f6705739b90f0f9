package venice.utils.accounting;

import venice.view.ConfigureAttr;

public class AuditUtils
{
    /** Under audit, records are cancelled instead of deleted (the "Audit" setting is "Yes"). */
    public static boolean isAudit()
    {
        return ConfigureAttr.readSetting("Audit").equalsIgnoreCase("Yes");
    }
}
