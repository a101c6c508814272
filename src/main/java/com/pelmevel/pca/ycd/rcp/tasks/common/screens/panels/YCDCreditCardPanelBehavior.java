/*
 * Adds credit-card logic on top of YCDPaymentPanelBehavior for a YCDCreditCardPanel. It works out
 * the text of the panel's dynamic fields from a payment-method element, and it hides the expiry
 * and holder rows when a rule asks for it. It also shows or hides the links and the default
 * checkbox through hideOrShowControl, acting on the panel's widget fields.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.screens.panels;

import com.pelmevel.pca.ycd.rcp.tasks.util.YCDCustomerUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class YCDCreditCardPanelBehavior extends YCDPaymentPanelBehavior {
	private YCDCreditCardPanel parent;
	private String formId;

	public YCDCreditCardPanelBehavior(YCDCreditCardPanel parent, String formId,
			Object inputData, YCDCreditCardPanelHelper helper) {
		super(parent, formId);
		this.parent = parent;
		this.formId = formId;
	}

	@Override
	public void setPaymentMethodModel(Element ePersonInfo) {
		super.setPaymentMethodModel(ePersonInfo);
		// A rule value of "Y" hides the expiry and holder labels and texts. Any other value,
		// including a missing one, shows them.
		boolean hideExtraAttributes = YRCPlatformUI.equals(
				getRule("ENCRYPT_ADDNL_ATTRIBUTES_CREDIT_CARD_PAYMENT_TYPE_GROUP"),
				"Y");
		hideOrShowControl(parent.lblExpirationDate, !hideExtraAttributes);
		hideOrShowControl(parent.txtExpirationDate, !hideExtraAttributes);	
		hideOrShowControl(parent.lblCardHolder, !hideExtraAttributes);
		hideOrShowControl(parent.txtCardHolder, !hideExtraAttributes);
	}

	@Override
	public Document getDocument(String apiName) {
		return null;
	}

	@Override
	public String evaluateDynamicBinding(String ctrlName,
			Element modelElement) {
		if (YRCPlatformUI.equals(ctrlName, "txtCreditCardType")) {
			return YRCPlatformUI.getString(modelElement.getAttribute("CreditCardType"));
		} else if (YRCPlatformUI.equals(ctrlName, "txtCreditCardNo")) {
			// Prefers DisplayCreditCardNo. Otherwise it keeps the last four characters of
			// CreditCardNo, so "4111111111111111" gives "1111". If both are void, control falls
			// through to return null.
			if (!YRCPlatformUI.isVoid(modelElement.getAttribute("DisplayCreditCardNo"))) {
				return modelElement.getAttribute("DisplayCreditCardNo");
			} else if (!YRCPlatformUI.isVoid(modelElement.getAttribute("CreditCardNo"))) {
				return modelElement.getAttribute("CreditCardNo").substring(modelElement.getAttribute("CreditCardNo").length() - 4);
			}				
		} else if (YRCPlatformUI.equals(ctrlName, "txtCardHolder")) {
			if (!YRCPlatformUI.isVoid(modelElement.getAttribute("CreditCardName"))) {
					return modelElement.getAttribute("CreditCardName");
			} else {
				return YCDCustomerUtils.getName(modelElement.getAttribute("FirstName"),
						modelElement.getAttribute("MiddleName"), modelElement.getAttribute("LastName"));
			}
		} else if (YRCPlatformUI.equals(ctrlName, "txtExpirationDate")) {	
			return modelElement.getAttribute("CreditCardExpDate");
		}

		return null;
	}

	@Override
	public void handleApiCompletion(YRCApiContext ctx) {
		// A status below 1 counts as failure and is only traced, together with the exception. A
		// disposed panel is traced too, so no widget is touched after disposal.
		if (ctx.getInvokeAPIStatus() < 1) {
			YRCPlatformUI.trace("API exception in " + formId
					+ " page, ApiName " + ctx.getApiName() + ",Exception : ", ctx
					.getException());
		} else if (parent.isDisposed()) {
			YRCPlatformUI.trace(formId + " page is disposed, ApiName "
					+ ctx.getApiName() + ",Exception : ");
		} else if (ctx.getApiName().equals("")) {
			ctx.getOutputXml();
		}
	}

	@Override
	public void setDefaultFlag(boolean checked) {
			parent.chkIsDefaultMethod.setSelection(checked);
	}

	@Override
	public void showDeleteOption(boolean show) {
		super.showDeleteOption(show);
		// The delete and modify links are always shown or hidden together.
		hideOrShowControl(parent.lnkDelete, show);
		hideOrShowControl(parent.lnkModify, show);
	}

	@Override
	public void showDefaultFlag(boolean show) {
		hideOrShowControl(parent.chkIsDefaultMethod, show);	
	}	
}
