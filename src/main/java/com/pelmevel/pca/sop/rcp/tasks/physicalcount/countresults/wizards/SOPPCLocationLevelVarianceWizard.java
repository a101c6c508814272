/*
 * Hosts the location-level variance wizard. Each constructor builds the wizard, initializes it and
 * starts it. createBehavior then picks a SOPPCLocationLevelVarianceWizardBehavior to drive the
 * pages, passing the wizard input along only when that input is not void.
 */
package com.pelmevel.pca.sop.rcp.tasks.physicalcount.countresults.wizards;

import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.widgets.Composite;

public class SOPPCLocationLevelVarianceWizard extends YRCWizard{
    
    // FORM_ID
    public static final String FORM_ID = "com.pelmevel.pca.sop.rcp.tasks.physicalcount.countresults.wizards.SOPPCLocationLevelVarianceWizard";
  
    /**
     * @param wizardID
     * @param parent
     * @param wizardInput
     * @param style
     */
    public SOPPCLocationLevelVarianceWizard(String wizardID,Composite parent,Object wizardInput, int style){
        super(wizardID, parent,wizardInput, style);
        initializeWizard();
        start();
        // Keeps the input in the inherited wizardInput field, which is the value createBehavior
        // tests to choose a behavior constructor.
        this.wizardInput=wizardInput;
    }
    
    /**
   * @param wizardID
   * @param parent
   * @param style
   */
  public SOPPCLocationLevelVarianceWizard(String wizardID,Composite parent, int style){
      super(wizardID, parent, style);
      initializeWizard();
      start();
  }

    
    public String getFormId() {
        return FORM_ID;
    }
    
    @SuppressWarnings("unused")
  protected YRCWizardBehavior createBehavior() {
        YRCWizardBehavior wizardBehavior=null;
        // A void input selects the two-argument behavior constructor, so the behavior gets no
        // input object of its own. Any other input is handed on as the behavior's input object.
        if(!YRCPlatformUI.isVoid(wizardInput))
        {
          wizardBehavior=new SOPPCLocationLevelVarianceWizardBehavior(this,FORM_ID,wizardInput);
        }
        else
        {
          wizardBehavior=new SOPPCLocationLevelVarianceWizardBehavior(this,FORM_ID);
        }
        return wizardBehavior;
    }
    
    public IYRCPanelHolder getPanelHolder() {
        return null;
    }

    public String getHelpId() {
        return null;
    }
}
