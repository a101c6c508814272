/*
 * Builds the SWT wizard page where order lines are picked and a fulfillment method (ship, pickup
 * or delivery) or a service address is applied to them. The top holds a checkable order-line
 * table. Below it are two collapsible sections: one with method radios and per-method input
 * panels, and one with a service-address picker. Widgets are tagged through setData with binding
 * definitions, and most data work goes through the behavior object, which the constructor creates
 * only after all widgets and bindings exist. Shared fields carry state between calls:
 * lastDelMethod records the previously chosen method so inputs can be reset on a switch, and the
 * has* flags are set by the table image provider while rows render and read later by hideColumns.
 * Before the behavior exists, hideOrShowControl and hideOrShowControlWithoutExcluding toggle
 * visibility directly.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.deliveryOptions.screens;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.utils.YCDChangeDeliveryOptionUtils;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDWizardPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDWizardPageComposite;
import com.pelmevel.pca.ycd.rcp.tasks.orderSummary.utils.YCDOrderSummaryUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDAddressUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDDeliveryUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDGiftUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDOpenBoxUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDTableImageProvider;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUIUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUnitOfMeasureUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDBundleUtil;
import com.pelmevel.pca.ycd.rcp.util.YCDItemUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDRelatedLineController;
import com.pelmevel.pca.ycd.rcp.util.YCDToolTipProvider;
import com.pelmevel.yfc.rcp.IYRCCellModifier;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCDefaultServerImageProvider;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.IYRCTableColorProvider;
import com.pelmevel.yfc.rcp.IYRCTableColumnTextProvider;
import com.pelmevel.yfc.rcp.IYRCTableImageProvider;
import com.pelmevel.yfc.rcp.YRCBehavior;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCComboBindingData;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCLinkBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;
import com.pelmevel.yfc.rcp.YRCTextBindingData;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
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
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Text;
import org.w3c.dom.Element;

/**
 * This class is used to define the composite behavior of Delivery options page
 * of Change Delivery Options
 */
public class YCDChangeDeliveryOptionsPageComposite extends Composite implements IYRCComposite, IYCDWizardPageComposite {

	/**
	 * The constant for the form ID.
	 */
	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.common.deliveryOptions.screens.YCDChangeDeliveryOptionsPageComposite"; //$NON-NLS-1$

	/**
	 * The constant for the pnl root.
	 */
	private Composite pnlRoot = null;

	/**
	 * The constant for the pnl top.
	 */
	private Composite pnlTop = null;

	/**
	 * The constant for the pnl delivery options.
	 */
	protected Composite pnlDeliveryOptions = null;

	/**
	 * The constant for the pnl delivery.
	 */
	private Composite pnlDelivery = null;

	/**
	 * The constant for the pnl pickup.
	 */
	private Composite pnlPickup = null;

	/**
	 * The constant for the pnl delivery input.
	 */
	private Composite pnlDeliveryInput = null;

	/**
	 * The constant for the pnl pickup input.
	 */
	private Composite pnlPickupInput = null;

	/**
	 * The constant for the state fields panel.
	 */
	private Composite compositeStateFields = null;

	/**
	 * Holds pnlDelivery, pnlPickup and pnlWarning; createPnlOptions excludes all three from
	 * layout, and the enable and disable methods show one of them at a time through
	 * enableComposite.
	 */
	private Composite pnlOptions; 
	/**
	 * Children are added in a fixed order: hidden rdbDummy at index 0, then radShip, radPickup and
	 * radDel. validateRadioButtonSelection walks getChildren() and relies on this order.
	 */
	private Composite pnlRadios; 
	/**
	 * Country, zip and city/state search fields for picking another pickup store; selectLocalStore
	 * disables them recursively and selectOtherStore enables them.
	 */
	private Composite pnlStoreCriteria; 
	private Composite pnlPickupRadios; 
	/**
	 * Each intermediate composite is a zero-margin wrapper between a bordered option panel and its
	 * input panel.
	 */
	private Composite pnlDelIntermediate;
	private Composite pnlPickIntermediate;

	/**
	 * The constant for the tblOrderLines
	 */
	private Table tblOrderLines = null;

	/**
	 * The constant for the check all checkbox
	 */
	private Button chkCheckAll = null;

	/**
	 * The constant for the apply delivery button
	 */
	private Button btnApplyDelivery = null;

	/**
	 * The constant for the radio button
	 */
	private Button radShip = null;

	/**
	 * The constant for the radio button
	 */
	private Button radPickup = null;

	/**
	 * The constant for the radio button
	 */
	private Button radDel = null;

	/**
	 * The constant for the apply pickup button
	 */
	private Button btnApplyPickup = null;

	/**
	 * The constant for the radPickupCurrentStore radio button.
	 */
	private Button radPickupCurrentStore;

	/**
	 * The constant for the radPickupOtherStore radio button.
	 */
	private Button radPickupOtherStore;

	/**
	 * The constant for the button to launch store selection page.
	 */
	private Button btnSearchStore;
	
	/**
	 * The constant for the label
	 */
	private Label lblShipTo = null;

	/**
	 * The constant for the label
	 */
	private Label lblService = null;

	/**
	 * The constant for the label
	 */
	private Label lblZipCode; 

	/**
	 * The constant for the label
	 */
	private Label lblCity;
	/**
	 * The constant for the label
	 */
	private Label lblState;
	/**
	 * The constant for the label
	 */
	private Label lblCountry; 

	/**
	 * The constant for the label
	 */
	private Label lblPickupOtherStore;

	/**
	 * The constant for the label
	 */
	private Label lblWarning;

	/**
	 * The constant for the combo
	 */
	private Combo cmbShipToAddress = null;

	/**
	 * The constant for the combo
	 */
	private Combo cmbCarrierService = null;

	/**
	 * The constant for the combo
	 */
	private Combo cmbState;
	
	/**
	 * The constant for the combo
	 */
	private Combo cmbCountry; 

	/**
	 * The constant for the link
	 */
	private Link lnkEditAddress = null;

	/**
	 * The constant for the link
	 */
	private Link lnkAddAddress = null;

	/*
	 * The Order No
	 */
	public String sOrderNo;

	/*
	 * The Enterprise Code from the editor input
	 */
	private String sEnterpriseCode = "";

	/**
	 * Holds the object reference of the behavior
	 */
	public YCDChangeDeliveryOptionsPageCompositeBehavior myBehavior;

	/**
	 * Flag to set the check_all column
	 */

	private boolean checkall = true;

	/**
	 * Flag to set the local shipment column
	 */
	private boolean hasLocalShipments = false;

	/**
	 * Flag to set the gift indicator column
	 */

	private boolean hasGiftFlagIndicator = false;

	/**
	 * Flag to set the open box column
	 */
	private boolean hasOpenBox = false;
	/**
	 * Flag to set the HasNewLines
	 */
	protected boolean hasNewLines;

	/**
	 * Shown only when a rendered row reports a local shipment and displayLocalShpLink's
	 * application and task checks also pass.
	 */
	private Link lnkLocalShipments;
	
	/**
	 * Stays null until setWizardPageBehavior is called; getWizardPageBehavior simply returns it.
	 */
	private IYCDWizardPageBehavior wizPageBehavior;
	private Text txtZipCode;
	private Text txtCity;
	/**
	 * Text alternative to cmbState; setStateComboVisible shows exactly one of the two, and their
	 * focus listeners copy the value across.
	 */
	private Text txtState;
	/**
	 * XML of the editor input; the constructor reads EnterpriseCode from it before any widget is
	 * built.
	 */
	private Element inputElement = null;
	
	//Service Option Panel Fields
	private Composite pnlWarning;
	private Composite pnlServiceOptions;
	private Label lblServiceShipTo;
	private Combo cmbServiceShipToAddress;
	private Link lnkServiceEditAddress;
	private Link lnkServiceAddAddress;
	private Button btnServiceApply;

	private Composite pnlDeliveryOptionsAll;

	private Label lblSelectMethodCollapseIcon;

	private Label lblSelectMethod;

	private Composite pnlDeliveryTypeHeader;

	private Composite pnlServiceOptionHeader;

	private Label lblServiceOptionCollapseIcon;

	private Label lblServiceOption;

	private Composite pnlService;
	
	/**
	 * Holds "", "SHP", "DEL" or "PICK". The enable methods read it to decide which inputs to reset
	 * and then overwrite it with their own method.
	 */
	private String lastDelMethod = ""; //$NON-NLS-1$

	/**
	 * Invisible radio at child index 0 of pnlRadios. validateRadioButtonSelection falls back to it
	 * when no method radio is enabled, and selectCheckAll selects it when no line is checked.
	 */
	private Button rdbDummy;
	private Composite compositeZipCode;
	private Label lblOr;
	private Label lblState2;
	/**
	 * Package-private so other classes in the package can reach the checkbox directly;
	 * getServiceChk returns the same object.
	 */
	Button chkServiceGrouping = null;
	/**
	 * Passed to the behavior before being inverted, so the first click sends true, the second
	 * false, and so on. It never reads the checkbox itself, so it stays in step only if every
	 * toggle goes through selectChkServiceGrouping.
	 */
	private boolean goToServiceGrouping = true;
	/**
	 * Used as a YRCEditorInput: the constructor casts it unconditionally, while
	 * displayLocalShpLink checks its type first.
	 */
	private Object inputObject;


	/**
	 * The constructor for this composite class.
	 * 
	 * @param parent
	 *            - Composite
	 * @param style
	 *            - int
	 * @param inputObject 
	 */
	public YCDChangeDeliveryOptionsPageComposite(Composite parent, int style, Object inputObject) {
		super(parent, style);
		this.inputObject = inputObject;
		/* getting the enterprise code from the input */
		inputElement = ((YRCEditorInput) inputObject).getXml();
		// The cast above throws ClassCastException for any input that is not a YRCEditorInput. A
		// missing EnterpriseCode attribute yields the empty string rather than null.
		sEnterpriseCode = inputElement.getAttribute("EnterpriseCode");
		// Builds every widget. It must run before setBindingForComponents, which dereferences each
		// widget field to attach its binding data.
		initialize();
		// myBehavior is still null here, so table providers that use it read the field lazily when
		// a cell is painted, not while they are being registered.
		setBindingForComponents();
		/* creating the behavior class */
		myBehavior = new YCDChangeDeliveryOptionsPageCompositeBehavior(this, this.getFormId(),inputObject);
		
		// Runs after the behavior exists, so the initial focus lands on the check-all box.
		chkCheckAll.setFocus();


		// Recursively disables the whole fulfillment section, including radios, combos and
		// buttons, until lines are checked and the behavior re-enables options.
		enableComponents(pnlDeliveryOptions, false);
		//Select the hidden dummy radio button so that no fulfillment method is selected
		rdbDummy.setSelection(true);
		
		
	}

