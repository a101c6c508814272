/*
 * Applies a delay-notification step to one order, with the step chosen by the DelayType property.
 * handleFTCChanges collects the order line keys from the input statuses, fetches the order with a
 * monitor template, loads the order's open YCD_FTC_NOTIFICATION alerts, and drops lines that do
 * not fit the mode. It then builds one changeOrder input that writes next promise, promise or
 * cancel dates, cancel actions and notes. Afterwards it either resolves alerts or sends one
 * notification flow per promise date. The fields fpd, pd, npd, cd and esd hold the date elements
 * of the line being handled, so setDateElems must run for a line before any helper that reads
 * them. setProperties must be called before handleFTCChanges.
 */
package com.pelmevel.pca.ycd.servicecomps;

import com.pelmevel.interop.japi.YIFApi;
import com.pelmevel.interop.japi.YIFClientCreationException;
import com.pelmevel.interop.japi.YIFClientFactory;
import com.pelmevel.interop.japi.YIFCustomApi;
import com.pelmevel.pca.bridge.YCDFoundationBridge;
import com.pelmevel.pca.ycd.utils.YCDUtils;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.yfc.date.YDate;
import com.pelmevel.yfc.date.YTimestamp;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.dom.YFCNodeList;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfc.log.YFCLogManager;
import com.pelmevel.yfc.util.YFCCommon;
import com.pelmevel.yfc.util.YFCException;
import com.pelmevel.yfc.util.YFCI18NUtils;
import com.pelmevel.yfc.util.YFCLocale;
import com.pelmevel.yfs.japi.YFSEnvironment;
import com.pelmevel.yfs.japi.YFSException;

import java.rmi.RemoteException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.w3c.dom.Document;

public class YCDFTCHandler implements YIFCustomApi {
	private static YFCLogCategory cat = YFCLogCategory.instance(YCDFTCHandler.class.getName());
	/**
	 * Names the API template that shapes the output of getOrderDetails and is also set as the
	 * changeOrder output template, so both documents have the same layout.
	 */
	final static String GET_ORDER_DETAILS_FOR_MONITOR = "getOrderDetails_getOrderDetailsForMonitor";
	/**
	 * These mode names are matched against the DelayType property, against the per-line type from
	 * getOrderLineDelayType, and against FTCAlertType in alert details.
	 */
	final static String FIRST_DELAY = "FirstFTCDelay";
	final static String NEXT_DELAY = "NextFTCDelay";
	final static String INDEFINITE_DELAY = "IndefiniteFTCDelay";
	final static String AUTO_RESOLVE = "AutoResolve";
	final static String CANCEL_LINES = "CancelLines";
	final static String CANCEL_NOTIFICATION = "CancelNotification";

	private Properties _properties;
	private YFSContext ctx = null;
	private String FTCMode = null;
	private String noteText = null;
	private String notificationService = null;
	/**
	 * Set by setDateElems from the current line's OrderDates children by DateTypeId, and reset to
	 * null when the line lacks that type; setNPD and setPD may replace them with newly created
	 * elements.
	 */
	private YFCElement fpd = null;
	private YFCElement pd = null;
	private YFCElement npd = null;
	private YFCElement cd = null;
	private YFCElement esd = null;
	private YFCDocument alertList = null;
	/**
	 * Maps an OrderLineKey to the list of alert elements whose detail names that line; an alert
	 * naming several lines is put in each of their lists.
	 */
	private HashMap alertsByOrderLine = new HashMap();
	/**
	 * Keys of lines whose ship date falls inside the process buffer; these lines get date updates
	 * but no note.
	 */
	private ArrayList updateDatesOnly = new ArrayList();
	/**
	 * -1 marks a rule value that has not been loaded yet; once a rule lookup succeeds, the value
	 * is cached for the life of this object.
	 */
	private int defaultNextDays = -1;
	private int processBuffer = -1;
	private String modificationReason = null;
	private String sEnterpriseCode = null;
	private String sDocumentType = null;
	/* (non-Javadoc)
	 * @see com.pelmevel.interop.japi.YIFCustomApi#setProperties(java.util.Properties)
	 */
	public void setProperties(Properties prop) throws Exception {
	  this._properties = prop;
	  // DelayType must match one of the mode constants above; any other value keeps only the
	  // mode-independent filters and makes no date or action change.
	  this.FTCMode = (String)this._properties.get("DelayType");
	  this.noteText = (String)this._properties.get("NoteText");
	  this.notificationService = (String)this._properties.get("NotificationService");
	  // When the NotificationService property is absent or empty, the flow name falls back to this
	  // default.
	  if (YFCCommon.isVoid(this.notificationService))
		this.notificationService = "YCD_FTC_SEND_NOTIFICATION"; 
	}


	/**
	 * This method  will return a set of distinct keys from the xml that it is
	 * passed.  It is looking for the OrderLineKey attributes in the xml
	 * @param inDoc
	 * @return set returns a set of distinct OrderLineKeys that were found in the
	 * input xml
	 */
	private Set getOrderLineKeys(YFCDocument inDoc) {
		Set OrderLineKeys = new HashSet();
		Iterator iter = null;
		YFCElement oStatusesElem = null;
		// The lookup path is root, then Order, then OrderStatuses; if the document or the statuses
		// element is void, the method returns an empty set.
		if (!YFCCommon.isVoid(inDoc)) {
			oStatusesElem = inDoc.getDocumentElement().getChildElement("Order").getChildElement("OrderStatuses");
		}
		if (!YFCCommon.isVoid(oStatusesElem)) {
			iter = oStatusesElem.getChildren();
			while (iter.hasNext()) {
				YFCElement ordStatus = (YFCElement)iter.next();
				// A line with several status rows adds the same key more than once, and the
				// HashSet keeps it only once.
				OrderLineKeys.add(ordStatus.getAttribute("OrderLineKey"));
			}
		}
		return OrderLineKeys;
		
	}

