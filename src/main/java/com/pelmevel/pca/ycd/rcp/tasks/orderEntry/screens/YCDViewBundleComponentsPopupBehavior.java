/*
 * Loads the data for a popup that shows a bundle item's components. The constructor stores the
 * input and at once starts two calls: the UOM list and getCompleteItemList. getDocument builds the
 * input for the item call from the input element's ItemID, CallingOrganizationCode, UnitOfMeasure
 * and CustomerID. When that call succeeds and the popup is still open, its output is stored in the
 * model as getCompleteItemList_output.
 */
package com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens;

import com.pelmevel.pca.ycd.rcp.util.YCDInputXMLUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.w3c.dom.Document;

public class YCDViewBundleComponentsPopupBehavior extends
		YCDViewBundleComponentsPopupBaseBehavior {
	private YCDViewBundleComponentsPopupHelper helper;
	private String formId;

	public YCDViewBundleComponentsPopupBehavior(
			YCDViewBundleComponentsPopup parent, String formId, Object input,
			YCDViewBundleComponentsPopupHelper helper) {
		super(parent, formId, input);

		// The input must be set before the calls below, because getDocument reads it through
		// getInputElement.
		setInputObject(input);
		this.helper = helper;
		this.formId = formId;
		callUomList();	
		callApiGetitemListForOrdering();
	}
	
	//stores the getCompleteItemList output in the model
	@Override
	public void handleApiCompletion(YRCApiContext ctx) {
		// The base handler runs first for every completion, including failed ones and those after
		// disposal.
		super.handleBaseApiCompletion(ctx);
		// Check for any errors.
		if (ctx.getInvokeAPIStatus() < 1) {
			YRCPlatformUI.trace("API exception in " + formId + " page, ApiName " + ctx.getApiName() + ",Exception : ", ctx.getException());
		}
		// Check if parent is still valid
		else if (parent.isDisposed()) {
			YRCPlatformUI.trace(formId + " page is disposed, ApiName " + ctx.getApiName() + ",Exception : ");
		} else if(ctx.getApiName().equals("getCompleteItemList")){
			Document outXml = ctx.getOutputXml();			
			setModel("getCompleteItemList_output", outXml.getDocumentElement());			
		}
	}

	@Override
	void callApi(String name, Document inputXml) {
		// Each call gets a new context carrying the API name, this form's ID and the input
		// document.
		YRCApiContext context = new YRCApiContext();
		context.setApiName(name);
		context.setFormId(formId);
		context.setInputXml(inputXml);
		callApi(context);
	}
	
	//calls getCompleteItemList API
	private void callApiGetitemListForOrdering() {
		callApi("getCompleteItemList", getDocument("getCompleteItemList"));
	}
	
	/**
	 * Builds the input document for the given API.
	 * 
	 */
	public Document getDocument(String apiName) {
		if (YRCPlatformUI.equals(apiName,"getCompleteItemList")) {
			
			String itemID = YRCXmlUtils.getAttribute(
					getInputElement(),"ItemID");
			String organizationCode = YRCXmlUtils.getAttribute(
					getInputElement(),"CallingOrganizationCode");
			String uom = YRCXmlUtils.getAttribute(
					getInputElement(),"UnitOfMeasure");			
			Document itemDetailsInput = YCDInputXMLUtils.getItemDetailsInput(itemID, organizationCode,uom, getInputElement().getAttribute("CustomerID"));
			
			// The calling organization code is also used as the seller organization.
			YCDInputXMLUtils.populateSellerOrgCode(itemDetailsInput.getDocumentElement(), organizationCode);
			return itemDetailsInput;
		}
		// Any API other than getCompleteItemList gets no input document.
		return null;
	}
	
	public Document[] getDocuments(String apiNames[]) {
		// Only the first API name is used, so the array always has one element.
		return new Document[] { getDocument(apiNames[0]) };
	}
	
	// Closes the popup shell
	@Override
	public void closeAction() {
		parent.getShell().close();
	}

	public String getContextOrganizationCode() {
		return YRCXmlUtils.getAttribute(
				getInputElement(), "CallingOrganizationCode");
	}
}
