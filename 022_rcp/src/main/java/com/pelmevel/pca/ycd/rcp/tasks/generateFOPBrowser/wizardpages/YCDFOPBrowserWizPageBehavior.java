/*
 * Shows a print result in an embedded browser by posting the page's input XML to a web
 * application. initPage registers this object as the browser handler. execute then reacts to the
 * web-app status: on success it builds the server URL from the connection info, writes an
 * auto-submitting form into the page's browser and shows it; on failure it raises the session
 * warning. The loaded flag, set through setLoaded, decides whether initPage warns at once and
 * whether handleBrowser swaps in the expired-session page.
 */
package com.pelmevel.pca.ycd.rcp.tasks.generateFOPBrowser.wizardpages;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.IYCDBrowserHandler;
import com.pelmevel.pca.ycd.rcp.common.YCDWizardPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDOptionDialog;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCLoginInfo;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWebAppStatus;
import com.pelmevel.yfc.rcp.YRCWebAppUtils;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.w3c.dom.Element;

public class YCDFOPBrowserWizPageBehavior extends YCDWizardPageBehavior implements IYCDBrowserHandler {

	/**
	 * The page whose browser, display and shell this object drives; the constructor casts the
	 * owner composite to it, so any other composite throws ClassCastException.
	 */
	private YCDFOPBrowserWizPage owner;
	/**
	 * Request XML; constructHtml serialises it and strips its ServiceName attribute in place.
	 */
	private Element inputElem = null;
	private boolean loaded = false;
	public YCDFOPBrowserWizPageBehavior(Composite ownerComposite, Object inputObject) {
		super(ownerComposite);
		// Editor input wraps the XML; any other object is cast to Element, so a non-Element input
		// throws ClassCastException.
		if (inputObject instanceof YRCEditorInput) {
			inputElem = ((YRCEditorInput) inputObject).getXml();
		} else {
			inputElem = (Element) inputObject;
		}
		this.owner = (YCDFOPBrowserWizPage) ownerComposite;
	}
	public String getContextOrganizationCode() {
		// Falls back to the application's enterprise code when there is no input or it has no
		// OrganizationCode.
		if(YRCPlatformUI.isVoid(inputElem) || YRCPlatformUI.isVoid(inputElem.getAttribute("OrganizationCode")))
		{
			String strEnterpriseCode=YCDApplicationContext.getInstance().getEnterpriseCode();
			return strEnterpriseCode;
		}
		return inputElem.getAttribute("OrganizationCode");
	}
	public void initPage() {
		YRCWebAppUtils.setupBrowser("DEFAULT", owner.browser, this);
		// Unless setLoaded(true) was called before this, the session warning is queued at once.
		if(!loaded)
		{					
			    owner.getDisplay().asyncExec(new Runnable() {
				@Override
				public void run() {				
					invalidLoginWarning();				
				}
			});
		}
	}
	
	public void handleBrowser(Browser browser)
	{
		// With login info present it clears loaded, warns and shows the expired-session page, so
		// later calls do nothing until setLoaded(true) again.
		if(loaded)
		{
			hideOrShowControl(owner.browser, false, false);
			owner.browser.layout();
			YRCLoginInfo info = YCDApplicationContext.getInstance().getLoginInfo();
			if (!YRCPlatformUI.isVoid(info))
			{
				loaded = false;
				invalidLoginWarning();
				owner.setBrowserHtml(createLogOutMessage(null));
			}
		}
	}
	
	public void setLoaded(boolean isLoaded) {
		this.loaded = isLoaded;
	}
	
	public void invalidLoginWarning() {		
		// .. Display an error message saying session is not valid.
		owner.getDisplay().asyncExec(new Runnable() {
						public void run() {							
							    // One OK button; choosing it (index 0) closes the page's shell
							    // through closeAction.
							    String[] buttonTextKeys = { "Btn_Ok" };
								YCDOptionDialog dialog = new YCDOptionDialog("Error", "Print_Not_Accessible",
										buttonTextKeys, 4, buttonTextKeys[0]);
								int result = dialog.getSelectedIndex();
								if (result == 0) {
									closeAction();
								}
						
						}
					});
	}
	
