/*
 * Shows the alert list for the task input, embedded in a non-shell composite or in a 900x400
 * dialog on the platform shell. Both paths mark the screen's behavior as a shared task right after
 * construction, and getOutput returns null, so nothing is passed back to the caller.
 */
package com.pelmevel.pca.ycd.rcp.sharedTasks;

import com.pelmevel.pca.ycd.rcp.tasks.alert.screens.YCDAlertList;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCSharedTask;
import com.pelmevel.yfc.rcp.YRCSharedTaskOutput;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;
import org.w3c.dom.Element;

public class YCDAlertListSharedTask extends YRCSharedTask {

	public void execute(Composite composite, String taskId) {
    YCDAlertList alertList = null;
    Element inputObject = getInput();

    if (!YRCPlatformUI.isVoid(composite) && (!(composite instanceof Shell))){
  	  alertList = new YCDAlertList(composite, SWT.NONE, inputObject);
  	  // Set on both paths immediately after the screen is built, before the dialog opens.
  	  alertList.getBehavior().setSharedTask(true);
    }
    else{
      alertList = new YCDAlertList(YRCPlatformUI.getShell(), SWT.NONE, inputObject);
      alertList.getBehavior().setSharedTask(true);
      YRCDialog dialog = new YRCDialog(alertList, 900, 400,
          YRCPlatformUI.getString("Shared_Alert_List"), "ApplicationTitleImage");
      dialog.open();
    }
  }

	public YRCSharedTaskOutput getOutput() {
	  return null;
	}
	
}
