/*
 * Builds the exchange step of a return wizard as an SWT page: an exchange-type radio group, a
 * table of exchange order lines, an add-item row, and Next/Close buttons. The constructor first
 * creates every widget, then attaches binding descriptors to them with setData, and only then
 * creates the page behavior, passing it this page, FORM_ID and the input object. Table link
 * clicks, Tab or Enter in the item box, and the quantity column's text all call into the page
 * behavior or the wizard behavior when the event happens. The wizard behavior comes in separately
 * through setWizBehavior, and it must be set before the page takes focus or the table renders
 * quantities.
 */
package com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.wizardpages;

import com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.wizards.YCDInitiateReturnWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUnitOfMeasureUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDHeaderUtil;
import com.pelmevel.pca.ycd.rcp.util.YCDItemUtils;
import com.pelmevel.yfc.rcp.IYRCCellModifier;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.IYRCTableColumnTextProvider;
import com.pelmevel.yfc.rcp.IYRCTableLinkProvider;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCLinkBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;
import com.pelmevel.yfc.rcp.YRCTextBindingData;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;
import com.pelmevel.yfc.rcp.YRCWizardPageBehavior;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.TraverseEvent;
import org.eclipse.swt.events.TraverseListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Text;
import org.w3c.dom.Element;

public class YCDInitiateReturnCreateExchangePage extends Composite implements IYRCComposite {

	/**
	 * Single child of the page, stretched over it by the FillLayout set in initialize; every
	 * section panel is built inside it, so it must be assigned before any section builder calls
	 * getRootPanel.
	 */
	private Composite pnlRoot = null;

	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.wizardpages.YCDInitiateReturnCreateExchangePage"; //$NON-NLS-1$

	/**
	 * Stays null until setWizBehavior is called; setFocus and the quantity column's label provider
	 * dereference it.
	 */
	private YRCWizardBehavior wizBehavior;

	/**
	 * Assigned last in the constructor; the anonymous listeners and providers read it only when an
	 * event fires, so it is already set by then.
	 */
	private YCDInitiateReturnCreateExchangePageBehavior myBehavior;

	private Table tblExchangeOrderLines;

	private Composite pnlCreateExchange;

	private Composite pnlAddNewItem;

	private Label lblAddNewItem;

	private Text txtAddNewItem;

	private Composite pnlNavigationButtons;

	private Button btnNext;

	private Button btnClose;

	private Composite pnlExchangeType = null;

	private Button btnAddNewItem = null;

	private Button radBtnRegular = null;

	private Button radBtnAdvanced = null;

	private Button radBtnPrepaid = null;

	private Composite pnlExchangeItems = null;

	private Link lnkAdvancedItemSearch = null;

	public YCDInitiateReturnCreateExchangePage(Composite parent, int style, Object inputObject) {
		super(parent, style);
		// Widgets must exist first: the binding setup below dereferences the widget fields and
		// reads the table's column count, which would fail on null fields.
		initialize();
		setBindingForComponents();
		// The behavior is created only after every widget carries its binding data, so it receives
		// a fully built page.
		myBehavior = new YCDInitiateReturnCreateExchangePageBehavior(this, FORM_ID, inputObject);
	}

	private void setBindingForComponents() {
		setTableBinding();
		setBindingForOtherControls();
	}

