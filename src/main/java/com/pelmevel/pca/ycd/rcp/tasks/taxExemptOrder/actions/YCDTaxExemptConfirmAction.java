/*
 * Reaches the page through two type checks: the current desktop page must be the tax exempt order
 * wizard, and that wizard's current page must be the order page. Otherwise execute returns without
 * effect. Both the error and modification hooks return false.
 */
package com.pelmevel.pca.ycd.rcp.tasks.taxExemptOrder.actions;

import com.pelmevel.pca.ycd.rcp.tasks.taxExemptOrder.wizardpages.YCDTaxExemptOrder;
import com.pelmevel.pca.ycd.rcp.tasks.taxExemptOrder.wizards.YCDTaxExemptOrderWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * Confirm button of the tax exempt order page: runs confirm() of its behavior.
 */
public class YCDTaxExemptConfirmAction extends YRCAction {

	public void execute(IAction action) {
		Composite comp = YRCDesktopUI.getCurrentPage();
		if (comp instanceof YCDTaxExemptOrderWizard) {
			Composite page = ((YCDTaxExemptOrderWizard) comp).getCurrentPage();
			if (page instanceof YCDTaxExemptOrder) {
				((YCDTaxExemptOrder) page).getBehavior().confirm();
			}
		}
	}

	protected boolean checkForErrors() {
		return false;
	}

	protected boolean checkForModifications() {
		return false;
	}

}
