/*
 * Turns an AppeasementOffers request into two calls sent together through one multiApi call. The
 * first is a recordInvoiceCreation credit memo that carries the discount as a negative charge, and
 * the second is a changeOrder that adds a note to the order. The Appeasement element's
 * AppeasementLevel chooses the path: ORDER puts one header charge on the invoice, and any other
 * value puts one line charge on each order line. The discount computed along the way is kept in
 * instance fields, which the note builder reads later to show the amount, so the invoice input
 * must be built before the note. The context, enterprise code and totals are per-call state held
 * on the instance.
 */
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

public class YCDProvideAppeasementInStoreUEImpl implements
		YCDProvideAppeasementInStoreUE {

	/**
	 * Set from the environment at the start of each call and used by the currency, common code and
	 * user ID lookups.
	 */
	private YFSContext _oEnv;
	/**
	 * Discount for an ORDER-level appeasement, set by getChargeAmount and read by
	 * getFormattedCurrencyStr for the note.
	 */
	private double headerDiscount;
	/**
	 * The total discount over all lines processed, summed by getLineChargeAmount; the note shows it.
	 */
	private double orderLineDiscount;
	/**
	 * The number of order lines appeased, counted by populateLineCharges; a fixed OfferAmount is
	 * shared equally among them.
	 */
	private int numberOfLines;
	/**
	 * Read from the Order element and used to scope the appeasement reason code lookup in
	 * getCommonCodeDesc.
	 */
	private String enterpriseCode;
	private static YFCLogCategory cat = YFCLogCategory.instance(YCDGetAppeasementOffersUEImpl.class);
	
	/**
	 * Checks the root name and builds the invoice input for the chosen level, then the note. It
	 * fetches the two output templates and runs both APIs in one multiApi call, and the DOM of the
	 * document passed in is what is returned.
	 */
	public Document provideAppeasementInStore(YFSEnvironment env, Document inXML)
			throws YFSUserExitException {

	YFCElement inputForInvoiceCreation = null;
	YFCDocument inDoc = YFCDocument.getDocumentFor(inXML);
		YFCElement inXMLElem = inDoc.getDocumentElement();
		if (YFCCommon.isVoid(inXML)) {
			YFCException e = new YFCException(
					"Input to the user exit cannot be null");
			throw e;
		}
		_oEnv = (YFSContext) env;
		// Any root other than AppeasementOffers fails, with the expected and received names
		// attached to the exception.
		if (!inXMLElem.getNodeName().equals("AppeasementOffers")) {
			YFCException e = new YFCException("Invalid input to user exit");
			e.setAttribute("Expected", "AppeasementOffers");
			e.setAttribute("Received", inXMLElem.getNodeName());
			throw e;
		}
		YFCElement orderElem = inXMLElem.getChildElement("Order");
		enterpriseCode=orderElem.getAttribute("EnterpriseCode");
		/* Only a single appeasement offer on the order is handled. */
		YFCElement appeasementOfferElem = orderElem.getChildElement("Appeasement");
		String appeasementLevel  = appeasementOfferElem.getAttribute("AppeasementLevel");
		
		// Only the exact value ORDER takes the header path; LINE, an empty value or anything else
		// builds per-line charges. This step must run before the note, which reads headerDiscount
		// or orderLineDiscount.
		if(YFCCommon.equals(appeasementLevel, "ORDER")){
			 inputForInvoiceCreation = getInputForOrderInvoice(orderElem, appeasementOfferElem);
		}else{
			 inputForInvoiceCreation = getInputForOrderLineInvoice(orderElem, appeasementOfferElem);
		}
		
		/* Preparing input for change order to Create Comments*/
		YFCElement notesElem = getInputForOrderNotes(orderElem,appeasementLevel);
		
		// Named templates shape each API's output; each one is placed beside its input in the
		// multiApi document.
		YFCDocument apiTemplateForRecordInvoice=YCDFoundationBridge.getInstance().getAPITemplate(_oEnv, "recordInvoiceCreation_CustomerAppeasement", null, null);
		YFCDocument apiTemplateForChangeOrder=YCDFoundationBridge.getInstance().getAPITemplate(_oEnv, "changeOrder_CustomerAppeasement", null, null);
		
		YFCDocument inputMultiAPI = getInputForMultiAPI(notesElem,inputForInvoiceCreation,apiTemplateForChangeOrder,apiTemplateForRecordInvoice);
		
		// The MultiApi document lists changeOrder first and recordInvoiceCreation second; the
		// value this call returns is not read.
		YCDFoundationBridge.getInstance().multiApi(_oEnv, inputMultiAPI);
		
		
		return orderElem.getOwnerDocument().getDocument();
	}

	

	/**
	 * Wraps each input and template in an API element named for its call. importNode brings the
	 * elements, built in other documents, into the new MultiApi document. The changeOrderElem
	 * parameter receives the note's Order element.
	 */
	private YFCDocument getInputForMultiAPI(YFCElement changeOrderElem, YFCElement inputForInvoiceCreation,YFCDocument apiTemplateForChangeOrder,YFCDocument apiTemplateForRecordInvoice) {
		YFCElement multiApiElem = YFCDocument.createDocument("MultiApi").getDocumentElement();  
		YFCElement apiElemChangeOrder = multiApiElem.createChild("API");
		apiElemChangeOrder.setAttribute("Name", "changeOrder");
		
		YFCElement inputElemChangeOrder = apiElemChangeOrder.createChild("Input");
		inputElemChangeOrder.importNode(changeOrderElem);
		
		YFCElement templateElemChangeOrder = apiElemChangeOrder.createChild("Template");
		templateElemChangeOrder.importNode(apiTemplateForChangeOrder.getDocumentElement());
		
		YFCElement apiElemInvoiceCreation = multiApiElem.createChild("API");
		apiElemInvoiceCreation.setAttribute("Name", "recordInvoiceCreation");
		
		YFCElement inputElemInvoiceCreation = apiElemInvoiceCreation.createChild("Input");
		inputElemInvoiceCreation.importNode(inputForInvoiceCreation);
		
		YFCElement templateElemInvoiceCreation = apiElemInvoiceCreation.createChild("Template");
		templateElemInvoiceCreation.importNode(apiTemplateForRecordInvoice.getDocumentElement());
		
		return multiApiElem.getOwnerDocument();
	}

	/**
	 * Builds a changeOrder input holding one Note. The reason code's short description, the
	 * discount formatted in the order's currency and the current user ID fill the message's
	 * positional arguments {0}, {1} and {2}.
	 */
	private YFCElement getInputForOrderNotes(YFCElement orderElem,
			String appeasementLevel) {
		YFCElement priceInfo = orderElem.getChildElement("PriceInfo");
		String currencyStr = priceInfo.getAttribute("Currency");
		YFCElement currencyElem = getCurrencyElem(currencyStr);
		String currencyAmt =  getFormattedCurrencyStr(currencyElem,appeasementLevel);
		
		YFCElement appeasementOffersElem = orderElem.getChildElement("Appeasement");
		String appeasementReason = appeasementOffersElem.getAttribute("ReasonCode");
		
		String commonCodeDesc = getCommonCodeDesc(appeasementReason);
		String userId =_oEnv.getUserID();
		
		String noteStr = YFCI18NUtils.getString("Customer_Appeasement_Notes",YFCLocale.getDefaultLocale());
		Object[] args = {commonCodeDesc,currencyAmt,userId};
		String localizedNoteText = MessageFormat.format(noteStr, args);
		
		
		YFCElement orderNotesElem = YFCDocument.createDocument("Order").getDocumentElement();
		orderNotesElem.setAttribute("OrderHeaderKey", orderElem.getAttribute("OrderHeaderKey"));
		YFCElement notesElem = orderNotesElem.createChild("Notes");
		YFCElement noteElem = notesElem.createChild("Note");
		noteElem.setAttribute("ReasonCode", "YCD_CUSTOMER_APPEASE");
		noteElem.setAttribute("NoteText", localizedNoteText);

		return orderNotesElem;
	}

	/**
	 * Scans the YCD_APPEASEMENT_RSN codes for the enterprise and returns the short description of
	 * the first code whose value equals the reason. With no match, the raw reason code itself is
	 * returned and appears as-is in the note.
	 */
	private String getCommonCodeDesc(String appeasementReason) {
		List<YFS_Common_Code> commonCodeList = YCDFoundationBridge.getInstance().getCommonCodeList(_oEnv, "YCD_APPEASEMENT_RSN",enterpriseCode);
		
		for (YFS_Common_Code commonCode : commonCodeList) {
			if(commonCode.getCode_Value().equals(appeasementReason)){
				return commonCode.getCode_Short_Description();
			}
		}
		
		return appeasementReason;
	}

	/**
	 * Floors the discount to whole units and wraps it in the currency's symbols. Math.floor yields
	 * a double, so 12.75 with prefix $ and an empty postfix becomes $12.0.
	 */
	private String getFormattedCurrencyStr(YFCElement currencyElem,
			String appeasementLevel) {
		String currencyStr="";
				
		String preFix = currencyElem.getAttribute("PrefixSymbol");
		String postFix =currencyElem.getAttribute("PostfixSymbol");
		if(YFCCommon.equals(appeasementLevel, "ORDER")){
			currencyStr = preFix+Math.floor(headerDiscount)+""+postFix;	
		}else{
			currencyStr= preFix+Math.floor(orderLineDiscount)+""+postFix;
		}
		return currencyStr;
	}

	/**
	 * Calls getCurrencyList with a template that asks only for Currency, PrefixSymbol and
	 * PostfixSymbol. It returns the first entry whose Currency equals the requested code, or null
	 * when none matches or the output is void.
	 */
	private YFCElement getCurrencyElem(String currencyStr) {
		YFCElement currencyInput = YFCDocument.createDocument("Currency").getDocumentElement();
		currencyInput.setAttribute("Currency", currencyStr);
		YFCElement apiTemplate = YFCDocument.createDocument("CurrencyList").getDocumentElement().createChild("Currency");
		apiTemplate.setAttribute("Currency", "");
		apiTemplate.setAttribute("PostfixSymbol", "");
		apiTemplate.setAttribute("PrefixSymbol", "");
		YFCDocument apiOutput =YCDFoundationBridge.getInstance().getCurrencyList(_oEnv, currencyInput.getOwnerDocument(), apiTemplate.getOwnerDocument());
		
		if(!YFCCommon.isVoid(apiOutput)){
			YFCElement currencyElem = apiOutput.getDocumentElement();
			
			for (YFCIterable<YFCElement> iterator = currencyElem.getChildren(); iterator.hasNext();) {
				YFCElement currentElem = (YFCElement) iterator.next();
				
				if (YFCCommon.equals(
						currentElem.getAttribute("Currency"), currencyStr)) {
					return currentElem;
				}
			}
		}
		return null;
	}
	
	
	

	/**
	 * Builds the credit memo header and appends a LineDetails element that receives one LineDetail
	 * per order line.
	 */
	private YFCElement getInputForOrderLineInvoice(YFCElement orderElem,
			YFCElement appeasementOfferElem) {
		YFCElement invoiceHeaderElement = getInvoiceHeader(orderElem,appeasementOfferElem);
		YFCElement orderLinesElement = orderElem.getChildElement("OrderLines");
		
		YFCElement lineDetailsElem = invoiceHeaderElement.createChild("LineDetails");
		
		populateLineCharges(lineDetailsElem,orderLinesElement,appeasementOfferElem);
		
		return invoiceHeaderElement;
	}



	/**
	 * Resets the line total and count first, so an earlier call on the same instance leaves
	 * nothing behind. Lines are counted in a separate pass before any charge is computed, because
	 * a fixed OfferAmount is divided by the full count.
	 */
	private void populateLineCharges(YFCElement lineDetailsElem,YFCElement orderLinesElement,YFCElement appeasementOfferElem) {
		orderLineDiscount=0.00;
		numberOfLines = 0;
		for (YFCIterable<YFCElement> lines = orderLinesElement.getChildren(); lines.hasNext(); lines.next())
			numberOfLines++;
		for (YFCIterable<YFCElement> iterator = orderLinesElement.getChildren(); iterator.hasNext();) {

			YFCElement orderLineElem = (YFCElement) iterator.next();
			YFCElement linePriceInfo = orderLineElem.getChildElement("LineOverallTotals");
			calculateAndPopulateLineDetail(lineDetailsElem, linePriceInfo,appeasementOfferElem,orderLineElem);
			
		}
		
	}



	/**
	 * Each LineDetail carries the line's OrderLineKey, its OrderedQty as Quantity and one
	 * CUSTOMER_APPEASEMENT charge.
	 */
	private void calculateAndPopulateLineDetail(YFCElement lineDetailsElem,
			YFCElement linePriceInfo,YFCElement appeasementOfferElem,YFCElement orderLineElem) {
		/* Populate each line details for order line in invoice and populate per line charges with negative
		 * charge amount as the discount is being provided in the invoice */
		YFCElement lineDetailElem = lineDetailsElem.createChild("LineDetail");
		lineDetailElem.setAttribute("OrderLineKey", orderLineElem.getAttribute("OrderLineKey"));
		lineDetailElem.setAttribute("Quantity", orderLineElem.getAttribute("OrderedQty"));
		YFCElement lineChargeList=lineDetailElem.createChild("LineChargeList");
		YFCElement lineCharge = lineChargeList.createChild("LineCharge");
		lineCharge.setAttribute("ChargeCategory", "CUSTOMER_APPEASEMENT");
		lineCharge.setAttribute("ChargeName", "CUSTOMER_APPEASEMENT");
		
		Double chargeAmount = getLineChargeAmount(linePriceInfo,appeasementOfferElem);
		// A computed discount of 5.0 is written as ChargePerLine -5.0.
		lineCharge.setDoubleAttribute("ChargePerLine", chargeAmount*-1);
	}

	/**
	 * A positive DiscountPercent gives a percentage of LineTotal, for example 10 and 50.0 give 5.0;
	 * otherwise OfferAmount is shared equally among the lines, for example 10.0 over two lines gives 5.0.
	 */
	private Double getLineChargeAmount(YFCElement linePriceInfo,
			YFCElement appeasementOfferElem) {
		// LineTotal from LineOverallTotals only affects the result in the percentage branch.
		Double lineTotal = linePriceInfo.getDoubleAttribute("LineTotal");
		double lineDiscount=0.00; 
		// A DiscountPercent of zero or below is treated the same as a missing one and falls back
		// to the shared OfferAmount.
		if(appeasementOfferElem.hasAttribute("DiscountPercent")){
			if(appeasementOfferElem.getDoubleAttribute("DiscountPercent")>0){
				lineDiscount = 0.01*appeasementOfferElem.getDoubleAttribute("DiscountPercent")*lineTotal;
		
			}else{
				lineDiscount = appeasementOfferElem.getDoubleAttribute("OfferAmount") / numberOfLines;
			}
		}else{
			lineDiscount = appeasementOfferElem.getDoubleAttribute("OfferAmount") / numberOfLines;
		}
		
		// Accumulates across lines, so two lines at 5.0 leave orderLineDiscount at 10.0 for the
		// note.
		orderLineDiscount += lineDiscount;
		return lineDiscount;
	}

	private YFCElement getInputForOrderInvoice(
			YFCElement orderElem,YFCElement appeasementOfferElem) {
				
		// A single HeaderCharge carries the whole discount, negated, so a discount of 8.0 is
		// written as ChargeAmount -8.0.
		YFCElement invoiceHeaderElement = getInvoiceHeader(orderElem, appeasementOfferElem);
		YFCElement headerChargeListElem = invoiceHeaderElement.createChild("HeaderChargeList");
		YFCElement headerChargeElem = headerChargeListElem.createChild("HeaderCharge");
		Double chargeAmount = getChargeAmount(orderElem.getChildElement("OverallTotals"),appeasementOfferElem);
		headerChargeElem.setDoubleAttribute("ChargeAmount", chargeAmount*-1);
		headerChargeElem.setAttribute("ChargeCategory", "CUSTOMER_APPEASEMENT");
		headerChargeElem.setAttribute("ChargeName", "CUSTOMER_APPEASEMENT");
	
	     return invoiceHeaderElement;
	}

/**
 * Finds the header discount amount for the invoice: a percentage of the
 * grand total when a positive discount percent is given, otherwise the offer amount.
 * @param overallTotals
 * @param appeasementOfferElem
 * @return the discount amount
 */
	private Double getChargeAmount(YFCElement overallTotals,
			YFCElement appeasementOfferElem) {
		// headerDiscount is overwritten here and read later by the note. For example,
		// DiscountPercent 10 on a GrandTotal of 80.0 gives 8.0, while without a positive percent
		// OfferAmount is taken as given.
		headerDiscount = 0.00;
		
		if(appeasementOfferElem.hasAttribute("DiscountPercent")  && appeasementOfferElem.getDoubleAttribute("DiscountPercent")>0){
		
			Double disPercent =appeasementOfferElem.getDoubleAttribute("DiscountPercent");
			Double grandTotal = overallTotals.getDoubleAttribute("GrandTotal");
			headerDiscount = 0.01*disPercent*grandTotal;
		}else{
			headerDiscount = appeasementOfferElem.getDoubleAttribute("OfferAmount");
		}
		return headerDiscount;
	}



	/**
	 * Creates Root Element For Order Invoice
	 * @param orderElem
	 * @param appeasementOfferElem
	 * @return
	 */
	private YFCElement getInvoiceHeader(YFCElement orderElem,
			YFCElement appeasementOfferElem) {
		// Both levels share this header; only the charge elements added below it differ.
		YFCElement invoiceElem = YFCDocument.createDocument("OrderInvoice").getDocumentElement();
		invoiceElem.setAttribute("InvoiceType", "CREDIT_MEMO");
		// The appeasement ReasonCode becomes the invoice creation reason, the same code the note
		// describes.
		invoiceElem.setAttribute("InvoiceCreationReason",appeasementOfferElem.getAttribute("ReasonCode"));
		invoiceElem.setAttribute("OrderHeaderKey", orderElem.getAttribute("OrderHeaderKey"));
		invoiceElem.setAttribute("UseOrderLineCharges", "N");
		return invoiceElem;
	}

	
}
