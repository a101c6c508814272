/*
 * Returns shipment details with their shipment lines reordered by order-line relationships
 * whenever the configured template asks for ShipmentLines/ShipmentLine. In that case it builds a
 * separate template that also requests the order and order line attributes the sort needs, and
 * calls getShipmentDetails with it. It then wraps each line in a YCDSortingWrapper, sorts the
 * wrappers with YCDSortingUtils and rebuilds ShipmentLines in the sorted order. Otherwise the
 * configured template is used as is and the output is not reordered.
 */
package com.pelmevel.pca.ycd.business;

import com.pelmevel.pca.bridge.YCDFoundationBridge;
import com.pelmevel.pca.ycd.business.common.YCDSortingWrapper;
import com.pelmevel.pca.ycd.utils.YCDSortingUtils;
import com.pelmevel.pca.ycd.utils.YCDUtils;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.yfc.core.YFCIterable;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfc.util.YFCCommon;
import com.pelmevel.yfc.util.YFCException;
import com.pelmevel.yfs.japi.YFSEnvironment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class YCDGetSortedShipmentDetails {

	//  Logger
    private static YFCLogCategory cat = YFCLogCategory.instance(YCDGetSortedShipmentDetails.class);

	public YFCDocument getSortedShipmentDetails(YFSEnvironment env,YFCDocument inXML)
	{
		YFCDocument getShipmentDetailsOutput = null;
	
		// validation of input
		if (inXML == null || inXML.getDocumentElement() == null) {
		        throw new YFCException("YFS10013");
		}	
		
		//Input Validation
		YFCElement inRoot = inXML.getDocumentElement();
		// Only a Shipment root is accepted; any other tag raises YFS10013 naming both tags.
		if (!YFCCommon.equals(inRoot.getTagName(), "Shipment")) {
		    // throw a standard exception
		    YFCException ex = new YFCException("YFS10013");
		    ex.setAttribute("Expected Root YFCNode " , "Shipment");
		    ex.setAttribute("Actually received YFCNode " , inRoot.getTagName());
		    throw ex;
		}	
		
	    // Exceptions raised inside this block get a YFS10000 attribute naming this API before
	    // being rethrown. The validation failures above do not.
	    try
	    {
            YFSContext ctx = (YFSContext) env;
            YFCDocument getSortedShipmentDetailsTemplates = YCDFoundationBridge.getInstance().getAPITemplate(
                    ctx, "getSortedShipmentDetails", null,
                    null);
        	if (getSortedShipmentDetailsTemplates == null
                    || getSortedShipmentDetailsTemplates.getDocumentElement() == null) {
        		throw new YFCException("YFS10379", "getSortedShipmentDetailsTemplates");
        	}
            
        	if(isSortingRequired( getSortedShipmentDetailsTemplates))
        	{
        		// A separate template is built so the sorting attributes can be requested without
        		// altering the configured template document.
        		YFCDocument getShipmentDetailsTemplates = createTemplateForGetShipmentDetails(getSortedShipmentDetailsTemplates); 
        		getShipmentDetailsOutput = YCDFoundationBridge.getInstance().getShipmentDetails(ctx, inXML, getShipmentDetailsTemplates);
    			 // Reorders the lines inside getShipmentDetailsOutput itself, so the return value
    			 // is not needed.
    			 processOutputForSorting(ctx,getShipmentDetailsOutput);
        	}
        	else
        	{
        		getShipmentDetailsOutput = YCDFoundationBridge.getInstance().getShipmentDetails(ctx, inXML, getSortedShipmentDetailsTemplates);
        	}	
	    }
	    catch(YFCException ex)
	    {
			ex.setAttribute("YFS10000", "getSortedShipmentDetails");
			throw ex;
	
	    }
		return getShipmentDetailsOutput;
	}

	/**
	 * Creates a new document with the configured root name, merges the configured template into it
	 * and then adds blank attributes for the fields the sort reads. Blank values request those
	 * attributes in the API output.
	 */
	private YFCDocument createTemplateForGetShipmentDetails(YFCDocument getSortedShipmentDetailsTemplates)
	{
		YFCDocument getShipmentDetailsTemplates = null;
		YFCElement newShipmentElement=null;
		YFCElement oldShipmentElement=getSortedShipmentDetailsTemplates.getDocumentElement();
		getShipmentDetailsTemplates = YFCDocument.createDocument(oldShipmentElement.getNodeName());
		newShipmentElement = getShipmentDetailsTemplates.getDocumentElement();
		YCDUtils.mergeElements(newShipmentElement, oldShipmentElement);
		// No create flag is used. This relies on the merge having copied
		// ShipmentLines/ShipmentLine, which isSortingRequired has already confirmed in the source
		// template.
		YFCElement shipmentLineElement = newShipmentElement.getChildElement("ShipmentLines").getChildElement("ShipmentLine");
		
		//Required attributes for sorting
		YFCElement orderElement = shipmentLineElement.getChildElement("Order", true);
		orderElement.setAttribute("DocumentType", "");
		orderElement.setAttribute("EnterpriseCode", "");
		
		YFCElement orderLineElement = shipmentLineElement.getChildElement("OrderLine", true);
		YCDUtils.addRequiredAttributesforSorting(orderLineElement);
		
		return getShipmentDetailsTemplates;
	}
	
	private boolean isSortingRequired(YFCDocument getSortedShipmentDetailsTemplates)
	{
		/* sorting is only needed when the template asks for shipment lines */
		YFCElement shipmentElement = getSortedShipmentDetailsTemplates.getDocumentElement();
		// False when either ShipmentLines or its ShipmentLine child is missing from the template.
		if(YFCCommon.isVoid(shipmentElement.getChildElement("ShipmentLines")) || YFCCommon.isVoid(shipmentElement.getChildElement("ShipmentLines").getChildElement("ShipmentLine")))
			return false;
		return true;
	}
	
	public YFCDocument processOutputForSorting(YFSContext ctx,YFCDocument getShipmentDetailsOutput)
	{
		YFCElement outputElem = null;
		List sortingWrapperObjList = null;
		outputElem = getShipmentDetailsOutput.getDocumentElement();
		sortingWrapperObjList = new ArrayList<YCDSortingWrapper>();
		YFCElement shipmentLinesElement = outputElem.getChildElement("ShipmentLines");
		// An output without ShipmentLines or ShipmentLine children is returned unchanged.
		if(YFCCommon.isVoid(shipmentLinesElement) || YFCCommon.isVoid(shipmentLinesElement.getChildren("ShipmentLine")))
			return getShipmentDetailsOutput;
		YFCIterable<YFCElement> itr = shipmentLinesElement.getChildren("ShipmentLine");
		YCDSortingWrapper sortingWrapper = null;
		List<YFCElement> unsortedLines = new ArrayList<YFCElement>();
		while(itr.hasNext())
		{
			// create a wrapper object and add it to the sort list
			YFCElement shipmentLineElement = (YFCElement)itr.next();
			sortingWrapper = createWrapperObject(shipmentLineElement);
			// Lines with no OrderLine element are left out of the sort and are appended after
			// the sorted lines when ShipmentLines is rebuilt.
			if(sortingWrapper!=null)
				sortingWrapperObjList.add(sortingWrapper);
			else
				unsortedLines.add(shipmentLineElement);
			
		}
		YCDSortingUtils sortingUtil = new YCDSortingUtils();
		// The sorter returns the ordered list, which replaces the collected one.
		sortingWrapperObjList = sortingUtil.sortLines(ctx,sortingWrapperObjList);
		// Removes the old ShipmentLines and builds a new one, keeping its attributes, then appends
		// the line elements in their new order.
		outputElem.removeChild(shipmentLinesElement);
		YFCElement newShipmentLines = outputElem.createChild("ShipmentLines");
		newShipmentLines.setAttributes(shipmentLinesElement.getAttributes());
		Iterator newItr = sortingWrapperObjList.iterator();
		YCDSortingWrapper tempWrapperObj = null;
		while(newItr.hasNext())
		{
			tempWrapperObj = (YCDSortingWrapper)newItr.next();
			newShipmentLines.appendChild((YFCElement)tempWrapperObj.getSortingObject());
		}
		// For example, lines L1 without an OrderLine, then L2 and L3, end up as L2 and L3 in the
		// sorter's order followed by L1.
		for(YFCElement unsortedLine : unsortedLines)
			newShipmentLines.appendChild(unsortedLine);
		return getShipmentDetailsOutput;
	}
	
	/**
	 * Copies the values the sorter reads into a wrapper that also holds the line element itself.
	 * These are the enterprise and document type, line key, item ID, bundle flag, relationship
	 * lists and bundle parent key. It returns null when the line has no OrderLine.
	 */
	private YCDSortingWrapper createWrapperObject(YFCElement shipmentLineElement)
	{
		String itemid=null;
		YCDSortingWrapper sortingWrapper = new YCDSortingWrapper();
		sortingWrapper.setSortingObject(shipmentLineElement);
		
		YFCElement orderElement=shipmentLineElement.getChildElement("Order");
		if(!YFCCommon.isVoid(orderElement))
		{
			sortingWrapper.setEnterpriseCode(orderElement.getAttribute("EnterpriseCode"));
			sortingWrapper.setDocumentType(orderElement.getAttribute("DocumentType"));
		}
		YFCElement orderLineElement=shipmentLineElement.getChildElement("OrderLine");
		// Returning null here discards the partly filled wrapper, and the caller keeps the line
		// outside the sort.
		if(YFCCommon.isVoid(orderLineElement))
			return null;
		sortingWrapper.setOrderLineElement(orderLineElement);
		sortingWrapper.setOrderLineKey(orderLineElement.getAttribute("OrderLineKey"));
		YFCElement itemElement=orderLineElement.getChildElement("Item");
		// Item ID stays null when Item or its ItemID is absent or void.
		if(!YFCCommon.isVoid(itemElement) && !YFCCommon.isVoid(itemElement.getAttribute("ItemID")))
			itemid = itemElement.getAttribute("ItemID");
		sortingWrapper.setItemId(itemid);
		sortingWrapper.setBundleParent(orderLineElement.getBooleanAttribute("IsBundleParent"));
		
		YFCElement childOLRelationshipsElement=orderLineElement.getChildElement("ChildOrderLineRelationships");
		YFCElement childOLRelationship;
		if(!YFCCommon.isVoid(childOLRelationshipsElement))
		{
			ArrayList<YFCElement> childList = new ArrayList<YFCElement>();
			YFCIterable<YFCElement> itr = childOLRelationshipsElement.getChildren("OrderLineRelationship");
			while(itr.hasNext())
			{
				childOLRelationship = (YFCElement)itr.next();
				childList.add(childOLRelationship);
			}
			// Relationship lists are set only when their container element exists; otherwise the
			// wrapper keeps its own default.
			sortingWrapper.setChildOrderLineRelationshipList(childList);
		}
		YFCElement parentOLRelationshipsElement=orderLineElement.getChildElement("ParentOrderLineRelationships");
		if(!YFCCommon.isVoid(parentOLRelationshipsElement))
		{
			ArrayList<YFCElement> parentList = new ArrayList<YFCElement>();
			YFCIterable<YFCElement> itr  = parentOLRelationshipsElement.getChildren("OrderLineRelationship");
			while(itr.hasNext())
			{
				childOLRelationship = (YFCElement)itr.next();
				parentList.add(childOLRelationship);
			}
			sortingWrapper.setParentOrderLineRelationshipList(parentList);
		}
		YFCElement bundleParentLineElement=orderLineElement.getChildElement("BundleParentLine");
		if(!YFCCommon.isVoid(bundleParentLineElement))
		{
			// The bundle parent's OrderLineKey is set only when a BundleParentLine element is
			// present.
			sortingWrapper.setBundleParentKey(bundleParentLineElement.getAttribute("OrderLineKey"));
		}
		return sortingWrapper;
	}	
	
}
