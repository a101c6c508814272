/*
 * Builds a payment confirmation wizard page with several sections: a confirmation panel, a table
 * of adjustments for cancelled items, a stop delivery table and navigation rows. Each control is
 * tied to framework actions and XML model paths through binding objects stored with setData. The
 * three-argument constructor records the input object and the host wizard, builds every control in
 * initialize, reveals buttons the user's permissions allow, attaches bindings, and only then
 * creates YCDConfirmPaymentBehavior. The table label providers, cell modifier and context menu
 * call that behavior only when rows are drawn, edited or clicked. Public show, hide and exclude
 * methods let the behavior and actions reshape the page later. Some of them re-layout the affected
 * parent themselves, while excludeField and the methods built only on it do not.
 */
package com.pelmevel.pca.ycd.rcp.tasks.payment.wizardpages;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.common.orderNotes.screens.YCDNoteComposite;
import com.pelmevel.pca.ycd.rcp.tasks.multiAddLine.wizards.YCDMultiAddLineWizard;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.utils.YCDOrderEntryUtils;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizards.YCDOrderEntryWizard;
import com.pelmevel.pca.ycd.rcp.tasks.payment.screens.YCDPaymentConfirmationPanel;
import com.pelmevel.pca.ycd.rcp.tasks.returnEntry.common.YCDReturnEntryNavigationPanel;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUIUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDHeaderUtil;
import com.pelmevel.pca.ycd.rcp.util.YCDItemUtils;
import com.pelmevel.yfc.rcp.IYRCCellModifier;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.IYRCTableColorProvider;
import com.pelmevel.yfc.rcp.IYRCTableColumnTextProvider;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCComboBindingData;
import com.pelmevel.yfc.rcp.YRCFormatUtils;
import com.pelmevel.yfc.rcp.YRCLinkBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;
import com.pelmevel.yfc.rcp.YRCTextBindingData;
import com.pelmevel.yfc.rcp.YRCTimer;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;
import com.pelmevel.yfc.rcp.YRCWizardPageBehavior;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Text;
import org.w3c.dom.Element;

/**
 * This wizard page is used in the order entry, addition of pages to wizard or explicit launch.
 * The responsibilities for this page is to map additional charges,coupons and payment informations.
 * This page also lists the existing payment detail.
 * This class creates main screen page for Payment Confirmation
 */
public class YCDConfirmPayment extends Composite implements IYRCComposite {

	/**
	 * Returned by getFormId and passed to setPageComplete in addPayment and addCoupon, so this
	 * string identifies the page to the wizard framework.
	 */
	public static final String	FORM_ID						= "com.pelmevel.pca.ycd.rcp.tasks.payment.wizardpages.YCDConfirmPayment";

	/**
	 * Set from outside through setWizBehavior and only handed back by getWizardBehavior; nothing
	 * in this class reads it otherwise.
	 */
	private YRCWizardBehavior	wizBehavior;

	/**
	 * Created at the end of the three-argument constructor and left null by the two-argument one;
	 * every label provider, the cell modifier, the context menu and several public methods call
	 * into it.
	 */
	private YCDConfirmPaymentBehavior	mybehavior;

	/**
	 * Read-only text bound to the reduced or increased amount; setChangeAmtTxt can overwrite it,
	 * and hidechangeAmtfields collapses it together with its label.
	 */
	private Text				txtAmtChange				= null;

	private Text				txtOriginalTotal			= null;

	private Text				txtNewTotal					= null;

	/**
	 * Pending amount shown in bold red; it starts as 0.0 and is then fed by a dynamic binding or
	 * by setDynAmtPendingTxt.
	 */
	private Text				txtDynPendingAmt			= null;

	/**
	 * Lists the order's payment methods; only its second column, amount to charge, gets a cell
	 * editor.
	 */
	private Table				tblPaymentMethod			= null;

	private Table 				tblOrderLineAdjustment		= null; //BopiJobaid

	private Table 				tblOrderLineStopDelivery	= null; //Stop Delivery Request

	/**
	 * Together with clmChargLimit this column is collapsed to zero width by
	 * hideUnhideforAmountDecreased.
	 */
	private TableColumn			clmAmtToCharges				= null;

	private TableColumn			clmChargLimit				= null;

	private TableColumn			clmPaymentType				= null;

	/**
	 * Starts excluded from layout and is revealed only when the constructor finds one of the add
	 * coupon permissions.
	 */
	private Button				btn_addCoupon				= null;

	/**
	 * Bound to a confirm or a next action depending on isPaymentWizard;
	 * repaintNavigatonPanelWithoutBreadCrumbs may move it into navigationComposite.
	 */
	private Button				btnConfirm					= null;

	private Button				btnClose					= null;

	/**
	 * Starts excluded from layout and is revealed only when the constructor finds one of the add
	 * payment permissions.
	 */
	private Button				btn_addNew					= null;

	private Composite			pnlRoot						= null;

	private Composite			pnlAddneBtnParent			= null;

	private Composite			navigationComposite			= null;

	/**
	 * Container for the totals block and the payment methods area; it is created invisible and
	 * excluded from layout.
	 */
	private Composite			composite					= null;

	private Composite			composite1					= null;

	private Composite			composite2					= null;
	
	private Composite			composite3					= null;
	
	/**
	 * Holds the stop delivery label and table; showHideStopDeliveryComposite toggles both
	 * together.
	 */
	private Composite			composite6					= null;

	private Label				lblAmtChange				= null;

	private Label				lblOriginalTotal			= null;
	
	private Label 				lblStopDelivery				= null;
	
	private Label				lblOrderLineAdjustment		= null;

	private Label				lblNewTotal					= null;

	private Label				lblPaymentMethodStatement	= null;

	private Label				lblPendingAmt				= null;

	protected Element 			paymentMethodElem;
	
	/**
	 * Passed to the behavior's allowModify on every edit attempt, so setTableEditableValue takes
	 * effect on the next cell the user tries to change without rebinding the table.
	 */
	private boolean				isTableEditableValue 		= true;

	/**
	 * Row with the pending amount label and value; hideUnhideforAmountDecreased hides it through
	 * the behavior.
	 */
	private Composite composite4 = null;
	/**
	 * Both this and cmp stay null until createComposite5 is called.
	 */
	private Composite composite5 = null;
	private YCDNoteComposite cmp;


	/**
	 * Stays true unless the page's grandparent is an order entry or multi add line wizard; it
	 * decides which actions the confirm and close buttons fire, so it must be settled before
	 * setBindingForButtons runs.
	 */
	private boolean isPaymentWizard = true;

	/**
	 * Read once in the three-argument constructor from the application context; the two-argument
	 * constructor leaves both flags false.
	 */
	private boolean isCallCenterApplication;

	private boolean isStoreApplication;

	private Link link_addModifyCharges = null;
	
	/**
	 * Built from inputObject, which is why the constructor stores inputObject before calling
	 * initialize.
	 */
	YCDPaymentConfirmationPanel pnlConfirmation = null;

	private Object inputObject = null ;
	
	/**
	 * Always bound to the payment back action, whichever wizard hosts the page.
	 */
	private Button btn_Previous = null;
	
	/**
	 * Added to pnlRoot after all other sections, so it is its last child; it holds previous, bread
	 * crumbs, confirm, the steps label and close.
	 */
	private Composite compositeNavigation;
	
	private Label labelSteps;
	
	/**
	 * Empty on creation; getCompositeBreadCrumbs exposes it so other code can fill it.
	 */
	private Composite compositeBreadCrumbs;
	private Composite compositeSimpleNavigation;
	/**
	 * Breadcrumb panel for the return flow, excluded at creation and shown by
	 * showNavigationPanelForReturns.
	 */
	YCDReturnEntryNavigationPanel cmpstReturnNavigationBreadcrumbs;

