package com.pelmevel.pca.ycd.rcp.tasks.customerTeamCreation.wizardpages;

import org.eclipse.swt.SWT;
import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.common.pagination.YCDPaginationPanel;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDCustomerUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDHeaderUtil;
import com.pelmevel.yfc.rcp.IYRCTableColumnTextProvider;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCComboBindingData;
import com.pelmevel.yfc.rcp.YRCFormatUtils;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCLinkBindingData;
import com.pelmevel.yfc.rcp.YRCPaginationData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;
import com.pelmevel.yfc.rcp.YRCTextBindingData;
import com.pelmevel.yfc.rcp.YRCValidationResponse;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.TypedEvent;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.w3c.dom.Element;

/**
 * Wizard Page Helper for the Customer Team Creation wizard
*/
public class YCDCustomerTeamCreationWizardPageHelper {

	/** The wizard input */
    private Object input;
    /** The parent Composite */
	private YCDCustomerTeamCreationWizardPage parent;
	/** The form Id */
	private String formid;
	/** The behavior class */
	private YCDCustomerTeamCreationWizardPageBehavior behavior;
	
	/**
	 * Built lazily on the first getPaginationData call and then reused.
	 */
	private YRCPaginationData paginationData = null;
	
	/**
	 * Organization for which the team list was last loaded. The combo handlers compare against it
	 * to skip a reload when the organization has not changed.
	 */
	private String sOrgCode = null;
	
    public YCDCustomerTeamCreationWizardPageHelper(YCDCustomerTeamCreationWizardPage parent, String FORM_ID, Object input) {

        this.parent=parent;
        this.formid=FORM_ID;
        this.input=input;

    }

    /**
	 * This method is used for setting the wizard page behavior instance.
	 *
	 * @param behavior
	 *            the behavior to set
	 */
    void setBehavior(YCDCustomerTeamCreationWizardPageBehavior behavior)
    {
        // Both customer tables get the same setup: total record count is turned off and paging
        // runs through this behavior's "getCustomerRecordCount". This must happen after the parent
        // has created both pagination panels and tables.
        this.behavior = behavior;
                
		((YCDPaginationPanel)parent.getPnlConsumerCustomerPaginationPanel())
			.getBehavior().allowTotalNumberOfRecords(false);
		((YCDPaginationPanel)parent.getPnlConsumerCustomerPaginationPanel())
			.getBehavior().initPagination(behavior, parent.tblConsumerCustomer, "getCustomerRecordCount");
		
		((YCDPaginationPanel)parent.getPnlBusinessCustomerPaginationPanel())
			.getBehavior().allowTotalNumberOfRecords(false);
		((YCDPaginationPanel)parent.getPnlBusinessCustomerPaginationPanel())
			.getBehavior().initPagination(behavior, parent.tblBusinessCustomer, "getCustomerRecordCount");
		
		
    }

    /**
     * If any screen post processing is required this method gets called.
     */
    void screenInitialized()
    {
    	

    }

    /**
     * This method is called after the binding is registered in the binding table.
     */
    void bindingRegistered() {

    }

    /**
     * Validation routine for a control value; always reports success.
     * @param controlName The source control name
     * @param value The value of the source control
     * @return The response object
     */
    public YRCValidationResponse validate(String controlName, String value) {
    	YRCValidationResponse temp = new YRCValidationResponse();
    	// Every control and value, null included, gets the same status code 1 response.
    	temp.setStatusCode(1);
        return temp;
    }

    private String getTitle(){
		// With no "selectedTeam" in the wizard data the screen is creating a team; otherwise it
		// manages the selected team.
		if(YRCPlatformUI.isVoid(behavior.getWizardData("selectedTeam"))){
			return YRCPlatformUI.getString("TITLE_CUSTOMER_TEAM_CREATION"); //$NON-NLS-1$
		}else{
			return YRCPlatformUI.getString("TITLE_CUSTOMER_TEAM_MANAGEMENT"); //$NON-NLS-1$
		}
	}
    /**
     * Set the focus to first field in the form
     * @return Returns <code>true</code> if the source control could get focus, <code>false</code> otherwise.
     */
    public boolean setFocus() {
		// The header title is refreshed on every focus request, so it follows the current
		// "selectedTeam" value.
		YCDHeaderUtil.setHeaderTitle(getTitle());
        return parent.txtCustomerID.setFocus();
    }

