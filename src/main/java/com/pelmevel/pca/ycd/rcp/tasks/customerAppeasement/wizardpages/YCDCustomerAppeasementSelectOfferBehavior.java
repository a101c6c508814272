/*
 * Drives the wizard page where an agent picks a customer appeasement offer for the selected order
 * lines and appeasement reason. initPage reads the currency, then sends the offer user-exit call
 * and the reason-description lookup together; handleApiCompletion turns their output into radio
 * buttons and a map from description to offer element. A selection marks its element "Checked" and
 * tells the wizard behavior. On confirm, future-order offers go through a sales-order fetch and
 * then the send-promotion user exit. Other offers record a credit memo invoice. Both paths also
 * send a changeOrder that stores the note, and end in executeConfirm, which hands the appeased
 * line keys to the wizard.
 */
package com.pelmevel.pca.ycd.rcp.tasks.customerAppeasement.wizardpages;

import com.pelmevel.pca.ycd.rcp.common.YCDWizard;
import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.common.YCDWizardPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDOptionDialog;
import com.pelmevel.pca.ycd.rcp.tasks.customerAppeasement.wizards.YCDCustomerAppeasementWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.returnEntry.common.YCDReturnEntryNavigationPanel;
import com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizards.YCDReturnEntryWizard;
import com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizards.YCDReturnEntryWizardBehavior;
import com.pelmevel.pca.ycd.rcp.util.YCDDoubleUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDInputXMLUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDWizardUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCCurrency;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCFormatUtils;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;
import com.pelmevel.yfc.rcp.YRCWizardContext;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.regex.Pattern;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Page behavior that shares its selection state (reason, offer text, variable amounts, offer map)
 * between the API callbacks and the owner page's handlers.
 */
public class YCDCustomerAppeasementSelectOfferBehavior extends YCDWizardPageBehavior {

	/**
	 * Owner page, cast from the composite in the constructor, so the page must be a
	 * YCDCustomerAppeasementSelectOffer.
	 */
	private YCDCustomerAppeasementSelectOffer owner = null;

	/**
	 * Holds the ReasonCode first, then is replaced by the code list's CodeShortDescription once
	 * that lookup returns.
	 */
	public String selectedAppeasementReason ;
	public String selectedAppeasementOffer ;
	
	/**
	 * Read from the page input in setInputDetails and reused for every invoice, change-order and
	 * sales-order input built here.
	 */
	private String orderHeaderKey = null;
	/**
	 * Currency code used to format offer amounts and to look up the prefix symbol used in offer
	 * matching.
	 */
	protected String currency = null;
	private Element pageInputElement = null;
	
	/**
	 * Holds only the last line amount parsed by getLineValues; the running total is kept in a
	 * local.
	 */
	private Double lineOfferAmount;
	/**
	 * Percent amount set from outside; getSelectedOfferElement copies it into HeaderOfferAmount
	 * when a variable percent offer is matched.
	 */
	private String variablePercentamount;
	/**
	 * Set by setVariableamount and read only through getVariableamountForFuture; getVariableAmount
	 * reads the target model instead.
	 */
	private String variableAmount;
    /**
     * Keyed by the computed offer description, so two offers with the same description keep only
     * the later element.
     */
    private HashMap<String, Element> appeasementOffermap = new HashMap<String, Element>();
    
	/**
	 * The input object must be a YRCEditorInput whose XML carries OrderHeaderKey, EnterpriseCode,
	 * PriceInfo and, optionally, BillToID.
	 */
	public YCDCustomerAppeasementSelectOfferBehavior(Composite owner, Object inputObject) {
		super(owner);
		this.owner = (YCDCustomerAppeasementSelectOffer) owner;
		pageInputElement = ((YRCEditorInput)inputObject).getXml();
	}

	@Override
	public void initPage(){
		// Hands the order details model to the page before any API call, so the page has it when
		// results arrive.
		Element orderDetailsElement = getModel("OrderDetails");
		owner.setOrderDetailsElement(orderDetailsElement);
		// Currency is set before the API calls, so the offer descriptions built from their results
		// can format amounts in it.
		setInputDetails();
		callAPIs();

	    // The current desktop page is cast to YRCWizard. The breadcrumb panel is shown only when
	    // this wizard runs inside a return entry wizard; any other case, including no context or
	    // no parent, gets the default panel.
	    Composite comp = YRCDesktopUI.getCurrentPage() ;
		YRCWizardContext wizCtx = ((YRCWizard)comp).getWizardContext() ;
	    YRCWizard parentWizard = null;
		if( !YRCPlatformUI.isVoid(wizCtx) ) {
		   	parentWizard = wizCtx.getParentWizard();
		}
		if(!YRCPlatformUI.isVoid(wizCtx) && !YRCPlatformUI.isVoid(parentWizard) && parentWizard instanceof YCDReturnEntryWizard) {
			initNavigationPanel((((YCDWizard)parentWizard).getWizardBehavior()));
			owner.showNavigationPanelFor("RETURNS");
		}
		else {
			owner.showNavigationPanelFor("DEFAULT");			
		}
	    owner.layout(true, true);
		
	}
	
	/** Initialize navigation panel for create return flow.
	 * 
	 * @param wizBeh
	 */
	public void initNavigationPanel( YCDWizardBehavior wizBeh ) {
		// Asks the return entry wizard behavior to paint its breadcrumbs into this page's panel,
		// so wizBeh must be a YCDReturnEntryWizardBehavior.
		YCDReturnEntryNavigationPanel navPanel = owner.cmpstReturnNavigationBreadcrumbs ;	
		((YCDReturnEntryWizardBehavior)wizBeh).getNavigationPanelPainter(navPanel.getHelper().getBreadCrumbsComposite());
	}
	/**
	 * Call getAppeasementOffers
	 * Call common codeList API to get the description of selected reason.
	 */

