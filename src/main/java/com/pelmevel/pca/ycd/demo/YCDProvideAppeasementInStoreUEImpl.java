package com.pelmevel.pca.ycd.demo;

import com.pelmevel.pca.bridge.YCDFoundationBridge;
import com.pelmevel.pca.ycd.japi.ue.YCDProvideAppeasementInStoreUE;
import com.pelmevel.shared.dbi.YFS_Common_Code;
import com.pelmevel.shared.ycp.YFSContext;
import com.pelmevel.yfc.core.YFCIterable;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfc.util.YFCCommon;
import com.pelmevel.yfc.util.YFCException;
import com.pelmevel.yfc.util.YFCI18NUtils;
import com.pelmevel.yfc.util.YFCLocale;
import com.pelmevel.yfs.japi.YFSEnvironment;
import com.pelmevel.yfs.japi.YFSUserExitException;

import java.text.MessageFormat;
import java.util.List;

import org.w3c.dom.Document;

/**
 * This class is implementation for provideAppeasementInStore user exit. This user exit
 * is responsible for creating the invoice with charges to provide appeasement to the customer
 * Recored the note on the order for reason for giving the appeasement
 * 
 */
public class YCDProvideAppeasementInStoreUEImpl implements YCDProvideAppeasementInStoreUE {
	
	/**
	 * Per-call state written by one invocation and read later in the same call, so a shared
	 * instance must not serve two calls at once.
	 */
	private YFSContext _oEnv;
	/**
	 * Set by getChargeAmount and read by getFormattedCurrencyStr; the invoice must be built before
	 * the note or the note shows a stale amount.
	 */
	private double headerDiscount;
	/**
	 * Holds the total discount over all lines processed, summed by getLineChargeAmount; the note
	 * reports that value.
	 */
	private double orderLineDiscount;
	/**
	 * The number of order lines appeased, counted by populateLineCharges; a fixed OfferAmount is
	 * shared equally among them.
	 */
	private int numberOfLines;
	private String enterpriseCode;
	private static YFCLogCategory cat= YFCLogCategory.instance(YCDGetAppeasementOffersUEImpl.class);

	public Document provideAppeasementInStore(YFSEnvironment env, Document inXML)
			throws YFSUserExitException {
		
		YFCElement inputForInvoiceCreation = null;
		
		YFCDocument inDoc = YFCDocument.getDocumentFor( inXML );
		YFCElement inXMLElem = inDoc.getDocumentElement();

		// Runs after inXMLElem has already been read from the same input.
		if( YFCCommon.isVoid( inXML ) )
		{
			YFCException e = new YFCException( "Input to the user exit cannot be null" );
			throw e;			
		}

		// The cast requires the environment passed in to be a YFSContext; any other implementation
		// raises ClassCastException here.
		_oEnv = (YFSContext)env;

		if( !inXMLElem.getNodeName().equals( "AppeasementOffers" ) )
		{
			YFCException e = new YFCException( "Invalid input to user exit" );
			e.setAttribute( "Expected", "AppeasementOffers" );
			e.setAttribute( "Received", inXMLElem.getNodeName() );
			throw e;
		}
		
		YFCElement orderElem = inXMLElem.getChildElement("Order");
		this.enterpriseCode = orderElem.getAttribute("EnterpriseCode");
		YFCElement appeasementOfferElem = orderElem.getChildElement("Appeasement");
		String appeasementLevel = appeasementOfferElem.getAttribute("AppeasementLevel");
		
		// Anything other than exactly "ORDER", including a missing level, is treated as line
		// level.
		if (YFCCommon.equals(appeasementLevel, "ORDER")) {
			inputForInvoiceCreation = getInputForOrderInvoice(orderElem, appeasementOfferElem);
		}
		else {
			inputForInvoiceCreation = getInputForOrderLineInvoice(orderElem, appeasementOfferElem);
		}
		
		// Must come after the invoice input is built, because the note text reads the discount
		// fields filled in by that step.
		YFCElement notesElem = getInputForOrderNotes(orderElem,appeasementLevel);
		YFCDocument apiTemplateForRecordInvoice = YCDFoundationBridge.getInstance().getAPITemplate(_oEnv, "recordInvoiceCreation_CustomerAppeasement", null, null);
		YFCDocument apiTemplateForChangeOrder = YCDFoundationBridge.getInstance().getAPITemplate(_oEnv, "changeOrder_CustomerAppeasement", null, null);
		
		YFCDocument inputMultiAPI = getInputForMultiAPI(notesElem, inputForInvoiceCreation,apiTemplateForChangeOrder,apiTemplateForRecordInvoice);
		// Both calls go in one multiApi request, changeOrder for the note first and
		// recordInvoiceCreation second.
		YCDFoundationBridge.getInstance().multiApi(_oEnv, inputMultiAPI);
		// Returns the caller's own document unchanged apart from the work done through multiApi.
		return orderElem.getOwnerDocument().getDocument();		
		
	}
	
