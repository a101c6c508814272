/*
 * Builds an SWT screen for searching store inventory. A bordered search strip at the top holds
 * country, zip code, city and state fields, a fulfillment-type checkbox, a search button and a
 * hidden no-stores label. Below it sit a scrolling results area and a close button. The
 * constructor must first create every widget, then attach binding definitions to them, and only
 * then build YCDItemStoreBehavior, which the focus listeners call to reload state data and to copy
 * the state value between the state combo and the state text box.
 */
package com.pelmevel.pca.ycd.rcp.tasks.itemDetails.screens;

import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUIUtils;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCComboBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTextBindingData;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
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
 * Represents the screen, that shows the inventory at nearby stores. Displays
 * the inventory details of the nodes in the store surrounding the store
 * provided. The user will have an option to search inventory in other stores as
 * well.
 * 
 */
public class YCDItemStore extends Composite implements IYRCComposite {
	/**
	 * Fills this composite through a FillLayout and stacks the search strip above compositeParent
	 * in a one-column grid with 5 px margins.
	 */
	private org.eclipse.swt.widgets.Composite pnlRoot = null;
	private ScrolledComposite scrolledComposite = null;
	/**
	 * Focus listeners dereference this field, so it must be assigned before any of those widgets
	 * can lose focus; the constructor sets it right after the widgets and bindings exist.
	 */
	private YCDItemStoreBehavior myBehavior;
	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.itemDetails.screens.YCDItemStore";
	/**
	 * Content of the scrolled area; created in createComposite as a child of scrolledComposite.
	 */
	Composite composite = null;
	private Composite compositeParent = null;
	private Button closeButton = null;
	private Composite compositeSearch;
	private Button buttonSearch;
	/**
	 * Created hidden in the last cell of the search strip.
	 */
	protected Label labelNoStores = null;
	private String sUOMDescription;
	private Button chkFulfillmentType;
	private Label lblOr;
	Label lblCountry;
	Combo cmbCountry;
	private Text txtZipCode;
	private Composite compositeZipCode;
	private Label lblZipCode;
	private Composite compositeState;
	private Label lblCity;
	private Text txtCity;
	private Combo cmbState;
	private Label lblState;
	/**
	 * Paired with txtState, as lblState is paired with cmbState; setStateComboVisible shows one
	 * pair and excludes the other.
	 */
	private Label lblState2;
	private Text txtState;

	/*
	 * Creates the screen with store selection disabled.
	 */
	public YCDItemStore(Composite parent, int style,
			Element surroundingNodeListInput, Element findInventoryInput) {
		// Delegates with selectable set to false.
		this(parent, style, surroundingNodeListInput, findInventoryInput, false);
	}

	public YCDItemStore(Composite parent, int style,
			Element surroundingNodeListInput, Element findInventoryInput,
			boolean selectable) {
		super(parent, style);

		// initialize must run before setBindingForComponents, which calls setData on fields that
		// initialize assigns; reversing the two would dereference null widgets.
		initialize();
		setBindingForComponents();

		// Built after the bindings are attached, so the behavior starts with widgets that already
		// carry their binding data.
		myBehavior = new YCDItemStoreBehavior(this, FORM_ID,
				surroundingNodeListInput, findInventoryInput, selectable);

		// layout(true, true) recomputes every descendant, not only direct children; the second
		// call then lays out only pnlRoot's direct children again.
		pnlRoot.setEnabled(true); // used for enabling/disabling the grid
		pnlRoot.layout(true, true);
		pnlRoot.layout(true);// Layouting the grid again
	}

	/**
	 * Returns true without moving focus to any child widget.
	 */
	public boolean setFocus() {
		return true;
	}

	/**
	 * FillLayout makes pnlRoot, the only child, fill this composite; 300x200 is only the starting
	 * size.
	 */
	private void initialize() {
		createRootPanel();
		setLayout(new FillLayout());
		setSize(new org.eclipse.swt.graphics.Point(300, 200));
	}

