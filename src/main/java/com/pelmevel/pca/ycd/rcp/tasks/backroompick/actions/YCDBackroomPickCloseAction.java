/*
 * Closes whichever backroom pick page is showing by calling performClose on that page's behavior.
 * The page is the desktop's current page, or the current page inside it when that is a wizard.
 * Four page types are recognized, and any other page leaves the action doing nothing.
 */
package com.pelmevel.pca.ycd.rcp.tasks.backroompick.actions;

import com.pelmevel.pca.ycd.rcp.tasks.backroompick.wizardpages.YCDBackroomPick;
import com.pelmevel.pca.ycd.rcp.tasks.backroompick.wizardpages.YCDBackroomPickError;
import com.pelmevel.pca.ycd.rcp.tasks.backroompick.wizardpages.YCDBackroomPickShipmentSearch;
import com.pelmevel.pca.ycd.rcp.tasks.backroompick.wizardpages.YCDBackroomPickShortageReasons;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

public class YCDBackroomPickCloseAction extends YRCAction {

	public static final String ID="com.pelmevel.pca.ycd.rcp.tasks.backroompick.actions.YCDBackroomPickCloseAction";

	/**
	 * Both checks report false, so this action never reports errors or pending modifications.
	 */
	protected boolean checkForErrors() {
		 
		return false;
	}

	protected boolean checkForModifications() { 
		return false;
	}

	public void execute(IAction action) {
		Composite comp = YRCDesktopUI.getCurrentPage();
		IYRCComposite currentPage=null;
		// A wizard is asked for its own current page, so the type tests below see the page inside
		// the wizard rather than the wizard itself.
		if(comp instanceof YRCWizard){
			YRCWizard wizard=(YRCWizard)YRCDesktopUI.getCurrentPage();
			currentPage=(IYRCComposite)wizard.getCurrentPage();
		}else if(comp instanceof IYRCComposite){
			currentPage=(IYRCComposite)comp;
		}
		if(currentPage instanceof YCDBackroomPickShipmentSearch) {
			YCDBackroomPickShipmentSearch closeSearch=  (YCDBackroomPickShipmentSearch)currentPage;
			closeSearch.getBehavior().performClose();
		}else if(currentPage instanceof YCDBackroomPick) {
			YCDBackroomPick closeSearch=  (YCDBackroomPick)currentPage;
			closeSearch.getBehavior().performClose();
		}
		else if(currentPage instanceof YCDBackroomPickShortageReasons) {
			YCDBackroomPickShortageReasons closeSearch=  (YCDBackroomPickShortageReasons)currentPage;
			closeSearch.getBehavior().performClose();
		}
		else if(currentPage instanceof YCDBackroomPickError) {
			YCDBackroomPickError closeSearch=  (YCDBackroomPickError)currentPage;
			closeSearch.getBehavior().performClose();
		}
	}
	
}
