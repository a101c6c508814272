/*
 * Static helpers for a fulfillment summary screen that work on order XML held as DOM elements:
 * they read line attributes to decide availability, dates, permissions and checkbox state, and
 * they edit the model in place. getChangeOrderInput and the recursive modifyTargetElement compare
 * an edited copy of an order (target) against its original (source) and delete every element that
 * did not change, so what remains in the target is a change-order input. The bundle helpers
 * propagate a parent line's Checked flag or Action to its component lines and ask an
 * IYRCCellModifier to refresh each one. Several methods share the rule that a bundle component
 * follows its parent line, found through BundleParentLine/OrderLineKey or YCDBundleUtil.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.fulfillmentSummary.utils;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.utils.YCDChangeDeliveryOptionUtils;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDOptionDialog;
import com.pelmevel.pca.ycd.rcp.tasks.createExchangeForReturnOrder.wizards.YCDCreateExchangeForReturnOrderWizard;
import com.pelmevel.pca.ycd.rcp.tasks.createExchangeForReturnOrder.wizards.YCDCreateExchangeForReturnOrderWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizards.YCDReturnEntryWizard;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDDateTimeUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDBundleUtil;
import com.pelmevel.yfc.rcp.IYRCCellModifier;
import com.pelmevel.yfc.rcp.YRCDateTimeUtils;
import com.pelmevel.yfc.rcp.YRCDateTimeUtils2;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCFormatUtils;
import com.pelmevel.yfc.rcp.YRCLocale;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Stateless holder of static methods; every method works only on the elements and values passed
 * in, plus the application context, the platform UI and the top desktop page.
 */
public class  YCDFulfillmentSummaryUtils {

	/**
	 * This method is to check if order lines contain inventory unavailable lines.
	 * Note: Bundle components whose parent line is being cancelled, removed or
	 * moved to another delivery method are skipped.
	 * 
	 * @param orderElement
	 * @return
	 */
	public static boolean areUnavailableOrderLinesPresent(Element orderElement){
	// The line loop needs the bundle-parent map first, so component lines can be skipped when
	// their parent is being cancelled, removed or moved.
	Element orderLinesElement = YRCXmlUtils.getChildElement(orderElement, "OrderLines", true);
	HashMap actionMap = getBundleParentActionMap(orderLinesElement);
	for(Iterator orderLineList = YRCXmlUtils.getChildren(orderLinesElement);orderLineList.hasNext();){
		Element orderLineElement = (Element)orderLineList.next();
		String sAction				= orderLineElement.getAttribute("Action"); 
		// Lines whose own Action is CANCEL, REMOVE or one of the three CHANGE_TO_* moves are left
		// out of the check entirely.
		if (! (YRCPlatformUI.equals( sAction, "CANCEL" ) || YRCPlatformUI.equals( sAction, "REMOVE" ) 
									|| YRCPlatformUI.equals( sAction, "CHANGE_TO_SHIPPING" ) 
									|| YRCPlatformUI.equals( sAction, "CHANGE_TO_DELIVERY" ) 
									|| YRCPlatformUI.equals( sAction, "CHANGE_TO_PICKUP" )
			) )
		{
			if(YCDBundleUtil.isBundleComponent(orderLineElement)){
				String bundleparentKey = YCDBundleUtil.getBundleParentLineKey(orderLineElement);
				// Only the presence of the parent key matters here; the action stored as the map
				// value is not read.
				if(actionMap.containsKey(bundleparentKey)){
					continue;
				}
			}
				// ProductShipDate is preferred and ProductAvailDate is used only when it is void,
				// so a line with either date set never counts as unavailable.
				String productShipDate = orderLineElement.getAttribute("ProductShipDate");
				if(YRCPlatformUI.isVoid(productShipDate)){
					productShipDate = orderLineElement.getAttribute("ProductAvailDate");
				}
				String hasAnyUnavailableQty = orderLineElement.getAttribute("HasAnyUnavailableQty");
				// The first line with no usable date and HasAnyUnavailableQty = "Y" ends the scan
				// with true; if no line matches, including an empty OrderLines, the result is
				// false.
				if(YRCPlatformUI.isVoid(productShipDate) && YRCPlatformUI.equals(hasAnyUnavailableQty, "Y")){
						return true;
					}
			}
		}	
		return false;	
	}

	/**
	 * @param orderLinesElement
	 * @return
	 */
	private static HashMap getBundleParentActionMap(Element orderLinesElement) {
		// Maps OrderLineKey to Action for every bundle parent whose Action is one of the five
		// values that also exclude a line in areUnavailableOrderLinesPresent. Keys are unique, so
		// a repeated OrderLineKey keeps only the last action seen.
		HashMap actionMap = new HashMap();
		for(Iterator orderLineList = YRCXmlUtils.getChildren(orderLinesElement);orderLineList.hasNext();){
			Element orderLineElement = (Element)orderLineList.next();
			if(YCDBundleUtil.isBundleParent(orderLineElement)){
				String sAction				= orderLineElement.getAttribute("Action"); 
				if(YRCPlatformUI.equals( sAction, "CANCEL" ) || YRCPlatformUI.equals( sAction, "REMOVE" ) 
						|| YRCPlatformUI.equals( sAction, "CHANGE_TO_SHIPPING" ) 
						|| YRCPlatformUI.equals( sAction, "CHANGE_TO_DELIVERY" ) 
						|| YRCPlatformUI.equals( sAction, "CHANGE_TO_PICKUP" )){
					actionMap.put(orderLineElement.getAttribute("OrderLineKey"),sAction);
				}
			}
		}
		return actionMap;
	}
	
	/**
	 * @param callCenterResouceId
	 * @param storeResourceId
	 * @return
	 */
	public static boolean isPermissionAllowed(String callCenterResouceId, String storeResourceId) {
		boolean isCallCenterApplication = YCDApplicationContext.getInstance().isCallCenterApplication();
		boolean isStoreApplication = YCDApplicationContext.getInstance().isStoreApplication();
		// The call-center check comes first, so the store resource is consulted only when the
		// application is not a call-center one; in any other application type permission is
		// refused.
		if(isCallCenterApplication){
			return YRCPlatformUI.hasPermission(callCenterResouceId);
		}else if(isStoreApplication){
			return YRCPlatformUI.hasPermission(storeResourceId);
		}
		return false;
	}
	