	/**
	 * ApplicationContext objects and permission enabling is initialized in this
	 * constructor, and the page behavior is created here.
	 * @param parent
	 * @param style
	 * @param inputobject input passed on to the confirmation panel and the page behavior
	 */
	public YCDConfirmPayment(Composite parent, int style, Object inputobject) {
		super(parent, style);
		// Stored before initialize because createPaymentConfirmationPanel passes it to the
		// confirmation panel.
		this.inputObject = inputobject;
		
		// Ends the MovingBetweenPages timing as soon as this page starts being built.
		YRCTimer.end("MovingBetweenPages",
				"MovingBetweenPages");
		
		// Both flags feed the permission checks below and the identical checks in addPayment and
		// addCoupon.
		isCallCenterApplication = YCDApplicationContext.getInstance()
		.isCallCenterApplication();
		isStoreApplication = YCDApplicationContext.getInstance()
		.isStoreApplication();
		// When the hosting wizard is order entry or multi add line, the buttons are bound to the
		// order entry next and close actions instead of the payment ones; this must run before
		// initialize and setBindingForComponents.
		if (parent.getParent() instanceof YCDOrderEntryWizard || parent.getParent() instanceof YCDMultiAddLineWizard) {
			isPaymentWizard = false;
		}
		// Creates every control; all later steps dereference the fields it fills.
		this.initialize();

		// Call center users need either of two ycdRCP codes and store users either of two SOPSOM
		// codes; if no branch matches, the button stays excluded and the add payment action itself
		// is switched off as well.
		if ((isCallCenterApplication && (YRCPlatformUI.hasPermission("ycdRCP0092") || YRCPlatformUI.hasPermission("ycdRCP0315"))) || (isStoreApplication && (YRCPlatformUI.hasPermission("SOPSOM0031") || YRCPlatformUI.hasPermission("SOPSOM0315")))) {
			excludeField(btn_addNew, false);
		}
		else {
			YRCPlatformUI.enableAction(
					"com.pelmevel.pca.ycd.rcp.tasks.payment.actions.YCDPaymentAddPaymentMethodAction",
					false);
		}

		// Same pattern for the coupon button with its own pair of codes per application type;
		// addCoupon repeats exactly this test.
		if ((isCallCenterApplication && (YRCPlatformUI.hasPermission("ycdRCP0093") || YRCPlatformUI.hasPermission("ycdRCP0311"))) || (isStoreApplication && (YRCPlatformUI.hasPermission("SOPSOM0032") || YRCPlatformUI.hasPermission("SOPSOM0311")))) {
			excludeField(btn_addCoupon, false);
		}
		else {
			YRCPlatformUI
			.enableAction(
					"com.pelmevel.pca.ycd.rcp.tasks.payment.actions.YCDPaymentAddCouponAction",
					false);
		}
		// Bindings need the columns and controls that initialize created, so this call cannot move
		// above it.
		this.setBindingForComponents();
		// Created last; the providers and cell modifier attached above read mybehavior only inside
		// their callbacks, which run after this assignment when rows are drawn or edited.
		this.mybehavior = new YCDConfirmPaymentBehavior(this, SWT.NONE, inputobject);
	}
	
	/**
	 * Creates the controls and their bindings only; no page behavior is created.
	 * @param parent
	 * @param style
	 */
	public YCDConfirmPayment(Composite parent, int style) {
		// Builds and binds the same controls but stores no input, leaves isPaymentWizard true so
		// the payment confirm and close actions are bound, and creates no behavior, so
		// getPageBehavior returns null and both application flags stay false.
		super(parent, style);
		this.initialize();

		this.setBindingForComponents();
	}
	
	public YCDPaymentConfirmationPanel getPnlConfirmation(){
		return pnlConfirmation;
	}

	/**
	 * Each step writes binding data onto its own controls, and every one of them reads controls
	 * created by initialize.
	 */
	private void setBindingForComponents() {
		this.setBindingForButtons();
		this.setBondingforPaymentMethod();
		this.setBindingForPayment();
		this.setBindingForAmountAdjustmentTable();
		this.setBindingForStopDeliveryTable();
		this.setbindingForRestOfCtrls();
	}

	/**
	 * Tags containers and labels with a name equal to the field name; composite5 is named in
	 * createComposite5 instead, since it does not exist yet at this point.
	 */
	private void setbindingForRestOfCtrls() {
		this.pnlRoot.setData("name", "pnlRoot");
		this.pnlAddneBtnParent.setData("name", "pnlAddneBtnParent");
		this.navigationComposite.setData("name", "navigationComposite");
		this.composite.setData("name", "composite");
		this.composite1.setData("name", "composite1");
		this.composite2.setData("name", "composite2");
		this.composite3.setData("name", "composite3");
		this.composite4.setData("name", "composite4");
		this.lblAmtChange.setData("name", "lblAmtChange");
		this.lblOriginalTotal.setData("name", "lblOriginalTotal");
		this.lblNewTotal.setData("name", "lblNewTotal");
		this.lblPaymentMethodStatement
		.setData("name", "lblPaymentMethodStatement");
		this.lblPendingAmt.setData("name", "lblPendingAmt");
		this.composite6.setData("name", "composite6");
		this.lblStopDelivery.setData("name", "lblStopDelivery");
		this.lblOrderLineAdjustment.setData("name", "lblOrderLineAdjustment");
	}

	private void setBindingForButtons() {
		// Bindings are stored under the keys YRCButtonBindingDefination and
		// YRCLinkBindingDefination, spelled exactly as written here, so the keys must not be
		// renamed.
		YRCButtonBindingData buttonBindingData = new YRCButtonBindingData();
		// Inside a payment wizard confirm fires the payment confirm action; inside order entry or
		// multi add line it fires the order entry next action.
		if(isPaymentWizard){
			buttonBindingData
			.setActionId("com.pelmevel.pca.ycd.rcp.tasks.payment.actions.YCDPaymentMethodConfirmAction");	
		}else{
			buttonBindingData
			.setActionId("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.actions.YCDOrderEntryNextAction");	
		}
			
		buttonBindingData.setActionHandlerEnabled(true);
		buttonBindingData.setName("btnConfirm");
		btnConfirm.setData("YRCButtonBindingDefination", buttonBindingData);

		// A new object is assigned because each button needs its own binding instance; the close
		// button follows the same wizard-dependent choice as confirm.
		buttonBindingData = new YRCButtonBindingData();
		if(isPaymentWizard){
			buttonBindingData
			.setActionId("com.pelmevel.pca.ycd.rcp.tasks.payment.actions.YCDPaymentMethodCloseAction");
		}else{
			buttonBindingData
			.setActionId("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.actions.YCDOrderEntryCloseAction");	
		}

		buttonBindingData.setActionHandlerEnabled(true);
		buttonBindingData.setName("btnClose");
		btnClose.setData("YRCButtonBindingDefination", buttonBindingData);

		// The add payment, add coupon, charges link and previous bindings use fixed action ids
		// regardless of the host wizard.
		YRCButtonBindingData buttonBindingData2 = new YRCButtonBindingData();
		buttonBindingData2
		.setActionId("com.pelmevel.pca.ycd.rcp.tasks.payment.actions.YCDPaymentAddPaymentMethodAction");
		buttonBindingData2.setActionHandlerEnabled(true);
		buttonBindingData2.setName("btnAddPayment");
		btn_addNew.setData("YRCButtonBindingDefination", buttonBindingData2);

		YRCButtonBindingData buttonBindingData3 = new YRCButtonBindingData();
		buttonBindingData3
		.setActionId("com.pelmevel.pca.ycd.rcp.tasks.payment.actions.YCDPaymentAddCouponAction");
		buttonBindingData3.setActionHandlerEnabled(true);
		buttonBindingData3.setName("btnAddCoupon");
		btn_addCoupon.setData("YRCButtonBindingDefination", buttonBindingData3);

		YRCLinkBindingData linkBindingData = new YRCLinkBindingData();
		linkBindingData
		.setActionId("com.pelmevel.pca.ycd.rcp.tasks.payment.actions.YCDAddModifyChargesAction");
		linkBindingData.setActionHandlerEnabled(true);
		linkBindingData.setName("linkAddModifyCharges");
		link_addModifyCharges.setData("YRCLinkBindingDefination", linkBindingData);


		//Associating the back action with the "Previous" button
		YRCButtonBindingData buttonBindingData4 = new YRCButtonBindingData();
		buttonBindingData4.setActionId("com.pelmevel.pca.ycd.rcp.tasks.payment.actions.YCDPaymentMethodBackAction");
		buttonBindingData4.setActionHandlerEnabled(true);
		buttonBindingData4.setName("btn_Previous");
		btn_Previous.setData("YRCButtonBindingDefination", buttonBindingData4);

	}

	private void setBindingForPayment() {
		// All three read-only fields share the AdjustmentDetails currency path, so their amounts
		// are formatted in that model's currency.
		YRCTextBindingData textBindingData = new YRCTextBindingData();
		textBindingData = new YRCTextBindingData();
		textBindingData.setName("txtAmtChange");
		// One field is bound to two paths, AmountReduced and AmountIncreased, plus a key;
		// changeAmountReducedLabel changes only the label beside it, not this binding.
		textBindingData.setSourceBinding("AdjustmentDetails:AdjustmentDetails/@AmountReduced;AdjustmentDetails/@AmountIncreased");
		textBindingData.setKey("Amount_Increased_Reduced");
		textBindingData.setCurrencyXPath("AdjustmentDetails:AdjustmentDetails/@Currency");
		this.txtAmtChange.setData("YRCTextBindingDefination", textBindingData);

		textBindingData = new YRCTextBindingData();
		textBindingData.setName("txtOriginalTotal");
		textBindingData
		.setSourceBinding("AdjustmentDetails:AdjustmentDetails/@OldTotal");
		textBindingData
		.setCurrencyXPath("AdjustmentDetails:AdjustmentDetails/@Currency");
		this.txtOriginalTotal.setData("YRCTextBindingDefination",
				textBindingData);

		textBindingData = new YRCTextBindingData();
		textBindingData.setName("txtNewTotal");
		textBindingData
		.setSourceBinding("AdjustmentDetails:AdjustmentDetails/@NewTotal");
		textBindingData
		.setCurrencyXPath("AdjustmentDetails:AdjustmentDetails/@Currency");
		this.txtNewTotal.setData("YRCTextBindingDefination", textBindingData);

	}
	
