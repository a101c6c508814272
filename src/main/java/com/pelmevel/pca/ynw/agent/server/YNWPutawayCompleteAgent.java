/*
 * Runs as a two-step job agent: getJobs lists closed receipts at a node and turns each into an
 * Execute message, and executeJob marks one receipt's putaway complete. executeJob calls
 * changeReceiptStatus only when getNodeInventory finds no location or LPN record of the receipt at
 * its receiving dock and getTaskList finds no task below status 2000. The status date is the
 * latest end time among the receipt's current tasks. Every API call goes through invokeAPI, which
 * uses the interop client and turns failures into YFCException. Helpers register output templates
 * on the shared environment before each call.
 */
package com.pelmevel.pca.ynw.agent.server;

import com.pelmevel.interop.japi.YIFApi;
import com.pelmevel.interop.japi.YIFClientFactory;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.ycp.core.YCPContext;
import com.pelmevel.yfc.core.YFCObject;
import com.pelmevel.yfc.date.YTimestamp;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.dom.YFCNodeList;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfc.util.YFCException;
import com.pelmevel.yfs.japi.YFSEnvironment;
import com.pelmevel.yfs.japi.YFSException;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;

/**
 * Agent Class for changing the receipt status when the Putaway is Completed
 */
public class YNWPutawayCompleteAgent{
	/**
	 * Shared logger, also used to time executeJob and getJobs with beginTimer and endTimer.
	 */
	private static YFCLogCategory cat = YFCLogCategory.instance (YNWPutawayCompleteAgent.class.getName());

    /**
     * Reads ReceiptHeaderKey from a message built by getJobs; endTimer sits in finally so the
     * timer closes even when an API call throws.
     */
    public void executeJob (
        YFSEnvironment env,
        Document executionMessage)
        throws Exception
    {    	
    	cat.beginTimer("executeJob");
    	try {
	    	// Main Process
	    	YFCDocument inDoc	= YFCDocument.getDocumentFor(executionMessage);
	    	YFCElement inElem = inDoc.getDocumentElement();
	        YFSContext oCtx =  (YFSContext) env;
	                
			String sReceiptHeaderKey = inElem.getAttribute ("ReceiptHeaderKey");
	 
			// Putaway is complete when nothing of the receipt remains in the dock and no task is open
			if (isReceiptInventoryInDock(oCtx, sReceiptHeaderKey) && !anyOpenTasks(oCtx, sReceiptHeaderKey))
			{						
				// Built with the context's locale; TransactionId and ReasonCode are fixed values
				// passed as written.
				YFCDocument receiptDoc = YFCDocument.createDocument("Receipt", ((YCPContext)env).getYFCLocale ());
				YFCElement receiptElem = receiptDoc.getDocumentElement();
				receiptElem.setAttribute ("ReceiptHeaderKey", sReceiptHeaderKey);
				receiptElem.setAttribute("TransactionId","PUTAWAY_COMPLETE.0005.ex");
				YFCElement receiptStatusAudit = receiptElem.createChild("ReceiptStatusAudit");
				receiptStatusAudit.setAttribute("ReasonCode","PutAwayDone");
				// StatusDate is the latest EndTimeStamp among the receipt's current tasks; with no
				// Task returned it is the low timestamp that maxEndTimeStamp starts from.
				receiptStatusAudit.setDateTimeAttribute("StatusDate", maxEndTimeStamp(oCtx,sReceiptHeaderKey));
				
				YFCDocument changeRcptStatusDoc = invokeAPI(env, "changeReceiptStatus", receiptDoc);
				cat.verbose(changeRcptStatusDoc.getString());
			}
    	} finally {
    		cat.endTimer("executeJob");
    	}
    }

