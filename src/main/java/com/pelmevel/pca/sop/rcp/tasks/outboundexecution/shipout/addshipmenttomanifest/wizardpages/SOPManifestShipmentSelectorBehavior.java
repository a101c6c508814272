/*
 * Drives the shipment selection page: it loads the shipment list, fetches missing unit
 * conversions, and hands the chosen shipment to the wizard. initPage reads the PrimaryShipmentList
 * model and asks SOPDeliveryUtils which units still need conversion, using the wizard behavior's
 * unique units. If conversions are needed, a ConvertUOM call runs, and its results go into the
 * wizard's shared conversion cache before the list is set as the model again. The table only gets
 * its rows at that point, with converted values. selectShipment checks the row and, if it is
 * valid, writes its key into the wizard input and moves to the next page.
 */
package com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.addshipmenttomanifest.wizardpages;

import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.addshipmenttomanifest.wizards.SOPAddShipmentToManifestWizardBehavior;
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

public class SOPManifestShipmentSelectorBehavior extends	YRCWizardPageBehavior {
	private String formId;
	private SOPManifestShipmentSelector ownerComposite;
	private Element primaryShipmentListElem;

	public SOPManifestShipmentSelectorBehavior(Composite ownerComposite, String formId) {
		super(ownerComposite);
		this.ownerComposite = (SOPManifestShipmentSelector)ownerComposite;
		this.formId = formId;
	}

	public void initPage() {
		super.initPage();
		primaryShipmentListElem = getModel("PrimaryShipmentList");
		makeUOMConversionList(primaryShipmentListElem);
	}
	
	/**
	 * @param primaryShipmentListElem
	 */
	private void makeUOMConversionList(Element primaryShipmentListElem) {
		String shipmentPath = "./Shipment";
		Hashtable apiValues = SOPDeliveryUtils.getUOMConversionInputForEntities(primaryShipmentListElem, shipmentPath,((SOPAddShipmentToManifestWizardBehavior)getWizBehavior()).getUniqueUoms());
		// A null result means no unit needs a server conversion, so the list is published right
		// away without an API call.
		if(apiValues != null){
			String[] apiNames = (String[])apiValues.get("APINames");
			Document[] apiInputs = (Document[])apiValues.get("APIDocs");
			YRCApiContext ctx = new YRCApiContext();
			ctx.setFormId("com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.manageloads.wizards.SOPCreateLoadWizard");
			ctx.setApiNames(apiNames);
			ctx.setInputXmls(apiInputs);
			callApi(ctx);
		} else {
			postUOMConversionProcessing();
		}
	}

	public void selectShipment() { 
		Table tblShipmentList = ownerComposite.getTblShipmentList();
		// SWT returns -1 when no row is selected, and that case gets the error message below.
		if (tblShipmentList.getSelectionIndex() > -1) {
			Element selectedShipment = (Element) tblShipmentList.getItem(
					tblShipmentList.getSelectionIndex()).getData();
			// the shipment must allow the CONFIRM_SHIPMENT transaction
			Element confirmShipTransactionElem = null;
			confirmShipTransactionElem	  =	(Element)YRCXPathUtils.evaluate(	selectedShipment,
				"./AllowedTransactions/Transaction[@BaseTransactionKey='CONFIRM_SHIPMENT']",XPathConstants.NODE);
			// A shipment without an allowed CONFIRM_SHIPMENT transaction is refused, and the page
			// stays where it is.
			if(YRCPlatformUI.isVoid(confirmShipTransactionElem)){
				YRCPlatformUI.showError("ERROR", "Status_Selected_Shipment_Not_In_A_Valid_State");
			}else{
				String shipmentKey = selectedShipment.getAttribute("ShipmentKey");
				Element wizardInput = (Element) getWizBehavior().getInputObject();
				// Writes into the wizard's shared input element, so later pages read the chosen
				// ShipmentKey from it; the full row element goes to them as the PrimaryShipment
				// model.
				wizardInput.setAttribute("ShipmentKey", shipmentKey);
				setModel("PrimaryShipment",selectedShipment);
				showNextPage();
			}
		}
		else
		{
			YRCPlatformUI.showError("ERROR", "Status_Please_Select_A_Shipment_To_Proceed");
		}
	}
	

	/**
	 * Method handleApiCompletion.
	 * @param ctx
	 */
	public void handleApiCompletion(YRCApiContext ctx) {
		// Only a successful call whose first API is ConvertUOM is handled. Any other completion
		// leaves the list unset, so the table stays empty.
		if (ctx.getInvokeAPIStatus() >= 0 && "ConvertUOM".equals(ctx.getApiNames()[0])) {			
			processConvertedUOMList(ctx.getOutputXmls());					
		}
		
	}
	
	/**
	 * @param outputXmls 
	 */
	private void processConvertedUOMList(Document[] outputXmls) {
		Element uomConversionList = ((SOPAddShipmentToManifestWizardBehavior)getWizBehavior()).getUomConversionList();
		// Adds the new conversions to the wizard-wide cache that the table's weight and volume
		// label providers use, before the list is published.
		SOPDeliveryUtils.appendToUOMCache(outputXmls, uomConversionList);
		postUOMConversionProcessing();		
	}		
	

	// Publishes the shipment list to the table once UOM conversions are available
	private void postUOMConversionProcessing() {		
		setModel("PrimaryShipmentList", primaryShipmentListElem);		
	}
}
