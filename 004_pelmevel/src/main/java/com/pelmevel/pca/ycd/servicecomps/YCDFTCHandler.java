/*
 * Reacts to an order event for a set of order lines. It reads the order's details and its open
 * YCD_FTC_NOTIFICATION alerts, keeps only the lines that qualify for the configured DelayType
 * mode, and sends a changeOrder that sets next promise, promise or cancel dates, cancels lines and
 * adds notes. For the delay modes and CancelNotification, the changeOrder output is filtered
 * again, and each group of lines sharing a promise date goes to a notification service flow. For
 * AutoResolve and CancelLines, the lines' open alerts are resolved instead. setProperties must run
 * before handleFTCChanges. The per-line date fields fpd, pd, npd, cd and esd are shared state that
 * setDateElems refills for each line, so every date check must follow setDateElems on that same
 * line.
 */
package com.pelmevel.pca.ycd.servicecomps;

import com.pelmevel.interop.japi.YIFApi;
import com.pelmevel.interop.japi.YIFClientCreationException;
import com.pelmevel.interop.japi.YIFClientFactory;
import com.pelmevel.interop.japi.YIFCustomApi;
import com.pelmevel.pca.bridge.YCDFoundationBridge;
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

/**
 * Exposes handleFTCChanges as a custom API; all working state lives in instance fields, so values
 * gathered in one call stay on the instance afterwards.
 */
public class YCDFTCHandler implements YIFCustomApi {

	//////////////////////////////////////////////////////////////////////////
	//
	// Private Variables
	//
	//////////////////////////////////////////////////////////////////////////
	
	private static YFCLogCategory cat = YFCLogCategory.instance(YCDFTCHandler.class.getName());
	
	/**
	 * Name of the API template used both to read order details and, in callChangeOrder, as the
	 * changeOrder output template, so both documents have the same OrderLines and OrderDates
	 * shape.
	 */
	final static String GET_ORDER_DETAILS_FOR_MONITOR = "getOrderDetailsForMonitor";
	
	/**
	 * DelayType values for the three delay modes, which write a next promise date;
	 * getOrderLineDelayType returns these same strings to classify a line, so mode and line type
	 * can be compared directly.
	 */
	final static String FIRST_DELAY = "FirstFTCDelay";
	final static String NEXT_DELAY = "NextFTCDelay";
	final static String INDEFINITE_DELAY = "IndefiniteFTCDelay";
	
	/**
	 * DelayType values for the other modes: AutoResolve and CancelLines end by resolving alerts,
	 * while CancelNotification takes the notification path like the delay modes.
	 */
	final static String AUTO_RESOLVE = "AutoResolve";
	final static String CANCEL_LINES = "CancelLines";
	final static String CANCEL_NOTIFICATION = "CancelNotification";
	
	//properties
	private Properties _properties;
	/**
	 * Taken from the YFSEnvironment in handleFTCChanges; every API and rule call in this class
	 * goes through it.
	 */
	private YFSContext ctx = null;
	/**
	 * Read from the DelayType property; if the property is absent no mode branch below matches.
	 */
	private String FTCMode = null;
	/**
	 * Resource bundle key whose text, formatted with quantity and dates, becomes the line note.
	 */
	private String noteText = null;
	private String notificationService = null;
	
	/**
	 * Date elements of the line currently being handled: first promise, promise, next promise,
	 * cancel and MAX_SHIPMENT dates. setDateElems resets them per line, and setNPD and setPD
	 * repoint npd, cd and pd at newly created elements.
	 */
	private YFCElement fpd = null;
	private YFCElement pd = null;
	private YFCElement npd = null;
	private YFCElement cd = null;
	private YFCElement esd = null;
	/**
	 * Open alerts for the order, from the query built by getExceptionListInputXml; stays unset if
	 * that query fails.
	 */
	private YFCDocument alertList = null;
	
	//hashmap keyed by orderLineKey where the values are arraylists of alerts referencing these lines
	private HashMap alertsByOrderLine = new HashMap();
	
	/**
	 * Order line keys whose ship date moved only within the process buffer; for these setNPD
	 * rewrites the promise date instead of the next promise date, and no note is added.
	 */
	private ArrayList updateDatesOnly = new ArrayList();
	
	//values read from the database once the first time it is used
	private int defaultNextDays = -1;
	/**
	 * -1 means not yet read; getProcessBufferTime and getDefaultNextDelayDays query the rule and
	 * keep the value for later calls.
	 */
	private int processBuffer = -1;
	private String modificationReason = null;
	private String sEnterpriseCode = null;
	private String sDocumentType = null;
	
	//////////////////////////////////////////////////////////////////////////
	//
	// Setup Methods
	//
	//////////////////////////////////////////////////////////////////////////

	public void setProperties(Properties prop) throws Exception {
		this._properties = prop;
		// Only DelayType, NoteText and NotificationService are read from the properties.
		this.FTCMode = (String)_properties.get("DelayType");
		this.noteText = (String)_properties.get("NoteText");
		this.notificationService = (String)_properties.get("NotificationService");
		// A missing or empty NotificationService falls back to the YCD_FTC_SEND_NOTIFICATION flow.
		if(YFCCommon.isVoid(notificationService)) {
			notificationService = "YCD_FTC_SEND_NOTIFICATION";
		}
	}

	
	//////////////////////////////////////////////////////////////////////////
	//
	// Main Method
	//
	//////////////////////////////////////////////////////////////////////////


	private Set getOrderLineKeys(YFCDocument inDoc) {
		// A set, so a line with several status records in the input is counted once.
		Set OrderLineKeys = new HashSet();
		// Expects Order/OrderStatuses under the input root; each OrderStatus contributes its
		// OrderLineKey.
		YFCElement oStatusesElem = inDoc
				.getDocumentElement().getChildElement("Order")
				.getChildElement("OrderStatuses");
		Iterator iter = oStatusesElem.getChildren();
		while (iter.hasNext()) {
			YFCElement ordStatus = (YFCElement) iter.next();
			OrderLineKeys.add(ordStatus.getAttribute("OrderLineKey"));
		}
		return OrderLineKeys;
	}
	