	/**
	 * This method prepares the API input document for multiAPI with two API element to record the note and invoice creation
	 * @param changeOrderElem
	 * @param inputForInvoiceCreation
	 * @param apiTemplateForChangeOrder
	 * @param apiTemplateForRecordInvoice
	 * @return
	 */
	private YFCDocument getInputForMultiAPI(YFCElement changeOrderElem,
						YFCElement inputForInvoiceCreation,		YFCDocument apiTemplateForChangeOrder,			
						YFCDocument apiTemplateForRecordInvoice) {

		YFCElement multiApiElem = YFCDocument.createDocument("MultiApi").getDocumentElement();
		
		//changeOrder API element input
		YFCElement apiElemChangeOrder = multiApiElem.createChild("API");
		apiElemChangeOrder.setAttribute("Name","changeOrder");
		YFCElement inputElemChangeOrder = apiElemChangeOrder.createChild("Input");
		// The notes element is imported into the MultiApi document so it can sit under Input.
		inputElemChangeOrder.importNode(changeOrderElem);
		YFCElement templateElemChangeOrder = apiElemChangeOrder.createChild("Template");
		templateElemChangeOrder.importNode(apiTemplateForChangeOrder.getDocumentElement());
			
		//recordInvoiceCreation API element input
		YFCElement apiElemInvoiceCreation = multiApiElem.createChild("API");
		apiElemInvoiceCreation.setAttribute("Name","recordInvoiceCreation");
		YFCElement inputElemInvoiceCreation = apiElemInvoiceCreation.createChild("Input");
		inputElemInvoiceCreation.importNode(inputForInvoiceCreation);
		YFCElement templateElemInvoiceCreation = apiElemInvoiceCreation.createChild("Template");
		templateElemInvoiceCreation.importNode(apiTemplateForRecordInvoice.getDocumentElement());
		
		return multiApiElem.getOwnerDocument();		
	}

