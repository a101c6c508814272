/*
 * Holds the client's per-session configuration in a single lazily created instance. It reads user
 * details from the platform's user element, then runs a series of back-end API batches whose
 * outputs it caches in fields and maps. loadApplicationData sets the order in which these loads
 * run. Every call goes through callApiInCurrentThread, which passes the context to
 * handleApiCompletion; that method tells the batches apart by the "mulitapi" and "ApiContext" user
 * data and by the API name. Most rule getters read through the cache manager, while enterprise
 * rules and user-exit flags are loaded the first time an unknown enterprise code is asked for.
 */
package com.pelmevel.pca.ycd.rcp.application;

import com.pelmevel.pca.ycd.rcp.help.YCDHelpContentManager;
import com.pelmevel.pca.ycd.rcp.util.YCDCacheManager;
import com.pelmevel.pca.ycd.rcp.util.YCDInputXMLUtils;
import com.pelmevel.yfc.rcp.IYRCApiCallbackhandler;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCApplicationContainerUtils;
import com.pelmevel.yfc.rcp.YRCLoginInfo;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;
import com.pelmevel.yfc.rcp.internal.YRCApiCaller;
import com.pelmevel.yfc.rcp.internal.YRCAuthenticator;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.eclipse.swt.SWT;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Singleton class is maintained to hold store configuration information and
 * also some static constants
 */
public class YCDApplicationContext implements IYRCApiCallbackhandler {

	/**
	 * Set as the form id on every API context built in this class.
	 */
	public static final String FORM_ID = "YCDApplicationContext";

	/**
	 * Assigned once by getInstance and then reused; clearCache swaps only the cache manager, so
	 * the fields of this instance outlive it.
	 */
	private static YCDApplicationContext _instance = null;

	// The table below tracks state of the "static" data
	// that are reusable across forms

	// (1) Document Types
	private String salesOrderDocumentType = null;
	private String returnOrderDocumentType = null;
	/**
	 * Quote and opportunity types start with these values and are replaced only if the
	 * document-type output has YCD_QUOTE or YCD_OPPORTUNITY entries; the other document types stay
	 * null until setDocumentTypes finds their keys.
	 */
	private String quoteOrderDocumentType = "0015";
	private String opportunityDocumentType = "0020";
	/**
	 * These three stay 0 until setLazyLoadProperties runs during loadApplicationData.
	 */
	private int maximumSearchRecords ;
	private int maximumItemSearchRecords ;
	private int initialPageSize ;
	/**
	 * Raw map from enterprise code to a map holding LocaleCode, AccountWithHub and
	 * DEFAULT_COUNTRY_CODE, filled by the "mulitapi" 2 branch and the getLocaleList branch of
	 * handleApiCompletion.
	 */
	private Map enterpriseMap= new HashMap();
	/**
	 * Enterprise code to a map of user-exit name to its IsUserExitImplemented value, filled by the
	 * CheckUE branch of handleApiCompletion.
	 */
	private Map<String, Map<String, String>> enterpriseUserExitMap = new HashMap<String, Map<String, String>>();
	private String inboundOrderDocumentType;
	private String plannedOrderDocumentType;
	private String transferOrderDocumentType;
	private String templateOrderDocumentType;
	private String workOrderDocumentType;
	// (2) Store number where user is operating from
	private String storeNo = null;
	private String userRole = null;
	private String userLocale = null;
	private String userCountry = null;
	private String enterpriseCode = null;
	private String loginId = null;
	private String sCustomerID=null;
	private boolean bReturnUrlSet=false;
	private String sUserID=null;
	private String sCustomerName=null;
	private String sUserCurrency=null;
	private YCDCacheManager cache = null;
	private String sUserKey =null;
	private boolean isSupervisor=false;
	private String sTeamID= null;
	private String sTeamKey = null;
	/**
	 * Replaced only when the team output carries a non-void CustomerAccessMode; otherwise "01"
	 * stays.
	 */
	private String sCustomerAccessMode="01";
	private int maxCustomerAssignments = 0;
	/**
	 * Root of the getOrganizationList output; null until the document-type batch succeeds, and
	 * userHasMultipleEnterprises dereferences it.
	 */
	private Element orgList;
	boolean showAlertNotificationPanel = false;
	private String ycdHelpURL;
	/**
	 * Property name sent as the fourth input of the document-type batch; the value it returns is
	 * kept in YCD_YC3_CONFIG_LOCATION_VALUE.
	 */
	private  String YCD_YC3_CONFIG_LOCATION = "yc3.config.location";
	private  String YCD_YC3_CONFIG_LOCATION_VALUE;
	/**
	 * Overwritten from the second getProperty result when that value is non-void; reset to this
	 * same default if it does not parse.
	 */
	private int yc3TimeoutLength = 300000;
	private HashMap deliveryMethodDescriptions;
	private YCDHelpContentManager helpManager;
	private String scratchPadView;
	private YRCLoginInfo userLoginInfo = null;
	private Element eSBCConnectionInfo = null;
	private Element eDefaultConnInfo = null;
	/**
	 * Becomes true only when the property yfs.rcp.bcmode.version85 equals "Y", ignoring case;
	 * nothing shown sets it back.
	 */
	private boolean is85CompatibilityMode = false;

	/**
	 * Returns the maximum number of records to be retrieved on search
	 * Default set to 200
	 * @return 
	 */
	public int getMaximumRecordsForSearch(){
		return this.maximumSearchRecords;
	}

	/**
	 * Returns the number of records to be retrieved on lazy loading
	 * Default set to 30
	 * @return 
	 */
	public int getNumberOfRecordsForLazyLoading(){
		return this.initialPageSize;
	}
	
	/**
	 * Returns the number of records to be retrieved on item search
	 * Default set to 200
	 * @return 
	 */
	public int getMaximumItemRecordsForSearch(){
		return this.maximumItemSearchRecords;
	}
	/**
	 * Static method to return instance of YCDApplicationContext
	 * 
	 * @return YCDApplicationContext instance of the application context
	 */
	public static YCDApplicationContext getInstance() {
		// Created on first use; the constructor builds only the cache manager, and the session
		// data arrives later through loadApplicationData.
		if (_instance == null) {
			_instance = new YCDApplicationContext();
		}
		return _instance;
	}

	public static boolean isWindows() {
		// Lower-cases the SWT platform string and looks for "win" anywhere in it, so a value such
		// as "win32" gives true.
		return SWT.getPlatform().toLowerCase().indexOf("win") > -1;
	}

	/**
	 * Private constructor
	 */
	private YCDApplicationContext() {
		// Built first because setLazyLoadProperties and all getRule lookups read through this
		// cache manager.
		cache = new YCDCacheManager();
	}

	/**
	 * This method should be during startup and it configures the application
	 * context with information about user logged in, type of document used for
	 * applications and default locale.
	 */
	public void loadApplicationData() {
		// Runs first because getDocTypeAndRuleValues reads the team id and userLocale that this
		// step sets.
		setUserInfo();
		setLazyLoadProperties();
		// Must come before the two enterprise loads: unless the store module is running,
		// getEnterpriseCode reads orgList, which is set by this batch, and the rule load needs the
		// sales document type that this batch provides.
		getDocTypeAndRuleValues();
		loadEnterpriseSpecificRules(getEnterpriseCode());
		loadEnterpriseSpecificUserExits(getEnterpriseCode());
		loadHelpContentSetup();
	}
    
	/**
	 * The help manager stays null until this runs, so getScreenHelp and isHelpExtended depend on
	 * loadApplicationData having completed.
	 */
	private void loadHelpContentSetup() {
		helpManager = new YCDHelpContentManager();
	}

