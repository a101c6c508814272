/*
 * Builds an SWT panel that shows one entry of an order's fulfilment status in one of two ways. For
 * a schedule or assignment it shows a quantity with estimated ship and delivery dates, or a single
 * message for backordered or unavailable stock. For a Container it shows the container number, the
 * shipment date, the carrier or pickup node, the tracking number and a table of the items inside.
 * Each constructor first lays out every widget through initialize, then attaches binding names and
 * the table's column bindings, then creates the behavior object. adjust then sets the models and
 * picks the widgets to show from the status string and the delivery method. The reship, shipment,
 * tracking and activities links act on state saved during adjust: containerElement, ShipmentKey,
 * sTrack and url.
 */
package com.pelmevel.pca.ycd.rcp.tasks.shipmentTracking.screens;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.orderSummary.utils.YCDOrderSummaryUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDReshipUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUIUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUnitOfMeasureUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.IYRCTableColumnTextProvider;
import com.pelmevel.yfc.rcp.IYRCTableTooltipTextProvider;
import com.pelmevel.yfc.rcp.YRCDateTimeUtils;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCFormatUtils;
import com.pelmevel.yfc.rcp.YRCLinkBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;
import com.pelmevel.yfc.rcp.YRCXPathUtils;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import javax.xml.xpath.XPathConstants;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.program.Program;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Text;
import org.w3c.dom.Element;

/**
 * Class to display the Container details.
 * 
 */
public class YCDShipmentTrackingShipmentPanel extends Composite implements IYRCComposite {

	/**
	 * Companion behavior created in each constructor after the bindings are attached. It holds the
	 * models, toggles widget visibility and performs the link actions. The table label providers
	 * read it only when cells are rendered, so it is not needed while bindings are built.
	 */
	private YCDShipmentTrackingShipmentPanelBehavior myBehavior;
	/**
	 * Tracking number of the shown container, copied in showDtlsforCaontainers. An empty value
	 * leaves the tracking text and link untouched.
	 */
	private String sTrack ="";
	/**
	 * Shipment of the shown container. It stays empty for non-container statuses, and
	 * openShipmentDetails does nothing while it is empty.
	 */
	protected String ShipmentKey ="";
	/**
	 * Container element last shown by showDtlsforCaontainers, handed to the reship input builder
	 * when the reship link is clicked.
	 */
	private Element containerElement;
	/**
	 * Order XML from the editor input. It is set as the inputElem model and used as the base input
	 * when a reship editor is opened; the reship link also writes ReshipContainer="Y" onto it.
	 */
	private Element inEle;
	/**
	 * Reship element returned by the shipment details dialog; when it is not void an order editor
	 * opens in reship mode.
	 */
	protected Element reshipElem;

	/**
	 * Identifier returned by getFormId and passed to the behavior when it is created.
	 */
	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.shipmentTracking.screens.YCDShipmentTrackingShipmentPanel";

	/**
	 * Widget fields, all created by initialize and its create methods before any other method
	 * touches them.
	 */
	private Composite pnlRoot = null;
	private Composite pnlImgParent = null;
	private Composite composite1 = null;
	private Composite composite2 = null;
	private Composite composite3 = null;
	private Composite composite5 = null;
	private Composite pnltblParent = null;
	private Composite pnlforQtyandDates = null;
	private Composite parentpnl = null;
	private Composite pnlLinkParent = null;
	private Label lblContainerNo = null;
	private Label lblShipmentDate = null;
	private Label lblScac = null;
	private Label lblTrackingNo = null;
	private Label label4 = null;
	private Label lblEstiamtedDelDate = null;
	private Label lblImg = null;
	private Label lblEstimatedShpDtl = null;
	private Link lnkReship = null;
	private Link lnkShipment = null;
	private Table tblContainerItems = null;
	private Text txtContainerNo = null;
	private Text txtShipmentDatetext1 = null;
	private Text txtscac = null;
	private Text txtTrackingNo = null;
	private Text text4 = null;
	private Text txtqty = null;
	private Text txtEstimatedShpDate = null;
	private Text txtEstimatedDelDate = null;
	private Text txtGeneralMessage = null;
	private Link lnkTrackingno = null;
	/**
	 * CarrierServiceList used to turn the shipment's CarrierServiceCode into its description.
	 */
	private Element carrierListElem;
	private String currency;
    /**
     * Unit of measure data used by the quantity column and passed to the shipment details dialog.
     */
    private Element uomElem;
    private Label lblShipToInfo;
    private Text txtDeliveryMethod;
    private Label lblDeliveryMethod;
    /**
     * Order key passed to the shipment details dialog.
     */
    private String orderHeaderKey = null;
    /**
     * Display rule for units of measure. The value "H" blanks the UOM text in every quantity
     * message built here.
     */
    private String sHideUOMRule = YCDApplicationContext.getInstance().getUnitOfMeasureDisplayRule();
	/**
	 * Tracking URL, set only by the constructor that takes salesOrderDtlsElem. When it is not void
	 * the tracking number is shown as a link that opens it.
	 */
	private String url;
	private Link linkContainerActivities = null;
	/**
	 * True when the order's DocumentType equals the configured return order type. Reship is then
	 * never offered.
	 */
	boolean isReturnOrder = false;
    
    
	/**
	 * Lays out the panel for a status element e, which may be an Assignment, a Container or an
	 * OrderStatus node, with status choosing the layout. It does not set url or call
	 * paintContainerActivities, so the tracking number always shows as plain text.
	 */
	public YCDShipmentTrackingShipmentPanel(Composite parent, int style, Object inputobject, Element e, String status, String deliveryMethod, Element trackinNoUrlUeElem,
			Element carrierListElem, Element uomElem, String inventoryUOM, Element commonCodeListElemForDeliveryMethod, String personInfoShipTokey) {
		super(parent, style);
        this.uomElem = uomElem;
		this.carrierListElem = carrierListElem;
		
		// inputobject must be a YRCEditorInput, or this cast throws ClassCastException.
		YRCEditorInput input = (YRCEditorInput)inputobject;
		inEle = input.getXml();
		currency = input.getAttributeValue("/Order/PriceInfo/@Currency");
		String docType = input.getAttributeValue("/Order/@DocumentType");
		// equals is called on the configured type, so a missing DocumentType simply gives false.
		isReturnOrder = YCDApplicationContext.getInstance().getReturnOrderDocumentType().equals(docType);
		// initialize must run before setBindingForComponents and adjust, because it creates every
		// widget they touch; calling them earlier would dereference null fields.
		initialize();
		orderHeaderKey=input.getAttributeValue("/Order/@OrderHeaderKey");
		
		setBindingForComponents(uomElem);
		
		// The behavior is built after the widgets carry their names and binding definitions.
		myBehavior = new YCDShipmentTrackingShipmentPanelBehavior(this, FORM_ID, e);
		
		// adjust runs before the reship check so that the link visibility it sets is already in
		// place.
		adjust(e, status, deliveryMethod, inventoryUOM, commonCodeListElemForDeliveryMethod, personInfoShipTokey);	
		myBehavior.validateReshipforSingleOrder(e);
	}
	
	
	/**
	 * Same sequence as the other constructor, but it also takes the tracking URL from the
	 * container and can show the container activities link. containerElem must not be null,
	 * because getAttribute is called on it first.
	 */
	public YCDShipmentTrackingShipmentPanel(Composite parent, int style, Object inputobject, Element containerElem, String status, String deliveryMethod, Element trackinNoUrlUeElem,
			Element carrierListElem, Element uomElem, String inventoryUOM, Element commonCodeListElemForDeliveryMethod, String personInfoShipTokey, Element salesOrderDtlsElem) {
		super(parent, style);
        this.uomElem = uomElem;
		this.carrierListElem = carrierListElem;
		
		YRCEditorInput input = (YRCEditorInput)inputobject;
		// url is read before initialize, so it is already known when showDtlsforCaontainers
		// decides between the link and the plain tracking text.
		url = containerElem.getAttribute("URL");
		inEle = input.getXml();
		currency = input.getAttributeValue("/Order/PriceInfo/@Currency");
		String docType = input.getAttributeValue("/Order/@DocumentType");
		isReturnOrder = YCDApplicationContext.getInstance().getReturnOrderDocumentType().equals(docType);
		initialize();
		orderHeaderKey=input.getAttributeValue("/Order/@OrderHeaderKey");
		
		setBindingForComponents(uomElem);
		
		myBehavior = new YCDShipmentTrackingShipmentPanelBehavior(this, FORM_ID, containerElem);
		
		adjust(containerElem, status, deliveryMethod, inventoryUOM, commonCodeListElemForDeliveryMethod, personInfoShipTokey);	
		myBehavior.validateReshipforSingleOrder(containerElem);
		// Runs last because it needs myBehavior, which exists only after the line above that
		// creates it.
		paintContainerActivities(containerElem);
	}
	