	/**
	 * Entry point: each later step reads the context, the enterprise and document type, and the
	 * alert index stored here. The method returns null when no line survives filtering, and
	 * otherwise returns the changeOrder output tagged with FTCAlertType.
	 */
	public Document handleFTCChanges(YFSEnvironment env, Document doc) throws Exception {
		cat.debug("FTChandler running with params " + this.FTCMode + " and " + this.noteText);
		// The environment is kept as a YFSContext, and every later API, flow and rule call goes
		// through it.
		this.ctx = (YFSContext)env;
		YFCDocument inDoc = null;
		if (!YFCCommon.isVoid(doc)) {
			inDoc = YFCDocument.getDocumentFor(doc);
		}
		YFCElement elemOrder = inDoc.getDocumentElement().getChildElement("Order");
		Set OrderLineKeys = getOrderLineKeys(inDoc);
		cat.debug("Number of keys:" + OrderLineKeys.size());
		if (YFCLogManager.verboseEnabled) {
			Iterator i = OrderLineKeys.iterator();
			while (i.hasNext()) {
				cat.verbose("OrderLineKey: " + i.next()); 
			}
		}
		String OrderHeaderKey = null;
		YFCDocument getOrderDetailsInput = null;
		YFCDocument tmpl = null;
		if (!YFCCommon.isVoid(elemOrder)) {
			// Enterprise code and document type are stored because rule lookups and the
			// changeOrder header read them later.
			this.sEnterpriseCode = elemOrder.getAttribute("EnterpriseCode");
			this.sDocumentType = elemOrder.getAttribute("DocumentType");
			Map bufParams = new HashMap();
			bufParams.put("EnterpriseCode", elemOrder.getAttribute("EnterpriseCode"));
			bufParams.put("DocumentType", elemOrder.getAttribute("DocumentType"));
			tmpl =  YCDFoundationBridge.getInstance().getAPITemplate(this.ctx,GET_ORDER_DETAILS_FOR_MONITOR, elemOrder.getAttribute("EnterpriseCode"), elemOrder.getAttribute("DocumentType"));
			OrderHeaderKey = elemOrder.getAttribute("OrderHeaderKey");
			getOrderDetailsInput = YFCDocument.createDocument("Order");
			getOrderDetailsInput.getDocumentElement().setAttribute("OrderHeaderKey", OrderHeaderKey);
		}
		YFCDocument outDoc = YCDFoundationBridge.getInstance().getOrderDetails(this.ctx, getOrderDetailsInput, tmpl);
		// Alerts must be loaded and indexed before removeUneededLines, because alreadyRaiseAlert
		// reads alertsByOrderLine while it filters.
		this.getAlertList(OrderHeaderKey);
		this.sortAlertsByLine();
		this.removeUneededLines(outDoc, OrderLineKeys);
		// removeUneededLines removes rejected lines from outDoc in place, so an empty OrderLines
		// element means nothing is left to change.
		Iterator iter = outDoc.getDocumentElement().getChildElement("OrderLines").getChildren();
		if (!iter.hasNext()) {
			return null;
		}
		// changeOrder runs here for the surviving lines; its failure propagates as a YFCException,
		// whereas notification and alert errors further on are only logged.
		YFCDocument outputDocument = this.updateOrderDatesAndAddNotes(outDoc);
		if (YFCCommon.equals(AUTO_RESOLVE, this.FTCMode) || YFCCommon.equals(CANCEL_LINES, this.FTCMode)) {
			this.findAndResolveAlerts(outputDocument);
		} else {
			// The same checks run again on the changed order's returned dates. For example, a
			// buffered line whose new promise ActualDate now equals the ship date is dropped at
			// the buffer check, so it is not notified.
			this.removeUneededLines(outputDocument, OrderLineKeys);
			this.notifyTheCustomer(outputDocument);
		} 
		return outputDocument.getDocument();
	}
	
	/**
	 * This method will save the list of alerts into an hashmap for later use. This will prevent us
	 * from having to loop through the list every time
	 */
	private void sortAlertsByLine() {
		// Each child of the getExceptionList output is one alert, and its DetailDescription
		// attribute holds an XML string that is parsed here.
		Iterator iter = this.alertList.getDocumentElement().getChildren();
		while (iter.hasNext()) {
			ArrayList alertsForLine = null;
			YFCElement alert = (YFCElement)iter.next();
			String alertDetailAttr = alert.getAttribute("DetailDescription");
			YFCDocument alertDetail = YFCDocument.getDocumentFor(alertDetailAttr);
			if (cat.isDebugEnabled()) {
				cat.verbose("alertDetail = " + alertDetail.getString());
			}
			YFCElement detailElem = alertDetail.getDocumentElement();
			// getElementsByTagName finds OrderLine elements at any depth of the detail, so every
			// line the alert mentions is indexed.
			YFCNodeList nl = detailElem.getElementsByTagName("OrderLine");
			for (int i = 0; i < nl.getLength(); i++) {
				YFCElement line = (YFCElement)nl.item(i);
				alertsForLine = null;
				String oLineKey = line.getAttribute("OrderLineKey");
				// The list for a line is created the first time its key appears, and later alerts
				// are added to the same list.
				if (this.alertsByOrderLine.containsKey(oLineKey)) {
					alertsForLine = (ArrayList)this.alertsByOrderLine.get(oLineKey);
				} else {
					alertsForLine = new ArrayList();
					this.alertsByOrderLine.put(oLineKey, alertsForLine);
				} 
				alertsForLine.add(alert);
			} 
		} 
	}
	
