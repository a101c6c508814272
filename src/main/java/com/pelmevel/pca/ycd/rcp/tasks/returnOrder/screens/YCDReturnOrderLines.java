/*
 * Builds an SWT screen panel that lists the product lines of a return order in a seven-column
 * table, under a header and a panel of order-level amount totals with "View_Details" links. The
 * constructor runs in a fixed order: initialize builds the widget tree, then
 * setBindingForComponents attaches binding definitions to the table and the amount labels, then
 * the behavior is created and handed to the unit price handler. The table's label providers and
 * the link listeners call back into the behavior, so they only work once it exists. Two links pass
 * along currentElement, which setCurrentElement stores.
 */
package com.pelmevel.pca.ycd.rcp.tasks.returnOrder.screens;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDTableImageProvider;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUnitOfMeasureUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUnitPriceDisplayHandler;
import com.pelmevel.pca.ycd.rcp.util.YCDBundleUtil;
import com.pelmevel.pca.ycd.rcp.util.YCDItemUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDRelatedLineController;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.IYRCTableColumnTextProvider;
import com.pelmevel.yfc.rcp.IYRCTableImageProvider;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Text;
import org.w3c.dom.Element;

/**
 * This class provides List of return lines.
 * 
 */
public class YCDReturnOrderLines extends Composite implements IYRCComposite {

/**
 * @see #getRootPanel()
 * @see #createRootPanel()
 */
	private Composite pnlRoot = null;  //@jve:decl-index=0:visual-constraint="7,-22"

	/**
	 * Created in the constructor only after the widgets and bindings exist; the column label
	 * providers and link listeners read it only when they run, so they depend on it being set by
	 * then.
	 */
	private YCDReturnOrderLinesBehavior myBehavior;

	/**
	 * Passed to the behavior's constructor and returned by getFormId, so both sides identify the
	 * screen by the same string.
	 */
	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.returnOrder.screens.YCDReturnOrderLines"; //@jve:decl-index=0:

	private Composite returnLinesComposite = null;

	/**
	 * Created by createReturnLinesTable during initialize; setBindingForComponents attaches data
	 * to it, which is why initialize must run first.
	 */
	private Table returnLinesTable = null;

	//	Amount Composite Elements	
	/**
	 * The amount composite
	 */
	private Composite amountComposite = null;

	private Composite amountCompositeLeft = null;

	private Composite amountCompositeRight = null;

	private Composite tableComposite = null;

	private Composite tableInnerComposite = null;

	/**
	 * Read-only wrapping text shown on the row above the table, next to the return summary link;
	 * exposed through getReturnText.
	 */
	private Text returnText = null;

	private Label totalReturnValueLabel = null;

	private Label totalReturnValue = null;

	private Label amountRefunded = null;

	private Label totalExchangeValueLabel = null;

	private Label totalExchangeValue = null;

	private Label pendingRefundLabel = null;

	private Label pendingRefund = null;

	private Label totalRefundAmountLabel = null;

	private Label totalRefundAmount = null;

	private Composite seperatingComposite = null;

	private Link returnValueLink = null;

	private Link amountRefundLink = null;

	private Link exchangeValueLink = null;

	/**
	 * Its "name" data is set to "viewExchangelink", so any lookup by name must use that string
	 * rather than the field name.
	 */
	private Link viewReturnlink = null;

	private Label label2 = null;

	private Label label = null;

	private Label amountRefundedLabel = null;
	
	//	Element which holds data for amount window popup screen
	private Element currentElement;
	/**
	 * Created at the end of setBindingForComponents for column index 3 (unit price), before the
	 * behavior exists; the constructor gives it the behavior afterwards.
	 */
	private YCDUnitPriceDisplayHandler unitPriceHandler;

	/**
	 * Constructor that takes the parent composite and the input object as parameters
	 * 
	 * @param parent a composite that holds this composite
	 * @param inputObject the input for the behavior of this screen
	 * @param style stylebits
	 */
	public YCDReturnOrderLines(Composite parent, Object inputObject, int style) {
		super(parent, style);
		// Must come before setBindingForComponents, which calls setData on the table and the
		// amount labels and would hit null fields if the widgets were not yet built.
		initialize();
		setBindingForComponents();
		// The behavior is created last, once every widget and binding definition is in place.
		myBehavior = new YCDReturnOrderLinesBehavior(this, inputObject, FORM_ID);
		// Guards the hand-off; in the code shown setBindingForComponents always assigns the
		// handler, so the call is skipped only if isVoid reports the handler as void.
		if (!YRCPlatformUI.isVoid(unitPriceHandler))
			unitPriceHandler.setBehavior(myBehavior);
	}

