/*
 * Builds the wizard page that lists return pickup items and exchange delivery items in two stacked
 * panels above a Next/Close button row. The constructor creates empty panels with the root hidden,
 * binds the buttons to action IDs, then creates YCDInitiateReturnPickupDeliveryPageBehavior. That
 * behavior fetches work orders and calls back into createReturnPickupItems,
 * createExchangeDeliveryItems, the hide methods and hidePnlRoot to fill and reveal the page. The
 * wizard behavior is injected through setWizBehavior and must be set before setFocus runs, because
 * setFocus calls pageChanged on it.
 */
package com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.wizardpages;

import com.pelmevel.pca.ycd.rcp.tasks.common.delivery.screens.YCDShowDeliveryLines;
import com.pelmevel.pca.ycd.rcp.tasks.customerMessage.IYCDMessage;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDShowCustomerMessage;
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

public class YCDInitiateReturnPickupDeliveryPage extends Composite implements IYRCComposite {

	/**
	 * Parent of the return panel, exchange panel and button row. It stays hidden until the
	 * behavior finds at least one work order.
	 */
	private Composite pnlRoot = null;

	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.wizardpages.YCDInitiateReturnPickupDeliveryPage";

	private YRCWizardBehavior wizBehavior;

	private YCDInitiateReturnPickupDeliveryPageBehavior myBehavior;

	private Composite pnlReturnOrder = null;

	private Composite pnlExchangeOrder = null;

	/**
	 * Null until createReturnPickupItems runs. The behavior reads its target XMLs when Next is
	 * pressed.
	 */
	private YCDShowDeliveryLines pnlReturnPickupLines = null;

	/**
	 * Null until createExchangeDeliveryItems runs, which happens only when an exchange order
	 * exists and the work order call succeeds.
	 */
	private YCDShowDeliveryLines pnlExchangeDeliveryLines = null;

	private Composite pnlNavigationButtons;

	private Button btnNext;

	private Button btnClose;

	/**
	 * inputObject is passed on unchanged to the behavior, which casts it to YRCEditorInput and
	 * keeps its XML for reopening the order editor on close.
	 */
	public YCDInitiateReturnPickupDeliveryPage(Composite parent, int style, Object inputObject) {
		super(parent, style);
		// initialize must run before the binding step because createNavigationComposite creates
		// btnNext and btnClose; binding first would dereference null buttons.
		initialize();
		setBindingForComponents();

		// The behavior is created last because its constructor casts this page and may rely on the
		// panels already existing.
		myBehavior = new YCDInitiateReturnPickupDeliveryPageBehavior(this, FORM_ID, inputObject);

	}

	private void setBindingForComponents() {
		setBindingForOtherControls();
	}

	@SuppressWarnings("unchecked")
	private void setBindingForOtherControls() {
		YRCButtonBindingData buttonBindingData = new YRCButtonBindingData();
		buttonBindingData.setActionId("com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.actions.YCDInitiateReturnNextAction");
		buttonBindingData.setActionHandlerEnabled(true);
		buttonBindingData.setName("btnNext");
		// The binding data stored under this key ties the button to the Next action, with its
		// handler enabled.
		btnNext.setData("YRCButtonBindingDefination", buttonBindingData);

		buttonBindingData = new YRCButtonBindingData();
		buttonBindingData.setActionId("com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.actions.YCDInitiateReturnCloseAction");
		buttonBindingData.setActionHandlerEnabled(true);
		buttonBindingData.setName("btnClose");
		btnClose.setData("YRCButtonBindingDefination", buttonBindingData);
	}

	public boolean setFocus() {
		// Sets the header title when the page gets the focus.
		YCDHeaderUtil.setHeaderTitle(getTitle());
		// Tells the wizard the visible page changed; a null wizard behavior here would throw.
		getWizardBehavior().pageChanged();
		return true;
	}

	private String getTitle() {
		return YRCPlatformUI.getString("Initiate_Return_Heading");
	}

	private void initialize() {
		createRootPanel();
		// FillLayout makes pnlRoot, the only child, fill the whole page; 300x200 is just an
		// initial size.
		setLayout(new FillLayout());
		setSize(new org.eclipse.swt.graphics.Point(300, 200));
	}

	public String getFormId() {
		return FORM_ID;
	}

	public Composite getRootPanel() {
		return pnlRoot;
	}

	public YRCWizardBehavior getWizardBehavior() {
		return this.wizBehavior;
	}

