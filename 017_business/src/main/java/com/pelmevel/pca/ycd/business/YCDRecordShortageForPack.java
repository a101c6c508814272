/*
 * Records how a packer resolves items that could not be packed on a shipment, then returns the
 * reread shipment shaped by the configured output template. recordShortageForPack validates the
 * input, loads the shipment, captures its line count and builds a shared changeShipment request
 * before handleShortageReasonForShipmentLines walks the affected lines. Each line gets a localized
 * reason note on its order line, and inventory shortages are collected into one changeShipment
 * call. If backordering leaves every line at zero quantity, the shipment is cancelled. The
 * instance fields carry state between these steps, so init must run before the line handling.
 */
package com.pelmevel.pca.ycd.business;

import com.pelmevel.pca.bridge.YCDFoundationBridge;
import com.pelmevel.pca.ycd.utils.YCDUtils;
import com.pelmevel.shared.dbi.YFS_Shipment;
import com.pelmevel.shared.dbi.YFS_Shipment_Line;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.yfc.core.YFCIterable;
import com.pelmevel.yfc.core.YFCObject;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.dom.YFCNodeList;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfc.ui.backend.util.APIManager;
import com.pelmevel.yfc.util.YFCCommon;
import com.pelmevel.yfc.util.YFCDoubleUtils;
import com.pelmevel.yfc.util.YFCException;
import com.pelmevel.yfc.util.YFCI18NUtils;
import com.pelmevel.yfc.util.YFCLocale;
import com.pelmevel.yfs.japi.YFSEnvironment;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Iterator;

public class YCDRecordShortageForPack {
	private static YFCLogCategory cat = YFCLogCategory.instance(YCDRecordShortageForPack.class.getName());	
	/**
	 * Single Modify request for changeShipment, created by init and filled with one ShipmentLine
	 * per inventory-shortage line; it is sent only once, after all lines have been handled.
	 */
	private YFCElement changeShipmentWithBackorderInput = null;
	/**
	 * Set when at least one inventoryShortage line was added to the change request; no code here
	 * sets it back to false.
	 */
	private boolean hadBackOrder = false;
	/**
	 * Set when a backordered line drops to zero quantity, which triggers the check on whether the
	 * whole shipment should be cancelled.
	 */
	private boolean isShipmentCancellable = false;		
	/**
	 * Codes passed to setShortageReasonNote to pick the note text and whether a quantity is placed
	 * in the message.
	 */
	private static final int BACKORDER = 0;
	private static final int PACKLATER = 1;	
	private static final int CUSTOM = 2;
	/**
	 * Line count taken before any change; compared later with the number of zero-quantity lines to
	 * decide on cancellation.
	 */
	private int noOfShipmentLines = 0;

