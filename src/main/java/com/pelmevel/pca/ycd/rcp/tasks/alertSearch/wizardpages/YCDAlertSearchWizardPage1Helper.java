/*
 * Supports the first page of the alert search wizard. It marks the ship node combo mandatory for
 * store-based alert search and gives four calendar labels a hand cursor. Selecting one of those
 * labels opens a calendar for its date field, and pressing Enter in a search criteria control
 * starts the search. On focus it sets the header title and moves focus either to the alert list or
 * to the first editable field. The page comes from the constructor and the behavior is set later
 * through setBehavior, which must happen before widgetDefaultSelected or setFocus runs, because
 * both call the behavior.
 */
package com.pelmevel.pca.ycd.rcp.tasks.alertSearch.wizardpages;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUIUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDHeaderUtil;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCComboBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTextBindingData;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.TypedEvent;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

public class YCDAlertSearchWizardPage1Helper  {


	/**
	 * The owning page, cast from the constructor's Composite; its public controls are read
	 * directly by name.
	 */
	private YCDAlertSearchWizardPage1 parent;
	/**
	 * Null until setBehavior is called; the search and focus logic depend on it.
	 */
	private YCDAlertSearchWizardPage1Behavior behavior;

	/**
	 * Only the parent is kept; passing a Composite that is not a YCDAlertSearchWizardPage1 throws
	 * ClassCastException.
	 */
	public YCDAlertSearchWizardPage1Helper(Composite parent, String FORM_ID,
			Object input) {
		this.parent = (YCDAlertSearchWizardPage1) parent;
	}

	void setBehavior(YCDAlertSearchWizardPage1Behavior behavior) {
		this.behavior = behavior;
	}


	void setAdditionalTextBindingAttributes(YRCTextBindingData bindingdata,
			String ctrlName) {

	}

	/**
	 * The ship node becomes mandatory only when the application is a store application and alert
	 * search is store based; if either check is false, the binding keeps its default.
	 */
	void setAdditionalComboBindingAttributes(YRCComboBindingData bindingdata,
			String ctrlName) {
		//shipnode mandatory added
		if (YRCPlatformUI.equals(ctrlName, "cmbShipnode"))	{			
			if(YCDApplicationContext.getInstance().isStoreApplication() &&
					YCDApplicationContext.getInstance().isSearchAlertStoreBased()){
				bindingdata.setMandatory(true);
			}
		}
	}

	void setAdditionalLabelBindingAttributes(YRCLabelBindingData bindingdata,
			String ctrlName) {

	}

	/**
	 * The four calendar labels act as buttons, so each gets a hand cursor; names are matched
	 * against the parent's fields, and any other control name is left unchanged.
	 */
	void setAdditionalButtonBindingAttributes(YRCButtonBindingData bindingdata,
			String ctrlName) {
		if(YRCPlatformUI.equals(ctrlName,"lblRaisedStartCalendar")){
			parent.lblRaisedStartCalendar.setCursor(new Cursor(parent.lblRaisedStartCalendar.getDisplay(),SWT.CURSOR_HAND));
		}
		else if(YRCPlatformUI.equals(ctrlName,"lblLastRaisedEndCalendar")){
			parent.lblLastRaisedEndCalendar.setCursor(new Cursor(parent.lblLastRaisedEndCalendar.getDisplay(),SWT.CURSOR_HAND));
		}
		else if(YRCPlatformUI.equals(ctrlName,"lblFollowupDateFromCalendar")){
			parent.lblFollowupDateFromCalendar.setCursor(new Cursor(parent.lblFollowupDateFromCalendar.getDisplay(),SWT.CURSOR_HAND));
		}
		else if(YRCPlatformUI.equals(ctrlName,"lblFollowupDateToCalendar")){
			parent.lblFollowupDateToCalendar.setCursor(new Cursor(parent.lblFollowupDateToCalendar.getDisplay(),SWT.CURSOR_HAND));
		}
	}

