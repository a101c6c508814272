/*
 * Drives the order entry wizard over one editor input whose XML holds the order. createPage builds
 * each page composite from its form id and hands it this object, so pages can call back for
 * models, messages and the close flow. Named models are shared with the pages: "ActionModel",
 * "NewItem", "OrderToSave" and "getCustomerDetails_wizard". Closing runs in a set order:
 * checkDirtyBeforeClose calls handleClose, which prompts the user and then saves through the
 * current page, renames through changeOrder, or deletes the draft through deleteOrder.
 * handleApiCompletion closes the editor when those calls finish, and reopens the order summary
 * after a return or exchange cancel.
 */
package com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizards;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.YCDBreadCrumbWizardBehavior;
import com.pelmevel.pca.ycd.rcp.common.YCDEditorConstants;
import com.pelmevel.pca.ycd.rcp.common.util.YCDBehaviorHelper;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDOptionDialog;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDUIChangeEvent;
import com.pelmevel.pca.ycd.rcp.tasks.createStoreReturn.wizardpages.YCDCreateStoreReturnAndExchangePaymentDetailsPage;
import com.pelmevel.pca.ycd.rcp.tasks.createStoreReturn.wizardpages.YCDCreateStoreReturnPaymentDetailsPage;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens.YCDNavigationPanelPainter;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.utils.YCDOrderEntryUtils;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDAdvancedAddItemPage;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryAddItemPage;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryBillingAddressPage;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryBillingAddressSelectionPage;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryChangeDeliveryOptionsPage;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryCustomerIdentificationPage;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryCustomerPage;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryCustomerSearchPage;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryCustomerSkipPage;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryDeliveryFulfillmentSummaryPage;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryDeliveryInstructionsPage;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryDeliveryServiceGroupingPage;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryFulfillmentSummaryPage;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntrySummaryPage;
import com.pelmevel.pca.ycd.rcp.tasks.payment.wizardpages.YCDAddBillToAddressforCreditCard;
import com.pelmevel.pca.ycd.rcp.tasks.payment.wizardpages.YCDAddPaymentMethod;
import com.pelmevel.pca.ycd.rcp.tasks.payment.wizardpages.YCDPaymentAddCouponEntryPage;
import com.pelmevel.pca.ycd.rcp.tasks.payment.wizardpages.YCDPaymentMethods;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.IYCDTaskContributor;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.util.YCDEditorStore;
import com.pelmevel.pca.ycd.rcp.tasks.util.IYCDChangeReturnTypeForISavablePart;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDCustomerUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDPaymentUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDShowCustomerMessage;
import com.pelmevel.pca.ycd.rcp.util.YCDDebugUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDInputXMLUtils;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlEditorInput;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.io.InputStream;
import java.util.HashMap;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Also serves as task contributor, message source and savable-part callback for the editor;
 * several of those interface methods below return fixed values or the shared input XML.
 */
