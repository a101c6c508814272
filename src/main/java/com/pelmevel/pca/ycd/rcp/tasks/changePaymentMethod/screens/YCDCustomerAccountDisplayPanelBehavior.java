/*
 * Fills the customer-account panel by setting its "paymentmethod" model, either refreshing
 * tooltips that mirror the account number and balance, or re-laying out the whole panel.
 */
package com.pelmevel.pca.ycd.rcp.tasks.changePaymentMethod.screens;

import com.pelmevel.pca.ycd.rcp.common.YCDBehavior;

import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.w3c.dom.Element;

/** Behaviour of YCDCustomerAccountDisplayPanel: keeps the "paymentmethod" model its value controls are bound to. */
public class YCDCustomerAccountDisplayPanelBehavior extends YCDBehavior {

	private final YCDCustomerAccountDisplayPanel parent;

	public YCDCustomerAccountDisplayPanelBehavior(YCDCustomerAccountDisplayPanel parent, String formId, Object input, YCDCustomerAccountDisplayPanelHelper helper) {
		super(parent, formId, input);
		this.parent = parent;
	}

	/** Shows the payment method; each value's tooltip repeats the shown text. */
	public void setPaymentMethodModel(Element paymentMethod) {
		// Tooltips are read after setModel, so they copy whatever text the fields hold once the
		// new model is applied.
		setModel("paymentmethod", paymentMethod);
		tip(parent.txtCustomerAccountNo);
		tip(parent.txtAccountBalance);
	}

	public void updatePayment(Element payment) {
		setModel("paymentmethod", payment);
		// Tooltips are not refreshed here; layout(true, true) re-lays the panel and every
		// descendant so values of a new length fit.
		parent.layout(true, true);
	}

	private static void tip(Control c) {
		// Labels and text fields are handled; any other control is left unchanged.
		if (c instanceof Label) c.setToolTipText(((Label) c).getText());
		else if (c instanceof Text) c.setToolTipText(((Text) c).getText());
	}
}
