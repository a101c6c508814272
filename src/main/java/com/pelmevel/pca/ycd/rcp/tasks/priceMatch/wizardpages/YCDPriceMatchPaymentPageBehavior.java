/*
 * Builds the price-match payment page from the AdjustmentDetails model, which it reads but never
 * sets. setModelForPaymentComposite has the owning YCDPriceMatchPaymentPage build its adjustments
 * panel and hide its quantity. It then hides the adjustment table when the model holds no
 * Adjustment elements. customerMessage formats a localized text from the first Adjustment's
 * AdjustedAmount, and cancelButtonAction closes the order editor.
 */
package com.pelmevel.pca.ycd.rcp.tasks.priceMatch.wizardpages;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardPageBehavior;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class YCDPriceMatchPaymentPageBehavior
		extends
			YCDWizardPageBehavior {
	
	/**
	 * Kept so later methods can cast it back to the payment page; the page calls only run when the
	 * owner really is a YCDPriceMatchPaymentPage.
	 */
	private Composite ownerComposite = null;

	public YCDPriceMatchPaymentPageBehavior(Composite ownerComposite,String formId) {
		
		super(ownerComposite);
		this.ownerComposite = ownerComposite;
		init();
		
		
	}
	public void init() {
		 super.initPage(); 
		 
	}
	/**
	 * Order matters: the panel is built from the model first, then the table is hidden if there is
	 * nothing to show. The adjustments element may be null if no AdjustmentDetails model was set.
	 */
	public void setModelForPaymentComposite(){
		
	Element adjustmentsElement =	getModel("AdjustmentDetails");
	if (ownerComposite instanceof YCDPriceMatchPaymentPage)
	{
		YCDPriceMatchPaymentPage priceMatchPaymentPage = (YCDPriceMatchPaymentPage) ownerComposite;
		priceMatchPaymentPage.createPaymentAdjustmentsPanel(adjustmentsElement);
		priceMatchPaymentPage.hideQuantity();
	}
	hideUnhidePaymentAdjustmentTable();
	
	}
	/**
	 * Only ever hides: when adjustments exist nothing is called, and when none exist it calls
	 * hidePaymentAdjustmentTable(true).
	 */
	private void hideUnhidePaymentAdjustmentTable() {
		
		boolean showPaymentAdjustmentTable = areUnprocessedItemsPresent(); 
		
		if(!showPaymentAdjustmentTable)
		{
			if(ownerComposite instanceof YCDPriceMatchPaymentPage) {
				YCDPriceMatchPaymentPage page=(YCDPriceMatchPaymentPage)ownerComposite;
				page.hidePaymentAdjustmentTable(!showPaymentAdjustmentTable);
			}
		}
	}
	
	/**
	 * Returns false when the Adjustments child is missing or has no Adjustment elements, and true
	 * otherwise, including when there is no AdjustmentDetails model at all.
	 */
	private boolean areUnprocessedItemsPresent() {
		Element adjustmentDetailsElement = getModel("AdjustmentDetails");
		if (adjustmentDetailsElement != null) {
			Element adjustmentsElement = 		YRCXmlUtils.getChildElement(adjustmentDetailsElement, "Adjustments");
			if (adjustmentsElement == null) {
				return false;
			}
			// getElementsByTagName counts Adjustment elements at any depth below Adjustments, not
			// only direct children.
			NodeList adjustmentList = adjustmentsElement.getElementsByTagName("Adjustment");
			if ((adjustmentsElement != null) && (adjustmentList.getLength() != 0)) {
			} else {
				return false;
			}
		}
		return true;
	}
	/**
	 * Reads only the first Adjustment and nothing guards it, so it assumes one exists; an
	 * AdjustedAmount of "5.00" fills both placeholders of Msg_Payment_Price_Match.
	 */
	public String customerMessage() {
		String msg = null;
		Element adjustmentDetailsElement = getModel("AdjustmentDetails");
		Element adjustmentsElement = 		YRCXmlUtils.getChildElement(adjustmentDetailsElement, "Adjustments");
		 Element adjustmentElement = YRCXmlUtils.getChildElement(adjustmentsElement, "Adjustment");
		 String adjustedAmount = adjustmentElement.getAttribute("AdjustedAmount");
		msg = YRCPlatformUI.getFormattedString("Msg_Payment_Price_Match", new String[]{adjustedAmount, adjustedAmount});
		return msg;
	}

	public boolean cancelButtonAction() {
		return YRCPlatformUI.closeEditor("com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor", false);
	}

}
