package com.pelmevel.pca.ycd.rcp.tasks.extraItem.wizards;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.common.childWizards.appointmentProcess.wizards.YCDAppointmentProcessWizard;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.extraItem.wizardpages.YCDExtraItemFulfillmentSummaryScreen;
import com.pelmevel.pca.ycd.rcp.tasks.extraItem.wizardpages.YCDExtraItemIdentificationPage;
import com.pelmevel.pca.ycd.rcp.tasks.miscellaneousMispick.wizards.YCDMiscellaneousMispickWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.IYCDTaskContributor;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.util.YCDEditorStore;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDCustomerUtils;
import com.pelmevel.pca.ycd.rcp.tasks.wrongItem.wizards.YCDWrongItemWizardBehavior;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardContext;
import com.pelmevel.yfc.rcp.YRCXmlUtils;
import com.pelmevel.yfc.rcp.internal.YRCApiCaller;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

/**
 * The Wizard Behavior Class for the Extra Item Wizard.
 *
 */
public class YCDExtraItemWizardBehavior extends YCDWizardBehavior implements IYCDTaskContributor, IYCDMessage {

	private String currentCustomerMessage = "";
	private String currentCsrMessage = "";
	private Element inputElement;
	private boolean isConfirmSelected;
	private Object wizardInput;
	private YCDExtraItemWizard wizard;
	private Element eReturnOrder;
	private IYRCComposite currentPage;
	public static String WIZARD_ID = "com.pelmevel.pca.ycd.rcp.tasks.extraItem.wizards.YCDExtraItemWizard"; 

	/**
	 * This constructor instantiates the YCDExtraItemWizardBehavior class.
	 *
	 *
	 * @param ownerComposite the extra item wizard
	 * @param formId the extra item wizard identifier
	 * @param inputObject the editor input of the wizard
	 */
	public YCDExtraItemWizardBehavior(Composite ownerComposite, String formId, Object inputObject) {
		super(ownerComposite, formId, inputObject);
		wizard = (YCDExtraItemWizard) ownerComposite;
		wizardInput = inputObject;
		// This throws a ClassCastException unless the input is a YRCEditorInput.
		inputElement = ((YRCEditorInput) inputObject).getXml();
	}

	/**
	 * This method returns the customer message.
	 *
	 *
	 */
	public String getCustomerMessage() {
		return getCurrentCustomerMessage();
	}

	/**
	 * This method returns task categories.
	 *
	 *
	 * @return
	 */
	public String[] getAssociatedTaskCategories() {
		// This returns a single empty category rather than an empty array.
		return new String[] { "" };
	}

	/**
	 * This method returns the input element for a task.
	 *
	 *
	 * @param taskCategory
	 * @param newlyCreatedTaskId
	 * @return
	 */
	public Element getInputForTask(String taskCategory, String newlyCreatedTaskId) {
		return inputElement;
	}

	/**
	 * This method always allows moving to the next editor.
	 *
	 *
	 * @return boolean
	 */
	public boolean canMoveToNextEditor() {
		return true;
	}

	/**
	 * This method returns whether a next task can be performed.
	 *
	 *
	 * @param taskCategory
	 * @return
	 */
	public boolean canPerformNextTask(Element taskCategory) {
		return true;
	}

	/**
	 * This method returns the status message.
	 *
	 *
	 * @return
	 */
	public String getStatusMessage() {
		return getCurrentCsrMessage();
	}

	/**
	 * This method checks if payment details are present.
	 *
	 *
	 * @return
	 */
	public boolean arePaymentDetailsPresent() {
		return false;
	}

	/**
	 * This method creates a child wizard.
	 *
	 * @param wizardPageFormId
	 *            The wizardPageFormId to be set
	 * @param wizardContext
	 *            The WizardContext to be set
	 */
	public YRCWizard createChildWizard(String wizardPageFormId, Composite pnlRoot, YRCWizardContext wizardContext) {
		if (YRCPlatformUI.equals(
				wizardPageFormId,
				"com.pelmevel.pca.ycd.rcp.tasks.common.childWizards.appointmentProcess.wizards.YCDAppointmentProcessWizard")) {
			Element returnorder = getModel("ReturnOrderData");
			// The child appointment wizard gets the return order with its resolve-problem lines
			// hidden. The child is linked back to this behavior as its parent.
			returnorder.setAttribute("HideResolveProblemLines", "Y");
			YRCEditorInput input = new YRCEditorInput(returnorder, YCDEditorStore.getReturnEditorComparisonAttrs(),
					"YCD_TASK_EXTRA_ITEM_SHIPPED");
			YCDAppointmentProcessWizard wiz = new YCDAppointmentProcessWizard(pnlRoot, SWT.NONE, input);
			wizardContext.setChildTaskId(wizardPageFormId);
			wiz.getWizardBehavior().setParentWizardBehavior(this);
			return wiz;
		}
		return null;
	}

