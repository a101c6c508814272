/*
 * Adds borders and keyboard paging to the instructions panel, and reports Page Down and Page Up
 * presses to a change listener as "down" and "up". screenInitialized attaches one shared key
 * listener to each non-label control under cmpstFields and then borders three composites. The
 * search recurses into nested composites but treats StyledText as a single control. The helper
 * holds one listener: addChangeListener replaces it, and raiseEvent wraps the given object in a
 * YCDUIChangeEvent and passes it to that listener.
 */
package com.pelmevel.pca.ycd.rcp.tasks.itemDetails.screens;

import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeListener;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeSource;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDUIChangeEvent;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.yfc.rcp.YRCTextBindingData;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;

public class YCDItemInstructionsPanelHelper implements IYCDUIChangeSource {
	private Object input;
	private YCDItemInstructionsPanel parent;
	private String formid;
	private YCDItemInstructionsPanelBehavior behavior; // The panel's behavior
	/**
	 * Only one listener is kept, and raiseEvent calls it directly, so addChangeListener must run
	 * before a paging key is pressed.
	 */
	IYCDUIChangeListener listener;

	public YCDItemInstructionsPanelHelper(YCDItemInstructionsPanel parent,
                                        String FORM_ID, Object input) {
		super();
		this.parent = parent;
		this.formid = FORM_ID;
		this.input = input;
	}

	void setBehavior(YCDItemInstructionsPanelBehavior behavior) {
		this.behavior = behavior;
	}

	void screenInitialized() {
		addListeners();
		addBorders();
	}

	private void addBorders() {
		YCDScreenPanelUtils.addPanelBorder(parent.cmpst);
		YCDScreenPanelUtils.addPanelBorder(parent.cmpst1);
		YCDScreenPanelUtils.addPanelBorder(parent.cmpst2);
	}

	void bindingRegistered() {
	}

	void setAdditionalTextBindingAttributes(YRCTextBindingData bindingdata,
			String ctrlName) {
	}

	public int getStyle(String controlName) {
		return SWT.NONE;
	}

	public void addListeners() {
		setKeyListeners(parent.cmpstFields);

	}

	private void setKeyListeners(Composite control) {
		Control ctrl[] = control.getChildren();
		for (int k = 0; k < ctrl.length; k++) {
			// StyledText is a Composite subclass but takes key input itself, so it gets the
			// listener instead of being searched for children.
			if (ctrl[k] instanceof Composite && !(ctrl[k] instanceof StyledText)) {
				setKeyListeners((Composite) ctrl[k]);
			} else if (!(ctrl[k] instanceof Label))
				ctrl[k].addKeyListener(keyListener);

		}
	}

	// Page Down / Page Up are forwarded to the change listener as "down" / "up"
	private KeyAdapter keyListener = new KeyAdapter() {
		// Keys other than Page Down and Page Up are ignored and raise no event.
		public void keyPressed(KeyEvent e) {
			if (e.keyCode == SWT.PAGE_DOWN ) {
				raiseEvent("down");
			} else if (e.keyCode == SWT.PAGE_UP ) {
				raiseEvent("up");
			}
		}

	};

	/**
	 * Unlike setKeyListeners, this overload recurses into every Composite, StyledText included,
	 * and also attaches to labels; screenInitialized does not call it.
	 */
	public void addListeners(Composite pnl) {
		Control[] ctrl = pnl.getChildren();
		for (int k = 0; k < ctrl.length; k++) {
			if (ctrl[k] instanceof Composite)
				addListeners((Composite) ctrl[k]);
			else
				ctrl[k].addKeyListener(keyListener);

		}

	}

	public boolean setFocus() {

		return true;
	}

	public void addChangeListener(IYCDUIChangeListener listener) {
		// Replaces any listener set before, so only the most recent one receives events.
		this.listener = listener;
		
	}

	public void raiseEvent(Object obj) {
		YCDUIChangeEvent e = new YCDUIChangeEvent(obj);
		listener.actionPerformed(e);
		
	}

	public void removeChangeListener(IYCDUIChangeListener listener) {
		
	}

	void paintControl(PaintEvent e, String ctrlName) {
	}

}