	/**
	 * This method initializes this composite and its root panel
	 */
	private void initialize() {
		// Zero spacing and margins let the root panel sit flush against this composite's edges.
		GridLayout compositeLayout = new GridLayout();
		compositeLayout.verticalSpacing = 0;
		compositeLayout.marginWidth = 0;
		compositeLayout.marginHeight = 0; // Remove margins from each of the panels in the Root Panel.
		this.createRootPanel(); // Initialize root panel.
		this.setLayout(compositeLayout); // Associate a layout manager with main panel.
		this.setData("name", "this"); //$NON-NLS-1$ //$NON-NLS-2$	// Set panel name.
	}

	/**
	 * Method called for binding the GUI Elements.
	 * The method includes binding of the table, its columns and the amount labels.
	 */
	private void setBindingForComponents() {
		YRCTableBindingData tblBindingData = new YRCTableBindingData();
		// Seven entries, one per TableColumn created in createReturnLinesTable; entry i binds
		// column i, so the two must stay in the same order and count.
		YRCTblClmBindingData[] tblClmBindings = new YRCTblClmBindingData[7];

		// Column 0 shows only a small server-configured image keyed on the item ID; its text is
		// ignored and it is excluded from filtering.
		tblClmBindings[0] = new YRCTblClmBindingData();
		tblClmBindings[0].setAttributeBinding("Item/@ItemID"); //$NON-NLS-1$
		tblClmBindings[0].setServerImageConfiguration("IMAGE_SMALL"); //$NON-NLS-1$
		tblClmBindings[0].setName("image");
		tblClmBindings[0].setIgnoreText(true);
		tblClmBindings[0].setFilterReqd(false);

		tblClmBindings[1] = new YRCTblClmBindingData();
		// Two attribute paths separated by a semicolon are bound, but the label provider below
		// supplies the shown text, and sorting uses the item ID alone.
		tblClmBindings[1].setAttributeBinding("Item/@ItemShortDesc;Item/@ItemID");
		tblClmBindings[1].setColumnBinding("Item"); //$NON-NLS-1$
		tblClmBindings[1].setName("itemColumn"); //$NON-NLS-1$
		tblClmBindings[1].setSortReqd(true);
		tblClmBindings[1].setSortBinding("Item/@ItemID"); //$NON-NLS-1$
		tblClmBindings[1].setLabelProvider(new IYRCTableColumnTextProvider() {
			public String getColumnText(Element getEl) {

				return YCDItemUtils.getItemDisplay(getEl, "DISPLAY"); 
			}

		});

		tblClmBindings[2] = new YRCTblClmBindingData();
		tblClmBindings[2].setAttributeBinding("@OrderedQty");
		tblClmBindings[2].setColumnBinding("Quantity");
		tblClmBindings[2].setName("quantityColumn");
		tblClmBindings[2].setLabelProvider(new IYRCTableColumnTextProvider() {
			public String getColumnText(Element getEl) {
				// The UOM model is fetched from the behavior on every cell render, so the
				// "getItemUOMMasterList" model must be loaded before the table draws.
				return YCDUnitOfMeasureUtils.getQuantityUom(getEl, myBehavior.getUOMModel("getItemUOMMasterList"));
			}
		});
		tblClmBindings[3] = new YRCTblClmBindingData();
		// The currency comes from the order-level PriceInfo and is marked non-repeating, so every
		// row uses the one order currency; unitPriceHandler is also attached to this column index
		// (3).
		tblClmBindings[3].setAttributeBinding("LinePriceInfo/@UnitPrice");
		tblClmBindings[3].setCurrencyXPath("ReturnOrder:ReturnOrder/PriceInfo/@Currency");
		tblClmBindings[3].setCurrencyXPathRepeating(false);
		tblClmBindings[3].setColumnBinding("Unit_Price");
		tblClmBindings[3].setName("unitPriceColumn");

		tblClmBindings[4] = new YRCTblClmBindingData();
		// No attribute binding is set; the cell text comes entirely from the behavior's
		// getDisplayStatus for each line.
		tblClmBindings[4].setColumnBinding("Status");
		tblClmBindings[4].setName("statusColumn");
		tblClmBindings[4].setLabelProvider(new IYRCTableColumnTextProvider() {
			public String getColumnText(Element getEl) {
				return myBehavior.getDisplayStatus(getEl);
			}
		});

		tblClmBindings[5] = new YRCTblClmBindingData();
		tblClmBindings[5].setAttributeBinding("@ReturnReasonShortDesc");
		tblClmBindings[5].setColumnBinding("Return_Reason"); //$NON-NLS-1$
		tblClmBindings[5].setName("returnReasonColumn"); //$NON-NLS-1$
		// The return reason description is shown in localised form instead of as the stored text.
		tblClmBindings[5].setDbLocaliseReqd(true);

		tblClmBindings[6] = new YRCTblClmBindingData();
		tblClmBindings[6].setAttributeBinding("@LineType"); //$NON-NLS-1$
		tblClmBindings[6].setColumnBinding("Can_Customer_keep"); //$NON-NLS-1$
		tblClmBindings[6].setName("LineType"); //$NON-NLS-1$
		// Although bound to @LineType, the shown text is whatever canCustomerKeepTheItems returns
		// for the line.
		tblClmBindings[6].setLabelProvider(new IYRCTableColumnTextProvider() {
			public String getColumnText(Element getEl) {

				return myBehavior.canCustomerKeepTheItems(getEl);
			}

		});
		
		// Icons are supplied only for column 1; a related line takes precedence over a bundle
		// component, so a line that is both gets the related-line icon, and every other cell or
		// line gets null, meaning no icon.
		tblBindingData.setImageProvider(new IYRCTableImageProvider() {
			public String getImageThemeForColumn(Object element, int columnIndex){
				Element orderline = (Element)element;
				if(columnIndex == 1){
					if(YCDRelatedLineController.isRelatedLine(orderline)){
						return YCDRelatedLineController.getThemeForRelatedIcon((Element)element, YCDApplicationContext.getInstance().getEnterpriseCode());
					}else if(YCDBundleUtil.isBundleComponent(orderline)){
						return YCDBundleUtil.getLargeThemeForBundleIcon();

					}
				}
				return null;
			}

		});

		// Sorting is enabled but no default sort is applied, so rows keep their source order until
		// a header is clicked.
		tblBindingData.setSortRequired(true);
		tblBindingData.setDefaultSort(false);
		// Only order lines whose ItemGroupCode is PROD appear; lines with any other group code are
		// filtered out of this table.
		tblBindingData.setSourceBinding("ReturnOrder:ReturnOrder/OrderLines/OrderLine[@ItemGroupCode='PROD']");
		tblBindingData.setName("returnLinesTable");
		tblBindingData.setTblClmBindings(tblClmBindings);
		// Image URL provider for the image column.
		tblBindingData.getTblClmBindings()[0].setImageUrlProvider(new YCDTableImageProvider(0, returnLinesTable));
		// The framework finds the table's definition under this exact key, so the key string must
		// not be changed.
		this.returnLinesTable.setData("YRCTableBindingDefination", tblBindingData);
		setBindingForLabels(); 
		unitPriceHandler = new YCDUnitPriceDisplayHandler(3, returnLinesTable);
	}

