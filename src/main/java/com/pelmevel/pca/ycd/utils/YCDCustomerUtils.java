/*
 * Shapes customer XML in two directions. It edits an output template so that default-address and
 * PersonInfo attribute names get requested, and it rewrites returned customer data so that flagged
 * additional addresses appear as Default…Address elements. For orders,
 * processCustomerPaymentMethods builds a Customer input and fetches details through the foundation
 * bridge using getCustomerDetailsTemplate. It then asks getCombinedCustomerPaymentMethodList for a
 * single list, which mergePaymentList produces when the customer and the contact both have
 * methods. Each customer method is converted to a PaymentMethod element and checked against the
 * order's methods through YCDPaymentUtils before default ones are appended. No fields or shared
 * state exist; the methods modify the elements passed to them in place.
 */
package com.pelmevel.pca.ycd.utils;

import com.pelmevel.pca.bridge.YCDFoundationBridge;
import com.pelmevel.shared.dbi.YFS_Order_Header;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.util.YFCCommon;

import java.util.ArrayList;
import java.util.Set;

import org.w3c.dom.Document;

public class YCDCustomerUtils {

	/**
	 * Default the values for customer addresses based on the setup for the IN
	 * doc.
	 */
	public static boolean defaultCustomerAddress(
			YFCElement outputTemplateRoot, boolean emptyCustomerAddress,
			String sDefaultAddress, String sDefaultAttribute) {
		// Default the Customer Address
		YFCElement eCustomerTemplate = outputTemplateRoot;

		// The template root may be a CustomerList wrapper; defaulting then works on its first
		// Customer child, and if that child is missing nothing changes.
		if (YFCCommon.equals(outputTemplateRoot.getNodeName(), "CustomerList"))
			eCustomerTemplate = outputTemplateRoot.getChildElement("Customer");
		
		// Nothing happens unless the template holds the element named by sDefaultAddress, for
		// example DefaultBillToAddress; the incoming flag is then returned unchanged.
		if (!YFCCommon.isVoid(eCustomerTemplate)
				&& !YFCCommon.isVoid(eCustomerTemplate.getChildElement(sDefaultAddress))) {
			YFCElement eDefaultAddress = eCustomerTemplate
					.getChildElement(sDefaultAddress);
			// Both lookups pass true, and the result is used without a void check as the element
			// that collects the attribute names to request.
			YFCElement eCustomerAddress = eCustomerTemplate
					.getChildElement("CustomerAdditionalAddressList", true)
					.getChildElement("CustomerAdditionalAddress",	true);
		
			// A default address element with no attributes means no address attributes are wanted,
			// so every attribute already on the additional address is removed and the returned
			// flag becomes true.
			if (eDefaultAddress.getAttributes().size() == 0) {
				Set<String> addressSet = eCustomerAddress.getAttributes()
						.keySet();
				for (String sAttribute : addressSet)
					eCustomerAddress.removeAttribute(sAttribute);
				// The flag is returned so the caller can thread it through successive calls. A
				// call for DefaultBillToAddress with attributes adds names; a later call for an
				// empty DefaultShipToAddress clears them and returns true; any call after that
				// passing true adds nothing more.
				emptyCustomerAddress = true;
			} else {
				// Values are set to a single space; only the attribute names matter in a template.
				if (!emptyCustomerAddress) {
					// Regular case. Add attribute to input to default this attribute.
					eCustomerAddress.setAttribute(sDefaultAttribute, " ");
					
					// Dynamically add Attributes specified while defaulting id.
					Set<String> addressSet = eDefaultAddress.getAttributes()
							.keySet();
					for (String sAttribute: addressSet)
						eCustomerAddress.setAttribute(sAttribute, " ");	
					
				}
			}

			// Default the PersonInfo
			if (!YFCCommon.isVoid(eDefaultAddress
					.getChildElement("PersonInfo"))) {
				// PersonInfo defaulting runs in both branches, even after the address attributes
				// were cleared.
				defaultPersonInfo(eCustomerAddress, eDefaultAddress
						.getChildElement("PersonInfo"));
			}
		}
		return emptyCustomerAddress;
	}

