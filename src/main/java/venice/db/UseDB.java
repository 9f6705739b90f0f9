package venice.db;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import venice.utils.Utils;

/**
 * The embedded H2 database. Its location is the system property venice.db, else a file named
 * after Utils.dbName in the user's home. The tables come from schema.sql on first connection.
 */
public class UseDB
{
    static UseDB instance;
    static Connection connection;

    public static UseDB getInstance()
    {
        return getInstance(Utils.dbName);
    }

    public static synchronized UseDB getInstance(String dbName)
    {
        if (instance == null)
        {
            instance = new UseDB();
        }
        return instance;
    }

    static synchronized Connection getConnection() throws SQLException
    {
        if (connection == null)
        {
            String location = System.getProperty("venice.db");
            if (location == null || location.length() == 0)
            {
                location = System.getProperty("user.home") + File.separator + Utils.dbName;
            }
            connection = DriverManager.getConnection("jdbc:h2:" + location);
            connection.createStatement().execute("RUNSCRIPT FROM 'classpath:/venice/db/schema.sql'");
        }
        return connection;
    }

    static ResultSet query(String sql, Object[] params) throws SQLException
    {
        PreparedStatement st = getConnection().prepareStatement(sql);
        for (int i = 0; params != null && i < params.length; i++)
        {
            st.setObject(i + 1, params[i]);
        }
        return st.executeQuery();
    }

    /** The key of data that a result column's label stands for, or null. */
    static Object keyOf(Hashtable data, String label)
    {
        int bracket = label.indexOf('(');
        String name = bracket > 0 ? label.substring(0, bracket) : label;
        for (Enumeration e = data.keys(); e.hasMoreElements();)
        {
            Object key = e.nextElement();
            if (key.toString().replace(' ', '_').equalsIgnoreCase(name))
            {
                return key;
            }
        }
        return null;
    }

    /** Puts the first row's value of each matching column into data, as a String. */
    public static void selectUnique(String sql, Hashtable data, Object... params)
    {
        try (ResultSet rs = query(sql, params))
        {
            if (rs.next())
            {
                ResultSetMetaData md = rs.getMetaData();
                for (int i = 1; i <= md.getColumnCount(); i++)
                {
                    Object key = keyOf(data, md.getColumnLabel(i));
                    if (key != null)
                    {
                        String value = rs.getString(i);
                        data.put(key, value == null ? "" : value);
                    }
                }
            }
        }
        catch (SQLException e)
        {
            System.out.println(sql + ": " + e.getMessage());
        }
    }

    /** Adds one String a row to the Vector of each matching column in data. */
    public static void selectSet(String sql, Hashtable data, Object... params)
    {
        try (ResultSet rs = query(sql, params))
        {
            ResultSetMetaData md = rs.getMetaData();
            Object[] keys = new Object[md.getColumnCount() + 1];
            for (int i = 1; i <= md.getColumnCount(); i++)
            {
                keys[i] = keyOf(data, md.getColumnLabel(i));
            }
            while (rs.next())
            {
                for (int i = 1; i < keys.length; i++)
                {
                    if (keys[i] != null)
                    {
                        String value = rs.getString(i);
                        ((Vector) data.get(keys[i])).add(value == null ? "" : value);
                    }
                }
            }
        }
        catch (SQLException e)
        {
            System.out.println(sql + ": " + e.getMessage());
        }
    }

    /** Runs an INSERT, UPDATE or DELETE; returns the number of rows it changed. */
    public static int updateUnique(String sql, Object... params)
    {
        try (PreparedStatement st = getConnection().prepareStatement(sql))
        {
            for (int i = 0; params != null && i < params.length; i++)
            {
                st.setObject(i + 1, params[i]);
            }
            return st.executeUpdate();
        }
        catch (SQLException e)
        {
            System.out.println(sql + ": " + e.getMessage());
            return 0;
        }
    }

    /** The column names of a table, upper case, in their order. */
    public static Vector<String> getTableAttrs(String tableName)
    {
        Hashtable data = new Hashtable();
        data.put("COLUMN_NAME", new Vector<String>());
        selectSet("SELECT COLUMN_NAME FROM INFORMATION_SCHEMA.COLUMNS WHERE TABLE_NAME=UPPER(?)"
                + " ORDER BY ORDINAL_POSITION", data, tableName);
        return (Vector<String>) data.get("COLUMN_NAME");
    }
}
