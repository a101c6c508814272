/*
 * Hosts one customer wizard in an editor, chosen by task name in createPartControl, and titles the
 * tab from the customer XML held in the editor input. For CustomerType "01" the title uses the
 * buyer organization's name; otherwise it uses the first customer contact's names. postInit swaps
 * in an input with a prepared customer key, and the wizards are later built from that input. The
 * wizard's behavior answers the dirty check for closing and for starting another task. acceptTask
 * enables each related task from the customer type, the access mode, the supervisor flag,
 * configured rules and the wizard's team or user permissions.
 */
package com.pelmevel.pca.ycd.rcp.editors;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.carts.wizards.YCDCartWizard;
import com.pelmevel.pca.ycd.rcp.tasks.customerAccountManagement.wizards.YCDCustomerAccountManagementWizard;
import com.pelmevel.pca.ycd.rcp.tasks.customerAddressManagement.wizards.YCDCustomerAddressManagementWizard;
import com.pelmevel.pca.ycd.rcp.tasks.customerBusinessManagement.wizards.YCDBusinessManagementWizard;
import com.pelmevel.pca.ycd.rcp.tasks.customerContactManagement.wizards.YCDCustomerContactManagementWizard;
import com.pelmevel.pca.ycd.rcp.tasks.customerDetails.wizards.YCDCustomerWizard;
import com.pelmevel.pca.ycd.rcp.tasks.customerPaymentManagement.wizards.YCDCustomerPaymentManagementWizard;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCEditorPart;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCRelatedTask;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.ISaveablePart2;
import org.eclipse.ui.PlatformUI;
import org.w3c.dom.Element;

/**
 * 
 * This is class responsible for handling YCDCustomer Editor <br>	
 */

public class YCDCustomerEditor extends YRCEditorPart {
	public static final String ID_EDITOR= "com.pelmevel.pca.ycd.rcp.editors.YCDCustomerEditor";	
	/**
	 * Resource key for the organization title. The contact title uses the literal key
	 * YCDCustomerPanelEditor_title2 instead.
	 */
	private String titleKey = "YCDCustomerPanelEditor_title";

	/**
	 * Wizard built by createPartControl. It is null before that, or when the task matched no
	 * branch, and getCurrentWizard returns it as is.
	 */
	private YRCWizard pnlRoot;
	/**
	 * Behavior taken from pnlRoot. It drives the close and task-switch checks and is passed to the
	 * rule lookups in acceptTask.
	 */
	private YCDWizardBehavior pnlRootBehavior = null;
	private String sCurrentTask = null;
	// Saving is not done by this editor.
	public void doSave(IProgressMonitor monitor) {

	}

	/**
	 * Save-as is not done by this editor.
	 */
	public void doSaveAs() {

	}
	
	/**
	 * Prepares the customer key in the editor input.
	 */
	public void postInit() {
		// prepareCustomerKey returns an input to use in place of the current one. A void result
		// leaves the existing input untouched.
		YRCEditorInput editorInput = YCDEditorInputUtils.prepareCustomerKey((YRCEditorInput)this.getEditorInput());
		if(!YRCPlatformUI.isVoid(editorInput)) {
			this.setEditorInput(editorInput);
		}	
	}

