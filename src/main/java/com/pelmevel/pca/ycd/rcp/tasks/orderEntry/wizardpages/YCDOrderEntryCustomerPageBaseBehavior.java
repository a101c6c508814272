/*
 * Holds the customer page and its form ID for the behaviour subclass, and loads the input object
 * into the base behaviour at construction. Visibility changes go through the base class's lookup
 * of controls by name and do nothing when no live control answers to that name.
 */
package com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardPageBehavior;

import org.eclipse.swt.widgets.Control;

/** Base of YCDOrderEntryCustomerPageBehavior: the screen, typed, and the members the generated screen's behaviour builds on. */
public abstract class YCDOrderEntryCustomerPageBaseBehavior extends YCDWizardPageBehavior {

	protected YCDOrderEntryCustomerPage parent;

	private final String formId;

	public YCDOrderEntryCustomerPageBaseBehavior(YCDOrderEntryCustomerPage parent, String formId, Object input) {
		super(parent);
		this.parent = parent;
		this.formId = formId;
		setInputObject(input);
	}

	public String getFormId() {
		return formId;
	}

	/** Shows or hides a named control of the page. */
	public void setControlVisible(String ctrlName, boolean visible) {
		Control ctrl = getControl(ctrlName);
		if (ctrl != null && !ctrl.isDisposed())
			ctrl.setVisible(visible);
	}
}
