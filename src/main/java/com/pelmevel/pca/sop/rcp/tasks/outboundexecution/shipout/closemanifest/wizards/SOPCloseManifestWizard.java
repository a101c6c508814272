/*
 * Wizard for closing manifests. It is initialized and then started inside its constructor.
 * createBehavior builds a SOPCloseManifestWizardBehavior under the same form id as WIZARD_ID and
 * keeps it in myBehavior, which getMyBehavior and setMyBehavior expose.
 */
package com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.closemanifest.wizards;

import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.widgets.Composite;

public class SOPCloseManifestWizard extends YRCWizard {
	private SOPCloseManifestWizardBehavior myBehavior;

	public static final String WIZARD_ID = "com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.closemanifest.wizards.SOPCloseManifestWizard";

	public SOPCloseManifestWizard(String wizardId, Composite parent, int style) {
		super(wizardId, parent, style);
		// initializeWizard runs before start, so the wizard is set up by the time it starts.
		initializeWizard();
		start();
	}

	public String getFormId() {
		return WIZARD_ID;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.pelmevel.yfc.rcp.YRCWizard#createBehavior()
	 */
	protected YRCWizardBehavior createBehavior() {
		// The form id passed here matches WIZARD_ID, the value getFormId returns.
		myBehavior = new SOPCloseManifestWizardBehavior(this,
				"com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.closemanifest.wizards.SOPCloseManifestWizard");
		return myBehavior;
	}

	@Override
	public IYRCPanelHolder getPanelHolder() {

		return null;
	}

	public SOPCloseManifestWizardBehavior getMyBehavior() {
		return myBehavior;
	}

	public void setMyBehavior(SOPCloseManifestWizardBehavior myBehavior) {
		this.myBehavior = myBehavior;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.pelmevel.yfc.rcp.YRCWizard#getHelpId()
	 */
	@Override
	public String getHelpId() {
		return "SIMOBD09";
	}

}
