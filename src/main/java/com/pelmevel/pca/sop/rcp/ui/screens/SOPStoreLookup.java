/*
 * Builds a store lookup screen in SWT and ties its widgets to the framework's XML models. The
 * criteria text fields and query-type combos write into an OrganizationListInput model. The result
 * table reads Organization rows from an OrganizationListOutput model. Searches and resets go
 * through SOPStoreLookupBehavior, and the "more" button asks it for a larger fetch. Choosing a row
 * and proceeding keeps that row's DOM Element and closes the enclosing shell. The constructor
 * order matters, because the binding steps and the behavior need the widgets that initialize
 * creates.
 */
package com.pelmevel.pca.sop.rcp.ui.screens;

import com.pelmevel.pca.sop.rcp.ui.actions.SOPStoreLookupProceedAction;
import com.pelmevel.pca.sop.rcp.ui.actions.SOPStoreLookupResetAction;
import com.pelmevel.pca.sop.rcp.ui.actions.SOPStoreLookupSearchAction;
import com.pelmevel.pca.sop.rcp.ui.util.SOPUIUtil;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.IYRCTableColorProvider;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCComboBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;
import com.pelmevel.yfc.rcp.YRCTextBindingData;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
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

@SuppressWarnings("serial")
public class SOPStoreLookup extends Composite implements IYRCComposite {
//@@begin members
//@@begin ComponentDeclaration
	private Composite pnlRoot 									= null;
	private Composite cmpBtnHolder 								= null;
	private Composite cmpPreferences 							= null;
	private Button btnSearch 									= null;
	private Label lblStoreName 									= null;
	private Text txtStoreName 									= null;
	private Label lblCity 										= null;
	private Text txtCity 										= null;
	private Label lblState 										= null;
	private Button btnReset 									= null;
	private Composite cmpSearchResult 							= null;
	private Composite cmpTblHolder 								= null;
	private Table tblSearchResult 								= null;
	private Composite cmpProceed 								= null;
	private Button btnProceed 									= null;
	/**
	 * Holds the Organization element of the row chosen in doProceedAction; it stays null if the
	 * shell is closed any other way, because that method is its only writer.
	 */
	private Element eleSelectedOrganization						= null;
	private Label lblStore 										= null;
	private Text txtStoreNo 									= null;
//@@end
//@@end

	public SOPStoreLookup(Composite parent, int style) {
		super(parent, style);
		// Java runs the field initializers, including the "= null" ones, after super and before
		// this body, so initialize can fill the widget fields without them being reset; both
		// binding steps dereference those widgets, so they must come after it.
		initialize();
		setBindingForComponents();
		setBindingDataForTable();
		// The behavior is created last, so it receives a composite whose widgets already carry
		// their binding data; until then getPageBehavior returns null.
		this.myBehavior = new SOPStoreLookupBehavior(this, FORM_ID);
	}

