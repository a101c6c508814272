/*
 * Builds the first page of the record-customer-pick wizard: a shipment search form, a results
 * table and a Next button, all stacked with SWT GridLayouts inside one root panel. The constructor
 * creates every widget first, then attaches framework binding objects to them with setData, and
 * only then builds the page behavior. The behavior fetches and clears results for the search, More
 * and reset code. Search, Reset and Next fire framework actions by id, while Return in the order
 * or credit-card field and the More button call the behavior directly. Selecting a row stores its
 * shipment Element, passes it to the behavior and enables Next; doNextAction advances the wizard
 * through the wizard behavior given to setWizBehavior.
 */
package com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordcustomerpick.wizardpages;

import com.pelmevel.pca.sop.rcp.application.SOPApplicationContext;
import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordcustomerpick.actions.SOPNextRecordCustomerPickAction;
import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordcustomerpick.actions.SOPResetRecordCustomerPickAction;
import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordcustomerpick.actions.SOPSearchShipmentRecordCustomerPickAction;
import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordcustomerpick.wizards.SOPRecordCustomerPickWizardBehavior;
import com.pelmevel.pca.sop.rcp.ui.util.SOPUIUtil;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.IYRCTableColorProvider;
import com.pelmevel.yfc.rcp.IYRCTableImageProvider;
import com.pelmevel.yfc.rcp.IYRCTableLinkProvider;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCComboBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;
import com.pelmevel.yfc.rcp.YRCTextBindingData;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.TraverseEvent;
import org.eclipse.swt.events.TraverseListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.w3c.dom.Element;

public class SOPShipmentSearchForCustomerPick extends Composite implements IYRCComposite 
{
	/**
	 * Equal to this class's fully qualified name. It is passed to the page behavior at
	 * construction and returned by getFormId.
	 */
	public static final String FORM_ID = "com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordcustomerpick.wizardpages.SOPShipmentSearchForCustomerPick"; 
	/**
	 * Stays null until setWizBehavior is called. Return in the order or credit-card field,
	 * doSearchAction and doNextAction all cast getWizardBehavior() to
	 * SOPRecordCustomerPickWizardBehavior or call it, so it must be set, with that type, before
	 * any of them runs.
	 */
	private  YRCWizardBehavior wizBehavior = null;
	/**
	 * Created last in the constructor. Anything that uses it, such as resetAll, doSearchAction and
	 * the table and More listeners, works only once construction has finished.
	 */
	private SOPShipmentSearchForCustomerPickBehavior myBehavior ;
	private Composite pnlRoot = null;
	private Composite cmpSearchCriteria = null;
	private Label lblCreditCardNo = null;
	private Text txtCreditCardNo = null;
	private Label lblOrderNo = null;
	private Text txtOrderNo = null;
	private Label lblPhoneNo = null;
	private Text txtPhoneNo = null;
	private Label lblLastName = null;
	private Text txtLastName = null;
	private Label lblFirstName = null;
	private Text txtFirstName = null;
	private Label lblDays = null;
	
	private Text txtDays = null;
	private Label lblNoOfDays = null;
	private Composite cmpBtnHolder = null;
	private Button btnReset = null;
	private Button btnSearch = null;
	private Composite cmpTblHolder = null;
	private Composite cmptable = null;
	private Table tblSearchResult = null;


	private Composite cmpHolder = null;
	private Button btnNext = null;
	
	/**
	 * Static, so it holds the row last selected on any instance of this page. It is written by the
	 * table's selection listener and by setTableFocus.
	 */
	private static Element eleSelectedShipment = null;
	private Label label = null;
	private Composite pnlButtons;
	private Composite pnlLeft;
	private Button btnShowHideCrit;
	// The search criteria panel is visible when the page is created
	private boolean showCriteria = true;
	private Composite tblButtonHolder;
	private Button btnMoreResults;
	/**
	 * Each query-type combo sits just before the text field it qualifies, and
	 * setBindingForComponents binds it to a matching QryType attribute beside that field's
	 * attribute.
	 */
	private Combo cmbQueryTypeOrderNo;
	private Combo cmbQueryTypeLastName;
	private Combo cmbQueryTypeFirstName;

	public SOPShipmentSearchForCustomerPick(Composite parent, int style) {
		super(parent, style);
		// Order matters here. initialize creates every widget, and both binding methods
		// dereference those widget fields, so running them first would throw NullPointerException.
		// setBindingDataForTable also sizes its column array from the table that initialize
		// builds.
		initialize();
		setBindingForComponents();
		setBindingDataForTable();
		// The behavior receives this page and FORM_ID only after every binding object is already
		// stored on its widget.
		myBehavior = new SOPShipmentSearchForCustomerPickBehavior(this,FORM_ID);
	}
	
