package com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.addLine.screens.YCDOverridePricePanelObserver;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDOrderEntryAddItems;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeListener;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeSource;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUnitPriceDisplayLine;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.utils.YCDOrderEntryUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDOpenBoxUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDInputXMLUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDItemUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCDateTimeUtils;
import com.pelmevel.yfc.rcp.YRCDateTimeUtils2;
import com.pelmevel.yfc.rcp.YRCFormatUtils;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class YCDAdvancedAddItemPageBehavior extends YCDAdvancedAddItemPageBaseBehavior implements
		YCDOverridePricePanelObserver, IYCDUIChangeSource, IYCDUIChangeListener,IYCDOrderEntryAddItems, IYCDUnitPriceDisplayLine {


	private String sEnterpriseCode;
	private String sOrgCode;
	private Element targetPersonInfoShipTo;

	/**
	 * The user-exit call runs through a fresh context, so the line id, new-item flag and focus
	 * flag are copied from the caller. The response handler has no other way to tell which line
	 * and focus move this result belongs to.
	 */
	private void callOverrideDelMethodUE(Element itemElement,YRCApiContext ctx){
		Document inDoc = YCDInputXMLUtils.getOverrideDeliveryMethodUEInput(itemElement, sEnterpriseCode, sOrgCode, getStore(),itemElement.getAttribute("TransactionalLineId"));
		Document UIUEInput=YCDInputXMLUtils.createUserExitInput("COM_PCA_USER_EXIT", "com.pelmevel.pca.ycd.japi.ue.YCDOverrideDeliveryMethodUE", sEnterpriseCode, inDoc);
		YRCApiContext context = new YRCApiContext();			
		context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizards.YCDOrderEntryWizard");
		context.setApiName("invokeUE");
		context.setUserData("TransactionalLineId", ctx.getUserData("TransactionalLineId"));
		context.setUserData("NewItem", ctx.getUserData("NewItem"));
		context.setInputXml(UIUEInput);			
		context.setUserData("YCD_FOCUS_NEXT_EDITABLE_FIELD", ctx.getUserData("YCD_FOCUS_NEXT_EDITABLE_FIELD"));
		
		callApi(context);
	}


	/**
	 * Only the exact rule value "N" enables checks; an unset or any other value turns every
	 * availability lookup into "".
	 */
	private boolean isAvailabilityCheckRequired() {
		return YRCPlatformUI.equals("N", getRule("YCD_POSTPONE_AVAILABILITY_CHECK"));
		
	}

	/**
	 * Inverse of the real-time inventory rule: cached availability is used whenever real-time
	 * checking is off for the enterprise.
	 */
	private boolean getAvailabilityFromCache(){
		return !YRCXmlUtils.getBoolean(YCDApplicationContext.getInstance().getRule("YCD_REAL_TIME_INVENTORY_CHECK",sEnterpriseCode));
	}
	
	public Element getShipToAddressOnOrder() {		
		Element shipToAddress=YRCXmlUtils.getChildElement(getModel("OriginalOrder"), "PersonInfoShipTo");
		return shipToAddress;
	}
	
	/**
	 * Returns the OptionNo of the first EvaluateOption, at any depth, whose DeliveryMethod
	 * matches. Returns "" for void input or no match.
	 */
	private String getOptionNoForDeliveryMethod(Element evaluateOptions,
			String delMethod) {
		if (!YRCPlatformUI.isVoid(evaluateOptions)) {
			NodeList evaluateOptionsList = evaluateOptions
					.getElementsByTagName("EvaluateOption");
			Element evaluateOption = null;
			for (int i = 0; i < evaluateOptionsList.getLength(); i++) {
				evaluateOption = (Element) evaluateOptionsList.item(i);
				String evalOptionDelMethod = evaluateOption.getAttribute("DeliveryMethod");
				if (YRCPlatformUI.equals(delMethod, evalOptionDelMethod)) {
					return evaluateOption.getAttribute("OptionNo");
				}
			}
		}
		return "";
	}

	/**
	 * Like the delivery-method lookup, but matches only PICK options at the given node; returns ""
	 * when none.
	 */
	private String getOptionNoForPickDeliveryMethod(Element evaluateOptions,
			String node) {
		if (!YRCPlatformUI.isVoid(evaluateOptions)) {
			NodeList evaluateOptionsList = evaluateOptions
					.getElementsByTagName("EvaluateOption");
			Element evaluateOption = null;
			for (int i = 0; i < evaluateOptionsList.getLength(); i++) {
				evaluateOption = (Element) evaluateOptionsList.item(i);
				String evalOptionDelMethod = evaluateOption.getAttribute("DeliveryMethod");
				String evalOptionNode = evaluateOption.getAttribute("Node");
				if (YRCPlatformUI.equals("PICK", evalOptionDelMethod) && YRCPlatformUI.equals(node, evalOptionNode)) {
					return evaluateOption.getAttribute("OptionNo");
				}
			}
		}
		return "";
	}
	
	/**
	 * The order's own ship-to takes precedence; the panel's target address is used only when the
	 * order's is blank.
	 */
	private Element getAddressOnOrderOrFromAvailabilityPanel(){
		Element shipToAddress=getShipToAddressOnOrder();
		if(YCDOrderEntryUtils.isPersonInfoBlank(shipToAddress)){
			shipToAddress = targetPersonInfoShipTo;
		}
		return shipToAddress;
	}

	/**
	 * With no node given, only the store application falls back to its own store; other
	 * applications return "" at once. Missing evaluate options or promise line give "Unknown".
	 */
	private String getAvailabilityForDeliveryMethodForPickup(String shipNode) {
		String toReturn = "";
		if(isAvailabilityCheckRequired()){		
			if (YRCPlatformUI.isVoid(shipNode)) {
				if (!YCDApplicationContext.getInstance().isStoreApplication()) {
					return "";
				}
				shipNode = YCDApplicationContext.getInstance().getStore();
			}
			
			Element evaluateOptions = getEvaluateOptionsForSelectedItem();
			Element promiseLine = getPromiseLineForSelectedItem();
			if (YRCPlatformUI.isVoid(evaluateOptions)
					|| YRCPlatformUI.isVoid(promiseLine)) {
				return YRCPlatformUI.getString("Unknown");
			}
			
			
			String optionNo = getOptionNoForPickDeliveryMethod(evaluateOptions,shipNode);
			if (!YRCPlatformUI.isVoid(optionNo)) {
				NodeList optionsNodeList = promiseLine
						.getElementsByTagName("Option");
				int optionsNodeListLength = optionsNodeList.getLength();
				// There is no break, so when several Options share the OptionNo the last one in
				// document order wins.
				for (int i = 0; i < optionsNodeListLength; i++) {
					Element optionElem = (Element) optionsNodeList.item(i);
					if (YRCPlatformUI.equals(optionNo, optionElem.getAttribute("OptionNo"))) {
						toReturn = getAvailabilityForOption(optionElem);
					}
				}
			}
			// The own store gets the bare date or TODAY. Any other node is wrapped with the node
			// name, using the today wording when the result is TODAY. That test must run before
			// the wrap replaces the text.
			if (YCDApplicationContext.getInstance().isStoreApplication()
					&& YRCPlatformUI.equals(shipNode, YCDApplicationContext
							.getInstance().getStore())) {
				return toReturn;
			}
			String bundleKey = "availableDateForNode";
			if (YRCPlatformUI.equals(toReturn, TODAY)) {
				bundleKey = "availableTodayForNode";
			}
			toReturn = YRCPlatformUI.getFormattedString(bundleKey, new String[] {shipNode,toReturn });
		}
		return toReturn;
	}
	
	public String getAvailabilityForDeliveryMethod(String delMethod) {
		if(isAvailabilityCheckRequired()){
			return getAvailabilityForShipOrDelivery(delMethod);
		}
		return "";
	}	
	
	/**
	 * SHP and DEL need an address. The order's ship-to is used first, then the availability
	 * panel's; with neither, the answer is "Unknown" before any promise data is read.
	 */
	private String getAvailabilityForShipOrDelivery(String delMethod) {
		boolean isAddressInfoPresent = false; 
		if ("SHP".equals(delMethod) || "DEL".equals(delMethod)) {
			Element shipToAddress=getAddressOnOrderOrFromAvailabilityPanel();
			if(YCDOrderEntryUtils.isPersonInfoBlank(shipToAddress)){
				return YRCPlatformUI.getString("Unknown");
			}
		}

		Element evaluateOptions = getEvaluateOptionsForSelectedItem();
		Element promiseLine = getPromiseLineForSelectedItem();
		// An address counts as present if any evaluate option carries a Country, PersonInfoKey or
		// ZipCode; the first such option ends the scan.
		Iterator it = YRCXmlUtils.getChildren(evaluateOptions);
		while (it.hasNext()) {
			Element evaluateOption = (Element) it.next();
			if(YRCPlatformUI.isVoid(evaluateOption)){
				continue;
			}
			Element shipToAddress = YRCXmlUtils.getChildElement(evaluateOption,"ShipToAddress");
			String country = shipToAddress.getAttribute("Country");
			String personInfoKey = shipToAddress.getAttribute("PersonInfoKey");
			String zipCode = shipToAddress.getAttribute("ZipCode");
			if (!YRCPlatformUI.isVoid(country)
					|| !YRCPlatformUI.isVoid(personInfoKey)
					|| !YRCPlatformUI.isVoid(zipCode)) {
				isAddressInfoPresent =  true;
				break;
			}
		}
		// This ship-independent bundle check runs before the modified-configuration and
		// missing-data checks. Such lines show blank when an address is present and "Unknown"
		// otherwise.
		if(!YRCPlatformUI.isVoid(promiseLine) && isShipIndependent(promiseLine)){
			if (isAddressInfoPresent) {
				return "";
			}
			return YRCPlatformUI.getString("Unknown");
		}
		
		if (isModifiedConfiguration(getModel("PreviewPanelNameSpace").getAttribute("TransactionalLineId")) || YRCPlatformUI.isVoid(evaluateOptions)|| YRCPlatformUI.isVoid(promiseLine))
			return YRCPlatformUI.getString("Unknown");
		// When delivery is shown separately, the first Option matching this method's OptionNo
		// decides, and no match gives "". Otherwise SHP and DEL are merged into a single earliest
		// date.
		if (showDeliverySeparately()){
			String optionNo = getOptionNoForDeliveryMethod(evaluateOptions,
					delMethod);
			if (!YRCPlatformUI.isVoid(optionNo)) {
				NodeList optionsNodeList = promiseLine
						.getElementsByTagName("Option");
				int optionsNodeListLength = optionsNodeList.getLength();
				for (int i = 0; i < optionsNodeListLength; i++) {
					Element optionElem = (Element) optionsNodeList.item(i);
					if (YRCPlatformUI.equals(optionNo, optionElem.getAttribute("OptionNo"))) {
						return getAvailabilityForOption(optionElem);
					}
				}
			}
			return "";
		}else{
			return getEarliestDateForShipOrDelivery(evaluateOptions);
		}
	}
	
	/**
	 * Exactly "00" counts as ship independent; any other or missing mode does not.
	 */
	public static boolean isShipIndependent(Element ePromiseLine){
		return YRCPlatformUI.equals(ePromiseLine.getAttribute("BundleFulfillmentMode"),"00");
	}
	
	
	private String getEarliestDateForShipOrDelivery(Element evaluateOptions) {
		ArrayList optionNosForDeliveryAndShipping = getOptionNosForDeliveryAndShipping(evaluateOptions);
		String earliestDate = getEarliestProductAvailableDateForShipAndDelivery(optionNosForDeliveryAndShipping, getPromiseLineForSelectedItem());
		return earliestDate;
	}


	/**
	 * Only options listed for SHP or DEL that report HasAnyUnavailableQty exactly "N" contribute
	 * ShipDates. Unlike the per-option path, this takes the earliest date. For example,
	 * assignments on day 5 and day 3 give day 3, and that shows as TODAY when day 3 is the current
	 * day, comparing dates without time.
	 */
	private String getEarliestProductAvailableDateForShipAndDelivery(ArrayList optionNosForDeliveryAndShipping,Element promiseLineForSelectedItem) {
		ArrayList allDelShipDates = new ArrayList();

		NodeList option = promiseLineForSelectedItem.getElementsByTagName("Option");
		for (int i = 0; i < option.getLength(); i++) {
			Element optionElem = (Element) option.item(i);
			String optionNo = optionElem.getAttribute("OptionNo");
			if(optionNosForDeliveryAndShipping.contains(optionNo)){	
				String hasAnyUnavailableQty = optionElem.getAttribute("HasAnyUnavailableQty");
				if(YRCPlatformUI.equals(hasAnyUnavailableQty, "N")){
					Element assignments = YRCXmlUtils.getChildElement(optionElem, "Assignments");
					Iterator it = YRCXmlUtils.getChildren(assignments);
					while(it.hasNext()){
						Element assignment = (Element) it.next();
						allDelShipDates.add(YRCXmlUtils.getDateTimeAttribute(assignment, "ShipDate", false));
					}
				}
			}
		}
		// No fully available SHP/DEL option yields a date, so the minimum search below never
		// starts from null.
		if(allDelShipDates.isEmpty()){
			return YRCPlatformUI.getString("Not_Available");
		}
		int size = allDelShipDates.size();
		Timestamp dateToReturn =null;
		for (int i = 0; i < size; i++) {
			Timestamp ts = (Timestamp) allDelShipDates.get(i);
			if(YRCPlatformUI.isVoid(dateToReturn)){
				dateToReturn =ts;
			}else{
				if(dateToReturn.after(ts)){
					dateToReturn = ts;
				}
			}
		}
		Date date = YRCDateTimeUtils2.getCurrentDate();
		date = YRCDateTimeUtils.getDateWithoutTime(date);			
		return YRCDateTimeUtils.equals(YRCDateTimeUtils.getDateWithoutTime(dateToReturn), date)?TODAY:YRCDateTimeUtils.getFormattedDate( dateToReturn, true);
	}


	/**
	 * Collects OptionNos of SHP and DEL evaluate options in document order, keeping duplicates.
	 * Void input gives an empty list.
	 */
	private ArrayList getOptionNosForDeliveryAndShipping(Element evaluateOptions) {
		ArrayList arrayListOptionNos = new ArrayList();
		if (!YRCPlatformUI.isVoid(evaluateOptions)) {
			NodeList evaluateOptionsList = evaluateOptions
					.getElementsByTagName("EvaluateOption");
			Element evaluateOption = null;
			for (int i = 0; i < evaluateOptionsList.getLength(); i++) {
				evaluateOption = (Element) evaluateOptionsList.item(i);
				String evalOptionDelMethod = evaluateOption.getAttribute("DeliveryMethod");
				if (YRCPlatformUI.equals("SHP", evalOptionDelMethod)
						|| YRCPlatformUI.equals("DEL", evalOptionDelMethod)) {
					arrayListOptionNos.add(evaluateOption
							.getAttribute("OptionNo"));
				}
			}
		}
		return arrayListOptionNos;
	}

	/**
	 * Takes the latest ShipDate among all Assignment descendants, so the option shows when its
	 * last part ships. Any unavailable quantity short-circuits to "Not_Available" without looking
	 * at assignments.
	 */
	private String getAvailabilityForOption(Element optionElem) {
		Timestamp shpTS = null;
		if (!YRCXmlUtils.getBooleanAttribute(optionElem, "HasAnyUnavailableQty")) {
			NodeList assignmentNodeList = optionElem.getElementsByTagName("Assignment");
			int assignmentNodeListLength = assignmentNodeList.getLength();
			String shipDateForTodayComparision = null;
			for (int i = 0; i < assignmentNodeListLength; i++) {
				Element assignment = (Element) assignmentNodeList.item(i);
				Timestamp tShpTS = YRCXmlUtils.getDateTimeAttribute(assignment,"ShipDate", false);
				shipDateForTodayComparision = YRCDateTimeUtils.getString(YRCXmlUtils.getDateTimeAttribute(assignment,"ShipDate", false),true);
				if (YRCPlatformUI.isVoid(shpTS)|| tShpTS.after(shpTS)) {
					shpTS = tShpTS;
				}
			}
			Date date = YRCDateTimeUtils2.getCurrentDate();
			date = YRCDateTimeUtils.getDateWithoutTime(date);
			String strCurrentDate = YRCDateTimeUtils.getString( (Date) YRCDateTimeUtils.newDate(), true);
			try{
				date = YRCDateTimeUtils.getDate(strCurrentDate, true);
			}catch (Exception e) {
				
			}
			return YRCPlatformUI.equals(shipDateForTodayComparision,
					strCurrentDate) ? TODAY : YRCDateTimeUtils.getFormattedDate(shpTS,true);
		} else {
			return YRCPlatformUI.getString("Not_Available");
		}
	}

	

 	
 	
 	/**
 	 * The item is looked up by TransactionalLineId first, falling back to the model's own
 	 * ItemDetails child.
 	 */
 	@Override
 	public String evaluateDynamicBinding(String controlName, Element modelElem)
 	{
 		String returnValue = "";
 		Element itemElement=getItemElement(modelElem.getAttribute("TransactionalLineId"));
 		if(YRCPlatformUI.isVoid(itemElement))
 			itemElement=YRCXmlUtils.getChildElement(modelElem, "ItemDetails");
 		Element ePriInfo = YRCXmlUtils.getChildElement(itemElement, "PrimaryInformation");
 		if (YRCPlatformUI.equals("itemLink", controlName)) {
 			returnValue=YCDItemUtils.getItemDisplay(getModel("PreviewPanelNameSpace"), "DISPLAYITEMID");
 		} else if (YRCPlatformUI.equals("itemIDLabel", controlName)) {
 			returnValue = YCDItemUtils.getItemDisplay(getModel("PreviewPanelNameSpace"),"DISPLAY");
 		} else if (YRCPlatformUI.equals("txtTotalPrice", controlName)) {
 			returnValue = getTotalPrice();
 		} else if (YRCPlatformUI.equals("txtUnitPrice", controlName) || YRCPlatformUI.equals("lnkUnitPrice", controlName)) {
 			returnValue = getUnitPrice();
 		}  else if (YRCPlatformUI.equals("txtListPrice", controlName)) {
 			// The list price and its label are hidden together whenever the label is not visible.
 			if(!getControl("listPriceLabel").getVisible()){
	 			parent.hideField("txtListPrice", true);
	 			parent.hideField("listPriceLabel", true);
 			}
	 		returnValue = getListPrice();
		} else if ( YRCPlatformUI.equals("pickUpInfoLbl", controlName)) {
			// Open-box items show no fulfilment availability, so pickup, shipping and delivery
			// labels stay blank for them.
			if (YCDOpenBoxUtils.isOpenBoxItem(getModel("PreviewPanelNameSpace"), sEnterpriseCode)) {
				return returnValue = "";
			}
			// A missing PrimaryInformation is treated as allowing the fulfilment method;
			// "notAllowed" appears only when it is present and forbids it.
			if(YRCPlatformUI.isVoid(ePriInfo) || isPickupAllowed(ePriInfo)){
				returnValue = getAvailabilityForPickupOtherStore();
			}else{
					returnValue = YRCPlatformUI.getString("notAllowed");
			}
		} else if ((YRCPlatformUI.equals("shippingInfoLbl", controlName))) {
			if (YCDOpenBoxUtils.isOpenBoxItem(getModel("PreviewPanelNameSpace"), sEnterpriseCode)) {
				return returnValue = "";
			}
			if(YRCPlatformUI.isVoid(ePriInfo) || isShippingAllowed(ePriInfo)){
				returnValue = getAvailabilityForShipping();
			}else{
				returnValue = YRCPlatformUI.getString("notAllowed");
			}
		} else if ((YRCPlatformUI.equals("deliveryInfoLbl", controlName))) {
			if (YCDOpenBoxUtils.isOpenBoxItem(getModel("PreviewPanelNameSpace"), sEnterpriseCode)) {
				return returnValue = "";
			}
			if(YRCPlatformUI.isVoid(ePriInfo) || isDeliveryAllowed(ePriInfo)){
				returnValue = getAvailabilityForDelivery();
			}else{
				returnValue = YRCPlatformUI.getString("notAllowed");
			}
		} else if ((YRCPlatformUI.equals("lblServiceAvailability", controlName))) {
			returnValue = getAvailabilityForPSItem();
		}else if ((YRCPlatformUI.equals("lblAvailabilityThisStore", controlName))) {
			returnValue = getAvailabilityForPickupThisStore();
		} else if ((YRCPlatformUI.equals("lnkChangeItemStyle", controlName))) {
			String keyBinding = YRCPlatformUI.getKey("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.actions.YCDOrderEntryShowStyleItemsPopUpAction",
							"com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizards.YCDOrderEntryWizard");
			// Without style text the link is disabled and left blank; otherwise its text,
			// including the key binding, is reused as the tooltip.
			if(YRCPlatformUI.isVoid(getStyleLinkText(modelElem))){
				disableStyleSizeLink();
			}else{
				enaableStyleSizeLink();
				 returnValue = YRCPlatformUI.getFormattedString("Key_Display_Format_For_Link_Text",
																	new String[] {getStyleLinkText(modelElem),keyBinding });
				parent.lnkChangeItemStyle.setToolTipText(returnValue);
			}		
		} else if ((YRCPlatformUI.equals("lnkConfigureItems", controlName))) {
			String keyBinding = YRCPlatformUI.getKey("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.actions.YCDOrderEntryConfigureItemAction",
								"com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizards.YCDOrderEntryWizard");
			returnValue = YRCPlatformUI.getFormattedString("Key_Display_Format_For_Link_Text",
															new String[] {getConfigureLinkText(modelElem),keyBinding});
			parent.lnkConfigureItems.setToolTipText(returnValue);
		}else if(YRCPlatformUI.equals(controlName, "lblUpdateOrder")){
			// These controls return their text directly and skip the shared return at the end.
			return getLinePrice(modelElem,getOrderDetailsNameSpace());
		}else if(YRCPlatformUI.equals(controlName, "lblRefreshOrder")){
			// no text for this control
		}else if(YRCPlatformUI.equals(controlName, "lnkCharges")){
			return getLineCharges(modelElem);
		}else if(YRCPlatformUI.equals(controlName, "lnkDiscounts")){
			return getLineDiscounts(modelElem);
		}else if(YRCPlatformUI.equals(controlName, "lnkTotalPrice")){
			return getOrderTotal();
		}else if(YRCPlatformUI.equals(controlName, "lblRefresh")){
			showHideLineDirty(modelElem);
		}else if(YRCPlatformUI.equals(controlName, "lblTaxesValue")){
			return getTaxes();
		}else if(YRCPlatformUI.equals(controlName, "lblImage")){
			return YCDItemUtils.getImageUrlForItem(modelElem);
		}else if(YRCPlatformUI.equals(controlName, "lblExtendedPriceValue")){
			return getExtendedPrice(modelElem);
		}else if(YRCPlatformUI.equals("lnkPSOptions", controlName)){
			String keyBinding = YRCPlatformUI.getKey("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.actions.YCDOrderEntryAddPSOptionsForLineAction",
								"com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizards.YCDOrderEntryWizard");
			returnValue = YRCPlatformUI.getFormattedString("Key_Display_Format_For_Link_Text",
						new String[] {YRCPlatformUI.getString("Edit_PS_Options"),keyBinding});
					parent.lnkPSOptions.setToolTipText(returnValue);
		}
		return returnValue;
 	}
 	
 	 	/**
 	 	 * An order with no persisted lines shows a zero tax, whatever GrandTax holds.
 	 	 */
 	 	private String getTaxes(){
 		Element order =  getOrderDetailsNameSpace();
 		Element overalltotals = YRCXmlUtils.getChildElement(order, "OverallTotals");
 		if(!doesOrderHaveAnyPersistedLines(order)){
 			return YRCFormatUtils.getFormattedValue("UnitPrice", "0.00");
 		}
 		String total = YRCXmlUtils.getAttribute(overalltotals, "GrandTax");
 		return YRCFormatUtils.getFormattedValue("UnitPrice", total);
 	}
 	
}
