package com.pelmevel.pca.ycd.rcp.tasks.generateProposalBrowser.wizardpages;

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

import org.eclipse.swt.SWT;
import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.w3c.dom.Element;

/**
 * Domain specific behavior class which takes care of all domain logic for the
 * ProposalBrowser Wizard page.
 */
public class YCDProposalBrowserWizPageBehavior extends YCDWizardPageBehavior implements
		IYCDBrowserHandler
{

	private YCDProposalBrowserWizPage owner;
	private Element inputElem = null;
	private boolean loaded = false;

	/**
	 * This is a public constructor for this class
	 * 
	 * @param ownerComposite :
	 *            The screen which is assigned to this behavior and which it can
	 *            access to change the UI components if required.
	 */
	public YCDProposalBrowserWizPageBehavior(Composite ownerComposite, Object inputObject)
	{
		super(ownerComposite);
		if (inputObject instanceof YRCEditorInput)
		{
			inputElem = ((YRCEditorInput) inputObject).getXml();
		}
		else
		{
			inputElem = (Element) inputObject;
		}
		owner = (YCDProposalBrowserWizPage) ownerComposite;

	}

	/**
	 * @return the OrganizationCode of the input, or the application's
	 *         enterprise code when the input has none
	 */
	@Override
	public String getContextOrganizationCode()
	{
		if (!YRCPlatformUI.isVoid(inputElem)
				&& !YRCPlatformUI.isVoid(inputElem.getAttribute("OrganizationCode")))
		{
			return inputElem.getAttribute("OrganizationCode");
		}
		else
			return(YCDApplicationContext.getInstance().getEnterpriseCode());
	}

	/**
	 * This function would be invoked by the base class from its Asynchronous
	 * initPageContext method
	 */
	@Override
	public void initPage()
	{
			// Registers this behavior as the browser handler, so YRCWebAppUtils calls back into
			// execute and handleBrowser.
			YRCWebAppUtils.setupBrowser("DEFAULT", owner.browser, this);
			
			// When loading has not been flagged, the warning is queued anyway, because no
			// progress-complete event arrives if the URL fails to load.
			if (!loaded)
			{
				// This Looks Weird but is required as the Browser does not
				// respond to the Progress complete Event if the URL does not
				// Load
				owner.getDisplay().asyncExec(new Runnable()
				{
					public void run()
					{
						invalidLoginWarning();
					}
				});
			}
	}

	public void handleBrowser(Browser browser)
	{
		// This is Called when the URL is being flagged off as messed up by the
		// YRCWebAppUtils
		if (loaded)
		{
			// Hides the browser before showing the logout page, so a failed page is never left on
			// screen.
			hideOrShowControl(owner.browser, false, false);
			owner.browser.layout();
			YRCLoginInfo info = YCDApplicationContext.getInstance().getLoginInfo();
			if (!YRCPlatformUI.isVoid(info))
			{
				// Clears loaded first, so a repeated callback does not show the warning twice.
				loaded = false;
				invalidLoginWarning();
				owner.setBrowserHtml(createLogOutMessage(null));
			}
		}
	}

	/**
	 * sets the loaded property to the value passed
	 * @param isLoaded
	 */
	public void setLoaded(boolean isLoaded)
	{
		loaded= isLoaded;
	}

	/**
	 * Tells the user that proposal generation is not accessible and closes
	 * the page once the message is acknowledged
	 */
	@Override
	public void invalidLoginWarning()
	{
		// The dialog is opened on a later UI event-loop pass, not inside the current callback.
		owner.getDisplay().asyncExec(new Runnable()
		{

			@Override
			public void run()
			{
				String[] buttonTextKeys= { "Btn_Ok" };
				YCDOptionDialog dialog= new YCDOptionDialog(
						"TITLE_GENERATE_PROPOSAL_ACCESSIBLE", "The_Generate_Proposal_Unaccessible",
						buttonTextKeys, SWT.ICON_QUESTION, buttonTextKeys[0]);
				int result= dialog.getSelectedIndex();
				// Index 0 is the only button, Btn_Ok; the page closes only when it was chosen.
				if (result == 0)
				{ // Ok selected
					closeAction();
				}
			}
		});

	}

	@Override
	public void handleApiCompletion(YRCApiContext ctx)
	{
		// A status of zero or less is treated as failure; it is traced only, and no error is shown
		// to the user.
		if (ctx.getInvokeAPIStatus() <= 0)
			YRCPlatformUI.trace("API call failed");

	}

	/**
	 * This method closes the ProposalBrowser Browser
	 */
	public void closeAction()
	{
		// Close the ProposalBrowser Browser when browser is not closed
		Display.getCurrent().asyncExec(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					// Exceptions are swallowed here, because both the dispose listener and the
					// close action can close the same shell and the second attempt may fail.
					owner.getShell().close();
				}
				catch (Exception e)
				{
					if (YRCPlatformUI.isTraceEnabled())
						YRCPlatformUI.trace("!Exception Browser is closed from close action",
								"Browser is closed from close action");
				}
			}
		});
	}

	/**
	 * Refresh's the screen by refreshing the Url
	 */
	public void refreshAction()
	{
		String sUrl= getSbcUrl();
		// getSbcUrl is called again, which builds a new buffer each time; the URL is set only when
		// a base URL is configured.
		if (!YRCPlatformUI.isVoid(sUrl))
			owner.browser.setUrl(getSbcUrl());
	}

	public String getServletMapping()
	{
		return "/servlets/reports/com.pelmevel.interop.client.InteropJasperServlet";
	}

	/**
	 * This method constructs the HTML Page which invokes the interop servlet
	 * and displays the generated Proposal
	 * 
	 * @param url
	 * @return
	 */
	private String constructHtml(String url)
	{
		StringBuffer temp= new StringBuffer();
		String servletUrl= getServletMapping();

		temp.append("<HTML><HEAD><TITLE>Generate Proposal</TITLE>");
		temp.append("<script>\n");
		temp.append("function formSubmit(){window.document.forms.form.submit();\n\t}</script>");
		// The page posts the hidden form to url as soon as it loads, so the servlet response
		// replaces this page.
		temp.append("</HEAD><BODY onLoad=\"formSubmit();\"><FORM NAME=\"form\" ACTION=\"");
		temp.append(url);
		temp.append("\" METHOD=\"POST\">\n");

		String serviceName= YRCXmlUtils.getAttribute(inputElem, "ServiceName");
		String format= YRCXmlUtils.getAttribute(inputElem, "Format");
		String inputDocString = YRCXmlUtils.getString(inputElem);

		if (!YRCPlatformUI.isVoid(inputElem) && !YRCPlatformUI.isVoid(inputDocString))
		{
			// This value is single-quoted, but escapeHtmlAttribute also escapes the apostrophe, so
			// XML quotes cannot end it.
			temp.append("<input type=\"hidden\" name=\"InputDocString\" value='");
			temp.append(escapeHtmlAttribute(inputDocString));
			temp.append("' />\n");
		}

		// This result is discarded.
		YRCPlatformUI.getUserId();
		if (!YRCPlatformUI.isVoid(inputElem) && !YRCPlatformUI.isVoid(serviceName))
		{
			temp.append("<input type=\"hidden\" name=\"ServiceName\" value=\"");
			temp.append(escapeHtmlAttribute(serviceName));
			temp.append("\" />\n");
		}

		if (!YRCPlatformUI.isVoid(inputElem) && !YRCPlatformUI.isVoid(servletUrl))
		{
			temp.append("<input type=\"hidden\" name=\"forwardURL\" value=\"");
			temp.append(servletUrl);
			temp.append("\" />\n");
		}

		if (!YRCPlatformUI.isVoid(inputElem) && !YRCPlatformUI.isVoid(format))
		{
			temp.append("<input type=\"hidden\" name=\"Format\" value=\"");
			temp.append(escapeHtmlAttribute(format));
			temp.append("\" />\n");
		}

		// Tests the model named "inputElem", which is not the inputElem field, so both user fields
		// depend on that model being set.
		if (!YRCPlatformUI.isVoid(getModel("inputElem")))
		{
			temp.append("<input type=\"hidden\" name=\"YFSEnvironment.userId\" value=\"");
			temp.append(YRCPlatformUI.getUserId());
			temp.append("\" />\n");

		}
		if (!YRCPlatformUI.isVoid(getModel("inputElem")))
		{
			temp.append("<input type=\"hidden\" name=\"YFSEnvironment.userToken\" value=\"");
			// The userToken field is filled with the user ID as well.
			temp.append(YRCPlatformUI.getUserId());
			temp.append("\" />\n");

		}

		temp.append("</FORM>");
		temp.append(YRCPlatformUI.getString("Loading_Literal"));
		temp.append("</BODY></HTML>");
		return temp.toString();

	}

	/**
	 * Escapes a value for use inside a quoted HTML attribute; the browser
	 * decodes it back, so the submitted value stays unchanged
	 * 
	 * @param value
	 * @return the escaped value, or null if value is null
	 */
	private static String escapeHtmlAttribute(String value)
	{
		// Null passes through as null; an empty string returns empty.
		if (value == null)
			return null;
		StringBuffer escaped= new StringBuffer(value.length());
		for (int i= 0; i < value.length(); i++)
		{
			char c= value.charAt(i);
			switch (c)
			{
				case '&': escaped.append("&amp;"); break;
				case '<': escaped.append("&lt;"); break;
				case '>': escaped.append("&gt;"); break;
				case '"': escaped.append("&quot;"); break;
				case '\'': escaped.append("&#39;"); break;
				default: escaped.append(c);
			}
		}
		return escaped.toString();
	}

	/**
	 * This method used for creating the Refresh Error HTML page
	 * 
	 * @param url
	 * @return the HTML String
	 */
	private String createLogOutMessage(String url)
	{
		StringBuffer temp= new StringBuffer();
		temp.append("<HTML><HEAD><TITLE>Application Timed Out</TITLE>");

		temp.append("</HEAD><BODY >");
		// The url parameter is not used; the text is always the same.
		temp.append("<span>Your session has expired. "
				+ "Please close the browser and login to the application before trying to print.</span>");

		temp.append("</BODY></HTML>");
		return temp.toString();
	}

	/**
	 * This method is called by YRCWebAppUtils once the Composite is passed to
	 * it.Used to perform Interoperability steps
	 * 
	 * @param appStatus
	 */
	@Override
	public void execute(YRCWebAppStatus appStatus)
	{
		// Only the success and failure statuses are handled; any other status leaves the browser
		// hidden.
		if (YRCPlatformUI.equals(appStatus.getAppStatus(), "yrc_WebApp_Integration_Successful"))
		{
			String sUrl= getScreenBaseUrl();
			if (!YRCPlatformUI.isVoid(sUrl))
			{
				owner.setBrowserHtml(constructHtml(sUrl));
				hideOrShowControl(owner.browser, true, false);
			}
		}
		else if (YRCPlatformUI.equals(appStatus.getAppStatus(), "yrc_WebApp_Integration_Failure"))
		{
			invalidLoginWarning();
		}
	}

	/**
	 * @return the report forwarding Url on the SBC server, or null when no
	 *         base Url is configured
	 */
	private String getSbcUrl()
	{
		StringBuffer temp= getBaseUrl();
		// getBaseUrl returns null when there is no connection info or BaseUrl, and then no forward
		// URL is built.
		if (temp != null && !YRCPlatformUI.isVoid(temp))
		{
			temp.append("/saa/jasperreqforward.jsp");
			return temp.toString();
		}
		return null;
	}

	@Override
	public String getScreenBaseUrl()
	{
		StringBuffer baseUrl= getBaseUrl();
		return baseUrl == null ? null : baseUrl.toString();
	}

	private StringBuffer getBaseUrl()
	{
		Element eConnectionInfo= YCDApplicationContext.getInstance().getSBCInfo();
		if (!YRCPlatformUI.isVoid(eConnectionInfo))
		{
			StringBuffer temp= new StringBuffer();

			if (!YRCPlatformUI.isVoid(eConnectionInfo.getAttribute("Protocol")))
			{
				temp.append(eConnectionInfo.getAttribute("Protocol"));
				temp.append("://");
			}
			else
			{ // HTTP is base protocol
				// Falls back to http when the Protocol attribute is missing.
				temp.append("http://");
			}

			if (!YRCPlatformUI.isVoid(eConnectionInfo.getAttribute("BaseUrl")))
			{
				temp.append(eConnectionInfo.getAttribute("BaseUrl"));
			}
			else
			{
				// Without a BaseUrl no usable URL can be built, so null is returned even though a
				// protocol was already added.
				return null;
			}

			if (!YRCPlatformUI.isVoid(eConnectionInfo.getAttribute("PortNumber"))
					&& !YRCPlatformUI.equals(eConnectionInfo.getAttribute("PortNumber"), "80"))
			{
				temp.append(":");
				temp.append(eConnectionInfo.getAttribute("PortNumber"));
			}

			if (!YRCPlatformUI.isVoid(eConnectionInfo.getAttribute("WebAppContext")))
			{
				// Adds a leading slash if the context lacks one, so "app" and "/app" give the same
				// URL.
				if (!eConnectionInfo.getAttribute("WebAppContext").startsWith("/"))
				{
					temp.append("/");
				}
				temp.append(eConnectionInfo.getAttribute("WebAppContext"));
			}

			if (!YRCPlatformUI.isVoid(eConnectionInfo.getAttribute("NoUILoginURL")))
			{
				temp.append(eConnectionInfo.getAttribute("NoUILoginURL"));
			}
			return temp;
		}
		return null;
	}

	@Override
	public boolean isDisposed()
	{
		return owner.isDisposed();
	}

	@Override
	public boolean resetUrl(String sUrl)
	{
		// Always returns false, so the URL is never reset here.
		return false;
	}

}
