package com.pelmevel.pca.ycd.rcp.tasks.extraItem.wizards;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;
import com.pelmevel.yfc.rcp.YRCWizardContext;

import org.eclipse.swt.widgets.Composite;

public class YCDExtraItemWizard extends YRCWizard {

    private YCDExtraItemWizardBehavior myBehavior;

    private Object elemTask;

    private Object input;

    public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.extraItem.wizards.YCDExtraItemWizard";

    /**
     * Creates the wizard for the given input object and starts it.
     *
     * 
     * @param parent
     * @param style
     * @param input
     */
    public YCDExtraItemWizard(Composite parent, int style, Object input) {
        super(FORM_ID, parent, input, style);
        this.input = input;
        // This throws a ClassCastException unless the input is a YRCEditorInput.
        YRCEditorInput objTask = (YRCEditorInput) input;
        // The wizard must be initialized before its XML is read and before start() runs. Both
        // constructors follow this same order.
        initializeWizard();
        elemTask = objTask.getXml();
        start();

    }

    /**
     * Creates the wizard with the given wizard context and starts it.
     *
     * 
     * @param parent
     * @param wizCtx
     * @param style
     * @param input
     */
    public YCDExtraItemWizard(Composite parent, YRCWizardContext wizCtx, int style, Object input) {
        super(FORM_ID, parent, wizCtx, input, style);
        this.input = input;
        setWizardContext(wizCtx);
        YRCEditorInput yrcinput = (YRCEditorInput) input;
        initializeWizard();
        elemTask = yrcinput.getXml();
        start();
    }

    @Override
    public String getFormId() {
        return FORM_ID;
    }

    @Override
    protected YRCWizardBehavior createBehavior() {
        // This runs from the superclass setup, so it uses the inherited wizardInput. The field
        // input has not been assigned yet at that point.
        myBehavior = new YCDExtraItemWizardBehavior(this, FORM_ID, wizardInput);
        return myBehavior;
    }

    @Override
    public IYRCPanelHolder getPanelHolder() {
        // This wizard supplies no panel holder.
        return null;
    }

    /**
     * This method returns the help id
     *
     * 
     * @return helpID
     */
    public String getHelpId() {
        YCDApplicationContext yCDAppCtx = YCDApplicationContext.getInstance();
        if (yCDAppCtx.isCallCenterApplication()) {
            // The help id depends on whether the call-center application is running.
            return "ycdRCP0233";
        } else {
            return "SOPSOM0233";
        }
    }
    
    @Override
	public YCDWizardBehavior getWizardBehavior() {
		return myBehavior;
	}

    /**
     * Does nothing; the behavior is created by createBehavior.
     */
    public void setWizBehavior(YCDExtraItemWizardBehavior extraItemWizBehavior) {

    }

    /**
     * This method sets the focus
     */
    @Override
    public boolean setFocus() {
        IYRCComposite currentCmps = (IYRCComposite) getCurrentPage();
        // The instanceof check is redundant after the cast. A page of another type fails at the
        // cast instead of returning false.
        if (currentCmps != null && currentCmps instanceof IYRCComposite) {
            getCurrentPage().setFocus();
            return true;
        } else
            return false;
    }

}
