/*
 * Backs a table view of PaymentSchedule rows and holds static helpers that build and query
 * loan-style repayment schedules. The instance side fills the inherited dtaList from a query,
 * keyed by column, and counts rows by the length of the Date_ column. insertIntoSchedule records a
 * balance change as a zero-rate row, then reads the account terms and calls
 * calculatePaymentSchedule. That method deletes the account's future rows and rewrites them month
 * by month from a continuously compounded annuity formula. The other statics sum stored interest,
 * depreciation or credits up to today, or estimate one month's payment and interest from dates,
 * rate and amount.
 */
package venice.view.accounting.accAssets;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import venice.db.UseDB;
import venice.utils.NumberUtils;
import venice.utils.Utils;
import venice.view.ConfigureAttr;
import venice.view.TheTableModel;

public class PaymentScheduleTableModel extends TheTableModel
{
    /**
     * Column names shown by the table. The trailing null is a terminator that setupColumnNames
     * skips, and the first entry doubles as the dtaList key used to count rows.
     */
    static String[] cNames = {"Date_",
                              "Payment Number",
                              "Principal",
                              "Interest",
                              "Balance",
                              null};

    public PaymentScheduleTableModel()
    {
        sTableName = "PaymentSchedule";
    }
    
    public PaymentScheduleTableModel(String sql)
    {
        // The superclass receives the query first; sTableName is set only afterwards, so it is not
        // yet set while super(sql) runs.
        super(sql);
        sTableName = "PaymentSchedule";
    }

    
    protected void setupColumnNames()
    {
        // Stops one short of the end so the null terminator in cNames is never added as a column.
        for(int i=0; i<cNames.length-1; i++)
            columnNames.add(new String(cNames[i]));
    }

    
    public int getRowCount() 
    {
        // Rows are counted by the Date_ column. A model with no downloaded data, or whose result
        // lacks that column, reports zero rows.
        Vector ids = (Vector)dtaList.get(cNames[0]);
        if(ids==null)  return 0;
        
        return ids.size();
    
    }
    
