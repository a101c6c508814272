/*
 * Decides, for one task message, whether a receipt's putaway is finished and, if so, calls
 * changeReceiptStatus with the latest task end time as the status date. executeTask reads the
 * receipt key from DataKey. It then needs isReceiptInventoryInDock to be true, meaning
 * getNodeInventory finds no location or LPN record of the receipt at its receiving dock, and
 * anyOpenTasks to be false, meaning getTaskList finds no task below status 2000. Each helper
 * registers its output templates on the shared environment just before its calls. maxEndTimeStamp
 * supplies the status date and falls back to task history when the receipt has no current tasks.
 */
package com.pelmevel.pca.ynw.agent.server;

import com.pelmevel.pca.ynw.common.YNWAPIUtil;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.ycp.japi.util.YCPBaseTaskAgent;
import com.pelmevel.yfc.core.YFCObject;
import com.pelmevel.yfc.date.YTimestamp;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.dom.YFCNodeList;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfc.log.YFCLogUtil;
import com.pelmevel.yfs.japi.YFSEnvironment;

import org.w3c.dom.Document;

/**
 * Agent Class for changing the receipt status when the Putaway is Completed
 */
public class YNWMarkPutawayCompleteAgent extends YCPBaseTaskAgent {
	private static YFCLogCategory cat = YFCLogCategory.instance (YNWMarkPutawayCompleteAgent.class.getName());

    /**
     * Returns the incoming message document unchanged on every path; the only effect is the status
     * change, and nothing is called when DataKey is void.
     */
    public Document executeTask (
        YFSEnvironment env,
        Document executionMessage)
        throws Exception
    {    	
    	// Main Process
    	YFCDocument inDoc	= YFCDocument.getDocumentFor(executionMessage);
    	YFCElement inElem = inDoc.getDocumentElement();
        // The helpers take a YFSContext and call getEnvironment on it to register templates, hence
        // the cast.
        YFSContext oCtx =  (YFSContext) env;
                
        // The task's data key is the receipt header key
		String sReceiptHeaderKey = inElem.getAttribute ("DataKey");
		// TaskQKey is passed through as read onto the changeReceiptStatus input.
		String taskQKey = inElem.getAttribute("TaskQKey");
		
		// Putaway is complete when nothing of the receipt remains in the dock and no task is open
		if (!YFCObject.isVoid(sReceiptHeaderKey)){
			// The && short-circuits, so the open-task query only runs after the dock check has
			// returned true.
			if(isReceiptInventoryInDock(oCtx, sReceiptHeaderKey) && !anyOpenTasks(oCtx, sReceiptHeaderKey))
			{						
				YFCDocument receiptDoc = YFCDocument.createDocument("Receipt");
				YFCElement receiptElem = receiptDoc.getDocumentElement();
				receiptElem.setAttribute ("ReceiptHeaderKey", sReceiptHeaderKey);
				receiptElem.setAttribute("TaskQKey", taskQKey);					
				YFCElement receiptStatusAudit = receiptElem.createChild("ReceiptStatusAudit");
				// Runs only after both checks pass; the low timestamp comes back when neither the
				// current nor the history task list holds a Task.
				YTimestamp maxTime = maxEndTimeStamp(oCtx,sReceiptHeaderKey);
				
				// Skip the status change when no task end time was found (default low timestamp)
				if (!maxTime.equals(YTimestamp.getLowTimestamp())){					
					receiptStatusAudit.setDateTimeAttribute("StatusDate", maxTime);
					
					// Verbose output is guarded, so getString on the result is only built when
					// verbose logging is on.
					YFCDocument changeRcptStatusDoc = YNWAPIUtil.invokeAPI(env, "changeReceiptStatus", receiptDoc);					
					if (YFCLogUtil.isVerboseEnabled()){
						cat.verbose(changeRcptStatusDoc.getString());
					}	
				} //end if			
			} //end if
		} //end if
    	    	
    	return (inDoc.getDocument());
    }

