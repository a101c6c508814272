/*
 * Builds one page of a reship wizard. The page holds a table of order lines that can be reshipped,
 * a table of lines that cannot, four reship or refund radio options, a notes area, and Previous,
 * Next and Close buttons. The constructor first builds the widget tree, then attaches binding
 * definitions to each widget through setData, and only then creates the page behavior and hands it
 * to the two unit-price handlers. Both tables read order lines from the ValidateReshipOutput model
 * and split them by how much of each line is available. The available-items panel and three of the
 * options start left out of the layout, and onAvailabilityOfAllItems or onPartialAvailability
 * bring the right ones back in.
 */
package com.pelmevel.pca.ycd.rcp.tasks.reship.wizardpages;

import com.pelmevel.pca.ycd.rcp.tasks.common.orderNotes.screens.YCDNoteComposite;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDTableImageProvider;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUnitOfMeasureUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUnitPriceDisplayHandler;
import com.pelmevel.pca.ycd.rcp.util.YCDHeaderUtil;
import com.pelmevel.pca.ycd.rcp.util.YCDItemUtils;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.IYRCTableColumnTextProvider;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCFormatUtils;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;
import com.pelmevel.yfc.rcp.YRCWizardPageBehavior;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.w3c.dom.Element;

/**
 * Implements IYRCComposite so the wizard framework can ask it for its form ID, root panel, page
 * behavior, panel holder and help ID.
 */
public class YCDReshipPage extends Composite implements IYRCComposite {
	private Composite pnlRoot = null;
	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.reship.wizardpages.YCDReshipPage";
	private YRCWizardBehavior wizBehavior;
	private YCDReshipPageBehavior myBehavior;
	private Table tblAvailableItems;
	private Table tblUnavailableItems;
	private Composite pnlOptions = null;
	private Button radReshipAll = null;
	private Button radReshipAvailable = null;
	private Button radReshipAvailAndRefundUnavail;
	private Button radRefundAll;
	private Composite pnlBase;
	private Composite pnlUnavailableItems;
	private Composite pnlAvailableItems;
	private Composite pnlForButtons;
	private Button btnNext;
	private Button btnClose;
	/**
	 * XML element the page is built from. It comes from the editor input's XML or is the input
	 * itself, and the notes area reads the customer name and ChangeTaskName from it.
	 */
	private Element pageModel;
	private Button btnPrevious = null;
	private Composite NotesComposite = null;
	/**
	 * Raw constructor argument, kept because createNotesComposite runs inside initialize and
	 * passes the editor input's inner object to the notes composite.
	 */
	private Object inputObject;
	/**
	 * Price handlers for column 3 of each table. The table binding methods create them before the
	 * behavior exists, so the constructor attaches the behavior to them afterwards.
	 */
	private YCDUnitPriceDisplayHandler unavailablePriceHandler;
	private YCDUnitPriceDisplayHandler unitPriceHandler;

	/**
	 * This is the default constructor
	 * 
	 * @param parent
	 * @param style
	 * @param inputObject
	 */
	public YCDReshipPage(Composite parent, int style, Object inputObject) {
		super(parent, style);
		// Must be stored before initialize, because createNotesComposite reads this field while
		// building the notes area.
		this.inputObject = inputObject;
		// An editor input supplies its XML. Any other input is cast directly to an Element, so an
		// object of another type fails here with a ClassCastException.
		if (inputObject instanceof YRCEditorInput) {
			YRCEditorInput e = (YRCEditorInput) inputObject;
			pageModel = e.getXml();
		} else {
			pageModel = (Element) inputObject;
		}
		initialize();
		// Bindings must come after initialize, because they call setData on the radios, buttons
		// and tables that initialize creates.
		setBindingForComponents();
		// The column label providers read myBehavior only when they are called. The field stays
		// null until this line, after all bindings are in place.
		myBehavior = new YCDReshipPageBehavior(this, inputObject);
		// The handlers were created in the table binding methods before the behavior existed, so
		// the behavior is given to them here.
		if (!YRCPlatformUI.isVoid(unitPriceHandler)) {
			unitPriceHandler.setBehavior(myBehavior);
		}
		if (!YRCPlatformUI.isVoid(unavailablePriceHandler)) {
			unavailablePriceHandler.setBehavior(myBehavior);
		}
	}

	public YRCWizardPageBehavior getPageBehavior() {
		return myBehavior;
	}

	/**
	 * Sets the header title from the Reship_Item string and tells the wizard behavior that the
	 * page changed. wizBehavior stays null until setWizBehavior is called, so that call must come
	 * before the page gets focus.
	 */
	public boolean setFocus() {
		YCDHeaderUtil.setHeaderTitle(getTitle());
		getWizardBehavior().pageChanged();
		return super.setFocus();
	}