    protected void downloadTheData()
    {
        // Ordering by Date_ keeps the rows in schedule order, so the row index follows the payment
        // date.
        String query = "SELECT * FROM PaymentSchedule  ORDER BY Date_ ";
        
        UseDB db = UseDB.getInstance(Utils.dbName);
        db.selectSet(query, dtaList);
     }
   
    
    /**
     * Runs the caller's query instead, so the keys in dtaList follow whatever columns that query
     * selects.
     */
    protected void downloadTheData(String sql)
    {
        UseDB db = UseDB.getInstance(Utils.dbName);
        db.selectSet(sql, dtaList);
     }
   
/********************************************************************************************/
    public static void insertIntoSchedule(String accountNu, String dateS, String amount, boolean credit) throws Exception
    {
        SimpleDateFormat df = Utils.simpleDateFormat;
        // An empty or missing date falls back to today in the shared date format.
        if(dateS==null || dateS.length()==0)  dateS = df.format(new Date());
        
        // Keeps the first ten characters and drops any time part. dateS must therefore be at least
        // ten characters long, or substring throws.
        dateS = dateS.substring(0, 10);
        
        Hashtable dtaList = new Hashtable();
        
        /***************** Get Current Balance ********************/
        
        dtaList.put("Balance_Current", new String());
        
        // The preset Balance_Current key names the column read back from the single matching
        // account row.
        String sql = " SELECT Balance_Current FROM AccountInvestments WHERE  Account_Number='"+accountNu+"' ";
        UseDB db = UseDB.getInstance(Utils.dbName);
        db.selectUnique(sql, dtaList);
        
        String balanceS = (String)dtaList.get("Balance_Current");
        double amountF = NumberUtils.stringToMoney(amount);
        // A debit is applied as a negative amount. For example, a current balance of 1000 with
        // amount 200 gives 1200 when credit is true and 800 when it is false.
        if(credit==false) amountF *= -1;

        double finalBalanceF = NumberUtils.stringToMoney(balanceS) + amountF;
        String finalBalance = NumberUtils.showMoney(finalBalanceF);
        
        /*********** Write new final balance record ************/
 
        Hashtable data = new Hashtable();
        data.put("Account_Number", accountNu);
        // The row gets interest rate 0, which keeps it out of the Interest_Rate>0 history query in
        // calculatePaymentSchedule, so it is not counted as a made payment.
        data.put("Interest_Rate", "0");
        data.put("Date_", dateS);
        // Actual_Amount_Paid keeps the amount string as given, without the sign applied to the
        // balance.
        data.put("Actual_Amount_Paid", amount);
        data.put("Payment_Number", "0");
        data.put("Principal",  "0");
        data.put("Interest", "0");
        data.put("Balance", finalBalance);
        
        String[] attrStr = {"Account_Number", "Interest_Rate", "Date_", 
                            "Payment_Number","Actual_Amount_Paid",
                            "Principal", "Interest","Balance"};
        
        // This write comes before the recalculation. The recalculation deletes only rows dated
        // after dateS, and this row is dated on dateS, so it survives.
        ConfigureAttr.writeTextFToDB("PaymentSchedule", attrStr, data, null);
        
        /***********  Recalculate Schedule again *********/
        
        Hashtable dta1 = new Hashtable();
        
        String startDateS;
        String intS;
        String nuOfMonthsS;
        String balS;
        String termTypeS;
        String feeS;
        String feePaidS;
        
        // The keys preset here name the account columns that the query below reads back.
        dta1.put("Date_Opened", new String());
        dta1.put("Interest", new String());
        dta1.put("Term", new String());
        dta1.put("Balance_Opened", new String());
        dta1.put("Term_Type", new String());
        dta1.put("Account_Keeping_Fee", new String());
        dta1.put("Fee_Paid", new String());
        
        sql = " SELECT *  FROM AccountInvestments  WHERE Account_Number='"+accountNu+"'";
        db = UseDB.getInstance(Utils.dbName);
        db.selectUnique(sql, dta1);
        
       nuOfMonthsS = (String)dta1.get("Term");
       intS = (String)dta1.get("Interest");
       startDateS = (String)dta1.get("Date_Opened");
       balS = (String)dta1.get("Balance_Opened");
       termTypeS = (String)dta1.get("Term_Type");
       feeS = (String)dta1.get("Account_Keeping_Fee");
       feePaidS = (String)dta1.get("Fee_Paid");
        
        int nuOfMonths = Integer.parseInt(nuOfMonthsS);
        // Term is stored as a count of months or years. A Term_Type of Years converts it, so a
        // term of 3 Years becomes 36 payments.
        if(termTypeS.equals("Years"))  nuOfMonths *= 12;
        // The stored rate is a percentage, so 12 becomes 0.12, the fraction the schedule formulas
        // use.
        double interest = NumberUtils.stringToMoney(intS)/100;
        double curBalanceF = NumberUtils.stringToMoney(balS);
        double fee = NumberUtils.stringToMoney(feeS);
        Date startDate = df.parse(startDateS);
        Date currentDate = df.parse(dateS);
        // transaction is set, so the schedule restarts from finalBalanceF rather than from the
        // last stored balance. Payment numbering still continues after the earlier calculated
        // rows.
        calculatePaymentSchedule(accountNu, startDate,  currentDate,  nuOfMonths, interest, fee, finalBalanceF, true);

    }
    
