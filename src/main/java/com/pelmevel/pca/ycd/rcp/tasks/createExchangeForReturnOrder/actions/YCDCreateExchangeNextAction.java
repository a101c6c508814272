/*
 * Routes the create-exchange Next command to whichever supported page is showing and calls that
 * page behavior's own forward handler. The page is taken from the current wizard when the desktop
 * shows one. Otherwise it is the desktop page itself, when that page is a composite.
 */
package com.pelmevel.pca.ycd.rcp.tasks.createExchangeForReturnOrder.actions;

import com.pelmevel.pca.ycd.rcp.tasks.createExchangeForReturnOrder.wizardpages.YCDCreateExchangeFullfillmentSummaryPage;
import com.pelmevel.pca.ycd.rcp.tasks.createExchangeForReturnOrder.wizardpages.YCDExchangeEntryChangeDeliveryOptionsPage;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDAdvancedAddItemPage;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryAddItemPage;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

public class YCDCreateExchangeNextAction extends YRCAction {

	public static final String ID = "com.pelmevel.pca.ycd.rcp.tasks.createExchangeForReturnOrder.actions.YCDCreateExchangeNextAction";

	@Override
	protected boolean checkForErrors() {
		return false;
	}

	@Override
	protected boolean checkForModifications() {
		return false;
	}

	public void execute(IAction action) {
		
		// Stays null when the desktop page is neither a wizard nor a composite, and then no branch
		// below matches, so nothing runs.
		IYRCComposite currentPage = null;
		Composite comp = YRCDesktopUI.getCurrentPage();

		if (comp instanceof YRCWizard){
			// The wizard's current page is cast to IYRCComposite, so a wizard page of another type
			// throws here.
			YRCWizard wizard = (YRCWizard) YRCDesktopUI.getCurrentPage();
			currentPage = (IYRCComposite) wizard.getCurrentPage();
		}else if(comp instanceof IYRCComposite){
			currentPage = (IYRCComposite) comp;
		}
		
		// Checks run in order and only the first matching page type is acted on: add-item pages
		// save and move forward, while the delivery-options and fulfillment-summary pages use
		// their next-button handlers.
		if (currentPage instanceof YCDOrderEntryAddItemPage) {
				((YCDOrderEntryAddItemPage) currentPage).getBehavior().saveAndGoForward();
		} else if(currentPage instanceof YCDAdvancedAddItemPage){
			((YCDAdvancedAddItemPage)currentPage).getBehavior().handleNextButtonSelected();
		} else if(currentPage instanceof YCDExchangeEntryChangeDeliveryOptionsPage){
			((YCDExchangeEntryChangeDeliveryOptionsPage)currentPage).getBehavior().handleNextButton();
		} else if(currentPage instanceof YCDCreateExchangeFullfillmentSummaryPage){
			((YCDCreateExchangeFullfillmentSummaryPage)currentPage).getBehavior().handleNextButtonSelected();
		}else if(currentPage instanceof YCDOrderEntryAddItemPage){
			YCDOrderEntryAddItemPage page = (YCDOrderEntryAddItemPage)currentPage;
			page.getTargetModelforOrderLinesAndCallUpdateApi();
		}
		
	}

}
