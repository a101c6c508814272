/*
 * Converts a quote into an order after two gates. executeTask flags the input ConvertQuote2Order,
 * then requires bill-to and ship-to addresses that are either flagged verified or pass the
 * verifyAddress API; if they fail, it shows an error and reopens the quote editor in modify mode.
 * When the addresses pass, validateItemForOrdering runs on the quote. If its result lists an
 * OrderLine, the quote editor opens on the problem-lines task with that result as input object;
 * otherwise it opens on the convert task. Every path ends by opening the same quote editor on the
 * caller's input.
 */
package com.pelmevel.pca.ycd.rcp.tasks.relatedTask.actions;

import com.pelmevel.pca.ycd.rcp.util.YCDXMLUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCRelatedTask;
import com.pelmevel.yfc.rcp.YRCRelatedTaskAction;
import com.pelmevel.yfc.rcp.YRCXmlUtils;
import com.pelmevel.yfc.rcp.internal.YRCApiCaller;

import org.eclipse.jface.action.IAction;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class YCDConvertQuote2OrderAction extends YRCRelatedTaskAction
{
	/**
	 * Cached getHeaderOrderDetails output. Once it is set, getOrderAddresses returns it on later
	 * calls from this instance without calling the API again, whatever order key it is given.
	 */
	private Element eOrder = null;
	private YRCEditorInput editorInput = null;


    public YCDConvertQuote2OrderAction()
    {}

    /* (non-Javadoc)
     * @see com.pelmevel.yfc.rcp.YRCRelatedTaskAction#checkForModifications()
     */
    public boolean checkForModifications() {
        return false;
    }

    private YRCEditorInput getEditorInput() {
    	return editorInput;
    }
    public void executeTask(IAction action, YRCEditorInput editorInput, YRCRelatedTask newTask) {
    	this.editorInput = editorInput;
        Element eInput = editorInput.getXml();
        // The flag is set in place on the caller's XML before either gate, so it is present
        // whichever quote editor task opens.
        eInput.setAttribute("ConvertQuote2Order", "Y");
        if(isAddressVerified(getOrderAddresses(eInput)))
        {
        	// This local eOrder shadows the cached field and holds only the validation result; it
        	// is null when no validation input could be built.
        	Element eOrder = callValidateItemForOrdering(eInput.getAttribute("OrderHeaderKey"));
        	if(!YRCPlatformUI.isVoid(eOrder))
        	{
        		eOrder.setAttribute("Task", "YCD_TASK_CONVERT_QUOTE_2_ORDER");
        		Element eOrderLines = YRCXmlUtils.getChildElement(eOrder, "OrderLines");
            	if(!YRCPlatformUI.isVoid(eOrderLines))
            	{
            		Element eOrderLine = YRCXmlUtils.getChildElement(eOrderLines, "OrderLine");
                	// An OrderLine in the result sends the user to problem lines and returns. A
                	// null result, or one without OrderLines or OrderLine, falls through to the
                	// convert task.
                	if(!YRCPlatformUI.isVoid(eOrderLine))
                	{
                		openProblemLinesTask(eOrder, editorInput);
                		return;
                	}
            	}
        	}
        	editorInput.setTaskName("YCD_TASK_CONVERT_QUOTE_2_ORDER");
        	editorInput.setName("Quote");
        	YRCPlatformUI.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDQuoteEditor", editorInput);
        }
        else
        {
        	YRCPlatformUI.showError("Missing_Or_Invalid_Address", "Your_Quote_Is_Missing_Or_Contains_An_Invalid_Address");
        	editorInput.setTaskName("YCD_TASK_QUOTE_MODIFY");
        	editorInput.setName("Quote");
        	YRCPlatformUI.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDQuoteEditor", editorInput);
        }
    }

    /* (non-Javadoc)
     * @see com.pelmevel.yfc.rcp.YRCRelatedTaskAction#checkForErrors()
     */
    public boolean checkForErrors() {
        return false;
    }

    /**
     * The validation result replaces the input object, while the quote XML stays as the editor
     * input.
     */
    private void openProblemLinesTask(Element eValidateItems, YRCEditorInput editorInput)
    {
    	editorInput.setInputObject(eValidateItems);
    	editorInput.setTaskName("YCD_TASK_QUOTE_PROBLEM_LINES");
    	editorInput.setName("Quote");
    	YRCPlatformUI.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDQuoteEditor", editorInput);
    }

    private Element getOrderAddresses(Element eInput)
    {
    	// Only the field is tested here; the eOrder declared inside the block is a local, and the
    	// field is then set from the API output.
    	if(YRCPlatformUI.isVoid(eOrder))
    	{
    		Document input = YRCXmlUtils.createDocument("Order");
        	Element eOrder = input.getDocumentElement();
        	eOrder.setAttribute("OrderHeaderKey", eInput.getAttribute("OrderHeaderKey"));

    		YRCApiContext ctx = new YRCApiContext();
    		ctx.setApiName("getHeaderOrderDetails");
    		ctx.setFormId("com.pelmevel.pca.ycd.rcp.tasks.quoteEntry.wizards.YCDQuoteEntryWizard");
    		ctx.setInputXml(input);

    		YRCApiCaller caller = new YRCApiCaller(ctx, true);
    		caller.invokeApi();
    		this.eOrder = ctx.getOutputXml().getDocumentElement();
    	}
    	return eOrder;
    }

    private boolean isAddressVerified(Element eOrder)
    {
    	if(!YRCPlatformUI.isVoid(eOrder))
    	{
    		Element eBillTo = YRCXmlUtils.getChildElement(eOrder, "PersonInfoBillTo");
    		if(YRCPlatformUI.isVoid(eBillTo))
    		{
    			return false;
    		}
    		Element eShipTo = YRCXmlUtils.getChildElement(eOrder, "PersonInfoShipTo");
    		if(YRCPlatformUI.isVoid(eShipTo))
    		{
    			return false;
    		}
    		if((YRCXmlUtils.getBooleanAttribute(eBillTo, "IsAddressVerified"))
    				&& (YRCXmlUtils.getBooleanAttribute(eShipTo, "IsAddressVerified")))
    		{
    			return true;
    		}
    		// If bill-to is flagged verified and ship-to is not, only ship-to is sent for
    		// verification. If neither is flagged, both go in one batched call. If both are
    		// flagged, the method returned true above without any API call.
    		if(YRCXmlUtils.getBooleanAttribute(eBillTo, "IsAddressVerified"))
    		{
    			return verifiedAddress(eShipTo,  null);
    		}
    		if(YRCXmlUtils.getBooleanAttribute(eShipTo, "IsAddressVerified"))
    		{
    			return verifiedAddress(eBillTo,  null);
    		}
    		return verifiedAddress(eBillTo,  eShipTo);
    	}
    	return false;
    }

    private Element callValidateItemForOrdering(String sOrderHeaderKey)
    {
    	YRCApiContext ctx = new YRCApiContext();
		ctx.setApiName("validateItemForOrdering");

		// The input comes from YCDQuoteNextStepAction; if it yields nothing, no call is made and
		// null is returned.
		Document inputXML = YCDQuoteNextStepAction.getValidateItemInput(sOrderHeaderKey);
		if(!YRCPlatformUI.isVoid(inputXML))
		{
			if(YRCPlatformUI.isTraceEnabled())
			{
				YRCPlatformUI.trace("validateItemForOrdering" + " Input: " + YRCXmlUtils.getString(inputXML));
			}
			ctx.setShowError(false);
			ctx.setInputXml(inputXML);
			ctx.setFormId("com.pelmevel.pca.ycd.rcp.tasks.quoteProblemLines.wizards.YCDQuoteProblemLinesWizard");
			YRCApiCaller caller = new YRCApiCaller(ctx, true);
			caller.invokeApi();
			return ctx.getOutputXml().getDocumentElement();
		}
    	return null;
    }

    /**
     * Verifies one address with a single verifyAddress call, or two addresses with two batched
     * calls, and returns false at once when both are void. Each source element is marked AVSMode
     * SINGLE in place before its attributes are copied onto a new PersonInfo document used as API
     * input.
     */
    private boolean verifiedAddress(Element eAddress1, Element eAddress2)
    {
    	YRCApiContext ctx = new YRCApiContext();
    	ctx.setFormId("com.pelmevel.pca.ycd.rcp.tasks.addressCapture.wizards.YCDAddressCaptureWizard");
    	if ((YRCPlatformUI.isVoid(eAddress1)) && (YRCPlatformUI.isVoid(eAddress2)))
    	{
    		return false;
    	}
    	else if(YRCPlatformUI.isVoid(eAddress2))
    	{
    		eAddress1.setAttribute("AVSMode", "SINGLE");
    		ctx.setApiName("verifyAddress");
   	 
    		Document doc1 = YRCXmlUtils.createDocument("PersonInfo");
    		YCDXMLUtils.setAttributes(eAddress1, doc1.getDocumentElement());
   	 
    	    ctx.setInputXml(doc1);
    	}
    	else if(YRCPlatformUI.isVoid(eAddress1) )
    	{
    		eAddress2.setAttribute("AVSMode", "SINGLE");
    		ctx.setApiName("verifyAddress");
   	 
    		Document doc1 = YRCXmlUtils.createDocument("PersonInfo");
    		YCDXMLUtils.setAttributes(eAddress2, doc1.getDocumentElement());
   	 
    	    ctx.setInputXml(doc1);
    	}
    	else
    	{
    		eAddress1.setAttribute("AVSMode", "SINGLE");
    		eAddress2.setAttribute("AVSMode", "SINGLE");
    		Document doc1 = YRCXmlUtils.createDocument("PersonInfo");
    		YCDXMLUtils.setAttributes(eAddress1, doc1.getDocumentElement());
    		Document doc2 = YRCXmlUtils.createDocument("PersonInfo");
    		YCDXMLUtils.setAttributes(eAddress2, doc2.getDocumentElement());
    		ctx.setApiNames(new String[] { "verifyAddress","verifyAddress" });
    		ctx.setInputXmls(new Document[] { doc1,doc2 });
    	}
    	YRCApiCaller caller = new YRCApiCaller(ctx, true);
    	caller.invokeApi();
    	// Outputs are checked only when their count matches the number of API names; missing or
    	// mismatched outputs leave the result true. Example: with two calls, a second output whose
    	// Status is FAILED returns false.
    	if(!YRCPlatformUI.isVoid(ctx.getOutputXmls()) && (ctx.getOutputXmls().length == ctx.getApiNames().length))
    	{
    		for (int i = 0; i < ctx.getApiNames().length; i++) {
    			Element output = ctx.getOutputXmls()[i].getDocumentElement();

    			if (!isValidAddress(output)){
    				return false;
    			}
    		}
    	}
    	return true;
    }

    /**
     * Only a non-null element whose Status equals FAILED is invalid; a null output or any other
     * status counts as valid.
     */
    private boolean isValidAddress(Element ePersonInfoList){
    	boolean valid = true;
    	if (ePersonInfoList != null) {
			String status = ePersonInfoList.getAttribute("Status");
			if (YRCPlatformUI.equals(status,"FAILED")) {
				valid = false;
			}
		}
		return valid;
    }
}
