/*
 * Builds the SWT work-order page of the change-delivery-options wizard: a root grid with a
 * delivery-lines panel above a row of two buttons. The constructor without work orders labels the
 * confirm button "Confirm_Btn". The constructor that takes generated work orders labels it
 * "Btn_Next" and passes the work orders to both the lines panel and the behavior. The page
 * registers itself as a change listener on the lines panel and forwards any Element it reports to
 * the behavior as the customer message. Confirm and cancel are bound to the next and cancel action
 * ids.
 */
package com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.wizardpages;

import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeListener;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDUIChangeEvent;
import com.pelmevel.pca.ycd.rcp.tasks.common.delivery.screens.YCDShowDeliveryLines;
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

public class YCDChangeDeliveryOptionsWorkOrderPage extends Composite implements IYRCComposite, IYCDUIChangeListener {

	private Composite pnlRoot = null;

	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.wizardpages.YCDChangeDeliveryOptionsWorkOrderPage";

	private YRCWizardBehavior wizBehavior;

	private YCDChangeDeliveryOptionsWorkOrderPageBehavior myBehavior;

	private Composite pnlDynamicComposite = null;

	private Composite pnlForButtons;
	private Button btnConfirm;
	private Button btnCancel;

	private Element pageModel;
	
	/**
	 * Read by createButtonsPanel during construction, so it must be set before doCommonTasks runs.
	 */
	private String confirmText = "Confirm_Btn";
	
	private Element generatedWorkOrders;
	
	private Object inputObject;
	
	public YCDChangeDeliveryOptionsWorkOrderPage(Composite parent, int style, Object inputObject) {
		super(parent, style);
		doCommonTasks(inputObject);
		// The behavior is created after doCommonTasks, so pageModel is already filled.
		myBehavior = new YCDChangeDeliveryOptionsWorkOrderPageBehavior(this, pageModel);

	}
	
	public YCDChangeDeliveryOptionsWorkOrderPage(Composite parent, int style, Object inputObject, Element generatedWorkOrders) {
		super(parent, style);
		// Both fields are set before doCommonTasks so that the button label and the lines panel
		// see them.
		confirmText = "Btn_Next";
		this.generatedWorkOrders = generatedWorkOrders;
		doCommonTasks(inputObject);
		myBehavior = new YCDChangeDeliveryOptionsWorkOrderPageBehavior(this, pageModel, generatedWorkOrders);

	}
	
	/**
	 * The input is either a YRCEditorInput, whose XML becomes the page model, or an Element that
	 * is cast directly; any other type fails the cast. Widgets are built before the bindings
	 * because the bindings need the buttons to exist.
	 */
	private void doCommonTasks(Object inputObject) {
		this.inputObject = inputObject;
		if(inputObject instanceof YRCEditorInput)
		{
			YRCEditorInput editorInput = (YRCEditorInput) inputObject;
			pageModel= editorInput.getXml();
		}
		else
		{
			pageModel  = (Element) inputObject;
		}
		initialize();
		setBindingForComponents();
		
	}

	/**
	 * Each button carries binding data under "YRCButtonBindingDefination", which links it to an
	 * action id with its handler enabled.
	 */
	private void setBindingForComponents() {
		YRCButtonBindingData buttonBindingData;
		buttonBindingData = new YRCButtonBindingData();
		buttonBindingData.setActionId("com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.actions.YCDChangeOptionPageNextAction");
		buttonBindingData.setActionHandlerEnabled(true);
		buttonBindingData.setName("btnConfirm");
		btnConfirm.setData("YRCButtonBindingDefination", buttonBindingData);
		
		buttonBindingData = new YRCButtonBindingData();
		buttonBindingData.setActionId("com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.actions.YCDChangeOptionPageCancelAction");
		buttonBindingData.setActionHandlerEnabled(true);
		buttonBindingData.setName("btnCancel");
		btnCancel.setData("YRCButtonBindingDefination", buttonBindingData);
		
	}

	private void initialize() {
		setLayout(new FillLayout());
		this.setSize(new org.eclipse.swt.graphics.Point(300, 200));
		createRootPanel();
	}

	private void createRootPanel() {
		org.eclipse.swt.layout.GridLayout gridLayout = new org.eclipse.swt.layout.GridLayout();
		gridLayout.numColumns = 1;
		gridLayout.verticalSpacing = 5;
		gridLayout.marginWidth = 5;

		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setData("name", "pnlRoot");

		pnlRoot.setLayout(gridLayout);
		pnlRoot.setData("yrc:customType", "TaskComposite");

		createPanelForDeliveryLines();
		createButtonsPanel();
	}

