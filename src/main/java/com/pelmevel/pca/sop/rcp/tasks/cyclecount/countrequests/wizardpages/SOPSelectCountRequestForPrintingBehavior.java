/*
 * Loads count requests for a cycle-count printing wizard page and enriches each one with task and
 * shipment data. Showing the page calls a count-request list API whose input is ordered by
 * creation time, newest first. If the list is empty the wizard goes back a page; otherwise one
 * multi-API call sends two inputs per request, a task query and a shipment query. On completion
 * both outputs are appended under the matching CountRequest element, every row is marked
 * unchecked, and the result becomes the "CountRequestList" model. iNumberofRecords ties the input
 * building to the output merging, so it must be set before either.
 */
package com.pelmevel.pca.sop.rcp.tasks.cyclecount.countrequests.wizardpages;

import com.pelmevel.pca.sop.rcp.application.SOPApplicationContext;
import com.pelmevel.pca.sop.rcp.tasks.cyclecount.countrequests.wizards.SOPCreateSystemGeneratedCountSheetWizardBehavior;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardPageBehavior;
import com.pelmevel.yfc.rcp.YRCXPathUtils;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.Iterator;

import javax.xml.xpath.XPathConstants;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Screen Behavior class for screen SOPSelectCountRequestForPrinting
 */


