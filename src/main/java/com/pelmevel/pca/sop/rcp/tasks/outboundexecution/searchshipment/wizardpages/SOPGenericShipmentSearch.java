/*
 * Builds an SWT wizard page for searching shipments. It has a collapsible criteria area made of
 * text fields, query-type combos, radio groups, a status combo and date pickers, a Search/Reset
 * button bar, and a results table with a More button. The constructor first creates every widget,
 * then attaches binding definitions to them with setData; these name the XML paths each control
 * maps to in the shipment list input and output. Only after that does it create
 * SOPGenericShipmentSearchBehavior, which handles searching, paging, printing and removal. Each
 * table row carries its shipment Element as item data, which the selection handlers,
 * getSelectedShipment and the wizard-input builders read back.
 */
package com.pelmevel.pca.sop.rcp.tasks.outboundexecution.searchshipment.wizardpages;

import com.pelmevel.pca.sop.rcp.application.SOPApplicationContext;
import com.pelmevel.pca.sop.rcp.tasks.inventorysearch.wizards.SOPInventorySearchWizard;
import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.searchshipment.actions.SOPOBEShipmentSearchResetAction;
import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.searchshipment.actions.SOPOBEShipmentSearchSearchAction;
import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.util.SOPOutboundUtil;
import com.pelmevel.pca.sop.rcp.ui.screens.SOPStoreLookup;
import com.pelmevel.pca.sop.rcp.ui.util.SOPUIUtil;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.IYRCTableColorProvider;
import com.pelmevel.yfc.rcp.IYRCTableColumnTextProvider;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCComboBindingData;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;
import com.pelmevel.yfc.rcp.YRCTextBindingData;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.w3c.dom.Element;

/**
 * This class is used to search the shipments
 */

public class SOPGenericShipmentSearch extends Composite implements IYRCComposite{
	/**
	 * Returned by getFormId and passed to the behavior's constructor, so the page and its behavior
	 * share one form id.
	 */
	public static final String FORM_ID = "com.pelmevel.pca.sop.rcp.tasks.outboundexecution.searchshipment.wizardpages.SOPGenericShipmentSearch";
	/**
	 * Assigned only through setWizBehavior; doViewDetailsAction calls showNextPage on it, so it
	 * must be set before that action runs.
	 */
	private YRCWizardBehavior wizBehavior;
	/**
	 * Created last in the constructor; search, reset, paging, print and every details path
	 * dereference it.
	 */
	SOPGenericShipmentSearchBehavior genericShipmentSearchBehavior = null;
	/**
	 * Holds the shipment Element of the row last opened for details; each details path overwrites
	 * it.
	 */
	private Element elemSelectedItem;

	/**
	 * Toggled by showHideSearchCriteria before it branches, so after a toggle the flag already
	 * holds the new state, with true meaning the criteria panel is visible.
	 */
	public boolean isShowCriteria = true;
	private Composite pnlRoot = null;
	private Composite pnlSearchCriteria1 = null;
	private Composite pnlSearchCriteria2 = null;
	private Composite pnlButtons = null;
	private Label lblShipmentNo = null;
	private Text txtShipNo = null;
	private Label lblOrderNo = null;
	private Text txtOrderNo = null;
	private Label lblBolNo = null;
	private Label lblManifestNo = null;
	private Text txtBolNo = null;
	private Label lblTrackingNo = null;
	private Composite pnlTable = null;
	private Table tblShipmentDetails = null;
	private Text txtManifestNo = null;
	private Text txtTrackingNo = null;
	private Composite pnlSearchCriteriaStatus = null;
	
	private Label lblStatusBetween = null;

	private Label lblItemID = null;
	private Text txtItemId = null;
	private Combo cmbStatus = null;
	private Text txtCstPhoneNo = null;
	private Text txtCstLastName = null;
	private Label lblLine = null;
	private Label lblCstPhone = null;
	private Label lblCstName = null;
	private Label lblCstZipCode = null;
	private Text txtCstZipCode = null;
	private Label lblCstFirstName = null;
	private Text txtCstFirstName = null;
	private Label lblCstInfo = null;
	private Button lblLookup = null;
	private Composite pnlOtherBtns = null;
	private Button btnSearch = null;
	private Button btnReset = null;
	private Composite pnlDelMethod = null;

	private Label lblDelMeth = null;
	private Button rdbtnPickup = null;
	private Button rdbtnShipout = null;
	private Button rdbtnDelMethodBoth = null;
	private Label lblReqShipDate = null;
	/**
	 * Filled by the calendar popup from btnCalTo and cleared by resetControls; bound to
	 * ToRequestedShipmentDate.
	 */
	public Text txtShipToDate = null;
	private Button btnCalFrom = null;	
	/**
	 * Filled by the calendar popup from btnCalFrom and cleared by resetControls; bound to
	 * FromRequestedShipmentDate.
	 */
	public Text txtShipFromDate = null;		
	private Button btnCalTo = null;
	private Label lblTo = null;
	private Composite pnlDocType = null;
	private Label lblDocType = null;
	private Button rdbtnSalesOrder = null;
	private Button rdbtnTransferOrder = null;
	private Button rdbtnDocTypeBoth = null;
	private Composite pnlNavBtns = null;
	private Button btnNextPage = null;
	private Label lblTemp = null;
	private Composite pnlHideButtons = null;
	private Button btnHidePanels = null;
	private Label lblReceivingNode;
	private Text txtReceivingNode;
	private Button btnNodeLookup;
	private Combo cmbQueryTypeItemID; //To maintain the Query Type for Item ID
	private Combo cmbQueryTypeShipNo; //To maintain the Query Type for Shipment No
	private Combo cmbQueryTypeOrderNo; //To maintain the Query Type for Order No
	private Composite pnlCustInfo;
	private Label lblLine1;

	public String getFormId() {
		return FORM_ID;
	}
	
	/**
	 * Used by showCriteria and hideCriteria to relayout the whole page after the criteria panel's
	 * layout data changes.
	 */
	public Composite getRootPanel() {
		return pnlRoot;
	}
	
	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	public String getHelpId() {
		return null;
	}

	public YRCWizardBehavior getWizardBehavior() {
		return wizBehavior;
	}
		
	/**
	 * Must be called before doViewDetailsAction runs, because that method advances the wizard
	 * through getWizardBehavior().
	 */
	public void setWizBehavior(YRCWizardBehavior wizBehavior) {
		this.wizBehavior = wizBehavior;
	}	
	
	/**
	 * Constructor for the class SOPGenericShipmentSearch
	 * @param parent
	 * @param style
	 * @param objInput
	 */
	public SOPGenericShipmentSearch(Composite parent, int style, Object objInput) {
		// initialize must run before setBindingForComponents, since the bindings are attached with
		// setData to widgets that initialize creates; swapping the two calls would hit null fields
		// and throw a NullPointerException.
		super(parent, style);
		initialize();
		setBindingForComponents();
		if(!YRCPlatformUI.isVoid(objInput)) {
		}
		// The behavior is created only after all widgets and bindings exist and receives objInput
		// unchanged together with FORM_ID.
		genericShipmentSearchBehavior = new SOPGenericShipmentSearchBehavior(this, FORM_ID, objInput);				
	}
	
	public void setInitialFocus() {
		// Focus goes to the shipment-number query-type combo, the first input control in the basic
		// parameters panel.
		cmbQueryTypeShipNo.setFocus();
	}
	
	public void clearTable() {
		// Removes only the rows; the six columns and the table binding attached in
		// setBindingForSearchCriteria stay in place.
		tblShipmentDetails.removeAll();
	}

	/**
	 * This method is used to initialize components of this page
	 */
	private void initialize() {

		// Builds the whole widget tree under pnlRoot; the FillLayout set next makes pnlRoot, the
		// only child, fill this composite.
		createPanelRoot();
		setLayout(new FillLayout());
		// Initial size of 729 by 729 pixels; the parent's layout may resize the page afterwards.
		setSize(new Point(729, 729));
	}
	
	/**
	 * This method is used to set bindings for components on this page
	 */
	private void setBindingForComponents() {
		// Besides the criteria fields, the called method also binds the status combo, the results
		// table and the Search and Reset buttons.
		setBindingForSearchCriteria();
	}
	
	public SOPGenericShipmentSearchBehavior getPageBehavior() {
		return genericShipmentSearchBehavior;
	}
	
	/**
	 * This method fires the search action.
	 */
	public void doSearchAction() {
		// Error state held by the behavior blocks the search: the error is shown and the shipment
		// list API is not called.
		if(genericShipmentSearchBehavior.hasError()){
			genericShipmentSearchBehavior.showError();
		}else {
			genericShipmentSearchBehavior.callGetShipmentListApi();	
		}
	}
	
	public void doViewDetailsAction() {		
		// getSelectionIndex returns -1 when no row is selected; the table is created without
		// SWT.MULTI, so at most one row can be selected.
		if(this.tblShipmentDetails.getSelectionIndex() > -1) {
			TableItem tblItem = tblShipmentDetails.getItem(tblShipmentDetails.getSelectionIndex());
			// The cast assumes rows carry an Element as item data, which is what
			// getSelectedShipment and the other handlers read as well.
			elemSelectedItem = (Element) tblItem.getData();	
			// The behavior's status is cleared and its model is set from the selected Element
			// before the wizard moves on, so the next page starts from this shipment.
			genericShipmentSearchBehavior.setStatusNull();
			genericShipmentSearchBehavior.setEmptyModel( elemSelectedItem);
			getWizardBehavior().showNextPage();
		}
		else {
			// Only this path reports a missing selection; the double-click and context-menu
			// handlers in createTable do nothing in that case.
			YRCPlatformUI.showError("ERROR", "OBEShipmentSearch_No_Shipment");
		}
	}

