/*
 * Holds query results column by column: dtaList maps each column name to a Vector of that column's
 * values, and a row is a position in those Vectors. The constructors run setupColumnNames, then
 * setupDtaList, then a download, and subclasses name the columns and may supply a default query.
 */
package venice.view;

import java.util.Hashtable;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

import venice.db.UseDB;
import venice.utils.NumberUtils;
import venice.utils.Utils;

/**
 * A table over dtaList, one Vector of Strings a column name. A name matches the result column
 * of the same name, a space standing for '_'.
 */
public class TheTableModel extends AbstractTableModel
{
    protected Hashtable dtaList = new Hashtable();
    protected Vector<String> columnNames = new Vector<String>();
    protected Object[] params;
    public String sTableName;

    public TheTableModel()
    {
        // These hooks run inside the super constructor before a subclass's own instance fields are
        // set, so overrides should read static data.
        setupColumnNames();
        setupDtaList();
        downloadTheData();
    }

    public TheTableModel(String sql, Object... params)
    {
        this.params = params;
        setupColumnNames();
        setupDtaList();
        downloadTheData(sql);
    }

    void setupDtaList()
    {
        for (String name : columnNames)
        {
            // Must follow setupColumnNames: a name added later gets no Vector, and reading that
            // column then fails.
            dtaList.put(name, new Vector<String>());
        }
    }

    protected void setupColumnNames()
    {
    }

    /** A model with a default query runs it here. */
    protected void downloadTheData()
    {
    }

    protected void downloadTheData(String sql)
    {
        UseDB.getInstance(Utils.dbName);
        UseDB.selectSet(sql, dtaList, params);
    }

    public Vector<String> getColumnNames()
    {
        return columnNames;
    }

    public String getColumnName(int column)
    {
        return columnNames.get(column);
    }

    public int getColumnCount()
    {
        return columnNames.size();
    }

    public int getRowCount()
    {
        if (columnNames.isEmpty())
        {
            return 0;
        }
        // The row count is the length of the first column's Vector; with no columns it is 0.
        return ((Vector) dtaList.get(columnNames.get(0))).size();
    }

    public Object getValueAt(int row, int column)
    {
        return ((Vector) dtaList.get(columnNames.get(column))).get(row);
    }

    /** The sum of the Total_Price column, 0 without one. */
    public double getTotalAmount()
    {
        double total = 0;
        for (String name : columnNames)
        {
            // "Total Price" and "total_price" both match, since spaces become underscores and case
            // is ignored; each matching column adds stringToMoney of every value it holds.
            if (name.replace(' ', '_').equalsIgnoreCase("Total_Price"))
            {
                for (Object value : (Vector) dtaList.get(name))
                {
                    total += NumberUtils.stringToMoney((String) value);
                }
            }
        }
        return total;
    }
}
