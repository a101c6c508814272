package com.pelmevel.pca.ycd.rcp.util;

import com.pelmevel.yfc.rcp.YRCCurrency;
import com.pelmevel.yfc.rcp.YRCFormatUtils;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.internal.YRCDataTypeRepository;

public class YCDFormatUtils {

	/**
	 * This looks up the data type registered for the binding and returns its error message text.
	 */
	public static String getErrorMesssageForBinding(String binding) {
		return YRCDataTypeRepository.getInstance().getDataTypeFromBinding(binding).getDataTypeErrorMessage();
	}
	
	 /**
     * Formats the amount with the given binding and adds the currency's prefix
     * and postfix symbols. Negative amounts with a currency are shown using
     * the "discount" format.
     */
    public static String getFormattedCurrency(String amount, String currencyKey, String binding) {
    	// The leading minus is stripped before formatting so the binding formats the magnitude
    	// only. For example, "-5" becomes "5", and the sign comes back through the "discount"
    	// format.
    	boolean isNegative = false;
		if (amount.startsWith("-")) {
	 		isNegative = true;
	 		amount = amount.substring(1, amount.length());			
 		}
		if (!YRCPlatformUI.isVoid(binding)) {
		    amount = YRCFormatUtils.getFormattedValue(binding, amount);
		}
		// The sign is restored through the "discount" format only when a currency key is given.
		// Without one, the minus sign is put back in front of the formatted amount.
		if (!YRCPlatformUI.isVoid(currencyKey)) {
			YRCCurrency currency = YRCPlatformUI.getCurrency(currencyKey);
			if(null != currency){
			    if (!YRCPlatformUI.isVoid(currency.getPrefixSymbol()))
			        amount = currency.getPrefixSymbol() + amount;
			    if (!YRCPlatformUI.isVoid(currency.getPostfixSymbol()))
			        amount = amount + currency.getPostfixSymbol();
			}
		
			// The sign is restored even when the currency lookup returns null. In that case the
			// amount gets no prefix or postfix symbol.
			if (isNegative) {
				return YRCPlatformUI.getFormattedString("discount", new String[] { amount });
			}
		}
		if (isNegative) {
			amount = "-" + amount;
		}
		    return amount;
		}
}
