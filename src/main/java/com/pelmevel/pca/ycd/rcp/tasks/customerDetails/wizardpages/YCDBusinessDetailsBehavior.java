/*
 * Drives the business customer details page. It removes tabs the user is not allowed to see, sends
 * the page's API calls, fills the default address, additional address, payment method and contact
 * panels from the customer details output model, and works out the text of dynamically bound
 * controls. It also opens linked customer editors, reusing an open one when possible. API results
 * are read back as named models through getModel, mainly "getCustomerDetails_output" and
 * "getCustomerStatusList", and the parent form owns every panel and table used here.
 * handleCustomerDetailsOutput must run after the customer models are loaded, because it selects a
 * contact row and then refreshes the contact panel from that selection.
 */
package com.pelmevel.pca.ycd.rcp.tasks.customerDetails.wizardpages;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.editors.YCDCustomerEditor;
import com.pelmevel.pca.ycd.rcp.tasks.common.notes.screens.YCDNoteDisplayPanel;
import com.pelmevel.pca.ycd.rcp.tasks.common.pagination.YCDPaginationPanel;
import com.pelmevel.pca.ycd.rcp.tasks.common.screens.panels.YCDAddressPanel;
import com.pelmevel.pca.ycd.rcp.tasks.customerDetails.screens.YCDAddressListPanel;
import com.pelmevel.pca.ycd.rcp.tasks.customerDetails.screens.YCDContactPanel;
import com.pelmevel.pca.ycd.rcp.tasks.customerDetails.screens.YCDPaymentMethodsPanel;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.util.YCDEditorStore;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDCustomerUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.yfc.rcp.YRCApiContext;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.Iterator;

import org.eclipse.swt.widgets.TabItem;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.PlatformUI;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Class for Customer page screen.
 *
 *
 */
