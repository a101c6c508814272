/*
 * Pairs with SOPOnlineLibraryBrowser and loads the wizard input as a URL into the owner's browser;
 * the navigation and task methods return only null or false.
 */
package com.pelmevel.pca.sop.rcp.tasks.common.onlineLibrary.screens;

import com.pelmevel.yfc.rcp.IYRCBrowserHandler;
import com.pelmevel.yfc.rcp.YRCBehavior;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWebAppStatus;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class SOPOnlineLibraryBrowserBehavior extends YRCBehavior implements IYRCBrowserHandler{

	private SOPOnlineLibraryBrowser owner;

	public SOPOnlineLibraryBrowserBehavior(Composite ownerComposite, String formID, Object wizardInput){
		super(ownerComposite, formID, wizardInput);
		// The cast ties this behavior to SOPOnlineLibraryBrowser; any other owner throws
		// ClassCastException.
		owner = (SOPOnlineLibraryBrowser)ownerComposite;
	}

	public void openOnlineLibrary(Object wizardInput){
		// A void input leaves the browser hidden; any other input must be a String or the cast
		// fails.
		if(!YRCPlatformUI.isVoid(wizardInput)){
			owner.browser.setUrl((String)wizardInput);
			owner.browser.setVisible(true);
		}
	}

	public String getCustomerMessage() {
		return null;
	}

	public String getStatusMessage() {
		return null;
	}

	public boolean canMoveToNextEditor() {
		return false;
	}

	public boolean canPerformNextTask(Element elementInput) {
		return false;
	}

	public void execute(YRCWebAppStatus status) {
	}

	public String[] getAssociatedTaskCategories() {
		return null;
	}

	public Element getInputForTask(String taskCategory,
			String taskId) {
		return null;
	}

}
