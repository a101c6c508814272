/*
 * Runs when the cancel cycle count wizard finishes: it logs in the superuser, builds one
 * CancelCountRequest input for each pending count request in the CountRequestList model, sends
 * them in one API context, and turns the outcome into "Success" or "Failure". execute returns that
 * value as the wizard transition and also writes a status message key into the CancelCountRequest
 * model, which the page behavior reads later. The inputs must be built before the API names,
 * because building them sets iNumberOfRecords.
 */
package com.pelmevel.pca.sop.rcp.tasks.cyclecount.cancel.rules;

import com.pelmevel.pca.sop.rcp.application.SOPApplicationContext;
import com.pelmevel.pca.sop.rcp.ui.util.SOPPermissionHandler;
import com.pelmevel.yfc.rcp.IYRCWizardRule;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.HashMap;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * This class contains the implementation for finish rules of the Cancel Cycle Count wizard
 *
 */ 
public class SOPCancelCycleCountWizardRule implements IYRCWizardRule {

	private static String Wizard_ID = "com.pelmevel.pca.sop.rcp.tasks.cyclecount.cancel.wizards.SOPCancelCycleCountWizard";
	/**
	 * Static, but reset to "Failure" at the start of each run; handleApiCompletion sets
	 * the result.
	 */
	private static String transitionValue = "Failure";
	private HashMap namespaceModelMap = null;
	private int iNumberOfRecords = 0;
	
	public String execute(HashMap modelMap) {
		namespaceModelMap = modelMap;
		transitionValue = "Failure";
		
		//Step 1 : cancel the pending count requests
		doProceedAction();
		
		//Step 2: set the status message that should be shown
		setStatusMessage();
		return transitionValue;
		
	}

	private void setStatusMessage() {
		Element elemCancelCountRequest = (Element) namespaceModelMap.get("CancelCountRequest");
		
		// Any value other than "Success" produces the not-successful key, including the reset
		// "Failure" left when superuser login fails.
		if( transitionValue.equals("Success"))
		{
			elemCancelCountRequest.setAttribute("StatusMessage", "Cancellation_Successfull");
		}
		else
		{
			elemCancelCountRequest.setAttribute("StatusMessage", "Cancellation_Not_Successfull");			
		}
	}

	private void doProceedAction()
	{
		// Without superuser login nothing is cancelled and transitionValue stays "Failure".
		if( !SOPPermissionHandler.getInstance().logInSuperuser("SOPCCMEAA200") )
			return;
		
		// Send the cancel requests for the pending cycle counts
		callCancelCycleCount();	
		
		// Log off is reached only after a successful login and a returned API call, so it pairs
		// with that login.
		SOPPermissionHandler.getInstance().logOffSuperuser("SOPCCMEAA200");
	}
	
	private void callCancelCycleCount() {
		YRCApiContext ctx = new YRCApiContext();
		ctx.setFormId(Wizard_ID);
		// Must run before getAPINames on the next line, because it reads TotalNumberOfRecords into
		// iNumberOfRecords, which sizes the API name array; if the two were swapped, the names
		// would use the count from the previous run, or 0 on the first run.
		ctx.setInputXmls(createInputForCancelCountRequest());
		ctx.setApiNames(getAPINames());
		// No handler is passed, and the outcome is read from ctx right after by
		// handleApiCompletion.
		YRCPlatformUI.callApi(ctx, null);
		handleApiCompletion(ctx);
	}

	private void handleApiCompletion(YRCApiContext ctx)
	{
		if( ctx.getApiName().equals("CancelCountRequest") )
		{
			// A non-negative invoke status counts as success: 0 gives "Success" and -1 gives
			// "Failure".
			if( ctx.getInvokeAPIStatus() >= 0 ) 
				transitionValue = "Success";
			else
				transitionValue = "Failure";
		}
	}
	
	private String[] getAPINames() {
		// Every input document gets the same API name: 3 records give three "CancelCountRequest"
		// entries, and 0 records give an empty array.
		String[] sAPINames = new String [iNumberOfRecords];
		for( int i = 0 ; i < iNumberOfRecords ; i++)
			sAPINames[i] = "CancelCountRequest";
		return sAPINames;
	}
	
	private Document[] createInputForCancelCountRequest() {
		Element elemCountRequestList  = (Element) namespaceModelMap.get("CountRequestList");
		// A missing or non-numeric TotalNumberOfRecords makes parseInt throw
		// NumberFormatException, and the list must hold at least this many CountRequest elements
		// because item(i) is read for each index.
		iNumberOfRecords  = Integer.parseInt(elemCountRequestList.getAttribute("TotalNumberOfRecords"));
		Document[] inDocArray = new Document[iNumberOfRecords];
		NodeList nLCountRequest = elemCountRequestList.getElementsByTagName("CountRequest");
		Element elemCountRequest;
		Element inDoc;
		// Add Node, CancellationReasonCode and CountRequestKey
		for( int i = 0 ; i < iNumberOfRecords ;i++) {
			elemCountRequest = (Element) nLCountRequest.item(i);
			inDocArray[i] = YRCXmlUtils.createDocument("CancelCountRequest");
			inDoc = inDocArray[i].getDocumentElement();
			YRCXmlUtils.setAttribute(inDoc, "Node", elemCountRequest.getAttribute("Node"));
			// Every request carries the cancellation reason configured in the application context
			// and sets OverrideModificationRules to Y.
			YRCXmlUtils.setAttribute(inDoc, "CancellationReasonCode", SOPApplicationContext.getInstance().getCycleCountCancellationReason());
			YRCXmlUtils.setAttribute(inDoc, "CountRequestKey", elemCountRequest.getAttribute("CountRequestKey"));
			YRCXmlUtils.setAttribute(inDoc, "OverrideModificationRules", "Y");
		}
		return inDocArray;
	}
}
