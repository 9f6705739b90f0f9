/*
 * Holds the name of the user running the JVM, read once at class load.
 */
package venice;

public class SetupPrefs
{
    public static String userName = System.getProperty("user.name");
}
