/*
 * Builds a read-only screen for one shipment: a header panel of shipment fields and two audit
 * tables, one for changes to the shipment and one for changes to its shipment lines. The
 * constructor keeps the input element, builds every widget, attaches the binding definitions to
 * the widgets as data, creates the page behavior, and then lays out the whole tree. The bindings
 * must come after the widgets, because each table's column-binding array is sized from its live
 * column count and each definition is stored on an existing control. The column label providers
 * call the page behavior to produce their text. Each table selects changed audit Attribute nodes
 * from the "AuditList" model, split by the audited table name.
 */
package com.pelmevel.pca.sop.rcp.tasks.outboundexecution.viewshipmentaudit.wizardpages;

import com.pelmevel.pca.sop.rcp.ui.util.SOPUIUtil;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.IYRCTableColorProvider;
import com.pelmevel.yfc.rcp.IYRCTableColumnTextProvider;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;
import com.pelmevel.yfc.rcp.YRCTextBindingData;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Text;
import org.w3c.dom.Element;

/**
 * 
 * This screens shows the details of shipment changes.
 */

public class SOPShipmentAudit extends Composite implements IYRCComposite{

// ----------------------------------------------------------------------------
// Form Specific variable

	public static final String FORM_ID = "com.pelmevel.pca.sop.rcp.tasks.outboundexecution.viewshipmentaudit.wizardpages.SOPShipmentAudit";
	/**
	 * Null until setWizBehavior is called from outside; getWizardBehavior returns whatever was
	 * last set.
	 */
	private YRCWizardBehavior wizBehavior;
	/**
	 * Created in the constructor only after all binding definitions are attached to the widgets.
	 * The anonymous label providers read this field when they are called, not when they are built,
	 * so they may reference it before it is assigned.
	 */
	private SOPShipmentAuditBehavior myBehavior;

// ----------------------------------------------------------------------------
// System Defined Controls

	// System defined Layouts
	private Composite pnlRoot = null;

	// System defined Panels
	private Composite pnlShipmentDet = null;

	/**
	 * Holds the shipment-level audit table together with its header.
	 */
	private Composite pnlShipmentAudit = null;

	/**
	 * Holds the shipment-line audit table together with its header.
	 */
	private Composite pnlLineAudit = null;

	/**
	 * Right-aligned row panel at the bottom of the root; no child controls are added to it here.
	 */
	private Composite pnlScreenControl = null;

	// System defined Labels
	private Label lblShipmentNo = null;
	
	// System defined Text
	private Text txtShipmentNo = null;

	// System defined Labels
	private Label lblOrderNo = null;
	
	// System defined Text
	private Text txtOrderNo = null;

	// System defined Labels
	private Label lblStatus = null;
	
	// System defined Text
	private Text txtStatus = null;

	// System defined Labels
	private Label lblCustomer = null;
	
	// System defined Text
	private Text txtCustomerName = null;

	// System defined Labels
	private Label lblBillTo = null;
	
	// System defined Text
	private Text txtBillTo = null;

	// System defined Labels
	private Label lblNotificationDate = null;
	
	// System defined Text
	private Text txtNotificationDate = null;
	
	// System defined Tables
	private Table tblShipmentAudit = null;
	
	/**
	 * The line audit table, whose column order must match the clm indices in
	 * setBindingForLineAudit.
	 */
	private Table tblLineAudit = null;
	
// ----------------------------------------------------------------------------
// Private Variables

    private Element elemShipment = null;
    
// ----------------------------------------------------------------------------
// Class Constructor and Initialization
	/**
	 * Standard Wizard/Dialog Page Constructor
	 * 
	 * @param parent
	 * @param style
	 * @param inputObject
	 *            Used to pass any custom object from wizard/dialog startup.
	 */
	public SOPShipmentAudit(Composite parent, int style, Object inputObject) {
		super(parent, style);
        // Runs before any widget exists. A non-Element input throws ClassCastException here, and a
        // null input is simply stored.
        setElemShipment(inputObject);
		// Must come before setBindingForComponents, because the bindings read column counts from
		// the tables and call setData on the text fields; without the widgets they would fail with
		// a NullPointerException.
		initialize();
		setBindingForComponents();
		// Built after the bindings so that every binding definition is already stored on its
		// widget when the behavior is constructed.
		myBehavior = new SOPShipmentAuditBehavior(this,FORM_ID);
		// Relayouts pnlRoot and all its descendants now that every control and header exists.
		pnlRoot.layout(true, true);
	}

// ----------------------------------------------------------------------------
// Setter and  Getter Methods for various Binding Data
	
