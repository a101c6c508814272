/*
 * Reworks a quote and sends the user back into the quote editor. confirmApis names changeOrder and
 * reworkQuote, getDocument supplies input only for reworkQuote, and handleApiCompletion advances
 * the wizard when reworkQuote returns. cancelAction reopens the editor in the summary task and
 * handleTaskCompletion reopens it in the modify task. Both reuse the input object when it is a
 * YRCEditorInput and otherwise build a new one from the input element.
 */
package com.pelmevel.pca.ycd.rcp.tasks.quoteManagement.wizards;

import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.util.YCDEditorStore;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class YCDQuoteReworkWizardBehavior extends YCDQuoteWizardBehavior {

	private Object inputObject = null;

	public YCDQuoteReworkWizardBehavior(Composite ownerComposite,
			String formId, Object inputObject) {
		super(ownerComposite, formId, inputObject);
		this.inputObject = inputObject;
	}

	@Override
	public String[] confirmApis() {
		return new String[] { "changeOrder", "reworkQuote" };
	}

	@Override
	public Document getDocument(String apiName) {
		// Only the OrderHeaderKey is sent. changeOrder and any other name get null.
		if ("reworkQuote".equals(apiName)) {
			Element eOrder = YRCXmlUtils.createDocument("Order")
					.getDocumentElement();
			eOrder.setAttribute("OrderHeaderKey", getInputElement()
					.getAttribute("OrderHeaderKey"));
			return eOrder.getOwnerDocument();
		}
		return null;
	}

	@Override
	public void handleApiCompletion(YRCApiContext ctx) {
		for (int i = 0; i < ctx.getApiNames().length; i++) {
			// Keyed on reworkQuote, so a changeOrder result alone does not clear the dirty flag or
			// advance the wizard.
			if (YRCPlatformUI.equals(ctx.getApiNames()[i], "reworkQuote")) {
				setDirty(false);
				setCurrentCsrMessage("CSRM_SUCCESSFUL_" + getWizardID());

				nextAction();
			}
		}
	}

	@Override
	public void cancelAction() {

		// A clean wizard leaves at once. A dirty one leaves only if the user confirms the
		// data-loss dialog; if they decline, nothing happens and the wizard stays open.
		if (!this.isDirty()) {
			// Reusing the existing editor input with its task name switched to
			// YCD_TASK_QUOTE_SUMMARY reopens the same quote in summary mode.
			if (getInputObject() instanceof YRCEditorInput) {
				((YRCEditorInput) getInputObject())
						.setTaskName("YCD_TASK_QUOTE_SUMMARY");

				YCDEditorInputUtils
						.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDQuoteEditor",
								(YRCEditorInput) getInputObject());
			} else {
				// With no editor input, a fresh one is built from the input element with the quote
				// comparison attributes and named Quote.
				YRCEditorInput temp = new YRCEditorInput(getInputElement(),
						YCDEditorStore.getQuoteEntryEditorComparisonAttrs(),
						"YCD_TASK_QUOTE_SUMMARY");
				temp.setName("Quote");
				YCDEditorInputUtils
						.openEditor(
								"com.pelmevel.pca.ycd.rcp.editors.YCDQuoteEditor",
								temp);
			}
		} else if (openConfirmDialog("Data_lose", "Should_Loose_Entered_Data")) {
			// This is the same routing as the clean path, reached only after the user accepts
			// losing entered data.
			if (getInputObject() instanceof YRCEditorInput) {
				((YRCEditorInput) getInputObject())
						.setTaskName("YCD_TASK_QUOTE_SUMMARY");
				YCDEditorInputUtils
						.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDQuoteEditor",
								(YRCEditorInput) getInputObject());
			} else {
				YRCEditorInput temp = new YRCEditorInput(getInputElement(),
						YCDEditorStore.getQuoteEntryEditorComparisonAttrs(),
						"YCD_TASK_QUOTE_SUMMARY");
				temp.setName("Quote");
				YCDEditorInputUtils
						.openEditor(
								"com.pelmevel.pca.ycd.rcp.editors.YCDQuoteEditor",
								temp);
			}
		}

	}

	@Override
	public void handleTaskCompletion() {
		// Routes the same way as cancelAction, but into YCD_TASK_QUOTE_MODIFY and with no dirty
		// check or confirmation.
		if (getInputObject() instanceof YRCEditorInput) {
			((YRCEditorInput) getInputObject())
					.setTaskName("YCD_TASK_QUOTE_MODIFY");
			YCDEditorInputUtils.openEditor(
					"com.pelmevel.pca.ycd.rcp.editors.YCDQuoteEditor",
					(YRCEditorInput) getInputObject());
		} else {
			YRCEditorInput temp = new YRCEditorInput(getInputElement(),
					YCDEditorStore.getQuoteEntryEditorComparisonAttrs(),
					"YCD_TASK_QUOTE_MODIFY");
			temp.setName("Quote");

			YCDEditorInputUtils.openEditor(
					"com.pelmevel.pca.ycd.rcp.editors.YCDQuoteEditor", temp);
		}
	}

}
