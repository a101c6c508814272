/*
 * Lays out a one-column page with two parts. The return line selection screen fills the page and
 * grows in both directions. The navigation panel below it fills the width but keeps its natural
 * height. The page behaviour is created only after both children exist, and it reaches them
 * through the package-visible fields. The wizard behaviour arrives later through setWizBehavior
 * and is forwarded to the line selection screen's behaviour only when it is a YCDWizardBehavior.
 */
package com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizardPages;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.returnEntry.common.YCDReturnEntryNavigationPanel;
import com.pelmevel.pca.ycd.rcp.tasks.returnEntry.screens.YCDReturnLineSelection;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;

/** First page of return entry: the return line selection screen above the return navigation panel. */
public class YCDReturnEntryLineSelectionPage extends Composite implements IYRCComposite {

	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizardPages.YCDReturnEntryLineSelectionPage";

	/**
	 * Null until setWizBehavior runs.
	 */
	private YRCWizardBehavior wizBehavior;
	private final YCDReturnEntryLineSelectionPageBehavior behavior;
	/**
	 * Package-visible so the page behaviour in this package can reach the embedded screens
	 * directly.
	 */
	YCDReturnLineSelection cmpstReturnLineSelection;
	YCDReturnEntryNavigationPanel cmpstNavigationBreadcrumbs;

	public YCDReturnEntryLineSelectionPage(Composite parent, int style, Object input) {
		super(parent, style);
		setLayout(new GridLayout(1, false));
		cmpstReturnLineSelection = new YCDReturnLineSelection(this, SWT.NONE, input);
		cmpstReturnLineSelection.setData("name", "cmpstReturnLineSelection");
		cmpstReturnLineSelection.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		cmpstNavigationBreadcrumbs = new YCDReturnEntryNavigationPanel(this, SWT.NONE);
		cmpstNavigationBreadcrumbs.setData("name", "cmpstNavigationBreadcrumbs");
		cmpstNavigationBreadcrumbs.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));
		// Built last, so the child screens it later reaches through this page already exist.
		behavior = new YCDReturnEntryLineSelectionPageBehavior(this, FORM_ID, input);
	}

	public String getFormId() {
		return FORM_ID;
	}

	public YCDReturnEntryLineSelectionPageBehavior getBehavior() {
		return behavior;
	}

	public YCDReturnLineSelection getReturnLineSelection() {
		return cmpstReturnLineSelection;
	}

	public YRCWizardBehavior getWizardBehavior() {
		return wizBehavior;
	}

	/** Also hands the wizard behaviour to the embedded line selection screen, which reads the wizard's models. */
	public void setWizBehavior(YRCWizardBehavior wizBehavior) {
		this.wizBehavior = wizBehavior;
		// Any other wizard behaviour type, or null, is stored but not forwarded, and the line
		// selection screen is left without one.
		if (wizBehavior instanceof YCDWizardBehavior)
			cmpstReturnLineSelection.getBehavior().setWizardBehavior((YCDWizardBehavior) wizBehavior);
	}

	/**
	 * Focus goes to the line selection screen rather than to the page composite itself.
	 */
	public boolean setFocus() {
		return cmpstReturnLineSelection.setFocus();
	}
}
