/*
 * Opens a print wizard in a 960 by 640 dialog for whichever print service the task input names.
 * execute asks formEditorInput to compare the input's ServiceName attribute against five service
 * names read from the cache manager's properties. The first match decides the editor input's task
 * identifier and attribute list, and it also stores a localized title in the title field, which
 * execute then passes to the dialog. No output is returned to the caller.
 */
package com.pelmevel.pca.ycd.rcp.sharedTasks;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.generateFOPBrowser.wizards.YCDFOPBrowserWizard;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCSharedTask;
import com.pelmevel.yfc.rcp.YRCSharedTaskOutput;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class YCDFOPBrowserSharedTask extends YRCSharedTask {

	/**
	 * Written by formEditorInput as a side effect and read by execute, so formEditorInput must run
	 * before the dialog is built.
	 */
	private String title = null;
	
	public void execute(Composite parent, String panelId) {
		
		// If ServiceName matches none of the configured services, both the editor input and the
		// title stay null, and no dialog is opened.
		YRCEditorInput edInput = formEditorInput();
		if (edInput == null) {
			return;
		}
		YCDFOPBrowserWizard fopBrowserWizard = new YCDFOPBrowserWizard(
				YRCPlatformUI.getShell(), 0, edInput);

		YRCDialog dialog = new YRCDialog(fopBrowserWizard, 960, 640,title,
				"ApplicationTitleImage",null,false);
		dialog.open();
	}

	// Picks the editor input and dialog title matching the configured service for the requested print
	private YRCEditorInput formEditorInput(){
		
		YRCEditorInput edInput = null;
		// Reset on every call so the field only holds a title chosen for the current input.
		title = null;
		
		Element userInput = this.getInput();
		
		String serviceName = YRCXmlUtils.getAttribute(userInput, "ServiceName");
		
		String carrierReturnLabelServiceName = YCDApplicationContext.getInstance().getCacheManager().getPropertyValue("Service_for_Carrier_And_Return_Labels",null);
		String packSlipServiceName =  YCDApplicationContext.getInstance().getCacheManager().getPropertyValue("Service_for_Pack_Slip",null);
		String printPickTicketServiceName =  YCDApplicationContext.getInstance().getCacheManager().getPropertyValue("Service_for_Print_Pick_Ticket",null);
		String shippingLabelServiceName = YCDApplicationContext.getInstance().getCacheManager().getPropertyValue("Service_for_Shipping_Label",null);
		String returnLabelsServiceName = YCDApplicationContext.getInstance().getCacheManager().getPropertyValue("Service_for_Return_Labels",null);
		
		// The checks run in this order and stop at the first match, so if two properties name the
		// same service the earlier branch wins; a service configured both for carrier-and-return
		// labels and for shipping labels gets the Shipping_And_Return_Labels title.
		if(YRCPlatformUI.equals(carrierReturnLabelServiceName,serviceName)){
			
			edInput = new YRCEditorInput(userInput, new String[] { "ServiceName" }, "YCD_PRINT_SHIPPING_AND_RETURN_LABEL");
			title = YRCPlatformUI.getString("Shipping_And_Return_Labels");
		} else if(YRCPlatformUI.equals(packSlipServiceName,serviceName)){
			
			edInput = new YRCEditorInput(userInput, new String[] { "ServiceName" }, "YCD_PRINT_PACK_SLIP");
			title = YRCPlatformUI.getString("Print_Pack_Slip");
		} else if(YRCPlatformUI.equals(printPickTicketServiceName,serviceName)){
			
			// This branch alone passes OrderHeaderKey alongside ServiceName in the attribute list
			// given to the editor input.
			edInput = new YRCEditorInput(userInput, new String[] { "OrderHeaderKey", "ServiceName" }, "YCD_TASK_PRINT_PICK_TICKET");
			title = YRCPlatformUI.getString("Print_Pick_Ticket");
		} else if(YRCPlatformUI.equals(shippingLabelServiceName,serviceName)){
			
			// Shipping labels and return labels reuse the combined label task identifier; only the
			// title differs.
			edInput = new YRCEditorInput(userInput, new String[] { "ServiceName" }, "YCD_PRINT_SHIPPING_AND_RETURN_LABEL");
			title = YRCPlatformUI.getString("Shipping_Label");
		} else if(YRCPlatformUI.equals(returnLabelsServiceName,serviceName)){
			
			edInput = new YRCEditorInput(userInput, new String[] { "ServiceName" }, "YCD_PRINT_SHIPPING_AND_RETURN_LABEL");
			title = YRCPlatformUI.getString("Return_Labels");
		}

		return edInput;
	}
	
	/**
	 * Always null, so callers get nothing back from the wizard.
	 */
	public YRCSharedTaskOutput getOutput() {
		return null;
	}
}
