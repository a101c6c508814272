/*
 * Drives the extra-item fulfillment summary wizard page by reading the return order from the
 * embedded fulfillment summary screen. Before moving Next or Previous it saves that order through
 * an update context, and it navigates once the save completes. When the utility returns no API to
 * run, navigation happens immediately instead. Close asks for confirmation on a dirty page, then
 * either closes the return editor or opens the order editor. The Action user data stored on the
 * API context links each save request to the page move made in handleApiCompletion.
 */
package com.pelmevel.pca.ycd.rcp.tasks.extraItem.wizardpages;

import com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.utils.YCDChangeDeliveryOptionUtils;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDOptionDialog;
import com.pelmevel.pca.ycd.rcp.tasks.common.fulfillmentSummary.screens.YCDFulfillmentSummaryScreen;
import com.pelmevel.pca.ycd.rcp.tasks.common.fulfillmentSummary.screens.YCDFulfillmentSummaryScreenBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.utils.YCDOrderEntryUtils;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.util.YCDEditorStore;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.SWT;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

@SuppressWarnings("unused")
public class YCDExtraItemFulfillmentSummaryScreenBehavior extends
		YCDExtraItemFulfillmentSummaryScreenBaseBehavior {
	private Object input;
	private YCDExtraItemFulfillmentSummaryScreenHelper helper;
	private String formId;
	/**
	 * Set by disableNext; nothing in this class clears it, so once set, every later nextAction
	 * returns without saving or moving.
	 */
	private boolean doNotMoveForward = false;

	public YCDExtraItemFulfillmentSummaryScreenBehavior(
			YCDExtraItemFulfillmentSummaryScreen parent, String formId,
			Object input, YCDExtraItemFulfillmentSummaryScreenHelper helper) {
		super(parent, formId, input);
		this.input = input;
		this.helper = helper;
		this.formId = formId;
	}

	/**
	 * Runs when an API call finishes. The success path needs the base handler to return false and
	 * a status of at least 1; otherwise the exception is traced. A batch tagged ApiNumber "1"
	 * comes from performSave, and its outputs are matched to getApiNames by index; a single
	 * changeOrder call is handled directly.
	 */
	public void handleApiCompletion(YRCApiContext ctx) {
		if (!super.handleBaseApiCompletion(ctx, true)
				&& ctx.getInvokeAPIStatus() >= 1) {
			// A page disposed before the reply arrives is only traced, so no model update or
			// navigation is attempted.
			if (parent.isDisposed()) {
				YRCPlatformUI.trace(formId
						+ " page is disposed, ApiName "
						+ ctx.getApiName()
						+ ","
						+ "Exception : ");
			} else {
				String apiNumber = (String) ctx.getUserData("ApiNumber");
				if (YRCPlatformUI.equals("1", apiNumber)) {
					Document[] outputDocuments = ctx.getOutputXmls();
					String apiName = null;
					Element changeOrderOutput = null;
					Element generateWOOutput = null;
					Element outElem = null;

					for (int i = 0; i < outputDocuments.length; i++) {
						outElem = outputDocuments[i].getDocumentElement();
						apiName = ctx.getApiNames()[i];
						if (YRCPlatformUI.equals(apiName, "changeOrder")) {
							changeOrderOutput = outElem;
						} else if (YRCPlatformUI.equals(apiName,
								"generateWorkOrder")) {
							generateWOOutput = outElem;
							// The generateWorkOrder output is kept as a model; only the
							// changeOrder output goes on to handleChangeOrder.
							setModel("generateWorkOrder", generateWOOutput);
						}
					}
					handleChangeOrder(ctx, changeOrderOutput);
				} else if (YRCPlatformUI.equals(ctx.getApiName(),
						"changeOrder")) {
					handleChangeOrder(ctx, ctx.getOutputXml().getDocumentElement());
				}
			}
		} else {
			YRCPlatformUI.trace("API exception in " + formId
					+ " page, ApiName " + ctx.getApiName() + ","
					+ "Exception : ", ctx.getException());
		}

	}
	/**
	 * Stores the saved order as ReturnOrderData and performs the move named in the context's
	 * Action user data; any other value leaves the page where it is.
	 */
	private void handleChangeOrder(YRCApiContext ctx,Element changeOrderOutput) {
		setModel("ReturnOrderData", changeOrderOutput);
		String action = (String) ctx.getUserData("Action");
		if (YRCPlatformUI.equals(action, "next")) {
			showNextPage();
		} else if (YRCPlatformUI.equals(action, "previous")) {
			showPreviousPage();
		}
	}

	public Document getDocument(String apiName) {

		return null;
	}

	@Override
	public void pageAboutToBeShown() {
		// The embedded composite is cast to the shared fulfillment summary screen so that its
		// behavior can be fed and refreshed.
		YCDFulfillmentSummaryScreenBehavior fulfillmentSummaryBehavior = ((YCDFulfillmentSummaryScreen)parent.YCDExtraItemWizardcstm).getBehavior();
		Element reservationFailed_OrderElement =getModel("ReservationFailedModel");
		// When a reservation-failed order is present, it replaces the embedded screen's element
		// before the refresh, so the screen shows that order.
		if(!YRCPlatformUI.isVoid(reservationFailed_OrderElement)){
			fulfillmentSummaryBehavior.setElement(reservationFailed_OrderElement);
		}
		fulfillmentSummaryBehavior.refreshPage();
		// Cleared after the refresh and before the base calls, so a freshly shown page starts with
		// no unsaved changes.
		setDirty(false);
		super.pageAboutToBeShown();
		super.breadCrumbPageAboutToBeShown();
		helper.setFocusOnNext();
	}

	public void closeAction() {
		// Leaves only when the page is clean or the user accepts losing data. The mispick task
		// closes the return editor; every other task opens the order summary editor on the same
		// input element.
		boolean looseData = checkDirtyBeforeClose();
		if (looseData) {
			if(((YRCEditorInput)getInputObject()).getTaskName().equals("YCD_TASK_MISCELLANEOUS_MISPICK"))
			{
				YRCPlatformUI.closeEditor(
						"com.pelmevel.pca.ycd.rcp.editors.YCDReturnEditor",false);
			}else{
		YRCPlatformUI.openEditor(
				"com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor",
				new YRCEditorInput(getInputElement(),
						YCDEditorStore.getOrderEditorComparisonAttrs(),
						"YCD_TASK_VIEW_ORDER_SUMMARY"));}
		}
	}

	/**
	 * The question is asked only for a dirty page. Index 0 is Ok_Button, so Ok returns true and
	 * Cancel or any other choice returns false.
	 */
	public boolean checkDirtyBeforeClose() {
		if (isDirty()) {
			String[] buttonTextKeys = { "Ok_Button", "Cancel_Button" };
			YCDOptionDialog dialog = new YCDOptionDialog("Data_lose",
					"Should_Loose_Entered_Data", buttonTextKeys,
					SWT.ICON_QUESTION, "Ok_Button");
			int result = dialog.getSelectedIndex();
			if (result == 0)
				return true;
			else
				return false;
		}
		return true;
	}

	public void nextAction() {
		if (doNotMoveForward) {
			return;
		}
		performSave("next"); 

	}
	/**
	 * Builds the update context from the return model just read from the embedded screen. With at
	 * least one API name, the context is sent with Action and ApiNumber "1", and navigation waits
	 * for handleApiCompletion. A null context or an empty API list skips the server call and
	 * navigates at once.
	 */
	private void performSave(String action) {
		setModelForApis();
		Element returnElement = getModel("FulfillmentSummaryReturnModel");
		YRCApiContext ctx = YCDChangeDeliveryOptionUtils.getUpdateReturnContext(returnElement,returnElement.getAttribute("OrderHeaderKey"), null,false,false,returnElement.getAttribute("EnterpriseCode"));
		if (!YRCPlatformUI.isVoid(ctx) && !YRCPlatformUI.isVoid(ctx.getApiNames()) && ctx.getApiNames().length>0) {
			ctx.setUserData("Action", action);
			ctx.setShowError(false);
			ctx.setFormId("com.pelmevel.pca.ycd.rcp.tasks.common.fulfillmentSummary.screens.YCDFulfillmentSummaryScreen");
			ctx.setUserData("ApiNumber", "1");
			callApi(ctx);
		}else { 
			handleNextPage(action);
		}
	}
	/**
	 * Resets ProblemDeliveryProductLines to an empty Order element before moving. The "close"
	 * action ends the task through the wizard behavior instead of changing page.
	 */
	private void handleNextPage(String action) {
		setModel("ProblemDeliveryProductLines",
				YRCXmlUtils.createDocument("Order").getDocumentElement(),false);
		if (YRCPlatformUI.equals(action, "next")) {
			showNextPage();
		} else if (YRCPlatformUI.equals(action, "previous")) {
			showPreviousPage();
		} else if (YRCPlatformUI.equals(action, "close")) {
			YRCWizardBehavior wizBehavior = this.getWizBehavior();
			wizBehavior.handleTaskCompletion();
		}
	}
	/**
	 * Stores the embedded screen's return model under two names: performSave reads
	 * FulfillmentSummaryReturnModel, and handleChangeOrder later overwrites ReturnOrderData with
	 * the saved result.
	 */
	private void setModelForApis(){
		YCDFulfillmentSummaryScreenBehavior fulfillmentSummaryBehavior = ((YCDFulfillmentSummaryScreen)parent.YCDExtraItemWizardcstm).getBehavior();
		Element returnElement = fulfillmentSummaryBehavior.getReturnModelForNextPage();
		setModel("FulfillmentSummaryReturnModel", returnElement);
		setModel("ReturnOrderData", returnElement);
	}
	/**
	 * The models are refreshed before the dirty check. For a dirty page the answer decides the
	 * outcome: 0 saves and moves back after the API completes, 1 moves back without saving, and
	 * any other value keeps the page.
	 */
	public void previousAction() {
		setModelForApis();
		if (isDirty()) {
			int saveData = YCDOrderEntryUtils
					.saveBeforeMovingToPreviousPage(YRCPlatformUI.getShell());
			if (saveData == 0) {
				performSave("previous");			
			} else if (saveData == 1) {
				showPreviousPage();
			}
		} else {
			showPreviousPage();
		}
	}
	private void callChangeOrderApi(String action) {
		YRCApiContext context = new YRCApiContext();
		context.setApiName("changeOrder");
		context
				.setFormId(
						"com.pelmevel.pca.ycd.rcp.tasks.common.fulfillmentSummary.screens.YCDFulfillmentSummaryScreen");
		Document newDoc = YRCXmlUtils.createDocument("Order");
		Element returnOrderElement = (Element) this.getModel(
				"FulfillmentSummaryReturnModel").cloneNode(true);
		Element orderElement = newDoc.getDocumentElement();
		YRCXmlUtils.mergeElement(returnOrderElement, orderElement, false);
		context.setInputXml(newDoc);
		newDoc.getDocumentElement().setAttribute("Override", "Y");
		context.setUserData("Action", action);
		context.setShowError(false);
		callApi(context);
	}

	/**
	 * Disables Next through the helper and also sets the flag, so nextAction refuses to save or
	 * move from then on.
	 */
	public void disableNext() {
		helper.disableNext();
		doNotMoveForward = true;
	}

	public void initPage() { 
		helper.setFocusOnNext();
		setDirty(false);
	}
}
