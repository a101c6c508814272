/*
 * Closes whichever wizard is on screen during return entry, choosing the close step by the
 * wizard's type and, for a child wizard, by its parent's type. The shown wizard stays in wiz,
 * while comp is swapped for the parent when there is one. Branch order decides which test wins.
 * The return entry and exchange wizards close themselves with a dirty check, children of return
 * entry are closed through the parent, and the payment and appointment wizards hand off to their
 * own close actions by ID.
 */
package com.pelmevel.pca.ycd.rcp.tasks.returnEntry.actions;

import com.pelmevel.pca.ycd.rcp.tasks.common.childWizards.appointmentProcess.wizards.YCDAppointmentProcessWizard;
import com.pelmevel.pca.ycd.rcp.tasks.createExchangeForReturnOrder.wizards.YCDCreateExchangeForReturnOrderWizard;
import com.pelmevel.pca.ycd.rcp.tasks.createExchangeForReturnOrder.wizards.YCDCreateExchangeForReturnOrderWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.customerAppeasement.wizards.YCDCustomerAppeasementWizard;
import com.pelmevel.pca.ycd.rcp.tasks.payment.wizards.YCDAddNewPaymentMethodWizard;
import com.pelmevel.pca.ycd.rcp.tasks.priceMatch.wizards.YCDPriceMatchWizard;
import com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizards.YCDReturnEntryWizard;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardContext;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

public class YCDReturnEntryCloseAction extends YRCAction {

	public static final String ID = "com.pelmevel.pca.ycd.rcp.tasks.returnEntry.actions.YCDReturnEntryCloseAction";

	@Override
	protected boolean checkForErrors() {
		return false;
	}
	@Override
	protected boolean checkForModifications() {
		return false;
	}

	@Override
	public void execute(IAction arg0) {
		Composite comp = (Composite) YRCDesktopUI.getCurrentPage();
		
		if(comp instanceof YRCWizard){
			YRCWizard wiz = (YRCWizard) comp;

			IYRCComposite currentPage=null;
			
			// For a child wizard, continue with its parent wizard
			YRCWizardContext wizCtx = wiz.getWizardContext();
			if(!YRCPlatformUI.isVoid(wizCtx))
			{
				YRCWizard parentWizard = wizCtx.getParentWizard();
				if(!YRCPlatformUI.isVoid(parentWizard))
				{
					// From here on, tests on comp look at the parent while tests on wiz still look
					// at the shown wizard; with no context or no parent, comp stays the shown
					// wizard.
					comp = (Composite) parentWizard;
				}
			}
			
			if(wiz instanceof YCDReturnEntryWizard){								
				YCDReturnEntryWizard wizard = (YCDReturnEntryWizard) wiz;								
				wizard.getWizardBehavior().checkDirtyBeforeClose();								
			}else if(wiz instanceof YCDCreateExchangeForReturnOrderWizard){
				
				YCDCreateExchangeForReturnOrderWizard wizard = (YCDCreateExchangeForReturnOrderWizard) wiz;
				((YCDCreateExchangeForReturnOrderWizardBehavior) wizard.getWizardBehavior()).checkDirtyBeforeClose();
			} else if(comp instanceof YCDReturnEntryWizard ) {
				YCDReturnEntryWizard wizard = (YCDReturnEntryWizard) comp;
				// An appointment child gets the parent's dirty check instead of a plain child
				// close; any other child of return entry is closed directly by the parent.
				if(wiz instanceof YCDAppointmentProcessWizard){
					wizard.getWizardBehavior().checkDirtyBeforeClose();
				}else{
					wizard.getWizardBehavior().closeChildWizard();
				}
			} else if(comp instanceof YCDPriceMatchWizard || comp instanceof YCDCustomerAppeasementWizard) {
				// Reached when comp, the shown wizard or its parent, is one of these two types.
				// The cast assumes that wizard's own parent is a return entry wizard and throws
				// otherwise.
				YRCWizard parentWizard = ((YRCWizard) comp).getWizardContext().getParentWizard();
				YCDReturnEntryWizard returnWizard = (YCDReturnEntryWizard) parentWizard;
				returnWizard.getWizardBehavior().closeChildWizard();
			} else if(wiz instanceof YCDAddNewPaymentMethodWizard){
				YRCPlatformUI.fireAction("com.pelmevel.pca.ycd.rcp.tasks.payment.actions.YCDPaymentMethodCloseAction");
			} else if(wiz instanceof YCDAppointmentProcessWizard){
				YRCPlatformUI.fireAction("com.pelmevel.pca.ycd.rcp.tasks.common.childWizards.appointmentProcess.actions.YCDAppointmentProcessCloseAction");
			}
		}
	}
}
