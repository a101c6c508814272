/*
 * Routes one return-to-service-grouping command to whichever wizard page is on screen. It reads
 * the desktop's current page, picks a branch by the wizard's concrete class, then reads that
 * wizard's own current page. When that page is one of the two page types the branch accepts, it
 * calls showServiceGroupingPage on the page's behavior object. Several wizards share page classes,
 * so the same page type can be reached through more than one branch. If neither the wizard nor its
 * page matches, the action does nothing.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.actions;

import com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryAppointment.wizardpages.YCDAppointmentDeliveryFulfillmentSummaryPage;
import com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryAppointment.wizardpages.YCDDeliveryAppointmentModifyPage;
import com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryAppointment.wizards.YCDChangeDeliveryAppointmentWizard;
import com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryInstructions.wizards.YCDChangeDeliveryInstructionsWizard;
import com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.wizardpages.YCDDeliveryOptionsAppointmentPage;
import com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.wizardpages.YCDDeliveryOptionsDeliveryFulfillmentSummaryPage;
import com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.wizards.YCDChangeDeliveryOptionsWizard;
import com.pelmevel.pca.ycd.rcp.tasks.changeShippingAddress.wizards.YCDChangeShippingAddressWizard;
import com.pelmevel.pca.ycd.rcp.tasks.common.childWizards.appointmentProcess.wizards.YCDAppointmentProcessWizard;
import com.pelmevel.pca.ycd.rcp.tasks.multiAddLine.wizards.YCDMultiAddLineWizard;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryDeliveryFulfillmentSummaryPage;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryDeliveryInstructionsPage;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizards.YCDOrderEntryWizard;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

public class YCDReturnToServiceGroupingAction extends YRCAction{

	/**
	 * Branches are tested in order and only the first matching wizard class is handled, so a
	 * wizard that subclasses an earlier-listed class would be routed by that earlier branch. Each
	 * branch fetches the desktop page again and casts it to YRCWizard rather than reusing comp.
	 */
	public void execute(IAction action) {
		Composite comp = YRCDesktopUI.getCurrentPage();
		if (comp instanceof YCDOrderEntryWizard) {
			YRCWizard orderEntryWizard = (YRCWizard) YRCDesktopUI.getCurrentPage();
			// A null current page passes this cast and then fails both instanceof tests below, so
			// the call does nothing. A page that is not an IYRCComposite makes the cast throw
			// ClassCastException.
			IYRCComposite currentPage = (IYRCComposite) orderEntryWizard.getCurrentPage();
			if (currentPage instanceof YCDOrderEntryDeliveryFulfillmentSummaryPage){
				YCDOrderEntryDeliveryFulfillmentSummaryPage page = (YCDOrderEntryDeliveryFulfillmentSummaryPage) currentPage;
				// The summary page exposes its behavior through getBehavior, while the
				// instructions page below uses getPageBehavior; the two page classes name the
				// accessor differently.
				page.getBehavior().showServiceGroupingPage();
			} else if (currentPage instanceof YCDOrderEntryDeliveryInstructionsPage){
				YCDOrderEntryDeliveryInstructionsPage page = (YCDOrderEntryDeliveryInstructionsPage) currentPage;
				page.getPageBehavior().showServiceGroupingPage();
			}
		} else if (comp instanceof YCDMultiAddLineWizard) {
			YRCWizard multiAddLineWizard = (YRCWizard) YRCDesktopUI.getCurrentPage();
			// Multi-add-line uses the same two order entry delivery page types, so this branch
			// does the same dispatch as the order entry branch.
			IYRCComposite currentPage = (IYRCComposite) multiAddLineWizard.getCurrentPage();
			if (currentPage instanceof YCDOrderEntryDeliveryFulfillmentSummaryPage){
				YCDOrderEntryDeliveryFulfillmentSummaryPage page = (YCDOrderEntryDeliveryFulfillmentSummaryPage) currentPage;
				page.getBehavior().showServiceGroupingPage();
			} else if (currentPage instanceof YCDOrderEntryDeliveryInstructionsPage){
				YCDOrderEntryDeliveryInstructionsPage page = (YCDOrderEntryDeliveryInstructionsPage) currentPage;
				page.getPageBehavior().showServiceGroupingPage();
			}
		} else if (comp instanceof YCDChangeDeliveryOptionsWizard){
			YRCWizard changeDelOptWizard = (YRCWizard) YRCDesktopUI.getCurrentPage();
			IYRCComposite currentPage = (IYRCComposite) changeDelOptWizard.getCurrentPage();
			if (currentPage instanceof YCDDeliveryOptionsDeliveryFulfillmentSummaryPage){
				YCDDeliveryOptionsDeliveryFulfillmentSummaryPage page = (YCDDeliveryOptionsDeliveryFulfillmentSummaryPage) currentPage;
				page.getBehavior().showServiceGroupingPage();
			} else if (currentPage instanceof YCDDeliveryOptionsAppointmentPage){
				YCDDeliveryOptionsAppointmentPage page = (YCDDeliveryOptionsAppointmentPage) currentPage;
				page.getBehavior().showServiceGroupingPage();
			}
		} else if (comp instanceof YCDChangeDeliveryAppointmentWizard){
			YRCWizard changeDelOptWizard = (YRCWizard) YRCDesktopUI.getCurrentPage();
			// The change delivery appointment wizard and the change delivery instructions wizard
			// below both dispatch on the appointment summary page and the appointment modify page.
			IYRCComposite currentPage = (IYRCComposite) changeDelOptWizard.getCurrentPage();
			if (currentPage instanceof YCDAppointmentDeliveryFulfillmentSummaryPage){
				YCDAppointmentDeliveryFulfillmentSummaryPage page = (YCDAppointmentDeliveryFulfillmentSummaryPage) currentPage;
				page.getBehavior().showServiceGroupingPage();
			} else if (currentPage instanceof YCDDeliveryAppointmentModifyPage){
				YCDDeliveryAppointmentModifyPage page = (YCDDeliveryAppointmentModifyPage) currentPage;
				page.getBehavior().showServiceGroupingPage();
			}
		} else if (comp instanceof YCDChangeDeliveryInstructionsWizard){
			YRCWizard changeDelOptWizard = (YRCWizard) YRCDesktopUI.getCurrentPage();
			IYRCComposite currentPage = (IYRCComposite) changeDelOptWizard.getCurrentPage();
			if (currentPage instanceof YCDAppointmentDeliveryFulfillmentSummaryPage){
				YCDAppointmentDeliveryFulfillmentSummaryPage page = (YCDAppointmentDeliveryFulfillmentSummaryPage) currentPage;
				page.getBehavior().showServiceGroupingPage();
			} else if (currentPage instanceof YCDDeliveryAppointmentModifyPage){
				YCDDeliveryAppointmentModifyPage page = (YCDDeliveryAppointmentModifyPage) currentPage;
				page.getBehavior().showServiceGroupingPage();
			}
		} else if (comp instanceof YCDChangeShippingAddressWizard){
			YRCWizard changeAddressWizard = (YRCWizard) YRCDesktopUI.getCurrentPage();
			// The change shipping address and appointment process wizards dispatch on the same two
			// delivery options page types as the change delivery options wizard.
			IYRCComposite currentPage = (IYRCComposite) changeAddressWizard.getCurrentPage();
			if (currentPage instanceof YCDDeliveryOptionsDeliveryFulfillmentSummaryPage){
				YCDDeliveryOptionsDeliveryFulfillmentSummaryPage page = (YCDDeliveryOptionsDeliveryFulfillmentSummaryPage) currentPage;
				page.getBehavior().showServiceGroupingPage();
			} else if (currentPage instanceof YCDDeliveryOptionsAppointmentPage){
				YCDDeliveryOptionsAppointmentPage page = (YCDDeliveryOptionsAppointmentPage) currentPage;
				page.getBehavior().showServiceGroupingPage();
			}
		} else if (comp instanceof YCDAppointmentProcessWizard){
			YRCWizard apptProcessWizard = (YRCWizard) YRCDesktopUI.getCurrentPage();
			IYRCComposite currentPage = (IYRCComposite) apptProcessWizard.getCurrentPage();
			if (currentPage instanceof YCDDeliveryOptionsDeliveryFulfillmentSummaryPage){
				YCDDeliveryOptionsDeliveryFulfillmentSummaryPage page = (YCDDeliveryOptionsDeliveryFulfillmentSummaryPage) currentPage;
				page.getBehavior().showServiceGroupingPage();
			} else if (currentPage instanceof YCDDeliveryOptionsAppointmentPage){
				YCDDeliveryOptionsAppointmentPage page = (YCDDeliveryOptionsAppointmentPage) currentPage;
				page.getBehavior().showServiceGroupingPage();
			}
		}
	}

	@Override
	protected boolean checkForErrors() {
		// Reports no error on every call; nothing about the current page is examined before
		// execute.
		return false;
	}

	protected boolean checkForModifications() {
		// Also a constant false, so this action never reports a pending modification.
		return false;
	}

}
