/*
 * Customizes one payment method line: what it binds, its tooltips, how focus and selection events
 * are handled, and whether its charge amount field can be edited. setBehavior must run before any
 * tooltip or event handler, because all of them call into the behavior. It loads the lookup lists,
 * seeds the model from the input and then adjusts the screen mode. Focus-gained handlers record
 * the current text of the charge amount and CVV fields, and focus-lost handlers compare against it
 * so that changes are pushed only when the text actually changed. getStyle records the style it
 * computes so it can be read back later.
 */
package com.pelmevel.pca.ycd.rcp.tasks.payment.screens;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDPaymentUtils;
import com.pelmevel.yfc.rcp.IYRCTooltipTextProvider;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCFormatUtils;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCLinkBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTextBindingData;
import com.pelmevel.yfc.rcp.YRCXmlUtils;
import com.pelmevel.yfc.rcp.internal.YRCDataTypeRepository;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.TypedEvent;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class YCDPaymentMethodLineDisplayHelper {

	private Object input = null;
	private YCDPaymentMethodLineDisplay parent;
	private String formid;

	private YCDPaymentMethodLineDisplayBehavior behavior;
	/**
	 * Charge amount text captured on focus gain and compared on focus loss.
	 */
	private String sMaxLimitOnFocus = "";
	/**
	 * CVV text captured on focus gain and compared on focus loss.
	 */
	private String cvv = "";
	private int styleOfAmountToCharge;


	public YCDPaymentMethodLineDisplayHelper(YCDPaymentMethodLineDisplay parent,
			String FORM_ID, Object input) {
		this.parent = parent;
		formid = FORM_ID;
		this.input = input;
	}

	void setBehavior(YCDPaymentMethodLineDisplayBehavior behavior) {
		this.behavior = behavior;
		behavior.callPaymentTypeList();
		behavior.callCreditCardTypeList();
		// The screen input becomes the payment method model only when no model has been set yet,
		// so an existing model is never overwritten here.
		if (YRCPlatformUI.isVoid(behavior.getModel("paymentMethod"))) {
			behavior.setPaymentMethodModel((Element) input);
		}

		behavior.reAdjustScreenBasedOnMode();
	}

	void screenInitialized() {

	}

	void bindingRegistered() {

	}

	public boolean setFocus() {

		// Focus goes to the checkbox when it is shown, otherwise to the charge amount field.
		if (parent.chkPaymentMethod.isVisible()) {
			return parent.chkPaymentMethod.setFocus();
		} else {
			return parent.txtChargeAmount.setFocus();
		}
	}

	void setAdditionalTextBindingAttributes(YRCTextBindingData bindingdata,
			String ctrlName) {
		if("txtCVV".equals(ctrlName)) {
			// With credit card tokenization on, the CVV field binds to SecureAuthenticationCode;
			// otherwise it binds to PaymentReference1, in both the source and the target model.
			if(isSPCSEnabled()) {
				bindingdata.setTargetBinding("results:/PaymentMethod/@SecureAuthenticationCode");
				bindingdata.setSourceBinding("paymentMethod:/PaymentMethod/@SecureAuthenticationCode");
			} else {
				bindingdata.setTargetBinding("results:/PaymentMethod/@PaymentReference1");
				bindingdata.setSourceBinding("paymentMethod:/PaymentMethod/@PaymentReference1");				
			}
		}
		
		if (YRCPlatformUI.equals(ctrlName, "txtFundsAvailable")) {

			IYRCTooltipTextProvider toolTipProvider = null;
			toolTipProvider = new IYRCTooltipTextProvider() {

				public String getText(Element modelElement, String sourceBinding) {

					String strTotalPrice = null;
					strTotalPrice = YRCFormatUtils
							.getFormattedValue("/PaymentMethod/@FundsAvailable",
									YRCXmlUtils.getAttributeValue(modelElement,
											"/PaymentMethod/@FundsAvailable"));
					// Falls back to AvailableAccountBalance when FundsAvailable is empty, still
					// formatting it as a FundsAvailable value.
					if (YRCPlatformUI.isVoid(strTotalPrice)) {
						strTotalPrice = YRCFormatUtils.getFormattedValue(
								"/PaymentMethod/@FundsAvailable", YRCXmlUtils
										.getAttributeValue(modelElement,
												"/PaymentMethod/@AvailableAccountBalance"));
					}

					// The currency is taken from the behavior's input element.
					Element InputElement = behavior.getInputElement();
					String currency = InputElement
							.getAttribute("Currency");
					return YRCPlatformUI.getFormattedCurrency(
							strTotalPrice, currency);
				}
			};
			bindingdata.setTooltipTextProvider(toolTipProvider);

		} else if (YRCPlatformUI.equals(ctrlName, "txtChargeAmount")) {
			// Tool tip text for Charge Amount
			IYRCTooltipTextProvider toolTipProvider = null;
			toolTipProvider = new IYRCTooltipTextProvider() {

				public String getText(Element modelElement, String sourceBinding) {

					String strTotalPrice = null;
					strTotalPrice = YRCFormatUtils.getFormattedValue(
							"/PaymentMethod/@TransactionMaxChargeLimit",
							YRCXmlUtils.getAttributeValue(modelElement,
									"/PaymentMethod/@TransactionMaxChargeLimit"));

					Element InputElement = behavior.getInputElement();
					String currency = InputElement
							.getAttribute("Currency");
					return YRCPlatformUI.getFormattedCurrency(
							strTotalPrice, currency);
				}
			};
			bindingdata.setTooltipTextProvider(toolTipProvider);

		}
	}

	void setAdditionalButtonBindingAttributes(YRCButtonBindingData bindingdata,
			String ctrlName) {

	}

	void setAdditionalLinkBindingAttributes(YRCLinkBindingData bindingData,
			String ctrlName) {

	}

	void setAdditionalLabelBindingAttributes(YRCLabelBindingData bindingData,
			String ctrlName) {

	}

	void focusLost(TypedEvent e, String ctrlName) {

		// Does nothing when the text equals what was captured on focus gain, for example leaving
		// "50.00" unchanged.
		if (YRCPlatformUI.equals(ctrlName, "txtChargeAmount")
				&& !YRCPlatformUI.equals(sMaxLimitOnFocus,
						((Text) e.widget).getText())) {

			if (YRCDataTypeRepository.getInstance().getDataTypeFromBinding(
					"MaxChargeLimit").isValidDataForType(
					((Text) e.widget).getText())) {
				behavior.changedAttributes();
				// Deferred with asyncExec, so manualAdjustmentSelected runs after the current
				// focus event has finished being processed.
				parent.getDisplay().asyncExec(new Runnable() {
					public void run() {
						behavior.manualAdjustmentSelected();
					}
				});
			}
		} else if (YRCPlatformUI.equals(ctrlName, "txtCVV")
				&& !YRCPlatformUI.equals(cvv,((Text) e.widget).getText())) {
			behavior.sendCVVKey();
			// The model is replaced with the changed attributes before repainting, so the repaint
			// shows the new CVV.
			behavior.setPaymentMethodModel(behavior.changedAttributes());
			behavior.repaintParent(parent);
			
			
		}

	}

	void focusGained(TypedEvent e, String ctrlName) {
		if (YRCPlatformUI.equals(ctrlName, "txtChargeAmount")) {
			sMaxLimitOnFocus = ((Text) e.widget).getText();
			behavior.sendNextFocus();
		}
		else if (YRCPlatformUI.equals(ctrlName, "txtCVV")) {
			cvv = ((Text) e.widget).getText();
		}
	}

	void widgetDefaultSelected(TypedEvent e, String ctrlName) {

	}

	void widgetSelected(TypedEvent e, String ctrlName) {

		if (YRCPlatformUI.equals(ctrlName, "chkPaymentMethod")) {
			// The charge amount field is enabled exactly when the checkbox is selected.
			parent.txtChargeAmount.setEnabled(((Button) e.widget)
					.getSelection());
			behavior.sendCurrentFocus();
			behavior.paymentMethodSelected();
		} else if (YRCPlatformUI.equals(ctrlName,
				"lnkPaymentMethodDescription")) {
			behavior.modifyPaymentMethod();
		} else if (YRCPlatformUI.equals(ctrlName, "chkOverride")) {
			behavior.setNotesForOverrideAuthorization(parent.chkOverride.getSelection());
		}

	}

	public int getStyle(String controlName) {
		int style = SWT.BORDER;
		if (YRCPlatformUI.equals(controlName, "txtChargeAmount"))
			style = getStyleOfAmtToCharge((Element) input);

		// Records the style for every control, not only the charge amount, so
		// getStyleOfAmountToCharge returns whatever style the most recent getStyle call computed.
		setStyleOfAmountToCharge(style);
		return style;
	}

	private void setStyleOfAmountToCharge(int style) {
		styleOfAmountToCharge = style;		
	}

	/**
	 * The payment type group of the given element is checked first; every other check reads the
	 * screen input. A group whose sequence is below CREDIT is always read-only. Otherwise the
	 * field gets a border, which makes it editable, only when UsePaymentMethod is set, the payment
	 * is not suspended and the payment methods element is not read-only.
	 */
	public int getStyleOfAmtToCharge(Element element) {
		int toReturn = SWT.READ_ONLY;
		int sequence = YCDPaymentUtils.getInherentPaymentSequence(element
				.getAttribute("PaymentTypeGroup"));
		if (sequence < YCDPaymentUtils.CREDIT)
			toReturn = SWT.READ_ONLY;
		else {
			if (YRCXmlUtils.getBooleanAttribute((Element) input,
					"UsePaymentMethod")
					&& !YCDPaymentUtils.isSuspendedPayment((Element) input)) {
				Document ownerDoc = ((Element) input).getOwnerDocument();
				Element ePaymentMethods = ownerDoc.getDocumentElement();
				// When the document root is an Order, the PaymentMethods child is checked instead
				// of the root.
				if (ePaymentMethods.getNodeName().equals("Order"))
					ePaymentMethods = YRCXmlUtils.getChildElement(
							ePaymentMethods, "PaymentMethods");
				if (!YCDPaymentUtils.isReadOnly(ePaymentMethods))
					toReturn = SWT.BORDER;
				else
					toReturn = SWT.READ_ONLY;
			} else {

				toReturn = SWT.READ_ONLY;
			}
		}

		return toReturn;
	}

	public void embedExistingScreen(Composite comp, String controlName) {

	}

	/**
	 * Hides the payment method checkbox, makes the charge amount editable
	 * and marks the payment method description link as text.
	 */
	public void resettingThePopup() {
		parent.chkPaymentMethod.setVisible(false);
		parent.txtChargeAmount.setEditable(true);
		parent.lnkPaymentMethodDescription.setData("yrc:customType", "Text");
	}

	/**
	 * @return the styleOfAmountToCharge
	 */
	public int getStyleOfAmountToCharge() {
		return styleOfAmountToCharge;
	}

	/**
	 * @return whether credit card tokenization (yfs.ssdcs.tokenize.cc) is turned on
	 */
	public boolean isSPCSEnabled() {
		return getBooleanValue(YCDApplicationContext.getInstance()
				.getCacheManager().
				getPropertyValue("yfs.ssdcs.tokenize.cc", 
						null));
	}
	
	/**
	 * Case-insensitive: "Y", "true" and "Yes" give true, while "N", "1", null or an empty value
	 * give false.
	 */
	private boolean getBooleanValue(String sValue) {
		if (!YRCPlatformUI.isVoid(sValue)
				&& (("Y".equals(sValue.toUpperCase()))
						|| ("TRUE".equals(sValue.toUpperCase()))
						|| ("YES".equals(sValue.toUpperCase()))))
			return true;
		return false;
	}
}
