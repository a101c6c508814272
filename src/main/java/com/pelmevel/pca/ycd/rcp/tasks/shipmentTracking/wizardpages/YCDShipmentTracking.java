/*
 * Builds a shipment-inquiry screen that lists an order's lines in a table and, when a line is
 * picked, fills a scrollable lower area with detail panels that the behavior object asks for:
 * shipments, containers, shipment lines, deliveries, line holds, delays and others. The
 * constructor reads the enterprise code and document type from the editor input, builds the widget
 * tree, attaches binding definitions to the widgets through setData, and only then creates the
 * behavior. Return orders swap the promised-date controls for return-reason controls and use
 * different headings. The current line, its delivery method and the inventory unit of measure are
 * held in fields, and each dynamic panel receives the values held at the moment it is created.
 */
package com.pelmevel.pca.ycd.rcp.tasks.shipmentTracking.wizardpages;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.common.screens.YCDCommonAddress;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.util.YCDEditorStore;
import com.pelmevel.pca.ycd.rcp.tasks.shipmentTracking.screens.YCDShipmentLines;
import com.pelmevel.pca.ycd.rcp.tasks.shipmentTracking.screens.YCDShipmentTrackingDelPanel;
import com.pelmevel.pca.ycd.rcp.tasks.shipmentTracking.screens.YCDShipmentTrackingFTCDelay;
import com.pelmevel.pca.ycd.rcp.tasks.shipmentTracking.screens.YCDShipmentTrackingOrderHolds;
import com.pelmevel.pca.ycd.rcp.tasks.shipmentTracking.screens.YCDShipmentTrackingOtherPnl;
import com.pelmevel.pca.ycd.rcp.tasks.shipmentTracking.screens.YCDShipmentTrackingShipmentPanel;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDCustomerUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDGiftUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDOpenBoxUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDTableImageProvider;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUnitOfMeasureUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUnitPriceDisplayHandler;
import com.pelmevel.pca.ycd.rcp.util.YCDBundleUtil;
import com.pelmevel.pca.ycd.rcp.util.YCDCompositeListener;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInput;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDHeaderUtil;
import com.pelmevel.pca.ycd.rcp.util.YCDItemUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDRelatedLineController;
import com.pelmevel.pca.ycd.rcp.util.YCDToolTipProvider;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCDefaultServerImageProvider;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.IYRCTableColumnTextProvider;
import com.pelmevel.yfc.rcp.IYRCTableImageProvider;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;
import com.pelmevel.yfc.rcp.YRCTextBindingData;
import com.pelmevel.yfc.rcp.YRCTimer;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.Date;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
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
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.w3c.dom.Element;

/**
 * Serves as an SWT composite and as an IYRCComposite, so the framework can ask it for its form id,
 * root panel, messages and wizard behavior.
 */
public class YCDShipmentTracking extends Composite implements IYRCComposite {

	/**
	 * Created last in the constructor. The anonymous label and image providers and the table
	 * listener read it lazily, so they only work once construction has finished.
	 */
	private YCDShipmentTrackingBehavior myBehavior;
	/**
	 * Stays null until setWizBehavior is called.
	 */
	private YRCWizardBehavior wizBehavior;
	/**
	 * Passed to the behavior's constructor and returned by getFormId.
	 */
	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.shipmentTracking.wizardpages.YCDShipmentTracking";
	/**
	 * Resource key returned by getCustomerMessage.
	 */
	private static final String Message = "YCD_CM_SHIPMENT_INQUIRY";
	/**
	 * Scrolls the dynamic panel parent. adjustHeight sets its minimum size so that scroll bars can
	 * appear.
	 */
	private ScrolledComposite pnlScroll = null;
	/**
	 * Holds the per-line detail panels. disposeAll empties it whenever a different row is
	 * selected.
	 */
	private Composite pnlDynamicPnlParent = null;
	private Composite composite9 = null;
	private Composite composite5 = null;
	private Composite pnlRoot = null;
	private Composite composite = null;
	private Composite composite1 = null;
	private Composite pnlAddressService = null;
	private Composite composite3 = null;
	private Composite Addcomposite = null;
	private Composite composite6 = null;
	private Composite composite7 = null;
	private Composite composite8 = null;
	private Composite pnlAddress = null;
	private Composite orderHoldpnl = null;
	
	private Table tblProductLines = null;
	private Label label = null;
	private Label lblStatus = null;
	private Label lblFulfillmentType = null;
	private Label lblPromiseDate = null;
	private Text txtFulfillmentType = null;
	/**
	 * Package-private, unlike the other text fields.
	 */
	Text txtStatus = null;
	private Text txtPromiseDate = null;
	private Button btnBack = null;
	private GridData gridData3;
	private YCDCompositeListener listener = null;
	/**
	 * Element behind the row whose details are shown. It is null until the first selection or
	 * getFirstTableItemElement, and it is compared with the clicked row to decide whether the old
	 * panels must be disposed.
	 */
	private Element selectedLineElement = null;
	/**
	 * Keeps orderHoldpnl from being created more than once by repeated createOrderHold calls.
	 */
	private boolean isOrderholdpnlCreated = false;	
	/**
	 * Copied from the selected line's DeliveryMethod attribute, or set by setDeliveryMethod. It is
	 * handed to shipment and shipment-line panels when they are built.
	 */
	private String deliveryMethod;
	/**
	 * Starts empty, is changed only through setInventoruUOM, and is passed to every dynamic panel
	 * that shows quantities.
	 */
	private String inventoryUOM="";
	private int iOther = 0;
	private int ishipment = 0;
	/**
	 * Becomes true once the image provider returns a theme for column 2 on any row. Nothing in
	 * this class sets it back to false.
	 */
	protected boolean showOpenboxColumn=false;
	/**
	 * Becomes true once the image provider returns a gift theme for column 1 on any row. Nothing
	 * in this class sets it back to false.
	 */
	protected boolean hasOrderLinesGiftFlagIndicator;
	/**
	 * Read from the editor input and used when looking up the open-box image for each line.
	 */
	private String sEnterpriseCode="";
	/**
	 * Shows the ship node id, but only when createAddressComposite runs in store-address mode. The
	 * other mode clears it.
	 */
	private Text txtStoreNode;
	/**
	 * Source of the order XML, reused for the customer name, for the editor opened by
	 * searchForActionClass and for the hold support-level checks.
	 */
	private YRCEditorInput editorInput;
	/**
	 * Built in setBindingforTbl for the unit price column. It gets its behavior in the
	 * constructor, because the behavior does not exist yet when the handler is built.
	 */
	private YCDUnitPriceDisplayHandler unitPriceHandler;
	private Label lblReturnReason = null;
	private Text txtReturnReason = null;
	
	private String documentType = null;
	/**
	 * Must be computed before initialize and setBindingForComponents, because both create or bind
	 * different controls for returns.
	 */
	boolean isReturnOrder = false;
	