	private void setBindingForComponents(){
		// Each text field is paired with a query-type combo: the text is bound to an attribute of
		// the OrganizationListInput model (for example @OrganizationName), and the paired combo is
		// bound to the attribute of the same name with the QryType suffix.
		YRCTextBindingData textBinding = new YRCTextBindingData();
		textBinding.setTargetBinding("OrganizationListInput:Organization/@OrganizationName");
		textBinding.setName("txtStoreName");
		this.txtStoreName.setData("YRCTextBindingDefination",textBinding);
		
		// All four combos take their entries from the same
		// Query:QueryTypeList/StringQueryTypes/QueryType list. QueryType is the stored code,
		// QueryTypeDesc is the shown text, and the chosen code goes to the target attribute.
		YRCComboBindingData comboBinding = new YRCComboBindingData();
		comboBinding.setName("cmbQueryTypeStoreName");
		comboBinding.setListBinding("Query:QueryTypeList/StringQueryTypes/QueryType");
		comboBinding.setCodeBinding("QueryType");
		comboBinding.setDescriptionBinding("QueryTypeDesc");
		comboBinding.setTargetBinding("OrganizationListInput:Organization/@OrganizationNameQryType");
		comboBinding.setBundleDriven(true);
		this.cmbQueryTypeStoreName.setData("YRCComboBindingDefination", comboBinding);
		
		textBinding = new YRCTextBindingData();
		textBinding.setTargetBinding("OrganizationListInput:Organization/CorporatePersonInfo/@City");
		textBinding.setName("txtCity");
		this.txtCity.setData("YRCTextBindingDefination",textBinding);
		
		comboBinding = new YRCComboBindingData();
		comboBinding.setName("cmbQueryTypeCity");
		comboBinding.setListBinding("Query:QueryTypeList/StringQueryTypes/QueryType");
		comboBinding.setCodeBinding("QueryType");
		comboBinding.setDescriptionBinding("QueryTypeDesc");
		comboBinding.setTargetBinding("OrganizationListInput:Organization/CorporatePersonInfo/@CityQryType");
		comboBinding.setBundleDriven(true);
		this.cmbQueryTypeCity.setData("YRCComboBindingDefination", comboBinding);
		
		textBinding = new YRCTextBindingData();
		textBinding.setTargetBinding("OrganizationListInput:Organization/@OrganizationCode");
		textBinding.setName("txtStoreNo");
		this.txtStoreNo.setData("YRCTextBindingDefination",textBinding);
		
		comboBinding = new YRCComboBindingData();
		comboBinding.setName("cmbQueryTypeStoreNo");
		comboBinding.setListBinding("Query:QueryTypeList/StringQueryTypes/QueryType");
		comboBinding.setCodeBinding("QueryType");
		comboBinding.setDescriptionBinding("QueryTypeDesc");
		comboBinding.setTargetBinding("OrganizationListInput:Organization/@OrganizationCodeQryType");
		comboBinding.setBundleDriven(true);
		this.cmbQueryTypeStoreNo.setData("YRCComboBindingDefination", comboBinding);

		textBinding = new YRCTextBindingData();
		textBinding.setTargetBinding("OrganizationListInput:Organization/CorporatePersonInfo/@State");
		textBinding.setName("txtState");
		this.txtState.setData("YRCTextBindingDefination",textBinding);
		
		comboBinding = new YRCComboBindingData();
		comboBinding.setName("cmbQueryTypeState");
		comboBinding.setListBinding("Query:QueryTypeList/StringQueryTypes/QueryType");
		comboBinding.setCodeBinding("QueryType");
		comboBinding.setDescriptionBinding("QueryTypeDesc");
		comboBinding.setTargetBinding("OrganizationListInput:Organization/CorporatePersonInfo/@StateQryType");
		comboBinding.setBundleDriven(true);
		this.cmbQueryTypeState.setData("YRCComboBindingDefination", comboBinding);

		// Each button binding names an action ID; the buttons also get plain selection listeners
		// elsewhere in this class, which call doProceedAction, doSearchAction or resetControls
		// directly.
		YRCButtonBindingData btnBinding = new YRCButtonBindingData();
		btnBinding.setActionId(SOPStoreLookupProceedAction.ACTION_ID);
		this.btnProceed.setData("YRCButtonBindingDefination", btnBinding );
		btnBinding.setName("btnProceed");
		
		btnBinding = new YRCButtonBindingData();
		btnBinding.setActionId(SOPStoreLookupSearchAction.ACTION_ID);
		this.btnSearch.setData("YRCButtonBindingDefination", btnBinding );
		btnBinding.setName("btnSearch");
		
		btnBinding = new YRCButtonBindingData();
		btnBinding.setActionId(SOPStoreLookupResetAction.ACTION_ID);
		this.btnReset.setData("YRCButtonBindingDefination", btnBinding );
		btnBinding.setName("btnReset");
	}
	
	/**
	 * This method is called by constructor
	 */
	private void initialize() {
		this.createPnlRoot();
		// FillLayout makes the single pnlRoot child fill this composite; 800 by 600 is only the
		// starting size before the parent lays it out.
		this.setLayout(new FillLayout());
		this.setSize(new Point(800, 600));
	}
	
	/**
	 * Assigned once at the end of the constructor and returned by getPageBehavior, which the
	 * listeners, resetControls and doSearchAction all use.
	 */
	private SOPStoreLookupBehavior myBehavior = null;
	/**
	 * 
	 * @return com.pelmevel.pca.sop.rcp.ui.screens.SOPStoreLookupBehavior
	 */
	public SOPStoreLookupBehavior getPageBehavior() {
		return this.myBehavior;
	}

	/**
	 * @return String
	 */
	public String getFormId() {
//		@@begin getFormId
		return FORM_ID;
//		@@end
	}

	/**
	 * 
	 * @return org.eclipse.swt.widgets.Composite
	 */
	public Composite getRootPanel() {
		return null;
	}

	/**
	 * 
	 * @return com.pelmevel.yfc.rcp.IYRCPanelHolder
	 */
	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	/**
	 * @return String
	 */
	public String getHelpId() {
//		@@begin getHelpId
//@@begin getHelpId-SCRIPTABLE
		return "";
//@@end
//		@@end
	}

//@@begin others
//@@begin methods
	/** <strong>Constant FORM_ID</strong>: The form ID for this file */
	public static final String FORM_ID =  "com.pelmevel.pca.sop.rcp.ui.screens.SOPStoreLookup";
//@@end

