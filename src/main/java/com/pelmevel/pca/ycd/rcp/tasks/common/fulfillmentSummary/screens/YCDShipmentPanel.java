/*
 * Builds a collapsible SWT panel that lists the order lines of one shipment group in one of two
 * tables. The choice is made once in the constructor from the enterprise and the task:
 * tblOrderLines reads from an Order model, and tblForB2B reads assignments from an Interaction
 * model. The constructor first creates the widgets and then attaches binding data whose column,
 * image, colour, tooltip and cell-edit providers call back into YCDShipmentPanelBehavior. Only
 * after that does it create the behaviour, so providers that run early must cope with it being
 * null. setDefaults adds the header and shows the chosen table; column visibility follows flags
 * that the image providers set while rows render. Edits to the checkbox, level of service and
 * action are forwarded to the panel behaviour and to the owning fulfillment summary screen's
 * behaviour.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.fulfillmentSummary.screens;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.common.fulfillmentSummary.utils.YCDFulfillmentSummaryUtils;
import com.pelmevel.pca.ycd.rcp.tasks.orderSummary.utils.YCDOrderSummaryUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.IYCDCollapsibleCompositeListener;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDAddressUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDCollapsibleCompositeHelper;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDGiftUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDOpenBoxUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDTableImageProvider;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUnitOfMeasureUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUnitPriceDisplayHandler;
import com.pelmevel.pca.ycd.rcp.util.YCDBundleUtil;
import com.pelmevel.pca.ycd.rcp.util.YCDItemUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDRelatedLineController;
import com.pelmevel.pca.ycd.rcp.util.YCDToolTipProvider;
import com.pelmevel.yfc.rcp.IYRCCellModifier;
import com.pelmevel.yfc.rcp.IYRCComboContentProvider;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCDefaultServerImageProvider;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.IYRCTableColorProvider;
import com.pelmevel.yfc.rcp.IYRCTableColumnTextProvider;
import com.pelmevel.yfc.rcp.IYRCTableImageProvider;
import com.pelmevel.yfc.rcp.IYRCTableLinkProvider;
import com.pelmevel.yfc.rcp.IYRCTableTooltipTextProvider;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCCellModifier2;
import com.pelmevel.yfc.rcp.YRCDateTimeUtils;
import com.pelmevel.yfc.rcp.YRCDynamicComboBindingData;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCFormatUtils;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;
import com.pelmevel.yfc.rcp.YRCValidationResponse;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.Date;
import java.util.Iterator;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Serves as an IYRCComposite for the framework and also listens to its own collapsible header, so
 * collapsing the header changes how this panel takes vertical space.
 */
public class YCDShipmentPanel extends Composite implements IYRCComposite, IYCDCollapsibleCompositeListener  {

	private Composite pnlRoot = null;
	/**
	 * Created at the end of the constructor, after all bindings are attached. It is null while
	 * initialize and the binding methods run, which is why showOrHideControl and the quantity
	 * label providers check it before use.
	 */
	private YCDShipmentPanelBehavior myBehavior;
	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.common.fulfillmentSummary.screens.YCDShipmentPanel"; //$NON-NLS-1$
	private Composite shipmentGroupPanel = null;
	private Table tblOrderLines = null;
	/**
	 * Set to true by either image provider the first time a row yields an open-box image, and
	 * never reset in this class. Both column visibility methods read it to decide whether column 3
	 * is widened.
	 */
	protected boolean showOpenboxColumn = false;
	private IYRCCellModifier cellModifier ;
	private YRCCellModifier2 cellModifier2;
	private Composite shipmentGroupHeader;
	private YCDCollapsibleCompositeHelper collapsibleComposite = null;
	protected YCDFulfillmentSummaryScreen fulfillmentSummaryScreen;
	/**
	 * Set by the image providers when any row has a new-line theme. The visibility methods read it
	 * for column 5 in both tables.
	 */
	private boolean hasNewLines;
	private String sEnterpriseCode = "";
	private Element inputElement = null;
	private YRCEditorInput editorInput;
	private String collapsibleKey = "";
	private Button chkSelectAll;
	/**
	 * Mirrors the select-all checkbox. It is flipped on each click rather than read from the
	 * button, so uncheckSelectAll clears both together to keep them in step.
	 */
	protected boolean selectAll;
	Table tblForB2B;
	TableColumn tblClmnChkBox;
	TableColumn tblClmnImg;
	TableColumn tblClmnGiftFlag;
	TableColumn tblClmnOpenbox;
	TableColumn tblClmnItem;
	TableColumn tblClmnNewLine;
	TableColumn tblClmnQty;
	TableColumn tblClmnUnitPrice;
	TableColumn tblClmnAvlbleDate;
	TableColumn tblClmnNoOfShps;
	TableColumn tblClmnLoS;
	TableColumn tblClmnReqDate;
	TableColumn tblClmnAction;
	/**
	 * Fixed in the constructor. It decides which table updateScreen shows, which model the first
	 * paint publishes, and whether addPanelHeader builds the expected-date label and shipment
	 * number.
	 */
	private boolean isB2BScreen = false;
	private Composite pnlExtraControls = null;
	private Label lblExpectedDate;
	private TableColumn tblClmnAddress;
	/**
	 * Written by the timer thread started in the link handler and read in linkSelected. While it
	 * is true, further clicks on the shipping option column are dropped.
	 */
	protected boolean mousedown;
	private TableColumn tblClmnSort;
	/**
	 * Shared by every panel instance. Each B2B header with a non-negative InteractionNo increments
	 * it and takes the new value as its shipment number, so three such panels built in turn show
	 * 1, 2 and 3 until resetInteractionNo sets it back to 0.
	 */
	public static String staticInteractionNo=String.valueOf(0);
	/**
	 * Guards the paint listener so the screen model is published into the table's source model
	 * only on the first paint.
	 */
	private boolean isPaintComplete=false;
	private TableColumn tblColumnSplitMerge;
	/**
	 * Set by the B2B image provider when any row has a shipping option icon in column 11.
	 * showOrHideB2BCols reads it to widen or hide that column.
	 */
	protected boolean hasShippingOptionIcon=false;
	/**
	 * Holds the number this panel took from staticInteractionNo in addPanelHeader. It stays empty
	 * for non-B2B panels and for interactions without a usable InteractionNo.
	 */
	public String shipmentNo="";
	/**
	 * Both price handlers are built inside the binding methods for column 7, the unit price column
	 * of their table, before the behaviour exists. They receive the behaviour at the end of the
	 * constructor.
	 */
	private YCDUnitPriceDisplayHandler unitPriceHandler;
	private YCDUnitPriceDisplayHandler unitOrderLinesPriceHandler;


	/**
	 * Passes no fulfillment details and no summary screen. The screen can be supplied later
	 * through setFulfillmentSummaryScreen, and the Item tooltips and the action and
	 * level-of-service edits dereference it.
	 */
	public YCDShipmentPanel(Composite parent, int style,Object inputObject, Object editorInput, String collapsibleKey) {
		this(parent, style, inputObject, editorInput, collapsibleKey,null);
	}

	/**
	 * Resets the counter shared by all panels, so the next B2B header that qualifies is numbered
	 * 1.
	 */
	public void resetInteractionNo()
	{
		staticInteractionNo=String.valueOf(0);
	}
	
	public YCDShipmentPanel(Composite parent, int style,Object inputObject, Object editorInput, String collapsibleKey,YCDFulfillmentSummaryScreen fulfillmentSummaryScreen) {
		this(parent, style, inputObject, editorInput, null,collapsibleKey,fulfillmentSummaryScreen);
	}

	/**
	 * The editor input must be a YRCEditorInput whose XML carries EnterpriseCode; the cast and
	 * getXml are used without checks. orderFulfillmentDetails is only handed on to the behaviour.
	 */
	public YCDShipmentPanel(Composite parent, int style,Object inputObject, Object editorInput,Element orderFulfillmentDetails, String collapsibleKey,YCDFulfillmentSummaryScreen fulfillmentSummaryScreen){
		super(parent, style); 
		this.fulfillmentSummaryScreen = fulfillmentSummaryScreen;
		this.editorInput = (YRCEditorInput) editorInput;
		inputElement = ((YRCEditorInput)editorInput).getXml();
		sEnterpriseCode=inputElement.getAttribute("EnterpriseCode");
		// The B2B layout is chosen by the application context for this enterprise. It is then
		// forced off for the YCD_CHANGE_GIFT_OPTIONS task, so that task always uses tblOrderLines.
		isB2BScreen = YCDApplicationContext.getInstance().showB2BScreen(sEnterpriseCode);
		if(YRCPlatformUI.equals(((YRCEditorInput)editorInput).getTaskName(), "YCD_CHANGE_GIFT_OPTIONS")){
			isB2BScreen = false;
		}
		this.collapsibleKey = collapsibleKey;
		// On the first paint only, the behaviour's screen model is published as the Interaction or
		// the Order model. These are the namespaces the two tables' source bindings read from, so
		// rows fill in once the panel is first drawn. myBehavior exists by then because painting
		// happens after the constructor returns.
		this.addPaintListener(new PaintListener(){
			public void paintControl(PaintEvent paramPaintEvent) {
				if(!isPaintComplete){
					if(isB2BScreen)
						myBehavior.setModel("Interaction",myBehavior.getScreenModel() , true);
					else
						myBehavior.setModel("Order",myBehavior.getScreenModel() , true);
					isPaintComplete=true;
				}
			}
		});
		// Widgets must exist before bindings. setBindingForTable sizes its column array from
		// tblOrderLines' column count, and both binding methods store their data on tables that
		// initialize creates.
		initialize();
		setBindingForComponents();
		// The behaviour is created only after all binding data sits on the tables, and it is
		// initialized at once with the same input objects.
		myBehavior = new YCDShipmentPanelBehavior(this, FORM_ID,inputObject,editorInput,orderFulfillmentDetails);
		myBehavior.initialize();
		// The price handlers were constructed without a behaviour during binding, so they are
		// linked to it here.
		if(!YRCPlatformUI.isVoid(unitPriceHandler)) unitPriceHandler.setBehavior(myBehavior);
		if(!YRCPlatformUI.isVoid(unitOrderLinesPriceHandler)) unitOrderLinesPriceHandler.setBehavior(myBehavior);
	}

	/**
	 * Lays out this composite with a 10-pixel margin and fills its parent in both directions.
	 * createRootPanel builds every child control before the layout is set on this composite.
	 */
	private void initialize() {
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = true;
		gridData.verticalAlignment = GridData.FILL;
		GridLayout gridLayout1 = new GridLayout();
		gridLayout1.horizontalSpacing = 0;
		gridLayout1.marginWidth = 10;
		gridLayout1.marginHeight = 10;
		gridLayout1.verticalSpacing = 0;
		createRootPanel();
		this.setLayout(gridLayout1);
		this.setLayoutData(gridData);
		this.setData("name", "shipmpingPanel"); //$NON-NLS-1$
		this.setSize(new Point(700, 200));

	}

	/**
	 * Binds both tables and the select-all button, even though updateScreen later shows only one
	 * of the tables.
	 */
	private void setBindingForComponents() {
		setBindingForTable();
		setBindingForB2BTable();
		setBindingForButton();
	}

	
	/**
	 * Registers the checkbox with the framework under the name chkSelectAll. Toggling it is
	 * handled by the selection listener added in createShipmentGroupPanel.
	 */
	private void setBindingForButton() {
		YRCButtonBindingData buttonBindingData = new YRCButtonBindingData();
		buttonBindingData.setName("chkSelectAll");
		chkSelectAll.setData("YRCButtonBindingDefination", buttonBindingData);
		
		
	}

