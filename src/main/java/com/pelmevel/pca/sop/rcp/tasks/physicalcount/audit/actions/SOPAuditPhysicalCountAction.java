package com.pelmevel.pca.sop.rcp.tasks.physicalcount.audit.actions;

import com.pelmevel.pca.sop.rcp.application.SOPApplicationContext;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.jface.action.IAction;

public class SOPAuditPhysicalCountAction extends YRCAction {

	@Override
	protected boolean checkForErrors() {
		// you may enter logic to do a preconditon like add some custom errors here.
		return false;
	}

	@Override
	protected boolean checkForModifications() {
		// you may enter logic to compare you UI elements with the data and change the return accordingly
		return false;
	}

	/**
	 * Opens the audit editor with an empty AuditPhysicalCount element. The page loads its own
	 * data.
	 */
	public void execute(IAction action) {
		
		String siteName = SOPApplicationContext.getInstance()
				.getStoreLayoutType();
		// A store whose layout type is "NO_LOC" cannot run a physical count. An error is shown and
		// no editor opens.
		if (YRCPlatformUI.equals(siteName, "NO_LOC")) {
			YRCPlatformUI.showError("ERROR",
					"Physical_Count_Not_Valid_Error_Msg");
			return;
		}
		// The task category list is a single empty string, and related tasks come from
		// SOP_PC_AUDIT_RELATED_TASKS.
		YRCPlatformUI.openEditor(
				"com.pelmevel.pca.sop.rcp.tasks.physicalcount.audit.editors.SOPAuditPhysicalCountEditor" //$NON-NLS-1$
				,new YRCEditorInput(YRCXmlUtils.createFromString("<AuditPhysicalCount></AuditPhysicalCount>").getDocumentElement() //$NON-NLS-1$
				,new String[] { "" }, "SOP_PC_AUDIT_RELATED_TASKS")); //$NON-NLS-1$ //$NON-NLS-2$
	}

}