	/**
	 * Returns the shipment rebuilt through the recordShortageForPack API template, not the
	 * changeShipment result, so the response reflects any backorder or cancellation that was just
	 * applied.
	 */
	public YFCDocument recordShortageForPack(YFSEnvironment oEnv,YFCDocument inDoc) {
		HashMap<String, YFS_Shipment_Line> shipmentLinesMap=new HashMap<String, YFS_Shipment_Line>();
		YFCDocument outputXml=null;
		YFCElement outElem=null;
		try{
			cat.beginTimer("recordShortageForPack");
			YFSContext ctx = (YFSContext) oEnv;
			if (cat.isDebugEnabled()) {
				cat.debug("Input to recordShortageForPack:" + inDoc);
			}
			
			/* Validate Input Xml to recordShortageForPack */
			validateInputXml(inDoc,oEnv);
			
			YFCElement inputElem=inDoc.getDocumentElement();
			String shortageReason=inputElem.getAttribute("ShortageReason");
			
			YFS_Shipment oShipment = YCDUtils.getShipment(ctx,inputElem);
			// Captured here because the lines are changed later in the call, and the cancellation
			// check needs the original count.
			noOfShipmentLines = oShipment.getNumberOfLines();
			// Must precede line handling, because setChangeShipmentWithBackorderInput writes into
			// the element that init creates.
			init(oEnv,inDoc,oShipment);
			//populate a map of shipment lines with shipment line key as the key
			Iterator<YFS_Shipment_Line> ite=oShipment.getShipmentLineList().iterator();
			while (ite.hasNext()){
				YFS_Shipment_Line oLine=(YFS_Shipment_Line) ite.next();
				// Keyed by ShipmentLineKey, so lines named in the input or returned by the list
				// API can be resolved to their persisted objects and quantities.
				shipmentLinesMap.put(oLine.getShipment_Line_Key(),oLine);		
			}
			// A header-level reason applies to every line that is not yet pack complete, and any
			// line-level reasons in the input are ignored; without one, only the lines listed in
			// the input are handled, each with its own reason.
			if (!YFCObject.isVoid(shortageReason)) {
				/*If Shortage Reason is given at shipment, then check if it is a valid shortage resolution code. */
				if(!isShortageResolutionCodeValid(shortageReason,oEnv,oShipment)) {
					YFCException ex = new YFCException("YCD00017");
					ex.setAttribute("ShortageReason",shortageReason);
					ex.setAttribute("ShipmentKey", oShipment.getShipment_Key());
					throw ex;
				}
				/*
				 * Get a list of all shipment lines of the shipment that are not pack complete
				 * and pass it to handleShortageReasonForShipmentLines
				 * Note: Bundle parent lines are left out here as they will be backordered when the
				 * component lines are backordered
				 */
				YFCElement getShipmentLineListOutElem= callGetShipmentLineList(ctx,oShipment);
				// Fails when nothing is left to pack outside bundle parents, because a
				// shipment-wide reason would then have no line to act on.
				if(YFCObject.isVoid(getShipmentLineListOutElem) || getShipmentLineListOutElem.getElementsByTagName("ShipmentLine").getLength() == 0){
					YFCException ex = new YFCException("YCD00019");
					throw ex;				
				}
				// The list output holds ShipmentLine elements carrying only ShipmentLineKey, so
				// ShortageQuantity is absent and each line is shorted by its full remainder.
				outElem = handleShortageReasonForShipmentLines(ctx,getShipmentLineListOutElem, shortageReason,inputElem,oShipment,shipmentLinesMap);
			} else {
				/*
				 * Get the shipment lines from the input and invoke handleShortageReasonForShipmentLines passing
				 * the shipment lines element as input
				 */
				outElem = handleShortageReasonForShipmentLines(ctx,inputElem.getChildElement("ShipmentLines"), shortageReason,inputElem,oShipment,shipmentLinesMap);
			}
			outputXml = YFCDocument.createDocument();
			// The template is resolved per enterprise and document type. The shipment is then
			// fetched again by key so the response shows the state after changeShipment.
			YFCDocument template = YCDFoundationBridge.getInstance().getAPITemplate((YFSContext)oEnv, "recordShortageForPack", oShipment.getEnterprise_Code(),oShipment.getDocument_Type());			
			String sShipmentKey = oShipment.getShipment_Key();
			YFS_Shipment shipmentObj = YCDFoundationBridge.getInstance().getShipment(ctx, sShipmentKey);
			YFCElement outXml = shipmentObj.getXML(outputXml, template.getDocumentElement());
			outputXml.appendChild(outXml);
			if (cat.isDebugEnabled()) {
				cat.debug("Output from recordShortageForPack:" + outputXml);
			}	
			return outputXml;
		} finally {			
			cat.endTimer("recordShortageForPack");
		}
	}
	
