/*
 * Hosts a cart, business center or proposal browser wizard in a workbench editor, chosen by task
 * id. createPartControl stores the wizard in pnlRoot and its behavior in pnlRootBehavior, and
 * postSetFocus and showBusy then work on both. Gaining focus maximizes the editor and clears the
 * behavior's customer link. While busy, the title changes to a waiting text.
 */
package com.pelmevel.pca.ycd.rcp.editors;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.carts.wizards.YCDCartWizard;
import com.pelmevel.pca.ycd.rcp.tasks.generateProposalBrowser.wizards.YCDProposalBrowserWizard;
import com.pelmevel.pca.ycd.rcp.tasks.sterlingBusinessCenter.wizards.YCDSBCWizard;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCEditorPart;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPartReference;
import org.eclipse.ui.PlatformUI;

public class YCDWebEditor extends YRCEditorPart {
	
	public static final String ID_EDITOR = "com.pelmevel.pca.ycd.rcp.editors.YCDWebEditor";
	
	/**
	 * All three wizards share this title key, which showBusy also uses to restore the title.
	 */
	private String titleKey = "YCDWebEditor_title";
	
	private Composite pnlRoot;
	private YCDWizardBehavior pnlRootBehavior;
	
			
	public void doSave(IProgressMonitor monitor) {}

	public void doSaveAs() {}

	@Override
	public boolean isDirty() {
		return false;
	}

	public boolean isSaveAsAllowed() {
		return false;
	}
	
	/**
	 * Creates the part control according to the taskID
	 * 
	 * @param parent the parent for the part control
	 * @param taskID Id of the Related Task 
	 */
	public Composite createPartControl(Composite parent, String taskID) {
		// The three branches differ only in wizard class. If the id matches none of them, the
		// current pnlRoot is returned unchanged, which is null if nothing was built before.
		YRCEditorInput input = (YRCEditorInput)getEditorInput();
				
		if(YRCPlatformUI.equals(taskID, "YCD_CART_AND_QUOTE")) {
			pnlRoot = new YCDCartWizard(parent, SWT.NONE, input);
			pnlRoot.setData("yrc:ownerPart", this);			
			pnlRootBehavior = ((YCDCartWizard)pnlRoot).getBehavior();
			setPartName(YRCPlatformUI.getString(titleKey));
		}
		else if(YRCPlatformUI.equals(taskID, "YCD_TASK_STERLING_BUSINESS_CENTER")) {
			pnlRoot = new YCDSBCWizard(parent, SWT.NONE, input);
			pnlRoot.setData("yrc:ownerPart", this);
			pnlRootBehavior = ((YCDSBCWizard)pnlRoot).getBehavior();
			setPartName(YRCPlatformUI.getString(titleKey));
		}
		else if(YRCPlatformUI.equals(taskID, "YCD_TASK_PROPOSAL_BROWSER")) {
			pnlRoot = new YCDProposalBrowserWizard(parent, SWT.NONE, input);
			pnlRoot.setData("yrc:ownerPart", this);
			pnlRootBehavior = ((YCDProposalBrowserWizard)pnlRoot).getBehavior();
			setPartName(YRCPlatformUI.getString(titleKey));
		}
		
		return pnlRoot;
	}

	/**
	 * Unlike a toggle that restores size, this zooms only when the editor is not already
	 * maximized, so it ends up maximized each time it gains focus.
	 */
	public void postSetFocus() {
		IWorkbenchPartReference ref = PlatformUI.getWorkbench()
				.getActiveWorkbenchWindow().getActivePage().getReference(this);
    int state = PlatformUI.getWorkbench().getActiveWorkbenchWindow().
                            getActivePage().getPartState(ref);
		if (state != IWorkbenchPage.STATE_MAXIMIZED) {
			PlatformUI.getWorkbench().getActiveWorkbenchWindow().
						getActivePage().toggleZoom(ref);			
		}
		// The customer link is cleared on every focus change, but only when a behavior was
		// captured in createPartControl.
		if(!YRCPlatformUI.isVoid(pnlRootBehavior))
			pnlRootBehavior.setCustomerLink(null);
		pnlRoot.setFocus();
	}
	
	/**
	 * Leaving the busy state always resets the title to titleKey, so a title set elsewhere is
	 * replaced. For example, the sequence busy true then false ends with the titleKey text.
	 */
	public void showBusy(boolean busy) {
	  if (busy) {
	    setPartName(YRCPlatformUI.getString("wait_title"));
      pnlRoot.setCursor(YRCPlatformUI.getCursor(SWT.CURSOR_WAIT));
    }
    else {    	
      setPartName(YRCPlatformUI.getString(titleKey));
      pnlRoot.setCursor(null);
	  }
	  
	}
	

}
