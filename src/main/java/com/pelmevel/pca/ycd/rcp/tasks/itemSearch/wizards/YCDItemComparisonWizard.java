/*
 * Defines the item comparison wizard: it passes its form id and input to the superclass, keeps a
 * lookup flag and a change listener, then runs initializeWizard and start. createBehavior builds
 * the behavior object and also stores it, so that getWizardBehavior can hand it back later.
 */
package com.pelmevel.pca.ycd.rcp.tasks.itemSearch.wizards;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeListener;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.widgets.Composite;

public class YCDItemComparisonWizard extends YRCWizard {

    private YCDItemComparisonWizardBehavior myBehavior;
    private boolean lookupMode;
    private boolean callCentreMode;
    private IYCDUIChangeListener listener;
    public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.itemSearch.wizards.YCDItemComparisonWizard";

    public YCDItemComparisonWizard(Composite parent, int style,
            Object wizardInput,boolean lookupMode,IYCDUIChangeListener listener) {
        super(FORM_ID, parent, wizardInput, style);
        this.lookupMode = lookupMode;
        this.listener = listener;
        // The lookup flag and listener are assigned before these calls, so any code these calls
        // run already sees them set.
        initializeWizard();
        start();
    }
    public YCDItemComparisonWizard(Composite parent, int style,
            Object wizardInput) {
        // Defaults to lookupMode false and no listener.
        this(parent,style,wizardInput,false,null);
    }

    public String getFormId() {
        return FORM_ID;
    }

    protected YRCWizardBehavior createBehavior() {
        // This assignment is the only place myBehavior is set, so getWizardBehavior returns null
        // until createBehavior has run.
        myBehavior = new YCDItemComparisonWizardBehavior(this,
                FORM_ID, wizardInput);
        return myBehavior;
    }

    public String getHelpId() {
        return "ycdRCP0729";
    }
    
    public YCDWizardBehavior getWizardBehavior(){
        return myBehavior;
    }
}
