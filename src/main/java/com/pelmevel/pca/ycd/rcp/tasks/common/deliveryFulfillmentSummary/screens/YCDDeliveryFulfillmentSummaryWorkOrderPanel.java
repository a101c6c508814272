/*
 * Builds and drives one work order's panel in a delivery fulfillment summary. It holds a header
 * with appointment, service charge and links, an error and gift strip, and two collapsible tables:
 * one for return lines and one for the other sales or exchange lines. The constructor reads the
 * appointment number from the order element, picks the header text keys, builds every widget and
 * attaches binding data. Only then does it create the behavior object that providers, link
 * handlers and show/hide helpers call back into. The table image providers set flags while rows
 * are drawn, and resize reads those flags after each refresh to widen or collapse indicator
 * columns.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.deliveryFulfillmentSummary.screens;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryAppointment.wizardpages.YCDAppointmentDeliveryFulfillmentSummaryPage;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeListener;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDUIChangeEvent;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDGiftUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDOpenBoxUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDTableImageProvider;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUnitOfMeasureUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUnitPriceDisplayHandler;
import com.pelmevel.pca.ycd.rcp.util.YCDBundleUtil;
import com.pelmevel.pca.ycd.rcp.util.YCDItemUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDRelatedLineController;
import com.pelmevel.yfc.rcp.IYRCCellModifier;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCDefaultServerImageProvider;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.IYRCTableColorProvider;
import com.pelmevel.yfc.rcp.IYRCTableColumnTextProvider;
import com.pelmevel.yfc.rcp.IYRCTableImageProvider;
import com.pelmevel.yfc.rcp.IYRCTableTooltipTextProvider;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCLinkBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;
import com.pelmevel.yfc.rcp.YRCTextBindingData;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Text;
import org.w3c.dom.Element;

/**
 * Also listens for UI change events, so instruction text raised elsewhere can be passed up to an
 * enclosing appointment summary page.
 */
