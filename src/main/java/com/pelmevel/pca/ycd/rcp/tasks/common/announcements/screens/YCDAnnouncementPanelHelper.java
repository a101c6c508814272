/*
 * Handles events for the announcement panel. It is created first in the panel constructor with the
 * panel, form id and input, is called back as construction proceeds, and receives the behavior at
 * the end. When the panel's link is clicked, it opens the alert editor for the input element,
 * identified by its InboxKey attribute.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.announcements.screens;

import org.eclipse.swt.SWT;
import com.pelmevel.pca.ycd.rcp.tasks.alert.util.YCDAlertEditorInput;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCLinkBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTextBindingData;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class YCDAnnouncementPanelHelper {
	
	private Object input;
	private YCDAnnouncementPanel parent;
	@SuppressWarnings("unused")
	private String formid;
	private YCDAnnouncementPanelBehavior behavior;
	
	
	
	public YCDAnnouncementPanelHelper(YCDAnnouncementPanel parent, String FORM_ID, Object input){
		this.parent = parent;
		this.formid=FORM_ID;
		this.input = input;
	}
	
	/**
	 * Called last in the panel constructor, so the behavior field is null during the earlier
	 * callbacks.
	 */
	void setBehavior(YCDAnnouncementPanelBehavior behavior){
		this.behavior = behavior;
	}
	
	
	void screenInitialized(){
	}
	
	
	void bindingRegistered() {
		
	}
	

	/**
	 * Focus of the panel is set here
	 */
	public boolean setFocus() {
		return true;
	}


	void setAdditionalTextBindingAttributes( YRCTextBindingData bindingdata, String ctrlName){
		
	}
	void setAdditionalLabelBindingAttributes(YRCLabelBindingData bindingdata, String ctrlName){
		if (YRCPlatformUI.equals(ctrlName,"lblSubject")){
			
		}
		else if (YRCPlatformUI.equals(ctrlName, "lblCratedOn")){
			
		}
		else if (YRCPlatformUI.equals(ctrlName, "lblExpriesOn")){
			
		}
	}
	public int getStyle(String controlName) {
		return SWT.NONE;
	}

	public void embedExistingScreen(Composite comp,String controlName){
	}

	
	public void widgetSelected(SelectionEvent e, String cntrlName){
		if(cntrlName.equals("lnkExtenalURL")){
		// The panel input is used here as an Element, and its InboxKey attribute is passed, along
		// with the constant 13, to the editor input that the opened alert editor receives.
		YCDAlertEditorInput edInput = new YCDAlertEditorInput((Element)input,13,((Element)input).getAttribute("InboxKey"));
		YRCPlatformUI.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDAlertEditor", edInput);
		}
	}
	
	
	public void setAdditionalLinkBindingAttributes(YRCLinkBindingData bindingdata, String ctrlName){
		
	}
}
