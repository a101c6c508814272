/*
 * Page behavior that owns the shortage page's model and reacts to its buttons and API results.
 * initPage registers the "ShipmentDetails" model element under "ShipmentDetailsForResolution", the
 * name the table's source binding reads. The check and uncheck methods set the Checked attribute
 * and refresh the table by its binding name. Going back zeroes every line's shortage and clears
 * the wizard's flag. A successful ChangeShipment call sets the flag and a completion message, then
 * also returns to the previous page.
 */
package com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordbackroompick.wizardpages;

import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordbackroompick.wizards.SOPOBERecordBackroomShipOutWizard;
import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordbackroompick.wizards.SOPOBERecordBackroomShipOutWizardBehavior;
import com.pelmevel.pca.sop.rcp.ui.util.SOPDomUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardPageBehavior;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class SOPRecordBackroomShortageResolutionBehavior extends
		YRCWizardPageBehavior {

	private String formId;

	private SOPRecordBackroomShortageResolution parent = null;

	private Composite compWizard = null;

	private boolean blnStatusChangeRequires = true;

	public SOPRecordBackroomShortageResolutionBehavior(Composite parent,
			String formId) {
		super(parent);
		this.formId = formId;
		this.parent = (SOPRecordBackroomShortageResolution) parent;

	}

	/**
	 * Loads the model for the form when the page starts.
	 */

	public void initPage() {
		// Assumes the desktop's current page is a YRCWizard. Any other page type would cause a
		// ClassCastException here.
		YRCWizard wizard = (YRCWizard) YRCDesktopUI.getCurrentPage();
		this.compWizard = wizard.getCurrentPage();
		Element eleShipmentDetails = getModel("ShipmentDetails");
		setModel("ShipmentDetailsForResolution", eleShipmentDetails);
	}

	public void doPreviousAction() {
		Element shipmentDetailsElem = getModel("ShipmentDetailsForResolution");
		Element shipmentLinesElem = YRCXmlUtils.getChildElement(
				shipmentDetailsElem, "ShipmentLines");
		NodeList shipmentLineNodes = shipmentLinesElem
				.getElementsByTagName("ShipmentLine");
		// getElementsByTagName matches every ShipmentLine descendant at any depth. Writing "0.0"
		// makes each one fail the table's non-zero filter.
		for (int i = 0; i < shipmentLineNodes.getLength(); i++) {
			Element shipmentElem = (Element) shipmentLineNodes.item(i);
			YRCXmlUtils.setAttribute(shipmentElem, "ShortageQuantity", "0.0");
		}
		SOPOBERecordBackroomShipOutWizard.flag = false;

		this.getWizBehavior().showPreviousPage();
	}

	public void handleApiCompletion(YRCApiContext ctx) {

		// A non-negative status counts as success. Failures, and APIs other than ChangeShipment,
		// are ignored.
		if (ctx.getInvokeAPIStatus() >= 0) {

			String inputAPIName = ctx.getApiName();

			if (inputAPIName.equals("ChangeShipment")) {

				SOPOBERecordBackroomShipOutWizard.flag = true;
				((SOPOBERecordBackroomShipOutWizardBehavior) this
						.getWizBehavior())
						.setStatusMessageKey("OBE_Record_Backroom_Complete_Msg");
				this.getWizBehavior().showPreviousPage();

			}
			 
		}
	}

	public void pageAboutToBeShown() {
		// The message key is set before the superclass shows the page.
		setStatusUpdateMessage();
		super.pageAboutToBeShown();
	}

	private void setStatusUpdateMessage() {
		Element elemShipmentDetails = getModel("ShipmentDetailsForResolution");
		if (!YRCPlatformUI.isVoid(elemShipmentDetails)) {
			String strStatusMessage = YRCXmlUtils.getAttribute(
					elemShipmentDetails, "StatusMessage");
			if (!YRCPlatformUI.isVoid(strStatusMessage)) {
				((SOPOBERecordBackroomShipOutWizardBehavior) this
						.getWizBehavior())
						.setStatusMessageKey(strStatusMessage);
				// Clearing the attribute means a stored message is shown only once.
				elemShipmentDetails.setAttribute("StatusMessage", "");
			}
		}
	}

	public void UncheckSameItem(Element element) {

		Element ele = element;

		// Only the element passed in is updated. Other lines with the same item are not touched.
		YRCXmlUtils.setAttribute(ele, "Checked", "N");

		refreshTable("tblSearchResults");

	}

	public void checkSameItem(Element element) {

		Element ele = element;

		YRCXmlUtils.setAttribute(ele, "Checked", "Y");

		refreshTable("tblSearchResults");

	}

	public void setCheckedValue(Element ele) {

	}

	public void setUnCheckedValue(Element ele) {

	}

	/**
	 * Returns the description for the line's UnitOfMeasure. A missing attribute is passed on as an
	 * empty string.
	 */
	protected String getUomDescription(Element element) {
		String uomValue = element.getAttribute("UnitOfMeasure");
		return SOPDomUtils.getInstance().getUomDescriptionValue(
				uomValue);
	}
}
