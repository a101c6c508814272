/*
 * Supports the shipment details screen. setFocus picks the header title from the input's
 * DocumentType and passes it to YCDHeaderUtil. embedExistingScreen creates a YCDShipmentDetails
 * for the control named "cstm", stretches it to fill its composite, and keeps it for
 * getEmbeddedScreen. The behavior is supplied after construction through setBehavior.
 */
package com.pelmevel.pca.ycd.rcp.tasks.shipmentDetails.wizardpages;

import org.eclipse.swt.SWT;
import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.shipmentTracking.screens.YCDShipmentDetails;
import com.pelmevel.pca.ycd.rcp.util.YCDHeaderUtil;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

/**
 * Helper for YCDShipmentDetailsScreen that sets the header title and embeds
 * the shipment details screen.
 */
public class YCDShipmentDetailsScreenHelper {
	private YCDShipmentDetailsScreen parent;
	private Object input;
	private String formid;
	private YCDShipmentDetailsScreenBehavior behavior;
	/**
	 * Stays null until embedExistingScreen is called with "cstm", and each such call replaces it
	 * with a new screen.
	 */
	public YCDShipmentDetails screen = null;

	public YCDShipmentDetailsScreenHelper(YCDShipmentDetailsScreen parent,
			String FORM_ID, Object input) {
		this.parent = parent;
		this.formid = FORM_ID;
		this.input = input;
	}

	void setBehavior(YCDShipmentDetailsScreenBehavior behavior){
		this.behavior = behavior;
	}

	void screenInitialized() {

	}

	void bindingRegistered() {

	}



	/**
	 * Sets page header title. 
	 */

	private void setHeaderTitle() {

		Element shipment = ((YRCEditorInput) input).getXml();
		String docType = shipment.getAttribute("DocumentType");

		String strHeaderTitle = "";

		// The inbound title is used when DocumentType matches either the inbound order or the
		// transfer order document type from the application context; any other value, including a
		// missing attribute, gets the general title.
		if (YRCPlatformUI.equals(docType, YCDApplicationContext.getInstance()
				.getInboundOrderDocumentType())
				|| YRCPlatformUI.equals(docType,
						YCDApplicationContext.getInstance()
								.getTransferOrderDocumentType())) {
			strHeaderTitle = "Inbound_Shipment_Details";
		} else {
			strHeaderTitle = "Shipment_Details";
		}

		// Sets Header title
		YCDHeaderUtil.setHeaderTitle(strHeaderTitle);
	}

	public boolean setFocus() {

		setHeaderTitle();
		// Always returns true after setting the title.
		return true;
	}

	/**
	 * Every control name gets SWT.NONE.
	 */
	public int getStyle(String controlName) {
			return SWT.NONE;
	}

	public void embedExistingScreen(Composite comp, String controlName) {
		// Any other control name is ignored, and the field keeps whatever it held before.
		if (YRCPlatformUI.equals(controlName, "cstm")) {
			screen = new YCDShipmentDetails(comp, 0, input);
			screen.setData("name", controlName);

			// fill the holding composite in both directions
			GridData cstmlayoutData = new GridData();
			cstmlayoutData.horizontalAlignment = GridData.FILL;
			cstmlayoutData.verticalAlignment = GridData.FILL;
			cstmlayoutData.grabExcessHorizontalSpace = true;
			cstmlayoutData.grabExcessVerticalSpace = true;
			screen.setLayoutData(cstmlayoutData);

		}
	}
	public YCDShipmentDetails getEmbeddedScreen() {
		return screen;
	}

}