	/**
	 * This method contains logic to check if checkbox for item should be disabled or not.
	 * @param orderLineElement
	 * @return
	 */
	public static boolean canOrderLineBeDisabled(Element orderLineElement) {
		// The element may be an Assignment that wraps its OrderLine, or the OrderLine itself;
		// every check below reads the unwrapped line.
		Element orderLineElem = null;
		String nodeName = orderLineElement.getNodeName();
		if(YRCPlatformUI.equals(nodeName, "Assignment")){
			orderLineElem = YRCXmlUtils.getChildElement(orderLineElement , "OrderLine");
		}else{
			orderLineElem = orderLineElement;
		}

		double orderedQty = YRCXmlUtils.getDoubleAttribute(orderLineElem, "OrderedQty");
		// A zero OrderedQty, such as a fully cancelled line, always disables the checkbox before
		// status is looked at.
		if(orderedQty == 0){
			return true;
		}
		String minLineStatus = orderLineElem.getAttribute("MinLineStatus");
		String maxLineStatus = orderLineElem.getAttribute("MaxLineStatus");
		// Statuses are compared as strings, so the test is lexicographic: "3700.01" compared with
		// "3700" is >= 0. Both MinLineStatus and MaxLineStatus must be present and reach the
		// threshold, meaning every quantity on the line has gone that far.
		if(!YRCPlatformUI.isVoid(minLineStatus) && !YRCPlatformUI.isVoid(maxLineStatus)
				&& minLineStatus.compareTo("3700") >= 0 
				&& maxLineStatus.compareTo("3700")>= 0){
			return true;
		}
		String checked = orderLineElem.getAttribute("Checked");
		// A checked bundle component is locked, which keeps it checked while its parent is
		// checked; updateComponentElements sets this flag.
		if(YRCPlatformUI.equals(checked, "Y") && YCDBundleUtil.isBundleComponent(orderLineElem)){
			return true;
		}
		
		return false;
	}
	
	/**
	 * This method contains  logic to check if checkbox of return item should be disabled or not.
	 * @param orderLineElement
	 * @return
	 */
	public static boolean canReturnOrderLineBeDisabled(Element orderLineElement) {
		// Same rule as canOrderLineBeDisabled but for return lines: zero quantity, or both
		// statuses at or past "3900" by string comparison. There is no Assignment unwrapping and
		// no bundle check.
		double orderedQty = YRCXmlUtils.getDoubleAttribute(orderLineElement, "OrderedQty");
		if(orderedQty == 0){
			return true;
		}
		String minLineStatus = orderLineElement.getAttribute("MinLineStatus");
		String maxLineStatus = orderLineElement.getAttribute("MaxLineStatus");
		if(!YRCPlatformUI.isVoid(minLineStatus) && !YRCPlatformUI.isVoid(maxLineStatus)
				&& minLineStatus.compareTo("3900") >= 0 
				&& maxLineStatus.compareTo("3900")>= 0){
			return true;
		}
		
		return false;
	}

	/**
	 * This method returns whether the given date is the current date or not.
	 * @param date
	 * @return
	 */
	public static boolean isItCurrentDate(String date) {
		String strShipDate = "";
		// A value containing "T" is read as a date-time, parsed, and reduced to the same date
		// string that is built for today; a plain value must already be in that format to match.
		if(date.indexOf("T") != -1){
			try {
				strShipDate = YRCDateTimeUtils.getString((Date)YRCDateTimeUtils.getDate(date), true);
			} catch (Exception e) {
				// On a parse failure strShipDate keeps its initial empty value and is still
				// compared with today's string below; the error is only traced.
				if(YRCPlatformUI.isTraceEnabled()){
					YRCPlatformUI.trace(e.getClass().getName()+" Exception while checking isItCurrentDate in FS page.");
				}
			}
		} else {
			strShipDate = date;
		}
		// Today's date goes through the same getString(..., true) call, so both sides share one
		// format and the comparison is plain string equality.
		String strCurrentDate = YRCDateTimeUtils.getString((Date) YRCDateTimeUtils.newDate(), true);
		if(YRCPlatformUI.equals(strShipDate,strCurrentDate)){
			return true;
		}
		
		return false;
	}
	
	/**
	 * This method removes all the address elements in entire model.
	 * @param orderElement
	 */
	public static void removeAddressElements(Element orderElement) {
		if(orderElement.hasAttribute("ShipToKey")){
			orderElement.removeAttribute("ShipToKey");
		}
		Element orderShipTo = YRCXmlUtils.getChildElement(orderElement, "PersonInfoShipTo"); 
		if(!YRCPlatformUI.isVoid(orderShipTo)){
			orderElement.removeChild(orderShipTo);
		}
		
		Element orderBillTo = YRCXmlUtils.getChildElement(orderElement, "PersonInfoBillTo"); 
		if(!YRCPlatformUI.isVoid(orderBillTo)){
			orderElement.removeChild(orderBillTo);
		}
		
		Element orderLinesElement = YRCXmlUtils.getChildElement(orderElement, "OrderLines");
		if(!YRCPlatformUI.isVoid(orderLinesElement)){
			for(Iterator orderLineList = YRCXmlUtils.getChildren(orderLinesElement);orderLineList.hasNext();){
				Element orderLineElement = (Element)orderLineList.next();
				if(orderLineElement.hasAttribute("ShipToKey")){
					orderLineElement.removeAttribute("ShipToKey");
				}
				
				Element orderLineShipTo = YRCXmlUtils.getChildElement(orderLineElement, "PersonInfoShipTo"); 
				if(!YRCPlatformUI.isVoid(orderLineShipTo)){
					orderLineElement.removeChild(orderLineShipTo);
				}
				
				Element orderLineBillTo = YRCXmlUtils.getChildElement(orderLineElement, "PersonInfoBillTo"); 
				if(!YRCPlatformUI.isVoid(orderLineBillTo)){
					orderLineElement.removeChild(orderLineBillTo);
				}
			}
		}
				
	}
	
	/**
	 * This method asks the user to confirm losing the changes of the screen
	 * and returns the index of the selected button.
	 */
	public static int dialogBeforeMovingToPreviousPage(){
		String buttonTextKeys[] = { "FS_YES", "FS_NO" };
		YCDOptionDialog dialog = new YCDOptionDialog("Warning","FS_LOSE_CHANGES_MESSAGE",buttonTextKeys,4, "FS_YES");
		return dialog.getSelectedIndex();
	}
	
	/**
	 * @param strProductShipDate
	 * @return
	 */
	public static String getAvailableDateFromDate(String strProductShipDate){
		String strAvailableDate = "";

		try {
			YRCLocale systemLocale 	  	 = YRCPlatformUI.getSystemLocale();
			YRCLocale userLocale		 = YRCPlatformUI.getYRCUserLocale();
			
			// The ISO date is converted to the user's date format and shifted from the system time
			// zone to the user's, so "today" is judged in the user's zone.
			String strProductShipDate2   = YRCDateTimeUtils2.convertString(strProductShipDate, YRCDateTimeUtils.ISO_DATE_FORMAT, userLocale.getDateFormat(),systemLocale.getTimeZone(), userLocale.getTimeZone());
			String strCurentDate  		 = YRCDateTimeUtils2.getString(YRCDateTimeUtils.newDate(), userLocale.getDateFormat(), userLocale.getTimeZone());
			
			// When the converted date equals today's date in the same format and zone, the
			// localized FS_Today text replaces it.
			if(strProductShipDate2.equals(strCurentDate)){
				strAvailableDate = YRCPlatformUI.getString("FS_Today");
			} else {
				strAvailableDate = strProductShipDate2;
			}
		} catch(Exception e) {
			// When conversion throws, the raw value goes through the ProductAvailDate display
			// format instead, so the caller still gets text.
			strAvailableDate = YRCFormatUtils.getFormattedValue("@ProductAvailDate", strProductShipDate);
			if(YRCPlatformUI.isTraceEnabled()){
				YRCPlatformUI.trace(e.getClass().getName()+" Exception while evaluating ProductAvailDate in FS page.");
			}
		}
		
		return strAvailableDate;
	}
	
