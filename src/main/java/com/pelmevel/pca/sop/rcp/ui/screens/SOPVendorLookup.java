/*
 * Builds an SWT vendor lookup screen with a criteria panel of query-type combos and text fields, a
 * row of show/hide and search/reset buttons, a result table with a More button, and a Proceed
 * button. The constructor first creates every widget, then attaches YRC binding definitions that
 * map the fields to a VendorListInput model and the table to VendorListOutput rows, and only then
 * creates the SOPVendorLookupBehavior, which the listeners call to run searches. Selecting a row
 * enables Proceed. Proceeding stores the row's Element in eleSelectedVendor and closes the shell,
 * so a caller reads getElemSelectedVendor afterwards.
 */
package com.pelmevel.pca.sop.rcp.ui.screens;

import com.pelmevel.pca.sop.rcp.ui.actions.SOPVendorLookupProceedAction;
import com.pelmevel.pca.sop.rcp.ui.actions.SOPVendorLookupResetAction;
import com.pelmevel.pca.sop.rcp.ui.actions.SOPVendorLookupSearchAction;
import com.pelmevel.pca.sop.rcp.ui.util.SOPUIUtil;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCTableColorProvider;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCComboBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;
import com.pelmevel.yfc.rcp.YRCTextBindingData;

import org.eclipse.swt.SWT;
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

public class SOPVendorLookup extends Composite implements IYRCComposite{

	/**
	 * Passed to the behavior at construction and returned by getFormId, so both identify the
	 * screen by the same string.
	 */
	public static final String FORM_ID = "com.pelmevel.pca.sop.rcp.ui.screens" +".SOPVendorLookup";
	/**
	 * Assigned last in the constructor. The search, More and reset paths all go through it, so
	 * none of them may run before construction finishes.
	 */
	private SOPVendorLookupBehavior myBehavior;
	private Composite pnlRoot = null;

	private Composite cmpBtnHolder = null;

	private Composite cmpPreferences = null;

	private Button btnSearch = null;

	private Label lblVendorID = null;

	private Text txtVendorID = null;

	private Label lblCity = null;
	private Text txtCity = null;

	private Label lblState = null;
	private Button btnReset = null;

	private Composite cmpSearchResult = null;

	private Composite cmpTblHolder = null;

	private Table tblSearchResult = null;

	private Composite cmpProceed = null;

	private Button btnProceed = null;

	/**
	 * Null until doProceedAction stores the selected row's Element. resetControls does not clear
	 * it, so it keeps the last row that was proceeded with.
	 */
	private Element eleSelectedVendor = null;
	private Label lblSellerName = null;
	private Text txtSellerName = null;
	private Text txtState = null;
	private Label unusedLabel2 = null;
	private Label unusedLabel1 = null;
	private Composite pnlLeft;
	private Composite pnlButtons;
	/**
	 * True while the criteria panel is shown. It starts true to match the visible panel and the
	 * hide label, and showHideSearchCriteria branches on it.
	 */
	private boolean showCriteria = true;
	private Button btnShowHideCrit;
	private Composite tblButtonHolder;
	private Button btnMoreResults;
	private Combo cmbQueryTypeVendor = null;
	private Combo cmbQueryTypeSeller = null;
	private Combo cmbQueryTypeCity;
	private Combo cmbQueryTypeState;
	private Composite cmpPreferencesWrapper;

