package com.obbenor.ssdcs;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.YCDBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDPaymentUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;
import com.pelmevel.yfc.rcp.internal.YRCApiCaller;
import com.pelmevel.yfc.rcp.internal.YRCThemeManager;

import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * SPCS Behavior class 
 * Contains generic SPCS functionality including title change handling.
 * The page title is a '|' separated list whose positions are given by the
 * SPCS_* index constants; the additional result data is a ';' separated
 * list of key:value pairs.
 */
public abstract class YCDSPCSBehavior extends YCDBehavior {
	/**
	 * Starts as inconclusive (0). Only a SUCCESS result, or an INITIAL result that carries a
	 * token, sets it to valid. INVALID_DATA and TOKENIZATION_FAILED set it to invalid.
	 */
	private int isValidPayment = YCD_INCONCLUSIVE_NUMBER;
	private boolean hasInvalidPage = false;
	private String errorMessage;
	private String title = null;
	private String sPaymentType="";
	private String currentTitle[];
	private java.util.HashMap <String, String> hAdditionalData;
	private org.eclipse.swt.widgets.Composite browserHolder = null;
	private Browser browser = null;
	public static final int YCD_VALID_NUMBER = 1;
	public static final int YCD_INVALID_NUMBER = 2;
	public static final int YCD_INCONCLUSIVE_NUMBER = 0;
	
	public final static int SPCS_DATA_TYPE = 0;
	public final static int SPCS_TOKEN = 1;
	public final static int SPCS_DISPLAY_VALUE = 2;
	public final static int SPCS_RESULT_CODE = 3;
	public final static int SPCS_FAILURE_REASON = 4;
	public final static int SPCS_RESULT_DESCRIPTION = 5;
	public final static int SPCS_ADDITIONAL_RESULT_DATA = 6;
	
	public final static String SPCS_CREDIT_CARD = "cc";
	public final static String SPCS_STORE_VALUE_CARD = "svc";
	public final static String SPCS_CREDIT_CARD_DATA_TYPE = "ssdcsCreditCardNumber";
	public final static String SPCS_STORED_VALUE_CARD_DATA_TYPE = "ssdcsStoredValueCardNumber";
	
	
	public YCDSPCSBehavior(Composite parent, String formId) {
		super(parent, formId);
	}
	 
	/**
	 * Reload token server page
	 */
	protected abstract void reloadSSDCSPage();
	
	/**
	 * Refresh control states based on provided title element
	 */
	protected abstract void titleUpdate();
	
	/**
	 * Disable control states based on provided title element
	 */
	protected abstract void disableAction();
	
	/** 
	 * Enable control states based on provided title element
	 */
	protected abstract void enableAction();
	