    /*******************************************************************************************/
    public static double getTotalRemainning(String recordId)
    {
        // Sums principal and interest of schedule rows dated after today, giving what remains to
        // be paid on the account.
        String sql  = "SELECT SUM(Principal) AS PRNC, SUM(Interest) AS INTER FROM PaymentSchedule WHERE Account_Number='"+recordId+"' AND Date_>?";
        Hashtable<String, String> data = new Hashtable<String, String>();
        data.put("PRNC", new String());
        data.put("INTER", new String());
        UseDB.selectUnique(sql, data, Utils.getCurrentDate());
        
        String prnS = data.get("PRNC");
        String intS = data.get("INTER");
        // The two sums are added as money strings, then converted back to a double.
        String out = NumberUtils.addMoney(prnS, intS);
        
        return NumberUtils.stringToMoney(out);
    }
    /*****************************************************************************************************/
    public static double getCurrentInterestAmount(Date date, String accountNu)
    {
        // Only year and month are kept, so the LIKE pattern matches any schedule row in the same
        // month as date.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM");
        String dateS = df.format(date);
        
        String sql  = " SELECT INTEREST FROM PaymentSchedule WHERE ACCOUNT_NUMBER='"+accountNu+"' "+
                      " AND DATE_ LIKE '"+dateS+"%'";
        System.out.println(sql);
        Hashtable<String, String> data = new Hashtable<String, String>();
        data.put("INTEREST", new String());
        UseDB.selectUnique(sql, data);
        System.out.println(data.toString());
        String val = data.get("INTEREST");
        double out = NumberUtils.stringToMoney(val);
        
        return out;
    }   
 /*********************************************************************************************/
    public Hashtable getDtaList()
    {
        // Returns the model's own column map rather than a copy, so callers see the results of
        // later downloads.
        return this.dtaList;
    }
 /*******************************************************************************************/
    public static double interstToDateF(String accountNu)
    {
        // Sums Interest over every schedule row dated on or before today, and returns 0 when there
        // are none.
        String curDate = Utils.getCurrentDate();
        String sql = " SELECT Interest  FROM PaymentSchedule "+
                     " WHERE Account_Number='"+accountNu+"' "+ 
                     " AND Date_<='"+curDate+"'";
        
        Hashtable dtaList = new Hashtable();
        // The key holds a Vector so that selectSet can return every matching value of that column.
        dtaList.put("Interest", new Vector()); 

        UseDB.getInstance(Utils.dbName); 
        UseDB.selectSet(sql, dtaList);
    
        Vector interest = (Vector)dtaList.get("Interest");
        int nu = interest.size(); 
        double in = 0;
        if(nu==0) return in;
        for(int i=0; i<nu; i++) {
            String interestS = (String)interest.elementAt(i);
            in += NumberUtils.stringToMoney(interestS);
        }
  
        return in;
    }
    /*******************************************************************************************/
    public static String interstToDate(String accountNu)
    {
        double in = interstToDateF(accountNu);
        // Formatted with the default locale's currency format.
        String out = NumberFormat.getCurrencyInstance().format(in);
        return out;
    }   
/*******************************************************************************************/
    public static double depreciationToDateF(String accountNu)
    {
        String curDate = Utils.getCurrentDate();
        // Same summation as interstToDateF, over the Depreciation column of AssetDeppreciation.
        String sql = " SELECT Depreciation  FROM  AssetDeppreciation "+
                     " WHERE Account_Number='"+accountNu+"' "+ 
                     " AND Date_<='"+curDate+"'";
        
        Hashtable dtaList = new Hashtable();
        dtaList.put("Depreciation", new Vector()); 

        UseDB.getInstance(Utils.dbName); 
        UseDB.selectSet(sql, dtaList);
    
        Vector depreciation = (Vector)dtaList.get("Depreciation");
        int nu = depreciation.size(); 
        double in = 0;
        if(nu==0) return in;
        for(int i=0; i<nu; i++) {
            String depreciationS = (String)depreciation.elementAt(i);
            in += NumberUtils.stringToMoney(depreciationS);
        }
  
        return in;
    }
/********************************************************************************************/
    
