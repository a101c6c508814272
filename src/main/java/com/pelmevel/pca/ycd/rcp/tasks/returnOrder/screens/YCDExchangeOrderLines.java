/*
 * Builds the exchange order lines panel: a bold read-only text and a "View_Exchange_Summary" link
 * in one row, above a seven-column table of exchange order lines. The constructor builds the
 * widget tree first, then attaches binding data to the table, then creates the behavior and hands
 * it to the unit price handler. That order matters because the bindings and handlers need the
 * table to exist, while the label providers, menu and link reach the behavior only when they are
 * invoked. The current element and the return order element come in through setters and are passed
 * to the behavior when the link is clicked.
 */
package com.pelmevel.pca.ycd.rcp.tasks.returnOrder.screens;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDTableImageProvider;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUnitOfMeasureUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUnitPriceDisplayHandler;
import com.pelmevel.pca.ycd.rcp.util.YCDBundleUtil;
import com.pelmevel.pca.ycd.rcp.util.YCDItemUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDRelatedLineController;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCDefaultServerImageProvider;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.IYRCTableColumnTextProvider;
import com.pelmevel.yfc.rcp.IYRCTableImageProvider;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Text;
import org.w3c.dom.Element;

/*******************************************************************************
 * This class is the Client Resource class.* This class extends the Composite
 * Class And implements YRCComposite. *
 * <p>
 * This class is attached with Behavior or Controller Class which extends the
 * YRCPanelController class or implements YRCExtentionBehaviour Interface. * This
 * Behavior class controls the behavior or the functionlity of the composite *
 * <p>
 */

