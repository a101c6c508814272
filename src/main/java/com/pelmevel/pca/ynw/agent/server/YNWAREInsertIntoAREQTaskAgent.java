/*
 * Handles one task queue entry: it loads the task row named by the input and adds the row's keys
 * and the transaction filter attributes to the input. It then runs an upload service chosen by the
 * row's data type. Afterwards, a status change API chosen by the same data type is called. Each of
 * the four known data types maps to a default service name and to the status API with its own root
 * element.
 */
package com.pelmevel.pca.ynw.agent.server;

import com.pelmevel.pca.ynw.common.YNWAPIUtil;
import com.pelmevel.shared.dbclasses.YFS_Task_QueueDBHome;
import com.pelmevel.shared.dbi.YFS_Task_Queue;
import com.pelmevel.ycp.japi.util.YCPBaseTaskAgent;
import com.pelmevel.yfc.core.YFCObject;
import com.pelmevel.yfc.dblayer.YFCDBContext;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfs.japi.YFSEnvironment;

import org.w3c.dom.Document;

public class YNWAREInsertIntoAREQTaskAgent extends YCPBaseTaskAgent {

	private static YFCLogCategory log = YFCLogCategory.instance(YNWAREInsertIntoAREQTaskAgent.class);

	public Document executeTask(YFSEnvironment env, Document inXml) throws Exception {
		if(log.isInfoEnabled())log.info("InsertIntoAREQueue Agent Started...");
		
		YFCDocument inDoc = YFCDocument.getDocumentFor(inXml);
		YFCElement inElem = inDoc.getDocumentElement();
		
		// The task row is located with the root element of the incoming document.
		YFS_Task_Queue oTq = YFS_Task_QueueDBHome.getInstance().selectWithKey((YFCDBContext) env, inElem);
		if(oTq == null)
		{
			// Boolean.getBoolean reads a system property, so the error is logged only when
			// yantra.agent.logmessage is set to true. In either case, null is returned.
			if (Boolean.getBoolean("yantra.agent.logmessage")) 
				log.error("Task Q not found");
			return null;
		}
		
		YFCElement elemTransactionFilters = inElem.getChildElement("TransactionFilters");
		// Every attribute of TransactionFilters, including ServiceName, is copied onto the root
		// element, so the service receives both the filters and the task keys.
		inElem.setAttributes(elemTransactionFilters.getAttributes());
		
		String serviceName = elemTransactionFilters.getAttribute("ServiceName");
		String taskQKey = oTq.getTask_Q_Key();
		String areRequestKey = oTq.getData_Key();
		String dataType = oTq.getData_Type(); 
		inElem.setAttribute("DataKey", areRequestKey);
		inElem.setAttribute("DataType", dataType);
		inElem.setAttribute("TaskQKey",taskQKey);
		System.out.println("Data type is:" + dataType);
		oTq.getTransaction_Key();
		String sAPIName = "";
		YFCDocument inDocForStatusChange = null;
		
		// Data type matching ignores case. For a ReceiptHeaderKey task with no ServiceName, the
		// service is YNWAREReceipt and the status API is changeReceiptStatus, called with a
		// Receipt element that carries TaskQKey and ReceiptHeaderKey. For an unlisted data type,
		// the ServiceName from the filters is used unchanged and no status API is set.
		if(dataType.equalsIgnoreCase("ShipmentKey"))
		{
			if(YFCObject.isVoid(serviceName))
				serviceName = "YNWAREShipment";
			sAPIName = "changeShipmentStatus";        
			inDocForStatusChange = YFCDocument.createDocument("Shipment");
			YFCElement inElemForStatusChange = inDocForStatusChange.getDocumentElement();
			inElemForStatusChange.setAttribute("TaskQKey", taskQKey);
			inElemForStatusChange.setAttribute("ShipmentKey", areRequestKey);
		}
		
		if(dataType.equalsIgnoreCase("ReceiptHeaderKey"))
		{
			if(YFCObject.isVoid(serviceName))
				serviceName = "YNWAREReceipt";
			sAPIName = "changeReceiptStatus";
			inDocForStatusChange = YFCDocument.createDocument("Receipt");
			YFCElement inElemForStatusChange = inDocForStatusChange.getDocumentElement();
			inElemForStatusChange.setAttribute("TaskQKey", taskQKey);
			inElemForStatusChange.setAttribute("ReceiptHeaderKey", areRequestKey);
		}

		if(dataType.equalsIgnoreCase("CountRequestKey"))
		{
			if(YFCObject.isVoid(serviceName))
				serviceName = "YNWARECount";
			sAPIName = "changeCountRequestStatus";
			inDocForStatusChange = YFCDocument.createDocument("ChangeCountRequestStatus");
			YFCElement inElemForStatusChange = inDocForStatusChange.getDocumentElement();
			inElemForStatusChange.setAttribute("TaskQKey", taskQKey);
			inElemForStatusChange.setAttribute("CountRequestKey", areRequestKey);
		}		
		
		if(dataType.equalsIgnoreCase("WorkOrderKey"))
		{
			if(YFCObject.isVoid(serviceName))
				serviceName = "YNWAREWorkOrder";
			sAPIName = "changeWorkOrderStatus";
			inDocForStatusChange = YFCDocument.createDocument("WorkOrder");
			YFCElement inElemForStatusChange = inDocForStatusChange.getDocumentElement();
			inElemForStatusChange.setAttribute("TaskQKey", taskQKey);
			inElemForStatusChange.setAttribute("WorkOrderKey", areRequestKey);
		}
		
		// The service runs before the status change, so an exception thrown by the service leaves
		// the status unchanged.
		YNWAPIUtil.executeService(env, serviceName, inDoc);
		System.out.println("Service called succesfully");
		changeStatusAfterARECompletion(env,sAPIName,inDocForStatusChange);
		
		return null;
	}

	private YFCDocument CreateRegisterProcessCompletionAPIInXml(String taskQKey, String dataKey, String dataType, String transactionKey) throws Exception
	{
		System.out.println("Inside CreateRegisterProcessCompletionAPIInXml");
		YFCDocument outDoc = YFCDocument.createDocument("RegisterProcessCompletionInput");
		YFCElement regElement = outDoc.getDocumentElement();
		regElement.setAttribute("KeepTaskOpen", "N");
		YFCElement currentTaskElement = regElement.createChild("CurrentTask");
		currentTaskElement.setAttribute("TaskQKey",taskQKey);
		currentTaskElement.setAttribute("DataKey",dataKey);
		currentTaskElement.setAttribute("DataType",dataType);
		currentTaskElement.setAttribute("TransactionKey",transactionKey);
		System.out.println("current task element is:" + currentTaskElement.toString());
		return outDoc;
	}
	
	/**
	 * When the API name is empty or void, as happens for an unlisted data type, no API is called
	 * and null is returned.
	 */
	private YFCDocument changeStatusAfterARECompletion(YFSEnvironment env, String sAPIName, YFCDocument inDoc)
	{
		if(!YFCObject.isVoid(sAPIName))
		{
			
			return YNWAPIUtil.invokeAPI(env,sAPIName, inDoc);
		}
		else
		{
			return null;
		}
	}
}
