/*
 * Builds the appointment wizard page: a YCDAppointmentPageComposite for the delivery lines sits
 * inside a padded container, with a skip button and a close button below it. The constructor
 * stores the input, builds the widgets, binds both buttons to action ids and creates
 * YCDShippingAddressAppointmentPageBehavior last. Each setFocus call tells the behavior the page
 * has changed and sets the header title again. getWizardPageComposite and refreshComposite expose
 * the inner composite through IYCDWizardPageComposite.
 */
package com.pelmevel.pca.ycd.rcp.tasks.changeShippingAddress.wizardpages;

import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDWizardPageComposite;
import com.pelmevel.pca.ycd.rcp.tasks.common.delivery.screens.YCDAppointmentPageComposite;
import com.pelmevel.pca.ycd.rcp.util.YCDHeaderUtil;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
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

public class YCDShippingAddressAppointmentPage extends Composite implements
		IYRCComposite {

	private Composite pnlRoot = null;
	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.changeShippingAddress.wizardpages.YCDShippingAddressAppointmentPage";

	private YRCWizardBehavior wizBehavior;

	private Composite pnlDynamicComposite = null;
	private Composite pnlForButtons;
	private Button btnSkip;
	private Button btnClose;

	/**
	 * Created at the end of the constructor, so it is null while the widgets are being built.
	 */
	private YCDShippingAddressAppointmentPageBehavior myBehavior;

	private Object inputObject;

	/**
	 * Holds the YCDAppointmentPageComposite; the accessors at the end of the class cast it to
	 * IYCDWizardPageComposite.
	 */
	private Composite pnlDeliveryLines;

	public YCDShippingAddressAppointmentPage(Composite parent, int style,
			Object inputObject) {
		super(parent, style);
		
		// Must be stored before initialize, which passes it to the appointment composite.
		this.inputObject = inputObject;
		
		initialize();
		setBindingForComponents();
		
		myBehavior = new YCDShippingAddressAppointmentPageBehavior(this, inputObject);
		
	}

	@Override
	public boolean setFocus() {
		// Runs on every call, not only the first, so pageChanged and the header title update
		// repeat each time the page takes focus; myBehavior is set only at the end of the
		// constructor.
		myBehavior.pageChanged();
		YCDHeaderUtil.setHeaderTitle(getTitle());
			
		return super.setFocus();
	}

	public YCDShippingAddressAppointmentPageBehavior getBehavior() {
		return myBehavior;
	}

	private String getTitle() {
		// Looked up by key through YRCPlatformUI on each call.
		return YRCPlatformUI.getString("Change_Delivery_Appointment");
	}

	/**
	 * Returns the same object as getBehavior, typed as the framework base class.
	 */
	public YRCWizardPageBehavior getPageBehavior() {
		return myBehavior;
	}

	private void setBindingForComponents() {
		YRCButtonBindingData buttonBindingData = new YRCButtonBindingData();
		// Skip gets the next action and close gets the cancel action, both named by ids in the
		// changeDeliveryOptions actions package; binding needs the buttons that createButtonsPanel
		// has already made.
		buttonBindingData
				.setActionId("com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.actions.YCDChangeOptionPageNextAction");
		buttonBindingData.setActionHandlerEnabled(true);
		buttonBindingData.setName("btnSkip");
		btnSkip.setData("YRCButtonBindingDefination",
				buttonBindingData);

		YRCButtonBindingData buttonCloseBindingData = new YRCButtonBindingData();
		buttonCloseBindingData
				.setActionId("com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.actions.YCDChangeOptionPageCancelAction");
		buttonCloseBindingData.setActionHandlerEnabled(true);
		buttonCloseBindingData.setName("btnClose");
		btnClose.setData("YRCButtonBindingDefination",
				buttonCloseBindingData);
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		this.setLayout(new FillLayout());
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
		pnlRoot.setData("yrc:customType",
				"TaskComposite");
		pnlRoot.setData("name", "pnlRoot");
		// Delivery lines are created first so they sit above the buttons in the single-column root
		// grid.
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
		gridData3.grabExcessVerticalSpace = true;
		gridData3.verticalAlignment = GridData.FILL;

		// A plain container with its own one-column grid wraps the appointment composite: the
		// inner composite fills the container, and the container takes the spare space of the root
		// panel.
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

		// The raw input goes to the appointment composite unchanged; this page never inspects it.
		pnlDeliveryLines = new YCDAppointmentPageComposite(
				pnlDynamicComposite, SWT.NONE, inputObject);

		pnlDeliveryLines.setLayoutData(gridData3);
		pnlDeliveryLines.setData("yrc:customType",
				"TaskComposite");
		pnlDeliveryLines.setData("name", "pnlDeliveryLines");
	}

	/**
	 * This method initializes pnlForButtons
	 * 
	 * @return void
	 */
	private void createButtonsPanel() {
		GridData gridData111 = new GridData();
		gridData111.heightHint = 25;
		GridData gridData112 = new GridData();
		gridData112.heightHint = 25;
		GridLayout gridLayout12 = new GridLayout();
		// Two columns put the skip and close buttons side by side, each 25 pixels high, and the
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
		pnlForButtons.setData("yrc:customType",
				"TaskComposite");
		pnlForButtons.setData("name", "pnlForButtons");
		btnSkip = new Button(pnlForButtons, SWT.NONE);
		btnSkip.setText("Go_To_Appointment_Summary");
		btnSkip.setLayoutData(gridData111);
		btnClose = new Button(pnlForButtons, SWT.NONE);
		btnClose.setText("Btn_Close");
		btnClose.setLayoutData(gridData112);
	}

	/**
	 * This method overrides getFormId
	 * 
	 * @return String
	 */
	public String getFormId() {
		return YCDShippingAddressAppointmentPage.FORM_ID;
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

	public IYCDWizardPageComposite getWizardPageComposite() {		
		// Relies on YCDAppointmentPageComposite implementing IYCDWizardPageComposite for this
		// cast.
		return (IYCDWizardPageComposite)pnlDeliveryLines;
	}

	/**
	 * Delegates the refresh to the appointment composite through the same cast.
	 */
	public void refreshComposite() {
		((IYCDWizardPageComposite)pnlDeliveryLines).refreshComposite();
		
	}

}
