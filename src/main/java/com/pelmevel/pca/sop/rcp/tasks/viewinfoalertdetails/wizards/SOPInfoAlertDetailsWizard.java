/*
 * Wizard for viewing info alert details. The constructor passes its arguments to YRCWizard, then
 * calls initializeWizard and then start, in that order. The wizard's behavior comes from
 * createBehavior, which binds SOPInfoAlertDetailsWizardBehavior to this wizard, its input and
 * FORM_ID.
 */
package com.pelmevel.pca.sop.rcp.tasks.viewinfoalertdetails.wizards;

import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.widgets.Composite;

public class SOPInfoAlertDetailsWizard extends YRCWizard {

	private SOPInfoAlertDetailsWizardBehavior myBehavior;
	
	public static final String FORM_ID = "com.pelmevel.pca.sop.rcp.tasks.viewinfoalertdetails.wizards.SOPInfoAlertDetailsWizard";
	/**
	 * SOPInfoAlertDetailsWizardFirstPageRule returns this id when the input element's FirstPage
	 * attribute is void.
	 */
	public static final String DEFAULT_PAGE = "LoadDefaultPage"; 	
	
	public SOPInfoAlertDetailsWizard(String wizardId, Composite parent, Object wizardInput,int style) {
		super(wizardId, parent, wizardInput, style);
		initializeWizard();
		start();
	}
	
	public String getFormId() {
		return FORM_ID;
	}
	
	protected YRCWizardBehavior createBehavior() {
		return new SOPInfoAlertDetailsWizardBehavior(this, wizardInput,FORM_ID);
	}

	public SOPInfoAlertDetailsWizardBehavior getMyBehavior() {
		return myBehavior;
	}

	public void setMyBehavior(SOPInfoAlertDetailsWizardBehavior myBehavior) {
		this.myBehavior = myBehavior;
	}


	public String getHelpId() {
		return "SIMALC02";
	}
	}
