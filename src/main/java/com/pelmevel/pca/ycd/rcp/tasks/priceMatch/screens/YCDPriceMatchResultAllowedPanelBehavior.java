/*
 * Holds the models for the accepted-price panel. The constructor keeps the input element, initPage
 * loads it as the Allowed model, and the panel's text binding writes the price into the Order
 * target model that getAllowedPanelModel returns.
 */
package com.pelmevel.pca.ycd.rcp.tasks.priceMatch.screens;

import com.pelmevel.yfc.rcp.YRCBehavior;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

/**
 * Behavior class for the YCDPriceMatchResultAllowedPanel.
 */
public class YCDPriceMatchResultAllowedPanelBehavior extends YRCBehavior {

	private Object inputObject = null;
	private YCDPriceMatchResultAllowedPanel owner = null;
	private Element inElem;

	public YCDPriceMatchResultAllowedPanelBehavior(Composite ownerComposite,
			String formId, Object inputObject) {
		super(ownerComposite, formId);
		// An input that is not an Element fails here with a ClassCastException.
		this.inElem = (Element) inputObject;

	}

	public void initPage() {
		setAllowedModel();
	}

	public void setAllowedModel() {
		setModel("Allowed", inElem);
	}

	/**
	 * Returns the root model
	 * 
	 */
	public Element getAllowedPanelModel() {
		return getTargetModel("Order");
	}

	public boolean canAccept() {
		Element elem = getTargetModel("Allowed");
		return YRCPlatformUI.equals(elem.getAttribute("RadioButtonSelected"),
				"Accept");
	}

}
