/*
 * Backs the pickup summary page: it fills six summary text controls with line counts and money
 * totals taken from the ShipmentDetails model, and passes a pending status message to the wizard
 * once when the page appears. evaluateDynamicBinding sorts shipment lines by XPath into picked,
 * unpicked and cancelled sets. Each amount sums a quantity times the order line's UnitPrice and
 * formats the total in the user locale's currency. Picked totals use PickedQty, unpicked and
 * cancelled totals use ShortageQuantity.
 */
package com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordcustomerpick.wizardpages;

import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordcustomerpick.wizards.SOPRecordCustomerPickWizardBehavior;
import com.pelmevel.pca.sop.rcp.ui.util.SOPDomUtils;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardPageBehavior;
import com.pelmevel.yfc.rcp.YRCXPathUtils;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import javax.xml.xpath.XPathConstants;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class SOPCustomerPickDetailBehavior extends YRCWizardPageBehavior {
	private String formId;
	private SOPCustomerPickDetail parent = null;

	public SOPCustomerPickDetailBehavior(Composite parent, String formId) {
		super(parent);
		this.formId = formId;
		this.parent = (SOPCustomerPickDetail) parent;
	}

	public void initPage() {
		Element ele = getModel("ShipmentDetails");
		setModel("ShipmentDetails", ele);
	}

	public String evaluateDynamicBinding(String controlName, Element modelElem) {
		// Picked lines are those whose PickedQty text is none of "0", "0.0" or "0.00"; the test is
		// by string, so a line lacking PickedQty is not counted while a value such as "0.000" is.
		if (controlName.equals("txtItemPicked")) {
			// get the Shipment lines for the Shipment
			NodeList nlShipmentLine = (NodeList) YRCXPathUtils.evaluate(
					modelElem,
					"./ShipmentLines/ShipmentLine"
							+ "[@PickedQty != '0.0' and @PickedQty != '0' and @PickedQty != '0.00']",
					XPathConstants.NODESET);
			return String.valueOf(nlShipmentLine.getLength());
		}

		// Unpicked means a ShortageReason that is present, not empty and not "Cancel"; lines
		// without the attribute fall outside this set.
		if (controlName.equals("txtItemUnPicked")) {
			// get the Shipment lines for the Shipment
			NodeList nlShipmentLine1 = (NodeList) YRCXPathUtils.evaluate(
					modelElem,
					"./ShipmentLines/ShipmentLine"
							+ "[@ShortageReason!='Cancel' and @ShortageReason!='']",
					XPathConstants.NODESET);
			return String.valueOf(nlShipmentLine1.getLength());
		}

		// Cancelled lines are those whose ShortageReason is exactly "Cancel".
		if (controlName.equals("txtItemCancelled")) {
			// get the Shipment lines for the Shipment
			NodeList nlShipmentLine2 = (NodeList) YRCXPathUtils.evaluate(
					modelElem,
					"./ShipmentLines/ShipmentLine"
							+ "[@ShortageReason='Cancel']",
					XPathConstants.NODESET);
			return String.valueOf(nlShipmentLine2.getLength());
		}

		if (controlName.equals("txtAmountItemPicked")) {
			// get the Shipment lines for the Shipment
			double dblAmount = 0;
			NodeList nlShipmentLine1 = (NodeList) YRCXPathUtils.evaluate(
					modelElem,
					"./ShipmentLines/ShipmentLine"
							+ "[@PickedQty != '0.0' and @PickedQty != '0' and @PickedQty != '0.00']",
					XPathConstants.NODESET);
			for (int i = 0; i < nlShipmentLine1.getLength(); i++) {
				Element e1 = (Element) nlShipmentLine1.item(i);
				double dblPickQty = YRCXmlUtils.getDoubleAttribute(e1,
						"PickedQty");
				Element eleOrder = YRCXmlUtils.getChildElement(e1,
						"OrderLine");
				Element elePriceInfo = YRCXmlUtils.getChildElement(eleOrder,
						"LinePriceInfo");
				double dblPrice = YRCXmlUtils.getDoubleAttribute(elePriceInfo,
						"UnitPrice");
				// UnitPrice is used here, not the CurrentPrice or ExtendedPrice set by the
				// verification rule; e.g. lines picking 2 at 5 and 1 at 3 sum to 13.0 before
				// formatting.
				dblAmount = dblAmount + (dblPickQty * dblPrice);
			}

			return YRCPlatformUI.getFormattedCurrency(String
					.valueOf(dblAmount), YRCPlatformUI.getYRCUserLocale()
					.getCurrency());
		}

		if (controlName.equals("txtAmountItemUnPicked")) {
			// get the Shipment lines for the Shipment
			double dblAmount = 0;
			NodeList nlShipmentLine2 = (NodeList) YRCXPathUtils.evaluate(
					modelElem,
					"./ShipmentLines/ShipmentLine"
							+ "[@ShortageReason!='Cancel' and @ShortageReason!='']",
					XPathConstants.NODESET);
			for (int i = 0; i < nlShipmentLine2.getLength(); i++) {
				Element e1 = (Element) nlShipmentLine2.item(i);
				double dblPickQty = YRCXmlUtils.getDoubleAttribute(e1,
						"ShortageQuantity");
				Element eleOrder = YRCXmlUtils.getChildElement(e1,
						"OrderLine");
				Element elePriceInfo = YRCXmlUtils.getChildElement(eleOrder,
						"LinePriceInfo");
				double dblPrice = YRCXmlUtils.getDoubleAttribute(elePriceInfo,
						"UnitPrice");
				// Value lost to shortage is ShortageQuantity times UnitPrice, e.g. 4 short at 2.50
				// adds 10.0.
				dblAmount = dblAmount + (dblPickQty * dblPrice);
			}

			return YRCPlatformUI.getFormattedCurrency(String
					.valueOf(dblAmount), YRCPlatformUI.getYRCUserLocale()
					.getCurrency());
		}

		if (controlName.equals("txtAmountItemCancelled")) {
			// get the Shipment lines for the Shipment
			double dblAmount = 0;
			NodeList nlShipmentLine3 = (NodeList) YRCXPathUtils.evaluate(
					modelElem,
					"./ShipmentLines/ShipmentLine"
							+ "[@ShortageReason='Cancel']",
					XPathConstants.NODESET);
			for (int i = 0; i < nlShipmentLine3.getLength(); i++) {
				Element e1 = (Element) nlShipmentLine3.item(i);
				double dblPickQty = YRCXmlUtils.getDoubleAttribute(e1,
						"ShortageQuantity");
				Element eleOrder = YRCXmlUtils.getChildElement(e1,
						"OrderLine");
				Element elePriceInfo = YRCXmlUtils.getChildElement(eleOrder,
						"LinePriceInfo");
				double dblPrice = YRCXmlUtils.getDoubleAttribute(elePriceInfo,
						"UnitPrice");
				dblAmount = dblAmount + (dblPickQty * dblPrice);
			}
			return YRCPlatformUI.getFormattedCurrency(String
					.valueOf(dblAmount), YRCPlatformUI.getYRCUserLocale()
					.getCurrency());
		}

		// Controls not named above get null.
		return null;
	}
	
	/**
	 * The message is handed to the wizard before the base class shows the page.
	 */
	public void pageAboutToBeShown() {
		setStatusUpdateMessage();
		super.pageAboutToBeShown();
	}

	private void setStatusUpdateMessage() {
		Element elemShipmentDetails = getModel("ShipmentDetails");
		if (!YRCPlatformUI.isVoid(elemShipmentDetails)) {
			String strStatusMessage = YRCXmlUtils.getAttribute(
					elemShipmentDetails, "StatusMessage");
			if (!YRCPlatformUI.isVoid(strStatusMessage)) {
				((SOPRecordCustomerPickWizardBehavior) getWizBehavior())
						.setStatusMessageKey(strStatusMessage);
				// Clearing the attribute after passing it on means the same message is shown only
				// once, not on every later visit to the page.
				elemShipmentDetails.setAttribute("StatusMessage", "");
			}

		}
	}
	/**
	 * Turns the line's UnitOfMeasure code into its display text through the shared DOM helper.
	 */
	protected String getUomDescription(Element element) {
		String uomValue = element.getAttribute("UnitOfMeasure");
		return SOPDomUtils.getInstance().getUomDescriptionValue(uomValue);
	}
}
