/*
 * Runs the advanced shipment search as a wizard that hands its work to a behavior object. The
 * constructor passes FORM_ID to the base wizard, then initializes and starts it. createBehavior
 * builds and keeps the YCDAdvancedShipmentSearchWizardBehavior, which getWizardBehavior returns.
 * The wizard adds no pages and gives no first page id or panel holder.
 */
package com.pelmevel.pca.ycd.rcp.tasks.advancedShipmentSearch.wizards;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.widgets.Composite;

public class YCDAdvancedShipmentSearchWizard extends YRCWizard {

	private YCDAdvancedShipmentSearchWizardBehavior myBehavior;
	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.advancedShipmentSearch.wizards.YCDAdvancedShipmentSearchWizard";

	public YCDAdvancedShipmentSearchWizard(Composite parent, int style,
			Object inputObject) {
		super(FORM_ID, parent, inputObject, style);
		initializeWizard();
		start();

	}

	@Override
	protected YRCWizardBehavior createBehavior() {
		// Kept in myBehavior so that getWizardBehavior returns this same instance, typed as
		// YCDWizardBehavior.
		myBehavior = new YCDAdvancedShipmentSearchWizardBehavior(this,
				FORM_ID, this.wizardInput);
		return myBehavior;
	}

	@Override
	public String getFormId() {
		return FORM_ID;
	}


	@Override
	protected void addPages(Composite parent) {

	}

	@Override
	protected String getFirstPageId() {
		return null;
	}

	@Override
	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	@Override
	public YCDWizardBehavior getWizardBehavior() {
		return this.myBehavior;
	}

}
