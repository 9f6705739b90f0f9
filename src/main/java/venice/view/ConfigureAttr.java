package venice.view;

import java.util.Hashtable;

import venice.db.UseDB;
import venice.utils.Utils;

/** Settings and plain row writes. */
public class ConfigureAttr
{
    /** The value of a Settings row, "" when there is none. */
    public static String readSetting(String name)
    {
        Hashtable<String, String> data = new Hashtable<String, String>();
        data.put("Setting_Value", new String());
        UseDB.getInstance(Utils.dbName);
        UseDB.selectUnique("SELECT Setting_Value FROM Settings WHERE Name=?", data, name);
        return data.get("Setting_Value");
    }

    /** Deletes the rows whose key column holds value; with a null key, value is the whole condition. */
    public static void deleteFromDB(String tableName, String key, String value)
    {
        UseDB.getInstance(Utils.dbName);
        if (key == null)
        {
            UseDB.updateUnique("DELETE FROM " + tableName + " WHERE " + value);
        }
        else
        {
            UseDB.updateUnique("DELETE FROM " + tableName + " WHERE " + key + "=?", value);
        }
    }

    /** Inserts one row of the attrs' values in data (the callers' condition is null: a new row). */
    public static void writeTextFToDB(String tableName, String[] attrs, Hashtable data, String condition)
    {
        Object[] values = new Object[attrs.length];
        String columns = "";
        String marks = "";
        for (int i = 0; i < attrs.length; i++)
        {
            values[i] = data.get(attrs[i]);
            columns += (i > 0 ? ", " : "") + attrs[i];
            marks += (i > 0 ? ", " : "") + "?";
        }
        UseDB.getInstance(Utils.dbName);
        UseDB.updateUnique("INSERT INTO " + tableName + " (" + columns + ") VALUES (" + marks + ")", values);
    }
}