	/**
	 * Shows the container activities link when the container has at least one
	 * ContainerActivity under ContainerActivities.
	 * @param containerElem
	 */
	private void paintContainerActivities(Element containerElem) {
		// The link stays hidden when the container has no ContainerActivities child or when there
		// are zero activities.
		Element activitiesElem = YRCXmlUtils.getChildElement(containerElem, "ContainerActivities");
		// getElementsByTagName counts ContainerActivity elements at any depth below
		// ContainerActivities, not only direct children.
		int noOfRecords = activitiesElem == null ? 0 : activitiesElem.getElementsByTagName("ContainerActivity").getLength();
		if(noOfRecords>0)
		{
		myBehavior.hideOrShowControl(linkContainerActivities , true);
		// The container is stored on the link so that its mouse and key handlers can pass it to
		// openContainerActivities later.
		linkContainerActivities.setData("Container", containerElem);
		}
	}


	/**
	 * Sets link visibility from permissions and the delivery method, registers the order and
	 * status models with the behavior, then hands off to the status-specific adjustScreen.
	 */
	private void adjust(Element e, String s1, String deliveryMethod, String inventoryUOM, Element commonCodeListElemForDeliveryMethod, String personInfoShipTokey) {
    	
    	// Reship Container is not offered for a Return Order
		if( (YRCPlatformUI.hasPermission("ycdRCP0001") || YRCPlatformUI.hasPermission("SOPSOM0412")
			) && !isReturnOrder)
		{
			// Either permission is enough to show the reship link.
			myBehavior.hideOrShowControl(lnkReship , true);
		}
    
    	// Either permission is enough to show the View Shipment link.
    	if(YRCPlatformUI.hasPermission("ycdRCP0090") || YRCPlatformUI.hasPermission("SOPSOM0040"))
		{
			myBehavior.hideOrShowControl(lnkShipment , true);
		}
    	Element shipmentElem = null;
    	String currentDeliveryMethod = deliveryMethod;
    	// For a Container, the Shipment child's DeliveryMethod replaces the order-level value. The
    	// Shipment child must exist, or the next lines throw NullPointerException.
    	if(null!= e){
    	    if(e.getNodeName().equals("Container"))
    	    {
    	        shipmentElem= YRCXmlUtils.getChildElement(e, "Shipment");
    	        currentDeliveryMethod = shipmentElem.getAttribute("DeliveryMethod");
    	    }
    	}
        // A pickup hides both links and the expected delivery row, even when the permission checks
        // above showed them. setVisible alone keeps the links' layout space, while hideWidget also
        // excludes label4 and text4.
        if(YRCPlatformUI.equals(currentDeliveryMethod, "PICK")){
            lnkReship.setVisible(false);
            lnkShipment.setVisible(false);
            hideWidget(label4);
            hideWidget(text4);
        }
		if(!YRCPlatformUI.isVoid(inEle))
		{
			// Registered under inputElem only when the order XML is not void.
			myBehavior.setmodel("inputElem", inEle);
		}
		
		if(!YRCPlatformUI.isVoid(e))
		{
			// Node names are compared ignoring case, and each maps to its own model name. Any
			// other node name sets no model, so the item table, bound to Container, stays empty.
			if(e.getNodeName().equalsIgnoreCase("assignment"))
			{
				myBehavior.setmodel("getPossibleSchedules", e);
			}
			else if(e.getNodeName().equalsIgnoreCase("container"))
			{
				myBehavior.setmodel("Container", e);
			}
			else if(e.getNodeName().equalsIgnoreCase("orderstatus"))
			{
				myBehavior.setmodel("OrderStatus", e);
			}
		}
	
		  
		  // The original deliveryMethod parameter is passed on, not the Shipment's value;
		  // showDtlsforCaontainers compares the two.
		  adjustScreen(e, s1, deliveryMethod, inventoryUOM, commonCodeListElemForDeliveryMethod, personInfoShipTokey);
	}