	private void setBindingForComponents() {
		// Texts first, then tables; the two are independent, and each only needs its own widgets
		// to exist.
		setBindingForTexts();
		setBindingForTables();
	}

	private void setBindingForTables() {
		setBindingForShipmentAudit();
		setBindingForLineAudit();
	}

	/** 
	 * This method sets the binding for Line Audit table.
	 */
	private void setBindingForLineAudit() {
		{
			YRCTableBindingData tableBindingData = new YRCTableBindingData();

			// Turns on filtering for the table as a whole; clm[1] below also enables it per
			// column.
			tableBindingData.setFilterReqd(true);
			
			// Sized from the eight columns built in createTblLineAudit, and indexes 0 to 7 are
			// filled below. A binding for an index beyond the column count throws
			// ArrayIndexOutOfBoundsException, and an added column without a binding leaves a null
			// slot.
			YRCTblClmBindingData clm[] = new YRCTblClmBindingData[tblLineAudit.getColumnCount()];

			clm[0] = new YRCTblClmBindingData();
			// The column text comes from the label provider, which hands the row element to the
			// page behavior; the attribute binding is still set for the column.
			clm[0].setAttributeBinding("Audit/@Modifyts");
			clm[0].setLabelProvider(new IYRCTableColumnTextProvider(){
				public String getColumnText(Element element) {
					return myBehavior.formatModifyts(element);
				}
			});
			clm[0].setColumnBinding("Date");
			clm[0].setSortReqd(true);
			clm[0].setName("tbdContext");

			clm[1] = new YRCTblClmBindingData();
			clm[1].setAttributeBinding("Audit/@Modifyuserid");
			clm[1].setLabelProvider(new IYRCTableColumnTextProvider(){
				public String getColumnText(Element element) {
					return myBehavior.formatModifyuserid(element);
				}
			});
			clm[1].setColumnBinding("Modified_By");
			clm[1].setName("tbcModBy");
			clm[1].setSortReqd(true);
			clm[1].setFilterReqd(true);

			clm[2] = new YRCTblClmBindingData();
			// The line table uses this relative path for the audit type, while the shipment table
			// uses Audit/AuditDetail/@AuditType.
			clm[2].setAttributeBinding("AuditDetail/@AuditType");
			clm[2].setLabelProvider(new IYRCTableColumnTextProvider(){
				public String getColumnText(Element element) {					
					return myBehavior.formatAuditType(element);
				}
			});
			clm[2].setColumnBinding("Audit Type");
			clm[2].setName("tbcContext");
			clm[2].setSortReqd(true);

			clm[3] = new YRCTblClmBindingData();
			// Columns 3 to 5 have no label provider, so their text is the Name, OldValue and
			// NewValue attributes of the Attribute row itself.
			clm[3].setAttributeBinding("Name");
			clm[3].setColumnBinding("Modification");
			clm[3].setName("tbcModification");
			clm[3].setSortReqd(true);

			clm[4] = new YRCTblClmBindingData();
			clm[4].setAttributeBinding("OldValue");
			clm[4].setColumnBinding("OldValue");
			clm[4].setName("tbcOldValue");
			clm[4].setSortReqd(true);

			clm[5] = new YRCTblClmBindingData();
			clm[5].setAttributeBinding("NewValue");
			clm[5].setColumnBinding("NewValue");
			clm[5].setName("tbcNewValue");
			clm[5].setSortReqd(true);

			clm[6] = new YRCTblClmBindingData();
			clm[6].setAttributeBinding("Audit/@ReasonCode");
			clm[6].setLabelProvider(new IYRCTableColumnTextProvider(){
				public String getColumnText(Element element) {					
					return myBehavior.formatReasonCode(element);
				}
			});
			clm[6].setColumnBinding("ReasonCode");
			clm[6].setName("tbcReasonCode");
			clm[6].setSortReqd(true);

			clm[7] = new YRCTblClmBindingData();
			clm[7].setAttributeBinding("@ReasonText");
			clm[7].setLabelProvider(new IYRCTableColumnTextProvider(){
				public String getColumnText(Element element) {					
					return myBehavior.formatReasonText(element);
				}
			});
			clm[7].setColumnBinding("ReasonText");
			clm[7].setName("tbcReasonText");
			clm[7].setSortReqd(true);

			// Ignores both the row object and the column index, so every cell gets the same
			// non-editable theme.
			tableBindingData.setColorProvider(new IYRCTableColorProvider(){
				public String getColorTheme(Object obj,int columnIndex) {
					return "NonEditableCell";
				}
			});

		    tableBindingData.setKeyNavigationRequired(true);
			// The array order decides which binding serves which column: clm[i] drives the i-th
			// TableColumn created in createTblLineAudit.
			tableBindingData.setTblClmBindings(clm);
			// Allows for sorting the rows of the table
			tableBindingData.setSortRequired(true);
			// Rows are Attribute nodes under audits whose TableName is YFS_SHIPMENT_LINE. A node
			// is kept only when OldValue differs from NewValue and its Name is not one of the
			// bookkeeping names listed. For example, Name="Quantity" OldValue="5" NewValue="3" is
			// shown, but the same values with Name="Modifyts", or OldValue="5" NewValue="5", are
			// dropped. Under XPath rules, a node that lacks either OldValue or NewValue fails the
			// != test and is also dropped.
			tableBindingData.setSourceBinding("AuditList:AuditList/Audit[@TableName='YFS_SHIPMENT_LINE']/AuditDetail/Attributes/Attribute[@OldValue!=@NewValue and @Name!='Action' and @Name!='Modifyuserid' and @Name!='Modifyprogid' and @Name!='Modifyts' and @Name!='OriginalQuantity']");
			tableBindingData.setName("tbdLineAudit");

			// The key string must stay exactly as written, because it is the name under which the
			// binding definition is stored on the widget.
			tblLineAudit.setData("YRCTableBindingDefination", tableBindingData);
		}

	}

