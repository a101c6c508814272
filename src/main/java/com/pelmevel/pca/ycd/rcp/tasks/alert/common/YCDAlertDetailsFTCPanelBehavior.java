/*
 * Builds and serves the FTC delay-alert panel used both inside a single alert notice and inside
 * the multi-alert page. The constructor parses the alert's DetailDescription XML, picks the panel
 * title from its FTCAlertType, and finds the hosting page by walking up the widget tree.
 * updateView filters the order's lines against the alert, attaches a localized message and
 * publishes the result as the "OrderDetailsForAlert" model. appendLineElems later reads that model
 * to copy the user's checked lines into an outgoing request, so updateView must run first.
 * appendLineElems also sets the resolved and selected flags, and the note popup sets the
 * save-on-lines flag that the same loop reads.
 */
package com.pelmevel.pca.ycd.rcp.tasks.alert.common;

import com.pelmevel.pca.ycd.rcp.common.YCDBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.alert.screens.YCDAlertDetails_FTC_NOTICE;
import com.pelmevel.pca.ycd.rcp.tasks.alert.screens.YCDAlertDetails_FTC_NOTICEBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.alert.screens.YCDCreateAlertNoteComposite;
import com.pelmevel.pca.ycd.rcp.tasks.alertMultiView.wizardPages.YCDMultiAlertPage;
import com.pelmevel.pca.ycd.rcp.tasks.alertMultiView.wizardPages.YCDMultiAlertPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUnitOfMeasureUtils;
import com.pelmevel.yfc.rcp.YRCBehavior;
import com.pelmevel.yfc.rcp.YRCDateTimeUtils;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCFormatUtils;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.sql.Timestamp;
import java.util.Date;
import java.util.Iterator;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;

/*
 * This class is used to populate the common FTC panel in both inbox(single line) and alert multi-view
 * and also to service the required output form these panels
 */
public class YCDAlertDetailsFTCPanelBehavior extends YCDBehavior implements IYCDAlertConstants{

	/**
	 * Inbox alert element given by the caller; its InboxKey and DetailDescription attributes are
	 * read throughout.
	 */
	private Element alertDetail;
	/**
	 * Root of the parsed DetailDescription, holding FTCAlertType, PromisedDate, EmailSent and the
	 * alert's OrderLine list; assigned only when the parsed document is not void.
	 */
	private Element detailDescElement;
	private YCDAlertDetailsFTCPanel form;
	/**
	 * Set true by removeNonApplicableLines when no line survives filtering; appendLineElems
	 * recomputes it so it ends true only when every model line was checked.
	 */
	private boolean allLinesResolved = false;
	/**
	 * Package-visible flag, reset and set by appendLineElems when at least one line carries
	 * Checked="Y".
	 */
	boolean oneLineSelected=false;
	/**
	 * Stays empty when FTCAlertType matches none of the four known types.
	 */
	private String pnltitle="";
	/**
	 * Set only by openNotesPopup from the note's SaveOnOrder attribute; when the caller already
	 * supplies a note, the popup is skipped and the previous value is used.
	 */
	private boolean saveNoteOnOrderLines = false;
	/**
	 * Nearest ancestor that is either hosting page; appendLineElems uses it to reach the host
	 * behavior for the cancel reason code and the inbox note.
	 */
	private Composite parent = null;

