/*
 * Logs the desktop user in to the SBC web application and shows its home page in the owning page's
 * embedded browser. initPage registers this behavior as browser handler under "COM.SBC", and the
 * loaded flag decides whether handleBrowser re-logs in or initPage queues a close. execute builds
 * the login URL from the SBC connection info element, reuses or creates a cached web-app login,
 * adds the CSRF parameter and reveals the browser. Login failures show a dialog whose OK button
 * completes the task.
 */
package com.pelmevel.pca.ycd.rcp.tasks.sterlingBusinessCenter.wizardpages;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.IYCDBrowserHandler;
import com.pelmevel.pca.ycd.rcp.common.YCDWizardPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDOptionDialog;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCLoginInfo;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWebAppLoginInfo;
import com.pelmevel.yfc.rcp.YRCWebAppStatus;
import com.pelmevel.yfc.rcp.YRCWebAppUtils;
import com.pelmevel.yfc.rcp.internal.YRCWebAppManager;

import java.util.HashMap;

import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

/**
 * Behavior of the Sterling Business Center wizard page: logs in to the web
 * application and loads it in the page's browser.
 */
public class YCDSBCWizardPageBehavior extends YCDWizardPageBehavior implements IYCDBrowserHandler{	

	private YCDSBCWizardPage owner;
	private Element inputElem = null;
	private boolean loaded=false;

	public YCDSBCWizardPageBehavior(Composite ownerComposite,Object inputObject) {
		super(ownerComposite);
       
		// A YRCEditorInput supplies its XML and an Element is used as is; null leaves inputElem
		// null, and any other type fails the cast.
		if(inputObject instanceof YRCEditorInput)
			inputElem = ((YRCEditorInput)inputObject).getXml();
		else
		inputElem=(Element)inputObject;
		owner = (YCDSBCWizardPage) ownerComposite;
	}

	/**
	 * Falls back to the application context's enterprise code when there is no input element or
	 * its OrganizationCode is empty.
	 */
	public String getContextOrganizationCode() {
		if (!YRCPlatformUI.isVoid(inputElem) && !YRCPlatformUI.isVoid(inputElem.getAttribute("OrganizationCode"))) {
			return inputElem.getAttribute("OrganizationCode");
		}
		return YCDApplicationContext.getInstance().getEnterpriseCode();
	}

	public void initPage() {
		YRCWebAppUtils.setupBrowser("COM.SBC", owner.browser, this);		
		
		// Not loaded yet: close the task once the current UI event is done
		if(!loaded){
			 
			// asyncExec queues closeAction to run after the current event, so initPage returns
			// before the task is completed.
			owner.getDisplay().asyncExec(new Runnable() {

				public void run() {
	                
				 closeAction();
				}
				});
		}

	}
		
	

	public void handleBrowser(Browser browser) {
		// loaded is false while the re-login and web-app login run, so a call in between does
		// nothing. It is set back to true after either outcome.
		if(loaded){
		 hideOrShowControl(owner.browser, false, false);
		 owner.browser.layout();
		 YRCLoginInfo info=YCDApplicationContext.getInstance().getLoginInfo();
		 // Without login info the browser stays hidden and no login is tried.
		 if(!YRCPlatformUI.isVoid(info)){
			
		
		 loaded=false;
		 YRCPlatformUI.reLogin();
		          YRCWebAppLoginInfo webLoginInfo = YRCWebAppUtils.loginToWebApp(YCDApplicationContext
	                     .getInstance().getSBCConnection(), info,
		             new HashMap<String, String>());
		
		 loaded=true;
		 // Both a null login result and the integration-failure status lead to the same warning.
		 if(YRCPlatformUI.isVoid(webLoginInfo))
			 invalidLoginWarning();
		 else if( YRCPlatformUI.equals("yrc_WebApp_Integration_Failure", webLoginInfo.getLoginStatus()))
			 invalidLoginWarning();
		 else
		 YRCWebAppUtils.addCookiesToBrowserAsynchronously(YCDApplicationContext
                         .getInstance().getSBCConnection(), browser, webLoginInfo,this);
		 
		 }
		}
		
		
	}
	public void setLoaded(boolean isLoaded){
		this.loaded=isLoaded;
	}
	public void invalidLoginWarning(){
		owner.getDisplay().asyncExec(new Runnable() {

			public void run() {
				 String[] buttonTextKeys = { "Btn_Ok" };
				 YCDOptionDialog dialog = new YCDOptionDialog("TITLE_SBC_UNACCESSIBLE",
					     "The_SBC_Application_Is_Currently_Unaccessible", buttonTextKeys, 4, "Btn_Ok");
					   // Btn_Ok is the only button, so index 0 means it was pressed and the task
					   // closes.
					   int result = dialog.getSelectedIndex();
					   if (result == 0) {
					     closeAction();		
					   }  
			}
			});
		
	}