	/**
	 * Returns null until setWizardPageBehavior has been called.
	 */
	public IYCDWizardPageBehavior getWizardPageBehavior(){
		return wizPageBehavior;
	}
	/**
	 * 
	 * Sets the binding for the different components
	 */
	private void setBindingForComponents() {
		// The table binding is built first and stored on tblOrderLines. Its column array indexes
		// must match the TableColumns created in createTblOrderLines.
		setBindingForTable();

		//text Binding
		YRCTextBindingData textBindingData = new YRCTextBindingData();
		// Source bindings read from the PickupOptions model and target bindings write into the
		// ShipNode model, so store-search criteria start from the order's bill-to address.
		textBindingData.setSourceBinding("PickupOptions:Order/PersonInfoBillTo/@City");
		textBindingData.setName("txtCity");
		textBindingData.setTargetBinding("ShipNode:PersonInfoBillTo/@City");
		txtCity.setData("YRCTextBindingDefination", textBindingData);


		textBindingData = new YRCTextBindingData();
		textBindingData.setSourceBinding("PickupOptions:Order/PersonInfoBillTo/@ZipCode");
		textBindingData.setTargetBinding("ShipNode:PersonInfoBillTo/@ZipCode");
		textBindingData.setName("txtZipCode");
		txtZipCode.setData("YRCTextBindingDefination", textBindingData);

		textBindingData = new YRCTextBindingData();
		textBindingData.setSourceBinding("PickupOptions:Order/PersonInfoBillTo/@State");
		textBindingData.setTargetBinding("ShipNode:PersonInfoBillTo/@State");
		textBindingData.setName("txtState");
		txtState.setData("YRCTextBindingDefination", textBindingData);


		// Binding for the Label
		YRCLabelBindingData lblBindingData = new YRCLabelBindingData();		
		// Label bindings carry only a name, which lets the framework find each label, for example
		// to localize it.
		lblBindingData.setName("lblShipTo");
		lblShipTo.setData("YRCLabelBindingDefinition", lblBindingData);

		lblBindingData = new YRCLabelBindingData();		
		lblBindingData.setName("lblServiceShipTo");
		lblServiceShipTo.setData("YRCLabelBindingDefinition", lblBindingData);
		
		lblBindingData = new YRCLabelBindingData();		
		lblBindingData.setName("lblPickupOtherStore");
		lblPickupOtherStore.setData("YRCLabelBindingDefinition", lblBindingData);

		lblBindingData = new YRCLabelBindingData();		
		lblBindingData.setName("lblService");
		lblService.setData("YRCLabelBindingDefinition", lblBindingData);
		
		lblBindingData = new YRCLabelBindingData();		
		lblBindingData.setName("lblSelectMethod");
		lblSelectMethod.setData("YRCLabelBindingDefinition", lblBindingData);
		
		lblBindingData = new YRCLabelBindingData();		
		lblBindingData.setName("lblCountry");
		lblCountry.setData("YRCLabelBindingDefinition", lblBindingData);

		lblBindingData = new YRCLabelBindingData();		
		lblBindingData.setName("lblWarning");
		lblWarning.setData("YRCLabelBindingDefinition", lblBindingData);
		
		lblBindingData = new YRCLabelBindingData();		
		lblBindingData.setName("lblZipCode");
		lblZipCode.setData("YRCLabelBindingDefinition", lblBindingData);

		lblBindingData = new YRCLabelBindingData();		
		lblBindingData.setName("lblCity");
		lblCity.setData("YRCLabelBindingDefinition", lblBindingData);
		
		lblBindingData = new YRCLabelBindingData();		
		lblBindingData.setName("lblState");
		lblState.setData("YRCLabelBindingDefinition", lblBindingData);

		//Combo Binding
		YRCComboBindingData comboBindingData = new YRCComboBindingData();
		// The country list comes from the Country model's CommonCode elements. The stored value is
		// CodeValue and the shown text is CodeLongDescription.
		comboBindingData.setSourceBinding("PickupOptions:Order/PersonInfoBillTo/@Country");
		comboBindingData.setTargetBinding("ShipNode:PersonInfoBillTo/@Country");
		comboBindingData.setName("cmbCountry");
		comboBindingData.setListBinding("Country:CommonCodeList/CommonCode");
		comboBindingData.setCodeBinding("CodeValue");
		comboBindingData.setDescriptionBinding("CodeLongDescription");
		comboBindingData.setLocalized(true);
		cmbCountry.setData("YRCComboBindingDefination", comboBindingData);

	
		comboBindingData = new YRCComboBindingData();
		comboBindingData.setSourceBinding("PickupOptions:Order/PersonInfoBillTo/@State");
		comboBindingData.setListBinding("getStateRegionList_Output:Regions/RegionSchema/Region");
		comboBindingData.setTargetBinding("ShipNode:PersonInfoBillTo/@State");
		comboBindingData.setCodeBinding("RegionName");
		comboBindingData.setDescriptionBinding("RegionDescription");
		comboBindingData.setLocalized(true);
		// setTargetBinding is called twice on this object; the later value,
		// ShipNode:ShipNode/@State, is the one that remains set.
		comboBindingData.setTargetBinding("ShipNode:ShipNode/@State");
		comboBindingData.setName("cmbState");
		cmbState.setData("YRCComboBindingDefination", comboBindingData);
		
		comboBindingData = new YRCComboBindingData();
		// Options come from getCarrierServiceList, and the chosen CarrierServiceCode is written to
		// /Order/ShipTo in the page's target XML.
		comboBindingData.setSourceBinding("CarrierServiceForCombo:/CarrierService/@CarrierServiceCode");
		comboBindingData.setListBinding("getCarrierServiceList:/CarrierServiceList/CarrierService");
		comboBindingData.setCodeBinding("CarrierServiceCode");
		comboBindingData.setDescriptionBinding("CarrierServiceDesc");
		comboBindingData.setTargetBinding("/Order/ShipTo/@CarrierServiceCode");
		comboBindingData.setName("cmbCarrierService");
		comboBindingData.setLocalized(true);
		cmbCarrierService.setData("YRCComboBindingDefination", comboBindingData);
		
		comboBindingData = new YRCComboBindingData();
		// Address text is built from a bundle key plus the attribute list from YCDAddressUtils.
		// The selected PersonInfoKey goes into /Order/ShipTo.
		comboBindingData.setListBinding("AddressList:PersonInfoList/PersonInfo");
		comboBindingData.setCodeBinding("PersonInfoKey");
		comboBindingData.setBundleDriven(true);
		comboBindingData.setKey("Common_Binding_Address_With_AddressID");
		comboBindingData.setDescriptionBinding(YCDAddressUtils.getAddressAttributeListWithAddressID());
		comboBindingData.setName("cmbShipToAddress");
		comboBindingData.setTargetBinding("/Order/ShipTo/@PersonInfoKey");
		cmbShipToAddress.setData("YRCComboBindingDefination", comboBindingData);
		
		comboBindingData = new YRCComboBindingData();
		comboBindingData.setListBinding("AddressList:PersonInfoList/PersonInfo");
		comboBindingData.setCodeBinding("PersonInfoKey");
		comboBindingData.setBundleDriven(true);
		comboBindingData.setKey("Common_Binding_Address_With_AddressID");
		comboBindingData.setDescriptionBinding(YCDAddressUtils.getAddressAttributeListWithAddressID());
		comboBindingData.setName("cmbServiceShipToAddress");
		// Same list and display as cmbShipToAddress, but the key is written into the separate
		// ServiceAddress model.
		comboBindingData.setTargetBinding("ServiceAddress:/PersonInfo/@PersonInfoKey");
		cmbServiceShipToAddress.setData("YRCComboBindingDefination", comboBindingData);

		//linkBinding
		YRCLinkBindingData linkBindingData = new YRCLinkBindingData();
		// Clicking the link runs the view-shipments action. displayLocalShpLink enables and
		// disables that action together with the link.
		linkBindingData.setName("lnkLocalShipments");
		linkBindingData.setActionId("com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.actions.YCDChangeOptionPageViewShipmentsAction");
		linkBindingData.setActionHandlerEnabled(true);
		lnkLocalShipments.setData("YRCLinkBindingDefination", linkBindingData);

		linkBindingData = new YRCLinkBindingData();
		// Both add-address links fire the same action, as do both edit links.
		// getSelectedAddressIndex therefore decides from panel visibility which combo the action
		// should use.
		linkBindingData.setActionId("com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.actions.YCDChangeOptionPageAddAddressAction");
		linkBindingData.setActionHandlerEnabled(true);
		linkBindingData.setName("lnkAddAddress");
		lnkAddAddress.setData("YRCLinkBindingDefination", linkBindingData);
		
		linkBindingData = new YRCLinkBindingData();
		linkBindingData.setActionId("com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.actions.YCDChangeOptionPageAddAddressAction");
		linkBindingData.setActionHandlerEnabled(true);
		linkBindingData.setName("lnkServiceAddAddress");
		lnkServiceAddAddress.setData("YRCLinkBindingDefination", linkBindingData);
		
		linkBindingData = new YRCLinkBindingData();
		linkBindingData.setActionId("com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.actions.YCDChangeOptionPageEditAddressAction");
		linkBindingData.setActionHandlerEnabled(true);
		linkBindingData.setName("lnkEditAddress");
		lnkEditAddress.setData("YRCLinkBindingDefination", linkBindingData);

		linkBindingData = new YRCLinkBindingData();
		linkBindingData.setActionId("com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.actions.YCDChangeOptionPageEditAddressAction");
		linkBindingData.setActionHandlerEnabled(true);
		linkBindingData.setName("lnkServiceEditAddress");
		lnkServiceEditAddress.setData("YRCLinkBindingDefination", linkBindingData);

		//Button Binding
		YRCButtonBindingData buttonBindingData = new YRCButtonBindingData();
		// Both store radios bind the same LocalStore attribute; current store maps to "Y" and
		// other store to "N".
		buttonBindingData.setSourceBinding("PickupOptions:Order/@LocalStore");
		buttonBindingData.setName("radPickupCurrentStore");
		buttonBindingData.setCheckedBinding("Y");
		buttonBindingData.setTargetBinding("Order/@LocalStore");
		radPickupCurrentStore.setData("YRCButtonBindingDefination", buttonBindingData);
		
		buttonBindingData = new YRCButtonBindingData();
		buttonBindingData.setSourceBinding("PickupOptions:Order/@LocalStore");
		buttonBindingData.setCheckedBinding("N");
		buttonBindingData.setName("radPickupOtherStore");
		buttonBindingData.setTargetBinding("Order/@LocalStore");
		radPickupOtherStore.setData("YRCButtonBindingDefination", buttonBindingData);

		buttonBindingData = new YRCButtonBindingData();
		// All three Apply buttons (delivery, service and pickup) are wired to one apply action.
		buttonBindingData.setActionId("com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.actions.YCDChangeOptionPageApplyAction");
		buttonBindingData.setActionHandlerEnabled(true);
		buttonBindingData.setName("btnApplyDelivery");
		btnApplyDelivery.setData("YRCButtonBindingDefination", buttonBindingData);

		buttonBindingData = new YRCButtonBindingData();
		buttonBindingData.setActionId("com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.actions.YCDChangeOptionPageApplyAction");
		buttonBindingData.setActionHandlerEnabled(true);
		buttonBindingData.setName("btnServiceApply");
		btnServiceApply.setData("YRCButtonBindingDefination", buttonBindingData);
		
		buttonBindingData = new YRCButtonBindingData();
		buttonBindingData.setActionId("com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.actions.YCDChangeOptionPageApplyAction");
		buttonBindingData.setActionHandlerEnabled(true);
		buttonBindingData.setName("btnApplyPickup");
		btnApplyPickup.setData("YRCButtonBindingDefination", buttonBindingData);

		buttonBindingData = new YRCButtonBindingData();
		// The three method radios share the target /Order/@Option with values PICK, SHP and DEL.
		// validateRadioButtonSelection reads these checked values back to learn each radio's
		// method.
		buttonBindingData.setTargetBinding("/Order/@Option");
		buttonBindingData.setCheckedBinding("PICK");
		buttonBindingData.setName("radPickup");
		radPickup.setData("YRCButtonBindingDefination", buttonBindingData);
		
		buttonBindingData = new YRCButtonBindingData();
		buttonBindingData.setTargetBinding("/Order/@Option");
		buttonBindingData.setCheckedBinding("SHP");
		// radShip is registered under the binding name radDelivery, so lookups by name must use
		// that string.
		buttonBindingData.setName("radDelivery");
		radShip.setData("YRCButtonBindingDefination", buttonBindingData);

		buttonBindingData = new YRCButtonBindingData();
		buttonBindingData.setTargetBinding("/Order/@Option");
		buttonBindingData.setCheckedBinding("DEL");
		buttonBindingData.setName("radDel");
		radDel.setData("YRCButtonBindingDefination", buttonBindingData);

		buttonBindingData = new YRCButtonBindingData();
		buttonBindingData.setName("chkCheckAll");
		chkCheckAll.setData("YRCButtonBindingDefination", buttonBindingData);
		
		buttonBindingData = new YRCButtonBindingData();
		buttonBindingData.setName("chkServiceGrouping");			
		chkServiceGrouping.setData("YRCButtonBindingDefination", buttonBindingData);
		
		buttonBindingData = new YRCButtonBindingData();
		buttonBindingData.setName("btnSearchStore");
		// The Search button runs the more-stores action, which selectLocalStore and
		// selectOtherStore disable and enable.
		buttonBindingData.setActionId("com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.actions.YCDChangeOptionPageMoreStoresAction");
		buttonBindingData.setActionHandlerEnabled(true);
		btnSearchStore.setData("YRCButtonBindingDefination", buttonBindingData);
	}
	private void setBindingForTable() {

		// Thirteen column bindings, index 0 to 12. The color and image providers below switch on
		// these indexes: 0 check, 1 image, 2 method icon, 3 local shipment, 4 gift, 5 open box, 6
		// item, 7 new line, 10 delivery method, 11 address, 12 date.
		YRCTableBindingData bindingData = new YRCTableBindingData();
		YRCTblClmBindingData clm[] = new YRCTblClmBindingData[13];		

		/* Column for the Check Box */
		clm[0] = new YRCTblClmBindingData();
		clm[0].setName("tblClmCheckbox");
		clm[0].setColumnBinding(YRCPlatformUI.getString("CFO_Checkbox_Title"));
		clm[0].setAttributeBinding("Checked");
		clm[0].setTargetAttributeBinding("OrderLine/@Checked");
		clm[0].setCheckedBinding("Y");
		clm[0].setUnCheckedBinding("N");
		clm[0].setFilterReqd(false);


		/* Column for the image */
		clm[1] = new YRCTblClmBindingData();
		clm[1].setAttributeBinding("Item/@ItemID");
		clm[1].setName("clmImage");
		clm[1].setColumnBinding(YRCPlatformUI.getString("CFO_Image_Title"));
		clm[1].setSortReqd(false);
		clm[1].setIgnoreText(true);
		clm[1].setFilterReqd(false);
		clm[1].setServerImageConfiguration("IMAGE_SMALL");
		// Supplies a theme only when the server image is absent. For example, an order line with
		// ItemGroupCode "PS" gets ProvidedServiceSmall, and any other element gets null.
		clm[1].setDefaultServerImageProvider(new IYRCDefaultServerImageProvider() {
			// Default theme for the image column of provided service lines
			public String getImageTheme(Object object){
				if (object instanceof Element){
					Element elemOrderLine = (Element)object;
					if (YRCPlatformUI.equals("PS",elemOrderLine.getAttribute("ItemGroupCode"))){
						return "ProvidedServiceSmall"; 
					}
				}
				return null;
			}
		});	



		/* Column for the Delivery Method */

		clm[2] = new YRCTblClmBindingData();
		clm[2].setName("clmDeliveryMethods");
		clm[2].setColumnBinding(YRCPlatformUI.getString("CFO_Delivery_Method_Title"));
		// Icon-only column; ignoreText suppresses the attribute text, and the image comes from the
		// image provider's column 2 branch.
		clm[2].setAttributeBinding("DeliveryMethods");
		clm[2].setSortReqd(false);
		clm[2].setIgnoreText(true);
		clm[2].setFilterReqd(false);



		/* Column for the local shipment icon */
		clm[3] = new YRCTblClmBindingData();
		clm[3].setName("clmLocalShipment");
		// No column title is set, and the matching TableColumn starts at width 0; hideColumns
		// widens it only if some row reported a local shipment.
		clm[3].setAttributeBinding("HasLocalShipment");
		clm[3].setSortReqd(false);
		clm[3].setIgnoreText(true);
		clm[3].setFilterReqd(false);
		

		clm[4] = new YRCTblClmBindingData();
		clm[4].setName("clmGiftFlag");
		clm[4].setAttributeBinding("GiftFlag");
		clm[4].setSortReqd(false);
		clm[4].setTargetAttributeBinding("OrderLine/@GiftFlag");
		clm[4].setColumnBinding("Gift_Flag_Column_Title");
		clm[4].setFilterReqd(false);
		clm[4].setIgnoreText(true);



		clm[5] = new YRCTblClmBindingData();
		clm[5].setName("clmOpenBox");
		clm[5].setColumnBinding("Open_Box_Column_Title");
		clm[5].setAttributeBinding("Item/@OpenBox");
		clm[5].setSortReqd(false);
		clm[5].setFilterReqd(false);
		clm[5].setIgnoreText(true);


		/* Item ShortDesc */
		clm[6] = new YRCTblClmBindingData();
		clm[6].setName("Item");
		// Binds two attributes separated by ';', but the shown text comes from YCDItemUtils and
		// sorting uses ItemID alone.
		clm[6].setAttributeBinding("Item/@ItemShortDesc;Item/@ItemID");
		clm[6].setColumnBinding("Item");
		clm[6].setLabelProvider(new IYRCTableColumnTextProvider() {
			public String getColumnText(Element element) {
				return YCDItemUtils.getItemDisplay(element, "DISPLAY");
			}
		});
		clm[6].setSortReqd(true);
		clm[6].setSortBinding("Item/@ItemID");


		clm[7] = new YRCTblClmBindingData();
		clm[7].setAttributeBinding("NewLine");
		clm[7].setName("clmNewLine");
		clm[7].setColumnBinding(YRCPlatformUI.getString("CFO_NewLine_Title"));
		clm[7].setSortReqd(false);
		clm[7].setFilterReqd(false);
		clm[7].setIgnoreText(true);

		/* Ordered Quantity */
		clm[8] = new YRCTblClmBindingData();
		clm[8].setAttributeBinding("OrderedQty");
		clm[8].setColumnBinding("Qty");
		clm[8].setName("clmOrderedQty");
		clm[8].setSortReqd(true);
		clm[8].setFilterReqd(true);
		clm[8].setLabelProvider(new IYRCTableColumnTextProvider() {
			public String getColumnText(Element element) {
				// Formats quantity with its unit of measure using the getItemUOMMasterList model
				// that the behavior holds at render time.
				return YCDUnitOfMeasureUtils.getQuantityUom(element, myBehavior
						.getModel("getItemUOMMasterList"));
			}
		});


		clm[9] = new YRCTblClmBindingData();
		clm[9].setAttributeBinding("Status");
		clm[9].setColumnBinding("Status");
		clm[9].setName("clmStatus");
		clm[9].setSortReqd(true);
		clm[9].setLabelProvider(new IYRCTableColumnTextProvider() {
			public String getColumnText(Element element) {
				return myBehavior.getLocalizedStatus(element);
			}
		});
		clm[9].setFilterReqd(true);

		clm[10] = new YRCTblClmBindingData();
		clm[10].setAttributeBinding("CodeShortDescription");
		clm[10].setColumnBinding("Delivery_Method");
		clm[10].setName("clmDeliveryMethod");
		clm[10].setSortReqd(true);
		clm[10].setFilterReqd(true);
		clm[10].setLabelProvider(new IYRCTableColumnTextProvider() {
			public String getColumnText(Element element) {
				return YCDDeliveryUtils.getDeliveryMethod(element);
			}
		});

		clm[11] = new YRCTblClmBindingData();
		clm[11].setAttributeBinding("PersonInfoKey");
		clm[11].setColumnBinding("Address");
		clm[11].setSourceBinding("Status");
		clm[11].setName("clmAddress");
		clm[11].setLabelProvider(new IYRCTableColumnTextProvider() {
			public String getColumnText(Element element) {
				// Ship-together bundle lines show no address at all.
				if(YCDDeliveryUtils.isShipTogetherBundle(element)){
					return "";
				}
				// A single-space result means the line has no address of its own, so the order
				// header address from getSalesOrderDetails is shown instead. Any other value, even
				// an empty string, is used as it is.
				String address = YCDAddressUtils.getOrderLineDeliveryMethodAddress(element, true);
				if(address.equals(" ")){
					address = YCDAddressUtils.getOrderHeaderDeliveryMethodAddress(myBehavior.getModel("getSalesOrderDetails"), element, true);
				}
				return address;
			}
		});
		clm[11].setSortReqd(true);
		clm[11].setFilterReqd(false);

		clm[12] = new YRCTblClmBindingData();
		// Dates come from getPossibleSchedule promise lines matched on OrderLineKey. The column
		// starts at width 0 until hideFieldsForAvailabilty widens it.
		clm[12].setSourceBinding("getPossibleSchedule:Promise/SuggestedOption/Option/PromiseLines/PromiseLine");
		clm[12].setKeyMatchBinding("OrderLineKey","OrderLineKey");
		clm[12].setAttributeBinding("Assignments/Assignment/@DeliveryDate");
		clm[12].setColumnBinding("Expected_Delivery");
		clm[12].setDataType("Date");
		clm[12].setName("clmDeliveryDate");
		clm[12].setLabelProvider(new IYRCTableColumnTextProvider() {
			public String getColumnText(Element element) {
				if(YCDDeliveryUtils.isShipTogetherBundle(element) ){
					return "";
				}
				// Blank unless the behavior reports availability, so the column renders empty text
				// even when it is visible.
				if (myBehavior.checkForAvailability()) {
					return (YCDChangeDeliveryOptionUtils.getDate(element, myBehavior.getModel("getPossibleSchedule")));
				}
				return "";
			}
		});
		clm[12].setFilterReqd(false);
		clm[12].setSortReqd(true);

		// Returns a color theme per cell: "GreyText" for lines that cannot be changed, the
		// localized FS_Unavailable_Theme for error cells in columns 6, 10 and 11, and null
		// otherwise.
		IYRCTableColorProvider colorProvider = new IYRCTableColorProvider() {

			// Reassigned whenever a different element arrives, so after the check it always equals
			// the element being painted.
			private Element currentElement = null;

			private boolean useGreyText = false;

			public String getColorTheme(Object element, int columnIndex) {
				if(YRCPlatformUI.isVoid(currentElement) || !YRCPlatformUI.equals(element, currentElement)){
					currentElement = (Element) element;
				}

				// Flags come from the behavior's per-line error element looked up by OrderLineKey;
				// each is read as a boolean attribute of that element.
				Element elemOLError = myBehavior.getOrderLineForError(currentElement.getAttribute("OrderLineKey"));
				boolean canOrderLineBeModified = YRCXmlUtils.getBooleanAttribute(elemOLError, "CanOrderLineBeModified");
				boolean isDropShipLine = YRCXmlUtils.getBooleanAttribute(elemOLError, "IsDropShipLine");
				boolean isServiceLineUnavailable = YRCXmlUtils.getBooleanAttribute(elemOLError, "IsServiceLineUnavailable");
				boolean hasCompleteFulfillmentInfo = YRCXmlUtils.getBooleanAttribute(elemOLError, "HasCompleteFulfillmentInfo");
				boolean hasProblemDelLines = YRCXmlUtils.getBooleanAttribute(elemOLError, "HasProblemDelLines");
				// A ship-independent bundle parent that the behavior does not allow is greyed in
				// every column, before any error theming is considered.
				if (YCDBundleUtil.isBundleParentWithShipIndependent(currentElement) &&
						!myBehavior.isBundleParentAllow(currentElement)) {
					return "GreyText";
				}
				// Grey if the line is drop-ship or unmodifiable and not marked Updated, or if it
				// is a bundle component with a non-empty AllowInUI that reads false. For example,
				// a drop-ship line becomes grey; after it is Updated, it is not.
				useGreyText =  ((isDropShipLine || !canOrderLineBeModified) &&
						!YRCXmlUtils.getBooleanAttribute(currentElement, "Updated")) ||
						(YCDBundleUtil.isBundleComponent(currentElement) && 
								!YRCPlatformUI.isVoid(YRCXmlUtils.getAttribute(currentElement, "AllowInUI")) && 
								!YRCXmlUtils.getBooleanAttribute(currentElement, "AllowInUI"));
				if (useGreyText) {
					return "GreyText";
				} else {
					// The item column is highlighted only for the single line whose key matches
					// the behavior's error line.
					if( columnIndex == 6){
						String orderLineKey = currentElement.getAttribute("OrderLineKey");
						if(YRCPlatformUI.equals(orderLineKey, myBehavior.getErrorOrderLineKey()))
							return YRCPlatformUI.getString("FS_Unavailable_Theme");
					}
					else if(columnIndex == 11){
						// An address cell is flagged when hasWOError is "Y". For an unavailable
						// service line, painting the cell also records that state in the behavior
						// as a side effect.
						if(YRCPlatformUI.equals(currentElement.getAttribute("hasWOError"),
								"Y"))
							return YRCPlatformUI.getString("FS_Unavailable_Theme");
						if (isServiceLineUnavailable) {
							myBehavior.setServiceLineUnavailable(currentElement, true);
							return YRCPlatformUI.getString("FS_Unavailable_Theme");
						}
						else if(!YRCPlatformUI.isVoid(myBehavior) && myBehavior.hasErrorsInOrderLines() 
								&& !hasProblemDelLines && !hasCompleteFulfillmentInfo)
						{
							return YRCPlatformUI.getString("FS_Unavailable_Theme");
						}
					}
					else if(columnIndex == 10){
						// The method cell is flagged only when the order has line errors, this
						// line has problem delivery lines, PrimaryInformation exists, and either
						// delivery is shown separately or IsShippingAllowed is "N".
						if(myBehavior.hasErrorsInOrderLines() && 
								hasProblemDelLines){
							Element elemOrderLine = currentElement;
							Element elemItemDetails = YRCXmlUtils.getChildElement(elemOrderLine, "ItemDetails");
							if(!YRCPlatformUI.isVoid(elemItemDetails)) {
								Element elemPrimInfo = YRCXmlUtils.getChildElement(elemItemDetails, "PrimaryInformation");
								if(!YRCPlatformUI.isVoid(elemPrimInfo) &&
										(myBehavior.showDeliverySeparately() || 
												YRCPlatformUI.equals("N", YRCXmlUtils.getAttribute(elemPrimInfo, "IsShippingAllowed")))){
									return YRCPlatformUI.getString("FS_Unavailable_Theme");
								}
							}
						}
					}
				}
				// Null leaves the table's default colors in place.
				return null;
			}
		};
		bindingData.setColorProvider(colorProvider);

		// Only the check column can be edited, and each toggle also updates related lines and the
		// option panels.
		IYRCCellModifier cellModifier = new IYRCCellModifier() {

			protected int allowModifiedValue(String property, String value , Element element) {
				// Always returns 0, whatever property or value is passed.
				return 0;
			}

			@Override
			public Object getValue(Object object, String property) {

				return super.getValue(object, property);
			}

			protected boolean allowModify(String property, String value, Element element) {

				// Any property other than @Checked is read-only.
				if (property.equals("@Checked")) {
					// A non-empty AllowInUI decides alone; "N" locks the checkbox even on an
					// Updated line. Without it, Updated lines are editable, and others need to be
					// non-drop-ship and pass canOrderLineBeModified with the post-release flags.
					if (!YRCPlatformUI.isVoid(YRCXmlUtils.getAttribute(element, "AllowInUI"))) {
						return YRCXmlUtils.getBooleanAttribute(element, "AllowInUI");
					} else if (YRCXmlUtils.getBooleanAttribute(element, "Updated")) {
						return true;
					} else if (!myBehavior.isDropShipLine(element)) {
						// The two post-release permissions come from the behavior, so whether
						// released lines can be edited depends on that configuration.
						if (YCDChangeDeliveryOptionUtils.canOrderLineBeModified(element, myBehavior.isPostReleaseModificationsAllowed(), myBehavior.isPostReleaseDeliveryLinesModificationsAllowed())) {
							return true;
						}
					}
					return false;
				} else {
					return false;
				}
			}

			protected String getModifiedValue(String property, String value, Element element) {

				// An empty or "N" Checked becomes "Y" before related and component lines are
				// selected. When unchecking, the propagation runs first and "N" is set afterwards.
				if (property.equals("@Checked") && ((YRCPlatformUI.isVoid(element.getAttribute("Checked"))) ||
						element.getAttribute("Checked").equals("N"))) {

					element.setAttribute("Checked", "Y");
					myBehavior.selectRelatedItems(element, null, value, this, new String[] { property });
					myBehavior.selectComponentLines(element, value, this, new String[] { property });
				} else if (property.equals("@Checked")) {
					myBehavior.selectRelatedItems(element, null, value, this, new String[] { property });
					myBehavior.selectComponentLines(element, value, this, new String[] { property });
					element.setAttribute("Checked", "N");
				}
				// The behavior records the toggled line and recomputes which option panels are
				// shown.
				myBehavior.checkedElement(element);				
				myBehavior.showOptionPanels();
				
				//If no line is checked, deselect the fulfillment method radio buttons
				if(myBehavior.setDummyCheckIfNoLineSelected()){
					radShip.setSelection(false);
					radDel.setSelection(false);
					radPickup.setSelection(false);
					
					//disable the options as well.
					myBehavior.disableOptions(false);
				}else{
					//enable the options
					myBehavior.disableOptions(true);
				}
				
				// The value is returned unchanged; the attribute writes above make up the actual
				// edit.
				return value;

			}
			

		};
		bindingData.setCellModifier(cellModifier);

		// Also sets the hasLocalShipments, hasGiftFlagIndicator, hasOpenBox and hasNewLines flags
		// while rows paint. hideColumns later reads them to show or hide the indicator columns.
		IYRCTableImageProvider imageProvider = new IYRCTableImageProvider() {

			public String getImageThemeForColumn(Object element, int columnIndex) {
				Element orderline = (Element) element;
				String sAlreadyChecked = orderline.getAttribute("Checked");

				if (columnIndex == 1) {

					// The image column shows the line's own Image attribute as the theme.
					return orderline.getAttribute("Image");
				}
				else if (columnIndex == 0) {

					return myBehavior.getCheckBoxImage(orderline, sAlreadyChecked);

				}
				else if (columnIndex == 2)
				{

					return myBehavior.getDeliveryMethodImage(orderline);

				}
				else if (columnIndex == 3) {

					// The first row with a local shipment flips the flag and shows the link; later
					// rows skip that because the flag is already true, until resetFlags clears it.
					if (myBehavior.hasLocalShipment(orderline))
					{
						if(!hasLocalShipments){
							hasLocalShipments= true;
							displayLocalShpLink(true);
						}	
						return "LocalShipment";
					}
				}
				else if (columnIndex == 4) {

					// Any non-empty gift theme marks the gift column as needed. The flag is only
					// cleared by resetFlags.
					String giftFlagIndicatorImageTheme = YCDGiftUtils
					.getGiftFlagIndicatorImage(orderline);
					if(!YRCPlatformUI.isVoid(giftFlagIndicatorImageTheme))
						hasGiftFlagIndicator = true;
					return giftFlagIndicatorImageTheme;
				}				
				
				else if (columnIndex == 5) {
					// The open-box theme depends on the enterprise code read in the constructor.
					String openBoxTheme = YCDOpenBoxUtils.getImageThemeforOrderLine(orderline, sEnterpriseCode);
					if(!YRCPlatformUI.isVoid(openBoxTheme)){
						hasOpenBox = true;
					}
					return openBoxTheme;			
				}
				else if(columnIndex == 6){
					// Related-line icons take precedence over bundle-component icons; any other
					// line gets no image in the item column.
					if(YCDRelatedLineController.isRelatedLine(orderline))
						return YCDRelatedLineController.getThemeForRelatedIcon((Element)element, myBehavior.getEnterpriseCode());
					else if(YCDBundleUtil.isBundleComponent(orderline))
						return YCDBundleUtil.getLargeThemeForBundleIcon();

				}
				else if(columnIndex == 7){
					// Sets hasNewLines whenever the behavior returns a theme for the row.
					String newLineTheme=myBehavior.getThemeForNewLine(orderline);
					if(!YRCPlatformUI.isVoid(newLineTheme))
						hasNewLines = true;
					return newLineTheme;

				}

				return null;
			}
		};
		bindingData.setImageProvider(imageProvider);
		// Falls back only when the default provider returns empty text.
		bindingData.setTooltipTextProvider(new YCDToolTipProvider(){
			@Override
			public String getText(Element element, String property) {

				String text = super.getText(element, property);
				if (YRCPlatformUI.isVoid(text)){
					// New-line cells get a fixed tooltip when the behavior finds a matching
					// new-line element.
					if (property.equals("@NewLine")){
						Element elemNewLine = myBehavior.getNewLine(element);
						if(!YRCPlatformUI.isVoid(elemNewLine)){							
							text = YRCPlatformUI.getString("Tool_Tip_New_Line");
						}
					}
					else if(YRCPlatformUI.equals(property, "@DeliveryMethods")){
						// The method column's image theme name doubles as the resource key for its
						// tooltip text.
						String delmethods = myBehavior.getDeliveryMethodImage(element);
						text = YRCPlatformUI.getString(delmethods);			
					}
				}
				return text;				
			}
		});
		// Only column 0 gets a checkbox cell editor; the other twelve entries stay null.
		String[] editors = new String[13];
		editors[0] = "YRCCheckBoxCellEditor";
		bindingData.setCellTypes(editors);
		bindingData.setCellModifierRequired(true);
		bindingData.setKeyNavigationRequired(true);
		bindingData.setFilterReqd(true);
		// Drop-ship lines (ItemGroupCode DS) and components whose bundle parent has fulfillment
		// mode 01 are filtered out. Lines with no BundleParentLine mode pass the filter.
		bindingData.setSourceBinding("getSalesOrderDetails:Order/OrderLines/OrderLine[@ItemGroupCode!='DS' and "
				+"( not(BundleParentLine/@BundleFulfillmentMode) or (BundleParentLine/@BundleFulfillmentMode!='01'))]");
		bindingData.setTargetBinding("OrderLines:/Order/OrderLines");
		bindingData.setName("tblOrderLines");
		bindingData.setTblClmBindings(clm);
		bindingData.setSortRequired(true);
		bindingData.setDefaultSort(false);
		// Column 1 needs the table instance for image URLs, which is why tblOrderLines must
		// already exist when bindings are set.
		bindingData.getTblClmBindings()[1].setImageUrlProvider(new YCDTableImageProvider(1, tblOrderLines));
		tblOrderLines.setData("YRCTableBindingDefination", bindingData);


	}

