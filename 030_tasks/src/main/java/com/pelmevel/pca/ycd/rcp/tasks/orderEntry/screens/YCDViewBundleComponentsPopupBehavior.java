package com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens;

import com.pelmevel.pca.ycd.rcp.util.YCDInputXMLUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.w3c.dom.Document;

/**
 * The Class YCDViewBundleComponentsPopupBehavior.
 */
public class YCDViewBundleComponentsPopupBehavior extends YCDViewBundleComponentsPopupBaseBehavior {
	private YCDViewBundleComponentsPopupHelper helper;

	private String formId;

	/**
	 * Instantiates a new y cd view bundle components popup behavior.
	 * 
	 * @param ycdViewBundleComponentsPopup
	 *            the y cd view bundle components popup
	 * @param formId
	 *            the form id
	 * @param inputObj
	 *            the input obj
	 * @param helper
	 *            the helper
	 */
	public YCDViewBundleComponentsPopupBehavior(YCDViewBundleComponentsPopup ycdViewBundleComponentsPopup,
			String formId, Object inputObj, YCDViewBundleComponentsPopupHelper helper) {
		super(ycdViewBundleComponentsPopup, formId, inputObj);
		// Stored before the API call below, since getDocument reads the input element to build the
		// request.
		setInputObject(inputObj);
		this.helper = helper;
		this.formId = formId;
		// Both calls start from the constructor, so loading begins as soon as the popup is built.
		callUomList();
		callApiGetitemListForOrdering();
	}

	/* (non-Javadoc)
	 * @see com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens.YCDViewBundleComponentsPopupBaseBehavior#handleApiCompletion(com.pelmevel.yfc.rcp.YRCApiContext)
	 */
	@Override
	public void handleApiCompletion(YRCApiContext ctx) {
		super.handleBaseApiCompletion(ctx);
		// A status of zero or less counts as failure; the error is only traced and the table keeps
		// its previous model.
		if (!(ctx.getInvokeAPIStatus() > 0)) {
			YRCPlatformUI.trace("API exception in " + formId + " page, ApiName " + ctx.getApiName()
					+ ",Exception : ", ctx.getException());
		} else if (parent.isDisposed()) {
			YRCPlatformUI.trace(formId + " page is disposed, ApiName " + ctx.getApiName()
					+ ",Exception : ");
		} else {
			if (ctx.getApiName().equals("getCompleteItemList")) {

				Document outXml = ctx.getOutputXml();
				// The model name must match the table's source binding prefix,
				// getCompleteItemList_output.
				setModel("getCompleteItemList_output", outXml.getDocumentElement());

			}
		}

	}

	/**
	 * Call api.
	 * 
	 * @param name
	 *            the name
	 * @param inputXml
	 *            the input xml
	 */
	@Override
	void callApi(String name, Document inputXml) {
		YRCApiContext context = new YRCApiContext();
		context.setApiName(name);
		context.setFormId(formId);
		context.setInputXml(inputXml);
		callApi(context);
	}

	private void callApiGetitemListForOrdering() {
		callApi("getCompleteItemList", getDocument("getCompleteItemList"));
	}

	/**
	 * Gets the document.
	 * 
	 * @param apiName
	 *            the api name
	 * @return the document
	 */
	public Document getDocument(String apiName) {

		if (YRCPlatformUI.equals(apiName, "getCompleteItemList")) {
			// All request values come from the input element: ItemID, CallingOrganizationCode,
			// UnitOfMeasure and CustomerID.
			String itemID = YRCXmlUtils.getAttribute(getInputElement(), "ItemID");
			String organizationCode = YRCXmlUtils.getAttribute(getInputElement(),
					"CallingOrganizationCode");
			String uom = YRCXmlUtils.getAttribute(getInputElement(), "UnitOfMeasure");

			return YCDInputXMLUtils.getItemDetailsInput(itemID, organizationCode, uom, 
					getInputElement().getAttribute("CustomerID"));
		}
		// Any other API name gets no input document.
		return null;

	}

	/**
	 * Gets the documents.
	 * 
	 * @param apiNames
	 *            the api names
	 * @return the documents
	 */
	public Document[] getDocuments(String[] apiNames) {
		// Only the first name is used; extra names are ignored and an empty array throws.
		return new Document[] {
			getDocument(apiNames[0])
		};
	}

	/* (non-Javadoc)
	 * @see com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens.YCDViewBundleComponentsPopupBaseBehavior#closeAction()
	 */
	@Override
	public void closeAction() {
		// Closing the shell ends the popup and disposes this screen, which the disposed check
		// above handles.
		parent.getShell().close();
	}
	
	/**
	 * Gets the calling organization code of the input element.
	 * 
	 * @return the organization code
	 */
	public String getContextOrganizationCode() {
		String organizationCode = YRCXmlUtils.getAttribute(getInputElement(),
				"CallingOrganizationCode");
		return organizationCode;
	}
}
