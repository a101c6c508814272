/*
 * Runs the shipment-number search on the backroom pick wizard page and routes each API reply.
 * performSearch reads the entered number and calls getShipmentList. handleApiCompletion then
 * branches on the match count: several matches open the advanced shipment search editor, and zero
 * shows an error. One match whose status starts with "1100.70.06.10" either reopens an already
 * open shipment editor or requests getShipmentDetails through toCallGetShipmentDetails. That
 * details reply is stored in shipmentDetailsModel, copied into the editor input and followed by
 * showNextPage, so getDocument relies on an earlier details reply and openAdvanceShipmentSearch on
 * an earlier performSearch.
 */
package com.pelmevel.pca.ycd.rcp.tasks.backroompick.wizardpages;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.backroompick.wizards.YCDBackroompickWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.util.YCDEditorStore;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDShowCustomerMessage;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUIUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDInputXMLUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDStoreUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class YCDBackroomPickShipmentSearchBehavior extends

	YCDBackroomPickShipmentSearchBaseBehavior {

	private Object input;

	private YCDBackroomPickShipmentSearchHelper helper;

	private String formId;

	/**
	 * Root element of the last non-empty getShipmentDetails reply; it stays null until such a
	 * reply arrives, and getDocument reads ShipmentNo and ShipmentKey from it.
	 */
	private Element shipmentDetailsModel;

	private String getShipmentDetails_Output = "getShipmentDetails_output";

	/**
	 * Shipment number captured by performSearch; openAdvanceShipmentSearch reuses it when the list
	 * reply holds more than one shipment.
	 */
	private String shipmentno;

	

	public YCDBackroomPickShipmentSearchBehavior(

	YCDBackroomPickShipmentSearch parent, String formId, Object input,

	YCDBackroomPickShipmentSearchHelper helper)

	{

		super(parent, formId, input);

		this.input = input;

		this.helper = helper;

		this.formId = formId;

	}

	

	/**
	 * Clears the CSR message when the wizard behavior implements IYCDMessage, then moves focus to
	 * the first editable field of the screen.
	 */
	@Override

	public void initPage() 
	{
		if (getWizBehavior() instanceof IYCDMessage)

		{

			((YCDBackroompickWizardBehavior) getWizBehavior())

			.setCurrentCsrMessage(YCDShowCustomerMessage

					.showCustomerMessage("YCD_CSRM_BLANK"));

		}

		YCDUIUtils.setFocusOnFirstEditableField(parent.cmpstBackroomPickScreen);

	}

	

	@Override

	public void handleApiCompletion(YRCApiContext ctx) 
	{

		// A status below 1 means the API call failed; the failure is only traced, and no dialog is
		// shown.
		if (ctx.getInvokeAPIStatus()<1) 
		{
			YRCPlatformUI.trace("API exception in "+formId+" page, ApiName "+ctx.getApiName()+",Exception : ",ctx.getException());
		} 
		else if(parent.isDisposed())
		{
			// A reply that arrives after the page is disposed is only traced, so no disposed
			// widget is touched.
			YRCPlatformUI.trace(formId+" page is disposed, ApiName "+ctx.getApiName()+",Exception : ");
		}
		else
		{

			if(ctx.getApiName().equals("getShipmentDetails"))
			{	

				// An empty details output is treated as no such shipment and leads to the
				// valid-shipment error below.
				if(!YRCPlatformUI.isVoid(ctx.getOutputXml())) 
				{

					shipmentDetailsModel = ctx.getOutputXml()

					.getDocumentElement();

					String pickStatus = YRCXmlUtils.getAttribute(

							shipmentDetailsModel,

							"BackroomPickRequired");

					String strShipStatus = YRCXmlUtils.getAttribute(

							shipmentDetailsModel,

							"Status");

					// The page advances only when the status begins with "1100.70.06.10" and
					// BackroomPickRequired is "Y". For example, status "1100.70.06.10.5" with "Y"
					// goes on, while the same status with "N" shows the cannot-be-picked error.
					if(strShipStatus.startsWith("1100.70.06.10")&& pickStatus.equals("Y")){

						// The editor input's XML element is updated in place with the shipment's
						// key, seller organization, node and number, then set back as the input
						// object, so the following wizard page sees the chosen shipment.
						Element inputElement = ((YRCEditorInput) input).getXml();

						// ______________ Setting values in input element


						YRCXmlUtils.setAttribute(inputElement,

								"ShipmentKey",

								YRCXmlUtils.getAttribute(shipmentDetailsModel,

										"ShipmentKey"));

						YRCXmlUtils.setAttribute(inputElement,

								"SellerOrganizationCode",

								YRCXmlUtils.getAttribute(shipmentDetailsModel,

										"SellerOrganizationCode"));

						YRCXmlUtils.setAttribute(inputElement,

								"ShipNode", YRCXmlUtils

								.getAttribute(shipmentDetailsModel,

										"ShipNode"));

						YRCXmlUtils.setAttribute(inputElement,

								"ShipmentNo", YRCXmlUtils

								.getAttribute(shipmentDetailsModel,

										"ShipmentNo"));

						// _______________ Setting values in input element



						((YRCEditorInput) input).setInputObject(inputElement);

						// Called only after the input carries the shipment fields, because the
						// next page reads them from there.
						showNextPage();

					}

					else {

						YRCPlatformUI.showError("Error","YCD_CSR_BACKROOM_PICK_SHIPMENT_ENTERED_CANNOT_BE_PICKED_IN_CURRENT_STATUS");

					}

				}

				else {

					YRCPlatformUI.showError("Error","YCD_CSR_BACKROOM_PICK_PLEASE_ENTER_A_VALID_SHIPMENT_TO_PICK");

				}

			}	

			// This is a separate if, not else-if, so both name checks run on every reply; a given
			// API name matches only one of them.
			if(ctx.getApiName().equals("getShipmentList"))

			{

				Element elemShipmentList=ctx.getOutputXml().getDocumentElement();

				NodeList ndShipmentList=elemShipmentList
						
						.getElementsByTagName("Shipment");

				// The count picks the branch: more than one opens advanced search, exactly one
				// takes the single-shipment path, and zero shows the valid-shipment error.
				int intNoOFShipments=ndShipmentList.getLength();

				if(intNoOFShipments>1)
				{

					if(parent.getWizardBehavior() instanceof IYCDMessage)

					{
						IYCDMessage message=(IYCDMessage) parent.getWizardBehavior();

						message.setCurrentCsrMessage(

								YCDShowCustomerMessage

								.showCustomerMessage("YCD_CSR_YOUR_SEARCH_FOUND_MORE_THAN_ONE_SHIPMENT"));						
					}
					openAdvanceShipmentSearch(elemShipmentList);

				}	

				else if (intNoOFShipments==1) 

				{

					Element elemShipment = YRCXmlUtils.getChildElement(

							elemShipmentList, "Shipment");

					String strShipStatus = YRCXmlUtils.getAttribute(

							elemShipment,

							"Status");

					// Only the status prefix is checked here; BackroomPickRequired is checked
					// later, when the getShipmentDetails reply arrives.
					if(strShipStatus.startsWith("1100.70.06.10")) {	

						String newShipmentKey = YRCXmlUtils
						.getAttribute(elemShipment,
								"ShipmentKey");

						YRCEditorInput editorInputOfOpenShipment = YCDStoreUtils

						.getEditorInputOfOpenShipment(newShipmentKey);

						// If the shipment is already open in an editor, that editor is reused
						// under the backroom pick task and no details call is made.
						if (!YRCPlatformUI

								.isVoid(editorInputOfOpenShipment)

								&& editorInputOfOpenShipment instanceof YRCEditorInput) {

							editorInputOfOpenShipment

							.setTaskName("YCD_TASK_BACKROOM_PICK");

							YCDEditorInputUtils
							.openEditor(
									"com.pelmevel.pca.ycd.rcp.editors.YCDShipmentEditor",
									editorInputOfOpenShipment);

						} else {

							toCallGetShipmentDetails(elemShipmentList);

						}

					}

					else {

						YRCPlatformUI.showError("Error","YCD_CSR_BACKROOM_PICK_SHIPMENT_ENTERED_CANNOT_BE_PICKED_IN_CURRENT_STATUS");				

					}

				}

				else if(intNoOFShipments<=0)

				{

					YRCPlatformUI.showError("Error","YCD_CSR_BACKROOM_PICK_PLEASE_ENTER_A_VALID_SHIPMENT_TO_PICK");

				}

			}

		}

	}

	

	/**
	 * Builds a Shipment element with the searched shipmentno and ShowShipmentsWithPickupLines="Y",
	 * then opens the advanced shipment search editor on it with the shipment editor comparison
	 * attributes.
	 */
	private void openAdvanceShipmentSearch(Element elemShipmentList) 

	{
		Document tempDoc = YRCXmlUtils	.createDocument("Shipment");

		Element elemShipment = tempDoc.getDocumentElement();

		YRCXmlUtils.setAttribute(elemShipment, "ShipmentNo",

				shipmentno);

		YRCXmlUtils

		.setAttribute(elemShipment, "ShowShipmentsWithPickupLines",

				"Y");

		YCDEditorInputUtils

		.openEditor(

				"com.pelmevel.pca.ycd.rcp.editors.YCDShipmentSearchEditor",

				new YRCEditorInput(

						elemShipment,

						YCDEditorStore
						.getShipmentEditorComparisonAttrs(),

						"YCD_TASK_ADVANCED_SHIPMENT_SEARCH"));

	}

	

	/**
	 * Uses the first Shipment child to build the backroom details input from its ShipmentNo, adds
	 * its key, seller organization and node, and calls getShipmentDetails; handleApiCompletion
	 * handles the reply.
	 */
	private void toCallGetShipmentDetails(Element elemShipmentList) {

		Element elemShipment = YRCXmlUtils.getChildElement(elemShipmentList,

				"Shipment");

		String SellerOrganisationCode = YRCXmlUtils.getAttribute(

				elemShipment, "SellerOrganizationCode");

		String shipNode = YRCXmlUtils.getAttribute(elemShipment,

				"ShipNode");

		Element inElem = YCDInputXMLUtils
		.getShipmentDetailsInputForBackroom(

				YRCXmlUtils.getAttribute(elemShipment,

						"ShipmentNo")).getDocumentElement();

		inElem.setAttribute("ShipmentKey", YRCXmlUtils

				.getAttribute(elemShipment, "ShipmentKey"));

		inElem.setAttribute("SellerOrganizationCode",

				SellerOrganisationCode);

		inElem.setAttribute("ShipNode", shipNode);

		if (inElem != null)

			callApi("getShipmentDetails", inElem.getOwnerDocument());

	}



	@Override

	public void performSearch() 

	{
		// The shipment number comes from the getShipmentDetails_input target model, even though it
		// drives a getShipmentList call.
		Element elemTargetModel = getTargetModel("getShipmentDetails_input");

		shipmentno = elemTargetModel.getAttribute("ShipmentNo");

		Document docShipmentList = YRCXmlUtils

		.createDocument("Shipment");

		Element elemShipmentNo = docShipmentList.getDocumentElement();

		// A blank number adds ShowShipmentsWithPickupLines="Y", so the list query filters on
		// pickup lines rather than on a specific number.
		if (YRCPlatformUI.isVoid(shipmentno))

		{

			YRCXmlUtils

			.setAttribute(elemShipmentNo,

					"ShowShipmentsWithPickupLines", "Y");




		}

		YRCXmlUtils.setAttribute(elemShipmentNo, "ShipmentNo",
				shipmentno);

		callApi("getShipmentList", docShipmentList);

	}

	

	/**
	 * Builds a Shipment input with number and key taken from shipmentDetailsModel, and with both
	 * SellerOrganizationCode and ShipNode set to the current store. An earlier getShipmentDetails
	 * reply must have set shipmentDetailsModel.
	 */
	public Document getDocument(String apiName) 

	{

		Document docSearchApiInput = YRCXmlUtils

		.createDocument("Shipment");

		Element elemMutliApiInput = docSearchApiInput.getDocumentElement();

		YRCXmlUtils.setAttribute(elemMutliApiInput,

				"ShipmentNo",

				YRCXmlUtils.getAttribute(shipmentDetailsModel,

						"ShipmentNo"));

		YRCXmlUtils.setAttribute(elemMutliApiInput,

				"SellerOrganizationCode",

				YCDApplicationContext.getInstance().getStore());

		YRCXmlUtils.setAttribute(elemMutliApiInput,

				"ShipNode", YCDApplicationContext

				.getInstance().getStore());

		YRCXmlUtils.setAttribute(elemMutliApiInput,

				"ShipmentKey",

				YRCXmlUtils.getAttribute(shipmentDetailsModel,

						"ShipmentKey"));

		return docSearchApiInput;

	}

	

	@Override

	public void performClose() {

		

		// Closes the YCDShipmentEditor that is bound to this page's editor input.
		YRCPlatformUI.closeEditor((YRCEditorInput) input,

				"com.pelmevel.pca.ycd.rcp.editors.YCDShipmentEditor", false);

	}

	

	public void performReset(){

		

	}

}
