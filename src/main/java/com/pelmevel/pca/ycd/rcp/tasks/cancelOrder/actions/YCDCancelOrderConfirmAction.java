/*
 * Routes the confirm action of the cancel-order wizard to whichever page the wizard is showing,
 * through that page's behavior. The select-quantity page gets confirmPageAction and the payment
 * confirmation page gets confirm. Nothing happens when the desktop's current page is not the
 * cancel-order wizard, or when the wizard shows some other page.
 */
package com.pelmevel.pca.ycd.rcp.tasks.cancelOrder.actions;

import com.pelmevel.pca.ycd.rcp.tasks.cancelOrder.wizardpages.YCDCancelOrderSelectQuantityPage;
import com.pelmevel.pca.ycd.rcp.tasks.cancelOrder.wizardpages.YCDCancelOrderSelectQuantityPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.cancelOrder.wizards.YCDCancelOrderWizard;
import com.pelmevel.pca.ycd.rcp.tasks.payment.wizardpages.YCDConfirmPayment;
import com.pelmevel.pca.ycd.rcp.tasks.payment.wizardpages.YCDConfirmPaymentBehavior;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

public class YCDCancelOrderConfirmAction extends YRCAction
{

	/* (non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.YRCAction#execute(org.eclipse.jface.action.IAction)
	 */
	public void execute(final IAction action) {

		final Composite comp = YRCDesktopUI.getCurrentPage();

		if(comp instanceof YCDCancelOrderWizard) {
			final Composite page = ((YCDCancelOrderWizard) comp).getCurrentPage();

			if(page instanceof YCDCancelOrderSelectQuantityPage) {
				final YCDCancelOrderSelectQuantityPage wizardPage = ((YCDCancelOrderSelectQuantityPage) page);
			    final YCDCancelOrderSelectQuantityPageBehavior pageBehavior =
			         (YCDCancelOrderSelectQuantityPageBehavior) wizardPage.getWizardPageBehavior();
			    pageBehavior.confirmPageAction();
			}


			else if((Object) page instanceof YCDConfirmPayment) {
				final YCDConfirmPayment wizardPage = ((YCDConfirmPayment) (Object) page);
			    final YCDConfirmPaymentBehavior pageBehavior =
			         (YCDConfirmPaymentBehavior) (Object) wizardPage.getWizardPageBehavior();
			    pageBehavior.confirm();
			}
        }
	}
	
	public boolean checkForModifications()
	{
		return false;
	}
	

	public boolean checkForErrors()
	{
		return false;
	}
}
