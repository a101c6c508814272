/*
 * Drives a price match details page that either starts a new price match record or edits an
 * existing one, depending on whether the editor input carries a PriceMatchKey. API results are
 * routed, by a user-data tag for batched calls or by API name otherwise, into handlers that fill
 * the "PriceMatchModel", "itemAlias", "AlternateUOMList", "inputElem" and related models. On
 * confirm, a new record first has its competitor and item validated in one batch. For an existing
 * record, the loaded and current statuses decide between a plain managePriceMatch and a batch that
 * first reprices available order lines with changeOrder. Fields such as priceMatchKey, status,
 * currency, priceMatchOrder, chargeOutElem and competitorName carry state from initPage and API
 * completions into confirm, and the editor closes once managePriceMatch completes.
 */
package com.pelmevel.pca.ycd.rcp.tasks.priceMatchDetails.wizardpages;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeListener;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDUIChangeEvent;
import com.pelmevel.pca.ycd.rcp.tasks.common.styleSizeColor.utility.YCDStyleSizeColorUtilClassForLaunchingPopup;
import com.pelmevel.pca.ycd.rcp.tasks.competitorSearch.wizards.YCDCompetitorSearchWizard;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.itemSearch.wizards.YCDItemSearchWizard;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.utils.YCDOrderEntryUtils;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.util.YCDEditorStore;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDDateTimeUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDShowCustomerMessage;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUIUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUnitOfMeasureUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInput;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDInputXMLUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDItemUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Text;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Page behavior that also acts as a UI change listener, so the competitor search dialog can hand a
 * chosen competitor name back into the price match model through actionPerformed.
 */
public class YCDPriceMatchDetailsBehavior extends YCDPriceMatchDetailsBaseBehavior implements IYCDUIChangeListener {

	private YCDPriceMatchDetailsHelper helper;
	private String formId;
	/**
	 * Editor input XML; initPage checks whether it has any attributes and reads PriceMatchKey and
	 * EnterpriseCode from it to choose between the edit and new paths.
	 */
	private Element elem = null;
	/**
	 * Set only in initPage from the input; when void, confirm takes the create path and the
	 * completion handlers post the "PriceMatch_Added" message instead of "PriceMatch_Modified".
	 */
	String priceMatchKey = null;
	/**
	 * Status of the record as loaded, recorded in checkPermissionsForEnabling; confirm compares it
	 * with the status now in the model to pick the update path.
	 */
	String status = null;
	/**
	 * Output of getOrderLinesForPriceMatch; confirm walks its AvailableOrderLines when a PENDING
	 * match is switched to APPROVED.
	 */
	Element priceMatchOrder = null;
	/**
	 * Output of getChargeNameList; its first ChargeName supplies the charge category and name when
	 * price matches are recorded as charges.
	 */
	Element chargeOutElem = null;
	Element orderListElement = null;
	/**
	 * Read from the input in initPage and overwritten in handlingStyleItems from the model;
	 * returned by getContextOrganizationCode and passed to the item list input builder.
	 */
	String enterprise = null;
	/**
	 * Currency of the loaded record or of the last item list; copied into the model before each
	 * managePriceMatch call so the submitted record keeps it.
	 */
	String currency = null;
	Element completeItemList = null;
	/**
	 * Filled in confirmActionPerformed from the model's Competitor child; setManagePriceMatch uses
	 * it to approve that competitor by name.
	 */
	String competitorName = null;
	/**
	 * Status of the competitor found while validating a new record; setManagePriceMatch sends a
	 * competitor update only when this is not APPROVED.
	 */
	String competitorStatus = null;
	/**
	 * PercentPriceMatch of the loaded record's competitor; getPrice scales the price gap by it, so
	 * 100 passes on the whole gap and 50 passes on half.
	 */
	private double dpriceMatchPercent;
	/**
	 * Set to true when processCompleteItemList starts and back to false only after every item
	 * check passes, so setValidatemethod can tell that the item was refused.
	 */
	private boolean itemRejected = false;

	/**
	 * Stores the helper and form id, and keeps the XML of the editor input, which must be a
	 * YRCEditorInput, for initPage to inspect.
	 */
	public YCDPriceMatchDetailsBehavior(YCDPriceMatchDetails parent, String formId, Object input,
			YCDPriceMatchDetailsHelper helper) {
		super(parent, formId, input);
		setInputObject(input);
		this.helper = helper;
		this.formId = formId;
		this.elem = (Element) ((YRCEditorInput) input).getXml();
	}
	
	/**
	 * Loads a fetched price match record into the page models. It fills a one-entry organization
	 * list and a one-entry UOM list from the record, sets the currency symbols, and keeps the
	 * competitor's match percentage. It then swaps the item id for its display alias, publishes
	 * the record as "PriceMatchModel", shows the alias as a link and applies permissions.
	 */
	private void setpriceMatchModel(Element elem) {
		String enterprise = YRCXmlUtils.getAttribute(elem, "EnterpriseCode");
		String uom = YRCXmlUtils.getAttribute(elem, "UnitOfMeasure");
		// The localized description comes from the getItemUOMMasterList model; the raw code stays
		// in UnitOfMeasure so the binding still submits it.
		String luom = YCDUnitOfMeasureUtils.getDBLocalizedInventoryUOM(uom, getModel("getItemUOMMasterList"));
		
		// Only the record's own enterprise is offered, so the enterprise combo holds exactly that
		// one entry while editing.
		Document orgOut = YRCXmlUtils.createDocument("OrganizationList");
		Element orgOutElem = orgOut.getDocumentElement();
		Element org = YRCXmlUtils.createChild(orgOutElem, "Organization");
		YRCXmlUtils.setAttribute(org, "OrganizationCode",enterprise );
		setModel("getOrganizationList_output", orgOutElem);
		
		Document alternateUOMListDoc = YRCXmlUtils.createDocument("AlternateUOMList");
		Element alternateUOMListElem = alternateUOMListDoc.getDocumentElement();
		Element alternateUOMElem = YRCXmlUtils.createChild(alternateUOMListElem, "AlternateUOM");
		YRCXmlUtils.setAttribute(alternateUOMElem, "UnitOfMeasureDescription", luom);
		YRCXmlUtils.setAttribute(alternateUOMElem, "UnitOfMeasure", uom);
		setModel("AlternateUOMList", alternateUOMListElem);
		
		//to get currency
		currency = YRCXmlUtils.getAttribute(elem, "Currency");
		String currencySymbol = "";
		String postfixCurrencySymbol = "";
		// Without a currency both symbols stay empty strings, so price fields render without
		// prefix or suffix.
		if(!YRCPlatformUI.isVoid(currency)){
			currencySymbol = YRCPlatformUI.getCurrency(currency).getPrefixSymbol();
			postfixCurrencySymbol = YRCPlatformUI.getCurrency(currency).getPostfixSymbol();
		}
		Element priceMatchCurrency = YRCXmlUtils.createDocument("PriceMatch").getDocumentElement();
		YRCXmlUtils.setAttribute(priceMatchCurrency, "CurrencySymbol",currencySymbol);
		YRCXmlUtils.setAttribute(priceMatchCurrency, "PostfixCurrencySymbol",postfixCurrencySymbol);
		setModel("inputElem", priceMatchCurrency);
		
		YRCXmlUtils.setAttribute(elem, "Currency", currency);

		
		String itemId = YRCXmlUtils.getAttribute(elem, "ItemID");
		Element competitor = YRCXmlUtils.getChildElement(elem, "Competitor");
		// Example: a Competitor with PercentPriceMatch 50 makes getPrice pass on half of each
		// line's gap to the competitor price.
		dpriceMatchPercent = YRCXmlUtils.getDoubleAttribute(competitor,"PercentPriceMatch");
		
		// the display alias replaces the item id on screen; the real id is kept in the itemAlias model
	    Element itemElem = YRCXmlUtils.getChildElement(elem, "Item");
		String itemAlias = YCDItemUtils.getItemDisplay(itemElem, "DISPLAY");
		YRCXmlUtils.setAttribute(elem, "ItemID", itemAlias);
		Element itemAliasElem =(Element) YRCXmlUtils.createDocument("Item").getDocumentElement();
		// Marking the alias as used makes getItemId, confirm and setValidatemethod substitute the
		// real id stored under Item back into ItemID before calling the server.
		YRCXmlUtils.setAttribute(itemAliasElem,"ItemAliasUsed", true);
		YRCXmlUtils.setAttribute(itemAliasElem,"Item",itemId);
		setModel("itemAlias", itemAliasElem);
		
		// Set only after the alias swap, so the bound item field shows the display value rather
		// than the stored id.
		setModel("PriceMatchModel", elem);
		 // Re-read after the swap, so the link built by setItemUI shows the alias.
		 itemId = YRCXmlUtils.getAttribute(elem, "ItemID");
		 setItemUI(itemId);
		    // Runs last because it reads the record's Status and disables controls that the models
		    // above have just filled, then clears the dirty flag.
		    checkPermissionsForEnabling(elem);
		
	}
	
