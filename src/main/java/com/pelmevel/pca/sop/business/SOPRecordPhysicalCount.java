/*
 * Records a physical inventory count from a RecordPhysicalCount XML document through the
 * platform's local task, batch and count APIs. The public recordPhysicalCount checks the root
 * attributes, stores the node, then hands the root element to the private overload. That overload
 * sorts the Inventory lines so that lines of one item/location/UOM sit together. For each line it
 * finds or creates a summary task, accepts or reopens a child task, records the count and
 * registers the child for completion. A summary task is completed and committed when the loop
 * moves to a different one, and again after the last line. Request values such as node, count
 * request, batch number and task type are kept in instance fields, and the helper methods read
 * them, so they only work after the private overload has filled them.
 */
package com.pelmevel.pca.sop.business;

import com.pelmevel.pca.bridge.PCASOPFoundationBridge;
import com.pelmevel.pca.sop.business.common.SOPAPIBase;
import com.pelmevel.shared.dbclasses.YFS_BatchDBHome;
import com.pelmevel.shared.dbclasses.YFS_TaskDBHome;
import com.pelmevel.shared.dbi.YFS_Task;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.yfc.core.YFCIterable;
import com.pelmevel.yfc.core.YFCObject;
import com.pelmevel.yfc.dblayer.YFCDBContext;
import com.pelmevel.yfc.dblayer.YFCDBException;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.dom.YFCNode;
import com.pelmevel.yfc.dom.YFCNodeList;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfc.log.YFCLogUtil;
import com.pelmevel.yfc.util.YFCCommon;
import com.pelmevel.yfc.util.YFCException;
import com.pelmevel.yfs.japi.YFSEnvironment;
import com.pelmevel.yfs.japi.YFSException;

import java.rmi.RemoteException;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;

import org.w3c.dom.Document;

/**
 * Entry point for RecordPhysicalCount. For every counted inventory line
 * (sorted on item/location/UOM) a child task of the matching summary task is
 * accepted, the count is recorded and the child task is registered for
 * completion. A summary task is registered for completion once processing
 * moves on to another summary task. If no summary task is found, one is
 * created.
 * 
 * If a batch number is passed the tasks are added to the batch; the batch is
 * created first when BatchCreationRequired is set.
 */
public class SOPRecordPhysicalCount extends SOPAPIBase{
	/**
	 * XML element and attribute names read from the request or written into the API input
	 * documents.
	 */
	private static final String RECORD_PHYSICAL_COUNT_XMLNAME = "RecordPhysicalCount";
	private static final String COUNT_REQUEST_KEY             = "CountRequestKey";
	private static final String NODE                          = "Node";
	private static final String COUNT_REQUEST_NO              = "CountRequestNo";
	private static final String TASK_TYPE                     = "TaskType";
	private static final String USER_ID                       = "UserId";
	private static final String INVENTORY_LIST                = "InventoryList";

	/**
	 * Per-request state. The private recordPhysicalCount sets it, and helpers such as recordCount,
	 * changeBatch and createInputDocumentForGetTaskList read it instead of taking parameters.
	 */
	private String sEnterpriseCode = "";
	private String sCountRequestKey = "";
	private String sNode;
	private String sTaskType;
	private String sCountRequestNo;
	private String sBatchNo;
	private YFCElement batchElement = null;
	private String sUserId;
	private String sInventoryStatus;
	/**
	 * Set to true when the request's Batch element carries a BatchNo; it gates createBatch,
	 * openBatch/changeBatch and the final cleanup of batch tasks.
	 */
	private boolean batchReqrd = false;
	/**
	 * Overwritten from the BatchCreationRequired attribute on each request. With a BatchNo it
	 * chooses between creating a new batch and cleaning up tasks of an existing one.
	 */
	private boolean bBatchCreationRequired = true;
	/**
	 * True while the current Inventory line carries a TaskId, meaning an existing child task is
	 * being re-counted instead of a new one accepted.
	 */
	private boolean bModifyCountResult = false;
	
	private static YFCLogCategory cat = YFCLogCategory.instance(SOPRecordPhysicalCount.class);
	private static final String SEQUENCE_NUMBER               = "SequenceNumber";
	private static final String QTY1                               = "Quantity1";
	private static final String QTY2                               = "Quantity2";
	private static final String UOM1                                   = "UOM1";
	private static final String UOM2                                   = "UOM2";
	private static final String ITEM_ID                                = "ItemId";
	private static final String UNIT_OF_MEASURE                 = "UnitOfMeasure";
	private static final String LOCATION_ID                          = "LocationId";
	private static final String BATCH_NO             = "BatchNo";
	private static final String INVENTORY_STATUS             = "InventoryStatus";
	private static final String BATCH_CREATION_REQUIRED      = "BatchCreationRequired";
	private static final String BATCH_VOID = "Void";
	private static final String MODIFY_COUNT_RESULT = "ModifyCountResult";
	
	private static final String DELETE_INV = "DeleteInventory";
	/**
	 * Read from the root's Void attribute; when true the request only cancels the batch's tasks
	 * and records no counts.
	 */
	private boolean voidBatch = false;

