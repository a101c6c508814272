/*
 * Drives the procurement order summary page: initPage reads the enterprise code from the editor
 * input's order element, calls callUomList, then sends getDocumentTypeList and
 * getCompleteOrderDetails as one batch tagged multiApi=onload. handleApiCompletion stores both
 * outputs as models, has the helper paint the bill-to and ship-to addresses, and focuses the close
 * button. After that batch it checks order lines for a ship-to key that differs from the header's,
 * and the helper then switches the page to the multiple-address layout. evaluateDynamicBinding
 * turns a document type code into its description using the stored document type model.
 */
package com.pelmevel.pca.ycd.rcp.tasks.procurementOrderSummary.wizardpages;

import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDShowCustomerMessage;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDInputXMLUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;
import com.pelmevel.yfc.rcp.YRCXPathUtils;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.HashMap;
import java.util.Iterator;

import javax.xml.xpath.XPathConstants;

import org.eclipse.swt.widgets.Button;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Behavior of the procurement order summary page. Loads the document types
 * and the complete order details and paints the addresses of the order.
 */

@SuppressWarnings({ "deprecation" })
public class YCDProcurementOrderSummaryWizardPageBehavior
		extends
		YCDProcurementOrderSummaryWizardPageBaseBehavior {

	// Held as Object but cast to YRCEditorInput in initPage and backToOrderSummary, so any other
	// input type fails there with ClassCastException.
	private Object input;
	private YCDProcurementOrderSummaryWizardPageHelper helper;
	private String formId;
	// Null until initPage runs; getContextOrganizationCode returns it as stored.
	private String enterpriseCode;

	/**
	 * 
	 * @param parent
	 *            page
	 * @param formId
	 *            form id
	 * @param input
	 *            input xml
	 * @param helper
	 *            helper class
	 */

	public YCDProcurementOrderSummaryWizardPageBehavior(
			YCDProcurementOrderSummaryWizardPage parent, String formId,
			Object input,
			YCDProcurementOrderSummaryWizardPageHelper helper) {
		super(parent, formId, input);
		setInputObject(input);
		this.input = input;
		this.helper = helper;
		this.formId = formId;
	}

	@Override
	public void initPage() {
		YRCEditorInput editorInput = (YRCEditorInput) input;
		Element orderElement = (Element) editorInput.getInputObject();
		enterpriseCode = orderElement.getAttribute("EnterpriseCode");
		callUomList();
		// The "onload" tag is how handleApiCompletion recognises this batch; completions without
		// it get only the base handling.
		HashMap userData = new HashMap();
		userData.put("multiApi", "onload");
		Document inputXml = YCDInputXMLUtils
				.getSalesOrderDetailsInput(orderElement
						.getAttribute("OrderHeaderKey"));
		// Output documents come back in the same order as this names array, which the completion
		// loop relies on when indexing by apiCount. getDocumentTypeList is sent an empty
		// DocumentParams document.
		this.callApis(new String[] { "getDocumentTypeList",
				"getCompleteOrderDetails" }, new Document[] {
				YRCXmlUtils.createDocument("DocumentParams"), inputXml },
				userData);
		//Show customer message
		showCsrCustomerMessage();
	}

	private void showCsrCustomerMessage() {
		YRCWizardBehavior wizardBehavior = this.getWizBehavior();
		if (wizardBehavior instanceof IYCDMessage) {
			IYCDMessage message = ((IYCDMessage) wizardBehavior);
			message.setCurrentCustomerMessage(YCDShowCustomerMessage
					.showCustomerMessage("YCD_CSRM_PROCUREMENT_ORDER_SUMMARY"));
			message.setCurrentCsrMessage(YCDShowCustomerMessage
					.showCustomerMessage("YCD_CSRM_BLANK"));
		}
	}

	/**
	 * Handles the completion of the api calls.
	 * 
	 * @param ctx
	 *            Context of Api Call
	 */
	@Override
	public void handleApiCompletion(YRCApiContext ctx) {
		super.handleBaseApiCompletion(ctx);
		if (ctx.getInvokeAPIStatus() < 1) {
			// a status below one indicates an exception
			YRCPlatformUI.trace("API exception in " + formId
					+ " page, ApiName " + ctx.getApiName() + ",Exception : ",
					ctx.getException());
		} else if (parent.isDisposed()) {
			// A disposed page drops the results and only traces the API name.
			YRCPlatformUI.trace(formId + " page is disposed, ApiName "
					+ ctx.getApiName() + ",Exception : ");
		} else if (YRCPlatformUI.equals(ctx.getUserData("multiApi"), "onload")) {
			String[] apiNames = ctx.getApiNames();
			for (int apiCount = 0; apiCount < apiNames.length; apiCount++) {

				if (YRCPlatformUI.equals(apiNames[apiCount],
						"getDocumentTypeList")) {
					// The output at index apiCount belongs to apiNames[apiCount], so names and
					// outputs must stay aligned.
					Element outXml = ctx.getOutputXmls()[apiCount]
							.getDocumentElement();
					this
							.setModel("getDocumentTypeList_output", outXml,
									false);
				} else if (YRCPlatformUI.equals(apiNames[apiCount],
						"getCompleteOrderDetails")) {
					Document outXml = ctx.getOutputXmls()[apiCount];
					Element apiout = outXml.getDocumentElement();
					setAddress(apiout);
					setModel("getCompleteOrderDetails_output", apiout, false);
					setFocusOnClose();
					// Relayout runs after the address widgets are filled so their new content is
					// sized.
					parent.layout(true, true);
				}
			}

			// Runs after the loop because it reads the getCompleteOrderDetails_output model set
			// inside it.
			handleMultipleShippingAddress();
		}
	}

	private void setFocusOnClose() {
		Button close = (Button) this.getControl("bttnClose");
		close.setFocus();
	}

	public Document getDocument(String apiName) {
		return null;
	}


	@Override
	public void backToOrderSummary() {

		// Reopens the order editor on the same XML, keyed by OrderHeaderKey, in the view order
		// summary task.
		YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor",
		new YRCEditorInput( ((YRCEditorInput)input).getXml(), new String[] { "OrderHeaderKey" }, "YCD_TASK_VIEW_ORDER_SUMMARY"));

	}

	/**
	 * @param outXml
	 *            order details whose bill to and ship to addresses are painted
	 */
	private void setAddress(Element outXml) {

		Element billToAddress = YRCXmlUtils.getChildElement(outXml,
				"PersonInfoBillTo");
		// The field name chooses which address widget the helper fills; names other than the two
		// address controls are ignored there.
		helper.paintAddressFields(billToAddress, "cstmBillToAddress");

		Element shipToAddress = YRCXmlUtils.getChildElement(outXml,
				"PersonInfoShipTo");
		helper.paintAddressFields(shipToAddress, "cstmShipToAddress");
	}

	public String getContextOrganizationCode() {
	     return enterpriseCode;
	}
	
	// Picks Shipnode for the ship node column and ReceiveShipnode for the receiving node column;
	// any other column name returns null.
	public Element getShipNodePersonInfo(String tblClmName, Element element) {
		Element shipNodeInfo = null;

		if (YRCPlatformUI.equals(tblClmName, "tblclmShipNode")) {
			shipNodeInfo = YRCXmlUtils.getChildElement(element, "Shipnode");
		} else if (YRCPlatformUI.equals(tblClmName, "tblclmReceivingNode")) {
			shipNodeInfo = YRCXmlUtils.getChildElement(element,
					"ReceiveShipnode");
		}

		return shipNodeInfo;
	}

	@Override
	public String evaluateDynamicBinding(String ctrlName, Element modelElement) {

		if (YRCPlatformUI.equals(ctrlName, "txtDocumentType")) {
			if(YRCPlatformUI.equals(ctrlName, "txtDocumentType"))
			{
				String docType=modelElement.getAttribute("DocumentType");

				// This model is set when the onload batch completes. For example, a row with
				// DocumentType "A" returns the Description of the child whose DocumentType is "A",
				// passed through getDBString; no match, or any other control, yields null.
				Element docParamList= this.getModel("getDocumentTypeList_output");
				Iterator docParamsItr=YRCXmlUtils.getChildren(docParamList);
				
				while(docParamsItr.hasNext())
				{
					Element docParamElement=(Element)docParamsItr.next();
					String docParamType=docParamElement.getAttribute("DocumentType");
					if(YRCPlatformUI.equals(docType, docParamType))
					{
						return YRCPlatformUI.getDBString(docParamElement.getAttribute("Description"));
						
					}
				}
			}
		}

		return null;
	}


	public void handleMultipleShippingAddress() {

		// An XPath STRING result is an empty string when the header has no ship-to key, so any
		// line carrying a key then counts as different.
		String orderShipToPersonInfoKey = (String) YRCXPathUtils.evaluate(this
				.getModel("getCompleteOrderDetails_output"),
				"/Order/PersonInfoShipTo/@PersonInfoKey",
				XPathConstants.STRING);

		NodeList orderLineNodeList = (NodeList) YRCXPathUtils.evaluate(this
				.getModel("getCompleteOrderDetails_output"),
				"/Order/OrderLines/OrderLine", XPathConstants.NODESET);

		int noOfOrderLines = orderLineNodeList.getLength();

		for (int i = 0; i < noOfOrderLines; i++) {
			Element orderLineElement = (Element) orderLineNodeList.item(i);
			Element personInfoElement = YRCXmlUtils.getChildElement(
					orderLineElement, "PersonInfoShipTo");
			String orderLineShipToPersonInfoKey = YRCXmlUtils.getAttribute(
					personInfoElement, "PersonInfoKey");

			// Lines without their own ship-to key keep the header address and are skipped.
			if (!YRCPlatformUI.isVoid(orderLineShipToPersonInfoKey)) {
				if (!orderShipToPersonInfoKey.equals(orderLineShipToPersonInfoKey)) {
					// Called once for each differing line, not just the first one found.
					helper.modifyUIForMultipleShippingAddress();

				}
			}
		}

	}
}
