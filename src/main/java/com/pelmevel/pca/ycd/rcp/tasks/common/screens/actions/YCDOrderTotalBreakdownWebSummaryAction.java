/*
 * Finds the order total breakdown panel's behaviour in the current wizard and asks it to open the
 * web summary; nothing happens outside a wizard.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.screens.actions;

import com.pelmevel.pca.ycd.rcp.tasks.common.screens.panels.YCDOrderTotalBreakdownPanel;
import com.pelmevel.pca.ycd.rcp.tasks.common.screens.panels.YCDOrderTotalBreakdownPanelBehavior;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCBehavior;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * Order total link of the order total breakdown panel in the current wizard; runs the panel
 * behavior's openWebSummary().
 */
public class YCDOrderTotalBreakdownWebSummaryAction extends YRCAction {

	public void execute(IAction action) {
		Composite comp = YRCDesktopUI.getCurrentPage();
		if (comp instanceof YRCWizard) {
			// The lookup goes through the wizard's child behaviours by FORM_ID, not through the
			// current page; a null or other result fails the instanceof test and nothing runs.
			YRCBehavior behavior = ((YRCWizard) comp).getChildBehavior(YCDOrderTotalBreakdownPanel.FORM_ID);
			if (behavior instanceof YCDOrderTotalBreakdownPanelBehavior) {
				((YCDOrderTotalBreakdownPanelBehavior) behavior).openWebSummary();
			}
		}
	}

	/**
	 * Always false here.
	 */
	protected boolean checkForErrors() {
		return false;
	}

	protected boolean checkForModifications() {
		return false;
	}

}
