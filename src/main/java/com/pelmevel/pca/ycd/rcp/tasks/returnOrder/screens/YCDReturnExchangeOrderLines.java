/*
 * Builds a layout-only SWT composite with two nested panels, this holding pnlRoot, which holds
 * returnExchangeComposite. Every level uses a grid layout with zero margins and zero spacing, and
 * each panel is tagged with "name" and "yrc:customType" data. getReturnExchangePanel exposes the
 * inner panel so that other code can place content in it.
 */
package com.pelmevel.pca.ycd.rcp.tasks.returnOrder.screens;

import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;

public class YCDReturnExchangeOrderLines extends Composite implements
		IYRCComposite {

	private Composite pnlRoot = null;
	/**
	 * Returned by getFormId to identify this composite as a form.
	 */
	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.returnOrder.screens.YCDReturnExchangeOrderLines";
	private Composite returnExchangeComposite = null;

	public YCDReturnExchangeOrderLines(Composite parent, int style) {
		super(parent, style);
		initialize();
	}

	/**
	 * This method initializes this
	 */
	private void initialize() {

		GridLayout thisLayout = new GridLayout();
		thisLayout.verticalSpacing = 0;
		thisLayout.marginWidth = 0;
		thisLayout.marginHeight = 0;
		createRootPanel();
		this.setLayout(thisLayout);
		this.setData("name", "this");
	}

	public Composite getReturnExchangePanel() {
		return returnExchangeComposite;
	}

	@Override
	public String getFormId() {
		return FORM_ID;
	}

	public Composite getRootPanel() {
		return pnlRoot;
	}

	private void createRootPanel() {

		GridData gdRootPanel = new GridData();
		gdRootPanel.horizontalAlignment = GridData.FILL;
		// The root panel fills its cell in both directions but claims only extra vertical space,
		// not extra width.
		gdRootPanel.grabExcessHorizontalSpace = false;
		gdRootPanel.grabExcessVerticalSpace = true;
		gdRootPanel.verticalAlignment = GridData.FILL;

		GridLayout layoutRootPanel = new GridLayout();
		layoutRootPanel.horizontalSpacing = 0;
		layoutRootPanel.marginWidth = 0;
		layoutRootPanel.marginHeight = 0;
		layoutRootPanel.verticalSpacing = 0;

		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setLayout(layoutRootPanel);
		pnlRoot.setLayoutData(gdRootPanel);
		pnlRoot.setData("name", "pnlRoot");
		pnlRoot.setData("yrc:customType", "TaskComposite");
		// This must follow the pnlRoot assignment, because the inner panel is created with
		// getRootPanel() as its parent.
		createreturnExchangeComposite();
	}

	/**
	 * No panel holder or help id is provided; both getters return null.
	 */
	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	public String getHelpId() {
		return null;
	}

	private void createreturnExchangeComposite() {

		GridLayout gridLayout = new GridLayout();

		gridLayout.horizontalSpacing = 0;

		gridLayout.marginWidth = 0;

		gridLayout.marginHeight = 0;

		gridLayout.verticalSpacing = 0;

		GridData gridData = new GridData();

		gridData.horizontalAlignment = GridData.FILL;

		gridData.grabExcessHorizontalSpace = false;

		gridData.grabExcessVerticalSpace = true;

		// SWT.DEFAULT leaves the height to the panel's preferred size.
		gridData.heightHint = SWT.DEFAULT;

		gridData.verticalAlignment = GridData.FILL;

		returnExchangeComposite = new Composite(this.getRootPanel(), SWT.NONE);
		returnExchangeComposite.setLayoutData(gridData);
		returnExchangeComposite.setLayout(gridLayout);
		returnExchangeComposite.setData("name", "returnExchangeComposite");
		returnExchangeComposite.setData("yrc:customType", "TaskComposite");

	}

}