	/**
	 * This method is used to reset values of fields on this page. This can be 
	 * done if the User resets the values of Search page.
	 */
	public void resetControls() {
		// Also clears the instruction window's status message, so text from the last search does
		// not stay after a reset.
		SOPApplicationContext.getInstance().getInstructionWindow().setStatusMessage("");
		txtShipNo.setText("");
		txtBolNo.setText("");
		txtManifestNo.setText("");
		txtTrackingNo.setText("");
		txtOrderNo.setText("");
		txtCstLastName.setText("");
		txtCstFirstName.setText("");
		txtCstPhoneNo.setText("");
		txtCstZipCode.setText("");
		txtItemId.setText("");
		txtShipToDate.setText("");
		txtReceivingNode.setText("");
		txtShipFromDate.setText("");
		
		// SWT does not clear sibling radio buttons when setSelection is called in code, so all
		// three buttons in each group are set explicitly. The defaults match the creation state,
		// with Both selected.
		rdbtnPickup.setSelection(false);
		rdbtnShipout.setSelection(false);
		rdbtnDelMethodBoth.setSelection(true);
		rdbtnSalesOrder.setSelection(false);
		rdbtnTransferOrder.setSelection(false);
		rdbtnDocTypeBoth.setSelection(true);
				
		// The table is emptied below, so More is disabled until enableNextBtn is called again.
		btnNextPage.setEnabled(false);

		// Leaves the read-only status combo with no selection, the same state it has when it is
		// first created.
		cmbStatus.deselectAll();
		tblShipmentDetails.removeAll();
		genericShipmentSearchBehavior.setStatusNull();	
		// On a read-only SWT Combo, setText selects the item whose text equals the string and
		// otherwise leaves the current selection unchanged; this holds for all three query-type
		// combos.
		cmbQueryTypeItemID.setText("");
		cmbQueryTypeOrderNo.setText("");
		cmbQueryTypeShipNo.setText("");
	}

	/**
	 * This method is used to show or hide Search Criteria panels
	 */
	private void showHideSearchCriteria() {
		isShowCriteria = !isShowCriteria;
		
		if(isShowCriteria) {
			// Flag is already flipped, so true here means the panel was hidden and must now be
			// shown again.
			showCriteria();
		}
		else {
			hideCriteria();
		}
		
	}
	
	private void showCriteria() {
			// Rebuilds the same layout data that createPnlSearchCriteria1 used at creation,
			// replacing the zero-height data that hideCriteria installed.
			GridData composite1GridData = new GridData();
			composite1GridData.horizontalAlignment = GridData.FILL;
			composite1GridData.verticalSpan = 12;
			composite1GridData.grabExcessHorizontalSpace = true;
			composite1GridData.grabExcessVerticalSpace = false;
			composite1GridData.horizontalSpan = 1;
			composite1GridData.horizontalIndent = 0;
			composite1GridData.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
			
			pnlSearchCriteria1.setLayoutData(composite1GridData);
			
			// Visibility alone does not free space in a GridLayout; the restored layout data does.
			// Both steps are needed to show the panel fully again.
			pnlSearchCriteria1.setVisible(true);

			GridData composite3GridData = new GridData();
		
			composite3GridData.horizontalAlignment = GridData.FILL;
			composite3GridData.verticalSpan = 12;
			composite3GridData.grabExcessHorizontalSpace = true;
			composite3GridData.grabExcessVerticalSpace = false;
			composite3GridData.horizontalSpan = 1;
			composite3GridData.horizontalIndent = 0;
			composite3GridData.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
			
			// Search and Reset are shown again together with the criteria, undoing hideCriteria.
			btnReset.setVisible(true);
			btnSearch.setVisible(true);
			
			btnHidePanels.setText(YRCPlatformUI.getString("OSC_Search_btnHidePanelsHideCriteria"));
			
			// layout(true, true) recomputes the sizes of all descendants, so the results panel
			// gives back the height that the criteria panel takes again.
			getRootPanel().layout(true, true);
		

	}
	
	public void hideCriteria() {
			GridData composite1GridData = new GridData();
			// A heightHint of 0 collapses the criteria row; the results panel grabs excess
			// vertical space and takes the freed height.
			composite1GridData.heightHint = 0;
			composite1GridData.grabExcessVerticalSpace = false;
			composite1GridData.grabExcessHorizontalSpace = true;
	
			// The customer info panel and pnlSearchCriteria2 are children of pnlSearchCriteria1,
			// so collapsing and hiding this one panel removes every criteria field at once.
			pnlSearchCriteria1.setLayoutData(composite1GridData);
	
			pnlSearchCriteria1.setVisible(false);
			GridData composite3GridData = new GridData();
			
			
			composite3GridData.heightHint = 0;
			composite3GridData.grabExcessVerticalSpace = false;
			composite3GridData.grabExcessHorizontalSpace = true;

			// While the criteria are hidden, Search and Reset are hidden too, so neither can be
			// clicked until the criteria are shown again.
			btnReset.setVisible(false);
			btnSearch.setVisible(false);
		
			btnHidePanels.setText(YRCPlatformUI.getString("OSC_Search_btnHidePanelsShowCriteria"));
			// Same full relayout as in showCriteria, needed for the zero-height layout data to
			// take effect.
			getRootPanel().layout(true, true);

	}
	

