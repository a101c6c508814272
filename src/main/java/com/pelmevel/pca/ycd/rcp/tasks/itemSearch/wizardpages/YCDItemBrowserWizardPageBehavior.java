/*
 * Drives a wizard page that shows an external catalog in an embedded browser and turns the
 * catalog's punch-out result into a selected item. The page first requests two properties, the
 * integration base URL and the locale path. When they return, it writes an auto-submitting HTML
 * form into the browser that posts login data and a return URL to a launch page. The punch-out
 * reply is then matched to an order item by a follow-up API call. Field state such as inputElem,
 * sURL, locale and currentStorefront is shared across these callbacks, so the property call must
 * finish before any page load can succeed.
 */
package com.pelmevel.pca.ycd.rcp.tasks.itemSearch.wizardpages;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.YCDWizardPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.utils.YCDOrderEntryUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInput;
import com.pelmevel.pca.ycd.rcp.util.YCDItemUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Iterator;

import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 *
 * Behavior of the item browser wizard page (catalog punch-out).
 *
 */
public class YCDItemBrowserWizardPageBehavior extends YCDWizardPageBehavior  {
	private String comergentKey;

	/**
	 * Name of the property requested first in initPage; its value becomes the integration base
	 * URL.
	 */
	public static String YC3_ADMIN_LOCATION = "yc3.admin.location";


	// Input/Output reference
	/* Element selectedItemElement =
	 * The item element selected in the catalog browser.
	 * */
	private Element selectedItemElement = null;


	// Local variables
	private YCDItemBrowserWizardPage owner;

	/**
	 * Input XML for the page; the context user, the organization and the pre-filled search term
	 * are read from it, and refreshAction(true) blanks its ItemID.
	 */
	private Element inputElem = null;
	/**
	 * Filled from the first getProperty output and normalized in getOSUrl to end with "/".
	 */
	private String sURL = null; // YC3_ADMIN_LOCATION
	/**
	 * Filled from the second getProperty output; getOSUrl strips a leading "/" and adds a trailing
	 * one.
	 */
	private String locale = null; // yc3.locale.xx_XX
	/**
	 * Storefront used for the last page built, recorded by getOSUrl and compared in
	 * reloadEnterprise.
	 */
	private String currentStorefront = null;
	/**
	 * Set only when the input is a YCDEditorInput whose config data carries LookupMode.
	 */
	private boolean lookupMode=false;

	// Punchin page related
	private static String RCP_CHECK_PARAM_NAME ="com.pelmevel.rcp.yrc-actionname";
	/**
	 * This name/value pair is appended to the return URL so the servlet can route the posted
	 * punch-out result back to this page.
	 */
	private static String RCP_CHECK_PARAM_VALUE = "postComergentResponse";


	/**
	 * Constructor for YCDItemBrowserWizardPageBehavior.
	 * @param ownerComposite
	 * @param inputObject
	 */
	public YCDItemBrowserWizardPageBehavior(
			Composite ownerComposite, Object inputObject) {
		// The input may be a YCDEditorInput (which also yields lookup mode), a YRCEditorInput, or
		// a bare Element; any other non-null type fails the final cast, and null leaves inputElem
		// null.
		super(ownerComposite);

		if(inputObject instanceof YCDEditorInput){
			HashMap configDataHM = ((YCDEditorInput)inputObject).getConfigData();
			Element configDataElem = (Element)configDataHM.get("ConfigInputData");
			lookupMode = YRCXmlUtils.getBooleanAttribute(configDataElem,"LookupMode");
			inputElem = ((YCDEditorInput)inputObject).getXml();
		}else if(inputObject instanceof YRCEditorInput){
			inputElem = ((YRCEditorInput)inputObject).getXml();
		}else {
			inputElem = (Element)inputObject;
		}

		// Publishes the customer user in the application context so other pages see the same
		// context user.
		if (!YRCPlatformUI.isVoid(getContextUserID())){
		 YCDApplicationContext.getInstance().setContextUserID(getContextUserID());
		}

		// The owner composite must be a YCDItemBrowserWizardPage, because this class later reaches
		// its organization panel and browser.
		this.owner = (YCDItemBrowserWizardPage)ownerComposite;
	}