	/**
	 * @param orderLineElement
	 * @return
	 */
	public static String getProductAvailDate(Element orderLineElement){
		// There are four outcomes: FS_Today, a formatted EarliestProductShipDate, FS_Unavailable
		// when no date exists but HasAnyUnavailableQty is "Y", or null.
		String productAvailDate = orderLineElement.getAttribute("EarliestProductShipDate");
		String hasAnyUnavailableQty = orderLineElement.getAttribute("HasAnyUnavailableQty");
		
		if(!YRCPlatformUI.isVoid(productAvailDate)){
			try {
				String strAvailableDate = "";
				// A date-time value is read back through the attribute parser and reduced to a
				// date string for the comparison. The formatted return below still formats the raw
				// attribute value.
				if(productAvailDate.indexOf("T") != -1){
					strAvailableDate = YRCDateTimeUtils.getString(YRCXmlUtils.getDateTimeAttribute(orderLineElement,"EarliestProductShipDate", false), true);
				} else {
					strAvailableDate = productAvailDate;
				}
				String strCurrentDate = YRCDateTimeUtils.getString((Date) YRCDateTimeUtils.newDate(), true);
				if(YRCPlatformUI.equals(strAvailableDate, strCurrentDate)){
					return YRCPlatformUI.getString("FS_Today");
				}else{
				 	return YRCFormatUtils.getFormattedValue("@ProductAvailDate", productAvailDate);
				}
			} catch(Exception e) {
				if(YRCPlatformUI.isTraceEnabled()){
					YRCPlatformUI.trace(e.getClass().getName()+" Exception while evaluating ProductAvailDate in FS page.");
				}
				// A formatting or parse error yields null, the same as a line with no date and no
				// unavailable quantity.
				return null;
			}
		}else if(YRCPlatformUI.equals(hasAnyUnavailableQty, "Y")){
			return YRCPlatformUI.getString("FS_Unavailable");
		}
		return null;		
	}
	
	/**
	 * This method appends 'ActionDesc' to <AvailableAction>.
	 * this method resolves action codes to their corresponding translated strings.
	 * @param orderLineElement
	 * @return
	 */
	public static Element getActionList(Element orderLineElement){
		// Each AvailableAction gets ActionDesc set to the localized string whose key is its Action
		// code. The same AvailableActions element is returned after this in-place change, or
		// whatever getChildElement gave when there is none.
		Element availableActionsElement = YRCXmlUtils.getChildElement(orderLineElement,"AvailableActions");
		if(!YRCPlatformUI.isVoid(availableActionsElement)){
			Iterator itr = YRCXmlUtils.getChildren(availableActionsElement);
			while(itr.hasNext()){
				Element availableActionElement = (Element)itr.next();
				String action = availableActionElement.getAttribute("Action");
				String customActionDesc = YRCPlatformUI.getString(action);
				availableActionElement.setAttribute("ActionDesc",customActionDesc);
			}
		}
		return availableActionsElement;
	}
	
	public static boolean isActionModifiable(Element orderLineElement){
		// getElementsByTagName searches all descendants, so AvailableAction elements at any depth
		// count.
		NodeList actionList = orderLineElement.getElementsByTagName("AvailableAction");
		boolean isCancelledLine=false;
		double orderedQty  = YRCXmlUtils.getDoubleAttribute(orderLineElement,"OrderedQty");
		if(orderedQty == 0){
			isCancelledLine = true;
		}else{
			isCancelledLine = false;
		}
		// Only a line that is both cancelled (OrderedQty 0) and has no available actions is
		// reported as not modifiable; every other combination returns true.
		if(actionList.getLength() <= 0 && isCancelledLine){
			return false;
		}else{
			return true;
		}
	}
	
	/**
	 * This String construction is a generic function, at present can be used with only 2 dates.
	 * If one of the two dates is not available, only the other date will be present.
	 * @param deliveryStartDate
	 * @param deliveryEndDate
	 * @return
	 */
	public static String getDateRangeString(String deliveryStartDate,String deliveryEndDate ){
		// With one date missing, the other is shown alone through the ProductAvailDate format.
		// With both void the method falls through to null.
		if(!YRCPlatformUI.isVoid(deliveryEndDate) && YRCPlatformUI.isVoid(deliveryStartDate)){
			return YRCFormatUtils.getFormattedValue("@ProductAvailDate", deliveryEndDate);
		}else if(!YRCPlatformUI.isVoid(deliveryStartDate) && YRCPlatformUI.isVoid(deliveryEndDate)){
			return YRCFormatUtils.getFormattedValue("@ProductAvailDate", deliveryStartDate);
		}else if(!YRCPlatformUI.isVoid(deliveryStartDate) && !YRCPlatformUI.isVoid(deliveryEndDate)){
			// Both dates are parsed from XML form and formatted for display; the formatted
			// strings, not the raw ones, are compared, so a start and end on the same displayed
			// day yield a single date.
			String maxFormattedDateStr = YCDDateTimeUtils.getFormattedDate(YCDDateTimeUtils.getDateFromXml(deliveryEndDate));
			String minFormattedDateStr = YCDDateTimeUtils.getFormattedDate(YCDDateTimeUtils.getDateFromXml(deliveryStartDate));
			if(maxFormattedDateStr.equals(minFormattedDateStr)){
				return YRCFormatUtils.getFormattedValue("@ProductAvailDate", deliveryStartDate);
			}else{
				// Different days fill the Expected_Delivery_Dates message with the start and then
				// the end date.
				return YRCPlatformUI.getFormattedString("Expected_Delivery_Dates", new String[] {minFormattedDateStr, maxFormattedDateStr});
			}
		} 
		return null;
	}
	
	/**
	 * @param orderLineElement
	 * @return
	 */
	public static boolean isInventoryUnavailable(Element orderLineElement) {
		String productAvailDate = orderLineElement.getAttribute("ProductAvailDate");
		String hasAnyUnavailableQty = orderLineElement.getAttribute("HasAnyUnavailableQty");
		
		// Uses ProductAvailDate only, unlike areUnavailableOrderLinesPresent, which first tries
		// ProductShipDate.
		if(YRCPlatformUI.isVoid(productAvailDate) && YRCPlatformUI.equals(hasAnyUnavailableQty, "Y")){
			return true;
		
		}
		return false;
	}
	
