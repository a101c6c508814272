/*
 * Drives the first page of an alert search wizard. It sets up a collapsible search-criteria panel,
 * seeds the form from an optional input XML, requests lookup lists and turns the "Inbox" target
 * model into the getExceptionList input. initPage wires the alert list to the wizard behavior and
 * then binds input and defaults. getDocuments builds the inputs for a batched lookup call, and the
 * batched completion reaches handleApiCompletion, which passes it to updateModel to store each
 * list as a model. searchActionPerformed hands the built document to the alert list behavior, and
 * CSR and customer messages are pushed only when the wizard behavior implements IYCDMessage.
 */
package com.pelmevel.pca.ycd.rcp.tasks.alertSearch.wizardpages;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.alert.common.IYCDAlertConstants;
import com.pelmevel.pca.ycd.rcp.tasks.alert.screens.YCDAlertList;
import com.pelmevel.pca.ycd.rcp.tasks.common.pagination.YCDPaginationPanel;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.util.IYCDCollapsibleCompositeListener;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDCollapsibleCompositeHelper;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDDateTimeUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDShowCustomerMessage;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUIUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDInputXMLUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.TimeZone;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Registers itself with the search-criteria helper as a collapsible-composite listener, so
 * panelCollapsed and panelExpanded run whenever that panel changes state.
 */
