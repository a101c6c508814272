package com.pelmevel.pca.ycd.rcp.tasks.relatedTask.actions;

import com.pelmevel.pca.ycd.rcp.tasks.quoteEntry.wizards.YCDQuoteEntryBaseWizardBehavior;
import com.pelmevel.yfc.rcp.YRCBaseBehavior;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCRelatedTask;
import com.pelmevel.yfc.rcp.YRCRelatedTaskAction;
import com.pelmevel.yfc.rcp.internal.YRCInternalUtils;

import org.eclipse.jface.action.IAction;

/**
 * This class is called when the user selects the "Abandon Quote" related task
 * action.
 * 
 */
@SuppressWarnings("unused")
public class YCDAbandonQuoteAction extends YRCRelatedTaskAction {

	// Set when saving the current quote page was cancelled; the task is then skipped
	boolean cancelMod = false;
	
	/**
	 * Runs before executeTask and stores the result of handleSave in cancelMod. The flag is reset
	 * on each call and only set from handleSave when the current page is a quote entry wizard
	 * page; on any other page it stays false.
	 */
	public boolean checkForModifications() {
		cancelMod = false;
		YRCBaseBehavior baseBehavior = YRCInternalUtils.getCurrentPageBehavior();
		if(baseBehavior instanceof YCDQuoteEntryBaseWizardBehavior) {
			cancelMod = ((YCDQuoteEntryBaseWizardBehavior) baseBehavior).handleSave();
		}
		// Always reports no modifications, so any save handling happens only through handleSave
		// above.
		return false;
	}

	
	public boolean checkForErrors() {
		return false;
	}

	public void executeTask(IAction action, YRCEditorInput editorInput,YRCRelatedTask relatedTask) {
		// Skips opening the editor when cancelMod is true. The editor input is then left
		// unchanged.
		if(!cancelMod) {
			// Changes the task name and display name on the passed-in editor input itself rather
			// than on a copy.
			editorInput.setTaskName("YCD_TASK_ABANDON_QUOTE");
			editorInput.setName("Quote");
			YRCPlatformUI.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDQuoteEditor",editorInput);
		}
		
	}

}