	/**
	 * Binds tblForB2B to the assignments of an Interaction model. Each column binding goes into
	 * the slot given by the counter, which must follow the column creation order in
	 * createTblForB2B, because the providers refer to columns by number: 0 checkbox, 2 gift, 3
	 * open box, 4 item, 5 new line, 7 unit price, 8 available date, 9 address, 10 number of
	 * shipments, 11 split or merge, 12 level of service, 14 action.
	 */
	private void setBindingForB2BTable() {
		YRCTableBindingData tblOrderLinesbd = new YRCTableBindingData();
		tblOrderLinesbd.setName("tblForB2B");
		tblOrderLinesbd.setDefaultSort(false);
		tblOrderLinesbd.setSortRequired(true);
		// Rows are assignments whose order line has ItemGroupCode PROD. Lines whose bundle parent
		// has BundleFulfillmentMode '01' are left out; lines whose bundle parent lacks that
		// attribute are kept.
		tblOrderLinesbd.setSourceBinding("Interaction:/Interaction/Assignments/Assignment[OrderLine/@ItemGroupCode='PROD' and ( not(OrderLine/BundleParentLine/@BundleFulfillmentMode) or OrderLine/BundleParentLine/@BundleFulfillmentMode!='01')]");
		// Fifteen slots, one per tblForB2B column. Editor slots stay null except the checkbox at 0
		// and the action combo at 14.
		YRCTblClmBindingData[] tblOrderLinesClmBd = new YRCTblClmBindingData[15];
		String[] tblOrderLinesEditors = new String[15];
		int tblOrderLinesCounter = 0;

		/*
		 *  Source Bindings
		 */
		tblOrderLinesClmBd[tblOrderLinesCounter] = new YRCTblClmBindingData();
		tblOrderLinesClmBd[tblOrderLinesCounter].setName("tblClmnChkBox");
		// Column 0 reads the line's Checked flag as Y or N through a checkbox editor. The target
		// binding writes the value back under Assignment/OrderLine.
		tblOrderLinesClmBd[tblOrderLinesCounter].setAttributeBinding("OrderLine/@Checked");
		tblOrderLinesClmBd[tblOrderLinesCounter].setCheckedBinding("Y");
		tblOrderLinesClmBd[tblOrderLinesCounter].setUnCheckedBinding("N");
		tblOrderLinesClmBd[tblOrderLinesCounter].setIgnoreText(true);
		tblOrderLinesEditors[tblOrderLinesCounter] = "YRCCheckBoxCellEditor" ;
		tblOrderLinesClmBd[tblOrderLinesCounter].setFilterReqd(false);
		tblOrderLinesClmBd[tblOrderLinesCounter].setSortReqd(false);
		tblOrderLinesClmBd[tblOrderLinesCounter].setTargetAttributeBinding("Assignment/OrderLine/@Checked");
		tblOrderLinesCounter++;

		tblOrderLinesClmBd[tblOrderLinesCounter] = new YRCTblClmBindingData();
		tblOrderLinesClmBd[tblOrderLinesCounter].setName("tblClmnImg");
		tblOrderLinesClmBd[tblOrderLinesCounter].setAttributeBinding("OrderLine/Item/@ItemID");
		tblOrderLinesClmBd[tblOrderLinesCounter].setIgnoreText(true);
		tblOrderLinesClmBd[tblOrderLinesCounter].setFilterReqd(false);
		tblOrderLinesClmBd[tblOrderLinesCounter].setSortReqd(false);
		// Uses the ProvidedServiceSmall theme as the default image when the element passed in has
		// ItemGroupCode PS, and no default otherwise. The check reads the element itself, not its
		// OrderLine child.
		tblOrderLinesClmBd[tblOrderLinesCounter].setDefaultServerImageProvider(new IYRCDefaultServerImageProvider() {
			public String getImageTheme(Object element) {
				if(element instanceof Element){
					Element elemOrderLine=(Element) element;
					if(YRCPlatformUI.equals("PS",elemOrderLine.getAttribute("ItemGroupCode")))
					return "ProvidedServiceSmall";
				}	
				return null;
			}
		});

		tblOrderLinesClmBd[tblOrderLinesCounter].setServerImageConfiguration("IMAGE_SMALL");
		tblOrderLinesCounter++;

		tblOrderLinesClmBd[tblOrderLinesCounter] = new YRCTblClmBindingData();
		tblOrderLinesClmBd[tblOrderLinesCounter].setName("tblClmnGiftFlag");
		tblOrderLinesClmBd[tblOrderLinesCounter].setAttributeBinding("OrderLine/@GiftFlag");
		tblOrderLinesClmBd[tblOrderLinesCounter].setIgnoreText(true);
		tblOrderLinesClmBd[tblOrderLinesCounter].setFilterReqd(false);
		tblOrderLinesClmBd[tblOrderLinesCounter].setSortReqd(false);
		tblOrderLinesClmBd[tblOrderLinesCounter].setColumnBinding("Gift_Flag_Column_Title");
		tblOrderLinesClmBd[tblOrderLinesCounter].setTargetAttributeBinding("Assignment/OrderLine/@GiftFlag");
		tblOrderLinesCounter++;

		tblOrderLinesClmBd[tblOrderLinesCounter] = new YRCTblClmBindingData();
		tblOrderLinesClmBd[tblOrderLinesCounter].setName("tblClmnOpenbox");
		tblOrderLinesClmBd[tblOrderLinesCounter].setAttributeBinding("OrderLine/Item/@OpenBox");
		tblOrderLinesClmBd[tblOrderLinesCounter].setIgnoreText(true);
		tblOrderLinesClmBd[tblOrderLinesCounter].setFilterReqd(false);
		tblOrderLinesClmBd[tblOrderLinesCounter].setSortReqd(false);
		tblOrderLinesClmBd[tblOrderLinesCounter].setColumnBinding("Open_Box_Column_Title");
		tblOrderLinesCounter++;

		tblOrderLinesClmBd[tblOrderLinesCounter] = new YRCTblClmBindingData();
		tblOrderLinesClmBd[tblOrderLinesCounter].setName("tblClmnItem");
		tblOrderLinesClmBd[tblOrderLinesCounter].setAttributeBinding("OrderLine/@Item");
		tblOrderLinesClmBd[tblOrderLinesCounter].setDbLocaliseReqd(true);
		tblOrderLinesClmBd[tblOrderLinesCounter].setSortReqd(true);
		tblOrderLinesClmBd[tblOrderLinesCounter].setSortBinding("OrderLine/Item/@ItemID");
		tblOrderLinesClmBd[tblOrderLinesCounter].setColumnBinding("Item");
		tblOrderLinesClmBd[tblOrderLinesCounter].setLabelProvider(new IYRCTableColumnTextProvider() {
			public String getColumnText(Element element) {
				Element elemOrderLine=YRCXmlUtils.getChildElement(element,"OrderLine");
				return YCDItemUtils.getItemDisplay(elemOrderLine, "DISPLAY");
			}
		});
		tblOrderLinesCounter++;

		tblOrderLinesClmBd[tblOrderLinesCounter] = new YRCTblClmBindingData();
		tblOrderLinesClmBd[tblOrderLinesCounter].setName("tblClmnNewLine");
		tblOrderLinesClmBd[tblOrderLinesCounter].setAttributeBinding("OrderLine/@NewLine");
		tblOrderLinesClmBd[tblOrderLinesCounter].setIgnoreText(true);
		tblOrderLinesClmBd[tblOrderLinesCounter].setFilterReqd(false);
		tblOrderLinesClmBd[tblOrderLinesCounter].setSortReqd(false);
		tblOrderLinesCounter++;

		tblOrderLinesClmBd[tblOrderLinesCounter] = new YRCTblClmBindingData();
		tblOrderLinesClmBd[tblOrderLinesCounter].setName("tblClmnQty");
		tblOrderLinesClmBd[tblOrderLinesCounter].setAttributeBinding("OrderLine/@OrderedQty");
		tblOrderLinesClmBd[tblOrderLinesCounter].setFilterReqd(false);
		tblOrderLinesClmBd[tblOrderLinesCounter].setSortReqd(true);
		tblOrderLinesClmBd[tblOrderLinesCounter].setColumnBinding("Quantity");
		tblOrderLinesClmBd[tblOrderLinesCounter].setLabelProvider(new IYRCTableColumnTextProvider() {
			public String getColumnText(Element element) {
				Element elemOrderLine=YRCXmlUtils.getChildElement(element,"OrderLine");
				// Returns null until the behaviour exists and blank for a bundle parent shipped
				// independently. Otherwise it compares the assignment's Quantity with the line's
				// OrderedQty. Equal values show the ordered quantity with its unit. An assignment
				// of 2 from an ordered 5 shows YCD_Returnable_Quantity filled with the formatted 2
				// and the 5 with its unit.
				if(!YRCPlatformUI.isVoid(myBehavior)){
					if (YCDBundleUtil.isBundleParentWithShipIndependent(elemOrderLine)) {
						return "";
					}
					String totalQuantity = YCDUnitOfMeasureUtils.getQuantityUom(elemOrderLine,myBehavior.getModel("getItemUOMMasterList"));				
					double d1 = YRCXmlUtils.getDoubleAttribute(element, "Quantity");
					double d2 = YRCXmlUtils.getDoubleAttribute(elemOrderLine, "OrderedQty");
					if (d1 == d2) {
						return totalQuantity;
					} else {
						String actual = YRCFormatUtils.getFormattedValue("OrderedQty", element.getAttribute("Quantity")); //$NON-NLS-1$ //$NON-NLS-2$
						return YRCPlatformUI.getFormattedString("YCD_Returnable_Quantity", new String[] { actual, totalQuantity }); //$NON-NLS-1$
					}
				}
				return null;
			}
		});
		tblOrderLinesCounter++;

		tblOrderLinesClmBd[tblOrderLinesCounter] = new YRCTblClmBindingData();
		tblOrderLinesClmBd[tblOrderLinesCounter].setName("tblClmnUnitPrice");
		tblOrderLinesClmBd[tblOrderLinesCounter].setAttributeBinding("OrderLine/LinePriceInfo/@DisplayUnitPrice");
		tblOrderLinesClmBd[tblOrderLinesCounter].setCurrencyXPath("getOrderFulfillmentDetails:Order/PriceInfo/@Currency");
		tblOrderLinesClmBd[tblOrderLinesCounter].setSortReqd(true);
		tblOrderLinesClmBd[tblOrderLinesCounter].setFilterReqd(false);
		tblOrderLinesClmBd[tblOrderLinesCounter].setColumnBinding("Unit_Price");
		tblOrderLinesCounter++;

		tblOrderLinesClmBd[tblOrderLinesCounter] = new YRCTblClmBindingData();
		tblOrderLinesClmBd[tblOrderLinesCounter].setName("tblClmnAvlbleDate");
		tblOrderLinesClmBd[tblOrderLinesCounter].setAttributeBinding("@EarliestShipDate");
		tblOrderLinesClmBd[tblOrderLinesCounter].setSortReqd(true);
		tblOrderLinesClmBd[tblOrderLinesCounter].setFilterReqd(true);
		tblOrderLinesClmBd[tblOrderLinesCounter].setColumnBinding("YCD_Available");
		tblOrderLinesClmBd[tblOrderLinesCounter].setLabelProvider(new IYRCTableColumnTextProvider() {
			public String getColumnText(Element element) {
				// Shows nothing when the assignment has no EarliestShipDate. The ship date and the
				// current date go through the same getString call before a string comparison: a
				// match shows FS_Today, and anything else is formatted as a product availability
				// date.
				if(YRCPlatformUI.isVoid(element.getAttribute("EarliestShipDate"))){
					return null;
				}
				String availableDate=YRCDateTimeUtils.getString(YRCXmlUtils.getDateTimeAttribute(element, "EarliestShipDate", false), true);
				String strCurrentDate=YRCDateTimeUtils.getString((Date)YRCDateTimeUtils.newDate(),true);
				if(YRCPlatformUI.equals(availableDate, strCurrentDate))
					return YRCPlatformUI.getString("FS_Today");
				return YRCFormatUtils.getFormattedValue("@ProductAvailDate", availableDate);

			}
		});
		tblOrderLinesCounter++;

		tblOrderLinesClmBd[tblOrderLinesCounter] = new YRCTblClmBindingData();
		tblOrderLinesClmBd[tblOrderLinesCounter].setName("tblClmnAddress");
		tblOrderLinesClmBd[tblOrderLinesCounter].setAttributeBinding("OrderLine/@ShipToKey");
		tblOrderLinesClmBd[tblOrderLinesCounter].setSortReqd(true);
		tblOrderLinesClmBd[tblOrderLinesCounter].setFilterReqd(false);
		tblOrderLinesClmBd[tblOrderLinesCounter].setColumnBinding("Address");
		tblOrderLinesClmBd[tblOrderLinesCounter].setLabelProvider(new IYRCTableColumnTextProvider() {
			public String getColumnText(Element element) {
				// When the line's own delivery-method address comes back as a single space, the
				// address is taken from the order header in the getSalesOrderDetails model
				// instead.
				Element elemOrderLine=YRCXmlUtils.getChildElement(element,"OrderLine",true);
				String address=YCDAddressUtils.getOrderLineDeliveryMethodAddress(elemOrderLine,true);
				if(address.equals(" ")){
					address=YCDAddressUtils.getOrderHeaderDeliveryMethodAddress(myBehavior.getModel("getSalesOrderDetails"),elemOrderLine,true);
				}
				return address;
			}
		});
		tblOrderLinesCounter++;

		tblOrderLinesClmBd[tblOrderLinesCounter] = new YRCTblClmBindingData();
		tblOrderLinesClmBd[tblOrderLinesCounter].setName("tblClmnNoOfShps");
		tblOrderLinesClmBd[tblOrderLinesCounter].setAttributeBinding("OrderLine/@NoOfAssignments");
		tblOrderLinesClmBd[tblOrderLinesCounter].setSortReqd(true);
		tblOrderLinesClmBd[tblOrderLinesCounter].setFilterReqd(true);
		tblOrderLinesClmBd[tblOrderLinesCounter].setDataType("Priority");
		tblOrderLinesClmBd[tblOrderLinesCounter].setColumnBinding("No_Of_Shipments");
		tblOrderLinesCounter++;
		
		tblOrderLinesClmBd[tblOrderLinesCounter] = new YRCTblClmBindingData();
		tblOrderLinesClmBd[tblOrderLinesCounter].setName("tblColumnSplitMerge");
		// A link-enabled column whose link theme, click handling, tooltip and icon come from
		// setAdditionalTableBindingAttributes, keyed on column index 11.
		tblOrderLinesClmBd[tblOrderLinesCounter].setAttributeBinding("OrderLine/@SplitOrMerge");
		tblOrderLinesClmBd[tblOrderLinesCounter].setLinkReqd(true);
		tblOrderLinesClmBd[tblOrderLinesCounter].setSortReqd(false);
		tblOrderLinesClmBd[tblOrderLinesCounter].setFilterReqd(false);
		tblOrderLinesCounter++;
		
		tblOrderLinesClmBd[tblOrderLinesCounter] = new YRCTblClmBindingData();
		tblOrderLinesClmBd[tblOrderLinesCounter].setName("tblClmnLoS");
		// Shows the description of the carrier service whose code equals the line's
		// CarrierServiceCode, searching the list returned for the behaviour's currency. Returns
		// null when the list is void or no code matches.
		tblOrderLinesClmBd[tblOrderLinesCounter].setLabelProvider(new  IYRCTableColumnTextProvider(){
			public String getColumnText(Element element) {
				Element elemOrderLine=YRCXmlUtils.getChildElement(element,"OrderLine",true);
				Element elemCSList = YCDFulfillmentSummaryUtils.getCarrierServiceList(elemOrderLine, myBehavior.getCurrency());
				if(!YRCPlatformUI.isVoid(elemCSList)){
					Iterator itCS=YRCXmlUtils.getChildren(elemCSList);
					while(itCS.hasNext()){
						Element elemCS=(Element)itCS.next();
						if(YRCPlatformUI.equals(elemCS.getAttribute("CarrierServiceCode"), elemOrderLine.getAttribute("CarrierServiceCode")))
							return elemCS.getAttribute("CarrierServiceDesc");
					}	
				}
				return null;
			}
		});
		// The label provider was attached before the attribute binding. Sorting and filtering
		// still work on the raw CarrierServiceCode.
		tblOrderLinesClmBd[tblOrderLinesCounter].setAttributeBinding("OrderLine/@CarrierServiceCode");
		tblOrderLinesClmBd[tblOrderLinesCounter].setSortReqd(true);
		tblOrderLinesClmBd[tblOrderLinesCounter].setFilterReqd(true);
		tblOrderLinesClmBd[tblOrderLinesCounter].setColumnBinding("FS_Level_of_Service");
		tblOrderLinesCounter++;

		tblOrderLinesClmBd[tblOrderLinesCounter] = new YRCTblClmBindingData();
		tblOrderLinesClmBd[tblOrderLinesCounter].setName("tblClmnReqDate");
		tblOrderLinesClmBd[tblOrderLinesCounter].setAttributeBinding("OrderLine/@ReqDeliveryDate");
		tblOrderLinesClmBd[tblOrderLinesCounter].setSortReqd(true);
		tblOrderLinesClmBd[tblOrderLinesCounter].setFilterReqd(true);
		tblOrderLinesClmBd[tblOrderLinesCounter].setColumnBinding("Requested_Date");
		tblOrderLinesCounter++;

		tblOrderLinesClmBd[tblOrderLinesCounter] = new YRCTblClmBindingData();
		tblOrderLinesClmBd[tblOrderLinesCounter].setName("tblClmnAction");
		tblOrderLinesClmBd[tblOrderLinesCounter].setAttributeBinding("OrderLine/@Action");
		// Column 14 edits Action through a combo whose options come from getActionList for the
		// assignment's order line. It stores @Action and shows @ActionDesc.
		tblOrderLinesEditors[tblOrderLinesCounter] = "YRCComboBoxCellEditor";
		YRCDynamicComboBindingData tblClmnActionComboBd = new YRCDynamicComboBindingData();
		tblClmnActionComboBd.setComboContentProvider(new IYRCComboContentProvider() {
			public Element getModel(Element element, String property) {
				Element elemOrderLine=YRCXmlUtils.getChildElement(element,"OrderLine");
				return YCDFulfillmentSummaryUtils.getActionList(elemOrderLine);
			}
		});
		tblClmnActionComboBd.setCodeBinding("@Action");
		tblClmnActionComboBd.setListBinding("AvailableActions/AvailableAction");
		tblClmnActionComboBd.setDescriptionBinding("@ActionDesc");
		tblOrderLinesClmBd[tblOrderLinesCounter].setSortReqd(false);
		tblOrderLinesClmBd[tblOrderLinesCounter].setFilterReqd(false);
		tblOrderLinesClmBd[tblOrderLinesCounter].setBindingData(tblClmnActionComboBd);
		tblOrderLinesClmBd[tblOrderLinesCounter].setColumnBinding("Action");
		tblOrderLinesClmBd[tblOrderLinesCounter].setLabelProvider(new IYRCTableColumnTextProvider() {
			// An empty Action shows the Click_Here prompt only when the line offers at least one
			// AvailableAction, and nothing otherwise. A set Action is shown as the localized
			// string keyed by its code.
			public String getColumnText(Element element) {
				Element elemOrderLine=YRCXmlUtils.getChildElement(element,"OrderLine",true);
				if(YRCPlatformUI.isVoid(elemOrderLine.getAttribute("Action"))){
					Element availableActionsElement = YRCXmlUtils.getChildElement(elemOrderLine, "AvailableActions");
					if(!YRCPlatformUI.isVoid(availableActionsElement)) {
						NodeList availableActionList = availableActionsElement.getElementsByTagName("AvailableAction");
						if(availableActionList.getLength() > 0)
							return YRCPlatformUI.getString("Click_Here");
					}
					return null;
				}
				return YRCPlatformUI.getString(elemOrderLine.getAttribute("Action"));
			}
		});
		tblOrderLinesCounter++;

		tblOrderLinesbd.setTblClmBindings(tblOrderLinesClmBd);
		tblOrderLinesbd.setCellTypes(tblOrderLinesEditors);
		tblOrderLinesbd.setKeyNavigationRequired(true);
		tblOrderLinesbd.setFilterReqd(true);
		// The finished binding is stored on tblForB2B under YRCTableBindingDefination, the same
		// key tblOrderLines uses.
		tblOrderLinesbd.setCopySourceModelAttributes(true);
		tblForB2B.setData("YRCTableBindingDefination", tblOrderLinesbd);

		// Link, colour, image, tooltip and cell-edit providers are added to the same binding
		// object after it is stored on the table. The unit price handler for column 7 follows.
		setAdditionalTableBindingAttributes(tblOrderLinesbd,"tblForB2B");
		unitPriceHandler = new YCDUnitPriceDisplayHandler(7,tblForB2B);

	}