	/**
	 * Builds the changeShipment request header for this shipment and ship node, with no lines yet;
	 * lines are added per backordered shipment line.
	 */
	private void init(YFSEnvironment env, YFCDocument inDoc, YFS_Shipment oShipment) {
		cat.debug("Initializing change shipment");
		String shipmentKey = oShipment.getShipment_Key();
		String shipNode = oShipment.getShipnode_Key();

		changeShipmentWithBackorderInput= YFCDocument.createDocument("Shipment").getDocumentElement();
		changeShipmentWithBackorderInput.setAttribute("Action", "Modify");
		changeShipmentWithBackorderInput.setAttribute("ShipmentKey",shipmentKey);
		changeShipmentWithBackorderInput.setAttribute("ShipNode",shipNode);
		changeShipmentWithBackorderInput.setAttribute("BackOrderRemovedQuantity","Y");
		cat.debug("Initialized changeShipmentWithBackorderInput");
	}
	
	
	/**
	 * Processes each ShipmentLine child in the given element against the persisted line from the
	 * map. It throws on an unknown key, an invalid line reason, an out-of-range ShortageQuantity
	 * or a fully packed line. Because these checks run line by line, an error on a later line is
	 * raised after notes have already been recorded for earlier lines. It returns the
	 * changeShipment output element, or null when no inventory shortage was found.
	 */
	private YFCElement handleShortageReasonForShipmentLines(YFSEnvironment env, YFCElement shipmentLinesElem,
			String shortageReason,YFCElement inputElem,YFS_Shipment oShipment,HashMap<String, YFS_Shipment_Line> shipmentLinesMap) {
		cat.beginTimer("handleShortageReasonForShipmentLines");
		/*
		 * Get the shipment lines from shipment lines element that needs to be acted upon for changing shipment for backorder.
		 */
		YFCIterable<YFCElement> shipmentLineItr= shipmentLinesElem.getChildren();
		while(shipmentLineItr.hasNext()){
			YFCElement shipmentLineElem=(YFCElement)shipmentLineItr.next();
			
			/*Fetch shipment line key and get the object of shipment_Line_key using shipment line key*/
			String shipmentLineKey=shipmentLineElem.getAttribute("ShipmentLineKey");
			YFS_Shipment_Line oShipmentLine = (YFS_Shipment_Line)shipmentLinesMap.get(shipmentLineKey);
			if(YFCObject.isVoid(oShipmentLine)){
				YFCException ex = new YFCException("YCD00076");
				ex.setAttribute("ShipmentLineKey", shipmentLineKey);
				throw ex;
			}
			
			/*If Shortage Reason is not given at shipment, then check on shipmentline element. */
			String lineShortageReason = shortageReason;
			// Only needed when there is no header reason, since the header reason was already
			// validated once by the caller.
			if(YFCObject.isVoid(shortageReason)){
				lineShortageReason = shipmentLineElem.getAttribute("ShortageReason");
				if(!isShortageResolutionCodeValid(lineShortageReason,env,oShipment)) {
					YFCException ex = new YFCException("YCD00017");
					ex.setAttribute("ShortageReason",lineShortageReason);
					ex.setAttribute("ShipmentKey", oShipment.getShipment_Key());
					throw ex;
				}
			}
			double shortageQuantity=0;
			if (shipmentLineElem.hasAttribute("ShortageQuantity") && !YFCObject.isVoid(shipmentLineElem.getAttribute("ShortageQuantity"))){
				shortageQuantity = shipmentLineElem.getDoubleAttribute("ShortageQuantity");
			}
			/* Check whether shortage quantity is less than zero or exceeds remaining quantity*/
			if ((shortageQuantity < 0) || (shortageQuantity > (oShipmentLine.getQuantity() - oShipmentLine.getPackedQuantity()))) {
				YFCException ex = new YFCException("YCD00021");
				throw ex;	
			}
			// Whatever amount was requested, the line is shorted by its whole unpacked remainder;
			// the requested value only has to be in range.
			shortageQuantity = oShipmentLine.getQuantity() - oShipmentLine.getPackedQuantity();
			/*Nothing is left to short if all items of the line are already packed*/
			if (YFCDoubleUtils.equal(shortageQuantity , 0.0)){
				YFCException ex = new YFCException("YCD00077");
				ex.setAttribute("Quantity", Double.toString(oShipmentLine.getQuantity()));
				ex.setAttribute("PackedQuantity", Double.toString(oShipmentLine.getPackedQuantity()));
				throw ex;			
			}
			// packLater and inventoryShortage are matched as exact strings; any other code that
			// passed validation is treated as a custom reason, which records a note only.
			if(YFCObject.equals(lineShortageReason, "packLater")){ //if  pack later, record note only					
				setShortageReasonNote(oShipmentLine,env,PACKLATER,lineShortageReason,shortageQuantity);
			} else if(YFCObject.equals(lineShortageReason, "inventoryShortage")){ //if inventory shortage, call change shipment to back order					
				if(shortageQuantity > 0){
					hadBackOrder=true;
					// Example: Quantity 10, Packed 4 and an existing Shortage_Qty of 1 give a
					// shortage of 6, a new quantity of 4 and a ShortageQty of 7, which is also the
					// number written into the note. The new quantity always equals the packed
					// quantity, so it reaches zero only when nothing was packed.
					double newQuantity = oShipmentLine.getQuantity() - shortageQuantity;
					double shipmentLineShortQty = oShipmentLine.getShortage_Qty() + shortageQuantity;
					setShortageReasonNote(oShipmentLine,env,BACKORDER,lineShortageReason,shipmentLineShortQty);
					setChangeShipmentWithBackorderInput(oShipmentLine.getShipment_Line_Key(), newQuantity,shipmentLineShortQty);
					if (YFCDoubleUtils.equal(newQuantity,0.0)) {
						isShipmentCancellable=true;
					}
				}
			} else {
				setShortageReasonNote(oShipmentLine,env,CUSTOM,lineShortageReason,0.0);
			}
		}
		/*If anything has been added to changeShipmentWithBackorderInput (stating that we need to back-order something), then
		 * call changeShipment API to do all the changes and to back order.
		 * If all lines of the shipment end up with zero quantity, the shipment is cancelled afterwards.
		 */
		if (hadBackOrder && (!YFCObject.isVoid(changeShipmentWithBackorderInput.getChildElement("ShipmentLines")))) {
			cat.debug(changeShipmentWithBackorderInput);
			YFCDocument changeShipmentTemplateDoc = YFCDocument.createDocument("Shipment");
			YFCElement changeShipmentTemplate = changeShipmentTemplateDoc.getDocumentElement();
			// The output template asks only for ShipmentKey, since the caller rereads the shipment
			// for its response.
			changeShipmentTemplate.setAttribute("ShipmentKey", "");
			
			if (cat.isDebugEnabled()) {
				cat.debug("Input to changeShipment:" + changeShipmentWithBackorderInput);
				cat.debug("Template to changeShipment:" + changeShipmentTemplateDoc);
			}	
			YFCDocument changeShipmentOutDoc = YCDFoundationBridge.getInstance().invokeAPI(
					env, "changeShipment",
					changeShipmentWithBackorderInput.getOwnerDocument(),
					changeShipmentTemplateDoc);	
			if (cat.isDebugEnabled()) {
				cat.debug("Output from changeShipment:" + changeShipmentOutDoc);
			}	
			
			YFCElement changeShipmentOutElem = changeShipmentOutDoc.getDocumentElement();
			cat.debug("Called changeShipmentForBackOrderAPI");
			// The timer is ended here and not in a finally block, so it is not ended when
			// changeShipment or a validation step throws.
			cat.endTimer("handleShortageReasonForShipmentLines");
			if (isShipmentCancellable) {
				cat.beginTimer("callGetShipmentLineList");
				YFCDocument getShipmentLineListInputDoc = YFCDocument.createDocument("ShipmentLine");
				YFCElement getShipmentLineListElem = getShipmentLineListInputDoc.getDocumentElement();
				getShipmentLineListElem.setAttribute("ShipmentKey",oShipment.getShipment_Key());
				// Counts lines of this shipment whose quantity is now zero. Only
				// TotalNumberOfRecords is requested, which keeps the list output small.
				getShipmentLineListElem.setAttribute("Quantity","0");
				YFCDocument getShipmentLineListTemplateDoc = YFCDocument.createDocument("ShipmentLines");
				YFCElement getShipmentLineListTemplate= getShipmentLineListTemplateDoc.getDocumentElement(); 			
				getShipmentLineListTemplate.setAttribute("TotalNumberOfRecords","");
				if (cat.isDebugEnabled()) {
					cat.debug("Input to getShipmentLineList:" + getShipmentLineListElem);
					cat.debug("Template to getShipmentLineList:" + getShipmentLineListTemplateDoc);
				}	
				YFCDocument getShipmentLineListOutDoc = YCDFoundationBridge.getInstance().invokeAPI(
						env,"getShipmentLineList",getShipmentLineListInputDoc,getShipmentLineListTemplateDoc);
				if (cat.isDebugEnabled()) {
					cat.debug("Output from getShipmentLineList:" + getShipmentLineListOutDoc);
				}			
				int totalNumberOfRecords = getShipmentLineListOutDoc.getDocumentElement().getIntAttribute("TotalNumberOfRecords");
				// Cancels only when every original line is at zero. For example, with 3 lines
				// where all 3 were backordered to zero, 3 equals 3 and the shipment is cancelled;
				// with only 2 at zero, the shipment stays.
				if(totalNumberOfRecords == noOfShipmentLines) {
					YFCElement changeShipmentInput = YFCDocument.createDocument("Shipment").getDocumentElement();
					changeShipmentInput.setAttribute("Action", "Cancel");
					changeShipmentInput.setAttribute("ShipmentKey",oShipment.getShipment_Key());
					YFCDocument changeShipmentOutputDoc = YFCDocument.createDocument("Shipment");
					YFCElement changeShipmentOutputElem = changeShipmentOutputDoc.getDocumentElement();
					changeShipmentOutputElem.setAttribute("Status", "");
					YFCDocument changeShipmentForCancelOutDoc = YCDFoundationBridge.getInstance().invokeAPI(
							env, "changeShipment",
							changeShipmentInput.getOwnerDocument(),
							changeShipmentOutputDoc);	
					if (cat.isDebugEnabled()) {
						cat.debug("Output from changeShipment:" + changeShipmentForCancelOutDoc);
					}	
				}
			}
			return changeShipmentOutElem;
		}else {
			// Reached when there were only packLater or custom reasons, or no lines at all, so no
			// changeShipment call is made.
			cat.debug("Did not find anything for changing shipment for.");
			cat.endTimer("handleShortageReasonForShipmentLines");
			return null;
		}
	}
	