	private void setUserInfo() {
		// If the user element is void, all user fields keep their initial values.
		Element userElement = YRCPlatformUI.getUserElement();
		if (!YRCPlatformUI.isVoid(userElement)) {
			loginId = userElement.getAttribute("Loginid");
			// A non-void enterprise name from the authenticator wins over the user element; the
			// store number below follows the same rule with the node name.
			if(!YRCPlatformUI.isVoid(YRCAuthenticator.getEnterpriseName())){
				setEnterpriseCode(YRCAuthenticator.getEnterpriseName());
			}
			else{
				setEnterpriseCode(getEnterpriseCodeFromElement(userElement));	
			}
			if(!YRCPlatformUI.isVoid(YRCAuthenticator.getNodeName())){
				setStoreNo(YRCAuthenticator.getNodeName());
			}
			else{
				setStoreNo(userElement.getAttribute("Node"));
			}
			YRCPlatformUI.trace("CLIENT_CACHE: Caching current users Store number = " + storeNo);
			setUserRole(userElement.getAttribute("Longdesc"));
			YRCPlatformUI.trace("CLIENT_CACHE: Caching current users role = " + userRole);
			setUserLocale(userElement.getAttribute("Localecode"));
			YRCPlatformUI.trace("CLIENT_CACHE: Caching current users locale code = " + userLocale);
			sTeamID = userElement.getAttribute("DataSecurityGroupId");
			YRCPlatformUI.trace("CLIENT_CACHE: Caching current users team id = " + sTeamID);
			sUserKey = userElement.getAttribute("UserKey");
			maxCustomerAssignments = YRCXmlUtils.getIntAttribute(userElement,"MaxCustomerAssignments");
			isSupervisor = YRCXmlUtils.getBooleanAttribute(userElement,"IsSupervisor");
		}
	}

	public void setLoginInfo(YRCLoginInfo login){
		userLoginInfo = login;
	}
	public YRCLoginInfo getLoginInfo(){
		return userLoginInfo ;
	}
	
	/**
	 * Trace: a non-void PrimaryEnterpriseKey is returned as is; otherwise, if IsEnterprise is "Y"
	 * in any case, OrganizationKey is returned; otherwise PrimaryEnterpriseKey is returned even
	 * though it is void. For example, PrimaryEnterpriseKey "" with IsEnterprise "y" gives
	 * OrganizationKey.
	 */
	private String getEnterpriseCodeFromElement(Element userElement){
		
		if (!YRCPlatformUI.isVoid(userElement
				.getAttribute("PrimaryEnterpriseKey"))) { 
			 return userElement
					.getAttribute("PrimaryEnterpriseKey");
		} else {
			String isEnterprise = userElement.getAttribute("IsEnterprise");
			 if (isEnterprise.equalsIgnoreCase("Y")) {
				 return userElement
						.getAttribute("OrganizationKey");
			} else {
				return userElement
						.getAttribute("PrimaryEnterpriseKey");
			}
		}
	}
	
	public String getLoginId() {
		return loginId;
	}

	/**
	 * Loads and caches the values for the certain enterprise rules like the specified for the
	 * sEnterpriseCode rules
	 * @param sEnterpriseCode
	 */
	private void loadEnterpriseSpecificRules(String sEnterpriseCode){
		// Two APIs in one context: output 0 is the DELIVERY_METHOD common code list and output 1
		// is the organization hierarchy. The "mulitapi" value "2" sends the result to the second
		// branch of handleApiCompletion, and EnterpriseCode is the key under which the result is
		// cached.
		YRCApiContext context = new YRCApiContext();
		context.setApiNames(new String []{"getCommonCodeList","getOrganizationHierarchy"});
		context.setFormId(FORM_ID);
		context.setUserData("mulitapi","2");
		context.setUserData("EnterpriseCode", sEnterpriseCode);
		// The inputs must stay in the same order as the API names because the handler reads the
		// outputs by position.
		context.setInputXmls(new Document[]{YCDInputXMLUtils.getGetCommonCodeListInputXml("DELIVERY_METHOD",getSalesOrderDocumentType(), sEnterpriseCode),YCDInputXMLUtils.getOrganizationHierarchyInputXML(sEnterpriseCode)});
		callApiInCurrentThread(context);
	}
	
	private void callApiInCurrentThread(YRCApiContext context){
		// handleApiCompletion is called on this thread right after invokeApi; getEnterpriseRule
		// and getEnterpriseUserExit rely on this to read the maps straight after a load.
		new YRCApiCaller(context,true).invokeApi();	
		handleApiCompletion(context);
	}
	/**
	 * Calls the YRC Platform layer to make a call to get various document types 
	 * and the rule values
	 *
	 */
	private void getDocTypeAndRuleValues() {
		// getTeamList is added only when a team id exists, and it goes last, so outputs 0 to 5
		// have the same meaning in both shapes. The handler reads outputs 0 to 3 by position and
		// finds the team and the later properties by searching the API names.
		YRCApiContext context = new YRCApiContext();
			if (!YRCPlatformUI.isVoid(getTeamID()))
				context.setApiNames(new String [] { "getDocTypeDeterminationList", "getOrganizationList", "getLocaleList",  "getProperty","getProperty","getProperty","getTeamList"});	
			else
				context.setApiNames(new String [] { "getDocTypeDeterminationList", "getOrganizationList", "getLocaleList", "getProperty","getProperty","getProperty"});
		    context.setFormId(FORM_ID);
		    context.setUserData("mulitapi","1");
			// Each input array must match the API name array above, entry for entry.
			if (!YRCPlatformUI.isVoid(getTeamID()))
				context.setInputXmls(
						new Document[]{    
					getDocTypeDeterminationListInput(),
					YCDInputXMLUtils.getOrganizationListInput(YRCPlatformUI.getUserId()).getOwnerDocument(),
					YCDInputXMLUtils.getLocalList(userLocale),
					YCDInputXMLUtils.getPropertyInput(YCD_YC3_CONFIG_LOCATION),
					YCDInputXMLUtils.getPropertyInput("yc3.timeout.length"),
					YCDInputXMLUtils.getPropertyInput("ycd.help.baseurl"),
					YCDInputXMLUtils.getTeamDetails(getTeamID(),YRCPlatformUI.getUserElement().getAttribute("OrganizationKey"))
					}); 
			else
				context.setInputXmls(
				new Document[]{    
			getDocTypeDeterminationListInput(),
			YCDInputXMLUtils.getOrganizationListInput(YRCPlatformUI.getUserId()).getOwnerDocument(),
			YCDInputXMLUtils.getLocalList(userLocale),
			YCDInputXMLUtils.getPropertyInput(YCD_YC3_CONFIG_LOCATION),
			YCDInputXMLUtils.getPropertyInput("yc3.timeout.length"),
			YCDInputXMLUtils.getPropertyInput("ycd.help.baseurl")
				}); 
		// Like the other loads, this one runs synchronously so the caches are filled before
		// they are read.
		callApiInCurrentThread(context);
	}
	    
	
	private Document getDocTypeDeterminationListInput()
	{
		return YCDInputXMLUtils.getDocTypeDeterminationListInput();
	}
	/**
	 * Returns the document type to be used for Sales Orders
	 * 
	 * @return String representing document type
	 */
	public String getSalesOrderDocumentType() {
		return salesOrderDocumentType;
	}

	/**
	 * Returns the document type to be used for Return Orders
	 * 
	 * @return String representing document type
	 */
	public String getReturnOrderDocumentType() {
		return returnOrderDocumentType;
	}
	
	/**
	 * Returns the document type to be used for Quotes
	 * 
	 * @return String representing document type
	 */
	public String getQuoteOrderDocumentType() {
		return quoteOrderDocumentType;
	}

