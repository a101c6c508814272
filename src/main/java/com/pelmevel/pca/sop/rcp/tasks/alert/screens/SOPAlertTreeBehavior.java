/*
 * Loads a user's alert data for the SOPAlertTree screen and turns it into the tree the view shows.
 * getAlertStatisticsForUser sends three queries in one call: alert statistics, open follow-up
 * exceptions and exception types. handleApiCompletion matches the replies by position, copies type
 * descriptions onto each alert entry and passes everything to updateAlertTree. That method
 * regroups the statistics reply through massageXML into follow-up, My Alerts and My Queues groups,
 * then feeds it to a TreeViewer created on the first reply. A monitor started with that viewer
 * calls back either to load one node's results, chosen by element name, or to re-run the whole
 * query.
 */
package com.pelmevel.pca.sop.rcp.tasks.alert.screens;

import com.pelmevel.pca.sop.rcp.application.SOPApplicationContext;
import com.pelmevel.pca.sop.rcp.tasks.alert.common.ISOPAlertConstants;
import com.pelmevel.pca.sop.rcp.tasks.alert.util.IAlertTreeHandler;
import com.pelmevel.pca.sop.rcp.tasks.alert.util.SOPAlertTreeMonitor;
import com.pelmevel.pca.sop.rcp.tasks.alert.util.SOPAlertTypeResultLoader;
import com.pelmevel.pca.sop.rcp.tasks.alert.util.SOPFollowUpResultLoader;
import com.pelmevel.pca.sop.rcp.tasks.alert.util.SOPQueueResultLoader;
import com.pelmevel.pca.sop.rcp.tasks.relatedtasks.ISOPTaskContributor;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCBehavior;
import com.pelmevel.yfc.rcp.YRCDateTimeUtils;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.sql.Timestamp;
import java.util.Iterator;

