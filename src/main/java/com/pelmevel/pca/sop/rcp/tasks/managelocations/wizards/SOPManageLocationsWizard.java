/*
 * Wizard shell for the manage-locations task. Each constructor calls createBehavior,
 * initializeWizard and start in that order. The four-argument constructor first stores its element
 * in a static field shared by every instance, and the other constructor leaves that field as it
 * was.
 */
package com.pelmevel.pca.sop.rcp.tasks.managelocations.wizards;

import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class SOPManageLocationsWizard extends YRCWizard {

    public static final String FORM_ID = "com.pelmevel.pca.sop.rcp.tasks.managelocations.wizards.SOPManageLocationsWizard";

    /**
     * Static and never cleared here, so it keeps the last element passed to any instance.
     */
    public static Element elemPassedFromParentPage = null;

    public SOPManageLocationsWizard(String wizardId, Composite parent, int style) {
        super(wizardId, parent, style);
        createBehavior();
        initializeWizard();
        start();
    }

    public SOPManageLocationsWizard(String wizardId, Composite parent, int style, Element element) {
        super(wizardId, parent, style);
        elemPassedFromParentPage = element;
        createBehavior();
        initializeWizard();
        start();
    }

    @Override
    public String getFormId() {
        return FORM_ID;
    }

    @Override
    protected YRCWizardBehavior createBehavior() {
        // The behavior receives FORM_ID as its form id.
        return new SOPManageLocationsWizardBehavior(this, FORM_ID);
    }

    @Override
    public IYRCPanelHolder getPanelHolder() {
        return null;
    }

    @Override
    public String getHelpId() {
        return "SIMMSL01";
    }

}