	public YCDAlertDetailsFTCPanelBehavior(YCDAlertDetailsFTCPanel ownerComposite, String formId, Element inputElement) {
		super(ownerComposite, formId);

		alertDetail = inputElement;
		form = ownerComposite;
		Document detailDocument = YRCXmlUtils.createFromString(alertDetail.getAttribute("DetailDescription"));
		parent = form.getParent();
		// The panel is expected to sit inside one of the two host types; the loop climbs until it
		// reaches one.
		while(!(parent instanceof YCDMultiAlertPage) && !(parent instanceof YCDAlertDetails_FTC_NOTICE)){
			parent = parent.getParent();
		}
		if(!YRCPlatformUI.isVoid(detailDocument)) {
			detailDescElement = detailDocument.getDocumentElement();
			// The promised date is formatted once and passed as the only parameter of whichever
			// title key is chosen.
			Timestamp promDateTS = YRCXmlUtils.getDateTimeAttribute(detailDescElement, "PromisedDate", true);
			String promDate = YRCDateTimeUtils.getFormattedDate(promDateTS);

			if(YRCPlatformUI.equals(detailDescElement.getAttribute("FTCAlertType") , "FirstFTCDelay")){

				pnltitle = YRCPlatformUI.getFormattedString("FTC_PANEL_FIRST_DELAY_TITLE", new String[] {promDate});

			} else if(YRCPlatformUI.equals(detailDescElement.getAttribute("FTCAlertType") , "NextFTCDelay")) {
				
				pnltitle = YRCPlatformUI.getFormattedString("FTC_PANEL_NEXT_DELAY_TITLE", new String[] {promDate});

			} else if(YRCPlatformUI.equals(detailDescElement.getAttribute("FTCAlertType") , "IndefiniteFTCDelay")) {
				
				pnltitle = YRCPlatformUI.getFormattedString("FTC_PANEL_INDEFINITE_DELAY_TITLE", new String[] {promDate});

			} else if(YRCPlatformUI.equals(detailDescElement.getAttribute("FTCAlertType") , "CancelNotification")) {
				
				pnltitle = YRCPlatformUI.getFormattedString("FTC_PANEL_CANCEL_DELAY_TITLE", new String[] {promDate});

			}
		}
	}

