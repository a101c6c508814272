/*
 * Connects the consumer customer-details form to YCDConsumerDetailsBehavior. It sets the header
 * title when the behavior is attached and on focus, shrinks the notes panel on low-resolution
 * displays, and reruns the order search when a status button is pressed. setBehavior must be
 * called before any button event, since those events call through the behavior field.
 */
package com.pelmevel.pca.ycd.rcp.tasks.customerDetails.wizardpages;

import com.pelmevel.pca.ycd.rcp.util.YCDHeaderUtil;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import org.eclipse.swt.events.TypedEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;

public class YCDConsumerDetailsHelper extends YCDCustomerDetailsHelper  {	
	
	private Object input;
	private YCDConsumerDetails parent;
	private String formid;
	private YCDConsumerDetailsBehavior behavior; 
	
	public YCDConsumerDetailsHelper(Composite parent, String FORM_ID, Object input) {
		this.parent = (YCDConsumerDetails)parent;		
		this.formid = FORM_ID;
		this.input = input;	
	}
		void setBehavior(YCDConsumerDetailsBehavior behavior){
		super.setBehavior(behavior);	
		YCDHeaderUtil.setHeaderTitle(getTitle());		
        this.behavior = behavior;
	}

		void screenInitialized(){
			if(YRCPlatformUI.isDisplayResolutionLow()){
				//On low display resolutions the notes panel is shrunk to fit the screen
 				 ( (GridData)parent.pnlNotes.getLayoutData()).heightHint = 75;
			}	
		}
		
	private String getTitle(){
		return YRCPlatformUI.getString("TITLE_CONSUMER_DETAILS");
	}
	
	public boolean setFocus() {
		YCDHeaderUtil.setHeaderTitle(getTitle());
		// Focus goes to the email link, after the header title is reset to the consumer title.
		return parent.lnkEmailAddress.setFocus();
	}
	public void widgetSelected(TypedEvent e, String ctrlName) {
		// Any of the three status buttons reruns getOrderList with the current input document.
		// Through the behavior's callApi, this request is sent as a paginated list call.
		if(YRCPlatformUI.equals(ctrlName,"bttnStatusOpen")||YRCPlatformUI.equals(ctrlName,"bttnShipped")||YRCPlatformUI.equals(ctrlName,"bttnBackordered"))
			behavior.callApi("getOrderList", behavior.getDocument("getOrderList"));			
	}

	public void widgetDefaultSelected(TypedEvent e, String ctrlName) {
		if(YRCPlatformUI.equals(ctrlName,"bttnStatusOpen")||YRCPlatformUI.equals(ctrlName,"bttnShipped")||YRCPlatformUI.equals(ctrlName,"bttnBackordered"))
			behavior.callApi("getOrderList", behavior.getDocument("getOrderList"));			
	}
	@Override
	Composite getParent() {
		return parent;
	}
	
}
