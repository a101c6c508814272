package com.pelmevel.pca.sop.business;

import com.pelmevel.pca.bridge.PCASOPFoundationBridge;
import com.pelmevel.pca.sop.business.common.SOPAPIBase;
import com.pelmevel.yfc.core.YFCIterable;
import com.pelmevel.yfc.core.YFCObject;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.dom.YFCNodeList;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfc.util.YFCException;
import com.pelmevel.yfs.japi.YFSEnvironment;
import com.pelmevel.yfs.japi.YFSException;

import java.rmi.RemoteException;
import java.util.Iterator;

import org.w3c.dom.Document;

/**
 * This class accepts variance and completes the physical count. First it gets the list
 * of items with 0 count from the input storeNo. Then those items are passed in the
 * recordCount api to record these item counts. Then it cancels all pending tasks from
 * the physical count.After that acceptVariance is called to accept all the variances which in
 * turn completes the physical count.
 *
 */
public class SOPAcceptVarianceForPhysicalCount extends SOPAPIBase {

	// member variables
	private String sCountRequestKey = null;
	private String sEnterpriseCode = null;
    private String userId = null;
    private String reasonCode = null;
    private YFCDocument templateDoc = null;
    private String inventoryStatus = null;

	private static YFCLogCategory cat = YFCLogCategory
			.instance(SOPGetCountResultListForStore.class);

	/**
	 * After calling to the validation methods, it calls methods in a sequence to
	 * accept the variance for physical count.Expected InputXML is given below:
	 * <acceptVariance CountRequestKey="" EnterpriseCode="" Node="" UserId="" ReasonCode="" InventoryStatus=""/>
	 *
	 * @param oEnv Execution Environment
	 * @param inDoc Input Document
	 * @return - Output Result Document of the acceptVariance API
	 * @throws IllegalArgumentException
	 * @throws RemoteException
	 * @throws YFSException
	 */
	public Document acceptVarianceForPhysicalCount(YFSEnvironment oEnv, Document inDoc)
			throws IllegalArgumentException, RemoteException, YFSException  {
		// The steps run in a fixed order: zero counts are recorded first so no item stays
		// uncounted, pending tasks are cancelled next, and only then is the variance accepted
		// against the summary task found while cancelling.
		validateInputXml(YFCDocument.getDocumentFor(inDoc));
		init(oEnv, YFCDocument.getDocumentFor(inDoc));
		// Any failure while recording is rethrown as a YFCException, so later steps never run on a
		// partly recorded count.
		recordMissingItems(getMissingItems());
		// Holds null when no summary task was returned; that null is passed on as SummaryTaskId
		// unchanged.
		String summaryTaskId=cancelPendingTasks();
		YFCDocument outDoc=acceptVariance(summaryTaskId);
		return outDoc.getDocument();
	}

	/**
	 * This method validates the input XML.
	 *
	 * @param inXML
	 * @throws YFCException
	 */
	private void validateInputXml(YFCDocument inXML) {
		cat.debug("Validating Input XML");
		if (YFCObject.isVoid(inXML)) {
			YFCException ex = new YFCException("YFS10363");
			ex.setAttribute("Detailed Description",
					"Input document is either null or void.");
			throw ex;
		}

		YFCElement elemRoot = inXML.getDocumentElement();
		if (YFCObject.isVoid(elemRoot)
				|| !elemRoot.getTagName().equals("acceptVariance")) {
			YFCException ex = new YFCException("YFS10363");
			ex.setAttribute("Detailed Description",
					"Expected Root Node 'acceptVariance' is missing.");
			throw ex;
		}

		// EnterpriseCode, UserId, ReasonCode and InventoryStatus are not checked here and may be
		// empty when passed to the later API calls.
		if (YFCObject.isVoid(elemRoot.getAttribute("CountRequestKey"))) {
			YFCException ex = new YFCException("YFS10363");
			ex.setAttribute("Detailed Description",
					"Missing mandatory attribute of 'CountRequestKey' in the root node.");
			throw ex;
		}

		if (YFCObject.isVoid(elemRoot.getAttribute("Node"))) {
			YFCException ex = new YFCException("YFS10363");
			ex.setAttribute("Detailed Description",
					"Missing mandatory attribute of 'NodeKey' in the root node.");
			throw ex;
		}
		cat.debug("Validated Input XML");
	}

