/*
 * Drives a two-page appeasement wizard in which getBaseNextPage orders the pages (reasons, then
 * offer, then none) and createPage builds each page, passing this behavior to it. Pages report
 * back through setCustomerMessageParametersforOfferPage and setAppeasedLineList. Two messages are
 * kept: a status message and a customer message. Each setter signals a PROP_MESSAGES change, while
 * getCustomerMessage rebuilds its text from the current page. On confirm the wizard either opens
 * the order summary editor or advances with showNextPage. A stored parent behavior lets
 * handleChildTaskCompletion hand the appeased lines to a return-entry wizard.
 */
package com.pelmevel.pca.ycd.rcp.tasks.customerAppeasement.wizards;

import com.pelmevel.pca.ycd.rcp.common.YCDEditorConstants;
import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.customerAppeasement.wizardpages.YCDCustomerAppeasementSelectOffer;
import com.pelmevel.pca.ycd.rcp.tasks.customerAppeasement.wizardpages.YCDCustomerAppeasementSelectReasons;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.IYCDTaskContributor;
import com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizards.YCDReturnEntryWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDCustomerUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDWizardUtils;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;
import com.pelmevel.yfc.rcp.YRCWizardPageBehavior;

import java.util.ArrayList;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class YCDCustomerAppeasementWizardBehavior extends YCDWizardBehavior
		implements IYCDMessage, IYCDTaskContributor {
	/**
	 * Resource key that executeConfirmAction turns into the status message.
	 */
	private String YCD_CSRM_CUSTOMER_APPEASEMENT_DONE = "YCD_CSRM_CUSTOMER_APPEASEMENT_DONE";

	// for constructing message

	private String selectedAppeasementReason;

	/**
	 * Set together with the reason by setCustomerMessageParametersforOfferPage. On the offer page,
	 * getCustomerMessage puts the reason through getDBString and uses the offer as it is.
	 */
	private String selectedAppeasementOffer;

	/**
	 * Page ids that getBaseNextPage returns and that createPage and getCustomerMessage compare
	 * against.
	 */
	public final String YCD_CUSTOMER_APPEASEMENT_REASONS_PAGE = "com.pelmevel.pca.ycd.rcp.tasks.customerAppeasement.wizardpages.YCDCustomerAppeasementSelectReasons";	

	public final String YCD_CUSTOMER_APPEASEMENT_OFFER_PAGE = "com.pelmevel.pca.ycd.rcp.tasks.customerAppeasement.wizardpages.YCDCustomerAppeasementSelectOffer";

	/**
	 * XML taken from the editor input when the behavior is built. It is used for the customer
	 * name, for every getInputForTask call and for handleTaskCompletion.
	 */
	private Element inputElement;
	
	private String currentCsrMessage = "";

	private String currentCustomerMessage = "";

	/**
	 * The raw wizard input, passed unchanged to each page constructor.
	 */
	private Object wizardinput = null;
	
	/**
	 * Stays null until setAppeasedLineList is called. It is forwarded only to a return-entry
	 * parent.
	 */
	private ArrayList appeasedLineList;

	/**
	 * Stays null until setParentBehavior is called.
	 */
	private YRCWizardBehavior parentBehavior = null;
	
	public YCDCustomerAppeasementWizardBehavior(Composite ownerComposite, String formId,
			Object wizardInput) {
		super(ownerComposite, formId, wizardInput);
		// The input must be a YRCEditorInput; any other type throws ClassCastException here.
		inputElement = ((YRCEditorInput) wizardInput).getXml();
		wizardinput = wizardInput;
		//set default customer message
		setCurrentCustomerMessage(YRCPlatformUI.getString("YCD_CM_CUSTOMER_APPEASEMENT_REASONS_PAGE"));
	}

	public void init() {
		// no - op		
	}
	
	public void pageAboutToBeShown(String wizardPageFormId) {
		super.pageAboutToBeShown(wizardPageFormId);

	}

	/**
	 * Trace: null gives the reasons page, the reasons page gives the offer page, and the offer
	 * page or any other id gives null, which ends the sequence.
	 */
	public String getBaseNextPage(String currentPageId) {
		//If no page is displayed currently, return first panel
		if(currentPageId == null) {
			return YCD_CUSTOMER_APPEASEMENT_REASONS_PAGE;
		}
		//Determine next page on user interaction 
		else if(currentPageId.equals(YCD_CUSTOMER_APPEASEMENT_REASONS_PAGE)){
			// navigate to Appeasement offer panel			
			return YCD_CUSTOMER_APPEASEMENT_OFFER_PAGE;
		} 
		else {
			return null;
		}
	}

	public IYRCComposite getPage(String pageIdToBeShown, Composite pnlRoot) {
		return null;
	}

	public YRCWizardPageBehavior getPageBehavior(String pageIdToBeShown) {

		return null;
	}

	public void pageBeingDisposed(String pageToBeDisposed) {

	}

	/**
	 * Implementation of IYCDTaskContributor methods
	 */
	public String[] getAssociatedTaskCategories() {
		return new String[] { "CUTOMER_APPEASEMENT_RELATED" };
	}

	/**
	 * Ignores taskCategory and taskName and returns the constructor XML for any category.
	 */
	public Element getInputForTask(String taskCategory, String taskName) {
		return inputElement;
	}

	public boolean canMoveToNextEditor() {
		return true;
	}

	public boolean canPerformNextTask(Element outputDoc) {
		return true;
	}

	public void executeCloseAction() {
		YRCPlatformUI.fireAction("com.pelmevel.pca.ycd.rcp.tasks.customerAppeasement.actions.YCDCustomerAppeasementCloseAction");
	}	
	
	public void setCustomerMessageParametersforOfferPage(String appeasementReason, String appeasementOffer){
		this.selectedAppeasementReason = appeasementReason;
		this.selectedAppeasementOffer =	 appeasementOffer;	
	}
	
	public IYRCComposite createPage(String pageIdToBeShown, Composite pnlRoot){
		// A null id throws NullPointerException, and an id matching neither page returns null.
		if(pageIdToBeShown.equals(YCD_CUSTOMER_APPEASEMENT_REASONS_PAGE)){
			YCDCustomerAppeasementSelectReasons customerAppeasementSelectReasonsPage = new YCDCustomerAppeasementSelectReasons(pnlRoot, wizardinput, SWT.NONE);
			// Gives the page this behavior so that it can call the message and line-list setters.
			customerAppeasementSelectReasonsPage.setWizBehavior(this);
			return customerAppeasementSelectReasonsPage;
		}
		else if(pageIdToBeShown.equals(YCD_CUSTOMER_APPEASEMENT_OFFER_PAGE)){
			YCDCustomerAppeasementSelectOffer customerAppeasementSelectOfferPage = new YCDCustomerAppeasementSelectOffer(pnlRoot, wizardinput, SWT.NONE);
			customerAppeasementSelectOfferPage.setWizBehavior(this);
			return customerAppeasementSelectOfferPage;
		}
		
		return null;		
	}
	
	public void executeConfirmAction() {
		// The status message is set before the branch, so it is updated on both paths.
		setCurrentCsrMessage(YRCPlatformUI.getString(YCD_CSRM_CUSTOMER_APPEASEMENT_DONE));
		// When isParentWizard is true, an order editor opens with the current input XML keyed by
		// OrderHeaderKey; otherwise control goes back to the parent page through showNextPage.
		if (YCDWizardUtils.isParentWizard()) {
			Element input = ((YRCEditorInput) getInputObject()).getXml();
			YCDEditorInputUtils.openEditor(
					YCDEditorConstants.YCD_ORDER_EDITOR,
					new YRCEditorInput(input,
							new String[] { "OrderHeaderKey" },
							"YCD_TASK_VIEW_ORDER_SUMMARY"));
		} 
		
		else { 	//Some parent page behavior exists, return control to the parent page
			showNextPage();
		}
	}	
	
	public void handleChildTaskCompletion() {
		// Only a YCDReturnEntryWizardBehavior parent is notified; for a null or any other parent
		// nothing happens.
		if(parentBehavior instanceof YCDReturnEntryWizardBehavior){
		((YCDReturnEntryWizardBehavior)parentBehavior).handleAppeasementCompletion(appeasedLineList);
		}
	}	
	
	public void setAppeasedLineList(ArrayList appeasedLineList){
		this.appeasedLineList = appeasedLineList;
	}
	
	public ArrayList getAppeasedLineList(){
		return this.appeasedLineList;
	}	
	
	public void setCurrentCustomerMessage(String currentCustomerMessage) {
		this.currentCustomerMessage = currentCustomerMessage;
		pageChanged("PROP_MESSAGES");
	}	

	public String getCustomerMessage() {
		// Recomputed on every call, so a value given to setCurrentCustomerMessage is overwritten
		// here. For reason R and offer O on the offer page, the formatted string gets
		// getDBString(R) and O. On any other page it returns null.
		if(getCurrentPageID() == YCD_CUSTOMER_APPEASEMENT_REASONS_PAGE){
			currentCustomerMessage = YRCPlatformUI.getString("YCD_CM_CUSTOMER_APPEASEMENT_REASONS_PAGE");
		}
		else if(getCurrentPageID() == YCD_CUSTOMER_APPEASEMENT_OFFER_PAGE){
			currentCustomerMessage = YRCPlatformUI.getFormattedString("YCD_CM_CUSTOMER_APPEASEMENT_OFFER_PAGE", new String[]{YRCPlatformUI.getDBString(selectedAppeasementReason),selectedAppeasementOffer});
		}
		else{
			currentCustomerMessage = null;
		}
		return currentCustomerMessage;
	}	

	public void setCurrentCsrMessage(String currentCsrMessage) {
		this.currentCsrMessage = currentCsrMessage;
		pageChanged("PROP_MESSAGES");
	}

	
	public String getStatusMessage() {
		return currentCsrMessage;
	}

	public String getCustomerName() {
		String custName = YCDCustomerUtils.getCustomerName(inputElement);
		// Falls back to the Default_Customer_Name resource when the input XML gives no customer
		// name.
		if(YRCPlatformUI.isVoid(custName)) {
			custName = YRCPlatformUI.getString("Default_Customer_Name");
		}
		return custName;
	}

	public void setTaskComplete(boolean isTaskComplete) {
		
	}
	
	
	public void setParentBehavior(YRCWizardBehavior parentBeh) {
		// The parent is also registered through setParentWizardBehavior, but only when it is a
		// YCDWizardBehavior; it is stored either way.
		if(parentBeh instanceof YCDWizardBehavior){
			this.setParentWizardBehavior((YCDWizardBehavior)parentBeh);
		}
		parentBehavior = parentBeh;
	}
	
	public YRCWizardBehavior getParentBehavior(){
		return parentBehavior;
	}
	
	/** (non-Javadoc) 
	 * @see com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage#handleTaskCompletion()
	 */
	public void handleTaskCompletion(){
		
			// Opens the order editor with the XML captured at construction, whereas
			// executeConfirmAction reads the current input object.
			YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor", new YRCEditorInput(inputElement,
					new String[] { "OrderHeaderKey" },
					"YCD_TASK_VIEW_ORDER_SUMMARY"));
		}

}