	/**
	 * The event is cast to PaintEvent, so this handler expects to be called only for paint events.
	 */
	void paintControl(TypedEvent e, String ctrlName) {

		 YCDScreenPanelUtils.paintControl((PaintEvent)e);
		
	}

	void setFocusToControl(Control ctrl) {
		ctrl.setFocus();

	}
	/**
	 * Maps each calendar label to the date field it fills, for example lblRaisedStartCalendar to
	 * txtLastRaisedOnStart; selections from other controls do nothing.
	 */
	public void widgetSelected(SelectionEvent e, String ctrlName) {
		if (YRCPlatformUI.equals(ctrlName, "lblLastRaisedEndCalendar")) {
			YRCPlatformUI.showCalendar(parent.txtLastRaisedEnd);
		} else if (YRCPlatformUI.equals(ctrlName, "lblRaisedStartCalendar")) {
			YRCPlatformUI.showCalendar(parent.txtLastRaisedOnStart);
		}
		else if (YRCPlatformUI.equals(ctrlName, "lblFollowupDateFromCalendar")) {
			YRCPlatformUI.showCalendar(parent.txtFollowupDateFrom);
		}
		else if (YRCPlatformUI.equals(ctrlName, "lblFollowupDateToCalendar")) {
			YRCPlatformUI.showCalendar(parent.txtFollowupDateTo);
		}

	}
	
	/**
	 * Default selection (usually Enter) in any listed criteria field, combo or status button runs
	 * the search; focus moves to the search button first, so the search starts with that button as
	 * the focus owner.
	 */
	public void widgetDefaultSelected(SelectionEvent e, String ctrlName) {
		if(YRCPlatformUI.equals(ctrlName,"cmbAlertType") ||   
		YRCPlatformUI.equals(ctrlName,"cmbQueue") ||    
		YRCPlatformUI.equals(ctrlName,"txtOrderNo") ||
		YRCPlatformUI.equals(ctrlName,"txtPriority")    ||
		YRCPlatformUI.equals(ctrlName,"txtAssignToUser") ||
		YRCPlatformUI.equals(ctrlName,"txtOrderTotal") ||
		YRCPlatformUI.equals(ctrlName,"btnOpen") ||
		YRCPlatformUI.equals(ctrlName,"btnWIP") ||
		YRCPlatformUI.equals(ctrlName,"btnClosed") ||
		YRCPlatformUI.equals(ctrlName,"cmbOrderNoQryType") ||
		YRCPlatformUI.equals(ctrlName,"cmbPriorityQryType") ||
		YRCPlatformUI.equals(ctrlName,"cmbAssignToUserQryType") ||
		YRCPlatformUI.equals(ctrlName,"cmbOrderTotalQryType") ||
		YRCPlatformUI.equals(ctrlName,"txtFollowupDateFrom") ||
		YRCPlatformUI.equals(ctrlName,"txtFollowupDateTo") ||
		YRCPlatformUI.equals(ctrlName,"txtFollowupDateTo") ||
		YRCPlatformUI.equals(ctrlName,"cmbShipnode") ||             
		YRCPlatformUI.equals(ctrlName,"cmbRaisedCount") || 		
		YRCPlatformUI.equals(ctrlName,"txtLastRaisedOnStart") || 	
		YRCPlatformUI.equals(ctrlName,"txtLastRaisedEnd")   ||		
		YRCPlatformUI.equals(ctrlName,"txtRaisedCount"))   {
              parent.btnSearch.setFocus();
              behavior.searchActionPerformed();
		}
	}

	public void screenInitialized() {
	}

	public void bindingRegistered() {
		
	}
	
	/**
	 * The header title is reset on every focus request; a collapsed criteria panel means results
	 * are showing, so the alert list takes focus instead of the first input.
	 */
	public boolean setFocus() {
		YCDHeaderUtil.setHeaderTitle(YRCPlatformUI.getString("Advanced_Alert_Search_Task"));
		if(behavior.isSearchCriteriaCollapsed()){
			return parent.alertList.setFocus();
		} else {
			return YCDUIUtils.setFocusOnFirstEditableField(parent.pnlRoot);
		}
	}
}