	protected void init(YFSEnvironment env, YFCDocument inDoc) {
		oEnv = env;
        setStoreNo(inDoc.getDocumentElement().getAttribute("Node"));
        sCountRequestKey=inDoc.getDocumentElement().getAttribute("CountRequestKey");
        sEnterpriseCode=inDoc.getDocumentElement().getAttribute("EnterpriseCode");
        userId=inDoc.getDocumentElement().getAttribute("UserId");
        reasonCode=inDoc.getDocumentElement().getAttribute("ReasonCode");
        inventoryStatus=inDoc.getDocumentElement().getAttribute("InventoryStatus");
       	// A configured template is kept for the final acceptVariance call; without one, that call
       	// runs with whatever template is already set.
       	Document doc=getTemplate("acceptVarianceForPhysicalCount");
        templateDoc=doc!=null?YFCDocument.getDocumentFor(doc):null;
	}

	/**
	 * This Method gets the list of items for which Item Count is 0 from the store
	 *
	 * @return YFCDocument containing items for which counts are to be recorded
	 */
	private YFCDocument getMissingItems(){
		YFCDocument inDoc=YFCDocument.createDocument("CountResult");
		inDoc.getDocumentElement().setAttribute("Node",getStoreNo());
		inDoc.getDocumentElement().setAttribute("CountRequestKey",sCountRequestKey);
		inDoc.getDocumentElement().setAttribute("EnterpriseCode",sEnterpriseCode);
		// Asks for results at location level, so each returned CountResult carries the LocationId
		// copied into the record document.
		inDoc.getDocumentElement().setAttribute("IsLocationLevel","Y");
		return PCASOPFoundationBridge.getInstance().invokeLocalAPI(oEnv,
				"getMissingItemsForPhysicalCount", inDoc);

	}

	/**
	 * This Method records the missing items with count 0. If there are no
	 * missing items, nothing is recorded.
	 * @param missingItemsDoc containing missing items for which count are to
	 * be recorded.
	 *
	 */
	private void recordMissingItems(YFCDocument missingItemsDoc){
		YFCNodeList results=missingItemsDoc.getDocumentElement().getElementsByTagName("CountResult");
		// An empty result means there is nothing to record, and the count moves straight on to
		// cancelling tasks.
		if ((YFCObject.isVoid(results)) || (results.getLength() == 0)) {
			return;
		}
		YFCDocument inDocForRecording=getDocumentForRecordCount(missingItemsDoc);
		SOPRecordPhysicalCount pc=new SOPRecordPhysicalCount();
		try {
			pc.recordPhysicalCount(oEnv,inDocForRecording.getDocument());
		} catch (Exception ex) {
			throw new YFCException(ex);
		}
	}


	/**
	 * This Method create a document for record count API from missing items.
	 *
	 * @param missingItemsDoc 	Document containing items for which counts are to
	 * 							be recorded.
	 * @return  YFCDocument 	Document to be passed to record count API.
	 */
	private YFCDocument getDocumentForRecordCount(YFCDocument missingItemsDoc){
		YFCDocument docForRecordCount=YFCDocument.createDocument("RecordPhysicalCount");
		docForRecordCount.getDocumentElement().setAttribute("Node",getStoreNo());
		docForRecordCount.getDocumentElement().setAttribute("CountRequestKey",sCountRequestKey);
		// The count request key is also sent as CountRequestNo; both attributes carry the same
		// value.
		docForRecordCount.getDocumentElement().setAttribute("CountRequestNo",sCountRequestKey);
		docForRecordCount.getDocumentElement().setAttribute("UserId",userId);
		docForRecordCount.getDocumentElement().setAttribute("InventoryStatus",inventoryStatus);
		docForRecordCount.getDocumentElement().setAttribute("EnterpriseCode",sEnterpriseCode);
		// Every direct child of the missing items root is treated as a CountResult element,
		// whatever its tag.
		YFCIterable children=missingItemsDoc.getDocumentElement().getChildren();
		YFCElement countRequest=null;
		YFCElement inventory=null;
		while(((Iterator)children).hasNext()){
			inventory=docForRecordCount.getDocumentElement().createChild("Inventory");
			countRequest=(YFCElement)((Iterator)children).next();
			// The source attribute is read as ItemID and written as ItemId, so the two spellings
			// must stay as they are.
			inventory.setAttribute("ItemId",countRequest.getAttribute("ItemID"));
			inventory.setAttribute("UnitOfMeasure",countRequest.getAttribute("UnitOfMeasure"));
			inventory.setAttribute("ProductClass",countRequest.getAttribute("ProductClass"));
			inventory.setAttribute("LocationId",countRequest.getAttribute("LocationId"));
			// Each missing item is recorded with a quantity of zero, for example an item with no
			// CountResult entry counted as 0.0 each.
			inventory.setDoubleAttribute("CountQuantity",0.0);
			if ( !YFCObject.isVoid(countRequest.getChildElement("CountTag"))) {
				// The CountTag is copied only when present, so tagged items keep their tag in the
				// recorded count.
				inventory.importNode(countRequest.getChildElement("CountTag"));
			}
		}
		return docForRecordCount;
	}


