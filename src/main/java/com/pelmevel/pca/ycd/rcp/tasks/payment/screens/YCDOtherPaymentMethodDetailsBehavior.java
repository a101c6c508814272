/*
 * Drives the payment-reference form's state by reading and toggling its package-private widgets.
 * setEnabled shows either the editable first reference field or its read-only display twin,
 * enables controls recursively, and then reapplies the max-charge rule. The visibility, encryption
 * and modifiability checks come from inherited methods.
 */
package com.pelmevel.pca.ycd.rcp.tasks.payment.screens;

import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUIUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Document;

public class YCDOtherPaymentMethodDetailsBehavior extends
		YCDGenericOtherPaymentMethodDetailsBehavior {

	private Object input;
	private YCDOtherPaymentMethodDetailsHelper helper;
	private String formId;
	private YCDOtherPaymentMethodDetails parent;

	public YCDOtherPaymentMethodDetailsBehavior(
			YCDOtherPaymentMethodDetails parent, String formId, Object input,
			YCDOtherPaymentMethodDetailsHelper helper) {
		super(parent, formId, input);
		this.parent = parent;
		this.input = input;
		this.helper = helper;
		this.formId = formId;
	}

	public boolean isDisplayVisible() {
		return parent.txtRef1.isVisible();
	}

	public void handleApiCompletion(YRCApiContext ctx) {
		// A status below 1 means the call failed and only a trace is written; on success the only
		// work is a disposal check.
		if (ctx.getInvokeAPIStatus() < 1) {
			YRCPlatformUI.trace("API exception in " + formId + " page, ApiName "
					+ ctx.getApiName() + ",Exception : ", ctx.getException());

		} else {
			if (parent.isDisposed()) {
				YRCPlatformUI.trace(formId + " page is disposed, ApiName "
						+ ctx.getApiName() + ",Exception : ");
				return;
			}
		}
	}

	public Document getDocument(String apiName) {
		return null;
	}

	public void setPaymentType(String sPaymentType) {

	}

	public void setEnabled(boolean isEnabled) {
		super.setEnabled(isEnabled);

		// The two fields are complementary: with isEnabled false and encryption on, txtRef1 is
		// hidden and the display field is shown; in every other case the reverse holds.
		hideOrShowControl(parent.txtRef1, isEnabled || !isEncryptionEnabled());
		hideOrShowControl(parent.txtDisplayPaymentReference1,
				(!isEnabled && isEncryptionEnabled()));
		// setModified must follow the recursive pass, which skips the max-charge label and text,
		// so those two take isModifiable rather than isEnabled.
		setEnabled(parent, isEnabled);
		setModified();

	}

	protected void setEnabled(Composite root, boolean isEnabled) {
		for (int i = 0; i < root.getChildren().length; i++) {
			// Composites are recursed into but never enabled or disabled themselves; leaf controls
			// change only if YCDUIUtils.isOOBControl accepts them.
			if (root.getChildren()[i] instanceof Composite) {
				setEnabled((Composite) root.getChildren()[i], isEnabled);
			} else if (root.getChildren()[i] != parent.txtMaxChargeLimit
					&& root.getChildren()[i] != parent.lblMaxChargeLimit
					&& YCDUIUtils.isOOBControl(root.getChildren()[i])) {
				root.getChildren()[i].setEnabled(isEnabled);
			}

		}

	}

	protected void setModified() {
		parent.lblMaxChargeLimit.setEnabled(isModifiable());
		parent.txtMaxChargeLimit.setEnabled(isModifiable());
	}

	public void setCustomerPanel(boolean isCustomer) {
		hideOrShowControl(parent.lblCurrency, !isCustomer);
		hideOrShowControl(parent.lblMaxChargeLimit, !isCustomer);
		hideOrShowControl(parent.txtMaxChargeLimit, !isCustomer);

	}

	protected boolean isKeyFieldEnabled() {
		return parent.txtRef1.isEnabled();
	}

	protected void setKeyFieldEnabled(boolean enable) {
		parent.txtRef1.setEnabled(enable);
	}
}
