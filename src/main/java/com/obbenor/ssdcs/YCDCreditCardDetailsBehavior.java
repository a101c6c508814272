/*
 * Drives the credit card payment panel. setInputModel prepares an incoming payment element for
 * display: it masks encrypted expiry, names and card numbers, and keeps the real card number in
 * ccn. getTargetModel rebuilds an outgoing element from the bound fields, adding back the expiry
 * date, the card number and the billing address. When isSPCSEnabled("cc") holds, the card number
 * comes from an embedded browser form loaded by reloadSSDCSPage and read through getTitleValue;
 * otherwise the text field and YCDPaymentUtils checks are used, optionally deferring to a user
 * exit called through invokeUE whose reply reaches handleApiCompletion. hasErrors and
 * isCrediCardValid validate before submission, and raiseEvent sends Event elements to registered
 * IYCDUIChangeListener objects. showAddress should be called before setInputModel, because the
 * default-address inference there reads that flag.
 */
package com.obbenor.ssdcs;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.addressCapture.wizards.YCDAddressCaptureWizard;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeListener;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeSource;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDUIChangeEvent;
import com.pelmevel.pca.ycd.rcp.tasks.payment.screens.IYCDPaymentMethodPanelBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDPaymentUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUIUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDInputXMLUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCDateTimeUtils2;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;
import com.pelmevel.yfc.rcp.internal.YRCApiCaller;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Behavior side of the credit card panel: parent owns the SWT controls this class shows, hides and
 * enables, and helper supplies the billing address composite.
 */
