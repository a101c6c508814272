package com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.manageloads.wizards;

import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.widgets.Composite;

/**
 * <p>
 *         The Create Load Wizard editor controls all aspects of hosting
 *         the wizard and working as a bridge between the wizard pages and the wizard runner.  
 * </p>
 */
public class SOPCreateLoadWizard extends YRCWizard {
  private SOPCreateLoadWizardBehavior myBehavior;
  
  /** 
   * ID of the form for this wizard.
   */
  public static final String WIZARD_ID = "com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.manageloads.wizards.SOPCreateLoadWizard";

  /**
   * Constructor for SOPCreateLoadWizard Wizard
   * @param wizardTitle - Wizard ID
   * @param composite - Parent Composite
   * @param wizardInput - Wizard input
   * @param style 
   */
  public SOPCreateLoadWizard(String wizardTitle, Composite composite, Object wizardInput, int style) {
    // The superclass constructor runs first, so createBehavior may already have set myBehavior
    // before initializeWizard and start use it.
    super(wizardTitle, composite, wizardInput, style);
    initializeWizard();
    start();
  }
  
  /**
   * @return WIZARD_ID, the id of this wizard
   */
  public String getFormId() {
    return WIZARD_ID;
  }

  protected YRCWizardBehavior createBehavior() {
    // The wizard passes itself as owner composite and its own WIZARD_ID as form id, so the
    // behavior's form id always matches getFormId.
    myBehavior = new SOPCreateLoadWizardBehavior(this,wizardInput, WIZARD_ID);
    return myBehavior;
  }
  
  public SOPCreateLoadWizardBehavior getMyBehavior() {
		return myBehavior;
	}

	public void setMyBehavior(SOPCreateLoadWizardBehavior myBehavior) {
		this.myBehavior = myBehavior;
	}
	
	/**
	 * @return the appropriate Help Reference ID for the wizard
	 */
	public String getHelpId(){
		return "SIMOBD01";
	}
}
