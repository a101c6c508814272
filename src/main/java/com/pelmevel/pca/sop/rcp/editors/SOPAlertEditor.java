/*
 * Builds the alert screen or wizard that matches a task string and keeps the editor tab and the
 * shared workbench header titled from the input's Title attribute. createPartControl runs
 * setDisplayForm, which stores the task and builds pnlRoot, then sets the title and registers a
 * listener that reapplies it on part-name changes. postSetFocus later reads the stored task to
 * choose the header title and focuses pnlRoot. showBusy also works on pnlRoot, so that panel must
 * already be built before either call.
 */
package com.pelmevel.pca.sop.rcp.editors;

import com.pelmevel.pca.sop.rcp.application.SOPWorkbenchAdvisor;
import com.pelmevel.pca.sop.rcp.tasks.alert.screens.SOPAlertList;
import com.pelmevel.pca.sop.rcp.tasks.alert.screens.SOPAlertTree;
import com.pelmevel.pca.sop.rcp.tasks.alert.screens.SOPCreateAlert;
import com.pelmevel.pca.sop.rcp.tasks.alert.util.SOPAlertEditorInput;
import com.pelmevel.pca.sop.rcp.tasks.alertdetails.wizards.SOPAlertDetailWizard;
import com.pelmevel.pca.sop.rcp.tasks.alertsearch.wizards.SOPAlertSearchWizard;
import com.pelmevel.pca.sop.rcp.tasks.assignalerttoqueue.wizards.SOPAssignAlertToQueueWizard;
import com.pelmevel.pca.sop.rcp.tasks.assignalerttouser.wizards.SOPAssignAlertToUserWizard;
import com.pelmevel.pca.sop.rcp.tasks.closealert.wizards.SOPCloseAlertWizard;
import com.pelmevel.yfc.rcp.YRCEditorPart;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IPropertyListener;
import org.w3c.dom.Element;

public class SOPAlertEditor extends YRCEditorPart {
	public static final String ID_EDITOR = "com.pelmevel.pca.sop.rcp.editors.SOPAlertEditor"; //$NON-NLS-1$
	/**
	 * Stored by setDisplayForm and read by postSetFocus to pick the header title.
	 */
	private String task;
	/**
	 * Root of the hosted screen; stays null until setDisplayForm finds a matching task.
	 */
	public Composite pnlRoot = null;
	
	public void doSave(IProgressMonitor monitor) {
		
	}
	public void doSaveAs() {

	}
	/**
	 * Always false, and doSave and doSaveAs are empty, so this editor keeps no state to save.
	 */
	public boolean isDirty() {
		return false;
	}
	public boolean isSaveAsAllowed() {
		return false;
	}
	
	// 260 is the workbench part's part-name property
	private IPropertyListener compatibilityTitleListener = new IPropertyListener() {
		// Applies the Title attribute again whenever the part-name property changes.
		public void propertyChanged(Object source, int propId) {
			if (propId == 260) {
				find$SetTitle();
			}
		}
	};
	
	
	public Composite createPartControl(Composite parent, String task)
	{
			setDisplayForm(parent,task);
			find$SetTitle();
			// Removing before adding leaves exactly one registration even if this method runs more
			// than once.
			this.removePropertyListener(compatibilityTitleListener);
			this
					.addPropertyListener(compatibilityTitleListener);
			// Fires the part-name property so the listener runs once right away.
			this.firePropertyChange(260);
		
		return pnlRoot;
	}

	
	private void setHeaderTitle()
	{
	}
	