	/**
	 * Applies the filters in a fixed order, and the first filter that matches decides. The order
	 * is: delivery or non-PROD lines, then mode-specific date checks, then delay type against
	 * mode, then duplicate alerts, then an empty delay type, then the process buffer. A line that
	 * passes every filter stays with no flag.
	 */
	private void removeUneededLines(YFCDocument outDoc, Set OrderLineKeys) {
		Iterator i = outDoc.getDocumentElement().getChildElement("OrderLines").getChildren();
		while (i.hasNext()) {
			YFCElement elemOrderLine = (YFCElement)i.next();
			String olk = elemOrderLine.getAttribute("OrderLineKey");
			// Loads this line's date elements first, because every helper called below reads the
			// fields set here.
			setDateElems(elemOrderLine);
			boolean lineNeedsToBeRemoved = false;
			// Lines with DeliveryMethod DEL, or with an ItemGroupCode other than PROD, are dropped
			// in every mode.
			if (YFCCommon.equals(elemOrderLine.getAttribute("DeliveryMethod"), "DEL") || !YFCCommon.equals(elemOrderLine.getAttribute("ItemGroupCode"), "PROD")) {
				lineNeedsToBeRemoved = true;
			} else {
				String orderLineDelayType = getOrderLineDelayType(elemOrderLine);
				boolean linePassedMaxDelay = isDelayPastMaxDelay(elemOrderLine);
				// && binds tighter than ||. AutoResolve keeps only lines that pass
				// isLineValidForAutoAccept, while CancelLines and CancelNotification keep only
				// lines whose promise date is before today.
				if (YFCCommon.equals(AUTO_RESOLVE, this.FTCMode) && !isLineValidForAutoAccept(elemOrderLine) || 
						YFCCommon.equals(CANCEL_LINES, this.FTCMode) && !isPromiseDateInThePast(elemOrderLine) || 
						YFCCommon.equals(CANCEL_NOTIFICATION, this.FTCMode) && !isPromiseDateInThePast(elemOrderLine)) {
					lineNeedsToBeRemoved = true;
					cat.debug("removing line " + elemOrderLine.getAttribute("OrderLineKey") + " because the date is not valid for the passed action");
				} else if (!OrderLineKeys.contains(elemOrderLine.getAttribute("OrderLineKey")) || 
						YFCCommon.equals(FIRST_DELAY, this.FTCMode) && !YFCCommon.equals(FIRST_DELAY, orderLineDelayType) || 
						YFCCommon.equals(FIRST_DELAY, this.FTCMode) && YFCCommon.equals(FIRST_DELAY, orderLineDelayType) && linePassedMaxDelay || 
						YFCCommon.equals(NEXT_DELAY, this.FTCMode) && !YFCCommon.equals(NEXT_DELAY, orderLineDelayType) && 
						(!YFCCommon.equals(FIRST_DELAY, orderLineDelayType) || !linePassedMaxDelay) || 
						YFCCommon.equals(INDEFINITE_DELAY, this.FTCMode) && !YFCCommon.equals(INDEFINITE_DELAY, orderLineDelayType)) {
					// The condition above also drops keys absent from the input statuses.
					// NextFTCDelay mode still keeps a FirstFTCDelay line that is past the max
					// delay. For example, with a ship date 40 days after the promise date, the
					// line is kept under NextFTCDelay but dropped under FirstFTCDelay; with a
					// 10-day gap it is dropped under NextFTCDelay.
					lineNeedsToBeRemoved = true;
					cat.debug("removing line " + elemOrderLine.getAttribute("OrderLineKey") + " because it does not have the correct delay type");
				} else if (this.alreadyRaiseAlert(olk)) {
					// Stops a second alert of the same mode for an unchanged promise date.
					lineNeedsToBeRemoved = true;
					cat.debug("removing line " + elemOrderLine.getAttribute("OrderLineKey") + " because an alert with the same type and date has already been raised");
				} else if (YFCCommon.isVoid(orderLineDelayType)) {
					// Only modes not covered by the delay-type test above, such as AutoResolve,
					// CancelLines and CancelNotification, can reach here with an empty type.
					lineNeedsToBeRemoved = true;
					cat.debug("removing line " + elemOrderLine.getAttribute("OrderLineKey") + " because the delay type was not passed as an arg");
				} else if (this.isDelayWithinProcessBuffer(elemOrderLine)) {
					// Inside the buffer there are two cases. If the ship date already equals the
					// promise ActualDate, the line has already been moved and is dropped.
					// Otherwise it is kept and marked for a date-only update.
					YDate PDactual = this.pd.getYDateAttribute("ActualDate");
					YDate ESD = this.esd.getYDateAttribute("ExpectedDate");
					if (ESD.equals(PDactual)) {
						lineNeedsToBeRemoved = true;
						cat.debug("removing line " + elemOrderLine.getAttribute("OrderLineKey") + " because it is already being delayed within the buffer period");
					} else {
						this.updateDatesOnly.add(olk);
						cat.debug("line " + elemOrderLine.getAttribute("OrderLineKey") + " is being delayed within the buffer period. No notification will be sent");
					} 
				} 
			} 
			if (lineNeedsToBeRemoved)
				elemOrderLine.getParentNode().removeChild(elemOrderLine); 
		} 
	}

	/**
	 * Returns true only when the ship date is strictly after the promise ExpectedDate and no later
	 * than that date plus the buffer hours. It returns false when either date element is missing.
	 */
	private boolean isDelayWithinProcessBuffer(YFCElement elemOrderLine) {
		if (YFCCommon.isVoid(this.pd) || YFCCommon.isVoid(this.esd))
			return false; 
		YDate PD = this.pd.getYDateAttribute("ExpectedDate");
		YDate ESD = this.esd.getYDateAttribute("ExpectedDate");
		// Example: with a promise date of day 10 and a 48-hour buffer, the limit is day 12. A ship
		// date of day 11 returns true, while day 10 (not after) and day 13 return false.
		YTimestamp procBuffTS = YTimestamp.newMutableTimestamp(PD);
		procBuffTS.addHours(getProcessBufferTime());
		YDate maxDateWithinBuffer = procBuffTS.getYDate();
		if (ESD.after(PD) && ESD.lte(maxDateWithinBuffer))
			return true; 
		return false;
	}

	/**
	 * Scans the line's OrderDates by DateTypeId; if a type appears more than once, the last
	 * element of that type wins.
	 */
	private void setDateElems(YFCElement elemOrderLine) {
		YFCElement orderDates = null;
		if (!YFCCommon.isVoid(elemOrderLine)) {
			orderDates = elemOrderLine.getChildElement("OrderDates");
		}
		boolean foundFPD = false;
		boolean foundPD = false;
		boolean foundNPD = false;
		boolean foundCD = false;
		boolean foundESD = false;
		// A line without OrderDates has none of the dates, so none is kept from the line before.
		Iterator iter = YFCCommon.isVoid(orderDates) ? new ArrayList().iterator() : orderDates.getChildren();
		while (iter.hasNext()) {
			YFCElement oDate = (YFCElement)iter.next();
			if (YFCCommon.equals(oDate.getAttribute("DateTypeId"), "YCD_FTC_FIRST_PROMISE_DATE")) {
				this.fpd = oDate;
				foundFPD = true;
			} else if (YFCCommon.equals(oDate.getAttribute("DateTypeId"), "YCD_FTC_PROMISE_DATE")) {
				this.pd = oDate;
				foundPD = true;
			} else if (YFCCommon.equals(oDate.getAttribute("DateTypeId"), "YCD_FTC_NEXT_PROMISE_DATE")) {
				this.npd = oDate;
				foundNPD = true;
			} else if (YFCCommon.equals(oDate.getAttribute("DateTypeId"), "YCD_FTC_CANCEL_DATE")) {
				this.cd = oDate;
				foundCD = true;
			} else if (YFCCommon.equals(oDate.getAttribute("DateTypeId"), "MAX_SHIPMENT")) {
				this.esd = oDate;
				foundESD = true;
			} 
		} 
		// Any type missing from this line is reset to null, so a date element from a previously
		// handled line is never used.
		if (!foundFPD)
			this.fpd = null; 
		if (!foundPD)
			this.pd = null; 
		if (!foundNPD)
			this.npd = null; 
		if (!foundCD)
			this.cd = null; 
		if (!foundESD)
			this.esd = null; 
	}

