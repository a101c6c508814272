/*
 * Drives the add-return-line task. The constructor reads the order XML and config data from the
 * YCDEditorInput, records the enterprise code and requests units of measure for it. Breadcrumbs
 * come from the return entry navigation XML, filtered by how payment is handled. The only child
 * wizard built is the return entry wizard, linked back to this behavior, and the only pages built
 * are the two multi-add-line pages. Customer and CSR messages are stored here and announced
 * through pageChanged, and task completion opens the return editor for the order.
 */
package com.pelmevel.pca.ycd.rcp.tasks.addReturnLine.wizards;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.YCDBreadCrumbWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.multiAddLine.wizardpages.YCDMultiAddLineCannotAddItemPage;
import com.pelmevel.pca.ycd.rcp.tasks.multiAddLine.wizardpages.YCDMultiAddLineOrderBeyondStatusPage;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.IYCDTaskContributor;
import com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizards.YCDReturnEntryWizard;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDPaymentUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInput;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardContext;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.io.InputStream;
import java.util.HashMap;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

@SuppressWarnings("unused")
public class YCDAddReturnLineWizardBehavior extends YCDBreadCrumbWizardBehavior implements IYCDTaskContributor, IYCDMessage {
	public static final String RETURN_REASON_MODEL	= "ReturnReasonLinesModel";
	public static final String RETURN_ORDER_MODEL	= "ReturnOrder";
	public static final String EXCHANGE_ORDER_MODEL = "ExchangeOrder";
	public static final String NEW_LINES_MODEL		= "NewReturnLines";
	public static final String PRICE_MATCH_MODEL	= "priceMatchInput";
	public static final String APPEASEMENT_MODEL	= "appeasementInput";
	public static final String UOM_LIST_MODEL	= "uomMasterList";
	
	
	HashMap inputData;
	private Element registeredNavigationPanelMetaData;
	private Object inputObject;
	private String currentCustomerMessage;
	private String currentCsrMessage;
	private Element inputElement;
	private boolean isCloseSelected = false;
	
	/**
	 * Read once, when the behavior is created, from the application context's unit of measure
	 * display rule.
	 */
	private String sHideUOMRule = YCDApplicationContext.getInstance().getUnitOfMeasureDisplayRule();
	private String enterpriseCode	= "";
	
	@SuppressWarnings("unchecked")
	public YCDAddReturnLineWizardBehavior(Composite ownerComposite, String formId, Object inputObject) {
		super(ownerComposite, formId, inputObject);
		this.inputObject = inputObject;   
		// The input must be a YCDEditorInput; any other type fails here with a ClassCastException.
		inputElement = ((YCDEditorInput) inputObject).getXml();
		inputData =  ((YCDEditorInput) inputObject).getConfigData();
		
		// The enterprise code on the input order element selects which units of measure the cache
		// manager fetches, and this behavior is passed along with the request.
		enterpriseCode			= inputElement.getAttribute("EnterpriseCode");
		YCDApplicationContext.getInstance().getCacheManager().getUom(enterpriseCode, this);
	}
	
	/**
	 * Cached root of the navigation XML. It is loaded from the classpath on the first call only,
	 * while the filtering below reruns on every call and builds a fresh BreadCrumbs document.
	 */
	private Element breadCrumbsXmlFile;
	protected Document getRegisteredNavigationPanelMetaData() { 
		if (YRCPlatformUI.isVoid(breadCrumbsXmlFile)) {
			InputStream iStream = this.getClass().getResourceAsStream("/com/pelmevel/pca/ycd/rcp/tasks/returnEntry/ycd_ReturnEntry.xml");
			breadCrumbsXmlFile = YRCXmlUtils.createFromStream(iStream).getDocumentElement();
		}
		
		// Returns the owner document of the filtered copy, so callers never get the cached element
		// itself.
		return reArrangeBreadCrumbs(breadCrumbsXmlFile).getOwnerDocument();
	}
	
	//Payment entry is kept in the breadcrumb only if payment is handled in COM
	private Element reArrangeBreadCrumbs(Element navigationPanelMetaData) {

		Element toReturn = YRCXmlUtils.createDocument("BreadCrumbs").getDocumentElement();
		// getElementsByTagName searches all descendants, so WizardEntity elements nested at any
		// depth are flattened into the BreadCrumbs root in document order.
		NodeList breadCrumbList = navigationPanelMetaData.getElementsByTagName("WizardEntity");
		
		int noOfWizardEntities = breadCrumbList.getLength();
		String categoryName = null;
		Element breadCrumbElement = null;
		
		for( int i = 0; i < noOfWizardEntities; i++ ) {
			
			breadCrumbElement = (Element)breadCrumbList.item(i);
			categoryName = breadCrumbElement.getAttribute("Category");
			// For example, a Nav_Return_Payment_Summary entity fails the first three tests and is
			// copied only when isPaymentHandledInCOM is true for the order's EnterpriseCode. An
			// entity of any other category passes the negated test and is always copied.
			if ( YRCPlatformUI.equals( categoryName, "Nav_Exchange_Entry" ) 
					|| YRCPlatformUI.equals( categoryName, "Nav_Exchange_Fulfillment_Selection" )
					|| !YRCPlatformUI.equals( categoryName, "Nav_Return_Payment_Summary" )
					|| YCDPaymentUtils.isPaymentHandledInCOM( ((YRCEditorInput)getInputObject()).getAttributeValue( "/Order/@EnterpriseCode" ) ) ) {
				YRCXmlUtils.importElement(toReturn, breadCrumbElement);
			}
			
		}
		return toReturn;
	}
	
