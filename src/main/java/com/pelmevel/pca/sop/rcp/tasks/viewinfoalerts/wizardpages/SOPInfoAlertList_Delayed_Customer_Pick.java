/*
 * Builds the SWT page that lists delayed customer pick alerts: a header label showing the alert
 * type, a six-column table and a Mark All Reviewed button. The constructor first lays out the
 * widgets, then attaches binding definitions to them, and only then creates the behavior that owns
 * the "ExceptionList" model. The table's column text providers call that behavior's
 * obtainReference for each row. The button's enabled state comes from a superuser permission
 * check, and pressing it fires the review action, while resolveAlerts hands the work to the
 * behavior.
 */
package com.pelmevel.pca.sop.rcp.tasks.viewinfoalerts.wizardpages;

import com.pelmevel.pca.sop.rcp.ui.util.SOPPermissionHandler;
import com.pelmevel.pca.sop.rcp.ui.util.SOPUIUtil;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.IYRCTableColumnTextProvider;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.w3c.dom.Element;

/**
 * 
 * The UI class for showing the outstanding Delayed Customer Pick Alerts.
 * 
 */
public class SOPInfoAlertList_Delayed_Customer_Pick extends Composite
		implements IYRCComposite {

	private Composite pnlRoot = null;
	/**
	 * Created last in the constructor; the column text providers read this field when rows are
	 * rendered, not when they are declared.
	 */
	private SOPInfoAlertList_Delayed_Customer_PickBehavior myBehavior;
	
	public static final String FORM_ID = "com.pelmevel.pca.sop.rcp.tasks.viewinfoalerts.wizardpages.SOPInfoAlertList_Delayed_Customer_Pick";
	
	private Composite pnlMainComposite = null;
	private Composite headerComposite = null;
	private Composite tableComposite = null;
	private Label lblExceptionType = null;
	private Label fldExceptionType = null;
	private Table alertListTable = null;
	private Composite btnComposite = null;
	private Button btnReview = null;

	/**
	 * Null until setWizBehavior is called; getWizardBehavior returns whatever was last set.
	 */
	private YRCWizardBehavior wizBehavior;

	public SOPInfoAlertList_Delayed_Customer_Pick(Composite parent, int style,
			Element element) {
		super(parent, style);
		initialize();
		// Binding has to follow initialize, because it reads the table's column count and stores
		// data on the label, table and button, which must already exist.
		setBindingForComponents();
		
		// The element passed in becomes the page model only when the behavior's initPage runs.
		myBehavior=new SOPInfoAlertList_Delayed_Customer_PickBehavior(this, FORM_ID,element); 
	}

	private void initialize() {
		createRootPanel();
		// FillLayout lets the single root panel fill this whole composite.
		setLayout(new FillLayout());
		this.setSize(new Point(800, 600));
		
	}

	private void setBindingForComponents() {
		/**
		 * Bind all the fields in the form.
		 */
		setBindingForHeader();
		setBindingForAlertListtable();
		setBindingForButton();
	}

	private void setBindingForButton() {
		YRCButtonBindingData btnData = new YRCButtonBindingData();
        btnData.setActionId("com.pelmevel.sop.SOPInfoAlertDetailsCloseAction");
        
		YRCButtonBindingData btnData2 = new YRCButtonBindingData();
		// The review binding is stored on btnReview, and its action id matches the one the
		// button's selection listener fires.
		btnData2.setActionId("com.pelmevel.sop.SOPInfoAlertDetailsReviewAction");
		btnData2.setName("btnReview");
		btnReview.setData("YRCButtonBindingDefination", btnData2);
	}

	private void setBindingForHeader() {
		YRCLabelBindingData labelBindingData = new YRCLabelBindingData();
		// Both behavior classes set EXCEPTION_LIST_MODEL to "ExceptionList", so this label reads
		// ExceptionTypeDescription from the InboxList root of the same model the table uses.
		labelBindingData.setSourceBinding(SOPInfoAlertList_Adjustment_Over_VarianceBehavior.EXCEPTION_LIST_MODEL
				+ ":InboxList/@ExceptionTypeDescription");
		labelBindingData.setName("fldExceptionType");
		this.fldExceptionType.setData("YRCLabelBindingDefinition", labelBindingData);
		this.fldExceptionType.setData("name", "fldExceptionType");
	}

	private void setBindingForAlertListtable() {
		YRCTableBindingData tableBindingData= new YRCTableBindingData();
		// The array is sized from the columns already in the table, six after
		// createAlertListTable, so the table must be built before this runs.
		YRCTblClmBindingData[] clm = new YRCTblClmBindingData[alertListTable.getColumnCount()];
		int i=0;
		clm[i] = new YRCTblClmBindingData();
		clm[i].setColumnBinding("AC_ShipmentNo");
		// Only the shipment number column is marked sortable.
		clm[i].setSortReqd(true);
		clm[i].setLabelProvider(new IYRCTableColumnTextProvider(){			

			public String getColumnText(Element element) {				
				// Each provider receives one InboxReferencesList row element and returns the Value
				// of the reference with the given Name, or an empty string.
				return myBehavior.obtainReference("ShipmentNo",element);
			}			
		});

		// Each column's name is set through clm[i++], which moves i to the next slot only once
		// that column is complete; after the six columns i is 6, matching the array length.
		clm[i++].setName("AC_ShipmentNo");
		clm[i] = new YRCTblClmBindingData();
		clm[i].setColumnBinding("AC_DueDate");
		clm[i].setLabelProvider(new IYRCTableColumnTextProvider(){
			public String getColumnText(Element element) {				
				return myBehavior.obtainReference("ExpectedDeliveryDate",element);	
			}						
		});
		clm[i++].setName("AC_DueDate");
		
		clm[i] = new YRCTblClmBindingData();
		clm[i].setColumnBinding("AC_FirstName");
		clm[i].setDataType("Date");
		clm[i].setLabelProvider(new IYRCTableColumnTextProvider(){
			public String getColumnText(Element element) {				
				return myBehavior.obtainReference("FirstName",element);	
			}						
		});
		clm[i++].setName("AC_FirstName");
		
		clm[i] = new YRCTblClmBindingData();
		clm[i].setColumnBinding("AC_LastName");
		clm[i].setLabelProvider(new IYRCTableColumnTextProvider(){
			public String getColumnText(Element element) {				
				return myBehavior.obtainReference("LastName",element);	
			}						
		});
		clm[i++].setName("AC_LastName");	
		
		clm[i] = new YRCTblClmBindingData();
		clm[i].setColumnBinding("AC_Address1");
		clm[i].setLabelProvider(new IYRCTableColumnTextProvider(){
			public String getColumnText(Element element) {				
				return myBehavior.obtainReference("Address1",element);	
			}						
		});
		clm[i++].setName("AC_Address1");
		
		clm[i] = new YRCTblClmBindingData();
		clm[i].setColumnBinding("AC_DayPhone");
		clm[i].setLabelProvider(new IYRCTableColumnTextProvider(){
			public String getColumnText(Element element) {				
				return myBehavior.obtainReference("DayPhone",element);	
			}						
		});
		clm[i++].setName("AC_DayPhone");
		
		// Rows come from every InboxReferencesList under each Inbox of the model's InboxList root,
		// and that element is what the column providers receive. The order of entries in clm must
		// match the creation order of the table columns.
		tableBindingData.setSourceBinding(SOPInfoAlertList_Delayed_Customer_PickBehavior.EXCEPTION_LIST_MODEL+ ":InboxList/Inbox/InboxReferencesList");	
		tableBindingData.setName("alertList");
		tableBindingData.setTblClmBindings(clm);
		this.alertListTable.setData("YRCTableBindingDefination", tableBindingData);
		
	}

	public String getFormId() {
		return FORM_ID;
	}

	public Composite getRootPanel() {
		return this.pnlRoot;
	}

	private void createRootPanel() {
		GridLayout gridLayout = null;
		this.pnlRoot = new Composite(this, SWT.NONE);
		SOPUIUtil.fillPanel(pnlRoot);
		this.pnlRoot.setData("name", "pnlRoot");
		gridLayout = new GridLayout();
		this.pnlRoot.setLayout(gridLayout);
		// The main panel is created before the button panel, so in the one-column grid the buttons
		// sit below the table.
		createPnlMainComposite();
		createBtnComposite();
	}

	public IYRCPanelHolder getPanelHolder() {
		// No panel holder is supplied; callers receive null.
		return null;
	}

	/**
	 * No help id is defined; an empty string is returned.
	 */
	public String getHelpId() {
		return "";
	}

	private void createPnlMainComposite() {
		GridLayout gridLayout2 = new GridLayout();
		GridData gridData3 = new GridData();
		gridLayout2.marginHeight = 1;
		gridData3.grabExcessHorizontalSpace = true;
		gridData3.horizontalAlignment = GridData.FILL;
		gridData3.verticalAlignment = GridData.FILL;
		gridData3.grabExcessVerticalSpace = true;
		pnlMainComposite = new Composite(getRootPanel(), SWT.NONE);
		pnlMainComposite.setData("name", "pnlMainComposite");
		SOPUIUtil.addPanelHeader(pnlMainComposite, "SOPInfoAlertListHeader", "SOPInfoAlertListHeader", "", 1);
		createHeaderComposite();
		createTableComposite();
		pnlMainComposite.setLayoutData(gridData3);
		pnlMainComposite.setLayout(gridLayout2);
	}

	private void createHeaderComposite() {
		GridData gridData2 = new GridData();
		GridLayout gridLayout = new GridLayout();
		// Two columns place the alert type caption and its bound value side by side.
		gridLayout.numColumns = 2;
		gridData2.grabExcessHorizontalSpace = true;
		headerComposite = new Composite(pnlMainComposite, SWT.NONE);
		headerComposite.setData("name", "headerComposite");
		headerComposite.setLayout(gridLayout);
		headerComposite.setLayoutData(gridData2);		
		
		lblExceptionType = new Label(headerComposite, SWT.NONE);
		lblExceptionType.setData("name", "lblExceptionType");
		lblExceptionType.setText("AC_AlertType");
		fldExceptionType = new Label(headerComposite, SWT.NONE);
		fldExceptionType.setData("name", "fldExceptionType");
		// Starts empty; the header binding fills it from the model.
		fldExceptionType.setText("");
	}

	private void createTableComposite() {
		GridLayout gridLayout = new GridLayout();
		GridData gridData1 = new GridData();
		gridData1.grabExcessHorizontalSpace = true;
		gridData1.horizontalAlignment = GridData.FILL;
		gridData1.verticalAlignment = GridData.FILL;
		gridData1.grabExcessVerticalSpace = true;
		tableComposite = new Composite(pnlMainComposite, SWT.NONE);
		tableComposite.setData("name", "tableComposite");
		tableComposite.setLayout(gridLayout);
		tableComposite.setLayoutData(gridData1);
		createAlertListTable();
	}

	private void createAlertListTable() {
		GridData gridData = new GridData();
		gridData.grabExcessHorizontalSpace = true;
		gridData.verticalAlignment = GridData.FILL;
		gridData.grabExcessVerticalSpace = true;
		gridData.horizontalAlignment = GridData.FILL;
		// FULL_SELECTION makes a selection highlight the whole row rather than a single cell.
		alertListTable = new Table(tableComposite, SWT.FULL_SELECTION);
		alertListTable.setData("name", "alertListTable");
		alertListTable.setHeaderVisible(true);
		alertListTable.setLayoutData(gridData);
		alertListTable.setLinesVisible(true);
		// Columns are added in the order shipment number, due date, first name, last name,
		// address, contact number, and this index order must match the clm array in
		// setBindingForAlertListtable. Their widths are 90+150+110+110+120+110, a total of 690
		// pixels, and none of them can be resized.
		TableColumn clmShipmentNo = new TableColumn(alertListTable, SWT.NONE);
		clmShipmentNo.setData("name", "clmOrderNo");
		clmShipmentNo.setWidth(90);
		clmShipmentNo.setResizable(false);
		clmShipmentNo.setText("AC_ShipmentNo");
		// The due date column is created here, second, so it takes index 1 even though its
		// properties are set after those of the first name column; it is right-aligned.
		TableColumn clmDueDate = new TableColumn(alertListTable, SWT.RIGHT);
		TableColumn clmCustFirstname = new TableColumn(alertListTable, SWT.NONE);
		clmCustFirstname.setData("name", "clmCustomerID");
		clmCustFirstname.setWidth(110);
		clmCustFirstname.setResizable(false);
		clmCustFirstname.setText("AC_CustFirstName");
		clmCustFirstname.setData("name", "clmCustFirstname");
		clmDueDate.setData("name", "clmDueDate");
		clmDueDate.setWidth(150);
		clmDueDate.setResizable(false);
		clmDueDate.setText("AC_DueDate");
		
		TableColumn clmLastName = new TableColumn(alertListTable, SWT.NONE);
		clmLastName.setWidth(110);
		clmLastName.setResizable(false);
		clmLastName.setText("AC_CustLastName");
		clmLastName.setData("name", "clmLastName");	
		
		TableColumn clmAddress1 = new TableColumn(alertListTable, SWT.NONE);
		clmAddress1.setWidth(120);
		clmAddress1.setResizable(false);
		clmAddress1.setText("AC_CustAddress1");
		clmAddress1.setData("name", "clmAddress1");		

		TableColumn clmContactNo = new TableColumn(alertListTable, SWT.NONE);
		clmContactNo.setWidth(110);
		clmContactNo.setResizable(false);
		clmContactNo.setText("AC_CustContactNo");
		clmContactNo.setData("name", "clmContactNo");
			
	}

	private void createBtnComposite() {
		GridLayout gridLayout1 = new GridLayout();
		GridData gridData4 = new GridData();
		gridData4.grabExcessHorizontalSpace = true;
		// END alignment keeps the button panel at the right edge of the root panel.
		gridData4.horizontalAlignment = GridData.END;
		gridLayout1.numColumns = 2;
		btnComposite = new Composite(getRootPanel(), SWT.NONE);
		SOPUIUtil.fillPanel(btnComposite);
		btnComposite.setData("name", "btnComposite");
		btnComposite.setLayout(gridLayout1);
		btnComposite.setLayoutData(gridData4);
		btnReview = new Button(btnComposite, SWT.NONE);
		btnReview.setText("AC_MarkAllReviewed");
		//Disable the 'mark all reviewed' button if user is not the superuser for reviewing exceptions,
		
		if ( !SOPPermissionHandler.getInstance().logInSuperuser("SOPALTS107") ){
			// The enabled state is decided once, when the button is created; nothing later
			// re-checks the permission.
			this.btnReview.setEnabled(false);
		}else{
			this.btnReview.setEnabled(true);
		}
		//End mapping of the permission for the button Mark as Reviewed
		btnReview.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// The button fires the review action by its id instead of calling resolveAlerts
				// directly.
				YRCPlatformUI.fireAction("com.pelmevel.sop.SOPInfoAlertDetailsReviewAction");
			}
		});
		
		btnReview.setData("name", "btnReview");
		btnReview.setData("yrc:customType", "TaskComposite");
	}
	
	//ResolveAlerts behavior. Invoked on click of Mark Reviewed button.
	public void resolveAlerts() {
		// Delegates to the behavior, which builds and sends the resolve request from the current
		// model.
		myBehavior.resolveAlerts();
	}
	public YRCWizardBehavior getWizardBehavior() {
		return this.wizBehavior;
	}

	public void setWizBehavior(YRCWizardBehavior wizBehavior) {
		this.wizBehavior = wizBehavior;
	}
}
