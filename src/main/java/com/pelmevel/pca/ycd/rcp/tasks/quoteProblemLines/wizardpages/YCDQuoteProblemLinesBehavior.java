/*
 * Drives a wizard page that lists the lines of a quote that fail validation for ordering, grouping
 * each bundle component's errors under its parent line. On init it calls validateItemForOrdering,
 * or in a redirect waits for getCompleteOrderDetails and uses the task input instead.
 * handleApiCompletion sends each output by API name to handleModel, handleMergedOutput or the
 * order-link controls. handleValidateItemInput fills the shared problemLines map and
 * missingBundleParents list, and getDocument turns that list into a getOrderLineList query whose
 * lines are merged back before the page is shown. The page also opens the linked opportunity or
 * order editors and supplies text for dynamically bound controls.
 */
package com.pelmevel.pca.ycd.rcp.tasks.quoteProblemLines.wizardpages;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.util.YCDBehaviorHelper;
import com.pelmevel.pca.ycd.rcp.editors.YCDOpportunityEditor;
import com.pelmevel.pca.ycd.rcp.editors.YCDOrderEntryEditor;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDUIChangeEvent;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.util.YCDEditorStore;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUIUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCFormatUtils;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.PlatformUI;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class YCDQuoteProblemLinesBehavior extends YCDQuoteProblemLinesBaseBehavior {

	private YCDQuoteProblemLinesHelper helper;
	private String formId;
	/**
	 * Maps an OrderLineKey to the Errors element shown for that line; a bundle component's errors
	 * are filed under its parent's key. handleValidateItemInput rebuilds the map on each call.
	 */
	private HashMap<String, Element> problemLines;
	/**
	 * This flag and the next are only ever set to true in handleValidateItemInput, and they choose
	 * which line panels are visible.
	 */
	private boolean hasRecommendedProblems = false;
	private boolean hasStandardProblems = false;
	/**
	 * Makes sure the redirect task input is handled only on the first getCompleteOrderDetails
	 * completion; later refreshes, such as those from actionPerformed, only replace that model.
	 */
	private boolean redirectInputHandled = false;
	
	/**
	 * Keys of bundle parent lines that are named by erroneous component lines but are missing from
	 * the validation output; getDocument turns these keys into the getOrderLineList query.
	 */
	private ArrayList<String> missingBundleParents;
	
	public YCDQuoteProblemLinesBehavior(YCDQuoteProblemLines parent, String formId,
			Object inputObject, YCDQuoteProblemLinesHelper helper) {
		
		super(parent, formId, inputObject);

		// The input is also stored through the setter, and getTaskInput reads it back through
		// getInputObject.
		setInputObject(inputObject);
		this.helper = helper;
		this.formId = formId;
	}

	@Override
	public void initPage() {
		super.initPage();

		// In a redirect the problem lines come from the task input, so validation is skipped and
		// handleModel runs when the order details arrive.
		if (!isRedirectCall()) {
			callApi("validateItemForOrdering", getDocument("validateItemForOrdering"));
		}

		callUomList();
		// A null key hides the per-line problem panel until a line is selected.
		setProblemLinePanel(null) ;
	}
	
	/**
	 * A call counts as a redirect only when the task input element exists and carries a non-void
	 * Task attribute.
	 */
	private boolean isRedirectCall() {
		return (!YRCPlatformUI.isVoid(getTaskInput()) &&
				!YRCPlatformUI.isVoid(getTaskInput().getAttribute("Task")));
	}
	
	/**
	 * Returns the element wrapped by a YRCEditorInput, or null when the input is some other type
	 * or wraps something that is not an element.
	 */
	private Element getTaskInput() {
		if (getInputObject() instanceof YRCEditorInput) {
			Object temp = ((YRCEditorInput) getInputObject()).getInputObject();
			if (temp instanceof Element) {
				return (Element) temp;
			}
		}
		
		return null;
	}

	public void handleApiCompletion(YRCApiContext ctx) {

		// When the base handler consumes the completion, a failed call (status below 1) or a
		// disposed page is traced and no output is processed.
		if(handleBaseApiCompletion(ctx, true)) { 
			if (ctx.getInvokeAPIStatus()<1) {
				YRCPlatformUI.trace("API exception in "+formId+" page, ApiName "+ctx.getApiName()+",Exception : "
						, ctx.getException());
			} else if(parent.isDisposed()){
				YRCPlatformUI.trace(formId+" page is disposed, ApiName "+ctx.getApiName()
				+",Exception : ");
			}
			
			return;
		}
		// The output documents are indexed in parallel with the API names of a multi-API call.
		for (int i = 0; i < ctx.getApiNames().length; i++) {
			if ("getCompleteOrderDetails".equals(ctx.getApiNames()[i])) {
				Element eOrder = ctx.getOutputXmls()[i].getDocumentElement();
				setModel("getCompleteOrderDetails_output", eOrder);
				if (isRedirectCall() && !redirectInputHandled) {
					redirectInputHandled = true;
					handleModel(getTaskInput());
				}
			} else if ("getOrderList".equals(ctx.getApiNames()[i])) {
				setModel("getOrderList_output", ctx.getOutputXmls()[i].getDocumentElement());
				// The order label and link are shown only when getOrderList returned an Order
				// child, meaning an order whose LinkedSourceKey is this quote.
				if (YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(
						ctx.getOutputXmls()[i].getDocumentElement(), "Order"))) {
					hideOrShowControl(parent.lblOrderNo, false);
					hideOrShowControl(parent.lnkOrderNo, false);
				} else {
					hideOrShowControl(parent.lblOrderNo, true);
					hideOrShowControl(parent.lnkOrderNo, true);										
				}
			} else if ("validateItemForOrdering".equals(ctx.getApiNames()[i])) {
				handleModel(ctx.getOutputXmls()[i].getDocumentElement());
			} else if ("getOrderLineList".equals(ctx.getApiNames()[i])) {
				// showPage is called here because handleModel postponed it while bundle parents
				// still had to be fetched.
				handleMergedOutput(ctx.getOutputXmls()[i].getDocumentElement());
				showPage();
			}				
		}
	}

	/**
	 * handleValidateItemInput must run first because it fills missingBundleParents; the page is
	 * shown at once only when no parent line has to be fetched.
	 */
	private void handleModel(Element eProblemLines) {
		handleValidateItemInput(eProblemLines);
		setModel("validateItemForOrdering_output", eProblemLines, false);
		if (!getMissingBundleParents().isEmpty()) {
			callApi("getOrderLineList", getDocument("getOrderLineList"));
		} else {
			showPage();
		}
	}

	private void showPage() {
		// Focus is set asynchronously so that it happens after the layout below has run and the
		// root panel is visible.
		parent.getDisplay().asyncExec(new Runnable() {
			public void run() {
				YCDUIUtils.setFocusOnFirstEditableField(parent.pnlRoot);
			}
		});
		parent.pnlRoot.layout(true, true);
		hideOrShowControl(parent.pnlRoot, true);
	}
	
	/**
	 * Attaches to each fetched parent line the Errors element stored under its key, then appends
	 * the line to OrderLines. For example, if component L2 has errors and its parent L1 is
	 * missing, the map holds L1 → L2's errors, and the fetched L1 joins the model carrying them.
	 */
	private void handleMergedOutput(Element eOrderLineList) {
		Element eOrder = getModel("validateItemForOrdering_output");
		Element eOrderLines = YRCXmlUtils.getChildElement(eOrder, "OrderLines", true);
		Iterator I = YRCXmlUtils.getChildren(eOrderLineList);
		while (I.hasNext()) {
			Element newLine = (Element) I.next();
			YRCXmlUtils.importElement(newLine, this.getProblemLines().get(newLine.getAttribute("OrderLineKey")));
			YRCXmlUtils.importElement(eOrderLines, newLine);
		}
		setModel("validateItemForOrdering_output", eOrder);
	}
	
	/**
	 * Does nothing when the order details carry no OpportunityKey. It reopens an open opportunity
	 * editor whose input has the same key, and otherwise opens a new editor for the
	 * create-opportunity task.
	 */
	public void openOpportunity() {
		Element opportunityElem=YRCXmlUtils.getChildElement(getModel("getCompleteOrderDetails_output"),"Opportunity",true);
		String ohk=opportunityElem.getAttribute("OpportunityKey");
		if(!YRCPlatformUI.isVoid(ohk)){
			boolean isOpportunityEditorFound = false;
			IEditorReference[] editorReferences = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getEditorReferences();
			for (int i = 0; i < editorReferences.length; i++) {
				// A failure on one editor reference is traced inside the loop, so the scan goes on
				// to the next reference.
				try{
					IEditorInput tEditorInput = editorReferences[i].getEditorInput();
					IEditorPart tEditor = editorReferences[i].getEditor(false);
					// getEditor(false) does not restore editors, so editors not yet restored come
					// back as null and are skipped.
					if (tEditor != null && tEditor instanceof YCDOpportunityEditor) {
						Element opportunityEditorInput =YCDBehaviorHelper.getInputElement(tEditorInput);
						if (!YRCPlatformUI.isVoid(opportunityEditorInput) && YRCPlatformUI.equals(ohk,opportunityEditorInput.getAttribute("OpportunityKey"))) {
							YCDEditorInputUtils.openEditor(
									"com.pelmevel.pca.ycd.rcp.editors.YCDOpportunityEditor",
									(YRCEditorInput) tEditorInput);
							isOpportunityEditorFound = true;
							break;
						}
					}
				} catch (Exception e) {
					YRCPlatformUI.trace("Exception",e);
				}
			}
			if (!isOpportunityEditorFound) {
				YCDEditorInputUtils
						.openEditor(
								"com.pelmevel.pca.ycd.rcp.editors.YCDOpportunityEditor",
								new YRCEditorInput(opportunityElem,
										YCDEditorStore
												.getOpportunityEditorComparisonAttributes(),
										"YCD_TASK_CREATE_OPPORTUNITY"));
			}
		}
	}

	/**
	 * For a non-draft order (flag N) it reuses an open order-entry editor with the same
	 * OrderHeaderKey or opens the order summary task; for a draft (flag Y) it opens order entry
	 * keyed on OrderHeaderKey. Any other flag value opens nothing.
	 */
	public void openOrder() {

		Element orderElement=YRCXmlUtils.getChildElement(getModel("getOrderList_output"),"Order");

		if(orderElement.getAttribute("DraftOrderFlag").equalsIgnoreCase("N")){
			String ohk=orderElement.getAttribute("OrderHeaderKey");
			boolean isOrderEntryEditorFound = false;
			IEditorReference[] editorReferences = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getEditorReferences();
			for (int i = 0; i < editorReferences.length; i++) {
				try{
					IEditorInput tEditorInput = editorReferences[i].getEditorInput();
					IEditorPart tEditor = editorReferences[i].getEditor(false);
					if (tEditor != null && tEditor instanceof YCDOrderEntryEditor) {
						Element orderEntryEditorInput = YCDBehaviorHelper.getInputElement(tEditorInput);
						if (!YRCPlatformUI.isVoid(orderEntryEditorInput) && YRCPlatformUI.equals(ohk,orderEntryEditorInput.getAttribute("OrderHeaderKey"))) {
							YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor",(YRCEditorInput) tEditorInput);
							isOrderEntryEditorFound = true;
							break;
						}
					}
				} catch (Exception e) {
					YRCPlatformUI.trace("Exception in getOpenDraftOrderList : ",e);
				}
			}
			if (!isOrderEntryEditorFound) {
				YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor",
												new YRCEditorInput(orderElement,
														YCDEditorStore.getOrderEditorComparisonAttrs(),
														"YCD_TASK_VIEW_ORDER_SUMMARY"));
			}
		}else if(orderElement.getAttribute("DraftOrderFlag").equalsIgnoreCase("Y")){
			YRCEditorInput in = new YRCEditorInput(orderElement,
					new String[] { "OrderHeaderKey" }, "YCD_TASK_ORDER_ENTRY");

			YCDEditorInputUtils.openEditor(
					"com.pelmevel.pca.ycd.rcp.editors.YCDOrderEntryEditor", in);
		}
	}

	/**
	 * Returns the text for a bound control and may also change that control's visibility, colour
	 * or tooltip; controls that don't match a case, or match without a value, get "".
	 */
	public String evaluateDynamicBinding(String ctrlName, Element modelElement) {

		// The status falls back from OverallStatus to Status, and then to the localized
		// QUOTE_CREATED text.
		if (YRCPlatformUI.equals(ctrlName,	"txtOverallStatus")) {
			if(!YRCPlatformUI.isVoid(modelElement.getAttribute("OverallStatus")))
			return modelElement.getAttribute("OverallStatus");
			else if(!YRCPlatformUI.isVoid(modelElement.getAttribute("Status")))
			return modelElement.getAttribute("Status");
			else return YRCPlatformUI.getString("QUOTE_CREATED");
		} else if (YRCPlatformUI.equals(ctrlName, "txtExpirationDate")) {
			// A computed expiration date is still shown, but in disabled colour and with a warning
			// whose tooltip includes the formatted date; a void date that is not computed gives
			// "".
			if(YRCXmlUtils.getBooleanAttribute(modelElement, "IsExpirationDateComputed")) {
			   hideOrShowControl(parent.lblExpirationDateWarning, true);
			   parent.txtExpirationDate.setForeground(YRCPlatformUI.getForeGroundColor("DisabledText"));
			   parent.lblExpirationDateWarning.setToolTipText(YRCPlatformUI.getFormattedString(
					   "Expiration_Date_Warning", new String[]{YRCFormatUtils.getFormattedValue(
					   "@ExpirationDate", modelElement.getAttribute("ExpirationDate"))}));
				return YRCFormatUtils.getFormattedValue("@ExpirationDate", modelElement.getAttribute("ExpirationDate"));
			} else if (!YRCPlatformUI.isVoid(modelElement.getAttribute("ExpirationDate"))) {
				return YRCFormatUtils.getFormattedValue("@ExpirationDate", modelElement.getAttribute("ExpirationDate"));
			}
		} else if (YRCPlatformUI.equals(ctrlName, "lblApprovalStatus")) {
			// The hold type comes from a document rule. The first hold of that type whose status
			// starts with 1100 gives PendingApproval, and one starting with 1200 gives
			// ApprovalRejected; holds with other statuses are skipped.
			String value = this.getDocRule("HOLD_TO_BE_APPLIED_FOR_ORDER_APPROVAL",YCDApplicationContext.getInstance().getQuoteOrderDocumentType());
			Iterator it = YRCXmlUtils.getChildren(YRCXmlUtils.getChildElement(modelElement, "OrderHoldTypes",true),"OrderHoldType").iterator();
			while(it.hasNext()){
				Element elemHoldType = (Element)it.next();
				String holdStatus = elemHoldType.getAttribute("Status") ;
				if(YRCPlatformUI.equals(elemHoldType.getAttribute("HoldType"), value) && !YRCPlatformUI.isVoid(holdStatus)){
					if(holdStatus.startsWith("1100")){
					   parent.lblApprovalStatus.setToolTipText(YRCPlatformUI.getString("Pending_Approval"));
					   return "PendingApproval";
					} else if(holdStatus.startsWith("1200")){
					   parent.lblApprovalStatus.setToolTipText(YRCPlatformUI.getString("Approval_Rejected"));
					   return "ApprovalRejected";
					}
				} 
			}
		} else if (YRCPlatformUI.equals("lblProblemMessage", ctrlName)) {
			// The Task value is localized; the label panel is shown with the problem message only
			// when that value is not void.
			String sTask = YRCPlatformUI.getString(modelElement.getAttribute("Task"));
		    if (!YRCPlatformUI.isVoid(sTask)) {
		    	hideOrShowControl(parent.pnlLabelHolder, true);
		    	parent.pnlRoot.layout(true, true);
		    	return YRCPlatformUI.getFormattedString("Quote_Has_Problem_Lines", new String[] {sTask});
		    } else {
		    	hideOrShowControl(parent.pnlLabelHolder, false);
		    	parent.pnlRoot.layout(true, true);
		    }
		}
		return "";
	}	

	/**
	 * Each API's input is built from the OrderHeaderKey of the screen input; an API name not
	 * listed here gets null.
	 */
	public Document getDocument(String apiName) {
		if ("getCompleteOrderDetails".equals(apiName)) {
			Document order = YRCXmlUtils.createDocument("Order");
			Element eOrder = order.getDocumentElement();
			eOrder.setAttribute("RepriceOrder", "N");
			eOrder.setAttribute("OrderHeaderKey", getInputElement().getAttribute("OrderHeaderKey"));
			return order;
		} else if ("getOrderLineList".equals(apiName)) {
			Document orderline = YRCXmlUtils.createDocument("OrderLine");
			Element eOrderLine = orderline.getDocumentElement();
			eOrderLine.setAttribute("OrderHeaderKey", getInputElement().getAttribute("OrderHeaderKey"));
			Element eComplex = YRCXmlUtils.getChildElement(eOrderLine, "ComplexQuery");
			// Adds one Or branch per missing parent, so the keys [L1, L3] give And > Or >
			// Exp(Name=OrderLineKey, Value=L1) and a second Exp for L3.
			if (!getMissingBundleParents().isEmpty()) {
				eComplex = YRCXmlUtils.getChildElement(eOrderLine, "ComplexQuery", true);
				eComplex = YRCXmlUtils.createChild(eComplex, "And");
				Element eOr = YRCXmlUtils.createChild(eComplex, "Or");
				for (String sOrderLineKey : getMissingBundleParents()) {
					Element eNew = YRCXmlUtils.createChild(eOr, "Exp");
					eNew.setAttribute("Value", sOrderLineKey);
					eNew.setAttribute("Name", "OrderLineKey");
				}
			}
			// Asks for each line's item attributes of the DISPLAY_ATTRIBUTES classification.
			Element eItemAttributeGroupType = YRCXmlUtils.getChildElement(YRCXmlUtils.getChildElement(YRCXmlUtils.getChildElement(eOrderLine, "Item", true),
					"ItemAttributeGroupTypeList", true), "ItemAttributeGroupType", true);
			eItemAttributeGroupType.setAttribute("ClassificationPurposeCode", "DISPLAY_ATTRIBUTES");
			return orderline;
		} else if ("getOrderList".equals(apiName)) {
			Document order = YRCXmlUtils.createDocument("Order");
			Element eOrder = order.getDocumentElement();
			eOrder.setAttribute("LinkedSourceKey", getInputElement().getAttribute("OrderHeaderKey"));
			return order;
		} else if ("validateItemForOrdering".equals(apiName)) {
			Document order = YRCXmlUtils.createDocument("Order");
			Element eOrder = order.getDocumentElement();
			eOrder.setAttribute("OrderHeaderKey", getInputElement().getAttribute("OrderHeaderKey"));
			// ShowValidLines is set to N so that validation returns the problem lines.
			eOrder.setAttribute("ShowValidLines", "N");
			return order;
		}
		return null;
	}

	/**
	 * Builds one input document for each name, in the same order, so the array lines up with the
	 * API names.
	 */
	public Document[] getDocuments(String apiNames[]) {
		Document[] output = new Document[apiNames.length];
		for (int i = 0; i < apiNames.length; i++) {
			output[i] = getDocument(apiNames[i]);
		}
		return output;
	}	
	
	
	public String getEditorID(){
		return "com.pelmevel.pca.ycd.rcp.editors.YCDQuoteEditor";
	}

	
	/**
	 * Shows an error and returns null when the input or its EnterpriseCode is void.
	 */
	public String getContextOrganizationCode() {
		if(YRCPlatformUI.isVoid(getInputElement()) || YRCPlatformUI.isVoid(getInputElement().getAttribute("EnterpriseCode"))) {
			YRCPlatformUI.showError("Input Missing Organization", "Organization is missing from input to screen");
			return null;
		}
		return getInputElement().getAttribute("EnterpriseCode");
	}

	
	public String getContextDocumentType() {
		return YCDApplicationContext.getInstance().getQuoteOrderDocumentType();
	}
	
	/**
	 * Reloads the order details only when notes changed at order-line level; under DOM a missing
	 * NotesUpdatedAt reads as "" and triggers nothing.
	 */
	public void actionPerformed(YCDUIChangeEvent e) {
		Object obj = e.getObject();
		if (obj instanceof Element) {
			Element elemOrder = (Element) obj;
			String level = elemOrder.getAttribute("NotesUpdatedAt");
			if (level.equals("OrderLine")) {
				callApi("getCompleteOrderDetails", getDocument("getCompleteOrderDetails"));
			} 
		}		
	}

	/**
	 * The map is created lazily, so callers never get null here.
	 */
	private HashMap<String, Element> getProblemLines() {
		if (YRCPlatformUI.isVoid(this.problemLines)) {
			this.problemLines = new HashMap<String, Element>();
		}
		return this.problemLines;
	}
	
	/**
	 * Resets problemLines on each call but keeps the flags and missingBundleParents. Each line is
	 * classified, and each line with errors is filed under its own key or its bundle parent's key.
	 * For example, with L2 (a component of L1) before L1: L2 adds L1 to the missing list and maps
	 * L1 → L2's errors; L1 then removes itself from the list and absorbs those errors.
	 */
	private void handleValidateItemInput(Element eOrder) {
		problemLines = new HashMap<String, Element>();
		Element eOrderLines = YRCXmlUtils.getChildElement(eOrder, "OrderLines", true);
		
		Iterator I = YRCXmlUtils.getChildren(eOrderLines);
		while (I.hasNext()) {
			Element eOrderLine = (Element) I.next();

			// ItemDetails is taken out of every line before the document is stored as the model.
			eOrderLine.removeChild(YRCXmlUtils.getChildElement(eOrderLine, "ItemDetails"));
			
			// Classification runs for every line, with errors or not: a LineType equal to the
			// recommended-items rule sets the recommended flag, and other lines set the standard
			// flag.
			if (!hasStandardProblems
					&& YRCPlatformUI.isVoid(getDocRule("ORDER_LINE_TYPE_FOR_RECOMMENDED_ITEMS")))
				hasStandardProblems = true;
			else if (YRCPlatformUI.equals(eOrderLine.getAttribute("LineType"),
							getDocRule("ORDER_LINE_TYPE_FOR_RECOMMENDED_ITEMS")))
				hasRecommendedProblems = true;
			else
				hasStandardProblems = true;

			Element eErrors = YRCXmlUtils.getChildElement(eOrderLine, "Errors");
			if (!YRCPlatformUI.isVoid(eErrors)
					&& YRCXmlUtils.getIntAttribute(eErrors, "TotalNumberOfRecords") > 0) {
				Element eBundleParent = YRCXmlUtils.getChildElement(eOrderLine, "BundleParentLine");
				if (!YRCPlatformUI.isVoid(eBundleParent) && !YRCPlatformUI.isVoid(eBundleParent.getAttribute("OrderLineKey"))) {
					// The parent is recorded as missing when it hasn't been seen yet; if it shows
					// up later in the output, the branch below takes it off the list again.
					if (!getProblemLines().containsKey(eBundleParent.getAttribute("OrderLineKey"))) {
						getMissingBundleParents().add(eBundleParent.getAttribute("OrderLineKey"));
					} 
					Element messages = getProblemLines().get(eBundleParent.getAttribute("OrderLineKey"));
					// The parent already has an entry, so each error is tagged with a copy of the
					// component line and moved into the parent's Errors; continue skips the put,
					// so the component gets no entry of its own.
					if (!YRCPlatformUI.isVoid(messages)) {
						Iterator J = YRCXmlUtils.getChildren(eErrors);
						while (J.hasNext()) {
							Element eError = (Element) J.next();
							YRCXmlUtils.importElement(eError, eOrderLine);
							YRCXmlUtils.importElement(messages, eError);
						}
						continue;
					}else{
						// The parent is not known yet, so the errors are tagged with the component
						// line and eOrderLine switches to the parent, which makes the put below
						// file these Errors under the parent's key.
						Iterator J = YRCXmlUtils.getChildren(eErrors);
						while (J.hasNext()) {
							Element eError = (Element) J.next();
							YRCXmlUtils.importElement(eError, eOrderLine);
						}
						eOrderLine = eBundleParent;
					}
				} else {
					// A line that already has an entry was first seen as a bundle parent; its
					// components' errors move into its own Errors before the put replaces the
					// entry.
					if (getProblemLines().containsKey(eOrderLine.getAttribute("OrderLineKey"))) {
						if(getMissingBundleParents().contains(eOrderLine.getAttribute("OrderLineKey"))) {
							getMissingBundleParents().remove(eOrderLine.getAttribute("OrderLineKey"));
						}
						Element messages = getProblemLines().get(eOrderLine.getAttribute("OrderLineKey"));
						if (!YRCPlatformUI.isVoid(messages)) {
							Iterator J = YRCXmlUtils.getChildren(messages);
							while (J.hasNext()) {
								Element eError = (Element) J.next();
								YRCXmlUtils.importElement(eErrors, eError);
							}
						}
					}
				}
				getProblemLines().put(eOrderLine.getAttribute("OrderLineKey"), eErrors);
			}
		}
		hideOrShowControl(parent.pnlRecommendedLinesHolder, hasRecommendedProblems);
		hideOrShowControl(parent.pnlQuoteLinesHolder, hasStandardProblems);
		// The no-problems panel and filler are shown only when no line was classified at all.
		if (!hasRecommendedProblems && !hasStandardProblems) {
			hideOrShowControl(parent.pnlNoProblems, true);
			hideOrShowControl(parent.cmpstFiller, true);
		}
		parent.layout(true, true);
	}

	public Element getLineProblems(String sOrderLineKey) {
		if (!YRCPlatformUI.isVoid(getProblemLines())) {
			return getProblemLines().get(sOrderLineKey);
		}
		return null;
	}

	/**
	 * Returns null when the line has no recorded problems.
	 */
	public String[] getProblemErrors(String sOrderLine) {
		Element eErrors = getLineProblems(sOrderLine);
		if (!YRCPlatformUI.isVoid(eErrors)) {
			// One entry per direct child. Each entry is the localized ErrorCode.
			ArrayList<String> errors = new ArrayList<String>();
			Iterator I = YRCXmlUtils.getChildren(eErrors);
			while (I.hasNext()) {
				errors.add(YRCPlatformUI.getString(((Element) I.next()).getAttribute("ErrorCode")));
			}
			return errors.toArray(new String[errors.size()]);
		}
		return null;
	}
	
	public void closeAction() {
		showNextPage() ;
	}

	/**
	 * Shows the problem panel with that line's errors as the getErrors model only when the key is
	 * non-void and has recorded problems; otherwise the panel is hidden.
	 */
	public void setProblemLinePanel(String sOrderLineKey) {
		boolean show = false ;
		if (!YRCPlatformUI.isVoid(sOrderLineKey)) {
			Element eTemp = getLineProblems(sOrderLineKey);
			if (!YRCPlatformUI.isVoid(eTemp)) {
				setModel("getErrors", eTemp) ;
				show = true ;
			}
		}
		hideOrShowControl(parent.pnlProblemsHolder, show);
		parent.pnlRoot.layout(true, true);
	}

	/**
	 * The list is created lazily, so callers can add to it without checking for null.
	 */
	private ArrayList<String> getMissingBundleParents() {
		if (YRCPlatformUI.isVoid(missingBundleParents)) {
			missingBundleParents = new ArrayList<String>();
		}
		return missingBundleParents;
	}
}