	/**
	 * Returns the document type to be used for Opportunities
	 * 
	 * @return String representing document type
	 */
	public String getOpportunityDocumentType() {
		return opportunityDocumentType;
	}
	
	/**
	 * Scans the API names for getTeamList and returns the first Team child of its output; gives
	 * null when the team call was not part of the batch or returned no Team.
	 */
	private Element getTeamElement(YRCApiContext ctx){
		for (int i = 0; i < ctx.getApiNames().length; i++) {
			if (YRCPlatformUI.equals(ctx.getApiNames()[i], "getTeamList")) {
				Element eTeamList = ctx.getOutputXmls()[i].getDocumentElement();
				if(!YRCPlatformUI.isVoid(eTeamList)){
				Element eTeam =	YRCXmlUtils.getChildElement(eTeamList, "Team");
				if (!YRCPlatformUI.isVoid(eTeam)) 
					return eTeam;
				}
			}
		}
		return null;
	}
	
	/**
	 * property is a 1-based count of getProperty occurrences, not an array index. With names [...,
	 * getLocaleList, getProperty, getProperty, getProperty] at positions 2 to 5, property 2 sets j
	 * to 2 at i=4 and returns that output. Asking for more occurrences than exist gives null.
	 */
	private Element getPropertyElement(YRCApiContext ctx,int property){
		int j = 0;
		for (int i = 0; i < ctx.getApiNames().length; i++) {
			if (YRCPlatformUI.equals(ctx.getApiNames()[i], "getProperty")) {
				j++;
				if (j == property) {
					return ctx.getOutputXmls()[i].getDocumentElement();
				}
			}
		}
		return null;
	}
	
	
	/**
	 * Single callback for every batch in this class; the user data and API name decide which
	 * branch stores what.
	 */
	public void handleApiCompletion(YRCApiContext ctx) {
		if (ctx.getInvokeAPIStatus() <= 0) {			
			// Will come here only when API is failed
			if (YRCPlatformUI.isTraceEnabled())
				YRCPlatformUI.trace("API failed" + ctx.getApiName(), ctx.getOutputXml());
			// A failed startup batch fires the exit-application action, while a failed CheckUE
			// batch is only traced and leaves the user-exit map unchanged.
			if (!YRCPlatformUI.equals(ctx.getUserData("ApiContext"), "CheckUE"))
				YRCPlatformUI.fireAction("com.pelmevel.yfc.rcp." + "internal" + ".YRCExitApplicationAction");
		} else {
			// Handles the startup batch from getDocTypeAndRuleValues; its outputs are read by
			// position as listed there.
			if(YRCPlatformUI.equals(ctx.getUserData("mulitapi"), "1"))
			{
				Document[] doc = ctx.getOutputXmls();
				setDocumentTypes(doc[0]);
				orgList= doc[1].getDocumentElement();

				YRCPlatformUI.trace("CLIENT_CACHE: CachingOrganization List for User"+ YRCPlatformUI.getUserId()); 
				
				// Only the first Locale element is used; its Country and Currency become the
				// user's country and currency.
				Element locale = (Element) doc[2].getDocumentElement().getElementsByTagName("Locale").item(0);
				userCountry = locale.getAttribute("Country");
				
				sUserCurrency = locale.getAttribute("Currency");
				YRCPlatformUI.trace("CLIENT_CACHE: Caching current users Country = " +  userCountry);
				YRCPlatformUI.trace("CLIENT_CACHE: Caching current users Currency = " +  sUserCurrency);

				// Output 3 is the result for the YCD_YC3_CONFIG_LOCATION property.
				YCD_YC3_CONFIG_LOCATION_VALUE= YRCXmlUtils.getAttribute(doc[3].getDocumentElement(),"PropertyValue");
				YRCPlatformUI.trace("CLIENT_CACHE: Caching YCD_YC3_CONFIG_LOCATION = " +  YCD_YC3_CONFIG_LOCATION_VALUE);
				Element eTeam = getTeamElement(ctx);
				if (!YRCPlatformUI.isVoid(eTeam)) {
					sTeamKey = eTeam.getAttribute("TeamKey");
					if (!YRCPlatformUI.isVoid(eTeam.getAttribute("CustomerAccessMode")))
					sCustomerAccessMode = eTeam.getAttribute("CustomerAccessMode");
				}
				// The second getProperty output is the timeout. For example, "abc" fails to parse
				// and leaves 300000, while a void value skips the assignment.
				Element eProperty = getPropertyElement(ctx,2);
				
				if (!YRCPlatformUI.isVoid(eProperty) && !YRCPlatformUI.isVoid(eProperty.getAttribute("PropertyValue"))) {
					try {
						yc3TimeoutLength = Integer.parseInt(eProperty.getAttribute("PropertyValue"));
					} catch (Exception e) {
						// the default has been set while it has been defined
						yc3TimeoutLength = 300000;
					}
				}
				
				// The third getProperty output is the help base URL; if it is void, ycdHelpURL
				// stays as it was.
				Element eHelpProperty = getPropertyElement(ctx,3);
				
				if (!YRCPlatformUI.isVoid(eHelpProperty) && !YRCPlatformUI.isVoid(eHelpProperty.getAttribute("PropertyValue"))) {
					try {
						ycdHelpURL = eHelpProperty.getAttribute("PropertyValue");
					} catch (Exception e) {
						ycdHelpURL = "";
					}
				}
			}
			else if (YRCPlatformUI.equals(ctx.getUserData("mulitapi"), "2"))
			{
				// Handles the enterprise rule batch: output 0 fills the delivery method
				// descriptions and output 1, the organization hierarchy root, supplies LocaleCode
				// and AccountWithHub.
				String sEnterpriseCode = (String) ctx.getUserData("EnterpriseCode");
				Map mapEntRules= new HashMap();
				Document[] doc = ctx.getOutputXmls();
				int no=0;
					// no++ reads output 0 and leaves no at 1 for the hierarchy reads below.
					cacheDeliveryMethodDescriptions(doc[no++].getDocumentElement());
					mapEntRules.put("LocaleCode",
							YRCXmlUtils.getAttribute(doc[no].getDocumentElement(),
									"LocaleCode"));
					
					YRCPlatformUI.trace("CLIENT_CACHE: Caching Organization Attribute: LocaleCode= "+ (String) mapEntRules.get("LocaleCode"));
					
					mapEntRules.put("AccountWithHub",
							YRCXmlUtils.getAttribute(doc[no].getDocumentElement(),
									"AccountWithHub"));
					YRCPlatformUI.trace("CLIENT_CACHE: Caching Organization Attribute: AccountWithHub= "+ (String) mapEntRules.get("AccountWithHub"));
					// Stored before the locale call because that nested call re-enters
					// handleApiCompletion and puts DEFAULT_COUNTRY_CODE into this same map, found
					// by OrganizationCode.
					enterpriseMap.put(sEnterpriseCode, mapEntRules);
					String sLocaleCode = doc[no].getDocumentElement().getAttribute("LocaleCode");
					// Call getlocalelist to get the default country code for this enterprise
					callGetLocaleListForEnterprise(sEnterpriseCode,sLocaleCode);
			}
			// A separate if rather than part of the chain above: CheckUE contexts carry no
			// "mulitapi" value, so only this branch acts on them, and the getLocaleList branch
			// below is reached only for contexts that are not CheckUE.
			if(YRCPlatformUI.equals(ctx.getUserData("ApiContext"), "CheckUE"))
			{
				String sEnterpriseCode = (String) ctx.getUserData("EnterpriseCode");
				Map<String, String> mapEntUserExits=null;

				// Merges into an existing map for the enterprise, so exits already cached stay
				// while the ones checked again are overwritten.
				if (enterpriseUserExitMap.containsKey(sEnterpriseCode))
					mapEntUserExits = enterpriseUserExitMap.get(sEnterpriseCode);
				else{
					mapEntUserExits = new HashMap<String, String>();
				}
				Document[] docs = ctx.getOutputXmls();
				for (int i = 0; i < ctx.getApiNames().length; i++) {
					// Pairs outputs with inputs by index: the key is the UserExit attribute of the
					// i-th input's root element, and the value is IsUserExitImplemented from the
					// i-th output.
					mapEntUserExits.put(ctx.getInputXmls()[i].getDocumentElement().getAttribute("UserExit"),
									YRCXmlUtils.getAttribute(docs[i].getDocumentElement(),
									"IsUserExitImplemented"));
					YRCPlatformUI.trace("CLIENT_CACHE: Caching rule value for "+ ctx.getInputXmls()[i].getDocumentElement() + " = "+ YRCXmlUtils.getAttribute(docs[i].getDocumentElement(),"inokeUE") );
				}
				enterpriseUserExitMap.put(sEnterpriseCode, mapEntUserExits);
			} else if (YRCPlatformUI.equals(ctx.getApiName(), "getLocaleList")) {
				// m is the map put for this enterprise just before callGetLocaleListForEnterprise
				// ran.
				Map m = (Map) enterpriseMap.get(ctx.getUserData("OrganizationCode"));

				NodeList nl = ctx.getOutputXml().getDocumentElement().getElementsByTagName("Locale");
				String countryCode;
				// An empty locale list stores null, and getDefaultCountryCode then falls back to
				// the user's country.
				if (nl.getLength() < 1) {
					countryCode = null;
				} else {
					countryCode = ((Element) nl.item(0)).getAttribute("Country");
				}
				m.put("DEFAULT_COUNTRY_CODE", countryCode);
				YRCPlatformUI.trace("CLIENT_CACHE: Caching value for DEFAULT_COUNTRY_CODE = " + countryCode);
			}
		}
	}

