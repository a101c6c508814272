/*
 * Handles payment collection for two payment types, REFUND_CHECK and CHECK. Each is turned into
 * XML and sent to its own proxy service, and the service's reply is mapped into the output struct.
 * Any other type, or any exception thrown along the way, produces a failure struct instead, with
 * the exception message used as the hold reason. A timer is started on entry and stopped in a
 * finally block, so it is closed on every path. The over/short mapper builds a struct from the
 * request amount alone.
 */
package com.pelmevel.pca.ycd.ue;

import com.pelmevel.pca.bridge.YCDFoundationBridge;
import com.pelmevel.pca.ycd.ue.utils.YCDPaymentUEXMLManager;
import com.pelmevel.shared.ycd.YCDServiceNames;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.yfc.core.YFCObject;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfs.japi.YFSEnvironment;
import com.pelmevel.yfs.japi.YFSExtnPaymentCollectionInputStruct;
import com.pelmevel.yfs.japi.YFSExtnPaymentCollectionOutputStruct;
import com.pelmevel.yfs.japi.YFSUserExitException;
import com.pelmevel.yfs.japi.ue.YFSCollectionOthersUE;

/**
 * The class YCDCollectionOtherUEImpl implements the YFSCollectionOthersUE UE for Collection process.
*/
 
public class YCDCollectionOtherUEImpl implements YFSCollectionOthersUE,YCDServiceNames{
	