    public static String depreciationToDate(String accountNu)
    {
        double in = depreciationToDateF(accountNu);
        String out = NumberFormat.getCurrencyInstance().format(in);
        return out;
    }   
/**********************************************************************************/
    public static double paymentsToDateF(String accountNu, String type)
    {
        String curDate = Utils.getCurrentDate();
        // Sums Credit on CashTransactionInfo rows credited to the account up to today.
        String sql = " SELECT Credit  FROM CashTransactionInfo "+
                     " WHERE Credit_Account='"+accountNu+"' "+ 
                     " AND Transaction_Date<='"+curDate+"'";
        // A null type skips the Classification filter, which is how paymentsToDate counts every
        // classification.
        if(type!=null) sql += " AND Classification='"+type+"'"; 
        Hashtable dtaList = new Hashtable();
        dtaList.put("Credit", new Vector()); 

        UseDB.getInstance(Utils.dbName); 
        UseDB.selectSet(sql, dtaList);
    
        Vector payment = (Vector)dtaList.get("Credit");
        int nu = payment.size(); 
        double in = 0;
        if(nu==0) return in;
        for(int i=0; i<nu; i++) {
            String paymentS = (String)payment.elementAt(i);
            in += NumberUtils.stringToMoney(paymentS);
        }
        return in;
    }
    /***************************************************************************/
    public static String paymentsToDate(String accountNu)
    {
        double in = paymentsToDateF(accountNu, null);
        String out = NumberFormat.getCurrencyInstance().format(in);
        return out;
    }
/**********************************************************************************/
    public static double paymentsTransToDateF(String accountNu, String type)
    {
        String curDate = Utils.getCurrentDate();
        // Matches TransactionInfo rows by their Comment, which must be exactly "Depreciation: "
        // followed by the account number.
        String sql = " SELECT Credit  FROM TransactionInfo "+
                     " WHERE Comment='Depreciation: "+accountNu+"' "+ 
                     " AND Transaction_Date<='"+curDate+"'";
        if(type!=null) sql += " AND Classification='"+type+"'";
        Hashtable dtaList = new Hashtable(); 
        dtaList.put("Credit", new Vector());
        UseDB.getInstance(Utils.dbName);
        UseDB.selectSet(sql, dtaList);
        
        Vector payment = (Vector)dtaList.get("Credit");
        int nu = payment.size();
        double in = 0;
        if(nu==0) return in;
        for(int i=0; i<nu; i++) {
            String paymentS = (String)payment.elementAt(i);
            in += NumberUtils.stringToMoney(paymentS);
        }
        return in;
    }
/**********************************************************************************/
    // Rebuilds the schedule rows after currentDate, continuing from the last stored balance
    static void calculatePaymentSchedule(String recordId, Date startDate, Date currentDate, int nuOfMonths, 
                                                 double interest, double fee, double loanSum, boolean transaction) { 
        
        int numberOfPayments = nuOfMonths;
        
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat df = Utils.simpleDateFormat;
        
        String currentDateS="";
        
        // paymentNu counts the calculated payments already made. currentSum and oldInterest start
        // from the arguments and are replaced by the last stored row if one exists.
        int paymentNu=0;
        double currentSum = loanSum;
        double oldInterest = interest;
        
        if(currentDate!=null) currentDateS = df.format(currentDate);
        
        // Only rows after currentDate are deleted later. With no currentDate, every row for the
        // account is deleted and rebuilt from the start.
        String condition = " Account_Number='"+recordId+"'";
        if(currentDateS.length()>0) {
            String balanceStr="";
            
            condition += " AND Date_>'"+currentDateS+"'";
            // The history excludes zero-rate rows, such as the balance records written by
            // insertIntoSchedule, so paymentNu counts only calculated payments up to currentDate.
            String sql = " SELECT Interest_Rate, Payment_Number, Balance "+ 
                         " FROM PaymentSchedule "+
                         " WHERE Account_Number='"+recordId+"'"+
                         " AND Interest_Rate>0 "+
                         " AND Date_<='"+currentDateS+"' ORDER BY Date_ ";
               
            Hashtable data = new Hashtable();
            Vector payNumber = new Vector();
            Vector balance = new Vector();
            Vector interestRate = new Vector();
            data.put("Payment_Number", payNumber);
            data.put("Balance", balance);
            data.put("Interest_Rate", interestRate);
            UseDB.getInstance(Utils.dbName); 
            UseDB.selectSet(sql, data);
        
            // The last row in date order supplies the balance to continue from and the rate in
            // force before this recalculation.
            if(balance.size()>0) {
                paymentNu = balance.size();
                balanceStr = (String)balance.elementAt(paymentNu-1);
                currentSum = NumberUtils.stringToMoney(balanceStr);
                String oldInterestS = (String)interestRate.elementAt(paymentNu-1);
                oldInterest = NumberUtils.stringToMoney(oldInterestS);
            }
        } 
        
        // Remaining payments. If num is zero or negative, the loop below writes no rows.
        int num = numberOfPayments - paymentNu;

        // With transaction set, the stored balance gives way to loanSum, while paymentNu and
        // oldInterest from the history are kept.
        if(transaction) currentSum = loanSum;
        
        // Monthly payment from a continuously compounded annuity, or an even split when the rate
        // is zero. For example, 1200 over 12 months at 0.12 gives 1200*0.12*e^0.12/(e^0.12-1)/12,
        // about 106.12; at rate 0 it gives 100.
        double paymentSum1 = interest==0 ? currentSum/num : currentSum*interest*Math.exp(interest*num/12)/(Math.exp(interest*num/12)-1)/12;
        double interest1 = interest;
        double paymentSum = paymentSum1;
        
        // Deleting before writing keeps the rebuilt rows from duplicating old rows for the same
        // dates.
        ConfigureAttr.deleteFromDB("PaymentSchedule", null, condition);
        
        int days = 0;  // days in current month
        
        if(currentDate==null) currentDate = startDate; 

        // Rebuilt from year, month and day, so any time of day is dropped before months are added.
        Date startDateNew = new Date(currentDate.getYear(), currentDate.getMonth(), currentDate.getDate());
        
        if(startDateNew!=null) {
            cal.setTime(startDateNew); 
            // days is the length of currentDate's month, at least 28, so the first iteration
            // always takes the blended branch below.
            days = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
        }
        
        double balanceOutR = currentSum;
        // Each row falls i+1 months after the base date. Calendar clamps the day, so a base on the
        // 31st lands on the last day of shorter months.
        for(int i=0; i<num; i++) {  
            cal.setTime(startDateNew);
            cal.add(Calendar.MONTH, i+1);
            Date date = cal.getTime();
            String dateS = df.format(date);
                
                double coef = interest*(i+1)/12;
                double balanceOut=0;
                // Later months use the closed form for the balance after i+1 months from
                // currentSum, so each row comes from the starting balance, not the previous row.
                // The payment used is the one left by the previous iteration.
                if(i>0 || days==0 ) {
                    balanceOut = interest==0 ? currentSum-paymentSum*(i+1) : currentSum*Math.exp(coef) + 12*paymentSum*(1-Math.exp(coef))/interest;
                    paymentSum = paymentSum1; // the new payment amount
                    interest1 = interest;
                } else {
                    // The first month blends figures at the old and new rates by day of month,
                    // weighting the old rate for the days before startDate's day. For example,
                    // with a 30-day month and startDate on the 10th, day is 9 and balanceOut is
                    // (balanceOut0*9 + balanceOut1*21)/30.
                    double balanceOut1 = interest==0 ? currentSum-paymentSum : currentSum*Math.exp(coef) + 12*paymentSum*(1-Math.exp(coef))/interest;
                    double balanceOut0 = oldInterest==0 ? currentSum-paymentSum : currentSum*Math.exp(coef) + 12*paymentSum*(1-Math.exp(coef))/oldInterest;
                    int day = startDate.getDate()-1;
                    double paymentSum0 = oldInterest==0 ? currentSum/num : currentSum*oldInterest*Math.exp(oldInterest*num/12)/(Math.exp(oldInterest*num/12)-1)/12;
                   
                        balanceOut = (balanceOut0*day + balanceOut1*(days-day))/days;
                        paymentSum = (paymentSum0*day + paymentSum1*(days-day))/days;
                        interest1 = (oldInterest*day + interest*(days-day))/days;
                }
                                        
                // Stops once the balance is paid off, so the schedule can be shorter than num
                // rows.
                if(balanceOut<=0) break;
                    
             
                    // Interest is charged on the closing balance at the possibly blended rate.
                    // Principal is the drop from the previous closing balance.
                    double interestC = balanceOut*interest1/12.0;
                    double repaymentC = balanceOutR - balanceOut;
                    balanceOutR = balanceOut;
              
              Hashtable data = new Hashtable();
              data.put("Account_Number", recordId);
              // The unblended rate is stored. When it is above zero, these rows are counted by the
              // history query of the next recalculation.
              data.put("Interest_Rate", NumberUtils.showMoney(interest));
              data.put("Date_", dateS);
              data.put("Actual_Amount_Paid", "0");
              // Numbering continues after the paymentNu payments already made.
              data.put("Payment_Number", Integer.toString(i+1+paymentNu));
              data.put("Principal",  NumberUtils.showMoney(repaymentC));
              data.put("Interest", NumberUtils.showMoney(interestC));
              data.put("Balance", NumberUtils.showMoney(balanceOut));
        
              String[] attrStr = {"Account_Number", "Interest_Rate", "Date_", 
                                  "Payment_Number","Actual_Amount_Paid",
                                  "Principal", "Interest","Balance"};
        
              try{
                // A failed insert is printed and skipped, so the later months are still written.
                ConfigureAttr.writeTextFToDB("PaymentSchedule", attrStr, data, null);
              } catch(Exception ex)   {  ex.printStackTrace(); }
          
        } // for i
   
    }
    
/*******************************************************************************************/    
    public static double calculatePayment(Date currentDate, Date endDate, double interest, double amount) { 
              
        Calendar cal = Calendar.getInstance();
        cal.setTime(currentDate);
   
   
        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(endDate);
   
        int nuOfMonths = 0;
        // Counts months by stepping endDate back one month until it is no longer after
        // currentDate, so a part month counts as a whole one. An end exactly three months ahead
        // gives 3; one day later gives 4. cal1.getTime returns new Date objects, so the caller's
        // endDate is unchanged.
        while(currentDate.before(endDate)) {
            nuOfMonths++;
            cal1.add(Calendar.MONTH, -1);
            endDate = cal1.getTime();
        }
   
        
        int numberOfPayments = nuOfMonths;
      
        SimpleDateFormat df = Utils.simpleDateFormat;
        
        String currentDateS="";
    
        int paymentNu=0;
        double currentSum = amount;
        double oldInterest = interest;
    
        if(currentDate!=null) currentDateS = df.format(currentDate);
        
        int num = numberOfPayments;
        
        // Same annuity payment as calculatePaymentSchedule, over the counted months.
        double paymentSum1 = interest==0 ? currentSum/num : currentSum*interest*Math.exp(interest*num/12)/(Math.exp(interest*num/12)-1)/12;
        double interest1 = interest;
        double paymentSum = paymentSum1;
        
        // Length of currentDate's month, the denominator of the first-month day weighting.
        int days = cal.getActualMaximum(Calendar.DAY_OF_MONTH);  // days in current month
        
        double balanceOutR = currentSum;
        double totalOutstanding = 0;
       
        cal.add(Calendar.MONTH, 1);
        Date date = cal.getTime();
        df.format(date);
        
        // Only the first month is evaluated. oldInterest equals interest here, so the blended
        // values equal the unblended ones and the day weighting has no net effect.
        double coef = interest/12;
        double balanceOut=0;
        double balanceOut1 = interest==0 ? currentSum-paymentSum : currentSum*Math.exp(coef) + 12*paymentSum*(1-Math.exp(coef))/interest;
        double balanceOut0 = oldInterest==0 ? currentSum-paymentSum : currentSum*Math.exp(coef) + 12*paymentSum*(1-Math.exp(coef))/oldInterest;
        int day = currentDate.getDate()-1;
        double paymentSum0 = oldInterest==0 ? currentSum/num : currentSum*oldInterest*Math.exp(oldInterest*num/12)/(Math.exp(oldInterest*num/12)-1)/12;
        
        balanceOut = (balanceOut0*day + balanceOut1*(days-day))/days;
        paymentSum = (paymentSum0*day + paymentSum1*(days-day))/days;
        interest1 = (oldInterest*day + interest*(days-day))/days;
        
        double interestC = balanceOut*interest1/12.0;
        double repaymentC = balanceOutR - balanceOut;
        balanceOutR = balanceOut;
        
        // Interest on the first closing balance plus the principal drop, which is the first
        // month's payment. With 1200 over 12 months at rate 0, this is 0 + 100 = 100.
        totalOutstanding = interestC + repaymentC;
            
        return totalOutstanding;
    }
    
/*******************************************************************************************/    
    public static double calculateTotalOutstanding(Date currentDate, Date endDate, double interest, double amount) { 
       
        // Takes the first-month payment and scales it by the months counted again below.
        double currentPayment = calculatePayment(currentDate, endDate, interest, amount);
        
        /*****************************************************/
        Calendar cal = Calendar.getInstance();
        cal.setTime(currentDate);
   
   
        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(endDate);
   
        int nuOfMonths = 0;
        while(currentDate.before(endDate)) {
            nuOfMonths++;
            cal1.add(Calendar.MONTH, -1);
            endDate = cal1.getTime();
        }
        
        // Multiplies by one less than the month count. For example, a payment of 100 over 12
        // months gives 1100.
        currentPayment *= nuOfMonths-1;
        
        return currentPayment;
    }

/*******************************************************************************************/    
    public static double calculateInterest(Date currentDate, Date endDate, double interest, double amount, String loanAccNu) {
        
        System.out.println(endDate.toString());
        Calendar cal = Calendar.getInstance();
        cal.setTime(currentDate);
   
        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(endDate);
   
        // Same month count as calculatePayment. After the loop, endDate is the last stepped date
        // not after currentDate, and the lookup below takes its month from it.
        int nuOfMonths = 0;
        while(currentDate.before(endDate)) {
            nuOfMonths++;
            cal1.add(Calendar.MONTH, -1);
            endDate = cal1.getTime();
        }
   
        System.out.println(endDate.toString());
        int numberOfPayments = nuOfMonths;
      
        SimpleDateFormat df = Utils.simpleDateFormat;
        
        String currentDateS="";
    
        int paymentNu=0;
        double currentSum = amount;
        double oldInterest = interest;
    
        if(currentDate!=null) currentDateS = df.format(currentDate);
        
        int num = numberOfPayments;
        
        double paymentSum1 = interest==0 ? currentSum/num : currentSum*interest*Math.exp(interest*num/12)/(Math.exp(interest*num/12)-1)/12;
        double interest1 = interest;
        double paymentSum = paymentSum1;
        
        int days = cal.getActualMaximum(Calendar.DAY_OF_MONTH);  // days in current month
        
        double balanceOutR = currentSum;
        double totalOutstanding = 0;
       
        cal.add(Calendar.MONTH, 1);
        Date date = cal.getTime();
        df.format(date);
        
        double coef = interest/12;
        double balanceOut=0;
        double balanceOut1 = interest==0 ? currentSum-paymentSum : currentSum*Math.exp(coef) + 12*paymentSum*(1-Math.exp(coef))/interest;
        double balanceOut0 = oldInterest==0 ? currentSum-paymentSum : currentSum*Math.exp(coef) + 12*paymentSum*(1-Math.exp(coef))/oldInterest;
        int day = currentDate.getDate()-1;
        double paymentSum0 = oldInterest==0 ? currentSum/num : currentSum*oldInterest*Math.exp(oldInterest*num/12)/(Math.exp(oldInterest*num/12)-1)/12;
        
        balanceOut = (balanceOut0*day + balanceOut1*(days-day))/days;
        paymentSum = (paymentSum0*day + paymentSum1*(days-day))/days;
        interest1 = (oldInterest*day + interest*(days-day))/days;
        
        // Interest for the first month on its closing balance. With 1200 at 0.12 over 12 months,
        // balanceOut is about 1105.41 and interestC about 11.05.
        double interestC = balanceOut*interest1/12.0;
        double repaymentC = balanceOutR - balanceOut;
        balanceOutR = balanceOut;
                
                totalOutstanding = NumberUtils.showMoneyD(interestC);
                
                // Without a loan account, the computed interest is returned as is.
                if(loanAccNu==null || loanAccNu.length()==0) return totalOutstanding;
                
                Hashtable<String, String> results = new Hashtable<>();
                // The lookup window runs from the first day of endDate's month up to, but not
                // including, the first day of the next month.
                cal.setTime(endDate); 
                cal.set(Calendar.DATE, 1);
                Date startDate = cal.getTime();
                System.out.println("START DATE ["+startDate.toString()+"]");
                cal.add(Calendar.MONTH, 1);
                endDate = cal.getTime();
                String endDateS = Utils.simpleDateFormat.format(endDate);
                String startDateS = Utils.simpleDateFormat.format(startDate);
                results.put("SUM", new String());
                
                // Sums debit amounts posted to the fixed account in the query, on transactions
                // whose debit account is the loan, within that month.
                String sql = " SELECT SUM(a.Amount) FROM TransactionAccInfoX a, TransactionInfo t "+ 
                             " WHERE a.TRANSACTION_ID=t.TRANSACTION_ID AND t.TRANSACTION_DATE>='"+startDateS+"' "+
                             " AND t.TRANSACTION_DATE<'"+endDateS+"' "+
                             " AND a.ACCOUNT_NUMBER='"+"6-6000"+"' AND t.Debit_Account='"+loanAccNu+"' AND a.Debit_or_Credit='Debit' "; 
                
                UseDB.selectUnique(sql, results);
                String amountPaid = results.get("SUM");
                double amountPaidD = NumberUtils.stringToMoney(amountPaid);
                // Interest already paid in that month is deducted from what is due.
                totalOutstanding -= amountPaidD;
                
                // A remainder of one cent or less counts as settled, so half a cent returns 0, and
                // so does a negative remainder from overpayment.
                if(totalOutstanding<=0.01) totalOutstanding = 0;
                
        return totalOutstanding;
    }    
    
}