	private void setBindingForOtherControls() {

		// Next Button
		YRCButtonBindingData buttonBindingData = new YRCButtonBindingData();
		// The action id ties the button to an action class, and setActionHandlerEnabled turns on
		// handling for it; the name matches the field name, as for every other control here.
		buttonBindingData.setActionId("com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.actions.YCDInitiateReturnNextAction");
		buttonBindingData.setActionHandlerEnabled(true);
		buttonBindingData.setName("btnNext");
		btnNext.setData("YRCButtonBindingDefination", buttonBindingData);

		// Close Button
		buttonBindingData = new YRCButtonBindingData();
		buttonBindingData.setActionId("com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.actions.YCDInitiateReturnCloseAction");
		buttonBindingData.setActionHandlerEnabled(true);
		buttonBindingData.setName("btnClose");
		btnClose.setData("YRCButtonBindingDefination", buttonBindingData);

		// Add New Item Button
		buttonBindingData = new YRCButtonBindingData();
		buttonBindingData
				.setActionId("com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.actions.YCDInitiateReturnAddNewItemAction");
		buttonBindingData.setActionHandlerEnabled(true);
		buttonBindingData.setName("btnAddNewItem");
		btnAddNewItem.setData("YRCButtonBindingDefination", buttonBindingData);

		// Regular Radiobutton
		buttonBindingData = new YRCButtonBindingData();
		// The radio buttons get only a name and no action id; the chosen type is read directly
		// from the widgets through getSelectedExchangeType.
		buttonBindingData.setName("radBtnRegular");
		radBtnRegular.setData("YRCButtonBindingDefination", buttonBindingData);

		// Advanced Radiobutton
		buttonBindingData = new YRCButtonBindingData();
		buttonBindingData.setName("radBtnAdvanced");
		radBtnAdvanced.setData("YRCButtonBindingDefination", buttonBindingData);

		// Prepaid Radiobutton
		buttonBindingData = new YRCButtonBindingData();
		buttonBindingData.setName("radBtnPrepaid");
		radBtnPrepaid.setData("YRCButtonBindingDefination", buttonBindingData);

		// New Text Box
		YRCTextBindingData textBindingData = new YRCTextBindingData();
		// The entered item id is bound to the ItemID attribute of an Item element.
		textBindingData.setTargetBinding("/Item/@ItemID");
		textBindingData.setName("txtAddNewItem");
		txtAddNewItem.setData("YRCTextBindingDefination", textBindingData);

		// New Label
		YRCLabelBindingData labelBindingData = new YRCLabelBindingData();
		labelBindingData.setName("lblAddNewItem");
		lblAddNewItem.setData("YRCLabelBindingDefinition", labelBindingData);

		// Advanced Item Search
		YRCLinkBindingData linkBindingData = new YRCLinkBindingData();
		linkBindingData
				.setActionId("com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.actions.YCDInitiateReturnAdvancedItemSearchAction");
		linkBindingData.setActionHandlerEnabled(true);
		linkBindingData.setName("lnkAdvancedItemSearch");
		lnkAdvancedItemSearch.setData("YRCLinkBindingDefination", linkBindingData);
	}

	/**
	 * Sets the wizard header title and tells the wizard behavior that the page changed before
	 * giving focus; this throws if setWizBehavior has not been called yet.
	 */
	public boolean setFocus() {
		YCDHeaderUtil.setHeaderTitle(getTitle());
		getWizardBehavior().pageChanged();
		return super.setFocus();
	}

	private String getTitle() {
		return YRCPlatformUI.getString("Initiate_Return_Heading");
	}