	/**
	 * Returns true when an alert indexed for this line has FTCAlertType equal to the current mode
	 * and a PromisedDate equal to the line's promise ExpectedDate. A changed promise date
	 * therefore allows a new alert of the same type.
	 */
	private boolean alreadyRaiseAlert(String olk) {
		YDate PD = YFCCommon.isVoid(this.pd) ? null : this.pd.getYDateAttribute("ExpectedDate");
		if (this.alertsByOrderLine.containsKey(olk)) {
			ArrayList alertsForLine = (ArrayList)this.alertsByOrderLine.get(olk);
			for (int i = 0; i < alertsForLine.size(); i++) {
				YFCElement alert = (YFCElement)alertsForLine.get(i);
				// Each alert's detail XML is parsed again here, not reused from sortAlertsByLine.
				YFCDocument alertDesc = YFCDocument.getDocumentFor(alert.getAttribute("DetailDescription"));
				YFCElement alertDescRoot = alertDesc.getDocumentElement();
				String alertType = alertDescRoot.getAttribute("FTCAlertType");
				YDate promDate = alertDescRoot.getYDateAttribute("PromisedDate");
				if (YFCCommon.equals(alertType, this.FTCMode) && YFCCommon.equals(PD, promDate)) {
					return true;
				}
			} 
		} 
		return false;
	}

	/**
	 * Groups the remaining lines by promise ExpectedDate and runs the notification flow once per
	 * distinct date. For example, lines A and B sharing a date and line C with another date give
	 * two calls, one with {A, B} and one with {C}. HashMap iteration makes the order of calls
	 * unspecified.
	 */
	private void notifyTheCustomer(YFCDocument outDocument) {
		YFCDocument execFlowInput = null;
		try {
		//  build individual input xmls for all alerts and execute the alert
			Iterator iter = null;
			cat.verbose("Building the input xml(s) for the alert(s) and attempting to notify the customer");
			HashMap promiseDates = new HashMap();
			YFCElement root = outDocument.getDocumentElement();
			// Lines with no YCD_FTC_PROMISE_DATE entry join no group, so no notification is sent
			// for them.
			YFCNodeList nl = root.getElementsByTagName("OrderLine");
			for (int i = 0; i < nl.getLength(); i++) {
				YFCElement line = (YFCElement)nl.item(i);
				YFCElement oDatesElem = line.getChildElement("OrderDates");
				iter = oDatesElem.getChildren();
				while (iter.hasNext()) {
					YFCElement oDate = (YFCElement)iter.next();
					if (YFCCommon.equals(oDate.getAttribute("DateTypeId"), "YCD_FTC_PROMISE_DATE")) {
						YDate promDate = oDate.getYDateAttribute("ExpectedDate");
						// The first line with a given date creates that date's key list, and later
						// lines with the same date are appended to it.
						if (promiseDates.containsKey(promDate)) {
							ArrayList oLineList = (ArrayList)promiseDates.get(promDate);
							oLineList.add(line.getAttribute("OrderLineKey"));
							continue;
						} 
						ArrayList oLineList = new ArrayList();
						oLineList.add(line.getAttribute("OrderLineKey"));
						promiseDates.put(promDate, oLineList);
					} 
				} 
			} 
			iter = promiseDates.keySet().iterator();
			while (iter.hasNext()) {
				YDate promDate = (YDate)iter.next();
				ArrayList validOrderLines = (ArrayList)promiseDates.get(promDate);
				if (cat.isDebugEnabled()) {
					StringBuffer lines = new StringBuffer("");
					for (int i = 0; i < validOrderLines.size(); i++) {
						lines.append((String)validOrderLines.get(i) + ", ");
					}
					cat.verbose("creating alert input for lines " + lines);
				}
				// A fresh document is built for each group so that lines from one date never reach
				// another call.
				execFlowInput = YFCDocument.createDocument("Order");
				YFCElement execFlowElem = execFlowInput.getDocumentElement();
				// Copies every root attribute, including FTCAlertType, onto the flow input header.
				Map headerAttr = outDocument.getDocumentElement().getAttributes();
				execFlowElem.setAttributes(headerAttr);
				YFCElement newOLinesElem = execFlowElem.createChild("OrderLines");
				YFCElement oLinesElem = outDocument.getDocumentElement().getChildElement("OrderLines");
				Iterator oLineElems = oLinesElem.getChildren();
				while (oLineElems.hasNext()) {
					YFCElement oLine = (YFCElement)oLineElems.next();
					String oLineKey = oLine.getAttribute("OrderLineKey");
					if (validOrderLines.contains(oLineKey)) {
						// A deep clone is imported, so outDocument itself is not modified.
						YFCElement newLine = (YFCElement)oLine.cloneNode(true);
						newOLinesElem.importNode(newLine);
					} 
				} 
				YIFApi oApi = YIFClientFactory.getInstance().getLocalApi();
				oApi.executeFlow(this.ctx, this.notificationService, execFlowInput.getOwnerDocument().getDocument());
			} 
		} catch (YIFClientCreationException e) {
			cat.error(e);
		} catch (RemoteException e) {
			cat.error(e);
		} catch (YFSException e) {
			cat.error(e);
		} 
	}


	/**
	 * Returns true only when the ship date is after the promise ExpectedDate plus 30 days.
	 * Example: a promise date of day 1 gives a limit of day 31; a ship date of day 31 returns
	 * false and day 32 returns true. It returns false when the promise or ship date element is
	 * missing.
	 */
	private boolean isDelayPastMaxDelay(YFCElement elemOrderLine) {
		YDate pDate = null;
		YDate maxDelay = null;
		if (!YFCCommon.isVoid(this.pd)) {
			pDate = this.pd.getYDateAttribute("ExpectedDate");
			maxDelay = YDate.newMutableDate(pDate.getYDate(), 30);
			YDate highestESD = null;
			if (!YFCCommon.isVoid(this.esd)) {
				highestESD = this.esd.getYDateAttribute("ExpectedDate");
			}
			if (!YFCCommon.isVoid(highestESD) && highestESD.after(maxDelay))
				return true; 
			return false;
		} 
		return false;
	}


