/*
 * Builds the appointment step of the increase-line-quantity wizard as an SWT composite. A
 * one-column root panel holds a YCDAppointmentPageComposite for the delivery lines above a row of
 * Previous, summary and Close buttons. The constructor lays out the widgets, binds each button to
 * an action id from YCDIncreaseLineQtyConstants, and only then creates the page behavior, which
 * registers itself with the embedded appointment composite. Models reach that composite through
 * the behavior, while the page forwards refresh requests and exposes the composite through
 * getWizardPageComposite. The wizard behavior is injected afterwards through setWizBehavior.
 */
package com.pelmevel.pca.ycd.rcp.tasks.increaseLineQty.wizardpages;

import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDWizardPageComposite;
import com.pelmevel.pca.ycd.rcp.tasks.common.delivery.screens.YCDAppointmentPageComposite;
import com.pelmevel.pca.ycd.rcp.tasks.increaseLineQty.utils.YCDIncreaseLineQtyConstants;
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

public class YCDIncreaseLineQuantityAppointmentPage extends Composite implements IYRCComposite{

	private Composite pnlRoot = null;

	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.increaseLineQty.wizardpages.YCDIncreaseLineQuantityAppointmentPage";

	/**
	 * Null until setWizBehavior is called; the behavior's message setters test it with instanceof,
	 * so they do nothing while it is null.
	 */
	private YRCWizardBehavior wizBehavior;

	private Composite pnlDynamicComposite = null;


	private Composite pnlForButtons;
	private Button btnSkip;

	private Button btnClose;
	private YCDIncreaseLineQuantityAppointmentPageBehavior myBehavior;
	private Object inputObject;
	
	private Composite pnlDeliveryLines;
	private Button buttonPrevious = null;

	/**
	 * The order matters: setBindingForComponents needs the buttons made by initialize, and the
	 * behavior constructor calls getWizardPageComposite, which needs pnlDeliveryLines to exist
	 * already.
	 */
	public YCDIncreaseLineQuantityAppointmentPage(Composite parent, int style, Object inputObject) {
		super(parent, style);
		this.inputObject = inputObject;
		initialize();
		setBindingForComponents();
		myBehavior = new YCDIncreaseLineQuantityAppointmentPageBehavior(this, inputObject);
	}

	/**
	 * Runs on every focus, so the behavior's pageChanged hook and the header title are refreshed
	 * each time the page is activated, before focus is passed on to SWT.
	 */
	@Override
	public boolean setFocus() {
		myBehavior.pageChanged();
		YCDHeaderUtil.setHeaderTitle(getTitle());
		return super.setFocus();
	}

	public YCDIncreaseLineQuantityAppointmentPageBehavior getBehavior() {
		return myBehavior;
	}

	private String getTitle() {
		return YRCPlatformUI.getString("Change_Delivery_Appointment");
	}

	public YRCWizardPageBehavior getPageBehavior() {
		return myBehavior;
	}

	private void setBindingForComponents() {
		// The Go_To_Appointment_Summary button is wired to the confirm action; each button gets
		// binding data with its action id, a name matching its field and the action handler
		// enabled.
		YRCButtonBindingData buttonBindingData = new YRCButtonBindingData();
		buttonBindingData
				.setActionId(YCDIncreaseLineQtyConstants.IncreaseLineQty_Confirm_ActionId);
		buttonBindingData.setActionHandlerEnabled(true);
		buttonBindingData.setName("btnSkip");
		btnSkip.setData("YRCButtonBindingDefination", buttonBindingData);

		YRCButtonBindingData buttonCloseBindingData = new YRCButtonBindingData();
		buttonCloseBindingData
				.setActionId(YCDIncreaseLineQtyConstants.IncreaseLineQty_Close_ActionId);
		buttonCloseBindingData.setActionHandlerEnabled(true);
		buttonCloseBindingData.setName("btnClose");
		btnClose
				.setData("YRCButtonBindingDefination", buttonCloseBindingData);

		YRCButtonBindingData buttonPreviiousBindingData  = new YRCButtonBindingData();
		buttonPreviiousBindingData
				.setActionId(YCDIncreaseLineQtyConstants.IncreaseLineQuantity_Previous_ActionId);
		buttonPreviiousBindingData.setActionHandlerEnabled(true);
		buttonPreviiousBindingData.setName("buttonPrevious");
		buttonPrevious
				.setData("YRCButtonBindingDefination", buttonPreviiousBindingData);
	}