	private void setBindingForStopDeliveryTable() {
		// Rows come from each StopDeliveryRequestDetail across all stop delivery requests in the
		// Order model.
		YRCTableBindingData bindingData= new YRCTableBindingData();
		YRCTblClmBindingData[] clm = new YRCTblClmBindingData[2];
		clm[0] = new YRCTblClmBindingData();
		clm[0].setAttributeBinding("Item/@ItemShortDesc;Item/@ItemID");	
		clm[0].setColumnBinding("Item");
		clm[0].setName("tblClmItemId");
		// Item text comes from the order line that the behavior resolves for the detail row, not
		// from the row itself.
		clm[0].setLabelProvider(new IYRCTableColumnTextProvider() {

			public String getColumnText(Element element) {
				Element elem = mybehavior.getOrderLineElem(element);
				return YCDItemUtils.getItemDisplay(elem, "DISPLAY");
			}
		});
		clm[1] = new YRCTblClmBindingData();		
		clm[1].setAttributeBinding("/OrderLine/@RequestedQty");					
		clm[1].setName("tblClmRequestedQuantity");
		clm[1].setSortReqd(true);
		clm[1].setFilterReqd(true);
		clm[1].setLabelProvider(new IYRCTableColumnTextProvider() {

			// The row's OrderLine child and its Item child are read only for UnitOfMeasure; the
			// behavior looks up the quantity on the row under RequestedQty.
			public String getColumnText(Element element) {
				Element orderLineElem = YRCXmlUtils.getChildElement(element,"OrderLine");
				Element itemElem = YRCXmlUtils.getChildElement(orderLineElem, "Item");
				return mybehavior.getQtyDisplay(element, "RequestedQty", itemElem.getAttribute("UnitOfMeasure"));
			}
		});
		bindingData.setSortRequired(true);
		bindingData.setSourceBinding("Order:Order/StopDeliveryRequests/StopDeliveryRequest/StopDeliveryRequestDetails/StopDeliveryRequestDetail");
		bindingData.setName("tblOrderLineStopDleivery");
		bindingData.setTblClmBindings(clm);
		bindingData.setFilterReqd(true);
		// Returns no theme for every cell, so all rows keep the default look.
		IYRCTableColorProvider colorProvider = new IYRCTableColorProvider() {

			public String getColorTheme(Object element, int columnIndex) {
				return null;
			}

		};
		bindingData.setColorProvider(colorProvider);
		tblOrderLineStopDelivery.setData("YRCTableBindingDefination", bindingData);
		// TableRowHeight10 is the custom type shared by all three tables on this page.
		tblOrderLineStopDelivery.setData("yrc:customType", "TableRowHeight10");
	}

	private void setBindingForAmountAdjustmentTable() {
		// Rows are the Adjustment children of the AdjustmentDetails model, and the three column
		// bindings match the three columns created in createTable1 by index.
		YRCTableBindingData bindingData= new YRCTableBindingData();
		YRCTblClmBindingData[] clm = new YRCTblClmBindingData[3];
		clm[0] = new YRCTblClmBindingData();
		clm[0].setAttributeBinding("Description");
		clm[0].setColumnBinding("Item");
		clm[0].setName("tblClmItem");
		clm[0].setSortReqd(true);
		clm[0].setFilterReqd(true);
		clm[1] = new YRCTblClmBindingData();		
		clm[1].setAttributeBinding("Quantity");					
		clm[1].setName("tblClmQuantityCancelled");
		clm[1].setSortReqd(true);
		clm[1].setFilterReqd(true);
		clm[1].setLabelProvider(new IYRCTableColumnTextProvider() {

			public String getColumnText(Element element) {
				// The unit of measure is taken from the same adjustment row as the quantity.
				return mybehavior.getQtyDisplay(element, "Quantity", element.getAttribute("UnitOfMeasure"));
			}
		});
		clm[2] = new YRCTblClmBindingData();		
		clm[2].setAttributeBinding("AdjustedAmount");					
		clm[2].setColumnBinding("Adjusted_Amount");
		clm[2].setName("tblClmAdjustedAmount");
		// The amount text comes from the behavior's getAdjustedValues, with the currency path
		// pointing at the AdjustmentDetails root rather than at the row.
		clm[2].setCurrencyXPath("AdjustmentDetails:AdjustmentDetails/@Currency");
		clm[2].setCurrencyXPathRepeating(false);
		clm[2].setSortReqd(true);
		clm[2].setFilterReqd(true);
		clm[2].setLabelProvider(new IYRCTableColumnTextProvider() {

			public String getColumnText(Element element) {
				return mybehavior.getAdjustedValues(element);
			}
		});
		bindingData.setSortRequired(true);
		bindingData.setSourceBinding("AdjustmentDetails:AdjustmentDetails/Adjustment");
		bindingData.setName("tblAmountAdjustment");
		bindingData.setTblClmBindings(clm);
		bindingData.setFilterReqd(true);
		IYRCTableColorProvider colorProvider = new IYRCTableColorProvider() {

			public String getColorTheme(Object element, int columnIndex) {
				return null;
			}

		};
		bindingData.setColorProvider(colorProvider);
		tblOrderLineAdjustment.setData("YRCTableBindingDefination", bindingData);
		tblOrderLineAdjustment.setData("yrc:customType", "TableRowHeight10");
	}

