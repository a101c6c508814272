/*
 * Polls the server for alert notifications in one batched request. load builds two
 * getExceptionList inputs: inbox entries addressed to the current user and created since the last
 * poll, and entries that are not closed and not of the announcement type whose follow-up date
 * falls within the last five minutes. It sends both through YRCPlatformUI.callApi with its
 * DataReceiver, which gets the outputs in the same order. The last-poll time is static, so every
 * DataLoader shares it, and building the first input advances it to the current time.
 */
package com.pelmevel.pca.ycd.rcp.tasks.alert.util;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.alert.common.IYCDAlertConstants;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCDateTimeUtils;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.sql.Timestamp;

import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Loads data from server
 * 
 *
 */
class DataLoader implements IYCDAlertConstants {

	/**
	 * One receiver per loader, created in the constructor and reused for every load call, so it
	 * holds the focus control of the most recent load.
	 */
	public DataReceiver dataReceiver = null;

	
	public DataLoader() {
		dataReceiver = new DataReceiver();
	}
	
	/**
	 * Starts at class-load time, so the first poll returns only entries created after this class
	 * was loaded.
	 */
	public static Timestamp lastPolledTime = new Timestamp(System.currentTimeMillis());
	
	
	public Timestamp getlastPolledTime(){
		return lastPolledTime;
	}
	
	public void setlastPolledTime(Timestamp ts){
		lastPolledTime=ts;
	}
	
	/**
	 * Loads data from server
	 */
	public void load() {
		// Fetch new alerts and due follow-up alerts in one call
		YRCApiContext context = new YRCApiContext();
		// The same API twice; the order of the input array fixes the order of the outputs, index 0
		// being new alerts and index 1 follow-ups, which the receiver relies on.
		context.setApiNames(new String[] { "getExceptionList", "getExceptionList" });
		context.setInputXmls(new Document[] { getExceptionListForAlertNotification(), getExceptionListForFollowupAlert() });
		context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.alert.screens.YCDAlertTree");
		
		// Display.getCurrent() is null off the UI thread, so load must run on the UI thread; the
		// focused control is saved so the receiver can give focus back after the call.
		Display display = Display.getCurrent();
		Control focusControl = display.getFocusControl();
		dataReceiver.setFocusControl(focusControl);
		YRCPlatformUI.callApi(context,dataReceiver);
	}

	private Document getExceptionListForAlertNotification(){
		Document inDoc = YRCXmlUtils.createDocument("Inbox");
		Element userElem = YRCXmlUtils.createChild(inDoc.getDocumentElement(), "User");
		userElem.setAttribute("Loginid", YRCPlatformUI.getUserId());
		Element inboxAuditList = YRCXmlUtils.createChild(inDoc.getDocumentElement(),"InboxAuditList");
		Element inboxAudit = YRCXmlUtils.createChild(inboxAuditList,"InboxAudit");
		inboxAudit.setAttribute("ToUserKey", YRCPlatformUI.getUserElement().getAttribute("UserKey"));
		// "GT" on Createts asks for entries created strictly after the previous poll time.
		inboxAudit.setAttribute("CreatetsQryType", "GT");
		YRCXmlUtils.setAttribute(inboxAudit,"Createts",getlastPolledTime(),false);
		// The shared mark moves to now while the request is being built, so the next poll starts
		// where this one ends.
		Timestamp ts=new Timestamp(System.currentTimeMillis());
		lastPolledTime = ts;
		return inDoc;
	}
	
	private Document getExceptionListForFollowupAlert(){
		Document inDoc = YRCXmlUtils.createDocument("Inbox");
		// "BETWEEN" pairs with FromFollowupDate and ToFollowupDate below to give a window ending
		// at the current time.
		inDoc.getDocumentElement().setAttribute("FollowupDateQryType", "BETWEEN");
		Timestamp ts=new Timestamp(System.currentTimeMillis());
		YRCDateTimeUtils.addMinutes(ts,-5);
		YRCXmlUtils.setAttribute(inDoc.getDocumentElement(), "FromFollowupDate",ts,false);
		YRCXmlUtils.setAttribute(inDoc.getDocumentElement(), "ToFollowupDate", new Timestamp(System.currentTimeMillis()),false);
		// "NE" on Status drops closed entries, and "NE" on ExceptionType drops the announcement
		// type from the application context.
		inDoc.getDocumentElement().setAttribute("Status","CLOSED");
		inDoc.getDocumentElement().setAttribute("StatusQryType","NE");
		inDoc.getDocumentElement().setAttribute("ExceptionType", YCDApplicationContext.getInstance().getAnnouncementExceptionType());
		inDoc.getDocumentElement().setAttribute("ExceptionTypeQryType","NE");
		
		Element userElem = YRCXmlUtils.createChild(inDoc.getDocumentElement(), "User");
		userElem.setAttribute("Loginid", YRCPlatformUI.getUserId());
		return inDoc;
	}
}
