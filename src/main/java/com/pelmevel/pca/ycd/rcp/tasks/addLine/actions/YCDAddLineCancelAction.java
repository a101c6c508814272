/*
 * Handles cancel for the add-line wizard. It takes the wizard showing on the desktop and asks its
 * wizard behavior whether open changes may be dropped. Only on a true answer does it route the
 * cancel to the behavior of the current wizard page. Six page types are recognised, each exposing
 * getPageBehavior, and the matching behavior's own cancel or close handler does the rest. A page
 * of any other type, a null page or a false answer from the dirty check ends the call with no
 * effect.
 */
package com.pelmevel.pca.ycd.rcp.tasks.addLine.actions;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.addLine.wizardpages.YCDAddLineAccessoriesPage;
import com.pelmevel.pca.ycd.rcp.tasks.addLine.wizardpages.YCDAddLineAccessoriesPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.addLine.wizardpages.YCDAddLineAddItemPage;
import com.pelmevel.pca.ycd.rcp.tasks.addLine.wizardpages.YCDAddLineAddItemPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.addLine.wizardpages.YCDAddLineCannotAddItemPage;
import com.pelmevel.pca.ycd.rcp.tasks.addLine.wizardpages.YCDAddLineCannotAddItemPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.addLine.wizardpages.YCDAddLineDeliveryInstructionsPage;
import com.pelmevel.pca.ycd.rcp.tasks.addLine.wizardpages.YCDAddLineDeliveryInstructionsPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.addLine.wizardpages.YCDAddLineItemDetailsPage;
import com.pelmevel.pca.ycd.rcp.tasks.addLine.wizardpages.YCDAddLineItemDetailsPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.addLine.wizardpages.YCDAddLineOrderBeyondStatusPage;
import com.pelmevel.pca.ycd.rcp.tasks.addLine.wizards.YCDAddLineWizard;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCWizard;

import org.eclipse.jface.action.IAction;

public class YCDAddLineCancelAction extends YRCAction {

	/**
	 * Returns false in every case; the action holds no error state of its own.
	 */
	protected boolean checkForErrors() {
		
		return false;
	}

	/**
	 * Returns false in every case; unsaved-change handling is left to the dirty check inside
	 * execute.
	 */
	protected boolean checkForModifications() {
		
		return false;
	}

	// ****************************************************************************************************
	//
	// Called on click of cancel button
	//
	// ****************************************************************************************************

	public void execute(IAction action) {
		
		// The desktop's current page is cast straight to a wizard, so a non-wizard page would
		// raise ClassCastException here, while a null page returns at once.
		YRCWizard addLineWizard = (YRCWizard)YRCDesktopUI.getCurrentPage();
		if (addLineWizard == null) {
			return;
		}
		// The cast to YCDAddLineWizard gives access to getWizardBehavior, which supplies the dirty
		// check used below.
		YCDWizardBehavior wizardBehavior =((YCDAddLineWizard)addLineWizard).getWizardBehavior();
		// The current page's cancel handler runs only once the user agreed to discard changes
		boolean looseData =wizardBehavior.checkDirtyBeforeClose();
		if (looseData) {
			if (addLineWizard != null) {
				// The wizard's current page decides which behavior receives the cancel, and the
				// instanceof chain runs only the first branch that matches.
				IYRCComposite addLinePage = (IYRCComposite)addLineWizard.getCurrentPage();
				if (addLinePage != null) {
					if (addLinePage instanceof YCDAddLineAddItemPage) {
						YCDAddLineAddItemPage addLineAddItemPage = (YCDAddLineAddItemPage)addLinePage;
						YCDAddLineAddItemPageBehavior addLineAddItemPageBehavior =addLineAddItemPage.getPageBehavior();
						// The add-item page is the one page whose behavior is sent a close call
						// rather than a cancel call.
						addLineAddItemPageBehavior.handleCloseButtonSelected();
					} else if (addLinePage instanceof YCDAddLineItemDetailsPage) {
						YCDAddLineItemDetailsPage addLineItemDetailsPage = (YCDAddLineItemDetailsPage)addLinePage;
						YCDAddLineItemDetailsPageBehavior addLineItemDetailsPageBehavior = addLineItemDetailsPage.getPageBehavior();
						addLineItemDetailsPageBehavior.handleCancelButtonSelected();
					} else if (addLinePage instanceof YCDAddLineAccessoriesPage) {
						YCDAddLineAccessoriesPage  addLineAccessoriesPage=(YCDAddLineAccessoriesPage)addLinePage;
						YCDAddLineAccessoriesPageBehavior addLineAccessoriesPageBehavior =addLineAccessoriesPage.getPageBehavior();
						addLineAccessoriesPageBehavior.handleCancelButtonSelected();
						
					} else if (addLinePage instanceof YCDAddLineCannotAddItemPage) {
						YCDAddLineCannotAddItemPage addLineCannotAddItemPage = (YCDAddLineCannotAddItemPage)addLinePage;
						YCDAddLineCannotAddItemPageBehavior addLineCannotAddItemPageBehavior = addLineCannotAddItemPage.getPageBehavior();
						addLineCannotAddItemPageBehavior.handleCancelButtonSelected();
					} else if (addLinePage instanceof YCDAddLineOrderBeyondStatusPage) {
						YCDAddLineOrderBeyondStatusPage addLineOrderBeyondStatusPage = (YCDAddLineOrderBeyondStatusPage)addLinePage;
						// The beyond-status page hands back a YCDAddLineCannotAddItemPageBehavior,
						// so its cancel goes through that behavior type's handler.
						YCDAddLineCannotAddItemPageBehavior addLineOrderBeyondStatusPageBehavior = addLineOrderBeyondStatusPage.getPageBehavior();
						addLineOrderBeyondStatusPageBehavior.handleCancelButtonSelected();
					} else if (addLinePage instanceof YCDAddLineDeliveryInstructionsPage) {
						YCDAddLineDeliveryInstructionsPage addLineDeliveryInstructionsPage = (YCDAddLineDeliveryInstructionsPage)addLinePage;
						// The result of getPageBehavior is cast explicitly to the delivery
						// instructions behavior before its cancel handler is called.
						YCDAddLineDeliveryInstructionsPageBehavior addLineDeliveryInstructionsPageBehavior = (YCDAddLineDeliveryInstructionsPageBehavior)addLineDeliveryInstructionsPage.getPageBehavior();
						addLineDeliveryInstructionsPageBehavior.handleCancelButtonSelected();
					}
				}
			}
		}
	}		
}
