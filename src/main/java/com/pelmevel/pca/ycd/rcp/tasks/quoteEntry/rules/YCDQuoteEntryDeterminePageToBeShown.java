/*
 * Picks which quote entry wizard page to show next and returns a short page name, or "close", for
 * the wizard framework to open. Without an action model it chooses the start page from the wizard
 * input. Otherwise it reads the breadcrumb or current page id from the action model and routes to
 * a backward or forward mapping. Incoming ids are fully qualified class names, while returned ids
 * are short names.
 */
package com.pelmevel.pca.ycd.rcp.tasks.quoteEntry.rules;

import com.pelmevel.pca.ycd.rcp.common.util.YCDBehaviorHelper;
import com.pelmevel.yfc.rcp.IYRCWizardRule;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.HashMap;

import org.w3c.dom.Element;

public class YCDQuoteEntryDeterminePageToBeShown implements IYRCWizardRule {

    public String execute(HashMap namespaceModelMap) {
		
    	String breadCrumbPageId = "";
    	String startPageId = "";
    	Element actionModel = null;
    	String toReturn = "";
    	
    	Object obj = namespaceModelMap.get("ActionModel");
    	// No action model means the wizard is just opening. A missing input, a missing
    	// OrderHeaderKey or a true ConvertQuote2Order starts at header info, while an existing
    	// quote goes straight to add lines.
    	if(YRCPlatformUI.isVoid(obj)) {
    		Element eInput = YCDBehaviorHelper.getInputElement(namespaceModelMap.get("YRCWizardInputObjectForRule"));
    		if(YRCPlatformUI.isVoid(eInput)  //Add Order
    				|| YRCPlatformUI.isVoid(eInput.getAttribute("OrderHeaderKey")) || YRCXmlUtils.getBooleanAttribute(eInput, "ConvertQuote2Order")) {//convert quote to order
        		return "YCDQuoteEntryHeaderInfoWizardPage";
        	}else { //add line to quote
        		return "YCDQuoteEntryAddLinesWizardPage";
        	}
    	}
    	if(obj instanceof Element) {
    		actionModel = (Element)obj;
    		if(!YRCPlatformUI.isVoid(actionModel)) {
    			breadCrumbPageId = actionModel.getAttribute("BreadCrumbClickedPageId");
    			// The current page is read only when no breadcrumb was clicked, so a breadcrumb
    			// click leaves startPageId empty.
    			if(YRCPlatformUI.isVoid(breadCrumbPageId)) {
    				startPageId = actionModel.getAttribute("CurrentPageId");
    			}
    			
    		}
    	}
    	
    	// A Previous click uses only startPageId, so if a breadcrumb id was also set, the empty
    	// startPageId maps to null.
    	boolean previousButtonClicked = YRCXmlUtils.getBooleanAttribute(actionModel, "PreviousButtonClicked");
    	if(previousButtonClicked) {
    		toReturn = showPreviousPageBasedOnCurrentPageId(startPageId);    		
    	}else {
    		toReturn = showPageBasedOnBreadCrumbOrNextPageSelection(breadCrumbPageId, startPageId);
    	}
    	return toReturn;
    }

	/**
	 * Next from header info, or a breadcrumb click on add lines, gives add lines. Next from add
	 * lines, or a breadcrumb click on terms, gives terms. Anything else closes.
	 */
	private String showPageBasedOnBreadCrumbOrNextPageSelection(String breadCrumbPageId, String startPageId) {
    	
		if (YRCPlatformUI.equals(breadCrumbPageId, "com.pelmevel.pca.ycd.rcp.tasks.quoteEntry.wizardpages.YCDQuoteEntryAddLinesWizardPage")
				|| 		YRCPlatformUI.equals(startPageId, "com.pelmevel.pca.ycd.rcp.tasks.quoteEntry.wizardpages.YCDQuoteEntryHeaderInfoWizardPage")) {
			return "YCDQuoteEntryAddLinesWizardPage";
    	}else if(YRCPlatformUI.equals(breadCrumbPageId, "com.pelmevel.pca.ycd.rcp.tasks.quoteEntry.wizardpages.YCDQuoteEntryHeaderInfoWizardPage")) {
        	return "YCDQuoteEntryHeaderInfoWizardPage";
        }else if (YRCPlatformUI.equals(breadCrumbPageId, "com.pelmevel.pca.ycd.rcp.tasks.quoteEntry.wizardpages.YCDQuoteEntryTermsAndNotesWizardPage")
        		|| 		YRCPlatformUI.equals(startPageId, "com.pelmevel.pca.ycd.rcp.tasks.quoteEntry.wizardpages.YCDQuoteEntryAddLinesWizardPage")) {        	
        	return "YCDQuoteEntryTermsAndNotesWizardPage";
    	}else {
        	return "close";//cancel and Next button on the terms and notes page
        }    	    	
		
	}

	/**
	 * Header info has no earlier page, so it and any unknown id give null.
	 */
	private String showPreviousPageBasedOnCurrentPageId(String currentPageId) {
		if (YRCPlatformUI.equals(currentPageId, "com.pelmevel.pca.ycd.rcp.tasks.quoteEntry.wizardpages.YCDQuoteEntryAddLinesWizardPage")) {
			return "YCDQuoteEntryHeaderInfoWizardPage";
		} else if(YRCPlatformUI.equals(currentPageId, "com.pelmevel.pca.ycd.rcp.tasks.quoteEntry.wizardpages.YCDQuoteEntryTermsAndNotesWizardPage")) {
			return "YCDQuoteEntryAddLinesWizardPage";
		}else {
			return null;
		}
		
	}

}
