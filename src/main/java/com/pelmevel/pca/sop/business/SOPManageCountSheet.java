package com.pelmevel.pca.sop.business;

import com.pelmevel.pca.bridge.PCASOPFoundationBridge;
import com.pelmevel.pca.sop.business.common.SOPAPIBase;
import com.pelmevel.yfc.core.YFCObject;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.dom.YFCNodeList;
import com.pelmevel.yfc.util.YFCException;
import com.pelmevel.yfs.japi.YFSEnvironment;
import com.pelmevel.yfs.japi.YFSException;

import java.rmi.RemoteException;

import org.w3c.dom.Document;

/**
 * This class supports Count Sheet creation functionality
 */
public class SOPManageCountSheet extends SOPAPIBase {

	private String DEFAULT_TEMPLATE = "manageCountSheet";

	private String API_NAME = "manageCountSheet";

	/**
	 * Set by init from the input root on every call.
	 */
	private String taskGranularity = null;

	private String transactionId = null;

	private String organizationCode = null;

	private String requestType = null;

	private boolean isBatchRequired = true;

	/**
	 * This method will generate batch for the given count Request list and
	 * number of count request
	 * 
	 * @param oEnv
	 *            - YFSEnvironment
	 * @param inDoc
	 *            - Input Document to API.
	 * @throws IllegalArgumentException
	 * @throws RemoteException
	 * @throws YFSException
	 */
	public Document manageCountSheet(YFSEnvironment oEnv, Document inDoc)
			throws IllegalArgumentException, RemoteException, YFSException {

		/*
		 * Initialize the Environment variable and other variable
		 */
		init(oEnv, inDoc);

		YFCDocument outDoc = null;

		/*
		 * call method to validate input xml
		 * 
		 * If exception occurs, exception message will be populated with
		 * appropriate errorcode and will be thrown back
		 */
		validateInputXML(YFCDocument.getDocumentFor(inDoc));

		/*
		 * get Total Number of items required
		 */
		String noOfItemsToCount = YFCDocument.getDocumentFor(inDoc)
				.getDocumentElement().getAttribute("NoOfItemsToCount");

		// When NoOfItemsToCount is present, count requests are chosen by query and any
		// CountRequests in the input are ignored.
		if (YFCObject.isVoid(noOfItemsToCount)) {
			/*
			 * Call Batch creation method with the count requests given in
			 * the input
			 */
			outDoc = createBatch(YFCDocument.getDocumentFor(inDoc)
					.getDocumentElement());
		} else {
			/*
			 * Call Batch creation method with number of count requests
			 */
			outDoc = createBatch(noOfItemsToCount, inDoc.getDocumentElement()
					.getAttribute("Node"));
		}
		// Both branches assign outDoc, so it is set here.
		return outDoc.getDocument();
	}

	/**
	 * This method will perform following functions:
	 * 
	 * Get environment setup
	 * 
	 * Retrieve organizationCode and TaskGranularity and Store No (Node)
	 * 
	 * @param env
	 *            - YFSEnvironment
	 * @param inDoc
	 *            - Input Document
	 */
	protected void init(YFSEnvironment env, Document inDoc) {
		// Every call overwrites the environment and these per-request fields, so one instance
		// holds the state of its latest request only.
		oEnv = env;

		setStoreNo(inDoc.getDocumentElement().getAttribute("Node"));
		taskGranularity = inDoc.getDocumentElement().getAttribute(
				"TaskGranularity");
		transactionId = inDoc.getDocumentElement().getAttribute(
				"TransactionId");
		organizationCode = inDoc.getDocumentElement().getAttribute(
				"OrganizationCode");

		String batchRequired = inDoc.getDocumentElement().getAttribute(
				"BatchRequired");

		requestType = inDoc.getDocumentElement().getAttribute("RequestType");

		if (YFCObject.isVoid(batchRequired)) {
			isBatchRequired = true;
		} else {
			// Only an exact "Y" enables batching. "y", "N" or any other value disables it, and an
			// absent value enables it.
			isBatchRequired = batchRequired.equals("Y") ? true : false;
		}
	}

