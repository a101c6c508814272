package com.pelmevel.pca.ycd.rcp.tasks.increaseLineQty.wizards;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

/**
 * This class is the Wizard for the increase line qty task. 
 */
public class YCDIncreaseLineQtyWizard extends YRCWizard {

	private YCDIncreaseLineQtyWizardBehavior myBehavior;
	private Element elemTask;

	//The FORM ID for this wizard
	public static final String FORM_ID="com.pelmevel.pca.ycd.rcp.tasks.increaseLineQty.wizards.YCDIncreaseLineQtyWizard"; //$NON-NLS-1$

	/**
	* Creates the wizard from the editor input and starts it.
	*     
	* @param comp
	* @param style
	* @param inputXml
	*/
	public YCDIncreaseLineQtyWizard(Composite comp,int style, Object inputXml) {
		// The super constructor runs before elemTask is set, so anything it triggers cannot rely
		// on elemTask; it is only assigned afterwards from the same input.
		super(FORM_ID,comp,inputXml,style);
		YRCEditorInput input = (YRCEditorInput)inputXml;
		elemTask=(Element) input.getXml();
		// The task element must be captured before start() so that close() can reopen the order
		// summary for it.
		initializeWizard();
		start();
	}
	
	/*
	 * This method returns the form id of this wizard.
	 */
	public String getFormId() {
		return FORM_ID;
	}
	
	/*
	 * This method creates the behavior for this wizard.
	 * @see com.pelmevel.yfc.rcp.YRCWizard#createBehavior()
	 */
	protected YRCWizardBehavior createBehavior() 
	{
		// Keeping the concrete behavior lets getWizardBehavior return it as a YCDWizardBehavior
		// without a cast.
		myBehavior = new YCDIncreaseLineQtyWizardBehavior(this,	FORM_ID,	wizardInput);
		return myBehavior;
	}
	
	public IYRCPanelHolder getPanelHolder() {	
	return null;	
	}
	/**
	 * The help id depends on whether the call center application is running; every other
	 * application gets the second id.
	 */
	public String getHelpId() {
		YCDApplicationContext appContext = YCDApplicationContext.getInstance();
		if(appContext.isCallCenterApplication()){
			return "ycdRCP0080";
		}
		else{
			return "SOPSOM0005";
		}
	}
	
	public YCDWizardBehavior getWizardBehavior(){
		return myBehavior;
	}
	
	/**
	 * Closing the wizard returns the user to the order summary editor, keyed by OrderHeaderKey
	 * taken from the task element.
	 */
	public void close() {
		YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor", 
				new YRCEditorInput(elemTask,new String[]{"OrderHeaderKey"},"YCD_TASK_VIEW_ORDER_SUMMARY"));
	}
}