	public void setWizBehavior(YRCWizardBehavior wizBehavior) {
		this.wizBehavior = wizBehavior;
	}

	public YRCWizardPageBehavior getWizardPageBehavior() {
		return this.myBehavior;
	}

	private void createRootPanel() {
		GridLayout rootLayout = new GridLayout();
		rootLayout.horizontalSpacing = 5;
		rootLayout.marginWidth = 5;
		rootLayout.marginHeight = 5;
		rootLayout.verticalSpacing = 5;
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setLayout(rootLayout);
		pnlRoot.setData("yrc:customType", "TaskComposite");
		pnlRoot.setData("name", "pnlRoot");
		// Hidden at start so the empty panel headers are not shown before the work order results
		// decide what to display.
		hidePnlRoot(true);
		// A GridLayout with the default single column stacks children in creation order: return
		// panel on top, then exchange panel, then buttons.
		createReturnOrderPanel();
		createExchangeOrderPanel();
		createNavigationComposite();
	}

	public boolean canFlipToNextPage() {
		// Always false, so the wizard never flips pages through this check; navigation goes
		// through the Next action instead.
		return false; // We won't handle the canflip for this screen.
	}

	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	public String getHelpId() {
		return null;
	}

	private void createReturnOrderPanel() {

		GridLayout gridLayout = new GridLayout();

		gridLayout.marginWidth = 1;

		gridLayout.horizontalSpacing = 0;

		gridLayout.verticalSpacing = 0;

		gridLayout.marginHeight = 1;

		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = true;
		gridData.verticalAlignment = GridData.FILL;

		// Both order panels fill and grab excess space in both directions, so they share the
		// root's height when both are visible.
		pnlReturnOrder = new Composite(getRootPanel(), SWT.NONE);
		pnlReturnOrder.setLayoutData(gridData);
		pnlReturnOrder.setLayout(gridLayout);
		pnlReturnOrder.setData("name", "pnlReturnOrder");
		YCDScreenPanelUtils.addGradientPanelHeader(pnlReturnOrder, "Return_Pickup_Items", false);
	}

	private void createExchangeOrderPanel() {
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = true;
		gridData.verticalAlignment = GridData.FILL;
		GridLayout gridLayout = new GridLayout();
		gridLayout.marginWidth = 1;
		gridLayout.horizontalSpacing = 0;
		gridLayout.verticalSpacing = 0;
		gridLayout.marginHeight = 1;
		pnlExchangeOrder = new Composite(getRootPanel(), SWT.NONE);
		pnlExchangeOrder.setLayout(gridLayout);
		pnlExchangeOrder.setLayoutData(gridData);
		pnlExchangeOrder.setData("name", "pnlExchangeOrder");
		YCDScreenPanelUtils.addGradientPanelHeader(pnlExchangeOrder, "Exchange_Delivery_Items", false);
	}

	/**
	 * Called by the behavior once the return work order result reports records. layout(true, true)
	 * recomputes every descendant so the newly added lines panel gets a size.
	 */
	public void createReturnPickupItems(Object inputObject, Element workOrderElement) {
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = true;
		gridData.verticalAlignment = GridData.FILL;
		pnlReturnPickupLines = new YCDShowDeliveryLines(pnlReturnOrder, SWT.NONE, inputObject, workOrderElement);
		pnlReturnPickupLines.setLayoutData(gridData);
		pnlReturnPickupLines.setData("name", "pnlReturnPickupLines");
		pnlRoot.layout(true, true);
	}

