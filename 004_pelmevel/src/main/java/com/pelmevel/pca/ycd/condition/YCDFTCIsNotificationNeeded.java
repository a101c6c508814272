/*
 * Decides, for a configured condition type, whether any line of an Order document qualifies for a
 * promise-date notification. setProperties stores the conditionType property in instance state,
 * and evaluateCondition later checks it against the three accepted constants. It then validates
 * the Order root and walks each order line through isNotificationNeededForLine, stopping at the
 * first line that qualifies. Each line is judged first on its promise and MAX_SHIPMENT dates, then
 * on its status quantities, and for the first and next types finally on whether the expected ship
 * date falls after the promise date.
 */
package com.pelmevel.pca.ycd.condition;

import com.pelmevel.ycp.core.YCPContext;
import com.pelmevel.ycp.japi.YCPDynamicConditionEx;
import com.pelmevel.yfc.date.YDate;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfc.util.YFCCommon;
import com.pelmevel.yfs.japi.YFSEnvironment;

import java.util.Iterator;
import java.util.Map;

import org.w3c.dom.Document;

public class YCDFTCIsNotificationNeeded implements YCPDynamicConditionEx {

	private static YFCLogCategory cat = YFCLogCategory.instance(YCDFTCIsNotificationNeeded.class.getName());

	YCPContext ctx = null;
	/**
	 * Holds the conditionType property and stays empty until setProperties runs; an empty or
	 * unrecognized value makes evaluateCondition return false.
	 */
	String specifiedCondtition = "";
	public static final String FIRST_CONDITION = "FIRST_CONDITION";
	public static final String NEXT_CONDITION = "NEXT_CONDITION";
	public static final String INDEFINITE_CONDITION = "INDEFINITE_CONDITION";

	@Override
	public void setProperties(Map properties) {
		specifiedCondtition = (String) properties.get("conditionType");
	}

	public boolean evaluateCondition(YFSEnvironment env, String arg1, Map arg2, Document inXML) {
		ctx = (YCPContext) env;
		cat.verbose("conditionType specified as " + specifiedCondtition);
		// Any value other than the three constants, including the initial empty string, rejects
		// the whole document before the XML is read.
		if (!(YFCCommon.equals(FIRST_CONDITION, specifiedCondtition)
				|| YFCCommon.equals(NEXT_CONDITION, specifiedCondtition)
				|| YFCCommon.equals(INDEFINITE_CONDITION, specifiedCondtition))) {
			cat.debug("invalid condition type passed");
			return false;
		}

		YFCDocument inDoc = YFCDocument.getDocumentFor(inXML);
		YFCElement orderElem = inDoc.getDocumentElement();
		if (YFCCommon.isVoid(orderElem) || !YFCCommon.equals(orderElem.getNodeName(), "Order")) {
			cat.verbose("Invalid input XML Order Element could not be found. ");
			return false;
		}
		YFCElement oLinesElem = orderElem.getChildElement("OrderLines");
		// Returns on the first qualifying line, so later lines are not examined; an OrderLines
		// element with no children yields false.
		for (Iterator iter = oLinesElem.getChildren(); iter.hasNext();) {
			YFCElement oLine = (YFCElement) iter.next();
			if (isNotificationNeededForLine(oLine)) {
				cat.verbose("at least one lines meets the criteria for the condition. returning true");
				return true;
			}
		}

		cat.verbose("no lines meet the criteria for the condition. returning false");
		return false;
	}