	/**
	 * This method prepares the note input for that will be used in changeOrder API
	 * @param orderElem
	 * @param appeasementLevel 
	 * @return
	 */
	private YFCElement getInputForOrderNotes(YFCElement orderElem, String appeasementLevel) {
		
		YFCElement priceInfo = orderElem.getChildElement("PriceInfo");
		String currencyStr = priceInfo.getAttribute("Currency");
		YFCElement currencyElem = getCurrencyElem(currencyStr);
		// A null currency element, when getCurrencyElem finds no match, fails inside
		// getFormattedCurrencyStr.
		String currencyAmt =  getFormattedCurrencyStr(currencyElem, appeasementLevel);
		
		YFCElement appeasementOffersElem = orderElem.getChildElement("Appeasement");
		String appeasementReason = appeasementOffersElem.getAttribute("ReasonCode");
		String commonCodeDesc = getCommonCodeDesc(appeasementReason);
		String userId = _oEnv.getUserID();
		
		String noteStr = YFCI18NUtils.getString("Customer_Appeasement_Notes",
				YFCLocale.getDefaultLocale());
		// Placeholders {0}, {1} and {2} in the localized text take the reason description, the
		// formatted amount and the user id, in that order.
		Object[] args = { commonCodeDesc,currencyAmt,userId };
		String localizedNoteText = MessageFormat.format(noteStr, args);
		
		YFCElement orderNotesElem = YFCDocument
				.createDocument("Order").getDocumentElement();

		orderNotesElem.setAttribute("OrderHeaderKey",orderElem.getAttribute("OrderHeaderKey"));
		YFCElement notesElem = orderNotesElem.createChild("Notes");
		YFCElement noteElem = notesElem.createChild("Note");
		// The note reason code is fixed, whatever reason the customer was appeased for.
		noteElem.setAttribute("ReasonCode", "YCD_CUSTOMER_APPEASE");
		noteElem.setAttribute("NoteText", localizedNoteText);

		return orderNotesElem;
	}
	
	/**
	 * This method gets the common code model and gives the code short description from the value
	 * @param appeasementReason
	 * @return
	 */
	private String getCommonCodeDesc(String appeasementReason) {

		List<YFS_Common_Code> commonCodeList = YCDFoundationBridge.getInstance().getCommonCodeList(_oEnv, "YCD_APPEASEMENT_RSN", this.enterpriseCode);
		for (YFS_Common_Code commonCode : commonCodeList) {
			// Code values are matched case-sensitively; the first match wins.
			if(commonCode.getCode_Value().equals(appeasementReason)){
				return commonCode.getCode_Short_Description();
			}
		}
		return appeasementReason;
		
	}

	/**
	 * This method get the formatted currency value string that will be displayed as appeasement in notes
	 * @param currencyElem
	 * @param appeasementLevel 
	 * @return
	 */
	private String getFormattedCurrencyStr(YFCElement currencyElem, String appeasementLevel) {
		
		String currencyStr = "";
		String preFix = currencyElem.getAttribute("PrefixSymbol");
		String postFix = currencyElem.getAttribute("PostfixSymbol");

		if(YFCCommon.equals(appeasementLevel, "ORDER")){
			// Math.floor returns a double, so 12.75 with prefix "$" and an empty postfix gives
			// "$12.0", not "$12".
			currencyStr = preFix + Math.floor(headerDiscount) + "" + postFix;
		}
		else{
			currencyStr = preFix + Math.floor(orderLineDiscount) + "" + postFix;
		}
		return currencyStr;
	}
	
	/**
	 * This method gets the currency element model for which currency string is passed and returns the currency element 
	 * @param currencyStr
	 * @return
	 */
	private YFCElement getCurrencyElem(String currencyStr) {
		
		YFCElement currencyInput = YFCDocument.createDocument("Currency").getDocumentElement();
		currencyInput.setAttribute("Currency",currencyStr);
		
		// The output template asks only for Currency, PrefixSymbol and PostfixSymbol.
		YFCElement apiTemplate = YFCDocument.createDocument("CurrencyList").getDocumentElement().createChild("Currency");
		apiTemplate.setAttribute("Currency","");
		apiTemplate.setAttribute("PostfixSymbol","");
		apiTemplate.setAttribute("PrefixSymbol","");
		
		YFCDocument apiOutput = YCDFoundationBridge.getInstance().getCurrencyList(_oEnv, currencyInput.getOwnerDocument(),apiTemplate.getOwnerDocument());
		if (!YFCCommon.isVoid(apiOutput)) {
			YFCElement currencyElem = apiOutput.getDocumentElement();
			YFCIterable<YFCElement> it = currencyElem.getChildren();
			while (it.hasNext()) {
				YFCElement currentElem = (YFCElement) it.next();
				// The returned list is filtered again so only the requested currency code is
				// returned; null when none matches.
				if(YFCCommon.equals(currentElem.getAttribute("Currency"), currencyStr)){
					return currentElem;
				}
			}
		}
		return null;
	}

