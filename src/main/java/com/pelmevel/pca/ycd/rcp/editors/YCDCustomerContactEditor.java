/*
 * Hosts one of several contact wizards in an editor, picking it from the task name passed to
 * createPartControl and keeping the chosen panel and its behavior in fields that the other methods
 * read. The behavior's dirty check decides both whether the editor may close and whether another
 * task may start. acceptTask gates related tasks on the customer access mode, a payment rule and
 * the contact wizard's permissions. showBusy swaps the tab title and cursor while work runs, then
 * rebuilds the title from the editor input's XML. createPartControl has to run before postSetFocus
 * or showBusy, because both call methods on pnlRoot.
 */
package com.pelmevel.pca.ycd.rcp.editors;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.customerAddressManagement.wizards.YCDCustomerAddressManagementWizard;
import com.pelmevel.pca.ycd.rcp.tasks.customerAddressManagement.wizards.YCDCustomerAddressManagementWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.customerContactDetails.wizards.YCDCustomerContactWizard;
import com.pelmevel.pca.ycd.rcp.tasks.customerContactEntry.wizards.YCDCustomerContactEntryWizard;
import com.pelmevel.pca.ycd.rcp.tasks.customerPaymentManagement.wizards.YCDCustomerPaymentManagementWizard;
import com.pelmevel.pca.ycd.rcp.tasks.customerPaymentManagement.wizards.YCDCustomerPaymentManagementWizardBehavior;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCEditorPart;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCRelatedTask;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.ISaveablePart2;
import org.eclipse.ui.PlatformUI;
import org.w3c.dom.Element;

/**
 * 
 * This is class responsible for handling YCDCustomerContact Editor <br>	
 */

public class YCDCustomerContactEditor extends YRCEditorPart {
	public static final String ID_EDITOR= "com.pelmevel.pca.ycd.rcp.editors.YCDCustomerContactEditor";	
	/**
	 * Resource key that showBusy formats with the contact's last and first names to build the
	 * editor title.
	 */
	private String titleKey = "YCDCustomerContactPanelEditor_title";
	private Composite pnlRoot;
	/**
	 * Behavior of whichever wizard createPartControl built. It stays null when no task matched,
	 * and then closing and task switches are never blocked.
	 */
	private YCDWizardBehavior pnlRootBehavior = null;
	
	private String sCurrentTask = null;
	/**
	 * Turns the behavior's dirty check into the workbench save answer. True gives NO, so the
	 * editor closes without a save prompt. False gives CANCEL, which keeps it open. With no
	 * behavior the editor always closes.
	 */
	@Override
	public int handleClose() {
		if(!YRCPlatformUI.isVoid(this.pnlRootBehavior))
			if(pnlRootBehavior.checkDirtyBeforeClose())
				return ISaveablePart2.NO;
			else
				return ISaveablePart2.CANCEL;
		else
			return ISaveablePart2.NO;
		
	}

	/**
	 * This method will create the root panel control for editor 
	 * based on task and return it.
	 */
	public Composite createPartControl(Composite parent, String task) {
		
		// Set the task name in editor input. This is necessary for creating the appropriate panel.
		YRCEditorInput input = (YRCEditorInput)this.getEditorInput();
		// Set before any wizard is built, because every wizard constructor below receives this
		// same input.
		input.setTaskName(task);
		if (YRCPlatformUI.equals(task, "YCD_TASK_CUSTOMER_CONTACT_DETAILS"))
		{
				pnlRoot = new YCDCustomerContactWizard(parent, SWT.NONE, input);
				pnlRootBehavior = ((YCDCustomerContactWizard)pnlRoot).getBehavior();
		}
		else if (YRCPlatformUI.equals(task, "YCD_TASK_CUSTOMER_ADDRESS_MANAGEMENT")||task.equals("YCD_TASK_CONTACT_ADDRESS_MANAGEMENT")) {
			// The address and payment wizards are also built by the customer editor, but
			// setContactWizard(true) is called on their behaviors only here.
			pnlRoot = new YCDCustomerAddressManagementWizard(parent, SWT.NONE, input);
			pnlRootBehavior = ((YCDCustomerAddressManagementWizard)pnlRoot).getBehavior();
			((YCDCustomerAddressManagementWizardBehavior)pnlRootBehavior).setContactWizard(true);
		}
		else if (YRCPlatformUI.equals(task, "YCD_TASK_CUSTOMER_PAYMENT_MANAGEMENT")||task.equals("YCD_TASK_CONTACT_PAYMENT_MANAGEMENT")) {
			pnlRoot = new YCDCustomerPaymentManagementWizard(parent, SWT.NONE, input);
			pnlRootBehavior = ((YCDCustomerPaymentManagementWizard)pnlRoot).getBehavior();
			((YCDCustomerPaymentManagementWizardBehavior)pnlRootBehavior).setContactWizard(true);
		}
		else if (YRCPlatformUI.equals(task, "YCD_TASK_CUSTOMER_CONTACT_ENTRY")||task.equals("YCD_TASK_CUSTOMER_CONTACT_MODIFICATION")){
			// Entry and modification both open the entry wizard. Only the task name stored in the
			// input differs between them.
			pnlRoot = new YCDCustomerContactEntryWizard(parent, SWT.NONE, input);
			pnlRootBehavior = ((YCDCustomerContactEntryWizard)pnlRoot).getBehavior();
		}
		if (!YRCPlatformUI.isVoid(pnlRoot)) {
			// Stores this editor on the panel under the "yrc:ownerPart" key before the panel is
			// handed back.
			pnlRoot.setData("yrc:ownerPart",this);
			return pnlRoot;
		}
		else {
			// Reached when the task matched no branch, so pnlRoot was never assigned.
			return null;
		}
	}

	

	
	public void postSetFocus()
	{
		// If this editor is maximized in the active page, toggleZoom restores its normal size
		// before focus moves to the panel.
		if ((PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getPartState(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getReference(this))==org.eclipse.ui.IWorkbenchPage.STATE_MAXIMIZED))
			PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().toggleZoom(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getReference(this));
		// The behavior's customer link is cleared every time the editor receives focus.
		if (!YRCPlatformUI.isVoid(this.pnlRootBehavior))
			pnlRootBehavior.setCustomerLink(null);
		pnlRoot.setFocus();
	}
	
