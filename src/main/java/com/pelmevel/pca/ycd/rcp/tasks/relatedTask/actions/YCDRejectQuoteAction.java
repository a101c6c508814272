/*
 * Reopens the quote editor under YCD_TASK_REJECT_QUOTE after giving an open quote entry page the
 * chance to save. checkForModifications stores the page's handleSave result in cancelMod, and
 * executeTask reads that flag, so it depends on the check running first.
 */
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

public class YCDRejectQuoteAction extends YRCRelatedTaskAction {
	boolean cancelMod = false;

	/**
	 * Do the check based on the currently active page
	 */
	public boolean checkForModifications() {
		// The flag is reset on every check so that a true result from an earlier run cannot block
		// this one; pages other than quote entry leave it false.
		cancelMod = false;
		YRCBaseBehavior currentBehavior = YRCInternalUtils.getCurrentPageBehavior();
		if (currentBehavior instanceof YCDQuoteEntryBaseWizardBehavior) {
			cancelMod = ((YCDQuoteEntryBaseWizardBehavior)currentBehavior).handleSave();
		}
		return false;
	}
	
	public boolean checkForErrors() {
		return false;
	}
	
	/**
	 * The old editor is replaced by a new one
	 */
	public void executeTask(IAction action, YRCEditorInput editorInput, YRCRelatedTask newTask) {

		if (!cancelMod) {
			// The new input reuses the current XML and input object, so the reopened editor
			// receives the same quote data.
			YRCEditorInput tempEditor = 
				new YRCEditorInput(editorInput.getXml(), 
							editorInput.getInputObject(),
							YCDEditorStore.getQuoteEntryEditorComparisonAttrs(),
							"YCD_TASK_REJECT_QUOTE");
			tempEditor.setName("Quote");
			YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDQuoteEditor", 
					tempEditor);

		}
	}
}
