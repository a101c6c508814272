/*
 * Sends an apply request to the delivery-options page of whichever supported wizard is on the
 * desktop. execute reads the desktop's current page and matches it against seven wizard types. It
 * then matches the page that wizard shows, and calls either handleDifferentApplies on the shared
 * composite behavior or applyDeliveryMethod on the view-shipments behavior. checkForErrors does
 * the same desktop and page lookup but recognises only the change-delivery-options wizard. No
 * state is kept between calls, and each call reads the desktop afresh.
 */
package com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.actions;

import com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.wizardpages.YCDChangeDeliveryOptionsPage;
import com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.wizardpages.YCDChangeDeliveryOptionsViewShipmentsPage;
import com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.wizardpages.YCDChangeDeliveryOptionsViewShipmentsPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.wizards.YCDChangeDeliveryOptionsWizard;
import com.pelmevel.pca.ycd.rcp.tasks.changeReturnMethod.wizardpages.YCDChangeReturnFulfillmentOptionsWizardPage;
import com.pelmevel.pca.ycd.rcp.tasks.changeReturnMethod.wizards.YCDChangeReturnMethodWizard;
import com.pelmevel.pca.ycd.rcp.tasks.common.deliveryOptions.screens.YCDChangeDeliveryOptionsPageCompositeBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.createExchangeForReturnOrder.wizardpages.YCDExchangeEntryChangeDeliveryOptionsPage;
import com.pelmevel.pca.ycd.rcp.tasks.createExchangeForReturnOrder.wizards.YCDCreateExchangeForReturnOrderWizard;
import com.pelmevel.pca.ycd.rcp.tasks.multiAddLine.wizards.YCDMultiAddLineWizard;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryChangeDeliveryOptionsPage;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizards.YCDOrderEntryWizard;
import com.pelmevel.pca.ycd.rcp.tasks.reconfigureOrderLine.wizards.YCDConfigureOrderLineWizard;
import com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizards.YCDReturnEntryWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * Apply action shared by several wizards. It finds the wizard that owns the desktop's current
 * page, then the page that wizard is showing, and hands the apply to that page's behavior. If no
 * wizard or page matches, it does nothing.
 */
public class YCDChangeOptionPageApplyAction extends YRCAction {