	/**
	 * Replaces the item text field with a hyperlink showing the item id, which openItemDetails
	 * serves. The id is still written into the hidden text field so both controls agree.
	 */
	private void setItemUI(String itemID) {
		Control ctrl = getControl("cmpstPriceMatchDescription");
		GridData gd = new GridData();
		gd = (GridData) ctrl.getLayoutData();
		// A fixed 40-pixel height hint on the description composite is applied before the relayout
		// below.
		gd.heightHint =40;
		
	    
		Link link =((Link) getControl("lnkItemId")); 
		((Text)getControl("txtItemId")).setText(itemID);
		// Excluding the text box and including the link swaps which control occupies the item
		// slot.
		parent.excludeField("txtItemId", true);
		parent.excludeField("lnkItemId", false);
		link.setEnabled(true);
		// The first layout applies the exclusion changes, and the second one resizes the link
		// after its text has changed.
		parent.layout(true, true);
		// Wrapping the id in an anchor tag makes the whole id the clickable part of the SWT Link.
		link.setText("<a>"+itemID+"</a>");
		parent.layout(true, true);
	    
	}

	@Override
	public void handleApiCompletion(YRCApiContext ctx) {
		// Acts only when the base handler has not consumed the result and the invoke status is at
		// least 1; otherwise the exception is traced. Batched calls are recognized by their
		// user-data tags before single calls are matched by API name.
		if (!handleBaseApiCompletion(ctx, true) && ctx.getInvokeAPIStatus() >= 1) {
				// A disposed page only traces the result, so no model is touched after the editor
				// has closed.
				if (parent.isDisposed()) {
					YRCPlatformUI.trace(formId + " page is disposed, ApiName " + ctx.getApiName() + ",Exception : ");
				}

				else if(YRCPlatformUI.equals(ctx.getUserData("MultiApi"), "ApiNames")){
					String[] apiNames = ctx.getApiNames();
					Element priceMatchDetails = null;
					for (int i =0; i<apiNames.length; i++){
						String apiName = apiNames[i];
						if (YRCPlatformUI.equals(apiName, "getOrganizationList")) {
							setModel("getOrganizationList_output", ctx.getOutputXmls()[i].getDocumentElement());
							// With exactly one organization the enterprise choice is pointless, so
							// the helper hides that field.
							if(ctx.getOutputXmls()[i].getDocumentElement().getElementsByTagName(
									"Organization").getLength() == 1)
								helper.hideOrganizationField();
						} else if (YRCPlatformUI.equals(apiName, "getCommonCodeList")) {
								Element commonCode = (Element) ctx.getOutputXmls()[i].getDocumentElement();
								setModel("getCommonCodeList_output", commonCode);
						}else if (YRCPlatformUI.equals(apiName, "getPriceMatchDetails")) {
							// Held until the loop ends, so setpriceMatchModel runs after the
							// status codes, order lines and charge names in the same batch have
							// been stored.
							priceMatchDetails = ctx.getOutputXmls()[i].getDocumentElement();
						} else if(YRCPlatformUI.equals(apiName,"getOrderLinesForPriceMatch" )){
							priceMatchOrder = ctx.getOutputXmls()[i].getDocumentElement();
							setOrderLinesForPriceMatch(priceMatchOrder);
						} else if(YRCPlatformUI.equals(apiName,"getChargeNameList" )){
							chargeOutElem = ctx.getOutputXmls()[i].getDocumentElement();
						}
				}
				setpriceMatchModel(priceMatchDetails);
				} else if (YRCPlatformUI.equals(ctx.getUserData("MultiApi1"), "ManageApis")) {
					String[] apiNames = ctx.getApiNames();
					for (int i =0; i<apiNames.length; i++){
						String apiName = apiNames[i];
						if (YRCPlatformUI.equals(apiName, "managePriceMatch")) {
							setManagePriceMatch(ctx.getOutputXmls()[i].getDocumentElement());
						}
					}
				} else if (YRCPlatformUI.equals(ctx.getUserData("MultiApi2"), "ValidateApi")) {
					setValidatemethod(ctx);
				} else if (YRCPlatformUI.equals(ctx.getApiName(), "managePriceMatch")) {
					setManagePriceMatch(ctx.getOutputXml().getDocumentElement());
				}
				else if (YRCPlatformUI.equals(ctx.getApiName(), "getCompetitorList")) {
					Element competitorList = ctx.getOutputXml().getDocumentElement();
					setCompetitorList(competitorList);
				}
				else if (YRCPlatformUI.equals(ctx.getApiName(), "getOrganizationList")) {
					setModel("getOrganizationList_output", ctx.getOutputXml().getDocumentElement());
					String defaultOrgCode = null;
					if(ctx.getOutputXml().getDocumentElement().getElementsByTagName(
							"Organization").getLength() == 1){
						helper.hideOrganizationField();
						defaultOrgCode = YCDApplicationContext.getInstance().getDefaultOrgCode();
					}
					
					String initialEnterpriseCode=YCDApplicationContext.getInstance().getEnterpriseCode();
					Document priceMatch = YRCXmlUtils.createDocument("PriceMatch");
					if(!YRCPlatformUI.isVoid(defaultOrgCode)){
						priceMatch.getDocumentElement().setAttribute("EnterpriseCode", defaultOrgCode);
					}
					else{
						priceMatch.getDocumentElement().setAttribute("EnterpriseCode", initialEnterpriseCode);
					}
					// A fresh PriceMatchModel holding only EnterpriseCode starts the empty record.
					setModel("PriceMatchModel", priceMatch.getDocumentElement());
					// The seeded model is not a user edit, so confirm without changes just closes
					// the editor.
					setDirty(false);
			
					YCDUIUtils.setFocusOnFirstEditableField(parent);
					//Call common code list
					Document commonCodeDoc = YCDInputXMLUtils.getCommonCodeListInput(initialEnterpriseCode,"YCD_PRICE_MATCH_STS");
					callApi("getCommonCodeList",commonCodeDoc);
				}else if(YRCPlatformUI.equals(ctx.getApiName(), "getCommonCodeList")){
					Element commonCode = (Element) ctx.getOutputXml().getDocumentElement();
					setModel("getCommonCodeList_output", commonCode);
					YCDUIUtils.setFocusOnFirstEditableField(parent);

				} else if (YRCPlatformUI.equals(ctx.getApiName(), "getCompleteItemList")) {
					completeItemList = ctx.getOutputXml().getDocumentElement();
					processCompleteItemList(completeItemList);
				} else if (YRCPlatformUI.equals(ctx.getApiName(), "manageCompetitor")) {
					setmanageCompetitor();
		   }
		}else{
			// Reached when the base handler consumed the result or the invoke status is below 1.
			YRCPlatformUI.trace("API exception in " + formId + " page, ApiName " + ctx.getApiName() + ",Exception : ",
					ctx.getException());
		}
		
	}

