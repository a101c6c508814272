/*
 * Shows a report in an embedded browser. The constructor reads ReportParam name/value pairs and an
 * optional JSP path from the input XML, then queues browser setup on the display thread. When
 * execute gets a successful web app integration status, it loads an HTML page whose form posts
 * itself on load. The form goes to a URL built from the default connection info and carries each
 * report parameter plus forwardURL as hidden inputs. A failure status instead opens a
 * report-unaccessible dialog. The owner composite is cast to YCDEmbeddedReport, whose browser and
 * display the later calls use.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.embeddedReports;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.IYCDBrowserHandler;
import com.pelmevel.pca.ycd.rcp.common.YCDBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDOptionDialog;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWebAppStatus;
import com.pelmevel.yfc.rcp.YRCWebAppUtils;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.HashMap;
import java.util.Iterator;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class YCDEmbeddedReportBehavior extends YCDBehavior implements
		IYCDBrowserHandler {
	private YCDEmbeddedReport owner;
	/**
	 * Default forward path; the input element's JSP attribute replaces it.
	 */
	private String jspToExecute = "/saa/getfusionchart.jsp";
	// Name value to be used for hidden input field that will be sent to the
	// FusionCharts webapp
	private HashMap<String, String> reportParams = new HashMap<String, String>();

	public YCDEmbeddedReportBehavior(Composite ownerComposite, Object inputObject, String FORM_ID) {
		super(ownerComposite, FORM_ID);
		Element inputElem = null;

		// The input is either a YRCEditorInput wrapping the XML or the Element itself; any other
		// type fails the cast.
		if(inputObject instanceof YRCEditorInput) {
			inputElem = ((YRCEditorInput)inputObject).getXml();
		}
		else {
			inputElem = (Element) inputObject;
		}


		if (ownerComposite != null) {
			// asyncExec defers setupBrowser to the display's event loop, and setupBrowser reads
			// owner, which is only assigned at the end of this constructor.
			ownerComposite.getDisplay().asyncExec(new Runnable() {
				public void run() {
					setupBrowser();
				}
			});
		}

		if (!YRCPlatformUI.isVoid(inputElem)) {
			for (Iterator<Element> paramIter = YRCXmlUtils
					.getChildren(inputElem); paramIter.hasNext();) {

				Element param = paramIter.next();
				// Only children named ReportParam are kept; a repeated Name keeps its last Value,
				// because HashMap.put overwrites.
				if (param.getNodeName().equals("ReportParam")) {
					reportParams.put(param.getAttribute("Name"), param
							.getAttribute("Value"));

				}
			}

			if (inputElem.hasAttribute("JSP")) {
				jspToExecute = inputElem.getAttribute("JSP");
			}
		}

		// A null composite leaves owner null.
		owner = (YCDEmbeddedReport) ownerComposite;

	}

	private void setupBrowser() {
		YRCWebAppUtils.setupBrowser("DEFAULT", owner.getBrowser(), this);
	}

	public String getScreenBaseUrl() {
		StringBuffer baseUrl = getBaseUrl();
		return baseUrl == null ? null : baseUrl.toString();
	}

	/**
	 * Gives the same text as getScreenBaseUrl, or null when no base URL can be built.
	 */
	public String getFusionChartUrl() {
		StringBuffer baseUrl = getBaseUrl();
		// No base URL is configured in the connection info
		if (baseUrl == null) {
			return null;
		}
		StringBuffer temp = new StringBuffer(baseUrl);
		return temp.toString();
	}

	private StringBuffer getBaseUrl() {
		Element eConnectionInfo = YCDApplicationContext.getInstance().getDefaultInfo();
		if (!YRCPlatformUI.isVoid(eConnectionInfo)) {
			StringBuffer temp = new StringBuffer();
			if (!YRCPlatformUI.isVoid(eConnectionInfo.getAttribute("Protocol"))) {
				temp.append(eConnectionInfo.getAttribute("Protocol"));
				temp.append("://");
			} else {
				temp.append("http://");
			}
			if (!YRCPlatformUI.isVoid(eConnectionInfo.getAttribute("BaseUrl"))) {
				temp.append(eConnectionInfo.getAttribute("BaseUrl"));
			} else {
				return null;
			}
			if (!YRCPlatformUI.isVoid(eConnectionInfo.getAttribute("PortNumber"))
					&& !YRCPlatformUI.equals(eConnectionInfo.getAttribute("PortNumber"), "80")) {
					temp.append(":");
				temp.append(eConnectionInfo.getAttribute("PortNumber"));
			}
			if (!YRCPlatformUI.isVoid(eConnectionInfo.getAttribute("WebAppContext"))) {
				if (!eConnectionInfo.getAttribute("WebAppContext").startsWith("/")) {
					temp.append("/");
				}
				temp.append(eConnectionInfo.getAttribute("WebAppContext"));
			}
			if (!YRCPlatformUI.isVoid(eConnectionInfo.getAttribute("NoUILoginURL"))) {
				temp.append(eConnectionInfo.getAttribute("NoUILoginURL"));
			}
			return temp;
		}
		return null;

	}

	public void invalidLoginWarning() {
		owner.getDisplay().asyncExec(new Runnable() {

			public void run() {
				String[] buttonTextKeys={"Btn_Ok"};
				new YCDOptionDialog("TITLE_REPORT_UNACCESSIBLE", "The_Report_Is_Currently_Unaccessible", buttonTextKeys, 4, buttonTextKeys[0]);

			}
		});

	}


	public boolean isDisposed() {
		return owner.isDisposed();
	}

	public boolean resetUrl(String url) {
		return false;
	}

	/**
	 * Name and value are escaped so a quote or bracket cannot end the attribute early; a null
	 * value becomes the text "null".
	 */
	private StringBuffer addHiddenInpuParam(String name, String value) {

		StringBuffer param = new StringBuffer(
				"<input type=\"hidden\" name=\"").append(escapeHtmlAttribute(name)).append(
				"\" value=\"");
		param.append(escapeHtmlAttribute(value)).append("\" />\n");
		return param;
	}

	// Escapes characters that would otherwise break out of an HTML attribute value
	private static String escapeHtmlAttribute(String text) {
		if (text == null) {
			return null;
		}
		// The ampersand is replaced first, so the entities added by the later replacements are not
		// escaped a second time.
		return text.replace("&", "&amp;").replace("\"", "&quot;")
				.replace("<", "&lt;").replace(">", "&gt;");
	}

	/**
	 * The onLoad handler submits the form as soon as the page loads, so the browser posts the
	 * parameters without user action. Hidden inputs follow HashMap iteration order, which is
	 * unspecified.
	 */
	private String constructHtml() {
		StringBuffer temp = new StringBuffer();
		temp
				.append("<HTML><HEAD><TITLE>Embedded Report</TITLE></HEAD><BODY onLoad=\"document.form.submit();\">"
						+
				"<FORM NAME=\"form\" ACTION=\"");
		temp.append(getFusionChartUrl());
		temp.append("\" METHOD=\"POST\">\n");

		for (String name : reportParams.keySet()) {
			String value = reportParams.get(name);

			temp.append(addHiddenInpuParam(name, value));		}

		temp
				.append("<input type=\"hidden\" name=\"forwardURL\" value=\""
						+ jspToExecute);

		temp.append("\" />\n");
		temp

				.append("</FORM>"
				+ "</BODY></HTML>");

		return temp.toString();
	}

	public void execute(YRCWebAppStatus appStatus) {
		// The report is shown only on success with a non-empty URL; statuses other than success
		// and failure are ignored.
		if (YRCPlatformUI.equals(appStatus.getAppStatus(), "yrc_WebApp_Integration_Successful")) {
			String sUrl = getFusionChartUrl();
			if (!YRCPlatformUI.isVoid(sUrl)) {
				owner.setBrowserHtml(
						constructHtml()
						);
				// The browser control is made visible only after its HTML has been set.
				hideOrShowControl(owner.browser, true);			}
		} else if (YRCPlatformUI.equals(appStatus.getAppStatus(), "yrc_WebApp_Integration_Failure")) {
			invalidLoginWarning();
		}
	}

	public void initPage() {
		YRCWebAppUtils.setupBrowser("DEFAULT", owner.browser, this);
	}

}
