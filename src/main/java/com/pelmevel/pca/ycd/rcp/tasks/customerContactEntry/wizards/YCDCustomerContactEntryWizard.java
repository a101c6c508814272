/*
 * Sets up the top-level customer contact entry wizard: it reads the IsPopup flag from the input
 * element, then initializes and starts the wizard. Any exception during setup is traced and not
 * rethrown, so a failed setup still returns a wizard to the caller. The behavior built in
 * createBehavior reads the popup flag later, when it decides whether finishing closes the popup
 * shell or the editor.
 */
package com.pelmevel.pca.ycd.rcp.tasks.customerContactEntry.wizards;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.util.YCDBehaviorHelper;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class YCDCustomerContactEntryWizard extends YRCWizard {

	private YCDCustomerContactEntryWizardBehavior myBehavior;
	private boolean popupMode=false;
    public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.customerContactEntry.wizards.YCDCustomerContactEntryWizard";

	public YCDCustomerContactEntryWizard(Composite parent, int style,
			Object wizardInput) {
		super(FORM_ID, parent,wizardInput, style);
		try {
			// Kept so that createBehavior can hand the same input to the behavior.
			this.wizardInput = wizardInput;
			Element input = YCDBehaviorHelper.getInputElement(wizardInput);
			// Popup mode stays false when the input element is void.
			if (!YRCPlatformUI.isVoid(input)) {
				popupMode = YRCXmlUtils.getBooleanAttribute(input, "IsPopup");
			}
			initializeWizard();
			start();
		}
		catch (Exception e) {
			YRCPlatformUI.trace("Wizard initialization exception: ", e);
		}
	}

	public String getFormId() {
		return FORM_ID;
	}

	public String getHelpId() {
		YCDApplicationContext appContext = YCDApplicationContext.getInstance();
		// The help id depends on whether the call center application is running.
		if(appContext.isCallCenterApplication()) {
			return "ycdRCP0307";
		}
		else {
			return "SOPSOM0307";
		}	
	}

	protected YRCWizardBehavior createBehavior() {
		myBehavior = new YCDCustomerContactEntryWizardBehavior(this,
				YCDCustomerContactEntryWizard.FORM_ID, wizardInput);
		return myBehavior;
	}

	/**
	 * Null until createBehavior has run.
	 */
	public YCDCustomerContactEntryWizardBehavior getBehavior() {
		return myBehavior;
	}

	protected void addPages(Composite parent) {
	}

	protected String getFirstPageId() {
		return null;
	}
	
	@Override
	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	public void setPopupMode(boolean popupMode) {
		this.popupMode = popupMode;
	}

	public boolean getPopupMode() {
		return popupMode;
	}
}
