/*
 * Loads an order's full details for the violations popup and selects the line that the chosen
 * violation belongs to. The constructor sends getCompleteOrderDetails_popup with the editor input
 * object's owner document and requests the unit-of-measure list; reload sends the same API for a
 * new Order element. On success the order becomes the getCompleteOrderDetails_output model, the
 * matching line is selected, the helper refreshes the other violations, and the line-total panel
 * gets the selected line. Callers fill currentApprovalDetail and allApprovals, and the helper
 * reads both whenever a selection is handled.
 */
package com.pelmevel.pca.ycd.rcp.tasks.viewPendingApprovals.screens;

import com.pelmevel.pca.ycd.rcp.tasks.common.screens.panels.YCDLineTotalBreakdownPanel;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.Iterator;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class YCDViolationsPopupBehavior extends YCDViolationsPopupBaseBehavior {
	private Object input;
	private YCDViolationsPopupHelper helper;
	private String formId;
	private String orderHeaderKey;

	public Element allApprovals;
	public Element currentApprovalDetail;
	private String enterpriseCode;

	public YCDViolationsPopupBehavior(YCDViolationsPopup parent, String formId, Object input, 
			YCDViolationsPopupHelper helper) {
		super(parent, formId, input);

		// Store the input
		this.input = input;

		// Store the helper reference
		this.helper = helper;

		// Store the form id
		this.formId = formId;

		// Header key and enterprise code are read once from the editor input; the enterprise code
		// is returned as the context organization code.
		this.orderHeaderKey = ((YRCEditorInput)this.input).getAttributeValue("Order/@OrderHeaderKey");

		this.enterpriseCode = ((YRCEditorInput)this.input).getAttributeValue("Order/@EnterpriseCode");

		// Make the API call
		Document inputXml = getDocument("getCompleteOrderDetails_popup", input);
		// The request is the document that owns the input object, so the Order filter built by the
		// panel helper is sent as it stands.
		callApi("getCompleteOrderDetails_popup", inputXml);

		callUomList();
	}

	@Override	
	public void handleApiCompletion(YRCApiContext ctx){
		//Catch the exception that may happen as part of the API invocation.
		if (ctx.getInvokeAPIStatus() < 1) {
			YRCPlatformUI.trace("API exception in " + formId + " page, ApiName " + ctx.getApiName() + ",Exception : ", ctx.getException());
			return;
		}

		//This may happen if the screen is disposed.
		if (parent.isDisposed()) {
			YRCPlatformUI.trace(formId + " page is disposed, ApiName " + ctx.getApiName() + ",Exception : ");
			return ;
		}

		if (YRCPlatformUI.equals(ctx.getApiName(), "getCompleteOrderDetails_popup")) {
			Document outXml = ctx.getOutputXml();
			Element elemOrder = outXml.getDocumentElement();
			setModel("getCompleteOrderDetails_output",elemOrder);

			// The default selection is made before getSelection()[0] is read for the line-total
			// panel.
			handleDefaultSelection(elemOrder);
			Element elemLine = (Element)parent.tblOrderLines.getSelection()[0].getData();
			((YCDLineTotalBreakdownPanel)parent.pnlLineTotal).getBehavior().setModels(elemLine, elemOrder);

		}
		else {
			// Replies to any other API are passed to the base class.
			super.handleBaseApiCompletion(ctx);
		}
	}

	/**
	 * Selects the order line of the current approval detail, or the first line.
	 * @param elemOrder
	 */
	private void handleDefaultSelection(Element elemOrder) {
		// Example: with lines L1, L2, L3 and a current detail on L2, i is 1 at the match and row 1
		// is selected. A detail without OrderLineKey, or no match, leaves row 0. With duplicate
		// keys the last match wins.
		int rowtoSelect = 0;
		int i = 0;
		// Reads the model that setCurrentApprovalDetail fills, not the field.
		Element elemCurrentAD = getModel("CurrentApprovalDetail");
		if(!YRCPlatformUI.isVoid(elemCurrentAD)){
			if(!YRCPlatformUI.isVoid(elemCurrentAD.getAttribute("OrderLineKey"))){

				Element elemOrderLines = YRCXmlUtils.getChildElement(elemOrder, "OrderLines");
				Iterator it = YRCXmlUtils.getChildren(elemOrderLines, "OrderLine").iterator();
				while(it.hasNext()){
					Element elemOrderLine = (Element)it.next();
					if(YRCPlatformUI.equals(elemOrderLine.getAttribute("OrderLineKey"),elemCurrentAD.getAttribute("OrderLineKey"))){
						rowtoSelect = i;
					}
					i++;
				}
			}
		}
		parent.tblOrderLines.setFocus();
		parent.tblOrderLines.setSelection(rowtoSelect);
		// The helper reads the table selection, so it runs only after setSelection.
		helper.setViolationDetails();
	}

	public Document getDocument(String apiName, Object input) {
		// Only the popup API has an input document; other names get null.
		if(apiName.equals("getCompleteOrderDetails_popup")) {
			Element elemInput = (Element)((YRCEditorInput)input).getInputObject();
			return elemInput.getOwnerDocument();
		}
		return null;
	}

	@Override
	public void handleClose() {
		parent.getShell().close();
	}	

	public void setCurrentApprovalDetail(Element element) {
		// A void element is ignored, keeping the previous detail and model.
		if(!YRCPlatformUI.isVoid(element)){
			currentApprovalDetail = element;				
			setModel("CurrentApprovalDetail", element);
		}
	}

	public void setAllApprovals(Element allApprovals) {
		this.allApprovals = allApprovals;
	}

	public void reload(Element element) {
		// The reply goes through handleApiCompletion, which resets the selection and both embedded
		// panels in this same dialog.
		callApi("getCompleteOrderDetails_popup", element.getOwnerDocument());
	}
	
	@Override
	public String getContextOrganizationCode() 
	{
		return this.enterpriseCode;
	}


}