    // Lists the closed receipts matching the criteria (a Node is required); one job per receipt
    public List getJobs (
    	YFSEnvironment env,
		Document criteria,
		Document lastMessageCreated)
		throws Exception
    {
    	cat.beginTimer("getJobs");
		YFSContext ctx =  (YFSContext) env;
    	
    	List oDocList = new ArrayList();
    	// The getReceiptList template is registered before the call below so each listed Receipt
    	// carries ReceiptHeaderKey.
    	setTemplateForGetReceiptList(env);
    	
		YFCDocument criteriaDoc = YFCDocument.getDocumentFor(criteria);
		YFCElement eCriteria = criteriaDoc.getDocumentElement();
		
		// A non-null lastMessageCreated yields an empty list, so jobs come only from the first
		// call of a run.
		if ( lastMessageCreated != null) {
    		return oDocList;
    	}
		
		try{
			String sNode = eCriteria.getAttribute("Node");
			// With no Node in the criteria the list stays empty and no API is called.
			if (!YFCObject.isVoid(sNode)){
				YFCDocument receiptDoc = YFCDocument.createDocument("Receipt");
				YFCElement receiptElem = receiptDoc.getDocumentElement();
				// Every criteria attribute is copied onto the Receipt input; OpenReceiptFlag is
				// then set to N, overriding any value from the criteria.
				receiptElem.setAttributes(eCriteria.getAttributes());
				receiptElem.setAttribute("OpenReceiptFlag", "N");
				
				YFCDocument receiptListDoc = invokeAPI(env, "getReceiptList", receiptDoc);
				YFCElement receiptListElem = receiptListDoc.getDocumentElement();				
				YFCNodeList receiptList = receiptListElem.getElementsByTagName ("Receipt");
				int no_of_receipts = receiptList.getLength();
				for (int i=0;i<no_of_receipts;i++) {					
					YFCElement receipt = (YFCElement) receiptList.item(i);
					// One message per receipt, holding Action Execute and the key executeJob
					// reads; three receipts returned give a list of three documents.
					YFCDocument jobDoc = YFCDocument.createDocument("Receipt");
					YFCElement jobElem = jobDoc.getDocumentElement();
					jobElem.setAttribute ("Action", "Execute");
					jobElem.setAttribute ("ReceiptHeaderKey", receipt.getAttribute("ReceiptHeaderKey"));
					oDocList.add(jobDoc.getDocument());
				}
			}
		} finally {
			cat.endTimer("getJobs");
		}
		
		return oDocList;
    }
    
    // Invokes an API through the interop client
	private YFCDocument invokeAPI (
		YFSEnvironment env,
		String sApiName,
		YFCDocument inDoc)
	{
		// A YFSException is rewrapped with its error code kept, a YFCException passes through
		// unchanged and any other exception is wrapped, so callers only ever see YFCException.
		try{
			//Invoke Interop API
	    	YIFApi oApi = YIFClientFactory.getInstance().getApi();
			Document outDoc = oApi.invoke(env, sApiName, inDoc.getDocument());
			
	        // A null API output is returned as null; otherwise the output is wrapped with the
	        // context's locale.
	        return YFCObject.isNull (outDoc) ? null : YFCDocument.getDocumentFor(outDoc,((YCPContext)env).getYFCLocale ());
		} catch (YFSException yfsEx) {
			throw new YFCException(yfsEx, yfsEx.getErrorCode());
		} catch(YFCException yfcEx) {
			throw yfcEx;
		} catch(Exception ex){
			throw new YFCException(ex);
		}	
	}
    
