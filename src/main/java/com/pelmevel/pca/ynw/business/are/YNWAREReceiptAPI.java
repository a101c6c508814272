package com.pelmevel.pca.ynw.business.are;

import com.pelmevel.pca.ynw.common.YNWAPIUtil;
import com.pelmevel.yfc.core.YFCObject;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.dom.YFCNode;
import com.pelmevel.yfc.dom.YFCNodeList;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfs.japi.YFSEnvironment;
import com.pelmevel.yfs.japi.YFSException;

import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * For a receipt task, looks up each inventory line's on-hand supply flag, copies it onto the
 * matching ReceiptLine as Allocatable, then regroups the lines under ASN elements.
 */
public class YNWAREReceiptAPI {

	/*
	 * This class fetches the Inventory Status attribute from getReceiptDetails
	 * Output and inserts Allocatable attribute in getReceiptDetails API output.
	 */

	// Log category for this task
	private static YFCLogCategory _cat = YFCLogCategory
			.instance(YNWAREReceiptAPI.class);

	// Caches the OnhandSupply value per Node and InventoryStatus.
	HashMap supplyTypeHMap = new HashMap();

	/**
	 * Description of method AREReceipt.
	 * 
	 * @param env
	 * @param doc
	 * @return Document
	 * @throws Exception
	 */
	public Document AREReceipt(YFSEnvironment env, Document doc)
			throws Exception {

		YFCDocument inDoc = YFCDocument.getDocumentFor(doc);
		YFCElement taskQueueElement = null;
		String receiptHeaderKeyStr = null;
		YFCDocument getReceiptDetailsInDoc = null;
		String templateXmlFileName = null;
		YFCDocument getReceiptDetailsOutDoc = null;
		String enterpriseCodeStr = null;
		String receivingNodeStr = null;
		YFCNodeList locationInventoryNodeList = null;
		YFCElement receiptLineElem = null;
		String itemIDStr = null;
		YFCDocument getNodeInvInDoc = null;
		YFCDocument getNodeInvOutDoc = null;
		YFCElement nodeInvElement = null;
		String nodeStr = null;
		YFCElement summaryAttributesElem = null;
		String invStatusStr = null;
		String supplyTypeStr = null;
		String onhandSupplyStr = null;
		Element receiptElem = null;
		YFCElement locationInventoryElem = null;
		NodeList inventoryItemNodeList = null;
		Document outDoc = null;
		Element invItemElem = null;
		String cacheStr = null;
		YFCNodeList receiptLineNodeList = null;
		YFCElement inventoryItemElem = null;


		_cat.beginTimer("***********START OF YNWAREReceiptAPI**********");

		try {
			/*
			 * Get the TaskQueue Root Element and retrive the DataKey from Task
			 * Queue element's attribute and set the DataKey to ReceiptHeaderKey
			 * attribute of Input XML for getReceiptDetails API.
			 */

			taskQueueElement = inDoc.getDocumentElement();
			// The TaskQueue DataKey holds the ReceiptHeaderKey of the receipt being processed.
			receiptHeaderKeyStr = taskQueueElement.getAttribute("DataKey");
			getReceiptDetailsInDoc = prepareReceiptInputDocument(receiptHeaderKeyStr);

			// Invoke getReceiptDetails API
			_cat.debug("Call getReceiptDetails Input XML"
					+ getReceiptDetailsInDoc.toString());
			// The template sets which attributes getReceiptDetails returns. It is cleared right
			// after the call so it does not apply to later calls in the same environment.
			env.setApiTemplate("getReceiptDetails",
					"YNW_ARE_getReceiptDetailsTemplate");
			getReceiptDetailsOutDoc = YNWAPIUtil.invokeAPI(env,
					"getReceiptDetails", getReceiptDetailsInDoc);
			env.clearApiTemplate("getReceiptDetails");
			_cat.debug("Call getReceiptDetails Output XML"
					+ getReceiptDetailsOutDoc.toString());

			/*
			 * 1. Retrieve the required attributes from the this output Document
			 * to prepare the input document to be passed to getNodeinventory
			 * API. 2. Invoke getNodeinventory API.
			 */

			YFCElement receiptElement = getReceiptDetailsOutDoc
					.getDocumentElement();

			enterpriseCodeStr = receiptElement.getAttribute("EnterpriseCode");
			receivingNodeStr = receiptElement.getAttribute("ReceivingNode");
			// This reads the key back from the API output, overwriting the DataKey value taken
			// earlier.
			receiptHeaderKeyStr = receiptElement.getAttribute("ReceiptHeaderKey");

			getNodeInvInDoc = prepareNodeInvInputDocument(enterpriseCodeStr,
					receivingNodeStr, receiptHeaderKeyStr);

			// Invoke getNodeinventory API
			_cat.debug("Call getNodeInventory Input XML\n"
					+ getNodeInvInDoc.toString());

			env.setApiTemplate("getNodeInventory",
					"YNW_ARE_getNodeInventoryTemplate");
			getNodeInvOutDoc = YNWAPIUtil.invokeAPI(env, "getNodeInventory",
					getNodeInvInDoc);
			env.clearApiTemplate("getNodeInventory");

			nodeInvElement = getNodeInvOutDoc.getDocumentElement();

			nodeStr = nodeInvElement.getAttribute("Node");
			_cat.debug("nodeStr=" + nodeStr);
			/*
			 * Query the getNodeInventory output document to loop through
			 * LocationInventory element and do the following: 1. Retrieve
			 * ItemID from InventoryItem and InventoryStatus from
			 * LocationInventory's SummaryAttributes element. 2. Invoke
			 * getInventoryStatusList API to fetch the supplyType attribute
			 * value 3. Invoke getInventorySupplyTypeList API to fetch
			 * OnhandSupply attribute value 4. Find the ReceiptLine with the
			 * same ItemID in getReceiptDetails output. 5. Insert Allocatable
			 * attribute value in the getReceiptDetails output.
			 */
			locationInventoryNodeList = nodeInvElement
					.getElementsByTagName("LocationInventory");

			_cat.debug("length  =  " + locationInventoryNodeList.getLength());

			// This loop runs once per LocationInventory. A receipt item stored in several
			// locations is therefore looked up several times, and each pass writes the Allocatable
			// attribute again.
			for (int i = 0; i < locationInventoryNodeList.getLength(); i++) {
				locationInventoryElem = (YFCElement) locationInventoryNodeList.item(i);
				// This assumes every LocationInventory has InventoryItem and SummaryAttributes
				// children. If either is missing, a NullPointerException is raised and rethrown by
				// the generic catch.
				inventoryItemElem = locationInventoryElem.getChildElement("InventoryItem");
				itemIDStr = inventoryItemElem
						.getAttribute("ItemID");

				summaryAttributesElem = locationInventoryElem
						.getChildElement("SummaryAttributes");
				invStatusStr = summaryAttributesElem
						.getAttribute("InventoryStatus");

				_cat.debug("nodeStr  =  " + nodeStr);
				_cat.debug("itemIDStr  =  " + itemIDStr);
				_cat.debug("invStatusStr= " + invStatusStr);

				// The parts are joined with no separator. For example, node "N1" with status "2A"
				// and node "N12" with status "A" both give the key "N12A".
				cacheStr = nodeStr + invStatusStr;
				_cat.debug("cacheStr= " + cacheStr);

				/*
				 * Get the supply Type value from HashMap. If value does not
				 * exist then 1. Invoke getInventoryStatusList API to fetch the
				 * supplyType attribute value 2. Invoke getInventorySupplyTypeList
				 * API to fetch OnhandSupply attribute value
				 */
				supplyTypeStr = (String) supplyTypeHMap.get(cacheStr);

				_cat.debug("supplyTypeStr= " + supplyTypeStr);
					// API calls are made only on a cache miss. A status seen earlier for the same
					// node reuses the stored flag without calling the APIs again.
					if (supplyTypeStr == null) {
					// Prepare input XML document to pass to the
					// getInventoryStatusList API.

					YFCDocument getInvStatusListInDoc = prepareInvStatusListInputDocument(
							nodeStr, invStatusStr);

					YFCDocument getInvStatusListOutDoc = YNWAPIUtil
							.invokeAPI(env, "getInventoryStatusList",
									getInvStatusListInDoc);

					// No template is set before this call, so clearing here only removes a
					// template set elsewhere.
					env.clearApiTemplate("getInventoryStatusList");

					YFCElement invStatusListElement = getInvStatusListOutDoc
							.getDocumentElement();
					YFCElement invStatusElem = invStatusListElement
							.getChildElement("InventoryStatus");

					// Only the first InventoryStatus child of the list output is used.
					supplyTypeStr = invStatusElem.getAttribute("SupplyType");

					// Prepare input XML document to pass to the
					// getInventorySupplyTypeList API.

					YFCDocument getInvSupplyTypeListInDoc = prepareInvSupplyTypeListInputDocument(supplyTypeStr);
					env.setApiTemplate("getInventorySupplyTypeList",
							"YNW_ARE_getInventorySupplyTypeListTemplate");
					YFCDocument getInvSupplyTypeListOutDoc = YNWAPIUtil
							.invokeAPI(env, "getInventorySupplyTypeList",
									getInvSupplyTypeListInDoc);
					env.clearApiTemplate("getInventorySupplyTypeList");

					YFCElement invSupplyTypeListElement = getInvSupplyTypeListOutDoc
							.getDocumentElement();
					YFCElement inventorySupplyTypeElem = invSupplyTypeListElement
							.getChildElement("InventorySupplyType");

					onhandSupplyStr = inventorySupplyTypeElem.getAttribute("OnhandSupply");

					// Cache the value
					supplyTypeHMap.put(cacheStr, onhandSupplyStr);
						
					// From here on, supplyTypeStr holds the OnhandSupply flag, not the SupplyType.
					// Both branches leave the flag in this variable, and it becomes the
					// Allocatable value.
					supplyTypeStr = onhandSupplyStr;

				}
					_cat.debug("supplyTypeStr  =  " + supplyTypeStr);

				// Modify the OutDoc of getReceiptDetail based on Item Id

				receiptElement = getReceiptDetailsOutDoc
						.getDocumentElement();

				// getNode returns null when no ReceiptLine has this ItemID, and the next line then
				// throws. When several lines share an ItemID, every one of them receives the
				// value.
				receiptLineElem = getNode(receiptElement, itemIDStr);
				receiptLineElem.setAttribute("Allocatable", supplyTypeStr);
				receiptLineNodeList = receiptElement.getElementsByTagName("ReceiptLine");
				for (int j = 0; j < receiptLineNodeList.getLength(); j++) {
					YFCElement lineElem = (YFCElement) receiptLineNodeList.item(j);
					if (YFCObject.equals(itemIDStr, lineElem.getAttribute("ItemID")))
						lineElem.setAttribute("Allocatable", supplyTypeStr);
				}

				itemIDStr = null;

			}

		}// end try block
		catch (RemoteException e) {
			_cat.debug("RemoteException caught in AREReceiptAPI: \n"
					+ e.getMessage());
			e.printStackTrace();
			throw e;
		} catch (DOMException e) {
			_cat.debug("DOMException caught in AREReceiptAPI: \n"
					+ e.getMessage());
			e.printStackTrace();
			throw e;
		} catch (YFSException e) {
			_cat.debug("YFSException caught in AREReceiptAPI: \n"
					+ e.getMessage());
			e.printStackTrace();
			throw e;
		} catch (Exception e) {
			_cat.debug("Exception caught in AREReceiptAPI: \n" + e.getMessage());
			e.printStackTrace();
			throw e;
		}

		// The ASN grouping runs outside the try block, so its exceptions are logged and rethrown
		// only by groupByASN itself.
		outDoc = groupByASN(env, getReceiptDetailsOutDoc);
		_cat.info("*********END OF AREReceiptAPI*******");
		return outDoc;
	}

