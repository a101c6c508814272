/*
 * An SWT panel where the user picks home delivery or store pickup for a shipment. The constructor
 * first builds the widget tree: a two-column root holding a column of radios and an options column
 * with a delivery subpanel and a pickup subpanel. It then attaches binding definitions to the
 * widgets through setData, and only then creates the behavior object. Clicking a radio calls the
 * behavior, and enableDelivery or enablePickup shows one subpanel, hides the other, swaps the
 * radio themes and re-lays out the root. Change events go to at most one registered listener.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.shipment.screens;

import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeListener;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeSource;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDUIChangeEvent;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDAddressUtils;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCBehavior;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCComboBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCLinkBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;

/**
 * 
 * Panel to choose between delivery and pickup for a shipment
 * 
 */
public class YCDDeliveryOptionsPanel extends Composite implements
		IYRCComposite, IYCDUIChangeSource {
	private Composite pnlRoot = null;
	private YCDDeliveryOptionsPanelBehavior myBehavior;
	/**
	 * Identifies this form; it is handed to the behavior at construction and returned by
	 * getFormId.
	 */
	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.common.shipment.screens.YCDDeliveryOptionsPanel";
	private Button radDelivery = null;
	private Combo cmbShipTo = null;
	private Label lblCarrierService;
	private Composite pnlDeliveryComponents = null;
	private Link lnkEditAddress = null;
	private Link lnkAddAddress = null;
	private Combo cmbCarrierService = null;
	private Button btnApplyDelivery = null;
	private Button radPickup = null;
	private Composite pnlPickupComponents = null;
	private Label lblShipTo;
	private Button btnApplyPickup;
	private String context_id;
	private Composite pnlRadios;
	private Label lblSelectMethod;
	private Composite pnlOptions;
	private Button radPickupCurrentStore;
	/**
	 * Only one listener is held; a later addChangeListener replaces the earlier one.
	 */
	private IYCDUIChangeListener listener;

	public YCDDeliveryOptionsPanel(Composite parent, int style,
			Object inputObject, String context_id) {
		// The order matters here: setBindingForComponents dereferences widgets that initialize
		// creates, and the behavior is built last so it receives a fully built and bound widget
		// tree.
		super(parent, style);
		this.context_id = context_id;
		initialize();
		setBindingForComponents();
		myBehavior = new YCDDeliveryOptionsPanelBehavior(this, FORM_ID,
				inputObject);
	}

	public YRCBehavior getPageBehavior() {

		return myBehavior;
	}

	private void initialize() {
		// The root panel is created before FillLayout is set, so it becomes the single child that
		// fills this composite; 860x220 is only the starting size.
		createRootPanel();
		setLayout(new FillLayout());
		this.setSize(new Point(860, 220));
	}

	/**
	 * Each widget gets a binding definition stored under a string key. Combos, buttons and links
	 * use the key spelled "Defination", while labels use "Definition"; the keys must stay exactly
	 * as written for the binding data to be found under them.
	 */
	private void setBindingForComponents() {
		YRCComboBindingData YRCComboBindingData;
		YRCComboBindingData = new YRCComboBindingData();
		// The carrier combo lists entries from the ScacAndServiceList namespace, shows
		// ScacAndServiceDesc and keeps ScacAndServiceKey as the code. It writes the chosen key
		// into the DeliveryChanges model under Shipment/ScacAndService.
		YRCComboBindingData
				.setListBinding("ScacAndServiceList:/ScacAndServiceList/ScacAndService");
		YRCComboBindingData.setCodeBinding("ScacAndServiceKey");
		YRCComboBindingData.setDescriptionBinding("ScacAndServiceDesc");
		YRCComboBindingData
				.setTargetBinding("DeliveryChanges:/Shipment/ScacAndService/@ScacAndServiceKey");
		YRCComboBindingData.setLocalized(true);
		YRCComboBindingData.setName("cmbCarrierService");
		YRCComboBindingData.setLocalized(true);
		cmbCarrierService.setData("YRCComboBindingDefination",
				YRCComboBindingData);
		YRCComboBindingData = new YRCComboBindingData();
		// The ship-to combo lists PersonInfo entries and preselects from PersonInfoElement. Its
		// display text is built from the bundle key Common_Binding_Address, filled with the
		// attribute list from YCDAddressUtils, and the chosen PersonInfoKey goes to
		// Shipment/@ToAddressKey in DeliveryChanges.
		YRCComboBindingData
				.setListBinding("PersonInfoList:PersonInfoList/PersonInfo");
		YRCComboBindingData
				.setSourceBinding("PersonInfoElement:PersonInfo/@PersonInfoKey");
		YRCComboBindingData.setCodeBinding("PersonInfoKey");
		YRCComboBindingData.setBundleDriven(true);
		YRCComboBindingData.setKey("Common_Binding_Address");
		YRCComboBindingData.setDescriptionBinding(YCDAddressUtils
				.getAddressAttributeList());
		YRCComboBindingData.setName("cmbShipTo");
		YRCComboBindingData.setTargetBinding("DeliveryChanges:/Shipment/@ToAddressKey");
		cmbShipTo.setData("YRCComboBindingDefination", YRCComboBindingData);
		// Labels receive only a name and no model binding.
		YRCLabelBindingData labelBindingData = new YRCLabelBindingData();
		labelBindingData.setName("lblCarrierService");
		lblCarrierService.setData("YRCLabelBindingDefinition",
				labelBindingData);
		labelBindingData = new YRCLabelBindingData();
		labelBindingData.setName("lblShipTo");
		lblShipTo.setData("YRCLabelBindingDefinition", labelBindingData);
		labelBindingData = new YRCLabelBindingData();
		labelBindingData.setName("lblSelectMethod");
		lblSelectMethod.setData("YRCLabelBindingDefinition", labelBindingData);
		YRCButtonBindingData YRCButtonBindingData;
		YRCButtonBindingData = new YRCButtonBindingData();
		YRCButtonBindingData.setName("btnApplyDelivery");
		// Both apply buttons, this one and btnApplyPickup below, are wired to the same action id.
		YRCButtonBindingData
				.setActionId("com.pelmevel.pca.ycd.rcp.tasks.common.actions.YCDDeliveryOptionsPanelApplyAction");
		YRCButtonBindingData.setActionHandlerEnabled(true);
		btnApplyDelivery.setData("YRCButtonBindingDefination",
				YRCButtonBindingData);
		YRCButtonBindingData = new YRCButtonBindingData();
		YRCButtonBindingData.setName("btnApplyPickup");
		YRCButtonBindingData
				.setActionId("com.pelmevel.pca.ycd.rcp.tasks.common.actions.YCDDeliveryOptionsPanelApplyAction");
		YRCButtonBindingData.setActionHandlerEnabled(true);
		btnApplyPickup
				.setData("YRCButtonBindingDefination", YRCButtonBindingData);
		YRCButtonBindingData = new YRCButtonBindingData();
		// The two method radios write into different models: radDelivery stores SHP in
		// DeliveryChanges and radPickup stores PICK in PickupChanges, each in
		// Shipment/@DeliveryMethod when checked.
		YRCButtonBindingData
				.setTargetBinding("DeliveryChanges:/Shipment/@DeliveryMethod");
		YRCButtonBindingData.setCheckedBinding("SHP");
		YRCButtonBindingData.setName("radDelivery");
		radDelivery
				.setData("YRCButtonBindingDefination", YRCButtonBindingData);
		YRCButtonBindingData = new YRCButtonBindingData();
		YRCButtonBindingData
				.setTargetBinding("PickupChanges:/Shipment/@DeliveryMethod");
		YRCButtonBindingData.setCheckedBinding("PICK");
		YRCButtonBindingData.setName("radPickup");
		radPickup.setData("YRCButtonBindingDefination", YRCButtonBindingData);
		// The current-store radio gets a name but no target or checked binding, so its state is
		// not written to any model.
		YRCButtonBindingData = new YRCButtonBindingData();
		YRCButtonBindingData.setName("radPickupCurrentStore");
		
		radPickupCurrentStore.setData("YRCButtonBindingDefination", YRCButtonBindingData);
		YRCLinkBindingData YRCLinkBindingData;
		// The add and edit address links are bound to their own action ids with action handlers
		// enabled.
		YRCLinkBindingData = new YRCLinkBindingData();
		YRCLinkBindingData.setName("lnkAddAddress");
		YRCLinkBindingData
				.setActionId("com.pelmevel.pca.ycd.rcp.tasks.common.actions.YCDDeliveryOptionsPanelAddAddressAction");
		YRCLinkBindingData.setActionHandlerEnabled(true);
		lnkAddAddress.setData("YRCLinkBindingDefination", YRCLinkBindingData);
		YRCLinkBindingData = new YRCLinkBindingData();
		YRCLinkBindingData.setName("lnkEditAddress");
		YRCLinkBindingData
				.setActionId("com.pelmevel.pca.ycd.rcp.tasks.common.actions.YCDDeliveryOptionsPanelEditAddressAction");
		YRCLinkBindingData.setActionHandlerEnabled(true);
		lnkEditAddress.setData("YRCLinkBindingDefination", YRCLinkBindingData);

	}

	public String getFormId() {
		return FORM_ID;
	}

	public Composite getRootPanel() {
		return pnlRoot;
	}

	/**
	 * This method initializes pnlRoot
	 */
	private void createRootPanel() {
		// Begin Root Panel
		GridLayout gridLayout12 = new GridLayout();
		gridLayout12.numColumns = 2;
		gridLayout12.marginWidth = 5;
		gridLayout12.marginHeight = 5;
		gridLayout12.verticalSpacing = 2;
		gridLayout12.makeColumnsEqualWidth = false;
		gridLayout12.horizontalSpacing = 0;
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setData("name", "pnlRoot");
		pnlRoot.setLayout(gridLayout12);
		// The radio panel is created first so it fills the root's first column, and the options
		// panel takes the second column.
		createPnlForRadios();
		createPnlOptions();

		// End Root Panel
	}

	private void createPnlOptions() {

		pnlOptions = new Composite(pnlRoot, SWT.NONE);
		GridLayout gridLayout2 = new GridLayout();
		gridLayout2.numColumns = 1;
		GridData gridData10 = new GridData();
		gridData10.horizontalSpan = 1;
		gridData10.verticalAlignment = GridData.FILL;
		gridData10.grabExcessHorizontalSpace = true;
		gridData10.horizontalIndent = 0;
		// The options column grabs extra width and asks for a 60-pixel height to hold whichever
		// subpanel is currently shown.
		gridData10.heightHint = 60;
		gridData10.horizontalAlignment = GridData.FILL;
		pnlOptions.setLayout(gridLayout2);
		pnlOptions.setLayoutData(gridData10);
		// Used as a theme key, matching how the radios use "yrc:customType" with applyTheme.
		pnlOptions.setData("yrc:customType", "LightBlueBackground");
		pnlOptions.setData("name", "pnlOptions");
		// Both subpanels are built up front and then marked excluded, so neither takes part in the
		// grid layout until enableDelivery or enablePickup brings one back.
		createPanelForDeliveryComponents();
		createPnlPickupComponents();
		((GridData) pnlDeliveryComponents.getLayoutData()).exclude = true;
		((GridData) pnlPickupComponents.getLayoutData()).exclude = true;

	}

	private void createPnlForRadios() {
		GridData gridData101 = new GridData();
		gridData101.widthHint = 20;
		
		GridData gridData13 = new GridData();
		gridData13.widthHint= 30;

		GridData gridData12 = new GridData();
		gridData12.horizontalAlignment = GridData.BEGINNING;
		gridData12.verticalAlignment = GridData.BEGINNING;
		GridData gridData2 = new GridData();
		gridData2.horizontalAlignment = GridData.FILL;
		gridData2.grabExcessHorizontalSpace = true;
		gridData2.grabExcessVerticalSpace = false;
		gridData2.horizontalIndent = 50;
		gridData2.horizontalSpan = 2;
		gridData2.heightHint = 25;
		gridData2.verticalAlignment = GridData.BEGINNING;
		GridData gridData11 = new GridData();
		gridData11.horizontalAlignment = GridData.FILL;
		gridData11.grabExcessHorizontalSpace = true;
		gridData11.grabExcessVerticalSpace = false;
		gridData11.horizontalIndent = 50;
		gridData11.verticalIndent = 2;
		gridData11.horizontalSpan = 2;
		gridData11.widthHint = SWT.DEFAULT;
		gridData11.heightHint = 25;
		gridData11.verticalAlignment = GridData.BEGINNING;
		// Two-column grid: row one is the title label plus a 20-pixel filler, and each method
		// radio then spans both columns with a 50-pixel indent and a 25-pixel height.
		pnlRadios = new Composite(pnlRoot, SWT.NONE);
		GridLayout gridLayout1 = new GridLayout();
		gridLayout1.numColumns = 2;
		gridLayout1.verticalSpacing = 0;
		gridLayout1.marginWidth = 0;
		gridLayout1.marginHeight = 0;
		gridLayout1.horizontalSpacing = 0;
		GridData gridData11211 = new GridData();
		gridData11211.horizontalSpan = 1;
		gridData11211.horizontalAlignment = GridData.BEGINNING;
		gridData11211.verticalAlignment = GridData.FILL;
		gridData11211.grabExcessHorizontalSpace = false;
		gridData11211.grabExcessVerticalSpace = true;
		pnlRadios.setLayout(gridLayout1);
		pnlRadios.setLayoutData(gridData11211);
		pnlRadios.setData("name", "pnlRadios");
		lblSelectMethod = new Label(pnlRadios, SWT.NONE);
		lblSelectMethod.setText("Select_Fulfillment_Method");
		lblSelectMethod.setLayoutData(gridData12);
		lblSelectMethod.setVisible(true);
		Label filler = new Label(pnlRadios, SWT.NONE);
		filler.setLayoutData(gridData101);
		filler.setData("name","filler");
		radDelivery = new Button(pnlRadios, SWT.RADIO);
		radDelivery.setData("yrc:customType", "BoldText");
		radDelivery.setText("DO_Ship");
		radDelivery.setLayoutData(gridData11);
		// A user click routes straight to the behavior, which owns the follow-up work for each
		// choice.
		radDelivery.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				myBehavior.selectDelivery();
			}
		});
		radPickup = new Button(pnlRadios, SWT.RADIO);
		radPickup.setText("DO_Pickup");
		radPickup.setLayoutData(gridData2);
		radPickup.setData("yrc:customType", "BoldText");
		radPickup.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				myBehavior.selectPickup();
			}
		});
		

	}

	/**
	 * No panel holder is supplied for this panel.
	 */
	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	/**
	 * No help id is supplied for this panel.
	 */
	public String getHelpId() {
		return null;
	}

	/**
	 * Shows the delivery subpanel, hides the pickup one and gives the delivery radio the larger
	 * highlighted theme. If the behavior is not available yet, the theme key is only stored as
	 * widget data instead of being applied through the behavior.
	 */
	public void enableDelivery() {
		enableComposite(pnlDeliveryComponents, true);
		enableComposite(pnlPickupComponents, false);
		if (!YRCPlatformUI.isVoid(myBehavior)) {
			myBehavior.applyTheme(radPickup, "BoldText");
			myBehavior.applyTheme(radDelivery, "BigBoldTextBlackOnLightBlue");
		} else {
			radPickup.setData("yrc:customType", "BoldText");
			radDelivery.setData("yrc:customType", "BigBoldTextBlackOnLightBlue");
		}		
		refreshOptions();
	}

	public void enablePickup() {
		enableComposite(pnlDeliveryComponents, false);
		enableComposite(pnlPickupComponents, true);
		// Clearing both delivery combos keeps an earlier address or carrier choice from staying
		// selected while pickup is active.
		cmbShipTo.deselectAll();
		cmbCarrierService.deselectAll();
		if (!YRCPlatformUI.isVoid(myBehavior)) {
			myBehavior.applyTheme(radPickup, "BigBoldTextBlackOnLightBlue");
			myBehavior.applyTheme(radDelivery, "BoldText");
		} else {
			radPickup.setData("yrc:customType", "BigBoldTextBlackOnLightBlue");
			radDelivery.setData("yrc:customType", "BoldText");
		}		
		refreshOptions();
	}

	/**
	 * Both changes are needed together: exclude alone removes the panel from the grid calculation
	 * without hiding it, and hiding it alone would still leave its space reserved.
	 */
	private void enableComposite(Composite comp, boolean enable) {
		((GridData) comp.getLayoutData()).exclude = !enable;
		comp.setVisible(enable);
	}

	public void refreshOptions() {

		// With changed and all both true, SWT recomputes every nested layout, which is needed
		// because the exclude flags changed below the root.
		pnlRoot.layout(true,true);
	}

	/**
	 * This method initializes pnlDeliveryComponents
	 */
	private void createPanelForDeliveryComponents() {
		// Begin Delivery method panel
		GridData gridData62 = new GridData();
		gridData62.grabExcessHorizontalSpace = false;
		gridData62.verticalAlignment = GridData.CENTER;
		gridData62.horizontalSpan = 1;
		gridData62.heightHint = 25;
		gridData62.horizontalIndent = 5;
		gridData62.horizontalAlignment = GridData.END;
		GridLayout gridLayout5 = new GridLayout();
		gridLayout5.horizontalSpacing = 2;
		gridLayout5.marginWidth = 5;
		gridLayout5.marginHeight = 5;
		// Six columns give two rows. Row one holds ship-to label (1), ship-to combo (span 3), edit
		// link (1) and add link (1), filling all 6. Row two holds carrier label, carrier combo and
		// apply button, using 3 cells.
		gridLayout5.numColumns = 6;
		gridLayout5.verticalSpacing = 2;
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.horizontalIndent = 0;
		gridData.grabExcessVerticalSpace = true;
		gridData.verticalAlignment = GridData.BEGINNING;
		pnlDeliveryComponents = new Composite(pnlOptions, SWT.NONE);
		pnlDeliveryComponents.setLayoutData(gridData);
		pnlDeliveryComponents.setLayout(gridLayout5);
		pnlDeliveryComponents.setData("name", "pnlDeliveryComponents");
		lblShipTo = new Label(pnlDeliveryComponents, SWT.NONE);
		lblShipTo.setText("Ship_To_Focus");
		createComboShipTo();
		lnkEditAddress = new Link(pnlDeliveryComponents, SWT.NONE);
		lnkEditAddress.setText("Link_Edit_Address");
		lnkAddAddress = new Link(pnlDeliveryComponents, SWT.NONE);
		lnkAddAddress.setText("Link_New_Address");
		lblCarrierService = new Label(pnlDeliveryComponents, SWT.NONE);
		lblCarrierService.setText("Carrier_Service");
		createCmbCarrierService();
		btnApplyDelivery = new Button(pnlDeliveryComponents, SWT.NONE);
		btnApplyDelivery.setText("Apply_Btn");
		// Aligned to the end of its cell, with a 25-pixel height hint and a 5-pixel indent.
		btnApplyDelivery.setLayoutData(gridData62);
	}

	/**
	 * This method initializes cmbShipTo
	 */
	private void createComboShipTo() {
		GridData gridData5 = new GridData();
		gridData5.grabExcessHorizontalSpace = true;
		gridData5.verticalAlignment = GridData.CENTER;
		gridData5.horizontalIndent = 5;
		gridData5.horizontalSpan = 3;
		gridData5.horizontalAlignment = GridData.FILL;
		// Read-only, so an address can only be picked from the bound list and never typed in.
		cmbShipTo = new Combo(pnlDeliveryComponents, SWT.READ_ONLY);
		cmbShipTo.setLayoutData(gridData5);
	}

	/**
	 * This method initializes cmbCarrierService
	 */
	private void createCmbCarrierService() {
		GridData gridData7 = new GridData();
		gridData7.horizontalIndent = 5;
		gridData7.horizontalAlignment = GridData.BEGINNING;
		gridData7.verticalAlignment = GridData.CENTER;
		gridData7.grabExcessHorizontalSpace = true;
		cmbCarrierService = new Combo(pnlDeliveryComponents, SWT.READ_ONLY);
		cmbCarrierService.setLayoutData(gridData7);
	}

	/**
	 * This method initializes pnlPickupComponents
	 */
	private void createPnlPickupComponents() {
		// Begin Pickup Method panel
		GridData gridData15 = new GridData();
		gridData15.grabExcessHorizontalSpace = false;
		gridData15.verticalAlignment = GridData.CENTER;
		gridData15.horizontalIndent = 5;
		gridData15.horizontalAlignment = GridData.FILL;
		GridData gridData14 = new GridData();
		gridData14.heightHint = 25;
		GridData gridData13 = new GridData();
		gridData13.heightHint = 19;
		gridData13.widthHint = 17;
		GridLayout gridLayout1 = new GridLayout();
		gridLayout1.horizontalSpacing = 2;
		gridLayout1.marginWidth = 0;
		gridLayout1.marginHeight = 0;
		// Three columns, of which the current-store radio and the apply button use two in a single
		// row.
		gridLayout1.numColumns = 3;
		gridLayout1.verticalSpacing = 2;
		GridData gridData4 = new GridData();
		gridData4.horizontalAlignment = GridData.FILL;
		gridData4.grabExcessHorizontalSpace = true;
		gridData4.horizontalIndent = 0;
		gridData4.grabExcessVerticalSpace = true;
		gridData4.verticalAlignment = GridData.FILL;
		pnlPickupComponents = new Composite(pnlOptions, SWT.NONE);
		pnlPickupComponents.setLayoutData(gridData4);
		pnlPickupComponents.setLayout(gridLayout1);
		pnlPickupComponents.setData("name", "pnlPickupComponents");
	
		// SWT groups radio buttons per parent composite, so this radio does not interact with
		// radDelivery or radPickup. It is selected from the start as the only choice in its panel.
		radPickupCurrentStore = new Button(pnlPickupComponents, SWT.RADIO);
		radPickupCurrentStore.setText("Pickup_from_current_store");
		radPickupCurrentStore.setData("yrc:customType", "BigBoldTextBlackOnWhite");
		radPickupCurrentStore.setSelection(true);	
		btnApplyPickup = new Button(pnlPickupComponents, SWT.NONE);
		btnApplyPickup.setText("Apply_Btn");		
		btnApplyPickup.setLayoutData(gridData14);
		
		
	}

	/**
	 * Walks the tree depth first and sets enabled to the inverse of disable on the composite and
	 * each descendant. For example, disableComponents(pnlOptions, true) disables both subpanels
	 * and every combo, link and button in them.
	 */
	public void disableComponents(Composite comp, boolean disable){
		comp.setEnabled(!disable);

		Control [] controls = comp.getChildren();
		for (int i = 0;i<controls.length;i++){
			if (controls[i] instanceof Composite){
				disableComponents((Composite) controls[i],disable);

			}
			else{
				controls[i].setEnabled(!disable);
			}
		}


	}

	/**
	 * Sets the radio state only. SWT's setSelection sends no selection event, so the behavior is
	 * not told about the change.
	 */
	public void selectPickup() {
		radPickup.setSelection(true);
		radDelivery.setSelection(false);
	}

	public void selectDelivery() {
		radDelivery.setSelection(true);
		radPickup.setSelection(false);
	}
	public void addChangeListener(IYCDUIChangeListener listener) {
		this.listener = listener;
	}

	/**
	 * Wraps the payload in a YCDUIChangeEvent and does nothing when no listener is registered.
	 */
	public void raiseEvent(Object obj) {
		YCDUIChangeEvent event = new YCDUIChangeEvent(obj);
		if (listener != null) {
			listener.actionPerformed(event);
		}
	}

	

	/**
	 * Forwards to the behavior, which handles the add-address flow.
	 */
	public void addAddress() {
		myBehavior.addAddress();
		
	}

	

	/**
	 * Forwards to the behavior, which handles the edit-address flow.
	 */
	public void editAddress() {
		myBehavior.editAddress();
		
	}

	public void removeChangeListener(IYCDUIChangeListener listener) {
		// Clears the held listener whatever argument is passed.
		this.listener=null;
		
	}

	/**
	 * Toggles the pickup radio's exclusion and visibility together. When hiding it, this also
	 * forces delivery both on the widgets and in the behavior, because selectDelivery on this
	 * panel only sets the radio states.
	 */
	public void hidePickup(boolean hide) {
		((GridData) radPickup.getLayoutData()).exclude = hide;
		radPickup.setVisible(!hide);		
		if (hide) {
			selectDelivery();
			myBehavior.selectDelivery();
		}
	}
	
	/**
	 * Lets subclasses reach the delivery radio.
	 */
	protected Button getDeliveryRadioBttn() {
		return radDelivery;
	}
}
