/*
 * Supplies the pages, messages and task-contributor hooks for the change-delivery-instructions
 * wizard. createPage maps three page ids from the delivery appointment task to new page instances.
 * Each page is handed this behavior through setWizBehavior, so they share its messages and input.
 * Setting either the CSR or the customer message fires pageChanged with PROP_MESSAGES. As a task
 * contributor it offers the same input element to every task and, on completion, closes the owning
 * wizard, which opens the order summary.
 */
package com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryInstructions.wizards;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryAppointment.wizardpages.YCDAppointmentDeliveryFulfillmentSummaryPage;
import com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryAppointment.wizardpages.YCDDeliveryAppointmentModifyPage;
import com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryAppointment.wizardpages.YCDDeliveryAppointmentServiceGroupingPage;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.IYCDTaskContributor;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDCustomerUtils;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCEditorInput;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class YCDChangeDeliveryInstructionsWizardBehavior
  extends YCDWizardBehavior
  implements IYCDMessage, IYCDTaskContributor

{

  /**
   * Last CSR message, surfaced through getStatusMessage.
   */
  private String csrMessage;

  /**
   * Last customer message, surfaced through getCustomerMessage.
   */
  private String custMessage;

  /**
   * Instance constant, not static, so it is reachable only through a behavior object.
   */
  public final String CHANGE_DELIVERY_APPOINTMENT_MODIFY_PAGE       = "com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryAppointment.wizardpages.YCDDeliveryAppointmentModifyPage";


  private Object inputObject;
  
  private Element inputElement;
  
  private YCDChangeDeliveryInstructionsWizard owner;

  public YCDChangeDeliveryInstructionsWizardBehavior(Composite ownerComposite, Object inputObject, String formId) {
    super(ownerComposite, formId, inputObject);
    // ownerComposite must be the wizard itself; any other composite makes this cast throw
    // ClassCastException.
    owner = (YCDChangeDeliveryInstructionsWizard)ownerComposite;
    this.inputObject = inputObject;
    // Cached XML root, returned for every related task and used to look up the customer name.
    inputElement = ((YRCEditorInput) inputObject).getXml();
  }

  public void pageBeingDisposed(String pageToBeDisposed) {

  }

  public String getCustomerMessage() {
    return custMessage;
  }

  public String[] getAssociatedTaskCategories() {
    return new String[] { "DELIVERY_INSTRUCTIONS_RELATED" };
  }

  public IYRCComposite createPage(String pageIdToBeShown, Composite pnlRoot) {
    
    // Each branch compares the requested id exactly; a null id throws NullPointerException here.
    if (pageIdToBeShown.equals(CHANGE_DELIVERY_APPOINTMENT_MODIFY_PAGE)) {
      YCDDeliveryAppointmentModifyPage page = new YCDDeliveryAppointmentModifyPage(pnlRoot, SWT.NONE, inputObject);
      page.setWizBehavior(this);
      return page;
    }
    else if(pageIdToBeShown.equals("com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryAppointment.wizardpages.YCDAppointmentDeliveryFulfillmentSummaryPage"))
    {
    	YCDAppointmentDeliveryFulfillmentSummaryPage page = new YCDAppointmentDeliveryFulfillmentSummaryPage(pnlRoot, SWT.NONE, inputObject);
        page.setWizBehavior(this);
        return page;
    }
    else if(pageIdToBeShown.equals("com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryAppointment.wizardpages.YCDDeliveryAppointmentServiceGroupingPage"))
    {
    	YCDDeliveryAppointmentServiceGroupingPage page = new YCDDeliveryAppointmentServiceGroupingPage(pnlRoot, SWT.NONE, inputObject);
        page.setWizBehavior(this);
        return page;
    }
    // Unrecognized page ids yield null.
    return null;

  }

  @Override
  public void setCurrentCustomerMessage(String customerMessage) {
    custMessage = customerMessage;
    // Notifies listeners under PROP_MESSAGES so the displayed messages refresh.
    pageChanged("PROP_MESSAGES");
  }

  @Override
  public void setCurrentCsrMessage(String csrMessage) {
    this.csrMessage = csrMessage;
    pageChanged("PROP_MESSAGES");
  }

  /**
   * Both arguments are ignored; every category and task gets the same element.
   */
  public Element getInputForTask(String categoryId, String taskId) {
    return inputElement;
  }

  /**
   * Neither this check nor canPerformNextTask ever blocks moving on.
   */
  public boolean canMoveToNextEditor() {
    return true;
  }

  public boolean canPerformNextTask(Element elemTask) {
    return true;
  }

  public String getStatusMessage() {
    return csrMessage;
  }

  @Override
  public String getCustomerName() {
    return YCDCustomerUtils.getCustomerName(inputElement);
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.pelmevel.pca.ycd.rcp.tasks.relatedTask.IYCDTaskContributor#
   * handleTaskCompletion()
   */
  @Override
  public void handleTaskCompletion() {
    // Delegates to the wizard's close, which opens the order summary editor.
    owner.close();

  }

  /*
   * (non-Javadoc)
   * 
   * @see com.pelmevel.pca.ycd.rcp.tasks.relatedTask.IYCDTaskContributor#
   * setTaskComplete(boolean)
   */
  @Override
  public void setTaskComplete(boolean isTaskComplete) {

  }

}
