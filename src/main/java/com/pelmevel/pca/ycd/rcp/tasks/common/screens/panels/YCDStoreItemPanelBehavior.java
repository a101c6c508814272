/*
 * Supplies the item panel's model and dynamic text: init binds the input as "ItemDetails", and
 * evaluateDynamicBinding maps "textItemDesc" to the item's display text and "lblItemImg" to its
 * image URL through YCDItemUtils.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.screens.panels;

import com.pelmevel.pca.ycd.rcp.util.YCDItemUtils;
import com.pelmevel.yfc.rcp.YRCBehavior;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class YCDStoreItemPanelBehavior extends YRCBehavior
{
	public YCDStoreItemPanelBehavior(Composite ownerComposite,Object inputObject, String formId)
	{
		super(ownerComposite,formId,inputObject);
	}
	
	/**
	* Binds the input object as the ItemDetails model.
	*/
	public void init()
	{	
		if(this.getInputObject() != null)
		      setModel("ItemDetails", (Element)getInputObject(), false);	
	}
	
	public String evaluateDynamicBinding(String controlName,Element modelElement)
	{
		if(YRCPlatformUI.equals(controlName,"textItemDesc"))
		{
			return YCDItemUtils.getItemDisplay(modelElement,"DISPLAY");
		} 
		else if( YRCPlatformUI.equals(controlName,"lblItemImg"))
		{
			return YCDItemUtils.getImageUrlForItem(modelElement);
		}
		// Any other control name gets the literal "ItemID".
		return "ItemID";
	}
}
