/*
 * Hosts an external product configurator in an embedded browser for one order line. The
 * constructor stores the incoming element as the "input" model, which every later method reads.
 * initPage either fetches order line details first and stores the returned BOMXML in the model as
 * BomXML, or calls YRCWebAppUtils.setupBrowser directly with this object as handler. execute
 * reacts to a web-app status: on success it loads an auto-submitting form built by constructHtml
 * and posted to browserUrl, and on failure it warns and loads the login page. A completed
 * getComergentResponse call is parsed into comergentBOMElem and the browser is then closed; the
 * YCDApplicationContext singleton carries the return-URL flag and context user ID across calls.
 */
package com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.IYCDBrowserHandler;
import com.pelmevel.pca.ycd.rcp.common.YCDBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDOptionDialog;
import com.pelmevel.pca.ycd.rcp.tasks.reconfigureOrderLine.utils.YCDComergentUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWebAppStatus;
import com.pelmevel.yfc.rcp.YRCWebAppUtils;
import com.pelmevel.yfc.rcp.YRCXmlUtils;
import com.pelmevel.yfc.rcp.internal.YRCUIContext;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Behavior class for YCDOrderEntryConfigureBrowser screen
 */
public class YCDOrderEntryConfigureBrowserBehavior extends YCDBehavior implements IYCDBrowserHandler
{
	/**
	 * Set from the constructor's composite; supplies the browser widget, the display for async
	 * work and the close and disposed operations.
	 */
	private YCDOrderEntryConfigureBrowser owner;
	/**
	 * This name and the value below are appended to ReturnURL as a query parameter, giving
	 * "?com.pelmevel.rcp.yrc-actionname=postComergentResponse".
	 */
	private static String RCP_CHECK_PARAM_NAME = "com.pelmevel.rcp.yrc-actionname";
	private static String RCP_CHECK_PARAM_VALUE = "postComergentResponse";
	/**
	 * Passed to setupBrowser on both paths through initPage and handleApiCompletion.
	 */
	public static final String ITEM_CONFIG_CONFIG_NAME = "DEFAULT";


	/**
	 * Constructor.
	 * 
	 * @param ownerComposite
	 *            Composite object of the editor UI
	 * @param inputObject
	 *            Form element or Editor Input object
	 * @param FORM_ID
	 *            ID of the form associated to the screen
	 */
	public YCDOrderEntryConfigureBrowserBehavior(Composite ownerComposite, Object inputObject, String FORM_ID)
	{
		super(ownerComposite, FORM_ID);
		Element inputElem = null;

		// For page to get the right input. For Editor, you would get EditorInput object. For dialogs it would be the Element itself.
		if (inputObject instanceof YRCEditorInput)
			inputElem = ((YRCEditorInput) inputObject).getXml();
		else
			inputElem = (Element) inputObject;

		// Must precede the user ID check below, because getContextUserID reads CustomerID from
		// this model.
		setModel("input", inputElem, false);

		if (!YRCPlatformUI.isVoid(this.getContextUserID())) {
            YCDApplicationContext.getInstance().setContextUserID(this.getContextUserID());
        }
		
		// The cast requires the composite to be a YCDOrderEntryConfigureBrowser.
		owner = (YCDOrderEntryConfigureBrowser) ownerComposite;
	}
	
	/**
	 * Precedence is OrganizationCode, then EnterpriseCode, then the application-wide enterprise
	 * code; with OrganizationCode empty and EnterpriseCode "E1" the result is "E1".
	 */
	public String getContextOrganizationCode()
	{
	    if(!YRCPlatformUI.isVoid(getModel("input"))) {          
			  if(!YRCPlatformUI.isVoid(getModel("input").getAttribute("OrganizationCode"))) {
				  return getModel("input").getAttribute("OrganizationCode");
			  } else if(!YRCPlatformUI.isVoid(getModel("input").getAttribute("EnterpriseCode"))) {
				  return getModel("input").getAttribute("EnterpriseCode");
			  }
          }
	    return YCDApplicationContext.getInstance().getEnterpriseCode();	    
	}
	