	/** This method is used to configure the pagination table 
	 * @param strategy the pagination strategy
	 * @param PaginationTable the table to paginate
	 */
    public YRCPaginationData getPaginationData(int strategy, Table PaginationTable){
		// Later calls return this first instance even when a different strategy or table is
		// passed.
		if (null == paginationData) {
			paginationData = new YRCPaginationData(strategy, PaginationTable);
		}

		return paginationData;
    }

    /**
     * This method can be used to attach converters, or label providers to table.
     * @param bindingdata The Table binding data object
     * @param ctrlName The table name
     */
    void setAdditionalTableBindingAttributes(YRCTableBindingData bindingdata, String ctrlName){

    	// The consumer and business search tables share these label providers. Name and phone come
    	// from the first search contact, and phone is formatted with the "DayPhone" format.
    	if((YRCPlatformUI.equals(ctrlName,"tblConsumerCustomer")) ||
    			(YRCPlatformUI.equals(ctrlName,"tblBusinessCustomer")) ){
    		YRCTblClmBindingData[] cols = bindingdata.getTblClmBindings();
			for (int i = 0; i < cols.length; i++) {
					YRCTblClmBindingData col = cols[i];

					if(YRCPlatformUI.equals(col.getColumnBinding(),"First_Name")){
					    col.setLabelProvider(new IYRCTableColumnTextProvider() {
							public String getColumnText(Element element) {
								// getCustomerListInput is read each time a cell is drawn, so the
								// text follows the list input current at render time.
								return YCDCustomerUtils.getFirstSearchContactAttribute(element, "FirstName"
										,behavior.getCustomerListInput());
							}
						});
					}else if(YRCPlatformUI.equals(col.getColumnBinding(),"Last_Name")){
					    col.setLabelProvider(new IYRCTableColumnTextProvider() {
							public String getColumnText(Element element) {
								return YCDCustomerUtils.getFirstSearchContactAttribute(element, "LastName",
										behavior.getCustomerListInput());
							}
						});
					}else if(YRCPlatformUI.equals(col.getColumnBinding(),"Day_Phone")){
					    col.setLabelProvider(new IYRCTableColumnTextProvider() {
							public String getColumnText(Element element) {
								return YRCFormatUtils.getFormattedValue("DayPhone",
										YCDCustomerUtils.getFirstSearchContactAttribute(element, "DayPhone",
												behavior.getCustomerListInput()));
							}
						});
					}else if(YRCPlatformUI.equals(col.getColumnBinding(),"Address")){
					    col.setLabelProvider(new IYRCTableColumnTextProvider() {
							public String getColumnText(Element element) {
								return YCDCustomerUtils.getCustomerAddressAttribute(element);
							}
						});
					}
			}
    	}else if(YRCPlatformUI.equals(ctrlName,"tblConsumerCustomer1")){    			
    		// Rows of this table hold the customer in a "Customer" child element. Rows without one
    		// show empty phone and address cells.
    		YRCTblClmBindingData[] cols = bindingdata.getTblClmBindings();
			for (int i = 0; i < cols.length; i++) {
					YRCTblClmBindingData col = cols[i];

					if(YRCPlatformUI.equals(col.getColumnBinding(),"Day_Phone")){
					    col.setLabelProvider(new IYRCTableColumnTextProvider() {
							public String getColumnText(Element element) {
								Element eCustomer = YRCXmlUtils.getChildElement(element, "Customer");
								if(!YRCPlatformUI.isVoid(eCustomer)){
									return YRCFormatUtils.getFormattedValue("DayPhone",
											YCDCustomerUtils.getFirstSearchContactAttribute(eCustomer,
													"DayPhone", behavior.getCustomerListInput()));
								}
								return "";
							}
						});
					}else if(YRCPlatformUI.equals(col.getColumnBinding(),"Address")){
					    col.setLabelProvider(new IYRCTableColumnTextProvider() {
							public String getColumnText(Element element) {
								Element eCustomer = YRCXmlUtils.getChildElement(element, "Customer");
								if(!YRCPlatformUI.isVoid(eCustomer)){
									return YCDCustomerUtils.getCustomerAddressAttribute(eCustomer);
								}
								return "";
							}
						});
					}
			}    			
    	}
    }

