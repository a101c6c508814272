/*
 * Runs the "send draft order to web" related task from the order entry wizard. executeTask first
 * asks the user to confirm if the order has unsaved changes. It then calls getOrderSupportLevel
 * asynchronously with this object as the callback. handleApiCompletion reacts to that result by
 * prompting for a draft order name and calling changeOrderChannel. On that second completion it
 * closes the order editor and opens the quick access editor. The editor input stored by
 * executeTask is shared by every later step, so executeTask must run before either callback.
 */
package com.pelmevel.pca.ycd.rcp.tasks.relatedTask.actions;

import com.pelmevel.pca.ycd.rcp.common.YCDRelatedTaskAction;
import com.pelmevel.pca.ycd.rcp.common.util.YCDBehaviorHelper;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDOptionDialog;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizards.YCDOrderEntryWizard;
import com.pelmevel.yfc.rcp.IYRCApiCallbackhandler;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCRelatedTask;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.jface.action.IAction;
import org.w3c.dom.Element;

public class YCDSendDraftOrderToWebAction extends YCDRelatedTaskAction implements IYRCApiCallbackhandler{
	
	/**
	 * Set by executeTask and read later by promptForTransfer and handleApiCompletion, which run in
	 * API callbacks after executeTask has returned.
	 */
	private YRCEditorInput _input = null;

	@Override
	public boolean checkForErrors() {	
		return false;
	}

	@Override
	public boolean checkForModifications() {		
		return false;
	}

	@Override
	public void executeTask(IAction action, YRCEditorInput editorInput, YRCRelatedTask newTask) {
		_input = editorInput;		
		Object currentPage = YRCDesktopUI.getCurrentPage();
		// Only a YCDOrderEntryWizard page starts the flow; any other current page makes the task
		// do nothing.
		YRCWizard orderEntryWizard = currentPage instanceof YRCWizard ? (YRCWizard)currentPage : null;
		if (orderEntryWizard!=null && orderEntryWizard instanceof YCDOrderEntryWizard)
		{
			// Need to check if order is currently dirty before continuing
			int result = 0;
			// A zero result means "go ahead": either the order is clean and the default of 0
			// stays, or the user picks index 0 ("Btn_Ok") in the dialog below.
			if(((YCDOrderEntryWizard)orderEntryWizard).getWizardBehavior().isDirty())
			{
				String[] buttonTextKeys = new String[] { "Btn_Ok", "Btn_Cancel" };
				YCDOptionDialog temp = new YCDOptionDialog(
						"TITLE_ORDER_CONTAINS_UNSAVED_CHANGES", 
						"The_order_you_are_attempting_to_send_to_the_web_has_not_been_saved_yet", 
						buttonTextKeys, buttonTextKeys[0], false, null,  
						4, false, null);
				// getSelectedIndex matches the order of buttonTextKeys, so Cancel gives 1 and
				// skips the API call.
				result = temp.getSelectedIndex();
			}
			if(result == 0)
			{
				// Send api call to obtain if order is already transferred to web or not
				YRCApiContext ctx = new YRCApiContext();
				ctx.setApiName("getOrderSupportLevel");
				// Returns null when the editor XML has no OrderHeaderKey, which the else branch
				// reports to the user as an unsaved order.
				Element inputXML = getCompleteOrderDetailsInput(editorInput.getXml());
				if(!YRCPlatformUI.isVoid(inputXML))
				{
					if(YRCPlatformUI.isTraceEnabled())
					{
						YRCPlatformUI.trace("getOrderSupportLevel Input: "+YRCXmlUtils.getString(inputXML));
					}
					// With showError off, failures are not shown by the platform and reach
					// handleApiCompletion, which reports them through YCDBehaviorHelper.
					ctx.setShowError(false);
					ctx.setInputXml(inputXML.getOwnerDocument());	
					ctx.setFormId("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizards.YCDOrderEntryWizard");
					YRCPlatformUI.callApi(ctx, this);
				}
				else
				{
					YRCPlatformUI.showError("TITLE_NO_ORDER_EXISTS_TO_SEND_TO_WEB", "The_order_you_are_attempting_to_send_to_the_web_has_not_been_saved_yet");
				}
			}
		}
		
	}
	
