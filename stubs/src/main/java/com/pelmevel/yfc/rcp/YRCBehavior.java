// Stand-in for the client framework (com.pelmevel.yfc.rcp): written from its callers in this project.
package com.pelmevel.yfc.rcp;

import org.eclipse.swt.widgets.Composite;

/** The behavior of a screen or panel. */
public abstract class YRCBehavior extends YRCBaseBehavior {
	public YRCBehavior(Composite owner) { super(owner); }
	public YRCBehavior(Composite owner, String formId) { super(owner, formId); }
	public YRCBehavior(Composite owner, String formId, Object input) { super(owner, formId, input); }

	private static final YRCExtentionBehavior NO_EXTENSION = new YRCExtentionBehavior();

	/** The extension behavior of the screen; none is registered, so one that lets everything go ahead. */
	public YRCExtentionBehavior getExtensionBehavior() { return NO_EXTENSION; }

	/** Sets the screen up; screens override it and call it themselves. */
	protected void init() { }

	/** Tells the screen's container that the page changed, so it shows it again. */
	public void pageChanged() { pageChanged(null); }

	public void pageChanged(String property) {
		Composite c = getOwnerForm();
		if (c != null && !c.isDisposed()) c.layout(true, true);
	}
}
