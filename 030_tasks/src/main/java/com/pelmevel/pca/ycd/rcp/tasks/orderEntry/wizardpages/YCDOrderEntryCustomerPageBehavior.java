/*
 * Drives the customer step of an order-entry or return wizard, handing search and save work to an
 * embedded customer search page and reacting to its results. Each navigation button stores a
 * last-action code on the inner page behavior (-1 none, 0 previous, 1 next, 2 close) and starts a
 * save. handleSaveResults then reads that code to move forward, move back or close the editor, and
 * resets it to -1. Shared state lives in the named models OrderDetails, order_input and
 * ActionModel; ActionModel's CustomerScreenTraversed and SKIP_CUSTOMER_IDENTIFICATION flags record
 * how this step was left. The miscellaneous mispick task switches the page into a return-order
 * mode with no breadcrumbs and no skip action.
 */
package com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.YCDBreadCrumbWizardBehavior;
import com.pelmevel.pca.ycd.rcp.editors.YCDOrderEntryEditor;
import com.pelmevel.pca.ycd.rcp.editors.YCDReturnEditor;
import com.pelmevel.pca.ycd.rcp.tasks.common.pagination.YCDPaginationPanel;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens.YCDCustomerSearchPage;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens.YCDCustomerSearchPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.utils.YCDOrderEntryUtils;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizards.YCDOrderEntryWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.util.YCDEditorStore;
import com.pelmevel.pca.ycd.rcp.util.YCDInputXMLUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCEditorPart;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.ui.part.WorkbenchPart;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class YCDOrderEntryCustomerPageBehavior extends
		YCDOrderEntryCustomerPageBaseBehavior {

	private YCDOrderEntryCustomerPageHelper helper;
	private String formId;
	/**
	 * Target page id for the next backward move; empty means the wizard's default previous page,
	 * and it is cleared after each backward navigation.
	 */
	private String previousPageToGoTo = "";
	/**
	 * Taken from the helper at construction, so the helper must already have embedded the search
	 * page; otherwise getInnerPageBehavior fails with a null reference.
	 */
	private YCDCustomerSearchPage innerPage = null;
	/**
	 * True until pageAboutToBeShown first runs.
	 */
	private boolean isFirstTime = true;

	public YCDOrderEntryCustomerPageBehavior(YCDOrderEntryCustomerPage parent,
			String formId, Object input,
			YCDOrderEntryCustomerPageHelper helper) {
		super(parent, formId, input);
		setInputObject(input);
		this.helper = helper;
		this.formId = formId;
		innerPage = helper.getCustomerSearchPage();
	}

	public void initPage() {

		// Starts the locale lookup for the input's enterprise code before the page is built,
		// passing this behavior to the cache manager.
		getLocaleListData();

		Element inputElem = getInputElement();

		if (parent.getWizardBehavior() instanceof YCDOrderEntryWizardBehavior) {
			parent.excludeField("cmpstMispick", true);
			((YCDOrderEntryWizardBehavior) parent.getWizardBehavior())
					.getNavigationPanelPainter(parent.pnlBreadCrumbs);
			parent.layout(true, true);
		}

		// Mispick task: hide the breadcrumb trail, show the mispick composite, disable skipping
		// and force the return-order document type onto the input element.
		if (((YRCEditorInput) getInputObject()).getTaskName().equals(
				"YCD_TASK_MISCELLANEOUS_MISPICK")) {

			parent
					.excludeField(
							"pnlBreadCrumbHolder", true);
			parent.showField("pnlBreadCrumbHolder",
					false);

			parent.excludeField("cmpstMispick", false);
			parent.showField("cmpstMispick", true);
			parent.layout(true, true);

			YRCPlatformUI
					.enableAction(
							"com.pelmevel.pca.ycd.rcp.tasks.orderEntry.actions.YCDOrderEntryCustomerSearchSkipAction",
							false);
			inputElem.setAttribute(
					"DocumentType",
					YCDApplicationContext.getInstance()
							.getReturnOrderDocumentType());
		} else
			YRCPlatformUI
					.enableAction(
							"com.pelmevel.pca.ycd.rcp.tasks.orderEntry.actions.YCDOrderEntryCustomerSearchSkipAction",
							true);

		getInnerPageBehavior().setWizardPageBehavior(this);

		// Prefers an already saved order, so coming back to this page shows it; otherwise starts
		// from the editor input.
		if (!YRCPlatformUI.isVoid(getModel("OrderDetails"))) {
			getInnerPageBehavior().initPage(
					(Element) this.getModel("OrderDetails"));
		} else {
			getInnerPageBehavior().initPage(inputElem);
		}

		// Previous is hidden when the sales rule places the customer screen first.
		setControlVisible("btnPrevious", !isFirstPage());

		hideOrShowControl(this.parent.pnlRoot, true);
		// The page starts clean, so leaving without edits bypasses the save prompt in
		// handlePreviousButtonSelected.
		this.setDirty(false);
		super.initPage();
		getInnerPageBehavior().setFocusOnFirstControl();

	}

	public boolean isFirstTime() {
		return isFirstTime;
	}

	public void pageAboutToBeShown() {
		super.breadCrumbPageAboutToBeShown();

		
		  hideOrShowControl(this.parent.pnlRoot, true); 
		  // Re-initialises the inner page from OrderDetails each time the page is shown, so it
		  // reflects the latest saved order.
		  getInnerPageBehavior().initPage((Element)this.getModel("OrderDetails"));
		  isFirstTime = false;
		  super.pageAboutToBeShown();
	}

	public YCDCustomerSearchPageBehavior getInnerPageBehavior() {
		return (YCDCustomerSearchPageBehavior) innerPage.getBehavior();

	}

	private void handlePreviousButtonSelected(String pageId) {
		previousPageToGoTo = pageId;
		// last action 0: previous button
		getInnerPageBehavior().setLastAction(0);

		// Dirty page prompts: 0 saves, and navigation then waits for handleSaveResults with last
		// action 0; 1 discards and navigates at once; any other answer stays on the page with last
		// action left at 0.
		if (this.isDirty()) {
			int saveData = YCDOrderEntryUtils
					.saveBeforeMovingToPreviousPage(YRCPlatformUI.getShell());
			// 0: save changes, 1: discard changes
			if (saveData == 0) {
				getInnerPageBehavior().saveData();
			} else if (saveData == 1) {
				this.setCSRMessage("YCD_CSRM_BLANK");
				showPreviousPageBasedOnSelection();
			}
		} else {
			showPreviousPageBasedOnSelection();
		}
	}

	private void showPreviousPageBasedOnSelection() {
		// Going back un-marks this step as complete, both in the wizard and in the breadcrumb
		// navigation panel.
		setPageComplete(this.parent.getFormId(), false);
		if (this.getWizBehavior() instanceof YCDBreadCrumbWizardBehavior) {
			((YCDBreadCrumbWizardBehavior) this.parent.getWizardBehavior())
					.getNavigationPanel().setPageComplete(
							this.parent.getFormId(), false);
			this.parent.layout(true, true);
		}
		// An empty target, as from the Previous button, uses the default previous page; a page id
		// passed through savePage jumps to that page.
		if (YRCPlatformUI.isVoid(previousPageToGoTo))
			showPreviousPage();
		else
			showPreviousPage(previousPageToGoTo);
		previousPageToGoTo = "";
		// last action -1: none
		getInnerPageBehavior().setLastAction(-1);
	}

	public boolean isFirstPage() {
		boolean bFirst = false;
		// Only the rule value "1" makes this the first page; a null rule value yields false.
		String ruleValue = getSalesRule("YCD_CUSTOMER_SCR_SEQ");

		if ("1".equals(ruleValue)) {
			bFirst = true;
		}
		return bFirst;
	}

	public void handleSaveResults(Element eOutput) {
		String orderNumber = eOutput.getAttribute("OrderNo");
		setActionModel();
		// The saved order replaces OrderDetails, so later initPage, pageAboutToBeShown and skip
		// calls work from it.
		setModel("OrderDetails", eOutput);

		Element ePersonInfo = YRCXmlUtils.getChildElement(eOutput,
				"PersonInfoBillTo");
		if (!YRCPlatformUI.isVoid(ePersonInfo))
			this.setCSRMessage("YCD_CSRM_BILLING_ADDRESS_SAVED");

		// last action 2: close button
		if (getInnerPageBehavior().getLastAction() == 2) {
			// Close: unless the whole workbench window is already closing, the current order-entry
			// editor is closed.
			if (!YRCPlatformUI.isWorkbenchWindowBeingClosed()) {
				WorkbenchPart workbenchPart = (WorkbenchPart) YRCDesktopUI
						.getCurrentPart();
				YRCEditorInput edIn1 = ((YRCEditorInput) ((YRCEditorPart) workbenchPart)
						.getEditorInput());
				YRCEditorInput edIn = new YRCEditorInput(eOutput, eOutput,
						YCDEditorStore.getOrderEditorComparisonAttrs(),
						((YRCEditorInput)getInputObject()).getTaskName());
				YRCPlatformUI.closeEditor(edIn1,
						"com.pelmevel.pca.ycd.rcp.editors.YCDOrderEntryEditor", false);
			}
		} else {
			Element E_PriceInfo = YRCXmlUtils.getChildElement(eOutput,
					"PriceInfo", true);
			// Fills a missing currency from the Locale Currency attribute in the
			// OrgLocaleForCurrency model.
			if (!E_PriceInfo.hasAttribute("Currency")) {
				E_PriceInfo.setAttribute("Currency", YRCXmlUtils
						.getAttributeValue(getModel("OrgLocaleForCurrency"),
								"/LocaleList/Locale/@Currency"));
			}
			YRCEditorInput edIn = new YRCEditorInput(eOutput, eOutput,
					YCDEditorStore.getOrderEditorComparisonAttrs(),
					((YRCEditorInput) getInputObject()).getTaskName());
			// The order-entry task updates the order number and input of the order-entry editor;
			// any other task casts the current part to a return editor.
			if(((YRCEditorInput)getInputObject()).getTaskName().equals("YCD_TASK_ORDER_ENTRY"))
			{
				((YCDOrderEntryEditor)YRCDesktopUI.getCurrentPart()).setOrderNo(orderNumber);
				((YCDOrderEntryEditor)YRCDesktopUI.getCurrentPart()).setEditorInput(edIn);
			}
			else {
				((YCDReturnEditor)YRCDesktopUI.getCurrentPart()).setEditorInput(edIn);
			}
			// Both the wizard and this page switch to the saved order as their input.
			getWizBehavior().setInputObject(edIn);
			setInputObject(edIn);
			// last action 1: next button, 0: previous button
			if (getInnerPageBehavior().getLastAction() == 1) {
				setModelAndShowNextPage();
			} else if (getInnerPageBehavior().getLastAction()==0){
				showPreviousPageBasedOnSelection();
			}

		}
		// Reset to none whichever branch was taken.
		getInnerPageBehavior().setLastAction(-1);
	}

	private void getLocaleListData() {
		String enterPriseCode = getInputElement().getAttribute("EnterpriseCode");
		String localeCode = YCDApplicationContext.getInstance().getLocaleCode(
				enterPriseCode);
		Document localeList = YCDInputXMLUtils.getLocalList(localeCode);
		YCDApplicationContext.getInstance().getCacheManager().getLocaleList(
				localeList, this);
	}

	/**
	 * Marks the step traversed without skipping, flags it complete in the wizard and breadcrumbs,
	 * hides the root panel and advances.
	 */
	public void setModelAndShowNextPage() {

		setActionModel();
		setActionModelWithSkipCustIdentification("N");

		setPageComplete(this.parent.getFormId(), true);
		if (this.parent.getWizardBehavior() instanceof YCDBreadCrumbWizardBehavior) {
			((YCDBreadCrumbWizardBehavior) this.parent.getWizardBehavior())
					.getNavigationPanel().setPageComplete(
							this.parent.getFormId(), true);
			this.parent.layout(true, true);
		}
		hideOrShowControl(this.parent.pnlRoot, false);

		showNextPage();
	}

	/**
	 * Falls back from this page's order_input to the inner page's, then to a new draft order for
	 * the enterprise code, and caches the result in this page's order_input.
	 */
	private Element getOrderDetailsModel() {

		Element orderDetailsModel = (Element) getModel("order_input");

		if (YRCPlatformUI.isVoid(orderDetailsModel)) {
			orderDetailsModel = (Element) getInnerPageBehavior().getModel(
					"order_input");
			if (YRCPlatformUI.isVoid(orderDetailsModel)) {
				String contextOrg = getContextOrganizationCode();
				orderDetailsModel = YCDOrderEntryUtils
						.createNewDraftOrderElement(contextOrg);
			}
			setModel("order_input", orderDetailsModel);
		}

		return (Element) getModel("order_input");
	}

	/**
	 * Next only starts a save; moving on happens in handleSaveResults when the last action is 1.
	 */
	public void handleNextButtonSelected() {
		getInnerPageBehavior().setLastAction(1);
		getInnerPageBehavior().saveData();
	}

	public void handlePreviousButtonSelected() {
		// Ignored while Previous is hidden, as when the customer screen is first.
		if (parent.btnPrevious.isVisible()) {
			handlePreviousButtonSelected("");
		}
	}


	/**
	 * Close only starts a save; the editor is closed in handleSaveResults when the last action is
	 * 2.
	 */
	public void handleCloseButtonSelected() {
		getInnerPageBehavior().setLastAction(2);
		getInnerPageBehavior().saveData();
	}

	public void handleSkipButtonSelected() {

		// Does nothing while the Skip button is disabled.
		if (parent.btnSkip.isEnabled()) {
			setActionModel();

			Element orderDetailsModel = null;

			if (!YRCPlatformUI.isVoid(getModel("OrderDetails"))) {
				orderDetailsModel = (Element) getModel("OrderDetails");
			} else {
				// Works on a copy so the cached order_input model is not marked as skipped.
				orderDetailsModel = YRCXmlUtils
						.getCopy((Element) getOrderDetailsModel());
			}

			orderDetailsModel.setAttribute(
					"SKIP_CUSTOMER_IDENTIFICATION",
					"Y");
			String creatorOrganization = orderDetailsModel
					.getAttribute("CreatorOrganizationCode");

			// Creator organization defaults to the current store when absent.
			if (YRCPlatformUI.isVoid(creatorOrganization)) {
				orderDetailsModel.setAttribute("CreatorOrganizationCode",
						YCDApplicationContext.getInstance().getStore());
			}

			setModel("OrderDetails", orderDetailsModel);
			setModelAndSkipThisPage();

		}
	}

	private void setModelAndSkipThisPage() {

		// Records the skip in ActionModel; unlike the Next path, the page is not marked complete.
		setActionModelWithSkipCustIdentification("Y");
		hideOrShowControl(this.parent.pnlRoot, false);

		showNextPage();

	}

	private void setActionModel() {
		Element actionModel = getActionModel();
		actionModel.setAttribute("CustomerScreenTraversed", "Y");
		setModel("ActionModel", actionModel);
	}

	private void setActionModelWithSkipCustIdentification(String value) {
		Element actionModel = getActionModel();
		actionModel.setAttribute("SKIP_CUSTOMER_IDENTIFICATION", value);
		setModel("ActionModel", actionModel);
	}

	/**
	 * Creates and stores a fresh action model on first use, so both setters update the same stored
	 * element.
	 */
	private Element getActionModel() {
		Element actionModel = (Element) getModel("ActionModel");
		if (YRCPlatformUI.isVoid(actionModel)) {
			actionModel = YCDOrderEntryUtils.createActionModel();
			setModel("ActionModel", actionModel);
		}
		return actionModel;
	}

	public String getWizardPageFormId() {
		return formId;
	}

	/**
	 * Leaving toward pageId goes through the same dirty check and save prompt as Previous.
	 */
	public void savePage(String pageId) {
		handlePreviousButtonSelected(pageId);
	}

	public void setFocusOnNextButton() {
		getControl("btnNext").setFocus();
	}

	public void setFocusOnPreviousButton() {
		getControl("btnPrevious").setFocus();
	}

	public Document getDocument(String apiname) {
		return null;
	}

	/**
	 * Returns an array of the same length, with every entry null because getDocument returns null.
	 */
	public Document[] getDocuments(String[] apinames) {
		Document output[] = new Document[apinames.length];
		for (int i = 0; i < apinames.length; i++) {
			output[i] = this.getDocument(apinames[i]);
		}
		return output;
	}

	/**
	 * Stores the locale lookup output as OrgLocale; other API completions are ignored.
	 */
	public void handleApiCompletion(YRCApiContext ctx) {
		if (YRCPlatformUI.equals(ctx.getApiName(),
				"getLocaleListForCountry")) {
			setModel("OrgLocale", ctx.getOutputXml()
					.getDocumentElement());
		}
	}

	public String getContextOrganizationCode() {
		return getInputElement().getAttribute("EnterpriseCode");
	}

	public YCDPaginationPanel getPaginationPanel() {
		return this.getInnerPageBehavior().getPaginationPanel();
	}

	/**
	 * Chooses the editor id from the type of the active part; anything other than a return editor
	 * yields the order-entry editor id.
	 */
	public String getEditorID() {
		if ((Object)YRCDesktopUI
				.getCurrentPart() instanceof YCDReturnEditor)
			return "com.pelmevel.pca.ycd.rcp.editors.YCDReturnEditor";
		else
			return "com.pelmevel.pca.ycd.rcp.editors.YCDOrderEntryEditor";
		
	}
}