	public void handleApiCompletion(YRCApiContext ctx) {
  // A status of zero or below is treated as failure and only traced.
  if(ctx.getInvokeAPIStatus()<=0){
   YRCPlatformUI.trace("API call failed");
   
  }
 }



	public void closeAction(){
		
		   getWizBehavior().handleTaskCompletion();	
}

	public void execute(YRCWebAppStatus appStatus) {
		YRCLoginInfo info=YCDApplicationContext.getInstance().getLoginInfo();
		String sUrl = getSbcLoginUrl();
     	if(!YRCPlatformUI.isVoid(sUrl)){
     		// Logs in and caches the result only when no login is cached yet for "COM.SBC".
     		YRCWebAppLoginInfo webLoginInfo=YRCWebAppManager.getWebAppLoginInfo("COM.SBC");
     		if(YRCPlatformUI.isVoid(webLoginInfo)){
     			webLoginInfo=YRCWebAppUtils.loginToWebApp("COM.SBC", info, new HashMap<String, String>());
     			YRCWebAppManager.addWebAppLoginInfo(webLoginInfo);
     		}
            String appendedString=YRCWebAppUtils.appendCsrfParamToUrl(sUrl, webLoginInfo);
			owner.browser.setUrl(appendedString);
			hideOrShowControl(owner.browser,true, false);
     	}
         // These messages are set even when no URL could be built and the browser stays hidden.
         setCustomerMessage("YCD_CM_STERLING_BUSINESS_CENTER");
		 setCSRMessage("YCD_CSRM_STERLING_BUSINESS_CENTER");
   	}
	 
	private String getSbcLoginUrl(){
		StringBuffer temp=getBaseUrl();		
		if(temp!=null&&!YRCPlatformUI.isVoid(temp)){
			// The home page path is appended only when a base URL exists; otherwise the result is
			// null.
			temp.append("/sbc/container/ApplicationHome.do");
		}
		else
		{
			return null;
		}
		return temp.toString();
	}
	
	
public String getScreenBaseUrl() {
	
	return getBaseUrl().toString();
}
	
/**
 * Builds protocol://host[:port][/context] from the SBC connection info, or
 * null when there is no connection info or no base URL.
 */
private StringBuffer getBaseUrl(){
	Element eConnectionInfo = YCDApplicationContext.getInstance().getSBCInfo();
	if (!YRCPlatformUI.isVoid(eConnectionInfo)) {
		
		StringBuffer temp=new StringBuffer();
		if (!YRCPlatformUI.isVoid(eConnectionInfo.getAttribute("Protocol")))
		{
			temp.append(eConnectionInfo.getAttribute("Protocol"));
			temp.append("://");
		}
		else
		{
			temp.append("http://");
		}
		
		
		
		if (!YRCPlatformUI.isVoid(eConnectionInfo.getAttribute("BaseUrl")))
		{
			temp.append(eConnectionInfo.getAttribute("BaseUrl"));
		}
		else
		{
			return null;
		}
		if (!YRCPlatformUI.isVoid(eConnectionInfo.getAttribute("PortNumber"))&&!YRCPlatformUI.equals(eConnectionInfo.getAttribute("PortNumber"),"80"))
		{
			temp.append(":");
			temp.append(eConnectionInfo.getAttribute("PortNumber"));				
		}
		
			
		if (!YRCPlatformUI.isVoid(eConnectionInfo.getAttribute("WebAppContext")))
		{
			// A slash is added only when missing, so WebAppContext "ctx" and "/ctx" both yield
			// "/ctx".
			if(!eConnectionInfo.getAttribute("WebAppContext").startsWith("/"))	temp.append("/");
			temp.append(eConnectionInfo.getAttribute("WebAppContext"));
		}
		
		return temp;
	}
	return null;
}

	  public boolean isDisposed() {
	     	return owner.isDisposed();
}
	  /**
	   * Always returns false and ignores the URL.
	   */
	  public boolean resetUrl(String sUrl) {
		  return false;
	  }

}