	/**
	 * Prepare ReceiptDetailsInputDocument
	 * 
	 * @return YFCDocument
	 */
	private YFCDocument prepareReceiptInputDocument(String receiptHeaderKeyStr)
			throws Exception {

		YFCDocument outDoc = YFCDocument.createDocument("Receipt");
		YFCElement rootElem = outDoc.getDocumentElement();
		rootElem
				.setAttribute("ReceiptHeaderKey",
						receiptHeaderKeyStr);

		return outDoc;
	}

	/**
	 * Prepare NodeInventoryInputDocument
	 * 
	 * @return YFCDocument
	 */
	private YFCDocument prepareNodeInvInputDocument(String enterpriseCodeStr,
			String receivingNodeStr, String receiptHeaderKeyStr)
			throws Exception {
		YFCDocument outDoc = YFCDocument.createDocument("NodeInventory");
		YFCElement rootElem = outDoc.getDocumentElement();

		rootElem.setAttribute("EnterpriseCode",
				enterpriseCodeStr);
		rootElem.setAttribute("Node",
				receivingNodeStr);

		YFCElement invElement = outDoc.createElement("Inventory");
		invElement.setAttribute("ReceiptHeaderKey", receiptHeaderKeyStr);

		rootElem.appendChild(invElement);

		return outDoc;
	}

