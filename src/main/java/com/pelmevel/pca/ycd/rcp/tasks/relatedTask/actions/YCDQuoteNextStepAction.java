/*
 * Abstract base for quote actions that move an order on to the next task. checkForModifications
 * saves the current quote-entry wizard page and records the result in cancelMod, which executeTask
 * reads afterwards. Unless that flag is set, executeTask sends validateItemForOrdering for the
 * order's header key, with this object as the callback handler. On completion, an output order
 * with at least one OrderLine opens the problem-lines task; otherwise the subclass's task from
 * getTaskId opens.
 */
package com.pelmevel.pca.ycd.rcp.tasks.relatedTask.actions;

import com.pelmevel.pca.ycd.rcp.common.util.YCDBehaviorHelper;
import com.pelmevel.pca.ycd.rcp.tasks.quoteEntry.wizards.YCDQuoteEntryBaseWizardBehavior;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.yfc.rcp.IYRCApiCallbackhandler;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCBaseBehavior;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCRelatedTask;
import com.pelmevel.yfc.rcp.YRCRelatedTaskAction;
import com.pelmevel.yfc.rcp.YRCXmlUtils;
import com.pelmevel.yfc.rcp.internal.YRCInternalUtils;

import org.eclipse.jface.action.IAction;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public abstract class YCDQuoteNextStepAction extends YRCRelatedTaskAction
implements IYRCApiCallbackhandler {

	/**
	 * Set by executeTask and read by the open methods during the API callback, so it must be
	 * assigned before validation is requested.
	 */
	private YRCEditorInput editorInput;
	/**
	 * Reset to false on each modification check; a true result from handleSave suppresses the
	 * validation call in executeTask.
	 */
	private boolean cancelMod=false;

	public boolean checkForModifications() {
		cancelMod = false;
		YRCBaseBehavior currentBehavior = (YRCBaseBehavior) YRCInternalUtils
		.getCurrentPageBehavior();
		if (currentBehavior instanceof YCDQuoteEntryBaseWizardBehavior) {
			cancelMod = ((YCDQuoteEntryBaseWizardBehavior) currentBehavior).handleSave();
		}
		return false;
	}
	public boolean checkForErrors(){
		return false;
	}
	
	public YRCEditorInput getEditorInput() {
		return editorInput;
	}

	public void executeTask(IAction action, YRCEditorInput editorInput,
			YRCRelatedTask newTask) {
		this.editorInput = editorInput;
		
		if (!cancelMod)
		{
			// An empty OrderHeaderKey makes getValidateItemInput return null, so no API call is
			// made and neither task opens.
			callValidateItemForOrdering(YCDBehaviorHelper.getInputElement(editorInput).getAttribute("OrderHeaderKey"));
		}
	}
	
	public void openTask() {
		
		getEditorInput().setTaskName(getTaskId());
		getEditorInput().setName("Quote");
		YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDQuoteEditor", getEditorInput());
	}

	/**
	 * Each subclass supplies its target task here; the same id is also recorded on the
	 * problem-lines element.
	 */
	abstract String getTaskId();
	
	private void openProblemLinesTask(Element eValidateItems) {

		// The problem-lines task replaces the editor's input object with the validation output,
		// and its Task attribute carries the task the order was headed for.
		getEditorInput().setInputObject(eValidateItems);
		getEditorInput().setTaskName("YCD_TASK_QUOTE_PROBLEM_LINES");
		eValidateItems.setAttribute("Task", getTaskId());
		getEditorInput().setName("Quote");
		YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDQuoteEditor", getEditorInput());
	}

	public static Document getValidateItemInput(String sOrderHeaderKey) {

		if (!YRCPlatformUI.isVoid(sOrderHeaderKey)) {
			Document order = YRCXmlUtils.createDocument("Order");
			Element eOrder = order.getDocumentElement();
			eOrder.setAttribute("OrderHeaderKey",
					sOrderHeaderKey);
			eOrder.setAttribute("ShowValidLines", "N");
			return order;
		}
		return null;
	}

	private void callValidateItemForOrdering(String sOrderHeaderKey) {

		YRCApiContext ctx = new YRCApiContext();
		ctx.setApiName("validateItemForOrdering");

		Document inputXML = getValidateItemInput(sOrderHeaderKey);

		if (!YRCPlatformUI.isVoid(inputXML)) {
			if (YRCPlatformUI.isTraceEnabled())
				YRCPlatformUI.trace("validateItemForOrdering Input: "
						+ YRCXmlUtils.getString(inputXML));

			// Errors are not shown by the call itself, so a failure reaches handleApiCompletion,
			// which passes it to YCDBehaviorHelper.handleExceptions.
			ctx.setShowError(false);
			ctx.setInputXml(inputXML);
			ctx.setFormId("com.pelmevel.pca.ycd.rcp.tasks.quoteProblemLines.wizards.YCDQuoteProblemLinesWizard");
			YRCPlatformUI.callApi(ctx, this);
		}

	}

	public void handleApiCompletion(YRCApiContext ctx) {
		// A status of zero or less counts as failure, and neither task opens.
		if (ctx.getInvokeAPIStatus() <= 0) {
			if (YRCPlatformUI.isTraceEnabled())
				YRCPlatformUI.trace("API failed" + ctx.getApiName());

			if (!ctx.isShowError()) {
				YCDBehaviorHelper.handleExceptions(ctx.getOutputXml()
						.getDocumentElement(), ctx, true, null);

			}
		} else if (!YRCPlatformUI.isVoid(ctx.getOutputXml())
				&& YRCPlatformUI.equals(ctx.getApiName(), "validateItemForOrdering")) {
			if (YRCPlatformUI.isTraceEnabled())
				YRCPlatformUI.trace("validateItemForOrdering output: "
								+ YRCXmlUtils.getString(ctx.getOutputXml()));

			Element eOrder = ctx.getOutputXml().getDocumentElement();
			if (!YRCPlatformUI.isVoid(eOrder)) {
				Element eOrderLines = YRCXmlUtils.getChildElement(eOrder,
						"OrderLines");
				// For example, output <Order><OrderLines><OrderLine/></OrderLines></Order> opens
				// problem lines, while <Order><OrderLines/></Order> falls through to openTask.
				if (!YRCPlatformUI.isVoid(eOrderLines)) {
					Element eOrderLine = YRCXmlUtils.getChildElement(eOrderLines, "OrderLine");
					if (!YRCPlatformUI.isVoid(eOrderLine)) {
						openProblemLinesTask(eOrder);
						return;
					}
				}
			}
			openTask();

		}
	}

}