	private void createNavigationComposite() {
		GridData navigationData = new GridData();
		// END alignment pushes the button row to the right edge of the root panel.
		navigationData.horizontalAlignment = GridData.END;
		navigationData.verticalAlignment = GridData.CENTER;

		GridData nextData = new GridData();
		nextData.horizontalAlignment = GridData.CENTER;
		nextData.grabExcessHorizontalSpace = true;
		nextData.grabExcessVerticalSpace = false;
		nextData.heightHint = 25;
		nextData.horizontalIndent = 0;
		nextData.verticalAlignment = GridData.FILL;

		GridData closeData = new GridData();
		closeData.horizontalAlignment = GridData.CENTER;
		closeData.heightHint = 25;
		// The 20-pixel indent separates Close from Next within the row.
		closeData.horizontalIndent = 20;
		closeData.verticalAlignment = GridData.CENTER;

		GridLayout navigationLayout = new GridLayout();
		navigationLayout.horizontalSpacing = 0;
		navigationLayout.marginHeight = 2;
		navigationLayout.marginWidth = 0;
		// Four columns with only two buttons keeps both buttons on a single row.
		navigationLayout.numColumns = 4;
		navigationLayout.verticalSpacing = 2;
		navigationLayout.makeColumnsEqualWidth = false;
		pnlNavigationButtons = new Composite(pnlRoot, SWT.NONE);
		pnlNavigationButtons.setLayout(navigationLayout);
		pnlNavigationButtons.setLayoutData(navigationData);
		pnlNavigationButtons.setData("yrc:customType", "TaskComposite");
		pnlNavigationButtons.setData("name", "pnlNavigationButtons");
		btnNext = new Button(pnlNavigationButtons, SWT.NONE);
		btnNext.setText("Btn_Next");
		btnNext.setLayoutData(nextData);

		btnClose = new Button(pnlNavigationButtons, SWT.NONE);
		btnClose.setText("Btn_Close");
		btnClose.setLayoutData(closeData);
	}

	/**
	 * Same as the return case, but the lines go into the exchange panel. The behavior calls this
	 * only in the branch where both work order results arrived.
	 */
	public void createExchangeDeliveryItems(Object inputObject, Element workOrderElement) {
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = true;
		gridData.verticalAlignment = GridData.FILL;
		pnlExchangeDeliveryLines = new YCDShowDeliveryLines(pnlExchangeOrder, SWT.NONE, inputObject, workOrderElement);
		pnlExchangeDeliveryLines.setLayoutData(gridData);
		pnlExchangeDeliveryLines.setData("name", "pnlExchangeDeliveryLines");

		pnlRoot.layout(true, true);

	}

	public YCDShowDeliveryLines getReturnShowDeliveryLines() {
		return pnlReturnPickupLines;
	}

	public YCDShowDeliveryLines getExchangeShowDeliveryLines() {
		return pnlExchangeDeliveryLines;
	}

	/**
	 * Resolves the key to text and stores it as the CSR message, but only when the wizard behavior
	 * implements IYCDMessage; otherwise the text is dropped.
	 */
	public void showCsrMessage(String msgKey) {
		String csrMessage = YCDShowCustomerMessage.showCustomerMessage(msgKey);
		if (getWizardBehavior() instanceof IYCDMessage) {
			((IYCDMessage) getWizardBehavior()).setCurrentCsrMessage(csrMessage);
		}
	}

	/**
	 * Same as showCsrMessage but fills the customer message slot, which the behavior also sets on
	 * initPage.
	 */
	public void showCustomerMessage(String msgKey) {
		String csrMessage = YCDShowCustomerMessage.showCustomerMessage(msgKey);
		if (getWizardBehavior() instanceof IYCDMessage) {
			((IYCDMessage) getWizardBehavior()).setCurrentCustomerMessage(csrMessage);
		}
	}

	/**
	 * hiding the exchange order pane.
	 *
	 * @param hideExchangeOrderPane
	 */
	public void hideExchangeOrderPane(boolean hideExchangeOrderPane) {
		// Setting exclude removes the panel from layout computation, so the return panel takes its
		// space; setVisible alone would leave a blank gap. For example, with 2 return and 0
		// exchange work orders the behavior hides this pane. Passing false does nothing, and the
		// caller must re-layout the root panel.
		if (hideExchangeOrderPane) {
			GridData gd = (GridData) pnlExchangeOrder.getLayoutData();
			gd.exclude = true;
			pnlExchangeOrder.setVisible(false);
		}
	}

	/**
	 * Hides the return order pane.
	 *
	 * @param hideReturnOrderPane
	 */
	public void hideReturnOrderPane(boolean hideReturnOrderPane) {
		// Used when the return count is 0 but the exchange count is above 0, leaving only the
		// exchange panel. Passing false does nothing.
		if (hideReturnOrderPane) {
			GridData gd = (GridData) pnlReturnOrder.getLayoutData();
			gd.exclude = true;
			pnlReturnOrder.setVisible(false);
		}
	}

	/**
	 * Hides the root panel.
	 *
	 * @param hide
	 */
	public void hidePnlRoot(boolean hide) {
		// The flag is inverted. The behavior passes false, showing the page, when the return plus
		// exchange work order total is above 0.
		pnlRoot.setVisible(!hide);
	}
}
