/*
 * Gives YCDRejectReasonScreen the hooks it calls during construction, holding the screen, form id,
 * input and, once set, the behavior. In its current form every hook is empty, setFocus reports
 * true and getStyle adds no style bits.
 */
package com.pelmevel.pca.ycd.rcp.tasks.viewPendingApprovals.screens;

import org.eclipse.swt.SWT;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTextBindingData;

import org.eclipse.swt.widgets.Composite;

public class YCDRejectReasonScreenHelper {



	private Object input;
		private YCDRejectReasonScreen parent;
		private String formid;
		/**
		 * Null until the screen's constructor calls setBehavior as its final step.
		 */
		private YCDRejectReasonScreenBehavior behavior;


		public YCDRejectReasonScreenHelper(YCDRejectReasonScreen parent, String FORM_ID,Object input) {
			this.parent = parent;
			this.formid = FORM_ID;
			this.input = input;
		
		}

		void setBehavior (YCDRejectReasonScreenBehavior behavior) {
			this.behavior = behavior;
		}




		void screenInitialized () {
		


		}
		

		void bindingRegistered() {
		}
	
		public boolean setFocus() {
			return true;
		}

		void setAdditionalTextBindingAttributes(YRCTextBindingData bindingdata,String ctrlName) {

			// Matches the notes field by name but adds no attributes, so the binding keeps only
			// what the screen set.
			if(YRCPlatformUI.equals(ctrlName,"txtNotes")){
				
			}
		
		}		

		void setAdditionalLabelBindingAttributes(YRCLabelBindingData bindingdata,String ctrlName) {

			if(YRCPlatformUI.equals(ctrlName,"lblReason")){
				
			}
		
		}		


	
		/**
		 * Always returns SWT.NONE, meaning no extra style bits for any control.
		 */
		public int getStyle(String controlName) {

	        return SWT.NONE;
		}
	
	
		/**
		 * Empty, so nothing is embedded into the given parent.
		 */
		public void embedExistingScreen(Composite parent,String controlName){
	
			
		}
	
		/**
		 * Empty, so both button bindings keep only the name, action id and handler flag set by the
		 * screen.
		 */
		public void setAdditionalButtonBindingAttributes(YRCButtonBindingData bindingdata,String ctrlName) {}
	
}