	private boolean isNotificationNeededForLine(YFCElement oLine) {
		YDate fpd = null;
		YDate pd = null;
		YDate npd = null;
		YDate highestESD = null;

		// I am using these to get the promise dates
		// and to check the highest order line expected date.
		// in case the line has been split or is just not being tracked completely

		YFCElement oDates = oLine.getChildElement("OrderDates");
		if (YFCCommon.isVoid(oDates)) {
			cat.verbose("Order Dates could not be found. ");
			return false;
		}
		// If a date type appears more than once, the last matching entry wins, since each match
		// overwrites the variable.
		for (Iterator iter = oDates.getChildren(); iter.hasNext();) {
			YFCElement oDate = (YFCElement) iter.next();
			if (YFCCommon.equals(oDate.getAttribute("DateTypeId"), "YCD_FTC_FIRST_PROMISE_DATE")) {
				fpd = oDate.getYDateAttribute("ActualDate");
			} else if (YFCCommon.equals(oDate.getAttribute("DateTypeId"), "YCD_FTC_PROMISE_DATE"))
				pd = oDate.getYDateAttribute("ActualDate");
			else if (YFCCommon.equals(oDate.getAttribute("DateTypeId"), "YCD_FTC_NEXT_PROMISE_DATE")) {
				npd = oDate.getYDateAttribute("ActualDate");
				if (YFCCommon.isVoid(npd)) {
					npd = YDate.LOW_DATE.getYDate();
				}
			} else
			if (YFCCommon.equals(oDate.getAttribute("DateTypeId"), "MAX_SHIPMENT")) {
				// When no MAX_SHIPMENT entry exists, highestESD is set to the low date after the
				// loop.
				highestESD = oDate.getYDateAttribute("ExpectedDate");
				if (YFCCommon.isVoid(highestESD))
					highestESD = YDate.getLowDate();
			}
		}
		if (YFCCommon.isVoid(highestESD))
			highestESD = YDate.getLowDate();

		// Condition 1.
		if (YFCCommon.isVoid(fpd)) {
			cat.debug("Promise Dates have not been set. ");
			return false;
		}

		// With no current promise date the line is treated as never delayed, so fpd and pd compare
		// equal below.
		if (YFCCommon.isVoid(pd)) {
			pd = fpd;
		}

		// Cutoff built from pd with an offset of 30, which the log messages describe as thirty
		// days past the promise date.
		YDate maxDelay = YDate.newMutableDate(pd.getYDate(), 30);

		if (YFCCommon.equals(FIRST_CONDITION, specifiedCondtition) && highestESD.after(maxDelay)) {
			cat.verbose("Next promise date is greater than 30 days.");
			return false;
		} else if (YFCCommon.equals(NEXT_CONDITION, specifiedCondtition) && highestESD.after(maxDelay)) {
			// For NEXT this branch only logs and falls through, and because the chain is else-if
			// it also skips the later fpd-equals-pd check; for example, a line never delayed whose
			// MAX_SHIPMENT date lies beyond the cutoff still goes on to the status checks.
			cat.verbose("Next promise date is greater than 30 days past promise date.");
			
		} else if (YFCCommon.equals(FIRST_CONDITION, specifiedCondtition) && !YFCCommon.equals(fpd, pd)) {
			cat.verbose("Looking for first delay but the line was delayed already.  ");
			return false;
		} else if (YFCCommon.equals(NEXT_CONDITION, specifiedCondtition) && YFCCommon.equals(fpd, pd)) {
			cat.verbose("Looking for next delay but the line has not yet been delayed.  ");
			return false;
		}

		// Condition 2.
		YFCElement statuses = oLine.getChildElement("OrderStatuses");
		if (YFCCommon.isVoid(statuses)) {
			cat.verbose(" Order Statuses Element could not be found. ");
			return false;
		}
		boolean isBackOrd = false;
		boolean isBackOrdFromNode = false;

		// Any status beginning with 1300 sets isBackOrd regardless of quantity, while a 1400
		// status sets isBackOrdFromNode only when its StatusQty is positive.
		for (Iterator iter = statuses.getChildren(); iter.hasNext();) {
			YFCElement oStatus = (YFCElement) iter.next();
			String status = oStatus.getAttribute("Status");
			double statusQty = oStatus.getDoubleAttribute("StatusQty");

			if (status.startsWith("1300")) {

				isBackOrd = true;

			} else if (status.startsWith("1400")) {
				if (statusQty > 0.0) {
					isBackOrdFromNode = true;
				}

			}
		}

		YFCElement schedules = oLine.getChildElement("Schedules");
		// The Schedules element is only required to exist; its contents are not read.
		if (YFCCommon.isVoid(schedules)) {
			cat.verbose("schedules element could not be found");
			return false;
		}

		if (isBackOrd && !YFCCommon.equals(INDEFINITE_CONDITION, specifiedCondtition)) {
			cat.verbose(" line is at least partially backordered");
			return false;
		}

		// For INDEFINITE these three branches cover every combination of the two flags, so only
		// FIRST and NEXT lines reach the date comparison below.
		if (isBackOrdFromNode && isBackOrd && YFCCommon.equals(INDEFINITE_CONDITION, specifiedCondtition)) {
			cat.verbose("line is backordered from node  in hopes that it will be resolved for later");
			return false;
		} else if (isBackOrd && !isBackOrdFromNode && YFCCommon.equals(INDEFINITE_CONDITION, specifiedCondtition)) {
			cat.verbose("line has backordered qty. ");
			return true;
		} else if (!isBackOrd && YFCCommon.equals(INDEFINITE_CONDITION, specifiedCondtition)) {
			cat.verbose("line is not currently in backordered status. ");
			return false;
		}

		// The low date marks a missing MAX_SHIPMENT entry or one that had no expected date.
		if (YFCCommon.equals(highestESD, YDate.getLowDate())) {
			cat.verbose("No expected Ship date has been set on the order. ");
			return false;
		}

		// A delay means the expected ship date is strictly after the promise date: with pd on the
		// 10th and highestESD on the 15th the line qualifies, while equal dates return false.
		if (pd.gte(highestESD)) {
			cat.verbose("Line is not being delayed");
			return false;
		}
		cat.verbose("Found a delay.");
		return true;
	}

}