	/**
	 * Builds the extra providers for the named table. Only the name tblForB2B gets link, colour,
	 * image and cell-modifier providers; any other name leaves those null but still gets the
	 * tooltip provider. Each provider takes the OrderLine child of the row, so it expects
	 * assignment rows.
	 */
	void setAdditionalTableBindingAttributes(YRCTableBindingData bindingdata,String ctrlName) {
		IYRCTableLinkProvider linkProvider = null;
		if(YRCPlatformUI.equals(ctrlName, "tblForB2B")){
			linkProvider = new IYRCTableLinkProvider() {
				public String getLinkTheme(Object element, int columnIndex) {
					// Column 11 becomes a link only when the behaviour returns a shipping option
					// icon for the row.
					if(columnIndex == 11 && !YRCPlatformUI.isVoid(myBehavior.getShippingOptionIcon((Element) element))){
						return "TableLink";
					}	
					return null;
				}
				public void linkSelected(Object element, int columnIndex) {

					Element elemOrderLine=YRCXmlUtils.getChildElement((Element)element,"OrderLine",true);

					// Only column 11 reacts. After starting the thread, the handler sets the fill
					// quantity for the line and then re-runs showOrHideB2BCols so column widths
					// match the updated rows. An interrupted sleep leaves mousedown set, and the
					// loop sleeps again.
					if(columnIndex == 11 && !mousedown){

						// Ignores further link clicks for a short while after this one
						Thread t=new Thread(){
							public void run(){
								mousedown=true;
								while (mousedown){
									try{
										Thread.sleep(500);
										mousedown = false;
									}
									catch (InterruptedException ex){
									}
								}
							}};
							t.start();
							myBehavior.setFillQuantity(elemOrderLine);
							showOrHideB2BCols();
					}
				}
			};
		}		
		bindingdata.setLinkProvider(linkProvider);


		IYRCTableColorProvider colorProvider=null;
		if(YRCPlatformUI.equals(ctrlName, "tblForB2B")){
			// Theme priority: GreyText for lines that can be disabled, unless the line is a bundle
			// parent shipped independently; then TableLink for an empty Action in column 14; then
			// the unavailable theme in column 8; finally BoldText when the behaviour reports that
			// column dirty for the line's OrderLineKey. Inside the first branch the condition
			// repeats canOrderLineBeDisabled, so such a line is greyed whatever the bundle parent
			// state.
			colorProvider = new IYRCTableColorProvider() {
				public String getColorTheme(Object element, int columnIndex) {

					Element orderLineElement=YRCXmlUtils.getChildElement((Element)element,"OrderLine");
					boolean dirty = myBehavior.isColumnDirty(orderLineElement.getAttribute("OrderLineKey"), columnIndex);
					if((YCDFulfillmentSummaryUtils.canOrderLineBeDisabled(orderLineElement)) && !YCDBundleUtil.isBundleParentWithShipIndependent(orderLineElement)){
						Element screenModel = myBehavior.getScreenModel();
						boolean isParentSelected = YCDFulfillmentSummaryUtils.isBundleParentSelected(screenModel);
						if(isParentSelected || (YCDFulfillmentSummaryUtils.canOrderLineBeDisabled(orderLineElement))){
							return "GreyText";
						}
					}
					if(columnIndex == 14){
						if(YRCPlatformUI.isVoid(orderLineElement.getAttribute("Action"))){
							return "TableLink";
						}
					} else if(columnIndex == 8){
						String productShipDate = ((Element)element).getAttribute("ShipDate");
						if(YRCPlatformUI.isVoid(productShipDate)) {
							if(YRCPlatformUI.equals(orderLineElement.getAttribute("HasAnyUnavailableQty"), "Y"))
								return YRCPlatformUI.getString("FS_Unavailable_Theme");
						} else if(!YRCPlatformUI.isVoid(fulfillmentSummaryScreen)) {
							YCDFulfillmentSummaryScreenBehavior fulfillmentSummaryScreenBehavior = fulfillmentSummaryScreen.getBehavior();
							String orderLineKey = orderLineElement.getAttribute("OrderLineKey");
							if(fulfillmentSummaryScreenBehavior.getReservationFailedList().contains(orderLineKey))
								return YRCPlatformUI.getString("FS_Unavailable_Theme");
						}
					}

					if(dirty)
						return YRCPlatformUI.getString("BoldText");

					return null;
				}
			};
		}

		bindingdata.setColorProvider(colorProvider);


		IYRCTableImageProvider imgProvider = null;	
		if(YRCPlatformUI.equals(ctrlName, "tblForB2B")){

			imgProvider = new IYRCTableImageProvider() {
				public String getImageThemeForColumn(Object element, int columnIndex) {

					Element orderLineElement=YRCXmlUtils.getChildElement((Element)element,"OrderLine",true);

					// Picks the checkbox image. A checked bundle component shows the checked
					// image, or its disabled variant when the screen model reports a bundle parent
					// selected. Otherwise a line that can be disabled shows the disabled box, and
					// then Checked Y or anything else chooses checked or unchecked.
					if(columnIndex == 0){

						String textConstant;
						String sAlreadyChecked = orderLineElement.getAttribute("Checked");
						String checked = orderLineElement.getAttribute("Checked");
						if(YRCPlatformUI.equals(checked, "Y") && YCDBundleUtil.isBundleComponent(orderLineElement)){
							Element screenModel = myBehavior.getScreenModel();
							boolean isParentSelected=YCDFulfillmentSummaryUtils.isBundleParentSelected(screenModel);
							if (!isParentSelected) {
								textConstant = "TableCheckboxCheckedImageLarge";
							}else{
								textConstant = "TableCheckboxCheckedDisableImageLarge";
							}
						}else if(YCDFulfillmentSummaryUtils.canOrderLineBeDisabled(orderLineElement)){
							textConstant = "TableCheckboxDisabledImageLarge";
						}else if(sAlreadyChecked.equals("Y")){
							textConstant = "TableCheckboxCheckedImageLarge";
						}else{
							textConstant = "TableCheckboxUnCheckedImageLarge";
						}
						return textConstant;
					}
					if(columnIndex == 2){
						return YCDGiftUtils.getGiftFlagIndicatorImage(orderLineElement);
					}
					// Rendering a row with an open-box image sets showOpenboxColumn, so the next
					// visibility pass widens column 3.
					if(columnIndex == 3){
						String str = YCDOpenBoxUtils.getImageThemeforOrderLine(orderLineElement,sEnterpriseCode);
						if(!YRCPlatformUI.isVoid(str))
							showOpenboxColumn = true;
						return  str;
					}

					if(columnIndex == 4){
						if(YCDRelatedLineController.isRelatedLine(orderLineElement)) {
							return "ChildIcon";
						} else if(YCDBundleUtil.isBundleComponent(orderLineElement)) {
							return YCDBundleUtil.getLargeThemeForBundleIcon();
						}
					}else if(columnIndex == 5){
						// A non-empty new-line theme marks hasNewLines and runs
						// showOrHideComponents from inside rendering, which adjusts the
						// tblOrderLines columns.
						String str = myBehavior.getThemeForNewLine(orderLineElement);
						if(!YRCPlatformUI.isVoid(str)){
							hasNewLines = true;
							showOrHideComponents();
						}
						return  str;

					}else if(columnIndex == 11){
						// A shipping option icon sets hasShippingOptionIcon, which
						// showOrHideB2BCols uses to widen column 11.
						String img = myBehavior.getShippingOptionIcon((Element)element) ;
						if(!YRCPlatformUI.isVoid(img)){
							hasShippingOptionIcon = true;
						}
						return img;
					}
					return null;
				}
			};
			// Column 1 also gets an image URL provider for the item image.
			bindingdata.getTblClmBindings()[1].setImageUrlProvider(new YCDTableImageProvider(1, tblForB2B));
		}
		bindingdata.setImageProvider(imgProvider);


		// Tooltips are chosen by the attribute binding of the hovered column, so these strings
		// must match the B2B bindings exactly. The Item tooltip reads getOrderFulfillmentDetails
		// from the summary screen's behaviour without a null check, so fulfillmentSummaryScreen
		// must be set.
		bindingdata.setTooltipTextProvider(new IYRCTableTooltipTextProvider() {
			YCDToolTipProvider toolTip=new YCDToolTipProvider();
			public String getText(Element element, String property) {
				Element elemOrderLine=YRCXmlUtils.getChildElement(element,"OrderLine",true);
				if (property.equals("OrderLine/@GiftFlag")) {
					return YCDGiftUtils.getGiftIndicatorTooltip(elemOrderLine);
				}
				if (property.equals("OrderLine/Item/@OpenBox")) {
					return YCDOpenBoxUtils.getImageTooltip(elemOrderLine,sEnterpriseCode);
				}
				if (property.equals("OrderLine/@NewLine")) {
					String newLineTheme=myBehavior.getThemeForNewLine(elemOrderLine);
					if(!YRCPlatformUI.isVoid(newLineTheme))
					return YRCPlatformUI.getString("Tool_Tip_New_Line");
				}
				if (property.equals("OrderLine/@Item")) {
					return toolTip.getRelatedToolTip(elemOrderLine, fulfillmentSummaryScreen.getBehavior().getModel("getOrderFulfillmentDetails"));
				}
				if (property.equals("OrderLine/@SplitOrMerge")) {
					return myBehavior.getShippingOptionTooltip(element);
				}
				return null;
			}
		});

		// A local modifier for the B2B table; the non-B2B modifier is kept in the cellModifier
		// field instead.
		YRCCellModifier2 cellModifier = null;
		if(YRCPlatformUI.equals(ctrlName, "tblForB2B")){
			cellModifier = new YRCCellModifier2 () {
				// One response object, created with status 1 and an empty message, shared by every
				// validation call. validateModifiedValue returns it whatever the property or
				// value.
				YRCValidationResponse response = new YRCValidationResponse(1, "");
				protected String getModifiedValue(String property, String value, Element element) {
					Element elemOrderLine=YRCXmlUtils.getChildElement(element,"OrderLine",true);
					// Checking and unchecking take the same path. A ship-independent bundle parent
					// passes the value on to its components, then related items follow the line.
					// The value arrives as the string true or false.
					if(property.equals("OrderLine/@Checked") && value.equals("true")){
						if (YCDBundleUtil.isBundleParentWithShipIndependent(element)) {
							myBehavior.selectComponents(element,new String[]{property}, value, this);
						}
						myBehavior.selectRelatedItems(elemOrderLine, value, this,new String[]{property});
					}
					else if(property.equals("OrderLine/@Checked") && value.equals("false")){
						if (YCDBundleUtil.isBundleParentWithShipIndependent(element)) {
							myBehavior.selectComponents(element,new String[]{property}, value, this);
						}
						myBehavior.selectRelatedItems(elemOrderLine,value, this,new String[]{property});
					}
					else if(property.equals("OrderLine/@Action")) {
						// The chosen Action is written onto the order line first, so the clone
						// passed to updateShippingLine carries it. A real action, meaning neither
						// empty nor CANCEL, is propagated to the components of a ship-independent
						// bundle parent. The shipping line is then refreshed, and related items
						// are notified with YCD_CSRM_FULFILLMENT_SUMMARY_SCREEN_BY_SHIPPING naming
						// the action.
						elemOrderLine.setAttribute("Action", value);
						if((!YRCPlatformUI.equals(value, "CANCEL")) && !YRCPlatformUI.equals(value,""))
						{
							if(YCDBundleUtil.isBundleParentWithShipIndependent(element)) {
								fulfillmentSummaryScreen.getBehavior().updateActionsForComponents(value, "Action", getScreenModel(),element);
								myBehavior.updateCells(value, new String[]{property}, this,element);
							}
							fulfillmentSummaryScreen.getBehavior().updateShippingLine(elemOrderLine.getAttribute("OrderLineKey"), (Element) elemOrderLine.cloneNode(true), true, false,"");
							fulfillmentSummaryScreen.getBehavior().updateRelatedItems(elemOrderLine, "Action", value,myBehavior.getScreenModel(),YRCPlatformUI.getFormattedString("YCD_CSRM_FULFILLMENT_SUMMARY_SCREEN_BY_SHIPPING", new String[] {YRCPlatformUI.getString(value)}));
						}
						else{
							// Clearing the action refreshes the shipping line. CANCEL instead
							// propagates to bundle components and marks the shipment summary dirty
							// on the owner page. Both paths then notify related items with the
							// cancel-action message and no screen model.
							if(YRCPlatformUI.equals(value, ""))
								fulfillmentSummaryScreen.getBehavior().updateShippingLine(elemOrderLine.getAttribute("OrderLineKey"), (Element) elemOrderLine.cloneNode(true), true, false,"");
							else if(YRCPlatformUI.equals(value, "CANCEL")){
								if(YCDBundleUtil.isBundleParentWithShipIndependent(element)) {
									fulfillmentSummaryScreen.getBehavior().updateActionsForComponents(value, "Action", null,element);
									myBehavior.updateCells(value, new String[]{property}, this,element);
								}
								fulfillmentSummaryScreen.getBehavior().ownerPage.makeShipmentSummaryDirty(true);
							}
							fulfillmentSummaryScreen.getBehavior().updateRelatedItems(elemOrderLine, "Action",value, null,YRCPlatformUI.getString("YCD_FULFILLMENT_SUMMARY_SCREEN_CANCEL_ACTION_SELECTED"));
						}
					}
					// The edited value is returned unchanged; all side effects happen through the
					// behaviours above.
					return value;
				}

				// Checkbox edits are refused for lines that canOrderLineBeDisabled reports. Action
				// edits are refused in the gift options task and for those lines, and otherwise
				// follow isActionModifiable. Every other property is read-only.
				@Override
				protected boolean allowModify(String property, String value,Element element) {
					Element elemOrderLine=YRCXmlUtils.getChildElement(element,"OrderLine",true);
					if (property.equals("OrderLine/@Checked")) {
						if(YCDFulfillmentSummaryUtils.canOrderLineBeDisabled(element)){
							Element screenModel = myBehavior.getScreenModel();
							boolean isParentSelected = YCDFulfillmentSummaryUtils.isBundleParentSelected(screenModel);
							if(isParentSelected || (YCDFulfillmentSummaryUtils.canOrderLineBeDisabled(element))){
								return false;
							}else{
								return true;
							}
						}
						return true;
					}
					else if (property.equals("OrderLine/@Action")) {
						if(YRCPlatformUI.equals(editorInput.getTaskName(), "YCD_CHANGE_GIFT_OPTIONS"))
							return false;
							if(YCDFulfillmentSummaryUtils.canOrderLineBeDisabled(element)){
								Element screenModel = myBehavior.getScreenModel();
								boolean isParentSelected=YCDFulfillmentSummaryUtils.isBundleParentSelected(screenModel);
								if(isParentSelected || (YCDFulfillmentSummaryUtils.canOrderLineBeDisabled(element))){
									return false;
								}
								else
									return true;

							}
							else
								return YCDFulfillmentSummaryUtils.isActionModifiable(elemOrderLine);

					}
					return false;
				}
				@Override
				protected YRCValidationResponse validateModifiedValue(
						String property, String value, Element element) {
					return response;
				}

				@Override
				public Object getValue(Object object, String property) {
					return super.getValue(object, property);
				}
			};
		}
		bindingdata.setCellModifier(cellModifier);
		bindingdata.setCellModifierRequired(true);
		bindingdata.setKeyNavigationRequired(true);

	}



