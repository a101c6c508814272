/*
 * Runs a wizard page that searches outbound shipments for the current store and acts on a selected
 * shipment. initPage loads the query types and sends a batched API call for the status list,
 * adding a shipment search when the page was opened with a shipment element. handleApiCompletion
 * routes each response by API name. Searches ask for one record beyond the limit, so processOutput
 * can tell whether another page exists; it drops that extra record and toggles the Next button.
 * Removing a shipment from a BOL takes two calls: removeShipmentFromBOL stores the shipment key in
 * a field, and the load-details response uses that key.
 */
package com.pelmevel.pca.sop.rcp.tasks.outboundexecution.searchshipment.wizardpages;

import com.pelmevel.pca.sop.rcp.application.SOPApplicationContext;
import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.searchshipment.wizards.SOPOBEShipmentSearchWizardBehavior;
import com.pelmevel.pca.sop.rcp.ui.common.SOPDateTimeUtils;
import com.pelmevel.pca.sop.rcp.ui.util.SOPUIUtil;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardPageBehavior;
import com.pelmevel.yfc.rcp.YRCXPathUtils;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import javax.xml.xpath.XPathConstants;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class SOPGenericShipmentSearchBehavior extends YRCWizardPageBehavior
{
	/**
	 * Every API context on this page uses this constant; the constructor's formId parameter is not
	 * stored.
	 */
	private final String formId ="com.pelmevel.pca.sop.rcp.tasks.outboundexecution.searchshipment.wizards.SOPOBEShipmentSearchWizard";
	private String strStatusMsg;
	private Object objInput;
	private Element eleShipment = null;
	SOPGenericShipmentSearch parent = null;
	/**
	 * Record limit for the first search; getInputXmlForShipmentListApi requests one more than
	 * this.
	 */
	private int pageSize = SOPUIUtil.getMaximumNumberOfRecordsOnPage();
	/**
	 * Record limit for the Next search, and the upper bound passed to the result-type and
	 * status-message helpers.
	 */
	private int maximumRecords = SOPUIUtil.getMaximumRecords();
	/**
	 * Count of Shipment elements in the latest list response, taken before processOutput drops the
	 * look-ahead record; updateStatusMessage reads it.
	 */
	private int totalRecordsFetched = 0;
	private boolean first_previous = true;
	private String strLastShipmentNo = null;
	private String strLastShipmentKey = null;
	/**
	 * Set by removeShipmentFromBOL and read when the shpSearch_GetLoadDetails response arrives, so
	 * it must be set before that call is made.
	 */
	private String strShipmentKey= null;

	/**
	 * The owner composite must be a SOPGenericShipmentSearch, because the cast throws
	 * ClassCastException otherwise; every later UI action goes through this parent.
	 */
	public SOPGenericShipmentSearchBehavior(Composite ownerComposite, String formId, Object objInput) {
		super(ownerComposite);
		this.parent = (SOPGenericShipmentSearch) ownerComposite;
		this.objInput = objInput;
	}

	
	/**
	 * Publishes the query-type list as the "Query" model, then starts the first API batch.
	 */
	public void initPage() {
		super.initPage();
		setModel("Query",SOPApplicationContext.getInstance().getQueryTypeList());
		loadInitData();
	}

	/**
	 * Reads the shipment that setEmptyModel stored and copies it into a fresh ShipmentDetail
	 * document, so the editor does not share the model's element. importElement nests the shipment
	 * under the new root, so ShipmentNo is also set on the root, which the editor input names as
	 * its key attribute.
	 */
	public void pageAboutToBeShown() {
		super.pageAboutToBeShown();
		Element elem = getModel("nmspShipmentDetails_Output");
	    Element copyelem = YRCXmlUtils.createDocument("ShipmentDetail").getDocumentElement();
	    YRCXmlUtils.importElement(copyelem,elem);
		copyelem.setAttribute("ShipmentNo",elem.getAttribute("ShipmentNo"));
		YRCPlatformUI.openEditor("com.pelmevel.pca.sop.rcp.tasks.outboundexecution.searchshipment.editors.SOPOBEShipmentSearchDetailEditor", new YRCEditorInput(copyelem, new String[]{"ShipmentNo"}, "SOP_OBE_SHIPMENT_SEARCH_RELATED_TASKS"));
	}

	/**
	 * Fills the model that pageAboutToBeShown reads; callers set it before calling showNextPage.
	 */
	public void setEmptyModel(Element eleSelectedShipment) {
	    setModel("nmspShipmentDetails_Output", eleSelectedShipment);
   }
	/**
	 * Builds three fixed status choices with codes 1100, 1400 and 9000, which setStatusQryType
	 * later turns into query ranges. It then sends one batched call holding one or two requests.
	 */
	private void loadInitData() {
		String strList = "<StatusList><Status Description=\""
				+ YRCPlatformUI.getString("ALERT_STATUS_OPEN")
				+ "\" Status=\"1100\"/>"+
				   "<Status Description=\"" + YRCPlatformUI.getString("Shipped_and_Invoiced")+ "\" Status=\"1400\"/>"+
				   "<Status Description=\"" + YRCPlatformUI.getString("Cancelled_Today") +"\" Status=\"9000\"/></StatusList>";
		Element statusList = YRCXmlUtils.createFromString(strList).getDocumentElement();
		setModel("nmspStatusList_Input",statusList);
		String apiNames[] = null;
		Document inputDoc[] = null;
		int size;
		// A non-void objInput means the page was opened on a shipment query, so a second request
		// slot is needed.
		if(!YRCPlatformUI.isVoid(objInput)){
			size =2;
		}
		else
		{
			size =1;
		}
		apiNames = new String[size];
		
        inputDoc = new Document[size];
        // The status-list request is always in slot 0 and is limited to 5000 records.
        apiNames[0] = "shpSearch_GetStatusList";
        inputDoc[0] = YRCXmlUtils.createDocument("Status");
        YRCXmlUtils.setAttribute(inputDoc[0].getDocumentElement(),"BaseProcessType","ORDER_DELIVERY");
        YRCXmlUtils.setAttribute(inputDoc[0].getDocumentElement(),"CallingOrganizationCode",SOPApplicationContext.getInstance().getEnterpriseCode());
        YRCXmlUtils.setAttribute(inputDoc[0].getDocumentElement(),"DocumentType","0001");
        YRCXmlUtils.setAttribute(inputDoc[0].getDocumentElement(),"IgnoreOrdering","N");
        YRCXmlUtils.setAttribute(inputDoc[0].getDocumentElement(),"MaximumRecords","5000");
		if(!YRCPlatformUI.isVoid(objInput)){
			apiNames[1] = "shpSearch_GetShipmentList";
			// The caller's whole owner document is sent as the search input, not a copy built from
			// the page criteria.
			inputDoc[1] = ((Element)objInput).getOwnerDocument();
			Element elem = (Element) objInput;
			// A string XPath yields the ItemID of the first matching shipment line, or an empty
			// string when there is none; this sets up the parent's item-shortage controls.
			String strItemId = (String) YRCXPathUtils.evaluate(elem,"./ShipmentLines/ShipmentLine/@ItemID", XPathConstants.STRING);
			parent.setControlsForItemShortage(strItemId);
		}
        YRCApiContext context = new YRCApiContext();
        context.setApiNames(apiNames);
        context.setInputXmls(inputDoc);
        context.setFormId(formId);
        // The batch completes under the shpSearch_GetStatusList branch of handleApiCompletion,
        // which reads the shipment list from the second output.
        callApi(context);
	}
	
	
	/**
	 * The page's own error state is shown first. The date check runs only when that state is
	 * clear, and the search is sent only when the dates pass.
	 */
	public void callGetShipmentListApi()
	{
		if(hasError()) {
			showError();
		} else{
			if(datesEnteredAreValid()){
			YRCApiContext ctx = new YRCApiContext();
			ctx.setApiName("shpSearch_GetShipmentList");
			ctx.setFormId(formId);
			ctx.setInputXml(getInputXmlForShipmentListApi(pageSize));
			callApi(ctx);
			// Resets both date fields to the normal theme, clearing any validationError marking
			// left by an earlier failed check.
			applyTheme(parent.txtShipFromDate,"Text");
			applyTheme(parent.txtShipToDate,"Text");
			}
		}
	}
	
	/**
	 * The check runs only when both dates are filled. When SOPDateTimeUtils.compareDates rejects
	 * the pair, an error is shown and only the from-date field is marked.
	 */
	private boolean datesEnteredAreValid()
	{
		boolean datesEneteredAreValid = true;
		String strShipFromDate = parent.txtShipFromDate.getText(); 
		String strShipToDate = parent.txtShipToDate.getText();
		if(!YRCPlatformUI.isVoid(strShipFromDate) && !YRCPlatformUI.isVoid(strShipToDate))
		{
			if(!SOPDateTimeUtils.compareDates(strShipFromDate, strShipToDate)){
				YRCPlatformUI.showError("ERROR", "OBEShipmentSearch_Date_Err_Msg_CompareDates");
				applyTheme(parent.txtShipFromDate,"validationError");
				datesEneteredAreValid = false;
			}
		}
		return datesEneteredAreValid;
	}

	/**
	 * Takes the bound criteria element, changes it in place and keeps it in eleShipment, which
	 * setStatusQryType writes to. The status range attributes are removed first so that a new
	 * search does not keep the range of an earlier status choice.
	 */
	private Document getInputXmlForShipmentListApi(int maxRecords)
	{
		eleShipment= getTargetModel("nmspShipmentList_Input", true);		
		int iStatus = YRCXmlUtils.getIntAttribute(eleShipment,"Status");
		eleShipment.removeAttribute("StatusQryType");
		eleShipment.removeAttribute("FromStatus");
		eleShipment.removeAttribute("ToStatus");
		// Only a positive Status is expanded into a query.
		if (iStatus > 0){
			setStatusQryType(eleShipment, iStatus);
		}
		String FormattedtoShipmentDate = null;
		String FormattedFromShipmentDate = null;
		String fromRequestedShipmentDate = YRCXmlUtils.getAttribute(eleShipment, "FromRequestedShipmentDate");
		String toRequestedShipmentDate = YRCXmlUtils.getAttribute(eleShipment, "ToRequestedShipmentDate");
		if (!YRCPlatformUI.isVoid(fromRequestedShipmentDate))
		{
			// Widens the dates to whole days, so a from and to date on the same day cover that
			// entire day.
			FormattedFromShipmentDate = SOPDateTimeUtils.getBeginningOfDay(fromRequestedShipmentDate);
			YRCXmlUtils.setAttribute(eleShipment, "FromRequestedShipmentDate", FormattedFromShipmentDate);
		}
		if (!YRCPlatformUI.isVoid(toRequestedShipmentDate))
		{
			FormattedtoShipmentDate = SOPDateTimeUtils.getEndOfDay(toRequestedShipmentDate);
			YRCXmlUtils.setAttribute(eleShipment, "ToRequestedShipmentDate", FormattedtoShipmentDate);
		}
		
		// BETWEEN is set even when one or both dates are empty.
		YRCXmlUtils.setAttribute(eleShipment,"RequestedShipmentDateQryType", "BETWEEN");
		YRCXmlUtils.setAttribute(eleShipment,"ShipNode",SOPApplicationContext.getInstance().getStoreNo());
		// one extra record tells whether a further page exists
		YRCXmlUtils.setAttribute(eleShipment,"MaximumRecords",maxRecords+1);
		// Adds an OrderBy on ShipmentNo ascending as a child, so the last record in the response
		// is the highest ShipmentNo.
		Element eleComplexQry = getInitialComplexElement();
		YRCXmlUtils.importElement(eleShipment,eleComplexQry);
		return eleShipment.getOwnerDocument();
	}

	/**
	 * Writes to the eleShipment field, not the parameter; the only caller passes that same field.
	 * For example, 1100 becomes 1100–1300 and 1400 becomes 1400–1600. Any other positive status,
	 * such as 9000 or 1200, becomes an exact Status of 9000.
	 */
	private void setStatusQryType(Element eleShipment2, int status) {
		switch(status) {
		case 1100:
			eleShipment.setAttribute("StatusQryType", "BETWEEN");
			eleShipment.setAttribute("FromStatus", "1100");
			eleShipment.setAttribute("ToStatus", "1300");
			break;
		case 1400:
			eleShipment.setAttribute("StatusQryType", "BETWEEN");
			eleShipment.setAttribute("FromStatus", "1400");
			eleShipment.setAttribute("ToStatus", "1600");
			break;
		default:
			eleShipment.setAttribute("Status", "9000");
		}		
	}
	
	public void handleApiCompletion(YRCApiContext ctx) {
		// A failed call is reported only for the print event; other failed APIs leave no message.
		if(ctx.getInvokeAPIStatus()< 0){
			if(ctx.getApiName().equals("shpSearch_RaiseEvent")){
				((SOPOBEShipmentSearchWizardBehavior)getWizBehavior()).setStatusMessage("SOP_Print_PickTicket_UnSuccessful");
			}
		}
		else if(ctx.getApiName().equals("shpSearch_GetShipmentList"))
		{
			// Exactly one match skips the list: the shipment is stored for the detail model and
			// the wizard moves on. More or fewer matches fill the list instead.
			if(ctx.getOutputXml().getDocumentElement().getElementsByTagName("Shipment").getLength() == 1){
				Element outXml = ctx.getOutputXml().getDocumentElement();
				totalRecordsFetched = ctx.getOutputXml().getDocumentElement().getElementsByTagName("Shipment").getLength();
				processOutput(outXml,false);
				updateStatusMessage(outXml,false);
				setEmptyModel((Element)ctx.getOutputXml().getDocumentElement().getElementsByTagName("Shipment").item(0));
				getWizBehavior().showNextPage();
			}
			else{
			Element outXml = ctx.getOutputXml().getDocumentElement();
			totalRecordsFetched = outXml.getElementsByTagName("Shipment").getLength();
			processOutput(outXml,false);
			updateStatusMessage(outXml,false);
			}
		}
		else if(ctx.getApiName().equals("shpSearch_GetStatusList"))
		{
			// Opened on a shipment input, the page shows that input's shipments, the second output.
			if(ctx.getOutputXmls().length > 1)
				processShipmentList(ctx.getOutputXmls()[1].getDocumentElement());
		}
		else if(ctx.getApiName().equals("shpSearch_GetShipmentListNext")){
			
			// Next results hide the criteria whatever the count, and pass moreResults true to the
			// paging helpers.
			parent.hideCriteria();
			parent.isShowCriteria = false;
			Element outXml = ctx.getOutputXml().getDocumentElement();
			totalRecordsFetched = outXml.getElementsByTagName("Shipment").getLength();
			processOutput(outXml,true);
			updateStatusMessage(outXml,true);
		}
		else if(ctx.getApiName().equals("shpSearch_ManageLoad"))
		{
			((SOPOBEShipmentSearchWizardBehavior)getWizBehavior()).setStatusMessage("Shipment_successfully_removed_from_BOL");
			parent.setFocus();
		}
		else if(ctx.getApiName().equals("shpSearch_RemoveContainerFromManifest"))
		{
			((SOPOBEShipmentSearchWizardBehavior)getWizBehavior()).setStatusMessage("Shipment_successfully_removed_from_Manifest");
			parent.setFocus();
		}
		else if(ctx.getApiName().equals("shpSearch_UndoPick")){
			((SOPOBEShipmentSearchWizardBehavior)getWizBehavior()).setStatusMessage("UndoBackRoomPick_successfully_done");
			parent.setFocus();
		}
		else if(ctx.getApiName().equals("shpSearch_UnconfirmShipment")){
			((SOPOBEShipmentSearchWizardBehavior)getWizBehavior()).setStatusMessage("UnconfirmShipment_successfully_done");
			parent.setFocus();
		}
		else if(ctx.getApiName().equals("shpSearch_GetLoadDetails"))
		{
			Element outXml = ctx.getOutputXml().getDocumentElement();
			// Only a load whose Status starts with 1100 is changed; any other status shows an
			// error.
			if(YRCXmlUtils.getAttribute(outXml,"Status").startsWith("1100"))
			{
				Element eleLoadShipments = YRCXmlUtils.getChildElement(outXml,"LoadShipments");
				// Only the first LoadShipment's LoadKey is used.
				Element eleLoadShipment = YRCXmlUtils.getChildElement(eleLoadShipments,"LoadShipment");
				String strLoadKey = YRCXmlUtils.getAttribute(eleLoadShipment,"LoadKey");
				// For example, a load with 3 shipments loses only this shipment, using
				// strShipmentKey. A load with 1 shipment is deleted whole, with
				// RemoveShipmentsOnDelete set to Y.
				if(YRCXmlUtils.getIntAttribute(eleLoadShipments, "TotalNumberOfRecords")>1)
				{
					Document inDoctoRemoveShipmentFromBOL = YRCXmlUtils.createFromString("<Loads><Load LoadKey='"+strLoadKey+"'><LoadShipments><LoadShipment Action='Delete' ShipmentKey='"+strShipmentKey+"'/></LoadShipments></Load></Loads>");				
					callManageLoads(inDoctoRemoveShipmentFromBOL);
				}
				else{
					Document inDoctoRemoveBOL = YRCXmlUtils.createFromString("<Loads><Load RemoveShipmentsOnDelete='Y' Action='Delete' LoadKey='"+strLoadKey+"'/></Loads>");
					callManageLoads(inDoctoRemoveBOL);
				}
			}
			else
				YRCPlatformUI.showError("ERROR", "UL_Error_Msg1");
		}
		else if(ctx.getApiName().equals("shpSearch_DeleteContainer")) 
		{
		}
		else if(ctx.getApiName().equals("shpSearch_ChangeShipment")) 
		{
		}
		else if(ctx.getApiName().equals("shpSearch_RaiseEvent")){
			((SOPOBEShipmentSearchWizardBehavior)getWizBehavior()).setStatusMessage("SOP_Print_PickTicket_Successful");
		}
	}

	/**
	 * SOPUIUtil.getResultType maps the count, page size, limit and paging flag to a type from 1 to
	 * 4; any other value leaves the list and button untouched.
	 */
	private void processOutput(Element outElem,boolean moreResults)
	{
		NodeList nlCount =  outElem.getElementsByTagName("Shipment");
		totalRecordsFetched = nlCount.getLength();
		int resultType = SOPUIUtil.getResultType(totalRecordsFetched, pageSize, maximumRecords,moreResults);
		Element elemLastRecord = null;
			// result types 2 and 4 carry the extra look-ahead record, which is dropped from the list
			switch(resultType)
			{
				case 1 :
					parent.disableNextBtn();
				break;
				case 2 :
					// The last Shipment in document order is removed, which in this sorted
					// response is the look-ahead record; totalRecordsFetched still counts it.
					elemLastRecord = (Element) nlCount.item(totalRecordsFetched-1);
					((Element) elemLastRecord.getParentNode()).removeChild(elemLastRecord);
					parent.enableNextBtn();
				break;
				case 3 :
					parent.disableNextBtn();
				break;
				case 4 :
					elemLastRecord = (Element) nlCount.item(totalRecordsFetched-1);
					((Element) elemLastRecord.getParentNode()).removeChild(elemLastRecord);
					parent.disableNextBtn();
				break;
				default:
				break;	
			}
			// The criteria panel is hidden whenever anything came back.
			if (totalRecordsFetched != 0) {
				parent.hideCriteria();
				parent.isShowCriteria = false;
			}
		// The list model is set after the trim, so the look-ahead record is never displayed.
		setModel("nmspShipmentList_Output", outElem);
	}
	
	/**
	 * The selection comes from the parent composite, not from a model held here.
	 */
	public Element getShipmentElement() {
		return parent.getSelectedShipment();
	}
	
	/**
	 * The outcome arrives in handleApiCompletion: a success message on completion, or a failure
	 * message when the status is negative.
	 */
	public void callPrintService(Element eleSelectedShipment)
	{
		YRCApiContext context = new YRCApiContext();
		context.setApiName("shpSearch_RaiseEvent");
		context.setFormId(formId);
		context.setInputXml(createInputForService(eleSelectedShipment));
		callApi(context);
	}

	/**
	 * Builds a RaiseEvent with a DataType of 1 and an XMLData child. The XMLData holds a Shipment,
	 * built from the selected key and the store and enterprise codes, as CDATA text rather than as
	 * a child element.
	 */
	private Document createInputForService(Element eleSelectedShipment) {
		Document doc = YRCXmlUtils.createDocument("RaiseEvent");
		Element inele = doc.getDocumentElement();
		YRCXmlUtils.setAttribute(inele,"EventId","callPrintPickTicketService");
		YRCXmlUtils.setAttribute(inele,"ShipNode",SOPApplicationContext.getInstance().getStoreNo());
		YRCXmlUtils.setAttribute(inele,"TransactionId","SOP_PCA_PRINT");
		Document docDataType = YRCXmlUtils.createFromString("<DataType>1</DataType>");
		Element elem = docDataType.getDocumentElement();
		YRCXmlUtils.importElement(inele,elem);
		Document docCData = YRCXmlUtils.createFromString("<XMLData><![CDATA[ <Shipment ShipmentKey='"
						+ YRCXmlUtils.getAttribute(eleSelectedShipment,"ShipmentKey")
						+ "' EnterpriseCode='"
						+ SOPApplicationContext.getInstance().getEnterpriseCode()
						+ "' ShipNode='"
						+ SOPApplicationContext.getInstance().getStoreNo() + "'/> ]]> </XMLData>");
		elem = docCData.getDocumentElement();
		YRCXmlUtils.importElement(inele,elem);
		return doc;
	}
	
	/**
	 * Takes the first LoadKey of the selected shipment. With no LoadKey nothing is sent and no
	 * message appears. The shipment key is saved for the load-details response.
	 */
	public void removeShipmentFromBOL(Element selectedShipment) {
		String strLoadKey  = (String) YRCXPathUtils.evaluate(selectedShipment,"./LoadShipments/LoadShipment/@LoadKey", XPathConstants.STRING);
		strShipmentKey = YRCXmlUtils.getAttribute(selectedShipment, "ShipmentKey");
		if (!YRCPlatformUI.isVoid(strLoadKey))
		{
			Document inDocBOL = YRCXmlUtils.createFromString("<Load LoadKey='"+strLoadKey+"'/>");
			callLoadDetails(inDocBOL);
		}
	}
	
	private void callLoadDetails(Document inDocBOL) {
		YRCApiContext context = new YRCApiContext();
		context.setApiName("shpSearch_GetLoadDetails");
		context.setFormId(formId);
		context.setInputXml(inDocBOL);
		callApi(context);		
	}
	
	// Removes every container of the shipment from the manifest
	public void removeShipmentFromManifest(Element selectedShipment) {
		// Each container gets its own batched call: slot 0 removes it from the manifest, and slot
		// 1 deletes it in the way the store's interface type requires.
		Element eleContainersOutXml = YRCXmlUtils.getChildElement(selectedShipment,"Containers");
		NodeList nodelistOutXml = eleContainersOutXml.getElementsByTagName("Container");
		// A shipment with no Container elements shows an error instead.
		if(nodelistOutXml.getLength() > 0)
		{
			for(int i = 0 ; i < nodelistOutXml.getLength() ; i++)
			{
				if(nodelistOutXml.item(i) instanceof Element)
				{
					Element eleContainerOutXml = (Element) nodelistOutXml.item(i);
					String strShipmentKey = YRCXmlUtils.getAttribute(selectedShipment, "ShipmentKey");
					String strShipmentContainerKey = YRCXmlUtils.getAttribute(eleContainerOutXml, "ShipmentContainerKey");
					String storeInterfaceType = SOPApplicationContext.getInstance().getStoreInterfaceType();
					Document inputDoc = null;
					Document inputDocContainer = null;
					String[] apiNames = new String[2];
					Document[] apiInputs = new Document[2];
					inputDoc = getInputXmlForRemoveContainerFromManifestApi(strShipmentContainerKey,strShipmentKey);
					apiInputs[0] = inputDoc;
					apiNames[0]="shpSearch_RemoveContainerFromManifest";
					// INTEGRATED_WMS deletes the container directly; YFX deletes it through a
					// change-shipment input nested under the shipment.
					if("INTEGRATED_WMS".equals(storeInterfaceType)){
						inputDocContainer = getInputXmlForRemoveContainerWMS(strShipmentContainerKey);
						apiInputs[1] = inputDocContainer;
						apiNames[1]="shpSearch_DeleteContainer";
					}
					else if("YFX".equals(storeInterfaceType)) {
						strShipmentKey = selectedShipment.getAttribute("ShipmentKey");
						inputDocContainer = getInputXmlForRemoveContainer(strShipmentContainerKey,strShipmentKey);
						apiInputs[1] = inputDocContainer;
						apiNames[1]="shpSearch_ChangeShipment";
					}
					YRCApiContext context = new YRCApiContext();
					context.setApiNames(apiNames);
					context.setInputXmls(apiInputs);		
					context.setFormId(formId);
					callApi(context);
					
				}
			}
		}
		else{
			YRCPlatformUI.showError("ERROR", "OBE_InfoMsg_Containers_not_present_in_shipment");
		}
	}
	
	/**
	 * Builds a Container delete with OverrideModificationRules set to Y.
	 */
	private Document getInputXmlForRemoveContainerWMS(String shipmentContainerKey) {
		Element removeContainerInput= YRCXmlUtils.createDocument("Container").getDocumentElement(); 		
			removeContainerInput.setAttribute("ShipmentContainerKey", shipmentContainerKey);
			removeContainerInput.setAttribute("OverrideModificationRules", "Y");
			removeContainerInput.setAttribute("Action", "Delete");
		return removeContainerInput.getOwnerDocument();
	}
	
	/**
	 * Builds Shipment, Containers and Container in separate documents, then imports them from the
	 * innermost out to form Shipment/Containers/Container.
	 */
	private Document getInputXmlForRemoveContainer(String shipmentContainerKey,String strShipmentKey) {
		
		Element eleContainerInputShipment= YRCXmlUtils.createDocument("Shipment").getDocumentElement();
		eleContainerInputShipment.setAttribute("ShipmentKey",strShipmentKey);
		Element eleContainersInput =  YRCXmlUtils.createDocument("Containers").getDocumentElement();
		
		Element removeContainerInput= YRCXmlUtils.createDocument("Container").getDocumentElement(); 		
			removeContainerInput.setAttribute("ShipmentContainerKey", shipmentContainerKey);
			removeContainerInput.setAttribute("OverrideModificationRules", "Y");
			removeContainerInput.setAttribute("Action", "Delete");
		YRCXmlUtils.importElement(eleContainersInput,removeContainerInput);
		YRCXmlUtils.importElement(eleContainerInputShipment,eleContainersInput);
		return eleContainerInputShipment.getOwnerDocument();
	}
	
	/**
	 * Builds a Container keyed by container and shipment, with a child Shipment carrying the
	 * enterprise code as SellerOrganizationCode.
	 */
	private Document getInputXmlForRemoveContainerFromManifestApi(String strShipmentContainerKey, String strShipmentKey) {
		Document doc = YRCXmlUtils.createDocument("Container");
		YRCXmlUtils.setAttribute(doc.getDocumentElement(), "ShipmentContainerKey", strShipmentContainerKey);
		YRCXmlUtils.setAttribute(doc.getDocumentElement(), "ShipmentKey", strShipmentKey);
		Element eleShipment = YRCXmlUtils.createFromString("<Shipment/>").getDocumentElement();
		YRCXmlUtils.setAttribute(eleShipment, "SellerOrganizationCode", SOPApplicationContext.getInstance().getEnterpriseCode());
		YRCXmlUtils.importElement(doc.getDocumentElement(), eleShipment);
		return doc;
	}

	/**
	 * Used for both a shipment-only delete and a whole-load delete; the completion branch shows
	 * the BOL success message and refocuses the parent.
	 */
	private void callManageLoads(Document inDoctoRemoveShipmentFromBOL) {
		YRCApiContext context = new YRCApiContext();
		context.setApiName("shpSearch_ManageLoad");
		context.setFormId(formId);
		context.setInputXml(inDoctoRemoveShipmentFromBOL);
		callApi(context);
	}

	/**
	 * Returns true when the selected shipment has a non-empty LoadKey under
	 * LoadShipments/LoadShipment.
	 */
	public boolean IsAddedToLoad() {
		Element selectedShipment = parent.getSelectedShipment();
		String strLoadKey  = (String) YRCXPathUtils.evaluate(selectedShipment,"./LoadShipments/LoadShipment/@LoadKey", XPathConstants.STRING);
		if (YRCPlatformUI.isVoid(strLoadKey))
		{
			return false;
		}
		return true;
	}

	/**
	 * Wraps a Shipment in UndoPick. The Shipment is identified by both number and key, with the
	 * store's ship node and a fixed transaction id.
	 */
	public void undoBackRoomPick(Element eleSelectedShipment)
	{
		Element eleInput = YRCXmlUtils.createFromString("<UndoPick></UndoPick>").getDocumentElement();
		Element eleShipment = YRCXmlUtils.createFromString("<Shipment/>").getDocumentElement();
		YRCXmlUtils.setAttribute(eleShipment,"ShipmentNo",YRCXmlUtils.getAttribute(eleSelectedShipment,"ShipmentNo"));
		YRCXmlUtils.setAttribute(eleShipment,"ShipmentKey",YRCXmlUtils.getAttribute(eleSelectedShipment,"ShipmentKey"));
		YRCXmlUtils.setAttribute(eleShipment,"ShipNode",SOPApplicationContext.getInstance().getStoreNo());
		YRCXmlUtils.setAttribute(eleShipment,"TransactionId","SOP_UNDO_BACKROOM_PICK");
		YRCXmlUtils.importElement(eleInput, eleShipment);
		YRCApiContext ctx = new YRCApiContext();
		ctx.setApiName("shpSearch_UndoPick");
		ctx.setInputXml(eleInput.getOwnerDocument());
		ctx.setFormId(formId);
		callApi(ctx);
	}
	
	/**
	 * Identifies the shipment by ShipmentNo plus seller organization and ship node, not by
	 * ShipmentKey.
	 */
	public void unconfirmShipment(Element eleSelectedShipment)
	{
		Element eleInput = YRCXmlUtils.createFromString("<Shipment></Shipment>").getDocumentElement();
		YRCXmlUtils.setAttribute(eleInput,"ShipmentNo",YRCXmlUtils.getAttribute(eleSelectedShipment,"ShipmentNo"));
		YRCXmlUtils.setAttribute(eleInput,"SellerOrganizationCode",SOPApplicationContext.getInstance().getEnterpriseCode());
		YRCXmlUtils.setAttribute(eleInput,"ShipNode",SOPApplicationContext.getInstance().getStoreNo());
		YRCApiContext ctx = new YRCApiContext();
		ctx.setApiName("shpSearch_UnconfirmShipment");
		ctx.setInputXml(eleInput.getOwnerDocument());
		ctx.setFormId(formId);
		callApi(ctx);
	}

	private void updateStatusMessage(Element outXmlShipmentList,boolean moreResults)
	{

		// The message is derived from the unchanged totalRecordsFetched, which includes any
		// look-ahead record. pageChanged then refreshes the page.
		String strStatusMsg = SOPUIUtil.getStatusMessageForLazyLoading(totalRecordsFetched,pageSize,maximumRecords,moreResults);
		((SOPOBEShipmentSearchWizardBehavior)getWizBehavior()).setStatusMessage(strStatusMsg);
		pageChanged();
	}
	/**
	 * Handles the search batched into loadInitData. The request was the caller's own document, so
	 * no look-ahead record is trimmed and the Next button is not changed. One match goes straight
	 * to the detail page; otherwise the list is shown.
	 */
	private void processShipmentList(Element outXmlShipmentList)
	{
		NodeList nodelistOutXml = outXmlShipmentList.getElementsByTagName("Shipment");
		Element eleOutXml = YRCXmlUtils.getChildElement(outXmlShipmentList,"Shipment");
		
		if(nodelistOutXml.getLength() == 1){
			setEmptyModel(eleOutXml);
			getWizBehavior().showNextPage();
		}
		else {
			parent.hideCriteria();
			setModel("nmspShipmentList_Output",outXmlShipmentList);
		}
	}
	/**
	 * Sets the status message to a single space rather than to null.
	 */
	public void setStatusNull()
	{
		((SOPOBEShipmentSearchWizardBehavior)getWizBehavior()).setStatusMessage(" ");

	}
	/**
	 * Returns true when the response holds no more than pageSize shipments; for example, with
	 * pageSize 20, a response of 21 gives false.
	 */
	private boolean checkIfLastpage(Element ele) {
		int n = ele.getElementsByTagName("Shipment").getLength();
		if(n <= pageSize)
			return true;
		return false;
	}
	
	/**
	 * Desc set to N makes the ShipmentNo order ascending.
	 */
	private Element getInitialComplexElement()
	{
		Element eleOrderBy = YRCXmlUtils.createFromString("<OrderBy></OrderBy>").getDocumentElement();
		Element eleAttr = YRCXmlUtils.createFromString("<Attribute/>").getDocumentElement();
		YRCXmlUtils.setAttribute(eleAttr,"Name","ShipmentNo");
		YRCXmlUtils.setAttribute(eleAttr,"Desc","N");
		YRCXmlUtils.importElement(eleOrderBy,eleAttr);
		return eleOrderBy;
	}
	/**
	 * Reads the current criteria again and sends them with no position from the earlier page. Only
	 * the limit differs from the first search: maximumRecords+1 instead of pageSize+1.
	 */
	public void getShipmentListNext(){
		YRCApiContext ctx = new YRCApiContext();
		ctx.setApiName("shpSearch_GetShipmentListNext");
		ctx.setFormId(formId);
		ctx.setInputXml(getInputXmlForShipmentListApi(maximumRecords));
		callApi(ctx);
	}
}
