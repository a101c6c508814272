/*
 * Static helpers that read, build and clean the XML elements behind customer screens: customers
 * with their contacts, addresses and payment methods, search and order-list inputs, user creation
 * models, and editor inputs. Most methods walk a Customer element whose CustomerType decides where
 * data lives. Type 01 keeps addresses on the customer itself, while other types keep them on the
 * first CustomerContact. The consumer type 02 also keeps payment methods at customer level. The
 * combined getters merge customer-level and contact-level lists, and the order-list builder reuses
 * getComplexOrderInput to limit results to one customer. Shared state is read only through
 * YCDApplicationContext, and the UI helpers open editors, dialogs and error messages on the
 * workbench.
 */
package com.pelmevel.pca.ycd.rcp.tasks.util;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.IYCDBehavior;
import com.pelmevel.pca.ycd.rcp.editors.YCDCustomerEditor;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDOptionDialog;
import com.pelmevel.pca.ycd.rcp.tasks.customerDetails.wizardpages.YCDBusinessDetails;
import com.pelmevel.pca.ycd.rcp.tasks.opportunityEntry.wizards.YCDOpportunityEntryWizard;
import com.pelmevel.pca.ycd.rcp.tasks.opportunityEntry.wizards.YCDOpportunityEntryWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens.YCDSelectEnterpriseDialog;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.util.YCDEditorStore;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDXMLUtils;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCEditorPart;
import com.pelmevel.yfc.rcp.YRCEvent;
import com.pelmevel.yfc.rcp.YRCEventHandler;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.ArrayList;
import java.util.Iterator;

import org.eclipse.swt.SWT;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.part.WorkbenchPart;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;

/**
 * Holds no state; every member is static and works only on the elements and values passed in, plus
 * the application context.
 */
public class YCDCustomerUtils {

	/**
	 * Builds a display name from a Customer or an Order element. For a Customer of type 01 it uses
	 * the BuyerOrganization's OrganizationName. For type 02 it formats the first CustomerContact's
	 * first and last names through the Customer_Name_Display_Format resource. For an Order it
	 * formats the CustomerFirstName and CustomerLastName attributes. Any other node name produces
	 * no name here.
	 */
	public static String getCustomerName(Element e) {
        String sCustomerName = null;

        if (!YRCPlatformUI.isVoid(e)) {
			if (YRCPlatformUI.equals(e.getNodeName(), "Customer")) {

				String sCustomerType = e.getAttribute("CustomerType");

				if (!YRCPlatformUI.isVoid(sCustomerType)) {
					if (YRCPlatformUI.equals(sCustomerType, "01")) {
						Element eBuyerOrganization = YRCXmlUtils.getChildElement(e, "BuyerOrganization");

						if (!YRCPlatformUI.isVoid(eBuyerOrganization)
								&& !YRCPlatformUI.isVoid(eBuyerOrganization.getAttribute("OrganizationName"))) {
							sCustomerName = eBuyerOrganization.getAttribute("OrganizationName");
						}
					} else if (YRCPlatformUI.equals(sCustomerType, "02")) {
						Element eCustomerContact = YRCXmlUtils.getChildElement(YRCXmlUtils.getChildElement(e,
                                "CustomerContactList", true), "CustomerContact");

						if (!YRCPlatformUI.isVoid(eCustomerContact)) {
							String firstName = eCustomerContact.getAttribute("FirstName");
							String lastName = eCustomerContact.getAttribute("LastName");
							sCustomerName = YRCPlatformUI.getFormattedString("Customer_Name_Display_Format", new String[] {
									firstName, lastName });
						}
					}
				}
			} else if (YRCPlatformUI.equals(e.getNodeName(), "Order")) {
				String firstName = e.getAttribute("CustomerFirstName");
				String lastName = e.getAttribute("CustomerLastName");
				sCustomerName = YRCPlatformUI.getFormattedString("Customer_Name_Display_Format", new String[] {
						firstName, lastName });
			}
		}

		// A void result, for example a type 01 customer without a BuyerOrganization, falls back to
		// the context customer name; if that is void too, an empty string is returned, so callers
		// never get null.
		if (YRCPlatformUI.isVoid(sCustomerName)) {
			sCustomerName = YCDApplicationContext.getInstance().getContextCustomerName();
		}

		if (!YRCPlatformUI.isVoid(sCustomerName))
			return sCustomerName;
		else
			return "";
	}

	/**
	 * Returns the CustomerMasterOrganizationCode of the enterprise whose OrganizationCode equals
	 * sOrgCode in the context's enterprise list. The first matching entry with a non-void master
	 * code wins. A void sOrgCode, a missing list, no match, or a match without a master code all
	 * fall back to the context enterprise code.
	 */
	public static String getCustomerMasterOrg(String sOrgCode) {

		if (!YRCPlatformUI.isVoid(sOrgCode) && !YRCPlatformUI.isVoid(sOrgCode)) {
			Element eOrgList = YCDApplicationContext.getInstance().getEnterpriseList();
			if (!YRCPlatformUI.isVoid(eOrgList)) {
				// Example: a list entry with OrganizationCode E1 and
				// CustomerMasterOrganizationCode M1 makes the call for E1 return M1, while a call
				// for E2 with no entry returns the enterprise code.
				Iterator I = YRCXmlUtils.getChildren(eOrgList);
				while (I.hasNext()) {
					Element eOrg = (Element) I.next();
					if (YRCPlatformUI.equals(eOrg.getAttribute("OrganizationCode"), sOrgCode)) {
						if (!YRCPlatformUI.isVoid(eOrg.getAttribute("CustomerMasterOrganizationCode"))) {
							return eOrg.getAttribute("CustomerMasterOrganizationCode");
						}
					}
				}
			}
		}
		return YCDApplicationContext.getInstance().getEnterpriseCode();
	}

	/**
	 * Reads only the first child of eInput as the error. When its ErrorCode is one of the two
	 * duplicate-user codes, a duplicate-user message is shown and true is returned. The text of
	 * that message depends on secondTime, so a repeated failure is reported differently from the
	 * first. Any other code shows the whole error document and returns false. An eInput with no
	 * children shows nothing and also returns false.
	 */
	public static boolean handleDuplicateUserID(Element eInput, boolean secondTime) {

		Iterator I = YRCXmlUtils.getChildren(eInput);
		if (I.hasNext()) {
			Element eError = (Element) I.next();
			// The codes are compared literally, and a later child carrying one of them is never
			// seen, because only the first child is read.
			if (!YRCPlatformUI.equals(eError.getAttribute("ErrorCode"), "YSC80_0002")
                    && !YRCPlatformUI.equals(eError.getAttribute("ErrorCode"), "YFS83_0009")) {
				YRCPlatformUI.showError(eInput.getOwnerDocument());
				return false;
			} else {
				if (!secondTime) {
					YRCPlatformUI.showError("MESSAGE_DUPLICATE_USER_ID_FOUND", YRCPlatformUI
							.getString("Duplicate_UserID_Found_Will_Remove_UserID_From_Contact"));
				} else {
					YRCPlatformUI.showError("MESSAGE_DUPLICATE_USER_ID_FOUND", YRCPlatformUI
							.getString("We_Could_Not_Determine_Which_Contact_Is_A_Duplicate_Please_Review"));
				}
				return true;
			}
		}
		return false;

	}

	/**
	 * Unlike handleDuplicateUserID, scans every child of eInput and stops at the first with
	 * ErrorCode YFC0001, showing the duplicate-customer message and returning true. When no child
	 * has that code, nothing is shown and false is returned, leaving other errors to the caller.
	 */
	public static boolean handleDuplicateRecordError(Element eInput) {

		Iterator I = YRCXmlUtils.getChildren(eInput);
		while (I.hasNext()) {
			Element eError = (Element) I.next();
			if (YRCPlatformUI.equals(eError.getAttribute("ErrorCode"), "YFC0001")) {
				YRCPlatformUI.showError("MESSAGE_DUPLICATE_CUSTOMER_FOUND", YRCPlatformUI
						.getString("Duplicate_Customer_Found_Please_Use_A_Different_Customer_ID"));
				return true;
			}
		}
		return false;
	}

	/**
	 * Reads only the first child error of eInput. Code YCP80_0004 shows an assignment-limit
	 * message worded for the current user when isSelf is true, and for another user otherwise. Any
	 * other code shows the full error document. True is returned as soon as an error child exists,
	 * so false means only that eInput had no children.
	 */
	public static boolean handleManageUserError(Element eInput, boolean isSelf) {

		Iterator I = YRCXmlUtils.getChildren(eInput);
		if (I.hasNext()) {
			Element eError = (Element) I.next();
			if (YRCPlatformUI.equals(eError.getAttribute("ErrorCode"), "YCP80_0004")) {
				if (isSelf) {
					YRCPlatformUI.showError("MESSAGE_CUSTOMER_ASSIGNMENTS_MAXED_OUT", YRCPlatformUI
							.getString("You_Can_Not_Be_Assigned_To_Any_More_Customers"));
				} else {
					YRCPlatformUI
							.showError("MESSAGE_CUSTOMER_ASSIGNMENTS_MAXED_OUT", YRCPlatformUI
									.getString("You_Can_Not_Assign_Any_More_Customers_To_This_User"));

				}
				return true;
			} else {
				YRCPlatformUI.showError(eInput.getOwnerDocument());

			}
			return true;
		}

		return false;

	}

	/**
	 * Blanks the UserID attribute, rather than removing it, on every contact in the customer's
	 * CustomerContactList whose UserID equals sUserID, so all duplicates are cleared. The element
	 * is changed in place, and nothing happens when either argument is void.
	 */
	public static void removeUserID(Element eCustomer, String sUserID) {

		if (!YRCPlatformUI.isVoid(eCustomer) && !YRCPlatformUI.isVoid(sUserID)) {
			Iterator I = YRCXmlUtils.getChildren(YRCXmlUtils.getChildElement(eCustomer,
					"CustomerContactList", true));
			while (I.hasNext()) {
				Element eContact = (Element) I.next();
				if (YRCPlatformUI.equals(eContact.getAttribute("UserID"), sUserID))
					eContact.setAttribute("UserID", "");
			}
		}
	}

    /**
     * Returns a handler that opens the customer editor for the customer referred to by e when the
     * event fires. Nothing is built until then, so e and the current wizard page are read at event
     * time, not when the link is created. A Customer element is taken whole. An Order, Quote or
     * Opportunity supplies CustomerID, CustomerContactID, OrganizationCode and a contact UserID.
     * Any other node name leaves found false and opens nothing.
     */
    public static YRCEventHandler getCustomerLink(final Element e) {
        final YRCEventHandler temp = new YRCEventHandler() {
            @Override
            public void handleEvent(YRCEvent event) {
                boolean found = false;
                String sOrganizationCode;
                // A fresh Customer document is created for every event, so repeated clicks never
                // share or change one editor input.
                final Element newCustomerElement = YRCXmlUtils.createDocument("Customer").getDocumentElement();
                if (YRCPlatformUI.equals(e.getNodeName(), "Customer")) {
                    YRCXmlUtils.mergeElement(e, newCustomerElement, false);
                    found = true;
                } else if (YRCPlatformUI.equals(e.getNodeName(), "Order")
                        || YRCPlatformUI.equals(e.getNodeName(), "Quote")
                        || YRCPlatformUI.equals(e.getNodeName(), "Opportunity")) {
                    // Without a BillToID, take the customer details from the opportunity entry wizard
                    if (YRCPlatformUI.isVoid(e.getAttribute("BillToID"))) {
                        // The wizard lookup only fills the customer when the current page is a
                        // YCDOpportunityEntryWizard and its behavior returns a non-void customer
                        // input. The master organization is then derived from that input's
                        // EnterpriseCode.
                        final YRCWizard wiz = (YRCWizard) YRCDesktopUI.getCurrentPage();
                        if (wiz instanceof YCDOpportunityEntryWizard) {
                            final YCDOpportunityEntryWizardBehavior wizBeh = ((YCDOpportunityEntryWizard) wiz)
                                    .getWizardBehavior();
                            final Element e1 = wizBeh.getInputForCustomerName();
                            if (!YRCPlatformUI.isVoid(e1)) {
                                sOrganizationCode = YCDApplicationContext.getInstance().getCacheManager()
                                        .getCustomerMasterOrganizationCode(e1.getAttribute("EnterpriseCode"), null);
                                newCustomerElement.setAttribute("CustomerID", e1
                                        .getAttribute("BillToID"));
                                newCustomerElement.setAttribute("CustomerContactID", e1
                                        .getAttribute("CustomerContactID"));
                                newCustomerElement.setAttribute("OrganizationCode",
                                        sOrganizationCode);
                                found = true;
                            }
                        }
                    }

					// This step and the wizard step above never both apply: the wizard is
					// consulted only when BillToID is void, and this step only when it is present.
					if (!YRCPlatformUI.isVoid(e.getAttribute("BillToID"))) {
						newCustomerElement.setAttribute("CustomerID", e
								.getAttribute("BillToID"));
						found = true;

						if (!YRCPlatformUI.isVoid(e.getAttribute("CustomerContactID")))
							newCustomerElement.setAttribute("CustomerContactID", e
									.getAttribute("CustomerContactID"));
					}

					// A non-void master organization derived from e's own EnterpriseCode overrides
					// any value set from the wizard. When the cache returns a void code, the
					// earlier value is kept.
					if (!YRCPlatformUI.isVoid(e.getAttribute("EnterpriseCode"))) {
						sOrganizationCode = YCDApplicationContext.getInstance().getCacheManager()
								.getCustomerMasterOrganizationCode(e.getAttribute("EnterpriseCode"),
										null);
						if (!YRCPlatformUI.isVoid(sOrganizationCode))
							newCustomerElement.setAttribute("OrganizationCode", sOrganizationCode);
					}

					// A BuyerUserID on its own is enough to open the editor. It becomes the UserID
					// of a new CustomerContact, and found is set even when no CustomerID was
					// gathered.
					if (!YRCPlatformUI.isVoid(e.getAttribute("BuyerUserID"))) {
						YRCXmlUtils.createChild(
								YRCXmlUtils.createChild(newCustomerElement, "CustomerContactList"),
								"CustomerContact").setAttribute(
								"UserID",
								e.getAttribute("BuyerUserID"));
						found = true;
					}
				}

				// Reuses an open customer editor whose input has the same CustomerID and
				// OrganizationCode, reopening it with its own input and stopping at the first
				// match. Only when no open editor matches is a new editor opened, using the
				// comparison attributes from YCDEditorStore and the customer details task.
				if (found) {
					boolean isCustomerEditorFound = false;
					IEditorReference[] editorReferences = PlatformUI.getWorkbench().getActiveWorkbenchWindow()
							.getActivePage().getEditorReferences();
					for (int i = 0; i < editorReferences.length; i++) {
						try {
							IEditorInput tEditorInput = editorReferences[i].getEditorInput();
							// getEditor(false) does not restore editors that have not been
							// materialized yet, so such editors return null and cannot be matched.
							IEditorPart tEditor = editorReferences[i].getEditor(false);
							if (tEditor != null && tEditor instanceof YCDCustomerEditor) {
								Element customerEditorInput = ((YRCEditorInput) tEditorInput).getXml();
								if (!YRCPlatformUI.isVoid(customerEditorInput)
										&& YRCPlatformUI.equals(newCustomerElement.getAttribute("CustomerID"),
												customerEditorInput.getAttribute("CustomerID"))
										&& YRCPlatformUI.equals(newCustomerElement.getAttribute("OrganizationCode"),
												customerEditorInput.getAttribute("OrganizationCode"))) {
									YRCPlatformUI
											.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDCustomerEditor", (YRCEditorInput) tEditorInput);
									isCustomerEditorFound = true;
									break;
								}
							}
						} catch (Exception e1) {
							YRCPlatformUI.trace("Exception in getOpenDraftOrderList : ", e1);
						}
					}

					if (!isCustomerEditorFound)
						YCDEditorInputUtils.openEditor(
								"com.pelmevel.pca.ycd.rcp.editors.YCDCustomerEditor",
								new YRCEditorInput(newCustomerElement, YCDEditorStore.getCustomerEditorComparisonAttrs(),
                                        "YCD_TASK_CUSTOMER_DETAILS"));
				}

			}

		};
		return temp;
	}

