/*
 * Runs the add/modify charges wizard page for one order. Each init adjusts the modify-charges
 * links and actions by permission, then makes one combined call for charge categories, charge
 * names and complete order details with price modifications. The completion handler fills the
 * description maps, stores the order output as the page model and sets header visibility.
 * Selecting a line recomputes the line panels and the line link, and stores the LineDetails model
 * that the line popup reads. Popups report back through actionPerformed, where ConfirmSelected
 * re-runs initPage; isFirstTime limits some setup to the first load, and the input's LookupMode
 * decides how the page closes.
 */
package com.pelmevel.pca.ycd.rcp.tasks.addModifyCharges.wizardpages;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.addModifyCharges.screens.YCDAddModifyChargesPopup;
import com.pelmevel.pca.ycd.rcp.tasks.addModifyCharges.wizards.YCDAddModifyChargesWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.utils.YCDChangeDeliveryOptionUtils;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeListener;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDUIChangeEvent;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.util.YCDEditorStore;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDDeliveryUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDGiftUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDOpenBoxUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDShowCustomerMessage;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUnitOfMeasureUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDHeaderUtil;
import com.pelmevel.pca.ycd.rcp.util.YCDInputXMLUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDItemUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCFormatUtils;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class YCDAddModifyChargesPageBehavior extends
		YCDAddModifyChargesPageBaseBehavior implements IYCDUIChangeListener {
	/**
	 * Editor input holding the order XML; it is set only when the constructor receives a
	 * YRCEditorInput. getDocument, setDefaults, the close methods and both popups read
	 * OrderHeaderKey, EnterpriseCode, DocumentType, LookupMode or ViewMode from it.
	 */
	private YRCEditorInput input;
	private YCDAddModifyChargesPageHelper helper;
	private String formId;
    /**
     * Model namespace under which handleApiCompletion stores the order details output, and from
     * which openAddModifyChargesPopup reads it back.
     */
    private String getCompleteOrderDetails_api_output_namespace="getCompleteOrderDetails_output";
    private YCDAddModifyChargesPageBehavior behavior;

	public Table lineSummaryDetailsTable = null;
	/**
	 * Root of the latest getCompleteOrderDetails output, null until the first response arrives;
	 * evaluateDynamicBinding checks it before reading PriceInfo.
	 */
	public Element getCompleteOrderDetailsOutput;
	/**
	 * Gates one-time setup: setDefaults in initPage, and the header link, header tax, indicator
	 * and OldOrderDetails steps in handleApiCompletion. It is cleared after the first order
	 * details response and set again only through setFirstTime.
	 */
	private boolean isFirstTime = true;
	
	/**
	 * Rebuilt from each charge category and charge name response: category to description, charge
	 * name key to description, and category to its IsDiscount value.
	 */
	private HashMap<String, String> chargeCategotyDescriptions;
	private HashMap<String, String> chargeNameDescriptions;
	private HashMap<String, String> discountChargeCategories;

	/**
	 * Set to true by getGiftFlagIndicator and getOpenBoxIndicator when a line yields an icon;
	 * nothing in this class sets them back to false.
	 */
	boolean hasAtleastOneGiftFlag = false;
	boolean hasAtleastOneOpenBoxItemFlag = false;
	/**
	 * ViewMode attribute of the input; a value of Y makes the enable checks hide and disable the
	 * modify links.
	 */
	private String viewMode;
	public Element chargeCategoryListElement;

	/**
	 * Constructor
	 * 
	 * @param parent
	 * @param formId
	 * @param input
	 * @param helper 
	 */
	public YCDAddModifyChargesPageBehavior(YCDAddModifyChargesPage parent,
			String formId, Object input, YCDAddModifyChargesPageHelper helper) {
		// Only a YRCEditorInput is kept. When its DocumentType equals the application's return
		// document type, the total labels are relabelled before the page is used.
		super(parent, formId, input);
		if(input instanceof YRCEditorInput){
			this.input = (YRCEditorInput) input;
			Element inXml = this.input.getXml();
			if (YRCPlatformUI.equals(inXml.getAttribute("DocumentType"),
					YCDApplicationContext.getInstance().getReturnOrderDocumentType())){
				setLiteralsForReturn();
			}
		} 
		this.helper = helper;
		this.formId = formId;
	}

	private void setLiteralsForReturn() {
		// Switches the charge and tax labels to refund wording and the discount labels to fee
		// wording; because the constructor calls this, the parent's labels must already exist.
		parent.lblGrandCharges.setText(YRCPlatformUI.getString("Total_Refund_Charges"));
		parent.lblGrandTax.setText(YRCPlatformUI.getString("Total_Refund_Taxes"));
		parent.lblHdrCharges.setText(YRCPlatformUI.getString("Header_Refund_Charges"));
		parent.lblHdrTax.setText(YRCPlatformUI.getString("Header_Refund_Tax"));
		parent.lblCharges.setText(YRCPlatformUI.getString("Line_Refund_Charges"));
		parent.lblTax.setText(YRCPlatformUI.getString("Line_Refund_Taxes"));
		parent.lblGrandDiscount.setText(YRCPlatformUI.getString("Grand_Fees"));
		parent.lblHdrDiscount.setText(YRCPlatformUI.getString("Header_Fees"));
		parent.lblDiscount.setText(YRCPlatformUI.getString("Total_Fees"));


	}

	@Override
	public void initPage() {
		// setDefaults runs only on the first init, so a refresh from actionPerformed keeps the
		// lookup and Next button layout already in place.
		if (isFirstTime) {
			setDefaults();
		}
		callUomList();
		// Permission-based link state is set before the API call, so the first-time steps in
		// handleApiCompletion can then narrow it for this order.
		checkModifications();
		HashMap<String, String> userData = new HashMap<String, String>();
		// handleApiCompletion recognises this combined response by the MultiApi marker; the name
		// and document arrays are parallel, and their indices match the output arrays read there.
		userData.put("MultiApi", "ApiNames");
		callApis(
				new String[] { "getChargeCategoryList", "getChargeNameList",
						"getCompleteOrderDetails" },
				new Document[] { getDocument("getChargeCategoryList"),
						getDocument("getChargeNameList"),
						getDocument("getCompleteOrderDetails") }, userData);
	}
	
	private void checkModifications() {

		YCDApplicationContext appContext = YCDApplicationContext.getInstance();
		// In the call center both the header and the line actions are enabled or disabled
		// together, depending on the permission.
		if (appContext.isCallCenterApplication()) {
			boolean hasPermission = YRCPlatformUI.hasPermission(getResourceId());
			if (hasPermission) {
				// Show the header and line modify charges links
				parent.excludeField("headerModifyChargesLnk", false);
				parent.excludeField("lineModifyChargesLnk", false);
				YRCPlatformUI.enableAction(
						"com.pelmevel.pca.ycd.rcp.tasks.addModifyCharges.actions.YCDAddModifyChargesHeaderPopupAction",
						true);
				YRCPlatformUI.enableAction(
						"com.pelmevel.pca.ycd.rcp.tasks.addModifyCharges.actions.YCDAddModifyChargesLinePopupAction",
						true);
			} 
			else {
				// If user doesn't have permissions, disable the modify charges actions
				YRCPlatformUI
				.enableAction(
						"com.pelmevel.pca.ycd.rcp.tasks.addModifyCharges.actions.YCDAddModifyChargesHeaderPopupAction",
						false);
				YRCPlatformUI
				.enableAction(
						"com.pelmevel.pca.ycd.rcp.tasks.addModifyCharges.actions.YCDAddModifyChargesLinePopupAction",
						false);
			}
		}
		// If application is store
		else if (appContext.isStoreApplication()) {
			boolean hasSOMPermission = YRCPlatformUI
			.hasPermission(getResourceId());
			// In the store application this branch only ever enables; without permission the links
			// and actions keep their current state. Any other application changes nothing here.
			if (hasSOMPermission) {
				parent.excludeField("headerModifyChargesLnk", false);
				parent.excludeField("lineModifyChargesLnk", false);
				YRCPlatformUI.enableAction(
						"com.pelmevel.pca.ycd.rcp.tasks.addModifyCharges.actions.YCDAddModifyChargesHeaderPopupAction",
						true);
				YRCPlatformUI.enableAction(
						"com.pelmevel.pca.ycd.rcp.tasks.addModifyCharges.actions.YCDAddModifyChargesLinePopupAction",
						true);
			}

		}
	}
	
	/**
	 * @return the permission resource id for the current application
	 */
	private String getResourceId() {
		YCDApplicationContext appContext = YCDApplicationContext.getInstance();
		// Any application that is not the call center gets the store resource id, even when
		// isStoreApplication is false.
		if (appContext.isCallCenterApplication())
			return "ycdRCP0190";
		else
			return "SOPSOM0190";

	}

	private void setDefaults() {

		String lookupMode = input.getAttributeValue("/Order/@LookupMode");
		viewMode = input.getAttributeValue("/Order/@ViewMode");
		// With LookupMode Y the Next button is hidden and its action disabled, leaving Close as
		// the way out.
		if (YRCPlatformUI.equals("Y", lookupMode)) {
			hideOrShowControl(getControl("nextBttn"), false);

			// The new GridData right-aligns Close vertically centred, lets it take spare
			// horizontal space and fixes its height hint at 25.
			GridData nextBttnlayoutData = new GridData();
			nextBttnlayoutData.horizontalAlignment = SWT.END;
			nextBttnlayoutData.verticalAlignment = SWT.CENTER;
			nextBttnlayoutData.grabExcessHorizontalSpace=true;
			nextBttnlayoutData.heightHint = 25;
			parent.closeBttn.setLayoutData(nextBttnlayoutData);

			YRCPlatformUI
			.enableAction(
					"com.pelmevel.pca.ycd.rcp.tasks.addModifyCharges.actions.YCDAddModifyChargesNextAction",
					false);
		}
		else {
			// In normal mode the messages and title are set and Next is enabled and shown.
			setCustomerMessage();
			setHeaderPanel();
			YRCPlatformUI
			.enableAction(
					"com.pelmevel.pca.ycd.rcp.tasks.addModifyCharges.actions.YCDAddModifyChargesNextAction",
					true);
			hideOrShowControl(getControl("nextBttn"), true);
		}
	}

	private void setCustomerMessage() {
		// Messages are set only when the wizard behavior implements IYCDMessage; otherwise this
		// does nothing.
		if (getWizBehavior() instanceof IYCDMessage) {
			((IYCDMessage) getWizBehavior())
			.setCurrentCsrMessage(YCDShowCustomerMessage
					.showCustomerMessage("YCD_CSRM_BLANK"));
			((IYCDMessage) getWizBehavior())
			.setCurrentCustomerMessage(YRCPlatformUI
					.getString("YCD_ADD_MODIFY_CHARGES"));
		}
	}

	private void setHeaderPanel() {
		YCDHeaderUtil.setHeaderTitle(
				YRCPlatformUI.getString("Add_Modify_Charges"));
	}

	@Override
	public void handleApiCompletion(YRCApiContext ctx) {
		// The base handling runs first for every completion, including failed ones.
		super.handleBaseApiCompletion(ctx);
		// A status below 1 counts as failure and is only traced, so the page keeps its previous
		// state.
		if (ctx.getInvokeAPIStatus() < 1) {
			YRCPlatformUI.trace("API exception in "
					+ formId + " page, ApiName "
					+ ctx.getApiName() + ",Exception : ", ctx
					.getException());
		} else if (parent.isDisposed()) {
			// A response that arrives after the page is disposed is traced and dropped, since SWT
			// throws when disposed widgets are touched.
			YRCPlatformUI.trace(formId + " page is disposed, ApiName "
					+ ctx.getApiName() + ",Exception : ");
		} else if (YRCPlatformUI.equals(ctx.getUserData("MultiApi"),
				"ApiNames")) {
			Document[] outXml = ctx.getOutputXmls();
			String[] apiNames = ctx.getApiNames();
			// Each output is matched to its API name by index. The order details branch runs last
			// because that API was requested last.
			for (int i = 0; i < apiNames.length; i++) {
				String apiName = apiNames[i];
				
				if (YRCPlatformUI.equals(apiName, "getChargeCategoryList")) {
					// The raw category list stays available in a public field as well as being
					// turned into maps.
					chargeCategoryListElement = outXml[i].getDocumentElement();
					setChargeCategoryMap(chargeCategoryListElement);
				}
				else if (YRCPlatformUI.equals(apiName, "getChargeNameList")) {
					setChargeNameMap(outXml[i].getDocumentElement());
				}
				else if (YRCPlatformUI.equals(apiName, "getCompleteOrderDetails")) {
					getCompleteOrderDetailsOutput = outXml[i].getDocumentElement();		
					// Header charge visibility is recomputed on every response, because charges
					// change after a popup confirms. The header link and header taxes are
					// evaluated only on the first response.
					computeHeaderChargesTableVisibility(getCompleteOrderDetailsOutput);
					setModel(getCompleteOrderDetails_api_output_namespace, getCompleteOrderDetailsOutput);

					if(isFirstTime == true) {
						enableDisableLink(getCompleteOrderDetailsOutput);
						computeHeaderTaxesTableVisibility(getCompleteOrderDetailsOutput);
						// This relies on getGiftFlagIndicator and getOpenBoxIndicator having
						// already run for the flagged lines; any column whose flag is still false
						// at this point gets hidden.
						showOrHideIndicators();
						// Snapshot of the first order details under OldOrderDetails; later
						// refreshes skip this block and leave the snapshot unchanged.
						setModel("OldOrderDetails", getCompleteOrderDetailsOutput, false);
						isFirstTime = false;
					}
					
					// Runs on every response, so a refresh reselects the first line and the line
					// panels match it.
					modifyUI(getCompleteOrderDetailsOutput);
					
				}
			}
		}
	}

	/**
	 * Shows the line charges table, or the error label in its place, for the given order line,
	 * then relays out the label's parent so the change appears at once.
	 */
	private void computeLineChargesTableVisibility(
			Element selectedOrderLineElement) {
		Table itemLineCharge = (Table)getControl("itemLineCharge");
		Label lblErrorLineCharges = (Label)getControl("lblErrorLineCharges");
		Element lineCharges = YRCXmlUtils.getChildElement(selectedOrderLineElement,
				"LineCharges");
		// Only the first child is tested: a LineCharges element that is empty or missing means no
		// charges, so the table is hidden and the error label is included in the layout.
		Element lineCharge = YRCXmlUtils.getFirstChildElement(lineCharges);
		// If lineCharge is null, then no lineCharges have been applied
		if (YRCPlatformUI.isVoid(lineCharge)) {
			hideOrShowControl(itemLineCharge, false);
			parent.excludeField("lblErrorLineCharges", false);
		
		}
		else {
			hideOrShowControl(itemLineCharge, true);
			parent.excludeField("lblErrorLineCharges", true);

		}
		//Add layout to the page so the change is visible immediately
		lblErrorLineCharges.getParent().layout(true,true); 
	}

	// Hide the Charges composite of Header if no charges have been applied
	private void computeHeaderChargesTableVisibility(Element getCompleteOrderDetailsOutput) {
		Label lblErrorHeaderCharges = (Label) getControl("lblErrorHeaderCharges");
		Table itemHeaderCharge = (Table) getControl("itemHeaderCharge");

		Element headerCharges = YRCXmlUtils.getChildElement(
				getCompleteOrderDetailsOutput, "HeaderCharges");
		Element headerCharge = YRCXmlUtils.getFirstChildElement(headerCharges);
		// With no header charge, the error label is made visible and included in the layout and
		// the table is hidden; the else branch reverses all three.
		if (YRCPlatformUI.isVoid(headerCharge)) {
			hideOrShowControl(lblErrorHeaderCharges,true);
			parent.excludeField("lblErrorHeaderCharges", false);
			hideOrShowControl(itemHeaderCharge, false);
		}
		else {
			hideOrShowControl(itemHeaderCharge, true);
			hideOrShowControl(lblErrorHeaderCharges,false);
			parent.excludeField("lblErrorHeaderCharges", true);
		}
		//Add layout to the page so the change is visible immediately
		lblErrorHeaderCharges.getParent().layout(true,true);
	}

	// Hide the Taxes composite of Header if no taxes have been applied
	private void computeHeaderTaxesTableVisibility(Element getCompleteOrderDetailsOutput) {
		Table itemHeaderTax = (Table) getControl("itemHeaderTax");
		Label lbl = (Label) getControl("lbl");
		Element headerTaxes = YRCXmlUtils.getChildElement(
				getCompleteOrderDetailsOutput, "HeaderTaxes");
		Element headerTax = YRCXmlUtils.getFirstChildElement(headerTaxes);
		// Same first-child test on HeaderTaxes. It runs only on the first response, so header tax
		// visibility reflects the order as first loaded.
		if (YRCPlatformUI.isVoid(headerTax)) {
			parent.excludeField("lbl", false);
			hideOrShowControl(itemHeaderTax, false);
		} else {
			hideOrShowControl(itemHeaderTax, true);
			hideOrShowControl(lbl,false);
		}
	}

	private void computeLineTaxesTableVisibility(
			Element selectedOrderLineElement) {
		// Hide the Taxes composite of LineElement if no taxes have been applied
		Table itemLineTax = (Table)getControl("itemLineTax");
		Label lbError = (Label)getControl("lbError");
		Element lineTaxes = YRCXmlUtils.getChildElement(selectedOrderLineElement,
				"LineTaxes");
		// Same test for line taxes: the lbError label is included only when the line has no tax.
		Element lineTax = YRCXmlUtils.getFirstChildElement(lineTaxes);
		if (YRCPlatformUI.isVoid(lineTax)) {
			hideOrShowControl(itemLineTax, false);
			parent.excludeField("lbError", false);
		}
		else {
			hideOrShowControl(itemLineTax, true);
			parent.excludeField("lbError", true);
		}
	}

	//Set Open box indicator column to not visible if no line item has the indicator set
	private void showOrHideOpenBoxIcon() {
		// This can only hide the column; nothing in this class shows it again once it is hidden.
		if(this.hasAtleastOneOpenBoxItemFlag == false) {
			Table lineSummaryDetailsTbl = (Table)getControl("lineSummaryDetailsTbl");
			//The open box indicator is in column #2
			hideTableClm(lineSummaryDetailsTbl, 2, 3, true);
			}
	}

	//Set Gift icon column to not visible if no line item has the indicator set
	private void showOrHideGiftIcon() { 
		if(this.hasAtleastOneGiftFlag == false) {
			Table lineSummaryDetailsTbl = (Table)getControl("lineSummaryDetailsTbl");
			//The gift indicator is in column #1
			hideTableClm(lineSummaryDetailsTbl, 1, 3, true);
		}		
	}
	
	//Set the indicator icon columns to not visible if no line item has the indicator set
	private void showOrHideIndicators() { 
		showOrHideGiftIcon();
		showOrHideOpenBoxIcon();
	}

	private void enableDisableLink(Element getCompleteOrderDetailsOutput) {
		viewMode = input.getAttributeValue("/Order/@ViewMode");
		Element elemModifications = YRCXmlUtils.getChildElement(getCompleteOrderDetailsOutput,
				"Modifications", true);
		// Header Modification children are checked in order. The first one with
		// ModificationAllowed N, or any one when ViewMode is Y, disables the header link and
		// action and stops the loop. Example: children [allowed Y, allowed N] first enable the
		// action (given permission), then disable it, so it ends disabled. With no children
		// nothing changes, and the state from checkModifications stands.
		Iterator it = YRCXmlUtils.getChildren(elemModifications);
		while (it.hasNext()) {
			Element elemModification = (Element) it.next();
			String modificationAllowed = elemModification.getAttribute("ModificationAllowed");
			if (YRCPlatformUI.equals(modificationAllowed, "N")||YRCPlatformUI.equals(viewMode, "Y")) {
				// In view mode the header link is hidden as well as disabled.
				if(YRCPlatformUI.equals(viewMode, "Y"))
				hideOrShowControl(getControl("headerModifyChargesLnk"), false);
				getControl("headerModifyChargesLnk").setEnabled(false);
				YRCPlatformUI
				.enableAction(
						"com.pelmevel.pca.ycd.rcp.tasks.addModifyCharges.actions.YCDAddModifyChargesHeaderPopupAction",
						false);
				break;
			}
			else if(YRCPlatformUI.hasPermission(getResourceId())) {
				YRCPlatformUI.enableAction(
						"com.pelmevel.pca.ycd.rcp.tasks.addModifyCharges.actions.YCDAddModifyChargesHeaderPopupAction",
						true);
			}
		}
	}

	/**
	 * Selects the first line and shows the header taxes composite if there are header taxes
	 */
	private void modifyUI(Element outputXml) {
		defaultRowSelected();
		showTaxesTable(outputXml);
	}

	private void showTaxesTable(Element outputXml) {
			// getElementsByTagName searches all descendants, so a HeaderTax at any depth shows the
			// composite; nothing here hides it.
			NodeList headerTaxList = outputXml.getElementsByTagName("HeaderTax");
			if (headerTaxList.getLength() > 0) {
				helper.showHeaderTaxesComposite();
			}
	}

	/**
	 * On page load, the first row of the lineSummaryDetailsTbl is selected
	 */
	private void defaultRowSelected() {
		Table lineSummaryDetailsTbl = (Table)getControl("lineSummaryDetailsTbl");
		// SWT ignores select(0) on an empty table, so handleRowSelected then finds no selection
		// and leaves the line panels unchanged. It is called directly because a programmatic
		// select fires no selection event.
		lineSummaryDetailsTbl.select(0);
		lineSummaryDetailsTbl.setFocus();
		handleRowSelected();
	}
	public Document getDocument(String apiName) {
		String headerKey = ((YRCEditorInput) getInputObject()).getXml()
		.getAttribute("OrderHeaderKey");
		String callingOrganisationCode = input.getXml().getAttribute(
		"EnterpriseCode");
		String documentType = input.getXml().getAttribute(
				"DocumentType");
		// Builds the input document for one of the three APIs from the order's header key,
		// enterprise code and document type; any other name returns null.
		if (YRCPlatformUI.equals(apiName, "getCompleteOrderDetails")) {
			// Requests only PRICE modification types, for both the header and the lines.
			ArrayList<String> modificationType = new ArrayList<String>();
			ArrayList<String> lineModificationType = new ArrayList<String>();
			modificationType.add("PRICE");
			lineModificationType.add("PRICE");
			return YCDInputXMLUtils.getCompleteOrderDetailsInputWithModificationType(
					headerKey, modificationType, lineModificationType);
		} 
		else if (YRCPlatformUI.equals(apiName, "getChargeCategoryList")) {
			return YCDInputXMLUtils.getChargeCategoryList(callingOrganisationCode, documentType);
		}
		else if (YRCPlatformUI.equals(apiName, "getChargeNameList")) {
			return YCDInputXMLUtils.getChargeNameList(callingOrganisationCode, documentType);
		}
		return null;

	}
	
	public String getColumnText(Element element) {
		// Quantity with its unit, resolved against the getItemUOMMasterList model;
		// getQuantityAndUOM returns the same value.
		return YCDUnitOfMeasureUtils.getQuantityUom(element,
				getModel("getItemUOMMasterList"));
	}

	/**
	 * Updates the line charges and taxes composites and the line modify charges link based on the selected row in the lineSummaryDetailsTbl.
	 */
	public void handleRowSelected() {
		Table lineSummaryDetailsTbl = (Table)getControl("lineSummaryDetailsTbl");
		// Only the first selected item is used, and nothing happens when nothing is selected.
		TableItem[] selectedTableItems= lineSummaryDetailsTbl.getSelection();
		int length = selectedTableItems.length;
		if (length > 0) {
			// Get the TableItem selected by the user
			TableItem tableItem = selectedTableItems[0];
			// Get the Element associated to the selected TableItem
			Element selectedOrderLineElement = (Element) tableItem.getData();
			//Decide the visibility of all the controls based on available model
			checkLineLevelModifications(selectedOrderLineElement);
			computeLineChargesTableVisibility(selectedOrderLineElement);
			computeLineTaxesTableVisibility(selectedOrderLineElement);
			// Must follow checkLineLevelModifications, because it re-enables the action only if
			// that step left the link enabled.
			checkIfLinePriceIsForInformationOnly(selectedOrderLineElement);
			// openLineAddModifyCharges reads LineDetails, so the line popup opens for the row last
			// handled here.
			setModel("LineDetails", selectedOrderLineElement);
		}
	}

	private void checkIfLinePriceIsForInformationOnly(
			Element selectedOrderLineElement) {
		Element linePriceInfo = YRCXmlUtils.getChildElement(selectedOrderLineElement, "LinePriceInfo");
		// When IsLinePriceForInformationOnly is Y, the link and action are disabled whatever the
		// modification rules allowed.
		if (YRCPlatformUI.equals(YRCXmlUtils.getAttribute(linePriceInfo,
				"IsLinePriceForInformationOnly"), "Y")) {
			parent.lineModifyChargesLnk.setEnabled(false);
			YRCPlatformUI
			.enableAction(
					"com.pelmevel.pca.ycd.rcp.tasks.addModifyCharges.actions.YCDAddModifyChargesLinePopupAction",
					false);
		}
		else if(parent.lineModifyChargesLnk.isEnabled() && YRCPlatformUI.hasPermission(getResourceId()))
		{
			parent.lineModifyChargesLnk.setEnabled(true);
			YRCPlatformUI
				.enableAction(
						"com.pelmevel.pca.ycd.rcp.tasks.addModifyCharges.actions.YCDAddModifyChargesLinePopupAction",
										true);
		} 
	}
	
	private void checkLineLevelModifications(Element selectedOrderLineElement) {
		// ViewMode is read here from the input's root attribute, not through the /Order/@ViewMode
		// path that the other methods use.
		viewMode = input.getXml().getAttribute("ViewMode");
		Element modifications = YRCXmlUtils.getChildElement(selectedOrderLineElement,
				"Modifications", true);
		// The first blocking Modification disables the link and action and stops the loop. A
		// Modification blocks when ModificationAllowed is N, when view mode is Y, or when
		// isCashCarryLine holds for the line. Each non-blocking one enables the link and, given
		// permission, the action. A line with no Modification children keeps the link state left
		// by the previously selected row.
		Iterator i = YRCXmlUtils.getChildren(modifications);
		while (i.hasNext()) {
			Element modification = (Element) i.next();
			String modificationAllowed = modification.getAttribute("ModificationAllowed");
			if (YRCPlatformUI.equals(modificationAllowed, "N") || YRCPlatformUI.equals(viewMode, "Y") || YCDChangeDeliveryOptionUtils.isCashCarryLine(selectedOrderLineElement)) {
				if (YRCPlatformUI.equals(viewMode, "Y"))
				hideOrShowControl(getControl("lineModifyChargesLnk"), false);
				getControl("lineModifyChargesLnk").setEnabled(false);
				YRCPlatformUI
				.enableAction(
						"com.pelmevel.pca.ycd.rcp.tasks.addModifyCharges.actions.YCDAddModifyChargesLinePopupAction",
						false);
				break;
			}
			else{
				getControl("lineModifyChargesLnk").setEnabled(true);
				if(YRCPlatformUI.hasPermission(getResourceId())) {
					YRCPlatformUI.enableAction(
							"com.pelmevel.pca.ycd.rcp.tasks.addModifyCharges.actions.YCDAddModifyChargesLinePopupAction",
							true);
				}
			}
		}
	}
	public String[] getAssociatedTaskCategories() {
		// The single related-task category offered with this page.
		return new String[] {"YCD_ADD_MODIFY_CHARGES_RELATED"};
	}

	@Override
	public void performNextAction() {
		showNextPage();
	}
	
	@Override
	public void performCloseAction() {
		String lookupMode = input.getXml().getAttribute("LookupMode");
		// The wizard is told to reload the order only when it has a listener, and the event is
		// raised before the page closes.
		if(getWizBehavior() instanceof YCDAddModifyChargesWizardBehavior){
			if(((YCDAddModifyChargesWizardBehavior) getWizBehavior()).hasListener()){
				Element eAction = YRCXmlUtils.createDocument("Action").getDocumentElement();
				eAction.setAttribute("Action","reloadOrderFromAddCharges");
				((YCDAddModifyChargesWizardBehavior)getWizBehavior()).raiseEvent(eAction);
			}
		}
		// In lookup mode the page's shell is closed; otherwise the order editor opens on the same
		// order XML.
		if (YRCPlatformUI.equals("Y", lookupMode)) {
			parent.getShell().close();
		} else {
			YRCPlatformUI
			.openEditor(
					"com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor",
					new YRCEditorInput(
							input.getXml(),
							YCDEditorStore
							.getOrderEditorComparisonAttrs(),
							"YCD_TASK_VIEW_ORDER_SUMMARY"));
		}
	}
	
	/**
	 * Opens the add/modify charges popup for the order header
	 */
	@Override
	public void openAddModifyChargesPopup() {
		// The header popup receives the whole order details output as its input object.
		Element headerDetails = getModel(getCompleteOrderDetails_api_output_namespace);
		input.setInputObject(headerDetails);
		YCDAddModifyChargesPopup addModifyHeaderChargesPopup = new YCDAddModifyChargesPopup(
				YRCPlatformUI.getShell(), SWT.NONE, input);
		// This page listens only between open and the return from it; ConfirmSelected and
		// closeTask events arrive through actionPerformed.
		addModifyHeaderChargesPopup.getBehavior().addChangeListener(this);
		YRCDialog dialog = new YRCDialog(addModifyHeaderChargesPopup, 650, 350,
			YRCPlatformUI.getString("Add_Modify_Charges"),"ApplicationTitleImage");
		dialog.open();
		addModifyHeaderChargesPopup.getBehavior().removeChangeListener(this);
	}
	
	@Override
	public String evaluateDynamicBinding(String ctrlName, Element modelElement) {
		// Returns null until the order details have loaded, and for any control not listed below.
		// The currency comes from the order's PriceInfo.
		if (!YRCPlatformUI.isVoid(getCompleteOrderDetailsOutput)) {
			Element priceInfo = YRCXmlUtils.getChildElement(getCompleteOrderDetailsOutput,
					"PriceInfo");
			// currencyKey is shared by all the bindings below
			String currencyKey = priceInfo.getAttribute("Currency");
	
			// Discount fields pass the currency-formatted amount through the discount format
			// string. txtGrandDiscount and txtHdrDiscount apply UnitPrice formatting first;
			// txtDiscount and tblclmChargeAmount1 do not.
			if (YRCPlatformUI.equals(ctrlName, "txtGrandDiscount")) {
				Element overAllTotals = YRCXmlUtils.getChildElement(modelElement, "OverallTotals");
				String amount = YRCFormatUtils.getFormattedValue("@txtGrandDiscount",
						overAllTotals.getAttribute("GrandDiscount"));
				return YRCPlatformUI.getFormattedString("discount", new String[] {YRCPlatformUI.getFormattedCurrency(YRCFormatUtils.getFormattedValue("UnitPrice", amount),currencyKey)});
			}  else if (YRCPlatformUI.equals(ctrlName, "txtHdrDiscount")) {
				Element overAllTotals = YRCXmlUtils.getChildElement(modelElement, "OverallTotals");
				String headerDiscount = YRCFormatUtils.getFormattedValue("@txtHdrDiscount",
						overAllTotals.getAttribute("HdrDiscount"));
				return YRCPlatformUI.getFormattedString("discount", new String[] {YRCPlatformUI.getFormattedCurrency(YRCFormatUtils.getFormattedValue("UnitPrice", headerDiscount),currencyKey)});	
			} 	else if (YRCPlatformUI.equals(ctrlName, "txtDiscount")) {
				Element lineOverAllTotals = YRCXmlUtils.getChildElement(modelElement, "LineOverallTotals");
				String lineAmount = YRCFormatUtils.getFormattedValue("@Discount",
						lineOverAllTotals.getAttribute("DisplayDiscount"));
				return YRCPlatformUI.getFormattedString("discount", new String[] {YRCPlatformUI.getFormattedCurrency(lineAmount,currencyKey)});
			}	else if (YRCPlatformUI.equals(ctrlName, "tblclmChargeAmount1")) {
				// tblclmChargeAmount1 shows the grand discount from OverallTotals, the same source
				// as txtGrandDiscount.
				Element overAllTotals = YRCXmlUtils.getChildElement(modelElement, "OverallTotals");
				String amount = YRCFormatUtils.getFormattedValue("@tblclmChargeAmount1",
						overAllTotals.getAttribute("GrandDiscount"));
				return YRCPlatformUI.getFormattedString("discount",new String[] {YRCPlatformUI.getFormattedCurrency(amount,currencyKey)});
			}
			else if(YRCPlatformUI.equals(ctrlName, "txtExtendedPrice")){
				// The XPath expects modelElement to be an OrderLine, such as the LineDetails
				// model.
				String extendedPrice = YRCXmlUtils.getAttributeValue(modelElement,"/OrderLine/LineOverallTotals/@DisplayExtendedPrice");
				String amount = YRCFormatUtils.getFormattedValue("UnitPrice", extendedPrice);
				return YRCPlatformUI.getFormattedCurrency(amount,currencyKey);
			}
			else if(YRCPlatformUI.equals(ctrlName, "txtLineTotal")){
				String linePrice = YRCXmlUtils.getAttributeValue(modelElement,"/OrderLine/LineOverallTotals/@DisplayLineTotal");
				String amount = YRCFormatUtils.getFormattedValue("UnitPrice", linePrice);
				return YRCPlatformUI.getFormattedCurrency(amount,currencyKey);
			}
		}
		return null;
	}

	/**
	 * Opens the add/modify charges popup for the selected order line
	 */
	@Override
	public void openLineAddModifyCharges() {
		Element lineDetails = getModel("LineDetails");
		Element priceInfoElement = YRCXmlUtils.getChildElement(getCompleteOrderDetailsOutput,"PriceInfo");
		// A deep copy of the order's PriceInfo is added to the line, so the popup has the order
		// currency while the original stays in the order output.
		YRCXmlUtils.importElement(lineDetails, (Element)priceInfoElement.cloneNode(true));
		input.setInputObject(lineDetails);
		YCDAddModifyChargesPopup addModifyLineChargesPopup = new YCDAddModifyChargesPopup(
				YRCPlatformUI.getShell(), SWT.NONE, input);
		addModifyLineChargesPopup.getBehavior().addChangeListener(this);
		YRCDialog dialog = new YRCDialog(addModifyLineChargesPopup, 650, 350,
				YRCPlatformUI.getFormattedString("Add_Modify_Charges_Details",
						new String[] { YCDItemUtils
								.getItemDisplay(
										lineDetails, "DISPLAY") }),"ApplicationTitleImage");
		dialog.open();
		addModifyLineChargesPopup.getBehavior().removeChangeListener(this);
	}
		
	
	private void setChargeCategoryMap(Element chargeCategoryList) {
		// Both maps are replaced on each response, and a null iterator keeps the previous maps.
		// When a ChargeCategory repeats, the last element's attributes win.
		Iterator chargeCategoryIterator = YRCXmlUtils.getChildren(chargeCategoryList);
		if (chargeCategoryIterator != null) {
			discountChargeCategories = new HashMap<String, String>();
			chargeCategotyDescriptions = new HashMap<String, String>();
			while(chargeCategoryIterator.hasNext()) {
				Element chargeCategoryElement = (Element)chargeCategoryIterator.next();
				discountChargeCategories.put(chargeCategoryElement.getAttribute("ChargeCategory"), chargeCategoryElement.getAttribute("IsDiscount"));
				chargeCategotyDescriptions.put(chargeCategoryElement.getAttribute("ChargeCategory"), chargeCategoryElement.getAttribute("Description"));
			}
		}
	}
	
	private void setChargeNameMap(Element chargeNameList) {
		Iterator chargeNameIterator = YRCXmlUtils.getChildren(chargeNameList);
		if (chargeNameIterator != null) {
			chargeNameDescriptions = new HashMap<String, String>();
			while(chargeNameIterator.hasNext()) {
				Element chargeNameElement = (Element)chargeNameIterator.next();
				chargeNameDescriptions.put(chargeNameElement.getAttribute("ChargeNameKey"), chargeNameElement.getAttribute("Description"));
			}
		}
	}
	
	/**
	 * Falls back to the raw category code. Example: a category missing from the map is returned as
	 * it is. This needs setChargeCategoryMap to have run first.
	 */
	private String getChargeCategoryDescription(Element chargeElement) {
		String chargeCategoryDescription = "";
		String chargeCategory = chargeElement.getAttribute("ChargeCategory");
		if (chargeCategotyDescriptions.containsKey(chargeCategory)) {
			chargeCategoryDescription = chargeCategotyDescriptions.get(chargeCategory);
		}	
		else {
			chargeCategoryDescription = chargeCategory;
		}
		return chargeCategoryDescription;
	}
	
	/**
	 * Fallback order: the description for a non-empty ChargeNameKey found in the map, then the
	 * element's ChargeName, then the category description. Example: no key and an empty ChargeName
	 * give the category description.
	 */
	public String getChargeDescription(Element  chargeElement) {
		String chargeNameDescription = "";
		String chargeNameKey = chargeElement.getAttribute("ChargeNameKey");
		if (!YRCPlatformUI.isVoid(chargeNameKey) && chargeNameDescriptions.containsKey(chargeNameKey)) {
			chargeNameDescription = chargeNameDescriptions.get(chargeNameKey);
		}
		else {
			String chargeName = chargeElement.getAttribute("ChargeName");
			if (YRCPlatformUI.isVoid(chargeName)) {
				chargeNameDescription = getChargeCategoryDescription(chargeElement);
			}
			else {
				chargeNameDescription = chargeElement.getAttribute("ChargeName");
			}
		}
		return chargeNameDescription;
	}
	
	public String getQuantityAndUOM(Element element){
		return YCDUnitOfMeasureUtils.getQuantityUom(element,getModel("getItemUOMMasterList"));
	}

	@Override
	public String getContextOrganizationCode() {
		return input.getXml().getAttribute("EnterpriseCode");
	}

	/**
	 * Besides returning the icon theme, this records that some line has an open box indicator;
	 * showOrHideIndicators reads that flag on the first response.
	 */
	public String getOpenBoxIndicator(Element element) {
		String enterpriseCode = input.getXml().getAttribute("EnterpriseCode");
		String openBox = YCDOpenBoxUtils.getImageThemeforOrderLine(element, enterpriseCode);
		if(!YRCPlatformUI.isVoid(openBox)){ 
			hasAtleastOneOpenBoxItemFlag = true;
		}
		
		return openBox;
	}
	
	/**
	 * Besides returning the gift icon, this records that some line is a gift; showOrHideIndicators
	 * reads that flag.
	 */
	public String getGiftFlagIndicator(Element element) {

		String giftIcon = YCDGiftUtils.getGiftFlagIndicatorImage(element);
		if(!YRCPlatformUI.isVoid(giftIcon)){ 
			hasAtleastOneGiftFlag = true;
		}
		return giftIcon;
	}

	@Override
	public void actionPerformed(YCDUIChangeEvent e) {
		// The event source is a String naming the action. ConfirmSelected re-runs initPage and
		// queries all three APIs again; because isFirstTime is already false, only the
		// per-response steps repeat.
		String buttonSelected = (String)e.getSource();
		if(YRCPlatformUI.equals(buttonSelected, "ConfirmSelected")){
			initPage();
			setCSRMessage(YRCPlatformUI.getString("YCD_ADD_MODIFY_CHARGES_CSR_MSG"));
		} else if(YRCPlatformUI.equals(buttonSelected, "closeTask")){
			genericCloseTask();
		}
	}

	@Override
	public void pageAboutToBeShown() {
		// Forces LookupMode to N before setDefaults, so Next is restored and the close methods no
		// longer treat the page as a lookup.
		input.getXml().setAttribute("LookupMode","N");
		setDefaults(); 
	}
	
	public void setFirstTime(boolean i_isFirstTime) {
		// Passing true makes the next initPage and the next order details response repeat the
		// one-time setup.
		isFirstTime = i_isFirstTime;
	}
	
	@Override
	public boolean genericCloseTask(){
		// In lookup mode this closes the shell and returns true without running the base close
		// logic.
		String lookupMode = input.getXml().getAttribute("LookupMode");
		if (YRCPlatformUI.equals("Y", lookupMode)) {
			parent.getShell().close();
			return true;
		}
		return super.genericCloseTask();
	}

	@Override
	public String getEditorID(){
		return "com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor";
	}

	public void openDeliveryChargesPopup(boolean showDSLines, boolean showPSLines, Element element){
        Element inputElem = input.getXml();
        // Passes the order header key and enterprise code from the input, together with the
        // OrderLineKey of the given element.
        YCDDeliveryUtils.openServicesChargesPopupForOrder(showDSLines, showPSLines, YRCXmlUtils.getAttribute(inputElem,"OrderHeaderKey"), YRCXmlUtils.getAttribute(inputElem,"EnterpriseCode"), YRCXmlUtils.getAttribute(element,"OrderLineKey"));
	}
}
