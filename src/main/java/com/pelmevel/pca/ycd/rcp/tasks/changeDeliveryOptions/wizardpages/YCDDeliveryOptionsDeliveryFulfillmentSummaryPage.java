package com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.wizardpages;

import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDObserver;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeListener;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDWizardPageComposite;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDUIChangeEvent;
import com.pelmevel.pca.ycd.rcp.tasks.common.deliveryFulfillmentSummary.screens.YCDDeliveryFulfillmentSummaryScreen;
import com.pelmevel.pca.ycd.rcp.util.YCDHeaderUtil;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;
import com.pelmevel.yfc.rcp.YRCWizardPageBehavior;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;

/**
 * The Delivery Fulfillment Summary Screen.
 * 
 * This page is shown in the Change Delivery Options and Change Shipping 
 * Address scenarios.
 * 
 *
 */

public class YCDDeliveryOptionsDeliveryFulfillmentSummaryPage extends Composite
		implements IYRCComposite, IYCDObserver,IYCDUIChangeListener {

	private Composite pnlRoot = null;
	private YCDDeliveryOptionsDeliveryFulfillmentSummaryPageBehavior myBehavior;
	/**
	 * Delivery Fulfillment Summary Screen
	 */
	private YCDDeliveryFulfillmentSummaryScreen dfsScreen;
	private Object inputObject;
	private YRCWizardBehavior wizBehavior;
	private Composite buttonComposite;
	private Button btnClose;
	private Button btnNext;
	private Button btnServiceGrouping;
	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.wizardpages.YCDDeliveryOptionsDeliveryFulfillmentSummaryPage"; //$NON-NLS-1$
	private Button btnPrevious = null;

	public YCDDeliveryOptionsDeliveryFulfillmentSummaryPage(Composite parent,
			int style, Object inputObject) {
		super(parent, style);
		this.inputObject = inputObject;
		initialize();
		// Buttons must exist before binding, so initialize() runs first; it creates btnNext,
		// btnClose, btnPrevious and btnServiceGrouping through createRootPanel.
		setBindingForComponents();
		// The behavior is built last, after all widgets are bound, because its constructor casts
		// this composite to the page type and keeps it as the owner page.
		myBehavior = new YCDDeliveryOptionsDeliveryFulfillmentSummaryPageBehavior(
				this, "com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.wizardpages.YCDDeliveryOptionsDeliveryFulfillmentSummaryPage", //$NON-NLS-1$
				inputObject);
	}

	private void initialize() {
		setLayout(new FillLayout());
		createRootPanel();
		setSize(new Point(530, 215));
	}

	/**
	 * Setting the Binding data for all the Buttons in this Page
	 */
	private void setBindingForComponents() {

		YRCButtonBindingData buttonBindingData = new YRCButtonBindingData();
		buttonBindingData
				.setActionId("com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.actions.YCDChangeOptionPageNextAction"); //$NON-NLS-1$
		buttonBindingData.setActionHandlerEnabled(true);
		buttonBindingData.setName("btnNext");//$NON-NLS-1$
		// The key "YRCButtonBindingDefination" is spelled as it stands; the platform reads the
		// binding under this exact key, so changing the spelling would leave the button unbound.
		btnNext.setData("YRCButtonBindingDefination", buttonBindingData); //$NON-NLS-1$

		buttonBindingData = new YRCButtonBindingData();
		buttonBindingData
				.setActionId("com.pelmevel.pca.ycd.rcp.tasks.common.actions.YCDReturnToServiceGroupingAction");
		buttonBindingData.setActionHandlerEnabled(true);
		buttonBindingData.setName("btnServiceGrouping");//$NON-NLS-1$
		btnServiceGrouping.setData("YRCButtonBindingDefination",
				buttonBindingData);
		buttonBindingData = new YRCButtonBindingData();
		buttonBindingData
				.setActionId("com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.actions.YCDChangeOptionPageCancelAction");
		buttonBindingData.setActionHandlerEnabled(true);
		buttonBindingData.setName("btnClose");
		btnClose
				.setData("YRCButtonBindingDefination", buttonBindingData); //$NON-NLS-1$

		/* 
		 * Set the correct action binding for previous button
		 * If the page opens in Edit chnage delivery option scenario then we make the previous 
		 * button to be bounded to Edit chnage delivery option scenario else we bind the previous button 
		 * for change shipping address scenario
		 */
		buttonBindingData = new YRCButtonBindingData();
		// Previous is bound to the change delivery options action only when the input is an editor
		// input whose task name is that task; any other input, including null, falls back to the
		// change shipping address action.
		if ((inputObject instanceof YRCEditorInput)
				&& (YRCPlatformUI.equals(
						((YRCEditorInput) inputObject).getTaskName(),
						"YCD_TASK_CHANGE_DELIVERY_OPTIONS"))) { //$NON-NLS-1$ //$NON-NLS-2$
			buttonBindingData
					.setActionId("com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.actions.YCDChangeOptionPagePreviousAction"); //$NON-NLS-1$
		} else {
			buttonBindingData
					.setActionId("com.pelmevel.pca.ycd.rcp.tasks.changeShippingAddress.actions.YCDChangeShippingAddressPreviousAction"); //$NON-NLS-1$
		}
		buttonBindingData.setActionHandlerEnabled(true);
		buttonBindingData.setName("btnPrevious");//$NON-NLS-1$
		btnPrevious.setData("YRCButtonBindingDefination", buttonBindingData); //$NON-NLS-1$

	}//End of setBindingForComponents

	public void goToServiceGrouping() {
		myBehavior
				.showPreviousPage("com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.wizardpages.YCDDeliveryOptionsDeliveryServiceGroupingPage"); //$NON-NLS-1$
	}

	/**
	 * Each time the page takes focus it notifies the behavior of the page change and resets the
	 * header title before the normal focus handling runs.
	 */
	public boolean setFocus() {
		myBehavior.pageChanged();
		YCDHeaderUtil.setHeaderTitle(getTitle());
		return super.setFocus();
	}

	public YCDDeliveryOptionsDeliveryFulfillmentSummaryPageBehavior getBehavior() {
		return myBehavior;
	}

	/**
	 * Gets the title of the wizard page.
	 */
	private String getTitle() {
		return YRCPlatformUI.getString("TITLE_SERVICE_FULFILLMENT_SUMMARY");
	}

	public YRCWizardPageBehavior getPageBehavior() {
		return myBehavior;
	}

	public String getFormId() {
		return FORM_ID;
	}

	public Composite getRootPanel() {
		return pnlRoot;
	}

	private void createRootPanel() {
		GridData gridData = new GridData();
		gridData.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = true;
		gridData.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;
		GridLayout gridLayout = new GridLayout();
		gridLayout.horizontalSpacing = 0;
		gridLayout.marginWidth = 0;
		gridLayout.marginHeight = 0;
		gridLayout.verticalSpacing = 0;
		pnlRoot = new Composite(this, org.eclipse.swt.SWT.NONE);
		pnlRoot.setLayout(gridLayout);
		pnlRoot.setLayoutData(gridData);
		pnlRoot.setData("name", "pnlRoot"); //$NON-NLS-1$ //$NON-NLS-2$
		// Order matters: the summary screen is created before the button row, so it sits above the
		// buttons in the single column of the root panel.
		createDFSScreen();
		createButtonComposite();
	}

	/**
	 * Creates a Composite which contains the buttons(Previous,Service Grouping,Next,Close) on the page
	 *
	 */
	private void createButtonComposite() {
		GridData gridData5 = new GridData();
		gridData5.grabExcessHorizontalSpace = true;
		gridData5.heightHint = 25;
		gridData5.verticalAlignment = GridData.CENTER;
		GridData gridData4 = new GridData();
		// The GridData for Service Grouping
		// takes a fixed width of 200 and does not grab spare space.
		gridData4.horizontalAlignment = GridData.END;
		gridData4.grabExcessHorizontalSpace = false;
		gridData4.heightHint = 25;
		gridData4.widthHint = 200;
		gridData4.verticalAlignment = GridData.CENTER;
		GridData gridData1 = new GridData();
		gridData1.horizontalAlignment = GridData.END;
		gridData1.grabExcessHorizontalSpace = true;
		gridData1.heightHint = 25;
		gridData1.verticalAlignment = GridData.CENTER;
		GridData gridData6 = new GridData();
		gridData6.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData6.grabExcessHorizontalSpace = true;
		gridData6.verticalAlignment = GridData.CENTER;
		GridLayout gridLayout2 = new GridLayout();
		// Four columns hold the four buttons in creation order: Previous, Service Grouping, Next,
		// Close.
		gridLayout2.numColumns = 4;
		gridLayout2.verticalSpacing = 5;
		gridLayout2.marginWidth = 5;
		gridLayout2.marginHeight = 5;
		gridLayout2.horizontalSpacing = 5;
		GridData gridData3 = new GridData();
		gridData3.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData3.grabExcessHorizontalSpace = false;
		gridData3.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
		gridData3.heightHint = 25;
		GridData gridData2 = new GridData();
		gridData2.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData2.grabExcessHorizontalSpace = false;
		gridData2.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
		gridData2.heightHint = 25;
		buttonComposite = new Composite(getRootPanel(), org.eclipse.swt.SWT.NONE);
		buttonComposite.setLayout(gridLayout2);
		buttonComposite.setLayoutData(gridData6);
		buttonComposite.setData("name", "buttonComposite"); //$NON-NLS-1$ //$NON-NLS-2$
		buttonComposite.setData("yrc:customType", "TaskComposite");

		btnPrevious = new Button(buttonComposite, org.eclipse.swt.SWT.NONE);
		btnPrevious.setText("Btn_Previous"); //$NON-NLS-1$
		// The button texts here are keys such as "Btn_Previous", while Service Grouping gets its
		// text from the localized string lookup.
		btnPrevious.setLayoutData(gridData5);
		btnServiceGrouping = new Button(buttonComposite,
				org.eclipse.swt.SWT.NONE);
		btnServiceGrouping.setText(YRCPlatformUI
				.getString("YCD_Go_To_Grouping_Screen"));
		btnServiceGrouping.setLayoutData(gridData4);
		btnNext = new Button(buttonComposite, org.eclipse.swt.SWT.NONE);
		btnNext.setText("Btn_Next"); //$NON-NLS-1$
		btnNext.setLayoutData(gridData2);
		btnClose = new Button(buttonComposite, org.eclipse.swt.SWT.NONE);
		btnClose.setText("Btn_Close");
		btnClose.setLayoutData(gridData3);
		// These two setData calls repeat the ones made just after the composite was created and
		// set the same values again.
		buttonComposite.setData("name", "buttonComposite"); //$NON-NLS-1$ //$NON-NLS-2$
		buttonComposite.setData("yrc:customType", "TaskComposite");
	}

	/**
	 * This method initializes dfsScreen	
	 *
	 */
	private void createDFSScreen() {
		GridData gridData1 = new GridData();
		gridData1.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData1.grabExcessHorizontalSpace = true;
		gridData1.grabExcessVerticalSpace = true;
		gridData1.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;
		GridLayout gridLayout2 = new GridLayout();
		gridLayout2.horizontalSpacing = 0;
		gridLayout2.marginWidth = 0;
		gridLayout2.marginHeight = 0;
		gridLayout2.numColumns = 1;
		gridLayout2.verticalSpacing = 0;
		dfsScreen = new YCDDeliveryFulfillmentSummaryScreen(
				getRootPanel(), org.eclipse.swt.SWT.NONE, inputObject);
		dfsScreen.setLayout(gridLayout2);
		dfsScreen.setLayoutData(gridData1);
		dfsScreen.setData("name", "dfsScreen"); //$NON-NLS-1$ //$NON-NLS-2$
		// The summary screen reports to this page through three channels: the observer
		// (setElement), the inner uiChgLis listener, and this class as a change listener
		// (actionPerformed).
		dfsScreen.setObserver(this);
		// uiChgLis is a field initializer, so it is already assigned when the constructor calls
		// initialize() and reaches this line.
		dfsScreen.setUIChangeLis(uiChgLis);
		dfsScreen.addChangeListener(this);
	}

	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	public String getHelpId() {
		return null;
	}

	public void setWizBehavior(YRCWizardBehavior behavior) {
		this.wizBehavior = behavior;
	}

	public YRCWizardBehavior getWizardBehavior() {
		return wizBehavior;
	}

	public YCDDeliveryFulfillmentSummaryScreen getDeliveryFulfillmentSummaryScreen() {
		return dfsScreen;
	}

	/**
	 * An element named "Error" sends the wizard back a page; any other element is stored as the
	 * appointment model and moves the wizard forward. A null element would fail on getNodeName.
	 */
	public void setElement(Element element) {
		if (YRCPlatformUI.equals(element.getNodeName(), "Error"))
			myBehavior.showPreviousPage();
		else
			// Goto Next Screen
			myBehavior.goToAppointmentScreen(element);
	}

	public Button getServiceGroupingButton() {
		return btnServiceGrouping;
	}

	public IYCDWizardPageComposite getPageComposite() {
		return dfsScreen;
	}

	/**
	 * Implements the IYCDUIChangeListener interface
	 * 
	 * Hides the service grouping button when the summary screen reports
	 * that there are no valid work orders.
	 * 
	 */

	IYCDUIChangeListener uiChgLis = new IYCDUIChangeListener() {

		// The button is only ever hidden here, never shown again: a missing attribute or any value
		// other than "N" leaves its visibility unchanged.
		public void actionPerformed(YCDUIChangeEvent e) {
			/*
			 * If there are no valid work orders, we hide the ServiceGrouping button.
			 */
			Element elemTemp = (Element) e.getObject();
			if (!YRCPlatformUI.isVoid(elemTemp)
					&& (YRCXmlUtils.hasAttribute(elemTemp, "HasValidWorkOrders"))) {
				if (YRCPlatformUI.equals("N", elemTemp.getAttribute("HasValidWorkOrders")))
					myBehavior.hideOrShowControl(btnServiceGrouping, false);
			}
		}
	};

	/**
	 * Implements the IYCDUIChangeListener interface.
	 * 
	 *  Handles the UI Change events fired from YCDDeliveryFulfillmentSummaryScreen. 
	 *  If the wizard navigation events were fired from sub panels, we listen and 
	 *  take the relevant action.
	 * 
	 */
	public void actionPerformed(YCDUIChangeEvent e) {
		Object obj = e.getObject();
		if (obj instanceof Element) {
			Element elem = ((Element) obj);
			/*
			 * Received previous button event fired from sub panel
			 */
			if (!YRCPlatformUI.isVoid(elem)
					&& !YRCPlatformUI.isVoid(elem
							.getAttribute("PreviousPage"))) {
				myBehavior.showPreviousPage();
			}
			/*
			 * Received event to disable the ServiceGrouping button from sub panel 
			 */
			else if (!YRCPlatformUI.isVoid(elem)
					&& YRCPlatformUI.equals(YRCXmlUtils.getAttribute(elem,
							"NoWorkOrdersPresent"), "Y")) {
				// Here the button is disabled but stays visible, unlike the hiding done by
				// uiChgLis.
				enableDSGButton(false);
			}
		}
	}

	/**
	 * To enable or disable DSG nutton.The DSG button is disabled
	 * if there are no work orders created.
	 * 
	 * @param enableStatus
	 */
	private void enableDSGButton(boolean enableStatus) {

		// Both the button and the bound action are disabled together, so the action can't be
		// triggered another way while the button is greyed out.
		btnServiceGrouping.setEnabled(enableStatus);
		YRCPlatformUI
				.enableAction(
						"com.pelmevel.pca.ycd.rcp.tasks.common.actions.YCDReturnToServiceGroupingAction",
						enableStatus);
	}
}//End of YCDDeliveryOptionsDeliveryFulfillmentSummaryPage
