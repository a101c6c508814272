/*
 * Builds an SWT composite with a label above a vertically scrolling holder, in margin-free
 * one-column grids, then creates its behaviour with the helper. Unlike the address list panel, it
 * attaches no binding data and calls no helper hooks. The behaviour is also never passed to the
 * helper.
 */
package com.pelmevel.pca.ycd.rcp.tasks.customerDetails.screens;

import com.pelmevel.yfc.rcp.IYRCComposite;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

/**
 * List of a customer's payment methods: a "no payment method" label and a scrolled holder
 * (pnlHolder) into which the behaviour puts one payment panel per method.
 */
public class YCDPaymentMethodsPanel extends Composite implements IYRCComposite {

	/**
	 * Form id given to helper and behaviour and returned by getFormId.
	 */
	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.customerDetails.screens.YCDPaymentMethodsPanel";

	private YCDPaymentMethodsPanelBehavior myBehavior;
	private YCDPaymentMethodsPanelHelper helper;
	Label lblNoPaymentMethod;
	ScrolledComposite scrllCmpst;
	Composite pnlHolder;

	public YCDPaymentMethodsPanel(Composite parent, int style) {
		this(parent, style, null);
	}

	/**
	 * The helper is built before the widgets, and the behaviour after them, so lblNoPaymentMethod
	 * and pnlHolder exist when the behaviour is constructed.
	 */
	public YCDPaymentMethodsPanel(Composite parent, int style, Object input) {
		super(parent, style);
		helper = new YCDPaymentMethodsPanelHelper(this, FORM_ID, input);
		initialize();
		myBehavior = new YCDPaymentMethodsPanelBehavior(this, FORM_ID, input, helper);
	}

	private void initialize() {
		// These "name" data strings identify the controls; nothing in this class reads them.
		setData("name", "this");
		GridLayout layout = new GridLayout(1, false);
		layout.marginHeight = 0;
		layout.marginWidth = 0;
		setLayout(layout);
		lblNoPaymentMethod = new Label(this, SWT.LEFT);
		lblNoPaymentMethod.setData("name", "lblNoPaymentMethod");
		lblNoPaymentMethod.setText("No_Payment_Method");
		lblNoPaymentMethod.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		// Both expand flags stretch pnlHolder to the viewport. The scroll bar shows only after
		// scrllCmpst gets a minimum size taller than the visible area.
		scrllCmpst = new ScrolledComposite(this, SWT.V_SCROLL);
		scrllCmpst.setData("name", "scrllCmpst");
		scrllCmpst.setExpandHorizontal(true);
		scrllCmpst.setExpandVertical(true);
		scrllCmpst.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		pnlHolder = new Composite(scrllCmpst, SWT.NONE);
		pnlHolder.setData("name", "pnlHolder");
		GridLayout holderLayout = new GridLayout(1, false);
		holderLayout.marginHeight = 0;
		holderLayout.marginWidth = 0;
		pnlHolder.setLayout(holderLayout);
		// pnlHolder becomes the scrolled content only through setContent; without it the
		// ScrolledComposite would not size it.
		scrllCmpst.setContent(pnlHolder);
	}

	public String getFormId() {
		return FORM_ID;
	}

	public Composite getRootPanel() {
		return this;
	}

	public YCDPaymentMethodsPanelBehavior getBehavior() {
		return myBehavior;
	}
}