	/**
	 * Each widget gets a binding object stored in its data: the source path supplies the shown
	 * value, and the target path receives the edited value in the getSurroundingNodeListInput
	 * document. The combos also name a list path and the code and description attributes of each
	 * entry.
	 */
	private void setBindingForComponents() {
		YRCComboBindingData cmbBindingData = new YRCComboBindingData();
		// Unlike the country, zip and city bindings, the state is read from the order's bill-to
		// address rather than from the surrounding node list.
		cmbBindingData
				.setSourceBinding("Input:Order/PersonInfoBillTo@State");
		cmbBindingData
				.setTargetBinding("getSurroundingNodeListInput:GetSurroundingNodeList/ShipToAddress@State");
		cmbBindingData
				.setListBinding("getStateRegionList_Output:Regions/RegionSchema/Region");
		cmbBindingData.setCodeBinding("RegionName");
		cmbBindingData.setDescriptionBinding("RegionDescription");
		cmbBindingData.setLocalized(true);
		cmbBindingData.setName("cmbState");
		cmbState.setData("YRCComboBindingDefination", cmbBindingData);

		// Binding "Country _Hot_Key" Combo Box here
		cmbBindingData = new YRCComboBindingData();
		cmbBindingData
				.setSourceBinding("SurroundingNodeList:GetSurroundingNodeList/ShipToAddress/@Country");

		cmbBindingData
				.setTargetBinding("getSurroundingNodeListInput:GetSurroundingNodeList/ShipToAddress@Country");

		cmbBindingData.setName("cmbCountry");
		cmbBindingData.setListBinding("Country:CommonCodeList/CommonCode");
		cmbBindingData.setCodeBinding("CodeValue");
		cmbBindingData.setDescriptionBinding("CodeLongDescription");
		cmbBindingData.setLocalized(true);
		cmbCountry.setData("YRCComboBindingDefination", cmbBindingData);

		// Binding "Zip_Code" Num Text Box here
		YRCTextBindingData txtBindingData = new YRCTextBindingData();
		txtBindingData
				.setSourceBinding("SurroundingNodeList:GetSurroundingNodeList/ShipToAddress/@ZipCode");
		txtBindingData
				.setTargetBinding("getSurroundingNodeListInput:GetSurroundingNodeList/ShipToAddress/@ZipCode");
		txtBindingData.setName("txtZipCode");
		txtZipCode.setData("YRCTextBindingDefination", txtBindingData);

		// Binding "City _Hot_Key" Num Text Box here
		txtBindingData = new YRCTextBindingData();
		txtBindingData
				.setSourceBinding("SurroundingNodeList:GetSurroundingNodeList/ShipToAddress/@City");
		txtBindingData
				.setTargetBinding("getSurroundingNodeListInput:GetSurroundingNodeList/ShipToAddress/@City");
		txtBindingData.setName("txtCity");
		txtCity.setData("YRCTextBindingDefination", txtBindingData);

		// Binding "State Num Text Box here
		txtBindingData = new YRCTextBindingData();
		// Same source and target as the state combo, so whichever of the two is shown fills the
		// ShipToAddress state.
		txtBindingData
				.setSourceBinding("Input:Order/PersonInfoBillTo@State");
		txtBindingData
				.setTargetBinding("getSurroundingNodeListInput:GetSurroundingNodeList/ShipToAddress/@State");
		txtBindingData.setName("txtState");
		txtState.setData("YRCTextBindingDefination", txtBindingData);

		YRCButtonBindingData chkBindingData = new YRCButtonBindingData();
		// The checkbox writes a rule name rather than a boolean: YCD_MORE_STORE_SEARCH when
		// checked and YCD_STORE_SEARCH when unchecked.
		chkBindingData
				.setTargetBinding("getSurroundingNodeListInput:GetSurroundingNodeList/@FulfillmentTypeRuleName");
		chkBindingData.setCheckedBinding("YCD_MORE_STORE_SEARCH");
		chkBindingData.setUnCheckedBinding("YCD_STORE_SEARCH");
		chkBindingData.setName("chkFulfillmentType");
		chkFulfillmentType.setData("YRCButtonBindingDefination",
				chkBindingData);

		// bind for close button
		YRCButtonBindingData buttonBindingData = new YRCButtonBindingData();
		// Clicking the close button runs the action with this id through the enabled action
		// handler; the search button below is wired the same way.
		buttonBindingData
				.setActionId("com.pelmevel.pca.ycd.rcp.tasks.itemDetails.actions.YCDItemStoreCloseAction");
		buttonBindingData.setActionHandlerEnabled(true);
		buttonBindingData.setName("closeButton");
		closeButton.setData("YRCButtonBindingDefination", buttonBindingData);

		// bind for search button
		buttonBindingData = new YRCButtonBindingData();
		buttonBindingData
				.setActionId("com.pelmevel.pca.ycd.rcp.tasks.itemDetails.actions.YCDItemStoreSearchAction");
		buttonBindingData.setActionHandlerEnabled(true);
		buttonBindingData.setName("buttonSearch");
		buttonSearch.setData("YRCButtonBindingDefination", buttonBindingData);

		// Names
		composite.setData("name", "composite");
		compositeParent.setData("name", "compositeParent");
		compositeSearch.setData("name", "compositeSearch");
		lblZipCode.setData("name", "labelZipCode");
		txtZipCode.setData("name", "textZipCode");
		labelNoStores.setData("name", "labelNoStores");
	}

