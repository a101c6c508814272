/*
 * Builds the appointment wizard page and wires it to the helper and behavior. The constructor
 * order matters: the helper must exist before the widgets, since building them embeds a screen
 * through the helper and binding buttons passes attributes to it. The behavior comes last and is
 * handed back to the helper. Each button is bound to an action class by id, so clicks reach the
 * appointment process actions, which find this page as the wizard's current page. The wizard
 * behavior is injected later through setWizBehavior.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.childWizards.appointmentProcess.wizardpages;

import com.pelmevel.pca.ycd.rcp.tasks.returnEntry.common.YCDReturnEntryNavigationPanel;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;

/**
 * Appointment wizard page: the appointment composite (pnlDeliveryLines, embedded by the helper)
 * above a row of Previous, Service Grouping, Next and Close buttons; under a return or exchange
 * wizard the return navigation panel replaces the buttons.
 */
public class YCDAppointmentProcessAppointmentPage extends Composite implements IYRCComposite {
	/**
	 * This id is both the form id given to the helper and behavior and the value getFormId
	 * returns.
	 */
	public static String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.common.childWizards.appointmentProcess.wizardpages.YCDAppointmentProcessAppointmentPage";
	/**
	 * Null until the constructor's last steps, so nothing reached during widget building or
	 * binding can use it.
	 */
	private YCDAppointmentProcessAppointmentPageBehavior myBehavior;
	private YCDAppointmentProcessAppointmentPageHelper helper;
	/**
	 * Stays null until setWizBehavior is called; this class never sets it itself.
	 */
	private YRCWizardBehavior wizBehavior;
	Composite pnlRoot;
	Composite pnlButtons;
	/**
	 * It is built hidden and excluded from layout, so by default it takes no space beneath the
	 * buttons.
	 */
	Composite YCDAppointmentProcessAppointmentPagecstmReturnNavigationPanel;
	Button btnPrevious;
	Button btnServiceGrouping;
	Button btnNext;
	Button btnClose;

	public YCDAppointmentProcessAppointmentPage(Composite parent, int style, Object input) {
		super(parent, style);
		// The helper is created before initialize because initialize and the bindings call into
		// it.
		helper = new YCDAppointmentProcessAppointmentPageHelper(this, FORM_ID, input);
		initialize();
		helper.screenInitialized();
		// Bindings are set after the widgets exist and before bindingRegistered, which the helper
		// is told about only once all four are in place.
		setBindingForComponents();
		helper.bindingRegistered();
		// The behavior receives the helper, and setBehavior then closes the loop so the helper can
		// reach it.
		myBehavior = new YCDAppointmentProcessAppointmentPageBehavior(this, FORM_ID, input, helper);
		helper.setBehavior(myBehavior);
	}

	private void initialize() {
		setData("name", "this");
		setLayout(grid(1));
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setData("name", "pnlRoot");
		pnlRoot.setData("yrc:customType", "TaskComposite");
		pnlRoot.setLayout(grid(1));
		pnlRoot.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		// The delivery lines screen is embedded first, so it sits above the button row in the
		// single-column root.
		helper.embedExistingScreen(pnlRoot, "pnlDeliveryLines");

		pnlButtons = new Composite(pnlRoot, SWT.NONE);
		pnlButtons.setData("name", "pnlButtons");
		pnlButtons.setData("yrc:customType", "TaskComposite");
		// Four columns put the four buttons in one row, in creation order.
		pnlButtons.setLayout(grid(4));
		pnlButtons.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		btnPrevious = button("btnPrevious", "Btn_Previous", true);
		btnServiceGrouping = button("btnServiceGrouping", "YCD_Go_To_Grouping_Screen", true);
		// Next and Close do not grab space and align to the end, so they are pushed to the right
		// while Previous and Service Grouping take the extra width on the left.
		btnNext = button("btnNext", "Go_To_Appointment_Summary", false);
		btnClose = button("btnClose", "Btn_Close", false);

		YCDAppointmentProcessAppointmentPagecstmReturnNavigationPanel = new YCDReturnEntryNavigationPanel(pnlRoot, SWT.NONE);
		YCDAppointmentProcessAppointmentPagecstmReturnNavigationPanel.setData("name", "YCDAppointmentProcessAppointmentPagecstmReturnNavigationPanel");
		GridData navData = new GridData(SWT.FILL, SWT.FILL, true, false);
		// With exclude set, the layout reserves no room for the panel; showing it needs both
		// exclude cleared and visible set.
		navData.exclude = true;
		YCDAppointmentProcessAppointmentPagecstmReturnNavigationPanel.setLayoutData(navData);
		YCDAppointmentProcessAppointmentPagecstmReturnNavigationPanel.setVisible(false);
	}