	private void setBondingforPaymentMethod() {

		// Dynamic text binding that uses the order price currency; setDynAmtPendingTxt can also
		// write the value directly.
		YRCTextBindingData textBindingData0 = new YRCTextBindingData();
		textBindingData0.setName("txtDynPendingAmt");
		textBindingData0
		.setSourceBinding("Currency:ada/@s");
		textBindingData0.setCurrencyXPath("Order:Order/PriceInfo/@Currency");
		textBindingData0.setDynamic(true);
		this.txtDynPendingAmt.setData("YRCTextBindingDefination",
				textBindingData0);

		YRCComboBindingData chargesComboBindingData = new YRCComboBindingData();
		chargesComboBindingData
		.setListBinding("UnlimitedCharges:CommonCodeList/CommonCode");
		chargesComboBindingData.setDescriptionBinding("CodeDescription");
		chargesComboBindingData.setLocalized(true);

		chargesComboBindingData.setCodeBinding("CodeValue");
		chargesComboBindingData
		.setTargetBinding("PaymentMethods:Order/PaymentMethods/@UnlimitedCharges");


		// Three column bindings for the three columns created in createTable: payment type, amount
		// to charge and charge limit. Rows are read from the Order model, and edits go to the
		// PaymentMethods target model.
		YRCTableBindingData bindingData1 = new YRCTableBindingData();
		YRCTblClmBindingData[] clm1 = new YRCTblClmBindingData[3];
		clm1[0] = new YRCTblClmBindingData();
		clm1[0].setAttributeBinding("PaymentTypeDescription");
		clm1[0].setColumnBinding("Payment_Type");
		clm1[0].setName("clmPaymentType");
		clm1[0].setSortReqd(true);
		// The behavior supplies the display text for each payment method row, instead of this
		// column showing PaymentTypeDescription directly.
		clm1[0].setLabelProvider(new IYRCTableColumnTextProvider() {

			public String getColumnText(Element element) {
				return mybehavior.setTblClmActionValue(element);
			}
		});
		clm1[1] = new YRCTblClmBindingData();
		clm1[1].setAttributeBinding("MCL");
		clm1[1].setColumnBinding("AmountToCharge");
		clm1[1].setCurrencyXPath("Order:Order/PriceInfo/@Currency");
		clm1[1].setCurrencyXPathRepeating(false);
		clm1[1].setDataType("Zone");
		clm1[1].setName("clmAmtToCharges");
		clm1[1].setCellEditorTheme("Table");
		clm1[1].setSortReqd(true);
		// The behavior formats the amount shown in this cell.
		clm1[1].setLabelProvider(new IYRCTableColumnTextProvider() {

			public String getColumnText(Element element) {
				return mybehavior.getFormattedCurrency(element);
			}
		});
		clm1[2] = new YRCTblClmBindingData();
		// Edits in this column are written to MaxChargeLimit on the PaymentMethod element, while
		// the behavior supplies the text shown.
		clm1[2].setAttributeBinding("@MaxChargeLimit");
		clm1[2].setColumnBinding("ChargeLimit");
		clm1[2].setTargetAttributeBinding("/PaymentMethod/@MaxChargeLimit");
		clm1[2].setCurrencyXPath("Order:Order/PriceInfo/@Currency");
		clm1[2].setCurrencyXPathRepeating(false);
		clm1[2].setName("clmChargLimit");
		clm1[2].setSortReqd(true);
		clm1[2].setLabelProvider(new IYRCTableColumnTextProvider() {

			public String getColumnText(Element element) {

				return mybehavior.setTblClmLimitedCharges(element);

			}
		});
		bindingData1.setSortRequired(true);
		bindingData1.setSourceBinding("Order:Order/PaymentMethods/PaymentMethod");
		bindingData1
		.setTargetBinding("PaymentMethods:Order/PaymentMethods/");
		bindingData1.setName("PaymentInfoTable");
		bindingData1.setTblClmBindings(clm1);
		// A row whose SuspendAnyMoreCharges is exactly N keeps the default look; any other value
		// draws every column of that row with the DisabledTableItem theme.
		bindingData1.setColorProvider(new IYRCTableColorProvider() {
			public String getColorTheme(Object element, int columnIndex) {
				if(((Element)element).getAttribute("SuspendAnyMoreCharges").equals("N"))
				{	
					return null;
				}
				else
				{	
					return "DisabledTableItem";	
				}
			}
		});


		// Each edit is decided per call: allowModify defers to the behavior with the current
		// isTableEditableValue, allowModifiedValue lets the behavior vet the typed value, and
		// getModifiedValue normalizes the text.
		IYRCCellModifier cellModifier = new IYRCCellModifier() {
			@Override
			protected int allowModifiedValue(String property, String value,
					Element scopeElement) {
				return mybehavior.allowModifiedValue(property, value,scopeElement);
			}
			@Override
			protected boolean allowModify(String property, String value,
					Element element) {
				return mybehavior.allowModify(property, value, element,isTableEditableValue);
			}
			@Override
			protected String getModifiedValue(String property, String value,
					Element element) {
				// The MaxChargeLimit format rules first strip and then reapply formatting, so
				// whatever the user types is stored in the same display form the charge limit
				// uses.
				value = YRCFormatUtils.getDeformattedValue(
						"MaxChargeLimit", value);
				return YRCFormatUtils.getFormattedValue(
						"MaxChargeLimit", value);

			}
		};
		bindingData1.setCellModifier(cellModifier);
		bindingData1.setCellModifierRequired(true);
		bindingData1.setKeyNavigationRequired(true);
		// Sized from the live column count, which is three because createTable ran during
		// initialize; only index 1 gets a text box editor type, and the other entries stay null.
		String [] editors = new String[tblPaymentMethod.getColumnCount()];
		editors[1]="YRCTextBoxCellEditor";
		bindingData1.setCellTypes(editors);
		bindingData1.setFilterReqd(true);
		tblPaymentMethod.setData("YRCTableBindingDefination", bindingData1);
		tblPaymentMethod.setData("yrc:customType", "TableRowHeight10");


	}

	private void initialize() {
		// The root panel and every section are built first; createCompositeNavigation runs
		// afterwards and so becomes the last child of pnlRoot, below every other section.
		this.createRootPanel();
		GridLayout gridLayout4 = new GridLayout();
		gridLayout4.horizontalSpacing = 0;
		gridLayout4.marginWidth = 0;
		gridLayout4.marginHeight = 0;
		gridLayout4.verticalSpacing = 0;
		this.setLayout(gridLayout4);
		// Initial size only; the grid layout data on pnlRoot lets it fill whatever space the
		// parent gives it.
		this.setSize(new Point(910, 461));
		createCompositeNavigation();
	}

	public String getFormId() {
		return FORM_ID;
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
		GridLayout gridLayout = new GridLayout();
		gridLayout.marginHeight = 0;
		gridLayout.marginWidth = 0;

		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = true;
		gridData.verticalAlignment = GridData.FILL;

		// pnlRoot uses a one-column grid, so child order is top-to-bottom order: hidden totals
		// composite, confirmation panel, adjustments, stop delivery, navigationComposite, return
		// breadcrumbs, then compositeNavigation added by initialize.
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setLayout(gridLayout);
		pnlRoot.setData("yrc:customType", "TaskComposite");
		this.createComposite();
		this.createPaymentConfirmationPanel();
		pnlRoot.setLayoutData(gridData);
		createComposite3();
		createStopDeliveryComposite();
		createComposite4();
		createReturnNavigationComposite();
		
	}

	private void createReturnNavigationComposite() {
		GridData gd = new GridData();
		gd.grabExcessHorizontalSpace = true;
		gd.grabExcessVerticalSpace = false;
		gd.horizontalAlignment = GridData.FILL;
		gd.verticalAlignment = GridData.FILL;
		cmpstReturnNavigationBreadcrumbs = new YCDReturnEntryNavigationPanel(this.pnlRoot, SWT.NONE);
		cmpstReturnNavigationBreadcrumbs.setLayoutData(gd);
		// Excluded right away so it takes no space until the return flow shows it.
		excludeField(cmpstReturnNavigationBreadcrumbs, true);
		cmpstReturnNavigationBreadcrumbs.getBehavior().setLastScreen(true);
		
	}

	/**
	 * Always true; addPayment and addCoupon mark completion separately through setPageComplete.
	 */
	public boolean canFlipToNextPage() {
		return true;
	}

	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	public String getHelpId() {
		return null;
	}

	private void createComposite() {

		GridData gridData15 = new GridData();
		gridData15.horizontalAlignment = GridData.FILL;
		gridData15.grabExcessHorizontalSpace = true;
		gridData15.grabExcessVerticalSpace = false;
		gridData15.verticalAlignment = GridData.CENTER;
		// Excluded and invisible from the start, so the totals, pending amount, payment table and
		// add buttons inside it take no space until this container's exclude flag is reset.
		gridData15.exclude = true;
		GridLayout gridLayout = new GridLayout();
		gridLayout.makeColumnsEqualWidth = false;
		gridLayout.marginWidth = 5;
		gridLayout.numColumns = 3;
		gridLayout.marginHeight = 5;

		composite = new Composite(this.getRootPanel(), SWT.NONE);
		composite.setLayout(gridLayout);
		composite.setLayoutData(gridData15);
		composite.setVisible(false);
		// composite1 fills the first of three columns and composite2 spans two, putting the totals
		// to the left of the payment area.
		createComposite1();
		createComposite2();

	}

	private void createPaymentConfirmationPanel() {
		GridLayout gridLayout1 = new GridLayout();
		gridLayout1.numColumns = 1;
		gridLayout1.marginWidth = 0;
		gridLayout1.marginHeight = 0;
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = false;
		gridData.verticalAlignment = GridData.FILL;
		// Receives the constructor's input object; with the two-argument constructor that argument
		// is null.
		pnlConfirmation = new YCDPaymentConfirmationPanel(this.getRootPanel(),
				SWT.NONE, inputObject);
		pnlConfirmation.setLayoutData(gridData);
		pnlConfirmation.setLayout(gridLayout1);
		pnlConfirmation.setData("name", "pnlConfirmation");
	}

