/*
 * Drives an embedded report browser. The constructor reads report parameters and an optional JSP
 * path from the input XML, and schedules browser setup on the UI thread. When the web-app
 * integration reports success through execute, it builds the report URL from the application's
 * default connection info. It then loads a small HTML page into the owner's browser that posts the
 * parameters to that URL. A failure status opens a warning dialog instead.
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

public class YCDEmbeddedReportBehavior extends YCDBehavior implements IYCDBrowserHandler {
	
	private YCDEmbeddedReport owner;
	/**
	 * Path appended to the base URL; the input element's JSP attribute replaces it when present.
	 */
	private String jspToExecute = "/saa/getfusionchart.jsp";
	/**
	 * Maps report parameter names to values; a repeated name keeps the last value read.
	 */
	private HashMap<String, String> reportParams = new HashMap<String, String>();

	public YCDEmbeddedReportBehavior(Composite ownerComposite, Object inputObject, String FORM_ID) {
		super(ownerComposite, FORM_ID);
		Element inputElem = null;
	    // Accepts either an editor input wrapping XML or the element itself; any other type fails
	    // the cast.
	    if(inputObject instanceof YRCEditorInput){
	    	inputElem = ((YRCEditorInput)inputObject).getXml();
	    }
	    else{
	    	inputElem = (Element)inputObject;
	    }
	    
	    if(ownerComposite != null){
		    // Deferred with asyncExec so setup runs after this constructor has assigned owner,
		    // which setupBrowser reads.
		    ownerComposite.getDisplay().asyncExec(new Runnable() {
		    	public void run() {
		    		setupBrowser();
		    	}
		    });
		}
	    if(!(YRCPlatformUI.isVoid(inputElem))){
	    	Iterator<Element> paramIter = YRCXmlUtils.getChildren(inputElem);
	    	while(paramIter.hasNext()){
	    		Element param = paramIter.next();
	    		// Only children named ReportParam are kept; other children are ignored.
	    		if(param.getNodeName().equals("ReportParam"))
	    			reportParams.put(param.getAttribute("Name"), param.getAttribute("Value"));
	    	}
	    	if(inputElem.hasAttribute("JSP")){
	    		this.jspToExecute = inputElem.getAttribute("JSP");
	    	}
	    }

		this.owner = (YCDEmbeddedReport)ownerComposite;
	}
	
	private void setupBrowser(){
		YRCWebAppUtils.setupBrowser("DEFAULT",this.owner.getBrowser(),this);	
	}
	
	public String getScreenBaseUrl(){
		StringBuffer url = getBaseUrl();
		return url == null ? null : url.toString();
	}
	
	public String getFusionChartUrl(){
		StringBuffer url = getBaseUrl();
		if ((url != null) && (!YRCPlatformUI.isVoid(url))) {
			url.append(jspToExecute);
			return url.toString();
		}
		return null;
	}
	
	private StringBuffer getBaseUrl(){
		Element eConnectionInfo = YCDApplicationContext.getInstance().getDefaultInfo();
		if (!YRCPlatformUI.isVoid(eConnectionInfo)){
			StringBuffer baseUrl = new StringBuffer();
			if (!YRCPlatformUI.isVoid(eConnectionInfo.getAttribute("Protocol"))){
				baseUrl.append(eConnectionInfo.getAttribute("Protocol"));
				baseUrl.append("://");
			}
			else{
				baseUrl.append("http://");
			}
			if (!YRCPlatformUI.isVoid(eConnectionInfo.getAttribute("BaseUrl"))){
				baseUrl.append(eConnectionInfo.getAttribute("BaseUrl"));
				if ((!YRCPlatformUI.isVoid(eConnectionInfo.getAttribute("PortNumber"))) && 
						(!YRCPlatformUI.equals(eConnectionInfo.getAttribute("PortNumber"),"80"))){
					baseUrl.append(":");
					baseUrl.append(eConnectionInfo.getAttribute("PortNumber"));
				}
				if ((!YRCPlatformUI.isVoid(eConnectionInfo.getAttribute("WebAppContext")))){
					if (!eConnectionInfo.getAttribute("WebAppContext").startsWith("/")){
						baseUrl.append("/");
					}
					baseUrl.append(eConnectionInfo.getAttribute("WebAppContext"));
				}
			}
			else{
				return null;
			}
			return baseUrl;
		}
		else{
			return null;
		}
	}
	
	public void invalidLoginWarning(){
		// The dialog opens on the UI thread via asyncExec and has a single OK button.
		this.owner.getDisplay().asyncExec(new Runnable() {
			public void run() {
				String[] buttonTextKeys = new String[1];
				buttonTextKeys[0] = "Btn_Ok";
				new YCDOptionDialog("TITLE_REPORT_UNACCESSIBLE",
								"The_Report_Is_Currently_Unaccessible", 
								buttonTextKeys, 
								4,
								buttonTextKeys[0]);
			}
		});
		
	}

	public boolean isDisposed() {
		return (this.owner.isDisposed());
	}

	public boolean resetUrl(String newUrl) {
		return false;
	}
	
	private StringBuffer addHiddenInpuParam(String name, String value){
		// Both name and value are escaped, so a value like a"b is written as a&quot;b.
		StringBuffer param = new StringBuffer("<input type=\"hidden\" name=\"").append(escapeAttribute(name)).append("\" value=\"");
		param.append(escapeAttribute(value)).append("\" />\n");
		return param;
	}
	
	// escapes characters that would break out of an HTML attribute value
	private String escapeAttribute(String text){
		if (text == null) {
			return null;
		}
		// Ampersands are replaced first so the entities added by the later replacements are not
		// escaped a second time.
		return text.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;").replace(">", "&gt;");
	}
	
	// builds a page that posts the report parameters to the report JSP on load
	private String constructHtml(){
		StringBuffer html = new StringBuffer();
		// The onLoad handler submits the form as soon as the page loads, which sends the
		// parameters as a POST.
		html.append("<HTML><HEAD><TITLE>Embedded Report</TITLE></HEAD><BODY onLoad=\"document.form.submit();\">");
		html.append("<FORM NAME=\"form\" ACTION=\"").append(getFusionChartUrl()).append("\" METHOD=\"POST\">\n");
		// Inputs are written in HashMap order, not in the order of the input XML.
		for (String name: reportParams.keySet()){
			String value = reportParams.get(name);
			html.append(this.addHiddenInpuParam(name, value));
		}
		html.append("</FORM></BODY></HTML>");
		return html.toString();
	}
	
	public void execute(YRCWebAppStatus appStatus) {
		// The page is loaded and the browser shown only on a success status with a non-empty
		// report URL.
		if(YRCPlatformUI.equals(appStatus.getAppStatus(), "yrc_WebApp_Integration_Successful")){
			String sUrl = getFusionChartUrl();
			if(!YRCPlatformUI.isVoid(sUrl)){
				this.owner.setBrowserHtml(this.constructHtml());				
				this.hideOrShowControl(this.owner.browser, true);
			}
		}
		else if(YRCPlatformUI.equals(appStatus.getAppStatus(), "yrc_WebApp_Integration_Failure")){
			invalidLoginWarning();
		}
	}

	public void initPage() {
		// Performs the same setup as setupBrowser, but reads the browser field directly.
		YRCWebAppUtils.setupBrowser("DEFAULT",this.owner.browser,this);
	}

}