	public YCDShipmentTracking(Composite parent, int style, Object inputObject) {
		super(parent, style);
		// Starts a named timer for this screen. No matching stop appears in this class.
		YRCTimer.start("SHIPMENT_TRACKING");
		// The input object must be a YRCEditorInput; any other type fails this cast.
		sEnterpriseCode = ((YRCEditorInput)inputObject).getAttributeValue("Order@EnterpriseCode");
		editorInput = (YRCEditorInput)inputObject;
		Element inputElem  = editorInput.getXml();
		
		documentType = YRCXmlUtils.getAttribute(inputElem, "DocumentType");
		// The order counts as a return when its root DocumentType equals the application's return
		// document type.
		isReturnOrder = YCDApplicationContext.getInstance().
				getReturnOrderDocumentType().equals(this.documentType);
	
		// The order matters here: widgets are built first, binding definitions are attached to
		// those widgets next, and the behavior is created last, once every bound control already
		// carries its definition.
		this.initialize();
		this.setBindingForComponents();
		this.myBehavior = new YCDShipmentTrackingBehavior(this, FORM_ID, inputObject);
			// The handler is always assigned by setBindingforTbl, so this guard passes in the flow
			// shown.
			if(!YRCPlatformUI.isVoid(unitPriceHandler)){
				unitPriceHandler.setBehavior(myBehavior);
			}
	}

	/**
	 * This method initializes the root layout
	 */
	private void initialize() {
		// Zero margins and spacing let pnlRoot fill the form from edge to edge.
		GridLayout gridLayout8 = new GridLayout();
		gridLayout8.horizontalSpacing = 0;
		gridLayout8.marginWidth = 0;
		gridLayout8.marginHeight = 0;
		gridLayout8.verticalSpacing = 0;
		setLayout(gridLayout8);
		this.createRootPanel();
		// Sets an initial size of 599 by 518 pixels. The parent's layout may resize it later.
		this.setSize(new Point(599, 518));
	}

	/**
	 * This method initializes the bindings for the various UI components on 
	 * this form. The implementation of the setBindingforTbl() 
	 * would be specific to a component of type Table.
	 */
	private void setBindingForComponents() {
			// The table binding runs first because it also creates unitPriceHandler, which the
			// constructor uses right after this method returns.
			this.setBindingforTbl();
			this.setBindingforTxts();
			this.setbindingforOtherCtrls();
	}

	/**
	 * This method sets the binding for the other controls on the layout
	 */
	private void setbindingforOtherCtrls() {
		
			// Plain containers and labels are identified by a "name" data entry. The bound text
			// fields, table and button carry a name inside their binding definition objects.
			pnlDynamicPnlParent.setData("name", "pnlDynamicPnlParent");
			pnlScroll.setData("name", "pnlScroll");
			composite9.setData("name", "composite9");
			composite5.setData("name", "composite5");
			pnlRoot.setData("name", "pnlRoot");	
			composite.setData("name", "composite");
			composite1.setData("name", "composite1");
			pnlAddressService.setData("name", "pnlAddressService");
			composite3.setData("name", "composite3");
			
			composite6.setData("name", "composite6");
			composite7.setData("name", "composite7");
			composite8.setData("name", "composite8");
			pnlAddress.setData("name", "pnlAddress");

		
			label.setData("name", "label");
			lblStatus.setData("name", "lblStatus");
			lblFulfillmentType.setData("name", "lblFulfillmentType");
			
			
			Addcomposite.setData("name", "Addcomposite");
			txtStatus.setData("name", "txtStatus");
			
			
			
	}

	
/**
 * This method sets the text binding data for all the text controls on the 
 * layout and the binding for the close button.
 */

	private void setBindingforTxts() {		
		
		// Source bindings have the form model:path. This one reads DeliveryMethod from the
		// OrderLine model, and the dynamic flag lets the text change when that model is replaced.
		YRCTextBindingData tbd4 = new YRCTextBindingData();
		tbd4.setName("txtFulfillmentType");
		tbd4.setDynamic(true);
		tbd4.setSourceBinding("OrderLine:OrderLine/@DeliveryMethod");
		txtFulfillmentType.setData("YRCTextBindingDefination", tbd4);
		
		YRCTextBindingData tbd3 = new YRCTextBindingData();
		tbd3.setName("txtStatus");
		tbd3.setDynamic(true);
		tbd3.setSourceBinding("OrderLine:OrderLine/@DeliveryMethod");
		txtStatus.setData("YRCTextBindingDefination", tbd3);

		// Branches exactly like createComposite3. txtReturnReason exists only for return orders
		// and txtPromiseDate only for the other orders, so the two conditions must stay the same.
		if(isReturnOrder) {
			YRCTextBindingData tbdReturnReason = new YRCTextBindingData();
			tbdReturnReason.setName("txtReturnReason");
			tbdReturnReason.setDynamic(true);
			tbdReturnReason.setSourceBinding("OrderLine:OrderLine/@ReturnReason");
			txtReturnReason.setData("YRCTextBindingDefination", tbdReturnReason);
		} else {
			YRCTextBindingData tbd2 = new YRCTextBindingData();
			tbd2.setName("txtPromiseDate");
			tbd2.setDynamic(true);
			// Takes the ActualDate of the OrderDate whose DateTypeId is YCD_FTC_PROMISE_DATE. A
			// line with no such date shows nothing.
			tbd2.setSourceBinding("OrderLine:OrderLine/OrderDates/OrderDate[@DateTypeId='YCD_FTC_PROMISE_DATE']/@ActualDate");
			txtPromiseDate.setData("YRCTextBindingDefination", tbd2);
		}
		
		
		
		// Clicking the Close button is routed to the back action identified here, through the
		// action handler.
		YRCButtonBindingData  buttonBindingData= new YRCButtonBindingData();
		buttonBindingData.setActionId("com.pelmevel.pca.ycd.rcp.tasks.shipmentTracking.actions.YCDShipmentBackAction");
		buttonBindingData.setActionHandlerEnabled(true);
		buttonBindingData.setName("btnConfirm");		
		btnBack.setData("YRCButtonBindingDefination", buttonBindingData);

	}
	
