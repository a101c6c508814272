/*
 * Builds the competitor search page and links it back to this behavior. It also holds the status
 * and customer messages, gives input to related tasks and relays UI change events to registered
 * listeners. The constructor expects a YRCEditorInput and reads its XML for later task input. It
 * sets the blank status message before calling init.
 */
package com.pelmevel.pca.ycd.rcp.tasks.competitorSearch.wizards;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeListener;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeSource;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDUIChangeEvent;
import com.pelmevel.pca.ycd.rcp.tasks.competitorSearch.wizardpages.YCDCompetitorSearchWizardPage;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.IYCDTaskContributor;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDShowCustomerMessage;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.ArrayList;
import java.util.Iterator;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class YCDCompetitorSearchWizardBehavior extends YCDWizardBehavior implements IYCDMessage,IYCDTaskContributor, IYCDUIChangeSource   {

	private Object wizardInput;
	private String currentCustomerMessage;
	private String csrMessage;
	private Element inputElement;	
	/**
	 * Listeners are called in the order they were added. Adding one twice means it gets each event
	 * twice.
	 */
	private ArrayList listeners = new ArrayList();	
	
	public YCDCompetitorSearchWizardBehavior(	Composite ownerComposite,
			String formId, 	Object wizardInput) {
		super(ownerComposite, formId, wizardInput);		
		this.wizardInput = wizardInput;
		// Any input that is not a YRCEditorInput makes this cast throw, so the behavior cannot be
		// built.
		inputElement = ((YRCEditorInput) wizardInput).getXml();		
		setCurrentCsrMessage(YCDShowCustomerMessage.showCustomerMessage("YCD_CSRM_BLANK"));
		init();				
	}	
	@Override
	public void setTaskComplete(boolean isComplete) {
	}
	
	public IYRCComposite createPage(String wizardPageFormId,
			Composite pnlRoot) {
		IYRCComposite page = null;
		// Page ids are matched ignoring case. Any other id returns null.
		if (wizardPageFormId.equalsIgnoreCase(YCDCompetitorSearchWizardPage.FORM_ID)) {
			YCDCompetitorSearchWizardPage temp = new YCDCompetitorSearchWizardPage(pnlRoot, SWT.NONE, wizardInput);
			// Gives the page a link back to this behavior.
			temp.setWizBehavior(this);
			page = temp;
		}
		
		return page;
	}

	public void pageBeingDisposed(String wizardPageFormId) {
	}

	@Override
	public void setCurrentCsrMessage(String csrMessage) {
		this.csrMessage = csrMessage;
		// Each message change fires "PROP_MESSAGES", so views showing the messages refresh.
		pageChanged("PROP_MESSAGES");
	}

	@Override
	public void setCurrentCustomerMessage(String customerMessage) {
		this.currentCustomerMessage = customerMessage;
		pageChanged("PROP_MESSAGES");
	}

	public String getCustomerMessage() {
		return currentCustomerMessage;
	}

	public String getStatusMessage() {
		return csrMessage;
	}

	@Override
	public boolean canMoveToNextEditor() {
		return true;
	}

	@Override
	public boolean canPerformNextTask(Element elemTask) {
		return true;
	}

	@Override
	public String[] getAssociatedTaskCategories() {
		return null;
	}

	@Override
	public Element getInputForTask(String categoryId, String taskId) {
		// The competitor search task gets a new Customer element with an empty OrganizationCode.
		// Every other task gets the XML of the editor input.
		if(taskId.equals("YCD_TASK_COMPETITOR_SEARCH")){
			return YRCXmlUtils.createFromString("<Customer OrganizationCode=\"\" />").getDocumentElement();
		}else
			return inputElement;
	}

	@Override
	public void handleTaskCompletion() {

	}
	
	
	  public void addChangeListener(IYCDUIChangeListener lis){
	        listeners.add(lis);
	    }
	    
	    @Override
	    public void raiseEvent(Object event)
	    {
	        Iterator i = listeners.iterator();
	        // A plain object is wrapped in a new event. An object that is already a
	        // YCDUIChangeEvent is passed on as it is.
	        YCDUIChangeEvent uiEvent = new YCDUIChangeEvent(event); 
	        
	        if(event instanceof YCDUIChangeEvent)
	            uiEvent = (YCDUIChangeEvent) event;
	            
	        while( i.hasNext() )
	        {
	            ((IYCDUIChangeListener)i.next()).actionPerformed(uiEvent);              
	        }
	    }
	    
	    public void removeChangeListener(IYCDUIChangeListener lis)
	    {
	        listeners.remove(lis);
	    }
	 
	    public void setPageTargetModel(Element ele)
	    {
	    	// The target model is passed on only when the current page is the competitor search
	    	// page; otherwise the call does nothing.
	    	IYRCComposite currentPage = getCurrentPage();
	        if(currentPage instanceof YCDCompetitorSearchWizardPage)
	            ((YCDCompetitorSearchWizardPage)currentPage).getBehavior().setPageTargetModel(ele);
	    }
	    
}