public class YCDBusinessDetailsBehavior extends
		YCDBusinessDetailsBaseBehavior {

	/**
	 * Hands parent, form id and input to the base behavior, then records the input object on this
	 * instance.
	 */
	public YCDBusinessDetailsBehavior(YCDBusinessDetails parent, String formId,
			Object input, YCDBusinessDetailsHelper helper) {
		super(parent, formId, input);
		setInputObject(input);
	}

	/**
	 * Sets the message keys shown to the customer and to the agent while this page is active.
	 */
	protected void setDefaultMessages() {
		setCustomerMessage("YCD_CM_BUSINESS_CUSTOMER_DETAILS");
		setCSRMessage("YCD_CSRM_BUSINESS_CUSTOMER_DETAILS");
	}

	public void initPage(){
		super.initPage();
		// Removes the payment methods tab only when the rule is exactly "N". Each block below
		// follows the same pattern: find the tab whose control is the panel, dispose that tab,
		// then hide the panel if it still exists so it cannot appear outside the folder.
		if(YRCPlatformUI.equals("N", getRule("YCD_USE_CUSTOMER_PAYMENT_METHODS"))){
			TabItem[] tabItems = parent.tabFolder.getItems();
			for(int index=0; index<tabItems.length; index++) {
				if(tabItems[index].getControl()==parent.pnlPaymentMethods){
					tabItems[index].dispose();
				}
			}
			if(parent.pnlPaymentMethods != null && !parent.pnlPaymentMethods.isDisposed()) {
				hideOrShowControl(parent.pnlPaymentMethods, false, false);
			}
		}
		// Removes the quote history tab when the permission for the running application type is
		// missing. If the application is neither call center nor store, both conditions are false
		// and the tab stays.
		if(((YCDApplicationContext.getInstance().isCallCenterApplication() && 
				!YRCPlatformUI.hasPermission("ycdRCP0500"))) || (YCDApplicationContext.getInstance().isStoreApplication() && 
						!YRCPlatformUI.hasPermission("SOPSOM0500"))) {
			TabItem[] tabItems = parent.tabFolder.getItems();
			for(int index=0; index<tabItems.length; index++) {
				if(tabItems[index].getControl()==parent.pnlQuoteHistory){
					tabItems[index].dispose();
				}
			}
			if(parent.pnlQuoteHistory != null && !parent.pnlQuoteHistory.isDisposed()) {
				hideOrShowControl(parent.pnlQuoteHistory, false, false);
			}
		}
		// Opportunities tab, gated the same way by its own call center and store permissions.
		if(((YCDApplicationContext.getInstance().isCallCenterApplication() && 
				!YRCPlatformUI.hasPermission("ycdRCP0516"))) || (YCDApplicationContext.getInstance().isStoreApplication() && 
						!YRCPlatformUI.hasPermission("SOPSOM0516"))) {
			TabItem[] tabItems = parent.tabFolder.getItems();
			for(int index=0; index<tabItems.length; index++) {
				if(tabItems[index].getControl()==parent.pnlOpportunities){
					tabItems[index].dispose();
				}
			}
			if(parent.pnlOpportunities != null && !parent.pnlOpportunities.isDisposed()) {
				hideOrShowControl(parent.pnlOpportunities, false, false);
			}
		}

		// Draft orders tab. The call center and store permission ids differ here, unlike the other
		// tabs.
		if(((YCDApplicationContext.getInstance().isCallCenterApplication() && 
				!YRCPlatformUI.hasPermission("ycdRCP0183"))) || (YCDApplicationContext.getInstance().isStoreApplication() && 
						!YRCPlatformUI.hasPermission("SOPSOM0009"))) {
			TabItem[] tabItems = parent.tabFolder.getItems();
			for(int index=0; index<tabItems.length; index++) {
				if(tabItems[index].getControl()==parent.pnlDraftOrders){
					tabItems[index].dispose();
				}
			}
			if(parent.pnlDraftOrders != null && ! parent.pnlDraftOrders.isDisposed()) {
				hideOrShowControl(parent.pnlDraftOrders, false, false);
			}
		}
		//BEGIN Return History Tab
		if(((YCDApplicationContext.getInstance().isCallCenterApplication() && 
				!YRCPlatformUI.hasPermission("ycdRCP0232"))) || (YCDApplicationContext.getInstance().isStoreApplication() && 
				!YRCPlatformUI.hasPermission("SOPSOM0232")) ) {
			// Return history tab, removed with the same find, dispose and hide steps.
			TabItem[] tabItems = parent.tabFolder.getItems();
			for(int index=0; index<tabItems.length; index++) {
				if(tabItems[index].getControl()==parent.pnlReturnHistory){
					tabItems[index].dispose();
				}
			}
			if(parent.pnlReturnHistory != null && ! parent.pnlReturnHistory.isDisposed()) {
				hideOrShowControl(parent.pnlReturnHistory, false, false);
			}
		}
		//END RETURN HISTORY TAB
	}

	/**
	 * The five list APIs feeding the history tabs are marked as paginated, presumably so their
	 * results can page through the pagination panels returned at the end of this class. Every
	 * other API gets the same context without the pagination flag.
	 */
	public void callApi(String name, Document inputXml) 
	{
		if(YRCPlatformUI.equals(name, "getOrderList") ||
				YRCPlatformUI.equals(name, "getDraftOrderList") ||
				YRCPlatformUI.equals(name, "getQuoteOrderList") ||
				YRCPlatformUI.equals(name, "getOpportunityList") || YRCPlatformUI.equals(name, "getReturnOrderList")) 
		{

			YRCApiContext context = new YRCApiContext();
			context.setApiName(name);
			context.setFormId(getWizardPageID());
			context.setPaginationRequired(true);
			context.setInputXml(inputXml);
			callApi(context);
		} 
		else
		{
			// Non-list APIs use a plain context with this page's form id, so their completion
			// comes back to this page.
			YRCApiContext context = new YRCApiContext();
			context.setApiName(name);
			context.setFormId(getWizardPageID());
			context.setInputXml(inputXml);
			callApi(context);
		}
	}

	/**
	 * Shows the no-access panel exactly when the customer content is hidden, so one of the two
	 * views is visible at any time.
	 */
	void viewCustomer(boolean hasAccess) {
		hideOrShowControl(parent.pnlNoAccess, !hasAccess);
		hideOrShowControl(parent.pnlDefaultAddressHolder, hasAccess);
		hideOrShowControl(parent.tabFolder, hasAccess);
		hideOrShowControl(parent.pnlNotes, hasAccess);
	}

	/**
	 * Labels the ship-to, bill-to and sold-to panels and turns on the name and address id. It then
	 * scans the customer's additional addresses for the default flags. One address may carry
	 * several flags and fill several panels. If two addresses carry the same flag, the later one
	 * in the list overwrites the earlier. Example: A has IsDefaultShipTo and IsDefaultBillTo, and
	 * B has IsDefaultBillTo, so ship-to shows A and bill-to shows B.
	 */
	protected void setDefaultAddress(Element eCustomer) {
		YCDAddressPanel shippingPnl = (YCDAddressPanel)parent.getPnlShippingAddress();
		YCDAddressPanel billingPnl = (YCDAddressPanel)parent.getPnlBillingAddress();
		YCDAddressPanel soldtoPnl = (YCDAddressPanel)parent.getPnlSoldToAddress();
		
		shippingPnl.getBehavior().setAddressLabel("Ship_To_Address");
		billingPnl.getBehavior().setAddressLabel("Bill_To_Address");
		soldtoPnl.getBehavior().setAddressLabel("Sold_To_Address");
		shippingPnl.getBehavior().showName(true);
		billingPnl.getBehavior().showName(true);
		soldtoPnl.getBehavior().showName(true);
		shippingPnl.getBehavior().showAddressID(true);
		billingPnl.getBehavior().showAddressID(true);
		soldtoPnl.getBehavior().showAddressID(true);

		boolean bShippingFound = false;
		boolean bBillingFound = false;
		boolean bSoldToFound = false;

		if (!YRCPlatformUI.isVoid(eCustomer)) 
		{
			Element eContactAddressList = YRCXmlUtils.getChildElement(eCustomer, "CustomerAdditionalAddressList");
			if (!YRCPlatformUI.isVoid(eContactAddressList)) {
				Iterator I = YRCXmlUtils.getChildren(eContactAddressList);
				while(I.hasNext()) 
				{
					Element eContactAddress = (Element)I.next();

					if(YRCXmlUtils.getBooleanAttribute(eContactAddress, "IsDefaultShipTo"))
					{
						shippingPnl.getBehavior().setAddressModel(
								YRCXmlUtils.getChildElement(eContactAddress,"PersonInfo"),
								getContextOrganizationCode());
						bShippingFound = true;
					}
					if(YRCXmlUtils.getBooleanAttribute(eContactAddress, "IsDefaultBillTo"))
					{
						billingPnl.getBehavior().setAddressModel(
								YRCXmlUtils.getChildElement(eContactAddress,"PersonInfo"),
								getContextOrganizationCode());
						bBillingFound = true;
					}
					if(YRCXmlUtils.getBooleanAttribute(eContactAddress, "IsDefaultSoldTo"))
					{
						soldtoPnl.getBehavior().setAddressModel(
								YRCXmlUtils.getChildElement(eContactAddress,"PersonInfo"),
								getContextOrganizationCode());
						bSoldToFound = true;
					}
				}
			}
		}

		// Any role with no flagged address, including the case of a void customer or list, is
		// reset through the no-argument setAddressModel.
		if (!bShippingFound) 
		{
			shippingPnl.getBehavior().setAddressModel();
		}

		if (!bBillingFound) 
		{
			billingPnl.getBehavior().setAddressModel();
		}
		
		if (!bSoldToFound) 
		{
			soldtoPnl.getBehavior().setAddressModel();
		}
	}

	/**
	 * Clears the existing address panels first, so reloading the customer replaces the list
	 * instead of adding to it. A void customer or list leaves the panel empty.
	 */
	protected void setAdditionalAddresses(Element eCustomer) 
	{
		((YCDAddressListPanel)parent.getPnlAdditionalAddresses())
		.getBehavior().removeAddressPanels();

		if (!YRCPlatformUI.isVoid(eCustomer)) 
		{
			Element eAdditionalAddressList = YRCXmlUtils.getChildElement(eCustomer, "CustomerAdditionalAddressList");
			if (!YRCPlatformUI.isVoid(eAdditionalAddressList)) 
			{
				((YCDAddressListPanel)parent.getPnlAdditionalAddresses())
				.getBehavior().setAdditionalAddressList(eAdditionalAddressList, false, null, false, false, null,true,true,getContextOrganizationCode());
			}
		}
	}

	/**
	 * Clears the payment panels, then refills them only when the rule is exactly "Y". initPage
	 * removes the tab only for "N", so any other rule value keeps an empty tab.
	 */
	protected void setPaymentMethods(Element eCustomer) 
	{
		((YCDPaymentMethodsPanel)parent.getPnlPaymentMethodList()).getBehavior()
		.removePaymentPanels();

		if (!YRCPlatformUI.isVoid(eCustomer)) 
		{
			Element ePaymentMethodList = YRCXmlUtils.getChildElement(eCustomer, "CustomerPaymentMethodList");
			if (!YRCPlatformUI.isVoid(ePaymentMethodList) && YRCPlatformUI.equals("Y", getRule("YCD_USE_CUSTOMER_PAYMENT_METHODS"))) 
			{
				((YCDPaymentMethodsPanel)parent.getPnlPaymentMethodList()).getBehavior()
				.setPaymentMethodList(ePaymentMethodList, false, null);
			}
		}
	}

	/**
	 * Uses the selected contact row, or the first row when nothing is selected. An empty table
	 * does nothing. The row's element is changed in place to carry the customer's OrganizationCode
	 * and CustomerKey before it goes to the contact panel. The additional address list is looked
	 * up with the create flag set.
	 */
	public void updateContactPanel() {
		Table table = parent.tblCustomerContact;
		TableItem ti = null;
		if(table.getSelectionIndex() > -1 )
			ti = table.getItem(table.getSelectionIndex());
		else if( table.getItemCount() > 0 )
			ti = table.getItem(0);


		if (!YRCPlatformUI.isVoid(ti))
		{
			Element customerElement = (Element) ti.getData();
			customerElement.setAttribute("OrganizationCode", getModel("getCustomerDetails_output").getAttribute("OrganizationCode"));
			customerElement.setAttribute("CustomerKey", getModel("getCustomerDetails_output").getAttribute("CustomerKey"));
			
			((YCDContactPanel)parent.getPnlContactPanel()).getBehavior().setContactModel(customerElement, 
					YRCXmlUtils.getChildElement(getModel("getCustomerDetails_output"),
							"CustomerAdditionalAddressList", true));
		}
	}

	/**
	 * Exposes the contact panel cast to its concrete type for callers outside this class.
	 */
	public YCDContactPanel getContactPanel() 
	{
		return ((YCDContactPanel)parent.getPnlContactPanel());
	}

	/**
	 * Returns display text for controls whose value depends on several model attributes. Unhandled
	 * controls, and handled ones that fall through, get "". The link and the plain text field for
	 * the organization name are used as a pair, keyed on whether BuyerOrganization has a
	 * PrimaryUrl.
	 */
	public String evaluateDynamicBinding(String ctrlName, Element modelElement) 
	{
		if (YRCPlatformUI.equals(ctrlName, "lnkOrganizationName")) {
			Element eBuyerOrg = YRCXmlUtils.getChildElement(modelElement, "BuyerOrganization");
			// eBuyerOrg is checked for void before PrimaryUrl is read, so a model with no
			// BuyerOrganization child hides the link.
			// The link is shown only when a PrimaryUrl exists; without one it is hidden and the
			// method falls through to return "".
			if(YRCPlatformUI.isVoid(eBuyerOrg) || YRCPlatformUI.isVoid(eBuyerOrg.getAttribute("PrimaryUrl"))){
				hideOrShowControl(parent.lnkOrganizationName, false);
			} else if (!YRCPlatformUI.isVoid(eBuyerOrg) && !YRCPlatformUI.isVoid(eBuyerOrg.getAttribute("OrganizationName"))) {				
				hideOrShowControl(parent.lnkOrganizationName, true);
				return YRCPlatformUI.getFormattedString("Customer_Name_Display",
						new String[]{eBuyerOrg.getAttribute("OrganizationName"), modelElement.getAttribute("CustomerID")});
			}
		}
		else if (YRCPlatformUI.equals(ctrlName, "txtDisplayOrganizationName")) {
			// The plain text field shows the name only when there is no PrimaryUrl and a name
			// exists. It is hidden only when a PrimaryUrl exists, so a missing BuyerOrganization
			// leaves it as it was and returns "".
			Element eBuyerOrg = YRCXmlUtils.getChildElement(modelElement, "BuyerOrganization");
			if(YRCPlatformUI.isVoid(eBuyerOrg) || YRCPlatformUI.isVoid(eBuyerOrg.getAttribute("PrimaryUrl"))){
				if (!YRCPlatformUI.isVoid(eBuyerOrg) && !YRCPlatformUI.isVoid(eBuyerOrg.getAttribute("OrganizationName"))) {				
					hideOrShowControl(parent.txtDisplayOrganizationName, true);
					return YRCPlatformUI.getFormattedString("Customer_Name_Display",
							new String[]{eBuyerOrg.getAttribute("OrganizationName"), modelElement.getAttribute("CustomerID")});
				}
			} else {
				hideOrShowControl(parent.txtDisplayOrganizationName, false);
			}
		}
		else if(YRCPlatformUI.equals(ctrlName, "txtCustomerStatus"))
		{
			// When Status and AggregateStatus differ, both descriptions are formatted together,
			// for example Status A and AggregateStatus B give the "Customer_Status_Key" text of A
			// and B. When they match, only the aggregate description is returned.
			if(!YRCPlatformUI.equals(modelElement.getAttribute("AggregateStatus"),modelElement.getAttribute("Status")))
			{
				return YRCPlatformUI.getFormattedString("Customer_Status_Key",
						new String[]{YCDCustomerUtils.getCustomerStatus(getModel("getCustomerStatusList"),modelElement.getAttribute("Status")) , YCDCustomerUtils.getCustomerStatus(getModel("getCustomerStatusList"),modelElement.getAttribute("AggregateStatus"))});
			}	
			return YCDCustomerUtils.getCustomerStatus(getModel("getCustomerStatusList"),modelElement.getAttribute("AggregateStatus"));
				
		}
		return "";
	}

	/**
	 * Opens the parent customer from the details model. Nothing happens when there is no
	 * ParentCustomer child.
	 */
	public void parentLink(){
		Element eCustomer = YRCXmlUtils.getChildElement(getModel("getCustomerDetails_output"), "ParentCustomer");
		if (!  YRCPlatformUI.isVoid(eCustomer)) {
			openCustomerDetails(eCustomer.getAttribute("CustomerKey"));
		}
	} 

	public void openChildCustomerAction(){
		Element customer = null;
		Table table = parent.itemCustomer;
		// getSelectionIndex returns -1 when nothing is selected; ti then stays null and nothing
		// is opened.
		TableItem ti = table.getSelectionIndex() > -1 ? table.getItem(table.getSelectionIndex()) : null;
		if (!  YRCPlatformUI.isVoid(ti)) {
			customer = (Element)ti.getData();
			openCustomerDetails(customer.getAttribute("CustomerKey"));
		}
	}

	/**
	 * Brings an already open customer editor for the same CustomerKey to the front, or opens a new
	 * one built from a bare Customer element holding just that key. A void key does nothing.
	 */
	public void openCustomerDetails(String sCustomerKey){
		if (!  YRCPlatformUI.isVoid(sCustomerKey)) {
			Element newCustomerElement = YRCXmlUtils.createDocument("Customer").getDocumentElement();
			newCustomerElement.setAttribute("CustomerKey", sCustomerKey);
			boolean isCustomerEditorFound = false; 
			
			IEditorReference editorReferences[] = PlatformUI.getWorkbench()
			.getActiveWorkbenchWindow().getActivePage()
			.getEditorReferences();
			for(int i=0; i<editorReferences.length; i++){
				try
				{
					IEditorInput tEditorInput = editorReferences[i].getEditorInput();
					 // getEditor(false) does not restore editors that are not yet created. Such
					 // references return null and are skipped, so a matching but unrestored editor
					 // is not reused here.
					 IEditorPart tEditor = editorReferences[i].getEditor(false);			
			           if ((tEditor != null) && (tEditor instanceof YCDCustomerEditor)){
			        	   Element customerEditorInput = ((YRCEditorInput) tEditorInput).getXml();
			        	   if (!YRCPlatformUI.isVoid(customerEditorInput) && YRCPlatformUI.equals(sCustomerKey,customerEditorInput.getAttribute("CustomerKey"))){
			        	   	YRCPlatformUI.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDCustomerEditor",(YRCEditorInput) tEditorInput);
							isCustomerEditorFound =true;	  
							break;
			        	   }	   
			    	}
				}
				catch (Exception e) {
					YRCPlatformUI.trace("Exception in getOpenDraftOrderList : ",e);
				}

			}
			// Reached when no open editor matched. The input carries the comparison attributes
			// from YCDEditorStore, which presumably lets the editor utility match inputs as well.
			if(!isCustomerEditorFound) {
				YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDCustomerEditor", new YRCEditorInput(newCustomerElement, YCDEditorStore
						.getCustomerEditorComparisonAttrs(),
						"YCD_TASK_CUSTOMER_DETAILS"));
			}
		} 		
	} 

	public void customerAssignmentAction(){

		super.assignCustomer();

	}

	public void orderSearch(){
		baseOpenOrderSearch();
	}

	/**
	 * Opens the selected contact, or the first one when nothing is selected, only if the user
	 * holds the contact details permission for the running application type.
	 */
	public void openContactDetails() {
		if((YCDApplicationContext.getInstance().isCallCenterApplication() && YRCPlatformUI.hasPermission("ycdRCP0306")) 
				|| (YCDApplicationContext.getInstance().isStoreApplication() && YRCPlatformUI.hasPermission("SOPSOM0306")))
		{
			Table table = parent.tblCustomerContact;
			TableItem ti = null;
			if(table.getSelectionIndex() > -1 )
				ti = table.getItem(table.getSelectionIndex());
			else if( table.getItemCount() > 0 )
				ti = table.getItem(0);

			if (!YRCPlatformUI.isVoid(ti)) 
			{
				Element eContact = (Element)ti.getData();
				YCDCustomerUtils.openContactDetails(getModel("getCustomerDetails_output").getAttribute("CustomerKey"),getModel("getCustomerDetails_output").getAttribute("OrganizationCode"),eContact);
			} 
		}
	}

	/**
	 * Returns one document for each API name in the same order, so output[i] belongs to
	 * apiNames[i].
	 */
	public Document[] getDocuments(String[] apiNames)
	{
		Document[] output = new Document[apiNames.length];
		for (int i=0; i<apiNames.length; i++)
		{
			output[i] = getDocument(apiNames[i]);
		}
		return output;
	}

	public void launchURL()
	{
		// Launches using the whole customer details output model as the source.
		launchURL(getModel("getCustomerDetails_output"));
	}
	
	public void handleApiCompletion(YRCApiContext ctx){
		super.baseHandleApiCompletion(ctx);
	}
	
	public void switchHistoryAction(){
		super.baseSwitchHistoryAction();
	}
	
	String getWizardPageID() {
		return WIZARD_ID;
	}

	/**
	 * Order matters here. The contact panel gets the status list first, then the contact named by
	 * the input's CustomerContactID is selected, then updateContactPanel reads that selection. If
	 * no row matches, the previous selection or the first row is used.
	 */
	void handleCustomerDetailsOutput() {
		((YCDContactPanel)parent.getPnlContactPanel()).getBehavior().setCustomerStatus(getModel("getCustomerStatusList"));
		if(!YRCPlatformUI.isVoid(getInputElement()) &&  !YRCPlatformUI.isVoid(getInputElement().getAttribute("CustomerContactID"))){
			Table table = parent.tblCustomerContact;
			// Rows are compared on CustomerContactID, and the first match wins.
			for(TableItem ti: parent. tblCustomerContact.getItems()){
				Element eContact = (Element)ti.getData();
				if(YRCPlatformUI.equals(eContact.getAttribute("CustomerContactID"), getInputElement().getAttribute("CustomerContactID"))){
					table.setSelection(ti);
					break; 
				}
			}
		}
  		updateContactPanel();
	}
	
	YCDNoteDisplayPanel getPnlNotes(){
		return (YCDNoteDisplayPanel)parent.getPnlNotes();
	}
	
	YCDPaymentMethodsPanel getPnlPaymentMethodList(){
		return (YCDPaymentMethodsPanel)parent.getPnlPaymentMethodList();
	}
	
	/**
	 * The pagination panel accessors cast the parent's fields, one per paginated history list sent
	 * by callApi.
	 */
	YCDPaginationPanel getPnlCustomerDraftOrderListPaginationPanel(){
	    return (YCDPaginationPanel)parent.pnlCustomerDraftOrderListPaginationPanel;
	}

	YCDPaginationPanel getPnlCustomerOpportunityListPaginationPanel(){
	    return (YCDPaginationPanel)parent.pnlCustomerOpportunityListPaginationPanel;
	}

	YCDPaginationPanel getPnlCustomerOrderListPaginationPanel(){
	    return (YCDPaginationPanel)parent.pnlCustomerOrderListPaginationPanel;
	}

	YCDPaginationPanel getPnlCustomerQuoteOrderListPaginationPanel(){
	    return (YCDPaginationPanel)parent.pnlCustomerQuoteOrderListPaginationPanel;
	}
	
	YCDPaginationPanel getPnlCustomerReturnOrderListPaginationPanel(){
	    return (YCDPaginationPanel)parent.pnlCustomerReturnOrderListPaginationPanel;
	}
	
}
