/*
 * Builds an SWT screen that shows the price details of one customer order: overall order totals,
 * header totals with charge and tax break-ups, a table of order lines, and a price summary for the
 * selected line with its own charge and tax tables. The constructor first creates every widget,
 * then attaches a binding descriptor to each one with setData, and only then creates the behavior
 * object that receives the input XML. Binding paths read from models named OrderDetails,
 * OrderLineDetails and ChargeOverrideReasons, and some also name target paths that edits are
 * written to. Selecting a row in the order lines table makes that row the OrderLineDetails model,
 * which every line summary binding reads. Charge amounts become editable cells when the user has
 * override permission or when setCellEditors is called, and the override reason combo and confirm
 * button stay hidden until showChargeOverrideReasons runs.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.screens;

import com.pelmevel.pca.ycd.rcp.tasks.util.YCDGiftUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDOpenBoxUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDTableImageProvider;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUnitOfMeasureUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDItemUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDRelatedLineController;
import com.pelmevel.pca.ycd.rcp.util.YCDToolTipProvider;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.IYRCTableColorProvider;
import com.pelmevel.yfc.rcp.IYRCTableColumnTextProvider;
import com.pelmevel.yfc.rcp.IYRCTableImageProvider;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCComboBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;
import com.pelmevel.yfc.rcp.YRCTextBindingData;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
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

/**
 * Price Details panel for Customer Order
 * 
 */