	/**
	 * 
	 * This method sets the binding of tblExchangeOrderLines
	 * 
	 */
	private void setTableBinding() {
		YRCTableBindingData bindingData = new YRCTableBindingData();

		// Six column bindings whose indexes match the order in which createTable adds
		// TableColumns; the two sets must be kept in step.
		YRCTblClmBindingData[] clm = new YRCTblClmBindingData[6];

		// Item Image column
		clm[0] = new YRCTblClmBindingData();
		// The image column is keyed on the item id with the small image configuration, and its
		// text is suppressed so only the image shows.
		clm[0].setAttributeBinding("Item/@ItemID");
		clm[0].setServerImageConfiguration("IMAGE_SMALL");
		clm[0].setIgnoreText(true);
		clm[0].setName("tblClmImage");

		// Item column
		clm[1] = new YRCTblClmBindingData();
		clm[1].setAttributeBinding("Item/@ItemShortDesc;Item/@ItemID");
		clm[1].setColumnBinding("Item");
		clm[1].setName("tblClmItem");
		clm[1].setSortReqd(true);
		clm[1].setSortBinding("Item/@ItemID");
		clm[1].setFilterReqd(true);
		// The label provider formats the cell text through YCDItemUtils in DISPLAY mode rather
		// than showing the raw attributes listed above.
		clm[1].setLabelProvider(new IYRCTableColumnTextProvider() {
			public String getColumnText(Element element) {
				return YCDItemUtils.getItemDisplay(element, "DISPLAY");
			}
		});

		// Quantity column
		clm[2] = new YRCTblClmBindingData();
		clm[2].setColumnBinding("Returned_Quantity");
		clm[2].setName("tblClmQuantity");
		clm[2].setSortReqd(true);
		clm[2].setFilterReqd(true);
		clm[2].setLabelProvider(new IYRCTableColumnTextProvider() {
			public String getColumnText(Element element) {
				// Quantity text combines the row with the wizard's unit-of-measure master list
				// model; the cast needs a YCDInitiateReturnWizardBehavior wizard, otherwise a
				// ClassCastException is thrown.
				return YCDUnitOfMeasureUtils.getQuantityUom(element, ((YCDInitiateReturnWizardBehavior) getWizardBehavior()).getModel("getItemUOMMasterList"));
			}
		});

		// Unit Price column
		clm[3] = new YRCTblClmBindingData();
		clm[3].setAttributeBinding("LinePriceInfo/@UnitPrice");
		clm[3].setColumnBinding("Unit_Price");
		// The currency for every row comes from one non-repeating path in the wizard input order.
		clm[3].setCurrencyXPath("WizardInput:Order/PriceInfo/@Currency");
		clm[3].setCurrencyXPathRepeating(false);
		clm[3].setName("tblClmUnitPrice");
		clm[3].setSortReqd(true);
		clm[3].setFilterReqd(true);

		// Order Quantity column
		clm[4] = new YRCTblClmBindingData();
		// ExchangeQty is read from the row and written back to /OrderLine/@ExchangeQty; this is
		// the only column given a cell editor (editors[4] below).
		clm[4].setAttributeBinding("@ExchangeQty");
		clm[4].setTargetAttributeBinding("/OrderLine/@ExchangeQty");
		clm[4].setColumnBinding("Order_Quantity");
		clm[4].setName("tblClmOrderQty");
		clm[4].setSortReqd(true);

		// Remove link column
		clm[5] = new YRCTblClmBindingData();
		// The link column shows a RemoveLink attribute; clicks go to the link provider set on the
		// table binding.
		clm[5].setAttributeBinding("RemoveLink");
		clm[5].setName("tblClmRemoveLink");
		clm[5].setLinkReqd(true);

		// Allows modification of every property and returns edited values unchanged, so which
		// cells are editable is decided only by the editors array.
		IYRCCellModifier cellModifier = new IYRCCellModifier() {
			@Override
			protected boolean allowModify(String property, String value, Element element) {
				return true;
			}

			@Override
			protected int allowModifiedValue(String property, String value, Element element) {
				return 0;
			}

			@Override
			protected String getModifiedValue(String property, String value, Element element) {
				return value;
			}

			@Override
			public Object getValue(Object object, String property) {
				return super.getValue(object, property);
			}
		};

		bindingData.setLinkProvider(new IYRCTableLinkProvider() {
			// Any link click passes the row's element to the behavior, which removes that order
			// line.
			public void linkSelected(Object element, int columnIndex) {
				myBehavior.removeOrderLine((Element) element);
			}

			public String getLinkTheme(Object element, int columnIndex) {
				// Only column 5, the remove column, gets the TableLink theme; every other column
				// returns null.
				if (columnIndex == 5)
					return "TableLink";
				return null;
			}
		});

		// The length comes from the six columns createTable made, so it is 6; only index 4 is set,
		// and the other entries stay null.
		String[] editors = new String[tblExchangeOrderLines.getColumnCount()];
		editors[4] = "YRCTextBoxCellEditor";

		bindingData.setCellModifier(cellModifier);
		bindingData.setCellModifierRequired(true);
		bindingData.setCellTypes(editors);
		bindingData.setKeyNavigationRequired(true);
		bindingData.setTblClmBindings(clm);
		bindingData.setSortRequired(true);
		bindingData.setFilterReqd(true);
		bindingData.setName("tblExchangeOrderLines");
		// Rows are read from the ExchangeOrder model's order lines, and edits target the
		// ExchangeableOrder model's OrderLines.
		bindingData.setSourceBinding("ExchangeOrder:Order/OrderLines/OrderLine");
		bindingData.setTargetBinding("ExchangeableOrder:Order/OrderLines");
		tblExchangeOrderLines.setData("YRCTableBindingDefination", bindingData);
	}

	private void initialize() {
		// The root panel is built before the layout is set; FillLayout then stretches that one
		// child over the whole page.
		createRootPanel();
		setLayout(new FillLayout());
		// Initial size in pixels, 692 wide by 477 high.
		setSize(new Point(692, 477));
	}

	public String getFormId() {
		return FORM_ID;
	}

	public Composite getRootPanel() {
		return pnlRoot;
	}

	public YRCWizardBehavior getWizardBehavior() {
		return wizBehavior;
	}