	private void createComposite1() {

		GridData gridData9 = new GridData();
		gridData9.horizontalAlignment = GridData.FILL;
		gridData9.grabExcessHorizontalSpace = false;
		gridData9.grabExcessVerticalSpace = false;
		gridData9.verticalAlignment = GridData.CENTER;
		GridData gridData8 = new GridData();
		gridData8.horizontalAlignment = GridData.FILL;
		gridData8.grabExcessHorizontalSpace = false;
		gridData8.grabExcessVerticalSpace = false;
		gridData8.verticalAlignment = GridData.CENTER;
		GridData gridData7 = new GridData();
		gridData7.horizontalAlignment = GridData.FILL;
		gridData7.grabExcessHorizontalSpace = false;
		gridData7.grabExcessVerticalSpace = false;
		gridData7.verticalAlignment = GridData.CENTER;
		GridData gridData6 = new GridData();
		gridData6.horizontalAlignment = GridData.FILL;
		gridData6.grabExcessHorizontalSpace = false;
		gridData6.grabExcessVerticalSpace = false;
		gridData6.verticalAlignment = GridData.CENTER;
		GridData gridData5 = new GridData();
		gridData5.horizontalAlignment = GridData.FILL;
		gridData5.grabExcessHorizontalSpace = false;
		gridData5.grabExcessVerticalSpace = false;
		gridData5.verticalAlignment = GridData.CENTER;
		GridData gridData4 = new GridData();
		gridData4.horizontalAlignment = GridData.FILL;
		gridData4.grabExcessHorizontalSpace = false;
		gridData4.grabExcessVerticalSpace = false;
		gridData4.verticalAlignment = GridData.CENTER;
		GridData gridData3 = new GridData();
		gridData3.horizontalAlignment = GridData.FILL;
		gridData3.grabExcessHorizontalSpace = true;
		gridData3.grabExcessVerticalSpace = false;
		gridData3.verticalAlignment = GridData.CENTER;
		GridData gridData2 = new GridData();
		gridData2.horizontalAlignment = GridData.FILL;
		gridData2.grabExcessHorizontalSpace = true;
		gridData2.grabExcessVerticalSpace = false;
		gridData2.verticalSpan = 1;
		gridData2.verticalAlignment = GridData.CENTER;
		GridLayout gridLayout1 = new GridLayout();
		gridLayout1.makeColumnsEqualWidth = false;
		gridLayout1.marginWidth = 5;
		gridLayout1.numColumns = 2;
		gridLayout1.verticalSpacing = 5;
		gridLayout1.marginHeight = 5;
		GridData gridData1 = new GridData();
		gridData1.horizontalAlignment = GridData.FILL;
		gridData1.grabExcessHorizontalSpace = false;
		gridData1.grabExcessVerticalSpace = false;
		gridData1.horizontalIndent = 5;
		gridData1.verticalSpan = 1;
		gridData1.horizontalSpan = 1;
		gridData1.heightHint = SWT.DEFAULT;
		gridData1.verticalAlignment = GridData.FILL;
		gridData5.horizontalIndent = 3;
		gridData7.horizontalIndent = 3;
		gridData9.horizontalIndent = 3;
		// Two columns, so each label is followed by its read-only value: change amount, original
		// total, new total; this composite is also made invisible on its own.
		composite1 = new Composite(composite, SWT.NONE);
		composite1.setLayoutData(gridData1);
		composite1.setLayout(gridLayout1);
		composite1.setVisible(false);

		lblAmtChange = new Label(composite1, SWT.NONE);
		// changeAmountReducedLabel later replaces this text with a string looked up through
		// YRCPlatformUI.
		lblAmtChange.setText("Amount_Increased");
		lblAmtChange.setLayoutData(gridData4);
		lblAmtChange.setData("yrc:customType", "BoldLabel");

		txtAmtChange = new Text(composite1, SWT.RIGHT);
		txtAmtChange.setEditable(false);
		txtAmtChange.setLayoutData(gridData5);
		txtAmtChange.setData("yrc:customType", "BoldLabel");

		lblOriginalTotal = new Label(composite1, SWT.NONE);
		lblOriginalTotal.setText("Original_Order_Total");
		lblOriginalTotal.setLayoutData(gridData6);

		txtOriginalTotal = new Text(composite1, SWT.RIGHT);
		txtOriginalTotal.setEditable(false);
		txtOriginalTotal.setLayoutData(gridData7);

		lblNewTotal = new Label(composite1, SWT.NONE);
		lblNewTotal.setText("New_Total");
		lblNewTotal.setLayoutData(gridData8);

		txtNewTotal = new Text(composite1, SWT.RIGHT);
		txtNewTotal.setEditable(false);
		txtNewTotal.setLayoutData(gridData9);

	}

	private void createComposite2() {

		GridData gridData11 = new GridData();
		gridData11.horizontalAlignment = GridData.FILL;
		gridData11.grabExcessHorizontalSpace = true;
		gridData11.horizontalSpan = 4;
		gridData11.verticalAlignment = GridData.CENTER;
		GridLayout gridLayout2 = new GridLayout();
		gridLayout2.horizontalSpacing = 0;
		gridLayout2.marginWidth = 0;
		gridLayout2.verticalSpacing = 0;
		gridLayout2.numColumns = 1;
		gridLayout2.makeColumnsEqualWidth = false;
		gridLayout2.marginHeight = 0;
		GridData gridData10 = new GridData();
		gridData10.horizontalAlignment = GridData.FILL;
		gridData10.grabExcessHorizontalSpace = true;
		gridData10.grabExcessVerticalSpace = true;
		gridData10.horizontalSpan = 2;
		gridData10.heightHint = 125;
		gridData10.verticalAlignment = GridData.FILL;
		// Stacks four parts in one column: the pending amount row, the existing payment methods
		// message, the payment table and the button row.
		composite2 = new Composite(composite, SWT.NONE);
		composite2.setLayoutData(gridData10);
		composite2.setLayout(gridLayout2);
		this.createComposite42();
		lblPaymentMethodStatement = new Label(composite2, SWT.NONE);
		lblPaymentMethodStatement.setText("Existing_Payment_Methods_MSG");
		lblPaymentMethodStatement.setLayoutData(gridData11);
		// Collapsed to zero height rather than excluded, so showPaymentMethodStatement can bring
		// it back by restoring the height hint.
		this.hideWidget(lblPaymentMethodStatement);

		this.createTable();
		this.createPnlAddneBtnParent();


	}

