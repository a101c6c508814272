/*
 * Wizard behavior for quote entry that adds nothing of its own and passes the owner composite,
 * wizard ID and input to its base class.
 */
package com.pelmevel.pca.ycd.rcp.tasks.quoteEntry.wizards;

import org.eclipse.swt.widgets.Composite;

public class YCDQuoteEntryWizardBehavior extends YCDQuoteEntryBaseWizardBehavior {

	public YCDQuoteEntryWizardBehavior(Composite ownerComposite,
	        String strampleWizardID, Object oInput) {
	    super(ownerComposite, strampleWizardID, oInput);
	}
	
}
