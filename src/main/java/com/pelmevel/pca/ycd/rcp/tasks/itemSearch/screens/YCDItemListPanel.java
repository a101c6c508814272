/*
 * Builds a vertically scrolling holder whose inner composite stacks item panels in one column,
 * then wires the screen to its helper and behaviour. The helper is created first. The behaviour is
 * created last, once the helper has seen the screen initialized and its bindings registered, and
 * is then handed back to the helper.
 */
package com.pelmevel.pca.ycd.rcp.tasks.itemSearch.screens;

import com.pelmevel.yfc.rcp.IYRCComposite;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;

/** A scrolled list of item panels, one per item of a search result. */
public class YCDItemListPanel extends Composite implements IYRCComposite {

	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.itemSearch.screens.YCDItemListPanel";

	private final YCDItemListPanelHelper helper;
	private final YCDItemListPanelBehavior myBehavior;
	ScrolledComposite scrollCmpstItemList;
	Composite cmpstItemListPnl;

	public YCDItemListPanel(Composite parent, int style, Object input) {
		super(parent, style);
		helper = new YCDItemListPanelHelper(this, FORM_ID, input);
		setData("name", "this");
		GridLayout layout = new GridLayout(1, false);
		// No outer margin, so the scroller fills the panel edge to edge.
		layout.marginHeight = layout.marginWidth = 0;
		setLayout(layout);
		scrollCmpstItemList = new ScrolledComposite(this, SWT.V_SCROLL | helper.getStyle("scrollCmpstItemList"));
		scrollCmpstItemList.setData("name", "scrollCmpstItemList");
		scrollCmpstItemList.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		// Expanding both ways stretches cmpstItemListPnl to the visible area instead of leaving it
		// at its own computed size.
		scrollCmpstItemList.setExpandHorizontal(true);
		scrollCmpstItemList.setExpandVertical(true);
		cmpstItemListPnl = new Composite(scrollCmpstItemList, SWT.NONE);
		cmpstItemListPnl.setData("name", "cmpstItemListPnl");
		cmpstItemListPnl.setLayout(new GridLayout(1, false));
		// The inner composite must be the scroller's content to be shown and scrolled.
		scrollCmpstItemList.setContent(cmpstItemListPnl);
		helper.screenInitialized();
		helper.bindingRegistered();
		myBehavior = new YCDItemListPanelBehavior(this, FORM_ID, input, helper);
		helper.setBehavior(myBehavior);
	}

	public String getFormId() {
		return FORM_ID;
	}

	public boolean setFocus() {
		return helper.setFocus();
	}

	public YCDItemListPanelBehavior getBehavior() {
		return myBehavior;
	}
}
