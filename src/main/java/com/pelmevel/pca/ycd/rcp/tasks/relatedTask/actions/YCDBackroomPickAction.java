/*
 * Opens the shipment editor for backroom picking and picks the input by whether the incoming XML
 * names a shipment. When ShipmentNo is present, the incoming element is marked
 * FromShipmentDetails="Y" and used. Otherwise a placeholder Shipment element is built. Either way
 * it is wrapped with the shipment editor's comparison attributes and task name
 * YCD_TASK_BACKROOM_PICK, then opened through YCDEditorInputUtils.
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
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * This class is called when the user selects the "Backroom Pick" related task
 * action.
 * 
 */
@SuppressWarnings("unused")
public class YCDBackroomPickAction extends YRCRelatedTaskAction {
	/**
	 * Holds the element chosen on the last executeTask call and is overwritten on every call.
	 */
	private Element backroomPickInput;

	public boolean checkForModifications() {
		return false;
	}

	public void executeTask(IAction action, YRCEditorInput editorInput, YRCRelatedTask relatedTask) {
		String strEditorId = YCDEditorStore.getShipmentEditorId();
		String[] comparatorAttributes = YCDEditorStore.getShipmentEditorComparisonAttrs();
		Element elemShipment = editorInput.getXml();
		String strShipmentNo = YRCXmlUtils.getAttribute(elemShipment, "ShipmentNo");
		// isVoid decides the branch. For example, ShipmentNo="100" reuses the caller's element,
		// while a missing or void value falls back to the built input.
		if (!YRCPlatformUI.isVoid(strShipmentNo)) {
			// The flag is set on the element returned by getXml before that element is passed on.
			YRCXmlUtils.setAttribute(elemShipment, "FromShipmentDetails", "Y");
			backroomPickInput = elemShipment;
		}else{
			backroomPickInput = createInputforBackroomPick();
		}
		YCDEditorInputUtils.openEditor(strEditorId, new YRCEditorInput(backroomPickInput, comparatorAttributes, "YCD_TASK_BACKROOM_PICK"));
	}

	private Element createInputforBackroomPick() {
		Document editorInputXml = YRCXmlUtils.createFromString("<Shipment/>");		
		Element elem = editorInputXml.getDocumentElement();
		// ShipmentKey is set to the fixed text BackroomPickTaskName, and this element carries no
		// ShipmentNo.
		elem.setAttribute("ShipmentKey", "BackroomPickTaskName");
		return elem;
	}

	protected boolean checkForErrors() {
		return false;
	}

}
