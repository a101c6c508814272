/*
 * Copies a quote into a new order that keeps the source quote's opportunity. getDocument builds
 * the copyOrder input from the input element and the page model. handleApiCompletion stores the
 * returned order as the newOrder model and calls cancelAction. handleTaskCompletion then reads
 * newOrder to decide whether to move the quote editor to the copy or to fall back to the base
 * completion.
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

public class YCDQuoteCopyWithOpportunityWizardBehavior extends
		YCDQuoteWizardBehavior {
	/**
	 * Holds the constructor's input object, which handleTaskCompletion casts to YRCEditorInput to
	 * close the source editor.
	 */
	private Object inputObject = null;

	public YCDQuoteCopyWithOpportunityWizardBehavior(Composite ownerComposite,
			String formId, Object inputObject) {
		super(ownerComposite, formId, inputObject);
		this.inputObject = inputObject;
	}

	@Override
	public String[] confirmApis() {
		return new String[] { "copyOrder" };
	}

	@Override
	public Document getDocument(String apiName) {
		if ("copyOrder".equals(apiName)) {
			Element eOrder = YRCXmlUtils.createDocument("Order")
					.getDocumentElement();
			// The source quote's key goes into CopyFromOrderHeaderKey; no OrderHeaderKey is set
			// for the copy here.
			eOrder.setAttribute("CopyFromOrderHeaderKey", getInputElement()
					.getAttribute("OrderHeaderKey"));
			// keep the existing quote's opportunity on the copy
			Element eExistingQuote = getPageBehavior().getModel(
					"getCompleteOrderDetails_output");
			// OpportunityKey is copied only when the page's getCompleteOrderDetails_output model
			// exists and carries a non-void OpportunityKey. Otherwise the copy is sent without
			// one.
			if (!YRCPlatformUI.isVoid(eExistingQuote)) {
				if (!YRCPlatformUI.isVoid(eExistingQuote
						.getAttribute("OpportunityKey"))) {
					eOrder.setAttribute("OpportunityKey", eExistingQuote
							.getAttribute("OpportunityKey"));
				}
			}
			return eOrder.getOwnerDocument();
		}
		return null;
	}

	@Override
	public void handleApiCompletion(YRCApiContext ctx) {
		for (int i = 0; i < ctx.getApiNames().length; i++) {
			if (YRCPlatformUI.equals(ctx.getApiNames()[i], "copyOrder")) {
				// Output XML i pairs with API name i, so the copied order is read from the
				// matching index.
				setModel("newOrder", ctx.getOutputXmls()[i]
						.getDocumentElement());
				cancelAction();
			}
		}
	}

	@Override
	public void handleTaskCompletion() {
		// When newOrder is set, the source quote editor is closed and a quote editor opens on the
		// copy in the YCD_TASK_QUOTE_MODIFY task. Without newOrder, the base handling runs.
		if (!YRCPlatformUI.isVoid(getModel("newOrder"))) {
			YRCPlatformUI.closeEditor((YRCEditorInput) inputObject,
					"com.pelmevel.pca.ycd.rcp.editors.YCDQuoteEditor", false);
			YCDEditorInputUtils.openEditor(
					"com.pelmevel.pca.ycd.rcp.editors.YCDQuoteEditor",
					new YRCEditorInput(getModel("newOrder"), YCDEditorStore
							.getQuoteEntryEditorComparisonAttrs(),
							"YCD_TASK_QUOTE_MODIFY"));
		} else {
			super.handleTaskCompletion();
		}
	}
}
