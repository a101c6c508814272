/*
 * Closes the create-exchange flow by asking the open create-exchange wizard to check for unsaved
 * changes before closing. When a child wizard is showing, it reaches up to the parent wizard
 * instead.
 */
package com.pelmevel.pca.ycd.rcp.tasks.createExchangeForReturnOrder.actions;

import com.pelmevel.pca.ycd.rcp.tasks.createExchangeForReturnOrder.wizards.YCDCreateExchangeForReturnOrderWizard;
import com.pelmevel.pca.ycd.rcp.tasks.createExchangeForReturnOrder.wizards.YCDCreateExchangeForReturnOrderWizardBehavior;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardContext;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

public class YCDCreateExchangeCloseAction extends YRCAction {

	public static final String ID = "com.pelmevel.pca.ycd.rcp.tasks.createExchangeForReturnOrder.actions.YCDCreateExchangeCloseAction";

	@Override
	protected boolean checkForErrors() {
		return false;
	}

	@Override
	protected boolean checkForModifications() {
		return false;
	}

	public void execute(IAction action) {
		Composite comp = YRCDesktopUI.getCurrentPage();

		// Nothing happens unless the desktop's current page is a wizard.
		if (comp instanceof YRCWizard){
			YRCWizard wiz = (YRCWizard)comp;
			YRCWizardContext wizCtx = wiz.getWizardContext();
			// A missing context or parent leaves wiz as the current wizard itself.
			if(!YRCPlatformUI.isVoid(wizCtx)) {
				YRCWizard parentWizard = wizCtx.getParentWizard();
				if(!YRCPlatformUI.isVoid(parentWizard)) {
					// The dirty check below uses the parent wizard.
					wiz = parentWizard;
				}
			}
			// Any other wizard type, after the parent lookup, makes this action a no-op.
			if(wiz instanceof YCDCreateExchangeForReturnOrderWizard) {
				YCDCreateExchangeForReturnOrderWizard wizard = (YCDCreateExchangeForReturnOrderWizard) wiz;
				YCDCreateExchangeForReturnOrderWizardBehavior wizBehavior = (YCDCreateExchangeForReturnOrderWizardBehavior)wizard.getWizardBehavior();
				wizBehavior.checkDirtyBeforeClose();
			}
		}
	}

}
