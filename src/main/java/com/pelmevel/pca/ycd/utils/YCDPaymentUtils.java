/*
 * Compares payment methods attribute by attribute to decide whether a customer payment method
 * already appears among an order's methods, and tests whether a method is marked default.
 * isDuplicateInList scans the order list with isDuplicatedPaymentMethod, which checks six
 * identifying attributes through isAttributeTheSame.
 */
package com.pelmevel.pca.ycd.utils;

import com.pelmevel.yfc.dom.YFCElement;
import com.pelmevel.yfc.util.YFCCommon;

public class YCDPaymentUtils {

	/**
	 * Check whether a payment method is duplicated with a customer payment method.
	 * 
	 * This does not compare the confidential elements: CreditCardNo,
	 * CustomerAccountNo, SvcNo.
	 */
	
	public static boolean isDuplicatedPaymentMethod(YFCElement eOrderPaymentMethod, YFCElement eCustomerPaymentMethod) {
		// Checks stop at the first mismatch; an order method with only PaymentType set matches any
		// customer method of that type.
		if (!isAttributeTheSame(eOrderPaymentMethod, eCustomerPaymentMethod, "PaymentType"))
			return false;
		if (!isAttributeTheSame(eOrderPaymentMethod, eCustomerPaymentMethod, "CreditCardType"))
			return false;
		if (!isAttributeTheSame(eOrderPaymentMethod, eCustomerPaymentMethod, "DisplayCreditCardNo"))
			return false;
		if (!isAttributeTheSame(eOrderPaymentMethod, eCustomerPaymentMethod, "DisplayCustomerAccountNo"))
			return false;
		if (!isAttributeTheSame(eOrderPaymentMethod, eCustomerPaymentMethod, "DisplaySvcNo"))
			return false;
		if (!isAttributeTheSame(eOrderPaymentMethod, eCustomerPaymentMethod, "DisplayPaymentReference1"))
			return false;
		return true;
	}

	private static boolean isAttributeTheSame(YFCElement eOrderPaymentMethod, YFCElement eCustomerPaymentMethod, String sAttribute) {
		// A void attribute on the order payment method matches any value.
		return YFCCommon.isVoid(eOrderPaymentMethod.getAttribute(sAttribute)) ||
			YFCCommon.equals(eOrderPaymentMethod.getAttribute(sAttribute), eCustomerPaymentMethod.getAttribute(sAttribute));
	}

	public static boolean isDuplicateInList(YFCElement eOrderPaymentMethods, YFCElement ePaymentMethod) {
		for (YFCElement eOrderPaymentMethod: eOrderPaymentMethods.getChildren()) {
			if (isDuplicatedPaymentMethod(eOrderPaymentMethod, ePaymentMethod))
				return true;
		}
		return false;
	}

	public static boolean isDefaultCustomerPaymentMethod(YFCElement ePaymentMethod) {
		// Only a Y, in either case, counts as default; a missing attribute does not.
		if ("Y".equalsIgnoreCase(ePaymentMethod.getAttribute("IsDefaultMethod")))
			return true;
		return false;
	}

}
