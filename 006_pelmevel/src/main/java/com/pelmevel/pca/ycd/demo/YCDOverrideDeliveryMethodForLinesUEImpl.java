/*
 * Sets the delivery, shipping and pickup flags for each order line's item from the start of its
 * ItemID. overrideDeliveryMethodForLines scans every OrderLine in the input, and for lines with a
 * direct ItemDetails child it finds or creates a PrimaryInformation child and writes three Y/N
 * flags chosen by the first matching prefix. getChildElement finds a direct child by name and
 * calls createChild when asked to create a missing one. The input document is changed in place and
 * its owner document is returned.
 */
package com.pelmevel.pca.ycd.demo;

import com.pelmevel.pca.ycd.japi.ue.YCDOverrideDeliveryMethodForLinesUE;
import com.pelmevel.yfs.japi.YFSEnvironment;
import com.pelmevel.yfs.japi.YFSUserExitException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class YCDOverrideDeliveryMethodForLinesUEImpl implements
		YCDOverrideDeliveryMethodForLinesUE {

	public Document overrideDeliveryMethodForLines(YFSEnvironment env, Document inDoc)
	throws YFSUserExitException 
	{
		Element elemOrderLines = inDoc.getDocumentElement();
		// DOM getElementsByTagName returns matching descendants at any depth, in document order.
		NodeList orderLineElementList = elemOrderLines.getElementsByTagName("OrderLine");
		int noOfOrderLines = orderLineElementList.getLength();
		Element orderLineElement = null;
	
		for (int i=0; i<noOfOrderLines; i++)
		{
			orderLineElement = (Element)orderLineElementList.item(i);
			// Passing false means a line without ItemDetails is skipped rather than given an empty
			// one.
			Element itemElement = getChildElement(orderLineElement,"ItemDetails",false);
			if (itemElement != null)
			{
				// Passing true guarantees a PrimaryInformation element for the setAttribute calls
				// below; it is appended even when no prefix matches, leaving an empty element
				// behind.
				Element primaryElement = getChildElement(itemElement,"PrimaryInformation",true);
				// DOM getAttribute returns an empty string for a missing attribute, so an item
				// without ItemID matches no prefix and gets no flags.
				String itemID = itemElement.getAttribute("ItemID");
	
				/*
				 * Based on the item ID prefix, set the delivery, shipping and pickup
				 * flags on the item's PrimaryInformation element.
				 */
				if (itemID.startsWith("10001"))
				{
					// The "10001" test must come before "1000", because every ID starting with
					// "10001" also starts with "1000"; for example "100015" gets Y/N/Y here while
					// "100020" falls to the next branch and gets N/Y/Y.
					primaryElement.setAttribute("IsDeliveryAllowed", "Y");
					primaryElement.setAttribute("IsShippingAllowed", "N");
					primaryElement.setAttribute("IsPickupAllowed", "Y");
				}
				else if(itemID.startsWith("1000"))
				{
					primaryElement.setAttribute("IsDeliveryAllowed", "N");
					primaryElement.setAttribute("IsShippingAllowed", "Y");
					primaryElement.setAttribute("IsPickupAllowed", "Y");
				}
				else if(itemID.startsWith("2000"))
				{
					primaryElement.setAttribute("IsDeliveryAllowed", "N");
					primaryElement.setAttribute("IsShippingAllowed", "Y");
					primaryElement.setAttribute("IsPickupAllowed", "Y");
				}
				else if(itemID.startsWith("2002"))
				{
					primaryElement.setAttribute("IsDeliveryAllowed", "N");
					primaryElement.setAttribute("IsShippingAllowed", "Y");
					primaryElement.setAttribute("IsPickupAllowed", "N");
				}
				else if(itemID.startsWith("2003"))
				{
					primaryElement.setAttribute("IsDeliveryAllowed", "N");
					primaryElement.setAttribute("IsShippingAllowed", "N");
					primaryElement.setAttribute("IsPickupAllowed", "Y");
				}
				else if(itemID.startsWith("2004"))
				{
					primaryElement.setAttribute("IsDeliveryAllowed", "N");
					primaryElement.setAttribute("IsShippingAllowed", "N");
					primaryElement.setAttribute("IsPickupAllowed", "N");
				}
			}
		}
		return elemOrderLines.getOwnerDocument();
	}
	
	/**
	 * Returns the first direct child element named childName; on a null parent or a null or empty
	 * name it returns null without creating anything.
	 */
	private Element getChildElement(Element parentEle, String childName, boolean createIfNotExists){
		if (parentEle == null || childName == null || childName.length() == 0){
			return null;
		} 
		Node n = parentEle.getFirstChild();
		while (n != null) {
			// Text, comment and other non-element nodes are stepped over, and grandchildren are
			// never searched.
			if (n.getNodeType() == Node.ELEMENT_NODE && n.getNodeName().equals(childName)) {
				return (Element) n;
			}
			n = n.getNextSibling();
		}
		if (createIfNotExists) {
			Element child = createChild(parentEle, childName);
			return child;
		}
		return null;
	}
	
	/*
	 * Creates a new DOM child element of a DOM parent Element with childName.
	 */
	private Element createChild(Element parentEle, String childName) 
	{
		Element child = null;
		if (parentEle == null || childName == null || childName.length() == 0) {
			return child;
		}
		// The element is created by the parent's owner document so it can be appended there, and
		// it goes in as the parent's last child.
		child = parentEle.getOwnerDocument().createElement(childName);
		parentEle.appendChild(child);
		return child;
	}
}
