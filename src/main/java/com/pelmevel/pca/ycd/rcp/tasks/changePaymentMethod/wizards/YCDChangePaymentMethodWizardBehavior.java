/*
 * Behavior for the change-payment-method wizard. It keeps the editor input and its XML task
 * element, and it builds the single page this wizard knows. It stores the customer and CSR
 * messages, calling pageChanged after each change. On task completion it opens the order editor on
 * the order summary view using the task element. As a child wizard of type 2, it instead marks its
 * page complete in the parent behavior. As a task contributor it hands the same task element to
 * every related task and never blocks moving on.
 */
package com.pelmevel.pca.ycd.rcp.tasks.changePaymentMethod.wizards;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.changePaymentMethod.wizardpages.YCDChangePaymentMethodWizardPage;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.IYCDTaskContributor;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDCustomerUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardContext;

import java.util.HashMap;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class YCDChangePaymentMethodWizardBehavior extends YCDWizardBehavior implements IYCDMessage ,IYCDTaskContributor{

    private YRCEditorInput input;   
    private String customerMessage;
    private String csrMessage;    
    /**
     * This is the input XML. It is returned to related tasks, and it feeds the order editor opened
     * on completion.
     */
    private Element elemTask ; 
    private HashMap paymentMap=new HashMap();  
    private HashMap savedPaymentNewChergesMap;  
    private YCDChangePaymentMethodWizard wizard=null;
  
    public YCDChangePaymentMethodWizardBehavior(Composite ownerComposite,
            String formId) {
        super(ownerComposite, formId);
        // The owner composite must be a YCDChangePaymentMethodWizard, or the cast throws.
        wizard=(YCDChangePaymentMethodWizard)ownerComposite;
    
        init();
        
    }
    
    
    public YCDChangePaymentMethodWizardBehavior(Composite parent,
            String formId, Object inputObject) {
        super(parent, formId, inputObject);
        // The input object must be a YRCEditorInput, or the cast throws.
        input = (YRCEditorInput)inputObject;
        wizard=(YCDChangePaymentMethodWizard)parent;
        elemTask = input.getXml();
       
    }
    

    public YRCWizardContext getWizardContext() {
        return wizard.getWizardContext();
    }
    
    // Creates the page for the given page id, or null if the id is unknown
    public IYRCComposite createPage(String pageIdToBeShown, Composite pnlRoot) 
    {
       
        if (pageIdToBeShown.equals(YCDChangePaymentMethodWizardPage.FORM_ID)) {
            YCDChangePaymentMethodWizardPage page = new YCDChangePaymentMethodWizardPage(pnlRoot, 0, input);
            // The page gets a link back to this behavior.
            page.setWizBehavior(this);
            return page;
        }

        return null;
    }
    
    public void pageBeingDisposed(String pageToBeDisposed) {
       
    }

    @Override
    public String getCustomerName(){
        // The name is read from the input XML on every call; it is not cached.
        return YCDCustomerUtils.getCustomerName(input.getXml());
    }
    
    
    public String getCustomerMessage() {
        return customerMessage;
    }

    
    public String getStatusMessage() {
        return csrMessage;
    }

    
    @Override
    public void setCurrentCustomerMessage(String customerMessage) {
      this.customerMessage = customerMessage;   
      // pageChanged runs after the field is set, so whatever it triggers sees the new message.
      pageChanged();
    }

    
    @Override
    public void setCurrentCsrMessage(String csrMessage) {
        // When the wizard is void, the CSR message is ignored and no page change is signalled.
        if (!YRCPlatformUI.isVoid(wizard)) {
            this.csrMessage = csrMessage;
            pageChanged();
        }
    }
 
    /*
     *  For wizard type 2, marks this wizard's page complete in the parent wizard behavior
     */  
    public void handleChildTaskCompletion(){      
        // Wizards of any other type do nothing here.
        if (2 == wizard.getWizardType()) {
            YCDWizardBehavior parentWizardBehavior = getParentWizardBehavior();
            if (!YRCPlatformUI.isVoid(parentWizardBehavior)) {
                parentWizardBehavior.setPageComplete(YCDChangePaymentMethodWizard.FORM_ID, true);
            }
        }
    }
    
    /*
     * Opens the order editor on the order summary view
     */

    
    @Override
    public void handleTaskCompletion() {
        // The editor input wraps the task element, uses OrderHeaderKey as its key attribute and
        // targets the order summary task view.
        YCDEditorInputUtils.openEditor(
                "com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor",
                new YRCEditorInput(elemTask, new String[] { "OrderHeaderKey" },
                        "YCD_TASK_VIEW_ORDER_SUMMARY"));    
    }
    
    public String[] getAssociatedTaskCategories() {
        return null;
    }

    
    /**
     * Both ids are ignored, so every category and task receives the same element.
     */
    public Element getInputForTask(String categoryId, String taskId) {
        return elemTask;
    }

    
    public boolean canMoveToNextEditor() {
        return true;
    }

    
    /**
     * The argument hides the field of the same name and is not used; the answer is always true.
     */
    public boolean canPerformNextTask(Element elemTask) {
       return true;
    }

    @Override
    public void setTaskComplete(boolean isTaskComplete) {
        
    }

    
    
}
