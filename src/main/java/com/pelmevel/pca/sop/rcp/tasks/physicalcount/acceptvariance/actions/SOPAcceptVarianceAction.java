/*
 * Starts the accept-variance task. When run, it shows an error instead if the store layout type
 * from the application context is "NO_LOC"; otherwise it opens the accept-variance editor with the
 * related-tasks key "SOP_ACCEPT_VARIANCE_RELATED_TASKS".
 */
package com.pelmevel.pca.sop.rcp.tasks.physicalcount.acceptvariance.actions;

import com.pelmevel.pca.sop.rcp.application.SOPApplicationContext;
import com.pelmevel.pca.sop.rcp.tasks.physicalcount.acceptvariance.editors.SOPAcceptVarianceEditor;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.jface.action.IAction;

public class SOPAcceptVarianceAction extends YRCAction {

	public static final String ACTION_ID = "com.pelmevel.sop."+
			"SOPAcceptVariance"; //$NON-NLS-1$

	protected boolean checkForModifications() {
		return false;
	}

	protected boolean checkForErrors() {
		return false;
	}

	@Override
	public void execute(final IAction action) {
		// The early return after the error keeps the editor from opening for a "NO_LOC" layout.
		if (SOPApplicationContext.getInstance().getStoreLayoutType().equals("NO_LOC")){
			YRCPlatformUI.showError("ERROR", "Physical_Count_Not_Valid_Error_Msg");
			return;
		}
		//Open the editor with an empty Count input.
		YRCPlatformUI.openEditor(SOPAcceptVarianceEditor.ID_Editor,
				new YRCEditorInput(YRCXmlUtils.createFromString("<Count></Count>") //$NON-NLS-1$
						.getDocumentElement(), new String[] { "" }, //$NON-NLS-1$
						"SOP_ACCEPT_VARIANCE_RELATED_TASKS")); //$NON-NLS-1$

	}

}
