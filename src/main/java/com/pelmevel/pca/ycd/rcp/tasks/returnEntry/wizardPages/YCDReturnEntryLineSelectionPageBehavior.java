/*
 * Drives the line selection page inside the return entry wizard. On init, and each time the page
 * is about to be shown, it repaints the return entry breadcrumbs. On Next it builds the new lines
 * model from the selection screen and stores it in both the wizard and this page. It then marks
 * the page complete and advances.
 */
package com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizardPages;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizards.YCDReturnEntryWizardBehavior;

import org.w3c.dom.Element;

/** Behaviour of the return line selection page: the navigation panel, and Next with the lines chosen. */
public class YCDReturnEntryLineSelectionPageBehavior extends YCDWizardPageBehavior {

	private final YCDReturnEntryLineSelectionPage page;
	private final String formId;

	public YCDReturnEntryLineSelectionPageBehavior(YCDReturnEntryLineSelectionPage page, String formId, Object input) {
		super(page);
		this.page = page;
		this.formId = formId;
		setInputObject(input);
	}

	public String getFormId() {
		return formId;
	}

	@Override
	public void initPage() {
		super.initPage();
		initNavigationPanel();
	}

	@Override
	public void pageAboutToBeShown() {
		super.pageAboutToBeShown();
		// The embedded line selection screen's behaviour gets the show event through this call,
		// before the breadcrumbs are repainted.
		page.cmpstReturnLineSelection.getBehavior().pageAboutToBeShown();
		initNavigationPanel();
	}

	/** Paints the return entry breadcrumbs into the page's navigation panel. */
	public void initNavigationPanel() {
		// Nothing is painted when the wizard behaviour is null or of another type.
		if (getWizBehavior() instanceof YCDReturnEntryWizardBehavior) {
			((YCDReturnEntryWizardBehavior) getWizBehavior()).getNavigationPanelPainter(
					page.cmpstNavigationBreadcrumbs.getHelper().getBreadCrumbsComposite());
			// layout(true, true) drops cached sizes and lays out every descendant, including the
			// breadcrumb composite just painted.
			page.layout(true, true);
		}
	}

	/** Keeps the chosen return lines as the wizard's new lines model and moves on; nothing chosen stays here. */
	public void nextActionPerformed() {
		Element newLines = page.cmpstReturnLineSelection.getBehavior().createNewLinesModel();
		// A null model, or an element with no child nodes (no line chosen), leaves the page where
		// it is and not marked complete.
		if (newLines == null || !newLines.hasChildNodes())
			return;
		if (getWizBehavior() instanceof YCDReturnEntryWizardBehavior)
			((YCDReturnEntryWizardBehavior) getWizBehavior()).setWizardModel(YCDReturnEntryWizardBehavior.NEW_LINES_MODEL, newLines);
		// Also stored on this page's own model, so the page holds it even when the wizard
		// behaviour is not the return entry type.
		setModel(YCDReturnEntryWizardBehavior.NEW_LINES_MODEL, newLines);
		// Marked complete under this page's form id before advancing.
		setPageComplete(formId, true);
		showNextPage();
	}
}