	/**
	 * The input is wrapped with YFCDocument.getDocumentFor three times. Validation runs before
	 * init because init reads the Node attribute that validation guarantees is present.
	 */
	public Document recordPhysicalCount(YFSEnvironment oEnv, Document inDoc)
		throws IllegalArgumentException, RemoteException, YFSException {
		validateInputXml(YFCDocument.getDocumentFor(inDoc));
		init(oEnv, YFCDocument.getDocumentFor(inDoc));
		YFCDocument outDoc = recordPhysicalCount((YFSContext) oEnv,
				YFCDocument.getDocumentFor(inDoc).getDocumentElement());
		return outDoc.getDocument();		
	}
	
	/**
	 * Method to validate input
	 * @param inXML
	 */
	public void  validateInputXml(YFCDocument inXML){

		// Checks the root tag, then CountRequestNo, CountRequestKey, Node and UserId in that
		// order. The first failure throws YFS10363 with a Detailed Description naming what is
		// missing. EnterpriseCode, Batch and the Inventory lines are not checked here.
		cat.debug("Validating Input XML");
		
		if(YFCObject.isVoid(inXML)){
			YFCException ex = new YFCException(
			"YFS10363");
			ex
			.setAttribute("Detailed Description",
			"Input document is either null or void.");
			throw ex;
		}
		
		YFCElement elemRoot = inXML.getDocumentElement();
		
		// The tag must equal RecordPhysicalCount exactly; any other root name is rejected even if
		// the attributes are present.
		if (YFCObject.isVoid(elemRoot)
						|| !elemRoot.getTagName().equals(RECORD_PHYSICAL_COUNT_XMLNAME)) {

					YFCException ex = new YFCException("YFS10363");
					ex.setAttribute("Detailed Description",
							"Expected Root Node '" + RECORD_PHYSICAL_COUNT_XMLNAME + "' is missing.");
					throw ex;
				}

				if (YFCObject.isVoid(elemRoot.getAttribute(COUNT_REQUEST_NO))) {

					YFCException ex = new YFCException("YFS10363");
					ex.setAttribute(
							"Detailed Description",
							"Missing mandatory attribute of '" + COUNT_REQUEST_NO
									+ "' in the root node.");
					throw ex;
				}

				if (YFCObject.isVoid(elemRoot.getAttribute(COUNT_REQUEST_KEY))) {

					YFCException ex = new YFCException("YFS10363");
					ex.setAttribute(
							"Detailed Description",
							"Missing mandatory attribute of '" + COUNT_REQUEST_KEY
									+ "' in the root node.");
					throw ex;
				}
				
				if (YFCObject.isVoid(elemRoot.getAttribute(NODE))) {
					
					YFCException ex = new YFCException("YFS10363");
					ex.setAttribute("Detailed Description",
							"Missing mandatory attribute of '" + NODE
									+ "' in the root node.");
					throw ex;
				}
				
				if (YFCObject.isVoid(elemRoot.getAttribute(USER_ID))) {
					
					YFCException ex = new YFCException("YFS10363");
					ex.setAttribute("Detailed Description",
							"Missing mandatory attribute of '" + USER_ID
									+ "' in the root node.");
					throw ex;
				}
		cat.debug("Validated Input XML");
	}

