/*
 * Helpers for delivery and work-order appointment screens: they pick the current or last usable
 * appointment from work-order XML, build the XML inputs for appointment and promise dialogs, and
 * turn appointment start and end timestamps into display strings and back. Date handling goes
 * through YCDDateTimeUtils using the work order's timezone string. Permission checks choose a
 * different permission code depending on whether the store application is running. The remaining
 * helpers read order-line XML to decide bundle handling, delivery-method text and delivery-charge
 * totals, or to open the service-charges popup.
 */
package com.pelmevel.pca.ycd.rcp.tasks.util;

import com.ibm.icu.util.Calendar;
import com.ibm.icu.util.TimeZone;
import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.common.delivery.screens.YCDChangeDeliveryAppointmentDialogue;
import com.pelmevel.pca.ycd.rcp.tasks.common.delivery.screens.YCDChangeDeliveryAppointmentDialogueBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens.YCDOrderServicesChargesPopup;
import com.pelmevel.yfc.rcp.YRCBehavior;
import com.pelmevel.yfc.rcp.YRCDateTimeUtils;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCXPathUtils;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

import javax.xml.xpath.XPathConstants;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class YCDDeliveryUtils {
	/**
	 * Public and non-final, so any caller may change it; both getInputXmlForApptDialog variants
	 * read the value at call time and write it as the DelayWindow attribute.
	 */
	public static int DELAY_WINDOW = 42;

	/**
	 * Returns the last appointment that is not cancelled. The input may be either the
	 * WorkOrderAppointments container itself or an element holding one as a child.
	 */
	public static Element getAppointmentForWorkOrder(Element e) {
		// getElementsByTagName searches all descendants. When no appointment exists anywhere below
		// e, a new empty WorkOrderAppointment element from a fresh document is returned instead of
		// null.
		if(e.getElementsByTagName("WorkOrderAppointment").getLength()==0)
			return YRCXmlUtils.createDocument("WorkOrderAppointment").getDocumentElement();
		
		Element operatingElement=null;
		if(e.getNodeName().equals("WorkOrderAppointments"))
			operatingElement=e;
		else
			operatingElement=YRCXmlUtils.getChildElement(e, "WorkOrderAppointments");
		
		// The chosen container is passed on, and cancelled appointments at its end are removed
		// from it.
		return getLastNonCancelledAppointment(operatingElement);
	}
	
	/**
	 * Works backwards from the last child by recursion. Each trailing CANCELED appointment is
	 * removed from the passed element, so the caller's DOM is changed. Example: [A scheduled, B
	 * CANCELED, C CANCELED] removes C, then B, and returns A.
	 */
	public static Element getLastNonCancelledAppointment(Element elemWorkOrderAppointments) {
		Element requiredAppt=YRCXmlUtils.getLastChildElement(elemWorkOrderAppointments);
		
		// Any status other than the exact string CANCELED ends the search, and that includes a
		// missing ApptStatus.
		if(!requiredAppt.getAttribute("ApptStatus").equals("CANCELED"))
		{
			return requiredAppt;
		}
		else if (elemWorkOrderAppointments.getElementsByTagName("WorkOrderAppointment").getLength()==1) {
			// Once only one appointment remains, it is returned even if it is cancelled, so the
			// recursion always stops with an element.
			return requiredAppt;
		}
		else
		{
			requiredAppt.getParentNode().removeChild(requiredAppt);
			return getLastNonCancelledAppointment(elemWorkOrderAppointments);
		}
	}
	
	/**
	 * A void appointment leaves status empty, so the resource key looked up is just
	 * "STATUS_DESC_".
	 */
	public static String getStatusDescription(Element eAppt) {
		String status = "";
		if(!YRCPlatformUI.isVoid(eAppt)){
			status = eAppt.getAttribute("ApptStatus");
		}
		return YRCPlatformUI.getString("STATUS_DESC_" + status);
	}
	
	public static Element getInputXmlForApptDialog(Element eWorkOrder,Element elemAppt){
		// Builds a WorkOrder request that asks for multiple service slots around the work order's
		// key and timezone. ApptSeq is added only when both the appointment and its ApptSeq are
		// non-void.
		Element elemNewWorkOrder = YRCXmlUtils.createDocument("WorkOrder").getDocumentElement();
		elemNewWorkOrder.setAttribute("WorkOrderKey", eWorkOrder.getAttribute("WorkOrderKey"));
		elemNewWorkOrder.setAttribute("ReturnMultipleSrvcSlots", "Y");
		elemNewWorkOrder.setAttribute("DelayWindow", String.valueOf(DELAY_WINDOW));
		elemNewWorkOrder.setAttribute("Timezone", eWorkOrder.getAttribute("Timezone"));
		if(!YRCPlatformUI.isVoid(elemAppt) && !YRCPlatformUI.isVoid(elemAppt.getAttribute("ApptSeq")))
		elemNewWorkOrder.setAttribute("ApptSeq", elemAppt.getAttribute("ApptSeq"));
		return elemNewWorkOrder;
	}
	
	/**
	 * This method will return true if the user has permission for SkipConfirmAppt
	 * else will return false
	 * */
	public static boolean hasPermissionForSkipAppt() {
		// The permission code depends on whether the store application is running;
		// YRCPlatformUI.hasPermission decides the result.
		String sApp="";
		if(YCDApplicationContext.getInstance().isStoreApplication())// Application Code for Store
			sApp = "SOPSOM3333";
		else { // Application Code for DC
			sApp = "ycdRCP3333";
		}
		return YRCPlatformUI.hasPermission(sApp);
	}
	
	/**
	 * This method will select nodeList that contains work order which are in status less than 1400 
	 * */
	public static NodeList getOpenWorkOrders(Element element){
		// The XPath is relative to element, so it matches only direct WorkOrder children whose
		// numeric Status is below the threshold.
		Object order = YRCXPathUtils.evaluate(element,"WorkOrder[@Status < 1400]", XPathConstants.NODESET);
		return ((NodeList) order);
	}
	
	/**
	 * This method will select nodeList that contains work order which are in status less than 1600 
	 * */
	public static NodeList getViewableWorkOrders(Element element){
		Object order = YRCXPathUtils.evaluate(element,"WorkOrder[@Status < 1600]", XPathConstants.NODESET);
		return ((NodeList) order);
	}
	
	/**
	 * This method will check if delivery lines in the work order have any problem
	 * */
	public static boolean hasProblemLines(Element eWorkOrder) {
		
		// Returns true at the first WorkOrderProdDeliveries child whose CauseAppointmentChange
		// attribute is read as true; no children means false.
		Iterator I=YRCXmlUtils.getChildren(YRCXmlUtils.getChildElement(eWorkOrder, "WorkOrderProdDeliveries",true));
		while(I.hasNext()){
			Element eWOProdDel=(Element) I.next();
			if(YRCXmlUtils.getBooleanAttribute(eWOProdDel, "CauseAppointmentChange"))
				return true;
		}
		
		return false;
	}
	
	/**
	 * This method will return the service slot for work order appointment
	 */
	public static String getServiceSlotForAppt(String apptStart, String apptEnd, String timeZone) {
		// Both timestamps are parsed and formatted in the work order's timezone. The date of the
		// start plus both times fill the three arguments of the "slotString" resource. This
		// variant differs from getServiceSlot only in using getFormattedTimeForAppt.
		TimeZone tz = YCDDateTimeUtils.getTimeZoneFromString(timeZone);
		Date sDate = YCDDateTimeUtils.getDateFromXml(apptStart, tz);
		Date eDate = YCDDateTimeUtils.getDateFromXml(apptEnd, tz);
		String sDateStr = YCDDateTimeUtils.getFormattedDate(sDate, tz);
		String sTimeStr = YCDDateTimeUtils.getFormattedTimeForAppt(sDate, tz);
		String eTimeStr = YCDDateTimeUtils.getFormattedTimeForAppt(eDate, tz);
		return YRCPlatformUI.getFormattedString("slotString",
		                new String[] { sDateStr, sTimeStr, eTimeStr });
	}
	
	/**
	 * This method will return the service slot
	 */
	public static String getServiceSlot(String apptStart, String apptEnd, String timeZone) {
		// Same as getServiceSlotForAppt, but the times are formatted with getFormattedTime.
		TimeZone tz = YCDDateTimeUtils.getTimeZoneFromString(timeZone);
		Date sDate = YCDDateTimeUtils.getDateFromXml(apptStart, tz);
		Date eDate = YCDDateTimeUtils.getDateFromXml(apptEnd, tz);
		String sDateStr = YCDDateTimeUtils.getFormattedDate(sDate, tz);
		String sTimeStr = YCDDateTimeUtils.getFormattedTime(sDate, tz);
		String eTimeStr = YCDDateTimeUtils.getFormattedTime(eDate, tz);
		return YRCPlatformUI.getFormattedString("slotString",
		                new String[] { sDateStr, sTimeStr, eTimeStr });
	}
	
	/**
	 * This method will return the formatted service date
	 */
	public static String getServiceDate(String apptStart, String timeZone) {
		return YCDDateTimeUtils.getFormattedDate(apptStart, timeZone);
	}
	
	/**
	 * This method will return the formatted service time for appointment
	 */
	public static String getServiceTimeForAppt(String apptStart, String apptEnd, String timeZone) {
		// Only the two times are formatted, and they fill the two-argument "SlotTiming" resource;
		// the date is left out.
		TimeZone tz = YCDDateTimeUtils.getTimeZoneFromString(timeZone);
		Date sDate = YCDDateTimeUtils.getDateFromXml(apptStart, tz);
		Date eDate = YCDDateTimeUtils.getDateFromXml(apptEnd, tz);
		String sTimeStr = YCDDateTimeUtils.getFormattedTimeForAppt(sDate, tz);
		String eTimeStr = YCDDateTimeUtils.getFormattedTimeForAppt(eDate, tz);
		return YRCPlatformUI.getFormattedString("SlotTiming",
		                new String[] { sTimeStr, eTimeStr });
	}
	
	/**
	 * This method will return the formatted service time
	 */
	public static String getServiceTime(String apptStart, String apptEnd, String timeZone) {
		// Same as getServiceTimeForAppt, but with the getFormattedTime formatter.
		TimeZone tz = YCDDateTimeUtils.getTimeZoneFromString(timeZone);
		Date sDate = YCDDateTimeUtils.getDateFromXml(apptStart, tz);
		Date eDate = YCDDateTimeUtils.getDateFromXml(apptEnd, tz);
		String sTimeStr = YCDDateTimeUtils.getFormattedTime(sDate, tz);
		String eTimeStr = YCDDateTimeUtils.getFormattedTime(eDate, tz);
		return YRCPlatformUI.getFormattedString("SlotTiming",
		                new String[] { sTimeStr, eTimeStr });
	}
	
	/**
	 * This method will decode the service slot for appointment
	 */
	public static String[] decodeServiceSlot(String apptDate, String apptTime, String timeZone) {

		// Reverses the slot display: the UI date is combined with start and end times taken from
		// apptTime, and both are returned as deformatted timestamps.
		Date date = YCDDateTimeUtils.getDateFromUI(apptDate, timeZone);
		// apptTime needs parentheses and spaces. For "(09:00 - 11:00)", the start is the text
		// between "(" and the first space ("09:00"), and the end is the text between the last
		// space and ")" ("11:00").
		String startTime = apptTime.substring(apptTime.indexOf("(") + 1, apptTime.indexOf(" "));
		String endTime = apptTime.substring(apptTime.lastIndexOf(" ") + 1, apptTime.indexOf(")"));
		Date sTime = YCDDateTimeUtils.getTimeFromUI(startTime, timeZone);
		Date eTime = YCDDateTimeUtils.getTimeFromUI(endTime, timeZone);
		Date sDate = YCDDateTimeUtils.addDates(date, sTime, timeZone);
		Date eDate = YCDDateTimeUtils.addDates(date, eTime, timeZone);
		// A slot that crosses midnight, such as (22:00 - 02:00), gives an end earlier than its
		// start on the same date, so the end is moved to the next day.
		if (eDate.before(sDate)) {
			Calendar cal = YCDDateTimeUtils.getCalendarInstance(YCDDateTimeUtils
							.getTimeZoneFromString(timeZone));
			cal.setTime(eDate);
			cal.add(Calendar.DAY_OF_YEAR, 1);
			eDate = cal.getTime();
		}
		String startts = YCDDateTimeUtils.getDeformattedDateTimeZone(sDate);
		String endts = YCDDateTimeUtils.getDeformattedDateTimeZone(eDate);
		return new String[] { startts, endts };

	}

	/**
	 * This method will return the formatted service date
	 */
	public static String getFormattedServiceDate(String dateStr, String timezone) {
		// Parses the XML date in the given timezone and re-formats it with the ISO date-only
		// pattern.
		TimeZone tz=YCDDateTimeUtils.getTimeZoneFromString(timezone);
		Date date=YCDDateTimeUtils.getDateFromXml(dateStr, tz);
		return YCDDateTimeUtils.getFormattedDate(date, tz, YCDDateTimeUtils.getIsoDateFormat());
	}

	/**
	 * This method will return the comparison date for passed date
	 */
	public static String getComparisionDateStr(Date date, TimeZone tz) {
		String format="";
		// When the yfs.install.date.bcmode system property is true, the comparison string keeps
		// the time part through the ISO date-time format; otherwise it is date only.
		if(YRCXmlUtils.getBoolean(YRCPlatformUI.getYfsSystemProperty("yfs.install.date.bcmode"))) {
			format=YCDDateTimeUtils.getIsoDateTimeFormat();
		}else {
			format=YCDDateTimeUtils.getIsoDateFormat();
		}
		return YCDDateTimeUtils.getFormattedDate(date, tz,format);
	}
	
	/**
	 * Builds a Promise request from a work order. It works on a deep clone, so the caller's
	 * element keeps all its attributes.
	 */
	public static Element getInputXmlForApptDialog(Element elemWorkOrder){
		// The clone is changed below, with attributes removed, while elemWorkOrder stays as it
		// was.
		Element inputElement=(Element) elemWorkOrder.cloneNode(true);
		Element elemNewWorkOrder = YRCXmlUtils.createDocument("Promise").getDocumentElement();
		elemNewWorkOrder.setAttribute("ReturnMultipleSrvcSlots", "Y");
		elemNewWorkOrder.setAttribute("DelayWindow", String.valueOf(DELAY_WINDOW));
		elemNewWorkOrder.setAttribute("ResourcePoolId", inputElement.getAttribute("PreferredResourcePoolId"));
		// Each preferred or current attribute is copied under its new name (ResourcePoolId,
		// ResourceId, ApptSeq) and then removed from the clone, so the bulk setAttributes call
		// below does not carry the old names too.
		inputElement.removeAttribute("PreferredResourcePoolId");
		elemNewWorkOrder.setAttribute("ResourceId", inputElement.getAttribute("PreferredServiceResourceId"));
		inputElement.removeAttribute("PreferredServiceResourceId");
		elemNewWorkOrder.setAttribute("ApptSeq", inputElement.getAttribute("CurrentApptSeq"));
		inputElement.removeAttribute("CurrentApptSeq");
		YRCXmlUtils.setAttributes(inputElement, elemNewWorkOrder);
		// Only an Extn child is carried over; the work order's other child elements are not added
		// to the Promise.
		Element elemExtn=YRCXmlUtils.getChildElement(inputElement, "Extn");
		if(!YRCPlatformUI.isVoid(elemExtn))
			YRCXmlUtils.importElement(elemNewWorkOrder, elemExtn);
		return elemNewWorkOrder;
	}

	/**
	 * This method will return the delay window for monthly view
	 */
	public static int getDelayWindowForMonthlyView(Date date, TimeZone tz) {
		// A fresh calendar supplies the first day of the week for the timezone's calendar; a
		// second calendar set to date gives its day of week and week of month.
		Calendar cal=YCDDateTimeUtils.getCalendarInstance(tz);
		int firstDayOfWeek = cal.getFirstDayOfWeek();
		
		Calendar calTemp=YCDDateTimeUtils.getCalendarInstance(tz);
		calTemp.setTime(date);
		int currentDayOfWeek = calTemp.get(Calendar.DAY_OF_WEEK);
		int currentWeekOfMonth = calTemp.get(Calendar.WEEK_OF_MONTH);
		// Counts the days from date to the end of a six-week month grid. Example with Sunday as
		// first day (1): a Wednesday (4) in week 2 gives (6-2)*7 + (7-4+1) = 28 + 4 = 32.
		return ((6-currentWeekOfMonth)*7 +(7-currentDayOfWeek+firstDayOfWeek));
	}
	
	/**
	 * This method will refresh the components on given panel
	 */
	public static void redrawComponents(Composite panel) {

		// Walks the widget tree depth first. Each Composite redraws itself when its own call
		// begins and then its children, so nested panels are redrawn too.
		Control[] controls = panel.getChildren();
		panel.redraw();
		for (int i = 0; i < controls.length; i++) {
			if ((controls[i] instanceof Composite)) {
				redrawComponents((Composite) controls[i]);
			} else {
				controls[i].redraw();
			}
		}

	}

	/**
	 * This method will return behaviour class for the calendar
	 */
	public static YCDChangeDeliveryAppointmentDialogueBehavior getCalendarBehavior() {
		YCDChangeDeliveryAppointmentDialogueBehavior behavior = null;
		// The current page must be either the change-appointment dialogue or a YRCWizard; any
		// other type makes the cast below throw ClassCastException.
		Composite comp = YRCDesktopUI.getCurrentPage();
		if (comp instanceof YCDChangeDeliveryAppointmentDialogue) {
			YCDChangeDeliveryAppointmentDialogue page = (YCDChangeDeliveryAppointmentDialogue) comp;
			behavior = (YCDChangeDeliveryAppointmentDialogueBehavior) page
					.getPageBehavior();
		} else {
			// Inside a wizard, the dialogue's behavior is looked up by its fully qualified class
			// name. null is returned when that child is missing or of another type.
			YRCWizard wiz = (YRCWizard) comp;
			YRCBehavior pageBehavior = wiz.getChildBehavior("com.pelmevel.pca.ycd.rcp.tasks.common.delivery.screens.YCDChangeDeliveryAppointmentDialogue");
			if (pageBehavior instanceof YCDChangeDeliveryAppointmentDialogueBehavior)
				behavior = (YCDChangeDeliveryAppointmentDialogueBehavior) pageBehavior;
		}
		return behavior;
	}
	
	/**
	 * This method will prepare and return input xml for Work Order
	 */
	public static Element getWOApptOptionsInput(Element elemWorkOrder, String reqStartDate, String delayWindow)
	{
		// Builds a Promise request for slot options on the requested start date, with inventory
		// checking turned off. delayWindow is passed in by the caller rather than taken from
		// DELAY_WINDOW.
		Element elemInput= YRCXmlUtils.createDocument("Promise").getDocumentElement();
		elemInput.setAttribute("DelayWindow", delayWindow); 
		elemInput.setAttribute("ReturnMultipleSrvcSlots", "Y");
		elemInput.setAttribute("WorkOrderKey", elemWorkOrder.getAttribute("WorkOrderKey"));
		elemInput.setAttribute("CheckInventory", "N");
		Element elemOverrides=YRCXmlUtils.createChild(elemInput, "Overrides");
		elemOverrides.setAttribute("ReqDeliveryDate", reqStartDate);
		return elemInput;
	}
	
	/**
	 * This method will prepare and return the appointment for Work Order
	 */
	public static Element getCurrentAppointmentForWorkOrder(Element elemWorkOrder)
	{
		// Returns null when the WorkOrderAppointments container is missing or has no child
		// elements.
		Element elemWorkOrderAppts = YRCXmlUtils.getChildElement(elemWorkOrder, "WorkOrderAppointments");

		if (YRCPlatformUI.isVoid(elemWorkOrderAppts)
				|| !YRCXmlUtils.getChildren(elemWorkOrderAppts).hasNext())
			return null;

		// After sortChildren orders the appointments by ApptSeq, the first child is taken as the
		// current appointment.
		YRCXmlUtils.sortChildren(elemWorkOrderAppts, new String[] { "ApptSeq" },
				false);

		return YRCXmlUtils.getFirstChildElement(elemWorkOrderAppts);
	}

	/**
	 * This method will return the valid appoinment for work order
	 */
	public static Element getValidAppointment(Element elemWorkOrder) {
		// The current appointment counts as valid only if it is not cancelled and is either
		// complete or dated today or later.
		Element elemAppt = getCurrentAppointmentForWorkOrder(elemWorkOrder);
		if (!YRCPlatformUI.isVoid(elemAppt)) {
			TimeZone tz = null;
			// Falls back to the install timezone when the work order has no timezone or it cannot
			// be turned into a TimeZone.
			String timeZone = elemWorkOrder.getAttribute("Timezone");
			if (!YRCPlatformUI.isVoid(timeZone)) {
				tz = YCDDateTimeUtils.getTimeZoneFromString(timeZone);
			}
			if (YRCPlatformUI.isVoid(tz)) {
				tz = YCDDateTimeUtils.getInstallTimeZone();
			}
			// Only the start date is compared, with the time removed in the same timezone as
			// today's date, so a slot earlier today still counts as current.
			Date currentApptDate = YCDDateTimeUtils.getDateWithoutTime(YCDDateTimeUtils
					.getDateFromXml(elemAppt
							.getAttribute("PromisedApptStartDate"), tz), tz);
			// A cancelled appointment gives null whatever its date.
			if (elemAppt.hasAttribute("ApptStatus") && YRCPlatformUI.equals("CANCELED",elemAppt.getAttribute("ApptStatus"))){
				return null;	
			}
			else if (YRCPlatformUI.equals("COMPLETE", elemAppt.getAttribute("ApptStatus")) || !currentApptDate.before(YCDDateTimeUtils.getDateWithoutTime(YRCDateTimeUtils.newDate(), tz))) {
				// Example: if today is the 10th, an appointment starting on the 9th is returned
				// only when COMPLETE. One on the 10th or later is returned for any status other
				// than CANCELED, and other past appointments give null.
				return elemAppt;
			} 
		} 
		return null;
	}

	/**
	 * This method will return true if the calling line is ship together bundle, else will return false
	 */
	public static boolean isShipTogetherBundle(Element eOrderLine)
	{
		// Reads ItemDetails/PrimaryInformation/BundleFulfillmentMode through getChildElement with
		// the true flag.
		String sBundleFulfillmentMode = YRCXmlUtils.getChildElement(
				YRCXmlUtils.getChildElement(eOrderLine, "ItemDetails", true),
				"PrimaryInformation",true)
				.getAttribute("BundleFulfillmentMode");
		// Both conditions must hold: the line must be a bundle parent and its fulfillment mode
		// must be exactly "00".
		return YRCXmlUtils.getBooleanAttribute(eOrderLine, "IsBundleParent")
				&& YRCPlatformUI.equals(sBundleFulfillmentMode, "00");
	}
	
	/**
	 * This method will return the delivery method description of the calling line
	 */
	public static String getDeliveryMethod(Element element) {
		String itemGroupCode = element.getAttribute("ItemGroupCode");
		String deliveryMethod = element.getAttribute("DeliveryMethod");
		// Ship-together bundle parents show no delivery method.
		if (isShipTogetherBundle(element))
			return "";
		
		else if (YRCPlatformUI.equals(itemGroupCode, "PS") && YRCPlatformUI.isVoid(deliveryMethod))
				return YRCPlatformUI.getString("PS_No_FulfillmentMethod");
		
		else {
			// In every other case, the DeliveryMethod code is turned into its description by the
			// application context.
			return YCDApplicationContext.getInstance().getDeliveryMethodDescription(element.getAttribute("DeliveryMethod"));
		}
	}

	/**
	 * Same pattern as hasPermissionForSkipAppt, with a different permission code for store and for
	 * other applications.
	 */
	public static boolean hasPermissionForServiceGrouping() {
		String sApp="";
		if(YCDApplicationContext.getInstance().isStoreApplication()) // Application Code for Store
			sApp = "SOPSOM0099";
		else { // Application Code for DC
			sApp = "ycdRCP0099";
		}
		return YRCPlatformUI.hasPermission(sApp);
	}

	/** * This method return total value for delivery charges
	 * @param orderLinesElement
	 * @return Double Total value of delivery charges
	 */
	public static double getTotalDeliveryCharges(Element orderLinesElement) {
		// Adds up LineOverallTotals/DisplayLineTotal over the OrderLine children whose
		// ItemGroupCode is DS, ignoring case; no such lines gives 0.
		double dDelCharges=0;
		Iterator itr = YRCXmlUtils.getChildren(orderLinesElement);
		// Iterate through OrderLines and sum the delivery charges
		while (itr.hasNext()) {
			Element orderLineElement= (Element) itr.next();
			if(YRCXmlUtils.getAttribute(orderLineElement, "ItemGroupCode").equalsIgnoreCase("DS")) {
				dDelCharges += YRCXmlUtils.getDoubleAttribute(YRCXmlUtils.getChildElement(orderLineElement, "LineOverallTotals"), "DisplayLineTotal");
			}
		}
		return dDelCharges;
	}

	/**
	 * This method will open a popup for servicecharges for order 
	 * OR
	 * When passed orderLineKey it opens popup for service charges and promise message for the same
	 * After checking the flag stating whether the charges shown are for DS or PS 
	 * @param showDSLines
	 * @param showPSLines
	 * @param orderHeaderKey
	 * @param enterpriseCode
	 * @param orderLineKey(OPTIONAL For showing service charges with promise message)
	 */
	public static void openServicesChargesPopupForOrder(boolean showDSLines,boolean showPSLines,
			String orderHeaderKey,String enterpriseCode,String orderLineKey){
		// The input carries the order key and enterprise code, plus an OrderLine child only when
		// an orderLineKey is given.
		Document inputDoc= YRCXmlUtils.createDocument("Order");
		inputDoc.getDocumentElement().setAttribute("OrderHeaderKey", orderHeaderKey);
		inputDoc.getDocumentElement().setAttribute("EnterpriseCode", enterpriseCode);
		if (!YRCPlatformUI.isVoid(orderLineKey)) {
			YRCXmlUtils.createChild(inputDoc.getDocumentElement(),	"OrderLine").setAttribute("OrderLineKey", orderLineKey);
		}
		YRCEditorInput edInput= new YRCEditorInput(inputDoc.getDocumentElement(),null,null);
		// A key is put into the options map only when its flag is true, so the popup sees a
		// missing key when a flag is false.
		HashMap hmServiceDisplayOptions = new HashMap();		
		if (showDSLines) {
			hmServiceDisplayOptions.put("SHOW_DS_OPTIONS", "true");
		}
		if (showPSLines) {
			hmServiceDisplayOptions.put("SHOW_PS_OPTIONS", "true");
		}
		edInput.setInputObject(hmServiceDisplayOptions);
		YCDOrderServicesChargesPopup serviceDetailsPopup= new YCDOrderServicesChargesPopup
		                (YRCPlatformUI.getShell(),SWT.NONE,edInput);
		// Opens the popup in a 450 by 250 dialog with the localized title.
		YRCDialog dialog= new YRCDialog(serviceDetailsPopup, 450, 250, 
			            YRCPlatformUI.getString("View_Service_Charges_Title"), "ApplicationTitleImage");
		dialog.open();		
	}
	
	/**
	 * The link shows only for an order flagged HasDeliveryLines that has at least one DS order
	 * line with an option carrying a non-void OptionItemID.
	 */
	public static boolean showDeliveryChargesLinkOnUI(Element orderElement) {
		if (YRCPlatformUI.isVoid(orderElement)) {
			return false;
		}
		
		if (false == YRCXmlUtils.getBooleanAttribute(orderElement, "HasDeliveryLines")) {
			return false;
		}

		// Only DS lines directly under the order's OrderLines element are checked.
		String xpath = "./OrderLines/OrderLine[@ItemGroupCode='DS']";
		NodeList value = (NodeList) YRCXPathUtils.evaluate(orderElement,xpath,
				XPathConstants.NODESET);

		if (YRCPlatformUI.isVoid(value)) {
			return false;
		}

		// Returns true at the first option with an OptionItemID; DS lines without options leave
		// the result false.
		for (int i = 0; i < value.getLength(); i++) {
			Element oLine = (Element) value.item(i);
			Element optionsEl = YRCXmlUtils.getChildElement(oLine, "OrderLineOptions");
			Iterator children = YRCXmlUtils.getChildren(optionsEl);
			while (children.hasNext()) {
				if(!YRCPlatformUI.isVoid(YRCXmlUtils.getAttribute((Element) children.next(), "OptionItemID"))){
					return true;
				}
			}
		}
		return false;
	}
}
