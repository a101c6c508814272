/*
 * Supports the order search wizard: reads the XML from the editor input, builds the one order
 * search page it knows, and keeps the customer and CSR message strings. Both message setters store
 * the value first and then fire pageChanged with "PROP_MESSAGES". As a task contributor it names
 * the ORDER_SEARCH_RELATED category and supplies input XML per task. The page it creates is kept
 * so that order result updates can be forwarded to it.
 */
package com.pelmevel.pca.ycd.rcp.tasks.orderSearch.wizards;

import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.orderSearch.wizardpages.YCDOrderSearchandList;
import com.pelmevel.pca.ycd.rcp.tasks.orderSearch.wizardpages.YCDOrderSearchandListBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.IYCDTaskContributor;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDCustomerUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDShowCustomerMessage;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class YCDOrderSearchWizardBehavior extends YRCWizardBehavior implements IYCDTaskContributor,IYCDMessage{

	private Object inputObject;
	/**
	 * The only page id createPage builds; any other id gets null.
	 */
	private String ORDER_SEARCH = YCDOrderSearchandList.FORM_ID;
	
	private String currentCustomerMessage;
	private String csrMessage;
	
	private Element inputElement;
	
	private YCDOrderSearchandList page;
	
	public YCDOrderSearchWizardBehavior(Composite ownerComposite,
			String formId, Object inputObject) {
		super(ownerComposite, formId, inputObject);
		this.inputObject = inputObject;
		
		// Precondition: the input must be a YRCEditorInput, otherwise ClassCastException.
		inputElement = ((YRCEditorInput) inputObject).getXml();
		init();
	}

	public void init(){
		setCurrentCsrMessage(YCDShowCustomerMessage.showCustomerMessage("YCD_CSRM_BLANK"));
	}
	
	public IYRCComposite createPage(String pageIdToBeShown, Composite pnlRoot) {
		// A null page id throws NullPointerException here.
		if(pageIdToBeShown.equals(ORDER_SEARCH)){
			page = new YCDOrderSearchandList(pnlRoot, SWT.NONE, inputObject);
			// Links the page back to this behavior; the page is also kept for
			// updateOrderResultsModel.
			page.setWizBehavior(this);
			return page;
		}else
			return null;
		
	}
	
	public void pageBeingDisposed(String pageToBeDisposed) {
		
		
	}
	
	public String getCustomerMessage() {
		return currentCustomerMessage;
	}
		
	public String getStatusMessage() {
		return csrMessage;
	}
	
	@Override
	public void setCurrentCustomerMessage(String customerMessage) {
		this.currentCustomerMessage = customerMessage;
		// Fired after the field changes, so a reader of getCustomerMessage during the notification
		// sees the new text.
		pageChanged("PROP_MESSAGES");
	}
	
	@Override
	public void setCurrentCsrMessage(String csrMessage) {
		this.csrMessage = csrMessage;
		pageChanged("PROP_MESSAGES");
	}
	
	public String[] getAssociatedTaskCategories() {
		
		return new String[] { "ORDER_SEARCH_RELATED"};
	}
	
	/**
	 * A null taskId throws NullPointerException.
	 */
	public Element getInputForTask(String categoryId, String taskId) {
		if(taskId.equals("YCD_TASK_ADVANCED_ITEM_SEARCH")){
			// Advanced item search gets a new Item element whose ItemID is a single space; every
			// other task gets the same inputElement instance read in the constructor.
			return YRCXmlUtils.createFromString("<Item ItemID=\" \"/>").getDocumentElement();
		}
		return inputElement;
	}
	
	public boolean canMoveToNextEditor() {
		
		return true;
	}
	
	public boolean canPerformNextTask(Element elemTask) {
		return true;
	}
	
	@Override
	public String getCustomerName() {
		return YCDCustomerUtils.getCustomerName(inputElement);
	}
	
	public void updateOrderResultsModel(Element orderElement) {
		// Throws NullPointerException if createPage has not yet built the search page; otherwise
		// forwards only when the page's behavior is the search and list behavior.
		if(page.getBehavior() instanceof YCDOrderSearchandListBehavior)
			page.getBehavior().updateOrderResultsModel(orderElement);
	}
	
}
