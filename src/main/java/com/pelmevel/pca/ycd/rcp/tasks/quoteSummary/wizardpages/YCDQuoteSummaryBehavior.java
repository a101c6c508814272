/*
 * Drives a quote summary page. On init it requests payment terms, level of service, SCAC and UOM
 * lists. It handles the replies of the order details, order line and linked order calls by storing
 * each output as a named model and updating the page's panels and controls. A
 * getCompleteOrderDetails reply starts a paginated getOrderLineList call, whose pages are merged
 * into the stored line model when the pagination panel reports a more-records call. getDocument
 * builds the input XML for those three calls from the input element's OrderHeaderKey, and
 * evaluateDynamicBinding turns coded attributes into display text using the loaded lists.
 * openOpportunity and openOrder bring forward an open editor for the same key or open a new one.
 */
package com.pelmevel.pca.ycd.rcp.tasks.quoteSummary.wizardpages;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.util.YCDBehaviorHelper;
import com.pelmevel.pca.ycd.rcp.editors.YCDOpportunityEditor;
import com.pelmevel.pca.ycd.rcp.editors.YCDOrderEntryEditor;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeListener;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDUIChangeEvent;
import com.pelmevel.pca.ycd.rcp.tasks.common.pagination.YCDPaginationPanel;
import com.pelmevel.pca.ycd.rcp.tasks.common.screens.panels.YCDOrderTotalBreakdownPanel;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens.YCDChargesAndDiscountPopup;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.utils.YCDOrderEntryUtils;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.util.YCDEditorStore;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCFormatUtils;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXPathUtils;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.Iterator;

import javax.xml.xpath.XPathConstants;