	/**
	 * Two pixels of margin and spacing are used for every grid on this page.
	 */
	private static GridLayout grid(int columns) {
		GridLayout gl = new GridLayout(columns, false);
		gl.marginHeight = gl.marginWidth = 2;
		gl.horizontalSpacing = gl.verticalSpacing = 2;
		return gl;
	}

	private Button button(String name, String textKey, boolean grab) {
		Button b = new Button(pnlButtons, SWT.NONE);
		// With grab true, the cell aligns left and takes extra width; with false, it aligns right
		// with its natural width.
		GridData gd = new GridData(grab ? SWT.BEGINNING : SWT.END, SWT.CENTER, grab, false);
		// Every button gets the same 25-pixel height hint, keeping the row even.
		gd.heightHint = 25;
		b.setLayoutData(gd);
		b.setData("name", name);
		b.setData("yrc:customType", "TaskComposite");
		// The text is set to the key string as passed; nothing here resolves it further.
		b.setText(textKey);
		return b;
	}

	/**
	 * Stores the binding on the widget under the key the framework reads, then lets the helper add
	 * its own attributes to the same binding object.
	 */
	private void bind(Button b, String name, String actionId) {
		YRCButtonBindingData bd = new YRCButtonBindingData();
		bd.setName(name);
		bd.setActionHandlerEnabled(true);
		bd.setActionId(actionId);
		b.setData("YRCButtonBindingDefination", bd);
		helper.setAdditionalButtonBindingAttributes(bd, name);
	}

	private void setBindingForComponents() {
		String actions = "com.pelmevel.pca.ycd.rcp.tasks.common.childWizards.appointmentProcess.actions.";
		bind(btnPrevious, "btnPrevious", actions + "YCDAppointmentProcessPreviousAction");
		// Service Grouping is bound to an action class that none of the actions shown here name.
		bind(btnServiceGrouping, "btnServiceGrouping", actions + "YCDReturnToServiceGroupingAction");
		bind(btnNext, "btnNext", actions + "YCDAppointmentProcessNextAction");
		bind(btnClose, "btnClose", actions + "YCDAppointmentProcessCloseAction");
	}

	public String getFormId() {
		return FORM_ID;
	}

	public String getHelpId() {
		return null;
	}

	/**
	 * The page reports no panel holder and no help id.
	 */
	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	public Composite getRootPanel() {
		return this;
	}

	@Override
	public boolean setFocus() {
		// Focus handling is left entirely to the helper.
		return helper.setFocus();
	}

	public YCDAppointmentProcessAppointmentPageBehavior getBehavior() {
		return myBehavior;
	}

	public YCDAppointmentProcessAppointmentPageHelper getHelper() {
		return helper;
	}

	public YRCWizardBehavior getWizardBehavior() {
		return wizBehavior;
	}

	/**
	 * Called from outside once the wizard exists; until then getWizardBehavior returns null.
	 */
	public void setWizBehavior(YRCWizardBehavior wizBehavior) {
		this.wizBehavior = wizBehavior;
	}
}