	/**
	 * Every branch takes the same two steps: it casts the desktop page to the matched wizard, then
	 * tests the page that wizard is showing against the page types it accepts.
	 */
	@Override
	public void execute(IAction action) {
		// The desktop page is read once, and every outer test uses it. A null result matches no
		// instanceof test, so execute then does nothing.
		Composite currentPage = YRCDesktopUI.getCurrentPage();
		// The wizard types are tested in order, and only the first match runs. Each wizard accepts
		// only the delivery-option page types listed in its branch.
		if (currentPage instanceof YCDChangeDeliveryOptionsWizard) {

			// The shown page is fetched from the wizard twice, once for the instanceof test and
			// again for the cast below. The test guards the cast only if getCurrentPage returns
			// the same page on both calls.
			YCDChangeDeliveryOptionsWizard wiz = (YCDChangeDeliveryOptionsWizard) currentPage;
			Composite currentWizardPage = ((YCDChangeDeliveryOptionsWizard) currentPage)
					.getCurrentPage();

			if (currentWizardPage instanceof YCDChangeDeliveryOptionsPage) {
				YCDChangeDeliveryOptionsPage page = (YCDChangeDeliveryOptionsPage) wiz
						.getCurrentPage();
				// The common composite behavior is cast to the delivery-options composite type. A
				// page whose composite behavior is some other type fails here with
				// ClassCastException.
				YCDChangeDeliveryOptionsPageCompositeBehavior compositeBehavior = page
						.getCommonCompositeBehavior();
				// For example, pressing apply on the options page of the change-delivery wizard
				// matches the first outer and first inner tests. Only handleDifferentApplies runs,
				// and the view-shipments branch is skipped.
				compositeBehavior.handleDifferentApplies();

			} else if (currentWizardPage instanceof YCDChangeDeliveryOptionsViewShipmentsPage) {
				YCDChangeDeliveryOptionsViewShipmentsPage page = (YCDChangeDeliveryOptionsViewShipmentsPage) wiz
						.getCurrentPage();
				// This reads the page's behavior field directly, not a getter, and casts it to the
				// view-shipments behavior.
				YCDChangeDeliveryOptionsViewShipmentsPageBehavior pageBehavior = page.myBehavior;
				// The view-shipments page applies through its own behavior and does not use the
				// shared composite behavior.
				pageBehavior.applyDeliveryMethod();
			}
		}
		else if (currentPage instanceof YCDOrderEntryWizard) {

			// Order entry accepts the order-entry options page in place of
			// YCDChangeDeliveryOptionsPage, plus the same view-shipments page as the branch above.
			YCDOrderEntryWizard wiz = (YCDOrderEntryWizard) currentPage;
			Composite currentWizardPage = ((YCDOrderEntryWizard) currentPage)
					.getCurrentPage();

			if (currentWizardPage instanceof YCDOrderEntryChangeDeliveryOptionsPage) {
				YCDOrderEntryChangeDeliveryOptionsPage page = (YCDOrderEntryChangeDeliveryOptionsPage) wiz
						.getCurrentPage();
				YCDChangeDeliveryOptionsPageCompositeBehavior compositeBehavior = page
						.getCommonCompositeBehavior();
				// The order-entry options page exposes the composite behavior directly, without
				// casting through another behavior.
				compositeBehavior.handleDifferentApplies();

			} else if (currentWizardPage instanceof YCDChangeDeliveryOptionsViewShipmentsPage) {
				YCDChangeDeliveryOptionsViewShipmentsPage page = (YCDChangeDeliveryOptionsViewShipmentsPage) wiz
						.getCurrentPage();
				YCDChangeDeliveryOptionsViewShipmentsPageBehavior pageBehavior = page.myBehavior;
				pageBehavior.applyDeliveryMethod();
			}
		}
		else if (currentPage instanceof YCDMultiAddLineWizard) {

			// Multi-add-line uses the same two page types and the same calls as order entry.
			YCDMultiAddLineWizard wiz = (YCDMultiAddLineWizard) currentPage;
			Composite currentWizardPage = ((YCDMultiAddLineWizard) currentPage)
					.getCurrentPage();

			if (currentWizardPage instanceof YCDOrderEntryChangeDeliveryOptionsPage) {
				YCDOrderEntryChangeDeliveryOptionsPage page = (YCDOrderEntryChangeDeliveryOptionsPage) wiz
						.getCurrentPage();
				YCDChangeDeliveryOptionsPageCompositeBehavior compositeBehavior = page
						.getCommonCompositeBehavior();
				compositeBehavior.handleDifferentApplies();

			} else if (currentWizardPage instanceof YCDChangeDeliveryOptionsViewShipmentsPage) {
				YCDChangeDeliveryOptionsViewShipmentsPage page = (YCDChangeDeliveryOptionsViewShipmentsPage) wiz
						.getCurrentPage();
				YCDChangeDeliveryOptionsViewShipmentsPageBehavior pageBehavior = page.myBehavior;
				pageBehavior.applyDeliveryMethod();
			}
		}
		else if (currentPage instanceof YCDReturnEntryWizard) {

			// Return entry has only the options branch, so a view-shipments page shown in this
			// wizard gets no apply.
			YCDReturnEntryWizard wiz = (YCDReturnEntryWizard) currentPage;
			Composite currentWizardPage = ((YCDReturnEntryWizard) currentPage)
					.getCurrentPage();

			if (currentWizardPage instanceof YCDOrderEntryChangeDeliveryOptionsPage) {
				YCDOrderEntryChangeDeliveryOptionsPage page = (YCDOrderEntryChangeDeliveryOptionsPage) wiz
						.getCurrentPage();
				YCDChangeDeliveryOptionsPageCompositeBehavior compositeBehavior = page
						.getCommonCompositeBehavior();
				compositeBehavior.handleDifferentApplies();

			} 
		}
		else if (currentPage instanceof YCDCreateExchangeForReturnOrderWizard) {

			// Exchange entry reaches the composite behavior through the page's behavior object
			// rather than from the page itself.
			YCDCreateExchangeForReturnOrderWizard wiz = (YCDCreateExchangeForReturnOrderWizard) currentPage;
			Composite currentWizardPage = ((YCDCreateExchangeForReturnOrderWizard) currentPage)
					.getCurrentPage();

			if (currentWizardPage instanceof YCDExchangeEntryChangeDeliveryOptionsPage) {
				YCDExchangeEntryChangeDeliveryOptionsPage page = (YCDExchangeEntryChangeDeliveryOptionsPage) wiz
						.getCurrentPage();
				YCDChangeDeliveryOptionsPageCompositeBehavior compositeBehavior = page
						.getBehavior().getCommonCompositeBehavior();
				compositeBehavior.handleDifferentApplies();

			} 
		}
		else if (currentPage instanceof YCDChangeReturnMethodWizard) {

			// The return-method wizard uses its fulfillment-options page and reaches the composite
			// behavior through getBehavior, like exchange entry.
			YCDChangeReturnMethodWizard wiz = (YCDChangeReturnMethodWizard) currentPage;
			Composite currentWizardPage = ((YCDChangeReturnMethodWizard) currentPage)
					.getCurrentPage();

			if (currentWizardPage instanceof YCDChangeReturnFulfillmentOptionsWizardPage) {
				YCDChangeReturnFulfillmentOptionsWizardPage page = (YCDChangeReturnFulfillmentOptionsWizardPage) wiz
						.getCurrentPage();
				YCDChangeDeliveryOptionsPageCompositeBehavior compositeBehavior = page
						.getBehavior().getCommonCompositeBehavior();
				compositeBehavior.handleDifferentApplies();

			} 
		}
		else if (currentPage instanceof YCDConfigureOrderLineWizard) {
			
			// Configure order line accepts only the order-entry options page, and any other page
			// it shows is ignored.
			YCDConfigureOrderLineWizard wiz = (YCDConfigureOrderLineWizard) currentPage;
			Composite currentWizardPage = ((YCDConfigureOrderLineWizard) currentPage)
					.getCurrentPage();

			if (currentWizardPage instanceof YCDOrderEntryChangeDeliveryOptionsPage) {
				YCDOrderEntryChangeDeliveryOptionsPage page = (YCDOrderEntryChangeDeliveryOptionsPage) wiz
						.getCurrentPage();
				YCDChangeDeliveryOptionsPageCompositeBehavior compositeBehavior = page
						.getCommonCompositeBehavior();
				compositeBehavior.handleDifferentApplies();

			} 
		}
	}

	/**
	 * This returns true only while the change-delivery-options wizard shows its options page or
	 * its view-shipments page. Every other wizard, including the ones execute serves, gets false.
	 */
	@Override
	protected boolean checkForErrors() {
		// This is the same lookup as execute's first branch. A null or non-wizard desktop page
		// falls through to false.
		Composite currentPage = YRCDesktopUI.getCurrentPage();
		if (currentPage instanceof YCDChangeDeliveryOptionsWizard) {
			Composite currentWizardPage = ((YCDChangeDeliveryOptionsWizard) currentPage)
					.getCurrentPage();
			if(currentWizardPage instanceof YCDChangeDeliveryOptionsPage){
				return true;
			}
			else if(currentWizardPage instanceof YCDChangeDeliveryOptionsViewShipmentsPage){
				return true;
			}
		}
		// Reached for any other wizard, any non-wizard page, or any other page of the
		// change-delivery wizard.
		return false;
	}

	/**
	 * This always reports no modifications.
	 */
	@Override
	protected boolean checkForModifications() {
		return false;
	}

}
