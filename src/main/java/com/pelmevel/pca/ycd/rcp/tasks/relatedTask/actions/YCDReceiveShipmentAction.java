/*
 * Opens the receive-at-store editor under YCD_TASK_RECEIVE_SHIPMENT, seeded from the launching
 * shipment when one is identified. When the input XML has a non-void ShipmentKey, executeTask
 * builds a ReceiveShipment element carrying the shipment's key, document type, enterprise,
 * receiving node and container count, marked FromShipmentDetails="Y". Otherwise it falls back to
 * an empty ReceiveShipment. The built element is kept in a field that each executeTask call
 * overwrites.
 */
package com.pelmevel.pca.ycd.rcp.tasks.relatedTask.actions;

import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.util.YCDEditorStore;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCRelatedTask;
import com.pelmevel.yfc.rcp.YRCRelatedTaskAction;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.jface.action.IAction;
import org.eclipse.ui.IWorkbenchWindow;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class YCDReceiveShipmentAction extends YRCRelatedTaskAction {

	/**
	 * Element named "ReceiveShipment"
	 */
	private Element receiveAtStoreInput;
	
	public void dispose() {
		
	}

	public void init(IWorkbenchWindow window) {
		
	}

	public void executeTask(IAction action, YRCEditorInput editorInput, YRCRelatedTask newTask) {
		String editorId = YCDEditorStore.getReceiveAtStoreEditorId();
		String[] attrs = YCDEditorStore.getReceiveAtStoreEditorComparisonAttrs();
		//PrepareInput for ReceiveAtStore
		Element elemShipment = editorInput.getXml();
		String strShipmentKey = YRCXmlUtils.getAttribute(elemShipment,"ShipmentKey");
		// A void key means there is no shipment to copy from, so the empty input is used instead.
		if(!YRCPlatformUI.isVoid(strShipmentKey)){
			//Build the receive input from the shipment details
			Element containers = YRCXmlUtils.getChildElement(elemShipment,"Containers");
			Element receiveShipmentElement = YRCXmlUtils.createDocument("ReceiveShipment").getDocumentElement(); 
			receiveShipmentElement.setAttribute("ShipmentKey", elemShipment.getAttribute("ShipmentKey"));
			receiveShipmentElement.setAttribute("DocumentType", elemShipment.getAttribute("DocumentType"));
			receiveShipmentElement.setAttribute("EnterpriseCode", elemShipment.getAttribute("EnterpriseCode"));
			receiveShipmentElement.setAttribute("ReceivingNode", elemShipment.getAttribute("ReceivingNode"));
			// The container count comes from the Containers child's TotalNumberOfRecords
			// attribute, not from counting container elements.
			receiveShipmentElement.setAttribute("TotalNumberOfRecords", containers.getAttribute("TotalNumberOfRecords"));			
			// The Y flag separates shipment-derived input from the bare element built by
			// createInputforReceiveAtStore.
			YRCXmlUtils.setAttribute(receiveShipmentElement, "FromShipmentDetails", "Y");
			receiveAtStoreInput = receiveShipmentElement;
		} else 
			receiveAtStoreInput = createInputforReceiveAtStore();
		
		YCDEditorInputUtils.openEditor(editorId, 
				new YRCEditorInput(receiveAtStoreInput, attrs, "YCD_TASK_RECEIVE_SHIPMENT"));
	}

	private Element createInputforReceiveAtStore() {
		Document editorInputXml = YRCXmlUtils.createFromString(
				"<ReceiveShipment/>");
		return editorInputXml.getDocumentElement();
	}
	

	
}
