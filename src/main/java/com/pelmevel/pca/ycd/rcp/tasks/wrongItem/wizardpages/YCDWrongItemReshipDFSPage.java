/*
 * Builds the delivery fulfillment summary page of the wrong-item reship wizard. The page is a root
 * panel with the summary screen above a row of Previous, Next and Close buttons. Construction
 * order matters: widgets are built first, then each button gets an action binding, and the
 * behavior is created last. The page listens to the summary screen. When a result element arrives
 * through setElement, an "Error" element sends the user back a page, and any other element goes to
 * the appointment page through the behavior. Change events that carry a "PreviousPage" attribute
 * also go back. Gaining focus notifies the behavior and sets the header title.
 */
package com.pelmevel.pca.ycd.rcp.tasks.wrongItem.wizardpages;

import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDObserver;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeListener;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDWizardPageComposite;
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

/**
 * This class creates the delivery fulfillment summary page of the wrong item
 * reship wizard
 */
public class YCDWrongItemReshipDFSPage extends Composite implements
		IYRCComposite, IYCDObserver, IYCDUIChangeListener {

	/**
	 * Top-level child that holds both the summary screen and the button row.
	 */
	private Composite pnlRoot = null;
	/**
	 * Created at the end of the constructor, so it is null while the widgets are being built.
	 */
	private YCDWrongItemReshipDFSPageBehavior myBehavior;
	private YCDDeliveryFulfillmentSummaryScreen dfsScreen;
	private Object inputObject;

	/** The wiz behavior. */
	private YRCWizardBehavior wizBehavior;
	private Composite buttonComposite;
	private Button btnClose;
	private Button btnNext;

	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.wrongItem.wizardpages.YCDWrongItemReshipDFSPage";
	private Button btnPrevious = null;

	/**
	 * This is the default constructor
	 * @param parent
	 * @param style
	 * @param inputObject
	 */
	public YCDWrongItemReshipDFSPage(Composite parent, int style,
			Object inputObject) {
		super(parent, style);
		// Stored before initialize runs because createDFSScreen passes this field to the summary
		// screen.
		this.inputObject = inputObject;
		// Must run before setBindingForComponents, because the buttons stay null until
		// createButtonComposite has run.
		initialize();
		setBindingForComponents();
		myBehavior = new YCDWrongItemReshipDFSPageBehavior(
				this,
				"com.pelmevel.pca.ycd.rcp.tasks.wrongItem.wizardpages.YCDWrongItemReshipDFSPage",
				inputObject);
	}

	/**
	 * This method initializes this
	 */
	private void initialize() {
		createRootPanel();
		this.setLayout(new FillLayout());
		// Sets an initial size only; FillLayout then stretches pnlRoot over the whole composite.
		this.setSize(new Point(300, 200));
	}

	/**
	 * Sets the binding for screen components
	 */
	private void setBindingForComponents() {
		YRCButtonBindingData buttonBindingData = new YRCButtonBindingData();

		buttonBindingData
				.setActionId("com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.actions.YCDChangeOptionPageNextAction");
		buttonBindingData.setActionHandlerEnabled(true);
		buttonBindingData.setName("btnNext");
		// Each button is bound under the same data key, each with its own action id.
		btnNext.setData("YRCButtonBindingDefination",
				buttonBindingData);

		// A fresh binding object is needed because setData keeps the reference, so reusing the old
		// object would change the Next button's binding too.
		buttonBindingData = new YRCButtonBindingData();
		buttonBindingData
				.setActionId("com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.actions.YCDChangeOptionPageCancelAction");
		buttonBindingData.setActionHandlerEnabled(true);
		buttonBindingData.setName("btnClose");
		btnClose.setData("YRCButtonBindingDefination",
				buttonBindingData);

		buttonBindingData = new YRCButtonBindingData();
		buttonBindingData
				.setActionId("com.pelmevel.pca.ycd.rcp.tasks.changeShippingAddress.actions.YCDChangeShippingAddressPreviousAction");
		buttonBindingData.setActionHandlerEnabled(true);
		buttonBindingData.setName("btnPrevious");
		btnPrevious.setData("YRCButtonBindingDefination",
				buttonBindingData);

	}

	@Override
	public boolean setFocus() {
		// Notifies the behavior before focus moves, then sets the header title from a localized
		// key.
		myBehavior.pageChanged();
		YCDHeaderUtil.setHeaderTitle(getTitle());
		return super.setFocus();
	}

	public YCDWrongItemReshipDFSPageBehavior getBehavior() {
		return myBehavior;
	}

	private String getTitle() {
		return YRCPlatformUI.getString("Change_Delivery_Options");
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

	/**
	 * This method initializes the root panel
	 */
	private void createRootPanel() {
		// Fills and grabs both directions so the root panel takes all the space the FillLayout
		// gives it.
		GridData gridData = new org.eclipse.swt.layout.GridData();
		gridData.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = true;
		gridData.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;
		GridLayout gridLayout = new GridLayout();
		gridLayout.horizontalSpacing = 0;
		gridLayout.marginWidth = 0;
		gridLayout.marginHeight = 0;
		gridLayout.verticalSpacing = 0;
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setLayout(gridLayout);
		pnlRoot.setLayoutData(gridData);
		pnlRoot.setData("name", "pnlRoot");
		// The summary screen is created before the button row, so in the single-column grid it
		// sits above the buttons.
		createDFSScreen();
		createButtonComposite();

	}

	private void createButtonComposite() {
		// Only the Previous button (given gdBtnNext) grabs extra horizontal space and aligns END.
		// That pushes all three buttons to the right edge, while Next and Close keep their natural
		// width.
		GridData gdBtnNext = new org.eclipse.swt.layout.GridData();
		gdBtnNext.horizontalAlignment = org.eclipse.swt.layout.GridData.END;
		gdBtnNext.grabExcessHorizontalSpace = true;
		gdBtnNext.heightHint = 25;
		gdBtnNext.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
		GridData gdBtnPrevious = new org.eclipse.swt.layout.GridData();
		gdBtnPrevious.horizontalAlignment = org.eclipse.swt.layout.GridData.END;
		gdBtnPrevious.grabExcessHorizontalSpace = true;
		gdBtnPrevious.heightHint = 25;
		gdBtnPrevious.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
		GridData gdCmpButtonComposite = new org.eclipse.swt.layout.GridData();
		gdCmpButtonComposite.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gdCmpButtonComposite.grabExcessHorizontalSpace = true;
		gdCmpButtonComposite.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
		GridLayout gridLayout2 = new org.eclipse.swt.layout.GridLayout();
		// Three columns, one for each button, so Previous, Next and Close lie in a single row.
		gridLayout2.numColumns = 3;
		gridLayout2.verticalSpacing = 5;
		gridLayout2.marginWidth = 5;
		gridLayout2.marginHeight = 5;
		gridLayout2.horizontalSpacing = 5;
		GridData gdBtnClose = new org.eclipse.swt.layout.GridData();
		gdBtnClose.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gdBtnClose.grabExcessHorizontalSpace = false;
		gdBtnClose.verticalAlignment = org.eclipse.swt.layout.GridData.END;
		gdBtnClose.heightHint = 25;
		GridData gdBtnCancel = new org.eclipse.swt.layout.GridData();
		gdBtnCancel.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gdBtnCancel.grabExcessHorizontalSpace = false;
		gdBtnCancel.verticalAlignment = org.eclipse.swt.layout.GridData.END;
		gdBtnCancel.heightHint = 25;
		// Relies on createRootPanel having assigned pnlRoot before calling this method.
		buttonComposite = new Composite(getRootPanel(), SWT.NONE);
		buttonComposite.setLayout(gridLayout2);
		buttonComposite.setLayoutData(gdCmpButtonComposite);
		btnPrevious = new Button(buttonComposite, SWT.NONE);
		btnPrevious.setText("Btn_Previous");
		btnPrevious.setLayoutData(gdBtnNext);
		btnNext = new Button(buttonComposite, SWT.NONE);
		btnNext.setText("Btn_Next");
		btnNext.setLayoutData(gdBtnCancel);
		btnClose = new Button(buttonComposite, SWT.NONE);
		btnClose.setText("Btn_Close");
		btnClose.setLayoutData(gdBtnClose);
		buttonComposite.setData("name", "buttonComposite");
		buttonComposite.setData("yrc:customType",
				"TaskComposite");

	}

	/**
	 * This method initializes the delivery fulfillment summary screen
	 * 
	 */
	private void createDFSScreen() {
		GridData gridData1 = new GridData();
		GridLayout gridLayout2 = new GridLayout();

		gridData1.horizontalAlignment = GridData.FILL;
		gridData1.grabExcessHorizontalSpace = true;
		gridData1.grabExcessVerticalSpace = true;
		gridData1.verticalAlignment = GridData.FILL;
		gridLayout2.horizontalSpacing = 0;
		gridLayout2.marginWidth = 0;
		gridLayout2.marginHeight = 0;
		gridLayout2.numColumns = 1;
		gridLayout2.verticalSpacing = 0;
		// Built with the stored inputObject. It fills the remaining space, so the button row keeps
		// only its own height.
		dfsScreen = new YCDDeliveryFulfillmentSummaryScreen(getRootPanel(),
				SWT.NONE, inputObject);

		dfsScreen.setLayout(gridLayout2);
		dfsScreen.setLayoutData(gridData1);
		dfsScreen.setData("name", "dfsScreen");
		// Registers this page as both observer and change listener, so the screen can report
		// results through setElement and actionPerformed.
		dfsScreen.setObserver(this);
		dfsScreen.addChangeListener(this);
	}

	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	public String getHelpId() {
		return null;
	}

	/**
	 * Sets the wiz behavior.
	 * 
	 * @param wizBehavior
	 *            the new wiz behavior
	 */
	public void setWizBehavior(YRCWizardBehavior wizBehavior) {
		this.wizBehavior = wizBehavior;
	}

	public YCDDeliveryFulfillmentSummaryScreen getDeliveryFulfillmentSummaryScreen() {
		return dfsScreen;
	}

	public void setElement(Element element) {

		// The element must not be null because its node name is read. Only the node name "Error"
		// goes back; every other element is treated as the chosen appointment data.
		if (YRCPlatformUI.equals(element.getNodeName(),
				"Error")) {
			myBehavior.showPreviousPage();
		} else {
			myBehavior.goToAppointmentScreen(element);
		}
	}

	public IYCDWizardPageComposite getPageComposite() {
		// Returns the summary screen; the behavior uses it to register itself and to start the API
		// call.
		return dfsScreen;
	}

	@Override
	public void actionPerformed(YCDUIChangeEvent e) {
		Object obj = e.getObject();
		if (obj instanceof Element) {
			Element elem = (Element) obj;
			// Goes back only when the element is non-void and carries a non-void "PreviousPage"
			// attribute; the attribute's value itself is not examined.
			if (!YRCPlatformUI.isVoid(elem)) {
				if (!YRCPlatformUI.isVoid(elem
						.getAttribute("PreviousPage")))
					myBehavior.showPreviousPage();
			}

		}
	}
}
