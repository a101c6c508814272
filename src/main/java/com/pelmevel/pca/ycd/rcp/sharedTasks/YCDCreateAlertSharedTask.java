/*
 * Shows the create-alert screen for the task input, in a 900 by 500 dialog when there is no parent
 * or the parent is a Shell, or embedded in the given parent otherwise.
 */
package com.pelmevel.pca.ycd.rcp.sharedTasks;

import com.pelmevel.pca.ycd.rcp.tasks.alert.screens.YCDCreateAlert;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCSharedTask;
import com.pelmevel.yfc.rcp.YRCSharedTaskOutput;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;
import org.w3c.dom.Element;

public class YCDCreateAlertSharedTask extends YRCSharedTask {

	public void execute(Composite parent, String panelId) {
		YCDCreateAlert createAlertPanel = null;
		Element inputElement = getInput();

		if(YRCPlatformUI.isVoid(parent) || parent instanceof Shell) {
			// The trailing true is passed on both paths, so the screen is built the same way
			// wherever it is hosted.
			createAlertPanel = new YCDCreateAlert(YRCPlatformUI.getShell(), 0, inputElement, true);
			YRCDialog dialog = new YRCDialog(createAlertPanel, 900, 500, YRCPlatformUI.getString("Create_Alert_Shared_Task"),
					"ApplicationTitleImage");
			dialog.open();
		}else {
			createAlertPanel = new YCDCreateAlert(parent, 0, inputElement, true);
		}
	}

	@Override
	public YRCSharedTaskOutput getOutput() {
		// No output is produced for the caller.
		return null;
	}

}
