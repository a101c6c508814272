/*
 * Starts the send-order-email task for the editor that raised it. It refuses when the current
 * order or return wizard has unsaved changes. For Order inputs it creates a YCDSendOrderEmail
 * screen, registers itself as that screen's behavior listener and asks the behavior to load
 * complete order details. The email dialog opens only later, from actionPerformed, once a change
 * event carries an order element with at least one order line.
 */
package com.pelmevel.pca.ycd.rcp.tasks.relatedTask.actions;

import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeListener;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDUIChangeEvent;
import com.pelmevel.pca.ycd.rcp.tasks.common.screens.YCDSendOrderEmail;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizards.YCDOrderEntryWizard;
import com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizards.YCDReturnEntryWizard;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCRelatedTask;
import com.pelmevel.yfc.rcp.YRCRelatedTaskAction;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.w3c.dom.Element;

public class YCDSendOrderEmailAction extends YRCRelatedTaskAction implements IYCDUIChangeListener {
    static long time = System.currentTimeMillis();
    /**
     * Created in executeTask and wrapped in a YRCDialog by actionPerformed, so a change event must
     * not arrive before executeTask has set it.
     */
    private YCDSendOrderEmail emailDialog;

    @Override
    public boolean checkForErrors() {
        return false;
    }

    @Override
    public boolean checkForModifications() {
        return false;
    }

    @Override
    public void executeTask(IAction action, YRCEditorInput editorInput, YRCRelatedTask newTask) {

        // Activates the editor for this input first, so the current page checked next belongs to
        // that editor.
        IWorkbenchPage wbp = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
        wbp.activate(wbp.findEditor(editorInput));

        Composite comp = YRCDesktopUI.getCurrentPage();

        if (comp instanceof YCDOrderEntryWizard) {
            YCDOrderEntryWizard wiz = (YCDOrderEntryWizard) comp;
            if (wiz.getWizardBehavior().isDirty()) {
                YRCPlatformUI.showError("Email_cannot_be_sent", "Order_has_Unsaved_changes");
                return;
            }
        } else if (comp instanceof YCDReturnEntryWizard) {
            YCDReturnEntryWizard wiz = (YCDReturnEntryWizard) comp;
            if (wiz.getWizardBehavior().isDirty()) {
                YRCPlatformUI.showError("Email_cannot_be_sent", "Return_Order_has_Unsaved_changes");
                return;
            }
        }
        Element eInput = editorInput.getXml();
        // Only an input whose root element is named Order gets the email screen; other inputs end
        // the task silently.
        if (YRCPlatformUI.equals(eInput.getNodeName(), "Order")) {
            emailDialog = new YCDSendOrderEmail(YRCPlatformUI.getShell(), 0, editorInput);
            emailDialog.getBehavior().addChangeListener(this);
            // A false return is reported at once. Otherwise the dialog is opened only through the
            // change events delivered to actionPerformed.
            if (!emailDialog.getBehavior().callCompleteOrderDetails()) {
                YRCPlatformUI.showError("Email_cannot_be_sent", "Order_not_created");
            }
        }
    }

    @Override
    public void actionPerformed(YCDUIChangeEvent e) {
        Object obj = e.getObject();
        if (!YRCPlatformUI.isVoid(obj) && obj instanceof Element) {
            Element elemOrder = (Element) obj;
            // Counts every OrderLine element under the OrderLines child; for example, an order
            // whose OrderLines is empty gives 0 and shows the not-enough-information error instead
            // of the dialog.
            int noOfLines = YRCXmlUtils.getChildElement(elemOrder, "OrderLines", true).getElementsByTagName("OrderLine").getLength();
            if (noOfLines > 0) {
                YRCDialog dialog = new YRCDialog(emailDialog, 420, 180, "TITLE_Send_Order_Email", "ApplicationTitleImage");
                dialog.open();
            } else
                YRCPlatformUI.showError("Email_cannot_be_sent", "Order_not_enough_information");
        }
    }
}
