/*
 * Lists purchase-side order headers (Purchase Order, Bill, Purchase) in a sortable table, with a
 * bottom bar for choosing a date range and showing a money total. The range button calls
 * selectOrders. It builds a filter from the two date fields through selectOrdersPrepare and passes
 * it to refreshTheList, which appends the filter to the base query, stores it in refreshSql, lets
 * the parent reload and then shows the model's total in grossPanel. setupSorter builds the model
 * from refreshSql and wraps it in TransactionSorter, which decodes the status and type cells. The
 * setup button opens a column-mapping form whose choice returns through resetTableAttrs.
 */
package venice.view.order;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDesktopPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import kiwi.ui.DateChooserField;

import venice.db.UseDB;
import venice.model.order.Order;
import venice.utils.DatesPanel;
import venice.utils.JParentPanel;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.accounting.AccountingUtils;
import venice.utils.accounting.AuditUtils;
import venice.utils.accounting.TransactionUtils;
import venice.utils.csv.MapTableAttrsForm;
import venice.view.MainPane;
import venice.view.RenderedTable;
import venice.view.TableSorter;
import venice.view.TheDetails;
import venice.view.TheList;
import venice.view.TheTableModel;
import venice.view.graphs.GraphDetails;
import venice.view.pos.NumberPanel;
import venice.view.utils.ATable;
import venice.view.wrkOrder.TimesheetDetails;

public class OrderListPurchases  extends TheList {

	String bottomMarginS  = new String();
	/**
	 * Has no WHERE clause, so refreshTheListA can make the caller's condition the whole WHERE and
	 * match any order type.
	 */
	static String sqlStrS0 =  "" +
			"SELECT o.*, " +
			"o.DOCUMENT_TYPE AS Attachments, " +
			"o.APPROVAL_STATUS AS B2B " +
			"FROM OrdHeader o ";
	/**
	 * Already ends in a WHERE on the three purchase types, so refreshTheList can add further
	 * filters with " AND ".
	 */
	static String sqlStrS = "" +
			"SELECT o.*, " +
			"o.DOCUMENT_TYPE AS Attachments, " +
			"o.APPROVAL_STATUS AS B2B   " +
			"FROM OrdHeader o " +
			" WHERE o.Order_Type_Qualifier IN ('Purchase Order', 'Bill', 'Purchase')";
	/**
	 * Working query text, reset from sqlStrS by setupSqlStr on each refresh so that filters from
	 * earlier refreshes do not pile up.
	 */
	protected String str = "";	
	
	
	/**
	 * Created by setGrossField during setupBottomMargin; refreshTheList writes to it, so the
	 * bottom margin must be built before any refresh.
	 */
	NumberPanel grossPanel;
	/**
	 * Start and end bounds read by selectOrdersPrepare; a field with no date adds no bound.
	 */
	DateChooserField searchDField_1;
	DateChooserField searchDField_1a;
	
	/**
	 * Last details window opened; getTheDetails disposes it before replacing it, so only one is
	 * held.
	 */
	GraphDetails details;
	
	public OrderListPurchases(String str, JDesktopPane desktop) {
		super(str, desktop);
		
	}

	public OrderListPurchases(String str, JDesktopPane desktop, JParentPanel details) {
		super(str, desktop, details);
	}

	protected void setupSqlStr() {
		str = sqlStrS;
	}
	
	protected void setupBottomMarginCaption(){
		String caption = PropNames.getS("bt_purchase_orders_caption");
		bottomMarginS = caption +"         ";

	}

	public void runUpdate() {
		selectOrders();
	}

