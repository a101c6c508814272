/*
 * Hosts several alert-related screens in one workbench editor, choosing the composite to build
 * from the task string passed to createPartControl. setDisplayForm fills pnlRoot and, for wizard
 * screens, pnlRootBehavior; the create-alert screen fills behavior instead. Those fields decide
 * close handling, dirty checks and whether a new task may run. The part name comes from the input
 * XML via find$SetTitle, which runs again through a part-name property listener and when the busy
 * state ends. isMultiAlertPage, set while the form is built, switches the title to an order-based
 * one. acceptTask filters the customer-assignment tasks by access mode and supervisor status.
 */
package com.pelmevel.pca.ycd.rcp.editors;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.alert.screens.YCDAlertList;
import com.pelmevel.pca.ycd.rcp.tasks.alert.screens.YCDAlertTree;
import com.pelmevel.pca.ycd.rcp.tasks.alert.screens.YCDCreateAlert;
import com.pelmevel.pca.ycd.rcp.tasks.alert.util.YCDAlertEditorInput;
import com.pelmevel.pca.ycd.rcp.tasks.alertDetail.wizards.YCDAlertDetailWizard;
import com.pelmevel.pca.ycd.rcp.tasks.alertMultiView.wizards.YCDMultiAlertPageWizard;
import com.pelmevel.pca.ycd.rcp.tasks.alertSearch.wizards.YCDAlertSearchWizard;
import com.pelmevel.pca.ycd.rcp.tasks.announcementDetails.wizards.YCDAnnouncementDetailsWizard;
import com.pelmevel.pca.ycd.rcp.tasks.assignAlertToQueue.wizards.YCDAssignAlertToQueueWizard;
import com.pelmevel.pca.ycd.rcp.tasks.assignAlertToUser.wizards.YCDAssignAlertToUserWizard;
import com.pelmevel.pca.ycd.rcp.tasks.closeAlert.wizards.YCDCloseAlertWizard;
import com.pelmevel.pca.ycd.rcp.tasks.getNextAlert.wizards.YCDGetNextAlertWizard;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDHeaderUtil;
import com.pelmevel.yfc.rcp.YRCBehavior;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCEditorPart;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCRelatedTask;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IPropertyListener;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPartConstants;
import org.eclipse.ui.PlatformUI;
import org.w3c.dom.Element;

public class YCDAlertEditor extends YRCEditorPart {

	/**
	 * Constant that represents ID of this Editor
	 */
	public static final String ID_EDITOR = "com.pelmevel.pca.ycd.rcp.editors.YCDAlertEditor"; //$NON-NLS-1$

	/**
	 * Screen built by setDisplayForm; createPartControl returns it, and it receives focus and
	 * cursor changes. It is not assigned when the task name is present but the task string matches
	 * no branch.
	 */
	public Composite pnlRoot = null;

	/**
	 * Behavior of the current wizard screen; it is null for the list, tree and search screens,
	 * which makes handleClose and canExecuteNewTask skip the dirty prompt.
	 */
	private YCDWizardBehavior pnlRootBehavior = null;

	/**
	 * Behavior of the create-alert screen; only isDirty reads it.
	 */
	private YRCBehavior behavior = null;
	
	/**
	 * Set to true only by the multi-alert branch of setDisplayForm; find$SetTitle reads it to pick
	 * the title format.
	 */
	private boolean isMultiAlertPage = false;

	private IPropertyListener compatibilityTitleListener = new IPropertyListener() {
		public void propertyChanged(Object source, int propId) {
			if (propId == IWorkbenchPartConstants.PROP_PART_NAME)
			{
				find$SetTitle();
			}
		}
	};
	

	/**
	 * Constructor
	 */
	public YCDAlertEditor() {
		super();
	}

	/**
	 * Method that is invoked to save the Editor when ctrl - s is pressed
	 * 
	 * @param monitor
	 *            {@link IProgressMonitor}
	 */
	public void doSave(IProgressMonitor monitor) {

	}