	/**
	 * Shows the combo and hides the text field, or the reverse. Each control is skipped if it is
	 * null or disposed, so this is safe to call before creation or after disposal.
	 */
	public void setStateComboVisible(boolean showCombo){
		
		if(null!=cmbState && !cmbState.isDisposed())
			hideOrShowControl(cmbState, showCombo);

		if(null!=txtState && !txtState.isDisposed())
			hideOrShowControl(txtState, !showCombo);


		if(null!=pnlStoreCriteria && !pnlStoreCriteria.isDisposed())
			pnlStoreCriteria.layout(true, true);	

	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {		
		// The fixed 600x400 size is an initial size; FillLayout stretches pnlRoot over the whole
		// composite.
		setLayout(new FillLayout());
		setSize(new Point(600, 400));	
		createRootPanel();
		// Pressing ALT redraws the full panel tree through YCDDeliveryUtils.
		addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
				int key = e.keyCode;
				if (key == SWT.ALT){
					YCDDeliveryUtils.redrawComponents(pnlRoot);
				}
			}
		});
	}

	/**
	 * The method returns the form id.
	 */
	public String getFormId() {
		return FORM_ID;
	}

	/**
	 * The method returns the root panel.
	 */
	public Composite getRootPanel() {
		return pnlRoot;

	}

	private void createRootPanel() {
		// Three stacked sections go into the root: the top table area, the fulfillment options and
		// the service options.
		final GridLayout gridLayout = new GridLayout();
		gridLayout.marginWidth = 0;
		gridLayout.marginHeight = 0;
		gridLayout.verticalSpacing = 0 + 2;
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setLayout(gridLayout);
		pnlRoot.setData("yrc:customType", "TaskComposite");
		pnlRoot.setData("name", "pnlRoot");
		// The root is hidden, still taking space, before its children exist. It stays hidden until
		// showRootPanel(true) is called, and refreshComposite hides it again.
		showRootPanel(false);
		createPnlTop();
		createPnlDeliveryOptions();
		createPnlServiceOptions();

		
	}

	/**
	 * Hides without excluding from layout, so the page keeps its size while hidden.
	 */
	public void showRootPanel(boolean show) {
		hideOrShowControlWithoutExcluding(pnlRoot, show);

	}
	/**
	 * Returns true without passing focus to any child; the constructor focuses chkCheckAll
	 * explicitly instead.
	 */
	@Override
	public boolean setFocus() {

		return true;
	}	

	public YRCBehavior getPageBehavior() {
		return this.myBehavior;
	}
	/**
	 * Creates the pnl top.
	 * 
	 * @return void
	 */
	private void createPnlTop() {
		// pnlTop uses three columns: check-all at the left, service grouping in the middle and the
		// local-shipments link at the right. The table then spans all three columns on the next
		// row.
		GridData gridData42 = new GridData();
		gridData42.grabExcessHorizontalSpace = true;
		gridData42.verticalAlignment = GridData.CENTER;
		gridData42.horizontalAlignment = GridData.END;
		
		GridData chkAllData =new GridData();
		chkAllData.horizontalAlignment = GridData.BEGINNING;
		chkAllData.verticalAlignment = GridData.CENTER;
		chkAllData.grabExcessHorizontalSpace = false;
		
		GridData chkData =new GridData();
		chkData.horizontalIndent=50;		
		chkData.horizontalAlignment=GridData.CENTER;
		chkData.verticalAlignment = GridData.CENTER;
		chkData.grabExcessHorizontalSpace = true;
		
		
		GridLayout gridLayout6 = new GridLayout();
		gridLayout6.numColumns = 3;
		GridData gridData3 = new GridData();
		gridData3.grabExcessHorizontalSpace = true;
		gridData3.horizontalAlignment = GridData.FILL;
		gridData3.verticalAlignment = GridData.FILL;
		gridData3.grabExcessVerticalSpace = true;
		gridData3.horizontalAlignment = GridData.FILL;
		pnlTop = new Composite(getRootPanel(), SWT.NONE);
		pnlTop.setLayout(gridLayout6);
		pnlTop.setLayoutData(gridData3);
		pnlTop.setData("name", "pnlTop");
		
		chkCheckAll = new Button(pnlTop, SWT.CHECK);
		chkCheckAll.setText("Check_all");
		chkCheckAll.setData("yrc:customType", "TaskWhiteComposite");
		chkCheckAll.setLayoutData(chkAllData);
		chkCheckAll.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(final SelectionEvent e) {
				selectCheckAll();
			}
		});		
		
		// The checkbox state is not read directly; selectChkServiceGrouping sends a separately
		// toggled field to the behavior.
		chkServiceGrouping = new Button(pnlTop, SWT.CHECK);
		chkServiceGrouping.setText(YRCPlatformUI.getString("YCD_Invoke_User_Defined_Service_Grouping"));
		chkServiceGrouping.setData("yrc:customType", "TaskWhiteComposite");
		chkServiceGrouping.setLayoutData(chkData);
		chkServiceGrouping.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(final SelectionEvent e) {
				selectChkServiceGrouping();
			}
		});

		lnkLocalShipments = new Link(pnlTop, SWT.NONE);
		lnkLocalShipments.setText("Local_Shipments_Exist");
		lnkLocalShipments.setLayoutData(gridData42);
		lnkLocalShipments.setData("yrc:customType", "TaskWhiteHeader");
		// Hidden from the start; the image provider reveals the link while rendering the
		// local-shipment column.
		displayLocalShpLink(false);
		createTblOrderLines();
		



	}

	

	/**
	 * The behavior receives the value from before the flip. Starting from true, the clicks send
	 * true, false, true.
	 */
	private void selectChkServiceGrouping() {
		myBehavior.setGoToServiceGrouping(goToServiceGrouping);
		goToServiceGrouping = !goToServiceGrouping;
	}

	/**
	 * Do the below functionality on select of  CheckAll checkBox
	 * 
	 * @return void
	 */
	private void selectCheckAll() {
		//invokes the parent class checkbox image display method
		if (checkall){
			// checkall true means the next click checks every line and relabels the box
			// UnCheck_All; false does the reverse.
			chkCheckAll.setText(YRCPlatformUI.getString("UnCheck_All"));
			myBehavior.checkAllAction("Y");
		}
		else{  
			chkCheckAll.setText(YRCPlatformUI.getString("Check_all"));
			myBehavior.checkAllAction("N");
		}	

		// With no line left checked, the hidden dummy radio is selected, the visible ones are
		// cleared and the options are disabled.
		if(myBehavior.setDummyCheckIfNoLineSelected()){
			rdbDummy.setSelection(true);
			radShip.setSelection(false);
			radDel.setSelection(false);
			radPickup.setSelection(false);
			
			//disable the options as well.
			myBehavior.disableOptions(false);
		}else{
			//enable the options
			myBehavior.disableOptions(true);
		}

		// Flipped last so that the next click performs the opposite action. For example, cleanPage
		// sets it false, the call unchecks all, and it ends true.
		checkall = !checkall;
	}	
	
	
	
	/**
	 * Creates pnl for the delivery options.
	 * 
	 * @return void
	 */
	private void createPnlDeliveryOptions() {

		// Two columns: a header row spanning both, then pnlDeliveryOptionsAll spanning both.
		GridLayout gridLayout3 = new GridLayout();
		gridLayout3.numColumns = 2;
		gridLayout3.verticalSpacing = 1;
		gridLayout3.horizontalSpacing = 0;
		gridLayout3.marginWidth = 0;
		gridLayout3.marginHeight = 0;
		gridLayout3.makeColumnsEqualWidth = false;
		GridData gridData16 = new GridData();
		gridData16.grabExcessHorizontalSpace = true;
		gridData16.horizontalAlignment = SWT.FILL;
		gridData16.verticalAlignment = SWT.FILL;
		gridData16.grabExcessVerticalSpace = false;
				
		pnlDeliveryOptions = new Composite(getRootPanel(), SWT.NONE);
		pnlDeliveryOptions.setLayout(gridLayout3);
		pnlDeliveryOptions.setLayoutData(gridData16);
		pnlDeliveryOptions.setData("name", "pnlDeliveryOptions");
		
		GridLayout gridLayout4 = new GridLayout();
		gridLayout4.numColumns = 2;
		gridLayout4.verticalSpacing = 0;
		gridLayout4.marginWidth = 0;
		gridLayout4.marginHeight = 0;
		gridLayout4.horizontalSpacing = 3;
		GridData gridData4 = new GridData();
		gridData4.grabExcessHorizontalSpace = true;
		gridData4.horizontalSpan = 2;
		gridData4.horizontalAlignment = GridData.FILL;
		gridData4.verticalAlignment = GridData.FILL;
		gridData4.grabExcessVerticalSpace = false;
		// The header strip holds the title label and the collapse icon, both drawn over the same
		// header image.
		pnlDeliveryTypeHeader = new Composite(pnlDeliveryOptions, SWT.NONE);
		pnlDeliveryTypeHeader.setLayout(gridLayout4);
		pnlDeliveryTypeHeader.setLayoutData(gridData4);
		pnlDeliveryTypeHeader.setData("name", "pnlDeliveryTypeHeader");
		pnlDeliveryTypeHeader.setBackgroundImage(YRCPlatformUI.getImage("PanelHeaderImage"));
		
		GridData gridData20 = new GridData();
		gridData20.horizontalAlignment = GridData.FILL;
		gridData20.verticalAlignment = GridData.FILL;
		gridData20.grabExcessHorizontalSpace = true;
		gridData20.horizontalIndent = 5;
		gridData20.grabExcessVerticalSpace = true;

		lblSelectMethod = new Label(pnlDeliveryTypeHeader, SWT.NONE);
		lblSelectMethod.setText("Select_Fulfillment_Method");
		lblSelectMethod.setLayoutData(gridData20);
		lblSelectMethod.setData("yrc:customType", "NoTheme");
		lblSelectMethod.setBackgroundImage(YRCPlatformUI.getImage("PanelHeaderImage"));
		// Double-clicking the title toggles the section; on the icon, a single left-button press
		// does the same.
		lblSelectMethod.addMouseListener(new MouseListener(){

			public void mouseDoubleClick(MouseEvent e) {
				expandOrCollapseDeliveryOptionsPanel();
				
			}

			public void mouseDown(MouseEvent e) {
			}

			public void mouseUp(MouseEvent e) {
								
			}
			
		});
		
		GridData gridData20a = new GridData();
		gridData20a.horizontalAlignment = GridData.END;
		gridData20a.verticalAlignment = GridData.CENTER;
		gridData20a.grabExcessHorizontalSpace = false;
		gridData20a.grabExcessVerticalSpace = false;
		lblSelectMethodCollapseIcon = new Label(pnlDeliveryTypeHeader,SWT.NONE);
		lblSelectMethodCollapseIcon.setImage(YRCPlatformUI.getImage("CollapseUp"));
		lblSelectMethodCollapseIcon.setToolTipText(YRCPlatformUI.getString("Icon_TT_Collapse"));
		lblSelectMethodCollapseIcon.setLayoutData(gridData20a);
		lblSelectMethodCollapseIcon.setData("yrc:customType", "NoTheme");
		lblSelectMethodCollapseIcon.setBackgroundImage(YRCPlatformUI.getImage("PanelHeaderImage"));
		lblSelectMethodCollapseIcon.setData("name", "lblSelectMethodCollapseIcon");
		// Only the left button (button 1) on mouse-down toggles the section.
		lblSelectMethodCollapseIcon.addMouseListener(new MouseListener(){

			public void mouseDoubleClick(MouseEvent e) {
								
			}

			public void mouseDown(MouseEvent e) {

				if(e.button==1)
					expandOrCollapseDeliveryOptionsPanel();				
			}

			public void mouseUp(MouseEvent e) {
												
			}
			
		});
		
		
		GridLayout gridLayout5 = new GridLayout();
		gridLayout5.numColumns = 2;
		gridLayout5.verticalSpacing = 0;
		gridLayout5.horizontalSpacing = 0;
		gridLayout5.makeColumnsEqualWidth = false;
		gridLayout5.marginWidth = 0;
		gridLayout5.marginHeight = 0;
		GridData gridData5 = new GridData();
		gridData5.horizontalSpan = 2;
		gridData5.grabExcessHorizontalSpace = true;
		gridData5.horizontalAlignment = GridData.FILL;
		gridData5.verticalAlignment = GridData.FILL;
		gridData5.grabExcessVerticalSpace = true;

		// Holds the radios panel and the options panel side by side; collapsing hides this
		// composite only, and the header stays in view.
		pnlDeliveryOptionsAll = new Composite(pnlDeliveryOptions, SWT.NONE);
		pnlDeliveryOptionsAll.setLayout(gridLayout5);
		pnlDeliveryOptionsAll.setLayoutData(gridData5);
		pnlDeliveryOptionsAll.setData("name",
				"pnlDeliveryOptionsAll");
		
		// pnlRadios must be created first so that it takes the left column and pnlOptions the
		// right.
		createPnlForRadios();
		createPnlOptions();
		
		// Both panels keep their space but stay invisible until disableOptions() makes them
		// visible.
		hideOrShowControlWithoutExcluding(pnlRadios, false);
		hideOrShowControlWithoutExcluding(pnlOptions, false);

	}
	
	/**
	 * The decision is based on pnlDeliveryOptionsAll's current visibility, and the root is relaid
	 * out afterwards so the freed space is reclaimed.
	 */
	private void expandOrCollapseDeliveryOptionsPanel() {
		if(pnlDeliveryOptionsAll.isVisible())
			collapseDeliveryOptionsPanel();
		else{
			expandDeliveryOptionsPanel();
		}
		pnlRoot.layout(true, true);
	}
	
	/**
	 * enableComposite hides and excludes the panel from layout rather than disabling it. The icon
	 * then switches to the expand form.
	 */
	public void collapseDeliveryOptionsPanel() {
		enableComposite(pnlDeliveryOptionsAll, false);
		lblSelectMethodCollapseIcon.setImage(YRCPlatformUI.getImage("CollapseDown"));
		lblSelectMethodCollapseIcon.setToolTipText(YRCPlatformUI.getString("Icon_TT_Expand"));
	}

	/**
	 * Behaves like an accordion: an open service panel is collapsed first, so at most one of the
	 * two sections is open after this call.
	 */
	public void expandDeliveryOptionsPanel() {
		if(pnlService.isVisible()){
			enableComposite(pnlService, false);
			lblServiceOptionCollapseIcon.setImage(YRCPlatformUI.getImage("CollapseDown"));
			lblServiceOptionCollapseIcon.setToolTipText(YRCPlatformUI.getString("Icon_TT_Expand"));
		}
		enableComposite(pnlDeliveryOptionsAll, true);
		lblSelectMethodCollapseIcon.setImage(YRCPlatformUI.getImage("CollapseUp"));
		lblSelectMethodCollapseIcon.setToolTipText(YRCPlatformUI.getString("Icon_TT_Collapse"));
	}

	/**
	 * getSelectedAddressIndex uses this visibility to pick which address combo to read.
	 */
	public boolean isDeliveryOptionsPanelVisible()
	{
		return pnlDeliveryOptionsAll.isVisible();
	}
	
	public boolean isServiceOptionsPanelVisible()
	{
		return pnlService.isVisible();
	}

	private void createPnlServiceOptions() {

		// Laid out like the fulfillment section, with a header row and a body that both span two
		// columns.
		GridLayout gridLayout6 = new GridLayout();
		gridLayout6.numColumns = 2;
		gridLayout6.verticalSpacing = 5;
		gridLayout6.horizontalSpacing = 5;
		gridLayout6.marginWidth = 1;
		gridLayout6.marginHeight = 0;
		gridLayout6.makeColumnsEqualWidth = false;
		GridData gridData16 = new GridData();
		gridData16.grabExcessHorizontalSpace = true;
		gridData16.horizontalAlignment = SWT.FILL;
		gridData16.verticalAlignment = SWT.FILL;
		gridData16.grabExcessVerticalSpace = false;
		
		pnlServiceOptions = new Composite(getRootPanel(), SWT.NONE);
		pnlServiceOptions.setLayout(gridLayout6);
		pnlServiceOptions.setLayoutData(gridData16);
		pnlServiceOptions.setData("name", "pnlServiceOptions");

		GridLayout gridLayout4 = new GridLayout();
		gridLayout4.numColumns = 2;
		gridLayout4.verticalSpacing = 1;
		gridLayout4.horizontalSpacing = 0;
		gridLayout4.marginHeight = 0;
		gridLayout4.marginWidth = 0;
		gridLayout4.makeColumnsEqualWidth = false;
		GridData gridData4 = new GridData();
		gridData4.grabExcessHorizontalSpace = true;
		gridData4.horizontalSpan = 2;
		gridData4.horizontalAlignment = GridData.FILL;
		gridData4.verticalAlignment = GridData.FILL;
		gridData4.grabExcessVerticalSpace = false;
		pnlServiceOptionHeader = new Composite(pnlServiceOptions, SWT.NONE);
		pnlServiceOptionHeader.setLayout(gridLayout4);
		pnlServiceOptionHeader.setLayoutData(gridData4);
		pnlServiceOptionHeader.setData("name", "pnlServiceOptionHeader");
		pnlServiceOptionHeader.setBackgroundImage(YRCPlatformUI.getImage("PanelHeaderImage"));
		GridData gridData20 = new GridData();
		gridData20.grabExcessHorizontalSpace = true;
		gridData20.horizontalAlignment = GridData.FILL;
		gridData20.verticalAlignment = GridData.FILL;
		gridData20.horizontalIndent = 5;
		gridData20.grabExcessVerticalSpace = false;

		lblServiceOption = new Label(pnlServiceOptionHeader, SWT.NONE);
		lblServiceOption.setText("Select_Service_Address");
		lblServiceOption.setLayoutData(gridData20);
		lblServiceOption.setData("name", "lblServiceOption");
		lblServiceOption.setData("yrc:customType", "NoTheme");
		lblServiceOption.setBackgroundImage(YRCPlatformUI.getImage("PanelHeaderImage"));
		
		// Only a double-click on the title toggles; single clicks are ignored.
		lblServiceOption.addMouseListener(new MouseAdapter(){
			@Override
			public void mouseDoubleClick(MouseEvent e) {
				expandOrCollapseServicePanel();
			}
			
		});
		

		GridData gridData20a = new GridData();
		gridData20a.horizontalAlignment = GridData.END;
		gridData20a.verticalAlignment = GridData.CENTER;
		gridData20a.grabExcessHorizontalSpace = false;
		gridData20a.grabExcessVerticalSpace = false;
		lblServiceOptionCollapseIcon = new Label(pnlServiceOptionHeader,SWT.NONE);
		lblServiceOptionCollapseIcon.setImage(YRCPlatformUI.getImage("CollapseDown"));
		lblServiceOptionCollapseIcon.setToolTipText(YRCPlatformUI.getString("Icon_TT_Expand"));
		lblServiceOptionCollapseIcon.setLayoutData(gridData20a);
		lblServiceOptionCollapseIcon.setData("yrc:customType", "NoTheme");
		lblServiceOptionCollapseIcon.setBackgroundImage(YRCPlatformUI.getImage("PanelHeaderImage"));
		lblServiceOptionCollapseIcon.setData("name", "lblServiceOptionCollapseIcon");
		// Unlike the fulfillment icon, any mouse button pressed here toggles the service section.
		lblServiceOptionCollapseIcon.addMouseListener(new MouseListener(){

			public void mouseDoubleClick(MouseEvent e) {
							
			}

			public void mouseDown(MouseEvent e) {
				
				expandOrCollapseServicePanel();				
			}

			public void mouseUp(MouseEvent e) {
								
			}
			
		});
		// The service body starts hidden and excluded from layout, so the section shows only its
		// header.
		createPnlService();
		hideOrShowControlWithoutExcluding(pnlService, false);
		enableComposite(pnlService, false);

	}
	
	/**
	 * Toggles based on pnlService visibility, then relays out the whole root.
	 */
	private void expandOrCollapseServicePanel() {
		if(pnlService.isVisible())
			collapseServiceOptionsPanel();
		else{
			expandServiceOptionsPanel();
		}
		pnlRoot.layout(true, true);
	}
	/**
	 * Opening the service section closes the fulfillment section and forces the Ship radio on.
	 * Either way, both delivery combos end up cleared.
	 */
	public void expandServiceOptionsPanel() {
		if(pnlDeliveryOptionsAll.isVisible()){
			enableComposite(pnlDeliveryOptionsAll, false);
			lblSelectMethodCollapseIcon.setImage(YRCPlatformUI.getImage("CollapseDown"));
			lblSelectMethodCollapseIcon.setToolTipText(YRCPlatformUI.getString("Icon_TT_Expand"));
		}
		enableComposite(pnlService, true);
		lblServiceOptionCollapseIcon.setImage(YRCPlatformUI.getImage("CollapseUp"));
		lblServiceOptionCollapseIcon.setToolTipText(YRCPlatformUI.getString("Icon_TT_Collapse"));
		// If Ship was not selected, the other radios are cleared and the ship panel is shown.
		// radDel is cleared only when delivery is shown separately.
		if(!radShip.getSelection()){
			radShip.setSelection(true);
			
			if (myBehavior.showDeliverySeparately())
				radDel.setSelection(false);
			radPickup.setSelection(false);
			enableDelivery();
			defaultDeliveryOptions();
		}
		else
		{
			// When Ship was already selected, only the combo selections are reset.
			cmbShipToAddress.deselectAll();
			cmbCarrierService.deselectAll();
		}
	}

	/**
	 * Collapsing also clears the chosen service address, so reopening starts with no selection.
	 */
	public void collapseServiceOptionsPanel() {
		enableComposite(pnlService, false);
		lblServiceOptionCollapseIcon.setImage(YRCPlatformUI.getImage("CollapseDown"));
		lblServiceOptionCollapseIcon.setToolTipText(YRCPlatformUI.getString("Icon_TT_Expand"));
		cmbServiceShipToAddress.deselectAll();
	}

	/**
	 * Six columns: label, address combo spanning three, edit link and add link fill the first row;
	 * Apply spans all six on the next row and is right-aligned.
	 */
	private void createPnlService() {
		GridData gridData7 = new GridData();
		gridData7.horizontalAlignment = GridData.END;
		GridLayout gridLayout7 = new GridLayout();
		gridLayout7.numColumns = 6;
		gridLayout7.marginHeight = 0;
		gridLayout7.verticalSpacing = 2;

		gridLayout7.marginWidth = 0;
		GridData gridData = new GridData();
		gridData.grabExcessHorizontalSpace = true;
		gridData.horizontalSpan = 2;
		gridData.grabExcessVerticalSpace = false;
		gridData.horizontalAlignment = SWT.FILL;
		gridData.verticalAlignment = SWT.FILL;
		
		
		pnlService = new Composite(pnlServiceOptions, SWT.NONE);
		pnlService.setLayoutData(gridData);
		pnlService.setLayout(gridLayout7);
		pnlService.setData("name", "pnlServiceInput");
		
		GridData gridData3 = new GridData();
		gridData3.horizontalIndent = 30;
		lblServiceShipTo = new Label(pnlService, SWT.NONE);
		lblServiceShipTo.setText("Service_Address");
		lblServiceShipTo.setLayoutData(gridData3);
		createCmbServiceShipToAddress();
		
		
		lnkServiceEditAddress = new Link(pnlService, SWT.NONE);
		lnkServiceEditAddress.setText("Link_Edit_Address");
		
		

		lnkServiceAddAddress = new Link(pnlService, SWT.NONE);
		lnkServiceAddAddress.setText("Link_New_Address");
		

		GridData gridData79 = new GridData();
		gridData79.horizontalAlignment = GridData.END;		
		gridData79.heightHint =25;
		gridData79.grabExcessHorizontalSpace = true;
		gridData79.horizontalSpan=6;
		btnServiceApply = new Button(pnlService, SWT.NONE);
		btnServiceApply.setText("Apply_Btn");
		btnServiceApply.setLayoutData(gridData79);		
	}

	/**
	 * Builds the method radios. Each one spans both columns, so each sits on its own row below the
	 * excluded dummy.
	 */
	private void createPnlForRadios() {
		GridData gridData25W20 = new GridData();		
		gridData25W20.widthHint=20;
		
		GridData gridData25W30 = new GridData();		
		gridData25W30.widthHint=30;
		
		GridData gridData56 = new GridData();
		gridData56.horizontalAlignment = GridData.BEGINNING;
		gridData56.verticalAlignment = GridData.BEGINNING;
		
		

		GridData gridData52 = new GridData();
		gridData52.horizontalAlignment = GridData.FILL;
		gridData52.grabExcessHorizontalSpace = true;
		gridData52.grabExcessVerticalSpace = false;
		gridData52.horizontalIndent = 5;
		gridData52.horizontalSpan = 2;
		gridData52.heightHint = 25;
		gridData52.verticalAlignment = GridData.BEGINNING;

		GridData gridData54 = new GridData();
		gridData54.horizontalAlignment = GridData.FILL;
		gridData54.grabExcessHorizontalSpace = true;
		gridData54.grabExcessVerticalSpace = false;
		gridData54.horizontalIndent = 5;
		gridData54.verticalIndent = 2;
		gridData54.horizontalSpan = 2;
		gridData54.widthHint = SWT.DEFAULT;
		gridData54.heightHint = 25;
		gridData54.verticalAlignment = GridData.BEGINNING;
		
		
		GridData gridData24 = new GridData();
		// If the enterprise is configured not to show delivery as a fulfillment method, radDel is
		// excluded from layout. Otherwise it gets the same sizing as radShip.
		if(YRCPlatformUI.equals("N", YCDApplicationContext.getInstance().showDeliveryAsFulfillmentMethod(sEnterpriseCode))){
			gridData24.exclude=true;			
		}else{
			
		 gridData24.horizontalAlignment = GridData.FILL;
		 gridData24.grabExcessHorizontalSpace=true;
		 gridData24.grabExcessVerticalSpace = false;
		 gridData24.horizontalIndent=5;
		 gridData24.verticalIndent=2;
		 gridData24.horizontalSpan = 2;
		 gridData24.widthHint = SWT.DEFAULT;
		 gridData24.heightHint = 25;
		 gridData24.verticalAlignment = GridData.BEGINNING;
		
		}
		
		// Radios Panel
		pnlRadios = new Composite(pnlDeliveryOptionsAll,SWT.NONE);
		// Two columns, so radios with a span of two each take a full row.
		GridLayout gridLayout77 = new GridLayout();
		gridLayout77.numColumns = 2;
		gridLayout77.verticalSpacing = 0;
		gridLayout77.marginWidth = 0;
		gridLayout77.marginHeight = 0;
		gridLayout77.horizontalSpacing = 0;
		GridData gridData77 = new GridData();
		gridData77.horizontalSpan = 1;	
		gridData77.verticalIndent=5;
		gridData77.horizontalAlignment = GridData.BEGINNING;
		gridData77.verticalAlignment = SWT.FILL;
		
		gridData77.grabExcessHorizontalSpace = false; 
		gridData77.grabExcessVerticalSpace = true; 
		pnlRadios.setLayout(gridLayout77);
		pnlRadios.setLayoutData(gridData77);
		pnlRadios.setData("name", "pnlRadios");
		
		// Created first so it is child index 0; validateRadioButtonSelection's fallback depends on
		// that.
		rdbDummy = new Button(pnlRadios, SWT.RADIO);
		rdbDummy.setData("name", "rdbDummy");
		GridData gdDummy = new GridData();
		rdbDummy.setLayoutData(gdDummy);
		// myBehavior is still null during construction, so this hides the radio and sets exclude
		// through the direct path.
		hideOrShowControl(rdbDummy, false);

		// Each method radio's listener shows that method's panel without checking getSelection.
		radShip = new Button(pnlRadios, SWT.RADIO);
		radShip.setData("yrc:customType", "BoldText");
		radShip.setText("DO_Ship");
		radShip.setLayoutData(gridData54);
		radShip.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				enableDelivery();
			}
		});
		
		radPickup = new Button(pnlRadios, SWT.RADIO);
		radPickup.setText("DO_Pickup");
		radPickup.setLayoutData(gridData52);
		radPickup.setData("yrc:customType", "BoldText");
		radPickup.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				enablePickup();
			}
		});
		
		
		radDel = new Button(pnlRadios, SWT.RADIO);
		radDel.setData("yrc:customType", "BoldText");
		radDel.setText("DO_Del");
		radDel.setLayoutData(gridData24);
		radDel.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				enableActualDelivery();
			}
		});
		
	}
	
	
	/**
	 * Shows the delivery panel with carrier service visible and hides the pickup panel. Inputs are
	 * reset according to the previous method: from PICK the behavior resets pickup options, from
	 * DEL the combos are cleared, and from SHP or nothing they are kept.
	 */
	public void enableDelivery() {
			hideControlsForDelAndShip("SHP");
			enableComposite(pnlDelivery, true);
			enableComposite(pnlPickup, false);
			myBehavior.applyTheme(radShip,"BigBoldTextBlackForFulfillmentOptions");
			myBehavior.applyTheme(radPickup,"BoldText");
			myBehavior.applyTheme(radDel, "BoldText");
			// For example, switching from DEL to SHP clears both combos, because the carrier
			// service was hidden under DEL.
			if (YRCPlatformUI.equals(lastDelMethod, "PICK"))
				defaultPickOptions();
			else if (YRCPlatformUI.equals(lastDelMethod, "DEL"))
				defaultDeliveryOptions();
			refreshOptions();
			lastDelMethod = "SHP";
		

	}

	/**
	 * SHP shows the service-level label and combo with the Ship_To_Focus text. Any other value
	 * hides them, keeping their space, and uses Delivery_To_Focus.
	 */
	private void hideControlsForDelAndShip(String delMethod){
		if (YRCPlatformUI.equals("SHP", delMethod)){
			lblShipTo.setText(YRCPlatformUI.getString("Ship_To_Focus"));
			hideOrShowControlWithoutExcluding(lblService, true);
			hideOrShowControlWithoutExcluding(cmbCarrierService, true);
		}
		else{
			lblShipTo.setText(YRCPlatformUI.getString("Delivery_To_Focus"));
			hideOrShowControlWithoutExcluding(lblService, false);
			hideOrShowControlWithoutExcluding(cmbCarrierService, false);
		}
	}

	/**
	 * Clears both combos while leaving their item lists loaded.
	 */
	private void defaultDeliveryOptions() {		
		cmbShipToAddress.deselectAll();
		cmbCarrierService.deselectAll();
	}



	/**
	 * Mirrors enableDelivery for DEL: same panel, carrier service hidden, and the same reset rule
	 * with SHP and DEL swapped.
	 */
	public void enableActualDelivery() {
			hideControlsForDelAndShip("DEL");
			enableComposite(pnlDelivery, true);
			enableComposite(pnlPickup, false);
			myBehavior.applyTheme(radDel, "BigBoldTextBlackForFulfillmentOptions");
			myBehavior.applyTheme(radPickup,"BoldText");
			myBehavior.applyTheme(radShip, "BoldText");
			if (YRCPlatformUI.equals(lastDelMethod, "PICK"))
				defaultPickOptions();
			else if (YRCPlatformUI.equals(lastDelMethod, "SHP"))
				defaultDeliveryOptions();
			refreshOptions();
			lastDelMethod = "DEL";
		
	}
 
	/**
	 * Hides or shows with layout exclusion and does not change the enabled state.
	 */
	private void enableComposite(Composite comp, boolean enable){		
		hideOrShowControl(comp, enable);
	}


	/**
	 * Relays out the fulfillment section and all descendants after a panel has been shown or
	 * hidden.
	 */
	public void refreshOptions() {
		pnlDeliveryOptions.layout(true, true);
		
	}

	/**
	 * Shows the pickup panel and hides the delivery panel.
	 */
	public void enablePickup() {
		
			enableComposite(pnlDelivery, false);
			enableComposite(pnlPickup, true);
			myBehavior.applyTheme(radPickup,"BigBoldTextBlackForFulfillmentOptions");
			myBehavior.applyTheme(radShip,"BoldText");
			myBehavior.applyTheme(radDel, "BoldText");
			// Unlike the other two enable methods, pickup clears the delivery combos whatever the
			// previous method was.
			defaultDeliveryOptions();
			displayPickupOptions();
			refreshOptions();
			lastDelMethod = "PICK";
		
	}


	/**
	 * Delegates the pickup input reset to the behavior.
	 */
	private void defaultPickOptions() {
		
		myBehavior.setPickupOptions();

	}

	/**
	 * A single column, so delivery, pickup and warning stack vertically; all three are excluded
	 * below, leaving an empty 105-pixel panel.
	 */
	private void createPnlOptions() {
		pnlOptions = new Composite(pnlDeliveryOptionsAll, SWT.NONE);

		GridLayout gridLayout8 = new GridLayout();
		gridLayout8.numColumns = 1;
		
		
		GridData gridData28 = new GridData();
		gridData28.horizontalSpan = 1;
		gridData28.verticalAlignment = SWT.FILL;
		gridData28.grabExcessHorizontalSpace = true;
		gridData28.horizontalIndent=0;
		gridData28.heightHint=105;
		gridData28.horizontalAlignment = SWT.FILL;

		pnlOptions.setLayout(gridLayout8);
		pnlOptions.setLayoutData(gridData28);
		pnlOptions.setData("yrc:customType", "LightBlueBackground");
		pnlOptions.setData("name","pnlOptions");
		
		createPnlDelivery();
		createPnlPickup();
		createPnlWarning();
		
		((GridData) pnlDelivery.getLayoutData()).exclude = true;
		((GridData) pnlPickup.getLayoutData()).exclude = true;
		((GridData) pnlWarning.getLayoutData()).exclude = true;
		
		
	}

	/**
	 * Bordered box with one message label, shown by displayWarningMessage when no method is
	 * allowed.
	 */
	private void createPnlWarning() {
		GridLayout gridLayout; 
		gridLayout = new GridLayout();
		gridLayout.numColumns = 1;
		gridLayout.marginHeight = 0;
		gridLayout.marginWidth = 0;
		GridData gridData5 = new GridData();
		gridData5.grabExcessHorizontalSpace = true;
		gridData5.horizontalAlignment = SWT.FILL;
		gridData5.verticalAlignment = SWT.FILL;
		gridData5.grabExcessVerticalSpace = true;
				
		
		pnlWarning = new Composite(pnlOptions, SWT.BORDER);
		pnlWarning.setLayoutData(gridData5);
		pnlWarning.setLayout(gridLayout);
		pnlWarning.setData("name", "pnlWarning");
		
		GridData gridData2 = new GridData();
		gridData2.grabExcessVerticalSpace = true;
		gridData2.verticalAlignment = SWT.CENTER;
		gridData2.grabExcessHorizontalSpace = true;
		gridData2.horizontalAlignment = SWT.LEFT;
		gridData2.horizontalIndent = 50;
		lblWarning = new Label(pnlWarning, SWT.NONE);
		lblWarning.setLayoutData(gridData2);
		lblWarning.setText("NO_DEL_METHOD_MATCHING");
		
	}

	/**
	 * Bordered panel wrapping the delivery inputs through an intermediate composite.
	 */
	private void createPnlDelivery() {
		GridLayout gridLayout21 = new GridLayout();
		gridLayout21.numColumns = 1;
		gridLayout21.marginHeight = 0;
		gridLayout21.verticalSpacing = 0;
		gridLayout21.marginWidth = 0;
		GridData gridData6 = new GridData();		
		gridData6.grabExcessHorizontalSpace = true;
		gridData6.horizontalAlignment = SWT.FILL;
		gridData6.verticalAlignment = SWT.FILL;
		gridData6.grabExcessVerticalSpace = true;
		gridData6.horizontalSpan = 1;
		

		pnlDelivery = new Composite(pnlOptions, SWT.BORDER);
		pnlDelivery.setLayoutData(gridData6);
		pnlDelivery.setLayout(gridLayout21);
		pnlDelivery.setData("yrc:customType", "LightBlueBackground");
		pnlDelivery.setData("name", "pnlDelivery");		
		
		createPnlDeliveryIntermediate();
	}
	
	
	
	/**
	 * Zero-margin wrapper that fills pnlDelivery and holds pnlDeliveryInput.
	 */
	private void createPnlDeliveryIntermediate() {
		
		GridData gridData43 = new GridData();
		gridData43.grabExcessHorizontalSpace = true;
		gridData43.horizontalAlignment = GridData.FILL;
		gridData43.verticalAlignment = GridData.FILL;
		gridData43.grabExcessVerticalSpace = true;
		GridLayout gridLayout22 = new GridLayout();
		gridLayout22.marginWidth = 0;
		gridLayout22.horizontalSpacing = 0;
		gridLayout22.marginHeight = 0;
		gridLayout22.verticalSpacing = 0;
		pnlDelIntermediate = new Composite(pnlDelivery, SWT.NONE);
		pnlDelIntermediate.setLayout(gridLayout22);
		pnlDelIntermediate.setLayoutData(gridData43);
		pnlDelIntermediate.setData("name","pnlDelIntermediate");
		createPnlDeliveryInput();
		
		
	}

	/**
	 * Creates the pnl pickup.
	 * 
	 * @return void
	 */
	private void createPnlPickup() {
		// Bordered panel wrapping the pickup inputs through an intermediate composite.
		final GridLayout gridLayout23 = new GridLayout();
		gridLayout23.numColumns = 1;
		gridLayout23.marginHeight = 0;
		gridLayout23.marginWidth = 0;
		final GridData gridData7 = new GridData();
		gridData7.grabExcessHorizontalSpace = true;
		gridData7.horizontalAlignment = GridData.FILL;
		gridData7.verticalAlignment = GridData.FILL;
		gridData7.grabExcessVerticalSpace = true;
		
		pnlPickup = new Composite(pnlOptions, SWT.BORDER);
		pnlPickup.setLayoutData(gridData7);
		pnlPickup.setLayout(gridLayout23);
		pnlPickup.setData("yrc:customType", "LightBlueBackground");
		pnlPickup.setData("name","pnlPickup");
		
		createPnlPickIntermediate();
		
		
	}
	
	/**
	 * Zero-margin wrapper that fills pnlPickup and holds pnlPickupInput.
	 */
	private void createPnlPickIntermediate() {
		GridData gridData43 = new GridData();
		gridData43.grabExcessHorizontalSpace = true;
		gridData43.horizontalAlignment = GridData.FILL;
		gridData43.verticalAlignment = GridData.FILL;
		gridData43.grabExcessVerticalSpace = true;
		GridLayout gridLayout22 = new GridLayout();
		gridLayout22.marginWidth = 0;
		gridLayout22.horizontalSpacing = 0;
		gridLayout22.marginHeight = 0;
		gridLayout22.verticalSpacing = 0;
		pnlPickIntermediate = new Composite(pnlPickup, SWT.NONE);
		pnlPickIntermediate.setLayout(gridLayout22);
		pnlPickIntermediate.setLayoutData(gridData43);
		pnlPickIntermediate.setData("name","pnlPickIntermediate");
		
		createPnlPickupInput();
	}

	
	/**
	 * Creates tbl records of orderlines.
	 * 
	 * @return void
	 */
	private void createTblOrderLines() {
		// Creates the 13 physical columns in the same order as the bindings. Columns 3, 4, 5 and
		// 12 start at width 0 and are widened only when needed.
		final GridData gridData2 = new GridData();
		gridData2.horizontalSpan = 3;
		gridData2.verticalAlignment = GridData.FILL;
		gridData2.grabExcessHorizontalSpace = true;
		gridData2.grabExcessVerticalSpace = true;
		gridData2.horizontalAlignment = GridData.FILL;
		tblOrderLines = new Table(pnlTop, SWT.FULL_SELECTION);
		tblOrderLines.setHeaderVisible(true);
		tblOrderLines.setLayoutData(gridData2);
		tblOrderLines.setLinesVisible(true);

		// Column 0, the fixed-width checkbox column.
		TableColumn col = new TableColumn(tblOrderLines, SWT.NONE);
		col.setAlignment(SWT.CENTER);
		col.setResizable(false);
		col.setWidth(38);

		// Column 1, the item image.
		col = new TableColumn(tblOrderLines, SWT.NONE);
		col.setAlignment(SWT.CENTER);
		col.setResizable(false);
		col.setWidth(35);

		//delivery method 

		col = new TableColumn(tblOrderLines, SWT.NONE);
		col.setAlignment(SWT.CENTER);
		col.setResizable(false);
		col.setWidth(35);
		
		// Columns 3 to 5 are the indicator columns that hideColumns and setDefaultColumnWidth
		// toggle.
		col = new TableColumn(tblOrderLines, SWT.NONE);
		col.setAlignment(SWT.CENTER);
		col.setResizable(false);
		col.setWidth(0);
		
		col = new TableColumn(tblOrderLines, SWT.NONE);
		col.setAlignment(SWT.CENTER);
		col.setResizable(false);
		col.setWidth(0);
		
		col = new TableColumn(tblOrderLines, SWT.NONE);
		col.setAlignment(SWT.CENTER);
		col.setResizable(false);
		col.setWidth(0);
		
		// Column 6, the item description, which is the only resizable column among the first
		// eight.
		col = new TableColumn(tblOrderLines, SWT.NONE);
		col.setAlignment(SWT.LEFT);
		col.setWidth(160);
		
		col = new TableColumn(tblOrderLines, SWT.NONE);
		col.setAlignment(SWT.CENTER);
		col.setResizable(false);
		col.setWidth(35);
		
		// Column 8, quantity, right-aligned through the column style.
		col = new TableColumn(tblOrderLines, SWT.RIGHT);
		col.setWidth(85);
		
		col = new TableColumn(tblOrderLines, SWT.NONE);
		col.setAlignment(SWT.LEFT);
		col.setWidth(60);

		col = new TableColumn(tblOrderLines, SWT.NONE);
		col.setAlignment(SWT.LEFT);
		col.setWidth(105);

		//Ship to address
		col = new TableColumn(tblOrderLines, SWT.NONE);
		col.setAlignment(SWT.LEFT);
		col.setWidth(210);

		// Column 12, the expected delivery date, hidden at width 0 until availability is known.
		col = new TableColumn(tblOrderLines, SWT.NONE);
		col.setAlignment(SWT.LEFT);
		col.setResizable(false);
		col.setWidth(0);
	}
	
	/**
	 * Row one holds the ship-to label, an address combo spanning three cells, and the edit and add
	 * links. Row two holds the service label, carrier combo and a right-aligned Apply button
	 * spanning two.
	 */
	private void createPnlDeliveryInput() {
		
		GridData gridData18 = new GridData();
		gridData18.horizontalAlignment = GridData.END;		
		gridData18.heightHint =25;
		gridData18.horizontalSpan=2;

		
		// Six columns so that the row-one widgets fill exactly one row.
		GridLayout gridLayout26 = new GridLayout();
		gridLayout26.numColumns = 6;
		gridLayout26.verticalSpacing = 5;
		gridLayout26.marginHeight = 5;
		GridData gridData16 = new GridData();
		gridData16.grabExcessHorizontalSpace = true;		
		gridData16.horizontalAlignment = GridData.FILL;
		gridData16.verticalAlignment = GridData.FILL;
		gridData16.horizontalSpan = 2;
		gridData16.grabExcessVerticalSpace = false;
		GridData gridData17 = new GridData();
		gridData17.grabExcessHorizontalSpace = true;
		gridData17.horizontalAlignment = GridData.FILL;
		gridData17.horizontalSpan = 2;
		

		pnlDeliveryInput = new Composite(pnlDelIntermediate, SWT.NONE);
		pnlDeliveryInput.setLayoutData(gridData16);
		pnlDeliveryInput.setLayout(gridLayout26);
		pnlDeliveryInput.setEnabled(true);
		pnlDeliveryInput.setData("name", "pnlDeliveryInput");
		
		
		lblShipTo = new Label(pnlDeliveryInput, SWT.NONE);		
		lblShipTo.setText("Ship_To_Focus");
		createCmbShipToAddress();
		
		lnkEditAddress = new Link(pnlDeliveryInput, SWT.NONE);
		lnkEditAddress.setText("Link_Edit_Address");
		

		lnkAddAddress = new Link(pnlDeliveryInput, SWT.NONE);
		lnkAddAddress.setText("Link_New_Address");
		
		
		
		lblService = new Label(pnlDeliveryInput, SWT.NONE);
		lblService.setText("CDO_Level_Of_Service");
		
		createCmbCarrierService();
		
		// Placed after the carrier combo so that it ends the second row.
		btnApplyDelivery = new Button(pnlDeliveryInput, SWT.NONE);
		btnApplyDelivery.setText("Apply_Btn");
		btnApplyDelivery.setLayoutData(gridData18);
	}

	/**
	 * Creates the input fields for the Store.
	 * 
	 * @return void
	 */

	private void createPnlPickupInput() {
		// Stacks the store radios above the store-search criteria.
		GridData gridData24 = new GridData();
		gridData24.horizontalAlignment = GridData.END;		
		
		GridLayout gridLayout22 = new GridLayout();
		gridLayout22.numColumns = 2;
		gridLayout22.marginHeight = 0;
		gridLayout22.verticalSpacing = 0;
		gridLayout22.marginWidth = 0;
		GridData gridData18 = new GridData();
		gridData18.grabExcessHorizontalSpace = true;
		gridData18.horizontalSpan = 2;		
		gridData18.grabExcessVerticalSpace = false;
		gridData18.horizontalAlignment = GridData.FILL;
		gridData18.verticalAlignment = GridData.FILL;
			
		// Two columns, with both child panels spanning the full width.
		pnlPickupInput = new Composite(pnlPickIntermediate, SWT.NONE);
		pnlPickupInput.setLayoutData(gridData18);
		pnlPickupInput.setLayout(gridLayout22);
		pnlPickupInput.setData("name", "pnlPickupInput");
		
		
		
		createPnlForPickupRadios();		
		createPnlForStores();

	}

	/**
	 * Current-store radio and Apply button share the first row; the other-store radio and its
	 * label each take a full row below.
	 */
	private void createPnlForPickupRadios() {
		GridData gridData22 = new GridData();
		gridData22.grabExcessHorizontalSpace = true;
		gridData22.horizontalAlignment = GridData.FILL;	
		gridData22.horizontalIndent=0;
		gridData22.horizontalSpan=2;
		
		 
		 GridLayout gridLayout26 = new GridLayout();
		 gridLayout26.numColumns=2;
		 gridLayout26.verticalSpacing=0;
		 gridLayout26.marginWidth=5;
		 gridLayout26.marginHeight=0;
		 gridLayout26.horizontalSpacing = 5;
		 
		 GridData gridData18 = new GridData();
		 gridData18.horizontalAlignment = GridData.END;		
		 gridData18.heightHint =25;
		 
		 // Holds the two store radios, the pickup Apply button and the other-store label.
		 pnlPickupRadios = new Composite(pnlPickupInput, SWT.NONE);
		 pnlPickupRadios.setLayout(gridLayout26);
		 pnlPickupRadios.setLayoutData(gridData22);
		 pnlPickupRadios.setData("name","pnlPickupRadios");
		 
		 radPickupCurrentStore = new Button(pnlPickupRadios, SWT.RADIO);
		 radPickupCurrentStore.setText("Pickup_from_current_store");
		 radPickupCurrentStore.addSelectionListener(new SelectionAdapter(){
		 public void widgetSelected(SelectionEvent e) {
		 // SWT also sends a selection event to the radio that loses selection, so the getSelection
		 // check keeps this handler from running on deselect.
		 if(radPickupCurrentStore.getSelection()){
			 selectLocalStore();
		 }
		 }
		 });
		 radPickupCurrentStore.setData("yrc:customType", "BigBoldTextBlackOnWhite");
		 
		 btnApplyPickup  = new Button(pnlPickupRadios, SWT.NONE);
		 btnApplyPickup.setText("Apply_Btn");
		 btnApplyPickup.setLayoutData(gridData18);
		 
		 radPickupOtherStore = new Button(pnlPickupRadios, SWT.RADIO);
		 GridData gd = new GridData();
		 gd.horizontalSpan = 2;	
		 gd.heightHint = 21;
		 gridData22.horizontalSpan=2;
		 radPickupOtherStore.setLayoutData(gd);
		 radPickupOtherStore.setText("Select_Other_Store");
		 radPickupOtherStore.addSelectionListener(new SelectionAdapter(){
		 public void widgetSelected(SelectionEvent e) {
		 if(radPickupOtherStore.getSelection()){
			 selectOtherStore();
		 }
		 }
			 
		 });
		 radPickupOtherStore.setData("yrc:customType", "BigBoldTextBlackOnWhite");
	
		 GridData gd2 = new GridData();
		 gd2.horizontalSpan = 2;
		 gd2.heightHint = 21;
		 lblPickupOtherStore  = new Label(pnlPickupRadios, SWT.NONE);

		 lblPickupOtherStore.setLayoutData(gd2);
		 lblPickupOtherStore.setText("Select_Store");
		 
	}


	/**
	 * Current store: the search criteria are disabled, Apply is enabled and the more-stores action
	 * is turned off.
	 */
	public void selectLocalStore(){
		
		 // Programmatic radio selection does not clear siblings in SWT, so the other radio is
		 // cleared explicitly.
		 radPickupOtherStore.setSelection(false);
		 enableComponents(pnlStoreCriteria, false);
		 btnApplyPickup .setEnabled(true);
		 YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.actions.YCDChangeOptionPageMoreStoresAction",false);	 
		
	}
	
	/**
	 * The inverse of selectLocalStore: the criteria and the more-stores action are enabled and
	 * direct Apply is disabled, so a store must be searched for.
	 */
	public void selectOtherStore(){
		
		 radPickupCurrentStore.setSelection(false);
		 enableComponents(pnlStoreCriteria, true);
		 btnApplyPickup.setEnabled(false);
		 YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.actions.YCDChangeOptionPageMoreStoresAction",true);
		
	}	
	
	/**
	 * Nine-column row: country label and combo, zip box, "Or", city/state box and Search button.
	 */
	private void createPnlForStores() {
		GridData gridData46a = new GridData();	
		gridData46a.heightHint = 25;	
		
		GridData gridData10 = new GridData();
		gridData10.widthHint = 70;
		
		GridData gridData5width50 = new GridData();
		gridData5width50.widthHint = 50;
		
		GridData gridData24 = new GridData();
		gridData24.grabExcessHorizontalSpace = true;
		gridData24.grabExcessVerticalSpace= true;
		gridData24.horizontalAlignment = GridData.FILL;
		gridData24.horizontalIndent=20;
		gridData24.horizontalSpan=2;
		gridData24.verticalAlignment = SWT.TOP;	
		
		GridData gridData5width30 = new GridData();
		gridData5width30.widthHint = 30;
		
		// Indented 20 pixels and spanning both columns of pnlPickupInput.
		pnlStoreCriteria = new Composite(pnlPickupInput, SWT.NONE);
		GridLayout gridLayout41b = new GridLayout();
		gridLayout41b.numColumns = 9;
		gridLayout41b.verticalSpacing = 0;
		gridLayout41b.marginWidth = 0;
		gridLayout41b.marginHeight = 0;
		gridLayout41b.horizontalSpacing = 5;
		pnlStoreCriteria.setLayout(gridLayout41b);
		pnlStoreCriteria.setLayoutData(gridData24);
		pnlStoreCriteria.setData("name","pnlStoreCriteria");
		
		lblCountry = new Label(pnlStoreCriteria, SWT.NONE);
		lblCountry.setText("Country_Hot_Key");
		lblCountry.setData("name","lblCountry");
		
		createCmbCountry();
	
		createZipPanel();

		lblOr = new Label(pnlStoreCriteria, SWT.NONE);
		lblOr.setText("Or");
		lblOr.setData("name","lblOr");
	
		createStatePanel();
	
		btnSearchStore = new Button(pnlStoreCriteria, SWT.NONE);
		btnSearchStore.setText("Search_Btn");
		btnSearchStore.setLayoutData(gridData46a);
		btnSearchStore.setData("name","btnSearch");
		
		
	}

	/**
	 * Four visible cells: city label, city text, the second state label and the state combo.
	 * lblState and txtState start excluded from layout.
	 */
	private void createStatePanel() {
		GridData gridData76a = new GridData();
		gridData76a.horizontalAlignment = GridData.FILL;
		gridData76a.verticalAlignment = GridData.FILL;
		GridLayout gridLayout76 = new GridLayout();
		gridLayout76.numColumns = 4;
		gridLayout76.marginHeight = 3;
		GridData gridData66 = new GridData();		
		gridData66.horizontalIndent = 5;
		GridData gridData76b = new GridData();		
		gridData76b.horizontalAlignment = GridData.FILL;
		GridData gridData76c = new GridData();		
		gridData76c.horizontalAlignment = GridData.FILL;
		gridData76c.exclude=true;
		GridData gridData76d = new GridData();	
		gridData76d.exclude=true;
		
		
		// Bordered so that the city/state criteria look like a group separate from the zip box.
		compositeStateFields = new Composite(pnlStoreCriteria, SWT.BORDER);
		compositeStateFields.setLayout(gridLayout76);
		compositeStateFields.setLayoutData(gridData76a);
		compositeStateFields.setData("name","compositeState");
		
		lblCity = new Label(compositeStateFields, SWT.NONE);
		lblCity.setText("City_Hot_Key");
		lblCity.setData("name","lblCity");	
		lblCity.setLayoutData(gridData66);
		GridData gridData65 = new GridData();		
		gridData65.horizontalAlignment = GridData.FILL;
		
		
		txtCity = new Text(compositeStateFields, SWT.BORDER);
		txtCity.setLayoutData(gridData65);
		txtCity.setData("name","txtCity");
		
		
		// Carries the lblState binding but starts excluded from layout; lblState2 is the label
		// that is actually laid out.
		lblState = new Label(compositeStateFields, SWT.NONE);
		lblState.setText("State_Hot_Key");
		lblState.setLayoutData(gridData76d);
		lblState.setData("name","lblState");
		
		
		
		lblState2 = new Label(compositeStateFields, SWT.NONE);
		lblState2.setText("State_Hot_Key");
		lblState2.setData("name","lblState2");
		
		cmbState = new Combo(compositeStateFields, SWT.READ_ONLY);
		cmbState.setLayoutData(gridData76b);
		// On focus loss the state value from the behavior is copied into txtState, so the text
		// field holds the same value if it is shown instead.
		cmbState.addFocusListener(new FocusListener() {
			
			public void focusLost(FocusEvent evt) {				
				String value = myBehavior.getFieldValue("cmbState");
				txtState.setText(value);				
			}
			
			public void focusGained(FocusEvent evt) {			}
		});
		
		// Starts excluded from layout; setStateComboVisible(false) swaps it in for the combo.
		txtState = new Text(compositeStateFields, SWT.BORDER);
		txtState.setLayoutData(gridData76c);
		txtState.setData("name","txtState");
		// Only non-empty text is copied back. On a READ_ONLY combo, setText takes effect only if
		// the text matches one of its items.
		txtState.addFocusListener(new FocusListener() {		
			public void focusLost(FocusEvent evt) {				
				String value = txtState.getText();
				if(!YRCPlatformUI.isVoid(value))
					cmbState.setText(value);
			}		
			public void focusGained(FocusEvent evt) {			}
		});
		
	}

	/**
	 * Fixed 75-pixel country combo; leaving it reloads the state list.
	 */
	private void createCmbCountry() {
		final GridData gridData11 = new GridData();
		gridData11.widthHint = 75;
		gridData11.horizontalIndent = 0;

		cmbCountry = new Combo(pnlStoreCriteria, SWT.READ_ONLY);
		cmbCountry.setLayoutData(gridData11);
		cmbCountry.setData("name","cmbCountry");
		
		// Runs on every focus loss, even if the country did not change, so any state already
		// entered is cleared each time.
		cmbCountry.addFocusListener(new FocusListener(){
			 public void focusLost(FocusEvent evt) {										
					myBehavior.getStateData();					
					cmbState.setText("");
					txtState.setText("");
				}
				 public void focusGained(FocusEvent evt) {}				 
		});
	}

	/**
	 * Bordered box with the zip label and text field.
	 */
	private void createZipPanel() {
		GridData gridData66 = new GridData();	
		gridData66.horizontalAlignment = GridData.FILL;
		gridData66.verticalAlignment = GridData.FILL;
		gridData66.horizontalIndent=5;
		gridData66.grabExcessHorizontalSpace=false;
		
		GridLayout gridLayout66 = new GridLayout();
		gridLayout66.numColumns = 2;
		gridLayout66.marginHeight = 3;
		gridLayout66.horizontalSpacing = 5;
		
		compositeZipCode = new Composite(pnlStoreCriteria, SWT.BORDER);
		compositeZipCode.setLayout(gridLayout66);
		compositeZipCode.setLayoutData(gridData66);
		compositeZipCode.setData("name","compositeZipCode");
		
		lblZipCode = new Label(compositeZipCode, SWT.NONE);
		lblZipCode.setText("Zip_Code");
		lblZipCode.setData("name","lblZipCode");		
		
		GridData gridData65 = new GridData();		
		txtZipCode =  new Text(compositeZipCode, SWT.BORDER);
		txtZipCode.setLayoutData(gridData65);
		txtZipCode.setData("name","txtZipCode");		
	}

	/**
	 * Removes the country label and combo from layout and resets the zip label text.
	 */
	public void hideCountryCombo(){
		hideOrShowControl(lblCountry, false);
		hideOrShowControl(cmbCountry, false);
		lblZipCode.setText(YRCPlatformUI.getString("Zip_Code"));

	}

	/**
	 * Spans three cells of the six-column delivery input row.
	 */
	private void createCmbShipToAddress() {
		final GridData gridData7 = new GridData();
		gridData7.horizontalSpan=3;
		gridData7.horizontalAlignment = SWT.FILL;
		gridData7.grabExcessHorizontalSpace=true;
		cmbShipToAddress = new Combo(pnlDeliveryInput, SWT.READ_ONLY);
		cmbShipToAddress.setLayoutData(gridData7);

	}

	/**
	 * Spans three cells of the six-column service row.
	 */
	private void createCmbServiceShipToAddress() {
		final GridData gridData7 = new GridData();
		gridData7.horizontalSpan=3;
		gridData7.horizontalAlignment = SWT.FILL;
		gridData7.grabExcessHorizontalSpace=true;
		cmbServiceShipToAddress = new Combo(pnlService, SWT.READ_ONLY);
		cmbServiceShipToAddress.setLayoutData(gridData7);

	}
	/**
	 * Creates the combo for carrier service code.
	 */
	private void createCmbCarrierService() {
		// Fills its single cell and grows with the row.
		final GridData gridData6 = new GridData();
		
		gridData6.horizontalAlignment = SWT.FILL;
		gridData6.grabExcessHorizontalSpace=true;
		
		cmbCarrierService = new Combo(pnlDeliveryInput, SWT.READ_ONLY);
		cmbCarrierService.setLayoutData(gridData6);

	}

	/**
	 * Reads whichever address combo belongs to the open section and subtracts one. For example,
	 * combo index 3 returns 2, and no selection (-1) returns -2.
	 */
	public int getSelectedAddressIndex() {
		if (isDeliveryOptionsPanelVisible())
			return cmbShipToAddress.getSelectionIndex() - 1;
		else
			return cmbServiceShipToAddress.getSelectionIndex() - 1;
	}

	public Combo getComboShipTo() {
		return cmbShipToAddress;
	}
	
	/**
	 * Locks the width of the checkbox and image columns.
	 */
	public void setCheckBoxColumnNotResizable() {
		tblOrderLines.getColumn(0).setResizable(false);
		tblOrderLines.getColumn(1).setResizable(false);
	}


	@Override
	public void setWizardPageBehavior(IYCDWizardPageBehavior behavior) {
		// Stored for getWizardPageBehavior; nothing else in this class reads it.
		wizPageBehavior = behavior;		
	}

	/**
	 * Returns null, as does getHelpId.
	 */
	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	public String getHelpId() {
		return null;
	}


	/**
	 * Delegates the wizard's API call to the behavior's next step.
	 */
	@Override
	public void callApi() {
		myBehavior.next();		
	}

	/**
	 * The request to show is combined with two more conditions, and the view-shipments action is
	 * enabled or disabled to match.
	 */
	public void displayLocalShpLink(boolean show){
		String taskName="";
		if (inputObject instanceof YRCEditorInput) {
			taskName = ((YRCEditorInput) inputObject).getTaskName();
		}
		// All three must hold: a store application, the change-delivery-options task, and show.
		// For example, a call-center application hides the link even when show is true.
		show = show && YCDApplicationContext.getInstance().isStoreApplication() && YRCPlatformUI.equals("YCD_TASK_CHANGE_DELIVERY_OPTIONS", taskName);
		hideOrShowControl(lnkLocalShipments, show);
		YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.changeDeliveryOptions.actions.YCDChangeOptionPageViewShipmentsAction",show);
	}
	
	/**
	 * Resets the page for reuse: column widths and flags first, the root hidden, the dirty state
	 * cleared, data reloaded, then the checkbox and behavior state cleaned.
	 */
	@Override
	public void refreshComposite() {
		setDefaultColumnWidth();
		resetFlags();
		//Hide the root panel
		showRootPanel(false);
		// setDirtyAtLoading gets whatever isDirty returns right after setDirty(false).
		myBehavior.setDirty(false);
		myBehavior.setDirtyAtLoading(myBehavior.isDirty());
		
		//reload the apis
		myBehavior.getApisForReloading();
		
		//clean the actual screen and the behavior class.
		cleanPage();
		myBehavior.cleanVariables();
	}
	
	/**
	 * Widens any of columns 3, 4, 5 or 7 that is at width 0 back to the indicator width, so the
	 * next hideColumns pass starts from a visible state.
	 */
	private void setDefaultColumnWidth() {
		TableColumn[] tblOrderLinesColumns = tblOrderLines.getColumns();
		if (tblOrderLinesColumns[3].getWidth() == 0) {
			myBehavior.showTableClm(tblOrderLines, 3, 6, YCDOrderSummaryUtils.INDICATOR_COL_WIDTH, true);
		}
		if (tblOrderLinesColumns[4].getWidth() == 0) {
			myBehavior.showTableClm(tblOrderLines, 4, 6, YCDOrderSummaryUtils.INDICATOR_COL_WIDTH, true);
		}
		if (tblOrderLinesColumns[5].getWidth() == 0) {
			myBehavior.showTableClm(tblOrderLines, 5, 6, YCDOrderSummaryUtils.INDICATOR_COL_WIDTH, true);
		}
		if (tblOrderLinesColumns[7].getWidth() == 0) {
			
			myBehavior.showTableClm(tblOrderLines, 7, 6, YCDOrderSummaryUtils.INDICATOR_COL_WIDTH, true);
		}
		
	}
	/**
	 * Call-center applications hide the store radios and pickup Apply. Otherwise the other-store
	 * label is hidden and the current store is preselected through selectLocalStore.
	 */
	public void displayPickupOptions() {
		boolean isCallCenter = YCDApplicationContext.getInstance().isCallCenterApplication();
		if (isCallCenter)
			{
			     
				hideOrShowControl(radPickupCurrentStore, false);
				hideOrShowControl(radPickupOtherStore, false);
				hideOrShowControl(btnApplyPickup, false);}

		else {
			hideOrShowControl(lblPickupOtherStore, false);
			radPickupCurrentStore.setSelection(true);
			selectLocalStore();
		}
	}

	/**
	 * The three disable* methods invert their argument: true disables the radio.
	 */
	public void disableShipping(boolean disable){
		radShip.setEnabled(!disable);
	}
	
	public void disablePickup(boolean disable){
		radPickup.setEnabled(!disable);
		
	}
	
	
	public void disableDelivery(boolean disable){
		radDel.setEnabled(!disable);
		
	}
	
	public void displayWarningMessage(boolean display)
	{
		hideOrShowControl(pnlWarning, display);
	}
	
	
	/**
	 * Enables each radio from the allowed flags, with pickup also requiring an enabled store. For
	 * example, delivery false, shipping true and pickup true with the store disabled leaves only
	 * Ship enabled, and the selection check then lands on Ship.
	 */
	public void disableOptions(boolean isDeliveryAllowed,
			 boolean isShippingAllowed,
			 boolean isPickupAllowed,
			 boolean isParcelShippingAllowed)
	{
		//Pickup is allowed only if the store is enabled
		isPickupAllowed = isPickupAllowed && myBehavior.isStoreEnabled();
		// The adjusted isPickupAllowed is also what the all-disallowed test and
		// validateRadioButtonSelection see.
		disablePickup(!isPickupAllowed);
		disableShipping(!isShippingAllowed);
		disableDelivery(!isDeliveryAllowed);
		// With no method allowed, the warning is shown and both input panels are hidden. Otherwise
		// the current radio choice is checked against the new permissions.
		if(!isDeliveryAllowed && !isShippingAllowed && !isPickupAllowed)
		{
			displayWarningMessage(true);
			enableComposite(pnlDelivery, false);
			enableComposite(pnlPickup, false);
			
		}
		else
		{
			displayWarningMessage(false);
			validateRadioButtonSelection(isDeliveryAllowed, isShippingAllowed, isPickupAllowed);
		}
		// The parcel flag is passed inverted: a true filter means parcel shipping is not allowed.
		myBehavior.filterParcelServies(!isParcelShippingAllowed);
		pnlDeliveryOptions.layout(true, true);
	}
	
	
	/**
	 * Keeps a valid method selected after permissions change. The first pass over the visible
	 * radios acts on the selected one. If it is disabled, it is deselected, its inputs are reset,
	 * and the scan restarts taking the first enabled visible radio. If nothing matches, a second
	 * pass takes any enabled radio. If none is enabled at all, the dummy is selected.
	 */
	private void validateRadioButtonSelection(boolean isDeliveryAllowed,
			boolean isShippingAllowed, boolean isPickupAllowed) {
		
		// Index 0 is rdbDummy, so the first pass starts at index 1: radShip, radPickup, radDel.
		Control[] rads = pnlRadios.getChildren();
		boolean problemExists =false;
		boolean firstLoopComplete = false;
		boolean radsEnabled = false;

		// Example: Pickup is selected but now disabled while Ship is enabled. At i=2 Pickup is
		// cleared and reset, and the restart reaches i=1, where Ship is selected and
		// enableDelivery runs.
		for(int i=1; i<rads.length; i++)
		{
			if(rads[i] instanceof Button){
				Button rad = (Button)rads[i];
				if(!radsEnabled && rad.isEnabled())
					radsEnabled = true;
				// In the first pass only visible radios count, which skips the excluded dummy and
				// a hidden radDel. After firstLoopComplete, visibility no longer matters.
				if((firstLoopComplete || rad.isVisible()))
					if((firstLoopComplete && rad.isEnabled()) || rad.getSelection() || (problemExists && rad.isEnabled())){
						YRCButtonBindingData buttonBindingData = (YRCButtonBindingData) rad.getData("YRCButtonBindingDefination");
						String delMethod = buttonBindingData.getCheckedBinding();	
						// A selected radio that has become disabled is never kept. Its own inputs
						// are reset: pickup options for PICK, the combos for the others.
						if(!rad.isEnabled()){
							rad.setSelection(false);
							if(!YRCPlatformUI.equals("PICK", delMethod))
								defaultDeliveryOptions();
							else
								defaultPickOptions();
							problemExists = true;
							// Setting i to -1 makes the loop increment resume at index 0, so the
							// scan restarts with problemExists set.
							i=-1;
							continue;
						}
						if(!rad.getSelection()){
							rad.setSelection(true);
						}						
						if(YRCPlatformUI.equals("DEL", delMethod))
							enableActualDelivery();
						else if(YRCPlatformUI.equals("SHP", delMethod))
							enableDelivery();
						else if(YRCPlatformUI.equals("PICK", delMethod))
							enablePickup();
						return;
					}
			}
			// At the last child: if any radio was enabled, the scan repeats from index 1 in
			// second-pass mode. Otherwise the dummy is selected and the delivery panel shown.
			if(i == rads.length - 1){
				if(radsEnabled){
					i=0;
					if(!firstLoopComplete){
						firstLoopComplete = true;
					}
				}
				else{
					((Button)rads[0]).setSelection(true);
					enableDelivery();				
				}
			}
		}
	}
	/**
	 * Only the false case does anything, widening the date column from 0 to 90. With true, nothing
	 * changes, including an already-visible column.
	 */
	public void hideFieldsForAvailabilty(boolean hide) {
		//Make it visible only if it is initially hidden
		if(!hide)
		{
			TableColumn[] tblOrderLinesColumns = tblOrderLines.getColumns();
				
			if (tblOrderLinesColumns[12].getWidth() == 0) {
				myBehavior.showTableClm(tblOrderLines, 12, 11, 90,true);
			}
		}
	}
	/**
	 * Hides the status column, index 9.
	 */
	public void hideStatusColumn() {
		myBehavior.hideTableClm(tblOrderLines, 9,11, true);
	}
	
	/**
	 * The table's parent is relaid out even when no behavior exists yet.
	 */
	public void refreshTable() {		
		if(!YRCPlatformUI.isVoid(myBehavior)){
			myBehavior.refreshTable(tblOrderLines);
		}
		tblOrderLines.getParent().layout(true, true);
			
	}
	
	
	/**
	 * Must run after rows have been painted, since the image provider sets the flags. Each
	 * indicator column is hidden if no row needed it, or widened back if it did and sits at width
	 * 0.
	 */
	public void hideColumns() {
		TableColumn[] tblOrderLinesColumns = tblOrderLines.getColumns();
		// hasLocalShipments is also reset by resetFlags, which hides the link at the same time.
		if (!hasLocalShipments) {
			myBehavior.hideTableClm(tblOrderLines, 3, 6, true);
		} else if (tblOrderLinesColumns[3].getWidth() == 0) {
			myBehavior.showTableClm(tblOrderLines, 3, 6, YCDOrderSummaryUtils.INDICATOR_COL_WIDTH, true);

		}
		if (!hasGiftFlagIndicator) {
			myBehavior.hideTableClm(tblOrderLines, 4, 6, true);
		} else if (tblOrderLinesColumns[4].getWidth() == 0) {
			myBehavior.showTableClm(tblOrderLines, 4, 6, YCDOrderSummaryUtils.INDICATOR_COL_WIDTH, true);
		}
		
		if (!hasOpenBox) {
			myBehavior.hideTableClm(tblOrderLines, 5, 6, true);
		} else if (tblOrderLinesColumns[5].getWidth() == 0) {
			myBehavior.showTableClm(tblOrderLines, 5, 6, YCDOrderSummaryUtils.INDICATOR_COL_WIDTH, true);			
		}
		
		if (!hasNewLines) {
			myBehavior.hideTableClm(tblOrderLines, 7, 6, true);
		} else if (tblOrderLinesColumns[7].getWidth() == 0) {
			myBehavior.showTableClm(tblOrderLines, 7, 6, YCDOrderSummaryUtils.INDICATOR_COL_WIDTH, true);
			
	}
		
	}
 	/**
	 * Resets the cached Flags
	 */
	public void resetFlags() {
		// Clearing the flags lets the next render set them again. The link is hidden here because
		// the image provider shows it only when the flag turns from false to true.
		hasGiftFlagIndicator = false;
		hasLocalShipments = false;
		displayLocalShpLink(false);
		hasOpenBox = false;
		hasNewLines = false;
	}
	
	//Method to enable/disable the controls within the composite
	public void enableComponents(Composite comp, boolean enable) {
        // The composite itself is toggled too. Enabling re-enables every descendant, including
        // controls that had been disabled individually, such as btnApplyPickup.
        comp.setEnabled(enable);

        Control[] controls = comp.getChildren();

        // Recursion covers nested composites at any depth; leaf controls are toggled directly.
        for (int i = 0; i < controls.length; i++)
        {
            if (controls[i] instanceof Composite)
            	enableComponents((Composite) controls[i],enable);
            else
                controls[i].setEnabled(enable);
        }
    }
	
		
	/**
	 * This method sets the Model in the behavior
	 * 
	 * @param binding
	 *            - String
	 * @param output
	 *            - Element
	 */
	@Override
	public void setModel(String binding, Element output) {
		// Model data is held by the behavior; this composite keeps no copy.
		myBehavior.setModel(binding, output);

	}	
	
	/**
	 * The box is unchecked and checkall set false, so selectCheckAll unchecks every line, relabels
	 * the box Check_all, selects the dummy radio and leaves checkall true.
	 */
	public void cleanPage() {
		chkCheckAll.setSelection(false);
		checkall =false;
		selectCheckAll();
		
	}

	/**
	 * Hides with layout exclusion, so the remaining radios close the gap.
	 */
	public void hidePickup(boolean hide) {
		hideOrShowControl(radPickup, !hide);
	}

	/**
	 * Shows the radios and options panels, keeping their space. The pickup radio is visible only
	 * when the store is enabled.
	 */
	public void disableOptions() {
		hideOrShowControlWithoutExcluding(radPickup, myBehavior.isStoreEnabled());
		hideOrShowControlWithoutExcluding(pnlOptions, true);
		
		hideOrShowControlWithoutExcluding(pnlRadios, true); 
	}

	public Combo getComboServiceShipTo() {
		return cmbServiceShipToAddress;
	}

	/**
	 * Hides or shows the whole service section, header included, with layout exclusion.
	 */
	public void showServiceOptionsPanel(boolean show) {
		hideOrShowControl(pnlServiceOptions, show);
		
	}
	
	public void showDeliveryOptionsPanel(boolean show) {
		hideOrShowControl(pnlDeliveryOptions, show);
	}

	/**
	 * Exposes the hidden radio so the behavior can select it when no line is checked.
	 */
	public Button getRdbDummy() {
		return rdbDummy;
	}
	
	/**
	 * Returns the service grouping checkbox; its checked state is separate from the
	 * goToServiceGrouping field.
	 */
	public Button getServiceChk(){
		return this.chkServiceGrouping;
	}
	
	public void enableCheckAll(boolean enable) {
		chkCheckAll.setEnabled(enable);
	}	
	
	/**
	 * Focuses the first editable field anywhere under the root panel.
	 */
	public void setFocusOnFirstControl() {
		YCDUIUtils.setFocusOnFirstEditableField(pnlRoot);
	}
	
	
	
	/**
	 * Delegates to the behavior once it exists. Before that, visibility and GridData.exclude are
	 * set directly, and a GridData is created if the control has none.
	 */
	public void hideOrShowControl(Control control, boolean show){
		if(!YRCPlatformUI.isVoid(this.myBehavior))
			this.myBehavior.hideOrShowControl(control,show);
		else{
			control.setVisible(show);
			// The cast assumes that any existing layout data is a GridData; other layout data
			// types would throw ClassCastException.
			GridData gridData = (GridData) control.getLayoutData();
			if(YRCPlatformUI.isVoid(gridData)){
				gridData=new GridData();
				control.setLayoutData(gridData);
			}
			gridData.exclude=!show;
		}
	}
	
	
	/**
	 * Hidden controls keep their layout space. In the fallback, only visibility is changed and
	 * layout data is left as it is.
	 */
	public void hideOrShowControlWithoutExcluding(Control control, boolean show){
		if(!YRCPlatformUI.isVoid(this.myBehavior))
			this.myBehavior.hideOrShowControl(control,show, false);
		else{
			control.setVisible(show);
			
		}
	}
	
	
	/**
	 * Passes the applied-changes state straight to the behavior.
	 */
	public void setChangesApplied(boolean b) {
	myBehavior.setChangesApplied(b);
		
	}
	
}
