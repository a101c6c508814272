package com.pelmevel.pca.ycd.rcp.tasks.common.deliveryOptions.screens;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.YCDBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.addressCapture.wizards.YCDAddressCaptureWizard;
import com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.screens.YCDChangeDeliveryOptionsConflicts;
import com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.utils.YCDChangeDeliveryOptionUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDOpenBoxUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUIUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDInputXMLUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import org.w3c.dom.Element;

public class YCDChangeDeliveryOptionsPageCompositeBehavior extends YCDBehavior implements YCDAddressCaptureWizard.AddressObserver , YCDChangeDeliveryOptionsConflicts.ShipNodeObserver{

	private YCDChangeDeliveryOptionsPageComposite owner;
	private String orderHeaderKey = null;
	private HashMap hSelectedLines;
	private boolean hasErrorInOrderLines = false;
	private ArrayList unSchedule = new ArrayList();
	private ArrayList alOrderStatuses = new ArrayList();
	private ArrayList alShipmentLines = new ArrayList();
	private ArrayList alWorkOrderProdDelivery = new ArrayList();
	private ArrayList changeTO = new ArrayList();
	private String enterpriseCode;
	private Element elemCarrierService;
	private boolean dontCallNextApis = false;

	public boolean changesApplied = true;
	private boolean moveToNextPage = true;
	boolean userExitImplemented = false;
	// Collects shipment lines, order statuses and unschedule inputs until the target line's ordered quantity is covered.
	private void makePostScheduleCalls(Element elemSourceLine,
			Element elemTargetLine) {

		String sourceDeliveryMethod = elemSourceLine.getAttribute("DeliveryMethod");
		boolean keepLooping=true;
		String sOrderLineKey =elemTargetLine.getAttribute("OrderLineKey");
		double totalqty=0.0;
		double orderedQty = YRCXmlUtils.getDoubleAttribute(elemTargetLine,"OrderedQty");
		Element elemChainedOLL = getModel("ChainedOrderLineList");
		if (sourceDeliveryMethod.equals("PICK") || sourceDeliveryMethod.equals("DEL"))
		{
			Element elemShipmentLines=YRCXmlUtils.getChildElement(elemTargetLine,"ShipmentLines");
			Iterator shipmentLines = YRCXmlUtils.getChildren(elemShipmentLines);

			while(keepLooping && shipmentLines.hasNext())
			{
				Element elemShipmentLine=(Element)shipmentLines.next();
				Element elemShipment=YRCXmlUtils.getChildElement(elemShipmentLine,"Shipment");
				// Statuses are compared as strings, so these ranges hold only for codes of the
				// same length. Shipment lines for this order line count only while their shipment
				// status is below "3700".
				if (elemShipmentLine.getAttribute("OrderLineKey").equals(sOrderLineKey) && elemShipment.getAttribute("Status").compareTo("3700")<0)
				{
					alShipmentLines.add(elemShipmentLine);
	        		totalqty += YRCXmlUtils.getDoubleAttribute(elemShipmentLine,"Quantity");
				}
				// The check runs after every entry, matched or not. Equality is exact, so with an
				// ordered quantity of 5, shipment lines of 2 and 3 stop the scan, but a total that
				// jumps from 4 to 6 never stops it and every matching entry is collected.
				if(totalqty==orderedQty)
	        	{
					keepLooping = false;
					break;

	        	}
			}
			// Phase two covers only quantity the shipment lines left uncovered, taking statuses
			// from "3200" up to but not including "3350".
			if (keepLooping)
			{
				Element elemOrderStatuses = YRCXmlUtils.getChildElement(elemTargetLine, "OrderStatuses");
				Iterator orderStatuses = YRCXmlUtils.getChildren(elemOrderStatuses);

				while(keepLooping && orderStatuses.hasNext())
				{
					Element elemOrderStatus=(Element)orderStatuses.next();
					String status = elemOrderStatus.getAttribute("Status");

					if (elemOrderStatus.getAttribute("OrderLineKey").equals(sOrderLineKey) && status.compareTo("3200")>=0 && status.compareTo("3350")<0)
					{
						alOrderStatuses.add(elemOrderStatus);
						totalqty += YRCXmlUtils.getDoubleAttribute(elemOrderStatus,"StatusQty");
					}

        			if(totalqty==orderedQty)
        			{
        				keepLooping = false;
        				break;
        			}
				}
			}

		}
		// This phase runs for every delivery method, not just PICK and DEL. It continues the same
		// running total, so quantity already covered above counts toward the stop condition.
		if(keepLooping)
		{

			Element elemOrderStatuses = YRCXmlUtils.getChildElement(elemTargetLine, "OrderStatuses");
			Iterator orderStatuses = YRCXmlUtils.getChildren(elemOrderStatuses);
			while(keepLooping && orderStatuses.hasNext())
			{
				Element elemOrderStatus=(Element)orderStatuses.next();

				String status = elemOrderStatus.getAttribute("Status");

				if (elemOrderStatus.getAttribute("OrderLineKey").equals(sOrderLineKey) && status.compareTo("1500")>=0 && status.compareTo("3200")<0)
				{
					// Each matching status calls this again, so the chained lines are added to
					// changeTO once per matching status.
					double totalQty = addTOLines(sOrderLineKey,elemChainedOLL);
					// An unschedule input is queued only when chained open quantity can't cover
					// the status quantity. For example, a status quantity of 4 with 3 open on
					// chained lines queues one, while 4 open does not.
					if(totalQty<YRCXmlUtils.getDoubleAttribute(elemOrderStatus,"StatusQty"))
					unSchedule.add(YCDInputXMLUtils.unScheduleOrder(orderHeaderKey,elemTargetLine.getAttribute("OrderLineKey")));
					totalqty += YRCXmlUtils.getDoubleAttribute(elemOrderStatus,"StatusQty");

				}
				if(totalqty==orderedQty)
        		{
					keepLooping=false;
        			break;
        		}

			}

		}
	}
	/**
	 * Sums OpenQty over lines chained from orderLineKey and records each one in changeTO. Returns
	 * 0 when no line is chained from it.
	 */
	private double addTOLines(String orderLineKey, Element elemChainedOLL) {
		Iterator itLines = YRCXmlUtils.getChildren(elemChainedOLL);
		double qty = 0.0;
		while (itLines.hasNext())
		{
			Element elemLine = (Element) itLines.next();
			if (YRCPlatformUI.equals(
					elemLine.getAttribute("ChainedFromOrderLineKey"), orderLineKey))
			{
				changeTO.add(elemLine);
				// A chained line whose ordered quantity exceeds its open quantity blocks the rest
				// of the process. The flag stays set until cleanVariables runs.
				if(YRCXmlUtils.getDoubleAttribute(elemLine, "OrderedQty")>YRCXmlUtils.getDoubleAttribute(elemLine, "OpenQty") )
				{
					YRCPlatformUI.showError("Error", "Related_Order_Cannot_Be_Cancelled");
					dontCallNextApis = true;
				}
				qty+=YRCXmlUtils.getDoubleAttribute(elemLine,"OpenQty");

			}
		}
		return qty;
	}
	public boolean hasErrorsInOrderLines() {
		return hasErrorInOrderLines;
	}
	public String getLocalizedStatus(Element element)
	{
		String displayStatusDescription = element.getAttribute("DisplayStatusDescription");
		String maxOrderStatusName = element.getAttribute("MaxLineStatusDesc");
		String multipleStatusesExist = element.getAttribute("MultipleStatusesExist");
		String localizedStatus= YCDUIUtils.displayOrderStatus(multipleStatusesExist, maxOrderStatusName, displayStatusDescription);
		return localizedStatus;
	}
	public void getSalesOrderDetails()
	{
		YRCApiContext context = new YRCApiContext();
		context.setApiName("getSalesOrderDetails");
		context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.common.deliveryOptions.screens.YCDChangeDeliveryOptionsPageComposite");
		context.setInputXml(YCDInputXMLUtils.getSalesOrderDetailsInputForLocalQty(orderHeaderKey));
		callApi(context);
	}
	public void disableOptions(boolean checked)
	{

		Iterator it = hSelectedLines.keySet().iterator();
		boolean isPickupAllowed = true;
		boolean isShippingAllowed = true;
		boolean isDeliveryAllowed = true;
		boolean isParcelShippingAllowed = true;

		owner.enableComponents(owner.pnlDeliveryOptions,checked);
		// With delivery not shown on its own, delivery counts as shipping. That is why shipping is
		// then decided by getShippingAllowed.
		if(!showDeliverySeparately())
			isDeliveryAllowed = false;
		// Stops once shipping, pickup and delivery are all false. Parcel shipping is not part of
		// this condition, so it alone does not keep the loop running.
		while(it.hasNext() && (isShippingAllowed || isPickupAllowed||isDeliveryAllowed))
		{

			Element elemOrderLine = (Element) hSelectedLines.get((String) it.next());
			// "PS" lines never restrict the options.
			if(YRCPlatformUI.equals(elemOrderLine.getAttribute("ItemGroupCode"),"PS"))
				continue;
			Element elemItemDetails = YRCXmlUtils.getChildElement(elemOrderLine, "ItemDetails");
			if(!YRCPlatformUI.isVoid(elemItemDetails))
			{
				Element elemPriInfo = YRCXmlUtils.getChildElement(elemItemDetails, "PrimaryInformation");
				if(!YRCPlatformUI.isVoid(elemPriInfo))
				{
					if(isShippingAllowed)
					{
						if(!showDeliverySeparately())
							isShippingAllowed = getShippingAllowed(isShippingAllowed, elemOrderLine);
						else
						{
							// A missing attribute leaves the option allowed; only "N", in any
							// case, turns it off.
							if(elemPriInfo.hasAttribute("IsShippingAllowed")){
								if(elemPriInfo.getAttribute("IsShippingAllowed").equalsIgnoreCase("N"))
									isShippingAllowed = false;
							}
							// Open box settings override the flag unless a user exit is implemented
							if (!userExitImplemented) {
								if(isShippingAllowed && !YRCPlatformUI.isVoid(enterpriseCode))
									if(YCDOpenBoxUtils.isOpenBoxItem(elemOrderLine, enterpriseCode))
										isShippingAllowed = (YCDApplicationContext.getInstance().isOpenBoxShippingAllowed(enterpriseCode));
							}
						}
					}

					if(isPickupAllowed)
					{
						if(elemPriInfo.hasAttribute("IsPickupAllowed")){
							if(elemPriInfo.getAttribute("IsPickupAllowed").equalsIgnoreCase("N"))
								isPickupAllowed = false;
						}
						// Open box settings override the flag unless a user exit is implemented
		    			if (!userExitImplemented) {
		    				if (isPickupAllowed && !YRCPlatformUI.isVoid(enterpriseCode))
		    					if (YCDOpenBoxUtils.isOpenBoxItem(elemOrderLine,enterpriseCode)) {
		    						isPickupAllowed = YCDApplicationContext.getInstance().isOpenBoxPickupAllowed(enterpriseCode);
		    }
		    			}
					}
					if(isDeliveryAllowed)
					{
						if(elemPriInfo.hasAttribute("IsDeliveryAllowed")){
							if(elemPriInfo.getAttribute("IsDeliveryAllowed").equalsIgnoreCase("N"))
								isDeliveryAllowed = false;
						}
						// Open box settings override the flag unless a user exit is implemented
		    			if (!userExitImplemented) {
		    				if (isDeliveryAllowed && !YRCPlatformUI.isVoid(enterpriseCode))
		    					if (YCDOpenBoxUtils.isOpenBoxItem(elemOrderLine,enterpriseCode)) {
		    						isDeliveryAllowed = YCDApplicationContext.getInstance().isOpenBoxDeliveryAllowed(enterpriseCode);
		    }
		    			}
					}
					if(isParcelShippingAllowed)
					{
						if(elemPriInfo.hasAttribute("IsParcelShippingAllowed")){
							if(elemPriInfo.getAttribute("IsParcelShippingAllowed").equalsIgnoreCase("N"))
								isParcelShippingAllowed = false;
						}
					}
				}
			}
			// Called after each line with the flags built up so far, so the last call wins. If
			// nothing is selected or every line is "PS", the owner is never updated here.
			owner.disableOptions(isDeliveryAllowed,isShippingAllowed,isPickupAllowed,isParcelShippingAllowed);
		}
	}
	/**
	 * True when shipping or delivery is permitted. A missing flag counts as allowed, and only "N"
	 * in any case forbids. Open box limits apply only when enterpriseCode is set, and this method
	 * does not consult userExitImplemented.
	 */
	private boolean getShippingAllowed(boolean isShippingAllowed,
			Element orderline) {
		Element elemPriInfo = YRCXmlUtils.getChildElement(YRCXmlUtils.getChildElement(orderline, "ItemDetails",true), "PrimaryInformation",true);
		return (((!elemPriInfo.hasAttribute("IsShippingAllowed")||
					(elemPriInfo.hasAttribute("IsShippingAllowed") &&
							!elemPriInfo.getAttribute("IsShippingAllowed").equalsIgnoreCase("N"))) &&
							(YRCPlatformUI.isVoid(enterpriseCode) ||
							!YCDOpenBoxUtils.isOpenBoxItem(orderline, enterpriseCode) ||
							YCDApplicationContext.getInstance().isOpenBoxShippingAllowed(enterpriseCode)))
							|| ((!elemPriInfo.hasAttribute("IsDeliveryAllowed")||
									(elemPriInfo.hasAttribute("IsDeliveryAllowed") &&
									!elemPriInfo.getAttribute("IsDeliveryAllowed").equalsIgnoreCase("N")))&&
									(YRCPlatformUI.isVoid(enterpriseCode) ||
									!YCDOpenBoxUtils.isOpenBoxItem(orderline, enterpriseCode) ||
									YCDApplicationContext.getInstance().isOpenBoxDeliveryAllowed(enterpriseCode))));
	}