	private String getTitle() {
		return YRCPlatformUI.getString("Reship_Item");
	}

	private void setBindingForComponents() {
		YRCButtonBindingData buttonBindingData = new YRCButtonBindingData();
		buttonBindingData.setName("radReshipAll");
		buttonBindingData.setTargetBinding("Options:Order/@Option");
		buttonBindingData.setCheckedBinding("radReshipAll");
		radReshipAll.setData("YRCButtonBindingDefination", buttonBindingData);

		buttonBindingData = new YRCButtonBindingData();
		buttonBindingData.setName("radRefundAll");
		buttonBindingData.setTargetBinding("Options:Order/@Option");
		buttonBindingData.setCheckedBinding("radRefundAll");
		radRefundAll.setData("YRCButtonBindingDefination", buttonBindingData);

		buttonBindingData = new YRCButtonBindingData();
		buttonBindingData.setName("radReshipAvailable");
		buttonBindingData.setTargetBinding("Options:Order/@Option");
		buttonBindingData.setCheckedBinding("radReshipAvailable");
		radReshipAvailable.setData("YRCButtonBindingDefination", buttonBindingData);

		buttonBindingData = new YRCButtonBindingData();
		buttonBindingData.setName("radReshipAvailAndRefundUnavail");
		buttonBindingData.setTargetBinding("Options:Order/@Option");
		buttonBindingData.setCheckedBinding("radReshipAvailAndRefundUnavail");
		radReshipAvailAndRefundUnavail.setData("YRCButtonBindingDefination", buttonBindingData);

		buttonBindingData = new YRCButtonBindingData();
		buttonBindingData.setActionId("com.pelmevel.pca.ycd.rcp.tasks.reship.actions.YCDReshipNextAction");
		buttonBindingData.setActionHandlerEnabled(true);
		buttonBindingData.setName("btnNext");
		btnNext.setData("YRCButtonBindingDefination", buttonBindingData);

		buttonBindingData = new YRCButtonBindingData();
		buttonBindingData.setActionId("com.pelmevel.pca.ycd.rcp.tasks.reship.actions.YCDReshipCloseAction");
		buttonBindingData.setActionHandlerEnabled(true);
		buttonBindingData.setName("btnClose");
		btnClose.setData("YRCButtonBindingDefination", buttonBindingData);

		buttonBindingData = new YRCButtonBindingData();
		buttonBindingData.setActionId("com.pelmevel.pca.ycd.rcp.tasks.reship.actions.YCDReshipPreviousAction");
		buttonBindingData.setActionHandlerEnabled(true);
		buttonBindingData.setName("btnPrevious");
		btnPrevious.setData("YRCButtonBindingDefination", buttonBindingData);

		// The tables are bound last. Each binding method also creates the unit price handler for
		// its column 3.
		setBindingForAvailableItemsTable();
		setBindingForUnavailableItemsTable();
	}

