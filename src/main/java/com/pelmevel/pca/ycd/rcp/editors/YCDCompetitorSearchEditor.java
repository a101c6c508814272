/*
 * Hosts the competitor search wizard in an editor, building it only for the
 * YCD_TASK_COMPETITOR_SEARCH task and returning null for any other. The wizard's behavior is kept
 * so postSetFocus can clear its customer link. actionPerformed passes an element to that behavior
 * as the page target model. The editor always reports itself clean and refuses save-as.
 */
package com.pelmevel.pca.ycd.rcp.editors;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.competitorSearch.wizards.YCDCompetitorSearchWizard;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCEditorPart;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.w3c.dom.Element;

public class YCDCompetitorSearchEditor extends YRCEditorPart {

	public static final String ID_EDITOR = "com.pelmevel.pca.ycd.rcp.editors.YCDCompetitorSearchEditor"; //$NON-NLS-1$
	private Composite pnlRoot;
	private YCDWizardBehavior pnlRootBehavior;
	/**
	 * Resource key for the fixed part name set when the wizard is built.
	 */
	private String titleKey = "YCDCompetitorSearchPanelEditor_title";

	public YCDCompetitorSearchEditor() {
		super();
	}

	public Composite createPartControl(Composite parent, String task) {

		YRCEditorInput input = (YRCEditorInput) getEditorInput();
		if(YRCPlatformUI.equals(task, "YCD_TASK_COMPETITOR_SEARCH")){
			pnlRoot = new YCDCompetitorSearchWizard( parent, 0,input);
			// Tags the composite with this editor under the "yrc:ownerPart" key.
			pnlRoot.setData("yrc:ownerPart",this);
			pnlRootBehavior = ((YCDCompetitorSearchWizard) pnlRoot).getBehavior();			
			this.setPartName(YRCPlatformUI.getString(titleKey));
		}else{
			return null;
		}
		return pnlRoot;
	}

	public void actionPerformed(Element ele) {

		// The type check makes the call a no-op when no search wizard was built.
		if (pnlRoot instanceof YCDCompetitorSearchWizard) {
			((YCDCompetitorSearchWizard) pnlRoot).getBehavior().setPageTargetModel(
					ele);
		}
	}

	/**
	 * Always false, so the workbench never marks this editor as modified.
	 */
	public boolean isDirty() {
		return false;
	}

	/* (non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.YRCEditorPart#postSetFocus()
	 */
	public void postSetFocus() {
		// A maximized editor is restored to normal size when it gains focus; pnlRoot must exist
		// for the setFocus call that follows.
		if(PlatformUI.getWorkbench().getActiveWorkbenchWindow()
		.getActivePage().getPartState(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getReference(this))==IWorkbenchPage.STATE_MAXIMIZED){
			PlatformUI.getWorkbench().getActiveWorkbenchWindow()
			.getActivePage().toggleZoom(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getReference(this));
		}
		if (!YRCPlatformUI.isVoid(pnlRootBehavior))
			pnlRootBehavior.setCustomerLink(null);
		pnlRoot.setFocus();
	}	
	

	public boolean isSaveAsAllowed() {
		return false;
	}
}
