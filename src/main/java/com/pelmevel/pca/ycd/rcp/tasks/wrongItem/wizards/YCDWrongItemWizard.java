/*
 * Runs the wrong-item task as a wizard over the editor input it is given. The constructor hands
 * the input to the superclass, initializes the wizard and keeps the input's XML as the task
 * element before calling start. createBehavior builds the behavior, keeps it in myBehavior and
 * returns it; getWizardBehavior later returns that same object. close does not dispose anything
 * itself: it opens the order editor on the order summary for the kept task element.
 */
package com.pelmevel.pca.ycd.rcp.tasks.wrongItem.wizards;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

@SuppressWarnings("serial")
public class YCDWrongItemWizard extends YRCWizard {
	private YCDWrongItemWizardBehavior myBehavior;
	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.wrongItem.wizards.YCDWrongItemWizard";
	private Element elemTask;
	private Object input;

	public YCDWrongItemWizard(Composite argComposite, int argWizardStyle, Object argInput) {
		super(FORM_ID, argComposite, argInput, argWizardStyle);
		input = argInput;
		// The input must be a YRCEditorInput, or this cast throws ClassCastException.
		YRCEditorInput inputObject = (YRCEditorInput) argInput;
		initializeWizard();
		elemTask = inputObject.getXml();
		start();
	}

	public String getFormId() {
		return FORM_ID;
	}

	protected YRCWizardBehavior createBehavior() {
		// The inherited wizardInput is passed here, not the constructor argument.
		myBehavior = new YCDWrongItemWizardBehavior(this, FORM_ID, wizardInput);
		return myBehavior;
	}

	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	public String getHelpId() {
		YCDApplicationContext appContext = YCDApplicationContext.getInstance();
		// The help id depends on whether the running application is the call-center one.
		if (appContext.isCallCenterApplication()) {
			return "ycdRCP0233";
		}
		return "SOPSOM0233";
	}

	public YCDWizardBehavior getWizardBehavior() {
		return myBehavior;
	}

	public void setWizBehavior(YCDWrongItemWizardBehavior arg) {
	}
	
	public void close() {
		// The order summary is keyed by OrderHeaderKey from the task element.
		YRCEditorInput editorInput = new YRCEditorInput(elemTask, new String[] { "OrderHeaderKey" }, "YCD_TASK_VIEW_ORDER_SUMMARY");
		YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor", editorInput);
	}

}