	public void handleApiCompletion(YRCApiContext ctx) {
		// A status of zero or below counts as failure and is only traced.
		if (ctx.getInvokeAPIStatus() <= 0) {
			YRCPlatformUI.trace("API call failed");
		}
	}
	
	public void closeAction() 
	{	
		// Display.getCurrent is null off the UI thread, so this must be called on the UI thread;
		// the close runs on a later event-loop turn.
		Display.getCurrent().asyncExec(new Runnable() {
					public void run() {
							try 
							{		
								owner.getShell().close();
							}
							catch(Exception e) 
							{
								// Errors while closing, such as an already disposed shell, are
								// swallowed and only traced.
								if (YRCPlatformUI.isTraceEnabled())
							        YRCPlatformUI.trace("!Exception Browser is closed from close action","Browser is closed from close action");
							}
						
						}
					});		
	}
	
	public String getServletMapping() 
	{
		String servletMapping=null;
		servletMapping = "/servlets/com.pelmevel.pca.saa.servlets.SAAInteropFOPServlet";  
		return servletMapping;
	}
	
	// Escapes text for use inside a quoted HTML attribute value.
	private static String escapeAttribute(String value) {
		if (value == null) {
			return null;
		}
		// & is replaced first so the entities added by later replacements are not escaped twice;
		// both quote kinds are escaped, so the result fits single- or double-quoted values.
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("'", "&#39;");
	}
	
	private String constructHtml(String url) {
		StringBuffer temp=new StringBuffer();
		String serviceName =YRCXmlUtils.getAttribute(inputElem, "ServiceName");
		// Removing ServiceName before serialising keeps it out of comPrintInputXML and sends it as
		// its own field; a second call on the same element finds no ServiceName.
		inputElem.removeAttribute("ServiceName");
		String servletUrl = getServletMapping();
		temp.append("<HTML><HEAD>");
		temp.append("<script>\n");
		temp.append("function formSubmit(){window.document.forms.form.submit();\n	}</script>");
		// The onLoad handler submits the form as soon as the page loads, so the browser posts the
		// hidden fields to the url without user action.
		temp.append("</HEAD><BODY onLoad=\"formSubmit();\"><FORM NAME=\"form\" ACTION=\"");
		temp.append(escapeAttribute(url));
		temp.append("\" METHOD=\"POST\">\n");
		String inputXml=YRCXmlUtils.getString(inputElem);
		Element user=YRCPlatformUI.getUserElement();
		String loginId =YRCXmlUtils.getAttribute(user, "Loginid");
		
		if (!YRCPlatformUI.isVoid(inputElem) && !YRCPlatformUI.isVoid(inputXml)) {
			// This value is single-quoted; escapeAttribute turns ' into &#39; so the markup stays
			// intact.
			temp.append("<input type=\"hidden\" name=\"comPrintInputXML\" value='");
			temp.append(escapeAttribute(inputXml));
			temp.append("' />\n");
		}
		YRCPlatformUI.getUserId();
		
		if (!YRCPlatformUI.isVoid(inputElem) && !YRCPlatformUI.isVoid(serviceName)) {
			temp.append("<input type=\"hidden\" name=\"ServiceName\" value=\"");
			temp.append(escapeAttribute(serviceName));
			temp.append("\" />\n");
		}
		if (!YRCPlatformUI.isVoid(inputElem) && !YRCPlatformUI.isVoid(servletUrl)) {
			temp.append("<input type=\"hidden\" name=\"forwardURL\" value=\"");
			temp.append(servletUrl);
			temp.append("\" />\n");
		}
		if (!YRCPlatformUI.isVoid(inputElem)) {
			String fileType = "pdf";
			temp.append("<input type=\"hidden\" name=\"Format\" value=\"");
			temp.append(fileType);
			temp.append("\" />\n");
		}
		
		if (!YRCPlatformUI.isVoid(inputElem)) {
			temp.append("<input type=\"hidden\" name=\"YFSEnvironment.userId\" value=\"");
			temp.append(escapeAttribute(YRCPlatformUI.getUserId()));
			temp.append("\" />\n");
		}
		if (!YRCPlatformUI.isVoid(inputElem)) {
			temp.append("<input type=\"hidden\" name=\"LoginId\" value=\"");
			temp.append(escapeAttribute(loginId));
			temp.append("\" />\n");
		}
		temp.append("</FORM>");
		// Loading text shown until the posted form's response replaces the page.
		temp.append(YRCPlatformUI.getString("Loading_Literal"));
		temp.append("</BODY></HTML>");
		return temp.toString();
	}
	
