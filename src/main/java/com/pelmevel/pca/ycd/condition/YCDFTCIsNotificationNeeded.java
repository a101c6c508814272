/*
 * Implements a configurable condition that decides whether an order needs a delay notification.
 * setProperties must run first: it stores the conditionType property, and evaluateCondition
 * returns false unless that value is FIRST_CONDITION, NEXT_CONDITION or INDEFINITE_CONDITION.
 * evaluateCondition walks the Order's OrderLines and returns true as soon as
 * isNotificationNeededForLine accepts one line. That per-line test combines the line's promise
 * dates, its expected ship date and its backorder flags, with different outcomes for each
 * condition type.
 */
package com.pelmevel.pca.ycd.condition;

import com.pelmevel.pca.ycd.utils.YCDUtils;
import com.pelmevel.ycp.core.YCPContext;
import com.pelmevel.ycp.japi.YCPDynamicConditionEx;
import com.pelmevel.yfc.date.YDate;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfc.util.YFCCommon;
import com.pelmevel.yfs.japi.YFSEnvironment;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.w3c.dom.Document;

/**
 * This is used primarily by rules in determining whether
 * we need to notify the customer of a shipping delay.
 */
public class YCDFTCIsNotificationNeeded implements YCPDynamicConditionEx {

	private static YFCLogCategory cat = YFCLogCategory.instance(YCDFTCIsNotificationNeeded.class.getName());

	YCPContext ctx = null;
	String specifiedCondtition ="";
	
	
	public static final String FIRST_CONDITION = "FIRST_CONDITION";
	public static final String NEXT_CONDITION = "NEXT_CONDITION";
	public static final String INDEFINITE_CONDITION = "INDEFINITE_CONDITION";
	
	public void setProperties(Map properties) {
		// A map without conditionType leaves this field null, and every evaluation then returns
		// false.
		specifiedCondtition = (String)properties.get("conditionType");
	}

	public boolean evaluateCondition(YFSEnvironment env, String name, Map data, Document inDoc) {
		ctx = (YCPContext)env;
		cat.verbose("conditionType specified as " + specifiedCondtition);
		
		if (!YFCCommon.equals(FIRST_CONDITION, specifiedCondtition) && !YFCCommon.equals(NEXT_CONDITION, specifiedCondtition) && ! YFCCommon.equals(INDEFINITE_CONDITION, specifiedCondtition)){
			cat.debug("invalid condition type passed");
			return false;
		}
		
		YFCDocument inputDoc = YFCDocument.getDocumentFor(inDoc);
		YFCElement orderElem = inputDoc.getDocumentElement();
		// Only an input whose root element is named Order is evaluated.
		if ( YFCCommon.isVoid(orderElem) || !YFCCommon.equals(orderElem.getNodeName(),"Order")){
			cat.verbose("Invalid input XML Order Element could not be found. ");
			return false;
		}
		
		
		YFCElement oLinesElem = orderElem.getChildElement("OrderLines",true);
		if ( YFCCommon.isVoid(oLinesElem)){
			cat.verbose("no lines meet the criteria for the condition. returning false");
			return false;
		}
		//It will return true if it finds one line that needs a notification.
		for (Iterator iter = oLinesElem.getChildren();iter.hasNext();){
			// Every child of OrderLines is treated as a line, whatever its element name.
			YFCElement oLine = (YFCElement)iter.next();
			
			if (isNotificationNeededForLine(oLine)){
				cat.verbose("at least one lines meets the criteria for the condition. returning true");
				return true;
			}
		}
		
		cat.verbose("no lines meet the criteria for the condition. returning false");
		return false;
	}
	
