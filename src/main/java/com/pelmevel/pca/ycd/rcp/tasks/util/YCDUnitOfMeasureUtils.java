package com.pelmevel.pca.ycd.rcp.tasks.util;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.yfc.rcp.YRCFormatUtils;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.Iterator;

import org.w3c.dom.Element;

/**
 * Builds display text for quantity and unit of measure; the unit code is turned into a localized
 * description by a linear scan of the children of eModel, and a code with no match leaves the unit
 * part empty.
 */
public class YCDUnitOfMeasureUtils {

	/**
	 * Creates the TOXiC string for the incoming quantity and unit of measure
	 * information
	 * 
	 * @param sQuantity
	 *            Incoming quantity
	 * @param sUnitOfMeasure
	 *            Incoming unit of measure
	 * @param eModel
	 *            Output Template data for the UOM GetCommonCodeList APi
	 * @return Display String representing the incoming quantity and UOM
	 */
	public static String getQuantityUom(String sQuantity, String sUnitOfMeasure, Element eModel) {
		String oUom = "";
		String oQuantity = "";
		// The display rule drives every branch: "H" hides the unit, and in the order line paths
		// "Y" takes the transactional unit and "N" the item's inventory unit.
		String sHideUOMRule = YCDApplicationContext.getInstance().getUnitOfMeasureDisplayRule();

		if (sQuantity != null) {
			oQuantity = sQuantity;
		}
		// The unit part stays empty when no unit is given or the rule is "H", so the formatted
		// string still carries the quantity with a blank unit.
		if (YRCPlatformUI.isVoid(sUnitOfMeasure) || YRCPlatformUI.equals("H", sHideUOMRule)) {
			// Show quantity but no Unit Of Measure
		} else {
			// Pull out retail db localized description for unit of measure
			Iterator I = YRCXmlUtils.getChildren(eModel);
			while (I.hasNext()) {
				Element eUom = (Element) I.next();
				// The first child whose UnitOfMeasure matches exactly wins; later duplicates are
				// never read.
				if (eUom.getAttribute("UnitOfMeasure").equals(sUnitOfMeasure)) {
					oUom = YRCPlatformUI.getDBString(eUom.getAttribute("Description"));
					break;
				}
			}
		}

		// Every path ends in this format call, so callers always get one string with both
		// placeholders filled, possibly with empty values.
		return YRCPlatformUI.getFormattedString("Quantity_UOM_Display", new String[] { oQuantity, oUom });
	}

	/**
	 * Creates the TOXiC string for the ShipmentLine element's Quantity and UOM
	 * information
	 * 
	 * @param eRecord
	 *            ShipmentLine element
	 * @param eModel
	 *            Output Template data for the UOM GetCommonCodeList APi
	 * @return Display String representing the ShipmentLine's Quantity and UOM
	 */
	public static String getBackRoomPickQuantityUom(Element eRecord, Element eModel) {

		String sUom = "";
		String sQuantity = "";
		String sHideUOMRule = YCDApplicationContext.getInstance().getUnitOfMeasureDisplayRule();

		// Any record not named ShipmentLine yields the format with empty quantity and unit.
		if (eRecord.getNodeName().equals("ShipmentLine")) {
			if (!YRCPlatformUI.isVoid(eRecord.getAttribute("BackroomPickedQuantity"))) {
				sQuantity = YRCFormatUtils.getFormattedValue("BackroomPickedQuantity", eRecord.getAttribute("BackroomPickedQuantity"));
			}
			if (YRCPlatformUI.isVoid(eRecord.getAttribute("UnitOfMeasure"))) {
				// Show quantity but no Unit Of Measure
			} else if ("H".equals(sHideUOMRule)) {
				// Show quantity but no Unit Of Measure
			} else {
				// Pull out retail db localized description for unit of measure
				Iterator I = YRCXmlUtils.getChildren(eModel);
				while (I.hasNext()) {
					Element eUom = (Element) I.next();
					if (eUom.getAttribute("UnitOfMeasure").equals(eRecord.getAttribute("UnitOfMeasure"))) {
						sUom = YRCPlatformUI.getDBString(eUom.getAttribute("Description"));
						break;
					}
				}
			}
		}
		return YRCPlatformUI.getFormattedString("Quantity_UOM_Display", new String[] { sQuantity, sUom });
	}