	private void setBindingForUnavailableItemsTable() {

		final YRCTableBindingData bindingData = new YRCTableBindingData();
		// Five column bindings, in the same order as the five columns created in
		// createTableUnavailableItems. The binding index and the table column index have to match.
		final YRCTblClmBindingData[] clm = new YRCTblClmBindingData[5];

		// 0 Image
		clm[0] = new YRCTblClmBindingData();
		clm[0].setAttributeBinding("Item/@ItemID");
		clm[0].setTargetAttributeBinding("OrderLine/Item/@ItemID");
		clm[0].setFilterReqd(false);
		clm[0].setIgnoreText(true);
		// Shows a small server image looked up by item ID and ignores text. Sorting and filtering
		// are off for this column.
		clm[0].setServerImageConfiguration("IMAGE_SMALL");
		clm[0].setSortReqd(false);
		clm[0].setName("clmImage");

		// 1 Item
		clm[1] = new YRCTblClmBindingData();
		// Binds two attributes separated by a semicolon. The label provider below decides the
		// displayed text, and sorting uses the item ID alone.
		clm[1].setAttributeBinding("Item/@ItemShortDesc;Item/@ItemID");
		clm[1].setColumnBinding("Item");
		clm[1].setName("tableColumn2");
		clm[1].setSortReqd(true);
		clm[1].setSortBinding("Item/@ItemID");
		clm[1].setLabelProvider(new IYRCTableColumnTextProvider() {
			public String getColumnText(Element element) {
				return YCDItemUtils.getItemDisplay(element, "DISPLAY");
			}
		});

		// 2 Quantity
		clm[2] = new YRCTblClmBindingData();
		// The value shown is the shortfall, not the quantity to reship, although the target is
		// still QuantityToReship.
		clm[2].setAttributeBinding("QuantityToReship");
		clm[2].setTargetAttributeBinding("OrderLine/@QuantityToReship");
		clm[2].setLabelProvider(new IYRCTableColumnTextProvider() {
			public String getColumnText(Element element) {
				// Example: QuantityToReship 5 and QuantityAvailableForReship 3 give 5.0 - 3.0 =
				// 2.0. String.valueOf turns that into "2.0", which is formatted as a quantity and
				// joined with the item's unit of measure using the UOM master list model.
				double quantityToReship = YRCXmlUtils.getDoubleAttribute(element, "QuantityToReship");
				double quantityAvailable = YRCXmlUtils.getDoubleAttribute(YRCXmlUtils.getChildElement(element,
						"ReshipOrderLine"), "QuantityAvailableForReship");
				String qty = YRCFormatUtils.getFormattedValue("@Quantity", String.valueOf(quantityToReship
						- quantityAvailable));

				// If the line has no Item child, the unit of measure stays an empty string.
				String sUOM = "";
				Element elemItem = YRCXmlUtils.getChildElement(element, "Item");
				if (!YRCPlatformUI.isVoid(elemItem)) {
					sUOM = elemItem.getAttribute("UnitOfMeasure");
				}
				return YCDUnitOfMeasureUtils.getQuantityUom(qty, sUOM, myBehavior
						.getModel("getItemUOMMasterList"));

			}
		});
		clm[2].setColumnBinding("Qty");
		clm[2].setName("tableColumn3");
		clm[2].setSortReqd(true);

		// 3 Unit Price
		clm[3] = new YRCTblClmBindingData();
		clm[3].setAttributeBinding("LinePriceInfo/@UnitPrice");
		// Currency is read once from the order-level PriceInfo, not per row, so every row shows
		// the same currency.
		clm[3].setCurrencyXPath("ValidateReshipOutput:Order/PriceInfo/@Currency");
		clm[3].setCurrencyXPathRepeating(false);
		clm[3].setColumnBinding("Unit_Price");
		clm[3].setName("tableColumn4");
		clm[3].setSortReqd(true);

		// 4 Next Available Date
		clm[4] = new YRCTblClmBindingData();
		clm[4].setColumnBinding("Next_Available_Date");
		clm[4].setName("tableColumn5");
		clm[4].setSortReqd(true);
		// This column has no attribute binding, so every row shows the localized Not_Available
		// text.
		clm[4].setLabelProvider(new IYRCTableColumnTextProvider() {
			public String getColumnText(Element element) {
				return YRCPlatformUI.getString("Not_Available");
			}
		});

		bindingData.setSortRequired(true);
		// The first condition keeps only the first OrderLine for each OrderLineKey, dropping
		// repeats. The second keeps lines with less available than requested. Example: 0 of 5
		// available and 3 of 5 available both appear here, while 5 of 5 does not, because 5 < 5 is
		// false.
		bindingData
				.setSourceBinding("ValidateReshipOutput:Order/OrderLines/OrderLine[not(./@OrderLineKey = preceding::OrderLine/@OrderLineKey) and (ReshipOrderLine/@QuantityAvailableForReship < @QuantityToReship)]");
		bindingData.setTargetBinding("UnavailableItems:Order/OrderLines");
		bindingData.setName("tblUnavailableItems");
		bindingData.setTblClmBindings(clm);
		tblUnavailableItems.setData("YRCTableBindingDefination", bindingData);

		((YRCTableBindingData) tblUnavailableItems.getData("YRCTableBindingDefination")).getTblClmBindings()[0]
				.setImageUrlProvider(new YCDTableImageProvider(0, tblUnavailableItems));
		// Index 3 matches clm[3], the unit price column.
		unavailablePriceHandler = new YCDUnitPriceDisplayHandler(3, tblUnavailableItems);

	}

