/*
 * Static helpers for screens that move keyed DOM records between a source list and an assignment
 * list. A "Visible" attribute on the source entries shows which ones are not yet assigned.
 * handleParentList sets it for the whole list, while eAddAssignment and eRemoveAssignment flip it
 * as single entries move. The getIndexOf overloads map records to row indices in an SWT table by
 * matching a key attribute on each row's data element. The rest prepares user group input and
 * output with Checked and Reset flags, checks user details, and builds an external user group
 * query.
 */
package com.pelmevel.pca.ycd.rcp.tasks.util;

import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.Iterator;

import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class YCDUserUtils {

	/**
	 * Returns the zero-based position among all child elements of the first child whose attribute
	 * equals sKey, or -1 when none matches or the list is void. For example, keys A, B, C with
	 * sKey B give 1.
	 */
	public static int existingRecord(Element eList, String sKey, String sAttribute) {
		if (!YRCPlatformUI.isVoid(eList)) {
			int i = 0;
			for (Iterator I = YRCXmlUtils.getChildren(eList); I.hasNext(); i++) {
				Element eAssignment = (Element) I.next();
				if (YRCPlatformUI.equals(eAssignment.getAttribute(sAttribute), sKey)) {
					return i;
				}
			}
		}
		return -1;
	}

	/**
	 * Uses the same match as existingRecord but returns the element itself; with duplicate keys
	 * the first one wins, and null means no match.
	 */
	public static Element findRecord(Element eList, String sKey, String sAttribute) {
		if (!YRCPlatformUI.isVoid(eList)) {
			for (Iterator I = YRCXmlUtils.getChildren(eList); I.hasNext();) {
				Element eAssignment = (Element) I.next();
				if (YRCPlatformUI.equals(eAssignment.getAttribute(sAttribute), sKey)) {
					return eAssignment;
				}
			}
		}
		return null;
	}

	/**
	 * First marks every parent entry visible, then hides each one whose key matches an assignment.
	 * The parent list is changed in place and returned, so afterwards only unassigned entries are
	 * visible.
	 */
	public static Element handleParentList(Element eParentList, Element eAssignmentList, String sKey) {

		for (Iterator I = YRCXmlUtils.getChildren(eParentList); I.hasNext();) {
			Element eNode = (Element) I.next();
			eNode.setAttribute("Visible", "true");
		}
		if (!YRCPlatformUI.isVoid(eAssignmentList)) {
			for (Iterator I1 = YRCXmlUtils.getChildren(eAssignmentList); I1.hasNext();) {
				Element eAssignment = (Element) I1.next();
				Element eNode = findRecord(eParentList, eAssignment.getAttribute(sKey), sKey);
				if (!YRCPlatformUI.isVoid(eNode)) {
					eNode.setAttribute("Visible", "false");
				}
			}
		}
		return eParentList;
	}

	/**
	 * For each selected row j of originalTable, stores at position j the index of the first
	 * newTable row whose data has the same key value. A selection with void data or no match keeps
	 * the default 0 in its slot.
	 */
	public static int[] getIndexOf(Table originalTable, Table newTable, String sKey) {

		TableItem[] oItems = originalTable.getItems();
		int[] indicies = new int[originalTable.getSelectionCount()];
		for (int j = 0; j < originalTable.getSelectionCount(); j++) {

			Element oElement = (Element) oItems[originalTable.getSelectionIndices()[j]].getData();
			if (!YRCPlatformUI.isVoid(oElement)) {
				TableItem[] items = newTable.getItems();
				for (int i = 0; i < items.length; i++) {
					Element nElement = (Element) items[i].getData();
					if (YRCPlatformUI.equals(nElement.getAttribute(sKey), oElement.getAttribute(sKey))) {
						indicies[j] = i;
						break;
					}
				}
			}
		}

		return indicies;
	}

	/**
	 * Indices are filled in the order of originalList's children, and j advances only on a match,
	 * so unmatched entries leave trailing zeros. The array length is the count of children named
	 * sNodeName.
	 */
	public static int[] getIndexOf(Element originalList, Table newTable, String sKey, String sNodeName) {

		int[] indicies = new int[YRCXmlUtils.getChildren(originalList, sNodeName).size()];
		int j = 0;
		for (Iterator I1 = YRCXmlUtils.getChildren(originalList); I1.hasNext(); ) {

			Element oElement = (Element) I1.next();
			if (!YRCPlatformUI.isVoid(oElement)) {
				TableItem[] items = newTable.getItems();
				for (int i = 0; i < items.length; i++) {
					Element nElement = (Element) items[i].getData();
					if (YRCPlatformUI.equals(nElement.getAttribute(sKey), oElement.getAttribute(sKey))) {
						indicies[j] = i;
						j++;
						break;
					}
				}
			}
		}
		return indicies;
	}

	/**
	 * Adds an assignment child that carries only the key attribute, and hides the source entry. It
	 * returns false, and adds nothing, when the key is already assigned or the list is void.
	 */
	public static boolean eAddAssignment(Element eAssignmentList, Element eNewAssignment, String sKey, String sChildEntity) {

		if (!YRCPlatformUI.isVoid(eAssignmentList)) {
			int nLocate = YCDUserUtils.existingRecord(eAssignmentList, eNewAssignment.getAttribute(sKey), sKey);
			if (nLocate == -1) {
				Element eAssignment = YRCXmlUtils.createChild(eAssignmentList, sChildEntity);
				eAssignment.setAttribute(sKey, eNewAssignment.getAttribute(sKey));
				eNewAssignment.setAttribute("Visible", "false");
				return true;
			}
		}
		return false;

	}

	/**
	 * Removes only the first assignment whose attribute equals sKey and makes the matching source
	 * entry visible again. It returns false when nothing matched.
	 */
	public static boolean eRemoveAssignment(Element eAssignmentList, Element eSourceList, String sAttribute, String sKey) {
		if (!YRCPlatformUI.isVoid(eAssignmentList)) {
			for (Iterator I = YRCXmlUtils.getChildren(eAssignmentList); I.hasNext();) {
				Element eAssignment = (Element) I.next();
				if (YRCPlatformUI.equals(eAssignment.getAttribute(sAttribute), sKey)) {
					eAssignmentList.removeChild(eAssignment);
					Element eNode = YCDUserUtils.findRecord(eSourceList, sKey, sAttribute);
					if (!YRCPlatformUI.isVoid(eNode)) {
						eNode.setAttribute("Visible", "true");
					}

					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * Flags the user's UserGroupLists with Reset Y. For each existing group with a matching
	 * UsergroupKey, an unchecked one is removed from that list, and a checked one is kept with its
	 * Checked attribute stripped.
	 */
	public static void handleUserGroupInput(Element eUser, Element eExistingUserGroups) {

		if (!YRCPlatformUI.isVoid(eUser)) {
			Element eUserGroupList = YRCXmlUtils.getChildElement(eUser, "UserGroupLists", true);
			eUserGroupList.setAttribute("Reset", "Y");
			for (Iterator J = YRCXmlUtils.getChildren(eExistingUserGroups); J.hasNext();) {
				Element eExistingUsergroup = (Element) J.next();
				for (Iterator I = YRCXmlUtils.getChildren(eUserGroupList); I.hasNext();) {
					Element eUserGroup = (Element) I.next();
					if (YRCPlatformUI.equals(eUserGroup.getAttribute("UsergroupKey"), eExistingUsergroup.getAttribute("UsergroupKey"))) {
						if (!YRCXmlUtils.getBooleanAttribute(eExistingUsergroup, "Checked")) {
							eUserGroupList.removeChild(eUserGroup);
							I.remove();
						} else {
							eUserGroup.removeAttribute("Checked");
						}
					}
				}
			}

		}
	}
	
	/**
	 * Sets Checked Y on each system group whose UsergroupKey appears among the user's
	 * UserGroupLists children. The system list is returned changed in place, or null when it is
	 * void; a void user leaves it unmarked.
	 */
	public static Element handleUserGroupOutputList(Element eUserHierarchy, Element eSystemUserGroupLists) {

		if (!YRCPlatformUI.isVoid(eSystemUserGroupLists)) {
			if (!YRCPlatformUI.isVoid(eUserHierarchy)) {
				for (Iterator I = YRCXmlUtils.getChildren(YRCXmlUtils.getChildElement(eUserHierarchy, "UserGroupLists", true)); I.hasNext();) {
					Element eUsergroupList = (Element) I.next();

					for (Iterator J = YRCXmlUtils.getChildren(eSystemUserGroupLists); J.hasNext();) {
						Element eSystemUsergroupLists = (Element) J.next();
						if (YRCPlatformUI.equals(eUsergroupList.getAttribute("UsergroupKey"), eSystemUsergroupLists.getAttribute("UsergroupKey"))) {
							eSystemUsergroupLists.setAttribute("Checked", "Y");
						}
					}

				}
			}
			return eSystemUserGroupLists;
		}
		return null;
	}
	
	/**
	 * True only when the user has a non-empty DisplayUserID and a ContactPersonInfo child with a
	 * non-empty EMailID.
	 */
	public static boolean hasEmailAddress(Element eUserInput) {

		if (!YRCPlatformUI.isVoid(eUserInput) && !YRCPlatformUI.isVoid(eUserInput.getAttribute("DisplayUserID"))) {
			Element eContact = YRCXmlUtils.getChildElement(eUserInput, "ContactPersonInfo");
			if (!YRCPlatformUI.isVoid(eContact) && !YRCPlatformUI.isVoid(eContact.getAttribute("EMailID"))) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Uses the same DisplayUserID gate, then requires a non-empty Localecode.
	 */
	public static boolean hasLocale(Element eUserInput) {

		if (!YRCPlatformUI.isVoid(eUserInput) && !YRCPlatformUI.isVoid(eUserInput.getAttribute("DisplayUserID"))) {
			if (!YRCPlatformUI.isVoid(eUserInput.getAttribute("Localecode"))) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Builds a query for active EXTERNAL user groups owned either by the given organization code
	 * or by DEFAULT, using two Exp children under ComplexQuery/And/Or. It returns the owning
	 * document, not the root element.
	 */
	public static Document getExternalUserGroupList(String sOrganizationCode) {
		Element eUserGroup = YRCXmlUtils.createDocument("UserGroup").getDocumentElement();
		eUserGroup.setAttribute("ActivateFlag", "Y");
		eUserGroup.setAttribute("GroupType", "EXTERNAL");

		Element eOr = YRCXmlUtils.createChild(YRCXmlUtils.createChild(YRCXmlUtils.createChild(eUserGroup, "ComplexQuery"), "And"), "Or");

		Element eExp = YRCXmlUtils.createChild(eOr, "Exp");
		eExp.setAttribute("Name", "OwnerKey");
		eExp.setAttribute("Value", sOrganizationCode);

		eExp = YRCXmlUtils.createChild(eOr, "Exp");
		eExp.setAttribute("Name", "OwnerKey");
		eExp.setAttribute("Value", "DEFAULT");

		return eUserGroup.getOwnerDocument();
	}

}