	/**
	 * Posts "PriceMatch_Added" for a new record or "PriceMatch_Modified" for an existing one, when
	 * the wizard behavior supports messages, and then closes the price match editor without
	 * saving.
	 */
	private void setmanageCompetitor() {
		
		if(YRCPlatformUI.isVoid(priceMatchKey)){
			if(getWizBehavior() instanceof IYCDMessage){
				((IYCDMessage)getWizBehavior()).setCurrentCsrMessage(YRCPlatformUI.getString("PriceMatch_Added"));
			}
		}else{
			if(getWizBehavior() instanceof IYCDMessage){
				((IYCDMessage)getWizBehavior()).setCurrentCsrMessage(YRCPlatformUI.getString("PriceMatch_Modified"));
			}
		}
	YRCPlatformUI.closeEditor("com.pelmevel.pca.ycd.rcp.editors.YCDPriceMatchDetailsEditor", false);
}
	/**
	 * Handles the validation batch from confirm for a new record. Outputs are processed in order:
	 * a missing competitor or an unknown or refused item shows an error and returns before
	 * anything is saved. Only when every check passes are the competitor key, Operation "Create"
	 * and currency set, the expiration moved to end of day, and managePriceMatch sent.
	 */
	private void setValidatemethod(YRCApiContext ctx) {
		Element targetModel = getTargetModel("PriceMatchModel");
		String[] apiNames = ctx.getApiNames();
		for (int i =0; i<apiNames.length; i++){
			String apiName = apiNames[i];
			if (YRCPlatformUI.equals(apiName, "getCompetitorList")) {
				Element competitorList = ctx.getOutputXmls()[i].getDocumentElement();
				Element competitor = YRCXmlUtils.getChildElement(competitorList, "Competitor");
				// No Competitor child means the typed name matched nothing, so focus returns to
				// the competitor field.
				if(YRCPlatformUI.isVoid(competitor)){
					YRCPlatformUI.showError("COMPETITOR_INVALID", YRCPlatformUI.getString("Competitor_Unavailable"));
					helper.setFocus(getControl("txtCompetitor"));
					return;
				} else {
					String competitorKey = YRCXmlUtils.getAttribute(competitor, "CompetitorKey");
					 competitorStatus = YRCXmlUtils.getAttribute(competitor, "Status");
					targetModel.setAttribute("CompetitorKey", competitorKey);
					// Operation "Create" is what makes managePriceMatch insert the record,
					// together with the key just found.
					targetModel.setAttribute("Operation", "Create");
				}
			} else if (YRCPlatformUI.equals(apiName, "getCompleteItemList")) {
				completeItemList = ctx.getOutputXmls()[i].getDocumentElement();
				Element item = YRCXmlUtils.getChildElement(completeItemList,
						"Item");
				Element itemAlias=getModel("itemAlias");
				// The model's ItemID may hold a display alias; the real id is restored first so
				// the comparison below checks real item ids.
				if(!YRCPlatformUI.isVoid(itemAlias)){
					boolean itemAliasUsed=YRCXmlUtils.getBooleanAttribute(itemAlias, "ItemAliasUsed");
					if(itemAliasUsed){
						String itemId=YRCXmlUtils.getAttribute(itemAlias, "Item");
						YRCXmlUtils.setAttribute(targetModel, "ItemID", itemId);
						}
				}
				// An empty list, or a first item whose id differs from the model's, is refused,
				// for example when the lookup returned only a similar id.
				if(YRCPlatformUI.isVoid(item) || 
						!YRCPlatformUI.equals(item.getAttribute("ItemID"),targetModel.getAttribute("ItemID"))){
				YRCPlatformUI.showError(
						"Invalid_Item_Title",
						YRCPlatformUI.getString("Invalid_Item_Message"));
				helper.setFocus(getControl("txtItemId"));
				return;
			} else {
				 // Re-runs the count, style and bundle checks and reloads the UOM and currency
				 // models; itemRejected reports whether it stopped early.
				 processCompleteItemList(completeItemList);
				 if (itemRejected) {
					 return;
				 }
				 // Currency comes from the item list that processCompleteItemList has just read.
				 targetModel.setAttribute("Currency", currency);
				}
			}
		} 
		// Expiration is normalized to the last second of its day before the record is created.
		getEndOfDayDateTimeFormat(targetModel);
		callApi("managePriceMatch", targetModel.getOwnerDocument());
	}
	
	/**
	 * Validates an item list and loads the chosen item into the page. No items, several non-style
	 * items, or a bundle not priced at its parent shows the invalid-item label and returns. Style
	 * items go through the size/colour popup. A passing item rebuilds the UOM list and currency
	 * symbols, sets UOM, unit price, currency and the display alias into the model, and relinks
	 * the item.
	 */
	private void processCompleteItemList(Element completeItemList) {
		// Set first so that every early return below leaves the item marked as refused.
		itemRejected = true;
		int noOfOutput = YCDOrderEntryUtils.getNoOfChildren(completeItemList);
		if (noOfOutput == 0) {
			((Label)getControl("lblInvalidItem")).setText(YRCPlatformUI.getString("No_Items_Found_Msg"));
			helper.showInvalidItem();

			hideOrShowControl(getControl("lblInvalidItem"), true);
			getControl("txtItemId").setFocus();
			return;
		}
		else if (noOfOutput > 1) {
			// Several rows that form one model style are resolved by letting the user pick a
			// variant in the popup.
			if(!YCDStyleSizeColorUtilClassForLaunchingPopup.isModelStyleItem(completeItemList)) {
				((Label)getControl("lblInvalidItem")).setText(YRCPlatformUI.getString("Multiple_Items_Found"));
				helper.showInvalidItem();

				getControl("txtItemId").setFocus();
				return;
			} 
			else {
				completeItemList = handlingStyleItems(completeItemList);
			}
		} 
		else if (noOfOutput == 1) {
			Element item = YRCXmlUtils.getChildElement(completeItemList, "Item");
			Element ePrimaryInfo = YRCXmlUtils.getChildElement(item, "PrimaryInformation");
			if(!YRCPlatformUI.isVoid(ePrimaryInfo)){
				// Only bundles priced at the parent can be price matched; KitCode BUNDLE with any
				// other or no BundlePricingStrategy is refused.
				if(YRCPlatformUI.equals(ePrimaryInfo.getAttribute("KitCode"), "BUNDLE") 
						&& !YRCPlatformUI.equals(ePrimaryInfo.getAttribute("BundlePricingStrategy"), "PARENT")){
					((Label)getControl("lblInvalidItem")).setText(YRCPlatformUI.getString("Item_Cannot_Be_Pricematched"));
					helper.showInvalidItem();
					hideOrShowControl(getControl("lblInvalidItem"), true);
	
					getControl("txtItemId").setFocus();
					return;
				}
			}
			if(YCDStyleSizeColorUtilClassForLaunchingPopup.isModelStyleItem(completeItemList)) {
				completeItemList = handlingStyleItems(completeItemList);
			}
		}
		
		// Every check passed, so the flag is cleared and the invalid-item label hidden.
		itemRejected = false;
		helper.hideInvalidItem();
		
		Element item = YRCXmlUtils.getChildElement(completeItemList,
				"Item");

		// populating UOM details
		Document alternateList = YRCXmlUtils.createDocument("AlternateUOMList");
		Element alternateUOMListElem = alternateList.getDocumentElement();
		String uom = YRCXmlUtils.getAttribute(item,	"UnitOfMeasure");
		String luom = YCDUnitOfMeasureUtils.getDBLocalizedInventoryUOM(uom, getModel("getItemUOMMasterList"));
		Element alternateUOMList = YRCXmlUtils.getChildElement(item, "AlternateUOMList");
		Element alternateUOM = YRCXmlUtils.getChildElement(alternateUOMList, "AlternateUOM");
		// Without alternates the list holds only the base UOM; otherwise each alternate gets its
		// localized description and the base UOM is appended last, so base EACH with alternates
		// CASE and BOX gives CASE, BOX, EACH.
		if(YRCPlatformUI.isVoid(alternateUOM)) {
			Element alternateUOMElem = YRCXmlUtils.createChild(alternateUOMListElem, "AlternateUOM");
			YRCXmlUtils.setAttribute(alternateUOMElem, "UnitOfMeasureDescription", luom);
			YRCXmlUtils.setAttribute(alternateUOMElem,"UnitOfMeasure", uom);
		}
		else {
			for (Iterator it = YRCXmlUtils.getChildren(alternateUOMList); it.hasNext();) {
				Element alternateUOMElem = (Element) it.next();
				String alternateUOMString =  YRCXmlUtils.getAttribute(alternateUOMElem, "UnitOfMeasure");
				String lAlternateUOMString = YCDUnitOfMeasureUtils.getDBLocalizedInventoryUOM(alternateUOMString, getModel("getItemUOMMasterList"));
				YRCXmlUtils.setAttribute(alternateUOMElem,"UnitOfMeasure", alternateUOMString);
				YRCXmlUtils.setAttribute(alternateUOMElem,"UnitOfMeasureDescription", lAlternateUOMString);
				YRCXmlUtils.importElement(alternateUOMListElem, alternateUOMElem);
			}
			Element alternateUOMElemMain = YRCXmlUtils.createChild(alternateUOMListElem, "AlternateUOM");
			YRCXmlUtils.setAttribute(alternateUOMElemMain, "UnitOfMeasureDescription", luom);
			YRCXmlUtils.setAttribute(alternateUOMElemMain,"UnitOfMeasure", uom);
		}
		setModel("AlternateUOMList", alternateUOMListElem);

		String itemId = YRCXmlUtils.getAttribute(item, "ItemID");
		// Currency is read from the list root, which handlingStyleItems restores after the popup.
		currency = YRCXmlUtils.getAttribute(completeItemList, "Currency");
		String unitOfMeasure = YRCXmlUtils.getAttribute(item, "UnitOfMeasure");

		String currencySymbol ="";
		String postfixCurrencySymbol="";
		if(!YRCPlatformUI.isVoid(currency)){
				currencySymbol = YRCPlatformUI.getCurrency(currency).getPrefixSymbol();
				postfixCurrencySymbol = YRCPlatformUI.getCurrency(currency).getPostfixSymbol();
		}
		else{
			// Without a currency the currency labels beside the competitor price and discounts are
			// hidden.
			Control ctrl=getControl("lblCurrencyCompUnitPrice");
			hideOrShowControl(ctrl, false);
			Control ctrlDisc=getControl("lblCompDiscounts");
			hideOrShowControl(ctrlDisc, false);
		}
		Element priceMatchCurrency = YRCXmlUtils.createDocument("PriceMatch").getDocumentElement();
		YRCXmlUtils.setAttribute(priceMatchCurrency, "CurrencySymbol",currencySymbol);
		YRCXmlUtils.setAttribute(priceMatchCurrency, "PostfixCurrencySymbol",postfixCurrencySymbol);
		setModel("inputElem", priceMatchCurrency);

		Element computedPrice = YRCXmlUtils.getChildElement(item,"ComputedPrice");
		// The item's computed unit price becomes the starting CompetitorUnitPrice, which the user
		// can then overwrite.
		String unitPrice = YRCXmlUtils.getAttribute(computedPrice,"UnitPrice");
        
		Element priceMatchModel = getTargetModel("PriceMatchModel");
		
		// the display alias replaces the item id on screen; the real id is kept in the itemAlias model
		Element itemElem = (Element)YRCXmlUtils.getChildElement(completeItemList, "Item");
		String itemAlias = YCDItemUtils.getItemDisplay(itemElem, "DISPLAY");
		YRCXmlUtils.setAttribute(priceMatchModel, "ItemID", itemAlias);
		Element itemAliasElem =(Element) YRCXmlUtils.createDocument("Item").getDocumentElement();
		YRCXmlUtils.setAttribute(itemAliasElem,"ItemAliasUsed", true);
		YRCXmlUtils.setAttribute(itemAliasElem,"Item",itemId);
		setModel("itemAlias", itemAliasElem);
		
		YRCXmlUtils.setAttribute(priceMatchModel, "UnitOfMeasure", unitOfMeasure);
		YRCXmlUtils.setAttribute(priceMatchModel,"CompetitorUnitPrice", unitPrice);
		YRCXmlUtils.setAttribute(priceMatchModel, "Currency", currency);
		
		// Re-set so the bindings refresh with the new UOM, price, currency and alias.
		setModel("PriceMatchModel",priceMatchModel);
		
		// ItemID now holds the display alias, which is what the link shows.
		String itemID = YRCXmlUtils.getAttribute(priceMatchModel,"ItemID");
		setItemUI(itemID);
		
	}

