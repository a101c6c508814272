/*
 * Handles events raised for transactions and passes each event's XML to a service flow chosen by a
 * system rule. doAction tags the document with the transaction id and action code. It then calls
 * checkIfOrderHeaderKeyValidationsFail, which decides per transaction whether to skip and may
 * enrich the document. Enterprise code and document type are copied into both the element and
 * bufParams, which feeds the rule lookup. doAction returns true when it skips the event or the
 * flow runs. It returns false when the flow cannot be started or any exception occurs.
 */
package com.pelmevel.pca.ycd.business.orderhistory;

import com.pelmevel.interop.japi.YIFApi;
import com.pelmevel.interop.japi.YIFClientCreationException;
import com.pelmevel.interop.japi.YIFClientFactory;
import com.pelmevel.pca.bridge.YCDFoundationBridge;
import com.pelmevel.shared.dbi.YFS_Order_Header;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.ycp.core.YCPEntityApi;
import com.pelmevel.yfc.core.YFCObject;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfc.util.YFCCommon;
import com.pelmevel.yfc.util.YFCDataBuf;
import com.pelmevel.yfs.japi.YFSEnvironment;
import com.pelmevel.yfs.japi.YFSException;
import com.pelmevel.yfs.japi.pcaeventcallback.PCAEventCallback;

import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.Map;

import org.omg.CORBA.StringHolder;

public class YCDEventCallbackForOrderHistory implements PCAEventCallback 
{
    private static YFCLogCategory cat = YFCLogCategory.instance(YCDEventCallbackForOrderHistory.class);
	
    /**
     * Kept on the instance; cleared at the start of each call and used only while locked on itself.
     */
    private HashMap bufParams = new HashMap();

    /**
     * This method is invoked as part of the events raised from PCA.
     *
     * @param env                              environment
     * @param transactionId                    transaction Id on which the event occurred
     * @param actionCode                       Event Action code - like Before / On Success/ On Error
     * @param keyData                          key data to be passed on back to Transaction's post
     *                                         action after event call back doAction method is
     *                                         called
     * @param DataType                         Data type - input of Data.
     * @param data                             input or output data
     * @throws YFSException                    Exception Indicating an error occurred
     */
    public boolean doAction(YFSEnvironment env, String transactionId, String actionCode,
                            Map keyData, int DataType, Object data)
            throws YFSException 
    {

        try {
        	
    		// The element is changed in place, so every attribute set below reaches the flow
    		// through inDoc.
    		YFCDocument inDoc = (YFCDocument)data;    		
    		YFCElement elem = inDoc.getDocumentElement();
    		elem.setAttribute("TransactionID", transactionId);
    		elem.setAttribute("ActionCode", actionCode);
    		StringHolder rule;
    		// The helper and this block both write the shared bufParams. Clearing, filling and the
    		// rule lookup therefore happen under one lock, so another event's values cannot leak
    		// into this lookup.
    		synchronized (bufParams) {
    			bufParams.clear();
    		
    			// A true result means the event lacks what it needs, so it is skipped and still
    			// reported as handled.
    			if(checkIfOrderHeaderKeyValidationsFail(env, elem, transactionId, actionCode)){
    				return true;
    			}
    		
    			// This runs after the helper, so a keyData value replaces an enterprise code the
    			// helper took from the order, in the element and the map alike.
    			if(!YFCObject.isVoid( keyData.get("EnterpriseCode"))){
    				elem.setAttribute("EnterpriseCode",(String)keyData.get("EnterpriseCode"));
    				bufParams.put("EnterpriseCode", keyData.get("EnterpriseCode"));
    			}
    		
    			if(!YFCObject.isVoid(keyData.get("DocumentType"))){
    				elem.setAttribute("DocumentType",(String)keyData.get("DocumentType"));
    				bufParams.put("DocumentType", keyData.get("DocumentType"));
    			}	       		
    		
    			rule = new StringHolder();
    			// The buffer is built from the map holding only the enterprise code and document
    			// type gathered above.
    			YFCDataBuf dataBuf = new YFCDataBuf(bufParams);   		
    			// Looks up the YCD_SERVICE_TO_LOG_NOTES rule for those parameters and writes the
    			// flow name into rule.value.
    			YCDFoundationBridge.getInstance().getSystemRules((YFSContext)env, dataBuf, null, "YCD_SERVICE_TO_LOG_NOTES", rule);
    		}
    		// No rule value means no flow is configured, which counts as success.
    		if(YFCObject.isVoid(rule.value)){
    			return true;
    		}    		

    		String flowname = null;	  
    		
    		try {
    			YIFApi api = YIFClientFactory.getInstance().getLocalApi(); 
    			flowname = rule.value; 

    			// The flow receives the DOM of the enriched document.
    			api.executeFlow(env, flowname, inDoc.getDocument()); 
    			return true;


    		} catch (YIFClientCreationException e) {
    			cat.error("YIFClientCreationException in the execution of the flow : " + flowname);
    			return false;
    		} catch (RemoteException e) {
    			// Falls through to the false return below, the same result as a client creation
    			// failure.
    			cat.error("Remote Exception in the execution of the flow : " + flowname);
    		}        	
    		return false;

		}catch (Exception e){
			// The exception object is not logged; a data argument that is not a YFCDocument also
			// ends here.
			cat.error("Exception while in the class YCDEventCallbackForOrderHistory");
			return false;
		}    
    }
    
