/*
 * Checks the static PaymentScheduleTableModel helpers: rebuilding a loan's schedule after a
 * payment, totals to date and the loan calculators. The account helpers insert loan A1, opened
 * 2026-01-15 with balances 1000 current and 1200 opened. schedule reads one column of the schedule
 * row on a date, and TestData.value gives "none" when no row exists.
 */
package venice.view.accounting.accAssets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static venice.TestData.sql;
import static venice.TestData.value;

import java.util.Date;

import org.junit.Before;
import org.junit.Test;

import venice.TestData;
import venice.utils.Utils;

public class PaymentScheduleTableModelTest
{
    @Before
    public void setUp()
    {
        TestData.clear();
    }

    static void account(int term, String termType)
    {
        account(term, termType, 6);
    }

    static void account(int term, String termType, int interest)
    {
        // The three question marks take interest, term and termType in that order.
        sql("INSERT INTO AccountInvestments (Account_Number, Account_Type, Balance_Current, Balance_Opened, Interest,"
                + " Term, Term_Type, Date_Opened, Account_Keeping_Fee, Fee_Paid)"
                + " VALUES ('A1', 'Loan', 1000, 1200, ?, ?, ?, '2026-01-15', 0, 0)", interest, term, termType);
    }

    static String schedule(String column, String date)
    {
        return value("SELECT " + column + " AS V FROM PaymentSchedule WHERE Date_=?", date);
    }

    @Test
    public void paymentIsRecordedAndScheduleRebuilt() throws Exception
    {
        account(12, "Months");
        // The time part is dropped: the payment row is stored under the date 2026-03-15 alone.
        PaymentScheduleTableModel.insertIntoSchedule("A1", "2026-03-15 10:00", "100", true);
        assertEquals("100.00", schedule("Actual_Amount_Paid", "2026-03-15"));
        assertEquals("1100.00", schedule("Balance", "2026-03-15"));
        // the twelfth row's balance comes out at 0 or just below, which ends the schedule
        assertEquals("11", value("SELECT COUNT(*) AS V FROM PaymentSchedule WHERE Date_>'2026-03-15'"));
        assertEquals("1", schedule("Payment_Number", "2026-04-15"));
        // Interest is 1100 × 0.06/12 = 5.50. The 12-month annuity on 1100 at 0.5% a month is about
        // 94.67, and 1100 + 5.50 − 94.67 = 1010.83.
        assertEquals("1010.83", schedule("Balance", "2026-04-15"));
        // Numbering restarts at 1 on the month after the payment, so the eleventh row falls on
        // 2027-02-15.
        assertEquals("11", schedule("Payment_Number", "2027-02-15"));
    }

    @Test
    public void scheduleWithoutInterestRepaysEvenly() throws Exception
    {
        account(12, "Months", 0);
        PaymentScheduleTableModel.insertIntoSchedule("A1", "2026-03-15", "200", false);
        // These figures fit a balance of 800 repaid in 12 equal parts with no interest: 800/12 =
        // 66.67 and 800 − 66.67 = 733.33.
        assertEquals("733.33", schedule("Balance", "2026-04-15"));
        assertEquals("0.00", schedule("Interest", "2026-04-15"));
        assertEquals("66.67", schedule("Principal", "2026-05-15"));
    }

    @Test
    public void scheduleGoesOnAfterEarlierRowsAndCountsYears() throws Exception
    {
        account(1, "Years");
        for (int month = 2; month <= 5; month++)
        {
            sql("INSERT INTO PaymentSchedule (Account_Number, Interest_Rate, Date_, Payment_Number, Balance)"
                    + " VALUES ('A1', 0.06, ?, ?, 900)", "2026-0" + month + "-15", month - 1);
        }
        PaymentScheduleTableModel.insertIntoSchedule("A1", "2026-04-20", "50", false);
        // Existing rows dated after the payment date are removed; the rows up to 04-15 stay.
        assertEquals("none", schedule("Balance", "2026-05-15"));
        // The new rows fall on the 20th from May to December, eight in all. This fits a one-year
        // term counted as 12 months from 2026-01-15.
        assertEquals("8", value("SELECT COUNT(*) AS V FROM PaymentSchedule WHERE Date_>'2026-04-20'"));
        // Numbering carries on from the three rows kept before the payment date.
        assertEquals("4", schedule("Payment_Number", "2026-05-20"));
        assertEquals("11", schedule("Payment_Number", "2026-12-20"));
    }

