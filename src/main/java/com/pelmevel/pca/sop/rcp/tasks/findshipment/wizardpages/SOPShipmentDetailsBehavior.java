/*
 * Supplies the data and server calls behind the shipment details page. initPage reads the
 * ShipmentDetails model and sets it back under the same name, the model the page's bindings read.
 * For printing, callPrintService builds a RaiseEvent document that carries a Receipt document as
 * CDATA text and sends it through the PrintWorkSheetForDiscrepancy API. The Receipt is built from
 * that model and the store number. handleApiCompletion then sets a success or failure status key
 * on the console wizard behavior.
 */
package com.pelmevel.pca.sop.rcp.tasks.findshipment.wizardpages;

import com.pelmevel.pca.sop.rcp.application.SOPApplicationContext;
import com.pelmevel.pca.sop.rcp.tasks.findshipment.wizards.SOPShipmentConsoleWizardBehavior;
import com.pelmevel.pca.sop.rcp.ui.util.SOPDomUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCWizardPageBehavior;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class SOPShipmentDetailsBehavior extends YRCWizardPageBehavior {
	/**
	 * Form id used for API contexts; the constructor's formId argument is not stored, so print
	 * calls always carry this value.
	 */
	private String formId = "com.pelmevel.pca.sop.rcp.tasks.findshipment.wizards.SOPShipmentConsoleWizard"; //$NON-NLS-1$

	public SOPShipmentDetailsBehavior(Composite parent, String formId) {
		super(parent);
	}

	/**
	 * Casts the wizard behavior to SOPShipmentConsoleWizardBehavior, so this page must run inside
	 * that wizard; the status message key is reset before the model is set again.
	 */
	public void initPage() {
		((SOPShipmentConsoleWizardBehavior) getWizBehavior()).setStatusMessageKey("DUMMY");  //$NON-NLS-1$
		Element eleShipDetails = getModel("ShipmentDetails"); //$NON-NLS-1$
		setModel("ShipmentDetails", eleShipDetails); //$NON-NLS-1$
		
	}

	
	
	
	public void callPrintService() {
		YRCApiContext context = new YRCApiContext();
		context.setApiName("PrintWorkSheetForDiscrepancy"); //$NON-NLS-1$
		context.setFormId(formId);
		context.setInputXml(createInputForShipmentPrintEvent());
		callApi(context);
	}

	/**
	 * Reads ShipmentKey and OrderHeaderKey from the model's root element and adds the current
	 * store number as ReceivingNode. For example, keys S1 and O1 at store 100 give a Receipt whose
	 * one Shipment element has ShipmentKey S1, ReceivingNode 100 and OrderHeaderKey O1.
	 */
	public Document createInputForShipmentService() {
		Element ele = getModel("ShipmentDetails"); //$NON-NLS-1$
		Document doc = YRCXmlUtils.createDocument("Receipt"); //$NON-NLS-1$
		Element inele = doc.getDocumentElement();
		Element eleShipment = YRCXmlUtils.createChild(inele,
				"Shipment");
		YRCXmlUtils.setAttribute(eleShipment, "ShipmentKey", YRCXmlUtils.getAttribute(ele, "ShipmentKey")); //$NON-NLS-1$ //$NON-NLS-2$
		YRCXmlUtils.setAttribute(eleShipment,"ReceivingNode", SOPApplicationContext.getInstance().getStoreNo()); //$NON-NLS-1$
		YRCXmlUtils.setAttribute(eleShipment, "OrderHeaderKey", YRCXmlUtils.getAttribute(ele, "OrderHeaderKey"));  //$NON-NLS-1$//$NON-NLS-2$
		return doc;
	}
	public Document createInputForShipmentPrintEvent() {
		Document doc = YRCXmlUtils.createDocument("RaiseEvent"); //$NON-NLS-1$
		Element inele = doc.getDocumentElement();
		YRCXmlUtils.setAttribute(inele, "EventId", "callPrintInDiscrepancyService"); //$NON-NLS-1$ //$NON-NLS-2$
		YRCXmlUtils.setAttribute(inele, "ShipNode", SOPApplicationContext.getInstance().getStoreNo()); //$NON-NLS-1$
		YRCXmlUtils.setAttribute(inele, "TransactionId","SOP_PCA_PRINT"); //$NON-NLS-1$ //$NON-NLS-2$
		// A DataType element with text 1 is appended as a child of RaiseEvent, ahead of XMLData.
		Document docDataType = YRCXmlUtils.createFromString("<DataType>1</DataType>"); //$NON-NLS-1$
		YRCXmlUtils.importElement(inele, docDataType.getDocumentElement());
		Document ipcatISRToStoreConsoleDoc=createInputForShipmentService();
		// The Receipt document is serialized and wrapped in CDATA, so it travels as text inside
		// XMLData instead of as child elements.
		Document docCData1 = YRCXmlUtils
				.createFromString("<XMLData><![CDATA[" + YRCXmlUtils.getString(ipcatISRToStoreConsoleDoc) + " ]]> </XMLData>"); //$NON-NLS-1$
		YRCXmlUtils.importElement(inele, docCData1.getDocumentElement());		return doc;
	}

	
	public void handleApiCompletion(YRCApiContext ctx) {
		// A negative invoke status means failure. Only the print API's result changes the status
		// message; completions of other APIs are ignored.
		if (ctx.getInvokeAPIStatus() < 0) {
			if (ctx.getApiName().equals("PrintWorkSheetForDiscrepancy")) { //$NON-NLS-1$
				((SOPShipmentConsoleWizardBehavior)getWizBehavior()).setStatusMessageKey("SOP_PRINT_DISCREPANCY_REPORT_FAILURE"); //$NON-NLS-1$
			}
		} else {
			if (ctx.getApiName().equals("PrintWorkSheetForDiscrepancy")) { //$NON-NLS-1$
				((SOPShipmentConsoleWizardBehavior)getWizBehavior()).setStatusMessageKey("SOP_PRINT_DISCREPANCY_REPORT_SUCCESS"); //$NON-NLS-1$
			}
		}
	}
	// This method will return UOM Description for a given Element
	protected String getUomDescription(Element element){
		// Reads the UnitOfMeasure code of one shipment line and asks SOPDomUtils for its display
		// description; called by the page's UOM column for each row.
		String uomValue = element.getAttribute("UnitOfMeasure"); //$NON-NLS-1$
		return SOPDomUtils.getInstance().getUomDescriptionValue(uomValue);
	}

}