	/** 
	 * This method sets the binding for Shipment Audit table.
	 */
	private void setBindingForShipmentAudit() {
		{
			YRCTableBindingData tableBindingData = new YRCTableBindingData();

			tableBindingData.setFilterReqd(true);
			
			// Same sizing rule as the line table: createTblShipmentAudit builds eight columns,
			// matching indexes 0 to 7.
			YRCTblClmBindingData clm[] = new YRCTblClmBindingData[tblShipmentAudit.getColumnCount()];

			clm[0] = new YRCTblClmBindingData();
			clm[0].setAttributeBinding("Audit/@Modifyts");
			clm[0].setLabelProvider(new IYRCTableColumnTextProvider(){
				public String getColumnText(Element element) {
					return myBehavior.formatModifyts(element);
				}
			});
			clm[0].setColumnBinding("Date");
			clm[0].setName("tbdContext");
			clm[0].setSortReqd(true);
			// Unlike the line table, filtering here is enabled on the date column, not on the
			// modified-by column.
			clm[0].setFilterReqd(true);

			clm[1] = new YRCTblClmBindingData();
			clm[1].setAttributeBinding("Audit/@Modifyuserid");
			clm[1].setLabelProvider(new IYRCTableColumnTextProvider(){
				public String getColumnText(Element element) {
					return myBehavior.formatModifyuserid(element);
				}
			});
			clm[1].setColumnBinding("Modified_By");
			clm[1].setName("tbcModBy");
			clm[1].setSortReqd(true);

			clm[2] = new YRCTblClmBindingData();
			clm[2].setAttributeBinding("Audit/AuditDetail/@AuditType");
			clm[2].setLabelProvider(new IYRCTableColumnTextProvider(){
				public String getColumnText(Element element) {
					return myBehavior.formatAuditType(element);
				}
			});
			clm[2].setColumnBinding("Audit Type");
			clm[2].setName("tbcContext");
			clm[2].setSortReqd(true);

			clm[3] = new YRCTblClmBindingData();
			clm[3].setAttributeBinding("Name");
			clm[3].setColumnBinding("Modification");
			clm[3].setName("tbcModification");
			clm[3].setSortReqd(true);

			clm[4] = new YRCTblClmBindingData();
			clm[4].setLabelProvider(new IYRCTableColumnTextProvider(){
				public String getColumnText(Element element) {					
					// Old and new values are resolved by the behavior's evaluateDynamicBinding,
					// keyed by a column identifier, instead of being read straight from the
					// attribute. This lets shipment fields be shown as display values.
					return myBehavior.evaluateDynamicBinding("tbcShipmentOldValue", element);
				}
			});
			clm[4].setColumnBinding("OldValue");
			clm[4].setAttributeBinding("OldValue");
			clm[4].setName("tbcOldValue");
			// Marks the column's value for database localization, in addition to the label
			// provider.
			clm[4].setDbLocaliseReqd(true);
			clm[4].setSortReqd(true);

			clm[5] = new YRCTblClmBindingData();
			clm[5].setLabelProvider(new IYRCTableColumnTextProvider(){
				public String getColumnText(Element element) {					
					return myBehavior.evaluateDynamicBinding("tbcShipmentNewValue", element);
				}
			});
			clm[5].setColumnBinding("NewValue");
			clm[5].setAttributeBinding("NewValue");
			clm[5].setDbLocaliseReqd(true);
			clm[5].setName("tbcNewValue");
			clm[5].setSortReqd(true);

			clm[6] = new YRCTblClmBindingData();
			clm[6].setLabelProvider(new IYRCTableColumnTextProvider(){
				public String getColumnText(Element element) {					
					// The reason columns in this table also set a plain attribute binding
					// (ReasonCode, ReasonText), while the line table binds them through
					// Audit/@ReasonCode and @ReasonText.
					return myBehavior.formatReasonCode(element);
				}
			});
			clm[6].setColumnBinding("ReasonCode");
			clm[6].setAttributeBinding("ReasonCode");
			clm[6].setName("tbcReasonCode");
			clm[6].setSortReqd(true);

			clm[7] = new YRCTblClmBindingData();
			clm[7].setLabelProvider(new IYRCTableColumnTextProvider(){
				public String getColumnText(Element element) {					
					return myBehavior.formatReasonText(element);
				}
			});
			clm[7].setColumnBinding("ReasonText");
			clm[7].setAttributeBinding("ReasonText");
			clm[7].setName("tbcReasonText");
			clm[7].setSortReqd(true);

			tableBindingData.setColorProvider(new IYRCTableColorProvider(){
				public String getColorTheme(Object obj,int columnIndex) {
					return "NonEditableCell";
				}
			});

		    tableBindingData.setKeyNavigationRequired(true);
			tableBindingData.setTblClmBindings(clm);
			// Allows for sorting the rows of the table
			tableBindingData.setSortRequired(true);
			// The complement of the line table's filter: TableName != YFS_SHIPMENT_LINE, so each
			// audit with a TableName feeds exactly one of the two tables. An Audit with no
			// TableName attribute fails both the = and the != test under XPath rules and appears
			// in neither table. This list excludes StatusDate instead of OriginalQuantity.
			tableBindingData.setSourceBinding("AuditList:AuditList/Audit[@TableName!='YFS_SHIPMENT_LINE']/AuditDetail/Attributes/Attribute[@OldValue!=@NewValue and @Name!='Action' and @Name!='Modifyuserid' and @Name!='Modifyprogid' and @Name!='Modifyts' and @Name!='StatusDate']");
			tableBindingData.setName("tbdShipmentAudit");

			// Stored under the same data key the line table uses.
			tblShipmentAudit.setData("YRCTableBindingDefination", tableBindingData);
		}

	}