	/**
	 * Collects dates from OrderDates children by DateTypeId. A later entry with the same type
	 * overwrites an earlier one. Promise dates come from ActualDate, and the expected ship date
	 * comes from ExpectedDate on the MAX_SHIPMENT entry. An empty ExpectedDate becomes the low
	 * date, which the final check treats as "no expected ship date".
	 */
	private boolean isNotificationNeededForLine(YFCElement oLine){
		YDate fpd = null;	//First promise date
		YDate pd = null;	//Promise Date
		YDate npd = null;	//Next Promise date
		YDate highestESD = null;	//Expected Ship Date

		// evaluate the line
		YFCElement oDates = oLine.getChildElement("OrderDates");
		if ( YFCCommon.isVoid(oDates)){
			cat.verbose("Order Dates could not be found. ");
			return false;
		}
		for (Iterator iter = oDates.getChildren();iter.hasNext();){
			YFCElement oDate = (YFCElement)iter.next();
			if (YFCCommon.equals(oDate.getAttribute("DateTypeId"), "YCD_FTC_FIRST_PROMISE_DATE")){
				fpd = oDate.getYDateAttribute("ActualDate");
			}
			else if (YFCCommon.equals(oDate.getAttribute("DateTypeId"), "YCD_FTC_PROMISE_DATE")){
				pd = oDate.getYDateAttribute("ActualDate");
			}
			else if (YFCCommon.equals(oDate.getAttribute("DateTypeId"), "YCD_FTC_NEXT_PROMISE_DATE")){
				npd = oDate.getYDateAttribute("ActualDate");
				if (YFCCommon.isVoid(npd)){
					npd = YDate.LOW_DATE.getYDate();
				}
			}
			//the MAX_SHIPMENT date holds the expected ship date of the line.
			else if (YFCCommon.equals(oDate.getAttribute("DateTypeId"), "MAX_SHIPMENT")){
				highestESD = oDate.getYDateAttribute("ExpectedDate");
				if (YFCCommon.isVoid(highestESD)){
					highestESD= YDate.getLowDate();
				}
			}
		}
		
		// Without a first promise date no notification is possible, whatever the condition type.
		if (YFCCommon.isVoid(fpd)) {
			cat.debug("Promise Dates have not been set. ");
			return false;
		}
		
		// A missing current promise date makes the line look undelayed, because pd then equals
		// fpd.
		if (YFCCommon.isVoid(pd))		pd = fpd;
		// The window ends 30 after the promise date; the log messages describe this as 30 days.
		YDate maxDelay = YDate.newMutableDate(pd.getYDate(), 30);
		
		if (YFCCommon.equals(FIRST_CONDITION, specifiedCondtition) && !YFCCommon.isVoid(highestESD)&& highestESD.after(maxDelay)){
			cat.verbose("Next promise date is greater than 30 days.");
			return false;
		}
		else if (YFCCommon.equals(NEXT_CONDITION, specifiedCondtition) && !YFCCommon.isVoid(highestESD)&& highestESD.after(maxDelay)){
			cat.verbose("Next promise date is greater than 30 days past promise date.");
		}
		else if (YFCCommon.equals(FIRST_CONDITION, specifiedCondtition) && !YFCCommon.equals(fpd,pd)){ //the line has already been delayed.
			cat.verbose("Looking for first delay but the line was delayed already.  ");
			return false;
		}
		else if (YFCCommon.equals(NEXT_CONDITION, specifiedCondtition) && YFCCommon.equals(fpd,pd)){
			cat.verbose("Looking for next delay but the line has not yet been delayed.  ");
			return false;
		}
		
		YFCElement statuses = oLine.getChildElement("OrderStatuses");
		if ( YFCCommon.isVoid(statuses)){
			cat.verbose(" Order Statuses Element could not be found. ");
			return false;
		}
		// The helper reports whether the statuses show a backorder and whether it is a backorder
		// from a node.
		HashMap<String,Boolean> result = YCDUtils.getBackOrdOrBackOrdFrmNode(statuses);
		boolean isBackOrd = result.get(YCDUtils.ISBACKORD);
		boolean isBackOrdFromNode = result.get(YCDUtils.ISBACKORDFROMNODE);
		
		YFCElement schedules = oLine.getChildElement("Schedules");
		// A missing Schedules element rejects the line for every condition type.
		if ( YFCCommon.isVoid(schedules)){
			cat.verbose("schedules element could not be found");
			return false;
		}
		
		// With INDEFINITE_CONDITION, these four branches cover every flag combination, so that
		// type never reaches the date comparison below. Among them, only a backorder not from a
		// node returns true.
		if ( isBackOrd && !YFCCommon.equals(INDEFINITE_CONDITION, specifiedCondtition)){
			
			// the rest of the logic is for detecting next and first delays.
			// if it is backordered we have nothing else to look for.
			cat.verbose(" line is at least partially backordered");
			return false;
		}
		else if (isBackOrdFromNode && isBackOrd && YFCCommon.equals(INDEFINITE_CONDITION, specifiedCondtition)){
			cat.verbose("line is backordered from node  in hopes that it will be resolved for later");
			return false;
		}
		else if (isBackOrd && !isBackOrdFromNode&& YFCCommon.equals(INDEFINITE_CONDITION, specifiedCondtition)){
			cat.verbose("line has backordered qty. ");
			
			return true;
		}
		else if (!isBackOrd&& YFCCommon.equals(INDEFINITE_CONDITION, specifiedCondtition)){
			cat.verbose("line is not currently in backordered status. ");
			return false;
		}
		
		
		
		// Only FIRST_CONDITION and NEXT_CONDITION lines without a backorder get here.
		if (YFCCommon.isVoid(highestESD) || YFCCommon.equals(highestESD, YDate.getLowDate())){
			cat.verbose("No expected Ship date has been set on the order. ");
			return false;
		}
		
		// A delay exists only when the expected ship date falls strictly after the promise date.
		// For example, pd=June 10 and ESD=June 12 returns true, and equal dates return false.
		if (pd.gte(highestESD)) 
		{
			cat.verbose("Line is not being delayed");
			return false;
		}
		
		cat.verbose("Found a delay.");
		return true;
	}
}
