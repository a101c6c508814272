/*
 * Opens the customer search editor from a menu. execute parses a one-element Customer document
 * whose customerSearch attribute is Search, wraps it in an editor input listing that attribute
 * name, and passes it to the shared editor-opening helper with the YCD_TASK_CUSTOMER_SEARCH
 * string.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.actions;

import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.jface.action.IAction;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class YCDMenuCustomerSearch extends YRCAction {

    @Override
    protected boolean checkForErrors() {
        // Both checks return false unconditionally, so this action reports neither errors nor
        // pending modifications.
        return false;
    }

    protected boolean checkForModifications() {
        return false;
    }


    public void execute(IAction action) {
        final Document editorInputXml =
                YRCXmlUtils
                        .createFromString("<Customer customerSearch=\"Search\" />");
        final Element editorInputElement = editorInputXml.getDocumentElement();

        YCDEditorInputUtils.openEditor(
                "com.pelmevel.pca.ycd.rcp.editors.YCDCustomerSearchEditor",
                new YRCEditorInput(editorInputElement,
                        new String[] { "customerSearch" },
                        "YCD_TASK_CUSTOMER_SEARCH"));
    }
}
