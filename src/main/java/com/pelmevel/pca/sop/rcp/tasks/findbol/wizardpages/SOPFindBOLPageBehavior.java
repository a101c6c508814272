/*
 * Drives the find-BOL wizard page. It loads the lookup lists, runs the paged GetLoadList search,
 * trims and shows the results, and builds the input for the details view. initPage sends
 * GetScacAndServiceList and GetStatusList in one call, while search and doPagination build
 * GetLoadList input from the shared criteria model. handleApiCompletion routes each response by
 * API name, and a single hit fires the details action, which reads the selection back through
 * getSelectedLoad. The moreResults flag, set before each call, and totalRecordsFetched, set on
 * each response, together with the two record limits, decide how processOutput trims the list and
 * sets the Next button.
 */
package com.pelmevel.pca.sop.rcp.tasks.findbol.wizardpages;

import com.pelmevel.pca.sop.rcp.application.SOPApplicationContext;
import com.pelmevel.pca.sop.rcp.tasks.findbol.actions.SOPFindBOLDetailsAction;
import com.pelmevel.pca.sop.rcp.tasks.findbol.wizards.SOPFindBOLWizardBehavior;
import com.pelmevel.pca.sop.rcp.ui.common.SOPDateTimeUtils;
import com.pelmevel.pca.sop.rcp.ui.screens.views.ISOPMessage;
import com.pelmevel.pca.sop.rcp.ui.util.SOPUIUtil;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardPageBehavior;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class SOPFindBOLPageBehavior extends YRCWizardPageBehavior {

	/**
	 * Name of the criteria model; every search reuses this one element, so attributes written into
	 * it stay there between searches.
	 */
	static final String SEARCH_CRITERIA = "GetLoadList_Input";

	//Instance variables
	private SOPFindBOLPage sopFindBol;
	private String status_Msg;
	/**
	 * MAX_RECORDS_ON_PAGE limits a first search, and maximumRecords limits a paginated one.
	 */
	private int MAX_RECORDS_ON_PAGE = SOPUIUtil.getMaximumNumberOfRecordsOnPage();
	private int maximumRecords = SOPUIUtil.getMaximumRecords();
	/**
	 * Number of Load elements in the last response, counted before any trimming.
	 */
	int totalRecordsFetched = 0;
	private SOPFindBOLPage parent = null;

	/**
	 * False for a first-page search and true after doPagination; it is passed to the result-type
	 * and status-message helpers.
	 */
	private boolean moreResults = false;

	public SOPFindBOLPageBehavior(Composite ownerComposite, String formId) {
		super(ownerComposite);
		sopFindBol = (SOPFindBOLPage) ownerComposite;
		parent = (SOPFindBOLPage) ownerComposite;
	}


	public void initPage() {
		loadIntialDataAndSetModel();
	}

	/**
	* Sets the search criteria query types and loads the carrier and status lists.
	*
	*/
	public void loadIntialDataAndSetModel() {
		setQueryTypes();

		setModel("Query",SOPApplicationContext.getInstance().getQueryTypeList());

		// The two APIs go in one context, and handleApiCompletion reads their outputs by index, so
		// index 0 must stay the carrier list and index 1 the status list.
		String apiNames[] = new String[2];
		Document inputDoc[] = new Document[2];

		apiNames[0] = "GetScacAndServiceList";
		inputDoc[0]=YRCXmlUtils.createDocument("ScacAndService");

		// exclude PARCEL carriers
		YRCXmlUtils.setAttribute(inputDoc[0].getDocumentElement(),"CarrierType","PARCEL");
		YRCXmlUtils.setAttribute(inputDoc[0].getDocumentElement(),"CarrierTypeQryType","NE");

		apiNames[1] = "GetStatusList";
		inputDoc[1]=YRCXmlUtils.createDocument("Status");
		YRCXmlUtils.setAttribute(inputDoc[1].getDocumentElement(),"ProcessTypeKey","LOAD_DELIVERY");

		YRCApiContext context = new YRCApiContext();
		context.setApiNames(apiNames);
		context.setInputXmls(inputDoc);
		context.setFormId(getWizBehavior().getFormId());
		callApi(context);
	}

	private void setQueryTypes() {
		Element eleSearchCriteria = (Element)getTargetModel(SEARCH_CRITERIA);
		eleSearchCriteria.setAttribute("LoadNoQryType","FLIKE");
		setModel(SEARCH_CRITERIA, eleSearchCriteria);
	}

	/**
	* Runs the load search for the first page of results.
	*
	*/
	public void search() {
		// Asks for one more than the page size, so a page size of 20 requests 21 records.
		Document docInput = getLoadListInputXml(MAX_RECORDS_ON_PAGE);
		if (docInput != null) {
			// Invalid dates block the search; the date fields go back to the Text theme only after
			// a call is sent.
			if (datesEnteredAreValid()) {
				moreResults = false;
				callBOLSearchApi(docInput);
				applyTheme(sopFindBol.txtFromDate, "Text");
				applyTheme(sopFindBol.txtToDate, "Text");
			}
		}
	}

	private boolean datesEnteredAreValid()
	{
		boolean datesEneteredAreValid = true;
		Element ele = (Element) getTargetModel(SEARCH_CRITERIA);

		String strShipFromDate = ele.getAttribute("FromCreatets");
		String strShipToDate = ele.getAttribute("ToCreatets");

		// The dates are compared only when both are filled in, so a single date or none always
		// passes.
		if (!YRCPlatformUI.isVoid(strShipFromDate) && !YRCPlatformUI.isVoid(strShipToDate)){
			if (!SOPDateTimeUtils.compareDates(strShipFromDate,strShipToDate)) {
				YRCPlatformUI.showError("ERROR","OBEShipmentSearch_Date_Err_Msg_CompareDates");
				datesEneteredAreValid = false;

				applyTheme(sopFindBol.txtFromDate, "validationError");
				String errString = YRCPlatformUI.getString("OBEShipmentSearch_Date_Err_Msg_CompareDates");
				((ISOPMessage)getWizBehavior()).setStatusMessageKey(errString);
			}else{
				// A valid pair sets a warning theme on the from-date, which search then resets to
				// Text.
				applyTheme(sopFindBol.txtFromDate, "validationWarning");
			}
		}

		return datesEneteredAreValid;
	}

	private void callBOLSearchApi(Document docInput) {
		YRCApiContext context = new YRCApiContext();
		// docInput is the criteria model's own document, so this also rewrites the stored
		// ToCreatets, and a later search applies getEndOfDay to the already adjusted value.
		docInput.getDocumentElement().setAttribute("ToCreatets",
				SOPDateTimeUtils.getEndOfDay(
						docInput.getDocumentElement().getAttribute("ToCreatets")));
		context.setApiName("GetLoadList");
		context.setInputXml(docInput);
		context.setFormId(getWizBehavior().getFormId());
		callApi(context);
	}

	/**
	* Builds the GetLoadList input, asking for one record more than maxRecords.
	*
	*/
	private Document getLoadListInputXml(int maxRecords) {
		// Writes straight into the criteria model and returns its owner document rather than a
		// copy.
		Element rootElement=(Element)getTargetModel(SEARCH_CRITERIA);

		YRCXmlUtils.setAttribute(rootElement,"EnterpriseCode",SOPApplicationContext.getInstance().getEnterpriseCode());
		YRCXmlUtils.setAttribute(rootElement,"OriginNode",SOPApplicationContext.getInstance().getStoreNo());
		YRCXmlUtils.setAttribute(rootElement,"CreatetsQryType","BETWEEN");

		// The extra record shows whether more rows exist beyond the limit; processOutput removes
		// it before display.
		YRCXmlUtils.setAttribute(rootElement, "MaximumRecords", maxRecords + 1);
		return rootElement.getOwnerDocument();
	}

	public void handleApiCompletion(YRCApiContext ctx) {
		// A negative status drops the response without any model or status update.
		if(ctx.getInvokeAPIStatus() >=0 ){
			// GetLoadList is tested first with getApiName; the lookup pair is matched by the first
			// entry of getApiNames.
			if("GetLoadList".equalsIgnoreCase(ctx.getApiName())){
				handleSearchApiCompletion(ctx);
			}else if("GetScacAndServiceList".equalsIgnoreCase(ctx.getApiNames()[0])) {
				Document[] outDocs=ctx.getOutputXmls();
				setModel("ScacAndServiceList",outDocs[0].getDocumentElement());
				setModel("StatusList",outDocs[1].getDocumentElement());
			}
		}
	}

	private void updateStatusMessage(Element outXmlLoadList, boolean moreResults){
		String strStatusMsg = SOPUIUtil.getStatusMessageForLazyLoading(totalRecordsFetched,
				MAX_RECORDS_ON_PAGE,maximumRecords,moreResults);
		((SOPFindBOLWizardBehavior)getWizBehavior()).setStatusMessageKey(strStatusMsg);
		pageChanged();
	}

	private void handleSearchApiCompletion(YRCApiContext ctx){
		Element outXml=ctx.getOutputXml().getDocumentElement();
		// Counts every Load in the response, including the extra one requested beyond the limit.
		totalRecordsFetched=outXml.getElementsByTagName("Load").getLength();
		// Exactly one hit skips the list: the trimmed output is set as the model and the details
		// action fires on it.
		if(totalRecordsFetched == 1){  //View Details page
			processOutput(outXml);
			// Passes false, not the field, so the status text does not depend on whether this was
			// a paginated search.
			updateStatusMessage(outXml, false);
			sopFindBol.layoutChange();
			setModel("GetLoadList_Output",outXml);
			showDetailsPage();
		}else if(totalRecordsFetched > 0){
			processOutput(outXml);
			String message = SOPUIUtil.getStatusMessageForLazyLoading(totalRecordsFetched, MAX_RECORDS_ON_PAGE,maximumRecords,moreResults);
			((ISOPMessage)getWizBehavior()).setStatusMessageKey(message) ;
			pageChanged();
			sopFindBol.layoutChange();
		}else{
			// With no hits the empty output still replaces the model, which clears the results
			// table.
			status_Msg = "It_Lkup_No_Record_Found";
			setModel("GetLoadList_Output",outXml);
			sopFindBol.layoutChangeWithZeroRecords();
			refreshTable("tblBOlSearchResults");
			((SOPFindBOLWizardBehavior)getWizBehavior()).setStatusMessageKey(YRCPlatformUI.getString(status_Msg));
		}
	}

	private void processOutput(Element outElem){

		NodeList nlCount = outElem.getElementsByTagName("Load");
		// Cases 2 and 4 drop the last Load, and only case 2 enables Next; cases 1 and 3 disable
		// it, and any other value leaves both the list and the button unchanged.
		int resultType = SOPUIUtil.getResultType(totalRecordsFetched, MAX_RECORDS_ON_PAGE, maximumRecords, moreResults);
		Element elemLastRecord = null;

		switch (resultType){
		case 1:
			parent.disableNextButton();
			break;

		case 2:
			// remove last record
			elemLastRecord = (Element)nlCount.item(totalRecordsFetched-1);
			((Element)elemLastRecord.getParentNode()).removeChild(elemLastRecord);
			parent.enableNextButton();
			break;

		case 3:
			parent.disableNextButton();
			break;

		case 4:
			// remove last record
			elemLastRecord = (Element)nlCount.item(totalRecordsFetched-1);
			((Element)elemLastRecord.getParentNode()).removeChild(elemLastRecord);
			parent.disableNextButton();
			break;
		}
		// The model is set after trimming, so the table never shows the extra row.
		setModel("GetLoadList_Output",outElem);
		parent.hideSearchCriteria();
	}

	public void showDetailsPage() {
		YRCPlatformUI.fireAction(SOPFindBOLDetailsAction.ACTION_ID);
	}

	public void doPagination() {
		// Runs the same criteria again with the larger limit, fetching up to maximumRecords + 1
		// from the start rather than the next slice.
		Document docInput = getLoadListInputXml(maximumRecords);
		if (docInput != null) {
			moreResults = true;
			callBOLSearchApi(docInput);
		}
	}

	private void setScreenControls(){
		sopFindBol.layoutChange();
	}


	public void reset() {
		// An empty Loads element clears the results table before the fields are blanked.
		Document inSearch = YRCXmlUtils.createFromString("<Loads />");
		setModel("GetLoadList_Output", inSearch.getDocumentElement());
		removeFieldInError(sopFindBol.txtFromDate);
		removeFieldInError(sopFindBol.txtToDate);
		sopFindBol.txtBolNo.setText("");
		sopFindBol.txtFromDate.setText("");
		sopFindBol.txtToDate.setText("");
		sopFindBol.cmbScac.setText("");
		sopFindBol.cmbLoadStatus.setText("");
		sopFindBol.cmbQueryTypeBOL.setText("");
		sopFindBol.cmbQueryTypeOrderNo.setText("");
		sopFindBol.cmbQueryTypeShipmentNo.setText("");

		YRCPlatformUI.setMessage("");
		((ISOPMessage)getWizBehavior()).setStatusMessageKey("DUMMY");
	}

	public Element getSelectedLoad(){
		// The selected row is imported under a CreateLoad wrapper whose FirstPage is CONFIRM_LOAD;
		// the details action and editor read it back as the Load child.
		Element wizardInput = YRCXmlUtils.createFromString("<CreateLoad FirstPage=\"CONFIRM_LOAD\" ></CreateLoad>").getDocumentElement();

		YRCXmlUtils.importElement(wizardInput,parent.getSelectedItem());
		return wizardInput;
	}
}