	/**
	 * Entry point of the FTC handler. Updates the order dates of the affected
	 * lines and adds notes through changeOrder, then either notifies the
	 * customer or resolves open alerts, depending on the configured delay type.
	 * 
	 * @param env
	 *            Standard YFSEnvironment object
	 * @param doc
	 *            Input document
	 * 
	 * @return the changeOrder output, or null if no line needs to be handled.
	 * 
	 * @throws Exception
	 */
	public Document handleFTCChanges(YFSEnvironment env, Document doc) throws Exception {
		cat.debug("FTChandler running with params " + FTCMode + " and " + noteText);
		// The environment must be a YFSContext; the cast fails otherwise.
		ctx = (YFSContext) env;
		YFCDocument inDoc = YFCDocument.getDocumentFor(doc);
		YFCElement elemOrder = inDoc.getDocumentElement().getChildElement("Order");
		// Only lines named in the input's status records can survive the filtering below.
		Set OrderLineKeys = getOrderLineKeys(inDoc);
		cat.debug("Number of keys:" + OrderLineKeys.size());
		if (YFCLogManager.verboseEnabled) {
			for (Iterator i = OrderLineKeys.iterator(); i.hasNext();) {
				cat.verbose("OrderLineKey: " + i.next());
			}
		}
		// Saved for the rule lookups and the changeOrder header built later.
		sEnterpriseCode = elemOrder.getAttribute("EnterpriseCode");
		sDocumentType = elemOrder.getAttribute("DocumentType");
		Map bufParams = new HashMap();
		bufParams.put("EnterpriseCode", elemOrder
				.getAttribute("EnterpriseCode"));
		bufParams.put("DocumentType", elemOrder.getAttribute("DocumentType"));
		YFCDocument tmpl = YCDFoundationBridge.getInstance()
				.getAPITemplate(ctx, GET_ORDER_DETAILS_FOR_MONITOR,
						elemOrder.getAttribute("EnterpriseCode"),
						elemOrder.getAttribute("DocumentType"));
		String OrderHeaderKey = elemOrder.getAttribute("OrderHeaderKey");
		YFCDocument getOrderDetailsInput = YFCDocument
				.createDocument("Order");
		getOrderDetailsInput.getDocumentElement().setAttribute("OrderHeaderKey", OrderHeaderKey);
		// Order details carrying OrderDates and OrderStatuses per line, which the filtering and
		// date logic read.
		YFCDocument outDoc = YCDFoundationBridge.getInstance().getOrderDetails(ctx, getOrderDetailsInput, tmpl);
		// Alerts must be loaded and grouped by line before filtering, because removeUneededLines
		// checks whether an alert was already raised on each line.
		getAlertList(OrderHeaderKey);
		sortAlertsByLine();
		// Removes lines from outDoc in place; the lines that remain are the ones to change.
		removeUneededLines(outDoc, OrderLineKeys);
		Iterator iter = outDoc.getDocumentElement().getChildElement("OrderLines").getChildren();
		// With no qualifying line nothing is changed and the caller gets null.
		if(!iter.hasNext()) {
			return null;
		}
		// The changeOrder output keeps the monitor template shape, so the same filter method can
		// run on it again.
		YFCDocument outputDocument = updateOrderDatesAndAddNotes(outDoc);
		// Delay modes and CancelNotification filter the changeOrder output again and notify;
		// AutoResolve and CancelLines resolve alerts instead.
		if((!YFCCommon.equals(AUTO_RESOLVE, FTCMode)) && (!YFCCommon.equals(CANCEL_LINES, FTCMode))) {
			removeUneededLines(outputDocument, OrderLineKeys);
			notifyTheCustomer(outputDocument);
		}
		else {
			findAndResolveAlerts(outputDocument);
		}
		return outputDocument.getDocument();
	}

	/**
	 * Builds alertsByOrderLine by parsing each alert's DetailDescription as XML and listing the
	 * alert under every OrderLineKey found in it, so an alert covering two lines appears in both
	 * lists.
	 */
	private void sortAlertsByLine() {
		Iterator iter = alertList.getDocumentElement().getChildren();
		while(iter.hasNext()) {
			YFCElement alert = (YFCElement)iter.next();
			String alertDetailAttr = alert.getAttribute("DetailDescription");
			YFCDocument alertDetail = YFCDocument.getDocumentFor(alertDetailAttr);
			if(cat.isDebugEnabled()) {
				cat.verbose("alertDetail = " + alertDetail.getString());	
			}
			YFCElement detailElem = alertDetail.getDocumentElement();
			YFCNodeList nl = detailElem.getElementsByTagName("OrderLine");
			for(int i=0; i<nl.getLength(); i++) {
				YFCElement line = (YFCElement)nl.item(i);
				ArrayList alertsForLine = null;
				String oLineKey = line.getAttribute("OrderLineKey");
				if(alertsByOrderLine.containsKey(oLineKey)) {
					alertsForLine = (ArrayList)alertsByOrderLine.get(oLineKey);
				}
				else {
					alertsForLine = new ArrayList();
					alertsByOrderLine.put(oLineKey, alertsForLine);
				}
				alertsForLine.add(alert);
			}
		}
	}