	/**
	 * This method set the binding for the labels.
	 */
	private void setBindingForLabels() {
		setBindingForAmounts();
	}

	/**
	 * This method set the binding for the labels.
	 */
	private void setBindingForAmounts() {
		// A fresh binding object is built for each label so that no two labels share one
		// definition; all five read their currency from the order-level PriceInfo and are marked
		// dynamic.
		YRCLabelBindingData lblBindingData = new YRCLabelBindingData();

		lblBindingData.setName("totalReturnValue");
		lblBindingData.setDynamic(true);
		lblBindingData.setCurrencyXPath("ReturnOrder:ReturnOrder/PriceInfo/@Currency"); //$NON-NLS-1$
		lblBindingData.setSourceBinding("ReturnOrder:ReturnOrder/PriceInfo/@ReturnValue"); //$NON-NLS-1$
		// Labels are registered under "YRCLabelBindingDefinition", a different key string from the
		// one the table uses.
		this.totalReturnValue.setData("YRCLabelBindingDefinition", lblBindingData); //$NON-NLS-1$

		lblBindingData = new YRCLabelBindingData();
		lblBindingData.setCurrencyXPath("ReturnOrder:ReturnOrder/PriceInfo/@Currency"); //$NON-NLS-1$
		lblBindingData.setSourceBinding("ReturnOrder:ReturnOrder/PriceInfo/@ExchangeValue"); //$NON-NLS-1$
		lblBindingData.setName("totalExchangeValue");
		lblBindingData.setDynamic(true);
		this.totalExchangeValue.setData("YRCLabelBindingDefinition", lblBindingData); //$NON-NLS-1$

		lblBindingData = new YRCLabelBindingData();
		lblBindingData.setCurrencyXPath("ReturnOrder:ReturnOrder/PriceInfo/@Currency"); //$NON-NLS-1$
		lblBindingData.setSourceBinding("ReturnOrder:ReturnOrder/PriceInfo/@TotalRefundAmount"); //$NON-NLS-1$
		lblBindingData.setName("totalRefundAmount");
		lblBindingData.setDynamic(true);
		this.totalRefundAmount.setData("YRCLabelBindingDefinition", lblBindingData); //$NON-NLS-1$

		lblBindingData = new YRCLabelBindingData();
		lblBindingData.setCurrencyXPath("ReturnOrder:ReturnOrder/PriceInfo/@Currency"); //$NON-NLS-1$
		lblBindingData.setSourceBinding("ReturnOrder:ReturnOrder/PriceInfo/@AmountRefunded"); //$NON-NLS-1$
		lblBindingData.setName("amountRefunded");
		lblBindingData.setDynamic(true);
		this.amountRefunded.setData("YRCLabelBindingDefinition", lblBindingData); //$NON-NLS-1$

		lblBindingData = new YRCLabelBindingData();
		lblBindingData.setCurrencyXPath("ReturnOrder:ReturnOrder/PriceInfo/@Currency"); //$NON-NLS-1$
		lblBindingData.setSourceBinding("ReturnOrder:ReturnOrder/PriceInfo/@PendingRefund"); //$NON-NLS-1$
		lblBindingData.setName("pendingRefund");
		lblBindingData.setDynamic(true);
		this.pendingRefund.setData("YRCLabelBindingDefinition", lblBindingData); //$NON-NLS-1$

	}

