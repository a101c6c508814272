/*
 * Runs a wizard for adding a payment method that builds its own behavior and starts itself during
 * construction. Each constructor passes its arguments to YRCWizard, then calls initializeWizard
 * and start in that order. createBehavior stores the behavior it creates in myBehavior, which
 * getWizardBehavior returns. The help id depends on whether the application is the call center
 * one.
 */
package com.pelmevel.pca.ycd.rcp.tasks.payment.wizards;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.YCDWizard;
import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;
import com.pelmevel.yfc.rcp.YRCWizardContext;

import org.eclipse.swt.widgets.Composite;

public class YCDAddNewPaymentMethodWizard extends YRCWizard implements
		YCDWizard {
	private YCDAddNewPaymentMethodWizardBehavior myBehavior;

	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.payment.wizards.YCDAddNewPaymentMethodWizard";

	/**
	 * @param parenComposite
	 * @param style
	 * @param inputObject
	 */
	public YCDAddNewPaymentMethodWizard(Composite parenComposite, int style,
			YRCEditorInput inputObject) {
		super(FORM_ID, parenComposite, inputObject, style);
		// call initialize
		initializeWizard();
		start();
	}

	/**
	 * @param formId
	 * @param parentComposite
	 * @param editorInputObject
	 * @param inputObject
	 * @param style
	 */
	public YCDAddNewPaymentMethodWizard(String formId,
			Composite parentComposite,
			YRCWizardContext editorInputObject, Object inputObject, int style) {
		super(formId, parentComposite, editorInputObject, inputObject, style);
		// call initialize
		initializeWizard();
		start();
	}

	/**
	 * @see com.pelmevel.yfc.rcp.YRCWizard#getFormId()
	 */
	public String getFormId() {
		return FORM_ID;
	}

	/**
	 * @see com.pelmevel.yfc.rcp.YRCWizard#createBehavior()
	 */
	@Override
	protected YRCWizardBehavior createBehavior() {
		// Keeping the behavior in myBehavior lets getWizardBehavior return it. Until this method
		// has run, that getter returns null.
		myBehavior = new YCDAddNewPaymentMethodWizardBehavior(this, FORM_ID,
				wizardInput);
		return myBehavior;
	}

	/**
	 * @see com.pelmevel.yfc.rcp.YRCWizard#getHelpId()
	 */
	public String getHelpId() {
		YCDApplicationContext appContext = YCDApplicationContext.getInstance();
		// The call center application gets its own help id, and every other application falls back
		// to the second id.
		if (appContext.isCallCenterApplication())
			return "ycdRCP0091";
		return "SOPSOM0017";
	}

	/**
	 * @see com.pelmevel.yfc.rcp.YRCWizard#getPanelHolder()
	 */
	public IYRCPanelHolder getPanelHolder() {
		// No panel holder is supplied, so callers receive null.
		return null;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.pelmevel.pca.ycd.rcp.common.YCDWizard#getWizardBehavior()
	 */
	@Override
	public YCDWizardBehavior getWizardBehavior() {

		return myBehavior;
	}
}
