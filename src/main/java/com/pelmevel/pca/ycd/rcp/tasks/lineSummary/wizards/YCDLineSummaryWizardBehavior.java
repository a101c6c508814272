/*
 * Drives the line summary wizard: it keeps the line's XML input, builds the one line summary page,
 * holds the customer and CSR messages, and offers order-related tasks. The constructor stores the
 * input both as an Object and as an Element, and sets the customer message from the
 * CM_YCD_LINE_SUMMARY resource. Each message setter fires PROP_MESSAGES after storing its text.
 * openOrderSummary opens either the return editor or the order editor, depending on the line's
 * document type.
 */
package com.pelmevel.pca.ycd.rcp.tasks.lineSummary.wizards;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.YCDEditorConstants;
import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.lineSummary.wizardpages.YCDLineSummary;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.IYCDTaskContributor;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.util.YCDEditorStore;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDCustomerUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInput;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class YCDLineSummaryWizardBehavior extends YCDWizardBehavior
        implements IYCDTaskContributor, IYCDMessage {

    /**
     * Resource key formatted with an empty argument array in the constructor to give the starting
     * customer message.
     */
    private String CM_YCD_LINE_SUMMARY = "CM_YCD_LINE_SUMMARY";
    private String YCD_CSRM_LINE_SUMMARY = "YCD_CSRM_LINE_SUMMARY";
    private Object inputObject;
    /**
     * Page ID matched in createPage; it is the fully qualified name of the YCDLineSummary page
     * class.
     */
    private String LINE_SUMMARY = "com.pelmevel.pca.ycd.rcp.tasks.lineSummary.wizardpages.YCDLineSummary";
    private String currentCustomerMessage;
    private String currentCsrMessage;
    private Element inputElement;

    public YCDLineSummaryWizardBehavior(Composite ownerComposite, String formId,
            Object inputObject) {
        super(ownerComposite, formId, inputObject);
        this.inputObject = inputObject;
        // The input must be an Element or null, otherwise this cast throws ClassCastException and
        // the behavior is never built.
        this.inputElement = (Element) inputObject;
        this.setCurrentCustomerMessage(YRCPlatformUI.getFormattedString(
                CM_YCD_LINE_SUMMARY, new String[] {}));
    }

    public void init() {
    }

    public IYRCComposite createPage(String pageIdToBeShown,
            Composite pnlRoot) {
        // A null page ID throws NullPointerException here, and any ID other than LINE_SUMMARY
        // yields null.
        if (pageIdToBeShown.equals(LINE_SUMMARY)) {
            YCDLineSummary page = new YCDLineSummary(pnlRoot, SWT.NONE,
                    inputObject);
            // Gives the page a back reference to this behavior.
            page.setWizBehavior(this);
            return page;
        }
        return null;
    }

    public void pageBeingDisposed(String pageToBeDisposed) {
    }

    public void setCurrentCustomerMessage(String customerMessage) {
        this.currentCustomerMessage = customerMessage;
        // Fired on every set, including the one made during construction.
        pageChanged("PROP_MESSAGES");
    }

    public String getCustomerMessage() {
        return currentCustomerMessage;
    }

    public void setCurrentCsrMessage(String csrMessage) {
        this.currentCsrMessage = csrMessage;
        pageChanged("PROP_MESSAGES");
    }

    public String getStatusMessage() {
        return currentCsrMessage;
    }

    public String[] getAssociatedTaskCategories() {
        return new String[] { "ORDER_RELATED" };
    }

    public Element getInputForTask(String categoryId, String taskId) {
        // Both arguments are ignored: every task gets the current OrderDetails model cast to
        // Element.
        return (Element) this.getModel("OrderDetails");
    }

    public boolean canMoveToNextEditor() {
        return true;
    }

    public boolean canPerformNextTask(Element nextTaskInput) {
        return true;
    }

    public String getCustomerName() {
        return YCDCustomerUtils.getCustomerName(inputElement);
    }

    /**
     * <pre>
     * 	<p>
     * 	This method displays the order summary for the current line.
     * 	</p>
     * </pre>
     */

    public void openOrderSummary() {
        Element lineSummaryInput = (Element) inputObject;
        // equals is called on the context's return type, so only an exact match with the return
        // document type opens the return editor; every other value opens the order editor.
        if (YCDApplicationContext.getInstance()
                .getReturnOrderDocumentType()
                .equals(YRCXmlUtils.getAttribute(lineSummaryInput,
                        "DocumentType"))) {
            // Return lines are first converted into order editor input, and the return editor gets
            // comparison attributes from YCDEditorStore and the YCD_TASK_RETURN_SUMMARY task.
            lineSummaryInput = YCDEditorInputUtils
                    .makeOrderEditorInputForReturnAndExchange(lineSummaryInput);
            YRCPlatformUI
                    .openEditor(
                            "com.pelmevel.pca.ycd.rcp.editors.YCDReturnEditor",
                            new YCDEditorInput(
                                    lineSummaryInput,
                                    YCDEditorStore
                                            .getReturnEditorComparisonAttrs(),
                                    "YCD_TASK_RETURN_SUMMARY"));
        } else {
            // Other lines pass their input twice, with OrderHeaderKey as the only listed attribute
            // and the YCD_TASK_VIEW_ORDER_SUMMARY task.
            YCDEditorInputUtils.openEditor(
                    YCDEditorConstants.YCD_ORDER_EDITOR, new YRCEditorInput(
                            lineSummaryInput, lineSummaryInput,
                            new String[] { "OrderHeaderKey" },
                            "YCD_TASK_VIEW_ORDER_SUMMARY"));
        }
    }

    public void setTaskComplete(boolean isTaskComplete) {
    }
}
