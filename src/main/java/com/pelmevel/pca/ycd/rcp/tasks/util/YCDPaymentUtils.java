/*
 * Static helpers for payment methods held as DOM elements. They guess a card brand from number
 * prefixes and run a mod-10 checksum. They work out how much each payment method may charge toward
 * an order total and write the results back as MaxChargeLimit, TransactionMaxChargeLimit, MCL and
 * related attributes. They also build display strings, transaction input documents and conversions
 * between order and customer payment methods. Many of them get a payment type's group through
 * getPaymentGroup, an XPath query over a PaymentTypeList. Results also live in static fields
 * shared by every caller: validateCardType must run before getCardType and getCardSize, and
 * getActualAmtIncreased sets the surplus that setPendingAmt, reached from allowModifiedValue,
 * later draws on.
 */
package com.pelmevel.pca.ycd.rcp.tasks.util;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.util.YCDFormatUtils;
import com.pelmevel.yfc.rcp.YRCCurrency;
import com.pelmevel.yfc.rcp.YRCDateTimeUtils;
import com.pelmevel.yfc.rcp.YRCFormatUtils;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXPathUtils;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.regex.Pattern;

import javax.xml.xpath.XPathConstants;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class YCDPaymentUtils {

	public static final String YCD_JCB = "JCB";
	public static final String YCD_DISCOVER = "DISCOVER";
	public static final String YCD_CARTE_BLANCHE = "CARTE_BLANCHE";
	public static final String YCD_DINERS_CLUB = "DINERS_CLUB";
	public static final String YCD_AMEX = "AMEX";
	public static final String YCD_VISA = "VISA";
	public static final String YCD_MASTER_CARD = "MASTERCARD";
	/**
	 * Ranks returned by getInherentPaymentSequence. CREDIT is the highest, so the test seq >
	 * STORED_VALUE_CARD in isReadOnly singles out CREDIT-rank methods, and tallyPaymentMethods
	 * compares against CREDIT to pick the methods it trims.
	 */
	public static int STORED_VALUE_CARD = 2;
	public static int OTHER = 1;
	public static int CREDIT = 3;
	/**
	 * Brand from the latest validateCardType call. Being static, one value is shared by all
	 * callers and threads, and it stays "" until a brand is found.
	 */
	private static String sCardType = "";
	/**
	 * Expected digit count stored alongside sCardType. It is 16 for every brand except YCD_JCB,
	 * which stores 15, and validateCardType forces it to 16 whenever only the prefix guess ran.
	 */
	private static int iCardSize = 0;
	private static String sCardNo = "";
	/**
	 * Amount last stored by setPendingAmt, read back through getPendingAmt.
	 */
	private static double amtIncreased = 0;
	private static int key = 0;
	private static boolean isItEncrypted = false;
	/**
	 * Sum of MCL values minus the pending amount, set by getActualAmtIncreased; while it is
	 * positive, setPendingAmt offsets changes against it instead of passing them on.
	 */
	private static double amtMoreThanOrderTotal = 0;

	/**
	 * Each pattern is a digit prefix followed by [0-9]*, and matches() must consume the whole
	 * string, so a number only fits when every character is a digit: "4111" fits patternVisa but
	 * "41x1" fits none.
	 */
	private final static Pattern patternVisa = Pattern.compile("^4[0-9]*");
	private final static Pattern patternMaster = Pattern.compile("^5[1-5][0-9]*");
	private final static Pattern patternAmex = Pattern.compile("^3[47][0-9]*");
	private final static Pattern patternCB = Pattern.compile("^30[0-5][0-9]*");
	private final static Pattern patternCB1 = Pattern.compile("^3[68][0-9]*");
	private final static Pattern patternCB2 = Pattern.compile("^3095[0-9]*");
	private final static Pattern patternCB3 = Pattern.compile("^3[89][0-9]*");
	private final static Pattern patternDiscover = Pattern.compile("^6011[0-9]*");
	private final static Pattern patternDiscover2 = Pattern.compile("^64[4-9][0-9]*");
	private final static Pattern patternDiscover3 = Pattern.compile("^65[0-9]*");
	private final static Pattern patternDiscoverCUB1 = Pattern.compile("^622[1-9][0-9]*");
	private final static Pattern patternDiscoverCUB2 = Pattern.compile("^62[4-6][0-9]*");
	private final static Pattern patternDiscoverCUB3 = Pattern.compile("^628[2-8][0-9]*");
	private final static Pattern patternJCB = Pattern.compile("^2131[0-9]*");
	private final static Pattern patternJCB1 = Pattern.compile("^1800[0-9]*");

	/**
	 * Method to validate the credit card using luhn algorithm
	 * 
	 * @param ccNum
	 * @return
	 */
	
	public static boolean valideLuhnAlgo(String ccNum) {
		// Returns true when the mod-10 checksum of the digit string is a multiple of ten; a null
		// argument throws at ccNum.length().
		boolean isValid = false;

		int cardLength = ccNum.length();
		int number[] = new int[cardLength];

		char[] ccNumArray = ccNum.toCharArray();

		int len1 = ccNumArray.length;
		
		/*pattern added to check if value contains only numbers*/
		Pattern patternNumeric = Pattern.compile("^[0-9]*");
		
		/*Pattern object to match values 0-9 for the passed value, 
		if doesn't matches, return false.
		*/
		if(!patternNumeric.matcher(ccNum).matches())
		{
			return false;
		}

		// Digits are stored in reverse, so index 0 is the rightmost (check) digit and odd indexes
		// are every second digit counting from the right.
		for (int i = 0; i < len1; i++) {
			number[len1 - 1 - i] = Integer.parseInt(ccNumArray[i] + "");
		}

		int sum = 0;
		int num = 0;

		for (int i = 0; i < len1; i++) {
			num = number[i];

			if (i == 0) {
				sum += num;
			} else {
				// Every second digit from the right is doubled and the digits of the product
				// added: 7 becomes 14, which adds 1 + 4 = 5. For "18" the reversed array is [8, 1]
				// and the sum is 8 + 2 = 10, so the number passes.
				if (i % 2 != 0) {
					num = num * 2;
					sum += num / 10 + num % 10;
				} else {
					sum += num;
				}
			}
		}

		YRCPlatformUI.trace("Luhn's Sum=" + sum);
		if (sum % 10 == 0)
			isValid = true;

		return isValid;
	}

	/**
	 * Identifies the card type and size from the complete card number.
	 * @param sText
	 * @return true if the number matches a known card type
	 */
	private static boolean validateRegexForCompleteCardNo(String sText){
		// Patterns are tried in this fixed order and the first match wins. For example, "5105"
		// stops at the first test with YCD_MASTER_CARD and size 16, and "4111" reaches the second
		// with YCD_VISA.
		sCardNo= sText;
		boolean iscardvalid = true;
		if (patternMaster.matcher(sText).matches()){
			sCardType = YCD_MASTER_CARD;
			iCardSize=16;
		}
		else if (patternVisa.matcher(sText).matches()||
				patternVisa.matcher(sText).matches()){
			sCardType = YCD_VISA;
			iCardSize=16;
		}
		else if (patternAmex.matcher(sText).matches()){
			sCardType = YCD_AMEX;
			iCardSize=16;
		}
		else if (patternCB.matcher(sText).matches()||
				patternCB1.matcher(sText).matches()||
				patternCB2.matcher(sText).matches()||
				patternCB3.matcher(sText).matches()){
			sCardType = YCD_CARTE_BLANCHE;
			iCardSize=16;
		}
		else if (patternDiscover.matcher(sText).matches()||
				patternDiscover2.matcher(sText).matches()||
				patternDiscover3.matcher(sText).matches()||
				patternDiscoverCUB1.matcher(sText).matches()||
				patternDiscoverCUB2.matcher(sText).matches()||
				patternDiscoverCUB3.matcher(sText).matches()){
			sCardType = YCD_DISCOVER;
			iCardSize=16;
		}
		else if (patternJCB.matcher(sText).matches()||
				patternJCB1.matcher(sText).matches()){
			sCardType = YCD_JCB;
			// Only this branch stores 15; every other match stores 16, which getCardSize later
			// reports unless validateCardType overrides it.
			iCardSize=15;
		}

		else {
			// No pattern fits, and sCardType keeps whatever the previous call left.
			// validateCardType then falls back to the prefix guess, which always overwrites it.
			iscardvalid = false;
		}

		return iscardvalid;

	}

	/**
	 * Guesses the card type from the first digits of a partially entered number.
	 * @param sText
	 * @return true if a card type could be identified
	 */
	private static boolean validateRegexforfirst3Digits(String sText) {
		// Maps a short prefix to a brand with exact comparisons for each length, then startsWith
		// fallbacks. The exact tests come first, so "34" gives YCD_AMEX while "35" reaches the
		// startsWith("3") fallback and gives YCD_JCB. Every branch sets sCardType, so a failed
		// guess leaves it "".
		sCardNo = sText;
		int len = sCardNo.length();

		// A single digit decides alone: "6" gives YCD_DISCOVER, "1" and "2" give YCD_JCB, and "0",
		// "7", "8" or "9" give no brand.
		if (len == 1) {// Identify with 1 char.
			if (YRCPlatformUI.equals(sCardNo, "5")) {
				sCardType = YCD_MASTER_CARD;
			} else if (YRCPlatformUI.equals(sCardNo, "4")) {
				sCardType = YCD_VISA;
			} else if (YRCPlatformUI.equals(sCardNo, "3")) {
				sCardType = YCD_AMEX;
			} else if (YRCPlatformUI.equals(sCardNo, "6")) {
				sCardType = YCD_DISCOVER;
			} else if (YRCPlatformUI.equals(sCardNo, "2")) {
				sCardType = YCD_JCB;
			} else if (YRCPlatformUI.equals(sCardNo, "1")) {
				sCardType = YCD_JCB;
			} else {
				sCardType = "";
			}

		} else if (len == 2) {
			// For two digits, "51" matches nothing here and returns false, while "41" reaches the
			// startsWith("4") fallback and gives YCD_VISA.
			if (YRCPlatformUI.equals(sCardNo, "60")) {
				sCardType = YCD_DISCOVER;
			} else if (YRCPlatformUI.equals(sCardNo, "21")) {
				sCardType = YCD_JCB;
			} else if (YRCPlatformUI.equals(sCardNo, "18")) {
				sCardType = YCD_JCB;
			} else if (YRCPlatformUI.equals(sCardNo, "30")
					|| YRCPlatformUI.equals(sCardNo, "36")
					|| YRCPlatformUI.equals(sCardNo, "38")) {
				sCardType = YCD_CARTE_BLANCHE;
			} else if (YRCPlatformUI.equals(sCardNo, "34")
					|| YRCPlatformUI.equals(sCardNo, "37")) {
				sCardType = YCD_AMEX;
			}

			else if (sCardNo.startsWith("3")) {
				sCardType = YCD_JCB;
			} else if (sCardNo.startsWith("4")) {
				sCardType = YCD_VISA;
			} else {
				sCardType = "";
			}
		} else if (len == 3) {
			// For three digits, "362" takes the startsWith("36") test and gives YCD_CARTE_BLANCHE,
			// and "345" gives YCD_AMEX. "352" falls to YCD_JCB and "411" to YCD_VISA.
			if (YRCPlatformUI.equals(sCardNo, "601")) {
				sCardType = YCD_DISCOVER;
			} else if (YRCPlatformUI.equals(sCardNo, "213")) {
				sCardType = YCD_JCB;
			} else if (YRCPlatformUI.equals(sCardNo, "180")) {
				sCardType = YCD_JCB;
			} else if (YRCPlatformUI.equals(sCardNo, "300")
					|| YRCPlatformUI.equals(sCardNo, "300")) {
				sCardType = YCD_CARTE_BLANCHE;
			} else if ((sCardNo.startsWith("36"))
					|| (sCardNo.startsWith("38"))) {
				sCardType = YCD_CARTE_BLANCHE;
			} else if ((sCardNo.startsWith("34"))
					|| (sCardNo.startsWith("37"))) {
				sCardType = YCD_AMEX;
			} else if (sCardNo.startsWith("3")) {
				sCardType = YCD_JCB;
			} else if (sCardNo.startsWith("4")) {
				sCardType = YCD_VISA;
			} else {
				sCardType = "";
			}
		} else {

			// Reached for the empty string and for four or more digits, the latter through
			// validateCardType after the full patterns failed. Only a leading "3" yields a brand,
			// as in "3528" giving YCD_JCB; "" gives none.
			if (sCardNo.startsWith("3")) {
				sCardType = YCD_JCB;
			} else {
				sCardType = "";
			}
		}

		// The fallback branches all store "", so this returns false exactly when no brand was
		// found.
		if (YRCPlatformUI.isVoid(sCardType)) {
			return false;
		} else
			return true;
	}

	/**
	 * Identifies the credit card type based on the card no.
	 * @param sText
	 * @return
	 */
	public static boolean validateCardType(String sText) {
		boolean bValid = false;
		// The full-number patterns are only tried past three characters: "4111" gets YCD_VISA with
		// size 16 from the patterns, while "411" goes straight to the prefix guess. A null sText
		// throws here.
		if (sText.length() > 3) {
			bValid = validateRegexForCompleteCardNo(sText);
		}
		if (!bValid) {
			// When the patterns fail or were skipped, the prefix guess decides. The size is forced
			// to 16 even if the guess fails, so getCardSize gives 16 after any false result.
			bValid = validateRegexforfirst3Digits(sText);
			iCardSize = 16;
		}

		return bValid;
	}

	/**
	 * Size from the latest validateCardType call by any caller, or 0 before the first call.
	 */
	public static int getCardSize() {
		return iCardSize;
	}

	/**
	 * Brand from the latest validateCardType call by any caller, or "" before the first call or
	 * after a failed prefix guess.
	 */
	public static String getCardType() {
		return sCardType;
	}
	
	public static void main(String[] args ){
		YRCPlatformUI.trace(":: "+ valideLuhnAlgo(""));
	}

    	public static int allowModifiedValue(String property, String value, Element element,
			Element paymentListElem) {
		int k = 0;
		double PreviousValue = 0;
		double dValue =0;

		String paymentType = element.getAttribute("PaymentType");
		// The group and the configured PaymentType entry both come from paymentListElem; pElem
		// stays null if the XPath evaluation throws.
		String paymentGroup = getPaymentGroup(paymentListElem, paymentType);
		String xPathString = "/PaymentTypeList/PaymentType[@PaymentType='"+paymentType+"']";
		Element pElem = null;
		try {
			pElem = (Element) YRCXPathUtils.evaluate(paymentListElem, xPathString, XPathConstants.NODE);
		} catch (Exception x) {
			YRCPlatformUI.trace("!Exception when parsing in allowModifiedValue while evaluating xpath for "+xPathString+" in YCDPaymentUtils  ");
		}


		try {
			// The text is deformatted and checked against the MaxChargeLimit type before parsing.
			// Any failure shows an error, sets the value to 0 and marks the result 2, but
			// processing goes on with that 0.
			value = YRCFormatUtils.getDeformattedValue("MaxChargeLimit", value);
     		if(!YRCFormatUtils.isValidDataForType("MaxChargeLimit", value))
     			throw new Exception();

			dValue = Double.parseDouble(value);
		} catch (Exception e1) {
			YRCPlatformUI.showError("Error","Negative_Err");
			dValue = 0;
			k = 2;
		}

		if (property.equals("@MCL")) {

			// A stored value card whose PaymentType entry has ChargeUpToAvailable="Y" cannot take
			// more than FundsAvailable. With funds of 50 and a typed 60, the new value becomes 0
			// and the result 2.
			if (YRCPlatformUI.equals(paymentGroup, "STORED_VALUE_CARD") 
					&& YRCPlatformUI.equals(pElem.getAttribute("ChargeUpToAvailable"),"Y")
					&& element.hasAttribute("FundsAvailable")
					&& Double.parseDouble(element.getAttribute("FundsAvailable")) < dValue) {
				dValue = 0;
				YRCPlatformUI.showError("Error","Err_NoFunds");
				k = 2;
			}




			try {
				// The stored MCL is normalized first: an invalid value becomes "0", and the text
				// is deformatted and written back to the element. Only then is it read as the
				// previous value.
				if (element.hasAttribute("MCL")) {
					String mcltemp = element.getAttribute("MCL");
					if(!YRCFormatUtils.isValidDataForType("MaxChargeLimit", mcltemp))
						mcltemp = "0";
					mcltemp = YRCFormatUtils.getDeformattedValue("MaxChargeLimit", mcltemp);
					element.setAttribute("MCL", mcltemp);
					PreviousValue = YRCXmlUtils.getDoubleAttribute(element,
					"MCL");
			// Any SuspendAnyMoreCharges value other than exactly "N" counts as suspended here,
			// including a missing attribute, for which getAttribute gives "". Both values then
			// drop to 0, so the pending change is 0. This check runs only when the element has an
			// MCL attribute.
			if (!element.getAttribute("SuspendAnyMoreCharges").equals("N")) {
					YRCPlatformUI.showError("Error","PaymentMethod is Suspended");
					dValue = 0;
					PreviousValue = 0;
					k = 2;
				}else if (YRCPlatformUI.equals(paymentGroup, "STORED_VALUE_CARD") 
						&& YRCPlatformUI.equals(pElem.getAttribute("ChargeUpToAvailable"),"Y")
						&& element.hasAttribute("FundsAvailable")
						&& Double.parseDouble(element.getAttribute("FundsAvailable")) < PreviousValue) {
					PreviousValue = 0;	
					}
				}
			} 
			catch (Exception x)
			{
				// Exceptions here, such as a non-numeric FundsAvailable, are only traced;
				// PreviousValue keeps what was read so far.
				YRCPlatformUI.trace("ERROR in Payment Utils", x);
			}

			try {
				// The change passed on is new minus previous: raising MCL from 40 to 55 passes 15,
				// and lowering it to 30 passes -10.
				double Amt = dValue - PreviousValue;
				YRCPlatformUI.trace("AMT: " + Amt + "  pV: " + PreviousValue);
				setPendingAmt(Amt);
			} catch (Exception e) {
				YRCPlatformUI.showError("Error","Not_A_no");
			}
		}
		return k;
	}

	public static String getPaymentGroup(Element paymentListElem, String Value) {
		// The expression is absolute, so it only matches when PaymentTypeList is the document
		// element. With XPathConstants.STRING, an unmatched type gives "", and a RuntimeException
		// is traced and also gives "".
		String xpath = "/PaymentTypeList/PaymentType[@PaymentType=\"" + Value + "\"]/@PaymentTypeGroup";
		String value = "";
		try{
			value = (String) YRCXPathUtils.evaluate(paymentListElem,xpath, XPathConstants.STRING);
		}catch(RuntimeException e){
			if (YRCPlatformUI.isTraceEnabled()){
				YRCPlatformUI.trace("RuntimeException in getPaymentGroup of YCDPaymentUtils for PaymentType : "+Value);
			}
		}
		return value;
	}

	public static int getInherentPaymentSequence(String sPaymentGroup) {
		// Only the exact group names "STORED_VALUE_CARD" and "OTHER" get lower ranks. Every other
		// value, such as CREDIT_CARD, DEBIT_CARD, CUSTOMER_ACCOUNT or "", ranks as CREDIT.
		if (YRCPlatformUI.equals(sPaymentGroup, "STORED_VALUE_CARD")) {
			return STORED_VALUE_CARD;
		} else if (YRCPlatformUI.equals(sPaymentGroup, "OTHER")) {
			return OTHER;
		}
		return CREDIT;
	}

	public static String getPaymentSequence(Element paymentListElem,String Value){
		// Scans only the direct children of paymentListElem and returns the ChargeSequence of the
		// first matching type, or "0" when no type matches.
		Iterator I =  YRCXmlUtils.getChildren(paymentListElem);
		while(I.hasNext()){
			Element ePayment  = (Element)I.next();
			if(YRCPlatformUI.equals(ePayment.getAttribute("PaymentType"),Value))
				return YRCXmlUtils.getAttribute(ePayment,"ChargeSequence");
		}

		return "0";
	}

	public static void setPendingAmt(double Amt) {
		// The surplus from getActualAmtIncreased absorbs changes while it stays positive. With a
		// surplus of 20, a change of 15 raises it to 35 and stores 0, and a change of -30 lowers
		// it to -10 and stores -10. Once the surplus is 0 or less, changes are stored as given and
		// it is no longer updated.
		if (amtMoreThanOrderTotal > 0) {
			amtMoreThanOrderTotal = amtMoreThanOrderTotal + Amt;
			if (amtMoreThanOrderTotal > 0) {
				Amt = 0;
			} else {
				Amt = amtMoreThanOrderTotal;
			}
		}

		amtIncreased = Amt;
	}

	public static double getPendingAmt() {
		return amtIncreased;
	}

	public static boolean allowModify(String property, String value,
			Element element, boolean isTableEditableValue,
			Element paymentListElem) {

		String paymentType = element.getAttribute("PaymentType");
		String paymentGroup = getPaymentGroup(paymentListElem, paymentType);

		// Editable only for "@MCL" in an editable table, for the three listed groups, and only
		// when SuspendAnyMoreCharges is exactly "N". The inner if is the sole body of the outer
		// one, so every other case falls to false, a missing suspension attribute included.
		if (property.equals("@MCL") && isTableEditableValue
				&& ( YRCPlatformUI.equals(paymentGroup, "STORED_VALUE_CARD")
						|| YRCPlatformUI.equals(paymentGroup, "CUSTOMER_ACCOUNT")
						|| YRCPlatformUI.equals(paymentGroup, "CREDIT_CARD")))
			
				if(element.getAttribute("SuspendAnyMoreCharges").equals("N"))
					return true;
		return false;
	}

	/**
	 * Builds a display string from a resource key and two arguments: the description passed
	 * through getDBString, and a reference value, both chosen by the method's payment group. A
	 * present "encrypted" attribute replaces the number in every group. For stored value cards,
	 * customer accounts and the default group it applies only when hasPermission is true;
	 * otherwise those groups show their Display* attribute.
	 */
	public static String setTblClmActionValue(Element paymentElem, Element paymentListElem,
			Element commomCodeforCreditCardElem, boolean hasPermission) {

		String bundleString = "";
		String paymentType = paymentElem.getAttribute("PaymentType");
		String paymentTypeKey = "";
		String paymentReference1 = "";
		String displayPaymentType="";
		String xPathString = "/PaymentTypeList/PaymentType[@PaymentType='"+paymentType+"']";
		Element pElem= null;
		

		try{
		 // pElem stays null if the XPath throws; the customer account and default groups then fall
		 // back to the payment type for the description.
		 pElem = (Element) YRCXPathUtils.evaluate(paymentListElem, xPathString, XPathConstants.NODE);
		}
		catch(Exception e) {
			YRCPlatformUI.trace(e);
		} 
		

		String paymentGroup = getPaymentGroup(paymentListElem, paymentType);

		if (YRCPlatformUI.equals(paymentGroup, "CREDIT_CARD")) {
			paymentTypeKey = "CreditCardKey";
			paymentReference1 = (paymentElem.hasAttribute("encrypted"))?paymentElem.getAttribute("encrypted"):paymentElem
					.getAttribute("DisplayCreditCardNo");
			String Desc = paymentElem.getAttribute("CreditCardType");
			xPathString = "/CommonCodeList/CommonCode[@CodeValue='"+ Desc+ "']/@CodeShortDescription";
			try {
				// The description is the CodeShortDescription of the CommonCode whose CodeValue
				// equals CreditCardType. With no code list, or if evaluation throws, the payment
				// type itself is used; a lookup that finds no code yields "".
				displayPaymentType = YRCPlatformUI
						.isVoid(commomCodeforCreditCardElem) ? paymentType
						: (String) YRCXPathUtils.evaluate(
								commomCodeforCreditCardElem, xPathString,
								XPathConstants.STRING);
			} catch (Exception e) {
				YRCPlatformUI.trace(e);
				displayPaymentType = paymentType;
			}
			bundleString = YRCPlatformUI.getFormattedString(paymentTypeKey,new String[] { YRCPlatformUI.getDBString(displayPaymentType), paymentReference1 });
	
			
		} else if (YRCPlatformUI.equals(paymentGroup, "STORED_VALUE_CARD")) {
			
			displayPaymentType =  pElem.getAttribute("PaymentTypeDescription");
			// With permission, the encrypted value or the full SvcNo is shown; without it, the
			// DisplaySvcNo attribute is shown.
			paymentReference1 = (hasPermission)?((paymentElem.hasAttribute("encrypted"))?paymentElem.getAttribute("encrypted"):paymentElem.getAttribute("SvcNo")):paymentElem.getAttribute("DisplaySvcNo");
			paymentTypeKey = "SVCKeyWithSVCNo";
			bundleString = YRCPlatformUI.getFormattedString(paymentTypeKey,new String[] { YRCPlatformUI.getDBString(displayPaymentType), paymentReference1 });

		} 
		else if (YRCPlatformUI.equals(paymentGroup, "CUSTOMER_ACCOUNT")) {

			paymentTypeKey = "PrePaidKey";
			paymentReference1 = (hasPermission)?((paymentElem.hasAttribute("encrypted"))?paymentElem.getAttribute("encrypted"):paymentElem.getAttribute("CustomerAccountNo")):paymentElem.getAttribute("DisplayCustomerAccountNo");
			displayPaymentType = YRCPlatformUI.isVoid(pElem)?paymentType:pElem.getAttribute("PaymentTypeDescription");
			bundleString = YRCPlatformUI.getFormattedString(paymentTypeKey,new String[] { YRCPlatformUI.getDBString(displayPaymentType), paymentReference1 });
		}
		else if (YRCPlatformUI.equals(paymentGroup, "DEBIT_CARD")) {

			paymentTypeKey = "DebitCardKey";
			paymentReference1 = (paymentElem.hasAttribute("encrypted"))?paymentElem.getAttribute("encrypted"):paymentElem
					.getAttribute("DisplayDebitCardNo");
			String Desc = paymentElem.getAttribute("CreditCardType");
			xPathString = "/CommonCodeList/CommonCode[@CodeValue='"+ Desc+ "']/@CodeShortDescription";
			try {
				// As for credit cards, except that an empty lookup result also falls back to the
				// payment type.
				displayPaymentType = YRCPlatformUI.isVoid(commomCodeforCreditCardElem)?paymentType: (String) YRCXPathUtils.evaluate(commomCodeforCreditCardElem, xPathString, XPathConstants.STRING);
				if(YRCPlatformUI.isVoid(displayPaymentType))
					displayPaymentType = paymentType;
			} catch (Exception e) {
				YRCPlatformUI.trace(e);
				displayPaymentType = paymentType;
			}
			bundleString = YRCPlatformUI.getFormattedString(paymentTypeKey,new String[] { YRCPlatformUI.getDBString(displayPaymentType), paymentReference1 });
	
			
		}else {
			// Every group not named above, including "OTHER" and "", uses the PrePaidKey format
			// with PaymentReference1 as the reference.
			paymentTypeKey = "PrePaidKey";
			paymentReference1 = (hasPermission)?((paymentElem.hasAttribute("encrypted"))?paymentElem.getAttribute("encrypted"):paymentElem.getAttribute("PaymentReference1")):paymentElem.getAttribute("DisplayPaymentReference1");
			displayPaymentType = YRCPlatformUI.isVoid(pElem)?paymentType:pElem.getAttribute("PaymentTypeDescription");
			bundleString = YRCPlatformUI.getFormattedString(paymentTypeKey,new String[] { YRCPlatformUI.getDBString(displayPaymentType), paymentReference1 });
		}

	return bundleString;

	}

	/**
	 * Same as the four-argument form with hasPermission false, so stored value cards, customer
	 * accounts and the default group always show their Display* attributes.
	 */
	public static String setTblClmActionValue(Element paymentElem, Element paymentListElem, Element commomCodeforCreditCardElem) {
		return setTblClmActionValue(paymentElem, paymentListElem, commomCodeforCreditCardElem, false);
	}

	public static int getNoOfEncryptedKeys(){
		return key;
	}

	public static boolean isItEncrypted(){
		return isItEncrypted;
	}

	/**
	 * Sums the MCL of every child of PaymentMethods, writing each deformatted MCL back. It stores
	 * the sum minus pendingAmt as the surplus used by setPendingAmt and returns the part of
	 * pendingAmt left uncovered, never below 0. With pendingAmt 100 and MCLs of 30 and 50 it
	 * returns 20 and the surplus is -20; with MCLs totalling 120 it returns 0 and the surplus is
	 * 20.
	 */
	public static double getActualAmtIncreased(double pendingAmt,Element salesOrderDetailsElem) {
		double xSum = 0.0;
		Iterator iter  = YRCXmlUtils.getChildren(YRCXmlUtils.getChildElement(salesOrderDetailsElem,"PaymentMethods"));
		while(iter.hasNext()){
			Element paymentMethodElem = (Element) iter.next();
			String mcltemp = YRCFormatUtils.getDeformattedValue("MaxChargeLimit", paymentMethodElem.getAttribute("MCL"));
			paymentMethodElem.setAttribute("MCL", mcltemp);
			xSum += YRCXmlUtils.getDoubleAttribute(paymentMethodElem,"MCL");
		}
		amtMoreThanOrderTotal = xSum - pendingAmt;
		return (pendingAmt - xSum < 0 ) ? 0.0 : (pendingAmt - xSum) ;

	}


	/**
	 * Fills in the MCL of each child of PaymentMethods. Methods in the "OTHER" group are tracked
	 * by PaymentKey in paymentMap: the first showing records each key, and later showings give
	 * unrecorded keys their MaxChargeLimit. A method of another group gets the whole pendingAmt
	 * only when it is the single payment method and is unlimited or has a MaxChargeLimit of at
	 * least pendingAmt; with several methods its MCL is cleared.
	 */
	public static void setAmountToChargeforPaymentMethods(double pendingAmt,HashMap paymentMap,Element salesOrderDetailsElem, 
								boolean isPageShownBefore,Element paymentListElem){
		String mcl = "";
		// getElementsByTagName counts PaymentMethod elements at any depth below
		// salesOrderDetailsElem, not just the children walked below.
		int noofc = salesOrderDetailsElem.getElementsByTagName("PaymentMethod").getLength();
		Iterator iter  = YRCXmlUtils.getChildren(YRCXmlUtils.getChildElement(salesOrderDetailsElem,"PaymentMethods"));
		while(iter.hasNext()){
			Element paymentMethodElem = (Element) iter.next();
			String paymentGroup = getPaymentGroup(paymentListElem,paymentMethodElem.getAttribute("PaymentType"));
			String maxChargeLimit = YRCXmlUtils.getAttribute(paymentMethodElem,"MaxChargeLimit");
			// MaxChargeLimit must parse as a number for every method, even those in the "OTHER"
			// group that never use it; otherwise parseDouble throws.
			double maxCharge = Double.parseDouble(maxChargeLimit);

			if(paymentGroup.equalsIgnoreCase("OTHER")){
				String s = paymentMethodElem.getAttribute("PaymentKey");
				if(isPageShownBefore){
					if(!paymentMap.containsKey(s)){
						mcl = YRCXmlUtils.getAttribute(paymentMethodElem,"MaxChargeLimit");
					}
				}
				else{
					paymentMap.put(s, "1");
				}
			}else{
				if (noofc == 1) {
					if ( YRCXmlUtils.getBooleanAttribute(paymentMethodElem,"UnlimitedCharges")) {
						mcl= String.valueOf(pendingAmt);
					} else if (!(pendingAmt > maxCharge)) {
						mcl= String.valueOf(pendingAmt);
					}
				} else
					mcl=  "";
			}
			// Passing the value through format and then deformat for the MaxChargeLimit type
			// normalizes it before it is written as MCL.
			mcl = YRCFormatUtils.getFormattedValue("MaxChargeLimit", mcl);
			mcl = YRCFormatUtils.getDeformattedValue("MaxChargeLimit", mcl);
			paymentMethodElem.setAttribute("MCL", mcl);
		}
	}

	/**
	 * Suspension takes precedence: "Y" and "B" return their messages before UnlimitedCharges is
	 * looked at. Otherwise an unlimited method shows the "Unlimited" text, and any other shows
	 * MaxChargeLimit formatted with the given currency.
	 */
	public static String setTblClmLimitedCharges(Element element,String currency){

		if(element.getAttribute("SuspendAnyMoreCharges").equals("Y"))
			return YRCPlatformUI.getString("Suspend_For_Charge");
		else if(element.getAttribute("SuspendAnyMoreCharges").equals("B"))
			return YRCPlatformUI.getString("Suspend_For_Charge_And_Refund");
		String mcl = YRCFormatUtils.getFormattedValue("/Order/PaymentMethods/PaymentMethod/@MaxChargeLimit",YRCXmlUtils.getAttribute(element, "MaxChargeLimit")); 
		return (YRCXmlUtils.getBooleanAttribute(element, "UnlimitedCharges"))? YRCPlatformUI.getString("Unlimited") :
															 YCDFormatUtils.getFormattedCurrency(mcl,currency,null);
	}

    /**
	 * This method save the charges for all payments
	 * 
	 * @param paymentMethodElem
	 * @param savedPaymentNewChergesMap
	 */
	public static void saveNewCharges(Element paymentMethodElem, HashMap savedPaymentNewChergesMap) {
		// Records each PaymentMethod below paymentMethodElem, at any depth, as PaymentKey mapped
		// to MCL, using "0" where MCL is missing. A repeated key keeps the last value, and a void
		// element leaves the map untouched.
		if (!YRCPlatformUI.isVoid(paymentMethodElem) ) {
			NodeList paymentMethodList = paymentMethodElem.getElementsByTagName("PaymentMethod");
			for (int k = 0; k < paymentMethodList.getLength(); k++){
				Element elem = (Element) paymentMethodList.item(k);
				String str = elem.getAttribute("PaymentKey");
				String str1 = elem.hasAttribute("MCL") ? elem.getAttribute("MCL") : "0";
				savedPaymentNewChergesMap.put(str, str1);	
			}
		}
	}
    /**
	 * This method set the charges for all payments
	 * 
	 * @param paymentMethodElem
	 * @param savedPaymentNewChergesMap
	 */
	public static void setNewCharges(Element paymentMethodElem, HashMap savedPaymentNewChergesMap) {
		// Reverses saveNewCharges: methods whose PaymentKey is in the map get the saved MCL back,
		// and others are left as they are. There is no void check, so a null element throws here.
		NodeList paymentMethodList = paymentMethodElem.getElementsByTagName("PaymentMethod");
		for (int k = 0; k < paymentMethodList.getLength(); k++){
			Element elem = (Element) paymentMethodList.item(k);
			String str = elem.getAttribute("PaymentKey");
			String str1 = "0";
			if(savedPaymentNewChergesMap.containsKey(str)){
				str1 = (String)savedPaymentNewChergesMap.get(str);
				elem.setAttribute("MCL", str1);	
			}
		}
	}
	
	/**
	 * Check that Payment Method in order and in Customer is same or not
	 * @param eOrderPaymentMethod
	 * @param eCustomerPaymentMethod
	 * @return
	 */
	public static boolean isDuplicatedPaymentMethod(Element eOrderPaymentMethod, Element eCustomerPaymentMethod){
    	// Each comparison goes through isAttributeTheSame, which only compares when the order side
    	// has a value, so the check is one-sided. An order method carrying only PaymentType and
    	// CreditCardType matches any customer method with those two values. Card and account
    	// numbers are compared in their Display* form.
    	if(!isAttributeTheSame(eOrderPaymentMethod, eCustomerPaymentMethod, "PaymentType")){
    		return false;
    	}	
    	if(!isAttributeTheSame(eOrderPaymentMethod, eCustomerPaymentMethod, "CreditCardType")){
    		return false;
    	}	
    	if(!isAttributeTheSame(eOrderPaymentMethod, eCustomerPaymentMethod, "DisplayCreditCardNo")){
    		return false;
    	}	
    	if(!isAttributeTheSame(eOrderPaymentMethod, eCustomerPaymentMethod, "DisplayCustomerAccountNo")){
    		return false;
    	}	
    	if(!isAttributeTheSame(eOrderPaymentMethod, eCustomerPaymentMethod, "DisplaySvcNo")){
    		return false;
    	}
    	if(!isAttributeTheSame(eOrderPaymentMethod, eCustomerPaymentMethod, "DisplayPaymentReference1")){
    		return false;
    	}
    	if(!isAttributeTheSame(eOrderPaymentMethod, eCustomerPaymentMethod, "CreditCardExpDate")){
    		return false;
    	}
    	return true;
	}
    /**
     * Like isDuplicatedPaymentMethod, but compares full numbers and the holder's name fields.
     * Attributes empty on ePaymentMethod1 are skipped, so the order of the arguments matters.
     */
    public static boolean isPaymentMethodMatch(Element ePaymentMethod1, Element ePaymentMethod2){
    	if(!isAttributeTheSame(ePaymentMethod1, ePaymentMethod2, "PaymentType")){
    		return false;
    	}	
       	if(!isAttributeTheSame(ePaymentMethod1, ePaymentMethod2, "CreditCardType")){
    		return false;
    	}	
    	if(!isAttributeTheSame(ePaymentMethod1, ePaymentMethod2, "CreditCardNo")){
    		return false;
    	}
    	if(!isAttributeTheSame(ePaymentMethod1, ePaymentMethod2, "CreditCardName")){
    		return false;
    	}	
    	if(!isAttributeTheSame(ePaymentMethod1, ePaymentMethod2, "FirstName")){
    		return false;
    	}	
    	if(!isAttributeTheSame(ePaymentMethod1, ePaymentMethod2, "LastName")){
    		return false;
    	} 
    	if(!isAttributeTheSame(ePaymentMethod1, ePaymentMethod2, "MiddleName")){
    		return false;
    	}
    	if(!isAttributeTheSame(ePaymentMethod1, ePaymentMethod2, "SvcNo")){
    		return false;
    	}
    	if(!isAttributeTheSame(ePaymentMethod1, ePaymentMethod2, "CustomerAccountNo")){
    		return false;
    	}
    	if(!isAttributeTheSame(ePaymentMethod1, ePaymentMethod2, "CreditCardExpDate")){
    		return false;
    	}
    	// PaymentReference1 only counts when the first method has none of CreditCardNo, SvcNo and
    	// CustomerAccountNo.
    	if (YRCPlatformUI.isVoid(ePaymentMethod1.getAttribute("CreditCardNo")) && YRCPlatformUI.isVoid(ePaymentMethod1.getAttribute("SvcNo")) && YRCPlatformUI.isVoid(ePaymentMethod1.getAttribute("CustomerAccountNo"))) {
    		if(!isAttributeTheSame(ePaymentMethod1, ePaymentMethod2, "PaymentReference1")){
    			return false;
    		}
    	}
    	if (YRCPlatformUI.isVoid(ePaymentMethod1.getAttribute("CreditCardNo"))) {
    		if(!isAttributeTheSame(ePaymentMethod1, ePaymentMethod2, "CreditCardExpDate")){
        		return false;
        	}
    	}
    	return true;
    }
    /**
     * One-sided equality: true when the first element's value is empty or equal to the second's.
     * isAttributeTheSame(a, b, x) can be true while isAttributeTheSame(b, a, x) is false.
     */
    private static boolean isAttributeTheSame(Element eOrderPaymentMethod, 
			Element eCustomerPaymentMethod, String sAttribute) {
    	return (YRCPlatformUI.isVoid(eOrderPaymentMethod.getAttribute(sAttribute)) || YRCPlatformUI.equals(eOrderPaymentMethod.getAttribute(sAttribute), eCustomerPaymentMethod.getAttribute(sAttribute)));
   }
    /**
     * Rounds to cents with Math.round, which rounds halves toward positive infinity: 1.006 gives
     * 1.01, and -0.125 gives -0.12.
     */
    public static double round2digits(double input){
    	return Math.round(100*input)/100.0;
    	}
    /**
     * Returns how much of requiredAmount this method can cover, by group. CREDIT_CARD and
     * DEBIT_CARD cover it all. A customer account is capped at AvailableAccountBalance unless
     * ManuallyAdjusted is true or no balance is given. A stored value card is capped at
     * FundsAvailable plus TotalCharged and TotalAuthorized minus TotalRefunded. Funds of 30, 10
     * charged, 5 authorized and 0 refunded give 45, so a request of 60 returns 45.
     */
    public static double getMaxChargeLimit(Element ePaymentMethod, double requiredAmount, String paymentGroup) {
    	if (YRCPlatformUI.isVoid(ePaymentMethod) || YRCPlatformUI.isVoid(paymentGroup)) {
    		return 0;
    	}
    	if (YRCPlatformUI.equals(paymentGroup, "CREDIT_CARD")) {
    		return requiredAmount;
    	}
    	if (YRCPlatformUI.equals(paymentGroup, "DEBIT_CARD")) {
    		return requiredAmount;
    	}
    	if (YRCPlatformUI.equals(paymentGroup, "CUSTOMER_ACCOUNT")) {
    		if (!YRCPlatformUI.isVoid(ePaymentMethod.getAttribute("AvailableAccountBalance"))) {
    			double funds = YRCXmlUtils.getDoubleAttribute(ePaymentMethod, "AvailableAccountBalance");
    			if (funds >= requiredAmount) {
    				return requiredAmount;
    			}
    			if (YRCXmlUtils.getBooleanAttribute(ePaymentMethod, "ManuallyAdjusted")) {
    				return requiredAmount;
    			}
    			return funds;
    		}else{
    			return requiredAmount;
    		}

    	}
    	if (YRCPlatformUI.equals(paymentGroup, "STORED_VALUE_CARD")) {
    		double funds = YRCXmlUtils.getDoubleAttribute(ePaymentMethod, "FundsAvailable");
    		funds += YRCXmlUtils.getDoubleAttribute(ePaymentMethod, "TotalCharged")
    				- YRCXmlUtils.getDoubleAttribute(ePaymentMethod, "TotalRefunded")
    				+ YRCXmlUtils.getDoubleAttribute(ePaymentMethod, "TotalAuthorized");
    		
    		if (funds >= requiredAmount) {
    			return requiredAmount;
    		}
    		return funds;
    	}
    	String sPaymentType = ePaymentMethod.getAttribute("PaymentType");
    	// Checks use PaymentReference2 as their amount and, unlike the other branches, include
    	// TotalCharged in the result. A check of 100 with 20 charged returns 70 for a request of
    	// 50 and 100 for a request of 90. An empty reference gives 0, and a failed read falls back
    	// to MaxChargeLimit.
    	if (sPaymentType.equalsIgnoreCase("CHECK") || sPaymentType.equalsIgnoreCase("REFUND_CHECK")) {
    		try {
	    		if (YRCPlatformUI.isVoid(ePaymentMethod.getAttribute("PaymentReference2"))) {
	    			return 0;
	    		}
    			double funds = YRCXmlUtils.getDoubleAttribute(ePaymentMethod, "PaymentReference2");
    			double charged = YRCXmlUtils.getDoubleAttribute(ePaymentMethod, "TotalCharged");
    			
    			if (funds >= requiredAmount+charged) {
    				return requiredAmount+charged;
    			}
    			return funds;
    		} catch (Exception e) {
    			try {
    	    		return YRCXmlUtils.getDoubleAttribute(ePaymentMethod, "MaxChargeLimit");
    			}catch(Exception ex) {
    				return 0;
    			}
    		}
    	} else {
    		try {
        		return YRCXmlUtils.getDoubleAttribute(ePaymentMethod, "MaxChargeLimit");
        	} catch (Exception e) {
        		return 0;
        	}
    	}
    }
    /**
     * Same rules as the three-argument form, except that DEBIT_CARD has no branch and check types
     * get no special handling; both reach the MaxChargeLimit fallback. In "CHANGE_PAYMENT_METHOD"
     * mode, both the customer account balance and the stored value funds get TotalCharged and
     * TotalAuthorized added and TotalRefunded taken off. In any other mode both are used as read.
     */
    public static double getMaxChargeLimit(Element ePaymentMethod, double requiredAmount, String paymentGroup, String mode) {
    	if (YRCPlatformUI.isVoid(ePaymentMethod) || YRCPlatformUI.isVoid(paymentGroup)) {
    		return 0;
    	}
    	if (YRCPlatformUI.equals(paymentGroup, "CREDIT_CARD")) {
    		return requiredAmount;
    	}
    	if (YRCPlatformUI.equals(paymentGroup, "CUSTOMER_ACCOUNT")) {
    		if (!YRCPlatformUI.isVoid(ePaymentMethod.getAttribute("AvailableAccountBalance"))) {
    			double funds = YRCXmlUtils.getDoubleAttribute(ePaymentMethod, "AvailableAccountBalance");
    			if (YRCPlatformUI.equals(mode, "CHANGE_PAYMENT_METHOD")) {
    				funds += YRCXmlUtils.getDoubleAttribute(ePaymentMethod, "TotalCharged")
    						- YRCXmlUtils.getDoubleAttribute(ePaymentMethod, "TotalRefunded")
    						+ YRCXmlUtils.getDoubleAttribute(ePaymentMethod, "TotalAuthorized");
    			}
    			if (funds >= requiredAmount) {
    				return requiredAmount;
    			}
    			if (YRCXmlUtils.getBooleanAttribute(ePaymentMethod, "ManuallyAdjusted")) {
    				return requiredAmount;
    			}
    			return funds;
    		}else{
    			return requiredAmount;
    		}
    	}
    	if (YRCPlatformUI.equals(paymentGroup, "STORED_VALUE_CARD")) {
    		double funds = YRCXmlUtils.getDoubleAttribute(ePaymentMethod, "FundsAvailable");
			if (YRCPlatformUI.equals(mode, "CHANGE_PAYMENT_METHOD")) {
				funds += YRCXmlUtils.getDoubleAttribute(ePaymentMethod, "TotalCharged")
						- YRCXmlUtils.getDoubleAttribute(ePaymentMethod, "TotalRefunded")
						+ YRCXmlUtils.getDoubleAttribute(ePaymentMethod, "TotalAuthorized");
			}
    		if (funds >= requiredAmount) {
    			return requiredAmount;
    		}
    		return funds;
    	}
    		try {
        		return YRCXmlUtils.getDoubleAttribute(ePaymentMethod, "MaxChargeLimit");
        	} catch (Exception e) {
        		return 0;
        	}
    }
    
    /**
     * Builds a new Currency element with CurrencySymbol and PostfixCurrencySymbol from
     * YRCPlatformUI.getCurrency. For an Order element the code comes from its PriceInfo child, and
     * for any other element from its own Currency attribute. Both attributes are always set, to ""
     * when the currency is unknown or has no symbol.
     */
    public static Element getCurrencyModel(Element inputElem) {
    	String currency = "";
    	if (YRCPlatformUI.equals("Order", inputElem.getNodeName())) {
    		Element priceInfo = YRCXmlUtils.getChildElement(inputElem, "PriceInfo");
    		currency = YRCXmlUtils.getAttribute(priceInfo, "Currency");
    	} else {
    		if (!YRCPlatformUI.isVoid(inputElem.getAttribute("Currency"))) {
    			currency = inputElem.getAttribute("Currency");
    		}
    	}
    	Element currencyElem = YRCXmlUtils.createDocument("Currency").getDocumentElement();
    	if ( !YRCPlatformUI.isVoid(currency)) {
    		YRCCurrency c = YRCPlatformUI.getCurrency(currency);
    		if (!YRCPlatformUI.isVoid(c)) {
    			String currencySymbol = c.getPrefixSymbol();
    			String postfixCurrencySymbol = c.getPostfixSymbol();
    			YRCXmlUtils.setAttribute(currencyElem, "CurrencySymbol", currencySymbol);
    			YRCXmlUtils.setAttribute(currencyElem, "PostfixCurrencySymbol", postfixCurrencySymbol);
    		}
    	}
    	if (YRCPlatformUI.isVoid(currencyElem.getAttribute("CurrencySymbol"))) {
    		YRCXmlUtils.setAttribute(currencyElem, "CurrencySymbol", "");
		}
    	if (YRCPlatformUI.isVoid(currencyElem.getAttribute("PostfixCurrencySymbol"))) {
    		YRCXmlUtils.setAttribute(currencyElem, "PostfixCurrencySymbol", "");
		}
    	return currencyElem;
    }
    
    public static boolean isRealtimeAuthRequired(Element ePaymentMethodList, String sRealTimeAuthValue, Element ePaymentTypeList) {
    	
    	// Only the rule value "02" can require an authorization. The method then returns true at
    	// the first credit card method with PaymentTransactionFailed true or with no
    	// PaymentDetails under PaymentDetailsList. ePaymentMethodList is the parent holding the
    	// PaymentMethods element, not that element itself.
    	if (YRCPlatformUI.equals(sRealTimeAuthValue, "02")) {
    		Iterator I = YRCXmlUtils.getChildren(YRCXmlUtils.getChildElement(ePaymentMethodList, "PaymentMethods"));
        	while (I.hasNext()) {
        		Element ePaymentMethod = (Element) I.next();
        		if (YRCPlatformUI.equals(getPaymentGroup(ePaymentTypeList, ePaymentMethod.getAttribute("PaymentType")), "CREDIT_CARD")) {
        			Element eOrderPaymentMethodDetailsList = YRCXmlUtils.getChildElement(ePaymentMethod, "PaymentDetailsList", false);
        			Element ePaymentDetails = YRCXmlUtils.getChildElement(eOrderPaymentMethodDetailsList, "PaymentDetails");
        			if (YRCXmlUtils.getBooleanAttribute(ePaymentMethod, "PaymentTransactionFailed") || YRCPlatformUI.isVoid(ePaymentDetails)) {
        				return true;
        			}        			
        		}
        	}
    	}
    	return false;
    }
    
    /**
     * Counts active methods of CREDIT rank, meaning UsePaymentMethod is true and the method is not
     * suspended, reading the group from each method's own PaymentTypeGroup attribute. Fewer than
     * two makes the set read-only: one card plus a stored value card counts 1 and returns true,
     * while two unsuspended cards return false.
     */
    public static boolean isReadOnly(Element ePaymentMethods) {
    	int i = 0;
    	Iterator I = YRCXmlUtils.getChildren(ePaymentMethods);
    	while (I.hasNext()) {
    		Element ePaymentMethod = (Element) I.next();
    		int seq = getInherentPaymentSequence(ePaymentMethod.getAttribute("PaymentTypeGroup"));
    		if (seq > STORED_VALUE_CARD) {
    			if (YRCXmlUtils.getBooleanAttribute(ePaymentMethod, "UsePaymentMethod")) {
    				if (!isSuspendedPayment(ePaymentMethod)) {
    					i++;
    				}
    			}
    		}
    	}
    	return i < 2;
    }
    
    /**
     * Builds the input for authorizing credit card payments: order header attributes, then one
     * PaymentMethod per credit card method not marked "REMOVE" that still has an amount to
     * request. remainingAmount is shared across methods in document order, so with a total of 100
     * and request amounts of 70 and 50, the first asks 70 and the second 30. Each added method
     * gets ChargeType AUTHORIZATION, the order currency and a bill-to address.
     */
    public static Document getExecutePaymentTransactionsInput(Element eOrder, Element ePaymentMethods, Element ePaymentTypeList, double totalAmount) {
    	Element eInput = YRCXmlUtils.createDocument("PaymentMethods").getDocumentElement();
    	eInput.setAttribute("DocumentType", eOrder.getAttribute("DocumentType"));
    	eInput.setAttribute("EnterpriseCode", eOrder.getAttribute("EnterpriseCode"));
    	eInput.setAttribute("OrderHeaderKey", eOrder.getAttribute("OrderHeaderKey"));
    	eInput.setAttribute("OrderNo", eOrder.getAttribute("OrderNo"));
    	if (!YRCPlatformUI.isVoid(eOrder.getAttribute("SellerOrganizationCode"))) {
    		eInput.setAttribute("SellerOrganizationCode", eOrder.getAttribute("SellerOrganizationCode"));
    	}
    	double remainingAmount = totalAmount;
    	Iterator I = YRCXmlUtils.getChildren(YRCXmlUtils.getChildElement(ePaymentMethods, "PaymentMethods"));
    	while (I.hasNext()) {
    		Element ePaymentMethod = (Element) I.next();
    		if (YRCPlatformUI.equals(getPaymentGroup(ePaymentTypeList, ePaymentMethod.getAttribute("PaymentType")), "CREDIT_CARD")) {
    			if (YRCPlatformUI.isVoid(ePaymentMethod.getAttribute("Action")) || !YRCPlatformUI.equals(ePaymentMethod.getAttribute("Action"), "REMOVE")) {
        			// A method that has a PaymentDetailsList and did not fail is added with that
        			// list taken off. Failed methods and those with no list take the else branch
        			// and are added as they stand.
        			if (!YRCXmlUtils.getBooleanAttribute(ePaymentMethod, "PaymentTransactionFailed") && !YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(ePaymentMethod, "PaymentDetailsList"))) {
        				if (!YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(ePaymentMethod, "PaymentDetailsList"))) {
        					double requestAmount = getRequestAmount(eOrder, ePaymentMethod);
            				if (requestAmount > remainingAmount) {
            					requestAmount = remainingAmount;
            				}
            				remainingAmount -= requestAmount;
            				// Rounds the remainder to cents after each subtraction, so 100 - 33.33
            				// stays 66.67 rather than a value with binary residue.
            				remainingAmount = round2digits(remainingAmount);
            				if (requestAmount > 0) {
	            				Element eNewPayment = (Element) YRCXmlUtils.getCopy(ePaymentMethod);
	            				Element paymentDetailsElem = YRCXmlUtils.getChildElement(eNewPayment, "PaymentDetailsList");
	            				eNewPayment.removeChild(paymentDetailsElem);
	            				eNewPayment.setAttribute("ChargeType", "AUTHORIZATION");
	            				eNewPayment.setAttribute("Currency", YRCXmlUtils.getChildElement(eOrder, "PriceInfo").getAttribute("Currency"));
	            				YRCXmlUtils.setAttribute(eNewPayment, "RequestAmount", requestAmount);
	            				// The method's own PersonInfoBillTo is used only when it has
	            				// attributes; otherwise the order's PersonInfoBillTo is imported.
	            				if (!YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(ePaymentMethod, "PersonInfoBillTo")) && YRCXmlUtils.getChildElement(ePaymentMethod, "PersonInfoBillTo").hasAttributes()) {
	            					YRCXmlUtils.importElement(eNewPayment, YRCXmlUtils.getChildElement(ePaymentMethod, "PersonInfoBillTo"));
	            				} else {
	            					YRCXmlUtils.importElement(eNewPayment, YRCXmlUtils.getChildElement(eOrder, "PersonInfoBillTo"));
	            				}
	            				YRCXmlUtils.importElement(eInput, eNewPayment);
	            				
	            				
	            			} 
            			}
            			
        				
        			} else {
        				double requestAmount = getRequestAmount(eOrder, ePaymentMethod);
        				if (requestAmount > remainingAmount) {
        					requestAmount = remainingAmount;
        				}
        				remainingAmount -= requestAmount;
        				if (requestAmount > 0) {
	        				Element eNewPayment = (Element) YRCXmlUtils.getCopy(ePaymentMethod);
	        				eNewPayment.setAttribute("ChargeType", "AUTHORIZATION");
	        				eNewPayment.setAttribute("Currency", YRCXmlUtils.getChildElement(eOrder, "PriceInfo").getAttribute("Currency"));
	        				YRCXmlUtils.setAttribute(eNewPayment, "RequestAmount", requestAmount);
	        				if (!YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(ePaymentMethod, "PersonInfoBillTo")) && YRCXmlUtils.getChildElement(ePaymentMethod, "PersonInfoBillTo").hasAttributes()) {
	        					YRCXmlUtils.importElement(eNewPayment, YRCXmlUtils.getChildElement(ePaymentMethod, "PersonInfoBillTo"));
	        				} else {
	        					YRCXmlUtils.importElement(eNewPayment, YRCXmlUtils.getChildElement(eOrder, "PersonInfoBillTo"));
	        				}
	        				YRCXmlUtils.importElement(eInput, eNewPayment);
	        			} 
        				
        				
        			}
        		}
    		} 
    	}
    	return eInput.getOwnerDocument();
    }
    /**
     * Returns MaxChargeLimit less what unexpired authorizations already hold for the same
     * PaymentKey. For each ChargeTransactionDetails child whose AuthorizationExpirationDate is
     * after now, OpenAuthorizedAmount, CreditAmount and DebitAmount are subtracted. A limit of 100
     * with 60 still open gives 40, and a result of 0 or less gives 0. Without a PaymentKey or
     * transaction details, the whole limit is returned, rounded to cents.
     */
    private static double getRequestAmount(Element eOrder, Element ePaymentMethod) {
    	double dMaxChargeLimit = YRCXmlUtils.getDoubleAttribute(ePaymentMethod, "MaxChargeLimit");
    	Element eChargeTransactionDetails = YRCXmlUtils.getChildElement(eOrder, "ChargeTransactionDetails");
    	String sPaymentKey = ePaymentMethod.getAttribute("PaymentKey");
    	if (!YRCPlatformUI.isVoid(sPaymentKey) && !YRCPlatformUI.isVoid(eChargeTransactionDetails)) {
        	Iterator I = YRCXmlUtils.getChildren(eChargeTransactionDetails);
        	while (I.hasNext()) {
        		Element eChargeTransaction = (Element) I.next();
        		if (YRCPlatformUI.equals(eChargeTransaction.getAttribute("PaymentKey"), sPaymentKey) && YRCXmlUtils.getDateTimeAttribute(eChargeTransaction, "AuthorizationExpirationDate", false).after((Date)YRCDateTimeUtils.newDate())) {
        			double existing = YRCXmlUtils.getDoubleAttribute(eChargeTransaction, "OpenAuthorizedAmount");
        			existing += YRCXmlUtils.getDoubleAttribute(eChargeTransaction, "CreditAmount");
        			existing += YRCXmlUtils.getDoubleAttribute(eChargeTransaction, "DebitAmount");
        			dMaxChargeLimit -= existing;
        			
        		}
        	}
    	}
    	if (dMaxChargeLimit > 0) {
    		return round2digits(dMaxChargeLimit);	
    	} else {
    		return 0;
    	}
    }
    public static Element updatePaymentList(Element ePaymentList, Element ePaymentMethod) {
    	Iterator I = YRCXmlUtils.getChildren(ePaymentList);
    	while (I.hasNext()) {
    		Element ePayment = (Element) I.next();
    		
    	}
    	return ePaymentList;
    }
    /**
     * Not modifiable once any amount is awaiting, requested, authorized or charged, or once
     * PaymentDetails exist for a transaction that did not fail. A method with only a failed
     * transaction, or none at all, can be modified.
     */
    public static boolean isPaymentModifiable(Element ePaymentMethod) {
    	if (YRCXmlUtils.getDoubleAttribute(ePaymentMethod, "AwaitingAuthInterfaceAmount") > 0.0 || YRCXmlUtils.getDoubleAttribute(ePaymentMethod, "AwaitingChargeInterfaceAmount") > 0.0 || YRCXmlUtils.getDoubleAttribute(ePaymentMethod, "RequestedAuthAmount") > 0.0 || YRCXmlUtils.getDoubleAttribute(ePaymentMethod, "RequestedChargeAmount") > 0.0 || YRCXmlUtils.getDoubleAttribute(ePaymentMethod, "TotalAuthorized") > 0.0 || YRCXmlUtils.getDoubleAttribute(ePaymentMethod, "TotalCharged") > 0.0) {
    		return false;
    	}
    	Element eOrderPaymentMethodDetailsList = YRCXmlUtils.getChildElement(ePaymentMethod, "PaymentDetailsList", false);
		Element ePaymentDetails = YRCXmlUtils.getChildElement(eOrderPaymentMethodDetailsList, "PaymentDetails");
		if (!YRCPlatformUI.isVoid(ePaymentDetails) && !YRCXmlUtils.getBooleanAttribute(ePaymentMethod, "PaymentTransactionFailed")) {
			return false;
		}
		return true;
    }
    public static Document eStripOrderDocument(Document dOrder) {
    		Element eOrder = (Element) dOrder.getDocumentElement().cloneNode(true);
     	Element ePaymentMethods = YRCXmlUtils.getChildElement(eOrder, "PaymentMethods");
     	if (!YRCPlatformUI.isVoid(ePaymentMethods)) {
     		Iterator I = YRCXmlUtils.getChildren(ePaymentMethods);
     		while (I.hasNext()) {
     			Element ePaymentMethod = (Element) I.next();
     		}
     	}
     	return eOrder.getOwnerDocument();

     }
    /**
     * Returns a deep clone, leaving ePaymentMethod untouched, with a fixed set of working
     * attributes and children removed and its payment details marked as processed.
     * AvailableAccountBalance is not dropped but moved to TempAvailableAccountBalance, which
     * checkCustomerAccountLimit reads and then removes.
     */
    public static Element eStripExtraAttributes(Element ePaymentMethod) {
    	Element eOutputPaymentMethod = (Element) ePaymentMethod.cloneNode(true);
    	if (!YRCPlatformUI.isVoid(eOutputPaymentMethod.getAttribute("Currency"))) {
    		eOutputPaymentMethod.removeAttribute("Currency");
    	}
    	if (!YRCPlatformUI.isVoid(eOutputPaymentMethod.getAttribute("EnterpriseCode"))) {
    		eOutputPaymentMethod.removeAttribute("EnterpriseCode");
    	}
    	if (!YRCPlatformUI.isVoid(eOutputPaymentMethod.getAttribute("FundsAvailable"))) {
    		eOutputPaymentMethod.removeAttribute("FundsAvailable");
    	}
    	if (!YRCPlatformUI.isVoid(eOutputPaymentMethod.getAttribute("NewPaymentMethod"))) {
    		eOutputPaymentMethod.removeAttribute("NewPaymentMethod");
    	}
    	if (!YRCPlatformUI.isVoid(eOutputPaymentMethod.getAttribute("OverridePayment"))) {
    		eOutputPaymentMethod.removeAttribute("OverridePayment");
    	}
    	if (!YRCPlatformUI.isVoid(eOutputPaymentMethod.getAttribute("PaymentSequence"))) {
    		eOutputPaymentMethod.removeAttribute("PaymentSequence");
    	}
    	if (!YRCPlatformUI.isVoid(eOutputPaymentMethod.getAttribute("PaymentTypeGroup"))) {
    		eOutputPaymentMethod.removeAttribute("PaymentTypeGroup");
    	}
    	if (!YRCPlatformUI.isVoid(eOutputPaymentMethod.getAttribute("SaveToCustomer"))) {
    		eOutputPaymentMethod.removeAttribute("SaveToCustomer");
    	}
    	if (!YRCPlatformUI.isVoid(eOutputPaymentMethod.getAttribute("Modifiable"))) {
    		eOutputPaymentMethod.removeAttribute("Modifiable");
    	}
    	if (!YRCPlatformUI.isVoid(eOutputPaymentMethod.getAttribute("TransactionMaxChargeLimit"))) {
    		eOutputPaymentMethod.removeAttribute("TransactionMaxChargeLimit");
    	}
    	if (!YRCPlatformUI.isVoid(eOutputPaymentMethod.getAttribute("UsePaymentMethod"))) {
    		eOutputPaymentMethod.removeAttribute("UsePaymentMethod");
    	}
    	if (!YRCPlatformUI.isVoid(eOutputPaymentMethod.getAttribute("OriginalMaxChargeLimit"))) {
    		eOutputPaymentMethod.removeAttribute("OriginalMaxChargeLimit");
    	}
    	if (!YRCPlatformUI.isVoid(eOutputPaymentMethod.getAttribute("ManuallyAdjusted"))) {
    		eOutputPaymentMethod.removeAttribute("ManuallyAdjusted");
    	}
    	if (!YRCPlatformUI.isVoid(eOutputPaymentMethod.getAttribute("IsDefaultMethod"))) {
    		eOutputPaymentMethod.removeAttribute("IsDefaultMethod");
    	}
    	if (!YRCPlatformUI.isVoid(eOutputPaymentMethod.getAttribute("TotalAuthorized"))) {
    		eOutputPaymentMethod.removeAttribute("TotalAuthorized");
    	}
    	if (!YRCPlatformUI.isVoid(eOutputPaymentMethod.getAttribute("TotalCharged"))) {
    		eOutputPaymentMethod.removeAttribute("TotalCharged");
    	}
    	if (!YRCPlatformUI.isVoid(eOutputPaymentMethod.getAttribute("TotalRefundedAmount"))) {
    		eOutputPaymentMethod.removeAttribute("TotalRefundedAmount");
    	}
    	if (!YRCPlatformUI.isVoid(eOutputPaymentMethod.getAttribute("CustomerPaymentMethodKey"))) {
    		eOutputPaymentMethod.removeAttribute("CustomerPaymentMethodKey");
    	}
    	if (!YRCPlatformUI.isVoid(eOutputPaymentMethod.getAttribute("AccountLimit"))) {
    		eOutputPaymentMethod.removeAttribute("AccountLimit");
    	}
    	if (!YRCPlatformUI.isVoid(eOutputPaymentMethod.getAttribute("AccountLimitCurrency"))) {
    		eOutputPaymentMethod.removeAttribute("AccountLimitCurrency");
    	}
    	if (!YRCPlatformUI.isVoid(eOutputPaymentMethod.getAttribute("AvailableAccountBalance"))) {
    		eOutputPaymentMethod.setAttribute("TempAvailableAccountBalance",eOutputPaymentMethod.getAttribute("AvailableAccountBalance"));
    		eOutputPaymentMethod.removeAttribute("AvailableAccountBalance");
    	}
		if (!YRCPlatformUI.isVoid(eOutputPaymentMethod.getAttribute("CreditCardExpMonth"))) {
			eOutputPaymentMethod.removeAttribute("CreditCardExpMonth");
		}
	    if (!YRCPlatformUI.isVoid(eOutputPaymentMethod.getAttribute("CreditCardExpYear"))) {
	    	eOutputPaymentMethod.removeAttribute("CreditCardExpYear");
	    }
	    // When the default address is used, the method's own bill-to element is removed and
	    // BillToKey is blanked.
	    if (YRCXmlUtils.getBooleanAttribute(eOutputPaymentMethod, "UseDefaultAddress")) {
	    	if (!YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(eOutputPaymentMethod, "PersonInfoBillTo"))) {
	    		eOutputPaymentMethod.removeChild(YRCXmlUtils.getChildElement(eOutputPaymentMethod, "PersonInfoBillTo"));
	    	}
	    	eOutputPaymentMethod.setAttribute("BillToKey", "");
	    }
	    if (!YRCPlatformUI.isVoid(eOutputPaymentMethod.getAttribute("UseDefaultAddress"))) {
	    	eOutputPaymentMethod.removeAttribute("UseDefaultAddress");
	    }
	    if (!YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(eOutputPaymentMethod, "OrderBillToAddress"))) {
	    	eOutputPaymentMethod.removeChild(YRCXmlUtils.getChildElement(eOutputPaymentMethod, "OrderBillToAddress"));
	    }
		if (!YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(eOutputPaymentMethod, "PaymentDetails"))) {
			Element ePaymentDetails = YRCXmlUtils.getChildElement(eOutputPaymentMethod, "PaymentDetails");
			ePaymentDetails.setAttribute("RequestProcessed", "Y");
			// The failure and override flags are read from the original element because
			// OverridePayment was already removed from the clone above. A failed, overridden
			// payment with nothing processed keeps its details with RequestAmount "0.00"; a failed
			// one without override loses its details.
			if (YRCXmlUtils.getBooleanAttribute(ePaymentMethod, "PaymentTransactionFailed")) {
				if (YRCXmlUtils.getBooleanAttribute(ePaymentMethod, "OverridePayment")) {
					if (YRCXmlUtils.getDoubleAttribute(ePaymentDetails, "ProcessedAmount") == 0.0) {
						ePaymentDetails.setAttribute("RequestAmount", "0.00");
					}
				} else {
					eOutputPaymentMethod.removeChild(ePaymentDetails);
				}
			}
		}
	  
		Element ePaymentMethodDetailsList = YRCXmlUtils.getChildElement(eOutputPaymentMethod, "PaymentDetailsList");
		// Details inside the list follow the same rule, but the failure flag is read from each
		// detail. Iteration runs over the returned ArrayList, so removing DOM children does not
		// disturb it.
		ArrayList paymentDetailsElems = YRCXmlUtils.getChildren(ePaymentMethodDetailsList, "PaymentDetails");
		if(paymentDetailsElems.size() > 0)
		{
			Iterator iter = paymentDetailsElems.iterator();
			while (iter.hasNext()) {
					Element ePaymentDetails = (Element) iter.next();
					ePaymentDetails.setAttribute("RequestProcessed", "Y");
					if (YRCXmlUtils.getBooleanAttribute(ePaymentDetails, "PaymentTransactionFailed")) {
						if (YRCXmlUtils.getBooleanAttribute(ePaymentMethod, "OverridePayment")) {
							if (YRCXmlUtils.getDoubleAttribute(ePaymentDetails, "ProcessedAmount") == 0.0) {
								ePaymentDetails.setAttribute("RequestAmount", "0.00");
							}
						} else {
						ePaymentMethodDetailsList.removeChild(ePaymentDetails);
						}
					}			
			}	
		}
		// A list left with no child nodes is dropped. DOM hasChildNodes also counts text nodes, so
		// whitespace keeps an otherwise empty list.
		if (!YRCPlatformUI.isVoid(ePaymentMethodDetailsList) &&  !ePaymentMethodDetailsList.hasChildNodes()) {
			eOutputPaymentMethod.removeChild(ePaymentMethodDetailsList);
		}
		if (!YRCPlatformUI.isVoid(eOutputPaymentMethod.getAttribute("PaymentTransactionFailed"))) {
			eOutputPaymentMethod.removeAttribute("PaymentTransactionFailed");
		}
		if (!YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(eOutputPaymentMethod, "TransactionError"))) {
			eOutputPaymentMethod.removeChild(YRCXmlUtils.getChildElement(eOutputPaymentMethod, "TransactionError"));
		}
    	return eOutputPaymentMethod;
    }
    /**
     * Decides by group alone. Customer accounts and the "CHECK" and "REFUND_CHECK" types in the
     * "OTHER" group are not modifiable; every other combination, unknown groups included, is.
     */
    public static boolean isPaymentModifiable(String sPaymentTypeGroup, String sPaymentType) {
    	if ( YRCPlatformUI.equals("CREDIT_CARD", sPaymentTypeGroup)) {
    		return true;
    	} else if ( YRCPlatformUI.equals("CUSTOMER_ACCOUNT", sPaymentTypeGroup)) {
    		return false;
    	} else if ( YRCPlatformUI.equals("STORED_VALUE_CARD", sPaymentTypeGroup)) {
    		return true;
    	} else if ( YRCPlatformUI.equals("OTHER", sPaymentTypeGroup)) {
    		if (sPaymentType.equalsIgnoreCase("CHECK") || sPaymentType.equalsIgnoreCase("REFUND_CHECK")) {
    			return false;
    		} else if (sPaymentType.equalsIgnoreCase("PRE_PAID")) {
    			return true;
    		} else {
    			return true;
    		}
    	}
    	return true;
    	}
	
	/**
	 * Lists the DisplayCustomerAccountNo of each method with PaymentType "CUSTOMER_ACCOUNT" whose
	 * MaxChargeLimit exceeds the TempAvailableAccountBalance stashed by eStripExtraAttributes. The
	 * values are joined with ", ", or "" when there are none. Every PaymentMethod visited has
	 * TempAvailableAccountBalance removed, so this must follow eStripExtraAttributes and finds
	 * nothing on a second call.
	 */
	public static String checkCustomerAccountLimit(Element paymentMethodElem)
	{
		NodeList ndpaymentmethods = paymentMethodElem.getElementsByTagName("PaymentMethod");
		int intPaymentMethods = ndpaymentmethods.getLength();
		Element elempaymentMethod = null;
		String strCustomerAccount = "";
		
		for (int i = 0; i <intPaymentMethods; i++)
		{
			elempaymentMethod = (Element) ndpaymentmethods.item(i);
			
			if(YRCPlatformUI.equals(elempaymentMethod.getAttribute("PaymentType"),"CUSTOMER_ACCOUNT"))
			{
				if(!YRCPlatformUI.isVoid(elempaymentMethod.getAttribute("TempAvailableAccountBalance")))
				{
					if(Double.parseDouble(elempaymentMethod.getAttribute("MaxChargeLimit"))>Double.parseDouble(elempaymentMethod.getAttribute("TempAvailableAccountBalance")))
					{
						if(!YRCPlatformUI.isVoid(strCustomerAccount))
						{
							strCustomerAccount = strCustomerAccount + ", " + elempaymentMethod.getAttribute("DisplayCustomerAccountNo");
						}
						else
						{
							strCustomerAccount = elempaymentMethod.getAttribute("DisplayCustomerAccountNo");
						}

					}
				}
			}
			elempaymentMethod.removeAttribute("TempAvailableAccountBalance");
		}
		
		return strCustomerAccount;
	}


	/**
	 * Counts the direct children whose group is CREDIT_CARD or CUSTOMER_ACCOUNT; always 0 for a
	 * draft order or a void list.
	 */
	public static int howManyCreditCards(Element ePaymentMethodList, Element ePaymentTypeList, boolean isDraftOrder) {
    	int i = 0;
    	if (!isDraftOrder && !YRCPlatformUI.isVoid(ePaymentMethodList)) {
    		Iterator I = YRCXmlUtils.getChildren(ePaymentMethodList);
    		while (I.hasNext()) {
    			Element ePaymentMethod = (Element) I.next();
    			String sPaymentTypeGroup = YCDPaymentUtils.getPaymentGroup(ePaymentTypeList, ePaymentMethod.getAttribute("PaymentType"));
    			if (YRCPlatformUI.equals(sPaymentTypeGroup, "CREDIT_CARD") || YRCPlatformUI.equals(sPaymentTypeGroup, "CUSTOMER_ACCOUNT")) {
   					i++;
    			}
    		}
    	}
		return i;
    }	
	/**
	 * Walks the methods in order, adding each one's coverage to maxChargeLimit toward totalAmount
	 * and writing TransactionMaxChargeLimit and MaxChargeLimit on each. It returns the covered
	 * total rounded to cents and capped at totalAmount. In "CHANGE_PAYMENT_METHOD" mode, the
	 * amount already charged is taken off the target first and added back to both totals after the
	 * walk. PaymentsAdjusted="Y" is set on the list when any method's MaxChargeLimit changes at
	 * cent precision.
	 */
	public static double tallyPaymentMethods(Element ePaymentMethodList, double totalAmount, boolean isDraftOrder, Element ePaymentTypeList, String mode) {
		double maxChargeLimit = 0;
		int i = 0;
		// last holds the rank of the most recent method that took a limit. Starting at CREDIT
		// keeps the first branch below from firing until a lower-rank method has been placed.
		int last = CREDIT;
		Element ePayment = null;
		Element eCreditPayment = null;
		double origCreditPaymentMaxChargeLimit = 0;
		if (!YRCPlatformUI.isVoid(ePaymentMethodList)) {
			double origMaxChargeLimit=0;
			double newMaxChargeLimit=0;
			double totalChargedAmount = YCDPaymentUtils.getTotalChargedAmount(ePaymentMethodList);
			if("CHANGE_PAYMENT_METHOD".equals(mode)) {
				totalAmount -= totalChargedAmount;
			}
			boolean isReadOnly = YCDPaymentUtils.isReadOnly(ePaymentMethodList);
			Iterator I = YRCXmlUtils.getChildren(ePaymentMethodList);
			while (I.hasNext()) {
				ePayment = (Element) I.next();
				boolean isSuspended = YRCXmlUtils.getBooleanAttribute(ePayment, "SuspendAnyMoreCharges");
				origMaxChargeLimit=YRCXmlUtils.getDoubleAttribute(ePayment,"MaxChargeLimit");
				if (YRCXmlUtils.getBooleanAttribute(ePayment, "UsePaymentMethod")) {
					// The target was already reached after a stored value card or other method.
					// The remainder passed is 0 or less, so getMaxChargeLimit zeroes this method's
					// TransactionMaxChargeLimit.
					if (maxChargeLimit >= totalAmount && last != CREDIT) {
						maxChargeLimit += getMaxChargeLimit(ePayment, totalAmount - maxChargeLimit, isDraftOrder, ePaymentTypeList, mode);
						ePayment.setAttribute("ManuallyAdjusted", "N");
					} else if ((YRCXmlUtils.getBooleanAttribute(ePayment, "ManuallyAdjusted") && !isReadOnly) || isSuspended) {
						maxChargeLimit += YRCXmlUtils.getDoubleAttribute(ePayment, "TransactionMaxChargeLimit");
						last = YCDPaymentUtils.getInherentPaymentSequence(ePayment.getAttribute("PaymentTypeGroup"));
					} else if (YCDPaymentUtils.getInherentPaymentSequence(ePayment.getAttribute("PaymentTypeGroup")) == CREDIT && ( !isReadOnly)) {
						double transactionMaxChargeLimit = YRCXmlUtils.getDoubleAttribute(ePayment, "TransactionMaxChargeLimit");
						if (maxChargeLimit + transactionMaxChargeLimit > totalAmount) {
							if (totalAmount - maxChargeLimit > 0) {
								YRCXmlUtils.setAttribute(ePayment, "TransactionMaxChargeLimit", totalAmount - maxChargeLimit);	
							} else {
								YRCXmlUtils.setAttribute(ePayment, "TransactionMaxChargeLimit", 0);
							}
							maxChargeLimit = totalAmount;
						} else {
							
							maxChargeLimit +=  transactionMaxChargeLimit;
						}
						last = YCDPaymentUtils.getInherentPaymentSequence(ePayment.getAttribute("PaymentTypeGroup"));
						i++;
						if (YRCXmlUtils.getDoubleAttribute(ePayment, "TransactionMaxChargeLimit") == 0 || YRCPlatformUI.isVoid(eCreditPayment) ) { 
							eCreditPayment = ePayment;
							
						}
						origCreditPaymentMaxChargeLimit=YRCXmlUtils.getDoubleAttribute(ePayment,"MaxChargeLimit");
					} else {
						if(YRCPlatformUI.equals(mode,"CHANGE_PAYMENT_METHOD")) {
							maxChargeLimit += getMaxChargeLimit(ePayment, totalAmount - maxChargeLimit, isDraftOrder, ePaymentTypeList, mode);
						} else {
							maxChargeLimit += getMaxChargeLimit(ePayment, totalAmount - maxChargeLimit, isDraftOrder, ePaymentTypeList, mode);
						}
						last = YCDPaymentUtils.getInherentPaymentSequence(ePayment.getAttribute("PaymentTypeGroup"));
						ePayment.setAttribute("ManuallyAdjusted", "N");
					}
				} else {
					// A method not in use contributes nothing and is marked with a zero
					// transaction limit.
					ePayment.setAttribute("TransactionMaxChargeLimit", "0.00");
				}
				newMaxChargeLimit = YRCXmlUtils.getDoubleAttribute(ePayment,"MaxChargeLimit");
				if(YCDPaymentUtils.round2digits(origMaxChargeLimit)!=YCDPaymentUtils.round2digits(newMaxChargeLimit))
					ePaymentMethodList.setAttribute("PaymentsAdjusted", "Y");
			}
			if("CHANGE_PAYMENT_METHOD".equals(mode)){
				maxChargeLimit += totalChargedAmount; 
				totalAmount += totalChargedAmount;
			}
		}	
		// With exactly one CREDIT-rank method counted, or two while the total is still short and
		// the remembered one has a zero limit, that method is recalculated to cover the rest: its
		// old limit is taken off and a fresh one added. Take a total of 100, card A manually
		// adjusted at 40, and card B holding 50. The loop gives 90, taking off B's 50 leaves 40,
		// and B is asked for 60; a credit card returns all of it, making 100.
		if (	i == 1 || 
				(i == 2 && totalAmount > maxChargeLimit && YRCXmlUtils.getDoubleAttribute(eCreditPayment, "TransactionMaxChargeLimit") == 0)) {
			maxChargeLimit -= YRCXmlUtils.getDoubleAttribute(eCreditPayment, "TransactionMaxChargeLimit"); 
			maxChargeLimit += getMaxChargeLimit(eCreditPayment, totalAmount - maxChargeLimit, isDraftOrder, ePaymentTypeList, mode);
			eCreditPayment.setAttribute("ManuallyAdjusted", "N");
			double newMaxChargeLimit = YRCXmlUtils.getDoubleAttribute(eCreditPayment,"MaxChargeLimit");
			if(YCDPaymentUtils.round2digits(origCreditPaymentMaxChargeLimit)!=YCDPaymentUtils.round2digits(newMaxChargeLimit))
				ePaymentMethodList.setAttribute("PaymentsAdjusted", "Y");
		}
		if (round2digits(maxChargeLimit) > totalAmount) {
			return round2digits(totalAmount);
		}
		return round2digits(maxChargeLimit);	
	}
    /**
     * Sums TotalCharged over the direct children of the list.
     */
    public static double getTotalChargedAmount(Element ePaymentMethodList) {
    	Element ePayment = null;
		double totalChargedAmount = 0;
    	Iterator I = YRCXmlUtils.getChildren(ePaymentMethodList);
		while (I.hasNext()) {
			ePayment = (Element) I.next();
			totalChargedAmount += YRCXmlUtils.getDoubleAttribute(ePayment,"TotalCharged");
		}
		return totalChargedAmount;
    }
    /**
     * Works out and writes one method's limits for amountRequired, returning what it adds toward
     * the total. Outside "CHANGE_PAYMENT_METHOD" mode, OriginalMaxChargeLimit counts as a limit
     * already held. TotalCharged counts as already charged, so MaxChargeLimit is written as the
     * full figure and TransactionMaxChargeLimit as the new part.
     */
    public static double getMaxChargeLimit(Element ePaymentMethod, double amountRequired, boolean isDraftOrder, Element ePaymentTypeList, String mode) {
    	double maxChargeLimit = 0;
    	double existingLimit = 0;
    	double totalCharged = 0;
    	boolean isExtraFundsAvailable=false;
		totalCharged = YRCXmlUtils.getDoubleAttribute(ePaymentMethod, "TotalCharged");
    	if (!YRCPlatformUI.isVoid(ePaymentMethod.getAttribute("OriginalMaxChargeLimit")) && !YRCPlatformUI.equals(mode, "CHANGE_PAYMENT_METHOD")) {
    		existingLimit = YRCXmlUtils.getDoubleAttribute(ePaymentMethod, "OriginalMaxChargeLimit");
    	}
    	if (amountRequired > 0) {
    		// CREDIT rank: the group rule is asked for the required amount plus the existing
    		// limit. With 20 existing, 50 required and 10 charged on a credit card, the rule gives
    		// 70 and MaxChargeLimit becomes 80; TransactionMaxChargeLimit and the return value are
    		// both 50.
    		if (YCDPaymentUtils.getInherentPaymentSequence(ePaymentMethod.getAttribute("PaymentTypeGroup")) == CREDIT) {
    			maxChargeLimit = getMaxChargeLimit(ePaymentMethod, amountRequired+existingLimit, ePaymentMethod.getAttribute("PaymentTypeGroup"), mode);
				YRCXmlUtils.setAttribute(ePaymentMethod, "MaxChargeLimit", maxChargeLimit+totalCharged);
				YRCXmlUtils.setAttribute(ePaymentMethod, "TransactionMaxChargeLimit", maxChargeLimit-existingLimit);
				return maxChargeLimit - existingLimit;
    		} else if (YCDPaymentUtils.getInherentPaymentSequence(ePaymentMethod.getAttribute("PaymentTypeGroup")) == OTHER) {
    			maxChargeLimit = getMaxChargeLimit(ePaymentMethod, amountRequired, ePaymentMethod.getAttribute("PaymentTypeGroup"), mode);
				double transMaxChargeLimit=0;
				YRCXmlUtils.setAttribute(ePaymentMethod, "MaxChargeLimit", maxChargeLimit);
				if (isDraftOrder) {
					transMaxChargeLimit= maxChargeLimit;
					YRCXmlUtils.setAttribute(ePaymentMethod, "TransactionMaxChargeLimit", maxChargeLimit-totalCharged);
					return transMaxChargeLimit;
				} else {
					transMaxChargeLimit = (maxChargeLimit - existingLimit) - totalCharged ;
					if (transMaxChargeLimit < 0) {
						transMaxChargeLimit=0;
					} else if (amountRequired < transMaxChargeLimit) {
						transMaxChargeLimit = amountRequired;
					}
					YRCXmlUtils.setAttribute(ePaymentMethod, "TransactionMaxChargeLimit", transMaxChargeLimit);
					return transMaxChargeLimit;
				}
    		} else {
    			// Stored value card rank: the group rule caps the request at the card's funds. For
    			// non-draft orders, the MaxChargeLimit written also includes the existing limit
    			// and TotalCharged.
    			maxChargeLimit = getMaxChargeLimit(ePaymentMethod, amountRequired, ePaymentMethod.getAttribute("PaymentTypeGroup"), mode);
    			if (isDraftOrder) {
    				YRCXmlUtils.setAttribute(ePaymentMethod, "MaxChargeLimit", maxChargeLimit);
    			} else {
    				YRCXmlUtils.setAttribute(ePaymentMethod, "MaxChargeLimit", maxChargeLimit + existingLimit+totalCharged);
    			}
    			// In "CHANGE_PAYMENT_METHOD" and "PAYMENT_CONFIRMATION" modes, a stored value card
    			// is recalculated from FundsAvailable by handleChargeLimitsForSVC, replacing the
    			// value from the group rule. For non-draft orders, MaxChargeLimit then becomes
    			// that result plus TotalCharged.
    			if (YRCPlatformUI.equals(mode, "CHANGE_PAYMENT_METHOD")){
    				double funds = YRCXmlUtils.getDoubleAttribute(ePaymentMethod, "FundsAvailable");
    				if(YRCPlatformUI.equals(ePaymentMethod.getAttribute("PaymentTypeGroup"), "STORED_VALUE_CARD")){
    					maxChargeLimit=handleChargeLimitsForSVC(ePaymentMethod,amountRequired,funds);
    					if (!isDraftOrder) {
    						YRCXmlUtils.setAttribute(ePaymentMethod, "MaxChargeLimit", maxChargeLimit + totalCharged);
    					}
    				}else{

    					funds += YRCXmlUtils.getDoubleAttribute(ePaymentMethod, "TotalCharged")
    							- YRCXmlUtils.getDoubleAttribute(ePaymentMethod, "TotalRefunded")
    							+ YRCXmlUtils.getDoubleAttribute(ePaymentMethod, "TotalAuthorized");
    					if (funds >= amountRequired) {
    						isExtraFundsAvailable=true;
    						YRCXmlUtils.setAttribute(ePaymentMethod, "TransactionMaxChargeLimit", amountRequired);
    					} else {
    						double dTranMaxChargeLimit=round2digits(maxChargeLimit-totalCharged);
    						YRCXmlUtils.setAttribute(ePaymentMethod, "TransactionMaxChargeLimit", dTranMaxChargeLimit > 0 ? dTranMaxChargeLimit : 0 );
    					}
    				}

    			} else if(YRCPlatformUI.equals(mode,"PAYMENT_CONFIRMATION")){
    				double svcFunds = YRCXmlUtils.getDoubleAttribute(ePaymentMethod, "FundsAvailable");
    				if(YRCPlatformUI.equals(ePaymentMethod.getAttribute("PaymentTypeGroup"), "STORED_VALUE_CARD")){
    					maxChargeLimit=handleChargeLimitsForSVC(ePaymentMethod,amountRequired,svcFunds);
    					if (!isDraftOrder) {
    						YRCXmlUtils.setAttribute(ePaymentMethod, "MaxChargeLimit", maxChargeLimit + totalCharged);
    					}
    				}else{
    					YRCXmlUtils.setAttribute(ePaymentMethod, "TransactionMaxChargeLimit", maxChargeLimit - totalCharged > 0 ? maxChargeLimit - totalCharged : 0 );
    				}
    			}
    			else {
        			// In any other mode the transaction limit is the group result less
        			// TotalCharged, never below 0.
        			YRCXmlUtils.setAttribute(ePaymentMethod, "TransactionMaxChargeLimit", maxChargeLimit - totalCharged > 0 ? maxChargeLimit - totalCharged : 0 );
    			}

    			if (isExtraFundsAvailable) {
    				return maxChargeLimit + totalCharged;
    			}
    			else {
    				return maxChargeLimit;	
    			}
    		}
    	} else {
			// Nothing is left to cover, so the transaction limit is zeroed. Outside
			// "CHANGE_PAYMENT_METHOD" mode, OriginalMaxChargeLimit is written back, as 0 when it
			// was missing. In that mode, with TotalCharged not negative, MaxChargeLimit shrinks to
			// TotalCharged, which is returned so the amount already charged still counts.
			YRCXmlUtils.setAttribute(ePaymentMethod, "TransactionMaxChargeLimit", 0);
			if (!YRCPlatformUI.equals(mode, "CHANGE_PAYMENT_METHOD")) {
				YRCXmlUtils.setAttribute(ePaymentMethod, "OriginalMaxChargeLimit", existingLimit);
			} else if(YRCXmlUtils.getDoubleAttribute(ePaymentMethod, "TotalCharged")>=0) {
				double chargedAmnt=YRCXmlUtils.getDoubleAttribute(ePaymentMethod, "TotalCharged");
				YRCXmlUtils.setAttribute(ePaymentMethod, "MaxChargeLimit", chargedAmnt);
				return chargedAmnt ;
			}
    	}
    	return 0;
    	}
	/**
	 * Covers amountRequired from FundsAvailable less TotalRefunded. Funds of 80 with 10 refunded
	 * leave 70. A request of 50 gets a transaction limit of 50 and a MaxChargeLimit of 50 +
	 * TotalCharged - 10 + TotalAuthorized. A request of 90 gets 70 and a MaxChargeLimit of 70 +
	 * TotalCharged + TotalAuthorized. Callers on non-draft orders then overwrite MaxChargeLimit
	 * with the return value plus TotalCharged.
	 */
	private static double handleChargeLimitsForSVC(Element ePaymentMethod,	double amountRequired, double funds) {
		double svcFunds=0;
		double newMaxChargeLimit=0;

		svcFunds=funds-YRCXmlUtils.getDoubleAttribute(ePaymentMethod,"TotalRefunded");
		if (svcFunds >= amountRequired) {
			YRCXmlUtils.setAttribute(ePaymentMethod, "TransactionMaxChargeLimit", amountRequired);
			newMaxChargeLimit = amountRequired + YRCXmlUtils.getDoubleAttribute(ePaymentMethod,"TotalCharged") - 
							    YRCXmlUtils.getDoubleAttribute(ePaymentMethod,"TotalRefunded") + 
							    YRCXmlUtils.getDoubleAttribute(ePaymentMethod,"TotalAuthorized");
			YRCXmlUtils.setAttribute(ePaymentMethod, "MaxChargeLimit", newMaxChargeLimit);
			return amountRequired;
		} else {
			YRCXmlUtils.setAttribute(ePaymentMethod, "TransactionMaxChargeLimit", svcFunds);
			newMaxChargeLimit = svcFunds + YRCXmlUtils.getDoubleAttribute(ePaymentMethod,"TotalCharged") + YRCXmlUtils.getDoubleAttribute(ePaymentMethod,"TotalAuthorized");
			YRCXmlUtils.setAttribute(ePaymentMethod, "MaxChargeLimit", newMaxChargeLimit);
			return svcFunds;
		}
	}
    /**
     * Same lookup as getPaymentGroup(Element, String), with the arguments in the other order and
     * no exception handling, so a failed evaluation reaches the caller.
     */
    public static String getPaymentGroup(String Value, Element ePaymentTypeList) {
		String xpath = "/PaymentTypeList/PaymentType[@PaymentType=\"" + Value + "\"]/@PaymentTypeGroup";
		return (String) YRCXPathUtils.evaluate(ePaymentTypeList, xpath, XPathConstants.STRING);
	}

    /**
     * A missing or empty value, or "N", means not suspended; any other value, such as "Y" or "B",
     * means suspended.
     */
    public static boolean isSuspendedPayment(Element payment) {
    	String suspend = payment.getAttribute("SuspendAnyMoreCharges");
    	if (!YRCPlatformUI.isVoid(suspend) && !YRCPlatformUI.equals(suspend, "N")) {
    		return true;
    	}
    	return false;
    }
    /**
     * Returns the element itself when it is already a PaymentMethod. Otherwise it builds a new
     * PaymentMethod document carrying the customer method's attributes and imports its
     * PersonInfoBillTo and PersonInfo children. A null argument gives null.
     */
    public static Element getPaymentMethodForCustomerPaymentMethod(Element eCustomerPaymentMethod) {
    	if (!YRCPlatformUI.isVoid(eCustomerPaymentMethod)) {
    		if (YRCPlatformUI.equals(eCustomerPaymentMethod.getNodeName(), "PaymentMethod")) {
    			return eCustomerPaymentMethod;
    		}
    		Element ePaymentMethod = YRCXmlUtils.createDocument("PaymentMethod").getDocumentElement();
    		YRCXmlUtils.setAttributes(eCustomerPaymentMethod, ePaymentMethod);
    		if (!YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(eCustomerPaymentMethod, "PersonInfoBillTo"))) {
    			YRCXmlUtils.importElement(ePaymentMethod, YRCXmlUtils.getChildElement(eCustomerPaymentMethod, "PersonInfoBillTo"));	
    		}
    		if (!YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(eCustomerPaymentMethod, "PersonInfo"))) {
    			YRCXmlUtils.importElement(ePaymentMethod, YRCXmlUtils.getChildElement(eCustomerPaymentMethod, "PersonInfo"));	
    		}
    		return ePaymentMethod;
    	}
    	return null;
    }
	/**
	 * The inverse of getPaymentMethodForCustomerPaymentMethod. CustomerPaymentMethodKey and
	 * TransactionIdentifier come from eOriginalPaymentModel. ContactID, IsDefaultMethod and
	 * OrganizationCode prefer ePaymentModel. Failing that, ContactID comes from the
	 * CustomerContact enclosing the original model, and OrganizationCode from the original model.
	 */
	public static Element getCustomerPaymentMethodFoPaymentMethod(Element ePaymentMethod, Element ePaymentModel, Element eOriginalPaymentModel) {
		if (!YRCPlatformUI.isVoid(ePaymentMethod) ) {
			if (YRCPlatformUI.equals(ePaymentMethod.getNodeName(), "CustomerPaymentMethod")) {
				return ePaymentMethod;
			}
			Element eCustomerPaymentMethod = YRCXmlUtils.createDocument("CustomerPaymentMethod").getDocumentElement();
			YRCXmlUtils.setAttributes(ePaymentMethod, eCustomerPaymentMethod);
			if (!YRCPlatformUI.isVoid(eOriginalPaymentModel)) {
				eCustomerPaymentMethod.setAttribute("CustomerPaymentMethodKey", eOriginalPaymentModel.getAttribute("CustomerPaymentMethodKey"));
			}
			if (!YRCPlatformUI.isVoid(ePaymentModel) && !YRCPlatformUI.isVoid(ePaymentModel.getAttribute("ContactID"))) {
				eCustomerPaymentMethod.setAttribute("ContactID", ePaymentModel.getAttribute("ContactID"));
			} else if (!YRCPlatformUI.isVoid(eOriginalPaymentModel)) {
				Element eContact = getParentContact(eOriginalPaymentModel);
				if (!YRCPlatformUI.isVoid(eContact)) {
					eCustomerPaymentMethod.setAttribute("ContactID", eContact.getAttribute("CustomerContactID"));
				}	
			}
			if (!YRCPlatformUI.isVoid(ePaymentModel) && !YRCPlatformUI.isVoid(ePaymentModel.getAttribute("IsDefaultMethod"))) {
				eCustomerPaymentMethod.setAttribute("IsDefaultMethod", ePaymentModel.getAttribute("IsDefaultMethod"));
			}
			if (!YRCPlatformUI.isVoid(eOriginalPaymentModel) && !YRCPlatformUI.isVoid(eOriginalPaymentModel.getAttribute("TransactionIdentifier"))) {
				eCustomerPaymentMethod.setAttribute("TransactionIdentifier", eOriginalPaymentModel.getAttribute("TransactionIdentifier"));
			}
			// The method's own PersonInfoBillTo wins. The model's PersonInfo is imported only when
			// the method has neither PersonInfoBillTo nor PersonInfo.
			if (!YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(ePaymentMethod, "PersonInfoBillTo"))) {
				YRCXmlUtils.importElement(eCustomerPaymentMethod, YRCXmlUtils.getChildElement(ePaymentMethod, "PersonInfoBillTo"));	
			} else if (YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(ePaymentMethod, "PersonInfoBillTo")) && YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(ePaymentMethod, "PersonInfo")) && !YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(ePaymentModel, "PersonInfo"))) {
				YRCXmlUtils.importElement(eCustomerPaymentMethod, YRCXmlUtils.getChildElement(ePaymentModel, "PersonInfo"));	
			}
			if (!YRCPlatformUI.isVoid(ePaymentModel) && !YRCPlatformUI.isVoid(ePaymentModel.getAttribute("OrganizationCode"))) {
				eCustomerPaymentMethod.setAttribute("OrganizationCode", ePaymentModel.getAttribute("OrganizationCode"));
			} else if (!YRCPlatformUI.isVoid(eOriginalPaymentModel) && !YRCPlatformUI.isVoid(eOriginalPaymentModel.getAttribute("OrganizationCode"))) {
				eCustomerPaymentMethod.setAttribute("OrganizationCode", eOriginalPaymentModel.getAttribute("OrganizationCode"));
			}
			return eCustomerPaymentMethod;
		}
		return null;
	}
	/**
	 * Climbs parent links to the nearest CustomerContact element, starting with eNode itself.
	 * Reaching the Document node, which is not an Element, or a detached node's null parent ends
	 * the search with null.
	 */
	public static Element getParentContact(Node eNode) {
    	if (eNode instanceof Element) {
    		if (YRCPlatformUI.equals(eNode.getNodeName(), "CustomerContact")) {
    			return (Element)eNode;
    		} else {
    			return getParentContact(eNode.getParentNode());			
    		}
    	}
    	return null;
    }   
