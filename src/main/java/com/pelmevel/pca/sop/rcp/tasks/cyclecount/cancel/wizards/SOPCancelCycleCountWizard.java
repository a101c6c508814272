package com.pelmevel.pca.sop.rcp.tasks.cyclecount.cancel.wizards;

import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.widgets.Composite;

/**
 * Wizard for cancelling a cycle count; its form id, behaviour and help id are fixed here.
 */
public class SOPCancelCycleCountWizard extends YRCWizard {
	
	public static final String FORM_ID = "com.pelmevel.pca.sop.rcp.tasks.cyclecount.cancel.wizards.SOPCancelCycleCountWizard";
	
	/**
	 * @param formID
	 * @param parent
	 * @param style
	 */
	public SOPCancelCycleCountWizard(String formID,Composite parent, int style) {
		// This constructor initializes and starts the wizard itself; the constructor that takes a
		// wizard input does neither.
		super(formID,parent,style);
		this.initializeWizard();
		this.start();
	}

	/**
	 * @param formID
	 * @param parent
	 * @param wizardInput
	 * @param style
	 */
	public SOPCancelCycleCountWizard(String formID,Composite parent, Object wizardInput, int style) {
		super(formID,parent, wizardInput, style);
	}
	
	/**
     * Returns the default form id associated with this wizard. 
     *   
     * @return  String Default form id for wizard
     *  
     */ 
    public String getFormId(){
        return FORM_ID;
    }
    
    /**
     * Creates the behaviour object for this wizard.
     *   
     * @return YRCWizardBehavior Wizard behaviour object
     *  
     */
    protected YRCWizardBehavior createBehavior() {
        // The behaviour is given this wizard as its owner composite and FORM_ID as its form id.
        return new SOPCancelCycleCountWizardBehavior(this,FORM_ID);
    }
    
    /**
     * Returns the formholder instance
     *  
     * @return  IYRCPanelHolder associated with the wizard, always null
     *
     */ 
    public IYRCPanelHolder getPanelHolder() 
    { 
        return null; 
    }
    
    /**
     * Returns the helpid for the form associated with this wizard.
     *  
     * @return String Help id
     *  
     */
    public String getHelpId() 
    {
       return "SIMCNT07";
    }
}