	private void setChangeShipmentWithBackorderInput(String shipmentLineKey, double quantity, double shortageQuantity){
		YFCElement csShipmentLines = changeShipmentWithBackorderInput.getChildElement("ShipmentLines", true);
		YFCElement csShipmentLine =  YCDUtils.getLineInXml(csShipmentLines, "ShipmentLine", "ShipmentLineKey", shipmentLineKey, true);	
		csShipmentLine.setDoubleAttribute("Quantity", quantity);
		csShipmentLine.setDoubleAttribute("ShortageQty", shortageQuantity);
		cat.debug("Set backorder quantity for  ("+shipmentLineKey+") to ("+ quantity+")");
	}
	
	/**
	 * Writes one note of type YCD_PACK_SHORT_RESOLUTION on the order line behind the shipment
	 * line. The text is taken from the user's locale, and bundleArgs[0] is the user id and
	 * bundleArgs[1] the quantity, used by the two MessageFormat cases.
	 */
	private void setShortageReasonNote(YFS_Shipment_Line shipmentLine, YFSEnvironment env, int reasonType, String shortageReason, double shortageQuantity){
		String noteText = "";
		YFCElement elelocale = null;
		YFCLocale alocale = null;
		java.lang.Object[] bundleArgs  = new java.lang.Object[2];
		// If there is no user id, or the user or locale lookup fails in any way, the default
		// locale is used so that the note is still recorded.
		if(env.getUserId() != null){
			try {
				elelocale = getUserHierarchy(env);			
				alocale = YFCLocale.getYFCLocale(elelocale.getAttribute("Localecode"));
			} catch (Exception e) {
				alocale = YFCLocale.getDefaultLocale();
			}
		} else {
			alocale = YFCLocale.getDefaultLocale();
		}

		bundleArgs[0] = env.getUserId();
		switch(reasonType){
		// For BACKORDER the quantity passed in is the line's total shortage after this call, not
		// just the amount shorted now.
		case BACKORDER: bundleArgs[1] = shortageQuantity;noteText = YFCI18NUtils.getString("Pack_Shortage_Note_Text_Inventory_Shortage", alocale); 
			String orderLineNote = MessageFormat.format(noteText, bundleArgs); 	
			cat.debug("Shortage Note :"+orderLineNote);
			YCDFoundationBridge.getInstance().recordReasonNote(
					(YFSContext)env, "YFS_ORDER_LINE", shipmentLine.getOrder_Line_Key(),
					"YCD_PACK_SHORT_RESOLUTION", orderLineNote); 
			break;
		case PACKLATER: bundleArgs[1] = shortageQuantity;noteText = YFCI18NUtils.getString("Pack_Shortage_Note_Text_Pack_Later", alocale); 
			orderLineNote = MessageFormat.format(noteText, bundleArgs); 	
			cat.debug("Shortage Note :"+orderLineNote);
			YCDFoundationBridge.getInstance().recordReasonNote(
					(YFSContext)env, "YFS_ORDER_LINE", shipmentLine.getOrder_Line_Key(),
					"YCD_PACK_SHORT_RESOLUTION", orderLineNote);
			break;
		// The custom text takes no arguments; the reason code itself is looked up as a bundle key
		// and appended after a space.
		case CUSTOM: noteText = YFCI18NUtils.getString("Custom_Shortage_Note_Text", alocale); 
			noteText = noteText + " " + YFCI18NUtils.getString(shortageReason, alocale); 
			cat.debug("Shortage Note :"+noteText);
			YCDFoundationBridge.getInstance().recordReasonNote(
					(YFSContext)env, "YFS_ORDER_LINE", shipmentLine.getOrder_Line_Key(),
					"YCD_PACK_SHORT_RESOLUTION", noteText); 
		}
	}
	
