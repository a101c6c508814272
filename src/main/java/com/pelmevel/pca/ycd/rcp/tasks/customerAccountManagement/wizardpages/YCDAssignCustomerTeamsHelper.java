/*
 * Supplies the team assignment page's title, its initial focus and default answers to the page's
 * screen hooks. Most hooks are empty, so binding data, painting and embedding keep their defaults,
 * and getStyle adds no style bits.
 */
package com.pelmevel.pca.ycd.rcp.tasks.customerAccountManagement.wizardpages;

import org.eclipse.swt.SWT;
import com.pelmevel.pca.ycd.rcp.util.YCDHeaderUtil;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTextBindingData;

import org.eclipse.swt.events.TypedEvent;
import org.eclipse.swt.widgets.Composite;

public class YCDAssignCustomerTeamsHelper {

	private Object input;

	private YCDAssignCustomerTeams parent;

	private String formid;

	private YCDAssignCustomerTeamsBehavior behavior;

	public YCDAssignCustomerTeamsHelper(YCDAssignCustomerTeams parent,
			String FORM_ID, Object input) {
		this.parent = parent;
		this.formid = FORM_ID;
		this.input = input;
	}

	void setBehavior(YCDAssignCustomerTeamsBehavior behavior) {
		this.behavior = behavior;
	}

	void screenInitialized() {
	}

	void bindingRegistered() {
	}

	private String getTitle() {
		return YRCPlatformUI.getString("TITLE_CUSTOMER_TEAM_ASSIGNMENT");
	}

	/**
	 * Puts the localized title in the shared header, then focuses the sub team table and returns
	 * whether that table took focus.
	 */
	public boolean setFocus() {
		YCDHeaderUtil.setHeaderTitle(getTitle());
		return parent.itemSubTeams.setFocus();
	}

	void setAdditionalTableBindingAttributes(YRCTableBindingData bindingdata,
			String ctrlName) {
	}

	void setAdditionalTextBindingAttributes(YRCTextBindingData bindingdata,
			String ctrlName) {
	}

	void setAdditionalLabelBindingAttributes(YRCLabelBindingData bindingdata,
			String ctrlName) {
	}

	void setAdditionalButtonBindingAttributes(YRCButtonBindingData bindingdata,
			String ctrlName) {
	}

	void paintControl(TypedEvent e, String ctrlName) {
	}

	public int getStyle(String controlName) {
		// SWT.NONE means no extra SWT style bits are added for any control.
		return SWT.NONE;
	}

	public void embedExistingScreen(Composite comp, String controlName) {
	}
}
