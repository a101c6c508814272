/*
 * Hosts the inventory search wizard: each constructor stores its inputs, then calls
 * initializeWizard and start, so the wizard is running once construction returns. The lookup flag
 * and the optional selected item element are kept on the wizard. createBehavior hands the lookup
 * flag to SOPInventorySearchWizardBehavior, and that behavior reads the selected item back through
 * getElemSelectedItem.
 */
package com.pelmevel.pca.sop.rcp.tasks.inventorysearch.wizards;

import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class SOPInventorySearchWizard extends YRCWizard{

	public static final String wizardId = "com.pelmevel.pca.sop.rcp.tasks.inventorysearch.wizards.SOPInventorySearchWizard";
	private boolean isLookUp = false;
	private Element elemSelectedItem = null;

	/**
	 * Builds a non-lookup wizard with no selected item.
	 */
	public SOPInventorySearchWizard( String refId,Composite parent,int style) {
		super(refId, parent,  style);
		this.initializeWizard();
		this.start();

	}

	public SOPInventorySearchWizard(String formId, Composite parent,
			boolean isLookup,int style) {
		super(formId, parent, style);
		this.isLookUp = isLookup;
		this.initializeWizard();
		this.start();

	}
	public SOPInventorySearchWizard(String formId, Composite parent,
			boolean isLookup,int style, Element inputele) {
		super(formId, parent, style);
		// Both inputs are assigned before initializeWizard and start, so a behavior created during
		// those calls sees the caller's item and lookup flag rather than the defaults.
		setElemSelectedItem(inputele);
		this.isLookUp = isLookup;
		this.initializeWizard();
		this.start();

	}
	
	
	/* (non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.IYRCComposite#getFormId()
	 */
	public String getFormId() {
		// Returns the fixed wizard id whatever formId was passed to the constructor.
		return wizardId;
	}

	/* (non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.YRCWizard#getHelpId()
	 */
	public String getHelpId() {
		return "SIMINS01";
	}

	/* (non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.YRCWizard#createBehavior()
	 */
	protected YRCWizardBehavior createBehavior() {
		return new SOPInventorySearchWizardBehavior(this,wizardId, isLookUp);
	}

	/**
	 * @return the elemSelectedItem
	 */
	public Element getElemSelectedItem() {
		return elemSelectedItem;
	}

	/**
	 * @param eleSelectedItem the elemSelectedItem to set
	 */
	public void setElemSelectedItem(Element eleSelectedItem) {
		this.elemSelectedItem = eleSelectedItem;
	}
}