	/**
	 * This method validates the Input Xml. <br/>
	 * - If node not in Input Xml, then YFCException is thrown with
	 * appropriate error message<br/>
	 * <br/>
	 * 
	 * @param inDoc
	 */
	private void validateInputXML(YFCDocument inDoc)
			throws IllegalArgumentException, YFSException, RemoteException {
		YFCElement root = inDoc.getDocumentElement();

		YFCException exception = null;

		if (YFCObject.isVoid(root)) {
			exception = new YFCException("YFS10363");
			exception.setAttribute("Given root Node", "Null");
			throw exception;
		}

		// The root tag is compared case-sensitively.
		if (!root.getTagName().equals("ManageCountSheet")) {
			exception = new YFCException("YFS10363");
			exception.setAttribute("Expected Root Node", "ManageCountSheet");
			throw exception;
		}
		// Node is the only attribute required. It becomes the store number used for every later
		// API call.
		if (YFCObject.isVoid(root.getAttribute("Node"))) {
			exception = new YFCException("YFS10363");
			exception.setAttribute("Expected Attribute", "Node");
			throw exception;
		}
	}

	/**
	 * This method will create batch for the given number of count requests
	 * 
	 * @param noOfItemsToCount
	 *            - number of count requests to take into the batch
	 * @param node
	 *            - node of the count requests
	 */
	private YFCDocument createBatch(String noOfItemsToCount, String node) {

		// A non-numeric NoOfItemsToCount makes this conversion throw NumberFormatException before
		// any API call.
		int itemsToCount = new Integer(noOfItemsToCount);

		/*
		 * Get The Batch Document and Tasks Element
		 */
		YFCDocument inDocForBatch = getBatchDocument();
		YFCElement tasks = inDocForBatch.getDocumentElement().getChildElement(
				"Tasks");

		/*
		 * get count request list element whose TaskStatus is 1100 or 1400
		 */
		YFCNodeList countRequestList = getCountRequestListElement(
				noOfItemsToCount, node);

		/*
		 * Check required number of tasks are available
		 */
		if (countRequestList.getLength() < itemsToCount) {
			YFCException exception = new YFCException("YFS10001");
			exception.setAttribute("Invalid Value", "NoOfItemsToCount");
			throw exception;
		}

		/**
		 * Set the template for get task list
		 */
		oEnv.setApiTemplate("getTaskList", getTemplateForTaskList()
				.getDocument());

		/*
		 * input (count request list) loop ,get the task list for the count
		 * request and set the attributes(TaskId, TaskKey) in tasks element
		 */
		tasks = getTasksForBatch(inDocForBatch.getDocumentElement(), tasks,
				countRequestList);

		if (!isBatchRequired) {
			return getBatchOutputXML(tasks);
		}

		/*
		 * Set Template for Outdocument
		 */
		setTemplate("createBatch");

		/*
		 * Call create batch API to create batch for given number of count
		 * requests
		 */
		return PCASOPFoundationBridge.getInstance().invokeAPI(oEnv,
				"createBatch", inDocForBatch);
	}