public class YCDOrderEntryWizardBehavior extends YCDBreadCrumbWizardBehavior implements IYCDTaskContributor, IYCDMessage,
		IYCDChangeReturnTypeForISavablePart {
	/**
	 * Editor input given at construction or through setInputObject; getInputElement casts it to
	 * YRCEditorInput, so it must be one for most methods here to work.
	 */
	private Object inputObject;
	/**
	 * Text shown to the customer; both message setters fire PROP_MESSAGES so listeners re-read it.
	 */
	private String currentCustomerMessage;
	private String currentCsrMessage;
	@SuppressWarnings("unchecked")
	private HashMap paymentMap = new HashMap();
	@SuppressWarnings("unchecked")
	private HashMap savedPaymentNewChergesMap = null;
	/**
	 * Read once in the constructor; rule lookups and the payment breadcrumb check use it even
	 * after setInputObject swaps the input.
	 */
	private String sEnterpriseCode = "";
	/**
	 * Cached order XML from construction; addItemToOrderEntryWizard reads the order enterprise
	 * from this copy, while most other methods re-read through getInputElement.
	 */
	private Element inputElement = null;
	/**
	 * False by default; handleTaskCompletion closes the editor only after canCloseEditor(true).
	 */
	private boolean canCloseEditor;
	/**
	 * Written by the delete branch of handleClose just before deleteOrder reads it, so deleteOrder
	 * relies on that order of steps.
	 */
	private String orderHeaderKey;
	private String sDocumentType;
    /**
     * Reset to empty at the start of handleClose; a page save may set it through setIsavablePart2,
     * and "CANCEL" makes handleClose return 2 so the editor stays open.
     */
    private String closeAction;

	/**
	 * One-way flag: set by setCustomerModel or setCustomerContextCreated and never cleared in this
	 * class.
	 */
	private boolean isCustomerContextCreated = false;
	private boolean isRepricingRequired = true;
	/**
	 * Baseline name of the draft order, set through setOrderName; handleClose saves a rename only
	 * when the dialog text differs from it. While empty, the dialog shows the rule default name.
	 */
	private String orderName = "";
	/**
	 * Only stored and returned here, for pages that handle an exchange.
	 */
	private String returnOrderHeaderKeyForExchange;
	public YCDNavigationPanelPainter navigationPanelPainter;

	/**
	 * The input must be a YRCEditorInput with non-null XML, or the attribute reads fail. Missing
	 * attributes come back as empty strings from DOM getAttribute. The CSR message goes through
	 * its setter, so PROP_MESSAGES already fires during construction.
	 */
	public YCDOrderEntryWizardBehavior(Composite ownerComposite, String formId, Object inputObject) {
		super(ownerComposite, formId, inputObject);
		this.inputObject = inputObject;
		inputElement = getInputElement();
		sEnterpriseCode = inputElement.getAttribute("EnterpriseCode");
		sDocumentType = inputElement.getAttribute("DocumentType");
		setCurrentCsrMessage(YCDShowCustomerMessage.showCustomerMessage("YCD_CSRM_BLANK"));
	}

	@Override
	public void init() {
	}

	/**
	 * Reads the XML anew on each call, so it follows setInputObject, unlike the values cached in
	 * the constructor.
	 */
	private Element getInputElement() {
		return ((YRCEditorInput) inputObject).getXml();
	}

	/**
	 * Marks the page enabled in the breadcrumb wizard and refreshes the customer link before
	 * building the page. Ids are matched through YRCPlatformUI.equals, except the delivery
	 * instructions and change delivery options pages, which accept any letter case. Both of those
	 * checks call equalsIgnoreCase on the id, so it must not be null once they are reached. Every
	 * page gets setWizBehavior(this) so it can call back into this object.
	 */
	public IYRCComposite createPage(String pageIdToBeShown, Composite pnlRoot) {
		Element input = getInputElement();
		super.enablePage(pageIdToBeShown);
		setCustomerLink(input);
		if (YRCPlatformUI
				.equals(
						pageIdToBeShown,
						"com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryAddItemPage")) {
			YCDOrderEntryAddItemPage page = new YCDOrderEntryAddItemPage(
					pnlRoot, 0, inputObject);
			page.setWizBehavior(this);
			return page;
		} else if (YRCPlatformUI.equals(pageIdToBeShown,
				YCDAdvancedAddItemPage.FORM_ID)) {
			YCDAdvancedAddItemPage page = new YCDAdvancedAddItemPage(
					pnlRoot, 0, inputObject);
			page.setWizBehavior(this);
			return page;
		} else if (YRCPlatformUI
				.equals(
						pageIdToBeShown,
						"com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryCustomerSearchPage")) {
			YCDOrderEntryCustomerSearchPage page = new YCDOrderEntryCustomerSearchPage(
					pnlRoot, 0, inputObject);
			page.setWizBehavior(this);
			return page;
		} else if (YRCPlatformUI
				.equals(
						pageIdToBeShown,
						"com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryCustomerIdentificationPage")) {
			YCDOrderEntryCustomerIdentificationPage page = new YCDOrderEntryCustomerIdentificationPage(
					pnlRoot, 0, inputObject);
			page.setWizBehavior(this);
			return page;
		} else if (YRCPlatformUI
				.equals(
						pageIdToBeShown,
						"com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryBillingAddressPage")) {
			YCDOrderEntryBillingAddressPage page = new YCDOrderEntryBillingAddressPage(
					pnlRoot, 0, inputObject);
			page.setWizBehavior(this);
			return page;
		} else if (pageIdToBeShown
				.equalsIgnoreCase("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryDeliveryInstructionsPage")) {
			// Unlike most pages, this one gets the raw order element, the "WorkOrders" model and
			// the editor input as separate arguments.
			YCDOrderEntryDeliveryInstructionsPage page = new YCDOrderEntryDeliveryInstructionsPage(
					pnlRoot, 0, input, getModel("WorkOrders"),(YRCEditorInput) inputObject);
			page.setWizBehavior(this);
			return page;
		} else if (pageIdToBeShown
				.equalsIgnoreCase("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryChangeDeliveryOptionsPage")) {
			YCDOrderEntryChangeDeliveryOptionsPage page = new YCDOrderEntryChangeDeliveryOptionsPage(
					pnlRoot, 0, inputObject);
			page.setWizBehavior(this);
			return page;
		}
		 else if (YRCPlatformUI.equals(pageIdToBeShown,
				"com.pelmevel.pca.ycd.rcp.tasks.payment.wizardpages.YCDAddPaymentMethod")) 
		{
			// Payment pages get the order element rather than the editor input.
			YCDAddPaymentMethod page = new YCDAddPaymentMethod(pnlRoot,
					0, input);
			page.setWizBehavior(this);
			return page;
		} 
		else if (YRCPlatformUI.equals(pageIdToBeShown,
				"com.pelmevel.pca.ycd.rcp.tasks.payment.wizardpages.YCDAddBillToAddressforCreditCard")) {
			YCDAddBillToAddressforCreditCard page = new YCDAddBillToAddressforCreditCard(pnlRoot,
					0, input);
			page.setWizBehavior(this);
			return page;

		} else if (YRCPlatformUI.equals(pageIdToBeShown,
				"com.pelmevel.pca.ycd.rcp.tasks.payment.wizardpages.YCDPaymentMethods")) {
			YCDPaymentMethods page = new YCDPaymentMethods(pnlRoot,
					0, input);
			page.setWizBehavior(this);
			return page;

		} else if (YRCPlatformUI.equals(pageIdToBeShown,
				"com.pelmevel.pca.ycd.rcp.tasks.payment.wizardpages.YCDPaymentAddCouponEntryPage")) {
			YCDPaymentAddCouponEntryPage page = new YCDPaymentAddCouponEntryPage(pnlRoot,
					0, input);
			page.setWizBehavior(this);
			return page;

		} else if (YRCPlatformUI
				.equals(
						pageIdToBeShown,
						"com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryBillingAddressSelectionPage")) {
			YCDOrderEntryBillingAddressSelectionPage page = new YCDOrderEntryBillingAddressSelectionPage(
					pnlRoot, 0, inputObject);
			page.setWizBehavior(this);
			return page;
		} else if (YRCPlatformUI
				.equals(
						pageIdToBeShown,
						"com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntrySummaryPage")) {
			YCDOrderEntrySummaryPage page = new YCDOrderEntrySummaryPage(
					pnlRoot, 0, inputObject);
			page.setWizBehavior(this);
			return page;
		} else if (YRCPlatformUI
				.equals(
						pageIdToBeShown,
						"com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryFulfillmentSummaryPage")) {
			YCDOrderEntryFulfillmentSummaryPage page = new YCDOrderEntryFulfillmentSummaryPage(
					pnlRoot, 0, inputObject);
			page.setWizBehavior(this);
			return page;
		} else if (YRCPlatformUI
				.equals(
						pageIdToBeShown,
						"com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryDeliveryFulfillmentSummaryPage")) {
			YCDOrderEntryDeliveryFulfillmentSummaryPage page = new YCDOrderEntryDeliveryFulfillmentSummaryPage(
					pnlRoot, 0, inputObject);
			page.setWizBehavior(this);
			return page;
		} else if (YRCPlatformUI.equals(
				YCDOrderEntryCustomerPage.FORM_ID, pageIdToBeShown)) {
			YCDOrderEntryCustomerPage page = new YCDOrderEntryCustomerPage(
					pnlRoot, 0, inputObject);
			page.setWizBehavior(this);
			return page;
		} else if (YRCPlatformUI.equals(
				YCDOrderEntryCustomerSkipPage.FORM_ID, pageIdToBeShown)) {
			YCDOrderEntryCustomerSkipPage page = new YCDOrderEntryCustomerSkipPage(
					pnlRoot, 0, inputObject);
			page.setWizBehavior(this);
			return page;

		}
		
		else if (YRCPlatformUI.equals(pageIdToBeShown,
				"com.pelmevel.pca.ycd.rcp.tasks.createStoreReturn.wizardpages.YCDCreateStoreReturnAndExchangePaymentDetailsPage")) 
		{
			// The store return payment pages are built in this wizard as well, so they share its
			// models and close handling.
			YCDCreateStoreReturnAndExchangePaymentDetailsPage page = new YCDCreateStoreReturnAndExchangePaymentDetailsPage(pnlRoot,
					0, inputObject);
			page.setWizBehavior(this);
			return page;
		}
		
		else if (YRCPlatformUI.equals(pageIdToBeShown,
				"com.pelmevel.pca.ycd.rcp.tasks.createStoreReturn.wizardpages.YCDCreateStoreReturnPaymentDetailsPage")) 
		{
			YCDCreateStoreReturnPaymentDetailsPage page = new YCDCreateStoreReturnPaymentDetailsPage(pnlRoot,
					0, inputObject);
			page.setWizBehavior(this);
			return page;
		}
		else if (YRCPlatformUI.equals(pageIdToBeShown,
				"com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryDeliveryServiceGroupingPage")) {
			YCDOrderEntryDeliveryServiceGroupingPage page = new YCDOrderEntryDeliveryServiceGroupingPage(
					pnlRoot, 0, inputObject);
			page.setWizBehavior(this);
			return page;

		}

		// Any id not matched above yields null, with no page built.
		return null;
	}

	

	public void setCurrentCustomerMessage(String customerMessage) {
		this.currentCustomerMessage = customerMessage;
		pageChanged("PROP_MESSAGES");
	}

	public String getCustomerMessage() {
		return currentCustomerMessage;
	}

	public void setCurrentCsrMessage(String csrMessage) {
		this.currentCsrMessage = csrMessage;
		pageChanged("PROP_MESSAGES");
	}

	/**
	 * The status text is the CSR message, not the customer message.
	 */
	public String getStatusMessage() {
		return currentCsrMessage;
	}

	public String[] getAssociatedTaskCategories() {
		return new String[] { "ORDER_ENTRY_RELATED" };
	}

	/**
	 * This returns the order XML of the editor input, read the same way as in the constructor.
	 */
	public Element getInputForTask(String categoryId, String taskId) {
		return getInputElement();
	}

	public Object getInputObject() {
	  return inputObject;
	}
	
	
	/**
	 * This method and canPerformNextTask always allow moving on, whatever task element is passed.
	 */
	public boolean canMoveToNextEditor() {
		return true;
	}

	public boolean canPerformNextTask(Element elemTask) {

		return true;
	}
	
	/**
	 * The input's own names are used only when both first and last name are non-empty. Example:
	 * first name set but last name empty falls to the customer details model, if one was stored by
	 * setCustomerModel. With neither source, the input is formatted anyway.
	 */
	public String getCustomerName(){
		Element eInput = getInputElement(); 
		if(!YRCPlatformUI.isVoid(eInput) && !YRCPlatformUI.isVoid(eInput.getAttribute("CustomerFirstName")) && !YRCPlatformUI.isVoid(eInput.getAttribute("CustomerLastName"))){
			return YCDCustomerUtils.getCustomerName(eInput);
		}else if(!YRCPlatformUI.isVoid(this.getModel("getCustomerDetails_wizard"))){
			return YCDCustomerUtils.getCustomerName(this.getModel("getCustomerDetails_wizard"));
		}else{
			return YCDCustomerUtils.getCustomerName(eInput);
		}
	}

	public void openOrderSummary() {
		// The order XML is read from the editor input here, as in getInputForTask.
		Element OrderEntryInput = getInputElement();
		// The order element serves both as input XML and as input object, keyed on OrderHeaderKey.
		YCDEditorInputUtils.openEditor(YCDEditorConstants.YCD_ORDER_EDITOR,
				new YRCEditorInput(OrderEntryInput, OrderEntryInput,
						new String[] { "OrderHeaderKey" }, "YCD_TASK_VIEW_ORDER_SUMMARY"));
	}

	
	public void setTaskComplete(boolean isTaskComplete) {
	}
	
	/**
	 * Rule values are scoped by the enterprise code and document type cached at construction.
	 */
	private String getRuleValue(String ruleName){
		return YCDApplicationContext.getInstance().getRule(ruleName, sEnterpriseCode,sDocumentType);
	}
	/**
	 * Going back to a customer page while the customer screen is configured first ("1") sets
	 * MultiLineScreenTraversed to "N". Going back to an add-item page while line entry is first
	 * sets CustomerScreenTraversed to "N". The rule values are dereferenced only when the page id
	 * matches, and they must be non-null then. The action model is stored again in every case.
	 */
	public void repaintNavigationPanelOnMovingToPreviousPage(String pageId) {
		super.repaintNavigationPanelOnMovingToPreviousPage(pageId);
		Element actionModel = this.getActionModel();
		String customerScreenSeq = getRuleValue("YCD_CUSTOMER_SCR_SEQ");
		String multilineScreenSeq = getRuleValue("YCD_MULTI_LINE_SCR_SEQ");

		if( 
			(pageId.equals("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryCustomerSearchPage")||
			 pageId.equals("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryCustomerIdentificationPage")||
			 pageId.equals("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryBillingAddressPage") ||
			 pageId.equals(YCDOrderEntryCustomerPage.FORM_ID))&&
			 customerScreenSeq.equals("1") 
			)
		{
			actionModel.setAttribute("MultiLineScreenTraversed" , "N");
		}

		else if((pageId.equals("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryAddItemPage")||
				pageId.equals(YCDAdvancedAddItemPage.FORM_ID))&& 
				multilineScreenSeq.equals("1"))
		{
			actionModel.setAttribute("CustomerScreenTraversed" , "N");
		}

		this.setModel("ActionModel", actionModel);
	}
	
	/**
	 * Creates and stores a default action model the first time it is needed, so callers never
	 * receive an empty one.
	 */
	private Element getActionModel(){
		Element actionModel = this.getModel("ActionModel");

		if(YRCPlatformUI.isVoid(actionModel)){
			actionModel = YCDOrderEntryUtils.createActionModel();
			this.setModel("ActionModel", actionModel);
		}

		return actionModel;
	}
	/**
	 * Moves focus from the last breadcrumb into the current page, normally onto its next button.
	 * The advanced add-item and customer pages go through their helpers, and the customer page
	 * focuses its next control instead. Pages not listed, such as the summary, skip, service
	 * grouping and payment pages, are left as they are.
	 */
	public void handleLastBreadCrumbFocusLost ()
	{
		//get the currently displayed page from wizard by using getCurrentPage()
		IYRCComposite composite = getCurrentPage();
		if(composite instanceof YCDOrderEntryCustomerSearchPage)
		{
			YCDOrderEntryCustomerSearchPage page = (YCDOrderEntryCustomerSearchPage)composite;
			page.setFocusOnNextButton();
		}
		else if(composite instanceof YCDOrderEntryCustomerIdentificationPage)
		{
			YCDOrderEntryCustomerIdentificationPage page = (YCDOrderEntryCustomerIdentificationPage)composite;
			page.setFocusOnNextButton();
		}
		else if(composite instanceof YCDOrderEntryBillingAddressPage)
		{
			YCDOrderEntryBillingAddressPage page = (YCDOrderEntryBillingAddressPage)composite;
			page.setFocusOnNextButton();
		}
		else if(composite instanceof YCDOrderEntryAddItemPage)
		{
			YCDOrderEntryAddItemPage page = (YCDOrderEntryAddItemPage)composite;
			page.setFocusOnNextButton();
		}
		else if(composite instanceof YCDOrderEntryChangeDeliveryOptionsPage)
		{
			YCDOrderEntryChangeDeliveryOptionsPage page = (YCDOrderEntryChangeDeliveryOptionsPage)composite;
			page.setFocusOnNextButton();
		}
		else if(composite instanceof YCDOrderEntryDeliveryInstructionsPage)
		{
			YCDOrderEntryDeliveryInstructionsPage page = (YCDOrderEntryDeliveryInstructionsPage)composite;
			page.setFocusOnNextButton();
		}
		else if(composite instanceof YCDCreateStoreReturnAndExchangePaymentDetailsPage)
		{
			YCDCreateStoreReturnAndExchangePaymentDetailsPage page = (YCDCreateStoreReturnAndExchangePaymentDetailsPage)composite;
			page.setFocusOnNextButton();
		}
		else if(composite instanceof YCDCreateStoreReturnPaymentDetailsPage)
		{
			YCDCreateStoreReturnPaymentDetailsPage page = (YCDCreateStoreReturnPaymentDetailsPage)composite;
			page.setFocusOnNextButton();
		}
		else if(composite instanceof YCDOrderEntryBillingAddressSelectionPage)
		{
			YCDOrderEntryBillingAddressSelectionPage page = (YCDOrderEntryBillingAddressSelectionPage)composite;
			page.setFocusOnNextButton();
		}
		else if(composite instanceof YCDOrderEntryFulfillmentSummaryPage)
		{
			YCDOrderEntryFulfillmentSummaryPage page = (YCDOrderEntryFulfillmentSummaryPage)composite;
			page.setFocusOnNextButton();
		}
		else if(composite instanceof YCDOrderEntryDeliveryFulfillmentSummaryPage)
		{
			YCDOrderEntryDeliveryFulfillmentSummaryPage page = (YCDOrderEntryDeliveryFulfillmentSummaryPage)composite;
			page.setFocusOnNextButton();
		}
		else if(composite instanceof YCDAdvancedAddItemPage)
		{
			YCDAdvancedAddItemPage page = (YCDAdvancedAddItemPage)composite;
			page.getHelper().setFocusOnNextButton();			
		}
		else if(composite instanceof YCDOrderEntryCustomerPage)
		{
			YCDOrderEntryCustomerPage page = (YCDOrderEntryCustomerPage)composite;
			page.getHelper().setFocusOnNextControl();			
		}
	}
	/**
	 * Mirror of handleLastBreadCrumbFocusLost: focus moves onto the previous button or control of
	 * the current page, with the same set of pages left untouched.
	 */
	public void handleFirstBreadCrumbFocusLost ()
	{
		//get the currently displayed page from wizard by using getCurrentPage()
		IYRCComposite composite = getCurrentPage();
		if(composite instanceof YCDOrderEntryCustomerSearchPage)
		{
			YCDOrderEntryCustomerSearchPage page = (YCDOrderEntryCustomerSearchPage)composite;
			page.setFocusOnPreviousButton();
		}
		else if(composite instanceof YCDOrderEntryCustomerIdentificationPage)
		{
			YCDOrderEntryCustomerIdentificationPage page = (YCDOrderEntryCustomerIdentificationPage)composite;
			page.setFocusOnPreviousButton();
		}
		else if(composite instanceof YCDOrderEntryBillingAddressPage)
		{
			YCDOrderEntryBillingAddressPage page = (YCDOrderEntryBillingAddressPage)composite;
			page.setFocusOnPreviousButton();
		}
		else if(composite instanceof YCDOrderEntryAddItemPage)
		{
			YCDOrderEntryAddItemPage page = (YCDOrderEntryAddItemPage)composite;
			page.setFocusOnPreviousButton();
		}
		else if(composite instanceof YCDOrderEntryChangeDeliveryOptionsPage)
		{
			YCDOrderEntryChangeDeliveryOptionsPage page = (YCDOrderEntryChangeDeliveryOptionsPage)composite;
			page.setFocusOnPreviousButton();
		}
		else if(composite instanceof YCDOrderEntryDeliveryInstructionsPage)
		{
			YCDOrderEntryDeliveryInstructionsPage page = (YCDOrderEntryDeliveryInstructionsPage)composite;
			page.setFocusOnPreviousButton();
		}
		else if(composite instanceof YCDCreateStoreReturnAndExchangePaymentDetailsPage)
		{
			YCDCreateStoreReturnAndExchangePaymentDetailsPage page = (YCDCreateStoreReturnAndExchangePaymentDetailsPage)composite;
			page.setFocusOnPreviousButton();
		}
		else if(composite instanceof YCDCreateStoreReturnPaymentDetailsPage)
		{
			YCDCreateStoreReturnPaymentDetailsPage page = (YCDCreateStoreReturnPaymentDetailsPage)composite;
			page.setFocusOnPreviousButton();
		}
		else if(composite instanceof YCDOrderEntryBillingAddressSelectionPage)
		{
			YCDOrderEntryBillingAddressSelectionPage page = (YCDOrderEntryBillingAddressSelectionPage)composite;
			page.setFocusOnPreviousButton();
		}
		else if(composite instanceof YCDOrderEntryFulfillmentSummaryPage)
		{
			YCDOrderEntryFulfillmentSummaryPage page = (YCDOrderEntryFulfillmentSummaryPage)composite;
			page.setFocusOnPreviousButton();
		}
		else if(composite instanceof YCDOrderEntryDeliveryFulfillmentSummaryPage)
		{
			YCDOrderEntryDeliveryFulfillmentSummaryPage page = (YCDOrderEntryDeliveryFulfillmentSummaryPage)composite;
			page.setFocusOnPreviousButton();
		}
		else if(composite instanceof YCDAdvancedAddItemPage)
		{
			YCDAdvancedAddItemPage page = (YCDAdvancedAddItemPage)composite;
			page.getHelper().setFocusOnPreviousControl();			
		}
		else if(composite instanceof YCDOrderEntryCustomerPage)
		{
			YCDOrderEntryCustomerPage page = (YCDOrderEntryCustomerPage)composite;
			page.getHelper().setFocusOnPreviousControl();			
		}
		
	}
	

	public void addItemToOrderEntryWizard(Element itemListElement,
			boolean isStartup) {
		// A null item list is ignored without error.
		if(null == itemListElement)
		return ;
	
		// Outside the store application, items whose calling organization does not share a catalog
		// with the order enterprise are rejected with an error and never merged.
		if(YCDApplicationContext.getInstance().isStoreApplication() == false)
		{
			
		String itemEnterprise = YRCXmlUtils.getAttributeValue(itemListElement,"ItemList@CallingOrganizationCode");
		String orderEnterprise = YRCXmlUtils.getAttributeValue(inputElement,"Order@EnterpriseCode");
			if(!YCDOrderEntryUtils.hasSameCatalogOrg(itemEnterprise,orderEnterprise,this))
			{
				YRCPlatformUI.showError("Error","Enterprise_Not_Same");
				return;
			}
		}
		// Items are merged into the model before the event fires, so the line entry page finds
		// them in "NewItem" when it handles the event.
		mergeItemModel(itemListElement);
	
		YCDDebugUtils.clearTrace();

		YCDUIChangeEvent event = new YCDUIChangeEvent(itemListElement);
		// At startup the items are only stored in the model; no page is shown and no event is
		// sent.
		if (!isStartup) {
			getLineEntryPage(event);
			itemListElement = null;
		}
	}

	/**
	 * The first list becomes the model as it is; later lists have each Item element imported under
	 * the existing root. Example: a model with 2 items plus a list of 3 yields 5 items.
	 * getElementsByTagName matches Item elements at any depth, not only direct children.
	 */
	private void mergeItemModel(Element itemListElement) {
		Element originalModel = getModel("NewItem");
		if (YRCPlatformUI.isVoid(originalModel)) {
			setModel("NewItem", itemListElement);
			return;
		} else {
			NodeList itemsTobeAppended = itemListElement
					.getElementsByTagName("Item");
			if (!YRCPlatformUI.isVoid(originalModel)
					&& itemsTobeAppended.getLength() > 0) {
				for (int i = 0; i < itemsTobeAppended.getLength(); i++) {
					Element addItem = (Element) itemsTobeAppended.item(i);
					YRCXmlUtils.importElement(originalModel, addItem);
				}
			}
		}
		setModel("NewItem", originalModel);
	}

	/**
	 * If a line entry page is showing, the event goes straight to it (the advanced page through
	 * its behavior). Otherwise the page type remembered in "TypeOfLineEntryPage" is shown again if
	 * that page is complete, without passing the event. In all remaining cases, including no
	 * current page, the order entry editor is opened with the same input.
	 */
	private void getLineEntryPage(YCDUIChangeEvent event)
	{
		IYRCComposite currentPage = getCurrentPage();
		String typeOfLineEntryPageShown = YCDOrderEntryUtils
				.getTypeOfLineEntryPageFromModel(getModel("TypeOfLineEntryPage"));
		if (null != currentPage) {
			if (currentPage instanceof YCDOrderEntryAddItemPage) {
				((YCDOrderEntryAddItemPage) currentPage).actionPerformed(event);
				return;
			} else if (currentPage instanceof YCDAdvancedAddItemPage) {
				((YCDAdvancedAddItemPage) currentPage).getBehavior()
						.actionPerformed(event);
				return;
			} else {
				if ("MultiLineEntryPage".equals(typeOfLineEntryPageShown)
						&& getPageComplete("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryAddItemPage")) {
					showPreviousPage("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryAddItemPage");
					return;
				} else if ("AdvancedLineEntryPage"
						.equals(typeOfLineEntryPageShown)
						&& getPageComplete(YCDAdvancedAddItemPage.FORM_ID)) {
					showPreviousPage(YCDAdvancedAddItemPage.FORM_ID);
					return;
				} else {
					YRCPlatformUI.openEditor(
							YCDEditorStore.getOrderEntryEditorId(),
							(YRCEditorInput)inputObject); 
				}
			}
		}
		else
		{
			YRCPlatformUI.openEditor(
							YCDEditorStore.getOrderEntryEditorId(),
							(YRCEditorInput)inputObject); 
		}
	}


	

	/**
	 * Later getInputElement calls read the new input, but the enterprise code, document type and
	 * cached inputElement keep their constructor values.
	 */
	public void setInputObject(Object inputObject) {
		this.inputObject = inputObject;
	}



	@SuppressWarnings("unchecked")
	public HashMap getPaymentmethodList() {
		return paymentMap;
	}
	
	
	/**
	 * Checks if the form is dirty and prompts for change notification
	 */
	public boolean checkDirtyBeforeClose() {
		// -1 marks "no prompt shown", since handleClose itself returns only 1 or 2. Clean editors
		// close here and return true. For dirty ones, 2 (cancel) returns false to keep the editor
		// open, and 1 returns true with the closing left to handleClose and to
		// handleApiCompletion.
		int handleClose = -1;
		if (isDirty()) {
			handleClose = handleClose();
		}
		if (handleClose == 2)
			return false;

		if (handleClose == -1) {
			YRCPlatformUI
					.closeEditor(
							(YRCEditorInput) inputObject,
							"com.pelmevel.pca.ycd.rcp.editors.YCDOrderEntryEditor",
							false);
			return true;
		}
		return true;
	}

	
	/**
	 * Provides option to user to save the changes before closing the page
	 */
	public int handleClose() {
		// A cancelled login closes the editor at once, with no prompt and no save.
		if (YRCPlatformUI.isLoginCancelled()) {
			closeEditor();
			return 1;
		}

		// Cleared so that a "CANCEL" left by an earlier close attempt cannot affect this one.
		closeAction = "";
		 // Carries the label and the order name into the dialog; the name the user edits comes
		 // back through getTargetModel.
		 Element inputForGetOrderDetails = YRCXmlUtils.createDocument(
							"OptionDialog").getDocumentElement();

		String message = "Confirm_Message";
						String selectedOption = "";	
						boolean showOrderName = true;

						if (showOrderName) {
							
							inputForGetOrderDetails
									.setAttribute(
											"LabelToShow",
											YRCPlatformUI
											.getString("Draft_Order_Name"));
							if (!YRCPlatformUI.isVoid(orderName)){
									inputForGetOrderDetails.setAttribute("TextToShow",
											orderName);
								}
								else{
									// This path needs the input to be a YRCXmlEditorInput; the
									// default name rule is keyed by the /Order enterprise code.
									String defaultOrderName=YCDApplicationContext.getInstance().getRule("YCDDefaultOrderName",((YRCXmlEditorInput) getInputObject()).getAttributeValue("/Order/@EnterpriseCode"));
									inputForGetOrderDetails.setAttribute("TextToShow",
																defaultOrderName);
								}
							message = "Confirm_Message_Order_Name";
						}
		YCDOptionDialog opt = null;

		// Dirty editors get yes/no/cancel, plus a delete option when the user holds either
		// permission ycdRCP0186 or SOPSOM0186. Clean editors without those permissions get
		// confirm/cancel.
		if (isDirty()) {
			if (!YRCPlatformUI.hasPermission("ycdRCP0186")
					&& !YRCPlatformUI.hasPermission("SOPSOM0186")) {
							opt = new YCDOptionDialog(
										YRCPlatformUI.getString("Title_Confirm"),
										YRCPlatformUI.getString(message),
										YCDOptionDialog.YCD_OPTIONS_OE_YES_NO_CANCEL,
										"Save_Changes", false,
										null, SWT.ICON_QUESTION, showOrderName,
										inputForGetOrderDetails);

			} else {
							opt = new YCDOptionDialog(
										YRCPlatformUI.getString("Title_Confirm"),
										YRCPlatformUI.getString(message),
										YCDOptionDialog.YCD_OPTIONS_OE_YES_NO_CANCEL_DEL,
										"Save_Changes", false,
										null, SWT.ICON_QUESTION, showOrderName,
										inputForGetOrderDetails);

			}
		} else {
			if (!YRCPlatformUI.hasPermission("ycdRCP0186")
					&& !YRCPlatformUI.hasPermission("SOPSOM0186")) {
							opt = new YCDOptionDialog(
										YRCPlatformUI.getString("Title_Confirm"),
										YRCPlatformUI.getString(message),
										YCDOptionDialog.YCD_OPTIONS_OE_CONFIRM_CANCEL,
										"Save_Changes", false,
										null, SWT.ICON_QUESTION, showOrderName,
										inputForGetOrderDetails);
							
			} else {
				// With the permission, a saved draft (non-empty OrderHeaderKey) gets the full
				// option set. An unsaved order gets no dialog and closes here; selectedOption then
				// stays empty, so the method falls through and returns 1.
				Element orderElem = getInputElement();
				String headerKey = orderElem.getAttribute("OrderHeaderKey");
				if(!YRCPlatformUI.isVoid(headerKey)){
							opt = new YCDOptionDialog(
										YRCPlatformUI.getString("Title_Confirm"),
										YRCPlatformUI.getString(message),
										YCDOptionDialog.YCD_OPTIONS_OE_YES_NO_CANCEL_DEL,
										"Save_Changes", false,
										null, SWT.ICON_QUESTION, showOrderName,
										inputForGetOrderDetails);
				}else{
					closeEditor();
					
				}

			}
		}

		String newOrderName = null;
		Element elemTarget = null;
		// An empty selection, for example a dialog closed without a choice, counts as cancel. A
		// non-empty edited name that differs from orderName is stored as "OrderToSave", which
		// pages read through getOrderModel when they save.
		if (!YRCPlatformUI.isVoid(opt)) {
			selectedOption = opt.getActualSelectedOption();
			if(YRCPlatformUI.isVoid(selectedOption)){
				selectedOption = "Cancel_Button"; 
			}
			elemTarget = opt.getTargetModel();
			if(!YRCPlatformUI.isVoid(elemTarget) && !YRCPlatformUI.isVoid(elemTarget.getAttribute("TextToShow"))){
				Element elemOrder = YRCXmlUtils.createDocument("Order").getDocumentElement();
				newOrderName = elemTarget.getAttribute("TextToShow");
				elemOrder.setAttribute("OrderName",newOrderName);
			if(!YRCPlatformUI.isVoid(newOrderName) && !YRCPlatformUI.equals(orderName,newOrderName))
			setModel("OrderToSave",elemOrder);
			}
			
		}
		// Saving goes through the current page; if that page reports "CANCEL" through
		// setIsavablePart2, the close is abandoned with 2.
		if (YRCPlatformUI.equals(selectedOption, "Save_Changes")) {
			saveAndClosePage();
			if("CANCEL".equals(closeAction))
				return 2;			
		} else if (YRCPlatformUI.equals(selectedOption, "Discard_Changes") || YRCPlatformUI.equals(selectedOption, "Confirm_Optional_Dialog")){
			// Discard or confirm still saves a changed name through changeOrder, and the editor
			// closes when that call completes; otherwise the editor closes now.
			if (!YRCPlatformUI.isVoid(newOrderName) && !YRCPlatformUI.equals(orderName,newOrderName)) {
							saveOrderName(newOrderName);
			}else {
							closeEditor();
			}

		} else if (YRCPlatformUI.equals(selectedOption, "Cancel_Button")) {
			return 2;
		} else if (YRCPlatformUI.equals(selectedOption, "Delete_Draft_Order")) {
			// The key is stored in the field that deleteOrder reads. An order never saved has no
			// key, so there is nothing to delete and the editor just closes.
			Element orderDetailsModel = getInputElement();
						orderHeaderKey = orderDetailsModel
											.getAttribute("OrderHeaderKey");
			if(!YRCPlatformUI.isVoid(orderHeaderKey)){
			deleteOrder();
			}else{
				closeEditor();
			}
		}
		return 1;
	}

	/**
	 * Sends changeOrder with only the key and the new name. The "ForOrderName" user data lets
	 * handleApiCompletion tell this call apart from other changeOrder calls and close the editor.
	 * Errors are not shown by the platform, so failures reach handleExceptions. Without a key
	 * there is no stored order to rename, so the editor just closes.
	 */
	private void saveOrderName(String newOrderName) {
		Element orderElem = getInputElement();
					String orderHeaderKey = orderElem.getAttribute("OrderHeaderKey");
					if(!YRCPlatformUI.isVoid(orderHeaderKey)){
						Element elemOrder = YRCXmlUtils.createDocument("Order").
											getDocumentElement();
						elemOrder.setAttribute("OrderHeaderKey",orderHeaderKey);
						elemOrder.setAttribute("OrderName",newOrderName);
											
						YRCApiContext ctx = new YRCApiContext();
						ctx.setApiName("changeOrder");
						ctx.setUserData("ForOrderName", "Y");
						ctx.setInputXml(elemOrder.getOwnerDocument());
						ctx.setFormId("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizards.YCDOrderEntryWizard");
						ctx.setShowError(false);
						callApi(ctx);
					}else{
						closeEditor();
					}
	}
	
	/**
	 * Uses the orderHeaderKey field, which handleClose sets right before calling this. The editor
	 * closes in handleApiCompletion once the call succeeds.
	 */
	private void deleteOrder() {
			YRCApiContext context = new YRCApiContext();
			context.setInputXml(YCDInputXMLUtils
					.getInputForDeleteOrderWithAction(orderHeaderKey));
			context.setApiName("deleteOrder");
			context.setFormId("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizards.YCDOrderEntryWizard");
			context.setShowError(false);
			callApi(context);
		}


	/**
	 * Hands the save to the current page's own routine, whose name varies by page; the fulfillment
	 * summary passes false to its save. Pages not listed, such as the payment pages, the delivery
	 * fulfillment summary and the return-and-exchange payment page, fall to a plain editor close.
	 */
	private void saveAndClosePage() {
		IYRCComposite composite = getCurrentPage();
		if (composite instanceof YCDOrderEntryCustomerSearchPage) {
			((YCDOrderEntryCustomerSearchPage) composite).getPageBehavior()
					.saveAndClosePage();
		} else if (composite instanceof YCDOrderEntryCustomerSkipPage) {
			((YCDOrderEntryCustomerSkipPage) composite).getBehavior()
					.handleCloseButtonSelected();
		} else if (composite instanceof YCDOrderEntryCustomerIdentificationPage) {
			((YCDOrderEntryCustomerIdentificationPage) composite)
					.getPageBehavior().saveAndClosePage();
		} else if (composite instanceof YCDOrderEntryBillingAddressPage) {
			((YCDOrderEntryBillingAddressPage) composite).getPageBehavior()
					.saveAndClosePage();
		} 
		else if(composite instanceof YCDOrderEntryCustomerPage)
		{
			((YCDOrderEntryCustomerPage) composite).getBehavior().handleCloseButtonSelected();
		}else if (composite instanceof YCDOrderEntryAddItemPage) {
			((YCDOrderEntryAddItemPage) composite).getPageBehavior()
					.saveAndClosePage();
		} else if (composite instanceof YCDOrderEntryChangeDeliveryOptionsPage) {
			((YCDOrderEntryChangeDeliveryOptionsPage) composite)
					.getPageBehavior().saveAndClosePage();
		} 
		else if (composite instanceof YCDOrderEntryDeliveryInstructionsPage) {
			((YCDOrderEntryDeliveryInstructionsPage) composite)
					.getPageBehavior().saveAndClosePage();
		}
		else if (composite instanceof YCDOrderEntryBillingAddressSelectionPage) {
			((YCDOrderEntryBillingAddressSelectionPage) composite)
					.getPageBehavior().saveAndClosePage();
		}
		else if(composite instanceof YCDOrderEntryDeliveryServiceGroupingPage)
		{
			((YCDOrderEntryDeliveryServiceGroupingPage) composite)
			.getPageBehavior().saveAndClosePage();
		}
		
		else if(composite instanceof YCDAdvancedAddItemPage)
		{
			((YCDAdvancedAddItemPage) composite).getBehavior().saveAndClosePage();
		} 
		 else if(composite instanceof YCDCreateStoreReturnPaymentDetailsPage)
		{
			 ((YCDCreateStoreReturnPaymentDetailsPage) composite).getBehavior().saveAndCloseAction();
		}else if (composite instanceof YCDOrderEntryFulfillmentSummaryPage) {
			((YCDOrderEntryFulfillmentSummaryPage) composite).getPageBehavior()
					.saveAndClosePage(false);
		}
		 else if (composite instanceof YCDOrderEntrySummaryPage) {
			 ((YCDOrderEntrySummaryPage) composite).getPageBehavior()
				.saveAndClosePage();
		 }
		else if(!YRCPlatformUI.isWorkbenchWindowBeingClosed()){
			// Skipped while the workbench window is being closed.
			YRCPlatformUI
					.closeEditor(
							(YRCEditorInput) inputObject,
							"com.pelmevel.pca.ycd.rcp.editors.YCDOrderEntryEditor",
							false);
		}
	}

	public boolean canExecuteNewTask() {
		return true;
	}

	/**
	 * A call counts as handled when errors are to be shown or the status is above zero. For such
	 * calls, the API names decide whether to just close, or to close and reopen the order summary.
	 * Otherwise the output is passed to the exception handler. When the first name is
	 * changeOrderForReturnCancel, a second name is read only if there is one.
	 */
	public void handleApiCompletion(YRCApiContext ctx) {

		// The inherited completion handling runs before the close decisions below.
		handleInternalApiCompletion(ctx);
		if (ctx.isShowError() || ctx.getInvokeAPIStatus() > 0) {
			// This pair is tested before the single-name check below, which also matches
			// changeOrderForReturnCancel; here the editor only closes, without opening the order
			// summary.
			if(YRCPlatformUI.equals(ctx.getApiNames()[0], "changeOrderForReturnCancel") && ctx.getApiNames().length > 1 && ctx.getApiNames()[1].equals("deleteOrderForReturn")){
				YRCPlatformUI
				.closeEditor(
						(YRCEditorInput) inputObject,
						"com.pelmevel.pca.ycd.rcp.editors.YCDOrderEntryEditor",
						false);
			}else if(YRCPlatformUI.equals(ctx.getApiNames()[0], "changeOrderForExchangeCancel") || 
					YRCPlatformUI.equals(ctx.getApiNames()[0], "changeOrderForReturnCancel")){
				YRCPlatformUI.closeEditor((YRCEditorInput)inputObject,
										  "com.pelmevel.pca.ycd.rcp.editors.YCDOrderEntryEditor",
										  false);
				// The summary editor opens on the input object held inside the editor input, keyed
				// on OrderHeaderKey.
				YRCPlatformUI.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor",
										new YRCEditorInput(
												(Element) ((YRCEditorInput)inputObject)
														.getInputObject(),
												new String[] { "OrderHeaderKey" },
												"YCD_TASK_VIEW_ORDER_SUMMARY"));

			} else if(ctx.getApiName().equals("deleteOrder")){
				closeEditor();
			} else if (ctx.getApiName().equals("changeOrder") && YRCPlatformUI.equals("Y", ctx.getUserData("ForOrderName"))) {
				closeEditor();			
			}else if(ctx.getApiName().equals("deleteOrderForExchange")){
				YRCPlatformUI.closeEditor((YRCEditorInput)inputObject,
										  "com.pelmevel.pca.ycd.rcp.editors.YCDOrderEntryEditor",
										  false);

			}	
		
		}else
		{
			// Calls with errors hidden and a status of zero or below land here, including failed
			// deleteOrder and rename calls, so the editor stays open.
			YCDBehaviorHelper.handleExceptions(ctx.getOutputXml()
					.getDocumentElement(), ctx, true, null);
					}

	}
	
	/**
	 * Does nothing unless the input is a YRCEditorInput.
	 */
	public void closeEditor(){
		if (inputObject instanceof  YRCEditorInput) {
			YRCEditorInput editorInput = (YRCEditorInput)inputObject;
			YRCPlatformUI.closeEditor( editorInput, 
					"com.pelmevel.pca.ycd.rcp.editors.YCDOrderEntryEditor", false);
		}	
	}

	@SuppressWarnings("unchecked")
	public HashMap getSavedPaymentNewChergesMap() {
		if (null == savedPaymentNewChergesMap)
			savedPaymentNewChergesMap = new HashMap();
		return savedPaymentNewChergesMap;
	}

	public void canCloseEditor(boolean canCloseEditor) {
		this.canCloseEditor = canCloseEditor;
	}
	/**
	 * Closes only when canCloseEditor(true) was called earlier.
	 */
	public void handleTaskCompletion() {

		if(canCloseEditor){
			closeEditor();
		}
	}
	
	/**
	 * Metadata already registered through YCDOrderEntryUtils is used as it is. Only the bundled
	 * XML resource is loaded and reordered, and only when nothing is registered. The caller gets
	 * the owning document, not the element.
	 */
	protected Document getRegisteredNavigationPanelMetaData() {

		Element registeredNavigationPanelMetaData = YCDOrderEntryUtils.getRegisteredNavigationPanelMetaData();
		
		if(YRCPlatformUI.isVoid(registeredNavigationPanelMetaData)){
		InputStream iStream = this.getClass().getResourceAsStream(
		"/com/pelmevel/pca/ycd/rcp/tasks/orderEntry/ycd_OrderEntry.xml");
		registeredNavigationPanelMetaData =YRCXmlUtils.createFromStream(iStream).getDocumentElement();
		registeredNavigationPanelMetaData = reArrangeBreadCrumbs(registeredNavigationPanelMetaData);
		}
		return registeredNavigationPanelMetaData.getOwnerDocument();
	}
	
	/**
	 * Copies each WizardEntity, found at any depth, under a new BreadCrumbs root. The customer and
	 * add-item crumbs take their Sequence from rules before the copy, so the copy carries the new
	 * value. Example: customer sequence "1" and line entry sequence "2" put customer
	 * identification first. The payment crumb is left out when isPaymentHandledInCOM returns false
	 * for the enterprise.
	 */
	private Element reArrangeBreadCrumbs(Element navigationPanelMetaData) {
		Element toReturn = YRCXmlUtils.createDocument("BreadCrumbs")
				.getDocumentElement();
		NodeList breadCrumbList = navigationPanelMetaData
				.getElementsByTagName("WizardEntity");
		int noOfWizardEntities = breadCrumbList.getLength();
		String categoryName = null;
		Element breadCrumbElement = null;
		for (int i = 0; i < noOfWizardEntities; i++) {
			breadCrumbElement = (Element) breadCrumbList.item(i);
			categoryName = breadCrumbElement.getAttribute("Category");
			if (categoryName.equals("Nav_Customer_Identification")) {
				String customerIdentificationScreenSeq = getRuleValue("YCD_CUSTOMER_SCR_SEQ");
				breadCrumbElement.setAttribute("Sequence",customerIdentificationScreenSeq);

				YRCXmlUtils.importElement(toReturn, breadCrumbElement);
			} else if (categoryName.equals("Nav_Add_Items")) {
				String orderEntryScreenSeq = getRuleValue("YCD_MULTI_LINE_SCR_SEQ");
				breadCrumbElement.setAttribute("Sequence",orderEntryScreenSeq);

				YRCXmlUtils.importElement(toReturn, breadCrumbElement);
			}
			else if("Nav_Enter_Payment".equals(categoryName) && !YCDPaymentUtils.isPaymentHandledInCOM(sEnterpriseCode)){
				/* Do nothing if payment not handled in com */
			}
			else
				YRCXmlUtils.importElement(toReturn, breadCrumbElement);
		}

		return toReturn;
	}
	/**
	 * Stores the customer under the model name that getCustomerName reads, then marks the customer
	 * context as created.
	 */
	public void setCustomerModel(Element eCustomer) {
		setModel("getCustomerDetails_wizard", eCustomer,false);
		this.setCustomerContextCreated();
    }
    
    public void setCustomerContextCreated(){
		isCustomerContextCreated = true;
    }
    
    public boolean isCustomerContextCreated(){
		return isCustomerContextCreated;
    }
    
	public void pageBeingDisposed(String wizardPageFormId) {
		
	}
	
	/**
	 * Lets the current page's save report "CANCEL", which makes handleClose return 2.
	 */
	public void setIsavablePart2(String action) {
		closeAction =action;
	}

	/**
	 * Made public so pages can read shared models; the lookup itself is the inherited one.
	 */
	public Element getModel(String namespace) {
		return super.getModel(namespace);
	}
	/**
	 * Sets the baseline that handleClose compares with the name typed in the dialog.
	 */
	public void setOrderName(String attribute) {
		
		orderName = attribute;
	}
	/**
	 * Returns the rename model handleClose stored; it is absent when no changed name was entered.
	 */
	public Element getOrderModel() {
		
		return getModel("OrderToSave");
	}
	

	public void setReturnOrderHeaderKeyForExchange(String returnOrderHeaderKey) {
		returnOrderHeaderKeyForExchange = returnOrderHeaderKey;
		
	}

	
	public String getReturnOrderHeaderKeyForExchange() {
		return returnOrderHeaderKeyForExchange;
	}

	/**
	 * @return isRepricingRequired
	 */
	public boolean isRepricingRequired() {
		return isRepricingRequired;
	}

	/**
	 * Sets the value of isRepricingRequired, which is true by default.
	 * @param isRepricingRequired
	 */
	public void setRepricingRequired(boolean isRepricingRequired) {
		this.isRepricingRequired = isRepricingRequired;
	}

	

}
