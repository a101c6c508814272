/*
 * Backs the alert search page. On construction it requests six lookup lists in one multi-API call
 * and stores them as page models when they return. A search checks the date ranges, turns the
 * bound criteria into a getExceptionList input with status, date, owner and queue conditions, and
 * asks for one record more than the limit. The reply is trimmed according to an SOPUIUtil result
 * type, the Next button and status message are updated, and the results go to the view. Reset
 * empties both the criteria and the results.
 */
package com.pelmevel.pca.sop.rcp.tasks.alertsearch.wizardpages;

import com.pelmevel.pca.sop.rcp.application.SOPApplicationContext;
import com.pelmevel.pca.sop.rcp.tasks.alert.common.ISOPAlertConstants;
import com.pelmevel.pca.sop.rcp.tasks.alertsearch.wizards.SOPAlertSearchWizardBehavior;
import com.pelmevel.pca.sop.rcp.ui.common.SOPDateTimeUtils;
import com.pelmevel.pca.sop.rcp.ui.util.SOPUIUtil;
import com.pelmevel.pca.sop.rcp.util.SOPInputXMLUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardPageBehavior;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class SOPAlertSearchWizardPage1Behavior extends YRCWizardPageBehavior implements
        ISOPAlertConstants {

	/**
	 * Both constructors cast the owner composite, so the owner must be a
	 * SOPAlertSearchWizardPage1.
	 */
	SOPAlertSearchWizardPage1 view = null;

    /**
     * Optional initial input that can carry Input/Inbox criteria and Output/InboxList results;
     * initPage applies it.
     */
    private Element inputElem1;

    /**
     * Deep copy of the latest results, or of the empty list after a reset.
     */
    private Element inputElemParent;

	private int apicalls = 0;

	/**
	 * Page size and overall fetch cap, each read once per instance from SOPUIUtil.
	 */
	final int MAX_RECORDS_ON_PAGE = SOPUIUtil.getMaximumNumberOfRecordsOnPage();

	final int TOTAL_RECORDS_TO_FETCH = SOPUIUtil.getMaximumRecords();
	
	/**
	 * True when the last search asked for exactly TOTAL_RECORDS_TO_FETCH records; used to work out
	 * the result type and the status message.
	 */
	private boolean moreResults;

    /**
     * TotalNumberOfRecords from the latest getExceptionList reply.
     */
    private int records;

	public SOPAlertSearchWizardPage1Behavior(Composite ownerComposite, String formId) {
		super(ownerComposite);
		this.view = (SOPAlertSearchWizardPage1) ownerComposite;
		// The lookup lists are requested straight away; their replies are handled in
		// handleApiCompletion.
		loadInitialData();
	}

	public SOPAlertSearchWizardPage1Behavior(Composite ownerComposite, String formId, Element input) {
	    super(ownerComposite);
	    this.view = (SOPAlertSearchWizardPage1) ownerComposite;
	    this.inputElem1 = input;
	    loadInitialData();
	}

	public void initPage() {
		setSourceBindings(inputElem1);
	}

	
	private void updateStatusMessage(Element outXmlOrderList, boolean moreResults) {
		// The message is built from the last record count, the page size, the fetch cap and the
		// moreResults flag.
		String strStatusMsg = SOPUIUtil.getStatusMessageForLazyLoading(records, MAX_RECORDS_ON_PAGE, TOTAL_RECORDS_TO_FETCH, moreResults);
		SOPApplicationContext.getInstance().getInstructionWindow().setStatusMessage(strStatusMsg);
	}
	
	private void setSourceBindings(Element input) {
		// Each level is optional. Criteria under Input/Inbox become the search input model,
		// results under Output/InboxList go directly to the view, and a missing element only skips
		// its own part.
		if(!YRCPlatformUI.isVoid(input))
		{
			// set the search criteria model
			Element inputElement = YRCXmlUtils.getChildElement(input, "Input");
			if(!YRCPlatformUI.isVoid(inputElement))
			{
				Element searchCriteriaElement = YRCXmlUtils.getChildElement(inputElement,"Inbox");
				if(!YRCPlatformUI.isVoid(searchCriteriaElement))
				{
					setModel(SOPAlertSearchWizardPage1.GET_EXCEPTION_LIST_INPUT, searchCriteriaElement);
				}
			}

			// set the search results model
			Element ouputElement = YRCXmlUtils.getChildElement(input, "Output");
			if(!YRCPlatformUI.isVoid(ouputElement))
			{
				Element resultsElement = YRCXmlUtils.getChildElement(ouputElement,"InboxList");
				if(!YRCPlatformUI.isVoid(resultsElement))
				{
					view.loadResults(resultsElement);
				}
			}
		}
	}

	private void loadInitialData()
	{
        YRCApiContext context = new YRCApiContext();

        // The order of these names must match the input documents below and the output indexes
        // read in updateModel, from queue at 0 to exception types at 5.
        context.setApiNames(new String[]{
        		"getQueueList",
        		"getQueryTypeList",
        		"getPaymentStatusList",
        		"getCarrierServiceList",
        		"getShipNodeList",
        		"getExceptionTypeList"
        			});

        context.setInputXmls(new Document[]{
        		getQueueListInput(),
        		getQryTypeInput(),
        		getPaymentStatusListInput(),
        		getCarrierServiceListInput(),
        		getShipNodeListInput(),
        		getExceptionTypeList()
        	});
        context.setFormId("com.pelmevel.pca.sop.rcp.tasks.alertsearch.wizards.SOPAlertSearchWizard");
        callApi(context);
	}

	private Document getExceptionTypeList() {
		return SOPInputXMLUtils.getExceptionTypeList();
	}

	private Document getShipNodeListInput() {
		return YRCXmlUtils.createDocument("ShipNodeList");
	}

	private Document getCarrierServiceListInput() {
		return YRCXmlUtils.createDocument("CarrierService");
	}

	private Document getPaymentStatusListInput() {
		return YRCXmlUtils.createDocument("PaymentStatus");
	}

	private Document getQryTypeInput() {
		return YRCXmlUtils.createDocument("QueryType");
	}

	private Document getQueueListInput() {
		// Lists queues outside the SOP_DASHBOARD group (QueueGroupQryType NE) that the logged-in
		// user subscribes to.
		return YRCXmlUtils.createFromString("<Queue QueueGroup=\"SOP_DASHBOARD\" QueueGroupQryType=\"NE\"><QueueSubscriptionList><QueueSubscription><User Loginid=\""+YRCPlatformUI.getUserId()+"\" /></QueueSubscription></QueueSubscriptionList></Queue>");
	}

	public void reset() {
		// Criteria become an empty Inbox and results an empty InboxList; focus and the default
		// status checkboxes are then restored.
		setModel(SOPAlertSearchWizardPage1.GET_EXCEPTION_LIST_INPUT, YRCXmlUtils.createDocument("Inbox").getDocumentElement());
        Element input = YRCXmlUtils.createDocument("InboxList").getDocumentElement();
		resetExceptionList(input);
		view.setFocus();
		view.defaultStatusSelection();
		//clearing status message
		((SOPAlertSearchWizardBehavior) this.getWizBehavior()).setStatusMessageKey("DUMMY");
	}

	/**
	 * Nothing is sent when validateDate fails, because that method has already shown the error.
	 */
	public void search(int recordsLimit) {
		if(validateDate())
		{
			apicalls = 0;
		    Element targetModel = this.getTargetModel(SOPAlertSearchWizardPage1.GET_EXCEPTION_LIST_INPUT, true);

			// The UserNameSpace model must already be set; otherwise e1 is null and reading
			// OrganizationKey fails.
			Element e1 = this.getModel("UserNameSpace");
			targetModel = addAdditionalAttrs(targetModel);
			if(recordsLimit == TOTAL_RECORDS_TO_FETCH)
				moreResults = true;
			else
				moreResults = false;
			
			String sOwnerKey =  e1.getAttribute("OrganizationKey");
			// Adds ComplexQuery/Or/Exp with OwnerKey EQ the user's organization key.
			Element complexQueryElement = YRCXmlUtils.createChild(targetModel, "ComplexQuery");
			Element orElement = YRCXmlUtils.createChild(complexQueryElement,"Or");
			Element expElement = YRCXmlUtils.createChild(orElement, "Exp");
			expElement.setAttribute("Name", "OwnerKey");
			expElement.setAttribute("QryType", "EQ");
			expElement.setAttribute("Value", sOwnerKey);
			
			// One extra record is requested so the reply shows whether more exist. For example, a
			// limit of 100 asks for 101, and processOutput removes the surplus record.
			YRCXmlUtils.setAttribute(targetModel, "MaximumRecords", recordsLimit+1);
			
			YRCApiContext context = new YRCApiContext();
            context.setApiName("getExceptionList");
            context.setInputXml(targetModel.getOwnerDocument());
            context.setFormId("com.pelmevel.pca.sop.rcp.tasks.alertsearch.wizards.SOPAlertSearchWizard");
            // The reply is handled in handleApiCompletion under the getExceptionList name.
            callApi(context);

			//set theme for controls which are colored by error theme.
			applyTheme(view.getFollowupFromText(), "Text");
			applyTheme(view.getFollowupToText(), "Text");
		    applyTheme(view.getCreatedFromText(), "Text");
			applyTheme(view.getCreatedToText(), "Text");
		}
	}


	/**
	 * A range is checked only when both of its ends are filled. The follow-up range is skipped
	 * once the created range fails, so at most one error dialog appears. A failed compare marks
	 * the From field with validationError, and a passing one restores both fields.
	 */
	private boolean validateDate()
	{
		boolean bValidDate = true;
		String followupFromDate = view.getFollowupFromText().getText();
		String followupToDate = view.getFollowupToText().getText();
		String createdFromDate = view.getCreatedFromText().getText();
		String createdToDate = view.getCreatedToText().getText();

		if(!YRCPlatformUI.isVoid(createdFromDate) && !YRCPlatformUI.isVoid(createdToDate))
		{
			if(!SOPDateTimeUtils.compareDates(createdFromDate,createdToDate))
			{
				YRCPlatformUI.showError("ERROR", YRCPlatformUI.getString("OBEShipmentSearch_Date_Err_Msg_CompareDates"));
				bValidDate = false;
				applyTheme(view.getCreatedFromText(),"validationError");
			}
			else
			{
				// revert red color if more than 1 search is clicked
				applyTheme(view.getCreatedFromText(), "Text");
				applyTheme(view.getCreatedToText(), "Text");
			}
		}

		if(bValidDate && !YRCPlatformUI.isVoid(followupFromDate) && !YRCPlatformUI.isVoid(followupToDate))
		{
			if(!SOPDateTimeUtils.compareDates(followupFromDate,followupToDate))
			{
				YRCPlatformUI.showError("ERROR", YRCPlatformUI.getString("OBEShipmentSearch_Date_Err_Msg_CompareDates"));
				bValidDate = false;
				applyTheme(view.getFollowupFromText(),"validationError");
			}
			else
			{
				// revert red color if more than 1 search is clicked
				applyTheme(view.getFollowupFromText(), "Text");
				applyTheme(view.getFollowupToText(), "Text");
			}
		}
		return bValidDate;
	}

	/**
	 * Changes and returns the same element. To-dates are moved to end of day so that BETWEEN takes
	 * in the whole last day.
	 */
	private Element addAdditionalAttrs(Element inputElem) {

		String sToFollowupDate = inputElem.getAttribute("ToFollowupDate");
		String sToGeneratedOn = inputElem.getAttribute("ToGeneratedOn");

		if (!YRCPlatformUI.isVoid(sToFollowupDate))
			YRCXmlUtils.setAttribute(inputElem, "ToFollowupDate", SOPDateTimeUtils.getConvertedEndOfDay(sToFollowupDate));
		if (!YRCPlatformUI.isVoid(sToGeneratedOn))
			YRCXmlUtils.setAttribute(inputElem, "ToGeneratedOn", SOPDateTimeUtils.getConvertedEndOfDay(sToGeneratedOn));
		inputElem.setAttribute("FollowupDateQryType","BETWEEN");
		inputElem.setAttribute("GeneratedOnQryType","BETWEEN");

		boolean open = view.isOpenStatusSelected();
		boolean wip = view.isWIPStatusSelected();
		boolean close = view.isCloseStatusSelected();
		String status = "";
		String qryType = "";
		//Status FigureOut
		if (open && wip && close) {
			qryType = "";
			status = "";
		}
		else if (!open && wip && close) {
			qryType = "NE";
			status = "OPEN";
		}
		else if (open && !wip && close) {
			qryType = "NE";
			status = "WIP";
		}
		else if (open && wip && !close) {
			qryType = "NE";
			status = "CLOSED";
		}
		else if (open && !wip && !close) {
			qryType = "EQ";
			status = "OPEN";
		}
		else if (!open && wip && !close) {
			qryType = "EQ";
			status = "WIP";
		}
		else if (!open && !wip && close) {
			qryType = "EQ";
			status = "CLOSED";
		}
		else if (!open && !wip && !close) {
			qryType = "EQ";
			status = "NONE";
		}
		inputElem.setAttribute("StatusQryType", qryType);
		inputElem.setAttribute("Status", status);

		String queueKey = inputElem.getAttribute("QueueKey");
		if(YRCPlatformUI.isVoid(queueKey)) {
			// no queue chosen: exclude the store info alert queue
			inputElem.setAttribute("QueueKeyQryType", "NE");
			inputElem.setAttribute("QueueKey", SOPApplicationContext.getInstance().getStoreInfoAlertQueue());
		}
		return inputElem;
	}

	/**
	 * Replies with a negative status are ignored. A search reply is recognised by its API name,
	 * and the lookup load by having more than one API name.
	 */
	public void handleApiCompletion(YRCApiContext ctx) {
		if(ctx.getInvokeAPIStatus() >= 0)
		{
			  if("getExceptionList".equals(ctx.getApiName()))
			  {
				    Element e = ctx.getOutputXml().getDocumentElement();
				    // processOutput must run first, because it removes the surplus record from e
				    // before setExceptionList copies and shows the results.
				    processOutput(e);
				    setExceptionList(e);
			  }
			  else if(!YRCPlatformUI.isVoid(ctx.getApiNames()) && ctx.getApiNames().length > 1)
			  {
				    updateModel(ctx);
				    view.setFocus();
			  }
		}
	}


    private void processOutput(Element e) {

    	NodeList nlList = e.getElementsByTagName("Inbox");
    	records = YRCXmlUtils.getIntAttribute(e, "TotalNumberOfRecords");

    	// Result types 2 and 4 remove the Inbox at index records-1, the extra record fetched
    	// beyond the limit; type 2 enables Next and type 4 disables it. Types 1 and 3 only disable
    	// Next. For example, a TotalNumberOfRecords of 101 removes item 100, the 101st Inbox. The
    	// list must hold at least that many entries, or item returns null.
    	int resultType = SOPUIUtil.getResultType(records, MAX_RECORDS_ON_PAGE, TOTAL_RECORDS_TO_FETCH, moreResults);
    	Element elemLastRecord = null;
    	int index = 0;
    	switch (resultType) {
    	case 1:
    		view.disableNext();
    		break;
    	case 2:
    		index = records-1;
    		elemLastRecord = (Element)nlList.item(index);
    		((Element)elemLastRecord.getParentNode()).removeChild(elemLastRecord);
    		view.enableNext();
    		break;
    	case 3:
    		view.disableNext();
    		break;
    	case 4:
    		index = records-1;
    		elemLastRecord = (Element)nlList.item(index);
    		((Element)elemLastRecord.getParentNode()).removeChild(elemLastRecord);
    		view.disableNext();
    		break;
    	}
    	// The criteria pane is hidden only when records were found, so an empty search leaves it
    	// visible.
    	if(0 != records)
    		view.hideSearchCriteria();
    	updateStatusMessage(e, moreResults);
    }


	private void setExceptionList(Element e){
		// The deep clone is a copy that does not depend on the element handed to the view.
		this.inputElemParent = (Element)e.cloneNode(true);
		// The view gets the exception type list loaded at start before the results are shown.
		view.setExceptionModel(getModel(SOPAlertSearchWizardPage1.ALERT_TYPE_NAME_SPACE));
		view.loadResults(e);
	}

	private void resetExceptionList(Element e) {
	    this.inputElemParent = (Element) e.cloneNode(true);
	    view.loadResults(e);
	}

	private void updateModel(YRCApiContext ctx) {
		// Indexes follow the API order in loadInitialData; ship nodes at index 4 are stored under
		// a literal model name.
		Element getQueueListElem = ctx.getOutputXmls()[0].getDocumentElement();
		Element getQueryTypeListElem = ctx.getOutputXmls()[1].getDocumentElement();
		Element getPaymentStatusListElem = ctx.getOutputXmls()[2].getDocumentElement();
		Element getCarrierServiceListElem = ctx.getOutputXmls()[3].getDocumentElement();
		Element getExceptionTypeList = ctx.getOutputXmls()[5].getDocumentElement();

		setModel(SOPAlertSearchWizardPage1.QUEUE_NAME_SPACE, getQueueListElem);
		setModel(SOPAlertSearchWizardPage1.QUERY_TYPE_NAME_SPACE, getQueryTypeListElem);
		setModel(SOPAlertSearchWizardPage1.PAYMENT_STATUS_NAME_SPACE, getPaymentStatusListElem);
		setModel(SOPAlertSearchWizardPage1.CARRIER_SERVICE_NAME_SPACE, getCarrierServiceListElem);
		setModel("ShipNodeList", ctx.getOutputXmls()[4].getDocumentElement());
		setModel(SOPAlertSearchWizardPage1.ALERT_TYPE_NAME_SPACE,getExceptionTypeList);
	}


	/**
	 * Returns true after showing the errors when hasError reports any, otherwise false.
	 */
	public boolean checkErrors(){
		if(hasError()){
			showError();
			return true;
		}
		return false;
	}

}
