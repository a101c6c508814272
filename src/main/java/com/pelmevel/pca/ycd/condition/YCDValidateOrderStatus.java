/*
 * Returns true unless some child of the input's OrderLines has an OrderedQty greater than zero. A
 * null document, or an input without OrderLines, also yields true.
 */
package com.pelmevel.pca.ycd.condition;

import com.pelmevel.ycp.japi.YCPDynamicConditionEx;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfc.util.YFCCommon;
import com.pelmevel.yfs.japi.YFSEnvironment;

import java.util.Iterator;
import java.util.Map;

import org.w3c.dom.Document;

/**
 * This returns yes if the order does not contain any open order lines.  
 */
public class YCDValidateOrderStatus implements YCPDynamicConditionEx {

	 private static YFCLogCategory cat = YFCLogCategory
     .instance(YCDValidateOrderStatus.class.getName());
	private Map _properties;
	
	public boolean evaluateCondition(YFSEnvironment env, String name, Map map, Document doc) {

		if (doc!=null){
			YFCElement eInput = YFCDocument.getDocumentFor(doc).getDocumentElement();
			if(!YFCCommon.isVoid(eInput.getChildElement("OrderLines"))){
				YFCElement eOrderLines = eInput.getChildElement("OrderLines");
				Iterator I = eOrderLines.getChildren();
				while(I.hasNext()){
					YFCElement eOrderLine = (YFCElement)I.next();
					// The first line with a positive quantity decides the result. For example,
					// quantities 0 and 0 give true, while 0 and 2 give false.
					if(eOrderLine.getDoubleAttribute("OrderedQty") > 0){
						return false;
					}
				}
			}
		}
		return true;
	}
	

	public void setProperties(Map map) {
		this._properties = map;
	}

}