	/**
	 * The guard checks the input's own task name, but the screen is chosen by the task parameter.
	 * A void input task name, or a void task parameter, opens the search wizard. A task such as
	 * "SOP_ALERT_LIST" opens SOPAlertList. A non-void task that matches no branch leaves pnlRoot
	 * unchanged, which is null on the first call.
	 */
	protected void setDisplayForm(Composite parent, String task) {
		this.task=task;
		SOPAlertEditorInput alertEditorInput = (SOPAlertEditorInput)getEditorInput();
		if(!YRCPlatformUI.isVoid(alertEditorInput.getTaskName()))
		{
			if(YRCPlatformUI.equals(task,"SOP_ALERT_LIST"))
				pnlRoot = new SOPAlertList(parent, alertEditorInput.getFormStyle(),
						getAlertListInput(alertEditorInput));
			else if( YRCPlatformUI.equals(task,"SOP_SEARCH_ALERT") )			
				pnlRoot = new SOPAlertSearchWizard("com.pelmevel.pca.sop.rcp.tasks.alertsearch.wizards.SOPAlertSearchWizard",parent,alertEditorInput.getXml(),alertEditorInput.getFormStyle());
			
			else if( YRCPlatformUI.equals(task,"SOP_TASK_VIEW_ALL_ASSIGNED_ALERTS"))
				pnlRoot = new SOPAlertTree(parent, alertEditorInput.getFormStyle(), alertEditorInput.getXml());

			else if( YRCPlatformUI.equals(task,"SOP_ALERT_DETAIL"))
				pnlRoot = new SOPAlertDetailWizard("com.pelmevel.pca.sop.rcp.tasks.alertdetails.wizards.SOPAlertDetailWizard",parent,alertEditorInput.getXml(),alertEditorInput.getFormStyle());
			
			else if( YRCPlatformUI.equals(task,"SOP_CREATE_ALERT"))
				pnlRoot = new SOPCreateAlert(parent, alertEditorInput.getFormStyle(), alertEditorInput.getXml(), false);
			
			else if( YRCPlatformUI.equals(task,"SOP_ASSIGN_ALERT_TO_USER"))
				pnlRoot = new SOPAssignAlertToUserWizard("com.pelmevel.pca.sop.rcp.tasks.assignalerttouser.wizards.SOPAssignAlertToUserWizard",parent,alertEditorInput.getInputObject(),alertEditorInput.getFormStyle());
			
			else if( YRCPlatformUI.equals(task,"SOP_ASSIGN_ALERT_TO_QUEUE"))
				pnlRoot = new SOPAssignAlertToQueueWizard("com.pelmevel.pca.sop.rcp.tasks.assignalerttoqueue.wizards.SOPAssignAlertToQueueWizard",parent,alertEditorInput.getInputObject(),alertEditorInput.getFormStyle());

			else if( YRCPlatformUI.equals(task,"SOP_CLOSE_ALERT"))
				pnlRoot = new SOPCloseAlertWizard("com.pelmevel.pca.sop.rcp.tasks.closealert.wizards.SOPCloseAlertWizard",parent,alertEditorInput.getInputObject(),alertEditorInput.getFormStyle());
			
			else if(YRCPlatformUI.isVoid(task))
				pnlRoot = new SOPAlertSearchWizard("com.pelmevel.pca.sop.rcp.tasks.alertsearch.wizards.SOPAlertSearchWizard",parent,alertEditorInput.getXml(),alertEditorInput.getFormStyle());
			
		}
		else
			pnlRoot = new SOPAlertSearchWizard("com.pelmevel.pca.sop.rcp.tasks.alertsearch.wizards.SOPAlertSearchWizard",parent,alertEditorInput.getXml(),alertEditorInput.getFormStyle());
		
	}
	
	/**
	 * Modes 6 and 10 replace the input with a new Inbox query. It asks for a follow-up date
	 * BETWEEN, uses only ToFollowupDate copied from the input XML, and excludes Status CLOSED with
	 * NE. It also adds a User child holding the current login id. Any other mode passes the input
	 * XML through unchanged.
	 */
	private Element getAlertListInput(SOPAlertEditorInput alertEditorInput) {
		int mode = alertEditorInput.getActiveMode();
		if (mode == 6 ||
			mode == 10) {
			Element input = YRCXmlUtils.createDocument("Inbox").getDocumentElement();
			input.setAttribute("FollowupDateQryType", "BETWEEN");
			input.setAttribute("StatusQryType", "NE");
			input.setAttribute("Status", "CLOSED");
			input.setAttribute("ToFollowupDate", alertEditorInput.getXml().getAttribute("ToFollowupDate"));
			Element eUser = YRCXmlUtils.createChild(input, "User");
			eUser.setAttribute("Loginid", YRCPlatformUI.getUserId());
			return input;
		}
		
		return alertEditorInput.getXml();
	}
	
