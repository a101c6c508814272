/*
 * Manages alert pop-ups for the platform's poller. The two get-list methods build the polling
 * input documents and keep a copy of each. viewDetails checks whether the first shown alert is a
 * follow-up. It then sends the matching stored document to the user or queue alert API, whose
 * result goes to YCDAlertEventHandler. The stored documents are shared state, so viewDetails uses
 * whichever input the most recent poll built. If no poll has run yet, the input is null.
 */
package com.pelmevel.pca.ycd.rcp.tasks.alertPopUp;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.util.YCDInputXMLUtils;
import com.pelmevel.yfc.rcp.IYRCAlertPopupHandler;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCJobData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.sql.Timestamp;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class YCDAlertPopUpHandler implements IYRCAlertPopupHandler {
	private YRCJobData 	alertPopupJobData 		= null;
	private Document 	inputNotificationPanel	= null;
	private Document 	inputFollowUp 			= null;
	private boolean 	isFollowup 				= false;

	/**
	 * YCDAlertPopUpHandler  constructor
	 * @param JobData 
	 */
	public YCDAlertPopUpHandler(YRCJobData JobData){
		// Job data is reused each time the notification input is built.
		alertPopupJobData=JobData;
	}

	/**
	 * view details
	 * @param getExceptionDetailsElement Element
	 */
	public void viewDetails(Element getExceptionDetailsElement) {
		// The element passed in must have at least one child element, or reading its attribute
		// throws NullPointerException.
		Element firstElement = YRCXmlUtils.getFirstChildElement(getExceptionDetailsElement);
		// Only the first alert decides between follow-up and notification input; the flag is set
		// again on every view.
		isFollowup=false;
		if (YRCPlatformUI.equals(firstElement.getAttribute("IsFollowupAlert"), "Y")){
			isFollowup=true;
		}		
		getExceptionListForUser();
	}

	/**
	 * getExceptionListForUser
	 */
	private void getExceptionListForUser() {
		YRCApiContext context = new YRCApiContext();
		// Only the configuration "U" selects the user API; anything else uses the queue API.
		if(YRCPlatformUI.equals(YCDApplicationContext.getInstance().getAlertConfig(),"U"))
			context.setApiName("getExceptionListForUser");
		else
			context.setApiName("getExceptionListForQueue");
		context.setInputXml(getExceptionListForUserInput());
		context.setFormId(YCDAlertJob.FORM_ID);

		// Results are handled asynchronously by a new YCDAlertEventHandler, which opens one alert
		// or a search panel.
		YRCPlatformUI.callApi(context, new YCDAlertEventHandler());
	}
	
	/**
	 * Returns the last polled input, follow-up or notification panel
	 */
	private org.w3c.dom.Document getExceptionListForUserInput(){
		// Returns the document stored by the last matching poll; it is null if that poll method
		// has not run.
		if(!isFollowup)
			return inputNotificationPanel;
		else
			return inputFollowUp;
	}
	/**
	 * getExceptionListForAlertNotification
	 * @return Document
	 */
	public Document getExceptionListForAlertNotification(long lastPolledTime){
		// The input is built twice: one build is kept for viewDetails and a separate build is
		// returned to the caller.
		inputNotificationPanel = YCDInputXMLUtils.getExceptionListForAlertNotificationInput(true,alertPopupJobData);		
		return YCDInputXMLUtils.getExceptionListForAlertNotificationInput(true,alertPopupJobData);
	}

	/**
	 * getExceptionListForFollowupAlert
	 * @return Document
	 */
	public Document getExceptionListForFollowupAlert(long lastPolledTime){
		Document inDoc = YRCXmlUtils.createDocument("Inbox");
		// The single & evaluates both checks. The store node is added only when this is a store
		// application and alert search is store based.
		if(YCDApplicationContext.getInstance().isStoreApplication()
				&YCDApplicationContext.getInstance().isSearchAlertStoreBased())
			inDoc.getDocumentElement().setAttribute("ShipnodeKey", 
					YCDApplicationContext.getInstance().getStore());		
		// Selects follow-up alerts due before now ("LT") that are not CLOSED, are not the
		// announcement exception type, and are active, capped at the configured maximum record
		// count.
		inDoc.getDocumentElement().setAttribute("FollowupDateQryType","LT");	
		YRCXmlUtils.setAttribute(inDoc.getDocumentElement(), "FollowupDate",
				new Timestamp(System.currentTimeMillis()), false);
		inDoc.getDocumentElement().setAttribute("Status","CLOSED");
		inDoc.getDocumentElement().setAttribute("StatusQryType","NE");
		inDoc.getDocumentElement().setAttribute("ExceptionType",
				YCDApplicationContext.getInstance().getAnnouncementExceptionType());
		inDoc.getDocumentElement().setAttribute("ExceptionTypeQryType", "NE");
		inDoc.getDocumentElement().setAttribute("ActiveFlag", "Y");
		inDoc.getDocumentElement().setAttribute("MaximumRecords",
				YCDApplicationContext.getInstance().getMaximumRecordsForSearch() + "");		
		// Restricts the query to alerts of the logged-in user's login id.
		Element userElem = YRCXmlUtils.createChild(inDoc.getDocumentElement(), "User");
		userElem.setAttribute("Loginid", YRCPlatformUI.getUserId());
		// Kept so a later viewDetails on a follow-up alert reuses exactly this query.
		inputFollowUp = inDoc;
		return inDoc;
	}

	/**
	 * Follow-up alert notification is always required.
	 * @return boolean
	 */
	public boolean isFollowUpAlertNotificationRequired() {
		return true;
	}
}