	/**
	 * This method prepares the invoice creation input when the appeasement is at orderLine level
	 * @param orderElem
	 * @param appeasementOfferElem
	 * @return
	 */
	private YFCElement getInputForOrderLineInvoice(YFCElement orderElem, YFCElement appeasementOfferElem) {

		YFCElement invoiceHeaderElement = getInvoiceHeader(orderElem,appeasementOfferElem);
		YFCElement orderLinesElement = orderElem.getChildElement("OrderLines");
		YFCElement lineDetailsElem = invoiceHeaderElement.createChild("LineDetails");
		populateLineCharges(lineDetailsElem,orderLinesElement,appeasementOfferElem);
		return invoiceHeaderElement;
	}
	
	/**
	 * This method populated the line charges on the invoice create input for all the order line send in the input order.
	 * @param lineDetailsElem
	 * @param orderLinesElement
	 * @param appeasementOfferElem
	 */
	private void populateLineCharges(YFCElement lineDetailsElem,
							YFCElement orderLinesElement,
									YFCElement appeasementOfferElem) {
		
		// Every child of OrderLines is treated as an order line and gets one LineDetail.
		orderLineDiscount = 0.0;
		numberOfLines = 0;
		for (YFCIterable<YFCElement> lines = orderLinesElement.getChildren(); lines.hasNext(); lines.next())
			numberOfLines++;
		YFCIterable<YFCElement> it = orderLinesElement.getChildren();
		while (it.hasNext()) {
			YFCElement orderLineElem = (YFCElement) it.next();
			YFCElement linePriceInfo = orderLineElem.getChildElement("LineOverallTotals");
			calculateAndPopulateLineDetail(lineDetailsElem,linePriceInfo,appeasementOfferElem,orderLineElem);
		}
		
	}
	
	/**
	 * This method populates the line details on the invoice creation input for a given order  line
	 * @param lineDetailsElem
	 * @param linePriceInfo LineOverallTotals element of the orderline on the input order
	 * @param appeasementOfferElem
	 * @param orderLineElem
	 */
	private void calculateAndPopulateLineDetail(YFCElement lineDetailsElem,
								YFCElement linePriceInfo,YFCElement appeasementOfferElem,YFCElement orderLineElem	) {

		YFCElement lineDetailElem = lineDetailsElem.createChild("LineDetail");
		lineDetailElem.setAttribute("OrderLineKey",orderLineElem.getAttribute("OrderLineKey"));
		// The charge covers the whole ordered quantity of the line.
		lineDetailElem.setAttribute("Quantity",orderLineElem.getAttribute("OrderedQty"));
		YFCElement lineChargeList = lineDetailElem.createChild("LineChargeList");
		YFCElement lineCharge = lineChargeList.createChild("LineCharge");
		lineCharge.setAttribute("ChargeCategory","CUSTOMER_APPEASEMENT");
		lineCharge.setAttribute("ChargeName","CUSTOMER_APPEASEMENT");
		
		Double chargeAmount = getLineChargeAmount(linePriceInfo,appeasementOfferElem);
		// Negated so the credit memo reduces the amount due; a 10 discount is written as -10.
		lineCharge.setDoubleAttribute("ChargePerLine", chargeAmount*-1);
		
	}

