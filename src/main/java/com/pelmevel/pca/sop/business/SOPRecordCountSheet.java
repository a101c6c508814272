/*
 * Records the results of a store count sheet and returns a RecordCountSheet document holding the
 * outputs of any variance approvals. The public entry point first stores the environment and store
 * number, then validates the input. It can create and batch extra tasks for NewLocations rows. For
 * each Task with a captured CountQuantity it sends the count result and then registers task
 * completion. Tasks without a count are removed from the batch in one changeBatch call. Tasks with
 * a nonzero variance that ask to accept all variances get one acceptVariance call per parent task.
 */
package com.pelmevel.pca.sop.business;

import com.pelmevel.pca.bridge.PCASOPFoundationBridge;
import com.pelmevel.pca.sop.business.common.SOPAPIBase;
import com.pelmevel.yfc.core.YFCObject;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.dom.YFCNodeList;
import com.pelmevel.yfc.util.YFCException;
import com.pelmevel.yfs.japi.YFSEnvironment;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;

import org.w3c.dom.Document;

public class SOPRecordCountSheet extends SOPAPIBase{

	private final String DEFAULT_TEMPLATE = "recordCountSheet";
	private final String API_NAME = "recordCountSheet";
	/**
	 * API names passed to invokeAPI and used as keys when registering output templates.
	 */
	private final String RECORD_COUNTS_API = "recordCountResult";
	private final String REGISTER_TASK_API = "registerTaskCompletion";
	private final String ACCEPT_VARIANCE_API = "acceptVariance";
	private final String MANAGE_COUNT_API = "manageCountSheet";
	public SOPRecordCountSheet() {

	}

	/**
	 * Builds its result from acceptVariance responses only, so the returned RecordCountSheet root
	 * is empty when no task qualifies for variance approval.
	 */
	public org.w3c.dom.Document recordCountSheet(YFSEnvironment env, Document inXML) 
	{
		// Has to run first, because every bridge call below uses oEnv, and the store number read
		// from Node becomes the OrganizationCode of created tasks and of the batch update.
		init(env,inXML);

		// Fetch the input document element from the document passed in the parameter
		YFCElement rootElem = YFCDocument.getDocumentFor(inXML).getDocumentElement();

		// Fetch the batch number for future reference
		String batchNo = rootElem.getAttribute("BatchNo");

		// Validate the input XML and check for mandatory attributes etc.
		validateInputXML(rootElem);

		// Create tasks for any new locations (if given) and add those
		// tasks to the batch
		rootElem = createTasksForNewLocations(rootElem,rootElem.getChildElement("TaskList").getElementsByTagName("Task"));

		// List that keeps track of count requests with variance so that if
		// AcceptAllVariance set to true then after capturing count results,
		// those records can be processed for approval
		Hashtable varianceList = new java.util.Hashtable();

		// Collects the output of each accepted variance
		YFCElement outputXML = YFCDocument.createDocument("RecordCountSheet").getDocumentElement();

		// Initialize a list that will hold task identifiers of the tasks that
		// have no items counted for them

		ArrayList arrList = new ArrayList();

		// Queried again after createTasksForNewLocations, so Task elements it appended under
		// TaskList are processed here along with the original ones.
		YFCElement taskListElem = rootElem.getChildElement("TaskList");
		YFCNodeList taskList = taskListElem.getElementsByTagName("Task");
		for (int taskCount = 0; taskCount < taskList.getLength(); taskCount++) {
			YFCElement taskElem = (YFCElement) taskList.item(taskCount);
			// Only the first Inventory child decides whether the task counts as counted, although
			// recordCountResultForTask sends every Inventory child.
			YFCElement inventoryItemElem = taskElem.getChildElement("Inventory");
			YFCElement taskReferenceElem = taskElem.getChildElement("TaskReferences");

			// If CountQuantity has been captured, then the count can be
			// recorded successfully
			if (inventoryItemElem.hasAttribute("CountQuantity") && !YFCObject.isVoid(inventoryItemElem.getAttribute("CountQuantity"))) {
				// Call API for recording the count and register the 
				// completion of the task
				recordCountResultForTask(taskElem, rootElem);
				// Runs after the count result has been sent, so a task is marked complete only
				// once its count has been recorded.
				registerCompletionOfTask(taskElem);

				// Code to handle the variance processing begins
				double varQuantity = inventoryItemElem.getDoubleAttribute("VarianceQty");
				// Keeps one CountRequestKey per ParentTaskId, the first seen. For example, if two
				// tasks under parent S1 carry keys K1 then K2, only K1 is kept and S1 gets a
				// single acceptVariance call.
				if (varQuantity != 0 && taskElem.hasAttribute("AcceptAllVariances") && taskElem.getBooleanAttribute("AcceptAllVariances")) {
					String summaryTaskId = taskElem.getAttribute("ParentTaskId");
					if (!varianceList.containsKey(summaryTaskId)) {
						varianceList.put(summaryTaskId, taskReferenceElem.getAttribute("CountRequestKey"));
					}
				}
				// Code to handle the variance processing ends
			}
			else {
				// No count captured, hence don't record the count
				taskReferenceElem.getAttribute("CountRequestKey");

				// Add the task id to the list of tasks. This will be used to
				// purge the tasks for which the count hasn't been captured
				// from the batch
				arrList.add(taskElem.getAttribute("TaskId"));
			}
		}

		// If tasks are available for remove, then remove them from the batch
		if (!YFCObject.isVoid(arrList) && arrList.size() != 0)
			removeFromBatch(batchNo,arrList);

		// If there are variances to be approved, approve them
		if (varianceList.size() > 0)
			acceptVariances(rootElem,varianceList,outputXML);

		// Returns the underlying W3C document that wraps the output root.
		return (outputXML.getOwnerDocument().getDocument());
	}