	public void setBindingDataForTable()
	{
		YRCTableBindingData tableBindingData = new YRCTableBindingData();
		// Sized from the live column count, six as built in createTable, and filled at indexes 0
		// to 5 in the same left-to-right order. If a TableColumn is added or removed there, this
		// array changes size: with fewer columns the fill below runs past the end, and with more
		// columns an entry stays null.
		YRCTblClmBindingData clm[] = new YRCTblClmBindingData[tblSearchResult.getColumnCount()];
		
		clm[0] = new YRCTblClmBindingData();
		// Two ToAddress attributes are given for this single column, separated by a semicolon,
		// together with a key. The address column below lists five in the same way.
		clm[0].setAttributeBinding("ToAddress/@LastName;ToAddress/@FirstName");
		clm[0].setColumnBinding("SOP_OBE_Search_Picked_By");
		clm[0].setKey("CustomerName");
		clm[0].setSortReqd(true);
		clm[0].setName("clmPickedBy");
		
		clm[1] = new YRCTblClmBindingData();
		clm[1].setAttributeBinding("ToAddress/@LastName;ToAddress/@FirstName;ToAddress/@AddressLine1;ToAddress/@City;ToAddress/@State");
		clm[1].setColumnBinding("SOP_OBE_Search_Address");
		clm[1].setKey("BillToAddress");
		clm[1].setSortReqd(true);
		clm[1].setName("clmAddress");
	
		clm[2] = new YRCTblClmBindingData();
		clm[2].setAttributeBinding("ShipmentLines/ShipmentLine/@OrderNo");
		clm[2].setColumnBinding("SOP_OBE_Search_Order_No");
		clm[2].setSortReqd(true);
		clm[2].setName("clmOrderNo");
		
		clm[3] = new YRCTblClmBindingData();
		clm[3].setAttributeBinding("@ShipmentNo");
		clm[3].setColumnBinding("SOP_OBE_Search_Shipment_No");
		clm[3].setSortReqd(true);
		clm[3].setName("clmOrderNo");

		clm[4] = new YRCTblClmBindingData();
	    clm[4].setAttributeBinding("@Createts");
	    clm[4].setColumnBinding("SOP_OBE_Search_Store_Notified_Date");
	    clm[4].setSortReqd(true);
	    clm[4].setName("clmCreateTS");

	    clm[5] = new YRCTblClmBindingData();
	    clm[5].setAttributeBinding("Status/@Description");
	    clm[5].setColumnBinding("SOP_OBE_Search_Status");
	    clm[5].setSortReqd(true);
	    clm[5].setName("clmStatus");
	    // Only the status column asks for database localisation of its value.
	    clm[5].setDbLocaliseReqd(true);
	    
	    // Sorting and filtering are switched on for the table as a whole, in addition to the sort
	    // flag on each column.
	    tableBindingData.setSortRequired(true);
		tableBindingData.setFilterReqd(true);
		
		
		tableBindingData.setImageProvider( new IYRCTableImageProvider() 
		{		
			public String getImageThemeForColumn(Object element, int columnIndex) 
			{
				// No column in any row shows an image.
				return null;
			}
		});
		
		tableBindingData.setColorProvider( new IYRCTableColorProvider() 
		{
			public String getColorTheme(Object element, int columnIndex) 
			{
				// Returns the same theme name whatever element or column index is passed, so every
				// cell is styled alike.
				return "NonEditableCell";
			}
		});
		
		tableBindingData.setLinkProvider(new IYRCTableLinkProvider() 
		{	
			public void linkSelected(Object element, int columnIndex) 
			{/*Intentionally Empty*/
			
			}
			
			public String getLinkTheme(Object element, int columnIndex) 
			{
				return "";
			}
		});
		
		// The six column bindings and the three providers all end up on this one binding object,
		// which is then stored on the table.
		tableBindingData.setTblClmBindings(clm);
		tableBindingData.setKeyNavigationRequired(true);
	
		/*****************************************************************
		*****************************************************************
			//Input Model Structure
			
			Shipment List as Input:
			
			<Shipments>
				<Shipment/>
				...
				...
				...
				...
			</Shipments>

		*****************************************************************
		*****************************************************************/
		
		tableBindingData.setSourceBinding("ShipmentListAsInput:Shipments/Shipment");//Non-NLS-1
		
		// The source binding above reads the rows from the Shipment elements under Shipments in
		// the ShipmentListAsInput model, the structure sketched in the block comment.
		tableBindingData.setName("tblSearchResult");//Non-NLS-1
		// The whole table binding takes effect only through this data slot. SWT keeps the object
		// reference, so anything set on tableBindingData later is still seen.
		tblSearchResult.setData("YRCTableBindingDefination",tableBindingData);
		
	}

