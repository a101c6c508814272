/*
 * Runs the user search page of the enterprise user wizard. initPage wraps the criteria panel in a
 * collapsible helper, calls callQueryType and shows the default messages. When getOrganizationList
 * completes, the search input is reset and the organization picker is hidden if exactly one
 * organization is returned. When getUserList completes, the results are stored and the criteria
 * collapse if anything matched, and a single match is opened at once. openSelection passes the
 * chosen user to the wizard behavior and moves to the next page. Collapse and expand events show
 * or hide the search buttons through the listener methods.
 */
package com.pelmevel.pca.ycd.rcp.tasks.enterpriseUserEntry.wizardpages;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.enterpriseUserEntry.wizards.YCDEnterpriseUserEntryWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.util.IYCDCollapsibleCompositeListener;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDCollapsibleCompositeHelper;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUIUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDXMLUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.widgets.TableItem;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class YCDEnterpriseUserSearchWizardPageBehavior extends
		YCDEnterpriseUserSearchWizardPageBaseBehavior implements IYCDCollapsibleCompositeListener {

		
	private Object input; 
	private YCDEnterpriseUserSearchWizardPageHelper helper;
	private String formId;
	private YCDCollapsibleCompositeHelper collapseHelper = null;

	public YCDEnterpriseUserSearchWizardPageBehavior(
			YCDEnterpriseUserSearchWizardPage parent, String formId,
			Object input,
			YCDEnterpriseUserSearchWizardPageHelper helper) {
		super(parent, formId, input);
		
        this.input=input;
        this.helper=helper;  
       	this.formId = formId;
	}
	
	@Override
	public void initPage() {
		super.initPage();
		// Registering this page as listener lets panelCollapsed and panelExpanded toggle the
		// search buttons.
		collapseHelper = new YCDCollapsibleCompositeHelper(parent.pnlUserSearchCriteriaHolder, "pnlUserSearchCriteriaHolder");
		collapseHelper
				.addCollapsibleCompositeListener(this);
		callQueryType();
		setDefaultMessages();
	} 
	
	private void setDefaultMessages(){
		setCustomerMessage("YCD_CM_ENTERPRISE_USER_SEARCH");
		setCSRMessage("YCD_CSRM_ENTERPRISE_USER_SEARCH");
	}
	
	@Override
	public void handleApiCompletion(YRCApiContext ctx) {
		// The base completion handling runs first for every context, including failed ones.
		super.handleBaseApiCompletion(ctx);
		if (ctx.getInvokeAPIStatus() < 1) {
        	YRCPlatformUI.trace("API exception in "+formId+" page, ApiName "+ ctx.getApiName() + ",Exception : ", ctx.getException());
        } else if (parent.isDisposed()) {
        	YRCPlatformUI.trace(formId+" page is disposed, ApiName "+ ctx.getApiName() + ",Exception : ");
        } else {
        	for (int i = 0; i < ctx.getApiNames().length; i++) {
        		if(YRCPlatformUI.equals(ctx.getApiNames()[i], "getUserList")){
        			setModel("getUserList_output", ctx.getOutputXmls()[i].getDocumentElement());
        			// The User row count picks the outcome. With 0 the no-results message is
        			// shown. With 3 the criteria collapse and the user picks a row. With exactly
        			// 1, row 0 is selected and opened straight away.
        			int size = YRCXmlUtils.getChildren(ctx.getOutputXmls()[i].getDocumentElement(), "User")
        			.size();
        			if(size > 0) {
        				collapseHelper.collapse();
        				if(size == 1){
        					parent.itemUser.setSelection(0);
        					openSelection();
        				}		
        				setCSRMessage("YCD_CSRM_ENTERPRISE_USER_SEARCH_SELECT_USER");
        				} else {
							setCSRMessage("YCD_CSRM_ENTERPRISE_USER_SEARCH_NO_RESULTS");
        				}
        		} else if(YRCPlatformUI.equals(ctx.getApiNames()[i], "getOrganizationList")){
        					setModel("getOrganizationList_output", ctx.getOutputXmls()[i].getDocumentElement());
        					// Resets the search input and empties the result list before the
        					// organization picker is shown.
        					initInput();
        					// With exactly one organization the combo and its label are hidden and
        					// the root is laid out again to close the gap.
        					if (getModel("getOrganizationList_output")
        						.getElementsByTagName("Organization").getLength() == 1) {
        					hideOrShowControl(parent.cmbOrganizationKey,false);
        					hideOrShowControl(parent.lblOrganizationKey,false);
        					parent.YCDEnterpriseUserSearchWizardPagepnlRoot.layout();       					
        				}
        					// The root panel is shown whether or not the picker was hidden.
        					hideOrShowControl(parent.YCDEnterpriseUserSearchWizardPagepnlRoot, true);
        					YCDUIUtils.setFocusOnFirstEditableField(parent.YCDEnterpriseUserSearchWizardPagepnlRoot);
        		}
        	}
        } 
	}

	
	public void reset(){
		// Restores the default criteria and clears the results.
		initInput();
	}
	
	@Override
	public void search(){
		callApi("getUserList",getDocument("getUserList"));
	}
	
	public void cancel() {
		// Clears the dirty flag before ending the task.
		setDirty(false);
		getWizBehavior().handleTaskCompletion();
	}
	
	public void openSelection(){
		if (hasError()) {
			showError();
		} else {
			TableItem[] selection = parent.itemUser.getSelection();			
			// Every selected row is handled, and each one calls setUser and showNextPage. The cast
			// requires the wizard behavior to be a YCDEnterpriseUserEntryWizardBehavior.
			for(int i = 0; i < selection.length; i++) {
	  			if (!YRCPlatformUI.isVoid(selection[i])) {
	  				Element eUser = (Element)selection[i].getData();
	  				((YCDEnterpriseUserEntryWizardBehavior)getWizBehavior()).setUser(eUser);
	  				showNextPage();
	  			}
	  		}
		}
		
	}
	
	@Override
	public String getContextOrganizationCode() {
		// The OrganizationCode of the input element wins, and the application's enterprise code is
		// the fallback.
		if (!YRCPlatformUI.isVoid(input)) {	
			Element temp = getInputElement();
			if(!YRCPlatformUI.isVoid(temp) && !YRCPlatformUI.isVoid(temp.getAttribute("OrganizationCode")))
				return temp.getAttribute("OrganizationCode");
		}
		return YCDApplicationContext.getInstance().getEnterpriseCode();
	}
	
	public void initInput(){
		Element eInput = YRCXmlUtils.createDocument("User").getDocumentElement();
		eInput.setAttribute("OrganizationKey", getContextOrganizationCode());	
		// New searches default to active users only.
		eInput.setAttribute("Activateflag", "Y");	
		setModel("input", eInput);	
		Element eUserList = YRCXmlUtils.createDocument("UserList").getDocumentElement();
		setModel("getUserList_output", eUserList);		
	}
	
	public Document getDocument(String apiName){
		if (YRCPlatformUI.equals(apiName, "getOrganizationList")) {
			Element elemOrg = YRCXmlUtils.createDocument("Organization").getDocumentElement();
			// Requests organizations that are an enterprise OR a node, limited by a
			// DataAccessFilter for the logged-in user id.
			Element complexQuery = YRCXmlUtils.createChild(elemOrg, "ComplexQuery");
			Element or = YRCXmlUtils.createChild(complexQuery, "Or");
			Element exp = YRCXmlUtils.createChild(or, "Exp");
			exp.setAttribute("Name", "IsEnterprise");
			exp.setAttribute("Value","Y");
			exp = YRCXmlUtils.createChild(or, "Exp");
			exp.setAttribute("Name", "IsNode");
			exp.setAttribute("Value","Y");
			Element elemDataAccess = YRCXmlUtils.createChild(elemOrg, "DataAccessFilter");
			elemDataAccess.setAttribute("UserId", YRCPlatformUI.getUserId());
			return elemOrg.getOwnerDocument();		
		}
		else if (YRCPlatformUI.equals(apiName, "getUserList")) {
			Element targetModel = getTargetModel("getUserList_input");
			String orgKey = targetModel.getAttribute("OrganizationKey");
			// An empty OrganizationKey is replaced with the default org code, and this is written
			// into the target model itself.
			if (YRCPlatformUI.isVoid(orgKey)) {
				String defaultOrgCode = YCDApplicationContext.getInstance().getDefaultOrgCode();
				targetModel.setAttribute("OrganizationKey",defaultOrgCode);
			}
			Element eUser = YCDXMLUtils.removeExtraElements(targetModel);
			// Users whose Usertype is EXTERNAL are excluded, using the NE query type.
			eUser.setAttribute("UsertypeQryType", "NE");
			eUser.setAttribute("Usertype", "EXTERNAL");
			// A non-empty Loginid is matched with the FLIKE query type instead of exact equality.
			if(!YRCPlatformUI.isVoid(eUser.getAttribute("Loginid")))
				eUser.setAttribute("LoginidQryType","FLIKE");
			else if(!YRCPlatformUI.isVoid("LoginidQryType"))
				eUser.removeAttribute("LoginidQryType");
			
			return eUser.getOwnerDocument();
		}	
		return null;		
	}
	
	public void hideSearchCriteria() {
		// Toggles the criteria panel. Which listener fires depends on the new state.
		if (collapseHelper.isCollapsed()) {
			collapseHelper.expand();
		} else {
			collapseHelper.collapse();
		}
	}
	
	@Override
	public void panelCollapsed(String panelId, boolean userDriven) {
		// Hides the search buttons while the criteria are collapsed.
		hideOrShowControl(
				parent.YCDEnterpriseUserSearchWizardPagePnlSearchButtons,
				false, false);
	}

	@Override
	public void panelExpanded(String panelId, boolean userDriven) {
		hideOrShowControl(
				parent.YCDEnterpriseUserSearchWizardPagePnlSearchButtons, true, false);
	}
	@Override
	public Document[] getDocuments(String[] apiNames) {
		// Returns one document per API name, in the same order, with null for names getDocument
		// does not handle.
		Document[] out = new Document[apiNames.length];
        for (int i=0; i<apiNames.length; i++) {
            out[i] = getDocument(apiNames[i]);
        }
        return out;
	}
	

}
