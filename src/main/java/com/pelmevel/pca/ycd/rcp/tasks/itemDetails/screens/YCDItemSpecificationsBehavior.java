/*
 * Gives the specifications table its data: the constructor looks up the
 * ItemAttributeGroup/ItemAttributeList element under the input and sets it as the "Results" model
 * that the table binding reads rows from.
 */
package com.pelmevel.pca.ycd.rcp.tasks.itemDetails.screens;

import com.pelmevel.yfc.rcp.YRCBehavior;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class YCDItemSpecificationsBehavior extends YRCBehavior {

	public YCDItemSpecificationsBehavior(Composite ownerComposite, String formId, Element inputElement, String attributeGroupDesc) {
		super(ownerComposite, formId);
		Element itemAttributeList = (Element) YRCXmlUtils.getXPathElement(inputElement, "ItemAttributeGroup/ItemAttributeList");
		setModel("Results", itemAttributeList);
	}
}