	/**
	 * One static log category is shared by all instances for debug output, timing and errors.
	 */
	private static YFCLogCategory cat = YFCLogCategory.instance(YCDCollectionOtherUEImpl.class.getName());
	/**
	 * Each construction logs an entry message, separate from the per-call logging in
	 * collectionOthers.
	 */
	public YCDCollectionOtherUEImpl(){ 
		cat.debug("Entering YCDCollectionOtherUEImpl"); 
	}
	/**
	* Implements the collectionOthers method of YFSCollectionOthersUE.
	* @param env The YFSEnvironment object used to process payment collection. 
	* @param paymentInput Represents the input parameter for the user exit.
	* @return YFSExtnPaymentCollectionOutputStruct Represents the return struct of the user exit.
	*/
	public  com.pelmevel.yfs.japi.YFSExtnPaymentCollectionOutputStruct  collectionOthers(YFSEnvironment env ,com.pelmevel.yfs.japi.YFSExtnPaymentCollectionInputStruct paymentInput ) throws YFSUserExitException{
		
		// Start the api timer
		cat.beginTimer("YCDCollectionOtherUEImpl"); 

	
		// This default struct is replaced on every path below, by a mapped result or a failure
		// struct.
		YFSExtnPaymentCollectionOutputStruct paymentOutputInfo = new YFSExtnPaymentCollectionOutputStruct();
		try{
			// Convert input struct to YFCDocument.
			YFCDocument paymentInputDoc = YCDPaymentUEXMLManager.convertPaymentInputStructToXML(paymentInput);
					
		 // Both supported types feed their reply through the same mapper,
		 // constructCollectionOutputForRefundCheck; they differ only in which service is called.
		 if (YFCObject.equals(paymentInput.paymentType,"REFUND_CHECK") ) { 
			 
			 // Execute the refund check service
			 YFCDocument collectionOutputDoc = executeRefundCheckService(env, paymentInputDoc); 
			 // Construct the payment output struct from the Collection Output XML
			 paymentOutputInfo = constructCollectionOutputForRefundCheck(collectionOutputDoc);
			 
		 }else if (YFCObject.equals(paymentInput.paymentType,"CHECK") ) {
			 		// Execute the check service
			 YFCDocument collectionOutputDoc = executeCheckService(env, paymentInputDoc); 
			 	// Construct the payment output struct from the Collection Output XML
				paymentOutputInfo = constructCollectionOutputForRefundCheck(collectionOutputDoc);
			}else{
				// Unsupported payment types get a failure struct with an empty hold reason, so
				// nothing is thrown to the caller.
				paymentOutputInfo = constructFailedOutputStruct(paymentInput, "");
			}

		}catch(Exception ex){
			// The error is logged with its stack trace. ex.getMessage() can be null for some
			// exceptions, and that null then becomes the hold reason and return message.
			cat.error("Exception in the collectionOthers method of YCDCollectionOtherUEImpl ", ex);
			// Construct the payment output in case of error
			paymentOutputInfo = constructFailedOutputStruct(paymentInput, ex.getMessage());
		} finally {
			// Stop the api timer
			cat.endTimer("YCDCollectionOtherUEImpl");	
			
			// Being in finally, the exit log and endTimer also run after the catch, matching the
			// beginTimer call on every path.
			cat.debug("Exiting YCDCollectionOtherUEImpl");
		}
		return paymentOutputInfo;
		
	}
	/**
	 * Sends the payment XML to the check collection proxy and returns its reply document. The env
	 * cast requires a YFSContext; a ClassCastException here is caught by collectionOthers like any
	 * other failure.
	 */
	public YFCDocument executeCheckService(YFSEnvironment env,YFCDocument paymentInputDoc) throws Exception{
		
		// Execute the "YCD_ExecuteCollectionCheck_Proxy_3.0" service
		YFCDocument collectionOutputDoc =YCDFoundationBridge.getInstance().executeService((YFSContext)env,"YCD_ExecuteCollectionCheck_Proxy_3.0",paymentInputDoc);
		
		// Print the Collection output
		if(cat.isDebugEnabled()) 
			cat.debug("Collection Output XML = " +collectionOutputDoc.getString());
		// The reply is only logged at debug level, so the serialization cost arises only when
		// debugging is on.
		return collectionOutputDoc ;
	}
	/**
	 * Same flow as executeCheckService, but it calls the refund-check proxy service.
	 */
	public YFCDocument executeRefundCheckService(YFSEnvironment env,YFCDocument paymentInputDoc) throws Exception{
		
		// Execute the "YCD_ExecuteCollectionRefundCheck_Proxy_1.0" service
		YFCDocument collectionOutputDoc =YCDFoundationBridge.getInstance().executeService((YFSContext)env,"YCD_ExecuteCollectionRefundCheck_Proxy_1.0",paymentInputDoc);
		
		// Print the Collection output
		if(cat.isDebugEnabled()) 
			cat.debug("Collection Output XML = " +collectionOutputDoc.getString());
		return collectionOutputDoc ;
	}
	/**
	 * Copies the service reply's root attributes one by one into a new output struct, using double
	 * and boolean readers for the amount and flag fields.
	 */
	public YFSExtnPaymentCollectionOutputStruct constructCollectionOutputForRefundCheck(YFCDocument paymentOutput) {
		
		
		YFSExtnPaymentCollectionOutputStruct paymentOutputInfo = new YFSExtnPaymentCollectionOutputStruct();
		YFCElement root = paymentOutput.getDocumentElement();
		// asynchRequestProcess is true only when AsynchRequestProcess equals "true"; a missing,
		// empty or other value gives false.
		if (!YFCObject.isVoid(paymentOutput.getDocumentElement().getAttribute("AsynchRequestProcess"))){
			if (YFCObject.equals("true", paymentOutput.getDocumentElement().getAttribute("AsynchRequestProcess") ))
				paymentOutputInfo.asynchRequestProcess =true;
			else
				paymentOutputInfo.asynchRequestProcess =false;
		}else{
			
			paymentOutputInfo.asynchRequestProcess =false;
		}
		paymentOutputInfo.authCode = root.getAttribute("AuthCode");
		paymentOutputInfo.authorizationAmount = root.getDoubleAttribute("AuthorizationAmount");
		paymentOutputInfo.authorizationId = root.getAttribute("AuthorizationId");
		paymentOutputInfo.authReturnMessage = root.getAttribute("AuthReturnMessage");
		paymentOutputInfo.authReturnCode = root.getAttribute("AuthReturnCode");
		paymentOutputInfo.authReturnFlag = root.getAttribute("AuthReturnFlag");
		paymentOutputInfo.holdOrderAndRaiseEvent = root.getBooleanAttribute("HoldOrderAndRaiseEvent");
		paymentOutputInfo.holdReason = root.getAttribute("HoldReason");
		paymentOutputInfo.retryFlag = root.getAttribute("RetryFlag");
		paymentOutputInfo.DisplayPaymentReference1 = root.getAttribute("DisplayPaymentReference1");
		paymentOutputInfo.PaymentReference1 = root.getAttribute("PaymentReference1");
		paymentOutputInfo.PaymentReference2 = root.getAttribute("PaymentReference2");
		paymentOutputInfo.PaymentReference3 = root.getAttribute("PaymentReference3");
		paymentOutputInfo.suspendPayment = root.getAttribute("SuspendPayment");
		paymentOutputInfo.tranAmount = root.getDoubleAttribute("TranAmount");
		paymentOutputInfo.tranReturnCode = root.getAttribute("TranReturnCode");
		paymentOutputInfo.tranReturnMessage = root.getAttribute("TranReturnMessage");
		paymentOutputInfo.tranType = root.getAttribute("TranType");
		paymentOutputInfo.authorizationExpirationDate = root.getAttribute("AuthorizationExpirationDate");
		paymentOutputInfo.authTime = root.getAttribute("AuthTime");
		// These two assignments override the RetryFlag and SuspendPayment values read from the
		// reply above, so the result always carries "N" for both.
		paymentOutputInfo.retryFlag ="N";
		paymentOutputInfo.suspendPayment = "N";
		paymentOutputInfo.authAVS = root.getAttribute("AuthAVS");
		paymentOutputInfo.internalReturnCode = root.getAttribute("InternalReturnCode");
		paymentOutputInfo.internalReturnFlag = root.getAttribute("InternalReturnFlag");
		paymentOutputInfo.internalReturnMessage = root.getAttribute("InternalReturnMessage");
		paymentOutputInfo.requestID = root.getAttribute("RequestID");
		paymentOutputInfo.tranReturnFlag = root.getAttribute("TranReturnFlag");
		return paymentOutputInfo;
	}
	/**
	 * Builds a struct from the input document alone: RequestAmount fills both authorizationAmount
	 * and tranAmount. Asynchronous processing is off, and every other field keeps its default.
	 */
	public YFSExtnPaymentCollectionOutputStruct constructCollectionOutputForOverShort(YFCDocument paymentInput) {
		
		YFSExtnPaymentCollectionOutputStruct paymentOutputInfo = new YFSExtnPaymentCollectionOutputStruct();
		YFCElement root = paymentInput.getDocumentElement();
		
		
			paymentOutputInfo.asynchRequestProcess =false;
		
		paymentOutputInfo.authorizationAmount = root.getDoubleAttribute("RequestAmount");

		paymentOutputInfo.tranAmount = root.getDoubleAttribute("RequestAmount");
		
		return paymentOutputInfo;
	}
	/**
	 * Builds the failure result: sHoldReason is used as both the return message and the hold
	 * reason, suspendPayment is "B", and tranType echoes the input chargeType. Both amounts are
	 * 0.0, and holdOrderAndRaiseEvent is false, so this struct does not itself ask for a hold.
	 */
	public YFSExtnPaymentCollectionOutputStruct constructFailedOutputStruct(YFSExtnPaymentCollectionInputStruct paymentInput,String sHoldReason ) {
		YFSExtnPaymentCollectionOutputStruct paymentOutputInfo = new YFSExtnPaymentCollectionOutputStruct();
		paymentOutputInfo.asynchRequestProcess =false;
		paymentOutputInfo.authReturnMessage = sHoldReason;
		paymentOutputInfo.holdOrderAndRaiseEvent	=false;
		paymentOutputInfo.holdReason = sHoldReason;
		paymentOutputInfo.retryFlag ="N";
		paymentOutputInfo.suspendPayment = "B";
		paymentOutputInfo.tranType = paymentInput.chargeType;
		paymentOutputInfo.authorizationAmount = 0.0;
		paymentOutputInfo.tranAmount = 0.0;
		return paymentOutputInfo;
	}
}
