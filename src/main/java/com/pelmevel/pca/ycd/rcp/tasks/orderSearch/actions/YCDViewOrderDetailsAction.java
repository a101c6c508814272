/*
 * Opens the order picked in the order search list. execute finds the active desktop page, and only
 * when it is a YCDOrderSearchWizard showing a YCDOrderSearchandList does it pass control to that
 * page's behavior through openOrder. Any other page makes the action a no-op. The check methods
 * use the same two-step page test.
 */
package com.pelmevel.pca.ycd.rcp.tasks.orderSearch.actions;

import com.pelmevel.pca.ycd.rcp.tasks.orderSearch.wizardpages.YCDOrderSearchandList;
import com.pelmevel.pca.ycd.rcp.tasks.orderSearch.wizardpages.YCDOrderSearchandListBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.orderSearch.wizards.YCDOrderSearchWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * 
 * This class gets invoked when user clicks on view Order Details action
 * It invokes openOrder() implemented in YCDOrderSearchandListBehavior
 * 
 *
 */
public class YCDViewOrderDetailsAction extends YRCAction {

	public void execute(IAction action) {
		Composite composite = YRCDesktopUI.getCurrentPage();
		// The nested instanceof tests guard both casts. A different wizard type, or another page
		// of this wizard, leaves the action doing nothing.
		if(composite instanceof YCDOrderSearchWizard){
			composite=((YCDOrderSearchWizard)composite).getCurrentPage();
			if(composite instanceof YCDOrderSearchandList){
				YCDOrderSearchandList list=(YCDOrderSearchandList)composite;
				YCDOrderSearchandListBehavior behavior = list.getBehavior();
				behavior.openOrder();
			}
		}
	}
	/*(non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.YRCAction#checkForModifications()
	 */
	protected boolean checkForModifications() {
		// On the search list page this returns false without calling the superclass. Every other
		// page gets YRCAction's own result.
		Composite composite = YRCDesktopUI.getCurrentPage();
		if(composite instanceof YCDOrderSearchWizard){
			composite=((YCDOrderSearchWizard)composite).getCurrentPage();
			if(composite instanceof YCDOrderSearchandList){
				return false;
			}
		}
		return super.checkForModifications();
	}

	/*(non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.YRCAction#checkForErrors()
	 */
	protected boolean checkForErrors() {
		// Same page test as checkForModifications, so both checks switch off on exactly the page
		// that execute acts on.
		Composite composite = YRCDesktopUI.getCurrentPage();
		if(composite instanceof YCDOrderSearchWizard){
			composite=((YCDOrderSearchWizard)composite).getCurrentPage();
			if(composite instanceof YCDOrderSearchandList){
				return false;
			}
		}
		return super.checkForErrors();
	}
}