	private void createRootPanel() {
		// GridLayout defaults to one column, so the three sections stack top to bottom in creation
		// order, with no outer margin and 2 pixels between them.
		GridLayout gridLayout = new GridLayout();
		gridLayout.marginHeight = 0;
		gridLayout.marginWidth = 0;
		gridLayout.verticalSpacing = 2;
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setLayout(gridLayout);
		pnlRoot.setData("yrc:customType", "TaskComposite");
		pnlRoot.setData("name", "pnlRoot");

		// Call order sets the on-screen order: exchange type and items first, then the add-item
		// row, then the navigation buttons at the bottom.
		createGroup();
		createComposite3();
		createComposite();
	}

	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	public YRCWizardPageBehavior getWizardPageBehavior() {
		return myBehavior;
	}

	/**
	 * This method initializes pnlCreateExchange
	 * 
	 */
	private void createGroup() {
		GridLayout gridLayout = new GridLayout();
		gridLayout.marginWidth = 0;
		gridLayout.verticalSpacing = 2;
		gridLayout.horizontalSpacing = 5;
		gridLayout.marginHeight = 0;
		GridData gridData5 = new GridData();
		gridData5.horizontalAlignment = GridData.FILL;
		// Grabbing spare width and height lets this section, and the table inside it, take any
		// extra room when the page grows.
		gridData5.grabExcessHorizontalSpace = true;
		gridData5.grabExcessVerticalSpace = true;
		gridData5.verticalAlignment = GridData.FILL;
		pnlCreateExchange = new Composite(getRootPanel(), SWT.NONE);
		pnlCreateExchange.setLayoutData(gridData5);
		pnlCreateExchange.setLayout(gridLayout);
		pnlCreateExchange.setData("yrc:customType", "TaskComposite");
		pnlCreateExchange.setData("name", "pnlCreateExchange");
		createComposite4();
		createComposite2();
	}

	/**
	 * This method initializes tblExchangeOrderLines
	 * 
	 */
	private void createTable() {
		GridData gridData6 = new GridData();
		gridData6.horizontalAlignment = GridData.FILL;
		gridData6.grabExcessHorizontalSpace = true;
		gridData6.grabExcessVerticalSpace = true;
		gridData6.verticalAlignment = GridData.FILL;
		// The parent pnlExchangeItems must already exist; createComposite2 creates it just before
		// calling this method.
		tblExchangeOrderLines = new Table(pnlExchangeItems, SWT.FULL_SELECTION);
		tblExchangeOrderLines.setHeaderVisible(true);
		tblExchangeOrderLines.setLayoutData(gridData6);
		tblExchangeOrderLines.setLinesVisible(true);

		// Header texts below equal the column bindings set in setTableBinding (Item,
		// Returned_Quantity, Unit_Price, Order_Quantity); the image and remove columns have no
		// header.
		TableColumn tblClmImage = new TableColumn(tblExchangeOrderLines, SWT.NONE);
		tblClmImage.setWidth(60);

		TableColumn tblClmItem = new TableColumn(tblExchangeOrderLines, SWT.NONE);
		tblClmItem.setWidth(265);
		tblClmItem.setText("Item");

		TableColumn tblClmReturnedQty = new TableColumn(tblExchangeOrderLines, SWT.NONE);
		tblClmReturnedQty.setWidth(130);
		tblClmReturnedQty.setText("Returned_Quantity");

		TableColumn tblClmUnitPrice = new TableColumn(tblExchangeOrderLines, SWT.NONE);
		tblClmUnitPrice.setWidth(80);
		tblClmUnitPrice.setText("Unit_Price");

		TableColumn tblClmOrderQty = new TableColumn(tblExchangeOrderLines, SWT.NONE);
		tblClmOrderQty.setWidth(130);
		tblClmOrderQty.setText("Order_Quantity");

		TableColumn tblClmRemoveLink = new TableColumn(tblExchangeOrderLines, SWT.NONE);
		tblClmRemoveLink.setWidth(100);
	}