	/**
	 * This method initializes this
	 * 
	 */
	private void initialize() {
		this.setLayout(new FillLayout());
		this.setSize(new Point(300, 200));
		createRootPanel();
	}

	/**
	 * This method initializes pnlRoot
	 * 
	 */
	private void createRootPanel() {
		// One column, so the delivery-lines container and the buttons panel, created in that
		// order, stack vertically.
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 1;
		gridLayout.verticalSpacing = 5;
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
		gridLayout1.makeColumnsEqualWidth = true;

		GridData gridData3 = new GridData();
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

		// The appointment composite receives the page's input object; its FILL layout data lets it
		// take all spare space, and its own actions are hidden with hideActions(true).
		pnlDeliveryLines = new YCDAppointmentPageComposite(pnlDynamicComposite,SWT.NONE, inputObject);
		pnlDeliveryLines.setLayoutData(gridData3);
		pnlDeliveryLines.setData("yrc:customType", "TaskComposite");
		pnlDeliveryLines.setData("name", "pnlDeliveryLines");
		((YCDAppointmentPageComposite)pnlDeliveryLines).hideActions(true);
	}

	/**
	 * This method initializes pnlForButtons
	 * 
	 */
	private void createButtonsPanel() {
		// Previous sits in the first of three columns and grabs the spare width, which pushes the
		// END-aligned summary and Close buttons to the right edge; all three have a height hint of
		// 25 pixels.
		GridData gridData = new GridData();
		gridData.heightHint = 25;
		gridData.horizontalAlignment = GridData.BEGINNING;
		gridData.grabExcessHorizontalSpace = true;
		
		GridData gridData111 = new GridData();
		gridData111.heightHint = 25;
		gridData111.horizontalAlignment = GridData.END;
		
		GridData gridData112 = new GridData();
		gridData112.heightHint = 25;
		gridData112.horizontalAlignment = GridData.END;
		
		GridLayout gridLayout12 = new GridLayout();
		gridLayout12.numColumns = 3;
		gridLayout12.marginHeight = 0;
		gridLayout12.verticalSpacing = 0;

		GridData gridData2 = new GridData();
		gridData2.horizontalAlignment = GridData.FILL;
		gridData2.grabExcessVerticalSpace = false;
		gridData2.grabExcessHorizontalSpace = true;
		gridData2.verticalAlignment = GridData.CENTER;

		pnlForButtons = new Composite(getRootPanel(), SWT.NONE);
		pnlForButtons.setLayoutData(gridData2);
		pnlForButtons.setLayout(gridLayout12);
		buttonPrevious = new Button(pnlForButtons, SWT.NONE);
		buttonPrevious.setText("Previous_Btn");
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

	@Override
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
	 * Always false, so the page never reports that it can flip forward; moving on goes through the
	 * button actions instead.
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
	 * Returns the appointment composite cast to the page-composite interface; the behavior uses it
	 * to pass models and to register itself.
	 */
	public IYCDWizardPageComposite getWizardPageComposite() {
		
		return (IYCDWizardPageComposite) pnlDeliveryLines;
	}
	
	/**
	 * Delegates to the appointment composite; the behavior calls this after pushing fresh models
	 * in pageAboutToBeShown.
	 */
	public void refreshComposite(){
		((IYCDWizardPageComposite)pnlDeliveryLines).refreshComposite();
	}
	

}