    @Test
    public void figuresToDate()
    {
        sql("INSERT INTO PaymentSchedule (Account_Number, Date_, Principal, Interest) VALUES"
                + " ('A1', '2026-01-15', 100, 5), ('A1', '2999-01-15', 100, 4), ('B1', '2026-01-15', 100, 9)");
        sql("INSERT INTO AssetDeppreciation VALUES ('A1', '2026-01-01', 10), ('A1', '2999-01-01', 10)");
        sql("INSERT INTO CashTransactionInfo VALUES ('x', 'A1', 50, '2026-01-01', 'Loan'),"
                + " ('x', 'A1', 20, '2026-02-01', 'Fee'), ('x', 'A1', 20, '2999-02-01', 'Fee')");
        sql("INSERT INTO TransactionInfo (Transaction_ID, Comment, Credit, Transaction_Date) VALUES"
                + " ('1', 'Depreciation: A1', 30, '2026-01-01'), ('2', 'Depreciation: A1', 30, '2999-01-01')");
        // Only rows dated after today count: A1's 2999 row gives 100 principal plus 4 interest.
        // The past row and B1 add nothing, and an account with no rows gives 0.
        assertEquals(104, PaymentScheduleTableModel.getTotalRemainning("A1"), 0.001);
        assertEquals(0, PaymentScheduleTableModel.getTotalRemainning("Z9"), 0.001);
        // The deprecated Date constructor takes years since 1900 and zero-based months, so this is
        // 2026-01-31. Only A1's January row, with interest 5, lies on or before it.
        assertEquals(5, PaymentScheduleTableModel.getCurrentInterestAmount(new Date(126, 0, 31), "A1"), 0.001);
        assertTrue(PaymentScheduleTableModel.interstToDate("A1").contains("5.00"));
        assertTrue(PaymentScheduleTableModel.depreciationToDate("A1").contains("10.00"));
        // 70 is the 50 loan payment plus the 20 fee dated 2026; the 2999 fee is excluded.
        assertTrue(PaymentScheduleTableModel.paymentsToDate("A1").contains("70.00"));
        assertEquals(20, PaymentScheduleTableModel.paymentsToDateF("A1", "Fee"), 0.001);
        // 30 is the 2026 "Depreciation: A1" credit in TransactionInfo; the 2999 one is not
        // counted.
        assertEquals(30, PaymentScheduleTableModel.paymentsTransToDateF("A1", null), 0.001);
    }

    @Test
    public void loanCalculators() throws Exception
    {
        Date start = Utils.simpleDateFormat.parse("2026-01-01");
        Date end = Utils.simpleDateFormat.parse("2027-01-01");
        assertEquals(102.7866, PaymentScheduleTableModel.calculatePayment(start, end, 0.06, 1200), 0.0001);
        assertEquals(1130.6527, PaymentScheduleTableModel.calculateTotalOutstanding(start, end, 0.06, 1200), 0.0001);
        assertEquals(5.51, PaymentScheduleTableModel.calculateInterest(start, end, 0.06, 1200, null), 0.0001);
        // With no interest, the payment is 1200 spread evenly over the year's 12 months.
        assertEquals(100, PaymentScheduleTableModel.calculatePayment(start, end, 0, 1200), 0.0001);
        sql("INSERT INTO TransactionInfo (Transaction_ID, Transaction_Date, Debit_Account) VALUES"
                + " ('7', '2026-01-10', 'L1'), ('8', '2026-02-10', 'L1')");
        sql("INSERT INTO TransactionAccInfoX VALUES ('7', '6-6000', 2, 'Debit'), ('8', '6-6000', 1, 'Debit')");
        // Naming L1 lowers the 5.51 above by 2, where the two debit rows recorded against 6-6000
        // total 3.
        assertEquals(3.51, PaymentScheduleTableModel.calculateInterest(start, end, 0.06, 1200, "L1"), 0.0001);
    }
}