	/**
	 * Finds the first CarrierService entry whose CarrierServiceCode equals the given code and
	 * returns its delivery range; with no list or no match the result is null.
	 */
	public static String getExpectedDatesFromCarrierService(Element orderLineElement, String carrierServiceCode){
		 Element carrierServiceListElement = YRCXmlUtils.getChildElement(orderLineElement,"CarrierServiceList");
		 if(!YRCPlatformUI.isVoid(carrierServiceListElement)){
		 	Iterator itr = YRCXmlUtils.getChildren(carrierServiceListElement);
				
			while(itr.hasNext()){
				Element carrierServiceElement = (Element)itr.next();
				String carrierServiceFromList = carrierServiceElement.getAttribute("CarrierServiceCode");
				if(YRCPlatformUI.equals(carrierServiceCode, carrierServiceFromList)){
					String deliveryStartDate = carrierServiceElement.getAttribute("DeliveryStartDate");
					String deliveryEndDate = carrierServiceElement.getAttribute("DeliveryEndDate");
					return YCDFulfillmentSummaryUtils.getDateRangeString(deliveryStartDate, deliveryEndDate);
					}
				}
			}
			return null;
	}
		
	
	/**
	 * @param orderLineElement
	 * @return
	 */
	public static String getExpectedDeliveryDates(Element orderLineElement, String sEnterpriseCode){
		 String deliveryStartDate = "", deliveryEndDate = "";
		 // An unavailable line returns an empty string, not null, so callers can tell
		 // "unavailable" apart from "no dates known".
		 if(YCDFulfillmentSummaryUtils.isInventoryUnavailable(orderLineElement)){
			return "";
		}
		 boolean canUseCommittedDates = YCDApplicationContext.getInstance().canUseCommittedDates(sEnterpriseCode); 
		 // Expected dates are built only when the enterprise allows committed dates; otherwise the
		 // method returns null.
		 if(canUseCommittedDates){
			Element orderDatesElement = YRCXmlUtils.getChildElement(orderLineElement,"OrderDates");
			Iterator orderDateItr = YRCXmlUtils.getChildren(orderDatesElement);
			
			// Collects the CommittedDate of the MIN_DELIVERY and MAX_DELIVERY order dates. If a
			// type appears more than once the last one wins, and a missing type leaves that side
			// empty.
			while(orderDateItr.hasNext()){
				Element orderDateElement = (Element)orderDateItr.next();
				String dateTypeId = orderDateElement.getAttribute("DateTypeId");
				if(dateTypeId.equals("MIN_DELIVERY")){
					deliveryStartDate = orderDateElement.getAttribute("CommittedDate");
				}
				if(dateTypeId.equals("MAX_DELIVERY")){
					deliveryEndDate = orderDateElement.getAttribute("CommittedDate");
				}
			}
			String expectedDatesFromOrderDates = YCDFulfillmentSummaryUtils.getDateRangeString(deliveryStartDate, deliveryEndDate);
			String carrierServiceCode = YRCXmlUtils.getAttribute(orderLineElement, "CarrierServiceCode");
			String tempCarrierServiceCode = YRCXmlUtils.getAttribute(orderLineElement, "TempCarrierServiceCode");
			
			// Computed up front for both branches; it is null when the code is void or not found
			// in CarrierServiceList.
			String expectedDatesFromCarrierService = YCDFulfillmentSummaryUtils.getExpectedDatesFromCarrierService(orderLineElement, carrierServiceCode);
			
			// When the carrier service is unchanged (equal to TempCarrierServiceCode), committed
			// order dates are preferred and carrier dates are the fallback. When it differs, the
			// carrier service's dates come first. Example: code "A" and temp "B" with both sources
			// present gives the carrier range.
			if(YRCPlatformUI.equals(carrierServiceCode,tempCarrierServiceCode)){
				if(!YRCPlatformUI.isVoid(expectedDatesFromOrderDates)){
					return expectedDatesFromOrderDates;
				}
				if(!YRCPlatformUI.isVoid(carrierServiceCode)){
					return expectedDatesFromCarrierService;
				}
				
			} 
			else {
				if(!YRCPlatformUI.isVoid(carrierServiceCode)){
					return expectedDatesFromCarrierService;
				}
				if(!YRCPlatformUI.isVoid(expectedDatesFromOrderDates)){
					return expectedDatesFromOrderDates;
				}
			}
		}
		return null;
	}

	/**
	 * @param orderLineElement
	 * @return
	 */
	public static Element getCarrierServiceList(Element orderLineElement,String currency){
		// For every carrier service this writes CustomCarrierServiceDesc, combining the
		// description and the formatted price, and returns the same list element.
		Element carrierServiceListElement = YRCXmlUtils.getChildElement(orderLineElement,"CarrierServiceList");
		if(!YRCPlatformUI.isVoid(carrierServiceListElement)){
			Iterator itr = YRCXmlUtils.getChildren(carrierServiceListElement);
			
			while(itr.hasNext()){
				Element carrierServiceElement =  (Element)itr.next();
				String carrierServiceDesc = carrierServiceElement.getAttribute("CarrierServiceDesc");
				String price = carrierServiceElement.getAttribute("Price");
				String formattedPrice = "";
				// A void price leaves formattedPrice empty, but the description is still set
				// through the message pattern.
				if(!YRCPlatformUI.isVoid(price)){
					String carrierServiceCurrency = carrierServiceElement.getAttribute("Currency");
					// The service's own Currency wins; the order currency passed in is used only
					// when it is void.
					if(YRCPlatformUI.isVoid(carrierServiceCurrency)){
						carrierServiceCurrency = currency;
					}
					// The price is first normalised with the UnitPrice format and then rendered as
					// currency.
					price = YRCFormatUtils.getFormattedValue("@UnitPrice",price);
					formattedPrice = YRCPlatformUI.getFormattedCurrency(price, carrierServiceCurrency);
				}
				String formattedDesc = YRCPlatformUI.getFormattedString("Custom_Carrier_Service_Description", new String[] {carrierServiceDesc,formattedPrice});
				carrierServiceElement.setAttribute("CustomCarrierServiceDesc",formattedDesc);
			}
		}
		return carrierServiceListElement;
	}
	
	/**
	 * @param elemAssignment
	 * @return
	 */
	public static boolean isAssignmentUnavailable(final Element elemAssignment){
		final Element elemOrderLine = YRCXmlUtils.getChildElement(elemAssignment, "OrderLine");
		// Bundle parents that ship independently are never reported unavailable, whatever their
		// ShipDate; for any other line an empty ShipDate on the assignment means unavailable.
		if(YCDBundleUtil.isBundleParentWithShipIndependent(elemOrderLine)){
			return false;
		}
		if(YRCPlatformUI.isVoid(elemAssignment.getAttribute("ShipDate"))){
			return true;
		}
		return false;
	}

	/**
	 * This method checks if all order lines are cancelled in order.
	 * @param inputElem
	 * @return
	 */
	public static boolean allLinesAreCancelled(final Element inputElem){
		final Element elemOrderLines = YRCXmlUtils.getChildElement(inputElem, "OrderLines",true);
		final Iterator it = YRCXmlUtils.getChildren(elemOrderLines,"OrderLine").iterator();
		Element elemOrderLine = null;
		while(it.hasNext()){
			elemOrderLine = (Element) it.next();
			// A line passes only when its Action is REMOVE or CANCEL. The first other line returns
			// false, and an order with no OrderLine children returns true.
			if(!YRCPlatformUI.equals("REMOVE",elemOrderLine.getAttribute("Action"))){
				if(!YRCPlatformUI.equals("CANCEL",elemOrderLine.getAttribute("Action"))){
					return false;
				}
			}
		}
		return true;
	}
	