	/**
	 * This is used to get the shipment lines of the shipment which still require packing, leaving out bundle parent lines. 
	 */
	
	private YFCElement callGetShipmentLineList(YFSEnvironment env, YFS_Shipment oShipment) {
		try{
			cat.beginTimer("callGetShipmentLineList");
			YFCDocument getShipmentLineListInputDoc = YFCDocument.createDocument("ShipmentLine");
			YFCElement getShipmentLineListElem = getShipmentLineListInputDoc.getDocumentElement();
			//Bundle parent lines are filtered out through the KitCode of the OrderLine.
			YFCElement orderLineElem   = getShipmentLineListElem.createChild("OrderLine");
			getShipmentLineListElem.setAttribute("ShipmentKey",oShipment.getShipment_Key());
			getShipmentLineListElem.setAttribute("IsPackComplete", "Y");
			getShipmentLineListElem.setAttribute("IsPackCompleteQryType", "NE");
			orderLineElem.setAttribute("KitCode","BUNDLE");
			orderLineElem.setAttribute("KitCodeQryType", "NE");

			YFCDocument getShipmentLineListTemplateDoc = YFCDocument.createDocument("ShipmentLines");
			YFCElement getShipmentLineListTemplate= getShipmentLineListTemplateDoc.getDocumentElement(); 
			YFCElement shipmentLine = getShipmentLineListTemplate.createChild("ShipmentLine");			
			shipmentLine.setAttribute("ShipmentLineKey","");

			if (cat.isDebugEnabled()) {
				cat.debug("Input to getShipmentLineList:" + getShipmentLineListElem);
				cat.debug("Template to getShipmentLineList:" + getShipmentLineListTemplateDoc);
			}			
			YFCDocument getShipmentLineListOutDoc = YCDFoundationBridge.getInstance().invokeAPI(
					env, "getShipmentLineList",getShipmentLineListInputDoc, getShipmentLineListTemplateDoc);
			if (cat.isDebugEnabled()) {
				cat.debug("Output from getShipmentLineList:" + getShipmentLineListOutDoc);
			}	
			return getShipmentLineListOutDoc.getDocumentElement();
		} finally {
			cat.endTimer("callGetShipmentLineList");
		}		
	}
	