	public String getContextOrganizationCode(){
		// Priority: OrganizationCode of the EnterpriseOutput model, then the OrganizationKey,
		// OrganizationCode and CallingOrganizationCode attributes of the input, and finally the
		// application's enterprise code.
		if (!YRCPlatformUI.isVoid(getTargetModel("EnterpriseOutput")) && !YRCPlatformUI.isVoid(getTargetModel("EnterpriseOutput").getAttribute("OrganizationCode")))
	  return getTargetModel("EnterpriseOutput").getAttribute("OrganizationCode");
		else if (!YRCPlatformUI.isVoid(inputElem)){
			if(!YRCPlatformUI.isVoid(inputElem.getAttribute("OrganizationKey")))
				return inputElem.getAttribute("OrganizationKey");
			else if	(!YRCPlatformUI.isVoid(inputElem.getAttribute("OrganizationCode")))
				return inputElem.getAttribute("OrganizationCode");
			else if	(!YRCPlatformUI.isVoid(inputElem.getAttribute("CallingOrganizationCode")))
				return inputElem.getAttribute("CallingOrganizationCode");
		}

	return YCDApplicationContext.getInstance().getEnterpriseCode();

	}

	/**
	 * A customer context means the input names a user through UserID or SearchReference1.
	 */
	private boolean isCustomerContext(){
		return !YRCPlatformUI.isVoid(getContextUserID());
	}
	/**
	 * Returns UserID, else SearchReference1, else null; a null input also yields null.
	 */
	public String getContextUserID(){
		if (!YRCPlatformUI.isVoid(inputElem)){
			if (!YRCPlatformUI.isVoid(inputElem.getAttribute("UserID")))
			  return inputElem.getAttribute("UserID");
			else if (!YRCPlatformUI.isVoid(inputElem.getAttribute("SearchReference1")))
				  return inputElem.getAttribute("SearchReference1");
		}
		return null;
	}

	/**
	 * This method is invoked when the Browser gets the focus.
	 * Loads the punchout page if it has not been loaded yet, or refreshes it
	 * when consumer context switching is enabled and the context user changed.
	 * Otherwise only the context user is updated.
	 */
	public void browserFocusGained(){
		// First visit after the properties arrive: the page loads only when the return-URL flag is
		// not yet set. Both page builders set that flag, so later focus events fall through to the
		// user-switch checks.
		if (!YRCPlatformUI.isVoid(sURL) && !YCDApplicationContext.getInstance().isContextReturnUrlSet()){ // load the URL initially when it is not already loaded
			refreshAction(false);
       		YCDApplicationContext.getInstance().setContextUserID(getContextUserID());
		}else if(YRCPlatformUI.equals(getRule("YCD_CONSUMER_CONTEXT_SWITCHING"),"Y")) {
			if(!YRCPlatformUI.equals(getContextUserID(),YCDApplicationContext.getInstance().getContextUserID())){
				refreshAction(false);
				YCDApplicationContext.getInstance().setContextUserID(getContextUserID());
			}
		}else if(!YRCPlatformUI.equals(getContextUserID(),YCDApplicationContext.getInstance().getContextUserID())){
       		YCDApplicationContext.getInstance().setContextUserID(getContextUserID());
		}
	}

	public Element getSelectedItemElement() {
		return selectedItemElement;
	}