	/**
	 * Reuses a single input document. Each pass overwrites SummaryTaskId and CountRequestKey, so
	 * each call carries exactly one parent/key pair. Hashtable key order is unspecified, so the
	 * calls can come in any order.
	 */
	private void acceptVariances(YFCElement rootElem, Hashtable varianceList, YFCElement outputXML) {
		Enumeration countsWithVariance = varianceList.keys();

		// Create the input XML needed for calling the acceptVariance API.
		// Populate the basic data that applies to all the tasks
		YFCElement acceptVarianceInput = YFCDocument.createDocument("CountRequest").getDocumentElement();
		// Node and ReasonCode are the same for every call, so they are copied once from the root
		// before the loop.
		setAttrs(rootElem,acceptVarianceInput,new String[] { "Node", "ReasonCode" });
		acceptVarianceInput.setAttribute("AcceptAllVariances", true);

		while (countsWithVariance.hasMoreElements()) {
			String summaryTaskId = (String) countsWithVariance.nextElement();
			acceptVarianceInput.setAttribute("SummaryTaskId", summaryTaskId);
			acceptVarianceInput.setAttribute("CountRequestKey", (String) varianceList.get(summaryTaskId));

			// Call the acceptVariance for the current task and import into
			// output XML
			YFCElement acceptVairanceOutput = PCASOPFoundationBridge.getInstance().invokeAPI(oEnv,ACCEPT_VARIANCE_API,acceptVarianceInput.getOwnerDocument()).getDocumentElement();
			// Appends a copy of each response root under RecordCountSheet, one per parent task, in
			// call order.
			outputXML.importNode(acceptVairanceOutput);
		}
	}

	/**
	 * Builds a ManageCountSheet request that removes one count request from the batch named by the
	 * root's BatchNo, OrganizationCode and Node.
	 */
	private void removeCountRequestFromBatch(String countRequestKey, YFCElement rootElem) {
		YFCElement inputChangeBatch = YFCDocument.createDocument("ManageCountSheet").getDocumentElement();
		setAttrs(rootElem,inputChangeBatch,new String[] { "OrganizationCode", "Node", "BatchNo" });
		YFCElement countRequests = inputChangeBatch.createChild("CountRequests");
		YFCElement countRequest = countRequests.createChild("CountRequest");
		countRequest.setAttribute("Action", "REMOVE");
		countRequest.setAttribute("CountRequestKey", countRequestKey);
		PCASOPFoundationBridge.getInstance().invokeAPI(oEnv,MANAGE_COUNT_API,inputChangeBatch.getOwnerDocument());
	}

	/**
	 * Sends one changeBatch call that holds a REMOVE entry for each task id in list order. The
	 * caller calls it only with a non-empty list.
	 */
	private void removeFromBatch(String batchNo, ArrayList taskIds) {
		YFCElement inputChangeBatch = YFCDocument.createDocument("Batch").getDocumentElement();
		inputChangeBatch.setAttribute("BatchNo", batchNo);
		YFCElement tasks = inputChangeBatch.createChild("Tasks");

		YFCElement task = null;
		for (int i = 0; i < taskIds.size(); i++) {
			task = tasks.createChild("Task");
			task.setAttribute("Action", "REMOVE");
			task.setAttribute("TaskId", (String) taskIds.get(i));
		}
		PCASOPFoundationBridge.getInstance().invokeAPI(oEnv,"changeBatch",inputChangeBatch.getOwnerDocument());
	}