	private void setBindingForTexts() {
		{
			YRCTextBindingData tbdShipmentNo = new YRCTextBindingData();
			tbdShipmentNo.setName("tbdShipmentNo");
			// The "Shipment:" prefix names the model namespace that the path is evaluated against.
			tbdShipmentNo.setSourceBinding("Shipment:Shipment/@ShipmentNo");
			txtShipmentNo.setData("YRCTextBindingDefination", tbdShipmentNo);
		}
		{
			YRCTextBindingData tbdOrderNo = new YRCTextBindingData();
			tbdOrderNo.setName("tbdOrderNo");
			// The path goes through ShipmentLine, so it can match one node per shipment line,
			// while the field shows a single value.
			tbdOrderNo.setSourceBinding("Shipment:Shipment/ShipmentLines/ShipmentLine/@OrderNo");
			txtOrderNo.setData("YRCTextBindingDefination", tbdOrderNo);
		}
		{
			YRCTextBindingData tbdStatus = new YRCTextBindingData();
			tbdStatus.setName("tbdStatus");
			tbdStatus.setSourceBinding("Shipment:Shipment/Status/@Description");
			txtStatus.setData("YRCTextBindingDefination", tbdStatus);
		}
		{
			YRCTextBindingData tbdCustomerName = new YRCTextBindingData();
			tbdCustomerName.setName("tbdCustomerName");
			// Two semicolon-separated paths feed one field, last name then first name, and the
			// CustomerName key is set alongside them for composing the displayed text.
			tbdCustomerName.setSourceBinding("Shipment:Shipment/ToAddress/@LastName;/Shipment/ToAddress/@FirstName");
			tbdCustomerName.setKey("CustomerName");
			txtCustomerName.setData("YRCTextBindingDefination", tbdCustomerName);
		}
		{
			YRCTextBindingData tbdBillTo = new YRCTextBindingData();
			tbdBillTo.setName("tbdBillTo");
			tbdBillTo.setSourceBinding("Shipment:Shipment/BillToAddress/@AddressLine1");
			txtBillTo.setData("YRCTextBindingDefination", tbdBillTo);
		}
		{
			YRCTextBindingData tbdNotificationDate = new YRCTextBindingData();
			tbdNotificationDate.setName("tbdNotificationDate");
			tbdNotificationDate.setSourceBinding("Shipment:Shipment/@Createts");
			// The DateTimeCreatets data type makes the raw Createts timestamp display as a
			// formatted date-time.
			tbdNotificationDate.setDataType("DateTimeCreatets");
			txtNotificationDate.setData("YRCTextBindingDefination", tbdNotificationDate);
		}
	}