	public void initPage(){
		boolean visible= false;
		String enterpriseCode = null;

		// Same priority as getContextOrganizationCode, except that the EnterpriseOutput model is
		// not consulted here.
		if (!YRCPlatformUI.isVoid(inputElem)){
			if (!YRCPlatformUI.isVoid(inputElem.getAttribute("OrganizationKey")))
				enterpriseCode= inputElem.getAttribute("OrganizationKey");
			else if (!YRCPlatformUI.isVoid(inputElem.getAttribute("OrganizationCode")))
				enterpriseCode= inputElem.getAttribute("OrganizationCode");
			else if (!YRCPlatformUI.isVoid(inputElem.getAttribute("CallingOrganizationCode")))
				enterpriseCode= inputElem.getAttribute("CallingOrganizationCode");
		}

		// Set Model for Organization Code Drop Down based on login organization
		if (YRCPlatformUI.isVoid(inputElem) || !YRCXmlUtils.getBooleanAttribute(inputElem,"HideDropDown")){
				// The organization drop-down is shown only when HideDropDown is not true and
				// either a customer has several customer enterprises or a non-customer user has
				// several enterprises; the selected value defaults to the input's organization.
				if (isCustomerContext() && !YRCPlatformUI.isVoid(enterpriseCode) && YCDOrderEntryUtils.hasMultipleCustomerEnterprises(enterpriseCode)){
					Element enterpriseList = YCDOrderEntryUtils.getCustomerEnterpriseList(enterpriseCode);
					setModel("EnterpriseList",enterpriseList);

					Document docEnterprise = YRCXmlUtils.createDocument("Enterprise");
					Element elemEnterprise = docEnterprise.getDocumentElement();
					elemEnterprise.setAttribute("EnterpriseCode", enterpriseCode);
					setModel("Enterprise",elemEnterprise);
					visible=true;
				}else if(!isCustomerContext() && YCDApplicationContext.getInstance().userHasMultipleEnterprises()){
					Element enterpriseList = YCDApplicationContext.getInstance().getEnterpriseList();
					setModel("EnterpriseList",enterpriseList);

					if (YRCPlatformUI.isVoid(enterpriseCode))
						enterpriseCode = YCDApplicationContext.getInstance().getEnterpriseCode();

					Document docEnterprise = YRCXmlUtils.createDocument("Enterprise");
					Element elemEnterprise = docEnterprise.getDocumentElement();
					elemEnterprise.setAttribute("EnterpriseCode", enterpriseCode);
					setModel("Enterprise",elemEnterprise);
					visible=true;
				}
		}
		// A hidden panel is also excluded from the grid layout, so it takes no space; the full
		// relayout then applies the change.
		if (!visible){
			owner.pnlOrganizationCodeHolder.setVisible(false);
			((GridData)owner.pnlOrganizationCodeHolder.getLayoutData()).exclude = true;
			owner.layout(true,true);
		}
		
		YRCApiContext context = new YRCApiContext();
	    // Both property reads go in one context, so handleApiCompletion gets the outputs in this
	    // order: index 0 is the admin location and index 1 is the locale-specific property.
	    context.setApiNames(new String[]{"getProperty","getProperty"});
	    context.setFormId(getWizBehavior().getFormId());
	    context.setInputXmls(new Document[]{getPropertyInput(YC3_ADMIN_LOCATION), getPropertyInput("yc3.locale."+YCDApplicationContext.getInstance().getUserLocale())});
	    callApi(context);
	}
	
	/**
	 * Builds a GetProperty input carrying the requested PropertyName.
	 */
	private Document getPropertyInput(String sPropertyName) {
		Document dGetProperty = YRCXmlUtils.createDocument("GetProperty");
		Element eGetProperty = dGetProperty.getDocumentElement();
		eGetProperty.setAttribute("PropertyName", sPropertyName);
		return dGetProperty;
	}
	
	public void handleApiCompletion(YRCApiContext ctx){
		// A failed call is only traced; no page is loaded and no state changes.
		if (ctx.getInvokeAPIStatus() <= 0)
			YRCPlatformUI.trace ("API call failed");
		else {
			boolean loadUrl = false;
			for (int i = 0; i < ctx.getApiNames().length; i++) {
				if(YRCPlatformUI.equals(ctx.getApiNames()[i], "getProperty")){
					// Each getProperty output fills sURL while it is empty, otherwise locale. With
					// the two calls from initPage, index 0 gives sURL and index 1 gives locale.
					if(YRCPlatformUI.isVoid(sURL)){
						sURL = ctx.getOutputXmls()[i].getDocumentElement().getAttribute("PropertyValue");
					} else if(YRCPlatformUI.isVoid(locale)){
						locale = ctx.getOutputXmls()[i].getDocumentElement().getAttribute("PropertyValue");
					}
					loadUrl = true;
				} else if(YRCPlatformUI.equals(ctx.getApiName(), "getComergentResponse")){
					handleComergentResponse(ctx.getOutputXml().getDocumentElement());
				} else if(YRCPlatformUI.equals(ctx.getApiName(), "GetItemListForOrderingNoAvail")){
					handleItemResults(ctx.getOutputXml().getDocumentElement(), (String)ctx.getUserData("Quantity"));
				}
			}
			
			// Builds the page once, after all outputs are processed, so both sURL and locale are
			// already set when getOSUrl checks them.
			if(loadUrl) {
				try {
			        YCDApplicationContext.getInstance().setContextReturnUrl(true); 
					owner.setBrowserHtml(constructHtml(browserUrl()));
				} catch (Exception e) {
					YRCPlatformUI.showError(YRCPlatformUI.getString("Integration_Exception"),
		  					YRCPlatformUI.getString("Could_not_Open_Browser_URL"));
				}
			}
		}
	}

