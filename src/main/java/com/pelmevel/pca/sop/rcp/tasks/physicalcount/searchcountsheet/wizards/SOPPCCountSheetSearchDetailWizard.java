package com.pelmevel.pca.sop.rcp.tasks.physicalcount.searchcountsheet.wizards;

import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

/**
 * Wizard that shows the details of one count sheet; the input element is passed to its behavior.
 */
public class SOPPCCountSheetSearchDetailWizard extends YRCWizard {

	public static final String wizardId = "com.pelmevel.pca.sop.rcp.tasks.physicalcount.searchcountsheet.wizards.SOPPCCountSheetSearchDetailWizard";

	public SOPPCCountSheetSearchDetailWizard(String wizardId,
			Composite parent, Element elemInput, int style) {
		super(wizardId, parent, style);
		// wizardInput must be set before initializeWizard, since createBehavior reads it.
		wizardInput = elemInput;
		initializeWizard();
		start();
	}

	public String getFormId() {
		return wizardId;
	}

	/**
	 * Returns the help id.
	 */
	public String getHelpId() {
		return "SIMPHY04";
	}

	/**
	 * Adding a wizard behavior that is a derived from the
	 * YRCWizardBehavior class provides any composite that is
	 * created on the wizard access to the behavior implementation.
	 */
	protected YRCWizardBehavior createBehavior() {
		// A void input is passed on as null; the behavior still casts it to read the Batch child.
		if (!YRCPlatformUI.isVoid(wizardInput)) {
			return new SOPPCCountSheetSearchDetailWizardBehavior(this, wizardId,
					wizardInput);
		} else {
			return new SOPPCCountSheetSearchDetailWizardBehavior(this, wizardId, null);
		}
	}

	public IYRCPanelHolder getPanelHolder() {
		return null;
	}
}