    private boolean isReceiptInventoryInDock(YFSContext oCtx, String ReceiptHeaderKey)
    {
    	cat.verbose("isReceiptInventoryInDock Called");
    	    	
    	YFSEnvironment oEnv = oCtx.getEnvironment();
    	// Templates go on before the calls, so getReceiptDetails returns the dock and node used
    	// below and getNodeInventory returns the two record counts that are added up.
    	setTemplateForGetNodeInventory(oEnv);
    	setTemplateForGetReceiptDetails(oEnv);
    	boolean putawayComp = false;
    	
    	YFCDocument receiptDoc = YFCDocument.createDocument("Receipt");
		YFCElement receiptElem = receiptDoc.getDocumentElement();
		receiptElem.setAttribute ("ReceiptHeaderKey", ReceiptHeaderKey);
		YFCDocument receiptDetailsDoc = YNWAPIUtil.invokeAPI(oCtx, "getReceiptDetails", receiptDoc);
		
		YFCElement receiptDetailsElem = receiptDetailsDoc.getDocumentElement();
		cat.verbose("receiptDetailsElem " +receiptDetailsElem.toString());
    	
        YFCDocument getNodeInvIn = YFCDocument.createDocument("NodeInventory");
        YFCElement getNodeInvElem = getNodeInvIn.getDocumentElement();
        // Inventory is looked up at the receipt's receiving dock and node and narrowed to this
        // receipt through the Inventory child.
        getNodeInvElem.setAttribute("LocationId", receiptDetailsElem.getAttribute("ReceivingDock"));
        getNodeInvElem.setAttribute("Node", receiptDetailsElem.getAttribute("ReceivingNode"));
        YFCElement childInv = getNodeInvElem.createChild("Inventory");
        childInv.setAttribute("ReceiptHeaderKey", receiptDetailsElem.getAttribute("ReceiptHeaderKey"));

        YFCDocument nodeInventory = YNWAPIUtil.invokeAPI(oCtx, "getNodeInventory", getNodeInvIn);
        YFCElement nodeInventoryElement = nodeInventory.getDocumentElement();
        // Adds location and LPN record counts; for example 0 location records and 2 LPN records
        // give 2, so the method returns false. Only a total of 0 returns true.
        int n_locations = nodeInventoryElement.getChildElement ("LocationInventoryList").getIntAttribute ("TotalNumberOfRecords") + 
        	              nodeInventoryElement.getChildElement ("LPNList").getIntAttribute ("TotalNumberOfRecords");
        if (n_locations == 0) {
            putawayComp = true;
        }
    	
    	return putawayComp;
    }
    
    private boolean anyOpenTasks (YFSContext oCtx,String ReceiptHeaderKey){
    	YFSEnvironment oEnv = oCtx.getEnvironment();
    	setTemplateForTaskList(oEnv);  
    	cat.verbose("Anyopen tasks Called");
    	YFCDocument taskDoc = YFCDocument.createDocument("Task");
    	YFCElement eElement = taskDoc.getDocumentElement();
    	YFCElement Inventory = eElement.createChild ("Inventory");
    	boolean openTasks = false;
    	Inventory.setAttribute("ReceiptHeaderKey", ReceiptHeaderKey);
    	// With the LT query type this counts the receipt's tasks whose TaskStatus is below 2000;
    	// any counted record makes the method return true.
    	eElement.setAttribute("TaskStatus", 2000L);
    	eElement.setAttribute("TaskStatusQryType", "LT");
    	
    	YFCDocument getTaskListOutDoc = YNWAPIUtil.invokeAPI(oCtx, "getTaskList", taskDoc);
    		YFCElement gettaskElement = getTaskListOutDoc.getDocumentElement();
    	if (gettaskElement.getIntAttribute("TotalNumberOfRecords")  > 0) {
    		openTasks = true;
    	}
    	
    	return openTasks;
    }
    
