package com.pelmevel.pca.ycd.rcp.tasks.itemSearch.indexFilterTerms;

import com.pelmevel.pca.ycd.rcp.tasks.itemSearch.utils.YCDIndexSearchTermFilter;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * This class can be used to specifically customize the behavior of the YCDIndexSearchPriceFilter composite
 */
public class YCDIndexSearchPriceFilterBehavior extends YCDIndexSearchPriceFilterBaseBehavior implements YCDIndexSearchTermFilter {

	// Holds the input passed to YCDIndexSearchPriceFilter composite
	private Object input;
	// Holds the reference to the helper class
	private YCDIndexSearchPriceFilterHelper helper;
	// Holds the Form ID
	private String formId;
	
	public YCDIndexSearchPriceFilterBehavior(YCDIndexSearchPriceFilter parent, String formId, Object input,YCDIndexSearchPriceFilterHelper helper) {
		super(parent, formId, input);
		this.input = input;
		this.helper = helper;
		this.formId = formId;
	}

	/** Called on completion of an api call; nothing is handled here. */
	@Override
	public void handleApiCompletion(YRCApiContext ctx) {
	}

	public Document getDocument(String apiName) {
		return null;
	}

	@Override
	public void appendDataToTargetModel(Element parentElem) {
		// true is passed as the second argument; target is used at once without a null check.
		Element target = getTargetModel("tFilterCriteria", true);
		
		String fromVal = target.getAttribute("From");
		String toVal = target.getAttribute("To");
		
		// Only add the price range when at least one bound is given
		if(!YRCPlatformUI.isVoid(toVal) || !YRCPlatformUI.isVoid(fromVal)){
			// Type is set before the import so the copied element carries it. Note that this also
			// changes the element held in the tFilterCriteria model.
			target.setAttribute("Type", "PriceRange");
		  	YRCXmlUtils.importElement(parentElem,target); 
		}
	}

	/** Getters / setters for the model and various fields **/
	@Override
	public String getBindingFieldName(){
		return "PriceRange";
	};
	
	@Override
	public String getFieldType(){
		return "Filter";
	};
	
	@Override
	public void setModel(Element source){
		// The incoming element becomes the tFilterCriteria model, the same one the price fields
		// are bound to.
		setModel("tFilterCriteria", source);
	}

	@Override
	public void setDefaults() {}
	
	public void setEnterpriseCode(String sEnterpriseCode, String sCurrency) {
		Element priceMatchString = YRCXmlUtils.createDocument("Currency").getDocumentElement();
		String currencySymbol;
		// An explicit currency code wins over the enterprise currency. Either way, both the prefix
		// and postfix symbols are set, so the two label pairs stay consistent.
		if(!YRCPlatformUI.isVoid(sCurrency)){
			currencySymbol = YRCPlatformUI.getCurrency(sCurrency).getPrefixSymbol();
			String postfixCurrencySymbol = YRCPlatformUI.getCurrency(sCurrency).getPostfixSymbol();
			YRCXmlUtils.setAttribute(priceMatchString,"CurrencySymbol",currencySymbol);
			YRCXmlUtils.setAttribute(priceMatchString,"PostFixCurrencySymbol",postfixCurrencySymbol);
		}else{
			currencySymbol=YRCPlatformUI.getCurrency(getEnterpriseCurrency(sEnterpriseCode)).getPrefixSymbol();
			String postfixCurrencySymbol = YRCPlatformUI.getCurrency(getEnterpriseCurrency(sEnterpriseCode)).getPostfixSymbol();
			YRCXmlUtils.setAttribute(priceMatchString,"CurrencySymbol",currencySymbol);
			YRCXmlUtils.setAttribute(priceMatchString,"PostFixCurrencySymbol",postfixCurrencySymbol);
		}
		// Replaces the "Currency" model that drives the four currency symbol labels.
		setModel("Currency", priceMatchString);
	}

}
