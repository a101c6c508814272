/*
 * Merges the lines of one shipment that share ItemID, UnitOfMeasure and ProductClass but have
 * different ShipmentLineKeys into one synthetic ShipmentLine. That line has an empty key and a
 * ChildShipmentLineList. Every pair of ShipmentLines children is tried. The first line of a
 * matching pair seeds the synthetic line with its attributes and children, and each merged line is
 * recorded in the child list while its Quantity and CustomerPickedQuantity are added in. Merged
 * originals are marked IsConsolidated=Y, so they are not merged twice, and are removed at the end.
 * The element is changed in place.
 */
package com.pelmevel.pca.sop.business.common;

import com.pelmevel.yfc.core.YFCObject;
import com.pelmevel.yfc.dom.YFCElement;

import java.util.Iterator;

public class SOPShipmentLineMerger {

	public static YFCElement consolidateShipmentLinesForShipment(YFCElement elemShipment)
	{
		// A void shipment is returned untouched; otherwise the ShipmentLines child must exist.
		if(!YFCObject.isVoid(elemShipment))
		{	consolidateShipmentLines(elemShipment.getChildElement("ShipmentLines"));	}
		return elemShipment;
	}

	private static void consolidateShipmentLines(YFCElement elemShipmentLines)
	{
		// Tries every ordered pair, including a line paired with itself, which the key check
		// rejects. Lines are flagged during the pass and removed only afterwards by
		// removeConsolidatedLine.
		for(Iterator itr = (Iterator) elemShipmentLines.getChildren();itr.hasNext();)
		{
			YFCElement elemShipmentLine1 = (YFCElement) itr.next();
			for(Iterator itr2 = (Iterator) elemShipmentLines.getChildren();itr2.hasNext();)
			{
				YFCElement elemShipmentLine2 = (YFCElement) itr2.next();
				consolidateShipmentLines(elemShipmentLines, elemShipmentLine1, elemShipmentLine2);
			}
		}
		removeConsolidatedLine(elemShipmentLines);
	}

	private static void consolidateShipmentLines
		(YFCElement elemShipmentLines, YFCElement elemShipmentLine1, YFCElement elemShipmentLine2) {
		// Proceeds only for two different lines of the same item; once either is flagged, the pair
		// is skipped.
		if(!check2ShipmenLineItemsAreDifferent(elemShipmentLine1,elemShipmentLine2)) return;
		
		if(elemShipmentLine1.getBooleanAttribute("IsConsolidated") || 
				elemShipmentLine2.getBooleanAttribute("IsConsolidated"))
			return;
		
		// Reuses a synthetic line for the same item if one already exists, so matching lines
		// gather under a single ChildShipmentLineList.
		YFCElement elemConsolidatedShipmentLine = getConsolidatedShipmentLine
		(elemShipmentLines,elemShipmentLine1);
		YFCElement elemChildShipmentLineList;
		boolean bConsolidateLineExist;
		
		if(YFCObject.isVoid(elemConsolidatedShipmentLine))
		{
			elemConsolidatedShipmentLine = elemShipmentLines.createChild("ShipmentLine");
			elemChildShipmentLineList = elemConsolidatedShipmentLine.createChild("ChildShipmentLineList");
			bConsolidateLineExist = false;
		}
		else
		{
			elemChildShipmentLineList = elemConsolidatedShipmentLine.getChildElement("ChildShipmentLineList");
			bConsolidateLineExist = true;
		}
		consolidateShipmentLines(elemShipmentLines,elemShipmentLine1, 
				elemShipmentLine2, elemConsolidatedShipmentLine,elemChildShipmentLineList,bConsolidateLineExist);
	}

	private static YFCElement getConsolidatedShipmentLine(YFCElement elemShipmentLines, YFCElement elemShipmentLine1) {
		for(Iterator itrSub = (Iterator) elemShipmentLines.getChildren();itrSub.hasNext();)
		{
			YFCElement elemShipmentLine2 = (YFCElement) itrSub.next();
			// The ChildShipmentLineList child is what marks a synthetic line, since originals
			// never carry one.
			if(check2ShipmentLineItemsAreEqual(elemShipmentLine1, elemShipmentLine2) && !YFCObject.isVoid(
						elemShipmentLine2.getChildElement("ChildShipmentLineList")))
				return elemShipmentLine2;
		}
		return null;
	}

	/**
	 * True only when the keys differ and ItemID, UnitOfMeasure and ProductClass all match.
	 */
	private static boolean check2ShipmenLineItemsAreDifferent(YFCElement elemShipmentLine1, YFCElement elemShipmentLine2) {
		if(!YFCObject.equals(elemShipmentLine1.getAttribute("ShipmentLineKey")	
				,elemShipmentLine2.getAttribute("ShipmentLineKey") ))
			return check2ShipmentLineItemsAreEqual(elemShipmentLine1, elemShipmentLine2);
		return false;
	}