public class YCDAlertSearchWizardPage1Behavior extends YCDAlertSearchWizardPage1BaseBehavior implements
		IYCDAlertConstants, IYCDCollapsibleCompositeListener {

	/**
	 * Raw constructor input, later cast to Element in setSourceBindings and updateModel, so it
	 * must be an Element by the time those run.
	 */
	private Object input;
	/**
	 * Used only to move focus to a date field when a date range check fails.
	 */
	private YCDAlertSearchWizardPage1Helper helper;
	private String formId;
	/**
	 * Created in makeCollapsibleComposites during initPage; the toggle, reset, hide and listener
	 * paths dereference it, so none of them may run before initPage.
	 */
	private YCDCollapsibleCompositeHelper collapseSearchCriteria;

	public YCDAlertSearchWizardPage1Behavior(YCDAlertSearchWizardPage1 parent, String formId, Object inputXML, YCDAlertSearchWizardPage1Helper helper) {
		super(parent, formId,inputXML);
		this.input = inputXML;
		this.helper = helper;
		this.formId = formId;
	}

	/**
	 * Order matters here: the collapsible helper must exist before setSourceBindings, which may
	 * toggle the criteria panel. Open and WIP are checked last.
	 */
	public void initPage() {
		super.initPage();
		((YCDAlertList)parent.getAlertList()).getBehavior().setWizardBehavior(getWizBehavior());
		makeCollapsibleComposites();
		setSourceBindings((Element) input);
		setDefaultMessages();
		defaultStatusSelection();
		((YCDAlertList) parent.alertList).getBehavior().setAlertSearch(true);
	}

	void defaultStatusSelection() {
		parent.btnOpen.setSelection(true);
		parent.btnWIP.setSelection(true);
	}

	/**
	 * When the input has an Input child, the criteria panel is toggled, so it collapses if it was
	 * expanded. When that child also holds an Inbox element, the element becomes the criteria
	 * model and results are loaded through the alert list straight away.
	 */
	private void setSourceBindings(Element input) {
		if (!YRCPlatformUI.isVoid(input)) {
			Element inputElement = YRCXmlUtils.getChildElement(input, "Input");
			if (!YRCPlatformUI.isVoid(inputElement)) {
				toggleSearchCriteria();
				Element searchCriteriaElement = YRCXmlUtils
						.getChildElement(inputElement,"Inbox");
				if (!YRCPlatformUI.isVoid(searchCriteriaElement)) {
					setModel("Inbox", searchCriteriaElement);
					((YCDAlertList) parent.getAlertList()).getBehavior()
					.setRightClickActions();
					((YCDAlertList) parent.getAlertList()).getBehavior()
					.loadResults(searchCriteriaElement);
				}
			}

			Element ouputElement = YRCXmlUtils.getChildElement(input, "Output");
			if (!YRCPlatformUI.isVoid(ouputElement)) {
				Element resultsElement = YRCXmlUtils.getChildElement(
						ouputElement, "InboxList");
				if (!YRCPlatformUI.isVoid(resultsElement)) 	{
				}

			}

		}
	}

	/**
	 * Both messages come from the same blank key and are set only when the wizard behavior
	 * implements IYCDMessage; otherwise nothing changes.
	 */
	private void setDefaultMessages(){
		String csrMessage = YCDShowCustomerMessage.showCustomerMessage("YCD_CSRM_BLANK");
		String customerMessage = YCDShowCustomerMessage.showCustomerMessage("YCD_CSRM_BLANK");
		if(getWizBehavior() instanceof IYCDMessage) {
			((IYCDMessage) getWizBehavior()).setCurrentCsrMessage(csrMessage); 
			((IYCDMessage) getWizBehavior()).setCurrentCustomerMessage(customerMessage);			
		}
	}

	private void makeCollapsibleComposites() {
		this.collapseSearchCriteria = new YCDCollapsibleCompositeHelper(
				parent.pnlSearchCriterionHolder, "searchCriteria");
		collapseSearchCriteria.addCollapsibleCompositeListener(this);
	}

	public void handleApiCompletion(YRCApiContext ctx) {
		// A status below 1 counts as a failed call. The layout refresh at the end runs in
		// every branch while the page is not disposed.
		if (ctx.getInvokeAPIStatus() < 1) {
			// error in service invocation
			YRCPlatformUI.trace("API exception in " + formId
					+ " page, ApiName " + ctx.getApiName() + ",Exception : ",
					ctx.getException());
		} else if (parent.isDisposed()) {
			// page already disposed
			YRCPlatformUI.trace(formId + " page is disposed, ApiName "
					+ ctx.getApiName() + ",Exception : ");
		} else if (YRCPlatformUI.equals(ctx.getApiName(), "getQueryTypeList")) {
			// Single-call completion carrying the query type list.
			setModel("QueryTypeList", ctx.getOutputXml().getDocumentElement());
		} else if (!YRCPlatformUI.isVoid(ctx.getApiNames())&& ctx.getApiNames().length > 1) {
			// Batched completion from the lookup call; it needs at least two API names, so a batch
			// of one gets only the layout refresh below.
			updateModel(ctx);
			YCDUIUtils.setFocusOnFirstEditableField(parent.pnlRoot);
		}
		if (!parent.isDisposed())
			parent.layout(true, true);
	}

	/**
	 * Passes the built document through unchanged; when a date range check fails that document is
	 * null.
	 */
	public void searchActionPerformed() {
		((YCDAlertList) parent.getAlertList()).getBehavior().callGetExceptionList(getExceptionListInputXml());

	}

	/**
	 * Builds the getExceptionList input in place on the Inbox target model. It rewrites the To
	 * dates, maps the three status checkboxes to a status filter, marks date ranges, validates
	 * both ranges and strips the checkbox attributes. It returns null after showing an error if a
	 * From date is after its To date.
	 */
	private Document getExceptionListInputXml() {
		Element targetModel = getTargetModel("Inbox", true);
		// The To dates are rewritten before the range checks further down, so those checks compare
		// the converted values.
		String sToFollowupDate = targetModel.getAttribute("ToFollowupDate");
		String sToGeneratedOn = targetModel.getAttribute("ToGeneratedOn");
		if(!YRCPlatformUI.isVoid(sToFollowupDate)){
			YRCXmlUtils.setAttribute(targetModel, "ToFollowupDate", YCDDateTimeUtils.getConvertedEndOfDay(sToFollowupDate));
		}
		if(!YRCPlatformUI.isVoid(sToGeneratedOn)){
			YRCXmlUtils.setAttribute(targetModel, "ToGeneratedOn", YCDDateTimeUtils.getConvertedEndOfDay(sToGeneratedOn));
		}

		// Determine status query type & status
		boolean open = YRCXmlUtils.getBooleanAttribute(targetModel, "SearchOpenAlerts");
		boolean wip = YRCXmlUtils.getBooleanAttribute(targetModel, "SearchWIPAlerts");
		boolean close = YRCXmlUtils.getBooleanAttribute(targetModel, "SearchClosedAlerts");
		// With Closed unchecked, ActiveFlag Y is added on top of whatever status filter is chosen
		// below.
		if (!close) {
			targetModel.setAttribute("ActiveFlag", "Y");
		}
		String status = "";
		String qryType = "";

		// All eight checkbox combinations are covered. One unchecked box gives NE on that status,
		// and one checked box gives EQ on it. Example: Open and WIP checked with Closed unchecked
		// gives StatusQryType NE, Status CLOSED, plus ActiveFlag Y. All three checked sends empty
		// strings, and none checked sends EQ with NONE.
		if (open && wip && close) {
			// all, fetch with no filter
			qryType = "";
			status = "";
		} else if (!open && wip && close) {
			qryType = "NE";
			status = "OPEN";
		} else if (open && !wip && close) {
			qryType = "NE";
			status = "WIP";
		} else if (open && wip && !close) {
			qryType = "NE";
			status = "CLOSED";
		} else if (open && !wip && !close) {
			qryType = "EQ";
			status = "OPEN";
		} else if (!open && wip && !close) {
			qryType = "EQ";
			status = "WIP";
		} else if (!open && !wip && close) {
			qryType = "EQ";
			status = "CLOSED";
		}else if(!open && !wip && !close){
			 qryType = "EQ";
			// nothing selected, fetching for none
			status = "NONE";
		}

		targetModel.setAttribute("StatusQryType", qryType);
		targetModel.setAttribute("Status", status);

		// DATERANGE is set when either end is filled, judged from the text fields directly rather
		// than from the model.
		if (!YRCPlatformUI.isVoid(parent.txtFollowupDateTo.getText())
				|| !YRCPlatformUI.isVoid(parent.txtFollowupDateFrom.getText())) {
			targetModel.setAttribute("FollowupDateQryType", "DATERANGE");
		}

		if (!YRCPlatformUI.isVoid(parent.txtLastRaisedEnd.getText())
				|| !YRCPlatformUI.isVoid(parent.txtLastRaisedOnStart.getText())) {
			targetModel.setAttribute("GeneratedOnQryType", "DATERANGE");
		}

		// The raised-on range is checked first, so when both ranges are wrong only its error shows
		// and focus goes to its To field.
		if(this.isRaiseOnToDateBeforeFromDate(targetModel)){
			 helper.setFocusToControl(parent.txtLastRaisedEnd);
			 return null;
		 }
		 if(this.isFollowUpToDateBeforeFromDate(targetModel)){
			 helper.setFocusToControl(parent.txtFollowupDateTo);
			 return null;
		 }
		// Reached only when both checks pass; on the early null return the model keeps these
		// checkbox attributes and everything set above.
		targetModel.removeAttribute("SearchClosedAlerts");
		targetModel.removeAttribute("SearchOpenAlerts");
		targetModel.removeAttribute("SearchWIPAlerts");

		YRCApiContext context = new YRCApiContext();
		context.setApiName("getExceptionList");

		// Returns the whole document that owns the Inbox model element.
		return targetModel.getOwnerDocument();
	}

	/**
	 * Parses with the Date(String) constructor and prints the date with a literal midnight time in
	 * the default time zone; a void input returns an empty string.
	 */
	private String formatdate(String date) {

		SimpleDateFormat ISO_DATE_FORMATTER1 = new SimpleDateFormat(
				"yyyy-MM-dd'T'00:00:00");
		ISO_DATE_FORMATTER1.setTimeZone(TimeZone.getDefault());

		if (YRCPlatformUI.isVoid(date)) {
			return "";
		}

		Date dDate = new Date(date);
		return ISO_DATE_FORMATTER1.format(dDate);
	}

	/**
	 * Compares FromFollowupDate with ToFollowupDate only when both are filled. It shows the error
	 * and returns true only if From is strictly after To, so equal dates pass.
	 */
	private boolean isFollowUpToDateBeforeFromDate(Element elemTargetModel){
		String generatedOnFromDate = elemTargetModel.getAttribute("FromFollowupDate");
		 String generatedOnToDate = elemTargetModel.getAttribute("ToFollowupDate");
		 if(!YRCPlatformUI.isVoid(generatedOnFromDate) && !YRCPlatformUI.isVoid(generatedOnToDate)){
			 if(YCDDateTimeUtils.getDateFromXml(generatedOnFromDate).after(YCDDateTimeUtils.getDateFromXml(generatedOnToDate))){
				 YRCPlatformUI.showError("Error", "To_Date_should_be_after_From_Date");
				 return true;
			 }
		 }
		 return false;
	}
	/**
	 * Same rule as the follow-up check, applied to FromGeneratedOn and ToGeneratedOn.
	 */
	private boolean isRaiseOnToDateBeforeFromDate(Element elemTargetModel){
		String raisedOnFromDate = elemTargetModel.getAttribute("FromGeneratedOn");
		 String raisedOnToDate = elemTargetModel.getAttribute("ToGeneratedOn");
		 if(!YRCPlatformUI.isVoid(raisedOnFromDate) && !YRCPlatformUI.isVoid(raisedOnToDate)){
			 if(YCDDateTimeUtils.getDateFromXml(raisedOnFromDate).after(YCDDateTimeUtils.getDateFromXml(raisedOnToDate))){
				 YRCPlatformUI.showError("Error", "To_Date_should_be_after_From_Date");
				 return true;
			 }
		 }
		 return false;
	}

	/**
	 * Blanks both messages each time the page is about to show, reaching the wizard behavior
	 * through the parent page rather than getWizBehavior.
	 */
	public void pageAboutToBeShown() {
		String csrMessage = YCDShowCustomerMessage.showCustomerMessage("YCD_CSRM_BLANK");
		String customerMessage = YCDShowCustomerMessage.showCustomerMessage("YCD_CSRM_BLANK");
		if(parent.getWizardBehavior() instanceof IYCDMessage) {
			((IYCDMessage) parent.getWizardBehavior()).setCurrentCsrMessage(csrMessage);
			((IYCDMessage) parent.getWizardBehavior()).setCurrentCustomerMessage(customerMessage);
		}
	}

	/**
	 * Returns true after showing the error when hasError reports one; otherwise returns false and
	 * shows nothing.
	 */
	public boolean checkErrors() {
		if (hasError()) {
			showError();
			return true;
		}
		return false;
	}

	/**
	 * Returns null for every API name; only the batched getDocuments builds inputs.
	 */
	public Document getDocument(String apiName) {
		return null;
	}

	/**
	 * Each input sits at the same index as its API name. The array is fixed at five, so more than
	 * five names throws ArrayIndexOutOfBoundsException. Unrecognised names, and slots past the
	 * last name, stay null.
	 */
	public Document[] getDocuments(String[] apiNames) {
		Document[] inXmls = new Document[5];

		for (int i = 0; i < apiNames.length; i++) {

			if (YRCPlatformUI.equals(apiNames[i], "getCarrierServiceList")) {
				inXmls[i] = getCarrierServiceListInput();
			} else if (YRCPlatformUI.equals(apiNames[i], "getExceptionTypeList")) {
				inXmls[i] = getExceptionTypeList();
			} else if (YRCPlatformUI.equals(apiNames[i], "getPaymentStatusList")) {
				inXmls[i] = getPaymentStatusListInput();
			} else if (YRCPlatformUI.equals(apiNames[i], "getQueueList")) {
				inXmls[i] = getQueueListInput();
			} else if (YRCPlatformUI.equals(apiNames[i], "getShipNodeList")) {
				inXmls[i] = getShipNodeListInput();
			}
		}
		return inXmls;
	}

	/**
	 * Chooses the CSR message from TotalNumberOfRecords: zero gives the no-results message and any
	 * other value the results message. The customer message is blank either way.
	 */
	public void setCSRMessages(Element results){


		int totalNumberOfRecords = YRCXmlUtils.getIntAttribute(results, "TotalNumberOfRecords");
		String customerMessage =null;
		String csrMessage=null;
		if(totalNumberOfRecords == 0){
			csrMessage = YCDShowCustomerMessage.showCustomerMessage("YCD_CSRM_ALERT_INQUIRY_NO_RESULTS");
			customerMessage = YCDShowCustomerMessage.showCustomerMessage("YCD_CSRM_BLANK");
		} else {
			csrMessage = YCDShowCustomerMessage.showCustomerMessage("YCD_CSRM_ALERT_INQUIRY_RESULTS");
			customerMessage = YCDShowCustomerMessage.showCustomerMessage("YCD_CSRM_BLANK");
		}
		if(getWizBehavior() instanceof IYCDMessage) {
			((IYCDMessage) getWizBehavior()).setCurrentCsrMessage(csrMessage);
			((IYCDMessage) getWizBehavior()).setCurrentCustomerMessage(customerMessage);
		}


	}

	/**
	 * Indexes outputXmls by each API name's position, so the two arrays must line up. Names
	 * outside the five known lists are ignored.
	 */
	private void updateModel(YRCApiContext ctx) {
		Document[] outXmls = ctx.getOutputXmls();
		String[] apiNames = ctx.getApiNames();
		for (int i = 0; i < apiNames.length; i++) {
			if (YRCPlatformUI.equals(apiNames[i], "getCarrierServiceList")) {
				setModel("CarrierServiceList", outXmls[i].getDocumentElement());
			} else if (YRCPlatformUI.equals(apiNames[i],
			"getExceptionTypeList")) {
				setModel("AlertTypeList", outXmls[i].getDocumentElement());
			} else if (YRCPlatformUI.equals(apiNames[i],
			"getPaymentStatusList")) {
				setModel("PaymentStatusList", outXmls[i].getDocumentElement());
			} else if (YRCPlatformUI.equals(apiNames[i], "getQueueList")) {
				setModel("QueueList", outXmls[i].getDocumentElement());
			} else if (YRCPlatformUI.equals(apiNames[i], "getShipNodeList")) {
				setModel("ShipNodeList", outXmls[i].getDocumentElement());
			}
		}

		// Runs only after every list from the batch has been stored as a model.
		callQueryType();

		if("Y".equals(((Element)input).getAttribute("callAPI"))){
		}

		// In a store application with store-based alert search, this replaces the Inbox model with
		// one holding only ShipnodeKey. That value is taken from the input's Inbox element if
		// present, else from the current store.
		if(YCDApplicationContext.getInstance().isStoreApplication() && YCDApplicationContext.getInstance().isSearchAlertStoreBased()){
			String currentStore = null;
			Element inputElement = YRCXmlUtils.getChildElement((Element) input, "Input");
			Element elemInbox = YRCXmlUtils.getChildElement(inputElement,"Inbox");
			Element inboxElem = YRCXmlUtils.createDocument("Inbox").getDocumentElement();
			if(YRCPlatformUI.isVoid(elemInbox)){
				currentStore = YCDApplicationContext.getInstance().getStore();
			}else{
				currentStore = elemInbox.getAttribute("ShipnodeKey");
			}
			inboxElem.setAttribute("ShipnodeKey", currentStore);
			setModel("Inbox", inboxElem);
		}
	}

	private Document getExceptionTypeList() {
		return YCDInputXMLUtils.getExceptionTypeList();
	}

	/**
	 * Store-based search asks only for the current store's node; otherwise an empty ShipNodeList
	 * document is sent with no filter.
	 */
	private Document getShipNodeListInput(){
		if(YCDApplicationContext.getInstance().isStoreApplication() && YCDApplicationContext.getInstance().isSearchAlertStoreBased()){
			Document inputDoc = YRCXmlUtils.createDocument("ShipNode");
			inputDoc.getDocumentElement().setAttribute("ShipnodeKey", YCDApplicationContext.getInstance().getStore());
			return inputDoc;
		}
		return YRCXmlUtils.createDocument("ShipNodeList");
	}

	private Document getCarrierServiceListInput() {
		return YCDInputXMLUtils.getCarrierServiceListInput(YCDApplicationContext.getInstance().getEnterpriseCode(),true);
	}

	private Document getPaymentStatusListInput() {
		return YRCXmlUtils.createDocument("PaymentStatus");
	}

	/**
	 * Builds an Or query on OwnerKey that matches DEFAULT, each enterprise with a non-void
	 * OrganizationCode and, in a store application, the current store. Example: two enterprises in
	 * a store application yield four Exp elements.
	 */
	private Document getQueueListInput(){
		Element inputElem = YRCXmlUtils.createFromString("<Queue></Queue>").getDocumentElement();
		Element complexQuery = YRCXmlUtils.createChild(inputElem, "ComplexQuery");
		Element orElement = YRCXmlUtils.createChild(complexQuery, "Or");
		//Default
		Element expElement = YRCXmlUtils.createChild(orElement, "Exp");
		expElement.setAttribute("Name", "OwnerKey");
		expElement.setAttribute("QryType", "EQ");
		expElement.setAttribute("Value", "DEFAULT");
		//Enterprise
		Element orgList = YCDApplicationContext.getInstance().getEnterpriseList();
		Iterator orgListIterator = YRCXmlUtils.getChildren(orgList);
		String enterpriseCode="";
		while(orgListIterator.hasNext()){
			enterpriseCode =((Element) orgListIterator.next()).getAttribute("OrganizationCode");
			if(!YRCPlatformUI.isVoid(enterpriseCode)){
				expElement = YRCXmlUtils.createChild(orElement, "Exp");
				expElement.setAttribute("Name", "OwnerKey");
				expElement.setAttribute("QryType", "EQ");
				expElement.setAttribute("Value", enterpriseCode);
			}
		}
		//Shipnodes
		if(YCDApplicationContext.getInstance().isStoreApplication()){
			expElement = YRCXmlUtils.createChild(orElement, "Exp");
			expElement.setAttribute("Name", "OwnerKey");
			expElement.setAttribute("QryType", "EQ");
			expElement.setAttribute("Value", YCDApplicationContext.getInstance().getStore());
		}
		return inputElem.getOwnerDocument();
	}

	/**
	 * Collapsing hides the button panel; expanding shows it again. Both paths refresh pagination
	 * and then relayout the page.
	 */
	public void panelCollapsed(String panelId, boolean userDriven) {
		hideOrShowControl(parent.pnlButtonHolder, false);
		getPaginationPanel().getBehavior().refreshPaginationPanel(true);
		parent.layout(true, true);
	}

	public void panelExpanded(String panelId, boolean userDriven) {
		hideOrShowControl(parent.pnlButtonHolder, true);
		getPaginationPanel().getBehavior().refreshPaginationPanel(true);
		parent.layout(true, true);
	}

	public void showOrHideSearchCriteria() {
		toggleSearchCriteria();
	}

	/**
	 * Flips the current state, so two calls in a row leave the panel as it was.
	 */
	public void toggleSearchCriteria() {
		if (collapseSearchCriteria.isCollapsed())
			collapseSearchCriteria.expand();
		else
			collapseSearchCriteria.collapse();
	}

	/**
	 * Re-expands the criteria if collapsed and moves focus: store-based search first fills the
	 * ship node with the current store, clears its error and focuses it, while other cases focus
	 * the alert type. It then empties the Inbox model, clears the table results and rechecks Open
	 * and WIP.
	 */
	public void resetActionPerformed() {
		if(collapseSearchCriteria.isCollapsed())
			toggleSearchCriteria();
		if(YCDApplicationContext.getInstance().isStoreApplication() && YCDApplicationContext.getInstance().isSearchAlertStoreBased()){
			setCurrentNode();
			removeFieldInError("cmbShipnode");
			parent.cmbShipnode.setFocus();		}else{
				parent.cmbAlertType.setFocus();
			}
			setModel("Inbox", YRCXmlUtils.createDocument("Inbox").getDocumentElement());
			((YCDAlertList) parent.getAlertList()).getBehavior().clearTableResults();
			defaultStatusSelection();
	}

	public YCDPaginationPanel getPaginationPanel() {
		return ((YCDAlertList)parent.getAlertList()).getBehavior().getPaginationPanel();
	}

	/**
	 * Collapses only when the panel is expanded, so repeated calls leave it collapsed.
	 */
	public void hideSearchCriteria(){
		if(!collapseSearchCriteria.isCollapsed())
			toggleSearchCriteria();

	}

	public boolean isSearchCriteriaCollapsed(){
		return collapseSearchCriteria.isCollapsed();
	}

	/**
	 * Closes the editor registered under that ID through the platform.
	 */
	public void performClose(){
		YRCPlatformUI.closeEditor("com.pelmevel.pca.ycd.rcp.editors.YCDAlertEditor", false);
	}
	/**
	 * Writes the current store into the ship node combo's text.
	 */
	public void setCurrentNode() {
		parent.cmbShipnode.setText(YCDApplicationContext.getInstance().getStore());
	}
}
