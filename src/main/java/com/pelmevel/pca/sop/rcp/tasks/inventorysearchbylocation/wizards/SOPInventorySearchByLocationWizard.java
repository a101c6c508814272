/*
 * Wizard composite for the search-by-location task. Its three constructors differ only in lookup
 * mode and in an optional preselected element. Each one assigns those fields after super and
 * before initializeWizard and start. createBehavior passes isLookUp to the behavior, and the
 * behavior's constructor reads getElemSelectedItem to seed its "SelectedItemElement" model.
 */
package com.pelmevel.pca.sop.rcp.tasks.inventorysearchbylocation.wizards;

import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

/**
 * This wizard class is used to construct the wizard UI for the task
 */
public class SOPInventorySearchByLocationWizard extends YRCWizard {

	public static final String wizardId = "com.pelmevel.pca.sop.rcp.tasks.inventorysearchbylocation.wizards.SOPInventorySearchByLocationWizard";

	/**
	 * Stays false unless the four- or five-argument constructor passes true; the behavior and its
	 * pages receive it.
	 */
	private boolean isLookUp = false;
	/**
	 * Stays null for the first two constructors, which leaves the behavior's "SelectedItemElement"
	 * model null.
	 */
	private Element elemSelectedItem = null;

	public SOPInventorySearchByLocationWizard(final String wizardId, final Composite parent, final int style) {
		super(wizardId, parent, style);
		this.initializeWizard();
		this.start();
	}

public SOPInventorySearchByLocationWizard(	final String wizardId, final Composite parent,
		    final boolean isLookup, final int style) {
		super(wizardId, parent, style);
		this.isLookUp = isLookup;
		this.initializeWizard();
		this.start();
		}

public SOPInventorySearchByLocationWizard(	final String wizardId, final Composite parent,
	    final boolean isLookup, final int style, final Element inputele) {
	super(wizardId, parent, style);
	// Assigned before initializeWizard so that the behavior created for this wizard can read it.
	this.setElemSelectedItem(inputele);
	this.isLookUp = isLookup;
	this.initializeWizard();
	this.start();
	}

	/**
	 * Always the class constant, whatever id was passed to the constructor.
	 */
	public String getFormId() {
		return SOPInventorySearchByLocationWizard.wizardId;
	}

	public String getHelpId() {
		return "SIMINS01";
	}

	@Override
	protected YRCWizardBehavior createBehavior() {
		return new SOPInventorySearchByLocationWizardBehavior(this, SOPInventorySearchByLocationWizard.wizardId,
				this.isLookUp);
	}

	public Element getElemSelectedItem() {
		return this.elemSelectedItem;
	}
	public void setElemSelectedItem(Element eleSelectedItem) {
		this.elemSelectedItem= eleSelectedItem;
	}

}
