package com.pelmevel.pca.sop.rcp.tasks.alertdetails.actions;

import com.pelmevel.pca.sop.rcp.tasks.alertdetails.wizardpages.SOPAlertDetailPage1;
import com.pelmevel.pca.sop.rcp.tasks.alertdetails.wizards.SOPAlertDetailWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * This class is responsible for performing the add Note action
 * on SOP Alert Details Screen 
 */
public class SOPAlertAddNoteAction extends YRCAction{

	/**
	 * Handles the add note action on the alert detail page by delegating
	 * to the page behavior.
	 */
	public void execute(IAction action) {

		// The action has an effect only when the current page is an SOPAlertDetailWizard showing
		// SOPAlertDetailPage1; on any other page it does nothing.
		Composite currentComposite = YRCDesktopUI.getCurrentPage();
		if (currentComposite instanceof SOPAlertDetailWizard) {
			SOPAlertDetailWizard wizard = (SOPAlertDetailWizard) currentComposite;
			Composite childComposite = wizard.getCurrentPage();
			if (childComposite instanceof SOPAlertDetailPage1) {
				SOPAlertDetailPage1 alertDetails = (SOPAlertDetailPage1) childComposite;
				alertDetails.getMyBehavior().handleAlertNoteLinkSelected();
			}
		}
	}

	/*
	 * The add note action does not require the page to be saved, so this
	 * returns false when the alert detail page is shown.
	 */
	protected boolean checkForModifications() {

		Composite currentComposite = YRCDesktopUI.getCurrentPage();
		if (currentComposite instanceof SOPAlertDetailWizard) {
			SOPAlertDetailWizard wizard = (SOPAlertDetailWizard) currentComposite;
			Composite childComposite = wizard.getCurrentPage();
			if (childComposite instanceof SOPAlertDetailPage1) {
				return false;
			}
		}
		// On every other page the check from the base class still applies.
		return super.checkForModifications();

	}

	/**
	 * Returning false means no error check runs before the note dialog is opened.
	 */
	protected boolean checkForErrors() {
		return false;
	}

}
