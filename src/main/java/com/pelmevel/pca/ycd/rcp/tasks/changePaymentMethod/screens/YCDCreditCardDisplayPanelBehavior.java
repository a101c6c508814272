/*
 * Drives a credit card display panel. On construction it requests the credit card type list, and
 * the reply is stored as the "getCreditCardList" model, which later maps a card type code to its
 * short description. Callers pass a payment element to setPaymentMethodModel or updatePayment,
 * which store it as the "paymentmethod" model and rebuild the billing address area.
 * evaluateDynamicBinding supplies the text for each named control from a model element. When the
 * encryption rule is "Y", the expiration date and card holder controls are hidden.
 */
package com.pelmevel.pca.ycd.rcp.tasks.changePaymentMethod.screens;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.common.screens.YCDCommonAddress;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDCustomerUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXPathUtils;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import javax.xml.xpath.XPathConstants;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Control;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class YCDCreditCardDisplayPanelBehavior extends
		YCDCreditCardDisplayPanelBaseBehavior {

	/**
	 * Kept so getContextOrganizationCode can fall back to the raw input object when it is an
	 * Element.
	 */
	private Object input;
	private YCDCreditCardDisplayPanelHelper helper; // helper will be use to get
													// the information from the
													// parent screen. Generally
													// helper variable is part
													// of screen.
	private String formId;

	public YCDCreditCardDisplayPanelBehavior(YCDCreditCardDisplayPanel parent,
			String formId, Object input, YCDCreditCardDisplayPanelHelper helper) {
		super(parent, formId, input);
		// PLEASE DO NOT DELETE THE FOLLOWING LINE
		setInputObject(input);
		this.input = input;
		this.helper = helper;
		this.formId = formId;
		callCreditCardTypeList();
	}

	/**
	 * Resolves the organization code in priority order: OrganizationCode on the paymentmethod
	 * model, then OrganizationCode on the input when it is an Element, then EnterpriseCode on the
	 * input element, and last the application-wide enterprise code. For example, a model without
	 * OrganizationCode and an input element with OrganizationCode "X" returns "X".
	 */
	public String getContextOrganizationCode() {

		if (!YRCPlatformUI.isVoid(getModel("paymentmethod"))
				&& !YRCPlatformUI.isVoid(getModel("paymentmethod").getAttribute(
						"OrganizationCode"))){
			return getModel("paymentmethod").getAttribute("OrganizationCode");
			
		}

		if (!YRCPlatformUI.isVoid(input) && input instanceof Element
				&& !YRCPlatformUI.isVoid(((Element) input)
						.getAttribute("OrganizationCode"))){
			return ((Element) input).getAttribute("OrganizationCode");
			
		}

		if (!YRCPlatformUI.isVoid(getInputElement())
				&& !YRCPlatformUI.isVoid(getInputElement().getAttribute(
						"EnterpriseCode")))
			return getInputElement().getAttribute("EnterpriseCode");
		return YCDApplicationContext.getInstance().getEnterpriseCode();

	}

	/**
	 * Failed calls (status below 1) are only traced, as are calls that finish after the panel is
	 * disposed. A getCreditCardList reply becomes the model that getCreditCardDisplayPaymentType
	 * reads.
	 */
	public void handleApiCompletion(YRCApiContext ctx) {
		if (ctx.getInvokeAPIStatus() < 1) {
			YRCPlatformUI.trace("API exception in " + formId
					+ " page, ApiName " + ctx.getApiName() + ",Exception : ",
					ctx.getException());
		} else if (parent.isDisposed()) {
			YRCPlatformUI.trace(formId + " page is disposed, ApiName "
					+ ctx.getApiName() + ",Exception : ");
		} else if (ctx.getApiName().equals("getCreditCardList")) {
			setModel("getCreditCardList", ctx.getOutputXml()
					.getDocumentElement());
		} else if (ctx.getApiName().equals("")) {
			ctx.getOutputXml();

		}
	}

	/**
	 * Method to identify a valid address or not.
	 * 
	 * @param ePersonInfo
	 * @return true if a valid address is present
	 */
	private boolean isValidAddress(Element ePersonInfo) {
		// An address counts as present when the element exists and at least one of the six address
		// fields is non-empty. Name fields alone do not qualify.
		if (!YRCPlatformUI.isVoid(ePersonInfo)
				&& (!YRCPlatformUI.isVoid(ePersonInfo
						.getAttribute("AddressLine1"))
						|| !YRCPlatformUI.isVoid(ePersonInfo
								.getAttribute("AddressLine2"))
						|| !YRCPlatformUI.isVoid(ePersonInfo
								.getAttribute("City"))
						|| !YRCPlatformUI.isVoid(ePersonInfo
								.getAttribute("State"))
						|| !YRCPlatformUI.isVoid(ePersonInfo
								.getAttribute("ZipCode")) || !YRCPlatformUI
							.isVoid(ePersonInfo.getAttribute("Country")))) {
			return true;
		} else
			return false;
	}

	/**
	 * Returns null for any control not handled here, and for a handled control when none of its
	 * value sources is filled.
	 */
	public String evaluateDynamicBinding(String ctrlName, Element modelElement) {
		/**
		 * YCDCreditCardDisplayPanelBehavior.evaluateDynamicBinding -
		 * Implemented logic to masked sensitive information in encrypted
		 * 
		 * @{@yantra.feature_id ENCRYPT_ADDNL_ATTRIBUTES_CREDIT_CARD_PAYMENT_TYPE_GROUP}
		 * 
		 */
		if (YRCPlatformUI.equals(ctrlName, "txtCreditCardType")) {
			return getCreditCardDisplayPaymentType();
		} else if (YRCPlatformUI.equals(ctrlName, "txtCreditCardNo")) {
			if (!YRCPlatformUI.isVoid(modelElement
					.getAttribute("DisplayCreditCardNo")))
				return modelElement.getAttribute("DisplayCreditCardNo");
			// Without a display value, only the last four characters of the raw number are shown.
			// For example, "4111111111111111" gives "1111".
			if (!YRCPlatformUI.isVoid(modelElement
					.getAttribute("CreditCardNo")))
				return modelElement.getAttribute("CreditCardNo").substring(
						modelElement.getAttribute("CreditCardNo").length() - 4);
		} else if (YRCPlatformUI.equals(ctrlName, "txtCardHolder")) {
			if (!YRCPlatformUI
					.isVoid(modelElement.getAttribute("CreditCardName"))) {
				return modelElement.getAttribute("CreditCardName");
			}
			// Without CreditCardName, the holder name is composed from the first, middle and last
			// name attributes.
			return YCDCustomerUtils.getName(modelElement
					.getAttribute("FirstName"), modelElement
					.getAttribute("MiddleName"), modelElement
					.getAttribute("LastName"));
		} else if (YRCPlatformUI.equals(ctrlName, "txtExpirationDate")) {
			return modelElement.getAttribute("CreditCardExpDate");

		}else if (YRCPlatformUI.equals(ctrlName, "txtAddressDisplay1")) {
			// The address text is built only when isValidAddress finds a filled field. Otherwise
			// the method falls through to null.
			Element ePersonInfo = YRCXmlUtils.getChildElement(modelElement,
					"PersonInfoBillTo");
			if (isValidAddress(ePersonInfo)) {
				String addrParams[] = {
						ePersonInfo.getAttribute("AddressLine1"),
						ePersonInfo.getAttribute("AddressLine2"),
						ePersonInfo.getAttribute("City"),
						ePersonInfo.getAttribute("State"),
						ePersonInfo.getAttribute("ZipCode"),
						ePersonInfo.getAttribute("Country"),
						ePersonInfo.getAttribute("FirstName"),
						ePersonInfo.getAttribute("LastName") };
				// The two-line format is chosen only when both address lines are filled, and the
				// one-line format otherwise. Both formats receive the same eight-value array.
				if (!YRCPlatformUI.isVoid(ePersonInfo
						.getAttribute("AddressLine2"))
						&& !YRCPlatformUI.isVoid(ePersonInfo
								.getAttribute("AddressLine1")))
					return YRCPlatformUI
							.getFormattedString(
									"2_Line_Address_Panel_With_Name", addrParams);
				else
					return YRCPlatformUI
							.getFormattedString(
									"1_Line_Address_Panel_With_Name", addrParams);
			}
		}
		return null;
	}
	
	private String getCreditCardDisplayPaymentType() {
		String paymentType = getModel("paymentmethod").getAttribute("PaymentType");
		String Desc = getModel("paymentmethod").getAttribute("CreditCardType");
		String xPathString = "/CommonCodeList/CommonCode[@CodeValue='"+Desc+"']/@CodeShortDescription";
		try{
			paymentType=YRCPlatformUI.isVoid(getModel("getCreditCardList"))?paymentType:(String) YRCXPathUtils.evaluate(
					getModel("getCreditCardList"), xPathString, XPathConstants.STRING);
		}catch(Exception e){
			YRCPlatformUI.trace(e);
		}
				
		return paymentType;
		
	}

	public void setPaymentMethodModel(Element payment) {
		setModel("paymentmethod", payment);
		boolean hideExtraAttributes = false;
		// The flag becomes true only when the rule value is exactly "Y". Each hideOrShowControl
		// call below receives opposite values for its two flags.
		hideExtraAttributes = YRCPlatformUI.equals(getRule("ENCRYPT_ADDNL_ATTRIBUTES_CREDIT_CARD_PAYMENT_TYPE_GROUP"), "Y") ? true : 
			hideExtraAttributes;
		hideOrShowControl(parent.lblExpirationDate, !hideExtraAttributes, hideExtraAttributes);
		hideOrShowControl(parent.txtExpirationDate, !hideExtraAttributes, hideExtraAttributes);
		hideOrShowControl(parent.lblCardHolder, !hideExtraAttributes, hideExtraAttributes);
		hideOrShowControl(parent.txtCardHolder, !hideExtraAttributes, hideExtraAttributes);
		// Tooltips copy each control's text as it stands after setModel. Long values that are cut
		// off in the field can then be read in full.
		parent.txtCreditCardType.setToolTipText(parent.txtCreditCardType.getText() );
		parent.txtCardHolder.setToolTipText(parent.txtCardHolder.getText() );
		parent.txtCreditCardNo.setToolTipText(parent.txtCreditCardNo.getText() );
		parent.txtExpirationDate.setToolTipText(parent.txtExpirationDate.getText() );
		displayCreditCardBta(YRCXmlUtils.getChildElement(payment, "PersonInfoBillTo"));
	}

	public Document getDocument(String apiName) {
	
		return null;
	}
	
	/**
	 * Refreshes only the model and the billing address. Control visibility and tooltips stay as
	 * setPaymentMethodModel left them.
	 */
	public void updatePayment(Element payment){
		setModel("paymentmethod", payment);
		displayCreditCardBta(YRCXmlUtils.getChildElement(payment, "PersonInfoBillTo"));
		
	}

	/**
	 * Existing children of the billing panel are disposed first, so repeated calls do not stack
	 * address widgets. A missing bill-to element excludes the panel instead. Both cases end with a
	 * full relayout, so the change in content or visibility takes effect.
	 */
	private void displayCreditCardBta(Element personInfoBillTo){
		
		if(!YRCPlatformUI.isVoid(personInfoBillTo)){
			parent.excludeField("pnlBillingAddress",false);
			for (Control ctrl : parent.pnlBillingAddress.getChildren()) {
				ctrl.dispose();
			}
			
			GridData pnlBillToGridData=new GridData();
			pnlBillToGridData.horizontalAlignment=GridData.FILL;
			pnlBillToGridData.grabExcessHorizontalSpace=false;
			pnlBillToGridData.grabExcessVerticalSpace=false;
			pnlBillToGridData.verticalAlignment=GridData.FILL;
			// FILL alignment with a small width hint keeps the address panel's preferred width low
			// while still filling its grid cell.
			pnlBillToGridData.widthHint = 10;
			
			YCDCommonAddress pnlBillToAddress=new YCDCommonAddress(parent.pnlBillingAddress,SWT.NONE);
			pnlBillToAddress.setData("name", "pnlBillToAddress");
			pnlBillToAddress.setModelForAddress(personInfoBillTo,false);
		}
		else{
			parent.excludeField("pnlBillingAddress",true);
		}
		
		parent.layout(true, true);
	}
}
