/*
 * Builds a wizard page that shows a delivery fulfillment summary screen above a row of Previous,
 * Next and Close buttons, and passes results from that screen to its behavior object. The
 * constructor builds the widgets, then binds the buttons to their actions, then creates the
 * behavior. The page registers itself as the embedded screen's observer and change listener.
 * setElement either goes back on an "Error" element or hands the element to the behavior to
 * advance, and actionPerformed goes back when an event element carries a PreviousPage value. Each
 * time the page gains focus, setFocus refreshes the behavior and the header title.
 */
package com.pelmevel.pca.ycd.rcp.tasks.giftOptions.wizardpages;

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

public class YCDGiftOptionsAppointmentSummaryPage extends Composite
		implements IYRCComposite, IYCDObserver, IYCDUIChangeListener {
	private Composite pnlRoot = null;
	private YCDDeliveryFulfillmentSummaryScreen dfsScreen;
	private Object inputObject;
	private YCDGiftOptionsAppointmentSummaryPageBehavior myBehavior;
	private YRCWizardBehavior wizBehavior;
	private Composite buttonComposite;
	private Button btnClose;
	private Button btnNext;
	private Button btnPrevious;
	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.giftOptions.wizardpages.YCDGiftOptionsAppointmentSummaryPage";

	/**
	 * The order matters: initialize creates btnNext, btnClose and btnPrevious, which
	 * setBindingForComponents then dereferences, and inputObject must be assigned before
	 * initialize because createDFSScreen passes it on. myBehavior is set last, so methods that use
	 * it only work once construction has finished.
	 */
	public YCDGiftOptionsAppointmentSummaryPage(Composite parent, int style, Object inputObject) {
		super(parent, style);
		this.inputObject = inputObject;
		initialize();
		setBindingForComponents();
		myBehavior = new YCDGiftOptionsAppointmentSummaryPageBehavior(this, FORM_ID, inputObject);
	}

	/**
	 * The FillLayout stretches pnlRoot over the whole page, and 300 by 200 is only the starting
	 * size.
	 */
	private void initialize() {
		createRootPanel();
		setLayout(new FillLayout());
		setSize(new Point(300, 200));
	}

	/**
	 * Each button gets its own new YRCButtonBindingData under the key
	 * "YRCButtonBindingDefination", spelled as the framework key is used here, naming the action
	 * its selection triggers, so the three bindings share no state.
	 */
	private void setBindingForComponents() {
		YRCButtonBindingData buttonBindingData = new YRCButtonBindingData();
		buttonBindingData.setActionId(
				"com.pelmevel.pca.ycd.rcp.tasks.giftOptions.actions.YCDChangeGiftOptionsConfirmAction");
		buttonBindingData.setActionHandlerEnabled(true);
		buttonBindingData.setName("btnNext");
		btnNext.setData("YRCButtonBindingDefination", buttonBindingData);

		buttonBindingData = new YRCButtonBindingData();
		buttonBindingData
				.setActionId("com.pelmevel.pca.ycd.rcp.tasks.giftOptions.actions.YCDChangeGiftOptionsCloseAction");
		buttonBindingData.setActionHandlerEnabled(true);
		buttonBindingData.setName("btnClose");
		btnClose.setData("YRCButtonBindingDefination", buttonBindingData);

		buttonBindingData = new YRCButtonBindingData();
		buttonBindingData
				.setActionId("com.pelmevel.pca.ycd.rcp.tasks.giftOptions.actions.YCDChangeGiftOptionsPreviousAction");
		buttonBindingData.setActionHandlerEnabled(true);
		buttonBindingData.setName("btnPrevious");
		btnPrevious.setData("YRCButtonBindingDefination", buttonBindingData);

	}

	/**
	 * The behavior is notified before the header title changes, and the focus result itself comes
	 * from Composite.setFocus.
	 */
	@Override
	public boolean setFocus() {
		myBehavior.pageChanged();
		YCDHeaderUtil.setHeaderTitle(getTitle());
		return super.setFocus();
	}

	public YCDGiftOptionsAppointmentSummaryPageBehavior getBehavior() {
		return myBehavior;
	}

	private String getTitle() {
		return YRCPlatformUI.getString("YCD_CHANGE_GIFT_OPTIONS_PAGE_TITLE");
	}

	/**
	 * Returns the same object as getBehavior, typed as the framework's wizard page behavior.
	 */
	public YRCWizardPageBehavior getPageBehavior() {
		return myBehavior;
	}

	/**
	 * @return java.lang.String
	 */
	public String getFormId() {
		// The same text as FORM_ID, written out, so the two must be kept identical.
		return "com.pelmevel.pca.ycd.rcp.tasks.giftOptions.wizardpages.YCDGiftOptionsAppointmentSummaryPage";
	}

	/**
	 * @return com.pelmevel.yfc.rcp.IYRCPanelHolder
	 */
	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	/**
	 * @return java.lang.String
	 */
	public String getHelpId() {
		return null;
	}

	public Composite getRootPanel() {
		return pnlRoot;
	}

	/**
	 * Zero margins and spacing let the summary screen and the button row sit flush. The default
	 * single-column grid stacks them in creation order, with the screen on top and the buttons
	 * below.
	 */
	private void createRootPanel() {
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = true;
		gridData.verticalAlignment = GridData.FILL;
		GridLayout gridLayout = new GridLayout();
		gridLayout.horizontalSpacing = 0;
		gridLayout.marginWidth = 0;
		gridLayout.marginHeight = 0;
		gridLayout.verticalSpacing = 0;
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setLayout(gridLayout);
		pnlRoot.setLayoutData(gridData);
		pnlRoot.setData("name", "pnlRoot");
		createDFSScreen();
		createButtonComposite();
	}

	/**
	 * The three-column grid holds Previous, Next and Close in creation order. Previous is aligned
	 * to the beginning and grabs the spare width, which pushes Next and Close to the right edge.
	 * All three buttons have a height hint of 25.
	 */
	private void createButtonComposite() {
		GridData gridData4 = new GridData();
		gridData4.heightHint = 25;
		GridData gridData1 = new GridData();
		gridData1.horizontalAlignment = GridData.END;
		gridData1.grabExcessHorizontalSpace = true;
		gridData1.heightHint = 25;
		gridData1.verticalAlignment = GridData.CENTER;
		GridData gridData6 = new GridData();
		gridData6.horizontalAlignment = GridData.FILL;
		gridData6.grabExcessHorizontalSpace = true;
		gridData6.verticalAlignment = GridData.CENTER;
		GridLayout gridLayout2 = new GridLayout();
		gridLayout2.numColumns = 3;
		gridLayout2.verticalSpacing = 5;
		gridLayout2.marginWidth = 5;
		gridLayout2.marginHeight = 5;
		gridLayout2.horizontalSpacing = 5;
		GridData gridData3 = new GridData();
		gridData3.horizontalAlignment = GridData.END;
		gridData3.grabExcessHorizontalSpace = false;
		gridData3.verticalAlignment = GridData.CENTER;
		gridData3.heightHint = 25;
		GridData gridData2 = new GridData();
		gridData2.horizontalAlignment = GridData.BEGINNING;
		gridData2.grabExcessHorizontalSpace = true;
		gridData2.verticalAlignment = GridData.CENTER;
		gridData2.heightHint = 25;
		// pnlRoot is already assigned at this point because createRootPanel creates it before
		// calling this method.
		buttonComposite = new Composite(getRootPanel(), SWT.NONE);
		buttonComposite.setLayout(gridLayout2);
		buttonComposite.setLayoutData(gridData6);
		btnPrevious = new Button(buttonComposite, SWT.NONE);
		btnPrevious.setText("Btn_Previous");
		btnPrevious.setLayoutData(gridData2);
		btnNext = new Button(buttonComposite, SWT.NONE);
		btnNext.setText("Btn_Next");
		btnNext.setLayoutData(gridData4);
		btnClose = new Button(buttonComposite, SWT.NONE);
		btnClose.setText("Btn_Close");
		btnClose.setLayoutData(gridData3);
		buttonComposite.setData("name", "buttonComposite");
		buttonComposite.setData("yrc:customType", "TaskComposite");
	}

	/**
	 * The screen fills all spare space in pnlRoot, so the button row keeps only its own height.
	 */
	private void createDFSScreen() {
		GridData gridData1 = new GridData();
		gridData1.horizontalAlignment = GridData.FILL;
		gridData1.grabExcessHorizontalSpace = true;
		gridData1.grabExcessVerticalSpace = true;
		gridData1.verticalAlignment = GridData.FILL;
		GridLayout gridLayout2 = new GridLayout();
		gridLayout2.horizontalSpacing = 0;
		gridLayout2.marginWidth = 0;
		gridLayout2.marginHeight = 0;
		gridLayout2.numColumns = 1;
		gridLayout2.verticalSpacing = 0;
		dfsScreen = new YCDDeliveryFulfillmentSummaryScreen(getRootPanel(), SWT.NONE, inputObject);
		dfsScreen.setLayout(gridLayout2);
		dfsScreen.setLayoutData(gridData1);
		dfsScreen.setData("name", "dfsScreen");
		// Registering this page lets the screen call back into setElement and actionPerformed.
		dfsScreen.setObserver(this);
		dfsScreen.addChangeListener(this);
	}

	public void setWizBehavior(YRCWizardBehavior behavior) {
		wizBehavior = behavior;
	}

	public YCDDeliveryFulfillmentSummaryScreen getDeliveryFulfillmentSummaryScreen() {
		return dfsScreen;
	}

	/**
	 * Sets the element as ChangeAppointmentModel and moves to the next page; on
	 * an Error element it goes back to the previous page.
	 * 
	 * @param element
	 */
	public void setElement(Element element) {
		// element must not be null, because getNodeName is called on it. For example, an element
		// named Error goes back one page, while an element with any other name is stored as
		// ChangeAppointmentModel and the wizard moves forward.
		if (YRCPlatformUI.equals(element.getNodeName(), "Error"))
			myBehavior.showPreviousPage();
		else
			myBehavior.goToAppointmentScreen(element);
	}

	public YCDDeliveryFulfillmentSummaryScreen getPageComposite() {
		return dfsScreen;
	}

	/**
	 * Shows the previous page when the event element carries a PreviousPage
	 * attribute
	 */
	public void actionPerformed(YCDUIChangeEvent e) {
		// Objects that are not Elements are ignored, and so are elements that YRCPlatformUI.isVoid
		// treats as empty. For example, PreviousPage="Y" goes back, while an absent PreviousPage
		// does nothing.
		Object obj = e.getObject();
		if (obj instanceof Element) {
			Element elem = (Element) obj;
			if (!YRCPlatformUI.isVoid(elem)) {
				if (!YRCPlatformUI.isVoid(elem.getAttribute("PreviousPage")))
					myBehavior.showPreviousPage();
			}
		}
	}
}
