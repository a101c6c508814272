/*
 * Builds a wizard page that shows a delivery fulfillment summary screen above a row of Previous,
 * Next and Close buttons, and sends the screen's results on to its paired behavior object. The
 * constructor builds all widgets, then attaches action bindings to the three buttons, and only
 * then creates the behavior. The page registers itself with the summary screen as observer and
 * change listener. An "Error" element or a change event carrying a PreviousPage attribute sends
 * the wizard back; any other element passed to setElement moves forward to the appointment step.
 * Taking focus notifies the behavior and updates the header title.
 */
package com.pelmevel.pca.ycd.rcp.tasks.increaseLineQty.wizardpages;

import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDObserver;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeListener;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDUIChangeEvent;
import com.pelmevel.pca.ycd.rcp.tasks.common.deliveryFulfillmentSummary.screens.YCDDeliveryFulfillmentSummaryScreen;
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
import org.w3c.dom.Element;

public class YCDIncreaseLineQuantityAppointmentSummaryPage extends Composite
		implements IYRCComposite, IYCDObserver, IYCDUIChangeListener {

	private org.eclipse.swt.widgets.Composite pnlRoot = null;
	/**
	 * Created last in the constructor and returned by both getBehavior and getPageBehavior; it
	 * stays null while the widgets are being built.
	 */
	private YCDIncreaseLineQuantityAppointmentSummaryPageBehavior myBehavior = null;
	private YCDDeliveryFulfillmentSummaryScreen dfsScreen;
	/**
	 * Stored before initialize runs, because createDFSScreen passes it to the summary screen.
	 */
	private Object inputObject;
	private YRCWizardBehavior wizBehavior;
	private Composite buttonComposite;
	private Button btnClose;
	private Button btnNext;
	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.increaseLineQty.wizardpages.YCDIncreaseLineQuantityAppointmentSummaryPage";

	private Button btnPrevious = null;

	public YCDIncreaseLineQuantityAppointmentSummaryPage(
			org.eclipse.swt.widgets.Composite parent, int style, Object inputObject) {
		super(parent, style);
		this.inputObject = inputObject;
		// Must run before setBindingForComponents, which calls setData on btnNext, btnClose and
		// btnPrevious; those buttons only exist once createButtonComposite has run.
		initialize();
		setBindingForComponents();
		// The page passes itself as owner, and the behavior casts that composite back to this page
		// type.
		myBehavior = new YCDIncreaseLineQuantityAppointmentSummaryPageBehavior(
				this, FORM_ID, inputObject);
	}

	private void initialize() {
		createRootPanel();
		this.setLayout(new FillLayout());
		// Sets a fixed starting size of 300 by 200; FillLayout then stretches pnlRoot to whatever
		// size the parent gives the page.
		this.setSize(new Point(300, 200));
	}

	private void setBindingForComponents() {
		// Each button gets its own binding object that names an action ID: Next uses the confirm
		// action, Close the close action and Previous the previous action.
		YRCButtonBindingData buttonBindingData = new YRCButtonBindingData();
		buttonBindingData
				.setActionId("com.pelmevel.pca.ycd.rcp.tasks.increaseLineQty.actions.YCDIncreaseLineQtyConfirmAction");
		buttonBindingData.setActionHandlerEnabled(true);
		buttonBindingData.setName("btnNext");
		btnNext.setData("YRCButtonBindingDefination", buttonBindingData);

		buttonBindingData = new YRCButtonBindingData();
		buttonBindingData
				.setActionId("com.pelmevel.pca.ycd.rcp.tasks.increaseLineQty.actions.YCDIncreaseLineQtyCloseAction");
		buttonBindingData.setActionHandlerEnabled(true);
		buttonBindingData.setName("btnClose");
		btnClose.setData("YRCButtonBindingDefination", buttonBindingData);

		buttonBindingData = new YRCButtonBindingData();
		buttonBindingData
				.setActionId("com.pelmevel.pca.ycd.rcp.tasks.increaseLineQty.actions.YCDIncreaseLineQtyPreviousAction");
		buttonBindingData.setActionHandlerEnabled(true);
		buttonBindingData.setName("btnPrevious");

		btnPrevious.setData("YRCButtonBindingDefination",
				buttonBindingData);

	}

	@Override
	public boolean setFocus() {
		// The behavior is told about the page change before the header title is set and before the
		// default focus handling runs.
		myBehavior.pageChanged();
		YCDHeaderUtil.setHeaderTitle(getTitle());
		return super.setFocus();
	}

	public YCDIncreaseLineQuantityAppointmentSummaryPageBehavior getBehavior() {
		return myBehavior;
	}

	private String getTitle() {
		return YRCPlatformUI
				.getString("YCD_INCREASE_LINE_QUANTITY_PAGE_TITLE");
	}

	public YRCWizardPageBehavior getPageBehavior() {
		return myBehavior;
	}

	@Override
	public String getFormId() {
		return FORM_ID;
	}

	public Composite getRootPanel() {
		return pnlRoot;
	}

	/*
	 * This method initializes pnlRoot
	 */
	private void createRootPanel() {
		// The root panel fills both directions and has zero margins and spacing, so the summary
		// screen and the button row sit flush against each other.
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
		pnlRoot = new org.eclipse.swt.widgets.Composite(this, SWT.NONE);
		pnlRoot.setLayout(gridLayout);
		pnlRoot.setLayoutData(gridData);
		pnlRoot.setData("name", "pnlRoot");
		// Creation order sets the visual order: GridLayout defaults to one column, so the summary
		// screen is placed above the button row.
		createDFSScreen();
		createButtonComposite();
	}

	/*
	 * This method initializes buttonComposite
	 */
	private void createButtonComposite() {
		// In the three-column row, Previous is left-aligned and grabs the extra width, which
		// pushes Next (right-aligned) and Close to the right end.
		GridData gd2_17 = new GridData();
		gd2_17.grabExcessHorizontalSpace = true;
		gd2_17.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
		gd2_17.heightHint = 25;
		gd2_17.horizontalAlignment = org.eclipse.swt.layout.GridData.BEGINNING;
		GridData gridData1 = new GridData();
		gridData1.horizontalAlignment = org.eclipse.swt.layout.GridData.END;
		gridData1.grabExcessHorizontalSpace = true;
		gridData1.heightHint = 25;
		gridData1.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
		GridData gd2_1 = new GridData();
		gd2_1.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gd2_1.grabExcessHorizontalSpace = true;
		gd2_1.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
		GridLayout gridLayout2 = new GridLayout();
		gridLayout2.numColumns = 3;
		gridLayout2.verticalSpacing = 5;
		gridLayout2.marginWidth = 0;
		gridLayout2.marginHeight = 5;
		gridLayout2.horizontalSpacing = 5;
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = false;
		gridData.verticalAlignment = GridData.END;
		gridData.heightHint = 25;
		GridData data = new GridData();
		data.horizontalAlignment = GridData.END;
		data.grabExcessHorizontalSpace = false;
		data.verticalAlignment = GridData.END;
		data.heightHint = 25;

		buttonComposite = new org.eclipse.swt.widgets.Composite(getRootPanel(),
				SWT.NONE);
		buttonComposite.setLayout(gridLayout2);
		buttonComposite.setLayoutData(gd2_1);
		btnPrevious = new Button(buttonComposite, SWT.NONE);
		btnPrevious.setText("Btn_Previous");
		btnPrevious.setLayoutData(gd2_17);
		buttonComposite.setData("name", "buttonComposite");
		buttonComposite.setData("yrc:customType",
				"TaskComposite");
		btnNext = new Button(buttonComposite, SWT.NONE);
		btnNext.setText("Btn_Next");
		btnNext.setLayoutData(data);
		btnClose = new Button(buttonComposite, SWT.NONE);
		btnClose.setText("Btn_Close");
		btnClose.setLayoutData(gridData);

	}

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

		// The summary screen grabs spare space in both directions, so the button row keeps only
		// its own height at the bottom.
		dfsScreen = new YCDDeliveryFulfillmentSummaryScreen(getRootPanel(),
				SWT.NONE, inputObject);
		dfsScreen.setLayout(gridLayout2);
		dfsScreen.setLayoutData(gridData1);
		dfsScreen.setData("name", "dfsScreen");
		// Registers this page so the summary screen can report back through the observer and
		// change-listener methods below.
		dfsScreen.setObserver(this);
		dfsScreen.addChangeListener(this);

	}

	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	public String getHelpId() {
		return null;
	}

	public void setWizBehavior(YRCWizardBehavior behavior) {
		wizBehavior = behavior;

	}

	public YCDDeliveryFulfillmentSummaryScreen getDeliveryFulfillmentSummaryScreen() {
		return dfsScreen;
	}

	/**
	 * The element must be non-null. A node named "Error" steps the wizard back; any other element
	 * is stored as the appointment model, and the wizard advances.
	 */
	public void setElement(Element element) {
		if(YRCPlatformUI.equals(element.getNodeName(), "Error"))
		{
			myBehavior.showPreviousPage();
		}
		else
		{
			myBehavior.goToAppointmentScreen(element);
		}
		

	}

	public YCDDeliveryFulfillmentSummaryScreen getPageComposite() {
		return dfsScreen;
	}

	@Override
	public void actionPerformed(YCDUIChangeEvent e) {

		// Payloads that are not DOM Elements are ignored. An element steps back only if it and its
		// PreviousPage attribute are both non-void. For example, an element with PreviousPage set
		// calls showPreviousPage, and an element without it does nothing.
		Object obj=e.getObject();
		if(obj instanceof Element)
		{
			Element elem = (Element) obj;
			if(!YRCPlatformUI.isVoid(elem) && !YRCPlatformUI.isVoid(elem.getAttribute("PreviousPage"))){
				myBehavior.showPreviousPage();
			}
				
		}
		
		
	}

}