	private void setBindingForAvailableItemsTable() {

		final YRCTableBindingData bindingData = new YRCTableBindingData();
		// Six column bindings, in the same order as the six columns created in
		// createTableAvailableItems.
		final YRCTblClmBindingData[] clm = new YRCTblClmBindingData[6];

		// 0 Image
		clm[0] = new YRCTblClmBindingData();
		clm[0].setAttributeBinding("Item/@ItemID");
		clm[0].setTargetAttributeBinding("OrderLine/Item/@ItemID");
		clm[0].setFilterReqd(false);
		clm[0].setIgnoreText(true);
		clm[0].setServerImageConfiguration("IMAGE_SMALL");
		clm[0].setSortReqd(false);
		clm[0].setName("tblColumnImage");

		// 1 Item
		clm[1] = new YRCTblClmBindingData();
		clm[1].setAttributeBinding("Item/@ItemShortDesc;Item/@ItemID");
		clm[1].setColumnBinding("Item");
		clm[1].setName("tableColumn2");
		clm[1].setSortReqd(true);
		clm[1].setLabelProvider(new IYRCTableColumnTextProvider() {
			public String getColumnText(Element element) {
				// Item text comes from the page behavior here, while the unavailable table uses
				// YCDItemUtils directly. This provider reads myBehavior each time it is called.
				return myBehavior.getItemDisplay(element);
			}
		});

		// 2 Quantity
		clm[2] = new YRCTblClmBindingData();
		// Shows only the available amount, while the target is still QuantityToReship.
		clm[2].setAttributeBinding("ReshipOrderLine/@QuantityAvailableForReship");
		clm[2].setTargetAttributeBinding("OrderLine/@QuantityToReship");
		clm[2].setColumnBinding("Qty");
		clm[2].setName("tableColumn3");
		clm[2].setSortReqd(true);
		clm[2].setLabelProvider(new IYRCTableColumnTextProvider() {
			public String getColumnText(Element element) {
				// If the line has no Item child, the unit of measure stays an empty string.
				String sUOM = "";
				Element elemItem = YRCXmlUtils.getChildElement(element, "Item");
				if (!YRCPlatformUI.isVoid(elemItem)) {
					sUOM = elemItem.getAttribute("UnitOfMeasure");
				}
				// Reads ReshipOrderLine without a check. The source binding only admits rows whose
				// ReshipOrderLine/@QuantityAvailableForReship is greater than 0, and an XPath
				// comparison on a missing node is false. Example: an available quantity of "3" is
				// formatted and shown with the item's unit of measure.
				String qty = YRCFormatUtils.getFormattedValue("Quantity", YRCXmlUtils.getChildElement(element,
						"ReshipOrderLine").getAttribute("QuantityAvailableForReship"));
				return YCDUnitOfMeasureUtils.getQuantityUom(qty, sUOM, myBehavior
						.getModel("getItemUOMMasterList"));
			}
		});

		// 3 Unit Price
		clm[3] = new YRCTblClmBindingData();
		clm[3].setAttributeBinding("LinePriceInfo/@UnitPrice");
		clm[3].setCurrencyXPath("ValidateReshipOutput:Order/PriceInfo/@Currency");
		clm[3].setCurrencyXPathRepeating(false);
		clm[3].setColumnBinding("Unit_Price");
		clm[3].setName("tableColumn4");
		clm[3].setSortReqd(true);

		// 4 Available Date
		clm[4] = new YRCTblClmBindingData();
		// Both date columns read from the line's ReshipOrderLine child and sort on their bound
		// value.
		clm[4].setAttributeBinding("ReshipOrderLine/@AvailableDate");
		clm[4].setColumnBinding("Next_Available_Date");
		clm[4].setName("tableColumn5");
		clm[4].setSortReqd(true);

		// 5 Expected Ship Date
		clm[5] = new YRCTblClmBindingData();
		clm[5].setAttributeBinding("ReshipOrderLine/@ExpectedShipDate");
		clm[5].setColumnBinding("Expected_Ship_Date");
		clm[5].setName("tableColumn6");
		clm[5].setSortReqd(true);

		bindingData.setSortRequired(true);
		// Uses the same first-per-OrderLineKey rule as the unavailable table, but keeps any line
		// with something available. Example: 3 of 5 available shows here as 3 and in the
		// unavailable table as 2; 5 of 5 shows only here; 0 of 5 shows only there.
		bindingData
				.setSourceBinding("ValidateReshipOutput:Order/OrderLines/OrderLine[not(./@OrderLineKey = preceding::OrderLine/@OrderLineKey) and (ReshipOrderLine/@QuantityAvailableForReship > 0)]");
		bindingData.setTargetBinding("AvailableItems:Order/OrderLines");
		bindingData.setName("tblAvailbleItems");
		bindingData.setTblClmBindings(clm);
		tblAvailableItems.setData("YRCTableBindingDefination", bindingData);

		((YRCTableBindingData) tblAvailableItems.getData("YRCTableBindingDefination")).getTblClmBindings()[0]
				.setImageUrlProvider(new YCDTableImageProvider(0, tblAvailableItems));
		// Index 3 matches clm[3], the unit price column.
		unitPriceHandler = new YCDUnitPriceDisplayHandler(3, tblAvailableItems);

	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		// Builds the whole child tree first, then gives this composite a FillLayout so the root
		// panel fills it, with an initial size of 946 by 471.
		createRootPanel();
		this.setLayout(new FillLayout());
		setSize(new Point(946, 471));
	}

	/**
	 * @see com.pelmevel.yfc.rcp.IYRCComposite#getFormId()
	 */
	public String getFormId() {
		return FORM_ID;
	}

	public Composite getRootPanel() {
		return pnlRoot;
	}