	/**
	 * Stores the environment in the inherited oEnv field. Helpers such as
	 * deleteCountRecordsForTask, recordCount and deleteTask call the APIs through that field
	 * instead of a parameter.
	 */
	protected void init(YFSEnvironment env, YFCDocument inDoc) {
		oEnv = env;
        this.setStoreNo(inDoc.getDocumentElement().getAttribute(NODE));
	}
	private YFCDocument recordPhysicalCount(YFSContext oEnv, YFCElement element)
			throws YFSException {
		// The summary key decides whether the summary task must be reopened, and the summary id
		// decides when the previous summary is completed. Both start empty so the first line never
		// triggers a completion.
		String prev_summaryTask = ""; //parent tasks are same for one item loc combo
		String prev_summaryTaskId = "";
		Task summaryTask = null;
		Task childTask = null;
		String sTaskStatus = "";
		
		//set elements
		sEnterpriseCode = element.getAttribute("EnterpriseCode");
		sNode = element.getAttribute(NODE);
		sCountRequestKey = element.getAttribute(COUNT_REQUEST_KEY);
		sCountRequestNo= element.getAttribute(COUNT_REQUEST_NO);
		
		// When the request has no Batch child, an empty one is added to the input element so that
		// setTaskType can still write TaskType into it. sBatchNo is then left at whatever value
		// the field already holds.
		batchElement = element.getChildElement("Batch");
		
		if(!YFCObject.isVoid(batchElement)){
			sBatchNo = batchElement.getAttribute(BATCH_NO);
		} else {
			batchElement = element.createChild("Batch");
			
		}
		
		sUserId = element.getAttribute(USER_ID);
		sInventoryStatus = element.getAttribute(INVENTORY_STATUS);
		// Void mode passes a null task list, so taskExists returns false for every task in the
		// batch and each one is cancelled through deleteTask. It returns before any count is
		// recorded.
		voidBatch = element.getBooleanAttribute(BATCH_VOID);
		bBatchCreationRequired = element.getBooleanAttribute(BATCH_CREATION_REQUIRED);
		if (voidBatch) {
			cat.debug("start voiding the missing tasks");
			recordCountForDeletedItems(sBatchNo, null);
			cat.debug("finished voiding the missing tasks");
			 return setOutXML();
		}
		// Take the task type from an existing task at the first inventory location
		setTaskType(oEnv, element);
		//If BatchNo is present
		
		if(!YFCObject.isVoid(sBatchNo)){
			batchReqrd = true;
		}
		// A new batch is created only when a BatchNo is given and BatchCreationRequired is true.
		// Otherwise an existing batch is assumed and cleaned up after the loop.
		if(batchReqrd && bBatchCreationRequired)
			//createBatch
			createBatch(oEnv);
		
		//Sorting the inventory List based on ItemID, location and UOM
		YFCDocument doc = sortByItemIdLocationUOM(element);
		YFCNodeList nodeListInventory = doc.getDocumentElement().getChildNodes();

		ArrayList taskList = new ArrayList();
		YFCElement countTag = null;
		for (int i = 0; i < nodeListInventory.getLength(); i++) {
			if (!inventoryElement(nodeListInventory.item(i)))
				continue;
			YFCElement eleInventory = (YFCElement) nodeListInventory.item(i);
			String itemid = eleInventory.getAttribute(ITEM_ID);
			String location = eleInventory.getAttribute(LOCATION_ID);
			String uom = eleInventory.getAttribute(UNIT_OF_MEASURE);
			String productClass = eleInventory.getAttribute("ProductClass");
			String taskId = eleInventory.getAttribute("TaskId");
			countTag = eleInventory.getChildElement("CountTag");

			// A non-empty TaskId on the line switches to modify mode: the existing child task is
			// reused instead of a new one being accepted.
			bModifyCountResult = !YFCObject.isVoid(taskId);
			
			/*
			 * find parent task using itemid, location and uom use this for register task completion
			 */

			summaryTask = findSummaryTask(oEnv, itemid, location, uom, productClass);
			// In modify mode the old count records of that child task are removed first. Its id
			// also goes into taskList so the later batch cleanup does not cancel it.
			if(bModifyCountResult) {
				deleteCountRecordsForTask(eleInventory.getAttribute("TaskId"));
				taskList.add(taskId);
			}
			//reopen the summary task when it differs from the previous one
			if (!YFCObject.equals(prev_summaryTask, summaryTask.staskKey)) {
				//read the current status of the summary task
				sTaskStatus = setwaitLock(oEnv, summaryTask.staskKey);
				if(YFCObject.equals(sTaskStatus, "2000")) {
					openTask(oEnv, summaryTask.staskID);
				
				}
			}
			// acceptTasks on the summary yields the new child task; its id is kept in taskList for
			// the batch cleanup.
			if(!bModifyCountResult) {
				//accept task
				childTask = acceptTask(oEnv, summaryTask);
				taskList.add(childTask.staskID);
			}
			else {
				// Only the id is known in modify mode, so key and status are left empty; the child
				// is reopened by the same direct status update as summaries.
				childTask = new Task(eleInventory.getAttribute("TaskId"),"","");
				openTask(oEnv, childTask.staskID);
			}
			String childTaskId = childTask.staskID;
			
			//Open Batch
			if(batchReqrd) {
			openBatch(oEnv);
			//Change Begin Batch before recording count and completing task
			changeBatch(oEnv, childTaskId);
			}
			// recordCount
			double countqty = eleInventory.getDoubleAttribute("CountQuantity");
			int seqNo = eleInventory.getIntAttribute(SEQUENCE_NUMBER);
			double qty1 = eleInventory.getDoubleAttribute(QTY1);
			double qty2 = eleInventory.getDoubleAttribute(QTY2);
			String uom1 = eleInventory.getAttribute(UOM1);
			String uom2 = eleInventory.getAttribute(UOM2);
			
			// A secondary quantity is only sent with its unit: for example, Quantity1=5 with no
			// UOM1 is recorded as 0.
			if(YFCObject.isVoid(uom1))
				qty1 = 0;
			if(YFCObject.isVoid(uom2))
				qty2 = 0;
			
			recordCount(oEnv, summaryTask.staskID, childTaskId, seqNo, itemid, location,
					countqty, uom, productClass, countTag, qty1, qty2, uom1, uom2);
			
			//register the child task for completion
			registerTaskCompletion(oEnv, childTaskId);
			//when the summary task changes, clear its count results and complete the previous one
			if(!YFCObject.equals(prev_summaryTaskId, summaryTask.staskID) && !YFCObject.isVoid(prev_summaryTaskId)) {
				deleteCountResultForTask(prev_summaryTaskId);
				registerTaskCompletion(oEnv, prev_summaryTaskId);
				releaseLock(oEnv);
			}
			
			//Set to Previous summary Task
			prev_summaryTask = summaryTask.staskKey;
			prev_summaryTaskId = summaryTask.staskID;

		}
		// Completes the last summary group, which the in-loop check never reaches; it is skipped
		// when no Inventory line was processed.
		if(!YFCObject.isVoid(prev_summaryTaskId)) {
			deleteCountResultForTask(prev_summaryTaskId);
			registerTaskCompletion(oEnv, prev_summaryTaskId);
			releaseLock(oEnv);
  		}
		// For each child of DeleteInventory, the count result records of the given TaskId are
		// deleted; the task itself is not cancelled here.
		YFCElement eleDeleteInv = element.getChildElement(DELETE_INV);
    	if (null != eleDeleteInv) {
    	    YFCIterable children = eleDeleteInv.getChildren();
    	    ArrayList tasks = new ArrayList();
    		while(((Iterator) children).hasNext())	{
    			YFCElement ele = (YFCElement)((Iterator) children).next();
    			
    			//Delete count result records for the tasks to be deleted
    			deleteCountResultForTask(ele.getAttribute("TaskId"));
    			tasks.add(ele.getAttribute("TaskId"));
    		}
    	}
		// Only for an existing batch, not one created in this request: batch tasks whose ids are
		// not in taskList (accepted or modified in this request) are cancelled through deleteTask.
		if(batchReqrd && !bBatchCreationRequired) {
			recordCountForDeletedItems(sBatchNo, taskList);
		}
		return setOutXML();
	}
	