	/**
	 * True from checkDirtyBeforeClose answers NO, letting the editor close without a save prompt.
	 * False answers CANCEL and keeps it open. Without a behavior the editor always closes.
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
		// Set first, because the wizard constructors below are handed this input.
		input.setTaskName(task);
		Element e = (Element)input.getXml(); 
		
		// For CustomerType "01", titleKey is formatted with BuyerOrganization's OrganizationName.
		// Any other type formats title2 with the first CustomerContact under CustomerContactList,
		// first name before last name.
		if (YRCPlatformUI.equals(e.getAttribute("CustomerType"),"01")){
			Element eContact = YRCXmlUtils.getChildElement(e, "BuyerOrganization");
			this.setPartName(YRCPlatformUI.getFormattedString(titleKey, new String[] {eContact.getAttribute("OrganizationName")}));
		}
		else{
			Element eContact = YRCXmlUtils.getChildElement(YRCXmlUtils.getChildElement(e, "CustomerContactList"), "CustomerContact");
			this.setPartName(YRCPlatformUI.getFormattedString("YCDCustomerPanelEditor_title2", new String[] {eContact.getAttribute("FirstName"),eContact.getAttribute("LastName")}));
		}
		// Each branch builds one wizard and takes its behavior. Unlike the contact editor,
		// setContactWizard is not called on the address or payment behavior here.
		if (YRCPlatformUI.equals(task, "YCD_TASK_CUSTOMER_DETAILS")) {
			pnlRoot = new YCDCustomerWizard(parent, SWT.NONE, input);
			pnlRootBehavior = ((YCDCustomerWizard)pnlRoot).getBehavior();
		}
		else if (YRCPlatformUI.equals(task, "YCD_TASK_CUSTOMER_ADDRESS_MANAGEMENT")) {
			pnlRoot = new YCDCustomerAddressManagementWizard(parent, SWT.NONE, input);
			pnlRootBehavior = ((YCDCustomerAddressManagementWizard)pnlRoot).getBehavior();
		}
		else if (YRCPlatformUI.equals(task, "YCD_TASK_CUSTOMER_CONTACT_MANAGEMENT")) {
			pnlRoot = new YCDCustomerContactManagementWizard(parent, SWT.NONE, input);
			pnlRootBehavior = ((YCDCustomerContactManagementWizard)pnlRoot).getBehavior();
		}
		else if (YRCPlatformUI.equals(task, "YCD_TASK_CUSTOMER_PAYMENT_MANAGEMENT")) {
			pnlRoot = new YCDCustomerPaymentManagementWizard(parent, SWT.NONE, input);
			pnlRootBehavior = ((YCDCustomerPaymentManagementWizard)pnlRoot).getBehavior();
		}
		else if (YRCPlatformUI.equals(task, "YCD_TASK_CUSTOMER_TEAM_ASSIGNMENT")) {
			pnlRoot = new YCDCustomerAccountManagementWizard(parent, SWT.NONE, input);
			pnlRootBehavior = ((YCDCustomerAccountManagementWizard)pnlRoot).getBehavior();
		}
		else if(YRCPlatformUI.equals(task, "YCD_CART_AND_QUOTE")){
			pnlRoot = new YCDCartWizard(parent, SWT.NONE, input);
			pnlRootBehavior = ((YCDCartWizard)pnlRoot).getBehavior();
		}
		else if(task.equals("YCD_TASK_CUSTOMER_BUSINESS_MANAGEMENT"))
		{
			pnlRoot = new YCDBusinessManagementWizard(parent, SWT.NONE, input);
			pnlRootBehavior = ((YCDBusinessManagementWizard)pnlRoot).getBehavior();
		}
		if (!YRCPlatformUI.isVoid(pnlRoot)) {
			// Stores this editor on the wizard under the "yrc:ownerPart" key before returning it.
			pnlRoot.setData("yrc:ownerPart",this);
			return pnlRoot;
		}
		else {
			// No branch matched the task, so the part gets no control and pnlRoot stays null.
			return null;
		}
	}

	/**
	 * Returns the root wizard of this editor.
	 */
	public YRCWizard getCurrentWizard()
	{
		return this.pnlRoot;
	}
	
	public void postSetFocus()
	{
		// A maximized editor is restored to normal size by toggleZoom before the wizard takes
		// focus.
		if ((PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getPartState(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getReference(this))==org.eclipse.ui.IWorkbenchPage.STATE_MAXIMIZED))
			PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().toggleZoom(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getReference(this));
		// Clears the behavior's customer link on every focus.
		if (!YRCPlatformUI.isVoid(this.pnlRootBehavior))
			pnlRootBehavior.setCustomerLink(null);
		pnlRoot.setFocus();
	}
	