	/**
	 * Decides whether an address element carries real data. After removeExtraElements, any
	 * attribute other than Country, IsAddressVerified and SameAsShipping makes it count. Example:
	 * an address with only Country and IsAddressVerified returns false, and adding City makes it
	 * return true. A void address returns false.
	 */
	public static boolean useAddress(Element eAddress) {
		if (!YRCPlatformUI.isVoid(eAddress)) {
			Element temp = YCDXMLUtils.removeExtraElements(eAddress);
			NamedNodeMap attributes = temp.getAttributes();
			for (int i = 0; i < attributes.getLength(); i++) {
				if (!YRCPlatformUI.equals(attributes.item(i).getNodeName(), "Country")
						&& !YRCPlatformUI.equals(attributes.item(i).getNodeName(), "IsAddressVerified") && !YRCPlatformUI.equals(attributes.item(i).getNodeName(), "SameAsShipping"))
					return true;
			}
		}
		return false;
	}

	// Returns the contact list unchanged
	public static Element handleCustomerUser(Element eCustomerContactList) {
		return eCustomerContactList;
	}

	/**
	 * Returns the first address in the list whose sAttribute flag is true, for example
	 * IsDefaultShipTo. The list is marked Reset="Y" before the search, whatever the outcome.
	 */
	public static Element getDefaultAddress(Element eAdditionalAddressList, String sAttribute) {
		eAdditionalAddressList.setAttribute("Reset", "Y");
		Iterator I = YRCXmlUtils.getChildren(eAdditionalAddressList);
		while (I.hasNext()) {
			Element eAddress = (Element) I.next();
			if (YRCXmlUtils.getBooleanAttribute(eAddress, sAttribute))
				return eAddress;
		}

		// When no address is flagged, a new address that is ship-to, bill-to and sold-to, with
		// sAttribute also set to Y, is appended and returned. The result is therefore never null,
		// and the list grows by one.
		Element eShipToCustomerAddress = YRCXmlUtils.createChild(eAdditionalAddressList, "CustomerAdditionalAddress");
		eShipToCustomerAddress.setAttribute("IsShipTo", "Y");
		eShipToCustomerAddress.setAttribute("IsBillTo", "Y");
		eShipToCustomerAddress.setAttribute("IsSoldTo", "Y");
		eShipToCustomerAddress.setAttribute(sAttribute, "Y");
		return eShipToCustomerAddress;
	}

	/**
	 * @param input
	 *            The input - a YRCEditorInput or an Element
	 * @return The input element
	 */
	public static Element getInputElement(Object input) {
        // Accepts either an editor input, returning its XML, or an element, returned as is. Any
        // other object, including null, yields null.
        if (input instanceof YRCEditorInput)
            return ((YRCEditorInput) input).getXml();
        else if (input instanceof Element)
            return (Element) input;
        return null;
	}