	/**
	 * Requirements: a promise ExpectedDate equal to today, first promise, promise and ship dates
	 * all present, a promise date equal to the first promise date, and a next promise date no more
	 * than 30 days after the promise date.
	 */
	private boolean isLineValidForAutoAccept(YFCElement oLine) {
		YDate current = YDate.newDate();
		YDate FPD = null;
		if (!YFCCommon.isVoid(this.fpd)) {
			FPD = this.fpd.getYDateAttribute("ActualDate");
		}
		YDate PD = null;
		if (!YFCCommon.isVoid(this.pd)) {
			PD = this.pd.getYDateAttribute("ExpectedDate");
		}
		// When the promise date is missing, this check is skipped, and the void check below then
		// returns false.
		if (!YFCCommon.isVoid(PD) && !YFCCommon.equals(current, PD)) {
			cat.verbose("Line not valid for auto accept because the promise date" + PD.getString() + " it not today");
			return false;
		} 
		YDate NPD = null;
		if (!YFCCommon.isVoid(this.npd)) {
			NPD = this.npd.getYDateAttribute("ActualDate");
		}
		// Without a next promise date the low date is used, so the 30-day test below passes for
		// such a line.
		if (YFCCommon.isVoid(NPD))
			NPD = YDate.getLowDate();
		YDate MAXSHIP = null;
		if (!YFCCommon.isVoid(this.esd)) {
			MAXSHIP = this.esd.getYDateAttribute("ExpectedDate");
		}
		if (YFCCommon.isVoid(FPD) || YFCCommon.isVoid(NPD) || YFCCommon.isVoid(PD) || YFCCommon.isVoid(MAXSHIP))
			return false; 
		if (!YFCCommon.equals(PD, FPD)) {
			cat.verbose("Line not valid for auto accept because PD and FPD do not match");
			return false;
		} 
		// Example: PD = FPD = today and NPD today+20 returns true, while NPD today+31 returns
		// false.
		YDate maxAcceptableFirstDelay = YDate.newMutableDate(PD, 30);
		if (NPD.after(maxAcceptableFirstDelay)) {
			cat.verbose("Line is not valid for auto accept because the NPD is more than 30 days after the current PD");
			return false;
		} 
		return true;
	}


	/**
	 * Returns true only when the promise ExpectedDate is strictly before today; a date equal to
	 * today, or no promise date element, returns false.
	 */
	private boolean isPromiseDateInThePast(YFCElement oLine) {
		YDate current = YDate.newDate();
		if (YFCCommon.isVoid(this.pd))
			return false; 
		YDate promDate = this.pd.getYDateAttribute("ExpectedDate");
		if (promDate.before(current))
			return true; 
		return false;
	}

	/**
	 * Classifies the current line. Back-ordered but not back-ordered from a node gives
	 * IndefiniteFTCDelay; both flags give "". Otherwise a promise date before the ship date is
	 * needed: if FPD equals PD the type is FirstFTCDelay, else NextFTCDelay.
	 */
	private String getOrderLineDelayType(YFCElement elemOrderLine) {
		YFCElement oStatuses = null;
		if (!YFCCommon.isVoid(elemOrderLine)) {
			oStatuses = elemOrderLine.getChildElement("OrderStatuses");
		}
		if (YFCCommon.isVoid(oStatuses))
			return ""; 
		HashMap result = YCDUtils.getBackOrdOrBackOrdFrmNode(oStatuses);
		boolean isBackOrd = ((Boolean)result.get(YCDUtils.ISBACKORD)).booleanValue();
		boolean isBackOrdFromNode = ((Boolean)result.get(YCDUtils.ISBACKORDFROMNODE)).booleanValue();
		if (isBackOrd && !isBackOrdFromNode)
			return "IndefiniteFTCDelay"; 
		if (isBackOrd && isBackOrdFromNode)
			return ""; 

		YDate FPD = null;
		if (!YFCCommon.isVoid(this.fpd)) {
			FPD = this.fpd.getYDateAttribute("ActualDate");
		}
		YDate PD = null;
		if (!YFCCommon.isVoid(this.pd)) {
			PD = this.pd.getYDateAttribute("ExpectedDate");
		}
		// Example: FPD = PD = day 5 with ship day 9 gives FirstFTCDelay. FPD day 5, PD day 9 and
		// ship day 12 gives NextFTCDelay. PD day 9 with ship day 9 gives "". Without a ship date,
		// only the FPD and PD comparison decides.
		if (YFCCommon.isVoid(PD) || !YFCCommon.isVoid(this.esd) && PD.gte(this.esd.getYDateAttribute("ExpectedDate")))
			return ""; 
		if (YFCCommon.equals(FPD, PD))
			return "FirstFTCDelay"; 
		return "NextFTCDelay";
	}

	/**
	 * Builds the changeOrder input, with one OrderLine per line still in doc and the changes
	 * chosen by mode. Delay modes write next promise and cancel dates, AutoResolve writes a
	 * promise date, and CancelLines sets a CANCEL action. CancelNotification lines get only a
	 * note.
	 */
	private YFCDocument updateOrderDatesAndAddNotes(YFCDocument doc) {
		YFCDocument outDoc = YFCDocument.createDocument("Order");
		YFCElement root = outDoc.getDocumentElement();
		if (!YFCCommon.isVoid(doc)) {
			root.setAttribute("OrderHeaderKey", doc.getDocumentElement().getAttribute("OrderHeaderKey"));
			root.setAttribute("EnterpriseCode", this.sEnterpriseCode);
			root.setAttribute("DocumentType", this.sDocumentType);
			YFCElement oLinesElem = root.createChild("OrderLines");
			// Lines are taken at any depth of doc, and removed lines are no longer present.
			YFCNodeList nl = doc.getElementsByTagName("OrderLine");
			for (int i = 0; i < nl.getLength(); i++) {
				YFCElement oldOLine = (YFCElement)nl.item(i);
				String olk = oldOLine.getAttribute("OrderLineKey");
				// setNPD and setPD call setDateElems again and then replace npd, pd or cd with the
				// new elements. addNotes therefore formats the new dates, falling back to the
				// line's existing ones when no new element was made.
				setDateElems(oldOLine);
				YFCElement newOLine = oLinesElem.createChild("OrderLine");
				newOLine.setAttribute("OrderLineKey", oldOLine.getAttribute("OrderLineKey"));
				if (YFCCommon.equals(FIRST_DELAY, this.FTCMode) || YFCCommon.equals(NEXT_DELAY, this.FTCMode) || YFCCommon.equals(INDEFINITE_DELAY, this.FTCMode)) {
					setNPD(oldOLine, newOLine);
				} else if (YFCCommon.equals(AUTO_RESOLVE, this.FTCMode)) {
					setPD(oldOLine, newOLine);
				} else if (YFCCommon.equals(CANCEL_LINES, this.FTCMode)) {
					newOLine.setAttribute("Action", "CANCEL");
					// The reason code is read once from the rules and set once on the header, even
					// when many lines are cancelled.
					if (YFCCommon.isVoid(root.getAttribute("ModificationReasonCode"))) {
						root.setAttribute("ModificationReasonCode", this.getModificationReason());
					}
				} 
				// Lines marked for date-only update during filtering get no note.
				if (!this.updateDatesOnly.contains(olk)) {
					this.addNotes(newOLine, oldOLine);
				}
			} 
		} 
		YFCDocument returnVal = this.callChangeOrder(outDoc);
		// The mode tag is carried into the notification flow inputs, which copy every header
		// attribute.
		returnVal.getDocumentElement().setAttribute("FTCAlertType", this.FTCMode);
		return returnVal;
	}