	/**
	 * Binds tblOrderLines to the Order model's order lines. The array is sized from the twelve
	 * columns created in createTblOrderLines, so slots 0 to 11 must all be filled and must stay
	 * aligned with the numeric indices the providers and editors use.
	 */
	private void setBindingForTable() {
		YRCTableBindingData bindingData = new YRCTableBindingData();
		YRCTblClmBindingData[] clm = new YRCTblClmBindingData[tblOrderLines.getColumnCount()];
		// Column index = 0
		clm[0] = new YRCTblClmBindingData();
		// Rows here are OrderLine elements themselves, so bindings are relative to the line rather
		// than to an assignment.
		clm[0].setAttributeBinding("@Checked");
		clm[0].setTargetAttributeBinding("/OrderLine/@Checked");
		clm[0].setCheckedBinding("Y");
		clm[0].setUnCheckedBinding("N");
		clm[0].setName("tblClmCheckBox");
		clm[0].setColumnBinding(YRCPlatformUI.getString("FFS_ship_checkbox_title"));
		clm[0].setMovable(false);
		clm[0].setSortReqd(false);
		clm[0].setFilterReqd(false);

		// Column index = 1
		clm[1] = new YRCTblClmBindingData();
		clm[1].setAttributeBinding("Item/@ItemID");
		clm[1].setServerImageConfiguration("IMAGE_SMALL");
		clm[1].setColumnBinding(YRCPlatformUI.getString("FFS_ItemImage_Ship_Title"));
		clm[1].setIgnoreText(true);
		clm[1].setName("tblClmItemImage");
		clm[1].setSortReqd(false);
		clm[1].setFilterReqd(false);

		// Column index = 2
		clm[2] = new YRCTblClmBindingData();
		clm[2].setAttributeBinding("@GiftFlag");
		clm[2].setTargetAttributeBinding("/OrderLine/@GiftFlag");
		clm[2].setIgnoreText(true);
		clm[2].setName("tblClmGiftImage");
		clm[2].setColumnBinding("Gift_Flag_Column_Title");
		clm[2].setSortReqd(false);
		clm[2].setFilterReqd(false);

		// Column index = 3
		clm[3] = new YRCTblClmBindingData();
		clm[3].setAttributeBinding("Item/@OpenBox");
		clm[3].setColumnBinding("Open_Box_Column_Title");
		clm[3].setIgnoreText(true);
		clm[3].setName("tblClmOpenBoxImage");
		clm[3].setSortReqd(false);
		clm[3].setFilterReqd(false);

		// Column index = 4
		clm[4] = new YRCTblClmBindingData();
		// Binds two attributes separated by a semicolon. The tooltip provider matches this exact
		// string to pick the Item tooltip, while sorting uses ItemID alone.
		clm[4].setAttributeBinding("Item/@ItemShortDesc;Item/@ItemID");
		clm[4].setColumnBinding("Item");
		clm[4].setName("tblClmItem");
		clm[4].setSortReqd(true);
		clm[4].setSortBinding("Item/@ItemID");
		clm[4].setFilterReqd(true);
		clm[4].setLabelProvider(new IYRCTableColumnTextProvider() {
			public String getColumnText(Element element) {
				return YCDItemUtils.getItemDisplay(element,"DISPLAY");
			}
		});

		// Column index = 5
		clm[5] = new YRCTblClmBindingData();
		clm[5].setAttributeBinding("@NewLine");
		clm[5].setName("clmNewLine");
		clm[5].setColumnBinding(YRCPlatformUI.getString("FFS_NewLine_Ship_Title"));
		clm[5].setSortReqd(false);
		clm[5].setFilterReqd(false);
		clm[5].setIgnoreText(true);

		// Column index = 6
		clm[6]= new YRCTblClmBindingData();
		clm[6].setAttributeBinding("@Quantity");
		clm[6].setColumnBinding("Quantity");
		clm[6].setName("tblClmQuantity");
		clm[6].setSortReqd(true);
		clm[6].setFilterReqd(false);
		clm[6].setLabelProvider(new IYRCTableColumnTextProvider() {
			public String getColumnText(Element element) {

				// Uses the enterprise's organization UOM list, unlike the B2B column, which uses
				// the getItemUOMMasterList model. Returns null until the behaviour exists.
				if(!YRCPlatformUI.isVoid(myBehavior)){
					return YCDUnitOfMeasureUtils.getQuantityUom(element, myBehavior.getOrganizationUomList(sEnterpriseCode));
				}
				return null;
			}
		});

		// Column index = 7
		clm[7] = new YRCTblClmBindingData();
		clm[7].setAttributeBinding("LinePriceInfo/@DisplayUnitPrice");
		// The currency comes from the order-level PriceInfo in the Order model, with the repeating
		// flag off.
		clm[7].setCurrencyXPath("Order:Order/PriceInfo/@Currency");
		clm[7].setCurrencyXPathRepeating(false);
		clm[7].setColumnBinding("Unit_Price");
		clm[7].setName("tblClmUnitPrice");
		clm[7].setSortReqd(true);
		clm[7].setFilterReqd(false);

		// Column index = 8
		clm[8] = new YRCTblClmBindingData();
		clm[8].setAttributeBinding("@EarliestProductShipDate");
		clm[8].setColumnBinding("YCD_Available");
		clm[8].setName("tblClmAvailableDate");
		clm[8].setSortReqd(true);
		clm[8].setFilterReqd(false);
		clm[8].setLabelProvider(new IYRCTableColumnTextProvider() {
			public String getColumnText(Element element) {
				return YCDFulfillmentSummaryUtils.getProductAvailDate(element);
			}
		});

		// Column index = 9
		clm[9] = new YRCTblClmBindingData();
		clm[9].setAttributeBinding("@CarrierServiceCode");
		clm[9].setColumnBinding("FS_Level_of_Service");
		clm[9].setName("tblClmLevelOfService");
		clm[9].setSortReqd(true);
		clm[9].setFilterReqd(false);
		clm[9].setLabelProvider(new IYRCTableColumnTextProvider() {
			public String getColumnText(Element element) {
				Element elemOrderLine=element;
				Element elemCSList = YCDFulfillmentSummaryUtils.getCarrierServiceList(elemOrderLine, myBehavior.getCurrency());
				if(!YRCPlatformUI.isVoid(elemCSList)){
					Iterator itCS=YRCXmlUtils.getChildren(elemCSList);
					while(itCS.hasNext()){
						Element elemCS=(Element)itCS.next();
						if(YRCPlatformUI.equals(elemCS.getAttribute("CarrierServiceCode"), elemOrderLine.getAttribute("CarrierServiceCode")))
							return elemCS.getAttribute("CarrierServiceDesc");
					}
				}
				return null;
			}
		});

		// The level-of-service combo lists carrier services for the behaviour's currency. It shows
		// CustomCarrierServiceDesc without localizing it and stores CarrierServiceCode.
		YRCDynamicComboBindingData losComboData = new YRCDynamicComboBindingData();
		losComboData.setDescriptionBinding("@CustomCarrierServiceDesc");
		losComboData.setListBinding("CarrierServiceList/CarrierService");
		losComboData.setCodeBinding("@CarrierServiceCode");
		losComboData.setLocalized(false);
		losComboData.setComboContentProvider(new IYRCComboContentProvider() {
			public Element getModel(Element element, String property) {
				return YCDFulfillmentSummaryUtils.getCarrierServiceList(element, myBehavior.getCurrency());
			}
		});
		clm[9].setBindingData(losComboData);

		//		 Column index = 10
		clm[10] = new YRCTblClmBindingData();
		clm[10].setAttributeBinding("@ExpectedDeliveryDate");
		clm[10].setColumnBinding("Expected_Delivery_Summary");
		clm[10].setName("tblClmExpectedDeliveryDate");
		clm[10].setSortReqd(true);
		clm[10].setFilterReqd(false);
		clm[10].setLabelProvider(new IYRCTableColumnTextProvider() {
			public String getColumnText(Element element) {
				return YCDFulfillmentSummaryUtils.getExpectedDeliveryDates(element, sEnterpriseCode);
			}
		});

		// Column index = 11
		clm[11] = new YRCTblClmBindingData();
		clm[11].setAttributeBinding("@Action");
		clm[11].setColumnBinding("Action");
		clm[11].setName("tblClmAction");
		clm[11].setSortReqd(false);
		clm[11].setFilterReqd(false);

		// The action combo gets its options per line from getActionList. It stores @Action and
		// shows @ActionDesc unlocalized.
		YRCDynamicComboBindingData actionComboData = new YRCDynamicComboBindingData();
		actionComboData.setDescriptionBinding("@ActionDesc");
		actionComboData.setListBinding("AvailableActions/AvailableAction");
		actionComboData.setCodeBinding("@Action");
		actionComboData.setLocalized(false);

		actionComboData.setComboContentProvider(new IYRCComboContentProvider() {
			public Element getModel(Element element, String property) {
				return YCDFulfillmentSummaryUtils.getActionList(element);
			}
		});

		clm[11].setBindingData(actionComboData);
		clm[11].setLabelProvider(new IYRCTableColumnTextProvider() {
			public String getColumnText(Element element) {
				// Same rule as the B2B action label: Click_Here only when at least one
				// AvailableAction exists, otherwise the localized Action code.
				if(YRCPlatformUI.isVoid(element.getAttribute("Action"))){
					Element availableActionsElement = YRCXmlUtils.getChildElement(element, "AvailableActions");
					if(!YRCPlatformUI.isVoid(availableActionsElement)) {
						NodeList availableActionList = availableActionsElement.getElementsByTagName("AvailableAction");
						if(availableActionList.getLength() > 0)
							return YRCPlatformUI.getString("Click_Here");
					}
					return null;
				}
				return YRCPlatformUI.getString(element.getAttribute("Action"));
			}
		});


		// consider assigning image provider to column instead of entire
		// table. Since this provider executes for each row and for each
		// column. It can be optimized

		bindingData.setImageProvider(new IYRCTableImageProvider() {			

			// Gives the same column images as the B2B provider, read from the line directly, with
			// the same side effects on showOpenboxColumn and hasNewLines. This table has no
			// shipping option column.
			public String getImageThemeForColumn(Object element, int columnIndex) {
				Element orderLineElement=(Element)element;

				if (columnIndex == 0) {

					String textConstant;
					String sAlreadyChecked = orderLineElement.getAttribute("Checked");
					String checked = orderLineElement.getAttribute("Checked");
					if(YRCPlatformUI.equals(checked, "Y") && YCDBundleUtil.isBundleComponent(orderLineElement)){
						Element screenModel = myBehavior.getScreenModel();
						boolean isParentSelected=YCDFulfillmentSummaryUtils.isBundleParentSelected(screenModel);
						if (!isParentSelected) {
							textConstant = "TableCheckboxCheckedImageLarge";
						}else{
							textConstant = "TableCheckboxCheckedDisableImageLarge";
						}
					}else if(YCDFulfillmentSummaryUtils.canOrderLineBeDisabled(orderLineElement)){
						textConstant = "TableCheckboxDisabledImageLarge";
					}else if(sAlreadyChecked.equals("Y")){
						textConstant = "TableCheckboxCheckedImageLarge";
					}else{
						textConstant = "TableCheckboxUnCheckedImageLarge";
					}
					return textConstant;
				}
				if(columnIndex == 2){
					return YCDGiftUtils.getGiftFlagIndicatorImage(orderLineElement);
				}
				if(columnIndex == 3){
					String str = YCDOpenBoxUtils.getImageThemeforOrderLine(orderLineElement,sEnterpriseCode);
					if(!YRCPlatformUI.isVoid(str))
						showOpenboxColumn = true;
					return  str;
				}

				if(columnIndex == 4){
					if(YCDRelatedLineController.isRelatedLine(orderLineElement)) {
						return "ChildIcon";
					} else if(YCDBundleUtil.isBundleComponent(orderLineElement)) {
						return YCDBundleUtil.getLargeThemeForBundleIcon();
					}
				}else if(columnIndex == 5){
					String str = myBehavior.getThemeForNewLine(orderLineElement);
					if(!YRCPlatformUI.isVoid(str)){
						hasNewLines = true;
						showOrHideComponents();
					}
					return  str;

				}
				return null;
			}
		});

		bindingData.setTooltipTextProvider(new IYRCTableTooltipTextProvider() {
			YCDToolTipProvider toolTip=new YCDToolTipProvider();
			public String getText(Element element, String property) {
				if (property.equals("@GiftFlag")) {
					return YCDGiftUtils.getGiftIndicatorTooltip(element);
				}
				if (property.equals("Item/@OpenBox")) {
					return YCDOpenBoxUtils.getImageTooltip(element,sEnterpriseCode);
				}
				if (property.equals("@NewLine")) {
					String newLineTheme=myBehavior.getThemeForNewLine(element);
					if(!YRCPlatformUI.isVoid(newLineTheme))
					return YRCPlatformUI.getString("Tool_Tip_New_Line");
				}
				if (property.equals("Item/@ItemShortDesc;Item/@ItemID")) {
					return toolTip.getRelatedToolTip(element, fulfillmentSummaryScreen.getBehavior().getModel("getOrderFulfillmentDetails"));
				}	
				return null;
			}
		});


		// Caches the disable check for the last row seen, because the provider is called once per
		// column for each row. The cache is refreshed only when a different element arrives.
		bindingData.setColorProvider(new IYRCTableColorProvider() {
			private Element orderLineElement =null;
			private boolean canOrderLineBeDisabled=false;

			public String getColorTheme(Object element, int columnIndex) {

				if(YRCPlatformUI.isVoid(orderLineElement) || !YRCPlatformUI.equals(element, orderLineElement)){
					orderLineElement=(Element)element;
					canOrderLineBeDisabled=YCDFulfillmentSummaryUtils.canOrderLineBeDisabled(orderLineElement);
				}
				// For a line that can be disabled, the Action column of a ship-independent bundle
				// parent still shows as a link. Every other column of such a line, and every
				// column of other such lines, is greyed, since the condition repeats
				// canOrderLineBeDisabled.
				if(canOrderLineBeDisabled){
					if(columnIndex == 11 && YCDBundleUtil.isBundleParentWithShipIndependent(orderLineElement)) {
						return "TableLink";
					}
					Element screenModel = myBehavior.getScreenModel();
					boolean isParentSelected=YCDFulfillmentSummaryUtils.isBundleParentSelected(screenModel) ;
					if(isParentSelected || canOrderLineBeDisabled){
						return "GreyText";
					}

				}
				// Column 8 reads ProductShipDate on the line, whereas the B2B table reads ShipDate
				// on the assignment. The same two unavailable rules apply.
				if(columnIndex == 8){
					String productShipDate = orderLineElement.getAttribute("ProductShipDate");
					if(YRCPlatformUI.isVoid(productShipDate)) {
						if(YRCPlatformUI.equals(orderLineElement.getAttribute("HasAnyUnavailableQty"), "Y"))
							return YRCPlatformUI.getString("FS_Unavailable_Theme");
					} else if(!YRCPlatformUI.isVoid(fulfillmentSummaryScreen)) {
						YCDFulfillmentSummaryScreenBehavior fulfillmentSummaryScreenBehavior = fulfillmentSummaryScreen.getBehavior();
						String orderLineKey = orderLineElement.getAttribute("OrderLineKey");
						if(fulfillmentSummaryScreenBehavior.getReservationFailedList().contains(orderLineKey))
							return YRCPlatformUI.getString("FS_Unavailable_Theme");
					}
				}else if(columnIndex == 11 && YRCPlatformUI.isVoid(orderLineElement.getAttribute("Action"))){
					return "TableLink";
				}

				return null;
			}
		});

		// Kept in a field so getModifiedValue can hand the same instance to the behaviour. When
		// edits arrive the field already refers to this object, so passing cellModifier or this is
		// equivalent.
		cellModifier = new IYRCCellModifier () {

			// Returns 0 for every property and value.
			@Override
			protected int allowModifiedValue(String property, String value,Element element) {
				return 0;
			}

			@Override
			public Object getValue(Object object, String property) {
				return super.getValue(object, property);
			}

			// Checked follows the disable rule, as in the B2B table. Level-of-service and action
			// edits are refused in the gift options task; level of service then follows
			// isLevelOfServiceModifiable, and action follows the disable rule and
			// isActionModifiable. Any other property is read-only.
			@Override
			protected boolean allowModify(String property, String value,Element element) {

				if (property.equals("@Checked")) {
					if(YCDFulfillmentSummaryUtils.canOrderLineBeDisabled(element)){
						Element screenModel = myBehavior.getScreenModel();
						boolean isParentSelected = YCDFulfillmentSummaryUtils.isBundleParentSelected(screenModel);
						if(isParentSelected || (YCDFulfillmentSummaryUtils.canOrderLineBeDisabled(element))){
							return false;
						}else{
							return true;
						}
					}

					return true;
				}
				else if (property.equals("@CarrierServiceCode")) {
					if(YRCPlatformUI.equals(editorInput.getTaskName(), "YCD_CHANGE_GIFT_OPTIONS"))
						return false;

						return myBehavior.isLevelOfServiceModifiable(element);
				}
				else if (property.equals("@Action")) {
					if(YRCPlatformUI.equals(editorInput.getTaskName(), "YCD_CHANGE_GIFT_OPTIONS"))
						return false;
						if(YCDFulfillmentSummaryUtils.canOrderLineBeDisabled(element)){
							Element screenModel = myBehavior.getScreenModel();
							boolean isParentSelected=YCDFulfillmentSummaryUtils.isBundleParentSelected(screenModel);
							if(isParentSelected || (YCDFulfillmentSummaryUtils.canOrderLineBeDisabled(element))){
								return false;
							}
							else
								return true;

						}
						else
							return YCDFulfillmentSummaryUtils.isActionModifiable(element);

				}
				return false;
			}

			// Checked edits cascade to bundle components and related items as in the B2B table.
			// For Action, related items are updated before bundle components here, the reverse of
			// the B2B order, and no shipping line refresh or dirty marking takes place.
			protected String getModifiedValue(String property, String value,Element element) {

				if(property.equals("@Checked") && value.equals("true")){
					if (YCDBundleUtil.isBundleParentWithShipIndependent(element)) {
						myBehavior.selectComponents(element,new String[]{property}, value,cellModifier);
					}
					myBehavior.selectRelatedItems(element, value, this,new String[]{property});
				}
				else if(property.equals("@Checked") && value.equals("false")){
					if (YCDBundleUtil.isBundleParentWithShipIndependent(element)) {
						myBehavior.selectComponents(element,new String[]{property}, value,cellModifier);
					}
					myBehavior.selectRelatedItems(element, value, this,new String[]{property});
				}
				else if(property.equals("@Checked") && value.equals("false")){
					myBehavior.selectRelatedItems(element,value, this,new String[]{property});
				}
				else if(property.equals("@CarrierServiceCode")){
					if(YCDBundleUtil.isBundleParentWithShipIndependent(element)) {
						myBehavior.updateCarrierServiceForComponents(value,new String[]{property},cellModifier,element);
					}
					fulfillmentSummaryScreen.getBehavior().updateRelatedItems(element, "CarrierServiceCode", value,getScreenModel(),YRCPlatformUI.getString("YCD_FULFILLMENT_SUMMARY_SCREEN_LOS_SELECTED"));
				}
				else if(property.equals("@Action")) {
					// The Action attribute is written before notifying, so related-item and
					// component updates see the new value. Empty and CANCEL share the cancel path.
					element.setAttribute("Action", value);
					if((!YRCPlatformUI.equals(value, "CANCEL")) && !YRCPlatformUI.equals(value,""))
					{
						fulfillmentSummaryScreen.getBehavior().updateRelatedItems(element, "Action", value,getScreenModel(),YRCPlatformUI.getFormattedString("YCD_CSRM_FULFILLMENT_SUMMARY_SCREEN_BY_SHIPPING", new String[] {YRCPlatformUI.getString(value)}));
						if(YCDBundleUtil.isBundleParentWithShipIndependent(element)) {
							fulfillmentSummaryScreen.getBehavior().updateActionsForComponents(value, "Action", getScreenModel(),element);
							myBehavior.updateCells(value, new String[]{property}, cellModifier,element);
						}
					}
					else{
						fulfillmentSummaryScreen.getBehavior().updateRelatedItems(element, "Action",value, null,YRCPlatformUI.getString("YCD_FULFILLMENT_SUMMARY_SCREEN_CANCEL_ACTION_SELECTED"));
						if(YCDBundleUtil.isBundleParentWithShipIndependent(element)) {
							fulfillmentSummaryScreen.getBehavior().updateActionsForComponents(value, "Action", null,element);
							myBehavior.updateCells(value, new String[]{property}, cellModifier,element);
						}
					}
				}
				return value;
			}
		};

		// Editors sit at the checkbox (0), level of service (9) and action (11). The other slots
		// stay null and have no cell editor.
		String[] editors = new String[tblOrderLines.getColumnCount()];
		editors[0] = "YRCCheckBoxCellEditor";		
		editors[9] = "YRCComboBoxCellEditor" ;
		editors[11] = "YRCComboBoxCellEditor" ;

		bindingData.setCellModifier(cellModifier);
		bindingData.setCellModifierRequired(true);
		bindingData.setKeyNavigationRequired(true);

		bindingData.setCellTypes(editors);
		bindingData.setSortRequired(true);
		bindingData.setDefaultSort(false);
		// Rows are PROD lines of the Order model, excluding lines whose bundle parent has
		// BundleFulfillmentMode '01'.
		bindingData.setSourceBinding("Order:Order/OrderLines/OrderLine[@ItemGroupCode='PROD' and ( not(BundleParentLine/@BundleFulfillmentMode) or BundleParentLine/@BundleFulfillmentMode!='01')]");
		// Selected lines are written to the SelectedOrderLines model under OrderLines.
		bindingData.setTargetBinding("SelectedOrderLines:OrderLines");
		bindingData.setName("tblOrderLines");
		bindingData.setTblClmBindings(clm);
		bindingData.setFilterReqd(true);
		// Column 1 gets the image URL provider for the item image, as in the B2B table.
		bindingData.getTblClmBindings()[1].setImageUrlProvider(new YCDTableImageProvider(1, tblOrderLines));
		tblOrderLines.setData("YRCTableBindingDefination",
				bindingData);
		// The price handler is tied to column 7, the unit price column; it receives the behaviour
		// in the constructor.
		unitOrderLinesPriceHandler = new YCDUnitPriceDisplayHandler(7,tblOrderLines);
	}