	/*
	 * This method will populate the Alert details and the lines table of the FTC panel
	 */
	public void updateView(Element orderDetailsElem, YRCBehavior parentBehavior, boolean isChangeOrderUpdate, boolean closed) {

		String key = "";
		// The mode becomes part of the message key: for example, FirstFTCDelay with EmailSent="Y"
		// yields "FTC_FIRST_EMAIL_DETAIL_MESSAGE", and otherwise "FTC_FIRST_ALERT_DETAIL_MESSAGE".
		String alertMode = "ALERT";
		// Remove the non applicable lines
		Element orderElem = removeNonApplicableLines(orderDetailsElem, detailDescElement, closed);

		// If no lines remaining, then close the alert.
		if(YRCPlatformUI.isVoid(orderElem) && isChangeOrderUpdate) {
			// The close request is sent from either host; with no lines left the method then
			// returns without building the display text.
			if (parentBehavior instanceof YCDAlertDetails_FTC_NOTICEBehavior) {
				((YCDAlertDetails_FTC_NOTICEBehavior)parentBehavior).closeAlert(getCloseAlertInput());
			} else if (parentBehavior instanceof YCDMultiAlertPageBehavior) {
				((YCDMultiAlertPageBehavior)parentBehavior).closeAlert(alertDetail.getAttribute("InboxKey"));
				return ;
			}
		}
		// With no lines left outside a change-order update, nothing is closed and the existing
		// model is left untouched.
		if(YRCPlatformUI.isVoid(orderElem)) {
			return;
		}

		if(YRCPlatformUI.equals("Y", detailDescElement.getAttribute("EmailSent"))) {
			alertMode = "EMAIL";
		}


		Timestamp promDateTS = YRCXmlUtils.getDateTimeAttribute(detailDescElement, "PromisedDate", true);
		String promDate = YRCDateTimeUtils.getFormattedDate(promDateTS);
		// If the alert is not closed and its type matches no branch, the key stays empty and no
		// parameters are passed.
		String[] messageParams = new String[0];
		// A closed alert uses the closed message regardless of its FTCAlertType.
		if(closed) {
			key = "FTC_CLOSED_ALERT_DETAIL_MESSAGE";
			messageParams = new String[] {promDate};
		} else if(YRCPlatformUI.equals(detailDescElement.getAttribute("FTCAlertType") , "FirstFTCDelay")){
			key = "FTC_FIRST_"+alertMode+"_DETAIL_MESSAGE";
			messageParams = new String[] {promDate};
		} else if(YRCPlatformUI.equals(detailDescElement.getAttribute("FTCAlertType") , "NextFTCDelay")) {
			key = "FTC_NEXT_"+alertMode+"_DETAIL_MESSAGE";
			String cancelDate = "";
			Element orderLinesElem = YRCXmlUtils.getChildElement(orderElem, "OrderLines");

			if(!YRCPlatformUI.isVoid(orderLinesElem)) {
				// The cancel date is read only from the first remaining line.
				Element orderLineElement = YRCXmlUtils.getFirstChildElement(orderLinesElem);
				cancelDate = getDate(orderLineElement, "YCD_FTC_CANCEL_DATE", "ActualDate");
			}
			messageParams = new String[] {promDate, cancelDate};
		} else if(YRCPlatformUI.equals(detailDescElement.getAttribute("FTCAlertType") , "IndefiniteFTCDelay")) {
			key = "FTC_INDEFINITE_"+alertMode+"_DETAIL_MESSAGE";
			String cancelDate = "";
			Element orderLinesElem = YRCXmlUtils.getChildElement(orderElem, "OrderLines");
			if(!YRCPlatformUI.isVoid(orderLinesElem)) {
				Element orderLineElement = YRCXmlUtils.getFirstChildElement(orderLinesElem);
				cancelDate = getDate(orderLineElement, "YCD_FTC_CANCEL_DATE", "ActualDate");
			}
			messageParams = new String[] {promDate, cancelDate};
		} else if(YRCPlatformUI.equals(detailDescElement.getAttribute("FTCAlertType") , "CancelNotification")) {
			key = "FTC_CANCEL_"+alertMode+"_DETAIL_MESSAGE";

			// orderElem is known to be non-void here, and the first OrderLine found anywhere
			// beneath it supplies the cancel date.
			Element oLine = (Element) orderElem.getElementsByTagName("OrderLine").item(0);
			String cancelDate = getDate(oLine, "YCD_FTC_CANCEL_DATE", "ActualDate");
			messageParams = new String[] {cancelDate};
		}

		// The message is stored on the filtered copy, not on the caller's element, and setModel
		// then publishes that copy to the panel.
		orderElem.setAttribute("DisplayValue" , YRCPlatformUI.getFormattedString(key, messageParams));
		setModel("OrderDetailsForAlert", orderElem);

	}


	/**
	 * Searches the filtered model lines by OrderLineKey and returns null when the model is void or
	 * no key matches.
	 */
	public Element getItemElementForLine(String lineKey) {
		Element oDetail = getModel("OrderDetailsForAlert");
		if(!YRCPlatformUI.isVoid(oDetail)){
			NodeList nl = oDetail.getElementsByTagName("OrderLine");
		
			for(int i=0; i <nl.getLength(); i++){
				Element line = (Element)nl.item(i);
				if(YRCPlatformUI.equals(line.getAttribute("OrderLineKey"), lineKey)){
					return line;
				}
			}
		}
		return null;
	}
	
