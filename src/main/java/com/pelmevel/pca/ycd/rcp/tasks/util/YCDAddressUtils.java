/*
 * Collects, compares, merges and formats person-info (address) XML elements for order and customer
 * screens. getAllAddresses gathers an order's PersonInfo-family elements into a new PersonInfoList
 * through addToPersonInfoElement, using a caller-supplied key table to skip keys already taken.
 * The merge and getNew methods combine address lists, matching either on PersonInfoKey or field by
 * field through isDuplicatePersonInfo or isDuplicateCustomerAddress; the getNew methods wrap each
 * kept address in a CustomerAdditionalAddress with its key cleared. The formatting methods read
 * attributes in the order given by the three semicolon-separated list methods at the end and pass
 * them to localized format keys. All methods are static and the class holds no mutable state, but
 * several methods change the elements passed to them in place.
 */
package com.pelmevel.pca.ycd.rcp.tasks.util;

import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class YCDAddressUtils {

	public static final int YCD_ADDRESS_POPUP_HEIGHT = 550;
	public static final int YCD_ADDRESS_POPUP_WIDTH = 450;
	/**
	 * Appends entries in a fixed order (PersonInfo, PersonInfoBillTo, PersonInfoContact,
	 * PersonInfoSoldTo, then PersonInfoShipTo), or only PersonInfoShipTo when shipToOnly is true.
	 * getElementsByTagName searches all descendants, so nested entries such as line-level ship-to
	 * elements are gathered too. Sharing one uniqueAddresses table across calls removes repeats
	 * across orders. A null table is replaced by a local one, so the caller never sees the keys
	 * recorded.
	 */
	public static Element getAllAddresses(Element orderDetails,
			Hashtable uniqueAddresses, boolean shipToOnly) {
		Element addresses = YRCXmlUtils.createFromString("<PersonInfoList/>")
				.getDocumentElement();
		if (uniqueAddresses == null) {
			uniqueAddresses = new Hashtable();
		}
		if( !shipToOnly) {
			NodeList personInfo = orderDetails
					.getElementsByTagName("PersonInfo");

			if (personInfo != null) {
				addresses = addToPersonInfoElement(addresses, personInfo,
						uniqueAddresses);
			}
			
			NodeList personInfoBillTo = orderDetails
					.getElementsByTagName("PersonInfoBillTo");
			if (personInfoBillTo != null) {
				addresses = addToPersonInfoElement(addresses, personInfoBillTo,
						uniqueAddresses);
			}
			NodeList personInfoContact = orderDetails
					.getElementsByTagName("PersonInfoContact");
			if (personInfoContact != null) {
				addresses = addToPersonInfoElement(addresses,
						personInfoContact, uniqueAddresses);
			}

			NodeList personInfoSoldTo = orderDetails
					.getElementsByTagName("PersonInfoSoldTo");
			if (personInfoSoldTo != null) {
				addresses = addToPersonInfoElement(addresses, personInfoSoldTo,
						uniqueAddresses);
			}
		}

		// The ship-to entries come last, so when shipToOnly is false, the earlier group wins on a
		// shared key. For example, a PersonInfoShipTo carrying the same PersonInfoKey as the
		// PersonInfoBillTo adds nothing to the list.
		NodeList personInfoShipTo = orderDetails.getElementsByTagName("PersonInfoShipTo");
		if (personInfoShipTo != null) {
			addresses = addToPersonInfoElement(addresses, personInfoShipTo,
					uniqueAddresses);
		}

		return addresses;
	}

	/**
	 * Imports into the second list every child of the first whose PersonInfoKey is not already
	 * among the second list's children, and returns the second list, changed in place. A missing
	 * key reads as an empty string, so a keyless child of the first list is skipped whenever the
	 * second list has any keyless child.
	 */
	public static Element mergeAddressList(Element eAddressList1,
			Element eAddressList2) {
		// The keys are taken from the second list before any import and are not updated
		// afterwards. So two children of the first list that share a new key are both imported.
		ArrayList temp = new ArrayList();
		Iterator J = YRCXmlUtils.getChildren(eAddressList2);
		while (J.hasNext()) {
			Element eAddress2 = (Element) J.next();
			temp.add(eAddress2.getAttribute("PersonInfoKey"));
		}

		Iterator I = YRCXmlUtils.getChildren(eAddressList1);
		while (I.hasNext()) {
			Element eAddress1 = (Element) I.next();
			if (!temp.contains(eAddress1.getAttribute("PersonInfoKey"))) {
				YRCXmlUtils.importElement(eAddressList2, eAddress1);
			}
		}
		return eAddressList2;
	}

	/*
	 * Merges the additional addresses of the first list into the second one,
	 * skipping those whose PersonInfo key is already in the second list.
	 */
	public static Element mergeCustomerAdditionalAddressList(
			Element eCustomerAddressList1, Element eCustomerAddressList2) {
		ArrayList temp = new ArrayList();
		Iterator J = YRCXmlUtils.getChildren(eCustomerAddressList2);
		while (J.hasNext()) {
			Element eAddress2 = (Element) J.next();
			// Here the key comes from the nested PersonInfo and not from the wrapper, so each
			// child of the second list is expected to hold a PersonInfo child.
			eAddress2 = YRCXmlUtils.getChildElement(eAddress2, "PersonInfo");
			temp.add(eAddress2.getAttribute("PersonInfoKey"));
		}

		Iterator I = YRCXmlUtils.getChildren(eCustomerAddressList1);
		while (I.hasNext()) {
			Element eAddress1 = (Element) I.next();
			Element ePersonInfo1 = YRCXmlUtils.getChildElement(eAddress1,
					"PersonInfo");
			if (!temp.contains(ePersonInfo1.getAttribute("PersonInfoKey"))) {
				YRCXmlUtils.importElement(eCustomerAddressList2, eAddress1);
			}
		}
		return eCustomerAddressList2;
	}

	/**
	 * Returns a new CustomerAdditionalAddressList holding one CustomerAdditionalAddress per new
	 * PersonInfo that isDuplicatePersonInfo does not match to any existing entry. Existing
	 * children may be bare PersonInfo elements or wrappers around one. New addresses are compared
	 * directly, so each child of newAddresses is itself a PersonInfo.
	 */
	public static Element getNewAddresses(Element existingAddresses,
			Element newAddresses) {
		Boolean bIsPersonInfoDuplicated = false;
		YRCXmlUtils.getCopy(existingAddresses);
		Element eCustomerAdditionalAddressList = YRCXmlUtils.createDocument(
				"CustomerAdditionalAddressList").getDocumentElement();
		Iterator I = YRCXmlUtils.getChildren(newAddresses);
		while (I.hasNext()) {
			// Once an exact copy is found for this new address, later existing entries are no
			// longer tested. Without this, a later partial match could set addAddress back to true
			// at the end of the match branch.
			Boolean bExactCopyAlreadyFound = false;
			bIsPersonInfoDuplicated = false;
			Element eNewAdditionalAddress = YRCXmlUtils.createDocument(
					"CustomerAdditionalAddress").getDocumentElement();
			Element newAddress = (Element) I.next();
			boolean addAddress = true;
			Iterator J = YRCXmlUtils.getChildren(existingAddresses);
			while (J.hasNext()) {
				Element existingAddress = (Element) J.next();
				Element ePersonInfo = null;
				// Existing children are accepted both as bare PersonInfo elements and as wrappers
				// holding a PersonInfo child.
				if (YRCPlatformUI.equals(existingAddress.getNodeName(),
						"PersonInfo")) {
					ePersonInfo = existingAddress;
				} else {
					ePersonInfo = YRCXmlUtils.getChildElement(existingAddress,
							"PersonInfo");
				}
				if (!bExactCopyAlreadyFound
						&& YCDAddressUtils.isDuplicatePersonInfo(ePersonInfo,
								newAddress)) {
					if (YRCPlatformUI.equals(ePersonInfo.getAttribute(
							"AddressID").trim(), newAddress.getAttribute(
							"AddressID").trim())) {
						addAddress = false;
						bExactCopyAlreadyFound = true;
						continue;
					} else {
						// The existing entry has no Address ID: reuse its
						// CustomerAdditionalAddressID for the new address.
						if (YRCPlatformUI.isVoid(YRCXmlUtils.getAttribute(
								ePersonInfo, "AddressID").trim())) {
							YRCXmlUtils
									.setAttribute(
											eNewAdditionalAddress,
											"CustomerAdditionalAddressID",
											YRCXmlUtils
													.getAttribute(
															existingAddress,
															"CustomerAdditionalAddressID"));
							YRCXmlUtils.importElement(eNewAdditionalAddress,
									newAddress);
							bIsPersonInfoDuplicated = true;
						}
					}

					addAddress = true;
				}
			}
			// Kept addresses are copied into a fresh wrapper, and the PersonInfoKey on the wrapped
			// PersonInfo is emptied, so the result does not carry the key of the record it came
			// from.
			if (addAddress) {
				if (!bIsPersonInfoDuplicated) {
					Element eNewAdditionalAddress1 = YRCXmlUtils.createDocument(
							"CustomerAdditionalAddress").getDocumentElement();
					YRCXmlUtils.importElement(eNewAdditionalAddress1,
							newAddress);
					YRCXmlUtils.getChildElement(eNewAdditionalAddress1,
							"PersonInfo").setAttribute("PersonInfoKey", "");
					YRCXmlUtils.importElement(eCustomerAdditionalAddressList,
							eNewAdditionalAddress1);
				} else {
					YRCXmlUtils.getChildElement(eNewAdditionalAddress,
							"PersonInfo").setAttribute("PersonInfoKey", "");
					YRCXmlUtils.importElement(eCustomerAdditionalAddressList,
							eNewAdditionalAddress);
				}
			}
		}
		return eCustomerAdditionalAddressList;
	}

	/**
	 * Works like getNewAddresses but matches with the looser isDuplicateCustomerAddress. It also
	 * checks each new address against the new addresses accepted before it. For example, two
	 * identical new addresses with no existing match: the first is wrapped and appended to
	 * eExistingList, and the second then matches it and is dropped.
	 */
	public static Element getNewCustomerAddresses(Element existingAddresses,
			Element newAddresses) {
		Element eExistingList = YRCXmlUtils.getCopy(existingAddresses);
		Element eCustomerAdditionalAddressList = YRCXmlUtils.createDocument(
				"CustomerAdditionalAddressList").getDocumentElement();
		Iterator I = YRCXmlUtils.getChildren(newAddresses);
		while (I.hasNext()) {
			Element newAddress = (Element) I.next();
			boolean addAddress = true;
			Iterator J = YRCXmlUtils.getChildren(eExistingList);
			// The scan does not stop at the first match; any match leaves addAddress false for
			// this new address.
			while (J.hasNext()) {
				Element existingAddress = (Element) J.next();
				Element ePersonInfo = null;
				if (YRCPlatformUI.equals(existingAddress.getNodeName(),
						"PersonInfo")) {
					ePersonInfo = existingAddress;
				} else {
					ePersonInfo = YRCXmlUtils.getChildElement(existingAddress,
							"PersonInfo");
				}
				if (isDuplicateCustomerAddress(ePersonInfo, newAddress)) {
					addAddress = false;
				}
			}
			if (addAddress) {
				Element eNewAdditionalAddress1 = YRCXmlUtils.createDocument(
						"CustomerAdditionalAddress").getDocumentElement();
				YRCXmlUtils.importElement(eNewAdditionalAddress1, newAddress);
				YRCXmlUtils.getChildElement(eNewAdditionalAddress1,
						"PersonInfo").setAttribute("PersonInfoKey", "");
				YRCXmlUtils.importElement(eCustomerAdditionalAddressList,
						eNewAdditionalAddress1);
				// Appending the accepted address to the working list is what makes later
				// duplicates in newAddresses get rejected.
				YRCXmlUtils.importElement(eExistingList, newAddress);
			}
		}
		return eCustomerAdditionalAddressList;
	}

	/**
	 * Checks only attributes that are present on the new address and also present on the original.
	 * PersonInfoKey is ignored, and an attribute the original lacks is skipped rather than counted
	 * as a difference. For example, new {City="X", ZipCode="1"} against original {City="X"} gives
	 * true. A new address with no attributes always gives true. Values are compared without the
	 * trimming and lowercasing of isDuplicatePersonInfo.
	 */
	public static boolean isDuplicateCustomerAddress(
			Element eOriginalAddress, Element eNewAddress) {
		NamedNodeMap map = eNewAddress.getAttributes();
		for (int i = 0; i < map.getLength(); i++) {
			Node node = map.item(i);
			if (node.getNodeType() == Node.ATTRIBUTE_NODE) {
				if ("PersonInfoKey".equals(node.getNodeName())) {
					continue;
				}
				if (eOriginalAddress.hasAttribute(node.getNodeName())) {
					if (!YRCPlatformUI.equals(eOriginalAddress
							.getAttribute(node.getNodeName()), node
							.getNodeValue())) {
						return false;
					}
				}
			}
		}
		return true;
	}

	/**
	 * Returns true for a void element, or when Country, ZipCode, City and State are all void. Any
	 * one of them being set gives false. For example, with only City filled the result is false.
	 */
	public static boolean isDefaultCountryRequired(Element ePersonInfo) {
		if (YRCPlatformUI.isVoid(ePersonInfo)) {
			return true;
		}
		if (YRCPlatformUI.isVoid(ePersonInfo.getAttribute("Country"))
				&& YRCPlatformUI.isVoid(ePersonInfo.getAttribute("ZipCode"))
				&& YRCPlatformUI.isVoid(ePersonInfo.getAttribute("City"))
				&& YRCPlatformUI.isVoid(ePersonInfo.getAttribute("State"))) {
			return true;
		} else {
			return false;
		}
	}
	/**
	 * If both elements are void, returns true; if only one is void, returns false. Otherwise the
	 * name, organisation, address-line, city, state, zip, country, phone, fax, email and URL
	 * fields are compared after trim and lowercase, and the method returns false at the first
	 * difference. A missing attribute reads as an empty string, so an absent field equals a blank
	 * one. For example, FirstName " Ann " matches "ann".
	 */
	public static boolean isDuplicatePersonInfo(Element ePersonInfo1, Element ePersonInfo2 ) {
		if (YRCPlatformUI.isVoid(ePersonInfo1) || YRCPlatformUI.isVoid(ePersonInfo2)) {
			if (YRCPlatformUI.isVoid(ePersonInfo1) && YRCPlatformUI.isVoid(ePersonInfo2) ) {
				return true;
			}
			return false;
		}
		if (!YRCPlatformUI.equals(ePersonInfo1.getAttribute("PersonID").trim().toLowerCase(),
				ePersonInfo2.getAttribute("PersonID").trim().toLowerCase())) {
			return false;
		}
		if(!YRCPlatformUI.equals(ePersonInfo1.getAttribute("Title").trim().toLowerCase(),
				ePersonInfo2.getAttribute("Title").trim().toLowerCase())) {
			return false;
		}
		if(!YRCPlatformUI.equals(ePersonInfo1.getAttribute("FirstName").trim().toLowerCase(),
				ePersonInfo2.getAttribute("FirstName").trim().toLowerCase().toLowerCase())) {
			return false;
		}
		if(!YRCPlatformUI.equals(ePersonInfo1.getAttribute("MiddleName").trim().toLowerCase(),
				ePersonInfo2.getAttribute("MiddleName").trim().toLowerCase())) {
			return false;
		}
		if(!YRCPlatformUI.equals(ePersonInfo1.getAttribute("LastName").trim().toLowerCase(),
				ePersonInfo2.getAttribute("LastName").trim().toLowerCase())) {
			return false;
		}
		if(!YRCPlatformUI.equals(ePersonInfo1.getAttribute("Suffix").trim().toLowerCase(),
				ePersonInfo2.getAttribute("Suffix").trim().toLowerCase())) {
			return false;
		}
		if(!YRCPlatformUI.equals(ePersonInfo1.getAttribute("Department").trim().toLowerCase(),
				ePersonInfo2.getAttribute("Department").trim().toLowerCase())) {
			return false;
		}
		if(!YRCPlatformUI.equals(ePersonInfo1.getAttribute("Company").trim().toLowerCase(),
				ePersonInfo2.getAttribute("Company").trim().toLowerCase())) {
			return false;
		}
		if(!YRCPlatformUI.equals(ePersonInfo1.getAttribute("JobTitle").trim().toLowerCase(),
				ePersonInfo2.getAttribute("JobTitle").trim().toLowerCase())) {
			return false;
		}
		if(!YRCPlatformUI.equals(ePersonInfo1.getAttribute("AddressLine1").trim().toLowerCase(),
				ePersonInfo2.getAttribute("AddressLine1").trim().toLowerCase())) {
			return false;
		}
		if(!YRCPlatformUI.equals(ePersonInfo1.getAttribute("AddressLine2").trim().toLowerCase(),
				ePersonInfo2.getAttribute("AddressLine2").trim().toLowerCase())) {
			return false;
		}
		if(!YRCPlatformUI.equals(ePersonInfo1.getAttribute("AddressLine3").trim().toLowerCase(),
				ePersonInfo2.getAttribute("AddressLine3").trim().toLowerCase())) {
			return false;
		}
		if(!YRCPlatformUI.equals(ePersonInfo1.getAttribute("AddressLine4").trim().toLowerCase(),
				ePersonInfo2.getAttribute("AddressLine4").trim().toLowerCase())) {
			return false;
		}
		if(!YRCPlatformUI.equals(ePersonInfo1.getAttribute("AddressLine5").trim().toLowerCase(),
				ePersonInfo2.getAttribute("AddressLine5").trim().toLowerCase())) {
			return false;
		}
		if(!YRCPlatformUI.equals(ePersonInfo1.getAttribute("AddressLine6").trim().toLowerCase(),
				ePersonInfo2.getAttribute("AddressLine6").trim().toLowerCase())) {
			return false;
		}
		if(!YRCPlatformUI.equals(ePersonInfo1.getAttribute("City").trim().toLowerCase(),
				ePersonInfo2.getAttribute("City").trim().toLowerCase())) {
			return false;
		}
		if(!YRCPlatformUI.equals(ePersonInfo1.getAttribute("State").trim().toLowerCase(),
				ePersonInfo2.getAttribute("State").trim().toLowerCase())) {
			return false;
		}
		if(!YRCPlatformUI.equals(ePersonInfo1.getAttribute("ZipCode").trim().toLowerCase(),
				ePersonInfo2.getAttribute("ZipCode").trim().toLowerCase())) {
			return false;
		}
		if(!YRCPlatformUI.equals(ePersonInfo1.getAttribute("Country").trim().toLowerCase(),
				ePersonInfo2.getAttribute("Country").trim().toLowerCase())) {
			return false;
		}
		if(!YRCPlatformUI.equals(ePersonInfo1.getAttribute("EveningFaxNo").trim().toLowerCase(),
				ePersonInfo2.getAttribute("EveningFaxNo").trim().toLowerCase())) {
			return false;
		}
		if(!YRCPlatformUI.equals(ePersonInfo1.getAttribute("DayPhone").trim().toLowerCase(),
				ePersonInfo2.getAttribute("DayPhone").trim().toLowerCase())) {
			return false;
		}
		if(!YRCPlatformUI.equals(ePersonInfo1.getAttribute("EveningPhone").trim().toLowerCase(),
				ePersonInfo2.getAttribute("EveningPhone").trim().toLowerCase())) {
			return false;
		}
		if(!YRCPlatformUI.equals(ePersonInfo1.getAttribute("DayFaxNo").trim().toLowerCase(),
				ePersonInfo2.getAttribute("DayFaxNo").trim().toLowerCase())) {
			return false;
		}
		if(!YRCPlatformUI.equals(ePersonInfo1.getAttribute("MobilePhone").trim().toLowerCase(),
				ePersonInfo2.getAttribute("MobilePhone").trim().toLowerCase())) {
			return false;
		}
		if(!YRCPlatformUI.equals(ePersonInfo1.getAttribute("Beeper").trim().toLowerCase(),
				ePersonInfo2.getAttribute("Beeper").trim().toLowerCase())) {
			return false;
		}
		if(!YRCPlatformUI.equals(ePersonInfo1.getAttribute("OtherPhone").trim().toLowerCase(),
				ePersonInfo2.getAttribute("OtherPhone").trim().toLowerCase())) {
			return false;
		}
		if(!YRCPlatformUI.equals(ePersonInfo1.getAttribute("EMailID").trim().toLowerCase(),
				ePersonInfo2.getAttribute("EMailID").trim().toLowerCase())) {
			return false;
		}
		if(!YRCPlatformUI.equals(ePersonInfo1.getAttribute("AlternateEmailID").trim().toLowerCase(),
				ePersonInfo2.getAttribute("AlternateEmailID").trim().toLowerCase())) {
			return false;
		}
		if(!YRCPlatformUI.equals(ePersonInfo1.getAttribute("HttpUrl").trim().toLowerCase(),
				ePersonInfo2.getAttribute("HttpUrl").trim().toLowerCase())) {
			return false;
		}
		// AddressID and IsCommercialAddress are trimmed but keep their case. So "A1" and "a1"
		// count as different, unlike the fields above.
		if(!YRCPlatformUI.equals(ePersonInfo1.getAttribute("AddressID").trim(),
				ePersonInfo2.getAttribute("AddressID").trim())) {
			return false;
		}
		if(!YRCPlatformUI.equals(ePersonInfo1.getAttribute("IsCommercialAddress").trim(),
				ePersonInfo2.getAttribute("IsCommercialAddress").trim())) {
			return false;
		}
		return true;
	}

	/**
	 * For each element in the list, whose key is not yet in the table, creates a PersonInfo child
	 * under deliveryAddreses, merges the source's data into it, and records key to source. The
	 * first element with a given key wins. All keyless elements share the empty key, so only the
	 * first of them is added. Returns the same list element it was given.
	 */
	private static Element addToPersonInfoElement(Element deliveryAddreses,
			NodeList list, Hashtable uniqueAddresses) {

		int listLength = list.getLength();
		for (int i = 0; i < listLength; ++i) {
			Element address = (Element) list.item(i);
			String deliveryAddressKey = address.getAttribute("PersonInfoKey");
			if (uniqueAddresses.get(deliveryAddressKey) == null) {
				Element personInfoElement = YRCXmlUtils.createChild(
						deliveryAddreses, "PersonInfo");
				YRCXmlUtils.mergeElement(address, personInfoElement, true);
				uniqueAddresses.put(deliveryAddressKey, address);
			}
		}
		return deliveryAddreses;
	}

	/**
	 * Uses the one-line format key when AddressLine2 is void, with five values. Otherwise it uses
	 * the two-line key with AddressLine2 as the second of six values. The array order must match
	 * the placeholders of each key. A void element returns null.
	 */
	public static String getShortAddress(Element address) {
		if (!YRCPlatformUI.isVoid(address)) {
			String addressLine1 = address.getAttribute("AddressLine1");
			String addressLine2 = address.getAttribute("AddressLine2");
			String city = address.getAttribute("City");
			String state = address.getAttribute("State");
			String zipCode = address.getAttribute("ZipCode");
			String addressID = address.getAttribute("AddressID");
			if (YRCPlatformUI.isVoid(addressLine2)) {
				return YRCPlatformUI
						.getFormattedString(
								"Short_Address_Display_One_Line",
								new String[] { addressLine1, city, state,
										zipCode, addressID });
			} else {
				return YRCPlatformUI
						.getFormattedString(
								"Short_Address_Display_Two_Lines",
								new String[] { addressLine1, addressLine2,
										city, state, zipCode, addressID });
			}
		}
		return null;
	}

	/**
	 * Reads the ten attributes named by getAddressAttributeList, in that order, into an array
	 * whose positions feed the placeholders of Common_Binding_Address. Reordering that list
	 * changes which value lands in each placeholder. A void element returns null.
	 */
	public static String getAddress(Element address) {
		if (!YRCPlatformUI.isVoid(address)) {
			String[] attributes = getAddressAttributeList().split(";");
			int attrLength = attributes.length;
			String[] attributeValues = new String[attrLength];
			for (int i = 0; i < attrLength; i++) {
				attributeValues[i] = address.getAttribute(attributes[i]);
				if (attributeValues[i] == null) {
					YRCPlatformUI.trace("Attribute Missing from Template:"
							+ attributes[i]);
				}
			}
			return YRCPlatformUI.getFormattedString(
					"Common_Binding_Address", attributeValues);
		}
		return null;
	}

	/**
	 * Same as getAddress, but with the eleven-name list that puts AddressID first, formatted
	 * through Common_Binding_Address_With_AddressID.
	 */
	public static String getAddressWithAddressID(Element address) {
		if (!YRCPlatformUI.isVoid(address)) {
			String[] attributes = getAddressAttributeListWithAddressID()
					.split(";");
			int attrLength = attributes.length;
			String[] attributeValues = new String[attrLength];
			for (int i = 0; i < attrLength; i++) {
				attributeValues[i] = address.getAttribute(attributes[i]);
				if (attributeValues[i] == null) {
					YRCPlatformUI.trace("Attribute Missing from Template:"
							+ attributes[i]);
				}
			}
			return YRCPlatformUI.getFormattedString(
					"Common_Binding_Address_With_AddressID", attributeValues);
		}
		return null;
	}

	/**
	 * Removes the first PersonInfo whose PersonInfoKey equals the given key, then appends a new
	 * PersonInfo holding only ShortAddress, built from newAddress, and the same key. If no entry
	 * matches, nothing is removed but the new entry is still appended. A matching entry must be a
	 * direct child of addresses, since removeChild only detaches direct children.
	 */
	public static Element updateAddress(String personInfoKey,
			Element addresses, Element newAddress) {
		NodeList personInfos = addresses.getElementsByTagName("PersonInfo");
		for (int i = 0; i < personInfos.getLength(); i++) {
			Element address = (Element) personInfos.item(i);
			String sPIKey = address.getAttribute("PersonInfoKey");
			if (sPIKey.equals(personInfoKey)) {
				addresses.removeChild(address);
				break;
			}
		}
		Element newshortAddress = YRCXmlUtils.createFromString(
				"<PersonInfo/>").getDocumentElement();
		String tobeAddedAddress = getShortAddress(newAddress);
		YRCXmlUtils.setAttribute(newshortAddress, "ShortAddress",
				tobeAddedAddress);
		YRCXmlUtils.setAttribute(newshortAddress, "PersonInfoKey",
				personInfoKey);

		// The short entry was built in its own document, so it is imported into the owner document
		// of addresses before appending. DOM does not allow appending a node that belongs to
		// another document.
		Element e = (Element) addresses.getOwnerDocument().importNode(
				newshortAddress, true);
		addresses.appendChild(e);
		return addresses;
	}

	/**
	 * Builds twelve values for Common_Binding_Store_Node. A name with '@' after its first
	 * character, such as ShipNodePersonInfo@City, is resolved against the ShipNodePersonInfo child
	 * using the full name. Plain names such as Description are read from Shipnode itself. Void
	 * values are only traced, and only when tracing is on. A void Shipnode returns null.
	 */
	public static String getStoreAddress(Element Shipnode) {

		if (!YRCPlatformUI.isVoid(Shipnode)) {
			String[] attributes = getStoreAttributeList().split(";");
			int attrLength = attributes.length;
			String[] attributeValues = new String[attrLength];
			String attribute = null;
			for (int i = 0; i < attrLength; i++) {
				attribute = attributes[i];
				if (attribute.indexOf("@") > 0) {
					attributeValues[i] = YRCXmlUtils.getAttributeValue(
							YRCXmlUtils.getChildElement(Shipnode,
									"ShipNodePersonInfo", true), attribute);
				} else {
					attributeValues[i] = YRCXmlUtils.getAttribute(Shipnode,
							attribute);
				}
				if (YRCPlatformUI.isTraceEnabled()
						&& YRCPlatformUI.isVoid(attributeValues[i]) == true) {
					YRCPlatformUI.trace("Attribute Missing from Template:"
							+ attribute);
				}
			}
			return YRCPlatformUI.getFormattedString(
					"Common_Binding_Store_Node", attributeValues);
		}
		return null;
	}

	/**
	 * Any DeliveryMethod other than exactly "PICK", including an empty one, takes the ship-to
	 * branch. PICK formats the line's Shipnode as a store address. Otherwise the line's
	 * PersonInfoShipTo is formatted, with or without AddressID. A missing element yields a single
	 * space rather than null.
	 */
	public static String getOrderLineDeliveryMethodAddress(
			Element orderLine, boolean bIsAddressIDRequired) {
		if (orderLine.getAttribute("DeliveryMethod").equals("PICK")) {
			if (!YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(orderLine,
					"Shipnode"))) {
				return YCDAddressUtils.getStoreAddress(YRCXmlUtils
						.getChildElement(orderLine, "Shipnode"));
			} else {
				return " ";
			}
		} else {
			if (!YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(orderLine,
					"PersonInfoShipTo"))) {
				if (bIsAddressIDRequired) {
					return YCDAddressUtils.getAddressWithAddressID(YRCXmlUtils
							.getChildElement(orderLine, "PersonInfoShipTo"));
				} else {
					return YCDAddressUtils.getAddress(YRCXmlUtils
							.getChildElement(orderLine, "PersonInfoShipTo"));
				}
			}else{
				return " ";
			}
		}
	}

	/**
	 * Same choice as getOrderLineDeliveryMethodAddress: the delivery method and Shipnode come from
	 * the line, but the ship-to address comes from the order header.
	 */
	public static String getOrderHeaderDeliveryMethodAddress(
			Element orderHeader, Element orderLine,
			boolean bIsAddressIDRequired) {
		if (orderLine.getAttribute("DeliveryMethod").equals("PICK")) {
			if (!YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(orderLine,
					"Shipnode"))) {
				return YCDAddressUtils.getStoreAddress(YRCXmlUtils
						.getChildElement(orderLine, "Shipnode"));
			} else {
				return " ";
			}
		} else {
			if (!YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(orderHeader,
					"PersonInfoShipTo"))) {
				if (bIsAddressIDRequired) {
					return YCDAddressUtils.getAddressWithAddressID(YRCXmlUtils
							.getChildElement(orderHeader, "PersonInfoShipTo"));
				} else {
					return YCDAddressUtils.getAddress(YRCXmlUtils
							.getChildElement(orderHeader, "PersonInfoShipTo"));
				}
			}else{
				return " ";
			}
		}
	}

	/**
	 * For DEL and SHP, prefixes the "unavailable to" message with the localized method name and
	 * appends getAddress. For PICK, uses the "unavailable from" message with getStoreAddress, so
	 * deliveryAddress must then be a ship-node element. Any other method yields a single space.
	 * deliveryMethod must not be null.
	 */
	public static String getConflictError(Element deliveryAddress,
			String deliveryMethod) {
		if (deliveryMethod.equals("DEL")) {
			return YRCPlatformUI.getFormattedString(
					"Delivery_Method_Unavailable_To",
					new String[] { YRCPlatformUI.getString("Delivery") })
					+ " " + YCDAddressUtils.getAddress(deliveryAddress);
		} else if (deliveryMethod.equals("SHP")) {
			return YRCPlatformUI.getFormattedString(
					"Delivery_Method_Unavailable_To",
					new String[] { YRCPlatformUI.getString("Shipping") })
					+ " " + YCDAddressUtils.getAddress(deliveryAddress);
		} else if (deliveryMethod.equals("PICK")) {
			return YRCPlatformUI.getFormattedString(
					"Delivery_Method_Unavailable_From",
					new String[] { YRCPlatformUI.getString("Pickup") })
					+ " " + YCDAddressUtils.getStoreAddress(deliveryAddress);
		} else {
			return " ";
		}
	}

	/**
	 * Strips creation and modification stamps, lock and error data, usage and history flags, the
	 * preferred-ship flag, verification status and PersonInfoKey from the element in place, and
	 * returns the same element. Names match case-sensitively, so a differently cased attribute is
	 * kept.
	 */
	public static Element getCleanPersonInfo(Element ePersonInfo) {

		if (ePersonInfo.hasAttribute("Createprogid")) {
			ePersonInfo.removeAttribute("Createprogid");
		}
		if (ePersonInfo.hasAttribute("Createts")) {
			ePersonInfo.removeAttribute("Createts");
		}
		if (ePersonInfo.hasAttribute("Createuserid")) {
			ePersonInfo.removeAttribute("Createuserid");
		}
		if (ePersonInfo.hasAttribute("Createprogid")) {
			ePersonInfo.removeAttribute("Createprogid");
		}
		if (ePersonInfo.hasAttribute("ErrorTxt")) {
			ePersonInfo.removeAttribute("ErrorTxt");
		}
		if (ePersonInfo.hasAttribute("Lockid")) {
			ePersonInfo.removeAttribute("Lockid");
		}
		if (ePersonInfo.hasAttribute("Modifyprogid")) {
			ePersonInfo.removeAttribute("Modifyprogid");
		}
		if (ePersonInfo.hasAttribute("Modifyts")) {
			ePersonInfo.removeAttribute("Modifyts");
		}
		if (ePersonInfo.hasAttribute("Modifyuserid")) {
			ePersonInfo.removeAttribute("Modifyuserid");
		}
		if (ePersonInfo.hasAttribute("PreferredShipAddress")) {
			ePersonInfo.removeAttribute("PreferredShipAddress");
		}
		if (ePersonInfo.hasAttribute("PersonInfoKey")) {
			ePersonInfo.removeAttribute("PersonInfoKey");
		}
		if (ePersonInfo.hasAttribute("UseCount")) {
			ePersonInfo.removeAttribute("UseCount");
		}
		if (ePersonInfo.hasAttribute("isHistory")) {
			ePersonInfo.removeAttribute("isHistory");
		}
		if (ePersonInfo.hasAttribute("VerificationStatus")) {
			ePersonInfo.removeAttribute("VerificationStatus");
		}
		return ePersonInfo;

	}

	/**
	 * Entries with '@' are read by getStoreAddress from the ShipNodePersonInfo child. The position
	 * of each entry fixes its placeholder index in the store format.
	 */
	public static String getStoreAttributeList() {
		return "Description;ShipNode;ShipNodePersonInfo@AddressLine1;ShipNodePersonInfo@AddressLine2;ShipNodePersonInfo@AddressLine3;ShipNodePersonInfo@AddressLine4;ShipNodePersonInfo@AddressLine5;ShipNodePersonInfo@AddressLine6;ShipNodePersonInfo@City;ShipNodePersonInfo@State;ShipNodePersonInfo@ZipCode;ShipNodePersonInfo@Country";
	}

	/**
	 * The order of this list sets the placeholder positions used by getAddress.
	 */
	public static String getAddressAttributeList() {
		return "AddressLine1;AddressLine2;AddressLine3;AddressLine4;AddressLine5;AddressLine6;City;State;ZipCode;Country";
	}

	/**
	 * AddressID comes first, so every later field sits one placeholder further on than in
	 * getAddressAttributeList.
	 */
	public static String getAddressAttributeListWithAddressID() {
		return "AddressID;AddressLine1;AddressLine2;AddressLine3;AddressLine4;AddressLine5;AddressLine6;City;State;ZipCode;Country";
	}

}
