/*
 * Hosts the change-delivery-appointment task as a wizard whose pages are built by its behavior.
 * The constructor reads the task XML out of the editor input, initializes the wizard, sets a blank
 * CSR message through the behavior and starts the wizard. close reopens the order editor from that
 * same XML. The wizard and YCDChangeDeliveryAppointmentWizardBehavior hold references to each
 * other, and the behavior is created through createBehavior.
 */
package com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryAppointment.wizards;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.YCDWizard;
import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDShowCustomerMessage;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class YCDChangeDeliveryAppointmentWizard extends YRCWizard implements
		YCDWizard {

	private YCDChangeDeliveryAppointmentWizardBehavior myBehavior;

	/**
	 * Task XML taken from the editor input and kept so that close can reopen the order editor on
	 * the same order.
	 */
	private Element elemTask;

	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryAppointment.wizards.YCDChangeDeliveryAppointmentWizard"; //$NON-NLS-1$

	public YCDChangeDeliveryAppointmentWizard(Composite pnlHolder, int style,
			Object inputObject) {
		super(
				"com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryAppointment.wizards.YCDChangeDeliveryAppointmentWizard", pnlHolder, inputObject, style); //$NON-NLS-1$
		// The input must be a YRCEditorInput, or this cast throws a ClassCastException.
		YRCEditorInput pageInput = (YRCEditorInput) inputObject;
		elemTask = pageInput.getXml();
		initializeWizard();
		// myBehavior is assigned only in createBehavior, so that method must have run before this
		// line, or the call throws a NullPointerException.
		myBehavior.setCurrentCsrMessage(YCDShowCustomerMessage
				.showCustomerMessage("YCD_CSRM_BLANK"));// set blank CSR message
		
		start();

	}

	public String getFormId() {
		return FORM_ID;
	}

	protected YRCWizardBehavior createBehavior() {
		myBehavior = new YCDChangeDeliveryAppointmentWizardBehavior(this,
				wizardInput, FORM_ID);
		return myBehavior;
	}

	protected void addPages(Composite pnlRightContainer) {

	}

	protected void populateDetails(Composite pnlRightContainer,
			Object wizardInput) {

	}

	protected String getFirstPageId() {
		return null;
	}

	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	/**
	 * The help topic depends on whether the running application is the call center one.
	 */
	public String getHelpId() {
		YCDApplicationContext ctx = YCDApplicationContext.getInstance();
		if (ctx.isCallCenterApplication()) {
			return "ycdRCP0016"; //$NON-NLS-1$
		} else {
			return "SOPSOM0011"; //$NON-NLS-1$
		}
	}

	public void close() {
		// Reopens the order editor on the task XML, keyed by its OrderHeaderKey attribute and
		// shown under the order summary task.
		YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor",
				new YRCEditorInput(elemTask,
						new String[] { "OrderHeaderKey" },
						"YCD_TASK_VIEW_ORDER_SUMMARY"));

	}

	@Override
	public YCDWizardBehavior getWizardBehavior() {
		return myBehavior;
	}

}