	/**
	 * Attaches binding objects to the search fields, combos and buttons. txtCreditCardNo gets
	 * none, so within this page its value is read only through getCreditCard.
	 */
	private void setBindingForComponents() 
	{	
		/***************************************************************
		*Order No Widget
		*************************************************************/	
		
		YRCTextBindingData textBindingData1 = new YRCTextBindingData();		
		// Each search field writes into the ShipmentListInput model. This one targets OrderNo on
		// the shipment line, the same attribute the results table shows in its order column.
		textBindingData1.setTargetBinding("ShipmentListInput:Shipment/ShipmentLines/ShipmentLine/@OrderNo");//Non-NLS-1		
		textBindingData1.setName("txtOrderNo");//Non-NLS-1				
		txtOrderNo.setData("YRCTextBindingDefination",textBindingData1);

		// Each of the three query-type combos lists the same QueryTypeList entries, shows
		// QueryTypeDesc and stores QueryType. The value goes into a QryType attribute next to the
		// value it qualifies; here OrderNoQryType sits beside OrderNo.
		YRCComboBindingData cbdQueryTypeListOrderNo = new YRCComboBindingData();
		cbdQueryTypeListOrderNo.setName("cmbQueryTypeOrderNo");
		cbdQueryTypeListOrderNo.setListBinding("Query:QueryTypeList/StringQueryTypes/QueryType");
		cbdQueryTypeListOrderNo.setCodeBinding("QueryType");
		cbdQueryTypeListOrderNo.setDescriptionBinding("QueryTypeDesc");
		cbdQueryTypeListOrderNo.setTargetBinding("ShipmentListInput:Shipment/ShipmentLines/ShipmentLine/@OrderNoQryType");
		cbdQueryTypeListOrderNo.setBundleDriven(true);
		
		cmbQueryTypeOrderNo.setData("YRCComboBindingDefination", cbdQueryTypeListOrderNo);

		/***************************************************************
		*Days Text Widget
		*************************************************************/		
		YRCTextBindingData textbdDay = new YRCTextBindingData();		
		// The days field fills RequestedShipmentDate on the search input.
		textbdDay.setTargetBinding("ShipmentListInput:Shipment/@RequestedShipmentDate");//Non-NLS-1		
		textbdDay.setName("txtDays");//Non-NLS-1				
		txtDays.setData("YRCTextBindingDefination",textbdDay);
		// setDataType is called after setData but still takes effect, because the widget holds
		// this same object rather than a copy.
		textbdDay.setDataType("LeadTime");

		/***************************************************************
		*Phone No Widget
		*************************************************************/	
		YRCTextBindingData textBindingData2 = new YRCTextBindingData();		
		// Phone, last name and first name all target attributes on ToAddress, the same element
		// that the table's name and address columns read.
		textBindingData2.setTargetBinding("ShipmentListInput:Shipment/ToAddress/@Phone");//Non-NLS-1		
		textBindingData2.setName("txtPhoneNo");//Non-NLS-1				
		txtPhoneNo.setData("YRCTextBindingDefination",textBindingData2);
		
		/***************************************************************
		*LastName Widget
		*************************************************************/	
		YRCTextBindingData textBindingData3 = new YRCTextBindingData();		
		textBindingData3.setTargetBinding("ShipmentListInput:Shipment/ToAddress/@LastName");//Non-NLS-1		
		textBindingData3.setName("txtLastName");//Non-NLS-1				
		txtLastName.setData("YRCTextBindingDefination",textBindingData3);
		
		YRCComboBindingData cbdQueryTypeListLastName = new YRCComboBindingData();
		cbdQueryTypeListLastName.setName("cmbQueryTypeLastName");
		cbdQueryTypeListLastName.setListBinding("Query:QueryTypeList/StringQueryTypes/QueryType");
		cbdQueryTypeListLastName.setCodeBinding("QueryType");
		cbdQueryTypeListLastName.setDescriptionBinding("QueryTypeDesc");
		cbdQueryTypeListLastName.setTargetBinding("ShipmentListInput:Shipment/ToAddress/@LastNameQryType");
		cbdQueryTypeListLastName.setBundleDriven(true);
		
		cmbQueryTypeLastName.setData("YRCComboBindingDefination", cbdQueryTypeListLastName);
		
		/***************************************************************
		*FirstName Widget
		*************************************************************/	
		YRCTextBindingData textBindingData4 = new YRCTextBindingData();		
		textBindingData4.setTargetBinding("ShipmentListInput:Shipment/ToAddress/@FirstName");//Non-NLS-1		
		textBindingData4.setName("txtFirstName");//Non-NLS-1				
		txtFirstName.setData("YRCTextBindingDefination",textBindingData4);
		
		YRCComboBindingData cbdQueryTypeListFirstName = new YRCComboBindingData();
		cbdQueryTypeListFirstName.setName("cmbQueryTypeFirstName");
		cbdQueryTypeListFirstName.setListBinding("Query:QueryTypeList/StringQueryTypes/QueryType");
		cbdQueryTypeListFirstName.setCodeBinding("QueryType");
		cbdQueryTypeListFirstName.setDescriptionBinding("QueryTypeDesc");
		cbdQueryTypeListFirstName.setTargetBinding("ShipmentListInput:Shipment/ToAddress/@FirstNameQryType");
		cbdQueryTypeListFirstName.setBundleDriven(true);
		
		cmbQueryTypeFirstName.setData("YRCComboBindingDefination", cbdQueryTypeListFirstName);
		
		/******************************************************************
		******************************************************************
		*Button Bindings
		*
		*Reset Button
		*
		******************************************************************/	

		YRCButtonBindingData btnData  = new YRCButtonBindingData();
		// Each button binding carries the same action id that the button's own selection listener
		// fires through YRCPlatformUI.fireAction.
		btnData.setActionId(SOPResetRecordCustomerPickAction.ACTION_ID);		
		btnData.setName("btnReset");//Non-NLS-1
		btnReset.setData("YRCButtonBindingDefination" ,btnData);


		/******************************************************************
		******************************************************************
		*Button Bindings
		*
		*Search Button
		*
		******************************************************************/	
		
		YRCButtonBindingData btnData1  = new YRCButtonBindingData();
		btnData1.setActionId(SOPSearchShipmentRecordCustomerPickAction.ACTION_ID);		
		btnData1.setName("btnSearch");//Non-NLS-1
		btnSearch.setData("YRCButtonBindingDefination" ,btnData1);

		/******************************************************************
		******************************************************************
		*Button Bindings
		*
		*Next Button
		*
		******************************************************************/	
		
		YRCButtonBindingData btnData2  = new YRCButtonBindingData();
		btnData2.setActionId(SOPNextRecordCustomerPickAction.ACTION_ID);		
		btnData2.setName("btnNext");//Non-NLS-1
		btnNext.setData("YRCButtonBindingDefination" ,btnData2);


	}
	

	private void initialize() 
	{
		// pnlRoot is created before the FillLayout is set. FillLayout stretches that single child
		// over the whole page. The 800 by 600 size only applies as the starting size.
		createPnlRoot();
		this.setLayout(new FillLayout());
		this.setSize(new Point(800, 600));
	}

	public void setWizBehavior(YRCWizardBehavior wizBehavior) {
		this.wizBehavior = wizBehavior;
	}

	public YRCWizardBehavior getWizardBehavior() {
		return this.wizBehavior;
	}

	public SOPShipmentSearchForCustomerPickBehavior getPageBehavior() {
		return this.myBehavior;
	}
	/** Returns the Form ID- the class name. **/
	public String getFormId() {
		return FORM_ID;
	}  
	
