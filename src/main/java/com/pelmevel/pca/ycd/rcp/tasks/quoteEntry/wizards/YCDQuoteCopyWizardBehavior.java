/*
 * Behavior for the quote copy wizard. It adds one flag to the shared quote-entry behavior, which
 * records whether the quote has been copied.
 */
package com.pelmevel.pca.ycd.rcp.tasks.quoteEntry.wizards;

import org.eclipse.swt.widgets.Composite;

public class YCDQuoteCopyWizardBehavior extends YCDQuoteEntryBaseWizardBehavior {

	
	/**
	 * False until quoteIsCopied sets it; isQuoteCopied reads it back.
	 */
	private boolean copied = false;

	public YCDQuoteCopyWizardBehavior(Composite ownerComposite, String formId, Object inputObject) {
		super(ownerComposite, formId, inputObject);
		
	}

	/**
	 * @return the copied
	 */
	public boolean isQuoteCopied() {
		return copied;
	}

	/**
	 * @param isCopied the copied to set
	 */
	public void quoteIsCopied(boolean isCopied) {
		this.copied = isCopied;
	}

}
