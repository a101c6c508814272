/*
 * Sends the customer address task to one of two editors through the related-task mediator,
 * choosing by the root element name of the editor input. The editor id and comparison attributes
 * come from the editor store.
 */
package com.pelmevel.pca.ycd.rcp.tasks.relatedTask.actions;

import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.util.YCDEditorStore;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.util.YCDRelatedTaskViewDialogMediator;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCRelatedTask;
import com.pelmevel.yfc.rcp.YRCRelatedTaskAction;

import org.eclipse.jface.action.IAction;

public class YCDCustomerAddressManagementAction extends YRCRelatedTaskAction {

  public boolean checkForModifications() {
    return false;
  }

  /**
   * getXml must not return null here, since its node name is read directly.
   */
  public void executeTask(IAction action, YRCEditorInput editorInput,
      YRCRelatedTask newTask) {
    // a customer contact opens the customer contact editor
    if (YRCPlatformUI.equals(editorInput.getXml().getNodeName(),
        "CustomerContact")) {
      String[] attrs = YCDEditorStore.getCustomerContactEditorComparisonAttrs();
      YCDRelatedTaskViewDialogMediator.getInstance().openEditor(action,
          "com.pelmevel.pca.ycd.rcp.editors.YCDCustomerContactEditor", attrs,
          newTask, editorInput);
    } else {
      String editorId = YCDEditorStore.getCustomerEditorId();
      String[] attrs = YCDEditorStore.getCustomerEditorComparisonAttrs();
      YCDRelatedTaskViewDialogMediator.getInstance().openEditor(action,editorId, attrs,
          newTask, editorInput);
    }
  }

  protected boolean checkForErrors() {
    return false;
  }

}
