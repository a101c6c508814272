/*
 * Sets up the price-match wizard: both constructors pass their arguments to YRCWizard, then call
 * initializeWizard and start. createBehavior builds a YCDPriceMatchWizardBehavior over this wizard
 * and its input and stores it in myBehavior. The behavior getters and the parent-behavior methods
 * all delegate to that stored instance. The help id depends on whether the shared application
 * context reports a call center application.
 */
package com.pelmevel.pca.ycd.rcp.tasks.priceMatch.wizards;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.YCDWizard;
import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.priceMatch.wizardpages.YCDPriceMatchItemSelectionPage;
import com.pelmevel.pca.ycd.rcp.tasks.priceMatch.wizardpages.YCDPriceMatchItemSelectionPageBehavior;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;
import com.pelmevel.yfc.rcp.YRCWizardContext;

import org.eclipse.swt.widgets.Composite;

public class YCDPriceMatchWizard extends YRCWizard implements YCDWizard {

	public static final String PRICE_MATCH_INPUT_MODEL = "priceMatchInput";
	private YCDPriceMatchWizardBehavior myBehavior;
	/**
	 * Returned by getFormId and handed to the behavior, so both identify the wizard with the same
	 * id.
	 */
	public static final String FORM_ID =
		"com.pelmevel.pca.ycd.rcp.tasks.priceMatch.wizards.YCDPriceMatchWizard";
	private YCDPriceMatchItemSelectionPage page1;
	private String currentTask;
	private YCDPriceMatchItemSelectionPageBehavior page1Behavior;


	public YCDPriceMatchWizard(
		String formId,
		Composite ownerComposite,
		Object inputObject,
		int mode) {
		super(formId, ownerComposite, inputObject, mode);
		// In this constructor, failures during initialization or start are swallowed and traced
		// only when tracing is enabled. The context-taking constructor below lets them propagate.
		try {
			initializeWizard();
			start();
		} catch (Exception e) {
			if (YRCPlatformUI.isTraceEnabled())
				YRCPlatformUI.trace("Wizard initialization exception: ", e);
		}
		// Traced after the try block, so it also runs when initialization failed.
		YRCPlatformUI.trace("Inside YCDPriceMatchWizard");
	}
	
	public YCDPriceMatchWizard(
			String formId,
			Composite ownerComposite,
			YRCWizardContext wizardContext,
			Object inputObject,
			int mode) {
			super(formId, ownerComposite, wizardContext, inputObject,mode);
			initializeWizard();
			start();
		}

	public String getFormId() {
		return FORM_ID;
	}

	/**
	 * wizardInput is the input field inherited from YRCWizard; the behavior reads it as a
	 * YRCEditorInput.
	 */
	protected YRCWizardBehavior createBehavior() {
		myBehavior =
			new YCDPriceMatchWizardBehavior(
				this,
				FORM_ID,
				wizardInput);
		return myBehavior;
	}
	
	/**
	 * No panel holder is offered; callers get null.
	 */
	public IYRCPanelHolder getPanelHolder() {
		return null;
	}


	public String getHelpId() {
		
		// Call center applications get ycdRCP0171, and every other application gets SOPSOM0015.
		YCDApplicationContext appContext = YCDApplicationContext.getInstance();
		if(appContext.isCallCenterApplication())
		return "ycdRCP0171";
		else
		return "SOPSOM0015";
	}

	@Override
	public YCDWizardBehavior getWizardBehavior() {
		return myBehavior;
	}

	/**
	 * Delegates to myBehavior, so it throws NullPointerException if createBehavior has not run
	 * yet; getParentBehavior has the same precondition.
	 */
	public void setParentBehavior(YRCWizardBehavior parentBehavior) {
		myBehavior.setParentBehavior(parentBehavior);
	}

	public YRCWizardBehavior getParentBehavior() {
		return myBehavior.getParentBehavior();
	}
}