	/**
	 * OrganizationCode user data lets the getLocaleList branch find the enterprise map; the call
	 * completes before the rule branch that started it returns.
	 */
	private void callGetLocaleListForEnterprise(String sEnterpriseCode, String sLocaleCode) {
		YRCApiContext context = new YRCApiContext();
		context.setApiName("getLocaleList");
		context.setFormId(FORM_ID);
		context.setUserData("OrganizationCode",sEnterpriseCode);
		context.setInputXml(YCDInputXMLUtils.getLocalList(sLocaleCode));
		callApiInCurrentThread(context);
	}

	/**
	 * A void code shows an error and returns "". An unknown enterprise is loaded synchronously and
	 * then read; if its map is still absent, an error is shown and "" is returned. A rule name
	 * missing from the map returns null.
	 */
	private String getEnterpriseRule(String sEnterpriseCode, String sRuleName){
		if(YRCPlatformUI.isVoid(sEnterpriseCode))
		{
			YRCPlatformUI.showError("ERROR", "Enterprise was not passed to YCDApplicationContext.getEnterpriseRule for RuleName : "+sRuleName);
			return "";
		}
		String s="";
		if(!enterpriseMap.containsKey(sEnterpriseCode))
		{
			loadEnterpriseSpecificRules(sEnterpriseCode);
			Map m = (Map) enterpriseMap.get(sEnterpriseCode);
			if(null == m){
			YRCPlatformUI.showError("ERROR", "EnterpriseMap is not set(is null) NPE in YCDApplicationContext.getEnterpriseRule-> \n" +
												"Enterprise - "+sEnterpriseCode +"\n"+
												"Rule - "+sRuleName);
			return "";
			}
			s = (String) m.get(sRuleName);
		}
		else
		{
			Map m = (Map) enterpriseMap.get(sEnterpriseCode);
			s = (String) m.get(sRuleName);
		}
		return s;
	}

	public String getRegionSchemaForStateDropdown(String sEnterpriseCode) {
		// getRule looks the value up through the cache manager with the given organization code.
		return getInstance().getRule("YCD_STATE_DROP_DOWN_REGION_SCHEMA",sEnterpriseCode);
	}
	
	public String getUnitOfMeasureDisplayRule() {
        // Passes an empty organization code instead of an enterprise.
        return getInstance().getRule("YCD_USE_TRANSACTIONAL_QUANTITY", "");                        
        }


	public String getDistanceToConsiderRule(String sEnterpriseCode)
	{
		return getEnterpriseRule(sEnterpriseCode, "YCD_DISTANCE_TO_CONSIDER");		
	}

	public String getDistanceUOMToConsiderRule(String sEnterpriseCode)
	{
		return getEnterpriseRule(sEnterpriseCode, "YCD_DISTANCE_UOM_TO_CONSIDER");		
	}
	
	/**
	 * Each enterprise rule load rebuilds the whole map, so it holds only the delivery methods of
	 * the enterprise loaded last. When the iterator is null, the map is left as it was, which is
	 * null if no load has filled it.
	 */
	private void cacheDeliveryMethodDescriptions(Element deliveryMethodListElement)
	{
		Iterator deliveryMethodIterator=YRCXmlUtils.getChildren(deliveryMethodListElement);
		if(deliveryMethodIterator!=null){
			deliveryMethodDescriptions = new HashMap();
			while(deliveryMethodIterator.hasNext()){
				Element deliveryMethodElement = (Element)deliveryMethodIterator.next();
				YRCPlatformUI.trace("CLIENT_CACHE: Caching rule value for Delivery Method Descriptions");
				deliveryMethodDescriptions.put(deliveryMethodElement.getAttribute("CodeValue"), deliveryMethodElement.getAttribute("CodeShortDescription"));
			}
		}
	}
	
