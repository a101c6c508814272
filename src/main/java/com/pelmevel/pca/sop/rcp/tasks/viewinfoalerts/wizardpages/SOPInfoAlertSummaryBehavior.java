/*
 * Loads and drives the info alert summary page: on init it sends one batched call for the user's
 * open-alert statistics, the store's exception types and the user's queue subscriptions, then
 * publishes the results as page models. handleApiCompletion routes every completed call by its API
 * name: the batch fills the summary or a not-subscribed header, an exception-list reply opens the
 * resolution editor, and a resolve reply reloads the whole batch. displayAlertListForReview must
 * run before its exception-list reply is handled, because it stores the selected exception type
 * that createAlertTypePanel reads back from the models.
 */
package com.pelmevel.pca.sop.rcp.tasks.viewinfoalerts.wizardpages;

import com.pelmevel.pca.sop.rcp.application.SOPApplicationContext;
import com.pelmevel.pca.sop.rcp.tasks.relatedtasks.ISOPTaskContributor;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardPageBehavior;
import com.pelmevel.yfc.rcp.YRCXPathUtils;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import javax.xml.xpath.XPathConstants;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class SOPInfoAlertSummaryBehavior extends YRCWizardPageBehavior 
	implements ISOPTaskContributor {
	
	/**
	 * Kept from construction but not read anywhere else in this class.
	 */
	private String formId = null;
	private SOPInfoAlertSummary parent = null;
	/**
	 * Model names passed to setModel and getModel; the page binds to these keys.
	 */
	public static String ALERT_SUMMARY_LIST_MODEL			= "AlertSummaryListOutput";
	public static String ALERT_HEADER_LIST_MODEL			= "AlertHeaderList";
	public static String EXCEPTION_TYPE_LIST_MODEL			= "ExceptionTypeList";
	public static String EXCEPTION_LIST_MODEL				= "ExceptionList";
	public static String SELECTED_EXCEPTION_TYPE_MODEL		= "SelectedExceptionType";
	
	/**
	 * API names; handleApiCompletion compares replies against these to decide which branch runs.
	 */
	public static String GET_ALERT_STATISTICS_FOR_USER = "GetAlertStatisticsForUser";
	public static String GET_EXCEPTION_TYPELIST			= "GetExceptionTypeList";
	public static String GET_EXCEPTION_LIST				= "GetExceptionList";
	public static String GET_QUEUE_SUBSCRIPTION_LIST			= "GetQueueSubscriptionList";
	
	// to track if there are any alerts to display or not
	public boolean noAlertsToDisplay = false;
	
	/**
	 * The owner must be a SOPInfoAlertSummary, or the cast throws ClassCastException.
	 */
	public SOPInfoAlertSummaryBehavior(Composite ownerComposite, String formId) {
		super(ownerComposite);
		
		this.parent = (SOPInfoAlertSummary) ownerComposite;
		this.formId = formId;
	}

	public void initPage() {
		loadIntialDataAndSetModel();
	}
	
	
	
	private void loadIntialDataAndSetModel() {
						
		// Three parallel slots: index 0 is alert statistics, 1 is exception types and 2 is queue
		// subscriptions. handleApiCompletion reads the outputs by these same indexes, so the order
		// must not change.
		String[] apiNames = new String[3];
		Document[] inputDoc = new Document[3];
		apiNames[0] = GET_ALERT_STATISTICS_FOR_USER;	
		inputDoc[0] = YRCXmlUtils
				.createDocument("getAlertStatisticsForUser");
		YRCXmlUtils.setAttribute(inputDoc[0].getDocumentElement(), "UserId",YRCPlatformUI.getUserId());
		// Counts only inbox entries that are not CLOSED and belong to the current store.
		Element eleInbox=YRCXmlUtils.createChild(inputDoc[0].getDocumentElement(), "Inbox");
		YRCXmlUtils.setAttribute(eleInbox, "Status", "CLOSED");
		YRCXmlUtils.setAttribute(eleInbox, "StatusQryType", "NE");
		YRCXmlUtils.setAttribute(eleInbox, "ShipnodeKey", SOPApplicationContext.getInstance().getStoreNo());
		YRCPlatformUI.trace("getAlertStatisticsForUser input is "+YRCXmlUtils.getString(inputDoc[0]));
		
		apiNames[1] = GET_EXCEPTION_TYPELIST;				
		inputDoc[1] = YRCXmlUtils.createDocument("getExceptionTypeList");
		YRCXmlUtils.setAttribute(inputDoc[1].getDocumentElement(), "QueueId", SOPApplicationContext.getInstance().getStoreInfoAlertQueue());
		// The third input has no API name yet; its name is set at slot 2 once the request document
		// is built.
		inputDoc[2] = YRCXmlUtils.createDocument("Queue");
		YRCXmlUtils.setAttribute(inputDoc[2].getDocumentElement(), "QueueGroup", "SOP_DASHBOARD");
		Element eleQueueSubscriptionList = YRCXmlUtils.createChild(inputDoc[2].getDocumentElement(),
				"QueueSubscriptionList");
		Element eleQueueSubscription = YRCXmlUtils.createChild(eleQueueSubscriptionList,
				"QueueSubscription");
		Element eleUser = YRCXmlUtils.createChild(eleQueueSubscription,
				"User");
		// Filters the subscriptions down to the logged-in user, so an empty reply means this user
		// is not subscribed.
		YRCXmlUtils.setAttribute(eleUser, "Loginid", YRCPlatformUI.getUserId());
		apiNames[2] = GET_QUEUE_SUBSCRIPTION_LIST;	
		
		
		YRCApiContext context = new YRCApiContext();
		context.setApiNames(apiNames);
		context.setInputXmls(inputDoc);
		context.setFormId("com.pelmevel.pca.sop.rcp.tasks.viewinfoalerts.wizardpages.SOPInfoAlertSummary");
		callApi(context);			
	}

	
	public void handleApiCompletion(YRCApiContext ctx) {
		// A negative status is a failed call; only two API names are traced and nothing else is
		// done, so the models keep their previous values.
		if (ctx.getInvokeAPIStatus() < 0) {
			if (YRCPlatformUI.equals(ctx.getApiName(), GET_ALERT_STATISTICS_FOR_USER)) {
				YRCPlatformUI.trace("Could not complete API getAlertStatisticsForUser at initializing context");
			}
			if (YRCPlatformUI.equals(ctx.getApiName(), GET_EXCEPTION_TYPELIST)) {
				YRCPlatformUI.trace("Could not get Exception Type List for store at initializing context");
			}
		} else if (YRCPlatformUI.equals(GET_ALERT_STATISTICS_FOR_USER,ctx.getApiNames()[0])
				&& YRCPlatformUI.equals(GET_EXCEPTION_TYPELIST,ctx.getApiNames()[1])
				&& YRCPlatformUI.equals(GET_QUEUE_SUBSCRIPTION_LIST,ctx.getApiNames()[2])) {
			// Output 2 is the queue subscription reply; a root with child nodes is taken to mean
			// the user is subscribed.
			Element outXml = ctx.getOutputXmls()[2].getDocumentElement();
			if(outXml.hasChildNodes()) {
			handleAlertStatistics(ctx);	
			}
			else
			{
				// A header carrying only a message is published, and the summary and type models
				// are left unset.
				Element elemHeaderList = YRCXmlUtils.createDocument("AlertHeaderList").getDocumentElement();
				Element elemHeader = YRCXmlUtils.createChild(elemHeaderList, "AlertHeader");
				
				elemHeader.setAttribute("Message",YRCPlatformUI.getString("SOP_User_Is_Not_Subscribed_To_Info_Queue"));
				
				setModel(ALERT_HEADER_LIST_MODEL, elemHeaderList);
			}
			
		} else if (GET_ALERT_STATISTICS_FOR_USER.equalsIgnoreCase(ctx.getApiName())) {
			handleAlertStatistics(ctx);	
			YRCPlatformUI.trace("getAlertStatisticsForUser output is "+YRCXmlUtils.getString(ctx.getOutputXmls()[0]));
			YRCPlatformUI.trace("getExceptiontypeList output is "+YRCXmlUtils.getString(ctx.getOutputXmls()[1]));
		} else if (GET_EXCEPTION_LIST.equalsIgnoreCase(ctx.getApiName())) {
			createAlertTypePanel(ctx);
			YRCPlatformUI.trace("getExceptiontypeList output is "+YRCXmlUtils.getString(ctx.getOutputXml()));
		}
		else if ("resolveException".equalsIgnoreCase(ctx.getApiName()))
		{
			loadIntialDataAndSetModel();
		}
	}

	/**
	 * Builds a one-row header element and publishes three models from batch outputs 0 and 1. The
	 * header row holds either a no-alerts message or the column label strings, depending on
	 * whether any AlertInfo element came back.
	 */
	private void handleAlertStatistics(YRCApiContext ctx) {
		
		Element outXml = ctx.getOutputXmls()[0].getDocumentElement();
		
		//build the elem for AlertHeaderList
		Element elemHeaderList = YRCXmlUtils.createDocument("AlertHeaderList").getDocumentElement();
		Element elemHeader = YRCXmlUtils.createChild(elemHeaderList, "AlertHeader");
		
			// getElementsByTagName searches all descendants, so AlertInfo entries nested at any
			// depth count.
			if(outXml.getElementsByTagName("AlertInfo").getLength()==0)
			{
				elemHeader.setAttribute("Message",YRCPlatformUI.getString("SOP_No_Alerts_To_Display"));
			}
			else
			{
			
				YRCPlatformUI.trace("ExceptionTypeList trace:::"+YRCXmlUtils.getString(ctx.getOutputXmls()[1].getDocumentElement()));
				elemHeader.setAttribute("Alerts",YRCPlatformUI.getString("AC_Alerts"));
				elemHeader.setAttribute("Total",YRCPlatformUI.getString("AC_Total"));
				elemHeader.setAttribute("AlertsAssigned",YRCPlatformUI.getString("AC_AlertsAssigned"));
				elemHeader.setAttribute("MyAlerts",YRCPlatformUI.getString("AC_My_Alerts"));
				elemHeader.setAttribute("Action",YRCPlatformUI.getString("AC_Resolve"));
			}
		// The statistics model is set even when it is empty, so the page still shows the message
		// header over an empty summary.
		setModel(ALERT_SUMMARY_LIST_MODEL, outXml);
		setModel(EXCEPTION_TYPE_LIST_MODEL, ctx.getOutputXmls()[1].getDocumentElement());
		setModel(ALERT_HEADER_LIST_MODEL, elemHeaderList);
		
	}
	
	/**
	 * Resolves every open alert of the given exception type for the current enterprise and store.
	 * Completion is handled in handleApiCompletion, which reloads the page.
	 */
	public void resolveAlerts(Element elemParent) {
		Document inputDoc = YRCXmlUtils.createDocument("ResolutionDetails");
		Element eleInbox = YRCXmlUtils.createChild (inputDoc.getDocumentElement(),"Inbox");
		String strExceptionType = YRCXmlUtils.getAttribute(elemParent, "ExceptionType");
		
		YRCXmlUtils.setAttribute(eleInbox, "EnterpriseKey", SOPApplicationContext.getInstance().getEnterpriseCode());
		YRCXmlUtils.setAttribute(eleInbox, "ExceptionType", strExceptionType);
		YRCXmlUtils.setAttribute(eleInbox, "ShipnodeKey", SOPApplicationContext.getInstance().getStoreNo());
		
		YRCApiContext context = new YRCApiContext();
		context.setApiName("ResolveException");
		context.setInputXml(inputDoc);
		context.setFormId("com.pelmevel.pca.sop.rcp.tasks.viewinfoalerts.wizardpages.SOPInfoAlertSummary");
		callApi(context);		
	}

	/**
	 * Stores the clicked row as the selected exception type, then requests that type's non-CLOSED
	 * exceptions for the store; the reply is routed to createAlertTypePanel.
	 */
	public void displayAlertListForReview(Element element, Composite pnlRoot) {	
		
		YRCPlatformUI.trace("getExceptiontypeList output is "+YRCXmlUtils.getString(getModel(EXCEPTION_TYPE_LIST_MODEL)));
		YRCPlatformUI.trace("selected link is "+element.getAttribute("ExceptionType"));
		
		// Must be set before callApi, because createAlertTypePanel reads this model when the reply
		// arrives.
		setModel(SOPInfoAlertSummaryBehavior.SELECTED_EXCEPTION_TYPE_MODEL,element);
		
		String exceptionType = element.getAttribute("ExceptionType");
		// read user selection
		Element exceptionTypeElement = YRCXmlUtils.createDocument("Inbox").getDocumentElement();
		
		//set ExceptionType
		exceptionTypeElement.setAttribute("ExceptionType", exceptionType);
		exceptionTypeElement.setAttribute("Status", "CLOSED");
		exceptionTypeElement.setAttribute("StatusQryType", "NE");
		exceptionTypeElement.setAttribute("ShipnodeKey", SOPApplicationContext.getInstance().getStoreNo());

		
		YRCApiContext apiContext = new YRCApiContext();
		apiContext.setFormId("com.pelmevel.pca.sop.rcp.tasks.viewinfoalerts.wizardpages.SOPInfoAlertSummary");
		
		//do api call getExceptionList
		apiContext.setApiName(GET_EXCEPTION_LIST);
		YRCPlatformUI.trace("ExceptionList to ip xml "+YRCXmlUtils.getString(exceptionTypeElement.getOwnerDocument()));
		apiContext.setInputXml(exceptionTypeElement.getOwnerDocument());		
		callApi(apiContext);
	}
	
	/**
	 * Opens the resolution form of the selected exception type in the alert details editor,
	 * or shows an error when no resolution form is defined.
	 */
	private void createAlertTypePanel(YRCApiContext ctx) {
		
		// Looks up the selected type's row in the exception type list by its ExceptionType
		// attribute. Evaluating with XPathConstants.STRING returns an empty string when no row
		// matches.
		String className = (String) YRCXPathUtils.evaluate(getModel(EXCEPTION_TYPE_LIST_MODEL), "ExceptionType[@ExceptionType='"+getModel(SELECTED_EXCEPTION_TYPE_MODEL).getAttribute("ExceptionType")+"']/@ResolutionForm", XPathConstants.STRING);	
			
		String exceptionDescription = (String) YRCXPathUtils.evaluate(getModel(EXCEPTION_TYPE_LIST_MODEL), "ExceptionType[@ExceptionType='"+getModel(SELECTED_EXCEPTION_TYPE_MODEL).getAttribute("ExceptionType")+"']/@ExceptionTypeDescription", XPathConstants.STRING);	
		// Adds the description to the exception list reply so the editor receives it with the
		// list.
		ctx.getOutputXml().getDocumentElement().setAttribute("ExceptionTypeDescription", exceptionDescription);
		boolean alertTypePanelAdded = false;

		// Passed to YRCEditorInput together with the list element and the FirstPage key.
		String panelId = "SOP_GLOBAL_ALERT_RELATED_TASKS";
		if (YRCPlatformUI.isVoid(className)) {
		}
		
		if( !YRCPlatformUI.isVoid(className) ){
			try {
				
				// FirstPage names the resolution form class the editor should show first.
				ctx.getOutputXml().getDocumentElement().setAttribute("FirstPage", className);
				YRCPlatformUI.openEditor("com.pelmevel.pca.sop.rcp.tasks.viewinfoalertdetails.editors.SOPInfoAlertDetailsEditor", new YRCEditorInput(ctx.getOutputXml().getDocumentElement(), new String[]{"FirstPage"}, panelId));
				 
			} catch(Exception e) {
				// Any exception while opening the editor shows the same message as a missing
				// resolution form.
				YRCPlatformUI.showError("ERROR", YRCPlatformUI.getString("Resolution_Form_Not_Defined_Message"));
			}
		} else {
			YRCPlatformUI.showError("ERROR", YRCPlatformUI.getString("Resolution_Form_Not_Defined_Message"));
		} 
	}
	/**
	 * Returns null for any category and task; this page supplies no task input.
	 */
	public Element getInputForTask(String categoryId, String taskId) {
		return null;
	}
	
	/**
	 * Returns null, so no task categories are associated with this page.
	 */
	public String[] getAssociatedTaskCategories() {
		return null;
	}
	
	/**
	 * Only this getter and setter touch the flag; handleAlertStatistics does not update it.
	 */
	public boolean isNoAlertsToDisplay() {
		return noAlertsToDisplay;
	}
	
	public void setNoAlertsToDisplay(boolean noAlertsToDisplay) {
		this.noAlertsToDisplay = noAlertsToDisplay;
	}
	
	/**
	 * Always false, so no next task is allowed from this page.
	 */
	public boolean canPerformNextTask(Element elemTask) {
		return false;
	}
	
	/**
	 * Always false, so the page never reports that it can move to the next editor.
	 */
	public boolean canMoveToNextEditor() {
		return false;
	}
}
