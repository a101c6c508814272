/*
 * Backs a popup that edits a customer contact and, optionally, the user login tied to it.
 * Construction starts asynchronous lookups: common codes, locales, currencies, customer details,
 * user groups and, when the input carries a UserID, the user hierarchy. handleApiCompletion stores
 * each result as a named model. Confirming validates the form and either raises a "customer" event
 * at once or first calls createUserHierarchy or modifyUserHierarchy and raises the event when that
 * call completes. Approver search dialogs report the chosen contact back through actionPerformed,
 * which fills the approver models.
 */
package com.pelmevel.pca.ycd.rcp.tasks.customerContactManagement.screens;

import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeListener;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeSource;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDUIChangeEvent;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDCustomerUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUIUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUserUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTextBindingData;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.ArrayList;
import java.util.Iterator;

import org.eclipse.swt.SWT;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class YCDManageContactPopupBehavior   extends YCDManageContactPopupBaseBehavior   implements IYCDUIChangeSource,IYCDUIChangeListener {
	 /**
	  * Raw popup input: an editor input wrapping XML, a DOM Element, or anything else, in which
	  * case the base class supplies the element.
	  */
	 private Object input;

	private String formId;
	/**
	 * Stays null until the first addChangeListener call; raiseEvent iterates it without a null
	 * check, so a listener must be registered before any event is raised.
	 */
	private ArrayList listeners=null;


	/**
	 * The fields are assigned before initApis runs because initApis reads the input through
	 * getInputElement and the form id is used in completion traces.
	 */
	public YCDManageContactPopupBehavior (YCDManageContactPopup parent,String formId,Object input,YCDManageContactPopupHelper helper){
		super(parent,formId,input);
		this.input=input;
		this.formId=formId;
		initApis();
	}

	/**
	 * Tries the editor input's XML first, then a plain Element, and falls back to the base
	 * implementation for void or other input.
	 */
	public Element getInputElement() {
		if(!YRCPlatformUI.isVoid(input)){
			if(input instanceof YRCEditorInput ){
				return (Element)((YRCEditorInput)input).getXml();
			}
			if (input instanceof Element) {
				return (Element)input;
			}
		}
		return super.getInputElement();
	}

	public void initApis(){
		// For global users the login id text binding is switched to the Loginid data type and its
		// container is rebound.
		if(YRCPlatformUI.equals(getHubRule("IS_GLOBAL_USER"),"Y")){

			YRCTextBindingData YCDBusinessContacttxtLoginidbd = (YRCTextBindingData)parent.YCDBusinessContacttxtLoginid.getData("YRCTextBindingDefination");
			YCDBusinessContacttxtLoginidbd.setDataType("Loginid");
			addAndBindNewControl(parent.YCDBusinessContacttxtLoginid.getParent());

		}
		callCommonCodeList("DEFAULT","CUSTOMER_STATUS");
		callCommonCodeList(getContextOrganizationCode(),"YCD_TITLE");
		callLocaleList();
		callCurrencyList();
		String api[];
		// An input with a UserID means an existing login, so its hierarchy is fetched as well.
		// getUserHierarchy is listed before getUserGroupList because the completion loop handles
		// outputs in array order, and the group list handling reads the hierarchy model.
		if(!YRCPlatformUI.isVoid(getInputElement().getAttribute("UserID"))){
			api = new String[]{"getCustomerDetails", "getUserHierarchy", "getUserGroupList"};
		}else{
			api = new String[]{"getCustomerDetails", "getUserGroupList"}; 
		}
		callApis(api, getDocuments(api), null);
	}

	/**
	 * Returns null when there is no input or its OrganizationCode is void; the result is passed to
	 * the title code lookup, the user group request and the approver searches.
	 */
	public String getContextOrganizationCode() {
		if(!YRCPlatformUI.isVoid(getInputElement()) && !YRCPlatformUI.isVoid(getInputElement().getAttribute("OrganizationCode"))){
			return getInputElement().getAttribute("OrganizationCode");
		}
		return null;
	}



	/**
	 * @param ctx
	 *            Context object that defines the API call
	 */
	public void handleApiCompletion(YRCApiContext ctx) {
		// The base class sees every completion first, before the failure and disposal checks
		// below.
		handleBaseApiCompletion(ctx);
		// If any api call throws an error, trace it and return.
		if (ctx.getInvokeAPIStatus() < 1) {
			YRCPlatformUI.trace("API exception in " + formId + " page, ApiName " + ctx.getApiName() + ",Exception : ",
					ctx.getException());
			return;
		}
		// This is an async API call and page may be closed by this time.
		if (parent.isDisposed()) {
			YRCPlatformUI.trace(formId + " page is disposed, ApiName " + ctx.getApiName() + ",Exception : ");
			return;
		}
		// API names and output documents share an index, so output i belongs to name i.
		for(int i=0; i < ctx.getApiNames().length; i++){
			if (ctx.getApiNames()[i].equals("getCustomerDetails")){ 
				Element eCustomerDetails = (Element) ctx.getOutputXmls()[i].getDocumentElement();
				setModel("getCustomerDetails_output", eCustomerDetails);
				// An existing login id is locked so that only new users get a login typed in.
				if(!YRCPlatformUI.isVoid(getInputElement().getAttribute("UserID"))){
					parent.YCDBusinessContacttxtLoginid.setEnabled(false);
				}
				handleContactDetails();
				YCDUIUtils.setFocusOnFirstEditableField(parent.pnlRoot);
			}else if(ctx.getApiNames()[i].equals("getUserGroupList")){
				// The user group list is combined with the hierarchy model stored earlier in this
				// same loop; without a UserID that model was never fetched.
				setModel("getUserGroupList_output", YCDUserUtils.handleUserGroupOutputList(getModel("getUserHierarchy_output"), ctx.getOutputXmls()[i].getDocumentElement()));
				YCDUIUtils.setFocusOnFirstEditableField(parent.pnlRoot);
			}else if(ctx.getApiNames()[i].equals("getUserHierarchy")){
				setModel("getUserHierarchy_output", ctx.getOutputXmls()[i].getDocumentElement());
			}else if(ctx.getApiNames()[i].equals("modifyUserHierarchy") || ctx.getApiNames()[i].equals("createUserHierarchy")){
				raiseCustomerEvent();
			}
		}
	}

	private void handleContactDetails(){
		// The contact model comes from getCopy of the input, not from the getCustomerDetails
		// output.
		Element eContact = YRCXmlUtils.getCopy(getInputElement());
		setModel("getCustomerContactDetails_output", eContact);

		// Each non-void approver id becomes a CustomerContact element with a UserID, the same
		// shape actionPerformed stores when an approver is picked.
		if(!YRCPlatformUI.isVoid(eContact.getAttribute("ApproverUserId"))){
			Element eApprover = YRCXmlUtils.createDocument("CustomerContact").getDocumentElement();
			eApprover.setAttribute("UserID", eContact.getAttribute("ApproverUserId"));
			setModel("approverContact", eApprover);
		}

		if(!YRCPlatformUI.isVoid(eContact.getAttribute("ApproverProxyUserId"))){
			Element eApprover = YRCXmlUtils.createDocument("CustomerContact").getDocumentElement();
			eApprover.setAttribute("UserID", eContact.getAttribute("ApproverProxyUserId"));
			setModel("approverProxyContact", eApprover);
		}

	}
	protected void handleCurrencyList(Element eCurrencyList){
		setModel("getCurrencyList_output", eCurrencyList);
	}

	protected void handleCommonCodeList(Element eCommonCodeList, String sCodeType) {
		if(YRCPlatformUI.equals(sCodeType, "CUSTOMER_STATUS")){
			setModel("getCustomerStatusList", eCommonCodeList);
		}else if(YRCPlatformUI.equals(sCodeType, "YCD_TITLE")){
			setModel("getTitleList", eCommonCodeList);
			// The title label and combo are shown only when the list has at least one CommonCode
			// child, so an organization with no titles hides both.
			hideOrShowControl(parent.lblTitle, !YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(eCommonCodeList, "CommonCode")));
			hideOrShowControl(parent.cmbTitle, !YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(eCommonCodeList, "CommonCode")));
		}
	}

	public void init() {
		super.init();
	}

	public void closeAction() {
		parent.getParent().getShell().close();
	}

	public void confirmAction() {
		// When updateUser returns false there is no user model, so the contact is saved straight
		// away. Otherwise the user API ran only if email and locale were both present; if one is
		// missing, the locale error takes precedence over the email error and the popup stays
		// open.
		if(!updateUser()){
			raiseCustomerEvent();
		}else{
			//Check User inputs. 
			if(!YCDUserUtils.hasLocale(getTargetModel("user_input"))){
				YRCPlatformUI.showError("TITLE_LOCALE_MANDATORY_FOR_USER_CREATION",
						"You_must_provide_a_locale_when_creating_a_user_login");
			}else if(!YCDUserUtils.hasEmailAddress(getTargetModel("user_input"))){
				YRCPlatformUI.showError("TITLE_EMAIL_MANDATORY_FOR_USER_CREATION",
						"You_must_provide_an_email_address_when_creating_a_user_login");
			}
		}
	}

	private void raiseCustomerEvent(){
		// A null target model means validation failed and an error was already shown, so nothing
		// is raised and the popup stays open.
		Element eNewCustomer = getTargetModel();
		if(!YRCPlatformUI.isVoid(eNewCustomer)){
			//Raise Event
			Element temp = YRCXmlUtils.createDocument("Event").getDocumentElement();
			temp.setAttribute("Action", "customer");
			YRCXmlUtils.importElement(temp, eNewCustomer);
			Element eUser = getUserModel(!YRCPlatformUI.isVoid(getInputElement().getAttribute("UserID")));
			if(!YRCPlatformUI.isVoid(eUser)){
				YRCXmlUtils.importElement(temp, eUser);
			}
			raiseEvent(temp);

			closeAction();
		}
	}

	private Element getUserModel(boolean isNewUser){
		// Callers pass true when the input has a UserID. The user input model passes through
		// getCopy, and the customer's buyer organization comes from the getCustomerDetails output.
		return YCDCustomerUtils.getUserHierarchyModel(YRCXmlUtils.getCopy(getTargetModel("user_input")), getTargetModel(), getModel("getUserGroupList_output"), isNewUser, getContextOrganizationCode(), YCDCustomerUtils.getBuyerOrganizationCode(getModel("getCustomerDetails_output")));
	}

	private boolean updateUser(){
		// Returns true whenever a user model exists, even if no API call was made because the
		// email or locale was missing; confirmAction relies on this to show the matching error.
		Element userInput = getUserModel(!YRCPlatformUI.isVoid(getInputElement().getAttribute("UserID")));
		if(!YRCPlatformUI.isVoid(userInput)){
			if(YCDUserUtils.hasEmailAddress(userInput) && YCDUserUtils.hasLocale(userInput)){
				if(!YRCPlatformUI.isVoid(getInputElement().getAttribute("UserID"))){
					callApi("modifyUserHierarchy", userInput.getOwnerDocument());
				}else{
					callApi("createUserHierarchy", userInput.getOwnerDocument());
				}
			}
			return true;
		}
		return false;
	}

	private Element getTargetModel(){
		if(hasError()){
			showError();
			return null;
		}
		Element eResults = getTargetModel("results");
		// Stops with null when the results model carries a display error handled by the utility.
		if( !YCDCustomerUtils.handleDisplayError(eResults, eResults, this)){
			return null;
		}
		Element eInput = getInputElement();
		// A CustomerContact input is edited in place: the results are merged into it and the input
		// itself is returned.
		if(YRCPlatformUI.equals(eInput.getNodeName(), "CustomerContact")){
			YRCXmlUtils.mergeElement(eResults, eInput, false);
			return eInput;
		}else{
			String sCustomerContactID = YCDCustomerUtils.getCustomerContactID(eInput);
			if( !YRCPlatformUI.isVoid(sCustomerContactID)){
				eResults.setAttribute("CustomerContactID", sCustomerContactID);
			} else {
				// A contact without an id is marked NewRecord="Y" and given a placeholder id,
				// "temp_" followed by System.currentTimeMillis().
				eResults.setAttribute("NewRecord", "Y");
				eResults.setAttribute("CustomerContactID", "temp_" + System.currentTimeMillis());
			}
			return eResults;
		}
	}

	/**
	 * Builds the request for each API in initApis; getCustomerDetails reuses the input's owner
	 * document, and any other name yields null.
	 */
	public Document getDocument(String apiName){
		if(YRCPlatformUI.equals(apiName, "getCustomerDetails")){
			return getInputElement().getOwnerDocument();
		}else if(YRCPlatformUI.equals(apiName, "getUserGroupList")){
			return YCDUserUtils.getExternalUserGroupList(getContextOrganizationCode());
		}else if(YRCPlatformUI.equals(apiName, "getUserHierarchy")){
			Element eUser = YRCXmlUtils.createDocument("User").getDocumentElement();
			// The hierarchy is looked up by Loginid, set from the contact's UserID.
			eUser.setAttribute("Loginid", getInputElement().getAttribute("UserID"));
			return eUser.getOwnerDocument();
		}
		return null;
	}

	public Document[] getDocuments(String[] apiNames){
		Document output[] = new Document[apiNames.length];
		for(int i=0; i < apiNames.length; i++){
			output[i] = getDocument(apiNames[i]);
		}
		return output;
	}

	public void addChangeListener(IYCDUIChangeListener listener) {
		if(YRCPlatformUI.isVoid(listeners))
			listeners = new ArrayList();
		listeners.add(listener);	
	}

	public void raiseEvent(Object obj) {
		Iterator it = listeners.iterator();
		YCDUIChangeEvent event = new YCDUIChangeEvent(obj);

		// An argument that is already a change event is forwarded as it is instead of being
		// wrapped.
		if(obj instanceof YCDUIChangeEvent) event = (YCDUIChangeEvent)obj;

		while(it.hasNext())
			((IYCDUIChangeListener)it.next()).actionPerformed(event);

	}

	public void removeChangeListener(IYCDUIChangeListener listener) {
		if(!YRCPlatformUI.isVoid(listeners))
			listeners.remove(listener);
	}

	public void actionPerformed(YCDUIChangeEvent e) {
		// Only ContactSelected events matter. The first child is the chosen contact, and the
		// ProxyApprover flag, not the dialog that sent it, decides which approver model it fills.
		Element eEvent = (Element)e.getObject();

		if(!YRCPlatformUI.isVoid(eEvent.getAttribute("Action")) && YRCPlatformUI.equals("ContactSelected", eEvent.getAttribute("Action"))){
			Element eApprover = YRCXmlUtils.getFirstChildElement(eEvent);
			if(YRCXmlUtils.getBooleanAttribute(eEvent, "ProxyApprover")){
				setModel("approverProxyContact", eApprover);
			}else{
				setModel("approverContact", eApprover);
			}
		}
	}

	public void approverSearchAction() {
	
		Element customerSearchInput = YRCXmlUtils.createDocument("CustomerContact").getDocumentElement();
		customerSearchInput.setAttribute("OrganizationCode", getContextOrganizationCode());
		// Needs the getCustomerDetails and contact detail models, which exist only after
		// getCustomerDetails has completed.
		customerSearchInput.setAttribute("CustomerKey", getModel("getCustomerDetails_output").getAttribute("CustomerKey"));
		customerSearchInput.setAttribute("CustomerContactID", getModel("getCustomerContactDetails_output").getAttribute("CustomerContactID"));
		
		YCDContactApproverSearch temp = new YCDContactApproverSearch(YRCPlatformUI.getShell(), SWT.NULL, customerSearchInput);
		// Registering this behavior routes the search dialog's selection back to actionPerformed.
		temp.getBehavior().addChangeListener(this);
		YRCDialog dialog = new YRCDialog(temp, 600, 400, YRCPlatformUI.getString("Spending_Limit_Approver"), "ApplicationTitleImage");
		dialog.open();
	}

	public void proxyApproverAction() {
	
		// Same search as approverSearchAction but with the proxy approver title; the selection
		// event's ProxyApprover flag decides where the result is stored.
		Element customerSearchInput = YRCXmlUtils.createDocument("CustomerContact").getDocumentElement();
		customerSearchInput.setAttribute("OrganizationCode", getContextOrganizationCode());
		customerSearchInput.setAttribute("CustomerKey", getModel("getCustomerDetails_output").getAttribute("CustomerKey"));
		customerSearchInput.setAttribute("CustomerContactID", getModel("getCustomerContactDetails_output").getAttribute("CustomerContactID"));
		
		YCDContactApproverSearch temp = new YCDContactApproverSearch(YRCPlatformUI.getShell(), SWT.NULL, customerSearchInput);
		temp.getBehavior().addChangeListener(this);
		YRCDialog dialog = new YRCDialog(temp, 600, 400, YRCPlatformUI.getString("Spending_Limit_Proxy_Approver"), "ApplicationTitleImage");
		dialog.open();
	}	

}