	/**
	 * True shows "Processing" and a wait cursor. False rebuilds the same title as
	 * createPartControl and resets the cursor to the default.
	 */
	public void showBusy(boolean value) {
	 
		if(value) {

			this.setPartName(YRCPlatformUI.getString("Processing"));
			pnlRoot.setCursor(YRCPlatformUI.getCursor(SWT.CURSOR_WAIT));
		}
		else {
			YRCEditorInput input = (YRCEditorInput)this.getEditorInput();
			Element e = (Element)input.getXml(); 
			
			if (YRCPlatformUI.equals(e.getAttribute("CustomerType"),"01")){
				Element eContact = YRCXmlUtils.getChildElement(e, "BuyerOrganization");
				this.setPartName(YRCPlatformUI.getFormattedString(titleKey, new String[] {eContact.getAttribute("OrganizationName")}));
			}
			else{
				Element eContact = YRCXmlUtils.getChildElement(YRCXmlUtils.getChildElement(e, "CustomerContactList"), "CustomerContact");
				this.setPartName(YRCPlatformUI.getFormattedString("YCDCustomerPanelEditor_title2", new String[] {eContact.getAttribute("FirstName"),eContact.getAttribute("LastName")}));
			}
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
	 * Starting another task is allowed only when the behavior's dirty check passes, or when no
	 * behavior exists.
	 */
	protected boolean canExecuteNewTask(YRCRelatedTask currentRelatedTask) {

		if(!YRCPlatformUI.isVoid(this.pnlRootBehavior))
		{ 
			return pnlRootBehavior.checkDirtyBeforeClose();
		}
		else
			return true;
	}

	/**
	 * Decides per related-task id whether the task is offered from this editor. Ids handled by
	 * none of the branches are accepted.
	 */
	@Override
	 protected boolean acceptTask(YRCRelatedTask task) {
	  // The inner if has no braces, so the else belongs to it. For these two ids with the customer
	  // wizard, the result depends on customer type and permissions. With any other panel, the
	  // result is true only when the input's CustomerType is "01".
	  if (YRCPlatformUI.equals("YCD_TASK_CUSTOMER_BUSINESS_MANAGEMENT", task.getId()) || YRCPlatformUI.equals("YCD_TASK_CUSTOMER_CONTACT_ENTRY", task.getId()))
	   if (pnlRoot instanceof YCDCustomerWizard)
	  
	   {
		   // Only CustomerType "01" qualifies. Outside mode "01", the instanceof test below
		   // already holds here, so supervisors get the team-permission answer and others the
		   // user-permission answer.
		   if(YRCPlatformUI.equals(((YCDCustomerWizard)pnlRoot).getBehavior().getCustomerTypeID(),"01")){
			 if (YRCPlatformUI.equals(YCDApplicationContext.getInstance().getCustomerAccessMode(),"01")) // Impersonation mode is always allowed.
				   return true;
			   else
				{
					if (pnlRoot instanceof YCDCustomerWizard){
						if (YCDApplicationContext.getInstance().isSupervisor())
							return ((YCDCustomerWizard) pnlRoot).getBehavior().hasTeamPermission();
						else
							return ((YCDCustomerWizard) pnlRoot).getBehavior().hasUserPermission();	

					}
				}
			}
		   else
			   return false;
	   }
	   else
	   {
		   YRCEditorInput input = (YRCEditorInput)this.getEditorInput();
			Element e = (Element)input.getXml(); 
		   if (YRCPlatformUI.equals(e.getAttribute("CustomerType"),"01"))
			   return true;
		   else
			   return false;
	   }
	  // Every path of the block above returns, so this chain sees only other ids. Contact
	  // management and reset password have their own vetoes before the shared mode and permission
	  // check.
	  if (YRCPlatformUI.equals(task.getId(), "YCD_TASK_CUSTOMER_ADDRESS_MANAGEMENT") || YRCPlatformUI.equals(task.getId(), "YCD_TASK_CUSTOMER_CONTACT_MANAGEMENT") || YRCPlatformUI.equals(task.getId(), "YCD_CART_AND_QUOTE") || YRCPlatformUI.equals(task.getId(), "YCD_TASK_ORDER_ENTRY") || YRCPlatformUI.equals(task.getId(), "YCD_TASK_RESET_USER_PASSWORD")){
		   if (YRCPlatformUI.equals(task.getId(), "YCD_TASK_CUSTOMER_CONTACT_MANAGEMENT"))
		   {

			   YRCEditorInput input = (YRCEditorInput)this.getEditorInput();
				Element e = (Element)input.getXml(); 
			   // Contact management is refused for CustomerType "01" when the call center
			   // application holds ycdRCP0307 or the store application holds SOPSOM0307.
			   if ((YRCPlatformUI.equals(e.getAttribute("CustomerType"),"01"))&&((YCDApplicationContext.getInstance().isCallCenterApplication()&&YRCPlatformUI.hasPermission("ycdRCP0307")) || (YCDApplicationContext.getInstance().isStoreApplication()&&YRCPlatformUI.hasPermission("SOPSOM0307") ))){
				   return false;
				   }
		   }
		   else if(YRCPlatformUI.equals(task.getId(),"YCD_TASK_RESET_USER_PASSWORD"))
		   {
			   YRCEditorInput input = (YRCEditorInput)this.getEditorInput();
				Element e = (Element)input.getXml(); 
			   // Password reset is refused for CustomerType "01"; other types go on to the shared
			   // check.
			   if (YRCPlatformUI.equals(e.getAttribute("CustomerType"),"01"))
				   return false;
		   }
		   
		   // When the panel is not the customer wizard and the mode is not "01", nothing returns
		   // here and the final return true applies.
		   if (YRCPlatformUI.equals(YCDApplicationContext.getInstance().getCustomerAccessMode(),"01")) // Impersonation mode is always allowed.
			   return true;
		   else if (pnlRoot instanceof YCDCustomerWizard)
				{
				  
					if (YCDApplicationContext.getInstance().isSupervisor())
						return ((YCDCustomerWizard) pnlRoot).getBehavior().hasTeamPermission();
					else
						return ((YCDCustomerWizard) pnlRoot).getBehavior().hasUserPermission();	

				}
	  }
	  else if( YRCPlatformUI.equals(task.getId(),"YCD_TASK_CUSTOMER_USER_ASSIGNMENT"))
	  {
		   // User assignment is refused under access mode "01", or when
		   // MANUAL_USER_ASSIGNMENT_TO_CUSTOMERS_REQUIRED for the enterprise is "N". Otherwise it
		   // is allowed only for supervisors.
		   if (YRCPlatformUI.equals(YCDApplicationContext.getInstance().getCustomerAccessMode(),"01") 
				   || YRCPlatformUI.equals(YCDApplicationContext.getInstance().getCacheManager().getRuleValue("MANUAL_USER_ASSIGNMENT_TO_CUSTOMERS_REQUIRED", YCDApplicationContext.getInstance().getEnterpriseCode(),pnlRootBehavior),"N") )
			   return false;
		   else
		   {
			   if ( YCDApplicationContext.getInstance().isSupervisor())
			return true;
			   else
				   return false;
		   }
	  }
	  else if( YRCPlatformUI.equals(task.getId(),"YCD_TASK_CUSTOMER_SELF_ASSIGNMENT"))
	  {
		   // Same gate as user assignment. Past it, the task is allowed only when the panel is the
		   // customer wizard, with no supervisor test.
		   if (YRCPlatformUI.equals(YCDApplicationContext.getInstance().getCustomerAccessMode(),"01") || YRCPlatformUI.equals(YCDApplicationContext.getInstance().getCacheManager().getRuleValue("MANUAL_USER_ASSIGNMENT_TO_CUSTOMERS_REQUIRED", YCDApplicationContext.getInstance().getEnterpriseCode(),pnlRootBehavior),"N"))
			   return false;
		   else
		   {
			   if (pnlRoot instanceof YCDCustomerWizard)
				return true;
			   else
				   return false;
		   }
	  }
	  else if( YRCPlatformUI.equals(task.getId(),"YCD_TASK_CUSTOMER_TEAM_ASSIGNMENT"))
	  {
		   // Team assignment is refused in mode "01". Otherwise it needs a supervisor, a customer
		   // wizard panel and that wizard's team permission.
		   if (YRCPlatformUI.equals(YCDApplicationContext.getInstance().getCustomerAccessMode(),"01") ) 
			   return false;
		   else
		   {
			   if ( YCDApplicationContext.getInstance().isSupervisor() && (pnlRoot instanceof YCDCustomerWizard))
				  return ((YCDCustomerWizard)pnlRoot).getBehavior().hasTeamPermission();
			   else
				   return false;
		   }
	  }
	  else if( YRCPlatformUI.equals(task.getId(),"YCD_TASK_CUSTOMER_PAYMENT_MANAGEMENT"))
	  {
		  YRCEditorInput input = (YRCEditorInput)this.getEditorInput();
			Element e = (Element)input.getXml(); 
			// Requires YCD_USE_CUSTOMER_PAYMENT_METHODS to be "Y" for the input's
			// OrganizationCode. If it is, mode "01" allows the task, a customer wizard panel
			// applies team or user permission, and any other panel is allowed.
			if(YRCPlatformUI.equals("Y",YCDApplicationContext.getInstance().getRule("YCD_USE_CUSTOMER_PAYMENT_METHODS",e.getAttribute("OrganizationCode")))){
				   if (YRCPlatformUI.equals(YCDApplicationContext.getInstance().getCustomerAccessMode(),"01")) // Impersonation mode is always allowed.
					   return true;
				   else
				   {
					   if (pnlRoot instanceof YCDCustomerWizard ){
						   if (YCDApplicationContext.getInstance().isSupervisor())
							   return ((YCDCustomerWizard) pnlRoot).getBehavior().hasTeamPermission();//This checks for team Permissions
						   else 
							return	((YCDCustomerWizard) pnlRoot).getBehavior().hasUserPermission();//This checks for user permission
					   }
					   else
						   return true;
			}
		}
		else
			return false;
			

	  }
	  // Reached for ids not listed above, and for the address group when the panel is not the
	  // customer wizard and the mode is not "01".
	  return true;
	 }

	
	

}