	/**
	 * Marks all payment methods already on the output with IsCustomer "N" and,
	 * when requested, adds the default payment methods of the order's customer
	 * and contact that are not duplicates, marked with IsCustomer "Y".
	 */
	public static void processCustomerPaymentMethods(YFSContext env,
			YFS_Order_Header oOrder, YFCElement eOutput,
			boolean retrieveDefaultCustomerPaymentMethod) {
		// Update all the Payment Methods to have IsCustomer to N.
		YFCElement eOrderPaymentMethods = eOutput
				.getChildElement("PaymentMethods", true);
		// Every payment method already on the order output is tagged N first, so IsCustomer
		// separates the order's own methods from those appended below. If
		// retrieveDefaultCustomerPaymentMethod is false, or the order or its customer is void,
		// this tagging is all that happens.
		for (YFCElement eOrderPayment : eOrderPaymentMethods.getChildren()) {
				eOrderPayment.setAttribute("IsCustomer", "N");
		}

		if (retrieveDefaultCustomerPaymentMethod
				&& !YFCCommon.isVoid(oOrder)
				&& !YFCCommon.isVoid(oOrder.getCustomer())) {
			YFCDocument dCustomer = YFCDocument.createDocument("Customer");
			YFCElement eCustomer = dCustomer.getDocumentElement();
			eCustomer.setAttribute("CustomerKey", oOrder.getCustomer().getCustomer_Key());
			eCustomer.setAttribute("OrganizationCode", oOrder.getCustomer()
					.getOrganization_Code());
			eCustomer.setAttribute("InheritFromParents", "Y");

			// A customer contact ID takes precedence over the buyer user ID when choosing which
			// contact to request; with neither, no CustomerContact element is sent.
			if (!YFCCommon.isVoid(oOrder.getCustomer_Contact_ID())) {
				YFCElement eCustomerContact = eCustomer
						.createChild("CustomerContact");
				eCustomerContact.setAttribute("CustomerContactID", oOrder
						.getCustomer_Contact_ID());
			} else if (!YFCCommon.isVoid(oOrder.getBuyer_User_Id())) {
				YFCElement eCustomerContact = eCustomer
						.createChild("CustomerContact");
				eCustomerContact.setAttribute("UserID", oOrder.getBuyer_User_Id());
			}
			// The output carries what getCustomerDetailsTemplate asks for: CustomerID,
			// CustomerType, contact identifiers, and payment methods with PersonInfoBillTo.
			YFCDocument dCustomerOutput = YCDFoundationBridge.getInstance()
			.getCustomerDetails(env, dCustomer,
					getCustomerDetailsTemplate());

			YFCElement ePaymentMethodList = null;
			// The same precedence decides whether the contact is matched by CustomerContactID or
			// by UserID; a void buyer user ID makes the combined lookup return the customer's own
			// list, provided CustomerType is present.
			if (!YFCCommon.isVoid(oOrder.getCustomer_Contact_ID())) {
				ePaymentMethodList = getCombinedCustomerPaymentMethodList(
						dCustomerOutput.getDocumentElement(), oOrder
								.getCustomer_Contact_ID(), true);
			} else {
				ePaymentMethodList = getCombinedCustomerPaymentMethodList(
						dCustomerOutput.getDocumentElement(), oOrder
								.getBuyer_User_Id(), false);
			}

			if (!YFCCommon.isVoid(ePaymentMethodList)) {
				for (YFCElement eCustomerPayment : ePaymentMethodList
						.getChildren()) {
					YFCElement ePayment = YCDCustomerUtils
							.getPaymentMethodForCustomerPaymentMethod(eCustomerPayment);
					// Duplicates are checked against the live order list, which grows as methods
					// are imported, so two identical customer defaults are added once. Non-default
					// customer methods are never added.
					if (!YCDPaymentUtils.isDuplicateInList(eOrderPaymentMethods,
							ePayment)) {
						if (YCDPaymentUtils.isDefaultCustomerPaymentMethod(ePayment)) {
							ePayment.setAttribute("IsCustomer", "Y");
							eOrderPaymentMethods.importNode(ePayment);
						}
					}
				}
			}
		}
	}