	/**
	 * This method is used to set the bindings for the Search Criteria elements
	 */
	private void setBindingForSearchCriteria() {
		//Binding for shipment no. text
		YRCTextBindingData txtBinding = new YRCTextBindingData();	
		// Each text binding pairs a control name with the attribute path in the
		// nmspShipmentList_Input namespace that the control's text maps to. It is attached to the
		// widget under the same key string used for every text control here.
		txtBinding.setName("txtShipNo");
		txtBinding.setTargetBinding("nmspShipmentList_Input:Shipment/@ShipmentNo");	
		txtShipNo.setData("YRCTextBindingDefination", txtBinding);			
		
		// A fresh binding object is made for each control because setData keeps a reference;
		// reusing one instance would let the next setName or setTargetBinding change a definition
		// already attached to another control.
		txtBinding = new YRCTextBindingData();	
		txtBinding.setName("txtReceivingNode");
		txtBinding.setTargetBinding("nmspShipmentList_Input:Shipment/@ReceivingNode");	
		txtReceivingNode.setData("YRCTextBindingDefination", txtBinding);		
		txtBinding = new YRCTextBindingData();

		//Binding for order no. text
		txtBinding.setName("txtOrderNo");
		// Order number goes on the nested ShipmentLines/ShipmentLine element, the same line
		// element that carries ItemID and both line-level query types.
		txtBinding.setTargetBinding("nmspShipmentList_Input:Shipment/ShipmentLines/ShipmentLine/@OrderNo");	
		txtOrderNo.setData("YRCTextBindingDefination", txtBinding);

		//Binding for BOL no. text
		txtBinding = new YRCTextBindingData();
		txtBinding.setName("txtBolNo");
		txtBinding.setTargetBinding("nmspShipmentList_Input:Shipment/@BolNo");
		txtBolNo.setData("YRCTextBindingDefination", txtBinding);		

		//Binding for manifest no. text
		txtBinding = new YRCTextBindingData();
		txtBinding.setName("txtManifestNo");
		txtBinding.setTargetBinding("nmspShipmentList_Input:Shipment/@ManifestNo");
		txtManifestNo.setData("YRCTextBindingDefination", txtBinding);			

		//Binding for tracking text
		txtBinding = new YRCTextBindingData();
		txtBinding.setName("txtTrackingNo");
		// Tracking number is the only criterion that targets the nested Containers/Container
		// element.
		txtBinding.setTargetBinding("nmspShipmentList_Input:Shipment/Containers/Container/@TrackingNo");		
		txtTrackingNo.setData("YRCTextBindingDefination", txtBinding);			

		//Binding for customer last name text
		txtBinding = new YRCTextBindingData();
		txtBinding.setName("txtCstLastName");
		// Last name, first name, phone and zip all map to attributes of the shipment's ToAddress
		// element.
		txtBinding.setTargetBinding("nmspShipmentList_Input:Shipment/ToAddress/@LastName");
		txtCstLastName.setData("YRCTextBindingDefination", txtBinding);		
		
		//Binding for customer first name text
		txtBinding = new YRCTextBindingData();
		txtBinding.setName("txtCstFirstName");
		txtBinding.setTargetBinding("nmspShipmentList_Input:Shipment/ToAddress/@FirstName");
		txtCstFirstName.setData("YRCTextBindingDefination", txtBinding);	

		//Binding for customer phone no. text
		txtBinding = new YRCTextBindingData();
		txtBinding.setName("txtCstPhoneNo");
		txtBinding.setTargetBinding("nmspShipmentList_Input:Shipment/ToAddress/@DayPhone");
		txtCstPhoneNo.setData("YRCTextBindingDefination", txtBinding);			

		//Binding for customer zip code text
		txtBinding = new YRCTextBindingData();
		txtBinding.setName("txtCstZipCode");
		txtBinding.setTargetBinding("nmspShipmentList_Input:Shipment/ToAddress/@ZipCode");
		txtCstZipCode.setData("YRCTextBindingDefination", txtBinding);		
		
		//Binding for shipment date from text
		txtBinding = new YRCTextBindingData();
		txtBinding.setName("txtShipFromDate");
		// The date range is sent as two separate attributes, FromRequestedShipmentDate and
		// ToRequestedShipmentDate, each filled from its own text field.
		txtBinding.setTargetBinding("nmspShipmentList_Input:Shipment/@FromRequestedShipmentDate");
		txtShipFromDate.setData("YRCTextBindingDefination", txtBinding);			

		//Binding for shipment date to text
		txtBinding = new YRCTextBindingData();
		txtBinding.setName("txtShipToDate");
		txtBinding.setTargetBinding("nmspShipmentList_Input:Shipment/@ToRequestedShipmentDate");
		txtShipToDate.setData("YRCTextBindingDefination", txtBinding);			

		//Binding for item Id text
		txtBinding = new YRCTextBindingData();
		txtBinding.setName("txtItemId");
		txtBinding.setTargetBinding("nmspShipmentList_Input:Shipment/ShipmentLines/ShipmentLine/@ItemID");
		txtItemId.setData("YRCTextBindingDefination", txtBinding);	

		//Binding for item ID combo to get the QueryType
		YRCComboBindingData cbdQueryTypeList	= new YRCComboBindingData();
		// All three query-type combos list the same Query:QueryTypeList entries, display
		// QueryTypeDesc and write the chosen QueryType code to their own target attribute.
		cbdQueryTypeList.setName("cmbQueryTypeItemID");
		cbdQueryTypeList.setListBinding("Query:QueryTypeList/StringQueryTypes/QueryType");
		cbdQueryTypeList.setCodeBinding("QueryType");
		cbdQueryTypeList.setDescriptionBinding("QueryTypeDesc");
		// ItemIDQryType sits next to ItemID on the same ShipmentLine element, so the query type
		// applies to the item ID criterion.
		cbdQueryTypeList.setTargetBinding("nmspShipmentList_Input:Shipment/ShipmentLines/ShipmentLine/@ItemIDQryType");
		cbdQueryTypeList.setBundleDriven(true);
		cmbQueryTypeItemID.setData("YRCComboBindingDefination", cbdQueryTypeList);

		//Binding for Shipment No. combo to get the QueryType
		YRCComboBindingData cbdQueryTypeListShipNo	= new YRCComboBindingData();
		cbdQueryTypeListShipNo.setName("cmbQueryTypeShipNo");
		cbdQueryTypeListShipNo.setListBinding("Query:QueryTypeList/StringQueryTypes/QueryType");
		cbdQueryTypeListShipNo.setCodeBinding("QueryType");
		cbdQueryTypeListShipNo.setDescriptionBinding("QueryTypeDesc");
		// ShipmentNoQryType is a Shipment-level attribute, next to ShipmentNo.
		cbdQueryTypeListShipNo.setTargetBinding("nmspShipmentList_Input:Shipment/@ShipmentNoQryType");
		cbdQueryTypeListShipNo.setBundleDriven(true);
		cmbQueryTypeShipNo.setData("YRCComboBindingDefination", cbdQueryTypeListShipNo);

		//Binding for Order No. combo to get the QueryType
		YRCComboBindingData cbdQueryTypeListOrderNo	= new YRCComboBindingData();
		cbdQueryTypeListOrderNo.setName("cmbQueryTypeOrderNo");
		cbdQueryTypeListOrderNo.setListBinding("Query:QueryTypeList/StringQueryTypes/QueryType");
		cbdQueryTypeListOrderNo.setCodeBinding("QueryType");
		cbdQueryTypeListOrderNo.setDescriptionBinding("QueryTypeDesc");
		// OrderNoQryType sits on ShipmentLine next to OrderNo, matching the order-number binding
		// above.
		cbdQueryTypeListOrderNo.setTargetBinding("nmspShipmentList_Input:Shipment/ShipmentLines/ShipmentLine/@OrderNoQryType");
		cbdQueryTypeListOrderNo.setBundleDriven(true);
		cmbQueryTypeOrderNo.setData("YRCComboBindingDefination", cbdQueryTypeListOrderNo);

		//Binding for delivery method Pickup radio button
		YRCButtonBindingData rdbtnBindingData = new YRCButtonBindingData();
		// The three delivery-method radios share the DeliveryMethod target; each checked binding
		// names the value paired with that button: "PICK", "SHP", or an empty string for Both.
		rdbtnBindingData.setName("rdbtnPickup");
		rdbtnBindingData.setTargetBinding("nmspShipmentList_Input:Shipment/@DeliveryMethod");
		rdbtnBindingData.setCheckedBinding("PICK");		
		rdbtnPickup.setData("YRCButtonBindingDefination", rdbtnBindingData);			


		//Binding for delivery method shipout radio button
		rdbtnBindingData = new YRCButtonBindingData();
		rdbtnBindingData.setName("rdbtnShipout");
		rdbtnBindingData.setTargetBinding("nmspShipmentList_Input:Shipment/@DeliveryMethod");
		rdbtnBindingData.setCheckedBinding("SHP");		
		rdbtnShipout.setData("YRCButtonBindingDefination", rdbtnBindingData);
				
		//Binding for delivery method both radio button
		rdbtnBindingData = new YRCButtonBindingData();
		rdbtnBindingData.setName("rdbtnDelMethodBoth");
		rdbtnBindingData.setTargetBinding("nmspShipmentList_Input:Shipment/@DeliveryMethod");
		rdbtnBindingData.setCheckedBinding("");		
		rdbtnDelMethodBoth.setData("YRCButtonBindingDefination", rdbtnBindingData);
				
		//Binding for document type sales order radio button
		rdbtnBindingData = new YRCButtonBindingData();
		// The three document-type radios share the DocumentType target, with "0001", "0006" and an
		// empty string as their checked values.
		rdbtnBindingData.setName("rdbtnSalesOrder");
		rdbtnBindingData.setTargetBinding("nmspShipmentList_Input:Shipment/@DocumentType");
		rdbtnBindingData.setCheckedBinding("0001");		
		rdbtnSalesOrder.setData("YRCButtonBindingDefination", rdbtnBindingData);	
		
 
		//Binding for document type transfer order radio button
		rdbtnBindingData = new YRCButtonBindingData();
		rdbtnBindingData.setName("rdbtnTransferOrder");
		rdbtnBindingData.setTargetBinding("nmspShipmentList_Input:Shipment/@DocumentType");		
		rdbtnBindingData.setCheckedBinding("0006");		
		rdbtnTransferOrder.setData("YRCButtonBindingDefination", rdbtnBindingData);	
				
		//Binding for document type both radio button
		rdbtnBindingData = new YRCButtonBindingData();
		rdbtnBindingData.setName("rdbtnDocTypeBoth");
		rdbtnBindingData.setTargetBinding("nmspShipmentList_Input:Shipment/@DocumentType");		
		rdbtnBindingData.setCheckedBinding("");		
		rdbtnDocTypeBoth.setData("YRCButtonBindingDefination", rdbtnBindingData);	
		
		YRCComboBindingData comboBindingData = new YRCComboBindingData();
		//binding for status list
		comboBindingData = new YRCComboBindingData();
		// The status list comes from the nmspStatusList_Input namespace, shows each Status
		// element's Description and writes its Status code to Shipment/@Status.
		comboBindingData.setListBinding("nmspStatusList_Input:StatusList/Status");
		comboBindingData.setDescriptionBinding("Description");
		comboBindingData.setCodeBinding("Status");
		comboBindingData.setSourceBinding("nmspStatusList_Input:StatusList/Status/@Description");
		comboBindingData.setTargetBinding("nmspShipmentList_Input:Shipment/@Status");
		comboBindingData.setName("cmbStatus");
		comboBindingData.setLocalized(true);
		// The combo is marked not mandatory, and resetControls leaves it with no selection.
		comboBindingData.setMandatory(false);
		cmbStatus.setData("YRCComboBindingDefination", comboBindingData);
		
		//Binding for table items
		YRCTableBindingData tblBinding = new YRCTableBindingData();

		// The array is sized from the columns already created in createTable, six of them, and
		// slots 0 to 5 are filled in the same order. Adding a column there without a binding here
		// leaves a null slot, and removing one makes the clm[5] assignment throw
		// ArrayIndexOutOfBoundsException.
		YRCTblClmBindingData[] clm = new YRCTblClmBindingData[tblShipmentDetails.getColumnCount()];
		tblBinding.setFilterReqd(true);

		//Binding for shipment no. column
		clm[0] = new YRCTblClmBindingData();
		clm[0].setAttributeBinding("@ShipmentNo");
		clm[0].setColumnBinding("OSC_Search_tblColumnShipmentNo");
		clm[0].setMovable(false);
		clm[0].setSortReqd(true);
		clm[0].setName("clmShipmentNo");				

		//Binding for order no. column
		clm[1] = new YRCTblClmBindingData();
		clm[1].setAttributeBinding("@OrderNo");
		clm[1].setColumnBinding("OSC_Search_tblColumnOrderNo");
		clm[1].setMovable(false);
		clm[1].setSortReqd(true);
		clm[1].setName("clmOrderNo");	

		//Binding for customer name
		clm[2] = new YRCTblClmBindingData();
				// The customer name column binds FirstName as its attribute but filters on
				// ToAddress/@LastName. Its label provider shows the formatted name built from the
				// whole ToAddress element instead.
				clm[2].setAttributeBinding("ToAddress/@FirstName");
		clm[2].setColumnBinding("OSC_Search_tblColumnCustomerName");
		clm[2].setSortReqd(true);
		clm[2].setFilterBinding("ToAddress/@LastName");
		clm[2].setName("clmCstName");
		clm[2].setLabelProvider(new IYRCTableColumnTextProvider(){
			
			public String getColumnText(Element element){
				// Reads the ToAddress child of the row's shipment element and formats it through
				// SOPOutboundUtil.
				return (SOPOutboundUtil.getFormattedCustomerName(YRCXmlUtils.getChildElement(element, "ToAddress")));
			}
		});
		
		//Binding for customer address column
		clm[3] = new YRCTblClmBindingData();
		clm[3].setAttributeBinding("ToAddress/@AddressLine1");
		clm[3].setColumnBinding("OSC_Search_tblColumnCustomerAddress");
		clm[3].setMovable(false);
		clm[3].setSortReqd(true);
		clm[3].setName("clmCstAddress");	

		//Binding for requested shipment date column
		clm[4] = new YRCTblClmBindingData();
		clm[4].setAttributeBinding("@RequestedShipmentDate");
		clm[4].setColumnBinding("OSC_Search_tblColumnReqShipDate");
		clm[4].setMovable(false);
		clm[4].setSortReqd(true);
		clm[4].setName("clmDelDate");	

		//Binding for shipment status column
		clm[5] = new YRCTblClmBindingData();
		// Shows the shipment's Status/@Description, with database localisation turned on for this
		// column.
		clm[5].setAttributeBinding("Status/@Description");
		clm[5].setColumnBinding("OSC_Search_tblColumnStatus");
		clm[5].setMovable(false);
		clm[5].setSortReqd(true);
		clm[5].setDbLocaliseReqd(true);
		clm[5].setName("clmShipmentStatus");	
		
		// Returns the "NonEditableCell" theme for every cell, whatever the row or column index.
		tblBinding.setColorProvider(new IYRCTableColorProvider(){

			public String getColorTheme(Object element, int columnIndex) {
				return "NonEditableCell";
			}	
		} );
		
		tblBinding.setTblClmBindings(clm);
		tblBinding.setSortRequired(true);
		tblBinding.setKeyNavigationRequired(true);
		// Rows come from Shipments/Shipment in the nmspShipmentList_Output namespace; the other
		// table handlers cast each row's item data to Element.
		tblBinding.setSourceBinding("nmspShipmentList_Output:Shipments/Shipment");
		tblBinding.setName("tblShipmentDetails");
		tblShipmentDetails.setData("YRCTableBindingDefination", tblBinding);	
		
		YRCButtonBindingData btnBinding = new YRCButtonBindingData();
		// The button bindings tie Search and Reset to their action ids. createPnlOtherBtns also
		// adds listeners: Search fires the same action id, and Reset calls resetControls directly.
		btnBinding.setActionId(SOPOBEShipmentSearchSearchAction.ACTION_ID);
		btnBinding.setName("btnSearch");
		btnSearch.setData("YRCButtonBindingDefination", btnBinding);

		btnBinding = new YRCButtonBindingData();
		btnBinding.setActionId(SOPOBEShipmentSearchResetAction.ACTION_ID);
		btnBinding.setName("btnReset");
		btnReset.setData("YRCButtonBindingDefination", btnBinding);
	}

