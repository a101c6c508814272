/*
 * Asks the server which transactions and modifications an order allows, and hands the answer to a
 * wizard behavior. It builds an Order input that checks the REWORK_QUOTE and CANCEL modification
 * types and calls getAllowedTransactions. It then passes the AllowedTransactions element, the
 * Modifications element and the whole output Order to the behavior.
 */
package com.pelmevel.pca.ycd.rcp.util;

import com.pelmevel.pca.ycd.rcp.tasks.quoteEntry.wizards.YCDQuoteCopyWizardBehavior;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;
import com.pelmevel.yfc.rcp.internal.YRCApiCaller;

import org.w3c.dom.Element;

public class YCDQuoteTransactionUtils {

    public static void callForTransactions(final IYCDAllowedTransaction wizBehavior, final Element inputElement) {

    	// in case of quote copy including quote rows, this API call needs to be skipped till the new quote is 
    	// created
    	if ((wizBehavior instanceof YCDQuoteCopyWizardBehavior) && 
    			!((YCDQuoteCopyWizardBehavior)wizBehavior).isQuoteCopied())
    	{
    		// A quote-copy wizard gets nothing until its copy exists, and none of the behavior's
    		// setters are called.
    		return;
    	}
    	
        YRCApiContext ctx = new YRCApiContext();
        ctx.setFormId("com.pelmevel.pca.ycd.rcp.util.IYCDAllowedTransaction");

        Element eOrder = YRCXmlUtils.createDocument("Order").getDocumentElement();
        eOrder.setAttribute("OrderHeaderKey", inputElement.getAttribute("OrderHeaderKey"));
        eOrder.setAttribute("RepriceOrder", "N");

        Element eModifications = YRCXmlUtils.createChild(eOrder, "Modifications");
        YRCXmlUtils.createChild(eModifications, "Modification").setAttribute("ModificationType", "REWORK_QUOTE");
        YRCXmlUtils.createChild(eModifications, "Modification").setAttribute("ModificationType", "CANCEL");
        ctx.setApiName("getAllowedTransactions");
        ctx.setInputXml(eOrder.getOwnerDocument());

        // The output is read from ctx right after invokeApi returns, so this code depends on the
        // call having filled ctx by then.
        YRCApiCaller caller = new YRCApiCaller(ctx, true);
        caller.invokeApi();

    	// When there is no output, the behavior is left untouched.
    	if (YRCPlatformUI.isVoid(ctx) || YRCPlatformUI.isVoid(ctx.getOutputXml())) {
    		return ;
    	}

        Element eAllowedTransactions = YRCXmlUtils.getChildElement(ctx.getOutputXml().getDocumentElement(),
                "AllowedTransactions", true);
        wizBehavior.setAllowedTransactions(eAllowedTransactions);

        Element eAllowedStatusModifications = YRCXmlUtils.getChildElement(ctx.getOutputXml().getDocumentElement(),
                "Modifications", true);
        wizBehavior.setAllowedModificationTasks(eAllowedStatusModifications);

        // The behavior also gets the full output root, not just the two child elements.
        Element elemOrder = ctx.getOutputXml().getDocumentElement();
        wizBehavior.setOrderElement(elemOrder);
    }
}
