/*
 * Looks up the pipeline statuses for transaction PICK_SHIPMENT.0001 in the shipment's pipeline
 * and, if the shipment's current Status is among them, moves the shipment to drop status 1200.10
 * under that transaction. The flow has two steps: raiseEventForShipmentPickComplete builds a
 * getPickupStatus request, scans its PipelineStatus results, then calls changeShipmentStatus only
 * when a status matches. Both API calls go through invokeAPI, which turns any failure into a
 * YFCException. The input document is returned unchanged on every path.
 */
package com.pelmevel.pca.ynw.servicecomps;

import com.pelmevel.interop.japi.YIFApi;
import com.pelmevel.interop.japi.YIFClientFactory;
import com.pelmevel.yfc.core.YFCObject;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.dom.YFCNodeList;
import com.pelmevel.yfc.util.YFCException;
import com.pelmevel.yfs.japi.YFSEnvironment;
import com.pelmevel.yfs.japi.YFSException;

import org.w3c.dom.Document;

public class YNWRaiseEventForPickComplete {
	/**
	 * This method raises a new Event.
	 */

	public Document raiseEventForShipmentPickComplete(YFSEnvironment env,
			Document inDoc) {
		YFCElement inElem = YFCDocument.getDocumentFor(inDoc).getDocumentElement();
		String shipmentStatus = inElem.getAttribute("Status");
		String sBaseDropStatus = "1200.10";
		String sTranId = "PICK_SHIPMENT.0001";
		String shipmentKey = inElem.getAttribute("ShipmentKey");
		
		YFCDocument inDocForGetPickupStatus = YFCDocument.createDocument("GetPickUpStatusInput") ; 
		YFCElement inElemForGetPickupStatus = inDocForGetPickupStatus.getDocumentElement();
		inElemForGetPickupStatus.setAttribute("TransactionId", sTranId);
		YFCElement pipelineKeyElem = inElemForGetPickupStatus.createChild("PipelineKeyList") 
			.createChild("PipelineKey");
		pipelineKeyElem.setAttribute("PipelineKey" , inElem.getAttribute("PipelineKey"));
				
		// The PipelineKey is copied from the input shipment, so the status lookup covers only that
		// shipment's pipeline.
		YFCDocument outDocFromGetPickupStatus = invokeAPI(env, "getPickupStatus", inDocForGetPickupStatus) ;
		
		// With no output or no root element there is nothing to match, so the shipment is left as
		// it is.
		if (YFCObject.isVoid(outDocFromGetPickupStatus) ||
				YFCObject.isVoid(outDocFromGetPickupStatus.getDocumentElement()) )  {
			return inDoc;
		}
		
		
		YFCNodeList pipelineList = outDocFromGetPickupStatus.getDocumentElement()
			.getElementsByTagName("PipelineStatus");
		
		boolean found = false;
		// The scan stops at the first PipelineStatus whose Status equals the shipment's; later
		// duplicates do not matter.
		for (int i=0; i< pipelineList.getLength() ; i++){
			YFCElement pipelineListElem = (YFCElement) pipelineList.item(i);
			if (YFCObject.equals(shipmentStatus, pipelineListElem.getAttribute("Status"))){
				found = true;
				break;
			}
		}
		
		if (found) {
			YFCElement inElemForChangeShipmentStatus =
				YFCDocument.createDocument("Shipment").getDocumentElement();
			inElemForChangeShipmentStatus.setAttribute("TransactionId", sTranId);
			inElemForChangeShipmentStatus.setAttribute("BaseDropStatus", sBaseDropStatus);
			inElemForChangeShipmentStatus.setAttribute("ShipmentKey", shipmentKey);
			
			// The API output is not used; a failure here propagates as a YFCException.
			invokeAPI(env, "changeShipmentStatus", inElemForChangeShipmentStatus.getOwnerDocument()) ;
		}
		
		return inDoc;
	}
	
	public YFCDocument invokeAPI(YFSEnvironment env, String sApiName, YFCDocument inDoc)
	{
		try {
			YIFApi oApi = YIFClientFactory.getInstance().getApi();
			Document outDoc = oApi.invoke(env, sApiName, inDoc.getDocument());
			// A null API result becomes null, which the caller checks with isVoid.
			return YFCObject.isNull(outDoc)  ? null  : YFCDocument.getDocumentFor(outDoc); 
		}
		catch (YFSException yfsEx) {
			// A YFSException keeps its error code when wrapped, and a YFCException is rethrown as
			// is so it is not wrapped twice.
			throw new YFCException(yfsEx, yfsEx.getErrorCode());
		}
		catch (YFCException yfcEx) {
			throw yfcEx;
		}
		catch (Exception ex) {
			throw new YFCException(ex);
		}
		
	}

}
