/*
 * Runs the Search Count Sheets command from the physical count audit page. It takes the count
 * request held by that page's behaviour, passes it through YRCXmlUtils.getCopy and opens the count
 * sheet search editor with it as input. On any other page, or when no wizard is shown, it does
 * nothing.
 */
package com.pelmevel.pca.sop.rcp.tasks.physicalcount.searchcountsheet.actions;

import com.pelmevel.pca.sop.rcp.tasks.physicalcount.audit.wizardpages.SOPAuditPhysicalCount;
import com.pelmevel.yfc.rcp.YRCAction;
import com.pelmevel.pca.sop.rcp.tasks.physicalcount.searchcountsheet.editors.SOPPCCountSheetSearchEditor;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.widgets.Composite;

/** From the physical count audit: opens the count sheet search on the audited count request, as View Variance opens its report. */
public class SOPPCSearchCountSheetsAction extends YRCAction {
	public static String ACTION_ID = "com.pelmevel.sop.SOPPCSearchCountSheetsAction";

	protected boolean checkForModifications() {
		return false;
	}

	protected boolean checkForErrors() {
		return false;
	}

	public void execute(IAction action) {
		// Returns quietly when the current desktop page is not a wizard.
		if (!(YRCDesktopUI.getCurrentPage() instanceof YRCWizard)) return;
		YRCWizard wizard = (YRCWizard) YRCDesktopUI.getCurrentPage();
		Composite page = wizard.getCurrentPage();
		// Only the audit page reacts; the if has no else.
		if (page instanceof SOPAuditPhysicalCount)
			YRCPlatformUI.openEditor(SOPPCCountSheetSearchEditor.ID_Editor, new YRCEditorInput(
					YRCXmlUtils.getCopy(((SOPAuditPhysicalCount) page).getPageBehavior().getCountRequest()), new String[] { "" }, "SOP_PC_COUNT_SHEETS"));
	}
}
