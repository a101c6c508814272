/*
 * Declares what a payment-method detail panel's behavior offers: output element by control, input
 * element, organization context, error state, customer flag, enabling and payment type.
 */
package com.pelmevel.pca.ycd.rcp.tasks.payment.screens;

import org.w3c.dom.Element;

public interface IYCDPaymentMethodPanelBehavior {
	public Element getTargetModel(String ctrl);
	public void setInputModel(Element eleInput);
	public void setContextOrganizationCode(String sOrganizationCode);
	public boolean hasErrors();
	public void setCustomerPanel(boolean isCustomer);
	public void setEnabled(boolean isEnabled);
	public void setPaymentType(String sPaymentType);
}
