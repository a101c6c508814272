/*
 * Hosts the item search as a wizard and reports which item the user picked on the page currently
 * shown. The constructor stores the wizard input and a lookup flag, then runs initializeWizard and
 * start. Any exception from that setup is traced rather than thrown, so the caller still gets a
 * wizard object. Pages are built by YCDItemSearchWizardBehavior.createPage, which is why addPages
 * is empty here. createBehavior passes the lookup flag into that behavior.
 */
package com.pelmevel.pca.ycd.rcp.tasks.itemSearch.wizards;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.itemSearch.wizardpages.YCDItemBrowserWizardPage;
import com.pelmevel.pca.ycd.rcp.tasks.itemSearch.wizardpages.YCDItemSearchPage;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class YCDItemSearchWizard extends YRCWizard {
	private YCDItemSearchWizardBehavior myBehavior;

	private boolean lookupMode;

	public YCDItemSearchWizard(final Composite parent, final int style,
			final Object wizardInput) {
		// Plain construction is delegated with lookupMode false, so it opens as a normal search
		// rather than a lookup.
		this(parent, style, wizardInput, false);
	}

	public YCDItemSearchWizard(final Composite parent, final int style,
			final Object wizardInput, final boolean lookupMode) {
		super(FORM_ID, parent, wizardInput, style);
		try {
			this.wizardInput = wizardInput;
			this.lookupMode = lookupMode;

			initializeWizard();
			start();
		} catch (final Exception e) {
			YRCPlatformUI.trace("Wizard initialization exception: ", e);
		}
	}

	public String getFormId() {
		return FORM_ID;
	}

	/**
	 * The help id depends on the running application: the call center application gets one id and
	 * every other application gets the other.
	 */
	public String getHelpId() {
		final YCDApplicationContext appContext=YCDApplicationContext.getInstance();
		if (appContext.isCallCenterApplication()) {
			return "ycdRCP0011";
		} else {
			return "SOPSOM0023";
		}
	}

	protected void addPages(final Composite parent) {
	}

	/**
	 * The concrete behavior is kept in myBehavior so that getWizardBehavior can hand back the YCD
	 * type. The wizard's lookupMode is copied into it at creation.
	 */
	protected YRCWizardBehavior createBehavior() {
		this.myBehavior = new YCDItemSearchWizardBehavior(this, FORM_ID,
				wizardInput);

		myBehavior.setLookupMode(lookupMode);

		return myBehavior;
	}

	protected String getFirstPageId() {
		return null;
	}

	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	public YCDWizardBehavior getWizardBehavior() {
		return myBehavior;
	}

	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.itemSearch.wizards.YCDItemSearchWizard";

	// ///////////////////////////// Data Access ////////////////////////////////
	public Element getSelectedItemElement() {
		// The selection lives in the current page's behavior. Only the search page and the browser
		// page are recognised; any other page, or no page, yields null.
		final IYRCComposite itemSearchPage = (IYRCComposite) this
				.getCurrentPage();
		if (itemSearchPage instanceof YCDItemSearchPage) {
			return ((YCDItemSearchPage) itemSearchPage).getBehavior()
					.getSelectedItemElement();
		} else 	if (itemSearchPage instanceof YCDItemBrowserWizardPage) {
			return ((YCDItemBrowserWizardPage) itemSearchPage).getBehavior()
					.getSelectedItemElement();
			
		}
		return null;
	}

	public Element getSelectedItemList() {
		final IYRCComposite itemSearchPage = (IYRCComposite) this
				.getCurrentPage();
		// Only the search page offers a multi-item list, so on the browser page this also returns
		// null.
		if (itemSearchPage instanceof YCDItemSearchPage) {
			return ((YCDItemSearchPage) itemSearchPage).getBehavior()
					.getSelectedItemList();
		}
		return null;
	}

}
