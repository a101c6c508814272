package com.pelmevel.pca.ycd.rcp.tasks.customerUserAssignment.wizardpages;

import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDHeaderUtil;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCComboBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCPaginationData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTextBindingData;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.TypedEvent;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;

/**
 *@formName YCDSelectTeamUserWizardPage
 * 
 * This is the Helper class for the screen YCDSelectTeamUserWizardPage
 * The helper class assists the behavior class with the functionality
 * irrespective of any hardcoding with the screen's Layout
 */
public class YCDSelectTeamUserWizardPageHelper{
	
	/**
	 * Input to the screen
	 */
	private Object input;

	/**
	 * Specifies the parent composite
	 */
	private YCDSelectTeamUserWizardPage parent;
	
	/**
	 * Specifies the FormID for this screen
	 */
	private  String formid;

	/**
	 * Behavior class for this screen
	 */
	private YCDSelectTeamUserWizardPageBehavior behavior;
	
	/**
	 * the paginationdata to handle server side pagination specific data
	 */
	private  YRCPaginationData paginationData = null;
	
	/**
	 * Parametric Constructor
	 * 
	 * @param parent of type YCDSelectTeamUserWizardPage
	 * @param FORM_ID of type String
	 * @param input of type Object
	 */
	public YCDSelectTeamUserWizardPageHelper(YCDSelectTeamUserWizardPage parent, String FORM_ID,Object input) {
		
		// The references are only stored here; the behavior is attached later through setBehavior.
		this.parent=parent;
		this.formid=FORM_ID;
		this.input=input;
        
	}

	/**
	 * This is the placeholder for setting BehaviorClass 
	 * This behavior class contains all the programmer specific 
	 * coding to handle the events fired from parent composite class
	 * 
	 * @param behavior of type YCDSelectTeamUserWizardPageBehavior
	 */
	void setBehavior(YCDSelectTeamUserWizardPageBehavior behavior){
		
		// This must be called before any event reaches the helper, or behavior stays null.
		this.behavior = behavior;
		
	}
	
    
    /**
	 * After the screen is initialized, the helper is called to update the status of the Model
	 */
	void screenInitialized(){		
		
	}
	
	/**
	 * After all widgets are bound to the model, this is called, override to implement special binding logic.<br>
     * For example, you have data in table A, and want to get/set data in specific row in this table, please implement this in this method.
	 */
	void bindingRegistered(){ 
				
	}

	private String getTitle() {
		return YRCPlatformUI.getString("TITLE_CUSTOMER_USER_ASSIGNMENT");
	}

	/**
	 * Sets the header title and focuses the first name field.
	 * 
	 * @return boolean value for the focus Action 
	 */
	public boolean setFocus() {
		// The header title is refreshed on every focus, so it shows again after switching between
		// screens.
		YCDHeaderUtil.setHeaderTitle(getTitle());				
		// The result reports whether the first name field actually took focus.
		return parent.txtFirstName.setFocus();
	}
	
	/**
	 * This method returns Pagination Data for the current screen.
	 * 
	 * @param strategy
	 * @param PaginationTable of type Table
	 * @return the pagination data
	 */
	public YRCPaginationData getPaginationData(int strategy,Table PaginationTable) {
		// One pagination object is created lazily and reused. Later calls keep the first strategy
		// and table, and ignore the arguments passed.
		if(null == paginationData) {
			paginationData = new YRCPaginationData(strategy, PaginationTable);
			
		}
		return paginationData;
	}


	/**
	 * This method sets Additional Table Binding Attributes.
	 * 
	 * @param bindingdata of type YRCTableBindingData
	 * @param ctrlName of type String
	 */
	void setAdditionalTableBindingAttributes(YRCTableBindingData bindingdata,String ctrlName) {		

	}
	
	/**
	 * This method sets set Additional Text Binding Attributes.
	 * 
	 * @param bindingdata of type  YRCTextBindingData
	 * @param ctrlName of type String
	 */
	void setAdditionalTextBindingAttributes(YRCTextBindingData bindingdata,String ctrlName) {	
		

	}