public static Element populateCustomerAccountLimit(Element paymentMethod, Element customerDetails) {
	
		// For customer account methods, copies AvailableAccountBalance from the first
		// CustomerPaymentMethod, at any depth in customerDetails, that has the same
		// CustomerAccountNo. The element passed in is modified and returned either way.
		if (!YRCPlatformUI.isVoid(customerDetails) && (YRCPlatformUI.equals(paymentMethod.getAttribute("PaymentType"), "CUSTOMER_ACCOUNT"))) {
			NodeList nl = customerDetails.getElementsByTagName("CustomerPaymentMethod");
			for (int i = 0; i < nl.getLength(); i++) {
				Element customerPaymentMethod = (Element) nl.item(i);
				if (YRCPlatformUI.equals(customerPaymentMethod.getAttribute("PaymentType"),"CUSTOMER_ACCOUNT" ) && YRCPlatformUI.equals(paymentMethod.getAttribute("CustomerAccountNo"), customerPaymentMethod.getAttribute("CustomerAccountNo"))) {
					paymentMethod.setAttribute("AvailableAccountBalance", customerPaymentMethod.getAttribute("AvailableAccountBalance"));
					return paymentMethod;
				}
			}
		}

	return paymentMethod;
}

public static boolean isPaymentHandledInCOM(String sEnterpriseCode) {
	/**
	 * 0 for All
	 * 1 for all except Store
	 * 2 for none 
	 * default = 0
	 */
	String paymentEnteredExternally = YCDApplicationContext.getInstance().getRule("YCD_PAYMENT_ENTERED_EXTERNALLY", sEnterpriseCode);
	// Comparing with "0".equals keeps a null rule value from throwing. Any value other than the
	// three listed falls to the last else and counts as handled.
	if("0".equals(paymentEnteredExternally))
		return true;
	else if("1".equals(paymentEnteredExternally)) {
		if(YCDApplicationContext.getInstance().isStoreApplication())
			return false;
		return true;
	} else if("2".equals(paymentEnteredExternally))
		return false;
	else
		return true;
}

/**
 * Linear search of the direct children: returns the first matching PaymentTypeDescription, or ""
 * when either argument is void or no type matches.
 */
public static String getPaymentTypeDescription(Element ePaymentTypeList, String sPaymentType) {
	if (!YRCPlatformUI.isVoid(ePaymentTypeList) && !YRCPlatformUI.isVoid(sPaymentType)) {
		Iterator I = YRCXmlUtils.getChildren(ePaymentTypeList);
		while (I.hasNext()) {
			Element ePaymentType = (Element) I.next();
			if (YRCPlatformUI.equals(ePaymentType.getAttribute("PaymentType"), sPaymentType)) {
				return ePaymentType.getAttribute("PaymentTypeDescription");
			}
		}
	}
	return "";
}
}