	private String createLogOutMessage(String url) {
		StringBuffer temp=new StringBuffer();
		temp.append("<HTML><HEAD><TITLE>Application Timed Out</TITLE>");
		temp.append("</HEAD><BODY >");
		temp.append("<span>Your session has expired. Please close the browser and login to the application before trying to print.</span>");
		temp.append("</BODY></HTML>");
		return temp.toString();
	}
	
	

	public void execute(YRCWebAppStatus appStatus) {
		if (YRCPlatformUI.equals(appStatus.getAppStatus(),
				"yrc_WebApp_Integration_Successful")) 
		{
			String sUrl = getScreenBaseUrl();
			// With no base URL the browser stays hidden and nothing is written.
			if (!YRCPlatformUI.isVoid(sUrl)) 
			{
				owner.setBrowserHtml(constructHtml(sUrl));
				hideOrShowControl(owner.browser, true, false);

			}
		} 
		else if (YRCPlatformUI.equals(appStatus.getAppStatus(),
				"yrc_WebApp_Integration_Failure")) 
		{
			invalidLoginWarning();
		}
	}

	public String getScreenBaseUrl() {
		StringBuffer baseUrl = getBaseUrl();
		if (baseUrl == null) {
			return null;
		}
		return baseUrl.toString();
	}

	private StringBuffer getBaseUrl() {
		Element eConnectionInfo = YCDApplicationContext.getInstance()
				.getSBCInfo();
		if (!YRCPlatformUI.isVoid(eConnectionInfo)) {
			StringBuffer temp = new StringBuffer();
			if (!YRCPlatformUI.isVoid(eConnectionInfo
					.getAttribute("Protocol"))) {
				temp.append(eConnectionInfo.getAttribute("Protocol"));
				temp.append("://");
			} else {
				temp.append("http://");
			}
			if (!YRCPlatformUI.isVoid(eConnectionInfo.getAttribute("BaseUrl"))) {
				temp.append(eConnectionInfo.getAttribute("BaseUrl"));
				if (!YRCPlatformUI.isVoid(eConnectionInfo
						.getAttribute("PortNumber"))
						&& !YRCPlatformUI.equals(eConnectionInfo
								.getAttribute("PortNumber"), "80")) {
					temp.append(":");
					temp.append(eConnectionInfo.getAttribute("PortNumber"));
				}
				if (!YRCPlatformUI.isVoid(eConnectionInfo
						.getAttribute("WebAppContext"))) {
					// A slash is added only if missing, so "app" and "/app" both give "/app".
					if (!eConnectionInfo.getAttribute("WebAppContext")
							.startsWith("/"))
						temp.append("/");
					temp.append(eConnectionInfo.getAttribute("WebAppContext"));
				}
				if (!YRCPlatformUI.isVoid(eConnectionInfo
						.getAttribute("NoUILoginURL"))) {
					// Appended as is, with no slash added.
					temp.append(eConnectionInfo.getAttribute("NoUILoginURL"));
				}
			} else {
				// Without BaseUrl the result is null, whatever else is set.
				return null;
			}
			return temp;
		} else {
			return null;
		}
	}

	public boolean isDisposed() {
		return owner.isDisposed();
	}

	/**
	 * Always declines the URL reset.
	 */
	public boolean resetUrl(String sUrl)
	{
		return false;
	}

}
