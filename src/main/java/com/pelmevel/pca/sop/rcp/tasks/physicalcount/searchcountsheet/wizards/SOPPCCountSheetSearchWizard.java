package com.pelmevel.pca.sop.rcp.tasks.physicalcount.searchcountsheet.wizards;

import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

/**
 * Wizard for searching count sheets; it can also host the recorded count sheet view page.
 */
public class SOPPCCountSheetSearchWizard extends YRCWizard {

	public static final String wizardId = "com.pelmevel.pca.sop.rcp.tasks.physicalcount.searchcountsheet.wizards.SOPPCCountSheetSearchWizard";

	public SOPPCCountSheetSearchWizard(String wizardId, Composite parent,
			Element elemInput, int style) {
		super(wizardId, parent, style);
		// Assigned before initializeWizard so createBehavior sees the input.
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
	 * YRCWizardBehavior class provides any composite that is created on the
	 * wizard access to the behavior implementation.
	 */
	protected YRCWizardBehavior createBehavior() {
		if (!YRCPlatformUI.isVoid(wizardInput)) {
			return new SOPPCCountSheetSearchWizardBehavior(this, wizardId,
					wizardInput);
		} else {
			return new SOPPCCountSheetSearchWizardBehavior(this, wizardId, null);
		}
	}

	public IYRCPanelHolder getPanelHolder() {
		return null;
	}
}
