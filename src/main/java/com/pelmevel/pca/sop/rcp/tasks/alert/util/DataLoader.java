/*
 * Builds and sends the two alert queries for the logged-in user, and routes the replies to its
 * DataReceiver. load puts both getExceptionList inputs into one API context: the first asks for
 * inbox audits sent to the user's UserKey and created after the last poll time, the second for
 * inboxes that are not CLOSED with a follow-up date in a window ending now. The poll time is a
 * static field shared by every instance, and building the first query moves it forward to now.
 */
package com.pelmevel.pca.sop.rcp.tasks.alert.util;

import com.pelmevel.pca.sop.rcp.tasks.alert.common.ISOPAlertConstants;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCDateTimeUtils;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.sql.Timestamp;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

class DataLoader implements ISOPAlertConstants {
	public DataReceiver dataReceiver = null;
	
	public DataLoader() {
		dataReceiver = new DataReceiver(); 
	}  
	
	/**
	 * Initialised when the class loads, so the first poll asks for audits created after that
	 * moment.
	 */
	public static Timestamp lastPolledTime = new Timestamp(System.currentTimeMillis());
	
	public Timestamp getlastPolledTime() {
		return lastPolledTime;
	}
		
	public void setlastPolledTime(Timestamp ts) {
		lastPolledTime =  ts;
	}
	
	public void load() {	
		YRCApiContext context = new YRCApiContext();
		// The same API name appears twice, once per input document. DataReceiver reads output 0 as
		// new alerts and output 1 as follow-ups, so this order must match.
		context.setApiNames(new String[] {"getExceptionList", "getExceptionList"});
		context.setInputXmls(new Document[] { getExceptionListForAlertNotification(), getExceptionListForFollowupAlert() });
		context.setFormId("com.pelmevel.pca.sop.rcp.tasks.alert.screens.SOPAlertTree");
		YRCPlatformUI.callApi(context, dataReceiver);
	}
	
	private Document getExceptionListForAlertNotification() {
		Document inDoc = YRCXmlUtils.createDocument("Inbox");
		Element inboxAuditList = YRCXmlUtils.createChild(inDoc.getDocumentElement(), "InboxAuditList");
		Element inboxAudit = YRCXmlUtils.createChild(inboxAuditList, "InboxAudit");
		
		inboxAudit.setAttribute("ToUserKey", YRCPlatformUI.getUserElement().getAttribute("UserKey"));
		inboxAudit.setAttribute("CreatetsQryType", "GT");
		YRCXmlUtils.setAttribute(inboxAudit, "Createts", this.getlastPolledTime(), false);
		
		// Advanced only after Createts is written, so this query uses the previous poll time and
		// the next load uses now.
		Timestamp ts = new Timestamp(System.currentTimeMillis());
		lastPolledTime = ts;
		return inDoc;
	}
	
	private Document getExceptionListForFollowupAlert() {
		Document inDoc = YRCXmlUtils.createDocument("Inbox");
		// BETWEEN pairs with the FromFollowupDate and ToFollowupDate values below. StatusQryType
		// NE with Status CLOSED selects inboxes that are not closed, and the User child narrows
		// the query to the current login id.
		inDoc.getDocumentElement().setAttribute("FollowupDateQryType", "BETWEEN");
		Timestamp ts = new Timestamp(System.currentTimeMillis());
		YRCDateTimeUtils.addMinutes(ts, -5);
		YRCXmlUtils.setAttribute(inDoc.getDocumentElement(), "FromFollowupDate", ts, false);	
		YRCXmlUtils.setAttribute(inDoc.getDocumentElement(), "ToFollowupDate", new Timestamp(System.currentTimeMillis()), false);
		inDoc.getDocumentElement().setAttribute("Status", "CLOSED");
		inDoc.getDocumentElement().setAttribute("StatusQryType", "NE");
		Element userElem = YRCXmlUtils.createChild(inDoc.getDocumentElement(), "User");
		userElem.setAttribute("Loginid", YRCPlatformUI.getUserId());
		return inDoc;
	}
}