	public Element getElemShipment() {
		return elemShipment;
	}
	
	public void setElemShipment(Object oInput) {
		// Unchecked cast, so any non-Element input throws ClassCastException, and null stays null.
		this.elemShipment = (Element)oInput;
	}
	
	public void setWizBehavior(YRCWizardBehavior wizBehavior) {
		this.wizBehavior = wizBehavior;
	}

	public SOPShipmentAuditBehavior getPageBehavior() {
		return this.myBehavior;
	}
	
	public YRCWizardBehavior getWizardBehavior() {
		return this.wizBehavior;
	}
	
	public String getFormId() {
		return FORM_ID;
	}
	
	public Composite getRootPanel() {
		return this.pnlRoot;
	}
	
	public IYRCPanelHolder getPanelHolder() {
		// This page supplies no panel holder.
		return null;
	}

	public String getHelpId() {
		// No help id is supplied for this page.
		return null;
	}
// ----------------------------------------------------------------------------
// Initialize Panel

	/**
	 * This method initializes the composite
	 * 
	 */
	private void initialize() {
		// FillLayout makes pnlRoot, the only child, fill this composite.
		setLayout(new FillLayout());
		createPnlRoot();
		// Only an initial size of 300 by 200; the parent's layout can override it.
		setSize(new Point(300, 200));
	}

	/**
	 * This method initializes pnlRoot
	 * 
	 */
	private void createPnlRoot() {
		// Tagged as a TaskComposite, like pnlScreenControl.
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setData("name", "pnlRoot");
		pnlRoot.setData("yrc:customType", "TaskComposite");
		GridLayout gridlayoutRoot = new GridLayout();
		gridlayoutRoot.numColumns = 1;
		pnlRoot.setLayout(gridlayoutRoot);
		// In the single-column grid, creation order is display order from top to bottom: details,
		// shipment audit, line audit, then screen controls.
		createPnlShipmentDet();
		createPnlShipmentAudit();
		createPnlLineAudit();
		createPnlScreenControl();
	}

