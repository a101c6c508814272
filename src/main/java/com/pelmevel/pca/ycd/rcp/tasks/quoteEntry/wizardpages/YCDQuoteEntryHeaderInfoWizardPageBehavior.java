/*
 * Runs the header step of a quote-entry wizard and delegates customer entry and saving to the
 * embedded customer search page behavior. When the page opens, a new or copied quote initializes
 * that inner page straight from the input element. An existing quote is first loaded through
 * getHeaderOrderDetails, and handleApiCompletion passes the result to the inner page. Next, Finish
 * and breadcrumb saves all check that the expiration date is not before the earlier of today and
 * the order date. They then set the inner page's last action, which handleSaveResults later reads
 * to decide whether to finish, go forward or go back. The isBreadcrumb flag is shared between
 * savePage(String) and isSaveRequired.
 */
package com.pelmevel.pca.ycd.rcp.tasks.quoteEntry.wizardpages;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.YCDStatusModCollection;
import com.pelmevel.pca.ycd.rcp.common.YCDStatusModController;
import com.pelmevel.pca.ycd.rcp.editors.YCDQuoteEditor;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDOptionDialog;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens.YCDCustomerSearchPage;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens.YCDCustomerSearchPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.utils.YCDOrderEntryUtils;
import com.pelmevel.pca.ycd.rcp.tasks.quoteEntry.wizards.YCDQuoteCopyWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.quoteEntry.wizards.YCDQuoteEntryBaseWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.util.YCDEditorStore;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDDateTimeUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDShowCustomerMessage;
import com.pelmevel.pca.ycd.rcp.util.YCDHeaderUtil;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCDateTimeUtils;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCFormatUtils;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.Date;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class YCDQuoteEntryHeaderInfoWizardPageBehavior extends
	YCDQuoteEntryHeaderInfoWizardPageBaseBehavior {
    /* declare members */
    private YCDQuoteEntryHeaderInfoWizardPageHelper helper;

    /**
     * Kept only so that handleApiCompletion can name this page in its trace messages.
     */
    private String formId;

    /**
     * Built once in the constructor; getStatusModController, handleApiCompletion and getDocument
     * all use this same instance.
     */
    private YCDStatusModController statusMod;

    /**
     * Set only on the breadcrumb path for an existing quote, so that isSaveRequired skips its
     * forced save once and asks the user instead; isSaveRequired then clears it.
     */
    private boolean isBreadcrumb = false;

    /**
     * Calls the super constructor, stores the input object and sets up the
     * status modification controls.
     * 
     * @param parent
     * @param formId
     * @param input
     * @param helper
     */
    public YCDQuoteEntryHeaderInfoWizardPageBehavior(
	    final YCDQuoteEntryHeaderInfoWizardPage parent,
	    final String formId,final Object input, YCDQuoteEntryHeaderInfoWizardPageHelper helper) {
	super(parent, formId,input);

	this.setInputObject(input);
	setStatusMods();

	this.helper = helper;

	this.formId = formId;
    }

    /**
     * The expiration date text field and its button share the EXPIRATION_DATE key, so a status
     * modification disables or enables both together.
     */
    private void setStatusMods() {
	YCDStatusModCollection collection = new YCDStatusModCollection();

	collection.addControl(this.parent.txtQuoteName, "ORDER_NAME",
		parent.lblQuoteName, null);
	collection.addControl(this.parent.txtExpirationDate,
		"EXPIRATION_DATE", parent.lblExpirationDate, null);
	collection.addControl(this.parent.bttnExpirationDate,
		"EXPIRATION_DATE", null);

	statusMod = new YCDStatusModController(collection);
    }

    @Override
    public YCDStatusModController getStatusModController() {

	// Extension controls are registered on every call whenever an extension behavior is present,
	// not only on the first call.
	if (!YRCPlatformUI.isVoid(statusMod)) {
	    if (!YRCPlatformUI.isVoid(getExtensionBehavior()))
		statusMod
			.handleExtensionControls(parent.pnlRootQuoteEntryHeaderInfoWizardPage);
	}

	return statusMod;
    }

    @Override
    public void initPage() {
	// The inner page is told about this wizard page before the base initialization runs.
	getInnerPageBehavior().setWizardPageBehavior(this);
	super.initPage();

	YCDQuoteEntryBaseWizardBehavior behavior = (YCDQuoteEntryBaseWizardBehavior) parent
		.getWizardBehavior();
	behavior.getNavigationPanelPainter(this.parent.pnlBreadCrumbs);

	parent.layout(true, true);
	// No OrderHeaderKey means a new quote, and the copy wizard must not reload the source order,
	// so both cases start from the input and the page is marked clean. Otherwise the header is
	// fetched asynchronously and the inner page is filled in handleApiCompletion.
	if (YRCPlatformUI.isVoid(getInputElement().getAttribute("OrderHeaderKey")) || (parent.getWizardBehavior() instanceof YCDQuoteCopyWizardBehavior)) {
	    getInnerPageBehavior().initPage(getInputElement());
	    setDirty(false);
	}
	else {
	    callApi("getHeaderOrderDetails", getDocument("getHeaderOrderDetails"));
	}

	setCustomerMessage("YCD_CM_WHAT_IS_YOUR_ADDRESS");
	setHeaderTitle();
    }

    /**
     * Uses the same test as initPage; true means the next save creates an order rather than
     * changing one.
     */
    public boolean isCreateRequired() {
	return (YRCPlatformUI.isVoid(getInputElement().getAttribute(
		"OrderHeaderKey")) || (parent.getWizardBehavior() instanceof YCDQuoteCopyWizardBehavior));
    }

    private void setHeaderTitle() {
	String resString = YRCPlatformUI.getFormattedString(
		"Header_Title", new String[] {
			YRCPlatformUI.getString("Quote_Entry"),
			YRCPlatformUI
				.getString("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizardpages.YCDOrderEntryCustomerPage_Title") });

	YCDHeaderUtil.setHeaderTitle(resString);
    }

    /**
     * An OrderHeaderKey in getCompleteOrderDetails_output makes the save an update. Otherwise an
     * Opportunity child is filled for the create; for example, OrderName "Q1" with no
     * OpportunityName gives OpportunityName "Q1", and OwnerUserID becomes the current user. Any
     * non-empty ExpirationDate marks the date as overridden.
     */
    public Element getChangeOrderInput() {
	Element eOutput = getTargetModel("createOrder_input");

	if (!YRCPlatformUI.isVoid(getModel("getCompleteOrderDetails_output"))
		&& !YRCPlatformUI.isVoid(getModel("getCompleteOrderDetails_output").getAttribute("OrderHeaderKey"))) {
	eOutput.setAttribute("OrderHeaderKey", getModel("getCompleteOrderDetails_output").getAttribute("OrderHeaderKey"));
	}else{
		Element eOpportunity = YRCXmlUtils.getChildElement(eOutput,
				"Opportunity", true);
	    if (YRCPlatformUI.isVoid(eOpportunity.getAttribute("OpportunityName"))) {
		eOpportunity.setAttribute("OpportunityName", eOutput.getAttribute("OrderName"));
	    }
	    if (YRCPlatformUI.isVoid(eOpportunity.getAttribute("OwnerUserID"))) {
		eOpportunity.setAttribute("OwnerUserID", YRCPlatformUI.getUserId());
	    }
	}

	if (!YRCPlatformUI.isVoid(eOutput.getAttribute("ExpirationDate"))) {
	    eOutput.setAttribute("IsExpirationDateOverridden", "Y");
	}

	return eOutput;
    }

    public void handleSaveResults(Element eOutput, boolean createOrder) {
	if (createOrder) {
	    setCSRMessage("YCD_CSRM_QUOTE_CREATED");
	} else {
	    setCSRMessage("YCD_CSRM_QUOTE_UPDATED");
	}
	
	setModel("OrderDetails", eOutput);

	// last action 2 completes the task, 1 moves to the next page, 0 to the previous one
	if (getInnerPageBehavior().getLastAction() == 2) {

	    // Task completion is skipped while the workbench window is closing.
	    if (!YRCPlatformUI.isWorkbenchWindowBeingClosed()) {
		getWizBehavior().handleTaskCompletion();
	    }
	} else {
	    // The editor, the wizard behavior and this page are all given an input built from the
	    // saved order, so that later steps work on the stored quote instead of the original input.
	    YRCEditorInput edIn = new YRCEditorInput(eOutput, eOutput, YCDEditorStore.getQuoteEntryEditorComparisonAttrs(), ((YRCEditorInput) getInputObject()).getTaskName());

	    edIn.setName("Quote");

	    ((YCDQuoteEditor) YRCDesktopUI.getCurrentPart())
		    .setEditorInput(edIn);
	    this.getWizBehavior().setInputObject(edIn);
	    this.setInputObject(edIn);
	    if (getInnerPageBehavior().getLastAction() == 1) {
		showNextPage();
		} else if(getInnerPageBehavior().getLastAction() == 0){
			showPreviousPage();
  }
	}

	// Reset to -1 so that a later save does not repeat this navigation.
	getInnerPageBehavior().setLastAction(-1);

	setDirty(false);
    }
    
    @Override
    public void pageAboutToBeShown() {		
	    // The header is reloaded every time the page is shown, so the controls reflect the order's
	    // current status.
	    callApi("getHeaderOrderDetails", getDocument("getHeaderOrderDetails"));
	    super.breadCrumbPageAboutToBeShown();
	    hideOrShowControl(
		    this.parent.pnlRootQuoteEntryHeaderInfoWizardPage, true);

	    setHeaderTitle();

	    setActionModel();
	    super.pageAboutToBeShown();
	    setDirty(false);
    }

	/**
	 * The breadcrumb page id is always empty here; only the current page id carries a value.
	 */
	private void setActionModel() {
		String currentPageId = parent.getFormId();
		String prevSelectedPageId = "";

		Document doc = YRCXmlUtils.createDocument("ActionModel");
		Element model = doc.getDocumentElement();
		model.setAttribute("CurrentPageId", currentPageId);
		model.setAttribute("BreadCrumbClickedPageId", prevSelectedPageId);

		setModel("ActionModel", model);
	}
    @Override
    public void handleApiCompletion(YRCApiContext ctx) {
	// Any status below 1 counts as a failure and is only traced, so the models stay unchanged.
	if (ctx.getInvokeAPIStatus() < 1) {
	    YRCPlatformUI.trace("API exception in " + formId
		    + " page, ApiName " + ctx.getApiName() + ",Exception : ",
		    ctx.getException());
	} else if (parent.isDisposed()) {
	    YRCPlatformUI.trace(formId + " page is disposed, ApiName "
		    + ctx.getApiName() + ",Exception : ");
	} else {
	    // A context may hold several APIs, and each name's output sits at the same index in
	    // getOutputXmls.
	    for (int i = 0; i < ctx.getApiNames().length; i++) {
		if ("createOrder".equals(ctx.getApiNames()[i])) {
		    setModel("createOrder_output",
			    ctx.getOutputXmls()[i].getDocumentElement());
		} else if ("changeOrder".equals(ctx.getApiNames()[i])) {
		    // nothing to do for changeOrder
		} else if ("getHeaderOrderDetails".equals(ctx.getApiNames()[i])) {
		    // The loaded header is stored, used to disable controls through the status mods, and
		    // used to reinitialize the inner page; the page is marked clean afterwards because
		    // these updates are not user edits.
		    setModel("getHeaderOrderDetails_output", ctx.getOutputXmls()[i]
			    .getDocumentElement());
		    getStatusModController().disableOrderControls(
			    ctx.getOutputXmls()[i].getDocumentElement());
		    getInnerPageBehavior().initPage(
			    ctx.getOutputXmls()[i].getDocumentElement());
		    getInnerPageBehavior().removeCustomerSearch(true);
		    setDirty(false);
		}

	    }

	}
    }
    
    /**
     * Returns true, after showing an error, only when the expiration date is earlier than the
     * reference date. For example, if today is the 10th and the order date is the 5th, the
     * reference date is the 5th, so an expiration on the 7th passes and one on the 4th fails.
     */
    @Override
	public boolean extraValidation() {
		
    	// Today's date without its time part is the default reference date; an earlier order date
    	// from the loaded header replaces it.
    	Date orderdate = YRCDateTimeUtils.getDateWithoutTime(new java.sql.Timestamp(System.currentTimeMillis())); 
    	    	
    	if(!YRCPlatformUI.isVoid(getModel("getHeaderOrderDetails_output")) && 	
    			!YRCPlatformUI.isVoid(getModel("getHeaderOrderDetails_output").getAttribute("OrderDate"))){
    		Date orderDateFromAPI=YRCXmlUtils.getDateTimeAttribute(getModel("getHeaderOrderDetails_output"), "OrderDate", true);
    		if (orderDateFromAPI.before(orderdate))
				orderdate = YRCXmlUtils.getDateTimeAttribute(getModel("getHeaderOrderDetails_output"), "OrderDate", true); 
    	}
		
		if(!YRCPlatformUI.isVoid(orderdate)){
		if (!YRCPlatformUI.isVoid(getTargetModel("createOrder_input").getAttribute("ExpirationDate"))) {
			
			Date date=YRCXmlUtils.getDateTimeAttribute(getTargetModel("createOrder_input"), "ExpirationDate", true);
			if (date.before(orderdate)) {
				YRCPlatformUI.showError(("Invalid_Date_error"), YRCPlatformUI.getFormattedString("Expiration_Date_Before", new String[] {
					YCDDateTimeUtils.getFormattedDate(orderdate) }));
				return true;
			}else {
				return false;
			
			}
		}
		}

		return false;
	}

    @Override
    public void handleNextButtonSelected() {
    	// A clean page moves forward without saving. A dirty page is validated and then saved with
    	// last action 1, so handleSaveResults shows the next page only after the save returns.
    	if (isDirty()) {
    	Date orderdate = YRCDateTimeUtils.getDateWithoutTime(new java.sql.Timestamp(System.currentTimeMillis())); 
    	    	
    	if(!YRCPlatformUI.isVoid(getModel("getHeaderOrderDetails_output")) && 	
    			!YRCPlatformUI.isVoid(getModel("getHeaderOrderDetails_output").getAttribute("OrderDate"))){
    		Date orderDateFromAPI=YRCXmlUtils.getDateTimeAttribute(getModel("getHeaderOrderDetails_output"), "OrderDate", true);
    		if (orderDateFromAPI.before(orderdate))
				orderdate = YRCXmlUtils.getDateTimeAttribute(getModel("getHeaderOrderDetails_output"), "OrderDate", true); 
    	}
    	    	
      // Field errors are reported first, and the expiration date check is skipped while they
      // exist.
      if (hasError()) {
	showError();
    } else if (!YRCPlatformUI.isVoid(orderdate) && !YRCPlatformUI.isVoid(getTargetModel("createOrder_input").getAttribute("ExpirationDate"))) {
		
		Date date=YRCXmlUtils.getDateTimeAttribute(getTargetModel("createOrder_input"), "ExpirationDate", true);
		if (date.before(orderdate)) {
			YRCPlatformUI.showError(("Invalid_Date_error"), YRCPlatformUI.getFormattedString("Expiration_Date_Before", new String[] {
				YCDDateTimeUtils.getFormattedDate(orderdate) }));
		} else {
			 getInnerPageBehavior().setLastAction(1);
    	    	getInnerPageBehavior().saveData();
		}
	}else {
		 getInnerPageBehavior().setLastAction(1);
	    	getInnerPageBehavior().saveData();
    }
      }
    	else {
    		getInnerPageBehavior().setLastAction(1);
    		showNextPage();
    		
    	}
    	
	}
    
    @Override
    public void savePage() {		
	this.savePage(false);
    }
    
    /**
     * Repeats the date check from handleNextButtonSelected. Current actions 2 and 1 are copied to
     * the inner page; any other action leaves its last action unchanged before saveData is called
     * with synch.
     */
    public void savePage(boolean synch) {
    	Date orderdate = YRCDateTimeUtils.getDateWithoutTime(new java.sql.Timestamp(System.currentTimeMillis())); 
    	    	
    	if(!YRCPlatformUI.isVoid(getModel("getHeaderOrderDetails_output")) && 	
    			!YRCPlatformUI.isVoid(getModel("getHeaderOrderDetails_output").getAttribute("OrderDate"))){
    		Date orderDateFromAPI=YRCXmlUtils.getDateTimeAttribute(getModel("getHeaderOrderDetails_output"), "OrderDate", true);
    		if (orderDateFromAPI.before(orderdate))
				orderdate = YRCXmlUtils.getDateTimeAttribute(getModel("getHeaderOrderDetails_output"), "OrderDate", true); 
    	}
    	
	    if (hasError()) {
		showError();
	    } else if (!YRCPlatformUI.isVoid(orderdate) && !YRCPlatformUI.isVoid(getTargetModel("createOrder_input").getAttribute("ExpirationDate"))) {
			
			Date date=YRCXmlUtils.getDateTimeAttribute(getTargetModel("createOrder_input"), "ExpirationDate", true);
			if (date.before(orderdate)) {
				YRCPlatformUI.showError(("Invalid_Date_error"), YRCPlatformUI.getFormattedString("Expiration_Date_Before", new String[] {
					YCDDateTimeUtils.getFormattedDate(orderdate) }));
			} else{
		    if (getCurrentAction() == 2) {
			getInnerPageBehavior().setLastAction(2);
		    } else if (getCurrentAction() == 1) {
			getInnerPageBehavior().setLastAction(1);
		    }
	    	getInnerPageBehavior().saveData(synch);
			}
		}else {
	    if (getCurrentAction() == 2) {
		getInnerPageBehavior().setLastAction(2);
	    } else if (getCurrentAction() == 1) {
		getInnerPageBehavior().setLastAction(1);
	    }
    	getInnerPageBehavior().saveData(synch);
	}
}
 
    /**
     * Only getHeaderOrderDetails has an input document; any other name gives null.
     */
    public Document getDocument(String apiName) {
	if ("getHeaderOrderDetails".equals(apiName)) {
	    Document output = YRCXmlUtils.createDocument("Order");

	    output.getDocumentElement().setAttribute("OrderHeaderKey", getInputElement().getAttribute("OrderHeaderKey"));
	    // The status modification types are added to the request alongside the order key.
	    statusMod.addModificationTypes(output);

	    return output;
	}
		return null;

    }

    /**
     * Returns one entry per name, in the same order, including null entries for names that
     * getDocument does not handle.
     */
    public Document[] getDocuments(String[] apiNames) {

	Document[] temp = new Document[apiNames.length];
	int i = 0;

	for (String api : apiNames) {
	    temp[i++] = getDocument(api);
	}

	return temp;
    }

    public YCDCustomerSearchPageBehavior getInnerPageBehavior() {
	return ((YCDCustomerSearchPage) this.parent.cstmCustomerSearchPnl)
		.getBehavior();
    }
    @Override
	public void savePage(String pageId) {
	// On a breadcrumb click, an unsaved quote is saved only after the user confirms. An existing
	// quote goes straight to the save path, with isBreadcrumb set.
	if (isCreateRequired()) {
	    if (openConfirmDialog("Save_And_Continue", "Are_You_Sure_You_Want_To_Save_And_Continue")) {
		handleNextButtonSelected();
	    }
	} else {
		isBreadcrumb = true;
	    handleNextButtonSelected();
	}
	}
    

    private boolean openConfirmDialog(String title, String message) {

	String[] buttonTextKeys = new String[] { "Ok_Button", "Cancel_Button" };
	YCDOptionDialog dialog = new YCDOptionDialog(title, message,
		buttonTextKeys, 4, "Ok_Button");
	int result = dialog.getSelectedIndex();

	// Only index 0, the Ok_Button, confirms; any other selected index returns false.
	return (result == 0);

    }

    @Override
    public String getEditorID() {
	return "com.pelmevel.pca.ycd.rcp.editors.YCDQuoteEditor";
    }

    @Override
    public String evaluateDynamicBinding(String ctrlName, Element modelElement) {

	// An overridden, non-empty expiration date hides the warning label and is returned formatted.
	// A non-empty date that is not overridden shows the warning with the date in its tooltip and
	// returns an empty string.
	if (YRCPlatformUI.equals(ctrlName, "txtExpirationDate")) {
	    if (YRCXmlUtils.getBooleanAttribute(modelElement, "IsExpirationDateOverridden") && !YRCPlatformUI.isVoid(modelElement.getAttribute("ExpirationDate"))) {
		hideOrShowControl(parent.lblExpirationDateWarning, false, false);
		parent.lblExpirationDateWarning.getParent().layout(true, true);
		return YRCFormatUtils.getFormattedValue("@ExpirationDate", modelElement.getAttribute("ExpirationDate"));
	    } else if (!YRCPlatformUI.isVoid(modelElement.getAttribute("ExpirationDate"))) {
		hideOrShowControl(parent.lblExpirationDateWarning, true);
		parent.lblExpirationDateWarning.getParent().layout(true, true);
		parent.lblExpirationDateWarning.setToolTipText(YRCPlatformUI.getFormattedString("Expiration_Date_Warning",
				new String[] { YRCFormatUtils.getFormattedValue("@ExpirationDate", modelElement.getAttribute("ExpirationDate")) }));
	    }
	}

	return "";
    }

	@Override
	public void handleCloseButtonSelected() {
		// Intentionally empty: overrides the default implementation of
		// closing the associated editor.

	}
	
	 /**
	  * Next and Finish force a save unless the move came from a breadcrumb. Otherwise the flag is
	  * cleared and a dirty page asks the user: choice 0 saves, choice 1 discards and blanks the
	  * CSR message, and any other choice does nothing.
	  */
	 @Override
		protected String isSaveRequired() {
		if((!isBreadcrumb && (getCurrentAction() == 2 || getCurrentAction() == 1)))
				return "SAVE_REQUIRED";
		
		isBreadcrumb = false;

			if (isDirty()) {
				int saveData = YCDOrderEntryUtils.saveBeforeMovingToPreviousPage(YRCPlatformUI.getShell());

				if (saveData == 0) {
					return "SAVE_REQUIRED";
				} else if (saveData == 1) {
					if(this.parent.getWizardBehavior() instanceof IYCDMessage){
						((IYCDMessage)this.parent.getWizardBehavior()).setCurrentCsrMessage(YCDShowCustomerMessage.showCustomerMessage("YCD_CSRM_BLANK"));
					}
					return "SAVE_NOT_REQUIRED";
				} else {
					return "DO_NOTHING";
				}
			}
			return "SAVE_NOT_REQUIRED";
		}

    /**
     * The seller organization code is tried first, then the enterprise code, then the store when
     * this is a store application. The enterprise code of the input is the final fallback and may
     * be empty.
     */
    @Override
    public String getContextOrganizationCode() {
	Element eOrder = getInputElement();
	if (!YRCPlatformUI.isVoid(eOrder)) {
	    String orgCode = eOrder.getAttribute("SellerOrganizationCode");
	    if (YRCPlatformUI.isVoid(orgCode)) {
		orgCode = eOrder.getAttribute("EnterpriseCode");
	    }
	    if (!YRCPlatformUI.isVoid(orgCode)) {
		return orgCode;
	    }
	}
	if (YCDApplicationContext.getInstance().isStoreApplication()) {
	    String orgCode = YCDApplicationContext.getInstance().getStore();
	    if (!YRCPlatformUI.isVoid(orgCode)) {
		return orgCode;
	    }
	}
	return getInputElement().getAttribute("EnterpriseCode");
    }
}