	/**
	 * Returns null until setWizBehavior has been called.
	 */
	public YRCWizardBehavior getWizardBehavior() {
		return wizBehavior;
	}

	public void setWizBehavior(YRCWizardBehavior wizBehavior) {
		this.wizBehavior = wizBehavior;
	}

	/**
	 * This method initializes pnlRoot
	 * 
	 * @return void
	 */
	private void createRootPanel() {
		// A single column stacks the base panel, notes and buttons top to bottom in the order they
		// are created below.
		GridLayout gridLayout = new GridLayout();
		gridLayout.verticalSpacing = 2;
		gridLayout.numColumns = 1;
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setLayout(gridLayout);
		pnlRoot.setData("yrc:customType", "TaskComposite");
		pnlRoot.setData("name", "pnlRoot");
		createBasePanel();
		createNotesComposite();
		createButtonsPanel();
	}

	/**
	 * This method initializes pnlBase
	 * 
	 * @return void
	 */
	private void createBasePanel() {
		// pnlBase fills and grabs both directions, so it takes all the height the notes and button
		// rows don't use.
		GridLayout gridLayout4 = new GridLayout();
		gridLayout4.verticalSpacing = 2;
		gridLayout4.marginHeight = 2;
		gridLayout4.horizontalSpacing = 2;
		gridLayout4.marginWidth = 2;
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = true;
		gridData.verticalAlignment = GridData.FILL;

		pnlBase = new Composite(getRootPanel(), SWT.NONE);
		pnlBase.setData("yrc:customType", "TaskComposite");
		pnlBase.setLayoutData(gridData);
		pnlBase.setLayout(gridLayout4);
		pnlBase.setData("name", "pnlBase");
		// Creation order sets the vertical order inside pnlBase: available items, then unavailable
		// items, then options.
		createPanelForAvailableItems();
		createPanelForUnavailableItems();
		createPnlOptions();
	}

	/**
	 * This method initializes pnlUnavailableItems
	 * 
	 * @return void
	 */
	private void createPanelForUnavailableItems() {
		GridData gridData7 = new GridData();
		gridData7.horizontalAlignment = GridData.BEGINNING;
		gridData7.grabExcessHorizontalSpace = true;
		gridData7.grabExcessVerticalSpace = true;
		gridData7.heightHint = 150;
		gridData7.verticalAlignment = GridData.FILL;
		GridLayout gridLayout3 = new GridLayout();
		gridLayout3.horizontalSpacing = 2;
		gridLayout3.marginWidth = 2;
		gridLayout3.marginHeight = 0;
		gridLayout3.verticalSpacing = 2;

		pnlUnavailableItems = new Composite(pnlBase, SWT.NONE);
		// The header is created before the table so it sits above it in the panel's grid.
		YCDScreenPanelUtils.addGradientPanelHeader(pnlUnavailableItems, "Unavailable_Items");
		createTableUnavailableItems();
		pnlUnavailableItems.setLayoutData(gridData7);
		pnlUnavailableItems.setLayout(gridLayout3);
		pnlUnavailableItems.setData("name", "pnlUnavailableItems");

	}

	/**
	 * This method initializes pnlAvailableItems
	 * 
	 * @return void
	 */
	private void createPanelForAvailableItems() {
		GridData gridData6 = new GridData();
		gridData6.horizontalAlignment = GridData.BEGINNING;
		gridData6.grabExcessHorizontalSpace = true;
		gridData6.grabExcessVerticalSpace = true;
		gridData6.heightHint = 150;
		gridData6.verticalAlignment = GridData.FILL;
		GridLayout gridLayout2 = new GridLayout();
		gridLayout2.marginWidth = 2;
		gridLayout2.verticalSpacing = 2;
		gridLayout2.horizontalSpacing = 2;
		gridLayout2.marginHeight = 2;
		pnlAvailableItems = new Composite(pnlBase, SWT.NONE);
		YCDScreenPanelUtils.addGradientPanelHeader(pnlAvailableItems, "Available_Items");
		createTableAvailableItems();
		pnlAvailableItems.setLayoutData(gridData6);
		pnlAvailableItems.setLayout(gridLayout2);
		pnlAvailableItems.setData("name", "pnlAvailableItems");
		// The available panel starts excluded, so GridLayout neither sizes nor places it. exclude
		// is changed on the same GridData object passed to setLayoutData, so it takes effect, and
		// the availability methods clear it later.
		gridData6.exclude = true;

	}

