/*
 * Builds the wrong-item identification wizard page: it fetches data, adds one item-details panel
 * per item and submits the entered lines as a new return order. initPage runs three APIs in one
 * batch tagged with the "multiApi" user data, and handleApiCompletion stores each output as a
 * named model. The UOM list output creates the first item-details panel, and addAnotherItem adds
 * more panels to the same container. moveToNextPage gathers every panel's target model into an
 * Order document and calls createOrder, whose completion replaces the editor input with the
 * returned order and advances the wizard.
 */
package com.pelmevel.pca.ycd.rcp.tasks.wrongItem.wizardpages;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.util.YCDEditorStore;
import com.pelmevel.pca.ycd.rcp.tasks.wrongItem.screens.YCDWrongItemIdentificationItemDetails;
import com.pelmevel.pca.ycd.rcp.util.YCDInputXMLUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlEditorInput;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.HashMap;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class YCDWrongItemIdentificationPageBehavior extends
		YCDWrongItemIdentificationPageBaseBehavior {
	/**
	 * Editor input shared with the base class and with every item-details panel; createInnerPanel
	 * and the createOrder completion replace its input object.
	 */
	private Object input;
	private YCDWrongItemIdentificationPageHelper helper;
	private String formId;
	/**
	 * Set only inside getDocument, so it stays null until initPage has built the API inputs;
	 * createOrder and getContextOrganizationCode depend on that.
	 */
	private String enterpriseCode;

	public YCDWrongItemIdentificationPageBehavior(
			YCDWrongItemIdentificationPage parent, String formId, Object input,
			YCDWrongItemIdentificationPageHelper helper) {
		super(parent, formId, input);
		this.input = input;
		this.helper = helper;
		this.formId = formId;
	}

	public void initPage() {
		Element elemInput = (Element) ((YRCEditorInput) input).getInputObject();
		HashMap<String, String> userData = new HashMap<String, String>();
		// Marks the completion as a batch so handleApiCompletion routes it to the per-API loop
		// instead of the single createOrder branch.
		userData.put("multiApi", "apiNames");
		Composite cmpstRepeatingPnlContainer = (Composite) getControl("cmpstRepeatingPnlContainer");
		ScrolledComposite scrollCmpst = (ScrolledComposite) getControl("scrllCmpst");
		// The scrolled composite shows the repeating-panel container, so panels added later scroll
		// rather than grow the page.
		scrollCmpst.setContent(cmpstRepeatingPnlContainer);
		// The third API, getPersonInfo, is paired with the getCompleteOrderDetails input, and its
		// output is stored under the getCompleteOrderDetails_output model.
		callApis(
				new String[] { "getItemUOMList", "getCompleteItemList",
						"getPersonInfo" },
				new Document[] { getDocument("getItemUOMList"),
						getDocument("getCompleteItemList"),
						getDocument("getCompleteOrderDetails") }, userData);
	}

	private void createInnerPanel() {
		Element elemUOMList = getModel("getItemUOMList_output");
		((YRCEditorInput) input).setInputObject(elemUOMList);
		YCDWrongItemIdentificationItemDetails wrongItemIdentificationDetails = new YCDWrongItemIdentificationItemDetails(
				(Composite) this.getControl("cmpstRepeatingPnlContainer"), 0,
				input);
		GridData thisInstanceGridData = new GridData();
		thisInstanceGridData.horizontalAlignment = SWT.FILL;
		thisInstanceGridData.grabExcessHorizontalSpace = true;
		wrongItemIdentificationDetails.setLayoutData(thisInstanceGridData);
		((Composite) this.getControl("cmpstRepeatingPnlContainer")).layout(true,
				true);
		addAndBindNewControl(wrongItemIdentificationDetails);
		setVerticalScrollForComposite();
	}

	private void setVerticalScrollForComposite() {
		Composite cmpstRepeatingPnlContainer = (Composite) getControl("cmpstRepeatingPnlContainer");
		ScrolledComposite scrollCmpst = (ScrolledComposite) getControl("scrllCmpst");
		// Sets the minimum content size to the container's preferred size, so the scrollbar
		// appears once the panels are taller than the visible area.
		scrollCmpst.setMinSize(cmpstRepeatingPnlContainer.computeSize(
				SWT.DEFAULT, SWT.DEFAULT, true));
	}

	public void handleApiCompletion(YRCApiContext ctx) {
		// A status below 1 counts as failure; the failure is only traced, with no model set and no
		// page change.
		if (ctx.getInvokeAPIStatus() < 1)
			YRCPlatformUI.trace((new StringBuilder())
					.append("API exception in ").append(formId)
					.append(" page, ApiName ").append(ctx.getApiName())
					.append(",Exception : ").toString(), ctx.getException());
		else if (parent.isDisposed())
			YRCPlatformUI.trace((new StringBuilder()).append(formId)
					.append(" page is disposed, ApiName ")
					.append(ctx.getApiName()).append(",Exception : ")
					.toString());
		else if (YRCPlatformUI.equals(ctx.getApiName(), "createOrder")) {
			Element elemReturnOrder = ctx.getOutputXml().getDocumentElement();
			((YRCEditorInput) input).setInputObject(elemReturnOrder);
			// Runs only after createOrder succeeds, and after the input holds the returned order,
			// so the next page sees that order.
			showNextPage();
		} else if (YRCPlatformUI.equals(ctx.getUserData("multiApi"),
				"apiNames")) {
			Document outputxml[] = ctx.getOutputXmls();
			String apinames[] = ctx.getApiNames();
			for (int i = 0; i < apinames.length; i++) {
				String apiname = apinames[i];
				if (YRCPlatformUI.equals(apiname, "getItemUOMList")) {
					setModel("getItemUOMList_output",
							outputxml[i].getDocumentElement());
					// Builds the first item panel as soon as the UOM output is stored, which can
					// be before later entries in the same batch are stored.
					createInnerPanel();
				} else if (YRCPlatformUI.equals(apiname, "translateBarCode"))
					setModel("translateBarCode_output",
							outputxml[i].getDocumentElement());
				else if (YRCPlatformUI.equals(apiname, "getCompleteItemList"))
					setModel("getCompleteItemList_output",
							outputxml[i].getDocumentElement());
				else if (YRCPlatformUI.equals(apiname, "getPersonInfo"))
					setModel("getCompleteOrderDetails_output",
							outputxml[i].getDocumentElement());
			}

		}
	}

	public void addAnotherItem() {
		createInnerPanel();
	}

	public void moveToNextPage() {
		createOrder();
	}

	/**
	 * Expects the order-details model from the earlier batch to be present, and every child of the
	 * container to be an item-details panel, because each child is cast without a check.
	 */
	private void createOrder() {
		Composite cmpstRepeatingPnlContainer = (Composite) getControl("cmpstRepeatingPnlContainer");
		Control panel[] = cmpstRepeatingPnlContainer.getChildren();
		int length = panel.length;
		Element orderElem = YRCXmlUtils.createDocument("Order")
				.getDocumentElement();
		Element elemCompleteOrderDetails = getModel("getCompleteOrderDetails_output");
		orderElem.setAttribute("BillToKey",
				elemCompleteOrderDetails.getAttribute("BillToKey"));
		orderElem
				.setAttribute("BillToID",
						elemCompleteOrderDetails.getAttribute("BillToID"));
		YRCXmlUtils.importElement(orderElem, YRCXmlUtils.getChildElement(
				elemCompleteOrderDetails, "PriceInfo", true));
		// The header values come from the application context and the logged-in user;
		// EnterpriseCode comes from the value that getDocument stored.
		orderElem.setAttribute("DocumentType", YCDApplicationContext
				.getInstance().getReturnOrderDocumentType());
		orderElem.setAttribute("EnterpriseCode", enterpriseCode);
		orderElem.setAttribute("EntryType", YCDApplicationContext.getInstance()
				.getEntryType());
		orderElem.setAttribute("EnteredBy", YRCPlatformUI.getUserId());
		orderElem.setAttribute("AuthorizedClient", YCDApplicationContext
				.getInstance().getEntryType());
		Element orderLinesElem = YRCXmlUtils.createChild(orderElem,
				"OrderLines");
		// One order line per panel, in on-screen child order; three panels give three lines under
		// OrderLines.
		for (int i = 0; i < length; i++) {
			YCDWrongItemIdentificationItemDetails itemDetailsComposite = (YCDWrongItemIdentificationItemDetails) panel[i];
			Element targetElement = itemDetailsComposite.getHelper()
					.getTargetModel();
			// Adds an Item child to each panel's target model before the model is copied into
			// OrderLines.
			YRCXmlUtils.createChild(targetElement, "Item");
			YRCXmlUtils.importElement(orderLinesElem, targetElement);
		}
		callApi("createOrder", orderElem.getOwnerDocument());
	}

	public void closePage() {
		YRCPlatformUI
				.openEditor(
						"com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor",
						new YRCEditorInput(((YRCXmlEditorInput) input).getXml(),
								YCDEditorStore.getOrderEditorComparisonAttrs(),
								"YCD_TASK_VIEW_ORDER_SUMMARY"));
	}
	


	public Document getDocument(String apiName) {
		Element test = ((YRCEditorInput) getInputObject()).getXml();
		// Each call to getDocument, for any API name, also stores the input's EnterpriseCode in
		// the field that getContextOrganizationCode and createOrder read.
		enterpriseCode = test.getAttribute("EnterpriseCode");
		String itemID = test.getAttribute("ItemID");
		test.getAttribute("UnitOfMeasure");
		String headerKey = test.getAttribute("OrderHeaderKey");
		String sUserID = test.getAttribute("BuyerUserId");
		String sCustomerID = test.getAttribute("BillToID");
		test.getAttribute("SellerOrganizationCode");
		if (YRCPlatformUI.equals(apiName, "getItemUOMList"))
			return YCDInputXMLUtils.getItemUOMMasterList(enterpriseCode);
		if (YRCPlatformUI.equals(apiName, "getCompleteItemList"))
			return YCDInputXMLUtils.getItemListOrderEntry(getContextOrganizationCode(), itemID, sUserID, sCustomerID, "N", null);
		if (YRCPlatformUI.equals(apiName, "getCompleteOrderDetails"))
			return YCDInputXMLUtils.getSalesOrderDetailsInput(headerKey);
		else
			return null;
	}

	public String getContextOrganizationCode() {
		return enterpriseCode;
	}
}