	@Override
	protected void init() {
		super.init();
		// Feeds the order's OrderHeaderKey into the getSalesOrderDetails input.
		registerStaticTargetBinding("OrderLines:/Order/@OrderHeaderKey","getSalesOrderDetails:/Order/@OrderHeaderKey");
	}

	/**
	 * Lines found in the NewOrderLines model get the "Asterisk" theme. All other lines get no
	 * theme.
	 */
	public String getThemeForNewLine(Element orderline) {

		Element elemOrderLine = getNewLine(orderline);

		if(!YRCPlatformUI.isVoid(elemOrderLine)){

			return "Asterisk";
		}
		return null;
	}

	public Element getNewLine(Element orderline) {

		Element elemNewOrderLines = getModel("NewOrderLines");
		String sOrderLineKey = orderline.getAttribute("OrderLineKey");
		Element elemOrderLine = YCDChangeDeliveryOptionUtils.getOrderLine(elemNewOrderLines,sOrderLineKey);
		return elemOrderLine;
	}

	@Override
	public void setModel(String nameSpace, Element element) {
	    //if the widget is disposed, then no point setting the model.
	    if(null!=owner && !owner.isDisposed()){
		super.setModel(nameSpace, element);
	    }
	}

	/**
	 * Resets the per-run collections and flags. The selected lines and changesApplied are not
	 * touched.
	 */
	public void cleanVariables(){
		this.unSchedule.clear();
		this.alOrderStatuses.clear();
		this.alWorkOrderProdDelivery.clear();
		this.alShipmentLines.clear();
		this.changeTO.clear();
		this.moveToNextPage = true;
		this.dontCallNextApis = false;
	}
	/**
	 * changesApplied goes false when any line is checked. It goes back to true only once the last
	 * selected line is unchecked.
	 */
	public void checkedElement(Element eOrderLine){

	  if(YRCPlatformUI.equals(eOrderLine.getAttribute("Checked"),"Y")){

	      hSelectedLines.put(eOrderLine.getAttribute("OrderLineKey"), eOrderLine);
	      changesApplied = false;
	  }
	  else{

	      hSelectedLines.remove(eOrderLine.getAttribute("OrderLineKey"));
	      if(hSelectedLines.isEmpty()){

		  changesApplied = true;
	      }
	  }
	}
	/**
	 * Filters a deep copy, so the full carrier service list stays intact for a later unfiltered
	 * call.
	 */
	public void filterParcelServies(boolean filter){
		Element elemCarrierServiceModel=null;
		elemCarrierServiceModel = (Element) this.elemCarrierService.cloneNode(true);
		if(filter){
			Element elemCarrierService = null;
			Iterator it = YRCXmlUtils.getChildren(elemCarrierServiceModel);
			while(it.hasNext()){
				elemCarrierService = (Element)it.next();
				if(YRCPlatformUI.equals("PARCEL", elemCarrierService.getAttribute("CarrierType"))){
					elemCarrierService.getParentNode().removeChild(elemCarrierService);
				}
			}
		}
		// The combo model carries the ShipTo's current CarrierServiceCode so the combo keeps the
		// order's existing selection.
		Element elemOrder = getTargetModel("Order");
		Element elemShipTo = YRCXmlUtils.getChildElement(elemOrder, "ShipTo",true);
		String carrierServiceCode = elemShipTo.getAttribute("CarrierServiceCode");
		Element elemCarrierService = YRCXmlUtils.createDocument("CarrierService").getDocumentElement();
		elemCarrierService.setAttribute("CarrierServiceCode",carrierServiceCode);
		setModel("getCarrierServiceList",elemCarrierServiceModel);
		setModel("CarrierServiceForCombo",elemCarrierService);
	}

