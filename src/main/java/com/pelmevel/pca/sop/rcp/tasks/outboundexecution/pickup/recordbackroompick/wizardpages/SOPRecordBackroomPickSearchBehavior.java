/*
 * Drives the search page of a backroom pick wizard: it queries shipments for the current store
 * through the GetShipmentList API, loads the response into page models and reports outcomes on the
 * wizard's message bar. callGetShipmentList builds its input from the "Shipment" target model, and
 * handleApiCompletion passes a successful response to validateShipment. With no results it clears
 * the list models and returns focus to the shipment number field; otherwise it shows the record
 * count and, for exactly one record, proceeds automatically. Each time the page is shown, status
 * left in the models is moved to the message bar, and a success value resets the models and
 * disables Next.
 */
package com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordbackroompick.wizardpages;

import com.pelmevel.pca.sop.rcp.application.SOPApplicationContext;
import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordbackroompick.wizards.SOPOBERecordBackroomShipOutWizardBehavior;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardPageBehavior;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class SOPRecordBackroomPickSearchBehavior extends YRCWizardPageBehavior{

	private String formId;
	private SOPRecordBackroomPickSearch parent = null;
	
	public SOPRecordBackroomPickSearchBehavior(Composite parent, String formId) {
		super(parent);
		this.formId = formId;
		// The cast means the constructor only accepts a SOPRecordBackroomPickSearch; any other
		// Composite fails here with a ClassCastException.
		this.parent = (SOPRecordBackroomPickSearch)parent;
	}

	@Override
	public void initPage() {

	}

	@SuppressWarnings("deprecation")
	@Override
	public void pageAboutToBeShown() { 
		setStatusUpdateMessage();
		super.pageAboutToBeShown();
	}

	/*
	 * Checks the messages from the next wizard page and sets them on the message bar
	 */
	private void setStatusUpdateMessage() {
		String statusMessage = "";
		String successStatus = "";
		Element elemShipmentDetails = getModel("ShipmentDetails");
		Element elemShipment = getModel("ShipmentDetailsForResolution");
		
		if(!YRCPlatformUI.isVoid(elemShipmentDetails)){
			statusMessage = YRCXmlUtils.getAttribute(elemShipmentDetails, "StatusMessage");
			successStatus = YRCXmlUtils.getAttribute(elemShipmentDetails, "Success");
		}
		
		// This model is read after ShipmentDetails, so when both exist its message and success
		// value replace the earlier ones.
		if(!YRCPlatformUI.isVoid(elemShipment)){
			statusMessage = YRCXmlUtils.getAttribute(elemShipment, "StatusMessage");
			successStatus = YRCXmlUtils.getAttribute(elemShipment, "Success");
		}
		
		// After the message is shown it is blanked in both models, so showing the page again does
		// not repeat it.
		if(!YRCPlatformUI.isVoid(statusMessage)){
			((SOPOBERecordBackroomShipOutWizardBehavior)this.getWizBehavior()).setStatusMessageKey(statusMessage);
			if(!YRCPlatformUI.isVoid(elemShipmentDetails))
				elemShipmentDetails.setAttribute("StatusMessage", "");
			if(!YRCPlatformUI.isVoid(elemShipment))
				elemShipment.setAttribute("StatusMessage", "");
		}
		
		// Any of the three success values clears the search source and result models and disables
		// Next.
		if(successStatus.equals("Success") 
				|| successStatus.equals("SuccessSCAN")
				|| successStatus.equals("SuccessSELECT")){
			this.setShipmentModelNull();
			parent.btnNext.setEnabled(false);
		}
	}

	public void SetSelectedElementModel(Element eleSelectedShipment) {

		this.setModel("SelectedShipment", eleSelectedShipment);
	}

	public void setShipmentModelNull() {

		// ShipmentSource gets an empty "Shipping" element rather than null, and the list and
		// detail models are then emptied too.
		Document docShipment = YRCXmlUtils.createDocument("Shipping");
		setModel("ShipmentSource", docShipment.getDocumentElement());
		
		this.setShipmentListModelNull();
		
	}
	
	public void callGetShipmentList(){
		
		((SOPOBERecordBackroomShipOutWizardBehavior) getWizBehavior()).setStatusMessageKey("");
		YRCApiContext context = new YRCApiContext();
		context.setApiName("GetShipmentList");
		context.setFormId("com.pelmevel.pca.sop.rcp.tasks.outboundexecution.pickup.recordbackroompick.wizards.SOPOBERecordBackroomShipOutWizard");
		context.setInputXml(this.createInputForShipmentList());
		callApi(context);
	}
	
	private Document createInputForShipmentList(){
		
		// Attributes are set on the page's target model in place and its owner document is
		// returned, so other criteria already bound to that model go into the same API input.
		Element ele = this.getTargetModel("Shipment");

		YRCXmlUtils.setAttribute(ele, "ShipNode", SOPApplicationContext.getInstance().getStoreNo());
		YRCXmlUtils.setAttribute(ele, "Status", "1100.70.06.10");
		YRCXmlUtils.setAttribute(ele, "StatusQryType", "FLIKE");
		
		return ele.getOwnerDocument();
	}
	
	
	public void handleApiCompletion(YRCApiContext ctx)
	{
		// A negative status skips all handling, so the models keep whatever they held before the
		// call.
		if(ctx.getInvokeAPIStatus() >= 0)
		{ 
			if(ctx.getApiName().equals("GetShipmentList"))
			{
				Element outXml = ctx.getOutputXml().getDocumentElement();
				validateShipment(outXml);
			}	
		}
	}
	
	private void validateShipment(Element outXml){
		
		// A response with no Shipment child is treated as an empty result.
		if(YRCXmlUtils.getString(YRCXmlUtils.getChildElement(outXml, "Shipment")) == null){
			((SOPOBERecordBackroomShipOutWizardBehavior) getWizBehavior()).setStatusMessageKey("SOP_OBE_No_Search_Result_Msg");
			this.setShipmentListModelNull();
			// The caret moves to the start of the field before it takes focus, ready for a new
			// entry.
			parent.txtShipmentNo.setSelection(0);
			parent.txtShipmentNo.setFocus();
		}else{
			((SOPOBERecordBackroomShipOutWizardBehavior) getWizBehavior()).setStatusMessageKey(YRCPlatformUI.getFormattedString("It_Lkup_Record_Found", new String[]{ String.valueOf(YRCXmlUtils.getAttribute(outXml, "TotalNumberOfRecords")) }));
			setModel("ShipmentList", outXml);
			Document docShipment = YRCXmlUtils.createDocument("Shipment");
			// ShipmentDetails is reset to an empty Shipment so details from an earlier selection
			// do not carry over to the new list.
			setModel("ShipmentDetails", docShipment.getDocumentElement());
			parent.setTableFocus();
			// When the count is exactly "1", the page moves on without waiting for a table
			// selection.
			if(YRCXmlUtils.getAttribute(outXml, "TotalNumberOfRecords").equals("1"))
				parent.doProceedAction();
		}
	}
	
	private void setShipmentListModelNull() {

		// Empty root elements are used instead of null so the list and detail models still hold
		// elements after being reset.
		Document docShipments = YRCXmlUtils.createDocument("Shipments");
		setModel("ShipmentList", docShipments.getDocumentElement());
		
		Document docShipment = YRCXmlUtils.createDocument("Shipment");
		setModel("ShipmentDetails", docShipment.getDocumentElement());
	}

}
