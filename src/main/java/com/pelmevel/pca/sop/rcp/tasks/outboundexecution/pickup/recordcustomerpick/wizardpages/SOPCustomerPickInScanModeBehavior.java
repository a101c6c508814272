/*
 * Drives scan-mode pickup: each scanned barcode is sent to the TranslateBarCode API, and a
 * recognized item adds one unit to the PickedQty of the matching shipment lines in the
 * ShipmentDetails model. callTranslateBarCodeAPI builds the request from the BarCode target model,
 * and handleApiCompletion passes successful replies to validateBarCode. That method records the
 * translation and calls updateFields, or shows an invalid-barcode error. Every translated reply
 * leaves the item field cleared and focused for the next scan.
 */
package com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordcustomerpick.wizardpages;

import com.pelmevel.pca.sop.rcp.application.SOPApplicationContext;
import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordcustomerpick.wizards.SOPRecordCustomerPickWizardBehavior;
import com.pelmevel.pca.sop.rcp.ui.util.SOPDomUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardPageBehavior;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.Iterator;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class SOPCustomerPickInScanModeBehavior extends YRCWizardPageBehavior {
	private String formId;

	private SOPCustomerPickInScanMode parent = null;
	
	/**
	 * Barcode text of the latest request, captured while the request input is built.
	 */
	private String barcodeData = "";

	public SOPCustomerPickInScanModeBehavior(Composite parent, String formId) {
		super(parent);
		this.formId = formId;
		this.parent = (SOPCustomerPickInScanMode) parent;
	}

	public void initPage() {
		Element ele = getModel("ShipmentDetails");
		setModel("ShipmentDetails", ele);
	}

	public void callTranslateBarCodeAPI() {
		YRCApiContext context = new YRCApiContext();
		context.setApiName("TranslateBarCode");
		context.setFormId("com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordcustomerpick.wizards.SOPRecordCustomerPickWizard");
		context.setInputXml(createInputForTranslateBarCode());
		if (!YRCPlatformUI.isVoid(barcodeData)) {
		}
		callApi(context);
	}

	/**
	 * Reuses the BarCode target model's document as the API input, marking its type as Item and
	 * adding the store number as OrganizationCode under a new ContextualInfo child.
	 */
	private Document createInputForTranslateBarCode() {
		Element eleBarCode = getTargetModel("BarCode");
		barcodeData = YRCXmlUtils.getAttribute(eleBarCode, "BarCodeData");
		YRCXmlUtils.setAttribute(eleBarCode, "BarCodeType", "Item");
		Element eleInfo = YRCXmlUtils.createChild(eleBarCode,
				"ContextualInfo");
		YRCXmlUtils.setAttribute(eleInfo, "OrganizationCode",
				SOPApplicationContext.getInstance().getStoreNo());
		return eleBarCode.getOwnerDocument();
	}

	public void handleApiCompletion(YRCApiContext ctx) {
		// Failed calls are ignored here; only a successful translation reaches validateBarCode.
		if( ctx.getInvokeAPIStatus() >= 0 ) {
		if (ctx.getApiName().equals("TranslateBarCode")) {
			Element outXml = ctx.getOutputXml().getDocumentElement();
			validateBarCode(outXml);
		}
		}
	}

	private void validateBarCode(Element ele) {
		Element eleChildTranslations = YRCXmlUtils.getChildElement(ele,
				"Translations");
		String totalRecords = YRCXmlUtils.getAttribute(eleChildTranslations,
				"TotalNumberOfRecords");
		// TotalNumberOfRecords is compared as text and "0" means no item matched; when several
		// translations come back, only the first is used.
		if (!totalRecords.equalsIgnoreCase("0")) {
			Element eleTranslation = YRCXmlUtils.getChildElement(eleChildTranslations, "Translation");
			Element eleItemContextualInfo = YRCXmlUtils.getChildElement(eleTranslation, "ItemContextualInfo");
			// each scan counts as one unit
			YRCXmlUtils.setAttribute(eleItemContextualInfo, "PickedBaseQty", "1");
			// The translation must be set as the model before updateFields, which reads it back
			// through getTargetModel.
			setModel("TranslateBarCode", eleChildTranslations);
			updateFields();
		} else {
			((SOPRecordCustomerPickWizardBehavior) getWizBehavior())
					.setStatusMessageKey("");
			YRCPlatformUI.showError("ERROR","OBE_Record_Backroom_Invalid_BarCode_Msg");
		}
		// The field is cleared in both outcomes so the next scan starts empty.
		parent.txtItemID.setText("");
		parent.txtItemID.setSelection(0);
		parent.txtItemID.setFocus();
	}
	
	public void updateFields() {
		Element eleTarget = getTargetModel("TranslateBarCode");
		double quantity = YRCXmlUtils.getDoubleAttribute(eleTarget, "PickedBaseQty");
		String strItemID = YRCXmlUtils.getAttribute(eleTarget, "ItemID");
		

		Element eleShipmentDetails = getModel("ShipmentDetails");
		Element eleChildShipmentLines = YRCXmlUtils.getChildElement(eleShipmentDetails, "ShipmentLines");

		// Every line with the scanned ItemID takes as much of the pending quantity as its Quantity
		// allows, and the rest carries on to the next matching line.
		Iterator iterCheck = YRCXmlUtils.getChildren(eleChildShipmentLines);
		while (iterCheck.hasNext()) {
			Element elemShipmentLine = (Element) iterCheck.next();
			String itemID = YRCXmlUtils.getAttribute(elemShipmentLine, "ItemID");
			if (itemID.equals(strItemID)) {
				double dOrderedQty = YRCXmlUtils.getDoubleAttribute(elemShipmentLine, "Quantity");
				double PickedQty = YRCXmlUtils.getDoubleAttribute(elemShipmentLine, "PickedQty");
				quantity += PickedQty;
				// Example: one scan on a line with Quantity 2 and PickedQty 1 sets PickedQty to 2
				// and leaves 0; if PickedQty was already 2, it stays 2 and 1 is left over.
				if (dOrderedQty >= quantity) {
					YRCXmlUtils.setAttribute(elemShipmentLine, "PickedQty", quantity);
					quantity = 0;
				} else {
					YRCXmlUtils.setAttribute(elemShipmentLine, "PickedQty", dOrderedQty);
					quantity -= dOrderedQty;
				}
			}

		}
		// Anything left over means more units were scanned than ordered; lines already changed in
		// place stay changed, but the model is not set again.
		if (quantity!=0) {
			YRCPlatformUI.showError("ERROR", "OBE_Record_Backroom_MoreQuantity_Scanned_Msg");
		} else {
			setModel("ShipmentDetails", eleShipmentDetails);
		}
		parent.txtItemID.setSelection(0);
		parent.txtItemID.setFocus();
	}

	protected String getUomDescription(Element element) {
		String uomValue = element.getAttribute("UnitOfMeasure");
		return SOPDomUtils.getInstance().getUomDescriptionValue(uomValue);
	}
}
