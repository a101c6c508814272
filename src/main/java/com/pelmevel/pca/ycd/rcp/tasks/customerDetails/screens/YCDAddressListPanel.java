/*
 * Builds an SWT composite with a label above a vertically scrolling holder, in margin-free
 * one-column grids. The constructor keeps a fixed order: helper, widgets, screenInitialized, label
 * binding, bindingRegistered, then the behaviour, which is handed back to the helper. As a result
 * the behaviour is created only after every widget and binding exists.
 */
package com.pelmevel.pca.ycd.rcp.tasks.customerDetails.screens;

import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

/**
 * List of a customer's additional addresses: an "add an address" label shown while the list is
 * empty and a scrolled holder (pnlHolder) into which the behaviour puts one address panel each.
 */
public class YCDAddressListPanel extends Composite implements IYRCComposite {

	/**
	 * Form id handed to both helper and behaviour and returned by getFormId.
	 */
	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.customerDetails.screens.YCDAddressListPanel";

	private YCDAddressListPanelBehavior myBehavior;
	private YCDAddressListPanelHelper helper;
	Label lblAddAnAddress;
	ScrolledComposite scrllCmpst;
	Composite pnlHolder;

	public YCDAddressListPanel(Composite parent, int style) {
		this(parent, style, null);
	}

	/**
	 * The helper must exist before initialize and setBindingForComponents, because both use it.
	 * The behaviour comes last so the widgets it works on already exist.
	 */
	public YCDAddressListPanel(Composite parent, int style, Object input) {
		super(parent, style);
		helper = new YCDAddressListPanelHelper(this, FORM_ID, input);
		initialize();
		helper.screenInitialized();
		setBindingForComponents();
		helper.bindingRegistered();
		myBehavior = new YCDAddressListPanelBehavior(this, FORM_ID, input, helper);
		helper.setBehavior(myBehavior);
	}

	private void initialize() {
		// The "name" data strings identify the controls; the same strings are passed to helper
		// hooks as ctrlName.
		setData("name", "this");
		GridLayout layout = new GridLayout(1, false);
		layout.marginHeight = 0;
		layout.marginWidth = 0;
		setLayout(layout);
		lblAddAnAddress = new Label(this, SWT.LEFT);
		lblAddAnAddress.setData("name", "lblAddAnAddress");
		lblAddAnAddress.setText("Add_An_Address");
		lblAddAnAddress.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		// With both expand flags set, pnlHolder is stretched to the viewport. A scroll bar appears
		// only once scrllCmpst has a minimum size larger than the viewport.
		scrllCmpst = new ScrolledComposite(this, SWT.V_SCROLL);
		scrllCmpst.setData("name", "scrllCmpst");
		scrllCmpst.setExpandHorizontal(true);
		scrllCmpst.setExpandVertical(true);
		scrllCmpst.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		// pnlHolder is created as a child of scrllCmpst, which a ScrolledComposite requires of its
		// content.
		pnlHolder = new Composite(scrllCmpst, SWT.NONE);
		pnlHolder.setData("name", "pnlHolder");
		GridLayout holderLayout = new GridLayout(1, false);
		holderLayout.marginHeight = 0;
		holderLayout.marginWidth = 0;
		pnlHolder.setLayout(holderLayout);
		// Creating pnlHolder as a child is not enough; setContent is what makes the
		// ScrolledComposite size and scroll it.
		scrllCmpst.setContent(pnlHolder);
	}

	/**
	 * The label binding takes its name from the control's name so the two match, and the helper
	 * may add attributes before the constructor continues.
	 */
	public void setBindingForComponents() {
		YRCLabelBindingData lblAddAnAddressbd = new YRCLabelBindingData();
		lblAddAnAddressbd.setName("lblAddAnAddress");
		lblAddAnAddress.setData("YRCLabelBindingDefinition", lblAddAnAddressbd);
		helper.setAdditionalLabelBindingAttributes(lblAddAnAddressbd, "lblAddAnAddress");
	}

	public String getFormId() {
		return FORM_ID;
	}

	public Composite getRootPanel() {
		return this;
	}

	public YCDAddressListPanelBehavior getBehavior() {
		return myBehavior;
	}
}