	/*
	 * This method initializes pnlRoot and sets its layout to GridLayout.
	 */
	private void createPanelRoot() {
		
		pnlRoot = new Composite(this, SWT.NONE);
		// A one-column GridLayout stacks the children in creation order: criteria, then the button
		// bar, then the results table. Reordering the three create calls reorders the page.
		pnlRoot.setLayout(new GridLayout());
		
		createPnlSearchCriteria1();
		
		createPnlButtons();

		createPnlTable();		

		pnlRoot.setData("name", "pnlRoot");
		// The same custom-type marker is applied to pnlButtons, pnlOtherBtns, pnlHideButtons and
		// the Search, Reset and hide buttons.
		pnlRoot.setData("yrc:customType", "TaskComposite");
	}

	/*
	 * This method initializes pnlSearchCriteria1
	 * and sets its layout to an 8 column GridLayout.
	 */
	private void createPnlSearchCriteria1() {

		// showCriteria rebuilds exactly these values when it restores the panel, so a change here
		// must be made there as well.
		GridData gridData = new GridData();
		gridData.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData.verticalSpan = 12;
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = false;
		gridData.horizontalSpan = 1;
		gridData.horizontalIndent = 0;
		gridData.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
		
		GridLayout gridLayout = new GridLayout();
		// Controls fill the 8 columns in creation order. The shipment row is label, query-type
		// combo, text, tracking label and text, then BOL label and a text spanning 2, which makes
		// 8 cells. The order row is label, combo, text, manifest label and text, receiving-node
		// label and text, and the lookup button, also 8 cells.
		gridLayout.numColumns = 8;
		gridLayout.marginWidth = 5;
		gridLayout.marginHeight = 1;
		gridLayout.verticalSpacing = 7;
		gridLayout.horizontalSpacing = 20;

		pnlSearchCriteria1 = new Composite(pnlRoot, SWT.NONE);
		pnlSearchCriteria1.setLayout(gridLayout);
		pnlSearchCriteria1.setLayoutData(gridData);
		pnlSearchCriteria1.setData("name", "pnlSearchCriteria1");
		

		//Panel header
		SOPUIUtil.addPanelHeader(pnlSearchCriteria1, "OSC_Search_PanelHeader_Basic_Parameters","lblHeader1","",8);
		
		
		
		lblShipmentNo = new Label(pnlSearchCriteria1, SWT.NONE);
		// Label text is set to a resource key, as it is for every label on this page.
		lblShipmentNo.setText("OSC_Search_lblShipmentNo");
		lblShipmentNo.setData("name", "lblShipmentNo");
		
		GridData gridData102 = new GridData();
		gridData102.horizontalSpan = 1;
		gridData102.grabExcessHorizontalSpace = false;
		cmbQueryTypeShipNo = new Combo(pnlSearchCriteria1, SWT.READ_ONLY);
		cmbQueryTypeShipNo.setData("name", "cmbQueryTypeShipNo");
		cmbQueryTypeShipNo.setLayoutData(gridData102);

		//Text control for shipment No. textbox
		GridData gridData101 = new GridData();
		gridData101.widthHint = 80;
		gridData101.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
		txtShipNo = new Text(pnlSearchCriteria1, SWT.BORDER);
		txtShipNo.setLayoutData(gridData101);
		
		lblTrackingNo = new Label(pnlSearchCriteria1, SWT.NONE);
		lblTrackingNo.setText("OSC_Search_lblTrackingNo");
		lblTrackingNo.setData("name", "lblTrackingNo");
		
		//Text control for tracking No. textbox
		GridData gridData121 = new GridData();
		gridData121.widthHint = 80;
		txtTrackingNo = new Text(pnlSearchCriteria1, SWT.BORDER);
		txtTrackingNo.setLayoutData(gridData121);
				
		lblBolNo = new Label(pnlSearchCriteria1, SWT.NONE);
		lblBolNo.setText("OSC_Search_lblBolNo");
		lblBolNo.setData("name", "lblBolNo");
		
		//Text control for BOL No. textbox
		GridData gridData131 = new GridData();
		gridData131.widthHint = 80;
		// Spanning 2 columns completes the first 8-cell row, so the order-number label starts the
		// next row.
		gridData131.horizontalSpan = 2;
		txtBolNo = new Text(pnlSearchCriteria1, SWT.BORDER);
		txtBolNo.setLayoutData(gridData131);

		lblOrderNo = new Label(pnlSearchCriteria1, SWT.NONE);
		lblOrderNo.setText("OSC_Search_lblOrderNo");
		lblOrderNo.setData("name", "lblOrderNo");

		GridData gridData103 = new GridData();
		gridData103.horizontalSpan = 1;
		gridData103.grabExcessHorizontalSpace = false;
		cmbQueryTypeOrderNo = new Combo(pnlSearchCriteria1, SWT.READ_ONLY);
		cmbQueryTypeOrderNo.setData("name", "cmbQueryTypeOrderNo");
		cmbQueryTypeOrderNo.setLayoutData(gridData103);

		//Text control for order No. textbox
		GridData gridData111 = new GridData();
		gridData111.widthHint = 80;
		
		txtOrderNo = new Text(pnlSearchCriteria1, SWT.BORDER);
		txtOrderNo.setLayoutData(gridData111);
		
		lblManifestNo = new Label(pnlSearchCriteria1, SWT.NONE);
		lblManifestNo.setText("OSC_Search_lblManifestNo");
		lblManifestNo.setData("name", "lblManifestNo");
		
		//Text control for manifest No. textbox
		GridData gridData141 = new GridData();
		gridData141.widthHint = 80;
		txtManifestNo = new Text(pnlSearchCriteria1, SWT.BORDER);
		txtManifestNo.setLayoutData(gridData141);
		
		// Prepared here but applied only to txtReceivingNode further down.
		GridData gdReceivingNode = new GridData();
		gdReceivingNode.widthHint = 80;
		gdReceivingNode.grabExcessHorizontalSpace = false;
		gdReceivingNode.grabExcessVerticalSpace = false;
		
		//Receiving Node
		lblReceivingNode = new Label(pnlSearchCriteria1, SWT.NONE);
		lblReceivingNode.setText("OSC_Search_ReceivingNode");
		lblReceivingNode.setData("name", "lblReceivingNode");
		
		txtReceivingNode = new Text(pnlSearchCriteria1, SWT.BORDER);
		txtReceivingNode.setLayoutData(gdReceivingNode);
		GridData gdbtnnode = new GridData();
		gdbtnnode.heightHint = 20;
		gdbtnnode.horizontalIndent = 1;
		gdbtnnode.widthHint = 20;
		gdbtnnode.horizontalAlignment = org.eclipse.swt.layout.GridData.BEGINNING;
		gdbtnnode.grabExcessHorizontalSpace = false;
		gdbtnnode.grabExcessVerticalSpace = false;
		gdbtnnode.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
		
		btnNodeLookup = new Button(pnlSearchCriteria1, SWT.NONE);
		// The icon is loaded from the /icons/lookup.gif classpath resource on the current display;
		// the item lookup button uses the same resource.
		btnNodeLookup.setImage(new Image(Display.getCurrent(), getClass().getResourceAsStream("/icons/lookup.gif")));
		btnNodeLookup.setData("name", "btnNodeLookup");	//$NON-NLS-1$
		btnNodeLookup.setLayoutData(gdbtnnode);
		btnNodeLookup.addSelectionListener(new SelectionListener(){
			public void widgetSelected(SelectionEvent e){
				// The store lookup is built on pnlRoot and shown in a 750 by 500 YRCDialog. After
				// the dialog is opened and closed, the OrganizationCode of the selected
				// organization is copied into the receiving node field.
				SOPStoreLookup storeLookup = new SOPStoreLookup(pnlRoot,SWT.NONE);
				YRCDialog dlgBox = new YRCDialog(storeLookup, 750, 500,"STORELKPTITLE", ""); //$NON-NLS-1$
				dlgBox.open();
				dlgBox.close();
				Element eleStoreOrg = storeLookup.getElemSelectedOrganization();
				txtReceivingNode.setText(YRCXmlUtils.getAttribute(eleStoreOrg, "OrganizationCode"));
			}

			// Default selection, such as pressing Enter on the button, is ignored.
			public void widgetDefaultSelected(SelectionEvent e){

			}
		});
		

		
		
		// Line label
		lblLine = new Label(pnlSearchCriteria1,SWT.SEPARATOR | SWT.HORIZONTAL);
		lblLine.setData("name", "lblLine");
		GridData gridDataLblLine = new org.eclipse.swt.layout.GridData();
		// Spans all 8 columns so the separator takes a full row between the basic fields and the
		// customer info.
		gridDataLblLine.horizontalSpan = 8;
		gridDataLblLine.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridDataLblLine.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
		gridDataLblLine.grabExcessHorizontalSpace = true;
		lblLine.setLayoutData(gridDataLblLine);
		
		//Create Customer Info
		createpnlcustinfo();

		// Line label
		lblLine1 = new Label(pnlSearchCriteria1,SWT.SEPARATOR | SWT.HORIZONTAL);
		lblLine1.setData("name", "lblLine1");
		lblLine1.setLayoutData(gridDataLblLine);
		
		// Created last, so the status, delivery, document-type and date controls come after the
		// second separator and still live inside pnlSearchCriteria1.
		createPnlSearchCriteria2();
	}

