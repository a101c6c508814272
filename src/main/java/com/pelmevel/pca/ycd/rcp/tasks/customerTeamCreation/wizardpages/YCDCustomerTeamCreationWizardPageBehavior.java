/*
 * Drives one wizard page that creates or edits a customer team and the customers assigned to it.
 * initPage picks edit mode when the input element carries a TeamKey and create mode otherwise,
 * then requests team and assignment data. handleApiCompletion sends each returned XML, by API
 * name, into named models that the page's bindings display. Searches fill getCustomerList_output,
 * while assign and remove change getCustomerAssignmentList_output and keep two counters in step
 * with it for the radio labels. Saving runs manageTeam first; unless the submitted access mode is
 * "01", the current assignment list is then compared with the copy taken at load and the
 * differences go out as one batch of manageCustomerAssignment calls, after which the showPrevious
 * and closePage flags decide where handleNext goes.
 */
package com.pelmevel.pca.ycd.rcp.tasks.customerTeamCreation.wizardpages;

import org.eclipse.swt.SWT;
import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.common.pagination.YCDPaginationPanel;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.utils.YCDOrderEntryUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.IYCDCollapsibleCompositeListener;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDCollapsibleCompositeHelper;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDCustomerUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUIUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUserUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDXMLUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.ArrayList;
import java.util.Iterator;

import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Behavior of the customer team creation page: maintains the team details
 * and the customers assigned to the team.
 */
