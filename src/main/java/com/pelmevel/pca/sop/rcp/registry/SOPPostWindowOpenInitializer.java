package com.pelmevel.pca.sop.rcp.registry;

import com.pelmevel.yfc.rcp.IYRCPostWindowOpenInitializer;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

/**
 * Runs after the workbench window opens, replacing the editor shown at startup with the home
 * action.
 */
public class SOPPostWindowOpenInitializer implements IYRCPostWindowOpenInitializer {

	public void postWindowOpen() {
		
		// close the inventory search editor, then go to the home action
		String editorID = "com.pelmevel.pca.sop.rcp.tasks.inventorysearch.editors.SOPInventorySearchEditor";
		// The editor is closed before the home action fires, so the home view is not opened
		// alongside the inventory search editor.
		YRCPlatformUI.closeEditor(editorID, true);
		
		YRCPlatformUI.fireAction("com.pelmevel.yfc.rcp.internal.YRCHomeAction");
	}
}