	private Composite pnlButtons;
	private Composite pnlLeft;
	private Button btnShowHideCrit;
	/**
	 * True while the criteria panel is shown; the show and hide methods keep it in step with the
	 * panel and the toggle button's label.
	 */
	private boolean showCriteria = true;
	private Composite tblButtonHolder;
	private Button btnMoreResults;
	/**
	 * Read once when the screen is built; doSearchAction passes it as the record limit for a
	 * normal search.
	 */
	private final int MAX_RECORDS_ON_PAGE = SOPUIUtil.getMaximumNumberOfRecordsOnPage();
	/**
	 * The larger limit that the "more" button passes to the behavior, so a second call fetches a
	 * wider result than the first page.
	 */
	final int TOTAL_RECORDS_TO_FETCH=SOPUIUtil.getMaximumRecords();
	private Combo cmbQueryTypeStoreNo;
	private Combo cmbQueryTypeStoreName;
	private Combo cmbQueryTypeCity;
	private Combo cmbQueryTypeState;
	private Label lblSpacer = null;
	private Text txtState = null;
	private Label lblEmpty = null;
	
	/**
	 * This method initializes pnlRoot	
	 * 	
	 */
	private void createPnlRoot() {
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 1;
		gridLayout.marginHeight = 5;
		gridLayout.marginWidth = 5;
		this.pnlRoot = new Composite(this, SWT.NONE);
		this.pnlRoot.setLayout(gridLayout);
		this.pnlRoot.setData("name","pnlRoot" );
		this.pnlRoot.setData("yrc:customType","TaskComposite" );
		// pnlRoot has one column, so its children stack in creation order: criteria, button row,
		// result section, proceed row. createButtonComposite must run before the left and right
		// panels because both use pnlButtons as their parent.
		createSearchCriteria();
		createButtonComposite();
		createLeftPanel();
		createRightPanel();		
		createTableHeader();
		createBottomPanel();
	}
	
