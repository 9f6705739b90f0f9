-- The tables and columns that the program names. Dates are yyyy-MM-dd text.
CREATE TABLE IF NOT EXISTS Settings (Name VARCHAR(100) PRIMARY KEY, Setting_Value VARCHAR(255));
INSERT INTO Settings SELECT 'Inventory Processing', 'Average Cost' WHERE NOT EXISTS
  (SELECT 1 FROM Settings WHERE Name='Inventory Processing');
INSERT INTO Settings SELECT 'Audit', 'No' WHERE NOT EXISTS (SELECT 1 FROM Settings WHERE Name='Audit');

CREATE TABLE IF NOT EXISTS CatProduct (Product_Number VARCHAR(50) PRIMARY KEY, Name VARCHAR(255),
  Cost DECIMAL(20,2), Cost_tax_inclusive VARCHAR(3), Tax VARCHAR(20));
CREATE TABLE IF NOT EXISTS StockItem (Product_ID VARCHAR(50), Location VARCHAR(50) DEFAULT 'Central',
  Quantity_Total DECIMAL(20,2), Quantity_Available DECIMAL(20,2));
CREATE TABLE IF NOT EXISTS StockHistory (Product_ID VARCHAR(50), Change_Type VARCHAR(50), Reference VARCHAR(255),
  Date_ VARCHAR(10), Quantity_Changed VARCHAR(30), Comment VARCHAR(255), Changed_By VARCHAR(50), Location VARCHAR(50));

CREATE TABLE IF NOT EXISTS OrdHeader (Order_Number VARCHAR(50) PRIMARY KEY, Order_Type_Qualifier VARCHAR(50),
  Processing_State VARCHAR(50), Order_Date VARCHAR(10), Delivery_Date VARCHAR(10), Total_Price DECIMAL(20,2),
  Name VARCHAR(255), Description VARCHAR(255), Priority VARCHAR(20), Document_Type VARCHAR(100),
  Approval_Status VARCHAR(50));
CREATE TABLE IF NOT EXISTS OrderInventory (Order_Number VARCHAR(50), Product_ID VARCHAR(50),
  Quantity DECIMAL(20,2), Price DECIMAL(20,2), Cost DECIMAL(20,2));
CREATE TABLE IF NOT EXISTS AccPaymentItem (Comment VARCHAR(255), Amount DECIMAL(20,2));

CREATE TABLE IF NOT EXISTS AccountInfo (Account_Number VARCHAR(50) PRIMARY KEY, Account_Name VARCHAR(255),
  Classification VARCHAR(50));
CREATE SEQUENCE IF NOT EXISTS Transaction_Seq;
CREATE TABLE IF NOT EXISTS TransactionInfo (Transaction_ID VARCHAR(50) PRIMARY KEY, Transaction_Date VARCHAR(10),
  Debit_Account VARCHAR(50), Credit_Account VARCHAR(50), Debit DECIMAL(20,2), Credit DECIMAL(20,2),
  Classification VARCHAR(50), State VARCHAR(50), Conducted_By VARCHAR(100), Comment VARCHAR(255),
  Description VARCHAR(255), Order_Number VARCHAR(50));
CREATE TABLE IF NOT EXISTS TransactionAccInfoX (Transaction_ID VARCHAR(50), Account_Number VARCHAR(50),
  Amount DECIMAL(20,2), Debit_or_Credit VARCHAR(6));

CREATE TABLE IF NOT EXISTS AccountInvestments (Account_Number VARCHAR(50) PRIMARY KEY, Account_Name VARCHAR(255),
  Account_Type VARCHAR(50), Balance_Current DECIMAL(20,2), Balance_Opened DECIMAL(20,2), Interest DECIMAL(20,4),
  Term INT, Term_Type VARCHAR(10), Date_Opened VARCHAR(10), Account_Keeping_Fee DECIMAL(20,2),
  Fee_Paid DECIMAL(20,2));
CREATE TABLE IF NOT EXISTS AccInvestmentsX (Investments_Acc_Number VARCHAR(50), Account_Number VARCHAR(50));
CREATE TABLE IF NOT EXISTS PaymentSchedule (Account_Number VARCHAR(50), Interest_Rate DECIMAL(20,4),
  Date_ VARCHAR(10), Payment_Number INT, Actual_Amount_Paid DECIMAL(20,2), Principal DECIMAL(20,2),
  Interest DECIMAL(20,2), Balance DECIMAL(20,2));
CREATE TABLE IF NOT EXISTS AssetDeppreciation (Account_Number VARCHAR(50), Date_ VARCHAR(10),
  Depreciation DECIMAL(20,2));
CREATE TABLE IF NOT EXISTS InvestmentsTransactionInfo (Debit_Account VARCHAR(50), Credit_Account VARCHAR(50),
  Amount DECIMAL(20,2));
CREATE TABLE IF NOT EXISTS AccInvestmentsTransactionX (Account_Number VARCHAR(50), Transaction_ID VARCHAR(50));
CREATE TABLE IF NOT EXISTS AccountInvestmentsHistory (Acc_Number VARCHAR(50), Date_ VARCHAR(10),
  Balance DECIMAL(20,2));
CREATE TABLE IF NOT EXISTS CashTransactionInfo (Account VARCHAR(50), Credit_Account VARCHAR(50),
  Credit DECIMAL(20,2), Transaction_Date VARCHAR(10), Classification VARCHAR(50));
CREATE TABLE IF NOT EXISTS ScheduledPayment (Account VARCHAR(50), Amount DECIMAL(20,2));
