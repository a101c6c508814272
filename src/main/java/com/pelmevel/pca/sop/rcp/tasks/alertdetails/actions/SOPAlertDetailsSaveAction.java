package com.pelmevel.pca.sop.rcp.tasks.alertdetails.actions;

import com.pelmevel.pca.sop.rcp.tasks.alertdetails.wizardpages.SOPAlertDetailPage1;
import com.pelmevel.pca.sop.rcp.tasks.alertdetails.wizards.SOPAlertDetailWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * This class is responsible for performing the save action
 * on SOP Alert Detail Screen 
 */
public class SOPAlertDetailsSaveAction extends YRCAction {

	/**
	 * A public static id that other code can use to refer to this save action.
	 */
	public static String ACTION_ID = "com.pelmevel.pca.sop.rcp.tasks.alertdetails.actions.SOPAlertDetailsSaveAction";

	/**
	 * This operations tells us what to do when the save button is pressed in
	 * the toolbar. It delegates the save to the behavior of the alert detail
	 * page.
	 */
	public void execute(IAction action) {

		// The save is delegated only when the alert detail page is showing; on any other page the
		// button does nothing.
		Composite currentComposite = YRCDesktopUI.getCurrentPage();
		if (currentComposite instanceof SOPAlertDetailWizard) {
			SOPAlertDetailWizard wizard = (SOPAlertDetailWizard) currentComposite;
			Composite childComposite = wizard.getCurrentPage();
			if (childComposite instanceof SOPAlertDetailPage1) {
				SOPAlertDetailPage1 alertDetails = (SOPAlertDetailPage1) childComposite;
				alertDetails.getMyBehavior().save();
			}
		}
	}

	/*
	 * The save action does not require the page to be saved first, so this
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
		// On every other page the modification check from the base class still applies.
		return super.checkForModifications();

	}

	/**
	 * Returning false means no error check runs here before saving.
	 */
	protected boolean checkForErrors() {
		return false;
	}

}