    /**
     * Returns true when the event should be skipped. When it returns false it may have added order
     * header, enterprise, document type or exception type attributes to elem and entries to
     * bufParams.
     */
    private boolean checkIfOrderHeaderKeyValidationsFail(YFSEnvironment env, YFCElement elem, String transactionId, String actionCode){
    	if(YFCCommon.equals(transactionId, "CREATE_EXCEPTION") && YFCCommon.equals(actionCode, "ON_SUCCESS")){
    		
    		// A created exception with no order header key cannot be tied to an order, so it is
    		// skipped.
    		if(YFCObject.isVoid(elem.getAttribute("OrderHeaderKey"))){
    			return true;	
    		}
    		
    		// The order is looked up from elem, and its enterprise code and document type become
    		// the rule lookup parameters.
    		YFS_Order_Header oOrder =  YCDFoundationBridge.getSalesOrderDetails_findOrder((YFSContext) env, elem);
    		
    		String enterpriseCode = oOrder.getEnterprise_Code();
    		String documentType = oOrder.getDocument_Type();
    		
    		elem.setAttribute("EnterpriseCode",enterpriseCode);
    		bufParams.put("EnterpriseCode", enterpriseCode);
    		
    		elem.setAttribute("DocumentType",documentType);
    		bufParams.put("DocumentType", documentType);
    		
    		
    		// Queries exception types filtered by the event's ExceptionType. The template asks
    		// only for ExceptionTypeDescription.
    		YFCDocument input = YFCDocument.createDocument("ExceptionType");
    		input.getDocumentElement().setAttribute("ExceptionType", elem.getAttribute("ExceptionType"));
    		YFCElement exceptionTypeList = YFCDocument.createDocument("ExceptionTypeList").getDocumentElement();
    		YFCElement exceptionType = exceptionTypeList.createChild("ExceptionType");
    		exceptionType.setAttribute("ExceptionTypeDescription", "");
    		
    		YFCDocument out = YCPEntityApi.getInstance().invoke((YFSContext)env, "listExceptionType", input, exceptionTypeList);
    		// The description comes from the first ExceptionType child of the result.
    		elem.setAttribute("ExceptionTypeDescription", out.getDocumentElement().getChildElement("ExceptionType").getAttribute("ExceptionTypeDescription"));
    		
    	}else if(YFCObject.equals(transactionId, "CONFIRM_SHIPMENT") && YFCObject.equals(actionCode, "ON_SUCCESS") ){
    		// Shipment events carry no header key at the top, so the first shipment line's
    		// OrderHeaderKey is copied up. A shipment with no lines is skipped.
    		YFCElement shipmentLinesElement = elem.getChildElement("ShipmentLines");
    		YFCElement firstShipmentLineElement = shipmentLinesElement.getFirstChildElement();
    		if(YFCObject.isVoid(firstShipmentLineElement)){
    			return true;	
    		}
    		elem.setAttribute("OrderHeaderKey", firstShipmentLineElement.getAttribute("OrderHeaderKey"));
    	}else{
    		
    		// Every other transaction is skipped unless the document already has an order header
    		// key.
    		if(YFCObject.isVoid(elem.getAttribute("OrderHeaderKey"))){
    			return true;	
    		}
    	}
    	return false;
    }
}
