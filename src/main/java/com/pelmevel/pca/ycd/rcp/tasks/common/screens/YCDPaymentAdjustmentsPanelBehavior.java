/*
 * Sets up the payment adjustments panel from an adjustment-details XML element: the constructor
 * stores the element as the "AdjustmentDetails" model, then hides or relabels the panel's fields
 * according to which of AmountReduced, AmountIncreased and AmountRefunded are present.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.screens;

import com.pelmevel.yfc.rcp.YRCBehavior;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class YCDPaymentAdjustmentsPanelBehavior extends YRCBehavior{
	YCDPaymentAdjustmentsPanel paymentAdjustmentPanel =null;

	public YCDPaymentAdjustmentsPanelBehavior(Composite parent, String formId, Element inputObject) {
		super(parent, formId);
		// The parent must be a YCDPaymentAdjustmentsPanel, because any other Composite fails this
		// cast with a ClassCastException.
		paymentAdjustmentPanel=(YCDPaymentAdjustmentsPanel)parent;
		setModel("AdjustmentDetails",inputObject);
		setDefaults();
	}
	private void setDefaults(){
		Element adjustmentDetailsElement = getModel("AdjustmentDetails");
		if(adjustmentDetailsElement != null){
			if(!adjustmentDetailsElement.hasAttribute("AmountReduced") && !adjustmentDetailsElement.hasAttribute("AmountIncreased")){
				paymentAdjustmentPanel.hideAmountReducedField(true);
			}
			if(adjustmentDetailsElement.hasAttribute("AmountIncreased")){
				paymentAdjustmentPanel.changeAmountReducedLabel(YRCPlatformUI.getString("Amount_Increased"));
				paymentAdjustmentPanel.changeMsgPaymentMethodPanel("charged");
			}
			// Without AmountRefunded, both the refund field and the payment method panel are
			// hidden; with it, the "refunded" message call comes after any "charged" call made
			// above.
			if(!adjustmentDetailsElement.hasAttribute("AmountRefunded")){
				paymentAdjustmentPanel.hideAmountRefundedField(true);
				paymentAdjustmentPanel.hidePaymentMethodPanel(true);
			}else{
				paymentAdjustmentPanel.changeMsgPaymentMethodPanel("refunded");
			}
			
		}
	}
}