	private void callAPIs() {

		// Must run before computeCommonCodeListInputXML, because it sets
		// selectedAppeasementReason, which the code list input then uses.
		Document getAppeasementOffersInputXML = computeGetAppeasementOffersInputXML();
		
		YRCApiContext ctxMultiAPIs = new YRCApiContext();
	    // UI User Exit here
		Document UIUEInput = YCDInputXMLUtils.createUserExitInput("COM_PCA_USER_EXIT" ,"com.pelmevel.pca.ycd.japi.ue.YCDGetAppeasementOffersUE",
				pageInputElement.getAttribute("EnterpriseCode"),getAppeasementOffersInputXML);
		
		
		// Builds the code list query for the reason code, scoped by the order's enterprise and
		// document type.
		Document commonCodeListInput = computeCommonCodeListInputXML();
		
		// The order of names here fixes the output order: setAppeasementOffers reads index 0 as
		// the offers and index 1 as the reason description.
		ctxMultiAPIs.setApiNames(new String[] { "invokeGetAppeasementOffersUE", "getAppeasementReasonDescription" });
		ctxMultiAPIs.setFormId("com.pelmevel.pca.ycd.rcp.tasks.customerAppeasement.wizards.YCDCustomerAppeasementWizard");
		ctxMultiAPIs.setInputXmls(new Document[] { UIUEInput, commonCodeListInput });
		
		// Results come back through handleApiCompletion, which routes them by API name.
		callApi(ctxMultiAPIs);
	}
	
	/**
	 * Both attributes come from the OrderDetails model, not from the page input.
	 */
	private Document computeCommonCodeListInputXML() {
		Element orderDetailsElement = getModel("OrderDetails");
		String documentType = orderDetailsElement.getAttribute("DocumentType");
		String enterpriseCode = orderDetailsElement.getAttribute("EnterpriseCode");

		return YCDInputXMLUtils.getCommonCodeListInput("YCD_APPEASEMENT_RSN",
				selectedAppeasementReason, enterpriseCode, documentType);
	}

	/**
	 * Currency is taken from the input's PriceInfo when present. If that is void, it falls back to
	 * the OrderDetails model's PriceInfo.
	 */
	private void setInputDetails() {
		orderHeaderKey = pageInputElement.getAttribute("OrderHeaderKey");
		// Get currency from Input
		Element priceInfoElement = YRCXmlUtils.getChildElement(pageInputElement,"PriceInfo");
		currency=priceInfoElement.getAttribute("Currency");
		
		// If currency is not available from Input, check getOrderDetails o/p
		if(YRCPlatformUI.isVoid(currency)){
			currency = YRCXmlUtils.getAttribute(YRCXmlUtils.getChildElement(getModel("OrderDetails"),
	                "PriceInfo"), "Currency");
	    }
	}

	private Document computeGetAppeasementOffersInputXML() {

		// The reason chosen on the previous page comes from the SelectedReasons target model and
		// must carry ReasonCode.
		Element selectedReason = (Element)getTargetModel("SelectedReasons");
		// Set the Selected Reason in Behavior as well as Label
		updateBehaviorAndOwnerWithSelectedAppeasementReasons(
				selectedReason);
		
		// The offers query is built from the selected reason, the selected order lines and the
		// full order details.
		Element orderLinesElement = getModel("SelectedOrderLines");
		Element orderElement = getModel("OrderDetails");
		
		return YCDInputXMLUtils.getAppeasementOffersInputXML(selectedReason, orderLinesElement, orderElement);
	}

	/**
	 * Set the Selected Appeasement Reason in getBehavior as well as Label on Page
	 * @param selectedReason
	 */
	private void updateBehaviorAndOwnerWithSelectedAppeasementReasons(
			Element selectedReason) {
				
		// Stores the raw reason code and shows it in the instruction label until the description
		// lookup replaces it.
		selectedAppeasementReason = selectedReason.getAttribute("ReasonCode");
		owner.setAppeasementOfferSelectionInstruction(selectedAppeasementReason);
	}

	/**
	 * When any api completes, this event is raised. It can be used to populate
	 * models with the output from APIs.
	 * 
	 * @param ctx
	 */
	public void handleApiCompletion(YRCApiContext ctx) {
		// Handle completion / error for default service.
		if (!handleBaseApiCompletion(ctx, true)) {

			// Only successful results are routed; a status of zero or less, or a result the base
			// handler already took, is ignored here.
			if (ctx.getInvokeAPIStatus() > 0) {
				// The offers result fills the page; both confirm paths end in executeConfirm; the
				// sales-order fetch starts the send-promotion user exit.
				if (YRCPlatformUI.equals(ctx.getApiName(), "invokeGetAppeasementOffersUE")) {
					setAppeasementOffers(ctx);

				} else if (YRCPlatformUI.equals(ctx.getApiName(), "invokeSendFutureOrderCustomerAppeasementUE")) {
					executeConfirm(ctx);
				} else if (YRCPlatformUI.equals(ctx.getApiName(), "recordInvoiceCreation")) {
					executeConfirm(ctx);
				} else if (YRCPlatformUI.equals(ctx.getApiName(),	"getSalesOrderDetailsForSendPromotionUEInput")) {
					invokeSendPromotionUE(ctx);			    
				}
			}
		}

	}
	
	/**
	 * Set the Appeasement offers to DataBinding
	 * @param ctx
	 */

