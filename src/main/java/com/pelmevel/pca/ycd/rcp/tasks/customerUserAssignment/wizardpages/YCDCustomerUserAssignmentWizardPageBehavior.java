/*
 * Backs a wizard page that edits which customers are assigned to a selected user. initPage loads
 * the user's current assignments and keeps a deep copy as a baseline. Customer searches run as
 * paged calls into business or consumer tables, and the user moves rows between the search and
 * assignment tables. On confirm, the edited assignment list is compared with the baseline by
 * CustomerKey, and one manageCustomerAssignment Create or Delete request per difference goes out
 * in a single batch. The shared `previous` flag decides whether the page moves back or forward
 * once that batch returns. initPage must run before the other methods, because it creates the
 * collapse helper and starts the baseline load.
 */
package com.pelmevel.pca.ycd.rcp.tasks.customerUserAssignment.wizardpages;

import org.eclipse.swt.SWT;
import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.common.pagination.YCDPaginationPanel;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.customerSelfAssignment.wizards.YCDCustomerSelfAssignmentWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.utils.YCDOrderEntryUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.IYCDCollapsibleCompositeListener;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDCollapsibleCompositeHelper;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDCustomerUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.ArrayList;
import java.util.Iterator;

import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class YCDCustomerUserAssignmentWizardPageBehavior extends YCDCustomerUserAssignmentWizardPageBaseBehavior implements IYCDCollapsibleCompositeListener {
    private Object input;
    private YCDCustomerUserAssignmentWizardPageHelper helper;
    /**
     * Used in trace messages and in the paged getCustomerList context. confirmAction sends its
     * batch under the page class's FORM_ID constant instead.
     */
    private String formId;
    private YCDCollapsibleCompositeHelper collapseHelper = null;
    /**
     * Running counts of assigned business ("01") and consumer (other) customers. handleAssignments
     * adds to them and the add and remove actions change them, so initPage must zero them before
     * the assignment list is reloaded.
     */
    private int iBusinessAssignments = 0;
    private int iConsumerAssignments = 0;
    /**
     * Limit read from the selected user's MaxCustomerAssignments attribute. A value of zero or
     * below turns off the over-limit colouring in updateAssignmentCount.
     */
    private int iMaxCustomerAssignments = 0;
    /**
     * Set only when the user chooses to save from previousAction. handleApiCompletion reads it to
     * go back instead of forward after the save batch succeeds.
     */
    private boolean previous = false;
    /**
     * Tracks unsaved assignment edits apart from the base class dirty flag. Adding or removing
     * rows sets it. A successful save, or a confirm with no differences, clears it.
     */
    private boolean isReallyDirty = false;
    public boolean isPageDirty() {
        return isReallyDirty;
    }
    public YCDCustomerUserAssignmentWizardPageBehavior(YCDCustomerUserAssignmentWizardPage parent, String formId, Object input, YCDCustomerUserAssignmentWizardPageHelper helper) {
        super(parent, formId, input);
        this.input = input;
        this.helper = helper;
        this.formId = formId;
    }

    /**
     * The order matters: the counters are zeroed before getCustomerAssignmentList is called,
     * because its completion increments them. getScreenInput runs before collapseHelper exists,
     * which works because none of the calls it makes touch that helper.
     */
    public void initPage() {
        super.initPage();
        
        iBusinessAssignments = 0;
        iConsumerAssignments = 0;
        iMaxCustomerAssignments = 0;
        
        hideOrShowControl(parent.pnlCustomerOrgHolderYCDCustomerTeamCreation, YCDApplicationContext.getInstance().userHasMultipleCustomerOrganizations());
        setModel("getCustomerMasterOrganizationList_output", YCDApplicationContext.getInstance().getEnterpriseList());
        // getScreenInput itself calls resetSearch, which stores a smaller customer_input. This
        // setModel replaces that with the full input that carries OrganizationCode.
        setModel("customer_input", getScreenInput());
        
        collapseHelper = new YCDCollapsibleCompositeHelper(parent.pnlCustomerSearchCriteria, "pnlCustomerSearchCriteria");
        collapseHelper.addCollapsibleCompositeListener(this);
        
        // In the self-assignment wizard the user comes from the UserNameSpace model and the
        // Previous button and action are turned off. In the other wizard the existing selectedUser
        // model is stored again and Previous stays available.
        if (getWizBehavior() instanceof YCDCustomerSelfAssignmentWizardBehavior) {
            setModel("selectedUser", getModel("UserNameSpace"));
            iMaxCustomerAssignments = YRCXmlUtils.getIntAttribute(getModel("selectedUser"), "MaxCustomerAssignments");
            hideOrShowControl(parent.bttnPrevious, false, false);
            YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.customerUserAssignment.actions.YCDCustomerAssignmentPreviousAction", false);
        }
        else {
            setModel("selectedUser", getModel("selectedUser"));
            iMaxCustomerAssignments = YRCXmlUtils.getIntAttribute(getModel("selectedUser"), "MaxCustomerAssignments");
            hideOrShowControl(parent.bttnPrevious, true, false);
            YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.customerUserAssignment.actions.YCDCustomerAssignmentPreviousAction", true);
        }
        
        // Completion is asynchronous. handleApiCompletion stores a deep copy as the baseline, then
        // hands the result to handleAssignments.
        callApi("getCustomerAssignmentList", getDocument("getCustomerAssignmentList"));
        setDefaultMessages();
        
        repaint();
    }

    public void pageAboutToBeShown() {
        // Cleared on each showing so that a save started from an earlier Previous click does not
        // send this visit backwards.
        previous = false;
        super.pageAboutToBeShown();
        setDefaultMessages();
    }
    
    private void setDefaultMessages() {
        if (getWizBehavior() instanceof YCDCustomerSelfAssignmentWizardBehavior) {
            setCustomerMessage("YCD_CM_CUSTOMER_SELF_ASSIGNMENT_ASK_DETAILS");
            setCSRMessage("YCD_CSRM_CUSTOMER_SELF_ASSIGNMENT_ASK_DETAILS");
        }
        else {
            setCustomerMessage("YCD_CM_CUSTOMER_USER_ASSIGNMENT_ASK_DETAILS");
            setCSRMessage("YCD_CSRM_CUSTOMER_USER_ASSIGNMENT_ASK_DETAILS");
        }
    }
    
    /**
     * Returns true only when the wizard behavior implements IYCDMessage. handleApiCompletion
     * navigates after a save only in that case.
     */
    private boolean showMessage(String sMessage) {
        if (getWizBehavior() instanceof IYCDMessage) {
            setCSRMessage(sMessage);
            return true;
        }
        else {
            return false;
        }
    }
    
    /**
     * Builds a fresh Customer element. Its attributes read as empty strings under DOM rules, so
     * every isVoid check passes and all three defaults are written. Along the way it hides the
     * customer-type controls when sales rule YCD_DISP_CUST_SRCH_TYPE is "N", shows business
     * criteria only for type "01", and switches the assignment table to match that type.
     */
    private Element getScreenInput() {     
        Element eCustomerInput = null;
        eCustomerInput = YRCXmlUtils.createDocument("Customer").getDocumentElement();
        
        hideCustomerType(YRCPlatformUI.equals(getSalesRule("YCD_DISP_CUST_SRCH_TYPE"), "N"));
        
        if(YRCPlatformUI.isVoid(eCustomerInput.getAttribute("OrganizationCode")))
            eCustomerInput.setAttribute("OrganizationCode", getContextOrganizationCode());
        
        if(YRCPlatformUI.isVoid(eCustomerInput.getAttribute("CallingOrganizationCode")))
            eCustomerInput.setAttribute("CallingOrganizationCode", getContextOrganizationCode());
        
        if(YRCPlatformUI.isVoid(eCustomerInput.getAttribute("CustomerType")))
            eCustomerInput.setAttribute("CustomerType", getCustomerType());

        hideBusinessCriteria(!YRCPlatformUI.equals(eCustomerInput.getAttribute("CustomerType"), "01"));
        showAssignmentTable(eCustomerInput.getAttribute("CustomerType"));
        return eCustomerInput;
    }
    
    public void handleApiCompletion(YRCApiContext ctx) {
        // A status below 1 is treated as failure. For manageCustomerAssignment, the error document
        // is passed on together with a flag that tells whether this is the self-assignment wizard.
        if (ctx.getInvokeAPIStatus() < 1) {
            YRCPlatformUI.trace("API exception in " + formId + " page, ApiName " + ctx.getApiName() + ",Exception : ", ctx.getException());
            if(YRCPlatformUI.equals(ctx.getApiName(), "manageCustomerAssignment"))
                YCDCustomerUtils.handleManageUserError(ctx.getOutputXml().getDocumentElement(), (getWizBehavior() instanceof YCDCustomerSelfAssignmentWizardBehavior));
        }
        else if (parent.isDisposed()) {
            YRCPlatformUI.trace(formId + " page is disposed, ApiName " + ctx.getApiName() + ",Exception : ");
        }
        else {
            for (int i = 0; i < ctx.getApiNames().length; i++) {
                if(YRCPlatformUI.equals(ctx.getApiNames()[i], "getCustomerList"))
                    handleCustomerResults(ctx.getOutputXmls()[i].getDocumentElement());
                else if(YRCPlatformUI.equals(ctx.getApiNames()[i], "getCustomerAssignmentList")) {
                    // Deep-cloned before handleAssignments stores and edits the output, so the
                    // baseline used by handleDeletionInputs and handleCreationInputs is a separate
                    // node tree.
                    setModel("getOriginalCustomerAssignmentList", (Element)ctx.getOutputXmls()[i].getDocumentElement().cloneNode(true));
                    handleAssignments(ctx.getOutputXmls()[i].getDocumentElement());
                }
                else if(YRCPlatformUI.equals(ctx.getApiNames()[i], "manageCustomerAssignment")) {
                    // Cleared as soon as the first manageCustomerAssignment result is reached,
                    // even when showMessage returns false and the page does not navigate.
                    isReallyDirty = false;
                    if(showMessage("YCD_CSRM_CUSTOMER_ASSIGNMENT_UPDATED")) {
                        if (previous) {
                            previous = false;
                            showPreviousPage();
                        }
                        else {
                            showNextPage();
                        }
                    }
                    // The batch succeeded as a whole, so the page navigates only once.
                    break;
                }
            }
        }
    }
        
    /**
     * Stops at the first validation error on the page. Otherwise it builds the search input and
     * calls getCustomerList only when YCDCustomerUtils accepts it. A rejected consumer ("02")
     * search shows the consumer error message and any other type shows the business one.
     */
    public void customerSearch() {
        if (hasError()) {
            showError();
            return;
        }
        Element inputXml = getCustomerListInput();
        if (YCDCustomerUtils.validateCustomerSearch(inputXml))
            callApi("getCustomerList", inputXml.getOwnerDocument());
        else {
            if (YRCPlatformUI.equals(inputXml.getAttribute("CustomerType"), "02"))
                YRCPlatformUI.showError(YRCPlatformUI.getString("Customer_Search_Error_Title"), YRCPlatformUI.getString("Consumer_Search_Error_Message"));
            else
                YRCPlatformUI.showError(YRCPlatformUI.getString("Customer_Search_Error_Title"), YRCPlatformUI.getString("Business_Search_Error_Message"));
        }
    }
    /**
     * Points the scrolled composite at the criteria body and sets its minimum size to the body's
     * preferred size, so scrollbars appear when the body is bigger than the viewport. The root is
     * then laid out deeply.
     */
    public void repaint() {
        parent.scrllCmpstSearchCriteria.setContent(parent.pnlCustomerSearchCriteriaBody);
        parent.scrllCmpstSearchCriteria.setMinSize(parent.pnlCustomerSearchCriteriaBody.computeSize(SWT.DEFAULT, SWT.DEFAULT, true));
        parent.pnlRoot.layout(true, true);
    }
    public void callApi(String name, Document inputXml) {
        // Only getCustomerList gets a hand-built context with pagination turned on, so the
        // pagination panels can request more records. Every other API goes through the base class.
        if (YRCPlatformUI.equals(name, "getCustomerList")) {
            YRCApiContext context = new YRCApiContext();
            context.setApiName(name);
            context.setFormId(formId);
            context.setInputXml(inputXml);
            context.setPaginationRequired(true);
            callApi(context);
        } else {
            super.callApi(name, inputXml);
        }
    }
    
    /**
     * Removes the selected rows of whichever assignment table is visible. The loop runs from the
     * last selected position down to the first, so the refresh flag, true when i == 0, is set only
     * on the final removal and the table is redrawn once.
     */
    public void removeAction() {
        Table temp = null;
        if(parent.tblBusinessCustomer1.isVisible())
            temp = parent.tblBusinessCustomer1;
        else
            temp = parent.tblConsumerCustomer1;
        
        for (int i = temp.getSelectionCount()-1; i >= 0; i--) {
            TableItem ti = temp.getItem(temp.getSelectionIndices()[i]);
            if (!YRCPlatformUI.isVoid(ti)) {
                Element eCustomerAssignment = (Element)ti.getData();
                removeFromAssignmentList(eCustomerAssignment, i == 0);   
            }
        }
        
        isReallyDirty = true;
        setDirty(true);
    }

    /**
     * Copies the selected search rows into the assignment list. Only the last call passes refresh
     * as true. Afterwards the same customers are selected in the matching assignment table, looked
     * up by CustomerKey.
     */
    public void assignCustomer() {
        Table temp = null;
        Table temp2 = null;
        if(parent.tblBusinessCustomer.isVisible()) {
            temp = parent.tblBusinessCustomer;
            temp2 = parent.tblBusinessCustomer1;
        }
        else {
            temp = parent.tblConsumerCustomer;
            temp2 = parent.tblConsumerCustomer1;
        }
        
        for (int i = 0; i < temp.getSelectionCount(); i++) {
            TableItem ti = temp.getItem(temp.getSelectionIndices()[i]);
            if (!YRCPlatformUI.isVoid(ti)) {
                Element eCustomer = (Element)ti.getData();
                addToAssignmentList(eCustomer, i == temp.getSelectionIndices().length-1);   
            }
            
        }
        
        temp2.setSelection(getIndexOf(temp, temp2, "CustomerKey"));
        
        isReallyDirty = true;
        setDirty(true);
    }
    
    /**
     * For each selected row in originalTable, returns the position of the first row in newTable
     * with the same sKey value. A selected row with no data, or with no match, leaves the array's
     * default of 0 in its slot. Example: keys A,C selected and newTable holding C,B,A gives {2,0}.
     */
    private static int[] getIndexOf(Table originalTable, Table newTable, String sKey) {
        TableItem[] oItems = originalTable.getItems();
        int[] indicies = new int[originalTable.getSelectionCount()];
        
        for (int j = 0; j < originalTable.getSelectionCount(); j++) {
            Element oElement = (Element)oItems[originalTable.getSelectionIndices()[j]].getData();
            if (!YRCPlatformUI.isVoid(oElement)) {
                TableItem[] items = newTable.getItems();
                for (int i = 0; i < items.length; i++) {
                    Element nElement = (Element)items[i].getData();
                    if (YRCPlatformUI.equals(nElement.getAttribute(sKey), oElement.getAttribute(sKey))) {
                        indicies[j] = i;
                        break;
                    }
                }
            }
        }
        return indicies;
    }
    
    public void closeAction() {
       getWizBehavior().handleTaskCompletion();
    }
    
    /**
     * Deletions are collected before creations, one document per changed CustomerKey, and every
     * document is sent as manageCustomerAssignment in one batch. Errors are not shown by the
     * framework here (setShowError(false)); handleApiCompletion handles them.
     */
    public void confirmAction() {
       ArrayList docs = new ArrayList();
       
       handleDeletionInputs(docs);
       handleCreationInputs(docs);
       
       if (docs.size() > 0) {
           Document[] inputDocs = new Document[docs.size()];
           String[] apiNames = new String[docs.size()];
           docs.toArray(inputDocs);
           for (int i = 0; i < inputDocs.length; i++) {
               apiNames[i] = "manageCustomerAssignment";
           }
           YRCApiContext ctx = new YRCApiContext();
           ctx.setApiNames(apiNames);
           ctx.setShowError(false);
           ctx.setInputXmls(inputDocs);
           ctx.setFormId(YCDCustomerUserAssignmentWizardPage.FORM_ID);
           callApi(ctx);
        }
        else {
           // Nothing differs from the baseline, so there is no server call. The page clears its
           // dirty state and navigates directly in the direction chosen by `previous`.
           isReallyDirty = false;
           if (previous) {
               showPreviousPage();
           }
           else {
               showNextPage();
           }
       }
       
    }
    
    /**
     * Adds a Delete document for each baseline assignment whose CustomerKey no longer appears in
     * the edited list. It compares every pair, so the cost grows as baseline size times edited
     * size.
     */
    private void handleDeletionInputs(ArrayList input) {
        Iterator I = YRCXmlUtils.getChildren(getModel("getOriginalCustomerAssignmentList"));
        while (I.hasNext()) {
            boolean originalFound = false;
            Element eOriginalTeam = (Element)I.next();
            Iterator J = YRCXmlUtils.getChildren(getModel("getCustomerAssignmentList_output"));
            while (J.hasNext()) {
                Element eUpdatedTeam = (Element)J.next();
                if (YRCPlatformUI.equals(eOriginalTeam.getAttribute("CustomerKey"), eUpdatedTeam.getAttribute("CustomerKey"))) {
                    originalFound = true;
                    break;
                }
            }
            
            if (!originalFound) { 
                input.add(getDeletionDocForTeam(eOriginalTeam.getAttribute("CustomerKey")));
            }
        }
    }
    
    /**
     * The mirror of handleDeletionInputs: adds a Create document for each edited entry whose
     * CustomerKey was not in the baseline. A key present in both lists produces no request.
     */
    private void handleCreationInputs(ArrayList input) {

        Iterator J = YRCXmlUtils.getChildren(getModel("getCustomerAssignmentList_output"));
        while (J.hasNext()) {
            Element eUpdatedTeam = (Element)J.next();
            boolean newFound = false;
            Iterator I = YRCXmlUtils.getChildren(getModel("getOriginalCustomerAssignmentList"));
            while (I.hasNext()) {
                Element eOriginalTeam = (Element)I.next();
                if (YRCPlatformUI.equals(eOriginalTeam.getAttribute("CustomerKey"), eUpdatedTeam.getAttribute("CustomerKey"))) {
                    newFound = true;
                    break;
                }
            }
            
            if (!newFound) { 
                input.add(getCreationDocForTeam(eUpdatedTeam.getAttribute("CustomerKey")));
            }
        }
    }
    
    /**
     * UserId comes from the selected user's Loginid and TeamCode from its DataSecurityGroupId. The
     * deletion and creation builders differ only in the Operation value.
     */
    private Document getDeletionDocForTeam(String sCustomerKey) {
        Element eInput = YRCXmlUtils.createDocument("CustomerAssignment").getDocumentElement();
        eInput.setAttribute("UserId", getModel("selectedUser").getAttribute("Loginid"));
        eInput.setAttribute("TeamCode", getModel("selectedUser").getAttribute("DataSecurityGroupId"));
        eInput.setAttribute("OrganizationCode", getContextOrganizationCode());
        eInput.setAttribute("Operation", "Delete");
        eInput.setAttribute("CustomerKey", sCustomerKey);
        return eInput.getOwnerDocument();
    }
    
    private Document getCreationDocForTeam(String sCustomerKey) {
        Element eInput = YRCXmlUtils.createDocument("CustomerAssignment").getDocumentElement();
        eInput.setAttribute("TeamCode", getModel("selectedUser").getAttribute("DataSecurityGroupId"));
        eInput.setAttribute("OrganizationCode", getContextOrganizationCode());
        eInput.setAttribute("UserId", getModel("selectedUser").getAttribute("Loginid"));
        eInput.setAttribute("Operation", "Create");
        eInput.setAttribute("CustomerKey", sCustomerKey);
        return eInput.getOwnerDocument();
    }
    
    /**
     * Returns one input per name in the same order, using getDocument, so names it does not
     * recognise leave null entries.
     */
    public Document[] getDocuments(String[] apiNames) {
        Document[] output = new Document[apiNames.length];
        for (int i = 0; i < apiNames.length; i++) {
            output[i] = getDocument(apiNames[i]);
        }
        return output;
    }
    
    /**
     * Uses the CustomerType from the search target model when it is present. Otherwise it falls
     * back to document rule YCD_DEFAULT_CUST_SRCH for the sales order document type.
     */
    private String getCustomerType() {
        if (YRCPlatformUI.isVoid(getTargetModel("getCustomerList_input")) || YRCPlatformUI.isVoid(getTargetModel("getCustomerList_input").getAttribute("CustomerType")))
            return getDocRule("YCD_DEFAULT_CUST_SRCH", YCDApplicationContext.getInstance().getSalesOrderDocumentType());
        else
            return getTargetModel("getCustomerList_input").getAttribute("CustomerType");
    }
    
    /**
     * Enterprise code from the application context. It fills OrganizationCode and
     * CallingOrganizationCode in every request this page builds.
     */
    public String getContextOrganizationCode() {
        return YCDApplicationContext.getInstance().getEnterpriseCode();
    }
    
    /**
     * Hiding the business criteria means showing the consumer view, so the flag is passed straight
     * to showConsumerInfo. The search input is then reset and the layout redrawn.
     */
    public void hideBusinessCriteria(boolean hideCriteria) {
        showConsumerInfo(hideCriteria);
        resetSearch();
        repaint();
    }
    
    /**
     * Replaces customer_input with a fresh Customer element that keeps only the calling
     * organisation and the current customer type, clearing any typed criteria.
     */
    public void resetSearch() {
        Element newInput = YRCXmlUtils.createDocument("Customer").getDocumentElement();
        newInput.setAttribute("CallingOrganizationCode", getContextOrganizationCode());
        newInput.setAttribute("CustomerType", getCustomerListInput().getAttribute("CustomerType"));
        setModel("customer_input", newInput);
    }
    
    public Element getCustomerListInput() {
        return YCDCustomerUtils.getCustomerListInput(getTargetModel("getCustomerList_input"), getCustomerType(), getContextOrganizationCode());
    }
    
    /**
     * When showConsumer is true, the consumer table and its pagination panel are shown, and the
     * business table, the customer ID and buyer organisation fields, and the business pagination
     * panel are hidden. When false, the reverse applies.
     */
    public void showConsumerInfo(boolean showConsumer) {
        hideOrShowControl("tblConsumerCustomer", showConsumer, !showConsumer);
        hideOrShowControl("tblBusinessCustomer", !showConsumer, showConsumer);
        
        hideOrShowControl("lblCustomerID", !showConsumer, showConsumer);
        hideOrShowControl("txtCustomerID", !showConsumer, showConsumer);
        hideOrShowControl("lblBuyerOrganization", !showConsumer, showConsumer);
        hideOrShowControl("txtBuyerOrganization", !showConsumer, showConsumer);
        
        hideOrShowControl(parent.getPnlBusinessCustomerPaginationPanel(), !showConsumer, showConsumer);
        hideOrShowControl(parent.getPnlConsumerCustomerPaginationPanel(), showConsumer, !showConsumer);
    }
    
    /**
     * Type "02" shows the consumer assignments and "01" shows the business ones. Any other value
     * leaves the radios and panels unchanged but still re-lays out the holder.
     */
    public void showAssignmentTable(String sCustomerType) {
        if (YRCPlatformUI.equals(sCustomerType, "02")) {
            parent.radConsumerAssignments.setSelection(true);
            parent.radBusinessAssignments.setSelection(false);
            hideOrShowControl(parent.pnlConsumerAssignmentHolder, true, false);
            hideOrShowControl(parent.pnlBusinessAssignmentHolder, false, true);
        }
        else if(YRCPlatformUI.equals(sCustomerType, "01")) {
            parent.radConsumerAssignments.setSelection(false);
            parent.radBusinessAssignments.setSelection(true);
            hideOrShowControl(parent.pnlBusinessAssignmentHolder, true, false);
            hideOrShowControl(parent.pnlConsumerAssignmentHolder, false, true);   
        }
        
        parent.pnlAssignmentHolder.layout(true, true);
    }
    
    private void hideCustomerType(boolean hideCustomerType) {
        hideOrShowControl(parent.pnlCustomerType, !hideCustomerType, hideCustomerType);
        hideOrShowControl(parent.pnlLinkHolder, !hideCustomerType, hideCustomerType);
    }
    
    /**
     * Toggles the search criteria panel. collapseHelper is created in initPage, so this must not
     * be called before it.
     */
    public void hideSearchCriteria() {
        if(collapseHelper.isCollapsed())
            collapseHelper.expand();
        else
            collapseHelper.collapse();
    }   
    
    /**
     * Type "01" picks the business pagination panel and any other type picks the consumer one. The
     * same rule decides which table is auto-selected in handleCustomerResults.
     */
    public YCDPaginationPanel getPaginationPanel() {
        if (YRCPlatformUI.equals(getCustomerType(), "01"))
            return (YCDPaginationPanel)parent.getPnlBusinessCustomerPaginationPanel();
        else
            return (YCDPaginationPanel)parent.getPnlConsumerCustomerPaginationPanel();
    }
    
    /**
     * Builds the getCustomerList input from the current criteria, or a getCustomerAssignmentList
     * input keyed by the selected user's Loginid. Any other name gets null.
     */
    public Document getDocument(String apiName) {
        if (YRCPlatformUI.equals(apiName, "getCustomerList"))
            return getCustomerListInput().getOwnerDocument();
        else if (YRCPlatformUI.equals(apiName, "getCustomerAssignmentList")) {
            Element eCustomerAssignment = YRCXmlUtils.createDocument("CustomerAssignment").getDocumentElement();
            eCustomerAssignment.setAttribute("UserId", getModel("selectedUser").getAttribute("Loginid"));
            return eCustomerAssignment.getOwnerDocument();
        }
        else
            return null;
    }
    
    /**
     * The search button is hidden while the criteria panel is collapsed and shown again when it
     * expands. Collapsing any panel triggers a repaint.
     */
    public void panelCollapsed(String panelId, boolean userDriven) {
        if (YRCPlatformUI.equals(panelId, "pnlCustomerSearchCriteria")) {
            hideOrShowControl(parent.btnSearch, false, false);
        }
        repaint();
    }
    
    public void panelExpanded(String panelId, boolean userDriven) {
        if (YRCPlatformUI.equals(panelId, "pnlCustomerSearchCriteria")) {
            hideOrShowControl(parent.btnSearch, true, false);
        }
        repaint();
    }
    
    /**
     * Every row is marked Selected="N". The criteria panel is collapsed only when at least one row
     * came back, and the isCollapsed check makes that happen once. For a more-records call, the
     * new page is merged into the stored output by the pagination behavior that matches the
     * customer type. A result of exactly one row is auto-selected and the assign button is
     * revalidated.
     */
    private void handleCustomerResults(Element getCustomerList) {       
        // mark every result as unselected and collapse the search criteria
        Iterator I = YRCXmlUtils.getChildren(getCustomerList);
        while(I.hasNext()) {
            ((Element)I.next()).setAttribute("Selected", "N");
            
            if(!collapseHelper.isCollapsed())
                collapseHelper.collapse();
        }   
        
        Element newModel = getCustomerList;
        
        if (getPaginationPanel().getBehavior().getYCDPaginationData().isMoreRecordCall()) {
            if (YRCPlatformUI.equals(getCustomerType(), "01"))
                newModel = ((YCDPaginationPanel)parent.getPnlBusinessCustomerPaginationPanel()).getBehavior().mergeElems(getModel("getCustomerList_output"), getCustomerList, "Customer");
            else
                newModel = ((YCDPaginationPanel)parent.getPnlConsumerCustomerPaginationPanel()).getBehavior().mergeElems(getModel("getCustomerList_output"), getCustomerList, "Customer");
        }
        
        // handle error message on the screen.
        Element childElement = YRCXmlUtils.getFirstChildElement(newModel);
        // The message is chosen from the merged model, so a later page with no rows still reports
        // success when earlier rows exist.
        if (YRCPlatformUI.isVoid(childElement))
            setCSRMessage(YRCPlatformUI.getString("YCD_CSRM_ORDER_INQUIRY_NO_RESULTS"));
        else
            setCSRMessage(YRCPlatformUI.getString("YCD_CUSTOMER_ASSIGNMENT_SEARCH_SUCCESFUL"));
        
        setModel("getCustomerList_output", newModel);
        
        if (YRCPlatformUI.equals(getCustomerType(), "01")) {
            if(parent.tblBusinessCustomer.getItemCount() == 1) {
                parent.tblBusinessCustomer.setSelection(0);
                validateAssignmentButton();
            }   
        }
        else {
            if(parent.tblConsumerCustomer.getItemCount() == 1) {
                parent.tblConsumerCustomer.setSelection(0);
                validateAssignmentButton();
            }  
        }
        
        ((YCDPaginationPanel)parent.getPnlBusinessCustomerPaginationPanel()).getBehavior().refreshPaginationPanel();
        ((YCDPaginationPanel)parent.getPnlConsumerCustomerPaginationPanel()).getBehavior().refreshPaginationPanel();
    }
    
    /**
     * For each loaded assignment, the matching search row is marked unselected without a refresh,
     * and the business or consumer counter is incremented. An entry without a Customer child is
     * not counted.
     */
    private void handleAssignments(Element eCustomerAssignmentList) {
        setModel("getCustomerAssignmentList_output", eCustomerAssignmentList);
        Element eAssignmentList = getModel("getCustomerAssignmentList_output");

        if (!YRCPlatformUI.isVoid(eAssignmentList)) {
            Iterator I = YRCXmlUtils.getChildren(eAssignmentList);
            
            while(I.hasNext()) {
                Element eCustomerAssignment = (Element)I.next();
                removeAssignment(eCustomerAssignment, false);
                Element eCustomer = YRCXmlUtils.getChildElement(eCustomerAssignment, "Customer");
                if (!YRCPlatformUI.isVoid(eCustomer)) {
                    if(YRCPlatformUI.equals(eCustomer.getAttribute("CustomerType"), "01"))
                        iBusinessAssignments++;
                    else
                        iConsumerAssignments++;
                }
            }
        }
        
        updateAssignmentCount();
        // Stores the customer list again so its bindings redraw once, after the removeAssignment
        // calls above that skipped refreshing.
        setModel("getCustomerList_output", getModel("getCustomerList_output"));
        hideOrShowControl(parent.pnlRoot, true);
        parent.pnlRoot.layout(true, true);
    }
    
    /**
     * Colours the limit text as an error only when a positive limit is exceeded. Example: limit 5,
     * with 4 business and 2 consumer assignments, gives 6 > 5 and so ErrorColor. The font is reset
     * only on the normal branch.
     */
    private void updateAssignmentCount() {
        parent.radBusinessAssignments.setText(YRCPlatformUI.getFormattedString("Business_Assignments", String.valueOf(iBusinessAssignments)));
        parent.radConsumerAssignments.setText(YRCPlatformUI.getFormattedString("Consumer_Assignments", String.valueOf(iConsumerAssignments)));
     
        if ((iBusinessAssignments + iConsumerAssignments) > iMaxCustomerAssignments && iMaxCustomerAssignments > 0) {
            parent.txtCustomerAssignmentLimit.setForeground(YRCPlatformUI.getForeGroundColor("ErrorColor"));
            parent.txtCustomerAssignmentLimit.setData("yrc:customType", "ErrorColor");
            }
        else {
            parent.txtCustomerAssignmentLimit.setForeground(YRCPlatformUI.getForeGroundColor("Text"));
            parent.txtCustomerAssignmentLimit.setFont(YRCPlatformUI.getFont("Text"));
            parent.txtCustomerAssignmentLimit.setData("yrc:customType", "Text");
        }
        
        parent.txtCustomerAssignmentLimit.getParent().layout(true, true);
        
    }
    
    /**
     * Finds the first search row with the same CustomerKey and marks it Selected="N". The customer
     * list model is stored back whether or not a match was found.
     */
    private void removeAssignment(Element eSelectedCustomer, boolean refresh) {
        Element eCustomerList = getModel("getCustomerList_output");
        if (!YRCPlatformUI.isVoid(eCustomerList)) {
            Iterator I = YRCXmlUtils.getChildren(eCustomerList);
            while(I.hasNext()) {
                Element eCustomer = (Element)I.next();
                if (YRCPlatformUI.equals(eCustomer.getAttribute("CustomerKey"), eSelectedCustomer.getAttribute("CustomerKey"))) {
                    eCustomer.setAttribute("Selected", "N");
                    break;
                }
            }
        }
        setModel("getCustomerList_output", eCustomerList, refresh);
    }
    
    /**
     * Removes the first assignment with the same CustomerKey. The counter to decrement is chosen
     * from the selected row's Customer child, so that child must exist. The count display and
     * model are updated only when an assignment list is present.
     */
    private void removeFromAssignmentList(Element eSelectedCustomer, boolean refresh) {
        Element eAssignmentList = getModel("getCustomerAssignmentList_output");
        if (!YRCPlatformUI.isVoid(eAssignmentList)) {
            Iterator I = YRCXmlUtils.getChildren(eAssignmentList);
            while(I.hasNext()) {
                Element eCustomerAssignment = (Element)I.next();
                if (YRCPlatformUI.equals(eCustomerAssignment.getAttribute("CustomerKey"), eSelectedCustomer.getAttribute("CustomerKey"))) {
                    eAssignmentList.removeChild(eCustomerAssignment);
                    if(YRCPlatformUI.equals(YRCXmlUtils.getChildElement(eSelectedCustomer, "Customer").getAttribute("CustomerType"), "01"))
                        iBusinessAssignments--;
                    else
                        iConsumerAssignments--;
                    break;
                }
            }
            
            updateAssignmentCount();
            setModel("getCustomerAssignmentList_output", eAssignmentList, refresh);
        }
    }
    
    /**
     * Creates a CustomerAssignmentList root when none is stored. A customer whose key is already
     * listed is not added again and the counters stay the same, but the assignment table is still
     * switched to that customer's type.
     */
    private void addToAssignmentList(Element eSelectedCustomer, boolean refresh) {
        Element eAssignmentList = getModel("getCustomerAssignmentList_output");
        if (YRCPlatformUI.isVoid(eAssignmentList))
            eAssignmentList = YRCXmlUtils.createDocument("CustomerAssignmentList").getDocumentElement();

        int index = existingRecord(eAssignmentList, eSelectedCustomer.getAttribute("CustomerKey"), eSelectedCustomer.getAttribute("CustomerType"));
        if(index == -1) {
            Element eCustomerAssignment = YRCXmlUtils.createChild(eAssignmentList, "CustomerAssignment");
            eCustomerAssignment.setAttribute("CustomerKey", eSelectedCustomer.getAttribute("CustomerKey"));
            eCustomerAssignment.setAttribute("UserId", getModel("selectedUser").getAttribute("Loginid"));
            eCustomerAssignment.setAttribute("TeamKey", getModel("selectedUser").getAttribute("DataSecurityGroupId"));
            // The customer element is copied under the assignment, which gives it the Customer
            // child that existingRecord and removeFromAssignmentList read its type from.
            YRCXmlUtils.importElement(eCustomerAssignment, eSelectedCustomer);
            
            setModel("getCustomerAssignmentList_output", eAssignmentList, refresh);
            
            if(YRCPlatformUI.equals(eSelectedCustomer.getAttribute("CustomerType"), "01"))
                iBusinessAssignments++;
            else
                iConsumerAssignments++;
            
            updateAssignmentCount();
        }  
        
        showAssignmentTable(eSelectedCustomer.getAttribute("CustomerType"));
    }
    
    /**
     * Returns -1 when no entry has sCustomerKey. Otherwise it returns how many earlier entries
     * share sCustomerType. Example: entries B1("01"), C1("02"), B2("01") searched for B2 with "01"
     * give 1. Each entry examined before a match must have a Customer child.
     */
    private int existingRecord(Element eList, String sCustomerKey, String sCustomerType) {
        if(!YRCPlatformUI.isVoid(eList)) {
            int i = 0;
            Iterator I = YRCXmlUtils.getChildren(eList);
            while (I.hasNext()) {
                Element eCustomerAssignment = (Element)I.next();
                if (YRCPlatformUI.equals(eCustomerAssignment.getAttribute("CustomerKey"), sCustomerKey))
                    return i;
                else if(YRCPlatformUI.equals(YRCXmlUtils.getChildElement(eCustomerAssignment, "Customer").getAttribute("CustomerType"), sCustomerType))
                    i++;
            }
        }
        
        return -1;
    }
    
    private void addAssignment(Element eSelectedCustomer, boolean refresh) {
        Element eCustomerList = getModel("getCustomerList_output");
        if (!YRCPlatformUI.isVoid(eCustomerList)) {
            Iterator I = YRCXmlUtils.getChildren(eCustomerList);
            while(I.hasNext()) {
                Element eTeam = (Element)I.next();
                if (YRCPlatformUI.equals(eTeam.getAttribute("CustomerKey"), eSelectedCustomer.getAttribute("CustomerKey"))) {
                    eTeam.setAttribute("Selected", "Y");
                    break;
                }
            }
        }
        setModel("getCustomerList_output", eCustomerList, refresh);
    }
    
    /**
     * Allows assigning only when every selected search row has a CustomerAssignmentList child
     * holding an entry whose TeamKey equals the application context's team key. The first row that
     * fails disables both the button and the action and stops the check. An empty selection leaves
     * both enabled.
     */
    public void validateAssignmentButton() {
        Table temp = null;
        if(parent.tblBusinessCustomer.isVisible())
            temp = parent.tblBusinessCustomer;
        else
            temp = parent.tblConsumerCustomer;
        
        for (int i = 0; i < temp.getSelectionIndices().length; i++) {
            TableItem ti = temp.getItem(temp.getSelectionIndices()[i]);
            Element eCustomerAssignmentList = YRCXmlUtils.getChildElement((Element)ti.getData(), "CustomerAssignmentList");
            
            if (YRCPlatformUI.isVoid(eCustomerAssignmentList)) {
                YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.customerUserAssignment.actions.YCDCustomerUserAssignmentAction", false);
                parent.btnAssign.setEnabled(false);
                return;
            }
            
            boolean found = false;
            Iterator I1 = YRCXmlUtils.getChildren(eCustomerAssignmentList);
            while(I1.hasNext()) {
                Element eCustomerAssignment = (Element)I1.next();
                if (YRCPlatformUI.equals(eCustomerAssignment.getAttribute("TeamKey"), YCDApplicationContext.getInstance().getTeamKey()))
                    found = true;
            }
            if (!found) {
                YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.customerUserAssignment.actions.YCDCustomerUserAssignmentAction", false);
                parent.btnAssign.setEnabled(false);
                return;
            }
        }
        
        YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.customerUserAssignment.actions.YCDCustomerUserAssignmentAction", true);
        parent.btnAssign.setEnabled(true);
    }
    
    /**
     * When the page is dirty, the user is asked whether to save. Saving sets `previous` so that
     * the asynchronous save result navigates back. Discarding clears the message and goes back at
     * once. Any other answer leaves the page where it is.
     */
    public void previousAction() {
        if (isDirty()) {
            int saveData = YCDOrderEntryUtils.saveBeforeMovingToPreviousPage(YRCPlatformUI.getShell());
            // 0: save before leaving, 1: discard changes
            if (saveData == 0) {
                previous = true;
                confirmAction();
            }
            else if (saveData == 1) { 
                setCSRMessage("YCD_CSRM_BLANK");
                showPreviousPage();
            }
        }
        else {
            super.showPreviousPage();
        }
    }
}