	/**
	 * Scans OrderDates for the first entry whose DateTypeId matches. It returns the "FTC_Unknown"
	 * text when no entry matches, when the attribute is empty, or when the date equals the
	 * platform high or low date; otherwise it returns the formatted date.
	 */
	public String getDate(Element oLine, String dateType, String dateAttribute) {
		Element oDatesElem = YRCXmlUtils.getChildElement(oLine, "OrderDates");
		Iterator iter = YRCXmlUtils.getChildren(oDatesElem);
		while(iter.hasNext()) {
			Element oDate = (Element) iter.next();
			if (YRCPlatformUI.equals(oDate.getAttribute("DateTypeId"), dateType)) {
				String sDate = oDate.getAttribute(dateAttribute);
				if(YRCPlatformUI.isVoid(sDate)) {
					return YRCPlatformUI.getString("FTC_Unknown");
				} else {
					Date theDate = null;
					try {
						theDate = YRCDateTimeUtils.getDate(sDate,true);
						// Drops the time part so only the calendar day is compared and formatted.
						theDate = YRCDateTimeUtils.getDateWithoutTime(theDate); 
					}catch (Exception e) {
						if (YRCPlatformUI.isTraceEnabled()) {
							YRCPlatformUI.trace("Error while computing date for FTC Date " + dateType);							
						}
					}
					if(YRCPlatformUI.equals(theDate, YRCDateTimeUtils.getHighDate()) ||
							YRCPlatformUI.equals(theDate, YRCDateTimeUtils.getLowDate())) {
						return YRCPlatformUI.getString("FTC_Unknown");
					} else {
						return YRCDateTimeUtils.getFormattedDate(theDate);
					}
				}
			}
		}
		return YRCPlatformUI.getString("FTC_Unknown");
	}

	/**
	 * Sums StatusQty over every status whose code starts with neither 9000 nor 3400. For example,
	 * statuses 1100 (qty 2), 3200 (qty 1) and 9000 (qty 5) give 3.0. The sum is formatted with the
	 * LineTotal format next to the inventory UOM looked up from the "getItemUOMMasterList" model.
	 */
	public String getDelayedQty(Element oLine) {
		Element oStatusesElem = YRCXmlUtils.getChildElement(oLine, "OrderStatuses");
		double quantity = 0;
		Iterator iter = YRCXmlUtils.getChildren(oStatusesElem);
		while(iter.hasNext()) {
			Element lineStatus = (Element) iter.next();
			String status = lineStatus.getAttribute("Status");
			
			/*
			 * These statuses are used for calculating delayed quantity.
			 * This is global status and not per UOM, so UOM
			 * does not have to be handled here.
			 */
			if(!status.startsWith("9000") && !status.startsWith("3400")) {
				String qty = lineStatus.getAttribute("StatusQty");
				if(!YRCPlatformUI.isVoid(qty)){
					quantity = quantity + Double.parseDouble(qty);
				
				}
			}
			
		}
		String inventoryUOM = YCDUnitOfMeasureUtils.getDBLocalizedInventoryUOM(oLine,
				getModel("getItemUOMMasterList"));
		return YRCPlatformUI.getFormattedString("Quantity_UOM_Display", new String[]{YRCFormatUtils.getFormattedValue("LineTotal", String.valueOf(quantity)), inventoryUOM});
	}

	/**
	 * Builds the close request: a ResolutionDetails root carrying the current user as ResolvedBy
	 * and an Inbox child with this alert's InboxKey.
	 */
	public Document getCloseAlertInput() {
		Document inDoc = YRCXmlUtils.createDocument("ResolutionDetails");
		Element root = inDoc.getDocumentElement();
		root.setAttribute("ResolvedBy", YRCPlatformUI.getUserId());
		Element inboxElem = YRCXmlUtils.createChild(root, "Inbox") ;
		inboxElem.setAttribute("InboxKey", alertDetail.getAttribute("InboxKey")) ;

		return inDoc;

	}
	
	


	public Element removeNonApplicableLines(Element orderElem, Element filterElem, boolean closed) {
		// Works on a deep copy, so removing lines never alters the caller's order element.
		Element returnElem = (Element) orderElem.cloneNode(true);
		// The alert's own OrderLine list decides which order lines can stay; a line whose key is
		// absent from it is always removed.
		NodeList filterLines = filterElem.getElementsByTagName("OrderLine");

		Element oLinesElem = YRCXmlUtils.getChildElement(returnElem, "OrderLines");
		Iterator iter = YRCXmlUtils.getChildren(oLinesElem);

		while(iter.hasNext()) {
			Element oLine = (Element) iter.next();
			boolean matchFound = false;
			for(int i=0 ; i<filterLines.getLength(); i++) {
				Element fLine = (Element)filterLines.item(i);
				if(YRCPlatformUI.equals(fLine.getAttribute("OrderLineKey"), oLine.getAttribute("OrderLineKey"))){
					// If Alert is closed, then don't check NPD > PD or status not cancelled or shipped
					if(closed ||(isNPDinTheFuture(oLine) && lineNotShippedOrCancelled(oLine))) {
						matchFound = true;
						break;
					}
				}
			}
			if(!matchFound){
				oLinesElem.removeChild(oLine);
			}
		}
		// Null signals that nothing is left to show, and allLinesResolved records the same fact
		// for the caller.
		if(YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(oLinesElem, "OrderLine"))){
			allLinesResolved = true;
			return null;
		}

