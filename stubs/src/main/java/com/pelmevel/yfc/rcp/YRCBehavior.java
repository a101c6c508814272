// Stand-in for the client framework (com.pelmevel.yfc.rcp): written from its callers in this project.
package com.pelmevel.yfc.rcp;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/** The behavior of a screen or panel. */
public abstract class YRCBehavior extends YRCBaseBehavior {
	public YRCBehavior(Composite owner) { super(owner); }
	public YRCBehavior(Composite owner, String formId) { super(owner, formId); }
	public YRCBehavior(Composite owner, String formId, Object input) { super(owner, formId, input); }

	private static final YRCExtentionBehavior NO_EXTENSION = new YRCExtentionBehavior();

	/** The extension behavior of the screen; none is registered, so one that lets everything go ahead. */
	public YRCExtentionBehavior getExtensionBehavior() { return NO_EXTENSION; }

	/** The behavior (data "YRCBehavior") of the composite within this screen whose class or form id is formId. */
	public YRCBehavior getChildBehavior(String formId) { return findChildBehavior(getOwnerForm(), formId); }

	static YRCBehavior findChildBehavior(Composite root, String formId) {
		Deque<Control> todo = new ArrayDeque<>(root == null ? List.of() : List.of(root.getChildren()));
		while (!todo.isEmpty()) {
			Control c = todo.pop();
			if (formId.equals(c.getClass().getName()) || c instanceof IYRCComposite && formId.equals(((IYRCComposite) c).getFormId()))
				if (c.getData("YRCBehavior") instanceof YRCBehavior) return (YRCBehavior) c.getData("YRCBehavior");
			if (c instanceof Composite) todo.addAll(List.of(((Composite) c).getChildren()));
		}
		return null;
	}

	/** Sets the screen up; screens override it and call it themselves. */
	protected void init() { }

	/** Tells the screen's container that the page changed, so it shows it again. */
	public void pageChanged() { pageChanged(null); }

	public void pageChanged(String property) {
		Composite c = getOwnerForm();
		if (c != null && !c.isDisposed()) c.layout(true, true);
	}
}