	/**
	 * Registers the monitor template as the changeOrder output template on the context, then
	 * invokes changeOrder. A YFSException is rewrapped with its error code, a YFCException is
	 * rethrown as is, and any other exception is wrapped, so every failure reaches the caller.
	 */
	private YFCDocument callChangeOrder(YFCDocument doc) {
		YFCElement orderElem = null;
		if (!YFCCommon.isVoid(doc)) {
			orderElem = doc.getDocumentElement();
		}
		Map bufParams = new HashMap();
		bufParams.put("EnterpriseCode", orderElem.getAttribute("EnterpriseCode"));
		bufParams.put("DocumentType", orderElem.getAttribute("DocumentType"));
		YFCDocument tmpl =  YCDFoundationBridge.getInstance().getAPITemplate(this.ctx,GET_ORDER_DETAILS_FOR_MONITOR, orderElem.getAttribute("EnterpriseCode"), orderElem.getAttribute("DocumentType"));
		try {
		//  call changeOrder with the monitor template as its output template
			ctx.setApiTemplate("changeOrder", tmpl.getDocument());
			YIFApi oApi = YIFClientFactory.getInstance().getLocalApi();
			return YFCDocument.getDocumentFor(oApi.invoke(ctx, "changeOrder", doc.getDocument()));

		} catch (YFSException yfsEx) {
			throw new YFCException(yfsEx, yfsEx.getErrorCode());
		} catch (YFCException yfcEx) {
			throw yfcEx;
		} catch (Exception ex) {
			throw new YFCException(ex);
		} 
	}

	/**
	 * Delay modes only. IndefiniteFTCDelay sets the next promise date to the high date and
	 * computes a cancel date. The other modes set the next promise date to the ship date and add a
	 * cancel date when the delay passes 30 days, or in NextFTCDelay mode.
	 */
	private void setNPD(YFCElement oldOLine, YFCElement newOLine) {
		if (!YFCCommon.isVoid(newOLine) && !YFCCommon.isVoid(oldOLine)) {
			String olk = newOLine.getAttribute("OrderLineKey");
			YFCElement oldOrderDatesElem = oldOLine.getChildElement("OrderDates");
			if (!YFCCommon.isVoid(oldOrderDatesElem)) {
				setDateElems(oldOLine);
				YDate highestESD = null;
				if (!YFCCommon.isVoid(this.esd)) {
					highestESD = this.esd.getYDateAttribute("ExpectedDate");
				}
				YDate currentPD = null;
				if (!YFCCommon.isVoid(this.pd)) {
					currentPD = this.pd.getYDateAttribute("ExpectedDate");
				}
				// The 30-day limit is measured from the current promise date, as in
				// isDelayPastMaxDelay. A line without a promise date has none.
				YDate maxDelay = YFCCommon.isVoid(currentPD) ? null : YDate.newMutableDate(currentPD, 30);
				YFCElement newOrderDatesElem = newOLine.createChild("OrderDates");
				// npd now points at the new element. On an early return it has no ActualDate, and
				// addNotes then shows the Unknown_Date text for it.
				this.npd = newOrderDatesElem.createChild("OrderDate");
				this.npd.setAttribute("DateTypeId", "YCD_FTC_NEXT_PROMISE_DATE");
				if (YFCCommon.equals(this.FTCMode, "IndefiniteFTCDelay")) {
					cat.debug("setting Next Promise Date to High date");
					this.npd.setAttribute("ActualDate", YDate.HIGH_DATE);
					// Without a promise date no cancel date can be computed.
					if (YFCCommon.isVoid(currentPD))
						return;
					YDate cancelDate = null;
					YDate FPD = null; 
					if (!YFCCommon.isVoid(this.fpd)) {
						FPD = this.fpd.getYDateAttribute("ActualDate");
					}
					// A line still on its first promise date is given the default cancel days;
					// otherwise the cancel date is the promise date plus the buffer hours.
					if (!YFCCommon.isVoid(FPD) && FPD.equals(currentPD)) {
						cancelDate = YDate.newMutableDate(currentPD, getDefaultNextDelayDays());
					} else {
						YTimestamp procBuffTS = YTimestamp.newMutableTimestamp(currentPD);
						procBuffTS.addHours(getProcessBufferTime());
						cancelDate = procBuffTS.getYDate();
					}
					this.cd = newOrderDatesElem.createChild("OrderDate");
					this.cd.setAttribute("DateTypeId", "YCD_FTC_CANCEL_DATE");
					this.cd.setAttribute("ActualDate", cancelDate);
				} else {
					// No ship date, or the low date, means no ship date is set yet, so no next
					// promise or cancel date is written.
					if (YFCCommon.isVoid(highestESD) || YFCCommon.equals(highestESD, YDate.getLowDate())) {
						cat.debug("expected ship date has not been set so Next Promise Date will not be set");
						return;
					} 
					// Example: FirstFTCDelay mode with PD day 10 gives a limit of day 40. A ship
					// date of day 20 writes no cancel date and an NPD of day 20. A ship date of
					// day 45 with 14 cancel days writes a cancel date of day 24.
					if (highestESD.after(maxDelay)) {
						YDate cancelDate = YDate.newMutableDate(currentPD, getDefaultNextDelayDays());
						this.cd = newOrderDatesElem.createChild("OrderDate");
						this.cd.setAttribute("DateTypeId", "YCD_FTC_CANCEL_DATE");
						this.cd.setAttribute("ActualDate", cancelDate);
					} else if (YFCCommon.equals(this.FTCMode, "NextFTCDelay")) {
						YTimestamp procBuffTS = YTimestamp.newMutableTimestamp(currentPD);
						procBuffTS.addHours(getProcessBufferTime());
						YDate cancelDate = procBuffTS.getYDate();
						this.cd = newOrderDatesElem.createChild("OrderDate");
						this.cd.setAttribute("DateTypeId", "YCD_FTC_CANCEL_DATE");
						this.cd.setAttribute("ActualDate", cancelDate);
					} 
					// A date-only line gets a new promise date element whose ActualDate is the
					// ship date and whose ExpectedDate is the old promise ActualDate. Its next
					// promise date is left unset.
					if (this.updateDatesOnly.contains(olk)) {
						YFCElement PD = newOrderDatesElem.createChild("OrderDate");
						PD.setAttribute("DateTypeId", "YCD_FTC_PROMISE_DATE");
						PD.setAttribute("ActualDate", this.esd.getYDateAttribute("ExpectedDate"));
						PD.setAttribute("ExpectedDate", this.pd.getYDateAttribute("ActualDate"));
						this.pd = PD;
					} else {
						cat.debug("setting Next Promise Date to " + highestESD.getString());
						this.npd.setAttribute("ActualDate", highestESD);
					} 
				} 
			} 
		} 
	}

