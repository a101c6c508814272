/*
 * Hands a reset request to the order search list's behavior. execute finds the active desktop
 * page, unwraps a wizard to its current page, and calls resetActionPerformed only when that page
 * is a YCDOrderSearchandList. The two check methods test for that same page, return false for it,
 * and defer to YRCAction for any other page.
 */
package com.pelmevel.pca.ycd.rcp.tasks.orderSearch.actions;

import com.pelmevel.pca.ycd.rcp.tasks.orderSearch.wizardpages.YCDOrderSearchandList;
import com.pelmevel.pca.ycd.rcp.tasks.orderSearch.wizardpages.YCDOrderSearchandListBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.orderSearch.wizards.YCDOrderSearchWizard;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * This class gets invoked in case reset action is triggered.
 * It invokes resetActionPerformed()
 * 
 *
 */
public class ResetAction extends YRCAction {

	public final static String ID="com.pelmevel.pca.ycd.rcp.tasks.orderSearch.actions.ResetAction";	
	/*(non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.YRCAction#checkForModifications()
	 */
	protected boolean checkForModifications() {
		// Only a YCDOrderSearchWizard whose current page is the search list skips the inherited
		// check. Any other page, including a different wizard type, falls through to super.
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
		Composite composite = YRCDesktopUI.getCurrentPage();
		if(composite instanceof YCDOrderSearchWizard){
			composite=((YCDOrderSearchWizard)composite).getCurrentPage();
			if(composite instanceof YCDOrderSearchandList){
				return false;
			}
		}
		return super.checkForErrors();
	}

	/*(non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.YRCAction#execute(org.eclipse.jface.action.IAction)
	 */
	public void execute(IAction action) {
		Composite comp=YRCDesktopUI.getCurrentPage();
		IYRCComposite composite=null;
		// Unlike the check methods, this branch unwraps any YRCWizard, not only
		// YCDOrderSearchWizard. A non-wizard page is used as is when it is an IYRCComposite.
		// Otherwise composite stays null, the instanceof test below fails, and nothing is reset.
		if(comp instanceof YRCWizard){
			YRCWizard wizard=(YRCWizard)YRCDesktopUI.getCurrentPage();
			composite=(IYRCComposite)wizard.getCurrentPage();
		}
		else if(comp instanceof IYRCComposite){
			composite=(IYRCComposite)comp;
		}
		if(composite instanceof YCDOrderSearchandList){
			YCDOrderSearchandList table=(YCDOrderSearchandList)composite;
			YCDOrderSearchandListBehavior behavior = table.getBehavior();
			behavior.resetActionPerformed();
		}
	}

}
