/*
 * Shows the competitor add/view wizard in an editor whose title is built from the competitor name
 * in the input XML. createPartControl records the task on the input, builds the wizard only for
 * the two competitor tasks and keeps the wizard's behavior. handleClose uses that behavior to
 * decide on closing, and postSetFocus uses it to clear the customer link.
 */
package com.pelmevel.pca.ycd.rcp.editors;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.competitorDetails.wizards.YCDCompetitorWizard;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCEditorPart;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.w3c.dom.Element;

public class YCDCompetitorEditor extends YRCEditorPart {

	public static final String ID_EDITOR = "com.pelmevel.pca.ycd.rcp.editors.YCDCompetitorEditor"; //$NON-NLS-1$
	/**
	 * Resource key for the part name; createPartControl switches it to "Draft_Competitor" when the
	 * input has no competitor name.
	 */
	private String titleKey = "Competitor_Editor_Title";
	private String competitorName = "";
	private YCDWizardBehavior pnlRootBehavior = null;
	private Composite pnlRoot;

	public Composite createPartControl(Composite parent, String task) {

		YRCEditorInput input = (YRCEditorInput) getEditorInput();
		// Records the task on the same input object that is later passed to the wizard.
		input.setTaskName(task);
		Element e = input.getXml();
		competitorName = YRCXmlUtils.getAttribute(e, "CompetitorName");
		if (YRCPlatformUI.isVoid(competitorName)) {
			titleKey = "Draft_Competitor";
		}
		if (YRCPlatformUI.equals(task, "YCD_TASK_COMPETITOR_ADD") 
				|| YRCPlatformUI.equals(task, "YCD_TASK_COMPETITOR_VIEW")) {
			pnlRoot = new YCDCompetitorWizard(parent, 0, input);
			// Tags the composite with this editor under the "yrc:ownerPart" key.
			pnlRoot.setData("yrc:ownerPart", this);
			pnlRootBehavior = ((YCDCompetitorWizard) pnlRoot).getBehavior();
			// The key's format is filled with the competitor name, which is empty for a draft.
			setPartName(YRCPlatformUI.getFormattedString(titleKey, new String[] { competitorName }));
		} else {
			// Any other task builds nothing and returns null, leaving pnlRoot and pnlRootBehavior
			// unset.
			return null;
		}
		return pnlRoot;
	}

	/**
	 * Return code to close the Editor
	 */
	public int handleClose() {
		// Returns 1 when there is no behavior or its dirty check passes, and 2 otherwise.
		if (!YRCPlatformUI.isVoid(pnlRootBehavior)) {
			if (pnlRootBehavior.checkDirtyBeforeClose()) {
				return 1;
			}
			else {
				return 2;

			}
		}
		return 1;
	}

	/**
	 * @see com.pelmevel.yfc.rcp.YRCEditorPart#postSetFocus()
	 */
	public void postSetFocus() {
		
		// A maximized editor is restored to normal size when it gains focus.
		if(PlatformUI.getWorkbench().getActiveWorkbenchWindow()
		.getActivePage().getPartState(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getReference(this))==IWorkbenchPage.STATE_MAXIMIZED){
			PlatformUI.getWorkbench().getActiveWorkbenchWindow()
			.getActivePage().toggleZoom(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getReference(this));
		}
		
		if (!YRCPlatformUI.isVoid(pnlRootBehavior))
			pnlRootBehavior.setCustomerLink(null);
		pnlRoot.setFocus();
	}

}