public class YCDOrderPriceDetailsPanel extends Composite implements
		IYRCComposite {

	/**
	 * Top-level child of this composite; every other panel is created beneath it, and
	 * setCellEditors lays it out again after changing table bindings.
	 */
	private Composite pnlRoot = null;

	/**
	 * Controller for this screen, created in the constructor after all bindings are attached. The
	 * anonymous label, colour and image providers read this field each time they run, not when
	 * they are created, so they depend on it being assigned before any table is rendered.
	 */
	private YCDOrderPriceDetailsPanelBehavior myBehavior;

	/**
	 * Form identifier handed to the behavior constructor and returned by getFormId.
	 */
	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.common.screens.YCDOrderPriceDetailsPanel";

	private Composite mainComposite = null;

	/**
	 * Order lines table. Its columns are created in createTable in the same order as the ten
	 * column bindings in setBindingForOrderLinesTable, so a column index in the image provider
	 * means the same column in both places.
	 */
	protected Table tblOrderLines = null;

	private Composite pnlOrderLines = null;
	private Composite pnlPricingSummaryContainer;
	private Composite pnlPricingSummary;
	private Composite pnlLineTotalDetails;
	private Label lblExtendedPrice;
	private Text txtExtendedPrice;
	private Label lblTax;
	private Text txtTax;
	private Label lblCharge;
	private Text txtCharge;
	private Label lblDiscount;
	private Text txtDiscount;
	private Label lblLineTotal;
	private Text txtLineTotal;
	private Composite pnlChargeList;
	private Table tblChargeList;
	private Composite pnlTaxList;
	private Table tblTaxList;

	private Composite pnlHeaderDetailsContainer = null;
	private Composite pnlHeaderSummary;
	private Composite pnlHeaderTotalDetails;
	private Label lblHeaderTotalTax;
	private Text txtHeaderTotalTax;
	private Label lblHeaderTotalCharge;
	private Text txtHeaderTotalCharge;
	private Label lblHeaderTotalDiscount;
	private Text txtHeaderTotalDiscount;
	private Label lblHeaderTotal;
	private Text txtHeaderTotal;
	private Composite pnlHeaderChargeList;
	private Table tblHeaderChargeList;
	private Composite pnlHeaderTaxList;
	private Table tblHeaderTaxList;
	private Composite pnlItemImage = null;
	protected Label lblItemImage = null;
	private Composite headerLineSeperator = null;
	private Composite lineSummaryLineSeperator = null;
	private Label lblOrderNo = null;
	private Text txtOrderNo = null;
	private Composite pnlOverallOrderDetails;
	private Label lblLineSubTotal;
	private Text txtLineSubTotal;
	private Label lblOverallCharges;
	private Text txtOverallCharges;
	private Label lblOverallTaxes;
	private Text txtOverallTaxes;
	private Label lblOverallDiscounts;
	private Text txtOverallDiscounts;
	private Label lblGrandTotal;
	private Text txtGrandTotal;
	private Composite lineSeparatorReturnDetails;
	private Composite pnlOverallDetailsContainer = null;
	private Composite pnlBlankContainer = null;
	private Composite pnlOrderDetails = null;
	private Composite buttonComposite = null;
	private Button closeButton = null;
	private Label labelChargeOverrideReason = null;
	private Combo comboChargeOverrideReason = null;
	/**
	 * Created hidden with its action disabled; showChargeOverrideReasons makes it visible and
	 * enables the action together.
	 */
	private Button confirmButton = null;
	private Composite pnlOrder;
	private Composite pnlMainContainer;
	/**
	 * Set to true by the order lines image provider the first time a row yields a non-void gift
	 * image; nothing in this class sets it back to false, so it records whether any rendered row
	 * had one.
	 */
	protected boolean hasGiftFlag;
	/**
	 * Set to true by the order lines image provider the first time a row yields a non-void
	 * open-box image; like hasGiftFlag, nothing in this class resets it.
	 */
	protected boolean hasOpenBoxIndicator;

	/**
	 * Enterprise code taken from the input element; the open-box image lookup receives it for each
	 * order line row.
	 */
	private String sEnterpriseCode = "";
	/**
	 * Second label in the item image panel, under the item image; its image is set from the
	 * ProvidedServiceBig theme when it is created and it also gets a theme-only binding.
	 */
	protected Label lblServiceItemImage;

	/**
	 * Constructor
	 * 
	 * @param inputElement
	 *            Input XML
	 */
	public YCDOrderPriceDetailsPanel(Composite parent, int style,
			Element inputElement) {
		super(parent, style);
		// The widgets must exist before setBindingForComponents runs, because every binding method
		// calls setData on widget fields that stay null until initialize has built the tree.
		initialize();
		setBindingForComponents();
		// Initialize the controlling class
		myBehavior = new YCDOrderPriceDetailsPanelBehavior(this, FORM_ID,
				inputElement);

		// The open-box image provider reads this field on every call, so whatever value it holds
		// when rows are rendered is the one passed to the open-box lookup.
		sEnterpriseCode = YRCXmlUtils.getAttribute(inputElement,
				"EnterpriseCode");
	}

	/**
	 * This method initializes this
	 * 
	 */
	private void initialize() {
		// Builds the whole widget tree under pnlRoot first; FillLayout then stretches pnlRoot, the
		// only child created on this composite, over its full area.
		createRootPanel();
		setLayout(new FillLayout());
		setSize(new Point(429, 351));
	}

	/**
	 * Implementation of set focus
	 */
	public boolean setFocus() {
		return super.setFocus();
	}

	/**
	 * Sets binding for panels in the form
	 */
	private void setBindingForComponents() {

		// Set binding for the charge override panel
		setBindingForOverrideChargePanel();

		// Bind overall totals panel
		setBindingForOverallTotalsPanel();

		// Bind header summary panel
		setBindingForHeaderSummaryPanel();

		// Bind order lines table
		setBindingForOrderLinesTable();

		// Bind line summary panel
		setBindingForLineSummaryPanel();

		// Binding header and line 'Charges' and 'Taxes' tables
		setBindingForChargesTaxesTables();

	}

	/**
	 * Binds Header or Line 'charges' or 'taxes' to relevant controls
	 */
	private void setBindingForChargesTaxesTables() {

		// Binding for header 'charges' table
		setBindingForHeaderChargesPanel();

		// Binding for header 'taxes' table
		setBindingForHeaderTaxesPanel();

		// Binding for line 'charges' table
		setBindingForChargesPanel();

		// Binding for line 'taxes' table
		setBindingForTaxesPanel();
	}

	/**
	 * Sets binding for the controls that gets visible when the user chooses to
	 * override the header/line charges
	 */
	private void setBindingForOverrideChargePanel() {
		// The combo lists each CommonCode element of the ChargeOverrideReasons model, showing its
		// CodeShortDescription and keeping its CodeValue as the code, and writes the selected code
		// to the target path. For example, an entry with CodeValue R1 and CodeShortDescription
		// Price match is shown as Price match, and choosing it writes R1 to
		// Order/@ModificationReasonCode.
		YRCComboBindingData comboBindingData = new YRCComboBindingData();
		comboBindingData.setDescriptionBinding("CodeShortDescription");
		comboBindingData.setListBinding("ChargeOverrideReasons:CommonCodeList/CommonCode");
		comboBindingData.setCodeBinding("CodeValue");
		comboBindingData.setBundleDriven(true);
		comboBindingData
				.setTargetBinding("Order/@ModificationReasonCode");
		comboBindingData.setName("comboChargeOverrideReason");
		// Every binding in this class is attached this way, as widget data under a fixed key
		// string; setCellEditors later reads the table bindings back by the same key strings.
		comboChargeOverrideReason.setData("YRCComboBindingDefination",
				comboBindingData);
	}

	/**
	 * Sets binding for the overall totals panel
	 */
	private void setBindingForOverallTotalsPanel() {
		// Each overall total is a non-editable text field fed from Order/OverallTotals in the
		// OrderDetails model and formatted with the order's PriceInfo currency. None of the five
		// gets a target binding, so they only display values.
		YRCTextBindingData textBindingData = new YRCTextBindingData();
		textBindingData.setSourceBinding("OrderDetails:Order/OverallTotals/@LineSubTotal");
		textBindingData.setCurrencyXPath("OrderDetails:Order/PriceInfo/@Currency");
		textBindingData.setName("txtLineSubTotal");
		txtLineSubTotal.setData("YRCTextBindingDefination", textBindingData);

		textBindingData = new YRCTextBindingData();
		textBindingData.setSourceBinding("OrderDetails:Order/OverallTotals/@GrandCharges");
		textBindingData.setCurrencyXPath("OrderDetails:Order/PriceInfo/@Currency");
		textBindingData.setName("txtOverallCharges");
		txtOverallCharges.setData("YRCTextBindingDefination", textBindingData);

		textBindingData = new YRCTextBindingData();
		textBindingData.setSourceBinding("OrderDetails:Order/OverallTotals/@GrandTax");
		textBindingData.setCurrencyXPath("OrderDetails:Order/PriceInfo/@Currency");
		textBindingData.setName("txtOverallTaxes");
		txtOverallTaxes.setData("YRCTextBindingDefination", textBindingData);

		textBindingData = new YRCTextBindingData();
		textBindingData.setSourceBinding("OrderDetails:Order/OverallTotals/@GrandDiscount");
		textBindingData.setCurrencyXPath("OrderDetails:Order/PriceInfo/@Currency");
		textBindingData.setName("txtOverallDiscounts");
		txtOverallDiscounts.setData("YRCTextBindingDefination", textBindingData);

		textBindingData = new YRCTextBindingData();
		textBindingData.setSourceBinding("OrderDetails:Order/OverallTotals/@GrandTotal");
		textBindingData.setCurrencyXPath("OrderDetails:Order/PriceInfo/@Currency");
		textBindingData.setName("txtGrandTotal");
		txtGrandTotal.setData("YRCTextBindingDefination", textBindingData);

	}

	/**
	 * Sets binding for Header Summary panel
	 */
	private void setBindingForHeaderSummaryPanel() {
		// The order number is an identifier, not an amount, so it is bound without a currency
		// path.
		YRCTextBindingData textBindingData = new YRCTextBindingData();
		textBindingData.setSourceBinding("OrderDetails:Order/@OrderNo");
		textBindingData.setName("txtOrderNo");
		txtOrderNo.setData("YRCTextBindingDefination", textBindingData);

		textBindingData = new YRCTextBindingData();
		// Header tax, charges and discount carry a target binding back to Order/OverallTotals
		// besides their source, while the header total further down has a source only.
		textBindingData.setSourceBinding("OrderDetails:Order/OverallTotals/@HdrTax");
		textBindingData.setTargetBinding("Order/OverallTotals/@HdrTax");
		textBindingData.setCurrencyXPath("OrderDetails:Order/PriceInfo/@Currency");
		textBindingData.setName("txtTotalTax");
		txtHeaderTotalTax.setData("YRCTextBindingDefination", textBindingData);

		textBindingData = new YRCTextBindingData();
		textBindingData.setSourceBinding("OrderDetails:Order/OverallTotals/@HdrCharges");
		textBindingData.setTargetBinding("Order/OverallTotals/@HdrCharges");
		textBindingData.setCurrencyXPath("OrderDetails:Order/PriceInfo/@Currency");
		textBindingData.setName("txtTotalCharge");
		txtHeaderTotalCharge.setData("YRCTextBindingDefination",
				textBindingData);

		textBindingData = new YRCTextBindingData();
		textBindingData.setSourceBinding("OrderDetails:Order/OverallTotals/@HdrDiscount");
		textBindingData.setTargetBinding("Order/OverallTotals/@HdrDiscount");
		textBindingData.setCurrencyXPath("OrderDetails:Order/PriceInfo/@Currency");
		textBindingData.setName("txtHeaderTotalDiscount");
		txtHeaderTotalDiscount.setData("YRCTextBindingDefination",
				textBindingData);

		textBindingData = new YRCTextBindingData();
		textBindingData.setSourceBinding("OrderDetails:Order/OverallTotals/@HdrTotal");
		textBindingData.setCurrencyXPath("OrderDetails:Order/PriceInfo/@Currency");
		textBindingData.setName("txtTotal");
		txtHeaderTotal.setData("YRCTextBindingDefination", textBindingData);

	}

	/**
	 * Sets binding for header charges table
	 */
	private void setBindingForHeaderChargesPanel() {

		// Two column bindings, matching the two TableColumns made in createTblHeaderChargeList:
		// index 0 is the charge name and index 1 the charge amount.
		YRCTableBindingData tblChargeListBindingData = new YRCTableBindingData();
		YRCTblClmBindingData[] columnsTblChargeListBindingData = new YRCTblClmBindingData[2];

		/**
		 * Charge Name
		 */
		columnsTblChargeListBindingData[0] = new YRCTblClmBindingData();
		// This column has no attribute binding; its text comes only from the behavior's
		// getChargeDescription for the row's charge element.
		columnsTblChargeListBindingData[0].setName("clmHeaderChargeName");
		columnsTblChargeListBindingData[0]
				.setLabelProvider(new IYRCTableColumnTextProvider() {
					public String getColumnText(Element lineChargeElement) {
						return myBehavior
								.getChargeDescription(lineChargeElement);
					}
				});

		/**
		 * Charge Amount
		 */
		columnsTblChargeListBindingData[1] = new YRCTblClmBindingData();
		// The amount is read from the row's ChargeAmount and, when edited, written to
		// HeaderCharge/@ChargeAmount beneath the table's target binding set further down.
		columnsTblChargeListBindingData[1]
				.setAttributeBinding("@ChargeAmount");
		columnsTblChargeListBindingData[1].setName("clmHeaderChargeAmount");
		columnsTblChargeListBindingData[1].setCurrencyXPath("OrderDetails:Order/PriceInfo/@Currency");
		columnsTblChargeListBindingData[1].setCurrencyXPathRepeating(false);
		columnsTblChargeListBindingData[1]
				.setTargetAttributeBinding("/HeaderCharge/@ChargeAmount");
		columnsTblChargeListBindingData[1].setSortReqd(true);

		// Default colouring: the amount of a row the behavior's isDiscount reports as a discount
		// uses the RedText theme; other rows, and the name column of every row, get null and keep
		// the default colour.
		tblChargeListBindingData.setColorProvider(new IYRCTableColorProvider() {
			public String getColorTheme(Object element, int columnIndex) {
				if (columnIndex == 1) {
					if (myBehavior.isDiscount((Element) element))
						return "RedText";
					else
						return null;
				}
				return null;
			}
		});

		// Checked through a static method, which works here even though myBehavior is not created
		// until after all bindings are set.
		boolean hasPermission = YCDOrderPriceDetailsPanelBehavior
				.hasPermissionToOverrideCharge();

		if (hasPermission) {
			// One entry per column: null leaves the name column read-only and the amount column
			// gets a text box editor, so a permitted user can retype a header charge amount.
			String[] editors = new String[] { null,
					"YRCTextBoxCellEditor" };
			tblChargeListBindingData.setCellModifierRequired(true);
			tblChargeListBindingData.setKeyNavigationRequired(true);
			tblChargeListBindingData.setCellTypes(editors);

			IYRCTableColorProvider colorProvider = new IYRCTableColorProvider() {
				public String getColorTheme(Object element, int columnIndex) {
					if (columnIndex == 1)
						return "TableCellBackgroundForeground";
					else
						return null;
				}
			};

			// Set after the discount provider above, so with permission the amount column uses the
			// editable-cell theme instead of red text for discounts.
			tblChargeListBindingData.setColorProvider(colorProvider);
			// The TableRowHeight10 custom type is applied only when the cells are editable.
			tblHeaderChargeList.setData("yrc:customType",
					"TableRowHeight10");

		}

		// Rows are the HeaderCharge elements of the OrderDetails model; edited charges go to
		// Order/HeaderCharges in the HeaderChargeDetails model, and rows sort by their ChargeName
		// attribute even though the name column shows a description.
		tblChargeListBindingData.setSourceBinding("OrderDetails:Order/HeaderCharges/HeaderCharge");
		tblChargeListBindingData.setTargetBinding("HeaderChargeDetails:Order/HeaderCharges");
		tblChargeListBindingData.setName("tblHeaderChargeList");
		tblChargeListBindingData.setSortRequired(true);
		tblChargeListBindingData.setTblClmBindings(columnsTblChargeListBindingData);
		tblChargeListBindingData.setSortAttributeBinding("ChargeName");
		tblHeaderChargeList.setData("YRCTableBindingDefination",
				tblChargeListBindingData);

	}

	/**
	 * Sets binding for header taxes table
	 */
	private void setBindingForHeaderTaxesPanel() {

		// Unlike the charge tables, no override permission check is made here, so this table
		// starts read-only and only setCellEditors gives it an editor.
		YRCTableBindingData tblTaxListBindingData = new YRCTableBindingData();
		YRCTblClmBindingData[] columnsTblTaxListBindingData = new YRCTblClmBindingData[2];

		/**
		 * Tax Name
		 */
		columnsTblTaxListBindingData[0] = new YRCTblClmBindingData();
		columnsTblTaxListBindingData[0].setAttributeBinding("@TaxName");
		columnsTblTaxListBindingData[0].setName("clmHeaderTaxName");
		columnsTblTaxListBindingData[0].setSortReqd(true);
		// The column is bound to @TaxName, but the visible text is what the behavior's
		// getTaxDescription returns for that TaxName value; a row with TaxName X shows the
		// description returned for X.
		columnsTblTaxListBindingData[0]
				.setLabelProvider(new IYRCTableColumnTextProvider() {
					public String getColumnText(Element lineTaxElement) {
						return myBehavior
								.getTaxDescription(lineTaxElement.getAttribute("TaxName"));
					}
				});

		/**
		 * Tax Amount
		 */
		columnsTblTaxListBindingData[1] = new YRCTblClmBindingData();
		columnsTblTaxListBindingData[1].setAttributeBinding("@Tax");
		columnsTblTaxListBindingData[1].setName("clmHeaderTaxAmount");
		columnsTblTaxListBindingData[1].setCurrencyXPath("OrderDetails:Order/PriceInfo/@Currency");
		columnsTblTaxListBindingData[1].setCurrencyXPathRepeating(false);
		columnsTblTaxListBindingData[1].setSortReqd(true);

		tblTaxListBindingData.setSourceBinding("OrderDetails:Order/HeaderTaxes/HeaderTax");
		tblTaxListBindingData.setName("tblHeaderTaxList");
		tblTaxListBindingData.setSortRequired(true);
		tblTaxListBindingData.setTblClmBindings(columnsTblTaxListBindingData);
		tblTaxListBindingData.setSortAttributeBinding("TaxName");
		tblHeaderTaxList.setData("YRCTableBindingDefination",
				tblTaxListBindingData);
	}

	/**
	 * Set Binding for Order Lines Table
	 */
	private void setBindingForOrderLinesTable() {

		YRCTableBindingData tblOrderLinesBindingData = new YRCTableBindingData();
		// Ten column bindings, one per TableColumn created in createTable and in the same order;
		// the image provider below relies on indexes 0, 1 and 2 being the gift, open-box and item
		// columns.
		YRCTblClmBindingData[] columnsTblBindingData = new YRCTblClmBindingData[10];

		/*
		 * Gift item column
		 */
		columnsTblBindingData[0] = new YRCTblClmBindingData();
		// The gift and open-box columns ignore text and show only the image chosen by the image
		// provider.
		columnsTblBindingData[0].setAttributeBinding("GiftFlag");
		columnsTblBindingData[0].setIgnoreText(true);
		columnsTblBindingData[0].setName("clmGiftItemImage");

		/*
		 * Open Box Column
		 */
		columnsTblBindingData[1] = new YRCTblClmBindingData();
		columnsTblBindingData[1].setAttributeBinding("Item/@OpenBox");
		columnsTblBindingData[1].setIgnoreText(true);
		columnsTblBindingData[1].setName("clmOpenBox");
		columnsTblBindingData[1].setSortReqd(false);

		/**
		 * Item column
		 */
		columnsTblBindingData[2] = new YRCTblClmBindingData();
		columnsTblBindingData[2]
				.setAttributeBinding("Item/@ItemShortDesc;Item/@ItemID");
		// The attribute binding names both short description and item ID, but the visible text
		// comes from the label provider and sorting uses Item/@ItemID alone.
		columnsTblBindingData[2].setColumnBinding("Item");
		columnsTblBindingData[2].setName("tblClmItem");
		columnsTblBindingData[2].setSortReqd(true);
		columnsTblBindingData[2].setSortBinding("Item/@ItemID");
		columnsTblBindingData[2]
				.setLabelProvider(new IYRCTableColumnTextProvider() {
					public String getColumnText(Element element) {
						return YCDItemUtils.getItemDisplay(element, "DISPLAY");
					}
				});

		/**
		 * Quantity column
		 */
		columnsTblBindingData[3] = new YRCTblClmBindingData();
		columnsTblBindingData[3].setColumnBinding("Quantity");
		columnsTblBindingData[3].setName("tblClmQuantity");
		columnsTblBindingData[3].setSortReqd(true);
		// Quantity text is built from the row together with the behavior's getItemUOMMasterList
		// model, which is fetched again on each call.
		columnsTblBindingData[3]
				.setLabelProvider(new IYRCTableColumnTextProvider() {
					public String getColumnText(Element element) {
						return YCDUnitOfMeasureUtils.getQuantityUom(element,
								myBehavior.getModel("getItemUOMMasterList"));
					}
				});

		/**
		 * Unit Price column
		 */
		columnsTblBindingData[4] = new YRCTblClmBindingData();
		// This and the following four amount columns all read from the row's LineOverallTotals and
		// format with the currency of the whole order, not of the line.
		columnsTblBindingData[4].setAttributeBinding("LineOverallTotals/@UnitPrice");
		columnsTblBindingData[4].setColumnBinding("Unit_Price");
		columnsTblBindingData[4].setCurrencyXPath("OrderDetails:Order/PriceInfo/@Currency");
		columnsTblBindingData[4].setCurrencyXPathRepeating(false);
		columnsTblBindingData[4].setName("tblClmUnitPrice");
		columnsTblBindingData[4].setSortReqd(true);

		/**
		 * Extended Price column
		 */
		columnsTblBindingData[5] = new YRCTblClmBindingData();
		columnsTblBindingData[5].setAttributeBinding("LineOverallTotals/@ExtendedPrice");
		columnsTblBindingData[5].setColumnBinding("Total_Price");
		columnsTblBindingData[5].setCurrencyXPath("OrderDetails:Order/PriceInfo/@Currency");
		columnsTblBindingData[5].setCurrencyXPathRepeating(false);
		columnsTblBindingData[5].setName("tblClmExtendedPrice");
		columnsTblBindingData[5].setSortReqd(true);

		/**
		 * Charges column
		 */
		columnsTblBindingData[6] = new YRCTblClmBindingData();
		columnsTblBindingData[6]
				.setAttributeBinding("LineOverallTotals/@Charges");
		columnsTblBindingData[6].setColumnBinding("Total_Charges");
		columnsTblBindingData[6].setCurrencyXPath("OrderDetails:Order/PriceInfo/@Currency");
		columnsTblBindingData[6].setCurrencyXPathRepeating(false);
		columnsTblBindingData[6].setName("tblClmExtendedPrice");
		columnsTblBindingData[6].setSortReqd(true);

		/**
		 * Discount column
		 */
		columnsTblBindingData[7] = new YRCTblClmBindingData();
		columnsTblBindingData[7]
				.setAttributeBinding("LineOverallTotals/@Discount");
		columnsTblBindingData[7].setColumnBinding("Total_Discount");
		columnsTblBindingData[7].setCurrencyXPath("OrderDetails:Order/PriceInfo/@Currency");
		columnsTblBindingData[7].setCurrencyXPathRepeating(false);
		columnsTblBindingData[7].setName("tblClmDiscounts");
		columnsTblBindingData[7].setSortReqd(true);

		/**
		 * Taxes column
		 */
		columnsTblBindingData[8] = new YRCTblClmBindingData();
		columnsTblBindingData[8].setAttributeBinding("LineOverallTotals/@Tax");
		columnsTblBindingData[8].setColumnBinding("Total_Taxes");
		columnsTblBindingData[8].setCurrencyXPath("OrderDetails:Order/PriceInfo/@Currency");
		columnsTblBindingData[8].setCurrencyXPathRepeating(false);
		columnsTblBindingData[8].setName("tblClmTaxes");
		columnsTblBindingData[8].setSortReqd(true);

		/**
		 * Line total column
		 */
		columnsTblBindingData[9] = new YRCTblClmBindingData();
		columnsTblBindingData[9]
				.setAttributeBinding("LineOverallTotals/@LineTotal");
		columnsTblBindingData[9].setColumnBinding("Line_Total");
		columnsTblBindingData[9].setCurrencyXPath("OrderDetails:Order/PriceInfo/@Currency");
		columnsTblBindingData[9].setCurrencyXPathRepeating(false);
		columnsTblBindingData[9].setName("tblClmLineTotal");
		columnsTblBindingData[9].setSortReqd(true);

		// Called per row and column. Index 0 returns the gift image theme and sets hasGiftFlag
		// when that theme is not void; index 1 does the same for the open-box theme and
		// hasOpenBoxIndicator; index 2 returns a related-line icon only when
		// YCDRelatedLineController reports the row as related. Every other case returns null, so
		// an unrelated row has no icon beside its item and columns 3 to 9 never get one.
		tblOrderLinesBindingData
				.setImageProvider(new IYRCTableImageProvider() {
					public String getImageThemeForColumn(Object element,
							int columnIndex) {

						// For gift item column
						if (0 == columnIndex) {
							String giftFlag = YCDGiftUtils
									.getGiftFlagIndicatorImage((Element) element);
							if (!YRCPlatformUI.isVoid(giftFlag))
								hasGiftFlag = true;
							return giftFlag;
						}
						// For open box column
						else if (1 == columnIndex) {
							// Uses the enterprise code captured in the constructor, whereas the
							// related-line branch below asks the behavior for its enterprise code.
							String str = YCDOpenBoxUtils
									.getImageThemeforOrderLine(
											(Element) element, sEnterpriseCode);
							if (!YRCPlatformUI.isVoid(str))
								hasOpenBoxIndicator = true;
							return str;
						}

						// For related lines
						else if ((2 == columnIndex)
								&& (YCDRelatedLineController
										.isRelatedLine((Element) element))) {
							return (YCDRelatedLineController
									.getThemeForRelatedIcon((Element) element,
											myBehavior.getEnterpriseCode()));
						}
						return null;
					}

				});

		tblOrderLinesBindingData.setTooltipTextProvider(new YCDToolTipProvider());

		tblOrderLinesBindingData.setKeyNavigationRequired(true);
		tblOrderLinesBindingData.setSortRequired(true);
		tblOrderLinesBindingData.setDefaultSort(false);
		// Only OrderLine elements whose ItemGroupCode is not DS become rows. Under XPath 1.0 rules
		// the != test is false for a line with no ItemGroupCode attribute at all, so such a line
		// is left out as well; a line with ItemGroupCode PROD is shown.
		tblOrderLinesBindingData.setSourceBinding("OrderDetails:Order/OrderLines/OrderLine[@ItemGroupCode!='DS']");
		tblOrderLinesBindingData.setName("tblOrderLines");
		tblOrderLinesBindingData.setTblClmBindings(columnsTblBindingData);
		tblOrderLines.setData("YRCTableBindingDefination",
				tblOrderLinesBindingData);

	}

	/**
	 * Set binding for Line summary panel
	 */
	private void setBindingForLineSummaryPanel() {

		/**
		 * Item Image
		 */
		YRCLabelBindingData labelBindingData = new YRCLabelBindingData();
		// The big item image follows Item/@ItemID of the OrderLineDetails model, which the order
		// lines selection listener replaces, so the image changes with the selected row.
		labelBindingData.setSourceBinding("OrderLineDetails:OrderLine/Item/@ItemID");
		labelBindingData.setName("lblItemImage");
		lblItemImage.setData("YRCLabelBindingDefinition", labelBindingData);

		// Set the item image for the selected order line
		YCDTableImageProvider.handleLabelBindings(lblItemImage, "IMAGE_BIG",
				180);
		
		
		/**
		 * Service Item Image (Component)
		 */
		labelBindingData = new YRCLabelBindingData();
		// This binding has a theme name and no source path, so the service image does not depend
		// on which line is selected.
		labelBindingData.setThemeName("ProvidedServiceBig");
		labelBindingData.setName("lblItemImage");
		lblServiceItemImage.setData("YRCLabelBindingDefinition", labelBindingData);

		/**
		 * Extended Price
		 */
		YRCTextBindingData textBindingData = new YRCTextBindingData();
		// The five line totals read LineOverallTotals of the selected line from OrderLineDetails
		// but take the currency from the order in OrderDetails.
		textBindingData.setSourceBinding("OrderLineDetails:OrderLine/LineOverallTotals/@ExtendedPrice");
		textBindingData.setCurrencyXPath("OrderDetails:Order/PriceInfo/@Currency");
		textBindingData.setName("txtExtendedPrice");
		txtExtendedPrice.setData("YRCTextBindingDefination", textBindingData);

		/**
		 * Tax
		 */
		textBindingData = new YRCTextBindingData();
		textBindingData.setSourceBinding("OrderLineDetails:OrderLine/LineOverallTotals/@Tax");
		textBindingData.setCurrencyXPath("OrderDetails:Order/PriceInfo/@Currency");
		textBindingData.setName("txtTax");
		txtTax.setData("YRCTextBindingDefination", textBindingData);

		/**
		 * Charge
		 */
		textBindingData = new YRCTextBindingData();
		textBindingData.setSourceBinding("OrderLineDetails:OrderLine/LineOverallTotals/@Charges");
		textBindingData.setCurrencyXPath("OrderDetails:Order/PriceInfo/@Currency");
		textBindingData.setName("txtCharge");
		txtCharge.setData("YRCTextBindingDefination", textBindingData);

		/**
		 * Discount
		 */
		textBindingData = new YRCTextBindingData();
		textBindingData.setSourceBinding("OrderLineDetails:OrderLine/LineOverallTotals/@Discount");
		textBindingData.setCurrencyXPath("OrderDetails:Order/PriceInfo/@Currency");
		textBindingData.setName("txtDiscount");
		txtDiscount.setData("YRCTextBindingDefination", textBindingData);

		/**
		 * LineTotal
		 */
		textBindingData = new YRCTextBindingData();
		textBindingData.setSourceBinding("OrderLineDetails:OrderLine/LineOverallTotals/@LineTotal");
		textBindingData.setCurrencyXPath("OrderDetails:Order/PriceInfo/@Currency");
		textBindingData.setName("txtLineTotal");
		txtLineTotal.setData("YRCTextBindingDefination", textBindingData);
	}

	/**
	 * Bindings for Charges table
	 */
	private void setBindingForChargesPanel() {
		// Mirrors the header charges binding for the selected line: same two columns, colour rules
		// and permission check, but rows are the LineCharge elements of the OrderLineDetails model
		// and edits go to OrderLine/LineCharges in the LineChargeDetails model.
		YRCTableBindingData tblChargeListBindingData = new YRCTableBindingData();
		YRCTblClmBindingData[] columnsTblChargeListBindingData = new YRCTblClmBindingData[2];

		/**
		 * Charge Name
		 */
		columnsTblChargeListBindingData[0] = new YRCTblClmBindingData();
		columnsTblChargeListBindingData[0].setName("clmChargeName");
		columnsTblChargeListBindingData[0]
				.setLabelProvider(new IYRCTableColumnTextProvider() {
					public String getColumnText(Element lineChargeElement) {
						return myBehavior
								.getChargeDescription(lineChargeElement);
					}
				});

		/**
		 * Charge Amount
		 */
		columnsTblChargeListBindingData[1] = new YRCTblClmBindingData();
		columnsTblChargeListBindingData[1]
				.setAttributeBinding("@ChargeAmount");
		columnsTblChargeListBindingData[1].setName("clmChargeAmount");
		// An edited amount is written to LineCharge/@ChargeAmount beneath the table's target
		// binding.
		columnsTblChargeListBindingData[1].setTargetAttributeBinding("/LineCharge/@ChargeAmount");
		columnsTblChargeListBindingData[1].setCurrencyXPath("OrderDetails:Order/PriceInfo/@Currency");
		columnsTblChargeListBindingData[1].setCurrencyXPathRepeating(false);
		columnsTblChargeListBindingData[1].setSortReqd(true);

		tblChargeListBindingData.setColorProvider(new IYRCTableColorProvider() {
			public String getColorTheme(Object element, int columnIndex) {
				if (columnIndex == 1) {
					if (myBehavior.isDiscount((Element) element))
						return "RedText";
					else
						return null;
				}
				return null;
			}
		});

		boolean hasPermission = YCDOrderPriceDetailsPanelBehavior
				.hasPermissionToOverrideCharge();

		// With permission, the editable-cell colour provider is set in place of the discount
		// provider and the amount column gets a text box editor, exactly as in the header charges
		// table.
		if (hasPermission) {

			IYRCTableColorProvider colorProvider = new IYRCTableColorProvider() {
				public String getColorTheme(Object element, int columnIndex) {
					if (columnIndex == 1)
						return "TableCellBackgroundForeground";
					else
						return null;
				}
			};

			tblChargeListBindingData.setColorProvider(colorProvider);

			String[] editors = new String[] { null,
					"YRCTextBoxCellEditor" };
			tblChargeListBindingData.setCellModifierRequired(true);
			tblChargeListBindingData.setKeyNavigationRequired(true);
			tblChargeListBindingData.setCellTypes(editors);
			tblChargeList.setData("yrc:customType",
					"TableRowHeight10");

		}

		// Because the source is the OrderLineDetails model, this table's rows change every time a
		// different order line is selected.
		tblChargeListBindingData.setSourceBinding("OrderLineDetails:OrderLine/LineCharges/LineCharge");
		tblChargeListBindingData.setTargetBinding("LineChargeDetails:OrderLine/LineCharges");
		tblChargeListBindingData.setName("tblChargeList");
		tblChargeListBindingData.setSortRequired(true);
		tblChargeListBindingData.setTblClmBindings(columnsTblChargeListBindingData);
		tblChargeListBindingData.setSortAttributeBinding("ChargeName");
		tblChargeList.setData("YRCTableBindingDefination",
				tblChargeListBindingData);

	}

	/**
	 * Bindings for taxes table
	 */
	private void setBindingForTaxesPanel() {
		// Binds the selected line's LineTax rows with the same two-column layout and description
		// lookup as the header taxes table.
		YRCTableBindingData tblTaxListBindingData = new YRCTableBindingData();
		YRCTblClmBindingData[] columnsTblTaxListBindingData = new YRCTblClmBindingData[2];

		/**
		 * Name
		 */
		columnsTblTaxListBindingData[0] = new YRCTblClmBindingData();
		columnsTblTaxListBindingData[0].setAttributeBinding("@TaxName");
		columnsTblTaxListBindingData[0].setName("clmTaxName");
		columnsTblTaxListBindingData[0].setSortReqd(true);
		columnsTblTaxListBindingData[0]
				.setLabelProvider(new IYRCTableColumnTextProvider() {
					public String getColumnText(Element lineTaxElement) {
						return myBehavior
								.getTaxDescription(lineTaxElement.getAttribute("TaxName"));
					}
				});

		/**
		 * Amount
		 */
		columnsTblTaxListBindingData[1] = new YRCTblClmBindingData();
		columnsTblTaxListBindingData[1].setAttributeBinding("@Tax");
		columnsTblTaxListBindingData[1].setName("clmTaxAmount");
		columnsTblTaxListBindingData[1].setCurrencyXPath("OrderDetails:Order/PriceInfo/@Currency");
		columnsTblTaxListBindingData[1].setCurrencyXPathRepeating(false);
		columnsTblTaxListBindingData[1].setSortReqd(true);

		// Rows come from the selected line in OrderLineDetails and sort by their TaxName
		// attribute.
		tblTaxListBindingData.setSourceBinding("OrderLineDetails:OrderLine/LineTaxes/LineTax");
		tblTaxListBindingData.setName("tblTaxList");
		tblTaxListBindingData.setSortRequired(true);
		tblTaxListBindingData.setTblClmBindings(columnsTblTaxListBindingData);
		tblTaxListBindingData.setSortAttributeBinding("TaxName");
		tblTaxList
				.setData("YRCTableBindingDefination", tblTaxListBindingData);

		/**
		 * Close Button
		 */
		YRCButtonBindingData buttonBindindingData = new YRCButtonBindingData();
		// The close and confirm buttons are bound here too, each to an action id with action
		// handling enabled, so this method also decides which action each button triggers.
		buttonBindindingData
				.setActionId("com.pelmevel.pca.ycd.rcp.tasks.common.actions.YCDOrderPriceDetailsCloseAction");
		buttonBindindingData.setActionHandlerEnabled(true);
		buttonBindindingData.setName("closeButton");
		closeButton.setData("YRCButtonBindingDefination", buttonBindindingData);

		/**
		 * Confirm Button
		 */
		buttonBindindingData = new YRCButtonBindingData();
		// The confirm action stays disabled from createButtonComposite until
		// showChargeOverrideReasons enables it.
		buttonBindindingData
				.setActionId("com.pelmevel.pca.ycd.rcp.tasks.common.actions.YCDOrderPriceDetailsConfirmAction");
		buttonBindindingData.setActionHandlerEnabled(true);
		buttonBindindingData.setName("confirmButton");
		confirmButton.setData("YRCButtonBindingDefination", buttonBindindingData);

	}

	/**
	 * Returns the Form Id IyrcComposite overrided method
	 * 
	 */
	public String getFormId() {
		return FORM_ID;
	}

	/**
	 * This method returns the root panel
	 * 
	 */
	public Composite getRootPanel() {
		// Child widgets are created under this panel, and createMainComposite reads it through
		// this getter, so createRootPanel must assign it before building anything else.
		return pnlRoot;
	}

	private void createRootPanel() {
		// Zero margins let pnlRoot fill this composite edge to edge before createMainComposite
		// builds the rest of the tree inside it.
		GridLayout gridLayout = new GridLayout();
		gridLayout.marginHeight = 0;
		gridLayout.marginWidth = 0;
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setLayout(gridLayout);
		pnlRoot.setData("yrc:customType", "TaskComposite");
		pnlRoot.setData("name", "pnlRoot");
		createMainComposite();
	}

	public IYRCPanelHolder getPanelHolder() {
		// Returns null, so any caller of this screen gets no panel holder.
		return null;
	}

	/**
	 * This method returns the help Id
	 */
	public String getHelpId() {
		return "ycdRCP0906";
	}

	/**
	 * This method creates mainComposite
	 * 
	 */
	private void createMainComposite() {
		// Single-column grid with no spacing or margins: children stack in creation order, so the
		// call order below fixes the vertical order of the order number row, the totals row, the
		// order lines table, the line price summary and the buttons.
		GridLayout gridLayout1 = new GridLayout();
		gridLayout1.horizontalSpacing = 0;
		gridLayout1.marginWidth = 0;
		gridLayout1.marginHeight = 0;
		gridLayout1.verticalSpacing = 0;
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = true;
		gridData.verticalAlignment = GridData.FILL;
		mainComposite = new Composite(getRootPanel(), SWT.NONE);
		mainComposite.setLayoutData(gridData);
		mainComposite.setLayout(gridLayout1);
		mainComposite.setData("name", "mainComposite");
		mainComposite.setData("yrc:customType", "TaskComposite");
		createPnlOrder();
		createPnlMainContainer();
		createPnlOrderLines();
		createPnlLinePriceSummary();
		createButtonComposite();
	}

	/**
	 * This method initializes pnlMainContainer
	 * 
	 */
	private void createPnlMainContainer() {
		GridLayout gridLayout1 = new GridLayout();
		gridLayout1.horizontalSpacing = 1;
		gridLayout1.verticalSpacing = 1;
		gridLayout1.marginWidth = 0;
		gridLayout1.marginHeight = 0;
		gridLayout1.verticalSpacing = 0;
		// Two columns, with overall totals created first so it sits on the left and header details
		// on the right.
		gridLayout1.numColumns = 2;
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = false;
		gridData.verticalAlignment = GridData.FILL;
		pnlMainContainer = new Composite(mainComposite, SWT.NONE);
		pnlMainContainer.setLayoutData(gridData);
		pnlMainContainer.setLayout(gridLayout1);
		pnlMainContainer.setData("name", "pnlMainContainer");
		pnlMainContainer.setData("yrc:customType", "TaskComposite");
		createPnlOverallTotal();
		createPnlHeaderDetailsContainer();

	}

	/**
	 * This method initializes pnlOrder
	 * 
	 */
	private void createPnlOrder() {
		GridData gridData15 = new GridData();
		gridData15.horizontalAlignment = GridData.FILL;
		gridData15.grabExcessHorizontalSpace = true;
		gridData15.grabExcessVerticalSpace = false;
		gridData15.verticalAlignment = GridData.FILL;
		GridLayout gridLayout10 = new GridLayout();
		gridLayout10.horizontalSpacing = 0;
		gridLayout10.marginWidth = 0;
		gridLayout10.marginHeight = 0;
		// Two columns: the order number panel is created first and so sits left of the override
		// reason panel.
		gridLayout10.numColumns = 2;
		gridLayout10.verticalSpacing = 0;
		pnlOrder = new Composite(mainComposite, SWT.NONE);
		pnlOrder.setLayoutData(gridData15);
		pnlOrder.setLayout(gridLayout10);
		pnlOrder.setData("name", "pnlOrder");
		pnlOrder.setData("yrc:customType", "TaskComposite");
		// The order number row is the only section of this screen given a panel border through
		// YCDScreenPanelUtils.
		YCDScreenPanelUtils.addPanelBorder(pnlOrder);
		createComposite6();
		createComposite5();
	}

	/**
	 * This method initializes pnlOverallOrderDetails
	 * 
	 */
	private void createComposite4() {
		// Builds the overall totals grid. Children fill two columns in creation order, so each
		// label pairs with the value field created right after it; labels get a two-pixel indent
		// and values are placed at the end of their cell.
		GridData gridData20 = new GridData();
		gridData20.horizontalIndent = 2;
		gridData20.verticalAlignment = GridData.END;
		gridData20.horizontalAlignment = GridData.CENTER;
		GridData gridData25 = new GridData();
		gridData25.horizontalIndent = 2;
		GridData gridData24 = new GridData();
		gridData24.horizontalIndent = 2;
		GridData gridData23 = new GridData();
		gridData23.horizontalIndent = 2;
		GridData gridData22 = new GridData();
		gridData22.horizontalIndent = 2;
		GridData gridData21 = new GridData();
		gridData21.horizontalIndent = 2;
		GridData gridData14 = new GridData();
		gridData14.horizontalAlignment = GridData.END;
		gridData14.verticalAlignment = GridData.CENTER;
		GridData gridData13 = new GridData();
		gridData13.horizontalAlignment = GridData.END;
		gridData13.verticalAlignment = GridData.CENTER;
		GridData gridData12 = new GridData();
		gridData12.horizontalAlignment = GridData.END;
		gridData12.verticalAlignment = GridData.CENTER;
		GridData gridData11 = new GridData();
		gridData11.horizontalAlignment = GridData.END;
		gridData11.verticalAlignment = GridData.CENTER;
		GridData gridData10 = new GridData();
		gridData10.horizontalAlignment = GridData.END;
		gridData10.verticalAlignment = GridData.CENTER;
		GridLayout gridLayout2 = new GridLayout();
		gridLayout2.numColumns = 2;
		gridLayout2.marginHeight = 1;
		gridLayout2.makeColumnsEqualWidth = false;
		gridLayout2.marginWidth = 1;
		GridData gridData4 = new GridData();
		gridData4.horizontalAlignment = GridData.FILL;
		gridData4.grabExcessHorizontalSpace = true;
		gridData4.grabExcessVerticalSpace = true;
		gridData4.horizontalIndent = 0;
		gridData4.verticalAlignment = GridData.FILL;
		pnlOverallOrderDetails = new Composite(pnlOverallDetailsContainer,
				SWT.NONE);
		pnlOverallOrderDetails.setLayoutData(gridData4);
		pnlOverallOrderDetails.setLayout(gridLayout2);
		pnlOverallOrderDetails.setData("name", "pnlOverallOrderDetails");
		// Rows follow creation order: line subtotal, charges, taxes and discount take rows one to
		// four, the separator row five and the grand total row six.
		lblLineSubTotal = new Label(pnlOverallOrderDetails, SWT.NONE);
		lblLineSubTotal.setText("Line_Sub_Total");
		lblLineSubTotal.setLayoutData(gridData21);
		lblLineSubTotal.setData("name", "lblLineSubTotal");
		txtLineSubTotal = new Text(pnlOverallOrderDetails, SWT.NONE);
		txtLineSubTotal.setEditable(false);
		txtLineSubTotal.setLayoutData(gridData10);
		lblOverallCharges = new Label(pnlOverallOrderDetails, SWT.NONE);
		lblOverallCharges.setText("Grand_Charges");
		lblOverallCharges.setLayoutData(gridData22);
		lblOverallCharges.setData("name", "lblOverallCharges");
		txtOverallCharges = new Text(pnlOverallOrderDetails, SWT.NONE);
		txtOverallCharges.setEditable(false);
		txtOverallCharges.setLayoutData(gridData11);
		lblOverallTaxes = new Label(pnlOverallOrderDetails, SWT.NONE);
		lblOverallTaxes.setText("Grand_Taxes");
		lblOverallTaxes.setLayoutData(gridData23);
		lblOverallTaxes.setData("name", "lblOverallTaxes");
		txtOverallTaxes = new Text(pnlOverallOrderDetails, SWT.NONE);
		txtOverallTaxes.setEditable(false);
		txtOverallTaxes.setLayoutData(gridData12);
		lblOverallDiscounts = new Label(pnlOverallOrderDetails, SWT.NONE);
		lblOverallDiscounts.setText("Grand_Discount");
		lblOverallDiscounts.setLayoutData(gridData24);
		lblOverallDiscounts.setData("name", "lblOverallDiscounts");
		txtOverallDiscounts = new Text(pnlOverallOrderDetails, SWT.NONE);
		txtOverallDiscounts.setEditable(false);
		txtOverallDiscounts.setLayoutData(gridData13);
		// Created between discount and grand total, so the separator takes a full-width row there;
		// moving this call moves the separator.
		createComposite11();
		lblGrandTotal = new Label(pnlOverallOrderDetails, SWT.NONE);
		lblGrandTotal.setText("Grand_Total");
		lblGrandTotal.setLayoutData(gridData25);
		lblGrandTotal.setData("name", "lblGrandTotal");
		txtGrandTotal = new Text(pnlOverallOrderDetails, SWT.NONE);
		txtGrandTotal.setEditable(false);
		txtGrandTotal.setLayoutData(gridData14);
	}

	/**
	 * This method initializes lineSeparatorReturnDetails
	 * 
	 */
	private void createComposite11() {
		GridLayout gridLayout14 = new GridLayout();
		gridLayout14.horizontalSpacing = 0;
		gridLayout14.marginWidth = 1;
		gridLayout14.marginHeight = 1;
		gridLayout14.verticalSpacing = 0;
		GridData gridData44 = new GridData();
		// Spans both columns of pnlOverallOrderDetails, so it takes a whole row instead of the
		// label cell of the next pair.
		gridData44.horizontalSpan = 2;
		gridData44.verticalAlignment = GridData.CENTER;
		gridData44.grabExcessHorizontalSpace = true;
		gridData44.horizontalAlignment = GridData.FILL;
		lineSeparatorReturnDetails = new Composite(pnlOverallOrderDetails,
				SWT.NONE);
		lineSeparatorReturnDetails.setLayoutData(gridData44);
		lineSeparatorReturnDetails.setLayout(gridLayout14);
		lineSeparatorReturnDetails.setData("yrc:customType",
				"TaskComposite");
		lineSeparatorReturnDetails.setData("name", "lineSeparatorReturnDetails");
	}

	/**
	 * This method initializes tblOrderLines
	 * 
	 */
	private void createTable() {
		GridData gridData3 = new GridData();
		gridData3.horizontalAlignment = GridData.FILL;
		gridData3.grabExcessHorizontalSpace = true;
		gridData3.grabExcessVerticalSpace = true;
		gridData3.verticalAlignment = GridData.FILL;
		// FULL_SELECTION lets a click anywhere on a row select the whole row.
		tblOrderLines = new Table(pnlOrderLines, SWT.FULL_SELECTION);
		tblOrderLines.setHeaderVisible(true);
		tblOrderLines.setLayoutData(gridData3);
		tblOrderLines.setLinesVisible(true);
		// On each selection the chosen TableItem is handed to the behavior as the OrderLineDetails
		// model, which feeds the item image, line totals and line charge and tax tables.
		tblOrderLines.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				myBehavior.setOrderLineModel("OrderLineDetails",
						((TableItem) e.item));
			}
		});
		// The gift and open-box columns are created with zero width, so as built here they take no
		// space in the table.
		TableColumn clmGiftItemImage = new TableColumn(tblOrderLines, SWT.NONE);
		clmGiftItemImage.setWidth(0);
		TableColumn clmOpenBoxItemImage = new TableColumn(tblOrderLines, SWT.NONE);
		clmOpenBoxItemImage.setWidth(0);
		// Item column is index 2, which is where the image provider places the related-line icon.
		TableColumn tblClmItem = new TableColumn(tblOrderLines, SWT.NONE);
		tblClmItem.setWidth(160);
		TableColumn tblClmQuantity = new TableColumn(tblOrderLines,
				SWT.RIGHT);
		tblClmQuantity.setWidth(60);
		TableColumn tblClmUnitPrice = new TableColumn(tblOrderLines,
				SWT.RIGHT);
		tblClmUnitPrice.setWidth(65);
		TableColumn tblClmExtendedPrice = new TableColumn(tblOrderLines,
				SWT.RIGHT);
		tblClmExtendedPrice.setWidth(65);
		TableColumn tblClmCharges = new TableColumn(tblOrderLines, SWT.RIGHT);
		tblClmCharges.setWidth(65);
		TableColumn tblClmDiscounts = new TableColumn(tblOrderLines,
				SWT.RIGHT);
		tblClmDiscounts.setWidth(65);
		TableColumn tblClmTaxes = new TableColumn(tblOrderLines, SWT.RIGHT);
		tblClmTaxes.setWidth(65);
		TableColumn tblClmLineTotal = new TableColumn(tblOrderLines,
				SWT.RIGHT);
		tblClmLineTotal.setWidth(75);

	}

	/**
	 * This method initializes pnlOrderLines
	 * 
	 */
	private void createPnlOrderLines() {
		GridLayout gridLayout = new GridLayout();
		gridLayout.marginWidth = 1;
		gridLayout.verticalSpacing = 0;
		gridLayout.horizontalSpacing = 0;
		gridLayout.marginHeight = 1;
		GridData gridData1 = new GridData();
		gridData1.horizontalAlignment = GridData.FILL;
		gridData1.grabExcessHorizontalSpace = true;
		gridData1.grabExcessVerticalSpace = true;
		gridData1.verticalAlignment = GridData.FILL;
		// The only child of mainComposite that grabs extra vertical space, so when the window
		// grows the extra height goes to the order lines table.
		pnlOrderLines = new Composite(mainComposite, SWT.NONE);
		pnlOrderLines.setLayoutData(gridData1);
		pnlOrderLines.setLayout(gridLayout);
		pnlOrderLines.setData("name", "pnlOrderLines");
		// Adds a panel header before the table is created, so the header sits above it in this
		// one-column grid.
		YCDScreenPanelUtils.addPanelHeader(pnlOrderLines, "Line_Summary_Details", "", 1,
				false);
		createTable();
	}

	/**
	 * This method creates pnlPricingSummaryContainer
	 * 
	 */
	private void createPnlLinePriceSummary() {
		GridLayout gridLayout3 = new GridLayout();
		gridLayout3.marginWidth = 1;
		gridLayout3.horizontalSpacing = 0;
		gridLayout3.verticalSpacing = 0;
		gridLayout3.marginHeight = 1;
		GridData gridData2 = new GridData();
		gridData2.horizontalAlignment = GridData.FILL;
		gridData2.grabExcessHorizontalSpace = true;
		gridData2.grabExcessVerticalSpace = false;
		gridData2.horizontalSpan = 3;
		gridData2.verticalAlignment = GridData.FILL;
		// Holds a header and the bordered pricing summary for the selected line.
		pnlPricingSummaryContainer = new Composite(mainComposite, SWT.NONE);
		pnlPricingSummaryContainer.setLayout(gridLayout3);
		pnlPricingSummaryContainer.setLayoutData(gridData2);
		pnlPricingSummaryContainer.setData("name",
				"pnlPricingSummaryContainer");
		YCDScreenPanelUtils.addPanelHeader(pnlPricingSummaryContainer, "Line_Price_Details", "",
				1, false);

		createPnlPricingSummary2();
	}

	/**
	 * This method creates pnlPricingSummary
	 * 
	 */
	private void createPnlPricingSummary2() {
		// Four equal-width columns filled in creation order: item image, line totals, line charges
		// and line taxes.
		GridLayout gridLayout5 = new GridLayout();
		gridLayout5.numColumns = 4;
		gridLayout5.horizontalSpacing = 2;
		gridLayout5.makeColumnsEqualWidth = true;
		gridLayout5.marginHeight = 0;
		gridLayout5.marginWidth = 0;
		GridData gridData9 = new GridData();
		gridData9.horizontalAlignment = GridData.FILL;
		gridData9.grabExcessHorizontalSpace = true;
		gridData9.grabExcessVerticalSpace = true;
		gridData9.verticalAlignment = GridData.FILL;
		// SWT.BORDER draws a border around the whole line summary group.
		pnlPricingSummary = new Composite(pnlPricingSummaryContainer, SWT.BORDER);
		pnlPricingSummary.setLayout(gridLayout5);
		pnlPricingSummary.setLayoutData(gridData9);
		pnlPricingSummary.setData("name", "pnlPricingSummary");
		createPnlItemImage();
		createPnlLineTotalDetails();
		createPnlChargeList();
		createPnlTaxList();
	}

	/**
	 * This method initializes pnlLineTotalDetails
	 * 
	 */
	private void createPnlLineTotalDetails() {
		GridData gridData24 = new GridData();
		gridData24.horizontalAlignment = GridData.FILL;
		gridData24.grabExcessHorizontalSpace = true;
		gridData24.verticalAlignment = GridData.CENTER;
		GridData gridData23 = new GridData();
		gridData23.horizontalAlignment = GridData.FILL;
		gridData23.grabExcessHorizontalSpace = true;
		gridData23.verticalAlignment = GridData.CENTER;
		GridData gridData22 = new GridData();
		gridData22.horizontalAlignment = GridData.FILL;
		gridData22.grabExcessVerticalSpace = false;
		gridData22.grabExcessHorizontalSpace = true;
		gridData22.verticalAlignment = GridData.CENTER;
		GridData gridData20 = new GridData();
		gridData20.horizontalAlignment = GridData.FILL;
		gridData20.grabExcessHorizontalSpace = true;
		gridData20.verticalAlignment = GridData.CENTER;
		GridData gridData19 = new GridData();
		gridData19.horizontalAlignment = GridData.FILL;
		gridData19.grabExcessHorizontalSpace = true;
		gridData19.verticalAlignment = GridData.CENTER;
		GridLayout gridLayout6 = new GridLayout();
		gridLayout6.numColumns = 2;
		gridLayout6.marginHeight = 0;
		gridLayout6.marginWidth = 0;
		GridData gridData4 = new GridData();
		gridData4.horizontalAlignment = GridData.FILL;
		gridData4.grabExcessHorizontalSpace = true;
		gridData4.grabExcessVerticalSpace = false;
		gridData4.verticalAlignment = GridData.FILL;
		// Same two-column label and value grid as the overall totals, for the selected line.
		pnlLineTotalDetails = new Composite(pnlPricingSummary, SWT.NONE);
		pnlLineTotalDetails.setLayoutData(gridData4);
		pnlLineTotalDetails.setLayout(gridLayout6);
		pnlLineTotalDetails.setData("name", "pnlLineTotalDetails");
		lblExtendedPrice = new Label(pnlLineTotalDetails, SWT.NONE);
		lblExtendedPrice.setText("LinePriceDetails_TotalPrice");
		lblExtendedPrice.setData("name", "lblExtendedPrice");
		// Right-aligned, non-editable value fields that only show bound amounts.
		txtExtendedPrice = new Text(pnlLineTotalDetails, SWT.RIGHT);
		txtExtendedPrice.setEditable(false);
		txtExtendedPrice.setLayoutData(gridData19);
		lblTax = new Label(pnlLineTotalDetails, SWT.NONE);
		lblTax.setText("LinePriceDetails_Taxes");
		lblTax.setData("name", "lblTax");
		txtTax = new Text(pnlLineTotalDetails, SWT.RIGHT);
		txtTax.setEditable(false);
		txtTax.setLayoutData(gridData20);
		lblCharge = new Label(pnlLineTotalDetails, SWT.NONE);
		lblCharge.setText("LinePriceDetails_Charges");
		lblCharge.setData("name", "lblCharge");
		txtCharge = new Text(pnlLineTotalDetails, SWT.RIGHT);
		txtCharge.setEditable(false);
		txtCharge.setLayoutData(gridData22);
		lblDiscount = new Label(pnlLineTotalDetails, SWT.NONE);
		lblDiscount.setText("LinePriceDetails_Discount");
		lblDiscount.setData("name", "lblDiscount");
		txtDiscount = new Text(pnlLineTotalDetails, SWT.RIGHT);
		txtDiscount.setEditable(false);
		txtDiscount.setLayoutData(gridData23);
		// Separator row between discount and line total, spanning both columns; the creation order
		// here decides where it appears.
		createComposite2();
		lblLineTotal = new Label(pnlLineTotalDetails, SWT.NONE);
		lblLineTotal.setText("LinePriceDetails_LineTotal");
		lblLineTotal.setData("name", "lblLineTotal");
		txtLineTotal = new Text(pnlLineTotalDetails, SWT.RIGHT);
		txtLineTotal.setEditable(false);
		txtLineTotal.setLayoutData(gridData24);
	}

	/**
	 * This method initializes pnlChargeList
	 * 
	 */
	private void createPnlChargeList() {
		GridLayout gridLayout8 = new GridLayout();
		gridLayout8.marginWidth = 1;
		gridLayout8.marginHeight = 1;
		GridData gridData12 = new GridData();
		gridData12.horizontalAlignment = GridData.FILL;
		gridData12.grabExcessHorizontalSpace = true;
		gridData12.grabExcessVerticalSpace = false;
		gridData12.verticalAlignment = GridData.FILL;
		// The GridData given here is the object hideUnhidePnlLineCharges later casts and changes,
		// so this panel's layout data must stay a GridData.
		pnlChargeList = new Composite(pnlPricingSummary, SWT.NONE);
		pnlChargeList.setLayoutData(gridData12);
		pnlChargeList.setLayout(gridLayout8);
		pnlChargeList.setData("name", "pnlChargeList");
		YCDScreenPanelUtils.addPanelHeader(pnlChargeList, "LineSummary_ChargeBreakUp",
				"", 1, false);

		createTblChargeList();
	}

	/**
	 * This method initializes tblChargeList
	 * 
	 */
	private void createTblChargeList() {
		GridData gridData17 = new GridData();
		gridData17.horizontalAlignment = GridData.FILL;
		gridData17.grabExcessHorizontalSpace = true;
		gridData17.grabExcessVerticalSpace = true;
		gridData17.verticalAlignment = GridData.FILL;
		// No header row or grid lines; the two columns match the two column bindings, name then
		// amount.
		tblChargeList = new Table(pnlChargeList, SWT.NONE);
		tblChargeList.setHeaderVisible(false);
		tblChargeList.setLayoutData(gridData17);
		tblChargeList.setLinesVisible(false);
		TableColumn clmChargeName = new TableColumn(tblChargeList, SWT.NONE);
		clmChargeName.setWidth(110);
		// Amount column is right-aligned so figures line up.
		TableColumn clmChargeAmount = new TableColumn(tblChargeList, SWT.RIGHT);
		clmChargeAmount.setWidth(65);

	}

	/**
	 * This method initializes pnlTaxList
	 * 
	 */
	public void createPnlTaxList() {
		GridLayout gridLayout9 = new GridLayout();
		gridLayout9.marginWidth = 1;
		gridLayout9.marginHeight = 1;
		GridData gridData13 = new GridData();
		gridData13.horizontalAlignment = GridData.FILL;
		gridData13.grabExcessHorizontalSpace = true;
		gridData13.grabExcessVerticalSpace = false;
		gridData13.verticalAlignment = GridData.FILL;
		// The GridData given here is the object hideUnhidePnlLineTaxes casts and changes, so it
		// must stay a GridData.
		pnlTaxList = new Composite(pnlPricingSummary, SWT.NONE);
		pnlTaxList.setLayoutData(gridData13);
		pnlTaxList.setLayout(gridLayout9);
		pnlTaxList.setData("name", "pnlTaxList");
		YCDScreenPanelUtils.addPanelHeader(pnlTaxList, "LineSummary_TaxBreakUp", "", 1, false);

		createTblTaxList();
	}

	/**
	 * This method initializes tblTaxList
	 * 
	 */
	private void createTblTaxList() {
		GridData gridData18 = new GridData();
		gridData18.horizontalAlignment = GridData.FILL;
		gridData18.grabExcessHorizontalSpace = true;
		gridData18.grabExcessVerticalSpace = true;
		gridData18.verticalAlignment = GridData.FILL;
		tblTaxList = new Table(pnlTaxList, SWT.NONE);
		tblTaxList.setHeaderVisible(false);
		tblTaxList.setLayoutData(gridData18);
		tblTaxList.setLinesVisible(false);
		TableColumn clmTaxName = new TableColumn(tblTaxList, SWT.NONE);
		clmTaxName.setWidth(110);
		// Unlike the charge amount columns, this amount column is created without right alignment.
		TableColumn clmTaxAmount = new TableColumn(tblTaxList, SWT.NONE);
		clmTaxAmount.setWidth(65);
	}

	/**
	 * This method initializes pnlHeaderDetailsContainer
	 * 
	 */
	private void createPnlHeaderDetailsContainer() {
		GridLayout gridLayout2 = new GridLayout();
		gridLayout2.horizontalSpacing = 0;
		gridLayout2.marginWidth = 0;
		gridLayout2.marginHeight = 0;
		gridLayout2.verticalSpacing = 0;
		GridData gridData2 = new GridData();
		gridData2.horizontalAlignment = GridData.FILL;
		gridData2.grabExcessHorizontalSpace = true;
		gridData2.grabExcessVerticalSpace = false;
		gridData2.horizontalSpan = 1;
		gridData2.verticalAlignment = GridData.FILL;
		// Right-hand cell of pnlMainContainer; it grabs horizontal space, so it takes any width
		// the overall totals panel does not use.
		pnlHeaderDetailsContainer = new Composite(pnlMainContainer, SWT.NONE);
		pnlHeaderDetailsContainer.setLayout(gridLayout2);
		pnlHeaderDetailsContainer.setLayoutData(gridData2);
		pnlHeaderDetailsContainer.setData("name",
				"pnlHeaderDetailsContainer");
		YCDScreenPanelUtils.addPanelHeader(pnlHeaderDetailsContainer, "Header_Price_Details", "",
				1, false);
		createPnlHeaderDetails();
	}

	/**
	 * This method creates pnlHeaderSummary
	 * 
	 */
	private void createPnlHeaderDetails() {
		GridLayout gridLayout5 = new GridLayout();
		// Three equal-width columns filled in creation order: header totals, header charges and
		// header taxes.
		gridLayout5.numColumns = 3;
		gridLayout5.horizontalSpacing = 1;
		gridLayout5.makeColumnsEqualWidth = true;
		gridLayout5.marginHeight = 1;
		GridData gridData9 = new GridData();
		gridData9.horizontalAlignment = GridData.FILL;
		gridData9.grabExcessHorizontalSpace = true;
		gridData9.grabExcessVerticalSpace = true;
		gridData9.verticalAlignment = GridData.FILL;
		pnlHeaderSummary = new Composite(pnlHeaderDetailsContainer, SWT.NONE);
		pnlHeaderSummary.setLayout(gridLayout5);
		pnlHeaderSummary.setLayoutData(gridData9);
		pnlHeaderSummary.setData("name", "pnlHeaderSummary");
		createPnlHeaderTotalDetails();
		createPnlHeaderChargeList();
		createPnlHeaderTaxList();
	}

	/**
	 * This method initializes pnlHeaderTotalDetails
	 * 
	 */
	private void createPnlHeaderTotalDetails() {
		GridData gridData8 = new GridData();
		gridData8.grabExcessHorizontalSpace = true;
		gridData8.verticalAlignment = GridData.CENTER;
		gridData8.horizontalAlignment = GridData.FILL;
		GridData gridData24 = new GridData();
		gridData24.horizontalAlignment = GridData.FILL;
		gridData24.grabExcessHorizontalSpace = true;
		gridData24.verticalAlignment = GridData.CENTER;
		GridData gridData23 = new GridData();
		gridData23.horizontalAlignment = GridData.FILL;
		gridData23.grabExcessHorizontalSpace = true;
		gridData23.verticalAlignment = GridData.CENTER;
		GridData gridData22 = new GridData();
		gridData22.horizontalAlignment = GridData.FILL;
		gridData22.grabExcessVerticalSpace = false;
		gridData22.grabExcessHorizontalSpace = true;
		gridData22.verticalAlignment = GridData.CENTER;
		GridData gridData20 = new GridData();
		gridData20.horizontalAlignment = GridData.FILL;
		gridData20.grabExcessHorizontalSpace = true;
		gridData20.verticalAlignment = GridData.CENTER;
		GridData gridData19 = new GridData();
		gridData19.horizontalAlignment = GridData.FILL;
		gridData19.grabExcessHorizontalSpace = true;
		gridData19.verticalAlignment = GridData.CENTER;
		GridLayout gridLayout6 = new GridLayout();
		gridLayout6.numColumns = 2;
		gridLayout6.marginHeight = 0;
		gridLayout6.marginWidth = 0;
		GridData gridData4 = new GridData();
		gridData4.horizontalAlignment = GridData.FILL;
		gridData4.grabExcessHorizontalSpace = false;
		gridData4.grabExcessVerticalSpace = true;
		gridData4.verticalAlignment = GridData.FILL;
		// Same two-column label and value grid for header-level totals; it does not grab
		// horizontal space, unlike the line totals panel.
		pnlHeaderTotalDetails = new Composite(pnlHeaderSummary, SWT.NONE);
		pnlHeaderTotalDetails.setLayoutData(gridData4);
		pnlHeaderTotalDetails.setLayout(gridLayout6);
		pnlHeaderTotalDetails.setData("name", "pnlHeaderTotalDetails");
		lblHeaderTotalTax = new Label(pnlHeaderTotalDetails, SWT.NONE);
		lblHeaderTotalTax.setText("OrderPriceDetails_Taxes");
		lblHeaderTotalTax.setData("name", "lblHeaderTotalTax");
		txtHeaderTotalTax = new Text(pnlHeaderTotalDetails, SWT.RIGHT);
		txtHeaderTotalTax.setEditable(false);
		txtHeaderTotalTax.setLayoutData(gridData20);
		lblHeaderTotalCharge = new Label(pnlHeaderTotalDetails, SWT.NONE);
		lblHeaderTotalCharge.setText("OrderPriceDetails_Charges");
		lblHeaderTotalCharge.setData("name", "lblHeaderTotalCharge");
		txtHeaderTotalCharge = new Text(pnlHeaderTotalDetails, SWT.RIGHT);
		txtHeaderTotalCharge.setEditable(false);
		txtHeaderTotalCharge.setLayoutData(gridData22);
		lblHeaderTotalDiscount = new Label(pnlHeaderTotalDetails, SWT.NONE);
		lblHeaderTotalDiscount.setText("OrderPriceDetails_Disount");
		lblHeaderTotalDiscount.setData("name", "lblHeaderTotalDiscount");
		txtHeaderTotalDiscount = new Text(pnlHeaderTotalDetails, SWT.RIGHT);
		txtHeaderTotalDiscount.setEditable(false);
		txtHeaderTotalDiscount.setLayoutData(gridData23);
		// Separator row between discount and header total, spanning both columns.
		createComposite();
		lblHeaderTotal = new Label(pnlHeaderTotalDetails, SWT.NONE);
		lblHeaderTotal.setText("OrderPriceDetails_Total");
		lblHeaderTotal.setData("name", "lblHeaderTotal");
		txtHeaderTotal = new Text(pnlHeaderTotalDetails, SWT.RIGHT);
		txtHeaderTotal.setEditable(false);
		txtHeaderTotal.setLayoutData(gridData24);
	}

	/**
	 * This method initializes pnlHeaderChargeList
	 * 
	 */
	private void createPnlHeaderChargeList() {
		GridLayout gridLayout8 = new GridLayout();
		gridLayout8.marginWidth = 1;
		gridLayout8.marginHeight = 1;
		GridData gridData12 = new GridData();
		gridData12.horizontalAlignment = GridData.FILL;
		gridData12.grabExcessHorizontalSpace = true;
		gridData12.grabExcessVerticalSpace = true;
		gridData12.verticalAlignment = GridData.FILL;
		// The GridData given here is the object hideUnhidePnlHeaderCharges casts and changes, so
		// it must stay a GridData.
		pnlHeaderChargeList = new Composite(pnlHeaderSummary, SWT.NONE);
		pnlHeaderChargeList.setLayoutData(gridData12);
		pnlHeaderChargeList.setLayout(gridLayout8);
		pnlHeaderChargeList.setData("name", "pnlHeaderChargeList");
		YCDScreenPanelUtils.addPanelHeader(pnlHeaderChargeList, "LineSummary_ChargeBreakUp",
				"", 1, false);

		createTblHeaderChargeList();
	}

	/**
	 * This method initializes tblHeaderChargeList
	 * 
	 */
	private void createTblHeaderChargeList() {
		GridData gridData17 = new GridData();
		gridData17.horizontalAlignment = GridData.FILL;
		gridData17.grabExcessHorizontalSpace = true;
		gridData17.grabExcessVerticalSpace = true;
		gridData17.verticalAlignment = GridData.FILL;
		// Header charges table with the same two columns as the line charges table: name, then a
		// right-aligned amount.
		tblHeaderChargeList = new Table(pnlHeaderChargeList, SWT.NONE);
		tblHeaderChargeList.setHeaderVisible(false);
		tblHeaderChargeList.setLayoutData(gridData17);
		tblHeaderChargeList.setLinesVisible(false);
		TableColumn clmHeaderChargeName = new TableColumn(tblHeaderChargeList, SWT.NONE);
		clmHeaderChargeName.setWidth(110);
		TableColumn clmHeaderChargeAmount = new TableColumn(tblHeaderChargeList, SWT.RIGHT);
		clmHeaderChargeAmount.setWidth(65);

	}

	/**
	 * This method initializes pnlHeaderTaxList
	 * 
	 */
	public void createPnlHeaderTaxList() {
		GridLayout gridLayout9 = new GridLayout();
		gridLayout9.marginWidth = 1;
		gridLayout9.marginHeight = 1;
		GridData gridData13 = new GridData();
		gridData13.horizontalAlignment = GridData.FILL;
		gridData13.grabExcessHorizontalSpace = true;
		gridData13.grabExcessVerticalSpace = true;
		gridData13.verticalAlignment = GridData.FILL;
		// The GridData given here is the object hideUnhidePnlHeaderTaxes casts and changes, so it
		// must stay a GridData.
		pnlHeaderTaxList = new Composite(pnlHeaderSummary, SWT.NONE);
		pnlHeaderTaxList.setLayoutData(gridData13);
		pnlHeaderTaxList.setLayout(gridLayout9);
		pnlHeaderTaxList.setData("name", "pnlHeaderTaxList");
		YCDScreenPanelUtils.addPanelHeader(pnlHeaderTaxList, "LineSummary_TaxBreakUp", "", 1,
				false);

		createTblHeaderTaxList();
	}

	/**
	 * This method initializes tblHeaderTaxList
	 * 
	 */
	private void createTblHeaderTaxList() {
		GridData gridData18 = new GridData();
		gridData18.horizontalAlignment = GridData.FILL;
		gridData18.grabExcessHorizontalSpace = true;
		gridData18.grabExcessVerticalSpace = true;
		gridData18.verticalAlignment = GridData.FILL;
		// Header taxes table; like the line taxes table, its amount column is not right-aligned.
		tblHeaderTaxList = new Table(pnlHeaderTaxList, SWT.NONE);
		tblHeaderTaxList.setHeaderVisible(false);
		tblHeaderTaxList.setLayoutData(gridData18);
		tblHeaderTaxList.setLinesVisible(false);
		TableColumn clmHeaderTaxName = new TableColumn(tblHeaderTaxList, SWT.NONE);
		clmHeaderTaxName.setWidth(110);
		TableColumn clmHeaderTaxAmount = new TableColumn(tblHeaderTaxList, SWT.NONE);
		clmHeaderTaxAmount.setWidth(65);

	}

	/**
	 * Passing true sets exclude on the panel's existing GridData, so GridLayout leaves no gap for
	 * it, and hides the panel; passing false clears exclude and shows it again. No layout is
	 * requested here, so the parent has to be laid out again before the freed or regained space
	 * shows.
	 */
	public void hideUnhidePnlHeaderCharges(boolean hidePanel) {
		GridData gridData;

		if (hidePanel) {
			gridData = (GridData) pnlHeaderChargeList.getLayoutData();
			gridData.exclude = true;
			pnlHeaderChargeList.setLayoutData(gridData);
			pnlHeaderChargeList.setVisible(false);
		} else {
			gridData = (GridData) pnlHeaderChargeList.getLayoutData();
			gridData.exclude = false;
			pnlHeaderChargeList.setLayoutData(gridData);
			pnlHeaderChargeList.setVisible(true);
		}
	}

	/**
	 * Same exclude and visibility toggle as hideUnhidePnlHeaderCharges, applied to the header
	 * taxes panel.
	 */
	public void hideUnhidePnlHeaderTaxes(boolean hidePanel) {
		GridData gridData;

		if (hidePanel) {
			gridData = (GridData) pnlHeaderTaxList.getLayoutData();
			gridData.exclude = true;
			pnlHeaderTaxList.setLayoutData(gridData);
			pnlHeaderTaxList.setVisible(false);
		} else {
			gridData = (GridData) pnlHeaderTaxList.getLayoutData();
			gridData.exclude = false;
			pnlHeaderTaxList.setLayoutData(gridData);
			pnlHeaderTaxList.setVisible(true);
		}
	}

	/**
	 * Same exclude and visibility toggle, applied to the line charges panel in the pricing
	 * summary.
	 */
	public void hideUnhidePnlLineCharges(boolean hidePanel) {
		GridData gridData;

		if (hidePanel) {
			gridData = (GridData) pnlChargeList.getLayoutData();
			gridData.exclude = true;
			pnlChargeList.setLayoutData(gridData);
			pnlChargeList.setVisible(false);
		} else {
			gridData = (GridData) pnlChargeList.getLayoutData();
			gridData.exclude = false;
			pnlChargeList.setLayoutData(gridData);
			pnlChargeList.setVisible(true);
		}
	}

	/**
	 * Same exclude and visibility toggle, applied to the line taxes panel in the pricing summary.
	 */
	public void hideUnhidePnlLineTaxes(boolean hidePanel) {
		GridData gridData;

		if (hidePanel) {
			gridData = (GridData) pnlTaxList.getLayoutData();
			gridData.exclude = true;
			pnlTaxList.setLayoutData(gridData);
			pnlTaxList.setVisible(false);
		} else {
			gridData = (GridData) pnlTaxList.getLayoutData();
			gridData.exclude = false;
			pnlTaxList.setLayoutData(gridData);
			pnlTaxList.setVisible(true);
		}
	}

	/**
	 * This method initializes pnlItemImage
	 * 
	 */
	private void createPnlItemImage() {
		GridLayout gridLayout = new GridLayout();
		gridLayout.marginHeight = 0;
		gridLayout.marginWidth = 0;
		GridData gridData5 = new GridData();
		gridData5.horizontalAlignment = GridData.FILL;
		gridData5.grabExcessHorizontalSpace = true;
		gridData5.grabExcessVerticalSpace = true;
		gridData5.verticalAlignment = GridData.FILL;
		GridData gridDataItemImage = new GridData();
		GridData gridDataServiceItemImage = new GridData();
		// First cell of the pricing summary; it fills its cell and stacks the item image above the
		// service image.
		pnlItemImage = new Composite(pnlPricingSummary,
				SWT.NONE);
		pnlItemImage.setLayout(new GridLayout());
		pnlItemImage.setLayoutData(gridData5);
		pnlItemImage.setData("name", "pnlItemImage");
		// This label is also bound to the selected line's ItemID and handled by
		// YCDTableImageProvider in setBindingForLineSummaryPanel.
		lblItemImage = new Label(pnlItemImage, SWT.NONE);
		lblItemImage.setData("name", "lblItemImage");
		lblItemImage.setLayoutData(gridDataItemImage);
		
		lblServiceItemImage = new Label(pnlItemImage, SWT.NONE);
		lblServiceItemImage.setData("name", "lblServiceItemImage");
		lblServiceItemImage.setLayoutData(gridDataServiceItemImage);
		lblServiceItemImage.setImage(YRCPlatformUI.getImage("ProvidedServiceBig"));
	}

	/**
	 * This method returns the orderLinesTable
	 */
	public Table getOrderLinesTable() {
		return tblOrderLines;
	}

	/**
	 * This method initializes headerLineSeperator
	 * 
	 */
	private void createComposite() {
		GridLayout gridLayout4 = new GridLayout();
		gridLayout4.horizontalSpacing = 0;
		gridLayout4.marginWidth = 1;
		gridLayout4.marginHeight = 1;
		gridLayout4.verticalSpacing = 0;
		GridData gridData6 = new GridData();
		gridData6.horizontalAlignment = GridData.FILL;
		gridData6.grabExcessHorizontalSpace = true;
		// Spans both columns of pnlHeaderTotalDetails so the separator takes a row of its own.
		gridData6.horizontalSpan = 2;
		gridData6.verticalAlignment = GridData.CENTER;
		headerLineSeperator = new Composite(pnlHeaderTotalDetails, SWT.NONE);
		headerLineSeperator.setLayoutData(gridData6);
		headerLineSeperator.setLayout(gridLayout4);
		headerLineSeperator.setData("yrc:customType", "TaskComposite");
		headerLineSeperator.setData("name", "headerLineSeperator");
	}

	/**
	 * This method initializes lineSummaryLineSeperator
	 * 
	 */
	private void createComposite2() {
		GridData gridData7 = new GridData();
		gridData7.horizontalAlignment = GridData.FILL;
		gridData7.grabExcessHorizontalSpace = true;
		// Spans both columns of pnlLineTotalDetails so the separator takes a row of its own.
		gridData7.horizontalSpan = 2;
		gridData7.verticalAlignment = GridData.CENTER;
		GridLayout gridLayout7 = new GridLayout();
		gridLayout7.horizontalSpacing = 0;
		gridLayout7.marginWidth = 1;
		gridLayout7.marginHeight = 1;
		gridLayout7.verticalSpacing = 0;
		lineSummaryLineSeperator = new Composite(pnlLineTotalDetails, SWT.NONE);
		lineSummaryLineSeperator.setLayout(gridLayout7);
		lineSummaryLineSeperator.setLayoutData(gridData7);
		lineSummaryLineSeperator.setData("yrc:customType",
				"TaskComposite");
		lineSummaryLineSeperator.setData("name", "lineSummaryLineSeperator");
	}

	/**
	 * This method initializes pnlOverallDetailsContainer
	 * 
	 */
	private void createPnlOverallTotal() {
		GridLayout gridLayout10 = new GridLayout();
		gridLayout10.horizontalSpacing = 0;
		gridLayout10.marginWidth = 0;
		gridLayout10.marginHeight = 0;
		gridLayout10.verticalSpacing = 0;
		GridData gridData15 = new GridData();
		gridData15.horizontalAlignment = GridData.FILL;
		// Does not grab horizontal space, so the header details container in the next column takes
		// the extra width.
		gridData15.grabExcessHorizontalSpace = false;
		gridData15.grabExcessVerticalSpace = false;
		gridData15.verticalAlignment = GridData.FILL;
		pnlOverallDetailsContainer = new Composite(pnlMainContainer, SWT.NONE);
		pnlOverallDetailsContainer.setLayoutData(gridData15);
		pnlOverallDetailsContainer.setLayout(gridLayout10);
		pnlOverallDetailsContainer.setData("name",
				"pnlOverallDetailsContainer");
		// The header is added before createComposite4 builds the totals grid, so it appears above
		// the totals.
		YCDScreenPanelUtils.addPanelHeader(pnlOverallDetailsContainer, "Overall_Order_Totals", "",
				3, false);

		createComposite4();

	}

	/**
	 * This method initializes pnlBlankContainer
	 * 
	 */
	private void createComposite5() {
		GridData gridData30 = new GridData();
		gridData30.horizontalAlignment = GridData.CENTER;
		gridData30.horizontalIndent = 50;
		gridData30.verticalAlignment = GridData.CENTER;
		GridLayout gridLayout12 = new GridLayout();
		gridLayout12.numColumns = 2;
		GridData gridData16 = new GridData();
		gridData16.horizontalAlignment = GridData.FILL;
		gridData16.grabExcessHorizontalSpace = true;
		gridData16.grabExcessVerticalSpace = true;
		gridData16.verticalAlignment = GridData.FILL;
		// Right-hand cell of pnlOrder holding the override reason label and combo, both created
		// hidden.
		pnlBlankContainer = new Composite(pnlOrder, SWT.NONE);
		pnlBlankContainer.setLayoutData(gridData16);
		pnlBlankContainer.setLayout(gridLayout12);
		labelChargeOverrideReason = new Label(pnlBlankContainer, SWT.NONE);
		labelChargeOverrideReason.setText("Charge_Override_Reason_Mn");
		labelChargeOverrideReason.setLayoutData(gridData30);
		labelChargeOverrideReason.setData("name",
				"pnlBlankContainer");
		// Hidden at creation; showChargeOverrideReasons and hideChargeOverrideReasons toggle it
		// together with the combo.
		labelChargeOverrideReason.setVisible(false);
		createComboChargeOverrideReason();
		pnlBlankContainer.setData("name", "pnlBlankContainer");

	}

	/**
	 * This method initializes pnlOrderDetails
	 * 
	 */
	private void createComposite6() {
		GridLayout gridLayout11 = new GridLayout();
		gridLayout11.numColumns = 2;
		GridData gridData26 = new GridData();
		gridData26.horizontalAlignment = GridData.FILL;
		gridData26.grabExcessVerticalSpace = true;
		gridData26.verticalAlignment = GridData.FILL;
		// Left-hand cell of pnlOrder with the order number label and its non-editable value field.
		pnlOrderDetails = new Composite(pnlOrder, SWT.NONE);
		pnlOrderDetails.setLayoutData(gridData26);
		pnlOrderDetails.setLayout(gridLayout11);
		pnlOrderDetails.setData("name", "pnlOrderDetails");
		lblOrderNo = new Label(pnlOrderDetails, SWT.NONE);
		lblOrderNo.setText("Order_#");
		lblOrderNo.setData("name", "lblOrderNo");
		txtOrderNo = new Text(pnlOrderDetails, SWT.NONE);
		txtOrderNo.setEditable(false);
	}

	/**
	 * This method initializes buttonComposite
	 * 
	 */
	private void createButtonComposite() {
		GridData gridData31 = new GridData();
		gridData31.horizontalAlignment = GridData.END;
		gridData31.heightHint = 25;
		gridData31.verticalAlignment = GridData.CENTER;
		GridLayout gridLayout13 = new GridLayout();
		gridLayout13.numColumns = 2;
		gridLayout13.marginHeight = 5;
		gridLayout13.marginWidth = 5;
		GridData gridData28 = new GridData();
		gridData28.horizontalAlignment = GridData.END;
		gridData28.grabExcessHorizontalSpace = true;
		gridData28.verticalAlignment = GridData.FILL;
		GridData gridData27 = new GridData();
		gridData27.heightHint = 25;
		gridData27.horizontalAlignment = GridData.END;
		gridData27.verticalAlignment = GridData.CENTER;
		gridData27.grabExcessHorizontalSpace = true;
		buttonComposite = new Composite(mainComposite, SWT.NONE);
		buttonComposite.setLayoutData(gridData28);
		buttonComposite.setLayout(gridLayout13);
		buttonComposite.setData("yrc:customType",
				"TaskComposite");
		buttonComposite.setData("name", "buttonComposite");
		// Confirm is created first, so it sits left of Close; it starts hidden and its action
		// disabled until showChargeOverrideReasons runs.
		confirmButton = new Button(buttonComposite, SWT.NONE);
		confirmButton.setText("Confirm_Btn");
		confirmButton.setVisible(false);
		confirmButton.setLayoutData(gridData31);
		YRCPlatformUI.enableAction(
				"com.pelmevel.pca.ycd.rcp.tasks.common.actions.YCDOrderPriceDetailsConfirmAction",
				false);
		// The close button is visible from the start; its action is bound in
		// setBindingForTaxesPanel.
		closeButton = new Button(buttonComposite, SWT.NONE);
		closeButton.setText("Btn_Close");
		closeButton.setLayoutData(gridData27);
	}

	/**
	 * fetches the panel behavior
	 */
	public YCDOrderPriceDetailsPanelBehavior getPanelBehavior() {
		return myBehavior;
	}

	/**
	 * Creates Override Charge Reasons combo
	 */
	private void createComboChargeOverrideReason() {
		GridData gridData29 = new GridData();
		gridData29.horizontalAlignment = GridData.CENTER;
		gridData29.verticalAlignment = GridData.CENTER;
		// READ_ONLY lets the user pick only from the bound reason list, not type a value.
		comboChargeOverrideReason = new Combo(pnlBlankContainer,
				SWT.READ_ONLY);
		comboChargeOverrideReason.setLayoutData(gridData29);
		comboChargeOverrideReason.setVisible(false);

	}

	public void hideChargeOverrideReasons() {
		// Hides only the label and combo; the confirm button and its enabled action stay as
		// showChargeOverrideReasons left them.
		comboChargeOverrideReason.setVisible(false);
		labelChargeOverrideReason.setVisible(false);
	}

	public void showChargeOverrideReasons() {
		// Shows the reason label and combo together with the confirm button and enables the
		// confirm action, so the user can pick a reason and confirm.
		comboChargeOverrideReason.setVisible(true);
		labelChargeOverrideReason.setVisible(true);
		confirmButton.setVisible(true);
		YRCPlatformUI.enableAction(
				"com.pelmevel.pca.ycd.rcp.tasks.common.actions.YCDOrderPriceDetailsConfirmAction",
				true);
	}

	public void setCellEditors() {

		// Same editor layout as the permission case: null keeps column 0 read-only and column 1
		// gets a text box editor.
		String[] editors = new String[] { null, "YRCTextBoxCellEditor" };

		// Header charges table
		YRCTableBindingData tblChargeListBindingData = (YRCTableBindingData) tblHeaderChargeList
				.getData("YRCTableBindingDefination");
		// Reads back the binding stored by setBindingForHeaderChargesPanel, so this must run after
		// the constructor has attached bindings; the same object is then stored again under the
		// same key.
		tblChargeListBindingData.setCellModifierRequired(true);
		tblChargeListBindingData.setKeyNavigationRequired(true);
		tblChargeListBindingData.setCellTypes(editors);
		tblHeaderChargeList.setData("YRCTableBindingDefination",
				tblChargeListBindingData);

		// Line charges table
		tblChargeListBindingData = (YRCTableBindingData) tblChargeList
				.getData("YRCTableBindingDefination");
		// Same change for the line charges table, whatever the permission check decided when
		// bindings were first set.
		tblChargeListBindingData.setCellModifierRequired(true);
		tblChargeListBindingData.setKeyNavigationRequired(true);
		tblChargeListBindingData.setCellTypes(editors);
		tblChargeList.setData("YRCTableBindingDefination",
				tblChargeListBindingData);

		// Header taxes table
		YRCTableBindingData tblTaxListBindingData = (YRCTableBindingData) tblHeaderTaxList
				.getData("YRCTableBindingDefination");
		// The tax tables get the same amount editor here, which their own binding methods do not
		// give them.
		tblTaxListBindingData.setCellModifierRequired(true);
		tblTaxListBindingData.setKeyNavigationRequired(true);
		tblTaxListBindingData.setCellTypes(editors);
		tblHeaderTaxList.setData("YRCTableBindingDefination",
				tblTaxListBindingData);

		// Line taxes table
		tblTaxListBindingData = (YRCTableBindingData) tblTaxList
				.getData("YRCTableBindingDefination");
		tblTaxListBindingData.setCellModifierRequired(true);
		tblTaxListBindingData.setKeyNavigationRequired(true);
		tblTaxListBindingData.setCellTypes(editors);
		tblTaxList.setData("YRCTableBindingDefination",
				tblTaxListBindingData);

		// layout(true, true) recomputes sizes for pnlRoot and every descendant without relying on
		// cached sizes, so the changed tables are laid out again.
		pnlRoot.layout(true, true);
	}

	/**
	 * Gets the charge override reason combobox
	 */
	public Combo getComboChargeOverrideReason() {
		return comboChargeOverrideReason;
	}

	/**
	 * Gets the confirm button
	 */
	public Button getConfirmButton() {
		return confirmButton;
	}
}
