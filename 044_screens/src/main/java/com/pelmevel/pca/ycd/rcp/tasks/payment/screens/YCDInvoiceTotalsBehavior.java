/*
 * Drives the invoice totals panel by registering the invoice total and price info elements as
 * models for its bindings, hiding the sub total for credit and debit memos, and formatting the
 * dynamically bound discount in the price info currency.
 */
package com.pelmevel.pca.ycd.rcp.tasks.payment.screens;

import com.pelmevel.pca.ycd.rcp.common.YCDBehavior;
import com.pelmevel.pca.ycd.rcp.util.YCDFormatUtils;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class YCDInvoiceTotalsBehavior extends YCDBehavior {
	/**
	 * Cast of the composite passed in, so both constructors throw ClassCastException for any other
	 * composite type.
	 */
	private YCDInvoiceTotals owner = null;
	
	private Element priceInfo;

	/**
	 * Sets no models and leaves priceInfo null.
	 */
	public YCDInvoiceTotalsBehavior(Composite ownerComposite, String formId) {
		super(ownerComposite, formId);
		owner = (YCDInvoiceTotals) ownerComposite;
		init();
	}
	
	public YCDInvoiceTotalsBehavior(Composite ownerComposite, String formId, Element invoiceTotal, Element priceInfo, String sInvoiceType) {
		super(ownerComposite, formId);
		owner = (YCDInvoiceTotals) ownerComposite;
		this.priceInfo=priceInfo;
		// These model names must match the "PriceInfo:" and "InvoiceTotal:" prefixes in the
		// panel's binding definitions.
		setModel("PriceInfo", priceInfo);
		setModel("InvoiceTotal", invoiceTotal);
		
		// Memo invoices have no sub total
		if(YRCPlatformUI.equals(sInvoiceType,"CREDIT_MEMO") || YRCPlatformUI.equals(sInvoiceType,"DEBIT_MEMO")) {
			hideOrShowControl(owner.getTxtSubTotal(), false);
			hideOrShowControl(owner.getLblSubTotal(), false);
		}	
	}

	@Override
	public void init() {

	}
	
	public void close(){
		owner.getShell().close();
	}	
	

	// Formats the total discount with the currency of the price info.
	@Override
	public String evaluateDynamicBinding(String controlName,
			Element modelElem) {
		// Any control name other than "TotalDiscount" gets this empty string.
		String returnValue = "";
				
		// Currency comes from the stored priceInfo element, not from modelElem.
		String currency=YRCXmlUtils.getAttributeValue(priceInfo, "/PriceInfo/@Currency");
		
		if (YRCPlatformUI.equals(controlName, "TotalDiscount")) {
			return YCDFormatUtils.getFormattedCurrency(YRCXmlUtils.getAttributeValue(modelElem, "/InvoiceTotal/@TotalDiscount"), currency,
						"@UnitPrice");
		}
		return returnValue;
	}
	

}
