/*
 * Routes a wizard "Next" command to the page now on screen. The page is taken from inside a
 * YRCWizard, or used directly when the desktop page is itself an IYRCComposite. It then calls the
 * matching behavior method for the two extra-item pages or the three order-entry customer pages.
 * Any other page, or no page, gets no action. Error checks keep the inherited logic, while the
 * modification check is turned off.
 */
package com.pelmevel.pca.ycd.rcp.tasks.extraItem.actions;

import com.pelmevel.pca.ycd.rcp.tasks.extraItem.wizardpages.YCDExtraItemFulfillmentSummaryScreen;
import com.pelmevel.pca.ycd.rcp.tasks.extraItem.wizardpages.YCDExtraItemIdentificationPage;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryCustomerIdentificationPage;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryCustomerPage;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryCustomerSearchPage;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

public class YCDExtraItemNextAction extends YRCAction {

	public static final String ID = "com.pelmevel.pca.ycd.rcp.tasks.extraItem.actions.YCDExtraItemNextAction"; //$NON-NLS-1$
	
	@Override
	protected boolean checkForErrors() {
		return super.checkForErrors();
	}

	@Override
	protected boolean checkForModifications() {
		return false; 
	}

	/**
	 * Forwards the next action to the behavior of the current page.
	 */
	public void execute(IAction action) {
		// A wizard hosts its pages, so the page must be taken from it. A composite of any other
		// kind leaves currentPage null.
		Composite comp = YRCDesktopUI.getCurrentPage();
		IYRCComposite currentPage = null;
		if(comp instanceof YRCWizard){
			YRCWizard wizard =(YRCWizard)YRCDesktopUI.getCurrentPage();
			currentPage = (IYRCComposite)wizard.getCurrentPage();
		}else if(comp instanceof IYRCComposite){
			currentPage = (IYRCComposite)comp;
		}
		
		// instanceof is false for null, so an unmatched or missing page falls through every branch
		// silently. The identification page moves on, the fulfillment summary runs its next
		// action, and the three order-entry pages each handle the Next button through their
		// behavior.
		if(currentPage instanceof YCDExtraItemIdentificationPage) {
			((YCDExtraItemIdentificationPage) currentPage).getBehavior().moveToNextPage();
		} else if(currentPage instanceof YCDExtraItemFulfillmentSummaryScreen) {
			((YCDExtraItemFulfillmentSummaryScreen) currentPage).getBehavior().nextAction();
		} else if(currentPage instanceof YCDOrderEntryCustomerIdentificationPage) {
			YCDOrderEntryCustomerIdentificationPage page = (YCDOrderEntryCustomerIdentificationPage)currentPage;
			page.getPageBehavior().handleNextButtonSelected();
		} else if(currentPage instanceof YCDOrderEntryCustomerSearchPage) {
			YCDOrderEntryCustomerSearchPage page = (YCDOrderEntryCustomerSearchPage)currentPage;
			page.getPageBehavior().handleNextButtonSelected();	
		} else if(currentPage instanceof YCDOrderEntryCustomerPage) {
			YCDOrderEntryCustomerPage page = (YCDOrderEntryCustomerPage)currentPage;
			page.getBehavior().handleNextButtonSelected();	
		} 
	}
}
