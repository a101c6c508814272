package com.pelmevel.pca.ycd.rcp.tasks.common.deliveryOptions.screens;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.YCDBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.addressCapture.wizards.YCDAddressCaptureWizard;
import com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.screens.YCDChangeDeliveryOptionsConflicts;
import com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.utils.YCDChangeDeliveryOptionUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDAddressUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDDeliveryUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDBundleUtil;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class YCDChangeDeliveryOptionsPageCompositeBehavior extends YCDBehavior
		implements YCDAddressCaptureWizard.AddressObserver, YCDChangeDeliveryOptionsConflicts.ShipNodeObserver {

	private YCDChangeDeliveryOptionsPageComposite owner;
	
	private String enterpriseCode; 
	
	private ArrayList noStatesList = new ArrayList();
	
	private Element elemAddressModel;
	private boolean isScreenLoaded = false;
	
	private boolean isDirtyAtLoading;
	
	private ArrayList allDeliverableLines = new ArrayList();
	
	private ArrayList allOrderLinesWithWO = new ArrayList();
	
	private HashMap bundleChildListMap = new HashMap();
	private HashMap bundleChildElemListMap = new HashMap(); 	
	
	private String errorOrderLineKey; 
	HashMap comergentComponentMap = null;
	
	private Object input;
	
	private void updateAllDeliverableLines(Element outElem)
	{
		NodeList orderLine = outElem.getElementsByTagName("OrderLine");
		Element currentOL = null;
		
		String currentLineKey = null;
		String itemGroupCode = null;
		for(int i=0; i<orderLine.getLength(); i++){
			currentOL = (Element)orderLine.item(i);
			currentLineKey = currentOL.getAttribute("OrderLineKey");
			itemGroupCode = currentOL.getAttribute("ItemGroupCode");
			
			
			// Lines whose MinLineStatus and MaxLineStatus both start with 9000 are skipped, and
			// the same holds for 3700 below. A line only partly in that status stays in.
			if ((currentOL.getAttribute("MaxLineStatus").startsWith("9000")) && (currentOL.getAttribute("MinLineStatus").startsWith("9000")))
				continue;
			if ((currentOL.getAttribute("MaxLineStatus").startsWith("3700")) && (currentOL.getAttribute("MinLineStatus").startsWith("3700")))
				continue;
			// Only PS lines, or PROD lines whose DeliveryMethod is DEL, go on to be checked.
			if (!itemGroupCode.equals("PS") &&
				!(itemGroupCode.equals("PROD") && currentOL.getAttribute("DeliveryMethod").equals("DEL")))
				continue;
					
			// When delivery is not shown separately, a line flagged HasProblemDelLines is dropped
			// if its item has IsDeliveryAllowed "M".
			if (!showDeliverySeparately())
			{
				Element elemOLError = getOrderLineForError(currentOL.getAttribute("OrderLineKey"));
				boolean hasProblemDelLines = YRCXmlUtils.getBooleanAttribute(elemOLError,
						"HasProblemDelLines");
				
				if (hasProblemDelLines)
				{
					Element elemPriInfo = YRCXmlUtils.getChildElement(YRCXmlUtils
							.getChildElement(currentOL, "ItemDetails", true), "PrimaryInformation", true);
					
					if (YRCPlatformUI.equals("M", elemPriInfo.getAttribute("IsDeliveryAllowed")))
						continue;
				}
			}
			
			// Keys are never duplicated and bundle parents are never added. The list is not
			// cleared here, so keys build up over repeated calls.
			if (!allDeliverableLines.contains(currentLineKey) &&
				 !YCDBundleUtil.isBundleParent(currentOL))
			{
				allDeliverableLines.add(currentLineKey);
			}
		}
	}
	
	private void displayError(Element errorElement)
	{
		if( !YRCPlatformUI.isVoid( errorElement )  )
		{
			String errorDescription= YRCPlatformUI.getDBString(errorElement.getAttribute("ErrorDescription"));
			String errorCode = errorElement.getAttribute("ErrorCode");
			if(YRCPlatformUI.equals(errorCode, "YFS10137"))
			{
				

				Iterator itr = YRCXmlUtils.getChildren(errorElement);
		
				StringBuffer errorList = new StringBuffer();
				while (itr.hasNext())
				{
					Element attributeElement = (Element)itr.next();
					String name = attributeElement.getAttribute("Name");
					if(YRCPlatformUI.equals(name, "ModificationLevel"))
					{
						errorList.append(YRCPlatformUI.getFormattedString("LIST_OF_MODIFICATIONS_WITH_ERROR" ,
								new String[]{attributeElement.getAttribute("Name"),attributeElement.getAttribute("Value")}));
					}
					else if(YRCPlatformUI.equals(name, "ModificationType"))
					{
						errorList.append(YRCPlatformUI.getFormattedString("LIST_OF_MODIFICATIONS_WITH_ERROR" ,
								new String[]{attributeElement.getAttribute("Name"),attributeElement.getAttribute("Value")}));
					}else if(YRCPlatformUI.equals(name,"OrderLineKey")){
						// Only the last OrderLineKey in the error is kept. The field is not
						// cleared when a later error carries none, so an older key can remain.
						errorOrderLineKey = attributeElement.getAttribute("Value");
					}
					
				}
			String errorMessage =	YRCPlatformUI.getFormattedString("Status_Modification_Error" , new String[]{errorDescription,errorList.toString()});
			
			
				
				YRCPlatformUI.showError("Error" , errorMessage );
			}
			else
				YRCPlatformUI.showError("Error" , errorDescription );
			
		}
		// The table is refreshed even when no error element is given.
		refreshTable("tblOrderLines");
		
	}

		public String getErrorOrderLineKey() {
		return errorOrderLineKey;
	}

	
	/**
	 * A PS line is unavailable if it is flagged as such, or if it carries no
	 * such flag and no service line is available for it.
	 */
	public boolean isServiceLineUnavailable(Element currentElement) {
		
		return YRCPlatformUI.equals("PS" , currentElement.getAttribute("ItemGroupCode")) &&
		 (YRCPlatformUI.equals("Y", currentElement.getAttribute("IsServiceLineUnavailable"))
		 || (!currentElement.hasAttribute("IsServiceLineUnavailable") && !isServiceLineAvailable(currentElement)));
	}
	
	
	private void checkIfAnyUnavailablePSLines(Element elemOrder) {
		//checking if any unavailable PS lines present , then show the error
		if (!YRCPlatformUI.isVoid(elemOrder))
		{
			Element elemOrderLines = YRCXmlUtils.getChildElement(elemOrder, "OrderLines", true);
			Iterator it = YRCXmlUtils.getChildren(elemOrderLines);
			boolean hasUnavailable = false;
			while(it.hasNext())
			{
				Element elemOrderLine = (Element)it.next();
				
				if(YCDChangeDeliveryOptionUtils.canOrderLineBeModified(elemOrderLine, isPostReleaseModificationsAllowed(), isPostReleaseDeliveryLinesModificationsAllowed()))
				{
					// hasUnavailable stops further checks after the first modifiable PS line that
					// cannot be serviced, so at most one error dialog is shown per call.
					if(!hasUnavailable && YRCPlatformUI.equals("PS", elemOrderLine.getAttribute("ItemGroupCode")))
					{
						if(!isServiceLineAvailable(elemOrderLine))
						{
							hasUnavailable = true;
							YRCPlatformUI.showError("Cannot_Be_Serviced" , "Error_Msg_Cannot_Be_Serviced");
						}
					}
				}
			}
		}
	}
	
	/**
 	* Copies the IsDeliveryAllowed, IsPickupAllowed and IsShippingAllowed attributes
 	* from the PrimaryInformation of each OrderLine in the API output to the
 	* matching OrderLine's PrimaryInformation in the editor's in memory xml
     */
	private void setOverridingDeliveryMethods(YRCApiContext ctx){
		// The dirty flag is read before the models change and restored after, so applying API
		// output does not mark the editor dirty.
		boolean isDirty = isDirty();
		Element e = ctx.getOutputXml().getDocumentElement();
		setModel("OverrideDeliveryMethod",e,false);
		Element orderElem = getModel("getSalesOrderDetails");
		Element orderLinesElement = YRCXmlUtils.getChildElement(orderElem, "OrderLines");
		Iterator it = YRCXmlUtils.getChildren(orderLinesElement);
		while(it.hasNext()){
			Element orderLineElement = (Element)it.next();
			String sOrderLineKey = orderLineElement.getAttribute("OrderLineKey");
			Element elemPrimInfo = YRCXmlUtils.getChildElement(YRCXmlUtils.getChildElement(orderLineElement, "ItemDetails", true), "PrimaryInformation");
			// The API output lines are scanned again for each order line, so the cost is order
			// lines times output lines.
			Element ueOrderLinesElement = YRCXmlUtils.getChildElement(e, "OrderLines");				
			Iterator it1 = YRCXmlUtils.getChildren(ueOrderLinesElement);
			while(it1.hasNext()){
				Element ueOrderLineElement = (Element)it1.next();
				Element uePrimInfo = YRCXmlUtils.getChildElement(YRCXmlUtils.getChildElement(ueOrderLineElement, "ItemDetails", true), "PrimaryInformation");
				if(YRCPlatformUI.equals(sOrderLineKey,ueOrderLineElement.getAttribute("OrderLineKey"))){
					if( !YRCPlatformUI.equals(elemPrimInfo.getAttribute("IsShippingAllowed"),
						uePrimInfo.getAttribute("IsShippingAllowed")) ){
						// DeliveryMethodOverridden becomes Y only when the old flag was explicitly
						// N and the new value differs. It is never reset to N here.
						if(elemPrimInfo.hasAttribute("IsShippingAllowed") && elemPrimInfo.getAttribute("IsShippingAllowed").equalsIgnoreCase("N")){
							elemPrimInfo.setAttribute("DeliveryMethodOverridden", "Y");
						}
						elemPrimInfo.setAttribute("IsShippingAllowed",uePrimInfo.getAttribute("IsShippingAllowed"));
					}
						
					if( !YRCPlatformUI.equals(elemPrimInfo.getAttribute("IsPickupAllowed"),
							uePrimInfo.getAttribute("IsPickupAllowed")) ){
						if(elemPrimInfo.hasAttribute("IsPickupAllowed") && elemPrimInfo.getAttribute("IsPickupAllowed").equalsIgnoreCase("N")){
							elemPrimInfo.setAttribute("DeliveryMethodOverridden", "Y");
						}
						elemPrimInfo.setAttribute("IsPickupAllowed",uePrimInfo.getAttribute("IsPickupAllowed"));
					}
					if( !YRCPlatformUI.equals(elemPrimInfo.getAttribute("IsDeliveryAllowed"),
							uePrimInfo.getAttribute("IsDeliveryAllowed")) ){
						if(elemPrimInfo.hasAttribute("IsDeliveryAllowed") && elemPrimInfo.getAttribute("IsDeliveryAllowed").equalsIgnoreCase("N")){
							elemPrimInfo.setAttribute("DeliveryMethodOverridden", "Y");
						}
						elemPrimInfo.setAttribute("IsDeliveryAllowed",uePrimInfo.getAttribute("IsDeliveryAllowed"));
					}
				}
			}
		}
		// Preselection runs after the allow flags are copied, so it sees the new values.
		considerPreSelection(orderElem);		
		setModel("getSalesOrderDetails", orderElem );
		setDirty(isDirty);
	}
	
	private void setStateData(YRCApiContext ctx)
	{		
		Element elemStateList = ctx.getOutputXml().getDocumentElement();
		
		NodeList regionSchemaNl = elemStateList.getElementsByTagName("RegionSchema");
		//the state combo is visible only if exactly one region schema is returned
		if (regionSchemaNl.getLength() == 1) {
			owner.setStateComboVisible(true);
		}
		else
		{
			owner.setStateComboVisible(false);
			String country = ctx.getOutputXml().getDocumentElement()
			.getAttribute("RegionName");
		if(!YRCPlatformUI.isVoid(country)){
			  // The country is remembered so that getStateData hides the combo for it without
			  // asking the cache manager again.
			  noStatesList.add(country);			
			}
		}

		
		// The dirty flag is preserved around the model updates.
		boolean isDirty = isDirty();
		setModel( "getStateRegionList_Output" , elemStateList );
		setModel("PickupOptions", elemAddressModel);
		setDirty(isDirty);		
	}
	
	/* This method sets Country data which later be used to get States/Regions list*/
	private void setCountryData(YRCApiContext ctx)
	{
		Element e = ctx.getOutputXml().getDocumentElement();
		setModel( "Country" , e ,false );
	}
	/*
	 * Retrieve the state list for country
	 */
	public void getStateData(){
		
		Element elemShipNode = getTargetModel("ShipNode");
		String country = elemShipNode.getAttribute("Country");
		
		// A blank country, or one already known to have no states, hides the state combo without a
		// lookup.
		if (!YRCPlatformUI.isVoid(country) && !noStatesList.contains(country)){
			YCDApplicationContext.getInstance().getCacheManager().getStateList(country,this);
		}
		else {
			owner.setStateComboVisible(false);
		}
	}
	
	/**
	 * In case there is a multi api call which executes getShipNodeList api
	 * 
	 * @param documentElement
	 */
	private void setShipNodeDetails(Element documentElement) {
		Element elemShipNode = YRCXmlUtils.getChildElement(documentElement,
				"ShipNode", true);
		setModel("LocalShipNode", elemShipNode, false);
		setDefaultCountry(getModel("OrgLocale"), getModel("getSalesOrderDetails"));	
	}
	
	
	private void checkWorkOrder(Element e) {
		setWorkOrders(e);
	}
	
	private void setMultiApi(YRCApiContext ctx) {
		Document[] outputDocuments = ctx.getOutputXmls();
		int noOfOutputs = outputDocuments.length;
		Element elemSalesOrderDetails = null;
		String apiName = null;
		// Output documents and getApiNames() are matched by index. Void outputs are skipped.
		for (int i = 0; i < noOfOutputs; i++) {
			if (YRCPlatformUI.isVoid(outputDocuments[i])) {
				continue;
			}
			Element outElem = outputDocuments[i].getDocumentElement();
			apiName = ctx.getApiNames()[i];

			if (apiName.equals("getCarrierServiceList")) {
				setCarrierServiceList(outElem);
			} else if (apiName.equals("getSalesOrderDetails")) {
				elemSalesOrderDetails = outElem;
			} else if (apiName.equals("getPossibleSchedules")) {
				setPossibleSchedules(outElem);
			} else if (apiName.equals("generateWorkOrder")) {
				checkWorkOrder(outElem);
					
					updateAllOrderLinesWithWO(outElem);
					checkCreatedWO();
					processKeysWithError();
			}

			else if (apiName.equals("getOrderDetails")) {
				setOrderDetails(outElem);
			}
			else if(apiName.equals("getRuleDetails")) {
				setRuleDetailsModel(outElem);
			}
			else if(YRCPlatformUI.equals(apiName,"getShipNodeList")){
				setShipNodeDetails(outElem);
			}
			else if(YRCPlatformUI.equals(apiName,"getOrderLineList"))
			{
				setChainedOrderList(outElem);
			}
			else if(YRCPlatformUI.equals(apiName,"getCustomerDetails")
					|| YRCPlatformUI.equals(apiName,"manageCustomer")){
				setCustomerAddressModel(outElem);
			}
		}
		
		// When ApiNumber is "0", the getSalesOrderDetails output must be present. Without it
		// elemSalesOrderDetails stays null and cloneNode throws a NullPointerException.
		if (YRCPlatformUI.equals(ctx.getUserData("ApiNumber"),
				"0")) {
			setSalesOrderDetails(elemSalesOrderDetails);
			//clone the order details and keep it
			setOrderDetails((Element)elemSalesOrderDetails.cloneNode(true));
			
			//set the cached carrier service list again as model
			setModel("getCarrierServiceList", getModel("getCarrierServiceList"),false);
		}
		refreshTable("tblOrderLines");
	}
	
	
	private void updateAllOrderLinesWithWO(Element outElem)
	{
		NodeList workOrders = outElem.getElementsByTagName("WorkOrder");
		String status = null;
		Element workOrder = null;
		for(int i=0; i<workOrders.getLength(); i++){
			workOrder = (Element)workOrders.item(i);
			NodeList orderLines = null;			
			String currentLineKey = null;
			status = workOrder.getAttribute("Status");
			
			// Only work orders whose Status starts with 1100 add their line keys.
			// getElementsByTagName also finds OrderLine elements nested at any depth.
			if (status.startsWith("1100"))
			{
				orderLines = workOrder.getElementsByTagName("OrderLine");
				for(int j=0; j<orderLines.getLength(); j++){
					Element orderLine = (Element)orderLines.item(j);
					currentLineKey = orderLine.getAttribute("OrderLineKey");
					// Keys are not duplicated, and the list is never cleared here.
					if (!allOrderLinesWithWO.contains(currentLineKey)) {
						allOrderLinesWithWO.add(currentLineKey);
					}
				}
			}
		}
	}
	
	
	private void setChainedOrderList(Element outElem)
	{
		   setModel("ChainedOrderLineList",outElem,false);
	}
	   
	private void setSalesOrderDetails(Element e) {
		
		boolean userExitImplemented = YCDApplicationContext.getInstance().
				checkIfYCDOverrideDeliveryMethodUEIsImplemented(enterpriseCode);
		// The bundle fulfillment modes are stamped onto the child lines before the bundle maps and
		// the OriginalOrder clone are taken, so both contain them.
		setBundleFulfillmentMode(e);
		bundleChildElemListMap = YCDBundleUtil.getBundleComponentElemMap(e);
		comergentComponentMap = YCDBundleUtil.getComergentComponentMap(e);
		
		// This copy is taken before the user exit or preselection changes e.
		setModel("OriginalOrder" , (Element)e.cloneNode(true),false);
		
		//display workorders
		if(isScreenLoaded){
			setWorkOrderMap(getModel("getPossibleSchedule"),e);
		}
		
		Element elemCountry = getModel("OrgLocale");
		setDefaultCountry(elemCountry, e);
		// Either the user exit or preselection runs, never both.
		if (userExitImplemented){
			callUserExit(e);
		}else{
			considerPreSelection(e);
		}
		
		setModel("getSalesOrderDetails", e,false);
		owner.hideColumns();
		owner.setCheckBoxColumnNotResizable();
		
		owner.enableCheckAll(canLinesbeEnabled(e));
		setOrderAddresses(YCDAddressUtils.getAllAddresses(e,null,false));
		
		getStateData();
		
		// Options are disabled from the dummy-selection result only after the screen has loaded
		// and only when no user exit is implemented.
		if (isScreenLoaded && !userExitImplemented ) {
			disableOptions(!setDummyCheckIfNoLineSelected());
		}
		
		
		showOptionPanels(e);
		// The editor's dirty flag is reset to the state recorded at loading, undoing the dirtiness
		// caused by the model updates above.
		setDirty(isDirtyAtLoading);
		//check default radio to be dummy
		owner.getRdbDummy().setSelection(true);
		showServiceGroupingChk(e);
		checkForDSGSelection();
	}
	
	
	private void checkForDSGSelection() {
		Element elemDSG = getModel("CalendarServiceGroupingModel");
		if(!YRCPlatformUI.isVoid(elemDSG) && YRCPlatformUI.equals(elemDSG.getAttribute("GoToServiceGrouping"),"Y")){
			Event e = new Event();
			e.type = SWT.Selection ;
			// Listeners are notified before setSelection(true), so while they run the checkbox
			// still reports its previous selection state.
			owner.chkServiceGrouping.notifyListeners(SWT.Selection ,e);
			owner.chkServiceGrouping.setSelection(true);
		}
		
	}

	/**
	 * The service grouping checkbox is shown only with permission, when the task is neither return
	 * entry nor exchange creation, and when at least one line not wholly in 9000 status is DEL or
	 * PS.
	 */
	private void showServiceGroupingChk(Element e){
		// input must be a YRCEditorInput, or the cast throws ClassCastException.
		String taskName = ((YRCEditorInput)input).getTaskName();
		if(YCDDeliveryUtils.hasPermissionForServiceGrouping()){
			String sFlag = "HIDE";
			NodeList nl= e.getElementsByTagName("OrderLine");
			for(int i=0; i<nl.getLength(); i++){
				Element elemOrderLine = (Element)nl.item(i);
				String sDelMehtod =  elemOrderLine.getAttribute("DeliveryMethod");
				String sItemGrpCode = elemOrderLine.getAttribute("ItemGroupCode");
				String sMinLineStatus = elemOrderLine.getAttribute("MinLineStatus");
				String sMaxLineStatus = elemOrderLine.getAttribute("MaxLineStatus");
				if((sMinLineStatus.startsWith("9000")) && (sMaxLineStatus.startsWith("9000")))
					continue;
				if( (YRCPlatformUI.equals("DEL",sDelMehtod)||YRCPlatformUI.equals("PS",sItemGrpCode))
						&& !YRCPlatformUI.equals(taskName,"YCD_TASK_RETURN_ENTRY")
						&& !YRCPlatformUI.equals(taskName,"YCD_TASK_CREATE_EXCHANGE_FOR_RETURN_ORDER")){
					sFlag = "SHOW";
					break;
				}
			}
			if(YRCPlatformUI.equals("SHOW",sFlag)){
				hideOrShowControl(owner.getServiceChk(), true, false);
			}
			else{
				hideOrShowControl(owner.getServiceChk(), false, false);
			}
		}
		else
		{
			hideOrShowControl(owner.getServiceChk(), false, false);
		}
	}
	
	
	/**
	 * This method checks to see if the lines are in a state where they can be
	 * selected or not.
	 */
	private boolean canLinesbeEnabled(Element elemOrder)
	{
		Element elemOrderLines = YRCXmlUtils.getChildElement(elemOrder, "OrderLines", true);
		Iterator it = YRCXmlUtils.getChildren(elemOrderLines);
		while (it.hasNext())
		{
			Element elemOrderLine = (Element)it.next();
			
			if (!YRCPlatformUI.isVoid(YRCXmlUtils.getAttribute(elemOrderLine,"AllowInUI")) && 
					YRCXmlUtils.getBooleanAttribute(elemOrderLine,"AllowInUI")==true)
			return true;		
			
			
			if (YRCXmlUtils.getBooleanAttribute(elemOrderLine,
			"Updated")) {
				return true;
			}
			
			if (isDropShipLine(elemOrderLine))
			{
				continue;
			}
			if (YCDChangeDeliveryOptionUtils.canOrderLineBeModified(elemOrderLine, isPostReleaseModificationsAllowed(), isPostReleaseDeliveryLinesModificationsAllowed()))
			{
				return true;
			}
		}
		return false;
	}
	
    /**
     * Maps the OrderLineKey to its BundleFulfillmentMode, but only for bundle parents that ship
     * independently. Other lines are left out.
     */
    private HashMap getParentLineFulfillmentModeMap(
            Element orderLinesElement) {
        HashMap orderLineMap = new HashMap();
        Iterator it = YRCXmlUtils.getChildren(orderLinesElement);
        while (it.hasNext()) {
            Element orderLineElement = (Element) it.next();
            if (YRCPlatformUI.equals(orderLineElement.getAttribute("IsBundleParent"),
                    "Y") && YCDBundleUtil.isBundleParentWithShipIndependent(orderLineElement)) {
                String fulfillmentMode = YRCXmlUtils
                        .getAttributeValue(
                                orderLineElement,
                                "OrderLine/ItemDetails/PrimaryInformation/@BundleFulfillmentMode");
                orderLineMap.put(orderLineElement
                        .getAttribute("OrderLineKey"),
                        fulfillmentMode);
            }
        }
        return orderLineMap;
    }

    private void setBundleFulfillmentMode(Element e) {
        Element orderLines = YRCXmlUtils.getChildElement(e,
                "OrderLines");
        // The map is pre-filled with ship-independent parents, so their children get the mode
        // wherever they sit in the list. Children of other parents get it only if the parent line
        // comes earlier.
        HashMap orderLineMap = getParentLineFulfillmentModeMap(orderLines);
        // The child map is rebuilt on every call, and setBundleMap fills it for each line that has
        // a BundleParentLine.
        bundleChildListMap = new HashMap();
        Iterator itr = YRCXmlUtils.getChildren(orderLines);
        while (itr.hasNext()) {
            Element elemOrderLine = (Element) itr.next();
            if (YRCPlatformUI.equals(
                    elemOrderLine.getAttribute("IsBundleParent"),
                    "Y")) {
                String fulfillmentMode = YRCXmlUtils
                        .getAttributeValue(
                                elemOrderLine,
                                "OrderLine/ItemDetails/PrimaryInformation/@BundleFulfillmentMode");
                orderLineMap.put(elemOrderLine
                        .getAttribute("OrderLineKey"),
                        fulfillmentMode);
            } else {
                Element parentLine = YRCXmlUtils.getChildElement(
                        elemOrderLine, "BundleParentLine");
                if (!YRCPlatformUI.isVoid(parentLine)) {
                    String orderLineKey = parentLine
                            .getAttribute("OrderLineKey");
                    parentLine.setAttribute("BundleFulfillmentMode",
                            (String) orderLineMap.get(orderLineKey));
                    setBundleMap(elemOrderLine);
                }
            }
        }
    }

}