	/**
	 * @see #FORM_ID
	 */
	public String getFormId() {
		return FORM_ID;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.pelmevel.yfc.rcp.IYRCComposite#getRootPanel()
	 */
	public Composite getRootPanel() {
		return pnlRoot;
	}

	/**
	 * This method initializes the root panel of this composite
	 */
	private void createRootPanel() {
		GridLayout rootLayout = new GridLayout();

		rootLayout.horizontalSpacing = 0;
		rootLayout.marginWidth = 0;
		rootLayout.marginHeight = 0;
		rootLayout.verticalSpacing = 0;

		GridData rootPanelData = new GridData();
		rootPanelData.horizontalAlignment = GridData.FILL;
		rootPanelData.grabExcessHorizontalSpace = true;
		rootPanelData.grabExcessVerticalSpace = true;
		rootPanelData.verticalAlignment = GridData.FILL;

		// pnlRoot is assigned before createReturnLinesComposite runs, because that method parents
		// its composite on getRootPanel().
		this.pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setLayoutData(rootPanelData);
		pnlRoot.setLayout(rootLayout);
		pnlRoot.setData("name", "pnlRoot"); //$NON-NLS-1$ //$NON-NLS-2$

		createReturnLinesComposite();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.pelmevel.yfc.rcp.IYRCComposite#getPanelHolder()
	 */
	public IYRCPanelHolder getPanelHolder() {
		// No panel holder is provided for this screen.
		return null;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.pelmevel.yfc.rcp.IYRCComposite#getHelpId()
	 */
	public String getHelpId() {
		// No help ID is provided for this screen.
		return null;
	}

	/**
	 * This method initializes the return line composites on the screen.
	 */
	private void createReturnLinesComposite() {
		// The composite uses a single column, so its children stack top to bottom in creation
		// order: gradient header, amount panel, separator, table area.
		GridLayout returnComplayout = new GridLayout();
		returnComplayout.verticalSpacing = 1;
		returnComplayout.marginHeight = 1;
		returnComplayout.marginWidth = 1;
		GridData returnCompData = new GridData();
		returnCompData.horizontalAlignment = GridData.FILL;
		// Does not grab extra width, but fills vertically so the table area below can expand.
		returnCompData.grabExcessHorizontalSpace = false;
		returnCompData.grabExcessVerticalSpace = true;
		returnCompData.verticalAlignment = GridData.FILL;
		returnLinesComposite = new Composite(getRootPanel(), SWT.NONE);
		returnLinesComposite.setLayoutData(returnCompData);
		returnLinesComposite.setLayout(returnComplayout);
		returnLinesComposite.setData("name", "returnLinesComposite");
		returnLinesComposite.setData("yrc:customType", "TaskComposite"); //$NON-NLS-1$
		// Added before the other children so the header sits at the top of the stack.
		YCDScreenPanelUtils.addGradientPanelHeader(returnLinesComposite, "Return_Exchange_Details");
		createAmountComposite();
		createSeperatingComposite();
		createTableComposite();
	}

	/**
	 * This method initializes the returnLine table on the screen.
	 */
	private void createReturnLinesTable() {
		GridData returnTabledata = new GridData();
		returnTabledata.horizontalAlignment = GridData.FILL;
		returnTabledata.grabExcessHorizontalSpace = true;
		returnTabledata.grabExcessVerticalSpace = true;
		returnTabledata.verticalAlignment = GridData.FILL;

		// FULL_SELECTION highlights the whole row, not just the first cell, when a line is
		// selected.
		returnLinesTable = new Table(tableComposite, SWT.FULL_SELECTION);
		returnLinesTable.setHeaderVisible(true);
		returnLinesTable.setLayoutData(returnTabledata);
		returnLinesTable.setLinesVisible(true);

		// Create Image Column
		TableColumn image = new TableColumn(returnLinesTable, SWT.NONE);
		// The narrow image column has no header text; it holds only the icon bound in column 0.
		image.setWidth(30);

		// Create item Table Column
		TableColumn item = new TableColumn(returnLinesTable, SWT.LEFT);
		item.setWidth(250);
		item.setText("Item");

		// CreateQuantity Table Column
		TableColumn quantityColumn = new TableColumn(returnLinesTable, SWT.LEFT);
		quantityColumn.setWidth(85);
		quantityColumn.setText("Quantity");

		// Unit Price TableColumn
		TableColumn unitPriceColumn = new TableColumn(returnLinesTable, SWT.LEFT);
		unitPriceColumn.setWidth(75);
		unitPriceColumn.setText("Unit_Price");

		// Create Status Column
		TableColumn statusColumn = new TableColumn(returnLinesTable, SWT.LEFT);
		statusColumn.setWidth(85);
		statusColumn.setText("Status");

		// Create ReturnReason Column
		TableColumn returnReasonColumn = new TableColumn(returnLinesTable, SWT.LEFT);
		returnReasonColumn.setWidth(150);
		returnReasonColumn.setText("Return_Reason");

		// Create LineType Column
		TableColumn clmLineType = new TableColumn(returnLinesTable, SWT.LEFT);
		// The last and widest column takes the text from canCustomerKeepTheItems, as bound at
		// index 6.
		clmLineType.setWidth(227);
		clmLineType.setText("Can_Customer_keep");

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.pelmevel.yfc.rcp.IYRCComposite#setModelForPanel()
	 */
	public void setModelForPanel() {
		// Populating the panel is delegated entirely to the behavior's initPage.
		myBehavior.initPage();
	}

	/**
	 * This method initializes the amount composite in the return lines.
	 */
	private void createAmountComposite() {

		// Each GridData below is given to at most one control, since SWT layout data must not be
		// shared between controls.
		GridData data10 = new GridData();
		data10.horizontalSpan = 2;
		GridData gridData6 = new GridData();
		gridData6.horizontalAlignment = GridData.BEGINNING;
		gridData6.verticalAlignment =  GridData.CENTER;
		GridData gridData4 = new GridData();
		gridData4.horizontalAlignment = GridData.FILL;
		gridData4.verticalAlignment =  GridData.CENTER;
		gridData4.widthHint = 70;
		GridData gridData3 = new GridData();
		gridData3.horizontalAlignment = GridData.FILL;
		gridData3.horizontalSpan = 1;
		gridData3.verticalAlignment =  GridData.CENTER;
		gridData3.widthHint = 70;
		GridData totalExchangeValuedata = new GridData();
		totalExchangeValuedata.verticalAlignment =  GridData.CENTER;
		totalExchangeValuedata.horizontalAlignment = GridData.FILL;
		totalExchangeValuedata.widthHint = 70;
		GridData gridData12 = new GridData();
		gridData12.horizontalAlignment = GridData.FILL;
		gridData12.verticalAlignment =  GridData.FILL;
		gridData12.grabExcessHorizontalSpace = false;
		GridData gridData7 = new GridData();
		gridData7.horizontalAlignment = GridData.FILL;
		gridData7.verticalAlignment =  GridData.FILL;
		gridData7.widthHint = 70;
		GridData gridData2 = new GridData();
		gridData2.horizontalAlignment = GridData.FILL;
		gridData2.verticalAlignment =  GridData.FILL;
		gridData2.widthHint = 70;
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.verticalAlignment =  GridData.FILL;
		gridData.grabExcessHorizontalSpace = false;
		GridData gridData1 = new GridData();
		gridData1.horizontalAlignment = GridData.FILL;
		gridData1.verticalAlignment =  GridData.FILL;
		gridData1.grabExcessHorizontalSpace = false;
		GridData pendingRefunddata = new GridData();
		pendingRefunddata.horizontalAlignment = GridData.FILL;
		pendingRefunddata.verticalAlignment =  GridData.FILL;
		pendingRefunddata.grabExcessHorizontalSpace = false;
		GridLayout amountCompositeLayout = new GridLayout();
		// Two equal-width columns hold the left and right amount sub-panels side by side.
		amountCompositeLayout.numColumns = 2;
		amountCompositeLayout.horizontalSpacing = 0;
		amountCompositeLayout.marginWidth = 0;
		amountCompositeLayout.makeColumnsEqualWidth = true;
		GridData amountCompositeData = new GridData();
		amountCompositeData.horizontalAlignment = GridData.FILL;
		amountCompositeData.grabExcessHorizontalSpace = true;
		amountCompositeData.grabExcessVerticalSpace = false;
		amountCompositeData.verticalAlignment = GridData.FILL;
		amountComposite = new Composite(returnLinesComposite, SWT.NONE);
		amountComposite.setLayoutData(amountCompositeData);
		amountComposite.setLayout(amountCompositeLayout);
		amountComposite.setData("name", "amountComposite");

		GridLayout amountCompositeLeftLayout = new GridLayout();
		// Three columns per row, filled in creation order: label, value, link. The left panel
		// therefore lays out as return value plus link, exchange value plus link, then refund
		// amount with its third cell empty.
		amountCompositeLeftLayout.numColumns = 3;
		amountCompositeLeftLayout.horizontalSpacing = 5;
		amountCompositeLeftLayout.marginWidth = 5;
		amountCompositeLeftLayout.makeColumnsEqualWidth = false;
		GridData amountCompositeLeftData = new GridData();
		amountCompositeLeftData.horizontalAlignment = GridData.FILL;
		amountCompositeLeftData.grabExcessHorizontalSpace = true;
		amountCompositeLeftData.grabExcessVerticalSpace = false;
		amountCompositeLeftData.verticalAlignment = GridData.FILL;

		amountCompositeLeft = new Composite(amountComposite, SWT.NONE);
		amountCompositeLeft.setLayoutData(amountCompositeLeftData);
		amountCompositeLeft.setLayout(amountCompositeLeftLayout);
		amountCompositeLeft.setData("name", "amountComposite");

		totalReturnValueLabel = new Label(amountCompositeLeft, SWT.NONE);
		totalReturnValueLabel.setText("Total_Return_Value");
		totalReturnValueLabel.setLayoutData(gridData12);
		totalReturnValueLabel.setData("name", "totalReturnValueLabel");

		totalReturnValue = new Label(amountCompositeLeft, SWT.RIGHT);
		totalReturnValue.setLayoutData(gridData7);
		totalReturnValue.setData("yrc:customType", "DisplayText");

		// Created here, before it is configured, so that it occupies the third cell of the return
		// value row; its text and listener are set later.
		returnValueLink = new Link(amountCompositeLeft, SWT.NONE);

		totalExchangeValueLabel = new Label(amountCompositeLeft, SWT.NONE);
		totalExchangeValueLabel.setText("Total_Exchange_Value");
		totalExchangeValueLabel.setLayoutData(gridData1);
		totalExchangeValueLabel.setData("name", "totalExchangeValueLabel");

		totalExchangeValue = new Label(amountCompositeLeft, SWT.RIGHT);
		totalExchangeValue.setLayoutData(totalExchangeValuedata);
		totalExchangeValue.setData("yrc:customType", "DisplayText");

		
		exchangeValueLink = new Link(amountCompositeLeft, SWT.NONE);
		// Hidden at creation; only showExchangeValueLink makes it visible.
		exchangeValueLink.setVisible(false);
		exchangeValueLink.setText("View_Details");
		exchangeValueLink.addSelectionListener(new SelectionAdapter() {

			/*
			 * (non-Javadoc)
			 * 
			 * @see org.eclipse.swt.events.SelectionAdapter#widgetSelected(org.eclipse.swt.events.SelectionEvent)
			 */
			public void widgetSelected(SelectionEvent e) {
				
				// Opens the exchange order payment details through the behavior; no element is
				// passed.
				myBehavior.openExchangeOrderPaymentDetails();
			}
		});
		exchangeValueLink.setData("name", "exchangeValueLink");
		totalRefundAmountLabel = new Label(amountCompositeLeft, SWT.NONE);
		totalRefundAmountLabel.setText("Total_Refund_Amount");
		totalRefundAmountLabel.setData("name", "totalRefundAmountLabel");

		totalRefundAmount = new Label(amountCompositeLeft, SWT.RIGHT);
		totalRefundAmount.setLayoutData(gridData4);
		totalRefundAmount.setData("yrc:customType", "DisplayText");

		GridLayout amountCompositeRightlayout = new GridLayout();
		// Same three-column pattern: amount refunded label, value and link on the first row, then
		// pending refund label and value.
		amountCompositeRightlayout.numColumns = 3;
		amountCompositeRightlayout.horizontalSpacing = 5;
		amountCompositeRightlayout.marginWidth = 5;
		amountCompositeRightlayout.makeColumnsEqualWidth = false;
		GridData amountCompositeRightData = new GridData();
		amountCompositeRightData.horizontalAlignment = GridData.FILL;
		amountCompositeRightData.grabExcessHorizontalSpace = true;
		amountCompositeRightData.grabExcessVerticalSpace = false;
		amountCompositeRightData.verticalAlignment = GridData.FILL;
		amountCompositeRight = new Composite(amountComposite, SWT.NONE);

		amountCompositeRight.setLayoutData(amountCompositeRightData);
		amountCompositeRight.setLayout(amountCompositeRightlayout);
		amountCompositeRight.setData("name", "amountComposite");

		amountRefundedLabel = new Label(amountCompositeRight, SWT.RIGHT);
		amountRefundedLabel.setText("Amount_Refunded");
		amountRefundedLabel.setLayoutData(gridData);
		amountRefundedLabel.setData("name", "amountRefundedLabel");

		// Setting the text and listener this late does not move the link, because its grid cell
		// was fixed when it was created in the left panel.
		returnValueLink.setText("View_Details");
		returnValueLink.addSelectionListener(new SelectionAdapter() {

			/*
			 * (non-Javadoc)
			 * 
			 * @see org.eclipse.swt.events.SelectionAdapter#widgetSelected(org.eclipse.swt.events.SelectionEvent)
			 */
			public void widgetSelected(SelectionEvent e) {
				
				// Opens the return order payment details through the behavior; no element is
				// passed.
				myBehavior.openReturnOrderPaymentDetails();
			}

		});
		returnValueLink.setData("name", "returnValueLink");

		amountRefunded = new Label(amountCompositeRight, SWT.RIGHT);
		amountRefunded.setLayoutData(gridData2);
		amountRefunded.setData("yrc:customType", "DisplayText");
		amountRefundLink = new Link(amountCompositeRight, SWT.NONE);
		amountRefundLink.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {

				// Passes whatever setCurrentElement last stored, which is null if it was never
				// called.
				myBehavior.amountRefundedLinkAction(currentElement);
			}
		});

		amountRefundLink.setText("View_Details");
		amountRefundLink.setLayoutData(gridData6);
		amountRefundLink.setData("name", "amountRefundLink");
		pendingRefundLabel = new Label(amountCompositeRight, SWT.RIGHT);
		pendingRefundLabel.setText("Pending_Refund");
		pendingRefundLabel.setLayoutData(pendingRefunddata);
		pendingRefundLabel.setData("name", "pendingRefundLabel");

		pendingRefund = new Label(amountCompositeRight, SWT.RIGHT);

		pendingRefund.setLayoutData(gridData3);
		pendingRefund.setData("yrc:customType", "DisplayText");
	}

	/**
	 * This method initializes tableComposite
	 */
	private void createTableComposite() {
		// Zero spacing and margins in a single column: the inner row of text and link sits
		// directly above the table.
		GridLayout composite21Layout = new GridLayout();
		composite21Layout.horizontalSpacing = 0;
		composite21Layout.marginWidth = 0;
		composite21Layout.marginHeight = 0;
		composite21Layout.verticalSpacing = 0;
		GridData composite2Data = new GridData();
		composite2Data.horizontalAlignment = GridData.FILL;
		composite2Data.grabExcessHorizontalSpace = true;
		composite2Data.grabExcessVerticalSpace = true;
		composite2Data.verticalAlignment = GridData.FILL;
		tableComposite = new Composite(returnLinesComposite, SWT.NONE);
		tableComposite.setLayoutData(composite2Data);
		// Builds the inner row before the table so it becomes the first child and appears above
		// the table.
		createTableInnerComposite();
		tableComposite.setLayout(composite21Layout);
		tableComposite.setData("name", "tableComposite");
		// Can only run after createTableInnerComposite, which creates returnText; calling it
		// earlier would dereference null.
		returnText.setData("yrc:customType", "BoldText");
		// The table is created last, filling the remaining space beneath the inner row.
		createReturnLinesTable();
	}

	/**
	 * This method initializes tableInnerComposite
	 */

	private void createTableInnerComposite() {
		GridData returnTextdata = new GridData();
		returnTextdata.horizontalAlignment = GridData.FILL;
		returnTextdata.verticalAlignment = GridData.FILL;
		GridLayout tableInnerCompositelayout = new GridLayout();
		tableInnerCompositelayout.marginHeight = 0;
		tableInnerCompositelayout.marginWidth = 5;
		// Two columns put returnText and the summary link on the same row.
		tableInnerCompositelayout.numColumns = 2;
		GridData tableInnerCompositeData = new GridData();
		tableInnerCompositeData.horizontalAlignment = GridData.FILL;
		tableInnerCompositeData.grabExcessHorizontalSpace = true;
		tableInnerCompositeData.grabExcessVerticalSpace = false;
		tableInnerCompositeData.verticalAlignment = GridData.FILL;

		tableInnerComposite = new Composite(tableComposite, SWT.NONE);

		tableInnerComposite.setLayoutData(tableInnerCompositeData);
		tableInnerComposite.setLayout(tableInnerCompositelayout);
		tableInnerComposite.setData("name", "tableInnerComposite");
		returnText = new Text(tableInnerComposite, SWT.WRAP);
		// The text wraps and cannot be edited; it serves only as a display field.
		returnText.setEditable(false);
		returnText.setLayoutData(returnTextdata);
		returnText.setData("name", "returnText");

		GridData viewReturnlinkdata = new GridData();
		viewReturnlinkdata.horizontalAlignment = GridData.BEGINNING;
		// The link grabs the leftover width but stays aligned at the beginning of its cell.
		viewReturnlinkdata.grabExcessHorizontalSpace = true;
		viewReturnlinkdata.grabExcessVerticalSpace = false;
		viewReturnlinkdata.verticalAlignment = GridData.FILL;
		viewReturnlink = new Link(tableInnerComposite, SWT.NONE);
		viewReturnlink.setText("View_Return_Summary");
		viewReturnlink.setData("name", "viewExchangelink");
		viewReturnlink.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				
				// Like the amount refunded link, this passes the element stored by
				// setCurrentElement, which is null until it is set.
				myBehavior.returnSummaryLink(currentElement);
			}
		});