	/**
	 * This method initializes pnlShipmentDet
	 * 
	 */
	private void createPnlShipmentDet() {
		// Each control gets its own GridData instance, because SWT does not allow one GridData to
		// be shared between controls.
		GridData gridData12 = new org.eclipse.swt.layout.GridData();
		gridData12.grabExcessHorizontalSpace = true;
		GridData gridData111 = new org.eclipse.swt.layout.GridData();
		gridData111.grabExcessHorizontalSpace = true;
		GridData gridData10 = new org.eclipse.swt.layout.GridData();
		gridData10.grabExcessHorizontalSpace = true;
		GridData gridData9 = new org.eclipse.swt.layout.GridData();
		gridData9.grabExcessHorizontalSpace = true;
		GridData gridData8 = new org.eclipse.swt.layout.GridData();
		gridData8.grabExcessHorizontalSpace = true;
		GridData gridData7 = new org.eclipse.swt.layout.GridData();
		gridData7.grabExcessHorizontalSpace = true;
		GridData gridData6 = new org.eclipse.swt.layout.GridData();
		gridData6.grabExcessHorizontalSpace = true;
		GridData gridData51 = new org.eclipse.swt.layout.GridData();
		gridData51.grabExcessHorizontalSpace = true;
		GridData gridData41 = new org.eclipse.swt.layout.GridData();
		gridData41.grabExcessHorizontalSpace = true;
		GridData gridData31 = new org.eclipse.swt.layout.GridData();
		gridData31.grabExcessHorizontalSpace = true;
		GridData gridData21 = new org.eclipse.swt.layout.GridData();
		gridData21.grabExcessHorizontalSpace = true;
		// Six columns hold three label and text pairs per row. Row one is Shipment No, Order No
		// and Status; row two is Customer, Bill To and Notification Date. Only the two row-leading
		// labels, gridData11 and gridData21, get the 5-pixel indent.
		gridData21.horizontalIndent = 5;
		GridData gridData11 = new org.eclipse.swt.layout.GridData();
		gridData11.grabExcessHorizontalSpace = true;
		gridData11.horizontalIndent = 5;
		GridLayout gridLayout10 = new org.eclipse.swt.layout.GridLayout();
		gridLayout10.numColumns = 6;
		gridLayout10.marginHeight = 1;
		gridLayout10.marginWidth = 1;
		GridData gridData = new org.eclipse.swt.layout.GridData();
		gridData.grabExcessHorizontalSpace = true;
		gridData.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
		gridData.grabExcessVerticalSpace = false;
		gridData.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		pnlShipmentDet = new Composite(pnlRoot, SWT.NONE);
		pnlShipmentDet.setData("name", "pnlShipmentDet");
		// The header receives 6, the same column count this panel's grid layout uses.
		SOPUIUtil.addPanelHeader(pnlShipmentDet, YRCPlatformUI.getString("View_Shipment_Detail_Pnl_Hdr_Title"),"lblPnlHdr","", 6);
		pnlShipmentDet.setLayoutData(gridData);
		pnlShipmentDet.setLayout(gridLayout10);
		lblShipmentNo = new Label(pnlShipmentDet, SWT.NONE);
		lblShipmentNo.setData("name", "lblShipmentNo");
		// Label text is set to these key-style strings as written; only the panel header title
		// goes through YRCPlatformUI.getString.
		lblShipmentNo.setText("Shipment_No");
		lblShipmentNo.setLayoutData(gridData11);
		txtShipmentNo = new Text(pnlShipmentDet, SWT.NONE);
		txtShipmentNo.setData("name", "txtShipmentNo");
		// All six text fields are read-only displays filled through their text bindings.
		txtShipmentNo.setEditable(false);
		txtShipmentNo.setLayoutData(gridData31);
		lblOrderNo = new Label(pnlShipmentDet, SWT.NONE);
		lblOrderNo.setText("Order_No");
		lblOrderNo.setData("name", "lblOrderNo");
		lblOrderNo.setLayoutData(gridData41);
		txtOrderNo = new Text(pnlShipmentDet, SWT.NONE);
		txtOrderNo.setData("name", "txtOrderNo");
		txtOrderNo.setEditable(false);
		txtOrderNo.setLayoutData(gridData51);
		lblStatus = new Label(pnlShipmentDet, SWT.NONE);
		lblStatus.setText("Status");
		lblStatus.setData("name", "lblStatus");
		lblStatus.setLayoutData(gridData6);
		txtStatus = new Text(pnlShipmentDet, SWT.NONE);
		txtStatus.setData("name", "txtStatus");
		txtStatus.setEditable(false);
		txtStatus.setLayoutData(gridData7);
		lblCustomer = new Label(pnlShipmentDet, SWT.NONE);
		lblCustomer.setText("Customer_Name");
		lblCustomer.setData("name", "lblCustomer");
		lblCustomer.setLayoutData(gridData21);
		txtCustomerName = new Text(pnlShipmentDet, SWT.NONE);
		txtCustomerName.setData("name", "txtCustomerName");
		txtCustomerName.setEditable(false);
		txtCustomerName.setLayoutData(gridData8);
		lblBillTo = new Label(pnlShipmentDet, SWT.NONE);
		lblBillTo.setText("Bill_To");
		lblBillTo.setData("name", "lblBillTo");
		lblBillTo.setLayoutData(gridData9);
		txtBillTo = new Text(pnlShipmentDet, SWT.NONE);
		txtBillTo.setData("name", "txtBillTo");
		txtBillTo.setEditable(false);
		txtBillTo.setLayoutData(gridData10);
		lblNotificationDate = new Label(pnlShipmentDet, SWT.NONE);
		lblNotificationDate.setText("Notification_Date");
		lblNotificationDate.setData("name", "lblNotificationDate");
		lblNotificationDate.setLayoutData(gridData111);
		txtNotificationDate = new Text(pnlShipmentDet, SWT.NONE);
		txtNotificationDate.setData("name", "txtNotificationDate");
		txtNotificationDate.setEditable(false);
		txtNotificationDate.setLayoutData(gridData12);
	}

