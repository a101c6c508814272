/*
 * Prices the carrier service options offered for each order line by editing the input document in
 * place and returning it. For each order line, each CarrierService in its CarrierServiceList whose
 * CarrierServiceCode matches a known code gets a Price and a USD Currency. The codes fall into
 * three tiers. Ground, Y_STANDARD and R_STANDARD cost 2.50. 2nd Day Air, Y_EXPRESS and R_EXPRESS
 * cost 4.00. Next Day Air, Y_PREMIUM and R_PREMIUM cost 6.00.
 */
package com.pelmevel.pca.ycd.demo;

import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.dom.YFCNodeList;
import com.pelmevel.yfc.util.YFCCommon;
import com.pelmevel.yfs.japi.YFSEnvironment;
import com.pelmevel.yfs.japi.YFSUserExitException;
import com.pelmevel.yfs.japi.ue.OMPGetCarrierServiceOptionsForOrderingUE;

import java.util.Iterator;

import org.w3c.dom.Document;

public class YCDGetCarrierServiceOptionsForOrderingUEImpl implements OMPGetCarrierServiceOptionsForOrderingUE {
	public Document getCarrierServiceOptionsForOrdering(YFSEnvironment env, Document inDoc) throws YFSUserExitException {
		YFCDocument dIn = YFCDocument.getDocumentFor(inDoc);

		// A null wrapper yields null rather than a priced document.
		if (dIn == null)
			return null;

		return processUE(dIn);
	}

	private Document processUE(YFCDocument doc) {
		YFCElement orderElement = doc.getDocumentElement();//Order Level
		YFCNodeList orderLineList = orderElement.getElementsByTagName("OrderLine");// OrderLine List
		 
		for (int i=0; i < orderLineList.getLength(); i++) {
			YFCElement orderLineElement = (YFCElement) orderLineList.item(i);//OrderLine Level
			YFCElement carrierServiceList = orderLineElement.getChildElement("CarrierServiceList");//CarrierServiceList Level  
			
			// Order lines without a CarrierServiceList are skipped.
			if (!YFCCommon.isVoid(carrierServiceList)) {				
				// Each child of the list is cast to YFCElement, so the list is expected to contain
				// only elements.
				Iterator children = (Iterator) carrierServiceList.getChildren();//Iterate CarrierServiceList
				
				while (children.hasNext()) {//for Each CarrierService
					 YFCElement carrierServiceElement = (YFCElement) children.next();//CarrierService Level
					 String carrierServiceCode = carrierServiceElement.getAttribute("CarrierServiceCode");
					 
                     // Codes are compared as whole strings. A code that matches no branch, such as
                     // Freight, keeps whatever Price and Currency it already had.
                     if(YFCCommon.equals(carrierServiceCode , "Ground")) {
                    	 carrierServiceElement.setAttribute("Price", "2.50");
                    	 carrierServiceElement.setAttribute("Currency", "USD");
					 }
					 else if(YFCCommon.equals(carrierServiceCode , "2nd Day Air")) {
						 carrierServiceElement.setAttribute("Price", "4.00");
						 carrierServiceElement.setAttribute("Currency", "USD");
					 }
					 else if(YFCCommon.equals(carrierServiceCode , "Next Day Air")) {
						 carrierServiceElement.setAttribute("Price", "6.00");
						 carrierServiceElement.setAttribute("Currency", "USD");
					 }
					 else if(YFCCommon.equals(carrierServiceCode , "Y_STANDARD")) {
						 carrierServiceElement.setAttribute("Price", "2.50");
						 carrierServiceElement.setAttribute("Currency", "USD");
					 }
					 else if(YFCCommon.equals(carrierServiceCode , "Y_EXPRESS")) {
						 carrierServiceElement.setAttribute("Price", "4.00");
						 carrierServiceElement.setAttribute("Currency", "USD");
					 }
					 else if(YFCCommon.equals(carrierServiceCode , "Y_PREMIUM")) {
						 carrierServiceElement.setAttribute("Price", "6.00");
						 carrierServiceElement.setAttribute("Currency", "USD");
					 }
					 else if(YFCCommon.equals(carrierServiceCode , "R_STANDARD")) {
						 carrierServiceElement.setAttribute("Price", "2.50");
						 carrierServiceElement.setAttribute("Currency", "USD");
					 }
					 else if(YFCCommon.equals(carrierServiceCode , "R_EXPRESS")) {
						 carrierServiceElement.setAttribute("Price", "4.00");
						 carrierServiceElement.setAttribute("Currency", "USD");
					 }
					 else if(YFCCommon.equals(carrierServiceCode , "R_PREMIUM")) {
						 carrierServiceElement.setAttribute("Price", "6.00");
						 carrierServiceElement.setAttribute("Currency", "USD");
					 }					 					 
				}
			}
		}
		// The returned document is the input's own DOM, now carrying the added prices.
		return doc.getDocument();
	}
}
