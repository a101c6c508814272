/*
 * Opens the override-unavailable popup on the task input and registers this task as the observer
 * of the popup's behavior. When the popup returns an element through setElement, the element is
 * stored and invokeCallackHandler is called. getOutput wraps the stored element, which stays null
 * until then.
 */
package com.pelmevel.pca.ycd.rcp.sharedTasks;

import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDObserver;
import com.pelmevel.pca.ycd.rcp.tasks.common.fulfillmentSummary.screens.YCDOverrideUnavailablePopup;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCSharedTask;
import com.pelmevel.yfc.rcp.YRCSharedTaskOutput;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;
import org.w3c.dom.Element;

/**
 * YRCSharedTask for Override UnAvailable on Item Status Shared Page Support.
 * This shared task is used for providing user the ability to override unavailability for orderline.
 */
public class YCDOverrideUnavailableSharedTask extends YRCSharedTask 
	implements IYCDObserver {

	private Element element;
	
	public void execute(Composite parent, String taskId) {
		// With a null parent or a Shell, the popup sits in a 650 by 175 dialog on the platform
		// shell, with the same FS_Override_Availability title as the override-available task.
		// Otherwise the given composite hosts it with no dialog.
		if(YRCPlatformUI.isVoid(parent) || (parent instanceof Shell)) {
			YCDOverrideUnavailablePopup overrideUnavailableScreen = new YCDOverrideUnavailablePopup(YRCPlatformUI.getShell(), SWT.NONE, getInput(), null);
			overrideUnavailableScreen.getBehavior().setObserver(this);
			YRCDialog dialog = new YRCDialog(overrideUnavailableScreen, 650, 175, YRCPlatformUI.getString("FS_Override_Availability"), "ApplicationTitleImage");
			dialog.open();
        } else {
        	YCDOverrideUnavailablePopup overrideUnavailableScreen = new YCDOverrideUnavailablePopup(parent, SWT.NONE, getInput(), null);
        	overrideUnavailableScreen.getBehavior().setObserver(this);
		}
        
	}
	
	public YRCSharedTaskOutput getOutput() {
		return new YRCSharedTaskOutput(element);
	}

	public void setElement(Element element) {
    	this.element = element;
    	invokeCallackHandler();
	}
}
