/*
 * Runs a multiApi request and stamps the caller's ToEmailID onto the output root.
 * invokeMultiAPIAndMassageOutput reads ToEmailID from the getCompleteCustomerDetails API entry.
 * When that entry's Customer has a blank CustomerID, it sends a copy of the request without that
 * entry, so the customer details call is not made.
 */
package com.pelmevel.pca.ycd.servicecomps;

import com.pelmevel.interop.japi.YIFCustomApi;
import com.pelmevel.pca.bridge.YCDFoundationBridge;
import com.pelmevel.yfc.core.YFCIterable;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.util.YFCCommon;
import com.pelmevel.yfs.japi.YFSEnvironment;

import java.util.Properties;

import org.w3c.dom.Document;

public class YCDProductDetailsEmailMultiAPI implements YIFCustomApi {

		private Properties _properties ;
		private static YCDFoundationBridge bridge = YCDFoundationBridge.getInstance() ; 
		public void setProperties(Properties prop) throws Exception {
			_properties = prop ;
			
		}

		public Document invokeMultiAPIAndMassageOutput(YFSEnvironment oEnv, Document inputDoc) {
			
			boolean useClonedInDoc = false;
			String toEmailId = "";
			YFCDocument inDoc = YFCDocument.getDocumentFor( inputDoc );
			YFCDocument inDoc_clone = YFCDocument.createDocument(inDoc.getDocumentElement().getNodeName());
			YFCElement inDoc_cloneEl = inDoc_clone.getDocumentElement();
			// Every child other than the getCompleteCustomerDetails API element is deep-cloned
			// into inDoc_clone, which keeps the original root name.
			YFCIterable<YFCElement> inDoc_APIElems = inDoc.getDocumentElement().getChildren();
			while (inDoc_APIElems.hasNext()){
				YFCElement anAPIElem = (YFCElement) inDoc_APIElems.next();
				if(anAPIElem.getNodeName().equals("API") && anAPIElem.getAttribute("Name").equals("getCompleteCustomerDetails")){
					if((anAPIElem.getChildElement("Input") != null) && (anAPIElem.getChildElement("Input").getChildElement("Customer") != null)){
						toEmailId = anAPIElem.getChildElement("Input").getChildElement("Customer").getAttribute("ToEmailID");
						if(YFCCommon.isVoid(anAPIElem.getChildElement("Input").getChildElement("Customer").getAttribute("CustomerID"))){
							useClonedInDoc = true;
						}
					}
				}else{
					YFCElement anAPIElem_clone = (YFCElement) anAPIElem.cloneNode(true);
					inDoc_cloneEl.importNode(anAPIElem_clone);
				}
			}
			if(useClonedInDoc){
				inDoc = inDoc_clone;
			}

			YFCDocument outDoc = bridge.multiApi(oEnv, inDoc);
			// Without a getCompleteCustomerDetails entry carrying a Customer, toEmailId stays
			// empty and the output root gets an empty ToEmailID.
			outDoc.getDocumentElement().setAttribute("ToEmailID", toEmailId);
			return outDoc.getDocument();

		}
		

}