	public void doSaveAs() {

	}

	
	/**
	 * Return code to close the Editor
	 */
	public int handleClose() {
		// Returns 1 when there is no wizard behavior or its checkDirtyBeforeClose returns true,
		// and 2 otherwise. The caller in YRCEditorPart interprets these codes.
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
	 * @see com.pelmevel.yfc.rcp.YRCEditorPart#canExecuteNewTask(YRCRelatedTask)
	 * 
	 * @param currentRelatedTask
	 */
	protected boolean canExecuteNewTask(YRCRelatedTask currentRelatedTask) {
		// A new task may start only if the current wizard's dirty check allows it; screens without
		// a wizard behavior always allow it.
		if (!YRCPlatformUI.isVoid(pnlRootBehavior))
			return pnlRootBehavior.checkDirtyBeforeClose();
		else
			return true;
	}

	public boolean isDirty() {
       // The two nested ifs return false only when both pnlRootBehavior and behavior are void; if
       // either is set, super.isDirty decides.
       if(YRCPlatformUI.isVoid(pnlRootBehavior))
       if(YRCPlatformUI.isVoid(behavior))
   		return false;
       
       
		return super.isDirty();
	}
	

	/**
	 * This is the method where we specify the Composite that needs to be
	 * rendered.
	 * 
	 * @see com.pelmevel.yfc.rcp.YRCEditorPart#createPartControl(Composite,
	 *      String)
	 * @param parent
	 *            {@link Composite}
	 * @param task
	 *            {@link String}
	 */
	public Composite createPartControl(Composite parent, String task) {

		// Must run before find$SetTitle, because the form choice sets isMultiAlertPage, which
		// selects the title format.
		setDisplayForm(parent, task);
		find$SetTitle(); // for compatibility purposes
		removePropertyListener(compatibilityTitleListener);  // remove first so the listener is never registered twice
		addPropertyListener(compatibilityTitleListener);
		// Firing PROP_PART_NAME notifies the listeners, including the one just registered, which
		// re-derives the title.
		firePropertyChange(IWorkbenchPartConstants.PROP_PART_NAME);
		return pnlRoot;
		
	}

	private void setHeaderTitle(){
		
		// Announcement screens get their own header title; every other screen shares the alert
		// view title.
		if(pnlRoot instanceof YCDAnnouncementDetailsWizard)
			YCDHeaderUtil.setHeaderTitle(YRCPlatformUI.getString("YCDAnnouncementDetails_title"));
		else
			YCDHeaderUtil.setHeaderTitle(YRCPlatformUI.getString("YCDAlertView_title"));
	}
	

	/**
	 * Creates the composite for the task passed to the Editor.
	 * 
	 * @param parentComposite
	 *            {@link Composite}
	 * @param task
	 *            {@link String}
	 */
	protected void setDisplayForm(Composite parentComposite, String task) {

		// The editor input must be a YCDAlertEditorInput; the cast fails for any other input type.
		YCDAlertEditorInput alertEditorInput = (YCDAlertEditorInput) getEditorInput();
		if (!YRCPlatformUI.isVoid(alertEditorInput.getTaskName())) {

			// The input's task name only decides whether any branch is tried; the branch itself is
			// chosen from the task argument. For example, "YCD_ALERT_LIST" builds YCDAlertList
			// from getAlertListInput.
			if (YRCPlatformUI.equals(task, "YCD_ALERT_LIST")) {

				pnlRoot = new YCDAlertList(parentComposite, alertEditorInput
						.getFormStyle(), getAlertListInput(alertEditorInput));
				pnlRootBehavior = null;
				
			} else if (YRCPlatformUI.equals(task, "YCD_SEARCH_ALERT")) {
				pnlRoot = new YCDAlertSearchWizard(
						"com.pelmevel.pca.ycd.rcp.tasks.alertSearch.wizards.YCDAlertSearchWizard", 
						parentComposite, 
						alertEditorInput.getXml(), 
						alertEditorInput.getFormStyle());
				pnlRootBehavior = null;
			} else if (YRCPlatformUI.equals(task, "YCD_TASK_VIEW_ALL_ASSIGNED_ALERTS")) {
	
				pnlRoot = new YCDAlertTree(parentComposite, alertEditorInput
						.getFormStyle(), alertEditorInput.getXml());
				pnlRootBehavior = null;
			} else if (YRCPlatformUI.equals(task, "YCD_ALERT_DETAIL")) {
				pnlRoot = new YCDAlertDetailWizard(
						"com.pelmevel.pca.ycd.rcp.tasks.alertDetail.wizards.YCDAlertDetailWizard", 
						parentComposite, 
						alertEditorInput.getXml(), 
						alertEditorInput.getFormStyle());
				// Each wizard's behavior is kept and marked clean, so the freshly opened editor
				// does not start out dirty.
				pnlRootBehavior = ((YCDAlertDetailWizard) pnlRoot).getWizardBehavior();
				pnlRootBehavior.setDirty(false);
	
			} else if (YRCPlatformUI.equals(task, "YCD_CREATE_ALERT")) {
				
				pnlRoot = new YCDCreateAlert(parentComposite, alertEditorInput.getFormStyle(), alertEditorInput.getXml(),false);
				// Create alert stores its behavior in behavior and leaves pnlRootBehavior
				// untouched, so only isDirty takes it into account.
				behavior=	((YCDCreateAlert)pnlRoot).getBehavior();
				behavior.setDirty(false);
			} else if (YRCPlatformUI.equals(task, "YCD_ASSIGN_ALERT_TO_USER")) {
	                        
	               pnlRoot = new YCDAssignAlertToUserWizard(
					"com.pelmevel.pca.ycd.rcp.tasks.assignAlertToUser.wizards.YCDAssignAlertToUserWizard", 
					parentComposite, 
					alertEditorInput.getInputObject(), 
					alertEditorInput.getFormStyle());
	               pnlRootBehavior = ((YCDAssignAlertToUserWizard) pnlRoot).getWizardBehavior();
	               pnlRootBehavior.setDirty(false);
			} else if (YRCPlatformUI.equals(task, "YCD_ASSIGN_ALERT_TO_QUEUE")) {
		            pnlRoot = new YCDAssignAlertToQueueWizard(
							"com.pelmevel.pca.ycd.rcp.tasks.assignAlertToQueue.wizards.YCDAssignAlertToQueueWizard", 
							parentComposite, 
							alertEditorInput.getInputObject(), 
							alertEditorInput.getFormStyle());
		            pnlRootBehavior = ((YCDAssignAlertToQueueWizard) pnlRoot).getWizardBehavior();
		            pnlRootBehavior.setDirty(false);
			} else if (YRCPlatformUI.equals(task, "YCD_CLOSE_ALERT") ) {
		            pnlRoot = new YCDCloseAlertWizard(
					"com.pelmevel.pca.ycd.rcp.tasks.closeAlert.wizards.YCDCloseAlertWizard",
					parentComposite, 
					alertEditorInput.getInputObject(), 
					alertEditorInput.getFormStyle()); 
                   
		            pnlRootBehavior = ((YCDCloseAlertWizard) pnlRoot).getWizardBehavior();
		            pnlRootBehavior.setDirty(false);
			} else if (YRCPlatformUI.equals(task, "YCD_GET_NEXT_ALERT")) {

				// This wizard and the multi-alert and announcement wizards are given style 0
				// instead of the input's form style.
				pnlRoot = new YCDGetNextAlertWizard(
						"com.pelmevel.pca.ycd.rcp.tasks.getNextAlert.wizards.YCDGetNextAlertWizard",
						parentComposite,
						alertEditorInput.getInputObject(),
						0);

				pnlRootBehavior = ((YCDGetNextAlertWizard) pnlRoot).getWizardBehavior();
				pnlRootBehavior.setDirty(false);

			} else if (YRCPlatformUI.equals(task, "YCD_MULIT_ALERT_DETAIL")) {
				// For this branch and the announcement branch, the input object must be a DOM
				// Element.
				Element edIn = (Element) alertEditorInput.getInputObject();
			
				pnlRoot = new YCDMultiAlertPageWizard(
						"com.pelmevel.pca.ycd.rcp.tasks.alertMultiView.wizards.YCDMultiAlertViewWizard",
						parentComposite, edIn,0);
				pnlRootBehavior = ((YCDMultiAlertPageWizard) pnlRoot).getWizardBehavior();
				pnlRootBehavior.setDirty(false);
				isMultiAlertPage = true;
			}else  if (YRCPlatformUI.equals(task, "YCD_ANNOUNCEMENT_DETAILS")) {
				Element edIn = (Element) alertEditorInput.getInputObject();
				
				pnlRoot = new YCDAnnouncementDetailsWizard(
						"com.pelmevel.pca.ycd.rcp.tasks.announcementDetails.wizards.YCDAnnouncementDetailsWizard",
						parentComposite, edIn,0);
				
				
				// Announcement screens do not assign pnlRootBehavior and keep the plain "Title"
				// attribute as the part name.
				isMultiAlertPage = false;
			}  else if (YRCPlatformUI.isVoid(task)) {
				/*
				 * if no task is specified open the alert search form.
				 */
				pnlRoot = new YCDAlertSearchWizard(
						"com.pelmevel.pca.ycd.rcp.tasks.alertSearch.wizards.YCDAlertSearchWizard", 
						 parentComposite, 
						 alertEditorInput.getXml(), 
						alertEditorInput.getFormStyle());
				pnlRootBehavior = null;
			}
		} else {
			/*
			 * The input carries no task name (e.g. the editor was opened
			 * directly): display the alert search wizard.
			 */

			pnlRoot = new YCDAlertSearchWizard(
					"com.pelmevel.pca.ycd.rcp.tasks.alertSearch.wizards.YCDAlertSearchWizard", 
					parentComposite, 
					alertEditorInput.getXml(), 
					alertEditorInput.getFormStyle());
			pnlRootBehavior = null;
		}

	}

	/**
	 * For active modes 6 and 10, builds a new Inbox query for the current login id. It matches
	 * alerts whose status is not CLOSED and whose exception type is not the announcement type,
	 * with the follow-up date between bounds and ToFollowupDate copied from the input XML. Every
	 * other mode passes the input XML through unchanged.
	 */
	private Element getAlertListInput(YCDAlertEditorInput alertEditorInput) {
		int mode = alertEditorInput.getActiveMode();
		if ((mode == 6)
				|| (mode == 10)) {

			Element input = YRCXmlUtils.createDocument("Inbox")
					.getDocumentElement();

			input.setAttribute("FollowupDateQryType", "BETWEEN");
			input.setAttribute("StatusQryType", "NE");
			input.setAttribute("Status", "CLOSED");
			input.setAttribute("ExceptionType", YCDApplicationContext
					.getInstance().getAnnouncementExceptionType());
			input.setAttribute("ExceptionTypeQryType", "NE");
			input.setAttribute("ToFollowupDate", alertEditorInput.getXml()
					.getAttribute("ToFollowupDate"));

			Element eUser = YRCXmlUtils.createChild(input, "User");
			eUser.setAttribute("Loginid", YRCPlatformUI.getUserId());

			return input;
		} else
			return alertEditorInput.getXml();
	}

	/**
	 * @see com.pelmevel.yfc.rcp.YRCEditorPart#postSetFocus()
	 */
	public void postSetFocus() {
		
		// When the editor is maximized at the moment it gains focus, toggleZoom returns it to its
		// normal size.
		if(PlatformUI.getWorkbench().getActiveWorkbenchWindow()
		.getActivePage().getPartState(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getReference(this))==IWorkbenchPage.STATE_MAXIMIZED){
			PlatformUI.getWorkbench().getActiveWorkbenchWindow()
			.getActivePage().toggleZoom(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getReference(this));
	}
		// Clears the wizard's customer link before the header title is set and focus moves to the
		// screen.
		if (!YRCPlatformUI.isVoid(pnlRootBehavior))
			pnlRootBehavior.setCustomerLink(null);
		setHeaderTitle();
		if (pnlRoot != null)
			pnlRoot.setFocus();
	}

	/**
	 * 
	 * Sets the 'Title' of the Editor from the editor input.
	 */
	private void find$SetTitle() {
		// The input object must be an Element. Multi-alert pages show OrderNo, or InboxKey when
		// OrderNo is void, through the YCD02OrderDetailsEditor_title format. All other screens use
		// the Title attribute.
		Element eInput = (Element) ((YCDAlertEditorInput) getEditorInput())
				.getInputObject();
			if(isMultiAlertPage){
				String orderNo = eInput.getAttribute("OrderNo");
				if(YRCPlatformUI.isVoid(orderNo)){
					orderNo = eInput.getAttribute("InboxKey");
				}
				setPartName(
						YRCPlatformUI.getFormattedString("YCD02OrderDetailsEditor_title",orderNo));
			}
			else{
				setPartName(eInput.getAttribute("Title"));
			}
	}

	/*
	 * Toggles the cursor on the component and changes the Editor Name
	 */
	public void showBusy(boolean busy) {
		// While busy, the part name shows the wait text and pnlRoot shows a wait cursor.
		// Afterwards the title is rebuilt from the input and the default cursor is restored, so
		// pnlRoot must already exist.
		if (busy) {
			setPartName(YRCPlatformUI.getString("wait_title"));
			pnlRoot.setCursor(YRCPlatformUI.getCursor(SWT.CURSOR_WAIT));
		} else {
			find$SetTitle();
			pnlRoot.setCursor(null);
		}
	}

	public Composite getBody() {
		return pnlRoot;
	}
	
	/* (non-Javadoc)
	 * @see com.pelmevel.yfc.rcp.YRCEditorPart#postInit()
	 */
	public void postInit() {
		
		
		// For the get-next-alert task, the editor input is replaced with one prepared by
		// YCDEditorInputUtils.
		if(getCurrentTask().equals("YCD_GET_NEXT_ALERT")){
			
			YRCEditorInput editorInput = YCDEditorInputUtils.prepareInputForGetNextAlertTask((YCDAlertEditorInput) getEditorInput());
			setEditorInput(editorInput);
		}
		
	}
	
	protected boolean acceptTask(YRCRelatedTask task){
		
		// User-assignment is accepted only when the access mode is not "01" and the user is a
		// supervisor. Self-assignment is refused only in mode "01", and every other task is
		// accepted.
		if(task.getId().equals("YCD_TASK_CUSTOMER_USER_ASSIGNMENT")){
			 
			 // "01" is the no-access customer access mode
			 if(YRCPlatformUI.equals(YCDApplicationContext.getInstance().getCustomerAccessMode(), "01")){
				 
				 return false;
			 }
				
			 
			 if(YCDApplicationContext.getInstance().isSupervisor()){
			 
			   return true;	
				 
			 } else {
				 
				 return false;
			 }
			 
			 
		} else if(task.getId().equals("YCD_TASK_CUSTOMER_SELF_ASSIGNMENT")){

			if(YRCPlatformUI.equals(YCDApplicationContext.getInstance().getCustomerAccessMode(),"01")){

				return false;
			}

		}

		return true;
	}
}