	/**
	 * Reads Node from the raw document element, which runs before validateInputXML checks the
	 * root.
	 */
	private void init(YFSEnvironment env, Document inDoc) 
	{
		oEnv = env;
		setStoreNo(inDoc.getDocumentElement().getAttribute("Node"));
	}

	/**
	 * Registers output templates: bare root elements for three APIs, and for acceptVariance
	 * whatever setTemplate(String) resolves.
	 */
	private void setTemplatesForAPIs() 
	{
		YFCDocument recordCountResultTemplate = YFCDocument.createDocument("CountRequest");
		YFCDocument registerTaskTemplate = YFCDocument.createDocument("Task");
		YFCDocument manageCountSheetTemplate = YFCDocument.createDocument("Batch");

		oEnv.setApiTemplate(RECORD_COUNTS_API, recordCountResultTemplate.getDocument());
		oEnv.setApiTemplate(REGISTER_TASK_API, registerTaskTemplate.getDocument());
		oEnv.setApiTemplate(MANAGE_COUNT_API, manageCountSheetTemplate.getDocument());
		setTemplate(ACCEPT_VARIANCE_API);

	}

	// Uses the configured template if there is one, otherwise the default template name
	private void setTemplate(String apiName) 
	{
		Document docTemplate = null;

		// The lookup always uses DEFAULT_TEMPLATE rather than apiName, so every API set up here
		// gets the recordCountSheet template, or that name itself when none is configured.
		if ((docTemplate = getTemplate(DEFAULT_TEMPLATE)) != null)
			setTemplate(apiName, docTemplate);
		else
			setTemplate(apiName, DEFAULT_TEMPLATE);
	}

	/**
	 * Each failure throws YFS10363 and differs only in the attribute added to the exception.
	 */
	private void validateInputXML(YFCElement root) 
	{
		YFCException exception = null;
		String missingAttr = "";
		if (YFCObject.isVoid(root)) {
			exception = new YFCException("YFS10363");
			exception.setAttribute("Given root Node", "Null");
			throw (exception);
		}
		if (!root.getTagName().equals("RecordCountSheet")) {
			exception = new YFCException("YFS10363");
			exception.setAttribute("Invalid Root Node. Expected value is", "RecordCountSheet");
			throw (exception);
		}
		else {
			// Each nested check sets missingAttr before testing, so the first void attribute in
			// the order EnterpriseCode, Node, ReasonCode, OrganizationCode is the one reported.
			// For example, with EnterpriseCode set and Node empty, the message names 'Node'.
			missingAttr = "EnterpriseCode";
			if (!YFCObject.isVoid(root.getAttribute("EnterpriseCode"))) {
				missingAttr = "Node";
				if (!YFCObject.isVoid(root.getAttribute("Node"))) {
					missingAttr = "ReasonCode";
					if (!YFCObject.isVoid(root.getAttribute("ReasonCode"))) {
						missingAttr = "OrganizationCode";
						if (!YFCObject.isVoid(root.getAttribute("OrganizationCode"))) {
							YFCElement taskListElem = root.getChildElement("TaskList");
							if (YFCObject.isVoid(taskListElem)) {
								exception = new YFCException("YFS10363");
								exception.setAttribute("Expected child element 'TaskList' under root is missing.", "");
								throw (exception);
							}
							else {
								// Searches all descendants of the root, not only TaskList, so a
								// Task elsewhere in the document also satisfies this check.
								YFCNodeList tasks = root.getElementsByTagName("Task");
								if (YFCObject.isVoid(tasks) || tasks.getLength() == 0) {
									exception = new YFCException("YFS10363");
									exception.setAttribute("Zero tasks to record", "");
									throw (exception);
								}
							}
							return;
						}
					}
				}
			}
			exception = new YFCException("YFS10363");
			exception.setAttribute("The mandatory attribute '" + missingAttr + "' is missing at the root level.", "");
			throw (exception);
		}
	}

