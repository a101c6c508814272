/*
 * Builds and drives the billing address part of a credit card details screen and passes its UI
 * events to a behavior object. embedExistingScreen creates the address capture panel, hidden and
 * excluded from layout. setBehavior must run after that, because it registers the behavior as that
 * panel's address observer; it also requests the card type list and the month codes. Radio button
 * selections enable or disable the panel's controls, and the bill-to choice reloads the panel from
 * the behavior's "input" model. Key, text and browser events on the card number controls go to the
 * behavior.
 */
package com.obbenor.ssdcs;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.addressCapture.wizards.YCDAddressCaptureWizard;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUIUtils;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCComboBindingData;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTextBindingData;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.SWT;
import org.eclipse.swt.browser.LocationEvent;
import org.eclipse.swt.browser.TitleEvent;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.TypedEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.w3c.dom.Element;

public class YCDCreditCardDetailsHelper {

	/*
	 * Creates the edit UI for Creditcard details.
	 */

	private Object input;
	/**
	 * Only used to check whether its txtCreditCardNo field is visible before validating typed
	 * text.
	 */
	private YCDCreditCardDetails parent;
	private String formid;
	private YCDCreditCardDetailsBehavior behavior;
	/**
	 * Stays null until embedExistingScreen receives "pnlCreditCardBillingAddress". setBehavior and
	 * both selection handlers dereference it without a check.
	 */
	private YCDAddressCaptureWizard pnlCreditCardBillingAddress = null;

	public YCDCreditCardDetailsHelper(YCDCreditCardDetails parent,
			String FORM_ID, Object input) {
		this.parent = parent;
		formid = FORM_ID;
		this.input = input;
	}

	public YCDAddressCaptureWizard getPnlCreditCardBillingAddress() {
		return pnlCreditCardBillingAddress;
	}

	/**
	 * The behavior is stored before the list calls are made, so the event handlers below can use
	 * it. This needs the panel to exist already, since the behavior is registered as the panel's
	 * address observer.
	 */
	void setBehavior(YCDCreditCardDetailsBehavior behavior) {
		this.behavior = behavior;
		behavior.callCreditCardTypeList();
		behavior.callCommonCodeList("DEFAULT", "YCD_MONTHS");
		pnlCreditCardBillingAddress.setAddressObserver(behavior);
	}

	void screenInitialized() {

	}

	void bindingRegistered() {

	}

	public boolean setFocus() {
		return true;
	}

	void setAdditionalTextBindingAttributes(YRCTextBindingData bindingdata,
			String ctrlName) {

	}

	void setAdditionalLabelBindingAttributes(YRCLabelBindingData bindingdata,
			String ctrlName) {

	}

	void setAdditionalComboBindingAttributes(YRCComboBindingData bindingdata,
			String ctrlName) {

	}

	void setAdditionalButtonBindingAttributes(YRCButtonBindingData bindingdata,
			String ctrlName) {

	}

	/**
	 * Sends the current card number to the behavior for checking after each key release in the
	 * number field.
	 */
	void keyReleased(TypedEvent e, String ctrlName) {
		if (YRCPlatformUI.equals(ctrlName, "txtCreditCardNo")) {
			behavior.checkCreditCardNo(behavior.getFieldValue(ctrlName));	
		}
	}

	void keyPressed(TypedEvent e, String ctrlName) {

	}

	void paintControl(TypedEvent e, String ctrlName) {
		if (YRCPlatformUI.equals(ctrlName, "this")) {
			// Set background on all controls
			YCDScreenPanelUtils.paintControl((PaintEvent) e);
		}
	}

	/**
	 * Walks the panel's control tree. Nested composites are recursed into but are not themselves
	 * enabled or disabled. Other controls change state only when YCDUIUtils.isOOBControl accepts
	 * them. The Combo test comes before the Composite test because an SWT Combo is a Composite;
	 * otherwise combos would be recursed into instead of toggled.
	 */
	void disableContent(Composite pnl, boolean enable) {
		for (int i = 0; i < pnl.getChildren().length; i++) {
			Control c = pnl.getChildren()[i];
			if (c instanceof Combo) {
				if (YCDUIUtils.isOOBControl(c)) {
					c.setEnabled(enable);
				}
			} else if (c instanceof Composite) {
				// recursive call
				disableContent((Composite) c, enable);
			} else {
				if (YCDUIUtils.isOOBControl(c))
					c.setEnabled(enable);
			}
		}
	}

