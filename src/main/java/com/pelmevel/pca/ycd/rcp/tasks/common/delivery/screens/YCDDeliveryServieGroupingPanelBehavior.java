/*
 * Backs one grouping tile. It stores the work order element as the CurrentOrderLines model, hands
 * its PersonInfo child to the panel's address, keeps SeqNo for selection and formats the link
 * text.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.delivery.screens;

import com.pelmevel.yfc.rcp.YRCBehavior;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class YCDDeliveryServieGroupingPanelBehavior extends YRCBehavior {
	/**
	 * Stays 0 when SeqNo is empty or missing. A non-numeric SeqNo makes Integer.valueOf throw from
	 * the constructor.
	 */
	int seqNo;
	
	private YCDDeliveryServieGroupingPanel owner;

	public YCDDeliveryServieGroupingPanelBehavior(Composite ownerComposite,
			String FORM_ID, Object inputObject) {
		super(ownerComposite, FORM_ID, inputObject);
		owner = (YCDDeliveryServieGroupingPanel) ownerComposite;

		Element elemWorkOrder=(Element) inputObject;
		setModel("CurrentOrderLines",(Element) inputObject);
		owner.paintAddress(YRCXmlUtils.getChildElement(elemWorkOrder,
				"PersonInfo"));
		if(!YRCPlatformUI.isVoid(elemWorkOrder.getAttribute("SeqNo")))
			seqNo=Integer.valueOf(elemWorkOrder.getAttribute("SeqNo"));
	}

	/**
	 * Returns the AddressNo message filled with the element's SeqNo for the link, and null for any
	 * other control name.
	 */
	public String evaluateDynamicBinding(String controlName, Element modelElement){
		if(controlName.equals("lnkAddressNo")){
			return YRCPlatformUI.getFormattedString(
					"AddressNo", new String[] { String
							.valueOf(modelElement.getAttribute("SeqNo")) });
		}
		
		return null;
	}

}