	/**
	 * Maps each of three literal codes to the text of a resource key. Any other value, including
	 * null, returns null; the literal sits on the left of equals, so a null argument raises no
	 * exception.
	 */
	private String selectDocType(String strDocType) {
		if ("0001".equals(strDocType)) {
			return YRCPlatformUI.getString("OSC_Search_rdbtnSalesOrder");
		} 
		else if ("0005".equals(strDocType)) {
			return YRCPlatformUI.getString("SS_Purchase_Order");}
		else if ("0006".equals(strDocType)) {
				return YRCPlatformUI.getString("OSC_Search_rdbtnTransferOrder");}
			
		else return null;
	}
	
	/**
	 * This method initializes pnlShipmentAudit
	 * 
	 */
	private void createPnlShipmentAudit() {
		GridLayout gridLayout11 = new org.eclipse.swt.layout.GridLayout();
		gridLayout11.marginWidth = 1;
		gridLayout11.marginHeight = 1;
		gridLayout11.verticalSpacing = 0;
		GridData gridData1 = new org.eclipse.swt.layout.GridData();
		gridData1.grabExcessHorizontalSpace = true;
		gridData1.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData1.grabExcessVerticalSpace = true;
		gridData1.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		pnlShipmentAudit = new Composite(pnlRoot, SWT.NONE);
		pnlShipmentAudit.setData("name", "pnlShipmentAudit");
		// Unlike the details panel, this header is given the key string itself, not a
		// YRCPlatformUI.getString lookup.
		SOPUIUtil.addPanelHeader(pnlShipmentAudit, "View_Shipment_Audit_Pnl_Hdr_Title","lblPnlHdr","", 1);
		// The table is created before setLayout; SWT applies the layout to existing children when
		// the panel is laid out.
		createTblShipmentAudit();
		pnlShipmentAudit.setLayout(gridLayout11);
		pnlShipmentAudit.setLayoutData(gridData1);
	}

	/**
	 * This method initializes pnlLineAudit
	 * 
	 */
	private void createPnlLineAudit() {
		GridLayout gridLayout12 = new org.eclipse.swt.layout.GridLayout();
		gridLayout12.marginWidth = 1;
		gridLayout12.marginHeight = 1;
		gridLayout12.verticalSpacing = 0;
		GridData gridData2 = new org.eclipse.swt.layout.GridData();
		// Both audit panels grab spare vertical space. This one asks for 100 pixels, and its
		// sibling's table asks for 200.
		gridData2.heightHint = 100;
		gridData2.grabExcessHorizontalSpace = true;
		gridData2.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData2.grabExcessVerticalSpace = true;
		gridData2.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		pnlLineAudit = new Composite(pnlRoot, SWT.NONE);
		pnlLineAudit.setData("name", "pnlLineAudit");
		SOPUIUtil.addPanelHeader(pnlLineAudit, "View_Shipment_Line_Pnl_Hdr_Title","lblPnlHdr","", 1);
		createTblLineAudit();
		pnlLineAudit.setLayout(gridLayout12);
		pnlLineAudit.setLayoutData(gridData2);
	}

	/**
	 * This method initializes pnlScreenControl
	 * 
	 */
	private void createPnlScreenControl() {
		GridData gridData3 = new org.eclipse.swt.layout.GridData();
		gridData3.grabExcessHorizontalSpace = true;
		gridData3.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
		// END alignment pushes the control panel to the right edge of the root.
		gridData3.horizontalAlignment = org.eclipse.swt.layout.GridData.END;
		pnlScreenControl = new Composite(pnlRoot, SWT.NONE);
		pnlScreenControl.setData("name", "pnlScreenControl");
		pnlScreenControl.setData("yrc:customType", "TaskComposite");
		pnlScreenControl.setLayout(new RowLayout());
		pnlScreenControl.setLayoutData(gridData3);
	}

