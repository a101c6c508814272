/*
 * Runs the processOrderFraudCheck user exit on an input Order element and returns the order
 * details shaped by the API template. The order header is resolved from the input, and the user
 * exit receives the details shaped by the UE template. A missing user exit, or one that throws,
 * ends the call with an exception. The response code decides the result: SUCCESS or FAILED produce
 * the output, merged with the exit's code and messages. FAILED, with a known transaction that
 * requires it, also raises ON_FRAUDULENT_ORDER with a separately built and merged event document.
 * Any other code throws YCD00007.
 */
package com.pelmevel.pca.ycd.business;

import com.pelmevel.pca.bridge.YCDFoundationBridge;
import com.pelmevel.pca.ycd.japi.ue.YCDProcessOrderFraudCheckUE;
import com.pelmevel.shared.dbclasses.YFS_TransactionDBHome;
import com.pelmevel.shared.dbi.YFS_Order_Header;
import com.pelmevel.shared.dbi.YFS_Transaction;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.ycp.core.ue.YCPUEDefaultImpl;
import com.pelmevel.yfc.core.YFCObject;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfc.util.YFCCommon;
import com.pelmevel.yfc.util.YFCException;
import com.pelmevel.yfs.japi.YFSEnvironment;
import com.pelmevel.yfs.japi.YFSUserExitException;

import java.util.HashMap;

import org.w3c.dom.Document;

/**
 * 
 *  Runs the processOrderFraudCheck user exit on the order given in the input.<br>
 *  Returns the order details, built with the API template, merged with the
 *  FraudCheckResponseCode and FraudCheckResponseMessages returned by the user exit.
 *  When the response code is FAILED, the ON_FRAUDULENT_ORDER event is raised.
 *  Any other response code results in error YCD00007.
 */
public class YCDCheckFraudOnOrder {
	
	
	private static YFCLogCategory cat = YFCLogCategory.instance(YCDCheckFraudOnOrder.class.getName());
	
