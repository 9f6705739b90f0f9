/*
 * Looks up display captions in the "captions" resource bundle, which is loaded once when the class
 * loads. A key missing from the bundle is returned as it stands.
 */
package venice.utils;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/** The captions of src/main/resources/venice/utils/captions.properties. */
public class PropNames
{
    static ResourceBundle bundle = ResourceBundle.getBundle("venice.utils.captions");

    public static String getS(String key)
    {
        try
        {
            return bundle.getString(key);
        }
        catch (MissingResourceException e)
        {
            return key;
        }
    }
}