	/**
	 * Rejects input in order: a missing document or a root that is not Shipment raises YCP0073; no
	 * ShipmentKey, ShipmentNo, SellerOrganizationCode or ShipNode raises YDM00065. Without a
	 * header ShortageReason it needs at least one ShipmentLine, and every child line needs both
	 * ShortageReason and ShipmentLineKey.
	 */
	private void validateInputXml(YFCDocument inDoc,YFSEnvironment env) {
		YFCElement inDocElem=null;
		if(inDoc!=null){
			inDocElem=inDoc.getDocumentElement();
		}
		if(inDoc==null || inDocElem==null||!YFCCommon.equals(inDocElem.getTagName(), "Shipment")){
			YFCException ex = new YFCException("YCP0073");
			throw ex;
		}
		String sShipmentKey = inDocElem.getAttribute("ShipmentKey");
		String sShipmentNo = inDocElem.getAttribute("ShipmentNo");		
		String sShipNode = inDocElem.getAttribute("ShipNode");		
		String sSellerOrg = inDocElem.getAttribute("SellerOrganizationCode");
		//if ShipmentKey & ShipmentNo both are not there and organization code & ship node key are not there, throw exception
		if(YFCObject.isVoid(sShipmentKey) && YFCObject.isVoid(sShipmentNo) && YFCObject.isVoid(sSellerOrg) && YFCObject.isVoid(sShipNode)){
			YFCException ex = new YFCException("YDM00065");
			throw ex;
		}
		String shortageReason = inDocElem.getAttribute("ShortageReason");
		String shipmentLineKey=null;
		/* If Shortage Reason is not given at shipment, then check on each of the shipmentline elements for shortage reason. 
		If it is not there, then throw exception as shortage reason needs to be specified either at shipment level or at each shipment line level*/
		if (YFCObject.isVoid(shortageReason)) {
			YFCElement elemShipmentLines = inDocElem.getChildElement("ShipmentLines");
			// Catches both a missing ShipmentLines element and an empty one before the loop, which
			// then walks the direct children of ShipmentLines.
			if (YFCObject.isVoid(elemShipmentLines) || elemShipmentLines.getElementsByTagName("ShipmentLine").getLength() == 0){
				YFCException ex = new YFCException("YCD00069");
				throw ex;			
			}
			
			YFCIterable<YFCElement> shipmentLineItr=inDocElem.getChildElement("ShipmentLines").getChildren();
			while(shipmentLineItr.hasNext()){
				YFCElement shipmentLinelement=(YFCElement)shipmentLineItr.next();
				shortageReason = shipmentLinelement.getAttribute("ShortageReason");
				shipmentLineKey=shipmentLinelement.getAttribute("ShipmentLineKey");
				// The reason is checked before the key, so a line missing both fails with
				// YCD00070.
				if (YFCObject.isVoid(shortageReason)) {
					YFCException ex = new YFCException("YCD00070");
					throw ex;
				}
				if (YFCObject.isVoid(shipmentLineKey)) {
					YFCException ex = new YFCException("YCD00071");
					throw ex;
				}
			}
		}
	}
	