	/**
	 * This method will create batch for the count requests given in the input
	 * 
	 * @param elemmanageCountSheet
	 *            - root element of the input Xml
	 */
	private YFCDocument createBatch(YFCElement elemmanageCountSheet) {
		YFCElement elemCountRequests = elemmanageCountSheet
				.getChildElement("CountRequests");

		/*
		 * Get The Batch Document and Tasks Element
		 */
		YFCDocument inDocForBatch = getBatchDocument();
		YFCElement tasks = inDocForBatch.getDocumentElement().getChildElement(
				"Tasks");

		/*
		 * get count request from input
		 */
		YFCNodeList countRequestList = elemCountRequests
				.getElementsByTagName("CountRequest");

		/**
		 * Set the template for get task list
		 */
		oEnv.setApiTemplate("getTaskList", getTemplateForTaskList()
				.getDocument());

		/*
		 * input (count request list) loop ,get the task list for the count
		 * request and set the attributes(TaskId, TaskKey) in tasks element
		 */
		tasks = getTasksForBatch(inDocForBatch.getDocumentElement(), tasks,
				countRequestList);

		// With BatchRequired=N no createBatch API is called and a Batch document is built locally
		// from the collected tasks. Count requests without a key have still already been created
		// and released in getTasksForBatch.
		if (isBatchRequired) {
			/*
			 * Set Template for Outdocument
			 */
			setTemplate("createBatch");

			/*
			 * Call create batch API to create batch for the given count
			 * requests
			 */
			return PCASOPFoundationBridge.getInstance().invokeAPI(oEnv,
					"createBatch", inDocForBatch);
		} else {
			return getBatchOutputXML(tasks);
		}
	}

	/**
	 * This method will get the task for batch
	 * 
	 * @param batchElement
	 *            - Batch element of the createBatch input
	 * @param tasks
	 *            - Tasks element to add the tasks to
	 * @param countRequestList
	 *            - count requests whose tasks are added
	 */
	private YFCElement getTasksForBatch(YFCElement batchElement,
			YFCElement tasks, YFCNodeList countRequestList) {
		YFCElement countRequest = null;
		YFCNodeList taskList = null;
		YFCElement batchTask = null;
		YFCElement task = null;
		for (int i = 0; i < countRequestList.getLength(); i++) {
			countRequest = (YFCElement) countRequestList.item(i);

			String cuntRequestkey = countRequest
					.getAttribute("CountRequestKey");

			// A count request with no CountRequestKey is treated as new: it is created and
			// released first, and the key that comes back is used to fetch its tasks.
			if (YFCObject.isVoid(cuntRequestkey)) {
				cuntRequestkey = createCount(countRequest);
			}

			taskList = getTaskListElement(cuntRequestkey);

			for (int j = 0; j < taskList.getLength(); j++) {
				task = (YFCElement) taskList.item(j);
				// Each count request can add several tasks, and all of them go under one Tasks
				// element in list order.
				batchTask = tasks.createChild("Task");
				batchTask.setAttribute("TaskId", task.getAttribute("TaskId"));
				batchTask
						.setAttribute("TaskKey", task.getAttribute("TaskKey"));

				// Quantity stamping and the batch TaskType are only applied when a real batch will
				// be created; with BatchRequired=N the tasks are only listed, and no changeTask
				// call is made.
				if (isBatchRequired) {
					stampSystemQuantityOnTask(task);
					setTaskType(batchElement, task);
				}
			}
		}
		return tasks;
	}

	/**
	 * This method will retrieve task list for the given count request key
	 * 
	 * @param countRequestKey
	 */

	private YFCNodeList getTaskListElement(String countRequestKey) {
		/*
		 * Call getTaskList the task list element for the count request key
		 */
		YFCDocument inDocForTaskList = YFCDocument.createDocument("Task");
		// Summary tasks are excluded, so only individual tasks reach the batch.
		inDocForTaskList.getDocumentElement()
				.setAttribute("IsSummaryTask", "N");

		YFCElement childElement = inDocForTaskList.getDocumentElement()
				.createChild("TaskReferences");
		childElement.setAttribute("CountRequestKey", countRequestKey);

		YFCDocument outDoc = PCASOPFoundationBridge.getInstance().invokeAPI(
				oEnv, "getTaskList", inDocForTaskList);
		return outDoc.getDocumentElement().getElementsByTagName("Task");
	}

	/**
	 * This method will create and release a count request and return its
	 * count request key
	 * 
	 * @param countRequest
	 */

