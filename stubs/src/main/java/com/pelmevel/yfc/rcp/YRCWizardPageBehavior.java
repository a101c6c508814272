// Stand-in for the client framework (com.pelmevel.yfc.rcp): written from its callers in this project.
package com.pelmevel.yfc.rcp;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

/**
 * The behavior of a wizard page. Once the page is built it gets initPage, and pageAboutToBeShown
 * whenever it is shown anew; moving on goes through the wizard the page is in.
 */
public abstract class YRCWizardPageBehavior extends YRCBehavior {
	public YRCWizardPageBehavior(Composite owner) { super(owner); }
	public YRCWizardPageBehavior(Composite owner, String formId) { super(owner, formId); }

	public YRCWizardPageBehavior(Composite owner, String formId, Object input) { super(owner, formId, input); }

	private boolean showing;

	void screenReady() {
		getOwnerForm().addListener(SWT.Show, e -> { // once: a page that lays itself out while being shown is shown again
			if (showing) return;
			showing = true;
			try { pageAboutToBeShown(); } finally { showing = false; }
		});
		initPage();
	}

	/** The page's input; a page made without one works on the input of the wizard it is in. */
	public Object getInputObject() {
		Object in = super.getInputObject();
		return in != null || getWizBehavior() == null ? in : getWizBehavior().getInputObject();
	}

	/** The model set last under the name by the page, its wizard or another of its pages (one namespace, the latest set wins), else the one kept by the page, the wizard or another page shown. */
	protected Element getModel(String name) {
		Element m = wizard() == null ? null : wizard().lastSet(name);
		if (m == null) m = super.getModel(name);
		return m != null || wizard() == null ? m : wizard().sharedModel(name, this);
	}

	YRCWizard wizard() { return getWizBehavior() == null ? null : getWizBehavior().wizard(); }

	/** The target model the page's controls build under the name, else the one another page of its wizard builds (the reasons an earlier page's list chose). */
	protected Element getTargetModel(String name) {
		Element m = ownTargetModel(name);
		YRCWizardBehavior w = m == null ? getWizBehavior() : null;
		return w == null || !(w.getOwnerForm() instanceof YRCWizard) ? m : ((YRCWizard) w.getOwnerForm()).sharedTargetModel(name, this);
	}

	Element ownTargetModel(String name) { return super.getTargetModel(name); }

	public void initPage() { }
	public void pageAboutToBeShown() { }

	private YRCWizardBehavior wizBehavior;

	/** The behavior of the wizard the page is in (kept once found: an answer may reach the page after the wizard left it). */
	public YRCWizardBehavior getWizBehavior() {
		for (Composite c = getOwnerForm(); wizBehavior == null && c != null && !c.isDisposed(); c = c.getParent())
			if (c instanceof YRCWizard) wizBehavior = ((YRCWizard) c).getWizardBehavior();
		return wizBehavior;
	}

	public void showNextPage() { if (getWizBehavior() != null) getWizBehavior().showNextPage(); }
	public boolean showPreviousPage() { return getWizBehavior() != null && getWizBehavior().showPreviousPage(); }
	public boolean showPreviousPage(String pageId) { return getWizBehavior() != null && getWizBehavior().showPreviousPage(pageId); }
	public Object getWizardData(String key) { return getWizBehavior() == null ? null : getWizBehavior().getWizardData(key); }
	public void setWizardData(String key, Object data) { if (getWizBehavior() != null) getWizBehavior().setWizardData(key, data); }
	public void setPageComplete(String pageId, boolean complete) { if (getWizBehavior() != null) getWizBehavior().setPageComplete(pageId, complete); }
	public boolean getPageComplete(String pageId) { return getWizBehavior() != null && getWizBehavior().getPageComplete(pageId); }
}
