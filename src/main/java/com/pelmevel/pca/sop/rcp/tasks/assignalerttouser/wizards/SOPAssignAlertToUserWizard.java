package com.pelmevel.pca.sop.rcp.tasks.assignalerttouser.wizards;

import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.widgets.Composite;

public class SOPAssignAlertToUserWizard extends YRCWizard {

	private SOPAssignAlertToUserWizardBehavior myBehavior;  

	public static final String FORM_ID = "com.pelmevel.pca.sop.rcp.tasks.assignalerttouser.wizards.SOPAssignAlertToUserWizard";

	/**
	 * SOPAssignAlertToUserWizard() constructor.
	 *
	 * @param formId the wizard's form id
	 * @param ownerComposite the wizard's parent Composite control
	 * @param wizardInput the wizard input; may be null
	 * @param style the SWT style
	 */
	public SOPAssignAlertToUserWizard(String formId, Composite ownerComposite, Object wizardInput, int style) {
		// The base constructor runs first, so wizardInput is already stored when createBehavior
		// reads it.
		super(formId, ownerComposite, wizardInput, style);
		
		// Any failure while setting up or starting the wizard is only traced; the constructor
		// still returns a wizard object.
		try {
			 initializeWizard();
			 start();
		} catch(Exception ex) {
			YRCPlatformUI.trace("Wizard initialization exception: ", ex);
		}
	}
	
	 @Override
	public String getFormId(){
		 return "com.pelmevel.pca.sop.rcp.tasks.assignalerttouser.wizards.SOPAssignAlertToUserWizard";
	 }
	
	/* (non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.YRCWizard#createBehavior()
	 */
	@Override
	protected YRCWizardBehavior createBehavior() {
		// The behavior is built with this class's FORM_ID, which matches the id returned by
		// getFormId.
		return new SOPAssignAlertToUserWizardBehavior(this, FORM_ID, wizardInput);
	}
	
	/* (non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.YRCWizard#getFirstPageId()
	 */
	@Override
	protected String getFirstPageId() {
		// No first page id is given here, so the first page comes from elsewhere.
		return null;
	}

	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	/* (non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.YRCWizard#addPages(org.eclipse.swt.widgets.Composite)
	 */
	@Override
	protected void addPages(Composite ownerComposite) {
	}
	
	public String getHelpId() {
		// Help id used to look up the help topic for this wizard.
		return "SIMALC09";
	}	

}
