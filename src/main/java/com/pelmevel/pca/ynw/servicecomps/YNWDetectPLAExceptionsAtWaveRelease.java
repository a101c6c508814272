/*
 * Looks up shipment lines with a positive shortage at the node named in the input, totals the
 * shortage for each item and collects each affected shipment once. It then builds a PLAException
 * alert document from these, auto-resolves open WAVE_SHORTAGES_DETECTED exceptions and runs two
 * configured service flows. The node is kept in the sNode field and set by processData before
 * getShipmentLineListInput reads it, so the query depends on that order. Flow names come from the
 * Properties given to setProperties; when none were given, only the resolve call is made.
 */
package com.pelmevel.pca.ynw.servicecomps;

import com.pelmevel.interop.japi.YIFApi;
import com.pelmevel.interop.japi.YIFClientFactory;
import com.pelmevel.interop.japi.YIFCustomApi;
import com.pelmevel.pca.ynw.common.YNWTracer;
import com.pelmevel.shared.dbclasses.YFS_Inventory_ItemDBHome;
import com.pelmevel.shared.dbclasses.YFS_ShipmentDBHome;
import com.pelmevel.shared.dbclasses.YFS_Shipment_LineDBHome;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.yfc.core.YFCObject;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.util.YFCException;
import com.pelmevel.yfs.japi.YFSEnvironment;
import com.pelmevel.yfs.japi.YFSException;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

import org.w3c.dom.Document;

public class YNWDetectPLAExceptionsAtWaveRelease extends YNWTracer implements YIFCustomApi {

	/**
	 * Node of the current input; getShipmentLineListInput copies it into the shipment filter, so
	 * it must be set before the list query is built.
	 */
	private String sNode = "";

	public String getNode() {
		return sNode;

	}

	public void setNode(String node) {
		this.sNode = node;

	}

	/**
	 * Entry point: all work is done through side effects (API calls and flows), and the input
	 * document is returned unchanged.
	 */
	public Document detectPLAExceptionsAtWaveRelease(YFSEnvironment env, Document doc) throws Exception {

		YFCDocument docInput = YFCDocument.getDocumentFor(doc);
		if (! YFCObject.isVoid(docInput)) {
			YFCElement elemInput = docInput.getDocumentElement();
			trace("Input", elemInput);
			processData(env, elemInput);
		}

		return doc;
	}

	/**
	 * Stays null until setProperties is called; raiseException skips both alert flows while it is
	 * null.
	 */
	private Properties _properties = null;

	private void processData(YFSEnvironment env, YFCElement elemInput) {
		// A missing or empty Node attribute makes the whole method do nothing.
		setNode(elemInput.getAttribute("Node"));
		if (!YFCObject.isVoid(getNode())) {
			YFCElement elemShipmentLineList = getShipmentLineList(env, elemInput);
			Map shipmentMap = new HashMap();
			Map itemMap = new HashMap();
			YFCElement elemAlertInput = YFCDocument.createDocument("PLAException").getDocumentElement();
			// The alert root takes every attribute of the input, including Node, so the flows see
			// the original request values.
			elemAlertInput.setAttributes(elemInput.getAttributes());
			updateShipmentAndItemMaps(elemShipmentLineList, shipmentMap, itemMap);
			updateAlertInputFromMaps(elemAlertInput, shipmentMap, itemMap);

			// The shipment map gains an entry for every line that the item map counts, so this
			// check also means at least one item shortage was found.
			if (shipmentMap.size() > 0)
				raiseException(env, elemAlertInput);
		}
	}

	/**
	 * Skips lines with no Shipment child or a shortage of zero or less. Lines for the same item
	 * add up: two lines for one item key with ShortageQty 3 and 2 leave one item element with
	 * ShortageQty 5.
	 */
	private void updateShipmentAndItemMaps(YFCElement elemShipmentLineList, Map shipmentMap, Map itemMap) {
		// Scratch parent for the new item and shipment elements; they are later imported into the
		// alert document, not used from here.
		YFCElement exceptionElem = YFCDocument.createDocument("PLAException").getDocumentElement();

		Iterator itrFst = elemShipmentLineList.getChildren();
		while (itrFst.hasNext()) {
			YFCElement elemShipmentLine = (YFCElement) (itrFst.next());
			YFCElement elemShipment = elemShipmentLine.getChildElement(YFS_ShipmentDBHome.getInstance().getXMLName());
			double dShortageQty = elemShipmentLine.getDoubleAttribute("ShortageQty");
			trace("dShortageQty", String.valueOf(dShortageQty));

			if (dShortageQty > 0 && !YFCObject.isVoid(elemShipment)) {
				String sItemKey = getItemKey(elemShipmentLine, elemShipment);
				trace("sItemKey", sItemKey);
				if (itemMap.containsKey(sItemKey)) {
					YFCElement itemElem = (YFCElement) itemMap.get(sItemKey);
					dShortageQty += itemElem.getDoubleAttribute("ShortageQty");
					itemElem.setDoubleAttribute("ShortageQty", dShortageQty);
					itemMap.put(sItemKey, itemElem);
				} else {
					YFCElement itemElem = createNewItem(elemShipmentLine, elemShipment, exceptionElem);
					itemMap.put(sItemKey, itemElem);
				}

				String sShipmentKey = elemShipment.getAttribute("ShipmentKey");
				trace("sShipmentKey", sShipmentKey);
				// Only the first line seen for a shipment creates its element; later lines of the
				// same shipment add nothing further here.
				if (! shipmentMap.containsKey(sShipmentKey)) {
					YFCElement shipmentElem = createNewShipments(elemShipment, exceptionElem);
					shipmentMap.put(sShipmentKey, shipmentElem);
				}
			}
		}
	}

