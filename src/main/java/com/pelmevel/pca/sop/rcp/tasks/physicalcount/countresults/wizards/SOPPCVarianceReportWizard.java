/*
 * Hosts the variance report wizard. Construction initializes and starts it, and createBehavior
 * creates a SOPPCVarianceReportWizardBehavior with or without the wizard input, depending on
 * whether that input is void. Help is requested under a fixed help ID.
 */
package com.pelmevel.pca.sop.rcp.tasks.physicalcount.countresults.wizards;

import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.widgets.Composite;

public class SOPPCVarianceReportWizard extends YRCWizard{
        
        // FORM_ID
        public static final String FORM_ID = "com.pelmevel.pca.sop.rcp.tasks.physicalcount.countresults.wizards.SOPPCVarinaceReportWizard";
      
        /**
         * @param wizardID
         * @param parent
         * @param wizardInput
         * @param style
         */
        public SOPPCVarianceReportWizard(String wizardID,Composite parent,Object wizardInput, int style){
            super(wizardID, parent,wizardInput, style);
            initializeWizard();
            start();
            // Keeps the input in the inherited wizardInput field that createBehavior tests.
            this.wizardInput=wizardInput;
        }
        
        /**
      * @param wizardID
      * @param parent
      * @param style
      */
    public SOPPCVarianceReportWizard(String wizardID,Composite parent, int style){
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
            // A void input picks the two-argument behavior constructor. Any other input is passed
            // on, and the behavior later reads it back through getInputObject.
            if(!YRCPlatformUI.isVoid(wizardInput))
            {
              wizardBehavior=new SOPPCVarianceReportWizardBehavior(this,FORM_ID,wizardInput);
            }
            else
            {
              wizardBehavior=new SOPPCVarianceReportWizardBehavior(this,FORM_ID);
            }
            return wizardBehavior;
        }
        
        public IYRCPanelHolder getPanelHolder() {
            return null;
        }

        public String getHelpId() {
            // Returns a fixed help ID string, whereas the location-level wizard returns none.
            return "SIMPHY05";
        }
    }