	/**
	 * Takes the task type from one non-summary task at the first Inventory line's location for
	 * this count request. It relies on an Inventory child and at least one matching Task in the
	 * result, because both are dereferenced without checks.
	 */
	private void setTaskType(YFSContext env, YFCElement element) {
		String firstLocationId = element.getChildElement("Inventory").getAttribute(LOCATION_ID);
		YFCDocument inDoc = YFCDocument.createDocument("Task");
		inDoc.getDocumentElement().setAttribute("MaximumRecords", 1L);
		inDoc.getDocumentElement().setAttribute("SourceLocationId" , firstLocationId);
		inDoc.getDocumentElement().setAttribute("IsSummaryTask", "N");
		inDoc.getDocumentElement().createChild("TaskReferences").setAttribute(COUNT_REQUEST_KEY, sCountRequestKey);
		YFCDocument templateDoc = YFCDocument.createDocument("TaskList");
		YFCElement task = templateDoc.getDocumentElement().createChild("Task");
		task.setAttribute(TASK_TYPE,"");
		// The getTaskList template is swapped so the result carries only TaskType, then the saved
		// default is put back. The same save, replace and restore pattern is used for every API
		// call below.
		Document defaultTemplate = getTemplate("getTaskList");
		setTemplate("getTaskList", templateDoc.getDocument());
		YFCDocument outDoc = PCASOPFoundationBridge.getInstance().invokeLocalAPI(oEnv, "getTaskList", inDoc);
		sTaskType = outDoc.getDocumentElement().getChildElement("Task").getAttribute(TASK_TYPE);
		batchElement.setAttribute(TASK_TYPE, sTaskType );
		setTemplate("getTaskList", defaultTemplate);
	}
	/**
	 * Removes the count records of one task through the local deleteCountRecordsForTask API, using
	 * the inherited oEnv.
	 */
	private void deleteCountRecordsForTask(String attribute) {
		YFCDocument doc = YFCDocument.createDocument("DeleteCountRecordsForTask");
		doc.getDocumentElement().setAttribute("TaskId", attribute);
		PCASOPFoundationBridge.getInstance().invokeLocalAPI(
                    oEnv, "deleteCountRecordsForTask", doc);	
	}
	/**
	 * Removes the count result records of a task. It is called on summary tasks before they are
	 * completed and on the TaskIds under DeleteInventory.
	 */
	private void deleteCountResultForTask(String attribute) {
		YFCDocument doc = YFCDocument.createDocument("DeleteCountResultRecordsForTask");
		doc.getDocumentElement().setAttribute("TaskId", attribute);
		cat.debug("deleting CountResultRecords for task");
		PCASOPFoundationBridge.getInstance().invokeLocalAPI(
                    oEnv, "deleteCountResultRecordsForTask", doc);	
		cat.debug("finished deleting CountResultRecords for task");
	}
	/**
	 * The API input is a new document parsed from batchElement's string, so it carries the
	 * request's Batch attributes plus the TaskType added by setTaskType. The output, limited to
	 * BatchNo, is not used.
	 */
	private void createBatch(YFSContext env) {
		cat.debug("Creating Batch");
		Document defaultTemplate = getTemplate("createBatch");
		YFCDocument templateDocument = YFCDocument.createDocument("Batch");
		templateDocument.getDocumentElement().setAttribute(BATCH_NO,"");
		setTemplate("createBatch", templateDocument.getDocument());
        YFCDocument batchDocument = YFCDocument.getDocumentFor(batchElement.getString());
		PCASOPFoundationBridge.getInstance().invokeLocalAPI(
				env, "createBatch", batchDocument);
		setTemplate("createBatch", defaultTemplate);
		cat.debug("Finished creating Batch");
	}


	/**
	 * Adds one child task to the batch identified by BatchNo, CountRequestNo and the node as
	 * OrganizationCode.
	 */
	private void changeBatch(YFSContext env, String childTaskId) {
		
		YFCDocument doc = YFCDocument.createDocument("Batch");
		doc.getDocumentElement().setAttribute(BATCH_NO, sBatchNo);
		doc.getDocumentElement().setAttribute(COUNT_REQUEST_NO, sCountRequestNo);
		doc.getDocumentElement().setAttribute("OrganizationCode",sNode);
		YFCElement eleTasks = doc.getDocumentElement().createChild("Tasks");
		YFCElement eleTask = eleTasks.createChild("Task");
		eleTask.setAttribute("TaskId",childTaskId);
		//For adding tasks to a saved batch pass Action as ADD.
		eleTask.setAttribute("Action","ADD");
		
		Document defaultTemplate = getTemplate("changeBatch");
		YFCDocument templateDocument = YFCDocument.createDocument("Batch");
		templateDocument.getDocumentElement().setAttribute(BATCH_NO,"");
		setTemplate("changeBatch", templateDocument.getDocument());
		PCASOPFoundationBridge.getInstance().invokeLocalAPI(
                    env, "changeBatch", doc);
		setTemplate("changeBatch", defaultTemplate);
	}