	/**
	 * Returns the input's CustomerID, or null when there is no model or the attribute is void.
	 */
	public String getContextUserID()
	{
	    if(!YRCPlatformUI.isVoid(getModel("input")) && !YRCPlatformUI.isVoid(getModel("input").getAttribute("CustomerID"))) {          
	        return getModel("input").getAttribute("CustomerID");
	    }
	    return null;
	}
	
	/**
	 * While the return-URL flag is unset, focus rebuilds the form and sets the flag, so later
	 * focus events skip the rebuild and only resync the user ID when it differs.
	 */
	public void browserFocusGained() {
		if(!YCDApplicationContext.getInstance().isContextReturnUrlSet()) {
			refreshAction();
			YCDApplicationContext.getInstance().setContextReturnUrl(true);
            YCDApplicationContext.getInstance().setContextUserID(getContextUserID());
		}
	    else if(!YRCPlatformUI.equals(getContextUserID(), YCDApplicationContext.getInstance().getContextUserID())) {
	        YCDApplicationContext.getInstance().setContextUserID(getContextUserID());
	    }
	    
	}

	/**
	 * Details are fetched only when the input has an OrderLineKey but neither BomXML nor
	 * ConfigurationKey; browser setup then waits for handleApiCompletion so the fetched BOM is in
	 * the model before the form is built.
	 */
	public void initPage()
	{
	    	// If there is only an order line key, get its details first
	    	if(!YRCPlatformUI.isVoid(getModel("input")) && YRCPlatformUI.isVoid(getModel("input").getAttribute("BomXML")) 
			   		&& YRCPlatformUI.isVoid(getModel("input").getAttribute("ConfigurationKey"))
			   		&& !YRCPlatformUI.isVoid(getModel("input").getAttribute("OrderLineKey"))){
			   				Document input = YRCXmlUtils.createDocument("OrderLineDetail");
			   				Element eInput = input.getDocumentElement();
			   				eInput.setAttribute("OrderLineKey", getModel("input").getAttribute("OrderLineKey"));
			   				YRCApiContext ctx = new YRCApiContext();
			   				ctx.setApiName("getOrderLineDetails");
			   				ctx.setFormId("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.screens.YCDOrderEntryConfigureBrowser");
			   				ctx.setInputXml(input);
			   		        callApi(ctx);
	    	}
	    	else{
	    		YRCWebAppUtils.setupBrowser(YCDOrderEntryConfigureBrowserBehavior.ITEM_CONFIG_CONFIG_NAME, owner.browser, this);
	    	}
		    
	    
	}
	

	/**
	 * A status of zero or less is only traced. Otherwise each API name in the context is matched
	 * by index to its output document, so one context can carry several results.
	 */
	public void handleApiCompletion(YRCApiContext ctx)
	{	if(ctx.getInvokeAPIStatus() <= 0) {
	        YRCPlatformUI.trace("API call failed");
	    }
	    else{
	        for(int i = 0; i < ctx.getApiNames().length; i++) {
	            if(YRCPlatformUI.equals(ctx.getApiNames()[i], "getComergentResponse")) {
	                this.handleComergentResponse(ctx.getOutputXmls()[i].getDocumentElement());
	            }
	            else if(YRCPlatformUI.equals(ctx.getApiNames()[i], "getOrderLineDetails")){	                
                   	// The model is changed in place, so constructHtml later finds the BOM under
                   	// BomXML, which is a different attribute name from the output's BOMXML.
                   	Element input = getModel("input");	                   	
	            	if(!YRCPlatformUI.isVoid(ctx.getOutputXmls()[i].getDocumentElement().getAttribute("BOMXML"))){
		            	    input.setAttribute("BomXML", ctx.getOutputXmls()[i].getDocumentElement().getAttribute("BOMXML"));
	                }
	            	// Browser setup runs even when no BOMXML came back; constructHtml then falls
	            	// through to the other identifiers.
	            	YRCWebAppUtils.setupBrowser(YCDOrderEntryConfigureBrowserBehavior.ITEM_CONFIG_CONFIG_NAME, owner.browser,this);
                }
            }
        }
	    
	    
	}
	
		
	/**
	 * Clears ItemID before rebuilding the form; any exception while building or setting the HTML
	 * becomes an error dialog instead of propagating.
	 */
	public void refreshAction() {
	    	this.getModel("input").setAttribute("ItemID", "");
	    
	    try
		{ 
	    	YCDApplicationContext.getInstance().setContextReturnUrl(true);
	    	owner.setBrowserHtml(constructHtml(this.browserUrl()));
		}
		catch (Exception e)
		{
			YRCPlatformUI.showError(YRCPlatformUI.getString("Integration_Exception"), YRCPlatformUI.getString("Could_not_Open_Browser_URL"));
		}
	}
	