	/**
	 * If the storefront has changed since the last session loaded,
	 * reload the punchout page.
	 */
	public void reloadEnterprise(){
		// Skips the reload when a page was already built and the storefront mapped for the current
		// organization is unchanged.
		if (!YRCPlatformUI.isVoid(currentStorefront) && YRCPlatformUI.equals(YCDApplicationContext.getInstance().getAccountWithHub(getContextOrganizationCode()),currentStorefront)){
			return;
		}
		refreshAction(false);

	}
	/**
	 * When resetItem is true, ItemID is blanked so the next page is built without a
	 * LoginData-SearchTerm field. A null inputElem is left as it is.
	 */
	public void refreshAction(boolean resetItem){
		// Blanking ItemID drops the LoginData-SearchTerm field from the next page, so the catalog
		// opens without the earlier search.
		if (resetItem && !YRCPlatformUI.isVoid(inputElem))
			inputElem.setAttribute("ItemID", "");

		// Any failure while building the URL, such as a missing property or storefront from
		// getOSUrl, is shown as a single generic error.
		try {
    		YCDApplicationContext.getInstance().setContextReturnUrl(true);
            owner.setBrowserHtml(constructHtml(browserUrl()));
		} catch (Exception e) {
			YRCPlatformUI.showError(YRCPlatformUI.getString("Integration_Exception"),
  					YRCPlatformUI.getString("Could_not_Open_Browser_URL"));
		}

	}

	/**
	 * Keeps the raw response as the selection first; handleItemResults replaces it with the
	 * matching Item when exactly one is found.
	 */
	private void handleComergentResponse(Element eResponse){
		 selectedItemElement = eResponse;
         YRCApiContext context = new YRCApiContext();
	     context.setApiNames(new String[]{"GetItemListForOrderingNoAvail"});
	     context.setFormId(getWizBehavior().getFormId());

	     Element eItem = YRCXmlUtils.createDocument("Item").getDocumentElement();
	     eItem.setAttribute("CallingOrganizationCode", getContextOrganizationCode());
	     eItem.setAttribute("IsForOrdering","N");
	     if (!YRCPlatformUI.isVoid(getContextUserID()))
              eItem.setAttribute("SearchReference1", getContextUserID());

	     // Each child is a key/value pair with URL-encoded parts: productID becomes the ItemID and
	     // quantity is passed on as user data. A pair that fails to decode is traced and skipped.
	     Iterator iterator = YRCXmlUtils.getChildren(eResponse);
	     while (iterator.hasNext()){
	     	Element eParam = (Element)iterator.next();

	     	try {
				String key = URLDecoder.decode(eParam.getAttribute("key"), "UTF-8");
				if (YRCPlatformUI.equals("productID", key))
						eItem.setAttribute("ItemID", URLDecoder.decode(eParam.getAttribute("value"), "UTF-8"));
						else if (YRCPlatformUI.equals("quantity", key))
						context.setUserData("Quantity", URLDecoder.decode(eParam.getAttribute("value"), "UTF-8"));
	     	} catch (Exception e) {
				if(YRCPlatformUI.isTraceEnabled()){
	     		YRCPlatformUI.trace("Exception while handleComergentResponse in Item Browser Wizard.");
				}
	     	}

	     }
	    // Without a productID no lookup is made, and the page stays as it is.
	    if (!YRCPlatformUI.isVoid(eItem.getAttribute("ItemID"))){
	    	context.setInputXmls(new Document[]{eItem.getOwnerDocument()});
	    	callApi(context);
	    }
	}

