/*
 * Returns an order's details trimmed to the order lines named in the input. The input is scanned
 * for OrderStatus elements and their OrderLineKey values are collected. The full order is then
 * fetched through the foundation bridge with a template chosen by enterprise code and document
 * type, and any fetched line whose key was not collected is removed. The Order child of the input
 * root supplies the header key, enterprise code and document type.
 */
package com.pelmevel.pca.ycd.servicecomps;

import com.pelmevel.interop.japi.YIFCustomApi;
import com.pelmevel.pca.bridge.YCDFoundationBridge;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.dom.YFCNodeList;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfc.log.YFCLogManager;
import com.pelmevel.yfs.japi.YFSEnvironment;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.w3c.dom.Document;

public class YCDGetOrderDetailsForMonitor implements YIFCustomApi {
	private static YFCLogCategory  cat = YFCLogCategory.instance(YCDGetOrderDetailsForMonitor.class.getName());  
	final static String GET_ORDER_DETAILS_FOR_MONITOR = "getOrderDetailsForMonitor";
	
	private Properties _properties;
	
	public void setProperties(Properties prop) throws Exception {
		_properties = prop;
	}
	
	/**
	 * Searches the whole input document at any depth, so every OrderStatus element is counted
	 * wherever it sits. The set drops duplicates, so statuses for lines A, A and B give the keys A
	 * and B.
	 */
	private Set getOrderLineKeys(YFCDocument inDoc) {
		Set OrderLineKeys = new HashSet();
		YFCNodeList nl = inDoc.getElementsByTagName("OrderStatus");
		for (int i=0; i<nl.getLength(); i++) {
			YFCElement ordStatus = (YFCElement)nl.item(i);
			OrderLineKeys.add(ordStatus.getAttribute("OrderLineKey"));
		}
		return OrderLineKeys;
	}

	public Document getOrderDetailsForMonitor(YFSEnvironment env, Document doc) throws Exception {
		YFSContext ctx = (YFSContext)env;
		YFCDocument inDoc = YFCDocument.getDocumentFor(doc);
		YFCElement elemOrder = inDoc.getDocumentElement().getChildElement("Order");
		
		Set OrderLineKeys = getOrderLineKeys(inDoc);
		cat.debug("Number of keys:" + OrderLineKeys.size());
		if (YFCLogManager.verboseEnabled) {
			for (Iterator i=OrderLineKeys.iterator(); i.hasNext(); ) {
				cat.verbose("OrderLineKey: " + i.next());
			}
		}
		

		Map bufParams = new HashMap();
		bufParams.put("EnterpriseCode", elemOrder.getAttribute("EnterpriseCode"));
		bufParams.put("DocumentType", elemOrder.getAttribute("DocumentType"));

		// The template found for this enterprise and document type is passed to getOrderDetails as
		// its output template.
		YFCDocument tmpl = YCDFoundationBridge.getInstance().getAPITemplate(ctx, GET_ORDER_DETAILS_FOR_MONITOR, elemOrder.getAttribute("EnterpriseCode"), elemOrder.getAttribute("DocumentType"));
		
		String OrderHeaderKey = elemOrder.getAttribute("OrderHeaderKey");
		
		YFCDocument getOrderDetailsInput = YFCDocument.createDocument("Order");
		getOrderDetailsInput.getDocumentElement().setAttribute("OrderHeaderKey", OrderHeaderKey);
		YFCDocument outDoc = YCDFoundationBridge.getInstance().getOrderDetails(ctx, getOrderDetailsInput, tmpl);
		for (Iterator i = outDoc.getDocumentElement().getChildElement("OrderLines").getChildren(); i.hasNext();) {
			YFCElement elemOrderLine = (YFCElement)i.next();
			// With keys A and B collected and lines A, B and C fetched, only C is removed. If the
			// input held no OrderStatus elements, every line is removed.
			if (!OrderLineKeys.contains(elemOrderLine.getAttribute("OrderLineKey"))) {
				// this orderline is not among the input statuses, so remove it.
				elemOrderLine.getParentNode().removeChild(elemOrderLine);
			}
		}
		
		return outDoc.getDocument();
	}

}