public class YCDCustomerTeamCreationWizardPageBehavior extends
		YCDCustomerTeamCreationWizardPageBaseBehavior implements
		IYCDCollapsibleCompositeListener {

	private Object input;
	/**
	 * Receives the initial organization code in initPage.
	 */
	private YCDCustomerTeamCreationWizardPageHelper helper;
	/**
	 * Used in the trace messages written from handleApiCompletion.
	 */
	private String formId;
	/**
	 * Created in initPage, so hideSearchCriteria and handleCustomerResults rely on initPage having
	 * run first.
	 */
	private YCDCollapsibleCompositeHelper collapseHelper = null;
	/**
	 * Counts of assigned business customers (CustomerType "01") and of other customers. initPage
	 * resets them, handleAssignments and addToAssignmentList raise them, removeFromAssignmentList
	 * lowers them, and updateAssignmentCount writes them onto the radio labels.
	 */
	private int iBusinessAssignments = 0;
	private int iConsumerAssignments = 0;
	/**
	 * Set before saving to steer handleNext: previousAction sets showPrevious when the user
	 * chooses to save first, and savePage sets closePage. showPrevious is checked first.
	 */
	private boolean showPrevious = false;
	private boolean closePage = false;

	/**
	 * This is the constructor which receives the page, the form id, the
	 * input object and the page helper
	 * 
	 * @param parent
	 * @param formId
	 * @param input
	 * @param helper
	 */
	public YCDCustomerTeamCreationWizardPageBehavior(
			YCDCustomerTeamCreationWizardPage parent, String formId,
			Object input, YCDCustomerTeamCreationWizardPageHelper helper) {
		super(parent, formId, input);
		this.input = input;
		this.helper = helper;
		this.formId = formId;
	}

	public void initPage() {
		/**
		 * When this page is initialised,we first call the super initialisation
		 * method to allow the base behavior to initialise itself.Once that is
		 * done,prepare for the api call to invoke the APi to bring the relevant
		 * data to populate the screen
		 */
		super.initPage();

		// The counters restart at zero because handleAssignments only adds to them.
		iBusinessAssignments = 0;
		iConsumerAssignments = 0;
		// The helper watches the search criteria panel under this id, which panelCollapsed and
		// panelExpanded compare against.
		collapseHelper = new YCDCollapsibleCompositeHelper(
				parent.pnlCustomerSearchCriteria, "pnlCustomerSearchCriteria");
		collapseHelper.addCollapsibleCompositeListener(this);
		// Applies the customer type controls, search criteria and assignment table for the current
		// customer type.
		getScreenInput();
		helper.setInitialOrg(getContextOrganizationCode());
		// A TeamKey means an existing team is being edited: Previous is offered and the
		// organization cannot change. The team list and the assignments are fetched in one call,
		// so handleApiCompletion receives both outputs together.
		if (!YRCPlatformUI.isVoid(getInputElement().getAttribute("TeamKey"))) {
			hideOrShowControl(parent.YCDCustomerTeamCreationbttnPrevious, true);
			YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.customerTeamCreation.actions.YCDCustomerTeamPreviousAction", true);
			hideOrShowControl(parent.YCDCustomerTeamCreationlblOrganization, false, true);
			hideOrShowControl(parent.YCDCustomerTeamCreationcmbOrganization, false, true);
			String[] apis = { "getTeamList", "getCustomerAssignmentList" };
			callApis(apis, getDocuments(apis), null);
		} else {
			// A new team has no assignments to load, so only the team list is fetched, and
			// Previous is hidden and its action disabled.
			hideOrShowControl(parent.YCDCustomerTeamCreationbttnPrevious, false, false);
			YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.customerTeamCreation.actions.YCDCustomerTeamPreviousAction", false);
			callTeamList();
		}
		// Also writes the initial zero counts onto the radio labels.
		setDefaultMessages();
	}

	/**
	 * Fetches the teams of the context organization; handleApiCompletion sorts the reply and
	 * passes it to handleTeamDetails.
	 */
	public void callTeamList() {
		String[] apis = { "getTeamList" };
		callApis(apis, getDocuments(apis), null);
	}

	/**
	 * A team stored earlier in the wizard under selectedTeam takes precedence over the page input,
	 * so every TeamKey check on this page follows that selection.
	 */
	public Element getInputElement() {
		if (!YRCPlatformUI.isVoid(getWizardData("selectedTeam")))
			return (Element) getWizardData("selectedTeam");
		return super.getInputElement();
	}

	private void setDefaultMessages() {
		setCustomerMessage("YCD_CM_CUSTOMER_TEAM_CREATION_ASK_DETAILS");
		setCSRMessage("YCD_CSRM_CUSTOMER_TEAM_CREATION_ASK_DETAILS");
		updateAssignmentCount();
	}

	/**
	 * The message is shown and true returned only when the wizard behavior implements IYCDMessage.
	 * handleApiCompletion navigates after an assignment save only when this returns true.
	 */
	private boolean showMessage(String sMessage) {
		if (getWizBehavior() instanceof IYCDMessage) {
			setCSRMessage(sMessage);
			return true;
		}
		return false;
	}

	private Element getScreenInput() {
		Element eCustomerInput = YRCXmlUtils.createDocument("Customer")
				.getDocumentElement();

		// The customer type selector and its link panel are hidden when the sales rule
		// YCD_DISP_CUST_SRCH_TYPE is "N".
		hideCustomerType(YRCPlatformUI.equals(getSalesRule("YCD_DISP_CUST_SRCH_TYPE"), "N"));

		if (YRCPlatformUI.isVoid(eCustomerInput
				.getAttribute("OrganizationCode")))
			eCustomerInput.setAttribute("OrganizationCode",
					getContextOrganizationCode());

		if (YRCPlatformUI.isVoid(eCustomerInput.getAttribute("CustomerType")))
			eCustomerInput.setAttribute("CustomerType", getCustomerType());

		// Business search criteria show only for type "01"; any other type shows the consumer
		// controls, and the assignment table is switched to match the type.
		hideBusinessCriteria(!YRCPlatformUI.equals(eCustomerInput.getAttribute("CustomerType"), "01"));
		showAssignmentTable(eCustomerInput.getAttribute("CustomerType"));
		return eCustomerInput;
	}

	/**
	 * Handles the completion of the apis called from this page.
	 */
	public void handleApiCompletion(YRCApiContext ctx) {
		/***
		 * Call the super class to verify if the api call was made from the base
		 * behavior. Calls handled there, like failed calls, go to the
		 * exception branch below
		 */
		if (!handleBaseApiCompletion(ctx, true) && ctx.getInvokeAPIStatus() >= 1) {
			// check if the parent is disposed or not
			if (parent.isDisposed()) {
				// A reply that arrives after the page is disposed is only traced, because the
				// widgets the handlers would update are gone.
				YRCPlatformUI.trace(formId + " page is disposed, ApiName "
						+ ctx.getApiName() + ",Exception : ");
				return;
			}
			// Outputs are matched to requests by index in the parallel getApiNames and
			// getOutputXmls arrays, so a context carrying several APIs, as initPage sends, is
			// handled in one pass.
			for (int i = 0; i < ctx.getApiNames().length; i++) {
				if (YRCPlatformUI.equals(ctx.getApiNames()[i], "getCustomerList"))
					handleCustomerResults(ctx.getOutputXmls()[i]
							.getDocumentElement());
				else if (YRCPlatformUI.equals(ctx.getApiNames()[i], "getCustomerAssignmentList")) {
					/** Save the original list for future reference */
					setModel("getOriginalCustomerAssignmentList",
							(Element) ctx.getOutputXmls()[i]
									.getDocumentElement().cloneNode(true));
					// handleAssignments takes the uncloned output as the editable list. The clone
					// stays unchanged and is the baseline for the comparison made at save time.
					handleAssignments(ctx.getOutputXmls()[i]
							.getDocumentElement());
				} else if (YRCPlatformUI.equals(ctx.getApiNames()[i], "manageCustomerAssignment")) {
					if (showMessage("YCD_CSRM_CUSTOMER_ASSIGNMENT_UPDATED"))
						handleNext();
					// The batch succeeded as a whole, so the page navigates only once.
					break;
				} else if (YRCPlatformUI.equals(ctx.getApiNames()[i], "getTeamDetails"))
					setModel("getTeamDetails_output", ctx.getOutputXmls()[i]
							.getDocumentElement());
				else if (YRCPlatformUI.equals(ctx.getApiNames()[i], "manageTeam")) {
					// After manageTeam succeeds the page is marked clean. The submitted
					// CustomerAccessMode then decides the next step: "01" navigates at once, and
					// any other mode saves the assignments first.
					setDirty(false);
					setCSRMessage("YCD_CSRM_CUSTOMER_TEAM_RECORD_SAVED");
					if (YRCPlatformUI.equals(getTargetModel("manageTeam_input")
							.getAttribute("CustomerAccessMode"), "01"))
						handleNext();
					else {
						// The saved team output replaces the details model without a refresh, so
						// the assignment documents use the TeamId and TeamKey that manageTeam
						// returned.
						setModel("getTeamDetails_output", ctx.getOutputXmls()[i]
								.getDocumentElement(), false);
						handleAssignment();
					}
				} else if (YRCPlatformUI.equals(ctx.getApiNames()[i], "getTeamList")) {
					Element eTeamList = ctx.getOutputXmls()[i]
							.getDocumentElement();
					// Sorting by Description happens before handleTeamDetails, so the list it
					// stores is already in display order.
					YRCXmlUtils.sortChildren(eTeamList,
							new String[] { "Description" }, true, false);
					 handleTeamDetails(eTeamList);

					// Focus moves only after the team models are applied, so the first editable
					// field holds the loaded values.
					YCDUIUtils.setFocusOnFirstEditableField(parent.YCDCustomerTeamCreationpnlRoot);
				} 
				/** Call the getOrganization list on the load of the screen. */
				else if (YRCPlatformUI.equals(ctx.getApiNames()[i], "getOrganizationList"))
					handleOrgList(ctx.getOutputXmls()[i].getDocumentElement());
			}
		} else {
			YRCPlatformUI.trace("API exception in " + formId
					+ " page, ApiName " + ctx.getApiName() + ",Exception : ",
					ctx.getException());
			// handleAssignment sends its batch with setShowError(false), so a failed batch is
			// reported here through YCDCustomerUtils.handleManageUserError.
			if (YRCPlatformUI.equals(ctx.getApiName(),
					"manageCustomerAssignment"))
				YCDCustomerUtils.handleManageUserError(ctx.getOutputXml()
						.getDocumentElement(), false);
		}
	}
	/**
	 * Only error code YCP0423 is answered, by showing the circular dependency dialog and returning
	 * true; any other error returns false.
	 */
	public boolean customApiHandler(Element eError,YRCApiContext ctx){
		
		if(YRCPlatformUI.equals(eError.getAttribute("ErrorCode"),"YCP0423")){
			YRCPlatformUI
			.showError(
					"Title_Circular_Dependency",
					"Invalid_Parent_Team_Assigned");
			return true;
		}		return false;
	}

	/***
	 * Method called when all the orgs are retrieved successfully.Shows the
	 * organization combo only when more than one organization is available
	 * for a new team.
	 * 
	 * @param eOrgList
	 */
	private void handleOrgList(Element eOrgList) {
		String org1 = null;
		setModel("getOrganizationList_output", eOrgList);
		// Whether the holder panel shows depends only on whether the user has several customer
		// organizations, not on the loop below.
		hideOrShowControl(parent.pnlCustomerOrgHolderYCDCustomerTeamCreation,
				YCDApplicationContext.getInstance()
						.userHasMultipleCustomerOrganizations());
		setModel("getCustomerMasterOrganizationList_output", YCDApplicationContext
				.getInstance().getEnterpriseList());
		Iterator iterator = YRCXmlUtils.getChildren(eOrgList);

		while (iterator.hasNext()) {
			Element eOrg = (Element) iterator.next();

			// org1 keeps the first organization code, and the combo is shown as soon as a later
			// entry differs from it, but only for a new team. For example, codes A, A, B show it
			// at the third entry, while A, A, or any list for a team with a TeamKey, falls
			// through.
			if (YRCPlatformUI.isVoid(org1))
				org1 = eOrg.getAttribute("OrganizationCode");

			if (!YRCPlatformUI.equals(org1, eOrg
					.getAttribute("OrganizationCode"))
					&& YRCPlatformUI.isVoid(getInputElement().getAttribute(
							"TeamKey"))) {
				hideOrShowControl(
						parent.YCDCustomerTeamCreationlblOrganization, true,
						false);
				hideOrShowControl(
						parent.YCDCustomerTeamCreationcmbOrganization, true,
						false);
				return;
			}
		}
		// With one distinct organization, or while editing, the label and combo are hidden and the
		// combo is disposed, so later code on this page must not use it.
		hideOrShowControl(parent.YCDCustomerTeamCreationlblOrganization, false,
				true);
		hideOrShowControl(parent.YCDCustomerTeamCreationcmbOrganization, false,
				true);
		parent.YCDCustomerTeamCreationcmbOrganization.dispose();
	}
	
	private void handleNext() {
		// showPrevious wins over closePage; with neither flag set the wizard advances.
		if (showPrevious) {
			showPreviousPage();
		}
		else if (closePage){
			close();
		}
		else {
			showNextPage();
		}
		
	}


	/***
	 * Method called to handle the team deatils
	 * 
	 * @param eTeamList
	 */
	private void handleTeamDetails(Element eTeamList) {
		Element eTeam = null;

		// When editing, the matching team becomes the details model, the team id field is locked,
		// and the assignment panel shows unless the access mode is "01". The team is also removed
		// from the list stored as getTeamList_output, so that list does not offer the team itself.
		if (!YRCPlatformUI.isVoid(getInputElement().getAttribute("TeamKey"))) {
			Iterator iterator = YRCXmlUtils.getChildren(eTeamList);

			while (iterator.hasNext()) {
				eTeam = (Element) iterator.next();
				if (YRCPlatformUI.equals(eTeam.getAttribute("TeamKey"),
						getInputElement().getAttribute("TeamKey"))) {
					/***
					 * disable the team id field when the user is trying to
					 * modify the team
					 */
					parent.txtTeamId.setEnabled(false);
					showAssignmentPanel(!YRCPlatformUI.equals(eTeam.getAttribute("CustomerAccessMode"),"01"));
					eTeamList.removeChild(eTeam);
					setModel("getTeamList_output", eTeamList);
					break;
				}
			}
		} else {
			// For a new team the full list is kept, the assignment panel is hidden, and a blank
			// Team with access mode "01" under the context organization becomes the details model.
			setModel("getTeamList_output", eTeamList);
			showAssignmentPanel(false);
			/** Else this is a new team creation,prepare the input xml */
			eTeam = YRCXmlUtils.createDocument("Team").getDocumentElement();
			eTeam.setAttribute("CustomerAccessMode", "01");
			eTeam.setAttribute("OrganizationCode", getContextOrganizationCode());
		}
		setDirty(false);
		setModel("getTeamDetails_output", eTeam);
		hideOrShowControl(parent.YCDCustomerTeamCreationpnlRoot, true);
	}

	/**
	 * This method is called to set up the input docs to be used to call
	 * manageCustomerAssignment api
	 */
	private void handleAssignment() {
		Document[] inputDocs;
		String[] apiNames;
		ArrayList docs = new ArrayList();
		YRCApiContext ctx;

		// Deletions are collected before creations, so removals come first in the batch. Example:
		// original keys A and B and current keys B and C give a Delete for A, then a Create for C,
		// which makes two manageCustomerAssignment calls.
		handleDeletionInputs(docs);
		handleCreationInputs(docs);
		// With no changes no call is made and the wizard simply moves on at once.
		if (docs.size() > 0) {
			inputDocs = new Document[docs.size()];
			apiNames = new String[docs.size()];
			docs.toArray(inputDocs);
			// Every document goes to manageCustomerAssignment, and names and inputs share indices,
			// as handleApiCompletion expects.
			for (int i = 0; i < inputDocs.length; i++) {
				apiNames[i] = "manageCustomerAssignment";
			}

			ctx = new YRCApiContext();
			ctx.setApiNames(apiNames);
			ctx.setShowError(false);
			ctx.setInputXmls(inputDocs);
			ctx
					.setFormId("com.pelmevel.pca.ycd.rcp.tasks.customerTeamCreation.wizards.YCDCustomerTeamCreationWizard");
			callApi(ctx);
		} else {
			handleNext();
		}
	}

	/**
	 * Called when the user clicks on the remove button to remove users from
	 * assignment criteria
	 */
	public void removeAction() {
		Table temp = null;

		// The assignment table that is currently visible, business or consumer, is the one acted
		// on.
		if (parent.tblBusinessCustomer1.isVisible())
			temp = parent.tblBusinessCustomer1;
		else
			temp = parent.tblConsumerCustomer1;

		Element eCustomerAssignment;
		TableItem ti;
		// Only the row processed last, index 0, refreshes the model, so the table is redrawn once,
		// after all selected rows have been read.
		for (int i = temp.getSelectionCount() - 1; i >= 0; i--) {
			ti = temp.getItem(temp.getSelectionIndices()[i]);
			if (!YRCPlatformUI.isVoid(ti)) {
				eCustomerAssignment = (Element) ti.getData();
				removeFromAssignmentList(eCustomerAssignment, i == 0);
			}
		}
	}

	/**
	 * Called to perform the assign opreation
	 */
	public void assign() {
		Table temp = null;
		Table temp2 = null;

		// The visible search table supplies the selection, and its partner assignment table
		// receives the result.
		if (parent.tblBusinessCustomer.isVisible()) {
			temp = parent.tblBusinessCustomer;
			temp2 = parent.tblBusinessCustomer1;
		} else {
			temp = parent.tblConsumerCustomer;
			temp2 = parent.tblConsumerCustomer1;

		}

		Element eCustomer;
		TableItem ti;
		// Only the last selected row refreshes the assignment model, so it is redrawn once.
		for (int i = 0; i < temp.getSelectionCount(); i++) {
			ti = temp.getItem(temp.getSelectionIndices()[i]);
			if (!YRCPlatformUI.isVoid(ti)) {
				eCustomer = (Element) ti.getData();
				addToAssignmentList(eCustomer, i == temp.getSelectionIndices().length - 1);
			}
		}
		// The assignment table's selection is then taken from YCDUserUtils.getIndexOf, which
		// matches rows of both tables by CustomerKey.
		temp2.setSelection(YCDUserUtils.getIndexOf(temp, temp2, "CustomerKey"));
	}


	public void close() {
		// handleNext reaches this when closePage is set.
		getWizBehavior().handleTaskCompletion();
	}

	public void confirm() {
		/**
		 * Call the manageTeam api,set the show error flag as false to be able
		 * to handle errors gracefully
		 */
		if (hasError())
		{
			// Validation errors stop the save before any API call is made.
			showError();
		}
		else
		{
			callApi("manageTeam", getDocument("manageTeam"), false);
		}
	}

	/**
	 * This method sets up the context and then calls the api.It calls the
	 * handleApiCompletion method from the base class if it receives the api
	 * completion because the api called here is also available in the base
	 * class too
	 * 
	 * @param name
	 *            - name of the api to be called
	 * @param inputXml
	 *            - the input which was constructed for the api
	 */
	void callApi(String name, Document inputXml, boolean showError) {
		// The reply comes back to handleApiCompletion, with WIZARD_ID as the form id.
		YRCApiContext context = new YRCApiContext();
		context.setApiName(name);
		context.setFormId(WIZARD_ID);
		context.setShowError(showError);
		context.setInputXml(inputXml);
		callApi(context);
	}

	/***
	 * Method called to handle the deletion of teams from the list
	 * 
	 * @param input
	 *            - passed so that new inputs could be added to this arraylist
	 *            later
	 */
	private void handleDeletionInputs(ArrayList input) {
		boolean originalFound;
		Iterator originalIterator = YRCXmlUtils
				.getChildren(getModel("getOriginalCustomerAssignmentList"));
		Iterator updatedIterator;
		Element eUpdatedTeam;
		Element eOriginalTeam;

		// Nested loops compare CustomerKey values, and each original assignment with no match in
		// the current list yields one Delete document. The work grows with the product of the two
		// list sizes, and an empty original list yields nothing.
		while (originalIterator.hasNext()) {
			originalFound = false;
			eOriginalTeam = (Element) originalIterator.next();
			updatedIterator = YRCXmlUtils
					.getChildren(getModel("getCustomerAssignmentList_output"));
			while (updatedIterator.hasNext()) {
				eUpdatedTeam = (Element) updatedIterator.next();
				if (YRCPlatformUI.equals(eOriginalTeam
						.getAttribute("CustomerKey"), eUpdatedTeam
						.getAttribute("CustomerKey"))) {
					originalFound = true;
					break;
				}
			}
			if (!originalFound)
				input.add(getDeletionDocForTeam(eOriginalTeam
						.getAttribute("CustomerKey")));
		}
	}

	/**
	 * Called to handle the creation of customer team assignment inputs
	 * 
	 * @param input
	 *            - the input ArrayList that contains all the list now...new
	 *            elements will be added to this arraylist
	 */
	private void handleCreationInputs(ArrayList input) {
		boolean newFound;
		Iterator updatedIterator;
		Iterator originalIterator;
		Element eUpdatedTeam;
		Element eOriginalTeam;
		updatedIterator = YRCXmlUtils
				.getChildren(getModel("getCustomerAssignmentList_output"));
		// Each current assignment whose CustomerKey is missing from the original list yields a
		// Create document; keys present in both lists produce nothing.
		while (updatedIterator.hasNext()) {
			eUpdatedTeam = (Element) updatedIterator.next();
			newFound = false;
			originalIterator = YRCXmlUtils
					.getChildren(getModel("getOriginalCustomerAssignmentList"));
			while (originalIterator.hasNext()) {
				eOriginalTeam = (Element) originalIterator.next();
				if (YRCPlatformUI.equals(eOriginalTeam
						.getAttribute("CustomerKey"), eUpdatedTeam
						.getAttribute("CustomerKey"))) {
					newFound = true;
					break;
				}
			}

			if (!newFound) {
				// The TeamKey from the saved team details is also written onto the assignment
				// element in the live model.
				eUpdatedTeam.setAttribute("TeamKey", getModel(
						"getTeamDetails_output").getAttribute("TeamKey"));
				input.add(getCreationDocForTeam(eUpdatedTeam
						.getAttribute("CustomerKey")));
			}
		}
	}

	/***
	 * Method called to create doc for delete operation from the assignment list
	 * 
	 * @param sCustomerKey
	 *            - the customer key to populate the field in the input doc
	 *            that is sent to the manageCustomerAssignment api
	 * @return - doc to be set inside input arraylist
	 */
	private Document getDeletionDocForTeam(String sCustomerKey) {
		Element eInput = YRCXmlUtils.createDocument("CustomerAssignment")
				.getDocumentElement();
		// The team is identified by the TeamId of getTeamDetails_output, sent as TeamCode; after a
		// save that model holds the manageTeam output.
		eInput.setAttribute("TeamCode", getModel("getTeamDetails_output")
				.getAttribute("TeamId"));
		eInput
				.setAttribute("OrganizationCode",
						getContextOrganizationCode());
		eInput.setAttribute("Operation", "Delete");
		eInput.setAttribute("CustomerKey", sCustomerKey);
		return eInput.getOwnerDocument();
	}

	/**
	 * Method called to handle the creation operation
	 * 
	 * @param sCustomerKey
	 *            - the customer key of the new assignment
	 * @return - the doc to be added to the input arraylist
	 */
	private Document getCreationDocForTeam(String sCustomerKey) {
		Element eInput = YRCXmlUtils.createDocument("CustomerAssignment")
				.getDocumentElement();
		eInput.setAttribute("TeamCode", getModel("getTeamDetails_output")
				.getAttribute("TeamId"));
		eInput
				.setAttribute("OrganizationCode",
						getContextOrganizationCode());
		// The document has the same shape as the delete document, except that Operation is Create.
		eInput.setAttribute("Operation", "Create");
		eInput.setAttribute("CustomerKey", sCustomerKey);
		return eInput.getOwnerDocument();
	}

	public void searchAction() {
		Element inputXml = getCustomerListInput();
		// The search runs only when YCDCustomerUtils.validateCustomerSearch accepts the criteria.
		// Otherwise the error text depends on the type: the consumer text for "02" and the
		// business text for any other type.
		if (YCDCustomerUtils.validateCustomerSearch(inputXml)) {
			callApi("getCustomerList", inputXml.getOwnerDocument());
		} else if (YRCPlatformUI.equals(inputXml.getAttribute("CustomerType"), "02"))
			YRCPlatformUI.showError(YRCPlatformUI.getString(
					("Customer_Search_Error_Title")), YRCPlatformUI
					.getString("Consumer_Search_Error_Message"));
		else
			YRCPlatformUI.showError(YRCPlatformUI.getString(
					("Customer_Search_Error_Title")), YRCPlatformUI
					.getString("Business_Search_Error_Message"));
	}

	private String getCustomerType() {
		// The type bound on screen in getCustomerList_input wins. Otherwise the document rule
		// YCD_DEFAULT_CUST_SRCH for the sales order document type supplies the default.
		if (!YRCPlatformUI.isVoid(getTargetModel("getCustomerList_input"))
				&& !YRCPlatformUI.isVoid(getTargetModel("getCustomerList_input")
						.getAttribute("CustomerType")))
			return getTargetModel("getCustomerList_input").getAttribute(
					"CustomerType");
		else
			return getDocRule("YCD_DEFAULT_CUST_SRCH", YCDApplicationContext
					.getInstance().getSalesOrderDocumentType());
	}
	/**
	 * This method returns the current organization code which is used in various places
	 * @return
	 */
	public String getContextOrganizationCode() {
		// The code is resolved in this order: the OrganizationCode bound in manageTeam_input, then
		// the page input's OrganizationCode, then the store in a store application or the
		// enterprise code otherwise. For example, with nothing bound and a team input carrying
		// OrganizationCode X, X is returned.
		if (!YRCPlatformUI.isVoid(getTargetModel("manageTeam_input"))
				&& !YRCPlatformUI.isVoid(getTargetModel("manageTeam_input")
						.getAttribute("OrganizationCode")))
			return getTargetModel("manageTeam_input").getAttribute("OrganizationCode");
		else if (!YRCPlatformUI.isVoid(getInputElement().getAttribute(
				"OrganizationCode")))
			return getInputElement().getAttribute("OrganizationCode");
		else
			if(YCDApplicationContext.getInstance().isStoreApplication()){
				return YCDApplicationContext.getInstance().getStore();	
			}
			else{
				return YCDApplicationContext.getInstance().getEnterpriseCode();
			}
					}

	public void hideBusinessCriteria(boolean hideCriteria) {
		// Passing true shows the consumer controls. The search model is then reset and the layout
		// recomputed so the changed controls take their space.
		showConsumerInfo(hideCriteria);
		resetSearch();
		repaint();
		parent.YCDCustomerTeamCreationpnlRoot.layout(true, true);
	}

	public void resetSearch() {
		// Replaces the search criteria model with one holding only the calling organization and
		// the current customer type, dropping the earlier criteria.
		Element newInput = YRCXmlUtils.createDocument("Customer")
				.getDocumentElement();
		newInput.setAttribute("CallingOrganizationCode",
				getContextOrganizationCode());
		newInput.setAttribute("CustomerType", getCustomerListInput()
				.getAttribute("CustomerType"));
		setModel("customer_input", newInput);
	}

	public Element getCustomerListInput() {
		// Built by YCDCustomerUtils from the bound criteria, the resolved customer type and the
		// context organization.
		return YCDCustomerUtils.getCustomerListInput(
				getTargetModel("getCustomerList_input"), getCustomerType(),
				getContextOrganizationCode());
	}

	public void showConsumerInfo(boolean showConsumer) {
		// Each consumer control gets the opposite flags from its business counterpart, so only one
		// set of tables, fields and pagination panels shows at a time.
		hideOrShowControl("tblConsumerCustomer", showConsumer, !showConsumer);
		hideOrShowControl("tblBusinessCustomer", !showConsumer, showConsumer);
		hideOrShowControl("lblCustomerID", !showConsumer, showConsumer);
		hideOrShowControl("txtCustomerID", !showConsumer, showConsumer);
		hideOrShowControl("lblBuyerOrganization", !showConsumer, showConsumer);
		hideOrShowControl("txtBuyerOrganization", !showConsumer, showConsumer);		
		hideOrShowControl(parent.getPnlBusinessCustomerPaginationPanel(),!showConsumer, showConsumer);
		hideOrShowControl(parent.getPnlConsumerCustomerPaginationPanel(),showConsumer, !showConsumer);
	}

	public void showAssignmentTable(String sCustomerType) {
		// Only "01" and "02" switch the radios and panels; any other type leaves them as they are,
		// although the holder is still laid out again.
		if (YRCPlatformUI.equals(sCustomerType, "02")) {
			parent.radConsumerAssignments.setSelection(true);
			parent.radBusinessAssignments.setSelection(false);
			hideOrShowControl(parent.pnlConsumerAssignmentHolder, true, false);
			hideOrShowControl(parent.pnlBusinessAssignmentHolder, false, true);
		} else if (YRCPlatformUI.equals(sCustomerType, "01")) {
			parent.radConsumerAssignments.setSelection(false);
			parent.radBusinessAssignments.setSelection(true);
			hideOrShowControl(parent.pnlBusinessAssignmentHolder, true, false);
			hideOrShowControl(parent.pnlConsumerAssignmentHolder, false, true);
		}
		parent.pnlAssignmentHolder.layout(true, true);
	}

	public void repaint() {
		// Resetting the content and minimum size makes the scrolled criteria area match the
		// controls that are now visible.
		parent.YCDCustomerTeamCreationscrllCmpstSearchCriteria
				.setContent(parent.pnlCustomerSearchCriteriaBody);
		parent.YCDCustomerTeamCreationscrllCmpstSearchCriteria.setMinSize(parent.pnlCustomerSearchCriteriaBody
						.computeSize(SWT.DEFAULT, SWT.DEFAULT, true));
		parent.layout(true, true);
	}

	private void hideCustomerType(boolean hideCustomerType) {
		hideOrShowControl(parent.pnlCustomerType, !hideCustomerType,
				hideCustomerType);
		hideOrShowControl(parent.pnlLinkHolder, !hideCustomerType,
				hideCustomerType);
	}

	public void hideSearchCriteria() {
		// Toggles the criteria panel between collapsed and expanded, then repaints.
		if (collapseHelper.isCollapsed())
			collapseHelper.expand();
		else
			collapseHelper.collapse();
		repaint();
	}

	public YCDPaginationPanel getPaginationPanel() {
		// Uses the business pagination panel for type "01" and the consumer panel for any other
		// type.
		if (YRCPlatformUI.equals(getCustomerType(), "01"))
			return (YCDPaginationPanel) parent
					.getPnlBusinessCustomerPaginationPanel();
		else
			return (YCDPaginationPanel) parent
					.getPnlConsumerCustomerPaginationPanel();
	}

	/**
	 * This method returns the document to be used as input for the given api
	 */
	public Document getDocument(String apiName) {

		// Returns null for names not handled here, and for the assignment or detail queries when
		// no TeamKey is known.
		if (YRCPlatformUI.equals(apiName, "getCustomerList"))
			return getCustomerListInput().getOwnerDocument();

		else if (YRCPlatformUI.equals(apiName, "getCustomerAssignmentList")) {
			if (!YRCPlatformUI.isVoid(getInputElement().getAttribute("TeamKey"))) {
				Element eCustomerAssignment = YRCXmlUtils.createDocument("CustomerAssignment").getDocumentElement();
				// The team key is sent together with a UserIdQryType of ISNULL as the query for
				// the team's assignments.
				eCustomerAssignment.setAttribute("TeamKey", getInputElement().getAttribute("TeamKey"));
				eCustomerAssignment.setAttribute("UserIdQryType","ISNULL");
				return eCustomerAssignment.getOwnerDocument();
			}
		} else if (YRCPlatformUI.equals(apiName, "getTeamDetails")) {
			if (!YRCPlatformUI.isVoid(getInputElement().getAttribute("TeamKey"))) {
				Element eTeam = YRCXmlUtils.createDocument("Team").getDocumentElement();
				eTeam.setAttribute("TeamKey", getInputElement().getAttribute("TeamKey"));
				return eTeam.getOwnerDocument();
			}
		} else if (YRCPlatformUI.equals(apiName, "manageTeam")) {
			Element target = getTargetModel("manageTeam_input");
			// The bound screen values go through YCDXMLUtils.removeExtraElements before the
			// defaults below are filled in.
			target = YCDXMLUtils.removeExtraElements(target);
			// Access modes left blank on screen are taken from the team details model when it has
			// them, otherwise defaulted, "10" for enterprise and document type and "01" for ship
			// node, so manageTeam never receives an empty mode.
			if(YRCPlatformUI.isVoid(target.getAttribute("EnterpriseAccessMode"))){
				if(!YRCPlatformUI.isVoid(getModel("getTeamDetails_output"))
						&& !YRCPlatformUI.isVoid(getModel("getTeamDetails_output").getAttribute("EnterpriseAccessMode"))){
					target.setAttribute("EnterpriseAccessMode", getModel("getTeamDetails_output").getAttribute("EnterpriseAccessMode"));
				}
				else{
					target.setAttribute("EnterpriseAccessMode", "10");
				}
			}
			if(YRCPlatformUI.isVoid(target.getAttribute("DocumentTypeAccessMode"))){
				if(!YRCPlatformUI.isVoid(getModel("getTeamDetails_output"))
						&& !YRCPlatformUI.isVoid(getModel("getTeamDetails_output").getAttribute("DocumentTypeAccessMode"))){
					target.setAttribute("DocumentTypeAccessMode", getModel("getTeamDetails_output").getAttribute("DocumentTypeAccessMode"));
				}
				else{
					target.setAttribute("DocumentTypeAccessMode", "10");
				}
			}
			if(YRCPlatformUI.isVoid(target.getAttribute("ShipNodeAccessMode"))){
				if(!YRCPlatformUI.isVoid(getModel("getTeamDetails_output"))
						&& !YRCPlatformUI.isVoid(getModel("getTeamDetails_output").getAttribute("ShipNodeAccessMode"))){
					target.setAttribute("ShipNodeAccessMode", getModel("getTeamDetails_output").getAttribute("ShipNodeAccessMode"));
				}
				else{
					target.setAttribute("ShipNodeAccessMode", "01");
				}
			}
			// if no organization code is bound, use the context organization
			if(YRCPlatformUI.isVoid(target.getAttribute("OrganizationCode"))){
				target.setAttribute("OrganizationCode",getContextOrganizationCode());
			}
			return target.getOwnerDocument();
		} else if (YRCPlatformUI.equals(apiName, "getTeamList")) {
			Element output = YRCXmlUtils.createDocument("Team").getDocumentElement();
			// Teams are listed for the context organization.
			output.setAttribute("OrganizationCode",getContextOrganizationCode());
			return output.getOwnerDocument();
		}
		else if (YRCPlatformUI.equals(apiName, "getOrganizationList")) {
			Element elemOrg = YRCXmlUtils.createDocument("Organization")
					.getDocumentElement();
			// Asks for organizations that are an enterprise or a node, limited by a data access
			// filter for the current user.
			Element complexQuery = YRCXmlUtils.createChild(elemOrg,
					"ComplexQuery");
			Element or = YRCXmlUtils.createChild(complexQuery, "Or");
			Element exp = YRCXmlUtils.createChild(or, "Exp");
			exp.setAttribute("Name", "IsEnterprise");
			exp.setAttribute("Value", "Y");
			exp = YRCXmlUtils.createChild(or, "Exp");
			exp.setAttribute("Name", "IsNode");
			exp.setAttribute("Value", "Y");
			Element elemDataAccess = YRCXmlUtils.createChild(elemOrg,
					"DataAccessFilter");
			elemDataAccess.setAttribute("UserId", YRCPlatformUI.getUserId());
			return elemOrg.getOwnerDocument();
		}
		return null;
	}

	public void panelCollapsed(String panelID, boolean userDriven) {
		// Collapsing the customer search criteria hides the search button; other panel ids only
		// cause a repaint.
		if (YRCPlatformUI.equals(panelID, "pnlCustomerSearchCriteria")) {
			hideOrShowControl(parent.btnSearch, false, false);
		}
		repaint();
	}

	public void panelExpanded(String panelID, boolean userDriven) {
		// Expanding the customer search criteria shows the search button again.
		if (YRCPlatformUI.equals(panelID, "pnlCustomerSearchCriteria")) {
			hideOrShowControl(parent.btnSearch, true, false);
		}
		repaint();
	}

	private void handleCustomerResults(Element getCustomerList) {
		Iterator iterator = YRCXmlUtils.getChildren(getCustomerList);

		/***
		 * The model getCustomerList_output is used to render the customer list
		 * and the customer search criteria,so whenever this model is being
		 * populated,set up the default data.
		 */
		while (iterator.hasNext()) {
			((Element) iterator.next()).setAttribute("Selected", "N");
			/** collapse the panel, if user has clicked the search button */
			if (!collapseHelper.isCollapsed())
				collapseHelper.collapse();
		}
		// For a more-records call, the pagination panel of the current type merges the new page
		// into the existing results; otherwise the reply replaces the old list.
		Element newModel = getCustomerList;
		if (getPaginationPanel().getBehavior().getYCDPaginationData()
				.isMoreRecordCall()) {
			if (YRCPlatformUI.equals(getCustomerType(), "01"))
				newModel = ((YCDPaginationPanel) parent
						.getPnlBusinessCustomerPaginationPanel()).getBehavior()
						.mergeElems(
								getModel("getCustomerList_output"),
								getCustomerList, "Customer");
			else
				newModel = ((YCDPaginationPanel) parent
						.getPnlConsumerCustomerPaginationPanel()).getBehavior()
						.mergeElems(
								getModel("getCustomerList_output"),
								getCustomerList, "Customer");
		}

		// The message is chosen from the merged model, so an empty further page after earlier
		// results still reports success.
		Element childElement = YRCXmlUtils.getFirstChildElement(newModel);
		if (YRCPlatformUI.isVoid(childElement))
			setCSRMessage(YRCPlatformUI.getString("YCD_CSRM_ORDER_INQUIRY_NO_RESULTS"));
		else
			setCSRMessage(YRCPlatformUI
					.getString("YCD_CUSTOMER_ASSIGNMENT_SEARCH_SUCCESFUL"));

		setModel("getCustomerList_output", newModel);

		// A single result row is selected at once and the assign action enabled, so it can be
		// assigned straight away.
		if (YRCPlatformUI.equals(getCustomerType(), "01")) {
			if (parent.tblBusinessCustomer.getItemCount() == 1) {
				parent.tblBusinessCustomer.setSelection(0);
				validateAssignmentButton();
			}
		} else {
			if (parent.tblConsumerCustomer.getItemCount() == 1) {
				parent.tblConsumerCustomer.setSelection(0);
				validateAssignmentButton();
			}
		}
		((YCDPaginationPanel) parent
				.getPnlBusinessCustomerPaginationPanel()).getBehavior()
				.refreshPaginationPanel();
		((YCDPaginationPanel) parent.getPnlConsumerCustomerPaginationPanel()).getBehavior()
				.refreshPaginationPanel();
	}

	private void handleAssignments(Element eCustomerAssignmentList) {
		Element eCustomerAssignment;
		Element eAssignmentList;
		Element eCustomer;
		setModel("getCustomerAssignmentList_output", eCustomerAssignmentList);

		eAssignmentList = getModel("getCustomerAssignmentList_output");
		if (!YRCPlatformUI.isVoid(eAssignmentList)) {
			Iterator iterator = YRCXmlUtils.getChildren(eAssignmentList);
			// Each loaded assignment clears the Selected flag on its match in the search results,
			// without a refresh. The type of its nested Customer then picks the counter: "01"
			// counts as business, any other type as consumer, and entries with no Customer are not
			// counted.
			while (iterator.hasNext()) {
				eCustomerAssignment = (Element) iterator.next();
				removeAssignment(eCustomerAssignment, false);
				eCustomer = (Element) YRCXmlUtils.getChildElement(
						eCustomerAssignment, "Customer");
				if (!YRCPlatformUI.isVoid(eCustomer)) {
					if (YRCPlatformUI.equals(eCustomer.getAttribute("CustomerType"), "01"))
						iBusinessAssignments++;
					else
						iConsumerAssignments++;
				}
			}
		}
		updateAssignmentCount();
		// Setting the customer list model to itself applies all the Selected changes in one
		// refresh.
		setModel("getCustomerList_output", getModel("getCustomerList_output"));
		// The consumer table is shown only when every counted assignment is a consumer. For
		// example, 0 business and 3 consumer switches to it, while 1 and 3 keeps the current
		// choice.
		if (iBusinessAssignments == 0 && iConsumerAssignments > 0)
			showAssignmentTable("02");
		hideOrShowControl(parent.YCDCustomerTeamCreationpnlRoot, true);
		repaint();
		parent.YCDCustomerTeamCreationpnlRoot.layout(true, true);
	}

	private void updateAssignmentCount() {
		// The labels use the Business_Assignments and Consumer_Assignments strings formatted with
		// the current counts.
		parent.radBusinessAssignments.setText(YRCPlatformUI.getFormattedString("Business_Assignments", String.valueOf(iBusinessAssignments)));
		parent.radConsumerAssignments.setText(YRCPlatformUI.getFormattedString("Consumer_Assignments", String.valueOf(iConsumerAssignments)));
	}

	private void removeAssignment(Element eSelectedCustomer, boolean refresh) {
		Element eCustomer;
		Element eCustomerList = getModel("getCustomerList_output");

		// Clears the Selected flag of the first search result whose CustomerKey matches. The model
		// is set again even when no list exists, and it refreshes only when asked.
		if (!YRCPlatformUI.isVoid(eCustomerList)) {
			Iterator iterator = YRCXmlUtils.getChildren(eCustomerList);
			while (iterator.hasNext()) {
				eCustomer = (Element) iterator.next();
				if (YRCPlatformUI.equals(eCustomer.getAttribute("CustomerKey"),
						eSelectedCustomer.getAttribute("CustomerKey"))) {
					eCustomer.setAttribute("Selected", "N");
					break;
				}
			}
		} 
		setModel("getCustomerList_output", eCustomerList, refresh);
	}

	/**
	 * This method is called to remove items from the assignment list
	 * 
	 * @param eSelectedCustomer
	 *            - the element to remove from the list
	 * @param refresh
	 *            - flag to refresh
	 */
	private void removeFromAssignmentList(Element eSelectedCustomer,
			boolean refresh) {
		Element eAssignmentList;
		Element eCustomerAssignment;

		eAssignmentList = getModel("getCustomerAssignmentList_output");
		// Only the first entry with the same CustomerKey is removed. The counter lowered depends
		// on the CustomerType of the Customer child of the passed element, where "01" means
		// business. The label and the model are updated even when no entry matched.
		if (!YRCPlatformUI.isVoid(eAssignmentList)) {
			Iterator iterator = YRCXmlUtils.getChildren(eAssignmentList);
			while (iterator.hasNext()) {
				eCustomerAssignment = (Element) iterator.next();
				if (YRCPlatformUI.equals(eCustomerAssignment
						.getAttribute("CustomerKey"), eSelectedCustomer
						.getAttribute("CustomerKey"))) {
					eAssignmentList.removeChild(eCustomerAssignment);
					if (YRCPlatformUI.equals(YRCXmlUtils.getChildElement(
							eSelectedCustomer, "Customer").getAttribute(
							"CustomerType"), "01"))
						iBusinessAssignments--;
					else
						iConsumerAssignments--;
					break;
				}
			}
			updateAssignmentCount();
			setModel("getCustomerAssignmentList_output", eAssignmentList,
					refresh);
		} 
	}

	/**
	 * This method is used to add items to the assignment list
	 * 
	 * @param eSelectedCustomer
	 *            - the element to add to the list
	 * @param refresh
	 *            - flag to refresh
	 */
	private void addToAssignmentList(Element eSelectedCustomer, boolean refresh) {
		Element eAssignmentList;
		Element eCustomerAssignment;
		int index;

		eAssignmentList = getModel("getCustomerAssignmentList_output");
		if (YRCPlatformUI.isVoid(eAssignmentList))
			eAssignmentList = YRCXmlUtils.createDocument(
					"CustomerAssignmentList").getDocumentElement();

		// existingRecord returns -1 when no entry has this CustomerKey. A duplicate is therefore
		// ignored and leaves the counters unchanged.
		index = YCDUserUtils.existingRecord(eAssignmentList,
				eSelectedCustomer.getAttribute("CustomerKey"), "CustomerKey");

		if (index == -1) {
			eCustomerAssignment = YRCXmlUtils.createChild(eAssignmentList,
					"CustomerAssignment");
			eCustomerAssignment.setAttribute("CustomerKey", eSelectedCustomer
					.getAttribute("CustomerKey"));
			YRCXmlUtils.importElement(eCustomerAssignment, eSelectedCustomer);
			setModel("getCustomerAssignmentList_output", eAssignmentList,refresh);
			if (YRCPlatformUI.equals(eSelectedCustomer.getAttribute("CustomerType"),
					"01"))
				iBusinessAssignments++;
			else
				iConsumerAssignments++;
			updateAssignmentCount();
		} 
		// The assignment table switches to the customer's type even when the customer was a
		// duplicate.
		showAssignmentTable(eSelectedCustomer.getAttribute("CustomerType"));
	}

	public void validateAssignmentButton() {
		// Enables both the assign action and the assign button; nothing on this page disables them
		// again.
		YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.customerTeamCreation." +
				"actions.YCDCustomerTeamCreationWizardAssignAction", true);
		parent.btnAssign.setEnabled(true);
	}

	public void showAssignmentPanel(boolean show) {
		hideOrShowControl(parent.YCDCustomerTeamCreationpnlAssignmentHolder,
				show, false);
		repaint();
	}

	public Document[] getDocuments(String[] apiNames) {
		// Builds one input per name in the same order, and an entry is null wherever getDocument
		// has no input.
		Document output[] = new Document[apiNames.length];
		for (int i = 0; i < apiNames.length; i++) {
			output[i] = getDocument(apiNames[i]);
		}
		return output;
	}

	public void savePage(String pageId) {
		super.savePage(pageId);
		// Marks the save as closing the wizard, so handleNext ends the task once manageTeam and
		// any assignment batch succeed.
		closePage = true;
		confirm();
	}
	public void previousAction() {
		// Unsaved changes prompt the user; any answer other than yes or no leaves the page where
		// it is.
		if(isDirty()){
			int saveData = YCDOrderEntryUtils.openYesNoCancelDialog(YRCPlatformUI.getShell(),YRCPlatformUI.getString("Save_Title"),
					YRCPlatformUI.getString("Save_Message"));
			
			// 0 = yes (save first), 1 = no (discard changes)
			if(saveData==0){
				// closePage is cleared so that the save chain returns to the previous page instead
				// of closing.
				closePage=false;
				showPrevious = true;
				confirm();
			} else if(saveData==1){
				setCSRMessage("YCD_CSRM_BLANK");
				showPreviousPage();
			}
		} else {
			showPreviousPage();
		}
		
	}

}
