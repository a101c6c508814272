/*
 * Builds the customer entry editor. createPartControl picks one of three wizard panels by task
 * name and keeps the panel and its behavior in fields. The focus, busy and close handlers then act
 * on that panel. postSetFocus and showBusy call the panel directly, so it must exist first.
 * handleClose asks the panel's behavior to complete its task.
 */
package com.pelmevel.pca.ycd.rcp.editors;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.businessCustomerCreation.wizards.YCDBusinessCustomerEntryWizard;
import com.pelmevel.pca.ycd.rcp.tasks.customerBusinessEntry.wizards.YCDBusinessEntryWizard;
import com.pelmevel.pca.ycd.rcp.tasks.customerConsumerEntry.wizards.YCDConsumerEntryWizard;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCEditorPart;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;

/**
 * The YCDCustomerEntryEditor handles workflows pertaining to creating
 * Customer.
 */

public class YCDCustomerEntryEditor extends YRCEditorPart {

	public static final String ID_EDITOR = "com.pelmevel.pca.ycd.rcp.editors.YCDCustomerEntryEditor"; //$NON-NLS-1$

	/**
	 * Resource key, not display text; each branch resolves it through YRCPlatformUI.getString to
	 * set the tab title.
	 */
	private String titleKey = "YCDCustomerEntryPanelEditor_title"; //$NON-NLS-1$
	private Composite pnlRoot;	
	private YCDWizardBehavior pnlRootBehavior;	
	/**
	 * Static, so it is shared by every instance of this editor; once handleClose sets it true it
	 * stays true and the workbench is no longer queried.
	 */
	private static boolean closeApplication = false;
	


	/*
	 * Detail Panel Customer Entry Editor
	 */
	public Composite createPartControl(Composite parent, String task) {
		
		YRCEditorInput input = (YRCEditorInput) getEditorInput();
	
		// The task name picks the wizard; a task matching none of the three branches falls through
		// to return null and leaves pnlRoot and pnlRootBehavior unset.
		if (YRCPlatformUI.equals(task,"YCD_TASK_CUSTOMER_BUSINESS_ENTRY")){
			// Create Business Panel
			pnlRoot = new YCDBusinessEntryWizard(parent, SWT.NONE, input);
			// Stores this editor on the panel under the key yrc:ownerPart, where code holding only
			// the widget can read it back with getData.
			pnlRoot.setData("yrc:ownerPart", this);
			pnlRootBehavior = ((YCDBusinessEntryWizard) pnlRoot).getBehavior();
			setPartName(YRCPlatformUI.getString(titleKey));
			return pnlRoot;			
			
		}
		else if (YRCPlatformUI.equals(task,"YCD_TASK_BUSINESS_CUSTOMER_CREATION")){
			// Create Business Panel
			pnlRoot = new YCDBusinessCustomerEntryWizard(parent, SWT.NONE, input);
			pnlRoot.setData("yrc:ownerPart", this);
			pnlRootBehavior = ((YCDBusinessCustomerEntryWizard) pnlRoot).getBehavior();
			setPartName(YRCPlatformUI.getString(titleKey));
			return pnlRoot;			
			
		}
		else if(YRCPlatformUI.equals(task,"YCD_TASK_CUSTOMER_CONSUMER_ENTRY")){
			pnlRoot = new YCDConsumerEntryWizard(parent, SWT.NONE, input);
	
			pnlRoot.setData("yrc:ownerPart", this);
			pnlRootBehavior = ((YCDConsumerEntryWizard) pnlRoot).getBehavior();
			setPartName(YRCPlatformUI.getString(titleKey));
			return pnlRoot;
			
		}
		
		return null;
	}

	public void postSetFocus() {
		// If this part is maximized on the active page, toggleZoom restores it to normal size; in
		// any other state the layout is left alone.
		if(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getPartState(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getReference(this)) == IWorkbenchPage.STATE_MAXIMIZED)
			PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().toggleZoom(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getReference(this));
		//Check if the global component is null
		//Set the Customer Link attribute null
		if(!YRCPlatformUI.isVoid(pnlRootBehavior)){
			pnlRootBehavior.setCustomerLink(null);
		}
		pnlRoot.setFocus();		
	}
	
	/**
	 * Overridden method to show busy state of the Editor Part.
	 * 
	 * @param isBusy
	 */
	public void showBusy(boolean isBusy) {
		if (isBusy)
			pnlRoot.setCursor(YRCPlatformUI.getCursor(SWT.CURSOR_WAIT));
		else
			pnlRoot.setCursor(null);
	}
	
	public int handleClose(){
		if(!closeApplication)
			closeApplication = YRCPlatformUI.isWorkbenchWindowBeingClosed();
		// The field is typed as a plain Composite, so each wizard type is checked with instanceof;
		// a matching panel has its behavior complete the task and the method returns 2.
		if (!YRCPlatformUI.isVoid(pnlRoot)) {
			if(pnlRoot instanceof YCDBusinessEntryWizard){
				((YCDBusinessEntryWizard)pnlRoot).getBehavior().handleTaskCompletion();
				return 2;
			}
			else if(pnlRoot instanceof YCDBusinessCustomerEntryWizard){
				((YCDBusinessCustomerEntryWizard)pnlRoot).getBehavior().handleTaskCompletion();
				return 2;
			}
			else if(pnlRoot instanceof YCDConsumerEntryWizard){
				((YCDConsumerEntryWizard)pnlRoot).getBehavior().handleTaskCompletion();
				return 2;
			}
		}
		
		// Reached when no panel was built or it matches none of the three wizard types, so no task
		// completion runs.
		return 1;
	
	}
	
	
}