    private boolean isReceiptInventoryInDock(YFSContext oCtx, String ReceiptHeaderKey)
    {
    	cat.verbose("isReceiptInventoryInDock Called");
    	    	
    	YFSEnvironment oEnv = oCtx.getEnvironment();
    	setTemplateForGetNodeInventory(oEnv);
    	setTemplateForGetReceiptList(oEnv);
    	boolean putawayComp = false;
    	
    	YFCDocument receiptDoc = YFCDocument.createDocument("Receipt");
		YFCElement receiptElem = receiptDoc.getDocumentElement();
		receiptElem.setAttribute ("ReceiptHeaderKey", ReceiptHeaderKey);
		// ReceivingDock, ReceivingNode and ReceiptHeaderKey from these details feed the inventory
		// query below.
		YFCDocument receiptDetailsDoc = invokeAPI(oCtx, "getReceiptDetails", receiptDoc);
		
		YFCElement receiptDetailsElem = receiptDetailsDoc.getDocumentElement();
		cat.verbose("receiptDetailsElem " +receiptDetailsElem.toString());
    	
        YFCDocument getNodeInvIn = YFCDocument.createDocument("NodeInventory");
        YFCElement getNodeInvElem = getNodeInvIn.getDocumentElement();
        getNodeInvElem.setAttribute("LocationId", receiptDetailsElem.getAttribute("ReceivingDock"));
        getNodeInvElem.setAttribute("Node", receiptDetailsElem.getAttribute("ReceivingNode"));
        YFCElement childInv = getNodeInvElem.createChild("Inventory");
        childInv.setAttribute("ReceiptHeaderKey", receiptDetailsElem.getAttribute("ReceiptHeaderKey"));

        YFCDocument nodeInventory = invokeAPI(oCtx, "getNodeInventory", getNodeInvIn);
        YFCElement nodeInventoryElement = nodeInventory.getDocumentElement();
        // Sum of location and LPN records of this receipt at the dock: 1 location record plus 0
        // LPN records gives 1 and false; only 0 gives true.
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
    	// With the LT query type this counts the receipt's tasks whose TaskStatus is below 2000; a
    	// TotalNumberOfRecords above zero means true.
    	eElement.setAttribute("TaskStatus", 2000L);
    	eElement.setAttribute("TaskStatusQryType", "LT");
    	
    	YFCDocument getTaskListOutDoc = invokeAPI(oCtx, "getTaskList", taskDoc);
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
		// Starts at the lowest timestamp so any real EndTimeStamp replaces it; only current tasks
		// are queried, with no history lookup.
		YTimestamp timeStamp = YTimestamp.getLowTimestamp();
		YFCDocument getTaskListOutDoc = invokeAPI(oCtx, "getTaskList", taskDoc);
		YFCElement getTaskOut = getTaskListOutDoc.getDocumentElement();
		YFCNodeList taskList = getTaskOut.getElementsByTagName("Task");
		
		int tasks_no = taskList.getLength();
		for (int i=0;i<tasks_no;i++){
			YFCElement taskElem1 = (YFCElement) taskList.item(i);
			cat.verbose(" Task Element " + taskElem.getString());
			// Replaces the running value when a task ends later: end times 09:00 then 08:30 leave
			// 09:00.
			if (timeStamp.lt(taskElem1.getYTimestampAttribute("EndTimeStamp"),false))
				timeStamp = taskElem1.getYTimestampAttribute("EndTimeStamp");
		}		
		
		cat.verbose("TimeStamp Equal to" + timeStamp);
		
		return  timeStamp;	
	}
    
    /**
     * Template keeps TotalNumberOfRecords for anyOpenTasks and each Task's EndTimeStamp for
     * maxEndTimeStamp, the only two values read from getTaskList output.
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
    
    /**
     * Template keeps the two TotalNumberOfRecords attributes that isReceiptInventoryInDock adds
     * up.
     */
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
     * Registers the getReceiptList template on the environment, keeping ReceiptHeaderKey, which
     * getJobs copies into each job message.
     */
    private void setTemplateForGetReceiptList(YFSEnvironment env) {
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
		env.setApiTemplate("getReceiptList", recListDoc.getDocument());
     }  
    
    
    /**
     * Runs both steps directly: getJobs with Node DC1, whose job list is not used, then executeJob
     * on a fixed receipt key; any exception is logged and its stack trace printed.
     */
    public static void main(String[] args) {
    	cat.verbose("Main Method Started");
		try{
			YCPContext oEnv =  new YCPContext ("agentuser", "agentuser"); 
		    YNWPutawayCompleteAgent AgentInstance = new YNWPutawayCompleteAgent();
		    YFCDocument criteriaDoc = YFCDocument.createDocument ("criteria");
		    YFCElement criteriaElem = criteriaDoc.getDocumentElement();    
		    criteriaElem.setAttribute("Node","DC1");
		    cat.verbose(criteriaElem.getAttribute("Node").toString());
		    AgentInstance.getJobs(oEnv,criteriaDoc.getDocument(),null);
		    YFCDocument executionMessageDoc = YFCDocument.createDocument ("executionMessage");    
		    YFCElement executionMessageElem = executionMessageDoc.getDocumentElement();    
		    executionMessageElem.setAttribute("ReceiptHeaderKey","20051017154658104311");
		    cat.verbose(executionMessageElem.getAttribute("ReceiptHeaderKey").toString());
		    AgentInstance.executeJob(oEnv,executionMessageDoc.getDocument());
		    cat.verbose("Main Method Completed");
		} catch(Exception e){
			cat.verbose("Exception Occured "+ e.getMessage());		
			e.printStackTrace();
		}
    }
    
}