	/**
	 * The element counts as a contact context when it is itself a CustomerContact, or when the
	 * first CustomerContact under its CustomerContactList has a non-void CustomerContactID.
	 * eCustomer must not be null, because its node name is read before the void check.
	 */
	public static boolean isContactContext(Element eCustomer) {
		if (YRCPlatformUI.equals(eCustomer.getNodeName(), "CustomerContact")){
			return true;
		}

		if (!YRCPlatformUI.isVoid(eCustomer)) {
			Element eCustomerContactList = YRCXmlUtils
					.getChildElement(eCustomer, "CustomerContactList");
			if (!YRCPlatformUI.isVoid(eCustomerContactList)) {
				Element eCustomerContact = YRCXmlUtils
						.getChildElement(eCustomerContactList, "CustomerContact");
				if (!YRCPlatformUI.isVoid(eCustomerContact)
						&& !YRCPlatformUI.isVoid(eCustomerContact.getAttribute("CustomerContactID"))) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Same lookup as isContactContext, but it returns the ID. A CustomerContact element yields its
	 * own CustomerContactID, even if empty. Otherwise the first listed contact's non-void ID is
	 * returned, else null. eCustomer must not be null.
	 */
	public static String getCustomerContactID(Element eCustomer) {
		if (YRCPlatformUI.equals(eCustomer.getNodeName(), "CustomerContact")){
			return eCustomer.getAttribute("CustomerContactID");
		}
		if (!YRCPlatformUI.isVoid(eCustomer)) {
			Element eCustomerContactList = YRCXmlUtils
					.getChildElement(eCustomer, "CustomerContactList");
			if (!YRCPlatformUI.isVoid(eCustomerContactList)) {
				Element eCustomerContact = YRCXmlUtils
						.getChildElement(eCustomerContactList, "CustomerContact");
				if (!YRCPlatformUI.isVoid(eCustomerContact)
						&& !YRCPlatformUI.isVoid(eCustomerContact.getAttribute("CustomerContactID"))) {
					return eCustomerContact.getAttribute("CustomerContactID");
				}
			}
		}
		return null;
	}

	/**
	 * Returns the CustomerContactID of the first contact whose UserID equals sUserID. Contacts
	 * with a void UserID never match. Void arguments, a missing list or no match all give null.
	 */
	public static String getCustomerContactID(Element eCustomer, String sUserID) {
		if (!YRCPlatformUI.isVoid(eCustomer) && !YRCPlatformUI.isVoid(sUserID)) {
			Element eCustomerContactList = YRCXmlUtils
					.getChildElement(eCustomer, "CustomerContactList");
			if (!YRCPlatformUI.isVoid(eCustomerContactList)) {
				Iterator I = YRCXmlUtils.getChildren(eCustomerContactList);
				while (I.hasNext()) {
					Element eCustomerContact = (Element) I.next();
					if (!YRCPlatformUI.isVoid(eCustomerContact)
							&& !YRCPlatformUI.isVoid(eCustomerContact.getAttribute("UserID"))
							&& YRCPlatformUI.equals(eCustomerContact.getAttribute("UserID"),
									sUserID))
						return eCustomerContact.getAttribute("CustomerContactID");
				}
			}
		}
		return null;
	}

	/**
	 * Returns null, not an empty string, when the element or its CustomerKey is void, so callers
	 * can test for null.
	 */
	public static String getCustomerKey(Element eCustomer) {
		if (!YRCPlatformUI.isVoid(eCustomer)
				&& !YRCPlatformUI.isVoid(eCustomer.getAttribute("CustomerKey")))
			return eCustomer.getAttribute("CustomerKey");
		return null;
	}

	/**
	 * Same null-for-void rule as getCustomerKey, applied to CustomerID; getComplexOrderInput
	 * relies on it to skip the BillToID expression.
	 */
	public static String getCustomerID(Element eCustomer) {
		if (!YRCPlatformUI.isVoid(eCustomer)
				&& !YRCPlatformUI.isVoid(eCustomer.getAttribute("CustomerID")))
			return eCustomer.getAttribute("CustomerID");
		return null;
	}

	/**
	 * Same null-for-void rule applied to CustomerType.
	 */
	public static String getCustomerType(Element eCustomer) {
		if (!YRCPlatformUI.isVoid(eCustomer)
				&& !YRCPlatformUI.isVoid(eCustomer.getAttribute("CustomerType")))
			return eCustomer.getAttribute("CustomerType");
		return null;
	}

	/**
	 * Delegates with a null contact ID, which selects the first contact's user.
	 */
	public static String getContactUserID(Element eCustomer) {
		return getContactUserID(eCustomer, null);
	}

	/**
	 * Reads a contact's login user. With a void sCustomerContactID the first CustomerContact is
	 * used; otherwise the contact whose CustomerContactID matches. For the chosen contact, the
	 * UserID attribute is preferred, with the UserID of its nested User element as the fallback.
	 * Null is returned when neither exists.
	 */
	public static String getContactUserID(Element eCustomer, String sCustomerContactID) {
		if (!YRCPlatformUI.isVoid(eCustomer)) {
			Element eContactList = YRCXmlUtils.getChildElement(eCustomer, "CustomerContactList");
			if (!YRCPlatformUI.isVoid(eContactList)) {
				if (YRCPlatformUI.isVoid(sCustomerContactID)) {
					Element eContact = YRCXmlUtils.getChildElement(eContactList, "CustomerContact");
					if (!YRCPlatformUI.isVoid(eContact) && !YRCPlatformUI.isVoid(eContact.getAttribute("UserID")))
						return eContact.getAttribute("UserID");
					else if (!YRCPlatformUI.isVoid(eContact)) {
						Element eUser = YRCXmlUtils.getChildElement(eContact, "User");
						if (!YRCPlatformUI.isVoid(eUser) && !YRCPlatformUI.isVoid(eUser.getAttribute("UserID")))
							return eUser.getAttribute("UserID");
					}
				} else {
					// A matching contact without any UserID does not end the loop, so a later
					// contact with the same ID can still supply one.
					Iterator I = YRCXmlUtils.getChildren(eContactList);
					while (I.hasNext()) {
						Element eContact = (Element) I.next();
						// Only the contact with the requested ID is read; its UserID is preferred
						// over the nested User element.
						if (YRCPlatformUI.equals(eContact.getAttribute("CustomerContactID"),
								sCustomerContactID) && !YRCPlatformUI.isVoid(eContact.getAttribute("UserID")))
							return eContact.getAttribute("UserID");
						else if (YRCPlatformUI.equals(eContact.getAttribute("CustomerContactID"),
								sCustomerContactID)) {
							Element eUser = YRCXmlUtils.getChildElement(eContact, "User");
							if (!YRCPlatformUI.isVoid(eUser) && !YRCPlatformUI.isVoid(eUser.getAttribute("UserID")))
								return eUser.getAttribute("UserID");
						}
					}
				}
			}
		}
		return null;
	}

	/**
	 * Formats a person name from its parts. All three present use CustomerFullName. First and last
	 * without a middle name use Customer_Name_Display_Format, and the middle name is dropped. If
	 * the first or last name is missing, only sLastName is returned, and it may itself be void.
	 * Example: ("A", null, "B") is formatted with two arguments.
	 */
	public static String getName(final String sFirstName, final String sMiddleName, final String sLastName) {
        if (!YRCPlatformUI.isVoid(sFirstName) && !YRCPlatformUI.isVoid(sLastName) && !YRCPlatformUI.isVoid(sMiddleName))
            return YRCPlatformUI.getFormattedString("CustomerFullName", new String[]{sFirstName, sMiddleName, sLastName});
        else if (!YRCPlatformUI.isVoid(sFirstName) && !YRCPlatformUI.isVoid(sLastName))
            return YRCPlatformUI.getFormattedString("Customer_Name_Display_Format", new String[]{sFirstName, sLastName});
        else
            return sLastName;
	}

	/**
	 * @param eCustomer
	 * @param sId
	 * @param isCustomerContactID
	 * @return The contact of @param eCustomer matching @param sId, else null
	 */
	public static Element getContactElement(Element eCustomer, String sId, boolean isCustomerContactID) {
		// Looks up a contact by CustomerContactID when isCustomerContactID is true, otherwise by
		// UserID, and returns the first match. A void eCustomer or sId returns null without
		// scanning.
		if (!YRCPlatformUI.isVoid(eCustomer) && !YRCPlatformUI.isVoid(sId)) {
			Element eCustomerContactList = YRCXmlUtils.getChildElement(eCustomer, "CustomerContactList");
			if (!YRCPlatformUI.isVoid(eCustomerContactList)) {
				Iterator I = YRCXmlUtils.getChildren(eCustomerContactList);
				while (I.hasNext()) {
					Element eContact = (Element) I.next();
					if (isCustomerContactID && YRCPlatformUI.equals(eContact.getAttribute("CustomerContactID"), sId))
						return eContact;
					else if (!isCustomerContactID && YRCPlatformUI.equals(eContact.getAttribute("UserID"), sId))
						return eContact;
				}
			}
		}
		return null;
	}

	/**
	 * Shortcut that always matches on CustomerContactID.
	 */
	public static Element getContactElement(Element eCustomer, String sCustomerContactID) {
		return getContactElement(eCustomer, sCustomerContactID, true);
	}

	/**
	 * @param eCustomer
	 * @return The first contact of a consumer customer, else null
	 */
	public static Element getConsumerContactElement(Element eCustomer) {
		// A void CustomerType is treated like type 02 here. getFirstChildElement takes the list's
		// first child element, whatever its name.
		if (!YRCPlatformUI.isVoid(eCustomer) && (YRCPlatformUI.isVoid(eCustomer.getAttribute("CustomerType"))
			|| YRCPlatformUI.equals(eCustomer.getAttribute("CustomerType"), "02"))) {
			Element eCustomerContactList = YRCXmlUtils.getChildElement(eCustomer, "CustomerContactList");
			if (!YRCPlatformUI.isVoid(eCustomerContactList)) {
				Element eCustomerContact = YRCXmlUtils.getFirstChildElement(eCustomerContactList);
				if (!YRCPlatformUI.isVoid(eCustomerContact))
					return eCustomerContact;
			}
		}
		return null;
	}

	/**
	 * Returns the BuyerOrganization's OrganizationCode, or null when the customer, that child or
	 * the code is void.
	 */
	public static String getBuyerOrganizationCode(Element eCustomer) {
		if (!YRCPlatformUI.isVoid(eCustomer)) {
			Element eBuyerOrganization = YRCXmlUtils.getChildElement(eCustomer, "BuyerOrganization");
			if (!YRCPlatformUI.isVoid(eBuyerOrganization)
					&& !YRCPlatformUI.isVoid(eBuyerOrganization.getAttribute("OrganizationCode")))
				return eBuyerOrganization.getAttribute("OrganizationCode");
		}
		return null;
	}

	/**
	 * Builds a Customer list query scoped by CallingOrganizationCode. It filters on CustomerID or,
	 * when isCustomerID is false, on the UserID of a contact nested under CustomerContactList.
	 */
	public static Document getCustomerListInput(String sOrganizationCode, String sId, boolean isCustomerID) {
		Element eCustomer = YRCXmlUtils.createDocument("Customer").getDocumentElement();
		eCustomer.setAttribute("CallingOrganizationCode", sOrganizationCode);
		if (isCustomerID)
			eCustomer.setAttribute("CustomerID", sId);
		else {
			Element eContact = YRCXmlUtils.createChild(YRCXmlUtils.createChild(eCustomer,
					"CustomerContactList"), "CustomerContact");
			eContact.setAttribute("UserID", sId);
		}
		return eCustomer.getOwnerDocument();
	}

	/**
	 * @param eCustomer
	 *            The Modified Customer
	 * @param sCustomerContactID
	 * @param ePersonInfoList
	 * @return Customer input with the new addresses, or null if none were added
	 */
	public static Document getManageCustomerInput(Element eCustomer, String sCustomerContactID, Element ePersonInfoList) {
		// Builds a Customer input that adds to an existing customer only the addresses in
		// ePersonInfoList that are new. With sCustomerContactID set, the existing addresses come
		// from the combined customer and contact list; otherwise from the customer's own list.
		// YCDAddressUtils.getNewCustomerAddresses selects the new ones. Null is returned when
		// there is no CustomerKey or nothing was added.
		Element eCustomerAdditionalAddressList = null;
		if (!YRCPlatformUI.isVoid(eCustomer)) {
			Element existingCustomerAddresses = null;
			String sCustomerType = eCustomer.getAttribute("CustomerType");
			String sCustomerKey = eCustomer.getAttribute("CustomerKey");

			if (!YRCPlatformUI.isVoid(sCustomerKey)) {
				// Get All the address associated with the customer/contact
				// based on CustomerAdditionalAddrss or PersonInfo tag
				if (!YRCPlatformUI.isVoid(sCustomerContactID))
					existingCustomerAddresses = getCombinedPersonInfoAddressList(eCustomer, sCustomerContactID, null);
				else
					existingCustomerAddresses = getAddressList(eCustomer, null, false);

				if (!YRCPlatformUI.isVoid(existingCustomerAddresses) && !YRCPlatformUI.isVoid(ePersonInfoList)) {
					eCustomerAdditionalAddressList = YCDAddressUtils.getNewCustomerAddresses(existingCustomerAddresses, ePersonInfoList);
				}

				Element eCustomerInput = YRCXmlUtils.createDocument("Customer").getDocumentElement();
				eCustomerInput.setAttribute("CustomerKey", sCustomerKey);

				Element eAddressList = null;
				// The new addresses go under the consumer's first contact for type 02, under the
				// given contact when an ID is passed, and otherwise at customer level.
				if (YRCPlatformUI.equals(sCustomerType, "02")) {
					Element eContact = YRCXmlUtils.createChild(YRCXmlUtils.createChild(eCustomerInput,
							"CustomerContactList"), "CustomerContact");
					// For type 02, the result of getConsumerContactElement is dereferenced, so
					// such a customer must have at least one contact here.
					eContact.setAttribute("CustomerContactID", getConsumerContactElement(eCustomer).getAttribute(
							"CustomerContactID"));
					eAddressList = YRCXmlUtils.createChild(eContact, "CustomerAdditionalAddressList");
				} else if (!YRCPlatformUI.isVoid(sCustomerContactID)) {
					Element eContact = YRCXmlUtils.createChild(YRCXmlUtils.createChild(eCustomerInput,
							"CustomerContactList"), "CustomerContact");
					eContact.setAttribute("CustomerContactID", sCustomerContactID);
					eAddressList = YRCXmlUtils.createChild(eContact, "CustomerAdditionalAddressList");
				} else
					eAddressList = YRCXmlUtils.createChild(eCustomerInput, "CustomerAdditionalAddressList");

				// createCustomerAddress always returns true, so added ends true only when the
				// new-address list produced at least one child.
				boolean added = false;
				Iterator I = YRCXmlUtils.getChildren(eCustomerAdditionalAddressList);
				while (I.hasNext()) {
					added = createCustomerAddress(eAddressList, (Element) I.next(), sCustomerType);
				}
				if (added)
					return eCustomerInput.getOwnerDocument();
			}
		}
		return null;
	}

	/**
	 * Create the CustomerAdditionalAddress by using the existing
	 * CustomerAdditionalAddress(as a Reference)
	 * 
	 * @param eCustomerAdditionalAddressList
	 * @param eAdditionalAddress
	 * @param sCustomerType
	 * @return true if successful
	 */
	private static boolean createCustomerAddress(Element eCustomerAdditionalAddressList, Element eAdditionalAddress,
			String sCustomerType) {
		// Appends an address built from eAdditionalAddress. The new address keeps the reference's
		// CustomerAdditionalAddressID, is always bill-to and ship-to, and is sold-to only for type
		// 01. It also receives the reference's PersonInfo. The method always returns true.
		Element eCustomerAddress = YRCXmlUtils.createChild(eCustomerAdditionalAddressList,
				"CustomerAdditionalAddress");

		// The value is a minus sign followed by the current time in milliseconds, so two addresses
		// created in the same millisecond get equal values.
		eCustomerAddress.setAttribute("CustomerAdditionalAddress", "-" + System.currentTimeMillis());
		eCustomerAddress.setAttribute("CustomerAdditionalAddressID", YRCXmlUtils.getAttribute(eAdditionalAddress,
				"CustomerAdditionalAddressID"));
		eCustomerAddress.setAttribute("IsBillTo", "Y");
		eCustomerAddress.setAttribute("IsShipTo", "Y");
		if (YRCPlatformUI.equals(sCustomerType, "01"))
			eCustomerAddress.setAttribute("IsSoldTo", "Y");

		YRCXmlUtils.importElement(eCustomerAddress, YRCXmlUtils.getChildElement(eAdditionalAddress,
				"PersonInfo"));

		return true;
	}

	/**
	 * Removes extraneous elements and attributes from the set of inputs needed to filter in the customer screen.
	 * 
	 * @param eCustomerListInput
	 * @param sCustomerType
	 * @param sDefaultOrganizationCode
	 * @return The customer list input
	 */
	public static Element getCustomerListInput(Element eCustomerListInput, String sCustomerType, String sDefaultOrganizationCode) {

		// Strips extra elements, or starts from an empty Customer when nothing is left, and fills
		// a void CustomerType from sCustomerType.
		Element model = YCDXMLUtils.removeExtraElements(eCustomerListInput);
		
		if (YRCPlatformUI.isVoid(model))
			model = YRCXmlUtils.createDocument("Customer").getDocumentElement();

		if (YRCPlatformUI.isVoid(model.getAttribute("CustomerType")))
			model.setAttribute("CustomerType", sCustomerType);

		// For type 02, a customer-level address filter with at least one address is imported under
		// the first contact and removed from the root, so it appears only under the contact, where
		// type 02 addresses are read.
		if (model.getAttribute("CustomerType").equals("02")) {
			Element eAddressList = YRCXmlUtils.getChildElement(model, "CustomerAdditionalAddressList");

			if (!YRCPlatformUI.isVoid(eAddressList)) {
				Element eAddress = YRCXmlUtils.getChildElement(eAddressList,
						"CustomerAdditionalAddress");

				if (!YRCPlatformUI.isVoid(eAddress)) {
					YRCXmlUtils.importElement(YRCXmlUtils.getChildElement(YRCXmlUtils.getChildElement(model,
									"CustomerContactList", true),
							"CustomerContact", true), eAddressList);
					model.removeChild(eAddressList);
				}
			}
		}

		// CallingOrganizationCode is only defaulted, never overwritten.
		if(YRCPlatformUI.isVoid(model.getAttribute("CallingOrganizationCode"))&& !YRCPlatformUI.isVoid(sDefaultOrganizationCode))
			model.setAttribute("CallingOrganizationCode", sDefaultOrganizationCode);


		// Results are always ordered by CustomerID.
		Element eAttribute = YRCXmlUtils.createChild(YRCXmlUtils.createChild(model, "OrderBy"),"Attribute");
		eAttribute.setAttribute("Name", "CustomerID");

		Element eCustomerContactList = YRCXmlUtils.getChildElement(model, "CustomerContactList");
		if (!YRCPlatformUI.isVoid(eCustomerContactList)) {
			Element eCustomerContact = YRCXmlUtils
					.getChildElement(eCustomerContactList, "CustomerContact");
			// FLIKE query types are added only for the EmailID, UserID and nested User
			// DisplayUserID values actually entered, so blank criteria get no qualifier.
			if(!YRCPlatformUI.isVoid(eCustomerContact)&& !YRCPlatformUI.isVoid(eCustomerContact.getAttribute("EmailID")))
					eCustomerContact.setAttribute("EmailIDQryType", "FLIKE");
			if(!YRCPlatformUI.isVoid(eCustomerContact)&& !YRCPlatformUI.isVoid(eCustomerContact.getAttribute("UserID")))
					eCustomerContact.setAttribute("UserIDQryType", "FLIKE");
			Element userElem = YRCXmlUtils.getChildElement(eCustomerContact,"User");
			if(!YRCPlatformUI.isVoid(userElem) && !YRCPlatformUI.isVoid(userElem.getAttribute("DisplayUserID")))
				userElem.setAttribute("DisplayUserIDQryType", "FLIKE");
		}
		return model;
	}

	/**
	 * Returns sAttribute of the contact chosen by getFirstMatchContact, or the literal N/A when
	 * the customer has no contact list or no contact, so a table cell is never blank.
	 */
	public static String getFirstSearchContactAttribute(Element eCustomer, String sAttribute,
			Element eCustomerListInput) {

		Element eContactList = YRCXmlUtils.getChildElement(eCustomer, "CustomerContactList");
		if (!YRCPlatformUI.isVoid(eContactList)) {
			Element eContact = getFirstMatchContact(eContactList, eCustomerListInput);
			if (!YRCPlatformUI.isVoid(eContact))
				return eContact.getAttribute(sAttribute);
		}
		return "N/A";
	}

	/**
	 * Same selection as getFirstSearchContactAttribute, but returns the contact element, or null.
	 */
	public static Element getFirstSearchContactElement(Element eCustomer, Element eCustomerListInput) {

		Element eContactList = YRCXmlUtils.getChildElement(eCustomer, "CustomerContactList");
		if (!YRCPlatformUI.isVoid(eContactList)) {
			Element eContact = getFirstMatchContact(eContactList, eCustomerListInput);
			if (!YRCPlatformUI.isVoid(eContact))
				return eContact;
		}
		return null;
	}

	/**
	 * @param eCustomerListInput
	 * @return True if search is performed on Contact Parameters Else False
	 */
	public static boolean hasSearchCriteria(Element eCustomerListInput) {
		// Criteria exist only when the first search CustomerContact has at least one attribute; an
		// empty CustomerContact counts as no criteria.
		if (!YRCPlatformUI.isVoid(eCustomerListInput)) {
			Element eContactList = YRCXmlUtils.getChildElement(eCustomerListInput, "CustomerContactList");
			if (!YRCPlatformUI.isVoid(eContactList)) {
				Element eContact = YRCXmlUtils.getChildElement(eContactList, "CustomerContact");
				return !YRCPlatformUI.isVoid(eContact) && eContact.hasAttributes();
			}
		}
		return false;
	}

	/**
	 * Returns the first contact whose attributes equal every attribute of the search contact.
	 * Without criteria, or when nothing matches, the first CustomerContact child is returned.
	 * Example: a search for UserID u1 over contacts with UserID u2 and u1 returns the second.
	 */
	public static Element getFirstMatchContact(Element eContactList, Element inputContactList) {
		Element eFirst = YRCXmlUtils.getChildElement(eContactList, "CustomerContact");
		if (hasSearchCriteria(inputContactList)) {
			Element inputContact = YRCXmlUtils.getChildElement(YRCXmlUtils.getChildElement(inputContactList,
					"CustomerContactList"), "CustomerContact");
			Iterator I = YRCXmlUtils.getChildren(eContactList);
			while (I.hasNext()) {
				Element eContact = (Element) I.next();
				if (isMatching(eContact, inputContact))
					return eContact;
			}
		}
		return eFirst;
	}

	/**
	 * @param eResult
	 *            The Search Result
	 * @param eSearchCriteria
	 *            The Search Criteria
	 * @return True if attribues match else False
	 */
	public static boolean isMatching(final Element eResult, final Element eSearchCriteria) {
		// Every attribute in the criteria must equal, as an exact string, the same attribute on
		// eResult. Criteria without attributes never match. Example: criteria FirstName=A and
		// LastName=B against a result with FirstName=A and LastName=C fails on LastName.
		if (eSearchCriteria.hasAttributes()) {
			NamedNodeMap attributes = eSearchCriteria.getAttributes();
			for (int i = 0; i < attributes.getLength(); i++) {
				if (!YRCPlatformUI.equals(eResult.getAttribute(attributes.item(i).getNodeName()), attributes.item(i)
						.getNodeValue()))
					return false;
			}
			return true;
		}
		return false;
	}

	/**
	 * Returns the PersonInfo of the first address flagged IsDefaultShipTo that has one. Otherwise
	 * it returns the first CustomerAdditionalAddress's PersonInfo, else null.
	 */
	private static Element getDefaultPersonInfo(Element eAddressList) {
		if (!YRCPlatformUI.isVoid(eAddressList)) {
			final Element eFirstAddress = YRCXmlUtils.getChildElement(eAddressList, "CustomerAdditionalAddress");
			Iterator I = YRCXmlUtils.getChildren(eAddressList);
			while (I.hasNext()) {
				Element eAddress = (Element) I.next();
				if (YRCXmlUtils.getBooleanAttribute(eAddress, "IsDefaultShipTo")) {
					Element ePersonInfo = YRCXmlUtils.getChildElement(eAddress, "PersonInfo");
					if (!YRCPlatformUI.isVoid(ePersonInfo))
						return ePersonInfo;
				}
			}
			Element ePersonInfo = YRCXmlUtils.getChildElement(eFirstAddress, "PersonInfo");
			if (!YRCPlatformUI.isVoid(ePersonInfo))
				return ePersonInfo;
		}
		return null;
	}

	/**
	 * Returns a short address string for display. Type 02 reads the first contact's addresses, and
	 * any other type reads the customer's own list; an empty string is returned when no PersonInfo
	 * is found. eCustomer must not be null.
	 */
	public static String getCustomerAddressAttribute(Element eCustomer) {
		Element ePersonInfo;
		if (!YRCPlatformUI.isVoid(eCustomer.getAttribute("CustomerType"))
				&& YRCPlatformUI.equals(eCustomer.getAttribute("CustomerType"), "02")) {
			Element eCustomerContactList = YRCXmlUtils
					.getChildElement(eCustomer, "CustomerContactList");
			if (!YRCPlatformUI.isVoid(eCustomerContactList)) {
				Element eCustomerContact = YRCXmlUtils.getChildElement(eCustomerContactList,
						"CustomerContact");
				if (!YRCPlatformUI.isVoid(eCustomerContact)) {
					Element eAddressList = YRCXmlUtils.getChildElement(eCustomerContact,
							"CustomerAdditionalAddressList");
					ePersonInfo = getDefaultPersonInfo(eAddressList);
					if (!YRCPlatformUI.isVoid(ePersonInfo))
						return YCDAddressUtils.getShortAddress(ePersonInfo);
				}
			}
		} else {
			Element eAddressList = YRCXmlUtils.getChildElement(eCustomer,
					"CustomerAdditionalAddressList");
			ePersonInfo = getDefaultPersonInfo(eAddressList);
			if (!YRCPlatformUI.isVoid(ePersonInfo))
				return YCDAddressUtils.getShortAddress(ePersonInfo);
		}
		return "";
	}

	/**
	 * Builds a new standalone list from the addresses whose sCustomerAttribute flag is true, or
	 * from all of them when the attribute is void. With bReturnPersonInfoList the result is a
	 * PersonInfoList of each address's PersonInfo; otherwise it is a CustomerAdditionalAddressList
	 * of whole addresses. A new root is always returned, so a void source gives an empty list
	 * rather than null.
	 */
	private static Element getApplicableAddresses(Element eAddressList, String sCustomerAttribute,
			boolean bReturnPersonInfoList) {

		Element eCustomerAdditionalAddressList = null;
		if (bReturnPersonInfoList)
			eCustomerAdditionalAddressList = YRCXmlUtils
			.createDocument("PersonInfoList").getDocumentElement();
		else
			eCustomerAdditionalAddressList = YRCXmlUtils.createDocument("CustomerAdditionalAddressList")
					.getDocumentElement();

		if (!YRCPlatformUI.isVoid(eAddressList)) {
			Iterator I = YRCXmlUtils.getChildren(eAddressList);
			while (I.hasNext()) {
				Element eAddress = (Element) I.next();
				// append only if address has Attribute set to true
				if (YRCPlatformUI.isVoid(sCustomerAttribute) || YRCXmlUtils.getBooleanAttribute(eAddress, sCustomerAttribute))
				{
					if (bReturnPersonInfoList)
						YRCXmlUtils.importElement(eCustomerAdditionalAddressList, YRCXmlUtils.getChildElement(eAddress,
								"PersonInfo", true));
					else
						YRCXmlUtils.importElement(eCustomerAdditionalAddressList, eAddress);
				}
			}
		}
		return eCustomerAdditionalAddressList;
	}

	/**
	 * Chooses the address source by type. Type 01 uses the customer's own
	 * CustomerAdditionalAddressList, and every other non-void type uses the first contact's list;
	 * both are then filtered through getApplicableAddresses. A void type or a missing contact
	 * gives null, and eCustomer must not be null.
	 */
	public static Element getAddressList(Element eCustomer, String sCustomerAttribute, boolean bReturnPersonInfoList) {

		String sCustomerType = eCustomer.getAttribute("CustomerType");
		if (!YRCPlatformUI.isVoid(sCustomerType)) {
			if (YRCPlatformUI.equals(sCustomerType, "01"))
			{

				return getApplicableAddresses(YRCXmlUtils.getChildElement(eCustomer,
						"CustomerAdditionalAddressList"), sCustomerAttribute, bReturnPersonInfoList);
			} else {
				Element eContactList = YRCXmlUtils.getChildElement(eCustomer, "CustomerContactList");
				if (!YRCPlatformUI.isVoid(eContactList)) {
					Element eContact = YRCXmlUtils.getChildElement(eContactList, "CustomerContact");
					if (!YRCPlatformUI.isVoid(eContact))
						return getApplicableAddresses(YRCXmlUtils.getChildElement(eContact,
								"CustomerAdditionalAddressList"), sCustomerAttribute, bReturnPersonInfoList);
				}
			}
		}
		return null;
	}

	/**
	 * Fetch the default Addres for the given Contact(Contact can be null) and
	 * AddressType
	 * 
	 * @param eCustomer
	 * @param sCustomerContactID
	 * @param sDefaultAttribute
	 *            is one of the following types <TABLE>
	 *            <TR>
	 *            <TD>IsDefaultShipTo</TD>
	 *            </TR>
	 *            <TR>
	 *            <TD>IsDefaultBillTo</TD>
	 *            </TR>
	 *            <TR>
	 *            <TD>IsDefaultSoldTo</TD>
	 *            </TR>
	 *            </TABLE>
	 * @return The PersonInfo of the address flagged with <tt>sDefaultAttribute</tt>, else null
	 */
	public static Element getDefaultAddress(Element eCustomer, String sCustomerContactID, String sDefaultAttribute) {
		// Searches the contact's address list when sCustomerContactID is given, otherwise the
		// customer's, and returns the PersonInfo of the first address whose flag is exactly Y. An
		// unknown contact ID gives null rather than falling back to the customer's list.
		if (!YRCPlatformUI.isVoid(eCustomer) && !YRCPlatformUI.isVoid(sDefaultAttribute)) {
			Element eAdditionalAddresses = null;
			if (!YRCPlatformUI.isVoid(sCustomerContactID)) {
				Element eContact = getContactElement(eCustomer, sCustomerContactID);
				if (!YRCPlatformUI.isVoid(eContact))
					eAdditionalAddresses = YRCXmlUtils.getChildElement(eContact,
							"CustomerAdditionalAddressList");
			} else
				eAdditionalAddresses = YRCXmlUtils.getChildElement(eCustomer,
						"CustomerAdditionalAddressList");
			if (!YRCPlatformUI.isVoid(eAdditionalAddresses)) {
				Iterator I = YRCXmlUtils.getChildren(eAdditionalAddresses);
				while (I.hasNext()) {
					Element eAdditionalAddress = (Element) I.next();
					if (YRCPlatformUI.equals(eAdditionalAddress.getAttribute(sDefaultAttribute), "Y"))
						return YRCXmlUtils.getChildElement(eAdditionalAddress, "PersonInfo");
				}
			}
		}
		return null;
	}

	/**
	 * Returns the CustomerAdditionalAddressList based on
	 * <tt>sCustomerAttribute</tt>
	 * 
	 * @param eCustomer
	 * @param sCustomerAttribute
	 * @return The filtered CustomerAdditionalAddressList
	 */
	public static Element getCustomerAdditionalAddressList(Element eCustomer, String sCustomerAttribute) {

		// Same source choice as getAddressList, always returning whole addresses rather than
		// PersonInfo entries.
		String sCustomerType = eCustomer.getAttribute("CustomerType");
		if (!YRCPlatformUI.isVoid(sCustomerType)) {
			if (YRCPlatformUI.equals(sCustomerType, "01")) {
				return getApplicableAddresses(YRCXmlUtils.getChildElement(eCustomer,
						"CustomerAdditionalAddressList"), sCustomerAttribute, false);
			} else {
				Element eContactList = YRCXmlUtils.getChildElement(eCustomer, "CustomerContactList");
				if (!YRCPlatformUI.isVoid(eContactList)) {
					Element eContact = YRCXmlUtils.getChildElement(eContactList, "CustomerContact");
					if (!YRCPlatformUI.isVoid(eContact))
						return getApplicableAddresses(YRCXmlUtils.getChildElement(eContact,
								"CustomerAdditionalAddressList"), sCustomerAttribute, false);
				}
			}
		}
		return null;
	}

	/**
	 * @param eCustomer
	 * @return The <CustomerPaymentMethodList> element
	 */
	public static Element getCustomerPaymentMethodList(Element eCustomer) {
		return YRCXmlUtils.getChildElement(eCustomer, "CustomerPaymentMethodList");
	}

	/**
	 * Returns the payment methods usable for a customer and contact. Type 02 customers, and calls
	 * without sContactID, get the customer-level list only. A void CustomerType gives null.
	 */
	public static Element getCombinedCustomerPaymentMethodList(Element eCustomer, String sContactID, boolean isContact) {
		if (!YRCPlatformUI.isVoid(eCustomer)) {
			String sCustomerType = eCustomer.getAttribute("CustomerType");
			if (!YRCPlatformUI.isVoid(sCustomerType)) {
				if ((!YRCPlatformUI.isVoid(sCustomerType) && YRCPlatformUI.equals(sCustomerType,
						"02"))
						|| YRCPlatformUI.isVoid(sContactID))
					return getCustomerPaymentMethodList(eCustomer);

				else {
					// Otherwise the contact is found by CustomerContactID or UserID, as chosen by
					// isContact. Its own list is merged with the customer's; if only one of the
					// two exists, that one is returned.
					Element eContact = getContactElement(eCustomer, sContactID, isContact);
					Element eCustomerPaymentMethodList = getCustomerPaymentMethodList(eCustomer);
					Element eContactPaymentMethodList = null;
					if (!YRCPlatformUI.isVoid(eContact))
						eContactPaymentMethodList = YRCXmlUtils.getChildElement(eContact,
								"CustomerPaymentMethodList");
					// Merging imports customer methods into the contact's own list, so the contact
					// inside eCustomer is changed in place.
					if (!YRCPlatformUI.isVoid(eContactPaymentMethodList)
							&& !YRCPlatformUI.isVoid(eCustomerPaymentMethodList))
						return mergePaymentList(eCustomerPaymentMethodList, eContactPaymentMethodList);
					else if (!YRCPlatformUI.isVoid(eContactPaymentMethodList))
						return eContactPaymentMethodList;
					else if (!YRCPlatformUI.isVoid(eCustomerPaymentMethodList))
						return eCustomerPaymentMethodList;
				}
			}
		}
		return null;
	}

	/**
	 * Merges the customer payment methods into the contact payment method list,
	 * skipping those whose CustomerPaymentMethodKey is already present
	 * 
	 * @param eCustomerPaymentMethodList
	 * @param eContactPaymentMethodList
	 * @return The merged contact payment method list
	 */
	private static Element mergePaymentList(final Element eCustomerPaymentMethodList,
			final Element eContactPaymentMethodList) {
		// Collects the contact's CustomerPaymentMethodKey values first, then imports each customer
		// method whose key is not among them. A method present at both levels therefore appears
		// once, as the contact's version. Example: contact keys K1 with customer keys K1 and K2
		// give the contact's K1 plus the customer's K2.
		final ArrayList temp = new ArrayList();
		Iterator J = YRCXmlUtils.getChildren(eContactPaymentMethodList);
		while (J.hasNext()) {
			Element eContactPaymentMethod = (Element) J.next();
			temp.add(eContactPaymentMethod.getAttribute("CustomerPaymentMethodKey"));
		}
		Iterator I = YRCXmlUtils.getChildren(eCustomerPaymentMethodList);
		while (I.hasNext()) {
			Element eCustomerPaymentMethod = (Element) I.next();
			if (!temp.contains(eCustomerPaymentMethod.getAttribute("CustomerPaymentMethodKey")))
				YRCXmlUtils.importElement(eContactPaymentMethodList, eCustomerPaymentMethod);
		}
		return eContactPaymentMethodList;
	}

	/**
	 * @param eCustomer
	 *            The Customer
	 * @param sCustomerAttribute
	 * @param sId
	 *            UserId or CustomerContactID
	 * @param bIsCustomerContactID
	 *            is sId is CustomerContactID
	 * @return The CustomerAdditionalAddressList of eCustomer and/or its contact
	 */
	public static Element getCombinedCustomerAdditonalAddressList(Element eCustomer, String sCustomerAttribute,
			String sId, boolean bIsCustomerContactID) {
		// Address counterpart of getCombinedCustomerPaymentMethodList. Type 02 customers, or a
		// void sId, get getCustomerAdditionalAddressList. Otherwise the contact found by sId has
		// its filtered addresses merged with the customer-level ones through
		// YCDAddressUtils.mergeCustomerAdditionalAddressList.
		if (!YRCPlatformUI.isVoid(eCustomer)) {
			final String sCustomerType = eCustomer.getAttribute("CustomerType");
			if ((!YRCPlatformUI.isVoid(sCustomerType) && YRCPlatformUI.equals(sCustomerType,
					"02"))
					|| YRCPlatformUI.isVoid(sId)) // Consumer customer or no id: use the customer's own list
			{
				return getCustomerAdditionalAddressList(eCustomer, sCustomerAttribute);
			} else {
				final Element eContact = getContactElement(eCustomer, sId, bIsCustomerContactID);
				Element eCustomerAddressList = getCustomerAdditionalAddressList(eCustomer, sCustomerAttribute);
				Element eContactAddressList = null;
				if (!YRCPlatformUI.isVoid(eContact)) {
					eContactAddressList = getApplicableAddresses(YRCXmlUtils.getChildElement(eContact,
							"CustomerAdditionalAddressList"), sCustomerAttribute, false);
				}
				// When only one side has addresses that side is returned, and null when neither
				// does.
				if (!YRCPlatformUI.isVoid(eContactAddressList) && !YRCPlatformUI.isVoid(eCustomerAddressList))
					return YCDAddressUtils.mergeCustomerAdditionalAddressList(eCustomerAddressList, eContactAddressList);
				else if (!YRCPlatformUI.isVoid(eContactAddressList))
					return eContactAddressList;
				else if (!YRCPlatformUI.isVoid(eCustomerAddressList))
					return eCustomerAddressList;
			}
		}
		return null;
	}

	/**
	 * @param eCustomer
	 *            The Customer Element
	 * @param sCustomerContactID
	 * @param sCustomerAttribute
	 *            one of
	 *            <TABLE>
	 *            <TR>
	 *            <TD>IsDefaultBillTo</TD>
	 *            <TD>IsDefaultShipTo</TD>
	 *            <TD>IsDefaultSoldTo</TD>
	 *            </TR>
	 *            </TABLE>
	 * @return 
	 *            The merged PersonInfo list of the Customer and the
	 *            CustomerContact if sCustomerContactID is present; if
	 *            sCustomerContactID is void, the list set at the customer
	 */
	public static Element getCombinedPersonInfoAddressList(Element eCustomer, String sCustomerContactID,
			String sCustomerAttribute) {
		// Delegates with the ID treated as a CustomerContactID.
		return getCombinedPersonInfoAddressList(eCustomer, sCustomerContactID, sCustomerAttribute, true);
	}

	/**
	 * @param eCustomer
	 *            The Customer
	 * @param sId
	 *            UserId or CustomerContactID
	 * @param sCustomerAttribute
	 * @param bIsCustomerContactID
	 *            is sId is CustomerContactID
	 * @return The PersonInfoList aggregated from Customer and eCustomerContact
	 */
	public static Element getCombinedPersonInfoAddressList(Element eCustomer, String sId, String sCustomerAttribute,
			boolean bIsCustomerContactID) {
		// Same decision as getCombinedCustomerAdditonalAddressList, but it works on PersonInfo
		// lists and merges them with YCDAddressUtils.mergeAddressList.
		if (!YRCPlatformUI.isVoid(eCustomer)) {
			final String sCustomerType = eCustomer.getAttribute("CustomerType");
			if ((!YRCPlatformUI.isVoid(sCustomerType) && YRCPlatformUI.equals(sCustomerType,
					"02"))
					|| YRCPlatformUI.isVoid(sId)) // Consumer customer or no id: use the customer's own list
			{
				return getAddressList(eCustomer, sCustomerAttribute, true);
			} else {
				final Element eContact = getContactElement(eCustomer, sId, bIsCustomerContactID);
				Element eCustomerAddressList = getAddressList(eCustomer, sCustomerAttribute, true);
				Element eContactAddressList = null;
				if (!YRCPlatformUI.isVoid(eContact)) {
					eContactAddressList = getApplicableAddresses(YRCXmlUtils.getChildElement(eContact,
							"CustomerAdditionalAddressList"), sCustomerAttribute, true);
				}
				if (!YRCPlatformUI.isVoid(eContactAddressList) && !YRCPlatformUI.isVoid(eCustomerAddressList))
					return YCDAddressUtils.mergeAddressList(eCustomerAddressList, eContactAddressList);
				else if (!YRCPlatformUI.isVoid(eContactAddressList))
					return eContactAddressList;
				else if (!YRCPlatformUI.isVoid(eCustomerAddressList))
					return eCustomerAddressList;
			}
		}
		return null;
	}

	/**
	 * @param eCustomer
	 *            The Search Criteria
	 * @return True if the criteria is qualified by at least one attribute
	 */
	public static boolean validateCustomerSearch(Element eCustomer) {
		// Checks, in order, a CustomerID, a BuyerOrganization name, then the first contact's
		// DayPhone, EmailID or user ID; any one of them is enough to accept the search.
		String customerID = eCustomer.getAttribute("CustomerID");
		if (!YRCPlatformUI.isVoid(customerID))
			return true;

		String sBuyerOrgName = null;
		Element eBuyerOrg = YRCXmlUtils.getChildElement(eCustomer, "BuyerOrganization");
		if (!YRCPlatformUI.isVoid(eBuyerOrg))
			sBuyerOrgName = eBuyerOrg.getAttribute("OrganizationName");
		if (!YRCPlatformUI.isVoid(sBuyerOrgName))
			return true;

		String emailId = null, sUserId = null, dayPhone = null;
		Element eContactList = YRCXmlUtils.getChildElement(eCustomer, "CustomerContactList");
		if (!YRCPlatformUI.isVoid(eContactList)) {
			Element eContact = YRCXmlUtils.getChildElement(eContactList, "CustomerContact");
			if (!YRCPlatformUI.isVoid(eContact)) {
				dayPhone = eContact.getAttribute("DayPhone");
				emailId = eContact.getAttribute("EmailID");
				sUserId = eContact.getAttribute("UserID");

				// A nested User element replaces the contact's UserID with its DisplayUserID for
				// this check, even when that is void.
				Element userElem = YRCXmlUtils.getChildElement(eContact, "User");
				if (!YRCPlatformUI.isVoid(userElem))
					sUserId = userElem.getAttribute("DisplayUserID");
			}
		}
		if (YRCPlatformUI.isVoid(dayPhone) && YRCPlatformUI.isVoid(emailId) && YRCPlatformUI.isVoid(sUserId)) {
			// Without those key fields, the search is accepted only if more than four attributes
			// appear anywhere in the tree. Example: a root with 2 attributes and a contact with 3
			// counts 5 and passes, while 4 in total fails.
			if (getNumberOfAttributesOnElement(eCustomer) > 4)
				return true;
			else
				return false;
		}
		return true;
	}

	/**
	 * Counts the attributes on elem and, recursively, on every descendant element reached through
	 * getChildren.
	 */
	private static int getNumberOfAttributesOnElement(Element elem) {
		int attributes = 0;
		Iterator I = YRCXmlUtils.getChildren(elem);
		while (I.hasNext())
			attributes += getNumberOfAttributesOnElement((Element) I.next());
		attributes += elem.getAttributes().getLength();
		return attributes;

	}

	/**
	 * @param sCustomerKey
	 *            The Customer Key
	 * @param sTeamCode
	 *            The Team Code
	 * @param sOrganizationCode
	 *            The Organization Code
	 * @return A Creation document for target team
	 */
    public static Document getCreationDocForTeam(String sCustomerKey, String sTeamCode, String sOrganizationCode) {
		// Builds a CustomerAssignment document with Operation Create that assigns the customer to
		// sTeamCode within sOrganizationCode.
		Element eInput = YRCXmlUtils.createDocument("CustomerAssignment").getDocumentElement();
		eInput.setAttribute("TeamCode", sTeamCode);
		eInput.setAttribute("OrganizationCode", sOrganizationCode);
		eInput.setAttribute("Operation", "Create");
		eInput.setAttribute("CustomerKey", sCustomerKey);
		return eInput.getOwnerDocument();
	}

	/**
	 * @param sCustomerKey
	 *            The Customer Key
	 * @param sTeamCode
	 *            The Team Code
	 * @param sOrganizationCode
	 *            The Organization Code
	 * @param sUserID
	 *            The User ID
	 * @return A Creation document for target team
	 */
    public static Document getCreationDocForTeam(String sCustomerKey, String sTeamCode, String sOrganizationCode, String sUserID) {
		// Same as the three-argument form, but it also names the user through the UserId
		// attribute.
		Element eInput = YRCXmlUtils.createDocument("CustomerAssignment").getDocumentElement();
		eInput.setAttribute("TeamCode", sTeamCode);
		eInput.setAttribute("OrganizationCode", sOrganizationCode);
		eInput.setAttribute("UserId", sUserID);
		eInput.setAttribute("Operation", "Create");
		eInput.setAttribute("CustomerKey", sCustomerKey);
		return eInput.getOwnerDocument();
	}
	
	/**
	 * @param eCustomer
	 * @param sCustomerMasterOrg
	 * @return The Complex Query Or of [BillToID or UserId present in CustomerContactList]
	 */
	public static Element getComplexOrderInput(Element eCustomer, String sCustomerMasterOrg){
		// Builds ComplexQuery/And holding a customer Or and, when sCustomerMasterOrg is non-void,
		// an enterprise Or. The customer Or gets a BuyerUserId expression per contact UserID and a
		// BillToID expression for the CustomerID. The enterprise Or gets an EnterpriseCode
		// expression for every enterprise in the context list whose CustomerMasterOrganizationCode
		// equals sCustomerMasterOrg.
		Element eComplexQuery = YRCXmlUtils.createDocument("ComplexQuery").getDocumentElement();
		Element eAnd = YRCXmlUtils.createChild(eComplexQuery, "And");
		Element eOr  = YRCXmlUtils.createChild(eAnd, "Or");
		if(!YRCPlatformUI.isVoid(sCustomerMasterOrg)){
			Element eOr2 = YRCXmlUtils.createChild(eAnd, "Or");
			Element eList = YCDApplicationContext.getInstance().getEnterpriseList();
			for(Iterator J = YRCXmlUtils.getChildren(eList);J.hasNext();){
				Element eOrg = (Element)J.next();
				if(YRCPlatformUI.equals(eOrg.getAttribute("CustomerMasterOrganizationCode"), sCustomerMasterOrg)){
					Element eExp = YRCXmlUtils.createChild(eOr2, "Exp");
					eExp.setAttribute("Name", "EnterpriseCode");
					eExp.setAttribute("Value", eOrg.getAttribute("OrganizationCode"));
				}
			}
		}
		// Example: contacts with UserID u1 and u2 and CustomerID C1 give three expressions:
		// BuyerUserId u1, BuyerUserId u2 and BillToID C1. Contacts with a void UserID add nothing.
		for(Iterator I = YRCXmlUtils.getChildren(YRCXmlUtils.getChildElement(eCustomer, "CustomerContactList", true));I.hasNext();){
			Element eContact = (Element)I.next();
			if(!YRCPlatformUI.isVoid((eContact.getAttribute("UserID")))){
				Element eExp = YRCXmlUtils.createChild(eOr, "Exp");
				eExp.setAttribute("Name", "BuyerUserId");
				eExp.setAttribute("Value", eContact.getAttribute("UserID"));
			}
		}
        if (!YRCPlatformUI.isVoid(YCDCustomerUtils.getCustomerID(eCustomer))) {
            Element eExp = YRCXmlUtils.createChild(eOr, "Exp");
            eExp.setAttribute("Name", "BillToID");
            eExp.setAttribute("Value", YCDCustomerUtils.getCustomerID(eCustomer));
        }
		return eComplexQuery;
	}
	
	/**
	 * @param eCustomerContact The Contact
	 * @return UserName (FirstName + LastName)
	 */
	public static String getUserName(Element eCustomerContact){
		// Joins FirstName and LastName with a space. At 50 characters or more, it shortens to the
		// upper-cased first initial, a dot, a space and the last name. Example: a 40-character
		// first name and a 12-character last name give 53 characters, so the initial form is used.
		// Both names must be non-void, or an empty string is returned.
		if(!YRCPlatformUI.isVoid(eCustomerContact)&& !YRCPlatformUI.isVoid(eCustomerContact.getAttribute("FirstName"))&& !YRCPlatformUI.isVoid(eCustomerContact.getAttribute("LastName"))){
			String temp = eCustomerContact.getAttribute("FirstName") + " " + eCustomerContact.getAttribute("LastName");
			if(temp.length() < 50 )
				return temp;
			else
				return eCustomerContact.getAttribute("FirstName").substring(0,1).toUpperCase() + ". " + eCustomerContact.getAttribute("LastName");
		}
		return "";
	}
	
	/**
	 * @param eUserModel The User Creation Input
	 * @param eCustomerModel The Customer 
	 * @param eUserGroupList The user groups to assign
	 * @param isNewUser True is User is being created else the model is used to update the user
	 * @param sEnterpriseCode The enterprise code to set on the user
	 * @param sOrganizationKey The organization key to set on the user
	 * @return The Modified Model
	 */
	public static Element getUserHierarchyModel(Element eUserModel,Element eCustomerModel, Element eUserGroupList,boolean isNewUser, String sEnterpriseCode, String sOrganizationKey){
		// Prepares a user model from the stripped eUserModel, and it needs a DisplayUserID to do
		// so. With one, the user gets user groups, OrganizationKey and EnterpriseCode, a default
		// Username from the contact's names, Activateflag Y, and GeneratePassword Y for a new user
		// without a password. The user is then imported under the contact.
		if(!YRCPlatformUI.isVoid(eUserModel)){
			Element eCreateUser = YCDXMLUtils.removeExtraElements(eUserModel);
			if(!YRCPlatformUI.isVoid(eCreateUser)
					&&!YRCPlatformUI.isVoid(eCreateUser.getAttribute("DisplayUserID"))){

				Element eCustomer = eCustomerModel;
				if(!YRCPlatformUI.isVoid(eUserGroupList)){
					YCDUserUtils.handleUserGroupInput(eCreateUser, eUserGroupList);		
				}

				if(!YRCPlatformUI.isVoid(sOrganizationKey))
					eCreateUser.setAttribute("OrganizationKey", sOrganizationKey);
				if(!YRCPlatformUI.isVoid(sEnterpriseCode))
					eCreateUser.setAttribute("EnterpriseCode",sEnterpriseCode);

				if(!YRCPlatformUI.isVoid(eCustomer)){
					Element eCustomerContact = null;
					// eCustomerModel may be a CustomerContact itself or a Customer, in which case
					// its first contact is used.
					if(YRCPlatformUI.equals(eCustomer.getNodeName(),"CustomerContact"))
						eCustomerContact = eCustomer;
					else{
						eCustomerContact = YRCXmlUtils.getChildElement(YRCXmlUtils.getChildElement(eCustomer,
										"CustomerContactList", true), 
										"CustomerContact");
					}
					if(!YRCPlatformUI.isVoid(eCustomerContact)){
						if(YRCPlatformUI.isVoid(eCreateUser.getAttribute("Username")))
							eCreateUser.setAttribute("Username", getUserName(eCustomerContact));
						eCreateUser.setAttribute("Activateflag", "Y");
						// The contact's own UserID attribute is removed, changing eCustomerModel
						// in place.
						if(!YRCPlatformUI.isVoid(eCustomerContact.getAttribute("UserID")))
								eCustomerContact.removeAttribute("UserID");

						if(isNewUser && YRCPlatformUI.isVoid(eCreateUser.getAttribute("Password")))
								eCreateUser.setAttribute("GeneratePassword", "Y");

						YRCXmlUtils.importElement(eCustomerContact, eCreateUser);
					}
				}
				if(!YRCPlatformUI.isVoid(eUserGroupList)){
					YCDUserUtils.handleUserGroupInput(eCreateUser, eUserGroupList);		
				}
				if(!YRCPlatformUI.isVoid(sOrganizationKey))
					eCreateUser.setAttribute("OrganizationKey", sOrganizationKey);
				if(!YRCPlatformUI.isVoid(sEnterpriseCode))
					eCreateUser.setAttribute("EnterpriseCode",sEnterpriseCode);

				return eCreateUser;
			}else if(!YRCPlatformUI.isVoid(eCreateUser) && !YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(eCreateUser,"UserGroupLists"))){
				Iterator I = YRCXmlUtils.getChildren(YRCXmlUtils.getChildElement(eCreateUser,"UserGroupLists"));
				while(I.hasNext()){
					Element eUserGroup = (Element)I.next();
					if(YRCXmlUtils.getBooleanAttribute(eUserGroup, "Checked")){
						YRCPlatformUI
						.showWarning(
								"TITLE_WARNING_NO_USER_CREATED_TO_ASSIGN_ROLES_TO",
								"There_is_no_user_being_created_to_assign_the_user_roles_to");
						return null;
					}
				}
			}
		}
		return null;
	}

	/*
	 * Returns the contact's UserID, suffixed with the enterprise suffix for non-global users;
	 * null if that suffix is not defined.
	 */
	public static String getContactLoginid(Element eTarget, IYCDBehavior behavior) {
		// Appends "_" and the enterprise suffix of the context organization to the contact's
		// UserID when the IS_GLOBAL_USER hub rule is N and a UserID exists, unless the UserID
		// already ends with that suffix. Example: u1 with suffix S gives u1_S, and u1_S stays
		// u1_S. Null is returned when the suffix is needed but void; otherwise the UserID is
		// returned as is.
		if(YRCPlatformUI.equals(behavior.getHubRule("IS_GLOBAL_USER"),"N") && !YRCPlatformUI.isVoid(eTarget.getAttribute("UserID"))){

			if(YRCPlatformUI.isVoid(behavior.getEnterpriseSuffix(behavior.getContextOrganizationCode())))
				return null;

			if(!eTarget.getAttribute("UserID").endsWith("_"+ behavior.getEnterpriseSuffix(behavior.getContextOrganizationCode()))){
				return eTarget.getAttribute("UserID") + "_"+ behavior.getEnterpriseSuffix(behavior.getContextOrganizationCode());
			}else
			return eTarget.getAttribute("UserID");	
		}
		return eTarget.getAttribute("UserID");
		
	}
	
	/**
	 * Copies the display user id or login id of the contact to the output.
	 * 
	 * @param eContact
	 * @param eOutput
	 * @param behavior
	 * @return False if the enterprise suffix is missing, else true
	 */
	public static boolean handleDisplayError(Element eContact, Element eOutput, IYCDBehavior behavior){

		// Fills the output with the contact's login. An output User that already has a
		// DisplayUserID is left alone. Otherwise the contact User's DisplayUserID is copied when
		// both Users exist. Failing that, a contact UserID becomes the output UserID via
		// getContactLoginid. False is returned, after an error is shown, only when the required
		// enterprise suffix is missing.
		Element eOutputUser = YRCXmlUtils.getChildElement(eOutput,"User");
		if (!YRCPlatformUI.isVoid(eOutputUser)&& !YRCPlatformUI.isVoid(eOutputUser.getAttribute("DisplayUserID")))
				return true;
		Element eContactUser = YRCXmlUtils.getChildElement(eContact,"User");
		if (!YRCPlatformUI.isVoid(eContactUser)&& !YRCPlatformUI.isVoid(eContactUser.getAttribute("DisplayUserID"))
				&& !YRCPlatformUI.isVoid(eOutputUser)){
			eOutputUser.setAttribute("DisplayUserID",eContactUser.getAttribute("DisplayUserID"));
			return true;
		}
		if (!YRCPlatformUI.isVoid(eContact.getAttribute("UserID"))){
			String loginid = getContactLoginid(eContact, behavior);
			if(YRCPlatformUI.isVoid(loginid)){
				YRCPlatformUI.showError("TITLE_ENTERPRISE_SUFFIX_UNDEFINED",
						"The_Organization_You_Are_Attempting_To_Create_This_User_For_Is_Missing_An_Enterprise_Suffix");
				return false;
			}
			eOutput.setAttribute("UserID",loginid);
		}
		return true;
	}
	
	/**
	 * Adds the user group to the user model if it has no user group yet.
	 * 
	 * @param eUserModel
	 * @param sUserGroup
	 */
	public static void addConsumerUserGroup(Element eUserModel, String sUserGroup){
		// Adds a UserGroupList with UsergroupId sUserGroup only when UserGroupLists holds no
		// UserGroupList yet, so a group already present is kept.
		if(!YRCPlatformUI.isVoid(eUserModel) && !YRCPlatformUI.isVoid(sUserGroup)){
			Element eUserGroupLists = YRCXmlUtils.getChildElement(eUserModel,"UserGroupLists", true);
			if(YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(eUserGroupLists, "UserGroupList"))){
				Element eUserGroupList = YRCXmlUtils.createChild(eUserGroupLists, "UserGroupList");
				eUserGroupList.setAttribute("UsergroupId", sUserGroup);
			}
		}
	}
	/**
	 * @param apiName
	 * @param eCustomer
	 * @param eInputModel
	 * @param holdTypeElement
	 * @return The Order List Model
	 */
    public static Document getOrderListDocuments(String apiName, Element eCustomer, Element eInputModel,
            Element holdTypeElement) {
		// Builds the list input for one of five list APIs, chosen by apiName; an unknown name
		// returns null. Every branch limits results to 30 records. The four order branches
		// restrict to the customer through getComplexOrderInput, while getOpportunityList filters
		// on BillToID and enterprises directly.
		if(YRCPlatformUI.equals(apiName,"getOrderList")) {
            String holdLevel = null;
            Element eorderLine = null;
            Element eRoot = YCDXMLUtils.removeExtraElements(eInputModel);
			eRoot = YRCXmlUtils.getCopy(eRoot);
            // The order list reads the sales document type and excludes draft orders.
            eRoot.setAttribute("DocumentType", YCDApplicationContext.getInstance().getSalesOrderDocumentType());
            eRoot.setAttribute("MaximumRecords","30");
            eRoot.setAttribute("DraftOrderFlag","N");

            // A StatusQryType from the screen is kept only when Status is 3700; otherwise it is
            // dropped so it cannot qualify a different status.
            if (!YRCPlatformUI.isVoid(eRoot.getAttribute("StatusQryType"))
                    && (YRCPlatformUI.isVoid(eRoot.getAttribute("Status")) ||
                        !YRCPlatformUI.equals(eRoot.getAttribute("Status"),"3700") ))
                    eRoot.removeAttribute("StatusQryType");

            // A Status of Y means no status filter and is removed. A Status of 3700 becomes a
            // BETWEEN range from 3700 to 8999.
            if(YRCPlatformUI.equals(eRoot.getAttribute("Status"),"Y")) {
                    eRoot.removeAttribute("Status");
            } else if(YRCPlatformUI.equals(eRoot.getAttribute("Status"),"3700")) {
                    eRoot.setAttribute("FromStatus", "3700");
                    eRoot.setAttribute("StatusQryType", "BETWEEN");
                    eRoot.setAttribute("ToStatus", "8999");
                    eRoot.removeAttribute("Status");
            }

            Element eOrderHoldType = YRCXmlUtils.getChildElement(eRoot, "OrderHoldType");
            String holdTypeFromTarget = YRCXmlUtils.getAttribute(eOrderHoldType, "HoldType");

            // Looks up the HoldLevel of the selected hold type in holdTypeElement. The loop does
            // not break, so the last matching entry wins.
            if(!YRCPlatformUI.isVoid(holdTypeFromTarget))
            {
                for (Iterator holdTypeItr = YRCXmlUtils.getChildren(holdTypeElement); holdTypeItr.hasNext();) {
                    Element holdtype = (Element) holdTypeItr.next();
                    String holdType = YRCXmlUtils.getAttribute(holdtype, "HoldType");
                    if (YRCPlatformUI.equals(holdType, holdTypeFromTarget)) {
                        holdLevel = YRCXmlUtils.getAttribute(holdtype, "HoldLevel");
                    }
                }
            }

            // The hold type filter is narrowed with Status NE 1300.
            if(!YRCPlatformUI.isVoid(eOrderHoldType)){
                    eOrderHoldType.setAttribute("Status", "1300");
                    eOrderHoldType.setAttribute("StatusQryType", "NE");
            }

            // For ORDER_LINE level holds, the OrderHoldType filter is moved under a new OrderLine
            // child instead of staying on the order root.
            if(YRCPlatformUI.equals(holdLevel, "ORDER_LINE")){
                eorderLine = YRCXmlUtils.createChild(eRoot, "OrderLine");
                YRCXmlUtils.importElement(eorderLine, eOrderHoldType);
                        eRoot.removeChild(eOrderHoldType);
            }

            // The customer's OrganizationCode is passed as the master organization code that
            // selects the enterprises.
            Element eComplex = YCDCustomerUtils.getComplexOrderInput(eCustomer,eCustomer.getAttribute("OrganizationCode"));
            if(!YRCPlatformUI.isVoid(eComplex)){
                YRCXmlUtils.importElement(eRoot, eComplex);
            }
            return eRoot.getOwnerDocument();
		}else if(YRCPlatformUI.equals(apiName,"getReturnOrderList")){
            // Return orders use a fresh Order query with ReadFromHistory B and the return document
            // type; the screen model is not used.
            Element eRoot = YRCXmlUtils.createDocument("Order").getDocumentElement();
            eRoot.setAttribute("ReadFromHistory", "B");
            eRoot.setAttribute("DocumentType", YCDApplicationContext.getInstance().getReturnOrderDocumentType());
            eRoot.setAttribute("MaximumRecords","30");
            Element eComplex = YCDCustomerUtils.getComplexOrderInput(eCustomer,eCustomer.getAttribute("OrganizationCode"));
            if(!YRCPlatformUI.isVoid(eComplex)){
                YRCXmlUtils.importElement(eRoot, eComplex);
            }
            return eRoot.getOwnerDocument();

		}else if(YRCPlatformUI.equals(apiName,"getDraftOrderList")){
            // Draft orders use a fresh query with DraftOrderFlag Y, ExchangeTypeQryType ISNULL and
            // ReadFromHistory N.
            Element eRoot = YRCXmlUtils.createDocument("Order").getDocumentElement();
            eRoot.setAttribute("ReadFromHistory", "N");
            eRoot.setAttribute("DocumentType", YCDApplicationContext.getInstance().getSalesOrderDocumentType());
            eRoot.setAttribute("MaximumRecords","30");
			eRoot.setAttribute("DraftOrderFlag", "Y");
            eRoot.setAttribute("ExchangeTypeQryType", "ISNULL");
            Element eComplex = YCDCustomerUtils.getComplexOrderInput(eCustomer,eCustomer.getAttribute("OrganizationCode"));
            if(!YRCPlatformUI.isVoid(eComplex)){
                YRCXmlUtils.importElement(eRoot, eComplex);
            }
            return eRoot.getOwnerDocument();
		}else if(YRCPlatformUI.equals(apiName,"getQuoteOrderList")){
            Element eRoot = YCDXMLUtils.removeExtraElements(eInputModel);
            // An OrderComplete of A is removed from the quote input, so that value adds no filter.
            if(YRCPlatformUI.equals(eRoot.getAttribute("OrderComplete"),"A")){
                eRoot.removeAttribute("OrderComplete");
            }
            eRoot.setAttribute("ReadFromHistory", "B");
            eRoot.setAttribute("DocumentType", YCDApplicationContext.getInstance().getQuoteOrderDocumentType());
            eRoot.setAttribute("MaximumRecords","30");
            Element eOrderHoldType = YRCXmlUtils.getChildElement(eRoot, "OrderHoldType");
            if(!YRCPlatformUI.isVoid(eOrderHoldType)){
                eOrderHoldType.setAttribute("Status", "1300");
                eOrderHoldType.setAttribute("StatusQryType", "NE");
            }
			Element eComplex = YCDCustomerUtils.getComplexOrderInput(eCustomer, eCustomer.getAttribute("OrganizationCode"));
            if(!YRCPlatformUI.isVoid(eComplex)){
                YRCXmlUtils.importElement(eRoot, eComplex);
            }
            return eRoot.getOwnerDocument();
		}else if(YRCPlatformUI.equals(apiName,"getOpportunityList")){
			// Opportunities are filtered by BillToID equal to the CustomerID and, when the
			// customer has an OrganizationCode, by an Or over the enterprises whose master
			// organization is that code. Contact user IDs are not used here.
			Element eRoot = YRCXmlUtils.createDocument("Opportunity").getDocumentElement();
			eRoot.setAttribute("MaximumRecords","30");
			eRoot.setAttribute("BillToID", eCustomer.getAttribute("CustomerID"));
			Element eComplexQuery = YRCXmlUtils.createChild(eRoot, "ComplexQuery");
			Element eAnd = YRCXmlUtils.createChild(eComplexQuery, "And");

			if(!YRCPlatformUI.isVoid(eCustomer.getAttribute("OrganizationCode"))){
				Element eOr2 = YRCXmlUtils.createChild(eAnd, "Or");
				Element eList = YCDApplicationContext.getInstance().getEnterpriseList();
				for(Iterator J = YRCXmlUtils.getChildren(eList);J.hasNext();){
					Element eOrg = (Element)J.next();
					if(YRCPlatformUI.equals(eOrg.getAttribute("CustomerMasterOrganizationCode"), eCustomer.getAttribute("OrganizationCode"))){
						Element eExp = YRCXmlUtils.createChild(eOr2, "Exp");
						eExp.setAttribute("Name", "EnterpriseCode");
						eExp.setAttribute("Value", eOrg.getAttribute("OrganizationCode"));
					}
				}
			}
			return eRoot.getOwnerDocument();
		}
		return null;
	}
	
	/**
	 * @param eCustomerStatusList
	 * @param sStatusCode
	 * @return The Short Description of StatusCode (For status change)
	 */
	public static String getCustomerStatus(Element eCustomerStatusList, String sStatusCode){
		// Returns the CodeShortDescription of the entry whose CodeValue equals sStatusCode, or
		// null when either argument is void or nothing matches.
		if(!YRCPlatformUI.isVoid(eCustomerStatusList) && !YRCPlatformUI.isVoid(sStatusCode)){
			Iterator I = YRCXmlUtils.getChildren(eCustomerStatusList);
			while(I.hasNext()){
				Element eCustomerStatus = (Element)I.next();
				if(YRCPlatformUI.equals(eCustomerStatus.getAttribute("CodeValue"),sStatusCode))
					return eCustomerStatus.getAttribute("CodeShortDescription");
			}
		}
		return null;
	}
	
	/**
	 * @param eEvent
	 * @param eRoot
	 * @param sOrgCode
	 * @return Target Model
	 */
	public static Element handleParentResponse(final Element eEvent,Element eRoot, String sOrgCode){
		// Applies the parent customer carried by an event to eRoot, using the first child of
		// eEvent as the parent. sOrgCode, when given, replaces eRoot's OrganizationCode. With a
		// parent CustomerID, the parent's BuyerOrganization name is copied; without one,
		// ParentCustomer is removed. eRoot is changed in place and returned.
		Element eCustomer = YRCXmlUtils.getFirstChildElement(eEvent);
		if(!YRCPlatformUI.isVoid(sOrgCode))
			eRoot.setAttribute("OrganizationCode",sOrgCode);
		Element eParent = YRCXmlUtils.getChildElement(eRoot,"ParentCustomer",true);
		eParent.setAttribute("CustomerID", eCustomer.getAttribute("CustomerID"));
		if(!YRCPlatformUI.isVoid(eParent.getAttribute("CustomerID"))){
			Element eParentBuyer = YRCXmlUtils.getChildElement(eParent,"BuyerOrganization",true);
			// The selected parent must carry a BuyerOrganization, because its name is read without
			// a void check.
			eParentBuyer.setAttribute("OrganizationName", YRCXmlUtils.getChildElement(eCustomer,"BuyerOrganization").getAttribute("OrganizationName"));
		}else if(!YRCPlatformUI.isVoid(eParent)){
			eRoot.removeChild(eParent);
		}
		return eRoot;
	}
	
	/**
	 * Prepares ParentCustomer for saving. A parent with a CustomerID gets sOrganizationCode, and
	 * the customer's BuyerOrganization takes the parent's buyer OrganizationCode as
	 * ParentOrganizationCode. If the customer has no BuyerOrganization, eParent has no buyer code,
	 * or the parent has no CustomerID, ParentCustomer is removed. eCustomer is changed in place.
	 */
	public static Element handleParentForManageCustomer(final Element eCustomer,String sOrganizationCode,final Element eParent) {
		if(!YRCPlatformUI.isVoid(eCustomer)){
			Element eParentCustomer = YRCXmlUtils.getChildElement(eCustomer, "ParentCustomer");
			if(!YRCPlatformUI.isVoid(eParentCustomer)&& !YRCPlatformUI.isVoid(eParentCustomer.getAttribute("CustomerID"))){
				eParentCustomer.setAttribute("OrganizationCode",sOrganizationCode);
				Element eBuyerOrg = YRCXmlUtils.getChildElement(eCustomer,"BuyerOrganization");
				if(!YRCPlatformUI.isVoid(eBuyerOrg)&& !YRCPlatformUI.isVoid(eParent)&& !YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(eParent, "BuyerOrganization"))
						&& !YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(eParent, "BuyerOrganization").getAttribute("OrganizationCode")))
					eBuyerOrg.setAttribute("ParentOrganizationCode", YRCXmlUtils.getChildElement(eParent, "BuyerOrganization").getAttribute("OrganizationCode"));
				else{
					eCustomer.removeChild(eParentCustomer);
				}
			}else if(!YRCPlatformUI.isVoid(eParentCustomer)){
				eCustomer.removeChild(eParentCustomer);
			}
		}
		return eCustomer;
	}
	/**
	 * Returns TableChecked when sAlreadyChecked is exactly Y, and TableUnchecked otherwise,
	 * including for null.
	 */
	public static String getCheckBoxImage(Element eUserGroup, String sAlreadyChecked){
		if(YRCXmlUtils.getBooleanAttribute(eUserGroup, "Updated")){
			if(sAlreadyChecked!=null&&sAlreadyChecked.equals("Y")){
				return "TableChecked";
			}else{
				return "TableUnchecked";
			}
		}else{
			if(sAlreadyChecked!=null&&sAlreadyChecked.equals("Y")){
				return "TableChecked";
			}else{
				return "TableUnchecked";
			}
		}
	}
	/**
	 * Builds a small Customer element for an editor input, holding CustomerID, CustomerKey,
	 * CustomerType and OrganizationCode. Type 01 adds the BuyerOrganization. Any other type adds
	 * the first contact's FirstName, LastName, UserID and CustomerContactID. A void element gives
	 * null.
	 */
	public static Element prepareEditorInput(final Element customerElement){
		if(!YRCPlatformUI.isVoid(customerElement)){
			final Element newCustomerElement = YRCXmlUtils.createDocument("Customer").getDocumentElement();
			newCustomerElement.setAttribute("CustomerID",customerElement.getAttribute("CustomerID"));
			newCustomerElement.setAttribute("CustomerKey",customerElement.getAttribute("CustomerKey"));
			newCustomerElement.setAttribute("CustomerType",customerElement.getAttribute("CustomerType"));
			newCustomerElement.setAttribute("OrganizationCode",customerElement.getAttribute("OrganizationCode"));

			if(YRCPlatformUI.equals(customerElement.getAttribute("CustomerType"), "01")){
				YRCXmlUtils.importElement(newCustomerElement, YRCXmlUtils.getChildElement(customerElement, "BuyerOrganization", true));
			}
			else{
				// Non-01 customers must have a CustomerContactList with a CustomerContact, because
				// the contact is dereferenced without a void check.
				Element elemCustomerContactList = YRCXmlUtils.getChildElement(customerElement, "CustomerContactList");
				final String sFirstName = YRCXmlUtils.getChildElement(elemCustomerContactList,
						         "CustomerContact").getAttribute("FirstName");
				final String sLastName = YRCXmlUtils.getChildElement(elemCustomerContactList,
				         "CustomerContact").getAttribute("LastName");
				final String sUserID = YRCXmlUtils.getChildElement(elemCustomerContactList,
				         "CustomerContact").getAttribute("UserID");
				final String sCustomerContactID = YRCXmlUtils.getChildElement(elemCustomerContactList,
				         "CustomerContact").getAttribute("CustomerContactID");

				final Element newelemCustomerContactList = YRCXmlUtils.createChild(newCustomerElement, "CustomerContactList");
				final Element newelemCustomerContact = YRCXmlUtils.createChild(newelemCustomerContactList, "CustomerContact");
				newelemCustomerContact.setAttribute("FirstName", sFirstName);
				newelemCustomerContact.setAttribute("LastName", sLastName);
				newelemCustomerContact.setAttribute("UserID", sUserID);
				newelemCustomerContact.setAttribute("CustomerContactID", sCustomerContactID);

			}
			return newCustomerElement;
		}
		return null;
	}

	public static void openContactDetails(final String sCustomerKey, final String sOrganizationCode,final Element eCustomerContact){
		if(!YRCPlatformUI.isVoid(sCustomerKey)&&!YRCPlatformUI.isVoid(eCustomerContact)){
			// The key and organization are set on the element returned by getCopy. The contact
			// editor is then opened with the contact comparison attributes under the contact
			// details task. Nothing opens without a key or a contact.
			final Element eContact = YRCXmlUtils.getCopy(eCustomerContact);
			eContact.setAttribute("CustomerKey", sCustomerKey);
			eContact.setAttribute("OrganizationCode", sOrganizationCode);
			YRCPlatformUI.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDCustomerContactEditor",
					new YRCEditorInput(eContact,
							YCDEditorStore.getCustomerContactEditorComparisonAttrs(),
							"YCD_TASK_CUSTOMER_CONTACT_DETAILS"));
		}
	}

	/**
	 * Chooses one of four name formats by two conditions: whether the contact has a User with a
	 * DisplayUserID, and whether MiddleName is non-void. A display user ID is passed as the fifth
	 * argument. Every format receives FirstName, MiddleName, LastName and Title. Null is returned
	 * for a void contact.
	 */
	public static String getContactDisplayName(Element eContact){
		if (!YRCPlatformUI.isVoid(eContact)){
			Element eUser = YRCXmlUtils.getChildElement(eContact, "User");
			if(!YRCPlatformUI.isVoid(eUser) && !YRCPlatformUI.isVoid(eUser.getAttribute("DisplayUserID"))){
				if(!YRCPlatformUI.isVoid(eContact.getAttribute("MiddleName"))){
					return YRCPlatformUI.getFormattedString("CustomerUserFullName", new String[]{eContact.getAttribute("FirstName"),eContact.getAttribute("MiddleName"),eContact.getAttribute("LastName"),eContact.getAttribute("Title"),eUser.getAttribute("DisplayUserID")});
				}
				else{
					return YRCPlatformUI.getFormattedString("CustomerUserNoMiddleName", new String[]{eContact.getAttribute("FirstName"),eContact.getAttribute("MiddleName"),eContact.getAttribute("LastName"),eContact.getAttribute("Title"),eUser.getAttribute("DisplayUserID")});

				}
			}
			else{
				if(!YRCPlatformUI.isVoid(eContact.getAttribute("MiddleName"))){
					return YRCPlatformUI.getFormattedString("CustomerFullName", new String[]{eContact.getAttribute("FirstName"),eContact.getAttribute("MiddleName"),eContact.getAttribute("LastName"),eContact.getAttribute("Title")});
				}
				else{
					return YRCPlatformUI.getFormattedString("CustomerNoMiddleName", new String[]{eContact.getAttribute("FirstName"),eContact.getAttribute("MiddleName"),eContact.getAttribute("LastName"),eContact.getAttribute("Title")});
				}
			}
		}
		return null;
	}

	/**
	 * Blanks OptimizationType on CustomerSchedulingPreferences when it is void, Y or N, leaving
	 * any other value untouched.
	 */
	public static void cleanOptimizationType(final Element eTarget){
		if(!YRCPlatformUI.isVoid(eTarget)){
			final Element eCustomerSchedulingPreferences = YRCXmlUtils.getChildElement(eTarget,"CustomerSchedulingPreferences",true);
			if(YRCPlatformUI.isVoid(eCustomerSchedulingPreferences.getAttribute("OptimizationType"))
					|| YRCPlatformUI.equals(eCustomerSchedulingPreferences.getAttribute("OptimizationType"), "Y")
					|| YRCPlatformUI.equals(eCustomerSchedulingPreferences.getAttribute("OptimizationType"), "N")){
				eCustomerSchedulingPreferences.setAttribute("OptimizationType", "");
			}
		}
	}
	 // Refreshes the business details page of an open customer editor for the given customer.
	 public static void reopenCustomerDetails(String sCustomerKey){
		 // Builds an editor input holding only the CustomerKey and looks up an open customer
		 // details editor with it. If one is found and its current wizard page is the business
		 // details page, that page is refreshed; otherwise nothing happens.
		 String[] attrs = YCDEditorStore.getCustomerEditorComparisonAttrs(); 
		 	Element eInput = YRCXmlUtils.createDocument("Customer").getDocumentElement();
			eInput.setAttribute("CustomerKey", sCustomerKey);

			YRCEditorInput newInput = new YRCEditorInput(eInput, attrs,
					"YCD_TASK_CUSTOMER_DETAILS");

				YRCEditorPart editor = YRCPlatformUI.findEditor(	"YCD_TASK_CUSTOMER_DETAILS", newInput);
				if(!YRCPlatformUI.isVoid(editor) && editor instanceof YCDCustomerEditor) {
					YRCWizard currentWizard =  ((YCDCustomerEditor) editor).getCurrentWizard();
				    IYRCComposite currentPage =  (IYRCComposite) currentWizard.getCurrentPage();
				    if(currentPage instanceof YCDBusinessDetails){
				    	((YCDBusinessDetails) currentPage).refresh();
				    }
			}
	 }
	 
	/**
	 * @param eCustomer 
	 * @return select appropriate outbound enterprise for the customer
	 */
	public static String handleMultipleEnterpriseCustomerEntry(Element eCustomer) {
		// Decides the enterprise for a customer entry. The customer's own OrganizationCode comes
		// first. Otherwise, outside the store application, a dialog is shown when the user has
		// several customer organizations, else the default org code is used. A code that is still
		// void, including inside the store application, falls back to the context enterprise code.
		WorkbenchPart workbench = YRCDesktopUI.getCurrentPart();
		workbench.setFocus();
		
		String enterpriseCode = "";
		
		if(!YRCPlatformUI.isVoid(eCustomer) && !YRCPlatformUI.isVoid(eCustomer.getAttribute("OrganizationCode")))
			enterpriseCode = eCustomer.getAttribute("OrganizationCode");
		else {
			if (!YCDApplicationContext.getInstance().isStoreApplication()) {
				if(YCDApplicationContext.getInstance().userHasMultipleCustomerOrganizations()){
					YCDSelectEnterpriseDialog selectEnterpriseDialog =
						new YCDSelectEnterpriseDialog(YRCPlatformUI.getShell(), SWT.NONE);
					YRCDialog dialog = new YRCDialog(selectEnterpriseDialog, 300, 120, 
							"Select_Enterprise", "ApplicationTitleImage");		
					// The dialog's selection is returned directly, so a void selection does not
					// reach the enterprise-code fallback below.
					dialog.open();
					enterpriseCode = selectEnterpriseDialog.getBehavior().getSelectedEnterpriseCode();
					return enterpriseCode;
				}
				else
					enterpriseCode = YCDApplicationContext.getInstance().getDefaultOrgCode();
				
			}
			
		}
				
		if(YRCPlatformUI.isVoid(enterpriseCode))
			enterpriseCode = YCDApplicationContext.getInstance().getEnterpriseCode();
		
		return enterpriseCode;
	}
	 
	 /**
	  * Verification is needed only when the stripped address is not marked IsAddressVerified Y and
	  * has SameAsShipping N. A verified address, an address without SameAsShipping N, or a void
	  * address returns false.
	  */
	 public static boolean isVerifyAddressCallRequired(Element eAddress) {
		 if (!YRCPlatformUI.isVoid(eAddress)) {
			Element temp = YCDXMLUtils.removeExtraElements(eAddress);
			if (temp.hasAttribute("IsAddressVerified") && YRCPlatformUI.equals("Y", temp.getAttribute("IsAddressVerified")))
				return false;
			else if (temp.hasAttribute("SameAsShipping") && YRCPlatformUI.equals("N", temp.getAttribute("SameAsShipping")))
				return true;
		 }
		 return false;
	}
	 
	/**
	 * True only when SameAsShipping is exactly Y; eAddress must not be null.
	 */
	public static boolean isSameAsShipping(Element eAddress) {
		if (eAddress.hasAttribute("SameAsShipping") && YRCPlatformUI.equals("Y", eAddress.getAttribute("SameAsShipping")))
			return true;
		else
			return false;
	}
	
	/**
	 * Works on a deep clone of eTarget's whole owner document, so eTarget stays unchanged. Payment
	 * attributes are stripped at customer level and for each contact.
	 */
	public static Document cleanManageCustomerTargetModel(Element eTarget){
		Document dCopy = (Document)eTarget.getOwnerDocument().cloneNode(true);
		Element eCopy = dCopy.getDocumentElement();
		cleanPayment(eCopy);
		if(!YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(eCopy, "CustomerContactList"))){
			Element eContactList = YRCXmlUtils.getChildElement(eCopy, "CustomerContactList");
			for(Iterator I = YRCXmlUtils.getChildren(eContactList);I.hasNext();){
				Element eContact = (Element)I.next();
				cleanPayment(eContact);
			}
		}
		return dCopy;
	}
	
	// Removes attributes from the payment methods that are not part of the customer model
	private static void cleanPayment(Element eNode){
		// Each hasAttribute check skips attributes that are absent. A node without a
		// CustomerPaymentMethodList is left alone.
		if(!YRCPlatformUI.isVoid(eNode) && !YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(eNode,"CustomerPaymentMethodList"))){
			Element ePaymentList = YRCXmlUtils.getChildElement(eNode, "CustomerPaymentMethodList");
			for(Iterator J = YRCXmlUtils.getChildren(ePaymentList);J.hasNext();){
				Element ePayment = (Element)J.next();
					if(ePayment.hasAttribute("OrganizationCode"))
						ePayment.removeAttribute("OrganizationCode");
					if(ePayment.hasAttribute("TransactionIdentifier"))
						ePayment.removeAttribute("TransactionIdentifier");
					if(ePayment.hasAttribute("NewPaymentMethod"))
						ePayment.removeAttribute("NewPaymentMethod");
					if(ePayment.hasAttribute("SaveToCustomer"))
						ePayment.removeAttribute("SaveToCustomer");
					if(ePayment.hasAttribute("IsInherited"))
						ePayment.removeAttribute("IsInherited");
					if(ePayment.hasAttribute("AwaitingAuthInterfaceAmount"))
						ePayment.removeAttribute("AwaitingAuthInterfaceAmount");
					if(ePayment.hasAttribute("AwaitingChargeInterfaceAmount"))
						ePayment.removeAttribute("AwaitingChargeInterfaceAmount");
					if(ePayment.hasAttribute("FromAddPaymentMethod"))
						ePayment.removeAttribute("FromAddPaymentMethod");
					if(ePayment.hasAttribute("GetFundsAvailableUserExitInvoked"))
						ePayment.removeAttribute("GetFundsAvailableUserExitInvoked");
					if(ePayment.hasAttribute("IncompletePaymentType"))
						ePayment.removeAttribute("IncompletePaymentType");
					if(ePayment.hasAttribute("MaxChargeLimit"))
						ePayment.removeAttribute("MaxChargeLimit");
					if(ePayment.hasAttribute("ModificationAllowed"))
						ePayment.removeAttribute("ModificationAllowed");
					if(ePayment.hasAttribute("RequestedAuthAmount"))
						ePayment.removeAttribute("RequestedAuthAmount");
					if(ePayment.hasAttribute("RequestedChargeAmount"))
						ePayment.removeAttribute("RequestedChargeAmount");
					if(ePayment.hasAttribute("TotalAuthorized"))
						ePayment.removeAttribute("TotalAuthorized");
					if(ePayment.hasAttribute("TotalCharged"))
						ePayment.removeAttribute("TotalCharged");
					if(ePayment.hasAttribute("TotalRefundedAmount"))
						ePayment.removeAttribute("TotalRefundedAmount");
					if(ePayment.hasAttribute("TransactionMaxChargeLimit"))
						ePayment.removeAttribute("TransactionMaxChargeLimit");
					if(ePayment.hasAttribute("UnlimitedCharges"))
						ePayment.removeAttribute("UnlimitedCharges");
					if(ePayment.hasAttribute("UseDefaultAddress"))
						ePayment.removeAttribute("UseDefaultAddress");
					if(ePayment.hasAttribute("UsePaymentMethod"))
						ePayment.removeAttribute("UsePaymentMethod");
					if(ePayment.hasAttribute("origMaxChargeLimit"))
						ePayment.removeAttribute("origMaxChargeLimit");
			}
		}
	}
	
	/**
	 * Builds a Customer document that saves the payment methods flagged SaveToCustomer, each
	 * converted with YCDPaymentUtils. Null is returned when nothing is flagged or eCustomer is
	 * void.
	 */
	public static Document saveCustomerPaymentMethods(Element ePaymentMethodList,Element eCustomer, Element eOrder){
		if(!YRCPlatformUI.isVoid(eCustomer)){
			Element eCustomerRoot = YRCXmlUtils.createDocument("Customer").getDocumentElement();
			if(!YRCPlatformUI.isVoid(eCustomer.getAttribute("CustomerID")))
				eCustomerRoot.setAttribute("CustomerID",eCustomer.getAttribute("CustomerID"));
			eCustomerRoot.setAttribute("OrganizationCode",eCustomer.getAttribute("OrganizationCode"));

			final Element eCustomerPaymentMethodList;
			// Type 02 saves at customer level. Otherwise the order's CustomerContactID selects the
			// contact, or else the contact whose UserID equals the order's BuyerUserId; customer
			// level is used when the order names neither. eOrder must not be null for non-02
			// customers.
			if(!YRCPlatformUI.isVoid(eCustomer.getAttribute("CustomerType"))
					&& YRCPlatformUI.equals(eCustomer.getAttribute("CustomerType"), "02"))
				eCustomerPaymentMethodList = YRCXmlUtils.createChild(eCustomerRoot, "CustomerPaymentMethodList");
			else{
				if(!YRCPlatformUI.isVoid(eOrder.getAttribute("CustomerContactID"))){
					Element eContact = YRCXmlUtils.createChild(YRCXmlUtils.createChild(eCustomerRoot, "CustomerContactList"), "CustomerContact");
					eContact.setAttribute("CustomerContactID",eOrder.getAttribute("CustomerContactID"));
					eCustomerPaymentMethodList = YRCXmlUtils.createChild(eContact, "CustomerPaymentMethodList");
				}
				else if(!YRCPlatformUI.isVoid(eOrder.getAttribute("BuyerUserId"))){
					Element eContact = YRCXmlUtils.createChild(YRCXmlUtils.createChild(eCustomerRoot, "CustomerContactList"), "CustomerContact");
					eContact.setAttribute("CustomerContactID",getCustomerContactID(eCustomer, eOrder.getAttribute("BuyerUserId")));
					eCustomerPaymentMethodList = YRCXmlUtils.createChild(eContact, "CustomerPaymentMethodList");
				}
				else
					eCustomerPaymentMethodList = YRCXmlUtils.createChild(eCustomerRoot, "CustomerPaymentMethodList");
			}
			boolean found = false;
			for(Iterator J = YRCXmlUtils.getChildren(ePaymentMethodList);J.hasNext();){
				Element ePaymentMethod = (Element)J.next();
				if(!YRCPlatformUI.isVoid(ePaymentMethod.getAttribute("SaveToCustomer")) && YRCXmlUtils.getBooleanAttribute(ePaymentMethod, "SaveToCustomer")){
					found = true;
					YRCXmlUtils.importElement(eCustomerPaymentMethodList, YCDPaymentUtils.getCustomerPaymentMethodFoPaymentMethod(ePaymentMethod, null, null));
				}
			}
			if(found)
				return eCustomerRoot.getOwnerDocument();
		}
		return null;
	}
	 
		/**
		 * Builds a YCDOptionDialog with Yes and No button keys, titled by the No_Funds_In_Account
		 * key, with strWarning inserted into the Warning_For_Order_Hold message. Returns the
		 * dialog's selected index.
		 */
		public static int showCustomerAccountLimitExceedMessage(String strWarning)
		{
			String[] buttonTextKeys = {"Yes", "No"};
			YCDOptionDialog dialog = new YCDOptionDialog("No_Funds_In_Account",
					YRCPlatformUI.getFormattedString("Warning_For_Order_Hold", strWarning),
					buttonTextKeys, 4, "Yes");
			return dialog.getSelectedIndex();

		}
    
    /**
     * Decides whether a record is shown as a customer link: Customer elements always, and Order or
     * Opportunity elements only when they have a BillToID. e must not be null.
     */
    public static boolean showAsLink(Element e) {
        if(YRCPlatformUI.equals(e.getNodeName(), "Customer")
                 || (YRCPlatformUI.equals(e.getNodeName(), "Order") && !YRCPlatformUI.isVoid(e.getAttribute("BillToID")))
                 || (YRCPlatformUI.equals(e.getNodeName(), "Opportunity") && !YRCPlatformUI.isVoid(e.getAttribute("BillToID")))) {
            return true;
        }
        else return false;
    }
}