	/* (non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.IYRCComposite#getFormId()
	 */
	public String getFormId() {
		return FORM_ID;
	}

	/**
	 * Returns pnlRoot, which is null until createRootPanel runs. The header and the group panel
	 * are created as its children.
	 */
	public Composite getRootPanel() {
		return pnlRoot;
	}

	/**
	 * Create controls which are used to organize various sub panels
	 * within form. e.g. Composites which host other panels or controls
	 *
	 */
	private void createRootPanel() {
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = true;
		gridData.verticalAlignment = GridData.FILL;
		GridLayout gridLayout = new GridLayout();
		gridLayout.horizontalSpacing = 0;
		gridLayout.marginWidth = 0;
		gridLayout.marginHeight = 0;
		gridLayout.verticalSpacing = 0;
		// The root fills this composite with no margins. Its single-column grid stacks the header
		// above the group panel in creation order.
		pnlRoot = new Composite(this, SWT.NONE);
		// Set the layout data and the layout to the panel
		pnlRoot.setLayout(gridLayout);
		pnlRoot.setLayoutData(gridData);
		pnlRoot.setData("name", "pnlRoot"); //$NON-NLS-1$

		// Add sub panels below
		createShipmentGroupHeader();
		createShipmentGroupPanel();
	}

	/**
	 * Add snippet to create composite and hosted controls
	 *
	 */
	private void createShipmentGroupHeader() {
		// The header composite starts excluded from layout and hidden.
		GridData gridData2 = new GridData();
		gridData2.horizontalAlignment = GridData.FILL;
		gridData2.grabExcessHorizontalSpace = false;
		gridData2.grabExcessVerticalSpace = false;
		gridData2.verticalAlignment = GridData.FILL;
		gridData2.exclude = true;
		GridLayout gridLayout4 = new GridLayout();
		gridLayout4.horizontalSpacing = 0;
		gridLayout4.marginWidth = 1;
		gridLayout4.marginHeight = 1;
		gridLayout4.verticalSpacing = 0;
		shipmentGroupHeader = new Composite(getRootPanel(), SWT.NONE);
		shipmentGroupHeader.setLayout(gridLayout4);
		shipmentGroupHeader.setLayoutData(gridData2);
		shipmentGroupHeader.setData("name", "shipmentGroupHeader"); //$NON-NLS-1$
		// myBehavior is still null here, so showOrHideControl changes the layout data and
		// visibility directly.
		showOrHideControl(shipmentGroupHeader,false);
	}