public class SOPSelectCountRequestForPrintingBehavior extends
		YRCWizardPageBehavior {

	private String formId = null;
	private SOPSelectCountRequestForPrinting parent = null;
	/**
	 * Count of CountRequest elements in the last list output, set by
	 * createInputDocumentforMultiAPI; arrays are 2×this, e.g. 3 requests give 6 slots: 0..2 task
	 * queries, 3..5 shipment queries.
	 */
	private int iNumberofRecords = 0;
	/**
	 * Root of the list output, kept so the later multi-API outputs can be appended to its
	 * CountRequest children.
	 */
	private Element countRequestModel = null;

	public SOPSelectCountRequestForPrintingBehavior(Composite ownerComposite,
			String formId) {
		super(ownerComposite);
		this.parent = (SOPSelectCountRequestForPrinting) ownerComposite;
		this.formId = formId;

	}

	public void handleApiCompletion(YRCApiContext ctx) {
		// A negative status skips all handling, so the model stays as it was.
		if (ctx.getInvokeAPIStatus() >= 0) {
			if ("SelectCountRequestGetCountRequestList".equals(ctx.getApiName())) {
				countRequestModel = ctx.getOutputXml().getDocumentElement();
				Element countRequestList = ctx.getOutputXml().getDocumentElement();
				NodeList nlst=countRequestList.getElementsByTagName("CountRequest");
				int numCountRequestsRemaining = nlst.getLength();
				// With no requests the page has nothing to show, so the wizard returns to the
				// previous page.
				if(numCountRequestsRemaining>0){
					callMultiAPI(ctx.getOutputXml());
				}else{
					parent.getWizardBehavior().showPreviousPage();
				}
			}else if (ctx.getApiNames()[0].equals("SelectCountRequestGetTaskList")) {

				// The merge must come first because setCheckedAttribute reads the
				// "CountRequestList" model that it sets; the message model is then replaced by an
				// empty Message element.
				setModelForScreenData(ctx.getOutputXmls());
				setCheckedAttribute();
				setModel("MessageElement", YRCXmlUtils.createFromString("<Message/>").getDocumentElement());			
			}
		}
	}

	/**
	 * Starts every row as unchecked ("N"); SelectAllRows later flips all rows together.
	 */
	private void setCheckedAttribute() {
		Element elemCountRequestList = this.getModel("CountRequestList");
		NodeList CountRequests=(NodeList)YRCXPathUtils.evaluate(elemCountRequestList, 
				"/CountRequestList/CountRequest", XPathConstants.NODESET);

		for (int i = 0; i < CountRequests.getLength(); i++) {
			YRCXmlUtils.setAttribute((Element) CountRequests.item(i), "Checked",
			"N");
		}
	}

	private void setModelForScreenData(Document[] outXml) {
		NodeList elemOutChildren = countRequestModel.getElementsByTagName("CountRequest");		
		// For request i the shipment output at iNumberofRecords+i is appended, then the task
		// output at i, e.g. with 2 requests the second one gets outXml[3] then outXml[1]; outputs
		// are read at the positions their inputs were placed.
		for(int i=0;i<iNumberofRecords;i++){
			Element elemCountRequest=(Element) elemOutChildren.item(i);
			YRCXmlUtils.importElement(elemCountRequest,outXml[iNumberofRecords+i].getDocumentElement());
			YRCXmlUtils.importElement(elemCountRequest, outXml[i].getDocumentElement());
		}
		setModel("CountRequestList",countRequestModel);		
	 }

	private void callMultiAPI(Document outDocFromGetCountRequestList) {
		// Inputs are built first because that step sets iNumberofRecords, which getAPINamesArray
		// uses to size its array.
		Document[] inputDoc=createInputDocumentforMultiAPI(outDocFromGetCountRequestList);
		YRCApiContext ctx = new YRCApiContext();
		ctx.setApiNames(getAPINamesArray(inputDoc));
		ctx.setFormId(getWizBehavior().getFormId());
		ctx.setInputXmls(inputDoc);
		callApi(ctx);
	}

	private String [] getAPINamesArray(Document[] inputDocument){
		// Same layout as the input array, so each API name sits at the index of its input
		// document.
		String[] sApiNames=new String[iNumberofRecords*2];
		for (int i=0;i<iNumberofRecords;i++){
			sApiNames[i]="SelectCountRequestGetTaskList";
			sApiNames[iNumberofRecords+i]="GetShipmentList";
		}
		return sApiNames;
	}
	
	private Document[] createInputDocumentforMultiAPI(
			Document outDocFromGetCountRequestList) {
		Element elemOutDoc=outDocFromGetCountRequestList.getDocumentElement();
		NodeList elemOutChildren=(NodeList)YRCXPathUtils.evaluate(elemOutDoc, 
				"/CountRequestList/CountRequest", XPathConstants.NODESET);
		// Overwrites the shared count; setModelForScreenData relies on this value when the outputs
		// come back.
		iNumberofRecords=elemOutChildren.getLength();
		Document[] inDocForMutiApi=new Document[iNumberofRecords*2];

		for(int i=0;i<iNumberofRecords;i++){
			Element elemCountRequest=(Element) elemOutChildren.item(i);
			Element elemTask=YRCXmlUtils.createFromString("<Task><TaskReferences/></Task>").getDocumentElement();
			// The task query copies Node, maps the request's EnterpriseCode to OrganizationCode
			// and puts CountRequestKey under TaskReferences.
			YRCXmlUtils.setAttribute(elemTask, "Node", YRCXmlUtils.getAttribute(elemCountRequest, "Node"));
			YRCXmlUtils.setAttribute(elemTask, "OrganizationCode", YRCXmlUtils.getAttribute(elemCountRequest, "EnterpriseCode"));
			YRCXmlUtils.setAttribute(elemTask, "IsSummaryTask","N");
			Element elemTaskReferences=(Element) YRCXPathUtils.evaluate(elemTask, 
					"/Task/TaskReferences", XPathConstants.NODE);
			YRCXmlUtils.setAttribute(elemTaskReferences, "CountRequestKey", YRCXmlUtils.getAttribute(elemCountRequest, "CountRequestKey"));
			// Each input is its own document; its owner document is stored, not the element.
			inDocForMutiApi[i]=elemTask.getOwnerDocument();			
			Element elemShipment=YRCXmlUtils.createFromString("<Shipment><ShipmentLines><ShipmentLine/></ShipmentLines></Shipment>").getDocumentElement();
			YRCXmlUtils.setAttribute(elemShipment, "ShipNode",elemCountRequest.getAttribute("Node"));
			// Unlike the task query, the enterprise code here comes from the application context
			// rather than the count request.
			YRCXmlUtils.setAttribute(elemShipment, "EnterpriseCode",SOPApplicationContext.getInstance().getEnterpriseCode());
			// Paired with ShipmentConfirmUpdatesDone="Y" below through the NE query-type
			// attribute.
			YRCXmlUtils.setAttribute(elemShipment, "ShipmentConfirmUpdatesDoneQryType","NE");
			YRCXmlUtils.setAttribute(elemShipment, "ShipmentConfirmUpdatesDone","Y");
			Element elemShipmentLine=(Element) YRCXPathUtils.evaluate(elemShipment, 
					"/Shipment/ShipmentLines/ShipmentLine", XPathConstants.NODE);
			// The shipment line is keyed by the request's ItemID, ProductClass and UnitOfMeasure.
			YRCXmlUtils.setAttribute(elemShipmentLine, "ItemID", YRCXmlUtils.getAttribute(elemCountRequest, "ItemID"));
			YRCXmlUtils.setAttribute(elemShipmentLine, "ProductClass", YRCXmlUtils.getAttribute(elemCountRequest, "ProductClass"));
			YRCXmlUtils.setAttribute(elemShipmentLine, "UnitOfMeasure", YRCXmlUtils.getAttribute(elemCountRequest, "UnitOfMeasure"));
			inDocForMutiApi[iNumberofRecords+i]=elemShipment.getOwnerDocument();	
		}

		return inDocForMutiApi;
	}	

	public void initPage() {
		super.initPage();
		callAPI();
	}

	private void callAPI() {
		YRCApiContext ctx = new YRCApiContext();
		ctx.setApiName("SelectCountRequestGetCountRequestList");
		ctx.setFormId(this.getWizBehavior().getFormId());
		ctx.setInputXml(getInputDoc());
		callApi(ctx);
	}

	private Document getInputDoc() {	
		// Adds an OrderBy on Createts descending to the "InputDocGetCountRequestList" model
		// element and sends that element's owner document.
		Element elemInput =getModel("InputDocGetCountRequestList");
		Element elemOrderBy=YRCXmlUtils.createFromString("<OrderBy><Attribute Name='Createts' Desc='Y'/></OrderBy>").getDocumentElement();
		YRCXmlUtils.importElement(elemInput, elemOrderBy);
		return elemInput.getOwnerDocument();
	}

	public void SelectAllRows(boolean selection) {
		Element elemCountReuestList = this.getModel("CountRequestList");
		// Walks the direct children of the list element, so every CountRequest gets "Y" or "N"
		// from the flag.
		Iterator<?> itrFst = YRCXmlUtils.getChildren(elemCountReuestList);
		while (itrFst.hasNext()) {
			Element elemCountRequest = (Element) itrFst.next();
			if (selection) {
				YRCXmlUtils.setAttribute(elemCountRequest, "Checked","Y");
			} else {
				YRCXmlUtils.setAttribute(elemCountRequest, "Checked","N");
			}
		}
		// The table is refreshed so the changed Checked values are shown.
		this.refreshTable("tblCountRequestList");
	}

	
	/**
	 * This method will be called when the control moves to this page.
	 */
	public void pageAboutToBeShown() {
		// Called whenever control comes back to this page
		initPage();
		// Only one message is shown, by priority: StatusMessage goes to the wizard's status, else
		// Error, else Alert, both as error dialogs.
		Element elemMessages = this.getModel("MessageElement");
		if (!YRCPlatformUI.isVoid(elemMessages)) {
			String strAlert = YRCXmlUtils.getAttribute(elemMessages, "Alert");
			String strMessage = YRCXmlUtils.getAttribute(elemMessages,
					"StatusMessage");
			String strError = YRCXmlUtils.getAttribute(elemMessages, "Error");
			// The cast requires the wizard behavior to be a
			// SOPCreateSystemGeneratedCountSheetWizardBehavior.
			if (!YRCPlatformUI.isVoid(strMessage)) {
				((SOPCreateSystemGeneratedCountSheetWizardBehavior) getWizBehavior())
						.setStatusMessageKey(strMessage);
			} else if (!YRCPlatformUI.isVoid(strError)) {
				YRCPlatformUI.showError("Error", strError);
			} else if (!YRCPlatformUI.isVoid(strAlert)) {
				YRCPlatformUI.showError("ERROR", strAlert);
			}
		}
	}
}
