/*
 * Opens the quote editor for proposal generation and depends on call order: checkForModifications
 * must run before executeTask. When the current page behavior is a quote entry wizard,
 * checkForModifications stores the result of its handleSave in cancelMod. executeTask then stops
 * early when cancelMod is true and otherwise opens the quote editor on the current input's XML.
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

public class YCDGenerateProposalAction extends YRCRelatedTaskAction {
	/**
	 * Carries the handleSave result from checkForModifications to executeTask; it is reset to
	 * false on each check, so a true from an earlier run cannot block a later one.
	 */
	boolean cancelMod = false;

	public YCDGenerateProposalAction(){		
	}
	
	public boolean checkForModifications() {
			YRCBaseBehavior currentBehavior = YRCInternalUtils
					.getCurrentPageBehavior();
			cancelMod = false;
			if (currentBehavior instanceof YCDQuoteEntryBaseWizardBehavior) {
				cancelMod = ((YCDQuoteEntryBaseWizardBehavior) currentBehavior)
						.handleSave();
			}
			return false;
	}

	public boolean checkForErrors() {
		return false;
		
	}

	public void executeTask(IAction action, YRCEditorInput editorInput,
			YRCRelatedTask newTask) {

		if (cancelMod) {
			return;
		}
		YRCEditorInput tempEditor = new YRCEditorInput(editorInput.getXml(),
				YCDEditorStore.getQuoteEntryEditorComparisonAttrs(),
				"YCD_TASK_GENERATE_PROPOSAL");
		tempEditor.setName("Quote");
		YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDQuoteEditor", tempEditor);
	}
}