	/**
	 * Makes the same toggles as widgetSelected, but it reloads the panel only from
	 * OrderBillToAddress and has no PersonInfo fallback.
	 */
	void widgetDefaultSelected(TypedEvent e, String ctrlName) {
		if (YRCPlatformUI.equals("radUseBillToAddress", ctrlName)) {
			disableContent(pnlCreditCardBillingAddress, false);
			if (!YRCPlatformUI.isVoid(behavior) && !YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(behavior.getModel("input"), "OrderBillToAddress")))
				pnlCreditCardBillingAddress.resetAddressModel(YRCXmlUtils.getChildElement(behavior.getModel("input"), "OrderBillToAddress"));

			pnlCreditCardBillingAddress.layout();
		} else if (YRCPlatformUI.equals("radEnterNewAddress", ctrlName)) {
			disableContent(pnlCreditCardBillingAddress, true);
			pnlCreditCardBillingAddress.layout();
		}
	}

	/**
	 * Choosing the bill-to radio disables the panel and fills it from the input model.
	 * OrderBillToAddress is tried first, then PersonInfo. If neither element exists, the panel
	 * keeps its current model. Choosing the new-address radio only re-enables it. The panel is
	 * laid out again in both cases.
	 */
	void widgetSelected(TypedEvent e, String ctrlName) {
		if (YRCPlatformUI.equals("radUseBillToAddress", ctrlName)) {
			disableContent(pnlCreditCardBillingAddress, false);
			if (!YRCPlatformUI.isVoid(behavior)) {
				if (!YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(behavior.getModel("input"), "OrderBillToAddress"))) {
					pnlCreditCardBillingAddress.resetAddressModel(YRCXmlUtils.getChildElement(behavior.getModel("input"), "OrderBillToAddress"));
				} else if (!YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(behavior.getModel("input"), "PersonInfo"))) {
					pnlCreditCardBillingAddress.resetAddressModel(YRCXmlUtils.getChildElement(behavior.getModel("input"), "PersonInfo"));
				}
			}
			pnlCreditCardBillingAddress.layout();
		} else if (YRCPlatformUI.equals("radEnterNewAddress", ctrlName)) {
			disableContent(pnlCreditCardBillingAddress, true);
			pnlCreditCardBillingAddress.layout();
		}
	}

	/**
	 * Picks the organization code in this order: OrganizationCode, then SellerOrganizationCode
	 * (skipped when the application context says to use the enterprise code for payment), then
	 * EnterpriseCode, then the context's enterprise code. Example: with no OrganizationCode,
	 * SellerOrganizationCode "S1", EnterpriseCode "E1" and that flag set, the result is "E1". An
	 * input that is neither an editor input nor an Element goes straight to the context value.
	 */
	private String getContextOrganizationCode() {
		Element eInput = null;

		if (input instanceof YRCEditorInput) {
			eInput = ((YRCEditorInput) input).getXml();
		} else if (input instanceof Element) {
			eInput = (Element) input;
		}

		if (!YRCPlatformUI.isVoid(eInput)) {
			if (!YRCPlatformUI.isVoid(eInput.getAttribute("OrganizationCode"))) {
				return eInput.getAttribute("OrganizationCode");
			} else {
				if (!YRCPlatformUI.isVoid(eInput.getAttribute("SellerOrganizationCode"))
						&& !YCDApplicationContext.useEnterpriseCodeForPayment()) {
					return eInput.getAttribute("SellerOrganizationCode");
				} else {
					if (!YRCPlatformUI.isVoid(eInput.getAttribute("EnterpriseCode"))) {
						return eInput.getAttribute("EnterpriseCode");

					}
				}
			}
		}
		return YCDApplicationContext.getInstance().getEnterpriseCode();
	}

	public void embedExistingScreen(Composite comp, String controlName) {
		if (YRCPlatformUI.equals(controlName, "pnlCreditCardBillingAddress")) {
			// The organization code is resolved once, when the panel is built, so later changes to
			// the input do not reach it.
			pnlCreditCardBillingAddress = new YCDAddressCaptureWizard(comp, SWT.NONE, getContextOrganizationCode(), null, null, false,
					"Credit_Card_Billing_Address");
			GridData gridData = new GridData();
			gridData.horizontalAlignment = GridData.FILL;
			gridData.verticalAlignment = GridData.FILL;
			gridData.grabExcessHorizontalSpace = true;
			gridData.grabExcessVerticalSpace = true;
			// exclude together with setVisible(false) keeps the panel from taking grid space until
			// other code reverses both settings.
			gridData.exclude = true;
			gridData.horizontalSpan = 4;
			pnlCreditCardBillingAddress.setLayoutData(gridData);
			pnlCreditCardBillingAddress.setData("name", "pnlCreditCardAddress");
			pnlCreditCardBillingAddress.hidebtns();
			pnlCreditCardBillingAddress.isitpopup(false);
			pnlCreditCardBillingAddress.addressAndContactInfoMode(true);
			pnlCreditCardBillingAddress.showAddressDescriptionFields(false);
			pnlCreditCardBillingAddress.showCommercialOptions(false);
			pnlCreditCardBillingAddress.setVisible(false);

		}
	}

	void modifyText(TypedEvent e, String ctrlName) {
		// The visibility check skips validation while the number field is hidden.
		if (YRCPlatformUI.equals(ctrlName, "txtCreditCardNo")&& parent.txtCreditCardNo.isVisible()) {			
			behavior.checkCreditCardNo(behavior.getFieldValue(ctrlName));
		}
	}
    
    /**
     * Title events from the "padssCreditCardNo" browser control are forwarded only once a behavior
     * has been set, so events that arrive earlier are dropped.
     */
    void titleChanged(TitleEvent e, String ctrlName) {
        if(YRCPlatformUI.equals(ctrlName, "padssCreditCardNo") && behavior != null) {
            behavior.handleTitleChange(e.title);
        }
    }
    
    /**
     * Location changes from the same browser control are forwarded under the same behavior guard.
     */
    void locationChanging(LocationEvent e, String ctrlName) {
        if(YRCPlatformUI.equals(ctrlName, "padssCreditCardNo") && behavior != null) {
            behavior.handleLocationChanging(e.location);
        }
    }
}