	 /**
	  * Set while a modal error dialog is open, so any title events that arrive during it are
	  * ignored rather than handled again.
	  */
	 private boolean bErrorDialogActive = false;
	 /**
	  * Handle title events from SSDCS Page and set the payment status based on the data. <br/>
	  * SUCCESS sets isValidPayment = YCD_VALID_NUMBER;
	  * INVALID_DATA and TOKENIZATION_FAILED set isValidPayment = YCD_INVALID_NUMBER;
	  * @param sTitle
	  */
	protected void handleTitleChange(String sTitle) {
		if(!bErrorDialogActive)
		{
			setCurrentTitle(sTitle);
			if( !YRCPlatformUI.isVoid(browser) )
				hideOrShowControl( browser, true );
			// Example title: "cc|tok|****1111|SUCCESS||ok|k:v". Position 3 is the result code,
			// position 4 the failure reason and position 5 the description.
			if( YRCPlatformUI.equals( getTitleValue(SPCS_RESULT_CODE), "SUCCESS" ) ){
				hasInvalidPage = false;
				enableAction();
				//set state for valid payment
				isValidPayment = YCD_VALID_NUMBER;
			} else if( YRCPlatformUI.equals( getTitleValue(SPCS_RESULT_CODE), "INITIAL" ) ){
				// An INITIAL result with a token means an existing token was reloaded, so the
				// payment counts as valid without entering the number again.
				if( !YRCPlatformUI.isVoid( getTitleValue(SPCS_TOKEN) ) ){
					isValidPayment = YCD_VALID_NUMBER;
					hasInvalidPage = false;
				}
			} else {
				disableAction();
				if( YRCPlatformUI.equals( getTitleValue(SPCS_FAILURE_REASON), "INVALID_SESSION" ) ){
					//invalid session
					if( invalidsession < (System.currentTimeMillis() - 30000) ){
						bErrorDialogActive = true;
						YRCPlatformUI.showError( "SPCS_TITLE_INVALID_SESSION", "SPCS_INVALID_SESSION");
						bErrorDialogActive = false;
						reloadSSDCSPage();
						invalidsession = System.currentTimeMillis();
						hasInvalidPage = false;
					}
				} else if( YRCPlatformUI.equals( getTitleValue(SPCS_FAILURE_REASON), "INVALID_DATA" ) ){
					//invalid data
					isValidPayment = YCD_INVALID_NUMBER;
					errorMessage = getTitleValue(SPCS_RESULT_DESCRIPTION);
					bErrorDialogActive = true;
					YRCPlatformUI.showError( "SPCS_TITLE_INVALID_DATA", errorMessage );
					bErrorDialogActive = false;
					hasInvalidPage = false;
				} else if( YRCPlatformUI.equals( getTitleValue(SPCS_FAILURE_REASON), "TOKENIZATION_FAILED" ) ){
					//tokenization failed
					isValidPayment = YCD_INVALID_NUMBER;
					errorMessage = getTitleValue(SPCS_RESULT_DESCRIPTION);
					bErrorDialogActive = true;
					YRCPlatformUI.showError( "SPCS_TITLE_TOKENIZATION_FAILED", "SPCS_MESSAGE_TOKENIZATION_FAILED");
					bErrorDialogActive = false;
					hasInvalidPage = false;
				} else if( isServerDown(sTitle) && hasInvalidPage == false ){
					//server down
					hasInvalidPage = true;
					if( !YRCPlatformUI.isVoid(browser) )
						hideOrShowControl( browser, false );
					if( !YRCPlatformUI.isVoid(browserHolder) )
						browserHolder.setEnabled(false);
					// The payment type list is fetched only if it is missing, because the dialog
					// text needs the payment type description.
					if(YRCPlatformUI.isVoid(getModel("getPaymentTypeList"))){
						callPaymentTypeList();
					}
					bErrorDialogActive = true;
					YRCPlatformUI.showError( "SPCS_TITLE_TOKEN_SERVER_DOWN", YRCPlatformUI.getFormattedString("SPCS_TOKEN_SERVER_UNAVAILABLE", new String[]{YCDPaymentUtils.getPaymentTypeDescription(getModel("getPaymentTypeList"),sPaymentType)}));
					bErrorDialogActive = false;
				}
			}
			// Runs for every handled title, including failure cases that show no dialog.
			titleUpdate();
		}
			
	}
	
	private long invalidsession = 0;
	/**
	 * A title counts as server down when it is not empty, is not the servlet URL, "Load Form" or
	 * "about:blank", and carries no result code.
	 */
	private boolean isServerDown(String sTitle){
		if( !YRCPlatformUI.isVoid(sTitle) ){
			if( !YRCPlatformUI.equals(sTitle, this.getProperty("yfs.ssdcs.url") + this.getProperty("yfs.ssdcs.servlet")) )
				if( !YRCPlatformUI.equals("Load Form", sTitle) )
					if( !YRCPlatformUI.equals("about:blank", sTitle) )
						if( YRCPlatformUI.isVoid(getTitleValue(SPCS_RESULT_CODE)) )
							return true;
		}	
		
		return false;
	}
	
	/**
	 * Handle location change to TokenServer,
	 * @param sLocation
	 */
	protected void handleLocationChanging(String sLocation){
		if( YRCPlatformUI.equals(sLocation, this.getProperty("yfs.ssdcs.url") + this.getProperty("yfs.ssdcs.servlet")) ){
			disableAction();
		}
	}
	
	/**
	 * Update the current title, and update the title element
	 * @param sCurrentTitle
	 */
	protected void setCurrentTitle(String sCurrentTitle){
		title = sCurrentTitle;
		// Splits on a literal '|' because a bare | would be a regex alternation. A title with no
		// '|' gives a one-element array.
		currentTitle = sCurrentTitle.split("[|]");
		hAdditionalData = new java.util.HashMap<String, String>();
		// The additional data is rebuilt on every title. Example: "a:1;b:2" gives {a=1, b=2}.
		// Pairs that do not split into exactly two parts, such as "c" or "d:e:f", are dropped.
		if( currentTitle.length > SPCS_ADDITIONAL_RESULT_DATA ){
			String [] temp = currentTitle[SPCS_ADDITIONAL_RESULT_DATA].split(";");
			for (int i=0; i<temp.length; i++){
				String [] data = temp[i].split(":");
				if( data.length == 2 ){
					hAdditionalData.put(data[0], data[1]);
				}
			}
		}
	}
	