	/**
	 * Builds a new Order document for getOrderSupportLevel from the editor XML's OrderHeaderKey,
	 * or returns null if the element or that key is void. ApplicationVersion comes from getRule
	 * for the enterprise code in the same XML.
	 */
	private Element getCompleteOrderDetailsInput(Element eInput)
	{
		if(!YRCPlatformUI.isVoid(eInput)&& !YRCPlatformUI.isVoid(eInput.getAttribute("OrderHeaderKey")))
		{
			Element eOrder 	= YRCXmlUtils.createDocument("Order").getDocumentElement();
			eOrder.setAttribute("OrderHeaderKey", eInput.getAttribute("OrderHeaderKey"));
			eOrder.setAttribute("ApplicationCode", "SWC");
			eOrder.setAttribute("ApplicationVersion",getRule("YCD_WEB_CHANNEL_VERSION",
					eInput.getAttribute("EnterpriseCode")));
			return eOrder;
		}
		else
		{
			return null;
		}			
	}
	
	/**
	 * Builds the changeOrderChannel input, or returns null under the same OrderHeaderKey check.
	 * OrderName is added only when sOrderName is non-void, so an empty name leaves that attribute
	 * out.
	 */
	private Element getChangeOrderInput(Element eInput,String sOrderName)
	{
		if(!YRCPlatformUI.isVoid(eInput)&& !YRCPlatformUI.isVoid(eInput.getAttribute("OrderHeaderKey")))
		{			
			Element eOrder 	= YRCXmlUtils.createDocument("Order").getDocumentElement();
			eOrder.setAttribute("OrderHeaderKey", eInput.getAttribute("OrderHeaderKey"));
			eOrder.setAttribute("AuthorizedClient", "Web");
			if(!YRCPlatformUI.isVoid(sOrderName))
				eOrder.setAttribute("OrderName", sOrderName);
			return eOrder;
		}
		else
		{
			return null;
		}
			
	}
	
	//Prompt to verify transfer
	private void promptForTransfer(String sOrderName)
	{
		String[] buttonTextKeys = new String[] { "Btn_Ok", "Btn_Cancel" };
		// The dialog is given an OptionDialog model whose TextToShow holds the order's current
		// name. When the order has no name, the "YCDDefaultOrderName" rule for the enterprise
		// supplies it.
		Element input = YRCXmlUtils.createDocument("OptionDialog").getDocumentElement();
		input.setAttribute("LabelToShow",YRCPlatformUI.getString("Draft_Order_Name"));
		if(!YRCPlatformUI.isVoid(sOrderName))
			input.setAttribute("TextToShow",sOrderName);
		else
			input.setAttribute("TextToShow",
					getRule("YCDDefaultOrderName",
							_input.getXml().getAttribute("EnterpriseCode")));		
				  
		YCDOptionDialog temp = new YCDOptionDialog(
				  "TITLE_TRANSFER_ORDER_TO_WEB_QUESTION", "Are_You_Sure_You_Want_To_Transfer_This_Order", 
				  buttonTextKeys, buttonTextKeys[0], false,
				  null, 
				  4,true,input);
		
		int result = temp.getSelectedIndex();
		if(result == 0)
		{
			// The name is read back from the dialog's target model rather than taken from
			// sOrderName, so the value sent is whatever TextToShow holds after the dialog closes.
			Element eChangeOrderInput = getChangeOrderInput(_input.getXml(),
					temp.getTargetModel().getAttribute("TextToShow"));
			// Send api call to move the order to the web channel
			YRCApiContext ctx = new YRCApiContext();
			ctx.setApiName("changeOrderChannel");	
			
			if(!YRCPlatformUI.isVoid(eChangeOrderInput))
			{
				if(YRCPlatformUI.isTraceEnabled())
				{
					YRCPlatformUI.trace("changeOrderChannel Input: "+YRCXmlUtils.getString(
							eChangeOrderInput));
				}
				ctx.setShowError(false);
				ctx.setInputXml(eChangeOrderInput.getOwnerDocument());	
				ctx.setFormId("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizards.YCDOrderEntryWizard");
				YRCPlatformUI.callApi(ctx, this);
			}
			else
			{
				YRCPlatformUI.showError("TITLE_NO_ORDER_EXISTS_TO_SEND_TO_WEB", "The_order_you_are_attempting_to_send_to_the_web_has_not_been_saved_yet");
			}
		}
	}