	/**
	 * Fills the quantity and dates panel. The quantity text is built from String.valueOf(qty): for
	 * qty 5 it formats "5.0" through the LineTotal format and places it next to the UOM. An empty
	 * exShpDate switches to the units-not-available text.
	 */
	private void adjustScreen(String exDelDate, String exShpDate, double qty, String deliveryMethod, String inventoryUOM)
	{
		// Blanking the UOM here also selects the _NoUom label variants further down.
		if(YRCPlatformUI.equals("H", sHideUOMRule)) {	//if Hide Unit of Measure Rule is enabled
			inventoryUOM = "";
		}
		
		// The panel starts with a heightHint of 0, so it stays collapsed until showWidget resets
		// the hints to SWT.DEFAULT.
		showWidget(pnlforQtyandDates);
		
		
		// Show Summary Totals
		String qtyString = YRCPlatformUI.getFormattedString("Quantity_UOM_Display", new String[]{YRCFormatUtils.getFormattedValue("LineTotal", String.valueOf(qty)), inventoryUOM});
	
        txtqty.setText(" : " + qtyString  );
		
		// Container details are never shown alongside the schedule summary.
		hideWidget(parentpnl);
		
		if (!YRCPlatformUI.isVoid(exShpDate))
		{
			txtEstimatedShpDate.setText(exShpDate);
			// Pickups have no delivery date, so the delivery row is excluded and the label
			// switches to the pick wording, with or without a UOM.
			if(YRCPlatformUI.equals(deliveryMethod, "PICK")) {
				if(YRCPlatformUI.isVoid(inventoryUOM)) {
					lblEstimatedShpDtl.setText(YRCPlatformUI.getString("EstimatedPickDtl_NoUom"));
				} else {
					lblEstimatedShpDtl.setText(YRCPlatformUI.getString("EstimatedPickDtl"));
				}
				hideWidget(lblEstiamtedDelDate);
				hideWidget(txtEstimatedDelDate);
			} else {
				// When a UOM is present for a shipped line, the label keeps the EstimatedShpDtl
				// text it was given at creation.
				if(YRCPlatformUI.isVoid(inventoryUOM)) {
					lblEstimatedShpDtl.setText(YRCPlatformUI.getString("EstimatedShpDtl_NoUom"));
				}
				showWidget(txtEstimatedDelDate);
				txtEstimatedDelDate.setText(exDelDate);
			}
		}else
		{	
			lblEstimatedShpDtl.setText(YRCPlatformUI.getString("UNITS_NOT_AVAILABLE_NoUom"));
			hideWidget(lblEstiamtedDelDate);
			hideWidget(txtEstimatedDelDate);
		}
	}
	/**
	 * Tags each widget with a "name" entry and attaches table and link binding definitions. It
	 * must run after initialize, because every field used here is created there.
	 */
	private void setBindingForComponents(Element uomElem) {
		
		txtContainerNo.setData("name", "txtContainerNo");
		txtShipmentDatetext1.setData("name", "txtShipmentDatetext1");
		txtscac.setData("name", "txtscac");
		txtTrackingNo.setData("name", "txtTrackingNo");
		text4.setData("name", "text4");
		txtqty.setData("name", "txtqty");
		txtEstimatedShpDate.setData("name", "txtEstimatedShpDate");
		txtEstimatedDelDate.setData("name", "txtEstimatedDelDate");
		txtGeneralMessage.setData("name", "txtGeneralMessage");

		pnlRoot.setData("name", "pnlRoot");
		composite1.setData("name", "composite1");
		composite2.setData("name", "composite2");
		composite3.setData("name", "composite3");
		composite5.setData("name", "composite5");
		pnlImgParent.setData("name", "pnlImgParent");
		pnltblParent.setData("name", "pnltblParent");
		pnlforQtyandDates.setData("name", "pnlforQtyandDates");
		parentpnl.setData("name", "parentpnl");
		pnlLinkParent.setData("name", "pnlLinkParent");
		lblContainerNo.setData("name", "lblContainerNo");
		lblShipmentDate.setData("name", "lblShipmentDate");
		lblScac.setData("name", "lblScac");
		lblTrackingNo.setData("name", "lblTrackingNo");
		label4.setData("name", "label4");
		lblEstiamtedDelDate.setData("name", "lblEstiamtedDelDate");
		lblImg.setData("name", "lblImg");
		lblEstimatedShpDtl.setData("name", "lblEstimatedShpDtl");
		lnkReship.setData("name", "lnkReship");
		lnkShipment.setData("name", "lnkShipment");
		lnkTrackingno.setData("name", "lnkTrackingno");

		// Describes how the item table is filled from the model XML; it is attached to the table
		// under YRCTableBindingDefination at the end of this method.
		YRCTableBindingData tableBindingData = new YRCTableBindingData();

		// Three bindings, in the same order as the three TableColumns created in createTable.
		YRCTblClmBindingData[] clmBindingData = new YRCTblClmBindingData[3];

		clmBindingData[0] = new YRCTblClmBindingData();
		clmBindingData[0].setAttributeBinding("ItemID");
		clmBindingData[0].setColumnBinding("Item");

		clmBindingData[0].setName("tableColumn");
		clmBindingData[0].setSortReqd(true);
		 // The Item column's text comes from the behavior rather than straight from the ItemID
		 // attribute.
		 clmBindingData[0].setLabelProvider(new IYRCTableColumnTextProvider() {
             public String getColumnText(Element element) {
                 return myBehavior.setTblClmActionValue(element);
             }
     });

		clmBindingData[1] = new YRCTblClmBindingData();
		clmBindingData[1].setAttributeBinding("Quantity");
		clmBindingData[1].setColumnBinding("Quantity");
		clmBindingData[1].setName("tableColumn1");
		clmBindingData[1].setSortReqd(true);
		
		// The Quantity column shows the row quantity together with its unit of measure, resolved
		// through uomElem.
		clmBindingData[1].setLabelProvider(new IYRCTableColumnTextProvider() {
            public String getColumnText(Element element) {
                return YCDUnitOfMeasureUtils.getQuantityUom(element, uomElem);
            }
    });
		

		clmBindingData[2] = new YRCTblClmBindingData();
		// The path is relative to each ContainerDetail row; the text is formatted by the behavior
		// using the order currency.
		clmBindingData[2].setAttributeBinding("OrderLine/LinePriceInfo/@UnitPrice");
		clmBindingData[2].setColumnBinding("Unit_Price");
		clmBindingData[2].setName("tableColumn2");
		clmBindingData[2].setSortReqd(true);
		 clmBindingData[2].setLabelProvider(new IYRCTableColumnTextProvider() {
            public String getColumnText(Element element) {
                return myBehavior.getUnitPrice(element, currency);
            }
    });


        // Gives a tooltip only for the unit price column. If a row's ItemID differs from its order
        // line's item, for example row B under line item A, the tooltip names A through the
        // KitParent text. A null return shows no tooltip.
        IYRCTableTooltipTextProvider tblToolTip = new IYRCTableTooltipTextProvider() {
            public String getText(Element element, String property) {
            	if(YRCPlatformUI.equals(property, "OrderLine/LinePriceInfo/@UnitPrice")){        		            		
            		Element elem = element;
            		String parentKitItem = YRCXmlUtils.getAttributeValue(elem, "/ContainerDetail/OrderLine/Item/@ItemID");
            		String componentItem = elem.getAttribute("ItemID");
            		if(!YRCPlatformUI.equals(componentItem, parentKitItem)){
            			return YRCPlatformUI.getFormattedString("KitParent", new String[] {parentKitItem});
            		}
          		}
            	return null;
            }
           
        };
        tableBindingData.setTooltipTextProvider(tblToolTip);
		tableBindingData.setSortRequired(true);
		tableBindingData.setDefaultSort(false);

		// Rows come from ContainerDetail elements of the model named Container, which adjust sets
		// only for Container nodes.
		tableBindingData.setSourceBinding("Container:Container/ContainerDetails/ContainerDetail");
		tableBindingData.setName("tblItems");

		tableBindingData.setTblClmBindings(clmBindingData);

		tblContainerItems.setData("YRCTableBindingDefination", tableBindingData);
		
		// Binding name for the container activities link, attached under YRCLinkBindingDefination.
		YRCLinkBindingData LnkBndData = new YRCLinkBindingData();
		LnkBndData.setName("linkContainerActivities");
		linkContainerActivities.setData("YRCLinkBindingDefination", LnkBndData);
		
	}
	