	/**
	 * @param orderLine
	 * @return
	 */
	public static String getDateForProcessedLines(final Element orderLine){
		// A ship-together bundle parent uses its own ProductShipDate as a single date instead of
		// scanning statuses.
		if(YCDBundleUtil.isBundleParentWithShipTogether(orderLine)){
			return YCDDateTimeUtils.getFormattedDate(YCDDateTimeUtils.getDateFromXml(orderLine.getAttribute("ProductShipDate")));
		}
		final Element elemOrderStatuses = YRCXmlUtils.getChildElement(orderLine, "OrderStatuses", true);
		final Iterator itOrderLines = YRCXmlUtils.getChildren(elemOrderStatuses);
		String maxDate = "";
		String minDate = "";
		while(itOrderLines.hasNext()){
			final Element elemOrderStatus = (Element) itOrderLines.next();
			final Element elemDetails = YRCXmlUtils.getChildElement(elemOrderStatus, "Details", true);
			// Only statuses from "1500" up to but not including "9000", compared as strings, and
			// only those whose Details carry ExpectedDeliveryDate take part.
			if(elemOrderStatus.getAttribute("Status").compareTo("1500") >= 0
					&& elemOrderStatus.getAttribute("Status").compareTo("9000") < 0
					&& elemDetails.hasAttribute("ExpectedDeliveryDate")){
				// minDate takes the first qualifying date and then any smaller one. maxDate starts
				// empty, and any non-empty date compares greater, so the first qualifying date
				// also sets it. Example: dates d2 then d1 with d1 < d2 end as min d1, max d2.
				if(YRCPlatformUI.isVoid(minDate)){
					minDate=elemDetails.getAttribute("ExpectedDeliveryDate");
				}else if(YRCXmlUtils.getAttribute(elemDetails, "ExpectedDeliveryDate").compareTo(minDate)<0){
					minDate= elemDetails.getAttribute("ExpectedDeliveryDate");
				}
				
				if(YRCXmlUtils.getAttribute(elemDetails, "ExpectedDeliveryDate").compareTo(maxDate)>0){
					maxDate= elemDetails.getAttribute("ExpectedDeliveryDate");
				}
			}
		}
		// With one qualifying status, min and max are equal and getDateRangeString shows one date;
		// with none, both are empty and the result is null.
		return YCDFulfillmentSummaryUtils.getDateRangeString(minDate, maxDate);
	}
	
	/**
	 * This method removes the giftwrap indication if changeGiftWrap of component line 
	 * is not allowed.
	 * @param changeOrderInput
	 */
	public static void removeGiftWrap(Element changeOrderInput){
		Element orderLines = YRCXmlUtils.getChildElement(changeOrderInput, "OrderLines");
		Iterator<Element> orderLineItr = YRCXmlUtils.getChildren(orderLines);
		// For each line, the first CHANGE_GIFT_WRAP modification that is not allowed removes the
		// line's GiftWrap attribute; the break stops checking the rest of that line's
		// modifications.
		while(orderLineItr.hasNext()){
			Element orderLine = orderLineItr.next();
			Element modifications = YRCXmlUtils.getChildElement(orderLine, "Modifications");
			Iterator<Element> modificationItr = YRCXmlUtils.getChildren(modifications);
			while(modificationItr.hasNext()){
				Element modification = modificationItr.next();
				String statusModificationType = YRCXmlUtils.getAttribute(modification, "StatusModificationType");
				if(YRCPlatformUI.equals(statusModificationType, "CHANGE_GIFT_WRAP")){
					if(!YRCXmlUtils.getBooleanAttribute(modification, "ModificationAllowed")){
						orderLine.removeAttribute("GiftWrap");
						break;
					}
				}
			}
		}
	}

	/**
	 * @param orderLine
	 * @return
	 */
	public static boolean isGiftWrapModificationAllowed(Element orderLine) {
		Element modifications = YRCXmlUtils.getChildElement(orderLine, "Modifications");
		Iterator modificationItr = YRCXmlUtils.getChildren(modifications);
		// The first CHANGE_GIFT_WRAP entry decides the answer; a line with no such entry is
		// treated as not allowed.
		while(modificationItr.hasNext()){
			Element modification = (Element) modificationItr.next();
			String statusModificationType = YRCXmlUtils.getAttribute(modification, "StatusModificationType");
			if(YRCPlatformUI.equals(statusModificationType, "CHANGE_GIFT_WRAP")){
				return YRCXmlUtils.getBooleanAttribute(modification, "ModificationAllowed");
			}
		}
		return false;
	}
	
	/**
	 * @param elemSourceModel
	 * @param elemTargetModel
	 * @return
	 */
	public static Element getChangeOrderInput(final Element elemSourceModel, final Element elemTargetModel){
		// Source lines are indexed by OrderLineKey so each target line can be paired with its
		// original even if the order of lines differs.
		final HashMap<String, Element> hmSource = new HashMap<String, Element>();
		final Element elemSourceLines = YRCXmlUtils.getChildElement(elemSourceModel, "OrderLines",true);
		Iterator itSourceLines = YRCXmlUtils.getChildren(elemSourceLines);
		while(itSourceLines.hasNext()){
			final Element elemSourceLine = (Element) itSourceLines.next();
			hmSource.put(elemSourceLine.getAttribute("OrderLineKey"), elemSourceLine);
		}
		final Element elemTargetLines = YRCXmlUtils.getChildElement(elemTargetModel, "OrderLines",true);
		final Element elemTargetWOs = YRCXmlUtils.getChildElement(elemTargetModel, "WorkOrders");
		// WorkOrders is removed from the target before diffing, so it never reaches the change
		// input.
		if(!YRCPlatformUI.isVoid(elemTargetWOs))
			elemTargetWOs.getParentNode().removeChild(elemTargetWOs);
		final Iterator it = YRCXmlUtils.getChildren(elemTargetModel);
		while(it.hasNext()){
			final Element elemTarget = (Element) it.next();
			final Element elemSource = YRCXmlUtils.getChildElement(elemSourceModel, elemTarget.getNodeName());

			// Top-level children with no counterpart in the source, and the OrderLines container,
			// are not diffed here; lines are handled one by one in the loop below.
			if(YRCPlatformUI.isVoid(elemSource) || YRCPlatformUI.equals("OrderLines", elemSource.getNodeName()) ){
				// An empty PersonInfo* element that has no source counterpart is dropped, since it
				// carries nothing.
				if(YRCPlatformUI.isVoid(elemSource) && elemTarget.getNodeName().startsWith("PersonInfo") && !elemTarget.hasAttributes()){
					elemTarget.getParentNode().removeChild(elemTarget);
				}
				continue;
			}
			YCDFulfillmentSummaryUtils.modifyTargetElement(elemSource, elemTarget);
		}
		Iterator itTargetLines = YRCXmlUtils.getChildren(elemTargetLines);
		boolean callGenWO = false;
		while(itTargetLines.hasNext()){
			final Element elemTargetLine = (Element) itTargetLines.next();
			// A ship-together bundle parent loses its OrderLineSourcingControls before comparison,
			// so that element is not sent.
			if(YCDBundleUtil.isBundleParentWithShipTogether(elemTargetLine))
			{
				Element orderLineSourcingControls = YRCXmlUtils.getChildElement(elemTargetLine, "OrderLineSourcingControls");
				if(!YRCPlatformUI.isVoid(orderLineSourcingControls)){
					elemTargetLine.removeChild(orderLineSourcingControls);
				}
			}
			// Attributes removed here are not compared against the source line in
			// modifyTargetElement.
			removeUnneccesaryAttributes(elemTargetLine);
			final Element elemSourceLine = hmSource.get(elemTargetLine.getAttribute("OrderLineKey"));
			// A failure while diffing one line, for example when no source line has that key, is
			// only traced, and the next line is still processed.
			try {
				YCDFulfillmentSummaryUtils.modifyTargetElement(elemSourceLine, elemTargetLine);
			} catch (final Exception e) {
				YRCPlatformUI.trace("!Exception when parsing in getChangeOrderInput while doing modifyTargetElement in YCDFulfillmentSummaryUtils  ");
			}
		}
		// A final attribute pass over the two whole models; the method then returns the same
		// target element it was given, now trimmed.
		YCDChangeDeliveryOptionUtils.areAttributesSame(elemSourceModel,elemTargetModel,true);		
		return elemTargetModel;
	}
	
