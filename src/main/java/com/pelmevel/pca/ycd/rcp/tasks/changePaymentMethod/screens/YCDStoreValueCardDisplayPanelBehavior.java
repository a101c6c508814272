/*
 * Fills the stored value card panel by setting its "paymentmethod" model. setPaymentMethodModel
 * also passes the card number and funds available fields through tip, while updatePayment re-lays
 * the panel out instead.
 */
package com.pelmevel.pca.ycd.rcp.tasks.changePaymentMethod.screens;

import com.pelmevel.pca.ycd.rcp.common.YCDBehavior;

import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.w3c.dom.Element;

/** Behaviour of YCDStoreValueCardDisplayPanel: keeps the "paymentmethod" model its value controls are bound to. */
public class YCDStoreValueCardDisplayPanelBehavior extends YCDBehavior {

	private final YCDStoreValueCardDisplayPanel parent;

	public YCDStoreValueCardDisplayPanelBehavior(YCDStoreValueCardDisplayPanel parent, String formId, Object input, YCDStoreValueCardDisplayPanelHelper helper) {
		super(parent, formId, input);
		this.parent = parent;
	}

	/** Shows the payment method; each value's tooltip repeats the shown text. */
	public void setPaymentMethodModel(Element paymentMethod) {
		// The fields are passed to tip only after setModel, so any tooltip copies the newly
		// applied text.
		setModel("paymentmethod", paymentMethod);
		tip(parent.txtStoreValueCardNo);
		tip(parent.txtFundsAvailable);
	}

	public void updatePayment(Element payment) {
		setModel("paymentmethod", payment);
		// Re-lays the panel and every descendant; tooltips stay as they were.
		parent.layout(true, true);
	}

	private static void tip(Control c) {
		// Only Label controls get a tooltip; other control types are passed over.
		if (c instanceof Label) c.setToolTipText(((Label) c).getText());
	}
}
