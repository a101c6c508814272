/*
 * Menu action that ends a call in three steps. It refreshes the announcement list on any open
 * quick access editor whose current wizard page is a live quick access page. It then closes every
 * editor in the active page and resets the header toolbar. Last, it opens a fresh quick access
 * editor for task id 100.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.actions;

import com.pelmevel.pca.ycd.rcp.editors.YCDQuickAccessEditor;
import com.pelmevel.pca.ycd.rcp.tasks.common.screens.YCDHeaderToolbar;
import com.pelmevel.pca.ycd.rcp.tasks.quickAccess.wizardpages.YCDQuickAccess;
import com.pelmevel.pca.ycd.rcp.tasks.quickAccess.wizards.YCDQuickAccessWizardBehavior;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.jface.action.IAction;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.PlatformUI;

public class YCDMenuEndCallAction extends YRCAction { 

	public void execute(IAction action) {
		// update quick access editor
		IEditorReference[] edRef = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getEditorReferences();
		int length = edRef.length;
		for (int i = 0; i < length; i++) {
			try {
	    		// getEditor(false) does not restore an editor that was never instantiated; it
	    		// returns null, which fails the instanceof test and is skipped.
	    		IEditorPart edPart = edRef[i].getEditor(false);
	    		if(edPart instanceof YCDQuickAccessEditor){
    				Object adapter = ((YCDQuickAccessEditor)edPart).getAdapter(YCDQuickAccessWizardBehavior.class);
    				if (!YRCPlatformUI.isVoid(adapter) && adapter instanceof YCDQuickAccessWizardBehavior)
    				{
	    				IYRCComposite wizardPanel = ((YCDQuickAccessWizardBehavior)adapter).getCurrentPage();
	    				// The disposed check keeps the refresh from touching a page whose widgets
	    				// are already gone.
	    				if (wizardPanel instanceof YCDQuickAccess && !((YCDQuickAccess) wizardPanel).isDisposed()) 
	    				{
	    					((YCDQuickAccess)wizardPanel).getPageBehavior().setAnnouncementList();
	    				}
    				}
	    		}
			} catch (Exception e) {
				// Failures are caught per editor and only traced, so one bad editor stops neither
				// the loop nor the close and reopen steps below.
				if (YRCPlatformUI.isTraceEnabled()) {
					YRCPlatformUI.trace("Exception occured while updating the quick access editor: "+" ", e);
				}
			}
		}
		
		// close all editors
		PlatformUI.getWorkbench().getActiveWorkbenchWindow()
		.getActivePage().closeAllEditors(true);

		YCDHeaderToolbar.resetToolbar();
		
		YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDQuickAccessEditor", new YRCEditorInput(
				YRCXmlUtils.createFromString("<Tasks> <Task TaskId=\"100\" /></Tasks>").getDocumentElement(),
				new String[]{"TaskId"}, "YCD_TASK_QUICK_ACCESS"));
	}
	protected boolean checkForErrors() {
		return false;
	}
	protected boolean checkForModifications() {
		return false;
	}

}