	public String getDeliveryMethodDescription(String deliveryMethodCode){
		// Needs a rule load to have filled deliveryMethodDescriptions first; the
		// CodeShortDescription found for the code is then passed to getDBString.
		return YRCPlatformUI.getDBString((String)deliveryMethodDescriptions.get(deliveryMethodCode));
	}
	
	
    /**
     * Matches the group name ignoring case, and the matching rule must be exactly "Y". For
     * example, "CreditCard" reads ENCRYPT_CREDIT_CARD_PAYMENT_TYPE_GROUP, and any other name
     * returns false. str must not be null.
     */
    public static boolean isPaymentMethodEncrypted(String str){
        if (str.equalsIgnoreCase("creditcard")){
            String s = getInstance().getRule("ENCRYPT_CREDIT_CARD_PAYMENT_TYPE_GROUP","");
            return YRCPlatformUI.equals("Y", s);
        } else if (str.equalsIgnoreCase("svc")){
            String s = getInstance().getRule("ENCRYPT_STORED_VALUE_CARD_PAYMENT_TYPE_GROUP","");
            return YRCPlatformUI.equals("Y", s);
        } else if (str.equalsIgnoreCase("customeraccount")){
            String s = getInstance().getRule("ENCRYPT_CUSTOMER_ACCOUNT_PAYMENT_TYPE_GROUP","");
            return YRCPlatformUI.equals("Y", s);
        } else if (str.equalsIgnoreCase("other")){
            String s = getInstance().getRule("ENCRYPT_OTHER_PAYMENT_TYPE_GROUP","");
            return YRCPlatformUI.equals("Y", s);
        }
        return false;
    }

    
	/**
	 * Each DocTypeDeter element is matched by its DocTypeDeterKey: unknown keys are ignored, a
	 * repeated key leaves the last DocumentType, and keys that are absent keep their earlier
	 * values.
	 */
	private void setDocumentTypes(Document document) {
		Element apiOutputElement = document.getDocumentElement();
		NodeList docTypeNodeList = apiOutputElement.getElementsByTagName("DocTypeDeter");
		int noOfReturnedDocTypes = docTypeNodeList.getLength();
		Element docTypeElement = null;
		String docTypeKey = null;
		for (int i = 0; i < noOfReturnedDocTypes; i++) {
			docTypeElement = (Element) docTypeNodeList.item(i);
			docTypeKey = docTypeElement.getAttribute("DocTypeDeterKey");

			if ("YCD_SALES_ORDER"
					.equals(docTypeKey)) {
				salesOrderDocumentType = docTypeElement.getAttribute("DocumentType");

			} else if ("YCD_RETURN_ORDER"
					.equals(docTypeKey)) {
				returnOrderDocumentType = docTypeElement.getAttribute("DocumentType");
			} else if ("YCD_INBOUND_ORDER"
					.equals(docTypeKey)) {
				inboundOrderDocumentType = docTypeElement.getAttribute("DocumentType");
			} else if ("YCD_PLANNED_ORDER"
					.equals(docTypeKey)) {
				
				plannedOrderDocumentType = docTypeElement.getAttribute("DocumentType");
			} else if ("YCD_TRANSFER_ORDER"
					.equals(docTypeKey)) {
				transferOrderDocumentType = docTypeElement.getAttribute("DocumentType");
			} else if ("YCD_TEMPLATE_ORDER"
					.equals(docTypeKey)) {
				templateOrderDocumentType = docTypeElement.getAttribute("DocumentType");
			} else if ("YCD_WORK_ORDER"
					.equals(docTypeKey)) {
				workOrderDocumentType = docTypeElement.getAttribute("DocumentType");
			} else if ("YCD_QUOTE"
					.equals(docTypeKey)) {
				quoteOrderDocumentType = docTypeElement.getAttribute("DocumentType");
			} else if ("YCD_OPPORTUNITY"
					.equals(docTypeKey)) {
				opportunityDocumentType = docTypeElement.getAttribute("DocumentType");
			}
		}
		YRCPlatformUI.trace("CLIENT_CACHE: Caching value for YCD_SALES_ORDER = " + salesOrderDocumentType);
		YRCPlatformUI.trace("CLIENT_CACHE: Caching value for YCD_RETURN_ORDER = " + returnOrderDocumentType);
		YRCPlatformUI.trace("CLIENT_CACHE: Caching value for YCD_INBOUND_ORDER = " + inboundOrderDocumentType);
		YRCPlatformUI.trace("CLIENT_CACHE: Caching value for YCD_PLANNED_ORDER = " + plannedOrderDocumentType);
		YRCPlatformUI.trace("CLIENT_CACHE: Caching value for YCD_TRANSFER_ORDER = " + transferOrderDocumentType);
		YRCPlatformUI.trace("CLIENT_CACHE: Caching value for YCD_TEMPLATE_ORDER = " + templateOrderDocumentType);
		YRCPlatformUI.trace("CLIENT_CACHE: Caching value for YCD_WORK_ORDER = " + workOrderDocumentType);
		YRCPlatformUI.trace("CLIENT_CACHE: Caching value for YCD_QUOTE_ORDER = " + quoteOrderDocumentType);
		YRCPlatformUI.trace("CLIENT_CACHE: Caching value for YCD_OPPORTUNITY = " + opportunityDocumentType);
		
	}

	/**
	 * The combo rule is returned only when YCD_DEFAULT_NUMBER_LINE_PANEL is exactly "N"; "Y", any
	 * other value or null gives "3".
	 */
	public String getNumberOfLinePanels(String sEnterpriseCode)
	{
		String s = getInstance().getRule("YCD_DEFAULT_NUMBER_LINE_PANEL",sEnterpriseCode);
		if (YRCPlatformUI.equals(s, "N")) { 
			return getInstance().getRule("YCD_COMBO_LINE_PANEL",sEnterpriseCode); 
		} 
		return "3";
	}

	public String getInboundOrderDocumentType() {
		return inboundOrderDocumentType;
	}

	public String getPlannedOrderDocumentType() {
		return plannedOrderDocumentType;
	}

	public String getTemplateOrderDocumentType() {
		return templateOrderDocumentType;
	}

	public String getTransferOrderDocumentType() {
		return transferOrderDocumentType;
	}

	public String getWorkOrderDocumentType() {
		return workOrderDocumentType;
	}

	public String getEnterpriseCode() {
		// Returns the stored code in the store module or when the organization list does not hold
		// exactly one Organization. Otherwise, in the call center with one Organization, it
		// returns that organization's code whatever setEnterpriseCode stored.
		if(getInstance().isStoreApplication() || userHasMultipleEnterprises())
			return enterpriseCode;
		return getDefaultOrgCode();
	}

	public void setEnterpriseCode(String enterpriseCode) {
		this.enterpriseCode = enterpriseCode;
	}

	public String getStore() {
		return storeNo;
	}

	public void setStoreNo(String storeNo) {
		this.storeNo = storeNo;
	}

	public String getUserRole() {
		return userRole;
	}

	public void setUserRole(String userRole) {
		this.userRole = userRole;
	}
	
	private void setUserLocale(String userLocale) {
		this.userLocale = userLocale;
	}

	public String getUserLocale() {
		return userLocale;
	}
	
	public String getUserCountry() {
		return userCountry;
	}

	public boolean isStoreApplication() {
		// True only for module code "sop"; the call-center check below uses "ycd", so other module
		// codes make both checks false.
		String moduleId = YRCApplicationContainerUtils.getContainerModuleCode();
		if (moduleId.equals("sop")){
			return true;
		}
		return false;	
	}
	
	public boolean isCallCenterApplication() {
		String moduleId = YRCApplicationContainerUtils.getContainerModuleCode();
		if (moduleId.equals("ycd")){
			return true;
		}
		return false;	
	}
	
	public boolean isCountryEntryAllowed(String sEnterpriseCode){
		String s = getInstance().getRule("YCD_ALLOW_COUNTRY_ENTRY",sEnterpriseCode);
		if (YRCPlatformUI.equals(s, "Y")){
			return true;
		}
		return false;
	}
	
	public boolean getAvailabilityCheck(String sEnterpriseCode){
		String s = getInstance().getRule("YCD_POSTPONE_AVAILABILITY_CHECK",sEnterpriseCode);
		// The result is inverted: the check counts as active when the postpone rule is "N".
		if (YRCPlatformUI.equals(s, "N")){
			return true;
		}
		return false;
	}

	public YCDCacheManager getCacheManager()
	{
		return this.cache ;
	}
	
	public void clearCache()
	{
		YRCPlatformUI.trace("CLEARING CACHE");
		// Only the cache manager is replaced; the enterprise maps, document types and user fields
		// in this instance stay as they are.
		cache=new YCDCacheManager();
	}
	
