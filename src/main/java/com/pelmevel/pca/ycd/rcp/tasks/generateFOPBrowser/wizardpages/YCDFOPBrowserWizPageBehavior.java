/*
 * Drives a wizard page that shows a printed document in an embedded browser. initPage registers
 * this object as the browser handler through YRCWebAppUtils. When execute then reports successful
 * integration, it builds a page whose form posts the input XML, service name, servlet path, pdf
 * format, user id and login id to a URL built from the connection info, and submits that form as
 * soon as the page loads. Failed integration, or a session found invalid while loaded is set,
 * leads to an error dialog whose OK button closes the owning shell. The loaded flag is set from
 * outside through setLoaded and is cleared in handleBrowser.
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

import java.util.HashMap;

import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.w3c.dom.Element;

public class YCDFOPBrowserWizPageBehavior extends YCDWizardPageBehavior
		implements IYCDBrowserHandler {
	/**
	 * The constructor casts the owner composite, so it has to be a YCDFOPBrowserWizPage or
	 * construction throws ClassCastException.
	 */
	private YCDFOPBrowserWizPage owner;
	private Element inputElem = null;
	private boolean loaded = false;
	/**
	 * Becomes true only when the input map's "NewShell" entry parses as true, as the shared task
	 * sets it when it opens a separate shell.
	 */
	private boolean hideCloseBtn = false;

	public YCDFOPBrowserWizPageBehavior(Composite ownerComposite, Object inputObject) {
		super(ownerComposite);
		// Two input forms are accepted: an editor input, whose XML and optional map are unpacked,
		// or a bare Element.
		if (inputObject instanceof YRCEditorInput) {
			inputElem = ((YRCEditorInput) inputObject).getXml();
			// open shared task in new Shell flag.
			if (((YRCEditorInput) inputObject).getInputObject() != null
					&& ((YRCEditorInput) inputObject).getInputObject() instanceof HashMap) {
				HashMap hmInpObj = (HashMap) ((YRCEditorInput) inputObject)
						.getInputObject();
				if (hmInpObj.containsKey("NewShell")) {
					// Boolean.parseBoolean is true only for "true" in any letter case, so any
					// other value leaves the close button visible.
					hideCloseBtn = Boolean.parseBoolean(hmInpObj.get("NewShell")
							.toString());
				}
			}
		} else
			inputElem = (Element) inputObject;
		owner = (YCDFOPBrowserWizPage) ownerComposite;
	}

	@Override
	public String getContextOrganizationCode() {
		// Falls back to the application's enterprise code when there is no input or it has no
		// OrganizationCode.
		if (!YRCPlatformUI.isVoid(inputElem)
				&& !YRCPlatformUI.isVoid(inputElem
						.getAttribute("OrganizationCode")))
			return inputElem.getAttribute("OrganizationCode");
		return YCDApplicationContext.getInstance().getEnterpriseCode();
	}

	@Override
	public void initPage() {
		// Setup Browser in context of currently logged in server.
		YRCWebAppUtils.setupBrowser("DEFAULT", owner.browser, this);
		// Check if the current session does not have valid credentials
		if (!loaded) {
			// invalidLoginWarning itself posts to the event queue again, so the dialog shows two
			// event-loop turns after initPage returns.
			owner.getDisplay().asyncExec(new Runnable() {
				public void run() {
					invalidLoginWarning();
				}
			});
		}

		// Hide close button when opened in a new shell.
		if (hideCloseBtn) {
			hideOrShowControl(owner.btnClose, false, false);
		}
	}

	public void handleBrowser(Browser browser) {
		if (loaded) {
			// Acts only while loaded is true; the browser is hidden, and if login info is present,
			// loaded is cleared so that later calls do nothing.
			hideOrShowControl(owner.browser, false, false);
			owner.browser.layout();
			// Trap invalid login errors
			YRCLoginInfo info = YCDApplicationContext.getInstance()
					.getLoginInfo();
			if (!YRCPlatformUI.isVoid(info)) {
				loaded = false;
				invalidLoginWarning();
				owner.setBrowserHtml(createLogOutMessage(null));
			}
		}
	}

	public void setLoaded(boolean isLoaded) {
		loaded = isLoaded;
	}

	public void invalidLoginWarning() {
		owner.getDisplay().asyncExec(new Runnable() {
			public void run() {
				String[] buttonTextKeys = { "Btn_Ok" };
				// The dialog has a single OK button at index 0, so choosing it closes the shell
				// through closeAction.
				YCDOptionDialog dialog = new YCDOptionDialog("Error",
						"Print_Not_Accessible", buttonTextKeys,
						4, buttonTextKeys[0]);
				int result = dialog.getSelectedIndex();
				if (result == 0)
					closeAction();
			}
		});
	}

	@Override
	public void handleApiCompletion(YRCApiContext ctx) {
		// A status of zero or less is only traced; the page is left unchanged.
		if (ctx.getInvokeAPIStatus() <= 0) {
			YRCPlatformUI.trace("API call failed");
		}
	}

	public void closeAction() {
		Display.getCurrent().asyncExec(new Runnable() {
			public void run() {
				// Exceptions thrown while closing, for example on a shell that is already gone,
				// are swallowed and only traced when tracing is enabled.
				try {
					owner.getShell().close();
				} catch (Exception e) {
					if (YRCPlatformUI.isTraceEnabled()) {
						YRCPlatformUI.trace(
								"!Exception Browser is closed from close action",
								"Browser is closed from close action");
					}
				}
			}
		});
	}

	public String getServletMapping() {

		return "/servlets/com.pelmevel.pca.saa.servlets.SAAInteropFOPServlet";
	}

	// Escapes a value for use inside an HTML attribute; the browser decodes it back on submit.
	private static String escapeHtmlAttribute(String value) {
		// Null is returned unchanged. The ampersand is replaced first so the entities added
		// afterwards are not escaped twice: "a<b" becomes "a&lt;b", not "a&amp;lt;b".
		if (value == null)
			return null;
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("'", "&#39;");
	}

	private String constructHtml(String url) {
		StringBuffer temp = new StringBuffer();
		String str = YRCXmlUtils.getAttribute(inputElem,
				"ServiceName");
		// ServiceName is removed before the XML is serialized, so it travels only as its own
		// field. Because the shared element is changed, a second call finds no ServiceName and
		// leaves that field out.
		inputElem.removeAttribute("ServiceName");
		String servletUrl = getServletMapping();
		temp.append("<HTML><HEAD>");
		temp.append("<script>\n");
		temp.append("function formSubmit(){window.document.forms.form.submit();\n\t}</script>");
		// The body's onLoad handler submits the form at once, so the browser immediately navigates
		// to the given URL with a POST.
		temp.append("</HEAD><BODY onLoad=\"formSubmit();\"><FORM NAME=\"form\" ACTION=\"");
		temp.append(url);
		temp.append("\" METHOD=\"POST\">\n");
		String inputXml = YRCXmlUtils.getString(inputElem);
		Element userElement = YRCPlatformUI.getUserElement();
		String loginId = YRCXmlUtils.getAttribute(userElement,
				"Loginid");

		if (!YRCPlatformUI.isVoid(inputElem)
				&& !YRCPlatformUI.isVoid(inputXml)) {
			// This value is wrapped in single quotes; the escaping handles both quote characters,
			// so the XML's own quotes cannot end the attribute.
			temp.append("<input type=\"hidden\" name=\"comPrintInputXML\" value='");
			temp.append(escapeHtmlAttribute(inputXml));
			temp.append("' />\n");
		}
		YRCPlatformUI.getUserId();
		if (!YRCPlatformUI.isVoid(inputElem)
				&& !YRCPlatformUI.isVoid(str)) {
			temp.append("<input type=\"hidden\" name=\"ServiceName\" value=\"");
			temp.append(escapeHtmlAttribute(str));
			temp.append("\" />\n");
		}
		if (!YRCPlatformUI.isVoid(inputElem)
				&& !YRCPlatformUI.isVoid(servletUrl)) {
			temp.append("<input type=\"hidden\" name=\"forwardURL\" value=\"");
			// forwardURL carries the fixed servlet path from getServletMapping.
			temp.append(servletUrl);
			temp.append("\" />\n");
		}
		if (!YRCPlatformUI.isVoid(inputElem)) {
			temp.append("<input type=\"hidden\" name=\"Format\" value=\"");
			temp.append("pdf");
			temp.append("\" />\n");
		}
		if (!YRCPlatformUI.isVoid(inputElem)) {
			temp.append("<input type=\"hidden\" name=\"YFSEnvironment.userId\" value=\"");
			temp.append(escapeHtmlAttribute(YRCPlatformUI.getUserId()));
			temp.append("\" />\n");
		}
		if (!YRCPlatformUI.isVoid(inputElem)) {
			temp.append("<input type=\"hidden\" name=\"LoginId\" value=\"");
			temp.append(escapeHtmlAttribute(loginId));
			temp.append("\" />\n");
		}
		temp.append("</FORM>");
		// The localized loading text stays on screen until the form submission replaces the page.
		temp.append(YRCPlatformUI.getString("Loading_Literal"));
		temp.append("</BODY></HTML>");
		return temp.toString();
	}

	/**
	 * Builds a fixed session-expired page that replaces the form once the session is found
	 * invalid.
	 */
	private String createLogOutMessage(String url) {
		StringBuffer temp = new StringBuffer();
		temp.append("<HTML><HEAD><TITLE>Application Timed Out</TITLE>");
		temp.append("</HEAD><BODY >");
		temp.append("<span>Your session has expired. Please close the browser and login to the application before trying to print.</span>");
		temp.append("</BODY></HTML>");
		return temp.toString();
	}

	@Override
	public void execute(YRCWebAppStatus appStatus) {
		// Status strings other than the success and failure values are ignored.
		if (YRCPlatformUI.equals(appStatus.getAppStatus(),
				"yrc_WebApp_Integration_Successful")) {
			String sUrl = getScreenBaseUrl();
			// Without a base URL the browser content and visibility stay as they are.
			if (!YRCPlatformUI.isVoid(sUrl)) {
				owner.setBrowserHtml(constructHtml(sUrl));
				hideOrShowControl(owner.browser, true, false);
			}
		} else if (YRCPlatformUI.equals(appStatus.getAppStatus(),
				"yrc_WebApp_Integration_Failure")) {
			invalidLoginWarning();
		}
	}

	@Override
	public String getScreenBaseUrl() {
		StringBuffer baseUrl = getBaseUrl();
		return baseUrl == null ? null : baseUrl.toString();
	}

	private StringBuffer getBaseUrl() {
		Element eConnectionInfo = YCDApplicationContext.getInstance().getSBCInfo();
		if (!YRCPlatformUI.isVoid(eConnectionInfo)) {
			StringBuffer temp = new StringBuffer();
			if (!YRCPlatformUI
					.isVoid(eConnectionInfo.getAttribute("Protocol"))) {
				temp.append(eConnectionInfo.getAttribute("Protocol"));
				temp.append("://");
			} else
				temp.append("http://");
			if (!YRCPlatformUI
					.isVoid(eConnectionInfo.getAttribute("BaseUrl"))) {
				temp.append(eConnectionInfo.getAttribute("BaseUrl"));
				if (!YRCPlatformUI.isVoid(eConnectionInfo
						.getAttribute("PortNumber"))
						&& !YRCPlatformUI.equals(
								eConnectionInfo.getAttribute("PortNumber"),
								"80")) {
					temp.append(":");
					temp.append(eConnectionInfo.getAttribute("PortNumber"));
				}
				if (!YRCPlatformUI.isVoid(eConnectionInfo
						.getAttribute("WebAppContext"))) {
					if (!eConnectionInfo.getAttribute("WebAppContext")
							.startsWith("/"))
						temp.append("/");
					temp.append(eConnectionInfo
							.getAttribute("WebAppContext"));
				}
				if (!YRCPlatformUI.isVoid(eConnectionInfo
						.getAttribute("NoUILoginURL")))
					temp.append(eConnectionInfo
							.getAttribute("NoUILoginURL"));
				return temp;
			} else
				return null;
		} else
			return null;
	}

	@Override
	public boolean isDisposed() {
		// Lets the browser utilities check whether the page widget is already gone.
		return owner.isDisposed();
	}

	@Override
	public boolean resetUrl(String sUrl) {
		// Always returns false.
		return false;
	}
}
