package com.pelmevel.pca.ycd.rcp.tasks.enterpriseUserEntry.wizardpages;

import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.widgets.Composite;

/**
 * Helper scripts for screen YCDEnterpriseUserPrinterAssociationWizardPage. Visit this class to override functionality to all API's exposed by the myBehavior class. 
 */
public class YCDEnterpriseUserPrinterAssociationWizardPageHelper{
	
	/** Input to this form passed as an Editor */
	private Object input;
	
	/** Parent form */
	private YCDEnterpriseUserPrinterAssociationWizardPage parent;
	
	/** FormId for this composite */
	private String formid;
	
	/** Associated myBehavior class for this Helper */
	private YCDEnterpriseUserPrinterAssociationWizardPageBehavior behavior;
	
	/**
	 * Constructor for this Class
	 * @param parent - The parent composition on which this Helper will latch.
	 * @param FORM_ID - The form ID for this Screen Form  
	 * @param input - The input passed to this Screen Form
	 */
	public YCDEnterpriseUserPrinterAssociationWizardPageHelper(YCDEnterpriseUserPrinterAssociationWizardPage parent, String FORM_ID, Object input){
		this.parent = parent;
		this.formid = FORM_ID;
		this.input = input;
	}
	
	/**
	 * This API sets the myBehavior class
	 * @param behavior
	 */
	void setBehavior(YCDEnterpriseUserPrinterAssociationWizardPageBehavior behavior){
		this.behavior = behavior ;
	}
		
	/**
	 *	Implement this API to provide additional attributes for this Label Binding.
	 * @param bindingdata
	 * @param ctrlname
	 */
	void setAdditionalLabelBindingAttributes( YRCLabelBindingData bindingdata, String ctrlname) 
	{
	}
	
	/**
	 * Implement this API to provide additional attributes to this Bindings
	 * @param bindingdata
	 * @param ctrlname
	 */	
	void setAdditionalButtonBindingAttributes( YRCButtonBindingData bindingdata, String ctrlname){
	}
	
	/**
	 * This API will get called on paintControl of this component. 
	 */
	void paintControl(PaintEvent e, String ctrlname){
		// Invoked on every repaint of the holder panel, so work here runs often and should stay
		// cheap. The control name is ignored.
		YCDScreenPanelUtils.paintControl(e);
	}
	
	/**
	 * Provides a style to this component before creation. 
	 * @param controlName
	 * @return the style, SWT.NONE by default
	 */
	public int getStyle(String controlName){
		// Nothing in the page calls this yet; widget styles there are hard-coded.
		return SWT.NONE;
	}
	
	/**
	 * When the screen is loaded, it will call this API for you to specify custom Embedded screens.
	 * 
	 * @param       Composite comp
	 * @param       String controlName
	 */
	public void embedExistingScreen(Composite comp, String controlName){
	}
		
	/**
	 * Implement this API to perform and operations or additional method to be invoked on all the controls once the API bindingRegistered has been invoked.
	 */
	void bindingRegistered(){
		
	}
	
	/**
	 * Implement this API to perform and operations or additional method to be invoked when the screen has been successfully initialized.
	 */
	void screenInitialized(){
		
	}
	
	/**
	 *This API sets the focus for the Composite. 
	 *@return boolean 
	 */
	public boolean setFocus(){
		
		// Returns true without moving focus to any control.
		return true ;
	}
}
