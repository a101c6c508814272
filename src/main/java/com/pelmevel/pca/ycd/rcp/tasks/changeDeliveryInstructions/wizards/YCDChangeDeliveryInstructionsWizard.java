/*
 * Runs the change-delivery-instructions wizard over the order XML carried by a YRCEditorInput. The
 * constructor keeps that XML and initializes the wizard, which is where createBehavior builds and
 * stores the behavior. It then posts a blank CSR message and starts the wizard. Closing opens the
 * order summary editor for the same order XML.
 */
package com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryInstructions.wizards;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.YCDWizard;
import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDShowCustomerMessage;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class YCDChangeDeliveryInstructionsWizard
  extends YRCWizard
  implements YCDWizard
{
  /**
   * Set only in createBehavior; the constructor's setCurrentCsrMessage call depends on it being
   * assigned by the time initializeWizard returns.
   */
  private YCDChangeDeliveryInstructionsWizardBehavior myBehavior;
  
  /**
   * Order XML from the editor input, reused by close to reopen the order summary.
   */
  private Element elemTask;

  public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryInstructions.wizards.YCDChangeDeliveryInstructionsWizard";

  public YCDChangeDeliveryInstructionsWizard(Composite parent, int style, Object inputObject) {
    super(FORM_ID, parent, inputObject, style);
    // inputObject must be a YRCEditorInput, otherwise this cast throws ClassCastException.
    YRCEditorInput input = (YRCEditorInput) inputObject;
    elemTask = input.getXml();
    initializeWizard();
    myBehavior.setCurrentCsrMessage(YCDShowCustomerMessage.showCustomerMessage("YCD_CSRM_BLANK"));
    start();
  }

  public String getFormId() {
    return FORM_ID;
  }

  protected YRCWizardBehavior createBehavior() {
    myBehavior = new YCDChangeDeliveryInstructionsWizardBehavior(this,
        wizardInput, FORM_ID);
    return myBehavior;
  }

  protected void populateDetails(Composite currentPage, Object wizardInput) {

  }

  public IYRCPanelHolder getPanelHolder() {
    return null;
  }

  /**
   * This is overriden to provide context sensitive help id
   */
  public String getHelpId() {
    YCDApplicationContext appContext = YCDApplicationContext.getInstance();
    // The call center application gets ycdRCP0015; every other application falls back to
    // SOPSOM0012.
    if (appContext.isCallCenterApplication()) {
      return ("ycdRCP0015");
    }
    return "SOPSOM0012";
  }
  
  //close the wizard by opening the order summary editor
  public void close() {
	  
	  // The new editor input is keyed on OrderHeaderKey from the stored task element.
	  YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor",
				new YRCEditorInput(elemTask, new String[] { "OrderHeaderKey" }, "YCD_TASK_VIEW_ORDER_SUMMARY"));
	  
  }
  
  public YCDWizardBehavior getWizardBehavior() {
	return myBehavior;
}
}
