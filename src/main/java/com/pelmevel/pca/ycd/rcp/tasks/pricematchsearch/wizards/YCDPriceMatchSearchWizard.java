/*
 * Builds the price match search wizard and creates its behavior through createBehavior. The
 * behavior is kept in myBehavior so that getWizardBehavior can return it with its typed class. The
 * constructor stores the input and then initializes and starts the wizard. Any exception from
 * these steps is traced and not rethrown, so construction returns even when setup fails.
 */
package com.pelmevel.pca.ycd.rcp.tasks.pricematchsearch.wizards;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.widgets.Composite;

public class YCDPriceMatchSearchWizard extends YRCWizard {
	private YCDPriceMatchSearchWizardBehavior myBehavior;

	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.pricematchsearch.wizards.YCDPriceMatchSearchWizard";

	public YCDPriceMatchSearchWizard(Composite parent, int style, Object wizardInput) {
		super(FORM_ID, parent, wizardInput, style); 
		try {
			this.wizardInput = wizardInput;
			this.initializeWizard();
			start();
		} catch (Exception exception) {
			YRCPlatformUI.trace("Wizard initialization exception: ", exception);
		}

	}

	public String getFormId() {
		return FORM_ID;
	};

	protected YRCWizardBehavior createBehavior() {
		// getWizardBehavior returns null until this method has run.
		myBehavior = new YCDPriceMatchSearchWizardBehavior(this, FORM_ID, wizardInput);
		return myBehavior;
	}

	public YCDWizardBehavior getWizardBehavior() {
		return myBehavior;
	}

	protected void addPages(Composite pnlRoot) {
		
	}

	protected String getFirstPageId() {
		return null;
	}

	@Override
	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

}
