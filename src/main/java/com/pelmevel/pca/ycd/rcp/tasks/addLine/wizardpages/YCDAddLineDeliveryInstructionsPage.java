/*
 * An SWT composite for the add-line wizard page where delivery instructions are changed.
 * Construction resolves the page model from the input, builds a one-column root panel with a
 * YCDShowDeliveryLines panel above a right-aligned confirm/close button bar, binds both buttons to
 * add-line actions, and then creates the page behavior. The constructor that takes generated work
 * orders labels the confirm button Btn_Next and passes the work orders to both the lines panel and
 * the behavior. setFocus notifies the behavior and sets the header title. The wizard behavior is
 * injected separately, and customer and CSR messages reach it only after that.
 */
package com.pelmevel.pca.ycd.rcp.tasks.addLine.wizardpages;

import com.pelmevel.pca.ycd.rcp.tasks.addLine.wizards.YCDAddLineWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.common.delivery.screens.YCDShowDeliveryLines;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.util.YCDHeaderUtil;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardPageBehavior;

import java.util.ArrayList;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class YCDAddLineDeliveryInstructionsPage extends Composite implements
		IYRCComposite {
	private Composite pnlRoot = null;
	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.addLine.wizardpages.YCDAddLineDeliveryInstructionsPage";
	/**
	 * Null until setWizBehavior is called. Until then getWizardBehavior returns null and the
	 * message methods do nothing.
	 */
	private YCDAddLineWizardBehavior wizBehavior;

	private Composite pnlDynamicComposite = null;

	private Composite pnlForButtons;
	private Button btnConfirm;
	private Button btnCancel;
	private YCDAddLineDeliveryInstructionsPageBehavior myBehavior;
	private Element pageModel;
	/**
	 * Read once when the buttons are created, so a change through setConfirmButtonText after
	 * construction does not relabel the button.
	 */
	private String confirmText = "Confirm_Btn";
	private Element generatedWorkOrders;
	private Object inputObject;

	public YCDAddLineDeliveryInstructionsPage(Composite parent, int style,
			Object inputObject) {
		super(parent, style);
		// The behavior is created after doCommonTasks because it needs the pageModel that
		// doCommonTasks sets.
		doCommonTasks(inputObject);
		myBehavior = new YCDAddLineDeliveryInstructionsPageBehavior(this,
				pageModel);
	}

	public YCDAddLineDeliveryInstructionsPage(Composite parent, int style,
			Object inputObject, Element generatedWorkOrders) {
		super(parent, style);
		// Both fields are assigned before doCommonTasks because createButtonsPanel reads
		// confirmText and createPanelForDeliveryLines reads generatedWorkOrders.
		confirmText = "Btn_Next";
		this.generatedWorkOrders = generatedWorkOrders;
		doCommonTasks(inputObject);
		myBehavior = new YCDAddLineDeliveryInstructionsPageBehavior(this,
				pageModel, generatedWorkOrders);
	}

	private void doCommonTasks(Object inputObject) {
		this.inputObject = inputObject;
		if (inputObject instanceof YRCEditorInput) {
			YRCEditorInput e = (YRCEditorInput) inputObject;
			pageModel = e.getXml();
		} else {
			// Any input that is not an editor input must be an Element, or this cast throws.
			pageModel = (Element) inputObject;
		}

		// Widgets must exist before binding, because setBindingForComponents uses the buttons and
		// panels built here.
		initialize();
		setBindingForComponents();
	}

	public boolean setFocus() {
		// Lets the behavior react each time this page gains focus, before the header title is
		// updated.
		myBehavior.pageChanged();
		YCDHeaderUtil.setHeaderTitle(getTitle());
		return super.setFocus();
	}

	public YCDAddLineDeliveryInstructionsPageBehavior getBehavior() {
		return myBehavior;
	}

	private String getTitle() {
		return YRCPlatformUI.getString("Change_Delivery_Instructions");
	}

	public YRCWizardPageBehavior getPageBehavior() {
		return myBehavior;
	}

	private void setBindingForComponents() {

		// / Button Binding Data
		YRCButtonBindingData buttonBindingData = new YRCButtonBindingData();
		// Binds the confirm button to the add-line next action. The cancel button below is bound
		// to the cancel action in the same way.
		buttonBindingData
				.setActionId("com.pelmevel.pca.ycd.rcp.tasks.addLine.actions.YCDAddLineNextAction");
		buttonBindingData.setActionHandlerEnabled(true);
		buttonBindingData.setName("btnConfirm");
		btnConfirm.setData("YRCButtonBindingDefination", buttonBindingData);
		// / Button Binding Data
		buttonBindingData = new YRCButtonBindingData();
		buttonBindingData
				.setActionId("com.pelmevel.pca.ycd.rcp.tasks.addLine.actions.YCDAddLineCancelAction");
		buttonBindingData.setActionHandlerEnabled(true);
		buttonBindingData.setName("btnCancel");
		btnCancel.setData("YRCButtonBindingDefination", buttonBindingData);
		pnlDynamicComposite.setData("name", "pnlDynamicComposite");
		pnlForButtons.setData("name", "pnlForButtons");
		pnlRoot.setData("name", "pnlRoot");
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		// FillLayout makes the root panel fill the page. The 300x200 size is only a starting size.
		this.setLayout(new FillLayout());
		this.setSize(new org.eclipse.swt.graphics.Point(300, 200));
		createRootPanel();
	}

	/**
	 * This method initializes pnlRoot
	 * 
	 */
	private void createRootPanel() {
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 1;
		gridLayout.verticalSpacing = 5;
		gridLayout.marginWidth = 5;
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setLayout(gridLayout);
		pnlRoot.setData("yrc:customType", "TaskComposite");
		// The lines panel is created first so that, in the single-column grid, it sits above the
		// button bar.
		createPanelForDeliveryLines();
		createButtonsPanel();
	}

	/**
	 * This method initializes pnlDynamicComposite
	 * 
	 */
	private void createPanelForDeliveryLines() {
		GridLayout gridLayout1 = new GridLayout();
		gridLayout1.numColumns = 1;
		gridLayout1.marginHeight = 2;
		gridLayout1.verticalSpacing = 2;
		gridLayout1.marginWidth = 2;
		gridLayout1.horizontalSpacing = 2;
		gridLayout1.makeColumnsEqualWidth = true;
		GridData gridData3 = new GridData();
		gridData3.horizontalAlignment = GridData.FILL;
		gridData3.grabExcessHorizontalSpace = true;
		gridData3.grabExcessVerticalSpace = true;
		gridData3.verticalAlignment = GridData.FILL;
		// The first constructor leaves generatedWorkOrders null, which selects the panel
		// constructor without work orders.
		if (YRCPlatformUI.isVoid(generatedWorkOrders)) {
			pnlDynamicComposite = new YCDShowDeliveryLines(getRootPanel(),
					SWT.NONE, inputObject);
		} else {
			pnlDynamicComposite = new YCDShowDeliveryLines(getRootPanel(),
					SWT.NONE, inputObject, generatedWorkOrders);
		}

		pnlDynamicComposite.setLayoutData(gridData3);
	}

	public void setConfirmButtonText(String text) {
		this.confirmText = text;
	}

	/**
	 * This method initializes pnlForButtons
	 * 
	 */
	private void createButtonsPanel() {
		GridData gridData1 = null;
		GridData gridData = null;
		GridData gridData11 = null;
		GridData gridData111 = null;

		gridData111 = new GridData();
		gridData111.heightHint = 25;
		gridData11 = new GridData();
		gridData11.heightHint = 25;
		gridData1 = new GridData();
		gridData1.heightHint = 25;
		gridData = new GridData();
		gridData.heightHint = 25;

		GridLayout gridLayout12 = new GridLayout();
		// Two columns put confirm and close side by side, and gridData2 pushes the bar to the
		// right end.
		gridLayout12.numColumns = 2;
		gridLayout12.marginHeight = 0;
		gridLayout12.verticalSpacing = 0;
		GridData gridData2 = new GridData();
		gridData2.horizontalAlignment = GridData.END;
		gridData2.grabExcessVerticalSpace = false;
		gridData2.grabExcessHorizontalSpace = true;
		gridData2.verticalAlignment = GridData.CENTER;
		pnlForButtons = new Composite(getRootPanel(), SWT.NONE);
		pnlForButtons.setLayoutData(gridData2);
		pnlForButtons.setLayout(gridLayout12);
		pnlForButtons.setData("yrc:customType", "TaskComposite");

		btnConfirm = new Button(pnlForButtons, SWT.NONE);
		btnConfirm.setText(confirmText);
		btnConfirm.setLayoutData(gridData111);

		btnCancel = new Button(pnlForButtons, SWT.NONE);
		btnCancel.setText("Btn_Close");
		btnCancel.setLayoutData(gridData);

	}

	public String getFormId() {
		return FORM_ID;
	}

	public Composite getRootPanel() {
		return pnlRoot;
	}

	public YCDAddLineWizardBehavior getWizardBehavior() {
		return wizBehavior;
	}

	public void setWizBehavior(YCDAddLineWizardBehavior wizBehavior) {
		this.wizBehavior = wizBehavior;
	}

	/**
	 * Always false. Moving on goes through showNextPage, which is delegated to the behavior.
	 */
	public boolean canFlipToNextPage() {
		return false;
	}

	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	public String getHelpId() {

		return null;
	}

	public void showNextPage() {
		myBehavior.showNextPage();
	}

	public ArrayList getInstructions() {
		// The cast holds because both branches of createPanelForDeliveryLines create a
		// YCDShowDeliveryLines.
		return ((YCDShowDeliveryLines) pnlDynamicComposite).getTargetXmls();
	}

	public void showCustomerMessage(String message) {
		// The message is dropped unless the wizard behavior is set and implements IYCDMessage.
		// showCsrMessage below follows the same rule.
		if (getWizardBehavior() instanceof IYCDMessage) {
			((IYCDMessage) getWizardBehavior())
					.setCurrentCustomerMessage(message);
		}
	}

	public void showCsrMessage(String message) {
		if (getWizardBehavior() instanceof IYCDMessage) {
			((IYCDMessage) getWizardBehavior()).setCurrentCsrMessage(message);
		}
	}

}
