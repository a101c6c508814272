/*
 * Opens the override-available popup on the task input and registers this task as the observer of
 * the popup's behavior. The popup reports back through setElement, which stores the element and
 * then calls invokeCallackHandler. getOutput wraps that stored element, which is null until the
 * popup has sent one.
 */
package com.pelmevel.pca.ycd.rcp.sharedTasks;

import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDObserver;
import com.pelmevel.pca.ycd.rcp.tasks.common.fulfillmentSummary.screens.YCDOverrideAvailablePopup;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCSharedTask;
import com.pelmevel.yfc.rcp.YRCSharedTaskOutput;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;
import org.w3c.dom.Element;

/**
 * YRCSharedTask for Override Available on Item Status Shared Page Support.
 */
public class YCDOverrideAvailableSharedTask extends YRCSharedTask 
	implements IYCDObserver {

	private Element element;
	
	public void execute(Composite parent, String taskId) {
		// A null parent or a Shell gets a 650 by 175 dialog on the platform shell. Any other
		// composite hosts the popup directly.
		if(YRCPlatformUI.isVoid(parent) || (parent instanceof Shell)) {
			YCDOverrideAvailablePopup overrideAvailableScreen = new YCDOverrideAvailablePopup(YRCPlatformUI.getShell(), SWT.NONE, getInput(), null);
			overrideAvailableScreen.getBehavior().setObserver(this);
			YRCDialog dialog = new YRCDialog(overrideAvailableScreen, 650, 175, YRCPlatformUI.getString("FS_Override_Availability"), "ApplicationTitleImage");
			dialog.open();
        } else {
        	YCDOverrideAvailablePopup overrideAvailableScreen = new YCDOverrideAvailablePopup(parent, SWT.NONE, getInput(), null);
        	overrideAvailableScreen.getBehavior().setObserver(this);
		}
        
	}
	
	public YRCSharedTaskOutput getOutput() {
		return new YRCSharedTaskOutput(element);
	}

	public void setElement(Element element) {
    	this.element = element;
    	// The element is stored before the callback so that getOutput returns the new element.
    	invokeCallackHandler();
	}
}