	public void setTaskComplete(boolean isTaskComplete) {
		//Method implemented as part of IYCDTaskContributor
	}

	public IYRCComposite createPage(String wizardPageFormId,
			Composite pnlRoot) {
		//Enable the page for navigation
		super.enablePage(wizardPageFormId);
		
		// IDs are compared ignoring case, and an unmatched ID returns null. Each page built here
		// is given this behavior through setWizBehavior.
		if( wizardPageFormId.equalsIgnoreCase( "com.pelmevel.pca.ycd.rcp.tasks.multiAddLine.wizardpages.YCDMultiAddLineCannotAddItemPage" ) ){
			YCDMultiAddLineCannotAddItemPage page = new YCDMultiAddLineCannotAddItemPage( pnlRoot, SWT.NONE, inputObject );
			page.setWizBehavior(this);
			return page;
		}else if(wizardPageFormId.equalsIgnoreCase("com.pelmevel.pca.ycd.rcp.tasks.multiAddLine.wizardpages.YCDMultiAddLineOrderBeyondStatusPage")){
			YCDMultiAddLineOrderBeyondStatusPage page = new YCDMultiAddLineOrderBeyondStatusPage(pnlRoot, SWT.NONE, inputObject);
			page.setWizBehavior(this);
			return page;
		}
		return null;
	}

	public YRCWizard createChildWizard(String wizardPageFormId,
			Composite pnlRoot, YRCWizardContext wizardContext) {
		//Enable the page for navigation
		super.enablePage(wizardPageFormId);
		
		// Unlike in createPage, this match is case-sensitive. The context records the child task
		// ID before the child wizard is built, and the child's behavior then gets this behavior as
		// its parent.
		if(YRCPlatformUI.equals(wizardPageFormId, "com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizards.YCDReturnEntryWizard")){
			wizardContext.setChildTaskId(wizardPageFormId);
			YCDReturnEntryWizard returnEntryWizard = new YCDReturnEntryWizard(wizardPageFormId, pnlRoot, wizardContext, (YCDEditorInput)inputObject, SWT.NONE);
			returnEntryWizard.getWizardBehavior().setParentWizardBehavior(this);
			return returnEntryWizard;
		}
		
		return null;
	}

	@Override
	public void handleTaskCompletion() {
		// Opens the return editor on the same order element, keyed by OrderHeaderKey, with the
		// return summary task ID.
		YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDReturnEditor", new YRCEditorInput(inputElement, new String[]{"OrderHeaderKey"}, "YCD_TASK_RETURN_SUMMARY"));
		
		@SuppressWarnings("unchecked")
		HashMap<String, Element> configData =  ((YCDEditorInput) inputObject).getConfigData();
		configData = null;
	}

	public void pageBeingDisposed(String wizardPageFormId) {
	}

	public boolean canMoveToNextEditor() {
		return true;
	}

	public boolean canPerformNextTask(Element elemTask) {
		return true;
	}

	public String[] getAssociatedTaskCategories() {
		return null;
	}

	public Element getInputForTask(String categoryId, String taskId) {
		return null;
	}

	/*
	 * (non-Javadoc)
	 * @see com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage#setCurrentCsrMessage(java.lang.String)
	 */
	@Override
	public void setCurrentCsrMessage(String csrMessage) {
		this.currentCsrMessage = csrMessage;
		// Both message setters fire the same PROP_MESSAGES notification, so a page change follows
		// an update to either message.
		pageChanged("PROP_MESSAGES");
	}
	/*
	 * (non-Javadoc)
	 * @see com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage#setCurrentCustomerMessage(java.lang.String)
	 */
	@Override
	public void setCurrentCustomerMessage(String customerMessage) {
		this.currentCustomerMessage = customerMessage;
		pageChanged("PROP_MESSAGES");
	}
	
	public String getCustomerMessage() {
		return currentCustomerMessage;
	}
	
	/**
	 * Returns the message stored by setCurrentCsrMessage, which is null until that setter is first
	 * called.
	 */
	public String getStatusMessage() {
		return currentCsrMessage;
	}
}