	/**
	 * This method creates a page.
	 *
	 * @param pageIdToBeShown
	 *            The pageIdToBeShown to be set
	 * @param pnlRoot
	 *            The pnlRoot to be set
	 */
	public IYRCComposite createPage(String pageIdToBeShown, Composite pnlRoot) {
		if (pageIdToBeShown.equals(YCDExtraItemIdentificationPage.FORM_ID)) {
			currentPage = new YCDExtraItemIdentificationPage(pnlRoot, SWT.NONE, getInputObject());
			((YCDExtraItemIdentificationPage) currentPage).setWizBehavior(this);
			return currentPage;

		} else if (pageIdToBeShown.equals(YCDExtraItemFulfillmentSummaryScreen.FORM_ID)) {
			currentPage = new YCDExtraItemFulfillmentSummaryScreen(pnlRoot, SWT.NONE, getInputObject());
			((YCDExtraItemFulfillmentSummaryScreen) currentPage).setWizBehavior(this);
			return currentPage;
		}

		return null;
	}

	/**
	 * This method is invoked when a page is disposed.
	 *
	 * @param pageToBeDisposed
	 *            The pageToBeDisposed to be set
	 */
	public void pageBeingDisposed(String pageToBeDisposed) {

	}

	/**
	 * This method returns the CSR message.
	 *
	 *
	 * @return
	 */
	private String getCurrentCsrMessage() {
		return currentCsrMessage;
	}

	/**
	 * This method sets the CSR message.
	 *
	 *
	 * @param currentCsrMessage
	 *            The currentCsrMessage to be set
	 */
	public void setCurrentCsrMessage(String currentCsrMessage) {
		this.currentCsrMessage = currentCsrMessage;
		// Setting either message fires PROP_MESSAGES so that listeners refresh.
		pageChanged("PROP_MESSAGES");
	}

	/**
	 * This method returns the customer message.
	 *
	 *
	 * @return
	 */
	private String getCurrentCustomerMessage() {
		return currentCustomerMessage;
	}

	/**
	 * This method sets the customer message and, for a child wizard, passes it to the parent.
	 *
	 *
	 * @param currentCustomerMessage
	 *            The currentCustomerMessage to be set
	 */
	public void setCurrentCustomerMessage(String currentCustomerMessage) {
		this.currentCustomerMessage = currentCustomerMessage;
		pageChanged("PROP_MESSAGES");
		// A wizard of type 2 also passes the message up to its parent, but only if the parent
		// implements IYCDMessage.
		if (2 == wizard.getWizardType()) {
			YCDWizardBehavior behavior = getParentWizardBehavior();
			if (behavior instanceof IYCDMessage)
				((IYCDMessage) behavior).setCurrentCustomerMessage(currentCustomerMessage);
		}
	}

	/**
	 * This method gets the customer name.
	 *
	 *
	 * @return
	 */
	@Override
	public String getCustomerName() {
		return YCDCustomerUtils.getCustomerName(inputElement);
	}

