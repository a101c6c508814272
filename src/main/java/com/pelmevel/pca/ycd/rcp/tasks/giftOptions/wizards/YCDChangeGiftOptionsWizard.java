/*
 * Runs the gift-options change task as a wizard over the task XML carried by a YRCEditorInput. The
 * constructor saves that XML, then initializes and starts the wizard. Its behavior object is built
 * in createBehavior and kept so both getters return the same instance. Closing the wizard does not
 * just dismiss it: it reopens the order summary editor for the same order, keyed by
 * OrderHeaderKey.
 */
package com.pelmevel.pca.ycd.rcp.tasks.giftOptions.wizards;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class YCDChangeGiftOptionsWizard extends YRCWizard
{
    private YCDChangeGiftOptionsWizardBehavior myBehavior;
	private Element elemTask;	
	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.giftOptions.wizards.YCDChangeGiftOptionsWizard";

    public YCDChangeGiftOptionsWizard(Composite parent, int style, Object input) 
    {
       super(FORM_ID, parent, input, style);
       // The input must be a YRCEditorInput or this cast throws; the XML is saved before
       // initializeWizard and start so that close can use it later.
       elemTask =((YRCEditorInput)input).getXml();
       initializeWizard();
       start();
    }

    public String getFormId() 
    {
       return FORM_ID;
    }

    /**
     * To create the behavior class.
     */
    protected YRCWizardBehavior createBehavior() 
    {
        // Both getBehavior and getWizardBehavior return null until this has run.
        myBehavior = new YCDChangeGiftOptionsWizardBehavior(this, FORM_ID, wizardInput);        
        return myBehavior;
    }

    public IYRCPanelHolder getPanelHolder() 
    {
        return null;
    }

    /* 
     * Context sensitive help id; differs for the call center application.
     */
    public String getHelpId()
    {    
        // The help id depends on whether the running application is the call center one.
        YCDApplicationContext appContext 	= YCDApplicationContext.getInstance();
        
        if(appContext.isCallCenterApplication()){
 			return "ycdRCP0185";
 		}
        return "SOPSOM0042";
    }
    
    public YCDChangeGiftOptionsWizardBehavior getBehavior() {
		return myBehavior;
	}

	public YCDWizardBehavior getWizardBehavior()
	{
        // The cast always holds because YCDChangeGiftOptionsWizardBehavior extends
        // YCDWizardBehavior.
        return (YCDWizardBehavior) myBehavior;
    }

	public void close()
	{		
		// Closing navigates back to the order summary view for the task's order instead of only
		// disposing the wizard.
		YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor", new YRCEditorInput(elemTask,new String[]{"OrderHeaderKey"},"YCD_TASK_VIEW_ORDER_SUMMARY"));
	}      
}
