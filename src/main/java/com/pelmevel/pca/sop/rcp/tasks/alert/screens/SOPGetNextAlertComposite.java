/*
 * Hosts SOPGetNextAlertCompositeBehavior: the composite holds only an empty root panel with a grid
 * layout, and its real work is creating the behavior with the caller's input. That behavior may
 * open an alert editor while this constructor is still running.
 */
package com.pelmevel.pca.sop.rcp.tasks.alert.screens;

import org.eclipse.swt.SWT;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;

import org.eclipse.swt.widgets.Composite;

public class SOPGetNextAlertComposite extends org.eclipse.swt.widgets.Composite implements IYRCComposite{
	private Composite pnlRoot = null;
	private SOPGetNextAlertCompositeBehavior myBehavior;
	public static final String FORM_ID = "com.pelmevel.pca.sop.rcp.tasks.alert.screens.SOPGetNextAlertComposite";
	
	public SOPGetNextAlertComposite(Composite parent, int style, Object input) {
		super(parent, style);
		initialize();
		setBindingForComponents();
		// Created last, so the root panel already exists when the behavior is constructed.
		myBehavior = new SOPGetNextAlertCompositeBehavior(this,FORM_ID,input);
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		createRootPanel();
		this.setLayout(new org.eclipse.swt.layout.FillLayout());
		this.setSize(new org.eclipse.swt.graphics.Point(300, 200));
	}

	/**
	 * This method binds the components to data binding objects
	 * 
	 * @return void
	 */
	private void setBindingForComponents() {
	}

	public String getFormId() {
		return FORM_ID;
	}

	public Composite getRootPanel() {
		return pnlRoot;
	}

	private void createRootPanel() {
		// The panel has no child widgets. It exists to be returned from getRootPanel.
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setLayout(new org.eclipse.swt.layout.GridLayout());
	}

	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	public String getHelpId(){
		return "SIMALC11";
	}
}