	/**
	 * Lets the user pick one variant of a style item through the style/size/colour popup, using
	 * the model's enterprise for both organization arguments. The first original item's
	 * AlternateUOMList and the list currency are carried over to the returned list, so the UOM and
	 * currency steps in processCompleteItemList still find them.
	 */
	private Element handlingStyleItems(Element completeItemList) {
		Element itemElement = YRCXmlUtils.getFirstChildElement(completeItemList);
		Element alternateUOMListElem = YRCXmlUtils.getChildElement(itemElement, 
				        "AlternateUOMList");
		//fetch the currency attribute to put it back again after operation
		String currency = YRCXmlUtils.getAttribute(completeItemList, "Currency");
		// Also updates the enterprise field that getContextOrganizationCode returns.
		enterprise = YRCXmlUtils.getAttribute(getTargetModel("PriceMatchModel"), "EnterpriseCode");
		completeItemList = YCDStyleSizeColorUtilClassForLaunchingPopup.itemListElementFromStylePopupLookup(completeItemList, parent, enterprise,enterprise,currency,null,null);
		completeItemList.setAttribute("Currency", currency);
			
		itemElement = YRCXmlUtils.getChildElement(completeItemList, "Item");
		// The first original item's alternate UOMs are attached to the chosen item.
		YRCXmlUtils.importElement(itemElement, alternateUOMListElem);
		
		return completeItemList;
	}
	
	/**
	 * Handles a standalone getCompetitorList result: with no Competitor it warns and stops;
	 * otherwise it sets the competitor key, Operation "Create" and currency on the model and sends
	 * managePriceMatch straight away.
	 */
	private void setCompetitorList(Element competitorList) {
		Element competitor = YRCXmlUtils.getChildElement(competitorList, "Competitor");
		if (YRCPlatformUI.isVoid(competitor)) {
			YRCPlatformUI.showWarning("COMPETITOR_INVALID",
					YRCPlatformUI.getString("Competitor_Unavailable"));
			return;
		} else {
			String competitorKey = YRCXmlUtils.getAttribute(competitor, "CompetitorKey");
			Element targetModel = getTargetModel("PriceMatchModel");
			targetModel.setAttribute("CompetitorKey", competitorKey);
			targetModel.setAttribute("Operation", "Create");
			targetModel.setAttribute("Currency", currency);
			
			callApi("managePriceMatch", targetModel.getOwnerDocument());
		}
	}
	
	/**
	 * Enterprise code used as the page's organization context; null until initPage reads it from
	 * the input or handlingStyleItems sets it.
	 */
	public String getContextOrganizationCode() {
		return enterprise;
	}
	
 /**
  * Handles the managePriceMatch response. If the saved match is APPROVED but the competitor found
  * during validation was not, it also sends manageCompetitor to approve that competitor by name in
  * the response's enterprise. It then posts the added or modified message and closes the editor.
  */
 private void setManagePriceMatch(Element element) {
	 
	 final String priceMatchStatus = YRCXmlUtils.getAttribute(element,"Status");
	  // Taken from the response, so the competitor is approved in the enterprise where the match
	  // was saved.
	  final String enterprise = YRCXmlUtils.getAttribute(element, "EnterpriseCode");
	  if (YRCPlatformUI.equals(priceMatchStatus, "APPROVED") 
					  && !YRCPlatformUI.equals("APPROVED", competitorStatus)) {
		  Element input = (Element)YRCXmlUtils.createDocument("Competitor").getDocumentElement();
		  YRCXmlUtils.setAttribute(input, "CompetitorName",competitorName);
		  YRCXmlUtils.setAttribute(input, "EnterpriseCode", enterprise);
		  YRCXmlUtils.setAttribute(input, "Status", "APPROVED");
		  YRCXmlUtils.setAttribute(input, "Operation", "MODIFY");
		  callApi("manageCompetitor",input.getOwnerDocument());
	 }
	 
	 	// A void key means this page created the record.
	 	if(YRCPlatformUI.isVoid(priceMatchKey)){
			if(getWizBehavior() instanceof IYCDMessage){
				((IYCDMessage)getWizBehavior()).setCurrentCsrMessage(YRCPlatformUI.getString("PriceMatch_Added"));
			}
	 	}else{
			if(getWizBehavior() instanceof IYCDMessage){
				((IYCDMessage)getWizBehavior()).setCurrentCsrMessage(YRCPlatformUI.getString("PriceMatch_Modified"));
			}
		}
	YRCPlatformUI.closeEditor("com.pelmevel.pca.ycd.rcp.editors.YCDPriceMatchDetailsEditor", false);
}

 
	/**
	 * Shows the order line tables for an existing match and hides the unavailable-lines table when
	 * OrderLineList has no UnavailableOrderLines child. When OrderLineList itself is absent both
	 * tables stay visible; the output is then published for the table bindings.
	 */
	private void setOrderLinesForPriceMatch(Element priceMatchOrderLineElem) {
		Control ctrl = getControl("cmpstOrderLineTables");
		hideOrShowControl(ctrl, true);
		Element orderList = YRCXmlUtils.getChildElement(priceMatchOrderLineElem,
				"OrderLineList");
		if (!YRCPlatformUI.isVoid(orderList)) {
			Element unAvailableOrderLines = YRCXmlUtils.getChildElement(orderList,
					"UnavailableOrderLines");
			if (YRCPlatformUI.isVoid(unAvailableOrderLines)) {
				Control ctrlTbl = getControl("tblUnAvailableOrderLine");
				hideOrShowControl(ctrlTbl, false);
			}
		}
		setModel("getOrderLinesForPriceMatch_output", priceMatchOrderLineElem);
	}

	
	/**
	 * Shows a customer-facing message only when the wizard behavior implements IYCDMessage;
	 * otherwise the message is dropped.
	 */
	private void setDefaultMessages(String custMessage) {
		if(getWizBehavior() instanceof IYCDMessage){
			((IYCDMessage)getWizBehavior()).setCurrentCustomerMessage(custMessage);
		}
	}
	
