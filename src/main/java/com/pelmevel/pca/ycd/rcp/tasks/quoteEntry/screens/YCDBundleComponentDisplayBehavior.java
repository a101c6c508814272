/*
 * Drives a popup that shows a quote's bundle parent line together with its component lines, and
 * lets the user add notes and promotions to those lines. Calling setParentBehavior starts a
 * getCompleteOrderDetails call for the input line. Its response is handled in handleApiCompletion,
 * which fills the approval-message map and the order and parent-line models. It also takes the
 * bundle pricing strategy from the parent item, and adjustment controls are enabled only when that
 * strategy is not PARENT. Note and promotion edits mark lines IsUpdated and set changeRequired;
 * promotions then trigger a changeOrder followed by a reload. confirmAction closes the shell and
 * sends the updated lines to registered listeners in a Bundle_Components event.
 */
package com.pelmevel.pca.ycd.rcp.tasks.quoteEntry.screens;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.YCDStatusModCollection;
import com.pelmevel.pca.ycd.rcp.common.YCDStatusModControl;
import com.pelmevel.pca.ycd.rcp.common.YCDStatusModController;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeListener;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeSource;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDOptionDialog;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDUIChangeEvent;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens.YCDChargesAndDiscountPopup;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.utils.YCDOrderEntryUtils;
import com.pelmevel.pca.ycd.rcp.tasks.quoteEntry.wizardpages.YCDQuoteEntryAddLinesWizardPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDOrderEntryAddItems;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUnitOfMeasureUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDFormatUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCFormatUtils;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.eclipse.swt.SWT;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Acts both ways in the change-event chain: it listens to the discount dialogs it opens, and it
 * forwards its own confirmed edits to listeners registered on it.
 */
