package com.pelmevel.pca.ycd.rcp.tasks.relatedTask.actions;

import com.pelmevel.pca.ycd.rcp.tasks.quoteEntry.wizards.YCDQuoteEntryBaseWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.util.YCDEditorStore;
import com.pelmevel.yfc.rcp.YRCBaseBehavior;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCRelatedTask;
import com.pelmevel.yfc.rcp.YRCRelatedTaskAction;
import com.pelmevel.yfc.rcp.internal.YRCInternalUtils;

import org.eclipse.jface.action.IAction;

/**
 * This class is called when the user selects the "Accept Quote" related task
 * action.
 * 
 */
@SuppressWarnings("unused")
public class YCDAcceptQuoteAction extends YRCRelatedTaskAction {

	// Set when saving the current quote page was cancelled; the task is then skipped
	boolean cancelMod = false;
	
	/**
	 * Runs before executeTask and stores the result of handleSave in cancelMod. On pages that are
	 * not quote entry wizard pages, the flag is reset to false.
	 */
	public boolean checkForModifications() {
		cancelMod = false;
		YRCBaseBehavior baseBehavior = YRCInternalUtils.getCurrentPageBehavior();
		if(baseBehavior instanceof YCDQuoteEntryBaseWizardBehavior) {
			cancelMod = ((YCDQuoteEntryBaseWizardBehavior) baseBehavior).handleSave();
		}
		// Always reports no modifications, whatever handleSave did.
		return false;
	}

	
	public boolean checkForErrors() {
		return false;
	}

	public void executeTask(IAction action, YRCEditorInput editorInput,YRCRelatedTask relatedTask) {
		if(!cancelMod) {
			// Builds a new input from the caller's XML and input object so that the caller's task
			// name stays untouched. It uses the quote entry comparison attributes, which decide
			// whether an already open editor is reused.
			YRCEditorInput tempEditor = new YRCEditorInput(editorInput.getXml(), editorInput.getInputObject(), YCDEditorStore.getQuoteEntryEditorComparisonAttrs(), "YCD_TASK_ACCEPT_QUOTE");
			tempEditor.setName("Quote");
			YRCPlatformUI.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDQuoteEditor", tempEditor);
		}
		
	}

}