	private String createCount(YFCElement countRequest) {
		/*
		 * Call createCountRequest with the attributes of the given count
		 * request
		 */
		YFCDocument inDocForCreateCountRequest = YFCDocument
				.createDocument("CreateCountRequest");

		YFCElement createCountRequest = inDocForCreateCountRequest
				.getDocumentElement();

		// Every input attribute is copied first so that the four settings below override any
		// values the caller sent for Node, EnterpriseCode, DocumentType and RequestType.
		createCountRequest.setAttributes(countRequest.getAttributes());

		createCountRequest.setAttribute("Node", getStoreNo());
		createCountRequest.setAttribute("EnterpriseCode", organizationCode);
		createCountRequest.setAttribute("DocumentType", "3001");
		createCountRequest.setAttribute("RequestType", requestType);

		YFCDocument outDoc = PCASOPFoundationBridge.getInstance().invokeAPI(
				oEnv, "createCountRequest", inDocForCreateCountRequest);

		YFCDocument inDocForReleaseCountRequest = YFCDocument
				.createDocument("ReleaseCountRequest");

		YFCElement releaseCountRequest = inDocForReleaseCountRequest
				.getDocumentElement();
		releaseCountRequest.setAttribute("CountRequestKey", outDoc
				.getDocumentElement().getAttribute("CountRequestKey"));
		releaseCountRequest.setAttribute("TaskGranularity", taskGranularity);
		releaseCountRequest.setAttribute("TransactionId", transactionId);

		// A void TaskGenerationLevel on the input count request falls back to ALL_LOCATIONS.
		if (YFCObject.isVoid(countRequest
				.getAttribute("TaskGenerationLevel"))) {
			releaseCountRequest.setAttribute("TaskGenerationLevel",
					getDefaultTaskGenerationLevel());
		} else {
			releaseCountRequest.setAttribute("TaskGenerationLevel",
					countRequest.getAttribute("TaskGenerationLevel"));
		}

		releaseCountRequest.setAttribute("Node", getStoreNo());

		outDoc = PCASOPFoundationBridge.getInstance().invokeAPI(oEnv,
				"releaseCountRequest", inDocForReleaseCountRequest);

		// The key is taken from the release output, not the create output.
		return outDoc.getDocumentElement().getAttribute("CountRequestKey");

	}

	private String getDefaultTaskGenerationLevel() {
		return "ALL_LOCATIONS";
	}

	/**
	 * This method will return template for get task List
	 */

	private YFCDocument getTemplateForTaskList() {
		// Shape of each Task returned by getTaskList: TaskId and TaskKey for the batch, TaskType
		// for the batch element, and location plus item details for the inventory lookup.
		YFCDocument tempDoc = YFCDocument.createDocument("TaskList");
		YFCElement childTask = tempDoc.getDocumentElement().createChild(
				"Task");
		childTask.setAttribute("TaskId", "");
		childTask.setAttribute("TaskKey", "");
		childTask.setAttribute("TaskType", "");
		childTask.setAttribute("SourceLocationId", "");

		YFCElement elemInventory = childTask.createChild("Inventory");

		elemInventory.setAttribute("ItemId", "");
		elemInventory.setAttribute("ProductClass", "");
		elemInventory.setAttribute("UnitOfMeasure", "");

		return tempDoc;
	}

