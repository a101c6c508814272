/*
 * Drives the alert tree screen by fetching alert statistics, follow-up exceptions and exception
 * types in one batched API call. It reshapes the statistics response into follow-up, My Alerts and
 * My Queues groups and shows it through a JFace TreeViewer on the view's tree. Construction sends
 * the first request, and handleApiCompletion passes the result to updateAlertTree, which builds
 * the viewer and a YCDAlertTreeMonitor on first use only. The monitor calls back into loadResults
 * to open a result loader for a node, and into getAlertStatisticsForUser to rerun the cycle. It
 * also supplies related-task inputs, message lines and editor closing.
 */
package com.pelmevel.pca.ycd.rcp.tasks.alert.screens;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.alert.common.IYCDAlertConstants;
import com.pelmevel.pca.ycd.rcp.tasks.alert.util.IAlertTreeHandler;
import com.pelmevel.pca.ycd.rcp.tasks.alert.util.YCDAlertEditorInput;
import com.pelmevel.pca.ycd.rcp.tasks.alert.util.YCDAlertTreeMonitor;
import com.pelmevel.pca.ycd.rcp.tasks.alert.util.YCDAlertTypeResultLoader;
import com.pelmevel.pca.ycd.rcp.tasks.alert.util.YCDFollowUpResultLoader;
import com.pelmevel.pca.ycd.rcp.tasks.alert.util.YCDQueueResultLoader;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.IYCDTaskContributor;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDShowCustomerMessage;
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

