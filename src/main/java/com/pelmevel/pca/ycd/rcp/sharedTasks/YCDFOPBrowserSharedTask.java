/*
 * Opens a print preview wizard for whichever print service the task input names, either in its own
 * window or in a modal dialog. execute first calls formEditorInput, which compares the input's
 * ServiceName attribute with five service names read from cached properties and, on the first
 * match, builds the editor input and sets the shared title field. If nothing matches, execute
 * returns and no window opens. The task produces no output object.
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

import java.util.HashMap;

import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.w3c.dom.Element;

public class YCDFOPBrowserSharedTask extends YRCSharedTask {
	/**
	 * Written by formEditorInput and read by execute, so it only holds a meaningful value after
	 * formEditorInput has run in the same execute call.
	 */
	private String title = null;

	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public void execute(Composite parent, String value) {
		YRCEditorInput edInput = formEditorInput();
		YCDFOPBrowserWizard fopBrowserWizard = null;
		// A null input means the ServiceName matched none of the configured print services.
		if (edInput == null) {
			return;
		}

		if (isOpenInNewShell()) {
			// The map is only created when no input object exists yet; the wizard page behavior
			// reads its "NewShell" entry to hide its close button, because the standalone shell
			// has its own window controls.
			if (edInput.getInputObject() == null) {
				HashMap inputObj = new HashMap();
				inputObj.put("NewShell", "true");
				edInput.setInputObject(inputObj);
			}

			// A plain shell is opened without a dialog loop, so execute returns while the window
			// stays open.
			final Shell dialogShell = new Shell(Display.getCurrent());
			dialogShell.setText(title);
			fopBrowserWizard = new YCDFOPBrowserWizard(dialogShell, 0, edInput);
			dialogShell.setLayout(new FillLayout());
			dialogShell.setSize(960, 640);
			dialogShell.open();
		} else {
			// In the other branch the wizard is hosted in a 960 by 640 YRCDialog parented on the
			// platform's main shell.
			fopBrowserWizard = new YCDFOPBrowserWizard(YRCPlatformUI.getShell(), 0, edInput);
			YRCDialog dialog = new YRCDialog(fopBrowserWizard, 960, 640,
					title, "ApplicationTitleImage", null, false);
			dialog.open();
		}
	}

	private YRCEditorInput formEditorInput() {
		YRCEditorInput edInput = null;
		// Cleared first so that a title from an earlier call is not reused when no service
		// matches.
		title = null;
		Element userInput = getInput();
		String serviceName = YRCXmlUtils.getAttribute(userInput, "ServiceName");
		
		String carrierReturnLabelServiceName  = YCDApplicationContext.getInstance().getCacheManager().
				getPropertyValue("Service_for_Carrier_And_Return_Labels", null);
		
		String packSlipServiceName  = YCDApplicationContext.getInstance().getCacheManager().
				getPropertyValue("Service_for_Pack_Slip", null);
		
		String printPickTicketServiceName  = YCDApplicationContext.getInstance().getCacheManager().
				getPropertyValue("Service_for_Print_Pick_Ticket", null);
		
		String shippingLabelServiceName  = YCDApplicationContext.getInstance().getCacheManager().
				getPropertyValue("Service_for_Shipping_Label", null);
		
		String returnLabelsServiceName  = YCDApplicationContext.getInstance().getCacheManager().
				getPropertyValue("Service_for_Return_Labels", null);
	
		// The checks run in order and the first match wins; if two properties name the same
		// service, for example both the carrier-and-return and shipping label properties, the
		// earlier branch decides the wizard id and title.
		if (YRCPlatformUI.equals(carrierReturnLabelServiceName, serviceName)) {
			edInput = new YRCEditorInput(
					userInput , new String[] { "ServiceName" }, "YCD_PRINT_SHIPPING_AND_RETURN_LABEL");
			title = YRCPlatformUI.getString("Shipping_And_Return_Labels");
		}
		else if (YRCPlatformUI.equals(packSlipServiceName, serviceName)) {
			edInput = new YRCEditorInput(
					userInput , new String[] { "ServiceName" }, "YCD_PRINT_PACK_SLIP");
			title = YRCPlatformUI.getString("Print_Pack_Slip");
		}
		else if (YRCPlatformUI.equals(printPickTicketServiceName, serviceName)) {
			// Only the pick ticket variant lists OrderHeaderKey together with ServiceName when
			// building the editor input.
			edInput = new YRCEditorInput(
					userInput , new String[] { "OrderHeaderKey","ServiceName" }, "YCD_TASK_PRINT_PICK_TICKET");
			title = YRCPlatformUI.getString("Print_Pick_Ticket");
		}
		else if (YRCPlatformUI.equals(shippingLabelServiceName, serviceName)) {
			edInput = new YRCEditorInput(
					userInput , new String[] { "ServiceName" }, "YCD_PRINT_SHIPPING_AND_RETURN_LABEL");
			title = YRCPlatformUI.getString("Shipping_Label");
		}
		else if (YRCPlatformUI.equals(returnLabelsServiceName, serviceName)) {
			edInput = new YRCEditorInput(
					userInput , new String[] { "ServiceName" }, "YCD_PRINT_SHIPPING_AND_RETURN_LABEL");
			title = YRCPlatformUI.getString("Return_Labels");
		}		
		
		return edInput;
	}
	
	
	@Override
	public YRCSharedTaskOutput getOutput() {
		// Always returns null, so callers get no result back from this shared task.
		return null;
	}
}