	/**
	 * @param elemTargetModel
	 * @return
	 */
	private static Element removeItemDetails(final Element elemTargetModel){
		// Strips ItemDetails, CarrierServiceList and EarliestProductShipDate from every line of
		// the model and returns the same model.
		final Element elemLines = YRCXmlUtils.getChildElement(elemTargetModel, "OrderLines", true);
		final Iterator itLines = YRCXmlUtils.getChildren(elemLines);
		while(itLines.hasNext()){
			final Element elemLine = (Element) itLines.next();
			elemLine.removeChild(YRCXmlUtils.getChildElement(elemLine, "ItemDetails",true));
			elemLine.removeChild(YRCXmlUtils.getChildElement(elemLine, "CarrierServiceList",true));
			elemLine.removeAttribute("EarliestProductShipDate");
		}
		return elemTargetModel;
	}
	
	/**
	 * @param elemSourceElement
	 * @param elemTargetElement
	 * @return
	 */
	public static boolean modifyTargetElement(final Element elemSourceElement, final Element elemTargetElement){

		// A DontRemove="Y" marker keeps the element: the marker is consumed and the element stays
		// in the target unchanged by this call.
		if(YRCPlatformUI.equals(elemTargetElement.getAttribute("DontRemove"), "Y")){
			elemTargetElement.removeAttribute("DontRemove");
			return false;
		}
		// Read-only OrderLine children are deleted from the target first, so they neither block
		// equality nor appear in the change input.
		if(elemTargetElement.getNodeName().equals("OrderLine")){
			elemTargetElement.removeChild(YRCXmlUtils.getChildElement(elemTargetElement, "ItemDetails",true));
			elemTargetElement.removeChild(YRCXmlUtils.getChildElement(elemTargetElement, "CarrierServiceList",true));
			elemTargetElement.removeChild(YRCXmlUtils.getChildElement(elemTargetElement, "Shipnode",true));
			elemTargetElement.removeChild(YRCXmlUtils.getChildElement(elemTargetElement, "PromiseLine",true));
			elemTargetElement.removeChild(YRCXmlUtils.getChildElement(elemTargetElement, "AvailableActions",true));
		}
		// Equal elements are removed from both trees and true is returned; callers use true to
		// know the node list they are walking has shrunk.
		if(YCDChangeDeliveryOptionUtils.areElementsEqual(elemSourceElement, elemTargetElement)){
			elemTargetElement.getParentNode().removeChild(elemTargetElement);
			elemSourceElement.getParentNode().removeChild(elemSourceElement);
			return true;
		}else if (elemTargetElement.getNodeName().startsWith("PersonInfo") 
				|| YRCPlatformUI.equals(elemTargetElement.getNodeName(), "OrderLineReservations") 
				|| YRCPlatformUI.equals(elemTargetElement.getNodeName(), "OrderDate")){   /** By Pass elements */
			return false;
		}else{
			if(!YCDChangeDeliveryOptionUtils.areAttributesSame(elemSourceElement, elemTargetElement,true)){
			}
			// When the children share a name, they are repeated elements matched by position, and
			// this happens only when the source has more than one and both sides have the same
			// count.
			if(YCDChangeDeliveryOptionUtils.areChildElementsSame(elemTargetElement)){
				if(YRCXmlUtils.getChildren(elemTargetElement).hasNext()){
					final String firstChildName = YRCXmlUtils.getFirstChildElement(elemTargetElement).getNodeName();
					final NodeList nlSource = elemSourceElement.getElementsByTagName(firstChildName);
					final NodeList nlTarget = elemTargetElement.getElementsByTagName(firstChildName);
					if(nlSource.getLength()>1){
						if(nlSource.getLength()==nlTarget.getLength()){
							for(int i=0;i<nlTarget.getLength();i++){
  								final Element elemTarget = (Element)nlTarget.item(i);
  								final Element elemSource = (Element) nlSource.item(i);
  								if(!YRCPlatformUI.isVoid(elemSource)){
  									// getElementsByTagName returns live lists, so removing a
  									// matched pair shifts later items down one place; decrementing
  									// i revisits the same index. Example: with three items,
  									// removing item 0 makes the old item 1 the new item 0.
  									if(modifyTargetElement(elemSource, elemTarget))
  										i--;
								}
							}
						}
					}
				}
			}else{
				// Children with different names are matched by name against the first source child
				// of that name; target children with no source counterpart are kept.
				final Iterator it = YRCXmlUtils.getChildren(elemTargetElement);
				while(it.hasNext()){
					final Element elemTarget = (Element) it.next();
					final Element elemSource = YRCXmlUtils.getChildElement(elemSourceElement, elemTarget.getNodeName());
					if(!YRCPlatformUI.isVoid(elemSource))
						modifyTargetElement(elemSource, elemTarget);
				}
			}
			// An OrderLine left with a single attribute and no children after trimming has no
			// changes, so it is removed from both trees like an equal element.
			if(elemTargetElement.getNodeName().equals("OrderLine") && elemTargetElement.getAttributes().getLength() == 1 && !YRCXmlUtils.getChildren(elemTargetElement).hasNext()){
				elemTargetElement.getParentNode().removeChild(elemTargetElement);
				elemSourceElement.getParentNode().removeChild(elemSourceElement);
				return true;
			}
		}
		return false;
	}

