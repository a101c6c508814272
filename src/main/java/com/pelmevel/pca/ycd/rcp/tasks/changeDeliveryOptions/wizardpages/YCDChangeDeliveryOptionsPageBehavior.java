package com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.wizardpages;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.wizards.YCDChangeDeliveryOptionsWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDWizardPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

/**
 * Page behavior for YCDChangeDeliveryOptionsPage. Performs all the page level
 * interactions with the User.
 * 
 */

public class YCDChangeDeliveryOptionsPageBehavior extends
		YCDWizardPageBehavior implements IYCDWizardPageBehavior {

	private String customerMessage = "YCD_CM_CHANGE_DELIVERY_OPTIONS";

	private YCDChangeDeliveryOptionsPage owner;

	/**
	 * Instantiates a new YCDChangeDeliveryOptionsPageBehavior.
	 * 
	 * @param ownerComposite
	 *            the object representing the page.
	 * @param inputObject
	 *            bound to this page.
	 */
	public YCDChangeDeliveryOptionsPageBehavior(Composite ownerComposite,
			Object inputObject) {
		super(ownerComposite);
		setInputObject(inputObject);
		owner = (YCDChangeDeliveryOptionsPage) ownerComposite;

	}

	/**
	 * Sets the customer message in the page.
	 * 
	 * @param bundleEntry
	 *            the key in the properties file corresponding to the message.
	 */
	@Override
	public void setCustomerMessage(String bundleEntry) {
		// Falls back to the page's default message key; a non-null bundleEntry replaces it, so
		// passing null always shows the default.
		String lCustomerMessage = YRCPlatformUI
				.getString(customerMessage);
		if (bundleEntry != null) {
			lCustomerMessage = YRCPlatformUI.getString(bundleEntry);
		}
		// The message reaches the UI only when the wizard behavior implements IYCDMessage;
		// otherwise the lookup has no effect.
		if (getWizBehavior() instanceof IYCDMessage) {
			((IYCDMessage) getWizBehavior())
					.setCurrentCustomerMessage(lCustomerMessage);
		}

	}

	/**
	 * Intializes the panels present on the page i.e. Notes panel. The
	 * parameters for the notes panel are sent using the setNoteText.
	 */
	@Override
	public void initPage() {

		// set the default customer message
		String customerName = ((YCDChangeDeliveryOptionsWizardBehavior) getWizBehavior())
				.getCustomerName();
		setCustomerMessage(null);

		addAndBindNewControl((Composite) getControl("pnlDeliveryOpts"));
		owner.setModelForPageComposite("OrderLinesForPreSelection", getModel("OrderLinesForPreSelection"));

		owner
				.setNoteText(YRCPlatformUI
						.getFormattedString(
								"DELIVERY_OPTIONS_DEFAULT_NOTE", new String[] { customerName }));

		super.initPage();
	}

	/**
	 * Handles the success and failure scenarios of an api call.
	 * 
	 */
	public void handleApiCompletion(YRCApiContext ctx) {
		// Stops on either a failure reported by the base handler or a non-positive invoke status,
		// so onApiSuccess runs only for a clean result.
		if (handleBaseApiCompletion(ctx, true) || ctx.getInvokeAPIStatus() <= 0) {
			YRCPlatformUI.trace("API call failed");
			return;
		}
		// Only changeOrder completions move the wizard forward; other API names are ignored here.
		if (ctx.getApiName().equals("changeOrder")) {
			onApiSuccess();
		}

	}

	/**
	 * This method defines what the page does when the api is successful.
	 */
	private void onApiSuccess() {
		setCSRMessage("YCD_CSRM_CHANGE_DELIVERY_OPTIONS_SAVED_SUCCESSFUL");
		showNextPage();
	}

	/**
	 * defines what the wizard does when the cancel button in the wizard is
	 * pressed.
	 */
	public void handleCancelButton() {
		((YCDChangeDeliveryOptionsWizardBehavior) getWizBehavior())
				.setConfirmSelected(false);
		getWizBehavior().handleTaskCompletion();
	}

	/**
	 * Takes appropriate action when the Next button is pressed.
	 */
	public void nextAction() {
		((YCDChangeDeliveryOptionsWizardBehavior) getWizBehavior())
				.setConfirmSelected(true);
		// Notes are copied to the page composite only when non-empty, so blank notes never
		// overwrite what is already there.
		Element elemNotes = owner.getNotes();
		if (!YRCPlatformUI.isVoid(elemNotes)) {
			owner.setNotesOnPageComposite(elemNotes);
		}
		owner.next();
	}

	/**
	 * binds the modified model with composite
	 * 
	 * @param nameSpace
	 * @param element
	 */
	public void setModelForPage(String nameSpace, Element element) {
		setModel(nameSpace, element);
	}

	/**
	 * Calls the appropriate action based on the success and failure of the api
	 * call.
	 */
	public void updateCompleted(boolean success) {
		if (success) {
			onApiSuccess();
		} else {
			setCSRMessage("YCD_CSRM_CHANGE_DELIVERY_OPTIONS_SAVED_FAILED");
		}
	}

	/**
	 * set th eorder details in the wizard behavior.
	 * 
	 * @param elemOrder
	 *            the order for which the delivery options are to be changed.
	 */
	public void setOrderDetails(Element elemOrder) {
		YCDChangeDeliveryOptionsWizardBehavior temp = (YCDChangeDeliveryOptionsWizardBehavior) getWizBehavior();
		temp.setOrder(elemOrder);
	}

	/**
	 * @return checks whether the current page has some modifications to be
	 *         saved
	 */
	public boolean checkForModificationsBeforeClosing() {
		return ((YCDChangeDeliveryOptionsWizardBehavior) getWizBehavior())
				.checkDirtyBeforeClose();
	}

	/**
	 * Invoked before the page is just about to shown in the wizard. sets
	 * various variables in the page
	 */
	@Override
	public void pageAboutToBeShown() {

		// Set the default customer message
		setCustomerMessage(null);

		// Resets OrderStatus to an empty Order element each time the page is shown, discarding any
		// status from a previous visit.
		Element elemOrderStatus = YRCXmlUtils.createDocument("Order")
				.getDocumentElement();
		setModel("OrderStatus", elemOrderStatus);

		// Both models must be pushed to the composite before the grouping model is reset below;
		// reversing the order would hand the composite the empty ServiceGrouping.
		owner.setModelForPageComposite("OrderLinesForPreSelection",
				getModel("OrderLinesForPreSelection"));
		owner.setModelForPageComposite("CalendarServiceGroupingModel",
				getModel("ChangeDelOptCalendarServiceGroupingModel"));
		// Clears the calendar grouping model after it was passed on, so a later visit starts
		// without the previous grouping.
		setModel("ChangeDelOptCalendarServiceGroupingModel", YRCXmlUtils
				.createDocument("ServiceGrouping").getDocumentElement());
		// Refresh comes after the models are set so the composite redraws with the new data, and
		// before the base class runs its own show handling.
		owner.refreshPage();
		super.pageAboutToBeShown();
	}

	public String getWizardPageFormId() {
		return owner.getFormId();
	}

	public String getEditorID() {
		return "com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor";
	}
}
