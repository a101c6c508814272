package com.pelmevel.pca.ycd.rcp.sharedTasks;

import com.pelmevel.pca.ycd.rcp.tasks.orderSummary.wizards.YCDOrderSummaryWizard;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.util.YCDEditorStore;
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
 * YRCSharedTask for Order Summary Shared Page Support.
 * This shared task is used for providing user the ability to view order Summary concern to an Order.
 */
public class YCDOrderSummarySharedTask extends YRCSharedTask {

    /**
     * This executes the Order Summary shared page Task and opens it in the parent Composite.
     * @param parent
     * @param taskId
     */
    public void execute(Composite parent, String taskId) {
        YCDOrderSummaryWizard orderSummary = null;
        Element inputElement = getInput();
        // A void input is rejected with an error and nothing is opened, so the wizard never sees a
        // missing order.
        if(YRCPlatformUI.isVoid(inputElement)) {
            YRCPlatformUI.showError("Error", "Invalid_Order_Input");
            return;
        }
        String orderHeaderKey = inputElement.getAttribute("OrderHeaderKey");
        String enterpriseCode = inputElement.getAttribute("EnterpriseCode");
        // Both OrderHeaderKey and EnterpriseCode are required. If either is void, the task stops
        // here before any editor input is built.
        if (YRCPlatformUI.isVoid(orderHeaderKey) || YRCPlatformUI.isVoid(enterpriseCode)) {
            YRCPlatformUI.showError("Error", "Invalid_Order_Input");
            return;
        }
        YRCEditorInput editorInput = new YRCEditorInput(inputElement, YCDEditorStore.getOrderEditorComparisonAttrs(),
                "YCD_TASK_VIEW_ORDER_SUMMARY");
        // With no parent, or a Shell as the parent, the wizard runs in its own 900x450 dialog on
        // the platform shell. Otherwise it is embedded in the given composite.
        if (YRCPlatformUI.isVoid(parent) || (parent instanceof Shell)) {
            orderSummary = new YCDOrderSummaryWizard(YRCPlatformUI.getShell(), SWT.NONE, editorInput);
            YRCDialog dialog = new YRCDialog(orderSummary, 900, 450, YRCPlatformUI.getString("YCD_ORDER_SUMMARY_SHARED_PAGE_TITLE"), "ApplicationTitleImage");
            dialog.open();
        } else {
            orderSummary = new YCDOrderSummaryWizard(parent, SWT.NONE, editorInput);
        }

    }

    /**
     * This task hands no result back to the caller.
     */
    public YRCSharedTaskOutput getOutput() {
        return null;
    }
}
