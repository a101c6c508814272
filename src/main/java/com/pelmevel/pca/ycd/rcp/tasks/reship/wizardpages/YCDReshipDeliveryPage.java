/*
 * Builds the delivery step of the reship wizard as an SWT composite: a one-column root panel with
 * a delivery-lines panel above a right-aligned row holding a confirm and a close button. The input
 * is an editor input or an XML element, and the resolved element becomes the page model handed to
 * YCDReshipDeliveryPageBehavior, which runs the API calls and navigation. The lines panel reports
 * changes back through actionPerformed and supplies the instruction documents the behavior sends
 * on confirm. Widgets are built during construction, so any state they read must be set before
 * doCommonTasks runs.
 */
package com.pelmevel.pca.ycd.rcp.tasks.reship.wizardpages;

import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeListener;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDUIChangeEvent;
import com.pelmevel.pca.ycd.rcp.tasks.common.delivery.screens.YCDShowDeliveryLines;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDShowCustomerMessage;
import com.pelmevel.pca.ycd.rcp.util.YCDHeaderUtil;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;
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

public class YCDReshipDeliveryPage extends Composite implements IYRCComposite,
		IYCDUIChangeListener {
	private Composite pnlRoot = null;

	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.reship.wizardpages.YCDReshipDeliveryPage"; //$NON-NLS-1$

	private YRCWizardBehavior wizBehavior;

	private Composite pnlDynamicComposite = null;

	private Composite pnlForButtons;

	private Button btnConfirm;

	private Button btnCancel;

	private YCDReshipDeliveryPageBehavior myBehavior;

	private Element pageModel;
	
	private String confirmText = "Confirm_Btn";

	/**
	 * Set only by the second constructor; when it is not void, it selects the YCDShowDeliveryLines
	 * variant that also receives these work orders.
	 */
	private Element generatedWorkOrders;

	private Object inputObject;
	/**
	 * This is the constructor
	 * 
	 * @param parent
	 * @param style
	 */
	public YCDReshipDeliveryPage(Composite parent, int style, Object inputElement) {
		super(parent, style);
		doCommonTasks(inputElement);
		// The behavior is created last, so it gets the page model that doCommonTasks resolved; it
		// is still null while the widgets are being built.
		myBehavior = new YCDReshipDeliveryPageBehavior(this, pageModel);
	}

	public YCDReshipDeliveryPage(Composite parent, int style,
			Object inputElement, Element generatedWorkOrders) {
		super(parent, style);
		// Both fields must be set before doCommonTasks, because createButtonsPanel reads
		// confirmText and createPanelForDeliveryLines reads generatedWorkOrders while the widgets
		// are built; setting them later would leave the default label and the plain lines panel.
		confirmText = "Btn_Next";
		this.generatedWorkOrders = generatedWorkOrders;
		doCommonTasks(inputElement);
		myBehavior = new YCDReshipDeliveryPageBehavior(this, pageModel,
				generatedWorkOrders);

	}

	private void doCommonTasks(Object inputElement) {
		inputObject = inputElement;
		// An editor input contributes its XML; any other input must already be an Element, or the
		// cast throws ClassCastException.
		if (inputElement instanceof YRCEditorInput) {
			YRCEditorInput e = (YRCEditorInput) inputElement;
			pageModel = e.getXml();
		} else {
			pageModel = (Element) inputElement;
		}
		// Widgets must exist before binding, because setBindingForComponents attaches data to
		// btnConfirm and btnCancel.
		initialize();
		setBindingForComponents();
	}

	public boolean setFocus() {
		// Runs on every focus gain, including the call from actionPerformed, so the behavior and
		// the header title are refreshed each time.
		myBehavior.pageChanged();
		YCDHeaderUtil.setHeaderTitle(getTitle());
		return super.setFocus();
	}

	public YCDReshipDeliveryPageBehavior getBehavior() {
		return myBehavior;
	}

	private String getTitle() {
		String title = YRCPlatformUI.getString("Reship_Delivery"); //$NON-NLS-1$
		return title;
	}

	public YRCWizardPageBehavior getPageBehavior() {
		return myBehavior;
	}

	private void setBindingForComponents() {
		YRCButtonBindingData buttonBindingData;

		// Button Name: Confirm
		buttonBindingData = new YRCButtonBindingData();
		buttonBindingData.setActionId("com.pelmevel.pca.ycd.rcp.tasks.reship.actions.YCDReshipNextAction");
		buttonBindingData.setActionHandlerEnabled(true);
		buttonBindingData.setName("btnConfirm");
		btnConfirm.setData("YRCButtonBindingDefination", buttonBindingData);

		// Button Name: Cancel
		buttonBindingData = new YRCButtonBindingData();
		buttonBindingData.setActionId("com.pelmevel.pca.ycd.rcp.tasks.reship.actions.YCDReshipCloseAction");
		buttonBindingData.setActionHandlerEnabled(true);
		buttonBindingData.setName("btnCancel");
		btnCancel.setData("YRCButtonBindingDefination", buttonBindingData);
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		setLayout(new FillLayout());
		setSize(new Point(300, 200));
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
		// We need to set the pane holder name. This is used by the framework to
		// trace
		// panes that are launched from this.
		pnlRoot.setData("name", "pnlRoot");
		// Creation order sets position in the one-column grid, so the delivery lines come first
		// and the button row sits below them.
		createPanelForDeliveryLines();
		createButtonsPanel();
	}

	/**
	 * This method initializes pnlDynamicComposite showing the delivery lines
	 * 
	 */
	private void createPanelForDeliveryLines() {
		GridData gridData3 = new GridData();
		GridLayout gridLayout1 = new GridLayout();
		gridLayout1.numColumns = 1;
		gridLayout1.marginHeight = 2;
		gridLayout1.verticalSpacing = 2;
		gridLayout1.marginWidth = 2;
		gridLayout1.horizontalSpacing = 2;
		gridLayout1.makeColumnsEqualWidth = true;
		gridData3.horizontalAlignment = GridData.FILL;
		gridData3.grabExcessHorizontalSpace = true;
		gridData3.grabExcessVerticalSpace = true;
		gridData3.verticalAlignment = GridData.FILL;
		// The variant is chosen by generatedWorkOrders, which the second constructor sets before
		// this runs; either way the page registers itself as change listener, so the panel's
		// events reach actionPerformed.
		if (YRCPlatformUI.isVoid(generatedWorkOrders)) {
			pnlDynamicComposite = new YCDShowDeliveryLines(getRootPanel(),
					SWT.NONE, inputObject);
		} else {
			pnlDynamicComposite = new YCDShowDeliveryLines(getRootPanel(),
					SWT.NONE, inputObject, generatedWorkOrders);
		}
		((YCDShowDeliveryLines) pnlDynamicComposite).addChangeListener(this);
		pnlDynamicComposite.setLayoutData(gridData3);
		pnlDynamicComposite.setData("name", "pnlDynamicComposite");
	}

	/**
	 * Only updates the field; the label is applied when the button is created during construction,
	 * so a call after that does not relabel the button.
	 */
	public void setConfirmButtonText(String text) {
		confirmText = text;
	}
	/***********************************************************************
	 * This method initializes pnlForButtons responsible for showing:
	 * i.]    Confirm Button
	 * ii.]   Cancel Button
	 ***********************************************************************/
	private static final int BUTTON_HEIGHT = 25;

	private void createButtonsPanel() {
		GridData gridData; // Cancel Button
		GridData gridData1; // unused
		GridData gridData110; // unused
		GridData gridData111; // Confirm Button
		GridLayout gridLayout12;
		GridData gridData2;

		// Set height of the button
		gridData111 = new GridData(); // Confirm Button
		gridData111.heightHint = BUTTON_HEIGHT; // set height of the button

		gridData110 = new GridData();
		gridData110.heightHint = BUTTON_HEIGHT;

		gridData1 = new GridData();
		gridData1.heightHint = BUTTON_HEIGHT;

		gridData = new GridData(); // Cancel Button
		gridData.heightHint = BUTTON_HEIGHT; // set height of the button
		// Panel containing all the buttons
		gridLayout12 = new GridLayout();
		gridLayout12.numColumns = 2;
		gridLayout12.marginHeight = 0;
		gridLayout12.verticalSpacing = 0;

		// Set Layout
		gridData2 = new GridData();
		// END alignment together with horizontal grab pushes the button row to the right edge of
		// the root panel.
		gridData2.horizontalAlignment = GridData.END;
		gridData2.grabExcessVerticalSpace = false;
		gridData2.grabExcessHorizontalSpace = true;
		gridData2.verticalAlignment = GridData.CENTER;

		// Create The Container for Buttons
		pnlForButtons = new Composite(getRootPanel(), SWT.NONE);
		pnlForButtons.setLayoutData(gridData2); // set layout for the container
		pnlForButtons.setLayout(gridLayout12); // set layout for the container
		pnlForButtons.setData("yrc:customType", "TaskComposite");
		pnlForButtons.setData("name", "pnlForButtons");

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

	public YRCWizardBehavior getWizardBehavior() {
		return wizBehavior;
	}

	public void setWizBehavior(YRCWizardBehavior wizBehavior) {
		this.wizBehavior = wizBehavior;
	}

	/**
	 * Always false; this page moves on through its behavior, since showNextPage delegates to it.
	 */
	public boolean canFlipToNextPage() {
		return false;
	}

	public IYRCPanelHolder getPanelHolder() {
		// do nothing, returning null would do.
		return null;
	}

	public String getHelpId() {
		return null;
	}

	public void showNextPage() {
		myBehavior.showNextPage();
	}

	/**
	 * The lines panel's target XMLs are the instruction documents the behavior sends, one
	 * modifyWorkOrder call each.
	 */
	public ArrayList getInstructions() {
		return ((YCDShowDeliveryLines) pnlDynamicComposite).getTargetXmls();
	}

	/**
	 * The resolved message is stored in the wizard only when its behavior implements IYCDMessage;
	 * otherwise nothing is stored.
	 */
	public void showCsrMessage(String msgKey) {
		String csrMessage = YCDShowCustomerMessage
				.showCustomerMessage(msgKey);
		if (getWizardBehavior() instanceof IYCDMessage) {
			((IYCDMessage) getWizardBehavior())
					.setCurrentCsrMessage(csrMessage);
		}
	}
	
	public void showCustomerMessage(String msgKey) {
		String csrMessage = YCDShowCustomerMessage
				.showCustomerMessage(msgKey);
		if (getWizardBehavior() instanceof IYCDMessage) {
			((IYCDMessage) getWizardBehavior()).setCurrentCustomerMessage(csrMessage);
		}
	}

	/**
	 * Only Element payloads are handled: the behavior recomputes the customer message from them,
	 * then setFocus refreshes the page.
	 */
	public void actionPerformed(YCDUIChangeEvent e) {
		Object obj = e.getObject();
		if(obj instanceof Element){
			myBehavior.setCustomerMessage((Element)obj);
			setFocus();
		}
	}

	/**
	 * Called by the behavior when the model has no viewable work orders.
	 */
	public void disableConfirmButton() {
		btnConfirm.setEnabled(false);
	}
}
