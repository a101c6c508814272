package com.pelmevel.pca.sop.rcp.tasks.assignalerttoqueue.wizards;

import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.widgets.Composite;

/**
 * Wizard for assigning an alert to a queue.
 */

public class SOPAssignAlertToQueueWizard extends YRCWizard {

	/** Behavior class for this form */
	private SOPAssignAlertToQueueWizardBehavior myBehavior;

	/** FormId - to be used for communicating with the server */
	public static final String FORM_ID = "com.pelmevel.pca.sop.rcp.tasks.assignalerttoqueue.wizards.SOPAssignAlertToQueueWizard";

	/**
	 * @constructor
	 * @param wizardId
	 * @param parent
	 * @param wizardInput
	 * @param style
	 */
	public SOPAssignAlertToQueueWizard(String wizardId, Composite parent,
			Object wizardInput, int style) {
		// The behavior created by createBehavior is in place after this call, so initialization
		// and start run against it.
		super(wizardId, parent, wizardInput, style);
		try {
			// An exception from initialization or start is only traced; the wizard object is still
			// constructed and returned to the caller.
			initializeWizard();
			start();
		} catch (Exception e) {
			YRCPlatformUI
					.trace("Wizard initialization exception: ", e);
		}
	}

	/**
	 * This method would return the form identifier for this wizard. This method
	 * <b>should be overridden</b> by your implementation.
	 * 
	 * @return the form identifier
	 */
	public String getFormId() {
		return FORM_ID;
	}

	/**
	 * Creates the behavior object. Any initialization involved in creating the
	 * behavior object, in overridden methods, should happen after calling this
	 * method. <b> This method should be overridden</b> and behavior object
	 * should be created in the overridden method.
	 */
	protected YRCWizardBehavior createBehavior() {
		return new SOPAssignAlertToQueueWizardBehavior(this,
				FORM_ID, wizardInput);
	}
	
	/**
	 * This method can be used to add pages to this wizard. The order of the pages is
	 * important
	 * 
	 * @param parent
	 *            Container over which the pages will be drawn.
	 */
	protected void addPages(Composite parent) {

	}

	/**
	 * This method returns the ID of the first page for this wizard. <b>Overridden</b>
	 * by your implementation
	 * 
	 * @return the page ID
	 */
	protected String getFirstPageId() {
		// No page is added in addPages, and the first page ID is null.
		return null;
	}

	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	public String getHelpId() {
		// Help identifier for this wizard; it is a fixed key, independent of the input.
		return "SIMALC010";
			
	}
}
