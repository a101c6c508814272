/*
 * Builds a bordered panel that shows a one-line ship-to address above a container holding one work
 * order panel per work order. The constructor builds the widgets, attaches the address label
 * binding and only then creates the behavior. The behavior's initialize calls back into
 * createWorkOrderPanel for each work order, so the container, editorInput and screen must already
 * be set by then. resize, refresh and setElement forward to the owning summary screen.
 * getTargetModel delegates to the behavior, which merges the target models of the child panels.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.deliveryFulfillmentSummary.screens;

import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDObserver;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.IYRCRefreshable;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.w3c.dom.Element;

public class YCDDeliverFulfillmentSummaryAddressPanel extends Composite
	implements IYRCComposite, IYCDObserver, IYRCRefreshable {
    private Composite pnlRoot;
    private Composite pnlShipToAddress;
    private Label lblAddress;
    private YCDDeliverFulfillmentSummaryAddressPanelBehavior myBehavior;

    private Object editorInput;
    private YCDDeliveryFulfillmentSummaryWorkOrderPanel pnlWorkOrder;
    private YCDDeliveryFulfillmentSummaryScreen deliveryFulfillmentSummaryScreen;

    private Composite pnlWorkOrderContainer;

    public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.common.deliveryFulfillmentSummary.screens.YCDDeliverFulfillmentSummaryAddressPanel";

    /**
     * The order of these calls matters: the behavior is created last because its initialize builds
     * work order panels inside pnlWorkOrderContainer, and those panels need editorInput and the
     * screen reference.
     */
    public YCDDeliverFulfillmentSummaryAddressPanel(Composite parent,
	    int style, Object inputObject, Object editorInput,
	    YCDDeliveryFulfillmentSummaryScreen screen) {
	super(parent, style);
	this.editorInput = editorInput;
	this.deliveryFulfillmentSummaryScreen = screen;
	initialize();
	setBindingForComponents();
	myBehavior = new YCDDeliverFulfillmentSummaryAddressPanelBehavior(
		this, FORM_ID, inputObject);
	myBehavior.initialize();
    }

    /**
     * The label is dynamic. The behavior's evaluateDynamicBinding recognises the name "lblAddress"
     * and supplies the short address text.
     */
    private void setBindingForComponents() {
	YRCLabelBindingData labelBindingData = new YRCLabelBindingData();
	labelBindingData
		.setSourceBinding("AddressPanelWorkOrders:Order/WorkOrders/WorkOrder/PersonInfo/@City");
	labelBindingData.setDynamic(true);
	labelBindingData.setName("lblAddress");
	lblAddress.setData("YRCLabelBindingDefinition", labelBindingData);
    }

    private void initialize() {
	GridLayout gridLayout = new GridLayout(); // $NON-NLS-1$
	gridLayout.marginHeight = 0;
	gridLayout.marginWidth = 0;
	gridLayout.verticalSpacing = 0;
	gridLayout.horizontalSpacing = 0;
	createRootPanel();
	setLayout(gridLayout);
    }

    /**
     * The root uses a one-column grid, so the address panel, created first, sits above the work
     * order container. Painting is delegated to YCDScreenPanelUtils.
     */
    private void createRootPanel() {
	pnlRoot = new Composite(this, SWT.BORDER);

	GridLayout rootLayout = new GridLayout(1, false);
	rootLayout.horizontalSpacing = 1;
	rootLayout.verticalSpacing = 1;
	rootLayout.marginHeight = 1;
	rootLayout.marginWidth = 1;
	pnlRoot.setLayout(rootLayout);

	GridData rootLayoutData = new GridData();
	rootLayoutData.horizontalAlignment = SWT.FILL;
	rootLayoutData.verticalAlignment = SWT.FILL;
	rootLayoutData.grabExcessHorizontalSpace = true;
	pnlRoot.setLayoutData(rootLayoutData);
	pnlRoot.setData("name", "pnlRoot"); //$NON-NLS-1$ //$NON-NLS-2$
	pnlRoot.addPaintListener(new PaintListener() {
	    public void paintControl(PaintEvent e) {
		YCDScreenPanelUtils.paintControl(e);
	    }
	});

	createAddressPanel();
	createWorkOrderPanelContainer();
    }

    /**
     * Zero margins and spacing, with grab in both directions, let the stacked work order panels
     * fill the root without extra gaps.
     */
    private void createWorkOrderPanelContainer() {
	GridData containerLayoutData = new GridData();
	containerLayoutData.horizontalAlignment = SWT.FILL;
	containerLayoutData.grabExcessHorizontalSpace = true;
	containerLayoutData.grabExcessVerticalSpace = true;
	containerLayoutData.verticalAlignment = SWT.FILL;

	GridLayout containerLayout = new GridLayout();
	containerLayout.horizontalSpacing = 0;
	containerLayout.marginWidth = 0;
	containerLayout.marginHeight = 0;
	containerLayout.verticalSpacing = 0;

	pnlWorkOrderContainer = new Composite(pnlRoot, SWT.BORDER);
	pnlWorkOrderContainer.setLayout(containerLayout);
	pnlWorkOrderContainer.setLayoutData(containerLayoutData);
	pnlWorkOrderContainer.setData("name", "pnlWorkOrderContainer"); //$NON-NLS-1$ //$NON-NLS-2$

    }

    /**
     * The address strip has a height hint of 20 pixels and a two-column grid, although it holds
     * only the single label. The label is indented 3 pixels, centred vertically, and marked
     * NoTheme.
     */
    private void createAddressPanel() {
	GridData addressLabelData = new GridData();
	addressLabelData.horizontalAlignment = SWT.FILL;
	addressLabelData.grabExcessHorizontalSpace = true;
	addressLabelData.grabExcessVerticalSpace = true;
	addressLabelData.verticalAlignment = GridData.CENTER;
	addressLabelData.horizontalIndent = 3;

	GridData addressPanelData = new GridData();
	addressPanelData.horizontalAlignment = SWT.FILL;
	addressPanelData.grabExcessHorizontalSpace = true;
	addressPanelData.heightHint = 20;
	addressPanelData.verticalAlignment = SWT.FILL;

	GridLayout addressPanelLayout = new GridLayout();
	addressPanelLayout.horizontalSpacing = 0;
	addressPanelLayout.marginWidth = 0;
	addressPanelLayout.marginHeight = 0;
	addressPanelLayout.verticalSpacing = 0;
	addressPanelLayout.numColumns = 2;

	pnlShipToAddress = new Composite(pnlRoot, SWT.NONE);
	pnlShipToAddress.setLayout(addressPanelLayout);
	pnlShipToAddress.setLayoutData(addressPanelData);
	pnlShipToAddress.setData("name", "pnlShipToAddress"); //$NON-NLS-1$ //$NON-NLS-2$

	lblAddress = new Label(pnlShipToAddress, SWT.NONE);
	lblAddress.setLayoutData(addressLabelData);
	lblAddress.setData("name", "lblAddress");
	lblAddress.setData("yrc:customType", "NoTheme");
    }

    public String getFormId() {
	return FORM_ID;
    }

    public String getHelpId() {
	return null;
    }

    public IYRCPanelHolder getPanelHolder() {
	return null;
    }

    public Composite getRootPanel() {
	return pnlRoot;
    }

    /**
     * This panel keeps no element of its own; the summary screen receives it.
     */
    public void setElement(Element element) {
	deliveryFulfillmentSummaryScreen.setElement(element);
    }

    /**
     * Called by the behavior once for each split order element. Each call creates a new panel
     * under the container, gives it back-references to this panel and to the screen, and registers
     * it with the behavior through addAndBindNewControl. The pnlWorkOrder field keeps only the
     * most recently created panel.
     */
    public YCDDeliveryFulfillmentSummaryWorkOrderPanel createWorkOrderPanel(
	    Element newOrderElement) {
	GridData workOrderPanelData = new GridData();
	workOrderPanelData.horizontalAlignment = SWT.FILL;
	workOrderPanelData.grabExcessHorizontalSpace = true;
	workOrderPanelData.grabExcessVerticalSpace = true;
	workOrderPanelData.verticalAlignment = SWT.FILL;

	GridLayout workOrderPanelLayout = new GridLayout();
	workOrderPanelLayout.horizontalSpacing = 0;
	workOrderPanelLayout.marginWidth = 3;
	workOrderPanelLayout.marginHeight = 3;
	workOrderPanelLayout.verticalSpacing = 0;

	pnlWorkOrder = new YCDDeliveryFulfillmentSummaryWorkOrderPanel(
		pnlWorkOrderContainer, SWT.NONE, newOrderElement, editorInput);
	pnlWorkOrder.setDeliveryFuflillmentSummaryAddressPanel(this);
	pnlWorkOrder
		.setDeliveryFulfillmentSummaryScreen(deliveryFulfillmentSummaryScreen);
	pnlWorkOrder.setLayout(workOrderPanelLayout);
	pnlWorkOrder.setLayoutData(workOrderPanelData);
	pnlWorkOrder.setData("name",
		"pnlWorkOrder");
	myBehavior.addAndBindNewControl(pnlWorkOrder);
	return pnlWorkOrder;
    }

    /**
     * Replaces the screen used by resize, refresh, setElement and any work order panels created
     * afterwards.
     */
    public void setDeliveryFuflillmentSummaryScreen(
	    YCDDeliveryFulfillmentSummaryScreen screen) {
	this.deliveryFulfillmentSummaryScreen = screen;
    }

    /**
     * Resizing is handled by the summary screen's scrolled composite, not by this panel.
     */
    public void resize() {
	deliveryFulfillmentSummaryScreen.setScrolledCompositeSize();
    }

    public void refresh() {
	deliveryFulfillmentSummaryScreen.getBehavior().refreshPage();
    }

    public Element getTargetModel() {
	return myBehavior.getTargetModel();
    }
}
