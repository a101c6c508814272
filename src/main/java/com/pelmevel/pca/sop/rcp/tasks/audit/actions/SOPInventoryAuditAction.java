/*
 * Opens the inventory audit editor with an empty InventoryAudits element as input, unless the
 * application context reports the store layout type NO_LOC; in that case it shows an error and
 * opens nothing.
 */
package com.pelmevel.pca.sop.rcp.tasks.audit.actions;

import com.pelmevel.pca.sop.rcp.application.SOPApplicationContext;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.jface.action.IAction;

/**
 * Opens the Inventory Audit editor, unless the store layout has no locations
 */
public class SOPInventoryAuditAction extends YRCAction {
    /* (non-Javadoc)
     * @see com.pelmevel.yfc.rcp.YRCAction#execute(org.eclipse.jface.action.IAction)
     */
    public void execute(final IAction action) {
    	
    	final String STORE = "NO_LOC";
    	  String strLayoutType = SOPApplicationContext.getInstance().getStoreLayoutType(); 

    	  // Exact, case-sensitive match; the early return keeps the editor closed for this layout,
    	  // and every other layout type falls through.
    	  if (strLayoutType.equals(STORE)) {   	    
    	    YRCPlatformUI.showError("ERROR", "Inventory_Audit_Editor_Error_Msg");
    	    return;
    	  }
    	  
    	// The editor hands this element, read back as its input object, to the audit wizard.
    	YRCPlatformUI.openEditor("com.pelmevel.pca.sop.rcp.tasks.audit.editors.SOPInventoryAuditEditor",
				new YRCEditorInput(YRCXmlUtils.createFromString("<InventoryAudits></InventoryAudits>").getDocumentElement(), 
						new String[] { "" },"SearchInventoryAudit"));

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
