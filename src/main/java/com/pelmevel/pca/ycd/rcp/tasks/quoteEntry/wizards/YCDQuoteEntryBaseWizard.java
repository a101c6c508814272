/*
 * Abstract base for the quote-entry wizards. Its constructor stores the form id and starts the
 * wizard. Subclasses supply the behavior, and setFocus sends focus to whichever of the three
 * quote-entry pages is current.
 */
package com.pelmevel.pca.ycd.rcp.tasks.quoteEntry.wizards;

import com.pelmevel.pca.ycd.rcp.common.YCDWizard;
import com.pelmevel.pca.ycd.rcp.tasks.quoteEntry.wizardpages.YCDQuoteEntryAddLinesWizardPage;
import com.pelmevel.pca.ycd.rcp.tasks.quoteEntry.wizardpages.YCDQuoteEntryHeaderInfoWizardPage;
import com.pelmevel.pca.ycd.rcp.tasks.quoteEntry.wizardpages.YCDQuoteEntryTermsAndNotesWizardPage;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.widgets.Composite;

public abstract class YCDQuoteEntryBaseWizard extends YRCWizard implements
		YCDWizard {
	private String sFormID = null;

	public YCDQuoteEntryBaseWizard(String sFormID, Composite parent, int style,
			Object inputObject) {
		super(sFormID, parent, inputObject, style);
		// The id is stored before initializeWizard and start run, so getFormId already returns it
		// if either of them calls it.
		this.sFormID = sFormID;
		initializeWizard();
		start();

	}

	public abstract YCDQuoteEntryBaseWizardBehavior getWizardBehavior();
	protected abstract YRCWizardBehavior createBehavior();

	public String getFormId() {
		return sFormID;
	}
	/**
	 * Returns null as the first page id, and getPanelHolder below returns null as the panel
	 * holder.
	 */
	protected String getFirstPageId() {
		return null;
	}

	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	public boolean setFocus() {
		// getWizardBehavior must not be null here. For the add-lines, header-info and
		// terms-and-notes pages, the page's own setFocus decides the result.
		IYRCComposite composite = getWizardBehavior().getCurrentPage();
		if (composite instanceof YCDQuoteEntryAddLinesWizardPage)
			return ((YCDQuoteEntryAddLinesWizardPage) composite).setFocus();
		else if (composite instanceof YCDQuoteEntryHeaderInfoWizardPage)
			return ((YCDQuoteEntryHeaderInfoWizardPage) composite).setFocus();
		else if (composite instanceof YCDQuoteEntryTermsAndNotesWizardPage)
			return ((YCDQuoteEntryTermsAndNotesWizardPage) composite).setFocus();

		// Any other page, or none, falls back to the inherited focus handling.
		return super.setFocus();
	}
}
