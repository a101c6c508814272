/*
 * Supplies an item's image to the compare panel: setImageModel stores the item element as the
 * ItemImage model, and evaluateDynamicBinding answers the dynamic lblImage binding with the URL
 * from YCDItemUtils, returning null for any other control.
 */
package com.pelmevel.pca.ycd.rcp.tasks.itemSearch.screens;

import com.pelmevel.pca.ycd.rcp.common.YCDBehavior;
import com.pelmevel.pca.ycd.rcp.util.YCDItemUtils;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import org.w3c.dom.Element;

public class YCDCompareItemImageBehavior extends YCDBehavior {
	public YCDCompareItemImageBehavior(YCDCompareItemImage parent,String formId,Object input){
		super(parent,formId,input);
	}
	
	public String evaluateDynamicBinding(String ctrlName, Element modelElement){
		

		if (YRCPlatformUI.equals(ctrlName, "lblImage")) {
			return YCDItemUtils.getImageUrlForItem(modelElement);
		
		}else
		return null;
	}
	
	
	public void setImageModel(Element item){
		this.setModel("ItemImage",item);
		
	}
}