	public SOPVendorLookup(Composite parent, int style) {
		super(parent, style);
		// Widgets must exist before binding. setBindingForComponents and setBindingDataForTable
		// call setData on fields that initialize assigns, and they would throw
		// NullPointerException if run first.
		initialize();
		setBindingForComponents();
		setBindingDataForTable();
		// The behavior is constructed only after every widget holds its binding definition, so
		// this composite is fully built and bound when it is passed in.
		myBehavior = new SOPVendorLookupBehavior(this,FORM_ID);
		
	}
	private void setBindingForComponents(){
		
		
		YRCTextBindingData vendorIdBindingData = new YRCTextBindingData();
		vendorIdBindingData.setTargetBinding("VendorListInput:Vendor/@VendorID");
		vendorIdBindingData.setName("txtVendorID");
		txtVendorID.setData("YRCTextBindingDefination", vendorIdBindingData);
		
		
				// All four combos take their options from the same Query:QueryTypeList string
				// query types. Each shows QueryTypeDesc to the user and stores QueryType in the
				// model.
				YRCComboBindingData cbdQueryTypeListVendor = new YRCComboBindingData();
				cbdQueryTypeListVendor.setName("cmbQueryTypeVendor");
				cbdQueryTypeListVendor.setListBinding("Query:QueryTypeList/StringQueryTypes/QueryType");
				cbdQueryTypeListVendor.setCodeBinding("QueryType");
				cbdQueryTypeListVendor.setDescriptionBinding("QueryTypeDesc");
				cbdQueryTypeListVendor.setTargetBinding("VendorListInput:Vendor/@VendorIDQryType");
				cbdQueryTypeListVendor.setBundleDriven(true);
				cmbQueryTypeVendor.setData("YRCComboBindingDefination", cbdQueryTypeListVendor);
		
		
				YRCTextBindingData cityBindingData = new YRCTextBindingData();
				cityBindingData.setTargetBinding("VendorListInput:Vendor/SellerOrganization/CorporatePersonInfo/@City");
				cityBindingData.setName("txtCity");
				txtCity.setData("YRCTextBindingDefination", cityBindingData);


				YRCComboBindingData cbdQueryTypeListCity = new YRCComboBindingData();
				cbdQueryTypeListCity.setName("cmbQueryTypeCity");
				cbdQueryTypeListCity.setListBinding("Query:QueryTypeList/StringQueryTypes/QueryType");
				cbdQueryTypeListCity.setCodeBinding("QueryType");
				cbdQueryTypeListCity.setDescriptionBinding("QueryTypeDesc");
				cbdQueryTypeListCity.setTargetBinding("VendorListInput:Vendor/SellerOrganization/CorporatePersonInfo/@CityQryType");
				cbdQueryTypeListCity.setBundleDriven(true);
				cmbQueryTypeCity.setData("YRCComboBindingDefination", cbdQueryTypeListCity);
				
				

				YRCTextBindingData sellerNameBindingData = new YRCTextBindingData();
				sellerNameBindingData.setTargetBinding("VendorListInput:Vendor/SellerOrganization/@OrganizationName");
				sellerNameBindingData.setName("txtSellerName");
				txtSellerName.setData("YRCTextBindingDefination", sellerNameBindingData);

				
				YRCComboBindingData cbdQueryTypeListSeller = new YRCComboBindingData();
				cbdQueryTypeListSeller.setName("cmbQueryTypeSeller");
				cbdQueryTypeListSeller.setListBinding("Query:QueryTypeList/StringQueryTypes/QueryType");
				cbdQueryTypeListSeller.setCodeBinding("QueryType");
				cbdQueryTypeListSeller.setDescriptionBinding("QueryTypeDesc");
				cbdQueryTypeListSeller.setTargetBinding("VendorListInput:Vendor/SellerOrganization/@OrganizationNameQryType");
				cbdQueryTypeListSeller.setBundleDriven(true);
				cmbQueryTypeSeller.setData("YRCComboBindingDefination", cbdQueryTypeListSeller);

				
				
				
				
				YRCTextBindingData stateBindingData = new YRCTextBindingData();
				stateBindingData.setTargetBinding("VendorListInput:Vendor/SellerOrganization/CorporatePersonInfo/@State");
				stateBindingData.setName("txtState");
				txtState.setData("YRCTextBindingDefination", stateBindingData);

				
				YRCComboBindingData cbdQueryTypeListState = new YRCComboBindingData();
				cbdQueryTypeListState.setName("cmbQueryTypeState");
				cbdQueryTypeListState.setListBinding("Query:QueryTypeList/StringQueryTypes/QueryType");
				cbdQueryTypeListState.setCodeBinding("QueryType");
				cbdQueryTypeListState.setDescriptionBinding("QueryTypeDesc");
				cbdQueryTypeListState.setTargetBinding("VendorListInput:Vendor/SellerOrganization/CorporatePersonInfo/@StateQryType");
				cbdQueryTypeListState.setBundleDriven(true);
				cmbQueryTypeState.setData("YRCComboBindingDefination", cbdQueryTypeListState);	
				
				
		
		// The buttons are bound by action id. btnBinding is reassigned to a new object for each
		// button, so no two buttons share one definition.
		YRCButtonBindingData btnBinding = new YRCButtonBindingData();
		btnBinding.setActionId(SOPVendorLookupSearchAction.ACTION_ID);
		btnSearch.setData("YRCButtonBindingDefination", btnBinding);
		
		btnBinding = new YRCButtonBindingData();		
		btnBinding.setActionId(SOPVendorLookupResetAction.ACTION_ID);
		btnReset.setData("YRCButtonBindingDefination", btnBinding);
		
		
		btnBinding = new YRCButtonBindingData();		
		btnBinding.setActionId(SOPVendorLookupProceedAction.ACTION_ID);
		btnProceed.setData("YRCButtonBindingDefination", btnBinding);

	}
	
	/**
	 * This method initializes this
	 *
	 */
	private void initialize() {
		// Builds the whole widget tree under pnlRoot. The FillLayout then makes pnlRoot fill this
		// composite, starting at 800 by 600.
		createPnlRoot();
		this.setLayout(new FillLayout());
		this.setSize(new Point(800, 600));
	}
	
	/**
	 * @see IYRCComposite#getPageBehavior()
	 */
	public SOPVendorLookupBehavior getPageBehavior() {
		return myBehavior;
	}
	
	/**
	 * @see IYRCComposite#getFormId()
	 */
	public String getFormId() {
		return FORM_ID;
	}

	/**
	 * @see IYRCComposite#getRootPanel()
	 */
	public org.eclipse.swt.widgets.Composite getRootPanel() {
		return null;
	}

	/**
	 * @see IYRCComposite#getPanelHolder()
	 */
	public com.pelmevel.yfc.rcp.IYRCPanelHolder getPanelHolder() {
		return null;
	}

	/**
	 * @see IYRCComposite#getHelpId()
	 */
	public String getHelpId() {
		return "";
	}

