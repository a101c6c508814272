package com.pelmevel.pca.sop.rcp.tasks.physicalcount.record.actions;

import com.pelmevel.pca.sop.rcp.application.SOPApplicationContext;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.jface.action.IAction;

/**
 * This class calls the RecordPhysicalCount Wizard when selected from Action Pane.
 * This calls the wizard to record Physical Count.
 *
 */
public class SOPRecordPhysicalCountAction extends YRCAction {
  /**
   * This method always returns boolean value as false.
   *
   * @return boolean
   */
  protected boolean checkForModifications() {
      return false;
  }

  /**
   * This method always returns boolean value as false.
   *
   * @return boolean
   */
  protected boolean checkForErrors() {
      return false;
  }

  public void execute(final IAction action) {
    // A store with the NO_LOC layout cannot record a physical count, so the editor is never opened
    // for it.
    if (SOPApplicationContext.getInstance().getStoreLayoutType().equals("NO_LOC")){
      YRCPlatformUI.showError("ERROR","Physical_Count_Not_Valid_Error_Msg");
      return;
    }
    YRCPlatformUI.openEditor("com.pelmevel.pca.sop.rcp.tasks.physicalcount.record.editors.SOPRecordPhysicalCountEditor",
        new YRCEditorInput(
            YRCXmlUtils.createFromString("<SOPRecordPhysicalCountAction></SOPRecordPhysicalCountAction>").getDocumentElement(),
            new String[]{""},
            "SOPRecordPhysicalCountAction" //$NON-NLS-1$
            ));

  }
}
