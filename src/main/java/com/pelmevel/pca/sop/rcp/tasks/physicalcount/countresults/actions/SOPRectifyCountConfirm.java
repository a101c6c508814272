/*
 * Confirms rectification on the rectify count sheet. With rectify enabled, the page must pass
 * validateUIData before the wizard advances. With it disabled, the wizard advances without
 * validation. Other pages advance directly.
 */
package com.pelmevel.pca.sop.rcp.tasks.physicalcount.countresults.actions;

import com.pelmevel.pca.sop.rcp.tasks.physicalcount.acceptvariance.wizardpages.SOPRectifyCountSheet;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

public class SOPRectifyCountConfirm extends YRCAction{

	public static String ACTION_ID = "com.pelmevel.sop.SOPRectifyCountConfirm";

	public void execute(IAction action) {

		Composite parent = ((YRCWizard) YRCDesktopUI.getCurrentPage()).getCurrentPage();
		if (parent instanceof SOPRectifyCountSheet){
			SOPRectifyCountSheet page = (SOPRectifyCountSheet)parent;
			if (page.isRectifyEnabled()){
				// A failed validation leaves the wizard on the current page.
				if (page.validateUIData()) {
					page.getWizardBehavior().showNextPage();
				}
			}else{
				page.getWizardBehavior().showNextPage();
			}
		}else{
			((YRCWizard) YRCDesktopUI.getCurrentPage()).showNextPage();
		}

	}		
}