public class YCDCreditCardDetailsBehavior extends
		YCDCreditCardDetailsBaseBehavior implements
		IYCDPaymentMethodPanelBehavior, YCDAddressCaptureWizard.AddressObserver, IYCDUIChangeSource {

	/**
	 * Supplies the billing address panel, focus handling and disableContent for the address
	 * controls.
	 */
	private YCDCreditCardDetailsHelper helper;
	private String formId;
	private String organizationCode = null;
	/**
	 * Last computed validation result, overwritten by isCrediCardValid(), checkCreditCardNo and
	 * doCardValidation.
	 */
	private boolean isCrediCardValid = false;
	/**
	 * Card type reported by YCDPaymentUtils.getCardType after the most recent validateCardType
	 * call.
	 */
	private String CardType;
	/**
	 * Created on the first addChangeListener; raiseEvent and removeChangeListener do nothing while
	 * it is still void.
	 */
	private ArrayList listeners = null;
	/**
	 * Billing address taken from a verified panel address in validateAddress or from the wizard in
	 * update; getTargetModel copies it into a PersonInfoBillTo child when the default address is
	 * not used.
	 */
	private Element eAddress = null;
	/**
	 * Set only by showAddress(boolean); setInputModel and validateAddress read it to decide
	 * whether address logic applies.
	 */
	private boolean showAddress = false;
	/**
	 * Set by setAddressEnabled; setEnabled re-enables the expiry and name controls while it is
	 * true.
	 */
	private boolean isAddressEnabled = true;
	/**
	 * Set by setEnabled; when false, the SPCS branch of isCrediCardValid accepts the card without
	 * checking it.
	 */
	private boolean isPaymentEnabled = true;
	/**
	 * Set to true only by getTargetModel when it strips a masked name; hasErrors then skips the
	 * mandatory name checks.
	 */
	private boolean nameEncrypted = false;
	/**
	 * Real card number held back while the text field shows "*******"; getTargetModel writes it
	 * back for existing cards.
	 */
	private String ccn = null;

	public YCDCreditCardDetailsBehavior(YCDCreditCardDetails parent,
			String formId, Object input, YCDCreditCardDetailsHelper helper) {
		// The input is stored before reloadSSDCSPage runs, because that method builds the browser
		// form from getInputElement.
		super(parent, formId, input);
		this.setInputObject(input);
		this.helper = helper;
		this.formId = formId;
		// Only for Credit Card
		if (isSPCSEnabled("cc")) {
			reloadSSDCSPage();
		}
	}

	/*
	 * Method which returns if expiration month,year and credit card name info
	 * is encrypted
	 */
	private boolean isDateEncrypted() {
		// This hub rule controls masking of the expiry month and year, and setInputModel also uses
		// it to mask the card holder names of existing payment methods.
		return YRCPlatformUI.equals(
				getHubRule("ENCRYPT_ADDNL_ATTRIBUTES_CREDIT_CARD_PAYMENT_TYPE_GROUP"),
				"Y");
	}

	/*
	 * Method which returns true if card name is to be used instead of FirsName,
	 * MiddleName and Lastname
	 */
	private boolean isCreditCardNameUsed() {
		// Returns true when the YCD_USE_CREDIT_CARD_NAME rule is "Y", meaning a single name on
		// card is used instead of first, middle and last name fields.
		return YRCPlatformUI.equals(getRule("YCD_USE_CREDIT_CARD_NAME"), "Y");
	}

	/*
	 * Method which returns if card no is encrypted
	 */
	private boolean isCardNoEncrypted() {
		// Returns true when the hub rule for encrypting the card number is "Y".
		return YRCPlatformUI.equals(
				getHubRule("ENCRYPT_CREDIT_CARD_PAYMENT_TYPE_GROUP"), "Y");
	}

	/*
	 * Method which validates the Address fields
	 */
	public boolean validateAddress() {
		// Returns true only when the address is shown, the default address is off and the panel's
		// current address lacks a true IsAddressVerified. A verified address is kept in eAddress,
		// and the method then returns false.
		if (showAddress) {
			if (!YRCXmlUtils.getBooleanAttribute(getTargetModel("output"),
					"UseDefaultAddress")) {
				if (YRCXmlUtils.getBooleanAttribute(helper
						.getPnlCreditCardBillingAddress().getCurrentAddress(),
						"IsAddressVerified")) {
					eAddress = helper.getPnlCreditCardBillingAddress()
							.getCurrentAddress();
					return false;
				} else {
					return true;
				}
			}
		}
		return false;
	}

	/*
	 * This method is called when user tries to verify the address using the
	 * menu item
	 */
	public void callAddressValidation() {
		// Delegates verification to the billing address panel, which runs its order-entry
		// verification.
		helper.getPnlCreditCardBillingAddress().verifyAddressFromOrderEntry();
	}

	/*
	 * Method which collects and returns information of the entered credit card
	 * data.
	 */
	@Override
	public Element getTargetModel(String sPaymentType) {
		// sPaymentType is not used; the element always comes from the base "output" model. If
		// either expiry part is masked, the original CreditCardExpirationDate from the input is
		// copied, so month "07" and year "2027" give "07/2027" only when both are unmasked.
		Element eTarget = super.getTargetModel("output");
		// getting CreditCardExpDate in format MM/YYYY
		if (YRCPlatformUI.equals(eTarget.getAttribute("CreditCardExpMonth"),
				"**")
				|| YRCPlatformUI.equals(
						eTarget.getAttribute("CreditCardExpYear"), "****")) {
			if (!YRCPlatformUI.isVoid(getModel("input"))
					&& !YRCPlatformUI.isVoid(getModel("input").getAttribute(
							"CreditCardExpirationDate"))) {
				eTarget.setAttribute("CreditCardExpDate", getModel("input")
						.getAttribute("CreditCardExpirationDate"));
			}
		} else {
			eTarget.setAttribute("CreditCardExpDate", eTarget
					.getAttribute("CreditCardExpMonth")
					+ "/"
					+ eTarget.getAttribute("CreditCardExpYear"));
		}

		// Masked names are removed so "*******" is never sent as a name; nameEncrypted lets
		// hasErrors accept the missing value.
		if (YRCPlatformUI.equals(eTarget.getAttribute("CreditCardName"),
				"*******")) {
			eTarget.removeAttribute("CreditCardName");
			nameEncrypted = true;
		}
		if (YRCPlatformUI.equals(eTarget.getAttribute("FirstName"), "*******")) {
			eTarget.removeAttribute("FirstName");
			nameEncrypted = true;
		}
		if (YRCPlatformUI
				.equals(eTarget.getAttribute("LastName"), "*******")) {
			eTarget.removeAttribute("LastName");
			nameEncrypted = true;
		}
		// In SPCS mode getTitleValue(2) always fills the display number, and getTitleValue(1)
		// supplies CreditCardNo only while the browser holder is visible.
		if (isSPCSEnabled("cc")) {
			// Get masked card number value
			eTarget.setAttribute("DisplayCreditCardNo", getTitleValue(2));
			
			if (parent.pnlBrowserHolder.isVisible()) {
				eTarget.setAttribute("CreditCardNo", getTitleValue(1));
			}
		} else if (YRCPlatformUI.isVoid(eTarget
				.getAttribute("DisplayCreditCardNo"))
				&& parent.txtCreditCardNo.isEnabled()) {
			// Keeps the last four characters for display: "4111111111111111" gives "1111". Numbers
			// of four characters or fewer are displayed whole.
			if (eTarget.getAttribute("CreditCardNo").length() > 4) {
				eTarget.setAttribute("DisplayCreditCardNo", eTarget.getAttribute(
						"CreditCardNo").substring(
						eTarget.getAttribute("CreditCardNo").length() - 4));
			} else {
				eTarget.setAttribute("DisplayCreditCardNo", eTarget.getAttribute(
						"CreditCardNo"));
			}
		}
		// For pre defined existing credit cards
		else if (parent.txtCreditCardNo.isVisible()
				&& !YRCPlatformUI.isVoid((eTarget
						.getAttribute("CustomerPaymentMethodKey")))) {
			// Remove the credit card no
			eTarget.removeAttribute("CreditCardNo");
			eTarget.setAttribute("DisplayCreditCardNo", getModel("input")
					.getAttribute("DisplayCreditCardNo"));
		} // for existing credit cards
		else if (parent.txtCreditCardNo.isVisible()) {
			if (!YRCPlatformUI.isVoid(ccn)) {
				eTarget.setAttribute("CreditCardNo", ccn);
			}
			eTarget.setAttribute("DisplayCreditCardNo", getModel("input")
					.getAttribute("DisplayCreditCardNo"));
		}
		// UnlimitedCharges defaults to "N" when the output lacks it and the input is not true. If
		// the input is true, the attribute stays empty.
		boolean unlimitedCharges = YRCXmlUtils.getBooleanAttribute(
				getModel("input"), "UnlimitedCharges");

		if (YRCPlatformUI.isVoid(eTarget.getAttribute("UnlimitedCharges"))) {
			if (!unlimitedCharges)
				eTarget.setAttribute("UnlimitedCharges", "N");
		}

		// When a separate billing address exists, its attributes are copied into a fresh
		// PersonInfoBillTo element, which is then imported under the output.
		if (!YRCXmlUtils.getBooleanAttribute(eTarget, "UseDefaultAddress")) {
			if (!YRCPlatformUI.isVoid(eAddress)) {
				Element ePersonInfoBillTo = YRCXmlUtils.createDocument(
						"PersonInfoBillTo").getDocumentElement();
				YRCXmlUtils.setAttributes(eAddress, ePersonInfoBillTo);
				YRCXmlUtils.importElement(eTarget, ePersonInfoBillTo);
			}
		}

		return eTarget;
	}

	/*
	 * Method to set input
	 * 
	 */
	@Override
	public void setInputModel(Element eInput) {
		// The incoming element is changed in place before it becomes the "input" model. A void
		// input hides the billing address panel.
		if (!YRCPlatformUI.isVoid(eInput)) {
			// UseDefaultAddress is inferred only when addresses are shown and the caller gave no
			// value: a PersonInfoBillTo child with attributes gives "N", anything else gives "Y".
			if (showAddress
					&& YRCPlatformUI
							.isVoid(eInput.getAttribute("UseDefaultAddress"))) {
				if (!YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(eInput,
						"PersonInfoBillTo"))
						&& YRCXmlUtils.getChildElement(eInput,
								"PersonInfoBillTo").hasAttributes()) {
					eInput.setAttribute("UseDefaultAddress", "N");
				} else {
					eInput.setAttribute("UseDefaultAddress", "Y");
				}
			}

			// For existing methods with encrypted dates, both parts are masked. Otherwise
			// "05/2026" splits into month "05" and year "2026", and "2026-05-31" splits on "-"
			// into month "05" and year "2026". Any other shape leaves the month and year unset.
			if (!YRCPlatformUI.isVoid(eInput.getAttribute("CreditCardExpDate"))) {
				if (isDateEncrypted()
						&& !YRCXmlUtils.getBooleanAttribute(eInput,
								"NewPaymentMethod")) {
					eInput.setAttribute("CreditCardExpMonth", "**");
					eInput.setAttribute("CreditCardExpYear", "****");
				} else {
					String[] exp = eInput.getAttribute("CreditCardExpDate")
							.split("/");
					if (exp.length == 2) {
						eInput.setAttribute("CreditCardExpMonth", exp[0]);
						eInput.setAttribute("CreditCardExpYear", exp[1]);
					} else {
						exp = eInput.getAttribute("CreditCardExpDate").split(
								"-");
						if (exp.length == 3) {
							eInput.setAttribute("CreditCardExpMonth", exp[1]);
							eInput.setAttribute("CreditCardExpYear", exp[0]);
						}
					}
				}
			}

			// Names of existing payment methods are masked only when the hub encryption rule is
			// on; the name rule decides whether the single card name or the first and last names
			// are masked.
			if (!YRCXmlUtils.getBooleanAttribute(eInput, "NewPaymentMethod")) {
				if (YRCPlatformUI.equals(getRule("YCD_USE_CREDIT_CARD_NAME"),
						"Y")) {
					if (!YRCPlatformUI.isVoid(eInput
							.getAttribute("CreditCardName"))
							&& isDateEncrypted()) {
						eInput.setAttribute("CreditCardName", "*******");
					}
				} else {
					if (!YRCPlatformUI.isVoid(eInput.getAttribute("FirstName"))
							&& isDateEncrypted()) {
						eInput.setAttribute("FirstName", "*******");
					}
					if (!YRCPlatformUI.isVoid(eInput.getAttribute("LastName"))
							&& isDateEncrypted()) {
						eInput.setAttribute("LastName", "*******");
					}
				}
			}

			// Without SPCS, existing cards with a number, and any card with
			// CustomerPaymentMethodKey, get a disabled number field. When numbers are encrypted or
			// empty, the value moves to ccn and the field shows "*******".
			if (!isSPCSEnabled("cc")) {
				if ((!YRCXmlUtils.getBooleanAttribute(eInput,
						"NewPaymentMethod") && !YRCPlatformUI.isVoid(eInput
						.getAttribute("CreditCardNo")))
						|| !YRCPlatformUI.isVoid(eInput
								.getAttribute("CustomerPaymentMethodKey"))) {
					if (isCardNoEncrypted()
							|| YRCPlatformUI.isVoid(eInput
									.getAttribute("CreditCardNo"))) {
						ccn = eInput.getAttribute("CreditCardNo");
						eInput.setAttribute("CreditCardNo", "*******");
					}
					parent.txtCreditCardNo.setEnabled(false);
				}
			}
			setModel("input", eInput);

			// The address panel is visible only when addresses are shown and the default address
			// is not used.
			if (!YRCPlatformUI.isVoid(getModel("Input"))) {
				hideOrShowControl(helper.getPnlCreditCardBillingAddress(),
						showAddress
								&& !YRCXmlUtils.getBooleanAttribute(
										getModel("Input"), "UseDefaultAddress"));
			}

			// Address controls are enabled only when UseDefaultAddress is not true.
			if (showAddress) {
				helper.disableContent(helper
						.getPnlCreditCardBillingAddress(),
						!YRCXmlUtils.getBooleanAttribute(getModel("input"),
								"UseDefaultAddress"));
			}
		} else {
			hideOrShowControl(helper.getPnlCreditCardBillingAddress(), false);
		}
		// The root panel is shown and laid out again after the visibility changes, then focus
		// moves into the panel.
		hideOrShowControl(parent.pnlRoot, true);
		parent.pnlRoot.layout();
		this.helper.setFocus();
	}

	/*
	 * Method used to set the organization code returned by
	 * getContextOrganizationCode.
	 * 
	 * @param sOrganizationCode
	 */
	@Override
	public void setContextOrganizationCode(String sOrganizationCode) {
		// A stored code takes priority over every other source in getContextOrganizationCode.
		this.organizationCode = sOrganizationCode;
	}

	/*
	 * This function is called from wizard to populate the address element
	 */
	public void update(Element elemPersonInfo, YCDAddressCaptureWizard wizPage) {
		eAddress = elemPersonInfo;
		Element eEvent = YRCXmlUtils.createDocument("Event")
				.getDocumentElement();
		eEvent.setAttribute("Action", "updatePaymentMethod");
		raiseEvent(eEvent);

	}

	/*
	 * Method used to retrieve the Enterprise code. If passed enterprise code is
	 * not null, it is returned Else, if the input data has value for
	 * OrganizationCode, SellerOrganizationCode (unless the enterprise code is
	 * used for payment) or EnterpriseCode, the value is returned in that order
	 * Else, context enterprise code is returned
	 * 
	 * @return String .Organization Code
	 */
	@Override
	public String getContextOrganizationCode() {
		// Priority: stored code, then input OrganizationCode, then SellerOrganizationCode unless
		// the application uses the enterprise code for payment, then EnterpriseCode, then the
		// application's enterprise code. For example, an input with only SellerOrganizationCode
		// and EnterpriseCode returns EnterpriseCode when useEnterpriseCodeForPayment is true.
		if (!YRCPlatformUI.isVoid(organizationCode))
			return organizationCode;
		Element eInput = getInputElement();
		if (!YRCPlatformUI.isVoid(eInput)) {
			if (!YRCPlatformUI
					.isVoid((eInput.getAttribute("OrganizationCode")))) {
				return eInput.getAttribute("OrganizationCode");
			} else if (!YRCPlatformUI.isVoid(eInput
					.getAttribute("SellerOrganizationCode"))
					&& !YCDApplicationContext.useEnterpriseCodeForPayment()) {
				return eInput.getAttribute("SellerOrganizationCode");
			} else if (!YRCPlatformUI.isVoid(eInput
					.getAttribute("EnterpriseCode"))) {
				return eInput.getAttribute("EnterpriseCode");
			}

		}

		return YCDApplicationContext.getInstance().getEnterpriseCode();
	}

	/*
	 * This method is called after an API call returns; handles the invokeUE
	 * output.
	 */
	@Override
	public void handleApiCompletion(YRCApiContext ctx) {
		// Base handling runs first. A status below 1 or a disposed panel ends processing after a
		// trace, so no output is read.
		super.handleBaseApiCompletion(ctx);
		if (ctx.getInvokeAPIStatus() < 1) {
			YRCPlatformUI.trace("API exception in " + formId + " page, ApiName "
					+ ctx.getApiName() + ",Exception : ", ctx.getException());
			return;
		}
		if (parent.isDisposed()) {
			YRCPlatformUI.trace(formId + " page is disposed, ApiName "
					+ ctx.getApiName() + ",Exception : ");
			return;
		}

		// Only outputs whose API name is invokeUE are read; the index i pairs each name with its
		// output XML.
		for (int i = 0; i < ctx.getApiNames().length; i++) {
			if (ctx.getApiNames()[i].equals("invokeUE")) {
				setValidateCreditCardInfo(ctx.getOutputXmls()[i]);
			}
		}

	}

	/*
	 * Handles the output of getCommonCodeList API call.
	 * 
	 */
	protected void handleCommonCodeList(Element eCommonCodeList,
			String sCodeType) {
		// The deep clone lets the "**" month entry be added without changing the caller's code
		// list; that entry is added only for existing methods with encrypted dates.
		Element eMonths = (Element) eCommonCodeList.cloneNode(true);
		if (isDateEncrypted() && !isNewPaymentMethod()) {
			Element eMonth = YRCXmlUtils.createChild(eMonths, "CommonCode");
			YRCXmlUtils.setAttribute(eMonth, "CodeValue", "**");
			YRCXmlUtils.setAttribute(eMonth, "CodeShortDescription", "**");
		}
		// The year list is rebuilt, and the input model is set again after both lists so the bound
		// month and year values are applied against the new lists.
		setModel("getMonths_output", eMonths);
		setModel("getYears", getYearListElement());
		if (!YRCPlatformUI.isVoid(getModel("input")))
			setModel("input", getModel("input"));
		// When payment editing is disabled, focus goes to the first editable field of the panel.
		if (!isPaymentEnabled) {
			YCDUIUtils.setFocusOnFirstEditableField(parent);
		}
	}

	/*
	 * Method that returns if this is a new payment method is being added
	 */
	private boolean isNewPaymentMethod() {
		// Counts as new when the input has no PaymentType attribute or NewPaymentMethod is true.
		Element inputElement = this.getInputElement();
		if (!inputElement.hasAttribute("PaymentType")
				|| YRCXmlUtils.getBooleanAttribute(inputElement,
						"NewPaymentMethod"))
			return true;
		return false;

	}

	/*
	 * Method which is used to set the billing address element within the
	 * Composite (YCDAddressEntryComposite)
	 */
	public void setBillToAddressModel(Element eModel) {
		// The model and the billing address panel are updated together so that both show the same
		// address.
		setModel("PersonInfoBillTo", eModel);
		helper.getPnlCreditCardBillingAddress().resetAddressModel(eModel);
	}

	/*
	 * Method which sets the list of credit card types
	 */
	public void handleCreditCardList(Element eCreditCardList) {
		// The name fields are arranged before the card type list model is set.
		showCreditCardName();
		setModel("getCreditCardTypes_output", eCreditCardList);
	}

	/*
	 * Method used to get the Expiry Year's list element Numbers are being used
	 * to set the Year list. And the range of values are current Year through
	 * 20 years from the current Year.
	 */
	private Element getYearListElement() {
		// Produces 20 entries, from the current year Y through Y+19, plus a trailing "****" entry
		// for existing methods with encrypted dates so a masked year can still match an option.
		Element eYearList = YRCXmlUtils.createDocument("YearList")
				.getDocumentElement();
		Element eYear = null;
		int currentYear = Calendar.getInstance().get(Calendar.YEAR);
		for (int i = 0; i < 20; i++) {
			eYear = YRCXmlUtils.createChild(eYearList, "Year");
			YRCXmlUtils.setAttribute(eYear, "YearValue", (currentYear + i));
			YRCXmlUtils.setAttribute(eYear, "YearName", (currentYear + i));
		}
		if (isDateEncrypted() && !isNewPaymentMethod()) {
			eYear = YRCXmlUtils.createChild(eYearList, "Year");
			YRCXmlUtils.setAttribute(eYear, "YearValue", "****");
			YRCXmlUtils.setAttribute(eYear, "YearName", "****");
		}
		return eYearList;
	}

	/*
	 * Method which decides showing the card name or FirstName,MiddleName and
	 * LastName based on the rule YCD_USE_CREDIT_CARD_NAME
	 */
	public void showCreditCardName() {
		// Rule "Y" shows the single name on card field; any other value shows the first, middle
		// and last name fields with their labels.
		boolean show = YRCPlatformUI.equals(
				getRule("YCD_USE_CREDIT_CARD_NAME"), "Y");
		hideOrShowControl(parent.txtNameOnCard, show);
		hideOrShowControl(parent.lblNameOnCard, show);
		hideOrShowControl(parent.txtCreditCardFirstName, !show);
		hideOrShowControl(parent.txtCreditCardMiddleName, !show);
		hideOrShowControl(parent.txtCreditCardLastName, !show);
		hideOrShowControl(parent.lblCreditCardFirstName, !show);
		hideOrShowControl(parent.lblCreditCardMiddleName, !show);
		hideOrShowControl(parent.lblCreditCardLastName, !show);
	}

	/*
	 * Method allows the composite to show or hide the address fields based on
	 * the boolean passed.
	 * 
	 * @param showAddress
	 */

	public void showAddress(boolean showAddress) {
		// Unlike setInputModel, this recomputes UseDefaultAddress from PersonInfoBillTo even when
		// the input already has a value, then enables the address content only when the default
		// address is not used.
		this.showAddress = showAddress;
		hideOrShowControl(parent.pnlAddressEntry, showAddress);
		if (showAddress) {
			hideOrShowControl(helper.getPnlCreditCardBillingAddress(), true);
			if(!YRCPlatformUI.isVoid(getModel("input"))){
				Element eTemp=getModel("input");
			if (!YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(getModel("input"),
					"PersonInfoBillTo"))
					&& YRCXmlUtils.getChildElement(getModel("input"),
							"PersonInfoBillTo").hasAttributes()) {
				eTemp.setAttribute("UseDefaultAddress", "N");
			} else {
				eTemp.setAttribute("UseDefaultAddress", "Y");
			}
			
			
			helper.disableContent(helper.getPnlCreditCardBillingAddress(),
					!YRCXmlUtils.getBooleanAttribute(eTemp,
							"UseDefaultAddress"));
			setModel("input",eTemp);
			}
		}
	}

	/*
	 * This function is provide the framework the chance to get the required API
	 * input for the current page.
	 */

	public Document getDocument(String apiName) {
		// getMonths gets a CommonCode query with CodeType YCD_MONTHS, and checkIfUEImplemented
		// asks about the credit card validation user exit for the context organization. Any other
		// API name gets null.
		if (YRCPlatformUI.equals(apiName, "getMonths")) {
			Document dRoot = YRCXmlUtils.createDocument("CommonCode");
			Element eRoot = dRoot.getDocumentElement();
			eRoot.setAttribute("CodeType", "YCD_MONTHS");
			return dRoot;
		} else if (YRCPlatformUI.equals(apiName, "checkIfUEImplemented")) {
			String enterpriseCode = getContextOrganizationCode();
			return YCDInputXMLUtils.checkIfUserExitIsImplemented(
					"COM_PCA_USER_EXIT",
					"com.pelmevel.pca.ycd.japi.ue.YCDValidateCreditCardInfoUE",
					enterpriseCode);
		}
		return null;
	}

	/*
	 * This function is provide the framework the chance to get the required API
	 * inputs for the current page.
	 */
	public Document[] getDocuments(String[] apiNames) {
		// Output position i always holds the input for apiNames[i].
		Document[] output = new Document[apiNames.length];
		for (int i = 0; i < apiNames.length; i++)
			output[i] = getDocument(apiNames[i]);
		return output;
	}

	/*
	 * Method which sets the Text limit of CC Number field
	 * 
	 * @param CC Number field text limit.
	 */
	private void setCrediCardNoTextLimit(int cardSize) {
		// Limits how many characters the card number text field accepts.
		parent.txtCreditCardNo.setTextLimit(cardSize);
	}

	/*
	 * Method which sets the value into cmbCreditCard Type
	 * 
	 * @param credit card type code
	 */
	private void setCmbCreditCardTypeValue(String CreditCardType) {
		// Maps a card type code to its short description from the card type list; an unknown code
		// yields null, which settext ignores.
		settext(parent.cmbCreditCardType, getCardDescription(CreditCardType));
	}

	/*
	 * Method which sets the value in the combo box
	 * 
	 * @param combo box as control
	 * 
	 * @param text
	 */
	private void settext(Combo ctrl, String text) {
		// A FocusOut event is fired after setting the text so that listeners react as if the user
		// had left the field. Void text leaves the combo unchanged.
		if (!YRCPlatformUI.isVoid(text)) {
			ctrl.setText(text);
			Event e = new Event();
			e.widget = ctrl;
			e.text = text;
			ctrl.notifyListeners(SWT.FocusOut, e);
		}
	}

	/*
	 * Method to get the validation status of previously entered Credit Card No.
	 * The validation is based on using Luhn aalgorithm for credit card number
	 * validation
	 * 
	 * @return boolean
	 */
	public boolean isCrediCardValid() {
		// In SPCS mode: a disabled payment is valid, status 1 is valid and status 2 is invalid.
		// Status 0 is valid only when title value 3 is "INITIAL" and title value 2 is not empty.
		// Any other status keeps the previous result.
		if (isSPCSEnabled("cc")) {
			if(!isPaymentEnabled)
				isCrediCardValid = true;
			else if(getPaymentStatus() ==1)//Means isValid is true
				isCrediCardValid = true;
			else if(getPaymentStatus() ==2)//Means isValid is false
				isCrediCardValid = false;
			else if(getPaymentStatus() ==0) //Means isValid is null, so we have to validate the card
			{
			isCrediCardValid = YRCPlatformUI.equals(getTitleValue(3),"INITIAL")? !YRCPlatformUI.isVoid(getTitleValue(2)):false;
			}
			
			return isCrediCardValid;
			
		}

		// Without SPCS, a disabled number field (an existing card) is treated as valid without
		// checking it.
		if (!parent.txtCreditCardNo.isEnabled()) {
			return true;
		}
		String cardTypeValue = getFieldValue("cmbCreditCardType");
		ArrayList al = listCreditCardTypes();
		// When the user exit exists, getCreditCardValidationInfo runs invokeUE and passes the
		// reply through handleApiCompletion before the status is read. Statuses other than 1 and 2
		// fall back to the local check.
		boolean isUEImpl = isUserExitImplemented("com.pelmevel.pca.ycd.japi.ue.YCDValidateCreditCardInfoUE");
		if (isUEImpl) {
			getCreditCardValidationInfo();
			if(getPaymentStatus() ==1)//Means isValid is true
			{
				isCrediCardValid = true;
			}
			else if(getPaymentStatus() ==2)//Means isValid is false
			{
				isCrediCardValid = false;
			}else //Means isValid is null, so we have to validate the card
			{
				doCardValidation(al, cardTypeValue);
			}
		} else {
			doCardValidation(al, cardTypeValue);
		}

		return isCrediCardValid;
	}

	/*
	 * Method to hold the list of credit card types.
	 * 
	 * @return ArrayList object
	 */

	@SuppressWarnings("unchecked")
	private ArrayList listCreditCardTypes() {
		// A new list on each call, holding the seven type codes accepted for local validation.
		ArrayList al = new ArrayList();
		al.add("AMEX");
		al.add("DINERS_CLUB");
		al.add("DISCOVER");
		al.add("CARTE_BLANCHE");
		al.add("VISA");
		al.add("JCB");
		al.add("MASTERCARD");
		return al;
	}

	@Override
	public boolean hasErrors() {
		// Checks run in order: base errors, card number, names, expiry. The first failure shows
		// its message and returns true.
		if (hasError()) {
			showError();
			return true;
		}
		// Building the output model can set nameEncrypted, which the name checks below read.
		Element orderElement = getTargetModel("output");
		if (YRCPlatformUI.isVoid(orderElement)) {
			return false;
		}
		// The number is required when CreditCardNo is empty and either SPCS is on with title value
		// 3 not "INITIAL", or DisplayCreditCardNo is empty; && binds tighter than || here.
		if (!YRCPlatformUI.isVoid(orderElement)
				&& (isSPCSEnabled("cc") && !YRCPlatformUI.equals(getTitleValue(3),
						"INITIAL")
						|| YRCPlatformUI.isVoid(orderElement
								.getAttribute("DisplayCreditCardNo")))
				&& YRCPlatformUI.isVoid(orderElement.getAttribute("CreditCardNo"))) {
			YRCPlatformUI.showError("Manditory_Field_Error",
					"Credit_Card_Card_Number_Is_Required");
			return true;
		}
		// Name checks are skipped when a masked name was removed; the middle name is never
		// required.
		if (!nameEncrypted) {
			if (YRCPlatformUI.equals(getRule("YCD_USE_CREDIT_CARD_NAME"), "Y")) {
				if (YRCPlatformUI.isVoid(orderElement
						.getAttribute("CreditCardName"))) {
					YRCPlatformUI.showError("Manditory_Field_Error",
							"Name_On_Card_Required");
					parent.txtNameOnCard.setFocus();
					return true;
				}
			} else {
				if (YRCPlatformUI.isVoid(orderElement.getAttribute("FirstName"))) {
					YRCPlatformUI.showError("Manditory_Field_Error",
							"First_Name_Required");
					parent.txtCreditCardFirstName.setFocus();
					return true;
				}
				if (YRCPlatformUI.isVoid(orderElement.getAttribute("LastName"))) {
					YRCPlatformUI.showError("Manditory_Field_Error",
							"Last_Name_Required");
					parent.txtCreditCardLastName.setFocus();
					return true;
				}
			}
		}
		// Both parts unmasked means the date is validated. A masked month with an unmasked year,
		// such as "**" with "2027", or the reverse, raises Update_Both_Month_And_Year. Both masked
		// passes.
		if (!YRCPlatformUI.equals(orderElement.getAttribute("CreditCardExpMonth"), "**") && !YRCPlatformUI.equals(orderElement.getAttribute("CreditCardExpYear"), "****")) {
			String sExpireDate = orderElement
					.getAttribute("CreditCardExpMonth")
					+ "/"
					+ orderElement.getAttribute("CreditCardExpYear");
			if (!isValidExpirationDate(sExpireDate)) {
				return true;
			}
		} else if (YRCPlatformUI.equals(orderElement.getAttribute("CreditCardExpMonth"),
				"**")
				|| YRCPlatformUI.equals(orderElement.getAttribute("CreditCardExpYear"),
						"****")) {
			if (YRCPlatformUI.equals(orderElement.getAttribute("CreditCardExpMonth"),
					"**")
					&& YRCPlatformUI.equals(orderElement
							.getAttribute("CreditCardExpYear"), "****")) {
				return false;
			} else {
				YRCPlatformUI.showError("Error", "Update_Both_Month_And_Year");
				return true;
			}
		}
		return false;
	}

	/*
	 * Method to check if the entered expiration date if greater than current
	 * date.
	 */
	public boolean isValidExpirationDate(String sExpireDate) {
		// parse with a ParsePosition returns null on failure instead of throwing. The current date
		// is cut to its month, so an expiry equal to the current month still passes.
		SimpleDateFormat dateFormatter = new SimpleDateFormat("MM/yyyy");
		Date expireDate = dateFormatter.parse(sExpireDate, new ParsePosition(0));
		Date currentDate = YRCDateTimeUtils2.getCurrentDate();
		currentDate = dateFormatter.parse(dateFormatter.format(currentDate),
				new ParsePosition(0));
		if (YRCPlatformUI.isVoid(expireDate) || currentDate.after(expireDate)) {
			YRCPlatformUI.showError("Error", "Enter_Valid_Expiration_Date");
			return false;
		}

		// A lenient SimpleDateFormat reads "13/2027" as January of the next year, so the month
		// range is checked separately; "07" parses to 7.
		String month = sExpireDate.substring(0, sExpireDate.indexOf("/"));
		double dMonth = Double.parseDouble(month);
		if(dMonth < 1 || dMonth > 12){
			YRCPlatformUI.showError("Error", "Enter_Valid_Expiration_Date");
			return false;
		}
		// The year text after "/" must have exactly four characters.
		String year = sExpireDate.substring(sExpireDate.indexOf("/") + 1);
		if (year.length() != 4) {
			YRCPlatformUI.showError("Error", "Enter_Valid_Expiration_Date");
			return false;
		}
		return true;
	}

	/*
	 * Method to add change listener for the evnts to be raised from the class.
	 */
	public void addChangeListener(IYCDUIChangeListener listener) {
		// Duplicates are not filtered, so a listener added twice is notified twice.
		if (YRCPlatformUI.isVoid(listeners)) {
			listeners = new ArrayList();
		}
		listeners.add(listener);
	}

	/*
	 * Method to raise events from this class to different listeners
	 */
	public void raiseEvent(Object obj) {

		// An argument that is already a YCDUIChangeEvent is passed through unchanged; anything
		// else is wrapped. Listeners are called in the order they were added.
		if (!YRCPlatformUI.isVoid(listeners)) {
			Iterator it = listeners.iterator();
			YCDUIChangeEvent event = new YCDUIChangeEvent(obj);
			if (obj instanceof YCDUIChangeEvent)
				event = (YCDUIChangeEvent) obj;
			while (it.hasNext()) {
				((IYCDUIChangeListener) it.next()).actionPerformed(event);
			}

		}
	}

	/*
	 * Method to remove the listener from the listeners list.
	 */
	public void removeChangeListener(IYCDUIChangeListener listener) {
		// Removes one occurrence of the listener, if the list exists.
		if (!YRCPlatformUI.isVoid(listeners))
			listeners.remove(listener);
	}

	/*
	 * Method to allow user to edit the existing credit card details.
	 */
	@Override
	public void setEnabled(boolean isEnabled) {
		// The number control is enabled when payment is enabled, or when the number is neither
		// encrypted nor in SPCS mode. In SPCS mode the browser holder replaces the text field, and
		// the display number label and field show in the opposite case.
		isPaymentEnabled = isEnabled;
		boolean isCreditCardNoEnabled = (isPaymentEnabled == true) || (!isCardNoEncrypted() && !isSPCSEnabled("cc"))
				? true : false;
		hideOrShowControl(parent.lblCreditCardNo, isCreditCardNoEnabled);
		 
		if(isSPCSEnabled("cc"))
		{
			hideOrShowControl(parent.pnlBrowserHolder,isCreditCardNoEnabled);
			hideOrShowControl(parent.txtCreditCardNo, false);
		}
		else
		{
			hideOrShowControl(parent.pnlBrowserHolder,false);
			hideOrShowControl(parent.txtCreditCardNo, isCreditCardNoEnabled);
		}
		
		hideOrShowControl(parent.lblDisplayCreditCardNo, !isCreditCardNoEnabled);
		hideOrShowControl(parent.txtDisplayCreditCardNo, !isCreditCardNoEnabled);
		// For a locked payment with encrypted data, masked display fields replace the editable
		// name fields, and the input model's expiry is set to "**" and "****" so the masked combo
		// entries are selected.
		if (isPaymentEnabled == false && isDateEncrypted()) {
			if (isCreditCardNameUsed()) {
				hideOrShowControl(parent.txtDisplayName, true, false);
				hideOrShowControl(parent.txtNameOnCard, false, true);
			} else {
				hideOrShowControl(parent.txtDisplayFirstName, true, false);
				hideOrShowControl(parent.txtCreditCardFirstName, false, true);

				hideOrShowControl(parent.txtDisplayMiddleName, true, false);
				hideOrShowControl(parent.txtCreditCardMiddleName, false, true);

				hideOrShowControl(parent.txtDisplayLastName, true, false);
				hideOrShowControl(parent.txtCreditCardLastName, false, true);
			}
			Element eInput = getModel("input");
			eInput.setAttribute("CreditCardExpMonth", "**");
			eInput.setAttribute("CreditCardExpYear", "****");
			setModel("input", eInput);
		}
		// The recursive enable runs first. The expiry and name controls are then re-enabled when
		// address editing is allowed, so they stay editable even after payment is disabled.
		setEnabled(parent, isEnabled);
		if (isAddressEnabled) {
			parent.cmbCreditCardExpMonth.setEnabled(isAddressEnabled);
			parent.cmbCreditCardExpYear.setEnabled(isAddressEnabled);
			parent.lblExpire.setEnabled(isAddressEnabled);
			parent.txtNameOnCard.setEnabled(isAddressEnabled);
			parent.txtCreditCardFirstName.setEnabled(isAddressEnabled);
			parent.txtCreditCardMiddleName.setEnabled(isAddressEnabled);
			parent.txtCreditCardLastName.setEnabled(isAddressEnabled);
		}
	}

	/*
	 * Method to allow user to edit the billing addresses.
	 */
	public void setAddressEnabled(boolean isEnabled) {
		// The address composites are enabled separately here, because the recursive setEnabled
		// always skips them.
		isAddressEnabled = isEnabled;
		setEnabled(parent.pnlAddressEntry, isEnabled);
		if (!YRCPlatformUI.isVoid(helper.getPnlCreditCardBillingAddress()))
			setEnabled(helper.getPnlCreditCardBillingAddress(), isEnabled);
		parent.cmbCreditCardExpMonth.setEnabled(isEnabled);
		parent.cmbCreditCardExpYear.setEnabled(isEnabled);
		parent.txtNameOnCard.setEnabled(isEnabled);
		parent.txtCreditCardFirstName.setEnabled(isEnabled);
		parent.txtCreditCardMiddleName.setEnabled(isEnabled);
		parent.txtCreditCardLastName.setEnabled(isEnabled);
		parent.lblExpire.setEnabled(isEnabled);
		// When the payment is locked but the address is editable, the enter-new-address option is
		// selected and the billing panel gets focus.
		if ((!isPaymentEnabled) && isAddressEnabled) {
			parent.radEnterNewAddress.setSelection(true);
			helper.getPnlCreditCardBillingAddress().setFocus();
		}

	}

	/*
	 * Method to recursively enable or diable all the controls in a composite
	 * based on the boolen flag passed. The address entry and billing address
	 * composites are skipped while recursing.
	 */
	private void setEnabled(Composite root, boolean isEnabled) {
		// Combos and other leaf controls change state only when YCDUIUtils.isOOBControl accepts
		// them. Child composites are recursed into, except the address entry and billing address
		// panels.
		for (int i = 0; i < root.getChildren().length; i++)
			if (root.getChildren()[i] instanceof Combo) {
				if (YCDUIUtils.isOOBControl(root.getChildren()[i])) {
					root.getChildren()[i].setEnabled(isEnabled);
				}
			} else if (root.getChildren()[i] instanceof Composite) {
				// do not enable any address controls.
				if (root.getChildren()[i] != parent.pnlAddressEntry
						&& root.getChildren()[i] != helper
								.getPnlCreditCardBillingAddress()) {
					setEnabled((Composite) root.getChildren()[i], isEnabled);
				}
			} else {
				if (YCDUIUtils.isOOBControl(root.getChildren()[i])) {
					root.getChildren()[i].setEnabled(isEnabled);
				}
			}
	}

	/**
	 * Has no effect for this panel.
	 */
	@Override
	public void setCustomerPanel(boolean isCustomer) {
	}

	/**
	 * The display name fields show fixed star strings chosen by control name; any other control
	 * gets a single space.
	 */
	@Override
	public String evaluateDynamicBinding(String ctrlName, Element modelElement) {
		if (YRCPlatformUI.equals(ctrlName, "txtDisplayName")) {
			return YRCPlatformUI.getString("Ten_Stars");
		} else if (YRCPlatformUI.equals(ctrlName, "txtDisplayFirstName")
				|| YRCPlatformUI.equals(ctrlName, "txtDisplayLastName")) {
			return YRCPlatformUI.getString("Seven_Stars");
		} else if (YRCPlatformUI.equals(ctrlName, "txtDisplayMiddleName")) {
			return YRCPlatformUI.getString("Two_Stars");
		}
		return " ";
	}

	/**
	 * Maps IsValid to the status codes that isCrediCardValid compares against: void gives 0, "Y"
	 * or "y" gives 1, "N" or "n" gives 2, and anything else gives 0.
	 */
	private int getValidValue(String sIsValid) {
		if (YRCPlatformUI.isVoid(sIsValid)) {
			return 0;
		} else if ("Y".equals(sIsValid.toUpperCase())) {
			return 1;
		} else if ("N".equals(sIsValid.toUpperCase())) {
			return 2;
		} else {
			return 0;
		}
	}

	/**
	 * Stores the status code and the user exit's message together.
	 */
	private void setValidateCreditCardInfo(int ValidCreditCard,
			String errorMessage) {
		setValidPayment(ValidCreditCard);
		setErrorMessage(errorMessage);
	}

	
	@Deprecated
	private void setValidateCreditCardInfo(Document outputXml) {
		// Reads the Validation element under PaymentMethod under the reply's root; when it is
		// missing, no status or message is set.
		Element validationInfo = outputXml.getDocumentElement();
		if (!YRCPlatformUI.isVoid(validationInfo)) {
			Element Validation = YRCXmlUtils
					.getChildElement(YRCXmlUtils.getChildElement(validationInfo,
							"PaymentMethod"), "Validation");
			if (!YRCPlatformUI.isVoid(Validation)) {
				setValidateCreditCardInfo(getValidValue(Validation
						.getAttribute("IsValid")), Validation
						.getAttribute("Message"));
			}
		}

	}

	@Deprecated
	public void checkCreditCardNo(String CardNo) {
		// Detects the card type, then applies the check only when type detection succeeds. The
		// text limit uses the detected card size when the selected type is in the local list, and
		// 1000 otherwise. The combo then shows the detected type.
		isCrediCardValid = YCDPaymentUtils.validateCardType(CardNo);
		if (!YRCPlatformUI.equals(CardType, YCDPaymentUtils
				.getCardType())) {
			CardType = YCDPaymentUtils.getCardType();
		}
		if (isCrediCardValid) {
			isCrediCardValid = YCDPaymentUtils.valideLuhnAlgo(CardNo);
		}
		ArrayList creditCardTypes = listCreditCardTypes();
		String fieldCardType = getFieldValue("cmbCreditCardType");
		if (!YRCPlatformUI.isVoid(fieldCardType)
				&& creditCardTypes.contains(fieldCardType)) {
			setCrediCardNoTextLimit(YCDPaymentUtils.getCardSize());
		} else {
			setCrediCardNoTextLimit(1000);
		}
		setCmbCreditCardTypeValue(CardType);
		YRCPlatformUI.trace("valid: " + isCrediCardValid + " card type: "
				+ CardType);
	}

	@Deprecated
	private void getCreditCardValidationInfo() {
		// Builds an invokeUE call for the credit card validation user exit. The order input is the
		// target model plus the input element, or an empty Order element when no input object is
		// set.
		YRCApiContext context = new YRCApiContext();
		context.setApiName("invokeUE");
		context.setFormId(getFormId());
		Document inputXml;
		if (!YRCPlatformUI.isVoid(getInputObject())) {
			inputXml = YCDInputXMLUtils
					.getValidateCreditCardInfoUEInputXML(getTargetModel("output"),
							getInputElement());
		} else {
			inputXml = YCDInputXMLUtils
					.getValidateCreditCardInfoUEInputXML(getTargetModel("output"),
							YRCXmlUtils.createDocument("Order")
									.getDocumentElement());
		}
		String enterpriseCode = "";
		// Call center applications use the context organization code; other applications use the
		// default organization code.
		if (YCDApplicationContext.getInstance().isCallCenterApplication()) {
			enterpriseCode = getContextOrganizationCode();
		} else {
			enterpriseCode = YCDApplicationContext.getInstance()
					.getDefaultOrgCode();
		}

		context
				.setInputXml(YCDInputXMLUtils
						.createUserExitInput(
								"COM_PCA_USER_EXIT",
								"com.pelmevel.pca.ycd.japi.ue.YCDValidateCreditCardInfoUE",
								enterpriseCode, inputXml));

		YRCApiCaller apiCaller = new YRCApiCaller(context, true);
		apiCaller.invokeApi();
		// handleApiCompletion is called directly after invokeApi, so the status and message are
		// set before this method returns.
		handleApiCompletion(context);
	}

	@Deprecated
	private void doCardValidation(ArrayList al, String cardTypeValue) {
		// For a type in the local list, the card is valid only if the type and the YCDPaymentUtils
		// checks pass and the detected type equals the selected one. CARTE_BLANCHE and DINERS_CLUB
		// count as interchangeable, so detected DINERS_CLUB with selected CARTE_BLANCHE is valid.
		if (al.contains(cardTypeValue)) {
			String sCardNo = getFieldValue("txtCreditCardNo");
			isCrediCardValid = YCDPaymentUtils
					.validateCardType(sCardNo);
			CardType = YCDPaymentUtils.getCardType();
			if (isCrediCardValid
					&& YCDPaymentUtils.valideLuhnAlgo(sCardNo)) {
				if (((YRCPlatformUI.equals(CardType, "CARTE_BLANCHE") || YRCPlatformUI
						.equals(CardType, "DINERS_CLUB")) && (YRCPlatformUI
						.equals(cardTypeValue, "CARTE_BLANCHE") ||YRCPlatformUI
						.equals(cardTypeValue, "DINERS_CLUB")))) {
					isCrediCardValid = true;
				} else if (!CardType.equals(cardTypeValue)) {
					isCrediCardValid = false;
				}
			} else {
				isCrediCardValid = false;
			}
		} else {
			// Types outside the local list go to the user exit when it exists; otherwise they are
			// accepted.
			if (isUserExitImplemented("com.pelmevel.pca.ycd.japi.ue.YCDValidateCreditCardInfoUE")) {
				getCreditCardValidationInfo();
			} else {
				isCrediCardValid = true;
			}
		}
	}

	@Override
	protected void reloadSSDCSPage(){
		if (isSPCSEnabled("cc")){
		
		// The payment type is taken from the input first. The browser form is then built from the
		// display and stored card numbers, with empty strings when there is no input.
		Element inputElement = getInputElement();
		//setting the payment Type
		if(inputElement != null && !YRCPlatformUI.isVoid(YRCXmlUtils.getAttribute(inputElement, "PaymentType")))
			setPaymentType(YRCXmlUtils.getAttribute(inputElement, "PaymentType"));
		String html=null;
		String sDisplayValue= inputElement != null ? inputElement.getAttribute("DisplayCreditCardNo") : "";
		String sCreditCardNo= inputElement != null ? inputElement.getAttribute("CreditCardNo") : "";
		html = constructInputForm("ssdcsCreditCardNumber", sDisplayValue,
				sCreditCardNo);

		// The browser holder and browser are registered with the base class, and the form is
		// loaded, only when the form HTML is not void.
		if ( !YRCPlatformUI.isVoid(html)) {
			
			
			setBrowserHolder(parent.pnlBrowserHolder);
			setBrowserObject(parent.padssCreditCardNo);
			parent.padssCreditCardNo.setText(html);
		}
		}
	}


	@Override
	protected void titleUpdate(){
		// Once the browser result is valid, the card type combo shows the type returned in the
		// additional results.
		if(getPaymentStatus() ==1)//Means isValid is true
		{
			setCmbCreditCardTypeValue(getAdditionalResult("CardType"));
		}
	}
	
	private String getCardDescription(String sType) {
		// Searches the card type list in order and returns the first matching description, or null
		// when no code matches.
		Iterator I = YRCXmlUtils.getChildren(getModel("getCreditCardTypes_output"));
		while (I.hasNext()) {
			Element eCommonCode = (Element) I.next();
			if (YRCPlatformUI.equals(sType, eCommonCode.getAttribute("CodeValue"))) {
				return eCommonCode.getAttribute("CodeShortDescription");
			}
		}
		return null;
	}
	
	@Override
	protected void disableAction(){
		// Tells listeners to disable the apply action.
		Element eEvent = YRCXmlUtils.createDocument("Event")
		.getDocumentElement();
		eEvent.setAttribute("Action", "disableApply");
		raiseEvent(eEvent);
	}
	
	@Override
	protected void enableAction(){
		// Tells listeners to enable the apply action again.
		Element eEvent = YRCXmlUtils.createDocument("Event")
		.getDocumentElement();
		eEvent.setAttribute("Action", "enableApply");
		raiseEvent(eEvent);
	}
}