	@Override
	public void initPage() {
		super.initPage();
		callUomList();
		boolean chkMode = false;
		// An input with attributes but an empty PriceMatchKey still takes the new-record path,
		// since elemPriceMatch stays null.
		chkMode = elem.hasAttributes();
		helper.hideInvalidItem();
		// The link stays hidden until setItemUI has an item id to show.
		parent.excludeField("lnkItemId", true);
		Element elemPriceMatch = null;
		Document priceMatch = null;
		
		getControl("bttnItemLookup").setToolTipText(YRCPlatformUI.getString("PM_ItemLookup"));
		getControl("bttnCompetitorLookUp").setToolTipText(YRCPlatformUI.getString("PM_CompetitorLookup")); 
		getControl("bttnConfirm").setToolTipText(YRCPlatformUI.getString("PM_Button_Confirm"));
		getControl("bttnClose").setToolTipText(YRCPlatformUI.getString("PM_Button_Close"));
		
		if (chkMode == true) {
			
 			priceMatchKey = elem.getAttribute("PriceMatchKey");
			enterprise = elem.getAttribute("EnterpriseCode");
			if (!YRCPlatformUI.isVoid(priceMatchKey)) {
				priceMatch = YRCXmlUtils.createDocument("PriceMatch");
				elemPriceMatch = priceMatch.getDocumentElement();
				elemPriceMatch.setAttribute("PriceMatchKey", priceMatchKey);
			}
		}
		if (YRCPlatformUI.isVoid(elemPriceMatch)) {
			// New records have no order lines, so that composite is excluded from layout.
			Control tbl = getControl("cmpstOrderLineTables");
			GridData gd = new GridData();
			gd = (GridData) tbl.getLayoutData();
			gd.exclude=true;
			YCDApplicationContext appContext = YCDApplicationContext.getInstance();
			// The call center application loads organizations through the API, and its completion
			// seeds the model. Otherwise the context enterprise is the only choice, its composite
			// is collapsed to zero size, and the model and status codes are set up here.
			if(appContext.isCallCenterApplication()){
				Document input = getDocument("getOrganizationList");
				callApi("getOrganizationList", input);
			}
			else{
				String enterpriseCode=appContext.getEnterpriseCode();
				Document orgOut = YRCXmlUtils.createDocument("OrganizationList");
				Element orgOutElem = orgOut.getDocumentElement();
				Element org = YRCXmlUtils.createChild(orgOutElem, "Organization");
				YRCXmlUtils.setAttribute(org, "OrganizationCode",enterpriseCode );
				setModel("getOrganizationList_output", orgOutElem);
				Control ctrl = getControl("cmpstEnterpriseCode");
				GridData gdEnterprise = new GridData();
				gdEnterprise = (GridData) ctrl.getLayoutData();
				gdEnterprise.heightHint = 0;
				gdEnterprise.widthHint  = 0;
				
				Document priceMatchDoc = YRCXmlUtils.createDocument("PriceMatch");
				Element priceMatchElem = priceMatchDoc.getDocumentElement();
				YRCXmlUtils.setAttribute(priceMatchElem, "EnterpriseCode",enterpriseCode);
				setModel("PriceMatchModel", priceMatchElem);
				
				Element input = YCDInputXMLUtils.getCommonCodeListInput(enterpriseCode, "YCD_PRICE_MATCH_STS").getDocumentElement();
				callApi("getCommonCodeList",input.getOwnerDocument());
			}
			String custMessage = YCDShowCustomerMessage.showCustomerMessage("YCD_PRICE_MATCH_SEARCH_ASK_DETAILS");
			setDefaultMessages(custMessage);
		} else {
			// Edit path: status codes, the record, its order lines and the charge name list are
			// fetched in one batch tagged "MultiApi". Record and order lines share the same
			// PriceMatchKey input, and the charge name list is narrowed to the charge key from the
			// YCD_PRICE_MATCH_CHARGE_NAME rule.
			Element input = YCDInputXMLUtils.getCommonCodeListInput(enterprise, "YCD_PRICE_MATCH_STS").getDocumentElement();
			String ruleChargeKey = getRule("YCD_PRICE_MATCH_CHARGE_NAME");
			String documentType = YCDApplicationContext.getInstance().getSalesOrderDocumentType();
			Document	docCharge=	YCDInputXMLUtils.getChargeNameList(YCDApplicationContext.getInstance().getEnterpriseCode(),documentType);
			docCharge.getDocumentElement().setAttribute("ChargeNameKey", ruleChargeKey);
			HashMap<String, String> userData = new HashMap<String, String>();
			userData.put("MultiApi", "ApiNames");
			callApis(new String[] { "getCommonCodeList","getPriceMatchDetails","getOrderLinesForPriceMatch","getChargeNameList"},
					new Document[] { input.getOwnerDocument(), priceMatch,
							priceMatch ,docCharge}, userData);
			String custMessage = YCDShowCustomerMessage.showCustomerMessage("YCD_PRICE_MATCH_DETAILS_NEW");
			setDefaultMessages(custMessage);
		}
		YCDUIUtils.setFocusOnFirstEditableField(parent);
	}

	/**
	 * With either permission, the fields that identify the match (enterprise, item, UOM,
	 * competitor, minimum quantity) are locked and the lookup buttons hidden. An APPROVED record
	 * also locks price, discounts and status. Without permission, the price match composites and
	 * Confirm are disabled while the order line tables stay enabled, and status is not recorded.
	 */
	private void checkPermissionsForEnabling(Element elem) {

		if (YRCPlatformUI.hasPermission("ycdRCP0255")
				|| YRCPlatformUI.hasPermission("SOPSOM0254")) {
			status = YRCXmlUtils.getAttribute(elem, "Status");
			if (YRCPlatformUI.equals(status, "APPROVED")) {
				getControl("cmbEnterpriseCode").setEnabled(false);
				getControl("txtItemId").setEnabled(false);
				getControl("txtUnitOfMeasure").setEnabled(false);
				getControl("txtCompetitor").setEnabled(false);
				getControl("txtMinQuantity").setEnabled(false);
				hideOrShowControl(getControl("bttnItemLookup"), false);
				hideOrShowControl(getControl("bttnCompetitorLookUp"), false);
				getControl("txtCompetitorUnitPrice").setEnabled(false);
				getControl("txtCompetitor_Discounts").setEnabled(false);
				getControl("cmbStatus").setEnabled(false);
				YCDUIUtils.setFocusOnFirstEditableField((Control)getControl("cstmDate"));

			} else {
				getControl("cmbEnterpriseCode").setEnabled(false);
				getControl("txtItemId").setEnabled(false);
				getControl("txtUnitOfMeasure").setEnabled(false);
				getControl("txtCompetitor").setEnabled(false);
				getControl("txtMinQuantity").setEnabled(false);
				hideOrShowControl(getControl("bttnItemLookup"), false);
				hideOrShowControl(getControl("bttnCompetitorLookUp"), false);
				YCDUIUtils.setFocusOnFirstEditableField((Control)getControl("cstmDate"));
			}

		} else {
			getControl("cmpstPriceMatch").setEnabled(false);
			getControl("cmpstPriceMatchDescription").setEnabled(false);
			getControl("cmpstOrderLineTables").setEnabled(true);
			getControl("bttnConfirm").setEnabled(false);
		}
		// Clears the dirty flag raised while the loaded record filled the controls.
		setDirty(false);
	}

