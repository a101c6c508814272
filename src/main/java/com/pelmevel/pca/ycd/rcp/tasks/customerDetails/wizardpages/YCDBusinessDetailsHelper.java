/*
 * Connects the business customer-details form to its behavior. It keeps the form, sets the header
 * title when the behavior is attached and again on focus, updates the contact panel when the
 * contact table is selected, and reloads customer details on refresh. setBehavior has to run
 * before any widget event or refresh, because those use the behavior field it sets.
 */
package com.pelmevel.pca.ycd.rcp.tasks.customerDetails.wizardpages;

import com.pelmevel.pca.ycd.rcp.tasks.customerDetails.screens.YCDContactPanel;
import com.pelmevel.pca.ycd.rcp.util.YCDHeaderUtil;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Composite;

public class YCDBusinessDetailsHelper extends YCDCustomerDetailsHelper {
	
	private Object input;
	private YCDBusinessDetails parent;
	private String formid;
	private YCDBusinessDetailsBehavior behavior;
	
	public YCDBusinessDetailsHelper(Composite parent, String FORM_ID, Object input) {
		this.parent = (YCDBusinessDetails)parent;		
		this.formid = FORM_ID;
		this.input = input;	
	}
	void setBehavior(YCDBusinessDetailsBehavior behavior){
		// The base class receives the behavior first, and the local typed field is kept for the
		// business-specific calls below.
		super.setBehavior(behavior);	
		YCDHeaderUtil.setHeaderTitle(getTitle());		
        this.behavior = behavior;
	}

	public void widgetSelected(SelectionEvent e, String ctrlName) {
		// Both plain and default selection of the contact table refresh the contact panel the same
		// way.
		if(YRCPlatformUI.equals(ctrlName,"tblCustomerContact"))
			behavior.updateContactPanel();
	}
	public void widgetDefaultSelected(SelectionEvent e, String ctrlName) {
		if(YRCPlatformUI.equals(ctrlName,"tblCustomerContact"))
			behavior.updateContactPanel();
	}
	
	/**
	 * The contact panel on this page offers the details link but not the modify links.
	 */
	void screenInitialized(){
		((YCDContactPanel)parent.getPnlContactPanel()).getBehavior().showModifyLinks(false);
		((YCDContactPanel)parent.getPnlContactPanel()).getBehavior().showDetailsLink(true);
	}
	
	private String getTitle() {
		return YRCPlatformUI.getString("TITLE_BUSINESS_CUSTOMER_DETAILS");
	}
	
	public boolean setFocus() {
		YCDHeaderUtil.setHeaderTitle(getTitle());
		return parent.tabFolder.setFocus();
	}
	/*
	 * Refresh method implemented to call getCustomerDetails
	 */
	public void refresh() {
			String[] api = new String[1];
			api[0] = "getCustomerDetails";
			// Reloads only getCustomerDetails, with its input built by getDocuments, and passes
			// null as the third argument.
			behavior.callApis(api,behavior.getDocuments(api),null);
	}
	@Override
	Composite getParent() {
		return parent;
	}
}