	/**
	 * A null configuration leaves comergentBOMElem unchanged; otherwise its root element is kept.
	 * The browser is closed on both paths.
	 */
	private void handleComergentResponse(Element eResponse) {
	    Document comergentConfigDoc = YCDComergentUtils.getComergentConfigXML(eResponse);
        if(null == comergentConfigDoc) {
            owner.closeBrowser();
            return;
        }
        if(!YRCPlatformUI.isVoid(comergentConfigDoc)) {
        	comergentBOMElem = comergentConfigDoc.getDocumentElement();
        }
        owner.closeBrowser();
	}
	
	/**
	 * Stays null until a configuration is parsed; read by callers through getComergentBOMElem.
	 */
	private Element comergentBOMElem;
	
	public Element getComergentBOMElem() {
		return comergentBOMElem;
	}
	
	/**
	 * Sent as the forwardURL hidden field.
	 */
	public String configUrl() {	
		return "/saa/itemconfigreqforward.jsp";
	}	
	
	/**
	 * The body's onLoad submits the form at once, so loading this HTML POSTs the hidden fields to
	 * url. Input values go through htmlEscape before being placed in attribute values.
	 */
	private String constructHtml(String url)
	{
	    
	    String configUrl = configUrl();
	    boolean sbcHeader = false;
	    StringBuffer temp = new StringBuffer();
	    temp.append("<HTML><HEAD><TITLE>Sterling Configurator</TITLE></HEAD>" + "<BODY onLoad=\"document.form.submit();\">" + "<FORM NAME=\"form\" ACTION=\"").append(url).append("\" " + "METHOD=\"POST\">\n");
	    
	    if(!YRCPlatformUI.isVoid(getContextUserID())) {
			
			// customerId and BuyerUserId are always sent, with an empty value when the source is
			// void.
			temp.append("<input type=\"hidden\" name=\"customerId\" value=\""). 
			append(YCDComergentUtils.htmlEscape(getContextUserID())).append("\" />\n");
            } else {
		    	temp.append("<input type=\"hidden\" name=\"customerId\" value=\"").append("").append("\" />\n");
		}
	    	    
	    if(!YRCPlatformUI.isVoid(getModel("input")) && !YRCPlatformUI.isVoid(getModel("input").getAttribute("Currency"))) {
			
			temp.append("<input type=\"hidden\" name=\"currency\" value=\"").append(
				YCDComergentUtils.htmlEscape(getModel("input").getAttribute("Currency"))).append("\" />\n");
		}
		if(!YRCPlatformUI.isVoid(getModel("input")) && !YRCPlatformUI.isVoid(getModel("input").getAttribute("EnterpriseCode"))) {
			temp.append("<input type=\"hidden\" name=\"enterpriseCode\" value=\"").append(YCDComergentUtils.htmlEscape(getModel("input").getAttribute("EnterpriseCode"))).append("\" />\n");
		}
		// organizationCode follows getContextOrganizationCode's precedence, so it can come from
		// the application context rather than the input.
		if(!YRCPlatformUI.isVoid(getModel("input")) && !YRCPlatformUI.isVoid(getContextOrganizationCode())) {		    
		    temp.append("<input type=\"hidden\" name=\"organizationCode\" value=\"").append(YCDComergentUtils.htmlEscape(getContextOrganizationCode())).append("\" />\n");
		}
			
		if(!YRCPlatformUI.isVoid(getModel("input").getAttribute("BuyerUserId"))) {
			
			temp.append("<input type=\"hidden\" name=\"BuyerUserId\" value=\""). 
				append(YCDComergentUtils.htmlEscape(getModel("input").getAttribute("BuyerUserId"))).append("\" />\n");
		} else {
	    	temp.append("<input type=\"hidden\" name=\"BuyerUserId\" value=\"").append("").append("\" />\n");
		}
		
		
		if(!YRCPlatformUI.isVoid(getModel("input"))) {
				
				temp.append("<input type=\"hidden\" name=\"forwardURL\" value=\"").append(configUrl). 
					append("\" />\n");
				// sbcHeader is fixed at false, so the field always reads "false".
				temp.append("<input type=\"hidden\" name=\"SBCHeader\" value=\"").append(sbcHeader). 
				append("\" />\n");
		}		
		
		
		// hasAttribute picks the source even when the attribute is empty: ActualPricingDate wins
		// over OrderDate, which wins over CurrentDate.
		if(getModel("input").hasAttribute("ActualPricingDate")) {
			temp.append("<input type=\"hidden\" name=\"ConfigurationDate\" value=\"").append(
				YCDComergentUtils.htmlEscape(getModel("input").getAttribute("ActualPricingDate"))).append("\" />\n");
		} else if(getModel("input").hasAttribute("OrderDate")) 
		{
			temp.append("<input type=\"hidden\" name=\"ConfigurationDate\" value=\"").append(
					YCDComergentUtils.htmlEscape(getModel("input").getAttribute("OrderDate"))).append("\" />\n");
		} else {
			temp.append("<input type=\"hidden\" name=\"ConfigurationDate\" value=\"").append(
				YCDComergentUtils.htmlEscape(getModel("input").getAttribute("CurrentDate"))).append("\" />\n");			
		}
		
		
		
		// At most one identifier is sent, by priority: ConfigXML, then configurationKey, then
		// Model, then OrderLineKey.
		if(!YRCPlatformUI.isVoid(getModel("input")) && !YRCPlatformUI.isVoid(getModel("input").getAttribute("BomXML"))) {
			temp.append("<input type=\"hidden\" name=\"ConfigXML\" value=\"").append(YCDComergentUtils.htmlEscape(getModel("input").getAttribute("BomXML"))). 
				append("\" />\n");
		}
		
		// Otherwise load the configuration identified by ConfigurationKey, if any
		else if(!YRCPlatformUI.isVoid(getModel("input")) && !YRCPlatformUI.isVoid(getModel("input").getAttribute("ConfigurationKey"))) {
			
			temp.append("<input type=\"hidden\" name=\"configurationKey\" value=\"").append(
				YCDComergentUtils.htmlEscape(getModel("input").getAttribute("ConfigurationKey"))).append("\" />\n");
		}
		else if(!YRCPlatformUI.isVoid(getModel("input")) && !YRCPlatformUI.isVoid(getModel("input").getAttribute("ModelName"))) {
			
			temp.append("<input type=\"hidden\" name=\"Model\" value=\"").append(
				YCDComergentUtils.htmlEscape(getModel("input").getAttribute("ModelName"))).append("\" />\n");
		} 
		
		// If there is an order line key
		else if(!YRCPlatformUI.isVoid(getModel("input")) && !YRCPlatformUI.isVoid(getModel("input").getAttribute("OrderLineKey"))) {
			temp.append("<input type=\"hidden\" name=\"OrderLineKey\" value=\"").append(
				YCDComergentUtils.htmlEscape(getModel("input").getAttribute("OrderLineKey"))).append("\" />\n");
		} 
	    
		// The button label comes from the localized string bundle.
		temp.append("<input type=\"hidden\" name=\"doneButton\" value=\"" + YCDComergentUtils.htmlEscape(YRCPlatformUI.getString("Product_Config_Apply_Button")) + "\" />\n");

		// The return address is the default UI URL plus the action-name parameter.
		temp.append("<input type=\"hidden\" name=\"ReturnURL\" value=\"").append(YRCUIContext.getCompleteDefaultURL()). 
			append("?"). 
			append(RCP_CHECK_PARAM_NAME). 
			append("="). 
			append(RCP_CHECK_PARAM_VALUE). 
			append("\" />\n");
		
		temp.append("</FORM></BODY></HTML>");
	    
		return temp.toString();
	}


