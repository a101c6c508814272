/*
 * Drives the shipment selection page: it gets the shipment list ready for display and checks the
 * user's choice. On initPage it reads the "PrimaryShipmentList" model and asks SOPDeliveryUtils
 * for UOM conversion inputs, using the wizard's unique units. When inputs exist they are sent
 * through callApi. When the first API name is "ConvertUOM", the results are added to the wizard's
 * UOM cache and the list model is published. Otherwise the list is published at once.
 * selectShipmentAndProceed moves to the next page only when the selected row allows a close or
 * confirm shipment transaction.
 */
package com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.manageloads.wizardpages;

import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.manageloads.wizards.SOPCreateLoadWizardBehavior;
import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.util.SOPDeliveryUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardPageBehavior;
import com.pelmevel.yfc.rcp.YRCXPathUtils;

import java.util.Hashtable;

import javax.xml.xpath.XPathConstants;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class SOPShipmentSelectorBehavior extends YRCWizardPageBehavior {
	private String ownerFormId;
	private SOPShipmentSelector ownerComposite;
	private String storeWeightUom;
	private String storeVolumeUom;
	private Element primaryShipmentListElem;
	public static final String UOM_CONVERSION_LIST_MODEL = "UomConversionList";

	public SOPShipmentSelectorBehavior(Composite ownerComposite, String formId) {
		super(ownerComposite);
		// The owner must be a SOPShipmentSelector, or this cast throws ClassCastException.
		this.ownerComposite = (SOPShipmentSelector) ownerComposite;
		this.ownerFormId = formId;
	}

	@Override
	public void initPage() {
		super.initPage();
		loadDefaults();
	}

	private void loadDefaults() {
		this.primaryShipmentListElem = getModel("PrimaryShipmentList");
		this.makeUOMConversionList(primaryShipmentListElem);
	}

	private void makeUOMConversionList(Element primaryShipmentListElem)

	{
		String shipmentPath = "./Shipment";
		Hashtable apiValues = SOPDeliveryUtils.getUOMConversionInputForEntities(primaryShipmentListElem, shipmentPath,
				((SOPCreateLoadWizardBehavior) getWizBehavior()).getUniqueUoms());
		// When the result is null there is nothing to call, so the list is published without
		// converting anything.
		if (apiValues != null) {
			String apiNames[] = (String[]) apiValues.get("APINames");
			Document apiInputs[] = (Document[]) apiValues.get("APIDocs");
			YRCApiContext ctx = new YRCApiContext();
			ctx.setFormId("com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.manageloads.wizards.SOPCreateLoadWizard");
			ctx.setApiNames(apiNames);
			ctx.setInputXmls(apiInputs);
			callApi(ctx);
		} else {
			postUOMConversionProcessing();
		}

	}

	public void selectShipmentAndProceed() {
		boolean canProceed = processShipmentSelection();
		if (canProceed) {
			showNextPage();
		}
	}

	private boolean processShipmentSelection() {
		boolean canProceed = true;
		Table tblShipmentList = this.ownerComposite.getTblShipmentList();
		// getSelectionIndex returns -1 when no row is selected, which raises the "select a
		// shipment" error.
		if (tblShipmentList.getSelectionIndex() <= -1) {
			YRCPlatformUI.showError("ERROR", "Status_Please_Select_A_Shipment_To_Proceed");
			canProceed = false;
		} else {
			Element selectedShipment = (Element) tblShipmentList.getItem(tblShipmentList.getSelectionIndex()).getData();
			// The row counts as valid when it has an AllowedTransactions entry whose
			// BaseTransactionKey is CLOSE_SHIPMENT or CONFIRM_SHIPMENT.
			Element confirmShipTransactionElem = (Element) YRCXPathUtils.evaluate(selectedShipment,
					"./AllowedTransactions/Transaction[@BaseTransactionKey='CLOSE_SHIPMENT' or @BaseTransactionKey='CONFIRM_SHIPMENT']",
					XPathConstants.NODE);
			if (YRCPlatformUI.isVoid(confirmShipTransactionElem)) {
				YRCPlatformUI.showError("ERROR", "Status_Selected_Shipment_Not_In_A_Valid_State");
				canProceed = false;
			}
			// This runs whether or not the transaction check passed, so "PrimaryShipment" always
			// holds the selected row.
			setModel("PrimaryShipment", selectedShipment);
		}
		return canProceed;
	}

	// After API is called
	public void handleApiCompletion(YRCApiContext ctx) {
		// A negative status skips all processing, so this path does not publish
		// "PrimaryShipmentList".
		if (ctx.getInvokeAPIStatus() >= 0) {
			if ("ConvertUOM".equals(ctx.getApiNames()[0])) {
				processConvertedUOMList(ctx.getOutputXmls());
			}
		}
	}

	private void processConvertedUOMList(Document[] outputXmls) {
		Element uomConversionList = ((SOPCreateLoadWizardBehavior) getWizBehavior()).getUomConversionList();
		SOPDeliveryUtils.appendToUOMCache(outputXmls, uomConversionList);
		postUOMConversionProcessing();
	}

	private void postUOMConversionProcessing() {
		// Publishing the stored element under "PrimaryShipmentList" is the model the selector
		// table's source binding reads.
		setModel("PrimaryShipmentList", this.primaryShipmentListElem);
	}

	public String getStoreVolumeUom() {
		return storeVolumeUom;
	}

	public void setStoreVolumeUom(String storeVolumeUom) {
		this.storeVolumeUom = storeVolumeUom;
	}

	public String getStoreWeightUom() {
		return storeWeightUom;
	}

	public void setStoreWeightUom(String storeWeightUom) {
		this.storeWeightUom = storeWeightUom;
	}

}