	/**
	 * @param outDoc
	 * @param OrderLineKeys
	 */
	private void removeUneededLines(YFCDocument outDoc, Set OrderLineKeys) {
		Iterator i = outDoc.getDocumentElement()
				.getChildElement("OrderLines").getChildren();
		while (i.hasNext()) {
			YFCElement elemOrderLine = (YFCElement) i.next();
			String olk = elemOrderLine.getAttribute("OrderLineKey");
			// Must run first: the delay type, max delay, alert and buffer checks all read the date
			// fields it sets for this line.
			setDateElems(elemOrderLine);
			// Only lines whose DeliveryMethod is not DEL and whose ItemGroupCode is PROD are
			// considered; all others are removed.
			boolean lineNeedsToBeRemoved = false;
			if (!YFCCommon.equals(elemOrderLine
					.getAttribute("DeliveryMethod"), "DEL")
					&& YFCCommon.equals(elemOrderLine
							.getAttribute("ItemGroupCode"), "PROD")) {
				String orderLineDelayType = getOrderLineDelayType(elemOrderLine);
				// The next condition is a chain of mode implications: FirstFTCDelay needs a
				// FirstFTCDelay line not past the max delay; NextFTCDelay needs a NextFTCDelay
				// line, or a FirstFTCDelay line past the max delay; IndefiniteFTCDelay needs an
				// IndefiniteFTCDelay line. Other modes only need the key to be in the input. For
				// example, in NextFTCDelay mode a FirstFTCDelay line shipping 40 days after its
				// promise is kept.
				boolean linePassedMaxDelay = isDelayPastMaxDelay(elemOrderLine);
				// For AutoResolve a line must pass the auto-accept rules; for CancelLines and
				// CancelNotification its promise date must already be in the past.
				if ((YFCCommon.equals(AUTO_RESOLVE, FTCMode) && !isLineValidForAutoAccept(elemOrderLine))
						|| (YFCCommon.equals(CANCEL_LINES, FTCMode) && !isPromiseDateInThePast(elemOrderLine))
						|| (YFCCommon.equals(CANCEL_NOTIFICATION, FTCMode) && !isPromiseDateInThePast(elemOrderLine))) {
					lineNeedsToBeRemoved = true;
					cat.debug("removing line " + elemOrderLine.getAttribute("OrderLineKey") + " because the date is not valid for the passed action");
				} 
				else if (OrderLineKeys.contains(elemOrderLine
						.getAttribute("OrderLineKey"))
						&& (!YFCCommon.equals(FIRST_DELAY, FTCMode) || YFCCommon
								.equals(FIRST_DELAY, orderLineDelayType))
						&& (!YFCCommon.equals(FIRST_DELAY, FTCMode)
								|| !YFCCommon.equals(FIRST_DELAY,
										orderLineDelayType) || !linePassedMaxDelay)
						&& (!YFCCommon.equals(NEXT_DELAY, FTCMode)
								|| YFCCommon.equals(NEXT_DELAY,
										orderLineDelayType) || (YFCCommon
								.equals(FIRST_DELAY, orderLineDelayType) && linePassedMaxDelay))
						&& (!YFCCommon.equals(INDEFINITE_DELAY, FTCMode) || YFCCommon
								.equals(INDEFINITE_DELAY, orderLineDelayType))) {
					// An open alert of this mode for the same promise date means the customer was
					// already told, so the line is dropped.
					if(alreadyRaiseAlert(olk)) {
						lineNeedsToBeRemoved = true;
						cat.debug("removing line " + elemOrderLine.getAttribute("OrderLineKey") + " because an alert with the same type and date has already been raised");
					}
					else if(YFCCommon.isVoid(orderLineDelayType)) {
						lineNeedsToBeRemoved = true;
						cat.debug("removing line " + elemOrderLine.getAttribute("OrderLineKey") + " because the delay type was not passed as an arg");
					}
					else if(isDelayWithinProcessBuffer(elemOrderLine)) {
						// Ship date only slightly past the promise: if it already equals the
						// promise's ActualDate nothing is left to change; otherwise only the dates
						// are updated, without a notification.
						YDate PDactual = pd.getYDateAttribute("ActualDate");
						YDate ESD = esd.getYDateAttribute("ExpectedDate");
						if(ESD.equals(PDactual)) {
							lineNeedsToBeRemoved = true;
							cat.debug("removing line " + elemOrderLine.getAttribute("OrderLineKey") + " because it is already being delayed within the buffer period");
						}
						else {
							updateDatesOnly.add(olk);
							cat.debug("line " + elemOrderLine.getAttribute("OrderLineKey") + " is being delayed within the buffer period. No notification will be sent");
						}
					}
				}
				else {
					// The line is not in the input, or its delay type does not fit the mode.
					lineNeedsToBeRemoved = true;
					cat.debug("removing line " + elemOrderLine.getAttribute("OrderLineKey") + " because it does not have the correct delay type");
				} 
			} else {
				// Lines with delivery method DEL or an item group other than PROD are never
				// handled.
				lineNeedsToBeRemoved = true;
			}
			if (lineNeedsToBeRemoved) {
				elemOrderLine.getParentNode().removeChild(elemOrderLine);
			}
		}
	}


	/**
	 * @param elemOrderLine
	 * @return
	 */
	private boolean isDelayWithinProcessBuffer(YFCElement elemOrderLine) {
		// True when the ship date is strictly after the expected promise date and at most the
		// rule's buffer hours after it; with a 48-hour buffer, a ship date one day late is within
		// the buffer and three days late is not.
		YDate PD = pd.getYDateAttribute("ExpectedDate");
		YDate ESD = esd.getYDateAttribute("ExpectedDate");
		YTimestamp procBuffTS = YTimestamp.newMutableTimestamp(PD);
		procBuffTS.addHours(getProcessBufferTime());
		YDate maxDateWithinBuffer = procBuffTS.getYDate();
		if(ESD.after(PD) && ESD.lte(maxDateWithinBuffer)) {
			return true;
		}
		return false;
	}

