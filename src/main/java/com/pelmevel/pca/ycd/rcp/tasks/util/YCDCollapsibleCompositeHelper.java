/*
 * Turns an SWT composite into a collapsible panel. The constructor treats the root's first child
 * as the header, adds a toggle label to it and wires mouse-up listeners; createCollapsibleHeader
 * builds such a root around an existing body. Every state change goes through setCollapsed, which
 * hides and excludes each non-header child, optionally adjusts the root's vertical grab, lays out
 * and then notifies listeners. The two option methods take effect from the next state change.
 */
package com.pelmevel.pca.ycd.rcp.tasks.util;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;

/**
 * Makes a panel collapsible: the root composite's first child is its header, the other children
 * its body. A toggle (and a click on the header's labels) collapses the body (hidden and excluded
 * from the grid) or expands it again; listeners are told with the panel's key.
 */
public class YCDCollapsibleCompositeHelper {
	private final Composite root;
	private final String key;
	private final Composite header;
	private Label toggle;
	/**
	 * False means expanded. The constructor does not look at the children's visibility, so a new
	 * helper always starts expanded.
	 */
	private boolean collapsed;
	private boolean autoRefresh = true;
	private boolean adjustGrabExcess;
	/**
	 * The root's own grab value, captured by enableAdjustGrabExcessOnExpandCollapse and restored
	 * on each expand.
	 */
	private boolean grabVertical;
	private final List<IYCDCollapsibleCompositeListener> listeners = new ArrayList<>();

	public YCDCollapsibleCompositeHelper(Composite root, String key) {
		this.root = root;
		this.key = key;
		Control[] children = root.getChildren();
		// Header is null when the root has no children or its first child is not a Composite. In
		// that case no toggle or click listener is installed, and only the public methods change
		// the state.
		this.header = children.length > 0 && children[0] instanceof Composite ? (Composite) children[0] : null;
		Listener click = e -> togglePanel();
		if (header != null) {
			// The toggle is added only to a GridLayout header, because it needs an extra column.
			// Headers with other layouts still toggle on clicks but get no toggle label.
			if (header.getLayout() instanceof GridLayout) {
				toggle = new Label(header, SWT.NONE);
				toggle.setData("name", "lblCollapseToggle");
				((GridLayout) header.getLayout()).numColumns++;
				// The new label is the last child; moving it above the first puts it in the
				// leftmost cell.
				if (header.getChildren().length > 1) toggle.moveAbove(header.getChildren()[0]);
				toggle.setCursor(root.getDisplay().getSystemCursor(SWT.CURSOR_HAND));
				toggle.addListener(SWT.MouseUp, click);
			}
			// SWT mouse events are not passed from a child to its parent, so the header and each
			// of its labels need their own listener. The toggle is skipped because it already has
			// one, and a second would toggle twice and undo the click.
			header.addListener(SWT.MouseUp, click);
			for (Control c : header.getChildren())
				if (c instanceof Label && c != toggle) c.addListener(SWT.MouseUp, click);
		}
		// Shows the expanded glyph, since collapsed starts false.
		updateToggle();
	}

	/**
	 * Puts body under a new header row (title, toggle, and extraControls moved in at the right):
	 * header and body go into a new root composite that takes the body's place.
	 */
	public static YCDCollapsibleCompositeHelper createCollapsibleHeader(String title, Composite body, String key) {
		return createCollapsibleHeader(title, body, key, null, false);
	}

	public static YCDCollapsibleCompositeHelper createCollapsibleHeader(String title, Composite body, String key, Composite extraControls) {
		return createCollapsibleHeader(title, body, key, extraControls, false);
	}

	public static YCDCollapsibleCompositeHelper createCollapsibleHeader(String title, Composite body, String key,
			Composite extraControls, boolean collapsed) {
		// The new root is created in the body's parent, moved to just before the body and given
		// the body's layout data, so it takes the body's place in the parent's layout. The body
		// then gets fresh GridData inside the new root.
		Composite newRoot = new Composite(body.getParent(), SWT.NONE);
		newRoot.setData("name", "pnlCollapsible_" + key);
		GridLayout gl = new GridLayout(1, false);
		gl.marginHeight = gl.marginWidth = gl.verticalSpacing = 0;
		newRoot.setLayout(gl);
		newRoot.moveAbove(body);
		newRoot.setLayoutData(body.getLayoutData());
		Composite head = new Composite(newRoot, SWT.NONE);
		head.setData("name", "pnlCollapsibleHeader");
		head.setData("yrc:customType", "PanelHeader");
		// One column for the title, or two when extras sit at the right. The constructor adds the
		// toggle column after this.
		head.setLayout(new GridLayout(extraControls == null ? 1 : 2, false));
		head.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		Label lbl = new Label(head, SWT.NONE);
		lbl.setText(title == null ? "" : title);
		lbl.setData("name", "lblCollapsibleTitle");
		lbl.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		if (extraControls != null) {
			// The extras are a Composite, not a Label, so clicks on them do not toggle the panel.
			extraControls.setParent(head);
			extraControls.setLayoutData(new GridData(SWT.END, SWT.CENTER, false, false));
		}
		body.setParent(newRoot);
		body.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		YCDCollapsibleCompositeHelper helper = new YCDCollapsibleCompositeHelper(newRoot, key);
		// Listeners cannot be registered yet, so collapsing here changes only the widgets and
		// notifies no one.
		if (collapsed) helper.collapse();
		return helper;
	}