    /**
     * This method can be used to attach the Masking, Filtering, Validation etc.
     * @param bindingdata The Text binding data object
     * @param ctrlName The Text box name
     */
    void setAdditionalTextBindingAttributes(
			YRCTextBindingData bindingdata, String ctrlName) {
			
		 if(YRCPlatformUI.equals(ctrlName, "txtUserID")){			
			// Only when the IS_GLOBAL_USER rule for DEFAULT is "N" is the user ID field bound to
			// DisplayUserID under the contact's User. Otherwise the binding is left unchanged.
			if(YRCPlatformUI.equals(YCDApplicationContext.getInstance().getRule("IS_GLOBAL_USER","DEFAULT"),"N")){ //$NON-NLS-1$
				bindingdata.setTargetBinding("getCustomerList_input:/Customer/CustomerContactList/CustomerContact" 
						+ "/User/@"+"DisplayUserID"); //$NON-NLS-1$
			}
		 }
    }

    /**
     * This method can be used to attach converters, or label providers to label.
     * @param bindingdata The Label binding data object
     * @param ctrlName The Label name
     */
    void setAdditionalLabelBindingAttributes(
			YRCLabelBindingData bindingdata, String ctrlName) {
		
	} 	
    /**
     * This method can be used to attach converters, or label providers to button.
     * @param bindingdata The Button binding data object
     * @param ctrlName The Button name
     */
    void setAdditionalButtonBindingAttributes(
    		YRCButtonBindingData bindingdata, String ctrlName) {
		
	} 

    /**
     * This method can be used to attach converters, or label providers to link.
     * @param bindingdata The Link binding data object
     * @param ctrlName The Link name
     */ 

    void setAdditionalLinkBindingAttributes(
			YRCLinkBindingData bindingdata, String ctrlName) {
		
	}
    /**
     * This method can be used to attach converters, or label providers 
     * and validators to Combo boxes
     * @param bindingdata The Combo binding data object
     * @param ctrlName The Combo name.
     */
    void setAdditionalComboBindingAttributes(
    		YRCComboBindingData bindingdata, String ctrlName) {
    }

    /**
     * This method can be used for attaching custom paint event for any control 
     * available in any Composite.
     * @param e The Generic PaintEvent object.
     * @param ctrlName The name of the control.
     */
    void paintControl(final PaintEvent e, String ctrlName) {    	
    	YCDScreenPanelUtils.paintControl(e);
    }

    /**
     * This method can be used to handle any widget selection event(default selection)
     * @param e The event object
     * @param ctrlName The widget name.
     */
    void widgetDefaultSelected(TypedEvent e, String ctrlName){
    	// Pressing Enter in any search criteria field runs the team creation search action.
    	if(YRCPlatformUI.equals(ctrlName,"txtCustomerID") ||
    			YRCPlatformUI.equals(ctrlName,"txtBuyerOrganization") ||
    			YRCPlatformUI.equals(ctrlName,"txtUserID") ||
    			YRCPlatformUI.equals(ctrlName,"txtEmailID") ||
    			YRCPlatformUI.equals(ctrlName,"txtFirstName") ||
    			YRCPlatformUI.equals(ctrlName,"txtLastName") ||
    			YRCPlatformUI.equals(ctrlName,"txtDayPhone") ||
    			YRCPlatformUI.equals(ctrlName,"txtZipCode")){
    		YRCPlatformUI.fireAction("com.pelmevel.pca.ycd.rcp.tasks.customerTeamCreation.actions.YCDCustomerTeamCreationWizardSearchAction"); 
    	}else 	if(YRCPlatformUI.equals(ctrlName,"radConsumer")){
    		// The radio buttons act the same here and in widgetSelected, so either event yields
    		// the same visible criteria and assignment table.
    		behavior.hideBusinessCriteria(true);
    	}
    	else 	if(YRCPlatformUI.equals(ctrlName,"radBusiness")){
    		behavior.hideBusinessCriteria(false);
    	}
    	else 	if(YRCPlatformUI.equals(ctrlName,"radConsumerAssignments")){
    		behavior.showAssignmentTable("02");
    	}
    	else 	if(YRCPlatformUI.equals(ctrlName,"radBusinessAssignments")){
    		behavior.showAssignmentTable("01");
    	}
    		// Organization combo: reload the team list when the selection changes
    	else if(YRCPlatformUI.equals("YCDCustomerTeamCreationcmbOrganization",ctrlName)){
    			// An item must be selected here: with no selection the index is -1, which
    			// Combo.getItem rejects.
    			Combo ctrl = (Combo)e.widget;

    			// The team list reloads only when the chosen organization differs from the one
    			// last loaded, so pressing Enter again on the same organization does not refetch.
    			if(!YRCPlatformUI.equals(sOrgCode,ctrl.getItem(ctrl.getSelectionIndex()))){			
    				sOrgCode = ctrl.getItem(ctrl.getSelectionIndex());
    				behavior.callTeamList();
    			}
    			
    		}
    	
	}