	/**
	 * This method defines the table binding data for the Table component.
	 */
	private void setBindingforTbl() {
		// Six column bindings. Their indexes match, in order, the six TableColumns made in
		// createTable: 0 item image, 1 gift icon, 2 open box, 3 item, 4 quantity, 5 unit price.
		YRCTableBindingData tableBindingData = new YRCTableBindingData();
		YRCTblClmBindingData[] clmBindingData = new YRCTblClmBindingData[6];
		clmBindingData[0] = new YRCTblClmBindingData();
		clmBindingData[0].setAttributeBinding("Item/@ItemID");
		// An empty column binding gives no header text, and the ignored text leaves the column
		// showing only the server image of the item.
		clmBindingData[0].setColumnBinding("");
		clmBindingData[0].setName("tableColumn");
		clmBindingData[0].setFilterReqd(false);
		clmBindingData[0].setIgnoreText(true);		
		clmBindingData[0].setServerImageConfiguration("IMAGE_SMALL");
		// A line whose ItemGroupCode is "PS" gets the ProvidedServiceSmall theme as its default
		// image. Any other line gets no default theme.
		clmBindingData[0].setDefaultServerImageProvider(new IYRCDefaultServerImageProvider(){
			public String getImageTheme(Object object) {
				if(object instanceof Element){
					Element element = (Element)object;
					if(YRCPlatformUI.equals("PS", element.getAttribute("ItemGroupCode"))) {
						return "ProvidedServiceSmall";
					}
				}
				return null;
			}
			
		});


		// The text is ignored, so this column shows only the icon chosen by the table image
		// provider for index 1.
		clmBindingData[1] = new YRCTblClmBindingData();
		clmBindingData[1].setName("tblclmGiftIcon");
		clmBindingData[1].setIgnoreText(true);
		clmBindingData[1].setFilterReqd(false);
		clmBindingData[1].setColumnBinding("Gift_Flag_Column_Title");
		clmBindingData[1].setAttributeBinding("@GiftFlag");

		clmBindingData[2] = new YRCTblClmBindingData();
		clmBindingData[2].setName("tableColumn1");
		clmBindingData[2].setAttributeBinding("Item/@OpenBox");
		clmBindingData[2].setFilterReqd(false);
		clmBindingData[2].setColumnBinding("Open_Box_Column_Title");
		
		clmBindingData[3] = new YRCTblClmBindingData();
		// Two attributes are bound, separated by a semicolon, but the text shown comes from the
		// label provider below, and sorting uses ItemID alone.
		clmBindingData[3].setAttributeBinding("Item/@ItemShortDesc;Item/@ItemID");
		clmBindingData[3].setColumnBinding("Item");
		clmBindingData[3].setName("tableColumn2");
		clmBindingData[3].setSortReqd(true);
		clmBindingData[3].setFilterReqd(true);
		clmBindingData[3].setSortBinding("Item/@ItemID");
		clmBindingData[3].setLabelProvider(new IYRCTableColumnTextProvider(){
			public String getColumnText(Element element) {
				return YCDItemUtils.getItemDisplay(element, "DISPLAY");
			}
		});
		
		clmBindingData[4] = new YRCTblClmBindingData();
		clmBindingData[4].setAttributeBinding("OrderedQty");
		clmBindingData[4].setColumnBinding("Quantity");
		clmBindingData[4].setName("tableColumn3");
		clmBindingData[4].setSortReqd(true);
		clmBindingData[4].setFilterReqd(true);
		// Joins the ordered quantity with its unit of measure, using the getItemUOMMasterList
		// model fetched from the behavior each time a cell is drawn.
		clmBindingData[4].setLabelProvider(new IYRCTableColumnTextProvider(){
			public String getColumnText(Element element) {
				return YCDUnitOfMeasureUtils.getQuantityUom(element, 
						myBehavior.getModel("getItemUOMMasterList"));
			}
		});
		
		clmBindingData[5] = new YRCTblClmBindingData();
		clmBindingData[5].setAttributeBinding("LinePriceInfo/@UnitPrice");
		// The currency is read once from the order's PriceInfo (non-repeating) instead of from
		// each line.
		clmBindingData[5].setCurrencyXPath("Order:Order/PriceInfo/@Currency");
		clmBindingData[5].setCurrencyXPathRepeating(false);
		clmBindingData[5].setColumnBinding("Unit_Price");
		clmBindingData[5].setName("tableColumn4");
		clmBindingData[5].setSortReqd(true);
		clmBindingData[5].setFilterReqd(true);
		
		// Chooses icons by column index. Column 1 gets the gift icon, column 2 the open-box icon
		// and column 3 a related-line or bundle icon. Every other column, and any line with no
		// match, gets null.
		tableBindingData.setImageProvider(new IYRCTableImageProvider(){
	
			public String getImageThemeForColumn(Object element, int columnIndex) {
				
				if(columnIndex==1){
					String giftFlagIndicatorImageTheme = YCDGiftUtils.getGiftFlagIndicatorImage((Element)element);
					if(!YRCPlatformUI.isVoid(giftFlagIndicatorImageTheme))
						hasOrderLinesGiftFlagIndicator=true;					
					return giftFlagIndicatorImageTheme;
				}
				
				if(columnIndex==2){
					String openBoxImageTheme = YCDOpenBoxUtils.getImageThemeforOrderLine((Element)element, sEnterpriseCode );
					if(!YRCPlatformUI.isVoid(openBoxImageTheme))
						showOpenboxColumn=true;
					return openBoxImageTheme;
				}
				if(columnIndex==3){
					// A related line gets the related icon even if it is also a bundle component.
					// Only lines that are not related are checked for the bundle icon.
					if(YCDRelatedLineController.isRelatedLine((Element)element)) {
						return YCDRelatedLineController.getThemeForRelatedIcon((Element)element, 
								myBehavior.getEnterpriseCode());
							}else if (YCDBundleUtil.isBundleComponent((Element)element)){
									return YCDBundleUtil.getThemeForBundleIcon();
								}
								
				}
				return null;
			}
	});				
		
		tableBindingData.setTooltipTextProvider(new YCDToolTipProvider());
		tableBindingData.setSortRequired(true);
		tableBindingData.setDefaultSort(false);
		// Rows come from the order's lines, except those whose ItemGroupCode is 'DS'.
		tableBindingData.setSourceBinding("Order:Order/OrderLines/OrderLine[@ItemGroupCode!='DS']");
		tableBindingData.setName("tblProductLines");		
		tableBindingData.setFilterReqd(true);
		tableBindingData.setTblClmBindings(clmBindingData);
		// Set after setTblClmBindings so that index 0 points at the item-image column binding
		// stored in the table binding.
		tableBindingData.getTblClmBindings()[0].setImageUrlProvider(new YCDTableImageProvider(0, tblProductLines));
		tblProductLines.setData("YRCTableBindingDefination", tableBindingData);
		// Handles the display of column 5, the unit price, on this table.
		this.unitPriceHandler = new 
		YCDUnitPriceDisplayHandler(5,tblProductLines);
		
	}

	/**
	 * This method sets the default focus of this form.
	 */
	@Override
	public boolean setFocus() {		
		// Sets the header title and clears the dirty flag, then returns true without moving
		// keyboard focus.
		YCDHeaderUtil.setHeaderTitle(YRCPlatformUI.getString("YCD_SHIPMENT_INQUIRY_TITLE"));
		this.myBehavior.setDirty(false);
		return true;
	}

	public String getFormId() {
		return FORM_ID;
	}

	public Composite getRootPanel() {
		return this.pnlRoot;
	}


	/**
	 * This method creates the root panel for the form.
	 * It contains all UI components on the form.
	 * The root composite uses a grid layout with margin width, 
	 * margin height, vertical spacing and horizontal spacing set.
	 */
	private void createRootPanel() {

		GridLayout gridLayout = new GridLayout();
		gridLayout.marginHeight = 5;
		gridLayout.marginWidth = 5;
		gridLayout.verticalSpacing = 5;
		gridLayout.horizontalSpacing = 5;
		GridData gridData11 = new GridData();
		gridData11.horizontalAlignment = GridData.FILL;
		gridData11.grabExcessHorizontalSpace = true;
		gridData11.grabExcessVerticalSpace = true;
		gridData11.verticalAlignment = GridData.FILL;

		
		this.pnlRoot = new  Composite(this, SWT.NONE);
		this.pnlRoot.setLayout(gridLayout);
		this.pnlRoot.setData("yrc:customType", "TaskComposite");
		// The root panel is created hidden.
		this.pnlRoot.setVisible(false);
		// The content area is built before composite6, so in pnlRoot's single-column grid the
		// lines area sits above the Close button bar.
		this.createComposite();
		this.pnlRoot.setLayoutData(gridData11);
		this.createComposite6();

		
		
	}

	/**
	 * No panel holder, help id or status message is supplied; these interface methods return null.
	 */
	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	public String getHelpId() {
		return null;
	}

	public String getCustomerMessage() {
		return Message;
	}

	public String getStatusMessage() {
		return null;
	}

