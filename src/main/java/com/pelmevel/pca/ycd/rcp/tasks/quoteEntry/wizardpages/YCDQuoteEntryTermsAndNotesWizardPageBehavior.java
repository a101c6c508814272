/*
 * Drives the quote terms-and-notes wizard page. initPage sets the header and a default note, then
 * requests payment terms, levels of service, carriers and the order's terms. handleApiCompletion
 * stores each reply as a model, disables controls through the shared status-mod controller and
 * passes priority notes to the helper. savePage checks the requested delivery date against the
 * order date, then builds the changeOrder input from the bound fields, the note composite and the
 * shipping instruction. The navigation hooks decide whether moving between pages needs a save
 * first.
 */
package com.pelmevel.pca.ycd.rcp.tasks.quoteEntry.wizardpages;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.YCDBreadCrumbWizardBehavior;
import com.pelmevel.pca.ycd.rcp.common.YCDStatusModCollection;
import com.pelmevel.pca.ycd.rcp.common.YCDStatusModController;
import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeListener;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDUIChangeEvent;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.utils.YCDOrderEntryUtils;
import com.pelmevel.pca.ycd.rcp.tasks.quoteEntry.wizards.YCDQuoteEntryBaseWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDDateTimeUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDShowCustomerMessage;
import com.pelmevel.pca.ycd.rcp.util.YCDHeaderUtil;
import com.pelmevel.pca.ycd.rcp.util.YCDXMLUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXPathUtils;
import com.pelmevel.yfc.rcp.YRCXmlUtils;
import com.pelmevel.yfc.rcp.internal.YRCApiCaller;

