package com.pelmevel.pca.ycd.rcp.tasks.addLine.rules;

import com.pelmevel.pca.ycd.rcp.tasks.addLine.util.YCDAddLineConstants;
import com.pelmevel.pca.ycd.rcp.tasks.addLine.util.YCDAddLineUtils;
import com.pelmevel.yfc.rcp.IYRCWizardRule;

import java.util.HashMap;

import org.w3c.dom.Element;

/**
 * Rule class used in adding accessory items 
 */
public class YCDAccessoriesRule implements IYRCWizardRule, YCDAddLineConstants{
	
	/**
	 * Returns the wizard transition name. The button flags in MasterModel are checked in order
	 * Close, Accessories, Select Another Item, and the first flag equal to "Y" wins.
	 */
	public String execute(HashMap namespaceModelMap) {
		String nextPage;

		Element eleMasterModel = (Element) namespaceModelMap.get("MasterModel");
		Element eleItemDetails = (Element)namespaceModelMap.get("ItemDetails");
		
		if(eleMasterModel != null){
			// Check if Close has been pressed
			String strCloseSelected = eleMasterModel.getAttribute("CloseSelected");
			if("Y".equals(strCloseSelected)){
				nextPage = "Close";
				return nextPage;
			}
			// Check if Add Accessories button has been pressed
			String strAccessoriesMode = eleMasterModel.getAttribute("AccessoriesMode");
			if("Y".equals(strAccessoriesMode)){
				nextPage = "ItemDetails";
				return nextPage;
			}
			// Check if Select Another Item button has been pressed
			String strSelectAnotherItem = eleMasterModel.getAttribute("SelectAnotherItem");
			if("Y".equals(strSelectAnotherItem)){
				nextPage = "SelectAnotherItem";
				return nextPage;
			}
		}
		
		// Check whether the previously selected item has accessories
		if(YCDAddLineUtils.hasAccessories(eleItemDetails)){
			if(namespaceModelMap.containsKey("SelectedAccessories")){
				// Check if one of the accessories has been selected
				Element eleSelectedAccessories = (Element) namespaceModelMap.get("SelectedAccessories");
				int noOfSelectedAccessories = YCDAddLineUtils.getNoOfChildren(eleSelectedAccessories);
				// At least one selected child moves on to item details; an empty selection counts
				// the same as a missing one.
				if(noOfSelectedAccessories > 0){
					nextPage = "ItemDetails";
				}
				else
					nextPage = "HasAccessories";
			}
			else
				nextPage = "HasAccessories";
		}
		else
			nextPage = "DoesNotHaveAccessories";
		
		return nextPage;
	}

}
