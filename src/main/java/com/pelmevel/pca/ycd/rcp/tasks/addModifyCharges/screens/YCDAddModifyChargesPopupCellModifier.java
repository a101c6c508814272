package com.pelmevel.pca.ycd.rcp.tasks.addModifyCharges.screens;

import com.pelmevel.yfc.rcp.YRCCellModifier2;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCValidationResponse;

import org.w3c.dom.Element;

class YCDAddModifyChargesPopupCellModifier extends YRCCellModifier2 {

	private YCDAddModifyChargesPopupBehavior bPopupBehavior;

	@Override
	protected String getModifiedValue(String property, String value,
			Element element) {
		String modelValue = value;
		
		// Changing the category clears ChargeNameKey so a name from the old category cannot stay
		// selected.
		if (YRCPlatformUI.equals(property, "@ChargeCategory"))
		{
			//remove the charge name key 
			element.setAttribute("ChargeNameKey", "");
		}  
		
		return modelValue;	
	}

	@Override
	protected boolean allowModify(String property, String value, Element element) {
		
		
		// The category is editable only on a new charge or while the category is still empty.
		if (YRCPlatformUI.equals(property, "@ChargeCategory")){
			 //allow if isNew charge =Y or is not previously selected from drop down
			 if (YRCPlatformUI.isVoid(element.getAttribute("ChargeCategory"))  || 
					 YRCPlatformUI.equals(element.getAttribute("IsNewCharge"), "Y"))
			 {
				 return true;
			 }
		}
		else if (YRCPlatformUI.equals(property, "@ChargeNameKey")){
			//allow if isNew charge =Y or value is not previously selected from drop down
			 if (YRCPlatformUI.isVoid(element.getAttribute("ChargeName"))  ||
					 YRCPlatformUI.equals(element.getAttribute("IsNewCharge"), "Y"))
			 {
				 return true;
			 }
		}
		else if (YRCPlatformUI.equals(property, "@ChargeAmount")  ||
        		YRCPlatformUI.equals(property, "@ChargePerLine"))
        {        	
        	// Amounts are locked when IsManual is N or M; an empty value allows editing.
        	String isManual = element.getAttribute("IsManual");
        	
        	//allow modify unless IsManual is 'N' or 'M'
			if (!YRCPlatformUI.equals(isManual, "N") && !YRCPlatformUI.equals(isManual, "M"))
				return true;
			else
				return false;
		    
        }	
		else if (YRCPlatformUI.equals(property, "@IsNewCharge"))
		{
			// The flag can only be edited on a row already marked new.
			if (YRCPlatformUI.equals(element.getAttribute("IsNewCharge"), "Y")){
				
				return true;
			}
		}
		
		// Any other property is read-only.
		return false;
	}

	@Override
	protected YRCValidationResponse validateModifiedValue(String property,String value, Element element) 
	{
		// Every value is accepted.
		return new YRCValidationResponse( 1, null);		
	}
	
}