	/**
	 * Commits the current transaction, which makes the direct SQL status updates and the API work
	 * done so far permanent. A SQLException is rethrown as a platform exception.
	 */
	private void releaseLock(YFSContext env) {
		try {
			env.commit();
		} catch (SQLException e) {
			throw YFS_TaskDBHome.getYFCException(e, env.getDBType());
		}
		
	}
	/**
	 * Builds one RecordCount request per Inventory line, linking the child and summary task ids
	 * with the request-level node, count request, inventory status and task type. The CountTag
	 * element is copied in when present.
	 */
	private void recordCount(YFSContext env, String summaryTaskId, String childTaskId,
			int seqNo, String itemid, String location, double countqty, String uom,
			String productClass, YFCElement countTag, double qty1, double qty2 , String uom1, String uom2) {
		
		YFCDocument doc = YFCDocument.createDocument("RecordCount");
		
		doc.getDocumentElement().setAttribute("CountQuantity", countqty);
		doc.getDocumentElement().setAttribute(COUNT_REQUEST_KEY, sCountRequestKey);
		doc.getDocumentElement().setAttribute("InventoryStatus", sInventoryStatus);
		doc.getDocumentElement().setAttribute("CountQuantity", countqty);
		doc.getDocumentElement().setAttribute(NODE, sNode);
		doc.getDocumentElement().setAttribute(SEQUENCE_NUMBER, seqNo);
		
		doc.getDocumentElement().setAttribute(QTY1, qty1);
		doc.getDocumentElement().setAttribute(QTY2, qty2);
		doc.getDocumentElement().setAttribute(UOM1, uom1);
		doc.getDocumentElement().setAttribute(UOM2, uom2);
		doc.getDocumentElement().setAttribute("ItemID", itemid);
		doc.getDocumentElement().setAttribute("LocationId", location);
		doc.getDocumentElement().setAttribute("OrganizationCode",sNode);
		doc.getDocumentElement().setAttribute("TaskId", childTaskId);
		doc.getDocumentElement().setAttribute("SummaryTaskId", summaryTaskId);
		doc.getDocumentElement().setAttribute(TASK_TYPE, sTaskType);
		doc.getDocumentElement().setAttribute(UNIT_OF_MEASURE, uom);
		doc.getDocumentElement().setAttribute("ProductClass", productClass);
		if(!YFCObject.isVoid(countTag))
			doc.getDocumentElement().importNode(countTag);
        
		Document defaultTemplate = getTemplate("recordCount");
		setTemplate("recordCount", defaultTemplate);
		PCASOPFoundationBridge.getInstance().invokeLocalAPI(
                oEnv, "recordCount", doc);
		setTemplate("recordCount", defaultTemplate);
	}
	/**
	 * Accepts a child of the summary for the request's UserId. The first Task in the result
	 * becomes the child; the template limits its fields to TaskId and TaskKey, and status is left
	 * empty.
	 */
	private Task acceptTask(YFSContext env, Task summaryTask) {
		YFCDocument doc = getInputDocumentForAcceptTasks(summaryTask);
		Document defaultTemplate = getTemplate("acceptTasks");
		YFCDocument templateDocument = YFCDocument.createDocument("TaskList");
		YFCElement templateTaskElement = templateDocument.getDocumentElement().createChild("Task");
		templateTaskElement.setAttribute("TaskId","");
		templateTaskElement.setAttribute("TaskKey","");
	
		setTemplate("acceptTasks", templateDocument.getDocument());
		
        YFCDocument outDocAcceptTask = PCASOPFoundationBridge.getInstance().invokeLocalAPI(
				env, "acceptTasks", doc);
		setTemplate("acceptTasks", defaultTemplate);
		YFCNodeList nodeList = outDocAcceptTask.getDocumentElement().getElementsByTagName("Task");
		YFCElement eletask = (YFCElement) nodeList.item(0);
		return new Task(eletask.getAttribute("TaskId"), eletask.getAttribute("TaskKey"), "");
	}
	