	private void setAppeasementOffers(YRCApiContext ctx) {
		// Hide CUstomer Credentials Panel if necessary permissions are not available or 
		// Bill to Id is not available
        boolean canViewReports = (YRCPlatformUI.hasPermission("ycdRCP0402") || YRCPlatformUI.hasPermission("SOPSOM0402"));
        // The credentials panel is hidden when the user holds neither permission or the input has
        // no BillToID.
        if(!canViewReports || YRCPlatformUI.isVoid(YRCXmlUtils.getAttribute(pageInputElement,"BillToID"))){ 
    		hideOrShowControl(owner.getCustomerCredentialsPanel(),false);
        }  
		// Outputs come back in the order set in callAPIs: index 0 is the offers user exit, index 1
		// is the reason code list.
		Document[] outputXmls = ctx.getOutputXmls();
		Element returnedAppeasementOffers = null;
		// If the code list returns nothing, the label keeps showing the raw reason code.
		if (!YRCPlatformUI.isVoid(outputXmls[1])) {
			setSelectedAppeasementReasonDescription(outputXmls[1]
					.getDocumentElement());
		}
		
		if((!YRCPlatformUI.isVoid(outputXmls[0]))){
		    // The offer list is the first child of the first child of the user exit's root, and it
		    // becomes the AppeasementOffers model read later by getSelectedOfferElement.
		    returnedAppeasementOffers = YRCXmlUtils.getFirstChildElement(YRCXmlUtils.getFirstChildElement(outputXmls[0].getDocumentElement()));
			setModel("AppeasementOffers", returnedAppeasementOffers);
	        // Each offer gets a computed Description attribute, a map entry and a radio button.
	        Iterator appeasementOfferIterator = YRCXmlUtils.getChildren(returnedAppeasementOffers);
			if (appeasementOfferIterator != null) {
				while (appeasementOfferIterator.hasNext()) {
					Element appeasementOfferElement = (Element) appeasementOfferIterator.next();
					// The Description is written onto the element because getSelectedOfferElement
					// later matches the selection against it.
					String offerDescription = computeDescriptionText(appeasementOfferElement);
					appeasementOfferElement.setAttribute("Description", offerDescription);
					// "Preferred" attribute is "Y" or "N"
					boolean isPreffered =false;
					boolean isVariableAmountOffer =false;
					// Preferred is compared without case, so "y" also marks the default offer.
					if(appeasementOfferElement.getAttribute("Preferred").equalsIgnoreCase("Y")){
						isPreffered = true;
					}
					String discountPercent = appeasementOfferElement.getAttribute("DiscountPercent");
					String offerAmount = appeasementOfferElement.getAttribute("OfferAmount");
					// An offer with neither DiscountPercent nor OfferAmount is treated as
					// variable, and the page gives it an entry field.
					if(discountPercent.equals("") && offerAmount.equals(""))
						isVariableAmountOffer = true;
					// Storing the offers in a map, which helps in future operations on offers
					appeasementOffermap.put(offerDescription,appeasementOfferElement);
					// The radio button's label is the same description used as the map key.
					owner.createAppeasementOfferRadioButton(offerDescription,isPreffered,isVariableAmountOffer,appeasementOfferElement);
				}
			}
			// Binding happens only after all radio buttons exist. The scroll composite's minimum
			// size is then recomputed, so every offer can be scrolled into view.
			super.addAndBindNewControl(owner.getPanelAppeasementOfferList()); 
		    // Re adjusting the size of the panel after dataBinding the Appeasement offers as per the new size
			owner.getPnlAppeasementOfferScrollComposite().setMinSize(owner.getpnlAppeasementOfferList().computeSize(SWT.DEFAULT, SWT.DEFAULT));
			owner.getRootPanel().layout(true,true);
		}
	}

	/**
	 * Only the first code list entry is used; an empty list leaves the reason unchanged.
	 */
	private void setSelectedAppeasementReasonDescription(Element commonCodeListElement) {
		Iterator commonCodeIterator = YRCXmlUtils
				.getChildren(commonCodeListElement);
		if (commonCodeIterator != null && commonCodeIterator.hasNext()) {
			Element commonCodeElement = (Element) commonCodeIterator.next();
			// Overwrites the reason code with its short description, which is what is later passed
			// to the wizard for the customer message.
			selectedAppeasementReason = commonCodeElement.getAttribute("CodeShortDescription");			
			owner.setAppeasementOfferSelectionInstruction(selectedAppeasementReason);
		}
	}