	/**
	 * Reads rule YCD_FTC_CANCEL_DAYS. When the response names another field, the value stays -1
	 * and is returned, and the lookup repeats on the next call.
	 */
	private int getDefaultNextDelayDays() {
		if (this.defaultNextDays != -1)
			return this.defaultNextDays; 
		YFCDocument outDoc = YCDFoundationBridge.getInstance().getRuleDetails(this.ctx, getRuleDetailsInput("YCD_FTC_CANCEL_DAYS"), null);
		YFCElement ruleElem = outDoc.getDocumentElement();
		if (YFCCommon.equals(ruleElem.getAttribute("RuleSetFieldName"), "YCD_FTC_CANCEL_DAYS")) {
			this.defaultNextDays = ruleElem.getIntAttribute("RuleSetValue");
		}
		return this.defaultNextDays;
	}


	/**
	 * AutoResolve: writes a promise date with both ActualDate and ExpectedDate equal to the line's
	 * next promise ActualDate; for example, an NPD of day 20 gives a promise date of day 20 for
	 * both.
	 */
	private void setPD(YFCElement oldOLine, YFCElement newOLine) {
		if (YFCCommon.isVoid(oldOLine))
			return; 
		YFCElement oldOrderDatesElem = oldOLine.getChildElement("OrderDates");
		if (!YFCCommon.isVoid(oldOrderDatesElem)) {
			setDateElems(oldOLine);
			YDate NPD = null;
			if (!YFCCommon.isVoid(this.npd)) {
				NPD = this.npd.getYDateAttribute("ActualDate");
			}
			if (YFCCommon.isVoid(NPD)) {
				cat.debug("Next Promise Date has not been set. Promise Date cannot be updated");
				// Setting pd to null makes addNotes skip this line, because it needs a promise
				// date.
				this.pd = null;
				return;
			} 
			if (YFCCommon.isVoid(newOLine))
				return; 
			YFCElement newOrderDatesElem = newOLine.createChild("OrderDates");
			this.pd = newOrderDatesElem.createChild("OrderDate");
			this.pd.setAttribute("DateTypeId", "YCD_FTC_PROMISE_DATE");
			cat.debug("setting Promise Date to " + NPD.getString());
			this.pd.setAttribute("ActualDate", NPD);
			this.pd.setAttribute("ExpectedDate", NPD);
		} 
	}


	/**
	 * The NoteText property is a resource key looked up in the default locale. If the entry is
	 * empty, or the promise, next promise or cancel element is null, no note is added.
	 */
	private void addNotes(YFCElement oLine, YFCElement oldOLine) {
		YFCLocale defLocale = YFCLocale.getDefaultLocale();
		String bundleEntry = YFCI18NUtils.getString(this.noteText, defLocale);
		String unknownBundle = YFCI18NUtils.getString("Unknown_Date", defLocale);
		if (YFCCommon.isVoid(bundleEntry) || YFCCommon.isVoid(this.pd) || YFCCommon.isVoid(this.npd) || YFCCommon.isVoid(this.cd))
			return; 
		YFCElement notesElem = oLine.getChildElement("Notes");
		if (YFCCommon.isVoid(notesElem))
			notesElem = oLine.createChild("Notes"); 
		YDate PD = this.pd.getYDateAttribute("ExpectedDate");
		YDate NPD = this.npd.getYDateAttribute("ActualDate");
		YDate CD = this.cd.getYDateAttribute("ActualDate");
		Object[] bundleArgs = new Object[4];
		bundleArgs[0] = getOpenQty(oldOLine);
		if (!YFCCommon.isVoid(PD)) {
			bundleArgs[1] = PD.getString(defLocale, false);
		} else {
			bundleArgs[1] = "";
		} 
		// A missing or high next promise date is shown as the localized Unknown_Date text, as with
		// IndefiniteFTCDelay lines.
		if (YFCCommon.isVoid(NPD) || YFCCommon.equals(NPD, YDate.HIGH_DATE)) {
			bundleArgs[2] = unknownBundle;
		} else if (!YFCCommon.isVoid(NPD)) {
			bundleArgs[2] = NPD.getString(defLocale, false);
		} else {
			bundleArgs[2] = "";
		} 
		if (!YFCCommon.isVoid(CD)) {
			bundleArgs[3] = CD.getString(defLocale, false);
		} else {
			bundleArgs[3] = "";
		} 
		YFCElement newNote = notesElem.createChild("Note");
		newNote.setAttribute("ReasonCode", "YCD_FTC_NOTIFICATION");
		newNote.setAttribute("ContactUser", "System_Agent");
		// Placeholders {0} to {3} receive open quantity, promise date, next promise date and
		// cancel date; MessageFormat treats single quotes in the entry as quoting.
		bundleEntry = MessageFormat.format(bundleEntry, bundleArgs);
		newNote.setAttribute("NoteText", bundleEntry);
	}

	/**
	 * Sums StatusQty over status rows whose Status does not start with 3700, 9000 or 1400.
	 * Example: rows 1100 qty 2, 3700 qty 3 and 1500 qty 1 give "3.0". With no statuses element the
	 * result is "0.0".
	 */
	public String getOpenQty(YFCElement oLine) {
		YFCElement orderStatuses = null;
		if (!YFCCommon.isVoid(oLine))
			orderStatuses = oLine.getChildElement("OrderStatuses"); 
		if (YFCCommon.isVoid(orderStatuses))
			return "0.0"; 
		double openQty = 0.0D;
		Iterator iter = orderStatuses.getChildren();
		while (iter.hasNext()) {
			YFCElement status = (YFCElement)iter.next();
			if (status.getAttribute("Status").startsWith("3700") || status.getAttribute("Status").startsWith("9000") || 
					status.getAttribute("Status").startsWith("1400"))
				continue; 
			openQty += status.getDoubleAttribute("StatusQty");
		} 
		return String.valueOf(openQty);
	}