	/**
	 * @param elemSourceElement
	 * @param elemTargetElement
	 */
	public static void handleOrderLineElement(Element elemSourceElement, Element elemTargetElement) {
		// Only the target OrderLine changes; Shipnode and PromiseLine are removed from it, and
		// other element types are left alone.
		if(elemTargetElement.getNodeName().equals("OrderLine")){
			elemTargetElement.removeChild(YRCXmlUtils.getChildElement(elemTargetElement, "Shipnode",true));
			elemTargetElement.removeChild(YRCXmlUtils.getChildElement(elemTargetElement, "PromiseLine",true));
		}
	}

	/**
	 * @param orderLineKey
	 * @return
	 */
	public static Element getExchangeOrderLine(String orderLineKey) {
		// The exchange model comes from whichever supported wizard is the top desktop page: return
		// entry, or create-exchange-for-return. The line is then found by OrderLineKey, and null
		// is returned when none matches.
		Composite wizard = YRCDesktopUI.getTopCurrentPage();
		Element exchangeOrderModel = null;
		if(wizard instanceof YCDReturnEntryWizard){
			exchangeOrderModel = ((YCDReturnEntryWizard) wizard).getWizardBehavior().getExchangeModel();
		}else if(wizard instanceof YCDCreateExchangeForReturnOrderWizard){
			exchangeOrderModel = ((YCDCreateExchangeForReturnOrderWizardBehavior) ((YCDCreateExchangeForReturnOrderWizard) wizard).getWizardBehavior()).getExchangeModel();
		}
		Element orderLines = YRCXmlUtils.getChildElement(exchangeOrderModel, "OrderLines");
		for (Iterator<Element> orderLineItr = YRCXmlUtils.getChildren(orderLines); orderLineItr.hasNext();) {
			Element orderLine = orderLineItr.next();
			String lineKey = YRCXmlUtils.getAttribute(orderLine, "OrderLineKey");
			if (YRCPlatformUI.equals(lineKey, orderLineKey)){
				return orderLine;
			}
		}
		return null;
	}

	
	/**
	 * @param elemTargetLine
	 */
	public static void removeUnneccesaryAttributes(Element elemTargetLine) {
		// Each attribute is removed only if present, so calling this on an already cleaned line
		// has no effect.
		if(elemTargetLine.hasAttribute("DeliveryMethod"))
			elemTargetLine.removeAttribute("DeliveryMethod");
		if(elemTargetLine.hasAttribute("NoOfAssignments")){
				elemTargetLine.removeAttribute("NoOfAssignments");
		}
		if(elemTargetLine.hasAttribute("TempCarrierServiceCode")){
			elemTargetLine.removeAttribute("TempCarrierServiceCode");
		}
		
		if(elemTargetLine.hasAttribute("SortSequence")){
			elemTargetLine.removeAttribute("SortSequence");
		}	
		
		if(elemTargetLine.hasAttribute("Checked")){
			elemTargetLine.removeAttribute("Checked");
		}
	}
	
	/**
	 * @param parentOrderLineKey
	 * @param orderLines
	 * @param value 
	 * @param cellModifier 
	 * @param property 
	 * @param personInfoKey 
	 */
	public static void updateBundleComponents(String parentOrderLineKey, Element orderLines, String value, IYRCCellModifier cellModifier, String[] property, String personInfoKey){
		// Children can be Assignments wrapping an OrderLine or plain OrderLines; lines flagged
		// IsBundleParent = "Y" are skipped and every other line goes to updateComponentElements.
		Iterator it = YRCXmlUtils.getChildren(orderLines);
		while(it.hasNext()){
			Element orderLine = null;
			Element elem = (Element) it.next();
			if(YRCPlatformUI.equals(elem.getNodeName(), "Assignment")){
				orderLine = YRCXmlUtils.getChildElement(elem, "OrderLine");
			}else{
				orderLine = elem;
			}
			String isBundleParent = orderLine.getAttribute("IsBundleParent");

			if(YRCPlatformUI.equals(isBundleParent, "Y")){
				continue;
			}else{
				updateComponentElements(orderLine,property,cellModifier,value,parentOrderLineKey, personInfoKey);
			}
		}
	}

	/**
	 * @param orderLine
	 * @param value 
	 * @param cellModifier 
	 * @param property 
	 * @param parentOrderLineKey 
	 * @param personInfoKey 
	 */
	private static void updateComponentElements(Element orderLine, String[] property, IYRCCellModifier cellModifier, String value, String parentOrderLineKey  , String personInfoKey) {
		// Only lines with a BundleParentLine, which are bundle components, are touched.
		Element bundleParentLine = YRCXmlUtils.getChildElement(orderLine, "BundleParentLine");
		boolean personInfoKeysMatches = false;
		if(!YRCPlatformUI.isVoid(bundleParentLine)){
			String orderLineKey = bundleParentLine.getAttribute("OrderLineKey");
			
			Element personInfo = YRCXmlUtils.getChildElement(orderLine,"PersonInfoShipTo");
			String personInfoKeyToCompare = personInfo.getAttribute("PersonInfoKey");
			// A void personInfoKey matches any ship-to; otherwise the component's PersonInfoShipTo
			// key must equal it.
			if(YRCPlatformUI.isVoid(personInfoKey)){
				personInfoKeysMatches = true;
			}else{
				personInfoKeysMatches = YRCPlatformUI.equals(personInfoKeyToCompare, personInfoKey);	
			}
			if(YRCPlatformUI.equals(parentOrderLineKey,orderLineKey) && personInfoKeysMatches){
				// Only the exact string "true" checks the component; any other value unchecks it.
				if(value.equals("true")){
					orderLine.setAttribute("Checked", "Y");
				}else{
					orderLine.setAttribute("Checked", "N");
				}
				
			}
			// The refresh runs for every component line, including ones that did not match the
			// parent and were not changed.
			cellModifier.update(orderLine, property);
		}
	}
	

	/**
	 * @param orderElement
	 * @param properties
	 * @param value
	 * @param cellModifier
	 * @param parentOrderLineKey
	 */
	public static void updateCells(Element orderElement, String[] properties, String value, IYRCCellModifier cellModifier, String parentOrderLineKey){
		// An Interaction model holds lines inside Assignments, and the whole Assignment row is
		// refreshed; any other model holds OrderLines directly, and the line is refreshed.
		if(orderElement.getNodeName().equals("Interaction")){
			Element assignments = YRCXmlUtils.getChildElement(orderElement, "Assignments");
			Iterator it = YRCXmlUtils.getChildren(assignments);
			while(it.hasNext()){
				Element assignment = (Element) it.next();
				Element orderLine = YRCXmlUtils.getChildElement(assignment, "OrderLine");
				Element bundleParentLine = YRCXmlUtils.getChildElement(orderLine, "BundleParentLine");
				if(!YRCPlatformUI.isVoid(bundleParentLine)){
					String orderLineKey = bundleParentLine.getAttribute("OrderLineKey");
					if(YRCPlatformUI.equals(parentOrderLineKey,orderLineKey)){
						// Components of the given parent receive the same Action value as the
						// parent; components of other parents are left untouched and are not
						// refreshed.
						orderLine.setAttribute("Action", value);
						cellModifier.update(assignment, properties);
					}
				}
			}
		}else{
			Element orderLines = YRCXmlUtils.getChildElement(orderElement, "OrderLines");
			Iterator it = YRCXmlUtils.getChildren(orderLines);
			while(it.hasNext()){
				Element orderLine = (Element) it.next();
				Element bundleParentLine = YRCXmlUtils.getChildElement(orderLine, "BundleParentLine");
				if(!YRCPlatformUI.isVoid(bundleParentLine)){
					String orderLineKey = bundleParentLine.getAttribute("OrderLineKey");
					if(YRCPlatformUI.equals(parentOrderLineKey,orderLineKey)){
						orderLine.setAttribute("Action", value);
						cellModifier.update(orderLine, properties);
					}
				}
				
			}	
		}		
	}

