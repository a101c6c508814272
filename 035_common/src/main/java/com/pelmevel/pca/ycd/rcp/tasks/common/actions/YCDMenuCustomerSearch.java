/*
 * Menu action that opens the customer search editor under the YCD_TASK_CUSTOMER_SEARCH task, with
 * a single CustomerSearch element as its input; both check hooks return false.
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

    protected boolean checkForErrors() {
        return false;
    }
    protected boolean checkForModifications() {
        return false;
    }

    public void execute(IAction action) {
        Document editorInputXml = YRCXmlUtils.createFromString("<CustomerSearch customerSearch=\"Search\" />");
        Element editorInputElement = editorInputXml.getDocumentElement();
        // customerSearch is the comparison attribute, and every input built here gives it the same
        // value, Search.
        YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDCustomerSearchEditor", new YRCEditorInput(editorInputElement,new String[]{"customerSearch"},
        "YCD_TASK_CUSTOMER_SEARCH"));
    }
}