	/**
	 * The void task and SOP_ALERT_LIST leave the header as it is.
	 * SOP_TASK_VIEW_ALL_ASSIGNED_ALERTS and SOP_CREATE_ALERT take the input's Title attribute, and
	 * the other listed tasks pass fixed title keys.
	 */
	public void postSetFocus()
	{
		setHeaderTitle();
		SOPAlertEditorInput editorinput = (SOPAlertEditorInput) this.getEditorInput();
		// This cast needs the input object to be a DOM Element, as find$SetTitle also assumes.
		Element eInput = (Element) editorinput.getInputObject();
		
				
		if( !YRCPlatformUI.isVoid(task) && !YRCPlatformUI.equals(task,"SOP_ALERT_LIST"))
		{
			if(YRCPlatformUI.equals(task,"SOP_SEARCH_ALERT") )			
				SOPWorkbenchAdvisor.getSopHdr().setTitle("AC_Alert_Search_Title");
			else if( YRCPlatformUI.equals(task,"SOP_TASK_VIEW_ALL_ASSIGNED_ALERTS"))
				SOPWorkbenchAdvisor.getSopHdr().setTitle(eInput.getAttribute("Title"));
			else if( YRCPlatformUI.equals(task,"SOP_ALERT_DETAIL"))
				SOPWorkbenchAdvisor.getSopHdr().setTitle("Title_Alert_Detail");
			else if( YRCPlatformUI.equals(task,"SOP_CREATE_ALERT"))
				SOPWorkbenchAdvisor.getSopHdr().setTitle(eInput.getAttribute("Title"));
			else if( YRCPlatformUI.equals(task,"SOP_ASSIGN_ALERT_TO_USER"))
				SOPWorkbenchAdvisor.getSopHdr().setTitle("Title_Assign_Alert_ToUser");
			else if( YRCPlatformUI.equals(task,"SOP_ASSIGN_ALERT_TO_QUEUE"))
				SOPWorkbenchAdvisor.getSopHdr().setTitle("Title_Assign_Alert_ToQueue");
			else if( YRCPlatformUI.equals(task,"SOP_CLOSE_ALERT"))
				SOPWorkbenchAdvisor.getSopHdr().setTitle("Title_Close_Alert");
				
		}
		
		
		if(pnlRoot!=null)
		{
			pnlRoot.setFocus();
		}
		
	}
	
	/**
	 * Copies the input's Title attribute to both the tab name and the shared header.
	 */
	private void find$SetTitle() {
		SOPAlertEditorInput alertEditorInput = (SOPAlertEditorInput)getEditorInput();
		Element eInput = (Element)alertEditorInput.getInputObject();
		this.setPartName(eInput.getAttribute("Title"));
		SOPWorkbenchAdvisor.getSopHdr().setTitle(eInput.getAttribute("Title"));
		
	}
	
	/**
	 * When busy, shows the localized wait_title and a wait cursor. Otherwise it restores the Title
	 * from the input and the default cursor. pnlRoot is used with no null check here.
	 */
	public void showBusy(boolean busy) {
		if (busy) {
			this.setPartName(YRCPlatformUI.getString("wait_title"));
			pnlRoot.setCursor(YRCPlatformUI.getCursor(SWT.CURSOR_WAIT));
		} else {
			find$SetTitle();
			pnlRoot.setCursor(null);
		}
	}
	
	/**
	 * Returns null until createPartControl has built a screen.
	 */
	public Composite getBody() {
		return pnlRoot;
	}
	
}
