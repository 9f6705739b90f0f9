package venice.utils;

import java.util.Locale;

/** Money as plain text: a dot and two decimals, no grouping, fit to put into SQL. */
public class NumberUtils
{
    public static String showMoney(double value)
    {
        return String.format(Locale.US, "%.2f", value);
    }

    public static double showMoneyD(double value)
    {
        return Math.round(value * 100) / 100.0;
    }

    /** Reads "" or null as 0, and skips every character but digits, '-' and '.'. */
    public static double stringToMoney(String value)
    {
        if (value == null)
        {
            return 0;
        }
        String digits = value.replaceAll("[^0-9.\\-]", "");
        if (digits.length() == 0)
        {
            return 0;
        }
        return Double.parseDouble(digits);
    }

    public static String multiplyMoney(String value, String times)
    {
        return showMoney(stringToMoney(value) * stringToMoney(times));
    }

    public static String addMoney(String value, String value1)
    {
        return showMoney(stringToMoney(value) + stringToMoney(value1));
    }
}