	/**
	 * This method initializes tblUnavailableItems
	 * 
	 * @return void
	 */
	private void createTableUnavailableItems() {
		GridData gridData5 = new GridData();
		gridData5.horizontalAlignment = GridData.BEGINNING;
		gridData5.grabExcessVerticalSpace = true;
		gridData5.heightHint = 150;
		gridData5.verticalAlignment = GridData.FILL;

		// The columns below must match the five bindings in setBindingForUnavailableItemsTable, in
		// the same order: image, item, quantity, unit price, next available date.
		tblUnavailableItems = new Table(pnlUnavailableItems, SWT.FULL_SELECTION);
		tblUnavailableItems.setHeaderVisible(true);
		tblUnavailableItems.setLayoutData(gridData5);
		tblUnavailableItems.setLinesVisible(true);

		TableColumn tableColumn1 = new TableColumn(tblUnavailableItems, SWT.NONE);
		tableColumn1.setAlignment(90000);
		tableColumn1.setWidth(50);

		TableColumn tableColumn2 = new TableColumn(tblUnavailableItems, SWT.NONE);
		tableColumn2.setText("Item");
		tableColumn2.setResizable(true);
		tableColumn2.setWidth(270);
		tableColumn2.setAlignment(16134);

		TableColumn tableColumn3 = new TableColumn(tblUnavailableItems, SWT.NONE);
		tableColumn3.setText("Qty");
		tableColumn3.setWidth(95);
		tableColumn3.setAlignment(SWT.RIGHT);

		TableColumn tableColumn4 = new TableColumn(tblUnavailableItems, SWT.NONE);
		tableColumn4.setText("Unit_Price");
		tableColumn4.setResizable(true);
		tableColumn4.setWidth(122);
		tableColumn4.setAlignment(SWT.RIGHT);

		TableColumn tableColumn6 = new TableColumn(tblUnavailableItems, SWT.NONE);
		tableColumn6.setWidth(244);
		tableColumn6.setText("Next_Available_Date");

	}

	/**
	 * This method initializes tblAvailableItems
	 * 
	 * @return void
	 */
	private void createTableAvailableItems() {
		GridData gridData1 = new GridData();
		gridData1.verticalAlignment = GridData.FILL;
		gridData1.grabExcessHorizontalSpace = false;
		gridData1.grabExcessVerticalSpace = true;
		gridData1.heightHint = 150;
		gridData1.horizontalAlignment = GridData.BEGINNING;
		
		// The columns below must match the six bindings in setBindingForAvailableItemsTable, in
		// the same order, ending with the two date columns.
		tblAvailableItems = new Table(pnlAvailableItems, SWT.FULL_SELECTION);
		tblAvailableItems.setHeaderVisible(true);
		tblAvailableItems.setLayoutData(gridData1);
		tblAvailableItems.setLinesVisible(true);
		
		TableColumn tableColumn1 = new TableColumn(tblAvailableItems, SWT.NONE);
		tableColumn1.setAlignment(90000);
		tableColumn1.setWidth(50);
		
		TableColumn tableColumn2 = new TableColumn(tblAvailableItems, SWT.NONE);
		tableColumn2.setText("Item");
		tableColumn2.setResizable(true);
		tableColumn2.setWidth(270);
		tableColumn2.setAlignment(16134);
		
		TableColumn tableColumn3 = new TableColumn(tblAvailableItems, SWT.NONE);
		tableColumn3.setText("Qty");
		tableColumn3.setWidth(95);
		tableColumn3.setAlignment(SWT.RIGHT);
		
		TableColumn tableColumn4 = new TableColumn(tblAvailableItems, SWT.NONE);
		tableColumn4.setText("Unit_Price");
		tableColumn4.setResizable(true);
		tableColumn4.setWidth(122);
		tableColumn4.setAlignment(SWT.RIGHT);
		
		TableColumn tableColumn6 = new TableColumn(tblAvailableItems, SWT.NONE);
		tableColumn6.setWidth(120);
		tableColumn6.setText("AvailableDate");
		
		TableColumn tableColumn5 = new TableColumn(tblAvailableItems, SWT.NONE);
		tableColumn5.setText("Expected_Ship_Date");
		tableColumn5.setResizable(true);
		tableColumn5.setWidth(124);
		tableColumn5.setAlignment(SWT.RIGHT);
	}

	/**
	 * Always returns false. The Next button carries its own action binding from
	 * setBindingForComponents.
	 */
	public boolean canFlipToNextPage() {
		return false;
	}

	/**
	 * Always returns null, as does getHelpId below.
	 */
	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	public String getHelpId() {
		return null;
	}