	/**
	 * This method sets set Additional Label Binding Attributes.
	 * 
	 * @param bindingdata of type  YRCLabelBindingData
	 * @param ctrlName of type String
	 */
	void setAdditionalLabelBindingAttributes(YRCLabelBindingData bindingdata,String ctrlName) {	

		
	}

	/**
	 * This method sets Additional Button Binding Attributes.
	 * 
	 * @param bindingdata of type  YRCButtonBindingData
	 * @param ctrlName of type String
	 */
	void setAdditionalButtonBindingAttributes(YRCButtonBindingData bindingdata,String ctrlName) {	

			
	}

	void setAdditionalComboBindingAttributes(YRCComboBindingData bindingdata,
			String ctrlName) {		
	

	}

	
	/**
	 * This method Sets the Paint Control
	 * 
	 * @param e of type PaintEvent
	 * @param ctrlName of type String
	 */
	void paintControl(PaintEvent e, String ctrlName) {
			
			
		// The three titled panels share a single paint routine, so they look the same.
		if (YRCPlatformUI.equals(ctrlName,"pnlSearchCriteria")) {				        	
				YCDScreenPanelUtils.paintControl(e);
		} else if (YRCPlatformUI.equals(ctrlName,"pnlTitle")) {
				YCDScreenPanelUtils.paintControl(e);
		} else if (YRCPlatformUI.equals(ctrlName,"pnlUserTitle")) {
				YCDScreenPanelUtils.paintControl(e);
		}
				
	
	}

	/**
	 * This method handles the Widget Selection Action.
	 * 
	 * @param e of type TypedEvent
	 * @param ctrlName of type String
	 */
	void widgetSelected(TypedEvent e, String ctrlName) {
	

	}
	

	/**
	 * This method handles the Double Click Action
	 * 
	 * @param e of type TypedEvent
	 * @param ctrlName of type String
	 */
	void mouseDoubleClick(TypedEvent e, String ctrlName) {
		
		// A double click on a result row fires the same selection action as the default selection
		// below.
		if (YRCPlatformUI.equals(ctrlName, "tblResults")) {				
			YRCPlatformUI
			.fireAction("com.pelmevel.pca.ycd.rcp.tasks.customerUserAssignment.actions.YCDCustomerUserSelectionAction");				
		}

	}

	/**
	 * This method handles the Mouse Down Action
	 * 
	 * @param e of type TypedEvent
	 * @param ctrlName of type String
	 */
	void mouseDown(TypedEvent e, String ctrlName) {
		
	}


	/**
	 * This Method provides the style to a particular control
	 * @param controlName of type String
	 * @return the Style
	 */
	public int getStyle(String controlName) {
		
		// Every control gets the default SWT style, and the control name is not used.
		return SWT.NONE;
	}
	
	/**
	 * This method embeds an Existing Screen 
	 * @param comp of type Composite
	 * @param controlName of type String
	 */
	public void embedExistingScreen(Composite comp, String controlName) {
		
	}

	public void widgetDefaultSelected(SelectionEvent e, String ctrlName) {
		// Pressing Enter on the table, or on any search field or flag radio, fires the user
		// selection action. The search criteria do not fire a search here.
		if(YRCPlatformUI.equals("tblResults", ctrlName)) {
			YRCPlatformUI
			.fireAction("com.pelmevel.pca.ycd.rcp.tasks.customerUserAssignment.actions.YCDCustomerUserSelectionAction");
		} else if (YRCPlatformUI.equals("YCDSelectTeamUserWizardPagecmbOrganizationKey", ctrlName)
					|| YRCPlatformUI.equals("YCDSelectTeamUserWizardPagetxtLoginid", ctrlName)
					|| YRCPlatformUI.equals("YCDSelectTeamUserWizardPagetxtUsername", ctrlName)
					|| YRCPlatformUI.equals("YCDSelectTeamUserWizardPageradInactiveFlag", ctrlName)
					|| YRCPlatformUI.equals("YCDSelectTeamUserWizardPageradActiveflag", ctrlName)) {
				YRCPlatformUI.fireAction("com.pelmevel.pca.ycd.rcp.tasks.customerUserAssignment.actions.YCDCustomerUserSelectionAction");
		}
	}
}
