/*
 * Fills a proposal template's report variables from field values. afterReportInit builds bill-to
 * and ship-to names and city/state/zip lines, copies the countries, and adds status, expiration
 * date and today's date only when their Print flags are true. afterDetailEval sets
 * PrintRecommendedLines from the current record's sub-document, rebuilds the customer name with
 * salutation, formats subtotal, taxes, charges, discount and grand total between the currency
 * prefix and postfix, and formats the delivery date. callBeforeReportInit sets FooterDate to
 * today's date.
 */
package com.pelmevel.pca.ycd.jasperreports;

import com.obbenor.baseutil.SCXmlUtil;
import com.pelmevel.yfc.dom.YFCDocument;
import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.log.YFCLogCategory;
import com.pelmevel.yfc.util.YFCCommon;
import com.pelmevel.yfc.util.YFCI18NUtils;
import com.pelmevel.yfc.util.YFCLocale;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

import net.sf.jasperreports.engine.JRDefaultScriptlet;
import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRScriptletException;
import net.sf.jasperreports.engine.data.JRXmlDataSource;

import org.w3c.dom.Document;

public class StandardTemplateScriplet extends JRDefaultScriptlet{
	private YFCLogCategory cat = YFCLogCategory.instance(StandardTemplateScriplet.class);
	
	public void afterReportInit() throws JRScriptletException {		
		String customerName = (String)getFieldValue("FirstName") +" "+ (String)getFieldValue("LastName");
		setVariableValue("CustomerName",customerName );
		
		//setting the custom name
		String formattedCustomerName = (String)getFieldValue("BillToFirstName") +" "+ (String)getFieldValue("BillToLastName");
		setVariableValue("FormattedBillToName",formattedCustomerName );
		
		formattedCustomerName = (String)getFieldValue("ShipToFirstName") +" "+ (String)getFieldValue("ShipToLastName");
		setVariableValue("FormattedShipToName",formattedCustomerName );
		
		//formatting customer city, state and zip code
		String formattedCityState = (String)getFieldValue("BillToCity")+","+ (String)getFieldValue("BillToState") +" - "+ (String)getFieldValue("BilToZipCode");
		setVariableValue("FormattedBillToCityState",formattedCityState );
		
		formattedCityState = (String)getFieldValue("ShipToCity")+","+ (String)getFieldValue("ShipToState") +" - "+ (String)getFieldValue("ShipToZipCode");
		setVariableValue("FormattedShipToCityState",formattedCityState );
		
		// The CountryZip variables receive the country field alone; no zip is added.
		String formattedCountryZip = (String)getFieldValue("BillToCountry");
		
		setVariableValue("FormattedBillToCountryZip",formattedCountryZip );
		
		formattedCountryZip = (String)getFieldValue("ShipToCountry");
		
		setVariableValue("FormattedShipToCountryZip",formattedCountryZip );
		
		// Printing the status only when PrintProposalStatus is set
		Object conditionalStatus = SCXmlUtil.getBoolean((String)getFieldValue("PrintProposalStatus")) ? getFieldValue("Status") : "";
		
		setVariableValue("ConditionalStatus",conditionalStatus);
		
		// Added for printing expiration date condionally
		String conditionalExpDate = SCXmlUtil.getBoolean((String)getFieldValue("PrintProposalExpDate")) ? formatDate((String)getFieldValue("ExpirationDate")) : null;
		// A false flag leaves ConditionalExpDate null, while ConditionalStatus and ConditionalDate
		// get an empty string.
		setVariableValue("ConditionalExpDate",conditionalExpDate);

		// Added for printing date condionally
		String conditionalDate = SCXmlUtil.getBoolean((String)getFieldValue("PrintProposalDate")) ? new SimpleDateFormat("MM/dd/yyyy").format(new Date()) : "";
		// The date is the current system date, not a field value.
		setVariableValue("ConditionalDate",conditionalDate);

	}

	/**
	 * Parses from position 0 with yyyy-MM-dd, so only the leading date is read and any time or
	 * zone after it is ignored, then rewrites it as MM/dd/yyyy.
	 */
	private String formatDate(String originalDate) {
		SimpleDateFormat sdfDestination = null;
		ParsePosition pos = null;
		Date shipmentDate = null;
		String formattedShipmentDate = null;
		// Null or blank gives a space; a value with no ':' is used as it is.
		if(originalDate != null && !originalDate.trim().equals("")) {
				// drop the last ':' (the one in the time zone offset) before parsing
				int ind = originalDate.lastIndexOf(":");
				if (ind >= 0)
					originalDate = originalDate.substring(0, ind) + originalDate.substring(ind+1);
				SimpleDateFormat sdfSource = new SimpleDateFormat("yyyy-MM-dd");
				pos = new ParsePosition(0);
				shipmentDate = sdfSource.parse(originalDate, pos);
				sdfDestination = new SimpleDateFormat("MM/dd/yyyy");
				formattedShipmentDate = sdfDestination.format(shipmentDate);
			} else {
				formattedShipmentDate = " ";
			  }
				return formattedShipmentDate;
	}
	