	/**
	 * Chooses the layout from the status string s. SchedRel and BelowScheduled fill the quantity
	 * and dates panel; BackOrdered, BelowScheduleNoInventory and ShipIndependentBundleParent show
	 * only a message; Containerized shows the container details. Any other status leaves the
	 * layout as initialize built it.
	 */
	private void adjustScreen(Element e, String s, String deliveryMethod, String inventoryUOM, Element commonCodeListElemForDeliveryMethod, String personInfoShipTokey) {
		
	    if (YRCPlatformUI.equals(s,"SchedRel"))
		{
	        // The expected dates come from the Details child, while the quantity is read from e
	        // itself.
	        Element eTemp1 = YRCXmlUtils.getChildElement(e, "Details");
			String exDelDate = YRCDateTimeUtils.getFormattedDate(YRCXmlUtils.getDateTimeAttribute(eTemp1, "ExpectedDeliveryDate", false),true);
			String exShpDate = YRCDateTimeUtils.getFormattedDate(YRCXmlUtils.getDateTimeAttribute(eTemp1, "ExpectedShipmentDate", false),true);
			double dQty = YRCXmlUtils.getDoubleAttribute(e, "TotalQtyOnExpectedDate");
	        
			adjustScreen(exDelDate, exShpDate, dQty, deliveryMethod, inventoryUOM);
			
		}
		else if (YRCPlatformUI.equals(s, "BackOrdered"))
		{
		    if(YRCPlatformUI.equals("H", sHideUOMRule)) {	//if Hide Unit of Measure Rule is enabled
	            inventoryUOM = "";
	        }
			// For example, StatusQty "3" with UOM "EACH" fills the two placeholders of the
			// message. Under the "H" rule the UOM slot is empty.
			String statusQuantity = YRCXmlUtils.getAttribute(e,"StatusQty");
			txtGeneralMessage.setText(YRCPlatformUI.getFormattedString("ITEM_BACKORDERED", new String[] {statusQuantity, inventoryUOM}));
			
			showWidget(txtGeneralMessage);
			hideWidget(parentpnl);
			hideWidget(pnlforQtyandDates);
		}
		else if (YRCPlatformUI.equals(s, "BelowScheduleNoInventory"))
		{
            if(YRCPlatformUI.equals("H", sHideUOMRule)) {	//if Hide Unit of Measure Rule is enabled
                inventoryUOM = "";
            }
        
			String statusQuantity = YRCXmlUtils.getAttribute(e,"StatusQty");	
			txtGeneralMessage.setText(YRCPlatformUI.getFormattedString("Inventory_Not_Available", new String[] {statusQuantity, inventoryUOM}));
			showWidget(txtGeneralMessage);
			hideWidget(parentpnl);
			hideWidget(pnlforQtyandDates);
		}
		else if (YRCPlatformUI.equals(s, "ShipIndependentBundleParent"))
		{
		    // No quantity is involved for a bundle parent, so only the fixed message is shown.
		    txtGeneralMessage.setText(YRCPlatformUI.getString("SHIP_INDEPENDENT_BUNDLE_PARENT"));
		    showWidget(txtGeneralMessage);
		    hideWidget(parentpnl);
		    hideWidget(pnlforQtyandDates);
		}
		else if (YRCPlatformUI.equals(s, "BelowScheduled"))
		{
		    Element eAssignment = e;
			
			// Without an assignment there is nothing to schedule, so only the no-information
			// message is shown.
			if(YRCPlatformUI.isVoid(eAssignment) )
			{
			    txtGeneralMessage.setText(YRCPlatformUI.getString("ITEM_QTY_NO_INFO"));
				showWidget(txtGeneralMessage);
				hideWidget(parentpnl);
				hideWidget(pnlforQtyandDates);
			}
			else 
			{
				double dQty = YRCXmlUtils.getDoubleAttribute(eAssignment, "TotalQtyOnAvailableDate");
				String s2 = eAssignment.getAttribute("ShipDate");
				
				// With a ShipDate, both dates come from the helpers below. Without one, the empty
				// strings make adjustScreen show the units-not-available text with the quantity
				// alone.
				if(!YRCPlatformUI.isVoid(s2))
				{
				    String ShpDate = getShipDate(eAssignment);
					String DelDate = getDelDate(eAssignment);
					adjustScreen(DelDate, ShpDate, dQty, deliveryMethod, inventoryUOM);
				}else
				{
					adjustScreen("", "", dQty, deliveryMethod, inventoryUOM);
				}
			}
		}
		else if (YRCPlatformUI.equals(s, "Containerized"))
		{		
			// The quantity and dates panel is hidden after the container details are drawn, since
			// containers show their own dates.
			showDtlsforCaontainers(e, s, deliveryMethod, inventoryUOM, commonCodeListElemForDeliveryMethod, personInfoShipTokey);
			hideWidget(pnlforQtyandDates);
		}
	}

	/**
	 * Returns the expected-on date of the nearest ancestor OrderLine when there is one, which is
	 * the same value getShipDate returns. Otherwise it formats the assignment's own DeliveryDate.
	 */
	private String getDelDate(Element eAssignment) {
		Element orderLine = (Element) YRCXPathUtils.evaluate(eAssignment, "ancestor::OrderLine", XPathConstants.NODE);
		String toReturn = null;
		if (!YRCPlatformUI.isVoid(orderLine))
		{
			toReturn = YCDOrderSummaryUtils.getExpectedOnDate(orderLine);
		}
		else {
			toReturn = YRCDateTimeUtils.getFormattedDate(YRCXmlUtils.getDateTimeAttribute(eAssignment, "DeliveryDate", false), true);
		}
		return toReturn;
	}