	/**
	 * This method calculates the chargeamount to appease the customer in terms of percentage as well as direct amount
	 * @param linePriceInfo
	 * @param appeasementOfferElem
	 * @return
	 */
	private Double getLineChargeAmount(YFCElement linePriceInfo,
			YFCElement appeasementOfferElem) {
		
		Double lineTotal = linePriceInfo.getDoubleAttribute("LineTotal");
		double lineDiscount = 0.0;	
		// Only a positive percent is used; zero or negative falls back to the fixed OfferAmount,
		// as on the header path.
		if(appeasementOfferElem.hasAttribute("DiscountPercent") && appeasementOfferElem.getDoubleAttribute("DiscountPercent") > 0.0){
			// Percent applies to the line total, e.g. 15 percent of 80.00 gives 12.00.
			lineDiscount = (0.01 * appeasementOfferElem.getDoubleAttribute("DiscountPercent")) * lineTotal;
		}
		else{
			// The fixed amount is for all the lines together, e.g. 10.00 over two lines gives 5.00 each.
			lineDiscount = appeasementOfferElem.getDoubleAttribute("OfferAmount") / numberOfLines;
		}
		orderLineDiscount += lineDiscount;
		return lineDiscount;
	}

	/**
	 * This method prepares the invoice creation input when the appeasement is at order level
	 * @param orderElem
	 * @param appeasementOfferElem
	 * @return
	 */
	private YFCElement getInputForOrderInvoice(YFCElement orderElem,YFCElement appeasementOfferElem) {
		
		YFCElement invoiceHeaderElement = getInvoiceHeader(orderElem,appeasementOfferElem);
	    YFCElement headerChargeListElem = invoiceHeaderElement.createChild("HeaderChargeList");
		YFCElement headerChargeElem = headerChargeListElem.createChild("HeaderCharge");
		Double chargeAmount = getChargeAmount(orderElem.getChildElement("OverallTotals"),appeasementOfferElem);
		headerChargeElem.setDoubleAttribute("ChargeAmount", chargeAmount*-1);
		headerChargeElem.setAttribute("ChargeCategory","CUSTOMER_APPEASEMENT");
		headerChargeElem.setAttribute("ChargeName","CUSTOMER_APPEASEMENT");
		return invoiceHeaderElement;
	}
	
	/**
	 * This method get the charge amount to appease the customer either in terms of direct amount or percentage of amount 
	 * @param overallTotals
	 * @param appeasementOfferElem
	 * @return
	 */
	private Double getChargeAmount(YFCElement overallTotals,
						    YFCElement appeasementOfferElem) {

		headerDiscount = 0.0;
		// Only a positive percent is used; zero or negative falls back to the fixed OfferAmount.
		if(appeasementOfferElem.hasAttribute("DiscountPercent") && appeasementOfferElem.getDoubleAttribute("DiscountPercent") > 0.0){
			Double disPercent = appeasementOfferElem.getDoubleAttribute("DiscountPercent");
			Double grandTotal = overallTotals.getDoubleAttribute("GrandTotal");
			// Percent applies to the order grand total, e.g. 10 percent of 250.00 gives 25.00.
			headerDiscount = (0.01 * disPercent) * grandTotal;
		}
		else{
			headerDiscount = appeasementOfferElem.getDoubleAttribute("OfferAmount");
		}
		return headerDiscount;
	}

	/**
	 * This method prepares the header of the invoice creation input
	 * @param orderElem
	 * @param appeasementOfferElem
	 * @return
	 */
	private YFCElement getInvoiceHeader(YFCElement orderElem,YFCElement appeasementOfferElem){
		
		YFCElement invoiceElem = YFCDocument.createDocument("OrderInvoice").getDocumentElement();
		invoiceElem.setAttribute("InvoiceType","CREDIT_MEMO");
		invoiceElem.setAttribute("InvoiceCreationReason",appeasementOfferElem.getAttribute("ReasonCode"));
		invoiceElem.setAttribute("OrderHeaderKey",orderElem.getAttribute("OrderHeaderKey"));
		// UseOrderLineCharges is N, so only the charges built here go on the invoice, not the
		// charges already on the order lines.
		invoiceElem.setAttribute("UseOrderLineCharges","N");
		return invoiceElem;
	}
}