	/**
	 * This method initializes pnlOptions
	 * 
	 * @return void
	 */
	private void createPnlOptions() {
		// The options panel has a fixed height hint of 75 and does not grab vertical space. Its
		// radios sit in a two-column grid below the header.
		GridData gridData8 = new GridData();
		gridData8.horizontalAlignment = GridData.FILL;
		gridData8.grabExcessHorizontalSpace = true;
		gridData8.grabExcessVerticalSpace = false;
		gridData8.heightHint = 75;
		gridData8.verticalAlignment = GridData.CENTER;

		GridData gridData4 = new GridData();
		gridData4.horizontalAlignment = GridData.FILL;
		gridData4.horizontalIndent = 5;
		gridData4.verticalIndent = 5;
		gridData4.grabExcessHorizontalSpace = true;
		gridData4.verticalAlignment = GridData.CENTER;

		GridData gridData3 = new GridData();
		gridData3.horizontalAlignment = GridData.FILL;
		gridData3.horizontalIndent = 5;
		gridData3.verticalIndent = 5;
		gridData3.grabExcessHorizontalSpace = true;
		gridData3.verticalAlignment = GridData.CENTER;

		GridData gridData2 = new GridData();
		gridData2.horizontalAlignment = GridData.FILL;
		gridData2.grabExcessHorizontalSpace = true;
		gridData2.horizontalIndent = 5;
		gridData2.verticalIndent = 5;
		gridData2.verticalAlignment = GridData.CENTER;

		GridData gridData11 = new GridData();
		gridData11.horizontalAlignment = GridData.FILL;
		gridData11.grabExcessHorizontalSpace = true;
		gridData11.horizontalIndent = 5;
		gridData11.verticalIndent = 5;
		gridData11.verticalAlignment = GridData.CENTER;

		GridLayout gridLayout1 = new GridLayout();
		gridLayout1.numColumns = 2;
		gridLayout1.horizontalSpacing = 2;
		gridLayout1.verticalSpacing = 2;
		gridLayout1.marginWidth = 2;
		gridLayout1.marginHeight = 2;
		gridLayout1.makeColumnsEqualWidth = false;
		pnlOptions = new Composite(pnlBase, SWT.NONE);
		pnlOptions.setLayout(gridLayout1);
		pnlOptions.setLayoutData(gridData8);
		pnlOptions.setData("name", "pnlOptions");
		YCDScreenPanelUtils.addGradientPanelHeader(pnlOptions, "Available_Options");
		// The first three radios start excluded from layout, so only Refund All takes part until
		// an availability method clears their exclude flags.
		radReshipAll = new Button(pnlOptions, SWT.RADIO);
		radReshipAll.setText("RESHIP_ALL");
		radReshipAll.setLayoutData(gridData11);
		radReshipAll.setData("yrc:customType", "BigBoldTextBlue");
		gridData11.exclude = true;
		

		radReshipAvailable = new Button(pnlOptions, SWT.RADIO);
		radReshipAvailable.setText("RESHIP_AVAILABLE");
		radReshipAvailable.setLayoutData(gridData2);
		radReshipAvailable.setData("yrc:customType", "BigBoldTextBlue");
		gridData2.exclude = true;

		radReshipAvailAndRefundUnavail = new Button(pnlOptions, SWT.RADIO);
		radReshipAvailAndRefundUnavail.setText("RESHIP_AVAIL_REFUND_UNAVAIL");
		radReshipAvailAndRefundUnavail.setLayoutData(gridData3);
		radReshipAvailAndRefundUnavail.setData("yrc:customType", "BigBoldTextBlue");
		gridData3.exclude = true;

		radRefundAll = new Button(pnlOptions, SWT.RADIO);
		radRefundAll.setText("REFUND_ALL");
		radRefundAll.setLayoutData(gridData4);
		radRefundAll.setData("yrc:customType", "BigBoldTextBlue");

	}