	public String getOpenBoxTagAttr(String sEnterpriseCode)
	{
		return getInstance().getRule("YCD_OPENBOX_TAG_ATTR",sEnterpriseCode);
	}
	/**
	 * Returns the raw rule code; the three checks below decode it.
	 */
	public String isOpenBoxPickOnly(String sEnterpriseCode){
		return getInstance().getRule("YCD_OPENBOX_DEL_PICKUP_ONLY",sEnterpriseCode);
	}
	public boolean isOpenBoxPickupAllowed(String sEnterpriseCode){
		String s = isOpenBoxPickOnly(sEnterpriseCode);
		// Codes accepted per check: pickup takes Y, A, B, N; delivery takes D, A, C, N; shipping
		// takes S, B, C, N. For example, "B" allows pickup and shipping but not delivery, "N"
		// allows all three, and null allows none.
		if (YRCPlatformUI.equals("Y", s) || YRCPlatformUI.equals("A", s)
			|| YRCPlatformUI.equals("B", s) || YRCPlatformUI.equals("N", s) ){
			return true;
		}
		return false;
	}
	public boolean isOpenBoxDeliveryAllowed(String sEnterpriseCode){
		String s = isOpenBoxPickOnly(sEnterpriseCode);
		if (YRCPlatformUI.equals("D", s) || YRCPlatformUI.equals("A", s)
			|| YRCPlatformUI.equals("C", s) || YRCPlatformUI.equals("N", s) ){
			return true;
		}
		return false;
	}
	public boolean isOpenBoxShippingAllowed(String sEnterpriseCode){
		String s = isOpenBoxPickOnly(sEnterpriseCode);
		if (YRCPlatformUI.equals("S", s) || YRCPlatformUI.equals("B", s)
			|| YRCPlatformUI.equals("C", s) || YRCPlatformUI.equals("N", s) ){
			return true;
		}
		return false;
	}
	public String getOpenBoxDefaultProductClass(String sEnterpriseCode)
	{
		return getInstance().getRule("YCD_OPENBOX_DEFAULT_PRODUCTCLASS",sEnterpriseCode);
	}
	
	public boolean isStoreEnabled(String sEnterpriseCode)
	{
		String s = getInstance().getRule("YCD_STORE_ENABLED",sEnterpriseCode);
		if (YRCPlatformUI.equals(s, "Y")){
			return true;
		}
		return false;	
	}

	public String getPrintAtOrderModify(String sEnterpriseCode)
	{
		return getInstance().getRule("YCD_PRINT_AT_ORDER_MODIFY",sEnterpriseCode);
	}
	
	public String getItemAlias(String sEnterpriseCode)
	{
		return getInstance().getRule("YCD_ITEM_ALIAS",sEnterpriseCode);
	}
	
	public String getDefaultCountryCode(String sEnterpriseCode)
	{
		// Falls back to the user's country when the cached value is void, which includes the ""
		// returned for a void enterprise code.
		String countryCode = getEnterpriseRule(sEnterpriseCode,"DEFAULT_COUNTRY_CODE");
		if(YRCPlatformUI.isVoid(countryCode))
		{
			return getUserCountry();
		}
		return countryCode;
	}
	
	public boolean isAltItemID(String sEnterpriseCode)
	{
		String s = getInstance().getRule("YCD_USE_ALT_ITEM_ID",sEnterpriseCode);
		if (YRCPlatformUI.equals(s, "Y")){
			return true;
		}
		return false;	
	}
	public Element getEnterpriseList() {
		return orgList;
	}

	public boolean userHasMultipleEnterprises() {
		// Counts Organization elements at any depth; zero also counts as multiple. orgList must
		// already be set.
		return orgList.getElementsByTagName("Organization").getLength() != 1;
	}

	/**
	 * Compares the CustomerMasterOrganizationCode of each child of orgList with that of the first
	 * child, and returns true at the first difference.
	 */
	public boolean userHasMultipleCustomerOrganizations() {
		if(!userHasMultipleEnterprises())
			return false;
			

		String temp = null;
		Iterator I = YRCXmlUtils.getChildren(orgList);
		while(I.hasNext())
		{
			Element eOrg = (Element) I.next();
			// getAttribute returns "" rather than null for a missing attribute, so temp is set
			// only by the first child.
			if(temp  == null)
				temp = eOrg.getAttribute("CustomerMasterOrganizationCode");
			else
				if(!YRCPlatformUI.equals(temp, eOrg.getAttribute("CustomerMasterOrganizationCode")))
					return true;
		}
		return false;
	}
	
	public boolean canUseCommittedDates(String sEnterpriseCode){
		String s = getInstance().getRule("YCD_USE_COMMITTED_DATES",sEnterpriseCode);
		if (YRCPlatformUI.equals(s, "Y")){
			return true;
		}
		return false;
	}
	
	public boolean isEnablePickupGiftOption(String sEnterpriseCode) { 
		String s = getInstance().getRule("YCD_ENABLE_GIFT_PICKUP",sEnterpriseCode); 
		if (YRCPlatformUI.equals(s, "Y")) { 
			return true; 
		} 
		return false; 
	}
	
	public boolean isEnableDelGiftOption(String sEnterpriseCode) { 
		String s = getInstance().getRule("YCD_ENABLE_GIFT_DEL",sEnterpriseCode); 
		if (YRCPlatformUI.equals(s, "Y")) { 
			return true; 
		} 
		return false; 
	}
	
	public boolean isEnableShipmentGiftOption(String sEnterpriseCode) { 
		String s = getInstance().getRule("YCD_ENABLE_GIFT_SHIPMENT",sEnterpriseCode); 
		if (YRCPlatformUI.equals(s, "Y")) { 
			return true; 
		} 
		return false; 
	}
	
	public String getReservationsRequired(String sEnterpriseCode)
	{
		return getInstance().getRule("YCD_RESERVATION_REQUIRED",sEnterpriseCode);
	}
	
	public String getAlertpollingInterval(){
		return getInstance().getRule("YCD_ALERT_POLING_INTERVAL",getEnterpriseCode());
	}
	
	public String getAlertConfig(){
		return getInstance().getRule("YCD_ALERT_CONFIG",getEnterpriseCode());
	}
	
	private void setLazyLoadProperties(){
	    // Both search limits come from yfs.ui.MaxRecords. A non-numeric value makes
	    // Integer.parseInt throw, and the exception leaves loadApplicationData.
	    String maxRecords =   YRCPlatformUI.getYfsSystemProperty("yfs.ui.MaxRecords");
	    String maxRecordsperPage =   YRCPlatformUI.getYfsSystemProperty("yfs.rcp.ui.pagesize");
	    if(YRCPlatformUI.isVoid(maxRecords)){
	    	maximumSearchRecords = 200;
	    	maximumItemSearchRecords = 200;
	    	}
	    	else{
	    		 maximumSearchRecords = Integer.parseInt(maxRecords);
	    		 maximumItemSearchRecords = Integer.parseInt(maxRecords);	    		
	    	}
	    if(YRCPlatformUI.isVoid(maxRecordsperPage))
	    	initialPageSize = 30;
	    else
			initialPageSize = Integer.parseInt(maxRecordsperPage);
	    	  // Runs unconditionally, because the else above covers only the page-size assignment.
	    	  String strIs85CompatibilityMode = getCacheManager().getPropertyValue("yfs.rcp.bcmode.version85", null);
			  if (strIs85CompatibilityMode != null && "Y".equalsIgnoreCase(strIs85CompatibilityMode)) {
				   is85CompatibilityMode = true;
			  }
	    	
	}
	
	public  boolean is85CompatibilityMode()
	{
	  return is85CompatibilityMode;	  
	}
	
	public String showDeliveryAsFulfillmentMethod(String sEnterpriseCode)
	{
		return getInstance().getRule("YCD_SHOW_DELIVERY_AS_FULFILLMENT_METHOD",sEnterpriseCode);
	}
	
	public String getLocaleCode(String sEnterpriseCode)
	{
		return getEnterpriseRule(sEnterpriseCode, "LocaleCode");
	}
	
	public String getUserCurrency()
	{
		return sUserCurrency;		
	}
	
	public String getAccountWithHub(String sEnterpriseCode)
	{
		return getEnterpriseRule(sEnterpriseCode, "AccountWithHub");		
	}
	
	public String getYC3ConfigLocationValue()
	{
		return YCD_YC3_CONFIG_LOCATION_VALUE;		
	}
	
	public String getServiceRelationShip(String sEnterpriseCode){
		return	getInstance().getRule("YCD_SERVICE_RELATIONSHIP",sEnterpriseCode);
	}
	