	private void handleItemResults(Element eResponse, String sQuantity){
		if (!YRCPlatformUI.isVoid(eResponse)){
			// getElementsByTagName counts Item elements at any depth, so only a result with
			// exactly one Item is accepted; zero or several show the not-found error.
			if  (eResponse.getElementsByTagName("Item").getLength() ==1){
				 // Stamps the organization, the user and an ItemBrowser marker on the result, and
				 // copies the punched-out quantity onto the Item before it becomes the selection.
				 eResponse.setAttribute("CallingOrganizationCode", getContextOrganizationCode());
				 eResponse.setAttribute("SearchReference1", getContextUserID());
				 eResponse.setAttribute("ItemBrowser", "Y");
				 YRCXmlUtils.getChildElement(eResponse, "Item").setAttribute("Quantity", sQuantity);
				 selectedItemElement = YRCXmlUtils.getChildElement(eResponse, "Item");
				 // A shell with a parent is treated as a dialog and closed so the caller can read
				 // the selection; otherwise an order search popup opens and the catalog resets.
				 if (!YRCPlatformUI.isVoid(owner.getShell().getParent())){
					owner.getShell().close();
				 } else {
				    YCDItemUtils.openOrderSearchPopup(eResponse);
				    refreshAction(true);
				 }
			 }else {
				 YRCPlatformUI.showError(YRCPlatformUI.getString("No_Item_Found_In_Catalog"),
				YRCPlatformUI.getString("No_Corresponding_Item_Was_Located_In_The_Order_Fulfillment_Catalog"));
				 refreshAction(true);
			 }
		 }else {
			 refreshAction(true);
		 }
	}


	private String constructHtmlWithRedirect(String url) throws Exception{
		 StringBuffer temp = new StringBuffer();

		 temp.append("<HTML><HEAD><TITLE>Comergent Punch Out</TITLE></HEAD><BODY onLoad=\"document.form.submit();\">");
		 temp.append("<FORM NAME=\"form\" ACTION=\"");
		 temp.append(url);
		 temp.append("\" METHOD=\"POST\">\n");

		 temp.append("<input type=\"hidden\" name=\"URL\" value=\"");
		 temp.append(getOSUrl());
		 temp.append("?cmd=LogoutDisplay\" />\n");

		 temp.append("<INPUT TYPE=\"HIDDEN\" NAME=\"redirectURL\" VALUE=\"");
		 temp.append(getOSUrl());
		 temp.append("?LoginData-messageType=");
		 temp.append("CatalogPunchIn");
		 temp.append("&LoginData-ReturnURL=");
		 temp.append(YRCPlatformUI.getBrowserBaseUrl());
		 temp.append("/yantra/RcpServlet?");
		 temp.append(RCP_CHECK_PARAM_NAME);
		 temp.append("=");
		 temp.append(RCP_CHECK_PARAM_VALUE);

		if (!YRCPlatformUI.isVoid(getContextUserID()))
		  {
  		      temp.append("&LoginData-TargetUser=");
  		      temp.append(escapeAttribute(getContextUserID()));
		  }
		temp.append("\"/>\n");
		temp.append("</FORM></BODY></HTML>");

		return temp.toString();

	}
	/**
	 * Builds a page that posts itself on load to browserUrl(). Fields: the storefront URL, the
	 * message type, the target user (always present, empty without a user), an optional search
	 * term, and the return URL.
	 */
	private String constructHtml(String url) throws Exception{
		 StringBuffer temp = new StringBuffer();

		 temp.append("<HTML><HEAD><TITLE>Comergent Punch Out</TITLE></HEAD><BODY onLoad=\"document.form.submit();\">");
		 temp.append("<FORM NAME=\"form\" ACTION=\"");
		 temp.append(url);
		 temp.append("\" METHOD=\"POST\">\n");

		 temp.append("<input type=\"hidden\" name=\"URL\" value=\"");
		 temp.append(getOSUrl());
		 temp.append("\" />\n");

		 temp.append("<input type=\"hidden\" name=\"LoginData-messageType\" value=\"");
		 temp.append("CatalogPunchIn");
		 temp.append("\" />\n");

		 if (!YRCPlatformUI.isVoid(getContextUserID())){
		 temp.append("<input type=\"hidden\" name=\"LoginData-TargetUser\" value=\"");
		 temp.append(escapeAttribute(getContextUserID()));
		 temp.append("\" />\n");
		 }else {
		 temp.append("<input type=\"hidden\" name=\"LoginData-TargetUser\" value=\"");
		 temp.append("\" />\n");
		 }

		 // For FLIKE or LIKE query types a "*" follows the escaped term, so ItemID "AB" becomes
		 // the value "AB*".
		 if (!YRCPlatformUI.isVoid(inputElem) && !YRCPlatformUI.isVoid(inputElem.getAttribute("ItemID"))){
             temp.append("<input type=\"hidden\" name=\"LoginData-SearchTerm\" value=\"");
             temp.append(escapeAttribute(inputElem.getAttribute("ItemID")));
             if (!YRCPlatformUI.isVoid(inputElem.getAttribute("ItemIDQryType"))
            		 && (YRCPlatformUI.equals(inputElem.getAttribute("ItemIDQryType"),"FLIKE") || YRCPlatformUI.equals(inputElem.getAttribute("ItemIDQryType"),"LIKE")))
            	 temp.append("*");
             temp.append("\" />\n");
		 }

		 temp.append("<input type=\"hidden\" name=\"LoginData-ReturnURL\" value=\"");
		 temp.append(YRCPlatformUI.getBrowserBaseUrl());
		 temp.append("/yantra/RcpServlet?");
		 temp.append(RCP_CHECK_PARAM_NAME);
		 temp.append("=");
		 temp.append(RCP_CHECK_PARAM_VALUE);
		 temp.append("\" />\n");

		 temp.append("</FORM></BODY></HTML>");

		 return temp.toString();
	}

