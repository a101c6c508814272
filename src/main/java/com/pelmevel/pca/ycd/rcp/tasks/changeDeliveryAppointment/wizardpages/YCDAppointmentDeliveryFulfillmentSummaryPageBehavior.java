/*
 * Drives the summary page inside either a change delivery appointment wizard or a change delivery
 * instructions wizard. initPage enables confirm, publishes the customer message, hides grouping
 * when permission is missing, and fills the notes panel with a default note naming the customer
 * before marking the page clean. On next, the edited notes are stored as an Order model and the
 * summary screen's API call starts. goToAppointmentScreen and showServiceGroupingPage each store a
 * model under a fixed name and then move to the next page.
 */
package com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryAppointment.wizardpages;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryAppointment.wizards.YCDChangeDeliveryAppointmentWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryInstructions.wizards.YCDChangeDeliveryInstructionsWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDWizardPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.common.deliveryFulfillmentSummary.screens.YCDDeliveryFulfillmentSummaryScreenBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDDeliveryUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class YCDAppointmentDeliveryFulfillmentSummaryPageBehavior extends
		YCDWizardPageBehavior implements IYCDWizardPageBehavior {
	/**
	 * Resource key; setCustomerMessage resolves it and hands the text over only when the wizard
	 * behavior implements IYCDMessage.
	 */
	private String customerMessage="YCD_CM_DELIVERY_FULFILLMENT_SUMMARY";
	/** Holds the reference to parent composite. */
	private YCDAppointmentDeliveryFulfillmentSummaryPage ownerPage;
	/**
	 * Default note set by initPage; it stays null until then, or if the task name matches neither
	 * known task.
	 */
	private String originalNoteText;
	public YCDAppointmentDeliveryFulfillmentSummaryPageBehavior(
			Composite ownerComposite, String formId, Object inputObject) {
		super(ownerComposite);
		// The owner must be the summary page; any other composite throws ClassCastException here.
		ownerPage = (YCDAppointmentDeliveryFulfillmentSummaryPage) ownerComposite;
	}

	/**
	 * This method initializes the page.
	 */
	public void initPage() {
		ownerPage.enableConfirmAction(true);
		setCustomerMessage();
		showHideServiceGrouping();
		String customerName = "";
		// Any wizard behavior other than the instructions one is cast to the appointment one, so
		// initPage needs one of those two types.
		if (getWizBehavior() instanceof YCDChangeDeliveryInstructionsWizardBehavior)
			customerName = ((YCDChangeDeliveryInstructionsWizardBehavior) getWizBehavior())
					.getCustomerName();
		else
			customerName = ((YCDChangeDeliveryAppointmentWizardBehavior) getWizBehavior())
					.getCustomerName();

		if (((YRCEditorInput)getInputObject()).getTaskName().equals("YCD_TASK_CHANGE_DELIVERY_APPOINTMENT")) {
			originalNoteText = YRCPlatformUI.getFormattedString(
					"DELIVERY_APPOINTMENT_DEFAULT_NOTE",
					new String[] { customerName });
		} else if (((YRCEditorInput)getInputObject()).getTaskName().equals("YCD_TASK_CHANGE_DELIVERY_INSTRUCTIONS")) {
			originalNoteText = YRCPlatformUI.getFormattedString(
					"DELIVERY_INSTRUCTIONS_DEFAULT_NOTE",
					new String[] { customerName });
		}
		ownerPage.setNoteText(originalNoteText);
		// Marked clean after the default note is written, so the page starts unmodified with that
		// note already in place.
		setDirty(false);
		(ownerPage.getPageComposite()).setWizardPageBehavior(this);
		super.initPage();
	}

	private void showHideServiceGrouping() {
		if (!YCDDeliveryUtils
								.hasPermissionForServiceGrouping()) {
			hideOrShowControl(ownerPage.getGroupingBtn(), false, false);
		}

	}
	private void setCustomerMessage() {
		String lCustomerMessage = YRCPlatformUI.getString(customerMessage);
		if(getWizBehavior() instanceof IYCDMessage)
		((IYCDMessage)getWizBehavior()).setCurrentCustomerMessage(lCustomerMessage);
	}
	public void handleApiCompletion(YRCApiContext ctx) {
		super.handleBaseApiCompletion(ctx, true);
	}

	/**
	 * This method handles next button selection.
	 */
	public void handleNextButtonSelected() {
		YCDDeliveryFulfillmentSummaryScreenBehavior deliveryFulfillmentSummaryBehavior = ownerPage
				.getDeliveryFulfillmentSummaryScreen().getBehavior();
		Element orderElement = deliveryFulfillmentSummaryBehavior
				.getModelForNextPage();

		Element notesModel = ownerPage.getNotesModel();
		// Notes are stored only when the notes panel returns a model. They are wrapped in an Order
		// element that carries the order's OrderHeaderKey, so the summary screen's model must be
		// non-null in that case.
		if (notesModel != null) {
			Element notesOrderElement = YRCXmlUtils.createDocument("Order")
					.getDocumentElement();
			notesOrderElement.setAttribute("OrderHeaderKey", orderElement
					.getAttribute("OrderHeaderKey"));
			YRCXmlUtils.importElement(notesOrderElement, notesModel);
			setModel("NotesModel", notesOrderElement);
		}
		// The API call is made whether or not notes were stored.
		ownerPage.getPageComposite().callApi();
	}

	/**
	 * This method is called before page is displayed.
	 */
	public void pageAboutToBeShown() {
		YCDDeliveryFulfillmentSummaryScreenBehavior deliveryFulfillmentSummaryBehavior = ownerPage
				.getDeliveryFulfillmentSummaryScreen().getBehavior();
		// Refreshes the summary screen before the base class handles the page being shown.
		deliveryFulfillmentSummaryBehavior.refreshPage();
		super.pageAboutToBeShown();
	}

	public void goToAppointmentScreen(Element element) {
		// Stored with false as the third argument, unlike the two-argument setModel calls
		// elsewhere; showNextPage then moves the wizard on.
		setModel("ChangeAppointmentModel", element, false);
		showNextPage();
	}

	/**
	 * Instructions wizards, and any other wizard behavior cast to the appointment type, both end
	 * the task through handleTaskCompletion.
	 */
	public void handleClose() {
		if (getWizBehavior() instanceof YCDChangeDeliveryInstructionsWizardBehavior)
			((YCDChangeDeliveryInstructionsWizardBehavior) getWizBehavior())
					.handleTaskCompletion();
		else
			((YCDChangeDeliveryAppointmentWizardBehavior) getWizBehavior())
					.handleTaskCompletion();
	}

	

	/**
	 * @return always false; nothing needs checking before closing
	 */
	public boolean checkForModificationsBeforeClosing() {
		return false;
	}

	public void setModelForPage(String eleName, Element modelEle) {
		super.setModel(eleName, modelEle);

	}

	public void showServiceGroupingPage() {
		// A new Group element with GoToServiceGrouping=Y is stored under ChangeApptServiceGrouping
		// as the signal before moving to the next page.
		Element elem = YRCXmlUtils.createDocument("Group").getDocumentElement();
		elem.setAttribute("GoToServiceGrouping", "Y");
		setModel("ChangeApptServiceGrouping", elem);
		showNextPage();
	}

	

	

	public void updateCompleted(boolean success) {
	}

	

	public void setCSRMessage(String message) {

	}

	public void setCustomerMessage(String message) {

	}

	public void setOrderDetails(Element elemOrder) {

	}

	public String getOriginalNoteText() {
		return originalNoteText;
	}

	public String getEditorID() {
		return "com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor";
	}

	public String getWizardPageFormId() {
		return ownerPage.getFormId();
	}

}