	/**
	 * <br>
	 * @param env The environment object.
	 */
	public YFCDocument checkFraudOnOrder(YFSEnvironment env, YFCDocument inDoc) {
		
		if(!(YFCCommon.equals(inDoc.getDocumentElement().getNodeName(), "Order") )){
			//Error. In Document must be "Order"
			YFCException e = new YFCException("YCD00004");
			e.setAttribute("API", "checkFraudOnOrder");
			e.setAttribute("Expected", "Order");
			e.setAttribute("Received", inDoc.getDocumentElement().getNodeName());
			throw e;
		}
		// TransactionId is only used to decide whether the fraud event may be raised.
		String tranID = inDoc.getDocumentElement().getAttribute("TransactionId");
		
		YFSContext ctx = (YFSContext)env;
		YFS_Order_Header orderHeader = YCDFoundationBridge
			.getInstance().getOrderHeader(ctx, inDoc.getDocumentElement(), "WAIT");
		
		// No order header for the input means YFS10003.
		if(YFCObject.isNull(orderHeader)){
			throw new YFCException("YFS10003");
		}		
		// Called before the getters below read the enterprise key, document type, order key and
		// number.
		orderHeader.getOrderHeaderBuf(ctx);

		YFCDocument apiTemplate = YCDFoundationBridge.getInstance()
		                  .getAPITemplate(ctx, "checkFraudOnOrder", 
										orderHeader.getEnterprise_Key(), 
										orderHeader.getDocument_Type());
		
		// These UE parameters are set before the user exit is looked up and called.
		ctx.setUEParam("DocumentType", orderHeader.getDocument_Type());
		ctx.setUEParam("EnterpriseCode", orderHeader.getEnterprise_Key());
		
		YFCDocument ueTemplate = YCDFoundationBridge.getInstance().getUETemplate(ctx, 
						"ycd.ue.processOrderFraudCheck.class", 
						orderHeader.getEnterprise_Key(), 
						orderHeader.getDocument_Type());
	
		YFCDocument ueInput = YFCDocument.createDocument();
		ueInput.setLocale(ctx.getYFCLocale());		
		YFCElement ueInputElement = YCDFoundationBridge.getInstance().getOrderDetailElement(
				                                ctx, 
				                                orderHeader, 
				                                ueTemplate.getDocumentElement(), ueInput
												);
		
		ueInput.appendChild(ueInputElement);
		
		
		YCDProcessOrderFraudCheckUE ue = (YCDProcessOrderFraudCheckUE)
		    YCDFoundationBridge.getInstance().getUserExit(ctx, 
				                                          "ycd.ue.processOrderFraudCheck.class", 
						     orderHeader.getEnterprise_Key(), orderHeader.getDocument_Type());
		
		// Unlike the duplicate check, there is no fallback; a missing user exit is an error naming
		// processOrderFraudCheck.
		if(YFCCommon.isVoid(ue)){ 
			YFCException e = new YFCException("YCD00006");
			e.setAttribute("UserExit", "processOrderFraudCheck");
			throw e;
		}
		Document ueOutput = null;
		try {
			cat.beginTimer("processOrderFraudCheckUE");
		  	// The cast expects every user exit implementation to extend YCPUEDefaultImpl; YCD00027
		  	// becomes its default error code.
		  	YCPUEDefaultImpl proxy = (YCPUEDefaultImpl) ue;
			//default error code	  	
			proxy.setDefaultErrorCode("YCD00027");			
			ueOutput = ue.processOrderFraudCheck(env,ueInput.getDocument());
		} catch (YFSUserExitException e) {
			cat.error("YFSUserExitException in the method checkFraudOnOrder of YCDCheckFraudOnOrder", e);
			// The user exit exception is wrapped and rethrown, so the caller sees the failure; the
			// finally block still closes the timer.
			throw new YFCException(e);
		}
		finally{
			cat.endTimer("processOrderFraudCheckUE");
		}
		// ueOutput holds the user exit result here, since an exception from the user exit is rethrown.
		YFCDocument checkedOrderDoc = YFCDocument.getDocumentFor(ueOutput);			
		String responseCode = checkedOrderDoc.getDocumentElement().getAttribute("FraudCheckResponseCode");
		YFCException yfce = null;
		// Only the exact values SUCCESS and FAILED are accepted. For example, "REVIEW" or a
		// missing code goes to the else branch and throws YCD00007.
		if(!YFCCommon.isVoid(responseCode) && 
					(YFCCommon.equals("SUCCESS", responseCode) ||
						YFCCommon.equals("FAILED", responseCode)))
		{
			YFCDocument outDoc = YFCDocument.createDocument();
			outDoc.setLocale(ctx.getYFCLocale());			
			// The returned details come from the stored order header through the API template.
			// Only the response code and messages are taken from the user exit output.
			YFCElement outputElement = YCDFoundationBridge.getInstance().getOrderDetailElement
				(ctx, orderHeader, apiTemplate.getDocumentElement(), outDoc);
			outDoc.appendChild(outputElement);
			
			mergeWithUEResult(outDoc, checkedOrderDoc);

			// The transaction lookup and the event configuration check are reached only for a
			// FAILED result.
			if(YFCCommon.equals("FAILED", responseCode)
				&& isValidTransaction(ctx, tranID)
                && YCDFoundationBridge.getInstance().isRaiseEventRequired(ctx, tranID, "ON_FRAUDULENT_ORDER")){

				YFCDocument eventTemplate = YCDFoundationBridge
				.getInstance().getEventTemplate(ctx, tranID, 
						"ON_FRAUDULENT_ORDER",
						orderHeader.getEnterprise_Key(),
						orderHeader.getDocument_Type());
				
				// The event document is built from the event template rather than reusing outDoc,
				// and gets the same merge, so both documents carry the response code and messages.
				YFCDocument eventDoc = YFCDocument.createDocument();				
				eventDoc.setLocale(ctx.getYFCLocale());
				YFCElement outputEventElement = YCDFoundationBridge.getInstance().getOrderDetailElement
					(ctx, orderHeader, eventTemplate.getDocumentElement(), eventDoc);
								
				eventDoc.appendChild(outputEventElement);				
				mergeWithUEResult(eventDoc, checkedOrderDoc);

				// The event is keyed by the checked order's header key and order number.
				HashMap keyMap = new HashMap();
				keyMap.put("OrderHeaderKey", orderHeader.getOrder_Header_Key());
				keyMap.put("OrderNo", orderHeader.getOrder_No() );
				YCDFoundationBridge.getInstance().raiseEvent(ctx, keyMap,
						eventDoc, tranID, "ON_FRAUDULENT_ORDER");
			}			
			return outDoc;
		}
		else {
			yfce = new YFCException("YCD00007");
			// A missing response code is reported as an empty FraudCheckResponseCode attribute;
			// otherwise the received value is reported as is.
			String code = "";
			if(!YFCCommon.isVoid(responseCode)){
				code=responseCode;
			}
			yfce.setAttribute("FraudCheckResponseCode", code);
		}
		// Reached only from the else branch, since the accepted codes return above.
		throw yfce;
	}
	
	
	private boolean isValidTransaction(YFSContext ctx, String tranID) {

		YFS_Transaction tran = YFS_TransactionDBHome.getInstance().selectWithTranID(ctx, tranID);
		return !YFCCommon.isVoid(tran);
	}

	/**
	 * Copies FraudCheckResponseCode from the user exit root onto the output root. It also copies
	 * in the FraudCheckResponseMessages child element, so that element is read from the user exit
	 * output.
	 */
	private void mergeWithUEResult(YFCDocument outDoc, YFCDocument ueOutput) {

		YFCElement outRoot = outDoc.getDocumentElement();
		YFCElement ueRoot = ueOutput.getDocumentElement();
		outRoot.setAttribute("FraudCheckResponseCode", 
				ueRoot.getAttribute("FraudCheckResponseCode"));
		outRoot.importNode(ueRoot.getChildElement("FraudCheckResponseMessages"));			
	}
	
	
}
