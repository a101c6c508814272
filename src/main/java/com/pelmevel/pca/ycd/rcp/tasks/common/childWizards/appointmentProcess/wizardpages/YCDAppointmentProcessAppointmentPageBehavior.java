/*
 * Runs the appointment page of the appointment-process wizard. At construction it checks whether
 * the enclosing wizard is a return-entry or create-exchange wizard, and if so it asks the helper
 * to switch the page from its own button panel to a breadcrumb navigation panel. Each time the
 * page is initialised or about to be shown, the element held under "ChangeAppointmentModel" is
 * handed to the embedded composite as "SelectedWO" and then replaced with an empty WorkOrder
 * element. Going back asks for confirmation when the page is dirty, and it can go to a named page
 * set through savePage. Customer and CSR messages reach the wizard behavior only when it
 * implements IYCDMessage.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.childWizards.appointmentProcess.wizardpages;

import com.pelmevel.pca.ycd.rcp.common.YCDBreadCrumbWizardBehavior;
import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDWizardPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDOptionDialog;
import com.pelmevel.pca.ycd.rcp.tasks.createExchangeForReturnOrder.wizards.YCDCreateExchangeForReturnOrderWizard;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.returnEntry.common.YCDReturnEntryNavigationPanel;
import com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizards.YCDReturnEntryWizard;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDDeliveryUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDShowCustomerMessage;
import com.pelmevel.pca.ycd.rcp.util.YCDWizardUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;
import com.pelmevel.yfc.rcp.YRCWizardContext;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class YCDAppointmentProcessAppointmentPageBehavior extends YCDAppointmentProcessAppointmentPageBaseBehavior implements IYCDWizardPageBehavior {

	private Object input;
	private YCDAppointmentProcessAppointmentPageHelper helper;
	private String formId;
	private boolean isReturnWizard = false;
	/**
	 * Holds the breadcrumb behavior of the enclosing return or exchange wizard. It stays null for
	 * any other parent, so initNavigationPanel must only run when one of the two flags is set.
	 */
	private YCDBreadCrumbWizardBehavior parentBreadCrumbWizardBehavior = null;
	private org.w3c.dom.Element generatedWorkOrders;
	private boolean isExchangeWizard;
	/**
	 * Holds the target page id for the next Previous action. When it is void,
	 * handlePreviousButtonSelection does an ordinary previous-page step.
	 */
	private String pageItToBeShown;

	public YCDAppointmentProcessAppointmentPageBehavior(
			YCDAppointmentProcessAppointmentPage parent, String formId,
			Object input,
			YCDAppointmentProcessAppointmentPageHelper code) {
		super(parent, formId, input);
		this.input = input;
		helper = code;
		this.formId = formId;
		// The type of the parent wizard decides the mode. Any other parent leaves both
		// isReturnWizard and isExchangeWizard false.
		final Composite comp = YCDWizardUtils.getParentWizard();
		if (comp instanceof YCDReturnEntryWizard) {
			isReturnWizard = true;
			parentBreadCrumbWizardBehavior = (YCDBreadCrumbWizardBehavior) ((YCDReturnEntryWizard) comp).getWizardBehavior();
		} else if (comp instanceof YCDCreateExchangeForReturnOrderWizard) {
			isExchangeWizard = true;
			parentBreadCrumbWizardBehavior = (YCDBreadCrumbWizardBehavior) ((YCDCreateExchangeForReturnOrderWizard) comp).getWizardBehavior();
		}
		if (isReturnWizard || isExchangeWizard) {
			// In return or exchange mode the helper shows the navigation panel and hides the
			// page's button panel.
			helper.setReturnForDisplay(true);
		}
	}

	public void initPage() {
		setCustomerMessage();
		if (isReturnWizard || isExchangeWizard) {
			// Only the return and exchange modes have a breadcrumb behavior to paint into the
			// navigation panel.
			initNavigationPanel();
		}
		setDefaults();
		setDefaultMessages();
		// Registers this behavior with the embedded composite so the composite can call back into
		// page navigation.
		helper.getWizardPageComposite().setWizardPageBehavior(this);

		// Reads the current selection first and then resets the model to an empty WorkOrder. The
		// composite gets the original selection once, and a later read does not see it again.
		final Element elemSelectedWO = getModel("ChangeAppointmentModel");
		setModel("ChangeAppointmentModel", YRCXmlUtils.createDocument("WorkOrder")
				.getDocumentElement());
		helper.getWizardPageComposite().setModel("SelectedWO", elemSelectedWO);

		modifyUI();
		// The base initialisation runs last, after the models have been handed over.
		super.initPage();
	}

	private void modifyUI() {

	}

	private void setDefaults() {
		YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.common.childWizards.appointmentProcess.actions.YCDAppointmentProcessPreviousAction", true);
	}

	public void initNavigationPanel() {
		// Casts the page's navigation panel and sets the button labels used on this screen. It
		// then repaints the parent wizard's breadcrumbs into the panel's crumb area and relays out
		// the whole page tree.
		final YCDReturnEntryNavigationPanel returnEntryNavComp = (YCDReturnEntryNavigationPanel) parent.YCDAppointmentProcessAppointmentPagecstmReturnNavigationPanel;
		returnEntryNavComp.getBehavior().setNextButtonTextForAppointmentScreen();
		returnEntryNavComp.getBehavior().setDSGButtonText();
		parentBreadCrumbWizardBehavior.getNavigationPanelPainter(
				returnEntryNavComp.getHelper().getBreadCrumbsComposite());
		parent.layout(true, true);
	}

	private void setCustomerMessage() {
		// Picks the message from the count of open work orders: 0 gives the no-deliveries text, 1
		// gives the single-delivery text, and for example 3 gives the multiple-deliveries text
		// with "3" as its argument. A void WorkOrderList sets no message.
		final org.w3c.dom.Element workOrderList = getModel("WorkOrderList");
		if (!YRCPlatformUI.isVoid(workOrderList)) {
			final NodeList nlWorkOrder = YCDDeliveryUtils
					.getOpenWorkOrders(workOrderList);
			final int noOfWorkOrders = nlWorkOrder.getLength();

			String customerMessage = null;
			if (noOfWorkOrders == 0) {
				customerMessage = YCDShowCustomerMessage
						.showCustomerMessage("YCD_CM_NO_DELIVERIES");
			} else if (noOfWorkOrders == 1) {
				customerMessage = YCDShowCustomerMessage
						.showCustomerMessage("YCD_CM_CHANGE_DELIVERY_INSTRUCTIONS_SINGLE_DELIVERY");
			} else {
				customerMessage = YCDShowCustomerMessage
						.showCustomerMessage(
								"YCD_CM_CHANGE_DELIVERY_INSTRUCTIONS_MULTIPLE_DELIVERIES",
								new String[] { String.valueOf(noOfWorkOrders) });
			}
			setCustomerMessage(customerMessage);
		}
	}

	private void setDefaultMessages() {
		// Clears any leftover CSR message when the page is initialised.
		if (getWizBehavior() instanceof IYCDMessage) {
			((IYCDMessage) getWizBehavior()).setCurrentCsrMessage("");
		}

	}


	public void handleApiCompletion(YRCApiContext ctx) {
		// A status below 1 counts as a failed call and is traced with its exception. A disposed
		// page returns early, and any other completion is ignored.
		if (ctx.getInvokeAPIStatus() < 1) {
			YRCPlatformUI
					.trace("API exception in " + formId + " page, ApiName "
							+ ctx.getApiName() + ",Exception : ", ctx
							.getException());
		} else if (parent.isDisposed()) {
			YRCPlatformUI.trace(formId + " page is disposed, ApiName "
					+ ctx.getApiName() + ",Exception : ");
			return;
		} else if (ctx.getApiName().equals("")) {
		}
	}

	public Document getDocument(final String apiName) {
		return null;
	}

	public boolean checkForModificationsBeforeClosing() {
		return false;
	}

	public void setCSRMessage(final String text) {
		if (getWizBehavior() instanceof IYCDMessage) {
			((IYCDMessage) getWizBehavior()).setCurrentCsrMessage(text);
		}

	}

	public void setCustomerMessage(final String text) {
		if (getWizBehavior() instanceof IYCDMessage) {
			((IYCDMessage) getWizBehavior()).setCurrentCustomerMessage(text);
		}
	}

	public void setModelForPage(final String nameSpace, final Element element) {
		// Stores the element on this page. When the wizard behavior is a YCDWizardBehavior, it
		// also copies the element into the parent wizard behavior's model under the same
		// namespace.
		super.setModel(nameSpace, element);
		final YRCWizardBehavior wizBehavior = getWizBehavior();
		if (wizBehavior instanceof YCDWizardBehavior) {
			((YCDWizardBehavior) wizBehavior).getParentWizardBehavior()
					.setWizardModel(nameSpace, element);
		}
	}


	public void setOrderDetails(final Element elemOrder) {

	}

	public void updateCompleted(final boolean status) {

	}

	public void pageAboutToBeShown() {
		final Element elemSelectedWO = getModel("ChangeAppointmentModel");
		setModel("ChangeAppointmentModel", YRCXmlUtils.createDocument("WorkOrder")
				.getDocumentElement());
		helper.getWizardPageComposite().setModel("SelectedWO", elemSelectedWO);

		// Any PreviousModel is passed to the composite once and then replaced with an empty Order
		// element.
		final Element elemPreviousModel = getModel("PreviousModel");
		if (!YRCPlatformUI.isVoid(elemPreviousModel)) {
			helper.getWizardPageComposite().setModel("PreviousModel",elemPreviousModel);
			final Element elemPrev = YRCXmlUtils.createDocument("Order").getDocumentElement();
			setModel("PreviousModel", elemPrev);

		}
		// Refreshes the composite only after its models have been set.
		helper.refreshComposite();
		// Assumes the current desktop page is a YRCWizard; the cast fails for any other page.
		final Composite comp = YRCDesktopUI.getCurrentPage();
		final YRCWizardContext wizCtx = ((YRCWizard) comp).getWizardContext();
		YRCWizard parentWizard = null;
		if (!YRCPlatformUI.isVoid(wizCtx)) {
			parentWizard = wizCtx.getParentWizard();
		}

		// In effect, breadcrumbs are refreshed only when the context's parent wizard is a
		// return-entry wizard.
		if ((!YRCPlatformUI.isVoid(wizCtx) && !YRCPlatformUI
				.isVoid(parentWizard)) || parentWizard instanceof YCDReturnEntryWizard) {
			if (parentWizard instanceof YCDReturnEntryWizard) {
				((YCDReturnEntryWizard) parentWizard)
						.getWizardBehavior().refreshBreadcrumbs();
			}
		}
		super.pageAboutToBeShown();
	}

	public void handleCloseButtonSelection() {
		getWizBehavior().handleTaskCompletion();
	}

	public void handleNextButtonSelection() {
		
		showNextPage();
	
	}

	public void handlePreviousButtonSelection() {

		boolean canShowPreviousPage = false;
		// A dirty page shows an Ok/Cancel dialog. Index 0 (Ok) lets the user leave and discard the
		// entered data, and any other index keeps the page.
		if (isDirty()) {
			String[] buttonTextKeys = { "Ok_Button", "Cancel_Button" };
			YCDOptionDialog dialog = new YCDOptionDialog("Data_lose",
					"Should_Loose_Entered_Data", buttonTextKeys, 4, "Ok_Button");
			int result = dialog.getSelectedIndex();
			if (result == 0) {
				canShowPreviousPage = true;
			} else {
				canShowPreviousPage = false;
			}
		} else {
			canShowPreviousPage = true;
		}
		if (canShowPreviousPage) {
			// With no target the page goes back one step. Otherwise it goes to the named page
			// through this wizard, or through the parent wizard behavior when this is a child
			// wizard. If the behavior is not a YCDWizardBehavior, nothing happens.
			if (YRCPlatformUI.isVoid(pageItToBeShown)) {
				showPreviousPage();
			} else {
				final YRCWizardBehavior wizBehavior = getWizBehavior();
				if (wizBehavior instanceof YCDWizardBehavior) {
					YCDWizardBehavior wizardBehavior = (YCDWizardBehavior) wizBehavior;
					if (!wizardBehavior.isChildWizard()) {
						showPreviousPage(pageItToBeShown);
					} else {
						wizardBehavior.getParentWizardBehavior() .showPreviousPage(pageItToBeShown);
					}
				}
			}
		}
		// The target is cleared on every path, including a cancel, so a later plain Previous is
		// not redirected.
		pageItToBeShown = "";
	}

	public void savePage(String pageId) {
		// Sets the target before running the same confirm-then-navigate path as the Previous
		// button.
		pageItToBeShown = pageId;
		handlePreviousButtonSelection();
	}
	
	public void showServiceGroupingPage() {
		
		final Element elem = YRCXmlUtils.createDocument("Group")
				.getDocumentElement();
		// Both grouping flag models are set to "Y" before showNextPage, so they are in place when
		// navigation happens.
		elem.setAttribute("GoToServiceGrouping", "Y");
		setModel("ChangeApptServiceGrouping", elem);
		
		final Element elemDFS = YRCXmlUtils.createDocument("ServiceGrouping")
				.getDocumentElement();
		elemDFS.setAttribute("GoToServiceGrouping", "Y");
		setModel("ChangeDelOptDFSServiceGroupingModel", elemDFS);
		
		showNextPage();
	}

}
