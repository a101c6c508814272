/*
 * Drives the add-new-payment-method wizard: it builds each page on request by matching the page
 * ID, gives every page a reference back to this behavior, and shares the task XML and two payment
 * maps across pages. The behavior keeps a customer message and a CSR message, returns fixed
 * resource strings for some pages, and passes message changes to the parent wizard's behavior when
 * the wizard type is 2. When the task completes with wizard type 2, it pushes its NextPageFinder
 * model to the parent and lets the parent finish. Otherwise it opens a return, order or shipment
 * editor chosen from the launch input.
 */
package com.pelmevel.pca.ycd.rcp.tasks.payment.wizards;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.wizardpages.YCDInitiateReturnPaymentDetailsPage;
import com.pelmevel.pca.ycd.rcp.tasks.payment.wizardpages.YCDAddBillToAddressforCreditCard;
import com.pelmevel.pca.ycd.rcp.tasks.payment.wizardpages.YCDAddPaymentMethod;
import com.pelmevel.pca.ycd.rcp.tasks.payment.wizardpages.YCDConfirmPayment;
import com.pelmevel.pca.ycd.rcp.tasks.payment.wizardpages.YCDPaymentAddCouponEntryPage;
import com.pelmevel.pca.ycd.rcp.tasks.payment.wizardpages.YCDPaymentMethods;
import com.pelmevel.pca.ycd.rcp.tasks.payment.wizardpages.YCDReturnExchangePaymentWizardPage;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.IYCDTaskContributor;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.util.YCDEditorStore;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDCustomerUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDShowCustomerMessage;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInput;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardContext;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.HashMap;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

/**
 * A behavior class for the add-new-payment-method wizard. It contains all
 * business logic and invocations required by the pages for achieving the task
 */
public class YCDAddNewPaymentMethodWizardBehavior extends YCDWizardBehavior implements IYCDMessage, IYCDTaskContributor {

	/**
	 * Editor input handed to every page that createPage builds; only the three-argument
	 * constructor sets it.
	 */
	private YRCEditorInput input;

	private String customerMessage;
	private String csrMessage;
	/**
	 * XML of the editor input, returned by getInputForTask and used to reopen the order or
	 * shipment editor on completion.
	 */
	private Element elemTask;
	/**
	 * Created eagerly and handed out as the same instance by getPaymentmethodList, so an entry one
	 * page puts in it can be read by the next page.
	 */
	private HashMap paymentMap = new HashMap();
	/**
	 * Created lazily by getSavedPaymentNewChergesMap, so it stays null until that method is first
	 * called.
	 */
	private HashMap savedPaymentNewChergesMap;

	private YCDAddNewPaymentMethodWizard wizard = null;

	@SuppressWarnings("unchecked")
	public YCDAddNewPaymentMethodWizardBehavior(Composite ownerComposite, String formId) {
		// Sets neither input nor elemTask; only the wizard cast and init() run after the
		// superclass constructor.
		super(ownerComposite, formId);
		// The owner must be a YCDAddNewPaymentMethodWizard, or the cast throws ClassCastException.
		wizard = (YCDAddNewPaymentMethodWizard) ownerComposite;
		init();
	}

	@SuppressWarnings("unchecked")
	public YCDAddNewPaymentMethodWizardBehavior(Composite parent, String formId, Object inputObject) {
		super(parent, formId, inputObject);
		// The input must be a YRCEditorInput; its XML is cached in elemTask, and init() is not
		// called on this path.
		input = ((YRCEditorInput) inputObject);
		wizard = (YCDAddNewPaymentMethodWizard) parent;
		elemTask = input.getXml();
	}

	/**
	 * @return wizard context
	 */
	public YRCWizardContext getWizardContext() {
		// Delegates to the owning wizard, which both constructors set.
		return wizard.getWizardContext();
	}

