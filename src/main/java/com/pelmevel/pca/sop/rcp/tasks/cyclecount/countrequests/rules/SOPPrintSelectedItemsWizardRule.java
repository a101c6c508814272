/*
 * Prints the count requests the user checked in the "ManageCountSheet" model. execute resets the
 * static transitionValue to "Failure" and logs in a superuser. It then sends the checked requests
 * with SelectCountRequestManageCountSheet. handleApiCompletion takes that output, raises a print
 * event, and re-enters itself for the print result. Afterwards setStatusMessage writes a message
 * into "MessageElement" for "Success" or "Alert"; a failure writes nothing. The ManageCountSheet
 * model element is changed in place: unchecked requests are removed from it before sending.
 */
package com.pelmevel.pca.sop.rcp.tasks.cyclecount.countrequests.rules;

import com.pelmevel.pca.sop.rcp.application.SOPApplicationContext;
import com.pelmevel.pca.sop.rcp.ui.util.SOPPermissionHandler;
import com.pelmevel.yfc.rcp.IYRCWizardRule;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXPathUtils;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.HashMap;

import javax.xml.xpath.XPathConstants;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class SOPPrintSelectedItemsWizardRule implements IYRCWizardRule {

	/************************************************************************/
	/*							Class Constants   							*/
	/************************************************************************/
	private static String Wizard_ID = "com.pelmevel.pca.sop.rcp.tasks.cyclecount.countrequests.wizards.SOPCreateSystemGeneratedCountSheetWizard";
	/**
	 * Static; reset to "Failure" at the start of each execution.
	 */
	private static String transitionValue= "Failure";
	/**
	 * Set on each execute. Every later step reads the ManageCountSheet and MessageElement models
	 * from it.
	 */
	private HashMap namespaceModelMap = null;
	private Element elemManageCountSheet = null;
	/**
	 * BatchNo from the manage call's output, shown in the success message.
	 */
	private String sBatchnumber = null;
	
	public String execute(HashMap namespaceModelMap) {
		this.namespaceModelMap = namespaceModelMap;	
		transitionValue = "Failure";
		doProceedAction();
		// Runs even when login failed, writing a message based on the current transition value.
		setStatusMessage();
		return transitionValue;
	}
	
	// Writes the outcome message for the current transition value into the message model
	private void setStatusMessage() {
		// Needs "MessageElement" in the map whenever the result is Success or Alert. For example,
		// Success with batch 42 formats has_been_printed_successfully with "42".
		if(transitionValue.equals("Success"))
			YRCXmlUtils.setAttribute((Element)namespaceModelMap.get("MessageElement"),"StatusMessage", YRCPlatformUI.getFormattedString("has_been_printed_successfully",new String[]{sBatchnumber})) ;
		else if(this.transitionValue.equals("Error"))
			YRCXmlUtils.setAttribute((Element)namespaceModelMap.get("MessageElement"),"Error", YRCPlatformUI.getString("Could_not_Print")) ;
		else if(this.transitionValue.equals("Alert"))
			YRCXmlUtils.setAttribute((Element)namespaceModelMap.get("MessageElement"),"Alert", YRCPlatformUI.getString("Please_select_a_count")) ;
	}
	
	/**
	 * If the superuser login is refused, nothing is called and execute returns "Failure".
	 */
	private void doProceedAction(){
		
		//Display Superuser login popup and validate the superuser login.
		if(!SOPPermissionHandler.getInstance().logInSuperuser("SOPRCPCCPA201")){
			return;
		}
		callManageCountSheet();
		//Roll Back Superuser
		SOPPermissionHandler.getInstance().logOffSuperuser("SOPRCPCCPA201");
	}
	
	private void callManageCountSheet(){
		
		// Kept in a field; CreateInputForManageCountSheet then edits this same element.
		elemManageCountSheet = (Element)namespaceModelMap.get("ManageCountSheet");
		if( !isCountRequestSelected(elemManageCountSheet) ){
			// Nothing was checked, so no API is called and the user gets the
			// "Please_select_a_count" alert.
			transitionValue = "Alert";
			return;
		}
		YRCApiContext ctx = new YRCApiContext();
		ctx.setApiName("SelectCountRequestManageCountSheet");
		ctx.setFormId(Wizard_ID);
		
		ctx.setInputXml(CreateInputForManageCountSheet(elemManageCountSheet));
		YRCPlatformUI.callApi(ctx, null);
		handleApiCompletion(ctx);
	}
	
	/**
	 * Returns true when at least one CountRequest has Checked='Y'. For example, requests marked Y,
	 * N, N give true; all N gives false.
	 */
	private boolean isCountRequestSelected(Element elemManageCountSheet){
		// xpath selecting only nodes with attribute Checked='Y'
		NodeList elemCountRequestChecked = (NodeList)YRCXPathUtils.evaluate(elemManageCountSheet,
				"/ManageCountSheet/CountRequests/CountRequest[@Checked='Y']", XPathConstants.NODESET);
		if(elemCountRequestChecked.getLength()==0)
			return false;
		else
			return true;
		
	}
	/**
	 * Only requests with Checked='N' are removed. Requests marked Y, N, Y send two requests, and
	 * any request with no Checked attribute is kept.
	 */
	private Document CreateInputForManageCountSheet(Element elemManageCountSheet){
		// xpath selecting only nodes with attribute Checked='N'
		NodeList elemCountRequests = (NodeList)YRCXPathUtils.evaluate(elemManageCountSheet,
				"/ManageCountSheet/CountRequests/CountRequest[@Checked='N']", XPathConstants.NODESET);
		for(int i=0;i< elemCountRequests.getLength();i++)
		{	 	// removing unselected count requests
			Node parentNode = elemCountRequests.item(i).getParentNode();
			parentNode.removeChild(elemCountRequests.item(i));
		}
		YRCXmlUtils.setAttribute(elemManageCountSheet, "inDocForPrintService", "REQUEST");
		YRCXmlUtils.setAttribute(elemManageCountSheet, "TransactionId", "CREATE_COUNT_TASKS_79");
		YRCXmlUtils.setAttribute(elemManageCountSheet, "BatchRequired", "Y");
		YRCXmlUtils.setAttribute(elemManageCountSheet, "Node", SOPApplicationContext.getInstance().getStoreNo());
		YRCXmlUtils.setAttribute(elemManageCountSheet, "OrganizationCode", SOPApplicationContext.getInstance().getEnterpriseCode());
		
		// Sends the whole owning document, which is the model itself, now without the removed
		// requests.
		return elemManageCountSheet.getOwnerDocument();
	}
		
	/**
	 * A negative status from either call sets "Failure". A successful manage call triggers the
	 * print. A successful print sets "Success".
	 */
	public void handleApiCompletion(YRCApiContext ctx){
		
		if(ctx.getInvokeAPIStatus() < 0){
			transitionValue = "Failure";
			
		}else if(ctx.getApiName().equals("SelectCountRequestManageCountSheet")){
			// Printing happens inside this handler; the nested print result sets transitionValue,
			// which overrides the "Success" set before printing.
			transitionValue = "Success";
			sBatchnumber = printCountRequests(ctx.getOutputXml());	
		}
		else if(ctx.getApiName().equals("SelectCountRequestPrintCycleCountWorkSheet")){
			transitionValue = "Success";
		}
			
	}
	
	private String printCountRequests(Document outDoc){
		
		// The batch number is read before printing. It is stored in sBatchnumber even if the print
		// then fails.
		String sBatchNumber = outDoc.getDocumentElement().getAttribute("BatchNo");
		callPrintService(outDoc);
		return sBatchNumber;
		
	}
	private void callPrintService(Document inputDoc){

		Document doc = YRCXmlUtils.createDocument("RaiseEvent");
		Element inele = doc.getDocumentElement();
		YRCXmlUtils.setAttribute(inele, "EventId", "callPrintCCWorksheetService");
		YRCXmlUtils.setAttribute(inele, "ShipNode", SOPApplicationContext.getInstance().getStoreNo());
		YRCXmlUtils.setAttribute(inele, "TransactionId", "SOP_PCA_PRINT");

		Document docDataType = YRCXmlUtils.createFromString("<DataType>1</DataType>");
		YRCXmlUtils.importElement(inele, docDataType.getDocumentElement());

		// The manage output is serialized as text inside a CDATA section of XMLData. The print
		// event has the same shape as the one built by the manual count print rule.
		Document docCData = YRCXmlUtils.createFromString("<XMLData><![CDATA[ " + YRCXmlUtils.getString(inputDoc) + " ]]> </XMLData>");
		YRCXmlUtils.importElement(inele, docCData.getDocumentElement());
		
		YRCApiContext ctx = new YRCApiContext();
		ctx.setApiName("SelectCountRequestPrintCycleCountWorkSheet");
		ctx.setFormId(Wizard_ID);
		ctx.setInputXml(doc);
		YRCPlatformUI.callApi(ctx, null);
		// Re-enters handleApiCompletion; this print result decides the final transitionValue.
		handleApiCompletion(ctx);
	}
}