	/**
	 * Valid means the reason exactly matches, including case, the CodeValue of a
	 * YCD_PACK_SHORT_RESOL common code for the shipment's enterprise; an empty code list makes
	 * every reason invalid.
	 */
	private boolean isShortageResolutionCodeValid(String shortageReason,YFSEnvironment env,YFS_Shipment oShipment) {
		cat.beginTimer("isShortageResolutionCodeValid");
        YFSContext oCtx = (YFSContext) env;
		YFCDocument dCommonCode = YFCDocument.createDocument("CommonCode");
		YFCElement eCommonCode= dCommonCode.getDocumentElement();
		eCommonCode.setAttribute("CallingOrganizationCode", oShipment.getEnterprise_Code());
		eCommonCode.setAttribute("CodeType", "YCD_PACK_SHORT_RESOL");

		YFCDocument dOutput = YFCDocument.createDocument("CommonCodeList");
		YFCElement eOutput = dOutput.getDocumentElement();
		YFCElement eCommonCodeTemplate = eOutput.createChild("CommonCode");
		eCommonCodeTemplate.setAttribute("CodeShortDescription","");			
		eCommonCodeTemplate.setAttribute("CodeValue", "");
		if (cat.isDebugEnabled()) {
			cat.debug("Input to getCommonCodeList api:" + dCommonCode);
		} 
		YFCDocument dCodeOutput = YCDFoundationBridge.invokeAPI(env, "getCommonCodeList",dCommonCode,dOutput);
		if (cat.isDebugEnabled()) {
			cat.debug("output of getCommonCodeList:" + dCodeOutput);
		}
		YFCElement cOutput = dCodeOutput.getDocumentElement();		
		YFCNodeList ndCommonLines = cOutput.getElementsByTagName("CommonCode");
		for (int i = 0; i < ndCommonLines.getLength(); i++) {
			YFCElement eCommonLine = (YFCElement) ndCommonLines.item(i);
			// Called on shortageReason itself, so the reason must not be null; validateInputXml
			// and the callers make sure it is not void on every path.
			if (shortageReason.equals(eCommonLine.getAttribute("CodeValue"))) { 
				return true;
			}
		}
		cat.endTimer("isShortageResolutionCodeValid");
		return false;
	}	
	