	/**
	 * Prepare InventoryStatusListInputDocument
	 * 
	 * @return YFCDocument
	 */
	private YFCDocument prepareInvStatusListInputDocument(String nodeStr,
			String invStatusStr) throws Exception {
		YFCDocument outDoc = YFCDocument.createDocument("InventoryStatus");
		YFCElement rootElem = outDoc.getDocumentElement();
		rootElem.setAttribute("Node", nodeStr);
		rootElem.setAttribute("InventoryStatus", invStatusStr);
		return outDoc;
	}

	/**
	 * Prepare InventorySupplyTypeListInputDocument
	 * 
	 * @return YFCDocument
	 */
	private YFCDocument prepareInvSupplyTypeListInputDocument(String supplyTypeStr)
			throws Exception {
		YFCDocument outDoc = YFCDocument.createDocument("InventorySupplyType");
		YFCElement rootElem = outDoc.getDocumentElement();
		rootElem.setAttribute("SupplyType", supplyTypeStr);
		return outDoc;
	}

	/*
	 * Moves each ReceiptLine into an ASN element per unique
	 * OrderNo + PrimeLineNo + SubLineNo combination.
	 */
	public Document groupByASN(YFSEnvironment env, YFCDocument inXML)
			throws Exception {

		YFCElement inRootElem = null;
		YFCNodeList receiptLineNodeList = null;
		YFCNode receiptLineNode = null;
		String orderNo = null;
		String primeLineNo = null;
		String subLineNo = null;
		YFCElement receiptLineEle = null;
		YFCNodeList asnNodeList = null;
		YFCElement receiptLinesNode = null;
		YFCNode asnNode = null;
		YFCElement asnEle = null;
		HashSet hset = new HashSet();
		String uniqCombi = null;
		boolean asnNew = false;
		int asnId = 0;
		String asnIdStr = null;
		Iterator oItr = null;

		_cat.beginTimer("groupByASN");
		try{
			inRootElem = inXML.getDocumentElement();
			_cat.debug("The Root Element is "+inRootElem.getString());
			receiptLinesNode = inRootElem.getChildElement("ReceiptLines");
			receiptLineNodeList = receiptLinesNode
					.getElementsByTagName("ReceiptLine");
			_cat.info("length = " + receiptLineNodeList.getLength());
			// Only direct children of ReceiptLines are iterated, and non-ReceiptLine children are
			// skipped. New ASN elements are appended to this same parent during the loop.
			oItr = receiptLinesNode.getChildren();
			while (oItr.hasNext()) {
				receiptLineEle = (YFCElement) oItr.next();
				if(!YFCObject.equals(receiptLineEle.getNodeName(),"ReceiptLine"))
					continue;
				if (!YFCObject.isNull(receiptLineEle.getAttribute("OrderNo"))) {
					orderNo = receiptLineEle.getAttribute("OrderNo");
				} else {
					orderNo = "";
				}
				_cat.info("orderNo = " + orderNo);
				if (!YFCObject.isNull(receiptLineEle.getAttribute("PrimeLineNo"))) {
					primeLineNo = receiptLineEle.getAttribute("PrimeLineNo");
				} else {
					primeLineNo = "";
				}
				_cat.info("primeLineNo = " + primeLineNo);
				if (!YFCObject.isNull(receiptLineEle.getAttribute("SubLineNo"))) {
					subLineNo = receiptLineEle.getAttribute("SubLineNo");
				} else {
					subLineNo = "";
				}
				_cat.info("subLineNo = " + subLineNo);
				// The three parts are joined with no separator, so "O1"+"11"+"1" and "O11"+"1"+"1"
				// produce the same key.
				uniqCombi = orderNo + primeLineNo + subLineNo;
				asnNew = hset.add(uniqCombi);
				_cat.info("asnNew = " + asnNew);
				if (asnNew) {
					asnId++;
					asnIdStr = String.valueOf(asnId);
					
					asnEle = inXML.createElement("ASN");
					asnEle.setAttribute("ASNID", asnIdStr);
					asnEle.setAttribute("UniqCombi", uniqCombi);
					receiptLinesNode.appendChild(asnEle);
					
					// The line is copied into the ASN and the original is then removed through
					// both the iterator and the DOM.
					YFCNode receiptLineNodeN = receiptLineEle.cloneNode(true);
					asnEle.appendChild(receiptLineNodeN);
					
					// remove the original ReceiptLine
					oItr.remove();
					receiptLinesNode.removeChild(receiptLineEle);
				} else {
					// getElementsByTagName searches the whole ReceiptLines subtree. Since the
					// HashSet holds this key, the matching ASN was already created.
					asnNodeList = receiptLinesNode
							.getElementsByTagName("ASN");
					for (int j = 0; j < asnNodeList.getLength(); j++) {
						asnNode = asnNodeList.item(j);
						asnEle = (YFCElement) asnNode;
						String existingUniqCombi = asnEle
								.getAttribute("UniqCombi");
						if (existingUniqCombi.equals(uniqCombi)) {
							_cat.info("ok existingUniqCombi " + existingUniqCombi);
							YFCNode receiptLineNodeN = receiptLineEle.cloneNode(true);
							asnEle.appendChild(receiptLineNodeN);
							// remove the original ReceiptLine
							oItr.remove();
							receiptLinesNode.removeChild(receiptLineEle);
						}
					}
				}
			}
			// UniqCombi is only used for matching inside this method, so it is stripped from the
			// returned document.
			asnNodeList = inRootElem
			.getElementsByTagName("ASN");
			for (int k = 0; k < asnNodeList.getLength(); k++) {
				asnNode = asnNodeList.item(k);
				asnEle = (YFCElement) asnNode;
				asnEle.removeAttribute("UniqCombi");
			}
		}catch (DOMException e) {
			_cat.debug("DOMException caught in AREReceiptAPI/GroupByASN: \n"
					+ e.getMessage());
			e.printStackTrace();
			throw e;
		} catch (Exception e) {
			_cat.debug("Exception caught in AREReceiptAPI/GroupByASN: \n" + e.getMessage());
			e.printStackTrace();
			throw e;
		}finally{
			_cat.endTimer("groupByASN");
		}

		return inXML.getDocument();

	}


	/**
	 * Returns the first ReceiptLine anywhere under the node whose ItemID equals sItemId, or null
	 * when none matches.
	 */
	public static YFCElement getNode(YFCElement node, String sItemId) throws Exception {
		
		YFCElement tempElem = null;
		
		YFCNodeList nl = node.getElementsByTagName("ReceiptLine");
		for(int j=0;j<nl.getLength();j++)
		{
			tempElem = (YFCElement) nl.item(j);
			if (YFCObject.equals(sItemId, tempElem.getAttribute("ItemID")))
					return tempElem;
		}
		return null;

	}

}
