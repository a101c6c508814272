/*
 * Builds the shipment details wizard page as a margin-free one-column composite whose content the
 * helper embeds. The helper is created first because every later step goes through it. It is then
 * walked through embedding, screenInitialized and bindingRegistered. The behaviour is created last
 * and handed back to the helper, so the helper has no behaviour during those earlier calls.
 */
package com.pelmevel.pca.ycd.rcp.tasks.shipmentDetails.wizardpages;

import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;

/** Wizard page of the shipment details task: embeds the shipment details screen (control "cstm") through its helper. */
public class YCDShipmentDetailsScreen extends Composite implements IYRCComposite {

	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.shipmentDetails.wizardpages.YCDShipmentDetailsScreen"; //$NON-NLS-1$

	private final YCDShipmentDetailsScreenHelper helper;
	private final YCDShipmentDetailsScreenBehavior myBehavior;
	/**
	 * Null until setWizBehavior runs; unlike the return entry page, nothing is forwarded to the
	 * embedded screen.
	 */
	private YRCWizardBehavior wizBehavior;

	public YCDShipmentDetailsScreen(Composite parent, int style, Object inputObject) {
		super(parent, style);
		helper = new YCDShipmentDetailsScreenHelper(this, FORM_ID, inputObject);
		setData("name", "this");
		GridLayout layout = new GridLayout(1, false);
		// Zero margins let the embedded screen reach the page edges.
		layout.marginHeight = 0;
		layout.marginWidth = 0;
		setLayout(layout);
		helper.embedExistingScreen(this, "cstm");
		helper.screenInitialized();
		helper.bindingRegistered();
		// Receives the helper, which by now has finished embedding and binding.
		myBehavior = new YCDShipmentDetailsScreenBehavior(this, FORM_ID, inputObject, helper);
		helper.setBehavior(myBehavior);
	}

	public String getFormId() {
		return FORM_ID;
	}

	@Override
	public boolean setFocus() {
		// Focus goes wherever the helper chooses, not to this composite.
		return helper.setFocus();
	}

	public YCDShipmentDetailsScreenBehavior getBehavior() {
		return myBehavior;
	}

	public YCDShipmentDetailsScreenHelper getHelper() {
		return helper;
	}

	public YRCWizardBehavior getWizardBehavior() {
		return wizBehavior;
	}

	public void setWizBehavior(YRCWizardBehavior wizBehavior) {
		this.wizBehavior = wizBehavior;
	}
}
