/*
 * Fills one store panel from its store element and handles its select button. The constructor adds
 * a ShortAddress attribute built from Node/ShipNodePersonInfo, then either shows Yes or No with an
 * image or hides the availability fields, and finally registers the element as the Stores model
 * the panel's bindings read. A select click hands that model to the YCDItemStore's behavior and
 * closes its shell.
 */
package com.pelmevel.pca.ycd.rcp.tasks.itemDetails.screens;

import com.pelmevel.pca.ycd.rcp.common.YCDBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDAddressUtils;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class YCDStoreAvailabilityCompositeBehavior extends YCDBehavior {

	private YCDStoreAvailabilityComposite ownerComposite;
	public YCDItemStore parent;
	private YCDItemStore storeComposite;

	public YCDStoreAvailabilityCompositeBehavior(Composite parent,
			Element storeInfo, String formId, YCDItemStore store, boolean selectable, boolean showAvailability) {
		super(parent, formId);
		this.ownerComposite = (YCDStoreAvailabilityComposite) parent;
		Element shipNodePersonInfo = YRCXmlUtils.getXPathElement(storeInfo,
		"Node/ShipNodePersonInfo");
		String shortAddress = YCDAddressUtils.getAddress(shipNodePersonInfo);
		// Must precede setModel, since the panel's address text binds to @ShortAddress.
		storeInfo.setAttribute("ShortAddress", shortAddress);
		this.storeComposite = store;
		if (showAvailability){
			String availability = storeInfo.getAttribute("Available");
			// Only an exact "Y" counts as available; a missing attribute reads as an empty string
			// and shows No. The select button can appear only in this branch or when availability
			// is hidden.
			if("Y".equals(availability)){
				this.ownerComposite.getTextAvailable().setText("Yes");
				this.ownerComposite.setAvailabilityImage("GreenTickImage");
				hideOrShowControl(this.ownerComposite.getButtonSearch(), selectable);

			}else{
				this.ownerComposite.getTextAvailable().setText("No");
				this.ownerComposite.setAvailabilityImage("Unavailable");
			}
		}else {
			this.ownerComposite.hideAndExcludeFields();
			hideOrShowControl(this.ownerComposite.getButtonSearch(), selectable);
		}
		this.setModel("Stores", storeInfo);

	}

	public void handleSearchButtonSelected() {
		this.storeComposite.getBehavior().setSelectedElement(
				this.getModel("Stores"));
		this.storeComposite.getParent().getShell().close();
	}

	

}