	/**
	 * Records the storefront as a side effect, then fails with a distinct message when browser
	 * login is not set or the URL, locale or storefront is missing.
	 */
	private String getOSUrl() throws Exception{
		currentStorefront = YCDApplicationContext.getInstance().getAccountWithHub(getContextOrganizationCode());

		if (!isLoginThroughBrowser())
		  throw new Exception("LOGIN_THROUGH_BROWSER_NOT_SET");
		else if (YRCPlatformUI.isVoid(sURL))
		  throw new Exception("NO_INTEGRATION_URL_DEFINED");
		else if (YRCPlatformUI.isVoid(locale))
		  throw new Exception("NO_LOCALE_REFERENCE_DEFINED");
		else if (YRCPlatformUI.isVoid(currentStorefront))
		  throw new Exception("NO_MAPPED_STOREFRONT_DEFINED");
        // Example: sURL "base", locale "/en_US" and storefront "S1" give "base/en_US/tokenIF/S1".
        if (!sURL.endsWith("/"))
        	sURL = sURL +"/";
        if (locale.startsWith("/"))
        	locale = locale.substring(1);
        if (!locale.endsWith("/"))
        	locale = locale +"/";

        return sURL + locale + "tokenIF/"+currentStorefront;

	}

	/**
	 * Escapes the five HTML-special characters for use inside a quoted attribute; for example a&"b
	 * becomes a&amp;&quot;b. Null becomes an empty string.
	 */
	private static String escapeAttribute(String value) {
		if (value == null)
			return "";
		StringBuffer sb = new StringBuffer(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			switch (c) {
			case '&': sb.append("&amp;"); break;
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&#39;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * Launch page on the same base URL as the return servlet; the generated form posts to it.
	 */
	private String browserUrl(){
		return YRCPlatformUI.getBrowserBaseUrl() + "/yantra/ycd/console/ycdLaunchOSPunchout.jsp";
	}
	public String getComergentKey(){
		return comergentKey;
	}

}