	protected String getAdditionalResult(String sKey){
		if( !YRCPlatformUI.isVoid(hAdditionalData) )
			return hAdditionalData.get(sKey);
		return null;
	}
	
	/**
	 * Return the element from the title
	 * @param iData
	 * @return
	 */
	protected String getTitleValue(int iData){
		// Requires setCurrentTitle to have run first, because currentTitle is null before then. A
		// position past the end returns null.
		String [] temp = currentTitle;
		if( temp.length > iData )
			return temp[iData];
		return null;
	}
	
	/**
	 * Set the current payment status of this object
	 * @param paymentStatus
	 */
	protected void setValidPayment(int paymentStatus){
		isValidPayment = paymentStatus;
	}
	
	
	/**
	 * The method gets the payment status
	 * @return int 
	 */
	public int getPaymentStatus(){ 
		return isValidPayment;
	}
	
	/**
	 * Set error message can be derived from TokenServer title elements
	 * @param sErrorMessage
	 */
	protected void setErrorMessage(String sErrorMessage){
		errorMessage = sErrorMessage;
	}
	
	/**
	 * The method gets the error message set
	 * @return String
	 */
	public String getErrorMessage(){
		return errorMessage;
	}
	
	/**
	 * To hide / show the SSSD holder
	 * @param holder
	 */
	public void setBrowserHolder(Composite holder){
		browserHolder = holder;
	}
	
	/**
	 * To get the SSSD Browser object to hide / show
	 * @param browser
	 */
	public void setBrowserObject(Browser browser){
		this.browser = browser;
	}
	
	/**
	 * To validate if Tokenization is enabled for the type specified 
	 * @param sType
	 * @return
	 */
	public boolean isSPCSEnabled(String sType){
		if(!YRCPlatformUI.isVoid(sType)){
			return getBooleanValue(this.getProperty("yfs.ssdcs.tokenize."+sType));
		}
		return false;
	}
	
	/**
	 * The method gets the boolean value
	 * @param sValue
	 * @return boolean
	 */
	private boolean getBooleanValue(String sValue){
		if(YRCPlatformUI.isVoid(sValue)){
			return false;
		} else if( "Y".equals(sValue.toUpperCase()) || "TRUE".equals(sValue.toUpperCase()) || "YES".equals(sValue.toUpperCase()) ){
			return true;
		}
		return false;
	}
	
	/**
	 * Build the input for the createAccessToken API
	 * @return
	 */
	private Document createAccessTokenInput(){
		Document dAccessToken = YRCXmlUtils.createDocument("AccessToken");
		Element eAccessToken = dAccessToken.getDocumentElement();
        // The access token expires after 300, in whatever unit the createAccessToken API uses.
        eAccessToken.setAttribute("TokenExpireTime", "300" );
        eAccessToken.setAttribute("UserId", YRCPlatformUI.getUserId() );
        eAccessToken.setAttribute("ApplicationName", "" );
        
        return  dAccessToken;
	}
	
	/**
	 * Escapes a value for use inside a double quoted HTML attribute
	 * @param sValue
	 * @return
	 */
	private static String escapeHtmlAttribute(String sValue){
		if( sValue == null )
			return null;
		return sValue.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;").replace(">", "&gt;");
	}
	
