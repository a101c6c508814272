/*
 * Opens the shipment search editor with a fresh input instead of the incoming one. executeTask
 * builds a ShipmentSearch element flagged to show shipments with pickup lines. It wraps it in a
 * new YRCEditorInput with the search editor's comparison attributes and the task name
 * YCD_TASK_ADVANCED_SHIPMENT_SEARCH, then opens it through YCDEditorInputUtils. The passed
 * editorInput and relatedTask are not used.
 */
package com.pelmevel.pca.ycd.rcp.tasks.relatedTask.actions;

import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.util.YCDEditorStore;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCRelatedTask;
import com.pelmevel.yfc.rcp.YRCRelatedTaskAction;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.jface.action.IAction;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class YCDAdvancedShipmentSearchAction extends YRCRelatedTaskAction {

	public boolean checkForModifications() {
		return false;
	}
	
	protected boolean checkForErrors() {
		return false;
	}

	public void executeTask(IAction action, YRCEditorInput editorInput, YRCRelatedTask relatedTask) {
		String strEditorId = YCDEditorStore.getShipmentSearchEditorId();
		String[] comparatorAttributes = YCDEditorStore.getShipmentSearchEditorComparisonAttrs();
		Element advancedShipmentSearchInput = createInputforAdvancedShipmentSearch();
		// The mediator is not involved here, because the editor is opened directly through
		// YCDEditorInputUtils.
		YCDEditorInputUtils.openEditor(strEditorId, new YRCEditorInput(advancedShipmentSearchInput, comparatorAttributes, "YCD_TASK_ADVANCED_SHIPMENT_SEARCH"));
	}

	private Element createInputforAdvancedShipmentSearch() {
		// Each call parses a new document, so the input holds only
		// ShowShipmentsWithPickupLines="Y" and nothing from the caller's input.
		Document editorInputXml = YRCXmlUtils.createFromString("<ShipmentSearch/>");		
		Element elem = editorInputXml.getDocumentElement();
		elem.setAttribute("ShowShipmentsWithPickupLines", "Y");
		return elem;
	}

}
