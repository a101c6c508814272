/*
 * Starts the confirm-shipments task by opening the shipment search editor on an empty
 * ShipmentSearch element tagged with the task YCD_TASK_CONFIRM_SHIPMENTS. The editor id and
 * attribute list come from YCDEditorStore, and the current editor input is not used.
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

public class YCDConfirmShipmentsTaskAction extends
        YRCRelatedTaskAction {

    public boolean checkForModifications() {
        return false;
    }

    public void executeTask( IAction action, YRCEditorInput editorInput, YRCRelatedTask newTask) {

        String editorId = YCDEditorStore.getShipmentSearchEditorId();

        String[] attrs = YCDEditorStore
                .getShipmentSearchEditorComparisonAttrs();
        Element advancedShipmentSearchInput =createInputforAdvancedShipmentSearch();
        YCDEditorInputUtils.openEditor(editorId,
                new YRCEditorInput(advancedShipmentSearchInput, attrs,
                        "YCD_TASK_CONFIRM_SHIPMENTS"));
      
        
    }
    
    /**
     * A new document is built on each call, so every search editor opened gets its own
     * ShipmentSearch root with no criteria set.
     */
    private Element createInputforAdvancedShipmentSearch(){

       Document	editorInputXml=  YRCXmlUtils.createFromString("<ShipmentSearch/>");
       return editorInputXml.getDocumentElement();
      
    }
}
