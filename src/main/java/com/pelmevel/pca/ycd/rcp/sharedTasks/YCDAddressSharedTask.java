/*
 * Captures an address through the address capture wizard, embedded in a non-shell composite or
 * shown in a 400x500 dialog on the platform shell. The wizard reports back through the
 * AddressObserver update method, which stores the person info element as output and invokes the
 * callback handler. performFinish delegates to the wizard's verification and needs execute to have
 * run first, since holderScreen is null until then.
 */
package com.pelmevel.pca.ycd.rcp.sharedTasks;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.addressCapture.wizards.YCDAddressCaptureWizard;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCSharedTask;
import com.pelmevel.yfc.rcp.YRCSharedTaskOutput;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;
import org.w3c.dom.Element;

public class YCDAddressSharedTask extends YRCSharedTask implements YCDAddressCaptureWizard.AddressObserver
    {

  private YRCSharedTaskOutput sharedTaskOutput = null;
  /**
   * Kept so performFinish can reach the wizard created by the last execute.
   */
  private YCDAddressCaptureWizard holderScreen = null;
  public YCDAddressSharedTask() {
    super();
    
  }

  public YRCSharedTaskOutput getOutput()
  {
    return sharedTaskOutput;
  }

  public void execute(Composite composite, String taskId)
  {
    initScreen();  

    if (!YRCPlatformUI.isVoid(composite) && (!(composite instanceof Shell)))
    {
      // The embedded path passes an extra trailing false, then calls isitpopup(false) and hidebtns
      // on the wizard.
      holderScreen = new YCDAddressCaptureWizard(composite, 0,
          this.getEnterpriseCode(),getInput(), this, false);
      holderScreen.isitpopup(false);
      holderScreen.hidebtns(); 
    }
    else
    {
       holderScreen = new YCDAddressCaptureWizard(YRCPlatformUI.getShell(), 0,
          this.getEnterpriseCode(),getInput(), this);
      YRCDialog dialog = new YRCDialog(holderScreen, 400, 500, YRCPlatformUI.getFormattedString(
          "Address", ""), "ApplicationTitleImage");

      dialog.open();
    }

  }

  /**
   * Takes the input's EnterpriseCode attribute, falling back to the application context's code
   * when the input is void or isVoid reports the attribute as empty.
   */
  private String getEnterpriseCode()
  {
    Element input = this.getInput();
    String enterpriseCode = null;
    if (!YRCPlatformUI.isVoid(input))
    {
      enterpriseCode = input.getAttribute("EnterpriseCode");
    }
    if (YRCPlatformUI.isVoid(enterpriseCode))
    {
      enterpriseCode = YCDApplicationContext.getInstance().getEnterpriseCode();
    }
    return enterpriseCode;
  }

  
  private void initScreen()
  {
    sharedTaskOutput = null;
  }

  @Override
  public void update(Element elemPersonInfo, YCDAddressCaptureWizard wizPanel)
  {
    // Each report replaces the previous output before the callback handler is notified.
    sharedTaskOutput = new YRCSharedTaskOutput(elemPersonInfo);
    invokeCallackHandler();    
  }
  public void performFinish(){
    this.holderScreen.verifyAddressFromOrderEntry();
    
  }

}