	public boolean checkIfYCDOverrideDeliveryMethodUEIsImplemented(String sEnterpriseCode)
	{
		// User exits are checked by class name; the names must match the ones sent in
		// loadEnterpriseSpecificUserExits, or the lookup finds nothing and returns false.
		return getEnterpriseUserExit(sEnterpriseCode,"com.pelmevel.pca.ycd.japi.ue.YCDOverrideDeliveryMethodUE");
	}
	
	public boolean checkIfYCDEmailOrderUEIsImplemented(String sEnterpriseCode)
	{
		return getEnterpriseUserExit(sEnterpriseCode,"com.pelmevel.pca.ycd.japi.ue.YCDEmailOrderUE");
	}

	public boolean canChangeDelLinesPostReleased(String sEnterpriseCode)
	{
		return YRCPlatformUI.equals("Y", getInstance().getRule("YCD_MODIFY_DEL_POST_REL",sEnterpriseCode));
		
	}
	
	public boolean canChangePickLinesPostReleased(String sEnterpriseCode)
	{
		return YRCPlatformUI.equals("Y", getInstance().getRule("YCD_MODIFY_PICK_POST_REL",sEnterpriseCode));
		
	}
		
	public static boolean useEnterpriseCodeForPayment()
	{
		// Static and reads the rule with an empty organization code, so no enterprise is involved.
		String useEnterpriseCodeForPayment = getInstance().getRule("USE_ENTERPRISE_CODE_FOR_PAYMENT","");
		return YRCPlatformUI.equals("Y", useEnterpriseCodeForPayment);		
	}

	public boolean isMonthlyView(String sEnterpriseCode){
		String s = getInstance().getRule("YCD_CALENDAR_MONTHLY_VIEW",sEnterpriseCode);
		if (YRCPlatformUI.equals(s, "Y")){
			return true;
		}
		return false;
	}
	
	public int getNumberOfWeeksForCalendar(String sEnterpriseCode)
	{
		// A void rule gives 6. Any other value is parsed by Integer.valueOf and unboxed, so a
		// non-numeric value throws NumberFormatException.
		String s = getInstance().getRule("YCD_CALENDAR_WEEK_WINDOW",sEnterpriseCode);
		if(!YRCPlatformUI.isVoid(s))
			return Integer.valueOf(s);
		
		
			return 6;//Default
	}
	public int getMaxNumberOfDaysToBeDisplayed(String sEnterpriseCode) {
		// Same parsing as the calendar week rule, but the default is 0.
		String s = getInstance().getRule("YCD_CAPACITY_MAX_DAYS", sEnterpriseCode);
		if(!YRCPlatformUI.isVoid(s))
			return Integer.valueOf(s);
		
		//Default when the rule is not set
			return 0;
	}
	
	
	public boolean isSearchAlertStoreBased(){
	  String s = getInstance().getRule("YCD_ALERT_STORE_BASED_SEARCH_FLAG",getEnterpriseCode());
	  return YRCPlatformUI.equals(s, "Y");
	}
	
	public boolean isDefaultingDayView(String sEnterpriseCode){
		String s = getInstance().getRule("YCD_DEFAULTING_DAY_VIEW",sEnterpriseCode);
		if (YRCPlatformUI.equals(s, "Y")){
			return true;
		}
		return false;
	}
	
	public boolean isShowBundleComponents(String sEnterpriseCode){
		String s = getInstance().getRule("YCD_DISPLAY_BUNDLE_COMPONENTS",sEnterpriseCode);
		if (YRCPlatformUI.equals(s, "Y")){
			return true;
		}
		return false;
	}
	public void setContextCustomerID(String sCustomerID)
	{
		this.sCustomerID=sCustomerID;
		
	}
	public void setContextUserID(String sUserID)
	{
		this.sUserID=sUserID;
		
	}
		public String getContextCustomerID()
	{
			return sCustomerID;
		
	}
	public String getContextUserID()
	{
	  return sUserID;
	}
	public void setContextCustomerName(String sCustomerName)
	{
		this.sCustomerName=sCustomerName;
		
	}
		public String getContextCustomerName()
	{
			return sCustomerName;
		
	}
	public void setContextReturnUrl(boolean set)
	{
		bReturnUrlSet = set;
	}
	public boolean isContextReturnUrlSet()
	{
		return bReturnUrlSet;
	}

	/**
	 * Exchange orders reuse the sales order document type.
	 */
	public String getExchangeOrderDocumentType() {
		return getSalesOrderDocumentType();
	}

	public String getTeamID(){
		return sTeamID;
	}
	
	public String getTeamKey(){
		return sTeamKey;
	}
	
	public String getCustomerAccessMode(){
		return sCustomerAccessMode;
	}
	
	public boolean isSupervisor()
	{
		return isSupervisor;
	}
	
	public String getUserKey() {
		return sUserKey;
	}
	
	public int getMaxCustomerAssignments() {
		return maxCustomerAssignments;
	}
	
	public String getIsListViewConfiguredString(){
		return getInstance().getRule("YCD_MODEL_ITEM_DISPLAY_LIST_VIEW","");
	}
	
	public boolean isAlertRegistered(){
		
		// True unless the alert config is exactly "N", so an unset rule counts as registered.
		return !YRCPlatformUI.equals(getAlertConfig(), "N");
	}
	
	public int getOSTimeCheck() {
		return yc3TimeoutLength;
	}
	
	public String getRule(String ruleName, String orgCode) {
		// The two-argument form passes null as the last argument; the three-argument form also
		// adds a document type.
		return getCacheManager().getRuleValue(ruleName, orgCode, null);
	}
    
    public String getRule(String ruleName,String orgCode,String documentType) {
        return getCacheManager().getRuleValue(ruleName, orgCode,documentType, null);
    }
	
	public Element getScreenHelp(String sScreenName){
		// helpManager is null until loadHelpContentSetup has run.
		return helpManager.getScreenHelp(sScreenName);
	}
	
	public String getHelpURL(){
		return ycdHelpURL;
	}
	
	public boolean isHelpExtended(){
		return helpManager.isHelpExtended();
	}
	
	/**
	 * Two invokeUE calls tagged CheckUE and without a "mulitapi" value; the handler keys each
	 * result by the UserExit attribute of the matching input. A failure here only traces and does
	 * not exit the application.
	 */
	private void loadEnterpriseSpecificUserExits(String sEnterpriseCode){
		YRCApiContext context = new YRCApiContext();
		context.setApiNames(new String []{"invokeUE","invokeUE"});
		context.setUserData("ApiContext", "CheckUE");
		context.setUserData("EnterpriseCode", sEnterpriseCode);
		context.setFormId(FORM_ID);
		context.setInputXmls(new Document[]{YCDInputXMLUtils.checkIfUserExitIsImplemented("COM_PCA_USER_EXIT","com.pelmevel.pca.ycd.japi.ue.YCDOverrideDeliveryMethodUE",sEnterpriseCode),
											YCDInputXMLUtils.checkIfUserExitIsImplemented("COM_PCA_USER_EXIT","com.pelmevel.pca.ycd.japi.ue.YCDEmailOrderUE",sEnterpriseCode)
		});
		callApiInCurrentThread(context);
	}

