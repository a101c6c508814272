/*
 * Shows the payment method popup either inside a non-shell composite or in a 500x530 dialog on the
 * platform shell. In both cases the popup's behavior is set to show the save option, address and
 * customer panel, and this task is registered as its change listener. execute only clears the
 * previous output; output is set later in actionPerformed, when the popup fires an Element named
 * "Event", after which the callback handler runs.
 */
package com.pelmevel.pca.ycd.rcp.sharedTasks;

import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeListener;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDUIChangeEvent;
import com.pelmevel.pca.ycd.rcp.tasks.customerPaymentManagement.screens.YCDPaymentMethodPopup;
import com.pelmevel.pca.ycd.rcp.tasks.customerPaymentManagement.screens.YCDPaymentMethodPopupBehavior;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCSharedTask;
import com.pelmevel.yfc.rcp.YRCSharedTaskOutput;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;
import org.w3c.dom.Element;

/**
 * This class implements shared task for the payment method screen. When this task is invoked it
 * opens up Add New Payment Method page where user can add new payment method or edit existing one
 * 
 */
public class YCDAddPaymentSharedTask extends YRCSharedTask implements IYCDUIChangeListener
{

  private YRCSharedTaskOutput sharedTaskOutput = null;
  /**
   * Kept as a field because updatePopupBehavior reads it; replaced on every execute.
   */
  private YCDPaymentMethodPopup paymentMethodPopup = null;

  public void execute(Composite composite, String taskId)
  {
    initScreen();
    Element inputObject = getInput();
    if (!YRCPlatformUI.isVoid(composite) && (!(composite instanceof Shell)))
    {
      paymentMethodPopup = new YCDPaymentMethodPopup(composite, SWT.NONE, inputObject);
      // Must run after paymentMethodPopup is assigned, since updatePopupBehavior reads that field.
      updatePopupBehavior();

    }
    else
    {
      paymentMethodPopup = new YCDPaymentMethodPopup(YRCPlatformUI.getShell(), SWT.NONE, inputObject);
      // Configured before dialog.open() so the listener is in place before the user can act in the
      // dialog.
      updatePopupBehavior();
      YRCDialog dialog = new YRCDialog(paymentMethodPopup, 500, 530, YRCPlatformUI
          .getString("TITLE_ADD_NEW_PAYMENT_SHARED_METHOD"), null);
      dialog.open();
    }
  }

  /**
   * This method initializes the screen for a new input.
   * 
   */
  private void initScreen()
  {
    sharedTaskOutput = null;
  }

  /**
   * Update paymentMethodPopupBehavior and registers event handler.
   * 
   */
  private void updatePopupBehavior()
  {
    final YCDPaymentMethodPopupBehavior paymentMethodPopupBehavior = paymentMethodPopup.getBehavior();
    paymentMethodPopupBehavior.showSaveOption(true);
    paymentMethodPopupBehavior.showAddress(true);
    paymentMethodPopupBehavior.setCustomerPanel(true);
    // Registering this task is what routes the popup's events to actionPerformed.
    paymentMethodPopupBehavior.addChangeListener(this);
  }

  /*
   * @see com.pelmevel.yfc.rcp.YRCSharedTask#getOutput()
   */
  public YRCSharedTaskOutput getOutput()
  {
    return sharedTaskOutput;
  }

  @Override
  public void actionPerformed(YCDUIChangeEvent event)
  {
    Object obj = event.getObject();
    // Events carrying a non-Element object, or an Element with another name, are ignored and leave
    // the output unchanged.
    if (obj instanceof Element)
    {
      Element elem = (Element) obj;
      final String nodeName = elem.getNodeName();
      if ("Event".equals(nodeName))
      {
        sharedTaskOutput = new YRCSharedTaskOutput((Element) event.getObject());
        // Called after the output is stored, so a handler calling getOutput sees the new event
        // element.
        invokeCallackHandler();
      }
    }
  }

}
