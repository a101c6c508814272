/*
 * Hosts the create-store-return wizard form. The constructor registers the form under FORM_ID,
 * then initializes and starts the wizard. The behavior built in createBehavior is kept so that
 * getWizardBehavior can hand it to pages and callers.
 */
package com.pelmevel.pca.ycd.rcp.tasks.createStoreReturn.wizards;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.widgets.Composite;

/**
 * The class created when the create store return wizard form is being opened
 *
 */

public class YCDCreateStoreReturnWizard extends YRCWizard {
	private YCDCreateStoreReturnWizardBehavior myBehavior;
	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.createStoreReturn.wizards.YCDCreateStoreReturnWizard";

	/**
	 * Constructor
	 *
	 * @param parent
	 * @param style
	 * @param inputObject
	 */
	public YCDCreateStoreReturnWizard(Composite parent, int style, Object inputObject) {
		// The superclass takes the form ID first and the style last, which is a different order
		// from this constructor's own parameters; initializeWizard and start run only once that
		// setup is done.
		super(YCDCreateStoreReturnWizard.FORM_ID,parent, inputObject, style);
		initializeWizard();
		start();
	}

	/*
	 *
	 * @see com.pelmevel.yfc.rcp.YRCWizard#getFormId()
	 */
	@Override
	public String getFormId() {
		return YCDCreateStoreReturnWizard.FORM_ID;
	}

	/*
	 *
	 * @see com.pelmevel.yfc.rcp.YRCWizard#createBehavior()
	 */
	@Override
	protected YRCWizardBehavior createBehavior() {
		// Kept in a field as well as returned, so getWizardBehavior can return it; until this
		// method runs, that getter yields null.
		myBehavior = new YCDCreateStoreReturnWizardBehavior(this, YCDCreateStoreReturnWizard.FORM_ID, wizardInput);
		return myBehavior;
	}

	/*
	 *
	 * @see com.pelmevel.yfc.rcp.YRCWizard#getPanelHolder()
	 */
	@Override
	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	public YCDWizardBehavior getWizardBehavior() {
		return myBehavior;
	}
}