	public String getFormId() {
		return FORM_ID;
	}

	public org.eclipse.swt.widgets.Composite getRootPanel() {
		return pnlRoot;
	}

	/**
	 * The search strip is created before compositeParent, so in the default one-column grid it
	 * takes the first row and the results area the second.
	 */
	private void createRootPanel() {
		final GridLayout gridLayout = new GridLayout();
		gridLayout.marginWidth = 5;
		gridLayout.marginHeight = 5;

		pnlRoot = new org.eclipse.swt.widgets.Composite(this, SWT.NONE);

		createCompositeSearch();
		createCompositeParent();
		pnlRoot.setData("yrc:customType", "TaskComposite");
		pnlRoot.setData("name", "pnlRoot");
		setData("yrc:customType", "TaskComposite");
		pnlRoot.setLayout(gridLayout);

	}

	/**
	 * With both expand flags set, the content composite is stretched to fill the viewport, and
	 * scroll bars appear only once it needs more room. The content must exist before setContent,
	 * which is why createComposite runs first.
	 */
	private void createScrolledComposite() {
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = true;
		gridData.verticalAlignment = GridData.FILL;
		scrolledComposite = new ScrolledComposite(compositeParent, SWT.H_SCROLL
				| SWT.V_SCROLL);
		scrolledComposite.setLayout(new GridLayout());
		createComposite();
		scrolledComposite.setLayoutData(gridData);
		scrolledComposite.setContent(composite);
		scrolledComposite.setExpandHorizontal(true);
		scrolledComposite.setExpandVertical(true);

	}

	/**
	 * No panel holder is provided; callers receive null.
	 */
	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	/*
	 * Obtain the help ID
	 * 
	 * @see com.pelmevel.yfc.rcp.IYRCComposite#getHelpId()
	 */
	public String getHelpId() {
		// Fixed help id returned for this screen.
		return "ycdRCP0903";
	}

	/**
	 * Zero margins and spacing let result rows added to this composite sit edge to edge inside the
	 * scrolled area.
	 */
	private void createComposite() {
		GridLayout gridLayout = new GridLayout();
		gridLayout.horizontalSpacing = 0;
		gridLayout.marginWidth = 0;
		gridLayout.marginHeight = 0;
		gridLayout.verticalSpacing = 0;
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = true;
		gridData.verticalAlignment = GridData.FILL;
		composite = new Composite(scrolledComposite, SWT.NONE);
		composite.setLayoutData(gridData);
		composite.setLayout(gridLayout);
		composite.setData("yrc:customType", "TaskComposite");
		composite.setData("name", "dynamicComposite");

	}

