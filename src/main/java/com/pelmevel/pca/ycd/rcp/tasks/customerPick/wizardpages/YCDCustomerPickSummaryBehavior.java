/*
 * Backs the customer-pick summary page. On entry it builds the order-number links and picks which
 * shipment model to summarise. It then hides unused tables, clears the customer and CSR messages,
 * and shows the bill-to address. On confirm it sends every changeOrder document and then
 * recordCustomerPick in one API context. handleApiCompletion reacts when the last API is
 * recordCustomerPick: it sets the CSR message, prints an acknowledgement if anything was picked,
 * and moves to the next page.
 */
package com.pelmevel.pca.ycd.rcp.tasks.customerPick.wizardpages;

import com.pelmevel.pca.ycd.rcp.common.YCDEditorConstants;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.customerPick.wizards.YCDCustomerPickWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.util.YCDEditorStore;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDShowCustomerMessage;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUnitOfMeasureUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDInputXMLUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDStoreUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXPathUtils;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.HashMap;
import java.util.Iterator;

import javax.xml.xpath.XPathConstants;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Link;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class YCDCustomerPickSummaryBehavior extends
		YCDCustomerPickSummaryBaseBehavior {

	private Object input;
	private YCDCustomerPickSummaryHelper helper;
	private String formId;

	public YCDCustomerPickSummaryBehavior(YCDCustomerPickSummary parent,
			String formId, Object input, YCDCustomerPickSummaryHelper helper) {
		super(parent, formId, input);
		this.input = input;
		this.helper = helper;
		this.formId = formId;
	}

	@Override
	public void initPage() {

		// Populate order numbers used in the shipment
		Element getShipmentDetails_output = getModel("getShipmentDetails_output");
		String orderDetails [][] = YCDStoreUtils.getOrderNumbers(getShipmentDetails_output,false);
		helper.createOrderNumberLinks(orderDetails);
		addAndBindNewControl(parent.cmpstOrderNumberLinks);
		setModel("getShipmentDetails_output", getShipmentDetails_output);
		
		//Show the items picked or shortage resolved tables depending on the page it was in
		Element updatedShipmentDetailsModel = getModel("shipmentDetails_shortageResolution");
		// If the shortage resolution model has no Shipment root, no shortage resolution was done,
		// so the items-picked model is summarised instead.
		if (!YRCPlatformUI.equals(updatedShipmentDetailsModel.getTagName(), "Shipment"))
			updatedShipmentDetailsModel = getModel("shipmentDetails_itemsPicked");
		
		helper.hideUnusedTables(updatedShipmentDetailsModel);
		setModel("shipmentDetails_summary", updatedShipmentDetailsModel);
		if(this.getWizBehavior() instanceof IYCDMessage){
			((IYCDMessage)this.getWizBehavior()).setCurrentCustomerMessage(YCDShowCustomerMessage.showCustomerMessage("YCD_CSRM_BLANK"));
		}
		if(this.getWizBehavior() instanceof IYCDMessage){
			((IYCDMessage)this.getWizBehavior()).setCurrentCsrMessage(YCDShowCustomerMessage.showCustomerMessage("YCD_CSRM_BLANK"));
		}
		Element billToAddress=YRCXmlUtils.getChildElement(getShipmentDetails_output,"BillToAddress");
		helper.paintAddressFields(billToAddress, "screenBillToAddress");

	}

	@Override
	public void handleApiCompletion(YRCApiContext ctx) {
		// A status below 1 means the call failed, and the exception is only traced. A disposed
		// page is also only traced, since its widgets can no longer be updated.
		if (ctx.getInvokeAPIStatus() < 1) {
			YRCPlatformUI.trace("API exception in " + formId+ " page, ApiName " + ctx.getApiName()+ ",Exception : ", ctx.getException());
		} else if (parent.isDisposed()) {
			YRCPlatformUI.trace(formId
					+ " page is disposed, ApiName " + ctx.getApiName()
					+ ",Exception : ");
		} else if (!ctx.getApiName().equals("raiseEvent")) {
			
			// Only the last API name is checked, which matches performConfirm putting
			// recordCustomerPick in the final slot. The print acknowledgement's own completion
			// carries the name raiseEvent and is skipped by the branch above.
			String[] apiNames = ctx.getApiNames();
			if (apiNames[apiNames.length-1].equals("recordCustomerPick")) {
				if (hadPick()) {
					if (this.getWizBehavior() instanceof IYCDMessage) {
						((IYCDMessage) this.getWizBehavior())
								.setCurrentCsrMessage("YCD_CSRM_CUSTOMER_PICK_SUCCESS");
					}
					performPrintAcknowledgement();
				} else {
					if (this.getWizBehavior() instanceof IYCDMessage) {
						((IYCDMessage) this.getWizBehavior())
								.setCurrentCsrMessage("YCD_CSRM_NO_ITEMS_PICKED");
					}
				}
				showNextPage();
			}
		}
	}

	private boolean hadPick() {
		// A pick happened if at least one summary shipment line has PickedQty greater than zero.
		NodeList shipmentLineNodeListItemsPicked = (NodeList) YRCXPathUtils.evaluate(getModel("shipmentDetails_summary"), "./ShipmentLines/ShipmentLine[@PickedQty > 0]", XPathConstants.NODESET);
		if (shipmentLineNodeListItemsPicked.getLength() > 0)
			return true;
		return false;
		
	}
	
	private void performPrintAcknowledgement() {
		// Build input Xml
		Element shipmentDetails = this
				.getModel("getShipmentDetails_output");
		String shipmentKey = YRCXmlUtils.getAttribute(shipmentDetails,
				"ShipmentKey");
		String currency = YRCXmlUtils.getAttribute(shipmentDetails, "Currency");

		// The raiseEvent input carries the shipment key and currency and names the print service
		// to call.
		Element raiseEventInput = YCDInputXMLUtils
				.getRaiseEventInputForInStorePrint(shipmentKey, currency,
						"callPrintCustomerPickAknwlgmntService");

		YRCApiContext context = new YRCApiContext();
		context.setApiName("raiseEvent");
		context.setFormId(this.WIZARD_ID);
		context
				.setInputXml(raiseEventInput.getOwnerDocument());
		callApi(context, parent);

	}

	@Override
	public void performConfirm() {
		// For example, two Order elements give a three-slot array, and the names become
		// changeOrder, changeOrder, recordCustomerPick. With no orders the array has one slot and
		// only recordCustomerPick is called.
		Document[] docsForApiCall = getDocumentArray(getModel("ChangeOrderDocs")); //All changeOrder docs plus a last slot for the recordCustomerPick input XML
		String[] apiNames = new String[docsForApiCall.length];
		for (int i=0; i<apiNames.length-1;i++) {
			apiNames[i] = "changeOrder";
		}
		apiNames[apiNames.length-1] = "recordCustomerPick";
		
		// recordCustomerPick is built from both the original shipment details and the summary
		// model.
		docsForApiCall[docsForApiCall.length - 1] = YCDInputXMLUtils.getRecordCustomerPickInput(getModel("originalShipmentDetails"), getModel("shipmentDetails_summary"));
		callApis(apiNames, docsForApiCall, null);
	}

	private Document [] getDocumentArray(Element elementArray) {
		// getElementsByTagName matches Order elements at any depth, not only direct children.
		NodeList docsNodeList=elementArray.getElementsByTagName("Order");
		int nodeListLength=docsNodeList.getLength();
		// One extra slot is left null here for the caller to fill.
		Document changeOrderDocs[] = new Document[nodeListLength + 1];

		for(int i=0; i<nodeListLength; i++){
			// Each Order is serialized and reparsed so that every changeOrder call gets its own
			// standalone Document.
			changeOrderDocs[i]  = YRCXmlUtils.createFromString(YRCXmlUtils.getString((Element)docsNodeList.item(i)));
		}
		return changeOrderDocs;
	}


	@Override
	public String evaluateDynamicBinding(String ctrlName, Element modelElement) {
		String value = "";
		if (ctrlName.equals("txtPickedBy")) {
			// The gift flag decides whether the picked-by name is resolved in gift mode. Any other
			// control gets an empty string.
			String giftFlag = YRCXmlUtils.getAttributeValue(modelElement, "Shipment/ShipmentLines/ShipmentLine/OrderLine/@GiftFlag");

			value = YCDStoreUtils.getPickedByName(modelElement, giftFlag.equals("Y"));
		}

		return value;
	}

	public String getQuantityAndUOM(String quantity, String uom) {
		// The quantity and unit are formatted against the item UOM master list model.
		return YCDUnitOfMeasureUtils.getQuantityUom(quantity, uom, getModel("getItemUOMMasterList"));
	}

	@Override
	public void performPrevious() {
				showPreviousPage();
	}

	public Document getDocument(String apiName) {
		return null;
	}

	@Override
	public void performClose() {
		YCDCustomerPickWizardBehavior behavior=(YCDCustomerPickWizardBehavior)this.getWizBehavior();
		behavior.performClose();

	}
	@Override
	void callApis(String[] names, Document[] inputXmls, HashMap userdata) {

		YRCApiContext context = new YRCApiContext();

		context.setApiNames(names);
		context.setFormId(this.WIZARD_ID);
		context.setInputXmls(inputXmls);

		// Each user-data entry is copied into the context, with values cast to String. A null map
		// adds nothing.
		if (userdata != null) {
			for (Iterator itr = userdata.keySet().iterator(); itr
					.hasNext();) {
				String key = (String) itr.next();
				String value = (String) userdata.get((key));
				context.setUserData(key, value);
			}
		}
		callApi(context, parent);
	}
	/**
	 * Methods to Hyper Link to order
	 */
	public void performLinkSelected(SelectionEvent event) {
		// The order header key was stored on the link as widget data and becomes the key of the
		// Order element used to open the order editor.
		Link selectedLink= (Link)event.getSource();
		String orderHeaderKey= (String)selectedLink.getData("OrderHeaderKey");
		// Call the method which opens Order Editor
		Element inputElement = YRCXmlUtils.createFromString("<Order OrderHeaderKey=\""+orderHeaderKey+"\"/>").getDocumentElement();
		YRCPlatformUI.openEditor(YCDEditorConstants.YCD_ORDER_EDITOR,new YRCEditorInput(inputElement,
				YCDEditorStore.getOrderEditorComparisonAttrs(),"YCD_TASK_VIEW_ORDER_SUMMARY"));
	}
	@Override
	public String getContextOrganizationCode() {
		// The input must be a YRCEditorInput, and its XML's EnterpriseCode is used as the
		// organization code.
		return ((YRCEditorInput)input).getXml().getAttribute("EnterpriseCode");
	}
}