    /**
     * Seeds the last loaded organization, so confirming the organization already shown does not
     * trigger a reload.
     */
    void setInitialOrg(String sOrgCode) {
		this.sOrgCode = sOrgCode;		
	}

	/**
     * This method can be used to handle any widget selection event
     * @param e The event object
     * @param ctrlName The widget name.
     */
	void widgetSelected(TypedEvent e, String ctrlName) {
		if(YRCPlatformUI.equals(ctrlName, "radConsumer")){
    		behavior.hideBusinessCriteria(true);
    	}
    	else 	if(YRCPlatformUI.equals(ctrlName,"radBusiness")){
    		behavior.hideBusinessCriteria(false);
    	}
    	else 	if(YRCPlatformUI.equals(ctrlName,"radConsumerAssignments")){
    		behavior.showAssignmentTable("02");
    	}
    	else 	if(YRCPlatformUI.equals(ctrlName,"radBusinessAssignments")){
    		behavior.showAssignmentTable("01");
    	}    		
    	else 	if(YRCPlatformUI.equals(ctrlName,"YCDCustomerTeamCreationradAllCustomers")){
    		// "All customers" hides the assignment panel; "assigned" and "restricted" both show
    		// it.
    		behavior.showAssignmentPanel(false);
    	}
    	else 	if(YRCPlatformUI.equals(ctrlName,"YCDCustomerTeamCreationradAssigned")){
    		behavior.showAssignmentPanel(true);
    	}
    	else 	if(YRCPlatformUI.equals(ctrlName,"YCDCustomerTeamCreationbttnRestricted")){
    		behavior.showAssignmentPanel(true);
    	}    	
    	// Organization combo: reload the team list when the context organization changes
    	else if(YRCPlatformUI.equals("YCDCustomerTeamCreationcmbOrganization",ctrlName)){
    		Combo ctrl = (Combo)e.widget;
    		
    		// Unlike default selection, this compares against the behavior's context organization
    		// code rather than the combo text. Both paths update the same sOrgCode.
    		if(!YRCPlatformUI.equals(sOrgCode,behavior
					.getContextOrganizationCode())){    			
    				sOrgCode = behavior.getContextOrganizationCode();
    				behavior.callTeamList();
    		}			
    	}else{
    		// Any other selection, such as a table row, only re-evaluates whether the assignment
    		// button is enabled.
    		behavior.validateAssignmentButton();
    	}
	}	

    /**
     * This method can be used to set the line height, or style for a Table.
     * 
     * @param controlName
     *            The name of the Table.
     * @return The Style or Line height for a table.
     */
   
	public int getStyle(String controlName) {
		return SWT.NONE;
	}

  /**
     * This method can be used to show an existing wizard inside this editor.     
     * @param comp The composite to embed into.
     * @param controlName The control name where the editor need to be embedded.
     */
   
	public void embedExistingScreen(Composite comp, String controlName) {
		
	}
}