	private void createpnlcustinfo() {
		// A nested 8-column grid that spans the parent's full row, so its columns line up on their
		// own rather than with the outer grid.
		GridLayout gridLayout1 = new GridLayout();
		gridLayout1.numColumns = 8;
		gridLayout1.marginHeight = 1;
		gridLayout1.marginWidth = 1;
	
		GridData gridData2 = new GridData();
		gridData2.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData2.grabExcessHorizontalSpace = true;
		gridData2.verticalSpan = 1;
		gridData2.horizontalSpan = 8;
		gridData2.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
	
		pnlCustInfo = new Composite(pnlSearchCriteria1, SWT.NONE);
		pnlCustInfo.setLayoutData(gridData2);
		pnlCustInfo.setLayout(gridLayout1);
		pnlCustInfo.setData("name", "pnlCustInfo");


		GridData gridData1 = new GridData();
		// The customer info heading spans all 8 columns. The next row is last-name label and text,
		// first-name label and text, phone label and text, and zip label and text, which is 8
		// cells.
		gridData1.horizontalSpan = 8;

		lblCstInfo = new Label(pnlCustInfo, SWT.NONE);
		lblCstInfo.setText("OSC_Search_lblCustomerInfo");
		lblCstInfo.setData("name", "lblCstInfo");
		lblCstInfo.setLayoutData(gridData1);
		
		lblCstName = new Label(pnlCustInfo, SWT.NONE);
		lblCstName.setText("OSC_Search_lblLastName");
		lblCstName.setData("name", "lblCstName");


		//Text control for customer Last Name textbox
		GridData gridData18 = new GridData();
		gridData18.widthHint = 80;
		txtCstLastName= new Text(pnlCustInfo, SWT.BORDER);
		txtCstLastName.setLayoutData(gridData18);
		
		lblCstFirstName = new Label(pnlCustInfo, SWT.NONE);
		lblCstFirstName.setText("OSC_Search_lblFirstName");
		lblCstFirstName.setData("name", "lblCstFirstName");


		//Text control for customer First Name textbox
		GridData gridData21 = new GridData();
		gridData21.widthHint = 80;
		txtCstFirstName= new Text(pnlCustInfo, SWT.BORDER);
		txtCstFirstName.setLayoutData(gridData21);


		lblCstPhone = new Label(pnlCustInfo, SWT.NONE);
		lblCstPhone.setData("name", "lblCstPhone");
		
		//Text control for customer PhoneNo. textbox
		GridData gridData31 = new GridData();
		gridData31.widthHint = 80;
		txtCstPhoneNo= new Text(pnlCustInfo, SWT.BORDER);
		txtCstPhoneNo.setLayoutData(gridData31);		

		
		lblCstZipCode =  new Label(pnlCustInfo, SWT.NONE);
		lblCstZipCode.setData("name", "lblCstZipCode");
		
		//Text control for customer zip code textbox
		GridData gridData41 = new GridData();
		gridData41.widthHint = 80;
		txtCstZipCode = new Text(pnlCustInfo, SWT.BORDER);
		txtCstZipCode.setLayoutData(gridData41);

					
		GridData gridData11 = new GridData();
		// A 1-pixel-high empty label takes the first cell of the row after the zip field and adds
		// only a sliver of height.
		gridData11.heightHint = 1;
		lblTemp = new Label(pnlCustInfo, SWT.NONE);
		lblTemp.setText("");
		lblTemp.setLayoutData(gridData11);


		// These texts are set after creation, but a cell position depends only on creation order,
		// so setting them late does not move the labels.
		lblCstPhone.setText("OSC_Search_lblPhoneNo");
		lblCstZipCode.setText("OSC_Search_lblZipCode");
}
	
/*
 * This method is used to create the second panel
 */
 
	private void createPnlSearchCriteria2() {
		
		// A wrapper that spans the full 8-column row of pnlSearchCriteria1 and holds the status
		// and date panel built below.
		GridLayout gridLayout1 = new GridLayout();
		gridLayout1.numColumns = 8;
		gridLayout1.marginHeight = 1;
		gridLayout1.marginWidth = 1;
	
		GridData gridData2 = new GridData();
		gridData2.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData2.grabExcessHorizontalSpace = true;
		gridData2.verticalSpan = 1;
		gridData2.horizontalSpan = 8;
		gridData2.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
	
		pnlSearchCriteria2 = new Composite(pnlSearchCriteria1, SWT.NONE);
		pnlSearchCriteria2.setLayoutData(gridData2);
		pnlSearchCriteria2.setLayout(gridLayout1);
		pnlSearchCriteria2.setData("name", "pnlSearchCriteria2");
		
		//Create Search Criteria with parameters of Status and Delivery Method etc.
		createPnlSearchCriteriaDate();


	}	

	/*
	 * This method initializes pnlButtons
	 * and sets its layout to a 2 column GridLayout.
	 */
	private void createPnlButtons() {

		GridLayout gridLayout3 = new GridLayout();
		// Two columns: the hide/show button panel goes in column 1 and the Search/Reset panel in
		// column 2.
		gridLayout3.numColumns = 2;
		gridLayout3.marginHeight = 0;
		gridLayout3.marginWidth = 0;
		
		GridData gridData3 = new GridData();
		gridData3.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData3.grabExcessHorizontalSpace = true;
		
		gridData3.verticalSpan = 1;
		gridData3.horizontalSpan = 1;
		gridData3.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
		
		pnlButtons = new Composite(pnlRoot, SWT.NONE);
		
		pnlButtons.setLayoutData(gridData3);
		
		pnlButtons.setLayout(gridLayout3);
		
		//pnlHideButtons = panel that contains Hide/Show criteria button
		createPnlHideButtons();
		
		pnlButtons.setData("name", "pnlButtons");
		pnlButtons.setData("yrc:customType", "TaskComposite");

		//pnlOtherBtns = panel that contains search/reset search buttons
		createPnlOtherBtns();
	}

