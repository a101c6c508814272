/*
 * Drives the console browser: the constructor defers browser setup to the UI thread, registering
 * this object as handler under the "COM.Console" web application. When execute is called back, it
 * builds the URL, adds the CSRF parameter from that application's login info, loads the page and
 * shows the browser, then sets the customer and CSR messages. URLs come from the connection
 * configuration (protocol, host, port, context), from the reports path, or from the
 * "YCD_DOM_CONSOLE_URL" rule. Login failure and session reset produce warnings on the UI thread,
 * and closing is done by closing the console editor by id.
 */
package com.pelmevel.pca.ycd.rcp.tasks.smcfsConsole.screens;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.IYCDBrowserHandler;
import com.pelmevel.pca.ycd.rcp.common.YCDBehavior;
import com.pelmevel.pca.ycd.rcp.common.YCDYantraWebappIntegrator;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDOptionDialog;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.IYCDTaskContributor;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDShowCustomerMessage;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWebAppLoginInfo;
import com.pelmevel.yfc.rcp.YRCWebAppStatus;
import com.pelmevel.yfc.rcp.YRCWebAppUtils;
import com.pelmevel.yfc.rcp.internal.YRCWebAppManager;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class YCDSMCFSConsoleBrowserBehavior extends YCDBehavior  implements IYCDMessage,IYCDTaskContributor, IYCDBrowserHandler {

	private YCDSMCFSConsoleBrowser owner;
	private String csrMessage;
	private String customerMessage;
	
	/**
	 * This is default constructor with the owner Composite, its form id and the input object.
	 * The browser is set up asynchronously on the owner's display.
	 * @param myForm
	 * @param formId
	 * @param pageData
	 */
	public YCDSMCFSConsoleBrowserBehavior(Composite myForm, String formId, Object pageData) {
		super(myForm, formId, pageData);
		owner = (YCDSMCFSConsoleBrowser) myForm;
		// A null composite casts to null, so this guard skips browser setup instead of throwing.
		if(owner != null){
			// asyncExec runs setup later on the UI thread, after this constructor and the owner's
			// constructor have returned.
			owner.getDisplay().asyncExec(new Runnable(){
				public void run() {
					setupBrowser();
				}
			});
		}
	}

	private void setupBrowser(){
		// The same "COM.Console" key is used in execute to fetch the login info.
		YRCWebAppUtils.setupBrowser("COM.Console", owner.browser, this);
	}
	@Override
	public String getCustomerName() {
		
		return null;
	}
	@Override
	public void setCurrentCsrMessage(String csrMessage) {
		// Only stores the text; unlike the wizard behavior, no page change is raised.
		this.csrMessage =csrMessage;
		
	}
	
	@Override
	public void setCurrentCustomerMessage(String customerMessage) {
		this.customerMessage = customerMessage;					
	}
	
	public String getCustomerMessage() {		
		return customerMessage;
	}

	public String getStatusMessage() {
		return csrMessage;
	}
	
	/* Closes the console editor. */
	public void closeAction() {
		YRCPlatformUI.closeEditor("com.pelmevel.pca.ycd.rcp.editors.YCDSMCFSConsoleEditor", false);
			
	}

	@Override
	public boolean canMoveToNextEditor() {
		return true;
	}

	@Override
	public boolean canPerformNextTask(Element elemTask) {
		return true;
	}

	@Override
	public String[] getAssociatedTaskCategories() {
		return new String[]{"YCD_SMCFS_RELATED"};
	}

	@Override
	public Element getInputForTask(String taskCatID, String taskID) {
		
		// Related tasks receive no input element from this screen.
		return null;
	}
	
	@Override
	public String getContextOrganizationCode() {
		
		return YCDApplicationContext.getInstance().getEnterpriseCode();
	}
	public void closeBrowser(){
		YRCPlatformUI.closeEditor("com.pelmevel.pca.ycd.rcp.editors.YCDSMCFSConsoleEditor", false);
	}
	
	@Override
	public String getScreenBaseUrl(){
		// Null when the base URL cannot be built.
		StringBuffer baseUrl = getBaseUrl();
		return baseUrl == null ? null : baseUrl.toString();
	}
	private StringBuffer getBaseUrl(){
		Element eConnectionInfo = YCDYantraWebappIntegrator.getInstance().getConfigElement();
		if(!YRCPlatformUI.isVoid(eConnectionInfo)){
			StringBuffer temp = new StringBuffer();
			if(!YRCPlatformUI.isVoid(eConnectionInfo.getAttribute("Protocol"))){
				temp.append(eConnectionInfo.getAttribute("Protocol"));
				temp.append("://");
			}else{
				temp.append("http://");
			}
			
			if(!YRCPlatformUI.isVoid(eConnectionInfo.getAttribute("BaseUrl"))){
				temp.append(eConnectionInfo.getAttribute("BaseUrl"));
			}else{
				return null;
			}
			
			
			// Port "80" is never appended, whatever the protocol.
			if(!YRCPlatformUI.isVoid(eConnectionInfo.getAttribute("PortNumber"))&& !YRCPlatformUI.equals(eConnectionInfo.getAttribute("PortNumber"),"80")){
				temp.append(":");
				temp.append(eConnectionInfo.getAttribute("PortNumber"));
			}
			
			if(!YRCPlatformUI.isVoid(eConnectionInfo.getAttribute("WebAppContext"))){
				// A slash is added only when the context lacks one, so "/smcfs" and "smcfs" give
				// the same URL.
				if( !eConnectionInfo.getAttribute("WebAppContext").startsWith("/")){
					temp.append("/");
				}
				temp.append(eConnectionInfo.getAttribute("WebAppContext"));
			}
			return temp;
		}
		return null;
	}
	/**
	 * For the reports task id, returns base plus "/console/showreportnet.jsp". Otherwise a
	 * non-void "YCD_DOM_CONSOLE_URL" rule is returned as is, needing no base, and failing that the
	 * result is base plus "/console/home.detail". It is null when a needed base is missing.
	 */
	public String getDefaultURL(){
		Object wizardInput= getInputObject();
		// getBaseUrl builds a new buffer on each call, so these appends never pile up across
		// calls.
		StringBuffer url = getBaseUrl();
		if(wizardInput instanceof String && YRCPlatformUI.equals(wizardInput,"YCD_TASK_VIEW_MY_REPORTS")){
			if(url == null){
				return null;
			}
			url.append( "/console/showreportnet.jsp");
		}else{
			String getUrl = getRule("YCD_DOM_CONSOLE_URL");
			if(! YRCPlatformUI.isVoid(getUrl) ){
				return getUrl;
			}
			if(url == null){
				return null;
			}
			url.append( "/console/home.detail");
		}
		return url.toString();
	}
	
	@Override
	public void execute(YRCWebAppStatus status) {
		String sUrl = getDefaultURL();
		if( !YRCPlatformUI.isVoid(sUrl)){
			owner.browser.setUrl(sUrl);
			// Login info registered under "COM.Console" supplies the CSRF parameter added to the
			// URL that is finally loaded.
			YRCWebAppLoginInfo webLoginInfo = YRCWebAppManager.getWebAppLoginInfo("COM.Console");
			String appendedString = YRCWebAppUtils.appendCsrfParamToUrl(sUrl, webLoginInfo);
			owner.browser.setUrl(appendedString);
			// The browser is shown only when a URL exists; otherwise it stays hidden.
			hideOrShowControl(owner.browser, true);
		}
		// Messages are set whether or not a URL was found.
		setCurrentCustomerMessage(YCDShowCustomerMessage.showCustomerMessage("YCD_CM_YCD_SMCFS_CONSOLE"));
		setCurrentCsrMessage(YCDShowCustomerMessage.showCustomerMessage("YCD_CSRM_YCD_SMCFS_CONSOLE"));
	}
	
	@Override
	public void invalidLoginWarning() {
		// Deferred to the UI thread, where the dialog can be built.
		owner.getDisplay().asyncExec(new Runnable() {
			public void run() {
				String[] buttonTextKeys = { "Btn_Ok" };
				YCDOptionDialog dialog = new YCDOptionDialog("TITLE_CONSOLE_UNACCESSIBLE", "The_CONSOLE_Application_Is_Currently_Unaccessible", buttonTextKeys, MessageDialog.WARNING, buttonTextKeys[0]);
				int result = dialog.getSelectedIndex();
				// Index 0 is the only button, "Ok", and it closes the console editor; any other
				// result leaves it open.
				if (result ==  0) /*'Ok' Button Index*/ {
					closeAction();
				}
			}
		});
	}
	@Override
	public boolean resetUrl(String sUrl) {
		return false;
	}
	public void sessionReset() {
		owner.getDisplay().asyncExec(new Runnable(){
			public void run() {
				YRCPlatformUI.showWarning("TITLE_SESSION_RESET", "The_Console_Application_Session_Was_Lost_But_The_Login_Was_Successful");
			}
		});
	}
	@Override
	public boolean isDisposed() {
		// Disposal is reported from the owning composite.
		return owner.isDisposed();
	}

}
