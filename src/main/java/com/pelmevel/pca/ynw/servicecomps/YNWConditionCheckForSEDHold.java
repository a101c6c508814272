/*
 * Dynamic condition that reports whether a shipment or load carries a matching SED hold. For a
 * Shipment root it checks the ShipmentHoldTypes children; for any other root it checks the
 * LoadHoldTypes children in the same way. The result is true only when the root has a non-void
 * ITNNo and at least one hold entry has HoldType SEDHold and Status 1100; otherwise it is false.
 */
package com.pelmevel.pca.ynw.servicecomps;

import com.pelmevel.ycp.japi.YCPDynamicConditionEx;
import com.pelmevel.yfc.core.YFCObject;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfs.japi.YFSEnvironment;

import java.util.Iterator;
import java.util.Map;

import org.w3c.dom.Document;

public class YNWConditionCheckForSEDHold implements
		YCPDynamicConditionEx {
	YFCLogCategory cat = YFCLogCategory.instance(YNWConditionCheckForSEDHold.class);

	public boolean evaluateCondition(YFSEnvironment env, String name,
			Map mapData, Document doc) {
boolean bIsSEDHold = false;
YFCDocument docRoot = YFCDocument.getDocumentFor(doc);
YFCElement docRootElem = docRoot.getDocumentElement();
String status="1100";
if (docRootElem.getTagName().equals("Shipment"))
{
	if (!YFCObject.isVoid(docRootElem.getChildElement("ShipmentHoldTypes")))
	{
YFCElement ShipmentHoldTypes = docRootElem.getChildElement("ShipmentHoldTypes");
String itnNO = docRootElem.getAttribute("ITNNo");

if (!YFCObject.isVoid(itnNO))
{
	Iterator itr =ShipmentHoldTypes.getChildren();
	// The loop continues after a match, but nothing sets the flag back, so one matching entry is
	// enough.
	while (itr.hasNext())
	{
		YFCElement ShipmentHoldType = (YFCElement)itr.next();
		if(!YFCObject.isVoid(ShipmentHoldType.getAttribute("HoldType")) && "SEDHold".equals(ShipmentHoldType.getAttribute("HoldType")) && status.equals(ShipmentHoldType.getAttribute("Status")))
		{				
			bIsSEDHold = true;
		}
	}
	
}	
}
}
	else
	{	
	if (!YFCObject.isVoid(docRootElem.getChildElement("LoadHoldTypes")))
	{
YFCElement LoadHoldTypes = docRootElem.getChildElement("LoadHoldTypes");
String itnNO = docRootElem.getAttribute("ITNNo");

if (!YFCObject.isVoid(itnNO))
{
	Iterator itr =LoadHoldTypes.getChildren();
	while (itr.hasNext())
	{
		YFCElement LoadHoldType = (YFCElement)itr.next();
		if(!YFCObject.isVoid(LoadHoldType.getAttribute("HoldType")) && "SEDHold".equals(LoadHoldType.getAttribute("HoldType")) && status.equals(LoadHoldType.getAttribute("Status")))
		{				
			bIsSEDHold = true;
		}
	}
	
}
	
}
	}
	return bIsSEDHold;
				
	}

	/**
	 * The properties passed in are ignored; this condition takes no configuration.
	 */
	public void setProperties(Map arg0) {
		
	}

}
