/*
 * Menu action that shows the alert editor for an empty Alerts element. It builds one input, closes
 * the alert editor for that input, then opens the editor again with the same input object.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.actions;

import com.pelmevel.pca.ycd.rcp.tasks.alert.util.YCDAlertEditorInput;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.jface.action.IAction;
import org.w3c.dom.Element;

public class YCDMenuViewMyAlertsAction extends YRCAction {
	public void execute(IAction action) {
		Element e = YRCXmlUtils.createDocument("Alerts").getDocumentElement();
		YCDAlertEditorInput input = new YCDAlertEditorInput(e,6,"");
		// The close must come before the open; swapping the two calls would close the editor just
		// opened.
		YRCPlatformUI.closeEditor(input, "com.pelmevel.pca.ycd.rcp.editors.YCDAlertEditor", true);
		
		YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDAlertEditor",
		                            input);
	}
	protected boolean checkForErrors() {
		return false;
	}
	protected boolean checkForModifications() {
		return false;
	}
}
