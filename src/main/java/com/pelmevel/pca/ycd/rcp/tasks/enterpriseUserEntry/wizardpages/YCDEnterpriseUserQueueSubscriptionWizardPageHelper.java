/*
 * Supplies UI hooks for the queue-subscription page. It sets the header title from whether the
 * user is new or existing, and it hands painting to YCDScreenPanelUtils; the other binding,
 * initialization and embedding hooks do nothing. setBehavior must run before setFocus, because the
 * title reads the behavior.
 */
package com.pelmevel.pca.ycd.rcp.tasks.enterpriseUserEntry.wizardpages;

import org.eclipse.swt.SWT;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDHeaderUtil;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;

import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.widgets.Composite;

public class YCDEnterpriseUserQueueSubscriptionWizardPageHelper {

	private Object input; 
	private YCDEnterpriseUserQueueSubscriptionWizardPage parent;
	private String formid;
	private YCDEnterpriseUserQueueSubscriptionWizardPageBehavior behavior;
	
	public YCDEnterpriseUserQueueSubscriptionWizardPageHelper(YCDEnterpriseUserQueueSubscriptionWizardPage parent, String FORM_ID, Object input) {
		this.parent=parent; 
		this.formid=FORM_ID;
		this.input=input;
	}
	
	void setBehavior(YCDEnterpriseUserQueueSubscriptionWizardPageBehavior behavior) {
		this.behavior = behavior;
	}
	void screenInitialized() {
	}

	void bindingRegistered() {
	}

	private String getTitle(){
		// Existing users get the "manage" title and new users the "entry" title, based on
		// isModificationTask.
		if(behavior.isModificationTask())
			return YRCPlatformUI.getString("TITLE_ENTERPRISE_USER_MANAGE_QUEUE");
		return YRCPlatformUI.getString("TITLE_ENTERPRISE_USER_ENTRY_QUEUE");
	}
	
	public boolean setFocus() {
		YCDHeaderUtil.setHeaderTitle(getTitle());
		return true;
	}

	void setAdditionalTableBindingAttributes(
			YRCTableBindingData bindingdata, String ctrlName) {
	}

	void setAdditionalLabelBindingAttributes(
			YRCLabelBindingData bindingdata, String ctrlName) {
	}

	void setAdditionalButtonBindingAttributes(
			YRCButtonBindingData bindingdata, String ctrlName) {
	}

	void paintControl(PaintEvent e, String ctrlName) {
		// Painting is the same for every control; ctrlName is ignored.
		YCDScreenPanelUtils.paintControl(e);
	}

	/**
	 * Returns SWT.NONE, so no extra style bits are added to any control.
	 */
	public int getStyle(String controlName){
		return SWT.NONE;
	}
	
	public void embedExistingScreen(Composite comp, String controlName) {
	}
}
