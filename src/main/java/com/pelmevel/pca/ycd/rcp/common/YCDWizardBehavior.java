/*
 * Base wizard behavior adding customer-link, dirty-check and model helpers on top of
 * YRCWizardBehavior. Both constructors point the customer-name link at the wizard input right
 * away. checkDirtyBeforeClose asks the user before entered data is dropped, the wizard model
 * methods wrap setModel and getModel, and a parent behavior can be attached and queried for nested
 * wizards. Subclasses supply setTaskComplete.
 */
package com.pelmevel.pca.ycd.rcp.common;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDOptionDialog;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDCustomerUtils;
import com.pelmevel.yfc.rcp.IYRCMessageDisplayer;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;
import com.pelmevel.yfc.rcp.YRCXmlUtils;
import com.pelmevel.yfc.rcp.common.utils.YRCContainerUtils;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public abstract class YCDWizardBehavior extends YRCWizardBehavior {
	
	/**
	 * Null until setParentWizardBehavior is called.
	 */
	private YCDWizardBehavior parentBehavior;

	public YCDWizardBehavior(Composite ownerComposite, String formId, Object wizardInput) {
		super(ownerComposite, formId, wizardInput);

		// Passing null makes setCustomerLink take the customer from the wizard input.
		setCustomerLink(null);
	}
	
	public YCDWizardBehavior(Composite ownerComposite, String formId) {
		super(ownerComposite, formId);

		setCustomerLink(null);
	}
	
	/**
	 * This is an abstract method used for sending the wizard completion 
	 */
	public abstract void setTaskComplete(boolean taskComplete);
	
	/**
	 * Returns true when nothing is dirty or the user picks the first button, Ok_Button; any other
	 * choice returns false.
	 */
	public boolean checkDirtyBeforeClose(){
		if(isDirty()){
			String[] buttonTextKeys = new String[]{"Ok_Button","Cancel_Button"};
			YCDOptionDialog dialog=new YCDOptionDialog("Data_lose","Should_Loose_Entered_Data",buttonTextKeys,4,"Ok_Button");
			int result = dialog.getSelectedIndex();
			if(result == 0){
				return true;
			}else{
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Reads the name from an editor input's XML or from an Element input; any other input type, or
	 * none, gives "".
	 */
	public String getCustomerName() {
		
		if (!YRCPlatformUI.isVoid(getInputObject())) { 
			
			if(getInputObject() instanceof YRCEditorInput)
				return YCDCustomerUtils.getCustomerName(((YRCEditorInput)getInputObject()).getXml());
			
			else if(getInputObject() instanceof Element)
				return YCDCustomerUtils.getCustomerName((Element)getInputObject());
			
			
		}
		return "";
	}
	
	/**
	 * Acts only outside the store application and when a message-displaying status line exists; an
	 * explicit customer element wins over the wizard input, and inputs other than editor input or
	 * Element set no link.
	 */
	public void setCustomerLink(Element eCustomer) {

		if (!YCDApplicationContext.getInstance().isStoreApplication() && isLinkAvailable()) {

			if (!YRCPlatformUI.isVoid(eCustomer)) {
				YRCContainerUtils.setCustomerNameLinkHandler(YCDCustomerUtils.getCustomerLink(eCustomer),
						"com.pelmevel.pca.ycd.rcp");

			} else if (!YRCPlatformUI.isVoid(getInputObject())) {

				if(getInputObject() instanceof YRCEditorInput)
					YRCContainerUtils.setCustomerNameLinkHandler(YCDCustomerUtils.getCustomerLink(((YRCEditorInput)getInputObject()).getXml()),
							"com.pelmevel.pca.ycd.rcp");
				
				else if(getInputObject() instanceof Element)
					YRCContainerUtils.setCustomerNameLinkHandler(YCDCustomerUtils.getCustomerLink((Element)getInputObject()),
							"com.pelmevel.pca.ycd.rcp");
					
			}
		}
	}

	/**
	 * True only when the status line manager is an IYRCMessageDisplayer that is not void.
	 */
	private boolean isLinkAvailable() {
		if (YRCPlatformUI.getStatusLineManager() instanceof IYRCMessageDisplayer) {
			IYRCMessageDisplayer messageDisplayer = (IYRCMessageDisplayer) YRCPlatformUI.getStatusLineManager();
			if (!YRCPlatformUI.isVoid(messageDisplayer)) {
				return true;
			} 
		}
		return false;
	} 

	public void setWizardModel(String modelName, Element model) {
		setModel(modelName, model);
	}

	public Element getWizardModel(String modelName) {
		return getModel(modelName);
	}

	/**
	 * Replaces the model with an empty "VOID" root element rather than removing it.
	 */
	public void clearModel(String modelName) {
		setModel(modelName, YRCXmlUtils.createDocument("VOID").getDocumentElement());
	}

	public void setParentWizardBehavior(YCDWizardBehavior parentBehavior) {
		this.parentBehavior = parentBehavior;
		
	}
	
	public YCDWizardBehavior getParentWizardBehavior(){
		return parentBehavior;
		
	}
	
	/**
	 * False whenever the owner form is not a YRCWizard.
	 */
	public boolean isChildWizard(){
		Composite comp = this.getOwnerForm();
		if(comp instanceof YRCWizard){
			// wizard type 2 denotes a child wizard
			return ((YRCWizard) comp).getWizardType() == 2;
		}
		return false;
	}


}
