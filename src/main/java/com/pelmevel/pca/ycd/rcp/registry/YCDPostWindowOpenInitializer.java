/*
 * Runs once the workbench window is open and sets up the UI. It adjusts views and actions for the
 * installed bundles, the display resolution and the store mode. It reads three user preferences
 * into fields, shows the scratch pad as a view or a dialog, and registers announcement jobs when
 * the user has permission. It sets the alert controller's notification mode, registers a link
 * handler that opens the alert search editor, and in debug mode adds a cache menu. Finally, when
 * alerts are registered, initializeAlertJobs registers the alert pop-up and priority jobs, using
 * the same permission check as the link handler.
 */
package com.pelmevel.pca.ycd.rcp.registry;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.alert.common.IYCDAlertConstants;
import com.pelmevel.pca.ycd.rcp.tasks.alert.util.YCDAlertEditorInput;
import com.pelmevel.pca.ycd.rcp.tasks.alertPopUp.YCDAlertEventHandler;
import com.pelmevel.pca.ycd.rcp.tasks.alertPopUp.YCDAlertJob;
import com.pelmevel.pca.ycd.rcp.tasks.alertPopUp.YCDAlertPopUpHandler;
import com.pelmevel.pca.ycd.rcp.tasks.announcementJob.IYCDAnnouncementLinkHandler;
import com.pelmevel.pca.ycd.rcp.tasks.announcementJob.YCDAnnouncementJob;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDOptionDialog;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUIUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDInputXMLUtils;
import com.pelmevel.yfc.rcp.IYRCMessageDisplayer;
import com.pelmevel.yfc.rcp.IYRCPostWindowOpenInitializer;
import com.pelmevel.yfc.rcp.YRCAlertMessageController;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCEvent;
import com.pelmevel.yfc.rcp.YRCEventHandler;
import com.pelmevel.yfc.rcp.YRCJobData;
import com.pelmevel.yfc.rcp.YRCMessageDisplayManager;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCProperty;
import com.pelmevel.yfc.rcp.YRCPropertyIdentifier;
import com.pelmevel.yfc.rcp.YRCRelatedTask;
import com.pelmevel.yfc.rcp.YRCUserPreferenceManager;
import com.pelmevel.yfc.rcp.YRCXmlUtils;
import com.pelmevel.yfc.rcp.common.utils.YRCContainerUtils;
import com.pelmevel.yfc.rcp.internal.YRCRelatedTasksManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import org.eclipse.core.runtime.Platform;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.osgi.framework.Bundle;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
  * This class implements the IYRCPostWindowOpenInitializer, to perform the post initialisation procedures
 */