	/**
	 * This method will retrieve the count request list
	 * 
	 * @param noOfItems
	 * @param node
	 * @return YFCNodeList
	 */
	private YFCNodeList getCountRequestListElement(String noOfItems,
			String node) {
		YFCDocument inDocForCountRequestList = YFCDocument
				.createDocument("CountRequest");
		inDocForCountRequestList.getDocumentElement()
				.setAttribute("Node", node);
		inDocForCountRequestList.getDocumentElement().setAttribute(
				"RequestType", requestType);
		// The same number caps the query. The list is therefore never longer than requested, and
		// the check in createBatch only fails when fewer are found.
		inDocForCountRequestList.getDocumentElement().setAttribute(
				"MaximumRecords", noOfItems);
		// A VOID BatchNo restricts the query to count requests that are not yet in any batch.
		inDocForCountRequestList.getDocumentElement().setAttribute(
				"BatchNoQryType", "VOID");

		YFCElement elemOrderBy = inDocForCountRequestList.getDocumentElement()
				.createChild("OrderBy");

		YFCElement elemAttribute = elemOrderBy.createChild("Attribute");
		// Oldest count requests come first, so a request for N items takes the N earliest
		// unbatched ones.
		elemAttribute.setAttribute("Name", "Createts");

		YFCElement elemTasks = inDocForCountRequestList.getDocumentElement()
				.createChild("Tasks");
		YFCElement elemTask = elemTasks.createChild("Task");
		// Only count requests that have a non-summary task in status 1100 or 1400 with no batch
		// number qualify.
		elemTask.setAttribute("IsSummaryTask", "N");

		YFCElement elemQuery = elemTask.createChild("ComplexQuery");
		elemQuery.setAttribute("Operator", "");

		YFCElement elemOr = elemQuery.createChild("Or");

		YFCElement elemExp1 = elemOr.createChild("Exp");
		elemExp1.setAttribute("Name", "TaskStatus");
		elemExp1.setAttribute("QryType", "EQ");
		elemExp1.setAttribute("Value", "1100");

		YFCElement elemExp2 = elemOr.createChild("Exp");
		elemExp2.setAttribute("Name", "TaskStatus");
		elemExp2.setAttribute("QryType", "EQ");
		elemExp2.setAttribute("Value", "1400");

		YFCElement elemTaskRef = elemTask.createChild("TaskReferences");
		elemTaskRef.setAttribute("BatchNoQryType", "VOID");

		/**
		 * Set the template for get count request list
		 */
		oEnv.setApiTemplate("getCountrequestList",
				getTemplateForCountRequestList().getDocument());

		YFCDocument outDoc = PCASOPFoundationBridge.getInstance().invokeAPI(
				oEnv, "getCountRequestList", inDocForCountRequestList);

		return outDoc.getDocumentElement().getElementsByTagName("CountRequest");
	}

	/**
	 * This method will retrieve the template for countrequest list call
	 */
	private YFCDocument getTemplateForCountRequestList() {
		YFCDocument tempDoc = YFCDocument.createDocument("CountRequestList");
		tempDoc.getDocumentElement().setAttribute("TotalNumberOfRecords", "");

		YFCElement countRequest = tempDoc.getDocumentElement().createChild(
				"CountRequest");
		countRequest.setAttribute("CountrequestKey", "");

		return tempDoc;
	}

	/*
	 * This method will set the template for the output document
	 * 
	 * @param apiName - CallingAPI
	 */
	private void setTemplate(String apiName) {
		Document docTemplate = null;

		// A template registered under manageCountSheet takes precedence. Otherwise the default
		// template name is applied to the called API.
		if ((docTemplate = getTemplate(API_NAME)) != null) {
			setTemplate(apiName, docTemplate);
		} else {
			setTemplate(apiName, DEFAULT_TEMPLATE);
		}
	}

	/**
	 * This method will generate XML for createBatch() API
	 */
	private YFCDocument getBatchDocument() {
		YFCDocument inDocForBatch = YFCDocument.createDocument("Batch");
		inDocForBatch.getDocumentElement().createChild("Tasks");

		// OrganizationCode is filled with the store number, not with the input OrganizationCode.
		inDocForBatch.getDocumentElement().setAttribute("OrganizationCode",
				getStoreNo());
		inDocForBatch.getDocumentElement().setAttribute("Node", getStoreNo());
		return inDocForBatch;
	}

	private YFCDocument getBatchOutputXML(YFCElement tasks) {
		YFCDocument outDocForBatch = YFCDocument.createDocument("Batch");
		// The Tasks element built for createBatch is reused as the whole output body.
		outDocForBatch.getDocumentElement().importNode(tasks);
		return outDocForBatch;
	}

