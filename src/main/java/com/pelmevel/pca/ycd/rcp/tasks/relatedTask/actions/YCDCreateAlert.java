/*
 * Opens a new alert editor on an empty Inbox element, first asking closeEditor to close the alert
 * editor for this input. It does no modification or error checks; both of those hooks return
 * false.
 */
package com.pelmevel.pca.ycd.rcp.tasks.relatedTask.actions;

import com.pelmevel.pca.ycd.rcp.tasks.alert.util.YCDAlertEditorInput;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCRelatedTask;
import com.pelmevel.yfc.rcp.YRCRelatedTaskAction;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.jface.action.IAction;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class YCDCreateAlert extends YRCRelatedTaskAction {

  public boolean checkForModifications() {
    return false;
  }

  public void executeTask(IAction action, YRCEditorInput editorInput,
      YRCRelatedTask newTask) {

    Document doc = YRCXmlUtils.createDocument("Inbox");
    Element e = doc.getDocumentElement();
    YCDAlertEditorInput input = new YCDAlertEditorInput(e,
        5, "");
    // Closing comes before opening, so the editor opened next gets this new empty input.
    YRCPlatformUI.closeEditor(input,
        "com.pelmevel.pca.ycd.rcp.editors.YCDAlertEditor", true);
    YCDEditorInputUtils.openEditor(
        "com.pelmevel.pca.ycd.rcp.editors.YCDAlertEditor", input);

  }

  protected boolean checkForErrors() {
    return false;
  }

}