	/**
	 * This method initializes pnlRoot
	 *
	 */
	private void createPnlRoot() {
		// One column, so the four direct children stack top to bottom in creation order: criteria,
		// button row, results, Proceed panel.
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 1;
		gridLayout.marginHeight = 5;
		gridLayout.marginWidth = 5;
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setLayout(gridLayout);
		pnlRoot.setData("name", "pnlRoot");//$NON-NLS-1$
		pnlRoot.setData("yrc:customType", "TaskComposite");
		createSearchCriteria();
		// createButtonComposite must run first because it creates pnlButtons, the parent of both
		// panels. In its two-column grid, creation order decides placement, so createLeftPanel
		// must precede createRightPanel to put show/hide on the left and Search/Reset on the
		// right.
		createButtonComposite();
		createLeftPanel();
		createRightPanel();
		createTableHeader();
		createBottomPanel();
	}

	/**
	 * This method initializes cmpBtnHolder	
	 *
	 */
	private void createRightPanel() {
		// Bottom alignment with vertical grab keeps the Search button at the bottom of its cell.
		GridData searchButtonLayoutData = new GridData();
		searchButtonLayoutData.horizontalAlignment = GridData.CENTER;
		searchButtonLayoutData.grabExcessHorizontalSpace = false;
		searchButtonLayoutData.grabExcessVerticalSpace = true;
		searchButtonLayoutData.verticalAlignment = GridData.END;
		
		// END alignment with horizontal grab pushes the Search/Reset holder to the right edge of
		// pnlButtons.
		GridData btnHolderLayoutData = new GridData();		
		btnHolderLayoutData.horizontalIndent = 0;		
		btnHolderLayoutData.verticalAlignment = GridData.END;
		btnHolderLayoutData.grabExcessHorizontalSpace = true;
		btnHolderLayoutData.grabExcessVerticalSpace = false;
		btnHolderLayoutData.verticalSpan = 1;
		btnHolderLayoutData.horizontalAlignment = GridData.END;
		
		GridLayout btnHolderGridLayout = new GridLayout();
		// Two columns put Search and Reset side by side, with Search first because it is created
		// first.
		btnHolderGridLayout.numColumns = 2;
		btnHolderGridLayout.marginHeight = 1;
		btnHolderGridLayout.marginWidth = 1;
		
		cmpBtnHolder = new Composite(pnlButtons, SWT.NONE);		
		cmpBtnHolder.setData("yrc:customType", "TaskComposite");
		
		cmpBtnHolder.setLayout(btnHolderGridLayout);
		cmpBtnHolder.setLayoutData(btnHolderLayoutData);
		cmpBtnHolder.setData("name", "cmpBtnHolder");//$NON-NLS-1$
		
		btnSearch = new Button(cmpBtnHolder, SWT.NONE);
		btnSearch.setText("STORELKP_btnSearch");//$NON-NLS-1$
		btnReset = new Button(cmpBtnHolder, SWT.NONE);
		btnReset.setText("STORELKP_btnReset");//$NON-NLS-1$
		btnReset.setData("name", "btnReset");//$NON-NLS-1$
		btnReset.setData("yrc:customType", "TaskComposite");
		
		// Besides the reset action id bound in setBindingForComponents, a click clears the fields
		// directly through resetControls.
		btnReset.addSelectionListener(new org.eclipse.swt.events.SelectionAdapter() {
			public void widgetSelected(org.eclipse.swt.events.SelectionEvent e) {
				resetControls();
			}
		});
		btnSearch.setData("name", "btnSearch");//$NON-NLS-1$
		btnSearch.setLayoutData(searchButtonLayoutData);
		btnSearch.setData("yrc:customType", "TaskComposite");
		
		btnSearch.addSelectionListener(new org.eclipse.swt.events.SelectionAdapter() {
			public void widgetSelected(org.eclipse.swt.events.SelectionEvent e) {
				doSearchAction();
			}			
		});
	}

	/**
	 * Empties every text field and combo text. It disables Proceed so a new row must be selected
	 * before proceeding, then calls the behavior's setUserListModelNull and sets its status
	 * message to the EMPTY_MESSAGE string. myBehavior must already exist, so this must not run
	 * during construction.
	 */
	public void resetControls(){
		txtSellerName.setText("");
		txtVendorID.setText("");
		txtCity.setText("");
		cmbQueryTypeCity.setText("");
		txtState.setText("");
		cmbQueryTypeState.setText("");
		btnProceed.setEnabled(false);
		cmbQueryTypeSeller.setText("");
		cmbQueryTypeVendor.setText("");	
		myBehavior.setUserListModelNull();
		myBehavior.setStatusMessageKey(YRCPlatformUI.getString("EMPTY_MESSAGE"));
	}
	
	/**
	 * Fetches with MAX_RECORDS_ON_PAGE as the record count, whereas the More button passes
	 * TOTAL_RECORDS_TO_FETCH. It is called from the Search button and from a forward Tab out of a
	 * non-void vendor ID.
	 */
	public void doSearchAction(){
		myBehavior.callGetVendorList(myBehavior.MAX_RECORDS_ON_PAGE);
	}
	
