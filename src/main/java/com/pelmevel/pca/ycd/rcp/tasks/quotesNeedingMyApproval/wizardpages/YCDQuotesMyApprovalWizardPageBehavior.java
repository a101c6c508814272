/*
 * Fetches the quotes whose current approval is assigned to the logged-in user and shows them in
 * the page's paginated table. initPage sends a getOrderList request built by getDocument, and
 * handleApiCompletion receives the answer. It merges the returned Order elements into the
 * "getOrderList_output" model, shows either the title bar or the no-quotes label, refreshes the
 * pagination panel and selects the first row. The pagination panel is the parent page's
 * cmpPaginationPanel, which this class and the helper share.
 */
package com.pelmevel.pca.ycd.rcp.tasks.quotesNeedingMyApproval.wizardpages;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.common.pagination.YCDPaginationPanel;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * 
 *         Behavior for the Quotes Pending My Approval Wizard Page
 * 
 */
public class YCDQuotesMyApprovalWizardPageBehavior extends YCDQuotesMyApprovalWizardPageBaseBehavior {

	private Object input;

	private YCDQuotesMyApprovalWizardPageHelper helper;

	private String formId;

	public YCDQuotesMyApprovalWizardPageBehavior(YCDQuotesMyApprovalWizardPage parent, String formId, Object input,
			YCDQuotesMyApprovalWizardPageHelper helper) {
		super(parent, formId, input);

		this.input = input;
		this.helper = helper;
		this.formId = formId;
	}

	/**
	 * Handle API Completion for YCDQuotesMyApprovalWizardPage
	 * 
	 * @param ctx
	 */
	public void handleApiCompletion(YRCApiContext ctx) {
		// An invoke status below 1 counts as a failure: the exception is traced and the model and
		// table keep their previous contents.
		if (ctx.getInvokeAPIStatus() < 1) {
			YRCPlatformUI.trace("API exception in " + formId + " page, ApiName " + ctx.getApiName() + ",Exception : ", ctx.getException());

		} else if (parent.isDisposed()) {
			// A disposed page is skipped so that no widget is touched after disposal, which SWT
			// would reject.
			YRCPlatformUI.trace(formId + " page is disposed, ApiName " + ctx.getApiName() + ",Exception : ");
		} else if (ctx.getApiName().equals("getOrderList")) {

			Document outXml = ctx.getOutputXml();
			Element elemOrderList = outXml.getDocumentElement();
			// On a more-records call the stored model is merged with the new page so rows
			// accumulate; otherwise null is passed, so the result is built from this response
			// alone.
			if (getPaginationPanel().getBehavior().getYCDPaginationData().isMoreRecordCall()) {
				elemOrderList = getPaginationPanel().getBehavior().mergeElems(getModel("getOrderList_output"), ctx.getOutputXml().getDocumentElement(),
						"Order");
			} else {
				elemOrderList = getPaginationPanel().getBehavior().mergeElems(null, ctx.getOutputXml().getDocumentElement(), "Order");
			}

			// Runs before setModel so that the visible control matches the list being bound.
			handleNoQuotes(elemOrderList);

			setModel("getOrderList_output", elemOrderList);
			getPaginationPanel().getBehavior().refreshPaginationPanel();
			parent.tblQuotes.setFocus();
			parent.tblQuotes.setSelection(0);
		}

	}

	private void handleNoQuotes(Element elemOrderList) {
		// Example: a response with 0 Order elements gives show=false, so the title bar is hidden
		// and lblNoQuotes is shown; with 1 or more, the reverse.
		boolean show = elemOrderList.getElementsByTagName("Order").getLength() > 0;
		hideOrShowControl(parent.pnlTitleBar, show, !show);
		hideOrShowControl(parent.lblNoQuotes, !show, show);
		// Lays out the label's parent and all its descendants again so that the changed visibility
		// takes effect.
		parent.lblNoQuotes.getParent().layout(true, true);
	}

	public Document getDocument(String apiName) {
		if (YRCPlatformUI.equals(apiName, "getOrderList")) {
			// Builds an Order element with DocumentType set to the quote document type and a
			// CurrentOrderApproval child holding the current user id and Status "1150"; any other
			// API name gives null.
			Element elemOrder = YRCXmlUtils.createDocument("Order").getDocumentElement();
			elemOrder.setAttribute("DocumentType", YCDApplicationContext.getInstance().getQuoteOrderDocumentType());
			Element elemCOA = YRCXmlUtils.getChildElement(elemOrder, "CurrentOrderApproval", true);
			elemCOA.setAttribute("ApproverUserID", YRCPlatformUI.getUserId());
			elemCOA.setAttribute("Status", "1150");
			return elemOrder.getOwnerDocument();
		}
		return null;
	}

	/**
	 * Action to be performed, when the wizard page is launched. To be used to
	 * make call related to service : getOrderList
	 */

	public void initPage() {
		callApi("getOrderList", getDocument("getOrderList"), true);
	}

	private void callApi(String name, Document inputXml, boolean isPaginationRequired) {
		YRCApiContext context = new YRCApiContext();
		context.setApiName(name);
		// Uses the page's FORM_ID constant rather than the formId passed to the constructor.
		context.setFormId(YCDQuotesMyApprovalWizardPage.FORM_ID);
		context.setPaginationRequired(isPaginationRequired);
		context.setInputXml(inputXml);
		callApi(context);
	}

	/**
	 * Returns one document per name in the same order, with null for any name getDocument does not
	 * know.
	 */
	public Document[] getDocuments(String[] apiNames) {
		Document[] docs = new Document[apiNames.length];
		for (int i = 0; i < docs.length; i++) {
			String apiName = apiNames[i];
			docs[i] = getDocument(apiName);
		}
		return docs;
	}

	public void handleClose() {
		// Input must be a YRCEditorInput, or the cast throws ClassCastException.
		YRCPlatformUI.closeEditor((YRCEditorInput) input, "com.pelmevel.pca.ycd.rcp.editors.YCDQuoteSearchEditor", false);
	}

	public YCDPaginationPanel getPaginationPanel() {
		return (YCDPaginationPanel) parent.cmpPaginationPanel;
	}
}