	/**
	 * The completion request carries only TaskId and TaskKey copied from the task element.
	 */
	private void registerCompletionOfTask(YFCElement taskElem) 
	{
		YFCElement taskCompletionInput = YFCDocument.createDocument("Task").getDocumentElement();
		setAttrs(taskElem,taskCompletionInput,new String[] {"TaskId", "TaskKey" });
		PCASOPFoundationBridge.getInstance().invokeAPI(oEnv,REGISTER_TASK_API,taskCompletionInput.getOwnerDocument());
	}

	/**
	 * Maps task attributes onto RecordCountResult names: SourceLocationId becomes LocationId and
	 * ParentTaskId becomes SummaryTaskId. EnterpriseCode and Node come from the root.
	 */
	private void recordCountResultForTask(YFCElement taskElem, YFCElement rootElem) 
	{
		YFCElement taskReferenceElem = taskElem.getChildElement("TaskReferences");
		YFCElement recordCountResultInput = YFCDocument.createDocument("RecordCountResult").getDocumentElement();
		setAttrs(rootElem,recordCountResultInput,new String[] {"EnterpriseCode", "Node" });
		setAttrs(taskElem,recordCountResultInput,new String[] {"SourceLocationId", "TaskId", "ParentTaskId" },new String[] {"LocationId", "TaskId", "SummaryTaskId" });
		recordCountResultInput.setAttribute("CountRequestKey", taskReferenceElem.getAttribute("CountRequestKey"));

		YFCNodeList inventoryItems = taskElem.getChildNodes();
		YFCElement inventoryItemElem = null;
		YFCElement countResultTag = null;
		// Walks direct child nodes, skipping non-element nodes such as text, and builds one
		// CountResult for each Inventory child.
		for (int i = 0; i < inventoryItems.getLength(); i++) {
			if (inventoryItems.item(i) instanceof YFCElement) {
				inventoryItemElem = (YFCElement) (inventoryItems.item(i));
				if (inventoryItemElem.getTagName().equals("Inventory")) {
					countResultTag = (YFCElement) inventoryItemElem.getChildElement("CountResultTag");
					YFCElement recordCountResultChild = recordCountResultInput.createChild("CountResult");
					// The CountResultTag is imported before the attributes are copied, so it
					// becomes a child of CountResult.
					if (!YFCObject.isVoid(countResultTag))
						recordCountResultChild.importNode(countResultTag);

					// Copies every Inventory attribute, including CountQuantity and VarianceQty,
					// onto CountResult.
					recordCountResultChild.setAttributes(inventoryItemElem.getAttributes());
					// Renames the attribute when only the lower-case form exists. For example,
					// ItemId="A1" leaves CountResult with ItemID="A1" and no ItemId.
					if (!recordCountResultChild.hasAttribute("ItemID")) {
						recordCountResultChild.setAttribute("ItemID", recordCountResultChild.getAttribute("ItemId"));
						recordCountResultChild.removeAttribute("ItemId");
					}
					recordCountResultChild.setAttribute("TaskType", taskElem.getAttribute("TaskType"));
					setAttrs(rootElem,recordCountResultChild,new String[] {"OrganizationCode" });
					// Set after the bulk copy, so any LocationId from Inventory is replaced by the
					// task's SourceLocationId.
					recordCountResultChild.setAttribute("LocationId", taskElem.getAttribute("SourceLocationId"));
				}
			}
		}

		PCASOPFoundationBridge.getInstance().invokeAPI(oEnv,RECORD_COUNTS_API,recordCountResultInput.getOwnerDocument());
	}

	/**
	 * Copies each named attribute under the same name on the target.
	 */
	private void setAttrs(YFCElement copyFromElem, YFCElement copyToElem, String[] attrsToCopy) 
	{
		for (int attrCount = 0; attrCount < attrsToCopy.length; attrCount++) {
			String attr = attrsToCopy[attrCount];
			copyToElem.setAttribute(attr, copyFromElem.getAttribute(attr));
		}
	}

	// Copies each attribute in fromAttrs to the attribute at the same position in toAttrs
	private void setAttrs(YFCElement copyFromElem, YFCElement copyToElem, String[] fromAttrs, String[] toAttrs) 
	{
		// Pairs names by position and stops at the shorter array, so extra names on either side
		// are ignored.
		for (int attrCount = 0; (attrCount < fromAttrs.length && attrCount < toAttrs.length); attrCount++) {
			String fromAttr = fromAttrs[attrCount];
			String toAttr = toAttrs[attrCount];
			copyToElem.setAttribute(toAttr, copyFromElem.getAttribute(fromAttr));
		}
	}