	/**
	 * This method initializes pnlForButtons
	 * 
	 * @return void
	 */
	private void createButtonsPanel() {
		// Four-column grid with three buttons. Previous is left-aligned and grabs space, Next is
		// end-aligned and grabs, and Close is end-aligned without grabbing, so Previous sits at
		// the left and Next and Close pack to the right.
		GridData gridData9 = new GridData();
		gridData9.heightHint = 25;
		gridData9.horizontalAlignment = GridData.BEGINNING;
		gridData9.grabExcessHorizontalSpace = true;
		GridData gridData5 = new GridData();
		gridData5.horizontalAlignment = GridData.FILL;
		gridData5.grabExcessHorizontalSpace = true;
		gridData5.grabExcessVerticalSpace = false;
		gridData5.verticalAlignment = GridData.FILL;
		GridData gridData3 = new GridData();
		gridData3.horizontalAlignment = GridData.END;
		gridData3.grabExcessHorizontalSpace = true;
		gridData3.grabExcessVerticalSpace = false;
		gridData3.heightHint = 25;
		gridData3.horizontalIndent = 0;
		gridData3.verticalAlignment = GridData.FILL;
		GridData gridData2 = new GridData();
		gridData2.horizontalAlignment = GridData.END;
		gridData2.heightHint = 25;
		gridData2.horizontalIndent = 0;
		gridData2.grabExcessHorizontalSpace = false;
		gridData2.verticalAlignment = GridData.CENTER;
		GridLayout gridLayout2 = new GridLayout();
		gridLayout2.horizontalSpacing = 5;
		gridLayout2.marginHeight = 2;
		gridLayout2.marginWidth = 0;
		gridLayout2.numColumns = 4;
		gridLayout2.verticalSpacing = 2;
		gridLayout2.makeColumnsEqualWidth = false;
		// The buttons panel is created after the notes area, so it is the bottom row of pnlRoot.
		pnlForButtons = new Composite(getRootPanel(), SWT.NONE);
		pnlForButtons.setLayout(gridLayout2);
		pnlForButtons.setLayoutData(gridData5);
		btnPrevious = new Button(pnlForButtons, SWT.NONE);
		btnPrevious.setText("Btn_Previous");
		btnPrevious.setLayoutData(gridData9);
		pnlForButtons.setData("yrc:customType", "TaskComposite");
		pnlForButtons.setData("name", "pnlForButtons");
		btnNext = new Button(pnlForButtons, SWT.NONE);
		btnNext.setText("Btn_Next");
		btnNext.setLayoutData(gridData3);
		btnClose = new Button(pnlForButtons, SWT.NONE);
		btnClose.setText("Btn_Close");
		btnClose.setLayoutData(gridData2);

	}

	/**
	 * Used when everything can be reshipped: brings in the Reship All option and the available
	 * panel, and drops the unavailable panel. The other two reship radios keep their current
	 * exclude state.
	 */
	public void onAvailabilityOfAllItems() {
		GridData gridData2 = (GridData) radReshipAll.getLayoutData();
		gridData2.exclude = false;

		GridData gridUTable = (GridData) pnlUnavailableItems.getLayoutData();
		gridUTable.exclude = true;

		GridData gridATable = (GridData) pnlAvailableItems.getLayoutData();
		gridATable.exclude = false;

		// layout(true, true) flushes cached sizes and lays out every descendant. Without it the
		// changed exclude flags would not show until the next layout pass.
		pnlRoot.layout(true, true);
	}

	/**
	 * Used for partial availability: brings in the Reship Available and Reship Available and
	 * Refund Unavailable options and the available panel. The unavailable panel and Reship All
	 * keep their current state, so both tables show.
	 */
	public void onPartialAvailability() {

		GridData gridData1 = (GridData) radReshipAvailable.getLayoutData();
		gridData1.exclude = false;

		GridData gridData2 = (GridData) radReshipAvailAndRefundUnavail.getLayoutData();
		gridData2.exclude = false;

		GridData gridTable = (GridData) pnlAvailableItems.getLayoutData();
		gridTable.exclude = false;

		pnlRoot.layout(true, true);
	}

	/**
	 * This method initializes NotesComposite
	 * 
	 * @return void
	 */
	private void createNotesComposite() {
		// Builds the notes area pinned to the bottom. A YRCEditorInput passes its input object,
		// and a bare Element input is passed as is.
		GridData gridData10 = new GridData();
		// Fills the width, sits at the bottom of its cell and has a fixed height hint of 80, so
		// the base panel above takes the remaining height.
		gridData10.horizontalAlignment = GridData.FILL;
		gridData10.grabExcessHorizontalSpace = true;
		gridData10.verticalAlignment = GridData.END;
		gridData10.heightHint = 80;
		NotesComposite = new YCDNoteComposite(pnlRoot, SWT.NONE, (inputObject instanceof YRCEditorInput)
				? ((YRCEditorInput) inputObject).getInputObject() : pageModel,
				YRCXmlUtils.getAttribute(pageModel, "ChangeTaskName"));
		NotesComposite.setLayoutData(gridData10);
		NotesComposite.setData("name", "NotesComposite");
		// The customer's first and last names come from pageModel attributes and are combined
		// through the Customer_Name_Display_Format string before going into the alert text.
		String sFirstName = YRCXmlUtils.getAttribute(pageModel, "CustomerFirstName");
		String sLastName = YRCXmlUtils.getAttribute(pageModel, "CustomerLastName");
		String sCustomername = YRCPlatformUI.getFormattedString("Customer_Name_Display_Format", new String[] {
				sFirstName, sLastName });
		((YCDNoteComposite) NotesComposite).setNoteTextWithoutLayout(YRCPlatformUI.getFormattedString(
				"Reship_Alert_Description", sCustomername));
	}


	public Element getNotesModel(){
		
		// NotesComposite is only ever assigned a YCDNoteComposite in createNotesComposite, which
		// the cast depends on. Callers get the notes target model the composite builds.
		return ((YCDNoteComposite)NotesComposite).getTargetModelForNotes();
	}
	
}