	/**
	 * compositeParent fills the row horizontally and takes the spare vertical space. Its
	 * one-column grid puts the scrolled area first, then the close button, right-aligned with a 25
	 * px height hint. The layout is set last, after both children exist.
	 */
	private void createCompositeParent() {
		GridLayout gridLayout = new GridLayout();
		gridLayout.horizontalSpacing = 0;
		gridLayout.marginWidth = 0;
		gridLayout.marginHeight = 0;
		gridLayout.verticalSpacing = 0;
		GridData gridData2 = new GridData();
		gridData2.heightHint = 25;
		gridData2.horizontalAlignment = GridData.END;
		gridData2.verticalAlignment = GridData.CENTER;

		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessVerticalSpace = true;
		gridData.verticalAlignment = GridData.FILL;
		compositeParent = new Composite(getRootPanel(), SWT.NONE);
		compositeParent.setLayoutData(gridData);
		compositeParent.setData("yrc:customType", "TaskComposite");
		createScrolledComposite();
		closeButton = new Button(compositeParent, SWT.NONE);
		closeButton.setText("Btn_Close");
		closeButton.setSelection(true);
		closeButton.setLayoutData(gridData2);
		closeButton.setData("yrc:customType", "TaskComposite");
		compositeParent.setLayout(gridLayout);

	}

	/**
	 * Gives callers, such as the bound actions, access to the behavior that owns this screen's
	 * data.
	 */
	public YCDItemStoreBehavior getBehavior() {
		return this.myBehavior;
	}

	/**
	 * Gets the selected store (if any), as provided by the behavior.
	 * 
	 * @return the selected store element
	 */
	public Element getSelectedStore() {
		// Delegates to the behavior; this class holds no selection state of its own.
		return myBehavior.getSelectedStore();
	}

	/**
	 * Builds a 5-column grid that fills its cells in creation order. The first row takes the
	 * country label, country combo, zip panel, the Or label and the city/state panel. The
	 * checkbox, search button and no-stores label wrap onto the following rows.
	 */
	private void createCompositeSearch() {
		GridData gridData4 = new GridData();
		gridData4.grabExcessHorizontalSpace = true;
		gridData4.horizontalAlignment = GridData.END;

		GridLayout gridLayout2 = new GridLayout();
		gridLayout2.numColumns = 5;
		GridData gridData3 = new GridData();
		gridData3.horizontalAlignment = GridData.FILL;
		gridData3.verticalAlignment = GridData.CENTER;
		gridData3.grabExcessHorizontalSpace = true;
		GridData gridData3l = new GridData();
		gridData3l.grabExcessHorizontalSpace = true;
		gridData3l.horizontalAlignment = GridData.FILL;
		gridData3l.horizontalSpan = 7;
		compositeSearch = new Composite(pnlRoot, SWT.BORDER);
		compositeSearch.setLayoutData(gridData3);
		compositeSearch.setLayout(gridLayout2);
		compositeSearch.setData("name", "compositeSearch");

		// Country Hot_Key
		lblCountry = new Label(compositeSearch, SWT.NONE);
		lblCountry.setText("Country_Hot_Key");
		lblCountry.setData("name", "lblCountry");

		// Created right after its label, so the combo lands in the second column.
		createCmbCountry();
		
		// Zip_Code Hot_Key
		createZipPanel();

		lblOr = new Label(compositeSearch, SWT.NONE);
		lblOr.setText("Or");
		lblOr.setData("name", "lblOr");

		// State Hot_Key
		createStatePanel();
		GridData chkBox = new GridData();
		chkBox.grabExcessHorizontalSpace = false;
		chkBox.horizontalAlignment = GridData.END;
		chkFulfillmentType = new Button(compositeSearch, SWT.CHECK);
		chkFulfillmentType.setData("name", "chkFulfillmentType");
		chkFulfillmentType.setData("yrc:customType", "TaskWhiteComposite");
		chkFulfillmentType.setText("Show_More_Stores");
		chkFulfillmentType.setLayoutData(chkBox);

		buttonSearch = new Button(compositeSearch, SWT.NONE);
		buttonSearch.setText("Search_Btn");
		buttonSearch.setData("name", "btnSearch");

		labelNoStores = new Label(compositeSearch, SWT.WRAP);
		labelNoStores.setVisible(false);
		labelNoStores.setText("No_Stores_Found");
		labelNoStores.setLayoutData(gridData3l);

	}
	
