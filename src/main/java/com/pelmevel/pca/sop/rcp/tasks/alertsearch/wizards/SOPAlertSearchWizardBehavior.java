/*
 * Drives the alert search wizard. It builds its one known page, gives related tasks seed XML
 * input, sets the header title and reports status text. The input given to the constructor is kept
 * and later cast to an Element when the first page is built. Status setters store their value and
 * then call pageChanged.
 */
package com.pelmevel.pca.sop.rcp.tasks.alertsearch.wizards;

import com.pelmevel.pca.sop.rcp.application.SOPWorkbenchAdvisor;
import com.pelmevel.pca.sop.rcp.tasks.alertsearch.wizardpages.SOPAlertSearchWizardPage1;
import com.pelmevel.pca.sop.rcp.tasks.relatedtasks.ISOPTaskContributor;
import com.pelmevel.pca.sop.rcp.ui.screens.views.ISOPMessage;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Wizard behavior class for Alert Search Task.
 */


public class SOPAlertSearchWizardBehavior extends YRCWizardBehavior implements ISOPMessage,ISOPTaskContributor {
    private String currentCustomerMessage;
    private String statusMessageKey="DUMMY";
	private String csrMessage;
    /**
     * Held as Object but cast to Element in createPage, so any other non-null type fails there
     * with a ClassCastException.
     */
    private Object wizardInput;
    private String statusMessage;
    
    public SOPAlertSearchWizardBehavior(Composite ownerComposite, String formId, Object wizardInput) {
    	super(ownerComposite, formId);
        this.wizardInput = wizardInput;
        init();
    }
    
    @Override
    public void init() {
    }
    
	public IYRCComposite createPage(String pageIdToBeShown, Composite pnlRoot) {
		// Only this page ID yields a page; any other ID gets null.
		if (YRCPlatformUI.equals("com.pelmevel.pca.sop.rcp.tasks.alertsearch.wizardpages.SOPAlertSearchWizardPage1",pageIdToBeShown)) {
		    return new SOPAlertSearchWizardPage1(pnlRoot, SWT.NONE, (Element)wizardInput);
        } 
		else {
            return null;
        }
	}
	
	public void pageBeingDisposed(String pageToBeDisposed) {
		
	}

	public String[] getAssociatedTaskCategories() {
		return new String[]{"GLOBAL_RELATED"};
	}

	/**
	 * Each call parses a new document: an Item with a single-space ItemID for advanced item
	 * search, an Item with a single-space OrderNo for advanced order search, and null for any
	 * other task ID.
	 */
	public Element getInputForTask(String categoryId, String taskId) {
		if(YRCPlatformUI.equals(taskId,"SOP_TASK_ADVANCED_ITEM_SEARCH")) {        
			Document doc = YRCXmlUtils.createFromString("<Item ItemID=\" \"/>");
			return doc.getDocumentElement();
        }
		
		if(YRCPlatformUI.equals(taskId,"SOP_TASK_ADVANCED_ORDER_SEARCH")) {            
			Document doc = YRCXmlUtils.createFromString("<Item OrderNo=\" \"/>");
			return doc.getDocumentElement();
        }
		
		return null;
	}

	public boolean canMoveToNextEditor() {	
		return true;
	}

	public boolean canPerformNextTask(Element elemTask) {
		return true;
	}

	/* (non-Javadoc)
	 * @see com.pelmevel.pca.sop.rcp.ui.screens.views.ISOPMessage#getCustomerMessage()
	 */
	public String getCustomerMessage() {
		
		//Setting the Header Title over here.
		SOPWorkbenchAdvisor.getSopHdr().setTitle("AC_Alert_Search_Title"); 
		// The header title is set on every call, even when no instruction key is returned, which
		// happens whenever a page other than the first is current.
		if(YRCPlatformUI.equals(getCurrentPageID(),"com.pelmevel.pca.sop.rcp.tasks.alertsearch.wizardpages.SOPAlertSearchWizardPage1")) {
            return  "Alert_Search_Instruction";
        }
		return null;
	}

	public String getStatusMessage() {
		return statusMessage;
	}
	
	public void setStatusMessage(String statusMessage){
		this.statusMessage = statusMessage;
		// The value is stored before pageChanged runs, so anything it reads through the getter
		// sees the new message.
		pageChanged();
	}
	
	  public void setStatusMessageKey(final String messageKey) {
	        this.statusMessageKey = messageKey;

	        pageChanged();
	    }
	
	private String getStatusMessageKey() {
		return statusMessageKey;
	}
}
