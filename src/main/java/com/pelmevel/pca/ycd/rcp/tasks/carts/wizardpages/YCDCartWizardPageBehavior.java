/*
 * Loads the customer's cart into the owning page's browser as an auto-submitting HTML form.
 * initPage makes two getProperty calls, for the admin location and the locale of the user's
 * locale. handleApiCompletion stores the results in sURL and locale, then calls refreshAction.
 * That method builds a form that posts to the local launch JSP, carrying a target URL made from
 * sURL, locale, "tokenIF/" and the mapped storefront. Context user ID and a return-URL flag are
 * shared through the YCDApplicationContext singleton, and browserFocusGained reloads when either
 * signals a change.
 */
package com.pelmevel.pca.ycd.rcp.tasks.carts.wizardpages;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.YCDWizardPageBehavior;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 *
 * @see com.pelmevel.pca.ycd.rcp.common.YCDWizardPageBehavior
 */
public class YCDCartWizardPageBehavior extends YCDWizardPageBehavior {

	
	public static String YC3_ADMIN_LOCATION = "yc3.admin.location";
	private YCDCartWizardPage owner;	
	/**
	 * Holds the admin location once the first getProperty result arrives. It stays empty until
	 * then, and getOSUrl refuses to build a URL without it.
	 */
	private String sURL = "";		
	private Element inputElem = null; 	
	private String locale = null;
	/**
	* Constructor
	*/
	public YCDCartWizardPageBehavior(Composite ownerForm, Object obj) {
		super(ownerForm);

		// The input may be a YRCEditorInput or a bare Element; any other type throws
		// ClassCastException.
		if(obj instanceof YRCEditorInput){
			inputElem = ((YRCEditorInput) obj).getXml();
		} else{
			inputElem = (Element)obj;
		}

	    // The customer's user ID is recorded at construction, so browserFocusGained sees a change
	    // only when another customer's page becomes active.
	    if(!YRCPlatformUI.isVoid(getContextUserID())){
	    	YCDApplicationContext.getInstance().setContextUserID(getContextUserID());
	    }

	    // ownerForm must be a YCDCartWizardPage; refreshAction writes HTML through it.
	    owner = (YCDCartWizardPage) ownerForm;
	}


	public String getContextOrganizationCode() {
		// Falls back to the application enterprise code when there is no input or its
		// OrganizationCode is empty.
		if(YRCPlatformUI.isVoid(inputElem) || 
				YRCPlatformUI.isVoid(inputElem.getAttribute("OrganizationCode"))){
			return YCDApplicationContext.getInstance().getEnterpriseCode();
		}
		
		

		return inputElem.getAttribute("OrganizationCode");
	}
	
	
	public String getContextUserID(){
		if (!YRCPlatformUI.isVoid(inputElem)) {
			// Only a Customer element yields a user: the UserID of its CustomerContact under
			// CustomerContactList. Any other input returns null.
			if (YRCPlatformUI.equals(inputElem.getNodeName(),
					"Customer")) {
				Element eContact = YRCXmlUtils
						.getChildElement(YRCXmlUtils
								.getChildElement(
										inputElem,
										"CustomerContactList",
										true),
								"CustomerContact");

				if (!YRCPlatformUI.isVoid(eContact)) {
					return eContact.getAttribute("UserID");
				}

			}
		}
		return null;
	}	

	public void initPage() { 
		YRCApiContext context = new YRCApiContext();
		// Both requests use the same API; index 0 asks for the admin location and index 1 for the
		// locale.
		context.setApiNames(new String[]{"getProperty", "getProperty"});
		context.setFormId(getWizBehavior().getFormId());
		// Example: a user locale of en_US requests the property "yc3.locale.en_US".
		context.setInputXmls(new Document[] {getPropertyInput(YC3_ADMIN_LOCATION), getPropertyInput("yc3.locale." + 
				YCDApplicationContext.getInstance().getUserLocale())});
		callApi(context);
	}

	private Document getPropertyInput(String sPropertyName) {

		Document dGetProperty = YRCXmlUtils.createDocument("GetProperty");
		Element eGetProperty = dGetProperty.getDocumentElement();
		eGetProperty.setAttribute("PropertyName", sPropertyName);

		return dGetProperty;
	}		
	/**
	* Processes the output from the API.<br>
	* This method is used as a callback for callApi().
	* @param ctx
	*/
	public void handleApiCompletion(YRCApiContext ctx) {
		if (ctx.getInvokeAPIStatus() > 0) {
			boolean loadUrl = false;
			for (int i = 0; i < ctx.getApiNames().length; i++) {
				if (YRCPlatformUI.equals(ctx.getApiNames()[i],
				"getProperty")) {	
					// The first getProperty output fills sURL and the next fills locale, which
					// relies on outputs arriving in request order. Once both are set, later
					// outputs are ignored.
					if(YRCPlatformUI.isVoid(sURL)){
						sURL = ctx.getOutputXmls()[i].getDocumentElement().getAttribute("PropertyValue");
					} else if( YRCPlatformUI.isVoid(locale)) {
						locale = ctx.getOutputXmls()[i].getDocumentElement().getAttribute("PropertyValue");
					}
					// Set even when the property value is empty; refreshAction then fails inside
					// getOSUrl and shows the error dialog.
					loadUrl = true;
				}
			}
			if(loadUrl){
				refreshAction();
			}

		}	else {
			YRCPlatformUI.trace("API call failed");
		}
	}

