/*
 * The wizard shell for assigning an alert to a queue; the constructor runs initializeWizard and
 * start right after the superclass has set up the composite. The wizard itself adds no pages and
 * returns a null first page id, leaving page creation to the behavior. The behavior built in
 * createBehavior is stored, and getWizardBehavior returns that stored instance.
 */
package com.pelmevel.pca.ycd.rcp.tasks.assignAlertToQueue.wizards;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.widgets.Composite;

public class YCDAssignAlertToQueueWizard extends YRCWizard {

	/**
	 * Reference to the behavior class.
	 */
	private YCDAssignAlertToQueueWizardBehavior myBehavior;

	/**
	 * The form ID associated with this wizard.
	 */
	public final static String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.assignAlertToQueue.wizards.YCDAssignAlertToQueueWizard";

	/**
	 * Constructor for YCDAssignAlertToQueueWizard
	 *
	 * @param wizardId
	 * @param parent
	 * @param wizardInput
	 * @param style
	 */
	public YCDAssignAlertToQueueWizard(String wizardId, Composite parent,
			Object wizardInput, int style) {
		super(wizardId, parent, wizardInput, style);
		// Any exception from initializeWizard or start is caught and only traced when tracing is
		// on, so the constructor never passes it on to the caller.
		try {
			initializeWizard();
			start();

		} catch (Exception e) {
			if (YRCPlatformUI.isTraceEnabled()) {
				YRCPlatformUI.trace("Wizard initialization exception: ", e);
			}
		}

	}

	public String getFormId() {
		return FORM_ID;
	}

	protected YRCWizardBehavior createBehavior() {
		// Keeping the instance lets getWizardBehavior return it; until this runs, that getter
		// returns null.
		myBehavior = new YCDAssignAlertToQueueWizardBehavior(this, FORM_ID,
				wizardInput);
		return myBehavior;
	}

	protected void addPages(Composite parent) {

	}

	protected String getFirstPageId() {

		return null;
	}

	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	public String getHelpId() {

		return "ycdRCP0168";
	}

	public YCDWizardBehavior getWizardBehavior() {
		return myBehavior;
	}

}
