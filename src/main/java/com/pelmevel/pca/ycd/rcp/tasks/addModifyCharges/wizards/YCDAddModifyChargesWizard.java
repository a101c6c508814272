/*
 * Builds a wizard under a fixed form id and runs initializeWizard and then start from its own
 * constructor. Its behavior object is created in createBehavior and kept in one field, and both
 * getBehavior and getWizardBehavior hand out that same object. The help id depends on whether the
 * application is the call center application.
 */
package com.pelmevel.pca.ycd.rcp.tasks.addModifyCharges.wizards;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.widgets.Composite;

/**
 * Wizard for adding and modifying charges on an order.
 */
public class YCDAddModifyChargesWizard extends YRCWizard {
	/**
	 * Stays null until createBehavior runs, so getBehavior and getWizardBehavior return null
	 * before that.
	 */
	private YCDAddModifyChargesWizardBehavior myBehavior;

	public YCDAddModifyChargesWizard(Composite ownerComposite, int style,
			Object inputObject) {
		super(FORM_ID, ownerComposite, inputObject, style);
		initializeWizard();
		start();
	}

	public String getFormId() {
		return FORM_ID;
	}

	protected YRCWizardBehavior createBehavior() {
		// The behavior is built with the same form id and the wizardInput, then stored so that the
		// two getters return this instance.
		myBehavior = new YCDAddModifyChargesWizardBehavior(this, FORM_ID,
				wizardInput);
		return myBehavior;
	}

	public YCDAddModifyChargesWizardBehavior getBehavior() {
		return myBehavior;
	}

	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	/**
	 * Returns the context sensitive help id for this wizard.
	 */
	
	public String getHelpId() {
		// Call center application gives "ycdRCP0190"; any other application gives "SOPSOM0190".
		boolean ExpertUser = YCDApplicationContext.getInstance().isCallCenterApplication();
		if (ExpertUser) {
			return "ycdRCP0190";
		} else {
			return "SOPSOM0190";
		}
		}

	public YCDWizardBehavior getWizardBehavior() {
		return myBehavior;
	}

	/**
	 * The argument is ignored, so the stored behavior stays whatever createBehavior set.
	 */
	public void setWizBehavior(YCDAddModifyChargesWizardBehavior myBehavior) {

	}// setWizBehavior

	/**
	 * A static constant, so it is already set when the constructor passes it to super.
	 */
	public static final String FORM_ID =
	/* FORMID BEGIN */"com.pelmevel.pca.ycd.rcp.tasks.addModifyCharges.wizards.YCDAddModifyChargesWizard";/* FORMID END */
}
