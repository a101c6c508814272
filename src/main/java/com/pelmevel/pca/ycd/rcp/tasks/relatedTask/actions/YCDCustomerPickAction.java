/*
 * Opens the shipment editor for the customer pick task. When the current editor holds a Shipment
 * element and a non-void input object, the shipment key is carried into a new Shipment input and
 * also set on that input object. Otherwise the new input gets a fixed placeholder key. The editor
 * ID and comparison attributes come from YCDEditorStore's shipment entries.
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
 * This class handles the associated task screen for Customer Pick - Returning to the Customer Pick screen
 * again but with Shipment Key information properly populated.
 *
 */
public class YCDCustomerPickAction extends YRCRelatedTaskAction {

	/**
	 * Default constructor - do nothing
	 */
	public YCDCustomerPickAction() {
		//do nothing
	}

	/**
	 * Method to handle execution of operation
	 *
	 * @param action
	 * @param editor
	 * @param relatedTask
	 */
	public void executeTask(IAction action, YRCEditorInput editor, YRCRelatedTask relatedTask){

        Element ydoc=null;
        Element doc=null;

		String editorId = YCDEditorStore.getShipmentEditorId();
        String[] editorAttribs = YCDEditorStore.getShipmentEditorComparisonAttrs();

        ydoc = editor.getXml();
        // The input object must be an Element or null, since it is cast here.
        doc = (Element) editor.getInputObject();
        
        if(YRCPlatformUI.equals(ydoc.getTagName(), "Shipment") && !YRCPlatformUI.isVoid(doc)){
            String shipmentkey = ydoc.getAttribute("ShipmentKey");
            ydoc = this.createInputforCustomerPick(shipmentkey);
            // The key is also written onto the caller's own input object, so the current editor's
            // data changes, not just the new input.
            YRCXmlUtils.setAttribute(doc, "ShipmentKey", shipmentkey);
        }
        else{  
        	ydoc = this.createInputforCustomerPick(null);
        }
        
        
                
		YCDEditorInputUtils.openEditor(editorId, new YRCEditorInput(ydoc, editorAttribs, "YCD_TASK_CUSTOMER_PICK"));
	}
	
	private Element createInputforCustomerPick(String shipmentkey){
		Element editorel=null;
		Document inputForCustomerEditor = YRCXmlUtils.createFromString("<Shipment/>");
		editorel =inputForCustomerEditor.getDocumentElement();
		if(!YRCPlatformUI.isVoid(shipmentkey)) {
			editorel.setAttribute("ShipmentKey", shipmentkey);
		} 
		else {
		// With no key, the literal CustomerPickTaskName fills ShipmentKey, so the built input
		// always has a non-empty ShipmentKey.
		editorel.setAttribute("ShipmentKey", "CustomerPickTaskName"); 
		}
		
		return editorel;
	}

	protected boolean checkForErrors() {
		return false;
	}

	public boolean checkForModifications() {
		return false;
	}
}