	/**
	 * This method initializes pnlAddNewItem
	 * 
	 */
	private void createComposite3() {
		GridData gridData10 = new GridData();
		gridData10.horizontalAlignment = GridData.BEGINNING;
		gridData10.verticalAlignment = GridData.CENTER;
		GridData gridData11 = new GridData();
		gridData11.horizontalAlignment = GridData.FILL;
		gridData11.grabExcessHorizontalSpace = true;
		gridData11.heightHint = SWT.DEFAULT;
		gridData11.widthHint = SWT.DEFAULT;
		gridData11.verticalAlignment = GridData.CENTER;
		GridData gridData8 = new GridData();
		gridData8.horizontalAlignment = GridData.FILL;
		gridData8.grabExcessHorizontalSpace = false;
		gridData8.horizontalIndent = 5;
		gridData8.verticalAlignment = GridData.CENTER;
		GridLayout gridLayout3 = new GridLayout();
		// Four columns hold the label, text box, search link and add button in that creation order
		// on one row.
		gridLayout3.numColumns = 4;
		gridLayout3.marginHeight = 1;
		gridLayout3.marginWidth = 1;
		GridData gridData7 = new GridData();
		gridData7.horizontalAlignment = GridData.FILL;
		gridData7.grabExcessVerticalSpace = false;
		gridData7.grabExcessHorizontalSpace = true;
		// A fixed 80-pixel height without vertical grab keeps this row compact, leaving spare
		// height to the exchange section.
		gridData7.heightHint = 80;
		gridData7.verticalAlignment = GridData.FILL;
		pnlAddNewItem = new Composite(getRootPanel(), SWT.NONE);
		pnlAddNewItem.setLayoutData(gridData7);
		pnlAddNewItem.setLayout(gridLayout3);
		pnlAddNewItem.setData("name", "pnlAddNewItem");
		YCDScreenPanelUtils.addGradientPanelHeader(pnlAddNewItem, "Initiate_Return_Add_New_Item_Heading", false);

		lblAddNewItem = new Label(pnlAddNewItem, SWT.NONE);
		lblAddNewItem.setText("Initiate_Return_Add_New_Item");
		lblAddNewItem.setLayoutData(gridData8);
		txtAddNewItem = new Text(pnlAddNewItem, SWT.BORDER);
		txtAddNewItem.setLayoutData(gridData11);
		txtAddNewItem.addTraverseListener(new TraverseListener() {

			@Override
			public void keyTraversed(TraverseEvent e) {
				// Tab-forward or Enter adds the item only when the box holds text; an empty box
				// lets traversal pass without calling the behavior.
				if ((e.detail == SWT.TRAVERSE_TAB_NEXT || e.detail == SWT.TRAVERSE_RETURN) && !YRCPlatformUI.isVoid(txtAddNewItem.getText())) {
					myBehavior.addNewItem();
				}
			}
		});
		lnkAdvancedItemSearch = new Link(pnlAddNewItem, SWT.NONE);
		lnkAdvancedItemSearch.setText("Initiate_Return_Advanced_Item_Search");
		lnkAdvancedItemSearch.setData("name", "lnkAdvancedItemSearch");
		btnAddNewItem = new Button(pnlAddNewItem, SWT.NONE);
		btnAddNewItem.setText("Initiate_Return_Add_New_Item_Btn");
		btnAddNewItem.setLayoutData(gridData10);

	}

	public String getHelpId() {
		return null;
	}

	/**
	 * Must be called by the wizard before the page takes focus or the quantity column renders.
	 */
	public void setWizBehavior(YRCWizardBehavior wizBehavior) {
		this.wizBehavior = wizBehavior;
	}

	/**
	 * This method initializes pnlNavigationButtons
	 * 
	 */
	private void createComposite() {
		GridData gridData3 = new GridData();
		// END alignment right-aligns the button panel within the root's single column.
		gridData3.horizontalAlignment = GridData.END;
		gridData3.verticalAlignment = GridData.CENTER;
		GridData gridData2 = new GridData();
		gridData2.horizontalAlignment = GridData.CENTER;
		gridData2.grabExcessHorizontalSpace = true;
		gridData2.grabExcessVerticalSpace = false;
		gridData2.heightHint = 25;
		GridData gridData1 = new GridData();
		gridData1.horizontalAlignment = GridData.CENTER;
		gridData1.heightHint = 25;
		gridData2.horizontalIndent = 0;
		gridData2.verticalAlignment = GridData.FILL;
		// A 20-pixel indent separates Close from Next, since the layout itself sets no horizontal
		// spacing.
		gridData1.horizontalIndent = 20;
		gridData1.verticalAlignment = GridData.CENTER;
		GridLayout gridLayout1 = new GridLayout();
		gridLayout1.horizontalSpacing = 0;
		gridLayout1.marginHeight = 2;
		gridLayout1.marginWidth = 0;
		gridLayout1.numColumns = 4;
		gridLayout1.verticalSpacing = 2;
		gridLayout1.makeColumnsEqualWidth = false;
		pnlNavigationButtons = new Composite(getRootPanel(), SWT.NONE);
		pnlNavigationButtons.setLayout(gridLayout1);
		pnlNavigationButtons.setLayoutData(gridData3);
		pnlNavigationButtons.setData("yrc:customType", "TaskComposite");
		pnlNavigationButtons.setData("name", "pnlNavigationButtons");
		btnNext = new Button(pnlNavigationButtons, SWT.NONE);
		btnNext.setText("Btn_Next");
		btnNext.setLayoutData(gridData2);
		btnClose = new Button(pnlNavigationButtons, SWT.NONE);
		btnClose.setText("Btn_Close");
		btnClose.setLayoutData(gridData1);
	}