	/**
	 * Follows the same pattern as getEnterpriseRule. It returns false for a void code, or when the
	 * map is still absent after loading, as happens after a failed CheckUE call; otherwise it is
	 * true only when the cached flag is "Y".
	 */
	private boolean getEnterpriseUserExit(String sEnterpriseCode, String sUserExitName) {
		if (YRCPlatformUI.isVoid(sEnterpriseCode)) {
			YRCPlatformUI.showError("ERROR", "Enterprise was not passed to YCDApplicationContext.getEnterpriseRule for RuleName : " + sUserExitName);
			return false;
		}

		String s = "";
		if (!enterpriseUserExitMap.containsKey(sEnterpriseCode)) {
			loadEnterpriseSpecificUserExits(sEnterpriseCode);
			Map<String, String> m = enterpriseUserExitMap.get(sEnterpriseCode);
			if (null == m) {
				return false;
			}
			s = m.get(sUserExitName);
		} else {
			Map<String, String> m = enterpriseUserExitMap.get(sEnterpriseCode);
			s = m.get(sUserExitName);
		}
		if (YRCPlatformUI.equals(s, "Y")) {
			return true;
		}
		return false;
	}

	public void setScratchPadView(String scratchPadView) {
		this.scratchPadView = scratchPadView;
	}
	
	
    /**
     * An explicit view wins: "RELATED_TASK" gives true and any other non-void value gives false.
     * With no view set, the result is false on a low display resolution and true otherwise.
     */
    public boolean showScratchPadInRelatedTask() {
    	
		if (!YRCPlatformUI.isVoid(scratchPadView))
	    	{
				if(YRCPlatformUI.equals(scratchPadView, "RELATED_TASK"))
					return true;
				else
					return false;
	    	}

		if (YRCPlatformUI.isDisplayResolutionLow()) 
			return false;
		return true;
	}
    
	public String getAnnouncementPollingInterval() {
		return getInstance().getRule("YCD_ANNOUNCEMENT_POLLING_INTERVAL",getEnterpriseCode());
	}
	
	public String getAnnouncementExceptionType() {
		return getInstance().getRule("YCD_ANNOUNCEMENT_EXCEPTION_TYPE",getEnterpriseCode());
	}
	
	public boolean showB2BScreen(String enterpriseCode) {
		// Reads the rule for the sales order document type; any non-void value other than "01"
		// shows the screen.
		String value = getRule("YCD_USE_FULFILLMENT_SCREEN",enterpriseCode,getSalesOrderDocumentType());
		if (!YRCPlatformUI.isVoid(value) && !YRCPlatformUI.equals("01",value))
			return true;
		return false;
		}

	public String getEntryType(){
	   // Used as a label: "Store" in the store module and "Call Center" everywhere else.
	   if(isStoreApplication())
		 return "Store";
	   return "Call Center";
	 }
	
	   public void setSBCInfo(Element eSBCConnectionInfo){
		      this.eSBCConnectionInfo = eSBCConnectionInfo;
		}
		   
	   public void setDefaultInfo(Element eDefaultConnInfo){
		      this.eDefaultConnInfo = eDefaultConnInfo;
		}
	   
	   public Element getSBCInfo(){
		      return eSBCConnectionInfo;
		}
		   
		public Element getDefaultInfo(){
		      return eDefaultConnInfo;
		}
		
	
	
	/**
	 * Builds Protocol + "://" + BaseUrl + ":" + PortNumber, then appends the web app context,
	 * adding a leading "/" if it lacks one. Without a context, it takes the first non-void segment
	 * of ApiUrl among the first two. For example, "/app/api" splits into "", "app", "api", so
	 * "/app" is appended; an empty ApiUrl appends nothing.
	 */
	public String getDefaultConnection(){
			
		if(!YRCPlatformUI.isVoid(eDefaultConnInfo))
		{
			String sConnection = eDefaultConnInfo.getAttribute("Protocol")+
			"://"+eDefaultConnInfo.getAttribute("BaseUrl")
			+":"+eDefaultConnInfo.getAttribute("PortNumber");
			if(!YRCPlatformUI.isVoid(eDefaultConnInfo.getAttribute("WebAppContext"))) {
				if(eDefaultConnInfo.getAttribute("WebAppContext").startsWith("/")){
					 sConnection = sConnection+eDefaultConnInfo.getAttribute("WebAppContext");
				}
				else{
				  sConnection = sConnection+"/"+eDefaultConnInfo.getAttribute("WebAppContext");
				}
			}
			else{
				String[] split = eDefaultConnInfo.getAttribute("ApiUrl").split("/");
				if(split.length >0){
					if(!YRCPlatformUI.isVoid(split[0]))
						sConnection = sConnection+"/"+split[0];
					else if(split.length > 1)
						sConnection = sConnection+"/"+split[1];
				}  
			}

			return sConnection;
			}
		return null;
	}
	
	public boolean showAlertNotificationPanel(){
		return showAlertNotificationPanel;
	}

	public String getSBCConnection(){
		
		// "DEFAULT" needs both elements set and BaseUrl, PortNumber, WebAppContext and
		// NoUILoginURL all equal; every other case, including an unset element, gives "COM.SBC".
		if(!YRCPlatformUI.isVoid(eSBCConnectionInfo) && !YRCPlatformUI.isVoid(eDefaultConnInfo))
		{
		if(YRCPlatformUI.equals(eSBCConnectionInfo.getAttribute("BaseUrl"), eDefaultConnInfo.getAttribute("BaseUrl"))
			&& YRCPlatformUI.equals(eSBCConnectionInfo.getAttribute("PortNumber"), eDefaultConnInfo.getAttribute("PortNumber"))
			&& YRCPlatformUI.equals(eSBCConnectionInfo.getAttribute("WebAppContext"), eDefaultConnInfo.getAttribute("WebAppContext"))
			&& YRCPlatformUI.equals(eSBCConnectionInfo.getAttribute("NoUILoginURL"),eDefaultConnInfo.getAttribute("NoUILoginURL")))
			return "DEFAULT";
			}
		return "COM.SBC";
	}
	/**
	 * Takes the OrganizationCode of the first child element of orgList, and returns null while
	 * orgList is void.
	 */
	public String getDefaultOrgCode(){
		String retVal = null;
		Element orgList = getInstance().getEnterpriseList();
		if(!YRCPlatformUI.isVoid(orgList))
		{
			Element orgElem = YRCXmlUtils.getFirstChildElement(orgList);
			retVal = orgElem.getAttribute("OrganizationCode");
		}
		return retVal;		
	}

	/**
	 * With exactly one Organization, returns its code. With several, returns the one equal to
	 * getEnterpriseCode. If none matches, the fall-through below returns the first child's code.
	 */
	public static String getOrgCodeForTeamCreation(){
		String retVal = null;
		Element orgList = getInstance().getEnterpriseList();
		if(!YRCPlatformUI.isVoid(orgList))
		{
			NodeList organizationsList = orgList.getElementsByTagName("Organization");
			int len = organizationsList.getLength();
			if(len == 1){
				Element orgElem = YRCXmlUtils.getFirstChildElement(orgList);
				retVal = orgElem.getAttribute("OrganizationCode");
				return retVal;
			}
			for(int i=0;i<len;i++){
				Element orgElem = (Element)organizationsList.item(i);
				String organizationCode = orgElem.getAttribute("OrganizationCode");
				if(YRCPlatformUI.equals(organizationCode, getInstance().getEnterpriseCode())){
					return organizationCode;
				}
			}
		}

		Element orgElem = YRCXmlUtils.getFirstChildElement(orgList);
		retVal = orgElem.getAttribute("OrganizationCode");
		return retVal;		
	}

	public String getAvailableQtyforItem() {
		// Reads the rule for the current enterprise code, which is resolved as in
		// getEnterpriseCode.
		return getInstance().getRule("YCD_SHOW_AVAILABLE_QTY_ON_ALT_STORES",getEnterpriseCode());

	}
	
	public String getShowCallCenterPanelInStore()
	{
	return	getInstance().getRule("YCD_SHOW_AVAILABILITY_PANEL",getEnterpriseCode());
	}
	
	
}
