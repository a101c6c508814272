// Stand-in for the server platform (com.pelmevel.yfs.japi): written from its callers in this project.
package com.pelmevel.yfs.japi;

/** What a collection user exit answers. */
public class YFSExtnPaymentCollectionOutputStruct {
    public boolean asynchRequestProcess, holdOrderAndRaiseEvent;
    public double authorizationAmount, tranAmount;
    public String DisplayPaymentReference1, PaymentReference1, PaymentReference2, PaymentReference3;
    public String authAVS, authCode, authReturnCode, authReturnFlag, authReturnMessage, authTime;
    public String authorizationExpirationDate, authorizationId, holdReason, internalReturnCode, internalReturnFlag;
    public String internalReturnMessage, requestID, retryFlag, suspendPayment, tranReturnCode, tranReturnFlag;
    public String tranReturnMessage, tranType;
}