	protected void setupBottomMargin(){
		Color backgroundColor = new Color(30, 30, 50);
		bottomMargin.setBackground(backgroundColor);
		bottomMargin.setForeground(new Color(0, 0, 0));
		setupBottomMarginCaption();
		JButton button = new JButton(PropNames.getS("bt_from_to"));
		button.setBackground(backgroundColor);
		button.setForeground(Color.white);
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				selectOrders();
			}
		});
		DatesPanel panelBlank = new DatesPanel(this, 4, backgroundColor, backgroundColor, Color.WHITE);
		searchDField_1 = panelBlank.getSearchDField_1();
		searchDField_1a = panelBlank.getSearchDField_1a();

		JPanel dummyPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		dummyPanel.setBackground(backgroundColor);
		dummyPanel.add(new JLabel("      "));
		dummyPanel.add(button);
		dummyPanel.add(panelBlank);
		
		dummyPanel.add(new JLabel("      "));
		// setGrossField assigns grossPanel, which the next line relies on.
		setGrossField(dummyPanel);
		dummyPanel.add(grossPanel);
		panelBlank.setCal(6, true);
		bottomMargin.add(dummyPanel, BorderLayout.CENTER);
		
		JButton logo = new JButton();
		Utils.specifyButtonScaled(this, logo,  27, 27, "ic_setup.png", "ci.gif", "ci.gif", 8);
		logo.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				tableSetup();
			}
		});
		
		JPanel dummyPanel1 = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		dummyPanel1.setBackground(backgroundColor);
		dummyPanel1.add(logo);
		dummyPanel1.add(new JLabel(" "));
		bottomMargin.add(dummyPanel1, BorderLayout.EAST);
	}

	protected void setGrossField(JPanel panel){
		grossPanel = NumberPanel.createMoneyPanel(panel, 150, 25);
		grossPanel.setColor(Color.GREEN);
		grossPanel.setBackground(new Color(0, 0, 0));
		grossPanel.setTheFont(new Font("Arial", Font.BOLD, 22));
	}

	JComboBox createOrderStatusB(){
		JComboBox orderStatus = new JComboBox();
		orderStatus.setBackground(new Color(30, 30, 50));
		orderStatus.setForeground(Color.WHITE);
		orderStatus.addItem("");
		orderStatus.addItem(AccountingUtils.STATUS_INPROGRESS_L);
		orderStatus.addItem(AccountingUtils.STATUS_DELIVRED_L);
		orderStatus.addItem(AccountingUtils.STATUS_PAID_L);
		
		return orderStatus;
	}
	

	/**
	 * Joins conditions with AND, where type names the date column. For example, with only a start
	 * date and no status or type, it gives " o.ORDER_DATE >= '<date>' AND  o.Order_Type_Qualifier
	 * IN (...)"; with no dates, only the IN clause remains.
	 */
	String selectOrdersPrepare(String type, String orderTypeS, String orderStatusS){
		String sql = "";
		SimpleDateFormat df = Utils.simpleDateFormat;
		String dateStr = new String();
		String dateStrEnd = new String();
		Date date = searchDField_1.getDate();
		if (date != null){
			if (sql.length() > 0) sql += " AND ";
			dateStr = df.format(date);
			sql +=  " o." + type + " >= '" + dateStr + "'";
		}
		date = searchDField_1a.getDate();
		if (date != null){
			if (sql.length() > 0) sql += " AND ";
			dateStrEnd = df.format(date);
			sql +=  " o." + type + " <= '" + dateStrEnd + "'";
		}
		
		if (orderStatusS != null && orderStatusS.length() > 0){
			if (sql.length() > 0) sql += " AND ";
			sql +=  " o.Processing_State='"  + orderStatusS + "'";
		}
		
		// AND is added only after an earlier condition, and a type clause always follows, so the
		// result is never empty and never ends in AND.
		if (sql.length() > 0) sql += " AND ";
		if (orderTypeS != null && orderTypeS.length() > 0){
			sql +=  " o.Order_Type_Qualifier='"  + orderTypeS + "'";
		}	
		else {
			sql +=  " o.Order_Type_Qualifier IN ('Purchase Order', 'Purchase', 'Bill') ";
		}
		
		
		
		return sql;
	}
	/**
	 * Filters on ORDER_DATE with no type or status, so the default three purchase types apply.
	 */
	void selectOrders(){
		String sql = selectOrdersPrepare("ORDER_DATE", null, null);
		
		refreshTheList(sql);
	}

	public ATable createTable() {
		return new RenderedTable(sorter) {

			// Gives every column the same line renderer with dark-blue text on beige.
			public void updateRenderers() {
				Color color = new Color(210, 200, 180);
				Color fcolor = new Color(0, 0, 125);
				TableColumnModel colModel = getColumnModel();
				for (int i = 0; i < (colModel.getColumnCount()); i++) {
					TableColumn column = colModel.getColumn(i);
					column.setCellRenderer(new LineCellRenderer(fcolor, color, 2));
				}
			}

		};
	}

	class TransactionSorter extends TableSorter{

		public TransactionSorter(TheTableModel tableModel) {
			super(tableModel);
		}

		/**
		 * Finds the status column by "Processing State", falling back to "Status", and the type
		 * column by "Order Type Qualifier". It decodes those cells through AccountingUtils and
		 * returns the raw model value for the rest. A header that is not found gives -1, which
		 * never matches a column. A negative row or column returns null.
		 */
		public Object getValueAt(int row, int column) {
			if (row >= 0 && column >= 0){
				Vector<String> header =tableModel.getColumnNames();
				String status = "Status";
				String status1 = "Processing State";
				String orderTypeQualifier = "Order Type Qualifier";
				String val;

				int statusI = header.indexOf(status1);
				if (statusI == -1)
					statusI = header.indexOf(status);
				
				int orderTypeI = header.indexOf(orderTypeQualifier);
				
				if (column == statusI){
					val = (String)tableModel.getValueAt(modelIndex(row), column);
					val = AccountingUtils.decodeInvoiceStatus(val);
					return val;
				}
				
				if (column == orderTypeI){
					val = (String)tableModel.getValueAt(modelIndex(row), column);
					val = AccountingUtils.decodeInvoiceType(val);
					return val;
				}
				
				return tableModel.getValueAt(modelIndex(row), column);
			}
			else
				return null;
		}
	}

	/**
	 * Omitted fields are upper-case column names, and the defaults are the current columns
	 * upper-cased to match them. The map links DOCUMENT_TYPE and APPROVAL_STATUS to the
	 * Attachments and B2B aliases used in both SELECT strings.
	 */
	protected void tableSetup(){
		String[] omitedFieldsS = { "ORDER_NUMBER","FUNCTION_", "ORDER_ID",
				"STOCK", "LOCATION", "POREFERENCE", "TAXINCLUDED", "COST",
				"COMMENCEMENT_DATE", "COMPLETION_DATE", "TOTAL_PRICE",  "ORDER_TYPE_QUALIFIER",
				"DOCUMENT_TYPE", "APPROVAL_STATUS",
				"NAME", "DESCRIPTION", "PRIORITY", "PROCESSING_STATE"};
		Vector<String> omitedFields = new Vector<String>();
		for (String entry : omitedFieldsS){
			omitedFields.add(entry);
		}

		Vector<String> defaultFields = new Vector<String>();
		Vector<String> fields = theTableModel.getColumnNames();
		for (String entry : fields){
			entry = entry.toUpperCase();
			defaultFields.add(entry);
		}

		Vector<String> inV = UseDB.getTableAttrs("OrdHeader");
		inV.add("Attachments");		
		inV.add("B2B");		
		Hashtable<String, String> map = new Hashtable<String, String>();
		map.put("DOCUMENT_TYPE", "Attachments");
		map.put("APPROVAL_STATUS", "B2B");
		MapTableAttrsForm form = new MapTableAttrsForm(this, "OrdHeader", inV, omitedFields, defaultFields, map);
		desktop.add(form, MainPane.TOOLLAYER);
		form.setVisible(true);
	}
	
	@Override
	public void resetTableAttrs(Vector<String> attrs){
		Vector<String> vals = new Vector<String>();
		vals.add("Order_Number");
		vals.add("Total_Price");
		for (String entry : attrs){
			vals.add(entry);
		}
		vals.add("Processing_State");
		vals.add("Order_Type_Qualifier");
		
		String[] valsS = new String[0];

		valsS = vals.toArray(valsS);
		
		OrderTableModel.cNames = valsS;
		
		refreshTheList();
	}


	
	@Override
	protected void setupSorter(){

		if (refreshSql.length() == 0) 
			theTableModel = new OrderTableModel(); 
		else 
			theTableModel = new OrderTableModel(refreshSql); 

		sorter = new TransactionSorter(theTableModel); 
	}


	/**
	 * Reads the record id from column 0 of the sorted view and loads the Order to choose a form. A
	 * "Timesheet" order opens TimesheetDetails; any other type opens PurchaseOrderDetails with
	 * that type.
	 */
	protected TheDetails getTheDetails(int selectedRow) {
		recordId = (String)sorter.getValueAt(selectedRow, 0);
		
		Order order = Order.importFromDB(recordId);
		String type = order.getOrderType();
		
		if (details != null)
			details.dispose();
	
		if (type.equals("Timesheet")){
			details = new TimesheetDetails("",  this, recordId);	
		}
		else
			details = new PurchaseOrderDetails(type, this, recordId);
		
		return details;

	}

	/**
	 * setupSqlStr first restores the purchase-only base query, then a non-empty filter is
	 * appended. Because selectOrdersPrepare always adds a type clause, the types are restricted
	 * twice. After the reload, the model's total amount is shown in grossPanel.
	 */
	public void refreshTheList(String sql){
		setupSqlStr();
		if (sql != null && sql.length() > 0)
			str += " AND " + sql;
		refreshSql = str;
		super.refreshTheList();
		double totalS = theTableModel.getTotalAmount();
		grossPanel.setValueV(totalS);
	}

	/**
	 * @param sql - additional query text
	 */
	public void refreshTheListA(String sql){
		// An empty condition falls back to refreshTheList, which restores the purchase-only query
		// and the total. Otherwise the condition becomes the whole WHERE over sqlStrS0, the query
		// is printed, and the total is blanked rather than recomputed.
		if (sql == null || sql.length() == 0){
			refreshTheList(sql);
			return;
		}
		// This local str shadows the field, so the field is left unchanged.
		String str = sqlStrS0  + " WHERE " + sql;
		refreshSql = str;
		System.out.println(refreshSql);
		super.refreshTheList();
		grossPanel.setText("");
	}


	/**
	 * With auditing on, the sale is only cancelled and the parent's row deletion is skipped;
	 * otherwise the sale is deleted and the parent removes the row.
	 */
	protected void deleteTheRecord(){
		recordId = (String)sorter.getValueAt(selectedRow,  0);
		if (AuditUtils.isAudit())
			TransactionUtils.cancelSale(recordId, true);
		else {
			TransactionUtils.deleteSale(recordId, true, false);
			super.deleteTheRecord();
		}
	}

	/**
	 * Follows the same audit branch and, in both cases, also deletes the AccPaymentItem rows whose
	 * COMMENT equals the record id.
	 */
	public void deleteTheRecord(String recordId){
		if (AuditUtils.isAudit()) {
			TransactionUtils.cancelSale(recordId, true);

			String query = "DELETE FROM AccPaymentItem WHERE COMMENT='" + recordId + "'";
			UseDB.getInstance(Utils.dbName);
			UseDB.updateUnique(query, null);
		}
		else {

			TransactionUtils.deleteSale(recordId, true, false);

			String query = "DELETE FROM AccPaymentItem WHERE COMMENT='" + recordId + "'";
			UseDB.getInstance(Utils.dbName);
			UseDB.updateUnique(query, null);

			super.deleteTheRecord(recordId);

		}
	}


}