	/**
	 * Default the values for contact addresses based on the setup for the IN
	 * doc.
	 */
	public static boolean defaultContactAddress(YFCElement outputTemplateRoot,
			boolean emptyContactAddress, String sDefaultAddress,
			String sDefaultAttribute) {

		// Default the Customer Address
		YFCElement eCustomerTemplate = outputTemplateRoot;

		// Follows the same flow as defaultCustomerAddress one level down: the default address is
		// looked up under the first CustomerContact of CustomerContactList, and names are added to
		// that contact's CustomerAdditionalAddress.
		if (YFCCommon.equals(outputTemplateRoot.getNodeName(), "CustomerList"))
			eCustomerTemplate = outputTemplateRoot.getChildElement("Customer");

		if (!YFCCommon.isVoid(eCustomerTemplate)
				&& !YFCCommon.isVoid(eCustomerTemplate.getChildElement("CustomerContactList"))) {
			YFCElement eCustomerContactList = eCustomerTemplate
					.getChildElement("CustomerContactList");
			if (!YFCCommon.isVoid(eCustomerContactList
					.getChildElement("CustomerContact"))) {
				YFCElement eCustomerContact = eCustomerContactList
						.getChildElement("CustomerContact");
				if (!YFCCommon.isVoid(eCustomerContact
						.getChildElement(sDefaultAddress))) {
					YFCElement eDefaultAddress = eCustomerContact
							.getChildElement(sDefaultAddress);
					// The target is reached from the template root again, passing true at each of
					// the four levels; the first two levels were already found above.
					YFCElement eCustomerAddress = eCustomerTemplate
							.getChildElement("CustomerContactList",
							true).getChildElement("CustomerContact",
							true).getChildElement("CustomerAdditionalAddressList",
							true).getChildElement("CustomerAdditionalAddress",
							true);
					if (eDefaultAddress.getAttributes().size() == 0) {
						Set<String> addressSet = eCustomerAddress
								.getAttributes().keySet();
						for (String sAttribute : addressSet)
							eCustomerAddress.removeAttribute(sAttribute);
						// As in defaultCustomerAddress, a true flag makes later calls that pass it
						// skip adding attribute names.
						emptyContactAddress = true;
					} else {
						if (!emptyContactAddress) {
							// Regular case. Add attribute to input to default this attribute.
							eCustomerAddress.setAttribute(sDefaultAttribute, " ");
							
							// Dynamically add Attributes specified while defaulting id.
							Set<String> addressSet = eDefaultAddress.getAttributes()
									.keySet();
							for (String sAttribute: addressSet)
								eCustomerAddress.setAttribute(sAttribute, " ");	
						}
					}
					// Default the PersonInfo
					if (!YFCCommon.isVoid(eDefaultAddress
							.getChildElement("PersonInfo")))
						defaultPersonInfo(eCustomerAddress, eDefaultAddress
								.getChildElement("PersonInfo"));
				}
			}
		}
		return emptyContactAddress;
	}

	/**
	 * Merges a default PersonInfo into an address template. If the address already has a
	 * PersonInfo and both carry attributes, the default's names are added with a space value. If
	 * the default has no attributes, all existing ones are removed. If only the default has
	 * attributes, the existing empty PersonInfo is left as it is. Without a PersonInfo on the
	 * address, the default node is imported whole.
	 */
	private static void defaultPersonInfo(YFCElement eCustomerAddress,
			YFCElement ePersonInfo) {
		if (!YFCCommon.isVoid(eCustomerAddress
				.getChildElement("PersonInfo"))) {
			YFCElement eCustomerPersonInfo = eCustomerAddress
					.getChildElement("PersonInfo");
			if (eCustomerPersonInfo.getAttributes().size() > 0
					&& ePersonInfo.getAttributes().size() > 0) {
				Set<String> addressSet = ePersonInfo.getAttributes().keySet();
				for (String sAttribute : addressSet)
					eCustomerPersonInfo.setAttribute(sAttribute, " ");
			} else if (ePersonInfo.getAttributes().size() == 0) {
				Set<String> addressSet = eCustomerPersonInfo.getAttributes()
						.keySet();
				for (String sAttribute : addressSet)
					eCustomerPersonInfo.removeAttribute(sAttribute);
			}
		} else
			eCustomerAddress.importNode(ePersonInfo);
	}