	/**
	 * Runs per detail record and overwrites the same variables each time, so they hold the latest
	 * record's values.
	 */
	public void afterDetailEval() throws JRScriptletException {

		try {		
			JRXmlDataSource ds = (JRXmlDataSource) getParameterValue("REPORT_DATA_SOURCE");	
 
			Document subDoc = ds.subDocument();
				
			YFCDocument doc = YFCDocument.getDocumentFor(subDoc);
			// PrintRecommendedLines becomes Y when RecommendedLines has at least one child and N
			// when it has none; it stays unset when the element is absent or the sub-document read
			// fails, which is only logged.
			if(!YFCCommon.isVoid(doc)) {
				YFCElement elem = doc.getDocumentElement();
				
				YFCElement ordLineElemList = elem.getChildElement("RecommendedLines");
				if(!YFCCommon.isVoid(ordLineElemList)) {
					if(ordLineElemList.getChildren().hasNext()) {
						setVariableValue("PrintRecommendedLines","Y");
					}else {
						setVariableValue("PrintRecommendedLines","N");
					}			
				}
			}
		} catch (JRException e) {
			cat.error("JRException in StandardTemplateScriplet.afterDetailEval()",e);
		}
		
		// CustomerName is set again with the same expression as in afterReportInit, now from the
		// current record.
		String formattedCustomerName = (String)getFieldValue("FirstName") +" "+ (String)getFieldValue("LastName");
		setVariableValue("CustomerName",formattedCustomerName );		
		
		String salutationFormattedCustomerName = (String)getFieldValue("Salutation") + " " + formattedCustomerName;
		setVariableValue("FormattedSalutation", salutationFormattedCustomerName);
		
		//Getting Subtotal, Total, Discount, Charges, Taxes and also formatting the fields
		String locale = (String)getFieldValue("Locale");
		String hdrDiscount = (String)getFieldValue("HdrDiscount");
		String hdrShippingCharges = (String)getFieldValue("HdrShippingCharges");
		
		// The leading '-' is removed from discount and charges before formatting and put back in
		// front of the prefix afterwards, so with prefix $ a discount of -5 prints as - then $
		// then the locale-formatted 5, rather than $ followed by a minus.
		boolean discountIsNegative = false;
		boolean ChargesisNegative = false;
				
		if(!YFCCommon.isVoid(hdrDiscount) && hdrDiscount.startsWith("-")) {
	        discountIsNegative = true;
	        hdrDiscount = hdrDiscount.substring(1);	        
	    }	
		
		if(!YFCCommon.isVoid(hdrShippingCharges) && hdrShippingCharges.startsWith("-")) {
		    ChargesisNegative = true;
		    hdrShippingCharges = hdrShippingCharges.substring(1);
		}
		
		// Subtotal, taxes and grand total are formatted as they come, so any sign they carry stays
		// inside the prefix and postfix.
		String OrderSubTotal = ((String)getFieldValue("SubtotalWithoutTaxes"));
		//Applied tax at header level
		String HdrTaxes = ((String)getFieldValue("HdrTax"));
		
		
		String formattedSubTotal = getFieldValue("PrefixSymbol") + 
									YFCI18NUtils.getFormattedDouble(YFCLocale.getYFCLocale(locale),OrderSubTotal) + 
									getFieldValue("PostfixSymbol");	
		
		String formattedTaxes = getFieldValue("PrefixSymbol") + 
									YFCI18NUtils.getFormattedDouble(YFCLocale.getYFCLocale(locale),HdrTaxes) + 
									getFieldValue("PostfixSymbol");
		
		String formattedCharges = getFieldValue("PrefixSymbol") + 
									YFCI18NUtils.getFormattedDouble(YFCLocale.getYFCLocale(locale),hdrShippingCharges) + 
									getFieldValue("PostfixSymbol");
		
		String formattedDiscounts = getFieldValue("PrefixSymbol") + 
									YFCI18NUtils.getFormattedDouble(YFCLocale.getYFCLocale(locale),hdrDiscount) + 
									getFieldValue("PostfixSymbol");
		
		String formattedTotal = getFieldValue("PrefixSymbol") + 
									YFCI18NUtils.getFormattedDouble(YFCLocale.getYFCLocale(locale),(String)getFieldValue("GrandTotal")) + 
									getFieldValue("PostfixSymbol");
		
		//Putting back the '-' sign stripped from charges and discounts above
		if(ChargesisNegative)
			formattedCharges = "-"+formattedCharges;
		
		if(discountIsNegative)
			formattedDiscounts = "-"+formattedDiscounts;
		
		//Set the formatted values to the field tags
		setVariableValue("FormattedSubTotal", formattedSubTotal);
		setVariableValue("FormattedDiscounts", formattedDiscounts);
		setVariableValue("FormattedTaxes", formattedTaxes);
		setVariableValue("FormattedCharges", formattedCharges);
		setVariableValue("FormattedTotal", formattedTotal);
		
		//formatting Delivery date
		String deliveryDateFormatted = formatDate((String)getFieldValue("DeliveryDate"));
		setVariableValue("DeliveryDate",deliveryDateFormatted );
	}
	
	/**
	 * Sets FooterDate to today's date as MM/dd/yyyy.
	 */
	public void callBeforeReportInit() throws JRScriptletException {
		setVariableValue("FooterDate", new SimpleDateFormat("MM/dd/yyyy").format(new Date()));
	}
}