	/**
	 * Prefers the ancestor OrderLine's expected-on date; without an ancestor it formats the
	 * assignment's ShipDate.
	 */
	private String getShipDate(Element eAssignment) {
		Element orderLine = (Element) YRCXPathUtils.evaluate(eAssignment, "ancestor::OrderLine", XPathConstants.NODE);
		String toReturn = null;
		if (!YRCPlatformUI.isVoid(orderLine))
		{
			toReturn = YCDOrderSummaryUtils.getExpectedOnDate(orderLine);
		}
		else {
			toReturn = YRCDateTimeUtils.getFormattedDate(YRCXmlUtils.getDateTimeAttribute(eAssignment, "ShipDate", false), true);
		}
		return toReturn;
	}

	
	/**
	 * Fills the container details rows from the Container element and its Shipment child. It also
	 * records containerElement, ShipmentKey and sTrack for the link handlers.
	 */
	private void showDtlsforCaontainers(Element e2, String s, String deliveryMethod, String inventoryUOM, Element commonCodeListElemForDeliveryMethod, String personInfoShipTokey) {
		// The Shipment child is required; every later lookup reads from it.
		Element shipmentElem = YRCXmlUtils.getChildElement(e2, "Shipment");
		String currentDeliveryMethod = shipmentElem.getAttribute("DeliveryMethod");
        // The delivery method row appears only when the shipment's method differs from the
        // order-level one. Its text is the CodeLongDescription of the CommonCode whose CodeValue
        // matches.
        if(!currentDeliveryMethod.equals(deliveryMethod)){
			String s2 = "/CommonCodeList/CommonCode[@CodeValue=\"" + currentDeliveryMethod + "\"]/@CodeLongDescription";
		    String s1 = (String) YRCXPathUtils.evaluate(commonCodeListElemForDeliveryMethod, s2, XPathConstants.STRING);
		    txtDeliveryMethod.setText(YRCPlatformUI.getDBString(s1));
			myBehavior.hideOrShowControl(lblDeliveryMethod, true);
        }
		lblContainerNo.setText(YRCPlatformUI.getString("Container_No"));
		lblTrackingNo.setText(YRCPlatformUI.getString("Tracking_#"));
		// For a pickup, label4 is blank and the carrier label reads From instead of Via; label4's
		// blank text is tested again at the end of this method.
		label4.setText(YRCPlatformUI.equals(currentDeliveryMethod, "PICK")?"":YRCPlatformUI.getString("Estimated_Delivery_Date"));
		lblScac.setText(YRCPlatformUI.equals(currentDeliveryMethod, "PICK")?YRCPlatformUI.getString("From"):YRCPlatformUI.getString("Via"));
		// The ship-to notice starts with a height hint of 0, which keeps it collapsed; a hint of
		// SWT.DEFAULT lets it take its natural height when the shipment goes to an address other
		// than the given ship-to key, except for pickups.
		if( !YRCPlatformUI.equals(shipmentElem.getAttribute("ToAddressKey"), personInfoShipTokey) && !YRCPlatformUI.equals(currentDeliveryMethod, "PICK") )
        {
            // Changes the hint in place on the label's GridData, which was set to 0 in
            // createRootPanel.
            GridData gd = (GridData) lblShipToInfo.getLayoutData();
            gd.heightHint = SWT.DEFAULT;
        }
		containerElement = e2;
		String sShpDate = "";

		String sShipmentStatus = shipmentElem.getAttribute("Status");
		// Status must begin with four characters that parse as a number, or substring or
		// parseDouble throws. For example, "1100.200" becomes 1100, which is below 1400 and takes
		// the expected-date branch, while "3700.01" becomes 3700 and takes the shipped branch.
		sShipmentStatus = sShipmentStatus.substring(0, 4);
		double ShipmentStatusDouble = Double.parseDouble(sShipmentStatus);
		if (ShipmentStatusDouble<1400)
		{
			sShpDate = YRCDateTimeUtils.getFormattedDate(YRCXmlUtils.getDateTimeAttribute(shipmentElem, "ExpectedShipmentDate", true),true);
		lblShipmentDate.setText(YRCPlatformUI.equals(currentDeliveryMethod, "PICK")?YRCPlatformUI.getString("EstimatedToPickedupOn"):YRCPlatformUI.getString("EstimatedToShipOn"));
		// Below the threshold, composite1, which holds the reship link, is hidden.
		myBehavior.hideOrShowControl(composite1 , false);
		}
		else
		{
			sShpDate = YRCDateTimeUtils.getFormattedDate(YRCXmlUtils.getDateTimeAttribute(shipmentElem, "ActualShipmentDate", false),true);
			lblShipmentDate.setText(YRCPlatformUI.equals(currentDeliveryMethod, "PICK")?YRCPlatformUI.getString("Pickedup_on"):YRCPlatformUI.getString("Shipped_on"));
			// The tick image and, with permission and not for a return order, the reship link mark
			// a container as shipped or picked up.
			showWidget(lblImg);
	        boolean reship = (YRCPlatformUI.hasPermission("ycdRCP0001") || 
				YRCPlatformUI.hasPermission("SOPSOM0412"));
	        			
    		// Hide Reship if for a Return Order
    		if(reship && !isReturnOrder)
    		    showWidget(lnkReship);
		}
		txtShipmentDatetext1.setText(sShpDate);
		
		if(e2!=null){
	    	ShipmentKey = e2.getAttribute("ShipmentKey");
	    	sTrack = e2.getAttribute("TrackingNo");
	    	// composite3 starts with a heightHint of 0; showing it makes room for the View
	    	// Shipment link.
	    	showWidget(composite3);
		}
	    if(e2!=null)
	    {
	    txtContainerNo.setText(e2.getAttribute("ContainerNo"));
	    }
	    // With a URL the number is shown as a clickable link using <a> markup, and the plain text
	    // is hidden. Without a URL the link is hidden. Either way txtTrackingNo ends up holding
	    // the number.
	    if(!sTrack.equals(""))
	    {
	    	if(!(YRCPlatformUI.isVoid(url)))
	    	{
	    		hideWidget(txtTrackingNo);
	    		lnkTrackingno.setText("<a>"+sTrack+"</a>");
	    	}else
	    	{
	    		hideWidget(lnkTrackingno);
	    		txtTrackingNo.setText(sTrack);
	    	}

	    	
	    	txtTrackingNo.setText(sTrack);
	    }
		String scac = shipmentElem.getAttribute("CarrierServiceCode");
		// An unknown carrier code matches no node, and an XPath STRING evaluation then yields an
		// empty string.
		scac = (String) YRCXPathUtils.evaluate(carrierListElem, "/CarrierServiceList/CarrierService[@CarrierServiceCode=\"" + scac + "\"]/@CarrierServiceDesc", XPathConstants.STRING);
		String node = YRCXmlUtils.getAttribute(shipmentElem, "ShipNode");
		// Pickups show the ship node instead of a carrier.
		txtscac.setText(YRCPlatformUI.equals(currentDeliveryMethod, "PICK")?node:scac);
		String dateString = YRCDateTimeUtils.getFormattedDate(YRCXmlUtils.getDateTimeAttribute(shipmentElem, "ExpectedDeliveryDate", false), true);
		text4.setText(YRCPlatformUI.equals(currentDeliveryMethod, "PICK")?"":dateString);
		// When label4 is blank, as for pickups, and a delivery method is shown, the empty pair is
		// moved after the delivery method text. The delivery label also gets a 50 pixel indent so
		// it takes the leading position in the row.
		if(YRCPlatformUI.isVoid(label4.getText()) && !YRCPlatformUI.isVoid(txtDeliveryMethod.getText())){
			((GridData)lblDeliveryMethod.getLayoutData()).horizontalIndent = 50;
			text4.moveBelow(txtDeliveryMethod);
			label4.moveBelow(txtDeliveryMethod);
		}
	}
	
	 /**
	  * Undoes hideWidget and also clears any 0 height or width hints given at creation. The
	  * control must carry GridData layout data or the cast fails. No layout pass is run here.
	  */
	 private void showWidget(Control ctrl) {
        GridData gridData = (GridData) ctrl.getLayoutData();
        gridData.exclude = false;
        ctrl.setVisible(true);
        gridData.heightHint = SWT.DEFAULT;
        gridData.widthHint = SWT.DEFAULT;
    }

    /**
     * Excluding the control makes GridLayout release its space; setVisible(false) alone would
     * leave a gap. Hints are left unchanged.
     */
    private void hideWidget(Control ctrl) {
        GridData gridData = (GridData) ctrl.getLayoutData();
        gridData.exclude = true;
        ctrl.setVisible(false);
    }

	/**
	 * This method initializes this
	 * 
	 */
	private void initialize() {
		// Zero margins and spacing make the root panel fill the whole composite.
		GridLayout gridLayout9 = new GridLayout();
		gridLayout9.horizontalSpacing = 0;
		gridLayout9.marginWidth = 0;
		gridLayout9.marginHeight = 0;
		gridLayout9.verticalSpacing = 0;
		createRootPanel();
		
		this.setLayout(gridLayout9);
		// Initial size only; the parent's layout may resize it.
		this.setSize(new Point(598, 294));

	}

	public String getFormId() {
		return FORM_ID;
	}

	/**
	 * Parent for the message, ship-to notice, quantity panel and details panel; it must be
	 * assigned before those children are created through it.
	 */
	public Composite getRootPanel() {
		return pnlRoot;
	}

	/**
	 * Creates the root panel's column of children, top to bottom: message text, ship-to notice,
	 * quantity and dates panel, and container details panel. The message and ship-to notice start
	 * with a 0 height hint and stay collapsed until shown.
	 */
	private void createRootPanel() {
	    GridData gridData110 = new GridData();
		gridData110.horizontalAlignment = GridData.FILL;
		gridData110.grabExcessHorizontalSpace = true;
		gridData110.grabExcessVerticalSpace = false;
		gridData110.heightHint = 0;
		gridData110.widthHint = 747;
		gridData110.verticalAlignment = GridData.CENTER;
		
		GridLayout gridLayout2 = new GridLayout();
		gridLayout2.verticalSpacing = 0;
		gridLayout2.numColumns = 1;
		gridLayout2.marginHeight = 2;

		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = true;
		gridData.verticalAlignment = GridData.FILL;
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setLayoutData(gridData);
		pnlRoot.setLayout(gridLayout2);
		YCDScreenPanelUtils.addPanelBorder(pnlRoot);
		
		// A read-only wrapping Text rather than a Label, tagged to be styled as a label; its 747
		// width hint bounds where the text wraps.
		txtGeneralMessage = new Text(getRootPanel(), SWT.WRAP);
		txtGeneralMessage.setEditable(false);
		txtGeneralMessage.setLayoutData(gridData110);
		txtGeneralMessage.setData("yrc:customType",
		"Label");
		GridData gridData02 = new GridData();
        gridData02.grabExcessHorizontalSpace = true;
        gridData02.horizontalAlignment = SWT.FILL;
        gridData02.heightHint = 0;
        // Collapsed by its 0 height hint until showDtlsforCaontainers finds a shipment going to an
        // address other than the ship-to key.
        lblShipToInfo = new Label(getRootPanel(), SWT.NONE);
        lblShipToInfo.setLayoutData(gridData02);
        lblShipToInfo.setText("ShipToAddressChanged");
        lblShipToInfo.setData("name", "lblShipToInfo");
        lblShipToInfo.setData("yrc:customType",
        "BoldText");
        createPnlforQtyandDates();
        
		createParentpnl();
		
	}
    