	/**
	 * Fetches this order's YCD_FTC_NOTIFICATION alerts whose status is not CLOSED. Errors are only
	 * logged, leaving alertList unchanged.
	 */
	private void getAlertList(String ohk) {
		try {
			YFCDocument exceptionListInput = getExceptionListInputXml(ohk);
			YIFApi oApi = YIFClientFactory.getInstance().getLocalApi();
			this.alertList = YFCDocument.getDocumentFor(oApi.invoke(this.ctx, "getExceptionList", exceptionListInput.getDocument()));
		} catch (YIFClientCreationException e) {
			cat.error(e);
		} catch (RemoteException e) {
			cat.error(e);
		} catch (YFSException e) {
			cat.error(e);
		} 
	}
	/**
	 * Resolves the alert with the given inbox key.
	 * @param alertToClose
	 * @throws YIFClientCreationException
	 * @throws RemoteException
	 * @throws YFSException
	 */
	 private void resolveAlert(String alertToClose) throws YIFClientCreationException, RemoteException, YFSException {
		YFCDocument resolveExceptioinInput = YFCDocument.createDocument("ResolutionDetails");
		YFCElement rootElem = resolveExceptioinInput.getDocumentElement();
		YFCElement newInboxElem = rootElem.createChild("Inbox");
		newInboxElem.setAttribute("InboxKey", alertToClose);
		YIFApi oApi = YIFClientFactory.getInstance().getLocalApi();
		YFCDocument.getDocumentFor(oApi.invoke(this.ctx, "resolveException", resolveExceptioinInput.getOwnerDocument().getDocument()));
	}
	
	
	/**
	 * This method will resolve, for each order line, one open alert: a first delay alert when
	 * auto resolving, or any alert when cancelling lines.
	 */
	private void findAndResolveAlerts(YFCDocument outDoc) {
		// Lines come from the changeOrder output, and their alerts come from the index built
		// before filtering.
		if (YFCCommon.isVoid(outDoc))
			return; 
		YFCNodeList oLines = outDoc.getDocumentElement().getElementsByTagName("OrderLine");
		boolean alertFound = false;
		// Holds the keys already resolved, so an alert shared by two lines is resolved once. For
		// example, if lines A and B both map to alert X, A resolves X and B moves on to its next
		// eligible alert.
		ArrayList resolvedAlerts = new ArrayList();
		for (int i = 0; i < oLines.getLength(); i++) {
			YFCElement oLine = (YFCElement)oLines.item(i);
			String olk = oLine.getAttribute("OrderLineKey");
			if (this.alertsByOrderLine.containsKey(olk)) {
				ArrayList alertTypesForLine = (ArrayList)this.alertsByOrderLine.get(olk);
				for (int j = 0; j < alertTypesForLine.size(); j++) {
					YFCElement alert = (YFCElement)alertTypesForLine.get(j);
					String inboxKey = alert.getAttribute("InboxKey");
					String alertDetailAttr = alert.getAttribute("DetailDescription");
					YFCDocument alertDetail = YFCDocument.getDocumentFor(alertDetailAttr);
					if (cat.isDebugEnabled()) {
						cat.verbose("alertDetail = " + alertDetail.getString());
					}
					YFCElement detailElem = alertDetail.getDocumentElement();
					String alertType = detailElem.getAttribute("FTCAlertType");
					// Skips the alert if it was already resolved, unless AutoResolve meets a
					// FirstFTCDelay alert, or the mode is CancelLines, which accepts any type.
					if (resolvedAlerts.contains(inboxKey) || !(YFCCommon.equals(this.FTCMode, "AutoResolve") && YFCCommon.equals(alertType, "FirstFTCDelay") || 
							YFCCommon.equals(this.FTCMode, "CancelLines"))) 
						continue; 
					cat.debug("Found an alert to cancel.  Inbox key = " + inboxKey);
					alertFound = true;
					resolvedAlerts.add(inboxKey);
					try {
						this.resolveAlert(inboxKey);
					} catch (RemoteException e) {
						cat.error(e);
					} catch (YIFClientCreationException e) {
						cat.error(e);
					} catch (YFSException e) {
						cat.error(e);
					} 
					// Stops after the first attempt for a line, even when resolving failed and was
					// only logged.
					break;
				} 
			} 
		} 
		if (!alertFound) {
			cat.debug("No alerts were found which can be cancelled.");
		}
	}

	/**
	 * Buffer length in hours, read from rule YCD_FTC_PROCESS_BUFFER_TIME and cached the same way
	 * as the cancel days.
	 */
	private int getProcessBufferTime() {
		if (this.processBuffer != -1)
			return this.processBuffer; 
		YFCDocument outDoc = YCDFoundationBridge.getInstance().getRuleDetails(this.ctx, getRuleDetailsInput("YCD_FTC_PROCESS_BUFFER_TIME"), null);
		YFCElement ruleElem = outDoc.getDocumentElement();
		if (YFCCommon.equals(ruleElem.getAttribute("RuleSetFieldName"), "YCD_FTC_PROCESS_BUFFER_TIME")) {
			this.processBuffer = ruleElem.getIntAttribute("RuleSetValue");
		}
		return this.processBuffer;
	}

	/**
	 * The reason code is cached only once it is non-empty; an empty result is looked up again on
	 * the next call.
	 */
	private String getModificationReason() {
		if (YFCCommon.isVoid(this.modificationReason)) {
			YFCDocument outDoc = YCDFoundationBridge.getInstance().getRuleDetails(this.ctx, getRuleDetailsInput("YCD_FTC_CANCEL_REASON_CODE"), null);
			YFCElement ruleElem = outDoc.getDocumentElement();
			if (YFCCommon.equals(ruleElem.getAttribute("RuleSetFieldName"), "YCD_FTC_CANCEL_REASON_CODE")) {
				this.modificationReason = ruleElem.getAttribute("RuleSetValue");
			}
		} 
		return this.modificationReason;
	}

	/**
	 * Uses the document type and enterprise stored by handleFTCChanges, so rule lookups must
	 * happen after that method has read the order.
	 */
	private YFCDocument getRuleDetailsInput(String ruleName) {
		YFCDocument input = YFCDocument.createDocument("Rules");
		YFCElement root = input.getDocumentElement();
		root.setAttribute("RuleSetFieldName", ruleName);
		root.setAttribute("DocumentType", this.sDocumentType);
		root.setAttribute("CallingOrganizationCode", this.sEnterpriseCode);
		return input;
	}
	private YFCDocument getExceptionListInputXml(String ohk) {
		YFCDocument doc = YFCDocument.createDocument("Inbox");
		YFCElement inElem = doc.getDocumentElement();
		inElem.setAttribute("OrderHeaderKey", ohk);
		inElem.setAttribute("ExceptionType", "YCD_FTC_NOTIFICATION");
		// StatusQryType NE with Status CLOSED selects alerts in any state other than CLOSED.
		inElem.setAttribute("StatusQryType", "NE");
		inElem.setAttribute("Status", "CLOSED");
		return inElem.getOwnerDocument();
	}
}
