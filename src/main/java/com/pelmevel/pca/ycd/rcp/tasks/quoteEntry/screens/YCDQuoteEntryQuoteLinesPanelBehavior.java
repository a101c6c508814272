/*
 * Backs the quote-lines panel of the quote entry wizard page. It loads the quote's lines through
 * getOrderLineList, one page at a time, and adds new lines from typed item IDs, item search
 * results, style selections and associated items; all of these arrive in handleApiCompletion,
 * which routes each response by API name. New lines, removals, relationships, promotions and
 * line-type changes stay local in the getOrderLineList_output, changeOrderRelationships_input and
 * getCurrentComponents models. getChangeOrderInput later gathers them into one change request, and
 * handleAfterChangeOrder clears them afterwards. setWizardPageBehavior must run before any call
 * that reaches parentBehavior, such as the pricing date, approvals or CSR messages.
 */
package com.pelmevel.pca.ycd.rcp.tasks.quoteEntry.screens;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.YCDStatusModCollection;
import com.pelmevel.pca.ycd.rcp.common.YCDStatusModControl;
import com.pelmevel.pca.ycd.rcp.common.YCDStatusModController;
import com.pelmevel.pca.ycd.rcp.common.util.YCDBehaviorHelper;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDOrderEntryAddItems;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeListener;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDOptionDialog;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDUIChangeEvent;
import com.pelmevel.pca.ycd.rcp.tasks.common.pagination.YCDPaginationPanel;
import com.pelmevel.pca.ycd.rcp.tasks.common.styleSizeColor.screens.YCDStyleSizeColorPopup;
import com.pelmevel.pca.ycd.rcp.tasks.common.styleSizeColor.utility.YCDStyleSizeColorUtilClassForLaunchingPopup;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.itemDetails.wizards.YCDItemDetailsWizard;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens.YCDChargesAndDiscountPopup;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens.YCDOrderEntryConfigureBrowser;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens.YCDViewBundleComponentsPopup;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.utils.YCDOrderEntryUtils;
import com.pelmevel.pca.ycd.rcp.tasks.quoteEntry.wizardpages.YCDQuoteEntryAddLinesWizardPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDOrderEntryAddItems;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDShowCustomerMessage;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDFormatUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDInputXMLUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDItemUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDWizardUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCFormatUtils;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.TableItem;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class YCDQuoteEntryQuoteLinesPanelBehavior extends YCDQuoteEntryQuoteLinesPanelBaseBehavior implements
		IYCDOrderEntryAddItems,
		IYCDUIChangeListener {

	/**
	 * Used as the editor input by setFocusOnOrderEntryEditor whenever it is set; otherwise that
	 * method falls back to getInputObject().
	 */
	private Object input;
	private YCDQuoteEntryQuoteLinesPanelHelper helper;
	private String formId;
	/**
	 * Set only at the end of the constructor, so any searchAction call made before construction
	 * finishes does nothing.
	 */
	private boolean loaded = false;
	/**
	 * Computed once in the constructor for the context organization code, and only reported by
	 * isDeliveryOverrideUEImplemented.
	 */
	private boolean isDeliveryOverrideUEImpl = false;
	/**
	 * Holds configuration results for lines, stored and queried by unique line key through
	 * YCDOrderEntryAddItems. It is null until the first configuration is stored, and
	 * clearConfigurations sets it back to null.
	 */
	private ArrayList modifiedConfigurations = null;
	/**
	 * Returned as is by getRelatedItemMap; this class itself never reads or fills it.
	 */
	private HashMap relatedItemMap = new HashMap();
	private YCDQuoteEntryAddLinesWizardPageBehavior parentBehavior;
	private YCDStatusModController statusMod = null;
	/**
	 * Set by every local edit (added line, removed line, quantity, notes, promotions,
	 * configuration) and cleared only by handleAfterChangeOrder. While it is true, searchAction
	 * refuses to reload the list, because a reload would replace the edited model and lose unsaved
	 * work.
	 */
	private boolean changeRequired = false;
	/**
	 * OrderLineKeys of saved lines the user removed; getChangeOrderInput turns each one into an
	 * OrderLine with Action REMOVE. Lines that exist only locally have no OrderLineKey and are
	 * never recorded here.
	 */
	private ArrayList<String> removedLines = null;
	/**
	 * Maps OrderLineKey to that line's Errors element, rebuilt from scratch on each
	 * validateItemForOrdering response. While it is still null, getLineProblems reports no
	 * problems and the Problem filter pins the query to OrderLineKey -1.
	 */
	private HashMap<String, Element> problemLines = null;
	/**
	 * One edit applied to a line element. updatedSelected runs it on every checked line, and
	 * actionPerformed also applies an AddPromotion to a single line.
	 */
	interface IUpdateLine {
		public void updateOrderLine(Element orderLine);
	}
	/**
	 * The batch buffer described on addLineToOrderLineList. Null means the next added line starts
	 * from the current getOrderLineList_output model; when that model is also empty, a new
	 * OrderLineList is created.
	 */
	private Element eTempOrderLineList = null;
	private ArrayList<String> styleItems = null;

	/**
	 * Installs the input, then records the delivery-override flag for the organization derived
	 * from that input, and finally builds the status-mod controller. After this,
	 * setWizardPageBehavior must be called before the panel can reach its parent page.
	 */
	public YCDQuoteEntryQuoteLinesPanelBehavior(
			YCDQuoteEntryQuoteLinesPanel parent, String formId, Object input,
			YCDQuoteEntryQuoteLinesPanelHelper helper) {
		super(parent, formId, input);
		if (input != null)
			setInputObject(input);
		this.helper = helper;
		this.formId = formId;
		loaded = true;
		isDeliveryOverrideUEImpl = YCDApplicationContext.getInstance()
				.checkIfYCDOverrideDeliveryMethodUEIsImplemented(
						getContextOrganizationCode());
		setStatusMods();

	}

	/**
	 * Delegates to the parent page, so it throws if setWizardPageBehavior has not run yet.
	 * getContextPricingDate and the item-list inputs take their date from here.
	 */
	public Timestamp getPricingDate() {
		return parentBehavior.getPricingDate();
	}

	public boolean isRecommended() {
		return isRecommended(getInputElement());
	}

	/**
	 * Reads the boolean IsRecommended from the given input. When it is true, new lines take the
	 * LineType from the ORDER_LINE_TYPE_FOR_RECOMMENDED_ITEMS rule, getOrderLineList queries that
	 * type, and typeSwitch clears the type instead of setting it.
	 */
	public static boolean isRecommended(Object input) {

		return YRCXmlUtils.getBooleanAttribute(YCDBehaviorHelper.getInputElement(input),
				"IsRecommended");
	}

	/**
	 * Links the panel to its wizard page, then requests the association relationship list and the
	 * UOM list that line building and the UOM column use.
	 */
	public void setWizardPageBehavior(
			YCDQuoteEntryAddLinesWizardPageBehavior parentBehavior) {
		this.parentBehavior = parentBehavior;
		callAssociationRelationshipList();
		callUomList();
		// With no recommended line type configured the switch button has no purpose, so it is
		// hidden and the adjustments button spans both grid columns to fill the gap.
		if (YRCPlatformUI.isVoid(getDocRule("ORDER_LINE_TYPE_FOR_RECOMMENDED_ITEMS")))
		{
			hideOrShowControl(parent.bttnRecommendedSwitch,false);
			((GridData)parent.bttnLineAdjustments.getLayoutData()).horizontalSpan=2;
		}
	}
	


	public String getFormId() {
		return formId;
	}

	/**
	 * Returns the controller built in setStatusMods. When an extension behavior is present, the
	 * extension's controls are first registered against the root panel on every call, so callers
	 * get status rules that include them.
	 */
	public YCDStatusModController getStatusModController() {
		if (YRCPlatformUI.isVoid(statusMod)
				|| YRCPlatformUI.isVoid(getExtensionBehavior()))
			return statusMod;
		statusMod.handleExtensionControls(parent.pnlRootYCDQuoteEntryQuoteLinesPanel);
		return statusMod;
	}

	/**
	 * Handles one API call or a batch of them. Responses are processed in order, by index, and
	 * each is dispatched on its own API name; the completion steps for a batch (publishing
	 * buffered lines and looking up style items) run when the last index is reached.
	 */
	public void handleApiCompletion(YRCApiContext ctx) {
		if (super.handleBaseApiCompletion(ctx, true))
			return;

		// A status below 1 means the call failed. The exception is traced and the whole batch is
		// dropped, including any lines already buffered from it.
		if (ctx.getInvokeAPIStatus() < 1) {
			YRCPlatformUI.trace("API exception in " + formId + " page, ApiName "
					+ ctx.getApiName() + ",Exception : ", ctx.getException());
			return;
		} else if (parent.isDisposed()) {
			YRCPlatformUI.trace(formId + " page is disposed, ApiName "
					+ ctx.getApiName() + ",Exception : ");
			return;
		}

		for (int i = 0; i < ctx.getApiNames().length; i++) {
			// Holds the item IDs chosen through the style popup while this batch is handled.
			// They are sent as one batched lookup on the last response.
			if (i == 0)
				styleItems = new ArrayList<String>();
			if ("getOrderLineList".equals(ctx.getApiNames()[i])) {
				Element newModel = ctx.getOutputXmls()[i]
						.getDocumentElement();
				// A "more records" call fetched a further page, so its lines are appended to the
				// current model. Any other call replaces the model, because merging into null
				// keeps only the new page.
				if (getPaginationPanel().getBehavior().getYCDPaginationData()
						.isMoreRecordCall())
					newModel = getPaginationPanel().getBehavior().mergeElems(getModel("getOrderLineList_output"),ctx.getOutputXmls()[i]
							.getDocumentElement(), "OrderLine");
				else
					newModel = getPaginationPanel().getBehavior().mergeElems(null,ctx.getOutputXmls()[i]
					                          							.getDocumentElement(), "OrderLine");
				setModel("getOrderLineList_output",newModel);
				// When exactly one line comes back it is selected right away. The CSR message is
				// shown only when the request came from searchAction, not from an add, remove or
				// filter refresh.
				if (!YRCPlatformUI.isVoid(newModel) && newModel.getElementsByTagName("OrderLine").getLength()==1)
				{
					parent.itemOrderLine.select(0);
					if (searchTriggered)
						parentBehavior.setCSRMessage("YCD_CSRM_QUOTE_ENTRY_LINES_RETURNED");
				}
				else if (!YRCPlatformUI.isVoid(newModel) && newModel.getElementsByTagName("OrderLine").getLength()>1)
				{
					if (searchTriggered)
						parentBehavior.setCSRMessage("YCD_CSRM_QUOTE_ENTRY_LINES_RETURNED");
				}
				else
					if (searchTriggered)
						parentBehavior.setCSRMessage("YCD_CSRM_QUOTE_ENTRY_NO_LINES_RETURNED");

				// Reset after every list response, so a later load that was not started by
				// searchAction posts no message.
				searchTriggered = false;
			getPaginationPanel().getBehavior().refreshPaginationPanel();
				// On a first-page load, the first row is selected and shown in the preview. When a
				// page is appended, the user's current selection is left alone.
				if (!getPaginationPanel().getBehavior().getYCDPaginationData().isMoreRecordCall())
				{
					parent.itemOrderLine.setSelection(0);
					TableItem[] selectedTableItems=  parent.itemOrderLine.getSelection();
					if (selectedTableItems.length > 0) {
						Element selectedTableElement = (Element) selectedTableItems[0].getData();
						helper.updatePreview(selectedTableElement);
					}
				}
				// Called after every getOrderLineList response, whatever its origin.
				parentBehavior.addLinesFromSearch();
			}
			else if("getCompleteItemList".equals(ctx.getApiNames()[i])) {
				// Association batches come from getItemDetailsForNewlyAddedItems. Each response
				// becomes a related line, inserted after the parent named in the Associations
				// element, with its relationship type and quantity taken from that element.
				if (!YRCPlatformUI.isVoid((Object)ctx.getUserData("Associations"))) {
					Element eInput = (Element)ctx.getUserData("Associations");
					Element eItem = ctx.getOutputXmls()[i].getDocumentElement();
					// The last argument is true only for the final response. Earlier responses
					// leave their lines in eTempOrderLineList, and the final one publishes the
					// whole batch at once.
					handleCompleteItemList(eItem, ctx.getInputXmls()[i].getDocumentElement().getAttribute("ItemID"), true, eInput,ctx.getApiNames().length==(i+1));
				}
				else {
					// An ItemSearch element is present only for batches started by
					// handleItemListAddition. It is used only to name the item in the entitlement
					// error; typed IDs and style lookups pass null here.
					Element eInput = null;
					if (!YRCPlatformUI.isVoid((Object)ctx.getUserData("ItemSearch")))
						eInput = (Element)ctx.getUserData("ItemSearch");
					handleCompleteItemList(ctx.getOutputXmls()[i].getDocumentElement(), ctx.getInputXmls()[i].getDocumentElement().getAttribute("ItemID"), false,eInput,ctx.getApiNames().length==(i+1));
				}
				// Lines buffered by earlier responses are published when the last response added none.
				if (ctx.getApiNames().length==(i+1) && !YRCPlatformUI.isVoid(eTempOrderLineList)) {
					setModel("getOrderLineList_output", eTempOrderLineList);
					eTempOrderLineList = null;
					getPaginationPanel().getBehavior().refreshPaginationPanel();
				}
				// Items picked in style popups during this batch are looked up in one new batch
				// without user data, so they come back as plain, unrelated lines.
				if (ctx.getApiNames().length==(i+1) && styleItems.size() > 0) {
					Element eItemList = YRCXmlUtils.createDocument("ItemList").getDocumentElement();
					for (String item : styleItems) {
						Element eItem = YRCXmlUtils.createChild(eItemList, "Item");
						eItem.setAttribute("ItemID", item);
					}
					callMultipleCompleteItemList(eItemList,null);

				}



			}
			else if ("validateItemForOrdering".equals(ctx.getApiNames()[i])) {
				// Stored without the third-argument refresh that the two-argument setModel
				// performs. problemLines is then rebuilt so that getProblemErrors and the Problem
				// filter use this result.
				setModel("validateItemForOrdering_output",ctx.getOutputXmls()[i].getDocumentElement(),false);
				handleValidateItemInput(ctx.getOutputXmls()[i].getDocumentElement());
			}
		}

	}

	/**
	 * Finds the child of eInput whose ItemID matches, and maps its AssociationType to a
	 * RelationshipType through the AsscRelation model. Returns null when the input, the ID or the
	 * mapping is missing.
	 */
	private String getItemRelationshipType(Element eInput, String sItemID) {
		if (YRCPlatformUI.isVoid(eInput) || YRCPlatformUI.isVoid(sItemID))
			return null;
		Iterator I = YRCXmlUtils.getChildren(eInput);
		while (I.hasNext()) {
			Element eItem = (Element) I.next();
			if (YRCPlatformUI.equals(eItem.getAttribute("ItemID"), sItemID))
				return getRelationshipType(getModel("AsscRelation"),
						eItem.getAttribute("AssociationType"));
		}

		return null;
	}

	/**
	 * Linear scan of the AsscRelation children; the first entry whose AssociationType matches
	 * supplies the RelationshipType.
	 */
	private String getRelationshipType(Element eAssociations,
			String sAssociationType) {
		if (YRCPlatformUI.isVoid(eAssociations)
				|| YRCPlatformUI.isVoid(sAssociationType))
			return null;
		Iterator I = YRCXmlUtils.getChildren(eAssociations);
		while (I.hasNext()) {
			Element eAssc = (Element) I.next();
			if (YRCPlatformUI.equals(
					eAssc.getAttribute("AssociationType"),
					sAssociationType))
				return eAssc.getAttribute("RelationshipType");
		}
		return null;
	}

	/**
	 * Picks one item out of a getCompleteItemList result and adds it as a line, possibly after a
	 * style popup. An empty result, or several items with none matching sItemID exactly, leads to
	 * an error message instead of a line.
	 */
	private void handleCompleteItemList(Element eItemList, String sItemID,
			boolean isRelated, Element eAssociationElement,
			boolean setModel) {
		if (!YRCPlatformUI.isVoid(eItemList)) {
			Element eItem = null;
			// Trace of i: with a child whose ItemID is sItemID, the loop breaks with i 1 and that
			// child. With no match and one child, i ends at 1 and that single child is used. With
			// no match and three children, i ends at 3, so eItem is cleared below.
			int i = 0;
			Iterator I = YRCXmlUtils.getChildren(eItemList);
			while (I.hasNext()) {
				Element eTemp = (Element) I.next();
				if (YRCPlatformUI.isVoid(eItem))
					eItem = eTemp;
				if (YRCPlatformUI.equals(eTemp.getAttribute("ItemID"), sItemID)) {
					eItem = eTemp;
					i = 1;
					break;
				}
				i++;
			}
			if (i > 1) {
				eItem = null;

			}
			if (!YRCPlatformUI.isVoid(eItem)) {
				boolean isModelItemPresent = YCDStyleSizeColorUtilClassForLaunchingPopup
						.isModelStyleItem(eItem);

				// Style items open the style/size/color popup. A null result means the user
				// cancelled, and the method returns without adding a line.
				if (isModelItemPresent) {
					eItem = YCDStyleSizeColorUtilClassForLaunchingPopup
							.itemListElementFromStylePopupLookup(
									eItem,
									parent,
									getInputElement().getAttribute(
											"EnterpriseCode"),
											getContextOrganizationCode(),
											getContextCurrency(),
											getContextBillToID(),
											getContextPricingDate());
					if (YRCPlatformUI.isVoid(eItem))
						return;
					// the style popup returned an item list: queue the item
					// for a later item lookup
					if (YRCPlatformUI.equals(eItem.getNodeName(), "ItemList")) {
						eItem = YRCXmlUtils.getChildElement(eItem, "Item");
						styleItems.add(eItem.getAttribute("ItemID"));
						return;
					}
					if(YRCPlatformUI.isVoid(eItem))
						return;
				}
				// Related lines take their parent keys, relationship type and associated quantity
				// from the association element. Plain lines pass nulls, so their quantity comes
				// from the item's defaults.
				if (isRelated)
					addLineToOrderLineList(eItem,
							isRelated,
							eAssociationElement.getAttribute("ParentUniqueKey"),
							eAssociationElement.getAttribute("ParentOrderLineKey"),
							getItemRelationshipType(eAssociationElement,
									eItem.getAttribute("ItemID")),
									getAssociatedQty(eItem.getAttribute("ItemID"),
											eAssociationElement),setModel);
				else
					addLineToOrderLineList(eItem,
							isRelated, null, null, null, null,setModel);
			} else {
				// Looks the requested ID up in the request element. When it is found there, the
				// item was offered but not returned, and the entitlement message names it;
				// otherwise the generic no-match message is shown.
				Element eOriginalItem = getItem(eAssociationElement, sItemID);
				if (!YRCPlatformUI.isVoid(eOriginalItem))
					YRCPlatformUI.showError("Error",YRCPlatformUI.getFormattedString("Entitlement_error_single",YCDItemUtils.getItemDisplay(eOriginalItem, "DISPLAY")));
				else
					YRCPlatformUI.showError("No_Matching_Item_Found","There_Was_No_Item_Match_Found_For_The_Provided_Search_Criteria");


			}
		}
	}

	/**
	 * Returns the first child of eItemList whose ItemID equals sItemID, or null when either
	 * argument is empty.
	 */
	private Element getItem(Element eItemList, String sItemID) {
		if (YRCPlatformUI.isVoid(eItemList) || YRCPlatformUI.isVoid(sItemID))
			return null;
		Iterator I = YRCXmlUtils.getChildren(eItemList);
		while (I.hasNext()) {
			Element eItem = (Element) I.next();
			if (YRCPlatformUI.equals(eItem.getAttribute("ItemID"), sItemID))
				return eItem;
		}
		return null;
	}

	/**
	 * Returns the AssociatedQuantity of the matching association entry as a string. It falls back
	 * to "1" when there is no element, no matching entry, or an empty quantity.
	 */
	private static String getAssociatedQty(String sItemID,
			Element eAssociationElement) {
		if (!YRCPlatformUI.isVoid(eAssociationElement)) {
			Iterator I = YRCXmlUtils.getChildren(eAssociationElement);
			while (I.hasNext()) {
				Element eItem = (Element) I.next();
				if (YRCPlatformUI
						.equals(eItem.getAttribute("ItemID"), sItemID)
						&& !YRCPlatformUI.isVoid(eItem
								.getAttribute("AssociatedQuantity")))
					return eItem.getAttribute("AssociatedQuantity");
			}
		}
		return "1";
	}

	/**
	 * Discards the previous problem map on each call. Only lines whose Errors element reports
	 * TotalNumberOfRecords above zero are kept, keyed by OrderLineKey.
	 */
	private void handleValidateItemInput(Element eOrder) {
		problemLines = new HashMap<String, Element>();
		Element eOrderLines = YRCXmlUtils.getChildElement(eOrder, "OrderLines",true);
		Iterator I = YRCXmlUtils.getChildren(eOrderLines);
		while (I.hasNext()) {
			Element eOrderLine =(Element) I.next();
			Element eErrors = YRCXmlUtils.getChildElement(eOrderLine, "Errors");
			if (!YRCPlatformUI.isVoid(eErrors) && YRCXmlUtils.getIntAttribute(eErrors, "TotalNumberOfRecords") >0) {
				problemLines.put(eOrderLine.getAttribute("OrderLineKey"), eErrors);
			}
		}
	}

	public Element getLineProblems(String sOrderLineKey) {
		if (!YRCPlatformUI.isVoid(problemLines))
			return problemLines.get(sOrderLineKey);
		return null;
	}

	/**
	 * Sizes the array by the number of Error elements under the line's Errors element, and fills
	 * it with the localized string for each child's ErrorCode. Returns null for lines without
	 * recorded problems.
	 */
	public String[] getProblemErrors(String sOrderLine) {
		Element eErrors = getLineProblems(sOrderLine);
		if (!YRCPlatformUI.isVoid(eErrors)) {
			String[] errors = new String[eErrors.getElementsByTagName("Error").getLength()];
			int i = 0;
			Iterator I = YRCXmlUtils.getChildren(eErrors);
			while (I.hasNext())
				errors[i++] = YRCPlatformUI.getString(((Element)I.next()).getAttribute("ErrorCode"));
			return errors;
		}

		return null;
	}

	/**
	 * Reads approval entries kept by the parent page, so setWizardPageBehavior must already have
	 * run. Returns null for lines that need no approval.
	 */
	public ArrayList<String> getApprovalLines(String sOrderLineKey) {
		return parentBehavior.getOrderLineApprovals().get(sOrderLineKey);
	}

	public ArrayList<String> getComponentApprovalLines(String sOrderLineKey) {
		return parentBehavior.getComponentLineApprovals().get(sOrderLineKey);
	}
	/**
	 * True once a getOrderLineList response, or a locally added line, has populated the list
	 * model.
	 */
	public boolean isOrderLineCalled() {
		return !YRCPlatformUI.isVoid(getModel("getOrderLineList_output"));
	}

	/**
	 * Binds each control or table column to a modification type, such as ADD_LINE, CANCEL,
	 * CHANGE_PROMOTION or ADD_NOTE. The controller can then enable or disable them by what the
	 * order allows, and handleItemListAddition checks ADD_LINE through it.
	 */
	private void setStatusMods() {
		YCDStatusModCollection collection = new YCDStatusModCollection();
		collection.addControl(parent.txtAddItemID,
				"ADD_LINE", parent.lblAddItem, null);
		collection.addControl(parent.bttnLookup,
				"ADD_LINE",
		"com.pelmevel.pca.ycd.rcp.tasks.quoteEntry.actions.YCDItemLookupAction");
		collection.addControl(parent.bttnApply,
				"ADD_LINE",
		"com.pelmevel.pca.ycd.rcp.tasks.quoteEntry.actions.YCDQuoteEntryQuoteLinesApplyAction");
		collection.addTableColumn(parent.tblClmnQuantity,
				"ADD_LINE", YCDStatusModControl.YCD_ORDER, "tblClmnQuantity");
		// The quantity column is registered under both ADD_LINE and CANCEL, so either permission
		// governs quantity edits.
		collection.addTableColumn(parent.tblClmnQuantity, "CANCEL", YCDStatusModControl.YCD_ORDER, "tblClmnQuantity");
		collection.addTableColumn(parent.tblClmnRemoveLine, "CANCEL",
				YCDStatusModControl.YCD_ORDER, "tblClmnRemoveLine");
		collection.addTableColumn(parent.tblClmnSelected, "ADD_LINE",
				YCDStatusModControl.YCD_ORDER, "tblClmnSelected");
		collection.addTableColumn(parent.tblClmnAdjustmentButton, "CHANGE_PROMOTION",
				YCDStatusModControl.YCD_ORDER, "tblClmnAdjustmentButton");
		collection.addControl(parent.bttnNotes,"ADD_NOTE", YCDStatusModControl.YCD_ORDER,
		"com.pelmevel.pca.ycd.rcp.tasks.quoteEntry.actions.YCDQuoteEntryQuoteLineNotes");
		collection.addControl(parent.bttnConfigurable,
				"ADD_LINE",
				YCDStatusModControl.YCD_ORDER,
		"com.pelmevel.pca.ycd.rcp.tasks.quoteEntry.actions.YCDQuoteEntryQuoteLinesConfigureItemAction");
		collection.addControl(parent.bttnLineAdjustments,
				"CHANGE_PROMOTION",
				YCDStatusModControl.YCD_ORDER,
		"com.pelmevel.pca.ycd.rcp.tasks.quoteEntry.actions.YCDQuoteEntryQuoteLinesAddAdjustments");
		collection.addControl(parent.bttnRecommendedSwitch,
				"ADD_LINE",	YCDStatusModControl.YCD_ORDER,"com.pelmevel.pca.ycd.rcp.tasks.quoteEntry.actions.YCDQuoteEntryQuoteLinesTypeSwitch");
		collection.addControl(parent.bttnRelated,
				"ADD_LINE",
				YCDStatusModControl.YCD_ORDER,
		"com.pelmevel.pca.ycd.rcp.tasks.quoteEntry.actions.YCDQuoteEntryQuoteLinesRelatedItemsAction");
		statusMod = new YCDStatusModController(collection);

	}


	/**
	 * Moves eNewLine to just before the sibling that follows the line whose OrderLineKey or
	 * TransactionalLineId equals sKey. The caller has already appended eNewLine, so when no key
	 * matches it stays at the end of the list.
	 */
	private void insertAfter(Element eOrderLineList, String sKey, Element eNewLine)
	{
		boolean found = false;
		Iterator I = YRCXmlUtils.getChildren(eOrderLineList);
		while (I.hasNext())
		{
			Element eOrderLine = (Element) I.next();
			if (found) {
				eOrderLineList.insertBefore(eNewLine, eOrderLine);
				return;
			}
			if (!YRCPlatformUI.isVoid(eOrderLine.getAttribute("OrderLineKey")) && YRCPlatformUI.equals(eOrderLine.getAttribute("OrderLineKey"), sKey))
				found = true;
			else if (!YRCPlatformUI.isVoid(eOrderLine.getAttribute("TransactionalLineId")) && YRCPlatformUI.equals(eOrderLine.getAttribute("TransactionalLineId"), sKey))
				found = true;
		}

	}

	/**
	 * Adds a new line for eItem. Lines are collected in eTempOrderLineList across the responses of
	 * one batch, and they are published to the table model when setModel is true, or by
	 * handleApiCompletion after the last response of the batch. After
	 * publishing, the buffer is cleared so that the next batch starts from the current model
	 * again.
	 */
	private void addLineToOrderLineList(Element eItem,
			boolean isRelation, String sTransactionKey, String sOrderLineKey,
			String sRelationshipType, String sQty,boolean setModel) {
		// Reuses the buffer from earlier responses in the same batch, so that lines from several
		// responses build up in one list.
		if(YRCPlatformUI.isVoid(eTempOrderLineList))
			eTempOrderLineList = getModel("getOrderLineList_output");
		if (YRCPlatformUI.isVoid(eTempOrderLineList)) {
			eTempOrderLineList = YRCXmlUtils.createDocument("OrderLineList")
					.getDocumentElement();
		}
		Element eOrderLine = YRCXmlUtils.createChild(eTempOrderLineList, "OrderLine");
		// Quantity defaults to 1, or to the item's MinOrderQuantity when that is above zero. For
		// example, MinOrderQuantity 6 gives a line of 6, while 0 or an empty value keeps 1.
		// Related lines skip this and use their associated quantity.
		if (YRCPlatformUI.isVoid(sQty)) {
			sQty = "1";
			if (!YRCPlatformUI.isVoid(eItem)) {
				Element ePrimeInfo = YRCXmlUtils.getChildElement(
						eItem, "PrimaryInformation");
				if (!YRCPlatformUI.isVoid(ePrimeInfo)
						&& !YRCPlatformUI.isVoid(ePrimeInfo
								.getAttribute("MinOrderQuantity"))
								&& YRCXmlUtils.getDoubleAttribute(ePrimeInfo,
										"MinOrderQuantity") > 0)
					sQty = ePrimeInfo.getAttribute("MinOrderQuantity");
			}
		}


		// Fills the line's item, quantity, UOM and pricing data from the item element through the
		// shared order-entry helper.
		eOrderLine = YCDOrderEntryAddItems.getOrderLineFromItem(eOrderLine,eItem, sQty,null,"",getModel("AsscRelation"),null,this);
		if (isRecommended())
		{
			String sLineType = getDocRule("ORDER_LINE_TYPE_FOR_RECOMMENDED_ITEMS");
			if (!YRCPlatformUI.isVoid(sLineType))
				eOrderLine.setAttribute("LineType", sLineType);
		}
		
		// Item type 1 marks a line that must be configured; its unique key is recorded once, and
		// setItemConfigurationModel removes it again after configuration.
		if (getItemType(eOrderLine) == 1 && !getLinesNeedingConfiguration().contains(getUniqueKey(eOrderLine)[0]))
			getLinesNeedingConfiguration().add(getUniqueKey(eOrderLine)[0]);
		getPaginationPanel().getBehavior().updateRecordCount(eOrderLine);
		// Plain new lines are moved to the top, so the most recent addition is listed first.
		// Related lines go directly below their parent instead.
		if (!isRelation) {
			Element eExistingFirstNode = YRCXmlUtils.getFirstChildElement(eTempOrderLineList);
			if (!YRCPlatformUI.isVoid(eExistingFirstNode))
				eTempOrderLineList.insertBefore(eOrderLine, eExistingFirstNode);
		} else {
			// A related line also needs a relationship record for the change call. The parent is
			// identified by OrderLineKey when it is saved, and by TransactionalLineId when it
			// exists only locally.
			if (!YRCPlatformUI.isVoid(sOrderLineKey) || !YRCPlatformUI.isVoid(sTransactionKey)) {
				if (!YRCPlatformUI.isVoid(sOrderLineKey))
					insertAfter(eTempOrderLineList, sOrderLineKey, eOrderLine);
				else if (!YRCPlatformUI.isVoid(sTransactionKey))
					insertAfter(eTempOrderLineList, sTransactionKey, eOrderLine);
				Element eOrder = getModel("changeOrderRelationships_input");
				if (YRCPlatformUI.isVoid(eOrder)) {
					eOrder = YRCXmlUtils.createDocument("Order").getDocumentElement();
				}
				// Relationships build up in changeOrderRelationships_input until
				// getChangeOrderInput merges them into changeOrder_input, and
				// handleAfterChangeOrder then resets the model.
				Element eRelationship = YRCXmlUtils.createChild(YRCXmlUtils.getChildElement(eOrder, "OrderLineRelationships",true),"OrderLineRelationship");
				eRelationship.setAttribute(
						"RelationshipType",
						sRelationshipType);
				Element eParentLine = YRCXmlUtils.createChild(eRelationship,
						"ParentLine");
				if (!YRCPlatformUI.isVoid(sOrderLineKey))
					eParentLine.setAttribute("OrderLineKey",
							sOrderLineKey);
				else
					eParentLine.setAttribute("TransactionalLineId",
							sTransactionKey);
				// The child is identified by the TransactionalLineId given to the new line,
				// because it has no OrderLineKey before it is saved.
				Element eChildLine = YRCXmlUtils.createChild(eRelationship,"ChildLine");
				eChildLine.setAttribute("TransactionalLineId",
						eOrderLine.getAttribute("TransactionalLineId"));

				setModel("changeOrderRelationships_input", eOrder, false);

			}
		}
		// Marks unsaved work even when the line is only buffered, so searchAction is blocked at
		// once.
		changeRequired = true;
		if (setModel) {
			setModel("getOrderLineList_output", eTempOrderLineList);
			eTempOrderLineList = null;
			// After publishing, the first row is selected, while the quantity cell focus and the
			// preview go to the new line.
			parent.itemOrderLine.setSelection(0);
			helper.setFocusToQtyCell(eOrderLine);
			helper.updatePreview(eOrderLine);	
			getPaginationPanel().getBehavior().refreshPaginationPanel();
		}
		setDirty(true);
	}
	
	/**
	 * Returns the key and its attribute name: OrderLineKey for saved lines, otherwise
	 * TransactionalLineId, otherwise null. Callers index [0] directly, so they rely on each line
	 * carrying one of the two keys.
	 */
	private String[] getUniqueKey(Element eOrderLine) {
		if (!YRCPlatformUI.isVoid(eOrderLine.getAttribute("OrderLineKey"))) {
			return new String[] {eOrderLine.getAttribute("OrderLineKey"),"OrderLineKey"};
		}
		else if (!YRCPlatformUI.isVoid(eOrderLine.getAttribute("TransactionalLineId"))) {
			return new String[] {eOrderLine.getAttribute("TransactionalLineId"),"TransactionalLineId"};
		}
		return null;

	}
	/**
	 * Set only by searchAction and cleared after the next getOrderLineList response, so only user
	 * searches post CSR messages about the number of lines returned.
	 */
	private boolean searchTriggered=false;


	/**
	 * Reloads the first page of lines with the current filter. It runs only once construction has
	 * finished, on a saved quote (one with an OrderHeaderKey), and with no unsaved changes;
	 * pending changes show a warning instead. Order controls are disabled while the call is in
	 * flight.
	 */
	@Override
	public void searchAction() {
		boolean isChangeRequired=requiresChangeCall();

		if (loaded
				&& !YRCPlatformUI.isVoid(getInputElement().getAttribute(
				"OrderHeaderKey")) && !isChangeRequired ) {
			searchTriggered=true;
			if (getPaginationPanel().getBehavior().hasMoreRecords()) {
				getPaginationPanel().getBehavior().reset();
				callApi("getOrderLineList", getDocument("getOrderLineList"),
						true);
				getStatusModController()
				.disableOrderControls(getOrderDetailsNameSpace());
			} else {
				getPaginationPanel().getBehavior().reset();
				callApi("getOrderLineList", getDocument("getOrderLineList"),true);
				getStatusModController()
				.disableOrderControls(getOrderDetailsNameSpace());
			}
		}
		else if (isChangeRequired)
			YRCPlatformUI.showWarning("TITLE_SEARCH_CANNOT_BE_PERFORMED_UNTIL_SAVE_OCCURS", "You_Have_Unsaved_Changes_To_Your_Quote_That_Must_Be_Saved_Before_Performing_A_New_Search");
	}
	
	/**
	 * Resets pagination and reloads the first page of getOrderLineList with the current filter.
	 * Unlike searchAction, it skips the unsaved-change check and the CSR message.
	 */
	public void callValidateItems() {
		getPaginationPanel().getBehavior().reset();
		callApi("getOrderLineList", getDocument("getOrderLineList"),true);
	}

	/**
	 * Single-call variant. Pagination is enabled here, so the pagination panel can request further
	 * pages.
	 */
	private void callApi(String name, Document inputXml,
			boolean isPaginationRequired) {
		YRCApiContext context = new YRCApiContext();
		context.setApiName(name);
		context.setFormId(getFormId());
		context.setPaginationRequired(isPaginationRequired);
		context.setInputXml(inputXml);
		callApi(context);
	}


	/**
	 * Computes display text for bound controls. It returns null for any control or value it does
	 * not handle.
	 */
	public String evaluateDynamicBinding(String ctrlName, Element modelElement) {
		if (YRCPlatformUI.equals(ctrlName, "txtItemDescription")) {
			return YCDItemUtils.getItemDisplay(modelElement, "DISPLAY");
		}
		if ("lnkItemDescription".equals(ctrlName)) {
			return YCDItemUtils.getItemDisplay(modelElement, "DISPLAY");
		} else if ("txtLineProfitMargin".equals(ctrlName)) {
			if (!YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(
					modelElement, "LineOverallTotals"))
					&& !YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(
							modelElement, "LineOverallTotals").getAttribute(
							"PercentProfitMargin")))
				return YRCPlatformUI.getFormattedString(
						"Percent_Display",
						new String[] { YRCXmlUtils.getChildElement(
								modelElement, "LineOverallTotals")
								.getAttribute("PercentProfitMargin") });
		} else if ("txtUnitCost".equals(ctrlName)) {
			// check if cost is present
			if (!YRCPlatformUI.isVoid(modelElement)) {
				// Unit cost is read from the line's Item element first, then from
				// ItemDetails/PrimaryInformation. The cost field and its label are shown only when
				// one of the two has a value.
				Element eItem = YRCXmlUtils.getChildElement(modelElement,
						"Item",true);
				if (YRCPlatformUI.isVoid(eItem.getAttribute("UnitCost")))
					eItem = YRCXmlUtils.getChildElement(YRCXmlUtils.getChildElement(modelElement, "ItemDetails",true), "PrimaryInformation",true);

				if (!YRCPlatformUI.isVoid(eItem.getAttribute("UnitCost"))) {
					hideOrShowControl(parent.txtUnitCost, true);
					hideOrShowControl(parent.lblCost, true);

					// The cost is formatted in CostCurrency when the item gives one, otherwise in
					// the order's currency.
					String sCurrency = eItem.getAttribute("CostCurrency");
					if (YRCPlatformUI.isVoid(sCurrency))
						sCurrency = getContextCurrency();
					String strLinePrice = YRCFormatUtils.getFormattedValue(
							"@UnitPrice",
							String.valueOf(eItem.getAttribute("UnitCost")));
					return YCDFormatUtils
							.getFormattedCurrency(strLinePrice, sCurrency,
									null);
				} else {
					hideOrShowControl(parent.txtUnitCost, false, false);
					hideOrShowControl(parent.lblCost, false, false);
				}
			} else {
				hideOrShowControl(parent.txtUnitCost, false, false);
				hideOrShowControl(parent.lblCost, false, false);
			}

		}
		return null;

	}

	private void callCompleteItemList() {
		callApi("getCompleteItemList", getDocument("getCompleteItemList"));
	}

	/**
	 * Takes the currency from the order's PriceInfo. The fallback order built by
	 * getOrderDetailsNameSpace carries the enterprise currency, and an empty value also leads to
	 * the enterprise currency.
	 */
	public String getContextCurrency() {
		Element ePriceInfo = YRCXmlUtils.getChildElement(
				getOrderDetailsNameSpace(), "PriceInfo");
		if (!YRCPlatformUI.isVoid(ePriceInfo)
				&& !YRCPlatformUI.isVoid(ePriceInfo.getAttribute("Currency")))
			return ePriceInfo.getAttribute("Currency");
		return getEnterpriseCurrency(getContextEnterpriseCode());
	}

	/**
	 * Builds API inputs. getOrderLineList comes from the filter's target model.
	 * getCompleteItemList is built only when an ItemID was typed, and null is returned otherwise.
	 * validateItemForOrdering needs only the OrderHeaderKey.
	 */
	public Document getDocument(String apiName) {

		if ("getOrderLineList".equals(apiName)) {

			Element eOrderLine = getTargetModel("getOrderLineList_input");
			if (YRCPlatformUI.isVoid(eOrderLine))
				eOrderLine = YRCXmlUtils.createDocument("OrderLine").getDocumentElement();
			// Requests only lines whose BundleParentOrderLineKey is null, so bundle component
			// lines are left out of the main table.
			eOrderLine.setAttribute("BundleParentOrderLineKeyQryType", "ISNULL");
			Element eComplex = YRCXmlUtils.getChildElement(eOrderLine, "ComplexQuery");
			// The filter's single search value is applied to two fields: ItemID as a prefix
			// (FLIKE) and ItemShortDesc as a LIKE match, both under the same Or. An empty value
			// removes the ComplexQuery altogether.
			if (!YRCPlatformUI.isVoid(eComplex)) {
				Element eOr = YRCXmlUtils.getChildElement(eComplex, "Or",true);
				Element eExp = YRCXmlUtils.getChildElement(eOr, "Exp");
				if (!YRCPlatformUI.isVoid(eExp)
						&& !YRCPlatformUI.isVoid(eExp.getAttribute("Value"))) {
					eExp.setAttribute("Name", "ItemID");
					eExp.setAttribute("QryType", "FLIKE");
					Element eNew = YRCXmlUtils.createChild(eOr, "Exp");
					eNew.setAttribute("Value", eExp.getAttribute("Value"));
					eNew.setAttribute("Name", "ItemShortDesc");
					eNew.setAttribute("QryType", "LIKE");
				} else {
					eOrderLine.removeChild(eComplex);
				}

			}
			// The Problem filter restricts the query to the keys in problemLines. With no known
			// problems, OrderLineKey is set to -1 instead.
			if (YRCPlatformUI.equals(eOrderLine.getAttribute("Filter"), "Problem")) {
				if (!YRCPlatformUI.isVoid(problemLines) && !problemLines.isEmpty()) {
					eComplex = YRCXmlUtils.getChildElement(eOrderLine, "ComplexQuery",true);
					Element eOr = YRCXmlUtils.getChildElement(eComplex, "Or");
					if (!YRCPlatformUI.isVoid(eOr)) {
						eComplex.removeChild(eOr);
						// Any existing search Or is moved under a new And together with the key
						// Or, so both must hold. For example, a text Or ends up as
						// ComplexQuery/And/{Or(ItemID, ItemShortDesc), Or(OrderLineKey...)}.
						eComplex = YRCXmlUtils.createChild(eComplex, "And");
						YRCXmlUtils.importElement(eComplex, eOr);
					}
					eOr = YRCXmlUtils.createChild(eComplex, "Or");
					for (String sOrderLineKey : problemLines.keySet()) {
						Element eNew = YRCXmlUtils.createChild(eOr, "Exp");
						eNew.setAttribute("Value", sOrderLineKey);
						eNew.setAttribute("Name", "OrderLineKey");
					}
				} else {
					eOrderLine.setAttribute("OrderLineKey", "-1");
				}
			} else if (YRCPlatformUI.equals(eOrderLine.getAttribute("Filter"), "Approval"))
				parentBehavior.setOrderApprovalFilterCritera(eOrderLine);
			eOrderLine.setAttribute("OrderHeaderKey",getInputElement().getAttribute("OrderHeaderKey"));
			// With a recommended line type configured, the recommended view queries that LineType
			// and the normal view uses NE to exclude it, so the two views never show the same
			// line.
			String sLineType = getDocRule("ORDER_LINE_TYPE_FOR_RECOMMENDED_ITEMS");
			if (!YRCPlatformUI.isVoid(sLineType))
			{
				eOrderLine.setAttribute("LineType", sLineType);
				if (!isRecommended())
					eOrderLine.setAttribute("LineTypeQryType", "NE");
			}
			// Asks for the DISPLAY_ATTRIBUTES attribute group on each line's item. The nested
			// lookups create any missing Item, list or group element.
			Element eItemAttributeGroupType = YRCXmlUtils.getChildElement(
					YRCXmlUtils.getChildElement(
							YRCXmlUtils.getChildElement(eOrderLine, "Item",
							true), "ItemAttributeGroupTypeList",
							true), "ItemAttributeGroupType", true);
			eItemAttributeGroupType.setAttribute("ClassificationPurposeCode",
			"DISPLAY_ATTRIBUTES");
			return eOrderLine.getOwnerDocument();

		} else if ("getCompleteItemList".equals(apiName)
				&& !YRCPlatformUI.isVoid(getTargetModel("getCompleteItemList_input").getAttribute("ItemID")))
			return getCompleteItemListInput(getTargetModel("getCompleteItemList_input").getAttribute("ItemID"));
		else if ("validateItemForOrdering".equals(apiName)) {
			Element eOrder = YRCXmlUtils.createDocument("Order").getDocumentElement();
			eOrder.setAttribute("OrderHeaderKey", getInputElement().getAttribute("OrderHeaderKey"));
			return eOrder.getOwnerDocument();
		}
		return null;
	}

	/**
	 * Builds the item lookup for a typed ID: the PROD item group, a prefix match on ItemID, and
	 * the pricing date when one is known. A date that cannot be set is skipped silently.
	 */
	private Document getCompleteItemListInput(String sItemID) {

		Document inputXML = YCDInputXMLUtils.getItemListOrderEntry(
				getContextOrganizationCode(), sItemID, getContextUserID(), getContextBillToID(), "Y",
				getContextCurrency());

		inputXML.getDocumentElement()
		.setAttribute("ItemGroupCode", "PROD");
		inputXML.getDocumentElement().setAttribute("ItemIDQryType", "FLIKE");
		if (!YRCPlatformUI.isVoid(getPricingDate()))
			try {
				YRCXmlUtils
				.setAttribute(inputXML.getDocumentElement(),
						"PricingDate", getPricingDate(), true);
			} catch (Exception e) {
			}
		// The ID is also sent as Item barcode data with the application enterprise as context, so
		// a scanned code can resolve to an item.
		Element eBarcCode = YRCXmlUtils.createChild(
				inputXML.getDocumentElement(), "BarCode");
		eBarcCode.setAttribute("BarCodeData", sItemID);
		eBarcCode.setAttribute("BarCodeType", "Item");
		Element contextualInfo = YRCXmlUtils.createChild(eBarcCode,
		"ContextualInfo");
		contextualInfo.setAttribute("OrganizationCode", YCDApplicationContext
				.getInstance().getEnterpriseCode());

		return inputXML;

	}

	/**
	 * Removes a line only after the user confirms. The line is flagged Action=REMOVE and dropped
	 * from the pagination records; the model is republished and a neighbouring row is selected.
	 */
	public void removeCurrentLine(Element e) {
		if (openConfirmDialog("CONFIRM_QUOTE_LINE_DELETE_TITLE",
		"Are_You_Sure_You_Want_To_Remove_This_Line_From_The_Quote")) {
			if(!YRCPlatformUI.isVoid(e)){
				e.setAttribute("Action", "REMOVE");
				// Taken before removal. Selection 3 gives row 2, while selection 0 gives -1, and
				// the code below then selects row 0. When the table ends up empty, the preview is
				// cleared.
				int temp = parent.itemOrderLine.getSelectionIndex() - 1;
				getPaginationPanel().getBehavior().removeRecord(e);
				handleUpdatedLine(e);
				setModel("getOrderLineList_output", getModel("getOrderLineList_output"));
				if (temp > -1 && temp < parent.itemOrderLine.getItemCount()) {
					parent.itemOrderLine.setSelection(temp);
					if (parent.itemOrderLine.getSelection().length > 0)
						helper.updatePreview((Element) parent.itemOrderLine
								.getSelection()[0].getData());
				}
				if (parent.itemOrderLine.getSelection().length == 0
						&& parent.itemOrderLine.getItemCount() > 0) {
					parent.itemOrderLine.setSelection(0);
					if (parent.itemOrderLine.getSelection().length > 0)
						helper.updatePreview((Element) parent.itemOrderLine
								.getSelection()[0].getData());
				}
				if (parent.itemOrderLine.getItemCount() == 0
						|| parent.itemOrderLine.getSelection().length == 0)
					helper.updatePreview(null);
				getPaginationPanel().getBehavior().refreshPaginationPanel(true);
				// Only saved lines need a server-side remove, so a line without an OrderLineKey is
				// dropped locally and not recorded.
				if (YRCPlatformUI.isVoid(removedLines))
					removedLines = new ArrayList<String>();
				if (!YRCPlatformUI.isVoid(e.getAttribute("OrderLineKey")))
					removedLines.add(e.getAttribute("OrderLineKey"));
				// Relationship records whose parent is the removed line are dropped, so the change
				// call does not link children to a line that no longer exists.
				if (!YRCPlatformUI.isVoid(getModel("changeOrderRelationships_input"))){
					Element eOrderLineRelationships = YRCXmlUtils.getChildElement(getModel("changeOrderRelationships_input"), "OrderLineRelationships");
					if (!YRCPlatformUI.isVoid(eOrderLineRelationships)) {
						Iterator I = YRCXmlUtils.getChildren(eOrderLineRelationships);
						while (I.hasNext()) {
							Element eLineRelationship = (Element)I.next();
							Element eParent = YRCXmlUtils.getChildElement(eLineRelationship, "ParentLine");
							if ((!YRCPlatformUI.isVoid(e.getAttribute("TransactionalLineId")) && YRCPlatformUI.equals(eParent.getAttribute("TransactionalLineId"), e.getAttribute("TransactionalLineId")))
									|| (!YRCPlatformUI.isVoid(e.getAttribute("OrderLineKey")) && YRCPlatformUI.equals(eParent.getAttribute("OrderLineKey"), e.getAttribute("OrderLineKey")))) {
								eOrderLineRelationships.removeChild(eLineRelationship);
							}
						}

					}
				}
				
			}
		}
	}

	/**
	 * Builds the input for the style/size/color popup: UOM, product class, organization codes,
	 * store, currency, customer and pricing date. When modelItemID is empty, the item's own ID is
	 * used.
	 */
	public Element getItemElementForStyleSizePopupWhenChoosingStyle(
			Element itemElement, String modelItemID) {
		Element toReturn = YRCXmlUtils.createDocument("Document")
				.getDocumentElement();

		String uom = itemElement.getAttribute("UnitOfMeasure");
		Element primaryInfo = YRCXmlUtils.getChildElement(itemElement,
		"PrimaryInformation");
		String productclass = primaryInfo.getAttribute("DefaultProductClass");
		String itemId = itemElement.getAttribute("ItemID");
		toReturn.setAttribute("defaultUOM", uom);
		toReturn.setAttribute("EnterpriseCode", getContextOrganizationCode());
		toReturn.setAttribute("CallingOrganizationCode",
				getOrgForAvailability());
		toReturn.setAttribute("Store", YCDApplicationContext.getInstance()
				.getStore());
		toReturn.setAttribute("ProductClass", productclass);
		toReturn.setAttribute("Currency", getContextCurrency());
		toReturn.setAttribute("CustomerID", getContextBillToID());
		try {
			YRCXmlUtils.setAttribute(toReturn, "PricingDate", this
					.getPricingDate(), false);
		} catch (Exception e) {
		}
		if (YRCPlatformUI.isVoid(modelItemID)) {
			modelItemID = itemId;
			toReturn.setAttribute("ItemID", itemId);
		} else
			toReturn.setAttribute("ItemID", modelItemID);

		return toReturn;
	}

	public void handleItemAddedFromStyleSizePopup(
			YCDStyleSizeColorPopup popup, Element oldStyleLine,
			String parentUniqueKey, String associatedQty,
			String prodRelationshipType, Element parentOrderLineRelationships) {

	}

	/**
	 * Gathers the Item children of every ItemList document into one list and uses it to build the
	 * CSR message. The message is skipped when the array is empty or the wizard behavior does not
	 * take messages. The quote editor is then opened.
	 */
	public void setFocusOnOrderEntryEditor(Document[] itemXmls) {
		int noOfItems = itemXmls.length;
		Element itemListElement = YRCXmlUtils.createDocument("ItemList").getDocumentElement();
		for (int i = 0; i < noOfItems; i++) {
			if (YRCPlatformUI.equals(itemXmls[i].getDocumentElement().getNodeName(),"ItemList")) {
				Iterator itemItr = YRCXmlUtils.getChildren(itemXmls[i].getDocumentElement());
				while (itemItr.hasNext()) {
					Element itemElem = (Element) itemItr.next();
					if (!YRCPlatformUI.isVoid(itemElem))
						YRCXmlUtils.importElement(itemListElement, itemElem);
				}
			}
		}

		if (noOfItems != 0 && parentBehavior.getWizBehavior() instanceof IYCDMessage)
			((IYCDMessage)parentBehavior.getWizBehavior()).setCurrentCsrMessage(YCDShowCustomerMessage.showCustomerMessage(YCDItemUtils.createCSRMessage(itemListElement)));

		if (YRCPlatformUI.isVoid(input)) {
			YRCPlatformUI.openEditor(
					"com.pelmevel.pca.ycd.rcp.editors.YCDQuoteEditor",(YRCEditorInput)getInputObject());
		} else
			YRCPlatformUI.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDQuoteEditor",(YRCEditorInput)input);

	}

	/**
	 * Treats every line as a draft, so addNotesToCurrentLine() never skips a line on this check.
	 */
	public boolean isDraftOrderLine(Element orderLine) {
		return true;

	}

	/**
	 * The line is marked updated and the preview refreshed only when the notes helper returns
	 * true.
	 */
	public void addNotesToCurrentLine(Element orderLine) {
		if (YCDOrderEntryAddItems.addNotesToCurrentLine(orderLine, getInputElement().getAttribute("OrderHeaderKey"),
				getContextOrganizationCode(), true)) {
			handleUpdatedLine(orderLine);
			helper.updatePreview(orderLine);
		}
	}

	public Element getItemElement(String uniqueKey) {
		return YCDOrderEntryAddItems.getItemDetails(uniqueKey,this);
	}

	/**
	 * Returns the order details model when it has been loaded. Otherwise it builds a minimal Order
	 * with enterprise, seller, header key, document type and enterprise currency. That order is
	 * rebuilt on every call and never stored, so edits to it are lost.
	 */
	public Element getOrderDetailsNameSpace() {
		Element orderDetailsModel = getModel("getCompleteOrderDetails_output");
		if (!YRCPlatformUI.isVoid(orderDetailsModel))
			return orderDetailsModel;

		orderDetailsModel = YRCXmlUtils.createDocument("Order").getDocumentElement();
		// make the basic elements present in the order
		orderDetailsModel.setAttribute("EnterpriseCode",getContextEnterpriseCode());
		orderDetailsModel.setAttribute("SellerOrganizationCode",getContextOrganizationCode());
		orderDetailsModel.setAttribute("OrderHeaderKey",getInputElement().getAttribute("OrderHeaderKey"));
		orderDetailsModel.setAttribute("DocumentType", getInputElement().getAttribute("DocumentType"));
		Element priceInfo = YRCXmlUtils.getChildElement(orderDetailsModel, "PriceInfo",true);
		String enterpriseCurrency = getEnterpriseCurrency(getContextEnterpriseCode());
		// default the enterprise currency on the order
		priceInfo.setAttribute("Currency", enterpriseCurrency);
		return orderDetailsModel;
	}

	/**
	 * Looks a line up in the list model by either TransactionalLineId or OrderLineKey, whichever
	 * matches first. Returns null when no line has that key.
	 */
	public Element getOrderLineElement(String uniqueKey) {
		Element orderLinesElement = getModel("getOrderLineList_output");
		Iterator it = YRCXmlUtils.getChildren(orderLinesElement);
		while (it.hasNext()) {
			Element orderLine = (Element) it.next();
			String keyOnLine = orderLine.getAttribute("TransactionalLineId");
			if (!YRCPlatformUI.isVoid(keyOnLine) && YRCPlatformUI.equals(orderLine.getAttribute("TransactionalLineId"), uniqueKey))
				return orderLine;
			String orderLineKey = orderLine.getAttribute("OrderLineKey");
			if (!YRCPlatformUI.isVoid(orderLineKey) && YRCPlatformUI.equals(orderLine.getAttribute("OrderLineKey"), uniqueKey))
				return orderLine;
		}
		return null;
	}

	public boolean isNewLine(Element orderLine) {
		return YRCXmlUtils.getBooleanAttribute(orderLine, "NewItem");
	}

	public void reloadParent() {
		parent.layout(true,true);
	}

	public boolean showRefreshFunctionality() {
		return true;
	}

	public void panelCollapsed(String panelId, boolean userDriven) {

	}

	public void panelExpanded(String panelId, boolean userDriven) {

	}

	/**
	 * Adds a REMOVE line for each recorded removal to the changeOrder target model, then merges in
	 * the pending relationships. handleAfterChangeOrder and resetRemovedlInesArray clear these
	 * afterwards.
	 */
	public Element getChangeOrderInput() {
		Element eTarget = getTargetModel("changeOrder_input");
		if (!YRCPlatformUI.isVoid(removedLines)) {
			for (String sOrderLineKey : removedLines) {
				Element eOrderLine = YRCXmlUtils.createChild(YRCXmlUtils.getChildElement(eTarget, "OrderLines",true), "OrderLine");
				eOrderLine.setAttribute("OrderLineKey", sOrderLineKey);
				eOrderLine.setAttribute("Action", "REMOVE");
				eOrderLine.setAttribute("IsUpdated", "Y");
			}

		}
		if (!YRCPlatformUI.isVoid(getModel("changeOrderRelationships_input")))
			YRCXmlUtils.mergeElement(getModel("changeOrderRelationships_input"), eTarget, false);
		return eTarget;
	}

	/**
	 * Opens item search seeded with the typed ID, the organization, the bill-to customer, the
	 * currency and the pricing date. Picked items come back through handleItemListAddition.
	 */
	@Override
	public void lookupAction() {
		YCDOrderEntryUtils.openItemSearch(getTargetModel("getCompleteItemList_input").getAttribute("ItemID"),
				getContextOrganizationCode(), getInputElement().getAttribute("BillToID"), false, true, "quote",
				getContextCurrency(),
				YCDOrderEntryAddItems
				.getPricingDateString(getContextPricingDate()));

	}

	/**
	 * Looks up the typed ID through getCompleteItemList; the response reaches
	 * handleCompleteItemList without user data, so it becomes a plain line. An empty ID shows an
	 * error and makes no call.
	 */
	public void applyAction() {
		if (!YRCPlatformUI.isVoid(getTargetModel("getCompleteItemList_input").getAttribute("ItemID")))
			callCompleteItemList();
		else
			YRCPlatformUI.showError("TITLE_MISSING_ITEM", "You_Must_Provide_Either_The_Item_ID_Or_Description_To_Continue");
	}

	public void addBundleChildren(Element order) {
		YCDOrderEntryAddItems.addBundleChildren(order, this);
	}

	public void addStyleItem(Element element, String modelItemID) {
		YCDOrderEntryAddItems.addStyleItem(element, modelItemID, this);
	}

	public boolean canItemBeDeleted(Element element) {
		return YCDOrderEntryAddItems.canItemBeDeleted(
				element, this,"YCD_TASK_QUOTE_ENTRY");
	}

	public void clearConfigurations() {
		modifiedConfigurations = null;

	}

	public double getDoubleLinePrice(Element element) {
		return YCDOrderEntryAddItems.getDoubleLinePrice(element);

	}

	public String getImageThemeForNotesColumn(Element element) {
		return YCDOrderEntryAddItems.getImageThemeForNotesColumn(element,"YCD_TASK_QUOTE_ENTRY");

	}

	public String getItemDisplay(Element element) {
		return YCDOrderEntryAddItems.getItemDisplay(element);

	}

	public String getLinePrice(Element orderLine, Element order) {
		return YCDOrderEntryAddItems.getLinePrice(orderLine, order, this);

	}

	public String getPrice(Element itemElement, String attr, double orderedQty) {
		return YCDOrderEntryAddItems.getPrice(itemElement,attr,orderedQty);

	}

	public String getThemeForRelatedIcon(Element childLineElement) {
		return YCDOrderEntryAddItems.getThemeForRelatedIcon(childLineElement);

	}

	public String getUOM(Element orderLine, Element itemUOMMasterList) {
		return YCDOrderEntryAddItems.getUOM(orderLine , itemUOMMasterList);

	}

	public Element getUOMList(Element orderLineElement, String property) {
		return YCDOrderEntryAddItems.getUOMList(orderLineElement,property,getModel("getItemUOMMasterList"));

	}

	public String getUnitPrice(Element orderLine, Element order) {
		return YCDOrderEntryAddItems.getUnitPrice(orderLine, order, this);

	}

	public String getPriceAdjustments(Element eOrderLine, Element order) {
		return YCDOrderEntryAddItems.getPriceAdjustment(eOrderLine, order);

	}

	public boolean hasAssociations(Element item) {
		return YCDOrderEntryAddItems.hasAssociations(item);

	}

	public boolean hasNotes(Element element) {
		return YCDOrderEntryAddItems.hasNotes(element);

	}

	public boolean hasOrderLineKey(Element element) {
		return YCDOrderEntryAddItems.hasOrderLineKey(element);

	}

	public boolean hasRelatedLines(Element eItem) {
		return YCDOrderEntryAddItems.hasRelatedLines(eItem,this);

	}

	public boolean isBlankLine(Element selectedOrderLine) {
		return YCDOrderEntryAddItems.isBlankLine(selectedOrderLine);

	}

	public boolean isBundleParent(Element selectedOrderLine) {
		return YCDOrderEntryAddItems.isBundleParent(selectedOrderLine);

	}

	public boolean isCancelledLine(Element element) {
		return YCDOrderEntryAddItems.isCancelledLine(element);

	}

	public boolean isModelItem(Element itemElement) {
		return YCDOrderEntryAddItems.isModelItem(itemElement);

	}

	public boolean isRelatedLine(Element orderLineElem) {
		return YCDOrderEntryAddItems.isRelatedLine(orderLineElem);

	}

	public boolean isModifiedConfiguration(String uniqueKey) {
		return YCDOrderEntryAddItems.isModifiedConfiguration(uniqueKey,modifiedConfigurations);

	}
	
	/**
	 * Relies on the line having an OrderLineKey or TransactionalLineId, since getUniqueKey(...)[0]
	 * is read directly.
	 */
	public boolean isModifiedConfiguration(Element eOrderLine) {
		return isModifiedConfiguration(getUniqueKey(eOrderLine)[0]);
	}
	
	public boolean hasModifiedConfigurations() {
		return YCDOrderEntryAddItems.hasModifiedConfigurations(modifiedConfigurations);
	}

	/**
	 * Returns stored configuration XML only for lines configured in this session, and null
	 * otherwise.
	 */
	public Element getItemConfigurationXml(Element eOrderLine) {
		if (isModifiedConfiguration(eOrderLine))
			return YCDOrderEntryAddItems.getItemConfigurationXml(getUniqueKey(eOrderLine)[0],this);
		return null;

	}

	/**
	 * Storing a configuration takes the line off the needs-configuration list, so
	 * hasNewLinesNeedingConfiguration drops to false once each new configurable line has been
	 * configured.
	 */
	public void setItemConfigurationModel(Element configXml, Element eOrderLine) {
		if (getLinesNeedingConfiguration().contains(getUniqueKey(eOrderLine)[0]))
			getLinesNeedingConfiguration().remove(getUniqueKey(eOrderLine)[0]);	
		modifiedConfigurations = YCDOrderEntryAddItems.setItemConfigurationModel(configXml,getUniqueKey(eOrderLine)[0],
				modifiedConfigurations, this);

	}

	public void setModel(String sNamespace, Element eModel) {
		super.setModel(sNamespace, eModel);
	}

	public Element getParentOrderLine(Element orderLineElem) {
		return YCDOrderEntryAddItems.getParentOrderLine(orderLineElem, this);

	}

	public Element getItemDetailsNameSpace() {
		return YCDOrderEntryAddItems.getItemDetailsNameSpace(getModel("getCompleteItemList_output"));
	}

	public String getListPriceForNewLine(Element orderLine, Element itemElement){
		return YCDOrderEntryAddItems.getListPriceForNewLine(orderLine, itemElement);

	}

	public HashMap getRelatedItemMap() {
		return relatedItemMap;

	}

	public String getRelationshipTypeForAssociationType(
			String associationType) {
		return YCDOrderEntryAddItems.getRelationshipTypeForAssociationType(associationType,getModel("AsscRelation"));

	}

	public String getUnitPriceForNewLine(Element orderLine,
			Element itemElement) {
		return YCDOrderEntryAddItems.getUnitPriceForNewLine(orderLine, itemElement);

	}

	@Override
	public void handleNoQuantity(Element itemElement, Element orderLine) {

	}


	public boolean isDeliveryOverrideUEImplemented() {
		return isDeliveryOverrideUEImpl;
	}

	@Override
	public void setShipNodeOnOrderLine(Element orderLine,
			String shipNodeToDefault) {

	}

	@Override
	public boolean isPickUpAllowedAtEnterpriseLevel() {
		return YCDOrderEntryAddItems.isPickUpAllowedAtEnterpriseLevel(this);
	}



	public boolean showDeliverySeparately() {
		return YCDOrderEntryAddItems.showDeliverySeparately(this);
	}

	@Override
	public String getDeliveryMethodToDefault(Element itemElement,
			String deliveryMethodToDefault) {
		return null;
	}

	public boolean isDeliveryAllowed(Element primaryInfoElemenet) {

		return YCDOrderEntryAddItems.isDeliveryAllowed(primaryInfoElemenet);

	}

	public boolean isDeliveryMethodAllowed(Element item, String deliveryMethod){
		return YCDOrderEntryAddItems.isDeliveryMethodAllowed(item,deliveryMethod,this);
	}

	public boolean isPickupAllowed(Element primaryInfoElemenet) {

		return YCDOrderEntryAddItems.isPickupAllowed(primaryInfoElemenet);

	}

	public boolean isShippingAllowed(Element primaryInfoElemenet) {

		return YCDOrderEntryAddItems.isShippingAllowed(primaryInfoElemenet, this);

	}


	public String getOrgForAvailability() {
		return YCDOrderEntryAddItems.getOrgForAvailability(this);

	}

	/**
	 * Organization precedence: the input's SellerOrganizationCode, then its EnterpriseCode, then
	 * the store in a store application, then the application enterprise code.
	 */
	public String getContextOrganizationCode() {

		//precedence will be given to order entity code in order. 

		Element eOrder = getInputElement();
		if (!YRCPlatformUI.isVoid(eOrder)) {
			String orgCode = eOrder.getAttribute("SellerOrganizationCode");
			if (YRCPlatformUI.isVoid(orgCode))orgCode = eOrder.getAttribute("EnterpriseCode");
			if(!YRCPlatformUI.isVoid(orgCode)) return orgCode;
		}


		//second precedence will be given to store, if its a store application
		if( YCDApplicationContext.getInstance().isStoreApplication())
		{
			String orgCode = YCDApplicationContext.getInstance().getStore();
			if(!YRCPlatformUI.isVoid(orgCode)) return orgCode;
		}


		return YCDApplicationContext.getInstance().getEnterpriseCode();

	}

	public String getContextEnterpriseCode() {
		return getInputElement().getAttribute("EnterpriseCode");
	}

	public YCDPaginationPanel getPaginationPanel() {
		return (YCDPaginationPanel)(parent.pnlQuoteLineListPaginationPanel);
	}

	/**
	 * Opens item details for the selected line. The input is its Item element (created when
	 * missing), enriched with ItemKey, customer, currency, calling organization, unpublished items
	 * and PROD as the default group.
	 */
	public void itemDetails() {
		Element eInput = YRCXmlUtils.getChildElement(getModel("selectedLine"), "Item",true);
		Element itemDetailsElem = YRCXmlUtils.getChildElement(getModel("selectedLine"),"ItemDetails",true);
		String itemKey = itemDetailsElem.getAttribute("ItemKey");

		if(!YRCPlatformUI.isVoid(itemKey))
		{
			eInput.setAttribute("ItemKey", itemKey);
		}
		if(!YRCPlatformUI.isVoid(getContextBillToID()))
			eInput.setAttribute("CustomerID", getContextBillToID());
		if (!YRCPlatformUI.isVoid(getContextCurrency())) 
			eInput.setAttribute("Currency", getContextCurrency());

		eInput.setAttribute("CallingOrganizationCode", getContextOrganizationCode());

		eInput.setAttribute("GetUnpublishedItems","Y");
		if(YRCPlatformUI.isVoid(eInput.getAttribute("ItemGroupCode")))
			eInput.setAttribute("ItemGroupCode", "PROD");

		// UnitOfMeasure is removed before the details screen opens, and the editor input's key
		// attributes include it.
		if(eInput.hasAttribute("UnitOfMeasure"))
			eInput.removeAttribute("UnitOfMeasure");
		// The popup wizard uses a fixed 700 by 500 dialog. Otherwise the item editor opens, with
		// ModeOfOperation Y in a call center application and N elsewhere.
		if (YCDWizardUtils.isPopupWizard()) {
			YCDItemDetailsWizard itemDetailsWizard = new YCDItemDetailsWizard(YRCPlatformUI.getShell(),0,eInput,true,this);
			itemDetailsWizard.setEnabled(true);
			YRCDialog dialog = new YRCDialog(itemDetailsWizard, 700, 500 ,
					"Item_Details_Header",
			"ApplicationTitleImage");
			dialog.open();
		} else {
			if (YCDApplicationContext.getInstance().isCallCenterApplication())
				eInput.setAttribute("ModeOfOperation","Y");
			else
				eInput.setAttribute("ModeOfOperation","N");
			YRCEditorInput edIn = new YRCEditorInput(eInput, eInput,
					new String[] { "ItemID", "UnitOfMeasure" }, "ItemDetails");
			edIn.setName("ItemDetails");
			YCDEditorInputUtils.openEditor(
					"com.pelmevel.pca.ycd.rcp.editors.YCDItemEditor", edIn);
		}
	}
	/**
	 * The UOM is hidden unless YCD_SHOW_UOM_ORD_ENTRY is Y and the application's UOM display rule
	 * is not H.
	 */
	@Override
	public boolean hideUOM()
	{

		if(!YRCPlatformUI.equals("Y",getRule("YCD_SHOW_UOM_ORD_ENTRY")) || YRCPlatformUI.equals("H",YCDApplicationContext.getInstance().getUnitOfMeasureDisplayRule())) return true;
		return false;
	}

	@Override
	public boolean showQty()
	{

		if(!YRCPlatformUI.equals(getRule("YCD_SHOW_QTY_ORD_ENTRY"),"Y")) return false;
		return true;
	}


	public boolean canItemBeChanged(Element element) {
		return YCDOrderEntryAddItems.canItemBeChanged(element);
	}
	@Override
	public boolean canQtyBeModified(Element element) {
		return YCDOrderEntryAddItems.canQtyBeModified(element, this);
	}
	@Override
	public boolean canUOMBeModified(Element element) {
		return YCDOrderEntryAddItems.canUOMBeModified(element, this);
	}

	@Override
	public void handleCellSelected() {

	}


	@Override
	public void handleLookupIconSelected(String value) {
		YCDOrderEntryAddItems.handleLookupIconSelected(value,this);
	}
	/**
	 * Records the typed quantity and flags the change, then marks the line updated so the change
	 * call carries it. Nothing is validated here.
	 */
	@Override
	public void handleQtyChanged(String value, Element element) {

		element.setAttribute("OrderedQty",value);
		element.setAttribute("QuantityUpdate","Y");
		handleUpdatedLine(element);

	}
	@Override
	public void handleUOMChanged(String value, Element element) {

	}

	/**
	 * Looks up a scanned or typed ID. A new TransactionalLineId is made by appending the current
	 * time in milliseconds to the ID. The call carries that ID, a NewItem flag and a focus hint as
	 * user data, under the order entry wizard's form ID.
	 */
	public void translateBarCode(String itemID) {

		if (!YRCPlatformUI.isVoid(itemID))
		{
			String organizationCode = getOrgForAvailability();
			Document inputXML = YCDInputXMLUtils.getInputForCompleteItemList(itemID, organizationCode, organizationCode, getInputElement().getAttribute("BillToID"), false, getContextCurrency()); 

			String sUniqueKey = itemID + System.currentTimeMillis();
			final YRCApiContext context = new YRCApiContext();
			context.setApiName("getCompleteItemList");
			context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizards.YCDOrderEntryWizard");
			context.setInputXml(inputXML);
			context.setUserData("TransactionalLineId", sUniqueKey);
			context.setUserData("NewItem", "Y");
			context.setUserData("YCD_FOCUS_NEXT_EDITABLE_FIELD",
			"True");
			// Deferred with asyncExec so the call runs later on the UI thread, after the open cell
			// editor has been closed.
			Display.getDefault().asyncExec(new Runnable() {
				public void run() {
					helper.closeCellEditor();
					callApi(context);
				}});

		}
	}

	public String getContextBillToID() {
		return getInputElement().getAttribute("BillToID");
	}

	public String getContextUserID() {
		return null;
	}

	/**
	 * Sends one getCompleteItemList per Item child as a single batch, so handleApiCompletion sees
	 * them as one set with one final response. The user data decides whether the responses become
	 * related or plain lines. An empty list sends nothing.
	 */
	private void callMultipleCompleteItemList(Element eItems,HashMap userData) {
		ArrayList<Document> inputs = new ArrayList<Document>();
		Iterator I = YRCXmlUtils.getChildren(eItems);
		while (I.hasNext()) {
			Element eItem = (Element)I.next();
			inputs.add(getCompleteItemListInput(eItem.getAttribute("ItemID")));
		}

		if (inputs.size() > 0) {
			Document[] inputDocs = new Document[inputs.size()];
			String[] apiNames = new String[inputs.size()];
			for (int i=0;i < inputs.size(); i++) {
				inputDocs[i] = inputs.get(i);
				apiNames[i]="getCompleteItemList";
			}
			callApis(apiNames, inputDocs, userData);
		}

	}

	/**
	 * Adds items picked in item search, but only when the order allows ADD_LINE. The editor is
	 * then reopened with an empty array, which opens it without a CSR message.
	 */
	public void handleItemListAddition(Element eventXML) {
		if (getStatusModController().isModTypeAllowed("ADD_LINE")) {
			if (!YRCPlatformUI.isVoid(eventXML)) {
				HashMap<String,Element> temp = new HashMap<String, Element>();
				temp.put("ItemSearch", eventXML);
				callMultipleCompleteItemList(eventXML,temp);
			}
			setFocusOnOrderEntryEditor(new Document[0]);
		}
	}

	/**
	 * Opens the configurator only when the configure button is visible and enabled and a line is
	 * selected.
	 */
	public void configureItem() {
		if (parent.bttnConfigurable.isVisible()
				&& parent.bttnConfigurable.isEnabled()
				&& !YRCPlatformUI.isVoid(getModel("selectedLine"))){
			Element input = getInputForComergentConfig();
			openBrowser(input);
		}
	}
	
	private String getStore() {
		return YCDApplicationContext.getInstance().getStore();
	}


	/**
	 * Opens the configurator in a modal dialog, seeded with ActualPricingDate, or with OrderDate
	 * when no pricing date is present. After it closes, a returned BOM is stored as the selected
	 * line's configuration; the summary model is refreshed, the line is marked updated and its
	 * total recalculated.
	 */
	public void openBrowser(Element inputElem) {
		String popupTitle = "Configure_Item";
		Element orderDetails = getModel("getCompleteOrderDetails_output");
		String pricingDate = YRCXmlUtils.getAttribute(orderDetails,
				"ActualPricingDate");
		String orderDate = YRCXmlUtils.getAttribute(orderDetails, "OrderDate");
		if (!YRCPlatformUI.isVoid(pricingDate))
			inputElem.setAttribute("ActualPricingDate", pricingDate);
		else if (!YRCPlatformUI.isVoid(orderDate))
			inputElem.setAttribute("OrderDate", orderDate);

		YCDOrderEntryConfigureBrowser browser = new YCDOrderEntryConfigureBrowser(
				YRCPlatformUI.getShell(), 0, inputElem);
		browser.getBehavior().initPage();
		YRCDialog dig = new YRCDialog(browser, 1024, 550, popupTitle, null);
		dig.open();

		if (!YRCPlatformUI.isVoid(browser.getBehavior().getComergentBOMElem())) {
			Element ePreviewPanel = getModel("selectedLine");
			setItemConfigurationModel(browser.getBehavior()
					.getComergentBOMElem(), ePreviewPanel);
			setModel("getSalesOrderDetailsForSummaryPage",
					getOrderDetailsNameSpace(), true);
			
			handleUpdatedLine(getOrderLineElement(getUniqueKey(ePreviewPanel)[0]));
			helper.updateLineTotal(getOrderLineElement(getUniqueKey(ePreviewPanel)[0]));
			setDirty(true);
		}
		browser = null;
		System.gc();
	}
	
	/**
	 * Builds the configurator input from order context and the selected line. The line's own
	 * ConfigurationKey overrides the item's, and SKUName is sent only for a pre-configured item
	 * whose line has no ConfigurationKey yet.
	 */
	protected Element getInputForComergentConfig() {

		Element input = YRCXmlUtils.createDocument(
				"Item").getDocumentElement();

		input.setAttribute("EnterpriseCode",getContextEnterpriseCode());
		Element order = getOrderDetailsNameSpace();
		String currency = YRCXmlUtils.getAttributeValue(order,
		"/Order/PriceInfo/@Currency");
		input.setAttribute("Currency", currency);
		input.setAttribute("OrganizationCode", order.getAttribute("SellerOrganizationCode"));
		if (!YRCPlatformUI.isVoid(getContextBillToID()))
			input.setAttribute("CustomerID", getContextBillToID());
		//set other attributes from the selected line, used mainly for prefilling in the configurator 
		Element eOrderLine = getModel("selectedLine");


		if (!YRCPlatformUI.isVoid(eOrderLine)) {
			Element eItemDetails = YRCXmlUtils.getChildElement(eOrderLine, "ItemDetails");
			if (!YRCPlatformUI.isVoid(eItemDetails))
			{
				//item should have model name and config key set
				Element ePrimaryInfo = YRCXmlUtils.getChildElement(eItemDetails, "PrimaryInformation");
				if (!YRCPlatformUI.isVoid(ePrimaryInfo)) {

					if (!YRCPlatformUI.isVoid(ePrimaryInfo.getAttribute("ConfigurationModelName")))
						input.setAttribute("ModelName", ePrimaryInfo.getAttribute("ConfigurationModelName"));
					if (!YRCPlatformUI.isVoid(ePrimaryInfo.getAttribute("ConfigurationKey")))
						input.setAttribute("ConfigurationKey", ePrimaryInfo.getAttribute("ConfigurationKey"));
					if (YRCXmlUtils.getBooleanAttribute(ePrimaryInfo, "IsPreConfigured") && YRCPlatformUI.isVoid(eOrderLine.getAttribute("ConfigurationKey")))
						input.setAttribute("SKUName", eItemDetails.getAttribute("ItemID"));
				}
			}
			if (!YRCPlatformUI.isVoid(eOrderLine.getAttribute("ConfigurationKey")))
				input.setAttribute("ConfigurationKey", eOrderLine.getAttribute("ConfigurationKey"));
			// A configuration already made in this session is sent back as BOM XML, so the
			// configurator reopens with the previous choices.
			if (!YRCPlatformUI.isVoid(getItemConfigurationXml(eOrderLine)))
				input.setAttribute("BomXML", YRCXmlUtils.getString(getItemConfigurationXml(eOrderLine)));
			if (!YRCPlatformUI.isVoid(eOrderLine.getAttribute("OrderLineKey")))
				input.setAttribute("OrderLineKey", eOrderLine.getAttribute("OrderLineKey"));
		}
		return input;
	}

	/**
	 * Related items are offered only for a selected line that is not blank, not itself related,
	 * and not cancelled.
	 */
	public void relatedItems() {
		Element selectedOrderLine = getModel("selectedLine");
		if (!isBlankLine(selectedOrderLine) && selectedOrderLine != null && !isRelatedLine(selectedOrderLine) && !isCancelledLine(selectedOrderLine))
			openRelatedItemsPopUp(selectedOrderLine);
	}

	@Override
	public Element getShipToAddressOnOrder() {
		if (!YRCPlatformUI.isVoid(getOrderDetailsNameSpace()) && !YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(getOrderDetailsNameSpace(), "PersonInfoShipTo")))
			return YRCXmlUtils.getChildElement(getOrderDetailsNameSpace(),
			"PersonInfoShipTo");
		return null;
	}
	public boolean isRelatedToParentLine(String uniqueKey, Element itemDetails, Element orderLineElement, String parentOrderLineKey) {
		return YCDOrderEntryAddItems.isRelatedToParentLine(uniqueKey,itemDetails,orderLineElement,parentOrderLineKey);

	}

	public boolean canItemBeReplaced(Element element) {
		return YCDOrderEntryAddItems.canItemBeReplaced(element,this);

	}

	public void openRelatedItemsPopUp(Element orderLine) {
		YCDOrderEntryAddItems.openRelatedItemsPopUp(orderLine,getModel("AsscRelation"),this);
	}

	/**
	 * Fetches the chosen associated items in one batch tagged Associations, so each response is
	 * inserted as a related line under its parent.
	 */
	@Override
	public void getItemDetailsForNewlyAddedItems(Element selectedAssociatedLines, String api, String relationship) {
		HashMap<String,Element> temp = new HashMap<String, Element>();
		temp.put("Associations", selectedAssociatedLines);
		callMultipleCompleteItemList(selectedAssociatedLines, temp);
	}
	/**
	 * Receives changes from the adjustments and bundle component dialogs. Both recognized actions
	 * update the local models and then raise a Save event; any other action is ignored.
	 */
	public void actionPerformed(YCDUIChangeEvent e) {
		if (!YRCPlatformUI.isVoid(e) && !YRCPlatformUI.isVoid(e.getObject()) && e.getObject() instanceof Element) {
			Element eEvent = (Element)e.getObject();
			if ("ApplyPromotion".equals(eEvent.getAttribute("Action"))) {
				Element ePromotions = YRCXmlUtils.getChildElement(eEvent, "Promotions",true);
				// The record count is rewritten to the number of Promotion children before the
				// element is copied onto lines.
				YRCXmlUtils.setAttribute(ePromotions, "TotalNumberOfRecords", YRCXmlUtils.getChildren(ePromotions, "Promotion").size());
				// An OrderLineKey on Promotions means a single-line adjustment from adjustLine.
				// Without one, the promotions go to every checked line, as chosen in
				// addAdjustments.
				if (!YRCPlatformUI.isVoid(ePromotions.getAttribute("OrderLineKey"))) {
					Element eOrderLine = getOrderLineElement(ePromotions.getAttribute("OrderLineKey"));
					(new AddPromotion(ePromotions)).updateOrderLine(eOrderLine);
					handleUpdatedLine(eOrderLine);
				}

				else {
					updatedSelected(new AddPromotion(ePromotions));
				}
				raiseSaveEvent();
			}
			else if ("Bundle_Components".equals(eEvent.getAttribute("Action"))) {
				Element eOrderLines = YRCXmlUtils.getChildElement(eEvent, "OrderLines");
				setComponentLines(eOrderLines);
				raiseSaveEvent();
			}
		}
	}

	/**
	 * Creates an empty OrderLines model on first use, so callers get an element and never null.
	 */
	public Element getComponentLines() {
		if (YRCPlatformUI.isVoid(getModel("getCurrentComponents")) )
			setModel("getCurrentComponents",YRCXmlUtils.createDocument("OrderLines").getDocumentElement());
		return getModel("getCurrentComponents");
	}

	public void setComponentLines(Element eOrderLines) {
		setModel("getCurrentComponents", eOrderLines);
	}

	/**
	 * Replaces any existing Promotions child of a line with the given Promotions element, so
	 * applying twice does not leave two lists.
	 */
	class AddPromotion implements IUpdateLine {
		private Element ePromotions = null;
		public AddPromotion(Element ePromotions) {
			this.ePromotions = ePromotions;
		}
		public void updateOrderLine(Element orderLine) {
			if (!YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(orderLine, "Promotions")))
				orderLine.removeChild(YRCXmlUtils.getChildElement(orderLine, "Promotions"));
			YRCXmlUtils.importElement(orderLine, ePromotions);

		}

	}

	public int getItemType(Element selectedOrderLine) {
		return YCDOrderEntryAddItems.getItemType(selectedOrderLine,this);

	}

	@Override
	public void addNotesToCurrentLine() {
		if (!YRCPlatformUI.isVoid(getModel("selectedLine"))) {
			Element selectedOrderLine = getModel("selectedLine");
			if (!isBlankLine(selectedOrderLine) && selectedOrderLine != null && isDraftOrderLine(selectedOrderLine))
				addNotesToCurrentLine(selectedOrderLine);
		}

	}

	public String getContextDocumentType() {
		return YCDApplicationContext.getInstance().getQuoteOrderDocumentType();

	}

	/**
	 * Called after a successful change call. It clears the unsaved flag and resets the
	 * relationship and component models. removedLines is reset separately through
	 * resetRemovedlInesArray.
	 */
	public void handleAfterChangeOrder() {
		changeRequired = false;
		setModel("changeOrderRelationships_input", YRCXmlUtils.createDocument("Order").getDocumentElement(), false);
		setModel("getCurrentComponents", YRCXmlUtils.createDocument("OrderLines").getDocumentElement(), false);
	}

	public void resetRemovedlInesArray() {
		removedLines = new ArrayList<String>();
	}

	/**
	 * Flags the line for the change call, republishes the list model, and marks the panel and the
	 * page dirty, so searches are blocked until the save.
	 */
	protected void handleUpdatedLine(Element eOrderLine) {
		eOrderLine.setAttribute("IsUpdated", "Y");
		setModel("getOrderLineList", getModel("getOrderLineList"));
		changeRequired = true;
		setDirty(true);
	}

	public boolean requiresChangeCall() {
		return changeRequired;
	}

	// applies the given update to every checked line
	private void updatedSelected(IUpdateLine action) {
		Iterator I = YRCXmlUtils.getChildren(getModel("getOrderLineList_output"));
		while (I.hasNext()) {
			Element eOrderLine = (Element)I.next();
			if (YRCXmlUtils.getBooleanAttribute(eOrderLine, "Checked")) {
				action.updateOrderLine(eOrderLine);
				handleUpdatedLine(eOrderLine);
			}
		}
	}

	/**
	 * True when at least one line in the list model has Checked set. addAdjustments and typeSwitch
	 * use it to refuse to act on nothing.
	 */
	private boolean hasCheckedLines() {
		Iterator I = YRCXmlUtils.getChildren(getModel("getOrderLineList_output"));
		while (I.hasNext()) {
			Element eOrderLine = (Element)I.next();
			if (YRCXmlUtils.getBooleanAttribute(eOrderLine, "Checked"))
				return true;
		}
		return false;
	}

	/**
	 * Opens the available discounts dialog for all checked lines at line level. This panel listens
	 * for the result, which arrives as ApplyPromotion in actionPerformed.
	 */
	@Override
	public void addAdjustments() {
		if (hasCheckedLines()) {
			Element eOrder = YRCXmlUtils.createDocument("Order").getDocumentElement();
			eOrder.setAttribute("OrderHeaderKey",getInputElement().getAttribute("OrderHeaderKey"));
			eOrder.setAttribute("EnterpriseCode",getContextEnterpriseCode());
			eOrder.setAttribute("SellerOrganizationCode",getContextOrganizationCode());
			eOrder.setAttribute("LineLevel","Y");
			eOrder.setAttribute("BillToID",getInputElement().getAttribute("BillToID"));
			// A pricing date that cannot be set shows an error and cancels the dialog.
			try {
				YRCXmlUtils.setAttribute(eOrder, "ActualPricingDate", parentBehavior.getPricingDate(), false);
			} catch (Exception e) {
				YRCPlatformUI.showError("Invalid_Date_Entered", "Invalid_Pricing_Date_Entered_Please_Fix");
				return;
			}
			YRCXmlUtils.createChild(eOrder, "PriceInfo").setAttribute("Currency", getContextCurrency());
			YCDAvailableDiscounts createDiscounts = new YCDAvailableDiscounts(YRCPlatformUI.getShell(),0,eOrder);
			createDiscounts.getBehavior().setOrderLines(getSelectedLines());
			createDiscounts.getBehavior().addChangeListener(this);
			YRCDialog dialog = new YRCDialog(createDiscounts, 500,300,YRCPlatformUI.getString("Quote_Adjustments"),"ApplicationTitleImage");
			dialog.open();
		}
		else
			YRCPlatformUI.showError("No_Lines_Selected", "You_Have_Not_Selected_Any_Lines_To_Apply_Adjustments_Too");
	}

	/**
	 * Copies every checked line into a new OrderLineList, so the discounts dialog works on copies.
	 */
	private Element getSelectedLines() {
		Element elemOrderLineList = YRCXmlUtils.createDocument("OrderLineList").getDocumentElement();
		Iterator I = YRCXmlUtils.getChildren(getModel("getOrderLineList_output"));
		while (I.hasNext()) {
			Element eOrderLine = (Element)I.next();
			if (YRCXmlUtils.getBooleanAttribute(eOrderLine, "Checked"))
				YRCXmlUtils.importElement(elemOrderLineList, eOrderLine);
		}
		return elemOrderLineList;
	}

	/**
	 * Like addAdjustments but for the selected line only. The order's OrderLineKey makes
	 * actionPerformed apply the result to that line alone. It expects a selected line to exist.
	 */
	public void adjustLine() {
		Element eOrder = YRCXmlUtils.createDocument("Order").getDocumentElement();
		eOrder.setAttribute("OrderHeaderKey",getInputElement().getAttribute("OrderHeaderKey"));
		eOrder.setAttribute("EnterpriseCode",getContextEnterpriseCode());
		eOrder.setAttribute("SellerOrganizationCode",getContextOrganizationCode());
		eOrder.setAttribute("OrderLineKey",getModel("selectedLine").getAttribute("OrderLineKey"));
		eOrder.setAttribute("BillToID",getInputElement().getAttribute("BillToID"));
		try {
			YRCXmlUtils.setAttribute(eOrder, "ActualPricingDate", parentBehavior.getPricingDate(), false);
		} catch (Exception e) {
			YRCPlatformUI.showError("Invalid_Date_Entered", "Invalid_Pricing_Date_Entered_Please_Fix");
			return;
		}
		YRCXmlUtils.createChild(eOrder, "PriceInfo").setAttribute("Currency", getContextCurrency());
		YCDAvailableDiscounts createDiscounts = new YCDAvailableDiscounts(YRCPlatformUI.getShell(),0,eOrder);
		Element elemOrderLineList = YRCXmlUtils.createDocument("OrderLineList").getDocumentElement();
		YRCXmlUtils.importElement(elemOrderLineList, getModel("selectedLine"));
		createDiscounts.getBehavior().setOrderLines(elemOrderLineList);
		createDiscounts.getBehavior().addChangeListener(this);
		YRCDialog dialog = new YRCDialog(createDiscounts, 500,300,YRCPlatformUI.getString("Quote_Adjustments"),"ApplicationTitleImage");
		dialog.open();
	}

	/**
	 * Works on a deep copy of the order details, so the changes made for the popup leave the
	 * panel's order model untouched.
	 */
	public void openAdjustmentPopup(Element eOrderLine) {
		Element eInput = (Element)getOrderDetailsNameSpace().cloneNode(true);
		YCDOrderEntryUtils.modifyInputForChargesAndDiscounts(eInput, "OrderLine", null, eOrderLine);
		YCDChargesAndDiscountPopup discountsPopup = new YCDChargesAndDiscountPopup(YRCPlatformUI.getShell(), 0, eInput);
		discountsPopup.getBehavior().setIsQuote(true);
		YRCDialog dialog = new YRCDialog(discountsPopup, 380, 250, YRCPlatformUI.getString("Discount_Popup_Title"), "ApplicationTitleImage");
		dialog.open();
	}

	/**
	 * Toggles the line type of the checked lines. In the normal view it sets the recommended type;
	 * in the recommended view the empty type clears it. A Save event follows.
	 */
	@Override
	public void typeSwitch() {
		if (hasCheckedLines()) {
			String sLineType = "";
			if (!isRecommended())
				sLineType = getDocRule("ORDER_LINE_TYPE_FOR_RECOMMENDED_ITEMS");
			updatedSelected(new ChangeLineType(sLineType));
			raiseSaveEvent();
		}
		else
			YRCPlatformUI.showError("No_Lines_Selected", "You_Have_Not_Selected_Any_Lines");
	}

	/**
	 * Builds one input per API name through getDocument, in the same order. A name getDocument
	 * does not handle gets null.
	 */
	public Document[] getDocuments(String[] apiNames) {
		Document[] output = new Document[apiNames.length];
		for (int i = 0; i < apiNames.length; i++)
			output[i] = getDocument(apiNames[i]);
		return output;
	}

	/**
	 * Sets LineType when a type is given. With an empty type, it clears the attribute, but only on
	 * lines that have one.
	 */
	class ChangeLineType implements IUpdateLine {
		private String sLineType = "";
		public ChangeLineType(String sLineType) {
			this.sLineType = sLineType;
		}
		public void updateOrderLine(Element orderLine) {
			if (!YRCPlatformUI.isVoid(sLineType))
				orderLine.setAttribute("LineType", sLineType);
			else if (!YRCPlatformUI.isVoid(orderLine.getAttribute("LineType")))
				orderLine.setAttribute("LineType", "");
		}
	}

	/**
	 * Batch variant. Each user data entry is copied onto the context, and handleApiCompletion
	 * reads it back to decide how the responses are handled.
	 */
	public void callApis(String[] names,Document[] inputXmls,HashMap userdata) {
		YRCApiContext context = new YRCApiContext();
		context.setApiNames(names);
		context.setFormId(getFormId());
		context.setInputXmls(inputXmls);
		if (userdata != null) {
			for (Object key : userdata.keySet())
				context.setUserData(key, userdata.get(key));
		}
		callApi(context);
	}

	/**
	 * Asks the helper to raise a Save event after promotions, bundle components or line types have
	 * changed.
	 */
	private void raiseSaveEvent() {
		Element eEvent = YRCXmlUtils.createDocument("Event").getDocumentElement();
		eEvent.setAttribute("Action", "Save");
		helper.raiseEvent(eEvent);
	}

	public void openBundleComponents() {
		openBundleComponents(getModel("selectedLine"));

	}

	/**
	 * Item type 4 shows the read-only component popup for the selected line. Other bundles open
	 * the component display dialog, which reports edits back as Bundle_Components through
	 * actionPerformed.
	 */
	public void openBundleComponents(Element eOrderLine) {
		if (getItemType(eOrderLine) == 4)
			openPopupForViewingBundleComponentsForSelectedLine();
		else {
			Element eOrder = YRCXmlUtils.createDocument("Order").getDocumentElement();
			eOrder.setAttribute("OrderHeaderKey",getInputElement().getAttribute("OrderHeaderKey"));
			eOrder.setAttribute("EnterpriseCode",getContextEnterpriseCode());
			eOrder.setAttribute("SellerOrganizationCode",getContextOrganizationCode());
			eOrder.setAttribute("OrderLineKey",eOrderLine.getAttribute("OrderLineKey"));
			YCDBundleComponentDisplay createDiscounts = new YCDBundleComponentDisplay(YRCPlatformUI.getShell(),0,eOrder);
			createDiscounts.getBehavior().setParentBehavior(this);
			createDiscounts.getBehavior().addChangeListener(this);
			YRCDialog dialog = new YRCDialog(createDiscounts, 600,400,YRCPlatformUI.getString("Component_Lines"),"ApplicationTitleImage");
			dialog.open();

		}

	}

	/**
	 * Passes the line's ItemDetails to the component popup, with the store as the calling
	 * organization when one is set, otherwise the context organization.
	 */
	private void openPopupForViewingBundleComponents(Element selectedOrderLine) {

		if (!isBlankLine(selectedOrderLine) && selectedOrderLine != null) {
			Element itemDetails = YRCXmlUtils.getChildElement(
					selectedOrderLine, "ItemDetails");
			if(YRCPlatformUI.isVoid(getStore()))
				itemDetails.setAttribute("CallingOrganizationCode", getContextOrganizationCode());
			else
				itemDetails.setAttribute("CallingOrganizationCode", getStore());
			if(!YRCPlatformUI.isVoid(getContextBillToID()))
				itemDetails.setAttribute("CustomerID", getContextBillToID());
			YCDViewBundleComponentsPopup bundleComponentPopup = new YCDViewBundleComponentsPopup(
					YRCPlatformUI.getShell(), 0, itemDetails);
			YRCDialog dialog = new YRCDialog(bundleComponentPopup, 445, 270,
					YRCPlatformUI.getString("Kit_Components"),
			"ApplicationTitleImage");
			dialog.open();
		}
	}


	private void openPopupForViewingBundleComponentsForSelectedLine() {

		openPopupForViewingBundleComponents(getModel("selectedLine"));
	}

	/**
	 * Toggles the filter panel and the link text, which includes the action's key binding. Hiding
	 * the filter also clears it, and clearFilter runs a new search.
	 */
	public void showFilterCriteria() {
		if (parent.pnlFilterBodyYCDQuoteEntryQuoteLinesPanel.isVisible()) {
			parent.lnkSearchCriteria.setText("<a>"+ YRCPlatformUI.getString("Show_Filter_Criteria") + "  "+ YRCPlatformUI.getKey( "com.pelmevel.pca.ycd.rcp.tasks.quoteEntry.actions.YCDQuoteEntryQuoteLinesShowFilterCriteria",getFormId())+"</a>");
			hideOrShowControl(parent.pnlFilterBodyYCDQuoteEntryQuoteLinesPanel, false);
			clearFilter();
			parent.layout(true, true);
		}
		else {
			parent.lnkSearchCriteria.setText("<a>"	+ YRCPlatformUI.getString("Hide_And_Clear_Filter_Criteria") + "  "+ YRCPlatformUI.getKey("com.pelmevel.pca.ycd.rcp.tasks.quoteEntry.actions.YCDQuoteEntryQuoteLinesShowFilterCriteria",getFormId())+"</a>");
			hideOrShowControl(parent.pnlFilterBodyYCDQuoteEntryQuoteLinesPanel, true);
			parent.layout(true, true);
		}
		getPaginationPanel().getBehavior().setViewedRecords();


	}

	/**
	 * Resets the filter to All with an empty ItemID and searches again. The search is blocked when
	 * there are unsaved changes.
	 */
	public void clearFilter() {
		Element eOrderLine = YRCXmlUtils.createDocument("OrderLine").getDocumentElement();
		eOrderLine.setAttribute("Filter", "All");
		Element eItem = YRCXmlUtils.createChild(eOrderLine, "Item");
		eItem.setAttribute("ItemID", "");
		setModel("input",eOrderLine);
		searchAction();
	}

	public boolean setFocus() {
		return parent.txtAddItemID.setFocus();

	}

	/**
	 * Index 0 is the FS_YES button, so only a Yes answer confirms.
	 */
	private boolean openConfirmDialog(String title,String message){
		String[] buttonTextKeys = { "FS_YES", "FS_NO" };
		YCDOptionDialog dialog = new YCDOptionDialog( title,message,
				buttonTextKeys, 4, "FS_YES");
		int result =  dialog.getSelectedIndex();
		return result == 0;
	}

	/**
	 * Looks the line's OrderLineKey up in the parent page's approval map; a line without a key
	 * finds no entry.
	 */
	public boolean isApprovalRequired(Element eOrderLine) {
		return parentBehavior.getOrderLineApprovals().containsKey(eOrderLine.getAttribute("OrderLineKey"));
	}
	public boolean isComponentApprovalRequired(Element eOrderLine) {
		return parentBehavior.getComponentLineApprovals().containsKey(eOrderLine.getAttribute("OrderLineKey"));
	}

	/**
	 * Starts with the All filter. When the page was opened for a specific item, its ItemID is
	 * prefilled and the filter panel is shown. Nothing is loaded here; a search must follow.
	 */
	public void initializePage() {
		Element eOrderLine = YRCXmlUtils.createDocument("OrderLine").getDocumentElement();
		eOrderLine.setAttribute("Filter", "All");
		if (!YRCPlatformUI.isVoid(getInputElement()) && !YRCPlatformUI.isVoid(getInputElement().getAttribute("ItemID"))) {
			Element eItem = YRCXmlUtils.createChild(eOrderLine, "Item");
			eItem.setAttribute("ItemID", getInputElement().getAttribute("ItemID"));
			parent.lnkSearchCriteria.setText("<a>"+ YRCPlatformUI.getString("Hide_Filter_Criteria") + "  "
					+ YRCPlatformUI.getKey("com.pelmevel.pca.ycd.rcp.tasks.quoteEntry.actions.YCDQuoteEntryQuoteLinesShowFilterCriteria",getFormId())+"</a>");
			hideOrShowControl(parent.pnlFilterBodyYCDQuoteEntryQuoteLinesPanel, true);
			parent.layout(true,true);
		}
		setModel("input",eOrderLine);

	}
	//keys of lines that still need configuration
	private ArrayList<String> needConfiguration;

	/**
	 * Created on first use, so callers never get null.
	 */
	public ArrayList<String> getLinesNeedingConfiguration() {

		if (needConfiguration == null)
			needConfiguration = new ArrayList<String>();
		return needConfiguration;

	}

	/**
	 * True while any configurable line added in this session still has no configuration.
	 */
	public boolean hasNewLinesNeedingConfiguration() {
		return getLinesNeedingConfiguration().size() > 0;
	}
	
	public Timestamp getContextPricingDate() {
		return getPricingDate();
	}

}