	@Override
	public void closeActionPerformed() {
		// Closing hands task completion to the wizard behavior without saving.
		getWizBehavior().handleTaskCompletion();
	}

	@Override
	public void confirmActionPerformed() {
		
		if (hasError()) {
			showError();
			return;
		}		
		Control ctrl = getControl("bttnConfirm");
		if (!ctrl.isEnabled()||!ctrl.isVisible()) {
			 return;
		}
		 if(!isDirty())
		    {
		    	YRCPlatformUI.closeEditor("com.pelmevel.pca.ycd.rcp.editors.YCDPriceMatchDetailsEditor", false);
		    	return;
		    }
		 	Element targetModel = getTargetModel("PriceMatchModel");		   
			String itemId  = targetModel.getAttribute("ItemID");
			Element competitorelem = YRCXmlUtils.getChildElement(targetModel, "Competitor");
			// Kept in a field because setManagePriceMatch needs the name after the server replies.
			competitorName = competitorelem.getAttribute("CompetitorName");
			
			Double competitoDiscount = YRCXmlUtils.getDoubleAttribute(targetModel, "CompetitorDiscounts");
			Double competitorUnitprice = YRCXmlUtils.getDoubleAttribute(targetModel, "CompetitorUnitPrice");
			String enterpriseCode = targetModel.getAttribute("EnterpriseCode");
			
			// Example: discounts 12 against a unit price 10 would give a negative price, so the
			// save is refused.
			if(competitoDiscount>competitorUnitprice){
				YRCPlatformUI.showError(YRCPlatformUI.getString("Error"), YRCPlatformUI.getString("Invalid_Competitor_Unit_Price"));
				return;
			}
			YRCXmlUtils.setAttribute(targetModel, "Currency", currency );	 
			Element itemAlias=getModel("itemAlias");
			if(!YRCPlatformUI.isVoid(itemAlias)){
				boolean itemAliasUsed=YRCXmlUtils.getBooleanAttribute(itemAlias, "ItemAliasUsed");
				if(itemAliasUsed){
					itemId=YRCXmlUtils.getAttribute(itemAlias, "Item");
					YRCXmlUtils.setAttribute(targetModel, "ItemID", itemId);
					}
			}
			// A new record: the competitor and item are validated in one "ValidateApi" batch, and
			// managePriceMatch is sent only from setValidatemethod once both pass.
			if (YRCPlatformUI.isVoid(priceMatchKey)) {

				Document compDoc = YRCXmlUtils.createDocument("Competitor");
				Element compElem = compDoc.getDocumentElement();
				YRCXmlUtils.setAttribute(compElem, "CompetitorName",competitorName);
				YRCXmlUtils.setAttribute(compElem, "EnterpriseCode", enterpriseCode);
				Document itemInput = YCDInputXMLUtils.getCompleteItemListForLookUp(itemId, enterpriseCode,"");
				HashMap<String, String> userData = new HashMap<String, String>();
				userData.put("MultiApi2", "ValidateApi");
				callApis(new String[] { "getCompetitorList","getCompleteItemList" }, new Document[] {compDoc,itemInput}, userData);
			}
			else if (YRCPlatformUI.equals(status, "APPROVED")
					|| YRCPlatformUI.equals(status, "REJECTED")) {

				// Loaded as APPROVED or REJECTED: a plain modify with the expiration moved to end
				// of day.
				targetModel.setAttribute("Operation", "MODIFY");
				targetModel.setAttribute("PriceMatchKey", priceMatchKey);
				getEndOfDayDateTimeFormat(targetModel);
				callApi("managePriceMatch", targetModel.getOwnerDocument());
			}
			else if (YRCPlatformUI.equals(status, "PENDING")) {
				String currentStatus = YRCXmlUtils.getAttribute(targetModel, "Status");
				if (YRCPlatformUI.equals(currentStatus, "PENDING") 
						|| YRCPlatformUI.equals(currentStatus, "REJECTED")) {
					targetModel.setAttribute("Operation", "MODIFY");
					targetModel.setAttribute("PriceMatchKey", priceMatchKey);

					callApi("managePriceMatch", targetModel.getOwnerDocument());
				} 
				else if (YRCPlatformUI.equals(currentStatus, "APPROVED")) {
					targetModel.setAttribute("Operation", "MODIFY");
					targetModel.setAttribute("PriceMatchKey", priceMatchKey);

					List orderLineArrayList = new ArrayList();
					// Rule value "1" records the match as a new unit price on each line; any other
					// value records it as a discount charge.
					String rulePriceMatchRecorderAs = getRule("YCD_PRICE_MATCH_RECORDED_AS");
					Element orderLineList = YRCXmlUtils.getChildElement(priceMatchOrder, "OrderLineList");

					if (!YRCPlatformUI.isVoid(orderLineList)) {
						Element availableOrderLines = YRCXmlUtils.getChildElement(orderLineList, "AvailableOrderLines");
						Document changeOrder = null;
						int count = 0;
						for (Iterator i = YRCXmlUtils.getChildren(availableOrderLines); i.hasNext();) {

							Element orderLine = (Element) i.next();
							String orderLineKey = YRCXmlUtils.getAttribute(orderLine, "OrderLineKey");
							Element order = YRCXmlUtils.getChildElement(orderLine, "Order");
							String orderHeaderKey = YRCXmlUtils.getAttribute(order,"OrderHeaderKey");
							Element orderLinePriceMatch = YRCXmlUtils.getChildElement(orderLine, "OrderLinePriceMatch");
							// Both values come from getPrice and are null for lines whose
							// OrderLinePriceMatch belongs to another price match.
							String newPrice = getPrice(targetModel, "newPrice", orderLinePriceMatch);
							String difference = getPrice(targetModel, "difference", orderLinePriceMatch);

							if (YRCPlatformUI.equals(rulePriceMatchRecorderAs, "1")) {
								changeOrder = YCDInputXMLUtils.getChangeOrderForPriceMatch(
										orderHeaderKey, orderLineKey, newPrice,
										"");
									}
							else {
								String chargeCategory = null;
								String chargeName = null;
								
								// The first ChargeName of the charge name list output supplies the
								// category and name of the charge.
								Element chargeElem = YRCXmlUtils.getChildElement(chargeOutElem, "ChargeName");
								chargeCategory = chargeElem.getAttribute("ChargeCategory");
								chargeName = chargeElem.getAttribute("ChargeName");
								
								// existing discounts of the price match charge category are added to the new charge
								double existingDiscounts1=0.0;
								Element lineCharges = YRCXmlUtils.getChildElement(orderLine,"LineCharges");
								for(Iterator line =YRCXmlUtils.getChildren(lineCharges);line.hasNext();){
									 Element lineCharge=(Element)line.next();
									 String lineChargeCategory=lineCharge.getAttribute("ChargeCategory");
									 boolean isDiscount=YRCXmlUtils.getBooleanAttribute(lineCharge, "IsDiscount");
									 if(isDiscount && YRCPlatformUI.equals(lineChargeCategory, chargeCategory))
									 {
										 String discounts =lineCharge.getAttribute("ChargePerUnit");
										 if(!YRCPlatformUI.isVoid(discounts)){
											 double discount= new Double(discounts);
											 existingDiscounts1=existingDiscounts1+discount;
										 }
									 }
								 }
	 							// Example: a difference of 2.5 plus existing discounts of 1.0 in
	 							// the same category gives a charge per unit of 3.5.
	 							double finalLineCharge=new Double(difference)+existingDiscounts1;
								changeOrder = YCDInputXMLUtils.getChangeOrderForPriceMatchChargeName(orderHeaderKey, orderLineKey, chargeCategory, chargeName, new Double(finalLineCharge).toString(), "");
							} 
							// count always equals the list size here, so each document lands at
							// the end.
							orderLineArrayList.add(count, changeOrder);
							count++;
						}
						int listSize = orderLineArrayList.size();
						HashMap<String, String> userData = new HashMap<String, String>();
						userData.put("MultiApi1", "ManageApis");
						// One extra slot puts managePriceMatch after every changeOrder; two lines
						// give changeOrder, changeOrder, managePriceMatch.
						String[] apiNames = new String[listSize+1];
						Document[] documents = new Document[listSize+1];
						for(int i = 0;i<listSize;i++) {
							apiNames[i] = "changeOrder";
							documents[i] = (Document) orderLineArrayList.get(i);
						}
						apiNames[listSize] = "managePriceMatch";
						documents[listSize] = targetModel.getOwnerDocument();
						callApis(apiNames, documents, userData);
					}
					else{
						targetModel.setAttribute("Operation", "MODIFY");
						targetModel.setAttribute("PriceMatchKey", priceMatchKey);

						callApi("managePriceMatch", targetModel.getOwnerDocument());
					}
				}
				
		}
			
		}
	/**
	 * Moves ExpirationDate to 23:59:59 on the same day and writes it back in the ISO format from
	 * YCDDateTimeUtils; for example, a time of 10:15:00 becomes 23:59:59.
	 */
	private void getEndOfDayDateTimeFormat(Element targetModel) {
		Date expirationDate = YRCXmlUtils.getDateTimeAttribute(targetModel, "ExpirationDate", true);
		Calendar calendar = YCDDateTimeUtils.getCalendarInstance();
		calendar.setTime(expirationDate);
		calendar.set(Calendar.SECOND, 59);
		calendar.set(Calendar.MINUTE, 59);
		calendar.set(Calendar.HOUR_OF_DAY, 23);
		expirationDate =calendar.getTime();
			
		String sFormat = YCDDateTimeUtils.getIsoDateTimeFormat();
		SimpleDateFormat ISO_DATE_FORMATTER1 = new SimpleDateFormat(sFormat);
		YRCXmlUtils.setAttribute(targetModel, "ExpirationDate", ISO_DATE_FORMATTER1.format(expirationDate));
	}
	/**
	 * Computes a line's price under this match, but only when the line's PriceMatchKey matches
	 * this record; otherwise, or for an unknown Operation, it returns null. Each price is unit
	 * price minus discounts plus charges, and the gap is scaled by the match percentage. Example:
	 * competitor 80-5+0=75, existing 100-0+0=100, percent 50 gives difference 12.5 and newPrice
	 * 87.5.
	 */
	private String getPrice(Element targetModel,String Operation, Element orderLinePriceMatch) {
			double competitorUnitPrice = YRCXmlUtils.getDoubleAttribute(targetModel, "CompetitorUnitPrice");
			double competitorDiscounts = YRCXmlUtils.getDoubleAttribute(targetModel, "CompetitorDiscounts");
			String obtainedPriceMatchKey = YRCXmlUtils.getAttribute(orderLinePriceMatch, "PriceMatchKey");
				if(YRCPlatformUI.equals(priceMatchKey, obtainedPriceMatchKey)){
				double competitorCharges = YRCXmlUtils.getDoubleAttribute(orderLinePriceMatch, "CompetingCharges");
				double existingUnitPrice = YRCXmlUtils.getDoubleAttribute(orderLinePriceMatch, "ExistingUnitPrice");
				double existingDiscounts = YRCXmlUtils.getDoubleAttribute(orderLinePriceMatch, "ExistingDiscounts");
				double existingCharges = YRCXmlUtils.getDoubleAttribute(orderLinePriceMatch, "ExistingCharges");
				double difference = 0.0d;
				double dNewPrice = 0.0d;
				double dCompetitorPrice = competitorUnitPrice-competitorDiscounts+competitorCharges;
				double dExsitingPrice = existingUnitPrice-existingDiscounts+existingCharges;
				difference =(((new Double(dExsitingPrice-dCompetitorPrice)*dpriceMatchPercent)/100));
				dNewPrice = dExsitingPrice-new Double(difference);
				if(YRCPlatformUI.equals("newPrice",Operation)){
					return new Double(dNewPrice).toString();
				}else if(YRCPlatformUI.equals("difference",Operation)){
					return new Double(difference).toString();
				}
			}
			return null;
		}
		
