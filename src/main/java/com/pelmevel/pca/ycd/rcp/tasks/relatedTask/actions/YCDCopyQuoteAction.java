/*
 * Opens the quote editor on a copy task for the current quote, after first letting an open
 * quote-entry wizard save its changes. checkForModifications stores the save result in cancelMod,
 * and executeTask opens the editor only when that flag is false, so checkForModifications has to
 * run first.
 */
package com.pelmevel.pca.ycd.rcp.tasks.relatedTask.actions;

import com.pelmevel.pca.ycd.rcp.common.util.YCDBehaviorHelper;
import com.pelmevel.pca.ycd.rcp.tasks.quoteEntry.wizards.YCDQuoteEntryBaseWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.util.YCDEditorStore;
import com.pelmevel.yfc.rcp.YRCBaseBehavior;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCRelatedTask;
import com.pelmevel.yfc.rcp.YRCRelatedTaskAction;
import com.pelmevel.yfc.rcp.internal.YRCInternalUtils;

import org.eclipse.jface.action.IAction;

public class YCDCopyQuoteAction extends YRCRelatedTaskAction {
  public static final String ID = "com.pelmevel.pca.ycd.rcp.tasks.relatedTask.actions.YCDCopyQuoteAction";

  /**
   * True when the last handleSave call returned true, which makes executeTask open nothing. It
   * starts false, so a run with no quote wizard page goes ahead.
   */
  private boolean cancelMod = false;

  public boolean checkForModifications() {
    cancelMod = false;
    YRCBaseBehavior currentBehavior = YRCInternalUtils
        .getCurrentPageBehavior();
    // Only a quote-entry wizard page is saved; on any other page cancelMod stays false.
    if (currentBehavior instanceof YCDQuoteEntryBaseWizardBehavior) {
      cancelMod = ((YCDQuoteEntryBaseWizardBehavior) currentBehavior)
          .handleSave();
    }
    // Returns false whatever the save outcome, because that outcome reaches executeTask through
    // cancelMod instead.
    return false;
  }

  public boolean checkForErrors() {
    return false;
  }

  public void executeTask(IAction action, YRCEditorInput editorInput,
      YRCRelatedTask newTask) {
    // cancelMod is set afresh by each run's checkForModifications.
    if (!cancelMod) {

      // use the editor's current input element instead of the xml for whats in
      // the cache
      YRCEditorInput tempEditor = new YRCEditorInput(
          YCDBehaviorHelper.getInputElement(editorInput), editorInput
              .getInputObject(), YCDEditorStore
              .getQuoteEntryEditorComparisonAttrs(),
          "YCD_TASK_COPY_QUOTE");
      tempEditor.setName("Quote");
      YRCPlatformUI.openEditor(
          "com.pelmevel.pca.ycd.rcp.editors.YCDQuoteEditor", tempEditor);
    }
  }
}