	/**
	 * True shows the "Processing" title and a wait cursor. False rebuilds the title and sets the
	 * cursor to null, which returns the panel to its default cursor.
	 */
	public void showBusy(boolean value) {
	 
		if(value) {

			this.setPartName(YRCPlatformUI.getString("Processing"));
			pnlRoot.setCursor(YRCPlatformUI.getCursor(SWT.CURSOR_WAIT));
		}
		else {

			YRCEditorInput input = (YRCEditorInput)this.getEditorInput();
			Element e = (Element)input.getXml(); 
			
			// The formatted title is used only when the input XML exists and both LastName and
			// FirstName are non-void, passed in that order (last name first). Otherwise the title
			// is the "new_contact" string.
			if(!YRCPlatformUI.isVoid(e) && !YRCPlatformUI.isVoid(e.getAttribute("LastName")) && !YRCPlatformUI.isVoid(e.getAttribute("FirstName")))
				this.setPartName(YRCPlatformUI.getFormattedString(titleKey, new String[] {e.getAttribute("LastName"),e.getAttribute("FirstName")}));
			else this.setPartName(YRCPlatformUI.getString("new_contact"));
			pnlRoot.setCursor(null);
		}
	}
	public String getSCurrentTask() {
		return sCurrentTask;
	}

	public void setSCurrentTask(String currentTask) {
		sCurrentTask = currentTask;
	}
	/**
	 * Uses the same dirty check as handleClose to decide whether another task may start. It
	 * returns true when there is no wizard behavior.
	 */
	protected boolean canExecuteNewTask(YRCRelatedTask currentRelatedTask) {
		if(!YRCPlatformUI.isVoid(this.pnlRootBehavior)){ 
			return pnlRootBehavior.checkDirtyBeforeClose();
		}
		else
			return true;
	}

	
	/**
	 * Related tasks whose ids are not tested below are accepted by the final return.
	 */
	@Override
	 protected boolean acceptTask(YRCRelatedTask task) {
	  if (task.getId().equals("YCD_TASK_CUSTOMER_ADDRESS_MANAGEMENT") || task.getId().equals("YCD_TASK_CUSTOMER_CONTACT_MANAGEMENT") || task.getId().equals("YCD_TASK_ORDER_ENTRY")) {
		   if (YRCPlatformUI.equals(YCDApplicationContext.getInstance().getCustomerAccessMode(),"01")) // Impersonation mode is always allowed.
			   return true;
		   else
			{
				// When the panel is not the contact wizard, this block returns nothing. Control
				// then falls through to the final return true, since the id cannot match the
				// payment test below.
				if (pnlRoot instanceof YCDCustomerContactWizard){
					if (YCDApplicationContext.getInstance().isSupervisor())
						return ((YCDCustomerContactWizard) pnlRoot).getBehavior().hasTeamPermission();
					else
						return ((YCDCustomerContactWizard) pnlRoot).getBehavior().hasUserPermission();	

				}
			}
	  }
	  if (task.getId().equals("YCD_TASK_CONTACT_PAYMENT_MANAGEMENT")) 
	  {
		  YRCEditorInput input = (YRCEditorInput)this.getEditorInput();
			Element e = (Element)input.getXml(); 
			// Payment management depends on the YCD_USE_CUSTOMER_PAYMENT_METHODS rule for the
			// input's OrganizationCode. Any value other than "Y" rejects the task.
			if(YRCPlatformUI.equals("Y",YCDApplicationContext.getInstance().getRule("YCD_USE_CUSTOMER_PAYMENT_METHODS",e.getAttribute("OrganizationCode"))))
			{
			   if (YRCPlatformUI.equals(YCDApplicationContext.getInstance().getCustomerAccessMode(),"01")) // Impersonation mode is always allowed.
				   return true;
			   else
				{
					// Supervisors need team permission and other users need user permission. A
					// panel that is not the contact wizard falls through to return true.
					if (pnlRoot instanceof YCDCustomerContactWizard){
						if (YCDApplicationContext.getInstance().isSupervisor())
							return ((YCDCustomerContactWizard) pnlRoot).getBehavior().hasTeamPermission();
						else
							return ((YCDCustomerContactWizard) pnlRoot).getBehavior().hasUserPermission();	

					}
				}
			}
			else
				return false;
				
				
	  }
	  return true;
	 }


}