	/**
	 * The input names only the summary task's id, under a TaskList root carrying the UserId.
	 */
	private YFCDocument getInputDocumentForAcceptTasks(Task summaryTask) {
		YFCDocument doc = YFCDocument.createDocument("TaskList");
		doc.getDocumentElement().setAttribute(USER_ID,sUserId);
		YFCElement eletask = doc.getDocumentElement().createChild("Task");
		
		eletask.setAttribute("TaskId",summaryTask.staskID);
		return doc;
	}
	/**
	 * Sets the task's status to 1100 and its assigned user to a single space with SQL on the task
	 * table's connection. The change becomes permanent only at the next commit in releaseLock.
	 */
	private void openTask(YFSContext oEnv, 
			String sTaskId)
		{
			YFCDBContext ctx = (YFCDBContext) oEnv;
			PreparedStatement updateTaskQry = null;
			try {
				updateTaskQry = 
					ctx.getConnectionForTable(YFS_TaskDBHome.getInstance().getTableCode()).prepareStatement(
					   "UPDATE YFS_TASK SET TASK_STATUS = ?, ASSIGNED_TO_USER_ID = ' '" + " " +
					   "WHERE TASK_ID = ?");
				updateTaskQry.setString(1, "1100");
				updateTaskQry.setString(2, sTaskId);
				updateTaskQry.executeUpdate();
			} catch (SQLException e) {
				cat.debug("Opening task failed.");
				YFCDBException dbex = YFS_TaskDBHome.getYFCException(e, oEnv.getDBType());
				dbex.setSqlStatement(updateTaskQry.toString());
				throw dbex;
			} finally {
				closeStatement(updateTaskQry);
			}
		}
		/**
		 * Close failures are only logged, so a close inside finally does not replace an exception
		 * already thrown by the update.
		 */
		private void closeStatement(PreparedStatement stmt) {
			if (stmt != null) {
				try {
					stmt.close();
				} catch (SQLException e) {
					cat.debug("Closing statement failed.");
				}
			}
		}
		/**
		 * Sets the batch row matching BatchNo, node and CountRequestNo to status 1100 by direct
		 * SQL. Failures are rethrown with the statement text attached.
		 */
		private void openBatch(YFSContext oEnv)
		{
			YFCDBContext ctx = (YFCDBContext) oEnv;
			PreparedStatement updateTaskQry = null;
			try {
				updateTaskQry = 
					ctx.getConnectionForTable(YFS_BatchDBHome.getInstance().getTableCode()).prepareStatement(
					   "UPDATE YFS_BATCH SET STATUS = '1100' WHERE BATCH_NO = ?" + " AND "
					   		+ "ORGANIZATION_CODE = ? AND COUNT_REQUEST_NO = ?"
					   );
				updateTaskQry.setString(1, sBatchNo);
				updateTaskQry.setString(2, sNode);
				updateTaskQry.setString(3, sCountRequestNo);
				
				updateTaskQry.executeUpdate();
			} catch (SQLException e) {
				cat.debug("Opening batch failed.");
				YFCDBException dbex = YFS_TaskDBHome.getYFCException(e, oEnv.getDBType());
				dbex.setSqlStatement(updateTaskQry.toString());
				throw dbex;
			} finally {
				closeStatement(updateTaskQry);
			}
		}
		/**
		 * Returns the status of the task with the given key, or an empty
		 * string if no such task exists.
		 */
		private String setwaitLock(YFSContext oEnv, String sTaskKey)
		{
			// Loads the task entity by primary key through the task DB home; callers compare the
			// returned status with 2000 to decide whether to reopen.
			YFCDBContext ctx = (YFCDBContext) oEnv;
			StringBuffer sTaskselectqry = new StringBuffer();
			YFS_Task oTask = (YFS_Task) YFS_TaskDBHome.getInstance().selectEntityWithPK(oEnv, sTaskKey);
			if (!YFCCommon.isVoid(oTask))
				return oTask.getTask_Status();
			else
				return "";
		}
		/**
		 * Looks up the summary task for one item/location/UOM/product class within the count
		 * request and task type, with the template reduced to id, key and status.
		 */
		private Task findSummaryTask(YFSContext env, String itemid, String location,
				String uom, String productClass) {
			if(YFCLogUtil.isTimerEnabled()) cat.beginTimer("getTaskList");
			YFCDocument doc = createInputDocumentForGetTaskList(itemid, location,
					uom, "Y", productClass);
			Document defaultTemplate = getTemplate("getTaskList");
			YFCDocument templateDocument = YFCDocument.createDocument("TaskList");
			YFCElement templateTaskElement = templateDocument.getDocumentElement().createChild("Task");
			templateTaskElement.setAttribute("TaskId","");
			templateTaskElement.setAttribute("TaskKey","");
			templateTaskElement.setAttribute("TaskStatus","");
			
			setTemplate("getTaskList", templateDocument.getDocument());
			
            YFCDocument outDoc = PCASOPFoundationBridge.getInstance().invokeLocalAPI(
                    env, "getTaskList", doc);
			setTemplate("getTaskList", defaultTemplate);
			
			
			YFCElement rootElement = outDoc.getDocumentElement();
			String sTaskID = "";
			String sTaskKey = "";
			String sTaskStatus = "";
			// An empty TaskList means no summary exists yet. One is created from the same criteria
			// plus the node as OrganizationCode and the enterprise code as EnterpriseKey.
			if (!rootElement.hasChildNodes()) {
				// no summary task found, create one
				YFCDocument docInput = createInputDocumentForGetTaskList(itemid, location, uom, "Y", productClass);
				docInput.getDocumentElement().setAttribute("OrganizationCode", sNode);
				docInput.getDocumentElement().setAttribute("EnterpriseKey", sEnterpriseCode);
				Document defaultTemplate1 = getTemplate("createTask");
				YFCDocument templateDocument1 = YFCDocument.createDocument("Task");
				YFCElement templateTaskElement1 = templateDocument1.getDocumentElement();
				templateTaskElement1.setAttribute("TaskId","");
				templateTaskElement1.setAttribute("TaskKey","");
				templateTaskElement1.setAttribute("TaskStatus","");
				// The createTask default template is saved, replaced and restored afterwards.
				setTemplate("createTask", templateDocument1.getDocument());
                YFCDocument outDoc1 = PCASOPFoundationBridge.getInstance().invokeLocalAPI(
                        env, "createTask", docInput);
				setTemplate("createTask", defaultTemplate1);
				sTaskID = outDoc1.getDocumentElement().getAttribute("TaskId");
				sTaskKey = outDoc1.getDocumentElement().getAttribute("TaskKey");
				sTaskStatus = outDoc1.getDocumentElement().getAttribute("TaskStatus");
			} else {
				// When several summary tasks match, only the first Task element is used.
				YFCElement eleTask = rootElement.getChildElement("Task");
				sTaskID = eleTask.getAttribute("TaskId");
				sTaskKey = eleTask.getAttribute("TaskKey");
				sTaskStatus = eleTask.getAttribute("TaskStatus");
			}
			return new Task(sTaskID, sTaskKey, sTaskStatus);
		}
		
