/*
 * Event callback that enriches a quote event document and hands it to a flow chosen by
 * configuration. doAction stamps the transaction and action codes and looks up the order from the
 * element. It copies the order's keys onto the element and into bufParams, and lets keyData
 * override enterprise code and document type. It then asks the system rules for
 * SAA_SERVICE_TO_LOG_QUOTE_NOTES and runs the flow it names with the document. bufParams is an
 * instance field, so its entries are kept between calls on the same instance.
 */
package com.pelmevel.pca.saa.business.quoteAudit;

import com.pelmevel.interop.japi.YIFApi;
import com.pelmevel.interop.japi.YIFClientCreationException;
import com.pelmevel.interop.japi.YIFClientFactory;
import com.pelmevel.pca.bridge.YCDFoundationBridge;
import com.pelmevel.shared.dbi.YFS_Order_Header;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.yfc.core.YFCObject;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfc.util.YFCDataBuf;
import com.pelmevel.yfs.japi.YFSEnvironment;
import com.pelmevel.yfs.japi.YFSException;
import com.pelmevel.yfs.japi.pcaeventcallback.PCAEventCallback;

import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.Map;

import org.omg.CORBA.StringHolder;

public class SAAEventCallbackForQuoteAudit implements PCAEventCallback {

  private HashMap <String,Object>bufParams  = new HashMap<String,Object> ();

  private YFCLogCategory cat = YFCLogCategory.instance(SAAEventCallbackForQuoteAudit.class);

  @Override
  public boolean doAction(YFSEnvironment env, String transactionId,
      String actionCode, Map keyData, int DataType, Object data)
      throws YFSException {
    try{
      // The payload must be a YFCDocument; any other type raises a ClassCastException, which the
      // outer catch turns into a false result.
      YFCDocument inDoc = (YFCDocument)data;
      YFCElement elem = inDoc.getDocumentElement();
      elem.setAttribute("TransactionID", transactionId);
      elem.setAttribute("ActionCode", actionCode);
      //copies enterprise code, document type and order header key from the order; nothing to do if no order is found
      if(checkIfOrderHeaderKeyValidationsFail(env,elem,transactionId,actionCode)){
        // A missing order ends processing with true, and no flow is run.
        return true;
      }
      // Values in keyData replace those just copied from the order, both on the element and in the
      // rule lookup parameters.
      if(!YFCObject.isVoid(keyData.get("EnterpriseCode"))){
        elem.setAttribute("EnterpriseCode", (String)keyData.get("EnterpriseCode"));
        bufParams.put("EnterpriseCode", keyData.get("EnterpriseCode"));
      }
      if(!YFCObject.isVoid(keyData.get("DocumentType"))){
        elem.setAttribute("DocumentType", (String)keyData.get("DocumentType"));
        bufParams.put("DocumentType", keyData.get("DocumentType"));
      }

      StringHolder rule = new StringHolder();
      YFCDataBuf dataBuf = new YFCDataBuf(bufParams);
      YCDFoundationBridge.getInstance().getSystemRules((YFSContext)env, dataBuf, null, "SAA_SERVICE_TO_LOG_QUOTE_NOTES", rule );
      if( YFCObject.isVoid(rule.value) ){
        // When no flow name is configured, the event counts as handled with no further work.
        return true;
      }

      try {
        YIFApi api = YIFClientFactory.getInstance().getLocalApi();
        String flowname = rule.value;
        api.executeFlow(env,flowname,inDoc.getDocument());
        return true;
      } catch (YIFClientCreationException e){
        cat.error("YIFClientCreationException in the execution of checkDuplicateOrder method of SAAEventCallbackForQuoteAudit");
      } catch (RemoteException e){
        cat.error("RemoteException in the execution of doAction method of SAAEventCallbackForQuoteAudit");
      }
    }catch(Exception e){
      cat.error("Exception in the execution of doAction method of SAAEventCallbackForQuoteAudit");
    }
    return false;
  }

/**
 * Returns true when no order is found; otherwise it writes the order's enterprise code, document
 * type and order header key, and returns false.
 */
private boolean checkIfOrderHeaderKeyValidationsFail(YFSEnvironment env,
      YFCElement elem, String transactionId, String actionCode) {
    YFS_Order_Header oOrder = YCDFoundationBridge.getSalesOrderDetails_findOrder((YFSContext)env, elem);
      if( !YFCObject.isVoid(oOrder) ){
        String enterpriseCode = oOrder.getEnterprise_Code();
        String documentType = oOrder.getDocument_Type();
        elem.setAttribute("EnterpriseCode", enterpriseCode);
        bufParams.put("EnterpriseCode", enterpriseCode);
        elem.setAttribute("DocumentType", documentType);
        bufParams.put("DocumentType", documentType);
        elem.setAttribute("OrderHeaderKey", oOrder.getOrder_Header_Key());
        return false;
      }
      return true;
  }
}
