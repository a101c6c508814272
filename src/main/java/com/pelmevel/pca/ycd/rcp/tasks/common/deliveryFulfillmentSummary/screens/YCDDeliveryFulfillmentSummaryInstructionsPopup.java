/*
 * A popup composite that shows an order's delivery instructions in a multi-line text box, with
 * Confirm and Close buttons below. The constructor first builds the widget tree: a root panel with
 * the instructions area on top and the button row under it. It then stores binding definitions on
 * the text box and both buttons, which requires those widgets to exist already, and only then
 * creates the behavior with the popup and the input object. Callers can read the current text,
 * switch the popup to read-only, and register listeners that raiseEvent notifies one after another
 * with a single event.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.deliveryFulfillmentSummary.screens;

import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeListener;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeSource;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDUIChangeEvent;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTextBindingData;

import java.util.ArrayList;
import java.util.Iterator;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Text;

public class YCDDeliveryFulfillmentSummaryInstructionsPopup extends
		Composite implements IYRCComposite, IYCDUIChangeSource {

	private Composite pnlRoot = null;
	private YCDDeliveryFulfillmentSummaryInstructionsPopupBehavior myBehavior;
	private Composite mainComposite;
	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.common.deliveryFulfillmentSummary.screens.YCDDeliveryFulfillmentSummaryInstructionsPopup";
	private Text txtAreaInstructions = null;
	private Composite buttonComposite;
	private Button btnConfirm;
	private Button btnClose;
	/**
	 * Listeners in registration order; the same listener can be added twice and is then notified
	 * twice.
	 */
	private ArrayList listeners = new ArrayList();

	public YCDDeliveryFulfillmentSummaryInstructionsPopup(Composite parent,
			int style, Object inputObject) {
		super(parent, style);
		// Widgets must exist before setBindingForComponents calls setData on them, and the
		// behavior is created only after both steps.
		initialize();
		setBindingForComponents();
		myBehavior = new YCDDeliveryFulfillmentSummaryInstructionsPopupBehavior(
				this, FORM_ID, inputObject);
	}

	/**
	 * This method initializes this
	 * 
	 */
	private void initialize() {
		createRootPanel();
		this.setLayout(new FillLayout());
		// FillLayout makes pnlRoot fill the whole popup; the starting size is 300 by 200 pixels.
		this.setSize(new Point(300, 200));
	}

	private void setBindingForComponents() {
		YRCTextBindingData binding = new YRCTextBindingData();
		// The source picks the text of the order's work-order instruction whose type is DELIVERY;
		// the target writes it back as the WorkOrder instruction text.
		binding
				.setSourceBinding("Order:Order/WorkOrders/WorkOrder/Instructions/Instruction[./@InstructionType = 'DELIVERY']/@InstructionText");
		binding
				.setTargetBinding("WorkOrder:WorkOrder/Instructions/Instruction/@InstructionText");
		binding.setName("txtAreaInstructions");
		txtAreaInstructions.setData("YRCTextBindingDefination", binding);

		YRCButtonBindingData buttonData = new YRCButtonBindingData();
		// Each button binding names an action id, and the action handler is enabled so a press
		// runs that action.
		buttonData
				.setActionId("com.pelmevel.pca.ycd.rcp.tasks.common.deliveryFulfillmentSummary.actions.YCDDeliveryFulfillmentSummaryInstructionsPopupConfirmAction");
		buttonData.setActionHandlerEnabled(true);
		buttonData.setName("btnConfirm");
		btnConfirm.setData("YRCButtonBindingDefination", buttonData);

		buttonData = new YRCButtonBindingData();
		buttonData
				.setActionId("com.pelmevel.pca.ycd.rcp.tasks.common.deliveryFulfillmentSummary.actions.YCDDeliveryFulfillmentSummaryInstructionsPopupCloseAction");
		buttonData.setActionHandlerEnabled(true);
		buttonData.setName("btnClose");
		btnClose.setData("YRCButtonBindingDefination", buttonData);

	}

	/**
	 * @see com.pelmevel.yfc.rcp.IYRCComposite#getFormId()
	 */
	public String getFormId() {
		return FORM_ID;
	}

	/**
	 * @see com.pelmevel.yfc.rcp.IYRCComposite#getRootPanel()
	 */
	public Composite getRootPanel() {
		return pnlRoot;
	}

	private void createRootPanel() {
		GridLayout gridLayout9 = new GridLayout();
		gridLayout9.horizontalSpacing = 0;
		gridLayout9.marginWidth = 3;
		gridLayout9.marginHeight = 3;
		gridLayout9.verticalSpacing = 0;
		// The root grid has one column by default, so the creation order below stacks the main
		// composite above the button row.
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setLayout(gridLayout9);
		pnlRoot.setData("name", "pnlRoot");
		pnlRoot.setData("yrc:customType", "TaskComposite");
		createMainComposite();
		createButtonComposite();
	}

	private void createButtonComposite() {
		GridData gridData51 = new GridData();
		gridData51.horizontalAlignment = GridData.FILL;
		gridData51.verticalAlignment = GridData.CENTER;
		GridLayout gridLayout21 = new GridLayout();
		// Two columns put Confirm and Close side by side.
		gridLayout21.numColumns = 2;
		gridLayout21.verticalSpacing = 5;
		gridLayout21.marginWidth = 1;
		gridLayout21.marginHeight = 1;
		gridLayout21.horizontalSpacing = 5;
		GridData gridData111 = new GridData();
		gridData111.horizontalAlignment = GridData.FILL;
		gridData111.grabExcessHorizontalSpace = false;
		gridData111.verticalAlignment = GridData.END;
		gridData111.heightHint = 25;
		GridData gridData41 = new GridData();
		// Confirm takes the extra width and aligns to its end, which pushes both buttons to the
		// right edge.
		gridData41.horizontalAlignment = GridData.END;
		gridData41.grabExcessHorizontalSpace = true;
		gridData41.verticalAlignment = GridData.END;
		gridData41.heightHint = 25;
		buttonComposite = new Composite(getRootPanel(), SWT.NONE);
		buttonComposite.setLayout(gridLayout21);
		buttonComposite.setLayoutData(gridData51);
		buttonComposite.setData("name", "buttonComposite");
		buttonComposite.setData("yrc:customType", "TaskComposite");
		btnConfirm = new Button(buttonComposite, SWT.NONE);
		btnConfirm.setText("Confirm_Btn");
		btnConfirm.setLayoutData(gridData41);
		btnClose = new Button(buttonComposite, SWT.NONE);
		btnClose.setText("Close");
		btnClose.setLayoutData(gridData111);
	}

	private void createMainComposite() {
		GridData gridData211 = new GridData();
		gridData211.horizontalAlignment = GridData.FILL;
		gridData211.grabExcessHorizontalSpace = false;
		gridData211.grabExcessVerticalSpace = true;
		// The text area asks for 250 pixels of width and takes any extra height.
		gridData211.widthHint = 250;
		gridData211.verticalAlignment = GridData.FILL;

		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = true;
		gridData.verticalAlignment = GridData.FILL;
		GridLayout gridLayout = new GridLayout();
		gridLayout.horizontalSpacing = 5;
		gridLayout.marginWidth = 1;
		gridLayout.marginHeight = 1;
		gridLayout.verticalSpacing = 0;
		mainComposite = new Composite(getRootPanel(), SWT.NONE);
		mainComposite.setLayout(gridLayout);
		mainComposite.setLayoutData(gridData);
		// setReadOnlyMode later relabels the first CLabel it finds among mainComposite's children.
		YCDScreenPanelUtils.addGradientPanelHeader(mainComposite,
				"Change_Instructions_Header");
		txtAreaInstructions = new Text(mainComposite, SWT.MULTI | SWT.WRAP
				| SWT.V_SCROLL);
		txtAreaInstructions.setLayoutData(gridData211);
		mainComposite.setData("name", "mainComposite");

	}

	/**
	 * @see com.pelmevel.yfc.rcp.IYRCComposite#getPanelHolder()
	 */
	public IYRCPanelHolder getPanelHolder() {
		// This popup has no panel holder, so callers get null.
		return null;
	}

	/**
	 * @see com.pelmevel.yfc.rcp.IYRCComposite#getHelpId()
	 */
	public String getHelpId() {
		// No help id is set.
		return null;
	}

	/**
	 * @return the behavior
	 */
	public YCDDeliveryFulfillmentSummaryInstructionsPopupBehavior getBehavior() {
		return myBehavior;
	}

	public void addChangeListener(IYCDUIChangeListener listener) {
		// Add the listener to the list
		listeners.add(listener);
	}

	public void raiseEvent(Object source) {
		Iterator it = listeners.iterator();
		// All listeners share one event object; if a listener throws, the loop stops and later
		// listeners are not called.
		YCDUIChangeEvent event = new YCDUIChangeEvent(source);
		while (it.hasNext()) {
			((IYCDUIChangeListener) it.next()).actionPerformed(event);
		}
	}

	public void removeChangeListener(IYCDUIChangeListener listener) {
		// Remove the listener from the list
		if (this.listeners.contains(listener))
			this.listeners.remove(listener);
	}

	public String getInstructions() {
		return txtAreaInstructions.getText();
	}

	/**
	 * Passing false changes nothing and does not undo an earlier read-only switch.
	 */
	public void setReadOnlyMode(boolean isReadModeOnly) {
		if (isReadModeOnly) {
			txtAreaInstructions.setEditable(false);
			btnConfirm.setEnabled(false);
			// Grey background (200, 200, 200); Display.getCurrent returns null off the UI thread,
			// so this must run on the UI thread.
			txtAreaInstructions.setBackground(new Color(Display.getCurrent(),
					200, 200, 200));
			Control[] controls = mainComposite.getChildren();
			for (int i = 0; i < controls.length; i++) {
				Control current = controls[i];
				if (current instanceof CLabel) {
					((CLabel) current).setText(YRCPlatformUI
							.getString("View_Instructions_Header"));
					// Stops after the first CLabel, so only one label is renamed.
					break;
				}
			}
		}

	}

}
