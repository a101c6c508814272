/*
 * Drives the prepaid panel's state on top of the generic other-payment-method behavior. setEnabled
 * decides whether the transaction field or the display reference field is shown, based on the
 * enabled flag and encryption. It then enables or disables child controls recursively, but the max
 * charge limit label and text follow isModifiable instead. Customer mode hides the max charge row.
 * API results are only traced.
 */
package com.pelmevel.pca.ycd.rcp.tasks.payment.screens;

import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUIUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Document;

public class YCDPrePaidDetailsBehavior extends YCDGenericOtherPaymentMethodDetailsBehavior {
	private Object input;
	private YCDPrePaidDetailsHelper helper;
	private String formId;
	private YCDPrePaidDetails parent;

	public YCDPrePaidDetailsBehavior(YCDPrePaidDetails parent, String formId, Object input,
			YCDPrePaidDetailsHelper helper) {
		super(parent, formId, input);
		this.parent = parent;
		this.input = input;
		this.helper = helper;
		this.formId = formId;

	}

	public void setPaymentType(String sPaymentType) {
	}

	@Override
	public boolean isDisplayVisible() {
		// The panel counts as visible when the transaction number field is visible.
		return (parent.txtTransactionNo.isVisible());
	}

	@Override
	public void handleApiCompletion(YRCApiContext ctx) {
		// A status below 1 counts as a failed call and is traced with its exception; only a
		// successful call goes on to the disposed check.
		if (ctx.getInvokeAPIStatus() < 1) {// means the API did not succeed! Show exception if
											// any
			YRCPlatformUI.trace("API exception in " + this.formId + " page, ApiName " + ctx.getApiName()
					+ "," + "Exception : ", ctx.getException());
		}

		// Check if panel disposed or not..
		else if (parent.isDisposed()) {
			YRCPlatformUI.trace(
					this.formId + " page is disposed, ApiName " + ctx.getApiName() + "," + "Exception : ");
			return;
		}
	}

	@Override
	public Document getDocument(String apiName) {
		return null; // no document is required for any API
	}

	public void setEnabled(boolean isEnabled) {
		super.setEnabled(isEnabled);
		// Trace: isEnabled=false with encryption on gives txtTransactionNo false and
		// txtDisplayPaymentReference1 true; isEnabled=true gives true and false, so the two fields
		// swap places.
		hideOrShowControl(parent.txtTransactionNo, isEnabled || !isEncryptionEnabled());
		hideOrShowControl(parent.txtDisplayPaymentReference1, (!isEnabled && isEncryptionEnabled()));
		setEnabled(parent, isEnabled);
		// Runs after the recursion, which skips the max charge pair, so those two controls always
		// end up following isModifiable.
		setModified();
	}
	
	protected void setModified() {
		parent.lblMaxChargeLimit.setEnabled(isModifiable());
		parent.txtMaxChrageLimit.setEnabled(isModifiable());
	}
	
	 protected void setEnabled(Composite root, boolean isEnabled) {
     	// Nested composites are searched but not disabled themselves; leaf controls change only
     	// when YCDUIUtils.isOOBControl accepts them.
     	for (int i = 0; i < root.getChildren().length; i++) {
     		if (root.getChildren()[i] instanceof Composite) {
     			setEnabled((Composite)root.getChildren()[i], isEnabled);
     		} else if (root.getChildren()[i] != parent.txtMaxChrageLimit && root.getChildren()[i] != parent.lblMaxChargeLimit && (YCDUIUtils.isOOBControl(root.getChildren()[i]))) {
     			root.getChildren()[i].setEnabled(isEnabled);
     		}
     	}
     }
	
	@Override
	public void setCustomerPanel(boolean isCustomer) {
		// The postfix currency label is not included, so it stays as it is in customer mode.
		hideOrShowControl(parent.lblCurrency, !isCustomer);
		hideOrShowControl(parent.lblMaxChargeLimit, !isCustomer);
		hideOrShowControl(parent.txtMaxChrageLimit, !isCustomer);
	}
	
	

	@Override
	protected boolean isKeyFieldEnabled() {
		return parent.txtTransactionNo.isEnabled();
	}
	
	@Override
	protected void setKeyFieldEnabled(boolean enable) {
		parent.txtTransactionNo.setEnabled(enable);
		
	}
}