	/**
	 * Elements come out in HashMap iteration order, so the order of items and shipments in the
	 * alert is not defined.
	 */
	private void updateAlertInputFromMaps(YFCElement elemAlertInput, Map shipmentMap, Map itemMap) {

		YFCElement elemShipments = elemAlertInput.createChild("Shipments");
		YFCElement elemItems = elemAlertInput.createChild("Items");

		Iterator itrItem = itemMap.keySet().iterator();
		while (itrItem.hasNext()) {
			String sItemKey = (String) itrItem.next();
			YFCElement itemElem = (YFCElement) itemMap.get(sItemKey);
			elemItems.importNode(itemElem);
		}

		Iterator itrShipment = shipmentMap.keySet().iterator();
		while (itrShipment.hasNext()) {
			String sShipmentKey = (String) itrShipment.next();
			YFCElement shipmentElem = (YFCElement) shipmentMap.get(sShipmentKey);
			elemShipments.importNode(shipmentElem);
		}
	}

	/**
	 * The elemShipments parameter receives the scratch exception element, and the new Shipment is
	 * created as its child.
	 */
	private YFCElement createNewShipments(YFCElement elemShipment, YFCElement elemShipments) {
		YFCElement elemMyShipment = elemShipments.createChild(YFS_ShipmentDBHome.getInstance().getXMLName());
		elemMyShipment.setAttribute("ShipmentNo", elemShipment.getAttribute("ShipmentNo"));
		elemMyShipment.setAttribute("ShipmentKey", elemShipment.getAttribute("ShipmentKey"));
		return elemMyShipment;
	}

	private YFCElement createNewItem(YFCElement elemShipmentLine, YFCElement elemShipment, YFCElement elemItems) {
		YFCElement elemInventoryItem = elemItems.createChild(YFS_Inventory_ItemDBHome.getInstance().getXMLName());
		elemInventoryItem.setAttribute("EnterpriseCode", elemShipment.getAttribute("EnterpriseCode"));
		elemInventoryItem.setAttribute("ItemID", elemShipmentLine.getAttribute("ItemID"));
		elemInventoryItem.setAttribute("ProductClass", elemShipmentLine.getAttribute("ProductClass"));
		elemInventoryItem.setAttribute("UnitOfMeasure", elemShipmentLine.getAttribute("UnitOfMeasure"));
		// The first line's ShortageQty is the starting total that later lines for the same item
		// add to.
		elemInventoryItem.setAttribute("ShortageQty", elemShipmentLine.getAttribute("ShortageQty"));
		return elemInventoryItem;
	}

	/**
	 * Joins enterprise, item, product class and unit of measure, each preceded by "|", e.g.
	 * "|ENT1|ITEM1|GOOD|EACH"; lines matching on all four share one item total.
	 */
	private String getItemKey(YFCElement elemShipmentLine, YFCElement elemShipment) {
		String sItemKey = "";
		sItemKey += "|" + elemShipment.getAttribute("EnterpriseCode");
		sItemKey += "|" + elemShipmentLine.getAttribute("ItemID");
		sItemKey += "|" + elemShipmentLine.getAttribute("ProductClass");
		sItemKey += "|" + elemShipmentLine.getAttribute("UnitOfMeasure");
		return sItemKey;
	}

	/**
	 * Saves any template the environment already holds for getShipmentLineList, sets this class's
	 * template for the call, then restores the saved one or clears it, so later callers in the
	 * same environment see their own setting.
	 */
	private YFCElement getShipmentLineList(YFSEnvironment env, YFCElement elemInput) {
		Object oExistingApiTemplate = ((YFSContext) env).getApiTemplate("getShipmentLineList");
		env.setApiTemplate("getShipmentLineList", getShipmentLineListTemplate().getDocument());
		YFCDocument docShipmentLineList = invokeAPI(env, "getShipmentLineList", getShipmentLineListInput());
		if (!YFCObject.isVoid(oExistingApiTemplate)) {
			env.setApiTemplate("getShipmentLineList", (Document) oExistingApiTemplate);
		} else {
			env.clearApiTemplate("getShipmentLineList");
		}
		// Returns null when the API gives back no document.
		return (YFCObject.isVoid(docShipmentLineList)) ? null : docShipmentLineList.getDocumentElement();
	}

