/*
 * Drives an address display panel. It holds the shown PersonInfo element as the "address" model
 * and, for customer addresses, the full customer address as "customerAddress" plus a copy as
 * "originalAddress". Editing opens a capture wizard that reports back through update, which stores
 * the new address and notifies listeners. Delete and default bill-to, ship-to and sold-to choices
 * are also sent to listeners as Action elements wrapping a model. evaluateDynamicBinding turns the
 * address model into one formatted display string, picking a layout from which fields are filled
 * and from the bShowName and bShowAddressID flags, so those flags are read each time the wizard
 * opens or the text is rendered.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.screens.panels;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.addressCapture.wizards.YCDAddressCaptureWizard;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeListener;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeSource;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDUIChangeEvent;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDAddressUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCFormatUtils;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.ArrayList;
import java.util.Iterator;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class YCDAddressPanelBehavior extends YCDAddressPanelBaseBehavior
		implements YCDAddressCaptureWizard.AddressObserver, IYCDUIChangeSource {

	/**
	 * When true, the wizard also captures names, the dialog is taller, and display layouts that
	 * include name, phone and fax are chosen.
	 */
	private boolean bShowName = false;
	/**
	 * Change listeners; stays null until the first addChangeListener creates the list.
	 */
	private ArrayList listeners = null;
	/**
	 * Known addresses handed to the wizard; entries added through addAddressToList are skipped
	 * when they duplicate an existing one.
	 */
	private Element ePersonInfoList = null;
	private YCDAddressPanel parent = null;
	private boolean bShowAddressID = false;
	private boolean isCustomerContextCreated = false;
	/**
	 * Organization code set together with the address; while it is void,
	 * getContextOrganizationCode falls back to the enterprise code.
	 */
	private String sOrganizationCode = null;
	private String formId;

	private YCDAddressPanelBehavior behavior;

	public YCDAddressPanelBehavior(YCDAddressPanel parent, String formId,
			Object input, YCDAddressPanelHelper helper) {
		super(parent, formId, input);
		this.parent = parent;
		this.formId = formId;
	}

	/**
	 * Opens the capture wizard as a 450-wide dialog over the current address model and registers
	 * this object, so the wizard can call update with the result.
	 */
	public void editAddress() {
		YCDAddressCaptureWizard addressPanel = new YCDAddressCaptureWizard(
				YRCPlatformUI.getShell(), 0, getContextOrganizationCode(),
				getModel("address"), this);
		addressPanel.getWizardBehavior().setAddressList(ePersonInfoList);
		addressPanel.addressOnlyMode(!bShowName);
		addressPanel.showAddressDescriptionFields(isCustomerContextCreated);
		addressPanel.isitpopup(true);
		// Height is 300 for address-only editing; with names shown it is 500, or 550 when an
		// address list is also passed to the wizard.
		int height = 300;
		if (bShowName) {
			if (ePersonInfoList != null)
				height = 550;
			else
				height = 500;

		}
		YRCDialog dialog = new YRCDialog(addressPanel, 450, height,
				YRCPlatformUI.getString("TITLE_EDIT_EXISTING_CUSTOMER_ADDRESS"), null);
		dialog.open();
	}

	/**
	 * A DeleteAddress action, carrying the customer address model, is sent only after the user
	 * confirms.
	 */
	public void removeAddress() {
		if (YRCPlatformUI.getConfirmation("MESSAGE_CONFIRM_ADDRESS_DELETION",
				YRCPlatformUI.getString("Confirm_Address_Deletion_Dialog")))
			sendEvent("DeleteAddress");
	}

	@Override
	public String getContextOrganizationCode() {
		if (!YRCPlatformUI.isVoid(sOrganizationCode))
			return sOrganizationCode;

		return YCDApplicationContext.getInstance().getEnterpriseCode();
	}

	/**
	 * Wraps the customer address model under a new Action element whose Action attribute names the
	 * action, then notifies the listeners with it.
	 */
	public void sendEvent(String sAction) {
		Element actionElem = YRCXmlUtils.createDocument("Action")
				.getDocumentElement();
		actionElem.setAttribute("Action", sAction);
		YRCXmlUtils.importElement(actionElem, getTargetModel(true));
		raiseEvent(actionElem);
	}

	/**
	 * Same as the one-argument form, but the caller picks the customer address model (true) or the
	 * plain "address" PersonInfo model (false).
	 */
	public void sendEvent(String sAction, boolean isCustomerModel) {
		Element actionElem = YRCXmlUtils.createDocument("Action")
				.getDocumentElement();
		actionElem.setAttribute("Action", sAction);
		YRCXmlUtils.importElement(actionElem, getTargetModel(isCustomerModel));
		raiseEvent(actionElem);
	}

	/**
	 * For a customer address, stamps the enclosing contact's id, copies the model's attributes
	 * onto the output target model and its PersonInfo attributes onto the address model, then
	 * returns the customer address element itself. It returns null if either model is void.
	 * Otherwise it returns the address model unchanged.
	 */
	public Element getTargetModel(boolean isCustomerAddress) {
		if (isCustomerAddress) {
			Element existingModel = getModel("customerAddress");
			// The search starts at the address element itself, so a customerAddress model that is
			// not inside a CustomerContact gets no ContactID.
			Element eContact = getParentContact(existingModel);
			if (!YRCPlatformUI.isVoid(eContact))
				existingModel.setAttribute("ContactID", eContact
						.getAttribute("CustomerContactID"));
			Element target = getTargetModel("customerAddress_output");
			if (YRCPlatformUI.isVoid(existingModel)
					|| YRCPlatformUI.isVoid(target))
				return null;
			YRCXmlUtils.setAttributes(target, existingModel);
			// Keeps the displayed address in step with the PersonInfo nested in the customer
			// address, but only when both exist.
			if (!YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(
					existingModel, "PersonInfo"))
					&& !YRCPlatformUI.isVoid(getModel("address")))
				YRCXmlUtils.setAttributes(getModel("address"),
						YRCXmlUtils.getChildElement(existingModel, "PersonInfo"));
			return existingModel;
		} else {
			return getModel("address");
		}
	}

	/**
	 * Recurses through parent nodes until it reaches an element named CustomerContact. It stops
	 * with null at the Document node or at null, since neither is an Element.
	 */
	private Element getParentContact(Node eNode) {
		if (eNode instanceof Element) {
			if (YRCPlatformUI.equals(eNode.getNodeName(), "CustomerContact"))
				return (Element) eNode;
			else
				return getParentContact(eNode.getParentNode());
		}
		return null;
	}

	/**
	 * The copy in originalAddress is taken before any edits. The radio states are set from the
	 * flags before the PersonInfo child becomes the displayed address.
	 */
	public void setCustomerAddressModel(Element eCustomerAddress,
			String sOrganizationCode) {

		setModel("originalAddress", YRCXmlUtils.getCopy(eCustomerAddress),
				false);
		setModel("customerAddress", eCustomerAddress);
		disableCheckBoxes(eCustomerAddress);
		setAddressModel(YRCXmlUtils.getChildElement(eCustomerAddress,
				"PersonInfo"), sOrganizationCode);
	}

	/**
	 * Each default radio is enabled exactly when the matching IsShipTo, IsSoldTo or IsBillTo
	 * attribute is true.
	 */
	private void disableCheckBoxes(Element eCustomerAddress) {
		parent.radDefaultShipTo
				.setEnabled(YRCXmlUtils.getBooleanAttribute(eCustomerAddress,
						"IsShipTo"));
		parent.radDefaultSoldTo
				.setEnabled(YRCXmlUtils.getBooleanAttribute(eCustomerAddress,
						"IsSoldTo"));
		parent.radDefaultBillTo
				.setEnabled(YRCXmlUtils.getBooleanAttribute(eCustomerAddress,
						"IsBillTo"));
	}

	/**
	 * Sets the organization code first, then shows ePersonInfo; a void code later makes
	 * getContextOrganizationCode fall back to the enterprise code.
	 */
	public void setAddressModel(Element ePersonInfo, String sOrganizationCode) {
		setContextOrganizationCode(sOrganizationCode);
		setModel("address", ePersonInfo);
	}

	/**
	 * Shows a new PersonInfo element with no attributes. isValidAddress rejects it, so the display
	 * text is empty.
	 */
	public void setAddressModel() {
		setModel("address", getEmptyPersonInfo());
	}

	public void setAddressLabel(String sLabel) {
		parent.lblAddress.setText(YRCPlatformUI.getString(sLabel));
	}

	public void setContextOrganizationCode(String sOrganizationCode) {
		this.sOrganizationCode = sOrganizationCode;
	}

	@Override
	public void addChangeListener(IYCDUIChangeListener listener) {
		if (YRCPlatformUI.isVoid(listeners))
			listeners = new ArrayList();
		listeners.add(listener);
	}

	@Override
	public void raiseEvent(Object obj) {
		if (!YRCPlatformUI.isVoid(listeners)) {
			Iterator it = listeners.iterator();
			YCDUIChangeEvent event = new YCDUIChangeEvent(obj);
			if (obj instanceof YCDUIChangeEvent)
				event = (YCDUIChangeEvent) obj;
			while (it.hasNext())
				((IYCDUIChangeListener) it.next()).actionPerformed(event);
		}
	}

	@Override
	public void removeChangeListener(IYCDUIChangeListener listener) {
		if (!YRCPlatformUI.isVoid(listeners))
			listeners.remove(listener);
	}

	/**
	 * Callback from the capture wizard. A new address replaces the current one unless it
	 * duplicates it, in which case nothing changes and no event is sent.
	 */
	public void update(Element elemPersonInfo, YCDAddressCaptureWizard wizPanel) {
		if (YRCPlatformUI.isVoid(getModel("address"))
				|| !YCDAddressUtils.isDuplicatePersonInfo(elemPersonInfo,
						getModel("address"))) {
			// temporary key for an address that has not been saved yet
			elemPersonInfo.setAttribute("PersonInfoKey",
					new StringBuilder().append("t_").append(
							System.currentTimeMillis()).toString());
			// The current organization code is kept, the grandparent composite is laid out again,
			// and listeners receive the plain PersonInfo model rather than the customer address.
			setAddressModel(elemPersonInfo, getContextOrganizationCode());
			parent.getParent().getParent().layout(true);
			sendEvent("UpdatedAddress", false);
		}
	}

	/**
	 * Shows or hides the radio panel and the sold-to radio independently, so sold-to can be hidden
	 * while bill-to and ship-to remain.
	 */
	public void showDefaultOptions(boolean showPanel, boolean showSoldToAddress) {
		hideOrShowControl(parent.pnlDefaultRadioBtns, showPanel, !showPanel);
		hideOrShowControl(parent.radDefaultSoldTo, showSoldToAddress,
				!showSoldToAddress);
	}

	public void showEditAddressLink(boolean showLink) {
		hideOrShowControl(parent.lnkEditAddress, showLink);
	}

	public void showDeleteAddressOption(boolean show) {
		hideOrShowControl(parent.lnkDeleteAddress, show);
		parent.lnkDeleteAddress.setCursor(YRCPlatformUI
				.getCursor(21));
	}

	/**
	 * Editability is read from the edit link's visibility, so it follows whatever
	 * showEditAddressLink last set.
	 */
	public boolean isEditable() {
		return parent.lnkEditAddress.isVisible();
	}

	/**
	 * Deep copy, so later changes to the caller's list do not reach this list, and the reverse.
	 */
	public void setAddressList(Element eAddressList) {
		ePersonInfoList = (Element) eAddressList.cloneNode(true);
	}

	/**
	 * Ignores a void element and creates the PersonInfoList root on first use. It then imports the
	 * address only if no existing child is a duplicate of it.
	 */
	public void addAddressToList(Element ePersonInfo) {
		if (!YRCPlatformUI.isVoid(ePersonInfo)) {
			if (YRCPlatformUI.isVoid(ePersonInfoList))
				ePersonInfoList = YRCXmlUtils.createDocument("PersonInfoList")
						.getDocumentElement();
			Iterator I = YRCXmlUtils.getChildren(ePersonInfoList);
			Element eExistingPersonInfo;
			do {
				if (!I.hasNext())
					break;
				eExistingPersonInfo = (Element) I.next();
				if (YCDAddressUtils.isDuplicatePersonInfo(eExistingPersonInfo,
						ePersonInfo))
					return;
			} while (true);
			YRCXmlUtils.importElement(ePersonInfoList, ePersonInfo);
		}
	}

	public void showName(boolean showName) {
		bShowName = showName;
	}

	public void setDefaultBillFlag(boolean checked) {
		parent.radDefaultBillTo.setSelection(checked);
	}

	public void setDefaultShipFlag(boolean checked) {
		parent.radDefaultShipTo.setSelection(checked);
	}

	public void setDefaultSoldFlag(boolean checked) {
		parent.radDefaultSoldTo.setSelection(checked);

	}

	@Override
	public void handleApiCompletion(YRCApiContext ctx) {
		handleBaseApiCompletion(ctx);
		if (ctx.getInvokeAPIStatus() < 1) {
			YRCPlatformUI.trace((new StringBuilder())
					.append("API exception in ").append(formId).append(
							" page, ApiName ").append(ctx.getApiName()).append(
							",Exception : ").toString(), ctx.getException());
		} else if (parent.isDisposed()) {
			YRCPlatformUI.trace((new StringBuilder()).append(formId).append(
					" page is disposed, ApiName ").append(ctx.getApiName())
					.append(",Exception : ").toString());
		}
	}

	public void showAddressID(boolean showAddressID) {
		bShowAddressID = showAddressID;
	}

	public void isCustomerContextCreated(boolean bIsCustomerAssociated) {
		isCustomerContextCreated = bIsCustomerAssociated;
	}

	@Override
	public Document getDocument(String apiName) {
		return null;
	}

	@Override
	public String evaluateDynamicBinding(String ctrlName, Element modelElement) {
		if (YRCPlatformUI.equals(ctrlName, "txtAddressDisplay1")
				&& isValidAddress(modelElement)) {
			// Every layout receives the same 13 values in this order, with phone and fax already
			// formatted; only the resource key differs.
			String address[] = {
					modelElement.getAttribute("AddressLine1"),
					modelElement.getAttribute("AddressLine2"),
					modelElement.getAttribute("City"),
					modelElement.getAttribute("State"),
					modelElement.getAttribute("ZipCode"),
					modelElement.getAttribute("Country"),
					modelElement.getAttribute("FirstName"),
					modelElement.getAttribute("LastName"),
					YRCFormatUtils.getFormattedValue("DayPhone",
							modelElement.getAttribute("DayPhone")),
					YRCFormatUtils.getFormattedValue("DayFaxNo",
							modelElement.getAttribute("DayFaxNo")),
					modelElement.getAttribute("EMailID"),
					YRCXmlUtils.getAttribute(modelElement, "AddressID"),
					YRCXmlUtils.getAttribute(modelElement, "Title") };
			// single-line layout unless both address lines are present
			if (YRCPlatformUI.isVoid(modelElement
					.getAttribute("AddressLine2"))
					|| YRCPlatformUI.isVoid(modelElement
							.getAttribute("AddressLine1"))) {
				// With names shown, the key is chosen in this order: phone and fax, phone only,
				// fax only, then name or no name. The AddressID variants apply when bShowAddressID
				// is set and AddressID is not void. For example, AddressLine1 set, AddressLine2
				// void, bShowAddressID false, DayPhone set and DayFaxNo void gives
				// 1_Line_Address_Panel_With_Phone.
				if (bShowName) {
					if (bShowAddressID
							&& !YRCPlatformUI.isVoid(modelElement
									.getAttribute("AddressID"))) {
						if (!YRCPlatformUI.isVoid(modelElement
								.getAttribute("DayPhone"))
								&& !YRCPlatformUI.isVoid(modelElement
										.getAttribute("DayFaxNo")))
							return YRCPlatformUI
									.getFormattedString(
											"1_Line_Address_Panel_With_Contact_And_AddressID",
											address);
						if (!YRCPlatformUI.isVoid(modelElement
								.getAttribute("DayPhone")))
							return YRCPlatformUI
									.getFormattedString(
											"1_Line_Address_Panel_With_Phone_And_AddressID",
											address);
						if (!YRCPlatformUI.isVoid(modelElement
								.getAttribute("DayFaxNo")))
							return YRCPlatformUI
									.getFormattedString(
											"1_Line_Address_Panel_With_Fax_And_AddressID",
											address);
						if (YRCPlatformUI.isVoid(modelElement
								.getAttribute("FirstName"))
								&& YRCPlatformUI.isVoid(modelElement
										.getAttribute("LastName")))
							return YRCPlatformUI.getFormattedString(
									"1_Line_Address_Panel_With_AddressID",
									address);
						else
							return YRCPlatformUI
									.getFormattedString(
											"1_Line_Address_Panel_With_Name_And_AddressID",
											address);
					}
					if (!YRCPlatformUI.isVoid(modelElement
							.getAttribute("DayPhone"))
							&& !YRCPlatformUI.isVoid(modelElement
									.getAttribute("DayFaxNo")))
						return YRCPlatformUI
								.getFormattedString(
										"1_Line_Address_Panel_With_Contact",
										address);
					if (!YRCPlatformUI.isVoid(modelElement
							.getAttribute("DayPhone")))
						return YRCPlatformUI
								.getFormattedString(
										"1_Line_Address_Panel_With_Phone",
										address);
					if (!YRCPlatformUI.isVoid(modelElement
							.getAttribute("DayFaxNo")))
						return YRCPlatformUI.getFormattedString(
								"1_Line_Address_Panel_With_Fax", address);
					if (YRCPlatformUI.isVoid(modelElement
							.getAttribute("FirstName"))
							&& YRCPlatformUI.isVoid(modelElement
									.getAttribute("LastName")))
						return YRCPlatformUI
								.getFormattedString(
										"1_Line_Address_Panel",
										address);
					else
						return YRCPlatformUI
								.getFormattedString(
										"1_Line_Address_Panel_With_Name",
										address);
				}
				// Without names, phone, fax and name are ignored; only the AddressID choice
				// remains.
				if (bShowAddressID
						&& !YRCPlatformUI.isVoid(modelElement
								.getAttribute("AddressID")))
					return YRCPlatformUI.getFormattedString(
							"1_Line_Address_Panel_With_AddressID", address);
				else
					return YRCPlatformUI.getFormattedString(
							"1_Line_Address_Panel",
							address);
			}
			// Reached only when both address lines are filled; the 2_Line keys follow the same
			// order of choices as the single-line branch.
			if (bShowName) {
				if (bShowAddressID
						&& !YRCPlatformUI.isVoid(modelElement
								.getAttribute("AddressID"))) {
					if (!YRCPlatformUI.isVoid(modelElement
							.getAttribute("DayPhone"))
							&& !YRCPlatformUI.isVoid(modelElement
									.getAttribute("DayFaxNo")))
						return YRCPlatformUI
								.getFormattedString(
										"2_Line_Address_Panel_With_Contact_And_AddressID",
										address);
					if (!YRCPlatformUI.isVoid(modelElement
							.getAttribute("DayPhone")))
						return YRCPlatformUI
								.getFormattedString(
										"2_Line_Address_Panel_With_Phone_And_AddressID",
										address);
					if (!YRCPlatformUI.isVoid(modelElement
							.getAttribute("DayFaxNo")))
						return YRCPlatformUI
								.getFormattedString(
										"2_Line_Address_Panel_With_Fax_And_AddressID",
										address);
					if (YRCPlatformUI.isVoid(modelElement
							.getAttribute("FirstName"))
							&& YRCPlatformUI.isVoid(modelElement
									.getAttribute("LastName")))
						return YRCPlatformUI.getFormattedString(
								"2_Line_Address_Panel_With_AddressID", address);
					else
						return YRCPlatformUI
								.getFormattedString(
										"2_Line_Address_Panel_With_Name_And_AddressID",
										address);
				}
				if (!YRCPlatformUI.isVoid(modelElement
						.getAttribute("DayPhone"))
						&& !YRCPlatformUI.isVoid(modelElement
								.getAttribute("DayFaxNo")))
					return YRCPlatformUI.getFormattedString(
							"2_Line_Address_Panel_With_Contact", address);
				if (!YRCPlatformUI.isVoid(modelElement
						.getAttribute("DayPhone")))
					return YRCPlatformUI.getFormattedString(
							"2_Line_Address_Panel_With_Phone", address);
				if (!YRCPlatformUI.isVoid(modelElement
						.getAttribute("DayFaxNo")))
					return YRCPlatformUI.getFormattedString(
							"2_Line_Address_Panel_With_Fax", address);
				if (YRCPlatformUI.isVoid(modelElement
						.getAttribute("FirstName"))
						&& YRCPlatformUI.isVoid(modelElement
								.getAttribute("LastName")))
					return YRCPlatformUI.getFormattedString(
							"2_Line_Address_Panel", address);
				else
					return YRCPlatformUI.getFormattedString(
							"2_Line_Address_Panel_With_Name", address);
			} else {
				if (bShowAddressID
						&& !YRCPlatformUI.isVoid(modelElement
								.getAttribute("AddressID")))
					return YRCPlatformUI.getFormattedString(
							"2_Line_Address_Panel_With_AddressID", address);
				else
					return YRCPlatformUI.getFormattedString(
							"2_Line_Address_Panel", address);
			}
		}
		return "";
	}

	/**
	 * True when the element exists and at least one of the six location fields is filled; a name,
	 * phone or email alone does not count.
	 */
	private boolean isValidAddress(Element ePersonInfo) {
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
						.isVoid(ePersonInfo.getAttribute("Country"))))
			return true;
		else
			return false;
	}

	/**
	 * Each call creates a fresh document, so the empty model is never shared between calls.
	 */
	private static Element getEmptyPersonInfo() {
		return YRCXmlUtils.createDocument("PersonInfo").getDocumentElement();
	}

	public YCDAddressPanelBehavior getAddressPnlBehavior() {
		return behavior;
	}
}