	// Creates one task per new location and item, adds it to the task list and to the batch
	private YFCElement createTasksForNewLocations(YFCElement rootElem, YFCNodeList taskList) 
	{
		// Without a NewLocations element the root is returned untouched, and no task or batch call
		// is made.
		if(null==rootElem.getChildElement("NewLocations"))
			return rootElem;

		String batchNo = rootElem.getAttribute("BatchNo");
		ArrayList itemList = new ArrayList();
		ArrayList tasks = new ArrayList();
		// The createTask output template asks for TaskId and TaskKey, which updateBatch reads from
		// each created task.
		setTemplate("createTask",getTaskTemplate().getDocument());

		for (int taskCount = 0; taskCount < taskList.getLength(); taskCount++) {
			YFCElement taskElem = (YFCElement) taskList.item(taskCount);
			String taskType = taskElem.getAttribute("TaskType");
			YFCElement inventoryItemElem = taskElem.getChildElement("Inventory");
			YFCElement taskReferenceElem = taskElem.getChildElement("TaskReferences");
			ArrayList newLocations = getNewLocations(rootElem, inventoryItemElem.getAttribute("ItemId"));

			// Each ItemId is expanded once. The first task carrying it supplies the Inventory,
			// TaskReferences and TaskType for all its new-location tasks.
			if (!itemList.contains(inventoryItemElem.getAttribute("ItemId"))) {
				// Maps LocationId to the task already created for this item. For example, rows L1,
				// L1, L2 for item A1 create two tasks, and the L1 task receives two Inventory
				// children.
				HashMap map = new HashMap();

				for (int locCount = 0; locCount < newLocations.size(); locCount++) {
					YFCElement newLocation = (YFCElement) newLocations.get(locCount);
					String locationId = newLocation.getAttribute("LocationId");
					YFCElement newTaskElement = (YFCElement) map.get(locationId);

					YFCElement invElement = null;
					if (YFCObject.isVoid(newTaskElement)) {
						newTaskElement = createTask(inventoryItemElem, (YFCElement) newLocations.get(locCount), taskReferenceElem, taskType);
						// Set to Y so that the main loop considers these tasks for automatic
						// variance approval.
						newTaskElement.setAttribute("AcceptAllVariances", "Y");
						newTaskElement.importNode(taskReferenceElem);
						// Deep-clones the original Inventory, then overwrites CountQuantity and
						// VarianceQty from the NewLocation row. Its CountResultTag is replaced
						// only when the row supplies one.
						invElement = (YFCElement) inventoryItemElem.cloneNode(true);
						invElement.setAttribute("CountQuantity",newLocation.getAttribute("CountQuantity"));
						invElement.setAttribute("VarianceQty",newLocation.getAttribute("VarianceQty"));

						YFCElement resultTag = (YFCElement)newLocation.getChildElement("CountResultTag");
						if(!YFCObject.isVoid(resultTag))
						{
							if(!YFCObject.isVoid(invElement.getChildElement("CountResultTag")))
								invElement.removeChild(invElement.getChildElement("CountResultTag"));
							invElement.importNode(resultTag);
						}

						newTaskElement.importNode(invElement);
						// Imported under the original task's parent, the TaskList, so the main
						// loop finds it. The imported copy is kept so that later Inventory
						// additions go to the task that is in the list.
						newTaskElement = (YFCElement) taskElem.getParentElement().importNode(newTaskElement);
						// Holds only newly created tasks, one per item and location, for the
						// single batch update.
						tasks.add(newTaskElement);
					}
					else {
						invElement = (YFCElement)inventoryItemElem.cloneNode(true);

						YFCElement resultTag = (YFCElement)newLocation.getChildElement("CountResultTag");
						if(!YFCObject.isVoid(resultTag))
						{
							if(!YFCObject.isVoid(invElement.getChildElement("CountResultTag")))
								invElement.removeChild(invElement.getChildElement("CountResultTag"));
							invElement.importNode(resultTag);
						}

						invElement.setAttribute("CountQuantity",newLocation.getAttribute("CountQuantity"));
						invElement.setAttribute("VarianceQty",newLocation.getAttribute("VarianceQty"));
						newTaskElement.importNode(invElement);

					}
					map.put(locationId, newTaskElement);
				}
				itemList.add(inventoryItemElem.getAttribute("ItemId"));
			}
		}
		// Called even when no task was created, in which case it sends a Tasks element with no
		// entries.
		updateBatch(tasks, batchNo);
		return (rootElem);
	}

