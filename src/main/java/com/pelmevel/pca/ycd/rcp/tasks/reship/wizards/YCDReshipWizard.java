/*
 * Hosts the reship task as a wizard that is driven by YCDReshipWizardBehavior, which the wizard
 * creates in createBehavior and hands out through getWizardBehavior. The constructor takes the
 * task XML from the YRCEditorInput before it initializes and starts the wizard. When the wizard
 * closes, it reopens a detail editor on that same XML: the shipment editor if the root element is
 * "Shipment", and the order summary editor otherwise.
 */
package com.pelmevel.pca.ycd.rcp.tasks.reship.wizards;

import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.util.YCDEditorStore;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInputUtils;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class YCDReshipWizard extends YRCWizard {

	private YCDReshipWizardBehavior myBehavior;
	/**
	 * Raw editor input, kept so that the behavior and the reopened shipment editor receive the
	 * same object.
	 */
	private Object inputObject;
	/**
	 * Root element of the input XML; its node name decides which editor close() opens.
	 */
	private Element elemTask;

	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.reship.wizards.YCDReshipWizard";

	public YCDReshipWizard(Composite parent, int style, Object inputObject) {
		super(FORM_ID, parent, inputObject, style);
		this.inputObject = inputObject;
		// The cast requires the input to be a YRCEditorInput; any other type fails here with a
		// ClassCastException.
		YRCEditorInput input = (YRCEditorInput) inputObject;
		elemTask = input.getXml();
		initializeWizard();
		start();
	}

	public String getFormId() {
		return FORM_ID;
	}

	protected YRCWizardBehavior createBehavior() {
		myBehavior = new YCDReshipWizardBehavior(this, FORM_ID, inputObject);
		return myBehavior;
	}

	protected void addPages(Composite parent) {

	}

	protected String getFirstPageId() {
		return null;
	}

	public String getHelpId() {
		return "ycdRCP0021";
	}

	@Override
	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	/**
	 * Open the appropriate editor
	 */
	@Override
	public void close() {
		// Shipment XML reopens the shipment editor with the store's comparison attributes, and the
		// original input is attached to it; any other root opens the order editor, matched on
		// OrderHeaderKey.
		if (YRCPlatformUI.equals(elemTask.getNodeName(), "Shipment")) {
			YRCEditorInput newInput = new YRCEditorInput(elemTask, YCDEditorStore.getShipmentEditorComparisonAttrs(),
					"YCD_TASK_SHIPMENT_DETAILS");
			newInput.setInputObject(inputObject);
			YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDShipmentEditor", newInput);
		} else {
			YCDEditorInputUtils.openEditor("com.pelmevel.pca.ycd.rcp.editors.YCDOrderEditor", new YRCEditorInput(elemTask,
					new String[] { "OrderHeaderKey" }, "YCD_TASK_VIEW_ORDER_SUMMARY"));
		}
	}

	@Override
	public YCDWizardBehavior getWizardBehavior() {
		return myBehavior;
	}
}
