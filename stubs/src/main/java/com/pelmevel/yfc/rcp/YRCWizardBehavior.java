// Stand-in for the client framework (com.pelmevel.yfc.rcp): written from its callers in this project.
package com.pelmevel.yfc.rcp;

import java.util.HashMap;
import java.util.Map;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

/** The behavior of a wizard (its owner is the YRCWizard): makes its pages and moves between them. */
public abstract class YRCWizardBehavior extends YRCBehavior {
	private final Map<String, Boolean> pagesComplete = new HashMap<>();
	private final Map<String, Object> wizardData = new HashMap<>();

	public YRCWizardBehavior(Composite owner) { super(owner); }
	public YRCWizardBehavior(Composite owner, String formId) { super(owner, formId); }
	public YRCWizardBehavior(Composite owner, String formId, Object input) { super(owner, formId, input); }

	/** Makes the page with the id in the wizard. */
	public abstract IYRCComposite createPage(String pageId, Composite parent);

	/** Makes a wizard shown as a page of this one; none by default. */
	public YRCWizard createChildWizard(String pageId, Composite parent, YRCWizardContext context) { return null; }

	public void pageBeingDisposed(String pageId) { }

	/** Told before the wizard shows the page with the id. */
	public void pageAboutToBeShown(String pageId) { }

	/** Called when the wizard's task is done. */
	public void handleTaskCompletion() { }

	/** Handles the completion of calls the wizard made for itself. */
	public void handleInternalApiCompletion(YRCApiContext ctx) { }

	YRCWizard wizard() { return getOwnerForm() instanceof YRCWizard ? (YRCWizard) getOwnerForm() : null; }

	public void showNextPage() { if (wizard() != null) wizard().showNextPage(); }
	public boolean showPreviousPage() { return wizard() != null && wizard().showPreviousPage(); }
	public boolean showPreviousPage(String pageId) { return wizard() != null && wizard().showPreviousPage(pageId); }
	public String getCurrentPageID() { return wizard() == null ? null : wizard().getCurrentPageID(); }
	public IYRCComposite getCurrentPage() { return wizard() == null || !(wizard().getCurrentPage() instanceof IYRCComposite) ? null : (IYRCComposite) wizard().getCurrentPage(); }

	public YRCWizardPageBehavior getCurrentPageBehavior() {
		Composite page = wizard() == null ? null : wizard().getCurrentPage();
		return page != null && page.getData("YRCBehavior") instanceof YRCWizardPageBehavior ? (YRCWizardPageBehavior) page.getData("YRCBehavior") : null;
	}

	/** The model set last under the name by the wizard or one of its pages (one namespace, the latest set wins), else the one kept by it or its latest page shown (also after a child wizard or a closed editor took over). */
	protected Element getModel(String name) {
		Element m = wizard() == null ? null : wizard().lastSet(name);
		if (m == null) m = super.getModel(name);
		return m != null || wizard() == null ? m : wizard().sharedModel(name, this);
	}

	/** The target model its controls build under the name, else the one its latest page shown builds. */
	protected Element getTargetModel(String name) {
		Element m = super.getTargetModel(name);
		return m != null || wizard() == null ? m : wizard().sharedTargetModel(name, this);
	}

	public void setPageComplete(String pageId, boolean complete) { pagesComplete.put(pageId, complete); }
	public boolean getPageComplete(String pageId) { return pagesComplete.getOrDefault(pageId, false); }
	public Object getWizardData(String key) { return wizardData.get(key); }
	public void setWizardData(String key, Object data) { wizardData.put(key, data); }
}