	/**
	 * This method initializes tblShipmentAudit
	 * 
	 */
	private void createTblShipmentAudit() {
		GridData gridData4 = new org.eclipse.swt.layout.GridData();
		gridData4.grabExcessHorizontalSpace = true;
		gridData4.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData4.grabExcessVerticalSpace = true;
		gridData4.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		// Preferred height of 200 pixels, while FILL and grabExcessVerticalSpace still let the
		// table grow.
		gridData4.heightHint = 200;
		tblShipmentAudit = new Table(pnlShipmentAudit, SWT.FULL_SELECTION);
		tblShipmentAudit.setHeaderVisible(true);
		tblShipmentAudit.setLayoutData(gridData4);
		tblShipmentAudit.setLinesVisible(true);
		// Exactly eight columns are created, and their order must match clm[0] to clm[7] in
		// setBindingForShipmentAudit; tbcDate and the other locals are only used to set width and
		// resizability.
		TableColumn tbcDate = new TableColumn(tblShipmentAudit, SWT.NONE);
		tbcDate.setWidth(100);
		tbcDate.setResizable(true);
		TableColumn tbcModBy = new TableColumn(tblShipmentAudit, SWT.NONE);
		tbcModBy.setWidth(60);
		tbcModBy.setResizable(true);
		TableColumn tbcContext = new TableColumn(tblShipmentAudit, SWT.NONE);
		tbcContext.setWidth(60);
		tbcContext.setResizable(true);
		TableColumn tbcModification = new TableColumn(tblShipmentAudit, SWT.NONE);
		tbcModification.setWidth(60);
		tbcModification.setResizable(true);
		TableColumn tbcOldValue = new TableColumn(tblShipmentAudit, SWT.NONE);
		tbcOldValue.setWidth(120);
		tbcOldValue.setResizable(true);
		TableColumn tbcNewValue = new TableColumn(tblShipmentAudit, SWT.NONE);
		tbcNewValue.setWidth(120);
		tbcNewValue.setResizable(true);
		TableColumn tbcReasonCode = new TableColumn(tblShipmentAudit, SWT.NONE);
		tbcReasonCode.setWidth(60);
		tbcReasonCode.setResizable(true);
		TableColumn tbcReasonText = new TableColumn(tblShipmentAudit, SWT.NONE);
		tbcReasonText.setWidth(60);
		tbcReasonText.setResizable(true);
	}

	/**
	 * This method initializes tblLineAudit
	 * 
	 */
	private void createTblLineAudit() {
		GridData gridData5 = new org.eclipse.swt.layout.GridData();
		gridData5.grabExcessHorizontalSpace = true;
		gridData5.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData5.grabExcessVerticalSpace = true;
		gridData5.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		tblLineAudit = new Table(pnlLineAudit, SWT.FULL_SELECTION);
		tblLineAudit.setHeaderVisible(true);
		tblLineAudit.setLayoutData(gridData5);
		tblLineAudit.setLinesVisible(true);
		TableColumn tbcLineDate = new TableColumn(tblLineAudit, SWT.NONE);
		// The line table's date column is 120 pixels wide, compared with 100 in the shipment
		// table.
		tbcLineDate.setWidth(120);
		tbcLineDate.setResizable(true);
		TableColumn tbcLineModBy = new TableColumn(tblLineAudit, SWT.NONE);
		tbcLineModBy.setWidth(60);
		tbcLineModBy.setResizable(true);
		TableColumn tbcLineContext = new TableColumn(tblLineAudit, SWT.NONE);
		tbcLineContext.setWidth(60);
		tbcLineContext.setResizable(true);
		// Fourth column, bound to the attribute Name by clm[3].
		TableColumn tbcLineModificationType = new TableColumn(tblLineAudit, SWT.NONE);
		tbcLineModificationType.setWidth(90);
		tbcLineModificationType.setResizable(true);
		TableColumn tbcLineOldValue = new TableColumn(tblLineAudit, SWT.NONE);
		tbcLineOldValue.setWidth(60);
		tbcLineOldValue.setResizable(true);
		TableColumn tbcLineNewValue = new TableColumn(tblLineAudit, SWT.NONE);
		tbcLineNewValue.setWidth(60);
		tbcLineNewValue.setResizable(true);
		TableColumn tbcLineReasonCode = new TableColumn(tblLineAudit, SWT.NONE);
		tbcLineReasonCode.setWidth(60);
		tbcLineReasonCode.setResizable(true);
		TableColumn tbcLineReasonText = new TableColumn(tblLineAudit, SWT.NONE);
		tbcLineReasonText.setWidth(60);
		tbcLineReasonText.setResizable(true);
	}

}