	/**
	 * Compute the description text for the appeasement offer
	 * @param appeasementOfferElement
	 * @return
	 */
	private String computeDescriptionText(Element appeasementOfferElement) {
		
		// Both amounts stay 0.0 when their text does not parse.
		double dblOfferAmount =0.0;
		double dblNewOfferAmount =0.0;
		String offerType = appeasementOfferElement.getAttribute("OfferType");
		String discountPercentage = appeasementOfferElement.getAttribute("DiscountPercent");
		// The percent is formatted with the quantity format before it is placed in the
		// description.
		discountPercentage = YRCFormatUtils.getFormattedValue("@Quantity", discountPercentage);
		String offerAmount = appeasementOfferElement.getAttribute("OfferAmount");
		// Amount recomputed from the offer's lines, or from the order subtotal for future-order
		// percent offers.
		String newOfferAmount = getLineValues(appeasementOfferElement);
		
		// If OfferAmount fails to parse, the new amount is not parsed either and both stay 0.0;
		// the exception is swallowed.
		try{
			dblOfferAmount = Double.valueOf(offerAmount);
			dblNewOfferAmount = Double.valueOf(newOfferAmount);
		}
		catch(NumberFormatException nfe){
			
		}
		// Both amounts are formatted the same way, as unit price and then as currency, so the
		// equality checks below compare display text.
		offerAmount = YRCFormatUtils.getFormattedValue("@UnitPrice", offerAmount);
		offerAmount = YRCPlatformUI.getFormattedCurrency(offerAmount, currency);
		newOfferAmount = YRCFormatUtils.getFormattedValue("@UnitPrice", newOfferAmount); 
		newOfferAmount = YRCPlatformUI.getFormattedCurrency(newOfferAmount, currency);
		
		// For a future-order percent offer, a zero amount leaves the amount slot blank. Example:
		// 10 percent with equal amounts of 0.00 gives the percent and an empty string. Equal
		// non-zero amounts, or a non-zero recomputed amount, show the recomputed amount.
		if (offerType.equals("PERCENT_FUTURE_ORDER")) {
			if(YRCPlatformUI.equals(offerAmount,newOfferAmount)){
				if(0.0 == dblOfferAmount) {
					return YRCPlatformUI.getFormattedString("YCD_CUSTOMER_APPEASEMENT_PERCENT_FUTURE_ORDER_OFFER",	new String[] { discountPercentage,"" });
				}else{
					return YRCPlatformUI.getFormattedString("YCD_CUSTOMER_APPEASEMENT_PERCENT_FUTURE_ORDER_OFFER",	new String[] { discountPercentage, newOfferAmount });
				}
			}else if(0.0 == dblNewOfferAmount) {
				// Reached when the server amount differs from the recomputed one and the
				// recomputed one is zero.
				return YRCPlatformUI.getFormattedString("YCD_CUSTOMER_APPEASEMENT_PERCENT_FUTURE_ORDER_OFFER",	new String[] { discountPercentage, "" });
			}
			else{
				return YRCPlatformUI.getFormattedString("YCD_CUSTOMER_APPEASEMENT_PERCENT_FUTURE_ORDER_OFFER",	new String[] { discountPercentage, newOfferAmount });
			}
		} else if (offerType.equals("PERCENT_ORDER")) {
			// When the formatted amounts match, the server amount is shown; otherwise the
			// line-derived amount is shown.
			if (YRCPlatformUI.equals(offerAmount, newOfferAmount)) {
				return YRCPlatformUI.getFormattedString(
						"YCD_CUSTOMER_APPEASEMENT_PERCENT_ORDER_OFFER",
						new String[] { discountPercentage, offerAmount });
			}else{
				return YRCPlatformUI.getFormattedString(
						"YCD_CUSTOMER_APPEASEMENT_PERCENT_ORDER_OFFER",
						new String[] { discountPercentage, newOfferAmount });
			}
		} else if (offerType.equals("FLAT_AMOUNT_ORDER")) {
			// Flat offers show only the server OfferAmount; the line total is not used.
			return YRCPlatformUI.getFormattedString(
					"YCD_CUSTOMER_APPEASEMENT_FLAT_AMOUNT_ORDER_OFFER",
					new String[] {offerAmount });
		  } else if (offerType.equals("VARIABLE_AMOUNT_ORDER")){
				return YRCPlatformUI.getString("YCD_CUSTOMER_APPEASEMENT_VARIABLE_AMOUNT_ORDER_OFFER");
		  } else if(offerType.equals("VARIABLE_PERCENT_AMOUNT_ORDER")){
				return YRCPlatformUI.getFormattedString("YCD_CUSTOMER_APPEASEMENT_VARIABLE_PERCENT_AMOUNT_ORDER_OFFER",new String[]{""});
		  } else if(offerType.equals("APPEASE_SHIPPING_CHARGES")){
				return YRCPlatformUI.getString("YCD_CUSTOMER_APPEASEMENT_SHIPPING_CHARGES");
		  }
		  else if(offerType.equals("VARIABLE_PERCENT_FUTURE_AMOUNT_ORDER")){
				return YRCPlatformUI.getFormattedString("YCD_CUSTOMER_APPEASEMENT_VARIABLE_PERCENT_FUTURE_AMOUNT_ORDER_OFFER",new String[]{""});
		  } else if(offerType.equals("VARIABLE_FUTURE_AMOUNT_ORDER")){
				return YRCPlatformUI.getString("YCD_CUSTOMER_APPEASEMENT_FUTURE_VARIABLE_AMOUNT_ORDER_OFFER");
		  }
		// Any other offer type yields null, which is then stored as the Description and used as
		// the map key.
		return null;
	}
	
	/*
	 * Method to return sum of all line offers
	 */
	private String getLineValues(Element appeasementOfferElement) {
		// Sums LineOfferAmount over the offer's OrderLines children. Example: lines of 5.5 and 4.5
		// give "10.0".
		double computedAmount = 0;
		// Each line must have a parseable LineOfferAmount; an empty value throws
		// NumberFormatException here.
		Element orderLines = YRCXmlUtils.getChildElement(appeasementOfferElement, "OrderLines");
		Iterator it = YRCXmlUtils.getChildren(orderLines);
		String sLineOfferAmount = null;
		// The loop is still driven even for future-order percent offers, where the sum is
		// discarded.
		while(it.hasNext()){
			Element orderLine = (Element)it.next();
			sLineOfferAmount = orderLine.getAttribute("LineOfferAmount");
			lineOfferAmount = Double.valueOf(sLineOfferAmount);
			computedAmount = computedAmount + lineOfferAmount.doubleValue();
		}
		// Compute Line offer for Percent discount
		String offerType = appeasementOfferElement.getAttribute("OfferType");
		// A future-order percent offer ignores the line sum. It takes DiscountPercent of the
		// order's LineSubTotal, rounded to two places. Example: 10 percent of 250.00 gives 10 *
		// 0.01 * 250 = 25.0, returned as "25.0".
		if(YRCPlatformUI.equals(offerType, "PERCENT_FUTURE_ORDER")){
			Element orderModel = getModel("OrderDetails");
		    Element overAllTotals = YRCXmlUtils.getChildElement(orderModel, "OverallTotals");
		    if (!YRCPlatformUI.isVoid(overAllTotals)) {
				// If OverallTotals or LineSubTotal is void, the method returns the last line's raw
				// LineOfferAmount, or null when there are no lines.
				String grandTotal = overAllTotals.getAttribute("LineSubTotal");
				if(!YRCPlatformUI.isVoid(grandTotal)) {
				    Double dGrandTotal= Double.parseDouble(grandTotal);
				    String discountPerc = appeasementOfferElement.getAttribute("DiscountPercent");
				    Double dDiscountPerc = Double.parseDouble(discountPerc);
				    Double percDiscount = (dDiscountPerc * 0.01 * dGrandTotal);
					sLineOfferAmount = Double.toString(YCDDoubleUtils.roundOff(percDiscount, 2));
			    }			
			}
		}else{
			// Double.toString output, for example "10.0", which computeDescriptionText then
			// formats.
			sLineOfferAmount = Double.toString(computedAmount);
		}
		
		return sLineOfferAmount;
	}