	/**
	 * Creates the TOXiC string for an Order Line element's Quantity information
	 * by accessing the Transactional UOM node.
	 * 
	 * @param eRecord
	 *            OrderLine element
	 * @param eModel
	 *            Output Template data for the UOM GetCommonCodeList APi
	 * @return Display String representing the OrderLine's Quantity
	 */
	public static String getQuantityUomForOrderLine(Element eRecord, Element eModel) {
		String sUom = "";
		String sHideUOMRule = YCDApplicationContext.getInstance().getUnitOfMeasureDisplayRule();

		// A void record, or a rule other than "Y", "N" or "H", returns an empty string.
		if (!YRCPlatformUI.isVoid(eRecord)) {
			if ("Y".equals(sHideUOMRule)) {
				// Display UOM from Transaction's UOM
				// Pull out retail db localized description for unit of measure
				Element eOrderLineTranQuantity = YRCXmlUtils.getChildElement(eRecord, "OrderLineTranQuantity");
				if (!YRCPlatformUI.isVoid(eOrderLineTranQuantity)) {
					if (YRCPlatformUI.isVoid(eOrderLineTranQuantity.getAttribute("TransactionalUOM"))) {
						// Show quantity but no Unit Of Measure
					} else {
						Iterator I = YRCXmlUtils.getChildren(eModel);
						while (I.hasNext()) {
							Element eUom = (Element) I.next();
							if (eUom.getAttribute("UnitOfMeasure").equals(eOrderLineTranQuantity.getAttribute("TransactionalUOM"))) {
								sUom = YRCPlatformUI.getDBString(eUom.getAttribute("Description"));
								break;
							}
						}
					}
				}
			} else if ("N".equals(sHideUOMRule)) {
				// Display UOM from Inventory UOM
				if (!YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(eRecord, "Item"))) {
					Element eItem = YRCXmlUtils.getChildElement(eRecord, "Item");
					if (YRCPlatformUI.isVoid(eItem.getAttribute("UnitOfMeasure"))) {
						// Show quantity but no Unit Of Measure
					} else {
						// Pull out retail db localized description for unit of
						// measure
						Iterator I = YRCXmlUtils.getChildren(eModel);
						while (I.hasNext()) {
							Element eUom = (Element) I.next();
							if (eUom.getAttribute("UnitOfMeasure").equals(eItem.getAttribute("UnitOfMeasure"))) {
								sUom = YRCPlatformUI.getDBString(eUom.getAttribute("Description"));
								break;
							}
						}
					}
				}
			} else if ("H".equals(sHideUOMRule)) {
				// Display Quantity and UOM fields individually
				return null;
			}
		}
		return sUom;
	}

	/**
	 * Creates the TOXiC string for the OrderStatus element's Quantity and UOM
	 * information
	 * 
	 * @param eRecord
	 *            OrderStatus element
	 * @param eModel
	 *            Output Template data for the UOM GetCommonCodeList APi
	 * @return Display String representing the OrderStatus's Quantity and UOM
	 *         information
	 */
	public static String getQuantityUom(Element eRecord, Element eModel) {

		String sUom = "";
		String sQuantity = "";
		String sHideUOMRule = YCDApplicationContext.getInstance().getUnitOfMeasureDisplayRule();

		// The node name picks which attributes hold the quantity and unit; names that match no
		// branch fall through to the order line logic in the final else.
		if (eRecord.getNodeName().equals("ContainerDetail")) {
			if (!YRCPlatformUI.isVoid(eRecord.getAttribute("Quantity"))) {
				sQuantity = YRCFormatUtils.getFormattedValue("Quantity", eRecord.getAttribute("Quantity"));
			}
			if (YRCPlatformUI.isVoid(eRecord.getAttribute("UnitOfMeasure"))) {
				// Show quantity but no Unit Of Measure
			} else if ("H".equals(sHideUOMRule)) {
				// Show quantity but no Unit Of Measure
			} else {
				// Pull out retail db localized description for unit of measure
				Iterator I = YRCXmlUtils.getChildren(eModel);
				while (I.hasNext()) {
					Element eUom = (Element) I.next();
					if (eUom.getAttribute("UnitOfMeasure").equals(eRecord.getAttribute("UnitOfMeasure"))) {
						sUom = YRCPlatformUI.getDBString(eUom.getAttribute("Description"));
						break;
					}
				}
			}
		} else if (eRecord.getNodeName().equals("ShipmentLine")) {
			if (!YRCPlatformUI.isVoid(eRecord.getAttribute("Quantity"))) {
				sQuantity = YRCFormatUtils.getFormattedValue("Quantity", eRecord.getAttribute("Quantity"));
			}
			if (YRCPlatformUI.isVoid(eRecord.getAttribute("UnitOfMeasure"))) {
				// Show quantity but no Unit Of Measure
			} else if ("H".equals(sHideUOMRule)) {
				// Show quantity but no Unit Of Measure
			} else {
				// Pull out retail db localized description for unit of measure
				Iterator I = YRCXmlUtils.getChildren(eModel);
				while (I.hasNext()) {
					Element eUom = (Element) I.next();
					if (eUom.getAttribute("UnitOfMeasure").equals(eRecord.getAttribute("UnitOfMeasure"))) {
						sUom = YRCPlatformUI.getDBString(eUom.getAttribute("Description"));
						break;
					}
				}
			}
		} else if ((eRecord.getNodeName().equals("WorkOrderProdDelivery") || eRecord.getNodeName().equals("WorkOrderServiceLine")) && YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(eRecord, "OrderLine"))) {
			if (!YRCPlatformUI.isVoid(eRecord.getAttribute("QuantityRequired"))) {
				sQuantity = YRCFormatUtils.getFormattedValue("QuantityRequired", eRecord.getAttribute("QuantityRequired"));
			}
			if (YRCPlatformUI.isVoid(eRecord.getAttribute("Uom"))) {
				// Show quantity but no Unit Of Measure
			} else if ("H".equals(sHideUOMRule)) {
				// Show quantity but no Unit Of Measure
			} else {
				// Pull out retail db localized description for unit of measure
				Iterator I = YRCXmlUtils.getChildren(eModel);
				while (I.hasNext()) {
					Element eUom = (Element) I.next();
					if (eUom.getAttribute("UnitOfMeasure").equals(eRecord.getAttribute("Uom"))) {
						sUom = YRCPlatformUI.getDBString(eUom.getAttribute("Description"));
						break;
					}
				}
			}
		} else if (eRecord.getNodeName().equals("LineDetail")) {

			// eRecord already had getNodeName called on it above, so this void check only guards
			// the rule branches that follow.
			if (!YRCPlatformUI.isVoid(eRecord)) {
				if ("Y".equals(sHideUOMRule)) {
					// Display UOM from Transaction's UOM
					Element eLineTranQuantity = YRCXmlUtils.getChildElement(eRecord, "LineDetailTranQuantity");
					if (!YRCPlatformUI.isVoid(eLineTranQuantity)) {
						if (!YRCPlatformUI.isVoid(eLineTranQuantity.getAttribute("Quantity"))) {
							sQuantity = YRCFormatUtils.getFormattedValue("Quantity", eLineTranQuantity.getAttribute("Quantity"));
						}

						// Pull out retail db localized description for unit of
						// measure
						if (!YRCPlatformUI.isVoid(eLineTranQuantity.getAttribute("TransactionalUOM"))) {
							Iterator I = YRCXmlUtils.getChildren(eModel);
							while (I.hasNext()) {
								Element eUom = (Element) I.next();
								if (eUom.getAttribute("UnitOfMeasure").equals(eLineTranQuantity.getAttribute("TransactionalUOM"))) {
									sUom = YRCPlatformUI.getDBString(eUom.getAttribute("Description"));
									break;
								}
							}
						}
					}
				} else if ("N".equals(sHideUOMRule)) {
					// Display UOM from Inventory UOM
					if (!YRCPlatformUI.isVoid(eRecord.getAttribute("Quantity"))) {
						sQuantity = YRCFormatUtils.getFormattedValue("Quantity", eRecord.getAttribute("Quantity"));
					}
					// The XPath is absolute from LineDetail, so it finds the item only when
					// eRecord is the root named LineDetail.
					if (!YRCPlatformUI.isVoid(YRCXmlUtils.getXPathElement(eRecord, "/LineDetail/OrderLine/Item"))) {
						Element eItem = YRCXmlUtils.getXPathElement(eRecord, "/LineDetail/OrderLine/Item");
						if (!YRCPlatformUI.isVoid(eItem.getAttribute("UnitOfMeasure"))) {
							// Pull out retail db localized description for unit
							// of measure
							Iterator I = YRCXmlUtils.getChildren(eModel);
							while (I.hasNext()) {
								Element eUom = (Element) I.next();
								if (eUom.getAttribute("UnitOfMeasure").equals(eItem.getAttribute("UnitOfMeasure"))) {
									sUom = YRCPlatformUI.getDBString(eUom.getAttribute("Description"));
									break;
								}
							}
						}
					}
				} else if ("H".equals(sHideUOMRule)) {
					// Show quantity but no Unit Of Measure
					if (!YRCPlatformUI.isVoid(eRecord.getAttribute("Quantity"))) {
						sQuantity = YRCFormatUtils.getFormattedValue("Quantity", eRecord.getAttribute("Quantity"));
					}
				}
			}
		} else if (eRecord.getNodeName().equals("OrderStatus")) {
			// getChildElement is used unchecked here, so an OrderStatus record must carry an
			// OrderStatusTranQuantity child.
			Element elem = YRCXmlUtils.getChildElement(eRecord, "OrderStatusTranQuantity");

			if (!YRCPlatformUI.isVoid(elem.getAttribute("StatusQty"))) {
				sQuantity = YRCFormatUtils.getFormattedValue("Quantity", elem.getAttribute("StatusQty"));
			}
			if (YRCPlatformUI.isVoid(elem.getAttribute("TransactionalUOM"))) {
				// Show quantity but no Unit Of Measure
			} else if ("H".equals(sHideUOMRule)) {
				// Show quantity but no Unit Of Measure
			} else {
				// Pull out retail db localized description for unit of measure
				Iterator I = YRCXmlUtils.getChildren(eModel);
				while (I.hasNext()) {
					Element eUom = (Element) I.next();
					if (eUom.getAttribute("UnitOfMeasure").equals(elem.getAttribute("TransactionalUOM"))) {
						sUom = YRCPlatformUI.getDBString(eUom.getAttribute("Description"));
						break;
					}
				}
			}
		} else {
			// Work order records are replaced by their OrderLine child, which may be absent; the
			// void check below then returns the format with empty values.
			if (eRecord.getNodeName().equals("WorkOrderProdDelivery") || eRecord.getNodeName().equals("WorkOrderServiceLine")) {
				eRecord = YRCXmlUtils.getChildElement(eRecord, "OrderLine");
			}
			if (!YRCPlatformUI.isVoid(eRecord)) {
				if ("Y".equals(sHideUOMRule)) {
					// Display UOM from Transaction's UOM
					Element eOrderLineTranQuantity = YRCXmlUtils.getChildElement(eRecord, "OrderLineTranQuantity");
					if (!YRCPlatformUI.isVoid(eOrderLineTranQuantity)) {
						if (!YRCPlatformUI.isVoid(eOrderLineTranQuantity.getAttribute("OrderedQty"))) {
							sQuantity = YRCFormatUtils.getFormattedValue("OrderedQty", eOrderLineTranQuantity.getAttribute("OrderedQty"));
						}
						// Pull out retail db localized description for unit of
						// measure
						if (!YRCPlatformUI.isVoid(eOrderLineTranQuantity.getAttribute("TransactionalUOM"))) {
							Iterator I = YRCXmlUtils.getChildren(eModel);
							while (I.hasNext()) {
								Element eUom = (Element) I.next();
								if (eUom.getAttribute("UnitOfMeasure").equals(eOrderLineTranQuantity.getAttribute("TransactionalUOM"))) {
									sUom = YRCPlatformUI.getDBString(eUom.getAttribute("Description"));
									break;
								}
							}
						}
					}
					// The below section of code is to support the case where
					// the orderlineTranQty is not having the OrderedQty attr.
					if (YRCPlatformUI.isVoid(sQuantity) && !YRCPlatformUI.isVoid(eRecord.getAttribute("OrderedQty"))) {
						sQuantity = YRCFormatUtils.getFormattedValue("OrderedQty", eRecord.getAttribute("OrderedQty"));
						if (!YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(eRecord, "Item"))) {
							Element eItem = YRCXmlUtils.getChildElement(eRecord, "Item");
							if (!YRCPlatformUI.isVoid(eItem.getAttribute("UnitOfMeasure"))) {
								// Pull out retail db localized description for
								// unit of measure
								Iterator I = YRCXmlUtils.getChildren(eModel);
								while (I.hasNext()) {
									Element eUom = (Element) I.next();
									if (eUom.getAttribute("UnitOfMeasure").equals(eItem.getAttribute("UnitOfMeasure"))) {
										sUom = YRCPlatformUI.getDBString(eUom.getAttribute("Description"));
										break;
									}
								}
							}
						}
					}
				} else if ("N".equals(sHideUOMRule)) {
					// Display UOM from Inventory UOM
					if (!YRCPlatformUI.isVoid(eRecord.getAttribute("OrderedQty"))) {
						sQuantity = YRCFormatUtils.getFormattedValue("OrderedQty", eRecord.getAttribute("OrderedQty"));
					}
					if (!YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(eRecord, "Item"))) {
						Element eItem = YRCXmlUtils.getChildElement(eRecord, "Item");
						if (!YRCPlatformUI.isVoid(eItem.getAttribute("UnitOfMeasure"))) {
							// Pull out retail db localized description for unit
							// of measure
							Iterator I = YRCXmlUtils.getChildren(eModel);
							while (I.hasNext()) {
								Element eUom = (Element) I.next();
								if (eUom.getAttribute("UnitOfMeasure").equals(eItem.getAttribute("UnitOfMeasure"))) {
									sUom = YRCPlatformUI.getDBString(eUom.getAttribute("Description"));
									break;
								}
							}
						}
					}
				} else if ("H".equals(sHideUOMRule)) {
					// Show quantity but no Unit Of Measure
					if (!YRCPlatformUI.isVoid(eRecord.getAttribute("OrderedQty"))) {
						sQuantity = YRCFormatUtils.getFormattedValue("OrderedQty", eRecord.getAttribute("OrderedQty"));
					}
				}
			}
		}
		return YRCPlatformUI.getFormattedString("Quantity_UOM_Display", new String[] { sQuantity, sUom });
	}

	/**
	 * Creates the TOXiC string for the ShipmentLine element's ReceivedQuantity and UOM
	 * information
	 * 
	 * @param eRecord
	 *            ShipmentLine element
	 * @param eModel
	 *            Output Template data for the UOM GetCommonCodeList APi
	 * @return Display String representing the ShipmentLine's ReceivedQuantity and UOM
	 */
	public static String getReceivedQuantityUom(Element eRecord, Element eModel) {

		String sUom = "";
		String sQuantity = "";
		String documentType = eRecord.getAttribute("DocumentType");
		String sHideUOMRule = YCDApplicationContext.getInstance().getUnitOfMeasureDisplayRule();

		// Received quantity is shown only for ShipmentLine records whose DocumentType is the
		// inbound or transfer order type from the application context; others get the format with
		// empty values.
		if (eRecord.getNodeName().equals("ShipmentLine") && !YRCPlatformUI.isVoid(documentType) && (YRCPlatformUI.equals(documentType, YCDApplicationContext.getInstance().getInboundOrderDocumentType()) || YRCPlatformUI.equals(documentType, YCDApplicationContext.getInstance().getTransferOrderDocumentType()))) {
			if (!YRCPlatformUI.isVoid(eRecord.getAttribute("ReceivedQuantity"))) {
				sQuantity = YRCFormatUtils.getFormattedValue("ReceivedQuantity", eRecord.getAttribute("ReceivedQuantity"));
			}
			if (YRCPlatformUI.isVoid(eRecord.getAttribute("UnitOfMeasure"))) {
				// Show quantity but no Unit Of Measure
			} else if ("H".equals(sHideUOMRule)) {
				// Show quantity but no Unit Of Measure
			} else {
				// Pull out retail db localized description for unit of measure
				Iterator I = YRCXmlUtils.getChildren(eModel);
				while (I.hasNext()) {
					Element eUom = (Element) I.next();
					if (eUom.getAttribute("UnitOfMeasure").equals(eRecord.getAttribute("UnitOfMeasure"))) {
						sUom = YRCPlatformUI.getDBString(eUom.getAttribute("Description"));
						break;
					}
				}
			}
		}
		return YRCPlatformUI.getFormattedString("Quantity_UOM_Display", new String[] { sQuantity, sUom });
	}

	/**
	 * Creates the TOXiC string for the ShipmentLine element's PackQuantity and UOM
	 * information
	 * 
	 * @param eRecord
	 *            ShipmentLine element
	 * @param eModel
	 *            Output Template data for the UOM GetCommonCodeList APi
	 * @return Display String representing the ShipmentLine's Quantity and UOM
	 */
	public static String getPackQuantityUom(Element eRecord, Element eModel) {

		String sUom = "";
		String sQuantity = "";
		String sHideUOMRule = YCDApplicationContext.getInstance().getUnitOfMeasureDisplayRule();

		if (eRecord.getNodeName().equals("ShipmentLine")) {
			if (!YRCPlatformUI.isVoid(eRecord.getAttribute("PackQuantity"))) {
				// The value is formatted with the "Quantity" format key, not a key of its own.
				sQuantity = YRCFormatUtils.getFormattedValue("Quantity", eRecord.getAttribute("PackQuantity"));
			}
			if (YRCPlatformUI.isVoid(eRecord.getAttribute("UnitOfMeasure"))) {
				// Show quantity but no Unit Of Measure
			} else if ("H".equals(sHideUOMRule)) {
				// Show quantity but no Unit Of Measure
			} else {
				// Pull out retail db localized description for unit of measure
				Iterator I = YRCXmlUtils.getChildren(eModel);
				while (I.hasNext()) {
					Element eUom = (Element) I.next();
					if (eUom.getAttribute("UnitOfMeasure").equals(eRecord.getAttribute("UnitOfMeasure"))) {
						sUom = YRCPlatformUI.getDBString(eUom.getAttribute("Description"));
						break;
					}
				}
			}
		}
		return YRCPlatformUI.getFormattedString("Quantity_UOM_Display", new String[] { sQuantity, sUom });
	}

	/**
	 * Pull out retail db localized description for Inventory unit of measure
	 */
	public static String getDBLocalizedInventoryUOM(String sUnitOfMeasure, Element eModel) {

		if (!YRCPlatformUI.isVoid(sUnitOfMeasure)) {
			// Pull out retail db localized description for unit of measure
			Iterator I = YRCXmlUtils.getChildren(eModel);
			while (I.hasNext()) {
				Element eUom = (Element) I.next();
				if (eUom.getAttribute("UnitOfMeasure").equals(sUnitOfMeasure)) {
					return YRCPlatformUI.getDBString(eUom.getAttribute("Description"));
				}
			}
		}
		return "";
	}

	/**
	 * Pull out retail db localized description for Inventory unit of measure
	 */
	public static String getDBLocalizedInventoryUOM(Element orderLineElem, Element uomElem) {
		if (!YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(orderLineElem, "Item"))) {
			Element eItem = YRCXmlUtils.getChildElement(orderLineElem, "Item");
			if (!YRCPlatformUI.isVoid(eItem.getAttribute("UnitOfMeasure"))) {
				// Pull out retail db localized description for unit
				// of measure
				Iterator I = YRCXmlUtils.getChildren(uomElem);
				while (I.hasNext()) {
					Element eUom = (Element) I.next();
					if (eUom.getAttribute("UnitOfMeasure").equals(eItem.getAttribute("UnitOfMeasure"))) {
						return YRCPlatformUI.getDBString(eUom.getAttribute("Description"));
					}
				}
				return eItem.getAttribute("UnitOfMeasure");
			}
		}
		return "";
	}
}
