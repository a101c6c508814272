/*
 * Supplies the approver search screen's callbacks. It hands over the behavior and starts its
 * initPage, and switches the user ID column and search field to User/@DisplayUserID when the
 * IS_GLOBAL_USER rule for DEFAULT is "N". Enter and double-click are mapped to the search and
 * apply actions, and one pagination data object is kept for the screen.
 */
package com.pelmevel.pca.ycd.rcp.tasks.customerContactManagement.screens;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCPaginationData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTextBindingData;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.TypedEvent;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;

public class YCDContactApproverSearchHelper {
	private YRCPaginationData paginationData = null;
	private Object input;
	private YCDContactApproverSearch parent;
	private String formid;
	private YCDContactApproverSearchBehavior behavior;

	public YCDContactApproverSearchHelper(YCDContactApproverSearch parent,
			String FORM_ID, Object input) {
		this.parent = parent;
		formid = FORM_ID;
		this.input = input;
	}

	/**
	 * Calls initPage at once, so the behavior's parent widgets must already exist when this is
	 * called.
	 */
	void setBehavior(YCDContactApproverSearchBehavior behavior) {
		this.behavior = behavior;
		this.behavior.initPage();

	}

	void screenInitialized() {}

	void bindingRegistered() {}

	public boolean setFocus() {
		return true;
	}

	void setAdditionalTableBindingAttributes(YRCTableBindingData bindingdata,
			String ctrlName) {
		// Only the first column of itemCustomerContact is rebound, to show User/@DisplayUserID.
		if (YRCPlatformUI.equals(ctrlName,  "itemCustomerContact") &&
            YRCPlatformUI.equals("N", YCDApplicationContext.getInstance().getRule("IS_GLOBAL_USER", "DEFAULT"))) {
                bindingdata.getTblClmBindings()[0].setAttributeBinding("/User/@DisplayUserID");
		}
	}

	void setAdditionalTextBindingAttributes(YRCTextBindingData bindingdata,
			String ctrlName) {
		 // The typed value goes to User/@DisplayUserID in the search input, where getDocument
		 // gives it DisplayUserIDQryType instead of using UserID.
		 if (YRCPlatformUI.equals(ctrlName, "txtUserID") &&
             YRCPlatformUI.equals("N", YCDApplicationContext.getInstance().getRule("IS_GLOBAL_USER", "DEFAULT"))) {
             bindingdata.setTargetBinding("getCustomerContactList_input:/CustomerContact/User/@DisplayUserID");
    }
	}

	void setAdditionalLabelBindingAttributes(YRCLabelBindingData bindingdata,
			String ctrlName) {
	}

	void setAdditionalButtonBindingAttributes(
			YRCButtonBindingData bindingdata, String ctrlName) {
	}

	/**
	 * A double-click in the results table fires the same apply action that Enter fires.
	 */
	void mouseDoubleClick(TypedEvent e, String ctrlName) {
		if (YRCPlatformUI.equals(ctrlName, "itemCustomerContact"))
			YRCPlatformUI
			.fireAction("com.pelmevel.pca.ycd.rcp.tasks.customerContactManagement.actions.YCDContactApproverApplyAction");
	}

	/**
	 * Built on the first call and reused after that, so strategy and table given in later calls
	 * are ignored.
	 */
	public YRCPaginationData getPaginationData(int strategy,
			Table PaginationTable) {
		if (null == paginationData) {
			paginationData = new YRCPaginationData(strategy, PaginationTable);
		}
		return paginationData;

	}

	/**
	 * Enter in any of the four criteria fields fires the search action, and Enter in the results
	 * table fires the apply action. The event is cast to KeyEvent, so only key events may arrive
	 * here.
	 */
	void keyReleased(TypedEvent e, String ctrlName) {
		if (YRCPlatformUI.equals(ctrlName, "txtFirstName") || 
				YRCPlatformUI.equals(ctrlName, "txtLastName") || 
				YRCPlatformUI.equals(ctrlName, "txtEmailID") || 
				YRCPlatformUI.equals(ctrlName, "txtUserID")) {
			if (((KeyEvent) e).character == SWT.CR) {
				YRCPlatformUI
				.fireAction("com.pelmevel.pca.ycd.rcp.tasks.customerContactManagement.actions.YCDContactApproverSearchAction");
			}
        }else if(YRCPlatformUI.equals(ctrlName, "itemCustomerContact")){
        	if(((KeyEvent) e).character == SWT.CR){
        		YRCPlatformUI.fireAction("com.pelmevel.pca.ycd.rcp.tasks.customerContactManagement.actions.YCDContactApproverApplyAction");
        	}
        }
	}

	/**
	 * Only pnlSearchCriteria gets the shared panel painting; the event is cast to PaintEvent.
	 */
	void paintControl(TypedEvent e, String ctrlName) {
		if (YRCPlatformUI.equals(ctrlName, "pnlSearchCriteria"))
			YCDScreenPanelUtils.paintControl((PaintEvent) e);
	}

	public int getStyle(String controlName) {
		return SWT.NONE;
	}

	public void embedExistingScreen(Composite comp, String controlName) {
	}
}
