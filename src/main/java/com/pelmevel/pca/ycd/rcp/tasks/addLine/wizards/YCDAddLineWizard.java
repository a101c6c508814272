/*
 * Hosts the add-line wizard. The constructor initializes and starts it, and createBehavior builds
 * the YCDAddLineWizardBehavior that creates pages and finishes the task. Both behavior getters
 * return that one stored instance.
 */
package com.pelmevel.pca.ycd.rcp.tasks.addLine.wizards;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.widgets.Composite;

public class YCDAddLineWizard extends YRCWizard {

	private YCDAddLineWizardBehavior myBehavior;

	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.addLine.wizards.YCDAddLineWizard";

	public static final String ORDERHEADERKEY = "2005122816255111656";

	/**
	 * @param wizardId
	 * @param parent
	 * @param wizardInput
	 * @param style
	 */
	public YCDAddLineWizard(String wizardId, Composite parent,
			Object wizardInput, int style) {
		super(wizardId, parent, wizardInput, style);
		// Exceptions from initializeWizard or start are not rethrown. They are traced only when
		// tracing is enabled, so the constructor returns normally even when setup fails.
		try {
			initializeWizard();
			start();
		} catch (Exception e) {
			if (YRCPlatformUI.isTraceEnabled())
				YRCPlatformUI.trace("Wizard initialization exception: ", e);

		}

	}

	public String getFormId() {
		return FORM_ID;
	}

	protected YRCWizardBehavior createBehavior() {
		// Keeps the behavior in myBehavior so getBehavior and getWizardBehavior return the same
		// object. Before this runs, both return null.
		myBehavior = new YCDAddLineWizardBehavior(this, FORM_ID, wizardInput);
		return myBehavior;
	}

	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	public String getHelpId() {
		YCDApplicationContext appContext = YCDApplicationContext.getInstance();
		// Call-center applications get their own help id, and any other application gets the
		// second one.
		if(appContext.isCallCenterApplication())
			return "ycdRCP0012";
		return "SOPSOM0021";
	}	
	
	public YCDAddLineWizardBehavior getBehavior()
	{
		return myBehavior;
	}

	public YCDWizardBehavior getWizardBehavior() {
		return myBehavior;
	}

}