	public void stampSystemQuantityOnTask(YFCElement task) {
		YFCElement elemInventory = task.getChildElement("Inventory");
		String quantity = getSystemQuantity(
				task.getAttribute("SourceLocationId"),
				elemInventory.getAttribute("ItemId"),
				elemInventory.getAttribute("ProductClass"),
				elemInventory.getAttribute("UnitOfMeasure"));

		YFCDocument inDoc = getChangeTaskDocument(quantity, task
				.getAttribute("TaskId"));

		PCASOPFoundationBridge.getInstance().invokeAPI(oEnv, "changeTask",
				inDoc);
	}

	public void setTaskType(YFCElement batch, YFCElement task) {
		// This is called once per task, so the batch element ends up with the TaskType of the last
		// task processed.
		batch.setAttribute("TaskType", task.getAttribute("TaskType"));
	}

	private YFCDocument getChangeTaskDocument(String quantity, String taskId) {
		YFCDocument inDocForTask = YFCDocument.createDocument("Task");

		inDocForTask.getDocumentElement().setAttribute("OrganizationCode",
				getStoreNo());
		inDocForTask.getDocumentElement().setAttribute("TaskId", taskId);
		inDocForTask.getDocumentElement().setAttribute("SystemQuantity",
				quantity);

		return inDocForTask;
	}

	private String getSystemQuantity(String locationId, String itemId,
			String productClass, String unitOfMeasure) {
		YFCDocument inDoc = getNodeInventoryDocument(locationId, itemId,
				productClass, unitOfMeasure);

		YFCDocument tempDoc = getNodeInventoryTemplate();
		// This template must be set before every getNodeInventory call so that the output carries
		// LocationInventory Quantity.
		oEnv.setApiTemplate("getNodeInventory", tempDoc.getDocument());

		YFCDocument outDoc = PCASOPFoundationBridge.getInstance().invokeAPI(
				oEnv, "getNodeInventory", inDoc);

		// When there is no output or no LocationInventory, the system quantity is stamped as 0.0.
		if (YFCObject.isVoid(outDoc)) {
			return "0.0";
		}

		YFCNodeList elemLocnInvList = outDoc.getDocumentElement()
				.getElementsByTagName("LocationInventory");

		if (YFCObject.isVoid(elemLocnInvList)
				|| elemLocnInvList.getLength() == 0) {
			return "0.0";
		} else {
			// Only the first LocationInventory is read. Any further entries for the same location
			// and item are not added.
			YFCElement elemLocnInv = (YFCElement) elemLocnInvList.item(0);
			return elemLocnInv.getAttribute("Quantity");
		}
	}

	private YFCDocument getNodeInventoryDocument(String locationId,
			String itemId, String productClass, String unitOfMeasure) {
		YFCDocument inDocForBatch = YFCDocument
				.createDocument("NodeInventory");
		YFCElement elemRoot = inDocForBatch.getDocumentElement();
		elemRoot.setAttribute("Node", getStoreNo());
		elemRoot.setAttribute("LocationId", locationId);

		YFCElement elemInventory = elemRoot.createChild("Inventory");
		YFCElement elemInventoryItem = elemInventory
				.createChild("InventoryItem");
		elemInventoryItem.setAttribute("ItemID", itemId);

		// ProductClass is sent only when present, so a void value does not narrow the inventory
		// lookup.
		if (!YFCObject.isVoid(productClass)) {
			elemInventoryItem.setAttribute("ProductClass", productClass);
		}

		elemInventoryItem.setAttribute("UnitOfMeasure", unitOfMeasure);

		return inDocForBatch;
	}

	private YFCDocument getNodeInventoryTemplate() {
		YFCDocument tmpForBatch = YFCDocument.createDocument("NodeInventory");
		YFCElement elemRoot = tmpForBatch.getDocumentElement();

		YFCElement elmLocnInvList = elemRoot
				.createChild("LocationInventoryList");
		YFCElement elmLocnInv = elmLocnInvList.createChild("LocationInventory");
		elmLocnInv.setAttribute("Quantity", "");

		return tmpForBatch;
	}
}
