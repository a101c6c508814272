package com.pelmevel.pca.sop.rcp.tasks.physicalcount.status.actions;

import com.pelmevel.pca.sop.rcp.application.SOPApplicationContext;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.jface.action.IAction;

/**
 * This class handles the action for View Physical count status. When this
 * action is fired a new editor is opened which shows the physical count
 * status. Stores without locations get an error instead.
 */

public class SOPViewPCStatusAction extends YRCAction {

	public static String ACTION_ID = "com.pelmevel.sop.SOPViewPCStatusAction";

	public SOPViewPCStatusAction() {
		super();
	}

	/**
	 * We don't need to show 'unsaved changes' dialog for View PC Status Action
	 */
	protected boolean checkForModifications() {
		return false;
	}

	/**
	 * we don't need to check for validation for View PC Status Action
	 */
	protected boolean checkForErrors() {
		return false;
	}

	public void execute(IAction action) {
		String LayoutType = SOPApplicationContext.getInstance()
				.getStoreLayoutType();
		// The layout type is compared as-is, so a null layout type throws here rather than opening
		// the editor.
		if (LayoutType.equals("NO_LOC")) {

			YRCPlatformUI.showError("ERROR",
					"Physical_Count_Not_Valid_Error_Msg");
		} else {
			// The editor is seeded with an empty ViewPhysicalCountStatus element; the page fills
			// its models from its own API calls.
			YRCPlatformUI
					.openEditor(
							"com.pelmevel.pca.sop.rcp.tasks.physicalcount.status.editors.SOPViewPCStatusEditor",
							new YRCEditorInput(
									YRCXmlUtils
											.createFromString(
													"<ViewPhysicalCountStatus></ViewPhysicalCountStatus>")
											.getDocumentElement(),
									new String[] { "" },
									"SOP_PC_STATUS_RELATED_TASKS"));
		}
	}
}