	private void createCmbCountry(){
		GridData gridData = new GridData();
		gridData.widthHint = 75;
		gridData.horizontalIndent = 0;
		cmbCountry = new Combo(compositeSearch, SWT.READ_ONLY);
		cmbCountry.setLayoutData(gridData);
		cmbCountry.setData("name", "cmbCountry");
		// Country code focus is lost
		cmbCountry.addFocusListener(new FocusListener() {
			// Holds the country text from the last focus loss handled by this listener, starting
			// as null, so a reload happens only when the text has changed.
			private String value = null;

			// For example, if the user picks a country and tabs out, the state data is reloaded
			// and both state fields are cleared. Leaving the combo again without changing the
			// country does nothing.
			public void focusLost(FocusEvent evt) {
				if (!YRCPlatformUI.equals(cmbCountry.getText(), value)) {
					value = cmbCountry.getText();
					// Passes the behavior's bound value for cmbCountry, not the displayed text
					// that the change check uses.
					myBehavior.getStateData(myBehavior
							.getFieldValue("cmbCountry"));
					// Both state fields are cleared because a state chosen for the previous
					// country may not exist in the reloaded list.
					cmbState.setText("");
					txtState.setText("");
				}
			}

			public void focusGained(FocusEvent evt) {

			}
		});
	}
	
	/**
	 * A bordered two-column panel holds the zip label and a 45 px text box, indented 5 px from the
	 * country combo.
	 */
	private void createZipPanel(){
		GridData gridData6 = new GridData();
		gridData6.horizontalAlignment = GridData.FILL;
		gridData6.verticalAlignment = GridData.FILL;
		gridData6.horizontalIndent = 5;
		gridData6.grabExcessHorizontalSpace = false;
		GridLayout gridLayout1 = new GridLayout();
		gridLayout1.numColumns = 2;
		gridLayout1.horizontalSpacing = 5;
		compositeZipCode = new Composite(compositeSearch, SWT.BORDER);
		compositeZipCode.setLayout(gridLayout1);
		compositeZipCode.setLayoutData(gridData6);
		compositeZipCode.setData("name", "compositeZipCode");
		lblZipCode = new Label(compositeZipCode, SWT.NONE);
		lblZipCode.setText("Zip_Code");
		lblZipCode.setData("name", "lblZipCode");
		GridData gridData1 = new GridData();
		gridData1.widthHint = 45;
		txtZipCode = new Text(compositeZipCode, SWT.BORDER);
		txtZipCode.setLayoutData(gridData1);
		txtZipCode.setData("name", "txtZipCode");
	}
	
