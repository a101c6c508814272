/*
 * Runs a wizard page that embeds a customer search screen inside either an order entry wizard or a
 * return entry wizard, and moves the wizard forward, back or closed once that screen has saved.
 * The constructor checks whether the desktop's current page is a return entry wizard and stores
 * the answer in isReturnWizard. That flag then chooses the navigation panel, the model given to
 * the inner page and the kind of editor input built after a save. The Next and Close buttons store
 * an action code on the inner behavior and then call saveData. handleSaveResults reads that code
 * (2 close, 1 next, 0 previous) and resets it to -1.
 */
package com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages;

import com.pelmevel.pca.ycd.rcp.common.YCDBreadCrumbWizardBehavior;
import com.pelmevel.pca.ycd.rcp.editors.YCDOrderEntryEditor;
import com.pelmevel.pca.ycd.rcp.editors.YCDReturnEditor;
import com.pelmevel.pca.ycd.rcp.tasks.common.pagination.YCDPaginationPanel;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens.YCDCustomerSearchPage;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens.YCDCustomerSearchPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.utils.YCDOrderEntryUtils;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizards.YCDOrderEntryWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.util.YCDEditorStore;
import com.pelmevel.pca.ycd.rcp.tasks.returnEntry.common.YCDReturnEntryNavigationPanel;
import com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizards.YCDReturnEntryWizard;
import com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizards.YCDReturnEntryWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDShowCustomerMessage;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class YCDOrderEntryCustomerSkipPageBehavior extends
		YCDOrderEntryCustomerSkipPageBaseBehavior {
	private Object input;
	private YCDOrderEntryCustomerSkipPageHelper helper;
	private String formId;
	/**
	 * Page id for the next backward move; empty means the wizard's default previous page, and it
	 * is cleared to empty after each move.
	 */
	private String previousPageToGoTo = "";
	private YCDCustomerSearchPage innerPage = null;
	private boolean isReturnWizard = false;

	/**
	 * Constructor for YCDOrderEntryCustomerSkipPageBehavior
	 */

	public YCDOrderEntryCustomerSkipPageBehavior(
			final YCDOrderEntryCustomerSkipPage parent, final String formId,
			final Object input, final YCDOrderEntryCustomerSkipPageHelper helper) {
		super(parent, formId, input);
		this.input = input;
		this.helper = helper;
		this.formId = formId;
		// The embedded panel is created by the helper's embedExistingScreen; getInnerPageBehavior
		// dereferences this field, so it must already be set here.
		this.innerPage = (YCDCustomerSearchPage) parent.pnlOrderEntryCustomerSearch;

		final Composite comp = YRCDesktopUI.getCurrentPage();

		if (comp instanceof YCDReturnEntryWizard) {
			isReturnWizard = true;
		}

		// With true the return navigation panel stays and the composite navigation panel is
		// excluded; with false it is the other way round.
		helper.setReturnForDisplay(isReturnWizard);
	}

	@Override
	public void initPage() {
		super.initPage();
		// The input must be a YRCEditorInput at this point, or the cast throws.
		setModel("OrderDetails", ((YRCEditorInput) input).getXml());

		YRCPlatformUI
				.enableAction(
						"com.pelmevel.pca.ycd.rcp.tasks.orderEntry.actions.YCDCustomerSearchPageBillingAddress",
						true);

		if (parent.getWizardBehavior() instanceof YCDOrderEntryWizardBehavior) {
			((YCDOrderEntryWizardBehavior) parent.getWizardBehavior())
					.getNavigationPanelPainter((Composite) getControl("pnlBreadCrumbs"));
			parent.layout(true, true);
		} else if (parent.getWizardBehavior() instanceof YCDReturnEntryWizardBehavior) {
			initReturnsNavigationPanel();
		}
		// The inner page gets this behavior and has its billing option hidden before it is
		// initialized with ReturnableOrder or OrderDetails, depending on the wizard type.
		getInnerPageBehavior().setWizardPageBehavior(this);
		getInnerPageBehavior().showBillingAddressOption(false);

		if (isReturnWizard) {
			getInnerPageBehavior().initPage(getModel("ReturnableOrder"));
		} else {
			getInnerPageBehavior().initPage(getModel("OrderDetails"));
		}

		// Hidden on the first page; outside return wizards handlePreviousButtonSelected acts only
		// while this button is visible.
		setControlVisible("btnPrevious", !isFirstPage());

		getControl("pnlRoot").setVisible(true);

		setDirty(false);

		// Runs the base initialization again after the models and controls above are set.
		super.initPage();
	}

	public void initReturnsNavigationPanel() {
		final YCDReturnEntryNavigationPanel returnEntryNavComp = (YCDReturnEntryNavigationPanel) parent.cstmReturnEntryNavigationPanel;
		((YCDReturnEntryWizardBehavior) parent.getWizardBehavior())
				.getNavigationPanelPainter(returnEntryNavComp.getHelper()
						.getBreadCrumbsComposite());

		parent.layout(true, true);
	}

	@Override
	public void pageAboutToBeShown() {
		super.breadCrumbPageAboutToBeShown();

		// In a return wizard, refreshes the breadcrumbs and resets the exchange flags
		// (CustomerScreenShownAsExchangeFlow to N, CFOToBeShown to true) before the base page is
		// shown.
		if (YRCDesktopUI.getCurrentPage() instanceof YCDReturnEntryWizard) {
			((YCDReturnEntryWizardBehavior) ((YCDReturnEntryWizard) YRCDesktopUI
					.getCurrentPage()).getWizardBehavior())
					.refreshBreadcrumbs();
			final Element rulesNamespaceElement = getModel("ExchangeEntryRules");

			YRCXmlUtils.setAttribute(rulesNamespaceElement,
					"CustomerScreenShownAsExchangeFlow", "N");
			final Element cfoShownBefore = getModel("CFOShownBefore");
			YRCXmlUtils.setAttribute(cfoShownBefore, "CFOToBeShown", "true");
		}
		super.pageAboutToBeShown();
	}

	public YCDCustomerSearchPageBehavior getInnerPageBehavior() {
		return innerPage.getBehavior();
	}

	public void handleSaveResults(final Element eOutput) {
		final String orderNumber = eOutput.getAttribute("OrderNo");
		// Marks CustomerScreenTraversed on the action model before the save output replaces
		// OrderDetails.
		setActionModel();
		setModel("OrderDetails", eOutput);

		final Element personInfo = YRCXmlUtils.getChildElement(
				eOutput, "PersonInfoBillTo");
		// A billing address message is shown only when the output carries a PersonInfoBillTo
		// child.
		if (!YRCPlatformUI.isVoid(personInfo)) {
			final String csrMessage = YCDShowCustomerMessage
					.showCustomerMessage("YCD_CSRM_BILLING_ADDRESS_SAVED");

			if (getWizBehavior() instanceof IYCDMessage) {
				((IYCDMessage) getWizBehavior())
						.setCurrentCsrMessage(csrMessage);
			}
		}

		// Last action: 2 = close, 1 = next, 0 = previous
		if (getInnerPageBehavior().getLastAction() == 2) {
			// Closing is skipped while the whole workbench window is already closing.
			if (!YRCPlatformUI.isWorkbenchWindowBeingClosed()) {
				genericCloseTask();
			}
		} else {
			Element inputElem = null;
			Element inputObj = null;

			// For order entry, the save output is used as both arguments of the new editor input,
			// and the current editor also receives the new order number.
			if (!isReturnWizard) {
				final YRCEditorInput edIn = new YRCEditorInput(eOutput,
						eOutput,
						YCDEditorStore.getOrderEditorComparisonAttrs(),
						"YCD_TASK_ORDER_ENTRY");
				((YCDOrderEntryEditor) YRCDesktopUI.getCurrentPart())
						.setOrderNo(orderNumber);
				((YCDOrderEntryEditor) YRCDesktopUI.getCurrentPart())
						.setEditorInput(edIn);
				getWizBehavior().setInputObject(edIn);
				setInputObject(edIn);

			} else {

				// For returns, the editor's input object is used when present and falls back to
				// its XML. When the input is neither an editor input nor an Element, inputElem
				// stays null and no editor input is built.
				if (input instanceof YRCEditorInput) {
					inputElem = ((YRCEditorInput) input).getXml();

					inputObj = (Element) ((YRCEditorInput) input)
							.getInputObject();

					if (YRCPlatformUI.isVoid(inputObj)) {
						inputObj = inputElem;
					}
				} else if (input instanceof Element) {
					inputElem = (Element) input;
					inputObj = inputElem;
				}

				if (!YRCPlatformUI.isVoid(inputElem)) {

					YCDCustomerSearchPageBehavior.addOrderHeaderInfo(inputElem);
					YCDCustomerSearchPageBehavior.addOrderHeaderInfo(inputObj);

					final YRCEditorInput edIn = new YRCEditorInput(inputElem,
							eOutput,
							YCDEditorStore.getReturnEditorComparisonAttrs(),
							"YCD_TASK_RETURN_ENTRY");

					((YCDReturnEditor) YRCDesktopUI.getCurrentPart())
							.setEditorInput(edIn);
					getWizBehavior().setInputObject(edIn);
					setInputObject(edIn);
				}
			}

			// Code 1 advances and code 0 goes back; any other code causes no navigation here.
			if (getInnerPageBehavior().getLastAction() == 1) {
				setModelAndShowNextPage();
			} else if (getInnerPageBehavior().getLastAction() == 0) {
				showPreviousPageBasedOnSelection();
			}
		}
		// Reset so that a later save result does not repeat this action.
		getInnerPageBehavior().setLastAction(-1);
	}

	private void setActionModel() {
		final Element actionModel = getActionModel();
		actionModel.setAttribute("CustomerScreenTraversed", "Y");
		setModel("ActionModel", actionModel);
	}

	/**
	 * Creates the action model and stores it the first time it is requested, so callers never get
	 * a void element.
	 */
	private Element getActionModel() {
		Element actionModel = getModel("ActionModel");
		if (YRCPlatformUI.isVoid(actionModel)) {
			actionModel = YCDOrderEntryUtils.createActionModel();
			setModel("ActionModel", actionModel);
		}
		return actionModel;
	}

	public void setModelAndShowNextPage() {
		setActionModel();
		// Marks the page complete in both the wizard and its breadcrumb panel before advancing.
		setPageComplete(parent.getFormId(), true);

		if (parent.getWizardBehavior() instanceof YCDBreadCrumbWizardBehavior) {
			((YCDBreadCrumbWizardBehavior) parent.getWizardBehavior())
					.getNavigationPanel().setPageComplete(parent.getFormId(),
							true);
			parent.layout(true, true);
		}

		showNextPage();
	}

	public void saveAndClose() {

	}

	private void handlePreviousButtonSelected(final String pageId) {

		previousPageToGoTo = pageId;

		getInnerPageBehavior().setLastAction(0);

		// Dialog result 0 saves, and navigation then waits for handleSaveResults with code 0.
		// Result 1 discards, blanks the message and moves back. Any other result stays on the page
		// with the stored page id kept. Example: savePage("X") on a clean page calls
		// showPreviousPage("X") at once.
		if (isDirty()) {
			final int saveData = YCDOrderEntryUtils
					.saveBeforeMovingToPreviousPage(YRCPlatformUI.getShell());
			if (saveData == 0) {
				innerPage.getBehavior().saveData();
			} else if (saveData == 1) {
				if (parent.getWizardBehavior() instanceof IYCDMessage) {
					((IYCDMessage) parent.getWizardBehavior())
							.setCurrentCsrMessage(YCDShowCustomerMessage
									.showCustomerMessage("YCD_CSRM_BLANK"));
				}
				showPreviousPageBasedOnSelection();
			}

		} else {
			showPreviousPageBasedOnSelection();
		}

	}

	private void showPreviousPageBasedOnSelection() {
		// Marks this page incomplete, the reverse of setModelAndShowNextPage, before leaving
		// backwards.
		setPageComplete(parent.getFormId(), false);
		if (parent.getWizardBehavior() instanceof YCDBreadCrumbWizardBehavior) {
			((YCDBreadCrumbWizardBehavior) parent.getWizardBehavior())
					.getNavigationPanel().setPageComplete(parent.getFormId(),
							false);
			parent.layout(true, true);

		}
		// An empty id means no breadcrumb target was chosen, so the wizard's default previous page
		// is used.
		if (YRCPlatformUI.isVoid(previousPageToGoTo)) {
			showPreviousPage();
		} else {
			showPreviousPage(previousPageToGoTo);
		}
		previousPageToGoTo = "";
		getInnerPageBehavior().setLastAction(-1);
	}

	/**
	 * Traces a failed API call, or a completion on a disposed page.
	 */
	@Override
	public void handleApiCompletion(final YRCApiContext ctx) {
		// Any status below 1 is traced as a failure together with the exception; success on a live
		// page is ignored.
		if (ctx.getInvokeAPIStatus() < 1) {
			YRCPlatformUI.trace("API exception in " + formId
					+ " page, ApiName " + ctx.getApiName() + ",Exception : ",
					ctx.getException());
		} else if (parent.isDisposed()) {
			YRCPlatformUI.trace(formId + " page is disposed, ApiName "
					+ ctx.getApiName() + ",Exception : ");
		}
	}

	@Override
	public void handleNextButtonSelected() {
		getInnerPageBehavior().setLastAction(1);
		innerPage.getBehavior().saveData();
	}

	@Override
	public void handlePreviousButtonSelected() {

		// Return wizards skip the visibility check on the Previous button.
		if (isReturnWizard) {
			handlePreviousButtonSelected("");
		} else {
			if (getControl("btnPrevious").isVisible()) {
				handlePreviousButtonSelected("");
			}
		}
	}

	@Override
	public void handleCloseButtonSelected() {
		getInnerPageBehavior().setLastAction(2);
		innerPage.getBehavior().saveData();
	}

	public String getWizardPageFormId() {
		return formId;
	}

	/**
	 * Takes the same path as the Previous button but records pageId as the target.
	 */
	public void savePage(final String pageId) {
		handlePreviousButtonSelected(pageId);
	}

	public void setFocusOnNextButton() {
		getControl("btnNext").setFocus();
	}

	public void setFocusOnPreviousButton() {
		getControl("btnPrevious").setFocus();
	}

	/**
	 * No input document is provided by this page.
	 *
	 * @param operationName
	 *            Name of the operation (API)
	 * @return always null
	 */
	@Override
	public Document getDocument(final String operationName) {
		return null;
	}

	/**
	 * This method retrieves the documents for a given set of APIs.
	 *
	 * @param operationNames
	 *            List of the operation names (API's).
	 * @return list of Documents in the order of corresponding API
	 *         names passed in the input.
	 */
	public Document[] getDocuments(final String[] operationNames) {
		// Every entry is null, because getDocument returns null for any operation.
		final Document[] output = new Document[operationNames.length];
		for (int i = 0; i < operationNames.length; i++) {
			output[i] = getDocument(operationNames[i]);
		}
		return output;
	}

	/**
	 * This method retrieves the enterprise code for given context.
	 *
	 * @return the enterprise code of the input element.
	 */
	public String getContextOrganizationCode() {
		// Reads the code from the element returned by the base class's getInputElement.
		return getInputElement().getAttribute("EnterpriseCode");
	}

	public YCDPaginationPanel getPaginationPanel() {
		return getInnerPageBehavior().getPaginationPanel();
	}

	public YCDCustomerSearchPage getCustomerSearchPage() {
		return innerPage;
	}

	public String getEditorID() {
		// Chooses the editor id from the type of the current desktop part; anything other than a
		// return editor maps to the order entry editor.
		if (YRCDesktopUI.getCurrentPart() instanceof YCDReturnEditor) {
			return "com.pelmevel.pca.ycd.rcp.editors.YCDReturnEditor";
		} else {
			return "com.pelmevel.pca.ycd.rcp.editors.YCDOrderEntryEditor";
		}
	}

}
