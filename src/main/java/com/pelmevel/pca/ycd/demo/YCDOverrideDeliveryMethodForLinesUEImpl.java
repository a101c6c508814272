/*
 * Delivery-method override user exit for a set of order lines: for each OrderLine found at any
 * depth that has a direct ItemDetails child, it sets IsDeliveryAllowed, IsShippingAllowed and
 * IsPickupAllowed on PrimaryInformation from the ItemID prefix. PrimaryInformation is created when
 * missing, lines without ItemDetails are skipped, and an ItemID matching no prefix leaves any
 * existing flags unchanged. The input document is edited in place and returned.
 */
package com.pelmevel.pca.ycd.demo;

import com.pelmevel.pca.ycd.japi.ue.YCDOverrideDeliveryMethodForLinesUE;
import com.pelmevel.yfs.japi.YFSEnvironment;
import com.pelmevel.yfs.japi.YFSUserExitException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class YCDOverrideDeliveryMethodForLinesUEImpl implements YCDOverrideDeliveryMethodForLinesUE{

	public Document overrideDeliveryMethodForLines(YFSEnvironment env, Document inDoc) throws YFSUserExitException
	{
	   Element elemOrderLines  = inDoc.getDocumentElement();
       NodeList orderLineElementList = elemOrderLines.getElementsByTagName("OrderLine");
       int noOfOrderLines = orderLineElementList.getLength();
       Element orderLineElement = null;
       
       for(int i=0;i<noOfOrderLines;i++)
       {
        orderLineElement = (Element)orderLineElementList.item(i);

		// ItemDetails is looked up without creating it, so a line lacking it is left untouched.
		Element itemElement  = getChildElement(orderLineElement,"ItemDetails",false);

	    if(itemElement != null)
	    {
		// Passing true guarantees a PrimaryInformation element, appended empty if absent, so the
		// setAttribute calls below always have a target.
		Element primaryElement = getChildElement(itemElement,"PrimaryInformation" ,true);

		// Set primary information attributes depending on item id.
		String itemID = itemElement.getAttribute("ItemID");
	    // Order of the checks matters: every id starting with 10001 also starts with 1000, so the
	    // 1000 check excludes ids that start with 10001.
	    if(itemID.startsWith("1000") && !itemID.startsWith("10001")) // It is meant for shipping and pickup
		{
			// Example: ItemID "100057" lands here with delivery off, while "100012" skips this
			// branch and takes the next one.
			primaryElement.setAttribute("IsDeliveryAllowed", "N");
			primaryElement.setAttribute("IsShippingAllowed", "Y");
			primaryElement.setAttribute("IsPickupAllowed", "Y");

		}
		else if(itemID.startsWith("10001")) // It is meant for delivery and pickup
		{
			primaryElement.setAttribute("IsDeliveryAllowed", "Y");
			primaryElement.setAttribute("IsShippingAllowed", "N");
			primaryElement.setAttribute("IsPickupAllowed", "Y");
		}
		else if(itemID.startsWith("2000")) // It is meant for shipping and pickup
		{
			// The four 2000-series prefixes cannot overlap, so their order does not matter; e.g.
			// "2003-A" enables pickup only, and "30001" or an absent ItemID (empty string) matches
			// no branch.
			primaryElement.setAttribute("IsDeliveryAllowed", "N");
			primaryElement.setAttribute("IsShippingAllowed", "Y");
			primaryElement.setAttribute("IsPickupAllowed", "Y");
		}
		else if(itemID.startsWith("2002")) // It is meant for shipping
		{
			primaryElement.setAttribute("IsDeliveryAllowed", "N");
			primaryElement.setAttribute("IsShippingAllowed", "Y");
			primaryElement.setAttribute("IsPickupAllowed", "N");
		}
		else if(itemID.startsWith("2003")) // It is meant for pickup
		{
			primaryElement.setAttribute("IsDeliveryAllowed", "N");
			primaryElement.setAttribute("IsShippingAllowed", "N");
			primaryElement.setAttribute("IsPickupAllowed", "Y");
		}
		else if(itemID.startsWith("2004")) // It is not for pickup or shipping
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
	 * Returns the first direct child element named childName; when none exists, creates one only
	 * if createIfNotExists is true, otherwise returns null. A null parent or a null or empty name
	 * always gives null.
	 */
	private Element getChildElement(Element parentEle, String childName, boolean createIfNotExists) {
        if (parentEle != null && childName != null && childName.length() != 0) {
            for(Node n = parentEle.getFirstChild(); n != null; n = n.getNextSibling()) {
                if(n.getNodeType() == Node.ELEMENT_NODE) {
                    if (n.getNodeName().equals(childName))
                        return (Element) n;
                }
            }
            if (createIfNotExists) {
                return createChild(parentEle, childName);
            }
        }
        return null;
    }
    /**
     * Appends an empty element after parentEle's existing children; returns null, adding nothing,
     * for a null parent or a null or empty name.
     */
    private Element createChild(Element parentEle, String childName) {
        Element child = null;
        if (parentEle != null && childName != null && childName.length() != 0) {
            child = parentEle.getOwnerDocument().createElement(childName);
            parentEle.appendChild(child);
        }
        return child;
    }
}