	/**
	 * Handles completions for both API calls this class makes, telling them apart by API name.
	 */
	@Override
	public void handleApiCompletion(YRCApiContext ctx){		
		// A status of zero or less counts as a failure. Because both calls set showError to false,
		// the isShowError check below passes and the error output is handed to YCDBehaviorHelper.
		if(ctx.getInvokeAPIStatus()<=0){
            if(YRCPlatformUI.isTraceEnabled()){
                YRCPlatformUI.trace("API failed" + ctx.getApiName());
            }
            if(!ctx.isShowError())
            {
                YCDBehaviorHelper.handleExceptions(ctx.getOutputXml().getDocumentElement(), ctx, true, null);
            }
        }else
        {
        	// Each API name in the context is matched by its index against the output XML at the
        	// same index.
        	for(int i=0;i<ctx.getApiNames().length;i++)
        	{        
				if(YRCPlatformUI.equals(ctx.getApiNames()[i], "getOrderSupportLevel"))
				{
					Element eOrder = ctx.getOutputXmls()[i].getDocumentElement();
					// When the output has no SupportLevel, nothing is shown and the flow simply
					// stops.
					if(!YRCPlatformUI.isVoid(eOrder) && 
							!YRCPlatformUI.isVoid(eOrder.getAttribute("SupportLevel")))
					{	
						if(YRCPlatformUI.isTraceEnabled())
						{
							YRCPlatformUI.trace("getOrderSupportLevel output: "+
									YRCXmlUtils.getString(eOrder));
						}
						// Only "Full" leads to the transfer prompt; any other non-empty level
						// shows the cannot-be-transferred error.
						if(YRCPlatformUI.equals(eOrder.getAttribute("SupportLevel"), "Full"))
						{
							promptForTransfer(eOrder.getAttribute("OrderName"));
						}
						else
						{
							YRCPlatformUI.showError("TITLE_ORDER_CANNOT_BE_TRANSFERRED", "The_Order_Cannot_Be_Transferred_To_The_Web");
						}
					}
				}
				else if(YRCPlatformUI.equals(ctx.getApiNames()[i], "changeOrderChannel"))
				{
					// The order entry editor for the shared input is closed, then a quick access
					// editor opens on a fresh Tasks input keyed by TaskId.
					YRCPlatformUI.showInformation("TITLE_ORDER_SUCCESSFULLY_SENT_TO_WEB", "The_Order_Was_Successfully_Transferred_To_The_Web");					
					//Close editor and open the quick access editor
					YRCPlatformUI.closeEditor(_input, "com.pelmevel.pca.ycd.rcp.editors.YCDOrderEntryEditor", false);
					YRCPlatformUI.openEditor(
		                    "com.pelmevel.pca.ycd.rcp.editors.YCDQuickAccessEditor",
		                    new YRCEditorInput(YRCXmlUtils.createFromString("<Tasks> <Task TaskId=\"100\" /></Tasks>")
		                            .getDocumentElement(), new String[] { "TaskId" },
		                            "YCD_TASK_QUICK_ACCESS"));		
				}
        	}
        }
	}
}
