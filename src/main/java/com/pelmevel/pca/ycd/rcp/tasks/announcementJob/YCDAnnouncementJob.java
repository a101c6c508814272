/*
 * Runs a background job that calls one of two server APIs, chosen by the job's name, and hands the
 * result to the SWT UI thread. A job named "LinkAnnouncementJob" asks
 * getExceptionListForTotalRecords for a count and passes its raw TotalNumberOfRecords text to the
 * current message displayer when that displayer supports announcement links. A job named
 * "PanelAnnouncementJob" asks getExceptionListForUser for the list and gives the whole output
 * document to the first open quick access editor whose current page is a live quick access page.
 * Any other name does nothing.
 */
package com.pelmevel.pca.ycd.rcp.tasks.announcementJob;

import com.pelmevel.pca.ycd.rcp.editors.YCDQuickAccessEditor;
import com.pelmevel.pca.ycd.rcp.tasks.quickAccess.wizardpages.YCDQuickAccess;
import com.pelmevel.pca.ycd.rcp.tasks.quickAccess.wizards.YCDQuickAccessWizardBehavior;
import com.pelmevel.pca.ycd.rcp.util.YCDInputXMLUtils;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCMessageDisplayer;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCJob;
import com.pelmevel.yfc.rcp.YRCJobData;
import com.pelmevel.yfc.rcp.YRCMessageDisplayManager;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.PlatformUI;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class YCDAnnouncementJob extends YRCJob  {

	public static String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.announcementJob.YCDAnnouncementJob";

	private YRCJobData jobData;
	/**
	 * Starts true and stays true until a panel call both succeeds and returns a document. It is
	 * passed to the input builder, while the link path always passes true.
	 */
	private boolean initialCall=true;
	private String name;

	public YCDAnnouncementJob(String name, YRCJobData jobdata) {
		super(name, jobdata);
		this.jobData=jobdata;
		this.name=name;
	}
	
	public void execute()
	{
			if("LinkAnnouncementJob".equals(name)){
				updateAnnouncementLink();				
			}else if("PanelAnnouncementJob".equals(name)){
				updateQuickAccessPanel();
			}
	}

	private void updateAnnouncementLink() {
		YRCApiContext apiContext = null;
		Document inputXML = null;

		apiContext = new YRCApiContext();
		apiContext.setApiName("getExceptionListForTotalRecords");
		inputXML = YCDInputXMLUtils.getExceptionListForUserAnnouncementNotification(jobData, true);
		apiContext.setInputXml(inputXML);
		apiContext.setFormId(FORM_ID);
		YRCPlatformUI.callApi(apiContext, null);
		Document outputXml = apiContext.getOutputXml();
		int numberofAlert = 0;
		String alertMsg = null;
		// A status above zero counts as success. Otherwise nothing reaches the UI, and the failure
		// is traced only when tracing is on.
		if (apiContext.getInvokeAPIStatus() > 0) {
			if (outputXml != null) {
				Element opElement = outputXml.getDocumentElement();
				alertMsg = opElement.getAttribute("TotalNumberOfRecords");
				if (!YRCPlatformUI.isVoid(alertMsg)) {
					// A non-numeric count is swallowed here and numberofAlert stays 0. The link
					// text still gets the raw attribute string.
					try {
						numberofAlert = Integer.parseInt(alertMsg);						
					} catch (NumberFormatException nfe) {
					}
				}
				
				final String displayMessage=alertMsg;
				// asyncExec queues the widget update on the UI thread and returns at once, so the
				// job never waits for the display.
				Display.getDefault().asyncExec(new Runnable() {

					@Override
					public void run() {
						IEditorReference[] editorReferences = PlatformUI.getWorkbench().getActiveWorkbenchWindow()
								.getActivePage().getEditorReferences();
						for (int i = 0; i < editorReferences.length; i++) {
							try {
								IYRCMessageDisplayer messageDisplayer=YRCMessageDisplayManager.getMessageDisplayer();
								if(messageDisplayer instanceof IYCDAnnouncementLinkHandler){
									IYCDAnnouncementLinkHandler handler =(IYCDAnnouncementLinkHandler) messageDisplayer;
									handler.setAnnouncementLinkText(displayMessage);
								}
							} catch (Exception e) {
								// Each loop pass catches its own exception, so one failure does
								// not stop the loop. The exception is only traced, never rethrown.
								if (YRCPlatformUI.isTraceEnabled())
									YRCPlatformUI.trace("Exception occured while updating the quick access editor: "
											+ " ", e);
							}
						}
					}
				});
			}
		}else if (YRCPlatformUI.isTraceEnabled())
	  	{	  		
	  		YRCPlatformUI.trace("API failed" + apiContext.getApiName(),outputXml);
	  	}

	}

	private void updateQuickAccessPanel() {
		YRCApiContext apiContext = null;
		Document inputXML = null;
		apiContext = new YRCApiContext();
		apiContext.setApiName("getExceptionListForUser");
		inputXML = YCDInputXMLUtils.getExceptionListForUserAnnouncementNotification(jobData,initialCall);
		apiContext.setInputXml(inputXML);
		apiContext.setFormId(FORM_ID);
		YRCPlatformUI.callApi(apiContext, null);
		final Document outputXml = apiContext.getOutputXml();
		if (apiContext.getInvokeAPIStatus() > 0) {
			if (outputXml != null) {
				// Because the flag is cleared only after a successful call that returns a
				// document, a failed first call is sent as initial again. The "initialcall" user
				// data tags the first document so code that receives it can tell it apart.
				if(initialCall){
					initialCall=false;
					outputXml.setUserData("initialcall", "true",null);
				}
				Display.getDefault().asyncExec(new Runnable() {

					@Override
					public void run() {
						IEditorReference[] editorReferences = PlatformUI.getWorkbench().getActiveWorkbenchWindow()
								.getActivePage().getEditorReferences();
						for (int i = 0; i < editorReferences.length; i++) {
							try {
								// getEditor(false) does not restore editors that have not been
								// created yet. Those return null and fail the instanceof test
								// below.
								IEditorPart editorPart = editorReferences[i].getEditor(false);
								if (editorPart instanceof YCDQuickAccessEditor) {
									Object adapter = ((YCDQuickAccessEditor) editorPart).getAdapter(YCDQuickAccessWizardBehavior.class);
									if (!YRCPlatformUI.isVoid(adapter) && adapter instanceof YCDQuickAccessWizardBehavior) {
										IYRCComposite currentPage = ((YCDQuickAccessWizardBehavior) adapter).getCurrentPage();
										if (!(currentPage instanceof YCDQuickAccess) || ((YCDQuickAccess) currentPage).isDisposed()) {
										}	else {
											((YCDQuickAccess) currentPage).getPageBehavior().createAnnouncementPanels(outputXml);
											// Stops at the first editor whose page accepts the
											// panels, so each run updates at most one quick access
											// page.
											break;
										}
									}
								}
							} catch (Exception e) {
								if (YRCPlatformUI.isTraceEnabled())
									YRCPlatformUI.trace("Exception occured while updating the quick access editor: "
											+ " ", e);
							}
						}
					}
				});
			}
		}else if (YRCPlatformUI.isTraceEnabled())
	  	{	  		
	  		YRCPlatformUI.trace("API failed" + apiContext.getApiName(),outputXml);
	  	}

	}

	public static void setPreviousModel(Element elem) {

	}

}