	/**
	 * Adds each created task to the batch by TaskId and TaskKey from the createTask response,
	 * using the store number as OrganizationCode.
	 */
	private void updateBatch(ArrayList tasks, String batchNo) 
	{
		YFCDocument inDoc = YFCDocument.createDocument("Batch");
		inDoc.getDocumentElement().setAttribute("BatchNo", batchNo);
		inDoc.getDocumentElement().setAttribute("OrganizationCode", getStoreNo());
		YFCElement elemTasks = inDoc.getDocumentElement().createChild("Tasks");
		for (int i = 0; i < tasks.size(); i++) {
			YFCElement taskElement = (YFCElement) tasks.get(i);
			YFCElement elemTask = elemTasks.createChild("Task");
			elemTask.setAttribute("Action", "ADD");
			elemTask.setAttribute("TaskId", taskElement.getAttribute("TaskId"));
			elemTask.setAttribute("TaskKey", taskElement.getAttribute("TaskKey"));
		}
		PCASOPFoundationBridge.getInstance().invokeAPI(oEnv,"changeBatch",inDoc);
	}

	/**
	 * Returns the root of the createTask response, shaped by the template set in
	 * createTasksForNewLocations.
	 */
	private YFCElement createTask(YFCElement inventoryItemElem, YFCElement newLocationElem, YFCElement taskReferenceElem, String taskType) 
	{
		YFCDocument inDoc = getTaskDocument(taskType,inventoryItemElem.getAttribute("ItemId"),inventoryItemElem.getAttribute("ProductClass"),
				inventoryItemElem.getAttribute("UnitOfMeasure"),newLocationElem.getAttribute("LocationId"),taskReferenceElem.getAttribute("CountRequestKey"));
		YFCDocument outDoc = PCASOPFoundationBridge.getInstance().invokeAPI(oEnv,"createTask",inDoc);
		return (outDoc.getDocumentElement());
	}

	/**
	 * Collects NewLocation rows whose ItemId equals the given id exactly, skipping rows with a
	 * void ItemId. The caller has already ensured NewLocations exists.
	 */
	private ArrayList getNewLocations(YFCElement rootElem, String _itemId) 
	{
		ArrayList newLocations = new ArrayList();
		YFCNodeList list = rootElem.getChildElement("NewLocations").getElementsByTagName("NewLocation");
		YFCElement newLocation = null;
		String itemId = null;
		for (int i = 0; i < list.getLength(); i++) {
			newLocation = (YFCElement) list.item(i);
			itemId = newLocation.getAttribute("ItemId");
			if (!YFCObject.isVoid(itemId) && itemId.equals(_itemId))
				newLocations.add(newLocation);
		}
		return (newLocations);
	}


	/**
	 * The new location is both source and target, and CountRequestKey ties the task to the
	 * existing count request.
	 */
	private YFCDocument getTaskDocument(String taskType, String itemId, String productClass, String uOM, String location, String countRequestKey) 
	{
		YFCDocument taskDoc = YFCDocument.createDocument("Task");
		taskDoc.getDocumentElement().setAttribute("OrganizationCode", getStoreNo());
		taskDoc.getDocumentElement().setAttribute("TaskType", taskType);
		taskDoc.getDocumentElement().setAttribute("SourceLocationId", location);
		taskDoc.getDocumentElement().setAttribute("TargetLocationId", location);
		YFCElement invElement = taskDoc.getDocumentElement().createChild("Inventory");
		invElement.setAttribute("ItemId", itemId);
		invElement.setAttribute("ProductClass", productClass);
		invElement.setAttribute("UnitOfMeasure", uOM);
		YFCElement taskReferences = taskDoc.getDocumentElement().createChild("TaskReferences");
		taskReferences.setAttribute("CountRequestKey",countRequestKey);
		return (taskDoc);
	}


	/**
	 * Empty attributes name the fields the createTask response should return.
	 */
	private YFCDocument getTaskTemplate()
	{
		YFCDocument taskDoc = YFCDocument.createDocument("Task");
		taskDoc.getDocumentElement().setAttribute("TaskId", "");
		taskDoc.getDocumentElement().setAttribute("TaskKey", "");
		taskDoc.getDocumentElement().setAttribute("ParentTaskId", "");
		taskDoc.getDocumentElement().setAttribute("SourceLocationId", "");
		return (taskDoc);
	}
}