	/**
	 * Execute Offer Selection Action
	 */
	public void executeOfferSelection(String selectedOffer) {

		// The raw label text is kept; getSelectedOfferElement matches against it again at confirm
		// time.
		selectedAppeasementOffer = selectedOffer;
		
		// Clear the Checked attribute(not hitting server) in previous offer Element if any.
		clearCheckedAttrInMap();
		// To handle Variable Percent and Variable Amount Offer
		String key  = selectedOffer;
		// Variable offer labels can carry entered values around the base text, so the lookup key
		// is cut back to the resource string. The amount offer uses endsWith and the rest use
		// contains; the first match wins.
		if(key.endsWith(YRCPlatformUI.getString("YCD_CUSTOMER_APPEASEMENT_VARIABLE_AMOUNT_ORDER_OFFER")))
			key = YRCPlatformUI.getString("YCD_CUSTOMER_APPEASEMENT_VARIABLE_AMOUNT_ORDER_OFFER");
		else if(key.contains(YRCPlatformUI.getString("YCD_CUSTOMER_APPEASEMENT_VARIABLE_PERCENT_AMOUNT_ORDER_OFFER")))
			key = YRCPlatformUI.getString("YCD_CUSTOMER_APPEASEMENT_VARIABLE_PERCENT_AMOUNT_ORDER_OFFER");
		else if(key.contains(YRCPlatformUI.getString("YCD_CUSTOMER_APPEASEMENT_SHIPPING_CHARGES")))
			key = YRCPlatformUI.getString("YCD_CUSTOMER_APPEASEMENT_SHIPPING_CHARGES");
		else if(key.contains(YRCPlatformUI.getString("YCD_CUSTOMER_APPEASEMENT_VARIABLE_PERCENT_FUTURE_AMOUNT_ORDER_OFFER")))
			key = YRCPlatformUI.getString("YCD_CUSTOMER_APPEASEMENT_VARIABLE_PERCENT_FUTURE_AMOUNT_ORDER_OFFER");
		else if(key.contains(YRCPlatformUI.getString("YCD_CUSTOMER_APPEASEMENT_FUTURE_VARIABLE_AMOUNT_ORDER_OFFER")))
			key = YRCPlatformUI.getString("YCD_CUSTOMER_APPEASEMENT_FUTURE_VARIABLE_AMOUNT_ORDER_OFFER");

		// Fixed offers are found by their full description. If nothing matches, no element is
		// marked, but the wizard is still told about the selection.
		Element appeasementOffer = appeasementOffermap.get(key);
		// Put checked = "Y" on selected Offer Element
		if (!YRCPlatformUI.isVoid(appeasementOffer))
			appeasementOffer.setAttribute("Checked", "Y");

		
		// Set the parameters required to send message in the wizard behavior
		((YCDCustomerAppeasementWizardBehavior)getWizBehavior()).setCustomerMessageParametersforOfferPage(selectedAppeasementReason,
				selectedOffer);

		// Lets the wizard refresh its state after the selection changes.
		pageChanged();
	}

	/**
	 * Strips Checked from every mapped offer, so at most one offer carries it after a selection.
	 */
	private void clearCheckedAttrInMap() {
		Iterator<String> itr = appeasementOffermap.keySet().iterator();
		while(itr.hasNext()) {
			Element offer = appeasementOffermap.get(itr.next());
			if(!YRCPlatformUI.isVoid(offer) && offer.hasAttribute("Checked")){
				offer.removeAttribute("Checked");
			}				
		}
	}

	/**
	 * During confirm store appeasement note to order. 
	 * 
	 */
	public void executeConfirmAction() 
	{		
		
		// Get the selected offer element
		Element selectedOfferElement = getSelectedOfferElement(selectedAppeasementOffer);
		// Order->HeaderOfferAmount will be set for headerlevel offers. It will not be present for line level offers.
		// This code is added to remove empty Order element present for Line level Offers.
		Element orderElement = YRCXmlUtils.getChildElement(selectedOfferElement, "Order");
				
		// For line-level offers the Order child has no HeaderOfferAmount. It is removed only when
		// OrderLines exist and that amount is void, so header offers keep it.
		if(!YRCPlatformUI.isVoid(orderElement)){
			String headerOfferAmt = orderElement.getAttribute("HeaderOfferAmount");
		    NodeList lineList = (selectedOfferElement.getElementsByTagName("OrderLines"));
		    int length = lineList.getLength();
		    if(length > 0 && YRCPlatformUI.isVoid(headerOfferAmt)){
		    	Element orderElem = YRCXmlUtils.getChildElement(selectedOfferElement, "Order");
		    	selectedOfferElement.removeChild(orderElem);
		    }
		}
		// Future-order types go to the promotion path. A variable amount offer with an empty
		// deformatted amount only shows an error and sends nothing. All other types record a
		// credit memo.
		String offerType = selectedOfferElement.getAttribute("OfferType");
		if(offerType.equalsIgnoreCase("PERCENT_FUTURE_ORDER") || offerType.equalsIgnoreCase("VARIABLE_PERCENT_FUTURE_AMOUNT_ORDER") || offerType.equalsIgnoreCase("VARIABLE_FUTURE_AMOUNT_ORDER")){
			sendPromotionAndChangeOrder(selectedOfferElement);
		}
		else if(offerType.equalsIgnoreCase("VARIABLE_AMOUNT_ORDER") && "".equals(getVariableAmount())){
			YRCPlatformUI.showError("Error", "Customer_Appeasement_Enter_Variable_Amount");
		}
		else {
			recordInvoiceCreationAndChangeOrder(selectedOfferElement);
		}
	}

