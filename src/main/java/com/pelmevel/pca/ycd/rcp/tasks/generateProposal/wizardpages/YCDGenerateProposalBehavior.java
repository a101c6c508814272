/*
 * Drives the generate-proposal wizard page. When shown, it loads print formats, proposal templates
 * and order details in one multi-API call, seeds the SourceBinding model from the order's
 * References, defaults the format and fetches the chosen template's tree through getMetaDataXML.
 * Every API completion lands in handleApiCompletion, which branches on the API name. Printing
 * first saves the unchecked tree entries through changeOrder; only when that call completes does
 * onChangeOrderSuccess either open the quote summary (action 2) or build the GenerateProposal
 * request and open the proposal browser dialog. The cancel path asks handleCloseAction for a
 * choice, kept in selectedOption, before deciding whether to save first.
 */
package com.pelmevel.pca.ycd.rcp.tasks.generateProposal.wizardpages;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDOptionDialog;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.generateProposalBrowser.wizards.YCDProposalBrowserWizard;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.util.YCDEditorStore;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDShowCustomerMessage;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUIUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDInputXMLUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class YCDGenerateProposalBehavior extends
		YCDGenerateProposalBaseBehavior {

	/**
	 * Name of the model that holds the order References as attributes, including the Template and
	 * SavedTreeConfig that are read when tree metadata arrives.
	 */
	private static final String SOURCE_BINDING = "SourceBinding";
	private Object input;
	private YCDGenerateProposalHelper helper;
	private String formId;
	private String enterpriseCode;
	private String orderHeaderKey;
	/**
	 * Template whose tree was last requested; it is set before the request is sent, so choosing
	 * the same template again does not fetch again.
	 */
	private String lastSelectedTemplateName;
	private String closeAction;
	/**
	 * Written by handleCloseAction and read right after by btnCancelAction; it holds Cancel_Button
	 * when the dialog returned no option.
	 */
	private String selectedOption;
	private String orderNo;

	public YCDGenerateProposalBehavior(YCDGenerateProposal parent,
			String formId, Object input, YCDGenerateProposalHelper helper) {
		// The input must be a YRCEditorInput, because the casts below throw ClassCastException
		// otherwise; the enterprise code, order key and order number are read once here and reused
		// by later API inputs and the dialog title.
		super(parent, formId, input);
		this.input = input;
		this.helper = helper;
		this.formId = formId;
		this.enterpriseCode = ((YRCEditorInput) input)
				.getAttributeValue("Order/@EnterpriseCode");
		this.orderHeaderKey = ((YRCEditorInput) input)
				.getAttributeValue("Order/@OrderHeaderKey");
		this.orderNo=((YRCEditorInput) input)
				.getAttributeValue("Order/@OrderNo");
	}

	@Override
	public void initPage() {
		pageAboutToBeShown();
	}

	@Override
	public void pageAboutToBeShown() {
		// The call is asynchronous, so models and the tree are filled later in
		// handleApiCompletion, not when this returns.
		callMultiAPIToLoadScreen();
		setCustomerMessage();
	}

	private void setCustomerMessage() {
		// Messages are set only when the wizard behavior implements IYCDMessage; otherwise nothing
		// happens.
		if (getWizBehavior() instanceof IYCDMessage) {
			((IYCDMessage) getWizBehavior())
					.setCurrentCsrMessage(YCDShowCustomerMessage
							.showCustomerMessage("YCD_CSRM_BLANK"));
			((IYCDMessage) getWizBehavior())
					.setCurrentCustomerMessage(YRCPlatformUI
							.getString("YCD_CM_GENERATE_PROPOSAL"));
		}

	}

	private void callMultiAPIToLoadScreen() {
		YRCApiContext ctx = new YRCApiContext();
		// The order of these names must match the input array below and the output indices 0, 1
		// and 2 read in handleApiCompletion.
		ctx.setApiNames(new String[] { "getCommonCodeList_PrintFormat",
				"getCommonCodeList_ProposalTemplate", "getCompleteOrderDetails" });
		ctx.setInputXmls(new Document[] {
				YCDInputXMLUtils.getCommonCodeListInput("SAA_QUOTE_PRNT_FRMT",
						enterpriseCode, null),
				YCDInputXMLUtils.getCommonCodeListInput(
						"SAA_QUOTE_PRNT_TMPLT",
						enterpriseCode,
						YCDApplicationContext.getInstance()
								.getQuoteOrderDocumentType()),
				YCDInputXMLUtils
						.getCompleteOrderDetailsInputForReferences(orderHeaderKey) });
		ctx.setFormId("com.pelmevel.pca.ycd.rcp.tasks.generateProposal.wizards.YCDGenerateProposalWizard");
		callApi(ctx);
	}

	@Override
	public void handleApiCompletion(YRCApiContext ctx) {

		// A failed call (status below 1) and a response for a disposed page are only traced, so
		// the models stay untouched.
		if (ctx.getInvokeAPIStatus() < 1) {
			YRCPlatformUI.trace("API exception in " + formId
					+ " page, ApiName " + ctx.getApiName() + ",Exception : ",
					ctx.getException());
		} else if (parent.isDisposed()) {
			YRCPlatformUI.trace(formId + " page is disposed, ApiName "
					+ ctx.getApiName() + ",Exception : ");
		} else if (ctx.getApiNames()[0]
				.equals("getCommonCodeList_PrintFormat")) {
			Document getCommonCodeListPrintFormat = ctx.getOutputXmls()[0];
			Document getCommonCodeListProposalTemplates = ctx.getOutputXmls()[1];
			Document getCompeleteOrderDeailsOutput = ctx.getOutputXmls()[2];
			Element completeOrderDetailsElem = getCompeleteOrderDeailsOutput.getDocumentElement();
			setModel("getCommonCodeList_ProposalTemplate_output",
					getCommonCodeListProposalTemplates.getDocumentElement(),
					false);
			setModel("getCommonCodeList_PrintFormat_output",
					getCommonCodeListPrintFormat.getDocumentElement());
			setModel("getCompleteOrderDetailsOutput", completeOrderDetailsElem, true);
			// Must run after the three setModel calls, since defaultFormat reads the print-format
			// model and templateSelected reads the template model.
			prepareModelForSourceBindings(completeOrderDetailsElem);
			if (!YRCPlatformUI.isVoid(parent))
				YCDUIUtils.setFocusOnFirstEditableField(parent);
		} else if ("getMetaDataXML".equals(ctx.getApiName())) {
			Document proposalOutput = ctx.getOutputXml();
			Element metaDataXML = proposalOutput.getDocumentElement();
			// Saved unchecked state is applied only when the saved Template equals the template
			// now chosen in UserInput; otherwise the tree shows the metadata as returned.
			Element sourceBinding = getModel("SourceBinding");
			if(!YRCPlatformUI.isVoid(sourceBinding)) {
			String savedTemplate = sourceBinding.getAttribute("Template");
			if(!YRCPlatformUI.isVoid(savedTemplate) && savedTemplate.equals(getTargetModel("UserInput").getAttribute("Template"))) {
				String attribute = sourceBinding.getAttribute("SavedTreeConfig");
				if(!YRCPlatformUI.isVoid(attribute)) {
					resetMetaDataBaseOnSavedData(metaDataXML, attribute);
				}
			}
			}
			helper.setProposalTreeInput(metaDataXML);
			// SetFocus is present only when the fetch was started with a null source, as on the
			// initial load.
			if("true".equals(ctx.getUserData("SetFocus"))) {
			if (!YRCPlatformUI.isVoid(parent))
				YCDUIUtils.setFocusOnFirstEditableField(parent);
			}
		} else if ("changeOrder".equals(ctx.getApiName())) {
			onChangeOrderSuccess();
		}

	}

	/**
	 * Rebuilds the saved data in Group/Attribute form, then copies its Value onto matching
	 * metadata attributes. Example: saved <Lines Price="" Qty=""/> becomes Group Name=Lines with
	 * Attribute Price and Attribute Qty, both Value N. If the metadata has Group Lines with only
	 * Attribute Price, that attribute gets Value N and Qty is ignored.
	 */
	private void resetMetaDataBaseOnSavedData(Element metaDataXML, String savedData) {
		Document createFromString = YRCXmlUtils.createFromString(savedData);
		Element savedDataElem = createFromString.getDocumentElement();
		Element decodeUncheckedElem = decodeUncheckedElem(savedDataElem);
		HashMap<String, Element> hmSavedData = new HashMap<String, Element>();
		HashMap<String, Element> hmMetaDataOutput = new HashMap<String, Element>();
		createAndAddToHashMap(hmSavedData, decodeUncheckedElem, "Group", null);
		// Passing the saved map as reference keeps only metadata groups whose Name also appears in
		// the saved data.
		createAndAddToHashMap(hmMetaDataOutput, metaDataXML, "Group", hmSavedData);
		// With nothing saved there is nothing to merge, and metaDataXML stays as returned.
		if(hmSavedData.isEmpty()){
			return;
		}
		mergeSourceAndOutput(hmSavedData, hmMetaDataOutput, "Group");
	}

	/**
	 * Each child element of the saved data names a group, and each of its attributes names an
	 * unchecked entry; the saved attribute values themselves are discarded.
	 */
	private Element decodeUncheckedElem(Element savedDataElem) {
		Document proposalDoc = YRCXmlUtils.createDocument("Resource");
		Element proposalElement = proposalDoc.getDocumentElement();
		for (Iterator children = YRCXmlUtils.getChildren(savedDataElem); children
				.hasNext();) {
			Element childElement = (Element) children.next();
			createGroupAndAddChild(childElement, proposalElement);
		}
		return proposalElement;
	}

	private void createGroupAndAddChild(Element childElement, Element proposalElement) {
		String groupNodeName = childElement.getNodeName();
		org.w3c.dom.Element groupElement = YRCXmlUtils.createChild(proposalElement, "Group");
		groupElement.setAttribute("Name", groupNodeName);
		org.w3c.dom.NamedNodeMap attributes = childElement.getAttributes();
		int length = attributes.getLength();
		for(int i=0;i<length;i++){
			Node nodeElem = attributes.item(i);
			Element attributeElem = YRCXmlUtils.createChild(groupElement, "Attribute");
			attributeElem.setAttribute("Name", nodeElem.getNodeName());
			// Every saved attribute is recorded as unchecked with value N.
			attributeElem.setAttribute("Value", "N");
		}
	}

	/**
	 * Walks two levels. At Group level it builds Attribute maps for each matching group pair and
	 * recurses once. At Attribute level it copies Value from the saved element to the metadata
	 * element. Names missing from the metadata are skipped.
	 */
	private void mergeSourceAndOutput(HashMap<String, Element> hmSavedData,
			HashMap<String, Element> hmMetaDataOutput, String nodeNameUsed) {
		Set<String> keySet = hmSavedData.keySet();
		for (String nodeName : keySet) {
			Element outputGroupElem = hmMetaDataOutput.get(nodeName);
			if (outputGroupElem == null)
				continue;
			Element savedGroupElem = hmSavedData.get(nodeName);
			if ("Group".equals(nodeNameUsed)) {
				HashMap<String, Element> attrSavedMap = new HashMap<String, Element>();
				HashMap<String, Element> attrOutputMap = new HashMap<String, Element>();
				createAndAddToHashMap(attrSavedMap, savedGroupElem,
						"Attribute", null);
				createAndAddToHashMap(attrOutputMap, outputGroupElem,
						"Attribute", attrSavedMap);
				mergeSourceAndOutput(attrSavedMap, attrOutputMap, "Attribute");
			} else {
				outputGroupElem.setAttribute("Value", savedGroupElem
						.getAttribute("Value"));
			}
		}
	}

	/**
	 * Keys each child by its Name attribute, so a later child with the same Name replaces an
	 * earlier one; with a non-void referenceMap, only names already present there are added.
	 */
	private void createAndAddToHashMap(
			HashMap<String, Element> hmSavedData, Element savedDataElem,
			String elemToAdd, HashMap<String, Element> referenceMap) {
		ArrayList children = YRCXmlUtils
				.getChildren(savedDataElem, elemToAdd);
		if (!YRCPlatformUI.isVoid(children)) {
			for (Object childElem : children) {
				if (childElem instanceof Element) {
					Element tcChildElem = (Element) childElem;
					String nodeNameValue = tcChildElem.getAttribute("Name");
					if (!YRCPlatformUI.isVoid(referenceMap)) {
						if (referenceMap.containsKey(nodeNameValue))
							hmSavedData.put(nodeNameValue, tcChildElem);
					} else {
						hmSavedData.put(nodeNameValue, tcChildElem);
					}
				}
			}
		}
	}

	/**
	 * Each References child adds one attribute, its Name as the attribute name and its Value as
	 * the value, on top of what the existing model holds; a new GenerateProposal root is used when
	 * no model exists.
	 */
	private void prepareModelForSourceBindings(Element completeOrderDetailsElem) {
		Element model = getModel(SOURCE_BINDING);
		if (YRCPlatformUI.isVoid(model)) {
			Document modelDoc = YRCXmlUtils.createDocument("GenerateProposal");
			model = modelDoc.getDocumentElement();
		}
		Element references = (Element) YRCXmlUtils
		.getChildElement(completeOrderDetailsElem, "References");
		if(!YRCPlatformUI.isVoid(references)) {
			for (Iterator referenItr = YRCXmlUtils.getChildren(references); referenItr.hasNext();) {
				Element next = (Element) referenItr.next();
				model.setAttribute(next.getAttribute("Name"),next.getAttribute("Value"));
			}
		}
		
		setModel(SOURCE_BINDING, model);
		defaultFormat();
		// A null source makes the tree fetch request focus when it completes.
		templateSelected(null);
	}

	/**
	 * Picks the first format only when nothing is selected and the format list has at least one
	 * entry, then clears the combo's error mark.
	 */
	private void defaultFormat() {
		int selectionIndex = parent.cmbPrintFormat.getSelectionIndex();
		if (selectionIndex < 0) {
			Element model = getModel("getCommonCodeList_PrintFormat_output");
			if (!YRCPlatformUI.isVoid(YRCXmlUtils.getFirstChildElement(model))) {
				parent.cmbPrintFormat.select(0);
				removeFieldInError(parent.cmbPrintFormat);
			}
		}
	}

	private void onChangeOrderSuccess() {
		// Action 2 is set by saveAndClosePage and by the Save_Changes choice on cancel, so the
		// saved order leads to the quote summary instead of the proposal.
		if (2 == getCurrentAction()) {
			openQuoteSummary();
			return;
		}
		if (isDirty())
			setCSRMessage("Proposal_Changes_Saved");
		// The helper's service input carries ServiceName and the current Group tree that is
		// flattened below.
		Element treeInput = helper.getServiceInput();
		String serviceName = treeInput.getAttribute("ServiceName");
		Element model = (Element) getTargetModel("UserInput");
		String format = model.getAttribute("Format");
		Document resourceDoc = YRCXmlUtils.createDocument("GenerateProposal");
		Element genProposalElem = resourceDoc.getDocumentElement();
		genProposalElem.setAttribute("ServiceName", serviceName);
		genProposalElem.setAttribute("Format", format);
		Element resourceElem = YRCXmlUtils.createChild(genProposalElem,
				"Resource");
		Element proposalElement = YRCXmlUtils.createChild(resourceElem,
				"Proposal");
		// Example: a top-level Group Header holding Attribute Name=" Date " Value=Y yields
		// Proposal/Header with Date="Y", the name being trimmed in addAttributes.
		for (Iterator children = YRCXmlUtils.getChildren(treeInput); children
				.hasNext();) {
			Element childElement = (Element) children.next();
			if (childElement.getNodeName().equals("Group"))
				addAttributes(proposalElement, childElement);
		}
		
		// These copies are written onto the UserInput target model itself, so they travel into the
		// UserInput child merged in the next method.
		model.setAttribute("IncludeMinorLines", model.getAttribute("ShowMinorLines"));
		model.setAttribute("ProposalTitle", model.getAttribute("Title"));
		createEditorInputAndPostToJasperServlet(genProposalElem, model);
	}

	private void createEditorInputAndPostToJasperServlet(
			Element genProposalElem, Element userInput) {
	
		// The true flag creates the UserInput and Order children when they are missing.
		Element childElement = YRCXmlUtils.getChildElement(genProposalElem, "UserInput", true);
		YRCXmlUtils.mergeElement(userInput, childElement, false);
		YRCXmlUtils.getChildElement(genProposalElem, "Order", true).setAttribute("OrderHeaderKey",orderHeaderKey);
		// The browser editor input is compared on OrderHeaderKey and ServiceName.
		YRCEditorInput edInput = new YRCEditorInput(genProposalElem, new String[]{"OrderHeaderKey","ServiceName"}, "YCD_TASK_PROPOSAL_BROWSER");
				
		YCDProposalBrowserWizard proposalBrowserWizard = new YCDProposalBrowserWizard(YRCPlatformUI.getShell(), 0, edInput);
		YRCDialog dialog = new YRCDialog(proposalBrowserWizard,960,640, YRCPlatformUI.getFormattedString("Generate_Proposal_Dialog", new String[]{orderNo}), "ApplicationTitleImage", null, false);
		dialog.open();
		// Clearing dirty means a later cancel goes straight to the quote summary without asking to
		// save.
		setDirty(false);
		
	}

	private void addAttributes(Element proposalElement,
			Element childElement) {
		// Nested groups are written as siblings directly under proposalElement, not nested. Groups
		// with the same Name share one element, and a later attribute overwrites an earlier one of
		// the same name.
		Element groupElement = YRCXmlUtils
				.getChildElement(proposalElement, childElement
						.getAttribute("Name"), true);
		for (Iterator children = YRCXmlUtils.getChildren(childElement); children
				.hasNext();) {
			Element nextElement = (Element) children.next();
			if (nextElement.getNodeName().equals("Group"))
				addAttributes(proposalElement, nextElement);
			else if (nextElement.getNodeName().equals("Attribute")) {
				groupElement.setAttribute(nextElement.getAttribute("Name")
						.trim(), nextElement.getAttribute("Value"));
			}
		}

	}

	public void performPreviousAction() {

	}

	public Document getDocument(String apiName) {
		return null;
	}

	@Override
	public void btnCancelAction() {
		if (isDirty()) {
			// Sets selectedOption, which the branches below read.
			handleCloseAction();
			if("Cancel_Button".equals(selectedOption))
				return;
			else if("Save_Changes".equals(selectedOption)) { 
				// Saving goes through btnPrintAction; the quote summary opens only when
				// changeOrder completes.
				setCurrentAction(2);
				btnPrintAction();
			} else {
				// Any other option drops the changes and returns to the quote editor.
				if(getInputObject() instanceof YRCEditorInput)
				{
					((YRCEditorInput)getInputObject()).setTaskName("YCD_TASK_QUOTE_SUMMARY");
					YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDQuoteEditor",(YRCEditorInput)getInputObject());
				}
				else
				{
					YRCEditorInput temp = new YRCEditorInput(getInputElement(),YCDEditorStore.getQuoteEntryEditorComparisonAttrs(),
					"YCD_TASK_QUOTE_SUMMARY");
					temp.setName("Quote");
					YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDQuoteEditor",temp);
				}
				openQuoteSummary();
			}
		
		} else
			openQuoteSummary();

	}

	private void openQuoteSummary() {
		// Reuses the existing editor input by switching its task name; otherwise builds a new
		// input from the input element with the quote editor comparison attributes.
		if(getInputObject() instanceof YRCEditorInput)
		{
			((YRCEditorInput)getInputObject()).setTaskName("YCD_TASK_QUOTE_SUMMARY");
			YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDQuoteEditor",(YRCEditorInput)getInputObject());
		}
		else
		{
			YRCEditorInput temp = new YRCEditorInput(getInputElement(),YCDEditorStore.getQuoteEntryEditorComparisonAttrs(),
			"YCD_TASK_QUOTE_SUMMARY");
			temp.setName("Quote");
			YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDQuoteEditor",temp);
		}		
	}

	@Override
	public void btnPrintAction() {
		// Validation errors stop here, before any changeOrder call.
		if(hasError()) {
			showError();
			return;
		}
		Element uncheckTreeElems = helper.getUncheckTreeElems();
		// Only unchecked entries are sent, flattened into the shape decodeUncheckedElem reads: one
		// element per group and one attribute per unchecked entry.
		Element proposalElement = encodeUncheckElems(uncheckTreeElems);
		Document changeOrderInputForProposal = YCDInputXMLUtils
				.getChangeOrderInputForProposal(orderHeaderKey, getTargetModel("UserInput"),
						proposalElement);
		YRCApiContext ctx = new YRCApiContext();
		ctx.setApiName("changeOrder");
		ctx.setInputXml(changeOrderInputForProposal);
		ctx
				.setFormId("com.pelmevel.pca.ycd.rcp.tasks.generateProposal.wizards.YCDGenerateProposalWizard");
		callApi(ctx);
	}

	private Element encodeUncheckElems(Element uncheckTreeElems) {
		Document proposalDoc = YRCXmlUtils.createDocument("Proposal");
		Element proposalElement = proposalDoc.getDocumentElement();
		for (Iterator children = YRCXmlUtils.getChildren(uncheckTreeElems); children
				.hasNext();) {
			Element childElement = (Element) children.next();
			if (childElement.getNodeName().equals("Group"))
				addAttributes(proposalElement, childElement);
		}
		return proposalElement;
	}

	public void templateSelected(Object source) {
		Element targetModel = getTargetModel("UserInput");
		// Fetches when the template differs from the last one requested. When it is empty, it
		// selects the first combo entry and uses the first CommonCode CodeValue. The same template
		// again fetches nothing.
		if (!YRCPlatformUI.isVoid(targetModel)) {
			String templateName = targetModel.getAttribute("Template");
			if (!YRCPlatformUI.isVoid(templateName)
					&& !YRCPlatformUI.equals(templateName,
							lastSelectedTemplateName)) {
				callApiToFetchTreeData(source, templateName);
			} else if (YRCPlatformUI.isVoid(templateName)) {
				Element tempOutputModel = getModel("getCommonCodeList_ProposalTemplate_output");
				parent.cmbTemplate.select(0);
				templateName = YRCXmlUtils.getAttribute(YRCXmlUtils
						.getChildElement(tempOutputModel, "CommonCode"),
						"CodeValue");
				callApiToFetchTreeData(source, templateName);
			}

		}

	}

	private void callApiToFetchTreeData(Object source, String templateName) {
		// Recorded before the call so that a repeated selection is skipped even while the response
		// is pending.
		lastSelectedTemplateName = templateName;
		YRCApiContext ctx = new YRCApiContext();
		ctx.setApiName("getMetaDataXML");
		ctx.setInputXml(YCDInputXMLUtils.getInputForProposalTree(templateName));
		ctx.setFormId("com.pelmevel.pca.ycd.rcp.tasks.generateProposal.wizards.YCDGenerateProposalWizard");
		if(YRCPlatformUI.isVoid(source)) {
		ctx.setUserData("SetFocus", "true");
		}
		callApi(ctx);
	}

	@Override
	protected void handleCloseAction() {
		String message = "Save_Proposal_Changes_Message";

		// The chosen option is stored in selectedOption, and an empty selection is treated as
		// Cancel_Button.
		YCDOptionDialog opt = new YCDOptionDialog(YRCPlatformUI
				.getString("Title_Confirm"), YRCPlatformUI.getString(message),
				YCDOptionDialog.YCD_OPTIONS_OE_YES_NO_CANCEL,
				4, "Save_Changes");
		if (!YRCPlatformUI.isVoid(opt)) {
			selectedOption = opt.getActualSelectedOption();
			if (YRCPlatformUI.isVoid(selectedOption)) {
				selectedOption = "Cancel_Button";
			}
		}

	}

	@Override
	public void saveAndClosePage() {
		// Action 2 makes the completed changeOrder open the quote summary rather than the proposal
		// browser.
		setCurrentAction(2);
		btnPrintAction();
	}
}
