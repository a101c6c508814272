package com.pelmevel.pca.ycd.rcp.tasks.common.notes.screens;

import com.pelmevel.pca.ycd.rcp.tasks.common.orderNotes.screens.YCDNoteComposite;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCDialog;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;

/**
 * Helper for YCDAddNotePopup. It builds the embedded note composite, opens the dialog, and closes
 * it.
 */
public class YCDAddNotePopupHelper {
	
	private YCDAddNotePopup parent;
	private YCDAddNotePopupBehavior behavior;
	YCDNoteComposite cstmAddNotePanel = null;
	
	public YCDAddNotePopupHelper(YCDAddNotePopup parent, String FORM_ID, Object input)  {
		this.parent = parent;
	}
	
	void setBehavior(YCDAddNotePopupBehavior behavior) {
		this.behavior = behavior;
		// The dialog is opened only here, after the behavior is set, because its title and image
		// come from the behavior.
		createAndDisplayDialog();
	}
	
	void createAndDisplayDialog(){
		// Dialog size 700 by 275.
		YRCDialog dialog = new YRCDialog(parent, 700,275, behavior.getDialogTitle(),behavior.getDialogImage());
		// Sets the composite size to 89 by 8 before the dialog opens.
		parent.setSize(new Point(89,8));
		dialog.open();
	}
	
	/**
	 * This function is triggered when initialization of the SCENTRAL form
	 * is completed and before any other events fire. 
	 */
	void screenInitialized() { }
	
	/**
	 * This function is triggered after bindings are registered.
	 */
	void bindingRegistered() { }

	public boolean setFocus() {

		return true;
	}
	/**
	* This function is used to set the additional attributes to the
	* binding which cannot be set using BindingData xml.
	* 
	* @param bindingdata
	* @param ctrlName
	* 
	*/
	void setAdditionalLabelBindingAttributes(YRCLabelBindingData bindingdata,String ctrlName){
	
			if( YRCPlatformUI.equals( ctrlName , "lblNoteTitle")){
			
			}
	
	}
	
	/**
	* This function is used to set the additional attributes to the
	* binding which cannot be set using BindingData xml.
	* 
	* @param bindingdata
	* @param ctrlName
	* 
	*/
	void setAdditionalButtonBindingAttributes(YRCButtonBindingData bindingdata,String ctrlName){
	
	
	}
		
	/**
	 * This method is used to add the Note composite in this screen as a row.
	 * @param inputObject : input to the embedded screen
	 * @param currentTask : the current task
	 * @param noteCompositeHeading : the heading part for each row in the form of Note String
	 * @return the created Note composite
	 */
	YCDNoteComposite createNoteComposite(Object inputObject, String currentTask, String noteCompositeHeading){
		 GridData gd = new GridData();
		 gd.grabExcessHorizontalSpace = true;
		 gd.grabExcessVerticalSpace = true;
		 gd.horizontalAlignment = SWT.FILL;
		 gd.verticalAlignment = SWT.FILL;
		 // Tells the note composite that it is hosted in a popup.
		 Boolean isPopup = true;
		 // The note composite must be created inside pnlNoteContainer, so that container has to
		 // exist before this call.
		 cstmAddNotePanel = new YCDNoteComposite(parent.pnlNoteContainer,SWT.NONE,inputObject, currentTask, noteCompositeHeading, isPopup);
		 cstmAddNotePanel.setLayoutData(gd);
		 cstmAddNotePanel.setData("name",cstmAddNotePanel);
		 return cstmAddNotePanel;
	 }
	
	/**
	 * This is util function used to close Add Note popup
	 */
	void closePopup(){
		// Closes the whole shell that hosts this composite, which ends the dialog.
		parent.getShell().close();
	}
	
	/**
	* This function is used to return the style for controls 
	* for which the additional styles are to be added
	* 
	* @param controlName
	*/
	public int getStyle(String controlName){
	
			return SWT.NONE;
	
	}
}