import javax.xml.xpath.XPathConstants;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class YCDQuoteEntryTermsAndNotesWizardPageBehavior extends
		YCDQuoteEntryTermsAndNotesWizardPageBaseBehavior implements
		IYCDUIChangeListener {

	/**
	 * Owns the note composite and receives the filtered note list. It is assigned after the super
	 * call, so nothing run during construction may use it.
	 */
	private YCDQuoteEntryTermsAndNotesWizardPageHelper helper;
	private String formId;
	private YCDStatusModController statusMod;

	/**
	 * This class takes care of the binding of the data, any API calls that are
	 * needed or operations that need to be done on various events like
	 * selection, deselection of columns, check, expand, collapse of tree nodes
	 * etc.
	 * @param parent
	 * @param formId
	 * @param input
	 * @param helper
	 * 
	 */
	public YCDQuoteEntryTermsAndNotesWizardPageBehavior(
			YCDQuoteEntryTermsAndNotesWizardPage parent, final String formId,
			Object input, YCDQuoteEntryTermsAndNotesWizardPageHelper helper) {
		super(parent, formId, input);
		setInputObject(input);
		// Runs in the constructor so that statusMod exists before
		// getDocument("getTermsOrderDetails") calls addModificationTypes on it. It reads parent
		// controls, so those must already exist when the behavior is built.
		setStatusMods();
		this.helper = helper;
		this.formId = formId;

	}

	
	/**
	 * The controls that we want to underline on the basis of Mods are being added here.
	 * @see #getStatusModController()
	 */
	private void setStatusMods() {
		// Pairs each control with a modification type and, where one is given, its label. The
		// delivery-date text field and its calendar button share REQ_SHIP_DATE, so both follow the
		// same rule.
		YCDStatusModCollection collection = new YCDStatusModCollection();
		collection.addControl(parent.cmbLevelOfService, "LEVEL_OF_SERVICE", parent.lblLevelOfService, null);
		collection.addControl(parent.cmbPaymentCode, "OTHERS", parent.lblPaymentTermsTitle, null);
		collection.addControl(parent.cmbScacAndService, "CARRIER", parent.lblScacAndService, null);
		collection.addControl(parent.txtReqDeliveryDate, "REQ_SHIP_DATE", parent.lblReqDeliveryDate, null);
		collection.addControl(parent.bttnReqDeliveryDate, "REQ_SHIP_DATE", null);
		collection.addControl(parent.txtShippingInstructions, "CHANGE_INSTRUCTION", parent.lblShippingInstructions, null);
		collection.addControl(parent.cmpstNotes, "ADD_NOTE", null);		

		statusMod = new YCDStatusModController(collection);
	}
	
	@Override
	public YCDStatusModController getStatusModController() {
		// Extension controls are handled only when an extension behavior is present. This happens
		// on every call, not just the first.
		if (!YRCPlatformUI.isVoid(statusMod) && !YRCPlatformUI.isVoid(getExtensionBehavior())) {
			statusMod.handleExtensionControls(parent.pnlRootYCDQuoteEntryTermsAndNotesWizardPage);
		}
		return statusMod;
	}

	/** Helper method to get the valid enterprise code in the context of which the 
	 * request has to be made. 
	 * It checks for SellerOrganizationCode, EnterpriseCode from the order document,
	 * then the store when running as a store application.
	 */	
	@Override
	public String getContextOrganizationCode() {
		// Precedence is SellerOrganizationCode, then EnterpriseCode on the order, then the store
		// in a store application. For example, an empty seller code and EnterpriseCode "X" returns
		// "X".
		Element eOrder = getInputElement();
		if (!YRCPlatformUI.isVoid(eOrder)) {
			String orgCode = eOrder.getAttribute("SellerOrganizationCode");
			if (YRCPlatformUI.isVoid(orgCode)) {
				orgCode = eOrder.getAttribute("EnterpriseCode");
			}
			if (!YRCPlatformUI.isVoid(orgCode)) {
				return orgCode;
			}
		}

		YCDApplicationContext appContext = YCDApplicationContext.getInstance();	
		if (appContext.isStoreApplication()) {
			String orgCode = appContext.getStore();
			if (!YRCPlatformUI.isVoid(orgCode)) {
				return orgCode;
			}
		}

		// Last resort returns the order's EnterpriseCode even when it is void.
		return getInputElement().getAttribute("EnterpriseCode");
	}

	@Override
	public void initPage() {
		super.initPage();

		if (parent.getWizardBehavior() instanceof YCDBreadCrumbWizardBehavior) {

						((YCDBreadCrumbWizardBehavior) parent.getWizardBehavior())
								.getNavigationPanelPainter(parent.pnlBreadCrumbsYCDQuoteEntryTermsAndNotesWizardPage);
						// layout(true, true) re-lays out every descendant so the newly painted
						// breadcrumb panel gets its size.
						parent.layout(true, true);
		}

		setHeaderTitle();
		// Assumes the input object is a YRCEditorInput; any other type fails the cast.
		String taskName = ((YRCEditorInput) getInputObject()).getTaskName();
		if (YRCPlatformUI.isVoid(taskName)) {
			taskName = "YRC_TASK_QUOTE_ENTRY";
		}
			// Every task except quote modify gets a default note. With no task name, the key
			// becomes "YRC_TASK_QUOTE_ENTRY_NOTE", formatted with the wizard's customer name.
			if (!YRCPlatformUI.equals(taskName,
					"YCD_TASK_QUOTE_MODIFY")) {
				
				helper.setDefaultNote(YRCPlatformUI.getFormattedString(taskName
						+ "_NOTE",
					
						new String[] {
								((YCDWizardBehavior) getWizBehavior())
										.getCustomerName() }));


		}

		

		// The four requests return through handleDocumentCommonCodeList, handleCommonCodeList,
		// handleScacList and handleApiCompletion respectively.
		callDocumentCommonCodeList(getContextOrganizationCode(),
				YCDApplicationContext.getInstance()
						.getQuoteOrderDocumentType(), "PAYMENT_TERMS");
		// Levels of service are read for the "DEFAULT" organization, not the context organization.
		callCommonCodeList("DEFAULT", "LEVEL_OF_SERVICE");
		callScacList();
		callApis(new String[] { "getTermsOrderDetails" },
				new Document[] { getDocument("getTermsOrderDetails") }, null);
	}

	private void setHeaderTitle() {
		YCDHeaderUtil.setHeaderTitle(
					YRCPlatformUI.getFormattedString(
									"Header_Title",
									new String[] {
											YRCPlatformUI.getString("Quote_Entry"),
											YRCPlatformUI.getString("Notes_And_Terms") }));

	}

	@Override
	public void handleApiCompletion(YRCApiContext ctx) {
		// The base handling runs first for every reply. A status below 1 is a failure, which is
		// only traced here.
		super.handleBaseApiCompletion(ctx);
		if (ctx.getInvokeAPIStatus() < 1) {
			YRCPlatformUI
					.trace("API exception in " + formId
							+ " page, ApiName " + ctx.getApiName()
							+ ",Exception : ", ctx.getException());

		} else {
			// A reply can arrive after the page is closed; returning early keeps disposed widgets
			// from being touched.
			if (parent.isDisposed()) {
				YRCPlatformUI
						.trace(formId
								+ " page is disposed, ApiName "
								+ ctx.getApiName()
								+ ",Exception : ");
				return;
			}
			// One context may hold several APIs; names and output XMLs share the same index.
			for (int i = 0; i < ctx.getApiNames().length; i++) {
				// if changeOrder success
				if ("changeOrder".equals(ctx.getApiNames()[i])) {
					// Dirty is cleared before handleSaveResults so that follow-up navigation does
					// not prompt to save again.
					setDirty(false);
					handleSaveResults();

				} else if ("getTermsOrderDetails".equals(ctx.getApiNames()[i])) {
					setModel("getTermsOrderDetails_output", ctx.getOutputXmls()[i]
								.getDocumentElement());
					// Controls are disabled according to the fetched order before the notes are
					// shown.
					getStatusModController().disableOrderControls(ctx.getOutputXmls()[i].getDocumentElement());
					setOrderNotes(ctx.getOutputXmls()[i]
								.getDocumentElement());					
					setCustomerMessage("YCD_CM_QUOTE_TERMS_AND_NOTES");
					setDirty(false);
				}
			}
		}
	}
	
	/**
	 * Accepts either an Order holding a Notes child or a Notes element itself, as sent through
	 * actionPerformed.
	 */
	private void setOrderNotes(Element orderModel) {
		Element notesElement = YRCXmlUtils.getChildElement(orderModel, "Notes");
		if (YRCPlatformUI.equals(orderModel.getNodeName(), "Notes"))
			notesElement = orderModel;
		// With no notes, an empty Notes element is used, so the helper still receives an empty
		// list.
		if (YRCPlatformUI.isVoid(notesElement)) {
			notesElement = YRCXmlUtils.createDocument("Notes")
					.getDocumentElement();
		}
		YRCXmlUtils.sortChildren(notesElement, new String[] { "ContactTime" },
				false, false);
		// Only notes whose Priority attribute is exactly the string "1.00" reach the helper.
		NodeList notesList = (NodeList) YRCXPathUtils.evaluate(notesElement,
				"Note[@Priority='1.00']", XPathConstants.NODESET);
		helper.addOrderNoteList(notesList, getContextOrganizationCode());
	}

	@Override
	public void handleCloseButtonSelected() {
		saveAndClosePage();
	}

	@Override
	public void handlePreviousButtonSelected() {
		// Records that Previous was clicked from this page before the save-and-back sequence reads
		// the action model.
		setActionModel();
		saveAndGoBack();

	}

	private void setActionModel() {
		String currentPageId = parent.getFormId();
		Element model = YRCXmlUtils.createDocument("ActionModel")
				.getDocumentElement();
		model.setAttribute("CurrentPageId", currentPageId);
		model.setAttribute("BreadCrumbClickedPageId", "");
		model.setAttribute("PreviousButtonClicked", "Y");
		setModel("ActionModel", model);
	}
	
	@Override
	public void savePage() {
		savePage(false);

	}
	
	/**
	 * When synch is true, changeOrder is invoked and completed on the calling thread before this
	 * method returns.
	 */
	public void savePage(boolean synch) {
		// check if Required delivery date is before order Date
		if (!YRCPlatformUI.isVoid(getTargetModel("changeOrder_input")
				.getAttribute("ReqDeliveryDate"))
				&& YRCXmlUtils.getDateTimeAttribute(getTargetModel("changeOrder_input"),
						"ReqDeliveryDate", true).before(
								YRCXmlUtils.getDateTimeAttribute(getModel("getTermsOrderDetails_output"),
										"OrderDate", true))) {
			// Shows the error and skips the save, so nothing is sent. For example, a delivery date
			// one day before the order date ends here.
			YRCPlatformUI.showError("Invalid_Date_error", YRCPlatformUI
					.getFormattedString(
							"Selected_Date_Before",
							new String[] { YCDDateTimeUtils
									.getFormattedDate(YRCXmlUtils.getDateTimeAttribute(getModel("getTermsOrderDetails_output"),
											"OrderDate", true)) }));
		} else {
				
			// The key comes from the getCompleteOrderDetails_output model, which must already be
			// set when saving.
			Element targetModel = getTargetModel("changeOrder_input");
			targetModel.setAttribute("OrderHeaderKey", getModel(
					"getCompleteOrderDetails_output").getAttribute(
					"OrderHeaderKey"));

			
			// add note
			if(!YRCPlatformUI.isVoid(helper.noteCompositecomp)){
				// The note is imported only when the first Note under the composite's element has
				// non-empty NoteText; blank notes are left out.
				Element notesElem = helper.noteCompositecomp.getNoteElement();
				if (!YRCPlatformUI.isVoid(notesElem)) {
					Element noteElem = YRCXmlUtils.getChildElement(notesElem, "Note");
					String noteText = noteElem.getAttribute("NoteText");
					if(!YRCPlatformUI.isVoid(noteText))
						YRCXmlUtils.importElement(targetModel, notesElem);
				}
			}
			
			// Order Instructions
			Element eInstruction = getOrderInstruction(targetModel);
			// Typed instruction text becomes a shipping instruction with sequence 1. If the field
			// is now empty but the order had instruction text, a REMOVE is sent for the existing
			// key, so clearing the field deletes it.
			Element eExistingInstructs = getOrderInstruction(getModel("getTermsOrderDetails_output"));			
			if (!YRCPlatformUI.isVoid(eInstruction) && !YRCPlatformUI.isVoid(eInstruction.getAttribute("InstructionText"))) {
				eInstruction.setAttribute("InstructionType", "SHP");
				eInstruction.setAttribute("SequenceNo", "1");
								
			} else if (!YRCPlatformUI.isVoid(eExistingInstructs) && !YRCPlatformUI.isVoid(eExistingInstructs.getAttribute("InstructionText"))) {
				// Passing true creates the Instructions and Instruction children when they are
				// missing.
				eInstruction = YRCXmlUtils.getChildElement(YRCXmlUtils.getChildElement(targetModel, "Instructions", true), "Instruction", true);
				eInstruction.setAttribute("InstructionDetailKey", eExistingInstructs.getAttribute("InstructionDetailKey"));
				eInstruction.setAttribute("Action", "REMOVE");
			}
			
			YCDXMLUtils.removeExtraElements(targetModel);
			// Void values are written as empty attributes so the request carries them rather than
			// omitting them; the same applies to the three checks below.
			if (YRCPlatformUI.isVoid(targetModel.getAttribute("LevelOfService"))) { 
				targetModel.setAttribute("LevelOfService", "");
			}
			if (YRCPlatformUI.isVoid(targetModel.getAttribute("ReqDeliveryDate"))) {
				targetModel.setAttribute("ReqDeliveryDate", "");
			}
			if (YRCPlatformUI.isVoid(targetModel.getAttribute("SCAC"))) {
				targetModel.setAttribute("SCAC", "");
			}
			
			if (YRCPlatformUI.isVoid(targetModel.getAttribute("TermsCode"))) {
				targetModel.setAttribute("TermsCode", "");
			}
			callChangeOrder(targetModel, synch);
			
			
			
		}
	}

	/**
	 * Returns the first Instruction under Instructions, or null when either level is absent.
	 */
	private Element getOrderInstruction(Element eOrder) {
		Element eInstructions = YRCXmlUtils.getChildElement(eOrder, "Instructions");
		if (!YRCPlatformUI.isVoid(eInstructions)) {
			Element eInstruction = YRCXmlUtils.getChildElement(eInstructions, "Instruction");
			if (!YRCPlatformUI.isVoid(eInstruction)) {
				return eInstruction;
			}
		}
		return null;
		
	}

	@Override
	public void handleConfirmButtonSelected() {
		((YCDQuoteEntryBaseWizardBehavior) getWizBehavior()).setActionModel(
				"", formId);
		// The wizard's action model is reset with this page's id before moving forward.
		saveAndGoForward();

	}

	private void callChangeOrder(Element targetModel, boolean synch) {
		// Errors are not shown by the call itself; failures reach handleApiCompletion and are
		// traced there.
		callApi("changeOrder", targetModel.getOwnerDocument(), false, synch);
	}

	void callApi(String name, Document inputXml, boolean showError, boolean synch) {
		YRCApiContext context;
		context = new YRCApiContext();
		context.setApiName(name);
		context.setShowError(showError);
		// Uses the wizard id rather than this page's formId.
		context.setFormId(WIZARD_ID);
		context.setInputXml(inputXml);
		if (synch) {
			// The synchronous caller invokes the API directly, then completion is handled inline
			// instead of through the asynchronous callback.
			YRCApiCaller temp = new YRCApiCaller(context, true);
			temp.invokeApi();
			handleApiCompletion(context);
		} else {
			callApi(context);
		}

	}

	/**
	 * In this method, handle the common code list returned from the API.
	 * 
	 */
	@Override
	protected void handleCommonCodeList(Element commonCodeList, String codeType) {
		// Payment terms can also arrive through handleDocumentCommonCodeList; both write the same
		// model, so the later reply wins.
		if ("PAYMENT_TERMS".equals(codeType)) {
			setModel("getPaymentTermList", commonCodeList);
		} else if ("LEVEL_OF_SERVICE".equals(codeType)) {
			setModel("getLevelOfServiceList", commonCodeList);
		}
	}

	/**
	 * In this method, handle the document common code list returned from the
	 * API.
	 * 
	 */
	@Override
	protected void handleDocumentCommonCodeList(Element eCommonCodeList,
			String sDocumentType, String sCodeType) {
		if ("PAYMENT_TERMS".equals(sCodeType)) {
			setModel("getPaymentTermList", eCommonCodeList);
		}
	}

	/**
	 * In this method, handle the SCAC list returned from the API.
	 * 
	 */
	@Override
	protected void handleScacList(Element eScacList) {
		setModel("getScacList_output", eScacList);
		
	}

	/**
	 * Builds the input document for the given API.
	 * @param apiName
	 */
	public Document getDocument(String apiName) {
		// The terms request carries the order key plus the controller's modification types. Any
		// API name other than the two handled here yields null.
		if (YRCPlatformUI.equals(apiName, "getTermsOrderDetails")) {
			Document output = YRCXmlUtils.createDocument("Order");
			output.getDocumentElement().setAttribute(
					"OrderHeaderKey",
					getInputElement()
							.getAttribute("OrderHeaderKey"));
			statusMod.addModificationTypes(output);
			return output;
		}else if (YRCPlatformUI.equals(apiName, "getScacList")) {
			Element scac = YRCXmlUtils.createDocument("Scac")
					.getDocumentElement();
			scac.setAttribute("CallingOrganizationCode",
					getContextOrganizationCode());
			return scac.getOwnerDocument();
		}
		return null;

	}

	@Override
	public void pageAboutToBeShown() {
		this.setHeaderTitle();
		// Showing the page again clears dirty, so earlier edits do not trigger a save prompt.
		this.setDirty(false);
		
	}

	@Override
	public void savePage(String pageId) {
		// Stores the breadcrumb target; handlePreviousAction uses it after the save completes.
		setPreviousPage(pageId);
		saveAndGoBack();

	}
	@Override
	protected void handlePreviousAction() {
		// An empty target means plain back navigation. If a named target cannot be shown, the page
		// moves forward instead. Both paths then reset the target and the action.
		if (YRCPlatformUI.isVoid(sPreviousPageID)) {
			if (!showPreviousPage()) {
				handlePreviousFailure(null);
			}
		} else {
			if (!showPreviousPage(sPreviousPageID)) {
				showNextPage();
			}
		}
		setPreviousPage("");
		setCurrentAction(0);
	}

	@Override
	protected String isSaveRequired() {
		// Actions 1 and 2 always save. A dirty page asks the user: 0 saves, 1 discards and blanks
		// the CSR message, and any other answer does nothing.
		if((getCurrentAction()==1 || getCurrentAction() == 2)){
			return "SAVE_REQUIRED";
		}else if(isDirty()){
				int saveData = YCDOrderEntryUtils.saveBeforeMovingToPreviousPage(YRCPlatformUI.getShell());
				if (saveData == 0) {
					return "SAVE_REQUIRED";
				} else{
					if(saveData != 1){
						return "DO_NOTHING";
					}
				  if(parent.getWizardBehavior() instanceof IYCDMessage)
					{
						((IYCDMessage)parent.getWizardBehavior()).setCurrentCsrMessage(YCDShowCustomerMessage.showCustomerMessage("YCD_CSRM_BLANK"));
					}
				}
			}
			return "SAVE_NOT_REQUIRED";
		
	}
	@Override
	protected void handleCloseAction() {
		// Closing ends the whole wizard task instead of only this page.
		getWizBehavior().handleTaskCompletion();
		
	}

	@Override
	public void actionPerformed(YCDUIChangeEvent e) {
		Object obj = e.getObject();
		// Only Element payloads refresh the notes; other event objects are ignored.
		if (obj instanceof Element) {
			Element elemOrder = (Element) obj;
			setOrderNotes(elemOrder);
		}		
	}
}