	/**
	 * Record the invoice for the offer and store the note on the order
	 */
	private void recordInvoiceCreationAndChangeOrder(
			Element selectedOfferElement) {

		//Document to record Invoice Creation with offer
		YRCApiContext ctxMultiApi = new YRCApiContext();
		// Both calls travel in one context. setShowError(false) leaves any failure to
		// handleBaseApiCompletion instead of the default error display.
		ctxMultiApi.setApiNames(new String[] { "recordInvoiceCreation","changeOrder" });
		ctxMultiApi.setFormId("com.pelmevel.pca.ycd.rcp.tasks.customerAppeasement.wizards.YCDCustomerAppeasementWizard");
		ctxMultiApi.setShowError(false);
		
		Document recordInvoiceCreationInputXML = computeRecordInvoiceCreationInputXML(selectedOfferElement);
		// The invoice reason is the raw ReasonCode from the target model, not the description
		// shown on the page.
		recordInvoiceCreationInputXML.getDocumentElement().setAttribute("InvoiceCreationReason",(getTargetModel("SelectedReasons")).getAttribute("ReasonCode"));
		// The changeOrder input carries the page's note and is built the same way on both confirm
		// paths.
		Document changeOrderInputXML = computeChangeOrderInputXML(selectedOfferElement);
		
		ctxMultiApi.setInputXmls(new Document[] { recordInvoiceCreationInputXML, changeOrderInputXML });
		callApi(ctxMultiApi);		
	}

	/**
	 * Get the sales order details for the promotion and store the note on the order
	 */
	private void sendPromotionAndChangeOrder(Element selectedOfferElement) {
		
		YRCApiContext ctxMultiApi = new YRCApiContext();
		// The sales-order output comes back under this name and triggers invokeSendPromotionUE,
		// which calls the user exit that finally leads to executeConfirm.
		ctxMultiApi.setApiNames(new String[] { "getSalesOrderDetailsForSendPromotionUEInput","changeOrder" });
		ctxMultiApi.setFormId("com.pelmevel.pca.ycd.rcp.tasks.customerAppeasement.wizards.YCDCustomerAppeasementWizard");
		ctxMultiApi.setShowError(false);

		//Document for Getting Sales Order Details for sending Promotion
		Document getSalesOrderDetailsForSendPromotionUEInputXML = YCDInputXMLUtils.getSalesOrderDetailsInput(orderHeaderKey);
		Document changeOrderInputXML = computeChangeOrderInputXML(selectedOfferElement);
		
		ctxMultiApi.setInputXmls(new Document[] {getSalesOrderDetailsForSendPromotionUEInputXML, changeOrderInputXML });
		callApi(ctxMultiApi);	
	}

	/**
	 * Create InputXML for RecordInvoiceCreation API
	 */
	private Document computeRecordInvoiceCreationInputXML(Element selectedOfferElement) {

		// The invoice is built from the selected offer element, so any HeaderOfferAmount set
		// during matching or the Order removal in executeConfirmAction carries into it.
		return YCDInputXMLUtils.recordInvoiceCreationInputXML(selectedOfferElement,orderHeaderKey,getAppeasementInvoiceType());
	}
	
	/**
	 * Returns the appeasement credit memo type.
	 * @return
	 */
	private String getAppeasementInvoiceType() {

		// Fixed invoice type for every appeasement recorded here.
		return "CREDIT_MEMO";
	}

