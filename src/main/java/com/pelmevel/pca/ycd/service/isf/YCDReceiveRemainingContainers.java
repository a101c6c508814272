/*
 * Receives every unreceived case container on a shipment and then records an optional note on the
 * shipment. receiveAll checks ShipmentKey and loads the shipment by primary key. For each
 * container with Is_Received "N" and Container_Type "Case", it calls callReceiveOrder, which
 * invokes receiveOrder with that container's SCM as CaseId. If at least one container was
 * received, callChangeShipment runs changeShipment with the input Note. The result is ApiSuccess
 * when nothing was received, otherwise the output of the last receiveOrder call.
 */
package com.pelmevel.pca.ycd.service.isf;

import com.pelmevel.interop.japi.YIFCustomApi;
import com.pelmevel.pca.bridge.YCDFoundationBridge;
import com.pelmevel.shared.dbclasses.YFS_ShipmentDBHome;
import com.pelmevel.shared.dbi.YFS_Shipment;
import com.pelmevel.shared.dbi.YFS_Shipment_Container;
import com.pelmevel.yfc.core.YFCObject;
import com.pelmevel.yfc.dblayer.YFCDBContext;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfc.util.YFCException;
import com.pelmevel.yfs.japi.YFSEnvironment;

import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import org.w3c.dom.Document;

public class YCDReceiveRemainingContainers implements YIFCustomApi {

	private static YFCLogCategory logger = YFCLogCategory
			.instance("com.pelmevel.pca.ycd.service.isf.YCDReceiveRemainingContainers");

	/**
	 * Output templates limit the API responses to the receipt and shipment keys.
	 */
	private static YFCDocument receiveOrderTemplate = YFCDocument.getDocumentFor("<Receipt ReceiptHeaderKey=\"\" ShipmentKey=\"\"/>");
	private static YFCDocument changeShipmentTemplate = YFCDocument.getDocumentFor("<Shipment ShipmentKey=\"\"/>");
	
	public void setProperties(Properties prop) throws Exception {
	}

	public Document receiveAll(YFSEnvironment env, Document inDoc)
			{

		logger.beginTimer("receiveAll");
		
		if(YFCObject.isVoid(inDoc)){
			logger.verbose("Input is null. Returning the input document as output");
			return inDoc;
		}

		YFCDocument yfcInDoc = YFCDocument.getDocumentFor(inDoc);
		YFCElement serviceInput = yfcInDoc.getDocumentElement();
		
		if(logger.isVerboseEnabled()){ 
			logger.verbose("Service Input is:-" + serviceInput.toString());
		}

		validateInput(serviceInput);
		
		// Set only after a receiveOrder call, so changeShipment runs only when at least one
		// container was received in this call.
		boolean stampNote = false;
		
		YFS_Shipment oShp=YFS_ShipmentDBHome.getInstance().selectWithPK((YFCDBContext)env, serviceInput.getAttribute("ShipmentKey"));
		// Default result, kept only when no container qualifies. Each receipt replaces it, so with
		// three unreceived cases the caller gets the third receiveOrder output.
		YFCDocument serviceOutput=YFCDocument.createDocument("ApiSuccess");
		List<YFS_Shipment_Container> contList=oShp.getContainerList();
		Iterator<YFS_Shipment_Container> contListItr=contList.iterator();
		while (contListItr.hasNext()){
			YFS_Shipment_Container container=contListItr.next();
			// Both tests must pass: already received containers and containers of any type other
			// than "Case" are skipped.
			if ("N".equals(container.getIs_Received()) && "Case".equals(container.getContainer_Type())){
				serviceOutput = callReceiveOrder(container,serviceInput,env);
				stampNote=true;
			}
		}
		
		if (stampNote){
			callChangeShipment(env,serviceInput);
		}
		
		if(logger.isVerboseEnabled()){ 
			logger.verbose("Service Output is:-" + serviceOutput.getDocumentElement().toString());
		}
		
		logger.endTimer("receiveAll");


		return serviceOutput.getDocument();
	}
	