	private void createPanelForDeliveryLines() {
		org.eclipse.swt.layout.GridData gridData10 = new org.eclipse.swt.layout.GridData();
		gridData10.horizontalAlignment = org.eclipse.swt.layout.GridData.END;
		gridData10.horizontalSpan = 1;
		gridData10.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
		org.eclipse.swt.layout.GridLayout gridLayout1 = new org.eclipse.swt.layout.GridLayout();
		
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
		
		// Without generated work orders the lines panel is built from the input alone; otherwise
		// the work orders are passed to it as well.
		if(YRCPlatformUI.isVoid(generatedWorkOrders)) {
			pnlDynamicComposite = new YCDShowDeliveryLines(getRootPanel(), SWT.NONE, this.inputObject);
		} else {
			pnlDynamicComposite = new YCDShowDeliveryLines(getRootPanel(), SWT.NONE, this.inputObject, this.generatedWorkOrders);
		}
		
		pnlDynamicComposite.setLayoutData(gridData3);

		((YCDShowDeliveryLines)pnlDynamicComposite).addChangeListener(this);
		pnlDynamicComposite.setData("name", "pnlDynamicComposite");
	}
	
	/**
	 * Changes only the stored label; a button that already exists keeps its text.
	 */
	public void setConfirmButtonText(String text) {
		this.confirmText = text;
	}

	private void createButtonsPanel() {
		org.eclipse.swt.layout.GridData gridData111 = new org.eclipse.swt.layout.GridData();
		gridData111.heightHint = 25;
		org.eclipse.swt.layout.GridData gridData110 = new org.eclipse.swt.layout.GridData();
		gridData110.heightHint = 25;
		org.eclipse.swt.layout.GridData gridData1 = new org.eclipse.swt.layout.GridData();
		gridData1.heightHint = 25;
		org.eclipse.swt.layout.GridData gridData = new org.eclipse.swt.layout.GridData();
		gridData.heightHint = 25;
		org.eclipse.swt.layout.GridLayout gridLayout12 = new org.eclipse.swt.layout.GridLayout();

		// Two columns put confirm and cancel side by side, and gridData2 pushes the row to the
		// right edge.
		gridLayout12.numColumns = 2;
		gridLayout12.marginHeight = 0;
		gridLayout12.verticalSpacing = 0;
		org.eclipse.swt.layout.GridData gridData2 = new org.eclipse.swt.layout.GridData();
		gridData2.horizontalAlignment = org.eclipse.swt.layout.GridData.END;
		gridData2.grabExcessVerticalSpace = false;
		gridData2.grabExcessHorizontalSpace = true;
		gridData2.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;

		pnlForButtons = new Composite(getRootPanel(), SWT.NONE);
		pnlForButtons.setData("name", "pnlForButtons");
		pnlForButtons.setLayoutData(gridData2);
		pnlForButtons.setLayout(gridLayout12);
		pnlForButtons.setData("yrc:customType", "TaskComposite");

		btnConfirm = new Button(pnlForButtons, SWT.NONE);
		btnConfirm.setData("name", "btnConfirm");
		btnConfirm.setText(confirmText);
		btnConfirm.setLayoutData(gridData111);
		 

		btnCancel = new Button(pnlForButtons, SWT.NONE);
		btnCancel.setData("name", "btnClose");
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

	public boolean canFlipToNextPage() {
		// Always false, so the wizard's own Next flip is off and navigation goes through
		// showNextPage.
		return false;
	}

	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	public String getHelpId() {
		return null;
	}
	
	public YCDChangeDeliveryOptionsWorkOrderPageBehavior getPageBehavior() {
		return myBehavior;
	}
	
	public void showNextPage() {
		myBehavior.showNextPage();
	}

	/**
	 * Delegates to the lines panel, which builds the target documents.
	 */
	public ArrayList getTargetXmls() {
		return ((YCDShowDeliveryLines)pnlDynamicComposite).getTargetXmls();
	}
	
	/**
	 * Objects that are not Elements are ignored.
	 */
	public void actionPerformed(YCDUIChangeEvent e) {
		Object obj = e.getObject();
		if( obj instanceof Element){
			myBehavior.setCustomerMessage((Element)obj);
			setFocus();
		}
	}
}