	/**
	 * Only the two named statuses are handled; any other status does nothing.
	 */
	public void execute(YRCWebAppStatus appStatus)
	{
		if(YRCPlatformUI.equals(appStatus.getAppStatus(), "yrc_WebApp_Integration_Successful")) {
			String sUrl = browserUrl();
			if(!YRCPlatformUI.isVoid(sUrl)) {
			    
				owner.setBrowserHtml(constructHtml(sUrl));
				// The form is loaded before the browser control is shown.
				hideOrShowControl(owner.browser, true);
			}
		} else if(YRCPlatformUI.equals(appStatus.getAppStatus(), "yrc_WebApp_Integration_Failure")) {
			this.invalidLoginWarning();

			String sUrl = getSbcLoginUrl();
			if(!YRCPlatformUI.isVoid(sUrl)) {
				 owner.browser.setUrl(sUrl);
			}
		}
	}

	/**
	 * Joins the base URL, WebAppContext and NoUILoginURL, adding "/" before a part that lacks one;
	 * base "B", context "sbc" and login "x.do" give "B/sbc/x.do". Without a WebAppContext a fixed
	 * configure path is used. A void base returns null.
	 */
	private String browserUrl()
	{
		StringBuffer temp = getBaseUrl();
		if(temp != null && !YRCPlatformUI.isVoid(temp)) {
			if(!YRCPlatformUI.isVoid(YCDApplicationContext.getInstance().getSBCInfo().getAttribute("WebAppContext"))) {
				String sContext = YCDApplicationContext.getInstance().getSBCInfo().getAttribute("WebAppContext");
				if(sContext.indexOf("/") != 0) {
					temp.append("/");
				}
				String noUiLogin = YCDApplicationContext.getInstance().getSBCInfo().getAttribute("NoUILoginURL");
				temp.append(sContext);
				if(noUiLogin.indexOf("/") != 0) {
					temp.append("/");
				}
				temp.append(noUiLogin);
			} else {
				temp.append("/sbc/configurator/configure.do?SBCHeader=false");
			}
			return temp.toString();	
		}
		return null;
	}
	
