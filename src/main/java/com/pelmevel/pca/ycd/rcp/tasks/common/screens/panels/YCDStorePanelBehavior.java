/*
 * Drives the store panel by setting the input element as the Node model and by turning a node
 * element into the distance text and into the location and distance tooltips. The distance case is
 * written identically in both methods, so the field text and its tooltip match.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.screens.panels;

import com.pelmevel.pca.ycd.rcp.tasks.util.YCDAddressUtils;
import com.pelmevel.yfc.rcp.YRCBehavior;
import com.pelmevel.yfc.rcp.YRCFormatUtils;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class YCDStorePanelBehavior extends YRCBehavior {
	public YCDStorePanelBehavior(Composite ownerComposite,Object inputObject, String formId) {
		super(ownerComposite, formId, inputObject);		
		// With no input the model is left unset. A non-null input must be an Element, or the cast
		// fails.
		if(getInputObject() != null)
		{
			setModel("Node", (Element)getInputObject(), false);
		}
	}
	
	@Override
	public String evaluateDynamicBinding(String controlName, Element modelElement) 
	{
		if(YRCPlatformUI.equals(controlName, "lblStoreDistance"))
		{
			String sDistance = YRCFormatUtils.getFormattedValue("DistanceFromShipToAddress",modelElement.getAttribute("DistanceFromShipToAddress"));
			String sUom = YRCPlatformUI.getString(YRCXmlUtils.getAttribute(modelElement,"DistanceUOM"));
			return YRCPlatformUI.getFormattedString("Store_Distance_Desc",new String[]{sDistance,sUom});
		}
		return "";
	}
	
	public static String evaluateToolTip(String controlName, Element modelElement) 
	{
		if(YRCPlatformUI.equals(controlName, "lblStoreDistance"))
		{
			String sDistance = YRCFormatUtils.getFormattedValue("DistanceFromShipToAddress",modelElement.getAttribute("DistanceFromShipToAddress"));
			String sUom = YRCPlatformUI.getString(YRCXmlUtils.getAttribute(modelElement,"DistanceUOM"));
			return YRCPlatformUI.getFormattedString("Store_Distance_Desc",new String[]{sDistance,sUom});
		}
		if(YRCPlatformUI.equals(controlName, "lblStoreLocation"))
		{
			String shortAddress = YCDAddressUtils.getShortAddress(YRCXmlUtils.getChildElement(modelElement, "ShipNodePersonInfo", true));
			if(!YRCPlatformUI.isVoid(shortAddress))
				return shortAddress;
		}
		// A control other than the two named ones, or a location whose short address is void,
		// yields an empty string.
		return "";
	}
}
