/*
 * Saves the current quote entry page and then reopens the quote editor on the problem-lines task.
 * checkForModifications stores the save's result in cancelMod and executeTask reads it, so the
 * check must run first for the current save to count.
 */
package com.pelmevel.pca.ycd.rcp.tasks.relatedTask.actions;

import com.pelmevel.pca.ycd.rcp.tasks.quoteEntry.wizards.YCDQuoteEntryBaseWizardBehavior;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.yfc.rcp.YRCBaseBehavior;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCRelatedTask;
import com.pelmevel.yfc.rcp.YRCRelatedTaskAction;
import com.pelmevel.yfc.rcp.internal.YRCInternalUtils;

import org.eclipse.jface.action.IAction;

/**
 * Opens the problem-lines view of the quote after saving the current page.
 */
public class YCDQuoteProblemLinesAction extends YRCRelatedTaskAction {

	/**
	 * Reset to false on each check, so a current page that is not a quote entry wizard never
	 * blocks the task.
	 */
	boolean cancelMod = false;

	public boolean checkForModifications() {
		cancelMod = false;
		YRCBaseBehavior currentBehavior = (YRCBaseBehavior) YRCInternalUtils
				.getCurrentPageBehavior();
		if (currentBehavior instanceof YCDQuoteEntryBaseWizardBehavior) {
			cancelMod = ((YCDQuoteEntryBaseWizardBehavior) currentBehavior)
					.handleSave();
		}
		// Always false, so the save's result affects only executeTask.
		return false;
	}
	
	public boolean checkForErrors(){
		return false;
	}

	public void executeTask(IAction action, YRCEditorInput editorInput,
			YRCRelatedTask newTask) {
	
			// Set by the save in checkForModifications; when true the editor is not reopened.
			if (!cancelMod) {
				editorInput.setTaskName("YCD_TASK_QUOTE_PROBLEM_LINES");
				editorInput.setName("Quote");
				YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDQuoteEditor",
						editorInput);
			}

	}

}