	private void createComposite() {
		GridData gridData12 = new GridData();
		gridData12.horizontalAlignment = GridData.FILL;
		gridData12.grabExcessHorizontalSpace = true;
		gridData12.grabExcessVerticalSpace = true;
		gridData12.verticalAlignment = GridData.FILL;
		
		GridLayout gridLayout = new GridLayout();
		gridLayout.horizontalSpacing = 5;
		gridLayout.marginHeight = 0;
		gridLayout.marginWidth = 0;
		// Three columns. Row one holds composite1 (span 2, the table) and pnlAddressService (1).
		// Row two holds composite7 (span 2) and composite8 (1). Row three holds composite9, which
		// spans all 3 and contains the scroll area.
		gridLayout.numColumns = 3;
		gridLayout.verticalSpacing = 0;
		gridLayout.makeColumnsEqualWidth = false;
		
		// Uses getRootPanel, so pnlRoot must already exist, which createRootPanel ensures.
		this.composite = new Composite(this.getRootPanel(), SWT.NONE);
		this.composite.setLayout(gridLayout);
		this.composite.setData("yrc:customType", "TaskComposite");
		this.createComposite1();
		this.createComposite2();
		this.composite.setLayoutData(gridData12);
		this.createComposite7();
		this.createComposite8();
		this.createComposite9();
		
		
	}

	
	private void createComposite1() {
		GridLayout gridLayout1 = new GridLayout();
		gridLayout1.horizontalSpacing = 5;
		gridLayout1.marginWidth = 0;
		gridLayout1.verticalSpacing = 0;
		gridLayout1.marginHeight = 0;
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		// A height hint of 200 fixes the table band's preferred height. The dynamic area below
		// takes the spare vertical space.
		gridData.heightHint = 200;
		gridData.horizontalSpan = 2;
		gridData.widthHint = SWT.DEFAULT;
		gridData.verticalAlignment = GridData.FILL;
		

		this.composite1 = new Composite(composite, SWT.NONE);
		this.composite1.setLayoutData(gridData);
		// The gradient header is created before the table, so it sits above it. The layout set
		// afterwards takes effect when the composite is laid out.
		YCDScreenPanelUtils.addGradientPanelHeader(composite1, "Lines_For_Tracking");
		this.createTable();
		this.composite1.setLayout(gridLayout1);
		
		
	}

