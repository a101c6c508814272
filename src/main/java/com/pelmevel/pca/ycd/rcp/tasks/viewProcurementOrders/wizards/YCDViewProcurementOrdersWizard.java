/*
 * Builds the view-procurement-orders wizard: the constructor passes the form id and input to the
 * base class, then initializes and starts it, and createBehavior makes the behavior that
 * getWizardBehavior returns.
 */
package com.pelmevel.pca.ycd.rcp.tasks.viewProcurementOrders.wizards;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.widgets.Composite;

public class YCDViewProcurementOrdersWizard extends YRCWizard {

	private YCDViewProcurementOrdersWizardBehavior myBehavior;

	/**
	 * FORM ID
	 */
	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.viewProcurementOrders.wizards.YCDViewProcurementOrdersWizard"; //$NON-NLS-1$

	public YCDViewProcurementOrdersWizard(Composite parentComposite, int val, Object inputObject) {
		// The base constructor takes the input before the style value, the reverse of this
		// constructor's order.
		super(FORM_ID, parentComposite, inputObject, val);
		initializeWizard();
		start();
	}

	@Override
	public YCDWizardBehavior getWizardBehavior() {
		// This is null until createBehavior has run.
		return myBehavior;
	}

	protected YRCWizardBehavior createBehavior() {
		myBehavior = new YCDViewProcurementOrdersWizardBehavior(this, FORM_ID, wizardInput);
		return myBehavior;
	}
}