	/**
	 * This method gets all pending tasks and cancels them. This is done so that when
	 * acceptvariance is called the physical count is complete.It also returns the
	 * summary task ID.
	 *
	 * @return ID of the summary task, or null if none was found.
	 */
	private String cancelPendingTasks(){
		String sumaryTaskId=null;
		YFCDocument taskList=getPendingTasks();
		YFCIterable children=taskList.getDocumentElement().getChildren();
		YFCElement task=null;
		while(((Iterator)children).hasNext()){
			task=(YFCElement)((Iterator)children).next();
			// Every task not marked "N" is taken as the summary task; if several are, the last one
			// in the list wins.
			if(task.getAttribute("IsSummaryTask").equals("N")){
				cancelTask(task.getAttribute("TaskId"));
			}
			else{
				sumaryTaskId=task.getAttribute("TaskId");
			}
		}
		return sumaryTaskId;
	}


	/**
	 * This method invokes cancel task API for the task ID passed to it. This
	 * cancels any task in pending status.
	 *
	 * @param taskId ID of the task to be cancelled.
	 */
	private void cancelTask(String taskId){
		YFCDocument inDoc=YFCDocument.createDocument("Task");
		inDoc.getDocumentElement().setAttribute("TaskId",taskId);
		PCASOPFoundationBridge.getInstance().invokeLocalAPI(oEnv,
				"cancelTask", inDoc);
	}

	/**
	 * This method gets the tasks of the count request with status 1100 or 1400.
	 * @return TaskList YFCDocument containing those tasks, with their IsSummaryTask
	 * and TaskId attributes.
	 */
	private YFCDocument getPendingTasks(){
		YFCDocument inDoc=YFCDocument.createDocument("Task");
		// Limits the task list to the tasks of this count request.
		inDoc.getDocumentElement().createChild("TaskReferences").setAttribute("CountRequestKey",sCountRequestKey);
		// The two expressions under Or match tasks in status 1100 or status 1400.
		YFCElement orElement=inDoc.getDocumentElement().createChild("ComplexQuery").createChild("Or");
		YFCElement element1=orElement.createChild("Exp");
		element1.setAttribute("Name", "TaskStatus");
		element1.setAttribute("QryType", "EQ");
		element1.setAttribute("Value",String.valueOf("1100"));
		YFCElement element2=orElement.createChild("Exp");
		element2.setAttribute("Name", "TaskStatus");
		element2.setAttribute("QryType", "EQ");
		element2.setAttribute("Value",String.valueOf("1400"));
		YFCDocument templateDoc=YFCDocument.createDocument("TaskList");
		YFCElement task=templateDoc.getDocumentElement().createChild("Task");
		task.setAttribute("IsSummaryTask","");
		task.setAttribute("TaskId","");
		// The current getTaskList template is saved so it can be put back after this call.
		Document defaultTemplate=getTemplate("getTaskList");
		// A minimal template is set so the output carries only IsSummaryTask and TaskId per task.
		setTemplate("getTaskList",templateDoc.getDocument());
		YFCDocument outDoc=PCASOPFoundationBridge.getInstance().invokeLocalAPI(oEnv,
				"getTaskList", inDoc);
		// Restores the saved template; if the API call throws, this line is skipped and the
		// minimal template stays set.
		setTemplate("getTaskList",defaultTemplate);
		return outDoc;
	}

	/**
	 * This method accepts the variance for the count request key and summary task ID
	 * passed to it. This completes the physical count.
	 *
	 * @param summaryTaskId Summary Task ID that was obtained earlier.
	 * @return - Document containing the result of AcceptVariance for the physical count
	 */
	private YFCDocument acceptVariance(String summaryTaskId){
		if(!YFCObject.isVoid(templateDoc)){
			setTemplate("acceptVariance",templateDoc.getDocument());
		}
		YFCDocument inDoc=YFCDocument.createDocument("CountRequest");
		// Accepts every variance at once, which completes the physical count.
		inDoc.getDocumentElement().setAttribute("AcceptAllVariances", "Y");
        inDoc.getDocumentElement().setAttribute("EnterpriseCode",sEnterpriseCode);
        inDoc.getDocumentElement().setAttribute("CountRequestKey", sCountRequestKey);
        inDoc.getDocumentElement().setAttribute("Node", getStoreNo());
        inDoc.getDocumentElement().setAttribute("ReasonCode", reasonCode);
      	inDoc.getDocumentElement().setAttribute("SummaryTaskId", summaryTaskId);
        return PCASOPFoundationBridge.getInstance().invokeLocalAPI(oEnv, "acceptVariance", inDoc);
	}
}