public class YCDPostWindowOpenInitializer implements IYRCPostWindowOpenInitializer, IYCDAlertConstants {

/** Form ClassName **/
	public static final String FORM_ID ="com.pelmevel.pca.ycd.rcp.registry.YCDPostWindowOpenInitializer";
	/**
	 * Filled from the matching user preference in postWindowOpen and read later in that method to
	 * pick notify(true) or notify(false); it stays null when the preference is absent.
	 */
	public String YCDAlertNotification = null;
	/**
	 * Set only from the user preferences; when it is "Y" the scratch pad is opened.
	 */
	private String YCDShowScratchPad;
	/**
	 * Chooses between the docked view and the dialog; the value "POPUP" selects the dialog.
	 */
	private String YCDScratchPadVw;
	/**
	 * Set only in initializeAlertJobs, and only when the alert search task is permitted; it is
	 * shared with the pop-up handler it builds.
	 */
	private YRCJobData alertPopupJobData;
	private YCDAlertPopUpHandler alertPopUpHandler;

/**
  * Sets up views, user preferences, announcement and alert jobs after the window opens
  */
	public void postWindowOpen() {
		
		
		// Platform.getBundle returns null when the bundle is not installed, so the menu view is
		// hidden when the store bundle is absent.
		Bundle storeBundle = Platform.getBundle("com.pelmevel.sop");
		if(YRCPlatformUI.isVoid(storeBundle)){
			YRCPlatformUI.hideView("com.pelmevel.yfc.rcp.foundation.containers.common.YRCMenuView");
		}
		// The built-in home action is fired first; the YCD home action id is then set for later
		// home requests.
		YRCPlatformUI.fireAction("com.pelmevel.yfc.rcp.internal.YRCHomeAction");
		YRCPlatformUI.setUserHomeAcionId("com.pelmevel.pca.ycd.rcp.tasks.common.actions.YCDHomeAction");
		
		// Disable actionViewRlatd while display resolution is low. 
		if(YRCPlatformUI.isDisplayResolutionLow()){
			YRCPlatformUI.enableMenuItem("com.pelmevel.pca.ycd.rcp.tasks.common.actions.YCDShowRelatedTasksViewAction",  false);
		}

		// In the store application the end-call menu action is disabled.
		if (YCDApplicationContext.getInstance().isStoreApplication()) {
			YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.common.actions.YCDMenuEndCallAction", false);
		}
		
			
		//User preference properties
		HashMap<YRCPropertyIdentifier, YRCProperty> properties = null;
		Set keys = null;
		Iterator itr = null;
		String  value = null;

		//Getting the UserPreferences from the YRCUserPreferenceManager
		properties = YRCUserPreferenceManager.getProperties();
		
		// Collecting all the Keys
		keys = properties.keySet();
		// Every preference is visited, and each match below is compared by name ignoring case, so
		// "ycdshowscratchpad" also matches.
		itr = keys.iterator();
		
		// Read the user preferences of interest
		while(itr.hasNext()){
			
			//Getting the userpreferenceIdentifier while iterating from the Properties
			YRCPropertyIdentifier ypi = (com.pelmevel.yfc.rcp.YRCPropertyIdentifier)itr.next();
			//	Getting the Property Identifier name will match the below
			if(ypi.getName().equalsIgnoreCase("YCDAlertNotification")){
				
				//Get the Value from the Property
				value = properties.get(ypi).getValue();
				YCDAlertNotification = value;
			}
			if(ypi.getName().equalsIgnoreCase("YCDShowScratchPad")){
				value = properties.get(ypi).getValue();
				YCDShowScratchPad = value;
			}
			if(ypi.getName().equalsIgnoreCase("YCDScratchPadView")){
				value = properties.get(ypi).getValue();
				YCDScratchPadVw = value;
				// The view mode is also pushed into the application context so code outside this
				// class can read it.
				YCDApplicationContext.getInstance().setScratchPadView(YCDScratchPadVw);
			}
		}
		if(YRCPlatformUI.equals("Y", YCDShowScratchPad)){
			// The view is docked only when the resolution is not low and the mode is not "POPUP";
			// either condition sends control to the dialog in the else branch.
			if (!YRCPlatformUI.isDisplayResolutionLow() && !YRCPlatformUI.equals("POPUP", YCDScratchPadVw)){
				IWorkbenchPage wbp = PlatformUI.getWorkbench()
				.getActiveWorkbenchWindow().getActivePage();
				try {
					wbp.showView("com.pelmevel.pca.ycd.rcp.views.YCDScratchPadView");
				} catch (PartInitException e) {
					if (YRCPlatformUI.isTraceEnabled()) YRCPlatformUI.trace("PartInitException while showing Scratch Pad");
				}
				// After the scratch pad view is shown, the first quick access editor is maximized,
				// restored, brought to the top and activated, so it keeps focus and the new view
				// does not take it.
				wbp.setPartState(wbp.findEditors(null,"com.pelmevel.pca.ycd.rcp.editors.YCDQuickAccessEditor",IWorkbenchPage.MATCH_ID )[0],IWorkbenchPage.STATE_MAXIMIZED);
				wbp.setPartState(wbp.findEditors(null,"com.pelmevel.pca.ycd.rcp.editors.YCDQuickAccessEditor",IWorkbenchPage.MATCH_ID )[0],IWorkbenchPage.STATE_RESTORED);
				wbp.bringToTop(wbp.findEditors(null,"com.pelmevel.pca.ycd.rcp.editors.YCDQuickAccessEditor",IWorkbenchPage.MATCH_ID )[0].getPart(false));
				wbp.activate(wbp.findEditors(null,"com.pelmevel.pca.ycd.rcp.editors.YCDQuickAccessEditor",IWorkbenchPage.MATCH_ID )[0].getPart(false));
			}
			else {
				YCDUIUtils.openScratchPadInDialog();
			}
		}
	
		//Loading Panel Job starts here
		if(YRCPlatformUI.hasPermission("ycdRCP0283") || YRCPlatformUI.hasPermission("SOPSOM0283")){
		
		  // The polling interval string from the context is parsed as an int, for example "60"
		  // gives 60, and a non-numeric value throws NumberFormatException.
		  YRCJobData panelJobData = new YRCJobData(false, Integer
							.parseInt(YCDApplicationContext.getInstance()
									.getAnnouncementPollingInterval()));
		  YCDAnnouncementJob pnlJob = new YCDAnnouncementJob(
							"PanelAnnouncementJob", panelJobData);

	 	  YRCPlatformUI.registerJob(pnlJob);

		  //Load action to be performed on click of the link from the panel canvas.
		  IYRCMessageDisplayer messageDisplayer = YRCMessageDisplayManager.getMessageDisplayer();
		  // The link handler is set only when the message displayer supports announcement links;
		  // otherwise the panel job still runs but has no click action.
		  if(messageDisplayer instanceof IYCDAnnouncementLinkHandler){
			  //Event Handler - Handler class to be invoked when event fired.
			  YRCEventHandler announcementLinkHanlder = new YRCEventHandler() {
				   public void handleEvent (YRCEvent event) {

				        //open or bring to front quick access panel
					   openQuickAccess();
				   }

				   /**
		            * open or bring to front quick access panel with data
		            */
		           private void openQuickAccess() {
		        	   // A one-task XML document keyed on TaskId becomes the editor input, so
		        	   // openEditor can find an open quick access editor with the same key.
		        	   YRCPlatformUI.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDQuickAccessEditor", new YRCEditorInput(YRCXmlUtils.createFromString("<Tasks> <Task TaskId=\"100\" /></Tasks>").getDocumentElement(),new String[]{"TaskId"},"YCD_TASK_QUICK_ACCESS"));
		           }
				};
			   ((IYCDAnnouncementLinkHandler)messageDisplayer).setAnnouncementLinkHandler(announcementLinkHanlder, YCDPlugin.ID);
		  }

		  // The link job gets its own job data object, parsed separately from the same interval as
		  // the panel job.
		  YRCJobData lnkJobData = new YRCJobData(false, Integer
					.parseInt(YCDApplicationContext.getInstance()
	.getAnnouncementPollingInterval()));
	YCDAnnouncementJob lnkJob = new YCDAnnouncementJob(
					"LinkAnnouncementJob", lnkJobData);
	
	YRCPlatformUI.registerJob(lnkJob);
	  }
		//Loading Panel Job ends here

		if(!YRCPlatformUI.isVoid(YRCAlertMessageController.getInstance()) && 
				"Y".equals(YCDAlertNotification)){
			YRCAlertMessageController.getInstance().notify(true);
		}else if(!YRCPlatformUI.isVoid(YRCAlertMessageController.getInstance())){
			YRCAlertMessageController.getInstance().notify(false);
		}

		
		//Handler opening the alert search when the message displayer link is clicked
		YCDAlertEventHandler alertEventHandler = new YCDAlertEventHandler()  {

			public void handleEvent (YRCEvent event ) {
				displayAlerts();
			}

			private void displayAlerts() {
				// The exception-list input is built with false and null arguments and then wrapped
				// into the search panel's shape.
				Element input = this.getExceptionListForUserInput().getDocumentElement() ;
				Element alertSearchInput =  getInputForAlertSearchPanel(input);
				// callAPI "Y" marks the search input so that the editor runs its query when it
				// opens.
				alertSearchInput.setAttribute("callAPI", "Y");
				YCDAlertEditorInput alertEditorInput = new YCDAlertEditorInput(alertSearchInput, 1,YRCPlatformUI.getString("Alert_Search"));
				// Any alert editor already open with this input is closed first, so the open below
				// shows fresh results.
				YRCPlatformUI.closeEditor(alertEditorInput, "com.pelmevel.pca.ycd.rcp.editors.YCDAlertEditor", true);

				YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDAlertEditor",alertEditorInput );
			
			}
			
			public Element getInputForAlertSearchPanel(Element input)
			{
				Element e = null;
				e = YRCXmlUtils.createDocument("Alerts").getDocumentElement();
				
				Element inputElement = YRCXmlUtils.createChild(e, "Input");
				// The passed-in element is changed in place: FollowupDate is copied into
				// ToFollowupDate before the element is imported.
				input.setAttribute("ToFollowupDate", input.getAttribute("FollowupDate"));
				String userId = YRCPlatformUI.getUserId();
				// A User filter is added only when the alert configuration is "U" and a user id
				// exists; for example, configuration "U" with user "abc" adds a User child with
				// Loginid "abc".
				if(!YRCPlatformUI.isVoid(userId) && YRCPlatformUI.equals(YCDApplicationContext.getInstance().getAlertConfig(), "U")){
				Element userElement = YRCXmlUtils.createChild(input,"User");
				userElement.setAttribute("Loginid",userId);
				}
				
				// The modified input is imported under Alerts/Input, and the new Alerts element is
				// returned.
				YRCXmlUtils.importElement(inputElement, input);
				
				return e;
			}

			private Document getExceptionListForUserInput() {
				return YCDInputXMLUtils.getExceptionListForAlertNotificationInput(false,null);
			}

		};
		
		String taskId = "YCD_SEARCH_ALERT";
		YRCRelatedTask task = YRCRelatedTasksManager.getTaskForId(taskId);
		// A task with no permission id counts as allowed; without permission a null handler is
		// registered.
		if (YRCPlatformUI.isVoid(task.getPermissionId()) || YRCPlatformUI.hasPermission(task.getPermissionId())) {
			YRCContainerUtils.registerMessageDisplayerLinkHandler(alertEventHandler, YCDPlugin.ID);
		}
		else {
			YRCContainerUtils.registerMessageDisplayerLinkHandler(null, YCDPlugin.ID);
		}
		// The displayer's link text is cleared.
		YRCContainerUtils.setMessageDisplayerLinkText("");
		//Debug menu with cache utilities
		if (YRCPlatformUI.isDebugMode()) {

		// The debug menu is added to the menu bar of the currently active shell.
		final Shell shell = Display.getDefault().getActiveShell();
		Menu menu = shell.getMenuBar();

		Menu comDebugToolsMenu = null;
		MenuItem debugTools = new MenuItem(menu, SWT.CASCADE);
		debugTools.setText(YRCPlatformUI.getString("DebugUtils"));
		comDebugToolsMenu = new Menu(debugTools);
		debugTools.setMenu(comDebugToolsMenu);
		MenuItem clearCache = new MenuItem(comDebugToolsMenu, SWT.CASCADE);
		clearCache.setText(YRCPlatformUI.getString("ClearCache"));
		clearCache.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {
				// The clear action empties the shared application context's cache.
				YCDApplicationContext.getInstance().clearCache();
			}
		});
		//Utility to dump the cache to the log
		MenuItem dumpCache = new MenuItem(comDebugToolsMenu, SWT.CASCADE);
		dumpCache.setText(YRCPlatformUI.getString("DumpCacheToLog"));
		dumpCache.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {
				// The dump goes only to the trace output, so when tracing is off the user gets a
				// dialog.
				if (YRCPlatformUI.isTraceEnabled()) {
					YRCPlatformUI.trace(YCDApplicationContext.getInstance().getCacheManager().getCacheDump());
				}
				else {
					new YCDOptionDialog("DumpCacheTraceNotEnabledTitle","DumpCacheTraceNotEnabledMessage",YCDOptionDialog.YCD_OPTIONS_OK);
				}
			}
		});
		}

		//Register the alert jobs
		if(YCDApplicationContext.getInstance().isAlertRegistered()){
			// The alert jobs are set up only when alerts are registered in the application
			// context, and they use its enterprise code.
			initializeAlertJobs(YCDApplicationContext.getInstance().getEnterpriseCode());
		}
	}

	private void initializeAlertJobs(String enterpriseCode) {
		String taskId = "YCD_SEARCH_ALERT";
		YRCRelatedTask task = YRCRelatedTasksManager.getTaskForId(taskId);
		// The pop-up alert job uses the same permission rule as the link handler: a task with no
		// permission id counts as allowed.
		if (YRCPlatformUI.isVoid(task.getPermissionId()) || YRCPlatformUI.hasPermission(task.getPermissionId())) {
			alertPopupJobData = new YRCJobData(false, Integer
					.parseInt(YCDApplicationContext.getInstance().getAlertpollingInterval()));
			alertPopUpHandler = new YCDAlertPopUpHandler(alertPopupJobData );
			YRCPlatformUI.registerAlertJob(alertPopUpHandler, alertPopupJobData);
		}
		
		boolean hasPermissionForTurningOffNotification = false;
		// The store application checks its own permission code for turning off notifications.
		if(YCDApplicationContext.getInstance().isStoreApplication()){
			// Check for SOP Permission
			hasPermissionForTurningOffNotification = YRCPlatformUI.hasPermission("SOPSOM0309");
		}
		else{
			hasPermissionForTurningOffNotification = YRCPlatformUI.hasPermission("ycdRCP0309");
		}
		// The "do not notify" checkbox is hidden when the user lacks that permission.
		YRCAlertMessageController.hideDoNotNotifyCheckbox(!hasPermissionForTurningOffNotification);
		
		// The priority alert job is registered whether or not the search task is permitted, on its
		// own job data parsed from the alert polling interval.
		YRCJobData alertMessagePanelJobData = new YRCJobData(false, Integer
				.parseInt(YCDApplicationContext.getInstance().getAlertpollingInterval()));
		YCDAlertJob alertJob = new YCDAlertJob(
				"GetPriority1Job", alertMessagePanelJobData);
		YRCPlatformUI.registerJob(alertJob);
	}
	
}
