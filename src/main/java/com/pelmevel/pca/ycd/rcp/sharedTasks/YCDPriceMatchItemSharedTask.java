/*
 * Validates the task input for price matching, marks whether the wizard runs as a popup, and opens
 * the price match wizard either as a dialog or inside a given composite. Invalid input shows an
 * error and opens nothing. getOutput always returns null, so callers get no result element.
 */
package com.pelmevel.pca.ycd.rcp.sharedTasks;

import com.pelmevel.pca.ycd.rcp.exposed.YCDExtensionUtils;
import com.pelmevel.pca.ycd.rcp.tasks.priceMatch.wizards.YCDPriceMatchWizard;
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

public class YCDPriceMatchItemSharedTask extends YRCSharedTask {

    public void execute(Composite parent, String taskId) {
        YCDPriceMatchWizard pricePatchWiz = null;
        Element inputElement = getInput();
          boolean flag = YCDExtensionUtils.validatePriceMatchInput(inputElement);
        if(!flag) {
            YRCPlatformUI.showError("Error", "Invalid_Input_Msg");
            return;
        }
        // Tells the wizard whether it runs without a parent composite
        if(YRCPlatformUI.isVoid(parent)) {
        	// Only a null parent counts as a popup here, so a Shell parent gets N even though it
        	// is also shown in a dialog below. The flag is written onto the input element itself
        	// after validation, so it becomes part of the editor input passed to the wizard.
        	inputElement.setAttribute("IsItPopup","Y");
        } else {
        	inputElement.setAttribute("IsItPopup","N");
        }
        // Uses the order comparison attributes, the same ones the order summary task uses.
        String[] attrs = YCDEditorStore.getOrderEditorComparisonAttrs();
        YRCEditorInput priceMatchEditorInput = new YRCEditorInput(inputElement, attrs,"YCD_TASK_PRICE_MATCH_AN_ITEM");
        if (YRCPlatformUI.isVoid(parent) || (parent instanceof Shell)) {
            pricePatchWiz = new YCDPriceMatchWizard("com.pelmevel.pca.ycd.rcp.tasks.priceMatch.wizards.YCDPriceMatchWizard", YRCPlatformUI.getShell(),
                    priceMatchEditorInput, SWT.NONE);
            YRCDialog dialog = new YRCDialog(pricePatchWiz, 900, 450, YRCPlatformUI.getString("YCD_PRICE_MATCH_SHARED_PAGE_TITLE"), "ApplicationTitleImage");
            dialog.open();
        } else {
            pricePatchWiz = new YCDPriceMatchWizard("com.pelmevel.pca.ycd.rcp.tasks.priceMatch.wizards.YCDPriceMatchWizard", parent, priceMatchEditorInput,
                    SWT.NONE);
        }
    }

    public YRCSharedTaskOutput getOutput() {
        return null;
    }
}