	// Dummy getter functions
	  public Composite getRootPanel() {
		  return null;
	  }  
	  public IYRCPanelHolder getPanelHolder() {
		  return null;
	  }
	  public String getHelpId() {
		  return "";
	  }
	/**
	 * This method initializes pnlRoot	
	 *
	 * @return void
	 */
	private void createPnlRoot() 
	{
		//****** Panel Formatting Logic - START *****//
		
		 final GridLayout gridLayout = new GridLayout();
	    // With one column, the children of pnlRoot stack in creation order: search criteria, the
	    // show/hide and Search/Reset row, the results area, then the Next holder.
	    gridLayout.numColumns = 1;
	    gridLayout.marginHeight = 5;
	    gridLayout.marginWidth = 5;

		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setLayout(gridLayout);
		this.createSearchCrit();
		// createButtonComposite must run before createLeftPanel and createRightPanel, because both
		// put their composites into pnlButtons. Since the left panel is created first, it takes
		// the first of the two equal columns and the Search/Reset holder takes the second.
		this.createButtonComposite();
		this.createLeftPanel();
		this.createRightPanel();
		// Builds tblSearchResult, which setBindingDataForTable in the constructor needs
		// afterwards.
		this.createTableHeader();
		this.createComposite4();
		//****** Panel Formatting Logic - END *****//
		
		/****************************************************/
    	/********** Customization Information - START ***********/ 
    	/****************************************************/

    	pnlRoot.setData("name", "pnlRoot");	//Non-NLS-1
   		pnlRoot.setData("yrc:customType","TaskComposite");

	}

	/**
	 * This method initializes cmpBtnHolder with the Search and Reset buttons	
	 *
	 */