import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Tree;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class SOPAlertTreeBehavior extends YRCBehavior implements
ISOPAlertConstants,ISOPTaskContributor {

	/**
	 * The owning screen, cast in the constructor; passing a composite of any other class makes the
	 * cast throw ClassCastException.
	 */
	private SOPAlertTree view = null;
	
	/**
	 * Stays null until the first handled reply. After that, the same viewer, providers and monitor
	 * are reused for every refresh.
	 */
	private TreeViewer treeViewer = null;
	public SOPAlertTreeBehavior(Composite ownerComposite, String formId) {
		super(ownerComposite, formId);
		this.view = (SOPAlertTree) ownerComposite;
		// The query starts during construction, before SOPAlertTree has assigned this object to
		// its myBehavior field.
		getAlertStatisticsForUser();
	}

	/*
	 * Method to get all the Alert Queues for the user
	 */
	public void getAlertStatisticsForUser() {
		
		YRCApiContext context = new YRCApiContext();
		// The three names and the three inputs are paired by index, and handleApiCompletion checks
		// the names at positions 0, 1 and 2. Any reordering must change all three places together.
		String[] apiNames = new String[3];
		apiNames[0] = "getAlertStatisticsForUser";
		apiNames[1] = "getExceptionList";
		apiNames[2] = "getExceptionTypeList";
		context.setApiNames(apiNames);

		Document[] inputs = new Document[3]; 
		inputs[0] = getAlertStatisticsForUserInput();
		inputs[1] = getExceptionListForUserInput();
		inputs[2] = getExceptionTypeListForUserInput();
		
		context.setInputXmls(inputs);
		context.setFormId(SOPAlertTree.FORM_ID);
		callApi(context);
	} 
	
	public static Document getExceptionListForUserInput() {
		// massageXML later copies this root's attributes onto the follow-up tree node, so every
		// filter set here travels with that node.
		Document inDoc = YRCXmlUtils.createDocument("Inbox");
		//		 Restrict to the exceptions that are due for follow up.
		inDoc.getDocumentElement().setAttribute("FollowupDateQryType", "BETWEEN");
		
		//Planned exceptions only for today or any before today
		YRCXmlUtils.setAttribute(
				/*elem*/inDoc.getDocumentElement(),
				/*atrName*/ "ToFollowupDate",
				/*atrVal*/ YRCDateTimeUtils.addDays(new Timestamp(
						System.currentTimeMillis()), 1), //Adding a day to consider the end of today
				/*shouldCreate*/ false);

		//Filter all the CLOSED
		inDoc.getDocumentElement().setAttribute("Status",
				"CLOSED");
		// With StatusQryType NE, the Status value works as an exclusion: every status except
		// CLOSED is requested. InboxType and its NE qualifier below work the same way for the
		// store-info queue.
		inDoc.getDocumentElement()
		.setAttribute("StatusQryType", "NE");
		
		//Should not include Store Info Alerts
		inDoc.getDocumentElement().setAttribute("InboxType",
				SOPApplicationContext.getInstance().getStoreInfoAlertQueue());
		inDoc.getDocumentElement()
		.setAttribute("InboxTypeQryType", "NE");
		
		// Unlike the statistics input, which puts the user id on the root, this query carries it
		// as Loginid in a User child.
		Element userElem = YRCXmlUtils.createChild(inDoc.getDocumentElement(),"User");
		userElem.setAttribute("Loginid", YRCPlatformUI.getUserId());
		YRCXmlUtils.getString(inDoc);
		return inDoc;
	}

	public static Document getAlertStatisticsForUserInput() {
		Document doc = YRCXmlUtils.createDocument("getAlertStatisticsForUser");
		// The user id goes on the root. The CLOSED and store-info exclusions sit on a nested Inbox
		// element and match the root-level filters in getExceptionListForUserInput.
		doc.getDocumentElement().setAttribute("UserId",
				YRCPlatformUI.getUserId());
		Element routingInput = YRCXmlUtils.createChild(doc
				.getDocumentElement(), "Inbox");
		
		//Filter all the CLOSED
		routingInput.setAttribute("Status",
				"CLOSED");

		routingInput.setAttribute("StatusQryType", "NE");
		
		//Should not include Store Info Alerts
		routingInput.setAttribute("InboxType",
				SOPApplicationContext.getInstance().getStoreInfoAlertQueue());

		routingInput.setAttribute("InboxTypeQryType", "NE");
		YRCXmlUtils.getString(doc);
		return doc;
	}

	private Document getExceptionTypeListForUserInput(){
		// An empty ExceptionType element, so the query carries no filter. Its reply is used both
		// for alert descriptions and by the label provider.
		return YRCXmlUtils.createDocument("ExceptionType");
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.YRCBehavior#handleApiCompletion(com.pelmevel.yfc.rcp.YRCApiContext)
	 */
	public void handleApiCompletion(YRCApiContext ctx) {
		// A negative status skips all processing and leaves the tree as it was.
		if (ctx.getInvokeAPIStatus() >= 0) {
			// Only a reply to the three-query call, with its names in this order, is handled.
			if (YRCPlatformUI.equals("getAlertStatisticsForUser", ctx.getApiNames()[0])
					&& YRCPlatformUI.equals("getExceptionList", ctx.getApiNames()[1])&& YRCPlatformUI.equals("getExceptionTypeList", ctx.getApiNames()[2])){
				Element eleAlert= ctx.getOutputXmls()[0].getDocumentElement();
				Element eleExceptionType = ctx.getOutputXmls()[2].getDocumentElement();
				// If either the statistics root or its UserAlertInfoList is void, nothing below
				// runs: the tree is not updated and focus does not move.
				if(!YRCPlatformUI.isVoid(eleAlert)){
					Element eleUserAlert = YRCXmlUtils.getChildElement(eleAlert,"UserAlertInfoList");
					if(! YRCPlatformUI.isVoid(eleUserAlert)){
						Iterator it = YRCXmlUtils.getChildren(eleUserAlert);
						while(it.hasNext()){
							Element alertInfo = (Element) it.next();
							String exceptionType = YRCXmlUtils.getAttribute(alertInfo,"ExceptionType");
							// Every alert is checked against every exception type; 3 alerts and 10
							// types make 30 comparisons. If two types share the same
							// ExceptionType, the later type's description wins.
							Iterator it1 = YRCXmlUtils.getChildren(eleExceptionType);
							while(it1.hasNext()){
								Element exceptionInfoElem = (Element)it1.next();
								String exceptionTypeToCompare = exceptionInfoElem.getAttribute("ExceptionType");
								if(YRCPlatformUI.equals(exceptionType,exceptionTypeToCompare)){
									// The description passes through getDBString and is stored on
									// the alert element itself, which later becomes part of the
									// tree input.
									String description = YRCPlatformUI.getDBString(exceptionInfoElem.getAttribute("ExceptionTypeDescription"));
									alertInfo.setAttribute("ExceptionTypeDescription",description);
								}
							}
						}
						// The follow-up query's input, not its output, is passed on so that
						// massageXML can copy its filter attributes onto the follow-up node.
						Element getExceptionListInputElem = ctx.getInputXmls()[1].getDocumentElement();
						updateAlertTree(ctx.getOutputXmls()[0].getDocumentElement(),
								ctx.getOutputXmls()[1].getDocumentElement(), 
								ctx.getOutputXmls()[2].getDocumentElement(),
								getExceptionListInputElem);
					
						
						//Set the initial focus 
						view.setFocus();
					}
				}
			}
		}
	}
	
	/**
	 * Changes the statistics element in place, so that same DOM becomes the viewer's input.
	 */
	private void updateAlertTree(Element getAlertStatisticsForUserElem,
			Element getExceptionListElem,Element getExceptionTypeListElem, Element getExceptionListInputElem) {
		
		// Alert entries with NumberOfAlertsAssigned equal to zero are removed, so My Alerts lists
		// only alert types with assigned work.
		Element userAlertInfoListElem = YRCXmlUtils.getChildElement(getAlertStatisticsForUserElem, "UserAlertInfoList");
		Iterator it = YRCXmlUtils.getChildren(userAlertInfoListElem);
		while(it.hasNext()){
			Element alertInfoElem = (Element) it.next();
			double numberOfAlertsAssigned = YRCXmlUtils.getDoubleAttribute(alertInfoElem, "NumberOfAlertsAssigned");
				if (numberOfAlertsAssigned == 0.0)
				{
				userAlertInfoListElem.removeChild(alertInfoElem);
				}
		}
			
			
			if (userAlertInfoListElem.getElementsByTagName("AlertInfo")!=null){
					massageXML(getAlertStatisticsForUserElem, getExceptionListElem, getExceptionListInputElem);	
				}else{
					getAlertStatisticsForUserElem.removeChild(userAlertInfoListElem);
					massageXML(getAlertStatisticsForUserElem, getExceptionListElem, getExceptionListInputElem);
					
				}

		Tree alertTree = getView().getAlertTree();
		// Only the first reply wires the viewer to the tree, sets the content and label providers,
		// gives the label provider the exception type list and starts the monitor. Later replies
		// only reset the input, so the label provider keeps the type list from the first reply.
		// New input is expanded two levels deep.
		if(treeViewer == null){
			treeViewer = new TreeViewer(alertTree);
		    treeViewer.setAutoExpandLevel(2);
		    treeViewer.setContentProvider(new AlertTreeContentProvider());
		    treeViewer.setLabelProvider(new AlertTreeLabelProvider()); 
		    ((AlertTreeLabelProvider) treeViewer.getLabelProvider()).setExceptionTypeList(getExceptionTypeListElem);
		    
		    //Add alert tree monitor here
		    addAndStartAlertTreeMonitor(treeViewer);
		}
		if (getAlertStatisticsForUserElem != null) {
			// Resets the input and refreshes the viewer so the tree is rebuilt from the regrouped
			// statistics element.
			treeViewer.setInput(getAlertStatisticsForUserElem);
			treeViewer.refresh(getAlertStatisticsForUserElem);
		}	    
	}
	
	private void addAndStartAlertTreeMonitor(TreeViewer treeViewer) {

		// The handler links the monitor to this behavior. handle loads one node's results, and
		// refresh re-runs the three queries, whose reply reaches handleApiCompletion and resets
		// the tree input.
		SOPAlertTreeMonitor alertTreeMonitor = new SOPAlertTreeMonitor(treeViewer,
				new IAlertTreeHandler() {

					/*
					 * (non-Javadoc)
					 * 
					 * @see com.pelmevel.pca.sop.rcp.tasks.alert.util.IAlertTreeHandler#handle(org.w3c.dom.Element,
					 *      com.pelmevel.pca.sop.rcp.tasks.alert.util.SOPAlertTreeMonitor)
					 */
					public void handle(Element eInput,SOPAlertTreeMonitor alertTreeMonitor) {
						loadResults(eInput,alertTreeMonitor);

					}

					/*
					 * (non-Javadoc)
					 * 
					 * @see com.pelmevel.pca.sop.rcp.tasks.alert.util.IAlertTreeHandler#refresh(org.w3c.dom.Element)
					 */
					public void refresh(Element elemInput) {
						getAlertStatisticsForUser();
					}

				});
		// Runs once per behavior, because this method is called only when the viewer is first
		// created.
		alertTreeMonitor.start();
	}
	/**
	 * Loads the results.
	 * 
	 * @param inputElem
	 * @param alertTreeMonitor
	 */
	private void loadResults(Element inputElem,
			SOPAlertTreeMonitor alertTreeMonitor) {
		// for AlertTypes
		if (YRCPlatformUI.equals(inputElem.getNodeName(),
		"AlertInfo")) {
			new SOPAlertTypeResultLoader(inputElem, alertTreeMonitor);
		} else if (YRCPlatformUI.equals(inputElem.getNodeName(), "Queue")) {
			new SOPQueueResultLoader(inputElem, alertTreeMonitor);

		} else if (YRCPlatformUI.equals(inputElem.getNodeName(), "Inbox")) {
			new SOPFollowUpResultLoader(inputElem, alertTreeMonitor);
		}
	}

	private void massageXML(Element getAlertStatisticsForUserElem,
			Element getExceptionListElem, Element getExceptionListInputElem) {
		
		// Adds the follow-up and queue groups to the statistics root and gives all three groups a
		// label and a count. It then orders them by Sequence: follow-up 10, My Alerts 20, My
		// Queues 30.
		Element followUpInfoElem = YRCXmlUtils.createChild(
				getAlertStatisticsForUserElem,
				"Inbox");
		
		//setting the description
		followUpInfoElem.setAttribute("Description",
				"Alerts_due_for_Follow-up");
		YRCXmlUtils.setAttributes(getExceptionListInputElem,
				followUpInfoElem);
		// Example: an exception list reply whose root holds four Inbox elements gives an
		// OpenAlertCount of 4.
		YRCXmlUtils.setAttribute(followUpInfoElem, "OpenAlertCount",
				getFollowupAlertsCount(getExceptionListElem));
		YRCXmlUtils.setAttribute(followUpInfoElem, "Sequence", 10);
		
		Element userAlertInfoListElem = YRCXmlUtils.getChildElement(
				getAlertStatisticsForUserElem, "UserAlertInfoList");
		if (userAlertInfoListElem != null) {
			userAlertInfoListElem.setAttribute("Description",
					"My_Alerts");
			// Example: two alert entries with NumberOfAlertsAssigned of 2 and 3 give 5.
			YRCXmlUtils.setAttribute(userAlertInfoListElem,
					"OpenAlertCount", getAssignedAlertsCount(userAlertInfoListElem));
		}
		YRCXmlUtils.setAttribute(userAlertInfoListElem, "Sequence", 20);
		Element queuesElem = YRCXmlUtils.createChild(
				getAlertStatisticsForUserElem,
				"UserQueueInfoList");
		queuesElem.setAttribute("Description", "My_Queues");
		// appendChild moves each Queue element from directly under the root into
		// UserQueueInfoList. Queues whose QueueName matches the store-info queue, ignoring case,
		// are dropped instead.
		Iterator itrFst = YRCXmlUtils
		.getChildren(getAlertStatisticsForUserElem);
		while (itrFst.hasNext()) {
			Element e = (Element) itrFst.next();
			if (YRCPlatformUI.equals(e.getNodeName(), "Queue")) {
				//Filter Out the alert queues for store information setup screen
				if(e.getAttribute("QueueName").equalsIgnoreCase(SOPApplicationContext.getInstance().getStoreInfoAlertQueue())){
					getAlertStatisticsForUserElem.removeChild(e);
				}else{
					queuesElem.appendChild(e);
				}
			}
		}
		YRCXmlUtils.setAttribute(queuesElem, "OpenAlertCount",
				getAlertsCount(queuesElem));
		YRCXmlUtils.setAttribute(queuesElem, "Sequence", 30);
		// Sorting by Sequence puts the follow-up node first, then My Alerts, then My Queues,
		// whatever order they were added in.
		YRCXmlUtils.sortNumericChildren(
				getAlertStatisticsForUserElem, new String[] {"Sequence"});
	}

	/**
	 * Counts Inbox elements anywhere below elem. elem itself is not counted even if it is named
	 * Inbox, because getElementsByTagName searches descendants only.
	 */
	int getFollowupAlertsCount(Element elem) {
		int count = 0;
		NodeList list = elem.getElementsByTagName("Inbox");
		return (list ==null ? count : list.getLength());
	}

	int getAssignedAlertsCount(Element elem) {
		int count = 0;		
		Iterator itrFst = YRCXmlUtils.getChildren(elem);
		while(itrFst.hasNext()){
			count += YRCXmlUtils.getIntAttribute((Element) itrFst.next(), 
					"NumberOfAlertsAssigned");
		}
		return count;
	}

	/**
	 * Sums NumberOfAlerts over the direct children; queues with 4, 0 and 7 alerts give the group
	 * 11.
	 */
	int getAlertsCount(Element elem) {
		int count = 0;
		Iterator itrFst = YRCXmlUtils.getChildren(elem);
		while(itrFst.hasNext()){
			count += YRCXmlUtils.getIntAttribute((Element) itrFst.next(), 
					"NumberOfAlerts");
		}
		return count;
	}

	/**
	 * @return the view
	 */
	public SOPAlertTree getView() {
		return view;
	}

	
	/*
	 * (non-Javadoc)
	 * @see com.pelmevel.pca.sop.rcp.tasks.relatedtasks.ISOPTaskContributor#getAssociatedTaskCategories()
	 */
	public String[] getAssociatedTaskCategories() {
		// Places this screen's related tasks in the single "GLOBAL_RELATED" category.
		return new String[] {"GLOBAL_RELATED"};
	}
	
	
	

	/*
	 * (non-Javadoc)
	 * @see com.pelmevel.pca.sop.rcp.tasks.relatedtasks.ISOPTaskContributor#canMoveToNextEditor()
	 */
	public boolean canMoveToNextEditor() {
		// Leaving this screen for another editor is always allowed.
		return true;
	}

	/*
	 * (non-Javadoc)
	 * @see com.pelmevel.pca.sop.rcp.tasks.relatedtasks.ISOPTaskContributor#canPerformNextTask(org.w3c.dom.Element)
	 */
	public boolean canPerformNextTask(Element elemTask) {
		// Every task is allowed, whatever elemTask holds.
		return true;
	}

	/*
	 * (non-Javadoc)
	 * @see com.pelmevel.pca.sop.rcp.tasks.relatedtasks.ISOPTaskContributor#getInputForTask(java.lang.String, java.lang.String)
	 */
	public Element getInputForTask(String categoryId, String taskId) {
		// taskId must not be null. Each of the two advanced search tasks gets a new Item element
		// whose only attribute holds a single space, and every other task gets null.
		if (taskId.equals("SOP_TASK_ADVANCED_ITEM_SEARCH"))
		{
			return YRCXmlUtils.createFromString("<Item ItemID=\" \"/>")
			.getDocumentElement();
		}
		else if (taskId.equals("SOP_TASK_ADVANCED_ORDER_SEARCH"))
		{
			return YRCXmlUtils.createFromString("<Item OrderNo=\" \"/>")
			.getDocumentElement();
		}
		else {
			return null;
		}
}
}
