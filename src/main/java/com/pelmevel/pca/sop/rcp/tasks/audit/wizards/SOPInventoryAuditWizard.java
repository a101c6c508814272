/*
 * Sets up the inventory audit wizard. Each constructor passes its arguments to the base wizard,
 * records any extra input, then calls initializeWizard() and start(). createBehavior() gives the
 * behavior either the generic wizardInput or the element from the parent page, whichever is set,
 * together with the form id.
 */
package com.pelmevel.pca.sop.rcp.tasks.audit.wizards;

import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

/**
 * 
 * @see com.pelmevel.yfc.rcp.YRCWizard
 * 
 */
public class SOPInventoryAuditWizard extends YRCWizard {

	public static final String FORM_ID = "com.pelmevel.pca.sop.rcp.tasks.audit.wizards.SOPInventoryAuditWizard";
	
	public static final String wizardId = "com.pelmevel.pca.sop.rcp.tasks.audit.wizards.SOPInventoryAuditWizard";

	/**
	 * Set only by the constructor that takes an Element; stays null for the other constructors.
	 */
	public Element elemPassedFromParentPage = null;

	public SOPInventoryAuditWizard(String refId, Composite refParent, int style) {
		super(refId, refParent, style);
		initializeWizard();
		start();
	}

	public SOPInventoryAuditWizard(String refId, Composite refParent, int style, Element inputElement) {
		super(refId, refParent, style);
		elemPassedFromParentPage = inputElement;
		initializeWizard();
		start();
	}

	public SOPInventoryAuditWizard(String refId, Composite refParent, Object input, int style) {
		super(refId, refParent, style);
		// Kept in the inherited wizardInput field, which createBehavior() checks first.
		this.wizardInput = input;
		initializeWizard();
		start();
	}

	public String getFormId() {
		return FORM_ID;
	}

	/**
	 * Logic for creating wizard behavior
	 * 
	 */
	protected YRCWizardBehavior createBehavior() {

		// Custom Logic to support two constructors.
		if (!YRCPlatformUI.isVoid(wizardInput)) {
			// A non-void wizardInput wins, so the parent-page element is used only when no generic
			// input was given, and it may itself be null.
			return new SOPInventoryAuditWizardBehavior(this, FORM_ID, wizardInput);		
		} else {
			return new SOPInventoryAuditWizardBehavior(this, FORM_ID, elemPassedFromParentPage);
		}
	}
	
	public String getHelpId() {	
		return "SIMAUD01";
}

	public IYRCPanelHolder getPanelHolder() {
		return null;
	}
}