		/**
		 * Source and target location are both set to the counted location, and the Inventory and
		 * TaskReferences children narrow the match to the item, UOM, product class and count
		 * request.
		 */
		private YFCDocument createInputDocumentForGetTaskList(String sItemId,
				String sLocationId, String sUnitOfMeasure, String parentTask,
				String sProductClass) {
			YFCDocument inDoc = YFCDocument.createDocument("Task");
			
			inDoc.getDocumentElement().setAttribute("SourceLocationId", sLocationId);
			inDoc.getDocumentElement().setAttribute("TargetLocationId", sLocationId);
			inDoc.getDocumentElement().setAttribute("IsParent", parentTask);
			inDoc.getDocumentElement().setAttribute(TASK_TYPE, sTaskType);
			YFCElement eleInventory = inDoc.getDocumentElement().createChild("Inventory");
			eleInventory.setAttribute(ITEM_ID, sItemId);
			eleInventory.setAttribute(UNIT_OF_MEASURE, sUnitOfMeasure);
			eleInventory.setAttribute("ProductClass", sProductClass);
			
			YFCElement eleTaskRef = inDoc.getDocumentElement().createChild("TaskReferences");
			eleTaskRef.setAttribute(COUNT_REQUEST_KEY, sCountRequestKey);
			return inDoc;
		}
		/**
		 * True only for an element whose tag is exactly Inventory; text nodes and other children
		 * are skipped by both loops that use it.
		 */
		private boolean inventoryElement(Object object)
		{
			if (object instanceof YFCElement == false)
				return false;
			YFCElement element = (YFCElement)object;
			if (!element.getTagName().equals("Inventory"))
				return false;
			
			return true;
		}

		/**
		 * Each line gets the key item:location:uom followed by its child-node index. For example,
		 * item A, location L1, UOM EA at index 3 gives "A:L1:EA3". The index keeps keys distinct,
		 * so repeated item/location/UOM lines are all kept in the HashMap. Within a group the
		 * index digits compare as text, so index 10 sorts before index 2.
		 */
		private YFCDocument sortByItemIdLocationUOM(YFCElement element) {
			Set inventorySet = new TreeSet(
					new Comparator() {
			        public int compare(Object o1, Object o2) {

			            return compareStrings(
									(String) o1,
									(String) o2);
			        }
			        private int compareStrings(String string, String string2) {
			        	if(YFCObject.equals(string, string2)){
			        		return 1;
			        	}
			        	return string.compareTo(string2);
		}
			        
				}
			);
			HashMap hashMap = new HashMap();
			YFCNodeList nodeListInventory = element.getChildNodes();
			for (int i = 0; i < nodeListInventory.getLength(); i++) {
				if (!inventoryElement(nodeListInventory.item(i)))
					continue;
				YFCElement eleInventory = (YFCElement) nodeListInventory.item(i);
				StringBuffer sbuf = new StringBuffer("");
				sbuf.append(eleInventory.getAttribute(ITEM_ID));
				
				sbuf.append(":");
				sbuf.append(eleInventory.getAttribute(LOCATION_ID));
				sbuf.append(":");
				sbuf.append(eleInventory.getAttribute(UNIT_OF_MEASURE));
				sbuf.append(i);
				hashMap.put(new String(sbuf), eleInventory);
				inventorySet.add(new String(sbuf));
				
			}
			// The elements are imported into a new InventoryList document in key order; the caller
			// then walks this document instead of the request.
			YFCDocument docReturn = YFCDocument.createDocument(INVENTORY_LIST);
			Iterator itr = inventorySet.iterator();
			while(itr.hasNext()) {
				String sKey = (String)itr.next();
				YFCElement eleInv = (YFCElement)hashMap.get(sKey);
				YFCNode node = eleInv;
				docReturn.getDocumentElement().importNode(node);
			}	
			return docReturn;
		}
		
		/**
		 * Registers one task for completion; the template keeps only TaskId in the result, which
		 * is not read.
		 */
		private void registerTaskCompletion(YFSContext env,
				String childTaskId) {
			
			YFCDocument document = YFCDocument.createDocument("Task");
			
			document.getDocumentElement().setAttribute("TaskId", childTaskId );
			
			Document defaultTemplate = getTemplate("registerTaskCompletion");
			YFCDocument templateDocument = YFCDocument.createDocument("YFS_Task.TASK_XMLNAME");
			templateDocument.getDocumentElement().setAttribute("TaskId","");
			setTemplate("registerTaskCompletion", templateDocument.getDocument());
			PCASOPFoundationBridge.getInstance().invokeLocalAPI(
                    env, "registerTaskCompletion", document);
			setTemplate("registerTaskCompletion", defaultTemplate);
		}
		