	/**
	 * Limits the API output to the line and shipment attributes that the map-building and alert
	 * steps read.
	 */
	private YFCDocument getShipmentLineListTemplate() {
		YFCDocument docTemplate = null;
		try {
			String sTemplate = "<ShipmentLines><ShipmentLine ItemID=\"\" ProductClass=\"\" Quantity=\"\" ShortageQty=\"\" UnitOfMeasure=\"\"><Shipment EnterpriseCode=\"\" ShipNode=\"\" ShipmentKey=\"\" ShipmentNo=\"\"/></ShipmentLine></ShipmentLines>";
			docTemplate = YFCDocument.parse(sTemplate);
		} catch (Exception e) {
		}
		return docTemplate;
	}

	/**
	 * Open shortage exceptions are resolved before the flows run; the shipment flow then the item
	 * flow each get the same whole alert document.
	 */
	public void raiseException(YFSEnvironment env, YFCElement elemAlertInput) {
		trace("Alert Input", elemAlertInput);
		invokeAPI(env, "resolveException", getResolveExceptionInput());

		if (_properties != null) {
			String alert_shipment = _properties.getProperty("RAISE_ALERT_FOR_SHIPMENT");
			executeFlow(env, alert_shipment, elemAlertInput.getOwnerDocument());

			String alert_item = _properties.getProperty("RAISE_ALERT_FOR_ITEM");
			executeFlow(env, alert_item, elemAlertInput.getOwnerDocument());
		}
	}

	/**
	 * Asks to auto-resolve active WAVE_SHORTAGES_DETECTED inbox entries whose status is not
	 * CLOSED.
	 */
	private YFCDocument getResolveExceptionInput() {
		YFCDocument docInput = YFCDocument.createDocument("ResolutionDetails");
		YFCElement inpElem = docInput.getDocumentElement();
		inpElem.setAttribute("AutoResolvedFlag", "Y");
		YFCElement inboxElem = inpElem.createChild("Inbox");
		inboxElem.setAttribute("ExceptionType", "WAVE_SHORTAGES_DETECTED");
		inboxElem.setAttribute("ActiveFlag", "Y");
		inboxElem.setAttribute("StatusQryType", "NE");
		inboxElem.setAttribute("Status", "CLOSED");

		return docInput;
	}

	/**
	 * Filter: ShortageQty greater than 0, on shipments at the current node that have node
	 * exceptions, are not closed, have ShipmentConfirmUpdatesDone of N and a status below 9000.
	 */
	private YFCDocument getShipmentLineListInput() {
		YFCElement elemShipmentLine = YFCDocument.createDocument(YFS_Shipment_LineDBHome.getInstance().getXMLName())
				.getDocumentElement();
		elemShipmentLine.setAttribute("ShortageQtyQryType", "GT");
		elemShipmentLine.setAttribute("ShortageQty", 0L);
		YFCElement elemShipment = elemShipmentLine.createChild(YFS_ShipmentDBHome.getInstance().getXMLName());
		elemShipment.setAttribute("HasNodeExceptions", "Y");
		elemShipment.setAttribute("ShipNode", getNode());
		elemShipment.setAttribute("ShipmentConfirmUpdatesDone", "N");
		elemShipment.setAttribute("ShipmentClosedFlag", "N");
		elemShipment.setAttribute("StatusQryType", "LT");
		elemShipment.setAttribute("Status", "9000");
		return elemShipmentLine.getOwnerDocument();
	}

	/**
	 * A null output becomes null; YFSException is rewrapped with its error code, YFCException
	 * passes through and any other exception is wrapped in YFCException.
	 */
	public YFCDocument invokeAPI(YFSEnvironment env, String sApiName, YFCDocument inDoc) {
		try {
			YIFApi oApi = YIFClientFactory.getInstance().getApi();
			Document outDoc = oApi.invoke(env, sApiName, inDoc.getDocument());
			return (YFCObject.isNull(outDoc)) ? null : YFCDocument.getDocumentFor(outDoc);
		} catch (YFSException yfsEx) {
			throw new YFCException(yfsEx, yfsEx.getErrorCode());
		} catch (YFCException yfcEx) {
			throw yfcEx;
		} catch (Exception ex) {

			throw new YFCException(ex);
		}
	}

	/**
	 * Same error handling as invokeAPI, but runs the named service flow instead of an API.
	 */
	public YFCDocument executeFlow(YFSEnvironment env, String sApiName, YFCDocument inDoc) {
		try {
			YIFApi oApi = YIFClientFactory.getInstance().getApi();
			Document outDoc = oApi.executeFlow(env, sApiName, inDoc.getDocument());
			return (YFCObject.isNull(outDoc)) ? null : YFCDocument.getDocumentFor(outDoc);
		} catch (YFSException yfsEx) {
			throw new YFCException(yfsEx, yfsEx.getErrorCode());
		} catch (YFCException yfcEx) {
			throw yfcEx;
		} catch (Exception ex) {

			throw new YFCException(ex);
		}
	}

	/**
	 * Supplies the flow names that raiseException reads under RAISE_ALERT_FOR_SHIPMENT and
	 * RAISE_ALERT_FOR_ITEM.
	 */
	public void setProperties(Properties prop) throws Exception {
		_properties = prop;
	}

} // end of class