	private void createTable() {
		GridData gridData1 = new GridData();
		gridData1.horizontalAlignment = GridData.FILL;
		gridData1.grabExcessHorizontalSpace = true;
		gridData1.grabExcessVerticalSpace = true;
		gridData1.horizontalIndent = 0;
		gridData1.horizontalSpan = 1;
		gridData1.widthHint = SWT.DEFAULT;
		gridData1.verticalAlignment = GridData.FILL;
		
		tblProductLines = new Table(composite1, SWT.FULL_SELECTION | SWT.BORDER);
		tblProductLines.setHeaderVisible(true);
		tblProductLines.setLinesVisible(true);
		tblProductLines.setLayoutData(gridData1);
		// Three cases. On the first pick the row is stored, its DeliveryMethod is read and details
		// are shown. On a different row the old panels are disposed before the new ones are
		// requested, so they do not stack up. On the same row the details are requested again
		// without disposing.
		tblProductLines.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					TableItem t1 = (TableItem) e.item;
					// Row data is the bound OrderLine element that the table binding stored on
					// each item.
					Element e2 = (Element) t1.getData();
						if (YRCPlatformUI.isVoid(selectedLineElement)) {
							selectedLineElement = e2;
							deliveryMethod = selectedLineElement.getAttribute("DeliveryMethod");								
							myBehavior.showOrderLineDetails(selectedLineElement);
					
						}else if (!YRCPlatformUI.equals(selectedLineElement, e2)) {
								disposeAll();
								selectedLineElement = e2;
								
                                deliveryMethod = selectedLineElement.getAttribute("DeliveryMethod");
                                
								myBehavior.showOrderLineDetails(selectedLineElement);
						}else if (!YRCPlatformUI.isVoid(selectedLineElement)) {						
								myBehavior.showOrderLineDetails(selectedLineElement);
								
							
					}
						// The dirty flag is cleared and the row is reselected after every click,
						// whichever case ran.
						myBehavior.setDirty(false);  	
					resetFocusOnRow();
				}
			});
			// Columns are created in the same order as the binding array in setBindingforTbl. Gift
			// and open-box start at width 0, so they are hidden.
			TableColumn tblClmOrdeLineItemImage = new TableColumn(tblProductLines, SWT.NONE);
			tblClmOrdeLineItemImage.setAlignment(SWT.CENTER);
			tblClmOrdeLineItemImage.setWidth(35);
			
			TableColumn tblClmGiftIcon = new TableColumn(tblProductLines, SWT.NONE);
			tblClmGiftIcon.setWidth(0);
			
			TableColumn tblClmOrdeOpenBox = new TableColumn(tblProductLines, SWT.NONE);
			tblClmOrdeOpenBox.setWidth(0);
			
			TableColumn tblClmOrdeLineItemDesc = new TableColumn(tblProductLines, SWT.NONE);
			tblClmOrdeLineItemDesc.setAlignment(SWT.LEFT);
			
			tblClmOrdeLineItemDesc.setWidth(315);
			
			// The SWT.RIGHT style right-aligns the quantity and price cells.
			TableColumn tblClmOrdeLineQty = new TableColumn(tblProductLines, SWT.RIGHT);
			tblClmOrdeLineQty.setWidth(50);
			
			TableColumn tblClmOrdeLinePrice = new TableColumn(tblProductLines, SWT.RIGHT);
			tblClmOrdeLinePrice.setWidth(50);			
		
			
	 }

	/**
	 * This method reselects the current row of the Table and focuses the Table
	 *
	 */
	
	public void resetFocusOnRow(){
			// Reapplies the current selection index. With no selection the index is -1, and
			// nothing gets selected.
			tblProductLines.setSelection(tblProductLines.getSelectionIndex());
			tblProductLines.setFocus();
			myBehavior.setDirty(false);
	}
	/**This method disposes all the childrens of Dynamic Panel Parent.
	 *
	 */
	public void disposeAll(){
		 // getChildren returns an array snapshot, so disposing each control does not upset the
		 // loop. The scroll minimum size is not recalculated here.
		 Control[] childIterator=  pnlDynamicPnlParent.getChildren();
		 int noOfChildren = childIterator.length;
		 for(int k =0;k<noOfChildren ;k++){		        	
		       childIterator[k].dispose();		       
			}
	}

	private void createComposite2() {
		GridLayout gridLayout2 = new GridLayout();
		gridLayout2.horizontalSpacing = 0;
		gridLayout2.marginWidth = 0;
		gridLayout2.verticalSpacing = 0;
		gridLayout2.marginHeight = 0;
		GridData gridData2 = new GridData();
		gridData2.horizontalAlignment = GridData.FILL;
		gridData2.grabExcessHorizontalSpace = true;
		gridData2.grabExcessVerticalSpace = false;
		gridData2.verticalAlignment = GridData.FILL;
		
		// Takes the third grid column beside the table. It does not grab extra vertical space.
		this.pnlAddressService = new  Composite(this.composite, SWT.NONE);
		this.pnlAddressService.setLayoutData(gridData2);
		this.pnlAddressService.setLayout(gridLayout2);
		this.pnlAddressService.setData("yrc:customType", "TaskComposite");
		this.createComposite3();
	}


	private void createComposite3() {
		GridData gridData8 = new GridData();
		gridData8.horizontalAlignment = GridData.FILL;
		gridData8.grabExcessHorizontalSpace = true;
		gridData8.horizontalIndent = 0;
		gridData8.verticalAlignment = GridData.CENTER;
		
		GridData gridData3 = new GridData();
		gridData3.horizontalAlignment = GridData.FILL;
		gridData3.grabExcessHorizontalSpace = true;
		gridData3.grabExcessVerticalSpace = true;
		gridData3.verticalAlignment = GridData.FILL;
		
		// Children are laid out top to bottom in creation order: heading, store node, address
		// panel, fulfillment type, status, then return reason or promised date.
		this.composite3 = new Composite(pnlAddressService, SWT.NONE);
		this.composite3.setLayout(new GridLayout());
		this.composite3.setLayoutData(gridData3);
		this.label = new Label(composite3, SWT.NONE);
		// The heading set here is rewritten by createAddressComposite whenever the address mode
		// changes.
		if(isReturnOrder) {
			this.label.setText(YRCPlatformUI.getString("Return_Items_to_be_shipped_to"));
		} else {
			this.label.setText("Items_to_be_shipped_to");
		}
		this.label.setData("yrc:customType", "BoldTextBlackOnLightBlue");
		
		// Left empty until createAddressComposite fills it in store-address mode.
		txtStoreNode=new Text(composite3,SWT.NONE);		
		GridData gridData18 = new GridData();
		gridData18.horizontalAlignment = GridData.FILL;
		gridData18.grabExcessHorizontalSpace = true;
		gridData18.horizontalIndent = 5;
		txtStoreNode.setLayoutData(gridData18);
		txtStoreNode.setData("name", "txtStoreNode");
		txtStoreNode.setData("yrc:customType","TextBlackOnLightBlue" );
		
		
		this.createPnlAddress();
		
		this.lblFulfillmentType = new Label(composite3, SWT.NONE);
		if(isReturnOrder) {
			this.lblFulfillmentType.setText(YRCPlatformUI.getString("Shipping_Return_Method"));
		} else {
			this.lblFulfillmentType.setText("Fulfillment_Type");
		}
		this.lblFulfillmentType.setData("yrc:customType", "BoldTextBlackOnLightBlue");
		
		this.txtFulfillmentType = new Text(composite3, SWT.NONE);
		txtFulfillmentType.setEditable(false);
		txtFulfillmentType.setLayoutData(gridData8);
		this.txtFulfillmentType.setData("yrc:customType", "TextBlackOnLightBlue");
		this.lblStatus = new Label(composite3, SWT.NONE);
		this.lblStatus.setText("Status");
		this.lblStatus.setData("yrc:customType", "BoldTextBlackOnLightBlue");
		
		this.txtStatus = new Text(composite3, SWT.NONE);
		txtStatus.setEditable(false);
		txtStatus.setLayoutData(gridData8);
		this.txtStatus.setData("yrc:customType", "TextBlackOnLightBlue");
		
		// Only one pair of controls is created. The fields of the other pair stay null for the
		// life of the form.
		if(isReturnOrder) {
			this.lblReturnReason = new Label(composite3, SWT.NONE);
			this.lblReturnReason.setText("Shiment_Inquiry_Return_Reason");
			this.lblReturnReason.setData("yrc:customType", "BoldTextBlackOnLightBlue");
			this.lblReturnReason.setData("name", "lblReturnReason");
			
			this.txtReturnReason = new Text(composite3, SWT.NONE);
			txtReturnReason.setEditable(false);
			txtReturnReason.setLayoutData(gridData8);
			this.txtReturnReason.setData("yrc:customType", "TextBlackOnLightBlue");
			this.txtReturnReason.setData("name", "txtReturnReason");
		} else {
			this.lblPromiseDate = new Label(composite3, SWT.NONE);
			this.lblPromiseDate.setText("Promised_Date");
			this.lblPromiseDate.setData("yrc:customType", "BoldTextBlackOnLightBlue");
			this.lblPromiseDate.setData("name", "lblPromiseDate");
			
			this.txtPromiseDate = new Text(composite3, SWT.NONE);
			txtPromiseDate.setEditable(false);
			txtPromiseDate.setLayoutData(gridData8);
			this.txtPromiseDate.setData("yrc:customType", "TextBlackOnLightBlue");
			this.txtPromiseDate.setData("name", "txtPromiseDate");
		}
		composite3.setData("yrc:customType", "PanelHeader");
		
	}

	private void createScrolledComposite() {
		GridLayout gridLayout3 = new GridLayout();
		gridLayout3.numColumns = 1;
		
		GridData gridData9 = new GridData();
		gridData9.horizontalAlignment = GridData.FILL;
		gridData9.grabExcessHorizontalSpace = true;
		gridData9.grabExcessVerticalSpace = true;
		gridData9.horizontalSpan = 1;
		gridData9.verticalAlignment = GridData.FILL;
		
		// Created inside composite9, so it fills the full-width bottom row of the content grid.
		this.pnlScroll = new ScrolledComposite(composite9, SWT.H_SCROLL | SWT.V_SCROLL);
		this.pnlScroll.setExpandHorizontal(true);
		this.pnlScroll.setExpandVertical(true);
		this.pnlScroll.setAlwaysShowScrollBars(false);
		this.pnlScroll.setLayoutData(gridData9);
		// The content composite must exist before setContent is called, so createComposite4 runs
		// first.
		this.createComposite4();
		this.pnlScroll.setLayout(gridLayout3);
		pnlScroll.setContent(pnlDynamicPnlParent);
		pnlScroll.setData("yrc:customType", "TaskComposite");
		listener = new YCDCompositeListener(pnlScroll);
	}

	private void createComposite4() {
		GridLayout gridLayout4 = new GridLayout();
		gridLayout4.marginHeight = 5;
		// A single column stacks the dynamic panels vertically in the order they are created.
		gridLayout4.numColumns = 1;
		gridLayout4.verticalSpacing = 5;
		gridLayout4.horizontalSpacing = 5;
		gridLayout4.marginWidth = 5;
		
		GridData gridData0 = new GridData();
		gridData0.grabExcessHorizontalSpace = true;
		gridData0.grabExcessVerticalSpace = true;
		
		this.pnlDynamicPnlParent = new Composite(pnlScroll, SWT.LEFT);
		this.pnlDynamicPnlParent.setLayout(gridLayout4);
		this.pnlDynamicPnlParent.setLayoutData(gridData0);
		this.pnlDynamicPnlParent.setData("yrc:customType", "PanelHeader");				
	}


	private void createComposite5() {
		GridData gridData13 = new GridData();
		// End alignment, together with grabbing the horizontal space, pushes the Close button to
		// the right edge.
		gridData13.horizontalAlignment = GridData.END;
		gridData13.grabExcessVerticalSpace = false;
		gridData13.grabExcessHorizontalSpace = true;
		gridData13.verticalAlignment = GridData.CENTER;
		
		GridData gridData10 = new GridData();
		gridData10.heightHint = 25;
		
		GridLayout gridLayout5 = new GridLayout();
		gridLayout5.marginHeight = 0;
		gridLayout5.numColumns = 2;
		gridLayout5.horizontalSpacing = 0;
		gridLayout5.verticalSpacing = 0;
		gridLayout5.marginWidth = 0;
		
		this.composite5 = new Composite(composite6, SWT.NONE);
		this.composite5.setLayout(gridLayout5);
		this.composite5.setLayoutData(gridData13);
		this.composite5.setData("yrc:customType", "TaskComposite");
		
		this.btnBack = new Button(composite5, SWT.NONE);
		this.btnBack.setText("Btn_Close");
		this.btnBack.setLayoutData(gridData10);
		
	}

	private void createComposite6() {
		GridLayout gridLayout6 = new GridLayout();
		gridLayout6.horizontalSpacing = 0;
		gridLayout6.marginWidth = 0;
		gridLayout6.marginHeight = 0;
		gridLayout6.verticalSpacing = 0;
		GridData gridData14 = new GridData();
		gridData14.horizontalAlignment = GridData.FILL;
		gridData14.grabExcessHorizontalSpace = true;
		gridData14.grabExcessVerticalSpace = false;
		gridData14.verticalAlignment = GridData.END;
		
		// A bottom bar under the content area. It is aligned to the end and does not grab vertical
		// space.
		this.composite6 = new Composite(this.getRootPanel(), SWT.NONE);
		this.composite6.setLayoutData(gridData14);
		this.composite6.setLayout(gridLayout6);
		this.composite6.setData("yrc:customType", "TaskComposite");
		this.createComposite5();
		
	}

	private void createComposite7() {
		GridData gridData15 = new GridData();
		gridData15.horizontalSpan = 2;
		gridData15.verticalAlignment = GridData.FILL;
		gridData15.grabExcessHorizontalSpace = true;
		gridData15.grabExcessVerticalSpace = false;
		gridData15.horizontalAlignment = GridData.FILL;
		
		// Spans two columns under the table band. No children are added to it here.
		this.composite7 = new Composite(this.composite, SWT.NONE);
		this.composite7.setLayout(new GridLayout());
		this.composite7.setLayoutData(gridData15);
		this.composite7.setData("yrc:customType", "TaskComposite");
		
		
	}

	private void createComposite8() {
		GridData gridData16 = new GridData();
		gridData16.horizontalAlignment = GridData.FILL;
		gridData16.grabExcessHorizontalSpace = true;
		gridData16.verticalAlignment = GridData.FILL;
		
		// Sits in the third column of the second row. No children are added to it here.
		this.composite8 = new Composite(this.composite, SWT.NONE);
		this.composite8.setLayout(new GridLayout());
		this.composite8.setLayoutData(gridData16);
		this.composite8.setData("yrc:customType", "PanelHeader");
	}

	private void createComposite9() {
	
		GridData gridData9 = new GridData();
		gridData9.horizontalAlignment = GridData.FILL;
		gridData9.grabExcessHorizontalSpace = true;
		gridData9.grabExcessVerticalSpace = true;
		// Spans all three columns and grabs the vertical space, so the scroll area takes whatever
		// height is left.
		gridData9.horizontalSpan = 3;
		gridData9.verticalSpan = 1;
		gridData9.verticalAlignment = GridData.FILL;
		
		this.composite9 = new Composite(this.composite, SWT.NONE);
		this.composite9.setLayout(new GridLayout());
		this.composite9.setLayoutData(gridData9);
		
		GridData gridData17 = new GridData();
		gridData17.grabExcessHorizontalSpace = true;
		gridData17.horizontalAlignment = GridData.FILL;
		gridData17.verticalAlignment = GridData.CENTER;		
		gridData17.heightHint = 100;
		gridData17.grabExcessVerticalSpace = false;
		
		composite9.setData("yrc:customType", "PanelHeader");
		
		
		this.createScrolledComposite();
		
		
	}

	private void createPnlAddress() {
		GridLayout gridLayout7 = new GridLayout();
		gridLayout7.horizontalSpacing = 0;
		gridLayout7.marginWidth = 0;
		gridLayout7.marginHeight = 0;
		gridLayout7.verticalSpacing = 0;
		
		GridData gridData18 = new GridData();
		gridData18.horizontalAlignment = GridData.FILL;
		gridData18.grabExcessHorizontalSpace = true;
		gridData18.verticalAlignment = GridData.FILL;
		
		// Created while createComposite3 runs, so it appears between the store node field and the
		// fulfillment type label.
		this.pnlAddress = new  Composite(composite3, SWT.NONE);
		this.pnlAddress.setLayoutData(gridData18);
		this.pnlAddress.setLayout(gridLayout7);
		this.pnlAddress.setData("yrc:customType", "PanelHeader");
		
	
		this.createcommonAddress();
		
	}

	private void createcommonAddress() {
		GridLayout gridLayout9 = new GridLayout();
		gridLayout9.horizontalSpacing = 0;
		gridLayout9.marginWidth = 0;
		gridLayout9.marginHeight = 0;
		gridLayout9.verticalSpacing = 0;
		
		gridData3 = new GridData();
		gridData3.horizontalAlignment = GridData.FILL;
		gridData3.grabExcessHorizontalSpace = true;
		gridData3.grabExcessVerticalSpace = true;
		gridData3.verticalAlignment = GridData.FILL;
		

		// Kept in a Composite-typed field, so calls that need the address API cast it back to
		// YCDCommonAddress.
		this.Addcomposite = new YCDCommonAddress(pnlAddress, SWT.NONE);
		this.Addcomposite.setLayout(gridLayout9);
		this.Addcomposite.setLayoutData(gridData3);
		((YCDCommonAddress)this.Addcomposite).setTheme("TextBlackOnLightBlue","PanelHeader");
		
		
	}

	

	public YRCWizardBehavior getWizardBehavior() {
		// Returns null until setWizBehavior has been called.
		return this.wizBehavior;
	}
	/**
	 * @param wizBehavior the wizBehavior to set
	 */
	public void setWizBehavior(YRCWizardBehavior wizBehavior) {
		this.wizBehavior = wizBehavior;
	}

	public void setCurrentCustomerMessage(String customerMessage) {
		// Both message setters ignore their argument and only notify the behavior of a
		// PROP_MESSAGES page change.
		this.myBehavior.pageChanged("PROP_MESSAGES");
	}

	public void setCurrentCsrMessage(String csrMessage) {
		this.myBehavior.pageChanged("PROP_MESSAGES");
	}

	
	public String getCustomerName(){
		// The name is derived from the editor input's order XML.
		return YCDCustomerUtils.getCustomerName(editorInput.getXml());	
	}
	
	public void searchForActionClass(){

		// Return orders open the return editor, with an input built from the order XML plus the
		// return comparison attributes. Other orders reopen the order editor, with the same XML
		// matched on OrderHeaderKey.
		if(isReturnOrder) {			
			Element returnSummaryInput = YCDEditorInputUtils.makeOrderEditorInputForReturnAndExchange(editorInput.getXml());
			YRCPlatformUI.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDReturnEditor", 
					new YCDEditorInput(returnSummaryInput, YCDEditorStore.getReturnEditorComparisonAttrs(), "YCD_TASK_RETURN_SUMMARY"));
		} else {
			YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor",
					new YRCEditorInput(this.editorInput.getXml(),this.editorInput.getXml(),new String[] {"OrderHeaderKey"}, "YCD_TASK_VIEW_ORDER_SUMMARY"));
		}

	}

	public YCDShipmentTrackingBehavior getPageBehavior(){
		return myBehavior;
	}

	public Element getFirstTableItemElement() {
		// Requires at least one row, because getItem(0) on an empty table throws. A programmatic
		// select fires no selection event, so the table listener does not run and the caller
		// receives the element to act on.
		tblProductLines.select(0);
		selectedLineElement = (Element)tblProductLines.getItem(0).getData();
		deliveryMethod = selectedLineElement.getAttribute("DeliveryMethod");
		return selectedLineElement;
	}

	/**
	 * Creates the panel that holds the order holds, above the main composite.
	 */
	private void createOrderHoldpnl() {
		GridData gridData19 = new GridData();
		gridData19.horizontalAlignment = GridData.FILL;
		gridData19.grabExcessHorizontalSpace = true;
		gridData19.verticalAlignment = GridData.FILL;
		
		
		GridLayout gridLayout7 = new GridLayout();
		gridLayout7.horizontalSpacing = 0;
		gridLayout7.marginWidth = 1;
		gridLayout7.marginHeight = 0;
		gridLayout7.verticalSpacing = 5;
		
		
		orderHoldpnl = new Composite(getRootPanel(),SWT.NONE);
		// moveAbove puts the panel before the content area among pnlRoot's children, so it shows
		// above the lines even though it is created later.
		orderHoldpnl.moveAbove(composite);
		orderHoldpnl.setLayout(gridLayout7);
		orderHoldpnl.setLayoutData(gridData19);
		orderHoldpnl.setData("name","orderHoldpnl");
		
		
		
		// The new panel is registered with the behavior so that it gets its bindings.
		myBehavior.addAndBindNewControl(orderHoldpnl);
	}
	
	
	
	/**
	 * Adds the order holds composite, creating its parent panel on first use.
	 * The holds button is disabled unless the order has full support level.
	 */
	public void createOrderHold() {
		
		
		// The parent panel is made only once. Each call still adds one more holds composite to it.
		if (!isOrderholdpnlCreated) {
			createOrderHoldpnl();
			isOrderholdpnlCreated = true;
		}
		
		GridData gridData19 = new GridData();
		gridData19.horizontalAlignment = GridData.FILL;
		gridData19.grabExcessHorizontalSpace = true;
		gridData19.verticalAlignment = GridData.FILL;
		Composite holdPnl = new YCDShipmentTrackingOrderHolds(
				orderHoldpnl, SWT.NONE, "OrderHoldDescription", YCDShipmentTrackingOrderHolds.ORDER_MODE);
		holdPnl.setLayoutData(gridData19);
		// Holds editing stays enabled only when the order's SupportLevel is exactly "Full". For
		// example, "Partial" or a missing value disables the button.
		if(!YRCPlatformUI.equals(editorInput.getAttributeValue("Order/@SupportLevel"),"Full")){
			((YCDShipmentTrackingOrderHolds)holdPnl).disableHoldsButton();
		}
		holdPnl.setData("name", "holdPnl");
	}
	
	/**This method displays the store address or the ship-to address.
	 * 
	 * @param e Ship node element when isEnterprise is true, otherwise the address element.
	 * @param isEnterprise true to show the store address.
	 */
	public void createAddressComposite(Element e, boolean isEnterprise){
		if(isEnterprise){	
			label.setText(YRCPlatformUI.getString("StoreAddress"));
			// When e is null the heading still changes to the store address, but the node id and
			// address keep their previous contents.
			if(!YRCPlatformUI.isVoid(e)){
				txtStoreNode.setText(YRCXmlUtils.getAttribute(e,"ShipNode"));
				((YCDCommonAddress)Addcomposite).setModelForAddress(YRCXmlUtils.getXPathElement(e,"/Shipnode/ShipNodePersonInfo"),false);
				GridData gd= new GridData();
				// The new GridData is replaced at once by the field's existing layout data, which
				// is changed in place so the node field is sized to its text instead of
				// stretching.
				gd = (GridData) txtStoreNode.getLayoutData();
			 	gd.widthHint = SWT.DEFAULT;
				gd.heightHint= SWT.DEFAULT;
				gd.grabExcessHorizontalSpace = false;
				txtStoreNode.setLayoutData(gd);
			}
		}	
		else{				
			// Ship-to mode clears the node id, restores the heading that matches the document
			// type, and passes e straight to the address panel.
			txtStoreNode.setText("");
			GridData gd= new GridData();
		 	gd = (GridData) txtStoreNode.getLayoutData();
		 	gd.widthHint = SWT.DEFAULT;
			gd.heightHint= SWT.DEFAULT;
	     	gd.grabExcessHorizontalSpace = false;
	     	txtStoreNode.setLayoutData(gd);
			if(isReturnOrder) {
				label.setText(YRCPlatformUI.getString("Return_Items_to_be_shipped_to"));
			} else {
				label.setText(YRCPlatformUI.getString("Items_to_be_shipped_to"));
			}			
			((YCDCommonAddress)Addcomposite).setModelForAddress(e,false);
		}
		// Selection and focus go back to the current row after the address changes.
		resetFocusOnRow();
	}
	/**
	 * Resizes the parent composite to ensure that scrollbars get displayed.
	 * Needs to be called whenever we add dynamic panels to ensure that scrolls get displayed.
	 */
	public void adjustHeight() {
		// The preferred size is computed at a fixed width of 747. For example, if the stacked
		// panels need more height than the viewport, that height becomes the minimum and a
		// vertical scroll bar appears.
		this.pnlScroll.setMinSize(this.pnlDynamicPnlParent.computeSize(747, SWT.DEFAULT, true));
	}
	
	/**
	 * Adds a delivery panel for the given work order.
	 * @param workOrderElem work order element.
	 * @param commonCodeListAptFailReason common code list of appointment failure reasons.
	 * @param orderLineElem order line element.
	 */
	public void createDynamicCompositeForDelivery(Element workOrderElem,Element commonCodeListAptFailReason
			,Element orderLineElem){
		GridData gridData1 = new GridData();
		gridData1.horizontalAlignment = GridData.FILL;
		gridData1.verticalAlignment = GridData.FILL;
		gridData1.grabExcessHorizontalSpace = true;
		// A fixed height hint of 175 keeps each delivery panel the same size.
		gridData1.heightHint = 175;	
		Composite dynComposite = new YCDShipmentTrackingDelPanel(pnlDynamicPnlParent, SWT.NONE,workOrderElem,
				commonCodeListAptFailReason,myBehavior.getModel("getItemUOMMasterList")
				,inventoryUOM,orderLineElem);
		dynComposite.setLayoutData(gridData1);
		dynComposite.setData("name","dynComposite");
		// Every dynamic creator ends by registering its panel with the behavior, so that the
		// panel's controls get bound.
		myBehavior.addAndBindNewControl(dynComposite);
	}
	
	
	/**The following method selects the row of the table with the given OrderLineKey.
	 * 
	 * @param orderLineKey OrderLineKey of that row.
	 */
	public void trackThisItem(String orderLineKey){
		// Scans the rows in order. selectedLineElement is overwritten at each visited row, so when
		// no key matches it ends as the last row's element. The select call fires no event, so the
		// details are not refreshed here.
		for(int i=0;i<tblProductLines.getItemCount();i++){
			selectedLineElement = (Element)tblProductLines.getItem(i).getData();
			if(selectedLineElement.getAttribute("OrderLineKey").equals(orderLineKey)){
				tblProductLines.select(i);
				tblProductLines.showSelection();				
				break;
			}
		}
	}

	public void setGridData(){
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.verticalAlignment = GridData.FILL;
	}
	
	public void createDynamicCompositeforOthers(Element e, String status, String qty){
		 GridData gridData = new GridData();
		 gridData.horizontalAlignment = GridData.FILL;
		 gridData.grabExcessHorizontalSpace = true;
		 gridData.heightHint = 100;
		// The panel's name is set to the status string, not a fixed name.
		Composite other = new YCDShipmentTrackingOtherPnl(pnlDynamicPnlParent,SWT.NONE,e,status,qty,
				myBehavior.getModel("getItemUOMMasterList"),inventoryUOM);
		other.setLayoutData(gridData);
		other.setData("name",status);
		myBehavior.addAndBindNewControl(other);
		// Counts the others panels created. This class never resets the count.
		iOther++;
	}
	
	public void createDynamicCompositeForShipping(Object inObject, Element containerElem,
			String status,Element commonCodeListElemForDeliveryMethod,String personInfoShipTokey){
		
		// Delegates with no tracking-number URL element.
		createDynamicCompositeForShipping(inObject, containerElem, status, null,  
				commonCodeListElemForDeliveryMethod, personInfoShipTokey);
	}
	
	public void createDynamicCompositeForShipementLines(Element shipmentElem,Element wizInputOrderElem,Element commonCodeListElemForDeliveryMethod,
			String personInfoShipTokey, boolean isBundleComponent){
		
		GridData gridData = new GridData();		
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.verticalAlignment = GridData.FILL;
		// Receives the delivery method held at this moment. A later setDeliveryMethod call does
		// not affect panels already built.
		Composite shipment = new YCDShipmentLines(pnlDynamicPnlParent,SWT.NONE,shipmentElem,wizInputOrderElem,deliveryMethod,
				commonCodeListElemForDeliveryMethod,
				myBehavior.getModel("getItemUOMMasterList"),inventoryUOM,personInfoShipTokey, isBundleComponent);
		shipment.setLayoutData(gridData);
		shipment.setData("name", "ShipmentLine");
        myBehavior.addAndBindNewControl(shipment);
		// Counts the shipment-line panels created. This class never resets the count.
		ishipment++;		
	}
	
	/**This method sets the Delivery Method attribute.
	 * 
	 * @param del Delivery Method.
	 */
	public void setDeliveryMethod(String del){
		// Overrides the value taken from the selected row, for panels created after this call.
		deliveryMethod = del;
	}
	
	public void createDynamicCompositeForShipping(Object inObject, Element containerElem,
			String status,Element trackinNoUrlUeElem,Element commonCodeListElemForDeliveryMethod,
			String personInfoShipTokey){
		
		// Delegates with no carrier list, completing the chain from five, to six, to seven element
		// arguments.
		createDynamicCompositeForShipping(inObject, containerElem, status, trackinNoUrlUeElem, null, 
				commonCodeListElemForDeliveryMethod, personInfoShipTokey);
	}
	
	public void createDynamicCompositeForShipping(Object inObject, Element containerElem,
			String status,Element trackinNoUrlUeElem,Element carrierListElem,Element commonCodeListElemForDeliveryMethod,
			String personInfoShipTokey){
		
		GridData gridData = new GridData();		
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.verticalAlignment = GridData.FILL;
		// Every shipping overload ends here, with the current delivery method and inventory unit
		// of measure.
		Composite shipment = new YCDShipmentTrackingShipmentPanel (pnlDynamicPnlParent,
				SWT.NONE,inObject,containerElem,status,deliveryMethod,trackinNoUrlUeElem,carrierListElem,
				myBehavior.getModel("getItemUOMMasterList"),inventoryUOM,commonCodeListElemForDeliveryMethod,
				personInfoShipTokey);
		shipment.setLayoutData(gridData);
		shipment.setData("name", "Container");
        myBehavior.addAndBindNewControl(shipment);	
	}

	public void createDynamicCompositeForContainer(Object inObject, Element containerElem,
			String status,Element trackinNoUrlUeElem,Element carrierListElem,Element commonCodeListElemForDeliveryMethod,
			String personInfoShipTokey,Element salesOrderDtlsElem){
		GridData gridData = new GridData();		
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.verticalAlignment = GridData.FILL;
		// The same as the seven-argument shipping method, except that the sales order details
		// element is also passed to the panel.
		Composite shipment = new YCDShipmentTrackingShipmentPanel (pnlDynamicPnlParent,
				SWT.NONE,inObject,containerElem,status,deliveryMethod,trackinNoUrlUeElem,carrierListElem,
				myBehavior.getModel("getItemUOMMasterList"),inventoryUOM,commonCodeListElemForDeliveryMethod,
				personInfoShipTokey,salesOrderDtlsElem);
		shipment.setLayoutData(gridData);
		shipment.setData("name", "Container");
        myBehavior.addAndBindNewControl(shipment);	
		
		
	}
	
	public void createDynamiceCompositeLineHold(){
		 GridData gridData = new GridData();
		 gridData.horizontalAlignment = GridData.FILL;
		 gridData.grabExcessHorizontalSpace = true;
		 gridData.verticalAlignment = GridData.FILL;
		 
		 // Line mode, placed in the dynamic area, unlike the order-mode holds panel that
		 // createOrderHold puts above the content.
		 Composite lineHold  = new YCDShipmentTrackingOrderHolds(pnlDynamicPnlParent,
				SWT.NONE,"LineHoldDescription",YCDShipmentTrackingOrderHolds.LINE_MODE);
		lineHold .setLayoutData(gridData);
		lineHold .setData("name","lineHold");
		
		// The same support-level rule as the order holds: anything other than "Full" disables the
		// holds button.
		if(!YRCPlatformUI.equals(editorInput.getAttributeValue("Order/@SupportLevel"),"Full")){
			((YCDShipmentTrackingOrderHolds)lineHold).disableHoldsButton();
		}
		
        myBehavior.addAndBindNewControl(lineHold);
	}
	public void createDynamicCompositeforDelay(double openQty, Date esd, Date pd){
		 GridData gridData = new GridData();
		 gridData.horizontalAlignment = GridData.FILL;
		 gridData.grabExcessHorizontalSpace = true;
		 gridData.verticalAlignment = GridData.FILL;
		 
		 // Passes the open quantity, the two dates and the current inventory unit of measure to
		 // the delay panel.
		 Composite lineDelay  = new YCDShipmentTrackingFTCDelay(pnlDynamicPnlParent,
				SWT.NONE,openQty,esd,pd,inventoryUOM);
		 lineDelay .setLayoutData(gridData);
		 lineDelay .setData("name","lineDelay");
		 
		 myBehavior.addAndBindNewControl(lineDelay);
	}
	
	
	
	/**
	 * @param inventoryUOM sets the inventoryUOM for the use in other composites.
	 */
	public void setInventoruUOM(String inventoryUOM){
		this.inventoryUOM = inventoryUOM;		
	}
	
	/**
	 * With true, focus goes to the table's parent composite instead of the table itself.
	 */
	public void setFocusOnTabel(boolean focusParent){
		if(focusParent)
			tblProductLines.getParent().setFocus();
		else
			tblProductLines.setFocus();
	}
	
	protected Table getTblProductLines(){
		return this.tblProductLines;
	}
	
	public YCDShipmentTrackingBehavior getBehavior(){
		return myBehavior;
	}

	/**
	 * @return the selectedLineElement
	 */
	
	public Element getSelectedLineElement() {
		return selectedLineElement;
	}
	public Label getLblFulfillmentType() {
		return lblFulfillmentType;
		}
	
	public void hideDynamicPanelsParent(boolean hide) {
		// Only hides or shows the parent. The panels inside are kept, not disposed.
		pnlDynamicPnlParent.setVisible(!hide);	
	}

}