	/**
	 * This API is mandatory for IYRCWizardBehavior implementation. This method
	 * is called by the wizard framework to get an IYRCComposite to display an
	 * wizard page. Every time a page is to be rendered, this method is invoked
	 * 
	 * @param pageIdToBeShown
	 * @param pnlRoot
	 * @return IYRCComposite
	 */
	@SuppressWarnings("unchecked")
	public IYRCComposite createPage(String pageIdToBeShown, Composite pnlRoot) {
		// IDs are compared with case-sensitive equals against full class names; each branch builds
		// the page with the shared input and sets this behavior on it so the page can call back.
		if (pageIdToBeShown.equals("com.pelmevel.pca.ycd.rcp.tasks.payment.wizardpages.YCDConfirmPayment")) {
			YCDConfirmPayment paymentMethod = new YCDConfirmPayment(pnlRoot, SWT.NONE, input);
			paymentMethod.setWizBehavior(this);
			return paymentMethod;

		} else if (pageIdToBeShown.equals("com.pelmevel.pca.ycd.rcp.tasks.payment.wizardpages.YCDAddPaymentMethod")) {
			YCDAddPaymentMethod addPayment = new YCDAddPaymentMethod(pnlRoot, SWT.NONE, input);
			addPayment.setWizBehavior(this);
			return addPayment;
		} else if (pageIdToBeShown
				.equals("com.pelmevel.pca.ycd.rcp.tasks.payment.wizardpages.YCDAddBillToAddressforCreditCard")) {
			YCDAddBillToAddressforCreditCard addBilltoaddress = new YCDAddBillToAddressforCreditCard(pnlRoot,
					SWT.NONE, input);
			addBilltoaddress.setWizBehavior(this);
			return addBilltoaddress;
		} else if (pageIdToBeShown.equals("com.pelmevel.pca.ycd.rcp.tasks.payment.wizardpages.YCDPaymentMethods")) {
			YCDPaymentMethods method = new YCDPaymentMethods(pnlRoot, SWT.NONE, input);
			method.setWizBehavior(this);
			return method;
		} else if (pageIdToBeShown.equals(YCDReturnExchangePaymentWizardPage.FORM_ID)) {
			YCDReturnExchangePaymentWizardPage wizardPage = new YCDReturnExchangePaymentWizardPage(pnlRoot, SWT.NONE,
					input);
			wizardPage.setWizBehavior(this);
			return wizardPage;
		} else if (pageIdToBeShown
				.equals("com.pelmevel.pca.ycd.rcp.tasks.payment.wizardpages.YCDPaymentAddCouponEntryPage")) {
			YCDPaymentAddCouponEntryPage method = new YCDPaymentAddCouponEntryPage(pnlRoot, SWT.NONE, input);
			method.setWizBehavior(this);
			return method;
		} else if (pageIdToBeShown
				.equals("com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.wizardpages.YCDInitiateReturnPaymentDetailsPage")) {
			YCDInitiateReturnPaymentDetailsPage method = new YCDInitiateReturnPaymentDetailsPage(pnlRoot, SWT.NONE,
					input);
			method.setWizBehavior(this);
			return method;
		}
		// Any page ID not matched above yields no page.
		return null;
	}

	/**
	 * This API will be invoked prior disposing a page when user is moving
	 * previous, next or canceling.
	 * 
	 * @param pageToBeDisposed
	 */
	public void pageBeingDisposed(String pageToBeDisposed) {

	}