	private void createTable() {
		GridData gridData12 = new GridData();
		gridData12.horizontalAlignment = GridData.FILL;
		gridData12.grabExcessHorizontalSpace = true;
		gridData12.grabExcessVerticalSpace = true;
		gridData12.heightHint = 90;
		gridData12.horizontalSpan = 4;
		gridData12.verticalAlignment = GridData.FILL;
		tblPaymentMethod = new Table(composite2, SWT.FULL_SELECTION
				| SWT.BORDER);
		tblPaymentMethod.setHeaderVisible(true);
		tblPaymentMethod.setLinesVisible(true);
		tblPaymentMethod.setLayoutData(gridData12);
		// Context menu with a single View Address item, which acts on the first selected row.
		final Menu tableMenu = new Menu(tblPaymentMethod);
		MenuItem paymentAddress = new MenuItem(tableMenu, SWT.NONE);
		paymentAddress.setText(YRCPlatformUI.getString("View_Address"));
		paymentAddress.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// a selected row is needed to read the address from
				if (tblPaymentMethod.getSelectionCount() != 0)
					mybehavior.openAddressPanel((Element) tblPaymentMethod
							.getSelection()[0].getData());
				else {
					// With no row selected the user gets an error instead of an address panel.
					YRCPlatformUI.showError("Error",
							"Address_not_available");
				}
			}
		});
		tblPaymentMethod.setMenu(tableMenu);

		// Columns are created without header text and in this order; the bindings and the editor
		// array refer to them by index 0, 1 and 2.
		clmPaymentType = new TableColumn(tblPaymentMethod, SWT.NONE);
		clmPaymentType.setWidth(150);
		clmAmtToCharges = new TableColumn(tblPaymentMethod, SWT.RIGHT);
		clmAmtToCharges.setWidth(150);
		clmChargLimit = new TableColumn(tblPaymentMethod, SWT.RIGHT);
		clmChargLimit.setWidth(50);


	}
	
	private void createComposite3() {

		GridData gridData16 = new GridData();
		gridData16.horizontalAlignment = GridData.FILL;
		gridData16.grabExcessHorizontalSpace = true;
		gridData16.grabExcessVerticalSpace = true;
		gridData16.verticalAlignment = GridData.FILL;
		GridLayout gridLayout3 = new GridLayout();
		gridLayout3.horizontalSpacing = 8;
		gridLayout3.marginHeight = 1;
		gridLayout3.marginWidth = 0;
		gridLayout3.numColumns = 1;
		gridLayout3.verticalSpacing = 0;
		gridLayout3.makeColumnsEqualWidth = false;
		GridData gridData6 = new GridData();
		gridData6.horizontalAlignment = GridData.FILL;
		gridData6.grabExcessHorizontalSpace = false;
		gridData6.grabExcessVerticalSpace = false;
		gridData6.verticalAlignment = GridData.CENTER;
		// Sits below the confirmation panel and shares extra vertical space with the stop delivery
		// section.
		composite3 = new Composite(this.getRootPanel(), SWT.NONE);
		composite3.setLayout(gridLayout3);
		composite3.setLayoutData(gridData16);

		GridData gridDataNew = new GridData();
		gridDataNew.horizontalAlignment = GridData.FILL;
		gridDataNew.grabExcessHorizontalSpace = false;
		gridDataNew.grabExcessVerticalSpace = false;
		gridDataNew.exclude = true;

		// The label starts hidden through both the exclude flag in gridDataNew and excludeField;
		// showAdjustmentsLabel reveals it, while the table below is shown regardless.
		lblOrderLineAdjustment = new Label(composite3, SWT.NONE);
		/** bopis jobaid ****/
		lblOrderLineAdjustment.setText("Adjustments_For_Cancelled_Items");
		lblOrderLineAdjustment.setData("name", "lblOrderLineAdjustment");
		lblOrderLineAdjustment.setLayoutData(gridDataNew);
		lblOrderLineAdjustment.setData("yrc:customType", "BoldText");
		this.excludeField(lblOrderLineAdjustment, true);
		createTable1();
	}
	
	private void createTable1() {
		GridData gridData13 = new GridData();
		gridData13.horizontalAlignment = GridData.FILL;
		gridData13.grabExcessHorizontalSpace = true;
		gridData13.grabExcessVerticalSpace = true;
		gridData13.horizontalSpan = 1;
		gridData13.verticalAlignment = GridData.FILL;
		gridData13.verticalIndent = 0;

		// Column order must match the three column bindings in setBindingForAmountAdjustmentTable.
		tblOrderLineAdjustment = new Table(composite3, SWT.FULL_SELECTION);
		tblOrderLineAdjustment.setHeaderVisible(true);
		tblOrderLineAdjustment.setLinesVisible(true);
		tblOrderLineAdjustment.setLayoutData(gridData13);
		TableColumn tableColumn2 = new TableColumn(tblOrderLineAdjustment, SWT.NONE);
		tableColumn2.setText("Item_Charges");
		tableColumn2.setWidth(515);
		tableColumn2.setAlignment(16134);
		TableColumn tableColumn3 = new TableColumn(tblOrderLineAdjustment, SWT.NONE);
		tableColumn3.setText("Adjusted_Quantity");
		tableColumn3.setWidth(130);
		tableColumn3.setAlignment(SWT.RIGHT);
		TableColumn tableColumn4 = new TableColumn(tblOrderLineAdjustment, SWT.NONE);
		tableColumn4.setText("Adjusted_Amount");
		tableColumn4.setWidth(130);
		tableColumn4.setAlignment(SWT.RIGHT);
	}

	private void createPnlAddneBtnParent() {
		GridData gridData23 = new GridData();
		gridData23.horizontalAlignment = GridData.END;
		gridData23.verticalAlignment = GridData.CENTER;
		GridLayout gridLayout5 = new GridLayout();
		gridLayout5.numColumns = 3;
		gridLayout5.horizontalSpacing = 0;
		gridLayout5.verticalSpacing = 0;
		gridLayout5.marginWidth = 0;
		gridLayout5.marginHeight = 0;
		gridLayout5.makeColumnsEqualWidth = false;
		GridData gridData18 = new GridData();
		gridData18.horizontalAlignment = GridData.BEGINNING;
		gridData18.heightHint = 25;
		gridData18.widthHint = SWT.DEFAULT;
		gridData18.verticalAlignment = GridData.CENTER;
		GridData gridData14 = new GridData();
		gridData14.grabExcessHorizontalSpace = true;
		gridData14.verticalAlignment = GridData.CENTER;
		gridData14.heightHint = 25;
		gridData14.widthHint = SWT.DEFAULT;
		gridData14.horizontalIndent = 5;
		gridData14.horizontalAlignment = GridData.BEGINNING;
		GridData gridData19 = new GridData();
		gridData19.horizontalSpan = 2;
		gridData19.verticalAlignment = GridData.CENTER;
		gridData19.grabExcessHorizontalSpace = true;
		gridData19.horizontalAlignment = GridData.FILL;

		gridData19.verticalIndent = 5;
		// Three columns in order: coupon button, add payment button, then the add or modify
		// charges link.
		pnlAddneBtnParent = new Composite(composite2, SWT.NONE);
		pnlAddneBtnParent.setLayoutData(gridData19);
		pnlAddneBtnParent.setLayout(gridLayout5);
		btn_addCoupon = new Button(pnlAddneBtnParent, SWT.NONE);
		btn_addCoupon.setText("Add_Coupon");
		btn_addCoupon.setLayoutData(gridData18);
		// Stays excluded until the constructor's coupon permission check passes.
		excludeField(btn_addCoupon, true);
		btn_addNew = new Button(pnlAddneBtnParent, SWT.NONE);
		btn_addNew.setText("Add_Payment_Method");
		btn_addNew.setLayoutData(gridData14);
		// Stays excluded until the constructor's add payment permission check passes.
		excludeField(btn_addNew, true);
		link_addModifyCharges = new Link(pnlAddneBtnParent, SWT.NONE);
		link_addModifyCharges.setText("Add_Modify_Charges");
		link_addModifyCharges.setLayoutData(gridData23);
		// Shown regardless of permissions.
		excludeField(link_addModifyCharges,false);

	}

	private void createComposite4() {

		GridData gridData24 = new GridData();
		gridData24.horizontalAlignment = GridData.BEGINNING;
		gridData24.heightHint = 25;
		gridData24.verticalAlignment = GridData.CENTER;
		GridData gridData2 = new GridData();
		gridData2.heightHint = 25;
		gridData2.horizontalIndent = 20;
		gridData2.horizontalAlignment = GridData.BEGINNING;
		gridData2.verticalAlignment = GridData.CENTER;
		GridData gridData7 = new GridData();
		gridData7.horizontalAlignment = GridData.FILL;
		gridData7.grabExcessHorizontalSpace = true;
		gridData7.verticalAlignment = GridData.FILL;
		GridData gridData5 = new GridData();
		gridData5.horizontalAlignment = GridData.BEGINNING;
		gridData5.heightHint = 25;
		gridData5.horizontalIndent = 20;
		gridData5.verticalAlignment = GridData.CENTER;
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.BEGINNING;
		gridData.heightHint = 25;
		gridData.horizontalIndent = 0;
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = false;
		gridData.verticalAlignment = GridData.FILL;
		GridLayout gridLayout4 = new GridLayout();
		gridLayout4.horizontalSpacing = 0;
		gridLayout4.marginHeight = 0;
		gridLayout4.marginWidth = 0;
		gridLayout4.numColumns = 3;
		gridLayout4.verticalSpacing = 2;
		gridLayout4.horizontalSpacing = 5;
		gridLayout4.makeColumnsEqualWidth = false;
		// Starts empty; repaintNavigatonPanelWithoutBreadCrumbs moves the previous, confirm and
		// close buttons into its three columns, and createComposite5 places the notes above it.
		navigationComposite = new Composite(this.getRootPanel(), SWT.NONE);
		navigationComposite.setLayout(gridLayout4);
		navigationComposite.setLayoutData(gridData7);
		navigationComposite.setData("yrc:customType", "TaskComposite");
	}

	/**
	 * Returns the same object as getPageBehavior; both return null when the two-argument
	 * constructor built the page.
	 */
	public YRCWizardPageBehavior getWizardPageBehavior() {
		return mybehavior;

	}

	public YCDConfirmPaymentBehavior getPageBehavior() {
		return mybehavior;

	}

	private void createComposite42() {
		GridData gridData20 = new GridData();
		gridData20.horizontalAlignment = GridData.FILL;
		gridData20.horizontalIndent = 5;
		gridData20.verticalAlignment = GridData.CENTER;
		GridData gridData17 = new GridData();
		gridData17.horizontalAlignment = GridData.FILL;
		gridData17.verticalAlignment = GridData.CENTER;
		GridLayout gridLayout6 = new GridLayout();
		gridLayout6.numColumns = 4;
		gridLayout6.horizontalSpacing = 0;
		gridLayout6.verticalSpacing = 0;
		gridLayout6.marginWidth = 0;
		gridLayout6.marginHeight = 0;
		gridLayout6.makeColumnsEqualWidth = true;
		GridData gridData21 = new GridData();
		gridData21.horizontalAlignment = GridData.FILL;
		gridData21.grabExcessHorizontalSpace = true;
		gridData21.verticalAlignment = GridData.END;
		gridData21.verticalIndent = 5;
		// Four equal columns, of which the pending amount label and value use only two.
		composite4 = new Composite(composite2, SWT.NONE);
		composite4.setLayoutData(gridData21);
		composite4.setLayout(gridLayout6);
		lblPendingAmt = new Label(composite4, SWT.NONE);
		lblPendingAmt.setText("PendingAmount");
		lblPendingAmt.setLayoutData(gridData17);
		txtDynPendingAmt = new Text(composite4, SWT.NONE);
		txtDynPendingAmt.setEditable(false);
		txtDynPendingAmt.setLayoutData(gridData20);
		// Placeholder until the dynamic binding or setDynAmtPendingTxt supplies the real amount.
		txtDynPendingAmt.setText("0.0");
		txtDynPendingAmt.setData("yrc:customType", "BoldRedLabel");

	}


	/**
	 * Updates the shared header title every time the page takes focus and reports success without
	 * moving focus to any child control.
	 */
	public boolean setFocus() {
		YCDHeaderUtil.setHeaderTitle(
				YRCPlatformUI.getString("YCD_CONFIRM_PAYMENT_METHOD_TITLE"));
		return  true;
	}

	/**
	 * Called from outside after construction to add a notes section. It needs mybehavior, so only
	 * pages built by the three-argument constructor can use it, and the behavior must already hold
	 * an oldSalesOrderDetails model, whose element is read directly.
	 */
	public void createComposite5() {

		GridLayout gridLayout7 = new GridLayout();
		gridLayout7.horizontalSpacing = 0;
		gridLayout7.marginWidth = 0;
		gridLayout7.marginHeight = 0;
		gridLayout7.verticalSpacing = 0;
		GridData gridData22 = new GridData();
		gridData22.horizontalAlignment = GridData.FILL;
		gridData22.grabExcessHorizontalSpace = true;
		gridData22.verticalAlignment = GridData.FILL;
		composite5 = new Composite(this.getRootPanel(), SWT.NONE);
		composite5.setLayoutData(gridData22);
		composite5.setLayout(gridLayout7);
		composite5.setData("name","composite5");
		// Without this move the notes would land after the last child of pnlRoot; here they appear
		// just above navigationComposite.
		composite5.moveAbove(navigationComposite);
		this.createNotes();

	}

	private void createNotes() {
		GridData gridData21 = new GridData();
		gridData21.horizontalAlignment = GridData.FILL;
		gridData21.grabExcessHorizontalSpace = true;
		gridData21.verticalAlignment = GridData.END;
		// The notes start with the old sales order's NoteText, or with no text when that attribute
		// is absent.
		Element eOrder = this.mybehavior.getmodel("oldSalesOrderDetails");
		cmp = new YCDNoteComposite(composite5, SWT.NONE,eOrder,"");
		cmp.setLayoutData(gridData21);
		cmp.setNoteTextWithoutLayout(eOrder.hasAttribute("NoteText") ? eOrder
				.getAttribute("NoteText")	: "");
		this.mybehavior.addAndBindNewControl(cmp);
	}

	/**
	 * This Method returns the Target Model for the Notes(cmp).
	 * @return
	 */
	public Element getTargetModelForNotes()
	{
		// Valid only after createComposite5 has created cmp.
		return cmp.getTargetModelForNotes();

	}



	public void showConfirmBtn()
	{
		// Only clears the exclude flag and shows the button; unlike hideConfirmBtn it neither sets
		// grabExcessHorizontalSpace nor re-lays out the parent.
		excludeField(btnConfirm, false);
	}

	public void hideConfirmBtn(boolean hide)
	{
		// When the button is hidden it also stops grabbing horizontal space, so its neighbours can
		// use that space; the parent is then re-laid out, whichever composite currently owns the
		// button.
		excludeField(btnConfirm, hide);
		GridData gd = new GridData();
		gd = (GridData)this.btnConfirm.getLayoutData();
		gd.grabExcessHorizontalSpace = !hide;
		this.btnConfirm.setLayoutData(gd);
		this.btnConfirm.getParent().layout(true);
	}
	public void disableConfirmButton()
	{
		// Greys the button out but keeps it in the layout.
		this.btnConfirm.setEnabled(false);
	}
	public void hideUnhideforAmountDecreased()
	{
		// For a decreased amount, the behavior hides the pending amount row and both add buttons.
		// The amount and limit columns shrink to zero width and are locked, leaving only the
		// payment type column visible.
		mybehavior.hideOrShowControl(composite4, false);
		mybehavior.hideOrShowControl(btn_addNew, false);
		mybehavior.hideOrShowControl(btn_addCoupon, false);
		clmChargLimit.setWidth(0);
		clmChargLimit.setResizable(false);
		clmAmtToCharges.setWidth(0);
		clmAmtToCharges.setResizable(false);

	}

	public void changeAmountReducedLabel(String amountReducedText)
	{
		// The argument is a resource key resolved through YRCPlatformUI, not display text.
		lblAmtChange.setText(YRCPlatformUI
				.getString(amountReducedText));
	}


	public void addPayment() {

		// Repeats the constructor's add payment permission test, and without permission the call
		// does nothing. With permission it sets the payment model, marks the page complete under
		// FORM_ID and shows the next page, in that order.
		if ((isCallCenterApplication && (YRCPlatformUI.hasPermission("ycdRCP0092") || YRCPlatformUI.hasPermission("ycdRCP0315"))) || (isStoreApplication && (YRCPlatformUI.hasPermission("SOPSOM0031") || YRCPlatformUI.hasPermission("SOPSOM0315"))))
		{
			mybehavior.setModelForPayment();
			mybehavior.setPageComplete(YCDConfirmPayment.FORM_ID, true);
			mybehavior.shownextPage();
		}
	}

	public void addCoupon() {

		// Coupon counterpart of addPayment: the same permission test as the constructor, then the
		// coupon model is set, the page is marked complete and the next page is shown.
		if ((isCallCenterApplication && (YRCPlatformUI.hasPermission("ycdRCP0093") || YRCPlatformUI.hasPermission("ycdRCP0311"))) || (isStoreApplication && (YRCPlatformUI.hasPermission("SOPSOM0032") || YRCPlatformUI.hasPermission("SOPSOM0311")))) {
			mybehavior.setModelForCoupon();
			mybehavior.setPageComplete(YCDConfirmPayment.FORM_ID, true);
			mybehavior.shownextPage();
		}
	}

	public void setTableEditableValue(boolean b)
	{
		this.isTableEditableValue = b;
	}

	/**
	 * Refresh the Root panel
	 */
	public void refreshRootPanel()
	{
		// Lays out pnlRoot and all its descendants; this is needed after excludeField calls, which
		// change flags without re-laying out.
		this.getRootPanel().layout(true, true);
	}

	public void setChangeAmtTxt(String pendingAmt)
	{
		// Writes the text directly, replacing whatever the binding last displayed.
		txtAmtChange.setText(pendingAmt);
	}

	public void setDynAmtPendingTxt(String pendingAmt)
	{
		txtDynPendingAmt.setText(pendingAmt);
	}

	public void hidechangeAmtfields(){  

		// Both are collapsed to zero height while still occupying their grid cells.
		this.hideWidget(lblAmtChange);
		this.hideWidget(txtAmtChange);

	}


	private void hideWidget(Control ctrl)
	{
		// The layout data must be GridData, since it is cast. The control keeps its visibility and
		// its grid cell, and only its height hint and vertical indent drop to zero before its
		// parent is re-laid out.
		GridData gd = new GridData();
		gd = (GridData)ctrl.getLayoutData();
		gd.verticalIndent = 0;
		gd.heightHint = 0;
		ctrl.setLayoutData(gd);
		ctrl.getParent().layout(true);

	}

	public void showPaymentMethodStatement(){
		this.showWidget(this.lblPaymentMethodStatement);
	}

	private void showWidget(Control ctrl)
	{
		GridData gd = new GridData();
		gd = (GridData)ctrl.getLayoutData();
		// Restores the default height hint so the control takes its natural height again,
		// reversing hideWidget.
		gd.verticalIndent = -1;
		gd.heightHint = SWT.DEFAULT;
		ctrl.setLayoutData(gd);
		ctrl.getParent().layout(true);

	}
	
	private void createStopDeliveryComposite() {

		GridData gridData16 = new GridData();
		gridData16.horizontalAlignment = GridData.FILL;
		gridData16.grabExcessHorizontalSpace = true;
		gridData16.grabExcessVerticalSpace = true;
		gridData16.verticalAlignment = GridData.FILL;
		GridLayout gridLayout3 = new GridLayout();
		gridLayout3.horizontalSpacing = 8;
		gridLayout3.marginHeight = 1;
		gridLayout3.marginWidth = 0;
		gridLayout3.numColumns = 1;
		gridLayout3.verticalSpacing = 0;
		gridLayout3.makeColumnsEqualWidth = false;
		GridData gridData6 = new GridData();
		gridData6.horizontalAlignment = GridData.FILL;
		gridData6.grabExcessHorizontalSpace = false;
		gridData6.grabExcessVerticalSpace = false;
		gridData6.verticalAlignment = GridData.CENTER;
		// Placed after the adjustments section and before the navigation composites in pnlRoot's
		// single column.
		composite6 = new Composite(this.getRootPanel(), SWT.NONE);
		composite6.setLayout(gridLayout3);
		composite6.setLayoutData(gridData16);

		lblStopDelivery = new Label(composite6, SWT.NONE);
		lblStopDelivery.setText("Stop_Delivery_Request_Placed");
		lblStopDelivery.setLayoutData(gridData6);
		lblStopDelivery.setData("yrc:customType", "BoldText");
		createStopDeliveryTable();
		composite6.setData("yrc:customType", "TaskComposite");

	}

	private void createStopDeliveryTable() {
		GridData gridData13 = new GridData();
		gridData13.horizontalAlignment = GridData.FILL;
		gridData13.grabExcessHorizontalSpace = true;
		gridData13.grabExcessVerticalSpace = true;
		gridData13.horizontalSpan = 1;
		gridData13.verticalAlignment = GridData.FILL;

		// Column order must match the two column bindings in setBindingForStopDeliveryTable.
		tblOrderLineStopDelivery = new Table(composite6, SWT.FULL_SELECTION);
		tblOrderLineStopDelivery.setHeaderVisible(true);
		tblOrderLineStopDelivery.setLinesVisible(true);
		tblOrderLineStopDelivery.setLayoutData(gridData13);
		TableColumn tblClmItemId = new TableColumn(tblOrderLineStopDelivery, SWT.NONE);
		tblClmItemId.setText("Item");
		tblClmItemId.setWidth(615);
		tblClmItemId.setAlignment(16134);
		TableColumn tblClmRequestedQuantity = new TableColumn(tblOrderLineStopDelivery, SWT.NONE);
		tblClmRequestedQuantity.setText("Requested_Quantity");
		tblClmRequestedQuantity.setWidth(160);
		tblClmRequestedQuantity.setAlignment(SWT.RIGHT);
	}
	
	/**
	 * Shows or hides the stop delivery composite together with its table.
	 */
	public void showHideStopDeliveryComposite(boolean bExclude){
		// The composite and its table each get the exclude flag and the opposite visibility, so
		// true hides and false shows. pnlRoot is then laid out recursively, which reclaims or
		// returns the space.
		GridData gridData = (GridData)composite6.getLayoutData();
		gridData.exclude = bExclude;
		composite6.setVisible(!bExclude);
		GridData gridData1 = (GridData)tblOrderLineStopDelivery.getLayoutData();
		gridData1.exclude = bExclude;
		tblOrderLineStopDelivery.setVisible(!bExclude);
		pnlRoot.layout(true,true);
	}
	
	/**
	 * With true, the confirmation panel and the adjustments section are hidden, leaving the stop
	 * delivery section as the main content; false brings both back. The stop delivery section
	 * itself is not touched.
	 */
	public void showOnlyStopDeliveryComposite(boolean bExclude){
		GridData gridData = (GridData)pnlConfirmation.getLayoutData();
		gridData.exclude = bExclude;
		pnlConfirmation.setVisible(!bExclude);
		GridData gridData1 = (GridData)composite3.getLayoutData();
		gridData1.exclude = bExclude;
		composite3.setVisible(!bExclude);
		pnlRoot.layout(true,true);
	}
	/**Creates navigation composite*/
	private void createCompositeNavigation() {

		// Three columns on two rows: previous, bread crumbs and confirm on the first. The bread
		// crumbs span both rows, so on the second row the steps label falls under previous and
		// close under confirm.
		GridData gridData36 = new GridData();
		gridData36.heightHint=25;
		gridData36.horizontalAlignment = GridData.END;
		gridData36.verticalAlignment = GridData.CENTER;

		GridData gridData35 = new GridData();
		gridData35.horizontalAlignment = GridData.FILL;
		gridData35.verticalAlignment = GridData.FILL;
		gridData35.horizontalIndent = 10;

		GridData gridData11 = new GridData();
		gridData11.heightHint=25;
		gridData11.horizontalAlignment = GridData.END;
		gridData11.verticalAlignment = GridData.CENTER;
		gridData11.grabExcessHorizontalSpace = false;

		GridData gridData10 = new GridData();
		gridData10.heightHint=25;
		gridData10.horizontalAlignment = GridData.BEGINNING;
		gridData10.grabExcessHorizontalSpace = true;

		GridLayout gridLayout3 = new GridLayout();
		gridLayout3.numColumns = 3;
		gridLayout3.marginHeight = 5;
		gridLayout3.marginWidth = 5;

		GridData gridData1 = new GridData();
		gridData1.horizontalAlignment = GridData.FILL;
		gridData1.grabExcessHorizontalSpace = true;
		gridData1.grabExcessVerticalSpace = false;
		gridData1.heightHint=SWT.DEFAULT;
		gridData1.verticalAlignment = GridData.CENTER;
		compositeNavigation = new Composite(this.getRootPanel(), SWT.NONE);
		compositeNavigation.setData("name","compositeNavigation");
		compositeNavigation.setLayoutData(gridData1);
		compositeNavigation.setData("yrc:customType", "PanelHeader");
		compositeNavigation.setLayout(gridLayout3);

		btn_Previous = new Button(compositeNavigation, SWT.NONE);
		btn_Previous.setText("Previous_Btn");
		btn_Previous.setLayoutData(gridData10);

		// Created between the previous and confirm buttons so it lands in the middle column.
		createCompositeBreadCrumbs();

		btnConfirm = new Button(compositeNavigation, SWT.NONE);
		btnConfirm.setText("Btn_Confirm");
		btnConfirm.setLayoutData(gridData11);

		labelSteps = new Label(compositeNavigation, SWT.LEFT);
		labelSteps.setText("Steps");
		labelSteps.setLayoutData(gridData35);
		labelSteps.setData("yrc:customType", "NavigationPanelStepsLabel");
		labelSteps.setData("name","labelSteps");

		btnClose = new Button(compositeNavigation, SWT.NONE);
		btnClose.setText("Close");
		btnClose.setLayoutData(gridData36);

	}

	/**
	 * Creates Bread Crumbs Composite
	 */
	private void createCompositeBreadCrumbs() {
		// Centred and grabbing space in both directions, it spans two rows of the navigation grid
		// and starts empty.
		GridData gridData12 = new GridData();
		gridData12.horizontalAlignment = GridData.CENTER;
		gridData12.grabExcessHorizontalSpace = true;
		gridData12.grabExcessVerticalSpace = true;
		gridData12.verticalSpan = 2;
		gridData12.verticalAlignment = GridData.FILL;
		compositeBreadCrumbs = new Composite(compositeNavigation, SWT.NONE);
		compositeBreadCrumbs.setData("name","compositeBreadCrumbs");
		compositeBreadCrumbs.setData("yrc:customType", "PanelHeader");

		compositeBreadCrumbs.setLayoutData(gridData12);
		GridLayout gridLayout = new GridLayout();
		compositeBreadCrumbs.setLayout(gridLayout);


	}
	public Composite getCompositeBreadCrumbs()
	{
		return this.compositeBreadCrumbs;
	}
	public void showNavigationPanelForReturns() {
		// When the behavior is present the three panels are switched through it, otherwise through
		// YCDUIUtils.excludeField. Either way, the step navigation and plain navigation are hidden
		// and the return breadcrumbs shown.
		if(!YRCPlatformUI.isVoid(mybehavior)){
		mybehavior.hideOrShowControl(compositeNavigation, false);
		mybehavior.hideOrShowControl(navigationComposite, false);
		mybehavior.hideOrShowControl(cmpstReturnNavigationBreadcrumbs, true);
		}
		else{
		YCDUIUtils.excludeField(compositeNavigation, true);
		YCDUIUtils.excludeField(navigationComposite, true);
		YCDUIUtils.excludeField(cmpstReturnNavigationBreadcrumbs, false);
		}
		
	}
	
	/**
	 * Moves the navigation buttons into the plain navigation composite and hides the bread crumb navigation.
	 */
	public void repaintNavigatonPanelWithoutBreadCrumbs() {
		
		// Shows the plain navigation composite and reparents the buttons into it in the order
		// previous, confirm, close, so they fill its three columns. Each button carries its
		// GridData along, and Control.setParent works only where SWT supports reparenting. Last,
		// the old navigation row with the steps label and bread crumbs is hidden.
		YCDOrderEntryUtils.showWidget(navigationComposite);
			
		btn_Previous.setParent(navigationComposite);		
		
		btnConfirm.setParent(navigationComposite);		
		
		btnClose.setParent(navigationComposite);
		
		YCDOrderEntryUtils.hideWidget(compositeNavigation);	
	}
	public void showAdjustmentsLabel(){
		
		// Does not re-lay out; call refreshRootPanel or another layout afterwards for the change
		// to show.
		excludeField(lblOrderLineAdjustment, false);
	}

	/**
	 * Shows or hides a control and sets the matching exclude flag for grid or row layouts. A null
	 * control is ignored, and a control without layout data first gets a fresh GridData. Callers
	 * must trigger a layout themselves.
	 */
	public void excludeField(Control ctrl, boolean exclude) {
		if (ctrl != null) {
			Object obj = ctrl.getLayoutData();
			if (obj == null) {
				obj = new GridData();
				ctrl.setLayoutData(obj);
			}
			ctrl.setVisible(!exclude);
			// Any other layout data type only changes visibility, so the control keeps its space
			// in the layout.
			if (obj instanceof GridData) {
				((GridData) obj).exclude = exclude;
			} else if (obj instanceof RowData) {
				((RowData) obj).exclude = exclude;
			}
		}
	}
}
