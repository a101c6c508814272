/*
 * Opens the delivery service options screen for an order, either embedded in any non-void
 * composite (a Shell included) or in a 630x350 dialog on the platform shell. execute first clears
 * the previous output, then builds an editor input from a copy of the task input and passes both
 * to the screen. Only the dialog path sets output, read from the screen's behavior once open()
 * returns, so getOutput stays null after an embedded run.
 */
package com.pelmevel.pca.ycd.rcp.sharedTasks;

import com.pelmevel.pca.ycd.rcp.common.YCDDialog;
import com.pelmevel.pca.ycd.rcp.tasks.common.deliveryServiceOptions.screens.YCDDSOScreen;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCSharedTask;
import com.pelmevel.yfc.rcp.YRCSharedTaskOutput;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

/**
 * 
 * This task is used to select/update the service options for item of a order.
 * 
 */
public class YCDAddModifyServiceOptionSharedTask extends YRCSharedTask
{

  /**
   * Result of the last dialog run; reset to null at the start of every execute, so a stale result
   * never survives a new call.
   */
  private YRCSharedTaskOutput sharedTaskOutput = null;

  /** {@inheritDoc} */
  public void execute(Composite composite, String taskID)
  {
    YCDDSOScreen lineActionsPopup = null;

    initScreen();

    Element inputElem = getInput();
    Object inputObject = getInputObject(inputElem);

    if (!YRCPlatformUI.isVoid(composite))
    {
      lineActionsPopup = new YCDDSOScreen(composite, SWT.NULL, inputObject, inputElem);
    }
    else
    {
      lineActionsPopup = new YCDDSOScreen(YRCPlatformUI.getShell(), SWT.NULL, inputObject, inputElem);
      final YCDDialog dialog = new YCDDialog(lineActionsPopup, 630, 350, YRCPlatformUI
          .getString("Manage_Service_Options"), "ApplicationTitleImage");
      dialog.open();

      // Read only after dialog.open() returns, so it holds whatever change-order input the screen
      // built while the dialog was shown.
      Element modelWithOptions = lineActionsPopup.getBehavior().getChangeOrderInput();
      sharedTaskOutput = new YRCSharedTaskOutput(modelWithOptions);
    }
  }

  /**
   * This method populate input for the current screen.
   * 
   * @return Object
   */
  private Object getInputObject(Element sharedTaskInput)
  {
    // Attribute names handed to YRCEditorInput as its comparison keys.
    String[] comparisionStr = {"OrderHeaderKey", "IsOrderEntry", 
        "EnterpriseCode", "DocumentType"};
    // Fresh "Order" root that receives a merged copy of the task input, so the screen works on
    // this element rather than the caller's.
    Element ipElem = YRCXmlUtils.createDocument("Order").getDocumentElement();

    //ipElem will same as input for the screen.
    YRCXmlUtils.mergeElement(sharedTaskInput, ipElem, true);

    // Only the exact value "Y" picks the order entry task id; a missing attribute (DOM
    // getAttribute then returns an empty string) or any other value picks the multi-item add-line
    // task id.
    if ("Y".equals(sharedTaskInput.getAttribute("IsOrderEntry")))
    {
      return new YRCEditorInput(ipElem, ipElem, comparisionStr, "YCD_TASK_ORDER_ENTRY");
    }
    return new YRCEditorInput(ipElem, ipElem, comparisionStr, "YCD_TASK_MULTI_ITEM_ADDLINE");
  }

  /** {@inheritDoc} */
  public YRCSharedTaskOutput getOutput()
  {
    return sharedTaskOutput;
  }

  /** This method initializes the screen for a new input. */
  private void initScreen()
  {
    sharedTaskOutput = null;
  }

}