	@Override
	public void handleTaskCompletion() {
		setCurrentCsrMessage("YCD_CSRM_RETURN_CREATED");
		// Type 2 hands completion to the parent wizard. Type 3 makes the parent show its next
		// page. Any other type opens the order summary and confirms the draft return here.
		if (2 == wizard.getWizardType()) {
			Element nextPageFinder = getModel("NextPageFinder");
			if (!YRCPlatformUI.isVoid(nextPageFinder)) {
				nextPageFinder.setAttribute("NextPage", "CloseEditor");			
			}
			// The model is passed to the parent even when it is void, in which case NextPage is
			// not set.
			getParentWizardBehavior().setWizardModel("NextPageFinder", nextPageFinder);
			getParentWizardBehavior().handleTaskCompletion();
		}
		else if (3 == wizard
				.getWizardType())
		{
			Element nextPageFinder = getModel("NextPageFinder");
			if (!YRCPlatformUI.isVoid(nextPageFinder)) {
				nextPageFinder.setAttribute("NextPage", "CloseEditor");
			}
			getParentWizardBehavior().setWizardModel("NextPageFinder", nextPageFinder);
			getParentWizardBehavior().showNextPage();
			
		}
		else
		{
			YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor", new YRCEditorInput(inputElement,
					new String[] { "OrderHeaderKey" }, "YCD_TASK_VIEW_ORDER_SUMMARY"));
			handleChildTaskCompletion();
		}
	}

	/**
	 * This method sets the confirm selected flag.
	 * 
	 * @param isConfirmSelected
	 *            The isConfirmSelected variable to be set
	 */
	public void setConfirmSelected(boolean isConfirmSelected) {
		this.isConfirmSelected = isConfirmSelected;
	}

	/**
	 * Does nothing for this wizard.
	 *
	 *
	 * @param isTaskComplete
	 */
	public void setTaskComplete(boolean isTaskComplete) {

	}

	/**
	 * This method confirms the draft return order.
	 */
	public void handleChildTaskCompletion() {
		YRCApiContext ctx = new YRCApiContext();
		ctx.setFormId(WIZARD_ID);
		Element eOrder = YRCXmlUtils.createDocument("ConfirmDraftOrder").getDocumentElement();
		// getReturnOrder must be non-null here. If it comes from the parent wizard, that parent's
		// return order is the one confirmed.
		eOrder.setAttribute("OrderHeaderKey", getReturnOrder().getAttribute("OrderHeaderKey"));
		ctx.setApiName("confirmDraftOrder");
		ctx.setInputXml(eOrder.getOwnerDocument());
		// Runs the confirmDraftOrder API, then reports the outcome through handleApiCompletion.
		YRCApiCaller caller = new YRCApiCaller(ctx, true);
		caller.invokeApi();
		handleApiCompletion(ctx);
	}

	/**
	 * This method handles the completion of APIs.
	 *
	 *
	 * @param ctx
	 */
	public void handleApiCompletion(YRCApiContext ctx) {
		// A status below 1 counts as a failure. The message is sent to the parent, if there is one,
		// which must therefore implement IYCDMessage, or the cast fails. Otherwise it is kept here.
		IYCDMessage messageTarget = getParentWizardBehavior() != null ? (IYCDMessage) getParentWizardBehavior() : this;
		if (ctx.getInvokeAPIStatus() < 1) {
			messageTarget.setCurrentCsrMessage("YCD_CSRM_RETURN_FAILED");
		} else {
			messageTarget.setCurrentCsrMessage("YCD_CSRM_RETURN_CREATED");
			if (getParentWizardBehavior() instanceof YCDMiscellaneousMispickWizardBehavior) {
				((YCDMiscellaneousMispickWizardBehavior) getParentWizardBehavior()).setDraftOrderFlag(false);
			}
		}

	}

	/**
	 * This method sets the model in the wizard behavior.
	 *
	 * @param sKey
	 *            The sKey to be set
	 * @param ele
	 *            The ele to be set
	 */
	@Override
	public void setModel(String sKey, Element ele) {
		super.setModel(sKey, ele);
	}

	/**
	 * Sets the return order
	 */
	public void setReturnOrder(Element eReturnOrder) 
	{
		// When the parent is a mispick or wrong-item wizard, that parent owns the return order.
		// The local field is still set, but getReturnOrder prefers the parent's copy.
		if(getParentWizardBehavior() instanceof YCDMiscellaneousMispickWizardBehavior)
		{
			((YCDMiscellaneousMispickWizardBehavior)getParentWizardBehavior()).setReturnOrder(eReturnOrder);
		}
		else if(getParentWizardBehavior() instanceof YCDWrongItemWizardBehavior)
		{
			((YCDWrongItemWizardBehavior)getParentWizardBehavior()).setReturnOrder(eReturnOrder);
		}

		this.eReturnOrder = eReturnOrder;
	}

	public Element getReturnOrder() {
		if(getParentWizardBehavior() instanceof YCDMiscellaneousMispickWizardBehavior)
		{
			return ((YCDMiscellaneousMispickWizardBehavior)getParentWizardBehavior()).getReturnOrder();
		}
		else if(getParentWizardBehavior() instanceof YCDWrongItemWizardBehavior)
		{
			return ((YCDWrongItemWizardBehavior)getParentWizardBehavior()).getReturnOrder();
		}

		return eReturnOrder;
	}

	
	@Override
	public void setParentWizardBehavior(YCDWizardBehavior parentWizardBehavior)
	{
		super.setParentWizardBehavior(parentWizardBehavior);
		// When the identification page is already showing as this wizard is attached to a parent,
		// the existing order is loaded again under that parent.
		if(currentPage instanceof YCDExtraItemIdentificationPage )
		{
			((YCDExtraItemIdentificationPage)currentPage).getBehavior().handleExistingOrder();
		}
	}

	
}
