/*
 * Drives start-up of the kiosk store application. It hides the header, body and footer panels,
 * asks the server for the logged-in user, then asks for the two store pick mode rules, and shows
 * the panels only when the rules reply arrives. Both server calls go through YRCPlatformUI.callApi
 * with an inner callback that tells the replies apart by API name and starts the next step. The
 * user's store number and role, the two pick modes, the header, the footer and a transaction
 * element are kept in static fields that other classes read through static getters and setters.
 */
package com.pelmevel.pca.sop.rcp.application;

import com.pelmevel.pca.sop.rcp.ui.screens.SOPFooter;
import com.pelmevel.pca.sop.rcp.ui.screens.SOPHeader;
import com.pelmevel.pca.sop.rcp.ui.util.SOPDomUtils;
import com.pelmevel.pca.sop.rcp.ui.util.SOPUIUtil;
import com.pelmevel.yfc.rcp.IYRCApiCallbackhandler;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCKioskApplication;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.Iterator;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class SOPApplication extends YRCKioskApplication{
	
	/**
	 * Store number and role stay empty strings until the user-list reply is handled.
	 */
	private static String sUserRole="";
	private static String sStoreNo="";
	private static SOPHeader oHdr=null;
	private static SOPFooter oFtr=null;
	private static Element elemTransaction = null;
	/**
	 * Both pick modes start at 0 and keep that value if the rules reply lacks the matching rule.
	 */
	private static int IN_STORE_PICKUP_MODE = 0;
	private static int BACKROOM_PICKUP_MODE = 0;
	private String ELEM_USER = "User";
	private	String API_USER_LIST = "getUserList";
	private	String API_MULTI_API ="multiApi";
	private	String formId = SOPApplication.class.getName();
	private Composite panelHeader = null;
	private Composite panelFooter = null;
	private Composite panelBody = null;
	
	/**
	 * Keeps the three panels in fields because the body and the visibility are set later, in the
	 * rules callback. Any exception is only traced, and the panels are left as they were.
	 */
	@Override
	protected void initKioskWindows(Composite headerPanel, Composite footerPanel, Composite bodyPanel) {	
		try {
			panelHeader = headerPanel;
			panelBody = bodyPanel;
			panelFooter = footerPanel;
			
			// panels stay hidden until the execution rules have been loaded
			panelHeader.setVisible(false);
			panelBody.setVisible(false);
			panelFooter.setVisible(false);
			
			// Starts the chain user list, then rules, then body; the header and footer are built
			// right after this call is issued.
			getUserList();
			
			loadHeader(panelHeader);			
			loadFooter(panelFooter);
			
		} catch(Exception e) {
			YRCPlatformUI.trace( "Error while loading kiosk windows");
		}

	}
	
	/*
	 * This method gets the backroom and customer store pick modes from the execution rules
	 */
	private void loadExecutionRules() {
		// The input carries the store number, so this runs only after setUserInfo has stored it.
		YRCApiContext context = new YRCApiContext();
		context.setApiName(API_MULTI_API);
		context.setInputXml(getRulesDetailsInput());
		context.setFormId(formId);
		YRCPlatformUI.callApi(context, new SOPApplicationHelper());
		
	}
	
	private void setExecutionRules(YRCApiContext context) {
		
		Document outDoc = context.getOutputXml();				
		// An empty reply skips rule parsing but still loads the body and shows the panels, with
		// the modes left at their current values.
		if(!SOPUIUtil.isVoid(outDoc)){
			Iterator itrFst = YRCXmlUtils.getChildren(outDoc
					.getDocumentElement());
			Element elemAPI = null;
			while (itrFst.hasNext()) {
				 elemAPI = (Element) itrFst.next();	
				 // Each API child of the multiApi reply is matched by RuleSetFieldName, not by
				 // position, so the two answers may come back in either order.
				 Element elemRules = SOPDomUtils.getElementForPath("xml:/API/Output/Rules", elemAPI);
				 if (!SOPUIUtil.isVoid(elemRules)) {
					 // The value is inverted: a RuleSetValue read as true gives mode 0 and false
					 // gives 1, so a backroom rule of true sets BACKROOM_PICKUP_MODE to 0.
					 if(SOPUIUtil.equals("STORE_PICK_MODE_FOR_BACKROOM", elemRules.getAttribute("RuleSetFieldName")))
						 setBackroomPickupMode(YRCXmlUtils.getBooleanAttribute(elemRules, "RuleSetValue")?0:1);
					 else if(SOPUIUtil.equals("STORE_PICK_MODE_FOR_CUSTOMER", elemRules.getAttribute("RuleSetFieldName")))
						 setInStorePickupMode(YRCXmlUtils.getBooleanAttribute(elemRules, "RuleSetValue")?0:1);
				}
				
				
			}
		}

		// Loading the body and showing the panels happen only here, after the rules reply; if that
		// call fails they never run.
		loadBody(panelBody);			
		panelHeader.setVisible(true);
		panelBody.setVisible(true);
		panelFooter.setVisible(true);
	
	}

	/*
	 * Builds the multiApi input that reads the backroom and customer store pick mode execution rules
	 */
	private Document getRulesDetailsInput() {
		
		// Builds a MultiApi root with two API children named getRuleDetails, each holding
		// Input/Rules with the store number as CallingOrganizationCode and one rule name, backroom
		// first and customer second.
		Document inDoc = YRCXmlUtils
				.createDocument("MultiApi");
		Element elemAPI = YRCXmlUtils.createChild(inDoc.getDocumentElement(),
				"API");
		elemAPI.setAttribute("Name",
				"getRuleDetails");
		Element elemInput = YRCXmlUtils.createChild(elemAPI,
				"Input");

		Element elemRules = YRCXmlUtils.createChild(elemInput,
				"Rules");
		elemRules.setAttribute("CallingOrganizationCode",
				getStoreNo());
		elemRules.setAttribute("RuleSetFieldName","STORE_PICK_MODE_FOR_BACKROOM");		
		
		
		elemAPI = YRCXmlUtils.createChild(inDoc.getDocumentElement(),
				"API");
		elemAPI	.setAttribute("Name",
				"getRuleDetails");
		elemInput = YRCXmlUtils.createChild(elemAPI,
			"Input");
		elemRules = YRCXmlUtils.createChild(elemInput,
				"Rules");
		elemRules.setAttribute("CallingOrganizationCode",
				getStoreNo());
		elemRules.setAttribute("RuleSetFieldName","STORE_PICK_MODE_FOR_CUSTOMER");			
		
		return inDoc;
	}
	
	private void setUserInfo(YRCApiContext ctx) {		
		// Takes the first child element of the reply root as the user record: PrimaryEnterpriseKey
		// becomes the store number and Longdesc becomes the role.
		Element elemUser = ctx.getOutputXml().getDocumentElement();
		if (!SOPUIUtil.isVoid(elemUser)) {
			elemUser = YRCXmlUtils.getFirstChildElement(elemUser);
			if (!SOPUIUtil.isVoid(elemUser)) {
				setStoreNo(elemUser.getAttribute("PrimaryEnterpriseKey"));
				setUserRole(elemUser.getAttribute("Longdesc"));
				// oHdr is assigned by loadHeader, which initKioskWindows runs right after issuing
				// the user-list call.
				oHdr.showUserInfo(true);
			}
		}

}
	
	public void getUserList(){
		YRCApiContext context = new YRCApiContext();
		context.setApiName(API_USER_LIST);
		context.setInputXml(getUserListInput());
		context.setFormId(formId);
		YRCPlatformUI.callApi(context, new SOPApplicationHelper());
	}
	
	
	/**
	 * Callback for both server calls. A negative invoke status ends the chain with no message, so
	 * a failed user list means no rules request and no body.
	 */
	public class SOPApplicationHelper implements IYRCApiCallbackhandler {

		public void handleApiCompletion(YRCApiContext ctx) {
			if (ctx.getInvokeAPIStatus() < 0) {
				return;
			}

			if (YRCPlatformUI.equals(ctx.getApiName(), API_USER_LIST)) {				
				setUserInfo(ctx);
				// setUserInfo must run first because loadExecutionRules reads the store number it
				// stores.
				loadExecutionRules();
				
			} else if (YRCPlatformUI.equals(ctx.getApiName(), API_MULTI_API)) {				
				setExecutionRules(ctx);

			}
		}
	}


	private Document getUserListInput() {
		// Produces a single User element with Loginid set to the current platform user id.
		Document inDoc = YRCXmlUtils.createDocument(ELEM_USER);
		inDoc.getDocumentElement().setAttribute("Loginid", YRCPlatformUI.getUserId());
		return inDoc;
	}
	
	private void loadHeader(Composite headerPanel) {
		oHdr = new SOPHeader(headerPanel, SWT.NONE);
		oHdr.showUserInfo(true);
	}
	private void loadBody(Composite bodyPanel){
		// Fills the body by firing the registered home action.
		YRCPlatformUI.fireAction("com.pelmevel.sop.SOPHomeAction");		
	}
	
	private void loadFooter(Composite footerPanel){		
		oFtr = new SOPFooter(footerPanel, SWT.NONE);	
		
	}

	/**
	 * These static accessors let other classes reach the shared state without a reference to the
	 * application instance.
	 */
	public static SOPHeader getSOPHeader(){
		return oHdr;
	}
	public static void setSOPHeader(SOPHeader hdr){
		oHdr = hdr;
	}

	public static String getStoreNo() {
		return sStoreNo;
	}

	public static void setStoreNo(String sStore) {
		SOPApplication.sStoreNo = sStore;
	}
	
	public static String getUserRole() {
		return sUserRole;
	}

	public static void setUserRole(String userRole) {
		SOPApplication.sUserRole = userRole;
	}

	public static int getInStorePickupMode() {
		return IN_STORE_PICKUP_MODE;
	}

	public static void setInStorePickupMode(int pickupMode) {
		IN_STORE_PICKUP_MODE = pickupMode;
	}

	public static int getBackroomPickupMode() {
		return BACKROOM_PICKUP_MODE;
	}

	public static void setBackroomPickupMode(int pickupMode) {
		BACKROOM_PICKUP_MODE = pickupMode;
	}
	
	public static Element getTransactionElem() {
		return elemTransaction;
	}

	public static void setTransactionElem(Element elemTran) {
		SOPApplication.elemTransaction = elemTran;
	}
	
	/**
	 * Returns name of the eclipse image associated with the application.
	 *
	 * @return name of the eclipse image associated with the application.
	 */
	public String getApplicationImageTheme() {
		
		return "AppIcon";
	}

	/**
	 * Returns title of the application.
	 *
	 * @return title of the application.
	 */
	public String getApplicationTitle() {
		return YRCPlatformUI.getString("App_Title");
	}
	
	/**
	 * Returns the application id registered with the foundation.
	 *
	 * @return application id
	 */
	public String getApplicationID() {
		// This is the same id that getApplicationName returns.
		return "YFSSYS00006";
	}
	
	/**
	 * Returns the module id of the application.
	 *
	 * @return module id.
	 */
	public String getModuleID() {
		return "sop";
	}
	
	public static SOPFooter getSOPFooter() {
		return oFtr;
	}
	
	public String getApplicationName(){
		return "YFSSYS00006";
	}
	
	/**
	 * Returns the version of the application.
	 *
	 * @return version of the application.
	 */
	public String getApplicationVersion() {
		return "1.0";
	}
	
	
}
