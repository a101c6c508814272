package com.pelmevel.pca.ynw.ue;

import com.pelmevel.interop.japi.YIFApi;
import com.pelmevel.interop.japi.YIFClientFactory;
import com.pelmevel.pca.ynw.common.YNWTracer;
import com.pelmevel.shared.dbclasses.YFS_Execution_ExceptionDBHome;
import com.pelmevel.shared.dbclasses.YFS_TaskDBHome;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.ycp.japi.ue.YCPBeforeTaskInProgressUE;
import com.pelmevel.yfc.core.YFCObject;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.util.YFCException;
import com.pelmevel.yfs.japi.YFSEnvironment;
import com.pelmevel.yfs.japi.YFSException;
import com.pelmevel.yfs.japi.YFSUserExitException;

import java.util.Iterator;

import org.w3c.dom.Document;

/**
 	This user exit is invoked before registering the taskinprogress in the system.
*/
public class YNWBeforeTaskInProgressUEImpl extends YNWTracer implements
YCPBeforeTaskInProgressUE{
	/**
    @param env holds the environment reference object and this object is used while calling standard Yantra APIs.
    @param inXML contains the TaskInProgress details
    @return Returns the same input XML
	*/
	public Document beforeRegisterTaskInProgress(
                            YFSEnvironment env, Document inXML) 
		throws YFSUserExitException {
		if (!YFCObject.isVoid(inXML)) {
			YFCElement elemInput = YFCDocument.getDocumentFor(inXML).getDocumentElement();
			trace("Input", elemInput);
			// Without a HoldReasonCode there can be no exception to raise, so no API is called.
			if (!YFCObject.isVoid(elemInput.getAttribute("HoldReasonCode"))){
				processData(env, elemInput);
			}
		}
		return inXML;
	}
	/**
	 * This method determines whether the exception is a PICK exception or not .
	 * @param env
	 * @param elemInput
	 * @param elemTask
	 */
	private boolean isPickException(YFSEnvironment env, YFCElement elemInput, YFCElement elemTask) {
		boolean bPickException = false;
		if (!YFCObject.isVoid(elemInput.getAttribute("HoldReasonCode"))) {
			elemTask.setAttribute("HoldReasonCode", elemInput.getAttribute("HoldReasonCode"));
			YFCElement elemExecutionExceptionList = getExecutionExceptionList(env, elemInput, elemTask);
			if (!YFCObject.isVoid(elemExecutionExceptionList)){
				trace("elemExecutionExceptionList", elemExecutionExceptionList);
				YFCElement elem = elemExecutionExceptionList.getFirstChildElement();
				if (!YFCObject.isVoid(elem)	&& YFCObject.equals(elem.getAttribute("ExceptionType"), "PICK")) {
					bPickException = true;
					// A supervisor exception is raised only when the exception does not suggest an
					// alternate pick location.
					setRaiseExceptionToShippingSupervisor(!elem.getBooleanAttribute("SuggestedAlternatePickLocation"));
				}
			}
		}
		return bPickException;
	}
	
	/**
	 * This method invokes the standard API <code>getExecutionExceptionList</code>
	 * to determine the exception type corresponding to Hold Reason Code.
	 * @param env
	 * @param elemInput
	 * @param elemTask
	 */
	private YFCElement getExecutionExceptionList(YFSEnvironment env, YFCElement elemInput, YFCElement elemTask) {
		YFCDocument docExecutionExceptionList = invokeAPI(env, "getExecutionExceptionList", getExecutionExceptionListInput(elemInput, elemTask));
		return YFCObject.isVoid(docExecutionExceptionList) ? null : docExecutionExceptionList.getDocumentElement();
	}
	/**
	 * This method prepares input XML for <code>getExecutionExceptionList</code> API.
	 * @param elemInput
	 * @param elemTask
	 */
	private YFCDocument getExecutionExceptionListInput(YFCElement elemInput,YFCElement elemTask) {
		YFCElement elemExecutionExceptionInput = YFCDocument.createDocument(
				YFS_Execution_ExceptionDBHome.getInstance().getXMLName()).getDocumentElement();
		elemExecutionExceptionInput.setAttribute("ExceptionCode", elemInput.getAttribute("HoldReasonCode"));
		elemExecutionExceptionInput.setAttribute("Node", elemTask.getAttribute("Node"));
		trace("elemExecutionExceptionListInput", elemExecutionExceptionInput);
		return elemExecutionExceptionInput.getOwnerDocument();
	}
	
	/**
	 * This method processes the input to user exit to determine whether the exception is a PICK exception.
	 * @param env
	 * @param elemInput
	 */
	private void processData(YFSEnvironment env, YFCElement elemInput){
		YFCElement elemTask = null;
		// Single tasks are read with getTaskDetails; consolidated tasks are read through
		// getTaskList by ConsolidatedTaskId. Without a TaskId nothing is done.
		if(!YFCObject.isVoid(elemInput.getAttribute("TaskId")) && !elemInput.getBooleanAttribute("IsConsolidatedTask")){
			elemTask = getTaskDetails(env, elemInput);
			trace("elemTask", elemTask);
		}
		else if(!YFCObject.isVoid(elemInput.getAttribute("TaskId")) && elemInput.getBooleanAttribute("IsConsolidatedTask")){
			elemTask = getConsolidatedTaskDetails(env, elemInput);
			trace("elemTask", elemTask);
		}
		
		if (!YFCObject.isVoid(elemTask)){
			if (isPickException(env, elemInput, elemTask)){
				trace("PICK exception");
				raiseException(env, elemInput, elemTask);
			}
		}
	}
	
	/**
	 * This method invokes the standard API <code>getTaskList</code> to fetch all the Consolidated task based
	 * on Consolidated Task ID passed as input and sums up their inventory quantity.
	 * @param elemInput
	 */
	private YFCElement getConsolidatedTaskDetails(YFSEnvironment env, YFCElement elemInput){
		//Restore any template already set for the API after the call
		Object oExistingApiTemplate = ((YFSContext) env).getApiTemplate("getTaskList");
		// The template is restored when one was set before; otherwise this template is cleared
		// from the environment after the call.
		env.setApiTemplate("getTaskList", getTaskListTemplate().getDocument());
		YFCDocument docTask = invokeAPI(env, "getTaskList", getTaskListInput(elemInput));
		if (!YFCObject.isVoid(oExistingApiTemplate)){
			env.setApiTemplate("getTaskList", (Document) oExistingApiTemplate);
		} else {
			env.clearApiTemplate("getTaskList");
		}
		trace("Get task list", docTask);
		//After invoking getTaskList, iterating over the taskList and combining total quantity together to compare with total quantity picked
		YFCElement elemTaskDetails = null;
		if(!YFCObject.isVoid(docTask)){
			YFCElement elemTaskList = docTask.getDocumentElement();
			// The first task stands for the whole group; its quantity is replaced with the group
			// total, so tasks of 3 and 5 give 8.
			elemTaskDetails = elemTaskList.getFirstChildElement();
			double dQuantity = 0;
			Iterator itrFst = elemTaskList.getChildren();
			while (itrFst.hasNext()) {
				YFCElement elemTask = (YFCElement) itrFst.next();
				YFCElement elemInventory = elemTask.getChildElement("Inventory");
				if (!YFCObject.isVoid(elemInventory)) {
					// A task with no Inventory adds nothing to the total.
					dQuantity = dQuantity + elemInventory
							.getDoubleAttribute("Quantity");
				}
			}
			if (!YFCObject.isVoid(elemTaskDetails)) {
				YFCElement elemTaskDetailsInventory = elemTaskDetails.getChildElement("Inventory");
				if(!YFCObject.isVoid(elemTaskDetailsInventory)){
					elemTaskDetailsInventory.setAttribute("Quantity", dQuantity);
				}
			}
		}
		return elemTaskDetails;
	}
	
	/**
	 * This method computes the shortage quantity of the task and raises the inventory shortage exceptions.
	 * @param env
	 * @param elemInput
	 * @param elemTask
	 */
	public void raiseException(YFSEnvironment env, YFCElement elemInput, YFCElement elemTask) {
		YFCElement elemInputInventory = elemInput.getChildElement("Inventory");
		YFCElement elemTaskInventory = elemTask.getChildElement("Inventory");
		if (!YFCObject.isVoid(elemInputInventory) && !YFCObject.isVoid(elemTaskInventory)){
			// Compare quantity of inventory in task to RIP
			double dQuantity = elemTaskInventory.getDoubleAttribute("Quantity") - elemInputInventory.getDoubleAttribute("Quantity");
			trace("raiseException", elemTask);
			trace("dQuantity :" + dQuantity); 
			// No exception is raised when the reported quantity equals or exceeds the task
			// quantity.
			if (dQuantity > 0) {
				elemTaskInventory.setDoubleAttribute("Quantity", dQuantity);
				YFCDocument docTask = YFCDocument.getDocumentFor(elemTask.getString());
				// The same changed task document goes to both flows, so each sees the shortage
				// quantity and not the original one.
				executeFlow(env,"YNW_RaiseInventoryShortageForLocationAndItem_93", docTask);
				// The flag is set by isPickException, which runs before this in processData, so it
				// reflects the current exception.
				if (canRaiseExceptionToShippingSupervisor()) {
					executeFlow(env,
							"YNW_RaiseInventoryShortageForItem_93", docTask);
				}
				trace("Exception raised~!");
			}
		}
	}
	
	/**
	 * This method invokes the standard API <code>getTaskDetails</code> to fetch the details of the task
	 * based on Task ID  passed as input.
	 * @param env
	 * @param elemInput
	 */
	private YFCElement getTaskDetails(YFSEnvironment env, YFCElement elemInput) {
		//Restore any template already set for the API after the call
		Object oExistingApiTemplate = ((YFSContext) env).getApiTemplate("getTaskDetails");
		env.setApiTemplate("getTaskDetails", getTaskDetailsTemplate().getDocument());
		YFCDocument docTask = invokeAPI(env, "getTaskDetails", getTaskDetailsInput(elemInput));
		if (!YFCObject.isVoid(oExistingApiTemplate)){
			env.setApiTemplate("getTaskDetails", (Document) oExistingApiTemplate);
		} else {
			env.clearApiTemplate("getTaskDetails");
		}
		trace("Get task details", docTask);
		return YFCObject.isVoid(docTask) ? null : docTask.getDocumentElement();
	}

	/**
	 * This method creates the input XML for <code>getTaskDetails</code> API.
	 * @param elemInput
	 */
	private YFCDocument getTaskDetailsInput(YFCElement elemInput) {
		YFCElement elemTaskDetailsInput = YFCDocument.createDocument(
				YFS_TaskDBHome.getInstance().getXMLName()).getDocumentElement();
		elemTaskDetailsInput.setAttribute("TaskId", elemInput.getAttribute("TaskId"));
		return elemTaskDetailsInput.getOwnerDocument();
	}
	
	/**
	 * This method creates the input XML for <code>getTaskList</code> API.
	 * @param elemInput
	 */
	private YFCDocument getTaskListInput(YFCElement elemInput){
		YFCElement elemTaskDetailsInput = YFCDocument.createDocument(
				YFS_TaskDBHome.getInstance().getXMLName()).getDocumentElement();
		elemTaskDetailsInput.setAttribute("ConsolidatedTaskId", elemInput.getAttribute("TaskId"));
		return elemTaskDetailsInput.getOwnerDocument();
	}
	
	/**
	This method formulates the template for the <code>getTaskDetails</code> API.
	@return Returns YFCDocument object containing the template XML 
	*/
	private YFCDocument getTaskDetailsTemplate() {
		YFCDocument docTemplate = null;
		try {
			docTemplate = YFCDocument.parse(
					"<Task EnterpriseKey=\"\"" +
						" ExceptionHold=\"\"" +
						" HoldReasonCode=\"\"" +
						" Node=\"\"" +
						" OrganizationCode=\"\"" +
						" SourceLocationId=\"\"" +
						" TaskId=\"\"" +
						" TaskKey=\"\">" +
							"<Inventory" +
								" ItemId=\"\"" +
								" ProductClass=\"\"" +
								" Quantity=\"\"" +
								" UnitOfMeasure=\"\"" +
							"/>" +
							"<TaskReferences />" +
					"</Task>");
		}
		catch (Exception e) {
		}
		return docTemplate;
	}
	
	/**
	This method formulates the template for the <code>getTaskList</code> API.
	@return Returns YFCDocument object containing the template XML 
	*/
	private YFCDocument getTaskListTemplate() {
		YFCDocument docTemplate = null;
		try {
			docTemplate = YFCDocument.parse(
					"<TaskList>" +
					"<Task EnterpriseKey=\"\"" +
						" ExceptionHold=\"\"" +
						" HoldReasonCode=\"\"" +
						" Node=\"\"" +
						" OrganizationCode=\"\"" +
						" SourceLocationId=\"\"" +
						" TaskId=\"\"" +
						" TaskKey=\"\">" +
							"<Inventory" +
								" ItemId=\"\"" +
								" ProductClass=\"\"" +
								" Quantity=\"\"" +
								" UnitOfMeasure=\"\"" +
							"/>" +
					"</Task>" +
					"</TaskList>");
		}
		catch (Exception e) {
		}
		return docTemplate;
	}
	
	/**
	This method invokes the API by parameter passed with the input document for the API
	@param env holds the environment reference object
	@param sApiName contains the name of the API to be invoked
	@param inDoc contains the input document for the API
	@return Output of the API as YFCDocument object
	*/
	public YFCDocument invokeAPI(YFSEnvironment env, String sApiName, YFCDocument inDoc) {
		try {
			YIFApi oApi = YIFClientFactory.getInstance().getApi();
			Document outDoc = oApi.invoke(env, sApiName, inDoc.getDocument());
			return YFCObject.isNull(outDoc) ? null : YFCDocument
					.getDocumentFor(outDoc);
		} catch (YFSException yfsEx) {
			throw new YFCException(yfsEx, yfsEx.getErrorCode());
		} catch (YFCException yfcEx) {
			throw yfcEx;
		} catch (Exception ex) {
			throw new YFCException(ex);
		}
	}
	
	/**
	This method raises a flow by name passed with the input document for the flow
	@param env holds the environment reference object
	@param sApiName contains the name of the flow to be executed
	@param inDoc contains the input document for the flow
	@return Output of the flow as YFCDocument object
	*/
	public YFCDocument executeFlow(YFSEnvironment env, String sApiName, YFCDocument inDoc) {
		try {
			YIFApi oApi = YIFClientFactory.getInstance().getApi();
			Document outDoc = oApi.executeFlow(env, sApiName, inDoc
					.getDocument());
			return YFCObject.isNull(outDoc) ? null : YFCDocument
					.getDocumentFor(outDoc);
		} catch (YFSException yfsEx) {
			throw new YFCException(yfsEx, yfsEx.getErrorCode());
		} catch (YFCException yfcEx) {
			throw yfcEx;
		} catch (Exception ex) {
			throw new YFCException(ex);
		}
	}
	
	/**
	 * Holds the information whether the exception can be raised to shipping supervisor.
	 */
	private boolean bRaiseExceptionToShippingSupervisor = true;

	/**
	 * @return the RaiseExceptionToShippingSupervisor
	 */
	public boolean canRaiseExceptionToShippingSupervisor() {
		return bRaiseExceptionToShippingSupervisor;
	}

	/**
	 * @param bRaiseExceptionToShippingSupervisor the RaiseExceptionToShippingSupervisor to set
	 */
	public void setRaiseExceptionToShippingSupervisor(
			boolean bRaiseExceptionToShippingSupervisor) {
		this.bRaiseExceptionToShippingSupervisor = bRaiseExceptionToShippingSupervisor;
	}
}