	private void createRightPanel() {
		// gridData2 goes to btnSearch and gridData1 to cmpBtnHolder. END alignment with horizontal
		// grab pushes the holder to the right edge of its column.
		final GridData gridData2 = new GridData();
		gridData2.horizontalAlignment = GridData.CENTER;
		gridData2.grabExcessHorizontalSpace = false;
		gridData2.grabExcessVerticalSpace = true;
		gridData2.verticalAlignment = GridData.END;
		final GridData gridData1 = new GridData();
		gridData1.horizontalIndent = 0;
		gridData1.verticalAlignment = GridData.END;
		gridData1.grabExcessHorizontalSpace = true;
		gridData1.grabExcessVerticalSpace = false;
		gridData1.verticalSpan = 1;
		gridData1.horizontalAlignment = GridData.END;
		final GridLayout gridLayout_6x = new GridLayout();
		gridLayout_6x.numColumns = 2;
		gridLayout_6x.marginHeight = 1;
		gridLayout_6x.marginWidth = 1;
		cmpBtnHolder = new Composite(this.pnlButtons, SWT.NONE);
		cmpBtnHolder.setData("yrc:customType","TaskComposite");
		cmpBtnHolder.setLayout(gridLayout_6x);
		cmpBtnHolder.setLayoutData(gridData1);

		cmpBtnHolder.setData("name", "cmpBtnHolder");	//Non-NLS-1

		
		
		//****** Panel Formatting Logic - END *****//
		
		btnSearch = new Button(cmpBtnHolder, SWT.NONE);
		// Search is created before Reset, so in the two-column holder it comes first, on the left.
		btnSearch.setText("STORELKP_btnSearch");
		btnReset = new Button(cmpBtnHolder, SWT.NONE);
		btnReset.setText("STORELKP_btnReset");
		btnReset.setData("name", "btnReset");
		btnReset.setData("yrc:customType","TaskComposite");
		btnReset.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				YRCPlatformUI.fireAction(SOPResetRecordCustomerPickAction.ACTION_ID);
			}
		});
		btnSearch.setData("name", "btnSearch");
		btnSearch.setLayoutData(gridData2);
		btnSearch.setData("yrc:customType","TaskComposite");
		btnSearch.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				YRCPlatformUI.fireAction(SOPSearchShipmentRecordCustomerPickAction.ACTION_ID);
			}
		});

	}

	
	//Disables the button that fetches more results.
	public void disableNext(){
		btnMoreResults.setEnabled(false);
	}
	//Enables the button that fetches more results.
	public void enableNext(){
		btnMoreResults.setEnabled(true);
	}
	


	private void createLeftPanel() {
		final GridData gridData18 = new GridData();
		gridData18.grabExcessHorizontalSpace = false;
		gridData18.verticalAlignment = GridData.CENTER;
		gridData18.horizontalIndent = 0;
		gridData18.grabExcessVerticalSpace = false;
		gridData18.heightHint = SWT.DEFAULT;
		gridData18.horizontalAlignment = GridData.BEGINNING;
		final GridLayout gridLayout_3x = new GridLayout();
		gridLayout_3x.numColumns = 1;
		gridLayout_3x.marginWidth = 0;
		gridLayout_3x.verticalSpacing = 0;
		gridLayout_3x.marginHeight = 0;
		gridLayout_3x.horizontalSpacing = 0;
		this.pnlLeft = new Composite(this.pnlButtons, SWT.NONE);
		this.pnlLeft.setLayout(gridLayout_3x);
		this.pnlLeft.setLayoutData(gridData18);
		this.pnlLeft.setData("yrc:customType",
				"TaskComposite");
		this.pnlLeft.setData("name", "pnlLeft");
		GridData gridData13 = new GridData();
		gridData13.grabExcessHorizontalSpace = false;
		gridData13.verticalAlignment = GridData.CENTER;
		gridData13.grabExcessVerticalSpace = false;
		gridData13.horizontalAlignment = GridData.BEGINNING;

		this.btnShowHideCrit = new Button(this.pnlLeft, SWT.CENTER);
		this.btnShowHideCrit.setText("ItLkup_Hide_Criteria");
		this.btnShowHideCrit.setLayoutData(gridData13);
		this.btnShowHideCrit.setData("yrc:customType",
				"TaskComposite");
		this.btnShowHideCrit.setData("name", "btnShowHideCrit");	
		this.btnShowHideCrit.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				showHideSearchCriteria();
			}

		});
	}

	
	private void showHideSearchCriteria() {
		// showCriteria records whether the panel is currently shown. The panel starts visible, so
		// the first click hides it.
		if (!this.showCriteria) {
			showSearchCriteria();
		} else {
			hideSearchCriteria();
		}
	}

	public void hideSearchCriteria() {
		// Calling hide when the panel is already hidden just reapplies the same hidden state.
		if (this.showCriteria) {
			this.showCriteria = false;
		}
		// Search and Reset are hidden together with the criteria. The panel's GridData then gets
		// exclude set so that GridLayout reserves no space for it; setVisible(false) alone would
		// leave an empty gap. The cast relies on the GridData given to cmpSearchCriteria in
		// createSearchCrit.
		this.btnSearch.setVisible(false);
		this.btnReset.setVisible(false);

		((GridData) this.cmpSearchCriteria.getLayoutData()).exclude = true;
		this.cmpSearchCriteria.setVisible(false);
		// Lays out every descendant again so the results area, which grabs excess vertical space,
		// takes the freed height.
		this.pnlRoot.layout(true, true);

		// The label switches to the show text, so the same button brings the panel back.
		this.btnShowHideCrit.setText(YRCPlatformUI
				.getString("ItLkup_Show_Criteria"));
	}

	private void showSearchCriteria() {
		if (!this.showCriteria) {
			this.showCriteria = true;
		}

		((GridData) this.cmpSearchCriteria.getLayoutData()).exclude = false;
		// Clearing exclude and making the panel visible undo hideSearchCriteria step by step. The
		// relayout comes last so that it sees both changes.
		this.cmpSearchCriteria.setVisible(true);
		this.btnSearch.setVisible(true);
		this.btnShowHideCrit
				.setText(YRCPlatformUI.getString("ItLkup_Hide_Criteria"));
		this.btnReset.setVisible(true);
		this.pnlRoot.layout(true, true);

	}

	public void resetControls(){
		// Clears the instruction window's status message before blanking the form.
		SOPApplicationContext.getInstance().getInstructionWindow().setStatusMessage("");
		resetAll();
	}
	
	public void resetAll(){
		txtCreditCardNo.setText("");
		txtOrderNo.setText("");
		cmbQueryTypeOrderNo.setText("");
		txtPhoneNo.setText("");
		txtLastName.setText("");
		cmbQueryTypeLastName.setText("");
		txtFirstName.setText("");
		cmbQueryTypeFirstName.setText("");
		txtDays.setText("");
		// After a reset, Next stays disabled until a row is selected again or setTableFocus runs,
		// and More stays disabled until enableNext is called.
		btnNext.setEnabled(false);
		myBehavior.setShipmentListModelNull();
		btnMoreResults.setEnabled(false);
		// Only txtDays is taken out of the behavior's error list. It is the one field given a data
		// type, LeadTime, in setBindingForComponents.
		myBehavior.removeFieldInError(txtDays);
	
	}

	
	

	public void doSearchAction(){
		((SOPRecordCustomerPickWizardBehavior)getWizardBehavior()).setStatusMessageKey("");
		// A fresh search asks for MAX_RECORDS_ON_PAGE records.
		myBehavior.getSearchResults(this.myBehavior.MAX_RECORDS_ON_PAGE);
		
	}
	
    /**
     * Always reports true, whatever super.setFocus returned.
     */
    @Override
    public boolean setFocus() 
	{
		super.setFocus();
		return true;
	}


	/**
	 * This method initializes cmpSearchCriteria	
	 *
	 */
	
	private void createSearchCrit() {
		// Every control gets its own GridData instance, because a GridLayout needs a separate
		// layout-data object for each control it manages.
		GridData gridData81 = new GridData();
		gridData81.heightHint = 1;
		gridData81.horizontalSpan = 4;
		GridData gridData21 = new GridData();
		gridData21.horizontalIndent=5;
		GridData gridData11 = new GridData();
		gridData11.horizontalIndent=5;
		GridData gridData111 = new GridData();
		gridData111.horizontalIndent=5;
		GridData gridData112 = new GridData();
		gridData112.horizontalIndent=5;
		GridData gridData113 = new GridData();
		gridData113.horizontalIndent=5;
		GridData gridData10 = new GridData();
		gridData10.verticalSpan = 1;
		gridData10.widthHint = 100;
		gridData10.horizontalSpan = 1;
		GridData gridData9 = new GridData();
		gridData9.widthHint = 100;
		GridData gridData8 = new GridData();
		gridData8.widthHint = 100;
		gridData8.horizontalSpan = 2;
		GridData gridData71 = new GridData();
		gridData71.widthHint = 100;
		GridData gridData61 = new GridData();
		gridData61.widthHint = 100;
		gridData61.horizontalSpan = 3;
		GridData gridData5 = new GridData();
		gridData5.horizontalAlignment = GridData.BEGINNING;
		gridData5.grabExcessHorizontalSpace = false;
		gridData5.grabExcessVerticalSpace = false;
		gridData5.horizontalIndent = 5;
		gridData5.verticalAlignment = GridData.CENTER;
		GridData gridData4 = new GridData();
		gridData4.horizontalSpan = 2;
		gridData4.widthHint = 100;
		GridData gridData = new GridData();
		// Horizontal FILL with grab makes the criteria panel full width. hideSearchCriteria and
		// showSearchCriteria toggle exclude on this same object.
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = false;
		gridData.verticalSpan = 1;
		gridData.verticalAlignment = GridData.BEGINNING;
		
		GridLayout gridLayout1 = new GridLayout();
		// Seven columns. The spans of the widgets below add up to fill the rows, so changing one
		// span shifts every widget after it.
		gridLayout1.numColumns = 7;
		gridLayout1.marginHeight = 1;
		gridLayout1.makeColumnsEqualWidth = false;
		gridLayout1.verticalSpacing = 5;
		gridLayout1.marginWidth = 1;

		this.cmpSearchCriteria = new Composite(this.pnlRoot, SWT.NONE);
		this.cmpSearchCriteria.setLayoutData(gridData);
		
		this.cmpSearchCriteria.setLayout(gridLayout1);
		
    	this.cmpSearchCriteria.setData("name", "cmpSearchCriteria");
    	//Non-NLS-1		
		SOPUIUtil.addPanelHeader(cmpSearchCriteria, "OBE_Record_CP_Search_Pending_Shipments", "lblPanelHeader", "", 7);

		
		//Label
		lblOrderNo = new Label(this.cmpSearchCriteria, SWT.NONE);
		// From the order label to the credit-card text, the widgets take 1+1+1+1+3 = 7 columns, a
		// full row of the grid.
		lblOrderNo.setText("OBE_PrintSearch_OrderNo");
		lblOrderNo.setData("name", "lblOrderNo");	
		lblOrderNo.setLayoutData(gridData111);
		GridData gridData101 = new GridData();
		gridData101.horizontalSpan = 1;
		gridData101.widthHint = 100;
		gridData101.horizontalAlignment = GridData.FILL;
		cmbQueryTypeOrderNo =  new Combo(this.cmpSearchCriteria, SWT.READ_ONLY);
		cmbQueryTypeOrderNo.setData("name", "cmbQueryTypeOrderNo");
		cmbQueryTypeOrderNo.setLayoutData(gridData101);
				
		//Text
		txtOrderNo = new Text(this.cmpSearchCriteria, SWT.BORDER);
		txtOrderNo.setLayoutData(gridData71);
		txtOrderNo.addTraverseListener(new TraverseListener(){

			public void keyTraversed(TraverseEvent e) {
				// Only Return with a non-void order number starts a search, as judged by
				// YRCPlatformUI.isVoid. Tab and other traversals pass through untouched. The cast
				// needs setWizBehavior to have been called.
				if(e.detail == SWT.TRAVERSE_RETURN)
					if(!YRCPlatformUI.isVoid(txtOrderNo.getText())){
						((SOPRecordCustomerPickWizardBehavior)getWizardBehavior()).setStatusMessageKey("");
						doSearchAction();
					}				
			}});
		txtOrderNo.setData("name", "txtOrderNo");	
		//Label
		lblCreditCardNo = new Label(this.cmpSearchCriteria, SWT.NONE);
		lblCreditCardNo.setText("OBE_PrintSearch_CreditCard");
		lblCreditCardNo.setLayoutData(gridData5);
	    lblCreditCardNo.setData("name", "lblCreditCardNo");	
		//Text
		txtCreditCardNo = new Text(this.cmpSearchCriteria, SWT.BORDER);
		txtCreditCardNo.setLayoutData(gridData61);
		txtCreditCardNo.addTraverseListener( new TraverseListener(){

			public void keyTraversed(TraverseEvent e) {
				// Same rule as the order field, keyed on the credit-card text.
				if(e.detail == SWT.TRAVERSE_RETURN)
					if(!YRCPlatformUI.isVoid(txtCreditCardNo.getText())){
						((SOPRecordCustomerPickWizardBehavior)getWizardBehavior()).setStatusMessageKey("");
						doSearchAction(); 
					}				
			}});
	
		txtCreditCardNo.setData("name", "txtCreditCardNo");	
		//Label
		
		lblLastName = new Label(this.cmpSearchCriteria, SWT.NONE);
		// Last-name label, combo and text take 1+1+1 columns, then first-name label, combo and a
		// two-column text take 1+1+2, again seven in all.
		lblLastName.setText("OBE_PrintSearch_LastName");
		lblLastName.setLayoutData(gridData11);
		lblLastName.setData("name", "lblLastName");	
		GridData gridData102 = new GridData();
		gridData102.horizontalSpan = 1;
		gridData102.widthHint = 100;
		gridData102.horizontalAlignment = GridData.FILL;
		cmbQueryTypeLastName =  new Combo(this.cmpSearchCriteria, SWT.READ_ONLY);
		cmbQueryTypeLastName.setData("name", "cmbQueryTypeLastName");
		cmbQueryTypeLastName.setLayoutData(gridData102);
		
		//Text
		txtLastName = new Text(this.cmpSearchCriteria, SWT.BORDER);
		txtLastName.setLayoutData(gridData9);
		txtLastName.setData("name", "txtLastName");	
		//Label
		lblFirstName = new Label(this.cmpSearchCriteria, SWT.NONE);
		lblFirstName.setText("OBE_PrintSearch_FirstName");
		lblFirstName.setData("name", "lblFirstName");	
		lblFirstName.setLayoutData(gridData113);
		GridData gridData103 = new GridData();
		gridData103.horizontalSpan = 1;
		gridData103.horizontalAlignment = GridData.FILL;
		cmbQueryTypeFirstName =  new Combo(this.cmpSearchCriteria, SWT.READ_ONLY);
		cmbQueryTypeFirstName.setData("name", "cmbQueryTypeFirstName");
		cmbQueryTypeFirstName.setLayoutData(gridData103);
		//Text
		txtFirstName = new Text(this.cmpSearchCriteria, SWT.BORDER);
		txtFirstName.setLayoutData(gridData4);
		txtFirstName.setData("name", "txtFirstName");	
		//Label
		lblPhoneNo = new Label(this.cmpSearchCriteria, SWT.NONE);
		// The phone label and its two-column text, then the days label, text and day label, take
		// 1+2+1+1+1 = 6 columns.
		lblPhoneNo.setText("OBE_PrintSearch_PhoneNo");
		lblPhoneNo.setData("name", "lblPhoneNo");	
		lblPhoneNo.setLayoutData(gridData112);
		
		//Text
		txtPhoneNo = new Text(this.cmpSearchCriteria, SWT.BORDER);
		txtPhoneNo.setLayoutData(gridData8);
		txtPhoneNo.setData("name", "txtPhoneNo");	
		//Label
		lblDays = new Label(this.cmpSearchCriteria, SWT.NONE);
		lblDays.setText("OBE_PrintSearch_EnterDays");
		lblDays.setLayoutData(gridData21);
		lblDays.setData("name", "lblDays");	
		//Text
		txtDays = new Text(this.cmpSearchCriteria, SWT.BORDER);
		txtDays.setLayoutData(gridData10);
		txtDays.setData("name", "txtDays");	
		//Label		
		lblNoOfDays = new Label(this.cmpSearchCriteria, SWT.NONE);
		lblNoOfDays.setText("OBE_PrintSearch_Day");
		// This one-pixel-high spacer spans four columns. With only one column left beside the days
		// widgets it cannot fit there, so GridLayout places it on a new row.
		label = new Label(this.cmpSearchCriteria, SWT.NONE);
		label.setText("");
		label.setLayoutData(gridData81);
		
		lblNoOfDays.setData("name", "lblNoOfDays");	
	}

	private void createButtonComposite() 
	{
		final GridLayout btnGL = new GridLayout();
		// Two equal columns with no margins or spacing hold pnlLeft and cmpBtnHolder side by side.
		btnGL.numColumns = 2;
		btnGL.makeColumnsEqualWidth = true;
		btnGL.verticalSpacing = 0;
		btnGL.horizontalSpacing = 0;
		btnGL.marginHeight = 0;
		btnGL.marginWidth = 0;
		
		final GridData btnPanelLayoutData = new GridData();
		btnPanelLayoutData.grabExcessHorizontalSpace = false;
		btnPanelLayoutData.verticalAlignment = GridData.CENTER;
		btnPanelLayoutData.horizontalAlignment = GridData.FILL;
		
		this.pnlButtons = new Composite(this.pnlRoot, SWT.NONE);
		this.pnlButtons.setLayoutData(btnPanelLayoutData);
		this.pnlButtons.setLayout(btnGL);
		
		this.pnlButtons.setData("yrc:customType", "TaskComposite");
		this.pnlButtons.setData("name", "pnlButtons");
	}
	
	/**
	 * This method initializes tblButtonHolder	
	 *
	 */
	
	private void createTableButtonHolder() {
		GridData gridData33 = new GridData();
		gridData33.horizontalAlignment = GridData.BEGINNING;
		gridData33.grabExcessHorizontalSpace = true;
		gridData33.verticalAlignment = GridData.CENTER;
		GridData gridData64 = new GridData();
		gridData64.horizontalAlignment = GridData.END;
		GridData gridData66 = new GridData();
		gridData66.horizontalAlignment = GridData.END;
		GridData gridData65 = new GridData();
		gridData65.horizontalAlignment = GridData.END;
		gridData65.horizontalSpan = 2;
		GridLayout gridLayout10 = new GridLayout();
		gridLayout10.numColumns = 1;
		gridLayout10.verticalSpacing = 0;
		gridLayout10.marginWidth = 1;
		gridLayout10.marginHeight = 1;
		gridLayout10.horizontalSpacing = 0;

		// Created inside cmpTblHolder after the results header and before cmptable, so the More
		// button sits between the header and the table, aligned to the end by gridData64.
		this.tblButtonHolder = new Composite(cmpTblHolder, SWT.NONE);
		tblButtonHolder.setLayout(gridLayout10);
		tblButtonHolder.setLayoutData(gridData64);
		tblButtonHolder.setEnabled(true);
		tblButtonHolder.setData("name", "audit_table_button_holder");
		
		//Non-NLS-1	
		btnMoreResults= new Button(this.tblButtonHolder,SWT.NONE);
		btnMoreResults.setData("name", "btnNext");
		btnMoreResults.setText("SOP_IA_Btn_More"); 
		btnMoreResults.setLayoutData(gridData33);
		// Starts disabled. Within this page only enableNext turns it on; disableNext and resetAll
		// turn it off again.
		btnMoreResults.setEnabled(false);
		btnMoreResults.addSelectionListener(new SelectionAdapter()
		{
			  public void widgetSelected(SelectionEvent e) 
			  {
		    	  // If the behavior reports an error, that error is shown instead of fetching.
		    	  // Otherwise More asks for TOTAL_RECORDS_TO_FETCH rather than the page-sized
		    	  // count used by doSearchAction.
		    	  if(myBehavior.hasError()){
						    	  myBehavior.showError();					
					} else{
						 myBehavior.getSearchResults(myBehavior.TOTAL_RECORDS_TO_FETCH);
					}
			}
		});
	}

	/**
	 * This method initializes cmpTblHolder	
	 *
	 */
	private void createTableHeader() {
 
		
	 
		// numColumns stays at GridLayout's default of one, so the header, the More holder and the
		// table stack vertically.
		final GridLayout gridLayout3 = new GridLayout();
		gridLayout3.marginWidth = 1;
		gridLayout3.makeColumnsEqualWidth = true;
		gridLayout3.marginHeight = 1;
		GridData gridData3 = new GridData();
		gridData3.horizontalAlignment = GridData.FILL;
		gridData3.grabExcessHorizontalSpace = true;
		gridData3.grabExcessVerticalSpace = true;
		gridData3.verticalAlignment = GridData.FILL;
	
		this.cmpTblHolder = new Composite(this.pnlRoot, SWT.NONE);
		cmpTblHolder.setLayoutData(gridData3);
		cmpTblHolder.setLayout(gridLayout3);
		cmpTblHolder.setData("name", "cmpTblHolder"); 
	 	
		SOPUIUtil.addPanelHeader(this.cmpTblHolder, 
				"OBE_Shipping_Search_Result_Panel_Header_Title", 
				"lblPanelHeader", "", 1);
		//Non-NLS-1	
		
		this.createTableButtonHolder();
	  	this.createComposite3();
	    
	
	}
	/**
	 * This method initializes cmptable	
	 *
	 */	
	private void createComposite3() {
		// The table gets its own composite. This composite and the table inside it both fill and
		// grab excess space, so the table grows with the page.
		final GridLayout gridLayout5 = new GridLayout();
		gridLayout5.marginWidth = 1;
		gridLayout5.makeColumnsEqualWidth = true;
		gridLayout5.marginHeight = 1;
		GridData gridData6 = new GridData();
		gridData6.horizontalAlignment = GridData.FILL;
		gridData6.grabExcessHorizontalSpace = true;
		gridData6.grabExcessVerticalSpace = true;
		gridData6.verticalAlignment = GridData.FILL;

		this.cmptable = new Composite(cmpTblHolder, SWT.NONE);
		cmptable.setLayoutData(gridData6);
		cmptable.setLayout(gridLayout5);
		cmptable.setData("name", "cmptable");	
		
		createTable();
	}
	/**
	 * This method initializes tblSearchResult	
	 *
	 */
	private void createTable() {

		GridData gridData7 = new GridData();
		gridData7.horizontalAlignment = GridData.FILL;
		gridData7.grabExcessHorizontalSpace = true;
		gridData7.grabExcessVerticalSpace = true;
		gridData7.verticalAlignment = GridData.FILL;
		// FULL_SELECTION selects whole rows, so a click anywhere on a row fires the listener
		// below.
		this.tblSearchResult = new Table(cmptable, SWT.FULL_SELECTION);
		this.tblSearchResult.setHeaderVisible(true);
		this.tblSearchResult.setLayoutData(gridData7);
		this.tblSearchResult.setLinesVisible(true);
		
		tblSearchResult.addSelectionListener(new SelectionAdapter()
		{
			  public void widgetSelected(SelectionEvent e) 
			  {
				  
				  // e.item is the selected TableItem. Its data is cast to Element, so every row
				  // must carry its shipment Element as data. setTableFocus repeats these same
				  // three steps.
				  eleSelectedShipment = (Element)e.item.getData(); 
				  btnNext.setEnabled(true);
				  myBehavior.SetSelectedElementModel(eleSelectedShipment);				
			}
		});		
		
		//Table header column 1
		TableColumn clmPickedBy = new TableColumn(tblSearchResult, SWT.NONE);
		// The columns must stay in the order of the clm array in setBindingDataForTable: picked
		// by, address, order, shipment, date, status. Only that position links a column to its
		// binding, not these variable names.
		clmPickedBy.setWidth(150);
		clmPickedBy.setResizable(true);
		//Table header column 2
		TableColumn clmAddress = new TableColumn(tblSearchResult, SWT.NONE);
		clmAddress.setWidth(180);
		clmAddress.setResizable(true);
		//Table header column 3
		TableColumn clmOrderNo  = new TableColumn(tblSearchResult, SWT.NONE);
		clmOrderNo.setWidth(100);
		clmOrderNo.setResizable(true);
		//Table header column 4
		TableColumn clmShipmentNo  = new TableColumn(tblSearchResult, SWT.NONE);
		clmShipmentNo.setWidth(100);
		clmShipmentNo.setResizable(true);
		//Table header column 5
		TableColumn clmCreateTS = new TableColumn(tblSearchResult, SWT.RIGHT);
		// The date column alone is right-aligned.
		clmCreateTS.setWidth(100);
		clmCreateTS.setResizable(true);
		//Table header column 6
		TableColumn clmStatus = new TableColumn(tblSearchResult, SWT.NONE);		
		clmStatus.setWidth(100);
		clmStatus.setResizable(true);
		
		

	}
	
	/**
	 * This method initializes cmpHolder	
	 *
	 */
	private void createComposite4() {
		final GridLayout gridLayout4 = new GridLayout();
		gridLayout4.marginWidth = 0;
		gridLayout4.marginHeight = 0;
		GridData gridData2 = new GridData();
		gridData2.horizontalAlignment = GridData.END;
		gridData2.verticalAlignment = GridData.CENTER;

		// Puts btnNext at the end of the row below the results area. Next starts disabled; it is
		// enabled by a row selection or setTableFocus and disabled again by resetAll.
		this.cmpHolder = new Composite(pnlRoot, SWT.NONE);
		cmpHolder.setLayoutData(gridData2);
		cmpHolder.setLayout(gridLayout4);
		cmpHolder.setData("name", "cmpHolder");
		cmpHolder.setData("yrc:customType","TaskComposite");
	
		//Non-NLS-1		
		btnNext = new Button(cmpHolder, SWT.NONE);
		btnNext.setData("yrc:customType",	"TaskComposite");
		btnNext.setText("OBE_PrintPickTicket_btnNext");
		btnNext.setEnabled(false);
		btnNext.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				YRCPlatformUI.fireAction(SOPNextRecordCustomerPickAction.ACTION_ID);
			}

		});

		btnNext.setData("name", "btnNext");	
	}
	
	/***********************************************************
	
	// Functions which are used to retrive data from the UI elements 
	// in the behavior class
	
	 ***********************************************************/
	 public String getCreditCard(){
		return txtCreditCardNo.getText();
	}
	
	 public String getOrderNo(){
		return txtOrderNo.getText();
	}
		
	public String getNoOfDays(){
		return txtDays.getText();
	}

	public void setTableFocus() {
			// Precondition: the table holds at least one row. With none, setSelection(0) selects
			// nothing, getSelectionIndex returns -1 and getItem(-1) throws
			// IllegalArgumentException.
			this.tblSearchResult.setSelection(0);
			this.tblSearchResult.setFocus(); 
			// In SWT, setSelection sends no selection event, so the listener's work is done here
			// by hand: store the element, enable Next, then inform the behavior.
			TableItem item = tblSearchResult.getItem(tblSearchResult.getSelectionIndex());
			eleSelectedShipment = (Element)item.getData(); 
			btnNext.setEnabled(true);
			myBehavior.SetSelectedElementModel(eleSelectedShipment);
			
		}
	public void doNextAction(){
		((SOPRecordCustomerPickWizardBehavior)getWizardBehavior()).setStatusMessageKey("");
		// Clears the status message key before asking the wizard behavior to show its next page.
		getWizardBehavior().showNextPage();
	}
}