	/*
	 * This method is used to create 'Search Criteria' panel.
	 */
	private void createPnlSearchCriteriaDate() {

		GridData gridData17 = new GridData();
		gridData17.widthHint = 80;
		
		GridData gridData16 = new GridData();
		gridData16.widthHint = 145;
		gridData16.horizontalSpan = 1;
		
		GridData gridData14 = new org.eclipse.swt.layout.GridData();
		gridData14.horizontalAlignment = org.eclipse.swt.layout.GridData.BEGINNING;
		gridData14.grabExcessHorizontalSpace = false;
		gridData14.grabExcessVerticalSpace = false;	
		gridData14.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
		gridData14.widthHint = 20;
		gridData14.heightHint = 20;
		
		GridData gridData6 = new GridData();
		gridData6.horizontalSpan = 3;
		gridData6.widthHint = 120;
		
		GridData gridData7 = new GridData();
		gridData7.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData7.grabExcessHorizontalSpace = true;
		gridData7.grabExcessVerticalSpace = false;	
		gridData7.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;

		GridLayout gridLayout2 = new GridLayout();		
		// Seven columns, filled in creation order. Row 1 is item label, query-type combo, item
		// text spanning 3, lookup button and the delivery-method panel, 7 cells. Row 2 is status
		// label, status combo spanning 5 and the document-type panel, 7 cells. Row 3 is date
		// label, from-date text, calendar, "to" label, to-date text and calendar, 6 cells.
		gridLayout2.numColumns = 7;
		gridLayout2.marginWidth = 5;
		gridLayout2.marginHeight = 5;
		gridLayout2.verticalSpacing = 5;
		gridLayout2.horizontalSpacing = 5;
				
		pnlSearchCriteriaStatus = new Composite(pnlSearchCriteria2, SWT.NONE);
		pnlSearchCriteriaStatus.setLayout(gridLayout2);
		pnlSearchCriteriaStatus.setLayoutData(gridData7);
		pnlSearchCriteriaStatus.setData("name", "pnlSearchCriteriaStatus");

		lblItemID = new Label(pnlSearchCriteriaStatus, SWT.NONE);
		lblItemID.setText("OSC_Search_lblItemId");
		lblItemID.setData("name", "lblItemID");
		
		GridData gridData102 = new GridData();
		gridData102.horizontalSpan = 1;
		gridData102.grabExcessHorizontalSpace = false;
		gridData102.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		cmbQueryTypeItemID = new Combo(pnlSearchCriteriaStatus, SWT.READ_ONLY);
		cmbQueryTypeItemID.setData("name", "cmbQueryTypeItemID");
		cmbQueryTypeItemID.setLayoutData(gridData102);
	
		txtItemId = new Text(pnlSearchCriteriaStatus, SWT.BORDER);
		txtItemId.setLayoutData(gridData6);

		lblLookup = new Button(pnlSearchCriteriaStatus, SWT.NONE);
		lblLookup.setImage(new Image(Display.getCurrent(), getClass().getResourceAsStream("/icons/lookup.gif")));
		lblLookup.setLayoutData(gridData14);
		lblLookup.setData("name", "lblLookup");
		lblLookup.addSelectionListener(new SelectionListener(){
			public void widgetDefaultSelected(SelectionEvent e){
		
			}

			public void widgetSelected(SelectionEvent e){
				// Opens the inventory search wizard on a new shell in a 750 by 500 dialog. After
				// open returns, the selected item's ItemID is copied into the item field and the
				// dialog's shell is closed.
				SOPInventorySearchWizard itmSearchList = new SOPInventorySearchWizard("com.pelmevel.pca.sop.rcp.tasks.inventorysearch.wizards.SOPInventorySearchWizard", //$NON-NLS-1$ 
					 new Shell(Display.getDefault()), true,
					 SWT.NONE);
				YRCDialog dialog = new YRCDialog(itmSearchList, 750, 500,"ITMLKPTITLE", "AppIcon");
				dialog.open();
				Element eleSelectedItem = itmSearchList.getElemSelectedItem();
				txtItemId.setText(YRCXmlUtils.getAttribute(eleSelectedItem, "ItemID"));
				dialog.getShell().close();
			}
		});
		
		// Created here so that the delivery-method panel takes the 7th cell of the item ID row.
		createPnlDelMethod();

		// status
		lblStatusBetween = new Label(pnlSearchCriteriaStatus, SWT.NONE);
		lblStatusBetween.setText("OSC_Search_lblStatus");
		lblStatusBetween.setData("name", "lblStatusBetween");
		
		// The status combo spans 5 columns, so the document-type panel created next lands in the
		// 7th cell of the same row.
		createCmbStatusFrom();

		//Document Type panel
		createPnlDocType();
			
		//Requested shipment date
		
		lblReqShipDate =  new Label(pnlSearchCriteriaStatus, SWT.NONE);
		lblReqShipDate.setText("OSC_Search_lblShipmentDate");
		
		txtShipFromDate = new Text(pnlSearchCriteriaStatus, SWT.BORDER);
		txtShipFromDate.setLayoutData(gridData16);		

		lblReqShipDate.setData("name", "lblReqShipDate");

		GridData gd3 = new GridData();
		gd3.horizontalSpan = 1;
		gd3.heightHint=20;
		gd3.widthHint=20;

		
		btnCalFrom = new Button(pnlSearchCriteriaStatus,SWT.NONE);
		btnCalFrom.setText("");
		btnCalFrom.setLayoutData(gd3);
		btnCalFrom.setData("name", "lblCalFrom");
		btnCalFrom.setImage(new Image(Display.getCurrent(), getClass().getResourceAsStream("/icons/calendar.gif")));

		btnCalFrom.addSelectionListener(new SelectionAdapter(){
			public void widgetSelected(SelectionEvent e){
				// Opens the platform calendar for the from-date field; the to-date button does the
				// same for txtShipToDate.
				YRCPlatformUI.showCalendar(txtShipFromDate);			
			}
		});			

		lblTo =  new Label(pnlSearchCriteriaStatus, SWT.NONE);
		lblTo.setText("OSC_Search_lblTo");
		
		txtShipToDate = new Text(pnlSearchCriteriaStatus, SWT.BORDER);
		txtShipToDate.setLayoutData(gridData17);
		
		lblTo.setData("name", "lblTo");

		GridData gd2 = new GridData();
		gd2.horizontalSpan = 1;
		gd2.heightHint=20;
		gd2.widthHint=20;

		btnCalTo = new Button(pnlSearchCriteriaStatus, SWT.NONE);
		btnCalTo.setText("");
		btnCalTo.setLayoutData(gd2);
		btnCalTo.setData("name", "lblCalTo");		
		btnCalTo.setImage(new Image(Display.getCurrent(), getClass().getResourceAsStream("/icons/calendar.gif")));
		
		btnCalTo.addSelectionListener(new SelectionAdapter(){
			public void widgetSelected(SelectionEvent e){
				YRCPlatformUI.showCalendar(txtShipToDate);
			}
		});					
		
	}

	/*
	 * This method is used to create table panel consisting of a table to display
	 * 	search results
	 */
	private void createPnlTable() {

		GridLayout gridLayout4 = new GridLayout();
		// A single column, so the header, the More button panel and the table stack vertically in
		// creation order.
		gridLayout4.verticalSpacing = 1;
		gridLayout4.marginHeight = 1;
		gridLayout4.numColumns = 1;
		gridLayout4.marginWidth = 1;
		
		GridData gridData5 = new GridData();
		gridData5.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData5.grabExcessHorizontalSpace = true;
		gridData5.verticalSpan = 10;
		// Grabbing excess vertical space lets the results area take whatever height the criteria
		// panel gives up when it is hidden.
		gridData5.grabExcessVerticalSpace = true;
		gridData5.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;

		pnlTable = new Composite(pnlRoot, SWT.NONE);

		//Panel header
		SOPUIUtil.addPanelHeader(pnlTable, "OSC_Search_PanelHeader_Results","lblHeader3","",1);

		pnlTable.setLayout(gridLayout4);		

		//	pnlNavBtns = panel containing "More" button for searching next 
		//set of records
		createPnlNavBtns();
		
		pnlTable.setLayoutData(gridData5);					

		createTable();

		pnlTable.setData("name", "pnlTable");
	}

