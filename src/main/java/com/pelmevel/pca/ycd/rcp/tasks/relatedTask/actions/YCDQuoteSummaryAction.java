package com.pelmevel.pca.ycd.rcp.tasks.relatedTask.actions;

import com.pelmevel.pca.ycd.rcp.tasks.quoteEntry.wizards.YCDQuoteEntryBaseWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.util.YCDEditorStore;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.yfc.rcp.YRCBaseBehavior;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCRelatedTask;
import com.pelmevel.yfc.rcp.YRCRelatedTaskAction;
import com.pelmevel.yfc.rcp.internal.YRCInternalUtils;

import org.eclipse.jface.action.IAction;

public class YCDQuoteSummaryAction extends YRCRelatedTaskAction {
	/**
	 * checkForModifications sets this flag and executeTask reads it, so the check must run before
	 * the task. The flag keeps its last value until the next check.
	 */
	boolean cancelMod = false;
	/**
	 * Do the check based on the currently active page
	 */
	public boolean checkForModifications() {
		cancelMod = false;
		YRCBaseBehavior currentBehavior = YRCInternalUtils.getCurrentPageBehavior();
		if (currentBehavior instanceof YCDQuoteEntryBaseWizardBehavior) {
			// The page's handleSave result decides the outcome: true stops executeTask from
			// reopening the quote editor. Any other page leaves it false.
			cancelMod = ((YCDQuoteEntryBaseWizardBehavior)currentBehavior).handleSave();
		}
		return false;
	}
	
	public boolean checkForErrors() {
		return true;
	}
	/**
	 * The old editor is replaced by a new one
	 */
	@Override
	public void executeTask(IAction action, YRCEditorInput editorInput, YRCRelatedTask newTask) {

		// Reopens the quote editor on the same XML and input object. The quote entry comparison
		// attributes are used.
		if (!cancelMod) {
			YRCEditorInput tempEditor = 
				new YRCEditorInput(editorInput.getXml(), 
							editorInput.getInputObject(),
							YCDEditorStore.getQuoteEntryEditorComparisonAttrs(),
							"YCD_TASK_QUOTE_SUMMARY");
			tempEditor.setName("Quote");
			YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDQuoteEditor", 
					tempEditor);

		}
	}

}
