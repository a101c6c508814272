/*
 * Collects payment for charges by sending the request as XML to one of three proxy services and
 * mapping the reply back into the output struct. collectionOthers converts the input struct to XML
 * and picks a service by paymentType: REFUND_CHECK, CHECK, or any other value. Every reply is then
 * mapped through the same method. Any exception on that path is logged and turned into a failed
 * result instead of being thrown. The finally block closes the timer opened at entry.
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

public class YCDCollectionOtherUEImpl implements YFSCollectionOthersUE, YCDServiceNames {

  private static YFCLogCategory cat = YFCLogCategory.instance(YCDCollectionOtherUEImpl.class.getName());

  public YCDCollectionOtherUEImpl() {
    cat.debug("Entering YCDCollectionOtherUEImpl");
  }

  /**
   * The method returns normally on both success and failure. On success, retry and suspend are N.
   * On failure, the struct comes from constructFailedOutputStruct.
   */
  public YFSExtnPaymentCollectionOutputStruct collectionOthers(YFSEnvironment env, YFSExtnPaymentCollectionInputStruct paymentInput)
      throws YFSUserExitException {

    cat.beginTimer("YCDCollectionOtherUEImpl");
    YFCDocument collectionOutputDoc = null;
    YFSExtnPaymentCollectionOutputStruct paymentOutputInfo = new YFSExtnPaymentCollectionOutputStruct();
    try {
      YFCDocument paymentInputDoc = YCDPaymentUEXMLManager.convertPaymentInputStructToXML(paymentInput);
      // A paymentType that matches neither REFUND_CHECK nor CHECK goes to the others service.
      if (YFCObject.equals(paymentInput.paymentType, "REFUND_CHECK")) {
        collectionOutputDoc = executeRefundCheckService(env, paymentInputDoc);
        paymentOutputInfo = constructCollectionOutputForRefundCheck(collectionOutputDoc);
      } else if (YFCObject.equals(paymentInput.paymentType, "CHECK")) {
        collectionOutputDoc = executeCheckService(env, paymentInputDoc);
        paymentOutputInfo = constructCollectionOutputForRefundCheck(collectionOutputDoc);
      } else {
        cat.debug("Payment Typs is:-" + paymentInput.paymentType);
        collectionOutputDoc = executeOtherService(env, paymentInputDoc);
        paymentOutputInfo = constructCollectionOutputForRefundCheck(collectionOutputDoc);
      }
    } catch (Exception ex) {
      cat.error("Exception in the collectionOthers method of YCDCollectionOtherUEImpl ", ex);
      // The exception message becomes both the hold reason and the auth return message. Although
      // this return sits in the catch, the finally block still runs before the method exits.
      paymentOutputInfo = constructFailedOutputStruct(paymentInput, ex.getMessage());
      return paymentOutputInfo;
    }

    finally {
      // This runs on both the success and the failure path, so the timer begun at entry is ended
      // either way.
      cat.endTimer("YCDCollectionOtherUEImpl");
      cat.debug("Exiting YCDCollectionOtherUEImpl");
    }
    return paymentOutputInfo;
  }

  /**
   * The three execute methods differ only in the service name passed to executeService. The full
   * reply XML is built and logged only when debug logging is on.
   */
  public YFCDocument executeCheckService(YFSEnvironment env, YFCDocument paymentInputDoc) throws Exception {

    YFCDocument collectionOutputDoc = YCDFoundationBridge.getInstance().executeService((YFSContext) env,
        "YCD_ExecuteCollectionCheck_Proxy_3.0", paymentInputDoc);
    if (cat.isDebugEnabled()) {
      cat.debug("Collection Output XML = " + collectionOutputDoc.getString());
    }
    return collectionOutputDoc;
  }

  public YFCDocument executeRefundCheckService(YFSEnvironment env, YFCDocument paymentInputDoc) throws Exception {

    YFCDocument collectionOutputDoc = YCDFoundationBridge.getInstance().executeService((YFSContext) env,
        "YCD_ExecuteCollectionRefundCheck_Proxy_1.0", paymentInputDoc);
    if (cat.isDebugEnabled()) {
      cat.debug("Collection Output XML = " + collectionOutputDoc.getString());
    }
    return collectionOutputDoc;
  }

  public YFCDocument executeOtherService(YFSEnvironment env, YFCDocument paymentInputDoc) throws Exception {

    cat.debug("Calling service:- YCD_ExecuteCollectionOthers_Proxy_1.0");
    YFCDocument collectionOutputDoc = YCDFoundationBridge.getInstance().executeService((YFSContext) env,
        "YCD_ExecuteCollectionOthers_Proxy_1.0", paymentInputDoc);
    if (cat.isDebugEnabled()) {
      cat.debug("Collection Output XML = " + collectionOutputDoc.getString());
    }
    return collectionOutputDoc;
  }

  /**
   * Used for every payment type despite its name. A reply that fails to map raises an unchecked
   * exception; otherwise the struct is returned with retry and suspend both N.
   */
  public YFSExtnPaymentCollectionOutputStruct constructCollectionOutputForRefundCheck(YFCDocument paymentOutput) {
    YFSExtnPaymentCollectionOutputStruct paymentOutputInfo = new YFSExtnPaymentCollectionOutputStruct();
    try {
      YCDPaymentUEXMLManager.populatePaymentOutputStructFromXML(paymentOutputInfo, paymentOutput);
    } catch (Exception e) {
      throw new RuntimeException(e.getMessage(), e);
    }
    paymentOutputInfo.retryFlag = "N";
    paymentOutputInfo.suspendPayment = "N";

    return paymentOutputInfo;
  }

  /**
   * Builds a synchronous result where both the authorized and the transaction amount equal the
   * RequestAmount attribute read from the document root.
   */
  public YFSExtnPaymentCollectionOutputStruct constructCollectionOutputForOverShort(YFCDocument paymentInput) {
    YFSExtnPaymentCollectionOutputStruct paymentOutputInfo = new YFSExtnPaymentCollectionOutputStruct();
    YFCElement root = paymentInput.getDocumentElement();
    paymentOutputInfo.asynchRequestProcess = false;
    paymentOutputInfo.authorizationAmount = root.getDoubleAttribute("RequestAmount");
    paymentOutputInfo.tranAmount = root.getDoubleAttribute("RequestAmount");
    return paymentOutputInfo;
  }

  /**
   * Builds a synchronous failure result. Both amounts are 0.00, there is no order hold or event
   * and no retry, and the transaction type is copied from the input's chargeType.
   */
  public YFSExtnPaymentCollectionOutputStruct constructFailedOutputStruct(YFSExtnPaymentCollectionInputStruct paymentInput,
      String sHoldReason) {
    YFSExtnPaymentCollectionOutputStruct paymentOutputInfo = new YFSExtnPaymentCollectionOutputStruct();
    paymentOutputInfo.asynchRequestProcess = false;
    paymentOutputInfo.authReturnMessage = sHoldReason;
    paymentOutputInfo.holdOrderAndRaiseEvent = false;
    paymentOutputInfo.holdReason = sHoldReason;
    paymentOutputInfo.retryFlag = "N";
    // The value B here differs from the N that the success path sets for suspendPayment.
    paymentOutputInfo.suspendPayment = "B";
    paymentOutputInfo.tranType = paymentInput.chargeType;
    paymentOutputInfo.authorizationAmount = 0.00;
    paymentOutputInfo.tranAmount = 0.00;
    return paymentOutputInfo;
  }
}