	/**
	 * @param properties
	 * @param value
	 * @param cellModifier
	 * @param parentOrderLineKey
	 * @param orderLine
	 */
	private static void updateActions(String[] properties, String value,
			IYRCCellModifier cellModifier, String parentOrderLineKey,
			Element orderLine) {
	}

	/**
	 * @param screenModel
	 * @return
	 */
	public static boolean isBundleParentSelected(Element screenModel) {
		boolean checked = false;
		// Only the first Assignment or first OrderLine is examined, so the result reflects just
		// that row; an empty model gives false.
		if(YRCPlatformUI.equals(screenModel.getNodeName(), "Interaction")){
			Element assignments = YRCXmlUtils.getChildElement(screenModel, "Assignments");
			Iterator it1 = YRCXmlUtils.getChildren(assignments);
			if(it1.hasNext()){
				Element assignmentElem = (Element) it1.next();
				Element orderLine = YRCXmlUtils.getChildElement(assignmentElem, "OrderLine");
				checked = isBundleParentLineChecked(orderLine);
				return checked;
			}
		}else{
			Element orderLines = YRCXmlUtils.getChildElement(screenModel, "OrderLines");
			Iterator it = YRCXmlUtils.getChildren(orderLines);
			if(it.hasNext()){
				Element orderLine = (Element) it.next();
				checked = isBundleParentLineChecked(orderLine);
				return checked;
			}
		}
		return checked;
	}

	/**
	 * @param orderLine
	 * @return
	 */
	public static boolean isBundleParentLineChecked(Element orderLine) {
		boolean retVal = false;
		// True only for a bundle parent whose Checked is "Y"; components and plain lines always
		// give false.
		boolean isBundleParent = YCDBundleUtil.isBundleParent(orderLine);
		if(isBundleParent){
			String checked = orderLine.getAttribute("Checked");
			if(YRCPlatformUI.equals(checked, "Y")){
				retVal = true;
				return retVal;
			}
		}
		return retVal;
	}
	
	/**
	 * This method returns whether all the lines that have been selected are gifts or not.
	 * @param orderLineList
	 * @return
	 */
	public static boolean areAllSelectedLinesGifts(NodeList orderLineList) {
		// An empty list gives true; the first line without GiftFlag set ends the scan with false.
		boolean areAllSelectedLinesGifts = true;
		
		for (int i = 0; i < orderLineList.getLength(); i++) {
			Element orderLine = (Element) orderLineList.item(i);
			boolean isGiftFlagSet = YRCXmlUtils.getBooleanAttribute(orderLine, "GiftFlag");
			if(!isGiftFlagSet)
			{
				areAllSelectedLinesGifts = false;
				break;
			}
		}
		
		return areAllSelectedLinesGifts;
	}
	
	
	
	/**
	 * This method returns whether all the lines that have been selected are wrapped or not.
	 * @param orderLineList
	 * @return
	 */
	public static boolean areAllSelectedLinesGiftWrapped(NodeList orderLineList) {
		// Same rule as areAllSelectedLinesGifts, applied to GiftWrap: an empty list gives true and
		// the first unwrapped line gives false.
		boolean areAllSelectedLinesGiftWrapped = true;
		for (int i = 0; i < orderLineList.getLength(); i++) {
			Element orderLine = (Element) orderLineList.item(i);
			boolean isGiftWrapFlagSet = YRCXmlUtils.getBooleanAttribute(orderLine, "GiftWrap");
			if(!isGiftWrapFlagSet)
			{
				areAllSelectedLinesGiftWrapped = false;
				break;
			}
		}
		
		return areAllSelectedLinesGiftWrapped;
	}
	

	public static Element getBundleParentLinesForWorkOrders(Element elemWorkOrderList) {
		// Order and OrderLines are created as separate documents; the bundle parent lines are
		// imported into OrderLines, which is then imported under Order. Only the first WorkOrder
		// is read.
		Element order = YRCXmlUtils.createDocument("Order").getDocumentElement();
		Element orderLines = YRCXmlUtils.createDocument("OrderLines").getDocumentElement();
		Element workOrder = YRCXmlUtils.getChildElement(elemWorkOrderList, "WorkOrder") ;
		Element workOrderProdDeliveries = null;
		if(!YRCPlatformUI.isVoid(workOrder)){
			workOrderProdDeliveries = YRCXmlUtils.getChildElement(workOrder, "WorkOrderProdDeliveries");
			Iterator it = YRCXmlUtils.getChildren(workOrderProdDeliveries);
			while(it.hasNext()){
				Element elemWorkOrderProdDelivery = (Element) it.next();
				Element orderLineElem = YRCXmlUtils.getChildElement(elemWorkOrderProdDelivery, "OrderLine");
				if(YCDBundleUtil.isBundleParent(orderLineElem)){
					YRCXmlUtils.importElement(orderLines, orderLineElem);
				}
			}
		}
		YRCXmlUtils.importElement(order, orderLines);
		return order;
	}
	
	public static boolean isBundleParentPresent(Element OrderList){
		String nodeName = OrderList.getNodeName();
		// For a WorkOrders list only the first WorkOrder's product deliveries are checked. For any
		// other root, every OrderLine descendant under its OrderLines is checked, and the first
		// bundle parent found returns true.
		if (nodeName.equals("WorkOrders")){
			Element workOrderElem = YRCXmlUtils.getChildElement(OrderList, "WorkOrder");
			if(!YRCPlatformUI.isVoid(workOrderElem)){
				Element workOrderProdDeliveries = YRCXmlUtils.getChildElement(workOrderElem, "WorkOrderProdDeliveries");
				Iterator it = YRCXmlUtils.getChildren(workOrderProdDeliveries);
				while(it.hasNext()){
					Element workOrderProdDelivery = (Element) it.next();
					Element orderLine = YRCXmlUtils.getChildElement(workOrderProdDelivery, "OrderLine");
					if(YCDBundleUtil.isBundleParent(orderLine)){
						return true;
					}
				}
			}
			return false;
		}else{
			Element orderLines = YRCXmlUtils.getChildElement(OrderList, "OrderLines");
			NodeList orderLinesList = orderLines.getElementsByTagName("OrderLine");
			for(int i = 0;i<orderLinesList.getLength();i++){
				Element orderLine = (Element) orderLinesList.item(i);
				if(YCDBundleUtil.isBundleParent(orderLine)){
					return true;
				}
			}
		}
		return false;
	}
	
}
