/*
 * Runs the opportunity-loss page's logic. On init it sets the note text, requests the lost-reason
 * common code list for the input's enterprise, and sets the header title. API results either fill
 * the reason list model or, after manageOpportunity, open the opportunity editor on the returned
 * opportunity. Confirm builds the manageOpportunity request from the bound target model, the
 * input's key and enterprise, and an optional tagged note. Close opens the editor on the original
 * input, asking first when data is dirty.
 */
package com.pelmevel.pca.ycd.rcp.tasks.opportunityEntry.wizardpages;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDOptionDialog;
import com.pelmevel.pca.ycd.rcp.tasks.common.orderNotes.screens.YCDNoteComposite;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.util.YCDEditorStore;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUIUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDHeaderUtil;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlEditorInput;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class YCDOpportunityLossBehavior extends YCDOpportunityLossBaseBehavior {

	private Object input;

	private YCDOpportunityLossHelper helper;

	private String formId;

	public YCDOpportunityLossBehavior(YCDOpportunityLoss parent, String formId,
			Object input, YCDOpportunityLossHelper helper) {
		super(parent, formId, input);
		this.input = input;
		this.helper = helper;
		this.formId = formId;
	}

	@Override
	public void initPage() {
		helper.noteCompositecomp.setNoteTextWithoutLayout(YRCPlatformUI
				.getString("Marked_As_Lost"));
		// If the input carries no EnterpriseCode, getContextOrganizationCode shows an error and
		// this call still goes ahead with a null organization code.
		callDocumentCommonCodeList(
				getContextOrganizationCode(),
				YCDApplicationContext.getInstance().getOpportunityDocumentType(),
				"LOST_REASON_CODE");
		setHeaderPanelTitle();
	}
	
	protected void setHeaderPanelTitle(){
		YCDHeaderUtil.setHeaderTitle(YRCPlatformUI.getString("Opportunity_Loss"));
	}

	

	@Override
	public void handleApiCompletion(YRCApiContext ctx) {
		// A status below 1 counts as failure and is only traced, so the model and the screen stay
		// as they were.
		if (ctx.getInvokeAPIStatus() < 1) {
			YRCPlatformUI.trace("API exception in "
					+ formId + " page, ApiName " + ctx.getApiName()
					+ ",Exception : ", ctx.getException());
		} else if (parent.isDisposed()) {
			YRCPlatformUI.trace(formId + " page is disposed, ApiName "
					+ ctx.getApiName() + ",Exception : ");
		} else {
			if (ctx.getApiName().equals("getCommonCodeList")) {
				Document outXml = ctx.getOutputXml();
				// The combo's list binding reads CommonCodeList/CommonCode, so setting this model
				// is what fills the reason choices.
				setModel("CommonCodeList", outXml.getDocumentElement());
				YCDUIUtils.setFocusOnFirstEditableField(parent.cmpstReason);
			} else if (ctx.getApiName().equals("manageOpportunity")) {
				Element output = ctx.getOutputXml().getDocumentElement();
				loadParentScreen(output);
			}
		}
	}

	private void loadParentScreen(Element output) {
		YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDOpportunityEditor",	
				new YRCEditorInput(output, YCDEditorStore
				.getOpportunityEditorComparisonAttributes(),
				"YCD_TASK_CREATE_OPPORTUNITY"));
	}

	@Override
	public String getContextOrganizationCode() {
		// Returns EnterpriseCode only when both the input element and that attribute are non-void;
		// otherwise it shows an error and returns null.
		if (!YRCPlatformUI.isVoid(getInputElement())
				&& !YRCPlatformUI.isVoid(getInputElement().getAttribute(
						"EnterpriseCode"))) {
			return getInputElement().getAttribute(
					"EnterpriseCode");
		} else
			YRCPlatformUI.showError("Input Missing Organization",
					"Organization is missing from input to screen");
		return null;
	}

	public Document getDocument(String apiName) {
		return null;
	}

	// Custom Button Actions
	@Override
	public void closeAction() {
		if (isDirty()) {
			int selectedDialogOption = 0;
			String message[] = { "Ok_Button", "Cancel_Button" };
			YCDOptionDialog dialog = new YCDOptionDialog("Data_lose",
					"Should_Loose_Entered_Data", message, 4, "Ok_Button");//$NON-NLS-1$
			// Index 0 is Ok_Button in the message array; only that choice opens the editor, and
			// any other result leaves the page open with its data.
			int result = dialog.getSelectedIndex();
			if (result == 0) {
				selectedDialogOption = 1;
			}
			if (selectedDialogOption == 1) {
				YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDOpportunityEditor",
						new YRCEditorInput(((YRCXmlEditorInput) input).getXml(),
						YCDEditorStore.getOpportunityEditorComparisonAttributes(),
						"YCD_TASK_CREATE_OPPORTUNITY"));
			}
		} else {
			// With no unsaved changes the editor opens without asking; the cast needs the page
			// input to be a YRCXmlEditorInput.
			YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDOpportunityEditor", 
					new YRCEditorInput(((YRCXmlEditorInput) input).getXml(), 
					YCDEditorStore.getOpportunityEditorComparisonAttributes(),
					"YCD_TASK_CREATE_OPPORTUNITY"));
		}
	}

	@Override
	public void confirmAction() {
		Element targetModel = getTargetModel("OpportunityLoss_Input");
		String lossReasonCode = targetModel.getAttribute("LostReasonCode");
		// A blank reason stops confirm before any API call and moves focus to the combo.
		if (YRCPlatformUI.isVoid(lossReasonCode)) {
			YRCPlatformUI.showError("Error", "Enter_Mandatory_Fields");
			parent.cmbReasonCode.setFocus();
			return;
		}
		String opportunityKey = getInputElement().getAttribute(
				"OpportunityKey");
		String enterpriseCode = getInputElement().getAttribute(
				"EnterpriseCode");
		// The request reuses the bound target model, adding Action CANCEL plus the key and
		// enterprise copied from the screen input.
		targetModel.setAttribute("Action",
				"CANCEL");
		targetModel.setAttribute("OpportunityKey",
				opportunityKey);
		targetModel.setAttribute(
				"EnterpriseCode", enterpriseCode);
		YCDNoteComposite notesComposite = helper.noteCompositecomp;
		Element notesElement = notesComposite.getNoteElement();
		// A note is sent only when the note composite returns one; its first child is tagged with
		// ReasonCode SAA_MARK_AS_LOST before the whole notes element is imported.
		if (!YRCPlatformUI.isVoid(notesElement)) {
			// Tag the entered note as a mark-as-lost note
			Element noteElement = YRCXmlUtils.getFirstChildElement(notesElement);
			noteElement.setAttribute("ReasonCode",
					"SAA_MARK_AS_LOST");
			YRCXmlUtils.importElement(targetModel, notesElement);
		}
		// The reply comes back through handleApiCompletion, which opens the opportunity editor on
		// the output.
		callApi("manageOpportunity", targetModel.getOwnerDocument());
	}

	public void openDetailsScreen() {
		// Opens the editor on the page's own input element rather than an API result.
		loadParentScreen(getInputElement());
	}
}
