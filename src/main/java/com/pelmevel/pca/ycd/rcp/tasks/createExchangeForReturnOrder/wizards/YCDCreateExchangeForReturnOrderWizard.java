/*
 * A wizard form that identifies itself by FORM_ID, builds its own behavior object and picks a help
 * id according to the running application. The constructor expects a YRCEditorInput. It calls the
 * superclass, then initializeWizard, then reads the XML from the input into elemTask, then calls
 * start. The behavior created in createBehavior is kept in myBehavior so that callers can reach it
 * through getWizardBehavior.
 */
package com.pelmevel.pca.ycd.rcp.tasks.createExchangeForReturnOrder.wizards;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.widgets.Composite;

public class YCDCreateExchangeForReturnOrderWizard extends YRCWizard {
	private YCDCreateExchangeForReturnOrderWizardBehavior myBehavior;
	private Object elemTask;
	private Object input;
	
	public final static String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.createExchangeForReturnOrder.wizards.YCDCreateExchangeForReturnOrderWizard"; //$NON-NLS-1$
	
	/**
	 * The input must be a YRCEditorInput, or the cast throws ClassCastException before
	 * initializeWizard runs; elemTask is filled after initializeWizard and before start.
	 */
	public YCDCreateExchangeForReturnOrderWizard(Composite parent, int style, Object input) {
		super(FORM_ID, parent, input, style);
		this.input = input;
		YRCEditorInput inputObject = (YRCEditorInput)input;
		initializeWizard();
		elemTask = (Object)inputObject.getXml();
		start();
	}

	public String getFormId(){
		 return FORM_ID;
		}
	@Override
	protected YRCWizardBehavior createBehavior() {
		// Uses the inherited wizardInput field rather than the constructor's input parameter.
		myBehavior = new YCDCreateExchangeForReturnOrderWizardBehavior(this, FORM_ID,wizardInput);
		return myBehavior;
	}

	@Override
	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	@Override
	public String getHelpId() {
		YCDApplicationContext appContext = YCDApplicationContext.getInstance();
		
		// The call center application gets the first help id; every other application gets the
		// second.
		if (appContext.isCallCenterApplication()) {
			return "ycdRCP0264";
		} else{
			return "SOPSOM0264";
		}
	}

	public void handleClose() {
	}
	
	public void setWizBehavior(YCDCreateExchangeForReturnOrderWizardBehavior wizardBehavior){
	}

	/**
	 * Returns null until createBehavior has run, because myBehavior is set only there.
	 */
	public YCDWizardBehavior getWizardBehavior() {
		return myBehavior;
	}
}