	/**
	 * Reads the user's Localecode through getUserHierarchy and returns a new User element holding
	 * that code and the language and country parts taken from it.
	 */
	private YFCElement getUserHierarchy(YFSEnvironment env) throws Exception
	{

		YFCDocument dGetUserHierarchy = YFCDocument.createDocument("User");

		YFCElement eGetUserHierarchy = dGetUserHierarchy.getDocumentElement();
		eGetUserHierarchy.setAttribute("Loginid", env.getUserId());

		YFCElement apiElem = YFCDocument.createDocument("API").getDocumentElement();
		apiElem.setAttribute("Name", "getUserHierarchy");

		YFCElement template=YFCDocument.createDocument("User").getDocumentElement();
		template.setAttribute("Localecode", "");
		YFCElement userDataElement=APIManager.getInstance().invokeAPI(env,apiElem, eGetUserHierarchy, template);

		String localecode=userDataElement.getAttribute("Localecode");
		// Assumes a five-character form: for example, en_US gives language en and country US. A
		// shorter or missing code throws here, and setShortageReasonNote then falls back to the
		// default locale.
		String language=localecode.substring(0,2);
		String country=localecode.substring(3,5);

		YFCDocument doc1=YFCDocument.createDocument("User");
		doc1.getDocumentElement().setAttribute("Language", language);
		doc1.getDocumentElement().setAttribute("Country", country);
		doc1.getDocumentElement().setAttribute("Localecode", localecode);	

		return doc1.getDocumentElement();
	}
  }
