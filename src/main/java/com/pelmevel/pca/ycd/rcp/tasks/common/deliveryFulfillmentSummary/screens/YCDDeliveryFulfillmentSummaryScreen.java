/*
 * Builds an SWT summary screen for delivery fulfillment: a gradient header sits above a vertically
 * scrolling holder, and address panels and an optional error banner are added into it at run time.
 * The constructor builds the fixed widget tree first (root, main composite, header, scrolled
 * composite, holder, address parent) and only then creates the behavior object, which gets this
 * screen, the form id and the input object. The public create, dispose and resize methods change
 * the scrolled content, and setScrolledCompositeSize must follow such changes so the scroll range
 * matches. Refresh, model and element calls go to the behavior, and UI events go to single
 * observer and listener references, each used only when set.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.deliveryFulfillmentSummary.screens;

import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDObserver;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeListener;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeSource;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDWizardPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDWizardPageComposite;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDUIChangeEvent;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUIUtils;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.IYRCRefreshable;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.ScrollBar;
import org.w3c.dom.Element;

public class YCDDeliveryFulfillmentSummaryScreen extends Composite
		implements IYRCComposite, IYCDObserver, IYRCRefreshable,
		IYCDWizardPageComposite, IYCDUIChangeSource {

	private Composite pnlRoot = null;
	private YCDDeliveryFulfillmentSummaryScreenBehavior myBehavior;
	private Composite mainComposite;
	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.common.deliveryFulfillmentSummary.screens.YCDDeliveryFulfillmentSummaryScreen";
	private ScrolledComposite scrolledComposite = null; //  @jve:decl-index=0:visual-constraint="21,5"
	private Composite pnlHolder;
	private YCDDeliverFulfillmentSummaryAddressPanel pnlShipToAddress;
	private YCDDeliveryFulfillmentSummaryWorkOrderPanel pnlWorkOrder;
	private Composite pnlParentShipToAdddress = null;
	private IYCDObserver observer;
	private IYCDUIChangeListener lis;
	private Composite pnlHeaderInformation = null;
	private Composite pnlError;
	private Label lblError = null;
	private Object inputObject;
	private IYCDWizardPageBehavior wizPageBehavior;
	private IYCDUIChangeListener listener;

	/**
	 * Constructor
	 */
	public YCDDeliveryFulfillmentSummaryScreen(Composite parent, int style,
			Object inputObject) {
		// The SWT superclass must be built first, because createRootPanel below makes this
		// composite the parent of pnlRoot.
		super(parent, style);
		this.inputObject = inputObject;
		initialize();
		setBindingForComponents();
		// The behavior is created after the whole widget tree exists, so myBehavior is still null
		// while initialize runs and nothing called from there may use it.
		myBehavior = new YCDDeliveryFulfillmentSummaryScreenBehavior(this,
				FORM_ID, inputObject);
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		// Zero margins and spacing let the root panel fill this composite edge to edge.
		GridLayout gridLayout = new GridLayout();
		gridLayout.marginHeight = 0;
		gridLayout.marginWidth = 0;
		gridLayout.verticalSpacing = 0;
		gridLayout.horizontalSpacing = 0;
		// Builds the widget tree in nested calls: root, then main composite, then header and
		// scrolled composite, then holder, then the empty address parent.
		createRootPanel();
		this.setLayout(gridLayout);
		this.setSize(new org.eclipse.swt.graphics.Point(300, 200));
	}

	/**
	 * This method initializes the bindings for the components
	 */
	private void setBindingForComponents() {

	}

	public String getFormId() {
		return FORM_ID;
	}

	public org.eclipse.swt.widgets.Composite getRootPanel() {
		return pnlRoot;
	}

	/**
	 * This method initializes pnlRoot
	 * 
	 * @return void
	 */
	private void createRootPanel() {
		GridLayout gridLayout = new GridLayout();
		gridLayout.marginHeight = 0;
		gridLayout.marginWidth = 0;
		gridLayout.verticalSpacing = 0;
		gridLayout.horizontalSpacing = 0;
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = true;
		gridData.verticalAlignment = GridData.FILL;
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setLayout(gridLayout);
		pnlRoot.setLayoutData(gridData);
		// Widgets are tagged with a name and a custom type under string keys that code outside
		// this class reads.
		pnlRoot.setData("name", "pnlRoot");
		pnlRoot.setData("yrc:customType", "TaskComposite");
		createMainComposite();

	}

	/**
	 * This method initializes mainComposite
	 * 
	 * @return void
	 */
	private void createMainComposite() {
		GridLayout gridLayout = new GridLayout();
		gridLayout.horizontalSpacing = 0;
		gridLayout.marginWidth = 1;
		gridLayout.marginHeight = 1;
		gridLayout.numColumns = 1;
		gridLayout.verticalSpacing = 0;
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = true;
		gridData.verticalAlignment = GridData.FILL;
		mainComposite = new Composite(getRootPanel(), SWT.NONE);
		mainComposite.setLayoutData(gridData);
		mainComposite.setLayout(gridLayout);
		mainComposite.setData("name", "mainComposite");
		// The header is created before the scrolled composite, so in the one-column grid it stays
		// fixed on top while only the content below scrolls.
		createPnlHeaderInformation();
		createScrolledComposite();
	}

	/**
	 * This method initializes pnlHeaderInformation
	 * 
	 * @return void
	 */
	private void createPnlHeaderInformation() {
		GridLayout gridLayout = new GridLayout();
		gridLayout.horizontalSpacing = 0;
		gridLayout.marginWidth = 1;
		gridLayout.marginHeight = 1;
		gridLayout.verticalSpacing = 0;
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.verticalAlignment = GridData.CENTER;
		GridData gridData1 = new GridData();
		gridData1.horizontalAlignment = GridData.FILL;
		gridData1.grabExcessHorizontalSpace = true;
		gridData1.verticalAlignment = GridData.CENTER;
		pnlHeaderInformation = new Composite(mainComposite, SWT.NONE);
		pnlHeaderInformation.setLayoutData(gridData);
		pnlHeaderInformation.setLayout(gridLayout);
		pnlHeaderInformation.setData("name", "pnlHeaderInformation");

		YCDScreenPanelUtils.addGradientPanelHeader(pnlHeaderInformation,
				"Delivery_Fulfillment_Summary");

	}

	public IYRCPanelHolder getPanelHolder() {
		// No panel holder or help id is provided, so callers get null for both.
		return null;
	}

	public String getHelpId() {
		return null;
	}

	/**
	 * This method initializes scrolledComposite
	 * 
	 * @return void
	 */
	private void createScrolledComposite() {
		GridLayout gridLayout = new GridLayout();
		gridLayout.horizontalSpacing = 0;
		gridLayout.marginWidth = 3;
		gridLayout.marginHeight = 3;
		gridLayout.verticalSpacing = 0;
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = true;
		gridData.verticalAlignment = GridData.FILL;
		// Only a vertical bar is requested, and with horizontal expansion on, the content is
		// stretched to the viewport width instead of scrolling sideways.
		scrolledComposite = new ScrolledComposite(mainComposite,
				SWT.V_SCROLL);
		scrolledComposite.setLayout(gridLayout);
		scrolledComposite.setLayoutData(gridData);
		// With both expansions on, the content fills the viewport until the minimum size set in
		// setScrolledCompositeSize is larger; before that call the minimum is zero and no
		// scrolling happens.
		scrolledComposite.setExpandVertical(true);
		scrolledComposite.setExpandHorizontal(true);
		// pnlHolder has to exist, with the scrolled composite as its parent, before setContent can
		// attach it.
		createPnlHolder();
		scrolledComposite.setContent(pnlHolder);
		scrolledComposite.setData("name", "scrolledComposite");
		scrolledComposite.setData("yrc:customType", "scrolledComposite");
		ScrollBar verticalScrollBar = scrolledComposite.getVerticalBar();

		// One arrow click and one page click both move the view by 100 pixels.
		verticalScrollBar.setPageIncrement(100);
		verticalScrollBar.setIncrement(100);
	}

	/**
	 * This method initializes pnlHolder
	 * 
	 * @return void
	 */
	private void createPnlHolder() {
		GridLayout gridLayout = new GridLayout();
		gridLayout.marginWidth = 3;
		gridLayout.marginHeight = 3;
		gridLayout.horizontalSpacing = 3;
		gridLayout.numColumns = 1;
		gridLayout.verticalSpacing = 3;
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = true;
		gridData.verticalAlignment = GridData.FILL;
		pnlHolder = new Composite(scrolledComposite, SWT.NONE);
		pnlHolder.setLayoutData(gridData);
		createPnlParentShipToAdddress();
		pnlHolder.setLayout(gridLayout);
		pnlHolder.setData("name", "pnlHolder");
		pnlHolder.setData("yrc:customType", "TaskComposite");
	}

	/**
	 * This method initializes pnlParentShipToAdddress
	 * 
	 * @return void
	 */
	private void createPnlParentShipToAdddress() {
		GridLayout gridLayout = new GridLayout();
		gridLayout.marginWidth = 3;
		gridLayout.marginHeight = 3;
		gridLayout.horizontalSpacing = 3;
		gridLayout.numColumns = 1;
		gridLayout.verticalSpacing = 3;
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		// The address parent takes only the height its panels need, so stacked panels do not
		// spread out over the viewport.
		gridData.grabExcessVerticalSpace = false;
		gridData.verticalAlignment = GridData.FILL;
		pnlParentShipToAdddress = new Composite(pnlHolder, SWT.NONE);
		pnlParentShipToAdddress.setLayout(gridLayout);
		pnlParentShipToAdddress.setLayoutData(gridData);
		pnlParentShipToAdddress.setData("name", "pnlParentShipToAdddress");
		pnlParentShipToAdddress.setData("yrc:customType", "TaskComposite");
	}

	/**
	 * This method initializes pnlShipToAddress
	 * 
	 * @return the created address panel
	 */
	public YCDDeliverFulfillmentSummaryAddressPanel createAddressPanel(
			Element inputElement) {
		// Each call adds one more address panel under pnlParentShipToAdddress and keeps only the
		// newest in pnlShipToAddress; earlier panels stay children of the same parent.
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

		pnlShipToAddress = new YCDDeliverFulfillmentSummaryAddressPanel(
				pnlParentShipToAdddress, SWT.NONE, inputElement, inputObject,
				this);
		// The screen is passed both to the constructor and to this setter, so the panel holds a
		// back-reference to it either way.
		pnlShipToAddress.setDeliveryFuflillmentSummaryScreen(this);
		pnlShipToAddress.setLayout(gridLayout);
		pnlShipToAddress.setLayoutData(gridData);
		pnlShipToAddress.setData("name", "pnlShipToAddress");
		pnlShipToAddress.setData("yrc:customType", "TaskComposite");
		return pnlShipToAddress;
	}

	public void setScrolledCompositeSize() {
		// Passing true to computeSize drops cached sizes so newly added or disposed panels count,
		// and layout(true, true) then lays out every descendant; without this call the scroll
		// range stays at its old value.
		scrolledComposite.setMinSize(pnlHolder.computeSize(SWT.DEFAULT,
				SWT.DEFAULT, true));
		pnlRoot.layout(true, true);
	}

	public YCDDeliveryFulfillmentSummaryScreenBehavior getBehavior() {
		return myBehavior;
	}

	public void disposeAddressPanels() {
		// Nothing is disposed unless pnlShipToAddress passes the isVoid check, which it can only
		// do after createAddressPanel has run at least once.
		if (!YRCPlatformUI.isVoid(pnlShipToAddress)) {
			Composite pnlParent = pnlShipToAddress.getParent();
			// Every child of the address parent is disposed, not just the panel in the field,
			// because createAddressPanel may have added several.
			Control[] addressPanels = pnlParent.getChildren();
			for (int i = 0; i < addressPanels.length; i++) {
				Control addressPanel = addressPanels[i];
				addressPanel.dispose();
			}

		}
		// The error banner goes too, so a later createErrorPanel call does not leave a second
		// banner beside it.
		if (!YRCPlatformUI.isVoid(pnlError)) {
			pnlError.dispose();
		}
	}

	public void setObserver(IYCDObserver observer) {
		this.observer = observer;
	}

	public void setUIChangeLis(IYCDUIChangeListener lis) {
		this.lis = lis;
	}

	public void hideDelGroupingBtn(Element elem) {
		// The event is sent to lis, set by setUIChangeLis, which is a separate reference from the
		// listener that raiseEvent uses.
		YCDUIChangeEvent event = new YCDUIChangeEvent(elem);
		if (!YRCPlatformUI.isVoid(lis)) {
			lis.actionPerformed(event);
		}
	}

	public void setElement(Element element) {
		// The element is sent to the observer only when checkDirtyBeforeClose returns true and an
		// observer has been set; otherwise the call has no effect.
		boolean looseData = myBehavior.checkDirtyBeforeClose();
		if (looseData && !YRCPlatformUI.isVoid(observer)) {
			observer.setElement(element);
		}
	}

	public void createErrorPanel() {
		GridData lblErrorData = new GridData();
		lblErrorData.horizontalAlignment = GridData.FILL;
		lblErrorData.grabExcessHorizontalSpace = true;
		lblErrorData.verticalAlignment = GridData.CENTER;
		GridData pnlErrorData = new GridData();
		pnlErrorData.horizontalAlignment = GridData.FILL;
		pnlErrorData.grabExcessHorizontalSpace = true;
		pnlErrorData.grabExcessVerticalSpace = false;
		pnlErrorData.verticalAlignment = GridData.FILL;
		GridLayout gridLayout = new GridLayout();
		gridLayout.horizontalSpacing = 5;
		gridLayout.marginWidth = 5;
		gridLayout.marginHeight = 5;
		gridLayout.verticalSpacing = 5;
		// The banner is a child of mainComposite, and moveAbove places it before the scrolled
		// composite in grid order, so it shows between header and scroller.
		pnlError = new Composite(mainComposite, SWT.NONE);
		pnlError.setLayout(gridLayout);
		pnlError.setLayoutData(pnlErrorData);
		pnlError.setData("name", "pnlError");
		pnlError.moveAbove(scrolledComposite);
		lblError = new Label(pnlError, SWT.NONE);
		// The label text comes from a resource key, not a literal, so it follows the platform's
		// string lookup.
		lblError.setText(YRCPlatformUI.getString("DFS_Error_No_Work_Orders"));
		lblError.setLayoutData(lblErrorData);
		lblError.setData("yrc:customType", "BoldText");
		lblError.setData("name", "pnlError");
	}

	@Override
	public void refresh() {
		// Refresh and the next API calls are both handled by the behavior, which holds the page
		// state.
		myBehavior.refreshPage();
	}

	public void callApi() {
		myBehavior.callNextApis();
	}

	@Override
	public void refreshComposite() {
		// Does nothing; content changes are redrawn through refresh and setScrolledCompositeSize
		// instead.
		return;
	}

	public void setModel(String nameSpace, Element element) {
		myBehavior.setModel(nameSpace, element);
	}

	public void setWizardPageBehavior(IYCDWizardPageBehavior behavior) {
		this.wizPageBehavior = behavior;
	}

	public IYCDWizardPageBehavior getWizPageBehavior() {
		return wizPageBehavior;
	}

	public void addChangeListener(IYCDUIChangeListener listener) {
		// Only one listener is kept, so each add replaces the previous one, and
		// removeChangeListener leaves it in place.
		this.listener = listener;
	}

	public void raiseEvent(Object obj) {
		// The event is built even when no listener is set, but it is sent only if listener passes
		// the isVoid check.
		YCDUIChangeEvent event = new YCDUIChangeEvent(obj);
		if (!YRCPlatformUI.isVoid(listener)) {
			listener.actionPerformed(event);
		}
	}

	public void removeChangeListener(IYCDUIChangeListener listener) {

	}

	public void setFocusOnFirstControl() {
		// The search starts at pnlRoot, so it covers the header, the error banner and the scrolled
		// panels.
		YCDUIUtils.setFocusOnFirstEditableField(pnlRoot);
	}
} //  @jve:decl-index=0:visual-constraint="10,10"