	/**
	 * @param elemOrderLine
	 */
	private void setDateElems(YFCElement elemOrderLine) {
		// Picks this line's dates by DateTypeId; if a type appears twice, the later element wins.
		YFCElement orderDates = elemOrderLine.getChildElement("OrderDates");
		boolean foundFPD = false;  //first promise date
		boolean foundPD = false;
		boolean foundNPD = false;
		boolean foundCD = false;  //cancel date
		boolean foundESD = false;
		for(Iterator iter=orderDates.getChildren(); iter.hasNext(); ) {
			YFCElement oDate = (YFCElement)iter.next();
			if(YFCCommon.equals(oDate.getAttribute("DateTypeId"), "YCD_FTC_FIRST_PROMISE_DATE")) {
				fpd = oDate;
				foundFPD = true;
			}
			else if(YFCCommon.equals(oDate.getAttribute("DateTypeId"), "YCD_FTC_PROMISE_DATE")) {
				pd = oDate;
				foundPD = true;
			}
			else if(YFCCommon.equals(oDate.getAttribute("DateTypeId"), "YCD_FTC_NEXT_PROMISE_DATE")) {
				npd = oDate;
				foundNPD = true;
			}
			else if(YFCCommon.equals(oDate.getAttribute("DateTypeId"), "YCD_FTC_CANCEL_DATE")) {
				cd = oDate;
				foundCD = true;
			}
			else if(YFCCommon.equals(oDate.getAttribute("DateTypeId"), "MAX_SHIPMENT")) {
				esd = oDate;
				foundESD = true;
			}
		}
		// Types not found are reset to null so dates of a previously handled line are not reused.
		if(!foundFPD) fpd = null;
		if(!foundPD) pd = null;
		if(!foundNPD) npd = null;
		if(!foundCD) cd = null;
		if(!foundESD) esd = null;
	}


/**
	 * @param olk
	 * @return
	 */
	private boolean alreadyRaiseAlert(String olk) {
		// True when some open alert on this line has FTCAlertType equal to the current mode and a
		// PromisedDate equal to the line's expected promise date.
		YDate PD = pd.getYDateAttribute("ExpectedDate");
		if(alertsByOrderLine.containsKey(olk)) {
			ArrayList alertsForLine = (ArrayList)alertsByOrderLine.get(olk);
			for(int i=0; i<alertsForLine.size(); i++) {
				YFCElement alert = (YFCElement)alertsForLine.get(i);
				YFCDocument alertDesc = YFCDocument.getDocumentFor(alert.getAttribute("DetailDescription"));
				YFCElement alertDescRoot = alertDesc.getDocumentElement();
				String alertType = alertDescRoot.getAttribute("FTCAlertType");
				YDate promDate = alertDescRoot.getYDateAttribute("PromisedDate");
				if(YFCCommon.equals(alertType, FTCMode) && YFCCommon.equals(PD, promDate)) {
					return true;
				}
			}
		}
		return false;
	}