	/*
	 * This method is used to create a table to display search results
	 */
	private void createTable() {
		
		GridData gridData9 = new GridData();
		gridData9.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData9.grabExcessHorizontalSpace = true;
		gridData9.verticalSpan = 1;
		gridData9.horizontalSpan = 2;
		gridData9.grabExcessVerticalSpace = true;
		gridData9.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;

		// FULL_SELECTION lets the whole row be selected; without SWT.MULTI at most one row is
		// selected, so getSelectionIndex is enough for every handler.
		tblShipmentDetails = new Table(pnlTable, SWT.FULL_SELECTION | SWT.BORDER);
		tblShipmentDetails.setHeaderVisible(true);
		tblShipmentDetails.setLayoutData(gridData9);
		tblShipmentDetails.setLinesVisible(true);

		//Table column for shipment number
		TableColumn clmShipmentNo = new TableColumn(tblShipmentDetails, SWT.NONE);			
		// The six columns are created in the same order as the clm[0] to clm[5] bindings in
		// setBindingForSearchCriteria: shipment no, order no, customer name, address, requested
		// ship date, status.
		clmShipmentNo.setWidth(100);
		clmShipmentNo.setResizable(true);

		//Table column for order number
		TableColumn clmOrderNo = new TableColumn(tblShipmentDetails, SWT.NONE);
		clmOrderNo.setWidth(100);
		clmOrderNo.setResizable(true);
		
		//Table column for customer name
		TableColumn clmCstName = new TableColumn(tblShipmentDetails, SWT.NONE);
		clmCstName.setWidth(125);
		clmCstName.setResizable(true);
		
		//Table column for customer address
		TableColumn clmCstAddress = new TableColumn(tblShipmentDetails, SWT.NONE);
		clmCstAddress.setWidth(156);
		clmCstAddress.setResizable(true);
				
		//Table column for requested shipment date
		TableColumn clmDelDate = new TableColumn(tblShipmentDetails, SWT.NONE);
		clmDelDate.setWidth(120);
		clmDelDate.setResizable(true);
				
		//Table column for shipment status
		TableColumn clmShipmentStatus = new TableColumn(tblShipmentDetails, SWT.NONE);
		clmShipmentStatus.setWidth(186);
		clmShipmentStatus.setResizable(true);	
		
		tblShipmentDetails.addSelectionListener(new SelectionListener(){
			public void widgetDefaultSelected(SelectionEvent e){
				// Default selection, a double-click or Enter on a row, opens details like
				// doViewDetailsAction. It advances through the behavior's wizard behavior, does
				// not call setStatusNull and does nothing when no row is selected.
				if(tblShipmentDetails.getSelectionIndex() > -1) {
					TableItem tblItem = tblShipmentDetails.getItem(tblShipmentDetails.getSelectionIndex());
					elemSelectedItem = (Element) tblItem.getData();
					genericShipmentSearchBehavior.setEmptyModel(elemSelectedItem);
					genericShipmentSearchBehavior.getWizBehavior().showNextPage();
				}
			}

			/**
			 * Method widgetSelected.
			 * @param e SelectionEvent
			 * @see org.eclipse.swt.events.SelectionListener#widgetSelected(SelectionEvent)
			 */
			public void widgetSelected(SelectionEvent e) {

			}			
		});

		// The context menu's single item runs the same steps as doViewDetailsAction, including
		// setStatusNull, but shows no error when nothing is selected.
		Menu tableMenu = new Menu( tblShipmentDetails );

		MenuItem item = new MenuItem( tableMenu, SWT.NONE);
		item.setText(YRCPlatformUI.getString("show_detail"));
		item.addSelectionListener( new SelectionAdapter() {

			public void widgetSelected(SelectionEvent e) {
				if(tblShipmentDetails.getSelectionIndex() > -1) {
					TableItem tblItem = tblShipmentDetails.getItem(tblShipmentDetails.getSelectionIndex());
					elemSelectedItem = (Element) tblItem.getData();
					genericShipmentSearchBehavior.setStatusNull();
					genericShipmentSearchBehavior.setEmptyModel(elemSelectedItem);
					genericShipmentSearchBehavior.getWizBehavior().showNextPage();
				}
			}
		});

		tblShipmentDetails.setMenu(tableMenu);
	}

	/**
	 * @return the shipment element of the selected table row, or null if none is selected
	 */
	public Element getSelectedShipment() {

		Element elemSelectedShipment = null;
		// Returns null both for an empty table and for a table with rows but no selection;
		// otherwise it returns the row's Element item data.
		if(tblShipmentDetails.getItemCount() > 0){
			int intSelectedIndex = tblShipmentDetails.getSelectionIndex();
			if(intSelectedIndex == -1)
				return null;

			TableItem item= tblShipmentDetails.getItem(intSelectedIndex);
			elemSelectedShipment = (Element)item.getData();
		}
		return elemSelectedShipment;		
	}

	/*
	 * This method initializes the status combo cmbStatus.
	 */
	private void createCmbStatusFrom() {

		GridData gridDataCombo = new GridData();
		gridDataCombo.widthHint = 130;
		// Spans 5 of the 7 columns, leaving the 7th cell of the status row for the document-type
		// panel.
		gridDataCombo.horizontalSpan = 5;
		
		
		cmbStatus = new Combo(pnlSearchCriteriaStatus, SWT.READ_ONLY);
		cmbStatus.setLayoutData(gridDataCombo);
				
	}
	
	/**
	 * This method is used to print the PickTicket for the shipment selected.
	 */
	public void doPrintAction(){
		Element eleSelectedShipment = getSelectedShipment();
		// isVoid guards against a missing selection; in that case the error message is shown and
		// no print call is made.
		if(!YRCPlatformUI.isVoid(eleSelectedShipment)){
			genericShipmentSearchBehavior.callPrintService(eleSelectedShipment);
		}else{
			YRCPlatformUI.showError("ERROR", "Print_Pick_Ticket_Error_Msg");
		}
	}

	/**
	 * This element is used to initialize the wizard input when a shipment is selected
	 * from the list and create next bol is called.
	 * @return  wizard input
	 */
	public Element getSelectedShipmentForCreateBOL() {
		// Builds a CreateLoad root with FirstPage SEARCH_SHIPMENT, imports the selected shipment
		// under it and copies its ShipmentNo onto the root. It calls getSelectedShipment twice and
		// expects a selected row.
		Element wizardInput = YRCXmlUtils.createFromString("<CreateLoad FirstPage=\"SEARCH_SHIPMENT\" ></CreateLoad>").getDocumentElement();
		YRCXmlUtils.importElement(wizardInput, this.getSelectedShipment());
		wizardInput.setAttribute("ShipmentNo", this.getSelectedShipment().getAttribute("ShipmentNo"));
		return wizardInput;
	}

	/**
	 * This element is used to initialize the wizard input when a shipment is selected
	 * from the list and view details is called.
	 * @return wizard input
	 */
	public Element getSelectedShipmentForViewDetailsBOL() {
		// Same as getSelectedShipmentForCreateBOL but with FirstPage CONFIRM_LOAD and no
		// ShipmentNo copied to the root.
		Element wizardInput = YRCXmlUtils.createFromString("<CreateLoad FirstPage=\"CONFIRM_LOAD\" ></CreateLoad>").getDocumentElement();
		YRCXmlUtils.importElement(wizardInput, this.getSelectedShipment());
		return wizardInput;		
	}
	
	public Element getSelectedShipmentForAddToManifest() {
		// Wraps the selected shipment in a bare Manifest root, the input used for adding to a
		// manifest.
		Element wizardInput = YRCXmlUtils.createFromString("<Manifest></Manifest>").getDocumentElement();
		YRCXmlUtils.importElement(wizardInput,this.getSelectedShipment());
		return wizardInput;
	}
		
		
	public void removeShipmentFromBOL() {
		// Passes the selected shipment, or null when no row is selected, to the behavior.
		getPageBehavior().removeShipmentFromBOL(getSelectedShipment());
	}
	
	
	/*
	 * This method initializes pnlOtherBtns
	 * and sets its layout to a 4 column GridLayout.
	 */
	private void createPnlOtherBtns() {

		GridData gridData10 = new GridData();
		// END alignment plus grabbing excess width pushes Search and Reset to the right edge of
		// the button bar.
		gridData10.horizontalAlignment = org.eclipse.swt.layout.GridData.END;
		gridData10.grabExcessHorizontalSpace = true;
		gridData10.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;

		GridLayout gridLayout6 = new GridLayout();
		gridLayout6.numColumns = 4;
		gridLayout6.marginHeight = 0;
		gridLayout6.marginWidth = 0;
		gridLayout6.verticalSpacing = 5;
		
		pnlOtherBtns = new Composite(pnlButtons, SWT.NONE);
		pnlOtherBtns.setLayout(gridLayout6);
		pnlOtherBtns.setLayoutData(gridData10);
		pnlOtherBtns.setData("name", "pnlOtherBtns");
		pnlOtherBtns.setData("yrc:customType", "TaskComposite");		

		// Depends on btnHidePanels already existing; see the call order in createPnlButtons.
		btnHidePanels.setData("yrc:customType", "TaskComposite");
		btnHidePanels.setData("name", "btnHidePanels");

		btnSearch = new Button(pnlOtherBtns, SWT.NONE);
		btnSearch.setText("OSC_Search_btnSearch");
		btnSearch.setData("name", "btnSearch");
		btnSearch.setData("yrc:customType", "TaskComposite");
		btnSearch.addSelectionListener(new SelectionAdapter(){
			public void widgetSelected(SelectionEvent e){
				// Search fires the search action by id rather than calling doSearchAction
				// directly.
				YRCPlatformUI.fireAction(SOPOBEShipmentSearchSearchAction.ACTION_ID);
			}
		});

		btnReset = new Button(pnlOtherBtns, SWT.NONE);
		btnReset.setData("name", "btnReset");
		btnReset.setText("OSC_Search_btnReset");
		btnReset.setData("yrc:customType", "TaskComposite");
		btnReset.addSelectionListener(new SelectionAdapter(){
			public void widgetSelected(SelectionEvent e){
				// Reset calls resetControls directly, which also clears the table and the
				// behavior's status.
				resetControls();
			}
		});

	}