	public String getCustomerName() {
		return YCDCustomerUtils.getCustomerName(input.getXml());
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage#
	 * getCustomerMessage()
	 */
	public String getCustomerMessage() {
		// Three pages always get a fixed localized string, whatever was last set; for example, on
		// YCDPaymentMethods the result is YCD_CM_ADD_PAYMENT_RELATED_TASK. Any other page, or a
		// void page ID, falls back to the stored customerMessage.
		String currentPageId = getCurrentPageID();
		if (!YRCPlatformUI.isVoid(currentPageId)) {
			if (currentPageId.equals("com.pelmevel.pca.ycd.rcp.tasks.payment.wizardpages.YCDAddPaymentMethod")) {
				return YRCPlatformUI.getString("YCD_CM_ADD_PAYMENT_METHOD");
			} else if (currentPageId
					.equals("com.pelmevel.pca.ycd.rcp.tasks.payment.wizardpages.YCDAddBillToAddressforCreditCard")) {
				return YRCPlatformUI.getString("YCD_CM_ADD_PAYMENT_BILLTO");
			} else if (currentPageId.equals("com.pelmevel.pca.ycd.rcp.tasks.payment.wizardpages.YCDPaymentMethods")) {
				return YRCPlatformUI.getString("YCD_CM_ADD_PAYMENT_RELATED_TASK");
			}
		}

		return customerMessage;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage#
	 * getStatusMessage()
	 */
	public String getStatusMessage() {

		// On the add-payment and bill-to pages the CSR area shows the YCD_CSRM_BLANK message;
		// elsewhere the stored csrMessage is returned.
		String currentPageId = getCurrentPageID();
		if (!YRCPlatformUI.isVoid(currentPageId))
			if (currentPageId.equals("com.pelmevel.pca.ycd.rcp.tasks.payment.wizardpages.YCDAddPaymentMethod")
					|| currentPageId
							.equals("com.pelmevel.pca.ycd.rcp.tasks.payment.wizardpages.YCDAddBillToAddressforCreditCard"))
				return YCDShowCustomerMessage.showCustomerMessage("YCD_CSRM_BLANK");

		return csrMessage;

	}

	/**
	 * @param customerMessage
	 *            the customerMessage to set
	 */
	public void setCurrentCustomerMessage(String customerMessage) {
		// Stored unconditionally, but forwarding and the change event happen only while the
		// desktop's current page is a YRCWizard.
		this.customerMessage = customerMessage;

		if (YRCDesktopUI.getCurrentPage() instanceof YRCWizard) {
			YRCWizard currentPage = (YRCWizard) YRCDesktopUI.getCurrentPage();
			// a child wizard hands the message on to its parent
			if (2 == currentPage.getWizardType()) {

				YCDWizardBehavior behaviour = this.getParentWizardBehavior();
				if (behaviour instanceof IYCDMessage) {
					((IYCDMessage) behaviour).setCurrentCustomerMessage(customerMessage);
				}
			}
			// Fires after any forwarding, so the parent has the new message before this wizard's
			// listeners refresh.
			this.pageChanged("PROP_MESSAGES");
		}
	}

	/**
	 * @param csrMessage
	 *            the csrMessage to set
	 */
	public void setCurrentCsrMessage(String csrMessage) {
		// With a void wizard the message is not even stored.
		if (YRCPlatformUI.isVoid(wizard)) {
			return;
		}
		this.csrMessage = csrMessage;
		// Unlike the customer setter, the change event still fires when the current desktop
		// page is not a YRCWizard.
		if (YRCDesktopUI.getCurrentPage() instanceof YRCWizard
				&& 2 == ((YRCWizard) YRCDesktopUI.getCurrentPage()).getWizardType()) {

			YCDWizardBehavior behaviour = this.getParentWizardBehavior();
			if (behaviour instanceof IYCDMessage) {
				((IYCDMessage) behaviour).setCurrentCsrMessage(csrMessage);
			}
		}

		this.pageChanged("PROP_MESSAGES");
	}

	public void handleChildTaskCompletion() {
		// Only a wizard of type 2 reports to its parent, marking the entry keyed by this wizard's
		// class name complete; any other type does nothing.
		if (2 == wizard.getWizardType()) {
			YCDWizardBehavior parentWizardBehavior = this.getParentWizardBehavior();
			if (!YRCPlatformUI.isVoid(parentWizardBehavior))
				parentWizardBehavior.setPageComplete(
						"com.pelmevel.pca.ycd.rcp.tasks.payment.wizards.YCDAddNewPaymentMethodWizard", true);
		}
	}

	@SuppressWarnings("unchecked")
	public void handleTaskCompletion() {
		if (2 == wizard.getWizardType()) {
			// Setting NextPage to CloseEditor tells the parent, which receives this model below,
			// to close the editor when it finishes.
			Element nextPageFinderElement = this.getModel("NextPageFinder");
			if (!YRCPlatformUI.isVoid(nextPageFinderElement))
				nextPageFinderElement.setAttribute("NextPage", "CloseEditor");
			YCDWizardBehavior parentWizardBehavior = this.getParentWizardBehavior();
			if (!YRCPlatformUI.isVoid(parentWizardBehavior)) {
				// The model is set on the parent before the parent's own completion runs, so the
				// parent reads the updated NextPageFinder.
				this.getParentWizardBehavior().setWizardModel("NextPageFinder", nextPageFinderElement);
				this.getParentWizardBehavior().handleTaskCompletion();
			}
		} else {

			// Checking from where it has been launched
			if (input instanceof YCDEditorInput) {
				// The PageInfo element in the launch configuration picks the editor: PageName
				// ReturnExchangePayment reopens the return summary from the input XML, and any
				// other name reopens the order summary from elemTask; both are keyed on
				// OrderHeaderKey.
				HashMap configData = ((YCDEditorInput) input).getConfigData();
				Element pageInfo = (Element) configData.get("PageInfo");
				String pageName = YRCXmlUtils.getAttribute(pageInfo, "PageName");
				if (YRCPlatformUI.equals(pageName, "ReturnExchangePayment")) {
					YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDReturnEditor", new YRCEditorInput(
							input.getXml(), new String[] { "OrderHeaderKey" }, "YCD_TASK_RETURN_SUMMARY"));
				} else
					YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor", new YRCEditorInput(
							elemTask, new String[] { "OrderHeaderKey" }, "YCD_TASK_VIEW_ORDER_SUMMARY"));
			} else {
				// Without a YCDEditorInput, the root element's name decides: Shipment reopens the
				// shipment editor with its comparison attributes, and anything else reopens the
				// order editor.
				if (YRCPlatformUI.equals(elemTask.getNodeName(), "Shipment")) {
					YRCEditorInput shipmentInputElement = new YRCEditorInput(elemTask,
							YCDEditorStore.getShipmentEditorComparisonAttrs(), "YCD_TASK_SHIPMENT_DETAILS");
					shipmentInputElement.setInputObject(elemTask);
					YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDShipmentEditor",
							shipmentInputElement);
				} else {
					YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor", new YRCEditorInput(
							elemTask, new String[] { "OrderHeaderKey" }, "YCD_TASK_VIEW_ORDER_SUMMARY"));
				}
			}
		}
	}

	/**
	 * This method returns a list of payment method . This can be used across
	 * different pages of wizard
	 * 
	 */
	public HashMap getPaymentmethodList() {
		// Returns the shared map itself, so a caller's changes are seen by every page.
		return paymentMap;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.pelmevel.pca.ycd.rcp.tasks.relatedTask.IYCDTaskContributor#getAssociatedTaskCategories
	 * ()
	 */
	public String[] getAssociatedTaskCategories() {
		// Null here means this task adds no related-task categories.
		return null;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.pelmevel.pca.ycd.rcp.tasks.relatedTask.IYCDTaskContributor#getInputForTask
	 * (java.lang.String, java.lang.String)
	 */
	public Element getInputForTask(String taskCategoryId, String taskId) {

		// Both arguments are ignored; every task gets the same task element.
		return elemTask;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.pelmevel.pca.ycd.rcp.tasks.relatedTask.IYCDTaskContributor#setTaskComplete
	 * (boolean)
	 */
	public void setTaskComplete(boolean isComplete) {

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.pelmevel.pca.ycd.rcp.tasks.relatedTask.IYCDTaskContributor#canMoveToNextEditor
	 * ()
	 */
	public boolean canMoveToNextEditor() {
		return true;

	}

	/**
	 * This method returns true if the related task can be performed without
	 * moving to a different editor. If it returns false, the related task
	 * action has to be enabled
	 */
	public boolean canPerformNextTask(Element inputElem) {
		return true;
	}

	public HashMap getSavedPaymentNewChergesMap() {
		// Created on first call; every later call returns that same map.
		if (null == savedPaymentNewChergesMap) {
			savedPaymentNewChergesMap = new HashMap();
		}
		return savedPaymentNewChergesMap;
	}

}