	/**
	 * This method initializes parentpnl	
	 *
	 */
	private void createParentpnl() {
		// Two-column grid. The image row and the link panel share the first line; the tracking
		// row, delivery row and item table each span both columns below, in creation order.
		GridLayout gridLayout6 = new GridLayout();
		gridLayout6.horizontalSpacing = 0;
		gridLayout6.marginWidth = 0;
		gridLayout6.marginHeight = 0;
		gridLayout6.numColumns = 2;
		gridLayout6.makeColumnsEqualWidth = false;
		gridLayout6.verticalSpacing = 0;

		GridData gridData26 = new GridData();
		gridData26.grabExcessHorizontalSpace = true;
		gridData26.horizontalAlignment = GridData.FILL;
		gridData26.verticalAlignment = GridData.FILL;
		gridData26.horizontalSpan = 1;
		gridData26.grabExcessVerticalSpace = true;
		parentpnl= new Composite(getRootPanel(), SWT.NONE);
		parentpnl.setLayoutData(gridData26);
		parentpnl.setLayout(gridLayout6);
		createComposite();
		
		createComposite7();
		createComposite2();
		createComposite5();
		createComposite4();
		
		
	}

	/**
	 * No panel holder is provided.
	 */
	public IYRCPanelHolder getPanelHolder() {
		return null;
	}
	/**
	 * This method initializes composite	
	 *
	 */
	private void createComposite() {
	    
	    // Lays out a seven-column row: tick image, container number label and text, shipment date
	    // label and text, carrier label and text.
	    GridData gridData18 = new GridData();
        gridData18.horizontalAlignment = GridData.FILL;
        gridData18.verticalAlignment = GridData.CENTER;
        
        GridData gridData17 = new GridData();
        gridData17.horizontalAlignment = GridData.FILL;
        gridData17.verticalAlignment = GridData.CENTER;
        
        GridData gridData16 = new GridData();
        gridData16.horizontalAlignment = GridData.CENTER;
        gridData16.grabExcessHorizontalSpace = false;
        gridData16.verticalAlignment = GridData.CENTER;
        
        GridData gridData8 = new GridData();
        gridData8.horizontalAlignment = GridData.FILL;
        gridData8.verticalAlignment = GridData.CENTER;
        
        GridData gridData7 = new GridData();
        gridData7.horizontalAlignment = GridData.FILL;
        gridData7.horizontalIndent = 15;
        gridData7.verticalAlignment = GridData.CENTER;
        
        GridData gridData6 = new GridData();
        gridData6.horizontalAlignment = GridData.FILL;
        gridData6.verticalAlignment = GridData.CENTER;
        
	    GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 7;
		
		GridData gridData1 = new GridData();
		gridData1.grabExcessHorizontalSpace = true;
		gridData1.horizontalAlignment = GridData.FILL;
		gridData1.verticalAlignment = GridData.BEGINNING;
		gridData1.grabExcessVerticalSpace = false;
		pnlImgParent = new Composite(parentpnl, SWT.NONE);
		
		pnlImgParent.setLayoutData(gridData1);
		pnlImgParent.setLayout(gridLayout);
		lblImg = new Label(pnlImgParent, SWT.NONE);
		lblImg.setText("");
		lblImg.setVisible(false);
		// Hidden until showDtlsforCaontainers finds a shipped or picked-up status.
		lblImg.setImage(YRCPlatformUI.getImage("Black_Tick"));
		
		lblContainerNo = new Label(pnlImgParent, SWT.NONE);
		lblContainerNo.setText("");
		lblContainerNo.setLayoutData(gridData6);
		txtContainerNo = new Text(pnlImgParent, SWT.NONE);
		txtContainerNo.setEditable(false);
		txtContainerNo.setLayoutData(gridData16);
		txtContainerNo.setData("yrc:customType",
		"BoldText");
		
		lblShipmentDate = new Label(pnlImgParent, SWT.NONE);
		lblShipmentDate.setText("");
		lblShipmentDate.setLayoutData(gridData7);
		
		txtShipmentDatetext1 = new Text(pnlImgParent, SWT.NONE);
		txtShipmentDatetext1.setEditable(false);
		txtShipmentDatetext1.setLayoutData(gridData17);
		txtShipmentDatetext1.setData("yrc:customType",
		"BoldText");
		
		lblScac = new Label(pnlImgParent, SWT.NONE);
		lblScac.setText("");
		lblScac.setLayoutData(gridData8);
		txtscac = new Text(pnlImgParent, SWT.NONE);
		txtscac.setEditable(false);
		txtscac.setLayoutData(gridData18);
		txtscac.setData("yrc:customType",
		"BoldText");
		
	}
	public String getHelpId() {
		return null;
	}
	/**
	 * This method initializes composite1	
	 *
	 */
	private void createComposite1() {
		// Holds the reship link inside pnlLinkParent; the behavior hides or shows the whole
		// composite.
		GridData gridData2 = new GridData();
		gridData2.horizontalAlignment = GridData.END;
		gridData2.grabExcessHorizontalSpace = true;
		gridData2.verticalAlignment = GridData.BEGINNING;
		gridData2.grabExcessVerticalSpace = false;
		GridLayout gridLayout7 = new GridLayout();
		gridLayout7.horizontalSpacing = 0;
		gridLayout7.marginWidth = 0;
		gridLayout7.marginHeight = 0;
		gridLayout7.verticalSpacing = 0;
		GridData gridData3 = new GridData();
		gridData3.horizontalAlignment = GridData.FILL;
		gridData3.grabExcessHorizontalSpace = true;
		gridData3.grabExcessVerticalSpace = false;
		gridData3.verticalAlignment = GridData.BEGINNING;
		composite1 = new Composite(pnlLinkParent, SWT.NONE);
		composite1.setLayout(gridLayout7);
		composite1.setLayoutData(gridData2);
		lnkReship = new Link(composite1, SWT.RIGHT);
		lnkReship.setVisible(false); //ycdRCP0001
		lnkReship.setText("Reship_Container");
		lnkReship.setLayoutData(gridData3);
		lnkReship.addSelectionListener(new org.eclipse.swt.events.SelectionAdapter() {
			public void widgetSelected(org.eclipse.swt.events.SelectionEvent e) {
			
				// Marks the order XML as a reship and opens the order editor with reship input
				// built from the current container, keyed by OrderHeaderKey. The attribute stays
				// on inEle after the editor opens.
				inEle.setAttribute("ReshipContainer", "Y");
				YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor", new YRCEditorInput(inEle, YCDReshipUtils.getInputXmlForReship(containerElement),
						new String[] { "OrderHeaderKey" }, "ReshipItem"));
			}
		});
	}
	/**
	 * This method initializes composite2	
	 *
	 */
	private void createComposite2() {
		// Four-column row: tracking label, plain tracking text, tracking link, and the container
		// activities link pushed to the right edge.
		GridData gridData27 = new GridData();
		gridData27.horizontalAlignment = GridData.END;
		gridData27.grabExcessHorizontalSpace = true;
		gridData27.verticalAlignment = GridData.CENTER;
		
		GridData gridData11 = new GridData();
		gridData11.horizontalAlignment = GridData.FILL;
		gridData11.verticalAlignment = GridData.CENTER;
		
		GridData gridData9 = new GridData();
		gridData9.horizontalAlignment = GridData.FILL;
		gridData9.horizontalIndent = 50;
		gridData9.verticalAlignment = GridData.CENTER;
	    
	    GridLayout gridLayout1 = new GridLayout();
		gridLayout1.numColumns = 4;
		
		GridData gridData5 = new GridData();
		gridData5.grabExcessHorizontalSpace = true;
		gridData5.horizontalAlignment = GridData.FILL;
		gridData5.verticalAlignment = GridData.FILL;
		gridData5.horizontalSpan = 2;
		gridData5.grabExcessVerticalSpace = false;
		composite2 = new Composite(parentpnl, SWT.NONE);
		
		composite2.setLayoutData(gridData5);
		composite2.setLayout(gridLayout1);
				
		lblTrackingNo = new Label(composite2, SWT.NONE);
		lblTrackingNo.setLayoutData(gridData9);
		
		txtTrackingNo = new Text(composite2, SWT.NONE);
		txtTrackingNo.setEditable(false);
		txtTrackingNo.setLayoutData(gridData11);
		txtTrackingNo.setData("yrc:customType",
		"BoldText");
		
        
		lnkTrackingno = new Link(composite2, SWT.NONE);
		lnkTrackingno.setText("");
		lnkTrackingno.addSelectionListener(new org.eclipse.swt.events.SelectionAdapter() {
			public void widgetSelected(org.eclipse.swt.events.SelectionEvent e) {
				// Opens url with the operating system's default handler for it.
				Program.launch(url);
				}
		});
		
		linkContainerActivities = new Link(composite2, SWT.NONE);
		linkContainerActivities.setVisible(false); 
		linkContainerActivities.setText("Container_Activities_Link");
		linkContainerActivities.setLayoutData(gridData27);
		linkContainerActivities.addSelectionListener(new org.eclipse.swt.events.SelectionAdapter() {
			public void widgetSelected(org.eclipse.swt.events.SelectionEvent e) {
			}
		});

		// The activities view opens on a left-button release while the link has focus, or on Enter
		// below. It reads the container stored by paintContainerActivities.
		linkContainerActivities.addMouseListener(new MouseAdapter() {
			public void mouseUp(MouseEvent e) {
				if (e.button == 1 && 
					linkContainerActivities.isFocusControl()) {
					myBehavior.openContainerActivities((Element)linkContainerActivities.getData("Container"));
				}
			}
		});
		
		linkContainerActivities.addKeyListener(new org.eclipse.swt.events.KeyAdapter() {
			public void keyPressed(org.eclipse.swt.events.KeyEvent e) {
				if (e.character == SWT.CR) {
					myBehavior.openContainerActivities((Element)linkContainerActivities.getData("Container"));
				}
			}
		});
		
		
	}
	/**
	 * This method initializes composite3	
	 *
	 */
	private void createComposite3() {
		// The 0 height hint keeps the View Shipment area collapsed until showDtlsforCaontainers
		// calls showWidget on composite3.
		GridData gridData4 = new GridData();
		gridData4.grabExcessHorizontalSpace = false;
		gridData4.verticalAlignment = GridData.BEGINNING;
		gridData4.heightHint = 0;
		gridData4.horizontalAlignment = GridData.END;
		GridLayout gridLayout8 = new GridLayout();
		gridLayout8.marginHeight = 0;
		gridLayout8.verticalSpacing = 0;
		gridLayout8.horizontalSpacing = 0;
		gridLayout8.marginWidth = 0;
		GridData gridData13 = new GridData();
		gridData13.horizontalAlignment = GridData.END;
		gridData13.grabExcessHorizontalSpace = true;
		gridData13.horizontalIndent = 5;
		gridData13.verticalAlignment = GridData.BEGINNING;
		composite3 = new Composite(pnlLinkParent, SWT.NONE);
		composite3.setLayout(gridLayout8);
		composite3.setLayoutData(gridData4);
		lnkShipment = new Link(composite3, SWT.RIGHT);
		lnkShipment.setVisible(false);
		lnkShipment.setText("View_Shipment");
		lnkShipment.setLayoutData(gridData13);
		lnkShipment.addSelectionListener(new org.eclipse.swt.events.SelectionAdapter() {
			public void widgetSelected(org.eclipse.swt.events.SelectionEvent e) {

			}
		});

		// Any mouse button release, or Enter below, opens the shipment details.
		lnkShipment.addMouseListener(new MouseAdapter() {
			public void mouseUp(MouseEvent e) {
				openShipmentDetails();
			}
		});
		
		lnkShipment.addKeyListener(new org.eclipse.swt.events.KeyAdapter() {
			public void keyPressed(org.eclipse.swt.events.KeyEvent e) {
				if (e.character == SWT.CR) {
					openShipmentDetails();
				}
			}
		});
	}
	/**
	 * This method initializes table
	 *
	 */
	private void createTable() {
	   
		// Creates the item table with fixed widths of 280, 60 and 80 for item, quantity and unit
		// price; the last two are right-aligned.
		GridData gridData14 = new GridData();
		gridData14.horizontalSpan = 2;
		gridData14.verticalAlignment = GridData.FILL;
		gridData14.grabExcessHorizontalSpace = false;
		gridData14.grabExcessVerticalSpace = true;
		gridData14.heightHint = 150;
		gridData14.horizontalIndent = 50;
		gridData14.horizontalAlignment = GridData.FILL;
		tblContainerItems = new Table(pnltblParent, SWT.FULL_SELECTION | SWT.V_SCROLL | SWT.BORDER);
		tblContainerItems.setHeaderVisible(true);
		tblContainerItems.setBackground(new org.eclipse.swt.graphics.Color(
				org.eclipse.swt.widgets.Display.getCurrent(), 255, 255, 255));
		tblContainerItems.setLayoutData(gridData14);
		tblContainerItems.setLinesVisible(true);
				
		TableColumn tableColumn = new TableColumn(tblContainerItems,SWT.NONE);
		tableColumn.setWidth(280);
		
		TableColumn tableColumn1 = new TableColumn(tblContainerItems,SWT.RIGHT);
		tableColumn1.setWidth(60);
		
		TableColumn tableColumn2 = new TableColumn(tblContainerItems,SWT.RIGHT);
		tableColumn2.setWidth(80);
	}
	/**
	 * This method initializes composite4	
	 *
	 */
	private void createComposite4() {
	    // Host for the item table, spanning both columns of parentpnl.
	    GridLayout gridLayout4 = new GridLayout();
	    gridLayout4.verticalSpacing = 0;
	    gridLayout4.marginHeight = 0;
	    GridData gridData15 = new GridData();
	    gridData15.grabExcessHorizontalSpace = true;
	    gridData15.horizontalAlignment = GridData.FILL;
	    gridData15.verticalAlignment = GridData.FILL;
	    gridData15.heightHint = 100;
	    gridData15.horizontalSpan = 2;
	    gridData15.grabExcessVerticalSpace = true;
	    pnltblParent = new Composite(parentpnl, SWT.NONE);
	    pnltblParent.setLayoutData(gridData15);
	    pnltblParent.setLayout(gridLayout4);
	    
	    createTable();
	}
	/**
	 * This method initializes composite5	
	 *
	 */
	private void createComposite5() {
	    // Nine-column row: expected delivery label and text, then the delivery method label
	    // spanning three columns and its text.
	    GridLayout gridLayout3 = new GridLayout();
		gridLayout3.numColumns = 9;
		
		GridData gridData12 = new GridData();
		gridData12.horizontalAlignment = GridData.FILL;
		gridData12.verticalAlignment = GridData.CENTER;
		
		GridData gridData10 = new GridData();
		gridData10.horizontalAlignment = GridData.FILL;
		gridData10.horizontalIndent = 50;
		gridData10.verticalAlignment = GridData.CENTER;
	    
		GridData gridData19 = new GridData();
		gridData19.grabExcessHorizontalSpace = true;
		gridData19.verticalAlignment = GridData.FILL;
		gridData19.horizontalSpan = 2;
		gridData19.horizontalAlignment = GridData.FILL;
		composite5 = new Composite(parentpnl, SWT.NONE);
		composite5.setLayoutData(gridData19);
		composite5.setLayout(gridLayout3);
		label4 = new Label(composite5, SWT.NONE);
		label4.setText("");
		label4.setLayoutData(gridData10);
		text4 = new Text(composite5, SWT.NONE);
		text4.setEditable(false);
		text4.setLayoutData(gridData12);
		text4.setData("yrc:customType",
		"BoldText");
		
		
		GridData gridData0 = new GridData();
        gridData0.horizontalAlignment = GridData.BEGINNING;
        gridData0.verticalAlignment = GridData.FILL;
        gridData0.horizontalSpan = 3;
        gridData0.heightHint = SWT.DEFAULT;
        gridData0.widthHint = SWT.DEFAULT;
        
        GridData gridData01 = new GridData();
        gridData01.horizontalAlignment = GridData.BEGINNING;
        gridData01.verticalAlignment = GridData.FILL;
        gridData01.horizontalSpan = SWT.DEFAULT;
        gridData01.heightHint = SWT.DEFAULT;
        lblDeliveryMethod = new Label(composite5, SWT.NONE);
        lblDeliveryMethod.setText("Delivery_Method");
        lblDeliveryMethod.setLayoutData(gridData0);
        lblDeliveryMethod.setData("name", "lblDeliveryMethod");
        // Stays hidden until the shipment's delivery method differs from the order's.
        lblDeliveryMethod.setVisible(false);
        txtDeliveryMethod = new Text(composite5, SWT.NONE);
        txtDeliveryMethod.setEditable(false);
        txtDeliveryMethod.setLayoutData(gridData01);
        txtDeliveryMethod.setData("name", "txtDeliveryMethod");
        txtDeliveryMethod.setData("yrc:customType",
        "BoldText");
	}
	/**
	 * This method initializes pnlforQtyandDates	
	 *
	 */
	private void createPnlforQtyandDates() {
	    // Five-column panel for the estimated ship label and date, the delivery label and date,
	    // and the quantity. The 0 height hint keeps it collapsed until adjustScreen shows it.
	    GridData gridData25 = new GridData();
		gridData25.horizontalAlignment = GridData.FILL_HORIZONTAL;
		gridData25.verticalAlignment = GridData.FILL;
		gridData25.grabExcessHorizontalSpace = true;
		
		GridData gridData24 = new GridData();
		gridData24.horizontalAlignment = GridData.FILL_HORIZONTAL;
		gridData24.verticalAlignment = GridData.FILL_VERTICAL;
		gridData24.grabExcessHorizontalSpace = true;
		gridData24.grabExcessVerticalSpace = true;
		GridData gridData23 = new GridData();
		gridData23.horizontalAlignment = GridData.FILL_HORIZONTAL;
		gridData23.verticalAlignment = GridData.FILL;
		gridData23.grabExcessHorizontalSpace = true;
		GridData gridData22 = new GridData();
		gridData22.horizontalAlignment = GridData.FILL_HORIZONTAL;
		gridData22.grabExcessHorizontalSpace = true;
		gridData22.grabExcessVerticalSpace = true;
		gridData22.verticalAlignment = GridData.FILL;
    	GridData gridData21 = new GridData();
		gridData21.horizontalAlignment = GridData.FILL_HORIZONTAL;
		gridData21.verticalAlignment = GridData.FILL;
		gridData21.grabExcessHorizontalSpace = true;
		gridData21.grabExcessVerticalSpace = true;
		GridLayout gridLayout5 = new GridLayout();
		gridLayout5.numColumns = 5;
		GridData gridData20 = new GridData();
		gridData20.grabExcessHorizontalSpace = true;
		gridData20.verticalAlignment = GridData.FILL;
		gridData20.heightHint = 0;
		gridData20.horizontalAlignment = GridData.FILL_HORIZONTAL;
		pnlforQtyandDates = new Composite(getRootPanel(), SWT.NONE);
		pnlforQtyandDates.setLayoutData(gridData20);
		pnlforQtyandDates.setLayout(gridLayout5);
		lblEstimatedShpDtl = new Label(pnlforQtyandDates, SWT.NONE);
		lblEstimatedShpDtl.setText("EstimatedShpDtl");
		lblEstimatedShpDtl.setLayoutData(gridData22);
		txtEstimatedShpDate = new Text(pnlforQtyandDates, SWT.NONE);
		txtEstimatedShpDate.setEditable(false);
		txtEstimatedShpDate.setLayoutData(gridData23);
		txtEstimatedShpDate.setData("yrc:customType",
		"BoldText");
		
		lblEstiamtedDelDate = new Label(pnlforQtyandDates, SWT.NONE);
		lblEstiamtedDelDate.setText("EstimatedDelDate");
		lblEstiamtedDelDate.setLayoutData(gridData24);
		txtEstimatedDelDate = new Text(pnlforQtyandDates, SWT.NONE);
		txtEstimatedDelDate.setEditable(false);
		txtEstimatedDelDate.setLayoutData(gridData25);
		txtEstimatedDelDate.setData("yrc:customType",
		"BoldText");
		txtqty = new Text(pnlforQtyandDates, SWT.NONE);
		txtqty.setEditable(false);
		txtqty.setLayoutData(gridData21);
		txtqty.setData("yrc:customType",
		"BoldText");
		
	 }
	/**
	 * This method initializes composite7	
	 *
	 */
	//Reship Link and Shipment
	private void createComposite7() {
		// Three-column panel for the reship and View Shipment areas. It must exist before
		// createComposite1 and createComposite3, which add to it.
		GridLayout gridLayout10 = new GridLayout();
		gridLayout10.numColumns = 3;
		
		GridData gridData29 = new GridData();
		gridData29.grabExcessHorizontalSpace = true;
		gridData29.verticalAlignment = GridData.BEGINNING;
		gridData29.horizontalAlignment = GridData.FILL;
		pnlLinkParent = new Composite(parentpnl, SWT.NONE);
		pnlLinkParent.setLayoutData(gridData29);
		pnlLinkParent.setLayout(gridLayout10);
		
		createComposite1();
		createComposite3();
		
	}

	/**
	 * Lets other code drop the reship link, passing it to YCDUIUtils.excludeField with true.
	 */
	public void hideReshipLink() {
		YCDUIUtils.excludeField(lnkReship, true);
	}
	/**
	 * Does nothing until a container has set ShipmentKey. Otherwise it opens a 625 by 500 shipment
	 * details dialog for that shipment, then reads any reship element it produced.
	 */
	public void openShipmentDetails() {
		
		if(!ShipmentKey.equals("")){
			YCDShipmentDetails ShipmentDetails = new YCDShipmentDetails(YRCPlatformUI.getShell(), 0, ShipmentKey,uomElem,orderHeaderKey,inEle.getAttribute("EnterpriseCode"));
			YRCDialog ShipmentDetailsDialog = new YRCDialog(ShipmentDetails,625,500, "Shipment_Details", null);
			ShipmentDetailsDialog.open();
			reshipElem = ShipmentDetails.getReshipElem();
	         // A non-void reship element from the dialog opens the order editor in reship mode, as
	         // the reship link does, but built from that element.
	         if(!YRCPlatformUI.isVoid(reshipElem))
	        {
	            YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor",
                    new YRCEditorInput(inEle, YCDReshipUtils.getInputXmlForReship(reshipElem),
        							new String[] {"OrderHeaderKey"}, "ReshipItem"));
	               
	        }
		}
	}
	
}