	/**
	 * Builds inputs for two API names: status codes for the user's OrganizationKey, or
	 * organizations for the user id; any other name yields null.
	 */
	public Document getDocument(String apiName) {
		Element userelement = YRCPlatformUI.getUserElement();
		if (YRCPlatformUI.equals(apiName, "getCommonCodeList")) {
			String organizationKey =userelement.getAttribute("OrganizationKey");
			Element input = YCDInputXMLUtils.getCommonCodeListInput(organizationKey, "YCD_PRICE_MATCH_STS").getDocumentElement();
			return input.getOwnerDocument();
		} else if (YRCPlatformUI.equals(apiName, "getOrganizationList")) {
				return YCDInputXMLUtils.getOrganizationListInput(YRCPlatformUI.getUserId()).getOwnerDocument();
		}
		return null;
	}
	
	/**
	 * A new enterprise reloads the status codes for the combo's text and re-enables the status
	 * combo.
	 */
	public void enterpriseCodeSelected(SelectionEvent e) {
		Combo tempSource = (Combo)e.getSource();
		String enterpriseCode = tempSource.getText();
			Document commonCodeDoc = YCDInputXMLUtils.getCommonCodeListInput(enterpriseCode,"YCD_PRICE_MATCH_STS");
			getControl("cmbStatus").setEnabled(true);
			callApi("getCommonCodeList",commonCodeDoc);
	}

  @Override
  public void actionPerformed(YCDUIChangeEvent e) {
    Object obj = e.getObject();
    if(obj instanceof Element)
    {
      Element root = (Element)obj;
      boolean check = YRCXmlUtils.hasAttribute(root, "Action");
      if(check)
      {
        String action = root.getAttribute("Action");
        if(YRCPlatformUI.equals(action, "CompetitorSearch"))
        {
          Element competitor = YRCXmlUtils.getChildElement(root, "Competitor");
          if(!competitor.hasAttributes())
            return;
          String competitorName = competitor.getAttribute("CompetitorName");
          Element targetModel = getTargetModel("PriceMatchModel");
          Element competitorelem = YRCXmlUtils.getChildElement(targetModel, "Competitor", true);
          YRCXmlUtils.setAttribute(competitorelem, "CompetitorName", competitorName);
          // Re-set so the competitor field shows the new name.
          setModel("PriceMatchModel", targetModel);
        }
        else if(YRCPlatformUI.equals(action, "CompetitorAdd"))
        {
          Element competitor = YRCXmlUtils.getChildElement(root, "Competitor");
          if(!competitor.hasAttributes())
            return;
          String competitorName = competitor.getAttribute("CompetitorName");
          Element targetModel = getTargetModel("PriceMatchModel");
          Element competitorelem = YRCXmlUtils.getChildElement(targetModel, "Competitor", true);
          YRCXmlUtils.setAttribute(competitorelem, "CompetitorName", competitorName);
          setModel("PriceMatchModel", targetModel);
        }
      }
    }
  }
	
	@Override
	public void competitorLookUpPerformed() {
		Element priceMatchMod = getTargetModel("PriceMatchModel");
		String selectedEnterprise = YRCXmlUtils.getAttribute(priceMatchMod, "EnterpriseCode");
		Element competitorModel  = YRCXmlUtils.getChildElement(priceMatchMod, "Competitor");
		HashMap hm = new HashMap();
		hm.put("LOOKUPMODE", "Y");
		hm.put("EnterpriseCode", selectedEnterprise);
		hm.put("CompetitorModel", competitorModel);
		
		Document editorInputXml = YRCXmlUtils.createDocument("Competitor");
		YCDEditorInput editorInput = new YCDEditorInput(editorInputXml.getDocumentElement(),
				new String[] {"CompetitorKey"}, "YCD_TASK_COMPETITOR_SEARCH",
				hm);
		YCDCompetitorSearchWizard searchWizard = new YCDCompetitorSearchWizard(YRCPlatformUI.getShell(),
				SWT.NONE, editorInput);
		searchWizard.getBehavior().addChangeListener(this);
		YRCDialog dialog = new YRCDialog(searchWizard, 650, 350, YRCPlatformUI.getString("Competitor_Search"), 
				"ApplicationTitleImage");
		dialog.open();
	}
	
