/*
 * Returns true when the first contact in a getCustomerContactList API output, found among the
 * input root's children, has a non-empty EmailID. A null document gives false.
 */
package com.pelmevel.pca.ycd.condition;

import com.pelmevel.ycp.japi.YCPDynamicConditionEx;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.util.YFCCommon;
import com.pelmevel.yfs.japi.YFSEnvironment;

import java.util.Iterator;
import java.util.Map;

import org.w3c.dom.Document;

/**
 * This returns yes if there is an email address on the contact person for the order
 */
public class YCDValidateOrderApprovalEmail implements YCPDynamicConditionEx {

	
	public boolean evaluateCondition(YFSEnvironment env, String name, Map map, Document doc) {

		if (doc!=null){
			YFCElement eRoot = YFCDocument.getDocumentFor(doc).getDocumentElement();
			// Children are scanned in order. An element named getCustomerContactList whose output
			// lacks a contact does not end the scan.
			Iterator I = eRoot.getChildren();
			while (I.hasNext()){
				YFCElement eApi = (YFCElement)I.next();
				if (YFCCommon.equals(eApi.getAttribute("Name"), "getCustomerContactList")){
					YFCElement eOutput = eApi.getChildElement("Output");
					if (!YFCCommon.isVoid(eOutput)){
						YFCElement eCustomerContactList = eOutput.getChildElement("CustomerContactList");
						if (!YFCCommon.isVoid(eCustomerContactList)){
							// Only the first contact is checked; any later contacts are ignored.
							YFCElement eContact = eCustomerContactList.getFirstChildElement();
							if (!YFCCommon.isVoid(eContact)){
								return (!YFCCommon.isVoid(eContact.getAttribute("EmailID")));
							}
						}
					}
	
				}
			}
		}
		return false;
	}

	public void setProperties(Map arg0) {
	}

}
