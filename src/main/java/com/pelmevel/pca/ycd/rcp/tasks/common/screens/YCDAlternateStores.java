/*
 * Builds an SWT screen for choosing alternate stores (ship nodes) for a set of order lines, in
 * three stacked areas: a search area (country, zip code, or city and state), a scrolled results
 * grid, and a lower frame holding a colour legend and the Close and Apply buttons. The constructor
 * creates every widget, attaches framework binding definitions to them through setData, and only
 * then creates the behavior object. The widget listeners hand their work to that object when they
 * fire. Each search is turned into a results grid by createAvailableTable, which replaces the old
 * output and builds one column per ship node, a header row, an optional select-all row and one row
 * per order line. Every availability panel in the grid reports selection and focus changes back to
 * this screen through actionPerformed.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.screens;

import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeListener;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDUIChangeEvent;
import com.pelmevel.pca.ycd.rcp.tasks.common.screens.panels.YCDStoreAvailablePanel;
import com.pelmevel.pca.ycd.rcp.tasks.common.screens.panels.YCDStoreItemPanel;
import com.pelmevel.pca.ycd.rcp.tasks.common.screens.panels.YCDStorePanel;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCComboBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTextBindingData;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.w3c.dom.Element;

/**
 * Purpose: Screen to view the alternate stores for the selected order lines.
 * Allows the user to select the new ShipNode for the selected OrderLines
 */
