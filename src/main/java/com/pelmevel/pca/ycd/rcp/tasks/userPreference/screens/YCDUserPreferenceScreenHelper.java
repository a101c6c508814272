/*
 * Holds screen-specific hooks for the user preference screen: it keeps the parent screen, form id,
 * input and behavior, and on initialization sizes the scrollable area to the preferences composite
 * and disables the related-task and popup buttons when the display resolution is low. The
 * binding-attribute hooks, paint and event callbacks have empty bodies, setFocus always returns
 * true, and getStyle adds no style bits.
 */
package com.pelmevel.pca.ycd.rcp.tasks.userPreference.screens;

import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.TypedEvent;
import org.eclipse.swt.widgets.Composite;

public class YCDUserPreferenceScreenHelper {

	private Object input;
	private YCDUserPreferenceScreen parent;
	private String formid;
	private YCDUserPreferenceScreenBehavior behavior;
	
	public YCDUserPreferenceScreenHelper(YCDUserPreferenceScreen parent, String FORM_ID, Object input)
	{
		this.parent = parent;
		this.formid = FORM_ID;
		this.input = input;
	}
	
	/**
	 * Stores the behavior created for the same screen.
	 */
	void setBehavior(com.pelmevel.pca.ycd.rcp.tasks.userPreference.screens.YCDUserPreferenceScreenBehavior behavior)
	{
		this.behavior=behavior;
	}
	
	void screenInitialized()
 	{		
		// The content must be set before the minimum size, which uses the composite's preferred
		// size so the area scrolls once the window is smaller than that.
		this.parent.scrllCmpst.setContent(this.parent.cmpstPreferences);
		this.parent.scrllCmpst.setMinSize(this.parent.cmpstPreferences.computeSize(SWT.DEFAULT, SWT.DEFAULT, true));

		// On low resolution both the related-task and popup options are disabled, so the user
		// cannot pick them.
		if (YRCPlatformUI.isDisplayResolutionLow()) {
			this.parent.bttnRelatedTask.setEnabled(false);
			this.parent.bttnPopup.setEnabled(false);
		}
	}
	
	void bindingRegistered ()
	{
	}
	
	/**
	 * Reports success without moving focus.
	 */
	public boolean setFocus()
 	{
		return true;
	}
	
	/**
	 * Checks the control name against three labels, but every branch is empty, so no label binding
	 * is changed.
	 */
	void setAdditionalLabelBindingAttributes(YRCLabelBindingData bindingdata, String ctrlName)
	{
		if (YRCPlatformUI.equals(ctrlName,"lblPositionOfRelatedTaskView"))
		{
		}
		
		else if (YRCPlatformUI.equals(ctrlName,"lblPositionOfMessagePanel"))
		{
		}
		
		else if (YRCPlatformUI.equals(ctrlName,"lblTitle"))
		{
		}
	
	}

	/**
	 * Same pattern for the confirm, cancel, checkbox and radio buttons; every branch is empty, so
	 * button bindings stay as created.
	 */
	void setAdditionalButtonBindingAttributes(YRCButtonBindingData bindingdata, String ctrlName)
	{
		if (YRCPlatformUI.equals(ctrlName, "bttnConfirm"))
		{
		}
		
		else if (YRCPlatformUI.equals(ctrlName, "bttnCancel"))
		{
		}
		
		else if (YRCPlatformUI.equals(ctrlName, "bttnChkAlertNotificationDisplay"))
		{
		}
		
		else if (YRCPlatformUI.equals(ctrlName, "bttnHelpMessageDisplay"))
		{
		}
		
		else if (YRCPlatformUI.equals(ctrlName, "bttnChkKeyboardShortcutsDisplay"))
		{
		}
		
		else if (YRCPlatformUI.equals(ctrlName, "bttnChkCustomerMsgPnlDisplay"))
		{
		}
		
		else if (YRCPlatformUI.equals(ctrlName,"bttnRadioLeftForRelatedTask"))
		{
		}
		
		else if (YRCPlatformUI.equals(ctrlName,"bttnRadioRightForRelatedTask"))
		{
		}
		
		else if (YRCPlatformUI.equals(ctrlName,"bttnRadioLeftForMessagePanel"))
		{
		}
		
		else if (YRCPlatformUI.equals(ctrlName,"bttnRadioRightForMessagePanel"))
		{
		}
		
	
	}
	
	void paintControl(TypedEvent e, java.lang.String ctrlName)
	{
		
	}

	/**
	 * Returns SWT.NONE, so this adds no style bits for any control.
	 */
	public int getStyle(String controlName) {
		return SWT.NONE;
	}
	public void embedExistingScreen(Composite comp, String controlName) {
		
	}
	public void keyReleased(KeyEvent e, String ctrlName) {
		
	}
	public void mouseDoubleClick(MouseEvent e, String ctrlName) {
		
	}
	public void widgetSelected(SelectionEvent e, String ctrlName) {

	}
	public void mouseUp(MouseEvent e, String ctrlName) {
		
	}
	public void focusGained(FocusEvent e, String ctrlName) {
		
	}
	public void keyPressed(KeyEvent e, String ctrlName) {
		
	}
	public void focusLost(FocusEvent e, String ctrlName) {
		
	}
	public void widgetDefaultSelected(SelectionEvent e, String ctrlName) {
		
	}
	public void mouseDown(MouseEvent e, String ctrlName) {
		
	}
}