	/**
	 * Same joining as browserUrl, ending in the login page; a void base returns null, and execute
	 * then leaves the browser as it is.
	 */
	private String getSbcLoginUrl()
	{
		StringBuffer temp = getBaseUrl();
		
		if(temp != null && !YRCPlatformUI.isVoid(temp)) {
			if(!YRCPlatformUI.isVoid(YCDApplicationContext.getInstance().getSBCInfo().getAttribute("WebAppContext"))) {
				String sContext = YCDApplicationContext.getInstance().getSBCInfo().getAttribute("WebAppContext");
				if(sContext.indexOf("/") != 0) {
					temp.append("/");
				}
				temp.append(sContext).append("/sbc/login.do");
			} else {
				temp.append("/sbc/sbc/login.do");
			}
			return temp.toString();	
		}
		return null;
	}
	
	public String getScreenBaseUrl()
	{
		
		return getBaseUrl().toString();
		
	}
	
	/**
	 * A new buffer on each call, so callers can append without affecting each other.
	 */
	private StringBuffer getBaseUrl()
	{
		return new StringBuffer(YRCPlatformUI.getBrowserBaseUrl());
	}

	
	public void invalidLoginWarning()
	{
		// The dialog is scheduled on the display's UI thread; choosing the only button, index 0,
		// closes the browser.
		owner.getDisplay().asyncExec(new Runnable()
		{
			public void run()
			{
				String[] buttonTextKeys = new String[] { "Btn_Ok" };
				YCDOptionDialog dialog = new YCDOptionDialog("TITLE_SBC_UNACCESSIBLE", "The_SBC_Application_Is_Currently_Unaccessible", buttonTextKeys, SWT.ICON_QUESTION, buttonTextKeys[0]);

				int result = dialog.getSelectedIndex();
				if(result == 0) {
					owner.closeBrowser();
				}
			}

		});
	}

	
	public boolean isDisposed()
	{
		return owner.isDisposed();
	}
	
	public boolean resetUrl(String sUrl)
	{
		// Returns true only when the URL contains the configurator home marker.
		if(sUrl.indexOf("container/sbcHome.do?scFlag=Y") != -1) {
			return true;
		}
		return false;
	}
	
}
