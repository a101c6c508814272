/*
 * Runs a wizard page that lists count-sheet batches and lets the user print one or pick one for
 * the next screen. Each time the page is shown, it requests the batch list through an asynchronous
 * API call built from the "InputDocGetBatchList" model. handleApiCompletion stores the reply as
 * "CountsheetList" and moves focus to the first row. Printing wraps a Batch document for the
 * chosen batch as CDATA inside a RaiseEvent request. Any status text found on the "SelectedBatch"
 * model is shown when the page appears.
 */
package com.pelmevel.pca.sop.rcp.tasks.cyclecount.countrequests.wizardpages;

import com.pelmevel.pca.sop.rcp.application.SOPApplicationContext;
import com.pelmevel.pca.sop.rcp.tasks.cyclecount.countrequests.wizards.SOPCreateSystemGeneratedCountSheetWizardBehavior;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardPageBehavior;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class SOPSelectCountSheetForPrintingBehavior extends
		YRCWizardPageBehavior {
	public static String ruleReturnString = "ShowDetails";
	private String formId = null;
	private SOPSelectCountSheetForPrinting parent = null;
	private String sBatchNumber = null;

	public SOPSelectCountSheetForPrintingBehavior(Composite ownerComposite,
			String formId) {
		super(ownerComposite);
		this.formId = formId;
		// The owner composite must be a SOPSelectCountSheetForPrinting, or this cast throws
		// ClassCastException.
		parent = (SOPSelectCountSheetForPrinting) ownerComposite;

	}

	public void handleApiCompletion(YRCApiContext ctx) {
		// A negative status marks a failed call, and such replies are ignored, so the list and
		// focus stay as they were.
		if ((ctx.getInvokeAPIStatus() >= 0)) {
			if (ctx.getApiName().equals("SelectCountSheetGetBatchList")) {
				setModel("CountsheetList", ctx.getOutputXml()
						.getDocumentElement());
				setDetailsPanelandFocus();
			}
		}
	}

	private void setDetailsPanelandFocus() {
		parent.setFocusForFirstRow();
	}

	@Override
	public void initPage() {
		super.initPage();
		callAPI();

	}

	private void callAPI() {
		YRCApiContext ctx = new YRCApiContext();

		ctx.setApiName("SelectCountSheetGetBatchList");
		// The request carries the wizard's form id, not the formId passed to this page.
		ctx.setFormId(getWizBehavior().getFormId());
		ctx.setInputXml(getInputDoc());

		this.callApi(ctx);
	}

	private Document getInputDoc() {
		Element elemInput = getModel("InputDocGetBatchList");
		// The whole owning document is sent as input, not just the model element, and a missing
		// model throws NullPointerException here.
		return elemInput.getOwnerDocument();
	}

	public void doPrintCountSheets(Element selectedBatch) {
		callPrintService(selectedBatch);
	}

	private Document CreateInputForReprint(Element selectedBatch) {
		// Also records the batch number in sBatchNumber, so the field holds the last batch used by
		// either printing or selection.
		sBatchNumber = selectedBatch.getAttribute("BatchNo");
		Document inDoc = YRCXmlUtils.createDocument("Batch");
		YRCXmlUtils.setAttribute(inDoc.getDocumentElement(), "BatchNo",
				sBatchNumber);
		YRCXmlUtils.setAttribute(inDoc.getDocumentElement(),
				"OrganizationCode", SOPApplicationContext.getInstance()
						.getStoreNo());
		return inDoc;

	}

	private void callPrintService(Element selectedBatch) {
		Document doc = YRCXmlUtils.createDocument("RaiseEvent");
		Element inele = doc.getDocumentElement();
		YRCXmlUtils.setAttribute(inele, "EventId", "callPrintCCWorksheetService");
		YRCXmlUtils.setAttribute(inele, "ShipNode", SOPApplicationContext
				.getInstance().getStoreNo());
		YRCXmlUtils.setAttribute(inele, "TransactionId", "SOP_PCA_PRINT");

		Document docDataType = YRCXmlUtils
				.createFromString("<DataType>1</DataType>");
		// DataType is appended before XMLData, so it comes first among the RaiseEvent children.
		YRCXmlUtils.importElement(inele, docDataType.getDocumentElement());
		// The reprint input is passed to the print service as CDATA text
		Document docCData = YRCXmlUtils
				.createFromString("<XMLData><![CDATA[ "
						+ YRCXmlUtils.getString(CreateInputForReprint(selectedBatch))
						+ " ]]> </XMLData>");
		YRCXmlUtils.importElement(inele, docCData.getDocumentElement());
		YRCApiContext ctx = new YRCApiContext();
		ctx.setFormId(getWizBehavior().getFormId());
		ctx.setInputXml(doc);
		ctx.setApiName("SelectCountSheetPrintCycleCountWorkSheet");
		this.callApi(ctx);
	}

	/**
	 * Builds <Task><TaskReferences BatchNo="..."/></Task>. A batch without BatchNo yields an empty
	 * attribute, because DOM getAttribute returns "" for an absent attribute.
	 */
	public void setTargetModelForNextScreen(Element selectedBatch) {
		sBatchNumber = selectedBatch.getAttribute("BatchNo");
		Document taskDoc = YRCXmlUtils.createDocument("Task");
		Element taskReferences = taskDoc.createElement("TaskReferences");
		taskReferences.setAttribute("BatchNo", sBatchNumber);
		taskDoc.getDocumentElement().appendChild(taskReferences);
		Element initModelCountSheetNo = taskDoc.getDocumentElement();
		setModel("GetTaskListModel", initModelCountSheetNo);
	}

	public void setSelectionModel(Element element) {
		setModel("SelectedBatch", element);

	}

	@Override
	public void pageAboutToBeShown() {
		// Calling initPage here re-requests the batch list on every showing, so the list is
		// refreshed after returning from a later page.
		initPage();
		Element elemMessages = getModel("SelectedBatch");
		if (!YRCPlatformUI.isVoid(elemMessages)) {

			String strAlert = YRCXmlUtils.getAttribute(elemMessages, "Alert");
			String strMessage = YRCXmlUtils.getAttribute(elemMessages, "StatusMessage");
			String strError = YRCXmlUtils.getAttribute(elemMessages, "Error");

			// Only one message is shown, with StatusMessage taking priority over Error and Error
			// over Alert. StatusMessage goes to the wizard as a key, which needs the wizard
			// behavior to be a SOPCreateSystemGeneratedCountSheetWizardBehavior.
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

	public void setRuleReturnString(String stringRule) {
		Document ruleDoc = YRCXmlUtils.createDocument("RuleReturnString");
		// String.valueOf turns a null rule into the text "null" instead of failing.
		ruleDoc.getDocumentElement().setAttribute("Value",
				String.valueOf(stringRule));
		setModel("RuleReturnStringModel", ruleDoc.getDocumentElement());

	}

}