	public void setBindingDataForTable(){
		
		// Describes how VendorListOutput:VendorList/Vendor fills the table. Each Vendor element
		// becomes a row, and each column reads an attribute path relative to that element.
		YRCTableBindingData tableBindingData = new YRCTableBindingData();
		// The array is sized from the live column count, so createTable must already have added
		// its columns. With fewer than four, a write to clm[3] or lower throws
		// ArrayIndexOutOfBoundsException. With more, the trailing entries stay null.
		YRCTblClmBindingData[] clm = new YRCTblClmBindingData[tblSearchResult.getColumnCount()];
		clm[0] = new YRCTblClmBindingData();
		clm[0].setAttributeBinding("@VendorID");
		clm[0].setColumnBinding("VENDORLKP_VendorID");
		clm[0].setSortReqd(true);
		clm[0].setName("clmVendorNo");
		
		
		// Indexes follow the order in which createTable creates the columns: ID, seller name,
		// city, state.
		clm[1] = new YRCTblClmBindingData();
		clm[1].setAttributeBinding("SellerOrganization/@OrganizationName");
		clm[1].setColumnBinding("VENDORLKP_SellerName");
		clm[1].setSortReqd(true);
		clm[1].setName("clmVendorName");
		

		clm[2] = new YRCTblClmBindingData();
		clm[2].setAttributeBinding("SellerOrganization/CorporatePersonInfo/@City");
		clm[2].setColumnBinding("VENDORLKP_City");
		clm[2].setSortReqd(true);
		clm[2].setName("clmCity");
		
		clm[3] = new YRCTblClmBindingData();
		clm[3].setAttributeBinding("SellerOrganization/CorporatePersonInfo/@State"); 
		clm[3].setColumnBinding("VENDORLKP_State");
		clm[3].setSortReqd(true);
		clm[3].setName("clmState");
		// Returns NonEditableCell for every cell, whatever the element or column.
		tableBindingData.setColorProvider(new IYRCTableColorProvider() {
			public String getColorTheme(Object element, int columnIndex) {
				return "NonEditableCell";
			}
		});
		// Sorting, filtering and keyboard navigation are turned on for the whole table, in
		// addition to setSortReqd on each column.
		tableBindingData.setSortRequired(true);
		tableBindingData.setFilterReqd(true);
		tableBindingData.setTblClmBindings(clm);
		tableBindingData.setKeyNavigationRequired(true);
		tableBindingData.setSourceBinding("VendorListOutput:VendorList/Vendor");//$NON-NLS-1$
		tableBindingData.setName("tblSearchResult");
		tblSearchResult.setData("YRCTableBindingDefination", tableBindingData);
	}
	

	
/* (non-Javadoc)
 * @see org.eclipse.swt.widgets.Composite#setFocus()
 */

public boolean setFocus() {
	// The result of super.setFocus is discarded, and this always reports true.
	super.setFocus();
	return true;
}

/**
 * This method initializes cmpPreferences	
 *
 */

private void createSearchCriteria() {
	GridData spacerGridData = new GridData();
	spacerGridData.heightHint = 1;
	GridData spanTwoGridData = new GridData();
	spanTwoGridData.horizontalSpan = 2;
	GridData unusedWidthGridData = new GridData();
	unusedWidthGridData.widthHint = 80;
	GridData txtStateLayoutData = new GridData();
	txtStateLayoutData.widthHint = 80;
	GridData txtSellerNameLayoutData = new GridData();
	txtSellerNameLayoutData.widthHint = 80;
	GridData lblSellerNameLayoutData = new GridData();
	lblSellerNameLayoutData.horizontalIndent = 5;
	GridData lblStateLayoutData = new GridData();
	lblStateLayoutData.horizontalIndent = 5;
	GridData lblCityLayoutData = new GridData();
	lblCityLayoutData.horizontalIndent = 5;
	GridData lblVendorIDLayoutData = new GridData();
	lblVendorIDLayoutData.horizontalIndent = 5;
	// Six columns hold two criteria per row, each made of a label, a query-type combo and a text
	// field. Vendor ID and City fill the first row, and Seller Name and State fill the second.
	GridLayout preferencesGridLayout = new GridLayout();
	preferencesGridLayout.marginWidth = 1;
	preferencesGridLayout.numColumns = 6;
	preferencesGridLayout.marginHeight = 1;
	GridData gridData = new GridData();
	gridData.horizontalAlignment = GridData.FILL;
	gridData.grabExcessHorizontalSpace = true;
	gridData.grabExcessVerticalSpace = false;
	gridData.verticalAlignment = GridData.BEGINNING;

	cmpPreferencesWrapper = new Composite(pnlRoot, SWT.NONE);
	cmpPreferencesWrapper.setLayoutData(gridData);
	cmpPreferencesWrapper.setLayout(preferencesGridLayout);
	cmpPreferencesWrapper.setData("name", "cmpPreferencesWrapper");//$NON-NLS-1$
	
	// The 6 passed here matches the wrapper's column count. The header is created before
	// cmpPreferences, so it is laid out above it.
	SOPUIUtil.addPanelHeader(cmpPreferencesWrapper, "VENDORLKP_Panel_Header_Title", "lblPanelHeader", "", 6);

	// cmpPreferences reuses the wrapper's layout and layout-data objects, so the same six-column
	// grid applies inside it.
	cmpPreferences = new Composite(cmpPreferencesWrapper, SWT.NONE);
	cmpPreferences.setLayoutData(gridData);
	cmpPreferences.setLayout(preferencesGridLayout);
	cmpPreferences.setData("name", "cmpPreferences");//$NON-NLS-1$
	lblVendorID = new Label(cmpPreferences, SWT.NONE);
	lblVendorID.setText("VENDORLKP_lblVendorID");//$NON-NLS-1$
	lblVendorID.setLayoutData(lblVendorIDLayoutData);
	lblVendorID.setData("name", "lblVendorID");//$NON-NLS-1$
	GridData cmbQueryTypeVendorLayoutData = new GridData();
	cmbQueryTypeVendorLayoutData.horizontalSpan = 1;
	cmbQueryTypeVendorLayoutData.horizontalAlignment = GridData.FILL;
	// READ_ONLY limits the user to picking one of the bound query types instead of typing free
	// text.
	cmbQueryTypeVendor = new Combo(cmpPreferences, SWT.READ_ONLY);
	cmbQueryTypeVendor.setData("name", "cmbQueryTypeVendor");//$NON-NLS-1$
	cmbQueryTypeVendor.setLayoutData(cmbQueryTypeVendorLayoutData);
	GridData txtVendorIDLayoutData = new GridData();
	txtVendorIDLayoutData.widthHint = 80;
	txtVendorID = new Text(cmpPreferences, SWT.BORDER);
	txtVendorID.setText("");//$NON-NLS-1$
	txtVendorID.setEditable(true);
	txtVendorID.setLayoutData(txtVendorIDLayoutData);
	// The 'name' data here is txtUserIDField, not the field name, so anything that finds this
	// widget by name must use that string.
	txtVendorID.setData("name", "txtUserIDField");//$NON-NLS-1$
	txtVendorID.addTraverseListener(new org.eclipse.swt.events.TraverseListener() {
		public void keyTraversed(org.eclipse.swt.events.TraverseEvent e) {
			// Only a forward Tab triggers a search, and only when SOPUIUtil.isVoid reports the
			// vendor ID as not void. Shift+Tab, or Tab from an empty field, just moves focus.
			if((e.detail == SWT.TRAVERSE_TAB_NEXT)&& (!SOPUIUtil.isVoid(txtVendorID.getText()))) {
				doSearchAction();
			}
		}
	});
	lblCity = new Label(cmpPreferences, SWT.NONE);
	lblCity.setText("VENDORLKP_lblCity");//$NON-NLS-1$
	lblCity.setLayoutData(lblCityLayoutData);
	lblCity.setData("name", "lblCity");//$NON-NLS-1$
	GridData cmbQueryTypeCityLayoutData = new GridData();
	cmbQueryTypeCityLayoutData.horizontalSpan = 1;
	cmbQueryTypeCityLayoutData.horizontalAlignment = GridData.FILL;
	cmbQueryTypeCity = new Combo(cmpPreferences, SWT.READ_ONLY);
	cmbQueryTypeCity.setData("name", "cmbQueryTypeCity");//$NON-NLS-1$
	cmbQueryTypeCity.setLayoutData(cmbQueryTypeCityLayoutData);
	GridData txtCityLayoutData = new GridData();
	txtCityLayoutData.widthHint = 80;
	txtCity = new Text(cmpPreferences, SWT.BORDER);
	txtCity.setText("");//$NON-NLS-1$
	txtCity.setEditable(true);
	txtCity.setLayoutData(txtCityLayoutData);
	// As with the vendor ID, this field's 'name' data is txtUserNameField rather than its field
	// name.
	txtCity.setData("name", "txtUserNameField");//$NON-NLS-1$
	
	lblSellerName = new Label(cmpPreferences, SWT.NONE);
	lblSellerName.setText("VENDORLKP_lblSellerName");//$NON-NLS-1$
	lblSellerName.setLayoutData(lblSellerNameLayoutData);
	lblSellerName.setData("name", "lblSellerName");//$NON-NLS-1$
	GridData cmbQueryTypeSellerLayoutData = new GridData();
	cmbQueryTypeSellerLayoutData.horizontalSpan = 1;
	cmbQueryTypeSellerLayoutData.horizontalAlignment = GridData.FILL;
	cmbQueryTypeSeller = new Combo(cmpPreferences, SWT.READ_ONLY);
	cmbQueryTypeSeller.setData("name", "cmbQueryTypeSeller");//$NON-NLS-1$
	cmbQueryTypeSeller.setLayoutData(cmbQueryTypeSellerLayoutData);
	txtSellerName = new Text(cmpPreferences, SWT.BORDER);
	txtSellerName.setEditable(true);
	txtSellerName.setLayoutData(txtSellerNameLayoutData);
	lblState = new Label(cmpPreferences, SWT.NONE);
	lblState.setText("VENDORLKP_lblState");//$NON-NLS-1$
	lblState.setLayoutData(lblStateLayoutData);
	lblState.setData("name", "lblState");//$NON-NLS-1$
	GridData cmbQueryTypeStateLayoutData = new GridData();
	cmbQueryTypeStateLayoutData.horizontalSpan = 1;
	cmbQueryTypeStateLayoutData.horizontalAlignment = GridData.FILL;
	cmbQueryTypeState = new Combo(cmpPreferences, SWT.READ_ONLY);
	cmbQueryTypeState.setData("name", "cmbQueryTypeState");//$NON-NLS-1$
	cmbQueryTypeState.setLayoutData(cmbQueryTypeStateLayoutData);
	txtState = new Text(cmpPreferences, SWT.BORDER);
	txtState.setLayoutData(txtStateLayoutData);

}

/**
 * This method initializes cmpSearchResult	
 *
 */

private void createTableHeader() {
	// Fill and grab in both directions let the results area take whatever height the criteria,
	// button row and Proceed panel leave.
	GridData searchResultLayoutData = new GridData();
	searchResultLayoutData.horizontalAlignment = GridData.FILL;
	searchResultLayoutData.grabExcessHorizontalSpace = true;
	searchResultLayoutData.grabExcessVerticalSpace = true;
	searchResultLayoutData.verticalAlignment = GridData.FILL;
	GridLayout searchResultGridLayout = new GridLayout();
	searchResultGridLayout.marginHeight = 1;
	searchResultGridLayout.marginWidth = 1;
	searchResultGridLayout.verticalSpacing = 3;
	cmpSearchResult = new Composite(pnlRoot, SWT.NONE);
	// Children are created in display order for the default one-column grid: header, then the More
	// button holder, then the table holder. Assigning the layout afterwards still works because
	// SWT positions children when the composite is laid out, not when they are added.
	SOPUIUtil.addPanelHeader(cmpSearchResult, "VENDORLKP_Search_Result_Panel_Header_Title", "lblPanelHeader", "", 1);
	createTableButtonHolder();
	createComposite4();
	cmpSearchResult.setLayout(searchResultGridLayout);
	cmpSearchResult.setLayoutData(searchResultLayoutData);
	cmpSearchResult.setData("name", "cmpSearchResult");//$NON-NLS-1$
}

/**
 * This method initializes cmpTblHolder	
 *
 */

private void createComposite4() {
	GridLayout tblHolderGridLayout = new GridLayout();
	tblHolderGridLayout.makeColumnsEqualWidth = true;
	tblHolderGridLayout.marginHeight = 1;
	tblHolderGridLayout.marginWidth = 1;
	// Fill and grab in both directions let the holder, and through it the table, stretch with the
	// window.
	GridData tblHolderLayoutData = new GridData();
	tblHolderLayoutData.horizontalAlignment = GridData.FILL;
	tblHolderLayoutData.grabExcessHorizontalSpace = true;
	tblHolderLayoutData.grabExcessVerticalSpace = true;
	tblHolderLayoutData.verticalIndent = 0;
	tblHolderLayoutData.verticalAlignment = GridData.FILL;
	
	cmpTblHolder = new Composite(cmpSearchResult, SWT.NONE);
	cmpTblHolder.setLayoutData(tblHolderLayoutData);
	cmpTblHolder.setLayout(tblHolderGridLayout);
	cmpTblHolder.setData("name", "cmpTblHolder");//$NON-NLS-1$
	// Must follow the creation of cmpTblHolder, which is the table's parent.
	createTable();

}

/**
 * This method initializes tblSearchResult	
 *
 */

private void createTable() {
	GridData tableLayoutData = new GridData();
	tableLayoutData.horizontalAlignment = GridData.FILL;
	tableLayoutData.grabExcessHorizontalSpace = true;
	tableLayoutData.grabExcessVerticalSpace = true;
	tableLayoutData.verticalAlignment = GridData.FILL;
	
	// FULL_SELECTION makes a click anywhere in a row select the whole row.
	tblSearchResult = new Table(cmpTblHolder, SWT.FULL_SELECTION);		
	tblSearchResult.setHeaderVisible(true);
	tblSearchResult.setLayoutData(tableLayoutData);
	tblSearchResult.setLinesVisible(true);
	
	tblSearchResult.addSelectionListener(new org.eclipse.swt.events.SelectionAdapter() {

			@Override
			public void widgetSelected(org.eclipse.swt.events.SelectionEvent e) {
				
				// Any selection enables Proceed. Nothing here disables it again; resetControls and
				// setTableFocus do that.
				btnProceed.setEnabled(true);				
				
			}
			
		
		});
	
	tblSearchResult.addMouseListener(new org.eclipse.swt.events.MouseListener() {

			public void mouseDoubleClick(org.eclipse.swt.events.MouseEvent e) {
				// getSelectionIndex is -1 when no row is selected, so a double-click on empty
				// table space never reaches doProceedAction, whose getItem call would throw for
				// -1.
				if(tblSearchResult.getSelectionIndex()>-1)
					doProceedAction();
			}

			public void mouseDown(org.eclipse.swt.events.MouseEvent e) {}

			public void mouseUp(org.eclipse.swt.events.MouseEvent e) {}
			
		});
	
	// Exactly four columns are created, matching the four entries in setBindingDataForTable. Each
	// starts 150 pixels wide, 600 in total.
	TableColumn clmVendorID = new  TableColumn(tblSearchResult, SWT.NONE);
	clmVendorID.setWidth(150);
	 
	TableColumn clmSellerName = new  TableColumn(tblSearchResult, SWT.NONE);
	clmSellerName.setWidth(150);
	
	TableColumn clmCity = new  TableColumn(tblSearchResult, SWT.NONE);
	clmCity.setWidth(150);
	
	TableColumn clmState = new  TableColumn(tblSearchResult, SWT.NONE);
	clmState.setWidth(150);
	
}

/**
 * This method initializes cmpProceed	
 *
 */

private void createBottomPanel() {
	GridData proceedPanelLayoutData = new GridData();
	proceedPanelLayoutData.horizontalAlignment = GridData.FILL;
	proceedPanelLayoutData.grabExcessHorizontalSpace = true;
	proceedPanelLayoutData.verticalAlignment = GridData.CENTER;
	// END alignment with horizontal grab places Proceed at the right edge of its full-width panel.
	GridData proceedButtonLayoutData = new GridData();
	proceedButtonLayoutData.horizontalAlignment = GridData.END;
	proceedButtonLayoutData.grabExcessHorizontalSpace = true;
	proceedButtonLayoutData.verticalAlignment = GridData.CENTER;
	GridLayout proceedGridLayout = new GridLayout();
	proceedGridLayout.marginHeight = 0;
	proceedGridLayout.marginWidth = 0;
	cmpProceed = new Composite(pnlRoot, SWT.NONE);
	cmpProceed.setData("yrc:customType", "TaskComposite");
	
	cmpProceed.setLayout(proceedGridLayout);
	cmpProceed.setLayoutData(proceedPanelLayoutData);
	cmpProceed.setData("name", "cmpProceed");//$NON-NLS-1$
	
	btnProceed = new Button(cmpProceed, SWT.NONE);
	btnProceed.setText("VENDORLKP_btnProceed");//$NON-NLS-1$
	btnProceed.setData("yrc:customType", "TaskComposite");
	
	// Stays disabled until a row is selected, because doProceedAction needs a selection index of
	// at least 0.
	btnProceed.setEnabled(false);
	btnProceed.setData("name", "btnProceed");//$NON-NLS-1$
	btnProceed.setData("yrc:customType", "TaskComposite");
	
	btnProceed.setLayoutData(proceedButtonLayoutData);
	
	btnProceed.addSelectionListener(new org.eclipse.swt.events.SelectionAdapter() {
			public void widgetSelected(org.eclipse.swt.events.SelectionEvent e) {
				// Proceeds directly, relying on the button being enabled only after a row
				// selection.
				doProceedAction();
			}
		
		});
	
}

/**
 * Returns the Element stored by the last doProceedAction, or null if Proceed was never used.
 */
public Element getElemSelectedVendor(){
	
	return eleSelectedVendor;
}

public void doProceedAction(){

	// Requires a selected row; with none, getSelectionIndex returns -1 and getItem throws
	// IllegalArgumentException. The row's data must be a DOM Element, or the cast throws
	// ClassCastException.
	TableItem tblOrganization = tblSearchResult.getItem(tblSearchResult.getSelectionIndex());
	eleSelectedVendor = (Element) tblOrganization.getData();	
	// Closing the shell ends the lookup, and the caller then reads the choice through
	// getElemSelectedVendor.
	this.getShell().close();		
	
}

public void setTableFocus(){
	
	// Selecting index 0 on an empty table selects nothing, so Proceed is enabled only when a row
	// is actually selected.
	tblSearchResult.setSelection(0);
	tblSearchResult.setFocus();
	btnProceed.setEnabled(tblSearchResult.getSelectionIndex() > -1);
	
}

public void hideSearchCriteria(){
	
	// Leaves the flag false whether or not it was true, so hiding twice ends in the same state.
	if(this.showCriteria)
		this.showCriteria = false;
	// Search and Reset are hidden together with the criteria panel, and showSearchCriteria shows
	// them again.
	btnSearch.setVisible(false);
	btnReset.setVisible(false);
	((GridData)cmpPreferencesWrapper.getLayoutData()).exclude = true;
	// Setting exclude on the wrapper's GridData just before this call removes the wrapper from the
	// grid so the other panels take its space, while setVisible stops it painting. The cast works
	// because createSearchCriteria gives the wrapper a GridData.
	this.cmpPreferencesWrapper.setVisible(false);
	// layout(true, true) recomputes sizes down the whole tree, so the freed space is handed out at
	// once.
	pnlRoot.layout(true, true);
	// The label switches to the show-criteria text, so the next click reveals the panel.
	btnShowHideCrit.setText(YRCPlatformUI.getString("ItLkup_Show_Criteria"));
}


private void createButtonComposite() {

	// Two equal-width columns with no spacing or margins hold pnlLeft and cmpBtnHolder, which the
	// next two create methods add in that order.
	GridLayout btnGL = new GridLayout();
	btnGL.numColumns = 2;
	btnGL.makeColumnsEqualWidth = true;
	btnGL.verticalSpacing = 0;
	btnGL.horizontalSpacing = 0;
	btnGL.marginHeight = 0;
	btnGL.marginWidth = 0;
	GridData btnPanelLayoutData = new GridData();
	btnPanelLayoutData.grabExcessHorizontalSpace = false;
	btnPanelLayoutData.verticalAlignment = GridData.CENTER;
	btnPanelLayoutData.horizontalAlignment = GridData.FILL;
	pnlButtons = new Composite(pnlRoot, SWT.NONE);
	pnlButtons.setLayoutData(btnPanelLayoutData);
	pnlButtons.setLayout(btnGL);
	pnlButtons.setData("yrc:customType", "TaskComposite");
	pnlButtons.setData("name", "pnlButtons"); 

}


/**
 * Holds only the show/hide button, in the left column of pnlButtons.
 */
private void createLeftPanel() {
	GridData leftPanelLayoutData = new GridData();
	leftPanelLayoutData.grabExcessHorizontalSpace = false;
	leftPanelLayoutData.verticalAlignment = GridData.CENTER;
	leftPanelLayoutData.horizontalIndent = 0;
	leftPanelLayoutData.grabExcessVerticalSpace = false;
	leftPanelLayoutData.heightHint = SWT.DEFAULT;
	leftPanelLayoutData.horizontalAlignment = GridData.BEGINNING;
	GridLayout leftPanelGridLayout = new GridLayout();
	leftPanelGridLayout.numColumns = 1;
	leftPanelGridLayout.marginWidth = 0;
	leftPanelGridLayout.verticalSpacing = 0;
	leftPanelGridLayout.marginHeight = 0;
	leftPanelGridLayout.horizontalSpacing = 0;
	pnlLeft = new Composite(pnlButtons, SWT.NONE);
	pnlLeft.setLayout(leftPanelGridLayout);
	pnlLeft.setLayoutData(leftPanelLayoutData);
	pnlLeft.setData("yrc:customType", "TaskComposite");
	pnlLeft.setData("name", "pnlLeft"); 
	GridData showHideLayoutData = new GridData();
	showHideLayoutData.grabExcessHorizontalSpace = false;
	showHideLayoutData.verticalAlignment = GridData.CENTER;
	showHideLayoutData.grabExcessVerticalSpace = false;
	showHideLayoutData.horizontalAlignment = GridData.BEGINNING;
	btnShowHideCrit = new Button(pnlLeft, SWT.CENTER);
	// The first label is the hide key because showCriteria starts true and the criteria are
	// visible. Later labels come from YRCPlatformUI.getString.
	btnShowHideCrit.setText("ItLkup_Hide_Criteria");
	btnShowHideCrit.setLayoutData(showHideLayoutData);
	btnShowHideCrit.setData("yrc:customType", "TaskComposite");
	btnShowHideCrit.setData("name", "btnShowHideCrit");
	btnShowHideCrit.addSelectionListener(new org.eclipse.swt.events.SelectionAdapter() {
		public void widgetSelected(org.eclipse.swt.events.SelectionEvent e) {
			showHideSearchCriteria();
		}
	});
}



/**
 * Toggles on showCriteria, which hideSearchCriteria and showSearchCriteria keep in step with what
 * is on screen.
 */
private void showHideSearchCriteria() {
	if (!showCriteria)
		showSearchCriteria();
	else
		hideSearchCriteria();
}


private void showSearchCriteria() {
	if (!showCriteria)
		showCriteria = true;
	((GridData)cmpPreferencesWrapper.getLayoutData()).exclude = false;
	// Mirrors hideSearchCriteria: exclude was cleared just above, and this shows the panel and
	// buttons, restores the hide label and lays out again so the results area shrinks back.
	cmpPreferencesWrapper.setVisible(true);
	btnSearch.setVisible(true);
	btnShowHideCrit.setText(YRCPlatformUI.getString("ItLkup_Hide_Criteria"));
	btnReset.setVisible(true);
	pnlRoot.layout(true, true);
}
/**
 * Builds the More button above the table. It starts disabled and changes state only through
 * enableNext and disableNext.
 */
private void createTableButtonHolder() {
GridData moreResultsLayoutData = new GridData();
moreResultsLayoutData.horizontalAlignment = GridData.BEGINNING;
moreResultsLayoutData.grabExcessHorizontalSpace = true;
moreResultsLayoutData.verticalAlignment = GridData.CENTER;
GridData tblButtonHolderLayoutData = new GridData();
tblButtonHolderLayoutData.horizontalAlignment = GridData.END;
GridData unusedRightAlignData = new GridData();
unusedRightAlignData.horizontalAlignment = GridData.END;
GridData unusedSpanData = new GridData();
unusedSpanData.horizontalAlignment = GridData.END;
unusedSpanData.horizontalSpan = 2;
GridLayout tblButtonGridLayout = new GridLayout();
tblButtonGridLayout.numColumns = 1;
tblButtonGridLayout.verticalSpacing = 0;
tblButtonGridLayout.marginWidth = 1;
tblButtonGridLayout.marginHeight = 1;
tblButtonGridLayout.horizontalSpacing = 0;
tblButtonHolder = new Composite(cmpSearchResult, SWT.NONE);
tblButtonHolder.setLayout(tblButtonGridLayout);
tblButtonHolder.setLayoutData(tblButtonHolderLayoutData);
tblButtonHolder.setEnabled(true);
tblButtonHolder.setData("name", "audit_table_button_holder");
btnMoreResults = new Button(tblButtonHolder, SWT.NONE);
btnMoreResults.setData("name", "btnMoreResults");
btnMoreResults.setText("SOP_IA_Btn_More");
btnMoreResults.setLayoutData(moreResultsLayoutData);
btnMoreResults.setEnabled(false);
btnMoreResults.addSelectionListener(
		new org.eclipse.swt.events.SelectionAdapter() {
				
				public void widgetSelected(org.eclipse.swt.events.SelectionEvent e) {
						// Asks for TOTAL_RECORDS_TO_FETCH records instead of the
						// MAX_RECORDS_ON_PAGE count used by Search.
						myBehavior.callGetVendorList(myBehavior.TOTAL_RECORDS_TO_FETCH);
					}
			}

		);
}


/**
 * Together with enableNext, this is the only place the More button's enabled state changes after
 * creation. Both are public so code outside this class can switch it.
 */
public void disableNext(){
	
	btnMoreResults.setEnabled(false);
}
public void enableNext(){
	
	btnMoreResults.setEnabled(true);
}
}
