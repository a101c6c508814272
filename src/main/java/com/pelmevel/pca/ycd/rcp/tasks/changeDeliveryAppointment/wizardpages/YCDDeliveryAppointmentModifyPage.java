/*
 * Builds the wizard page for changing a delivery appointment: an embedded appointment composite
 * sits above a row of three buttons, and each button carries an action binding. The constructor
 * creates the widgets, then the bindings, and only then the behavior object, whose constructor
 * reaches the embedded composite through getWizardPageComposite. Each focus gain tells the
 * behavior the page changed and updates the header title, and refresh calls are passed on to the
 * embedded composite. The wizard behavior is injected later through setWizBehavior, and the
 * behavior reads it back to route CSR and customer messages.
 */
package com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryAppointment.wizardpages;

import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDWizardPageComposite;
import com.pelmevel.pca.ycd.rcp.tasks.common.delivery.screens.YCDAppointmentPageComposite;
import com.pelmevel.pca.ycd.rcp.util.YCDHeaderUtil;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.IYRCRefreshable;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;
import com.pelmevel.yfc.rcp.YRCWizardPageBehavior;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;

public class YCDDeliveryAppointmentModifyPage extends Composite 
implements IYRCComposite, IYRCRefreshable {
	/**
	 * Root panel created in createRootPanel; every other panel on the page is parented to it
	 * through getRootPanel.
	 */
	private Composite pnlRoot = null;
	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryAppointment.wizardpages.YCDDeliveryAppointmentModifyPage";

	private YRCWizardBehavior wizBehavior;
	private Composite pnlDynamicComposite = null;
	private Composite pnlForButtons;
	private Button btnSkip;
	private Button btnClose;
	private Button btnServiceGrouping;
	private YCDDeliveryAppointmentModifyPageBehavior myBehavior;
	private Object inputObject;
	private Composite pnlDeliveryLines;
	
	/**
	 * This is the constructor for the Screen and initializes the various
	 * widgets required on it
	 * 
	 * @param parent
	 * @param style
	 * @param inputObject
	 */
	public YCDDeliveryAppointmentModifyPage(Composite parent, int style, Object inputObject) {
		super(parent, style);
		// Assigned before initialize so that createPanelForDeliveryLines can pass it on to the
		// embedded composite.
		this.inputObject = inputObject;
		// Must run before setBindingForComponents, which dereferences the three buttons created
		// here; reversing the calls would throw a NullPointerException.
		initialize();
		setBindingForComponents();
		// Created last because the behavior constructor casts this page and calls
		// getWizardPageComposite, which needs pnlDeliveryLines to exist already.
		myBehavior = new YCDDeliveryAppointmentModifyPageBehavior(this, inputObject);
	}

	@Override
	public boolean setFocus() {
		// Notifies the behavior on every focus gain, before the header is set and before the base
		// class moves focus.
		myBehavior.pageChanged();
		YCDHeaderUtil.setHeaderTitle(getTitle());
		return super.setFocus();
	}

	public YCDDeliveryAppointmentModifyPageBehavior getBehavior() {
		return myBehavior;
	}

	private String getTitle() {
		return YRCPlatformUI.getString("Change_Delivery_Appointment");
	}

	public YRCWizardPageBehavior getPageBehavior() {
		return (YRCWizardPageBehavior) myBehavior;
	}

	/**
	 * Gives each button a YRCButtonBindingData under the same key, holding the action id to run,
	 * an enabled action handler and the button's binding name.
	 */
	private void setBindingForComponents() {
		YRCButtonBindingData buttonBindingData = new YRCButtonBindingData();
		buttonBindingData.setActionId("com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryAppointment.actions.YCDChangeDeliveryAppointmentSkipAction");
		buttonBindingData.setActionHandlerEnabled(true);
		buttonBindingData.setName("btnSkip");
		btnSkip.setData("YRCButtonBindingDefination", buttonBindingData);
		
		YRCButtonBindingData buttonBindingSerGrpData = new YRCButtonBindingData();
		buttonBindingSerGrpData
				.setActionId("com.pelmevel.pca.ycd.rcp.tasks.common.actions.YCDReturnToServiceGroupingAction");
		buttonBindingSerGrpData.setActionHandlerEnabled(true);
		buttonBindingSerGrpData.setName("btnServiceGrouping");
		btnServiceGrouping.setData("YRCButtonBindingDefination",
				buttonBindingSerGrpData);

		YRCButtonBindingData buttonCloseBindingData = new YRCButtonBindingData();
		buttonCloseBindingData.setActionId("com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryAppointment.actions.YCDChangeDeliveryAppointmentCancelAction");
		buttonCloseBindingData.setActionHandlerEnabled(true);
		buttonCloseBindingData.setName("btnClose");
		btnClose.setData("YRCButtonBindingDefination", buttonCloseBindingData);
		
	}

	private void initialize() {
		setLayout(new FillLayout());
		// Initial size only; FillLayout makes pnlRoot fill whatever area the page actually gets.
		setSize(new Point(536, 221));
		createRootPanel();
	}

	private void createRootPanel() {
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 1;
		gridLayout.verticalSpacing = 5;
		gridLayout.marginWidth = 5;
		// A single column stacks the children in creation order, so the delivery-lines container
		// sits above the button panel.
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setLayout(gridLayout);
		pnlRoot.setData("yrc:customType", "TaskComposite");
		pnlRoot.setData("name", "pnlRoot");
		createContainerForDeliveryLines();
		createButtonsPanel();
	}

	private void createContainerForDeliveryLines() {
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
		// Grabbing space in both directions gives this container all the height the button row
		// does not take.
		gridData3.grabExcessVerticalSpace = true;
		gridData3.verticalAlignment = GridData.FILL;

		pnlDynamicComposite = new Composite(getRootPanel(), SWT.NONE);
		pnlDynamicComposite.setLayout(gridLayout1);
		pnlDynamicComposite.setLayoutData(gridData3);
		pnlDynamicComposite.setData("name", "pnlDynamicComposite");
		createPanelForDeliveryLines();

	}

	private void createPanelForDeliveryLines() {
		GridData gridData3 = new GridData();
		gridData3.horizontalAlignment = GridData.FILL;
		gridData3.grabExcessHorizontalSpace = true;
		gridData3.grabExcessVerticalSpace = true;
		gridData3.verticalAlignment = GridData.FILL;
		
		// The embedded composite gets the page's inputObject, and its built-in actions are hidden
		// right after creation because this page supplies its own buttons.
		pnlDeliveryLines = new YCDAppointmentPageComposite(pnlDynamicComposite, SWT.NONE, inputObject);
		
		pnlDeliveryLines.setLayoutData(gridData3);
		pnlDeliveryLines.setData("yrc:customType", "TaskComposite");
		pnlDeliveryLines.setData("name", "pnlDeliveryLines");
		((YCDAppointmentPageComposite)pnlDeliveryLines).hideActions(true);
		
	}

	private void createButtonsPanel() {
		GridData gridData111 = new GridData();
		// A height hint of 25 fixes each button's height; only the grouping button's layout data
		// also grabs width.
		gridData111.heightHint = 25;
		GridData gridData112 = new GridData();
		gridData112.heightHint = 25;
		GridData gridData113 = new GridData();
		gridData113.heightHint = 25;
		gridData113.grabExcessHorizontalSpace = true;
		// SWT.END right-aligns this first cell, and because the cell
		// grabs the excess width, the buttons are pushed to the right edge.
		gridData113.horizontalAlignment = SWT.END;
		gridData113.widthHint = SWT.DEFAULT;

		GridLayout gridLayout12 = new GridLayout();
		// Three columns put the grouping, summary and close buttons in one row, in the order they
		// are created below.
		gridLayout12.numColumns = 3;
		gridLayout12.marginHeight = 0;
		gridLayout12.verticalSpacing = 0;
		GridData gridData2 = new GridData();
		gridData2.horizontalAlignment = GridData.FILL;
		gridData2.grabExcessVerticalSpace = false;
		// The panel fills the width but grabs no extra space, so its height stays that of the
		// button row.
		gridData2.grabExcessHorizontalSpace = false;
		gridData2.verticalAlignment = GridData.CENTER;

		pnlForButtons = new Composite(getRootPanel(), SWT.NONE);
		pnlForButtons.setLayoutData(gridData2);
		pnlForButtons.setLayout(gridLayout12);
		pnlForButtons.setData("yrc:customType", "TaskComposite");
		pnlForButtons.setData("name", "pnlForButtons");

		btnServiceGrouping = new Button(pnlForButtons, SWT.NONE);
		btnServiceGrouping.setText("YCD_Go_To_Grouping_Screen");
		btnServiceGrouping.setLayoutData(gridData113);
		
		
		btnSkip = new Button(pnlForButtons, SWT.NONE);
		btnSkip.setText("Go_To_Appointment_Summary");
		btnSkip.setLayoutData(gridData111);
		

		btnClose = new Button(pnlForButtons, SWT.NONE);
		btnClose.setText("Btn_Close");
		btnClose.setLayoutData(gridData112);
		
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
	 * Always false, so this page never reports to the wizard that it can move to the next page.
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


	/**
	 * The cast works only if the embedded YCDAppointmentPageComposite implements
	 * IYCDWizardPageComposite; the behavior uses this accessor to set models on it.
	 */
	public IYCDWizardPageComposite getWizardPageComposite() {
		return ((IYCDWizardPageComposite)pnlDeliveryLines);
	}

	
	
	/**
	 * The page has no data of its own to refresh, so refresh and refreshComposite both go to the
	 * embedded composite.
	 */
	public void refreshComposite() {
		((IYCDWizardPageComposite)pnlDeliveryLines).refreshComposite();
	}

	public void refresh() {
		refreshComposite();
	}
	/**
	 * Exposed so the behavior can hide the grouping button when the user lacks the service
	 * grouping permission.
	 */
	public Button getGroupingBtn(){
		return btnServiceGrouping;
	}

}