	private static boolean check2ShipmentLineItemsAreEqual(YFCElement elemShipmentLine1, YFCElement elemShipmentLine2) {
		if(YFCObject.equals(elemShipmentLine1.getAttribute("ItemID")	
				,elemShipmentLine2.getAttribute("ItemID")	) && YFCObject.equals(elemShipmentLine1.getAttribute
				("UnitOfMeasure")	,elemShipmentLine2.getAttribute
				("UnitOfMeasure")	) && YFCObject.equals(elemShipmentLine1.getAttribute(
				"ProductClass")	,elemShipmentLine2.getAttribute("ProductClass")	))
			return true;
		
		return false;
	}
	
	private static void consolidateShipmentLines
		(YFCElement elemMyShipmentLines, YFCElement elemShipmentLine1, YFCElement elemShipmentLine2,
				YFCElement elemConsolidatedShipmentLine, YFCElement elemChildShipmentLineList,
				boolean consolidateLineExist)
		{
			// A new synthetic line starts as a copy of line1, so line1's quantities are its
			// starting totals and are not added again. Clearing its key and flag keeps it from
			// being treated as an original.
			if(!consolidateLineExist)
			{
				if(!elemShipmentLine1.getBooleanAttribute("IsConsolidated"))
				{
					elemConsolidatedShipmentLine.setAttributes(elemShipmentLine1.getAttributes());
					for(Iterator itrSubChild = (Iterator) elemShipmentLine1.getChildren();
												itrSubChild.hasNext();)
					{
						YFCElement elemChild = (YFCElement) itrSubChild.next();
						elemConsolidatedShipmentLine.importNode(elemChild);
					}
					elemConsolidatedShipmentLine.setAttribute("ShipmentLineKey", "");
					elemConsolidatedShipmentLine.setAttribute("IsConsolidated", "");
					YFCElement elemChild = elemChildShipmentLineList.createChild("ShipmentLine");
					elemChild.setAttributes(elemShipmentLine1.getAttributes());
					elemShipmentLine1.setAttribute("IsConsolidated","Y");
				}

			}
			//If the existing Consolidate line does not have ShipmentLineKey, 
			//then its a pseudoconsolidate line. Hence perform the consolidation 
			//only if the SL2 has a Shipmentline, ShipmentLineKey
			if(!elemShipmentLine2.getBooleanAttribute("IsConsolidated") && !
					YFCObject.isVoid(elemShipmentLine2.getAttribute("ShipmentLineKey")))
			{
				YFCElement elemChild = elemChildShipmentLineList.createChild("ShipmentLine");
				elemChild.setAttributes(elemShipmentLine2.getAttributes());
				updateConsolidateQty(elemConsolidatedShipmentLine, elemShipmentLine2);
				elemShipmentLine2.setAttribute("IsConsolidated","Y");
			}
			//Else, try to perform the consolidation, 
			//only if SL1 is not already consolidated and has a ShipmentLineKey
			else if(!elemShipmentLine1.getBooleanAttribute("IsConsolidated")&& !
					YFCObject.isVoid(elemShipmentLine1.getAttribute("ShipmentLineKey")))
			{
				YFCElement elemChild = elemChildShipmentLineList.createChild("ShipmentLine");
				elemChild.setAttributes(elemShipmentLine1.getAttributes());
				updateConsolidateQty(elemConsolidatedShipmentLine, elemShipmentLine1);
				elemShipmentLine1.setAttribute("IsConsolidated","Y");
			}
		}

	/**
	 * Missing quantity attributes are read as numbers and summed into the synthetic line.
	 */
	private static void updateConsolidateQty(YFCElement elemConsolidatedShipmentLine, YFCElement elemShipmentLine) {
		double dPickedQty = elemConsolidatedShipmentLine.getDoubleAttribute("CustomerPickedQuantity") + 
					elemShipmentLine.getDoubleAttribute("CustomerPickedQuantity");
		double dQty = elemConsolidatedShipmentLine.getDoubleAttribute("Quantity") + 
					elemShipmentLine.getDoubleAttribute("Quantity");
		elemConsolidatedShipmentLine.setAttribute("CustomerPickedQuantity",dPickedQty);
		elemConsolidatedShipmentLine.setAttribute("Quantity",dQty);
	}

	/**
	 * Removes only flagged lines without a ChildShipmentLineList, so synthetic lines and lines
	 * that found no partner stay.
	 */
	private static void removeConsolidatedLine(YFCElement elemShipmentLines) {
		for(Iterator itr = (Iterator) elemShipmentLines.getChildren();itr.hasNext();)
		{
			YFCElement elemShipmentLine = (YFCElement) itr.next();
			if(elemShipmentLine.getBooleanAttribute("IsConsolidated") && 
					YFCObject.isVoid(elemShipmentLine.
					getChildElement("ChildShipmentLineList")))
					elemShipmentLines.removeChild(elemShipmentLine);
		}
	}
}