	/**
	 * Four columns hold the city label and text, then one state label and one state field.
	 * lblState and txtState start with exclude set, so the grid leaves them out until
	 * setStateComboVisible changes the flags.
	 */
	private void createStatePanel(){
		GridData gridData6 = new GridData();
		gridData6.horizontalAlignment = GridData.FILL;
		gridData6.verticalAlignment = GridData.FILL;
		gridData6.grabExcessHorizontalSpace = true;

		GridLayout gridLayout1 = new GridLayout();
		gridLayout1.numColumns = 4;

		GridData gridDataPadding = new GridData();
		gridDataPadding.horizontalIndent = 5;

		GridData gridData1 = new GridData();
		gridData1.grabExcessHorizontalSpace = true;
		gridData1.horizontalAlignment = GridData.FILL;

		GridData gridData4 = new GridData();
		gridData4.exclude = true;
		gridData4.grabExcessHorizontalSpace = true;
		gridData4.horizontalAlignment = GridData.FILL;

		GridData gridData2 = new GridData();
		gridData2.exclude = true;

		compositeState = new Composite(compositeSearch, SWT.BORDER);
		compositeState.setLayout(gridLayout1);
		compositeState.setLayoutData(gridData6);
		compositeState.setData("name", "compositeState");

		// City Hot_Key
		lblCity = new Label(compositeState, SWT.NONE);
		lblCity.setText("City_Hot_Key");
		lblCity.setData("name", "lblCity");
		lblCity.setLayoutData(gridDataPadding);

		GridData gridData2s = new GridData();
		gridData2s.widthHint = 100;
		txtCity = new Text(compositeState, SWT.BORDER);
		txtCity.setLayoutData(gridData2s);
		txtCity.setData("name", "txtCity");

		// State Hot_Key
		lblState = new Label(compositeState, SWT.NONE);
		lblState.setText("State_Hot_Key");
		lblState.setLayoutData(gridData2);
		lblState.setData("name", "lblState");

		cmbState = new Combo(compositeState, SWT.READ_ONLY);
		cmbState.setLayoutData(gridData1);
		// State code focus is lost
		cmbState.addFocusListener(new FocusListener() {

			public void focusLost(FocusEvent evt) {
				// Copies the combo's bound state into the text box only when it is not void, so an
				// empty selection does not wipe text already typed.
				String sStateValue = myBehavior.getFieldValue("cmbState");
				if (!YRCPlatformUI.isVoid(sStateValue))
					txtState.setText(sStateValue);
			}

			public void focusGained(FocusEvent evt) {

			}
		});

		// State Hot_Key label shown together with the state text box
		lblState2 = new Label(compositeState, SWT.NONE);
		lblState2.setText("State_Hot_Key");
		lblState2.setData("name", "lblState2");

		txtState = new Text(compositeState, SWT.BORDER);
		txtState.setLayoutData(gridData4);
		txtState.setData("name", "txtState");
		txtState.addFocusListener(new FocusListener() {

			public void focusLost(FocusEvent evt) {
				// Mirrors the listener above in the other direction: a non-void typed state is
				// pushed into the combo through the behavior.
				String sStateValue = txtState.getText();
				if (!YRCPlatformUI.isVoid(sStateValue))
					myBehavior.setFieldValue("cmbState", sStateValue);
			}

			public void focusGained(FocusEvent evt) {

			}
		});
	}

	public ScrolledComposite getScrolledComposite() {
		return scrolledComposite;
	}

	public void setUomDescription(String descriptionOfUOM) {
		sUOMDescription = descriptionOfUOM;

	}

	/**
	 * Switches between the state combo box and the state text box.
	 * 
	 * @param showCombo
	 *            True to show the combo box and its label, false to show the
	 *            text box and its label.
	 * 
	 */
	public void setStateComboVisible(boolean showCombo) {
		// The two pairs always get opposite flags, as the parameter comment describes. For
		// example, true shows lblState and cmbState and excludes txtState and lblState2.
		YCDUIUtils.excludeField(lblState, !showCombo);
		YCDUIUtils.excludeField(cmbState, !showCombo);
		YCDUIUtils.excludeField(txtState, showCombo);
		YCDUIUtils.excludeField(lblState2, showCombo);
		// Re-lays out the state panel and its descendants, because excluding controls changes
		// which cells the four columns receive.
		compositeState.layout(true, true);
	}

	/**
	 * Hides the control and sets exclude on its GridData or RowData, first creating a GridData if
	 * it has none. A null control is ignored, and layout data of any other type leaves the control
	 * only hidden.
	 */
	void excludeField(Control ctrl) {
		if (ctrl != null) {
			Object obj = ctrl.getLayoutData();
			if (obj == null) {
				obj = new GridData();
				ctrl.setLayoutData(obj);
			}

			ctrl.setVisible(false);
			if (obj instanceof GridData)
				((GridData) obj).exclude = true;
			else if (obj instanceof RowData)
				((RowData) obj).exclude = true;
		}
	}

}
