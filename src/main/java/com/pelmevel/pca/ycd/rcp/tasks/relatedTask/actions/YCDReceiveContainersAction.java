/*
 * Opens the receive-at-store editor for the YCD_TASK_RECEIVE_CONTAINERS task with an empty
 * ReceiveShipment element, ignoring the editor input the task was launched with. The editor ID and
 * comparison attributes come from YCDEditorStore, and both check methods return false.
 */
package com.pelmevel.pca.ycd.rcp.tasks.relatedTask.actions;

import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.util.YCDEditorStore;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCRelatedTask;
import com.pelmevel.yfc.rcp.YRCRelatedTaskAction;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.jface.action.IAction;
import org.eclipse.ui.IWorkbenchWindow;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class YCDReceiveContainersAction extends YRCRelatedTaskAction {

	public void dispose() {
		
	}

	public void init(IWorkbenchWindow window) {
		
	}

	public void executeTask(IAction action, YRCEditorInput editorInput, YRCRelatedTask newTask) {
		String editorId = YCDEditorStore.getReceiveAtStoreEditorId();
		String[] attrs = YCDEditorStore.getReceiveAtStoreEditorComparisonAttrs();
		// The input is always built fresh, so no shipment or container data from the launching
		// context reaches the editor.
		Element receiveAtStoreInput = createInputforReceiveAtStore();
		YCDEditorInputUtils.openEditor(editorId, 
				new YRCEditorInput(receiveAtStoreInput, attrs, "YCD_TASK_RECEIVE_CONTAINERS"));
	}

	private Element createInputforReceiveAtStore() {
		// Parsing a fixed string yields a new document on each call.
		Document editorInputXml = YRCXmlUtils.createFromString(
				"<ReceiveShipment/>");
		return editorInputXml.getDocumentElement();
	}
	

	@Override
	protected boolean checkForErrors() {
		return false;
	}

	@Override
	protected boolean checkForModifications() {
		return false;
	}	
}