	public String getDeliveryMethodImage(Element orderline)
	{
		Element elemItemDetails = YRCXmlUtils.getChildElement(orderline,
				"ItemDetails",true);
		YRCXmlUtils.getChildElement(
				elemItemDetails, "PrimaryInformation",true);
		if(!showDeliverySeparately())
			return getImagesWhenDeliveryIsNotShownSeperately(orderline);
		else
			return getImagesWhenDeliveryIsShownSeperately(orderline);

	}
	private String getImagesWhenDeliveryIsNotShownSeperately(Element orderline)
	{
		boolean isShippingAllowed = true;
		boolean isPickupAllowed = true;

		Element elemPrimaryInfo = YRCXmlUtils.getChildElement(
				YRCXmlUtils.getChildElement(orderline, "ItemDetails",true), "PrimaryInformation",true);

		isShippingAllowed = getShippingAllowed(isShippingAllowed, orderline);
		if(elemPrimaryInfo.hasAttribute("IsPickupAllowed"))
		{
			if(elemPrimaryInfo.getAttribute("IsPickupAllowed").equalsIgnoreCase("N"))
				isPickupAllowed = false;
		}
		// Open box settings override the flag unless a user exit is implemented
		if (!userExitImplemented) {
			if (isPickupAllowed && !YRCPlatformUI.isVoid(enterpriseCode))
				if (YCDOpenBoxUtils.isOpenBoxItem(orderline,enterpriseCode))
				{
					isPickupAllowed = YCDApplicationContext.getInstance().isOpenBoxPickupAllowed(enterpriseCode);
				}
		}
		// Only the presence of DeliveryMethodOverridden matters, not its value. It switches the
		// same combinations to their "Overridden" image names.
		if (!elemPrimaryInfo.hasAttribute("DeliveryMethodOverridden")) {
			if(isShippingAllowed && isPickupAllowed)
				return "ShippingPickupAllowed";
			else if(isShippingAllowed)
				return "ShippingAllowed";
			else if(isPickupAllowed)
				return "PickupAllowed";
		}
		else {
			if(isShippingAllowed && isPickupAllowed)
				return "ShippingPickupAllowedOverridden";
			else if(isShippingAllowed)
				return "ShippingAllowedOverridden";
			else if(isPickupAllowed)
				return "PickupAllowedOverridden";
		}
		// Returns null when neither shipping nor pickup is allowed.
		return null;
	}
	private String getImagesWhenDeliveryIsShownSeperately(Element orderline)
	{
		boolean isShippingAllowed = true;
		boolean isPickupAllowed = true;
		boolean isDeliveryAllowed = true;
		Element elemPrimaryInfo = YRCXmlUtils.getChildElement(
				YRCXmlUtils.getChildElement(orderline, "ItemDetails",true), "PrimaryInformation",true);
		if(elemPrimaryInfo.hasAttribute("IsPickupAllowed"))
		{
			if(elemPrimaryInfo.getAttribute("IsPickupAllowed").equalsIgnoreCase("N"))
				isPickupAllowed = false;
		}
		// Open box settings override the flag unless a user exit is implemented
		if (!userExitImplemented) {
			if (isPickupAllowed && !YRCPlatformUI.isVoid(enterpriseCode))
				if (YCDOpenBoxUtils.isOpenBoxItem(orderline,enterpriseCode))
				{
					isPickupAllowed = YCDApplicationContext.getInstance().isOpenBoxPickupAllowed(enterpriseCode);
				}
		}

		if(elemPrimaryInfo.hasAttribute("IsShippingAllowed"))
		{
			if(elemPrimaryInfo.getAttribute("IsShippingAllowed").equalsIgnoreCase("N"))
				isShippingAllowed = false;
		}
		// Open box settings override the flag unless a user exit is implemented
		if (!userExitImplemented) {
			if (isShippingAllowed && !YRCPlatformUI.isVoid(enterpriseCode))
				if (YCDOpenBoxUtils.isOpenBoxItem(orderline,enterpriseCode))
				{
					isShippingAllowed = YCDApplicationContext.getInstance().isOpenBoxShippingAllowed(enterpriseCode);
				}
		}

		if(elemPrimaryInfo.hasAttribute("IsDeliveryAllowed"))
		{
			if(elemPrimaryInfo.getAttribute("IsDeliveryAllowed").equalsIgnoreCase("N"))
				isDeliveryAllowed = false;
		}
		// Open box settings override the flag unless a user exit is implemented
    	if (!userExitImplemented) {
    		if(isDeliveryAllowed && !YRCPlatformUI.isVoid(enterpriseCode))
    			if (YCDOpenBoxUtils.isOpenBoxItem(orderline,enterpriseCode))
    			{
    				isDeliveryAllowed = YCDApplicationContext.getInstance().isOpenBoxDeliveryAllowed(enterpriseCode);
    }
    			}

		// Combinations go from most to fewest allowed methods, so each return fires only when no
		// larger combination matched. When nothing is allowed, the method returns null.
		if (!elemPrimaryInfo.hasAttribute("DeliveryMethodOverridden")) {
			if(isPickupAllowed&& isShippingAllowed&& isDeliveryAllowed)
				return "AllAllowed";
			if(isPickupAllowed && isShippingAllowed)
				return "ShippingPickupAllowed";
			if(isPickupAllowed && isDeliveryAllowed)
				return "PickupDeliveryAllowed";
			if(isDeliveryAllowed && isShippingAllowed)
				return "ShippingDeliveryAllowed";
			if(isPickupAllowed)
				return "PickupAllowed";
			if(isShippingAllowed)
				return "ShippingAllowed";
			if(isDeliveryAllowed)
				return "DeliveryAllowed";
		}
		else {
			if(isPickupAllowed && isShippingAllowed&& isDeliveryAllowed)
				return "AllAllowedOverridden";
			if(isPickupAllowed && isShippingAllowed)
				return "ShippingPickupAllowedOverridden";
			if(isPickupAllowed && isDeliveryAllowed)
				return "PickupDeliveryAllowedOverridden";
			if(isDeliveryAllowed && isShippingAllowed)
				return "ShippingDeliveryAllowedOverridden";
			if(isPickupAllowed)
				return "PickupAllowedOverridden";
			if(isShippingAllowed)
				return "ShippingAllowedOverridden";
			if(isDeliveryAllowed)
				return "DeliveryAllowedOverridden";
		}
		return null;
	}
}
