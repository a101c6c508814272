/*
 * Wraps the incoming XML in a YFCDocument and forwards it, unchanged, as the input of the
 * getOrderList API call, returning that call's output as the exit's result. When
 * YFCDocument.getDocumentFor yields null the exit returns null without calling the API, and client
 * creation, remote and API failures are rethrown as YFSUserExitException.
 */
package com.pelmevel.pca.sop.business.ue.impl;

import com.pelmevel.interop.japi.YIFApi;
import com.pelmevel.interop.japi.YIFClientCreationException;
import com.pelmevel.interop.japi.YIFClientFactory;
import com.pelmevel.pca.sop.japi.ue.SOPGetCreditCardInfoUE;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfs.japi.YFSEnvironment;
import com.pelmevel.yfs.japi.YFSException;
import com.pelmevel.yfs.japi.YFSUserExitException;

import java.rmi.RemoteException;

import org.w3c.dom.Document;

/**
 * This is a default implementation of the Get Credit Card Info User Exit.
 */
public class SOPGetCreditCardInfoUEDefaultImpl implements SOPGetCreditCardInfoUE {

	@Override
	public Document getOrderOnCreditCard(YFSEnvironment env, Document inXML)
			throws YFSUserExitException {
	    try {
	        	    	    
	         YFCDocument dInput = YFCDocument.getDocumentFor(inXML);
	    		 	
			 // A null wrapper ends the exit with a null result, so callers must handle a null
			 // document.
			 if(dInput == null){
				 return null;
			 }
		 
	         // Call getOrderList
	         YIFApi api = YIFClientFactory.getInstance().getApi();
	         return api.getOrderList(env,dInput.getDocument());
			
			} catch (YIFClientCreationException e) {
				// Only the message is carried over; the original exception is not attached as the
				// cause.
				YFSUserExitException ee =new YFSUserExitException(e.getMessage());
				throw ee;
			} catch (RemoteException e) {
				YFSUserExitException ee =new YFSUserExitException(e.getMessage());
				throw ee;
			} catch (YFSException e) {
				YFSUserExitException ee =new YFSUserExitException(e.getMessage());
				throw ee;
			}
	
	}

}