		/**
		 * Every completed path returns the same ApiSuccess document with no content.
		 */
		private YFCDocument setOutXML()
		{
			return YFCDocument.createDocument("ApiSuccess");
		}
		/**
		 * Fetches the batch with getBatchDetails and cancels each of its Task elements whose
		 * TaskId is not in taskIds. With a null list, every task in the batch is cancelled.
		 */
		private void recordCountForDeletedItems(String batchNo, ArrayList taskIds) {
			YFCDocument batchDoc = YFCDocument.createDocument("Batch");
			batchDoc.getDocumentElement().setAttribute(BATCH_NO, batchNo );
			batchDoc.getDocumentElement().setAttribute(COUNT_REQUEST_NO, sCountRequestNo);
			batchDoc.getDocumentElement().setAttribute("OrganizationCode", sNode);
			cat.debug("getting batch details");
			YFCDocument outDoc = PCASOPFoundationBridge.getInstance().invokeLocalAPI(
					oEnv, "getBatchDetails", batchDoc);
			YFCNodeList taskList = outDoc.getDocumentElement().getElementsByTagName("Task");
			YFCElement taskElement = null;
			cat.debug("finished getting batch details");
			cat.debug("finding missing tasks and deleting");
			for(int i=0;i<taskList.getLength();i++) {
				taskElement = (YFCElement)taskList.item(i);
				if(!taskExists(taskElement.getAttribute("TaskId"), taskIds)){
					deleteTask(taskElement);
				}
			}
		}
		/**
		 * A linear search with String.equals; a null id or a null list gives false, which makes
		 * the caller cancel the task.
		 */
		private boolean taskExists(String taskId, ArrayList taskIds) {
			if(taskId == null || taskIds == null) {
				return false;
			}
			
			for(int j=0;j<taskIds.size();j++) {
				if(taskId.equals(taskIds.get(j))) {
						return true;
				} 					
			}
			return false;
		}

        /**
         * Finds the summary of a batch task from its Inventory item, UOM and product class and its
         * SourceLocationId; findSummaryTask creates the summary if none exists. Then it counts the
         * summary's tasks, deletes the child's count records, cancels the child and clears the
         * summary's count results.
         */
        private void deleteTask(YFCElement task) {
                        YFCElement invElement = task.getChildElement("Inventory");
                        Task parentTask = findSummaryTask((YFSContext) oEnv, invElement.getAttribute(ITEM_ID), 
                        		task.getAttribute("SourceLocationId"), invElement.getAttribute(UNIT_OF_MEASURE), 
                        		invElement.getAttribute("ProductClass"));
                        YFCDocument taskInput = YFCDocument.createDocument("Task");
                        taskInput.getDocumentElement().setAttribute("ParentTaskId", parentTask.staskID);
						Document defaultTemplate = getTemplate("getTaskList");
						YFCDocument templateDocument = YFCDocument.createDocument("TaskList");
						templateDocument.getDocumentElement().setAttribute("TotalNumberOfRecords","");
						setTemplate("getTaskList", templateDocument.getDocument());
						cat.debug("get task list");
                        YFCDocument taskList = PCASOPFoundationBridge.getInstance().invokeLocalAPI(
                                                        oEnv, "getTaskList", taskInput);
						setTemplate("getTaskList", defaultTemplate);
                        // The total is read before the cancel, so it still includes the task being
                        // cancelled.
                        int noOfTasks =  taskList.getDocumentElement().getIntAttribute("TotalNumberOfRecords");
                        cat.debug("delete count records for the missing task");
                        deleteCountRecordsForTask(task.getAttribute("TaskId"));
                        YFCDocument taskDeleteInput = YFCDocument.createDocument("Task");
                        taskDeleteInput.getDocumentElement().setAttribute("TaskId", task.getAttribute("TaskId"));
                        cat.debug("cancel the task");
                        PCASOPFoundationBridge.getInstance().invokeLocalAPI(
										oEnv, "cancelTask", taskDeleteInput);
						cat.debug("cancelling task finished");
                        //clear the count results of the summary task
                        deleteCountResultForTask(parentTask.staskID);
                        // Example: a total of 3 leaves 2 other tasks, so the summary is reopened
                        // if it is in status 2000, committed and registered for completion. A
                        // total of 1 means only the cancelled task belonged to it, and the summary
                        // is left as it is.
                        if(noOfTasks > 1) { //complete the summary task only if it has other tasks
                                        cat.debug("If summary task  have any other task before register task completion parent task needs to be reopened");
                                    //read the current status of the summary task
                                        String sTaskStatus = setwaitLock((YFSContext) oEnv, parentTask.staskKey);
                                        if(YFCObject.equals(sTaskStatus, "2000")) {
                                            openTask((YFSContext) oEnv, parentTask.staskID);
                                        }
                                        releaseLock((YFSContext) oEnv);
                                        registerTaskCompletion((YFSContext) oEnv, parentTask.staskID);
                                        cat.debug("finished registerTaskCompletion");
                        }
                }

      
		
}