import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.PlatformUI;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class YCDQuoteSummaryBehavior extends YCDQuoteSummaryBaseBehavior implements IYCDUIChangeListener {
	/**
	 * Receives the address panels and the filtered note list built by this behavior.
	 */
	private YCDQuoteSummaryHelper helper;

	/**
	 * Kept only for the trace messages written in handleApiCompletion.
	 */
	private String formId;

	public YCDQuoteSummaryBehavior(YCDQuoteSummary parent, String formId, Object input,
			YCDQuoteSummaryHelper helper) {
		super(parent, formId, input);
		setInputObject(input);
		this.helper = helper;
		this.formId = formId;
	}

	/**
	 * evaluateDynamicBinding looks up descriptions in the models these code list replies fill, so
	 * its TermsCode and LevelOfService lookups depend on those replies having been handled first.
	 */
	public void initPage() {
		super.initPage();
		callDocumentCommonCodeList(getContextOrganizationCode(), YCDApplicationContext.getInstance()
				.getQuoteOrderDocumentType(), "PAYMENT_TERMS");
		callCommonCodeList("DEFAULT", "LEVEL_OF_SERVICE");
		callScacList();
		callUomList();
	}

	/**
	 * Wraps one call in a context carrying this page's form id and pagination flag; only the order
	 * line call uses it, with pagination on.
	 */
	private void callApi(String name, Document inputXml, boolean isPaginationRequired) {
		YRCApiContext context = new YRCApiContext();
		context.setApiName(name);
		context.setFormId(getFormId());
		context.setPaginationRequired(isPaginationRequired);
		context.setInputXml(inputXml);
		callApi(context);
	}

	public void handleApiCompletion(YRCApiContext ctx) {
		// When handleBaseApiCompletion returns true, the reply is only traced for a failed call or
		// a disposed page, and no model is touched.
		if (handleBaseApiCompletion(ctx, true)) {
			// A status below 1 marks a failed invocation.
			if (ctx.getInvokeAPIStatus() < 1) {
				YRCPlatformUI.trace("API exception in " + formId + " page, ApiName " + ctx.getApiName()
						+ ",Exception : ", ctx.getException());
			} else if (parent.isDisposed()) {
				YRCPlatformUI.trace(formId + " page is disposed, ApiName " + ctx.getApiName() + ",Exception : ");
			}
		} else {
			// Names and outputs are paired by index, so getApiNames()[i] and getOutputXmls()[i]
			// must describe the same call.
			for (int i = 0; i < ctx.getApiNames().length; i++) {
				if ("getCompleteOrderDetails".equals(ctx.getApiNames()[i])) {
					// The paginated line call is issued before the order details are applied; its
					// reply comes back through the getOrderLineList branch below.
					callApi("getOrderLineList", getDocument("getOrderLineList"), true);
					Element eOrder = ctx.getOutputXmls()[i].getDocumentElement();
					setModel("getCompleteOrderDetails_output", eOrder);
					setOrderNotes(eOrder);
					((YCDOrderTotalBreakdownPanel) parent.pnlQuoteTotal).getBehavior().setOrderDetails(eOrder);
					hideOrShowPrimaryQuoteInformation(eOrder);
					helper.setAddressPanels(YRCXmlUtils.getChildElement(eOrder, "PersonInfoBillTo"), YRCXmlUtils
							.getChildElement(eOrder, "PersonInfoShipTo"), getContextOrganizationCode());
				} else if ("getOrderLineList".equals(ctx.getApiNames()[i])) {
					Element newModel = ctx.getOutputXmls()[i].getDocumentElement();
					// On a more-records call the new page is merged into the stored line model so
					// lines accumulate; otherwise merging with null starts a model holding only
					// this page.
					if (getPaginationPanel().getBehavior().getYCDPaginationData().isMoreRecordCall()) {
						newModel = getPaginationPanel().getBehavior().mergeElems(
								getModel("getOrderLineList_output"),
								(Element) ctx.getOutputXmls()[i].getDocumentElement(), "OrderLine");
					} else {
						newModel = getPaginationPanel().getBehavior().mergeElems(null,
								(Element) ctx.getOutputXmls()[i].getDocumentElement(), "OrderLine");
					}
					setModel("getOrderLineList_output", newModel);
					// Counts are taken on the merged model: exactly one line is selected, more
					// than one only focuses the table, and zero or a void model shows the no-lines
					// message. Example: a first page of 3 lines takes the focus branch.
					if (!YRCPlatformUI.isVoid(newModel)
							&& newModel.getElementsByTagName("OrderLine").getLength() == 1) {
						parent.itemOrderLine.select(0);
					} else if (!YRCPlatformUI.isVoid(newModel)
							&& newModel.getElementsByTagName("OrderLine").getLength() > 1) {
						parent.itemOrderLine.setFocus();
					} else {
						setCSRMessage("YCD_CSRM_QUOTE_ENTRY_NO_LINES_RETURNED");
					}
					// Refreshed after the model is replaced so the panel reflects the merged
					// lines.
					getPaginationPanel().getBehavior().refreshPaginationPanel();
					hideOrShowControl(parent.pnlRoot, true);
				} else if ("getOrderList".equals(ctx.getApiNames()[i])) {
					setModel("getOrderList_output", (Element) ctx.getOutputXmls()[i].getDocumentElement());
					// The order number label and link are shown only when the linked order list
					// has an Order child, which openOrder reads.
					if (YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement((Element)ctx.getOutputXmls()[i].getDocumentElement(), "Order"))){
						hideOrShowControl(parent.lblOrderNo, false);
						hideOrShowControl(parent.lnkOrderNo, false);
					}else{
						hideOrShowControl(parent.lblOrderNo, true);
						hideOrShowControl(parent.lnkOrderNo, true);
					}
				}
			}
		}
		// Runs after every reply, failures included, but only while the parent widget still
		// exists.
		if (!parent.isDisposed()) {
			parent.layout(true, true);
		}
	}

	/**
	 * This method will hide or show the "Primary Quote" information based on if
	 * the "OrderHeaderKey" of the quote is matching with the "PrimaryQuoteKey"
	 * on the opportunity.
	 * @param order
	 */
	private void hideOrShowPrimaryQuoteInformation(Element order) {
		// Only ever shows the primary quote composite: with no Opportunity child or differing keys
		// the control is left as it was.
		Element opportunityElem = YRCXmlUtils.getChildElement(order, "Opportunity");
		String orderHeaderKey = order.getAttribute("OrderHeaderKey");
		if (!YRCPlatformUI.isVoid(opportunityElem)) {
			String primaryQuoteKey = opportunityElem.getAttribute("PrimaryQuoteKey");
			if(YRCPlatformUI.equals(orderHeaderKey, primaryQuoteKey)){
				hideOrShowControl(parent.cmpstPrimaryQuote, true);
			}
		}
	}

	/**
	 * Assumes parent.pnlPagination is a YCDPaginationPanel.
	 */
	public YCDPaginationPanel getPaginationPanel() {
		return (YCDPaginationPanel) parent.pnlPagination;
	}

	/**
	 * Only the LEVEL_OF_SERVICE list is stored; any other code type reaching here is ignored.
	 */
	protected void handleCommonCodeList(Element commonCodeList, String codeType) {
		if ("LEVEL_OF_SERVICE".equals(codeType)) {
			setModel("getLevelOfServiceList", commonCodeList);
		}
	}

	/**
	 * Only PAYMENT_TERMS is stored, as the list evaluateDynamicBinding searches for txtTermsCode.
	 */
	protected void handleDocumentCommonCodeList(Element eCommonCodeList, String sDocumentType, String sCodeType) {
		if ("PAYMENT_TERMS".equals(sCodeType)) {
			setModel("getPaymentTermList", eCommonCodeList);
		}
	}

	/**
	 * Accepts either an order element with a Notes child or a Notes element itself, as
	 * actionPerformed may pass either.
	 */
	private void setOrderNotes(Element orderModel) {
		Element notesElement = YRCXmlUtils.getChildElement(orderModel, "Notes");
		if (YRCPlatformUI.equals(orderModel.getNodeName(), "Notes")) {
			notesElement = orderModel;
		}
		// A missing Notes element becomes an empty one, so the helper still receives an empty node
		// list.
		if (YRCPlatformUI.isVoid(notesElement)) {
			notesElement = YRCXmlUtils.createDocument("Notes").getDocumentElement();
		}
		// Sorting by ContactTime before filtering keeps that order in the list handed to the
		// helper.
		YRCXmlUtils.sortChildren(notesElement, new String[] { "ContactTime" }, false, false);
		// The match is on the attribute text, so only notes whose Priority is exactly 1.00 pass; a
		// value written as 1 would not.
		NodeList notesList = (NodeList) YRCXPathUtils.evaluate(notesElement, "Note[@Priority='1.00']",
				XPathConstants.NODESET);
		helper.addOrderNoteList(notesList, getContextOrganizationCode());
	}

	/**
	 * Returns display text per control name; any control without a branch, or a lookup with no
	 * match, yields an empty string.
	 */
	public String evaluateDynamicBinding(String ctrlName, Element modelElement) {
		if (YRCPlatformUI.equals(ctrlName, "txtOverallStatus")) {
			// Falls back from OverallStatus to Status to the localized QUOTE_CREATED text.
			// Example: OverallStatus empty and Status "Draft" gives "Draft".
			if (!YRCPlatformUI.isVoid(modelElement.getAttribute("OverallStatus"))) {
				return modelElement.getAttribute("OverallStatus");
			} else if (!YRCPlatformUI.isVoid(modelElement.getAttribute("Status"))) {
				return modelElement.getAttribute("Status");
			}
			return YRCPlatformUI.getString("QUOTE_CREATED");

		} else if (YRCPlatformUI.equals(ctrlName, "txtTermsCode")) {
			// Linear search of the payment term list for a CodeValue equal to TermsCode; no match
			// falls through to the empty string.
			Iterator I = YRCXmlUtils.getChildren(getModel("getPaymentTermList"));
			while (I.hasNext()) {
				Element eCode = (Element) I.next();
				if (YRCPlatformUI.equals(eCode.getAttribute("CodeValue"), modelElement.getAttribute("TermsCode"))) {
					return eCode.getAttribute("CodeShortDescription");
				}
			}
		} else if (YRCPlatformUI.equals(ctrlName, "txtSCAC")) {
			// Same search over the getScacList model, matching Scac against the SCAC attribute and
			// returning ScacDesc.
			Iterator I = YRCXmlUtils.getChildren(getModel("getScacList"));
			while (I.hasNext()) {
				Element eCode = (Element) I.next();
				if (YRCPlatformUI.equals(eCode.getAttribute("Scac"), modelElement.getAttribute("SCAC"))) {
					return eCode.getAttribute("ScacDesc");
				}
			}
		} else if (YRCPlatformUI.equals(ctrlName, "txtLevelOfService")) {
			Iterator I = YRCXmlUtils.getChildren(getModel("getLevelOfServiceList"));
			while (I.hasNext()) {
				Element eCode = (Element) I.next();
				if (YRCPlatformUI.equals(eCode.getAttribute("CodeValue"), modelElement.getAttribute("LevelOfService"))) {
					return eCode.getAttribute("CodeShortDescription");
				}
			}
		} else if (YRCPlatformUI.equals(ctrlName, "txtExpirationDate")) {
			// A computed expiration date shows the warning label, greys the text and puts the
			// formatted date into the tooltip; a plain date is only formatted.
			if (YRCXmlUtils.getBooleanAttribute(modelElement, "IsExpirationDateComputed")) {
				hideOrShowControl(parent.lblExpirationDateWarning, true);
				parent.txtExpirationDate.setForeground(YRCPlatformUI.getForeGroundColor("DisabledText"));
				parent.lblExpirationDateWarning.setToolTipText(YRCPlatformUI.getFormattedString("Expiration_Date_Warning", new String[]{YRCFormatUtils.getFormattedValue("@ExpirationDate",modelElement.getAttribute("ExpirationDate"))}));
				return YRCFormatUtils.getFormattedValue("@ExpirationDate",modelElement.getAttribute("ExpirationDate"));
			}else if (!YRCPlatformUI.isVoid(modelElement.getAttribute("ExpirationDate"))) {
				return YRCFormatUtils.getFormattedValue("@ExpirationDate",modelElement.getAttribute("ExpirationDate"));
			}

		} else if (YRCPlatformUI.equals(ctrlName, "lblApprovalStatus")) {
			// The hold type to check comes from a document rule for the quote document type.
			String value = getDocRule("HOLD_TO_BE_APPLIED_FOR_ORDER_APPROVAL", YCDApplicationContext.getInstance()
					.getQuoteOrderDocumentType());
			Element elemHoldType;
			String holdStatus;
			// With the create flag, also used in getDocument to build child elements, a quote
			// without OrderHoldTypes gives an empty loop.
			Iterator it = YRCXmlUtils.getChildren(
					YRCXmlUtils.getChildElement(modelElement, "OrderHoldTypes", true), "OrderHoldType").iterator();
			while (it.hasNext()) {
				elemHoldType = (Element) it.next();
				holdStatus = elemHoldType.getAttribute("Status");
				if (YRCPlatformUI.equals(elemHoldType.getAttribute("HoldType"), value)
						&& !YRCPlatformUI.isVoid(holdStatus)) {
					// Only status prefixes 1100 and 1200 produce a value; any other status of the
					// matching hold is skipped and the search goes on. Example: a status starting
					// 1200 returns ApprovalRejected.
					if (holdStatus.startsWith("1100")) {
						parent.lblApprovalStatus.setToolTipText(YRCPlatformUI.getString("Pending_Approval"));
						return "PendingApproval";
					}else if(holdStatus.startsWith("1200")){
						parent.lblApprovalStatus.setToolTipText(YRCPlatformUI.getString("Approval_Rejected"));
						return "ApprovalRejected";
					}
				}
			}
			
			
		}
		return "";
	}

	/**
	 * Unknown API names return null.
	 */
	public Document getDocument(String apiName) {
		if ("getCompleteOrderDetails".equals(apiName)) {
			Document order = YRCXmlUtils.createDocument("Order");
			Element eOrder = order.getDocumentElement();
			eOrder.setAttribute("OrderHeaderKey", getInputElement().getAttribute("OrderHeaderKey"));
			// RepriceOrder is sent as Y only when the input element flags it true.
			if (YRCXmlUtils.getBooleanAttribute(getInputElement(), "RepriceOrder")) {
				eOrder.setAttribute("RepriceOrder", "Y");
			}
			return order;
		} else if ("getOrderLineList".equals(apiName)) {
			Document orderline = YRCXmlUtils.createDocument("OrderLine");
			Element eOrderLine = orderline.getDocumentElement();
			eOrderLine.setAttribute("OrderHeaderKey", getInputElement().getAttribute("OrderHeaderKey"));
			// Restricts the list to lines whose bundle parent key is null.
			eOrderLine.setAttribute("BundleParentOrderLineKeyQryType", "ISNULL");
			// When a line type is configured, lines of that type are excluded through the NE query
			// type.
			String sLineType = getDocRule("ORDER_LINE_TYPE_FOR_RECOMMENDED_ITEMS");
			if (!YRCPlatformUI.isVoid(sLineType)) {
				eOrderLine.setAttribute("LineType", sLineType);
				eOrderLine.setAttribute("LineTypeQryType", "NE");
			}
			// Builds the nested Item element chain so each line's item carries DISPLAY_ATTRIBUTES
			// classification data.
			Element eItemAttributeGroupType = YRCXmlUtils.getChildElement(YRCXmlUtils
					.getChildElement(YRCXmlUtils.getChildElement(eOrderLine, "Item", true),
							"ItemAttributeGroupTypeList", true), "ItemAttributeGroupType", true);
			eItemAttributeGroupType.setAttribute("ClassificationPurposeCode", "DISPLAY_ATTRIBUTES");
			// Lines come back ordered by LineTotal, descending.
			Element eOrderBy = YRCXmlUtils.getChildElement(eOrderLine, "OrderBy", true);
			Element eAttribute = YRCXmlUtils.getChildElement(eOrderBy, "Attribute", true);
			eAttribute.setAttribute("Desc", "Y");
			eAttribute.setAttribute("Name", "LineTotal");
			return orderline;
		} else if ("getOrderList".equals(apiName)) {
			Document order = YRCXmlUtils.createDocument("Order");
			Element eOrder = order.getDocumentElement();
			// Looks up orders whose LinkedSourceKey is this quote's OrderHeaderKey.
			eOrder.setAttribute("LinkedSourceKey", getInputElement().getAttribute("OrderHeaderKey"));
			return order;
		}
		return null;
	}

	public Document[] getDocuments(String apiNames[]) {
		// Results keep the index of their names; an unknown name leaves a null entry.
		Document[] output = new Document[apiNames.length];
		for (int i = 0; i < apiNames.length; i++) {
			output[i] = getDocument(apiNames[i]);
		}
		return output;
	}

	public String getEditorID() {
		return "com.pelmevel.pca.ycd.rcp.editors.YCDQuoteEditor";
	}

	/**
	 * Tries SellerOrganizationCode, then EnterpriseCode, then the store in a store application,
	 * then EnterpriseCode again. Example: an empty seller code and EnterpriseCode "E1" give "E1".
	 */
	public String getContextOrganizationCode() {
		Element eOrder = getInputElement();
		if (!YRCPlatformUI.isVoid(eOrder)) {
			String orgCode = eOrder.getAttribute("SellerOrganizationCode");
			if (YRCPlatformUI.isVoid(orgCode)) {
				orgCode = eOrder.getAttribute("EnterpriseCode");
			}
			if (!YRCPlatformUI.isVoid(orgCode)) {
				return orgCode;
			}
		}

		if (YCDApplicationContext.getInstance().isStoreApplication()) {
			String orgCode = YCDApplicationContext.getInstance().getStore();
			if (!YRCPlatformUI.isVoid(orgCode)) {
				return orgCode;
			}
		}
		return getInputElement().getAttribute("EnterpriseCode");
	}

	public String getContextDocumentType() {
		return YCDApplicationContext.getInstance().getQuoteOrderDocumentType();
	}

	public void actionPerformed(YCDUIChangeEvent e) {
		Object obj = e.getObject();
		if (obj instanceof Element) {
			Element elemOrder = (Element) obj;
			String level = elemOrder.getAttribute("NotesUpdatedAt");
			// getAttribute gives an empty string for a missing attribute, so this compare is
			// null-free; a line-level note change refetches the whole order, whose reply
			// re-applies the notes and restarts the line call.
			if (level.equals("OrderLine")) {
				callApi("getCompleteOrderDetails", getDocument("getCompleteOrderDetails"));
			} else {
				setOrderNotes(elemOrder);
			}
		}
	}

	public void viewNotes() {
	}

	public YCDOrderTotalBreakdownPanel getBreakdownPanel() {
		return (YCDOrderTotalBreakdownPanel) parent.pnlQuoteTotal;
	}

	/*
	 * This function is used to open Opportunity from quote
	 */
	public void openOpportunity() {
		// The create flag yields an empty Opportunity element when none exists, so an empty key
		// simply does nothing.
		Element opportunityElem = YRCXmlUtils.getChildElement(getModel("getCompleteOrderDetails_output"),
				"Opportunity", true);
		String ohk = opportunityElem.getAttribute("OpportunityKey");
		if (!YRCPlatformUI.isVoid(ohk)) {
			boolean isOpportunityEditorFound = false;
			// Scans the active page's editors; getEditor(false) gives null for editors not yet
			// instantiated, which are skipped along with non-opportunity editors.
			IEditorReference[] editorReferences = PlatformUI.getWorkbench().getActiveWorkbenchWindow()
					.getActivePage().getEditorReferences();
			for (int i = 0; i < editorReferences.length; i++) {
				try {
					IEditorInput tEditorInput = editorReferences[i].getEditorInput();
					IEditorPart tEditor = editorReferences[i].getEditor(false);
					if (tEditor == null || tEditor instanceof YCDOpportunityEditor == false) {
						continue;
					}
					// A failure on one editor is traced and the scan moves on to the next
					// reference.
					Element opportunityEditorInput = ((YRCEditorInput) tEditorInput).getXml();
					if (!YRCPlatformUI.isVoid(opportunityEditorInput)
							&& YRCPlatformUI.equals(ohk, opportunityEditorInput.getAttribute("OpportunityKey"))) {
						YRCPlatformUI.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDOpportunityEditor",
								(YRCEditorInput) tEditorInput);
						isOpportunityEditorFound = true;
						break;
					}
				} catch (Exception e) {
					YRCPlatformUI.trace("Exception", e);
				}
			}
			// Without a matching open editor, a new one is opened on the opportunity element with
			// the store's comparison attributes.
			if (!isOpportunityEditorFound) {
				YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDOpportunityEditor",
						new YRCEditorInput(opportunityElem, YCDEditorStore.getOpportunityEditorComparisonAttributes(),
								"YCD_TASK_CREATE_OPPORTUNITY"));
			}
			return;
		}
	}

	/*
	 * This function is used to open Order from quote
	 */

	public void openOrder() {
		// Relies on getOrderList_output having an Order child, which is the case in which the
		// order link is shown.
		Element orderElement = YRCXmlUtils.getChildElement(getModel("getOrderList_output"), "Order");
		// DraftOrderFlag N searches open order editors by OrderHeaderKey before opening one, Y
		// opens the order entry editor directly, and any other value does nothing.
		if (orderElement.getAttribute("DraftOrderFlag").equalsIgnoreCase("N")) {
			String ohk = orderElement.getAttribute("OrderHeaderKey");
			boolean isOrderEntryEditorFound = false;
			IEditorReference[] editorReferences = PlatformUI.getWorkbench().getActiveWorkbenchWindow()
					.getActivePage().getEditorReferences();
			for (int i = 0; i < editorReferences.length; i++) {
				try {
					IEditorInput tEditorInput = editorReferences[i].getEditorInput();
					IEditorPart tEditor = editorReferences[i].getEditor(false);
					if (tEditor == null || tEditor instanceof YCDOrderEntryEditor == false) {
						continue;
					}
					// The open editor's input element is obtained through YCDBehaviorHelper.
					Element orderEntryEditorInput = YCDBehaviorHelper.getInputElement(tEditorInput);
					if (!YRCPlatformUI.isVoid(orderEntryEditorInput)
							&& YRCPlatformUI.equals(ohk, orderEntryEditorInput.getAttribute("OrderHeaderKey"))) {
						YRCPlatformUI.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor",
								(YRCEditorInput) tEditorInput);
						isOrderEntryEditorFound = true;
						break;
					}
				} catch (Exception e) {
					YRCPlatformUI.trace("Exception in getOpenDraftOrderList : ", e);
				}
			}
			if (!isOrderEntryEditorFound) {
				YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor", new YRCEditorInput(
						orderElement, YCDEditorStore.getOrderEditorComparisonAttrs(), "YCD_TASK_VIEW_ORDER_SUMMARY"));
			}
			return;
		} else if (orderElement.getAttribute("DraftOrderFlag").equalsIgnoreCase("Y")) {
			// Draft orders are keyed for comparison on OrderHeaderKey alone.
			YRCEditorInput in = new YRCEditorInput(orderElement, new String[] { "OrderHeaderKey" },
					"YCD_TASK_ORDER_ENTRY");
			YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDOrderEntryEditor", in);
		}
	}

	public void openAdjustmentPopup(Element eOrderLine) {

		// A deep clone, so changes made while building the popup input leave the stored order
		// model untouched.
		Element eInput = (Element) getModel("getCompleteOrderDetails_output").cloneNode(true);
		YCDOrderEntryUtils.modifyInputForChargesAndDiscounts(eInput, "OrderLine", null, eOrderLine);
		YCDChargesAndDiscountPopup discountsPopup = new YCDChargesAndDiscountPopup(YRCPlatformUI.getShell(), 0, eInput);
		// Marks the popup's behavior as working on a quote.
		discountsPopup.getBehavior().setIsQuote(true);
		YRCDialog dialog = new YRCDialog(discountsPopup, 380, 250, YRCPlatformUI.getString("Discount_Popup_Title"),
				"ApplicationTitleImage");
		dialog.open();
	}
}
