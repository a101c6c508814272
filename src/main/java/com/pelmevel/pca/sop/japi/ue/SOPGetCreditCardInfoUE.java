/*
 * User exit contract for fetching an order by credit card, returning a document or throwing
 * YFSUserExitException.
 */
package com.pelmevel.pca.sop.japi.ue;

import com.pelmevel.yfs.japi.YFSEnvironment;
import com.pelmevel.yfs.japi.YFSUserExitException;

import org.w3c.dom.Document;

public interface SOPGetCreditCardInfoUE {
    public Document getOrderOnCreditCard(YFSEnvironment env, Document inDoc)
        throws YFSUserExitException;
}
