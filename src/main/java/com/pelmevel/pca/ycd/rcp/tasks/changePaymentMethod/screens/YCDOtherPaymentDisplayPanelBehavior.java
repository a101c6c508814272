/*
 * Fills the other-payment panel by setting its "paymentmethod" model. setPaymentMethodModel also
 * passes the payment method field and three reference fields through tip, while updatePayment
 * re-lays the panel out instead.
 */
package com.pelmevel.pca.ycd.rcp.tasks.changePaymentMethod.screens;

import com.pelmevel.pca.ycd.rcp.common.YCDBehavior;

import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.w3c.dom.Element;

/** Behaviour of YCDOtherPaymentDisplayPanel: keeps the "paymentmethod" model its value controls are bound to. */
public class YCDOtherPaymentDisplayPanelBehavior extends YCDBehavior {

	private final YCDOtherPaymentDisplayPanel parent;

	public YCDOtherPaymentDisplayPanelBehavior(YCDOtherPaymentDisplayPanel parent, String formId, Object input, YCDOtherPaymentDisplayPanelHelper helper) {
		super(parent, formId, input);
		this.parent = parent;
	}

	/** Shows the payment method; each value's tooltip repeats the shown text. */
	public void setPaymentMethodModel(Element paymentMethod) {
		// The fields are passed to tip only after setModel, so any tooltip copies the newly
		// applied text.
		setModel("paymentmethod", paymentMethod);
		tip(parent.txtPaymentMethod);
		tip(parent.txtPaymentReference1);
		tip(parent.txtPaymentReference2);
		tip(parent.txtPaymentReference3);
	}

	public void updatePayment(Element payment) {
		// layout(true, true) recomputes the sizes of the panel and all its descendants; tooltips
		// are not touched.
		setModel("paymentmethod", payment);
		parent.layout(true, true);
	}

	private static void tip(Control c) {
		// Only Label controls get a tooltip; any other control type is passed over.
		if (c instanceof Label) c.setToolTipText(((Label) c).getText());
	}
}
