package com.pelmevel.pca.ycd.rcp.tasks.common.deliveryOptions.screens;
import com.pelmevel.pca.ycd.rcp.common.YCDBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.addressCapture.wizards.YCDAddressCaptureWizard;
import com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.screens.YCDChangeDeliveryOptionsConflicts;
import com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.utils.YCDChangeDeliveryOptionUtils;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class YCDChangeDeliveryOptionsPageCompositeBehavior extends
		YCDBehavior implements YCDAddressCaptureWizard.AddressObserver,
		YCDChangeDeliveryOptionsConflicts.ShipNodeObserver {

	/**
	 * Detached work order product deliveries and service lines accumulate here across all
	 * processed lines. Nothing in this class clears the list.
	 */
	private ArrayList             alWorkOrderProdDelivery    = new ArrayList();
	private Element               elemTargetOrderLines;
	private Element               elemOriginalOrder;


	/**
	 * Once one problem line is found, the remaining lines are still iterated but not examined. An
	 * empty map gives false. Lines lacking ItemDetails or PrimaryInformation are skipped.
	 */
	private boolean hasProblemPickupLines(HashMap mapProblemLines) {
		Iterator it = mapProblemLines.values().iterator();
		boolean hasProblemPickupLines = false;
		while (it.hasNext()) {
			Element elemOrderLine = (Element) it.next();
			if (!hasProblemPickupLines) {
				if (YCDChangeDeliveryOptionUtils.canOrderLineBeModified(
						elemOrderLine, isPostReleaseModificationsAllowed(),
						isPostReleaseDeliveryLinesModificationsAllowed())) {
					Element elemItemDetails = YRCXmlUtils.getChildElement(
							elemOrderLine, "ItemDetails");
					if (!YRCPlatformUI.isVoid(elemItemDetails)) {
						Element elemPrimInfo = YRCXmlUtils.getChildElement(
								elemItemDetails, "PrimaryInformation");
						if (!YRCPlatformUI.isVoid(elemPrimInfo)) {
							// A modifiable line counts as a problem only when delivery is "M" and
							// shipping is "N".
							if (YRCPlatformUI.equals("M", YRCXmlUtils
									.getAttribute(elemPrimInfo,
											"IsDeliveryAllowed"))) {
								if (YRCPlatformUI.equals("N", YRCXmlUtils
										.getAttribute(elemPrimInfo,
												"IsShippingAllowed"))) {
									hasProblemPickupLines = true;
								}
							}
						}
					}
				}
			}
		}

		return hasProblemPickupLines;
	}

	/**
	 * Only the first line flagged IsServiceLineUnavailable="Y" decides the result. Example: a
	 * flagged bundle parent followed by a flagged plain line gives false.
	 */
	private boolean hasUnavailablePSLines(Element elemTargetLines) {
		Iterator it = YRCXmlUtils.getChildren(elemTargetLines);
		while (it.hasNext()) {
			Element elemOrderLine = (Element) it.next();
			if (elemOrderLine.hasAttribute("IsServiceLineUnavailable")) {
				if (YRCPlatformUI.equals("Y", elemOrderLine
						.getAttribute("IsServiceLineUnavailable"))) {
					String isBundleParent = elemOrderLine
							.getAttribute("IsBundleParent");
					if (YRCPlatformUI.equals(isBundleParent, "Y"))
						return false;
					else
						return true;
				}
			}
		}

		return false;
	}

	/**
	 * removeAttribute on an absent attribute has no effect, so each check only avoids a no-op.
	 */
	private void removeUnneccesaryAttributes(Element elemTargetLine) {
		if (elemTargetLine.hasAttribute("Checked")) {
			elemTargetLine.removeAttribute("Checked");
		}
		if (elemTargetLine.hasAttribute("OriginalDeliveryMethod")) {
			elemTargetLine.removeAttribute("OriginalDeliveryMethod");
		}
		if (elemTargetLine.hasAttribute("Updated")) {
			elemTargetLine.removeAttribute("Updated");
		}
		if (elemTargetLine.hasAttribute("IsServiceLineUnavailable")) {
			elemTargetLine.removeAttribute("IsServiceLineUnavailable");
		}
		if (elemTargetLine.hasAttribute("AllowInUI")) {
			elemTargetLine.removeAttribute("AllowInUI");
		}
	}

	private boolean modifyTargetElement(Element elemSourceElement,
			Element elemTargetElement) {
		// A DontRemove marker is set on order dates whose CommittedDate was blanked for a carrier
		// or method change. The marker is consumed here and the element is kept without comparing
		// it, so the blanked date is not pruned as unchanged.
		if (YRCPlatformUI.equals(elemTargetElement
				.getAttribute("DontRemove"), "Y")) {
			elemTargetElement.removeAttribute("DontRemove");
			return false;
		}
		// ItemDetails is dropped from both order lines before comparing, so item data never makes
		// two lines differ.
		if (elemTargetElement.getNodeName().equals("OrderLine")) {
			elemSourceElement.removeChild(YRCXmlUtils.getChildElement(
					elemSourceElement, "ItemDetails", true));
			elemTargetElement.removeChild(YRCXmlUtils.getChildElement(
					elemTargetElement, "ItemDetails", true));
		}
		// A source/target pair that compares equal is detached from both trees and reported with
		// true. The index loop below relies on that result, because getElementsByTagName lists are
		// live and shrink by one.
		if (YCDChangeDeliveryOptionUtils.areElementsEqual(elemSourceElement,
				elemTargetElement)) {
			elemTargetElement.getParentNode().removeChild(elemTargetElement);
			elemSourceElement.getParentNode().removeChild(elemSourceElement);
			return true;
		} else {
			// PersonInfo* and ItemDetails blocks that differ are never recursed into, so an
			// address that changed is kept whole rather than pruned field by field.
			if (!elemTargetElement.getNodeName().startsWith("PersonInfo")
					&& !YRCPlatformUI.equals(elemTargetElement.getNodeName(),
							"ItemDetails")) {
				handleOrderLineElement(elemSourceElement, elemTargetElement);
				if (!YCDChangeDeliveryOptionUtils.areAttributesSame(
						elemSourceElement, elemTargetElement, true)) {

				}
				if (YCDChangeDeliveryOptionUtils
						.areChildElementsSame(elemTargetElement)) {
					if (YRCXmlUtils.getChildren(elemTargetElement).hasNext()) {
						String firstChildName = YRCXmlUtils
								.getFirstChildElement(elemTargetElement)
								.getNodeName();
						NodeList nlSource = elemSourceElement
								.getElementsByTagName(firstChildName);
						NodeList nlTarget = elemTargetElement
								.getElementsByTagName(firstChildName);
						// Pairing by position is attempted only when the source has at least two
						// same-named elements and both sides have the same count. A single child
						// or a count mismatch leaves the subtree untouched. getElementsByTagName
						// matches all descendants, not just direct children.
						if (nlSource.getLength() > 1
								&& nlSource.getLength() == nlTarget.getLength()) {
							for (int i = 0; i < nlTarget.getLength(); i++) {
								Element elemTarget = (Element) nlTarget.item(i);
								Element elemSource = (Element) nlSource.item(i);
								if (!YRCPlatformUI.isVoid(elemSource)) {
									// a removed pair shifts the live lists, so revisit this index
									if (modifyTargetElement(elemSource,
											elemTarget))
										i--;
								}
							}
						}
					}
				} else {
					Iterator itElements = YRCXmlUtils
							.getChildren(elemTargetElement);
					while (itElements.hasNext()) {
						Element elemTarget = (Element) itElements.next();
						Element elemSource = YRCXmlUtils.getChildElement(
								elemSourceElement, elemTarget.getNodeName());
						if (!YRCPlatformUI.isVoid(elemSource)) {
							modifyTargetElement(elemSource, elemTarget);

						}
					}
				}
				return false;
			}
		}
		return false;
	}

	private void handleOrderLineElement(Element elemSourceElement,
			Element elemTargetElement) {

		if (elemTargetElement.getNodeName().equals("OrderLine")) {
			// Shipnode is stripped from both lines before any comparison, so it never shows up as
			// a change.
			Element elemSourceShipNode = YRCXmlUtils.getChildElement(
					elemSourceElement, "Shipnode");
			Element elemTargetShipNode = YRCXmlUtils.getChildElement(
					elemTargetElement, "Shipnode");
			if (!YRCPlatformUI.isVoid(elemSourceShipNode)) {
				elemSourceShipNode.getParentNode()
						.removeChild(elemSourceShipNode);
			}
			if (!YRCPlatformUI.isVoid(elemTargetShipNode)) {
				elemTargetShipNode.getParentNode()
						.removeChild(elemTargetShipNode);
			}

			handleGiftChanges(elemSourceElement, elemTargetElement);

			makePostScheduleCalls(elemSourceElement, elemTargetElement);

			handleChangeOfCarrierService(elemSourceElement, elemTargetElement);
			
			handleDeliveryLines(elemSourceElement, elemTargetElement);

			String targetDeliveryMethod = elemTargetElement
					.getAttribute("DeliveryMethod");
			String sourceDeliveryMethod = elemSourceElement
					.getAttribute("DeliveryMethod");
			// ReqShipDate is blanked only if present, so no new attribute is added when the method
			// changes.
			if (!YRCPlatformUI
					.equals(sourceDeliveryMethod, targetDeliveryMethod)) {
				if (elemTargetElement.hasAttribute("ReqShipDate")) {
					elemTargetElement.setAttribute("ReqShipDate", "");
				}
			}
		}
	}

	private void handleGiftChanges(Element elemSourceElement,
			Element elemTargetElement) {
		String sourceDelMethod = elemSourceElement
				.getAttribute("DeliveryMethod");
		boolean sourceGiftFlag = YRCXmlUtils.getBooleanAttribute(
				elemSourceElement, "GiftFlag");
		boolean giftFlag = YRCXmlUtils.getBooleanAttribute(elemTargetElement,
				"GiftFlag");
		// Turning the gift flag off on a PICK line clears the mark-for person info.
		if (sourceGiftFlag && !giftFlag
				&& YRCPlatformUI.equals(sourceDelMethod, "PICK")) {
			clearPersonInfoMarkFor(elemTargetElement);
		}
	}

	private void handleDeliveryLines(Element elemSourceElement,
			Element elemTargetElement) {
		String sourceDeliveryMethod = elemSourceElement
				.getAttribute("DeliveryMethod");
		String targetDeliveryMethod = elemTargetElement
				.getAttribute("DeliveryMethod");
		String itemGroupCode = elemTargetElement.getAttribute("ItemGroupCode");
		// Work order and association handling applies only to lines whose source method is DEL, or
		// to PS item group lines.
		if (YRCPlatformUI.equals(sourceDeliveryMethod, "DEL")
				|| YRCPlatformUI.equals("PS", itemGroupCode)) {
			if (elemTargetElement.hasAttribute("CurrentWorkOrderKey")
					&& !YRCPlatformUI.isVoid(elemTargetElement
							.getAttribute("CurrentWorkOrderKey"))) {
				String currentWorkOrderKey = elemTargetElement
						.getAttribute("CurrentWorkOrderKey");
				// The work orders are read from a clone, so detaching entries below does not alter
				// the OriginalOrder model.
				Element elemWorkOrders = YRCXmlUtils.getChildElement(
						(Element) getModel("OriginalOrder").cloneNode(true),
						"WorkOrders");
				Element elemWorkOrder = YCDChangeDeliveryOptionUtils
						.getWorkOrder(elemWorkOrders, currentWorkOrderKey);
				if (!YRCPlatformUI.isVoid(elemWorkOrder)) {
					if (YRCPlatformUI.equals(sourceDeliveryMethod, "DEL")) {
						Element elemWorkOrderProdDels = YRCXmlUtils
								.getChildElement(elemWorkOrder,
										"WorkOrderProdDeliveries", true);
						Iterator itWorkOrderProdDel = YRCXmlUtils
								.getChildren(elemWorkOrderProdDels);
						while (itWorkOrderProdDel.hasNext()) {
							Element elemWorkProdDel = (Element) itWorkOrderProdDel
									.next();
							Element elemOrderLineInWO = YRCXmlUtils
									.getChildElement(elemWorkProdDel,
											"OrderLine", true);

							if (elemOrderLineInWO.hasAttribute("OrderLineKey")
									&& !YRCPlatformUI
											.isVoid(elemOrderLineInWO
													.getAttribute("OrderLineKey"))) {
								if (YRCPlatformUI
										.equals(
												((Element) elemOrderLineInWO)
														.getAttribute("OrderLineKey"),
												elemTargetElement
														.getAttribute("OrderLineKey"))) {
									// A matched entry is stamped with the current work order key,
									// loses its OrderLine child and is kept in
									// alWorkOrderProdDelivery.
									elemWorkProdDel.setAttribute(
											"WorkOrderKey",
											currentWorkOrderKey);
									elemWorkProdDel
											.removeChild(elemOrderLineInWO);
									alWorkOrderProdDelivery.add(elemWorkProdDel);
									elemWorkOrderProdDels
											.removeChild(elemWorkProdDel);
								}
							}
						}
					} else if (YRCPlatformUI.equals("PS", itemGroupCode)) {
						Element elemWOServiceLines = YRCXmlUtils
								.getChildElement(elemWorkOrder,
										"WorkOrderServiceLines");
						Iterator itWOServiceLines = YRCXmlUtils
								.getChildren(elemWOServiceLines);
						while (itWOServiceLines.hasNext()) {
							Element elemWOServiceLine = (Element) itWOServiceLines
									.next();
							Element elemOrderLineInWO = YRCXmlUtils
									.getChildElement(elemWOServiceLine,
											"OrderLine", true);

							if (elemOrderLineInWO.hasAttribute("OrderLineKey")
									&& !YRCPlatformUI
											.isVoid(elemOrderLineInWO
													.getAttribute("OrderLineKey"))) {
								if (YRCPlatformUI
										.equals(
												((Element) elemOrderLineInWO)
														.getAttribute("OrderLineKey"),
												elemTargetElement
														.getAttribute("OrderLineKey"))) {
									elemWOServiceLine.setAttribute(
											"WorkOrderKey",
											currentWorkOrderKey);
									elemWOServiceLine
											.removeChild(elemOrderLineInWO);
									alWorkOrderProdDelivery
											.add(elemWOServiceLine);
									elemWOServiceLines
											.removeChild(elemWOServiceLine);
								}
							}
						}
					}
				}
			}
			// With an unchanged delivery method, the association is dropped only if
			// removeAssociation says so. Any method change always drops it.
			if (sourceDeliveryMethod.equals(targetDeliveryMethod)) {
				Element elemDeliveryAssociations = YRCXmlUtils
						.getChildElement(elemTargetElement,
								"DeliveryAssociations");
				if (!YRCPlatformUI.isVoid(elemDeliveryAssociations)) {
					Element elemDeliveryAssociation = YRCXmlUtils
							.getChildElement(elemDeliveryAssociations,
									"DeliveryAssociation");
					if (!YRCPlatformUI.isVoid(elemDeliveryAssociation)) {
						Element elemServiceLine = YRCXmlUtils
								.getChildElement(elemDeliveryAssociation,
										"ServiceLine");
						if (!YRCPlatformUI.isVoid(elemServiceLine)) {
							String serviceLineKey = elemServiceLine
									.getAttribute("OrderLineKey");

							if (removeAssociation(elemOriginalOrder,
									elemTargetOrderLines, elemTargetElement,
									serviceLineKey))
								deleteAssociation(elemSourceElement,
										elemTargetElement);

						}
					}
				}
			} else {
				deleteAssociation(elemSourceElement, elemTargetElement);
			}
			// This is blanked for every line that entered this branch, whether or not a work order
			// matched.
			elemTargetElement.setAttribute("CurrentWorkOrderKey", "");
		}

	}

	private void deleteAssociation(Element elemSourceElement,
			Element elemTargetElement) {
		Iterator itDeliveryAsscs = YRCXmlUtils.getChildren(YRCXmlUtils
				.getChildElement(elemTargetElement, "DeliveryAssociations",
						true));
		while (itDeliveryAsscs.hasNext()) {
			Element elemDeliveryAssc = (Element) itDeliveryAsscs.next();
			if (!YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(
					elemDeliveryAssc, "ServiceLine"))) {
				if (!YRCPlatformUI
						.isVoid(YRCXmlUtils.getChildElement(elemDeliveryAssc,
								"ServiceLine").getAttribute("OrderLineKey"))) {
					Element elemSourceProdAsscs = YRCXmlUtils.getChildElement(
							elemOriginalOrder, "ProductServiceAssocs", true);
					Element elemTargetProdAsscs = YRCXmlUtils.getChildElement(
							elemTargetOrderLines, "ProductServiceAssocs", true);

					// The same REMOVE entry, keyed by product line and service line, is added to
					// both the original order and the target order lines.
					Element elemProdAssc = YRCXmlUtils.createDocument(
							"ProductServiceAssoc").getDocumentElement();
					elemProdAssc.setAttribute("Action", "REMOVE");
					Element child = YRCXmlUtils
							.createChild(elemProdAssc, "ProductLine");
					child.setAttribute("OrderLineKey", elemTargetElement
							.getAttribute("OrderLineKey"));
					child = YRCXmlUtils.createChild(elemProdAssc,
							"ServiceLine");
					child.setAttribute("OrderLineKey", YRCXmlUtils
							.getChildElement(elemDeliveryAssc, "ServiceLine")
							.getAttribute("OrderLineKey"));
					YRCXmlUtils.importElement(elemSourceProdAsscs, elemProdAssc);

					YRCXmlUtils.importElement(elemTargetProdAsscs, elemProdAssc);
				}
			}
		}
	}

	/**
	 * Returns false when the service line is not in getSalesOrderDetails. Returns true when any
	 * associated product line in the target has a different delivery method or PersonInfoShipTo
	 * key than eProdOrderLine, or when the service line's work order holds more than one child
	 * node. Product lines missing from the target are skipped.
	 */
	private boolean removeAssociation(Element eSourceOrder,
			Element eTargetOrder, Element eProdOrderLine, String serviceLineKey) {
		Element elemServiceLine = YCDChangeDeliveryOptionUtils.getOrderLine(
				getModel("getSalesOrderDetails"), serviceLineKey);
		Element eServiceLine = elemServiceLine == null ? null
				: (Element) elemServiceLine.cloneNode(true);
		if (eServiceLine != null) {

			Iterator itProductAssociations = YRCXmlUtils
					.getChildren(YRCXmlUtils.getChildElement(eServiceLine,
							"ProductAssociations", true));
			while (itProductAssociations.hasNext()) {
				Element eProductAssociation = (Element) itProductAssociations
						.next();
				if (!YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(
						eProductAssociation, "ProductLine"))) {
					Element eOrderLine = YCDChangeDeliveryOptionUtils
							.getOrderLine(
									eTargetOrder,
									YRCXmlUtils.getChildElement(
											eProductAssociation, "ProductLine")
											.getAttribute("OrderLineKey"));
					if (eOrderLine != null) {
						if (!eOrderLine.getAttribute("DeliveryMethod").equals(
								eProdOrderLine.getAttribute("DeliveryMethod")))
							return true;
						else if (!YRCPlatformUI.isVoid(YRCXmlUtils
								.getChildElement(eOrderLine, "PersonInfoShipTo"))) {
							if (!YRCXmlUtils.getChildElement(eOrderLine,
									"PersonInfoShipTo").getAttribute(
									"PersonInfoKey").equals(
									YRCXmlUtils.getChildElement(
											eProdOrderLine, "PersonInfoShipTo")
											.getAttribute("PersonInfoKey")))
								return true;
						}
					}
				}
			}

			// Get the WorkOrder of the Service Line
			Element eWorkOrders = YRCXmlUtils.getChildElement(eSourceOrder,
					"WorkOrders", true);
			NodeList wo = eWorkOrders.getElementsByTagName("WorkOrder");
			String currentWorkOrderKey = eServiceLine
					.getAttribute("CurrentWorkOrderKey");
			Element eWorkOrder = null;
			for (int i = 0; i < wo.getLength(); i++) {
				Element workOrder = (Element) wo.item(i);
				if (workOrder.getAttribute("WorkOrderKey").equals(
						currentWorkOrderKey)) {
					eWorkOrder = workOrder;
					break;
				}
			}
			if (!YRCPlatformUI.isVoid(eWorkOrder)) {
				// getChildNodes counts every node kind, so text nodes between service lines count
				// toward the limit.
				if (YRCXmlUtils.getChildElement(eWorkOrder,
						"WorkOrderServiceLines").getChildNodes().getLength() > 1)
					return true;
			}
		} else
			return false;
		return false;

	}

	

	private void handleChangeOfCarrierService(Element elemSourceElement,
			Element elemTargetElement) {
		String sourceCarrierService = elemSourceElement
				.getAttribute("CarrierServiceCode");
		String targetCarrierService = elemTargetElement
				.getAttribute("CarrierServiceCode");
		String sourceDelMethod = elemSourceElement
				.getAttribute("DeliveryMethod");
		String targetDelMethod = elemTargetElement
				.getAttribute("DeliveryMethod");
		if (YRCPlatformUI.equals("SHP", sourceDelMethod)
				|| YRCPlatformUI.equals("SHP", targetDelMethod)) {
			// The dates are reset when the delivery method changes and either side is SHP. With
			// SHP on both sides, they are reset only when the new carrier service is non-empty and
			// differs. Example: SHP with carrier A changed to SHP with an empty carrier resets
			// nothing.
			if (!YRCPlatformUI.equals(sourceDelMethod, targetDelMethod)
					|| (YRCPlatformUI.equals(sourceDelMethod, targetDelMethod)
							&& !YRCPlatformUI
									.isVoid(targetCarrierService) && !YRCPlatformUI
							.equals(sourceCarrierService, targetCarrierService))) {
				Element elemOrderDates = YRCXmlUtils.getChildElement(
						elemTargetElement, "OrderDates");
				if (!YRCPlatformUI.isVoid(elemOrderDates)) {
					Iterator itOrderDates = YRCXmlUtils
							.getChildren(elemOrderDates);
					while (itOrderDates.hasNext()) {
						Element elemOrderDate = (Element) itOrderDates.next();
						if (YRCPlatformUI.equals(elemOrderDate
								.getAttribute("DateTypeId"), "MIN_DELIVERY")
								|| YRCPlatformUI
										.equals(elemOrderDate
												.getAttribute("DateTypeId"),
												"MAX_DELIVERY")) {
							// Only dates that already carry CommittedDate are blanked. The
							// DontRemove mark keeps them from being pruned in modifyTargetElement.
							if (elemOrderDate.hasAttribute("CommittedDate")) {
								elemOrderDate.setAttribute("CommittedDate", "");
								elemOrderDate.setAttribute("DontRemove", "Y");
							}
						}
					}

				}
			}
		}
	}

}
