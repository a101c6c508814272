/*
 * Runs in the background to refresh the open-alert count shown in the message displayer link.
 * execute picks one of two API calls. The call for alerts assigned to the user is used when the
 * alert configuration is "U", and the call for subscribed queues is used otherwise. Both paths
 * build the same notification input, call the API without a callback, and read
 * TotalNumberOfRecords from the output. The text is then pushed to the UI thread. It is wrapped in
 * an anchor only when the user may open the alert search task.
 */
package com.pelmevel.pca.ycd.rcp.tasks.alertPopUp;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.alert.common.IYCDAlertConstants;
import com.pelmevel.pca.ycd.rcp.util.YCDInputXMLUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCJob;
import com.pelmevel.yfc.rcp.YRCJobData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCRelatedTask;
import com.pelmevel.yfc.rcp.common.utils.YRCContainerUtils;
import com.pelmevel.yfc.rcp.internal.YRCRelatedTasksManager;

import org.eclipse.ui.PlatformUI;
import org.w3c.dom.Element;

public class YCDAlertJob extends YRCJob implements IYCDAlertConstants {

	/**
	 * FORM_ID
	 */
	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.alertPopUp.YCDAlertJob";

	/* (non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.YRCJob#YRCJob(java.lang.String, com.pelmevel.yfc.rcp.YRCJobData)
	 */
	public YCDAlertJob(String name, YRCJobData jobData) {
		super(name, jobData);
	}
	
	/* (non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.YRCJob#execute()
	 */
	public void execute() {
		loadOpenAlerts();
	}
	
	/**
	 * Method to load open Alerts
	 */
	private void loadOpenAlerts() {
		// Only the exact value "U" selects user-assigned alerts; any other or empty configuration
		// uses the queue-subscription API.
		if(YRCPlatformUI.equals(YCDApplicationContext.getInstance().getAlertConfig(),"U")){
			getAlertStatisticsForUserForAlertsAssigned();
		}else{

			getAlertStatisticsForUserForQueuesSuscribed();
		}
	}
	
	/**
	 * Method to get open Alert counts for For Queue Suscribed
	 */
	private void getAlertStatisticsForUserForQueuesSuscribed() {
		int numberofAlert 	= 0;
		String alertsMsg    =null;
		YRCApiContext context = new YRCApiContext();
		context.setApiName("getExceptionListForQueueSubscribed");
		// Create input for the api.
		context.setInputXml(YCDInputXMLUtils.getExceptionListForAlertNotificationInput(false,null));
		context.setFormId(FORM_ID);
		// The status and output are read right after this call, and no callback is given, so the
		// code depends on callApi filling the context before it returns.
		YRCPlatformUI.callApi(context, null);
		// On failure nothing is shown; the displayed count is left as it was.
		if (context.getInvokeAPIStatus() <= 0) {
			if (YRCPlatformUI.isTraceEnabled()) {
				YRCPlatformUI.trace("API failed" + context.getApiName(), context.getOutputXml());
			}
		}
		else {
			Element alertQueue = context.getOutputXml().getDocumentElement();
			String openAlertsForUser = alertQueue.getAttribute("TotalNumberOfRecords");
			// The count is displayed as the raw attribute text, so an output of
			// TotalNumberOfRecords="7" shows "7".
			alertsMsg=openAlertsForUser;
			if (!YRCPlatformUI.isVoid(openAlertsForUser)) {
				try {
					numberofAlert = Integer.parseInt(openAlertsForUser);

				}
				catch (NumberFormatException e) {
				}
			}
			final String tempMsg=null;
			final String displayMessage=alertsMsg;
			String taskId ="YCD_SEARCH_ALERT";
			YRCRelatedTask task = YRCRelatedTasksManager.getTaskForId(taskId);
			// If the search task has a permission id the user lacks, the count is plain text.
			// Otherwise, including when no permission id is set, it is wrapped in an anchor, for
			// example "<a>7</a>", so it shows as a link.
			if(!YRCPlatformUI.isVoid(task.getPermissionId()) && !	YRCPlatformUI.hasPermission(task.getPermissionId())){
						// The job runs off the UI thread, so the widget update is queued on the
						// SWT display thread with asyncExec.
						PlatformUI.getWorkbench().getDisplay().asyncExec(
								new Runnable (){
									public void run() {
										YRCContainerUtils.setMessageDisplayerLinkText(displayMessage);
									}
								}	
							);
			}
			else{

					PlatformUI.getWorkbench().getDisplay().asyncExec(
							new Runnable (){
								public void run() {
									YRCContainerUtils.setMessageDisplayerLinkText("<a>"+displayMessage+"</a>");
								}
							}	
						);
			}

		}

	}

	
	/**
	 * Method to get open Alert counts for For User
	 */
	private void getAlertStatisticsForUserForAlertsAssigned() {
		// Same flow as the queue-subscription method, but asks for alerts assigned to the user.
		int numberofAlert 	= 0;
		String alertsMsg    =null;
		YRCApiContext context = new YRCApiContext();
		context.setApiName("getExceptionListForUser");
		// Create input for the api.
		context.setInputXml(YCDInputXMLUtils.getExceptionListForAlertNotificationInput(false,null));
		context.setFormId(FORM_ID);
		YRCPlatformUI.callApi(context, null);
		if (context.getInvokeAPIStatus() <= 0) {
			if (YRCPlatformUI.isTraceEnabled()) {
				YRCPlatformUI.trace("API failed" + context.getApiName(), context.getOutputXml());
			}
		}
		else {
			Element userQueue = context.getOutputXml().getDocumentElement();
			String openAlertsForUser = userQueue.getAttribute("TotalNumberOfRecords");
			// An empty attribute still passes through as an empty message.
			alertsMsg=openAlertsForUser;
			if (!YRCPlatformUI.isVoid(openAlertsForUser)) {
				try {
					numberofAlert = Integer.parseInt(openAlertsForUser);

				}
				catch (NumberFormatException e) {
				}
			}
			final String displayMessage=alertsMsg;
			String taskId ="YCD_SEARCH_ALERT";
			YRCRelatedTask task = YRCRelatedTasksManager.getTaskForId(taskId);
			// The same permission rule as above decides between plain text and a link.
			if(!YRCPlatformUI.isVoid(task.getPermissionId()) && !	YRCPlatformUI.hasPermission(task.getPermissionId())){
						PlatformUI.getWorkbench().getDisplay().asyncExec(
								new Runnable (){
									public void run() {
										YRCContainerUtils.setMessageDisplayerLinkText(displayMessage);
									}
								}	
							);
			}
			else{
			
					PlatformUI.getWorkbench().getDisplay().asyncExec(
							new Runnable (){
								public void run() {
									YRCContainerUtils.setMessageDisplayerLinkText("<a>"+displayMessage+"</a>");
								}
							}	
						);
			}
		}

	}

}
