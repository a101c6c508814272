/*
 * Opens the inbound shipment search editor with an input built from scratch: an empty Shipment
 * element, paired with the editor id and comparison attributes that YCDEditorStore supplies and
 * with the inbound shipment search task key. The editor input and task passed to executeTask are
 * not read; dispose and init do nothing, and both checks return false.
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

public class YCDInboundShipmentSearchAction extends YRCRelatedTaskAction {

	public YCDInboundShipmentSearchAction(){
	}

	public void dispose() {
	}

	public void init(IWorkbenchWindow window) {
	}

	public void executeTask(IAction action, YRCEditorInput editorInput, YRCRelatedTask newTask) {
		//launch a Shipment namespace Editor
		String editorId = YCDEditorStore.getInboundShipmentSearchEditorId();
		String attrs[] = YCDEditorStore.getInboundShipmentSearchEditorComparisonAttrs();
		
		Element inboundShipmentSearchInput = createInputforInboundShipmentSearch();
		YCDEditorInputUtils.openEditor(editorId, new YRCEditorInput(inboundShipmentSearchInput, attrs, "YCD_TASK_INBOUND_SHIPMENT_SEARCH"));
	}
	
	/**
	 * Parses a new document on each call, so every search input starts as a Shipment element with
	 * no attributes and no children.
	 */
	private Element createInputforInboundShipmentSearch()
	{
		Document editorInputXml = YRCXmlUtils.createFromString("<Shipment/>");
		return editorInputXml.getDocumentElement();		
	}

	protected boolean checkForErrors() {
		return false;
	}

	protected boolean checkForModifications() {
		return false;
	}
}