	/**
	 * This massages the output to have the default addresses of the customer
	 * and its contacts, copied from the additional addresses flagged as
	 * default, for each default address requested in the original template.
	 * 
	 * @param eCustomer
	 * @param eOriginalTemplate
	 *            -- This is the template that was sent in by the clients. It is
	 *            used to determine which Default&lt;…&gt;Address elements had
	 *            been requested for the customer and for its contacts.
	 */
	public static void massageCustomerOutput(YFCElement eCustomer,
			YFCElement eOriginalTemplate) {
		// A void template means nothing was requested, and the output is left untouched.
		if (!YFCCommon.isVoid(eOriginalTemplate)) {
			boolean hasBillTo = !YFCCommon.isVoid(eOriginalTemplate
					.getChildElement("DefaultBillToAddress"));
			boolean hasShipTo = !YFCCommon.isVoid(eOriginalTemplate
					.getChildElement("DefaultShipToAddress"));
			boolean hasSoldTo = !YFCCommon.isVoid(eOriginalTemplate
					.getChildElement("DefaultSoldToAddress"));
			boolean hasContactBillTo = false;
			boolean hasContactShipTo = false;
			boolean hasContactSoldTo = false;

			// Contact-level requests are read only from the first CustomerContact in the template,
			// but they apply to every contact in the output.
			if (!YFCCommon.isVoid(eOriginalTemplate
					.getChildElement("CustomerContactList"))) {
				YFCElement eCustomerContactList = eOriginalTemplate
						.getChildElement("CustomerContactList");
				if (!YFCCommon.isVoid(eCustomerContactList
						.getChildElement("CustomerContact"))) {
					YFCElement eCustomerContact = eCustomerContactList
							.getChildElement("CustomerContact");
					hasContactBillTo = !YFCCommon.isVoid(eCustomerContact
							.getChildElement("DefaultBillToAddress"));
					hasContactShipTo = !YFCCommon.isVoid(eCustomerContact
							.getChildElement("DefaultShipToAddress"));
					hasContactSoldTo = !YFCCommon.isVoid(eCustomerContact
							.getChildElement("DefaultSoldToAddress"));
				}
			}

			YFCElement eCustomerAdditionalAddressList = eCustomer
					.getChildElement("CustomerAdditionalAddressList");
			if (!YFCCommon.isVoid(eCustomerAdditionalAddressList)) {
				// One additional address can feed several defaults: an address flagged both
				// IsDefaultBillTo and IsDefaultShipTo yields a DefaultBillToAddress and a
				// DefaultShipToAddress when both were requested. Several addresses with the same
				// flag each produce their own element.
				for (YFCElement eCustomerAdditionalAddress : eCustomerAdditionalAddressList
						.getChildren()) {
					// bill to address
					if (hasBillTo
							&& eCustomerAdditionalAddress
									.getBooleanAttribute(
											"IsDefaultBillTo", false)) {
							copyAddressInfo(eCustomer,
									eCustomerAdditionalAddress, "DefaultBillToAddress");
					}
					// ship to address
					if (hasShipTo
							&& eCustomerAdditionalAddress
									.getBooleanAttribute(
											"IsDefaultShipTo", false)) {
							copyAddressInfo(eCustomer,
									eCustomerAdditionalAddress, "DefaultShipToAddress");
					}
					// sold to address
					if (hasSoldTo
							&& eCustomerAdditionalAddress
									.getBooleanAttribute(
											"IsDefaultSoldTo", false)) {
							copyAddressInfo(eCustomer,
									eCustomerAdditionalAddress, "DefaultSoldToAddress");
					}
				}
			}

			// Contacts are walked only when at least one contact-level default was requested.
			if (hasContactBillTo || hasContactShipTo || hasContactSoldTo) {
				YFCElement eCustomerContactList = eCustomer
						.getChildElement("CustomerContactList");
				if (!YFCCommon.isVoid(eCustomerContactList)) {
					for (YFCElement eContact : eCustomerContactList
							.getChildren()) {
						YFCElement eContactAdditionalAddressList = eContact
								.getChildElement("CustomerAdditionalAddressList");
						if (!YFCCommon
								.isVoid(eContactAdditionalAddressList)) {
							for (YFCElement eContactAdditionalAddress : eContactAdditionalAddressList
									.getChildren()) {
								// Contact Bill to address
								if (hasContactBillTo
										&& eContactAdditionalAddress
												.getBooleanAttribute(
														"IsDefaultBillTo",
														false)) {
									copyAddressInfo(
											eContact,
											eContactAdditionalAddress,
											"DefaultBillToAddress");
								}
								// Contact - Ship to address
								if (hasContactShipTo
										&& eContactAdditionalAddress
												.getBooleanAttribute(
														"IsDefaultShipTo",
														false)) {
									copyAddressInfo(
											eContact,
											eContactAdditionalAddress,
											"DefaultShipToAddress");
								}
								// Contact - Sold to address
								if (hasContactSoldTo
										&& eContactAdditionalAddress
												.getBooleanAttribute(
														"IsDefaultSoldTo",
														false)) {
									copyAddressInfo(
											eContact,
											eContactAdditionalAddress,
											"DefaultSoldToAddress");
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Appends a new element named sElementName to the given customer or contact and copies every
	 * attribute of the source address onto it. When the source has a PersonInfo, a deep clone of
	 * it is added, so the source additional address stays in its list.
	 */
	private static void copyAddressInfo(YFCElement eCustomer,
			YFCElement eCustomerAdditionalAddress, String sElementName) {
		YFCElement eDefaultAddress = eCustomer.createChild(sElementName);
		eDefaultAddress.setAttributes(eCustomerAdditionalAddress
				.getAttributes());

		if (!YFCCommon.isVoid(eCustomerAdditionalAddress
				.getChildElement("PersonInfo"))) {
			eDefaultAddress.importNode(eCustomerAdditionalAddress
					.getChildElement("PersonInfo")
					.cloneNode(true));
		}
	}

	/**
	 * Create a payment method element representing a customer payment method,
	 * copying its attributes and its PersonInfoBillTo and PersonInfo children.
	 * This is just to unify the customer payment method data to be
	 * PaymentMethod rather than CustomerPaymentMethod.
	 */
	public static YFCElement getPaymentMethodForCustomerPaymentMethod(
			YFCElement eCustomerPaymentMethod) {
		if (!YFCCommon.isVoid(eCustomerPaymentMethod)) {
			// An element already named PaymentMethod is returned itself, not a copy, so later
			// changes by the caller, such as setting IsCustomer, land on it.
			if (YFCCommon.equals(eCustomerPaymentMethod.getNodeName(),
					"PaymentMethod")) {
				return eCustomerPaymentMethod;
			}
			// Each conversion builds its own single-element document; a void input yields null.
			YFCElement ePaymentMethod = YFCDocument.createDocument(
					"PaymentMethod").getDocumentElement();

			ePaymentMethod.setAttributes(eCustomerPaymentMethod.getAttributes());

			if (!YFCCommon.isVoid(eCustomerPaymentMethod
					.getChildElement("PersonInfoBillTo")))
				ePaymentMethod.importNode(eCustomerPaymentMethod
						.getChildElement("PersonInfoBillTo"));

			if (!YFCCommon.isVoid(eCustomerPaymentMethod
					.getChildElement("PersonInfo")))
				ePaymentMethod.importNode(eCustomerPaymentMethod
						.getChildElement("PersonInfo"));

			return ePaymentMethod;
		}
		return null;
	}

	/**
	 * This combines a customer payment list with payment list for the specified
	 * contact. If the contact's payment method has a default, then the
	 * customer's payment method cannot be the default.
	 */
	public static YFCElement getCombinedCustomerPaymentMethodList(
			YFCElement eCustomer, String sContactID, boolean isContact) {
		if (!YFCCommon.isVoid(eCustomer)) {
			String sCustomerType = eCustomer.getAttribute("CustomerType");
			// A void CustomerType makes the method return null, even when payment methods exist.
			if (!YFCCommon.isVoid(sCustomerType)) {
				// Customer type 02, or a void contact identifier, returns the customer's list
				// alone without looking at contacts.
				if ((YFCCommon.isVoid(sCustomerType) || !YFCCommon.equals(sCustomerType, "02"))
						&& !YFCCommon.isVoid(sContactID)) {
					YFCElement eContact = getContactElement(eCustomer, sContactID, isContact);
					YFCElement eCustomerPaymentMethodList = getCustomerPaymentMethodList(eCustomer);
					YFCElement eContactPaymentMethodList = null;
					if (!YFCCommon.isVoid(eContact)) 
						eContactPaymentMethodList = eContact
							.getChildElement("CustomerPaymentMethodList");

					// With both lists, the result is the contact's list, merged in place. With one
					// list, that list is returned; with none, the code falls through to null. For
					// example, any type other than 02 with contact C1 found and both lists present
					// gives the merged contact list.
					if (!YFCCommon.isVoid(eContactPaymentMethodList)
							&& !YFCCommon.isVoid(eCustomerPaymentMethodList)) {
						return mergePaymentList(eCustomerPaymentMethodList,
								eContactPaymentMethodList);
					} else if (!YFCCommon.isVoid(eContactPaymentMethodList))
						return eContactPaymentMethodList;
					else if (!YFCCommon.isVoid(eCustomerPaymentMethodList))
						return eCustomerPaymentMethodList;
				} else
					return getCustomerPaymentMethodList(eCustomer);
			}
		}
		return null;
	}

	/**
	 * Has no void check, so the caller must pass a non-null customer.
	 */
	public static YFCElement getCustomerPaymentMethodList(YFCElement eCustomer) {
		return eCustomer.getChildElement("CustomerPaymentMethodList");
	}

	/**
	 * Returns the first contact in CustomerContactList whose CustomerContactID (flag true) or
	 * UserID (flag false) equals sId. A void customer or id, a missing list, or no match gives
	 * null.
	 */
	public static YFCElement getContactElement(YFCElement eCustomer,
			String sId, boolean isCustomerContactID) {
		if (!YFCCommon.isVoid(eCustomer) && !YFCCommon.isVoid(sId)) {
			YFCElement eCustomerContactList = eCustomer
					.getChildElement("CustomerContactList");
			if (!YFCCommon.isVoid(eCustomerContactList)) {
				for (YFCElement eContact : eCustomerContactList.getChildren()) {
					if (isCustomerContactID
							&& YFCCommon.equals(eContact
									.getAttribute("CustomerContactID"),
									sId))
						return eContact;
					else if (!isCustomerContactID
							&& YFCCommon.equals(eContact
									.getAttribute("UserID"), sId))
						return eContact;
				}
			}
		}
		return null;
	}

	/**
	 * Shorthand that matches by CustomerContactID.
	 */
	public static YFCElement getContactElement(YFCElement eCustomer,
			String sCustomerContactID) {
		return getContactElement(eCustomer, sCustomerContactID, true);
	}

	/**
	 * Merges customer methods into the contact's list and returns that same contact element.
	 * Customer methods whose CustomerPaymentMethodKey already appears on the contact are skipped.
	 * For example, with contact {K1 default} and customer {K1, K2 default}, K2's IsDefaultMethod
	 * becomes false, K2 is appended and K1 is skipped.
	 */
	private static YFCElement mergePaymentList(
			YFCElement eCustomerPaymentMethodList,
			YFCElement eContactPaymentMethodList) {
		ArrayList<String> temp = new ArrayList<String>();
		boolean hasContactDefault = false;

		// Get whether there is a contact default.
		for (YFCElement eContactPaymentMethod : eContactPaymentMethodList
				.getChildren()) {
			temp.add(eContactPaymentMethod
					.getAttribute("CustomerPaymentMethodKey"));
			if (eContactPaymentMethod.getBooleanAttribute(
					"IsDefaultMethod", false))
				hasContactDefault = true;
		}

		for (YFCElement eCustomerPaymentMethod : eCustomerPaymentMethodList
				.getChildren()) {
			// The default flag is cleared on the customer elements themselves, before the key
			// check, so even skipped duplicates are changed.
			if (hasContactDefault
					&& eCustomerPaymentMethod.getBooleanAttribute("IsDefaultMethod", false))
				eCustomerPaymentMethod.setAttribute("IsDefaultMethod", false);
			if (!temp
					.contains(eCustomerPaymentMethod
							.getAttribute("CustomerPaymentMethodKey")))
				eContactPaymentMethodList.importNode(eCustomerPaymentMethod);
		}
		return eContactPaymentMethodList;
	}

	/**
	 * Builds the output template for the customer details call, requesting CustomerID and
	 * CustomerType, contact CustomerContactID and UserID for contact matching, and payment method
	 * lists with PersonInfoBillTo at both customer and contact level. The underlying DOM Document
	 * is returned, which is the form getCustomerDetails is called with.
	 */
	public static Document getCustomerDetailsTemplate() {
		YFCDocument dOutput = YFCDocument.createDocument("Customer");
		YFCElement eCustomer = dOutput.getDocumentElement();
		eCustomer.setAttribute("CustomerID", "");
		eCustomer.setAttribute("CustomerType", "");

		eCustomer
				.createChild("CustomerPaymentMethodList")
				.createChild("CustomerPaymentMethod")
				.createChild("PersonInfoBillTo");

		YFCElement eCustomerContact = eCustomer.createChild(
				"CustomerContactList").createChild(
				"CustomerContact");
		eCustomerContact.setAttribute("CustomerContactID", "");
		eCustomerContact.setAttribute("UserID", "");

		eCustomerContact
				.createChild("CustomerPaymentMethodList")
				.createChild("CustomerPaymentMethod")
				.createChild("PersonInfoBillTo");

		return dOutput.getDocument();
	}
}
