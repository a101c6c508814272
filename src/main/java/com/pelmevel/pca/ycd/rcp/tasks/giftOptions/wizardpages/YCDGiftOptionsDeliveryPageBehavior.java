package com.pelmevel.pca.ycd.rcp.tasks.giftOptions.wizardpages;

import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDShowCustomerMessage;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardPageBehavior;

import org.eclipse.swt.widgets.Composite;

/**
 * This class contains the methods corresponding to actions taken in the screen
 * YCDGiftOptionsDeliveryPage
 *
 */

public class YCDGiftOptionsDeliveryPageBehavior extends YRCWizardPageBehavior {

    /* String corresponding to current CustomerMessage */
    private String customerMessage = "YCD_CM_GIFT_OPTIONS_DELIVERY_LINES";

    /**
     * This field is responsible to receive the Object inputObject
     * from constructor and to be set it to other composites
     */
    private Object inputObject = null;

    /**
     * @param parent
     * @param form_id
     */
    public YCDGiftOptionsDeliveryPageBehavior(Composite parent, String form_id, Object inputObject) {
        // The form id argument is accepted but not stored.
        super(parent);
        this.inputObject = inputObject;
    }

    public void initPage() {
        super.initPage();
        setCustomerMessage(customerMessage);
        // The CSR message key is passed through YCDShowCustomerMessage before reaching the wizard.
        setCSRMessage("YCD_CSRM_BLANK");
    }

    /**
     * To get the customer message from bundle and pass it to the wizard
     */
    public void setCustomerMessage(String bundleEntry) {
        // The lookup runs before the null check too, so a null key still reaches getString.
        String lCustomerMessage = YRCPlatformUI.getString(bundleEntry);
        if (bundleEntry != null) {
            lCustomerMessage = YRCPlatformUI.getString(bundleEntry);
        }
        // Messages reach the wizard only when its behavior implements IYCDMessage; otherwise they
        // are dropped.
        if (getWizBehavior() instanceof IYCDMessage) {
            ((IYCDMessage) getWizBehavior()).setCurrentCustomerMessage(lCustomerMessage);
        }
    }

    public void setCSRMessage(String text) {
        String csrMessage = YCDShowCustomerMessage.showCustomerMessage(text);
        if (getWizBehavior() instanceof IYCDMessage) {
            ((IYCDMessage) getWizBehavior()).setCurrentCsrMessage(csrMessage);
        }
    }

    /**
     * This method calls when the close button is clicked. it opens the order
     * editor
     */
    public void handleCloseButton() {
    	((YRCEditorInput) inputObject).setTaskName("YCD_TASK_VIEW_ORDER_SUMMARY");
		// inputObject must be a YRCEditorInput; its task name is switched to order summary before
		// the order editor opens.
		YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor", (YRCEditorInput) inputObject);
    }     
}