	/**
	 * Create input for change order
	 */
	private Document computeChangeOrderInputXML(Element selectedOfferElement) {
		// The note element comes from the owner page, so what the agent typed there is what
		// changeOrder stores.
		Element orderWithNotesElement = owner.getNoteElement();
		return YCDInputXMLUtils.getChangeOrderForCustomerAppeasement(orderWithNotesElement,
				orderHeaderKey);
	}
	
	
	/**
	 * Get the Selected Offer Element from Model
	 * 
	 */
	protected Element getSelectedOfferElement(String selectedAppeasementOffer) {
		// Walks the AppeasementOffers model and returns the first offer whose description fits the
		// selected label, or null if none does.
		Element appeasementOffersElement = getModel("AppeasementOffers");

		Iterator appeasementOfferIterator = YRCXmlUtils.getChildren(appeasementOffersElement);
		if (appeasementOfferIterator != null) {
			while (appeasementOfferIterator.hasNext()) {
				Element appeasementOfferElement = (Element) appeasementOfferIterator.next();				
				String offerDescription = appeasementOfferElement.getAttribute("Description");
				String offerType = appeasementOfferElement.getAttribute("OfferType");
				// If the variable percent pattern does not match, the offer still falls through to
				// the endsWith check further down.
				if(offerType.equalsIgnoreCase("VARIABLE_PERCENT_AMOUNT_ORDER")){
					// The description of a variable percent offer includes the entered percent and
					// amount, so it can't be compared by equality. The selection is matched by
					// shape instead, with an optional order-currency prefix symbol matched
					// literally.
					String patternString = "[-+]?[0-9,]*\\.?[0-9]*.?\\% Discount on this order \\((?:" + Pattern.quote(getCurrencyPrefixSymbol()) + ")?[-+]?[0-9,]*\\.?[0-9]*.?\\)";
					// pattern() returns the same string, which String.matches compiles again, so
					// the whole label must fit the pattern. The prefix symbol is quoted, so
					// symbols such as "$" are matched literally.
					Pattern VALID_PATTERN = Pattern.compile(patternString);
					String appeasementRegex = VALID_PATTERN.pattern();
					if(selectedAppeasementOffer.matches(appeasementRegex)){
						Element orderElement = YRCXmlUtils.getChildElement(appeasementOfferElement, "Order");	
						// The entered percent amount is written into the Order child as
						// HeaderOfferAmount, so the Order child must exist for this type.
						orderElement.setAttribute("HeaderOfferAmount", getVariablePercentAmount());
						return appeasementOfferElement;
					}
				}
				if(offerType.equalsIgnoreCase("VARIABLE_PERCENT_FUTURE_AMOUNT_ORDER")){
					// Same shape check as above, but the fixed text is the future-order wording
					// and no amount is written back.
					String patternString = "[-+]?[0-9,]*\\.?[0-9]*.?\\% Discount on a Future order \\((?:" + Pattern.quote(getCurrencyPrefixSymbol()) + ")?[-+]?[0-9,]*\\.?[0-9]*.?\\)";
					Pattern VALID_PATTERN = Pattern.compile(patternString);
					String appeasementRegex = VALID_PATTERN.pattern();
					if(selectedAppeasementOffer.matches(appeasementRegex)){
						YRCXmlUtils.getChildElement(appeasementOfferElement, "Order");	
						return appeasementOfferElement;
					}
				}
				// Variable and shipping offers match when the label ends with the stored
				// description, because entered values may come before it.
				if(offerType.equalsIgnoreCase("VARIABLE_AMOUNT_ORDER") || offerType.equalsIgnoreCase("APPEASE_SHIPPING_CHARGES") || 
						offerType.equalsIgnoreCase("VARIABLE_PERCENT_AMOUNT_ORDER") || offerType.equalsIgnoreCase("VARIABLE_PERCENT_FUTURE_AMOUNT_ORDER") || offerType.equalsIgnoreCase("VARIABLE_FUTURE_AMOUNT_ORDER")){
					if(selectedAppeasementOffer.endsWith(offerDescription)){
						YRCXmlUtils.getChildElement(appeasementOfferElement, "Order");
						return appeasementOfferElement;
					}
				} else {
					// Fixed offers need an exact match between label and description.
					if (offerDescription.equals(selectedAppeasementOffer)) {
						return appeasementOfferElement;
					}
				}
			}		
		}
		return null;

	}

	/**
	 * @return the variable percent amount entered for the offer
	 */
	private String getVariablePercentAmount() {
		return variablePercentamount;
	}

	/**
	 * @return the deformatted variable amount entered for the offer
	 */
	private String getVariableAmount() {
		// Reads ChargeAmount from the VariableAmountOffer target model and strips unit price
		// formatting, so "" means nothing was entered.
		Element variableAmoutnOffer = (Element)getTargetModel("VariableAmountOffer");
		String variableAmount = variableAmoutnOffer.getAttribute("ChargeAmount");
		variableAmount = YRCFormatUtils.getDeformattedValue("@UnitPrice", variableAmount);
		return variableAmount;
	}

	/**
	 * Pass the appeased lines to the wizard and confirm the appeasement
	 * @param ctx
	 */
	private void executeConfirm(YRCApiContext ctx) {
		// Gathers the OrderLineKey of every checked line, or of all lines when the order's
		// CheckAll is true.
		ArrayList linesBeingAppeased = new ArrayList();
		Element order = getModel("OrderDetails");
		Element oLinesElem = YRCXmlUtils.getChildElement( order , "OrderLines" );
		boolean chkAll = YRCXmlUtils.getBooleanAttribute(order , "CheckAll");
		for ( Iterator oLineIter= YRCXmlUtils.getChildren( oLinesElem ) ; oLineIter.hasNext();) {
			Element oLine = (Element)oLineIter.next();
			boolean lineSelected = YRCXmlUtils.getBooleanAttribute( oLine , "Checked" );
			if ( chkAll || lineSelected )
				linesBeingAppeased.add( oLine.getAttribute("OrderLineKey" ));
		}
		YCDCustomerAppeasementWizardBehavior wizBeh = (YCDCustomerAppeasementWizardBehavior)getWizBehavior();
		// The wizard must receive the line list before executeConfirmAction runs, since the
		// confirm step follows from this call.
		wizBeh.setAppeasedLineList( linesBeingAppeased );
		Document d[] = ctx.getOutputXmls();
		d[0].getDocumentElement();
		wizBeh.executeConfirmAction();
	}

	/**
	 * Close is handled entirely by the wizard behavior.
	 */
	public void executeCloseAction() {
		((YCDCustomerAppeasementWizardBehavior)getWizBehavior()).executeCloseAction();
		
	}
	
	/**
	 * Returns "" when the currency is unknown or has no prefix, which makes the optional group in
	 * the offer patterns match nothing.
	 */
	public String getCurrencyPrefixSymbol(){
		YRCCurrency orderCurrency = YRCPlatformUI.getCurrency(currency);
		if((orderCurrency!=null)&& (!YRCPlatformUI.isVoid(orderCurrency.getPrefixSymbol()))){
			return orderCurrency.getPrefixSymbol();
		}
		return "";
	}
	
	/**
	 * Same lookup as the prefix, for the postfix symbol.
	 */
	public String getCurrencyPostfixSymbol(){
		YRCCurrency orderCurrency = YRCPlatformUI.getCurrency(currency);
		if((orderCurrency!=null)&& (!YRCPlatformUI.isVoid(orderCurrency.getPostfixSymbol()))){
			return orderCurrency.getPostfixSymbol();
		}
		return "";
	}