		viewReturnlink.setLayoutData(viewReturnlinkdata);
	}

	/**
	 * Method to access return text field  
	 * @return Text
	 */
	public Text getReturnText() {
		return returnText;
	}

	/**
	 * This method initializes seperatingComposite
	 */

	private void createSeperatingComposite() {
		GridLayout seperatingCompositelayout = new GridLayout();
		seperatingCompositelayout.marginHeight = 1;
		seperatingCompositelayout.verticalSpacing = 0;
		seperatingCompositelayout.horizontalSpacing = 0;
		seperatingCompositelayout.marginWidth = 0;

		GridData seperatingCompositeData = new GridData();
		seperatingCompositeData.horizontalAlignment = GridData.FILL;
		seperatingCompositeData.grabExcessHorizontalSpace = false;
		seperatingCompositeData.verticalAlignment = GridData.CENTER;
		// An empty child of returnLinesComposite placed between the amount panel and the table;
		// its light grey background makes it a divider strip.
		seperatingComposite = new Composite(returnLinesComposite, SWT.NONE);
		seperatingComposite.setLayoutData(seperatingCompositeData);
		seperatingComposite.setLayout(seperatingCompositelayout);
		seperatingComposite.setData("yrc:customType", "LightGreyBackGround");
		seperatingComposite.setData("name", "seperatingComposite");
	}
	
	/**
	 * Method to set the element to be passed to screen when link is clicked
	 * @param e
	 */
	public void  setCurrentElement(Element e){
		// The stored element is read only by the amount refunded and return summary link
		// listeners; the other two links ignore it.
		currentElement = e;
	}
	
	/**
	 * Method to make the exchange value link visible
	 */
	public void showExchangeValueLink(){
		// The only place in this class that shows the exchange link after it was hidden at
		// creation.
		exchangeValueLink.setVisible(true);
	}

	/**
	 * Method to access behavior for this composite.
	 * @return behavior for this composite.
	 */
	public YCDReturnOrderLinesBehavior getBehavior() {
		// Returns the behavior built in the constructor.
		return myBehavior;
	}

	
}
