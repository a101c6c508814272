package com.pelmevel.pca.ycd.rcp.tasks.addLine.rules;

import com.pelmevel.yfc.rcp.IYRCWizardRule;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.HashMap;
import java.util.Iterator;

import org.w3c.dom.Element;

/**
 *	Rule class used in checking whether Select Accessories
 *	page had any accessories selected 
 */
public class YCDAccessoriesSelectedRule implements IYRCWizardRule{

	/**
	 * Returns "Close" when Close was pressed, "Yes" when at least one accessory order line is
	 * selected, and "No" otherwise.
	 */
	public String execute(HashMap namespaceModelMap) {
		
		String nextPage;
		Element eleMasterModel = (Element) namespaceModelMap.get("MasterModel");
		if(eleMasterModel != null){
			// Check if Close has been pressed
			if("Y".equals(eleMasterModel.getAttribute("CloseSelected")))
			{
				nextPage = "Close";
				return nextPage;
			}
		}
		Element eleSelectedAccessories = (Element) namespaceModelMap.get("SelectedAccessories");
		// The map entry must hold an element whose path SelectedAccessories/OrderLine resolves,
		// and the children of that line are what count as selected.
		Element eleAccessoryToAdd = YRCXmlUtils.getXPathElement(eleSelectedAccessories, "SelectedAccessories/OrderLine");
		Iterator iterAccessoryItem = YRCXmlUtils.getChildren(eleAccessoryToAdd);
		// Check whether there is at least one selected accessory
		if (iterAccessoryItem.hasNext()) {
			nextPage = "Yes";
		} else {
			nextPage = "No";
		}
		
		return nextPage;
	}

}