	@Override
	public void itemSearchLookUpAction(){
		Element targetModel = getTargetModel("PriceMatchModel");
		String selectedEnterprise = YRCXmlUtils.getAttribute(targetModel, "EnterpriseCode");
		if (YRCPlatformUI.isVoid(selectedEnterprise)) {
			YRCPlatformUI.showError("EnterpriseCode_Missing", YRCPlatformUI.getString("Enter_EnterpriseCode"));
			getControl("cmbEnterpriseCode").setFocus();
			return;
		}
		
        HashMap<String,Object> itemSearchConfigData = new HashMap<String,Object>();
        
        //item search config 
           Element itemSearchConfigElem= YRCXmlUtils.createDocument("ItemSearch").getDocumentElement();
           itemSearchConfigElem.setAttribute("LookupMode", "Y");
           itemSearchConfigElem.setAttribute("TypeOfSearch", "PROD");
           itemSearchConfigElem.setAttribute("SelectMode","Y");
           itemSearchConfigElem.setAttribute("DefItemGroupCode","PROD");
           itemSearchConfigElem.setAttribute("LaunchedFrom", "sales");
        itemSearchConfigData.put("ConfigInputData", itemSearchConfigElem);
        
        //item search input
        Element itemSearchInput = createInputforItemSearch(getCompleteItemListInputXml(),
				YRCXmlUtils.createFromString("<ItemList />").getDocumentElement());

        //Open the item search wizard
        YCDEditorInput editorInput = new YCDEditorInput(itemSearchInput,
				new String[] { "ItemID" }, "YCD_TASK_ADVANCED_ITEM_SEARCH",
				itemSearchConfigData);
        YCDItemSearchWizard itemSearchWizard = new YCDItemSearchWizard(
				YRCPlatformUI.getShell(), SWT.NONE, editorInput);
	
		YRCDialog dialog = new YRCDialog(itemSearchWizard, 700, 600,
				YRCPlatformUI
						.getString("YCDItemSearchListPanelEditor_title"),
				"ApplicationTitleImage");
		dialog.open();
		
		Element selectedItem = itemSearchWizard.getSelectedItemElement();
		if (!YRCPlatformUI.isVoid(selectedItem)) {
			String itemID= YRCXmlUtils.getAttribute(selectedItem, "ItemID");
			String enterprise = YRCXmlUtils.getAttribute(targetModel, "EnterpriseCode");
			// The enterprise is checked again after the dialog closes before the lookup is sent.
			if (YRCPlatformUI.isVoid(enterprise)) {
				YRCPlatformUI.showError("EnterpriseCode_Missing", YRCPlatformUI.getString("Enter_EnterpriseCode"));
				getControl("cmbEnterpriseCode").setFocus();
				return;
			}
			Document itemInput = YCDInputXMLUtils.getCompleteItemListForLookUp(itemID, enterprise,"");
			callApi("getCompleteItemList", itemInput);
		}
		
	}
	
	/**
	 * Opens the order summary editor for the OrderHeaderKey of the clicked order line.
	 */
	public void orderLinkSelected(Element element) {
		String orderHeaderKey = YRCXmlUtils.getAttributeValue(element, "/OrderLine/@OrderHeaderKey");
		Element orderElement = (Element)YRCXmlUtils.createDocument(
				"Order").getDocumentElement();
		orderElement.setAttribute(
				"OrderHeaderKey", orderHeaderKey);
		YCDEditorInputUtils
				.openEditor(
						"com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor",
						new YRCEditorInput(
								orderElement,
								YCDEditorStore
										.getOrderEditorComparisonAttrs(),
								"YCD_TASK_VIEW_ORDER_SUMMARY"));
	}
	
/**
 * Resolves a typed item id: an empty id hides the invalid-item label, and a missing enterprise
 * shows an error. Otherwise the item list is requested with the enterprise code as both
 * organization arguments, and the completion validates and loads the item.
 */
public void translateItemId() {
		
		Element targetModel = getTargetModel("PriceMatchModel");
		String itemId = YRCXmlUtils.getAttribute(targetModel, "ItemID");
		String organizationCode = YRCXmlUtils.getAttribute(targetModel, "EnterpriseCode");

		if (YRCPlatformUI.isVoid(itemId)) {
			helper.hideInvalidItem();
			return;
		}
		if (YRCPlatformUI.isVoid(organizationCode)) {
			YRCPlatformUI.showError("EnterpriseCode_Missing", YRCPlatformUI.getString("Enter_EnterpriseCode"));
			getControl("cmbEnterpriseCode").setFocus();
			return;
		}
		
		Document inputXML = YCDInputXMLUtils.getCompleteItemListForPriceMatch(itemId, organizationCode, organizationCode);
		callApi("getCompleteItemList", inputXML);

	}

	/**
	 * Builds a price match item list input, preferring the real id behind an alias over the
	 * model's ItemID, which may hold the display value; the enterprise field is passed as the
	 * third argument.
	 */
	private Element getCompleteItemListInputXml() {
				
		Element targetModel = getTargetModel("PriceMatchModel");
		
		String itemId = getItemId();
		if (YRCPlatformUI.isVoid(itemId)) {
			itemId = YRCXmlUtils.getAttribute(targetModel, "ItemID");
		}
		String organizationCode = YRCXmlUtils.getAttribute(targetModel, "EnterpriseCode");
		Document inputXML = YCDInputXMLUtils.getCompleteItemListForPriceMatch(itemId, organizationCode,  enterprise);
		return inputXML.getDocumentElement();
	}

	/**
	 * Wraps input and output templates as Api Name="getItemListForOrdering" with Input and Output
	 * children, the editor input form the item search wizard receives.
	 */
	private Element createInputforItemSearch(Element inputXML, Element outputXML) {
		Document editorInputXml = YRCXmlUtils.createFromString("<Api/>");
		Element editorInputElement = editorInputXml.getDocumentElement();
		editorInputElement.setAttribute("Name", "getItemListForOrdering");
		YRCXmlUtils.importElement(YRCXmlUtils.createChild(editorInputElement,
				"Input"), inputXML);
		YRCXmlUtils.importElement(YRCXmlUtils.createChild(editorInputElement,
				"Output"), outputXML);
		return editorInputXml.getDocumentElement();
	}

@Override
public void openItemDetails() 
{
	Element priceMatchModel = getTargetModel("PriceMatchModel");
	String itemId = getItemId();
	if (YRCPlatformUI.isVoid(itemId)) {
		itemId = YRCXmlUtils.getAttribute(priceMatchModel, "ItemID");
	}
	String enterprise = YRCXmlUtils.getAttribute(priceMatchModel, "EnterpriseCode");
	final Element itemElem = YRCXmlUtils.createDocument("Item").getDocumentElement();
	itemElem.setAttribute("ItemID", String.valueOf(itemId));
	itemElem.setAttribute("ItemGroupCode", "PROD");
	itemElem.setAttribute("CallingOrganizationCode", enterprise);
	itemElem.setAttribute("GetUnpublishedItems", "Y");

	YRCEditorInput editorInput = new YRCEditorInput(itemElem, itemElem, new String[] {
			"ItemID",
			"UnitOfMeasure" }, "ItemDetails");
	editorInput.setName("ItemDetails");
	YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDItemEditor",
			editorInput);
}



/**
 * Returns the real item id stored in the itemAlias model when ItemAliasUsed is true; otherwise
 * null, and callers then fall back to the model's ItemID.
 */
private String getItemId() {
	
	Element itemAlias = getModel("itemAlias");
	String itemId = null;
	if(!YRCPlatformUI.isVoid(itemAlias)){
		boolean itemAliasUsed = YRCXmlUtils.getBooleanAttribute(itemAlias, "ItemAliasUsed");
		if(itemAliasUsed){
			itemId = YRCXmlUtils.getAttribute(itemAlias, "Item");
		}
	}
	return itemId;
}

}