public class YCDExchangeOrderLines extends Composite implements
		IYRCComposite {

	/**
	 * Sole direct child of this composite. Every other widget nests inside it, and getRootPanel
	 * returns it as the parent for exchangeLinesComposite.
	 */
	private Composite pnlRoot = null;

	/**
	 * Assigned only after setBindingForComponents has run. The anonymous providers and listeners
	 * read this field when called, not when created, so they only work once the constructor has
	 * finished.
	 */
	private YCDExchangeOrderLinesBehavior myBehavior;

	/** The form ID for this class. */
	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.returnOrder.screens.YCDExchangeOrderLines";

	/**
	 * One-column container that stacks the text/link row above the table container.
	 */
	private Composite exchangeLinesComposite = null;

	/**
	 * Public, so code outside the class can write the panel text directly.
	 */
	public Text exchangeText = null;
	private Table exchangeLinesTable = null;
	private Link viewExchangelink = null;
	/**
	 * Null until setCurrentElement is called. The link click passes whatever value it holds at
	 * that moment.
	 */
	private Element currentElement;
	private Composite exchangeComposite = null;
	private Composite linkTextComposite = null;

	/**
	 * Null until setCurrentReturnElement is called. It is passed to the behavior together with
	 * currentElement.
	 */
	private Element returnOrderElement;
	
	/**
	 * Created at the end of setBindingForComponents for column index 3, the unit price column.
	 */
	private YCDUnitPriceDisplayHandler unitPriceHandler;
	/**
	 * <B>This is the Constructor</B>.
	 * 
	 * @param parent
	 * @param inputObject
	 * @param style
	 * @param returnStatus
	 */
	public YCDExchangeOrderLines(Composite parent, Object inputObject,
			int style, String returnStatus) {
		super(parent, style);
		// initialize must run before setBindingForComponents, because the binding code stores data
		// on exchangeLinesTable and passes that table to the image and unit price providers. In
		// the reverse order the table would still be null.
		initialize();
		setBindingForComponents();
		// passing the formid the to controller and attaching the controller to
		// composite
		myBehavior = new YCDExchangeOrderLinesBehavior(this, inputObject,
				FORM_ID, returnStatus);
		// Guards the wiring so that the behavior is handed to the handler only when
		// setBindingForComponents actually produced one.
		if(!YRCPlatformUI.isVoid(unitPriceHandler)){
			unitPriceHandler.setBehavior(myBehavior);
		}
		// setting the exchange lines panel text.
		myBehavior.getExchangeLinePannelText();
	}

	/**
	 * Initialize Method
	 * 
	 */
	private void initialize() {
		// The outer grid has no margins or spacing, so pnlRoot fills this composite edge to edge.
		GridLayout gridLayout = new GridLayout();
		// Tell the layout to not add any margin around the Panel.
		gridLayout.marginWidth = 0;
		gridLayout.marginHeight = 0;
		gridLayout.verticalSpacing = 0;
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = true;
		gridData.horizontalSpan = 1;
		gridData.verticalAlignment = GridData.FILL;
		// Builds the whole nested widget tree, including the table, before this composite's own
		// layout is set.
		createRootPanel();
		this.setLayoutData(gridData);
		this.setLayout(gridLayout);
		setData("name", "this");
	}

	private void setBindingForComponents() {
		YRCTableBindingData yrcTblBindingData = new YRCTableBindingData();
		// Array indices must match the order in which createTable adds columns: 0 image, 1 item, 2
		// quantity, 3 unit price, 4 status, 5 ESD, 6 fulfillment.
		YRCTblClmBindingData[] tblClmDataArr = new YRCTblClmBindingData[7];

		// image column
		tblClmDataArr[0] = new YRCTblClmBindingData();
		tblClmDataArr[0].setAttributeBinding("Item/@ItemID");
		tblClmDataArr[0]
				.setServerImageConfiguration("IMAGE_SMALL");
		tblClmDataArr[0].setName("image");
		// The image column shows only a server image keyed by Item/@ItemID. Its text is suppressed
		// and it cannot be filtered.
		tblClmDataArr[0].setIgnoreText(true);
		tblClmDataArr[0].setFilterReqd(false);
		tblClmDataArr[0]
				.setDefaultServerImageProvider(new IYRCDefaultServerImageProvider() {

					// Supplies a fallback image theme. For example, a line with ItemGroupCode "PS"
					// gets "ProvidedServiceSmall", while any other code, or a row that is not an
					// Element, gets null.
					public String getImageTheme(Object xmlElement1) {
						if (xmlElement1 instanceof Element) {
							Element orderLine = (Element) xmlElement1;

							String itemGroupCode = orderLine
									.getAttribute("ItemGroupCode");
							if (YRCPlatformUI.equals(
									"PS",
									itemGroupCode)) {
								return "ProvidedServiceSmall";
							}
						}

						return null;
					}

				});

		// Item column
		tblClmDataArr[1] = new YRCTblClmBindingData();
		// Binds two attributes separated by a semicolon, but the label provider below produces the
		// text shown. Sorting uses Item/@ItemID alone.
		tblClmDataArr[1]
				.setAttributeBinding("Item/@ItemShortDesc;Item/@ItemID");
		tblClmDataArr[1].setColumnBinding("Item");
		tblClmDataArr[1].setName("itemColumn");
		tblClmDataArr[1].setSortReqd(true);
		tblClmDataArr[1].setSortBinding("Item/@ItemID");
		tblClmDataArr[1].setLabelProvider(new IYRCTableColumnTextProvider() {

			public String getColumnText(Element orderLineDetailsElement) {
				return (YCDItemUtils.getItemDisplay(
						orderLineDetailsElement,
						"DISPLAY"));
			}
		});

		// Quantity column but it must include UOM as well.
		tblClmDataArr[2] = new YRCTblClmBindingData();
		tblClmDataArr[2]
				.setAttributeBinding("@OrderedQty");
		tblClmDataArr[2].setColumnBinding("Quantity");
		tblClmDataArr[2].setName("quantiytColumn");
		tblClmDataArr[2].setLabelProvider(new IYRCTableColumnTextProvider() {
			public String getColumnText(Element orderLineDetailsElement) {				
				// Each cell render looks up the UOM model named "getItemUOMMasterList" from the
				// behavior and formats the ordered quantity together with its unit of measure.
				return YCDUnitOfMeasureUtils.getQuantityUom(orderLineDetailsElement,
						myBehavior.getUOMModel("getItemUOMMasterList"));
			}

		});

		// Unit Price column
		tblClmDataArr[3] = new YRCTblClmBindingData();
		// setting the live binding here
		tblClmDataArr[3]
				.setAttributeBinding("LinePriceInfo/@UnitPrice");
		// binding for currency
		tblClmDataArr[3].setCurrencyXPath("Exchange:ExchangeOrder/PriceInfo/@Currency");
		// The currency path is marked non-repeating, so every row uses the single currency read
		// from the exchange order's PriceInfo.
		tblClmDataArr[3].setCurrencyXPathRepeating(false);
		tblClmDataArr[3].setColumnBinding("Unit_Price");
		tblClmDataArr[3].setName("unitPriceColumn");

		// Status column
		tblClmDataArr[4] = new YRCTblClmBindingData();
		tblClmDataArr[4].setAttributeBinding("@Status");
		tblClmDataArr[4].setColumnBinding("Status");
		tblClmDataArr[4].setName("statusColumn");
		// Status values are localised from the database rather than shown raw.
		tblClmDataArr[4].setDbLocaliseReqd(true);

		// ESD column
		tblClmDataArr[5] = new YRCTblClmBindingData();
		// No attribute binding is set here, so the ESD text comes entirely from the behavior's
		// getExpectedOnDate for each line.
		tblClmDataArr[5].setColumnBinding("ESD");
		tblClmDataArr[5].setName("esdColumn");
		tblClmDataArr[5]
				.setDataType("ExpectedShipmentDate");
		tblClmDataArr[5]
				.setLabelProvider(new IYRCTableColumnTextProvider() {

					public String getColumnText(Element orderLineDetailsElement) {
						return (myBehavior
								.getExpectedOnDate(orderLineDetailsElement));

					}
				});

		// Fulfillment Option column
		tblClmDataArr[6] = new YRCTblClmBindingData();
		tblClmDataArr[6].setColumnBinding("Fulfillment_Option");
		tblClmDataArr[6].setName("fulfillmentColumn");
		tblClmDataArr[6]
				.setLabelProvider(new IYRCTableColumnTextProvider() {

					// Only the line's DeliveryMethod attribute is passed in, and the behavior
					// turns it into a displayable description.
					public String getColumnText(Element orderLineDetailsElement) {
						return (myBehavior
								.getDeliveryMethodDescription(orderLineDetailsElement
										.getAttribute("DeliveryMethod")));

					}
				});

		// Column 0 takes its theme from the line's "image" attribute. Column 1 shows a
		// related-line icon themed by the enterprise code, otherwise a bundle icon for bundle
		// components, with the related-line check winning when both apply. Every other column gets
		// null.
		yrcTblBindingData.setImageProvider(new IYRCTableImageProvider() {

			public String getImageThemeForColumn(Object uncastedArg,
					int columnIndex) {
				// The cast assumes every row object is an Element. Any other type would throw
				// ClassCastException.
				Element orderline = (Element) uncastedArg;
				if (columnIndex == 0) {
					return orderline.getAttribute("image");
				}
				if (columnIndex == 1) {
					if (YCDRelatedLineController.isRelatedLine(orderline)) {
						return YCDRelatedLineController
								.getThemeForRelatedIcon(
										(Element) uncastedArg,
										YCDApplicationContext
												.getInstance()
												.getEnterpriseCode());
					} else if (YCDBundleUtil.isBundleComponent(orderline)) {
						return YCDBundleUtil.getLargeThemeForBundleIcon();
					}

				}
				return null;
			}
		});
		// Sorting is allowed, but no default sort is applied, so rows first appear in source
		// order.
		yrcTblBindingData.setSortRequired(true);
		yrcTblBindingData.setDefaultSort(false);
		// Lines whose ItemGroupCode is 'DS' are filtered out. For example, an order with lines
		// coded PROD, PS and DS shows two rows.
		yrcTblBindingData
				.setSourceBinding("Exchange:ExchangeOrder/OrderLines/OrderLine[@ItemGroupCode!='DS']");
		yrcTblBindingData.setName("exchangeLinesTable");
		yrcTblBindingData.setTblClmBindings(tblClmDataArr);
		// Needs exchangeLinesTable to be non-null here, which the call order in the constructor
		// ensures.
		yrcTblBindingData.getTblClmBindings()[0]
				.setImageUrlProvider(new YCDTableImageProvider(
						0, exchangeLinesTable));

		// Setting the binding data to the table so that it can be read later in
		// Behavior class
		exchangeLinesTable.setData("YRCTableBindingDefination",
				yrcTblBindingData);

		// calling the method for setting binding for labels
		setBindingForLabels();
		
		// The index 3 must stay in step with unitPriceColumn's position in createTable and with
		// tblClmDataArr[3].
		unitPriceHandler = new YCDUnitPriceDisplayHandler(3, exchangeLinesTable);
	}

	/**
	 * 
	 * Setting Binding for Labels
	 */
	private void setBindingForLabels() {

	}

	public void setBindingForExchange(int id) {
	}

	/**
	 * This method is used to return the form id so that the behavior can read
	 * the file based on it.
	 */
	public String getFormId() {
		// The same constant is also given to the behavior's constructor.
		return FORM_ID;
	}

	/**
	 * Returns root panel
	 * 
	 * @return the root panel
	 */
	public Composite getRootPanel() {
		return pnlRoot;
	}

	public YCDExchangeOrderLinesBehavior getExchangeBehavior() {
		return myBehavior;
	}

	/**
	 * Draws the contents of this panel
	 */
	private void createRootPanel() {
		GridLayout gridLayout = new GridLayout();
		// Tell the layout to not add any margin around the Panel.
		gridLayout.horizontalSpacing = 0;
		gridLayout.marginWidth = 0;
		gridLayout.marginHeight = 0;
		gridLayout.verticalSpacing = 0;
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = true;
		gridData.verticalAlignment = GridData.FILL;
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setLayoutData(gridData);
		pnlRoot.setLayout(gridLayout);
		// The custom type tags pnlRoot as a task composite, alongside the "name" data set on each
		// widget.
		pnlRoot.setData("yrc:customType",
				"TaskComposite");
		pnlRoot.setData("name", "pnlRoot");
		createComposite();
	}

	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	public String getHelpId() {
		return null;
	}

	/**
	 * This method initializes exchangeLinesComposite
	 * 
	 */
	private void createComposite() {
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = true;
		gridData.verticalAlignment = GridData.FILL;
		GridLayout gridLayout = new GridLayout();
		gridLayout.horizontalSpacing = 0;
		// Five-pixel top and bottom margins and vertical spacing separate the link row from the
		// table container.
		gridLayout.marginHeight = 5;
		gridLayout.verticalSpacing = 5;
		gridLayout.numColumns = 1;
		gridLayout.marginWidth = 0;
		exchangeLinesComposite = new Composite(getRootPanel(), SWT.NONE);
		exchangeLinesComposite.setLayout(gridLayout);
		// GridLayout places children in creation order, so the link row is created before
		// createExchangeComposite to sit above the table.
		createLinkTextComposite();
		exchangeLinesComposite.setLayoutData(gridData);
		exchangeLinesComposite.setData("name",
				"exchangeLinesComposite");
		createExchangeComposite();

	}

	private void createTable() {
		GridData gridData1 = new GridData();
		gridData1.horizontalAlignment = GridData.FILL;
		gridData1.grabExcessHorizontalSpace = true;
		gridData1.grabExcessVerticalSpace = true;
		gridData1.horizontalSpan = 1;
		// A height hint of SWT.DEFAULT leaves the height to the layout. The parent composite sets
		// its own hint of 100.
		gridData1.heightHint = SWT.DEFAULT;
		gridData1.verticalAlignment = GridData.FILL;
		// FULL_SELECTION highlights the entire row, not just the first cell.
		exchangeLinesTable = new Table(exchangeComposite, SWT.BORDER
				| SWT.FULL_SELECTION);

		exchangeLinesTable.setHeaderVisible(true);
		exchangeLinesTable.setLayoutData(gridData1);
		exchangeLinesTable.setLinesVisible(true);
		exchangeLinesTable.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
			}
		});
		// The context menu sends the current selection array to trackingItem, which may be empty
		// if no row is selected.
		Menu menu = new Menu(exchangeLinesTable);
		MenuItem menuItem = new MenuItem(menu, SWT.NONE);
		menuItem.setText("Track this Item");
		menuItem.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent evt) {
				myBehavior.trackingItem(exchangeLinesTable
						.getSelection());
			}
		});
		exchangeLinesTable.setMenu(menu);
		// Columns must be created in the same order as the binding array. The first one has no
		// header text and a width of 50 for the image.
		TableColumn tblclmnNewColumn = new TableColumn(exchangeLinesTable,
				SWT.NONE);
		tblclmnNewColumn.setWidth(50);
		TableColumn itemColumn = new TableColumn(exchangeLinesTable, SWT.NONE);
		itemColumn.setText("Item");
		itemColumn.setWidth(200);
		itemColumn.setResizable(true);
		TableColumn quantityColumn = new TableColumn(exchangeLinesTable,
				SWT.RIGHT);
		quantityColumn.setText("Quantity");
		quantityColumn.setWidth(90);
		TableColumn unitPriceColumn = new TableColumn(exchangeLinesTable,
				SWT.RIGHT);
		unitPriceColumn.setText("Unit_Price");
		unitPriceColumn.setWidth(80);
		TableColumn statusColumn = new TableColumn(exchangeLinesTable, SWT.NONE);
		statusColumn.setText("Status");
		statusColumn.setWidth(80);
		statusColumn.setResizable(true);
		TableColumn esdColumn = new TableColumn(exchangeLinesTable, SWT.NONE);
		esdColumn.setText("ESD");
		esdColumn.setWidth(80);
		esdColumn.setResizable(true);
		TableColumn fullfillmentColumn = new TableColumn(exchangeLinesTable,
				SWT.NONE);
		fullfillmentColumn.setWidth(100);
		fullfillmentColumn.setText("Fulfillment_Option");

	}

	public void setModelForPanel() {
		// Delegates model loading to the behavior's initPage.
		myBehavior.initPage();
	}

	public YCDExchangeOrderLinesBehavior getPanelBehavior() {
		return myBehavior;
	}

	/**
	 * @param currentElement1
	 *            the currentElement to set
	 */
	public void setCurrentElement(Element currentElement1) {
		this.currentElement = currentElement1;
	}

	/**
	 * This method initializes exchangeComposite
	 * 
	 */
	private void createExchangeComposite() {
		GridLayout gridLayout1 = new GridLayout();
		gridLayout1.marginHeight = 0;
		gridLayout1.marginWidth = 1;
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = true;
		gridData.horizontalSpan = 1;
		// With FILL alignment and grabExcessVerticalSpace, the container can grow past this
		// preferred height of 100 when space allows.
		gridData.heightHint = 100;
		gridData.verticalAlignment = GridData.FILL;
		exchangeComposite = new Composite(exchangeLinesComposite, SWT.NONE);
		exchangeComposite.setLayout(gridLayout1);
		exchangeComposite.setLayoutData(gridData);
		exchangeComposite.setData("name",
				"exchangeComposite");
		// The table is created inside exchangeComposite, which must already exist at this point.
		createTable();

	}

	/**
	 * This method initializes linkTextComposite
	 * 
	 */
	private void createLinkTextComposite() {
		GridData linkTextCmpData = new GridData();
		linkTextCmpData.horizontalAlignment = GridData.FILL;
		linkTextCmpData.grabExcessHorizontalSpace = true;
		linkTextCmpData.grabExcessVerticalSpace = false;
		linkTextCmpData.verticalAlignment = GridData.FILL;
		// Pushes the text/link row 10 pixels down from the top of its container.
		linkTextCmpData.verticalIndent = 10;
		
		GridLayout glayout = new GridLayout();
		// Two columns: the text keeps its natural width at the left, and the link fills the
		// remaining width.
		glayout.numColumns = 2;
		linkTextComposite = new Composite(exchangeLinesComposite, SWT.NONE);
		linkTextComposite.setLayoutData(linkTextCmpData);
		linkTextComposite.setLayout(glayout);
		linkTextComposite.setData("name",
				"linkTextComposite");

		GridData exchangeTextData = new GridData();
		exchangeTextData.horizontalAlignment = GridData.BEGINNING;
		exchangeTextData.grabExcessVerticalSpace = false;
		exchangeTextData.verticalAlignment = GridData.FILL;

		// The text wraps and cannot be edited. Its "BoldText" custom type sets its appearance.
		exchangeText = new Text(linkTextComposite, SWT.WRAP);
		exchangeText.setEditable(false);
		exchangeText.setData("yrc:customType",
				"BoldText");
		exchangeText.setData("name", "exchangeText");
		exchangeText.setLayoutData(exchangeTextData);

		GridData viewExcLinkData = new GridData();
		viewExcLinkData.horizontalAlignment = GridData.FILL;
		viewExcLinkData.grabExcessHorizontalSpace = true;
		viewExcLinkData.grabExcessVerticalSpace = false;
		viewExcLinkData.verticalAlignment = GridData.FILL;

		viewExchangelink = new Link(linkTextComposite,  SWT.NONE);
		viewExchangelink.setText("View_Exchange_Summary");
		viewExchangelink.setData("name",
				"viewExchangelink");
		viewExchangelink.setLayoutData(viewExcLinkData);
		
		    // The fields are read at click time, so whatever values the setters last stored are
		    // what reach exchangeSummaryLink.
		    viewExchangelink.addSelectionListener(new SelectionAdapter() {
			
					public void widgetSelected(SelectionEvent e) {
						/*Opens the exchange summary for the current and
						 * return order elements when the link is clicked.*/
						myBehavior.exchangeSummaryLink(currentElement, returnOrderElement);
					}
				});
		

		
	}

	public void setCurrentReturnElement(Element returnOrderElement1) {
		returnOrderElement = returnOrderElement1;
		
	}

}