	private void callChangeShipment(YFSEnvironment env, YFCElement serviceInput) {
		
		logger.beginTimer("callChangeShipment");
		
		YFCElement changeShpInput = YFCDocument.createDocument("Shipment").getDocumentElement();
		changeShpInput.setAttribute("ShipmentKey", serviceInput.getAttribute("ShipmentKey"));
		
		// Without a Note child, changeShipment is still called, with only ShipmentKey set.
		YFCElement note = serviceInput.getChildElement("Note");
		
		if (!YFCObject.isVoid(note)){
			YFCElement eleNotes = changeShpInput.createChild("Notes");
			// A deep clone copies the whole note subtree under Notes and leaves the service input
			// untouched.
			eleNotes.importNode(note.cloneNode(true));
		}
		
		if(logger.isVerboseEnabled()){
			logger.verbose("changeShipment input:-"
					+ changeShpInput.getString());
		}
		
		YCDFoundationBridge.getInstance();
		
		// The builder's owner document is passed because invokeAPI takes a document rather than an
		// element.
		YFCDocument changeShpOutput = YCDFoundationBridge.invokeAPI(env, "changeShipment", changeShpInput.getOwnerDocument(), changeShipmentTemplate);
		
		if(logger.isVerboseEnabled() && !YFCObject.isVoid(changeShpOutput)){
			logger.verbose("changeShipment output:-"
					+ changeShpOutput.getDocumentElement().toString());
		}
		
		logger.endTimer("callChangeShipment");

		
	}

	private YFCDocument callReceiveOrder(YFS_Shipment_Container container, YFCElement serviceInput, YFSEnvironment env) {

		logger.beginTimer("callReceiveOrder");
		
		YFCElement receiveOrderInput = YFCDocument.createDocument("Receipt").getDocumentElement();
				// The shipment-level fields are copied unchanged from the service input for every
				// container; only CaseId differs between calls.
				receiveOrderInput.setAttribute("ShipmentKey", serviceInput.getAttribute("ShipmentKey"));
				receiveOrderInput.setAttribute("ReceivingNode", serviceInput.getAttribute("ReceivingNode"));
				receiveOrderInput.setAttribute("DocumentType", serviceInput.getAttribute("DocumentType"));
				receiveOrderInput.setAttribute("DispositionCode", serviceInput.getAttribute("DispositionCode"));
				receiveOrderInput.setAttribute("CaseId", container.getContainer_Scm());
				
				if(logger.isVerboseEnabled()){
					logger.verbose("receiveOrder input:-"
							+ receiveOrderInput.getString());
				}
				
				YCDFoundationBridge.getInstance();
				
				YFCDocument receiveOrderOutput = YCDFoundationBridge.invokeAPI(env, "receiveOrder", receiveOrderInput.getOwnerDocument(), receiveOrderTemplate);
				
				if(logger.isVerboseEnabled() && !YFCObject.isVoid(receiveOrderOutput)){
					logger.verbose("receiveOrder output:-"
							+ receiveOrderOutput.getDocumentElement().toString());
				}
				
				logger.endTimer("callReceiveOrder");
				
				// This may be void; receiveAll returns whatever comes back without checking it.
				return receiveOrderOutput;

	}

	private void validateInput(YFCElement serviceInput) {

		logger.beginTimer("validateInput");

		// Only ShipmentKey is required. ReceivingNode, DocumentType and DispositionCode are passed
		// through to receiveOrder even when empty.
		if (YFCObject.isVoid(serviceInput.getAttribute("ShipmentKey"))){
			YFCException ex = new YFCException("YCP0235");
			ex.setAttribute("ShipmentKey", serviceInput.getAttribute("ShipmentKey"));
			throw ex;
		}
		logger.endTimer("validateInput");
	}

}
