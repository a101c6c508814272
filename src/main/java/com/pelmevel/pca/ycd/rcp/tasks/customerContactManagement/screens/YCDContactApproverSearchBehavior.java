/*
 * Drives a contact approver search screen. searchAction builds the getCustomerContactList request
 * from the bound search fields plus the screen input, and handleApiCompletion merges each response
 * into the table model through the pagination panel. applyAction sends getUserHierarchy for the
 * selected contact's user; on completion it warns if that user is outside the configured approver
 * group, raises a ContactSelected event to the registered listeners and closes the shell. initPage
 * must run before any API completes, because it creates the collapse helper and wires pagination.
 * At least one listener must be added before an event is raised, since the listener list is
 * created lazily.
 */
package com.pelmevel.pca.ycd.rcp.tasks.customerContactManagement.screens;

import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeListener;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeSource;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDUIChangeEvent;
import com.pelmevel.pca.ycd.rcp.tasks.common.pagination.YCDPaginationPanel;
import com.pelmevel.pca.ycd.rcp.tasks.util.IYCDCollapsibleCompositeListener;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDCollapsibleCompositeHelper;
import com.pelmevel.pca.ycd.rcp.util.YCDXMLUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.ArrayList;
import java.util.Iterator;

import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class YCDContactApproverSearchBehavior extends
		YCDContactApproverSearchBaseBehavior implements IYCDCollapsibleCompositeListener,IYCDUIChangeSource{
	/**
	 * Screen input cast in the constructor, so a non-Element input throws ClassCastException
	 * there; its OrganizationCode, CustomerKey and CustomerContactID shape the context
	 * organization and the search request.
	 */
	private Element input;
	private YCDContactApproverSearchHelper helper;
    /**
     * Stays null until initPage creates it; handleApiCompletion calls collapse on it.
     */
    private YCDCollapsibleCompositeHelper collapseHelper = null;
    /**
     * Created by the first addChangeListener call.
     */
    private ArrayList listeners = null; //contains IYCDUIChangeListener
    private String formId;

	/**
	 * Written into the ProxyApprover attribute of the ContactSelected event.
	 */
	private boolean _isProxyApprover = false;
    public YCDContactApproverSearchBehavior(YCDContactApproverSearch parent,
			String formId, Object input, YCDContactApproverSearchHelper helper) {
		super(parent, formId, input);
		this.input = (Element) input;
		this.helper = helper;
		this.formId = formId;
	}

	/**
	 * The helper's setBehavior calls this. CUSTOMER_STATUS codes come back through
	 * handleCommonCodeList, and pagination is tied to the contact table with the record-count API
	 * name it uses for paging.
	 */
	public void initPage() {
		callCommonCodeList("DEFAULT", "CUSTOMER_STATUS") ;
		getPaginationPanel().getBehavior().initPagination(this, parent.itemCustomerContact,"getCustomerContactListRecordCount");
        collapseHelper = new YCDCollapsibleCompositeHelper(
                parent.pnlSearchCriteria, "pnlSearchCriteria");
        collapseHelper.addCollapsibleCompositeListener(this);
		
	}
	
	public void setProxyApprover(boolean isProxy){
		_isProxyApprover = isProxy;
	}
	
	public boolean isProxyApprover(){
		return _isProxyApprover;
	}
	
	/**
	 * Base handling runs first. A status below 1 is only traced, and a disposed screen is skipped
	 * so that no widget is touched. Otherwise each API name is matched by index to the output XML
	 * at the same index.
	 */
	public void handleApiCompletion(YRCApiContext ctx) {
		super.handleBaseApiCompletion(ctx);
        if (ctx.getInvokeAPIStatus() < 1) {
            YRCPlatformUI
                    .trace("API exception in " + formId + " page, ApiName " + ctx.getApiName() + ",Exception : ",
                            ctx.getException());
        }
        else if (parent.isDisposed()) {
            YRCPlatformUI.trace(formId + " page is disposed, ApiName "
                    + ctx.getApiName() + ",Exception : ");
        } else {
			for (int i = 0; i < ctx.getApiNames().length; i++) {
				if (YRCPlatformUI.equals(ctx.getApiNames()[i],"getCustomerContactList")) {
					Element eCustomerContactList = ctx.getOutputXmls()[i]
					     						.getDocumentElement();
					 int size = YRCXmlUtils.getChildren(eCustomerContactList,"CustomerContact").size();
					 // Criteria collapse only when at least one CustomerContact row came back, so
					 // an empty result leaves the search fields open for another try.
					 if (size > 0) {
	                    collapseHelper.collapse();
	                 }
					 Element newModel = null;
                    // On a more-records call, the current getCustomerContactList_output model is
                    // passed to mergeElems as the base together with the new page; a fresh search
                    // passes null as the base instead.
                    if (getPaginationPanel().getBehavior()
                                                    .getYCDPaginationData()
                                                    .isMoreRecordCall()) {
                                                    newModel = getPaginationPanel()
                                                                    .getBehavior()
                                                                    .mergeElems(
                                                                                    getModel("getCustomerContactList_output"),
                                                                                    ctx
                                                                                                    .getOutputXmls()[i]
                                                                                                    .getDocumentElement(),
                                                                                    "CustomerContact");
                                    } else
                                                    newModel = getPaginationPanel()
                                                                    .getBehavior()
                                                                    .mergeElems(
                                                                                    null,
                                                                                    ctx
                                                                                                    .getOutputXmls()[i]
                                                                                                    .getDocumentElement(),
                                                                                    "CustomerContact");
                                    setModel( "getCustomerContactList_output", newModel);
                                    // Only a fresh search with rows focuses the table and selects
                                    // row 0; paging for more rows keeps the user's current
                                    // selection.
                                    if (size >= 1
                                                    && !getPaginationPanel().getBehavior()
                                                                    .getYCDPaginationData()
                                                                    .isMoreRecordCall()) {
                                        parent.itemCustomerContact.setFocus();
                                        parent.itemCustomerContact.select(0);
                                    }
                                    getPaginationPanel().getBehavior()
                                                    .refreshPaginationPanel();
                }else if(YRCPlatformUI.equals(ctx.getApiNames()[i], "getUserHierarchy")){
                	// The warning does not stop selection: the event is still raised and the
                	// screen closed for a non-approver.
                	if(!isValidApprover(ctx.getOutputXmls()[i].getDocumentElement())){
                		YRCPlatformUI.showWarning("TITLE_User_Is_Not_An_Approver", "The_Selected_User_Is_Not_Configured_As_An_Approver");
                	}
                	// The event root is an Action element with Action=ContactSelected, the proxy
                	// flag and a copy of the selected contact. It is built and raised before
                	// close, while the table selection can still be read.
                	Element eAction = YRCXmlUtils.createDocument("Action").getDocumentElement();
                	eAction.setAttribute("Action", "ContactSelected");
                	YRCXmlUtils.setAttribute(eAction, "ProxyApprover", isProxyApprover());
                	YRCXmlUtils.importElement(eAction, getSelectedContactElement());
                	raiseEvent(eAction);
                	close();
                }
            }
        }
	}
	
	/**
	 * Returns true when there is no user element or no YCD_APPROVER_USER_GROUP rule, and false
	 * when UserGroupLists is missing. Otherwise it checks whether any child's UsergroupKey equals
	 * the rule value. Example: with rule APPROVERS, children keyed BUYERS and APPROVERS give true;
	 * BUYERS alone gives false.
	 */
	private boolean isValidApprover(Element eUser){
		if(YRCPlatformUI.isVoid(eUser)){
			return true;
		}
		String sApproverGroup = getRule("YCD_APPROVER_USER_GROUP");
		if(YRCPlatformUI.isVoid(sApproverGroup)){
			return true;
		}
		if(YRCPlatformUI.isVoid(YRCXmlUtils.getChildElement(eUser, "UserGroupLists"))){
			return false;
		}
		Iterator I = YRCXmlUtils.getChildren(YRCXmlUtils.getChildElement(eUser, "UserGroupLists"));
		while(I.hasNext()){
			Element eUserGroupList =(Element) I.next();
			if(YRCPlatformUI.equals(eUserGroupList.getAttribute("UsergroupKey"), sApproverGroup)){
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Input OrganizationCode wins when present; otherwise the base class decides.
	 */
	public String getContextOrganizationCode() {
		if (!YRCPlatformUI.isVoid(input) && !YRCPlatformUI.isVoid(input.getAttribute("OrganizationCode"))) { 
			return input.getAttribute("OrganizationCode");
		}
		return super.getContextOrganizationCode();
	}

	/**
	 * Only CUSTOMER_STATUS is stored, as the status list model; other code types are ignored.
	 */
	protected void handleCommonCodeList(Element eCommonCodeList, String sCodeType) {
		if (YRCPlatformUI.equals("CUSTOMER_STATUS", sCodeType)) {
			setModel("getCustomerStatusList", eCommonCodeList);
		}
	}
	

	public void searchAction() {
		callApi("getCustomerContactList", getDocument("getCustomerContactList"));
	}
	
	public void close(){
		parent.getParent().getShell().close();
	}
	
	/**
	 * Returns null when no row is selected. Each TableItem's data is cast to Element, so table
	 * rows must carry contact elements.
	 */
	private Element getSelectedContactElement(){
		Table table = parent.itemCustomerContact;
		if (table.getSelectionIndex() > -1) {
			TableItem ti = table.getItem(table.getSelectionIndex());
			if (!YRCPlatformUI.isVoid(ti)) {
				return (Element) ti.getData();
			}
		}
		return null;
	}

	/**
	 * Returns null for any other API name, and for getUserHierarchy when no selected contact has a
	 * UserID.
	 */
	public Document getDocument(String apiName) {
		if (YRCPlatformUI.equals(apiName, "getCustomerContactList")) {
			Element eTarget = YCDXMLUtils.removeExtraElements(getTargetModel("getCustomerContactList_input"));	

            // A non-empty EmailID is matched with the FLIKE query type, not exactly.
            if (!YRCPlatformUI.isVoid(eTarget.getAttribute("EmailID"))) {
               eTarget.setAttribute("EmailIDQryType","FLIKE");
            }

            // CustomerKey limits results to the input's customer, and CustomerContactID with NE
            // leaves the input's own contact out of the list.
            if (!YRCPlatformUI.isVoid(input)) {
               if (!YRCPlatformUI.isVoid(input.getAttribute("CustomerKey"))) {
                  eTarget.setAttribute("CustomerKey", input.getAttribute("CustomerKey"));
               }

               if (!YRCPlatformUI.isVoid(input .getAttribute("CustomerContactID"))) {
                  eTarget.setAttribute("CustomerContactIDQryType","NE");
                  eTarget.setAttribute("CustomerContactID", input.getAttribute("CustomerContactID"));
               }
            }
            // A blank UserID becomes a NOTVOID filter, so only contacts linked to a user are
            // listed; an entered value is matched with FLIKE. The User child's DisplayUserID
            // follows the same rule.
            if (YRCPlatformUI.isVoid(eTarget.getAttribute("UserID"))) {
                eTarget.setAttribute("UserIDQryType", "NOTVOID"); 
            } else {
            	eTarget.setAttribute("UserIDQryType", "FLIKE"); 
            }
            Element userElem = YRCXmlUtils.getChildElement(eTarget, "User");
            if (!YRCPlatformUI.isVoid(userElem)){
            	if (YRCPlatformUI.isVoid(userElem.getAttribute("DisplayUserID"))) {
            		userElem.setAttribute("DisplayUserIDQryType", "NOTVOID"); 
            	} else {
            		userElem.setAttribute("DisplayUserIDQryType", "FLIKE"); 
            	}
            }
            return eTarget.getOwnerDocument();
		}else if(YRCPlatformUI.equals(apiName, "getUserHierarchy")){
			Element eContact = getSelectedContactElement();
			if(!YRCPlatformUI.isVoid(eContact) && !YRCPlatformUI.isVoid(eContact.getAttribute("UserID"))){
				// The contact's UserID is sent as the Loginid of a new User element.
				Element eUser = YRCXmlUtils.createDocument("User").getDocumentElement();
				eUser.setAttribute("Loginid", eContact.getAttribute("UserID"));
				return eUser.getOwnerDocument();
			}
		}
		return null;
	}

	/**
	 * Hides the search button only when pnlBody collapses; other panel ids change nothing.
	 */
	public void panelCollapsed(String panelId, boolean userDriven) {
		 if (YRCPlatformUI.equals(panelId, "pnlBody"))
			 hideOrShowControl(parent.bttnSearch, false, false);
		
	}

	public void panelExpanded(String panelId, boolean userDriven) {
		if (YRCPlatformUI.equals(panelId, "pnlBody"))
			hideOrShowControl(parent.bttnSearch, true, false);
		
	}

	/**
	 * The parent's pagination composite must be a YCDPaginationPanel, or the cast fails.
	 */
	public YCDPaginationPanel getPaginationPanel() {
		return (YCDPaginationPanel) parent.getCmpPaginationPanel();
	}

	/**
	 * Without a selected row nothing is sent. The getUserHierarchy completion then raises the
	 * event and closes the screen.
	 */
	public void applyAction(){
		if( !YRCPlatformUI.isVoid(getSelectedContactElement())){
			callApi("getUserHierarchy", getDocument("getUserHierarchy"));
		}
		
	}
	public void closeAction(){
		close();
	}

	public void addChangeListener(IYCDUIChangeListener listener) {
    	if(YRCPlatformUI.isVoid(listeners)){
    		listeners=new ArrayList();
    	}
    	listeners.add(listener);
    }
	
	/**
	 * obj is wrapped in a new YCDUIChangeEvent unless it already is one, and listeners are
	 * notified in the order they were added.
	 */
	public void raiseEvent(Object obj){
    	Iterator it=listeners.iterator();
    	YCDUIChangeEvent event = new YCDUIChangeEvent(obj);
    	if(obj instanceof YCDUIChangeEvent){
    		event=(YCDUIChangeEvent)obj;
    	}
    	while (it.hasNext()){
    		IYCDUIChangeListener listener = (IYCDUIChangeListener)it.next();
   			listener.actionPerformed(event);
    		
    	}
	}

	/**
	 * Does nothing when no listener was ever added.
	 */
	public void removeChangeListener(IYCDUIChangeListener listener) {
		if(!YRCPlatformUI.isVoid(listeners)){
			listeners.remove(listener);
		}
		
	}
}