	public Composite getRootComposite() {
		return root;
	}

	/** The first body child: the panel that collapses. */
	public Composite getBodyComposite() {
		// Labels and other non-Composite children are skipped; the result is null when there is no
		// such Composite.
		Control[] children = root.getChildren();
		for (Control c : children)
			if (c != header && c instanceof Composite) return (Composite) c;
		return null;
	}

	public boolean isCollapsed() {
		return collapsed;
	}

	public void collapse() {
		setCollapsed(true);
	}

	public void expand() {
		setCollapsed(false);
	}

	public void togglePanel() {
		setCollapsed(!collapsed);
	}

	public boolean setFocus() {
		// Without a toggle (a header without a GridLayout, or no header), focus goes to the root
		// instead.
		return toggle != null ? toggle.setFocus() : root.setFocus();
	}

	/** Collapse/expand then lays out only the panel itself; the listener does the rest. */
	public void disableAutoRefreshOnCollapseAndExpand() {
		autoRefresh = false;
	}

	/** The root stops grabbing extra vertical space while collapsed. */
	public void enableAdjustGrabExcessOnExpandCollapse() {
		adjustGrabExcess = true;
		// The current grab value is saved now and restored on each expand. When the root has no
		// GridData, nothing is saved and nothing is adjusted later.
		if (root.getLayoutData() instanceof GridData) grabVertical = ((GridData) root.getLayoutData()).grabExcessVerticalSpace;
	}

	public void addCollapsibleCompositeListener(IYCDCollapsibleCompositeListener listener) {
		// Null and a listener already present are ignored, so each listener is notified once per
		// change.
		if (listener != null && !listeners.contains(listener)) listeners.add(listener);
	}

	public void removeCollapsibleCompositeListener(IYCDCollapsibleCompositeListener listener) {
		listeners.remove(listener);
	}

	private void setCollapsed(boolean collapse) {
		// Does nothing when the state already matches, so repeated collapse() calls fire no
		// events. A disposed root is also left alone.
		if (root.isDisposed() || collapse == collapsed) return;
		collapsed = collapse;
		for (Control c : root.getChildren()) {
			if (c == header) continue;
			c.setVisible(!collapse);
			// exclude makes GridLayout skip the hidden child entirely, so it takes no space
			// instead of only turning invisible.
			if (c.getLayoutData() instanceof GridData) ((GridData) c.getLayoutData()).exclude = collapse;
		}
		if (adjustGrabExcess && root.getLayoutData() instanceof GridData)
			((GridData) root.getLayoutData()).grabExcessVerticalSpace = !collapse && grabVertical;
		updateToggle();
		root.layout(true, true);
		// The parent is laid out too, so siblings move into the freed space. With auto refresh
		// disabled that is left to the listeners.
		if (autoRefresh && root.getParent() != null) root.getParent().layout(true, true);
		Control focus = root.getDisplay().getFocusControl();
		boolean hasFocus = false;
		// Walks up from the focused control; hasFocus is true when focus is the root or inside it.
		// A null focus control gives false.
		for (Control c = focus; c != null; c = c.getParent())
			if (c == root) hasFocus = true;
		// Iterates over a copy, so a listener may add or remove listeners during the callback.
		for (IYCDCollapsibleCompositeListener l : new ArrayList<>(listeners)) {
			if (collapse) l.panelCollapsed(key, hasFocus);
			else l.panelExpanded(key, hasFocus);
		}
	}

	private void updateToggle() {
		// Sets one glyph for collapsed and another for expanded; nothing happens when there is no
		// toggle.
		if (toggle != null && !toggle.isDisposed()) toggle.setText(collapsed ? "\u25B6" : "\u25BC");
	}
}
