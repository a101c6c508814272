/*
 * Steps the appeasement wizard back one page. On the offer selection page, the page behavior's
 * executePreviousAction does the work. On the reason selection page, the wizard shows its previous
 * page itself and then clears the "appeasementInput" wizard model. Any other page does nothing.
 */
package com.pelmevel.pca.ycd.rcp.tasks.customerAppeasement.actions;

import com.pelmevel.pca.ycd.rcp.common.YCDWizard;
import com.pelmevel.pca.ycd.rcp.tasks.customerAppeasement.wizardpages.YCDCustomerAppeasementSelectOffer;
import com.pelmevel.pca.ycd.rcp.tasks.customerAppeasement.wizardpages.YCDCustomerAppeasementSelectOfferBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.customerAppeasement.wizardpages.YCDCustomerAppeasementSelectReasons;
import com.pelmevel.pca.ycd.rcp.tasks.customerAppeasement.wizards.YCDCustomerAppeasementWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

public class YCDCustomerAppeasementPreviousAction extends YRCAction {

	public static final String ID = "com.pelmevel.pca.ycd.rcp.tasks.customerAppeasement.actions.YCDCustomerAppeasementPreviousAction";

	protected boolean checkForModifications() {
		return false;
	}

	@Override
	protected boolean checkForErrors() {
		return false;
	}

	public void execute(IAction action) {
		Composite currentPage = YRCDesktopUI.getCurrentPage();

		if (currentPage instanceof YCDCustomerAppeasementWizard) {
			Composite currentWizardPage = ((YCDCustomerAppeasementWizard) currentPage)
					.getCurrentPage();
			// The offer page handles going back through its own behavior, while the reason page
			// goes back through the wizard directly.
			if (currentWizardPage instanceof YCDCustomerAppeasementSelectOffer) {
				YCDCustomerAppeasementSelectOffer wizardPage = (YCDCustomerAppeasementSelectOffer) currentWizardPage;
				YCDCustomerAppeasementSelectOfferBehavior pageBehavior = wizardPage
						.getPageBehavior();
				pageBehavior.executePreviousAction();
			} else if (currentWizardPage instanceof YCDCustomerAppeasementSelectReasons) {

				((YCDCustomerAppeasementWizard) currentPage).showPreviousPage();
				
				// The current page is read again after stepping back and cast to the base
				// YCDWizard. "appeasementInput" is then replaced with an empty VOID element, so no
				// earlier appeasement input stays in the model.
				currentPage = YRCDesktopUI.getCurrentPage();
				((YCDWizard) currentPage).getWizardBehavior()
						.setWizardModel("appeasementInput",
								YRCXmlUtils.createDocument("VOID").getDocumentElement());
			}

		}
	}

}