public class YCDDeliveryFulfillmentSummaryWorkOrderPanel extends Composite implements IYRCComposite,
		IYCDUIChangeListener {

	//	Variable for the root panel of this composite
	private Composite pnlRoot = null;
	
	//Behavior class object of this panel
	private YCDDeliveryFulfillmentSummaryWorkOrderPanelBehavior myBehavior;

	//Form Id for this composite
	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.common.deliveryFulfillmentSummary.screens.YCDDeliveryFulfillmentSummaryWorkOrderPanel";

	/**
	 * Single-column container inside pnlRoot. It stacks the header details, the error and gift
	 * strip, the return-lines section and the sales-lines section in the order createMainComposite
	 * creates them.
	 */
	private Composite mainComposite = null;

	/**
	 * Two equal-width columns: appointment details on the left, service charge and links on the
	 * right.
	 */
	private Composite pnlHeaderDetails = null;

	private Composite pnlLineDetails = null;

	private Label lblAppointmentImage = null;

	private Label lblAppointmentNumber = null;

	/**
	 * Read-only and filled once while widgets are built, from appointmentNumber; it has no model
	 * binding.
	 */
	private Text txtAppointmentNumber = null;

	private Label lblServiceCharge = null;

	/**
	 * Bound to the work order's ServiceAmount and formatted with the order's PriceInfo currency in
	 * setBindingForOtherComponents.
	 */
	private Text txtServiceCharge = null;

	/**
	 * Empty filler cell in the three-column left panel. It pushes the current-appointment label
	 * and text into the same columns as the appointment number label and text on the row above.
	 */
	private Label lblBlank = null;

	/**
	 * resetCurrentAppointmentLiteral replaces its text with the Appointment_Completed_On string.
	 */
	private Label lblCurrentAppointment = null;

	/**
	 * Bound dynamically to the whole WorkOrder element rather than to a single attribute.
	 */
	private Text txtCurrentAppointment = null;

	/**
	 * Selecting it hands the behavior's change-appointment element to the address panel.
	 */
	private Link lnkChangeAppointment = null;

	/**
	 * Swapped out for lnkViewInstructions by enableViewInstruction, and disabled by disableLinks
	 * or enableChangeInstruction(false).
	 */
	private Link lnkChangeInstructions = null;

	private Composite pnlLineHeader = null;

	/**
	 * Holds tblOrderLines with btnGift below it. It sits inside pnlLineHeader spanning all four
	 * header columns, so showing or hiding it grows or shrinks the header panel itself.
	 */
	private Composite pnlTable = null;

	/**
	 * Eleven-column sales table. Its column indexes are hard-coded in setBindingForTable, in the
	 * image, color and tooltip providers and in showOrHideComponents, so adding or reordering a
	 * column means changing all of them together.
	 */
	private Table tblOrderLines = null;

	/**
	 * Parsed once, before any widget exists, because createPnlLeftSideHeaderDetails prints it and
	 * the behavior is constructed with it.
	 */
	private int appointmentNumber;

	/**
	 * Shows the text for the exchangeAndSales expand or collapse key, depending on whether the
	 * sales table is open.
	 */
	private Label lblExpandOrCollapse = null;

	/**
	 * Arrow image for the sales header; the CollapseDown theme while collapsed and CollapseUp
	 * while expanded.
	 */
	private Label lblImageExpandOrCollapse = null;

	/**
	 * True while pnlTable is collapsed. createPnlTable starts it as true and each left click on
	 * the sales header flips it.
	 */
	private boolean isTableHidden;

	/**
	 * The input element cast to Element. Widget builders read it for DocumentType and the ship-to
	 * address, and providers read EnterpriseCode from it at render time, so it must stay set for
	 * the panel's life.
	 */
	private Element orderElement;

	private Label lblAppointmentErrorImage;

	/**
	 * Sits in the left half of pnlExtraInfo and is shown by setErrorInformation; it keeps its
	 * space while hidden.
	 */
	private Composite pnlErrorDetails = null;

	private Label lblErrorMessage;

	/**
	 * Set to true by the sales table's image provider when any row yields an open-box theme;
	 * showOrHideComponents then widens column 4. Nothing in this class sets it back to false.
	 */
	private boolean showOpenboxColumn;

	/**
	 * Set to true when the behavior returns a new-line theme for any sales row; it drives the
	 * width of column 6.
	 */
	private boolean hasNewLines;

	/**
	 * Asterisk shown in the sales header by showHeaderNewLineIndicator; it starts hidden and
	 * excluded from the layout.
	 */
	private Label lblImageNewLine;

	/**
	 * Set to true when any sales row gets the warning image in column 10; showOrHideComponents
	 * then widens that column.
	 */
	private boolean hasWarningLines;

	private Label lblNewLineDescription;

	private Composite pnlLeftSideHeaderDetails;

	private Composite pnlRightSideHeaderDetails;
	
	/**
	 * Supplied through setDeliveryFuflillmentSummaryAddressPanel. resize and the
	 * change-appointment link both dereference it, so it must be set before either runs.
	 */
	private YCDDeliverFulfillmentSummaryAddressPanel deliveryFulfillmentSummaryAddressPanel;

	/**
	 * Two equal columns: error details on the left, gift options on the right.
	 */
	private Composite pnlExtraInfo;

	/**
	 * Header-level gift controls. It starts hidden, and hideUnhideComponents shows it only when
	 * exchange lines exist and gifts are not handled per line.
	 */
	private Composite pnlGiftOptions;

	private Link lnkGiftOptions = null;

	private Label lblGiftString = null;

	private Label lblGiftImage = null;
	
	/**
	 * Owning summary screen, set by its setter. refreshDFS goes through it.
	 */
	private YCDDeliveryFulfillmentSummaryScreen deliveryFulfillmentSummaryScreen;

	/**
	 * Return-lines section. hideUnhideComponents shows it only when a return order is present.
	 */
	private Composite pnlReturnLineDetails;
	
	private Composite pnlReturnLineHeader;
	
	private Label lblReturnImageExpandOrCollapse;

	private Label lblReturnExpandOrCollapse;

	private Label lblReturnImageNewLine;

	private Label lblReturnNewLineDescription;

	/**
	 * Holds tblReturnOrderLines and spans the four columns of pnlReturnLineHeader; it starts
	 * collapsed.
	 */
	private Composite pnlReturnTable;

	/**
	 * Seven-column return table: image, open box, item, new line, quantity, unit price and
	 * warning, indexed 0 to 6.
	 */
	private Table tblReturnOrderLines;

	/**
	 * True while the return table is collapsed; createPnlReturnTable starts it as true.
	 */
	protected boolean isReturnTableHidden;

	/**
	 * Return-table counterpart of showOpenboxColumn, for column 1.
	 */
	private boolean showReturnOpenboxColumn;

	/**
	 * Return-table counterpart of hasNewLines, for column 3.
	 */
	private boolean hasReturnNewLines;

	/**
	 * Return-table counterpart of hasWarningLines, for column 6.
	 */
	private boolean hasReturnWarningLines;

	/**
	 * Message key shown while the sales table is expanded; setVariables chooses the exchange or
	 * plain variant.
	 */
	protected String exchangeAndSalesCollapseKey;

	/**
	 * Message key shown while the sales table is collapsed; setVariables can also give it a
	 * _with_gift suffix.
	 */
	protected String exchangeAndSalesExpandKey;
	
	/**
	 * Set to true when the gift-flag provider returns an image for any row. setGift and
	 * showOrHideComponents use it to decide whether column 3 is shown.
	 */
	protected boolean hasGiftFlagIndicator = false;

	/**
	 * Allows edits only to the checkbox column, under the same gift tests that choose the enabled
	 * checkbox image.
	 */
	private IYRCCellModifier cellModifier;
	
	/**
	 * Sits under the sales table. It stays hidden until hideUnhideComponentsAndColumnsForGift
	 * shows it with the checkbox column.
	 */
	private Button btnGift = null;

	/**
	 * Starts excluded from the layout and takes the change-instructions link's place when
	 * enableViewInstruction runs.
	 */
	private Link lnkViewInstructions;
	
	/**
	 * Created in setBindingForReturnTable for column 5. The constructor gives it the behavior once
	 * that exists.
	 */
	private YCDUnitPriceDisplayHandler unitReturnPriceHandler;

	/**
	 * Created in setBindingForTable for column 8. The constructor gives it the behavior once that
	 * exists.
	 */
	private YCDUnitPriceDisplayHandler unitOrderPriceHandler;

	/**
	 * Passed on to the behavior. The new-line tooltip also checks whether it is a YRCEditorInput
	 * for the YCD_INCREASE_LINE_QTY task.
	 */
	private Object editorInput;

	/**
	 * Created only when the user holds one of two permissions; otherwise it stays null.
	 */
	private Link lnkOpenDSOptions;

	/**
	 * Constructor.
	 * 
	 * @param parent
	 * @param style
	 * @param inputObject
	 * @param editorInput
	 */
	public YCDDeliveryFulfillmentSummaryWorkOrderPanel(Composite parent,
			int style, Object inputObject, Object editorInput) {
		super(parent, style);
		// The input must be a DOM Element; any other type fails here with ClassCastException.
		orderElement = (Element)inputObject;
		// Must come before initialize, which writes this number into txtAppointmentNumber.
		appointmentNumber = getAppointmentNumber(orderElement);
		this.editorInput = editorInput;
		// Runs before initialize because createPnlLineHeader reads exchangeAndSalesExpandKey.
		// myBehavior is still null at this point, so the non-gift keys are picked.
		setVariables();
		initialize();
		// Needs the tables built by initialize, since each column binding array is sized by
		// getColumnCount. It also creates the two price handlers wired just below.
		setBindingForComponents();
		// Created only after every widget and binding exists. Until then, helpers that test
		// myBehavior, such as hideOrShowControl, take their fallback paths.
		myBehavior = new YCDDeliveryFulfillmentSummaryWorkOrderPanelBehavior(this,
				FORM_ID, appointmentNumber, inputObject, editorInput);
		// The handlers were built before the behavior existed, so they receive it here, before the
		// behavior initializes.
		if(!YRCPlatformUI.isVoid(unitReturnPriceHandler)){
			unitReturnPriceHandler.setBehavior(myBehavior);
		}
		if(!YRCPlatformUI.isVoid(unitOrderPriceHandler)){
			unitOrderPriceHandler.setBehavior(myBehavior);
		}
		// Runs last, once the price handlers can reach the behavior.
		myBehavior.initialize();
	}

	/**
	 * Recomputes the sales header's expand and collapse keys. A return-order document type gets
	 * the exchange keys and anything else the plain line keys. The expand key takes the _with_gift
	 * variant only when the behavior exists and reports the gift button enabled. Example: a return
	 * order with the gift button enabled yields Collpase_To_Hide_Exchange_Lines and
	 * Expand_To_View_Exchange_Lines_with_gift.
	 */
	public void setVariables() {
		if(isReturnAndExchangePresent()){
			exchangeAndSalesCollapseKey = "Collpase_To_Hide_Exchange_Lines";
			// The isVoid check covers the call from the constructor, where myBehavior has not been
			// created yet.
			if(!YRCPlatformUI.isVoid(myBehavior) && myBehavior.isGiftBtnEnabled()) {
			exchangeAndSalesExpandKey = "Expand_To_View_Exchange_Lines_with_gift";
			} else {
			exchangeAndSalesExpandKey = "Expand_To_View_Exchange_Lines";
			}
		}else{
			exchangeAndSalesCollapseKey = "Collpase_To_Hide_Lines";
			if(!YRCPlatformUI.isVoid(myBehavior) && myBehavior.isGiftBtnEnabled()) {
			exchangeAndSalesExpandKey = "Expand_To_View_Lines_with_gift";
			} else {
			exchangeAndSalesExpandKey = "Expand_To_View_Lines";
			}
		}
	}

	/**
	 * Returns true only when the order's DocumentType equals the return-order document type
	 * configured in YCDApplicationContext.
	 */
	private boolean isReturnAndExchangePresent() {
		String documentType;

		documentType = orderElement
				.getAttribute("DocumentType");

		if(YRCPlatformUI.equals(documentType,YCDApplicationContext.getInstance().getReturnOrderDocumentType())){
			return true;
		}
		return false;
	}

	/**
	 * Get the appointement number for the selected Work Order
	 * 
	 * @param orderElement
	 * @return
	 */
	private int getAppointmentNumber(Element orderElement) {
		// Reads the work order's appointmentNumber through an XPath rooted at the Order element.
		String appointmentNumber = YRCXmlUtils
				.getAttributeValue(
						orderElement,
						"Order/WorkOrders/WorkOrder/@appointmentNumber");
		// A missing or non-numeric value makes Integer.parseInt throw NumberFormatException, which
		// stops construction of the panel.
		return Integer.parseInt(appointmentNumber);
	}

	/**
	 * This method initializes this view.
	 *  
	 */
	private void initialize() {
		// Lets this panel fill its parent's grid cell in both directions.
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = true;
		gridData.verticalAlignment = GridData.FILL;
		// Zero margins and spacing here and in the nested panels keep the borders of the inner
		// panels flush.
		GridLayout gridLayout = new GridLayout();
		gridLayout.horizontalSpacing = 0;
		gridLayout.marginWidth = 0;
		gridLayout.marginHeight = 0;
		gridLayout.verticalSpacing = 0;
		// Builds the whole widget tree before this composite's own layout is set.
		createRootPanel();
		this.setLayout(gridLayout);
		this.setLayoutData(gridData);
		this.setData("name", "WorkOrderPanel");
		this.setSize(new Point(517, 307));
	}

	/**
	 * Setting binding for tables, labels and other components
	 */
	private void setBindingForComponents(){
		// Both tables must already exist. The two table bindings also create the price handlers
		// that the constructor wires afterwards.
		setBindingForTable();
		setBindingForReturnTable();
		setBindingForOtherComponents();
	}

	/**
	 * Setting binding for other components
	 */
	private void setBindingForOtherComponents() {
		//Binding for appointment image
		YRCLabelBindingData labelBindingData = new YRCLabelBindingData();
		// These label bindings carry only a name and no source binding; code such as
		// setAppointmentImage and setGift sets their content.
		labelBindingData.setName("lblAppointmentImage");
		lblAppointmentImage.setData("YRCLabelBindingDefinition",
				labelBindingData);

		//Binding for Gift Image
		labelBindingData = new YRCLabelBindingData();
		labelBindingData.setName("lblGiftImage");
		lblGiftImage.setData(
				"YRCLabelBindingDefinition",labelBindingData);

		//Binding for Gift String
		labelBindingData = new YRCLabelBindingData();
		labelBindingData.setName("lblGiftString");
		lblGiftString.setData("YRCLabelBindingDefinition",labelBindingData);

		//Binding for Service charge
		YRCTextBindingData txtBindingData = new YRCTextBindingData();
		// Service amount from the work order, with the currency taken from the order's PriceInfo.
		txtBindingData.setSourceBinding("Order:Order/WorkOrders/WorkOrder/@ServiceAmount");
		txtBindingData.setCurrencyXPath("Order:Order/PriceInfo/@Currency");
		txtBindingData.setName("txtServiceCharge");
		txtServiceCharge.setData("YRCTextBindingDefination",txtBindingData);

		//Binding for current appointment text feild
		txtBindingData = new YRCTextBindingData();
		// Binds the whole WorkOrder element rather than one attribute, with dynamic set to true.
		txtBindingData.setSourceBinding("Order:Order/WorkOrders/WorkOrder");
		txtBindingData.setDynamic(true);
		txtBindingData.setName("txtCurrentAppointment");
		txtCurrentAppointment.setData("YRCTextBindingDefination",txtBindingData);

		//Binding for Gift Option Link
		YRCLinkBindingData linkBindingData = new YRCLinkBindingData();
		// Link and button bindings carry only a name, so their enabled and visible states come
		// from showGiftOptions, hideGiftOptions and disableLinks.
		linkBindingData.setName("lnkGiftOptions");
		lnkGiftOptions.setData("YRCLinkBindingDefination",linkBindingData);
		
		//Binding for Gift Option Button
		YRCButtonBindingData buttonBindingData = new YRCButtonBindingData();
		buttonBindingData.setName("btnGift");
		btnGift.setData("YRCButtonBindingDefination",buttonBindingData);
		
	}

	/**
	 * Set binding for components
	 */
	private void setBindingForTable(){
		// Setting binding data for Table
		YRCTableBindingData bindingData = new YRCTableBindingData();

		// Sized from the live column count, eleven from createPnlTable, so each clm index below
		// must match a TableColumn created there at the same position.
		YRCTblClmBindingData[] clm = new YRCTblClmBindingData[tblOrderLines.getColumnCount()];

		//Column for Sort Sequence 
		clm[0] = new YRCTblClmBindingData();
		// Sort sequence column. It has zero width, but it is sortable and backs the default sort
		// set further down.
		clm[0].setAttributeBinding("OrderLine/@SortSequence");
		clm[0].setColumnBinding("SortSequence");
		clm[0].setName("tblClmSortSequence");
		clm[0].setSortReqd(true);
		clm[0].setFilterReqd(false);
		clm[0].setDataType("SequenceOrder");

		//Column for Radio Button
		clm[1] = new YRCTblClmBindingData();
		clm[1].setName("tblClmnRadBtn");
		// Reads and writes the line's Checked attribute, mapping Y to checked and N to unchecked.
		clm[1].setAttributeBinding("OrderLine/@Checked");		
		clm[1].setTargetAttributeBinding("OrderLine/@Checked");		
		clm[1].setCheckedBinding("Y");
		clm[1].setUnCheckedBinding("N");
		// Pinned in place so the checkbox column cannot be dragged elsewhere.
		clm[1].setMovable(false);
		clm[1].setSortReqd(false);
		clm[1].setFilterReqd(false);

		//Column for Item Image
		clm[2] = new YRCTblClmBindingData();
		clm[2].setAttributeBinding("OrderLine/Item/@ItemID");
		clm[2].setServerImageConfiguration("IMAGE_SMALL");
		clm[2].setIgnoreText(true);
		clm[2].setName("tblClmItemImage");
		clm[2].setSortReqd(false);
		clm[2].setFilterReqd(false);
		// Fallback theme for the image column: provided-service lines with ItemGroupCode PS get
		// ProvidedServiceSmall; any other line gets null.
		clm[2].setDefaultServerImageProvider(new IYRCDefaultServerImageProvider(){
			@Override
			public String getImageTheme(Object obj) {
				if(obj instanceof Element)
				{
					Element element = (Element) obj;
					Element elemOrderLine = YRCXmlUtils.getChildElement(element, "OrderLine");
					if(YRCPlatformUI.equals("PS", elemOrderLine.getAttribute("ItemGroupCode")))
					{
						return "ProvidedServiceSmall";
					}
				}
				return null;
			}
		});

		//Column for Gift
		clm[3] = new YRCTblClmBindingData();
		clm[3].setName("tblClmnGift");
		// Gift column. Its text is ignored and its image comes from case 3 of the image provider.
		clm[3].setAttributeBinding("OrderLine/@GiftFlag");
		clm[3].setIgnoreText(true);
		clm[3].setColumnBinding("Clmn_Gift");

		//Column for Open Box Image
		clm[4] = new YRCTblClmBindingData();
		// Open-box column. Its text is ignored and its image comes from case 4 of the image
		// provider.
		clm[4].setAttributeBinding("OrderLine/Item/@OpenBox");
		clm[4].setColumnBinding("Open_Box_Column_Title");
		clm[4].setIgnoreText(true);
		clm[4].setName("tblClmOpenBoxImage");
		clm[4].setSortReqd(false);
		clm[4].setFilterReqd(false);

		//Column for Item Short Description
		clm[5] = new YRCTblClmBindingData();
		// Two attributes joined by a semicolon. The tooltip provider matches this exact string, so
		// both must change together.
		clm[5].setAttributeBinding("OrderLine/Item/@ItemShortDesc;OrderLine/Item/@ItemID");
		clm[5].setColumnBinding("Item");
		clm[5].setName("tblClmItem");
		clm[5].setSortReqd(true);
		clm[5].setFilterReqd(true);
		clm[5].setLabelProvider(new IYRCTableColumnTextProvider(){
			public String getColumnText(Element element) 
			{
				// The cell text comes from YCDItemUtils in DISPLAY mode, not from the two bound
				// attributes.
				return YCDItemUtils.getItemDisplay(YRCXmlUtils.getChildElement(element, "OrderLine"),"DISPLAY");

			}
		});

		//Column for new line indicator
		clm[6] = new YRCTblClmBindingData();
		// Read on the row element itself, not on its OrderLine child.
		clm[6].setAttributeBinding("@NewLine");
		clm[6].setName("clmNewLine");
		clm[6].setSortReqd(false);
		clm[6].setFilterReqd(false);
		clm[6].setIgnoreText(true);

		//Quantity Column. Will have Quantity displayed with the unit of measure
		clm[7] = new YRCTblClmBindingData();
		clm[7].setAttributeBinding("@Quantity");
		clm[7].setColumnBinding("Quantity");
		clm[7].setName("tblClmQuantity");
		clm[7].setSortReqd(true);
		clm[7].setFilterReqd(false);
		clm[7].setLabelProvider(new IYRCTableColumnTextProvider(){
			public String getColumnText(Element element) 
			{
				// Returns null while the behavior does not exist, since the unit of measure list
				// comes from it.
				if(!YRCPlatformUI.isVoid(myBehavior)){
					// Combines the row's quantity with the unit of measure list for the order's
					// enterprise.
					return YCDUnitOfMeasureUtils.getQuantityUom(element, myBehavior.getOrganizationUomList(orderElement.getAttribute("EnterpriseCode")));
				}
				return null;
			}
		});

		//Unit Price column.
		clm[8] = new YRCTblClmBindingData();
		// Display unit price, formatted with the order-level currency.
		clm[8].setAttributeBinding("OrderLine/LinePriceInfo/@DisplayUnitPrice");
		clm[8].setCurrencyXPath("Order:Order/PriceInfo/@Currency");
		// The currency path is not repeating, so one currency serves every row.
		clm[8].setCurrencyXPathRepeating(false);
		clm[8].setColumnBinding("Unit_Price");
		clm[8].setName("tblClmUnitPrice");
		clm[8].setSortReqd(true);
		clm[8].setFilterReqd(false);

		//Column for available date
		clm[9] = new YRCTblClmBindingData();
		// Bound to the row's ProductShipDate, though the shown text comes from the label provider
		// below.
		clm[9].setAttributeBinding("@ProductShipDate");
		clm[9].setColumnBinding("Available");
		clm[9].setName("tblClmAvailableDate");
		clm[9].setSortReqd(true);
		clm[9].setFilterReqd(false);
		clm[9].setLabelProvider(new IYRCTableColumnTextProvider(){
			public String getColumnText(Element element) 
			{
				// Assumes the behavior exists, which holds once construction is finished; the
				// behavior also decides the date format.
				return myBehavior.getProductAvailDate(element);
			}
		});

		//Column for Warning Line Indicator
		clm[10] = new YRCTblClmBindingData();
		// Warning column. Its text is ignored and its image comes from case 10 of the image
		// provider.
		clm[10].setAttributeBinding("@ProblemLine");
		clm[10].setIgnoreText(true);
		clm[10].setName("tblClmProblemLineIcon");
		clm[10].setSortReqd(false);
		clm[10].setFilterReqd(false);

		//Setting Image Column provider
		bindingData.setImageProvider(new IYRCTableImageProvider() {
			// Returns an image theme for a cell. As a side effect it records whether any row needs
			// the gift, open-box, new-line or warning column. resize reads those flags only after
			// refreshTable has drawn the rows.
			public String getImageThemeForColumn(Object element,
					int columnIndex) {

				// Rows are WorkOrderProdDelivery or WorkOrderServiceLine elements, and their
				// OrderLine child holds the line attributes.
				Element orderLineElement = YRCXmlUtils.getChildElement((Element)element, "OrderLine");

				if (columnIndex == 1){
					// DOM getAttribute returns an empty string for an absent attribute, so an
					// unset Checked shows as unchecked or disabled, never checked.
					String sAlreadyChecked = orderLineElement.getAttribute("Checked");
					if(sAlreadyChecked.equals("Y")){
						return "TableCheckboxCheckedImageLarge";
					}else{
						// The enabled empty box appears only for gift-allowed PROD lines that are
						// not bundle parents shipping independently. allowModify uses the same
						// three tests, so change both together.
						if(myBehavior.isGiftAllowedForOrderLine((Element) element) && YRCPlatformUI.equals(YRCXmlUtils.getAttribute(YRCXmlUtils.getChildElement((Element) element, "OrderLine"), "ItemGroupCode"), "PROD") && !YCDBundleUtil.isBundleParentWithShipIndependent(YRCXmlUtils.getChildElement((Element) element, "OrderLine"))) {
							return "TableCheckboxUnCheckedImageLarge";
						}
						else{
							return "TableCheckboxDisabledImageLarge";
						}
					}
				}else if(columnIndex == 3){
					// A non-empty gift image marks hasGiftFlagIndicator so the gift column can be
					// shown.
					String giftStr = YCDGiftUtils.getGiftFlagIndicatorImage(orderLineElement);
					if(!YRCPlatformUI.isVoid(giftStr)){
						hasGiftFlagIndicator = true;
					}
					return giftStr;
				}else if(columnIndex == 4){
					String sEnterpriseCode = orderElement.getAttribute("EnterpriseCode");
					// Open-box theme for the line under the order's enterprise; a non-empty result
					// marks the column for display.
					String openBoxTheme = YCDOpenBoxUtils.getImageThemeforOrderLine(orderLineElement, sEnterpriseCode);
					if(!YRCPlatformUI.isVoid(openBoxTheme)){
						showOpenboxColumn = true;
					}
					return openBoxTheme;
				}else if(columnIndex == 5){
					// The related-line icon takes precedence over the bundle-component icon; a
					// line that is neither gets no icon in the item column.
					if(YCDRelatedLineController.isRelatedLine(orderLineElement)){
						String sEnterpriseCode = orderElement.getAttribute("EnterpriseCode");
						return YCDRelatedLineController.getThemeForRelatedIcon(orderLineElement, sEnterpriseCode);
					} else if(YCDBundleUtil.isBundleComponent(orderLineElement)){
				    	return YCDBundleUtil.getThemeForBundleIcon();
				    }
				}else if(columnIndex == 6){
					// No new-line icon is given before the behavior exists.
					if(!YRCPlatformUI.isVoid(myBehavior)){
						String newLineTheme = myBehavior.getThemeForNewLine(orderLineElement);
						if(!YRCPlatformUI.isVoid(newLineTheme)){
							hasNewLines = true;
						}
						return newLineTheme;
					}
				} else if (columnIndex == 10) {
					Element elem = (Element) element;
					// The source XPath places each row under WorkOrder/WorkOrderProdDeliveries or
					// WorkOrder/WorkOrderServiceLines, so two parent steps reach the WorkOrder.
					Element elemWorkOrder = (Element) elem.getParentNode()
					.getParentNode();
					boolean isValidAppt = myBehavior
					.isValidAppointment(elemWorkOrder);
					// The warning appears only when the row's CauseAppointmentChange is true and
					// the behavior accepts the work order's appointment as valid.
					if (YRCXmlUtils.getBooleanAttribute(elem,
							"CauseAppointmentChange")
							&& isValidAppt) {
						hasWarningLines = true;
						return "WarningImageLarge";
					}
				}
				// Columns with no case, and cases whose tests fail, get no image.
				return null;
			}

		});

		//Setting text color provider
		bindingData.setColorProvider(new IYRCTableColorProvider(){

			@Override
			public String getColorTheme(Object element, int columnIndex) 
			{
				// By Java precedence this reads as (gift at line level and gift not allowed for
				// this line) or (bundle parent shipping independently). Either one greys every
				// cell of the row. Example: a gift-disallowed line on a line-level-gift order is
				// grey even in column 9, so the unavailable theme is never reached for it.
				if(myBehavior.getBooleanIfGiftAtLineLevel()
						&& !myBehavior.isGiftAllowedForOrderLine((Element)element)
						|| YCDBundleUtil.isBundleParentWithShipIndependent(YRCXmlUtils.getChildElement((Element)element, "OrderLine"))){
					return "GreyText";
				}
				else if (columnIndex == 9 && !myBehavior.isInventoryAvailable((Element)element))
				{
					// Applies only to the availability column; the theme name itself is looked up
					// through the FS_Unavailable_Theme string.
					return YRCPlatformUI.getString("FS_Unavailable_Theme");
				}
				return null;
			}
		});

		//Setting tooltip text of table cell
		bindingData.setTooltipTextProvider(new IYRCTableTooltipTextProvider() {
			// Keys on each column's attribute binding string, so these literals must match the
			// values set on the clm entries above.
			public String getText(Element element, String property) {
				Element orderLineElement = YRCXmlUtils.getChildElement(element, "OrderLine");
				if(property.equals("OrderLine/Item/@OpenBox")){
					String sEnterpriseCode = orderElement.getAttribute("EnterpriseCode");
					return YCDOpenBoxUtils.getImageTooltip(orderLineElement, sEnterpriseCode);
				}else if(property.equals("@NewLine")){
					String newLineTheme = myBehavior.getThemeForNewLine(orderLineElement);
					if(!YRCPlatformUI.isVoid(newLineTheme)){
						// The wording differs for the increase-quantity task, where a flagged line
						// is called modified rather than new.
						if(editorInput instanceof YRCEditorInput && YRCPlatformUI.equals("YCD_INCREASE_LINE_QTY", ((YRCEditorInput)editorInput).getTaskName())){
							return YRCPlatformUI.getString("Tool_Tip_Modified_Line");
						} else {
							return YRCPlatformUI.getString("Tool_Tip_New_Line");
						}
					}
				}else if(property.equals("OrderLine/Item/@ItemShortDesc;OrderLine/Item/@ItemID")){
					// The item column has no tooltip
				}else if(property.equals("@ProblemLine")){
					// Given for every row; the column stays zero width unless some row shows a
					// warning.
					return YRCPlatformUI.getString("Problem_Line");
				}else if(property.equals("OrderLine/@GiftFlag")){
					return YCDGiftUtils.getGiftIndicatorTooltip(orderLineElement);
				}
				return null;
			}
		});

		cellModifier = new IYRCCellModifier() {
			protected int allowModifiedValue(String property, String value, Element element) {
				// allowModifiedValue returns 0 and getModifiedValue passes the entered value
				// through unchanged.
				return 0;
			}

			protected String getModifiedValue(String property, String value, Element element) {
				return value;
			}

			protected boolean allowModify(String property, String value, Element element) {

				// Only the Checked column is editable, and only on rows that pass the same gift,
				// PROD and bundle tests that choose the enabled checkbox image.
				if(property.equals("OrderLine/@Checked") && myBehavior.isGiftAllowedForOrderLine(element) && YRCPlatformUI.equals(YRCXmlUtils.getAttribute(YRCXmlUtils.getChildElement(element, "OrderLine"), "ItemGroupCode"), "PROD")  && !YCDBundleUtil.isBundleParentWithShipIndependent(YRCXmlUtils.getChildElement(element, "OrderLine"))){
					return true;
				}
				return false;

			}
		};

		// Only index 1 gets an editor; every other entry stays null.
		String editors[] = new String[tblOrderLines.getColumnCount()];
		editors[1] = "YRCCheckBoxCellEditor";

		bindingData.setKeyNavigationRequired(true);
		bindingData.setCellModifier(cellModifier);
		bindingData.setCellModifierRequired(true);
		bindingData.setCellTypes(editors);
		bindingData.setSortRequired(true);
		// Default sort is on, which the sort sequence column in index 0 supports.
		bindingData.setDefaultSort(true);
		// Selects product deliveries with a positive required quantity, no IsReturnOrder attribute
		// and no bundle parent in fulfillment mode 01, plus PS service lines with a positive
		// quantity and no IsReturnOrder. not(@IsReturnOrder) tests whether the attribute exists at
		// all, and the return table takes only Y, so a row whose IsReturnOrder holds another value
		// appears in neither table.
		bindingData.setSourceBinding("Order:Order/WorkOrders/WorkOrder/WorkOrderProdDeliveries/WorkOrderProdDelivery[@QuantityRequired > 0 and not(@IsReturnOrder)" +
				" and ( not(./OrderLine/BundleParentLine/@BundleFulfillmentMode) or ./OrderLine/BundleParentLine/@BundleFulfillmentMode!='01')] | Order:Order/WorkOrders/WorkOrder/WorkOrderServiceLines/WorkOrderServiceLine[./@ItemGroupCode='PS' and @QuantityRequired > 0 and not(@IsReturnOrder)]");
		// Checkbox edits are written against Order/OrderLines in the model.
		bindingData.setTargetBinding("Order:Order/OrderLines");
		bindingData.setName("tblOrderLines");
		bindingData.setTblClmBindings(clm);

		bindingData.setFilterReqd(true);
		// Attached after setTblClmBindings, through the array the binding now holds, so that it
		// lands on the item image column, index 2.
		bindingData.getTblClmBindings()[2].setImageUrlProvider(new YCDTableImageProvider(2, tblOrderLines));
		tblOrderLines.setData("YRCTableBindingDefination",bindingData);

		// Handles the unit price column, index 8.
		unitOrderPriceHandler = new YCDUnitPriceDisplayHandler(8, tblOrderLines);
	}


	/**
	 * Set binding for components
	 */
	private void setBindingForReturnTable(){
		// Setting binding data for Table
		YRCTableBindingData bindingData = new YRCTableBindingData();

		// Seven entries, clm[0] to clm[6], matching the columns created in createPnlReturnTable.
		YRCTblClmBindingData[] clm = new YRCTblClmBindingData[tblReturnOrderLines.getColumnCount()];

		//Column for Item Image
		clm[0] = new YRCTblClmBindingData();
		clm[0].setAttributeBinding("OrderLine/Item/@ItemID");
		clm[0].setServerImageConfiguration("IMAGE_SMALL");
		clm[0].setIgnoreText(true);
		clm[0].setName("tblClmReturnItemImage");
		clm[0].setColumnBinding("Item_Image");
		clm[0].setSortReqd(false);
		clm[0].setFilterReqd(false);
		// Same provided-service fallback theme as the sales table's image column.
		clm[0].setDefaultServerImageProvider(new IYRCDefaultServerImageProvider(){
			@Override
			public String getImageTheme(Object obj) {
				if(obj instanceof Element)
				{
					Element element = (Element) obj;
					Element elemOrderLine = YRCXmlUtils.getChildElement(element, "OrderLine");
					if(YRCPlatformUI.equals("PS", elemOrderLine.getAttribute("ItemGroupCode")))
					{
						return "ProvidedServiceSmall";
					}
				}
				return null;
			}
		});

		//Column for Open Box Image
		clm[1] = new YRCTblClmBindingData();
		// Open-box column at index 1; its width follows showReturnOpenboxColumn.
		clm[1].setAttributeBinding("OrderLine/Item/@OpenBox");
		clm[1].setColumnBinding("Open_Box_Column_Title");
		clm[1].setIgnoreText(true);
		clm[1].setName("tblClmReturnOpenBoxImage");
		clm[1].setSortReqd(false);
		clm[1].setFilterReqd(false);

		//Column for Item Short Description
		clm[2] = new YRCTblClmBindingData();
		// Same two-attribute key as the sales item column, matched again by the return tooltip
		// provider.
		clm[2].setAttributeBinding("OrderLine/Item/@ItemShortDesc;OrderLine/Item/@ItemID");
		clm[2].setColumnBinding("Item");
		clm[2].setName("tblClmReturnItem");
		clm[2].setSortReqd(true);
		clm[2].setFilterReqd(true);
		clm[2].setLabelProvider(new IYRCTableColumnTextProvider(){
			public String getColumnText(Element element) 
			{
				return YCDItemUtils.getItemDisplay(YRCXmlUtils.getChildElement(element, "OrderLine"),"DISPLAY");

			}
		});

		//Column for new line indicator
		clm[3] = new YRCTblClmBindingData();
		// New-line indicator at index 3, read on the row element.
		clm[3].setAttributeBinding("@NewLine");
		clm[3].setName("clmReturnNewLine");
		clm[3].setSortReqd(false);
		clm[3].setFilterReqd(false);
		clm[3].setIgnoreText(true);

		//Quantity Column. Will have Quantity displayed with the unit of measure
		clm[4] = new YRCTblClmBindingData();
		// Quantity with unit of measure; null while the behavior does not exist.
		clm[4].setAttributeBinding("@Quantity");
		clm[4].setColumnBinding("Quantity");
		clm[4].setName("tblClmReturnQuantity");
		clm[4].setSortReqd(true);
		clm[4].setFilterReqd(false);
		clm[4].setLabelProvider(new IYRCTableColumnTextProvider(){
			public String getColumnText(Element element) 
			{
				if(!YRCPlatformUI.isVoid(myBehavior)){
					return YCDUnitOfMeasureUtils.getQuantityUom(element, myBehavior.getOrganizationUomList(orderElement.getAttribute("EnterpriseCode")));
				}
				return null;
			}
		});

		//Unit Price column.
		clm[5] = new YRCTblClmBindingData();
		// Display unit price with the order-level currency, at index 5.
		clm[5].setAttributeBinding("OrderLine/LinePriceInfo/@DisplayUnitPrice");
		clm[5].setCurrencyXPath("Order:Order/PriceInfo/@Currency");
		clm[5].setCurrencyXPathRepeating(false);
		clm[5].setColumnBinding("Unit_Price");
		clm[5].setName("tblClmReturnUnitPrice");
		clm[5].setSortReqd(true);
		clm[5].setFilterReqd(false);

		//Column for Warning Line Indicator
		clm[6] = new YRCTblClmBindingData();
		// Warning column at index 6.
		clm[6].setAttributeBinding("@ProblemLine");
		clm[6].setIgnoreText(true);
		clm[6].setName("tblClmReturnProblemLineIcon");
		clm[6].setSortReqd(false);
		clm[6].setFilterReqd(false);

		//Setting Image Column provider
		bindingData.setImageProvider(new IYRCTableImageProvider() {
			// Same scheme as the sales table at shifted indexes: 1 open box, 2 related or bundle
			// icon, 3 new line, 6 warning. There is no checkbox, gift or availability case.
			public String getImageThemeForColumn(Object element,
					int columnIndex) {

				Element orderLineElement = YRCXmlUtils.getChildElement((Element)element, "OrderLine");

				if(columnIndex == 1){
					String sEnterpriseCode = orderElement.getAttribute("EnterpriseCode");
					String openBoxTheme = YCDOpenBoxUtils.getImageThemeforOrderLine(orderLineElement, sEnterpriseCode);
					if(!YRCPlatformUI.isVoid(openBoxTheme)){
						showReturnOpenboxColumn = true;
					}
					return openBoxTheme;
				}else if(columnIndex == 2){
					if(YCDRelatedLineController.isRelatedLine(orderLineElement)){
						String sEnterpriseCode = orderElement.getAttribute("EnterpriseCode");
						return YCDRelatedLineController.getThemeForRelatedIcon(orderLineElement, sEnterpriseCode);
					} else if(YCDBundleUtil.isBundleComponent(orderLineElement)){
				    	return YCDBundleUtil.getThemeForBundleIcon();
				    }
				}else if(columnIndex == 3){
					if(!YRCPlatformUI.isVoid(myBehavior)){
						String newLineTheme = myBehavior.getThemeForNewLine(orderLineElement);
						if(!YRCPlatformUI.isVoid(newLineTheme)){
							hasReturnNewLines = true;
						}
						return newLineTheme;
					}
				} else if (columnIndex == 6) {
					Element elem = (Element) element;
					// As in the sales table, two parent steps from the row reach its WorkOrder.
					Element elemWorkOrder = (Element) elem.getParentNode()
					.getParentNode();
					boolean isValidAppt = myBehavior
					.isValidAppointment(elemWorkOrder);
					if (YRCXmlUtils.getBooleanAttribute(elem,
							"CauseAppointmentChange")
							&& isValidAppt) {
						hasReturnWarningLines = true;
						return "WarningImageLarge";
					}
				}
				return null;
			}

		});

		// Unlike the sales table, the new-line tooltip is always Tool_Tip_New_Line and there is no
		// gift tooltip.
		bindingData.setTooltipTextProvider(new IYRCTableTooltipTextProvider() {
			public String getText(Element element, String property) {
				Element orderLineElement = YRCXmlUtils.getChildElement(element, "OrderLine");
				if(property.equals("OrderLine/Item/@OpenBox")){
					String sEnterpriseCode = orderElement.getAttribute("EnterpriseCode");
					return YCDOpenBoxUtils.getImageTooltip(orderLineElement, sEnterpriseCode);
				}else if(property.equals("@NewLine")){
					String newLineTheme = myBehavior.getThemeForNewLine(orderLineElement);
					if(!YRCPlatformUI.isVoid(newLineTheme)){
						return YRCPlatformUI.getString("Tool_Tip_New_Line");
					}
				}else if(property.equals("OrderLine/Item/@ItemShortDesc;OrderLine/Item/@ItemID")){
					// The item column has no tooltip
				}
				else if(property.equals("@ProblemLine")){
					return YRCPlatformUI.getString("Problem_Line");
				}
				return null;
			}
		});

		bindingData.setKeyNavigationRequired(true);
		bindingData.setSortRequired(true);
		// No default sort here, unlike the sales table, and no cell modifier, so nothing in this
		// table is editable.
		bindingData.setDefaultSort(false);
		// Same filters as the sales table, except that rows must have IsReturnOrder equal to Y.
		bindingData.setSourceBinding("Order:Order/WorkOrders/WorkOrder/WorkOrderProdDeliveries/WorkOrderProdDelivery[@QuantityRequired > 0 and @IsReturnOrder = 'Y' " +
				"and ( not(./OrderLine/BundleParentLine/@BundleFulfillmentMode) or ./OrderLine/BundleParentLine/@BundleFulfillmentMode!='01')] | Order:Order/WorkOrders/WorkOrder/WorkOrderServiceLines/WorkOrderServiceLine[./@ItemGroupCode='PS' and @QuantityRequired > 0 and @IsReturnOrder = 'Y']");
		bindingData.setName("tblReturnOrderLines");
		bindingData.setTblClmBindings(clm);

		bindingData.setFilterReqd(true);
		// Attached to the return item image column, index 0.
		bindingData.getTblClmBindings()[0].setImageUrlProvider(new YCDTableImageProvider(0, tblReturnOrderLines));
		tblReturnOrderLines.setData("YRCTableBindingDefination",bindingData);

		// Handles the return unit price column, index 5.
		unitReturnPriceHandler = new YCDUnitPriceDisplayHandler(5, tblReturnOrderLines);
	}
	/**
	 * Get form id of this Composite 
	 */
	public String getFormId() {
		return FORM_ID;
	}

	/**
	 * Returns Root Panel
	 */
	public Composite getRootPanel() {
		return pnlRoot;
	}

	/**
	 * Create the root panel
	 */
	private void createRootPanel() {
		// Fills horizontally but does not take extra vertical space, unlike this panel itself.
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = false;
		gridData.verticalAlignment = GridData.FILL;
		GridLayout gridLayout = new GridLayout();
		gridLayout.horizontalSpacing = 0;
		gridLayout.marginWidth = 0;
		gridLayout.marginHeight = 0;
		gridLayout.verticalSpacing = 0;
		pnlRoot = new Composite(this, SWT.BORDER);
		pnlRoot.setLayout(gridLayout);
		// The main composite and all its children are built under pnlRoot before pnlRoot's layout
		// data is set.
		createMainComposite();
		pnlRoot.setLayoutData(gridData);
		pnlRoot.setData("name",
		"pnlRoot");
	}

	/**
	 * Returns Panel Holder
	 */
	public IYRCPanelHolder getPanelHolder() {
		// No panel holder is supplied; getHelpId likewise returns null.
		return null;
	}

	public String getHelpId()
	{
		return null;
	}

	/**
	 * Create the main panel
	 */
	private void createMainComposite() {
		GridData mainCompositeData = new GridData();
		mainCompositeData.horizontalAlignment = GridData.FILL;
		mainCompositeData.grabExcessHorizontalSpace = true;
		mainCompositeData.grabExcessVerticalSpace = true;
		mainCompositeData.verticalAlignment = GridData.FILL;
		GridLayout mainCompositeLayout = new GridLayout();
		mainCompositeLayout.horizontalSpacing = 0;
		mainCompositeLayout.marginWidth = 0;
		mainCompositeLayout.marginHeight = 0;
		mainCompositeLayout.numColumns = 1;
		mainCompositeLayout.verticalSpacing = 0;
		mainComposite = new Composite(getRootPanel(), SWT.NONE);
		mainComposite.setLayout(mainCompositeLayout);
		mainComposite.setLayoutData(mainCompositeData);
		mainComposite.setData("name",
		"mainComposite");
		// Creation order sets the vertical order in the one-column layout: header, error and gift
		// strip, return lines, then sales lines.
		createPnlHeaderDetails();
		createPnlExtraInfo();
		createPnlReturnLineDetails();
		createPnlLineDetails();
	}
	
	/**
	 * This method initializes pnlReturnLineDetails	
	 *
	 */
	private void createPnlReturnLineDetails() {
		GridData detailsData = new GridData();
		detailsData.horizontalAlignment = GridData.FILL;
		detailsData.grabExcessHorizontalSpace = true;
		detailsData.verticalAlignment = GridData.FILL;
		GridLayout detailsLayout = new GridLayout();
		detailsLayout.horizontalSpacing = 5;
		detailsLayout.marginWidth = 5;
		detailsLayout.marginHeight = 5;
		detailsLayout.verticalSpacing = 5;
		pnlReturnLineDetails = new Composite(mainComposite, SWT.NONE);
		pnlReturnLineDetails.setLayout(detailsLayout);
		// The header, and the table inside it, are created before this section gets its layout
		// data.
		createPnlReturnLineHeader();
		pnlReturnLineDetails.setLayoutData(detailsData);
		pnlReturnLineDetails.setData("name",
				"pnlReturnLineDetails");
	}

	/**
	 * This method initializes pnlReturnLineHeader	
	 *
	 */
	private void createPnlReturnLineHeader() {
		GridData imageData = new GridData();
		imageData.horizontalAlignment = GridData.BEGINNING;
		imageData.grabExcessVerticalSpace = true;
		imageData.verticalAlignment = GridData.FILL;
		GridData newLineImageData = new GridData();
		newLineImageData.horizontalAlignment = GridData.FILL;
		newLineImageData.grabExcessVerticalSpace = true;
		newLineImageData.grabExcessHorizontalSpace = false;
		newLineImageData.verticalAlignment = GridData.FILL;
		GridData newLineDescData = new GridData();
		newLineDescData.horizontalAlignment = GridData.BEGINNING;
		newLineDescData.grabExcessVerticalSpace = true;
		newLineDescData.grabExcessHorizontalSpace = true;
		newLineDescData.verticalAlignment = GridData.FILL;
		GridData expandLabelData = new GridData();
		expandLabelData.horizontalAlignment = GridData.FILL;
		expandLabelData.grabExcessHorizontalSpace = false;
		expandLabelData.verticalAlignment = GridData.CENTER;
		// Fixed 17-pixel height for the expand text so the header bar keeps a steady height.
		expandLabelData.heightHint = 17;
		GridData headerData = new GridData();
		headerData.horizontalAlignment = GridData.FILL;
		headerData.grabExcessHorizontalSpace = true;
		headerData.grabExcessVerticalSpace = false;
		headerData.verticalAlignment = GridData.FILL;
		GridLayout headerLayout = new GridLayout();
		headerLayout.horizontalSpacing = 0;
		headerLayout.marginWidth = 0;
		headerLayout.marginHeight = 0;
		// Four columns: arrow image, expand text, new-line asterisk and new-line description.
		// pnlReturnTable spans all four on the next row.
		headerLayout.numColumns = 4;
		headerLayout.verticalSpacing = 0;
		pnlReturnLineHeader = new Composite(pnlReturnLineDetails, SWT.BORDER);
		pnlReturnLineHeader.setLayout(headerLayout);
		// A left click (button 1) anywhere on the header bar toggles the return table; other
		// buttons are ignored.
		pnlReturnLineHeader.addMouseListener(new MouseAdapter() {
			public void mouseDown(MouseEvent e) {
				if(e.button==1) {	
					handleReturnLinesPanelExpandCollapseOnClick();
				}
			}
		});
		lblReturnImageExpandOrCollapse = new Label(pnlReturnLineHeader, SWT.NONE);
		lblReturnImageExpandOrCollapse.setImage(YRCPlatformUI.getImage("CollapseDown"));
		lblReturnImageExpandOrCollapse.setLayoutData(imageData);
		lblReturnImageExpandOrCollapse.setCursor(new Cursor(lblReturnImageExpandOrCollapse.getDisplay(), SWT.CURSOR_HAND));
		lblReturnImageExpandOrCollapse.setData("name",
				"lblReturnImageExpandOrCollapse");
		lblReturnImageExpandOrCollapse.setBackgroundImage(YRCPlatformUI.getImage("PanelHeaderImage"));
		// The arrow label needs its own listener because SWT delivers a click on a child label to
		// that label, not to the parent composite.
		lblReturnImageExpandOrCollapse.addMouseListener(new MouseAdapter() {
			public void mouseDown(MouseEvent e) {
				if(e.button==1) {
					handleReturnLinesPanelExpandCollapseOnClick();
				}
			}
		});
		lblReturnExpandOrCollapse = new Label(pnlReturnLineHeader, SWT.NONE);
		// Starts with the expand key, matching the collapsed table and the CollapseDown arrow.
		lblReturnExpandOrCollapse.setText("Expand_To_View_Return_Lines");
		lblReturnExpandOrCollapse.setLayoutData(expandLabelData);
		lblReturnExpandOrCollapse.setData("name",
				"lblReturnExpandOrCollapse");
		lblReturnExpandOrCollapse.setData("yrc:customType", "NoTheme");
		lblReturnExpandOrCollapse.setBackgroundImage(YRCPlatformUI.getImage("PanelHeaderImage"));
		lblReturnImageNewLine = new Label(pnlReturnLineHeader, SWT.NONE);
		lblReturnImageNewLine.setText("");
		lblReturnImageNewLine.setLayoutData(newLineImageData);
		lblReturnImageNewLine.setImage(YRCPlatformUI.getImage("SmallAsterisk"));
		lblReturnImageNewLine.setData("name",
				"lblReturnImageNewLine");
		lblReturnImageNewLine.setData("yrc:customType", "NoTheme");
		lblReturnImageNewLine.setBackgroundImage(YRCPlatformUI.getImage("PanelHeaderImage"));
		lblReturnNewLineDescription = new Label(pnlReturnLineHeader, SWT.NONE);
		// The asterisk and its description both start hidden and excluded from the layout.
		hideOrShowControl(lblReturnImageNewLine, false);
		lblReturnNewLineDescription.setText("DFS_New_Line_Description");
		lblReturnNewLineDescription.setLayoutData(newLineDescData);
		lblReturnNewLineDescription.setData("name",
				"lblReturnNewLineDescription");
		lblReturnNewLineDescription.setData("yrc:customType", "NoTheme");
		lblReturnNewLineDescription.setBackgroundImage(YRCPlatformUI.getImage("PanelHeaderImage"));
		hideOrShowControl(lblReturnNewLineDescription, false);
		// Created after the four header labels, so the table lands on the second grid row.
		createPnlReturnTable();
		pnlReturnLineHeader.setLayoutData(headerData);
		pnlReturnLineHeader.setData("name",
				"pnlReturnLineHeader");
		pnlReturnLineHeader.setBackgroundImage(YRCPlatformUI.getImage("PanelHeaderImage"));
	}

	/**
	 * Handles the Expand Collapse functionality on the return flow
	 */
	public void handleReturnLinesPanelExpandCollapseOnClick() {
		// Flips isReturnTableHidden, shows or hides pnlReturnTable, and swaps the arrow image and
		// header text. resize then refreshes both tables and lays everything out again.
		if(isReturnTableHidden) {
			isReturnTableHidden = false;
			hideOrShowControl(pnlReturnTable, true);
			setReturnTableHeaderInformation("CollapseUp","Collpase_To_Hide_Return_Lines","","");
			resize();
		}
		else
		{
			isReturnTableHidden = true;
			hideOrShowControl(pnlReturnTable, false);
			setReturnTableHeaderInformation("CollapseDown","Expand_To_View_Return_Lines","","");
			resize();
		}
	}
	
	/**
	 * This method initializes pnlReturnTable	
	 *
	 */
	private void createPnlReturnTable() {
		GridData tableData = new GridData();
		tableData.horizontalAlignment = GridData.FILL;
		tableData.grabExcessHorizontalSpace = true;
		tableData.verticalAlignment = GridData.CENTER;
		GridData tablePanelData = new GridData();
		tablePanelData.horizontalAlignment = GridData.FILL;
		tablePanelData.grabExcessHorizontalSpace = true;
		tablePanelData.grabExcessVerticalSpace = true;
		// Spans all four header columns so the table takes the header's full width.
		tablePanelData.horizontalSpan = 4;
		tablePanelData.verticalAlignment = GridData.FILL;
		GridLayout tableLayout = new GridLayout();
		tableLayout.horizontalSpacing = 0;
		tableLayout.marginWidth = 0;
		tableLayout.marginHeight = 0;
		tableLayout.verticalSpacing = 0;
		pnlReturnTable = new Composite(pnlReturnLineHeader, SWT.NONE);
		pnlReturnTable.setLayout(tableLayout);
		pnlReturnTable.setLayoutData(tablePanelData);
		pnlReturnTable.setData("name",
				"pnlReturnTable");
		// Starts collapsed, matching the CollapseDown image and the Expand_To_View_Return_Lines
		// text set on the header.
		isReturnTableHidden = true;
		hideOrShowControl(pnlReturnTable, false);
		tblReturnOrderLines = new Table(pnlReturnTable, SWT.FULL_SELECTION);
		tblReturnOrderLines.setData("name",
				"tblReturnOrderLines");
		tblReturnOrderLines.setHeaderVisible(true);
		tblReturnOrderLines.setLayoutData(tableData);
		tblReturnOrderLines.setLinesVisible(true);
		// Zero-width columns (open box, new line, warning) stay hidden until
		// showOrHideComponentsForReturns widens them from the render-time flags.
		TableColumn tblClmReturnItemImage = new TableColumn(tblReturnOrderLines, SWT.NONE);
		tblClmReturnItemImage.setWidth(50);
		TableColumn tblClmReturnOpenBoxIcon = new TableColumn(tblReturnOrderLines, SWT.NONE);
		tblClmReturnOpenBoxIcon.setWidth(0);
		TableColumn tblClmReturnItem = new TableColumn(tblReturnOrderLines, SWT.NONE);
		tblClmReturnItem.setWidth(470);
		// Indicator for new lines
		TableColumn tblClmReturnNewLineIndicator = new TableColumn(tblReturnOrderLines, SWT.NONE);
		tblClmReturnNewLineIndicator.setWidth(0);
		TableColumn tblClmReturnQuantity = new TableColumn(tblReturnOrderLines, SWT.RIGHT);
		tblClmReturnQuantity.setWidth(110);
		TableColumn tblClmReturnUnitPrice = new TableColumn(tblReturnOrderLines, SWT.RIGHT);
		tblClmReturnUnitPrice.setWidth(110);
		// Warning indicator for lines that change the appointment
		TableColumn tblClmReturnProblemLineIcon = new TableColumn(tblReturnOrderLines, SWT.NONE);
		tblClmReturnProblemLineIcon.setWidth(0);
	}

	/**
	 * This method initializes pnlExtraInfo	
	 *
	 */
	private void createPnlExtraInfo() {
		GridData extraInfoData = new GridData();
		extraInfoData.horizontalAlignment = GridData.FILL;
		extraInfoData.grabExcessHorizontalSpace = true;
		extraInfoData.verticalAlignment = GridData.CENTER;
		GridLayout extraInfoLayout = new GridLayout();
		extraInfoLayout.horizontalSpacing = 0;
		extraInfoLayout.marginWidth = 0;
		extraInfoLayout.marginHeight = 0;
		extraInfoLayout.numColumns = 2;
		// Equal halves: error details on the left, gift options on the right, in creation order.
		extraInfoLayout.makeColumnsEqualWidth = true;
		extraInfoLayout.verticalSpacing = 0;
		pnlExtraInfo = new Composite(mainComposite, SWT.NONE);
		pnlExtraInfo.setLayout(extraInfoLayout);
		pnlExtraInfo.setLayoutData(extraInfoData);
		pnlExtraInfo.setData("name",
				"pnlExtraInfo");
		// The error panel is created first so that it takes the left column.
		createPnlErrorDetails();
		createPnlGift();
	}

	/**
	 * This method initializes pnlGift	
	 *
	 */
	private void createPnlGift() {
		GridData giftData = new GridData();
		giftData.horizontalAlignment = GridData.FILL;
		giftData.grabExcessHorizontalSpace = true;
		GridLayout giftLayout = new GridLayout();
		giftLayout.horizontalSpacing = 10;
		giftLayout.marginWidth = 5;
		giftLayout.marginHeight = 0;
		// Four columns for the link, the gift text and the gift image.
		giftLayout.numColumns = 4;
		giftLayout.verticalSpacing = 0;
		pnlGiftOptions = new Composite(pnlExtraInfo, SWT.NONE);
		pnlGiftOptions.setLayout(giftLayout);
		pnlGiftOptions.setLayoutData(giftData);
		// Hidden and excluded until hideUnhideComponents decides that header-level gift options
		// apply.
		hideOrShowControl(pnlGiftOptions, false);
		lnkGiftOptions = new Link(pnlGiftOptions, SWT.NONE);
		lnkGiftOptions.setText("Change_Gift_Options_Link");
		lnkGiftOptions.addSelectionListener(new SelectionAdapter(){
			public void widgetSelected(SelectionEvent e){
				// Opens the gift options through the behavior, which exists by the time a user can
				// click.
				myBehavior.openGiftOptions();
			}
		});
		lnkGiftOptions.setData("yrc:customType", "BoldLink");
		lblGiftString = new Label(pnlGiftOptions, SWT.NONE);
		lblGiftString.setText("This_is_a_gift");
		lblGiftString.setData("yrc:customType", "UserInfo");
		lblGiftImage = new Label(pnlGiftOptions, SWT.NONE);
		// Tooltip computed once during construction from the order's ship-to address, which is why
		// orderElement is set before initialize.
		lblGiftImage.setToolTipText(getToolTip(orderElement));
		pnlGiftOptions.setData("name",
				"pnlGiftOptions");
	}

	/**
	 * This method provides tool tip message depending on the work order property
	 * @param elemOrder
	 * @return
	 */
	public String getToolTip(Element elemOrder) {
		// Walks Order to WorkOrders to WorkOrder to PersonInfo and lets YCDGiftUtils derive the
		// tooltip text from that address.
		Element elemWorkOrder =  YRCXmlUtils.getChildElement(YRCXmlUtils.getChildElement(elemOrder, "WorkOrders"), "WorkOrder");
		Element elemShipToAddress =  YRCXmlUtils.getChildElement(elemWorkOrder, "PersonInfo", true);
		return YCDGiftUtils.getGiftTooTipFromAddress(elemShipToAddress);
	}

	/**
	 * This method initializes pnlHeaderDetails	
	 *
	 */
	private void createPnlHeaderDetails() {
		GridData headerDetailsData = new GridData();
		headerDetailsData.horizontalAlignment = GridData.FILL;
		headerDetailsData.grabExcessHorizontalSpace = true;
		headerDetailsData.verticalAlignment = GridData.FILL;
		GridLayout headerDetailsLayout = new GridLayout();
		headerDetailsLayout.horizontalSpacing = 0;
		headerDetailsLayout.marginWidth = 0;
		headerDetailsLayout.marginHeight = 0;
		headerDetailsLayout.numColumns = 2;
		// Equal halves for the left appointment block and the right charge-and-links block.
		headerDetailsLayout.makeColumnsEqualWidth = true;
		headerDetailsLayout.verticalSpacing = 0;
		pnlHeaderDetails = new Composite(mainComposite, SWT.NONE);
		pnlHeaderDetails.setLayout(headerDetailsLayout);
		pnlHeaderDetails.setLayoutData(headerDetailsData);
		pnlHeaderDetails.setData("name",
				"pnlHeaderDetails");
		createPnlLeftSideHeaderDetails();
		createPnlRightSideHeaderDetails();
	}

	/**
	 * This method initializes pnlLeftSideHeaderDetails	
	 *
	 */
	private void createPnlLeftSideHeaderDetails() {
		GridData txtCurrentAppointmentData = new GridData();
		txtCurrentAppointmentData.horizontalAlignment = GridData.FILL;
		txtCurrentAppointmentData.grabExcessHorizontalSpace = true;
		txtCurrentAppointmentData.verticalAlignment = GridData.CENTER;
		GridData lblCurrentAppointmentData = new GridData();
		lblCurrentAppointmentData.horizontalAlignment = GridData.FILL;
		lblCurrentAppointmentData.verticalAlignment = GridData.CENTER;
		GridData lblBlankData = new GridData();
		lblBlankData.horizontalAlignment = GridData.FILL;
		lblBlankData.verticalAlignment = GridData.CENTER;
		GridData txtAppointmentNumberData = new GridData();
		txtAppointmentNumberData.horizontalAlignment = GridData.FILL;
		txtAppointmentNumberData.grabExcessHorizontalSpace = true;
		txtAppointmentNumberData.verticalAlignment = GridData.CENTER;
		GridData lblAppointmentNumberData = new GridData();
		lblAppointmentNumberData.horizontalAlignment = GridData.FILL;
		lblAppointmentNumberData.grabExcessHorizontalSpace = false;
		lblAppointmentNumberData.verticalAlignment = GridData.CENTER;
		GridData lblAppointmentImageData = new GridData();
		lblAppointmentImageData.horizontalAlignment = GridData.FILL;
		lblAppointmentImageData.grabExcessHorizontalSpace = false;
		lblAppointmentImageData.verticalAlignment = GridData.CENTER;
		GridData leftPanelData = new GridData();
		leftPanelData.horizontalAlignment = GridData.FILL;
		leftPanelData.grabExcessHorizontalSpace = true;
		leftPanelData.grabExcessVerticalSpace = true;
		leftPanelData.verticalAlignment = GridData.FILL;
		GridLayout leftPanelLayout = new GridLayout();
		leftPanelLayout.horizontalSpacing = 3;
		leftPanelLayout.marginWidth = 3;
		leftPanelLayout.marginHeight = 3;
		// Three columns: appointment image, label and value. The second row is filler,
		// current-appointment label and value.
		leftPanelLayout.numColumns = 3;
		leftPanelLayout.verticalSpacing = 3;
		pnlLeftSideHeaderDetails = new Composite(pnlHeaderDetails, SWT.NONE);
		pnlLeftSideHeaderDetails.setLayout(leftPanelLayout);
		pnlLeftSideHeaderDetails.setLayoutData(leftPanelData);
		pnlLeftSideHeaderDetails.setData("name",
				"pnlLeftSideHeaderDetails");
		lblAppointmentImage = new Label(pnlLeftSideHeaderDetails, SWT.NONE);
		lblAppointmentImage.setText("");
		lblAppointmentImage.setLayoutData(lblAppointmentImageData);
		lblAppointmentImage.setData("name",
				"lblAppointmentImage");
		lblAppointmentNumber = new Label(pnlLeftSideHeaderDetails, SWT.NONE);
		lblAppointmentNumber.setText("Appointment");
		lblAppointmentNumber.setLayoutData(lblAppointmentNumberData);
		lblAppointmentNumber.setData(
				"name",
		"lblAppointmentNumber");
		txtAppointmentNumber = new Text(pnlLeftSideHeaderDetails, SWT.NONE);
		// Prints the parsed integer; it is not refreshed afterwards.
		txtAppointmentNumber.setText(String.valueOf(appointmentNumber));
		txtAppointmentNumber.setEditable(false);
		txtAppointmentNumber.setLayoutData(txtAppointmentNumberData);
		txtAppointmentNumber.setData("name",
				"txtAppointmentNumber");
		txtAppointmentNumber.setData("yrc:customType", "UserInfo");
		lblBlank = new Label(pnlLeftSideHeaderDetails, SWT.NONE);
		lblBlank.setText("");
		lblBlank.setLayoutData(lblBlankData);
		lblBlank.setData("name",
				"lblBlank");
		lblCurrentAppointment = new Label(pnlLeftSideHeaderDetails, SWT.NONE);
		lblCurrentAppointment.setText("DFS_Current_Appointment");
		lblCurrentAppointment.setLayoutData(lblCurrentAppointmentData);
		lblCurrentAppointment.setData(
				"name",
		"lblCurrentAppointment");
		txtCurrentAppointment = new Text(pnlLeftSideHeaderDetails, SWT.NONE);
		txtCurrentAppointment.setEditable(false);
		txtCurrentAppointment.setLayoutData(txtCurrentAppointmentData);
		txtCurrentAppointment.setData(
				"name",
		"txtCurrentAppointment");
		txtCurrentAppointment.setData("yrc:customType", "ServiceDescription");
	}

	/**
	 * This method initializes pnlRightSideHeaderDetails	
	 *
	 */
	private void createPnlRightSideHeaderDetails() {
		GridData lnkChangeInstructionsData = new GridData();
		lnkChangeInstructionsData.grabExcessHorizontalSpace = true;
		lnkChangeInstructionsData.verticalAlignment = GridData.CENTER;
		GridData lnkChangeAppointmentData = new GridData();
		lnkChangeAppointmentData.horizontalAlignment = GridData.FILL;
		lnkChangeAppointmentData.grabExcessHorizontalSpace = false;
		lnkChangeAppointmentData.verticalAlignment = GridData.CENTER;
		GridData txtServiceChargeData = new GridData();
		txtServiceChargeData.horizontalAlignment = GridData.FILL;
		txtServiceChargeData.grabExcessHorizontalSpace = true;
		txtServiceChargeData.verticalAlignment = GridData.CENTER;
		GridData lblServiceChargeData = new GridData();
		lblServiceChargeData.horizontalAlignment = GridData.FILL;
		lblServiceChargeData.verticalAlignment = GridData.CENTER;
		GridData rightPanelData = new GridData();
		rightPanelData.horizontalAlignment = GridData.FILL;
		rightPanelData.grabExcessHorizontalSpace = true;
		rightPanelData.grabExcessVerticalSpace = true;
		rightPanelData.verticalAlignment = GridData.FILL;
		GridLayout rightPanelLayout = new GridLayout();
		rightPanelLayout.horizontalSpacing = 3;
		rightPanelLayout.marginWidth = 3;
		rightPanelLayout.marginHeight = 3;
		// Two columns, so the service charge label and value share a row and the links wrap onto
		// the rows below.
		rightPanelLayout.numColumns = 2;
		rightPanelLayout.verticalSpacing = 3;
		pnlRightSideHeaderDetails = new Composite(pnlHeaderDetails, SWT.NONE);
		pnlRightSideHeaderDetails.setLayout(rightPanelLayout);
		pnlRightSideHeaderDetails.setLayoutData(rightPanelData);
		pnlRightSideHeaderDetails.setData("name",
				"pnlLeftSideHeaderDetails");
		lblServiceCharge = new Label(pnlRightSideHeaderDetails, SWT.NONE);
		lblServiceCharge.setText("Service_Charge");
		lblServiceCharge.setLayoutData(lblServiceChargeData);
		lblServiceCharge.setData(
				"name",
		"lblServiceCharge");
		txtServiceCharge = new Text(pnlRightSideHeaderDetails, SWT.NONE);
		txtServiceCharge.setEditable(false);
		txtServiceCharge.setLayoutData(txtServiceChargeData);
		txtServiceCharge.setData(
				"name",
		"txtServiceCharge");
		txtServiceCharge.setData("yrc:customType", "UserInfo");
		lnkChangeAppointment = new Link(pnlRightSideHeaderDetails, SWT.NONE);
		lnkChangeAppointment.setText("Change_Appoinment");
		lnkChangeAppointment.setLayoutData(lnkChangeAppointmentData);
		lnkChangeAppointment.setData(
				"name",
		"lnkChangeAppointment");
		lnkChangeAppointment.setData("yrc:customType", "BoldLink");
		lnkChangeAppointment.addSelectionListener(new SelectionAdapter(){
			public void widgetSelected(SelectionEvent e){
				// Passes the behavior's change-appointment element to the address panel, which
				// must already be set.
				deliveryFulfillmentSummaryAddressPanel.setElement(myBehavior.getElementForChangeAppointment());
			}
		});
		
		// Excluded, zero-size layout data keeps the view link out of the grid until
		// enableViewInstruction includes it again.
		GridData hiddenData = new GridData();
		hiddenData.exclude = true;
		hiddenData.widthHint = 0;
		hiddenData.heightHint = 0;
		hiddenData.grabExcessHorizontalSpace = false;
		lnkViewInstructions = new Link(pnlRightSideHeaderDetails, SWT.NONE);
		lnkViewInstructions.setText("View_Instructions");
		lnkViewInstructions.setLayoutData(hiddenData);
		lnkViewInstructions.setData(
				"name",
		"lnkViewInstructions");		
		lnkViewInstructions.setData("yrc:customType", "BoldLink");
		lnkViewInstructions.addSelectionListener(new SelectionAdapter()
		{
			public void widgetSelected(SelectionEvent e)
			{
				// The view link calls the one-argument form with true; the change link below calls
				// the no-argument form.
				myBehavior.openInstructionsPopup(true);
			}
		});
		
		// Also re-lays out the right panel so that no empty cell is left for the hidden link.
		hideWidget(lnkViewInstructions);
		
		lnkChangeInstructions = new Link(pnlRightSideHeaderDetails, SWT.NONE);
		lnkChangeInstructions.setText("Change_Instructions");
		lnkChangeInstructions.setLayoutData(lnkChangeInstructionsData);
		lnkChangeInstructions.setData(
				"name",
		"lnkChangeInstructions");		
		lnkChangeInstructions.setData("yrc:customType", "BoldLink");
		lnkChangeInstructions.addSelectionListener(new SelectionAdapter()
		{
			public void widgetSelected(SelectionEvent e)
			{
				myBehavior.openInstructionsPopup();
			}
		});
		
		// Created only for users with either permission; otherwise no link appears and
		// lnkOpenDSOptions stays null.
		if(YRCPlatformUI.hasPermission("SOPSOM0071") || 
				YRCPlatformUI.hasPermission("ycdRCP0051")){
			lnkOpenDSOptions = new Link(pnlRightSideHeaderDetails, SWT.NONE);
			lnkOpenDSOptions.setText("Link_Manage_ServiceOPT");
			lnkOpenDSOptions.addSelectionListener(new SelectionAdapter()
			{
				public void widgetSelected(SelectionEvent e)
				{
					myBehavior.openDeliveryOptions();
				}	
			});
			lnkOpenDSOptions.setData("yrc:customType",
			"BoldLink");	
			lnkOpenDSOptions.setData("name",
					"lnkOpenDSOptions");
		}
	}

	public void refreshDFS(){
		// Delegates to the owning summary screen's behavior. Without a prior
		// setDeliveryFulfillmentSummaryScreen call, this throws NullPointerException.
		getDeliveryFulfillmentSummaryScreen().getBehavior().refreshPage();
	}

	/**
	 * This method initializes pnlLineDetails	
	 *
	 */
	private void createPnlLineDetails() {
		GridData detailsData = new GridData();
		detailsData.horizontalAlignment = GridData.FILL;
		detailsData.grabExcessHorizontalSpace = true;
		detailsData.verticalAlignment = GridData.FILL;
		GridLayout detailsLayout = new GridLayout();
		detailsLayout.horizontalSpacing = 5;
		detailsLayout.marginWidth = 5;
		detailsLayout.marginHeight = 5;
		detailsLayout.verticalSpacing = 5;
		pnlLineDetails = new Composite(mainComposite, SWT.NONE);
		pnlLineDetails.setLayout(detailsLayout);
		// The header and the sales table inside it are built before this section gets its layout
		// data.
		createPnlLineHeader();
		pnlLineDetails.setLayoutData(detailsData);
		pnlLineDetails.setData("name",
				"pnlLineDetails");
	}

	/**
	 * This method initializes pnlLineHeader	
	 *
	 */
	private void createPnlLineHeader() {
		GridData imageData = new GridData();
		imageData.horizontalAlignment = GridData.BEGINNING;
		imageData.grabExcessVerticalSpace = true;
		imageData.verticalAlignment = GridData.FILL;
		GridData newLineImageData = new GridData();
		newLineImageData.horizontalAlignment = GridData.FILL;
		newLineImageData.grabExcessVerticalSpace = true;
		newLineImageData.grabExcessHorizontalSpace = false;
		newLineImageData.verticalAlignment = GridData.FILL;
		GridData newLineDescData = new GridData();
		newLineDescData.horizontalAlignment = GridData.BEGINNING;
		newLineDescData.grabExcessVerticalSpace = true;
		newLineDescData.grabExcessHorizontalSpace = true;
		newLineDescData.verticalAlignment = GridData.FILL;
		GridData expandLabelData = new GridData();
		expandLabelData.horizontalAlignment = GridData.FILL;
		expandLabelData.grabExcessHorizontalSpace = false;
		expandLabelData.verticalAlignment = GridData.CENTER;
		expandLabelData.heightHint = 17;
		GridData headerData = new GridData();
		headerData.horizontalAlignment = GridData.FILL;
		headerData.grabExcessHorizontalSpace = true;
		// Unlike the return header, this header grabs extra vertical space, so the sales section
		// takes any leftover height.
		headerData.grabExcessVerticalSpace = true;
		headerData.verticalAlignment = GridData.FILL;
		GridLayout headerLayout = new GridLayout();
		headerLayout.horizontalSpacing = 0;
		headerLayout.marginWidth = 0;
		headerLayout.marginHeight = 0;
		headerLayout.numColumns = 4;
		headerLayout.verticalSpacing = 0;
		pnlLineHeader = new Composite(pnlLineDetails, SWT.BORDER);
		pnlLineHeader.setLayout(headerLayout);
		pnlLineHeader.addMouseListener(new MouseAdapter() {
			public void mouseDown(MouseEvent e) {
				if(e.button==1) {	
					handleLinesPanelExpandCollapseOnClick();
				}
			}
		});
		lblImageExpandOrCollapse = new Label(pnlLineHeader, SWT.NONE);
		lblImageExpandOrCollapse.setImage(YRCPlatformUI.getImage("CollapseDown"));
		lblImageExpandOrCollapse.setLayoutData(imageData);
		lblImageExpandOrCollapse.setCursor(new Cursor(lblImageExpandOrCollapse.getDisplay(), SWT.CURSOR_HAND));
		lblImageExpandOrCollapse.setData("name",
				"lblImageExpandOrCollapse");
		lblImageExpandOrCollapse.setBackgroundImage(YRCPlatformUI.getImage("PanelHeaderImage"));
		lblImageExpandOrCollapse.addMouseListener(new MouseAdapter() {
			public void mouseDown(MouseEvent e) {
				if(e.button==1) {
					handleLinesPanelExpandCollapseOnClick();
				}
			}
		});
		lblExpandOrCollapse = new Label(pnlLineHeader, SWT.NONE);
		// Uses the key chosen by setVariables in the constructor. That key is always a non-gift
		// variant because the behavior does not exist yet.
		lblExpandOrCollapse.setText(this.exchangeAndSalesExpandKey);
		lblExpandOrCollapse.setLayoutData(expandLabelData);
		lblExpandOrCollapse.setData("name",
				"lblExpandOrCollapse");
		lblExpandOrCollapse.setData("yrc:customType", "NoTheme");
		lblExpandOrCollapse.setBackgroundImage(YRCPlatformUI.getImage("PanelHeaderImage"));
		lblImageNewLine = new Label(pnlLineHeader, SWT.NONE);
		lblImageNewLine.setText("");
		lblImageNewLine.setLayoutData(newLineImageData);
		lblImageNewLine.setImage(YRCPlatformUI.getImage("SmallAsterisk"));
		lblImageNewLine.setData("name",
				"lblImageNewLine");
		lblImageNewLine.setData("yrc:customType", "NoTheme");
		lblImageNewLine.setBackgroundImage(YRCPlatformUI.getImage("PanelHeaderImage"));
		// The asterisk starts hidden and excluded; showHeaderNewLineIndicator reveals it together
		// with its description.
		hideOrShowControl(lblImageNewLine, false);
		lblNewLineDescription = new Label(pnlLineHeader, SWT.NONE);
		lblNewLineDescription.setText("DFS_New_Line_Description");
		lblNewLineDescription.setLayoutData(newLineDescData);
		lblNewLineDescription.setData("name",
				"lblNewLineDescription");
		lblNewLineDescription.setData("yrc:customType", "NoTheme");
		lblNewLineDescription.setBackgroundImage(YRCPlatformUI.getImage("PanelHeaderImage"));
		hideOrShowControl(lblNewLineDescription, false);
		// Created after the header labels so that pnlTable occupies the second grid row.
		createPnlTable();
		pnlLineHeader.setLayoutData(headerData);
		pnlLineHeader.setData("name",
				"pnlLineHeader");
		pnlLineHeader.setBackgroundImage(YRCPlatformUI.getImage("PanelHeaderImage"));
	}

	/**
	 * Handles the Expand Collapse functionality on the sales flow
	 */
	public void handleLinesPanelExpandCollapseOnClick() {
		// Toggles the sales table. On expand, if the behavior has not yet called the inventory
		// API, that call is made, and in that branch this method neither updates the header nor
		// calls resize. Later expands recompute the keys, show CollapseUp with the collapse key
		// and resize. Collapse always hides the table, shows CollapseDown with the expand key and
		// resizes.
		if(isTableHidden) {
			isTableHidden = false;
			hideOrShowControl(pnlTable, true);
			if(!myBehavior.isInventoryApiCalledOnce())
			{
				myBehavior.callInventoryAPI();
			}
			else
			{
				// Recomputed here because the behavior now exists, so the gift variant of the keys
				// can be picked.
				setVariables();
				setTableHeaderInformation("CollapseUp",this.exchangeAndSalesCollapseKey,"","");
				resize();
			}
			
		}
		else
		{
			isTableHidden = true;
			hideOrShowControl(pnlTable, false);
			setVariables();
			setTableHeaderInformation("CollapseDown",this.exchangeAndSalesExpandKey,"","");
			resize();
		}
	}

	/**
	 * This method initializes pnlErrorDetails	
	 *
	 */
	private void createPnlErrorDetails() {
		GridData errorMessageData = new GridData();
		errorMessageData.horizontalAlignment = GridData.FILL;
		errorMessageData.grabExcessHorizontalSpace = true;
		// Takes four of the five columns, so the error image and message share one row.
		errorMessageData.horizontalSpan = 4;
		errorMessageData.verticalAlignment = GridData.CENTER;
		GridData errorImageData = new GridData();
		errorImageData.horizontalAlignment = GridData.FILL;
		errorImageData.grabExcessHorizontalSpace = false;
		errorImageData.verticalAlignment = GridData.CENTER;
		GridData errorPanelData = new GridData();
		errorPanelData.horizontalAlignment = GridData.FILL;
		errorPanelData.grabExcessHorizontalSpace = true;
		errorPanelData.verticalAlignment = GridData.FILL;
		GridLayout errorLayout = new GridLayout();
		errorLayout.horizontalSpacing = 3;
		errorLayout.marginWidth = 3;
		errorLayout.marginHeight = 3;
		errorLayout.numColumns = 5;
		errorLayout.makeColumnsEqualWidth = false;
		errorLayout.verticalSpacing = 3;
		pnlErrorDetails = new Composite(pnlExtraInfo, SWT.NONE);
		pnlErrorDetails.setLayout(errorLayout);
		pnlErrorDetails.setLayoutData(errorPanelData);
		pnlErrorDetails.setData("name",
				"pnlErrorDetails");
		// Runs before the behavior exists, so it only calls setVisible(false) without excluding
		// the panel, and its space stays reserved.
		showErrorDetails(false);
		lblAppointmentErrorImage = new Label(pnlErrorDetails, SWT.NONE);
		lblAppointmentErrorImage.setText("");
		lblAppointmentErrorImage.setLayoutData(errorImageData);
		lblAppointmentErrorImage.setData(
				"name",
		"lblAppointmentErrorImage");
		lblErrorMessage = new Label(pnlErrorDetails, SWT.NONE);
		lblErrorMessage.setText("");
		lblErrorMessage.setLayoutData(errorMessageData);
		lblErrorMessage.setData(
				"name",
		"lblErrorMessage");
		lblErrorMessage.setData("yrc:customType", "DFSProblemAppointmentText");
	}

	/**
	 * Show/Hide error details panel 
	 * 
	 * @param show
	 */
	public void showErrorDetails(boolean show)
	{
		// Keeps the panel's place in the layout whether it is shown or hidden.
		hideOrShowControlWithoutExcluding(pnlErrorDetails,show);
	}

	/**
	 * This method initializes pnlTable	
	 */
	private void createPnlTable() {
		GridData buttonData = new GridData();
		buttonData.grabExcessVerticalSpace = true;
		buttonData.horizontalAlignment = GridData.BEGINNING;
		buttonData.verticalAlignment = GridData.FILL;
		// Fixed 25-pixel height for the gift button.
		buttonData.heightHint = 25;
		buttonData.grabExcessHorizontalSpace = true;
		GridData tableData = new GridData();
		tableData.horizontalAlignment = GridData.FILL;
		tableData.grabExcessHorizontalSpace = true;
		tableData.verticalAlignment = GridData.CENTER;
		GridData tablePanelData = new GridData();
		tablePanelData.horizontalAlignment = GridData.FILL;
		tablePanelData.grabExcessHorizontalSpace = true;
		tablePanelData.grabExcessVerticalSpace = true;
		tablePanelData.horizontalSpan = 4;
		tablePanelData.verticalAlignment = GridData.FILL;
		GridLayout tableLayout = new GridLayout();
		tableLayout.horizontalSpacing = 0;
		tableLayout.marginWidth = 0;
		tableLayout.marginHeight = 0;
		// One column, so btnGift sits directly below the table.
		tableLayout.numColumns = 1;
		tableLayout.verticalSpacing = 0;
		pnlTable = new Composite(pnlLineHeader, SWT.NONE);
		pnlTable.setLayout(tableLayout);
		pnlTable.setLayoutData(tablePanelData);
		pnlTable.setData("name",
				"pnlTable");
		// Starts collapsed, to match the CollapseDown arrow and the expand text set on the header.
		isTableHidden = true;
		hideOrShowControl(pnlTable, false);
		tblOrderLines = new Table(pnlTable, SWT.FULL_SELECTION | SWT.BORDER);
		tblOrderLines.setData("name",
				"tblOrderLines");
		tblOrderLines.setHeaderVisible(true);
		tblOrderLines.setLayoutData(tableData);
		tblOrderLines.setLinesVisible(true);
		btnGift = new Button(pnlTable, SWT.NONE);
		btnGift.setText("Change_Gift_Options_Link");
		btnGift.setLayoutData(buttonData);
		// Hidden and excluded until hideUnhideComponentsAndColumnsForGift shows it with the
		// checkbox column.
		hideOrShowControl(btnGift, false);
		btnGift.addSelectionListener(new SelectionAdapter(){
			public void widgetSelected(SelectionEvent e){
				// The gift button's action lives entirely in the behavior.
				myBehavior.giftButtonAction();
			}
		});
		// Columns must be created in the order the binding array indexes them: 0 sort sequence, 1
		// checkbox, 2 item image, 3 gift, 4 open box, 5 item, 6 new line, 7 quantity, 8 unit
		// price, 9 available, 10 warning.
		TableColumn tblClmSortSequence = new TableColumn(tblOrderLines, SWT.NONE);
		// Zero-width columns stay hidden until showOrHideComponents, setGift or
		// hideUnhideComponentsAndColumnsForGift widens them.
		tblClmSortSequence.setWidth(0);
		TableColumn tblClmnRadBtn = new TableColumn(tblOrderLines, SWT.NONE);
		tblClmnRadBtn.setWidth(0);
		TableColumn tblClmItemImage = new TableColumn(tblOrderLines, SWT.NONE);
		tblClmItemImage.setWidth(50);
		TableColumn tblClmOpenBoxIcon = new TableColumn(tblOrderLines, SWT.NONE);
		tblClmOpenBoxIcon.setWidth(0);
		TableColumn tblClmnGift = new TableColumn(tblOrderLines, SWT.NONE);
		tblClmnGift.setWidth(0);
		TableColumn tblClmItem = new TableColumn(tblOrderLines, SWT.NONE);
		tblClmItem.setWidth(360);
		// Indicator for new lines
		TableColumn tblClmNewLineIndicator = new TableColumn(tblOrderLines, SWT.NONE);
		tblClmNewLineIndicator.setWidth(0);
		TableColumn tblClmQuantity = new TableColumn(tblOrderLines, SWT.RIGHT);
		tblClmQuantity.setWidth(110);
		TableColumn tblClmUnitPrice = new TableColumn(tblOrderLines, SWT.RIGHT);
		tblClmUnitPrice.setWidth(110);
		TableColumn tblClmAvailable = new TableColumn(tblOrderLines, SWT.NONE);
		tblClmAvailable.setWidth(110);
		// Warning indicator for lines that change the appointment
		TableColumn tblClmProblemLineIcon = new TableColumn(tblOrderLines, SWT.NONE);
		tblClmProblemLineIcon.setWidth(0);
	}

	/**
	 * Refresh table data
	 */
	public void resize() {
		boolean canRefresh = false;
		// Each table is refreshed before its columns are adjusted, because the image providers set
		// the indicator flags while the rows are drawn.
		myBehavior.refreshTable(tblOrderLines);
		showOrHideComponents();
		canRefresh = true;
		myBehavior.refreshTable(tblReturnOrderLines);
		showOrHideComponentsForReturns();
		canRefresh = true;
		// layout(true, true) recomputes the sizes of every descendant after the column widths have
		// changed.
		layout(true, true);
		// The address panel is resized last and must have been set through its setter, or this
		// throws NullPointerException.
		deliveryFulfillmentSummaryAddressPanel.resize();
	}

	/**
	 * @param appointmentImageTheme Image theme
	 */
	public void setAppointmentImage(String appointmentImageTheme)
	{
		// Takes a theme name, not an image, and resolves it through YRCPlatformUI.getImage.
		lblAppointmentImage.setImage(YRCPlatformUI.getImage(appointmentImageTheme));
	}

	/**
	 * Set the Error Information
	 * 
	 * @param appointmentImageTheme 
	 * @param errorImageTheme
	 * @param errorMessage
	 */
	public void setErrorInformation(String appointmentImageTheme, String errorImageTheme, String errorMessage)
	{
		// Shows the error strip in its reserved space. errorMessage is a string key resolved
		// through YRCPlatformUI.getString, not literal text.
		showErrorDetails(true);
		lblAppointmentImage.setImage(YRCPlatformUI.getImage(appointmentImageTheme));
		lblAppointmentErrorImage.setImage(YRCPlatformUI.getImage(errorImageTheme));
		lblErrorMessage.setText(YRCPlatformUI.getString(errorMessage));
	}

	/**
	 * Set the Table Header Information
	 *  
	 * @param expandOrCollapseImageTheme
	 * @param expandOrCollpaseLabelKey
	 * @param newLineIndicatorTheme
	 * @param newLineIndicatorLabelKey
	 */
	public void setTableHeaderInformation(String expandOrCollapseImageTheme, String expandOrCollpaseLabelKey, String newLineIndicatorTheme, String newLineIndicatorLabelKey)
	{
		// The image is resolved as a theme and the text as a string key.
		lblImageExpandOrCollapse.setImage(YRCPlatformUI.getImage(expandOrCollapseImageTheme));
		lblExpandOrCollapse.setText(YRCPlatformUI.getString(expandOrCollpaseLabelKey));
	}
	
	/**
	 * Set the Return Table Header Information
	 *  
	 * @param expandOrCollapseImageTheme
	 * @param expandOrCollpaseLabelKey
	 * @param newLineIndicatorTheme
	 * @param newLineIndicatorLabelKey
	 */
	public void setReturnTableHeaderInformation(String expandOrCollapseImageTheme, String expandOrCollpaseLabelKey, String newLineIndicatorTheme, String newLineIndicatorLabelKey)
	{
		// Return-header counterpart of setTableHeaderInformation.
		lblReturnImageExpandOrCollapse.setImage(YRCPlatformUI.getImage(expandOrCollapseImageTheme));
		lblReturnExpandOrCollapse.setText(YRCPlatformUI.getString(expandOrCollpaseLabelKey));
	}


	/**
	 * Show or hide components depending on the data
	 */
	private void showOrHideComponents(){
		TableColumn[] tblOrderLinesColumns = tblOrderLines.getColumns();
		// Each indicator column is widened only when its flag is set and it is still zero width,
		// and collapsed only when its flag is clear and it has width, so repeated resizes do not
		// call the behavior again. Example: hasNewLines true with column 6 at width 0 calls
		// showTableClm for column 6; on the next resize the width is non-zero and nothing is
		// called.
		if(showOpenboxColumn && (tblOrderLinesColumns[4].getWidth() == 0)){
			// The third argument is 5 here and 2 in the return table, which is the index of each
			// table's item column.
			myBehavior.showTableClm(tblOrderLines, 4, 5, 30,false);
		}else if(!showOpenboxColumn && (tblOrderLinesColumns[4].getWidth() != 0)){
			myBehavior.hideTableClm(tblOrderLines, 4, 5,false);
		}

		if(hasNewLines &&( tblOrderLinesColumns[6].getWidth() == 0)){
			myBehavior.showTableClm(tblOrderLines, 6, 5, 30,false);
		}else if(!hasNewLines && (tblOrderLinesColumns[6].getWidth() != 0)){
			myBehavior.hideTableClm(tblOrderLines, 6, 5,false);
		}

		if(hasWarningLines && (tblOrderLinesColumns[10].getWidth() == 0)){
			myBehavior
					.showTableClm(tblOrderLines, 10, 5, 30,false);
		} else if (!hasWarningLines
				&& (tblOrderLinesColumns[10].getWidth() != 0)) {
			myBehavior.hideTableClm(tblOrderLines, 10, 5,false);
		}
		// The gift column is managed here only when gifts are handled per line; otherwise its
		// width is left as it is.
		if(myBehavior.getBooleanIfGiftAtLineLevel()) {
			if(hasGiftFlagIndicator && (tblOrderLinesColumns[3].getWidth() == 0)){
				myBehavior.showTableClm(tblOrderLines, 3, 5, 30,false);
			} else if (!hasGiftFlagIndicator && (tblOrderLinesColumns[3].getWidth() != 0)) {
				myBehavior.hideTableClm(tblOrderLines, 3, 5,false);
			}
		}
	}

	/**
	 * Show or hide components depending on the data
	 */
	private void showOrHideComponentsForReturns(){
		TableColumn[] tblOrderLinesColumns = tblReturnOrderLines.getColumns();
		if(showReturnOpenboxColumn
				&& (tblOrderLinesColumns[1].getWidth() == 0)){
			// Same width rules as the sales table, applied to return columns 1, 3 and 6.
			myBehavior.showTableClm(tblReturnOrderLines, 1, 2, 30,false);
		}else if(!showReturnOpenboxColumn
				&& (tblOrderLinesColumns[1].getWidth() != 0)){
			myBehavior.hideTableClm(tblReturnOrderLines, 1, 2,false);
		}

		if(hasReturnNewLines
				&& (tblOrderLinesColumns[3].getWidth() == 0)){
			myBehavior.showTableClm(tblReturnOrderLines, 3, 2, 30,false);
		}else if(!hasReturnNewLines && (tblOrderLinesColumns[3].getWidth() != 0)){
			myBehavior.hideTableClm(tblReturnOrderLines, 3, 2,false);
		}
		
		if(hasReturnWarningLines
				&& (tblOrderLinesColumns[6].getWidth() == 0)){
			myBehavior
					.showTableClm(tblReturnOrderLines, 6, 2, 30,false);
		} else if (!hasReturnWarningLines
				&& (tblOrderLinesColumns[6].getWidth() != 0)) {
			myBehavior.hideTableClm(tblReturnOrderLines, 6, 2,false);
		}
	}

	/**
	 * Show information indicating New Line
	 */
	public void showHeaderNewLineIndicator()
	{
		// Affects only the sales header; the return header's asterisk and description have no
		// matching method here.
		hideOrShowControl(lblImageNewLine, true);
		hideOrShowControl(lblNewLineDescription, true);
	}

	/**
	 * Disable links on the screen
	 */
	public void disableLinks()
	{
		// Disables the change-appointment, change-instructions and gift-options links; the
		// view-instructions link, the gift button and the delivery-options link are left as they
		// are.
		lnkChangeAppointment.setEnabled(false);
		lnkChangeInstructions.setEnabled(false);
		lnkGiftOptions.setEnabled(false);
	}
	
	/**
	 * Show the view instructions link in place of the change instructions link
	 */
	public void enableViewInstruction()
	{
		// hideWidget and showWidget change the grid data and re-lay out the parent, and the
		// setVisible calls keep visibility in step with those changes.
		hideWidget(lnkChangeInstructions);
		showWidget(lnkViewInstructions);
		lnkViewInstructions.setVisible(true);
		lnkChangeInstructions.setVisible(false);
	}
	
	/**
	 * Includes the control in the layout again
	 * 
	 * @param ctrl
	 */
	public void showWidget(Control ctrl) {
		GridData gridData = new GridData();
		// Requires the control to carry GridData already; any other layout data fails on the cast,
		// and null fails on the field writes below.
		gridData = (GridData)ctrl.getLayoutData();
		gridData.exclude = false;
		// Setting the hints back to SWT.DEFAULT lets the control take its preferred size again,
		// centered in a cell that grabs spare width.
		gridData.widthHint = SWT.DEFAULT;
		gridData.heightHint = SWT.DEFAULT;
		gridData.horizontalAlignment = GridData.CENTER;
		gridData.grabExcessHorizontalSpace = true;
		gridData.verticalAlignment = GridData.CENTER;
		ctrl.setLayoutData(gridData);
		ctrl.getParent().layout(true);
	}
	
	/**
	 * Excludes the control from the layout
	 * 
	 * @param ctrl
	 */
	public void hideWidget(Control ctrl) {
		GridData gridData = new GridData();
		gridData = (GridData)ctrl.getLayoutData();
		// Excluding the control and zeroing its hints removes it from the grid; its visibility is
		// not changed here.
		gridData.exclude = true;
		gridData.widthHint = 0;
		gridData.heightHint = 0;
		gridData.grabExcessHorizontalSpace = false;
		ctrl.setLayoutData(gridData);
		ctrl.getParent().layout(true);
	}
	
	/**
	 * Enable change instruction link 
	 * 
	 */
	public void enableChangeInstruction(boolean enable){
		// Only disables: passing true leaves the link's enabled state unchanged.
		if(!enable){
			lnkChangeInstructions.setEnabled(false);
		}
	}
	/**
	 * Enable change appointment
	 * 
	 * @param enable
	 */
	public void enableChangeAppointment(boolean enable){
		// Only disables, like enableChangeInstruction; disableChangeAppointment can also enable
		// the link again.
		if(!enable){
			lnkChangeAppointment.setEnabled(false);
		}
	}

	/**
	 * Resets the current appointment literal
	 */
	public void resetCurrentAppointmentLiteral()
	{
		// The text is resolved through YRCPlatformUI.getString.
		lblCurrentAppointment.setText(YRCPlatformUI.getString("Appointment_Completed_On"));
	}

	/**
	 * Set the YCDDeliverFulfillmentSummaryAddressPanel object for this panel
	 * 
	 * @param panel YCDDeliverFulfillmentSummaryAddressPanel object
	 */
	public void setDeliveryFuflillmentSummaryAddressPanel(
			YCDDeliverFulfillmentSummaryAddressPanel panel) {
		this.deliveryFulfillmentSummaryAddressPanel = panel;
	}

	/**
	 * Set gift option information on the Screen
	 * 
	 * @param isGift
	 * @param isGiftWrap
	 */
	public void setGift(boolean isGift, boolean isGiftWrap) {
		// With gifts at line level, the header gift link, text and image are hidden. If any row
		// showed a gift indicator, column 3 is also widened through showTableClm with its last
		// argument set to true. Otherwise the gift image and text follow isGift through the same
		// three-argument form that hideOrShowControlWithoutExcluding uses. The image is GiftWrap
		// when isGiftWrap is set, otherwise GiftForDFS.
		if(myBehavior.getBooleanIfGiftAtLineLevel()) {
			myBehavior.hideOrShowControl(lnkGiftOptions, false);
			myBehavior.hideOrShowControl(lblGiftString, false);
			myBehavior.hideOrShowControl(lblGiftImage, false);
			layout(true, true);
			if(hasGiftFlagIndicator) {
				TableColumn[] tblOrderLinesColumns = tblOrderLines.getColumns();
				myBehavior.showTableClm(tblOrderLines, 3, 5, 30,true);
			}
		} else {
		myBehavior.hideOrShowControl(lblGiftImage, isGift, false);
		if(isGift){
			if(isGiftWrap){
				lblGiftImage.setImage(YRCPlatformUI.getImage("GiftWrap"));
			}
			else{
				lblGiftImage.setImage(YRCPlatformUI.getImage("GiftForDFS"));
			}
		}
		myBehavior.hideOrShowControl(lblGiftString, isGift, false);
		}
		// A final full layout picks up the visibility and width changes from either branch.
		layout(true, true);
	}

	/**
	 * Get abstract model
	 * 
	 * @return Element object of class <code>Element</code>
	 */
	public Element getTargetModel(){
		// The model is owned by the behavior, not by this panel.
		return myBehavior.getTargetModel();
	}

	/**
	 * Set the YCDDeliveryFulfillmentSummaryScreen object for this panel
	 * 
	 * @param deliveryFulfillmentSummaryScreen YCDDeliveryFulfillmentSummaryScreen object
	 */
	public void setDeliveryFulfillmentSummaryScreen(
			YCDDeliveryFulfillmentSummaryScreen deliveryFulfillmentSummaryScreen) {
		this.deliveryFulfillmentSummaryScreen = deliveryFulfillmentSummaryScreen;
	}

	/**
	 * Return YCDDeliveryFulfillmentSummaryScreen object for this panel
	 * 
	 * @return YCDDeliveryFulfillmentSummaryScreen object for this panel
	 */
	public YCDDeliveryFulfillmentSummaryScreen getDeliveryFulfillmentSummaryScreen() {
		return deliveryFulfillmentSummaryScreen;
	}

	public void disableChangeAppointment(boolean disable){
		// Works both ways, unlike enableChangeAppointment: true disables the link and false
		// enables it.
		lnkChangeAppointment.setEnabled(!disable);
	}
	
	public void showGiftOptions(boolean enableGift){
		// With gifts at line level the gift button is enabled or disabled; otherwise the header
		// gift link is.
		if(myBehavior.getBooleanIfGiftAtLineLevel()) {
			btnGift.setEnabled(enableGift);
		}else {
		lnkGiftOptions.setEnabled(enableGift);
		}
	}
	
	/* (non-Javadoc)
	 * @see com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeListener#actionPerformed(com.pelmevel.pca.ycd.rcp.tasks.common.YCDUIChangeEvent)
	 */
	@Override
	public void actionPerformed(YCDUIChangeEvent e) {
		// Only String payloads are handled, as instruction text; any other event object is
		// ignored. The loop climbs every ancestor until getParent gives a void result and passes
		// the text to each YCDAppointmentDeliveryFulfillmentSummaryPage it meets.
		Object obj = e.getObject();
		if(obj instanceof String)
		{
			String instructions = (String)obj;
			Composite parent = getParent();
			while(!YRCPlatformUI.isVoid(parent))
			{
				// Casting through Object lets the instanceof test and the cast compile whatever
				// that page type's relation to Composite is.
				if((Object)parent instanceof YCDAppointmentDeliveryFulfillmentSummaryPage)
				{
					YCDAppointmentDeliveryFulfillmentSummaryPage appointmentDFSPage = (YCDAppointmentDeliveryFulfillmentSummaryPage)(Object)parent;
					appointmentDFSPage.setNoteTextWithInstructions(instructions);
				}
				parent = parent.getParent();
			}
		}
	}
	
	/**
	 * Disable Gift options
	 */
	public void disableGiftOptions() {
		// Same as showGiftOptions(false), so the button or the link is disabled depending on where
		// gifts are handled.
		showGiftOptions(false);
	}

	/**
	 * @param isReturnOrderPresent
	 * @param isExchangeOrderPresent
	 */
	public void hideUnhideComponents(boolean isReturnOrderPresent,
			boolean isExchangeOrderPresent) {
		// Each section follows its own flag. Example: return present and exchange absent shows
		// only the return section and hides the gift panel.
		myBehavior.hideOrShowControl(pnlReturnLineDetails, isReturnOrderPresent);
		myBehavior.hideOrShowControl(pnlLineDetails, isExchangeOrderPresent);
		// The header gift panel appears only when exchange lines exist and gifts are not handled
		// per line.
		if(isExchangeOrderPresent && !myBehavior.getBooleanIfGiftAtLineLevel()) {
			myBehavior.hideOrShowControl(pnlGiftOptions, true);
		} else {
			myBehavior.hideOrShowControl(pnlGiftOptions, false);
		}
	}

	/**
	 * Hide/unhide components for gift
	 */
	public void hideUnhideComponentsAndColumnsForGift(){
		// Acts only while the checkbox column is still zero width, so repeated calls show the
		// column and the gift button just once.
		if(tblOrderLines.getColumn(1).getWidth() == 0){
			myBehavior.showTableClm(tblOrderLines, 1, 5, 32,false);
			myBehavior.hideOrShowControl(btnGift, true);
		}
		}
	
	public YCDDeliveryFulfillmentSummaryWorkOrderPanelBehavior getBehavior()
	{
		return myBehavior;
	}

	public void setHeaderText() {
		// Recomputes the keys now that the behavior exists and writes the resolved expand-state
		// text to the sales header.
		setVariables();
		lblExpandOrCollapse.setText(YRCPlatformUI.getString(this.exchangeAndSalesExpandKey));
	}

	public void hideGiftOptions() {
		// Hides the gift button when gifts are handled per line, and the header gift link
		// otherwise.
		if(myBehavior.getBooleanIfGiftAtLineLevel()) {
			myBehavior.hideOrShowControl(btnGift, false);
		} else {
		myBehavior.hideOrShowControl(lnkGiftOptions, false);
		}
	}
	
	/**
	 * Shows or hides the control and excludes it from the layout when hidden
	 * 
	 * @param control
	 * @param show
	 */
	public void hideOrShowControl(Control control,boolean show)
	{
		// Delegates to the behavior once it exists. During construction it sets visibility
		// directly and sets GridData.exclude to the opposite of show, creating GridData when the
		// control has none, so a hidden control also gives up its grid space.
		if(!YRCPlatformUI.isVoid(myBehavior))
		{
			myBehavior.hideOrShowControl(control, show);
		}
		else
		{
			control.setVisible(show);
			// Any layout data other than GridData fails on this cast.
			GridData gridData = (GridData)control.getLayoutData();
			if(YRCPlatformUI.isVoid(gridData))
			{
				gridData = new GridData();
				control.setLayoutData(gridData);
			}
			gridData.exclude = !show;
		}
	}
	
	/**
	 * Shows or hides the control while keeping its place in the layout
	 * 
	 * @param control
	 * @param show
	 */
	public void hideOrShowControlWithoutExcluding(Control control,boolean show)
	{
		// Delegates to the behavior with false as the third argument. Before the behavior exists,
		// only visibility changes and the control keeps its grid space.
		if(!YRCPlatformUI.isVoid(myBehavior))
		{
			myBehavior.hideOrShowControl(control, show,false);
		}
		else
		{
			control.setVisible(show);
		}
	}
}
