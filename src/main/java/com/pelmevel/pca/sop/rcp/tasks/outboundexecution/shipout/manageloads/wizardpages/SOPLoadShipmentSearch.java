/*
 * Builds an SWT wizard page with two search fields, shipment number and order number, and Create
 * and Reset buttons. The constructor lays out the widgets first. It then creates the behavior,
 * names each control, attaches binding data that ties both text fields to the
 * PrimaryShipmentSearchTarget model, and adds key listeners. Naming, binding and listeners all
 * dereference widgets that initialize creates, so initialize must run first. Tab or Return in a
 * non-empty field, or a click on Create, advances the current SOPCreateLoadWizard, while Reset
 * fires a named platform action.
 */
package com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.manageloads.wizardpages;

import com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.manageloads.wizards.SOPCreateLoadWizard;
import com.pelmevel.pca.sop.rcp.ui.util.SOPUIUtil;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTextBindingData;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.TraverseEvent;
import org.eclipse.swt.events.TraverseListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * Implements IYRCComposite, so the page answers the framework's queries for its form id, root
 * panel, panel holder and help id.
 */
public class SOPLoadShipmentSearch extends Composite implements
		IYRCComposite {

	private Composite pnlRoot = null;
	public static final String FORM_ID="com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.manageloads.wizardpages.SOPLoadShipmentSearch";
	private YRCWizardBehavior wizBehavior;
	public SOPLoadShipmentSearchBehavior myBehavior;
	private Composite pnlSearch = null;
	private Label lblShipmentNo = null;
	private Text txtShipmentNo = null;
	private Label lblOrderNo = null;
	private Text txtOrderNo = null;
	private Composite pnlButtons = null;
	private Button btnCreate = null;
	private Button btnReset = null;
	
	public SOPLoadShipmentSearch(Composite parent, int style) {
		super(parent, style);
		initialize();
		// The behavior receives FORM_ID as its key and this composite as its owner.
		myBehavior=new SOPLoadShipmentSearchBehavior(this,SOPLoadShipmentSearch.FORM_ID);
		setControlNames();
		setBindingForComponents();
		addListenersToControls();
	}

	private void addListenersToControls() {
		txtShipmentNo.addTraverseListener(new TraverseListener() {

			public void keyTraversed(TraverseEvent e) {
				// The page advances only on Tab-forward or Return, and only when the field has
				// text. For example, Return in an empty shipment field does nothing here, and
				// Shift-Tab never advances.
				if ((e.detail == SWT.TRAVERSE_TAB_NEXT || e.detail == SWT.TRAVERSE_RETURN) && !YRCPlatformUI.isVoid(txtShipmentNo.getText()))							
					fire();
			}
		});
		txtOrderNo.addTraverseListener(new TraverseListener() {

			public void keyTraversed(TraverseEvent e) {
				if ((e.detail == SWT.TRAVERSE_TAB_NEXT || e.detail == SWT.TRAVERSE_RETURN) && !YRCPlatformUI.isVoid(txtOrderNo.getText()))							
					fire();
			}
		});
	}
	/**
	 * Casts the current desktop page to SOPCreateLoadWizard and shows its next page. The field
	 * values are not read here.
	 */
	private void fire() {
		SOPCreateLoadWizard wizard = (SOPCreateLoadWizard) YRCDesktopUI
				.getCurrentPage();
		wizard.showNextPage();
	}

	private void setControlNames() {
		// The names stored under the "name" key match the names set in the binding data below, for
		// example "txtShipmentNo".
		pnlRoot.setData("name", "pnlRoot"); //$NON-NLS-1$
		pnlSearch.setData("name", "pnlSearch"); //$NON-NLS-1$
		pnlButtons.setData("name", "pnlButtons"); //$NON-NLS-1$
		lblOrderNo.setData("name", "lblOrderNo"); //$NON-NLS-1$
		lblShipmentNo.setData("name", "lblShipmentNo"); //$NON-NLS-1$
		txtOrderNo.setData("name", "txtOrderNo"); //$NON-NLS-1$
		txtShipmentNo.setData("name", "txtShipmentNo"); //$NON-NLS-1$
		btnCreate.setData("name", "btnCreate"); //$NON-NLS-1$
		btnReset.setData("name", "btnReset"); //$NON-NLS-1$
	}
	private void setBindingForComponents() {
		setBindingForControls();
		setBindingForButtons();
	}

	private void setBindingForControls() {
		YRCTextBindingData data;
		data= new YRCTextBindingData();
		// Source and target are the same path, so the field both shows and writes the ShipmentNo
		// attribute of the Shipment root in the model that the behavior resets and seeds.
		data.setSourceBinding("PrimaryShipmentSearchTarget:/Shipment/@ShipmentNo");
		data.setTargetBinding("PrimaryShipmentSearchTarget:/Shipment/@ShipmentNo");
		data.setName("txtShipmentNo");
		txtShipmentNo.setData("YRCTextBindingDefination",data);
		data= new YRCTextBindingData();
		// The order number binds through ShipmentLines/ShipmentLine, so it reads and writes
		// OrderNo on a line under the Shipment root rather than on the root itself.
		data.setSourceBinding("PrimaryShipmentSearchTarget:/Shipment/ShipmentLines/ShipmentLine/@OrderNo");
		data.setTargetBinding("PrimaryShipmentSearchTarget:/Shipment/ShipmentLines/ShipmentLine/@OrderNo");
		data.setName("txtOrderNo");
		txtOrderNo.setData("YRCTextBindingDefination",data);

	}

	private void setBindingForButtons() {
		YRCButtonBindingData data;
		// Create's binding carries no action id because its work is done by the selection adapter
		// in createPnlButtons. Reset's binding carries the same action id that its listener fires.
		data= new YRCButtonBindingData();
		data.setName("btnCreate");
		btnCreate.setData("YRCButtonBindingDefination",data);
		data= new YRCButtonBindingData();
		data.setActionId("com.pelmevel.sop.SOPCreateLoadResetAction");
		data.setName("btnReset");
		btnReset.setData("YRCButtonBindingDefination",data);
	}

	/**
	 * The fill layout makes pnlRoot, the only child of this composite, take the whole page. The
	 * initial size is 591 by 362 pixels.
	 */
	private void initialize() {
		createRootPanel();
		this.setLayout(new FillLayout());
		this.setSize(new Point(591,362));
	}

	public String getFormId() {
		return "com.pelmevel.pca.sop.rcp.tasks.outboundexecution.shipout.manageloads.wizardpages.SOPLoadShipmentSearch";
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

	private void createRootPanel() {
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setData("yrc:customType",
				"TaskComposite");
		pnlRoot.setLayout(new GridLayout());
		createPnlSearch();
		createPnlButtons();
	}

	/**
	 * Always reports that the page cannot flip to the next page. Advancing goes through fire
	 * instead.
	 */
	public boolean canFlipToNextPage() {
		return false;
	}
	/**
	 * The page provides no panel holder.
	 */
	public IYRCPanelHolder getPanelHolder() {
		return null;
	}
	
	public String getHelpId() {
		return "";
	}

	private void createPnlSearch() {
		GridData gridData4 = new GridData();
		gridData4.widthHint = 100;
		GridData gridData3 = new GridData();
		gridData3.widthHint = 100;
		GridData gridData2 = new GridData();
		gridData2.horizontalIndent = 5;
		GridData gridData11 = new GridData();
		gridData11.horizontalIndent = 5;
		GridLayout gridLayout = new GridLayout();
		// Four columns hold label, text, label and text in one row.
		gridLayout.numColumns = 4;
		gridLayout.marginHeight = 1;
		gridLayout.marginWidth = 1;
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		// The search panel stretches across the width with a 50-pixel height hint.
		gridData.heightHint = 50;
		gridData.verticalAlignment = GridData.CENTER;
		pnlSearch = new Composite(getRootPanel(), SWT.NONE);
		SOPUIUtil.addPanelHeader(pnlSearch, "PanelHeader_Load_Shipment_Search", "pnlHdrSearch", null, 4);
		pnlSearch.setLayoutData(gridData);
		pnlSearch.setLayout(gridLayout);
		lblShipmentNo = new Label(pnlSearch, SWT.NONE);
		lblShipmentNo.setText("lbl_ShipmentNo");
		lblShipmentNo.setLayoutData(gridData11);
		txtShipmentNo = new Text(pnlSearch, SWT.BORDER);
		txtShipmentNo.setLayoutData(gridData3);
		lblOrderNo = new Label(pnlSearch, SWT.NONE);
		lblOrderNo.setText("lbl_OrderNo");
		lblOrderNo.setLayoutData(gridData2);
		txtOrderNo = new Text(pnlSearch, SWT.BORDER);
		txtOrderNo.setLayoutData(gridData4);
	}

	private void createPnlButtons() {
		GridData gridData1 = new GridData();
		gridData1.grabExcessHorizontalSpace = true;
		gridData1.verticalAlignment = GridData.CENTER;
		// The button panel grabs spare width and aligns to the end, so the two buttons sit
		// right-aligned in one two-column row.
		gridData1.horizontalAlignment = GridData.END;
		GridLayout gridLayout1 = new GridLayout();
		gridLayout1.numColumns = 2;
		pnlButtons = new Composite(getRootPanel(), SWT.NONE);
		pnlButtons.setData("yrc:customType",
				"TaskComposite");
		pnlButtons.setLayout(gridLayout1);
		pnlButtons.setLayoutData(gridData1);
		btnCreate = new Button(pnlButtons, SWT.NONE);		
		btnCreate.setData("yrc:customType",
				"TaskComposite");
		btnCreate.setText("btn_Create");
		SelectionAdapter createAdapter = new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				fire();
			}
		};
		
		btnCreate.addSelectionListener(createAdapter);
		// The same adapter is also stored under the "yrc:validationSet" key, alongside being
		// registered as the click listener.
		btnCreate.setData("yrc:validationSet", createAdapter);
		btnReset = new Button(pnlButtons, SWT.NONE);
		btnReset.setData("yrc:customType",
				"TaskComposite");
		btnReset.setText("btn_Reset");
		btnReset.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// Fires the action by the id that is also set in Reset's binding data.
				YRCPlatformUI.fireAction("com.pelmevel.sop.SOPCreateLoadResetAction");
			}
		});
	}

	public SOPLoadShipmentSearchBehavior getMyBehavior() {
		return myBehavior;
	}

	public void setMyBehavior(SOPLoadShipmentSearchBehavior myBehavior) {
		this.myBehavior = myBehavior;
	}
		
}