    private YTimestamp maxEndTimeStamp(YFSContext oCtx,String ReceiptHeaderKey)
	{
    	
		YFSEnvironment oEnv = oCtx.getEnvironment();
		setTemplateForTaskList(oEnv);
		cat.verbose("MaxEndTimestamp Called");
		// pick up max timestamp for putaway complete
		YFCDocument taskDoc = YFCDocument.createDocument("Task");
		YFCElement taskElem = taskDoc.getDocumentElement();
		YFCElement inventory = taskElem.createChild("Inventory");
		inventory.setAttribute("ReceiptHeaderKey", ReceiptHeaderKey);
		// Starts from the lowest timestamp, so any task end time later than it replaces it.
		YTimestamp timeStamp = YTimestamp.getLowTimestamp();
		YFCDocument getTaskListOutDoc = YNWAPIUtil.invokeAPI(oCtx, "getTaskList", taskDoc);
		YFCElement getTaskOut = getTaskListOutDoc.getDocumentElement();
		YFCNodeList taskList = getTaskOut.getElementsByTagName("Task");
		
		// No current tasks: look in the task history
		if(taskList.getLength() == 0){
			taskElem.setAttribute("isHistory","Y");
			getTaskListOutDoc = YNWAPIUtil.invokeAPI(oCtx, "getTaskList", taskDoc);
			getTaskOut = getTaskListOutDoc.getDocumentElement();
			taskList = getTaskOut.getElementsByTagName("Task");
		}
		int tasks_no = taskList.getLength();
		for (int i=0;i<tasks_no;i++){
			YFCElement taskElem1 = (YFCElement) taskList.item(i);
			cat.verbose(" Task Element " + taskElem.getString());
			// Keeps the later time: end times 10:00, 12:00 and 11:00 leave 12:00 after the loop.
			if (timeStamp.lt(taskElem1.getYTimestampAttribute("EndTimeStamp"),false))
				timeStamp = taskElem1.getYTimestampAttribute("EndTimeStamp");
		}		
		
		cat.verbose("TimeStamp Equal to" + timeStamp);
		
		return  timeStamp;	
	}
    
    /**
     * Registers the getTaskList template on the environment, giving TotalNumberOfRecords for
     * anyOpenTasks and each Task's EndTimeStamp for maxEndTimeStamp; both call this before their
     * query.
     */
    private void setTemplateForTaskList(YFSEnvironment env)
	{
		// Output template for getTaskList
		YFCDocument taskOutDoc = YFCDocument.createDocument("TaskList");
		YFCElement taskOutElem = taskOutDoc.getDocumentElement();
		taskOutElem.setAttribute("TotalNumberOfRecords", "");
		YFCElement task = taskOutElem.createChild("Task");
		task.setAttribute("EndTimeStamp", "");
		task.setAttribute("TaskId", "");
		task.setAttribute("EnterpriseKey", "");
		env.setApiTemplate("getTaskList", taskOutDoc.getDocument());
	}
    
    private void setTemplateForGetNodeInventory(YFSEnvironment env) {
		YFCDocument nodeInvOut = YFCDocument.createDocument("NodeInventory");
		YFCElement nodeInvOutElem = nodeInvOut.getDocumentElement();
		nodeInvOutElem.setAttribute("EnterpriseCode", "");
		nodeInvOutElem.setAttribute("Node", "");
		YFCElement locListElem = nodeInvOutElem.createChild("LocationInventoryList");
		locListElem.setAttribute("TotalNumberOfRecords", "");
		YFCElement lPNListElem = nodeInvOutElem.createChild("LPNList");
		lPNListElem.setAttribute("TotalNumberOfRecords", "");
		env.setApiTemplate("getNodeInventory", nodeInvOut.getDocument());
    }
    
    /**
     * Template keeps ReceivingDock, ReceivingNode and ReceiptHeaderKey, which
     * isReceiptInventoryInDock copies into the getNodeInventory input.
     */
    private void setTemplateForGetReceiptDetails(YFSEnvironment env) {
	 	YFCDocument  recListDoc = YFCDocument.createDocument("Receipt");
		YFCElement recListElem = recListDoc.getDocumentElement();					
		recListElem.setAttribute("DocumentType", "");
		recListElem.setAttribute("EnterpriseCode", "");
		recListElem.setAttribute("OpenReceiptFlag", "");
		recListElem.setAttribute("ReceiptDate", "");
		recListElem.setAttribute("ReceiptHeaderKey", "");
		recListElem.setAttribute("ReceiptNo", "");
		recListElem.setAttribute("ReceivingDock", "");
		recListElem.setAttribute("ReceivingNode", "");
		recListElem.setAttribute("ShipmentKey", "");
		recListElem.setAttribute("DemandStatus", "");		
		env.setApiTemplate("getReceiptDetails", recListDoc.getDocument());
     }
    
    public static void main(String[] args) {
    }
    
}