@SuppressWarnings({"restriction", "serial"})
public class YCDAlternateStores
extends Composite
implements IYRCComposite,IYCDUIChangeListener
{
	// Values for the mode field, fixed when the screen is built. ORDER_MODIFICATION adds an Apply
	// button and, for more than one order line, a select-all row. ITEM_DETAILS omits both.
	public static final int ORDER_MODIFICATION = 0;
	public static final int ITEM_DETAILS = 1;

	private Composite pnlRoot = null;
	private Composite compositeSearch;
	private Composite pnlOutputHolder = null;
	private Composite pnlButtons = null;
	private Composite compositeZipCode = null;
	private Composite compositeState = null;
	private Composite pnlLowerFrame = null;
	private Composite pnlLegend = null;
	private Composite pnlGreenLegend = null;
	private Composite pnlYellowLegend = null;
	protected Composite pnlItemTitle = null;
	private ScrolledComposite scrollResults = null;
	private Label lblOr = null;
	private Label lblZipCode = null;
	private Label lblCity = null;
	private Label lblState = null;
	private Label lblState2 = null;
	private Label lblCountry = null;
	private Label lblAvailableLegend = null;
	private Label lblFutureLegend = null;
	private Label imgUnavailable = null;
	private Label lblUnavailable = null;

	private Text txtZipCode = null;
	private Text txtCity = null;
	private Text txtState = null;
	private Button btnSearch = null;
	protected Button btnApply = null;
	private Button btnClose = null;
	private Button chkFulfillmentType = null;
	
	private Combo cmbState = null;
	private Combo cmbCountry = null;
	
	// Availability panels keyed by OrderLineKey + "_" + ShipNode, for example "L1_S2". It is
	// rebuilt by createAvailableRows on each createAvailableTable call and stays null until the
	// first one.
	protected HashMap<String, YCDStoreAvailablePanel> pnlAvailableMap = null;
	// Select-all wrapper panels keyed by ShipNode. It is created only when createSelectAllRow
	// runs, so it stays null for a single order line or in ITEM_DETAILS mode.
	private HashMap  pnlSelectAllMap = null;
	// Holds the selected order lines element handed in through setSelectedItems, for callers to
	// read back through getSelectedItems.
	private Element selectedItems = null;

	// Decides at construction time whether btnApply and its action binding exist. It is never
	// reassigned after the constructor.
	private int mode = ORDER_MODIFICATION;
	private YCDAlternateStoresBehavior myBehavior;
	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.common.screens.YCDAlternateStores";
	private Composite pnlFiller = null;
	private Composite compositeCountry;
	private Composite compositeAdditionalSearch;


	/**
	 * Constructor.
	 * @param parent parentcontrol of the composite
	 * @param inputElem InputElement
	 * @param inputBundleComponentMap bundle component maps
	 * @param style SWT style of the composite
	 * @param mode ORDER_MODIFICATION or ITEM_DETAILS
	 */
	public YCDAlternateStores(Composite parent, Element inputElem, HashMap inputBundleComponentMap, int style, int mode) {
		super(parent, style);		
		this.mode = mode;
		// initialize must run before setBindingForComponents, because the bindings are attached to
		// the combos, text fields and buttons that initialize creates. Those fields are null until
		// it has run.
		initialize();
		setBindingForComponents();	
		// The behavior is created last, after all widgets carry their binding definitions.
		// Listeners added during initialize read myBehavior only when they fire, so it is in place
		// for any event after construction.
		myBehavior = new YCDAlternateStoresBehavior(this, inputElem, inputBundleComponentMap, FORM_ID);
	}

	// Looks up the availability panel for an "OrderLineKey_ShipNode" key and returns null for an
	// unknown key. Call it only after createAvailableTable has filled the map.
	public YCDStoreAvailablePanel getAvailable(String key) {
		return pnlAvailableMap.get(key);
	}
	// The isVoid check covers the case where no select-all row was built and the map was never
	// created. In that case, and for an unknown ship node, the method returns null.
	public Composite getSelectAllPanel(String key) {
		if (!YRCPlatformUI.isVoid(pnlSelectAllMap)) {
			return (Composite) pnlSelectAllMap.get(key);
		}
		return null;
	}


	
	public void setSelectedItems(Element selected)
	{
		this.selectedItems = selected;
	}
	/**
	 * Returns the selected order lines.
	 */
	public Element getSelectedItems()
	{
		return this.selectedItems;
	}

	/**
	 * This method initializes this
	 * 
	 */
	private void initialize() {
		// The root panel is created first so the FillLayout set next stretches it over this whole
		// composite. 600x400 is only the starting size, before the parent lays the screen out.
		createRootPanel();

		this.setLayout(new FillLayout());
		this.setSize(new Point(600, 400));
	}

	/**
	 * Purpose: Method to set all the Databindings for the components
	 */
	private void setBindingForComponents(){
		setBindingsForSearch();
	}

	public YCDAlternateStoresBehavior getBehavior() {
		return myBehavior;
	}
	
	/**
	 * Purpose: Method to set all the Databindings for the search comonents
	 */
	private void setBindingsForSearch(){
		// Each binding reads its initial value from the order's bill-to address in the "Input"
		// model and writes to ShipToAddress in the getSurroundingNodeListInput model used for the
		// store search. The state combo takes its choices from the region list, using RegionName
		// as the code and RegionDescription as the text.
		YRCComboBindingData cmbBindingData = new YRCComboBindingData();
		cmbBindingData.setSourceBinding("Input:Order/PersonInfoBillTo@State");
		cmbBindingData.setTargetBinding("getSurroundingNodeListInput:GetSurroundingNodeList/ShipToAddress@State");
		cmbBindingData.setListBinding("getStateRegionList_Output:Regions/RegionSchema/Region");
		cmbBindingData.setCodeBinding("RegionName");
		cmbBindingData.setDescriptionBinding("RegionDescription");
		cmbBindingData.setLocalized(true);
		cmbBindingData.setName("cmbState");
		cmbState.setData("YRCComboBindingDefination",cmbBindingData);
		
		// The country combo lists common codes, using CodeValue as the code and
		// CodeLongDescription as the display text.
		cmbBindingData = new YRCComboBindingData();
		cmbBindingData.setSourceBinding("Input:Order/PersonInfoBillTo@Country");
		cmbBindingData.setTargetBinding("getSurroundingNodeListInput:GetSurroundingNodeList/ShipToAddress@Country");
		cmbBindingData.setName("cmbCountry");
		cmbBindingData.setListBinding("Country:CommonCodeList/CommonCode");
		cmbBindingData.setCodeBinding("CodeValue");
		cmbBindingData.setDescriptionBinding("CodeLongDescription");
		cmbBindingData.setLocalized(true);
		cmbCountry.setData("YRCComboBindingDefination",cmbBindingData);
		
		// The "ZipCode" data type is passed to the framework for the zip field. The city and state
		// fields below have no data type.
		YRCTextBindingData txtBindingData = new YRCTextBindingData();
		txtBindingData.setSourceBinding("Input:Order/PersonInfoBillTo@ZipCode");
		txtBindingData.setTargetBinding("getSurroundingNodeListInput:GetSurroundingNodeList/ShipToAddress@ZipCode");
		txtBindingData.setName("txtZipCode");
		txtBindingData.setDataType("ZipCode");
 		txtZipCode.setData("YRCTextBindingDefination", txtBindingData);
 		
 		txtBindingData = new YRCTextBindingData();
		txtBindingData.setSourceBinding("Input:Order/PersonInfoBillTo@City");
		txtBindingData.setTargetBinding("getSurroundingNodeListInput:GetSurroundingNodeList/ShipToAddress@City");
		txtBindingData.setName("txtCity");
 		txtCity.setData("YRCTextBindingDefination", txtBindingData);
 		
 		// txtState has the same source and target as cmbState. setStateComboVisible shows one of
 		// the pair at a time, and focus listeners copy values between them.
 		txtBindingData = new YRCTextBindingData();
		txtBindingData.setSourceBinding("Input:Order/PersonInfoBillTo@State");
		txtBindingData.setTargetBinding("getSurroundingNodeListInput:GetSurroundingNodeList/ShipToAddress@State");
		txtBindingData.setName("txtState");
 		txtState.setData("YRCTextBindingDefination", txtBindingData);
		
		// This replaces the name-only binding set on the checkbox in
		// createCompositeAdditionalSearch and adds the FulfillmentType target.
		// getFulfillmentTypeBinding returns this object.
		YRCButtonBindingData chkBindingData = new YRCButtonBindingData();
		chkBindingData.setTargetBinding("getSurroundingNodeListInput:GetSurroundingNodeList/@FulfillmentType");
		chkBindingData.setName("chkFulfillmentType");
 		chkFulfillmentType.setData("YRCButtonBindingDefination", chkBindingData);
		
		// The Close and Search buttons run their action classes, named by action id, through the
		// framework action handler.
		YRCButtonBindingData btnBindingData = new YRCButtonBindingData();
		btnBindingData.setActionId("com.pelmevel.pca.ycd.rcp.tasks.common.actions.YCDAlternateStoreCloseAction");
		btnBindingData.setActionHandlerEnabled(true);
		btnBindingData.setName("btnClose");
		btnClose.setData("YRCButtonBindingDefination", btnBindingData);

		btnBindingData = new YRCButtonBindingData();
		btnBindingData.setActionId("com.pelmevel.pca.ycd.rcp.tasks.common.actions.YCDAlternateStoreSearchAction");
		btnBindingData.setActionHandlerEnabled(true);
		btnBindingData.setName("btnSearch");
		btnSearch.setData("YRCButtonBindingDefination", btnBindingData);
		
		// btnApply exists only in ORDER_MODIFICATION mode (see createPnlButtons), so its binding
		// is guarded by the same check. Without the guard, ITEM_DETAILS mode would dereference a
		// null button.
		if (mode == ORDER_MODIFICATION)
		{
			btnBindingData = new YRCButtonBindingData();
			btnBindingData.setActionId("com.pelmevel.pca.ycd.rcp.tasks.common.actions.YCDAlternateStoreApplyAction");
			btnBindingData.setActionHandlerEnabled(true);
			btnBindingData.setName("btnApply");
			btnApply.setData("YRCButtonBindingDefination", btnBindingData);
		}
	}
	

	// Returns the binding object that setBindingsForSearch stored on the checkbox under the
	// "YRCButtonBindingDefination" key.
	public YRCButtonBindingData getFulfillmentTypeBinding() {
		return (YRCButtonBindingData)this.chkFulfillmentType.getData("YRCButtonBindingDefination");
	}

	public String getFormId() {
		return FORM_ID;
	}

	public Composite getRootPanel() {
		return pnlRoot;
	}

	/**
	 * Purpose: Method to create the root panel
	 */
	private void createRootPanel() {
		// Only the root panel is marked "TaskComposite" here. Its children are styled one by one
		// through their own yrc:customType data.
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setLayout(new GridLayout());
		pnlRoot.setData("name", "pnlRoot");
		pnlRoot.setData("yrc:customType", "TaskComposite");
		// Each child of the single-column root grid takes the next row in creation order, so this
		// order sets the layout: search area on top, results in the middle, legend and buttons at
		// the bottom.
		createCompositeSearch();				
		createScrollResults();
		createpnlLowerFrame();		
	}

	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	public String getHelpId() {
		return null;
	}


	/**
	 * Purpose: Method to create the composite containing the search controls. 
	 * Consists of compositeCountry, compositeZipCode, compositeState and compositeAdditionalSearch
	 */
	private void createCompositeSearch() {
		GridData gridData4 = new GridData();
		gridData4.grabExcessHorizontalSpace = true;
		gridData4.horizontalAlignment = GridData.END;
		GridLayout gridLayout1 = new GridLayout();
		// The four columns take country, zip code, the "Or" label and the state panel, in that
		// order. The extra search row below spans all four.
		gridLayout1.numColumns = 4;
		GridData gridData2 = new GridData();
		gridData2.horizontalAlignment = SWT.FILL;
		gridData2.verticalAlignment = GridData.CENTER;
		gridData2.grabExcessHorizontalSpace = true;
	
		GridData gridData1 = new GridData();
		gridData1.widthHint = 20;	
				
		compositeSearch = new Composite(pnlRoot, SWT.NONE);
		compositeSearch.setLayoutData(gridData2);
		compositeSearch.setLayout(gridLayout1);
		compositeSearch.setData("name", "compositeSearch");
		// The search area starts excluded from the layout and hidden. showCountry is what brings
		// it back.
		excludeField(compositeSearch, true);
		createCompositeCountry();
		createZipPanel();		
		lblOr = new Label(compositeSearch, SWT.NONE);
		lblOr.setText("Or");
		lblOr.setData("name", "lblOr");
		createStatePanel();	
		// This must come after the state panel so it starts a new row of the four-column grid.
		createCompositeAdditionalSearch();
	}

	/**
	 * Creates the fulfillment type checkbox and the search button.
	 */
	private void createCompositeAdditionalSearch(){
		GridLayout gridLayout1 = new GridLayout();
		gridLayout1.numColumns = 2;
		
		GridData gridData2 = new GridData();
		gridData2.horizontalAlignment = SWT.FILL;
		gridData2.verticalAlignment = GridData.CENTER;
		gridData2.grabExcessHorizontalSpace = true;
		// A span of 4 makes the checkbox and Search button row as wide as all four search columns
		// above it.
		gridData2.horizontalSpan = 4;
		
		compositeAdditionalSearch = new Composite(compositeSearch, SWT.NONE);
		compositeAdditionalSearch.setLayoutData(gridData2);
		compositeAdditionalSearch.setLayout(gridLayout1);
		compositeAdditionalSearch.setData("name", "compositeAdditionalSearch");
		
		GridData checkboxLayout = new GridData();
		checkboxLayout.grabExcessHorizontalSpace = true;
		checkboxLayout.verticalAlignment = GridData.CENTER;
		checkboxLayout.horizontalAlignment = SWT.BEGINNING;
		
		chkFulfillmentType = new Button(compositeAdditionalSearch, SWT.CHECK);
		chkFulfillmentType.setText("Show_More_Stores");
		chkFulfillmentType.setLayoutData(checkboxLayout);
		
		// This placeholder carries only a name. setBindingsForSearch later stores a full binding
		// under the same key, replacing it.
		YRCButtonBindingData buttonBindingData=new YRCButtonBindingData();
		buttonBindingData.setName("chkFulfillmentType");
		
		chkFulfillmentType.setData("YRCButtonBindingDefination", buttonBindingData);
	
		// The Search button's action binding is added later, in setBindingsForSearch.
		btnSearch = new Button(compositeAdditionalSearch, SWT.NONE);
		btnSearch.setText("Search_Btn");
		
		GridData gridData11 = new GridData();
		gridData11.horizontalAlignment = GridData.END;
		gridData11.verticalAlignment = GridData.CENTER;
		btnSearch.setLayoutData(gridData11);
		
		chkFulfillmentType.setData("name", "chkFulfillmentType");
		chkFulfillmentType.setData("yrc:customType", "TaskWhiteComposite");
		btnSearch.setData("name", "btnSearch");
	}

	/**
	 * Purpose: Method to creaste the panel with Country tag and Country combo.
	 */
	private void createCompositeCountry() {
		// Two columns: the country label and the read-only country combo, which createCmbCountry
		// adds.
		GridLayout gridLayout1 = new GridLayout();
		gridLayout1.numColumns = 2;
		GridData gridData2 = new GridData();
		gridData2.horizontalAlignment = SWT.FILL;
		gridData2.verticalAlignment = GridData.CENTER;
		gridData2.grabExcessHorizontalSpace = true;
		compositeCountry = new Composite(compositeSearch, SWT.NONE);
		compositeCountry.setLayoutData(gridData2);		
		compositeCountry.setLayout(gridLayout1);
		compositeCountry.setData("name", "compositeCountry");
		lblCountry = new Label(compositeCountry, SWT.NONE);
		lblCountry.setText("Country_Hot_Key");
		GridData gridData3 = new GridData();
		gridData3.horizontalAlignment = GridData.CENTER;
		gridData3.verticalAlignment = GridData.CENTER;
		lblCountry.setLayoutData(gridData3);
		lblCountry.setData("name", "lblCountry");
		createCmbCountry();
	}

	/**
	 * Purpose: Method to creaste the ZipCode Panel compositeZipCode
	 */
	private void createZipPanel() {
		GridData gridData2 = new GridData();
		gridData2.horizontalAlignment = SWT.FILL;
		gridData2.verticalAlignment = SWT.FILL;
		gridData2.horizontalIndent = 5;
		gridData2.grabExcessHorizontalSpace = false;
		GridLayout gridLayout1 = new GridLayout();
		gridLayout1.numColumns = 2;
		gridLayout1.horizontalSpacing = 5;


		compositeZipCode = new Composite(compositeSearch, SWT.BORDER);
		compositeZipCode.setLayout(gridLayout1);
		compositeZipCode.setLayoutData(gridData2);
		compositeZipCode.setData("name", "compositeZipCode");
		
		lblZipCode = new Label(compositeZipCode, SWT.NONE);
		lblZipCode.setText("Zip_Code");
		lblZipCode.setData("name", "lblZipCode");
		GridData gridData = new GridData();
		// A width hint of 30 keeps the zip field narrow. It does not grab extra space like the
		// city field.
		gridData.widthHint = 30;
		
		txtZipCode= new Text(compositeZipCode, SWT.BORDER);
		txtZipCode.setLayoutData(gridData);
		txtZipCode.setData("name", "txtZipCode");
		// Default selection (Enter in the field) starts the behavior's handling for the named
		// field. Plain selection events are ignored.
		txtZipCode.addSelectionListener(new SelectionListener(){
			
			public void widgetSelected(SelectionEvent e) {				
			}
			
			public void widgetDefaultSelected(SelectionEvent e) {
				myBehavior.widgetDefaultSelected(e,"txtZipCode");
			}
			
		});
	}

	/**
	 * Purpose: Method to create the State Panel, compositeState and add the controls 
	 * lblCity, txtCity, lblState, lblState2, cmbState and txtState
	 */
	private void createStatePanel() {		
		GridData gridData2 = new GridData();
		gridData2.horizontalAlignment = SWT.FILL;
		gridData2.verticalAlignment = SWT.FILL;
		gridData2.grabExcessHorizontalSpace = true;
		GridLayout gridLayout1 = new GridLayout();
		// There are six children in four columns. lblState and txtState start excluded, so the
		// first visible row is city label, city text, lblState2 and cmbState.
		gridLayout1.numColumns = 4;		
		GridData labelPadding =  new GridData(); 
		labelPadding.horizontalIndent = 5;

		GridData stateData = new GridData();
		stateData.grabExcessHorizontalSpace = true;
		stateData.horizontalAlignment = SWT.FILL;
		
		// Both layout data objects start with exclude set, so txtState and lblState take no grid
		// cell until setStateComboVisible changes them.
		GridData stateTextData = new GridData();
		stateTextData.exclude = true;
		stateTextData.grabExcessHorizontalSpace = true;
		stateTextData.horizontalAlignment = SWT.FILL;
		
		GridData stateLabelData = new GridData();				
		stateLabelData.exclude = true;

		
		compositeState = new Composite(compositeSearch, SWT.BORDER);
		compositeState.setLayout(gridLayout1);
		compositeState.setLayoutData(gridData2);
		compositeState.setData("name", "compositeState");
		
		lblCity = new Label(compositeState, SWT.NONE);
		lblCity.setText("City_Hot_Key");
		lblCity.setData("name", "lblCity");
		lblCity.setLayoutData(labelPadding);		
		GridData gridData5 = new GridData();
		gridData5.grabExcessHorizontalSpace = true;
		gridData5.horizontalAlignment = SWT.FILL;
		txtCity = new Text(compositeState, SWT.BORDER);
		txtCity.setLayoutData(gridData5);
		txtCity.setData("name", "txtCity");
		txtCity.addSelectionListener(new SelectionListener(){
			
			public void widgetSelected(SelectionEvent e) {				
			}
			
			public void widgetDefaultSelected(SelectionEvent e) {
				myBehavior.widgetDefaultSelected(e,"txtCity");
			}
			
		});
		

		
		// lblState and lblState2 carry the same text. setStateComboVisible shows lblState with the
		// combo and lblState2 with the text field.
		lblState = new Label(compositeState, SWT.NONE);
		lblState.setText("State_Hot_Key");
		lblState.setLayoutData(stateLabelData);
		lblState.setData("name", "lblState");
		lblState2= new Label(compositeState, SWT.NONE);
		lblState2.setText("State_Hot_Key");		
		lblState2.setData("name", "lblState2");
		
		// Read-only: only values from the region list bound in setBindingsForSearch can be chosen.
		cmbState = new Combo(compositeState, SWT.READ_ONLY);
		
		cmbState.setLayoutData(stateData);
		cmbState.addFocusListener(new FocusListener(){			
			
			// When the combo loses focus, its bound value is copied into txtState so the hidden
			// twin stays in step. A void value leaves txtState unchanged.
			public void focusLost(FocusEvent evt) {
				String value = myBehavior.getFieldValue("cmbState");
				if (!YRCPlatformUI.isVoid(value))
				
					txtState.setText(value);
					
			}
			
			public void focusGained(FocusEvent evt) {
			}
			
		});
		
		cmbState.addSelectionListener(new SelectionListener(){
			
			public void widgetSelected(SelectionEvent e) {				
			}
			
			public void widgetDefaultSelected(SelectionEvent e) {
				myBehavior.widgetDefaultSelected(e,"cmbState");
			}
			
		});

		
		txtState = new Text(compositeState, SWT.BORDER);
		txtState.setLayoutData(stateTextData);
		txtState.setData("name", "txtState");
		// This is the reverse copy: a non-empty typed state is pushed into the combo through the
		// behavior when the text field loses focus.
		txtState.addFocusListener(new FocusListener() {

			public void focusLost(FocusEvent evt) {
				String value  = txtState.getText();
				if (!YRCPlatformUI.isVoid(value))
					myBehavior.setFieldValue("cmbState", value);
			}

			public void focusGained(FocusEvent evt) {				
			}

		});
		 
		// Enter in the state text field goes to the same behavior handler as the other search
		// fields.
		txtState.addSelectionListener(new SelectionListener() {

			public void widgetSelected(SelectionEvent e) {

			}

			public void widgetDefaultSelected(SelectionEvent e) {
				myBehavior.widgetDefaultSelected(e, "txtState");		        	
			}

		});
	
		
	}

	/**
	 * Purpose: Method to create the scrolled composite (scrollResults) that holds 
	 * the available to promise results
	 */
	private void createScrollResults() {
		GridData gridData = new GridData();
		gridData.grabExcessHorizontalSpace = true;
		gridData.horizontalAlignment = SWT.FILL;
		gridData.verticalAlignment = SWT.FILL;
		gridData.grabExcessVerticalSpace = true;		

		scrollResults = new ScrolledComposite(getRootPanel(), SWT.V_SCROLL | SWT.H_SCROLL);
		scrollResults.setLayout(new GridLayout());
		scrollResults.setLayoutData(gridData);
		scrollResults.setExpandHorizontal(true);
		scrollResults.setExpandVertical(true);
		scrollResults.setAlwaysShowScrollBars(false);
		// 100x100 is a placeholder minimum. refreshScreen replaces it with the real content size
		// so scroll bars appear once the results grid is larger than the viewport.
		scrollResults.setMinSize(100,100);
		scrollResults.setData("name", "scrollResults");
		scrollResults.setData("yrc:customType", "TaskComposite");

	}	

	/**
	 * Purpose: Method to create the lower pnllow frame containing the legend information
	 * and the control buttons
	 */
	private void createpnlLowerFrame() {
		GridLayout gridLayout = new GridLayout();
		// Three columns in creation order: legend, filler and buttons. The filler grabs the spare
		// width, pushing the buttons to the right edge.
		gridLayout.numColumns = 3;
		
		GridData gridData6 = new GridData();
		gridData6.grabExcessHorizontalSpace = true;
		gridData6.verticalAlignment = SWT.FILL;
		gridData6.horizontalAlignment = SWT.FILL;
		pnlLowerFrame = new Composite(getRootPanel(), SWT.NONE);
		pnlLowerFrame.setLayoutData(gridData6);
		pnlLowerFrame.setLayout(gridLayout);
		// The filler is created between the legend and the buttons so it takes the middle column.
		createPnlLegend();
		createPnlFiller();
		
		pnlLowerFrame.setData("yrc:customType","TaskComposite");
		pnlLowerFrame.setData("name", "pnlLowerFrame");		
		createPnlButtons();		
	}	

	/**
	 * Purpose: Method to create the command buttons
	 */
	private void createPnlButtons() {
		GridData gridData13 = new GridData();		
		GridData gridData12 = new GridData();		
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 2;
		GridData gridData6 = new GridData();
		gridData6.grabExcessHorizontalSpace = false;
		gridData6.verticalAlignment = SWT.FILL;
		gridData6.horizontalAlignment = GridData.END;
		pnlButtons = new Composite(pnlLowerFrame, SWT.NONE);
		pnlButtons.setLayoutData(gridData6);
		pnlButtons.setLayout(gridLayout);
		pnlButtons.setData("yrc:customType", "TaskComposite");
		pnlButtons.setData("name", "pnlButtons");
		//Create the Apply button - only for Order Modification cases
		if (mode == ORDER_MODIFICATION)
		{
			// Apply starts disabled and is created only in ORDER_MODIFICATION mode. In
			// ITEM_DETAILS mode btnApply stays null, so any code touching it must check the mode
			// first.
			btnApply = new Button(pnlButtons, SWT.NONE);
			btnApply.setData("name","btnApply");
			btnApply.setText("Btn_Apply");
			btnApply.setLayoutData(gridData13);
			btnApply.setEnabled(false);
		}
		
		// Close exists in both modes. With no Apply button it takes the first of the two columns.
		btnClose = new Button(pnlButtons, SWT.NONE);
		btnClose.setText("Btn_Close");
		btnClose.setLayoutData(gridData12);
		btnClose.setData("name","btnClose");

	}

	/**
	 * Purpose: Method to create the combo box for the Country search cmbCountry
	 */
	private void createCmbCountry() 
	{
		GridData gridData1 = new GridData();
		// A width hint of 75 sets the preferred combo width, and grabExcessHorizontalSpace lets it
		// widen with the panel.
		gridData1.widthHint = 75;
		gridData1.horizontalAlignment = SWT.FILL;
		gridData1.grabExcessHorizontalSpace = true;
		gridData1.verticalAlignment = GridData.CENTER;
		gridData1.horizontalIndent = 0;
		
		cmbCountry = new Combo(compositeCountry, SWT.READ_ONLY);
		cmbCountry.setLayoutData(gridData1);
		cmbCountry.setData("name","cmbCountry");
		cmbCountry.addFocusListener(new FocusListener(){
			private String value=null;
			public void focusLost(FocusEvent evt) {
				 // When the behavior allows a reset, leaving the country combo reloads the state
				 // list for the selected country code and clears both state fields. A state picked
				 // for the old country cannot linger after the country changes.
				 boolean canReset = myBehavior.canResetState();
				if(canReset){
					value = cmbCountry.getText();				 
					myBehavior.getStateData(myBehavior.getFieldValue("cmbCountry"));	
					cmbState.setText("");
					txtState.setText("");
				}
			}

			public void focusGained(FocusEvent evt) {	
						
			}
		});
		cmbCountry.addSelectionListener(new SelectionListener(){

			public void widgetSelected(SelectionEvent e) {			
			}

			public void widgetDefaultSelected(SelectionEvent e) {				
				myBehavior.widgetDefaultSelected(e,"cmbCountry");
			}
		});
	}

	/**
	 * Purpose: Method to show or hide the country panel and make the search panel visible.
	 * @param showCountry boolean value indicating if the country panel is visible
	 */
	public void showCountry(boolean showCountry)
	{		
		// The arguments to hideOrShowControl are opposite flags for the country panel. The search
		// area is then always un-excluded, because excludeField hid it during construction. Both
		// layouts are redone so the grid reclaims or frees the space.
		myBehavior.hideOrShowControl(compositeCountry, showCountry, !showCountry);
		excludeField(compositeSearch,false);
		compositeSearch.layout(true, true);
		this.layout(true, true);
	}

	/**
	 * Purpose: Method to show either the state combo or the state text field.
	 * @param showCombo true to show the state combo, false to show the state text field
	 */
	public void setStateComboVisible(boolean showCombo)
	{		
		// Pairs lblState with cmbState and lblState2 with txtState. For showCombo = true, the
		// first pair gets (true, false) and the second gets (false, true), and the reverse for
		// false.
		myBehavior.hideOrShowControl("lblState", showCombo, !showCombo);
		myBehavior.hideOrShowControl("cmbState", showCombo, !showCombo);
		myBehavior.hideOrShowControl("txtState", !showCombo, showCombo);
		myBehavior.hideOrShowControl("lblState2", !showCombo, showCombo);
		compositeState.layout(true, true);
		this.layout(true, true);
	}


	/**
	 * Purpose: Catcher method to handle the listener interface IYCDUIChangeListener
	 * @param e event containing details of current selection.
	 */
	@Override
	public void actionPerformed(YCDUIChangeEvent e) {
		// Events come from the availability panels, which register this screen in
		// createAvailableRows. The payload is an Element whose Action attribute picks the handler
		// and whose PromiseLine child identifies the line. Other actions and non-Element payloads
		// are ignored.
		Object obj = e.getObject();
		if (obj instanceof Element) {
			Element actionElem = (Element) obj;	
			Element promiseLineElem = YRCXmlUtils.getChildElement(actionElem, "PromiseLine");

			if (YRCPlatformUI.equals(actionElem.getAttribute("Action"), "Selection")) {
				myBehavior.updateCheckboxes(promiseLineElem);
			} else if (YRCPlatformUI.equals(actionElem.getAttribute("Action"), "focusGained")) {
				myBehavior.focusCheckbox(promiseLineElem);
			} else if (YRCPlatformUI.equals(actionElem.getAttribute("Action"), "focusLost")) {
				myBehavior.unfocusCheckbox(promiseLineElem);
			}		
		}
	}

	/**
	 * Purpose: Method to adjust the scroll bars and set the origin for the scrollResults 
	 * based on the passed in panel
	 * @param panel panel containing the component that is to be made visible  
	 */
	public void adjustScrollPanel(Composite panel) {	
		// Scrolls so that the panel is fully visible. The panel's location is read relative to its
		// parent, which is the scrolled content when the panel sits directly in pnlOutputHolder.
		Point pLocation = panel.getLocation();
		int selectedHeight = scrollResults.getOrigin().y;
		int selectedWidth = scrollResults.getOrigin().x;

		//If there is scrolling above and the item (panel) doesn't fill the visible 
		//are then adjust d so no scrolling to be occurring
		if (0 < scrollResults.getOrigin().y && pLocation.y + panel.getSize().y < scrollResults.getSize().y)
			selectedHeight = 0;
		else //otherwise, adjust the y origin to be that the location of the panel 
		{
			// Example: with the viewport 300 high, the origin at y=0, and the panel at y=400 and
			// 40 high, the first test fails because the origin is 0. Here 440 > 300 + 0, so
			// selectedHeight becomes 400. With the origin at y=200 and the panel at y=50 and 40
			// high, 90 < 300, so the view scrolls back to 0.
			if (pLocation.y < scrollResults.getOrigin().y || pLocation.y + panel.getSize().y  > 
			(scrollResults.getSize().y + scrollResults.getOrigin().y))				
				selectedHeight = pLocation.y;
		}

		//If there is scrolling to the left and the item (panel) doesn't fill the visible 
		//are then adjust the x so that no scrolling is occurring
		if (0 < scrollResults.getOrigin().x && pLocation.x + panel.getSize().x < scrollResults.getSize().x)
			selectedWidth = 0;
		else  //otherwise, adjust the x origin to be that the location of the panel
		{
			// The horizontal axis follows the same rules. A panel already inside the visible x
			// range leaves the x origin unchanged.
			if (pLocation.x < scrollResults.getOrigin().x || pLocation.x + panel.getSize().x  > 
			(scrollResults.getSize().x + scrollResults.getOrigin().x))				
				selectedWidth = pLocation.x;						
		}

		// Both coordinates are set together, so an axis that needed no change keeps the origin
		// value read at the start.
		scrollResults.setOrigin(selectedWidth,selectedHeight);

	}

	/**
	 * Purpose: Method to reset the content of scrollResults to be that which is in pnlOutputHolder
	 */
	public void refreshScreen() 
	{				
		// pnlOutputHolder must be non-null here. Both callers build a new holder before calling
		// this. Passing true to computeSize drops cached sizes so the new grid is measured fresh.
		scrollResults.setContent(pnlOutputHolder);
		scrollResults.setMinSize(pnlOutputHolder.computeSize(SWT.DEFAULT, SWT.DEFAULT, true));	
		getRootPanel().layout(true, true);
	}

	/**
	 * Purpose: Method to clear the contents of pnlOutputHolder from the screen and 
	 * optionally create a noResults panel 
	 * @param noResults boolean indicating if a noResults outputHolder is to be created.
	 */
	public void clearExistingOutput(boolean noResults){
		// Disposing the holder disposes every widget in the old results grid. With noResults false
		// the holder is left null, and the caller must create a new one before refreshScreen.
		if(pnlOutputHolder!=null){
			pnlOutputHolder.dispose();
			pnlOutputHolder = null;
		}
		if (noResults)
		{
			GridData gridData1 = new GridData();
			gridData1.grabExcessHorizontalSpace = false;
			gridData1.grabExcessVerticalSpace = false;
			gridData1.verticalAlignment = SWT.FILL;
			gridData1.horizontalAlignment = SWT.FILL;

			GridLayout pnlLayout = new GridLayout();

			// The holder is a direct child of scrollResults, which refreshScreen then sets as its
			// content.
			pnlOutputHolder = new Composite(scrollResults, SWT.NONE);
			pnlOutputHolder.setLayout(pnlLayout);
			pnlOutputHolder.setLayoutData(gridData1);
			pnlOutputHolder.setData("name","pnlOutputHolder");
			
			GridData labelData = new GridData();
			labelData.grabExcessHorizontalSpace = true;
			labelData.horizontalAlignment = GridData.CENTER;
			Label lblWarning = new Label(pnlOutputHolder, SWT.CENTER);
			lblWarning.setText("Please_Refine_Search_Criteria_And_Try_Again");
			lblWarning.setData("name", "lblWarning");
			lblWarning.setLayoutData(labelData);
			
			// New controls are bound through the behavior before refreshScreen lays them out and
			// sizes the scroll area.
			myBehavior.addAndBindNewControl(pnlOutputHolder);
			refreshScreen();
		}
	}
	
	/**
	 * Purpose: Method to create the available table in AvailablePanel 
	 */
	public void createAvailableTable()
	{		
		// Clears without the warning panel, since this method creates the holder for the new grid
		// itself.
		clearExistingOutput(false);
		
		GridData gridData1 = new GridData();
		gridData1.grabExcessHorizontalSpace = false;
		gridData1.grabExcessVerticalSpace = false;
		gridData1.verticalAlignment = SWT.FILL;
		gridData1.horizontalAlignment = SWT.FILL;

		GridLayout pnlLayout = new GridLayout();
		// One item column plus one column per ship node; three nodes give four columns. Every row
		// below must add exactly this many children, or later cells shift into the wrong columns.
		pnlLayout.numColumns = (myBehavior.getShipNodes() + 1);
		
		pnlOutputHolder = new Composite(scrollResults, SWT.NONE);
		pnlOutputHolder.setLayout(pnlLayout);
		pnlOutputHolder.setLayoutData(gridData1);		
		pnlOutputHolder.setData("name","pnlOutputHolder");

		
		//Header row with the store names
		createStoreHeader();
		
		// The select-all row appears only in ORDER_MODIFICATION mode with at least two order
		// lines. With one line a select-all checkbox would add nothing to that line's own
		// checkbox.
		boolean moreThanOneRow = ((ORDER_MODIFICATION == mode) && (myBehavior.getOrderLines() > 1));
		if (moreThanOneRow) {
			createSelectAllRow();
		}
		createAvailableRows();
		if (moreThanOneRow) {
			// validateSelectAll runs after createAvailableRows, because the availability panels it
			// can consult exist only from that point.
			myBehavior.validateSelectAll();
		}
		myBehavior.addAndBindNewControl(pnlOutputHolder);
		refreshScreen();;
	}

	/**
	 * Purpose: Method to create the headings row containing empty Item title and the element store names
	 */	
	private void createStoreHeader() {
	
		// The corner cell heads the item column, so the header row has noOfShipNodes + 1 children,
		// matching the column count.
		Composite corner = new Composite(pnlOutputHolder, SWT.NONE);
		GridData gridData1 = new GridData();
		gridData1.horizontalAlignment = SWT.FILL;
		gridData1.grabExcessHorizontalSpace = true;
		// A minimum width of 150 keeps the item column from shrinking below the item descriptions
		// when the window narrows.
		gridData1.minimumWidth = 150;
		gridData1.grabExcessVerticalSpace = false;
		gridData1.verticalAlignment =SWT.FILL;
		corner.setLayout(new GridLayout());
		corner.setLayoutData(gridData1);
		corner.setData("yrc:customType", "PanelHeader");
		corner.setData("name", "pnlCorner");
		YCDScreenPanelUtils.addPanelBorder(corner);
		
		GridData labelData = new GridData();
		labelData.grabExcessHorizontalSpace = true;
		labelData.grabExcessVerticalSpace = true;
		labelData.horizontalAlignment = GridData.CENTER;
		labelData.verticalAlignment = GridData.CENTER;
		Label lblItemTitle = new Label(corner, SWT.NONE);
		lblItemTitle.setText("Items");
		lblItemTitle.setData("name","lblItemTitle");
		lblItemTitle.setData("yrc:customType", "BigTextBlackOnLightBlue");
		lblItemTitle.setAlignment(SWT.CENTER);
		lblItemTitle.setLayoutData(labelData);
		
		GridData storeData = new GridData();
		storeData.horizontalAlignment = SWT.FILL;
		storeData.grabExcessHorizontalSpace = false;
		storeData.grabExcessVerticalSpace = false;
		storeData.verticalAlignment =SWT.FILL;
		storeData.widthHint = 120;
		
		// One store header per ship node, in the behavior's node order. createSelectAllRow and
		// createAvailableRows use the same index order, so columns line up.
		int noOfShipNodes = myBehavior.getShipNodes();
		for(int j=0;j<noOfShipNodes; j++)
		{
			Element eNode = myBehavior.getShipNode(j);
			YCDStorePanel pnlStore = new YCDStorePanel(pnlOutputHolder, eNode, SWT.NONE );
			pnlStore.setLayoutData(storeData);
			pnlStore.setData("name","pnlStore_"+j);
			pnlStore.setData("yrc:customType", "PanelHeader");			
		
		}

	}
	
	/**
	 * Purpose: Method to create the store columns with select checkbox 
	 */
	private void createSelectAllRow() 
	{		
		// A fresh map on each build, so select-all panels from a disposed grid are not returned by
		// getSelectAllPanel.
		pnlSelectAllMap = new HashMap();
		
		GridLayout pnlLayout = new GridLayout();
		pnlLayout.numColumns = 1;
		pnlLayout.marginHeight = 3;
		pnlLayout.marginWidth = 3;
		GridData gridData1 = new GridData();		
		gridData1.horizontalAlignment =  SWT.FILL;
		gridData1.grabExcessHorizontalSpace = true;
		gridData1.grabExcessVerticalSpace = false;
		gridData1.verticalAlignment = SWT.FILL;
		gridData1.widthHint = 125;
		gridData1.heightHint = 42;
		
		GridData lblSelectAllData = new GridData();
		lblSelectAllData.horizontalAlignment = GridData.CENTER;
		lblSelectAllData.grabExcessHorizontalSpace = true;
		lblSelectAllData.grabExcessVerticalSpace = true;
		lblSelectAllData.verticalAlignment = GridData.END;
		
		// The "Select All" title fills the item column of this row, followed by one cell per ship
		// node.
		pnlItemTitle = new Composite(pnlOutputHolder, SWT.NONE);
		pnlItemTitle.setLayoutData(gridData1);
		pnlItemTitle.setLayout(pnlLayout);
		pnlItemTitle.setData("yrc:customType", "PanelHeader");
		pnlItemTitle.setData("name","pnlItemTitle");
		
		Label lblSelectAll = new Label(pnlItemTitle, SWT.NONE);
		lblSelectAll.setText("Select_All");
		lblSelectAll.setLayoutData(lblSelectAllData);
		lblSelectAll.setData("yrc:customType","TextBlackOnLightBlue");
		lblSelectAll.setData("name","lblSelectAll");
		
		YCDScreenPanelUtils.addPanelBorder(pnlItemTitle);

		GridLayout pnlLayout2 = new GridLayout();
		pnlLayout2.numColumns = 1;
		pnlLayout2.marginHeight = 1;
		pnlLayout2.marginWidth = 1;
		GridData wrapperData = new GridData();		
		wrapperData.grabExcessHorizontalSpace = false;
		wrapperData.grabExcessVerticalSpace = false;
		wrapperData.horizontalAlignment =  SWT.FILL;		
		wrapperData.verticalAlignment = SWT.FILL;
		wrapperData.heightHint = 42;
		
		GridData gridData = new GridData();
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = true;
		gridData.horizontalAlignment = SWT.FILL;		
		gridData.verticalAlignment = SWT.FILL;

		GridData gridData2 = new GridData();
		gridData2.horizontalAlignment =  SWT.FILL;
		gridData2.verticalAlignment = SWT.FILL;
		gridData2.grabExcessHorizontalSpace = true;
		
		// Each node cell is nested as pnlSelectAll, then pnlInnerSelectAll, then
		// pnlAvailableButton, then the checkbox. The focus listener in createPnlAvailableButton
		// relies on these exact three levels.
		int noOfShipNodes = myBehavior.getShipNodes();
		for(int j=0;j<noOfShipNodes; j++)
		{
			String sNode = myBehavior.getShipNode(j).getAttribute("ShipNode");
			Composite pnlSelectAll = new Composite(pnlOutputHolder, SWT.NONE);
			pnlSelectAll.setLayoutData(wrapperData);
			pnlSelectAll.setLayout(pnlLayout);
			pnlSelectAll.setData("yrc:customType","PanelHeader");
			pnlSelectAll.setData("name","pnlSelectAll");
			YCDScreenPanelUtils.addPanelBorder(pnlSelectAll);

			Composite pnlInnerSelectAll = new Composite(pnlSelectAll, SWT.NONE);
			pnlInnerSelectAll.setLayoutData(gridData);
			pnlInnerSelectAll.setLayout(pnlLayout2);
			pnlInnerSelectAll.setData("yrc:customType","PanelHeader");
			pnlInnerSelectAll.setData("name","pnlInnerSelectAll");
			
			Label lblAvailable = new Label(pnlInnerSelectAll, SWT.CENTER);
			lblAvailable.setText("All_Available");
			lblAvailable.setLayoutData(gridData2);
			lblAvailable.setData("name","lblAvailable");
			lblAvailable.setData("yrc:customType","PanelHeader");
						
			createPnlAvailableButton(pnlInnerSelectAll, sNode);			
			// Keyed by the ShipNode attribute. A repeated ShipNode value would overwrite the
			// earlier panel in the map, though both stay on screen.
			pnlSelectAllMap.put(sNode,pnlSelectAll);
		}
	}

	/**
	 * Purpose: Method to create the available checkboxes 
	 * @param parent to attach the checkbox to
	 * @param sShipNode ship node whose lines the checkbox selects
	 */
	private void createPnlAvailableButton(Composite parent, final String sShipNode) {			
		GridData gridData2 = new GridData();
		gridData2.grabExcessHorizontalSpace = true;
		gridData2.horizontalAlignment = GridData.CENTER;
		gridData2.grabExcessVerticalSpace = true;		
		
		GridLayout pnlLayout = new GridLayout();
		pnlLayout.numColumns = 1;
		pnlLayout.marginHeight = 1;
		pnlLayout.marginWidth = 1;
		
		Composite pnlAvailableButton = new Composite(parent, SWT.NONE);
		pnlAvailableButton.setLayout(pnlLayout);
		pnlAvailableButton.setLayoutData(gridData2);
		pnlAvailableButton.setData("name","pnlAvailableButton");
		pnlAvailableButton.setData("yrc:customType","PanelHeader");

		GridData gridData1 = new GridData();
		gridData1.horizontalAlignment = GridData.CENTER;
		gridData1.verticalAlignment = GridData.CENTER;
		gridData1.grabExcessHorizontalSpace = false;

		Button chkAvailable = new Button(pnlAvailableButton, SWT.CHECK | SWT.LEFT);
		chkAvailable.setLayoutData(gridData1);
		chkAvailable.setData("name", "chkSelectAll");
		chkAvailable.setData("yrc:customType","PanelHeader");

		// Listener to select or clear all lines for this store
		chkAvailable.addSelectionListener(new SelectionAdapter(){
			@Override
			public void widgetSelected(SelectionEvent e) {
				myBehavior.selectAll(sShipNode, ((Button)e.widget).getSelection());				
			}					
		});
		
		YRCButtonBindingData buttonBindingData=new YRCButtonBindingData();
		buttonBindingData.setName("chkSelectAll");
		chkAvailable.setData("YRCButtonBindingDefination", buttonBindingData);
		
		// Listener to change the border panel color when the checkbox gains or loses focus
		chkAvailable.addFocusListener(new FocusListener(){

			public void focusGained(FocusEvent e) {
				// Three getParent calls climb from the checkbox to the pnlSelectAll wrapper that
				// createSelectAllRow built. Changing that nesting would recolour the wrong panel.
				Composite borderPanel = ((Button) e.widget).getParent().getParent().getParent();
				borderPanel.setBackground(YRCPlatformUI.getBackGroundColor("TaskComposite"));
				borderPanel.setData("yrc:customType", "TaskComposite");
				// The wrapper is a direct child of pnlOutputHolder, so its location is in
				// scroll-content coordinates, as adjustScrollPanel expects.
				adjustScrollPanel(borderPanel);
			}

			// On focus loss the wrapper goes back to the header colour and type, undoing
			// focusGained.
			public void focusLost(FocusEvent e) {
				Composite borderPanel = ((Button) e.widget).getParent().getParent().getParent();				
				borderPanel.setBackground(YRCPlatformUI.getBackGroundColor("PanelHeader"));	
				borderPanel.setData("yrc:customType", "PanelHeader");

			}
		});
	}
	/**
	 * Purpose: Method to create the item rows containing item name and 
	 * the available panels for each node.
	 */
	private void createAvailableRows() 
	{		
		// Replaces any earlier map on each build, so lookups never return panels from a disposed
		// grid.
		pnlAvailableMap = new HashMap();

		GridData itemData = new GridData();
		itemData.horizontalAlignment = SWT.FILL;
		itemData.grabExcessHorizontalSpace = true;
		itemData.grabExcessVerticalSpace = false;
		itemData.verticalAlignment = SWT.FILL;
		itemData.heightHint = 40;
		
		GridData nodeData = new GridData();
		nodeData.horizontalAlignment = SWT.FILL;
		nodeData.grabExcessHorizontalSpace = false;
		nodeData.grabExcessVerticalSpace = false;
		nodeData.verticalAlignment = SWT.FILL;


		int noOfOrderLines = myBehavior.getOrderLines();
		for(int i=0;i<noOfOrderLines; i++)
		{
			Element eOrderLine = myBehavior.getOrderLine(i);
			YCDStoreItemPanel itemPanel = new YCDStoreItemPanel(pnlOutputHolder, eOrderLine, SWT.NONE);
			// GridDataFactory makes a separate GridData copy for each item panel, so no two
			// controls share one layout data object.
			itemPanel.setLayoutData(GridDataFactory.createFrom(itemData).create());
			itemPanel.setData("name","pnlItem_"+i);
			
			
			String orderLineKey = eOrderLine.getAttribute("OrderLineKey");
			int noOfShipNodes = myBehavior.getShipNodes();

			for (int j=0;j<noOfShipNodes;j++)
			{
				String shipNode = myBehavior.getShipNode(j).getAttribute("ShipNode");
				// The key joins the order line and the node, for example "L1" and "S2" give
				// "L1_S2". The same key is used with the behavior to look up promise lines and to
				// store the panel.
				String sLineId = orderLineKey +"_"+shipNode;
				Element ePromiseLine = null;
				ArrayList promiseLines = null;
				YCDStoreAvailablePanel availPanel = null;

				// A bundle parent line shows the combined promise lines of its components. Any
				// other line shows at most one promise line. In both cases a void result builds an
				// empty panel, so the row still gets one cell per node.
				if (myBehavior.isBundleParentLineKey(orderLineKey)) {
					promiseLines = myBehavior.getComponentPromiseLineList(sLineId, orderLineKey);
					if (YRCPlatformUI.isVoid(promiseLines)) {
						availPanel = new YCDStoreAvailablePanel(pnlOutputHolder, SWT.NONE, mode);
					} else {
						availPanel = new YCDStoreAvailablePanel(pnlOutputHolder, promiseLines, sLineId, shipNode, SWT.NONE, mode);
					}
				}
				else {
					ePromiseLine = myBehavior.getPromiseLine(sLineId);
					if (YRCPlatformUI.isVoid(ePromiseLine))
						availPanel = new YCDStoreAvailablePanel(pnlOutputHolder,SWT.NONE, mode);					
					else
						availPanel = new YCDStoreAvailablePanel(pnlOutputHolder,ePromiseLine, SWT.NONE, mode);
				}  //end of not bundle case								
				
				// Registering this screen sends the panel's selection and focus events to
				// actionPerformed.
				availPanel.addChangeListener(this);
				availPanel.setLayoutData(GridDataFactory.createFrom(nodeData).create());
				availPanel.setData("name","pnlNode_"+i+"_"+j);
				// Stored under the same key that getAvailable and the behavior use to find this
				// line and node's panel later.
				pnlAvailableMap.put(sLineId, availPanel);
			}//end of ship node loop
		} //end of orderlines loop
	}


	/**
	 * Purpose: Method to create legend indication full availability, future availability
	 * or no inventory
	 */
	private void createPnlLegend() {
		// Six columns hold three pairs side by side: green swatch and "available now", yellow
		// swatch and "future", grey icon and "not available".
		GridLayout gridLayout2 = new GridLayout();
		gridLayout2.numColumns = 6;
		gridLayout2.horizontalSpacing = 15;

		GridData gridData7 = new GridData();
		gridData7.grabExcessVerticalSpace = true;
		gridData7.verticalAlignment = GridData.CENTER;
		gridData7.horizontalAlignment = SWT.FILL;
		pnlLegend = new Composite(pnlLowerFrame, SWT.NONE);
		pnlLegend.setLayout(gridLayout2);
		pnlLegend.setLayoutData(gridData7);
		pnlLegend.setData("name", "pnlLegend");
		
		createPnlGreenLegend();		
		lblAvailableLegend = new Label(pnlLegend, SWT.NONE);
		lblAvailableLegend.setText("Available_Now");		
		lblAvailableLegend.setData("name", "lblAvailableLegend");
		
		createPnlYellowLegend();
		lblFutureLegend = new Label(pnlLegend, SWT.NONE);
		lblFutureLegend.setText("Available_In_Future");
		lblFutureLegend.setData("name", "lblFutureLegend");
		
		// The unavailable entry uses an icon instead of a coloured panel.
		imgUnavailable = new Label(pnlLegend, SWT.NONE);
		imgUnavailable.setImage(YRCPlatformUI.getImage("GreyUnavailableIcon"));
		imgUnavailable.setData("name", "imgUnavailable");
		
		lblUnavailable= new Label(pnlLegend, SWT.NONE);
		lblUnavailable.setText("Not_Available");
		lblUnavailable.setData("name", "lblUnavailable");
	}

	/**
	 * Purpose: Method to create a panel to contain the light green legend
	 */
	private void createPnlGreenLegend() {

		GridData gridData8 = new GridData();
		gridData8.grabExcessHorizontalSpace = true;
		gridData8.horizontalAlignment = SWT.FILL;		
		// An empty composite: the green colour comes only from its "GreenBackground" custom type.
		pnlGreenLegend = new Composite(pnlLegend, SWT.NONE);
		pnlGreenLegend.setLayout(new GridLayout());
		pnlGreenLegend.setLayoutData(gridData8);
		pnlGreenLegend.setData("name", "pnlGreenLegend");
		pnlGreenLegend.setData("yrc:customType", "GreenBackground");
		
	}

	/**
	 * Purpose: Method to create a panel to contain the light yellow legend
	 */
	private void createPnlYellowLegend() {

		GridData gridData9 = new GridData();
		gridData9.grabExcessHorizontalSpace = true;
		gridData9.horizontalAlignment = SWT.FILL;		
		// An empty composite like the green one, coloured by its "YellowBackground" custom type.
		pnlYellowLegend = new Composite(pnlLegend, SWT.NONE);
		pnlYellowLegend.setLayout(new GridLayout());
		pnlYellowLegend.setLayoutData(gridData9);
		pnlYellowLegend.setData("name", "pnlYellowLegend");
		pnlYellowLegend.setData("yrc:customType", "YellowBackground");
		
	}
	
	/**
	 * Purpose: Method to create a panel to contain the filling space 
	 */
	private void createPnlFiller() {

		GridData gridData10 = new GridData();
		gridData10.grabExcessHorizontalSpace = true;
		gridData10.grabExcessVerticalSpace = true;
		gridData10.verticalAlignment = SWT.FILL;
		gridData10.horizontalAlignment = SWT.FILL;		
		// It grabs the spare width and height of the lower frame, pushing the button panel to the
		// right.
		pnlFiller = new Composite(pnlLowerFrame, SWT.NONE);
		pnlFiller.setLayout(new GridLayout());
		pnlFiller.setLayoutData(gridData10);
		pnlFiller.setData("name", "pnlFiller");
		pnlFiller.setData("yrc:customType", "TaskComposite");
	}
	/**
	 * Purpose: Method to return the search details panel
	 * @return Composite compositeSearch
	 */
	public Composite getSearchDetailsPanel() {
		return compositeSearch;
	}  

	protected int getMode() {

		return mode;
	}

	/**
	 * Code to hide a UI Control
	 * @param ctrl
	 * @param exclude
	 */
	void excludeField(Control ctrl, boolean exclude) {
		// A null control is ignored. Otherwise the method sets visibility and the layout's exclude
		// flag together, so a hidden control also gives up its grid cell.
		if (ctrl != null) {
			Object obj = ctrl.getLayoutData();
			// A control with no layout data gets a new GridData, so the exclude flag has somewhere
			// to be stored. This assumes the parent uses a GridLayout.
			if (obj == null) {
				obj = new GridData();
				ctrl.setLayoutData(obj);
			}
			ctrl.setVisible(!exclude);
			// Only GridData and RowData carry an exclude flag. For other layout data only the
			// visibility changes, and the control keeps its space.
			if (obj instanceof GridData) {
				((GridData) obj).exclude = exclude;
			} else if (obj instanceof RowData) {
				((RowData) obj).exclude = exclude;
			}
		}
	}
}