	public void searchNext() {		
		// Runs when More is clicked; the behavior fetches the next set of results.
		genericShipmentSearchBehavior.getShipmentListNext();
	}
	
	public void enableNextBtn() {
		// Called from outside this page; resetControls and the initial state keep More disabled.
		btnNextPage.setEnabled(true);
	}
	
	public void disableNextBtn() {
		btnNextPage.setEnabled(false);
	}
	
	
	/*
	 * This method is used to create panel containing the radio buttons for
	 * Delivery Method
	 */
	private void createPnlDelMethod() {
		
		GridData gridData15 = new GridData();
		// The horizontal indents of 31 for Both and 21 for Ship Out space the radios within the
		// panel's 4-column row.
		gridData15.horizontalIndent = 31;
		
		GridData gridData12 = new GridData();
		gridData12.horizontalIndent = 21;
		
		GridData gridData13 = new org.eclipse.swt.layout.GridData();
		gridData13.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData13.grabExcessHorizontalSpace = true;
		gridData13.grabExcessVerticalSpace = false;	
		gridData13.verticalSpan = 1;
		gridData13.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;

		GridLayout gridLayout7 = new GridLayout();
		// Four columns hold the label and the three radios on one row.
		gridLayout7.numColumns = 4;
		gridLayout7.marginHeight = 1;
		gridLayout7.verticalSpacing = 5;
		
		pnlDelMethod = new Composite(pnlSearchCriteriaStatus, SWT.NONE);
		pnlDelMethod.setLayout(gridLayout7);
		pnlDelMethod.setLayoutData(gridData13);
		pnlDelMethod.setData("name", "pnlDelMethod");

		lblDelMeth = new Label(pnlDelMethod, SWT.NONE);
		lblDelMeth.setText("OSC_Search_lblDelMethod");
		lblDelMeth.setData("name", "lblDelMeth");
		
		// Radios that share pnlDelMethod as parent form one exclusive group for user clicks, kept
		// apart from the document-type radios in pnlDocType.
		rdbtnPickup	= new Button(pnlDelMethod, SWT.RADIO);
		rdbtnPickup.setText("OSC_Search_rdbtnPickup");
		rdbtnPickup.setBackground(new Color(Display.getCurrent(), 255, 255, 255));
		rdbtnPickup.setData("name", "rdbtnPickup");
		rdbtnPickup.setData("yrc:customType", "DisplayText");		
			
		rdbtnShipout = new Button(pnlDelMethod, SWT.RADIO);
		rdbtnShipout.setText("OSC_Search_rdbtnShipout");
		rdbtnShipout.setLayoutData(gridData12);
		rdbtnShipout.setBackground(new Color(Display.getCurrent(), 255, 255, 255));
		rdbtnShipout.setData("name", "rdbtnShipout");
		rdbtnShipout.setData("yrc:customType", "DisplayText");		

		rdbtnDelMethodBoth	= new Button(pnlDelMethod, SWT.RADIO);
		rdbtnDelMethodBoth.setText("OSC_Search_rdbtnDelMethodBoth");
		// Both is the default selection, and resetControls restores it.
		rdbtnDelMethodBoth.setSelection(true);
		rdbtnDelMethodBoth.setLayoutData(gridData15);		
		rdbtnDelMethodBoth.setBackground(new Color(Display.getCurrent(), 255, 255, 255));
		rdbtnDelMethodBoth.setData("name", "rdbtnDelMethodBoth");
		rdbtnDelMethodBoth.setData("yrc:customType", "DisplayText");		
	}	

	/*
	 * This method is used to create panel containing the radio buttons for
	 * document type
	 */
	private void createPnlDocType() {
		GridData gridData4 = new GridData();
		gridData4.horizontalIndent = 3;
	
		GridLayout gridLayout8 = new GridLayout();
		// Four columns hold the document-type label and its three radios on one row; this panel
		// sets no layout data, so it takes the 7th cell of the status row with default GridData.
		gridLayout8.numColumns = 4; 
		gridLayout8.marginHeight = 3;
		
		pnlDocType = new Composite(pnlSearchCriteriaStatus, SWT.NONE);
		pnlDocType.setLayout(gridLayout8);
		pnlDocType.setData("name", "pnlDocType");
		
		lblDocType = new Label(pnlDocType, SWT.NONE);
		lblDocType.setText("OSC_Search_lblDocType");
		lblDocType.setData("name", "lblDocType");

		rdbtnSalesOrder = new Button(pnlDocType, SWT.RADIO);
		rdbtnSalesOrder.setText("OSC_Search_rdbtnSalesOrder");
		rdbtnSalesOrder.setLayoutData(gridData4);
		rdbtnSalesOrder.setBackground(new Color(Display.getCurrent(), 255, 255, 255));
		rdbtnSalesOrder.setData("name", "rdbtnSalesOrder");
		rdbtnSalesOrder.setData("yrc:customType", "DisplayText");		
	

		rdbtnTransferOrder = new Button(pnlDocType, SWT.RADIO);
		rdbtnTransferOrder.setText("OSC_Search_rdbtnTransferOrder");
		rdbtnTransferOrder.setBackground(new Color(Display.getCurrent(), 255, 255, 255));
		rdbtnTransferOrder.setData("name", "rdbtnTransferOrder");
		rdbtnTransferOrder.setData("yrc:customType", "DisplayText");

		rdbtnDocTypeBoth	= new Button(pnlDocType, SWT.RADIO);
		rdbtnDocTypeBoth.setText("OSC_Search_rdbtnDocTypeBoth");
		// Both is the default selection here too, and resetControls restores it.
		rdbtnDocTypeBoth.setSelection(true);
		rdbtnDocTypeBoth.setBackground(new Color(Display.getCurrent(), 255, 255, 255));
		rdbtnDocTypeBoth.setData("name", "rdbtnDocTypeBoth");
		rdbtnDocTypeBoth.setData("yrc:customType", "DisplayText");		
	}
	
	/*
	 * This method is used to create panel containing Next page navigation
	 * button
	 */
	private void createPnlNavBtns() {

		GridData gridData20 = new GridData();
		gridData20.horizontalAlignment = org.eclipse.swt.layout.GridData.CENTER;
		gridData20.grabExcessHorizontalSpace = false;
		gridData20.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
		
		GridLayout gridLayout9 = new GridLayout();
		gridLayout9.numColumns = 2;
		
		GridData gridData19 = new GridData();
		gridData19.horizontalAlignment = org.eclipse.swt.layout.GridData.END;
		// END alignment with excess width pushes the More button to the right of the results
		// panel.
		gridData19.grabExcessHorizontalSpace = true;
		gridData19.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
		
		pnlNavBtns = new Composite(pnlTable, SWT.NONE);
		pnlNavBtns.setLayoutData(gridData19);
		pnlNavBtns.setLayout(gridLayout9);
		pnlNavBtns.setData("name", "pnlNavBtns");

		btnNextPage = new Button(pnlNavBtns, SWT.NONE);
		btnNextPage.setLayoutData(gridData20);
		btnNextPage.setData("name", "btnNextPage");
		btnNextPage.setText("SOP_IA_Btn_More");
		// More starts disabled and is enabled only through enableNextBtn.
		btnNextPage.setEnabled(false);
		
		btnNextPage.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				searchNext();
			}
		});
	}
	
	/*
	 * This method is used to create a panel containing a button to hide
	 * 	Search Criteria panels
	 */
	private void createPnlHideButtons() {

		GridLayout gridLayout5 = new GridLayout();
		gridLayout5.marginWidth = 0;
		gridLayout5.marginHeight = 0;

		pnlHideButtons = new Composite(pnlButtons, SWT.NONE);
		pnlHideButtons.setLayout(gridLayout5);
		pnlHideButtons.setData("name", "pnlOtherBtns");
		pnlHideButtons.setData("yrc:customType", "TaskComposite");		

		btnHidePanels = new Button(pnlHideButtons, SWT.NONE);
		// The starting label matches the starting state, isShowCriteria true; showCriteria and
		// hideCriteria switch it through YRCPlatformUI.getString.
		btnHidePanels.setText("OSC_Search_btnHidePanelsHideCriteria");
		btnHidePanels.addSelectionListener(new SelectionAdapter(){
			public void widgetSelected(SelectionEvent e){
				// Each click flips isShowCriteria and then shows or hides the criteria to match.
				showHideSearchCriteria();
			}
		});
	}
	
	
	public void setControlsForItemShortage(String sItemId) {

		// Prefills the item ID field. The two combos below are read-only, so setText("is") and
		// setText("Open") take effect only when an item with exactly that text exists.
		txtItemId.setText(sItemId);
		cmbQueryTypeItemID.setText("is");
		cmbStatus.setText("Open");
	}

}
