/*
 * Builds the SWT page for changing a delivery appointment. A root panel holds an appointment
 * composite that fills the space above a row of four buttons, and each button carries binding data
 * that names the action it fires. The constructor builds the widgets first, then the bindings, and
 * only then creates the behavior, which registers itself with the appointment composite. Focus
 * changes notify the behavior and set the header title, and refresh calls are passed on to the
 * inner composite.
 */
package com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.wizardpages;

import com.pelmevel.pca.ycd.rcp.tasks.changeShippingAddress.wizards.YCDChangeShippingAddressWizard;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDWizardPageComposite;
import com.pelmevel.pca.ycd.rcp.tasks.common.delivery.screens.YCDAppointmentPageComposite;
import com.pelmevel.pca.ycd.rcp.util.YCDHeaderUtil;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.IYRCRefreshable;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;
import com.pelmevel.yfc.rcp.YRCWizardPageBehavior;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;

public class YCDDeliveryOptionsAppointmentPage extends Composite implements
		IYRCComposite, IYRCRefreshable {
	private Composite pnlRoot = null;

	/**
	 * getFormId returns this value.
	 */
	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.wizardpages.YCDDeliveryOptionsAppointmentPage";

	/**
	 * Null until setWizBehavior is called; getWizardBehavior returns whatever was set last.
	 */
	private YRCWizardBehavior wizBehavior;

	private Composite pnlDynamicComposite = null;
	private Composite pnlForButtons;

	private Button btnSkip;
	private Button btnClose;
	private Button btnServiceGrouping;
	private YCDDeliveryOptionsAppointmentPageBehavior myBehavior;
	private Object inputObject;
	private Composite pnlDeliveryLines;
	private Button buttonPrevious = null;

	/**
	 * The order of steps matters. initialize creates the buttons that setBindingForComponents
	 * dereferences, and the behavior comes last because its constructor calls
	 * getWizardPageComposite, which needs pnlDeliveryLines to exist already.
	 */
	public YCDDeliveryOptionsAppointmentPage(Composite parent, int style,
			Object inputObject) {
		super(parent, style);
		this.inputObject = inputObject;
		initialize();
		setBindingForComponents();
		
		myBehavior = new YCDDeliveryOptionsAppointmentPageBehavior(this,
				inputObject);
	}

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.swt.widgets.Composite#setFocus()
	 */
	@Override
	public boolean setFocus() {
		// Each time the page takes focus, the behavior is notified before focus moves, and the
		// header title is reset from the Change_Delivery_Appointment resource string.
		myBehavior.pageChanged();
		YCDHeaderUtil.setHeaderTitle(getTitle());
		return super.setFocus();
	}

	public YCDDeliveryOptionsAppointmentPageBehavior getBehavior() {
		return myBehavior;
	}

	private String getTitle() {
		return YRCPlatformUI.getString("Change_Delivery_Appointment");
	}

	public YRCWizardPageBehavior getPageBehavior() {
		return myBehavior;
	}

	/**
	 * Each button gets its action id stored under the key "YRCButtonBindingDefination", spelled
	 * exactly as the key reads. Skip fires the next action, Service Grouping returns to grouping,
	 * Close cancels and Previous goes back.
	 */
	private void setBindingForComponents() {
		YRCButtonBindingData buttonBindingData = new YRCButtonBindingData();
		buttonBindingData.setActionId("com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.actions.YCDChangeOptionPageNextAction");
		buttonBindingData.setActionHandlerEnabled(true);
		buttonBindingData.setName("btnSkip");
		btnSkip.setData("YRCButtonBindingDefination", buttonBindingData);

		YRCButtonBindingData buttonServiceGroupingBindingData = new YRCButtonBindingData();
		buttonServiceGroupingBindingData
				.setActionId("com.pelmevel.pca.ycd.rcp.tasks.common.actions.YCDReturnToServiceGroupingAction");
		buttonServiceGroupingBindingData.setActionHandlerEnabled(true);
		buttonServiceGroupingBindingData.setName("btnServiceGrouping");
		btnServiceGrouping.setData("YRCButtonBindingDefination",
				buttonServiceGroupingBindingData);

		YRCButtonBindingData buttonCloseBindingData = new YRCButtonBindingData();
		buttonCloseBindingData.setActionId("com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.actions.YCDChangeOptionPageCancelAction");
		buttonCloseBindingData.setActionHandlerEnabled(true);
		buttonCloseBindingData.setName("btnClose");
		btnClose.setData("YRCButtonBindingDefination", buttonCloseBindingData);
		YRCButtonBindingData buttonPreviousBindingData = new YRCButtonBindingData();
		buttonPreviousBindingData.setActionId("com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.actions.YCDChangeOptionPagePreviousAction");
		buttonPreviousBindingData.setActionHandlerEnabled(true);
		buttonPreviousBindingData.setName("buttonPrevious");
		buttonPrevious.setData("YRCButtonBindingDefination", buttonPreviousBindingData);

	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		// FillLayout makes the root panel cover the whole page. The 556 by 213 size is only the
		// initial size before the parent lays it out.
		this.setLayout(new FillLayout());
		this.setSize(new Point(556, 213));
		createRootPanel();
	}

	private void createRootPanel() {
		GridLayout gridLayout = new GridLayout();

		gridLayout.numColumns = 1;
		gridLayout.verticalSpacing = 5;
		gridLayout.makeColumnsEqualWidth = false;
		gridLayout.marginWidth = 5;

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
		gridLayout1.makeColumnsEqualWidth = false;

		GridData gridData3 = new GridData();
		gridData3.horizontalAlignment = GridData.FILL;
		gridData3.grabExcessHorizontalSpace = true;
		gridData3.grabExcessVerticalSpace = true;
		gridData3.verticalAlignment = GridData.FILL;

		// The container grabs excess space in both directions, so the appointment composite gets
		// all the height the button row does not use.
		pnlDynamicComposite = new Composite(this.getRootPanel(), SWT.NONE);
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

		// Declared as a plain Composite but built as YCDAppointmentPageComposite.
		// getWizardPageComposite, refreshComposite and the hideActions call below all cast it
		// back.
		pnlDeliveryLines = new YCDAppointmentPageComposite(
				pnlDynamicComposite, SWT.NONE, inputObject);
		pnlDeliveryLines.setLayoutData(gridData3);
		pnlDeliveryLines.setData("yrc:customType", "TaskComposite");
		pnlDeliveryLines.setData("name", "pnlDeliveryLines");
		// Hide the appointment actions when shown inside the change shipping address wizard
		Composite comp = YRCDesktopUI.getCurrentPage();
		// The current desktop page is checked only once, while this panel is built; the actions
		// stay visible for any other page.
		if (comp instanceof YRCWizard && comp instanceof YCDChangeShippingAddressWizard) {
			((YCDAppointmentPageComposite) pnlDeliveryLines).hideActions(true);
		}
	}

	private void createButtonsPanel() {
		// Only the Previous button's layout data grabs excess width. That takes up the slack in
		// the row and pushes the other three buttons toward the right edge.
		GridData gridData = new GridData();
		gridData.heightHint = 25;
		gridData.grabExcessHorizontalSpace = true;


		GridData gridData111 = new GridData();
		gridData111.heightHint = 25;
		gridData111.verticalAlignment = GridData.CENTER;
		gridData111.grabExcessHorizontalSpace = false;
		gridData111.horizontalAlignment = GridData.END;

		GridData gridData112 = new GridData();
		gridData112.heightHint = 25;
		gridData112.horizontalAlignment = GridData.END;
		gridData112.verticalAlignment = GridData.CENTER;
		gridData112.grabExcessHorizontalSpace = false;
	
		GridData gridData113 = new GridData();
		gridData113.heightHint = 25;
		gridData113.grabExcessHorizontalSpace = false;
		gridData113.widthHint = SWT.DEFAULT;
		gridData113.horizontalAlignment = SWT.END;
		GridLayout gridLayout12 = new GridLayout();
		// Four columns match the four buttons, so they sit in one row in creation order: Previous,
		// Service Grouping, Skip, Close.
		gridLayout12.numColumns = 4;
		gridLayout12.marginHeight = 0;
		gridLayout12.verticalSpacing = 0;

		
		// The row fills its column horizontally but grabs no extra space, so the delivery-lines
		// area above it takes the spare height.
		GridData gridData2 = new GridData();
		gridData2.horizontalAlignment = GridData.FILL;
		gridData2.grabExcessVerticalSpace = false;
		gridData2.grabExcessHorizontalSpace = false;
		gridData2.verticalAlignment = GridData.CENTER;

		pnlForButtons = new Composite(this.getRootPanel(), SWT.NONE);
		pnlForButtons.setLayoutData(gridData2);
		pnlForButtons.setLayout(gridLayout12);
		buttonPrevious = new Button(pnlForButtons, SWT.NONE);
		// The button captions are set to key strings such as "Btn_Previous" rather than to
		// looked-up text.
		buttonPrevious.setText("Btn_Previous");	
		buttonPrevious.setLayoutData(gridData);

		pnlForButtons.setData("yrc:customType", "TaskComposite");
		pnlForButtons.setData("name", "pnlForButtons");

		btnServiceGrouping = new Button(pnlForButtons, SWT.NONE);
		btnServiceGrouping.setText("YCD_Go_To_Grouping_Screen");
		btnServiceGrouping.setLayoutData(gridData113);

		// Labelled as going to the appointment summary, but bound to the next-page action in
		// setBindingForComponents.
		btnSkip = new Button(pnlForButtons, SWT.NONE);
		btnSkip.setText("Go_To_Appointment_Summary");
		btnSkip.setLayoutData(gridData111);
		btnClose = new Button(pnlForButtons, SWT.NONE);
		btnClose.setText("Btn_Close");
		btnClose.setLayoutData(gridData112);
	}

	public String getFormId() {

		return YCDDeliveryOptionsAppointmentPage.FORM_ID;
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
	 * Always false, so this page never reports that it can flip forward.
	 */
	public boolean canFlipToNextPage() {
		return false;
	}

	/**
	 * Both this method and getHelpId return null: the page has no panel holder and no help id.
	 */
	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	public String getHelpId() {
		return null;
	}

	/**
	 * The cast assumes pnlDeliveryLines implements IYCDWizardPageComposite; the behavior uses this
	 * to register itself and to pass models in.
	 */
	public IYCDWizardPageComposite getWizardPageComposite() {
		return (IYCDWizardPageComposite) pnlDeliveryLines;
	}

	public void refreshComposite() {
		((IYCDWizardPageComposite) pnlDeliveryLines).refreshComposite();
	}

	/**
	 * Satisfies IYRCRefreshable by passing the refresh on to the inner appointment composite.
	 */
	public void refresh() {
		this.refreshComposite();
	}

	/**
	 * Lets the behavior hide this button when the user lacks service-grouping permission.
	 */
	public Button getServiceGroupingBtn() {
		return btnServiceGrouping;
	}

}