	private void createLeftPanel() {
		GridData gridData18 = new GridData();
		gridData18.grabExcessHorizontalSpace = false;
		gridData18.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
		gridData18.horizontalIndent = 0;
		gridData18.grabExcessVerticalSpace = false;
		gridData18.heightHint = SWT.DEFAULT;
		gridData18.horizontalAlignment = org.eclipse.swt.layout.GridData.BEGINNING;
		GridLayout gridLayout3 = new GridLayout();
		gridLayout3.numColumns = 1;
		gridLayout3.marginWidth = 0;
		gridLayout3.verticalSpacing = 0;
		gridLayout3.marginHeight = 0;
		gridLayout3.horizontalSpacing = 0;
		// The first child of pnlButtons, so it takes the left of the two equal columns and holds
		// only the show/hide toggle.
		pnlLeft = new Composite(pnlButtons, SWT.NONE);
		pnlLeft.setLayout(gridLayout3);
		pnlLeft.setLayoutData(gridData18);  
		pnlLeft.setData("yrc:customType","TaskComposite" );
		pnlLeft.setData("name","pnlLeft" );
		GridData gridData13 = new GridData();
		gridData13.grabExcessHorizontalSpace = false;
		gridData13.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
		gridData13.grabExcessVerticalSpace = false;
		gridData13.horizontalAlignment = org.eclipse.swt.layout.GridData.BEGINNING;
		btnShowHideCrit = new Button(pnlLeft, SWT.CENTER);
		btnShowHideCrit.setText("ItLkup_Hide_Criteria");
		btnShowHideCrit.setLayoutData(gridData13);  
		btnShowHideCrit.setData("yrc:customType","TaskComposite");
		btnShowHideCrit.setData("name", "btnShowHideCrit");
		// Each click flips between the two states through showHideSearchCriteria.
		btnShowHideCrit.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				showHideSearchCriteria();
			}
		});
	}
	
	// toggles the search criteria panel between shown and hidden
	private void showHideSearchCriteria() {
		// The branch depends only on showCriteria, so each click reverses whatever state the last
		// show or hide call left.
		if (!showCriteria)
			showSearchCriteria();
		else 
			hideSearchCriteria();
	}
	
	/**
	 * Clearing the GridData exclude flag makes GridLayout reserve a row for cmpPreferences again.
	 * Without that, a visible panel would get no space. The deep layout call then recomputes every
	 * nested composite.
	 */
	private void showSearchCriteria() {
		if (!showCriteria){
			showCriteria = true;
		}
		((GridData)(cmpPreferences).getLayoutData()).exclude = false;
		cmpPreferences.setVisible(true);
		btnSearch.setVisible(true);
		btnShowHideCrit.setText(YRCPlatformUI.getString("ItLkup_Hide_Criteria"));
		btnReset.setVisible(true);
		pnlRoot.layout(true,true);
	}

	private void createButtonComposite() {
		GridLayout btnGL = new GridLayout();
		// Two equal columns: the toggle panel on the left and the search/reset holder on the
		// right.
		btnGL.numColumns = 2;
		btnGL.makeColumnsEqualWidth = true;
		btnGL.verticalSpacing = 0;
		btnGL.horizontalSpacing = 0;
		btnGL.marginHeight = 0;
		btnGL.marginWidth = 0;
		
		GridData btnPanelLayoutData = new GridData();
		btnPanelLayoutData.grabExcessHorizontalSpace = false;
		btnPanelLayoutData.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
		btnPanelLayoutData.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		this.pnlButtons = new Composite(pnlRoot, SWT.NONE);
		this.pnlButtons.setLayoutData(btnPanelLayoutData);
		this.pnlButtons.setLayout(btnGL);
		this.pnlButtons.setData("yrc:customType","TaskComposite" );
		this.pnlButtons.setData("name","pnlButtons" );
		
	}

	private void createRightPanel() {
		GridData gridData2 = new GridData();
		gridData2.horizontalAlignment = org.eclipse.swt.layout.GridData.CENTER;
		gridData2.grabExcessHorizontalSpace = false;
		gridData2.grabExcessVerticalSpace = true;
		gridData2.verticalAlignment = org.eclipse.swt.layout.GridData.END;
		GridData gridData1 = new GridData();
		gridData1.horizontalIndent = 0;
		gridData1.verticalAlignment = org.eclipse.swt.layout.GridData.END;
		gridData1.grabExcessHorizontalSpace = true;
		gridData1.grabExcessVerticalSpace = false;
		gridData1.verticalSpan = 1;
		gridData1.horizontalAlignment = org.eclipse.swt.layout.GridData.END;
		GridLayout gridLayout1 = new GridLayout();
		gridLayout1.numColumns = 2;
		gridLayout1.marginHeight = 1;
		gridLayout1.marginWidth = 1;
		// Second child of pnlButtons; grabbing horizontal space with END alignment pushes the
		// Search and Reset buttons to the right edge.
		this.cmpBtnHolder = new Composite(pnlButtons,SWT.NONE);
		this.cmpBtnHolder.setData("yrc:customType","TaskComposite" );
		this.cmpBtnHolder.setLayout(gridLayout1);
		this.cmpBtnHolder.setLayoutData(gridData1);
		cmpBtnHolder.setData("name","cmpBtnHolder" );
		
		this.btnSearch = new Button(cmpBtnHolder, SWT.NONE);
		this.btnSearch.setText("STORELKP_btnSearch");
		this.btnReset = new Button(cmpBtnHolder, SWT.NONE);
		this.btnReset.setText("STORELKP_btnReset");
		this.btnReset.setData("name","btnReset");
		this.btnReset.setData("yrc:customType","TaskComposite");
		// Reset clears the criteria directly; it does not start a new search.
		this.btnReset.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				resetControls();
			}
		});
		
		btnSearch.setData("name","btnSearch");
		btnSearch.setLayoutData(gridData2);
		btnSearch.setData("yrc:customType","TaskComposite");
		// A Search click always searches, whatever the fields hold, unlike the Enter key in the
		// store number field.
		btnSearch.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				doSearchAction();
			}
		});
	}
	
	public void resetControls(){
		// Clears all four value/query-type pairs and disables Proceed, since there is no longer a
		// usable selection. It then has the behavior drop the result model and blank the status
		// message.
		this.txtStoreNo.setText("");
		this.cmbQueryTypeStoreNo.setText("");
		this.txtStoreName.setText("");
		this.cmbQueryTypeStoreName.setText("");
		this.txtCity.setText("");
		this.cmbQueryTypeCity.setText("");
		this.txtState.setText("");
		this.cmbQueryTypeState.setText("");
		btnProceed.setEnabled(false);
		getPageBehavior().setUserListModelNull();
		getPageBehavior().setStatusMessageKey(YRCPlatformUI.getString("EMPTY_MESSAGE"));
	}
	public void doSearchAction(){
		// Uses the per-page limit; the "more" button repeats the same call with
		// TOTAL_RECORDS_TO_FETCH.
		this.getPageBehavior().callGetOrganizationList(MAX_RECORDS_ON_PAGE);
	}

	public void setBindingDataForTable() {
		YRCTableBindingData tableBinding = new YRCTableBindingData();
		// The array is sized from the table's real column count, so createTable must have added at
		// least the four columns filled below, or the index 3 assignment fails.
		YRCTblClmBindingData[] clm = new YRCTblClmBindingData[tblSearchResult.getColumnCount()];
		
		// Each attribute binding is read relative to one Organization element of the source
		// binding, for example CorporatePersonInfo/@City for the third column; the column binding
		// is the header key.
		clm[0] = new YRCTblClmBindingData();
		clm[0].setAttributeBinding("@OrganizationCode");
		clm[0].setColumnBinding("STORELKP_StoreID");
		clm[0].setSortReqd(true);
		clm[0].setName("clmStoreNo");
		
		clm[1] = new YRCTblClmBindingData();
		clm[1].setAttributeBinding("@OrganizationName");
		clm[1].setColumnBinding("STORELKP_StoreName");
		clm[1].setSortReqd(true);
		clm[1].setName("clmStoreName");
		
		clm[2] = new YRCTblClmBindingData();
		clm[2].setAttributeBinding("CorporatePersonInfo/@City");
		clm[2].setColumnBinding("STORELKP_City");
		clm[2].setSortReqd(true);
		clm[2].setName("clmCity");
		
		clm[3] = new YRCTblClmBindingData();
		clm[3].setAttributeBinding("CorporatePersonInfo/@State");
		clm[3].setColumnBinding("STORELKP_State");
		clm[3].setSortReqd(true);
		clm[3].setName("clmState");
		
		
		// The color provider returns NonEditableCell for every element and column, so all cells
		// are styled as read-only.
		tableBinding.setSortRequired(true);
		tableBinding.setFilterReqd(true);
		tableBinding.setColorProvider(new IYRCTableColorProvider(){
			public String getColorTheme(Object element, int columnIndex) {
				return "NonEditableCell";
			}
		});
		tableBinding.setTblClmBindings(clm);
		tableBinding.setKeyNavigationRequired(true);
		// Rows come from each Organization element under OrganizationListOutput:OrganizationList;
		// doProceedAction later reads that element back from the selected TableItem's data.
		tableBinding.setSourceBinding("OrganizationListOutput:OrganizationList/Organization");
		tableBinding.setName("tblSearchResult");
		this.tblSearchResult.setData("YRCTableBindingDefination",tableBinding);
		
	}
	
	public boolean setFocus() {
		// The result of super.setFocus is ignored, so this method reports true even when focus was
		// not taken.
		super.setFocus();
		return true;
	}

	private void createSearchCriteria() {
		GridData gridData23 = new GridData();
		gridData23.heightHint = 1;
		GridData gridData51 = new GridData();
		gridData51.horizontalSpan = 2;
		GridData gridData41 = new GridData();
		gridData41.widthHint = 80;
		GridData gridData31 = new GridData();
		gridData31.widthHint = 80;
		GridData gridData22 = new GridData();
		gridData22.widthHint = 80;
		GridData gridData13 = new GridData();
		gridData13.horizontalIndent = 5;
		GridData gridData12 = new GridData();
		gridData12.horizontalIndent = 5;
		GridData gridData21 = new GridData();
		gridData21.horizontalIndent = 5;
		GridData gridData11 = new GridData();
		gridData11.horizontalIndent = 5;
		GridLayout gridLayout2 = new GridLayout();
		gridLayout2.marginWidth = 1;
		// Eight columns hold a label, combo and text for two criteria per row, with the panel
		// header added across the same eight columns.
		gridLayout2.numColumns = 8;
		gridLayout2.marginHeight = 1;
		GridData gridData = new GridData();
		gridData.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = false;
		gridData.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
		this.cmpPreferences = new Composite(pnlRoot, SWT.NONE);
		this.cmpPreferences.setLayoutData(gridData);
		this.cmpPreferences.setLayout(gridLayout2);
		this.cmpPreferences.setData("name","pnlParent" );	
		SOPUIUtil.addPanelHeader(cmpPreferences, "STORELKP_Panel_Header_Title", "lblPanelHeader", "", 8);
		
		lblStore = new Label(cmpPreferences, SWT.NONE);
		lblStore.setText("STORELKP_lblStoreNo");
		lblStore.setLayoutData(gridData13);  
		lblStore.setData("name","lblStore");
		
		GridData gridData10 = new GridData();
		gridData10.horizontalSpan = 1;
		gridData10.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		// READ_ONLY limits the user to the bound query-type entries.
		this.cmbQueryTypeStoreNo =  new Combo(cmpPreferences, SWT.READ_ONLY);
		this.cmbQueryTypeStoreNo.setData("name", "cmbQueryTypeVendor");
		this.cmbQueryTypeStoreNo.setLayoutData(gridData10);

		txtStoreNo = new Text(cmpPreferences, SWT.BORDER);
		txtStoreNo.setEditable(true);
		txtStoreNo.setLayoutData(gridData22);
		txtStoreNo.addTraverseListener(new TraverseListener(){

			@Override
			public void keyTraversed(TraverseEvent e) {
				// Only the store number field reacts to Enter, and only when SOPUIUtil.isVoid says
				// its text is not void; Enter in an empty field does nothing here.
				if(e.detail == SWT.TRAVERSE_RETURN && !SOPUIUtil.isVoid(txtStoreNo.getText())){
					doSearchAction();
				}
			}
			
		});
		
		lblStoreName = new Label(cmpPreferences, SWT.NONE);
		lblStoreName.setText("STORELKP_lblStoreName");
		lblStoreName.setLayoutData(gridData11);  
		lblStoreName.setData("name","lblStoreName");
		
		GridData gridData9 = new GridData();
		gridData9.horizontalSpan = 1;
		gridData9.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		this.cmbQueryTypeStoreName =  new Combo(cmpPreferences, SWT.READ_ONLY);
		this.cmbQueryTypeStoreName.setData("name", "cmbQueryTypeStoreName");
		this.cmbQueryTypeStoreName.setLayoutData(gridData9);
	
		GridData gridData1 = new GridData();
		gridData1.widthHint = 80;
		txtStoreName = new Text(cmpPreferences, SWT.BORDER);
		txtStoreName.setText("");
		txtStoreName.setEditable(true);
		txtStoreName.setLayoutData(gridData1);
		
		// The label, combo and text triples take three cells each, so this spacer's span of 2
		// makes 3 + 3 + 2 = 8 and fills the first row; City and State then start the second row.
		lblSpacer = new Label(cmpPreferences, SWT.NONE);
		lblSpacer.setText("");
		lblSpacer.setLayoutData(gridData51);  
		lblSpacer.setData("name","label2");

		txtStoreName.setData("name","txtUserIDField");
		
		lblCity = new Label(cmpPreferences, SWT.NONE);
		lblCity.setText("STORELKP_lblCity");
		lblCity.setLayoutData(gridData21);  
		lblCity.setData("name","lblCity");

		GridData gridData8 = new GridData();
		gridData8.horizontalSpan = 1;
		gridData8.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		this.cmbQueryTypeCity =  new Combo(cmpPreferences, SWT.READ_ONLY);
		this.cmbQueryTypeCity.setData("name", "cmbQueryTypeCity");
		this.cmbQueryTypeCity.setLayoutData(gridData8);
		
		GridData gridData2 = new GridData();
		gridData2.widthHint = 80;
		txtCity = new Text(cmpPreferences, SWT.BORDER);
		txtCity.setText("");
		txtCity.setEditable(true);
		txtCity.setLayoutData(gridData2);
		txtCity.setData("name","txtUserNameField");

		lblState = new Label(cmpPreferences, SWT.NONE);
		lblState.setText("STORELKP_lblState");
		lblState.setLayoutData(gridData12);  
		lblState.setData("name","lblState");
		
		GridData gridData7 = new GridData();
		gridData7.horizontalSpan = 1;
		gridData7.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		this.cmbQueryTypeState =  new Combo(cmpPreferences, SWT.READ_ONLY);
		this.cmbQueryTypeState.setData("name", "cmbQueryTypeState");
		this.cmbQueryTypeState.setLayoutData(gridData7);		
		
		txtState = new Text(cmpPreferences, SWT.BORDER);
		txtState.setLayoutData(gridData31);
		
	}

	private void createTableHeader() {
		GridData gridData3 = new GridData();
		gridData3.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData3.grabExcessHorizontalSpace = true;
		gridData3.grabExcessVerticalSpace = true;
		gridData3.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;
		GridLayout gridLayout4 = new GridLayout();
		gridLayout4.marginHeight = 1;
		gridLayout4.marginWidth = 1;
		gridLayout4.verticalSpacing = 3;
		
		// The panel header, the button holder and the table panel are created in that order, so
		// they stack top to bottom in cmpSearchResult's one-column layout; the layout itself is
		// set afterwards and covers all three.
		this.cmpSearchResult = new Composite(pnlRoot, SWT.NONE);
		SOPUIUtil.addPanelHeader(cmpSearchResult, "STORELKP_Search_Result_Panel_Header_Title", "lblPanelHeader", "", 1);
		createTableButtonHolder();
		createTablePanel();
		cmpSearchResult.setLayout(gridLayout4);
		cmpSearchResult.setLayoutData(gridData3);  
		cmpSearchResult.setData("name","cmpSearchResult");
	}
	
	/**
	 * This method initializes tblButtonHolder	
	 * 	
	 * @return void
	 */
	private void createTableButtonHolder() {
		GridData gridData33 = new GridData();
		gridData33.horizontalAlignment = org.eclipse.swt.layout.GridData.BEGINNING;
		gridData33.grabExcessHorizontalSpace = true;
		gridData33.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
		GridData gridData64 = new GridData();
		gridData64.horizontalAlignment = org.eclipse.swt.layout.GridData.END;
		GridData gridData66 = new GridData();
		gridData66.horizontalAlignment = org.eclipse.swt.layout.GridData.END;
		GridData gridData65 = new GridData();
		gridData65.horizontalAlignment = org.eclipse.swt.layout.GridData.END;
		gridData65.horizontalSpan = 2;
		GridLayout gridLayout10 = new GridLayout();
		gridLayout10.numColumns = 1;
		gridLayout10.verticalSpacing = 0;
		gridLayout10.marginWidth = 1;
		gridLayout10.marginHeight = 1;
		gridLayout10.horizontalSpacing = 0;
		tblButtonHolder = new Composite(cmpSearchResult, SWT.NONE);
		tblButtonHolder.setLayout(gridLayout10);
		// END alignment places the "more" button holder at the right, above the table.
		tblButtonHolder.setLayoutData(gridData64);
		tblButtonHolder.setEnabled(true);
		tblButtonHolder.setData("name", "audit_table_button_holder");
		btnMoreResults = new Button(tblButtonHolder, SWT.NONE);
		btnMoreResults.setData("name", "btnNext");
		btnMoreResults.setText("SOP_IA_Btn_More");
		btnMoreResults.setLayoutData(gridData33);
		// Starts disabled; only enableNext turns it on, and disableNext turns it off again.
		btnMoreResults.setEnabled(false);
		btnMoreResults.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Unlike the Search button, this asks the behavior for TOTAL_RECORDS_TO_FETCH
				// records with the criteria currently in the fields.
				getPageBehavior().callGetOrganizationList(TOTAL_RECORDS_TO_FETCH);
			}
		});
	}

	/**
	 * Public so the behavior or other callers can enable or disable the "more" button after a
	 * search.
	 */
	public void disableNext(){
		btnMoreResults.setEnabled(false);
	}
	
	public void enableNext(){
		btnMoreResults.setEnabled(true);
	}
	
	private void createTablePanel() {
		GridLayout gridLayout5 = new GridLayout();
		gridLayout5.makeColumnsEqualWidth = true;
		gridLayout5.marginHeight = 1;
		gridLayout5.marginWidth = 1;
		GridData gridData4 = new GridData();
		gridData4.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData4.grabExcessHorizontalSpace = true;
		gridData4.grabExcessVerticalSpace = true;
		gridData4.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;
		this.cmpTblHolder = new Composite(cmpSearchResult, SWT.NONE);
		this.cmpTblHolder.setLayoutData(gridData4);
		this.cmpTblHolder.setLayout(gridLayout5);
		this.cmpTblHolder.setData("name", "cmpTblHolder");
		createTable();
	}
	
	/**
	 * This method initializes tblSearchResult	
	 */
	private void createTable() {
		GridData gridData5 = new GridData();
		gridData5.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData5.grabExcessHorizontalSpace = true;
		gridData5.grabExcessVerticalSpace = true;
		gridData5.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;
		// FULL_SELECTION highlights whole rows, which matches selecting a store rather than a
		// cell.
		tblSearchResult = new Table(cmpTblHolder, SWT.FULL_SELECTION);
		tblSearchResult.setHeaderVisible(true);
		tblSearchResult.setLayoutData(gridData5);
		tblSearchResult.setLinesVisible(true);
		// Any selection enables Proceed; resetControls is the only code here that disables it
		// again.
		tblSearchResult.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				btnProceed.setEnabled(true);
			}
		});
		tblSearchResult.addMouseListener(new MouseListener(){

			@Override
			public void mouseDoubleClick(MouseEvent e) {
				// getSelectionIndex returns -1 when no row is selected, so a double-click on empty
				// space does not proceed.
				if(tblSearchResult.getSelectionIndex() > -1) {
					doProceedAction();
				}
			}

			@Override
			public void mouseDown(MouseEvent e) {
			}

			@Override
			public void mouseUp(MouseEvent e) {
			}
			
		});
		// Exactly four columns are created, matching the four column bindings in
		// setBindingDataForTable; the headers come from those bindings.
		TableColumn clmStoreID = new TableColumn(tblSearchResult, SWT.NONE);
		clmStoreID.setWidth(150);
		
		TableColumn clmStoreName = new TableColumn(tblSearchResult, SWT.NONE);
		clmStoreName.setWidth(150);
		
		TableColumn clmCity = new TableColumn(tblSearchResult, SWT.NONE);
		clmCity.setWidth(150);
		
		TableColumn tableColumn = new TableColumn(tblSearchResult, SWT.NONE);
		tableColumn.setWidth(150);
		
	} // private void createTable()
	
	private void createBottomPanel(){
		GridData gridData7 = new GridData();
		gridData7.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData7.grabExcessHorizontalSpace = true;
		gridData7.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
		GridData gridData6 = new GridData();
		gridData6.horizontalAlignment = org.eclipse.swt.layout.GridData.END;
		gridData6.grabExcessHorizontalSpace = true;
		gridData6.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
		GridLayout gridLayout6 = new GridLayout();
		gridLayout6.marginHeight = 0;
		gridLayout6.marginWidth = 0;
		// Last child of pnlRoot, so Proceed sits below the result table, aligned to the right by
		// gridData6.
		this.cmpProceed = new Composite(pnlRoot, SWT.NONE);
		this.cmpProceed.setData("yrc:customType","TaskComposite");
		this.cmpProceed.setLayout(gridLayout6);
		this.cmpProceed.setLayoutData(gridData7);
		this.cmpProceed.setData("name","cmpProceed");
		this.btnProceed = new Button(cmpProceed, SWT.NONE);
		this.btnProceed.setText("STORELKP_btnProceed");
		this.btnProceed.setEnabled(false);
		this.btnProceed.setData("name","btnProceed");
		this.btnProceed.setData("yrc:customType","TaskComposite" );
		this.btnProceed.setLayoutData(gridData6);
		cmpProceed.setData("name","cmpProceed");
		
		// Proceed and double-click share doProceedAction, so both take the same selection check.
		btnProceed.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				doProceedAction();
			}
		});
	}
	
	/**
	 * Read by the code that opened the lookup once the shell has closed; null means nothing was
	 * chosen.
	 */
	public Element getElemSelectedOrganization() {
		return eleSelectedOrganization;
	}
	public void doProceedAction(){
		// A double-click checks for a selection first, but the proceed button may stay enabled
		// after a new search reloads the table, so nothing happens when no row is selected.
		if (tblSearchResult.getSelectionIndex() < 0) {
			return;
		}
		// The item's data is cast to a DOM Element, so the table's rows must carry Element data;
		// closing the shell right after ends the lookup with that value stored.
		TableItem tblOrganization = tblSearchResult.getItem(tblSearchResult.getSelectionIndex());
		eleSelectedOrganization = (Element)tblOrganization.getData();
		this.getShell().close();
	}
	
	public void setTableFocus() {
		// Selects the first row and enables Proceed, for use after results arrive. On an empty
		// table the selection index stays -1, so doProceedAction still returns without effect.
		tblSearchResult.setSelection(0);
		tblSearchResult.setFocus();
		btnProceed.setEnabled(true);
		
	}
	
	public void hideSearchCriteria(){
		// Sets the exclude flag just below so GridLayout gives cmpPreferences no row and the space
		// collapses instead of leaving a blank gap. The deep layout call then shifts the table up,
		// and the toggle label switches to the show key.
		if (showCriteria) {
			showCriteria = false;
		}
		// Search and Reset are hidden with the criteria because they act only on those fields.
		btnSearch.setVisible(false);
		btnReset.setVisible(false);
		((GridData)(cmpPreferences).getLayoutData()).exclude = true;
		cmpPreferences.setVisible(false);
		pnlRoot.layout(true,true);
		btnShowHideCrit.setText(YRCPlatformUI.getString("ItLkup_Show_Criteria"));
	}
	
}  //  @jve:decl-index=0:visual-constraint="0,0"
//@@end
