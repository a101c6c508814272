/*
 * Loads the given URL into its owner's browser and makes the browser visible. Its task-contributor
 * and browser-handler methods return null or false, or do nothing.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.onlineLibrary.screens;

import com.pelmevel.pca.ycd.rcp.common.YCDBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.IYCDTaskContributor;
import com.pelmevel.yfc.rcp.IYRCBrowserHandler;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWebAppStatus;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class YCDOnlineLibraryBrowserBehavior extends YCDBehavior implements IYCDTaskContributor,IYRCBrowserHandler {

	private YCDOnlineLibraryBrowser owner;

	public YCDOnlineLibraryBrowserBehavior(Composite ownerComposite,
			String formID, Object inputObj) {

		super(ownerComposite, formID, inputObj);
		// Because of this cast the owner must be a YCDOnlineLibraryBrowser; any other composite
		// throws ClassCastException.
		owner = (YCDOnlineLibraryBrowser) ownerComposite;
	}

	public void openOnlineLibrary(Object wizardInput) {

		// A void input leaves the browser hidden, and a non-void input must be a String or the
		// cast throws.
		if (!YRCPlatformUI.isVoid(wizardInput)) {

			owner.browser.setUrl((String) wizardInput);
			hideOrShowControl(owner.browser, true);
		}
	}

	public String getCustomerMessage() {
		
		return null;
	}

	public String getStatusMessage() {
		
		return null;
	}

	public boolean canMoveToNextEditor() {

		//It should never move to any other editor from here
		
		return false;
	}

	public boolean canPerformNextTask(Element elemTask) {

		return false;
	}

	public String[] getAssociatedTaskCategories() {

		return null;
	}

	public Element getInputForTask(String sTaskCategory, String sTask) {

		return null;
	}

	/**
	 * The web-app status passed in is ignored.
	 */
	public void execute(YRCWebAppStatus webAppStatus) {
	}

}