		return returnElem;
	}


	/*
	 * This method returns true if NPD > PD or if either NPD or PD is missing
	 */
	private static boolean isNPDinTheFuture(Element oLine) {
		// Without an OrderDates element the line is kept as if the next promise date were in the
		// future.
		Element oDatesElem = YRCXmlUtils.getChildElement(oLine, "OrderDates");
		if(!YRCPlatformUI.isVoid(oDatesElem)){
			Element npd = null;
			Element pd = null;
			Iterator oDates = YRCXmlUtils.getChildren(oDatesElem);
			while(oDates.hasNext()) {
				Element oDate = (Element) oDates.next();
				if (YRCPlatformUI.equals(oDate.getAttribute("DateTypeId"), "YCD_FTC_PROMISE_DATE")) {
					pd = oDate;
				}else if(YRCPlatformUI.equals(oDate.getAttribute("DateTypeId"),"YCD_FTC_NEXT_PROMISE_DATE")){
					npd = oDate;
				}
			}
			// If either date entry is missing, npd or pd is null and the call throws; the catch
			// then returns true, which is how a missing date keeps the line.
			try {
				Date NPD = YRCDateTimeUtils.getDate(npd.getAttribute("ActualDate"));
				Date PD = YRCDateTimeUtils.getDate(pd.getAttribute("ActualDate"));
				// Equal dates give false, so a line whose next promise date equals its promise
				// date is filtered out.
				if(!YRCPlatformUI.isVoid(NPD) && NPD.after(PD)){
					return true;
				} else {
					return false;
				}
			}catch (Exception e) {
				if (YRCPlatformUI.isTraceEnabled()) {
					YRCPlatformUI.trace("Error in isNPDinTheFuture");
				}
				return true;
			}
		}
		return true;
	}

	private static boolean lineNotShippedOrCancelled(Element oLine) {
		// Returns true as soon as any status code starts with neither 9000 nor 3700. For example,
		// statuses 3700 and 1100 give true, while only 9000 and 3700, or no OrderStatuses at all,
		// give false.
		Element statusesElem = YRCXmlUtils.getChildElement(oLine, "OrderStatuses");
		if(!YRCPlatformUI.isVoid(statusesElem)){
			Iterator statuses = YRCXmlUtils.getChildren(statusesElem);
			while(statuses.hasNext()){
				Element status = (Element) statuses.next();
				String statusValue = status.getAttribute("Status");
				if(!statusValue.startsWith("9000") && !statusValue.startsWith("3700")) {
					return true;
				}
				
			}
		}
		return false;
	}


	/**
	 * Copies each checked model line into inElem's OrderLines. ACCEPT promotes the next promise
	 * date, and CANCEL marks the line and sets the host's reason code; a note is attached to each
	 * line when the user chose to save it on order lines.
	 */
	public void appendLineElems(Element inElem, Element noteElem, String type) {

		Element order = getModel("OrderDetailsForAlert");
	     
		Element fromOLinesElem = YRCXmlUtils.getChildElement(order, "OrderLines");
		Element toOLinesElem = YRCXmlUtils.getChildElement(inElem, "OrderLines");
		if(YRCPlatformUI.isVoid(toOLinesElem)) {
			toOLinesElem = YRCXmlUtils.createChild(inElem, "OrderLines");
		}

		// Both flags are reset before the loop, so they describe only the latest call.
		allLinesResolved = true;
		oneLineSelected = false;
		Iterator iter = YRCXmlUtils.getChildren(fromOLinesElem);
		while(iter.hasNext()) {
			Element oLine = (Element) iter.next();
			if(YRCPlatformUI.equals(oLine.getAttribute("Checked"), "Y")) {
				
				oneLineSelected = true;
				Element newOLine = YRCXmlUtils.createChild(toOLinesElem, "OrderLine");
				newOLine.setAttribute("OrderLineKey", oLine.getAttribute("OrderLineKey"));

				if(YRCPlatformUI.equals(type, "ACCEPT")) {
					
					Element fromDatesElem = YRCXmlUtils.getChildElement(oLine, "OrderDates");
					Element toDatesElem = YRCXmlUtils.getChildElement(newOLine, "OrderDates");
					if(YRCPlatformUI.isVoid(toDatesElem)) {
						toDatesElem = YRCXmlUtils.createChild(newOLine, "OrderDates");
					}

					// This OrderDate is created before the search, so it stays empty when the line
					// has no next promise date. When one exists, the promise date and the next
					// promise date are both set to the next promise date's value.
					Element toDate = YRCXmlUtils.createChild(toDatesElem, "OrderDate");
					Iterator fromDate = YRCXmlUtils.getChildren(fromDatesElem);
					while(fromDate.hasNext()) {
						Element oDate = (Element) fromDate.next();
						if(YRCPlatformUI.equals(oDate.getAttribute("DateTypeId"), "YCD_FTC_NEXT_PROMISE_DATE")) {
							toDate.setAttribute("DateTypeId", "YCD_FTC_PROMISE_DATE");
							toDate.setAttribute("ActualDate", oDate.getAttribute("ActualDate"));

							Element toNpdDate = YRCXmlUtils.createChild(toDatesElem, "OrderDate");
							toNpdDate.setAttribute("DateTypeId", "YCD_FTC_NEXT_PROMISE_DATE");
							toNpdDate.setAttribute("ActualDate", oDate.getAttribute("ActualDate"));
						}
					}
				} else if(YRCPlatformUI.equals(type, "CANCEL")) {
					newOLine.setAttribute("Action" , "CANCEL");
					String cancelCode = "";		
					if (parent instanceof YCDMultiAlertPage) {
						cancelCode = ((YCDMultiAlertPage)parent).getBehavior().getCancelReasonCode();
					} else if (parent instanceof YCDAlertDetails_FTC_NOTICE) {
						cancelCode = ((YCDAlertDetails_FTC_NOTICE)parent).getBehavior().getCancelReasonCode();
					}
					// The reason code goes on the request's root element, so every cancelled line
					// shares the last code read.
					newOLine.getOwnerDocument().getDocumentElement().setAttribute("ModificationReasonCode", cancelCode);
				}
				// The popup opens at most once per call, because after the first checked line
				// noteElem is no longer void. If the user supplies no note, the method returns,
				// keeping only the lines appended so far and flags that reflect only the lines
				// already visited.
				if(YRCPlatformUI.isVoid(noteElem)) {
					noteElem = openNotesPopup(inElem.getAttribute("OrderHeaderKey"));
					if(YRCPlatformUI.isVoid(noteElem)) {
						return;
					}
					// Hands the note to the host behavior so the host can use it later.
					if (parent instanceof YCDMultiAlertPage) 
						((YCDMultiAlertPage)parent).getBehavior().setInboxNoteElem(noteElem);
					else if (parent instanceof YCDAlertDetails_FTC_NOTICE) 
						((YCDAlertDetails_FTC_NOTICE)parent).getBehavior().setInboxNoteElem(noteElem);
				}
				if (saveNoteOnOrderLines) { // user selected save note on Order lines
					Element notesElem = YRCXmlUtils.getChildElement(newOLine, "Notes");
					if(YRCPlatformUI.isVoid(notesElem)) {
						notesElem = YRCXmlUtils.createChild(newOLine, "Notes");
					}
					Element newNoteElem = YRCXmlUtils.createChild(notesElem, "Note");
					// Every attribute of the note, including SaveOnOrder, is copied onto the
					// line's new Note element.
					NamedNodeMap nnm = noteElem.getAttributes();
					for(int i=0;i<nnm.getLength();i++) {
						newNoteElem.setAttribute(nnm.item(i).getNodeName(), nnm.item(i).getNodeValue());
					}
				}
			} else {
				allLinesResolved =false;
			}
		}
	}

	/**
	 * Shown by callers when no line is checked.
	 */
	public static void createSelectLineDialog() {
		YRCPlatformUI.showInformation("FTC_Select_Line", "Error_Message_Select_Atleast_One_Item");	
	}

	public boolean areAllLinesResolved() {
		return allLinesResolved;
	}

	public boolean isAtLeastOneLineSelected() {
		return oneLineSelected;
	}

	private Element openNotesPopup(String ohk) {
		// The dialog is told whether an order exists, based on whether the order header key is
		// non-void.
		boolean hasAssociatedOrder = !YRCPlatformUI.isVoid(ohk);
		YCDCreateAlertNoteComposite alertNotePanel = new YCDCreateAlertNoteComposite(YRCPlatformUI.getShell(), 0, null,
				"Alert_Details", hasAssociatedOrder);
		YRCDialog dialog = new YRCDialog(alertNotePanel, 700, 275,
				"Add_Notes_For_The_Alert", "ApplicationTitleImage");
		dialog.open();
		// Reads the note after the dialog returns; a void result means no note was entered.
		Element noteElement = alertNotePanel.getBehavior().getTargetElement();
		if (YRCPlatformUI.isVoid(noteElement)) {
			return null;
		}
		// The flag is overwritten on each popup, so it reflects only the latest note.
		String saveOnOrder = noteElement.getAttribute("SaveOnOrder");
		if (YRCPlatformUI.equals(saveOnOrder, "Y")) {
			saveNoteOnOrderLines = true;
		}else
			saveNoteOnOrderLines = false;
		return noteElement;

	}
	
	public static Document getExceptionListInput(String ohk) {
		// Queries active FTC notification inbox entries of the order whose Status is not CLOSED,
		// since StatusQryType "NE" applies to the Status value.
		Element inElem = YRCXmlUtils.createDocument("Inbox").getDocumentElement();
		inElem.setAttribute("OrderHeaderKey", ohk);
		inElem.setAttribute("ExceptionType", "YCD_FTC_NOTIFICATION");
		inElem.setAttribute("Status", "CLOSED");
		inElem.setAttribute("StatusQryType", "NE");
		inElem.setAttribute("ActiveFlag", "Y");
		
		return inElem.getOwnerDocument();
	}
	
	public static Document getSalesOrderDetailsInput(String ohk) {
		// Minimal order-details input, keyed only by OrderHeaderKey.
		Element inElem = YRCXmlUtils.createDocument("Order").getDocumentElement();
		inElem.setAttribute("OrderHeaderKey", ohk);
		
		return inElem.getOwnerDocument();
	}
	
	public String getPnlTitle(){
		return pnltitle;
	}
	
	
	public Element getAlertXml() {
		return alertDetail;
	}
	
	public String getInboxKey() {
		return alertDetail.getAttribute("InboxKey");
	}
	/*
	 *  Method to set mode in FTC panel to 'read only' 
	 */
	public void closedAlertDisplayMode(){
		// Applies hideTableClm to columns 0, 3, 4 and 5 of the lines table, and only the last call
		// passes true.
		hideTableClm(form.tblLines,0, 2, false);
		hideTableClm(form.tblLines,3, 2, false);
		hideTableClm(form.tblLines,4, 2, false);
		hideTableClm(form.tblLines,5, 2, true);

	}

}
