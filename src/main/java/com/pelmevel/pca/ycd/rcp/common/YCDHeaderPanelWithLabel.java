/*
 * Composite that fills itself with one inner panel whose gradient header shows the given text, and
 * tags itself with the customType data "TaskComposite".
 */
package com.pelmevel.pca.ycd.rcp.common;

import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;

public class YCDHeaderPanelWithLabel extends Composite {

	private Composite pnlRoot = null;
	private String text = null;

	public YCDHeaderPanelWithLabel(Composite parent, int style, String text) {
		super(parent, style);
		// The text must be stored before initialize runs, because createRootPanel hands it to the
		// header.
		this.text = text;
		initialize();
	}

	private void initialize() {

		createRootPanel();

		// With FillLayout the single root panel takes the whole area of this composite.
		setLayout(new FillLayout());
		setSize(new Point(300, 200));
		setData("yrc:customType", "TaskComposite");
	}

	/**
	 * This method initializes pnlRoot
	 * 
	 */
	private void createRootPanel() {
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = true;
		gridData.verticalAlignment = GridData.FILL;
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setLayout(new GridLayout());

		YCDScreenPanelUtils.addGradientPanelHeader(pnlRoot, text);
	}

}
