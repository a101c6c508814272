/*
 * Builds and runs the pages of a wizard that returns items from an order and can also create an
 * exchange order, using the order XML carried by the wizard's editor input. On construction it
 * reads that XML and the enterprise code, then asks the cache manager for units of measure; an API
 * result named getItemUOMMasterList is kept as a model that getUOM-related pages can read.
 * createPage builds each page from a fully qualified page id and wires it back to this behavior,
 * so pages can post customer and CSR messages and share models. When the task ends,
 * handleTaskCompletion opens the order editor either on the order summary or on a confirmation
 * view built from the return and exchange order models.
 */
package com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.wizards;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.addLine.wizardpages.YCDAddLineAccessoriesPage;
import com.pelmevel.pca.ycd.rcp.tasks.addLine.wizardpages.YCDAddLineItemDetailsPage;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.wizardpages.YCDInitiateReturnCreateExchangePage;
import com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.wizardpages.YCDInitiateReturnPickupDeliveryPage;
import com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.wizardpages.YCDInitiateReturnQuantitySelectionPage;
import com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.wizardpages.YCDInitiateReturnReasonSelectionPage;
import com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.wizardpages.YCDInitiateReturnReturnMethodPage;
import com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.wizardpages.YCDInitiateReturnReturnNotCreatedPage;
import com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.wizardpages.YCDReturnSummaryPage;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.IYCDTaskContributor;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDCustomerUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDNoteUtils;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class YCDInitiateReturnWizardBehavior 
		extends YCDWizardBehavior implements IYCDTaskContributor, IYCDMessage {
		
	// The input object for the wizard
	private Object inputObject;
	// The current messages shown to the customer and to the CSR.
	private String currentCustomerMessage;
	private String currentCsrMessage;
	private Element inputElement;
	private boolean isCloseSelected = false;
	private String enterpriseCode;
	/**
	 * Read once at construction: "Y" makes getUOM report the transactional UOM, "N" the item's own
	 * UOM, and any other value makes it return null.
	 */
	private String sHideUOMRule = YCDApplicationContext.getInstance().getUnitOfMeasureDisplayRule();
	
	/**
	 * Constructor.
	 * @param ownerComposite the parent composite
	 * @param formId the formid
	 * @param inputObject the wizard input object
	 */
	public YCDInitiateReturnWizardBehavior(Composite ownerComposite, String formId, Object inputObject) {
		super(ownerComposite, formId, inputObject);
		this.inputObject = inputObject;
		// The wizard input must be a YRCEditorInput; any other type fails here with a
		// ClassCastException before the wizard has any state.
		inputElement = ((YRCEditorInput)this.inputObject).getXml();
		this.enterpriseCode = inputElement.getAttribute("EnterpriseCode");
		// Must run after enterpriseCode is set, because initialize passes it to the UOM lookup.
		initialize();
	}
	
	/**
	 * Pages are chosen by exact id for the return pages and case-insensitively for the add-line
	 * and summary pages; an unknown id falls through and returns null. Every page built here gets
	 * setWizBehavior(this), which is how it reaches the shared models and message setters.
	 */
	public IYRCComposite createPage(String pageIdToBeShown, Composite pnlRoot) {
		IYRCComposite completePage = null;
		
		if (pageIdToBeShown
				.equals("com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.wizardpages.YCDInitiateReturnQuantitySelectionPage")) {
			YCDInitiateReturnQuantitySelectionPage pageQuantitySelectionPage = 
				new YCDInitiateReturnQuantitySelectionPage(pnlRoot, SWT.NONE, this.inputObject);
			pageQuantitySelectionPage.setWizBehavior(this);
			completePage = pageQuantitySelectionPage;
		}
		else if (pageIdToBeShown
				.equals("com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.wizardpages.YCDInitiateReturnReasonSelectionPage")) {
			YCDInitiateReturnReasonSelectionPage pageReasonSelectionPage = 
				new YCDInitiateReturnReasonSelectionPage(pnlRoot, SWT.NONE, this.inputObject);
			pageReasonSelectionPage.setWizBehavior(this);
			completePage = pageReasonSelectionPage;
		}
		else if (pageIdToBeShown
				.equals("com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.wizardpages.YCDInitiateReturnCreateExchangePage")) {
			YCDInitiateReturnCreateExchangePage pageCreateExchangeSelectionPage = 
				new YCDInitiateReturnCreateExchangePage(pnlRoot, SWT.NONE, this.inputObject);
			pageCreateExchangeSelectionPage.setWizBehavior(this);
			completePage = pageCreateExchangeSelectionPage;
		}
		else if (pageIdToBeShown
				.equals("com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.wizardpages.YCDInitiateReturnReturnMethodPage")) {
			YCDInitiateReturnReturnMethodPage pageReturnMethodPage = 
				new YCDInitiateReturnReturnMethodPage(pnlRoot, SWT.NONE, this.inputObject);
			pageReturnMethodPage.setWizBehavior(this);
			completePage = pageReturnMethodPage;
		}
		else if (pageIdToBeShown
				.equals("com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.wizardpages.YCDInitiateReturnPickupDeliveryPage")) {
			YCDInitiateReturnPickupDeliveryPage pageReturnMethodPage = 
				new YCDInitiateReturnPickupDeliveryPage(pnlRoot, SWT.NONE, this.inputObject);
			pageReturnMethodPage.setWizBehavior(this);
			completePage = pageReturnMethodPage;
		}
		else if (pageIdToBeShown
				.equals("com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.wizardpages.YCDInitiateReturnReturnNotCreatedPage")) {
			YCDInitiateReturnReturnNotCreatedPage page = new YCDInitiateReturnReturnNotCreatedPage(pnlRoot, SWT.NONE, this.inputObject);
			page.setWizBehavior(this);
			completePage = page;
		}
		else if (pageIdToBeShown
				.equalsIgnoreCase("com.pelmevel.pca.ycd.rcp.tasks.addLine.wizardpages.YCDAddLineItemDetailsPage")) {
			YCDAddLineItemDetailsPage addLineItemDetailsPage = 
				new YCDAddLineItemDetailsPage(pnlRoot, SWT.NONE, this.inputObject);
			addLineItemDetailsPage.setWizBehavior(this);
			completePage = addLineItemDetailsPage;
		}
		else if (pageIdToBeShown
				.equalsIgnoreCase("com.pelmevel.pca.ycd.rcp.tasks.addLine.wizardpages.YCDAddLineAccessoriesPage")) {
			YCDAddLineAccessoriesPage addLineAccessoriesPage =
				new YCDAddLineAccessoriesPage(pnlRoot, SWT.NONE, this.inputObject);
			addLineAccessoriesPage.setWizBehavior(this);
			completePage = addLineAccessoriesPage;
		}
		else if (pageIdToBeShown
				.equalsIgnoreCase("com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.YCDReturnSummaryPage")) {
			// The shared editor input is repointed at the exchange order model before the summary
			// page is built, so that page and any page built later get the exchange order as their
			// input object.
			Element modExchangeOrder = getModel("ExchangeOrderWithLines");
			((YRCEditorInput)this.inputObject).setInputObject(modExchangeOrder);
			YCDReturnSummaryPage returnSummaryPage =
				new YCDReturnSummaryPage(pnlRoot, SWT.NONE, this.inputObject);
			returnSummaryPage.setWizBehavior(this);
			completePage = returnSummaryPage;
		}
		return completePage;
	}
	
	/// IYCDMessage Implementation
	public String getCustomerMessage() {
		return this.currentCustomerMessage;
	}

	public String getStatusMessage() {
		return this.currentCsrMessage;
	}

	@Override
	public void setCurrentCustomerMessage(String customerMessage) {
		this.currentCustomerMessage = customerMessage;
		// The value is stored before pageChanged fires, so anything reacting to PROP_MESSAGES
		// reads the new text through getCustomerMessage.
		pageChanged("PROP_MESSAGES");
	}
	
	@Override
	public void setCurrentCsrMessage(String csrMessage) {
		this.currentCsrMessage = csrMessage;
		// Same order as for the customer message: store first, then notify under the shared
		// PROP_MESSAGES property.
		pageChanged("PROP_MESSAGES");
	}

	// / IYCDMessage Implementation Ends
	
	public void pageBeingDisposed(String submissionId) {

	}

	@Override
	public void handleTaskCompletion() {
		// When setTaskComplete(true) was called, the editor opens on the order summary task and
		// none of the return or exchange models are read.
		if (this.isCloseSelected) {
			YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor", 
				new YRCEditorInput(inputElement, new String[] { "OrderHeaderKey" }, "YCD_TASK_VIEW_ORDER_SUMMARY"));
		} else {
			// The return order model must be set by this point, since its OrderHeaderKey is read
			// with no null check.
			Element elemReturnOrder = getModel("ReturnOrderWithLines");
			Element elemExchangeOrder = getModel("ExchangeOrderWithLines");
			String orderHeaderKeyReturnOrder = elemReturnOrder.getAttribute("OrderHeaderKey");
			String orderHeaderKeyExchangeOrder = "";
			String strDefaultNote = "";
			
			// An exchange order is optional; without it the exchange key stays an empty string and
			// the note text uses the plain return wording instead of the exchange wording.
			if(!YRCPlatformUI.isVoid(elemExchangeOrder)) {
				orderHeaderKeyExchangeOrder = elemExchangeOrder.getAttribute("OrderHeaderKey");
				strDefaultNote = YRCPlatformUI.getFormattedString("INITIATE_RETURN_EXCHANGE_DEFAULT_NOTE", getCustomerName());
			} else {
				strDefaultNote = YRCPlatformUI.getFormattedString("INITIATE_RETURN_DEFAULT_NOTE", getCustomerName());
			}
			
			// This Order element is handed to the editor alongside the original order XML,
			// carrying the return and exchange keys, the action and a prefilled note to show on
			// the confirmation view.
			Element overrideToReturnOrderConfirmationPage = YRCXmlUtils.createDocument("Order")
					.getDocumentElement();
			overrideToReturnOrderConfirmationPage.setAttribute("ReturnOrderHeaderKey", orderHeaderKeyReturnOrder);
			overrideToReturnOrderConfirmationPage.setAttribute("ExchangeOrderHeaderKey", orderHeaderKeyExchangeOrder);
			overrideToReturnOrderConfirmationPage.setAttribute("Action", "return");
			overrideToReturnOrderConfirmationPage.setAttribute("ShowNotes", "Y");
			overrideToReturnOrderConfirmationPage.setAttribute("NoteText", strDefaultNote);
			// The note type is looked up from the task name stored in the editor input, so it
			// follows whichever task launched the wizard.
			overrideToReturnOrderConfirmationPage.setAttribute("NoteType", YCDNoteUtils.getNoteTypeForTask(((YRCEditorInput)inputObject).getTaskName()));
			
			YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor", new YRCEditorInput(inputElement, 
					overrideToReturnOrderConfirmationPage, new String[] { "OrderHeaderKey" }, "YCD_ORDER_PAYMENT_CONFIRMATION"));
		}
	}

	/**
		@see com.pelmevel.pca.ycd.rcp.tasks.relatedTask.IYCDTaskContributor#getAssociatedTaskCategories()
	*/
	public String[] getAssociatedTaskCategories() {
		// The only category this wizard contributes to related tasks.
		return new String[] {"INITIATE_ORDER_RELATED"};
	}
	
	/*---------- START IYCDTaskContributor Interface implementation ----------*/
	
	/**
	 * @see com.pelmevel.pca.ycd.rcp.tasks.relatedTask.IYCDTaskContributor#getInputForTask(java.lang.String, java.lang.String)
	 */
	public Element getInputForTask(String categoryId, String taskId) {
		// Every category and task id gets the same original order element, whatever is asked for.
		return this.inputElement;
	}
	
	public boolean canMoveToNextEditor() {
		return true;
	}
	
	public boolean canPerformNextTask(Element elemTask) {
		return true;
	}
	
	/**
	 * Used to pass the order detail output to the wizard pages.
	 * @param namespace
	 * @param ele
	 */
	public void setModelForReasonPage(String namespace, Element ele){
		// Stores the element under whatever namespace the caller gives, so later getModel calls
		// with that name return it.
		setModel(namespace, ele);
	}
	
	/*----------- END IYCDTaskContributor Interface implementation ---------*/
	
	/**
	 * Gets the name of the customer - currently, This is made available from
	 * the source of the drop ( from the order ). 
	 */
	public String getCustomerName()
	{
		return YCDCustomerUtils.getCustomerName(inputElement);
	}
	
	/**
	 * @param isTaskComplete Sets to true if submitted
	 */
	public void setTaskComplete(boolean isTaskComplete)
	{
		// Only this flag chooses which editor view handleTaskCompletion opens; it is false until a
		// caller sets it.
		isCloseSelected = isTaskComplete;
	}

	private void initialize() {
		YCDApplicationContext.getInstance().getCacheManager().getUom(enterpriseCode, this);
	}
	
	public void handleApiCompletion(YRCApiContext ctx) {
		// A status of zero or below counts as failure: the exception is traced only when tracing
		// is on, and no model is set.
		if (ctx.getInvokeAPIStatus() <= 0) {
			// Handle Error
			if (YRCPlatformUI.isTraceEnabled()) {
				YRCPlatformUI.trace(ctx.getException());
			}
		} else {
			String sAPIName = ctx.getApiName();
			// Only the UOM list API is handled; results from any other API name are ignored here.
			if (YRCPlatformUI.equals(sAPIName, "getItemUOMMasterList"))
				setUomList(ctx.getOutputXml().getDocumentElement(), enterpriseCode);
		}
	}

	private void setUomList(Element eUomList, String sEnterpriseCode) {
		// Stored under the API's own name, so pages read the list with
		// getModel("getItemUOMMasterList").
		setModel("getItemUOMMasterList", eUomList);
	}

	@Override
	public Element getModel(String namespace) {
		// Returns the models that createPage and handleTaskCompletion read, such as
		// ExchangeOrderWithLines and ReturnOrderWithLines.
		return super.getModel(namespace);
	}

	/**
	 * 
	 * @return the transactional uom if the Unit Of Measure Display rule is Y,
	 * the item uom if it is N, otherwise null
	 */
	public String getUOM(Element orderLineElement)
	{
		String strUOM = null;
		// For example, with rule "Y" and a line holding OrderLineTranQuantity with
		// TransactionalUOM="EACH", the result is "EACH"; if that child is missing, null is
		// returned.
		if(YRCPlatformUI.equals("Y", sHideUOMRule))
		{    
			Element eOrderLineTranQuantity = YRCXmlUtils.getChildElement(orderLineElement, "OrderLineTranQuantity");
			if(!YRCPlatformUI.isVoid(eOrderLineTranQuantity))
				strUOM = eOrderLineTranQuantity.getAttribute("TransactionalUOM");
		}
		else if(YRCPlatformUI.equals("N", sHideUOMRule))
		{
			// With rule "N" the Item child is looked up once for the check and again to read
			// UnitOfMeasure; a line without Item yields null.
			if(!YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(orderLineElement, "Item"))) {
				Element eItem = YRCXmlUtils.getChildElement(orderLineElement, "Item");
				strUOM = eItem.getAttribute("UnitOfMeasure");
			}
		}
		return strUOM;
	}
}