@SuppressWarnings("PMD.LooseCoupling")
public class YCDBundleComponentDisplayBehavior extends
		YCDBundleComponentDisplayBaseBehavior implements IYCDUIChangeListener, IYCDUIChangeSource {
	
	/**
	 * Used only to label trace messages when an API call fails or the panel is already disposed.
	 */
	private String formId;

	/**
	 * Defaults to PARENT, which keeps adjustment controls disabled; it is overwritten only when
	 * the parent item states a non-void BundlePricingStrategy, so a value from an earlier load
	 * survives a reload that lacks one.
	 */
	private String sStrategy = "PARENT";
	
	/**
	 * Set to true by handleUpdatedLine and, being private with no other assignment, stays true for
	 * the life of this behavior; it decides whether closing asks for confirmation and whether
	 * confirming raises an event.
	 */
	private boolean changeRequired = false;

	private YCDStatusModController statusMod;

	/**
	 * Created lazily by the first addChangeListener call, so raiseEvent and removeChangeListener
	 * must tolerate null.
	 */
	private ArrayList<IYCDUIChangeListener> listeners = null;
	
	/**
	 * Maps an OrderLineKey to its distinct approval messages; it stays null until the first
	 * details response, so isApprovalRequired and getApprovalLines must not be called before then.
	 */
	private HashMap<String, ArrayList<String>> componentApprovalLines;
	
	/**
	 * Supplies the pricing date for adjustment dialogs and must be set before
	 * addAdjustmentsToLines or adjustLine run.
	 */
	private YCDQuoteEntryQuoteLinesPanelBehavior parentBehavior;

	public YCDBundleComponentDisplayBehavior(
			YCDBundleComponentDisplay parentPanel, String formId,
			Object inputObject, YCDBundleComponentDisplayHelper bundleHelper) {
		super(parentPanel, formId, inputObject);
		setInputObject(inputObject);
		setStatusMods();
		this.formId = formId;
	}

	/**
	 * Registers the adjustment button and three table columns under the modification types
	 * CHANGE_PROMOTION and ADD_NOTE. The controller uses these registrations both to add
	 * modification types to the details request and to disable controls in disableOrderControls.
	 */
	private void setStatusMods() {
		YCDStatusModCollection collection = new YCDStatusModCollection();
		collection.addControl(parent.bttnAddLineAdjustments,"CHANGE_PROMOTION", "com.pelmevel.pca.ycd.rcp.tasks.quoteEntry.actions.YCDBundleComponentDisplayAddLineAdjustments");
				
		collection.addTableColumn(parent.tblClmnCheckbox,"CHANGE_PROMOTION",YCDStatusModControl.YCD_ORDER,"tblClmnCheckbox");
		collection.addTableColumn(parent.tblClmnAdjustmentButton,"CHANGE_PROMOTION",YCDStatusModControl.YCD_ORDER,"tblClmnAdjustmentButton");
		collection.addTableColumn(parent.tblClmnLineNotes,"ADD_NOTE",YCDStatusModControl.YCD_ORDER,"tblClmnLineNotes");
		
		statusMod = new YCDStatusModController(collection);
	}
	
	
	/**
	 * True only for lines that handleApprovalModel recorded, that is, bundle component lines with
	 * at least one approval detail.
	 */
	public boolean isApprovalRequired(Element eOrderLine) {
		return this.componentApprovalLines.containsKey(eOrderLine.getAttribute("OrderLineKey"));
	}
	
	/**
	 * Returns null for any line that has no recorded approval messages.
	 */
	public ArrayList<String> getApprovalLines(String sOrderLineKey) {
		return this.componentApprovalLines.get(sOrderLineKey);
	}
	
	// Collects the approval messages of bundle component lines, keyed by order line key
	private void handleApprovalModel(Element eOrder) {
		// A new map is created on every details response, so entries from an earlier load never
		// linger.
		componentApprovalLines = new HashMap<String, ArrayList<String>>();
		if (!YRCPlatformUI.isVoid(eOrder) && !YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(eOrder, "CurrentUserOrderApprovalDetails"))) {
			Element eCurrentOrderApprovalDetails = YRCXmlUtils.getChildElement(YRCXmlUtils.getChildElement(eOrder, "CurrentUserOrderApprovalDetails"), "CurrentOrderApprovalDetails", true);
			for (Iterator I = YRCXmlUtils.getChildren(eCurrentOrderApprovalDetails); I.hasNext();) {
				Element eOrderApprovalDetail = (Element) I.next();
				// Approval details without an OrderLineKey belong to the whole order and are
				// ignored here.
				if (!YRCPlatformUI.isVoid(eOrderApprovalDetail.getAttribute("OrderLineKey"))) {
					Element eOrderLine = YRCXmlUtils.getChildElement(eOrderApprovalDetail, "OrderLine");
					String sOrderLineKey = eOrderApprovalDetail.getAttribute("OrderLineKey");
					if (!YRCPlatformUI.isVoid(eOrderLine)) {
						Element eBundleParent = YRCXmlUtils.getChildElement(eOrderLine, "BundleParentLine");
						// Only lines that carry a BundleParentLine with a key, meaning component
						// lines, get an entry.
						if (!YRCPlatformUI.isVoid(eBundleParent) && !YRCPlatformUI.isVoid(eBundleParent.getAttribute("OrderLineKey"))) {
							ArrayList<String> messages = this.componentApprovalLines.get(sOrderLineKey);
							if (messages == null) {
								messages = new ArrayList<String> ();
								componentApprovalLines.put(sOrderLineKey, messages);
							}
							// Messages are compared after localization, so two details with the
							// same Message key for one line yield a single list entry.
							if (!messages.contains(YRCPlatformUI.getString(eOrderApprovalDetail.getAttribute("Message")))) {
								messages.add(YRCPlatformUI.getString(eOrderApprovalDetail.getAttribute("Message")));
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Entry point that starts loading: it fetches the unit-of-measure list, then asks for order
	 * details. The UI stays empty until this has been called.
	 */
	public void setParentBehavior(YCDQuoteEntryQuoteLinesPanelBehavior parentBehavior) {
		this.parentBehavior = parentBehavior;
		callUomList();
		this.callApi("getCompleteOrderDetails",getDocument("getCompleteOrderDetails"));
	}

	/**
	 * Extension controls are processed on every fetch of the controller, but only when an
	 * extension behavior is present.
	 */
	@Override
	public YCDStatusModController getStatusModController() {
		if ((!YRCPlatformUI.isVoid(statusMod)) && !YRCPlatformUI.isVoid(getExtensionBehavior())) {
			statusMod.handleExtensionControls(parent.pnlRoot);
		}
		return statusMod;
	}
	

	/**
	 * An invoke status below 1 means the call failed and is only traced. Results arriving after
	 * the panel is disposed are dropped. The loop handles both a single details call and the
	 * changeOrder plus details pair sent by refresh, processing only the details output.
	 */
	@SuppressWarnings({ "unchecked", "deprecation" })
	@Override
	public void handleApiCompletion(YRCApiContext ctx) {
		super.handleBaseApiCompletion(ctx);
		if (ctx.getInvokeAPIStatus() < 1) {
			YRCPlatformUI.trace("API exception in " + formId + " page"
					+ ", ApiName " + ctx.getApiName() + ",Exception : ",
					ctx.getException());
		} else if (parent.isDisposed()) {
			YRCPlatformUI.trace(formId + " page" + " is disposed" + ", ApiName "
					+ ctx.getApiName() + ",Exception : ");
		} else {
			for(int i = 0; i < ctx.getApiNames().length; i++) {
				if (YRCPlatformUI.equals(ctx.getApiNames()[i],"getCompleteOrderDetails")) {
					// The approval map is filled before handleOrderDetails sets the models, so it
					// is ready when the bound rows are shown.
					handleApprovalModel(ctx.getOutputXmls()[i].getDocumentElement());
					handleOrderDetails(ctx.getOutputXmls()[i].getDocumentElement());
				}
			}
		}
	}

	/**
	 * This method is used to add the notes to the current line
	 */
	public void addNotesToCurrentLine() {
		if(!YRCPlatformUI.isVoid(parent.itemOrderLine) && parent.itemOrderLine.getSelectionCount() == 1) {
			Element eOrderLine = (Element) (parent.itemOrderLine.getSelection()[0]).getData();
			if (!YRCPlatformUI.isVoid(eOrderLine)) {
				addNotesToCurrentLine(eOrderLine);
			}
		}
	}
	
	/**
	 * The line is marked updated only when the note utility reports a change. Setting the details
	 * model to itself makes bound controls re-read the changed line.
	 */
	public void addNotesToCurrentLine(Element orderLine) {
		if (YCDOrderEntryAddItems.addNotesToCurrentLine(orderLine, getInputElement().getAttribute("OrderHeaderKey"), getContextOrganizationCode(), true)) {
			handleUpdatedLine(orderLine);
			setModel("getCompleteOrderDetails_output",getModel("getCompleteOrderDetails_output"));
		}
	}
	
	/**
	 * Stops at the first line flagged IsBundleParent: it stores the order and that line as models,
	 * reads the pricing strategy and enables or disables adjustments. If no parent line is found,
	 * only the order model is set.
	 */
	private void handleOrderDetails(Element eOrder) {
		Element eOrderLines;
		if (!YRCPlatformUI.isVoid(eOrder)) {
			getStatusModController().disableOrderControls(eOrder);
			if (!YRCPlatformUI.isVoid(eOrderLines = YRCXmlUtils
				.getChildElement(eOrder,"OrderLines"))) {
				for (Iterator I = YRCXmlUtils.getChildren(eOrderLines); I
						.hasNext();) {
					Element eOrderLine = (Element) I.next();
					if (YRCXmlUtils.getBooleanAttribute(eOrderLine,
							"IsBundleParent")) {
						Element eItemDetails = YRCXmlUtils.getChildElement(
								YRCXmlUtils.getChildElement(eOrderLine,
										"ItemDetails", true),
										"PrimaryInformation");
						if (!YRCPlatformUI.isVoid(eItemDetails)
								&& !YRCPlatformUI.isVoid(eItemDetails
										.getAttribute("BundlePricingStrategy")))
							sStrategy = eItemDetails
							.getAttribute("BundlePricingStrategy");
						setModel("getCompleteOrderDetails_output",eOrder);
						setModel("getParentLine_output", eOrderLine);
						getStatusModController().disableOrderControls(eOrder);
						if (!YRCPlatformUI.equals(sStrategy,
								"PARENT")) {
							parent.bttnAddLineAdjustments.setEnabled(true);
							// For a non-PARENT strategy, the checkbox and adjustment columns get a
							// width of 35 so the user can pick lines and open adjustments.
							parent.tblClmnCheckbox.setWidth(35);
							parent.tblClmnAdjustmentButton.setWidth(35);
						}
						YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.quoteEntry.actions.YCDBundleComponentDisplayAddLineAdjustments",!YRCPlatformUI.equals(sStrategy,"PARENT"));
						if (parent.itemOrderLine.getItemCount() > 0) {
							// Preselecting the first row gives adjustLine and
							// addNotesToCurrentLine a single selected line to act on.
							parent.itemOrderLine.setSelection(0);
						}
						if (YRCPlatformUI.equals(sStrategy,"PARENT"))
							parent.bttnAddLineAdjustments.setEnabled(false);
						return;
					}
				}

			}
			setModel("getCompleteOrderDetails_output",eOrder);
		}
	}

	/**
	 * txtItemID always shows the parent line's item, whatever row is bound, and quantity is shown
	 * with its unit of measure. With strategy ALL and both prices present, the price cell shows
	 * the display price and the item unit price together through the BundleParentUnitPrice text.
	 * Otherwise it shows the display price alone, or null when the order model, the row or the
	 * display price is missing.
	 */
	@Override
	public String evaluateDynamicBinding(String ctrlName,
			Element modelElement) {
		if(YRCPlatformUI.equals(ctrlName, "txtItemID")) {
			return YCDOrderEntryAddItems.getItemDisplay(getModel("getParentLine_output"));
		} else if(YRCPlatformUI.equals(ctrlName, "txtOrderedQty")) {
			return YCDUnitOfMeasureUtils.getQuantityUom(modelElement, getModel("getItemUOMMasterList"));
		} else if(YRCPlatformUI.equals(ctrlName, "txtUnitPrice")) {
			if (!YRCPlatformUI.isVoid(getModel("getCompleteOrderDetails_output"))) {
				String currency = YRCXmlUtils.getAttributeValue(getModel("getCompleteOrderDetails_output"), "/Order/PriceInfo/@Currency");
				if (!YRCPlatformUI.isVoid(modelElement)) {
					String orderLineUnitPrice = YRCXmlUtils.getAttributeValue(modelElement, "/OrderLine/LineOverallTotals/@DisplayUnitPrice");
					String itemUnitPrice  =   YRCXmlUtils.getAttributeValue(modelElement, "/OrderLine/LineOverallTotals/@UnitPrice");
					if (YRCPlatformUI.equals(this.getPricingStrategy(), "ALL") && !YRCPlatformUI.isVoid(orderLineUnitPrice) && !YRCPlatformUI.isVoid(itemUnitPrice)) {
					
						orderLineUnitPrice = YRCFormatUtils.getFormattedValue("@DisplayUnitPrice", orderLineUnitPrice);
						itemUnitPrice = YRCFormatUtils.getFormattedValue("@UnitPrice", itemUnitPrice);
						
						return YRCPlatformUI.getFormattedString(
								"BundleParentUnitPrice",
								new String[] {
										YCDFormatUtils.getFormattedCurrency(orderLineUnitPrice, currency, null), YRCPlatformUI.getFormattedCurrency(itemUnitPrice, currency) });
					}
					else if (!YRCPlatformUI.isVoid(orderLineUnitPrice))
					{
						String formattedPrice = YRCFormatUtils.getFormattedValue("@DisplayUnitPrice", orderLineUnitPrice); 
						return YCDFormatUtils.getFormattedCurrency(
								formattedPrice, currency, null);
					}
				}
			}
			return null;
		}
		else 
		return null;
	}
	
	public void openAdjustmentPopup(Element eOrderLine) {
		// A deep copy is handed to the popup so that its changes to the input do not alter this
		// screen's order model.
		Element eInput = (Element) getModel("getCompleteOrderDetails_output").cloneNode(true);
		YCDOrderEntryUtils.modifyInputForChargesAndDiscounts(eInput,"OrderLine",null,eOrderLine);
		
		YCDChargesAndDiscountPopup discountsPopup = new YCDChargesAndDiscountPopup(YRCPlatformUI.getShell(),0,eInput);
		discountsPopup.getBehavior().setIsQuote(true);
		YRCDialog dialog = new YRCDialog(discountsPopup, 380,
				250, YRCPlatformUI.getString("Discount_Popup_Title"), "ApplicationTitleImage");
		dialog.open();
	}
	
	/**
	 * The details request names one specific line, the input line, with GetBundleComponents=Y so
	 * its components come back, and asks for DISPLAY_ATTRIBUTES item attributes. The changeOrder
	 * request holds only new or updated lines. Any other name returns null.
	 */
	@SuppressWarnings("unchecked")
	public Document getDocument(String apiName) {
		
		if (YRCPlatformUI.equals(apiName, "getCompleteOrderDetails")) {
			Element eOrder = YRCXmlUtils.createDocument("Order").getDocumentElement();
			eOrder.setAttribute("OrderHeaderKey", getInputElement().getAttribute("OrderHeaderKey"));
			statusMod.addModificationTypes(eOrder.getOwnerDocument());
			Element eOrderLine = YRCXmlUtils.createChild(YRCXmlUtils.createChild(eOrder,"SpecificOrderLines"),"OrderLine");
			eOrderLine.setAttribute("GetBundleComponents", "Y");
			eOrderLine.setAttribute("OrderLineKey", getInputElement().getAttribute("OrderLineKey"));
			Element eIAGTL = YRCXmlUtils.getChildElement(eOrder, "ItemAttributeGroupTypeList",true);
			Element eIAGT = YRCXmlUtils.createChild(eIAGTL, "ItemAttributeGroupType");
			eIAGT.setAttribute("ClassificationPurposeCode","DISPLAY_ATTRIBUTES");
			return eOrder.getOwnerDocument();
		} else 	if (YRCPlatformUI.equals(apiName, "changeOrder")) {
			Element eOrder = YRCXmlUtils.createDocument("Order").getDocumentElement();
			eOrder.setAttribute("OrderHeaderKey", getInputElement().getAttribute("OrderHeaderKey"));
			Element eOrderLineList = YRCXmlUtils.createChild(eOrder,"OrderLines");
			addChangeOrderLines(eOrderLineList);
			return eOrder.getOwnerDocument();
		} else
			return null;
	}
	
	/**
	 * Output positions match apiNames, which callApis relies on when pairing names with inputs.
	 */
	public Document[] getDocuments(String[] apiNames) {
		Document[] output = new Document[apiNames.length];
		for(int i = 0; i < apiNames.length; i++) {
			output[i] = getDocument(apiNames[i]);
		}
		return output;
	}
	
	@SuppressWarnings("unchecked")
	private void addChangeOrderLines(Element eOrderLineList) {
		// Each qualifying line is copied into the request document before cleanOrderLine strips
		// it, so the lines in the model stay unchanged.
		for(Iterator I = YRCXmlUtils.getChildren(YRCXmlUtils.getChildElement(getModel("getCompleteOrderDetails_output"), "OrderLines",true)); I.hasNext(); ) {
			Element eLine = (Element) I.next();
			if ((YRCXmlUtils.getBooleanAttribute(eLine, "NewItem")) || (YRCXmlUtils.getBooleanAttribute(eLine,"IsUpdated"))) {
				YCDQuoteEntryAddLinesWizardPageBehavior.cleanOrderLine(YRCXmlUtils.importElement(eOrderLineList,eLine));
			}
		}
	}

	/**
	 * Tries, in order, the input's SellerOrganizationCode, then its EnterpriseCode, then the store
	 * when running as the store application. For example, an input with an empty seller code and
	 * EnterpriseCode E1 returns E1.
	 */
	public String getContextOrganizationCode() {
		
		Element eOrder = getInputElement();
		if(!YRCPlatformUI.isVoid(eOrder)) {
			String orgCode = eOrder.getAttribute("SellerOrganizationCode");
			if(YRCPlatformUI.isVoid(orgCode)) {
				orgCode = eOrder.getAttribute("EnterpriseCode");
			}
			if (!YRCPlatformUI.isVoid(orgCode))
			 return orgCode;
		}
		if (YCDApplicationContext.getInstance().isStoreApplication()) {
			String orgCode = YCDApplicationContext.getInstance().getStore();
			if (!YRCPlatformUI.isVoid(orgCode)) {
				return orgCode;
			}
		}
		return getInputElement().getAttribute("EnterpriseCode");
	}
	
	public String getPricingStrategy() {
		return sStrategy;
	}
	
	@SuppressWarnings("unchecked")
	private void refresh() {
		String[] apiNames = new String[2];
		apiNames[0] = "changeOrder";
		apiNames[1] = "getCompleteOrderDetails";
		callApis(apiNames,getDocuments(apiNames),null);
	}
	
	public void closeAction() {
		// With no pending changes the shell closes at once; otherwise it closes only if the user
		// picks the first button.
		if (!changeRequired || openConfirmDialog("Data_lose", "Should_Loose_Entered_Data")) {
			parent.getParent().getShell().close();
		}
	}

	protected boolean openConfirmDialog(String title, String message) {
		String[] buttonTextKeys = {"Ok_Button", "Cancel_Button"};
		YCDOptionDialog dialog = new YCDOptionDialog(title, message, buttonTextKeys, SWT.ICON_QUESTION, "Ok_Button");
		int result = dialog.getSelectedIndex();
		// Index 0 is Ok_Button; Cancel or any other result keeps the dialog open by returning
		// false.
		return result == 0;
	
	}
	 @SuppressWarnings("unchecked")
	public void confirmAction() {
		 parent.getParent().getShell().close();
		 if (changeRequired) {
			Element eAction = YRCXmlUtils.createDocument("Event").getDocumentElement();
			eAction.setAttribute("Action", "Bundle_Components");
			Element eOrderLines = YRCXmlUtils.getChildElement(eAction, "OrderLines",true);
			for(Iterator I = YRCXmlUtils.getChildren(YRCXmlUtils.getChildElement(getModel("getCompleteOrderDetails_output"),"OrderLines", true)); I.hasNext();) {
				Element eOrderLine = (Element) I.next();
				if(YRCXmlUtils.getBooleanAttribute(eOrderLine, "IsUpdated")) {
					YRCXmlUtils.importElement(eOrderLines, eOrderLine);
				}
			}
			raiseEvent(eAction);
		}
	}
	 
	/**
	 * Needs at least one checked line and a valid pricing date from parentBehavior; an invalid
	 * date shows an error and no dialog opens. Registering this object as listener brings the
	 * chosen promotions back through actionPerformed.
	 */
	public void addAdjustmentsToLines() {
		if (hasCheckedLines()) {
			Element eOrder = YRCXmlUtils.createDocument("Order").getDocumentElement();
			eOrder.setAttribute("OrderHeaderKey", getInputElement().getAttribute("OrderHeaderKey"));
			eOrder.setAttribute("EnterpriseCode", getContextOrganizationCode());
			eOrder.setAttribute("LineLevel", "Y");
			try {
				YRCXmlUtils.setAttribute(eOrder, "ActualPricingDate", this.parentBehavior.getPricingDate(), false);
			} catch (Exception e) {
				YRCPlatformUI.showError("Invalid_Date_Entered", "Invalid_Pricing_Date_Entered_Please_Fix");
				return;
			}
			YCDAvailableDiscounts createDiscounts = new YCDAvailableDiscounts(YRCPlatformUI.getShell(), SWT.NONE, eOrder);
			createDiscounts.getBehavior().addChangeListener(this);
			YRCDialog dialog = new YRCDialog(createDiscounts, 500, 300,
					YRCPlatformUI.getString("Quote_Adjustments"),
					"ApplicationTitleImage");
			dialog.open();
		} else 
			YRCPlatformUI.showError("No_Lines_Selected","You_Have_Not_Selected_Any_Lines_To_Apply_Adjustments_Too");
	}

	/**
	 * Same flow as addAdjustmentsToLines but for exactly one selected line, whose OrderLineKey
	 * scopes the dialog. With zero or several rows selected, nothing happens.
	 */
	public void adjustLine() {
		
			Element eOrder = YRCXmlUtils.createDocument("Order").getDocumentElement();
			eOrder.setAttribute("OrderHeaderKey", getInputElement().getAttribute("OrderHeaderKey"));
			eOrder.setAttribute("EnterpriseCode", getContextOrganizationCode());
			if (parent.itemOrderLine.getSelectionCount() == 1) {
				Element eOrderLine = (Element) (parent.itemOrderLine.getSelection()[0]).getData();
				eOrder.setAttribute("OrderLineKey", eOrderLine.getAttribute("OrderLineKey"));
				try {
					YRCXmlUtils.setAttribute(eOrder, "ActualPricingDate", this.parentBehavior.getPricingDate(), false);
				} catch (Exception e) {
					YRCPlatformUI.showError("Invalid_Date_Entered", "Invalid_Pricing_Date_Entered_Please_Fix");
					return;
				}
				YCDAvailableDiscounts createDiscounts = new YCDAvailableDiscounts(YRCPlatformUI.getShell(), SWT.NONE, eOrder);
				createDiscounts.getBehavior().addChangeListener(this);
				YRCDialog dialog = new YRCDialog(createDiscounts, 500, 300,
						YRCPlatformUI.getString("Quote_Adjustments"),
						"ApplicationTitleImage");
				dialog.open();
			}
	}

	@SuppressWarnings("unchecked")
	private boolean hasCheckedLines() {
		for(Iterator I = YRCXmlUtils.getChildren(YRCXmlUtils.getChildElement(getModel("getCompleteOrderDetails_output"),"OrderLines", true)); I.hasNext();) {
			Element eOrderLine = (Element) I.next();
			if(YRCXmlUtils.getBooleanAttribute(eOrderLine, "Checked")) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void actionPerformed(YCDUIChangeEvent e) {
		// Only element events with Action ApplyPromotion are handled. TotalNumberOfRecords is
		// reset to the actual number of Promotion children. A line key on Promotions targets that
		// one line; without one, every checked line is updated. Then refresh saves and reloads.
		if(!YRCPlatformUI.isVoid(e) && !YRCPlatformUI.isVoid(e.getObject()) && e.getObject() instanceof Element) {
			Element eEvent = (Element) e.getObject();
			if ("ApplyPromotion".equals(eEvent
					.getAttribute("Action"))) {
				Element ePromotions = YRCXmlUtils.getChildElement(eEvent, "Promotions",true);
				YRCXmlUtils.setAttribute(ePromotions,
						"TotalNumberOfRecords", YRCXmlUtils
								.getChildren(ePromotions,
										"Promotion").size());
				if (!YRCPlatformUI.isVoid(ePromotions
						.getAttribute("OrderLineKey"))) {
					Element eOrderLine = getOrderLineElement(ePromotions
							.getAttribute("OrderLineKey"));
					new AddPromotion(ePromotions).updateOrderLine(eOrderLine);
					handleUpdatedLine(eOrderLine);
				} else
					updatedSelected(new AddPromotion(ePromotions));
				refresh();
			}
		}
	}

	/**
	 * Linear search over the model's lines; returns null when the key is void, the model is absent
	 * or no line matches.
	 */
	@SuppressWarnings("unchecked")
	private Element getOrderLineElement(String sOrderLineKey) {
		if (!YRCPlatformUI.isVoid(sOrderLineKey)
				&& !YRCPlatformUI.isVoid(getModel("getCompleteOrderDetails_output"))) {
			for(Iterator I = YRCXmlUtils.getChildren(YRCXmlUtils.getChildElement(getModel("getCompleteOrderDetails_output"),"OrderLines", true)); I.hasNext();) {
				Element eOrderLine = (Element) I.next();
				if (YRCPlatformUI.equals(sOrderLineKey, eOrderLine.getAttribute("OrderLineKey"))) 
					return eOrderLine;
			}
		}
		return null;
	}
	
	
	
	/**
	 * Replaces a line's Promotions child with a copy of the given element. The same instance is
	 * reused for every checked line, and importing gives each line its own copy.
	 */
	class AddPromotion implements YCDQuoteEntryQuoteLinesPanelBehavior.IUpdateLine {
		
		private Element ePromotions = null;
		
		public AddPromotion(Element ePromotions) {
			this.ePromotions = ePromotions;
		}
		@Override
		public void updateOrderLine(Element orderLine) {
			// The old Promotions child is removed first so the line never ends up holding two of
			// them.
			if(!YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(orderLine, "Promotions"))) {
				orderLine.removeChild(YRCXmlUtils.getChildElement(orderLine, "Promotions"));
			}
			YRCXmlUtils.importElement(orderLine,ePromotions);
		}
	}
	

	@SuppressWarnings("unchecked")
	private void updatedSelected(YCDQuoteEntryQuoteLinesPanelBehavior.IUpdateLine action) {
		for(Iterator I = YRCXmlUtils.getChildren(YRCXmlUtils.getChildElement(getModel("getCompleteOrderDetails_output"),"OrderLines", true)); I.hasNext();) {
			Element eOrderLine = (Element) I.next();
			if (YRCXmlUtils.getBooleanAttribute(eOrderLine,"Checked")) {
				action.updateOrderLine(eOrderLine);
				handleUpdatedLine(eOrderLine);
			}
		}
	}

	/**
	 * IsUpdated is the flag that addChangeOrderLines and confirmAction use to pick lines.
	 */
	protected void handleUpdatedLine(Element eOrderLine) {
		eOrderLine.setAttribute("IsUpdated", "Y");
		changeRequired = true;
	}

	/**
	 * A null listener is ignored; adding the same listener twice makes it receive each event
	 * twice.
	 */
	public void addChangeListener(IYCDUIChangeListener listener) {
		if (!YRCPlatformUI.isVoid(listener)) {
			if (YRCPlatformUI.isVoid(listeners)) {
				listeners = new ArrayList<IYCDUIChangeListener> ();
			}
			listeners.add(listener);
		}
	}

	@Override
	public void raiseEvent(Object obj) {
		YCDUIChangeEvent event = new YCDUIChangeEvent(obj);
		if (obj instanceof YCDUIChangeEvent) 
			event = (YCDUIChangeEvent) obj;
		if (!YRCPlatformUI.isVoid(listeners)) {
			for(IYCDUIChangeListener listener : listeners) {
				listener.actionPerformed(event);
			}
		}
	}

	/**
	 * ArrayList.remove drops only the first matching registration.
	 */
	public void removeChangeListener(IYCDUIChangeListener listener) {
		if(!YRCPlatformUI.isVoid(listeners)) {
			listeners.remove(listener);
		}
	}

}