	/**
	 * This method initializes pnlExchangeType
	 * 
	 */
	private void createComposite4() {
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.verticalAlignment = GridData.CENTER;
		GridLayout gridLayout4 = new GridLayout();
		gridLayout4.numColumns = 1;
		gridLayout4.marginWidth = 1;
		gridLayout4.marginHeight = 1;
		GridData gridData9 = new GridData();
		gridData9.horizontalAlignment = GridData.FILL;
		gridData9.grabExcessHorizontalSpace = true;
		gridData9.verticalAlignment = GridData.CENTER;
		pnlExchangeType = new Composite(pnlCreateExchange, SWT.NONE);
		pnlExchangeType.setLayoutData(gridData9);
		pnlExchangeType.setLayout(gridLayout4);
		pnlExchangeType.setData("name", "pnlExchangeType");
		YCDScreenPanelUtils.addGradientPanelHeader(pnlExchangeType, "Exchange_Type", false);
		radBtnRegular = new Button(pnlExchangeType, SWT.RADIO);
		radBtnRegular.setText("EXCHANGE_TYPE_REGULAR");
		radBtnRegular.setData("yrc:customType", "TaskWhiteComposite");
		// Regular starts selected, so getSelectedExchangeType returns "REGULAR" until the user
		// picks another type.
		radBtnRegular.setSelection(true);

		radBtnAdvanced = new Button(pnlExchangeType, SWT.RADIO);
		radBtnAdvanced.setData("yrc:customType", "TaskWhiteComposite");
		radBtnAdvanced.setText("EXCHANGE_TYPE_ADVANCED");

		// With SWT.RADIO, this button joins the same radio group as the other
		// two.
		radBtnPrepaid = new Button(pnlExchangeType, SWT.RADIO);
		radBtnPrepaid.setText("EXCHANGE_TYPE_PREPAID");
		radBtnPrepaid.setData("yrc:customType", "TaskWhiteComposite");

	}

	/**
	 * This method initializes pnlExchangeItems
	 * 
	 */
	private void createComposite2() {
		GridData gridData4 = new GridData();
		gridData4.horizontalAlignment = GridData.FILL;
		gridData4.grabExcessHorizontalSpace = true;
		gridData4.grabExcessVerticalSpace = true;
		gridData4.verticalAlignment = GridData.FILL;
		GridLayout gridLayout2 = new GridLayout();
		gridLayout2.marginWidth = 1;
		gridLayout2.verticalSpacing = 0;
		gridLayout2.marginHeight = 1;
		pnlExchangeItems = new Composite(pnlCreateExchange, SWT.NONE);
		pnlExchangeItems.setLayout(gridLayout2);
		pnlExchangeItems.setLayoutData(gridData4);
		pnlExchangeItems.setData("name", "pnlExchangeItems");
		YCDScreenPanelUtils.addGradientPanelHeader(pnlExchangeItems, "Exchange_Items", false);
		createTable();
	}

	/**
	 * Checks the radio buttons in order and returns the code of the first selected one; for
	 * example, with Prepaid selected it returns "ADVANCED_PP". The empty string comes back only if
	 * none is selected.
	 */
	public String getSelectedExchangeType() {
		if (radBtnRegular.getSelection())
			return "REGULAR";
		if (radBtnAdvanced.getSelection())
			return "ADVANCED";
		if (radBtnPrepaid.getSelection())
			return "ADVANCED_PP";
		return "";
	}

	public Text getTextNewItem() {
		return txtAddNewItem;
	}

	/**
	 * Returns the text box contents as typed, with no trimming or check for an empty value.
	 */
	public String getItemId() {
		return txtAddNewItem.getText();
	}

}
