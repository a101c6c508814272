/*
 * Reprints the count sheets of one batch during a wizard step. execute logs in a superuser and
 * validates the CountSheetNo on SelectedParams. It then uses GetTaskList to check that the batch
 * has tasks in status 1100 or 1400, and sends a Batch document inside a RaiseEvent through
 * PrintCycleCountWorkSheet. Each step stores its outcome in the static transitionValue, which
 * execute returns after writing a message onto the pendingItems element. One completion method
 * handles both API calls by branching on the API name, so the print starts from inside the
 * completion of the task query.
 */
package com.pelmevel.pca.sop.rcp.tasks.cyclecount.countrequests.rules;

import com.pelmevel.pca.sop.rcp.application.SOPApplicationContext;
import com.pelmevel.pca.sop.rcp.ui.util.SOPPermissionHandler;
import com.pelmevel.yfc.rcp.IYRCWizardRule;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.HashMap;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class SOPRePrintSysGeneratedCountsWizardRule implements IYRCWizardRule {
	private static String Wizard_ID = "com.pelmevel.pca.sop.rcp.tasks.cyclecount.countrequests.wizards.SOPCreateSystemGeneratedCountSheetWizard";
	/**
	 * Static, so the result of one run carries into the next; every path that finishes a run
	 * overwrites it.
	 */
	private static String transitionValue = "Failure";
	/**
	 * Model map of the current run; every helper reads SelectedParams and pendingItems from it, so
	 * execute must store it before anything else runs.
	 */
	private HashMap namespaceModelMap = null;
	private String sBatchNumber = null;
	private Element elemBatch = null;
	private Element elemPendingItems = null;

	/**
	 * Runs the whole chain before returning; the shown code only ever sets transitionValue to
	 * Success, Failure or Alert.
	 */
	public String execute(HashMap namespaceModelMap) {		
		this.namespaceModelMap = namespaceModelMap;
		
		doProceedAction();

		setStatusMessage();
		return transitionValue;
	}

	private void setStatusMessage()
	{
		// Only Success and Error add text here, looked up through getString; the Alert paths have
		// already written their Alert key, and Failure writes nothing.
		if (transitionValue.equals("Success")) {
			YRCXmlUtils.setAttribute((Element)namespaceModelMap.get("pendingItems"),"StatusMessage", 
							YRCPlatformUI.getString("Count_sheets_has_been_printed_successfully"));
		}
		else if (transitionValue.equals("Error")) {
			YRCXmlUtils.setAttribute((Element)namespaceModelMap.get("pendingItems"),"Error", 
			YRCPlatformUI.getString("Could_not_Print"));
		}
	}
	
	private void doProceedAction()
	{
		// Without the superuser login nothing is printed and "Failure" is returned.
		if (!SOPPermissionHandler.getInstance().logInSuperuser("SOPRCPCCPA202")) {
		transitionValue = "Failure";
		return;
		}
		validateCountSheetNo();
		// Runs after validateCountSheetNo returns, so both API calls of the chain are made while
		// the superuser is logged in.
		SOPPermissionHandler.getInstance().logOffSuperuser("SOPRCPCCPA202");
	}
	
	public void validateCountSheetNo()
	{
		elemBatch = (Element)namespaceModelMap.get("SelectedParams");
		// A missing SelectedParams element and an empty CountSheetNo end in the same Alert, whose
		// value is the key Invalid_CountSheet_No itself rather than a looked-up text.
		if(YRCPlatformUI.isVoid(elemBatch))
		{
			YRCXmlUtils.setAttribute((Element)namespaceModelMap.get("pendingItems"),"Alert", "Invalid_CountSheet_No");
			transitionValue = "Alert";
		}
		else
		{
			elemPendingItems = (Element)namespaceModelMap.get("pendingItems");
			String strBatchno = elemBatch.getAttribute("CountSheetNo");
			
			if(YRCPlatformUI.isVoid(strBatchno))
			{
				YRCXmlUtils.setAttribute((Element)namespaceModelMap.get("pendingItems"),"Alert", "Invalid_CountSheet_No");
				transitionValue = "Alert";
			}
			else
			{
				
				// The query matches tasks whose TaskStatus is 1100 or 1400.
				Element inDocForPrintService=YRCXmlUtils.createFromString("<Task>"+
						" <TaskReferences/>"+
						" <ComplexQuery Operator=\"\">"+
						"<Or>"+
						"<Exp Name=\"TaskStatus\" QryType=\"EQ\" Value=\"1100\"/>"+
						"<Exp Name=\"TaskStatus\" QryType=\"EQ\" Value=\"1400\"/> "+
						"</Or>"+
						"</ComplexQuery>"+
						"</Task>").getDocumentElement();
				// set as an attribute so the entered number cannot alter the query XML
				YRCXmlUtils.getChildElement(inDocForPrintService, "TaskReferences").setAttribute("BatchNo", strBatchno);
				
				callTaskListAPI(inDocForPrintService.getOwnerDocument());
			}
		}
	}
	
	private void callTaskListAPI(Document inputDoc)
	{
		YRCApiContext ctx = new YRCApiContext();
		ctx.setApiName("GetTaskList");
		ctx.setFormId(Wizard_ID);
		ctx.setInputXml(inputDoc);
		// The completion handler runs right after this and reads the status and output from ctx,
		// so the call must have finished by the time callApi returns.
		YRCPlatformUI.callApi(ctx,null);
		
		handleApiCompletion(ctx);
		
	}
	
	
	private void handleApiCompletion(YRCApiContext ctx) {
		// A negative status from either call gives Failure, whichever API it was.
		if (ctx.getInvokeAPIStatus() < 0) {
			transitionValue = "Failure";
		}
		
		else if (ctx.getApiName().equals("GetTaskList")) {
			// Zero TotalNumberOfRecords means no task of the batch has status 1100 or 1400, so the
			// number is reported as invalid and nothing is printed; any other count goes on to the
			// print call, whose completion comes back through this same method.
			int noOfTasks = YRCXmlUtils.getIntAttribute(ctx.getOutputXml().getDocumentElement(),"TotalNumberOfRecords");
			if(noOfTasks == 0)
			{
				YRCXmlUtils.setAttribute((Element)namespaceModelMap.get("pendingItems"),"Alert", "Invalid_CountSheet_No");
				transitionValue = "Alert";
				return;
			}
			reprintCountRequests();
		}
		else if(ctx.getApiName().equals("PrintCycleCountWorkSheet")) {
			transitionValue = "Success";
		}
	}
	
	
	public void reprintCountRequests(){
		
		Document inDocForPrintService=YRCXmlUtils.createFromString("<Batch/>");
		// The same CountSheetNo the task query used is read again from SelectedParams, and the
		// store number becomes OrganizationCode.
		inDocForPrintService.getDocumentElement().setAttribute("BatchNo", elemBatch.getAttribute("CountSheetNo"));
		inDocForPrintService.getDocumentElement().setAttribute("OrganizationCode", SOPApplicationContext.getInstance().getStoreNo());
		
		sBatchNumber = printCountRequests(inDocForPrintService);
	}
	
	
	private String printCountRequests(Document outDoc){
		
		String sBatchNumber=outDoc.getDocumentElement().getAttribute("BatchNo");
		
		callPrintService(outDoc);
		return sBatchNumber;
		
	}

	private void callPrintService(Document inputDoc){
		
		// The print request is a RaiseEvent for callPrintCCWorksheetService with the store as
		// ShipNode.
		Document raiseEventDoc= YRCXmlUtils.createDocument("RaiseEvent");
		Element raiseEventElem=raiseEventDoc.getDocumentElement();
		YRCXmlUtils.setAttribute(raiseEventElem,"EventId","callPrintCCWorksheetService");
		YRCXmlUtils.setAttribute(raiseEventElem,"ShipNode",SOPApplicationContext.getInstance().getStoreNo());
		YRCXmlUtils.setAttribute(raiseEventElem,"TransactionId","SOP_PCA_PRINT");


		Document docDataType = YRCXmlUtils.createFromString("<DataType>1</DataType>");
		YRCXmlUtils.importElement(raiseEventElem,docDataType.getDocumentElement());
		
		// The Batch document is serialised into a CDATA section, so XMLData holds it as one text
		// node, with a space on each side, instead of as child elements.
		Document docCData = YRCXmlUtils.createFromString("<XMLData><![CDATA[ " + YRCXmlUtils.getString(inputDoc)+" ]]> </XMLData>");
		YRCXmlUtils.importElement(raiseEventElem, docCData.getDocumentElement());
		
		YRCApiContext ctx = new YRCApiContext();
		ctx.setApiName("PrintCycleCountWorkSheet");					
		ctx.setFormId(Wizard_ID);			
		ctx.setInputXml(raiseEventDoc);		
		YRCPlatformUI.callApi(ctx,null);								
		
		handleApiCompletion(ctx);
		
	}
	

	
	
}
