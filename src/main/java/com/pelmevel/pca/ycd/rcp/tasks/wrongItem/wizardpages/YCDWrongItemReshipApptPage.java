/*
 * Builds the reship appointment wizard page: a root panel with an appointment composite above a
 * row of Previous, summary and Close buttons, each bound to a change-delivery-options action. The
 * constructor order matters: widgets are created first, then button bindings, which need the
 * buttons to exist, and the page behavior last. Focus changes notify the behavior and update the
 * header title. Refresh calls go to the embedded appointment composite, which must implement
 * IYCDWizardPageComposite.
 */
package com.pelmevel.pca.ycd.rcp.tasks.wrongItem.wizardpages;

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

public class YCDWrongItemReshipApptPage extends Composite implements
		IYRCComposite, IYRCRefreshable {

	private Composite pnlRoot = null;
	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.wrongItem.wizardpages.YCDWrongItemReshipApptPage";
	/**
	 * Null until setWizBehavior is called; getWizardBehavior returns whatever was last set.
	 */
	private YRCWizardBehavior wizBehavior;
	private Composite pnlDynamicComposite = null;
	private Composite pnlForButtons;
	private Button btnSkip;
	private Button btnClose;
	private YCDWrongItemReshipApptPageBehavior myBehavior;
	private Object inputObject;
	private Composite pnlDeliveryLines;
	private Button buttonPrevious = null;

	public YCDWrongItemReshipApptPage(Composite parent, int style,
			Object inputObject) {
		super(parent, style);
		this.inputObject = inputObject;
		initialize();
		setBindingForComponents();
		// The behavior is created after the widgets and bindings, so it sees a fully built page.
		myBehavior = new YCDWrongItemReshipApptPageBehavior(this, inputObject);
	}

	/**
	 * Runs on every focus gain: the behavior is told the page changed before the header title is
	 * reset to this page's title.
	 */
	public boolean setFocus() {

		myBehavior.pageChanged();
		YCDHeaderUtil.setHeaderTitle(getTitle());
		return super.setFocus();
	}

	public YCDWrongItemReshipApptPageBehavior getBehavior() {
		return myBehavior;
	}

	private String getTitle() {
		return YRCPlatformUI.getString("Change_Delivery_Appointment");
	}

	public YRCWizardPageBehavior getPageBehavior() {
		return myBehavior;
	}

	private void setBindingForComponents() {
		YRCButtonBindingData buttonBindingData = new YRCButtonBindingData();
		buttonBindingData
				.setActionId("com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.actions.YCDChangeOptionPageNextAction");
		buttonBindingData.setActionHandlerEnabled(true);
		buttonBindingData.setName("btnSkip");
		// The binding is stored under the "YRCButtonBindingDefination" data key, so that exact
		// spelling is what is attached to each button.
		btnSkip.setData("YRCButtonBindingDefination", buttonBindingData);
		YRCButtonBindingData buttonCloseBindingData = new YRCButtonBindingData();
		buttonCloseBindingData
				.setActionId("com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.actions.YCDChangeOptionPageCancelAction");
		buttonCloseBindingData.setActionHandlerEnabled(true);
		buttonCloseBindingData.setName("btnClose");
		btnClose.setData("YRCButtonBindingDefination", buttonCloseBindingData);
		YRCButtonBindingData buttonPreviousBindingData = new YRCButtonBindingData();
		buttonPreviousBindingData
				.setActionId("com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.actions.YCDChangeOptionPagePreviousAction");
		buttonPreviousBindingData.setActionHandlerEnabled(true);
		buttonPreviousBindingData.setName("buttonPrevious");
		buttonPrevious.setData("YRCButtonBindingDefination",
				buttonPreviousBindingData);

	}

	private void initialize() {
		setLayout(new FillLayout());
		// A starting size only; the FillLayout set above sizes the root panel to whatever size the
		// page is given.
		setSize(new Point(300, 200));
		createRootPanel();
	}

	private void createRootPanel() {
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 1;
		gridLayout.verticalSpacing = 5;
		gridLayout.marginWidth = 5;
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setLayout(gridLayout);
		pnlRoot.setData("yrc:customType", "TaskComposite");
		pnlRoot.setData("name", "pnlRoot");

		// The appointment area is created before the buttons, so in the one-column grid it sits
		// above the button row.
		createContainerForDeliveryLines();

		createButtonsPanel();
	}

	private void createContainerForDeliveryLines() {
		GridLayout gridLayout1 = null;
		GridData gridData3 = null;

		gridLayout1 = new GridLayout();
		gridLayout1.numColumns = 1;
		gridLayout1.marginHeight = 2;
		gridLayout1.verticalSpacing = 2;
		gridLayout1.marginWidth = 2;
		gridLayout1.horizontalSpacing = 2;
		gridLayout1.makeColumnsEqualWidth = true;
		gridData3 = new GridData();
		gridData3.horizontalAlignment = GridData.FILL;
		gridData3.grabExcessHorizontalSpace = true;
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
		// The input object is passed straight to the appointment composite, which holds this
		// page's content.
		pnlDeliveryLines = new YCDAppointmentPageComposite(pnlDynamicComposite,
				SWT.NONE, inputObject);
		pnlDeliveryLines.setLayoutData(gridData3);
		pnlDeliveryLines.setData("yrc:customType", "TaskComposite");
		pnlDeliveryLines.setData("name", "pnlDeliveryLines");
		Composite comp = YRCDesktopUI.getCurrentPage();
		// Appointment actions are hidden only when the current desktop page is the
		// change-shipping-address wizard; the YRCWizard check is implied by the second.
		if (comp instanceof YRCWizard
				&& comp instanceof YCDChangeShippingAddressWizard) {
			((YCDAppointmentPageComposite) pnlDeliveryLines).hideActions(true);
		}
	}

	private void createButtonsPanel() {

		GridLayout gridLayout12 = null;
		GridData gridData2 = null;
		GridData gridData = new GridData();
		gridData.heightHint = 25;
		GridData gridData111 = new GridData();
		gridData111.heightHint = 25;
		GridData gridData112 = new GridData();
		gridData112.heightHint = 25;

		gridLayout12 = new GridLayout();
		// Four columns for three buttons, so all three fit on one row, in order Previous, summary,
		// Close.
		gridLayout12.numColumns = 4;
		gridLayout12.marginHeight = 0;
		gridLayout12.verticalSpacing = 0;
		gridData2 = new GridData();
		// END alignment with horizontal grab pushes the button row to the right edge of the root
		// panel.
		gridData2.horizontalAlignment = GridData.END;
		gridData2.grabExcessVerticalSpace = false;
		gridData2.grabExcessHorizontalSpace = true;
		gridData2.verticalAlignment = GridData.CENTER;
		pnlForButtons = new Composite(getRootPanel(), SWT.NONE);
		pnlForButtons.setLayoutData(gridData2);
		pnlForButtons.setLayout(gridLayout12);

		buttonPrevious = new Button(pnlForButtons, SWT.NONE);
		// The text set here is the key string itself; this class does no lookup on it, unlike
		// getTitle.
		buttonPrevious.setText("Btn_Previous");
		buttonPrevious.setLayoutData(gridData);

		pnlForButtons.setData("yrc:customType", "TaskComposite");
		pnlForButtons.setData("name", "pnlForButtons");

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
	 * Always false, so the wizard's own next-page control stays off; moving forward goes through
	 * the bound buttons.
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

	public IYCDWizardPageComposite getWizardPageComposite() {
		// The cast requires the appointment composite to implement IYCDWizardPageComposite;
		// refreshComposite relies on the same cast.
		return ((IYCDWizardPageComposite) pnlDeliveryLines);
	}

	public void refreshComposite() {
		((IYCDWizardPageComposite) pnlDeliveryLines).refreshComposite();

	}

	/**
	 * Page refresh only redraws the appointment composite; the buttons and layout are left as they
	 * are.
	 */
	public void refresh() {
		this.refreshComposite();

	}

}
