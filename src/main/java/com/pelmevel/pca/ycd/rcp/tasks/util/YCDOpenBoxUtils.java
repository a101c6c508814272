/*
 * Reads and builds the open-box tag value on order-line XML, where the attribute name is
 * configured per enterprise in YCDApplicationContext. Each method builds a path from the element's
 * own name and from whether the configured name starts with "Extn", which routes the path through
 * Extn. It then reads or writes the value through YRCXmlUtils. For example, a configured name
 * ExtnBoxId gives OrderLine/OrderLineInvAttRequest/Extn@ExtnBoxId, while BoxId gives
 * OrderLine/OrderLineInvAttRequest/@BoxId. A non-empty value marks a line as open-box and drives
 * its image, tooltip and ID.
 */
package com.pelmevel.pca.ycd.rcp.tasks.util;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.w3c.dom.Element;

public class YCDOpenBoxUtils {

	/**
	 * @param elem {@link Element}
     * @param sEnterpriseCode {@link String}
	 * Method to get the image to be set against the order line.
	 * 
	 */
	
	public static String getImageThemeforOrderLine(Element elem, String sEnterpriseCode){
		// The path starts at OrderLine, so elem is read as an order line; any non-empty tag value
		// yields the OpenBox theme.
		String xpath = "";
		String openBoxTagAttr = YCDApplicationContext.getInstance().getOpenBoxTagAttr(sEnterpriseCode);
		
		if(openBoxTagAttr.startsWith("Extn")){
			xpath = "OrderLine/OrderLineInvAttRequest/Extn@";
		}else{
			xpath = "OrderLine/OrderLineInvAttRequest/@";
		}
		String openBoxTagAttrValue = YRCXmlUtils.getAttributeValue(elem, xpath+openBoxTagAttr);
        if(YRCPlatformUI.isVoid(openBoxTagAttrValue))
        {
        	return "";//No Image should be set
        }else
        {
        	return "OpenBox";
        }
       
	}
	
	public static String getImageTooltip(Element element,String sEnterpriseCode){
		String xpath = "";
		String openBoxTagAttrValue = "";
		String openBoxTagAttr = YCDApplicationContext.getInstance().getOpenBoxTagAttr(sEnterpriseCode);
		
		// The prefix follows the element's own name, so the same attribute can be read from an
		// OrderLine, OrderLineInvAttRequest or Tag element. Any other element name leaves the
		// prefix empty, and the bare attribute name becomes the whole path.
		if (element.getNodeName().equals("OrderLine")) {
			
			if(openBoxTagAttr.startsWith("Extn")){
				xpath = "OrderLine/OrderLineInvAttRequest/Extn@";
			}else{
				xpath = "OrderLine/OrderLineInvAttRequest/@";
			}
		}else if(element.getNodeName().equals("OrderLineInvAttRequest")){
			if(openBoxTagAttr.startsWith("Extn")){
				xpath = "OrderLineInvAttRequest/Extn@";
			}else
			{
				xpath = "OrderLineInvAttRequest/@";
			}
		}
		else if(element.getNodeName().equals("Tag"))
		{
			if(openBoxTagAttr.startsWith("Extn")){
				xpath = "Tag/Extn@";
			}else
			{
				xpath = "Tag/@";
			}
		}
		openBoxTagAttrValue = YRCXmlUtils.getAttributeValue(element, xpath+openBoxTagAttr);
		
		if(YRCPlatformUI.isVoid(openBoxTagAttrValue))
        {
        	return "";//No tooltip should be set
        }else{
        	// The tag value is the only argument passed into the OpenboxTablecolumnToolTip
        	// resource string.
        	return YRCPlatformUI.getFormattedString("OpenboxTablecolumnToolTip", new String[]{openBoxTagAttrValue});
        }
		
	}
	
	public static Element getOrderLineInvAttReqElement(
			Element openBoxElemnt, String sEnterpriseCode) {
		
		String xpath = "";
		String openBoxTagAttr = YCDApplicationContext.getInstance().getOpenBoxTagAttr(sEnterpriseCode);
		
		Element orderLineInvAttReqElem = null;
		// A new standalone OrderLineInvAttRequest document receives the value read from the Tag
		// element under the same attribute name, producing a request element that carries the
		// open-box tag.
		orderLineInvAttReqElem = YRCXmlUtils.createDocument("OrderLineInvAttRequest").getDocumentElement();
		
		if(openBoxTagAttr.startsWith("Extn")){
			xpath = "Tag/Extn@";
		}else{
			xpath = "Tag/@";
		}
		String openBoxTagAttrValue = YRCXmlUtils.getAttributeValue(openBoxElemnt, xpath+openBoxTagAttr);
		
		if(openBoxTagAttr.startsWith("Extn")){
			xpath = "OrderLineInvAttRequest/Extn@";
		}else
		{
			xpath = "OrderLineInvAttRequest/@";
		}
		
		YRCXmlUtils.setAttributeValue(orderLineInvAttReqElem, xpath+openBoxTagAttr, openBoxTagAttrValue);
		
		return orderLineInvAttReqElem;
	}

	public static boolean isOpenBoxItem(Element orderLineElem, String sEnterpriseCode) {
		String xpath = "";
		String openBoxTagAttr = YCDApplicationContext.getInstance().getOpenBoxTagAttr(sEnterpriseCode);
		
		if(openBoxTagAttr.startsWith("Extn")){
			xpath = "OrderLine/OrderLineInvAttRequest/Extn@";
		}else{
			xpath = "OrderLine/OrderLineInvAttRequest/@";
		}
		String openBoxTagAttrValue =  YRCXmlUtils.getAttributeValue(orderLineElem, xpath+openBoxTagAttr);
		// Gives the same test as getImageThemeforOrderLine, as a boolean: true only when the tag
		// value is non-empty.
		return !YRCPlatformUI.isVoid(openBoxTagAttrValue);
	}

	public static String getOpenBoxID(Element elem, String sEnterpriseCode) {
		String openBoxTagAttr = YCDApplicationContext.getInstance().getOpenBoxTagAttr(sEnterpriseCode);
		String xpath = "";
		if (elem.getNodeName().equals("OrderLine")) {
			if(openBoxTagAttr.startsWith("Extn")){
				xpath = "OrderLine/OrderLineInvAttRequest/Extn@";
			}else{
				xpath = "OrderLine/OrderLineInvAttRequest@";
			}
		}else if (elem.getNodeName().equals("Tag")) {
			if(openBoxTagAttr.startsWith("Extn")){
				xpath = "Tag/Extn@";
			}else{
				xpath = "Tag/@";
			}
		}else if (elem.getNodeName().equals("OrderLineInvAttRequest")) {
			if(openBoxTagAttr.startsWith("Extn")){
				xpath = "OrderLineInvAttRequest/Extn@";
			}else{
				xpath = "OrderLineInvAttRequest@";
			}
		}
		
		// An element name other than the three handled leaves the prefix empty, so only the
		// attribute name is looked up; the raw value is returned without any emptiness check.
		xpath = xpath + openBoxTagAttr;
		
		return YRCXmlUtils.getAttributeValue(elem,xpath);
				
	}

}
