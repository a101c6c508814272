package com.pelmevel.pca.ycd.rcp.util;

import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class YCDBundleUtil {

	 /**
	  * Bundle fulfillment mode codes, compared as strings against the BundleFulfillmentMode
	  * attribute of PrimaryInformation or of BundleParentLine. These fields are not final, so
	  * reassigning one changes every comparison in this class.
	  */
	 public static String SHIP_INDEPENDENT="00";
	 public static String SHIP_TOGETHER="01";
	 public static String DELIVER_TOGETHER="02";


	/* This Utility method will check if the order line is a bundle parent whose fullfillment attribute is Ship Independent.
	 * An Assignment container is unwrapped to its OrderLine first.
	 * @param orderLineElement
	 * @return
	 */
	public static boolean isBundleParentWithShipIndependent(Element orderLineElement) {

		// A void element means "not a bundle parent", so callers may pass a missing line without
		// checking it first.
		if(YRCPlatformUI.isVoid(orderLineElement)) {
			return false;
		}

		Element orderLineElem = null;

		// An Assignment wraps the line it refers to, so the fulfillment mode is read from that
		// inner OrderLine rather than from the Assignment itself.
		if(orderLineElement.getNodeName().equals("Assignment")) {
			orderLineElem = YRCXmlUtils.getChildElement(orderLineElement, "OrderLine");
		} else {
			orderLineElem = orderLineElement;
		}

			// Only bundle parents carry a meaningful BundleFulfillmentMode, so the
			// PrimaryInformation lookup is skipped for every other line.
			boolean isBundleParent = YRCXmlUtils.getBooleanAttribute(orderLineElem, "IsBundleParent");
			if(isBundleParent) {
				Element primaryInfo = YRCXmlUtils.getXPathElement(orderLineElem, "OrderLine/ItemDetails/PrimaryInformation");
				// The mode must equal "00" exactly; an empty or missing mode is not treated as
				// Ship Independent.
				if(YRCPlatformUI.equals(primaryInfo.getAttribute("BundleFulfillmentMode"), YCDBundleUtil.SHIP_INDEPENDENT)) {
				 return true;
				}
			}
		return false;
	}
	
	/**
	 * This Utility method will return the Bundle Parent if the Bundle is Comergent
	 * 
	 */
	public static ArrayList getComergentBundleParent(Element orderLines) {
		// Holds OrderLineKey strings, not elements, in document order.
		ArrayList bundleParentList = new ArrayList();
		for(Iterator itr=YRCXmlUtils.getChildren(orderLines); itr.hasNext();){
			Element orderLineElement=(Element)itr.next();
			
			boolean isBundleParent = YRCXmlUtils.getBooleanAttribute(orderLineElement, "IsBundleParent");
			String configurationKey = YRCXmlUtils.getAttribute(orderLineElement, "ConfigurationKey");
			if(isBundleParent) {
				Element primaryInfo = YRCXmlUtils.getXPathElement(orderLineElement, "OrderLine/ItemDetails/PrimaryInformation");
				
				// A parent qualifies if its item is configurable or if the line already carries a
				// ConfigurationKey. Either condition alone is enough.
				if(YRCPlatformUI.equals(primaryInfo.getAttribute("IsConfigurable"), "Y")|| !YRCPlatformUI.isVoid(configurationKey)) {
				 bundleParentList.add(orderLineElement.getAttribute("OrderLineKey")); 
				}
			}
		}	
		
		return bundleParentList;
		
	}
	
	/**
	 * This Utility method will return HashMap Containing Key as OrderLineKey and values as Bundle PArent elem
	 * 
	 */
	public static HashMap getComergentBundleParentMap(Element orderLines) {
		// Unlike getComergentBundleParent, this map keeps only parents whose item has
		// IsConfigurable "Y". A ConfigurationKey on the line does not qualify it here.
		HashMap bundleParentMap = new HashMap();
		for(Iterator itr=YRCXmlUtils.getChildren(orderLines); itr.hasNext();){
			Element orderLineElement=(Element)itr.next();
			
			boolean isBundleParent = YRCXmlUtils.getBooleanAttribute(orderLineElement, "IsBundleParent");
			YRCXmlUtils.getAttributeValue(orderLineElement, "ConfigurationKey");
			if(isBundleParent) {
				Element primaryInfo = YRCXmlUtils.getXPathElement(orderLineElement, "OrderLine/ItemDetails/PrimaryInformation");
				if(YRCPlatformUI.equals(primaryInfo.getAttribute("IsConfigurable"), "Y")) {
				// A repeated OrderLineKey overwrites the earlier entry, so the last matching line
				// wins.
				bundleParentMap.put(orderLineElement.getAttribute("OrderLineKey"),orderLineElement); 
				}
			}
		}
		
		
		return bundleParentMap;
		
	}
	
	
	
	/**
	 * This Utility method will check if the order line is a bundle parent whose fullfillment attribute is Deliver Together.
	 * @param orderLineElement
	 * @return
	 */
	public static boolean isBundleParentWithDeliverTogether(Element orderLineElement) {
			// No void check is made here, so the caller must pass a real order line element.
			boolean	isBundleParent = YRCXmlUtils.getBooleanAttribute(orderLineElement, "IsBundleParent");
			if(isBundleParent) {
				Element primaryInfo = YRCXmlUtils.getXPathElement(orderLineElement, "OrderLine/ItemDetails/PrimaryInformation");
				if(YRCPlatformUI.equals(primaryInfo.getAttribute("BundleFulfillmentMode"), YCDBundleUtil.DELIVER_TOGETHER)) {
					return true;
				}
			}
		return false;
	}
	
	
	/**
	 * This Utility method will check if the order line is a bundle parent whose fullfillment attribute is Ship Together.
	 * @param orderLineElement
	 * @return
	 */
	public static boolean isBundleParentWithShipTogether(Element orderLineElement) {
			// No void check is made here, so the caller must pass a real order line element.
			boolean	isBundleParent = YRCXmlUtils.getBooleanAttribute(orderLineElement, "IsBundleParent");
			if(isBundleParent) {
				Element primaryInfo = YRCXmlUtils.getXPathElement(orderLineElement, "OrderLine/ItemDetails/PrimaryInformation");
				if(YRCPlatformUI.equals(primaryInfo.getAttribute("BundleFulfillmentMode"), YCDBundleUtil.SHIP_TOGETHER)) {
					return true;
				}
			}
		return false;
	}

	
	/**
	 * This Utility method will check if the order line is a bundle parent,
	 * either by its KitCode or by its IsBundleParent flag.
	 * @param orderLineElement
	 * @return
	 */
	public static boolean isBundleParent(Element orderLineElement) {
		// KitCode "BUNDLE" marks a parent even when IsBundleParent is absent or "N". The flag is
		// consulted only when the KitCode test fails.
		if (!YRCPlatformUI.isVoid(orderLineElement.getAttribute("KitCode")) && YRCPlatformUI.equals(orderLineElement.getAttribute("KitCode"),"BUNDLE")) {
			return true;	
		}
		return(YRCXmlUtils.getBooleanAttribute(orderLineElement, "IsBundleParent"));
	}

	/*
	 * This method returns the bundle pricing Strategy of the OrderLine
	 * @ param eOrderLine
	 */
	public static String getBundlePricingStrategy(Element eOrderLine){

		// Accepts either an OrderLine or an element that already is ItemDetails. Any other name is
		// treated as ItemDetails.
		Element eItemDetails = eOrderLine;
		if(YRCPlatformUI.equals("OrderLine",eOrderLine.getNodeName())){
			eItemDetails = YRCXmlUtils.getChildElement(eOrderLine, "ItemDetails");
		}
		Element ePrimaryInfo = YRCXmlUtils.getChildElement(eItemDetails, "PrimaryInformation");

		if(!YRCPlatformUI.isVoid(ePrimaryInfo) && !YRCPlatformUI.isVoid(ePrimaryInfo.getAttribute("BundlePricingStrategy"))){
			return(ePrimaryInfo.getAttribute("BundlePricingStrategy"));
		}
		// Returns an empty string, never null, when there is no PrimaryInformation or no strategy,
		// so callers can compare the result directly.
		return "";
	}
	/**
	 *This Utility method will set the bundle fulfillment mode in
	 *the kit line. This is required to set the bundle fulfillment mode
	 *for the kit.
	 * @param e
	 */
	public static void setBundleFulfillmentMode(Element e) {
		Element orderLines = YRCXmlUtils.getChildElement(e, "OrderLines");
		// The map is filled from every parent before the loop starts. This lets a component that
		// appears before its parent in the list still get the parent's mode.
		HashMap orderLineMap = getParentLineFulfillmentModeMap(orderLines);

		for(Iterator itr=YRCXmlUtils.getChildren(orderLines); itr.hasNext();){
			Element elemOrderLine=(Element)itr.next();
			// This re-stores the same parent value already in the map. It leaves components that
			// come after the parent unaffected.
			if(YRCPlatformUI.equals(elemOrderLine.getAttribute("IsBundleParent"), "Y")) {
				String fulfillmentMode = YRCXmlUtils.getAttributeValue(elemOrderLine,  "OrderLine/ItemDetails/PrimaryInformation/@BundleFulfillmentMode");
				orderLineMap.put(elemOrderLine.getAttribute("OrderLineKey"),fulfillmentMode);
			} else {
				Element parentLine = YRCXmlUtils.getChildElement(elemOrderLine, "BundleParentLine");
				if(!YRCPlatformUI.isVoid(parentLine)) {
					String orderLineKey = parentLine.getAttribute("OrderLineKey");
					// The mode is written onto the component's BundleParentLine child, not on the
					// component line itself. If the parent is not in this OrderLines list, the
					// value written is null.
					parentLine.setAttribute("BundleFulfillmentMode",(String)orderLineMap.get(orderLineKey) );
				}
			}
		}
	}

	/**
	 *This Utility method will set the ItemIsInHand in
	 *the kit line.
	 * @param order
	 */
	public static void setBundleItemInHandFulfillmentModel(Element order) {
		Element orderLines = YRCXmlUtils.getChildElement(order, "OrderLines");
		// The map is prebuilt for the same reason as in setBundleFulfillmentMode, so component
		// order relative to its parent does not matter.
		HashMap orderLineMap = getParentLineItemIsInHandModeMap(orderLines);

		for(Iterator itr=YRCXmlUtils.getChildren(orderLines); itr.hasNext();){
			Element elemOrderLine=(Element)itr.next();
			if(YRCPlatformUI.equals(elemOrderLine.getAttribute("IsBundleParent"), "Y")) {
				String itemIsInHand = YRCXmlUtils.getAttribute(elemOrderLine, "ItemIsInHand");
				orderLineMap.put(elemOrderLine.getAttribute("OrderLineKey"),itemIsInHand);
			} else {
				Element parentLine = YRCXmlUtils.getChildElement(elemOrderLine, "BundleParentLine");
				if(!YRCPlatformUI.isVoid(parentLine)) {
					String orderLineKey = parentLine.getAttribute("OrderLineKey");
					// Unlike the fulfillment mode, ItemIsInHand is copied onto the component line
					// itself.
					elemOrderLine.setAttribute("ItemIsInHand",(String)orderLineMap.get(orderLineKey) );
				}
			}
		}
	}

	/**
	 * This Utility Method will return a HashMap containing the Bundle
	 * Parent Order Line key as Key and the fulfillment Mode of the
	 * parent line as Value.
	 *
	 */
	private static HashMap getParentLineFulfillmentModeMap(Element orderLinesElement) {
		HashMap orderLineMap = new HashMap();

		for(Iterator it = YRCXmlUtils.getChildren(orderLinesElement); it.hasNext();){
			Element orderLineElement = (Element)it.next();
			if(YRCPlatformUI.equals(orderLineElement.getAttribute("IsBundleParent"), "Y")) {
				// The key is the parent's own OrderLineKey. A parent without BundleFulfillmentMode
				// is still entered, with whatever value the lookup returns for a missing
				// attribute.
				String fulfillmentMode = YRCXmlUtils.getAttributeValue(orderLineElement, "OrderLine/ItemDetails/PrimaryInformation/@BundleFulfillmentMode");
				orderLineMap.put(orderLineElement.getAttribute("OrderLineKey"),fulfillmentMode);
				}
			}
		return orderLineMap;
	}

	/**
	 * Always returns "GiftIcon".
	 */
	public static String getComponentTheme(){
		String imageTheme="";
		imageTheme="GiftIcon";
		return imageTheme;
	}

	/**
	 * This Utility method will check if the order line has a Parent Line or not.
	 * @param orderLinesElement
	 * @return
	 */
	public static boolean isBundleComponent(Element orderLinesElement) {
		// A line counts as a component only if BundleParentLine exists and carries a non-empty
		// OrderLineKey. An empty BundleParentLine element is not enough.
		Element parentLine = YRCXmlUtils.getChildElement(orderLinesElement, "BundleParentLine");
		String orderLineKey = null;
		if(!YRCPlatformUI.isVoid(parentLine)) {
			orderLineKey = parentLine.getAttribute("OrderLineKey");
		}
		if(!YRCPlatformUI.isVoid(orderLineKey)) {
			return true;
		 }
		return false;
	}


	/**
	 * This Utility method will check if the order line is a component of a Ship Together bundle.
	 * @param orderLineElement
	 * @return
	 */
	public static boolean isShipTogetherBundleComponent(Element orderLineElement) {
		// This relies on BundleParentLine already carrying BundleFulfillmentMode, which
		// setBundleFulfillmentMode or setFulfillmentModeOnWorkOrderList write there. The parent
		// line itself is not consulted.
		Element parentLine = YRCXmlUtils.getChildElement(orderLineElement, "BundleParentLine");
		if(!YRCPlatformUI.isVoid(parentLine)) {

			//Checking if the Bundle Fulfillment Mode for the bundle parent line is Ship Together.
			if(YRCPlatformUI.equals(YCDBundleUtil.SHIP_TOGETHER, parentLine.getAttribute("BundleFulfillmentMode"))) {
				return true;
			}
		 }
		return false;
	}

	/**
	 * This Utility Method will return a HashMap containing the Bundle
	 * Parent Order Line key as Key and the ItemIsInHand Mode  of the
	 * parent line as Value.
	 *
	 */
	private static HashMap getParentLineItemIsInHandModeMap(Element orderLinesElement) {
		HashMap orderLineMap = new HashMap();
		for(Iterator it = YRCXmlUtils.getChildren(orderLinesElement); it.hasNext();){
			Element orderLineElement = (Element)it.next();
			if(YRCPlatformUI.equals(orderLineElement.getAttribute("IsBundleParent"), "Y")) {
				// The value is read straight from the parent line's ItemIsInHand attribute.
				String itemInInHand = YRCXmlUtils.getAttribute(orderLineElement, "ItemIsInHand");
				orderLineMap.put(orderLineElement.getAttribute("OrderLineKey"),itemInInHand);
			}
		}
		return orderLineMap;
	}

	public static String getBundleParent(Element orderLinesElement) {
		// This assumes BundleParentLine is present; calling it on a line that is not a component
		// dereferences a missing element.
		Element parentLine = YRCXmlUtils.getChildElement(orderLinesElement, "BundleParentLine");
		return parentLine.getAttribute("OrderLineKey");
	}

    /**
     * The search looks backwards from the child first, then forwards, so the nearest preceding
     * sibling with the parent's key wins. Returns null when the child has no parent key or no
     * sibling matches.
     */
    public static Element getParentLine(Element eChildElement) {
    	String sParentOrderLine = getBundleParentLineKey(eChildElement);
		if (!YRCPlatformUI.isVoid(sParentOrderLine))
		{
			Element eLoop = getPreviousSiblingElement(eChildElement);
            if ( !YRCPlatformUI.isVoid(eLoop))
            {
				// Walks element siblings only. Text and comment nodes between lines are skipped by
				// getPreviousSiblingElement.
				do {
					if ( YRCPlatformUI.equals(eLoop.getAttribute("OrderLineKey"), sParentOrderLine))
					{
						return eLoop;
					}
					eLoop = getPreviousSiblingElement(eLoop);
				} while (!YRCPlatformUI.isVoid( eLoop));
			}
            // The forward scan runs only if the backward scan found nothing.
            eLoop = getNextSiblingElement(eChildElement);
			if ( !YRCPlatformUI.isVoid( eLoop))
			{
				do {
					if ( YRCPlatformUI.equals(eLoop.getAttribute("OrderLineKey"), sParentOrderLine))
					{
						return eLoop;
					}
					eLoop = getNextSiblingElement(eLoop);
				} while (!YRCPlatformUI.isVoid( eLoop));
			}
		}
		return null;
    }



	public static String getBundleParentLineKey(Element childLineElement)
	{

		// Returns null for a void child or one without BundleParentLine. An element with no
		// OrderLineKey attribute yields the empty string instead.
		if (!YRCPlatformUI.isVoid(childLineElement))
		{
			Element eBundleParentOrderLine = YRCXmlUtils.getChildElement(childLineElement, "BundleParentLine");
			if(!YRCPlatformUI.isVoid(eBundleParentOrderLine)) {
				return eBundleParentOrderLine.getAttribute("OrderLineKey");
			}
		}
		return null;
	}


	private static Element getPreviousSiblingElement(Element target)
    {
        // DOM siblings include whitespace text and comments, so this walks past every non-element
        // node and returns null at the start of the list.
        for(Node n = target.getPreviousSibling();
            n != null; n = n.getPreviousSibling())
        {
            if(n.getNodeType() == Node.ELEMENT_NODE) {
				return (Element) n;
			}
        }
        return null;
    }

    private static Element getNextSiblingElement(Element target)
    {
        // Mirrors getPreviousSiblingElement in the forward direction.
        for(Node n = target.getNextSibling();
            n != null; n = n.getNextSibling())
        {
            if(n.getNodeType() == Node.ELEMENT_NODE) {
				return (Element) n;
			}
        }
        return null;
    }

	/*
	 * method removeComponentsFromModel will remove the bundle components from the existing model
	 */

	public static void removeComponentsFromModel(Element orderElement, String parentOredrLineKey) {
		Element orderLines = YRCXmlUtils.getChildElement(orderElement, "OrderLines");
		// Only direct children of OrderLines whose BundleParentLine key equals the given parent
		// key are removed. The parent line itself stays.
		for(Iterator itr=YRCXmlUtils.getChildren(orderLines); itr.hasNext();){

			Element elemOrderLine=(Element)itr.next();

			Element parentLine = YRCXmlUtils.getChildElement(elemOrderLine, "BundleParentLine");
			if(!YRCPlatformUI.isVoid(parentLine)) {
				String orderLineKey = parentLine.getAttribute("OrderLineKey");
				if(YRCPlatformUI.equals(orderLineKey, parentOredrLineKey)) {
					orderLines.removeChild(elemOrderLine);
				}
			}
		}
	}
	/**
	 * Below Method Will Return a HashMap Where- Key is the Componet OrderLineKey and the Value is the Parent OrderLine element.
	 */
	public static HashMap getComponentBundleMap(Element orderElement) {
	      HashMap componentParentMap = new HashMap();
	       // Each component is mapped to its parent element. A component whose parent key is not a
	       // parent in this order maps to null.
	       HashMap  bundleParentMap = getBundleParentMap(orderElement);
	       // With no parents there are no resolvable components, so the same empty map is returned
	       // without scanning.
	       if(bundleParentMap.isEmpty())
	    	   return componentParentMap;
	       Element orderLines = YRCXmlUtils.getChildElement(orderElement, "OrderLines");
	       for(Iterator itr = YRCXmlUtils.getChildren(orderLines); itr.hasNext();) {
	              Element elemOrderLine = (Element)itr.next();
	              Element parentLine = YRCXmlUtils.getChildElement(elemOrderLine, "BundleParentLine");
	              if(!YRCPlatformUI.isVoid(parentLine)) {
	                     String parentOrderLineKey = parentLine.getAttribute("OrderLineKey");
	                     if(!YRCPlatformUI.isVoid(parentOrderLineKey)) {
	                            String componentLineKey = elemOrderLine.getAttribute("OrderLineKey");
	                            componentParentMap.put(componentLineKey, bundleParentMap.get(parentOrderLineKey));
	                     }
	              }
	       }
	       return componentParentMap;

	}

	/**
	 * This Method will return the Bundle Parent-Component map- List where Key will be the parent line key, and Value will be Component list
	 * @param orderElement
	 * @return
	 */
	public static HashMap getBundleComponentElemMap(Element orderElement) {
		HashMap ParentComponentElemMap = new HashMap();
	    // Used only to skip the scan when the order has no parents. Components are still grouped
	    // by whatever key they reference.
	    ArrayList  bundleParentMap = getBundleParentList(orderElement);
	    if(bundleParentMap.isEmpty()) {
		   return ParentComponentElemMap;
	    }

	    Element orderLines = YRCXmlUtils.getChildElement(orderElement, "OrderLines");
	    for(Iterator itr = YRCXmlUtils.getChildren(orderLines); itr.hasNext();) {
	       Element elemOrderLine = (Element)itr.next();
	       Element parentLine = YRCXmlUtils.getChildElement(elemOrderLine, "BundleParentLine");
	       if(!YRCPlatformUI.isVoid(parentLine)) {
	    	   String parentOrderLineKey = parentLine.getAttribute("OrderLineKey");
	           if(!YRCPlatformUI.isVoid(parentOrderLineKey)) {
	        	   // Each list keeps the component elements in document order. For example,
	        	   // components C1 and C2 of parent P give P -> [C1, C2].
	        	   ArrayList componentElemList = (ArrayList) ParentComponentElemMap.get(parentOrderLineKey);
	        	   if(YRCPlatformUI.isVoid(componentElemList)){
	        		   componentElemList= new ArrayList();
	        		   componentElemList.add(elemOrderLine);
	        		   ParentComponentElemMap.put(parentOrderLineKey, componentElemList);
	        	   } else {
	        		   componentElemList.add(elemOrderLine);
	        	   }
	           }
	    	}
	    }
		return ParentComponentElemMap;
	}

	/**
	 * Below method will retrieve the HashMap which will have Parent line as key and parent element as Value
	 */
	public static HashMap getBundleParentMap(Element orderElement) {
		HashMap bundleParentMap = new HashMap();
	       Element orderLines = YRCXmlUtils.getChildElement(orderElement, "OrderLines");
	       for(Iterator itr = YRCXmlUtils.getChildren(orderLines); itr.hasNext();) {
	    	   Element elemOrderLine = (Element)itr.next();
	    	   // Only IsBundleParent "Y" is tested here; KitCode "BUNDLE" alone does not make an
	    	   // entry.
	    	   if(YRCPlatformUI.equals(elemOrderLine.getAttribute("IsBundleParent"), "Y")) {
	    		   bundleParentMap.put(elemOrderLine.getAttribute("OrderLineKey"), elemOrderLine);
	    	   }
	       }
	       return bundleParentMap;
	}

	/**
	 * below method will return a HashMap where key will be the bundle Parent and list of order Line key will be in the Value to represent the child lines
	 * @param orderElement
	 * @return
	 */
	public static HashMap getBundleChildMap(Element orderElement) {
		HashMap bundleChildListMap = new HashMap();
	    Element orderLines = YRCXmlUtils.getChildElement(orderElement, "OrderLines");

	    for(Iterator itr = YRCXmlUtils.getChildren(orderLines); itr.hasNext();) {
	       Element elemOrderLine = (Element)itr.next();
	       Element parentLine = YRCXmlUtils.getChildElement(elemOrderLine, "BundleParentLine");
	       if(!YRCPlatformUI.isVoid(parentLine)) {
	           // The key is not checked for emptiness, so components with an empty parent key are
	           // grouped under the empty string.
	           String parentOrderLineKey = parentLine.getAttribute("OrderLineKey");
	           ArrayList childList= (ArrayList) bundleChildListMap.get(parentOrderLineKey);
	           if(YRCPlatformUI.isVoid(childList)) {
	        	  childList= new ArrayList();
	        	  childList.add(elemOrderLine.getAttribute("OrderLineKey"));
	              bundleChildListMap.put(parentOrderLineKey, childList);
	           } else {
	              childList.add(elemOrderLine.getAttribute("OrderLineKey"));
	           }
	       }
	 }
     return bundleChildListMap;


	}

	/**
	 * This Method will retrieve the parent Order Lines List
	 * @param orderElement
	 * @return
	 */
	public static ArrayList getBundleParentList(Element orderElement) {
		ArrayList parentList = new ArrayList();
	       Element orderLines = YRCXmlUtils.getChildElement(orderElement, "OrderLines");
	       for(Iterator itr = YRCXmlUtils.getChildren(orderLines); itr.hasNext();) {
	    	   Element elemOrderLine = (Element)itr.next();
	    	   // This uses the same "Y" test as getBundleParentMap, so it returns the same keys in
	    	   // document order.
	    	   if(YRCPlatformUI.equals(elemOrderLine.getAttribute("IsBundleParent"), "Y")) {
	    		   parentList.add(elemOrderLine.getAttribute("OrderLineKey"));
	    	   }
	       }
	       return parentList;
	}
/**
 * This will retrieve the bundle parent line for a given childLineElement
 * @param childLineElement
 * @return
 */
	public static Element getBundleParentLine(Element childLineElement)
	{
	             // Same search order as getParentLine: backwards first, so the nearest preceding
	             // match wins, then forwards.
	             Element eLoop;
		    String sParentOrderLine = getBundleParentLineKey(childLineElement);
		    if (!YRCPlatformUI.isVoid(sParentOrderLine))
		    {
		           eLoop = getPreviousSiblingElement(childLineElement);
		           if ( !YRCPlatformUI.isVoid(eLoop))
		           {
		                  do {
		                         if ( YRCPlatformUI.equals(eLoop.getAttribute("OrderLineKey"), sParentOrderLine))
		                         {
		                                return eLoop;
		                         }
		                         eLoop = getPreviousSiblingElement(eLoop);
		                  } while (!YRCPlatformUI.isVoid( eLoop));
		           }
		           eLoop = getNextSiblingElement(childLineElement);
		           if ( !YRCPlatformUI.isVoid( eLoop))
		           {
		                  do {
		                         if ( YRCPlatformUI.equals(eLoop.getAttribute("OrderLineKey"), sParentOrderLine))
		                         {
		                                return eLoop;
		                         }
		                         eLoop = getNextSiblingElement(eLoop);
		                  } while (!YRCPlatformUI.isVoid( eLoop));
		           }
		    }
		    return null;
	 }


	public static String getThemeForBundleIcon() {
		// The large icon theme returns the same value as the normal one.
		return "kitcomponentscolumn";
	}
	
	public static String getLargeThemeForBundleIcon() {
		return "kitcomponentscolumn";
	}
	
	public static String getThemeForCompletedBundleIcon() {
		return "configurationCompleted";
	}
	
	/************************************************************************************************************
	 * Method will Set Fulfillment Mode of Bundle parent Line on the BundleParentLine Element for the 
	 * WorkOrder--> WorkOrderProdDeliveries--> OrderLine list.
	 * @param WorkOrderElem
	 * @param bundleOrderLineList
	 ************************************************************************************************************/
	public static void setFulfillmentModeOnWorkOrderList(Element WorkOrderElem, Element bundleOrderLineList) {
		// getElementsByTagName matches WorkOrder elements at any depth below WorkOrderElem,
		// including the root if it has that name.
		NodeList nlWorkOrders = WorkOrderElem.getElementsByTagName("WorkOrder");
		for( int i=0; i< nlWorkOrders.getLength(); i++) {
			Element WorkOrder = (Element)nlWorkOrders.item(i);
			Element WorkOrderProdLines = YRCXmlUtils.getChildElement(WorkOrder, "WorkOrderProdDeliveries");
			Element orderLines = YRCXmlUtils.getChildElement(bundleOrderLineList, "OrderLines");
			// The parent map comes from bundleOrderLineList, not from the work order, so parents
			// need not appear among the work order's delivery lines. It is rebuilt on each pass
			// with the same content.
			HashMap orderLineMap = getParentLineFulfillmentModeMap(orderLines);
			for(Iterator itr=YRCXmlUtils.getChildren(WorkOrderProdLines); itr.hasNext();){
				Element WorkOrderProdDelElem=(Element)itr.next();
				Element elemOrderLine = YRCXmlUtils.getChildElement(WorkOrderProdDelElem,"OrderLine");
				// isBundleComponent already requires a non-empty parent key, so the void check
				// that follows only repeats a guarantee.
				if(isBundleComponent(elemOrderLine) ) {
					Element parentLine = YRCXmlUtils.getChildElement(elemOrderLine, "BundleParentLine");
					if(!YRCPlatformUI.isVoid(parentLine)) {
						String orderLineKey = parentLine.getAttribute("OrderLineKey");
						// A parent missing from bundleOrderLineList leaves BundleFulfillmentMode
						// set to null on the component's BundleParentLine.
						parentLine.setAttribute("BundleFulfillmentMode",(String)orderLineMap.get(orderLineKey) );
					}
				}
			}
		}

}
	
/**
 * when any component of bundle Parent is present in the order doc
 * @param orderElement
 * @param parentOrderLineKey
 */
	public static boolean hasAnyComponentPresent(Element orderElement, String parentOrderLineKey) {
	   Element orderLines = YRCXmlUtils.getChildElement(orderElement, "OrderLines");
       for(Iterator itr=YRCXmlUtils.getChildren(orderLines); itr.hasNext();){
              Element elemOrderLine=(Element)itr.next();
              Element parentLine = YRCXmlUtils.getChildElement(elemOrderLine, "BundleParentLine");
              if(!YRCPlatformUI.isVoid(parentLine)) {
                     String orderLineKey = parentLine.getAttribute("OrderLineKey");
                     // Only direct OrderLines children are checked; the parent line itself never
                     // matches because its own key is not read.
                     if(YRCPlatformUI.equals(orderLineKey, parentOrderLineKey)) {
                              return true;
                    }
             }
       }
       return false;
   }
	
	/**
	 * when any order line in the order doc has a BundleParentLine carrying an OrderLineKey or TransactionalLineId
	 * @param orderElement
	 */
		public static boolean hasAnyConfigurableComponentPresent(Element orderElement) {
		   Element orderLines = YRCXmlUtils.getChildElement(orderElement, "OrderLines");
	       for(Iterator itr=YRCXmlUtils.getChildren(orderLines); itr.hasNext();){
	              Element elemOrderLine=(Element)itr.next();
	              Element parentLine = YRCXmlUtils.getChildElement(elemOrderLine, "BundleParentLine");
	              if(!YRCPlatformUI.isVoid(parentLine)) {
	                 // Presence of either attribute is enough, even with an empty value. A line
	                 // whose parent is identified only by TransactionalLineId therefore counts.
	                 if(parentLine.hasAttribute("OrderLineKey") || parentLine.hasAttribute("TransactionalLineId")) {
	                     return true;
	                 }
	            }
	       }
	       return false;
	   }
	
	/**
	 * This Utility Method will return a HashMap containing the component
	 * Order Line key as Key and the Order Line key of its Ship Together
	 * bundle parent line as Value.
	 */
	public static HashMap getShipTogetherBundleParentMap(Element WorkOrderElem) {
			// The result is a map from component key to parent key.
			ArrayList parentList = new ArrayList();
			HashMap orderLineMap = new HashMap();	
		
			// Only the first WorkOrder child is examined.
			Element WorkOrder = YRCXmlUtils.getChildElement(WorkOrderElem, "WorkOrder");
			Element WorkOrderProdLines = YRCXmlUtils.getChildElement(WorkOrder, "WorkOrderProdDeliveries");
			YRCXmlUtils.getChildElement(WorkOrderProdLines,"OrderLines");
						
			// The first pass collects the Ship Together parents so that the second pass can match
			// components in any order relative to their parent.
			for(Iterator itr=YRCXmlUtils.getChildren(WorkOrderProdLines); itr.hasNext();){
				Element WorkOrderProdDelElem=(Element)itr.next();
				Element elemOrderLine = YRCXmlUtils.getChildElement(WorkOrderProdDelElem,"OrderLine");
				if(isBundleParentWithShipTogether(elemOrderLine) ) {
					parentList.add(elemOrderLine.getAttribute("OrderLineKey"));
				}
			}
			
		
			for(Iterator itr=YRCXmlUtils.getChildren(WorkOrderProdLines); itr.hasNext();){
				Element WorkOrderProdDelElem=(Element)itr.next();
				Element elemOrderLine = YRCXmlUtils.getChildElement(WorkOrderProdDelElem,"OrderLine");
			
				Element parentLine = YRCXmlUtils.getChildElement(elemOrderLine, "BundleParentLine");
				if(!YRCPlatformUI.isVoid(parentLine)) {
				
					String parentOrderLineKey = parentLine.getAttribute("OrderLineKey");
					// Components of parents with any other fulfillment mode, or whose parent is
					// not among these delivery lines, are left out.
					if(parentList.contains(parentOrderLineKey)) {
						orderLineMap.put(elemOrderLine.getAttribute("OrderLineKey"),parentOrderLineKey);
					}
				}
			}
	
			return orderLineMap;
	}
	
		/* * Method returns the unit price of orderLine if its reconfigured bundle return bundleUnitprice
		 * @param orderLineElem updated orderLine element
		 * @return value of unitPrice if normal bundle and bundlePrice attribute if its broken Bundle
		 */
		public static String getUnitPriceForBundle(Element orderLineElem){

			// A non-empty ConfigurationKey on a bundle parent means the bundle was reconfigured.
			// Its price is then read from BundleUnitPrice instead of UnitPrice.
			String reconfiguredBundle = orderLineElem.getAttribute("ConfigurationKey");
			boolean isBundle = YCDBundleUtil.isBundleParent(orderLineElem);

			Element linePriceInfoElem = YRCXmlUtils.getChildElement(orderLineElem, "LinePriceInfo");

			// Both conditions are required. A ConfigurationKey on a non-bundle line still returns
			// UnitPrice.
			if (!YRCPlatformUI.isVoid(reconfiguredBundle) && isBundle) {
				return linePriceInfoElem.getAttribute("BundleUnitPrice");
			}
			return linePriceInfoElem.getAttribute("UnitPrice");
		}

		/*
		 * Method return true if bundle orderline or shipmentline container
		 * is reconfigured
		 * @param orderLineElem
		 * @return true if the line is reconfigured
		 */
		public static boolean isConfigurableBundle(Element orderLineElem){
			// Uses the same two conditions as getUnitPriceForBundle, so the two methods always
			// agree on which lines use BundleUnitPrice.
			String reconfiguredBundle = orderLineElem.getAttribute("ConfigurationKey");
			boolean isBundle = YCDBundleUtil.isBundleParent(orderLineElem);

			if (!YRCPlatformUI.isVoid(reconfiguredBundle) && isBundle) {
				return true;
			}
			return false;
		}

		/*
		 * Utility method to create the PromiseLines for the components of a bundle at the given ship node.
		 *
		 *@param ePromiseLines-PromiseLines element on which we have to set PromiseLine Elements Array
		 *@param bundleComponentLines-OrderLines Element which has child Components
		 *@param ebundleParentOrderLine-bundle parent orderLine for which alternate store date promise has to be retrieved.
		 *@param eNode-ship node whose ShipNode and ShipNodePersonInfo are used on each PromiseLine
		 */
		public static void setAlternateStoreInput(Element ePromiseLines , Element bundleComponentLines , Element ebundleParentOrderLine, Element eNode){
				// One PromiseLine is added per component under OrderLines. The parent line itself
				// gets no PromiseLine.
				for (Iterator I =YRCXmlUtils.getChildren(YRCXmlUtils.getChildElement(bundleComponentLines,"OrderLines",true)); I.hasNext(); ) {
					Element eOrderLine = (Element)I.next();

					Element ePromiseLine = YRCXmlUtils.createChild(ePromiseLines,"PromiseLine");
					// OrderedQty is preferred and KitQty is the fallback. If neither is present,
					// RequiredQty is left unset.
					if(eOrderLine.hasAttribute("OrderedQty"))
						ePromiseLine.setAttribute("RequiredQty",eOrderLine.getAttribute("OrderedQty"));
					else if(eOrderLine.hasAttribute("KitQty"))
						ePromiseLine.setAttribute("RequiredQty",eOrderLine.getAttribute("KitQty"));

					Element eItem = YRCXmlUtils.getChildElement(eOrderLine,"Item");
					ePromiseLine.setAttribute("ItemID",eItem.getAttribute("ItemID"));
					ePromiseLine.setAttribute("UnitOfMeasure",eItem.getAttribute("UnitOfMeasure"));
					ePromiseLine.setAttribute("ProductClass",eItem.getAttribute("ProductClass"));
					ePromiseLine.setAttribute("ShipNode",eNode.getAttribute("ShipNode"));
					// The LineId combines the parent key, node and item. For example, parent "P1",
					// node "N1" and item "I1" give "P1_N1:I1", so the same item at two nodes
					// yields distinct ids.
					ePromiseLine.setAttribute("LineId" ,ebundleParentOrderLine.getAttribute("OrderLineKey")+"_"+ eNode.getAttribute("ShipNode")+":"+eItem.getAttribute("ItemID"));
					Element eShipToPersonInfo = YRCXmlUtils.createChild(ePromiseLine,"ShipToAddress");
					// The ship node's address becomes the ship-to address of every component
					// PromiseLine.
					YRCXmlUtils.setAttributes(YRCXmlUtils.getChildElement(eNode,"ShipNodePersonInfo",true),eShipToPersonInfo);

					// The inventory attribute request is taken from the parent, so every component
					// carries the parent's Tag.
					Element eOrderLineInvAttRequest = YRCXmlUtils.getChildElement(ebundleParentOrderLine, "OrderLineInvAttRequest");

					if(!YRCPlatformUI.isVoid(eOrderLineInvAttRequest)){
						Element eTag = YRCXmlUtils.createChild(ePromiseLine, "Tag");
						YRCXmlUtils.setAttributes(eOrderLineInvAttRequest, eTag);
						if(!YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(eOrderLineInvAttRequest,"Extn"))){
							// Attributes alone do not carry the Extn child, so it is imported
							// separately into the Tag.
							YRCXmlUtils.importElement(eTag, YRCXmlUtils.getChildElement(eOrderLineInvAttRequest,"Extn"));
						}

					}
				}
		}
		/**
		 * This Utility Method will return a Map of Orders with parent Order Line key as key and Order Element as Value.
		 */
		public static HashMap getComergentComponentMap(Element orderElement) {
			HashMap comergentComponentMap = new HashMap();
			Element orderLines = YRCXmlUtils.getChildElement(orderElement, "OrderLines");
			// Parents are chosen by the same configurable-or-ConfigurationKey rule as
			// getComergentBundleParent.
			ArrayList bundleParentList = getComergentBundleParent(orderLines);
			// Returns null, not an empty map, when there is no such parent. Callers must check for
			// null.
			if(bundleParentList.isEmpty())
				return null;
			for(Iterator itr = YRCXmlUtils.getChildren(orderLines); itr.hasNext();){
				Element elemOrderLine = (Element)itr.next();
				Element parentLine = YRCXmlUtils.getChildElement(elemOrderLine, "BundleParentLine");
				// hasAttribute is required, so a BundleParentLine without an OrderLineKey
				// attribute is skipped.
				if(!YRCPlatformUI.isVoid(parentLine) && parentLine.hasAttribute("OrderLineKey")) {
					String parentOderLineKey = parentLine.getAttribute("OrderLineKey");
					if(bundleParentList.contains(parentOderLineKey)) {
						// Each parent gets its own new Order document. Components are imported
						// into it, so the source lines stay in the original order.
						if(comergentComponentMap.containsKey(parentOderLineKey)) {
							Element orderElem = (Element)comergentComponentMap.get(parentOderLineKey);
							Element inputOrderLinesElem = YRCXmlUtils.getChildElement(orderElem, "OrderLines");
							YRCXmlUtils.importElement(inputOrderLinesElem, elemOrderLine);
						} else {
							Element orderElem = YRCXmlUtils.createDocument("Order").getDocumentElement();
							Element inputOrderLinesElem = YRCXmlUtils.createChild(orderElem, "OrderLines");
							YRCXmlUtils.importElement(inputOrderLinesElem, elemOrderLine);
							comergentComponentMap.put(parentOderLineKey, orderElem);
						}
					}
				}
			}
			return comergentComponentMap;
		}
		
		/**
		 * This Utility Method will return a NodeList containing shipment lines of input parentOrderLineKey
		 */
		public static NodeList getComponentsNodeList(Element parentLine, Element elemShipment) {
			// Matches are imported into a separate "Bundles" document, so the returned list is
			// independent of elemShipment.
			Document childComponentsDoc = YRCXmlUtils.createDocument("Bundles");
			Element elemChildComponents = childComponentsDoc.getDocumentElement();
			String orderLinekey = parentLine.getAttribute("OrderLineKey");
			// This matches ShipmentLine at any depth, not only under ShipmentLines.
			NodeList ndShipmentList = elemShipment.getElementsByTagName("ShipmentLine");
			for(int j =0; j< ndShipmentList.getLength(); j++){
				Element elemIntargetModel=(Element)ndShipmentList.item(j);
				Element OrderLine = YRCXmlUtils.getChildElement(elemIntargetModel,"OrderLine");
				Element elembundleParentLineKey = YRCXmlUtils.getChildElement(OrderLine,"BundleParentLine");
				if(!YRCPlatformUI.isVoid(elembundleParentLineKey) && YRCPlatformUI.equals(orderLinekey, elembundleParentLineKey.getAttribute("OrderLineKey"))) {
					YRCXmlUtils.importElement(elemChildComponents, elemIntargetModel);
				}
			}
			// The list is read from the new document, and the tag search covers every imported
			// line.
			return elemChildComponents.getElementsByTagName("ShipmentLine");
		}
		
		//Removes the shipment lines that belong to a bundle parent line
		public static void removeComponentsFromModel(Element shipmentElem) {
			Element eShipmentLines = YRCXmlUtils.getChildElement(shipmentElem,  "ShipmentLines");
			for (Iterator it = YRCXmlUtils.getChildren(eShipmentLines); it.hasNext();) {
				Element eShipmentLine = (Element) it.next();
				// Any shipment line with a non-empty parent key is removed. Parent lines and
				// unrelated lines stay.
				String bundleParentLineOrderLineKey = YRCXmlUtils.getAttributeValue(eShipmentLine,"ShipmentLine/OrderLine/BundleParentLine/@OrderLineKey");
				if (!YRCPlatformUI.isVoid(bundleParentLineOrderLineKey)) {
					eShipmentLines.removeChild(eShipmentLine);
				}
			}
			
		}
		
		//Builds a copy of the shipment with each bundle parent line followed by its components, then the remaining lines
		public static Element getUpdatedModelForBundles(Element shipmentDetails) {
			Document updatedDoc = YRCXmlUtils.createDocument("Shipment");
			Element elemUpdatedShipment = updatedDoc.getDocumentElement();
			// Only the shipment's attributes are copied; child elements other than the rebuilt
			// ShipmentLines are not carried over.
			YRCXmlUtils.setAttributes(shipmentDetails, elemUpdatedShipment);
			Element elemShipmentLines = YRCXmlUtils.createChild(elemUpdatedShipment, "ShipmentLines");
			NodeList ndShipmentLines = shipmentDetails.getElementsByTagName("ShipmentLine");
			// The first pass places each parent followed immediately by its own components, in
			// shipment order.
			for(int i=0; i<ndShipmentLines.getLength(); i++) {
				Element elemShipmentLine = (Element)ndShipmentLines.item(i);
				if(YCDBundleUtil.isBundleParent(YRCXmlUtils.getChildElement(elemShipmentLine, "OrderLine"))) {
					YRCXmlUtils.importElement(elemShipmentLines, elemShipmentLine);
					Element eOrderLine = YRCXmlUtils.getChildElement(elemShipmentLine, "OrderLine");
					NodeList ndComponentList = getComponentsNodeList(eOrderLine, shipmentDetails);
					for(int j=0; j<ndComponentList.getLength(); j++) {
						Element eComponentShipmentLine = (Element)ndComponentList.item(j);
						YRCXmlUtils.importElement(elemShipmentLines, eComponentShipmentLine);
					}
				}
			}
			// The second pass appends lines that are neither parent nor component, after all
			// bundles. Components therefore appear only through the first pass.
			for(int i=0; i<ndShipmentLines.getLength(); i++) {
				Element elemShipmentLine = (Element)ndShipmentLines.item(i);
				if(!YCDBundleUtil.isBundleComponent(YRCXmlUtils.getChildElement(elemShipmentLine, "OrderLine")) && 
						!YCDBundleUtil.isBundleParent(YRCXmlUtils.getChildElement(elemShipmentLine, "OrderLine"))) {
					YRCXmlUtils.importElement(elemShipmentLines, elemShipmentLine);
				}
			}
			return updatedDoc.getDocumentElement();
		}
		
		//Returns the OrderLine of the shipment line that is the bundle parent of the given order line
		public static Element getParentLineForShipmentLine(Element orderLine, Element shipment) {
			String strParentOrderLinekey = getBundleParentLineKey(orderLine);
			NodeList ndShipmentLines = shipment.getElementsByTagName("ShipmentLine");
			for(int i=0; i<ndShipmentLines.getLength(); i++) {
				Element eShipmentLine = (Element)ndShipmentLines.item(i);
				// The match is on the shipment line's own OrderLineKey attribute, not on its
				// OrderLine child. The OrderLine child is what gets returned.
				String stOrderLineKey = YRCXmlUtils.getAttribute(eShipmentLine, "OrderLineKey");
				if(YRCPlatformUI.equals(stOrderLineKey, strParentOrderLinekey)) {
					return YRCXmlUtils.getChildElement(eShipmentLine,  "OrderLine");
				}
			}
			return null;
		}
		
		//Returns the OrderLine of the invoice line detail that is the bundle parent of the given order line
		public static Element getParentLineForInvoiceLine(Element orderLine, Element invoiceModel) {
			String strParentOrderLinekey = getBundleParentLineKey(orderLine);
			NodeList ndLineDetail = invoiceModel.getElementsByTagName("LineDetail");
			for(int i=0; i<ndLineDetail.getLength(); i++) {
				Element eLineDetail = (Element)ndLineDetail.item(i);
				// The false argument makes a missing OrderLine return nothing instead of creating
				// one, so such line details are skipped.
				Element eOrderLine = YRCXmlUtils.getChildElement(eLineDetail,  "OrderLine",false);
				String stOrderLineKey = YRCXmlUtils.getAttribute(eOrderLine, "OrderLineKey");
				if(YRCPlatformUI.equals(stOrderLineKey, strParentOrderLinekey)) {
					return eOrderLine;
				}
			}
			return null;
		}
}
