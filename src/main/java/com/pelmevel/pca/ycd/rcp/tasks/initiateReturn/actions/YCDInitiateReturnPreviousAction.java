/*
 * Maps the previous button in the initiate return wizard to the select-another-item handler on the
 * add-line item details page. No other page of that wizard reacts, and a different current wizard
 * is ignored.
 */
package com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.actions;

import com.pelmevel.pca.ycd.rcp.tasks.addLine.wizardpages.YCDAddLineItemDetailsPage;
import com.pelmevel.pca.ycd.rcp.tasks.addLine.wizardpages.YCDAddLineItemDetailsPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.wizards.YCDInitiateReturnWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

public class YCDInitiateReturnPreviousAction extends YRCAction{

	@Override
	public void execute(IAction action) {
		// Get the handle to the current composite - is of type YCDInitiateReturnWizard.
		Composite comp = YRCDesktopUI.getCurrentPage();
		if (comp instanceof YCDInitiateReturnWizard) {
			// Get the handle to the currently active page.
			Composite page = ((YCDInitiateReturnWizard) comp).getCurrentPage();

			// Widening to Object lets this test and cast compile whatever the page class's
			// relation to Composite; any other current page falls through with no call.
			if ((Object) page instanceof YCDAddLineItemDetailsPage) {
				YCDAddLineItemDetailsPage wizardPage = (YCDAddLineItemDetailsPage) (Object) page;
				YCDAddLineItemDetailsPageBehavior pageBehavior = wizardPage.getPageBehavior();

				// Invoke action on the page behavior.
				pageBehavior.handleSelectAnotherItemButtonSelected();
			}

		}
	}

	/**
	 * With both hooks returning false, the action goes straight to execute without the base
	 * class's error or modification checks.
	 */
	@Override
	protected boolean checkForErrors() {
		return false;
	}

	@Override
	protected boolean checkForModifications() {
		return false;
	}

}
