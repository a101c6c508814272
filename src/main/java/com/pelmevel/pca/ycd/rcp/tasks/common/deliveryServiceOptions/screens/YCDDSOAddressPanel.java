/*
 * An SWT panel that shows a header strip with one bound label and, below it, a container that
 * holds a work-order panel for an order line. The constructor reads AppointmentNo and Mode from
 * the editor input's XML, builds the widgets, attaches the label binding and only then creates the
 * behavior. createWorkOrderPanel copies those two values onto the order-line element and builds
 * the child panel inside the container, linking it back to this panel and to the screen.
 * setElement, resize and refresh all forward to the shared YCDDSOScreen, so that screen must be
 * set before they are called.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.deliveryServiceOptions.screens;

import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDObserver;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.IYRCRefreshable;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.w3c.dom.Element;

public class YCDDSOAddressPanel extends Composite implements
		IYRCComposite,IYCDObserver,IYRCRefreshable{

	private org.eclipse.swt.widgets.Composite pnlRoot;
	private org.eclipse.swt.widgets.Composite pnlShipToAddress;
	private org.eclipse.swt.widgets.Label lblAddress;
	
	private YCDDSOAddressPanelBehavior myBehavior;
	private Object editorInput;
	private YCDDSOWorkOrderPanel pnlWorkOrder;
	private YCDDSOScreen dsoscreen;
	private Composite pnlWorkOrderContainer;
	private String appointmentNo = "";
	private String mode = "EDIT";
	/**
	 * Constructor
	 * 
	 * @param parent
	 * @param style
	 */
	public YCDDSOAddressPanel(org.eclipse.swt.widgets.Composite parent, int style , Object inputObject , Object editorInput , YCDDSOScreen screen) {
		super(parent, style);
		// For any other input type the defaults stay: an empty appointment number and "EDIT" mode.
		// For a YRCEditorInput both fields are overwritten, even when the XML lacks the attribute.
		if(editorInput instanceof YRCEditorInput) {
			this.appointmentNo = ((YRCEditorInput)editorInput).getXml().getAttribute("AppointmentNo");
			this.mode=((YRCEditorInput)editorInput).getXml().getAttribute("Mode");
		}
		this.editorInput = editorInput;
		this.dsoscreen = screen;
		// The order matters: setBindingForComponents uses lblAddress, which exists only after
		// initialize. The behavior is created last, so it receives a panel whose widgets and
		// binding data are already in place.
		initialize();
		setBindingForComponents();
		myBehavior = new YCDDSOAddressPanelBehavior(this,FORM_ID, inputObject);	
		myBehavior.initialize();			
	}

	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.common.deliveryServiceOptions.screens.YCDDSOAddressPanel";

	/**
	 * Stores a static binding definition on the label under the "YRCLabelBindingDefinition" data
	 * key. It points the label at the item's short description in the OrderLine model.
	 */
	private void setBindingForComponents() {
		YRCLabelBindingData labelBindingData = new YRCLabelBindingData();
		labelBindingData.setSourceBinding("OrderLine:OrderLine/Item/@ItemShortDesc");
		labelBindingData.setDynamic(false);
		labelBindingData.setName("lblAddress");
		lblAddress.setData("YRCLabelBindingDefinition",labelBindingData);
	}

	/**
	 * This method initializes this
	 * 
	 */
	private void initialize() {
		GridLayout gridLayout = new GridLayout();
		gridLayout.marginHeight = 0;
		gridLayout.marginWidth = 0;
		gridLayout.verticalSpacing = 0;
		gridLayout.horizontalSpacing = 0;
		
		createRootPanel();
		this.setLayout(gridLayout);

	}

	/**
	 * This method initializes pnlRoot
	 * 
	 */
	private void createRootPanel() {
		GridLayout rootLayout = new GridLayout();
		rootLayout.marginWidth = 0;
		rootLayout.marginHeight = 0;
		rootLayout.horizontalSpacing = 0;
		rootLayout.numColumns = 1;
		rootLayout.verticalSpacing = 0;
		GridData rootLayoutData = new GridData();
		rootLayoutData.horizontalAlignment = GridData.FILL;
		rootLayoutData.grabExcessHorizontalSpace = true;
		rootLayoutData.grabExcessVerticalSpace = true;
		rootLayoutData.verticalAlignment = GridData.FILL;
		pnlRoot = new org.eclipse.swt.widgets.Composite(this, SWT.BORDER);
		pnlRoot.setLayout(rootLayout);
		pnlRoot.setLayoutData(rootLayoutData);
		pnlRoot.setData("name", "pnlRoot");
		// The root uses a one-column grid, so creation order sets the stacking: the header strip
		// goes above the work-order container.
		createAddressPanel();
		createWorkOrderPanelContainer();
	}

	/**
	 * This method initializes pnlWorkOrderContainer	
	 *
	 */
	private void createWorkOrderPanelContainer() {
		GridData containerLayoutData = new GridData();
		containerLayoutData.horizontalAlignment = GridData.FILL;
		containerLayoutData.grabExcessHorizontalSpace = true;
		containerLayoutData.grabExcessVerticalSpace = true;
		containerLayoutData.verticalAlignment = GridData.FILL;
		GridLayout containerLayout = new GridLayout();
		containerLayout.horizontalSpacing = 0;
		containerLayout.marginWidth = 0;
		containerLayout.marginHeight = 0;
		containerLayout.verticalSpacing = 0;
		// The container grabs both directions of spare space, so it takes all the height the
		// fixed-height header leaves.
		pnlWorkOrderContainer = new org.eclipse.swt.widgets.Composite(pnlRoot, SWT.BORDER);
		pnlWorkOrderContainer.setLayout(containerLayout);
		pnlWorkOrderContainer.setLayoutData(containerLayoutData);
		pnlWorkOrderContainer.setData("name","pnlWorkOrderContainer");
		
	}

	/**
	 * This method initializes pnlShipToAddress	
	 *
	 */
	private void createAddressPanel() {
		GridData labelLayoutData = new GridData();
		labelLayoutData.horizontalAlignment = GridData.FILL;
		labelLayoutData.grabExcessHorizontalSpace = true;
		labelLayoutData.grabExcessVerticalSpace = true;
		labelLayoutData.verticalAlignment = GridData.CENTER;
		labelLayoutData.horizontalIndent = 3;
		GridData addressLayoutData = new GridData();
		addressLayoutData.horizontalAlignment = GridData.FILL;
		addressLayoutData.grabExcessHorizontalSpace = true;
		// The header is held at 20 pixels high and does not grab vertical space, so it stays a
		// thin strip at any window size.
		addressLayoutData.heightHint = 20;
		addressLayoutData.verticalAlignment = GridData.FILL;
		GridLayout addressLayout = new GridLayout();
		addressLayout.horizontalSpacing = 0;
		addressLayout.marginWidth = 0;
		addressLayout.marginHeight = 0;
		addressLayout.verticalSpacing = 0;
		// Two columns are declared, but the label is the only child, so it sits in the first cell.
		addressLayout.numColumns = 2;
		pnlShipToAddress = new org.eclipse.swt.widgets.Composite(pnlRoot, SWT.NONE);
		pnlShipToAddress.setLayout(addressLayout);
		pnlShipToAddress.setLayoutData(addressLayoutData);
		pnlShipToAddress.setData("name","pnlShipToAddress");
		pnlShipToAddress.setBackgroundImage(YRCPlatformUI.getImage("PanelHeaderImage"));
		lblAddress = new org.eclipse.swt.widgets.Label(pnlShipToAddress, SWT.NONE);
		lblAddress.setLayoutData(labelLayoutData);
		lblAddress.setData("name","lblAddress");
		lblAddress.setData("yrc:customType","NoTheme");
		// The label gets the same image as its parent strip, so its background matches the header
		// instead of breaking it.
		lblAddress.setBackgroundImage(YRCPlatformUI.getImage("PanelHeaderImage"));
		
	}

	@Override
	public String getFormId() {
		return YCDDSOAddressPanel.FORM_ID;
	}

	@Override
	public String getHelpId() {
		return null;
	}

	@Override
	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	@Override
	public Composite getRootPanel() {
		return pnlRoot;
	}

	@Override
	public void setElement(Element element) {
		// Forwards the element to the owning screen; this fails if no screen was supplied.
		dsoscreen.setElement(element);
	}
	/**
	 * Each call writes AppointmentNo and Mode onto the caller's element and builds a new panel in
	 * the container. The pnlWorkOrder field then holds only the most recently created panel.
	 */
	public YCDDSOWorkOrderPanel createWorkOrderPanel(Element newOrderLineElement) {
		GridData workOrderLayoutData = new GridData();
		workOrderLayoutData.horizontalAlignment = GridData.FILL;
		workOrderLayoutData.grabExcessHorizontalSpace = true;
		workOrderLayoutData.grabExcessVerticalSpace = true;
		workOrderLayoutData.verticalAlignment = GridData.FILL;
		GridLayout workOrderLayout = new GridLayout();
		workOrderLayout.horizontalSpacing = 0;
		// A 3-pixel margin insets the work-order contents from the bordered container.
		workOrderLayout.marginWidth = 3;
		workOrderLayout.marginHeight = 3;
		workOrderLayout.verticalSpacing = 0;
		newOrderLineElement.setAttribute("AppointmentNo", appointmentNo);
		newOrderLineElement.setAttribute("Mode",this.getMode());
		
		pnlWorkOrder = new YCDDSOWorkOrderPanel(pnlWorkOrderContainer, 0, newOrderLineElement, editorInput);
		// The child gets references to this panel and to the screen, so it can reach resize,
		// refresh and the screen directly.
		pnlWorkOrder.setDeliveryFuflillmentSummaryAddressPanel(this);
		pnlWorkOrder.setDeliveryFulfillmentSummaryScreen(dsoscreen);
		pnlWorkOrder.setLayout(workOrderLayout);
		pnlWorkOrder.setLayoutData(workOrderLayoutData);
		pnlWorkOrder.setData("name", "pnlWorkOrder");
		return pnlWorkOrder;
	}

	public void setDSOScreen(YCDDSOScreen screen) {
		this.dsoscreen = screen;
		
	}

	public void resize() {
		// Scroll sizing is handled by the screen, so a child that grows calls this to update the
		// scrolled area.
		dsoscreen.setScrolledCompositeSize();
	}

	public void refresh() {
		// A refresh rebuilds the whole page through the screen's behavior, not just this panel.
		dsoscreen.getBehavior().refreshPage();
	}

	@Override
	public Element getTargetModel() {
		return myBehavior.getTargetModel();
	}

	public YCDDSOAddressPanelBehavior getBehavior() {
		return myBehavior;
	}

	public String getAppointmentNo() {
		return appointmentNo;
	}

	/**
	 * The value is copied onto the element only at creation, so a change affects only work-order
	 * panels created afterwards.
	 */
	public void setAppointmentNo(String appointmentNo) {
		this.appointmentNo = appointmentNo;
	}

	/**
	 * @return the mode
	 */
	public String getMode() {
		return mode;
	}

	/**
	 * @param mode the mode to set
	 */
	public void setMode(String mode) {
		// As with the appointment number, a new mode reaches only work-order panels created after
		// this call.
		this.mode = mode;
	}
}
