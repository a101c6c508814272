/*
 * Builds a wizard page that shows an order's delivery lines in a YCDShowDeliveryLines composite,
 * with a confirm button and a close button beneath it, and pairs it with a
 * YCDChangeShippingAddressWorkOrderPageBehavior that makes the API calls. A constructor first
 * turns the input into an order element. It then builds the widgets and binds the two buttons to
 * action ids. Only after that does it create the behavior, which reads the same element. The
 * delivery-lines composite reports changes through actionPerformed, and the behavior later pulls
 * the edited XML back through getTargetXmls. Messages reach the user only when a wizard behavior
 * that implements IYCDMessage has been set with setWizBehavior.
 */
package com.pelmevel.pca.ycd.rcp.tasks.changeShippingAddress.wizardpages;

import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeListener;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDUIChangeEvent;
import com.pelmevel.pca.ycd.rcp.tasks.common.delivery.screens.YCDShowDeliveryLines;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDShowCustomerMessage;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import java.util.ArrayList;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

public class YCDChangeShippingAddressWorkOrderPage 
		extends Composite 
		implements IYRCComposite, IYCDUIChangeListener {

	private Composite pnlRoot = null;
	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.changeShippingAddress.wizardpages.YCDChangeShippingAddressWorkOrderPage";

	private YRCWizardBehavior wizBehavior;

	private YCDChangeShippingAddressWorkOrderPageBehavior myBehavior;

	private Composite pnlDynamicComposite = null;
	private Composite pnlForButtons;
	private Button btnConfirm;
	private Button btnCancel;

	/**
	 * Order element resolved from the input object; the behavior reads its OrderHeaderKey
	 * attribute as soon as it is created, so this must not be null by then.
	 */
	private Element pageModel;

	/**
	 * Label for the confirm button, read once by createButtonsPanel while the constructor runs;
	 * the second constructor replaces it with "Btn_Next" before any widget exists.
	 */
	private String confirmText = "Confirm_Btn";
	
	/**
	 * Work orders passed to the second constructor; both the delivery-lines composite and the
	 * behavior receive them, and when they are not null the behavior calls showNextPage instead of
	 * opening the order editor.
	 */
	private Element generatedWorkOrders;
	/**
	 * Raw input kept for the delivery-lines composite, which receives it as given rather than the
	 * resolved pageModel.
	 */
	private Object inputObject;

	/**
	 * Creates the page for the given input
	 * 
	 * @param parent
	 * @param style
	 * @param inputObject
	 */
	public YCDChangeShippingAddressWorkOrderPage(Composite parent, int style, Object inputObject) {
		super(parent, style);
		doCommonTasks(inputObject);
		
		// Created last because its constructor reads the pageModel that doCommonTasks has just
		// resolved, and myBehavior stays null while the widgets are built.
		myBehavior = new YCDChangeShippingAddressWorkOrderPageBehavior(this, pageModel);
	}
	
	public YCDChangeShippingAddressWorkOrderPage(Composite parent, int style, Object inputObject, Element generatedWorkOrders) {
		super(parent, style);
		// Both fields are set before doCommonTasks because the widget build reads them:
		// confirmText labels btnConfirm, and generatedWorkOrders chooses the delivery-lines
		// constructor.
		confirmText = "Btn_Next";
		this.generatedWorkOrders = generatedWorkOrders;
		doCommonTasks(inputObject);
		
		myBehavior = new YCDChangeShippingAddressWorkOrderPageBehavior(this, pageModel, generatedWorkOrders);
	}

	private void doCommonTasks(Object inputObject) {
		this.inputObject = inputObject;
		// An editor input carries its order XML; any other input is cast directly, so an object
		// that is neither throws ClassCastException, and null passes through as a null model.
		if (inputObject instanceof YRCEditorInput) {
			YRCEditorInput e = (YRCEditorInput) inputObject;
			pageModel = e.getXml();
		} else {
			pageModel = (Element) inputObject;
		}	
		
		initialize();
		// Bindings attach to btnConfirm and btnCancel, which exist only after initialize has run.
		setBindingForComponents();
	}

	private void setBindingForComponents() {
		YRCButtonBindingData buttonBindingData = new YRCButtonBindingData();
		// The confirm button gets the next action and the close button the cancel action; each
		// binding is stored on its button under the "YRCButtonBindingDefination" data key.
		buttonBindingData.setActionId("com.pelmevel.pca.ycd.rcp.tasks.changeShippingAddress.actions.YCDChangeShippingPageNextAction");
		buttonBindingData.setActionHandlerEnabled(true);
		buttonBindingData.setName("btnConfirm");
		btnConfirm.setData("YRCButtonBindingDefination",
				buttonBindingData);

		buttonBindingData = new YRCButtonBindingData();
		buttonBindingData
				.setActionId("com.pelmevel.pca.ycd.rcp.tasks.changeShippingAddress.actions.YCDChangeShippingPageCancelAction");
		buttonBindingData.setActionHandlerEnabled(true);
		buttonBindingData.setName("btnCancel");
		btnCancel.setData("YRCButtonBindingDefination",
				buttonBindingData);
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		this.setLayout(new FillLayout());
		// Starts at 300 by 200 pixels; FillLayout stretches the root panel over the whole page.
		this.setSize(new Point(300, 200));
		createRootPanel();
	}

	/**
	 * This method initializes pnlRoot
	 * 
	 * @return void
	 */
	private void createRootPanel() {
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 1;
		gridLayout.verticalSpacing = 5;
		gridLayout.marginWidth = 5;
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setLayout(gridLayout);
		pnlRoot.setData("yrc:customType","TaskComposite");
		pnlRoot.setData("name", "pnlRoot");
		createPanelForDeliveryLines();
		createButtonsPanel();

	}

	
	private void createPanelForDeliveryLines() {
		GridData gridData10 = new GridData();
		gridData10.horizontalAlignment = GridData.END;
		gridData10.horizontalSpan = 1;
		gridData10.verticalAlignment = GridData.CENTER;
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
		// Without generated work orders the composite is built from the input alone, otherwise it
		// also receives them; either way this page registers as its change listener, so
		// actionPerformed receives its events.
		if (YRCPlatformUI.isVoid(generatedWorkOrders)) {
			pnlDynamicComposite = new YCDShowDeliveryLines(getRootPanel(), SWT.NONE, inputObject);
		} else {
			pnlDynamicComposite = new YCDShowDeliveryLines(getRootPanel(), SWT.NONE, inputObject, generatedWorkOrders);
		}
		
		((YCDShowDeliveryLines) pnlDynamicComposite).addChangeListener(this);
		pnlDynamicComposite.setData("name", "pnlDynamicComposite");
		pnlDynamicComposite.setLayoutData(gridData3);
	}
		
	/**
	 * Only stores the text; btnConfirm takes its label from confirmText when createButtonsPanel
	 * runs inside the constructor, so a later call leaves the existing button's label as it is.
	 */
	public void setConfirmButtonText(String text) {
		confirmText = text;
	}
	/**
	 * This method initializes pnlForButtons
	 * 
	 * @return void
	 */
	private void createButtonsPanel() {
		GridData gridData111 = new GridData();
		gridData111.heightHint = 25;
		GridData gridData110 = new GridData();
		gridData110.heightHint = 25;
		GridData gridData1 = new GridData();
		gridData1.heightHint = 25;
		GridData gridData = new GridData();
		gridData.heightHint = 25;
		GridLayout gridLayout12 = new GridLayout();
		// Two columns put the confirm and close buttons side by side, each 25 pixels high, and the
		// END alignment with grabbed horizontal space pushes the pair to the right.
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
		pnlForButtons.setData("name", "pnlForButtons");
		pnlForButtons.setData("yrc:customType","TaskComposite");
		btnConfirm = new Button(pnlForButtons, SWT.NONE);
		btnConfirm.setText(confirmText);
		btnConfirm.setLayoutData(gridData111);
		btnConfirm.setData("name", "btnConfirm");
		btnCancel = new Button(pnlForButtons, SWT.NONE);
		btnCancel.setText("Btn_Close");
		btnCancel.setLayoutData(gridData);
		btnCancel.setData("name", "btnClose");
	}

	/**
	 * This method overrides getFormId
	 * 
	 * @return String
	 */
	public String getFormId() {
		return YCDChangeShippingAddressWorkOrderPage.FORM_ID;
	}

	/**
	 * This method overrides getRootPanel
	 * 
	 * @return Composite
	 */
	public Composite getRootPanel() {
		return pnlRoot;
	}

	/**
	 * This method overrides getWizardBehavior
	 * 
	 * @return YRCWizardBehavior
	 */
	public YRCWizardBehavior getWizardBehavior() {
		return wizBehavior;
	}

	/**
	 * Sets the wizard behavior
	 * 
	 * @return void
	 */
	public void setWizBehavior(YRCWizardBehavior wizBehavior) {
		this.wizBehavior = wizBehavior;
	}

	/**
	 * This method overrides canFlipToNextPage
	 * 
	 * @return boolean
	 */
	public boolean canFlipToNextPage() {
		// Always false, whatever the state of the delivery lines.
		return false;
	}

	/**
	 * This method overrides getPanelHolder
	 * 
	 * @return IYRCPanelHolder
	 */
	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	public String getHelpId() {
		return null;
	}

	
	public YCDChangeShippingAddressWorkOrderPageBehavior getPageBehavior() {
		return myBehavior;
	}


	public void showNextPage() {
		// Delegates to the behavior, whose showNextPage is inherited from YRCWizardPageBehavior.
		myBehavior.showNextPage();
	}

	public ArrayList getTargetXmls() {
		// Returns the XML documents edited in the delivery-lines composite; the behavior sends
		// each one as a modifyWorkOrder input.
		return ((YCDShowDeliveryLines) pnlDynamicComposite).getTargetXmls();
	}

	public void showCsrMessage(String msgKey) {
		// The text is looked up even when the wizard behavior does not implement IYCDMessage, in
		// which case it is dropped; before setWizBehavior the behavior is null, so the instanceof
		// test is false.
		String csrMessage = YCDShowCustomerMessage.showCustomerMessage(msgKey);
		if (getWizardBehavior() instanceof IYCDMessage) {
			((IYCDMessage)getWizardBehavior()).setCurrentCsrMessage(csrMessage);	
        }

	}
	
	public void showCustomerMessage(String msgKey) {
		// Same lookup as showCsrMessage, but the text goes to the customer message slot instead of
		// the CSR one.
		String csrMessage = YCDShowCustomerMessage.showCustomerMessage(msgKey);
		if (getWizardBehavior() instanceof IYCDMessage) {
			((IYCDMessage)getWizardBehavior()).setCurrentCustomerMessage(csrMessage);	
        }		
	}

	@Override
	public void actionPerformed(YCDUIChangeEvent e) {
		Object obj = e.getObject();
		// Only element payloads are handled; the behavior counts the open work orders in that
		// element to pick the customer message, and focus then returns to this page.
		if (obj instanceof Element) {
			myBehavior.setCustomerMessage((Element)obj);
			this.setFocus();
		}
		
	}
	
	
}
