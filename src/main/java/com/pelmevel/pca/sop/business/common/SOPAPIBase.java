/*
 * Holds shared state and helpers for subclasses: a store number, fixed activity-group, task-type
 * and status codes, operator codes for building SQL conditions, and an environment reference
 * (oEnv). API templates and event XML are read and written through oEnv. The template checks
 * report whether a shipment-list template asks for order or order-line data. oEnv starts null and
 * nothing in this class assigns it, so it must be set before any template or event method runs,
 * and those methods cast it to YFSContext.
 */
package com.pelmevel.pca.sop.business.common;

import com.pelmevel.pca.bridge.PCASOPFoundationBridge;
import com.pelmevel.shared.dbi.YFS_Shipment;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.ycp.common.YCPDomUtils;
import com.pelmevel.ycp.core.YCPTemplateManager;
import com.pelmevel.yfc.core.YFCObject;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfs.japi.YFSEnvironment;

import java.util.Map;

import org.w3c.dom.Document;

public class SOPAPIBase {

	/**
	 * Defaults to empty rather than null, so getStoreNo returns null only if setStoreNo was given
	 * null.
	 */
	protected String sStoreNo = "";
	protected String getActivityGroup(){
		return "PACK";
	}
	protected String getTaskType(){
		return "PACK";
	}
	
	protected String getStoreNo(){
		return sStoreNo;
	}
	public void setStoreNo(String storeNo){
		sStoreNo = storeNo;
	}

	/**
	 * Dotted status codes; both customer-pick codes extend this value with one more segment.
	 */
	public String getBackPickupStatus() {
		return "1100.70";
	}

	public String getCustomerPickedStatus() {
		return "1100.70.20";
	}

	public String getReadyForCustomerPickedStatus() {
		return "1100.70.10";
	}
	
	/**
	 * Operator codes that getQuery compares by equals; sQueryTypeLike has no matching branch
	 * there.
	 */
	protected String sQueryTypeNotEqual = "NE";
	protected String sQueryTypeGreater = "GT";
	protected String sQueryTypeLesser = "LT";
	protected String sQueryTypeGreaterEqual = "GE";
	protected String sQueryTypeLesserEqual = "LE";
	protected String sQueryTypeEqual = "EQ";
	protected String sQueryTypeLike = "LIKE";
	protected boolean varianceAccepted = false;
	
	/**
	 * True when the template asks for either order or order-line data under a shipment line.
	 */
	protected boolean orderDetailsRequired(Document docTemplate) {
		return orderElementRequired(docTemplate) || orderlineElementRequired(docTemplate);
	}

	protected boolean orderElementRequired(Document docTemplate) {
		YFCElement elemOrder = null;
		YFCElement elemTemplate= (YFCDocument.getDocumentFor(docTemplate)).getDocumentElement();
		// Only the exact path Shipments/Shipment/ShipmentLines/ShipmentLine/Order counts; an Order
		// element elsewhere is not detected, and a void root leaves elemOrder null so the result
		// is false.
		if(!YFCObject.isVoid(elemTemplate))	elemOrder = YCPDomUtils.getElementForPath("xml:/Shipments/Shipment/ShipmentLines/ShipmentLine/Order", elemTemplate);
		return null != elemOrder;
	}

	protected boolean orderlineElementRequired(Document docTemplate) {
		YFCElement elemOrderLine = null;
		YFCElement elemTemplate= (YFCDocument.getDocumentFor(docTemplate)).getDocumentElement();
		// Same lookup as orderElementRequired but for an OrderLine element under the shipment
		// line.
		if(!YFCObject.isVoid(elemTemplate))	elemOrderLine = YCPDomUtils.getElementForPath("xml:/Shipments/Shipment/ShipmentLines/ShipmentLine/OrderLine", elemTemplate);
		return null != elemOrderLine;
	}

	protected YFSEnvironment oEnv = null;

	/**
	 * The environment may hold the template as a parsed Document or as a String name. A String is
	 * resolved through the template manager with the environment itself as the context. Any other
	 * value returns null.
	 */
	protected Document getTemplate(String apiName) {
		// Throws ClassCastException if oEnv is not a YFSContext.
		Object oExistingApiTemplate = ((YFSContext)oEnv).getApiTemplate(apiName);
		if(oExistingApiTemplate instanceof Document)
			return (Document)oExistingApiTemplate;
		else if(oExistingApiTemplate instanceof String) 
			return YCPTemplateManager.getInstance().getAPITemplate((YFSContext)oEnv, apiName, null,null).getDocument();
		return null;
	}

	/**
	 * The Document overload stores a parsed template and the String overload a template name;
	 * getTemplate accepts either form back.
	 */
	protected void setTemplate(String apiName, Document docTemplate){
		oEnv.setApiTemplate(apiName, docTemplate);
	}

	protected void setTemplate(String apiName, String templateFile){
		oEnv.setApiTemplate(apiName, templateFile);
	}

	protected YFSContext oCtx = null;
	/**
	 * Assigns oCtx only when env is a YFSContext; any other environment leaves oCtx unchanged, and
	 * oEnv is never touched here.
	 */
	protected void setContext(YFSEnvironment env){
		if(env instanceof YFSContext)
			oCtx = (YFSContext) env;
	}

	protected YFCDocument getEventXML(String transactionId, String eventId, Map map){
		return PCASOPFoundationBridge.getInstance().getEventTemplate(((YFSContext)oEnv),transactionId, eventId, map);
	}

	/**
	 * Builds the event template, loads the shipment for shipmentKey, then renders that shipment
	 * into outDoc in the shape of the template's root element.
	 */
	protected YFCElement getEventXML(YFCDocument outDoc,String shipmentKey,String transactionId,String eventId, Map map){
		YFCDocument docTemplate = PCASOPFoundationBridge.getInstance().getEventTemplate(((YFSContext)oEnv),transactionId, eventId, map);
		YFS_Shipment yfsShipment = PCASOPFoundationBridge.getInstance().getShipment((YFSContext)oEnv,shipmentKey);
		return yfsShipment.getXML(outDoc,docTemplate.getDocumentElement());
	}
	
	/**
	 * Appends one "variableName op value" condition to the buffer and returns that same buffer,
	 * with value inserted verbatim. For example ("QTY", "GE", "5", buf) appends "QTY >= 5". Any
	 * other code, including sQueryTypeLike, appends nothing, and no AND or separator is added
	 * between calls.
	 */
	protected StringBuffer getQuery(String variableName, String queryType, String value, StringBuffer sSelectClauseBuf) {
		if(queryType.equals(sQueryTypeNotEqual)) {
			sSelectClauseBuf.append(variableName +" <> "+ value);
		}
		else if(queryType.equals(sQueryTypeEqual)) {
			sSelectClauseBuf.append(variableName +" = "+ value);
		}
		else if(queryType.equals(sQueryTypeLesser)) {
			sSelectClauseBuf.append(variableName +" < "+ value);
		}

		else if(queryType.equals(sQueryTypeGreater)) {
			sSelectClauseBuf.append(variableName +" > "+ value);
		}

		else if(queryType.equals(sQueryTypeLesserEqual)) {
			sSelectClauseBuf.append(variableName +" <= "+ value);
		}
		else if(queryType.equals(sQueryTypeGreaterEqual)) {
			sSelectClauseBuf.append(variableName+" >= "+ value);
		}
		
		return sSelectClauseBuf;
	}
}
