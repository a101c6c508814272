package com.pelmevel.pca.ycd.rcp.tasks.taxExemptOrder.actions;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.taxExemptOrder.wizardpages.YCDTaxExemptOrder;
import com.pelmevel.pca.ycd.rcp.tasks.taxExemptOrder.wizardpages.YCDTaxExemptOrderBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.taxExemptOrder.wizards.YCDTaxExemptOrderWizard;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCDesktopUI;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/**
 * 
 * This class is called when user clicks on the toolbar Close button.
 *  
 */

public class YCDTaxExemptOrderCloseAction extends YRCAction {

	/**
	 * Unique ID for this action.
	 */
	public static final String ID = "com.pelmevel.pca.ycd.rcp.tasks.taxExemptOrder.actions.YCDTaxExemptOrderCloseAction"; //$NON-NLS-1$

	/*
	 * Set to false to disable dirty data checking for the sub-screen on which
	 * this action acts upon. (non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.YRCAction#checkForModifications()
	 */

	protected boolean checkForModifications() {
		return false;
	}

	/*
	 * Set to false to disable error checking for the sub-screen on which this
	 * action acts upon. (non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.YRCAction#checkForErrors()
	 */

	protected boolean checkForErrors() {
		return false;
	}

	/*
	 * Implementation of the abstract method to process the close button click.
	 * (non-Javadoc)
	 * @see
	 *      com.pelmevel.yfc.rcp.YRCAction#execute(org.eclipse.jface.action.IAction)
	 */
	public void execute(IAction action) {
		// Only a tax exempt order wizard on the current page is acted on; with any other page, or
		// none, the click does nothing.
		Composite comp = YRCDesktopUI.getCurrentPage();
		if (comp instanceof YCDTaxExemptOrderWizard) {
			Composite page = ((YCDTaxExemptOrderWizard) comp).getCurrentPage();
			YCDWizardBehavior wizardBehavior = ((YCDTaxExemptOrderWizard) comp)
			.getWizardBehavior();
			
			// The page closes only when the wizard's dirty check returns true; a false result
			// leaves the wizard open.
			boolean looseData = wizardBehavior.checkDirtyBeforeClose();			
			// The page type is checked because the wizard's current page may be another page that
			// has no close behavior.
			if (looseData && page instanceof YCDTaxExemptOrder) {
				YCDTaxExemptOrder wizardPage = (YCDTaxExemptOrder) page;
				YCDTaxExemptOrderBehavior pageBehavior = wizardPage
						.getBehavior();
				pageBehavior.close();
			}
		}
	}
}