	/**
	 * Delegates to the behaviour once it exists. Before that it sets the GridData exclude flag and
	 * visibility itself, so the control must already carry GridData layout data.
	 */
	private void showOrHideControl(Control comp,boolean enable){
		if(!YRCPlatformUI.isVoid(myBehavior))
			myBehavior.hideOrShowControl(comp, enable);
		else{
			((GridData)comp.getLayoutData()).exclude = !enable;
			comp.setVisible(enable);
		}
	}

	/* (non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.IYRCComposite#getPanelHolder()
	 */
	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	/* (non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.IYRCComposite#getHelpId()
	 */
	public String getHelpId() {
		return null;
	}

	/**
	 * Add snippet to create composite and hosted controls
	 *
	 */
	private void createShipmentGroupPanel() {
		// Holds, top to bottom, the select-all checkbox indented 15 pixels, tblOrderLines and
		// tblForB2B. Both tables start excluded and updateScreen reveals one; addPanelHeader later
		// adds its controls to this composite too.
		GridData gridData4 = new GridData();
		gridData4.horizontalAlignment = GridData.FILL;
		gridData4.grabExcessHorizontalSpace = true;
		gridData4.grabExcessVerticalSpace = false;
		gridData4.verticalAlignment = GridData.FILL;
		gridData4.horizontalIndent=15;
		GridData gridData2 = new GridData();
		gridData2.horizontalAlignment = GridData.FILL;
		gridData2.grabExcessHorizontalSpace = true;
		gridData2.grabExcessVerticalSpace = true;
		gridData2.verticalAlignment = GridData.FILL;
		GridLayout gridLayout4 = new GridLayout();
		gridLayout4.horizontalSpacing = 0;
		gridLayout4.marginWidth = 0;
		gridLayout4.marginHeight = 0;
		gridLayout4.verticalSpacing = 0;
		shipmentGroupPanel = new Composite(getRootPanel(), SWT.NONE);
		shipmentGroupPanel.setLayout(gridLayout4);
		shipmentGroupPanel.setLayoutData(gridData2);
		shipmentGroupPanel.setData("name", "shipmentGroupPanel"); //$NON-NLS-1$
		chkSelectAll = new Button(shipmentGroupPanel, SWT.CHECK);
		chkSelectAll.setText("Select_All");
		chkSelectAll.setLayoutData(gridData4);
		chkSelectAll.setData("name", "chkSelectAll"); //$NON-NLS-1$
		chkSelectAll.setData("yrc:customType",
				"TaskWhiteComposite"); 
		chkSelectAll.addSelectionListener(new SelectionAdapter(){
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Flips the stored flag and asks the behaviour to select or clear every line to
				// match.
				selectAll = !selectAll;
				myBehavior.selectAll(selectAll);				
			}
		});
		createTblOrderLines();
		createTblForB2B();			
	}

	/**
	 * Creates the fifteen B2B columns in the exact order the binding arrays assume. Gift, open box
	 * and address start at width 0 and are widened by showOrHideB2BCols. Several widths depend on
	 * isDisplayResolutionLow.
	 */
	private void createTblForB2B() {
		tblForB2B = new Table(shipmentGroupPanel, SWT.BORDER |SWT.FULL_SELECTION);
		tblForB2B.setHeaderVisible(true);
		tblForB2B.setLinesVisible(true);
		tblForB2B.setData("name", "tblOrderLines"); //$NON-NLS-1$
		GridData tblOrderLineslayoutData=new GridData();
		tblOrderLineslayoutData.horizontalAlignment=SWT.FILL;
		tblOrderLineslayoutData.verticalAlignment=SWT.BEGINNING;
		tblOrderLineslayoutData.grabExcessHorizontalSpace=true;
		tblOrderLineslayoutData.grabExcessVerticalSpace=true;
		// This second assignment replaces SWT.BEGINNING, so the table fills vertically. The table
		// starts excluded from layout.
		tblOrderLineslayoutData.verticalAlignment=SWT.FILL;
		tblOrderLineslayoutData.exclude=true;
		tblForB2B.setLayoutData(tblOrderLineslayoutData);

		//Column Index 0
		tblClmnChkBox = new TableColumn(tblForB2B, SWT.NONE);
		tblClmnChkBox.setWidth(35);
		tblClmnChkBox.setResizable(false);
		tblClmnChkBox.setMoveable(false);

		//Column Index 1
		tblClmnImg = new TableColumn(tblForB2B, SWT.NONE);
		tblClmnImg.setWidth(35);
		tblClmnImg.setResizable(false);
		tblClmnImg.setMoveable(true);

		//Column Index 2
		tblClmnGiftFlag = new TableColumn(tblForB2B, SWT.NONE);
		tblClmnGiftFlag.setWidth(0);
		tblClmnGiftFlag.setResizable(false);
		tblClmnGiftFlag.setMoveable(true);

		//Column Index 3
		tblClmnOpenbox = new TableColumn(tblForB2B, SWT.NONE);
		tblClmnOpenbox.setWidth(0);
		tblClmnOpenbox.setResizable(false);
		tblClmnOpenbox.setMoveable(true);

		//Column Index 4
		tblClmnItem = new TableColumn(tblForB2B, SWT.NONE);
		if(YRCPlatformUI.isDisplayResolutionLow())
			tblClmnItem.setWidth(100);
		else
			tblClmnItem.setWidth(60);

		//Column Index 5
		tblClmnNewLine = new TableColumn(tblForB2B, SWT.NONE);
		tblClmnNewLine.setWidth(30);
		tblClmnNewLine.setResizable(false);
		tblClmnNewLine.setMoveable(true);

		//Column Index 6
		tblClmnQty = new TableColumn(tblForB2B, SWT.RIGHT);
		if(YRCPlatformUI.isDisplayResolutionLow())
			tblClmnQty.setWidth(55);
		else
			tblClmnQty.setWidth(65);

		//Column Index 7
		tblClmnUnitPrice = new TableColumn(tblForB2B, SWT.RIGHT);
		if(YRCPlatformUI.isDisplayResolutionLow())
			tblClmnUnitPrice.setWidth(65);
		else
			tblClmnUnitPrice.setWidth(70);

		//Column Index 8
		tblClmnAvlbleDate = new TableColumn(tblForB2B, SWT.NONE);
		if(YRCPlatformUI.isDisplayResolutionLow())
			tblClmnAvlbleDate.setWidth(60);
		else
			tblClmnAvlbleDate.setWidth(70);

		//Column Index 9 
		tblClmnAddress = new TableColumn(tblForB2B, SWT.NONE);
		// Address starts hidden. When no interaction is available, showOrHideB2BCols gives it the
		// available-date width plus 80.
		tblClmnAddress.setWidth(0);
		tblClmnAddress.setResizable(false);
		
		//Column Index 10
		tblClmnNoOfShps = new TableColumn(tblForB2B, SWT.RIGHT);
		if(YRCPlatformUI.isDisplayResolutionLow())
			tblClmnNoOfShps.setWidth(75);
		else
			tblClmnNoOfShps.setWidth(85);
		
		//Column index 11
		tblColumnSplitMerge = new TableColumn(tblForB2B, SWT.RIGHT);
		// Split or merge uses the shared indicator width from the start; showOrHideB2BCols hides
		// it when no row has a shipping option icon.
		tblColumnSplitMerge.setWidth(YCDOrderSummaryUtils.INDICATOR_COL_WIDTH);
		tblColumnSplitMerge.setResizable(false);
		tblColumnSplitMerge.setMoveable(true);
		
		//Column Index 12
		tblClmnLoS = new TableColumn(tblForB2B, SWT.NONE);
		if(YRCPlatformUI.isDisplayResolutionLow())
			tblClmnLoS.setWidth(90);
		else
			tblClmnLoS.setWidth(105);

		//Column Index 13
		tblClmnReqDate = new TableColumn(tblForB2B, SWT.NONE);
		tblClmnReqDate.setWidth(80);

		//Column Index 14 
		tblClmnAction = new TableColumn(tblForB2B, SWT.NONE);
		tblClmnAction.setWidth(70);
	}

	/**
	 * Add snippet to create composite and hosted controls
	 *
	 */
	private void createTblOrderLines() {
		// Creates the twelve columns the Order binding expects, in index order. The gift, open box
		// and new-line indicator columns start at width 0 until showOrHideComponents widens them.
		GridData gridData3 = new GridData();
		gridData3.horizontalAlignment = GridData.FILL;
		gridData3.grabExcessHorizontalSpace = true;
		gridData3.grabExcessVerticalSpace = true;
		gridData3.verticalAlignment = GridData.FILL;
		gridData3.exclude=true;

		tblOrderLines = new Table(shipmentGroupPanel, SWT.BORDER
				| SWT.FULL_SELECTION);
		tblOrderLines.setHeaderVisible(true);
		tblOrderLines.setLinesVisible(true);
		tblOrderLines.setLayoutData(gridData3);
		tblOrderLines.setData("name",
		"tblOrderLines"); //$NON-NLS-1$

		TableColumn tblClmCheckBox = new TableColumn(tblOrderLines, SWT.NONE);
		tblClmCheckBox.setWidth(35);
		tblClmCheckBox.setResizable(false);
		TableColumn tblClmItemImage = new TableColumn(tblOrderLines, SWT.NONE);
		tblClmItemImage.setWidth(50);
		TableColumn tblClmGiftImage = new TableColumn(tblOrderLines, SWT.NONE);
		tblClmGiftImage.setWidth(0);
		tblClmGiftImage.setResizable(false);
		TableColumn tblClmOpenBoxImage = new TableColumn(tblOrderLines, SWT.NONE);
		tblClmOpenBoxImage.setWidth(0);
		tblClmOpenBoxImage.setResizable(false);
		TableColumn tblClmItem = new TableColumn(tblOrderLines, SWT.NONE);
		tblClmItem.setWidth(165);
		TableColumn tblClmNewLineIndicator = new TableColumn(tblOrderLines, SWT.NONE);
		tblClmNewLineIndicator.setWidth(0);
		tblClmNewLineIndicator.setResizable(false);
		TableColumn tblClmQuantity = new TableColumn(tblOrderLines, SWT.RIGHT);
		tblClmQuantity.setWidth(65);
		TableColumn tblClmUnitPrice = new TableColumn(tblOrderLines, SWT.RIGHT);
		tblClmUnitPrice.setWidth(65);
		TableColumn tblClmAvailableDate = new TableColumn(tblOrderLines, SWT.NONE);
		tblClmAvailableDate.setWidth(80);
		TableColumn tblClmLevelOfService = new TableColumn(tblOrderLines, SWT.NONE);
		tblClmLevelOfService.setWidth(100);
		TableColumn tblClmExpectedDeliveryDate = new TableColumn(tblOrderLines, SWT.NONE);
		tblClmExpectedDeliveryDate.setWidth(110);
		TableColumn tblClmAction = new TableColumn(tblOrderLines, SWT.NONE);
		tblClmAction.setWidth(90);

	}

	/**
	 * Must run after construction and before collapse, expand, isCollapsed or the listener
	 * methods, since addPanelHeader creates the collapsible header those methods use.
	 */
	public void setDefaults() {
		addPanelHeader();
		updateScreen();
	}

	/**
	 * Recomputes column widths first and then shows the table for the chosen layout. The B2B path
	 * shows tblForB2B through the behaviour directly.
	 */
	public void updateScreen() {
		if(isB2BScreen){
			showOrHideB2BCols();
			myBehavior.hideOrShowControl(tblForB2B, true);
		}
		else{
			showOrHideComponents();
			showOrHideControl(tblOrderLines,true);
		}
	}

	public void refreshModel() {
		myBehavior.refreshModel();

	}

	private void addPanelHeader() {
		// The header text starts as the behaviour's address. For B2B it may be replaced by
		// Unavailable_Lines and then wrapped with a shipment number.
		String displayString=myBehavior.getAddress();
		if(isB2BScreen){
			GridLayout layout = new GridLayout();
			layout.numColumns=1;
			layout.marginHeight=0;
			GridData gridData=new GridData();
			gridData.grabExcessHorizontalSpace=false;
			gridData.horizontalAlignment=SWT.RIGHT;
			pnlExtraControls=new Composite(shipmentGroupPanel,SWT.NONE);
			pnlExtraControls.setData("name","pnlExtraControls"); //$NON-NLS-1$
			pnlExtraControls.setLayout(layout);
			pnlExtraControls.setLayoutData(gridData);


			GridData layoutData=new GridData();
			layoutData.grabExcessHorizontalSpace = true;
			layoutData.horizontalAlignment=SWT.RIGHT;
			lblExpectedDate= new Label(pnlExtraControls, SWT.RIGHT);
			lblExpectedDate.setLayoutData(layoutData);
			// The expected-date label is left without text when the behaviour returns no dates.
			String expectedDates= myBehavior.getExpectedDeliveryDates();
			if(!YRCPlatformUI.isVoid(expectedDates))
			{
				lblExpectedDate.setText(expectedDates);
			}
			lblExpectedDate.setData("name","lblExpectedDate"); //$NON-NLS-1$
			lblExpectedDate.setFont(YRCPlatformUI.getFont("PanelHeader")); 

			// With no address, the header reads Unavailable_Lines and the whole panel gets the
			// Unavailable theme.
			if(YRCPlatformUI.isVoid(displayString)){
				displayString=YRCPlatformUI.getString("Unavailable_Lines");
				myBehavior.applyTheme(this, "Unavailable");
			}

			Element elemInteraction=myBehavior.getScreenModel();
			String interactionNo=elemInteraction.getAttribute("InteractionNo");
			// Example: with staticInteractionNo at 2, this panel becomes shipment 3, and the
			// header is Shipment_no formatted with 3 and the address. The number depends only on
			// how many panels incremented the counter before, not on the InteractionNo value.
			if(!YRCPlatformUI.isVoid(interactionNo) && YRCXmlUtils.getIntAttribute(elemInteraction, "InteractionNo")>=0)
			{
				staticInteractionNo = String.valueOf(Integer.valueOf(staticInteractionNo)+1);
				shipmentNo=staticInteractionNo;
			displayString=YRCPlatformUI.getFormattedString("Shipment_no", new String [] {staticInteractionNo,displayString});
			}

		}
		// pnlExtraControls is null in the non-B2B layout and is passed either way. This panel
		// registers itself so that panelCollapsed and panelExpanded adjust its vertical grab.
		collapsibleComposite=YCDCollapsibleCompositeHelper.createCollapsibleHeader(displayString, shipmentGroupPanel, collapsibleKey,pnlExtraControls,false);
		collapsibleComposite.disableAutoRefreshOnCollapseAndExpand();
		collapsibleComposite.enableAdjustGrabExcessOnExpandCollapse();
		collapsibleComposite.addCollapsibleCompositeListener(this);
	}

	/**
	 * Treats a width of 0 as hidden. A column is widened only when its condition holds and it is
	 * hidden, and hidden only when the condition fails and it is visible, so repeated calls leave
	 * settled columns alone. Conditions come from the behaviour or from flags set during row
	 * rendering.
	 */
	void showOrHideB2BCols(){
		//		Column index = 2
		if(myBehavior.isGiftIconPresent() && tblClmnGiftFlag.getWidth() == 0){
			myBehavior.showTableClm(tblForB2B, 2, 4, YCDOrderSummaryUtils.INDICATOR_COL_WIDTH, false);
		} else if(!myBehavior.isGiftIconPresent() && tblClmnGiftFlag.getWidth() != 0){
			myBehavior.hideTableClm(tblForB2B, 2, 4, false);
		}

		//		Column index = 3
		if(showOpenboxColumn && tblClmnOpenbox.getWidth() == 0){
			myBehavior.showTableClm(tblForB2B, 3, 4, YCDOrderSummaryUtils.INDICATOR_COL_WIDTH, false);
		} else if(!showOpenboxColumn && tblClmnOpenbox.getWidth() != 0){
			myBehavior.hideTableClm(tblForB2B, 3, 4, false);
		}

		//		Column index = 5
		if(hasNewLines && tblClmnNewLine.getWidth() == 0){
			myBehavior.showTableClm(tblForB2B, 5, 4, YCDOrderSummaryUtils.INDICATOR_COL_WIDTH, false);
		} else if(!hasNewLines && tblClmnNewLine.getWidth() != 0){
			myBehavior.hideTableClm(tblForB2B, 5, 4, false);
		}else if(hasNewLines && tblClmnNewLine.getWidth() != 0 && myBehavior.isDraftOrder()){
			myBehavior.hideTableClm(tblForB2B, 5, 4, false);
		}

		//		 Column index = 13
		if(myBehavior.hasRequestedDates() && tblClmnReqDate.getWidth() == 0){
			myBehavior.showTableClm(tblForB2B, 13, 4, 80, false);
		} else if(!myBehavior.hasRequestedDates() && tblClmnReqDate.getWidth() != 0){
			myBehavior.hideTableClm(tblForB2B, 13, 4, false);
		}

		//		Column index = 14
		if(myBehavior.canActionColumnBeShown() && tblClmnAction.getWidth() == 0){
			myBehavior.showTableClm(tblForB2B, 14, 4, 70, false);
		} else if(!myBehavior.canActionColumnBeShown() && tblClmnAction.getWidth() != 0){
			myBehavior.hideTableClm(tblForB2B, 14, 4, false);
		}

		//		Column index = 11
		if(hasShippingOptionIcon && tblColumnSplitMerge.getWidth() == 0){
			myBehavior.showTableClm(tblForB2B, 11, 4, YCDOrderSummaryUtils.INDICATOR_COL_WIDTH, false);
		} else if(!hasShippingOptionIcon && tblColumnSplitMerge.getWidth() != 0){
			myBehavior.hideTableClm(tblForB2B, 11, 4, false);
		}

		//		Column index = 12
		if(myBehavior.showLOS() && tblClmnLoS.getWidth() == 0){
			if(YRCPlatformUI.isDisplayResolutionLow())
				myBehavior.showTableClm(tblForB2B, 12, 4, 90, false);
			else
				myBehavior.showTableClm(tblForB2B, 12, 4, 105, false);
		} else if(!myBehavior.showLOS() && tblClmnLoS.getWidth() != 0){
			myBehavior.hideTableClm(tblForB2B, 12, 4, false);
		}


		//  	 Column index = 8, 9, 10
		if(myBehavior.isInteractionAvailable()){
			if(tblClmnAvlbleDate.getWidth() == 0){
				if(YRCPlatformUI.isDisplayResolutionLow())
					myBehavior.showTableClm(tblForB2B, 8, 4, 60, false);
				else
					myBehavior.showTableClm(tblForB2B, 8, 4, 70, false);
				myBehavior.hideTableClm(tblForB2B, 9, 4, false);
			}
			
			if(tblClmnNoOfShps.getWidth() == 0){
				if(YRCPlatformUI.isDisplayResolutionLow())
					myBehavior.showTableClm(tblForB2B, 10, 4, 75, false);
				else
					myBehavior.showTableClm(tblForB2B, 10, 4, 85, false);
			}
		}else{
			if(tblClmnAvlbleDate.getWidth() != 0){
				int widthOfAvailableDate=tblClmnAvlbleDate.getWidth();
				myBehavior.hideTableClm(tblForB2B, 8, 4, false);
				myBehavior.showTableClm(tblForB2B, 9, 4, 80+widthOfAvailableDate, false);
			}
			if(tblClmnNoOfShps.getWidth()!= 0){
				myBehavior.hideTableClm(tblForB2B, 10, 4, false);
			}
		}

	}



	/**
	 * Same width-as-visibility rule for tblOrderLines, using 30-pixel indicator columns. Expected
	 * delivery (10) follows canUseCommittedDates and action (11) follows canActionColumnBeShown.
	 */
	private void showOrHideComponents() {
		TableColumn [] tblOrderLinesColumns= tblOrderLines.getColumns();
		//		 Column index = 2
		if(myBehavior.isGiftIconPresent() && tblOrderLinesColumns[2].getWidth() == 0){
			myBehavior.showTableClm(tblOrderLines, 2, 4, 30, false);
		} else if(!myBehavior.isGiftIconPresent() && tblOrderLinesColumns[2].getWidth() != 0){
			myBehavior.hideTableClm(tblOrderLines, 2, 4, false);
		}

		//		 Column index = 3
		if(showOpenboxColumn && tblOrderLinesColumns[3].getWidth() == 0){
			myBehavior.showTableClm(tblOrderLines, 3, 4, 30, false);
		} else if(!showOpenboxColumn && tblOrderLinesColumns[3].getWidth() != 0){
			myBehavior.hideTableClm(tblOrderLines, 3, 4, false);
		}

		//		 Column index = 5
		if(hasNewLines && tblOrderLinesColumns[5].getWidth() == 0 && !myBehavior.isDraftOrder()){
			myBehavior.showTableClm(tblOrderLines, 5, 4, 30, false);
		} else if(!hasNewLines && tblOrderLinesColumns[5].getWidth() != 0){
			myBehavior.hideTableClm(tblOrderLines, 5, 4, false);
		}

		//		 Column index = 10
		if(myBehavior.canUseCommittedDates() && tblOrderLinesColumns[10].getWidth() == 0){
			myBehavior.showTableClm(tblOrderLines, 10, 4, 110, false);
		} else if(!myBehavior.canUseCommittedDates() && tblOrderLinesColumns[10].getWidth() != 0){
			myBehavior.hideTableClm(tblOrderLines, 10, 4, false);
		}

		// Column index = 11
		if(myBehavior.canActionColumnBeShown() && tblOrderLinesColumns[11].getWidth() == 0){
			myBehavior.showTableClm(tblOrderLines, 11, 4, 90, false);
		} else if(!myBehavior.canActionColumnBeShown() && tblOrderLinesColumns[11].getWidth() != 0){
			myBehavior.hideTableClm(tblOrderLines, 11, 4, false);
		}


	}


	/* (non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.IYRCComposite#getScreenModel()
	 */
	public Element getScreenModel() {
		// Delegates to the behaviour, so it works only once the constructor has finished.
		return myBehavior.getScreenModel();
	}

	/* (non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.IYRCComposite#setScreenModel()
	 */
	public void setScreenModel(Element inputElement) {
		myBehavior.setScreenModel(inputElement);
	}

	public void setFulfillmentSummaryScreen(YCDFulfillmentSummaryScreen fulfillmentSummaryScreen) {
		this.fulfillmentSummaryScreen = fulfillmentSummaryScreen;
	}

	public YCDFulfillmentSummaryScreen getFulfillmentSummaryScreen() {
		return fulfillmentSummaryScreen;
	}

	/**
	 * Needs the header from setDefaults; collapsibleComposite is null before then.
	 */
	public void collapse() {
		collapsibleComposite.collapse();
	}

	public void expand() {
		collapsibleComposite.expand();
	}

	public void addCollapsibleCompositeListener(IYCDCollapsibleCompositeListener listener) {
		collapsibleComposite.addCollapsibleCompositeListener(listener);		
	}

	public void removeCollapsibeCompositeListener(IYCDCollapsibleCompositeListener listener) {
		collapsibleComposite.removeCollapsibleCompositeListener(listener);

	}

	public boolean isCollapsed() {
		return collapsibleComposite.isCollapsed();
	}

	/**
	 * Stops this panel and its root from grabbing extra vertical space while collapsed. Both casts
	 * rely on the GridData set in initialize and createRootPanel.
	 */
	public void panelCollapsed(String panelId, boolean userDriven) {
		((GridData)this.getLayoutData()).grabExcessVerticalSpace = false ;
		((GridData)pnlRoot.getLayoutData()).grabExcessVerticalSpace = false ;
	}

	/**
	 * Restores vertical grabbing on expand, the reverse of panelCollapsed.
	 */
	public void panelExpanded(String panelId, boolean userDriven) {
		((GridData)this.getLayoutData()).grabExcessVerticalSpace = true ;
		((GridData)pnlRoot.getLayoutData()).grabExcessVerticalSpace = true ;
	}

	/**
	 * Clears the flag and the checkbox together, so the next click selects all lines again.
	 */
	public void uncheckSelectAll(){
		selectAll=false;
		chkSelectAll.setSelection(false);
	}
	
	/**
	 * Null until the end of the constructor.
	 */
	public YCDShipmentPanelBehavior getBehavior() {
		return myBehavior;
	}

}
