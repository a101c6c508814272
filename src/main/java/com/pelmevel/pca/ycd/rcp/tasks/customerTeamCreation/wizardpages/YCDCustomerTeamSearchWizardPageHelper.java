/*
 * Handles the UI event callbacks of the team search page for its behavior. On focus it sets the
 * header title and focuses the team ID field. A change in the organization combo makes it refetch
 * the team list through the behavior. Enter in a search field fires the search action, while Enter
 * or a double-click on results fires the next action. setBehavior must be called before any combo
 * selection arrives, and most binding hooks do nothing.
 */
package com.pelmevel.pca.ycd.rcp.tasks.customerTeamCreation.wizardpages;

import org.eclipse.swt.SWT;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDHeaderUtil;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCComboBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTextBindingData;

import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.TypedEvent;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;

public class YCDCustomerTeamSearchWizardPageHelper{

	private Object input;
	private YCDCustomerTeamSearchWizardPage parent;
	private String formid;
	private YCDCustomerTeamSearchWizardPageBehavior behavior;
	/**
	 * Holds the organization code for which the team list was last requested; setInitialOrg seeds
	 * it.
	 */
	private String sOrgCode=null;

	public YCDCustomerTeamSearchWizardPageHelper(YCDCustomerTeamSearchWizardPage parent, String FORM_ID, Object input) {
		this.parent = parent;
		this.formid = FORM_ID;
		this.input = input;
	}

	void setBehavior(YCDCustomerTeamSearchWizardPageBehavior behavior) {
		this.behavior = behavior;
	}

	void screenInitialized() {

	}

	void bindingRegistered() {

	}

	private String getTitle()
	{
		return YRCPlatformUI.getString("TITLE_CUSTOMER_TEAM_MANAGEMENT");
	}
	
	public boolean setFocus() {
	    YCDHeaderUtil.setHeaderTitle(getTitle());
		return  parent.txtTeamId.setFocus();
	}

	void setAdditionalTableBindingAttributes(YRCTableBindingData bindingdata,
			String ctrlName) {

	}

	void setAdditionalTextBindingAttributes(YRCTextBindingData bindingdata,
			String ctrlName) {
		if(YRCPlatformUI.equals(ctrlName, "txtTeamId") || YRCPlatformUI.equals(ctrlName, "txtDescription"))
		{

		}
	}

	void setAdditionalLabelBindingAttributes(YRCLabelBindingData bindingdata,
			String ctrlName) {

	}

	void setAdditionalButtonBindingAttributes(YRCButtonBindingData bindingdata,
			String ctrlName) {

	}

	void setAdditionalComboBindingAttributes(YRCComboBindingData bindingdata,
			String ctrlName) {
		

	}

	void paintControl(TypedEvent e, String ctrlName) {
		YCDScreenPanelUtils.paintControl((PaintEvent)e);
	}

	void widgetSelected(TypedEvent e, String ctrlName) {
		
		if (YRCPlatformUI.equals("YCDCustomerTeamSearchcmbOrganizationCode", ctrlName)) {
			Combo ctrl = (Combo) e.widget;			
			// Refetches only when the resolved organization differs from the last one. For
			// example, with A stored and B resolved, the team list is called and B is stored;
			// selecting B again makes no call.
			if (!YRCPlatformUI.equals(sOrgCode,
					behavior.getContextOrganizationCode())) {
				sOrgCode = behavior.getContextOrganizationCode();
				behavior.callTeamList();
			}
		}
	}

	
	
	/**
	 * This should be called only once, and should be set from 
	 * behavior's initPage()
	 * @param sOrgCode
	 */
	void setInitialOrg(String sOrgCode) {
		this.sOrgCode = sOrgCode;
	}

	void mouseDoubleClick(TypedEvent e, String ctrlName) {
		// Fires the next action for a double-click on any control, since ctrlName is not checked.
		YRCPlatformUI.fireAction("com.pelmevel.pca.ycd.rcp.tasks.customerTeamCreation.actions.YCDCustomerTeamCreationWizardNextAction");

	}

	void mouseDown(TypedEvent e, String ctrlName) {

	}

	public int getStyle(String controlName) {
		return SWT.NONE;
	}

	public void embedExistingScreen(Composite comp, String controlName) {

	}

	public void widgetDefaultSelected(SelectionEvent e, String ctrlName) {
		// Enter in any search criteria field runs the search, and Enter on the results table
		// advances instead.
		if (YRCPlatformUI.equals(ctrlName, "txtTeamId") || YRCPlatformUI.equals(ctrlName, "txtDescription") 
				|| YRCPlatformUI.equals(ctrlName,"YCDCustomerTeamSearchcmbOrganizationCode")
				|| YRCPlatformUI.equals(ctrlName,"YCDCustomerTeamSearchcmbTeamIdQryType")
				|| YRCPlatformUI.equals(ctrlName,"YCDCustomerTeamSearchcmbDescriptionQryType")
				|| YRCPlatformUI.equals(ctrlName,"cmbParentGroupKey")) {
			YRCPlatformUI.fireAction("com.pelmevel.pca.ycd.rcp.tasks.customerTeamCreation.actions.YCDCustomerTeamCreationWizardSearchAction");
		}
		else if(YRCPlatformUI.equals(ctrlName, "tblResults"))
		{
			YRCPlatformUI.fireAction("com.pelmevel.pca.ycd.rcp.tasks.customerTeamCreation.actions.YCDCustomerTeamCreationWizardNextAction");
		}
	}

}