	/**
	 * Create an access token
	 * Create the HTML page that contains tokenizing parameters
	 * @param sType
	 * @param sDisplayValue
	 * @param sExistingToken
	 * @return
	 */
	protected String constructInputForm(String sType, String sDisplayValue, String sExistingToken){
		String sToken = "";
		YRCApiContext ctx = new YRCApiContext();
		ctx.setApiName("createAccessToken");
		
		ctx.setInputXml(createAccessTokenInput());
		ctx.setFormId("com.obbenor.ssdcs.YCDSPCSBehavior");
		YRCApiCaller caller = new YRCApiCaller(ctx, true);
		caller.invokeApi();
		// If the API call does not report success, sToken stays empty and no form is built.
		if( ctx.getInvokeAPIStatus() > 0){
			Element eOutput = ctx.getOutputXml().getDocumentElement();
			sToken = eOutput.getAttribute("TokenValue");
		}
		// Returns null unless a token, a type and yfs.ssdcs.url are all present. The returned page
		// titled "Load Form" posts itself as soon as it loads.
		if(!YRCPlatformUI.isVoid(sToken)&& !YRCPlatformUI.isVoid(sType) && !YRCPlatformUI.isVoid(this.getProperty("yfs.ssdcs.url"))){
			StringBuffer temp = new StringBuffer();
			temp.append("<HTML><HEAD><TITLE>Load Form</TITLE></HEAD><BODY onLoad=\"document.form.submit();\"><FORM NAME=\"form\" ACTION=\"");
			temp.append(this.getProperty("yfs.ssdcs.url")+this.getProperty("yfs.ssdcs.servlet"));
			temp.append("\" METHOD=\"POST\">\n");
			temp.append("<input type=\"hidden\" name=\"ssdcsAutoSubmit\" value=\"Y\" />\n");
			temp.append("<input type=\"hidden\" name=\"ssdcsAuthenticationToken\" value=\"");
			temp.append(escapeHtmlAttribute(sToken));
			temp.append("\" />\n");
			temp.append("<input type=\"hidden\" name=\"ssdcsRedirectUrl\" value=\"");
			// The redirect and CSS values are written into the form without HTML escaping. Only
			// the token, type, detail, display value and existing token are escaped.
			temp.append(this.getProperty("yfs.ssdcs.jsp"));
			temp.append("\" />\n");
			temp.append("<input type=\"hidden\" name=\"ssdcsCssUrl\" value=\"");
			temp.append(getCssPropertyFile());
			temp.append("\" />\n");
			temp.append("<input type=\"hidden\" name=\"ssdcsDataType\" value=\"");
			temp.append(escapeHtmlAttribute(sType));
			temp.append("\" />\n");
			if( !YRCPlatformUI.isVoid(sPaymentType) ){
				temp.append("<input type=\"hidden\" name=\"ssdcsDataTypeDetail\" value=\"");
				temp.append(escapeHtmlAttribute(sPaymentType));
				temp.append("\" />\n");
			}
			if( !YRCPlatformUI.isVoid(sDisplayValue) ){
				temp.append("<input type=\"hidden\" name=\"ssdcsDisplayValue\" value=\"");
				temp.append(escapeHtmlAttribute(sDisplayValue));
				temp.append("\" />\n");
			}
			if( !YRCPlatformUI.isVoid(sExistingToken) ){
				temp.append("<input type=\"hidden\" name=\"ssdcsToken\" value=\"");
				temp.append(escapeHtmlAttribute(sExistingToken));
				temp.append("\" />\n");
			}
			temp.append("</FORM></BODY></HTML>");
			return temp.toString();
		}
		return null;
	}
	
	/**
	 * Method to return the CSS file property applicable for the Theme. Default property is provided and checked
	 * if Theme specific property is not found.
	 * @return
	 */
	private String getCssPropertyFile(){
		String sProperty = "";
		
		// Lookup order is the theme-specific cssurl, then the generic cssurl, then the built-in
		// default. Relative paths are prefixed with the default connection, adding a '/' when the
		// path has none.
		if( !YRCPlatformUI.isVoid(this.getProperty("ycd.ssdcs."+ YRCThemeManager.getInstance().getCurrentTheme().getThemeID() +".cssurl")) )
			sProperty = this.getProperty("ycd.ssdcs."+ YRCThemeManager.getInstance().getCurrentTheme().getThemeID() +".cssurl");
		else if( !YRCPlatformUI.isVoid(this.getProperty("ycd.ssdcs.cssurl")) )
			sProperty = this.getProperty("ycd.ssdcs.cssurl");
		else
			sProperty = "/css/ice_sccs_ssdcs.css";
		
		if( sProperty.startsWith("http") )
			return sProperty;
		if( sProperty.startsWith("/") )
			return YCDApplicationContext.getInstance().getDefaultConnection() + sProperty;
		return YCDApplicationContext.getInstance().getDefaultConnection() + "/" + sProperty;
	}
	
	/**
	 * Set the payment type. This is used to indicate what type to tokenize.
	 * @param sPaymentType
	 */
	public void setPaymentType(String sPaymentType){
		this.sPaymentType = sPaymentType;
	}
	
	/**
	 * Get the payment type set for this panel, empty when none was set.
	 * @return String
	 */
	public String getPaymentType(){
		return sPaymentType;
	}
	
}