	public void refreshAction() {
		try {
			// Clears the return-URL flag before loading, so browserFocusGained skips the reload
			// until something sets the flag again.
			YCDApplicationContext.getInstance().setContextReturnUrl(false);
			// Any exception from getOSUrl lands here, such as a missing URL, locale or storefront,
			// and the browser keeps its previous content.
			owner.setBrowserHtml(constructHtml(browserUrl()));
		} catch (Exception e) {
			YRCPlatformUI.showError(YRCPlatformUI.getString("Integration_Exception"), YRCPlatformUI.getString("Could_not_Open_Browser_URL"));
		}
	}



	public void closeAction() {
		getWizBehavior().handleTaskCompletion();
	}

	public void browserFocusGained(){
		// Reloads either when a return URL is pending (needs sURL loaded) or when this page's
		// customer user differs from the context user. Both branches then record this page's user.
		if(!YRCPlatformUI.isVoid(sURL) && 
				YCDApplicationContext.getInstance().isContextReturnUrlSet()){
			refreshAction();
			YCDApplicationContext.getInstance().setContextUserID(getContextUserID());
		} else if(!YRCPlatformUI.equals(getContextUserID(),
				YCDApplicationContext.getInstance().getContextUserID())) {
			refreshAction();
			YCDApplicationContext.getInstance().setContextUserID(getContextUserID());
		}
	}
	
	private String getOSUrl() throws Exception{
		String sStorefront = YCDApplicationContext.getInstance().getAccountWithHub(getContextOrganizationCode());
		
		if(YRCPlatformUI.isVoid(sURL)){
			throw new Exception("NO_INTEGRATION_URL_DEFINED");
		} else if(YRCPlatformUI.isVoid(locale)) {
			throw new Exception("NO_LOCALE_REFERENCE_DEFINED");
		} else if(YRCPlatformUI.isVoid(sStorefront)) {
			throw new Exception("NO_MAPPED_STOREFRONT_DEFINED");
		}
		if(!sURL.endsWith("/")){
			sURL += "/";
		}
		if(locale.startsWith("/")){
			locale = locale.substring(1);
		}
		if(!locale.endsWith("/")){
			locale += "/";
		}
		return sURL + locale + "tokenIF/" + YCDApplicationContext.getInstance().getAccountWithHub(getContextOrganizationCode());
	}
	
	private String browserUrl(){
		// The form posts to the launch JSP under the platform's browser base URL.
		String url = YRCPlatformUI.getBrowserBaseUrl();
		url += "/yantra/ycd/console/ycdLaunchOSPunchout.jsp";		
		return url;
	}
	
	// Escapes a value for use inside a double-quoted HTML attribute
	private static String escapeAttr(String value) {
		// Null is returned unchanged; other input is escaped, for example a"b&c becomes
		// a&quot;b&amp;c.
		if (value == null) {
			return null;
		}
		StringBuffer sb = new StringBuffer(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			switch (c) {
			case '&': sb.append("&amp;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&#39;"); break;
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}
	
	private String constructHtml(String url) throws Exception {
		// The body's onLoad submits the form at once. getOSUrl runs midway, so its exceptions
		// abort before any HTML reaches the browser.
		StringBuffer temp = new StringBuffer();
		temp.append("<HTML><HEAD><TITLE>Comergent Punch Out</TITLE></HEAD><BODY onLoad=\"document.form.submit();\">");
		temp.append("<FORM NAME=\"form\" ACTION=\"");
		temp.append(escapeAttr(url));
		temp.append("\" METHOD=\"POST\">");
		
		temp.append("<input type=\"hidden\" name=\"URL\" value=\"");
		temp.append(escapeAttr(getOSUrl()));
		temp.append("\" />");
		
		temp.append("<input type=\"hidden\" name=\"LoginData-messageType\" value=\"COMWorkSpacePunchIn\" />");
		// TargetUser carries the customer's user ID when there is one and is empty otherwise;
		// ReturnURL is always empty.
		if(!YRCPlatformUI.isVoid(getContextUserID())) {
			temp.append("<input type=\"hidden\" name=\"LoginData-TargetUser\" value=\"");
			temp.append(escapeAttr(getContextUserID()));
			temp.append("\" />\n");
		}else {
			temp.append(
					"<input type=\"hidden\" name=\"LoginData-TargetUser\" value=\"\" />\n");
		}
		temp.append(
				"<input type=\"hidden\" name=\"LoginData-ReturnURL\" value=\"\" />\n");
		temp.append("</FORM></BODY></HTML>");
		return temp.toString();
	}



	
	
}
