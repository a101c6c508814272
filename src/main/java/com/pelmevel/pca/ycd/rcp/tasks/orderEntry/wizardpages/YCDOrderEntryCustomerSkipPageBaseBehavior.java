/*
 * Holds the skip page and its form ID for the behaviour subclass and loads the input object into
 * the base behaviour. The next, previous and close handlers and the input document for each API
 * are left to the subclass. Whether the page comes first is read from a sales rule, and visibility
 * changes go through the named-control lookup.
 */
package com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardPageBehavior;

import org.eclipse.swt.widgets.Control;
import org.w3c.dom.Document;

/** Base of YCDOrderEntryCustomerSkipPageBehavior: the screen, typed, and the members the generated screen's behaviour builds on. */
public abstract class YCDOrderEntryCustomerSkipPageBaseBehavior extends YCDWizardPageBehavior {

	protected YCDOrderEntryCustomerSkipPage parent;

	private final String formId;

	public YCDOrderEntryCustomerSkipPageBaseBehavior(YCDOrderEntryCustomerSkipPage parent, String formId, Object input) {
		super(parent);
		this.parent = parent;
		this.formId = formId;
		setInputObject(input);
	}

	public String getFormId() {
		return formId;
	}

	/** The page comes first when the sales rule puts the customer screen first. */
	public boolean isFirstPage() {
		// The literal is compared first, so a null rule value gives false instead of failing.
		return "1".equals(getSalesRule("YCD_CUSTOMER_SCR_SEQ"));
	}

	public abstract void handleNextButtonSelected();

	public abstract void handlePreviousButtonSelected();

	public abstract void handleCloseButtonSelected();

	/** The input of the named API for this screen. */
	public abstract Document getDocument(String apiName);

	/** Shows or hides a named control of the page. */
	public void setControlVisible(String ctrlName, boolean visible) {
		Control ctrl = getControl(ctrlName);
		if (ctrl != null && !ctrl.isDisposed())
			ctrl.setVisible(visible);
	}
}