	/**
	 * @param outDocument
	 */
	private void notifyTheCustomer(YFCDocument outDocument) {
		try {
			cat.verbose("Building the input xml(s) for the alert(s) and attempting to notify the customer");
			// Groups line keys by expected promise date, so each date yields one notification
			// covering all its lines.
			HashMap promiseDates = new HashMap();
			YFCElement root = outDocument.getDocumentElement();
			YFCNodeList nl = root.getElementsByTagName("OrderLine");
			for(int i=0; i<nl.getLength(); i++) {
				YFCElement line = (YFCElement)nl.item(i);
				YFCElement oDatesElem = line.getChildElement("OrderDates");
				Iterator iter = oDatesElem.getChildren();
				while(iter.hasNext()) {
					YFCElement oDate = (YFCElement)iter.next();
					if(YFCCommon.equals(oDate.getAttribute("DateTypeId"), "YCD_FTC_PROMISE_DATE")) {
						YDate promDate = oDate.getYDateAttribute("ExpectedDate");
						if(promiseDates.containsKey(promDate)) {
							ArrayList oLineList = (ArrayList)promiseDates.get(promDate);
							oLineList.add(line.getAttribute("OrderLineKey"));
						}
						else {
							ArrayList oLineList = new ArrayList();
							oLineList.add(line.getAttribute("OrderLineKey"));
							promiseDates.put(promDate, oLineList);
						}
					}
				}
			}
			// One notification input is built and sent per distinct promise date.
			Iterator iter = promiseDates.keySet().iterator();
			while(iter.hasNext()) {
				YDate promDate = (YDate)iter.next();
				ArrayList validOrderLines = (ArrayList)promiseDates.get(promDate);
				if(cat.isDebugEnabled()) {
					StringBuffer lines = new StringBuffer("");
					for(int i=0; i<validOrderLines.size(); i++) {
						lines.append((String)validOrderLines.get(i) + ", ");
					}
					cat.verbose("creating alert input for lines " + lines);
				}
				// Notification input: the changeOrder header attributes, including the
				// FTCAlertType stamped by updateOrderDatesAndAddNotes, plus deep copies of only
				// the lines in this date group.
				YFCDocument execFlowInput = YFCDocument.createDocument("Order");
				YFCElement execFlowElem = execFlowInput.getDocumentElement();
				Map headerAttr = outDocument.getDocumentElement().getAttributes();
				execFlowElem.setAttributes(headerAttr);
				YFCElement newOLinesElem = execFlowElem.createChild("OrderLines");
				YFCElement oLinesElem = outDocument.getDocumentElement().getChildElement("OrderLines");
				Iterator oLineElems = oLinesElem.getChildren();
				while (oLineElems.hasNext()) {
					YFCElement oLine = (YFCElement) oLineElems.next();
					String oLineKey = oLine.getAttribute("OrderLineKey");
					if (validOrderLines.contains(oLineKey)) {
						YFCElement newLine = (YFCElement) oLine.cloneNode(true);
						newOLinesElem.importNode(newLine);
					}
				}
				YIFApi oApi = YIFClientFactory.getInstance().getLocalApi();
				// An API failure is caught outside the loop, so it is logged, later date groups
				// are not sent, and nothing is rethrown.
				oApi.executeFlow(ctx, notificationService, execFlowInput.getOwnerDocument().getDocument());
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
	 * @param elemOrderLine
	 * @return
	 */
	private boolean isDelayPastMaxDelay(YFCElement elemOrderLine) {
		// The max delay is the expected promise date plus 30 days; the result is true only when
		// the MAX_SHIPMENT date is set and later than that.
		YDate pDate = pd.getYDateAttribute("ExpectedDate");
		YDate highestESD = esd.getYDateAttribute("ExpectedDate");
		YDate maxDelay = YDate.newMutableDate(pDate.getYDate(), 30);
		if(!YFCCommon.isVoid(highestESD) && highestESD.after(maxDelay)) {
			return true;
		}
		return false;
	}

	/**
	 * Method isLineValidForAutoAccept.
	 * 
	 * @param oLine
	 * @return boolean
	 */
	private boolean isLineValidForAutoAccept(YFCElement oLine) {
		// Auto accept requires the promise date to be today, all four dates present, the promise
		// still equal to the first promise date, and the next promise date no more than 30 days
		// after the promise.
		YDate current = YDate.newDate();
		YDate FPD = fpd.getYDateAttribute("ActualDate");
		YDate PD = pd.getYDateAttribute("ExpectedDate");
		if(!YFCCommon.equals(current, PD)) {
			cat.verbose("Line not valid for auto accept because the promise date" + PD.getString() + " it not today");
			return false;
		}
		YDate NPD = npd.getYDateAttribute("ActualDate");
		// Substituting the low date lets a missing next promise date pass the presence check and
		// the 30-day limit.
		if(YFCCommon.isVoid(NPD)) NPD = YDate.getLowDate();
		YDate MAXSHIP = esd.getYDateAttribute("ExpectedDate");
		if (!YFCCommon.isVoid(FPD) && !YFCCommon.isVoid(NPD)
				&& !YFCCommon.isVoid(PD) && !YFCCommon.isVoid(MAXSHIP)) {
			if (!YFCCommon.equals(PD, FPD)) {
				cat.verbose("Line not valid for auto accept because PD and FPD do not match");
				return false;
			}
			YDate maxAcceptableFirstDelay = YDate.newMutableDate(PD, 30);
			if (NPD.after(maxAcceptableFirstDelay)) {
				cat.verbose("Line is not valid for auto accept because the NPD is more than 30 days after the current PD");
				return false;
			}
			return true;
		}
		return false;
	}

	/**
	 * @param oLine
	 * @return
	 */
	private boolean isPromiseDateInThePast(YFCElement oLine) {
		// Compares the line's expected promise date with the current date.
		YDate current = YDate.newDate();
		YDate promDate = pd.getYDateAttribute("ExpectedDate");
		if(promDate.before(current)) {
			return true;
		}
		return false;
	}

	/**
	 * Method getOrderLineDelayType.
	 * 
	 * @param elemOrderLine
	 * @return String
	 */
	private String getOrderLineDelayType(YFCElement elemOrderLine) {
		// Without status records the line has no delay type and is later removed.
		YFCElement oStatuses = elemOrderLine.getChildElement("OrderStatuses");
		if (YFCCommon.isVoid(oStatuses))
			return "";
		boolean backordered = false;
		boolean backorderedFromNode = false;
		for (Iterator iter = oStatuses.getChildren(); iter.hasNext();) {
			YFCElement oStatus = (YFCElement) iter.next();
			String status = oStatus.getAttribute("Status");
			// Status codes are compared by prefix, so any status starting with 1300 or 1400
			// counts.
			if (status.startsWith("1300")) {
				backordered = true;
			} else if (status.startsWith("1400")) {
				backorderedFromNode = true;
			}
		}
		// Only 1300-prefixed statuses give IndefiniteFTCDelay; a mix of 1300 and 1400 gives no
		// type.
		if (backordered && !backorderedFromNode)
			return INDEFINITE_DELAY;
		else if (backordered && backorderedFromNode)
			return "";
		YDate FPD = fpd.getYDateAttribute("ActualDate");
		YDate PD = pd.getYDateAttribute("ExpectedDate");
		
		// Otherwise a promise date earlier than the MAX_SHIPMENT date is a delay: FirstFTCDelay
		// while the promise still equals the first promise date, NextFTCDelay once it has moved. A
		// ship date on or before the promise gives no type.
		if (!YFCCommon.isVoid(PD)
				&& !PD.gte(esd.getYDateAttribute("ExpectedDate"))) {
			if (YFCCommon.equals(FPD, PD))
				return FIRST_DELAY;
			else
				return NEXT_DELAY;
		}
		return "";
	}

	/**
	 * @param doc
	 */
	private YFCDocument updateOrderDatesAndAddNotes(YFCDocument doc) {
		// Builds a changeOrder input holding only header keys and, per line, its key plus the new
		// dates, action or notes.
		YFCDocument outDoc = YFCDocument.createDocument("Order");
		YFCElement root = outDoc.getDocumentElement();
		root.setAttribute("OrderHeaderKey",
				doc.getDocumentElement().getAttribute("OrderHeaderKey"));
		root.setAttribute("EnterpriseCode", sEnterpriseCode); 
		root.setAttribute("DocumentType", sDocumentType);
		YFCElement oLinesElem = root.createChild("OrderLines");
		YFCNodeList nl = doc.getElementsByTagName("OrderLine");
		for(int i=0; i<nl.getLength(); i++) {
			YFCElement oldOLine = (YFCElement)nl.item(i);
			String olk = oldOLine.getAttribute("OrderLineKey");
			// Refreshes the shared date fields for this line before the mode-specific setters and
			// addNotes read them.
			setDateElems(oldOLine);
			YFCElement newOLine = oLinesElem.createChild("OrderLine");
			newOLine.setAttribute("OrderLineKey", oldOLine.getAttribute("OrderLineKey"));
			if(YFCCommon.equals(FIRST_DELAY, FTCMode) || YFCCommon.equals(NEXT_DELAY, FTCMode) || 
					YFCCommon.equals(INDEFINITE_DELAY, FTCMode)) {
				setNPD(oldOLine, newOLine);
			}
			else if(YFCCommon.equals(AUTO_RESOLVE, FTCMode)) {
				setPD(oldOLine, newOLine);
			}
			else if(YFCCommon.equals(CANCEL_LINES, FTCMode)) {
				newOLine.setAttribute("Action", "CANCEL");
				// The reason code is set once per document, from the cached rule value.
				if(YFCCommon.isVoid(root.getAttribute("ModificationReasonCode"))) {
					root.setAttribute("ModificationReasonCode", getModificationReason());
				}
			}
			// Lines delayed within the process buffer get date changes but no customer note.
			if(!updateDatesOnly.contains(olk)) {
				addNotes(newOLine, oldOLine);
			}
		}
		YFCDocument returnVal = callChangeOrder(outDoc);
		// Stamped on the output so notifications built from it carry the mode that produced them.
		returnVal.getDocumentElement().setAttribute("FTCAlertType", FTCMode);
		return returnVal;
	}

	private YFCDocument callChangeOrder(YFCDocument doc) {
		YFCElement orderElem = doc.getDocumentElement();
		Map bufParams = new HashMap();
		bufParams.put("EnterpriseCode", orderElem.getAttribute("EnterpriseCode"));
		bufParams.put("DocumentType", orderElem.getAttribute("DocumentType"));
		YFCDocument tmpl = YCDFoundationBridge.getInstance()
				.getAPITemplate(ctx, GET_ORDER_DETAILS_FOR_MONITOR,
						orderElem.getAttribute("EnterpriseCode"),
						orderElem.getAttribute("DocumentType"));
		try {
			// The changeOrder output uses the same template as getOrderDetails, which
			// handleFTCChanges relies on when filtering it again.
			ctx.setApiTemplate("changeOrder", tmpl.getDocument());
			YIFApi oApi = YIFClientFactory.getInstance().getLocalApi();
	        return YFCDocument.getDocumentFor(oApi.changeOrder(ctx, doc.getDocument()));          
		} 
		catch (YFSException yfsEx) {
		      // Every failure leaves as a YFCException, keeping the error code of a YFSException.
		      throw new YFCException(yfsEx, yfsEx.getErrorCode());
		}
		catch (YFCException yfcEx) {
		      throw yfcEx;
		}
		catch (Exception ex) {
		      throw new YFCException(ex);
		}
	}

	/**
	 * @param oldOLine
	 * @param newOLine
	 */
	private void setNPD(YFCElement oldOLine, YFCElement newOLine) {
		// Writes the new dates into newOLine and repoints npd, and cd or pd where created, at the
		// new elements so addNotes formats the new values.
		String olk = newOLine.getAttribute("OrderLineKey");
		YFCElement oldOrderDatesElem = oldOLine.getChildElement("OrderDates");
		if (!YFCCommon.isVoid(oldOrderDatesElem)) {
			setDateElems(oldOLine);
			YDate highestESD = esd.getYDateAttribute("ExpectedDate");
			YDate currentPD = pd.getYDateAttribute("ExpectedDate");
			YDate maxDelay = YDate.newMutableDate(currentPD, 30);
			YFCElement newOrderDatesElem = newOLine.createChild("OrderDates");
			npd = newOrderDatesElem.createChild("OrderDate");
			npd.setAttribute("DateTypeId", "YCD_FTC_NEXT_PROMISE_DATE");
			// Indefinite delay: the next promise is the high date; the cancel date is the promise
			// plus the default cancel days on a first delay, or plus the process buffer hours once
			// the promise has already moved.
			if(YFCCommon.equals(FTCMode, INDEFINITE_DELAY)) {
				// no ship date but indefinite delay
				cat.debug("setting Next Promise Date to High date");
				npd.setAttribute("ActualDate", YDate.HIGH_DATE);
				YDate cancelDate = null;
				YDate FPD = fpd.getYDateAttribute("ActualDate");
				if(FPD.equals(currentPD)) {
					cancelDate = YDate.newMutableDate(currentPD, getDefaultNextDelayDays());
				}
				else {
					YTimestamp procBuffTS = YTimestamp.newMutableTimestamp(currentPD);
					procBuffTS.addHours(getProcessBufferTime());
					cancelDate = procBuffTS.getYDate();
				}
				cd = newOrderDatesElem.createChild("OrderDate");
				cd.setAttribute("DateTypeId", "YCD_FTC_CANCEL_DATE");
				cd.setAttribute("ActualDate", cancelDate);
			}
			else {
				// A low-date MAX_SHIPMENT means no ship estimate, so the next promise element is
				// left without a date.
				if(YFCCommon.equals(highestESD, YDate.getLowDate())) {
					//dont repromise/notify if ships has no estimated ship date
					cat.debug("expected ship date has not been set so Next Promise Date will not be set");
					return;
				}
				// Ship date beyond promise plus 30 days: cancel at promise plus the default cancel
				// days. With a rule value of 10, a line promised for day 1 and shipping on day 40
				// gets a cancel date of day 11.
				if(highestESD.after(maxDelay)) {
					YDate cancelDate = YDate.newMutableDate(currentPD, getDefaultNextDelayDays());
					cd = newOrderDatesElem.createChild("OrderDate");
					cd.setAttribute("DateTypeId", "YCD_FTC_CANCEL_DATE");
					cd.setAttribute("ActualDate", cancelDate);
				}
				else if(YFCCommon.equals(FTCMode, NEXT_DELAY)) {
					// A next delay within 30 days gets a cancel date the buffer hours after the
					// current promise.
					YTimestamp procBuffTS = YTimestamp.newMutableTimestamp(currentPD);
					procBuffTS.addHours(getProcessBufferTime());
					YDate cancelDate = procBuffTS.getYDate();
					cd = newOrderDatesElem.createChild("OrderDate");
					cd.setAttribute("DateTypeId", "YCD_FTC_CANCEL_DATE");
					cd.setAttribute("ActualDate", cancelDate);
				}
				// Buffer-period lines move the promise itself: its ActualDate becomes the ship
				// date and its ExpectedDate the old promise's ActualDate, and no next promise date
				// is written.
				if(updateDatesOnly.contains(olk)) {
					YFCElement PD = newOrderDatesElem.createChild("OrderDate");
					PD.setAttribute("DateTypeId", "YCD_FTC_PROMISE_DATE");
					PD.setAttribute("ActualDate", esd.getYDateAttribute("ExpectedDate"));
					PD.setAttribute("ExpectedDate", pd.getYDateAttribute("ActualDate"));
					pd = PD;
				}
				else {
					cat.debug("setting Next Promise Date to " + highestESD.getString());
					npd.setAttribute("ActualDate", highestESD);
				}
			}
		} 
	}

	/**
	 * The cancel-days rule is read once; if the returned rule has another field name, the value
	 * stays -1 and the lookup repeats on the next call.
	 */
	private int getDefaultNextDelayDays() {
		if(defaultNextDays != -1) {
			return defaultNextDays;
		}
		YFCDocument outDoc = YCDFoundationBridge.getInstance().getRuleDetails(ctx, getRuleDetailsInput("YCD_FTC_CANCEL_DAYS"),  null);
		YFCElement ruleElem = outDoc.getDocumentElement();
		if(YFCCommon.equals(ruleElem.getAttribute("RuleSetFieldName"), "YCD_FTC_CANCEL_DAYS")) {
			defaultNextDays = ruleElem.getIntAttribute("RuleSetValue");
		}
		return defaultNextDays;
	}

	/**
	 * @param oldOLine
	 * @param newOLine
	 */
	private void setPD(YFCElement oldOLine, YFCElement newOLine) {
		// AutoResolve: the next promise date becomes both the actual and the expected promise
		// date. Without a next promise date pd is cleared, which also makes addNotes skip the
		// line.
		YFCElement oldOrderDatesElem = oldOLine.getChildElement("OrderDates");
		if (!YFCCommon.isVoid(oldOrderDatesElem)) {
			setDateElems(oldOLine);
			YDate NPD = npd.getYDateAttribute("ActualDate");
			if (YFCCommon.isVoid(NPD)) {
				cat.debug("Next Promise Date has not been set. Promise Date cannot be updated");
				pd = null;
				return;
			}
			YFCElement newOrderDatesElem = newOLine.createChild("OrderDates");
			pd = newOrderDatesElem.createChild("OrderDate");
			pd.setAttribute("DateTypeId", "YCD_FTC_PROMISE_DATE");
			cat.debug("setting Promise Date to " + NPD.getString());
			pd.setAttribute("ActualDate", NPD);
			pd.setAttribute("ExpectedDate", NPD);
		}
	}

	/**
	 * @param oLine
	 * @param oldOLine
	 */
	private void addNotes(YFCElement oLine, YFCElement oldOLine) {
		// A note is added only when the NoteText bundle entry resolves and promise, next promise
		// and cancel date elements all exist for this line.
		YFCLocale defLocale = YFCLocale.getDefaultLocale();
		String bundleEntry = YFCI18NUtils.getString(noteText, defLocale);
		String unknownBundle = YFCI18NUtils.getString("Unknown_Date", defLocale);
		if(!YFCCommon.isVoid(bundleEntry) && !YFCCommon.isVoid(pd)
				&& !YFCCommon.isVoid(npd) && !YFCCommon.isVoid(cd)) {
			YFCElement notesElem = oLine.getChildElement("Notes");
			if (YFCCommon.isVoid(notesElem))
				notesElem = oLine.createChild("Notes");
			YDate PD = pd.getYDateAttribute("ExpectedDate");
			YDate NPD = npd
					.getYDateAttribute("ActualDate");
			YDate CD = cd
					.getYDateAttribute("ActualDate");
			
			// MessageFormat arguments: {0} open quantity, {1} promise date, {2} next promise date
			// or the Unknown_Date text when it is the high date, {3} cancel date.
			Object[] bundleArgs = new Object[4];
			bundleArgs[0] = getOpenQty(oldOLine);
			if(YFCCommon.isVoid(PD)) {
				bundleArgs[1] = "";
			}
			else {
				bundleArgs[1] = PD.getString(defLocale, false);
			}
			if(YFCCommon.isVoid(NPD) || YFCCommon.equals(NPD, YDate.HIGH_DATE)) {
				bundleArgs[2] = unknownBundle;
			}
			else {
				bundleArgs[2] = NPD.getString(defLocale, false);
			}
			if(YFCCommon.isVoid(CD)) {
				bundleArgs[3] = "";
			}
			else {
				bundleArgs[3] = CD.getString(defLocale, false);
			}
			
			YFCElement newNote = notesElem.createChild("Note");
			newNote.setAttribute("ReasonCode", "YCD_FTC_NOTIFICATION");
			newNote.setAttribute("ContactUser", "System_Agent");
		    
			bundleEntry = MessageFormat.format(bundleEntry, bundleArgs);
			newNote.setAttribute("NoteText", bundleEntry);
		}
	}

	/**
	 * Sums the status quantities of the line that are not backordered.
	 */
	public String getOpenQty(YFCElement oLine) {
		// Example: statuses 1100 with quantity 2, 1300 with 1 and 3700 with 3 give "5.0"; with no
		// status records the result is "0.0".
		YFCElement orderStatuses = oLine.getChildElement("OrderStatuses");
		if(YFCCommon.isVoid(orderStatuses)) return "0.0";
		double openQty = 0.0;
		for(Iterator iter = orderStatuses.getChildren(); iter.hasNext(); ) {
			YFCElement status = (YFCElement)iter.next();
			if(!status.getAttribute("Status").startsWith("1300") && 
				!status.getAttribute("Status").startsWith("1400")) {
				openQty += status.getDoubleAttribute("StatusQty");
			}
		}
		return String.valueOf(openQty);
	}

	/**
	 * @param ohk
	 */
	private void getAlertList(String ohk) {
		// Failures are only logged; alertList then keeps its earlier value, null on first use, and
		// sortAlertsByLine reads it next.
		try {
			YFCDocument exceptionListInput = getExceptionListInputXml(ohk);
			YIFApi oApi = YIFClientFactory.getInstance().getLocalApi();
			alertList = YFCDocument.getDocumentFor(oApi.getExceptionList(ctx, exceptionListInput
							.getDocument()));
		} catch (YIFClientCreationException e) {
			cat.error(e);
		} catch (RemoteException e) {
			cat.error(e);
		} catch (YFSException e) {
			cat.error(e);
		}
	}

	/**
	 * @param alertToClose
	 */
	private void resolveAlert(String alertToClose) throws YIFClientCreationException,
			RemoteException, YFSException {
		// Resolves one alert by its InboxKey; the API output is parsed and discarded.
		YFCDocument resolveExceptioinInput = YFCDocument.createDocument("ResolutionDetails");
		YFCElement rootElem = resolveExceptioinInput.getDocumentElement();
		YFCElement newInboxElem = rootElem.createChild("Inbox");
		newInboxElem.setAttribute("InboxKey", alertToClose);
		YIFApi oApi = YIFClientFactory.getInstance().getLocalApi();
		YFCDocument.getDocumentFor(oApi.resolveException(ctx, resolveExceptioinInput.getOwnerDocument().getDocument()));
	}

	/**
	 * @param outDoc
	 */
	private void findAndResolveAlerts(YFCDocument outDoc) {
		// For each remaining line, resolves at most one alert: the first FirstFTCDelay alert in
		// AutoResolve, the first alert of any type in CancelLines.
		YFCNodeList oLines = outDoc.getDocumentElement().getElementsByTagName("OrderLine");
		boolean alertFound = false;
		ArrayList resolvedAlerts = new ArrayList();
		for(int i=0; i<oLines.getLength(); i++) {
			YFCElement oLine = (YFCElement)oLines.item(i);
			String olk = oLine.getAttribute("OrderLineKey");
			if(alertsByOrderLine.containsKey(olk)) {
				ArrayList alertTypesForLine = (ArrayList)alertsByOrderLine.get(olk);
				for(int j=0; j<alertTypesForLine.size(); j++) {
					YFCElement alert = (YFCElement)alertTypesForLine.get(j);
					String inboxKey = alert.getAttribute("InboxKey");
					String alertDetailAttr = alert.getAttribute("DetailDescription");
					YFCDocument alertDetail = YFCDocument.getDocumentFor(alertDetailAttr);
					if(cat.isDebugEnabled()) {
						cat.verbose("alertDetail = " + alertDetail.getString());
					}
					YFCElement detailElem = alertDetail.getDocumentElement();
					String alertType = detailElem.getAttribute("FTCAlertType");
					if(!resolvedAlerts.contains(inboxKey) && ((YFCCommon.equals(FTCMode, AUTO_RESOLVE) && YFCCommon.equals(alertType, FIRST_DELAY)) ||
						YFCCommon.equals(FTCMode, CANCEL_LINES))) {
						cat.debug("Found an alert to cancel.  Inbox key = " + inboxKey);
						alertFound = true;
						// Tracking inbox keys stops an alert listed under several lines from being
						// resolved twice.
						resolvedAlerts.add(inboxKey);
						try {
							resolveAlert(inboxKey);
						} 
						catch (RemoteException e) {
							cat.error(e);
						} 
						catch (YIFClientCreationException e) {
							cat.error(e);
						} 
						catch (YFSException e) {
							cat.error(e);
						}
						// Stops after the first matching alert for this line, even if the resolve
						// call failed.
						break;
					}
				}
			}
		}
		if(!alertFound) {
			cat.debug("No alerts were found which can be cancelled.");
		}
	}


	/**
	 * Process buffer in hours, read once from the YCD_FTC_PROCESS_BUFFER_TIME rule, with the same
	 * caching and -1 behaviour as getDefaultNextDelayDays.
	 */
	private int getProcessBufferTime() {
		if(processBuffer != -1) {
			return processBuffer;
		}
		YFCDocument outDoc = YCDFoundationBridge.getInstance().getRuleDetails(ctx, getRuleDetailsInput("YCD_FTC_PROCESS_BUFFER_TIME"),  null);
		YFCElement ruleElem = outDoc.getDocumentElement();
		if(YFCCommon.equals(ruleElem.getAttribute("RuleSetFieldName"), "YCD_FTC_PROCESS_BUFFER_TIME")) {
			processBuffer = ruleElem.getIntAttribute("RuleSetValue");
		}
		return processBuffer;
	}

	private String getModificationReason() {
		// Looked up again while empty, so a rule that yields no value is queried on each use.
		if(YFCCommon.isVoid(modificationReason)) {
			YFCDocument outDoc = YCDFoundationBridge.getInstance().getRuleDetails(ctx, getRuleDetailsInput("YCD_FTC_CANCEL_REASON_CODE"),  null);
			YFCElement ruleElem = outDoc.getDocumentElement();
			if(YFCCommon.equals(ruleElem.getAttribute("RuleSetFieldName"), "YCD_FTC_CANCEL_REASON_CODE")) {
				modificationReason = ruleElem.getAttribute("RuleSetValue");
			}
		}
		return modificationReason;
	}

	/**
	 * Depends on sEnterpriseCode and sDocumentType, which handleFTCChanges sets before any rule is
	 * read.
	 */
	private YFCDocument getRuleDetailsInput(String ruleName) {
		YFCDocument input = YFCDocument.createDocument("Rules");
		YFCElement root = input.getDocumentElement();
		root.setAttribute("RuleSetFieldName", ruleName);
		root.setAttribute("DocumentType", sDocumentType);
		root.setAttribute("EnterpriseCode", sEnterpriseCode);
		return input;
	}
	
	/**
	 * @param ohk
	 * @return
	 */
	private YFCDocument getExceptionListInputXml(String ohk) {
		// Queries the order's alerts with ExceptionType YCD_FTC_NOTIFICATION and with Status
		// CLOSED under query type NE.
		YFCDocument listInput = YFCDocument.createDocument("Inbox");
		YFCElement inElem = listInput.getDocumentElement();
		inElem.setAttribute("OrderHeaderKey", ohk);
		inElem.setAttribute("ExceptionType", "YCD_FTC_NOTIFICATION");
		inElem.setAttribute("StatusQryType", "NE");
		inElem.setAttribute("Status", "CLOSED");
		return inElem.getOwnerDocument();
	}

}
