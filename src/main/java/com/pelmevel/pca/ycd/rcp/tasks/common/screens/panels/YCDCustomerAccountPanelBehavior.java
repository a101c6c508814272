/*
 * Fills a customer account payment panel: shortens the account number for txtAccount, drives the
 * default check box and the delete and modify links, and makes no API calls of its own.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.screens.panels;

import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/** A customer account payment method (model "paymentmethod"): account number, balance and limit. */
public class YCDCustomerAccountPanelBehavior extends YCDPaymentPanelBehavior {
	private final YCDCustomerAccountPanel parent;

	public YCDCustomerAccountPanelBehavior(YCDCustomerAccountPanel parent, String formId, Object input,
			YCDCustomerAccountPanelHelper helper) {
		// Input and helper are neither passed on nor kept.
		super(parent, formId);
		this.parent = parent;
	}

	public Document getDocument(String apiName) {
		// Null for every API name.
		return null;
	}

	public void handleApiCompletion(YRCApiContext ctx) {
	}

	/** txtAccount: the display account number, else the last four characters of the number. */
	public String evaluateDynamicBinding(String ctrlName, Element model) {
		if (model == null || !YRCPlatformUI.equals(ctrlName, "txtAccount")) return null;
		String display = model.getAttribute("DisplayCustomerAccountNo");
		if (!YRCPlatformUI.isVoid(display)) return display;
		String no = model.getAttribute("CustomerAccountNo");
		// For CustomerAccountNo 12345678 this gives 5678; a number of four characters or fewer is
		// shown whole.
		return no.length() > 4 ? no.substring(no.length() - 4) : no;
	}

	public void setDefaultFlag(boolean checked) {
		// SWT setSelection fires no selection event, so this does not raise defaultCheck.
		parent.chkIsDefaultMethod.setSelection(checked);
	}

	public void showDefaultFlag(boolean show) {
		hideOrShowControl(parent.chkIsDefaultMethod, show);
	}

	public void showDeleteOption(boolean show) {
		super.showDeleteOption(show);
		hideOrShowControl(parent.lnkDelete, show);
		hideOrShowControl(parent.lnkModify, show);
	}
}