public class YCDAlertTreeBehavior extends YRCBehavior implements
		IYCDAlertConstants, IYCDTaskContributor, IYCDMessage {

	/**
	 * The owning screen, taken from the constructor's cast before the first API call is sent.
	 */
	private YCDAlertTree view = null;
	/**
	 * Created on the first successful response and reused by every later refresh.
	 */
	private TreeViewer treeViewer = null;
	private String currentCustomerMessage;
	private String currentCsrMessage;
	/**
	 * Input the screen was opened with; cancelAction reads its InboxKey to pick the editor to
	 * close.
	 */
	private Element inputElem;

	public YCDAlertTreeBehavior(Composite ownerComposite, Element inputElem, String formId) {
		super(ownerComposite, formId);
		this.inputElem = inputElem;
		// Assigned before the request below so that handleApiCompletion can reach the tree; an
		// owner that is not a YCDAlertTree fails here with ClassCastException.
		this.view	   = (YCDAlertTree) ownerComposite;
		getAlertStatisticsForUser();
	}

	/**
	 * Initializes the editor setting the original values for the CSR &
	 * Customer message line
	 */
	public void init() {
		// Both lines start from the same blank message key; each setter fires PROP_MESSAGES, so
		// init signals twice.
		String csrMessage = YCDShowCustomerMessage
		.showCustomerMessage("YCD_CSRM_BLANK");
		String customerMessage = YCDShowCustomerMessage
		.showCustomerMessage("YCD_CSRM_BLANK");
		setCurrentCsrMessage(csrMessage);
		setCurrentCustomerMessage(customerMessage);
	}

	/**
	 * Calls the getAlertStatisticsForUser, getExceptionList and
	 * getExceptionTypeList APIs
	 */
	public void getAlertStatisticsForUser() {
		YRCApiContext context = new YRCApiContext();
		// Names and input documents are paired by position, and handleApiCompletion depends on the
		// same order when it reads outputs 0 to 2 and input 1.
		context.setApiNames(new String[] { "getAlertStatisticsForUser", "getExceptionList", "getExceptionTypeList" });
		context.setInputXmls(new Document[] {  getAlertStatisticsForUserInput(),getExceptionListForUserInput(),
											   getExceptionTypeListForUserInput() });
		context.setFormId(YCDAlertTree.FORM_ID);
		callApi(context);
	}

	/**
	 * Sets the input to the ExceptionType
	 * @return
	 */
	private Document getExceptionTypeListForUserInput() {
		// The ExceptionType root carries no filter attributes.
		return YRCXmlUtils.createDocument("ExceptionType");
	}

	/**
	 * Sets the input for the follow up Queue call.
	 */
	public static Document getExceptionListForUserInput() {
		Element inDoc = YRCXmlUtils.createDocument("Inbox").getDocumentElement();
		// ShipnodeKey is added only when both store flags are true, which limits the search to the
		// current store; otherwise no node filter is sent.
		if (YCDApplicationContext.getInstance().isStoreApplication()
				&& YCDApplicationContext.getInstance().isSearchAlertStoreBased()) {
			inDoc.setAttribute("ShipnodeKey",
					YCDApplicationContext.getInstance().getStore());
		}
		inDoc.setAttribute("MaximumRecords", String.valueOf(YCDApplicationContext.getInstance().getMaximumRecordsForSearch()));
		// Only ToFollowupDate, now plus one day, is supplied for the BETWEEN query type; no
		// FromFollowupDate is set.
		inDoc.setAttribute("FollowupDateQryType", "BETWEEN");
		YRCXmlUtils.setAttribute(inDoc,"ToFollowupDate", YRCDateTimeUtils.addDays(new Timestamp(System.currentTimeMillis()),1),false);
		// Together with StatusQryType NE, this excludes CLOSED inboxes; ActiveFlag Y and the User
		// child with the current login id narrow the query further.
		inDoc.setAttribute("Status", "CLOSED");
		inDoc.setAttribute("StatusQryType","NE");
		inDoc.setAttribute("ActiveFlag", "Y");
		Element userElem = YRCXmlUtils.createChild(inDoc, "User");
		userElem.setAttribute("Loginid", YRCPlatformUI.getUserId());
		// Returns the owning document, not the Inbox root, because the API context takes Document
		// inputs.
		return inDoc.getOwnerDocument();
	}

	/**
	 * Sets the input for the getAlertStatisticsForUserElem
	 */
	public static Document getAlertStatisticsForUserInput() {
		final Document inDoc = YRCXmlUtils.createDocument("getAlertStatisticsForUser");
		final Element inboxElem;
		// The root carries the user id, and the nested Inbox holds the not-CLOSED filter plus the
		// same optional store filter as the follow-up query.
		inDoc.getDocumentElement().setAttribute("UserId",YRCPlatformUI.getUserId());
		inboxElem = YRCXmlUtils.createChild(inDoc.getDocumentElement(),"Inbox");
		inboxElem.setAttribute("Status", "CLOSED");
		// Non-short-circuit &: both flags are always read, but ShipnodeKey is still set only when
		// both are true.
		if (YCDApplicationContext.getInstance().isStoreApplication()
				& YCDApplicationContext.getInstance().isSearchAlertStoreBased()) {
			inboxElem.setAttribute("ShipnodeKey",
					YCDApplicationContext.getInstance().getStore());
		}
		inboxElem.setAttribute("StatusQryType","NE");
		return inDoc;
	}

	/**
	 * This Method act's as a Handler
	 * to carry out operations on the Apis call's.
	 *   	 
	 * @param ctx
	 */
	public void handleApiCompletion(YRCApiContext ctx) {
		// A status of zero or less counts as failure: only a trace line is written and the tree
		// keeps its previous content.
		if (ctx.getInvokeAPIStatus() <= 0) {
			if (YRCPlatformUI.isTraceEnabled()) {
				YRCPlatformUI.trace("API failed" + ctx.getApiName());
			}
		} else {
			// All three names are checked by position, so only the batch built in
			// getAlertStatisticsForUser updates the tree.
			if ((YRCPlatformUI.equals("getAlertStatisticsForUser", 
					   ctx.getApiNames()[0])
					&& YRCPlatformUI.equals("getExceptionList",
					   ctx.getApiNames()[1]))
					&& YRCPlatformUI.equals("getExceptionTypeList",
					   ctx.getApiNames()[2])){
				// The getExceptionList input travels along so massageXML can copy its query
				// attributes onto the follow-up group node.
				Element getExceptionListInputElem = ctx.getInputXmls()[1].getDocumentElement();
				updateAlertTree(ctx.getOutputXmls()[0].getDocumentElement(),
								ctx.getOutputXmls()[1].getDocumentElement(),
								ctx.getOutputXmls()[2].getDocumentElement(),getExceptionListInputElem);
				view.setFocus();
			}
		}
	}

	/**
	 * Updates the tree using TreeViewers
	 * 
	 * @param getAlertStatisticsForUserElem
	 * @param getExceptionListElem
	 * @param getExceptionTypeListElem
	 * @param getExceptionListInputElem
	 */
	private void updateAlertTree(Element getAlertStatisticsForUserElem,
			Element getExceptionListElem, 
			Element getExceptionTypeListElem,
			Element getExceptionListInputElem) {
		// Drops each AlertInfo whose NumberOfAlertsAssigned is 0, so only alert types with work
		// appear; with counts 3, 0 and 2, the middle entry is removed.
		Element userAlertInfoListElem = YRCXmlUtils.getChildElement(
				getAlertStatisticsForUserElem, "UserAlertInfoList");
		Iterator it = YRCXmlUtils.getChildren(userAlertInfoListElem);
		while (it.hasNext()) {
			Element alertInfoElem = (Element) it.next();
			double numberOfAlertsAssigned = YRCXmlUtils.getDoubleAttribute(
					alertInfoElem, "NumberOfAlertsAssigned");
			if (numberOfAlertsAssigned == 0.00) {
				userAlertInfoListElem.removeChild(alertInfoElem);
			}
		}
		if (userAlertInfoListElem.getElementsByTagName("AlertInfo") != null) {
			massageXML(getAlertStatisticsForUserElem, getExceptionListElem,
					getExceptionListInputElem);
		} else {
			getAlertStatisticsForUserElem.removeChild(userAlertInfoListElem);
			massageXML(getAlertStatisticsForUserElem, getExceptionListElem,
					getExceptionListInputElem);
		}
		Tree alertTree = getView().getAlertTree();
		// Viewer, providers and monitor are built once; later refreshes triggered by the monitor
		// come back here and only replace the input, so no second monitor starts.
		if (treeViewer == null) {
			treeViewer = new TreeViewer(alertTree);
			// Items are expanded two levels deep when the input is set.
			treeViewer.setAutoExpandLevel(2);
			treeViewer.setContentProvider(new AlertTreeContentProvider());
			treeViewer.setLabelProvider(new AlertTreeLabelProvider());
			((AlertTreeLabelProvider) treeViewer.getLabelProvider())
					.setExceptionTypeList(getExceptionTypeListElem);
			addAndStartAlertTreeMonitor(treeViewer);
		}
		if (getAlertStatisticsForUserElem != null) {
			// Setting the input and then refreshing redraws the tree from the reshaped statistics
			// document.
			treeViewer.setInput(getAlertStatisticsForUserElem);
			treeViewer.refresh(getAlertStatisticsForUserElem);	
		}
	}

	/**
	 * Creates and starts the monitor that loads results and refreshes the
	 * alert tree.
	 * 
	 * @param treeViewer
	 */
	private void addAndStartAlertTreeMonitor(TreeViewer treeViewer) {
		// The anonymous handler lets the monitor call back: handle opens a result loader for a
		// node, and refresh reruns the full three-API request.
		YCDAlertTreeMonitor alertTreeMonitor = new YCDAlertTreeMonitor( treeViewer, 
																		new IAlertTreeHandler() {
			public void handle(Element eInput, YCDAlertTreeMonitor alertTreeMonitor) {
				loadResults(eInput, alertTreeMonitor);
			}
			public void refresh(Element elemInput) {
				// elemInput is ignored; the whole tree is fetched again, and the response goes
				// through handleApiCompletion once more.
				getAlertStatisticsForUser();
			}
		});
		alertTreeMonitor.start();
	}

	/**
	 * Handles each types of loading results for alert inbox, alert types and my
	 * queues
	 * 
	 * @param inputElem
	 * @param alertTreeMonitor
	 */
	private void loadResults(Element inputElem, YCDAlertTreeMonitor alertTreeMonitor) {
		// Dispatch is by element name, matching the nodes grouped in massageXML: AlertInfo under
		// My Alerts, Queue under My Queues, Inbox for follow-ups; any other node, such as a group
		// list, opens nothing.
		if (YRCPlatformUI.equals(inputElem.getNodeName(), "AlertInfo")) { 
			/* For handling the Alerts Table*/
			double noOfAlertsAssigned = YRCXmlUtils.getDoubleAttribute(
					inputElem, "NumberOfAlertsAssigned");  
			if (noOfAlertsAssigned != 0.00) {
				// Loaders are constructed only for their effect; no reference to them is kept.
				new YCDAlertTypeResultLoader(inputElem, alertTreeMonitor);
			}
		} else if (YRCPlatformUI.equals(inputElem.getNodeName(), "Queue")) {
			/* For handling MyQueues */
			new YCDQueueResultLoader(inputElem, alertTreeMonitor);
		} else if (YRCPlatformUI.equals(inputElem.getNodeName(), "Inbox")) {
			/* For handling Followup Alerts */
			new YCDFollowUpResultLoader(inputElem, alertTreeMonitor);
		}
	}

	/**
	 * Appends the child to the parent Node.
	 * 
	 * @param getAlertStatisticsForUserElem
	 * @param getExceptionListElem
	 * @param getExceptionListInputElem
	 */
	private void massageXML(final Element getAlertStatisticsForUserElem,
							final Element getExceptionListElem, 
							final Element getExceptionListInputElem) {
		
		// The follow-up group is added as a new Inbox child of the statistics root; the Sequence
		// sort at the end decides where it appears.
		final Element followUpInfoElem = YRCXmlUtils.createChild( getAlertStatisticsForUserElem,"Inbox");
		final Element queuesElem;
		Iterator itrFst;
		Element userAlertInfoListElem;
		
		/* handle follow up Alerts */
		followUpInfoElem.setAttribute("Description","Alerts_due_for_Follow-up");
		// Every attribute of the getExceptionList input, such as MaximumRecords and the status
		// filters, is copied onto the group node, so the node carries the query that produced it.
		YRCXmlUtils.setAttributes(getExceptionListInputElem, followUpInfoElem);
		// Counts every Inbox element at any depth in the getExceptionList output.
		YRCXmlUtils.setAttribute(followUpInfoElem, "OpenAlertCount",getFollowupAlertsCount(getExceptionListElem));
		YRCXmlUtils.setAttribute(followUpInfoElem, "Sequence", 10);

		/*handle My Alerts*/
		userAlertInfoListElem = YRCXmlUtils.getChildElement(getAlertStatisticsForUserElem,"UserAlertInfoList");
		// When the response has no UserAlertInfoList, no My Alerts group is labeled or counted.
		if(userAlertInfoListElem != null ){
			userAlertInfoListElem.setAttribute("Description", "My_Alerts");
			// Sum of NumberOfAlertsAssigned over the AlertInfo entries left after the zero filter;
			// 3 and 2 give 5.
			YRCXmlUtils.setAttribute(userAlertInfoListElem, "OpenAlertCount",getAssignedAlertsCount(userAlertInfoListElem));
			YRCXmlUtils.setAttribute(userAlertInfoListElem, "Sequence", 20);
		}	
		
		/*handle My Queues */
		queuesElem = YRCXmlUtils.createChild(getAlertStatisticsForUserElem,"UserQueueInfoList");
		queuesElem.setAttribute("Description", "My_Queues");
		if (getAlertStatisticsForUserElem != null) {
			if (YRCXmlUtils.getChildElement(getAlertStatisticsForUserElem,"QueueList") != null) {
				itrFst = YRCXmlUtils.getChildren(YRCXmlUtils.getChildElement(getAlertStatisticsForUserElem,"QueueList"));
				while (itrFst.hasNext()) {
					final Element e = (Element) itrFst.next();
					if (YRCPlatformUI.equals(e.getNodeName(), "Queue")) {
						queuesElem.appendChild(e);
					}
				}
					// The QueueList wrapper, now without its Queue children, is removed from the
					// root.
					getAlertStatisticsForUserElem.removeChild(YRCXmlUtils.getChildElement(getAlertStatisticsForUserElem,"QueueList"));
			} else {
				itrFst = YRCXmlUtils.getChildren(getAlertStatisticsForUserElem);
				while (itrFst.hasNext()) {
					final Element e = (Element) itrFst.next();
					if (YRCPlatformUI.equals(e.getNodeName(), "Queue")) {
						queuesElem.appendChild(e);
					}
				}
			}
		}
		// Sums NumberOfAlerts over the moved queues; queues with 4 and 1 give 5.
		YRCXmlUtils.setAttribute(queuesElem, "OpenAlertCount",getAlertsCount(queuesElem));
		YRCXmlUtils.setAttribute(queuesElem, "Sequence", 30);
		
		/* Sort Numeric Children*/
		YRCXmlUtils.sortNumericChildren(getAlertStatisticsForUserElem,
				new String[] { "Sequence" });
	}


	/**
	 * Gets the count of the number of Alerts Followup in the Follow Up  Alerts Group
	 * @param elem
	 * @return
	 */
	int getFollowupAlertsCount(final Element elem) {
		int count = 0;
		// getElementsByTagName searches all descendants, so nested Inbox elements count too; a
		// response with seven Inbox records yields 7.
		NodeList list = elem.getElementsByTagName("Inbox");
		return list != null ? list.getLength() : count;
		
	}

	/**
	 *
	 * Gets the count of the number of Alerts Assigned to user in My Alerts Group
	 * @param elem
	 * @return
	 */
	int getAssignedAlertsCount(Element elem) {
		int count = 0;
		// Reads each child's NumberOfAlertsAssigned as an int, whereas updateAlertTree reads it as
		// a double for its zero test.
		for (@SuppressWarnings("rawtypes") Iterator itrFst = YRCXmlUtils.getChildren(elem); itrFst.hasNext();) {
			final Element e = (Element) itrFst.next();
			count += YRCXmlUtils.getIntAttribute(e, "NumberOfAlertsAssigned");
		}
		return count;
	}

	/**
	 * Gets the count of the number of Alerts Assigned to Queues in My Queues group
	 * @param elem
	 * @return
	 */
	int getAlertsCount(Element elem) {
		int count = 0;
		for (@SuppressWarnings("rawtypes") Iterator itrFst = YRCXmlUtils.getChildren(elem); itrFst.hasNext();) {
			final Element e = (Element) itrFst.next();
			count += YRCXmlUtils.getIntAttribute(e, "NumberOfAlerts");
		}
		return count;
	}

	
	public YCDAlertTree getView() {
		return view;
	}

	public String[] getAssociatedTaskCategories() {
		// The single category for which getInputForTask supplies inputs.
		return new String[] { "GLOBAL_RELATED" };
	}

	public Element getInputForTask(final String categoryId,final String taskId) {
		// taskId is dereferenced, so a null id throws NullPointerException, and unknown ids get
		// null; each known id gets a stub Item whose search attribute holds one space.
		if (taskId.equals("YCD_TASK_ADVANCED_ITEM_SEARCH")) {
			return YRCXmlUtils.createFromString("<Item ItemID=\" \"/>").getDocumentElement();
		} else if (taskId.equals("YCD_TASK_ADVANCED_ORDER_SEARCH")) {
			return YRCXmlUtils.createFromString("<Item OrderNo=\" \"/>").getDocumentElement();
		}	
		return null;
	}

	/**
	 * Always allows leaving this editor or starting another task; no pending state is checked.
	 */
	public boolean canMoveToNextEditor() {
		return true;
	}

	public boolean canPerformNextTask(Element elemTask) {
		return true;
	}

	/**
	 * Handles the Close Button
	 */
	public void handleCancelButtonSelected() {
		// Closes the alert editor by id alone, whereas cancelAction targets the editor whose input
		// matches this screen's inbox.
		YRCPlatformUI.closeEditor("com.pelmevel.pca.ycd.rcp.editors.YCDAlertEditor", false);
	}

	/**
	 * Sets the customer Message
	 */
	public void setCurrentCustomerMessage(String customerMessage) {
		this.currentCustomerMessage = customerMessage;
		// The value is stored before pageChanged, so anything reacting to PROP_MESSAGES already
		// sees the new line.
		pageChanged("PROP_MESSAGES");
	}

	/**
	 * Sets the CSR Message
	 */
	public void setCurrentCsrMessage(String csrMessage) {
		this.currentCsrMessage = csrMessage;
		pageChanged("PROP_MESSAGES");
	}

	/**
	 * Returns the Customer Message.
	 */
	public String getCustomerMessage() {
		return currentCustomerMessage;
	}

	/**
	 * Returns the current CSR message
	 */
	public String getStatusMessage() {
		// getStatusMessage returns the CSR line, not a separate status value.
		return currentCsrMessage;
	}

	/**
	 * Returns the customer Name 
	 * @return
	 */
	public String getCustomerName() {
		return null;
	}
	
	public void cancelAction() {		
		// Builds a new editor input from inputElem to identify which alert editor to close.
		YRCPlatformUI.closeEditor(getAlertEditorInput(), "com.pelmevel.pca.ycd.rcp.editors.YCDAlertEditor", false);
	}
	
	/**
	 * Sets the input for the Inbox element.
	 * @return
	 */
	private YCDAlertEditorInput getAlertEditorInput() {
		// The key comes from inputElem's InboxKey attribute, and 0 is passed as the second
		// argument; a null inputElem throws NullPointerException here.
		return new YCDAlertEditorInput(inputElem, 0,
				YRCPlatformUI.getDBString(inputElem.getAttribute("InboxKey")));
	}
		
	
}
