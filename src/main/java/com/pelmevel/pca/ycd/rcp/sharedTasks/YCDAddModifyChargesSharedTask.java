package com.pelmevel.pca.ycd.rcp.sharedTasks;

import com.pelmevel.pca.ycd.rcp.tasks.addModifyCharges.wizards.YCDAddModifyChargesWizard;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCSharedTask;
import com.pelmevel.yfc.rcp.YRCSharedTaskOutput;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;
import org.w3c.dom.Element;

/**
 * This task support multiple modes : "link" - when opened in the parent composite. "popup" - when
 * no parent composite is given or the parent is a shell
 * 
 */
public class YCDAddModifyChargesSharedTask extends YRCSharedTask
{

  public YCDAddModifyChargesSharedTask()
  {
    super();
  }

  /**
   * A Shell counts as having no parent, so it takes the popup path just as a null composite does.
   */
  public void execute(Composite composite, String taskMode)
  {
    if (!YRCPlatformUI.isVoid(composite) && (!(composite instanceof Shell)))
    {
      openAddModifyChargesInParent(composite);
    }
    else
    {
      openAddModifyChargesInPopup();
    }
  }

  /**
   * Open Add/Modify charges screen in shell as popup
   */
  private void openAddModifyChargesInPopup()
  {
    // The wizard's input is read here only to put OrderNo into the dialog title, and getInput()
    // must not be null.
    Element inputElement = getInput();

    YRCEditorInput inputObject = this.getSharedTaskInput();
    YCDAddModifyChargesWizard addModifyCharges = new YCDAddModifyChargesWizard(
        YRCPlatformUI.getShell(), SWT.NULL, inputObject);
    // The dialog is fixed at 850x550 pixels and its title is built from OrderNo.
    YRCDialog dialog = new YRCDialog(addModifyCharges, 850, 550, YRCPlatformUI
        .getFormattedString("Add_Modify_Charges_With_Order_No",
            new String[] {inputElement.getAttribute("OrderNo")}), "ApplicationTitleImage");
    dialog.open();

  }

  /**
   * Open Add/Modify charges screen in parent composite
   * 
   * @param composite
   */
  private void openAddModifyChargesInParent(Composite composite)
  {
    YRCEditorInput inputObject = getSharedTaskInput();
    // Building the wizard inside the composite is enough to show it, so no reference is kept.
    new YCDAddModifyChargesWizard(composite, SWT.NULL, inputObject);
  }

  /**
   * Form input data for Add/Modify charges screen
   * 
   * @return
   */
  private YRCEditorInput getSharedTaskInput()
  {
    Element inputElement = getInput();
    // This sets LookupMode on the element returned by getInput(), so both callers receive an input
    // that carries the flag.
    inputElement.setAttribute("LookupMode", "Y");
    YRCEditorInput inputObject = null;
    // Editors are matched on OrderHeaderKey, so the same order maps to the same editor input.
    String[] Comparator = new String[] {"OrderHeaderKey"};
    inputObject = new YRCEditorInput(inputElement, Comparator, "YCD_TASK_ADD_MODIFY_CHARGES");

    return inputObject;
  }

  public YRCSharedTaskOutput getOutput()
  {
    // This task never produces output.
    return null;
  }
}