	/**
	 * The offer is matched again from the stored label, because only the label survives between
	 * the confirm click and this callback.
	 */
	private void invokeSendPromotionUE(YRCApiContext ctx) {

		// Get the selected offer element
		Element selectedOfferElement = getSelectedOfferElement(selectedAppeasementOffer);

		// Uses the single output of the sales-order fetch as the order passed to the
		// send-promotion input.
		Element orderElement = ((Document)ctx.getOutputXml()).getDocumentElement();
		YRCApiContext ctxSendPromotionUE = new YRCApiContext();
		// Its completion reaches executeConfirm through handleApiCompletion.
		ctxSendPromotionUE.setApiName("invokeSendFutureOrderCustomerAppeasementUE");
		ctxSendPromotionUE.setFormId("com.pelmevel.pca.ycd.rcp.tasks.customerAppeasement.wizards.YCDCustomerAppeasementWizard");

		// The input is wrapped in a user exit call scoped by the page input's EnterpriseCode, the
		// same way as the offers call.
		Document sendFutureOrderCustomerAppeasementInputXML = YCDInputXMLUtils.sendFutureOrderCustomerAppeasementInputXML(selectedOfferElement, orderElement);
		// UI User Exit here
		Document UIUEInput = YCDInputXMLUtils.createUserExitInput("COM_PCA_USER_EXIT" ,
				                "com.pelmevel.pca.ycd.japi.ue.YCDSendFutureOrderCustomerAppeasementUE",
				                pageInputElement.getAttribute("EnterpriseCode"),
				                sendFutureOrderCustomerAppeasementInputXML);
		ctxSendPromotionUE.setInputXml(UIUEInput);
		callApi(ctxSendPromotionUE);
	}
	
	
	/**
	 * Returns the user's answer to the note-changed confirmation.
	 */
	boolean showWarning() {
		return YRCPlatformUI.getConfirmation("Warning", "Customer_Appeasement_Note_Changed_Warning");
	}
	
	public void executePreviousAction() {
		// Navigates back when the page is clean, or when the first button (Ok) is chosen in the
		// data-loss dialog.
		if (!isDirty() || shouldLooseEnteredData() == 0) {
			// Going back always returns to the reason selection page.
			showPreviousPage("com.pelmevel.pca.ycd.rcp.tasks.customerAppeasement.wizardpages.YCDCustomerAppeasementSelectReasons");
		}
	}
	
	/**
	 * Returns the chosen button's index; 0 is Ok, meaning the entered data may be dropped.
	 */
	private int shouldLooseEnteredData() {
		String[] buttonTextKeys = new String[] { "Ok_Button","Cancel_Button" };
		YCDOptionDialog dialog = new YCDOptionDialog("Data_lose","Should_Loose_Entered_Data", buttonTextKeys, 4,	"Ok_Button");
		return dialog.getSelectedIndex();
	}
	
/**
 * If the page is dirty and the user does not choose Ok, nothing happens. A void pageId goes one
 * page back; otherwise a child wizard asks its parent to show that page.
 */
@Override
	public void savePage(String pageId) {
		if (isDirty() && shouldLooseEnteredData() != 0) {
			return;
		}
		if( YRCPlatformUI.isVoid(pageId) ) {
			showPreviousPage() ;
		} else {
			// If the wizard behavior is not a YCDWizardBehavior, a non-void pageId leads nowhere.
			YRCWizardBehavior wizBehavior = getWizBehavior() ;
			if( wizBehavior instanceof YCDWizardBehavior ) {
				YCDWizardBehavior wizardBehavior = (YCDWizardBehavior)wizBehavior ;
				if( wizardBehavior.isChildWizard() ){
					wizardBehavior.getParentWizardBehavior().showPreviousPage(pageId) ;
				} else {
					showPreviousPage(pageId) ;
				}
			}
		} 
	}
	
	/**
	 * In a child wizard, the parent gets a VOID-rooted appeasementInput model and moves to its
	 * next page; a standalone wizard completes its task instead.
	 */
	public void closePage() {
		if( YCDWizardUtils.isChildWizard() )  {
			YRCWizard parentWiz = YCDWizardUtils.getParentWizard() ;
			if( !YRCPlatformUI.isVoid(parentWiz) ) {
				((YCDWizard)parentWiz).getWizardBehavior().setWizardModel("appeasementInput",YRCXmlUtils.createDocument("VOID").getDocumentElement()) ;
				parentWiz.showNextPage();
			}
		} else { 
			getWizBehavior().handleTaskCompletion() ;	
		}
	}

	/**
	 * Editor this page's task belongs to.
	 */
	public String getEditorID(){
		return "com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor" ;
	}
	
	/**
	 * Report opening is passed on to the customer credentials panel's behavior.
	 */
	public void openReport() {
		owner.getCustomerCredentialsPanel().getBehavior().openReport();
	}
	public String getSelectedAppeasementOffer() {
		return selectedAppeasementOffer;
	}
	
	public void setSelectedAppeasementOffer(String selectedAppeasementOffer) {
		this.selectedAppeasementOffer = selectedAppeasementOffer;
	}
	
	/**
	 * Feeds HeaderOfferAmount when a variable percent offer is matched at confirm.
	 */
	public String getVariablePercentamount() {
		return variablePercentamount;
	}

	public void setVariablePercentamount(String variablePercentamount) {
		this.variablePercentamount = variablePercentamount;
	}
	
	public void setVariableamount(String amount) {
		variableAmount = amount;
	}

	/**
	 * Returns the value from setVariableamount; the variable amount check at confirm reads the
	 * target model instead.
	 */
	public String getVariableamountForFuture() {
		return variableAmount;
	}
}
