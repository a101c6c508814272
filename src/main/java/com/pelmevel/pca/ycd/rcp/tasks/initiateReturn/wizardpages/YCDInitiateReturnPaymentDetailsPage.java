/*
 * Builds the payment step of a return or exchange wizard page: a scroll area holding a host for
 * summary panels above side-by-side return and exchange totals, an optional notes area, and a
 * confirm and close bar. The constructor creates the fixed widgets, attaches binding data naming
 * the XML model paths each one shows, then creates the page behavior that the label providers,
 * cell modifier and menu listeners call later. Each public paint method adds one summary panel to
 * the host, binds it and registers it with the behavior. The two charge panels share fields for
 * their pending text, editable table and add buttons, so the panel painted last owns them.
 */
package com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.wizardpages;

import com.pelmevel.pca.ycd.rcp.tasks.common.orderNotes.screens.YCDNoteComposite;
import com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.utils.YCDInitiateReturnUtils;
import com.pelmevel.pca.ycd.rcp.tasks.payment.wizards.YCDAddNewPaymentMethodWizard;
import com.pelmevel.pca.ycd.rcp.tasks.payment.wizards.YCDAddNewPaymentMethodWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.pca.ycd.rcp.tasks.wrongItem.wizards.YCDWrongItemWizardBehavior;
import com.pelmevel.pca.ycd.rcp.util.YCDHeaderUtil;
import com.pelmevel.yfc.rcp.IYRCCellModifier;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.IYRCTableColorProvider;
import com.pelmevel.yfc.rcp.IYRCTableColumnTextProvider;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCFormatUtils;
import com.pelmevel.yfc.rcp.YRCLinkBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;
import com.pelmevel.yfc.rcp.YRCTextBindingData;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;
import com.pelmevel.yfc.rcp.YRCWizardPageBehavior;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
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
 * Extends Composite to act as the page widget, and implements IYRCComposite so the framework can
 * ask it for its form id, root panel and wizard behavior. Every child widget hangs under pnlRoot.
 * The panels that a paint method builds do not exist until that method runs, and their fields stay
 * null until then.
 */
public class YCDInitiateReturnPaymentDetailsPage extends Composite implements IYRCComposite {
	/**
	 * Assigned in createRootPanel before any child panel is built. createComposite5 and
	 * createNotesComposite reach it through getRootPanel(), so building either of them before this
	 * assignment would pass a null parent to SWT.
	 */
	private Composite pnlRoot = null;
	/**
	 * The same string is also written out literally in the behavior constructor call and in both
	 * setPageComplete calls. If it changes, those literals must change with it, or the behavior
	 * and the page will disagree about the page id.
	 */
	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.wizardpages.YCDInitiateReturnPaymentDetailsPage";

	/**
	 * Null until setWizBehavior is called from outside. getWizardBehavior returns it as it stands,
	 * and setFocus dereferences it.
	 */
	private YRCWizardBehavior wizBehavior;
	/**
	 * Assigned only at the very end of the constructor. Every label provider, the cell modifier,
	 * the menu listeners, the paint methods and createNotes call it, so none of them may run while
	 * the constructor is still executing.
	 */
	private YCDInitiateReturnPaymentDetailsPageBehavior myBehavior;

	/**
	 * One-column grid that hosts the summary panels. Each paint call adds a new composite here and
	 * nothing in this class removes one, so calling the same paint method twice stacks two copies.
	 */
	private Composite pnlHeaderDetails = null;
	/**
	 * Two equal columns: the return totals go on the left and the exchange totals on the right.
	 */
	private Composite pnlLineDetails = null;
	private Composite pnlNavigationButtons = null;
	private Composite pnlReturnOrderDetails = null;
	private Composite pnlExchangeOrderDetails = null;

	private Composite pnlAmountIncreasedComposite = null;
	private Composite pnlAmountRefundComposite = null;

	/**
	 * Created hidden. showConfirmBtn is the only place in this class that makes it visible.
	 */
	private Button btnConfirm;

	private Button btnClose;

	private Composite pnlWarningComposite = null;

	private Label lblPaymentImpactMessage = null;
	private Composite pnlMain = null;
	private Label lblReturnSubTotal = null;
	private Text txtReturnSubTotal = null;
	private Label lblRefundCharges = null;
	private Text txtRefundCharges = null;
	private Label lblRefundTaxes = null;
	private Text txtRefundTaxes = null;
	private Label lblRefundFees = null;
	private Text txtRefundFees = null;
	private Label lblGrandTotal = null;
	private Text txtReturnGrandTotal = null;
	private Label lblExchangeSubTotal = null;
	private Text txtExchangeSubTotal = null;
	private Label lblExhangeCharges = null;
	private Text txtExchangeCharges = null;
	private Label lblExchangeTaxes = null;
	private Text txtExchangeTaxes = null;
	private Label lblExchangeDiscounts = null;
	private Text txtExchangeDiscounts = null;
	private Label lblExchangeGrandTotal = null;
	private Text txtExchangeGrandTotal = null;
	private Button btnReturnPaymentDetails;
	private Link lnkExchangePaymentDetails = null;
	/**
	 * This panel and the three below are built only by the paint methods for the charge and refund
	 * views with a breakdown, and they stay null until then.
	 */
	private Composite pnlAmountIncreased = null;
	private Composite pnlAmountIncreasedPaymentMethod = null;
	private Composite pnlAmountRefunded = null;
	private Composite pnlAmountRefundedPaymentMethod = null;
	private Label lblAmountRefunded = null;
	private Text txtAmountRefunded = null;
	private Label lblRefundExchangeAmount = null;
	private Text txtRefundExchangeAmount = null;
	private Label lblRefundReturnAmount = null;
	private Label lblRefundNetBalance = null;
	private Text txtRefundReturnAmount = null;
	private Text txtRefundNetBalance = null;
	private Label lblAmountIncreased;
	private Text txtAmountIncreased;
	private Label lblIncreaseExchangeAmount;
	private Text txtIncreaseExchangeAmount;
	private Label lblIncreaseReturnAmount;
	private Text txtIncreaseReturnAmount;
	private Label lblIncreaseNetBalance;
	private Text txtIncreaseNetBalance;
	private Composite lineSeparatorAmountIncreased = null;
	private Composite lineSeparatorAmountRefunded = null;
	private Composite pnlAmountIncreasedOnlyComposite = null;
	private Composite pnlAmountIncreasedOnly = null;
	private Composite pnlAmountIncreasedOnlyPaymentMethod = null;
	private Label lblAmountIncreasedOnly = null;
	private Text txtAmountIncreasedOnly = null;
	private Composite pnlAmountRefundedOnlyComposite = null;
	private Composite pnlAmountRefundedOnly = null;
	private Composite pnlAmountRefundedOnlyPaymentMethod = null;
	private Label lblAmountRefundedOnly = null;
	private Text txtAmountRefundedOnly = null;
	private Composite lineSeparatorReturnDetails = null;
	private Composite lineSeparatorExchangeDetails = null;
	private Label lblPaymentMethodStatement;
	/**
	 * Refund-only payment table, created by createTable. It is null until
	 * paintAmountRefundedOnlyComposite runs.
	 */
	private Table tblPaymentMethod;
	private Label lblPendingAmt;
	/**
	 * Assigned by both createComposite16 and createComposite110. After both have run it points at
	 * the one created second, and setBindingForAmountIncreasedOnlyTable binds whatever it points
	 * at when called.
	 */
	private Text txtPendingAmt;
	/**
	 * Shared in the same way by createAmountIncreasedPaymentMethodTable and
	 * createAmountIncreasedOnlyPaymentMethodTable. The earlier table keeps its widgets but loses
	 * this field.
	 */
	private Table tblAmountIncreasedPaymentMethod;
	private Composite pnlAddneBtnParent;
	/**
	 * This button and btn_addNew are also reassigned by each add-buttons builder. checkPermissions
	 * and the binding code act on whichever pair was created last.
	 */
	private Button btn_addCoupon;
	private Button btn_addNew;
	private Table tblAmountRefundedPaymentMethod;
	private Label lblAmountIncreasedPaymentMethodStatement;
	private Label lblAmountIncreasedPendingAmt;
	private Composite pnlScrollCompositeParent = null;
	/**
	 * Holds pnlMain as its content. Its minimum size is fixed only when
	 * setScrolledCompositeMinSize runs.
	 */
	private ScrolledComposite scrolledComposite = null;
	private Composite pnlNotesContainer;
	/**
	 * Stays null until createNotesComposite runs.
	 */
	private YCDNoteComposite noteComposite;
	private Label lblReturnOrderNo;
	private Text txtReturnOrderNo;
	private Label lblExchangeOrderNo;
	private Text txtExchangeOrderNo;

	/**
	 * Builds the widget tree first, then attaches binding data to those widgets, then creates the
	 * page behavior. The binding calls dereference fields that only initialize() assigns, so
	 * swapping the first two steps fails with a NullPointerException. The anonymous label, colour
	 * and cell providers read myBehavior only when they run, not when they are created, so
	 * myBehavior may still be null while bindings are being set up.
	 */
	public YCDInitiateReturnPaymentDetailsPage(Composite parent, int style, Object inputObject) {
		super(parent, style);
		initialize();
		setBindingForComponents();
		// The behavior receives the finished, bound widget tree, the page id string and the
		// caller's input object. It is the last object created, so anything inside the behavior
		// that reads widgets finds them already in place.
		myBehavior = new YCDInitiateReturnPaymentDetailsPageBehavior(this,
		    "com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.wizardpages.YCDInitiateReturnPaymentDetailsPage",
		    inputObject);
	}

	/**
	 * Runs whenever the page receives focus. It refreshes the header title, tells the wizard
	 * behavior the page changed, and reports success every time.
	 */
	@Override
	public boolean setFocus() {
		// The title is looked up again on every focus. This way it follows whichever parent wizard
		// behavior is current at that moment.
		YCDHeaderUtil.setHeaderTitle(getTitle());
		// Throws NullPointerException if setWizBehavior has not been called before the first
		// focus.
		getWizardBehavior().pageChanged();
		return true;
	}

	/**
	 * Picks the header title from the parent wizard behavior. The wrong-item flow gets its own
	 * confirm title; every other parent falls back to the return heading. The current desktop page
	 * must be a YCDAddNewPaymentMethodWizard, or the cast throws ClassCastException.
	 */
	private String getTitle() {
		// Reads the page shown on the desktop, not this composite's own parent. The title
		// therefore depends on global UI state at the time of the call.
		YRCWizard wiz = (YRCWizard) YRCDesktopUI.getCurrentPage();
		YCDAddNewPaymentMethodWizardBehavior wizBeh = (YCDAddNewPaymentMethodWizardBehavior) ((YCDAddNewPaymentMethodWizard) wiz).getWizardBehavior();
		wizBeh.getParentWizardBehavior();
		// instanceof is false for null, so a missing parent behavior also falls through to the
		// return heading.
		if (wizBeh.getParentWizardBehavior() instanceof YCDWrongItemWizardBehavior) {
			return YRCPlatformUI.getString("Report_Wrong_Item_Confirm_Page_Title");
		}
		return YRCPlatformUI.getString("Initiate_Return_Heading");
	}

	/**
	 * Binds only controls that initialize() always creates. Panels that the paint methods create
	 * later are bound inside those methods.
	 */
	private void setBindingForComponents() {
		// The three helpers touch separate controls, so their relative order does not matter. All
		// three must run after initialize() has built those controls.
		setBindingForOtherControls();
		setBindingForReturnPaymentDetails();
		setBindingForExchangePaymentDetails();
	}

	/**
	 * The close and confirm buttons, the return price-details button and the exchange
	 * price-details link are each tied to an action id. The binding name given here identifies the
	 * control within the binding data.
	 */
	private void setBindingForOtherControls() {
		// Each control gets its own binding object with its own action id and name. SWT setData
		// stores the object reference, so reusing one object and changing it would also change
		// what earlier controls hold.
		YRCButtonBindingData buttonBindingData = new YRCButtonBindingData();
		buttonBindingData.setActionId("com.pelmevel.pca.ycd.rcp.tasks.payment.actions.YCDPaymentMethodCloseAction");
		buttonBindingData.setActionHandlerEnabled(true);
		buttonBindingData.setName("btnClose");
		// Buttons carry their binding under the button key and the link further down under a
		// separate link key. A control stored under the wrong key would carry the wrong kind of
		// binding object.
		btnClose.setData("YRCButtonBindingDefination", buttonBindingData);

		buttonBindingData = new YRCButtonBindingData();
		buttonBindingData.setActionId("com.pelmevel.pca.ycd.rcp.tasks.payment.actions.YCDPaymentMethodConfirmAction");
		buttonBindingData.setActionHandlerEnabled(true);
		buttonBindingData.setName("btnConfirm");
		btnConfirm.setData("YRCButtonBindingDefination", buttonBindingData);

		buttonBindingData = new YRCButtonBindingData();
		buttonBindingData
		    .setActionId("com.pelmevel.pca.ycd.rcp.tasks.payment.actions.YCDInitiateReturnViewReturnPriceDetailsAction");
		buttonBindingData.setActionHandlerEnabled(true);
		buttonBindingData.setName("btnReturnPaymentDetails");
		// Ties the return-column button to the return price-details action. The exchange column
		// uses a Link instead, bound with the link key below.
		btnReturnPaymentDetails.setData("YRCButtonBindingDefination", buttonBindingData);

		YRCLinkBindingData linkBindingData = new YRCLinkBindingData();
		linkBindingData = new YRCLinkBindingData();
		linkBindingData
		    .setActionId("com.pelmevel.pca.ycd.rcp.tasks.payment.actions.YCDInitiateReturnViewExchangePriceDetailsAction");
		linkBindingData.setActionHandlerEnabled(true);
		linkBindingData.setName("lnkExchangePaymentDetails");
		lnkExchangePaymentDetails.setData("YRCLinkBindingDefination", linkBindingData);

	}

	/**
	 * Binds the exchange and return totals shown in the amount-increased panel, plus the
	 * add-payment and add-coupon buttons. It ends with the editable payment-method table binding.
	 * Call it only after createComposite15 and createComposite16 have created these controls.
	 */
	private void setBindingForAmountIncreasedPanel() {
		// The charge panel shows the exchange order's PriceInfo TotalAmount. The exchange totals
		// column shows OverallTotals GrandTotal, so the two places read different attributes.
		YRCTextBindingData textBindingData = new YRCTextBindingData();
		textBindingData.setSourceBinding("ExchangeOrderDetails:Order/PriceInfo/@TotalAmount");
		textBindingData.setCurrencyXPath("ExchangeOrderDetails:Order/PriceInfo/@Currency");
		textBindingData.setName("txtIncreaseExchangeAmount");
		txtIncreaseExchangeAmount.setData("YRCTextBindingDefination", textBindingData);

		// Fed from the return order's PriceInfo TotalAmount with the return currency.
		// txtIncreaseNetBalance is left out of the binding and filled by setAmountIncreasedText.
		textBindingData = new YRCTextBindingData();
		textBindingData.setSourceBinding("ReturnOrderDetails:Order/PriceInfo/@TotalAmount");
		textBindingData.setCurrencyXPath("ReturnOrderDetails:Order/PriceInfo/@Currency");
		textBindingData.setName("txtRefundReturnAmount");
		txtIncreaseReturnAmount.setData("YRCTextBindingDefination", textBindingData);

		// The add-payment and add-coupon buttons get the same action ids as in
		// setBindingForAmountIncreasedOnlyPanel. Whichever panel is bound last leaves its binding
		// on the buttons the fields currently point at.
		YRCButtonBindingData buttonBindingData2 = new YRCButtonBindingData();
		buttonBindingData2.setActionId("com.pelmevel.pca.ycd.rcp.tasks.payment.actions.YCDPaymentAddPaymentMethodAction");
		buttonBindingData2.setActionHandlerEnabled(true);
		buttonBindingData2.setName("btnAddPayment");
		btn_addNew.setData("YRCButtonBindingDefination", buttonBindingData2);

		YRCButtonBindingData buttonBindingData3 = new YRCButtonBindingData();
		buttonBindingData3.setActionId("com.pelmevel.pca.ycd.rcp.tasks.payment.actions.YCDPaymentAddCouponAction");
		buttonBindingData3.setActionHandlerEnabled(true);
		buttonBindingData3.setName("btnAddCoupon");
		btn_addCoupon.setData("YRCButtonBindingDefination", buttonBindingData3);
		// The table binding sizes its editor array from tblAmountIncreasedPaymentMethod's live
		// column count. The three columns made by createAmountIncreasedPaymentMethodTable must
		// already exist.
		setBindingForAmountIncreasedOnlyTable();
	}

	/**
	 * Binds the exchange and return totals of the refund panel and its payment-method table. It
	 * needs createComposite17 and createComposite22 to have run first.
	 */
	private void setBindingForAmountRefundedPanel() {
		// Same two sources as the charge panel, aimed at the refund panel's text fields. The
		// amount and net-balance fields are filled by setAmountRefundedText instead.
		YRCTextBindingData textBindingData = new YRCTextBindingData();
		textBindingData.setSourceBinding("ExchangeOrderDetails:Order/PriceInfo/@TotalAmount");
		textBindingData.setCurrencyXPath("ExchangeOrderDetails:Order/PriceInfo/@Currency");
		textBindingData.setName("txtRefundExchangeAmount");
		txtRefundExchangeAmount.setData("YRCTextBindingDefination", textBindingData);

		textBindingData = new YRCTextBindingData();
		textBindingData.setSourceBinding("ReturnOrderDetails:Order/PriceInfo/@TotalAmount");
		textBindingData.setCurrencyXPath("ReturnOrderDetails:Order/PriceInfo/@Currency");
		textBindingData.setName("txtRefundReturnAmount");
		txtRefundReturnAmount.setData("YRCTextBindingDefination", textBindingData);

		// Binds tblAmountRefundedPaymentMethod, which createComposite22 creates. If the refund
		// panel has not been painted yet, that field is null.
		setBindingForAmountRefundedPaymentMethod();
	}

	/**
	 * Single read-only column listing the original order's payment methods. The text comes from
	 * the behavior rather than straight from the PaymentTypeDescription attribute.
	 */
	private void setBindingForAmountRefundedPaymentMethod() {
		YRCTableBindingData bindingData1 = new YRCTableBindingData();
		YRCTblClmBindingData[] clm1 = new YRCTblClmBindingData[1];
		clm1[0] = new YRCTblClmBindingData();
		// The attribute binding stays in place while the label provider below supplies the visible
		// text.
		clm1[0].setAttributeBinding("PaymentTypeDescription");
		clm1[0].setColumnBinding("Payment_Type");
		clm1[0].setName("clmPaymentType");
		clm1[0].setSortReqd(true);
		clm1[0].setLabelProvider(new IYRCTableColumnTextProvider() {
			@Override
			public String getColumnText(Element element) {
				// Runs on each render of a row. By then the constructor has finished and
				// myBehavior is set.
				return myBehavior.setPaymentType(element);
			}
		});
		bindingData1.setSortRequired(true);
		// One table row per PaymentMethod element of the original order. The prefix before the
		// colon differs between the original, return and exchange paths in this class, which shows
		// which model each path reads from.
		bindingData1.setSourceBinding("OriginalOrderDetails:Order/PaymentMethods/PaymentMethod");
		bindingData1.setName("tblAmountRefundedPaymentMethod");
		bindingData1.setTblClmBindings(clm1);
		bindingData1.setKeyNavigationRequired(true);
		bindingData1.setFilterReqd(true);
		// The colour provider gets each row element and the column index. It ignores the index, so
		// a whole row is greyed or not.
		bindingData1.setColorProvider(new IYRCTableColorProvider() {

			@Override
			public String getColorTheme(Object element, int columnIndex) {
				// Only rows whose SuspendAnyMoreCharges is exactly "N" keep the default look. Any
				// other value is greyed, including a missing attribute, which DOM getAttribute
				// returns as an empty string.
				if (((Element) element).getAttribute("SuspendAnyMoreCharges").equals("N"))
					return null;
				else
					return "DisabledTableItem";
			}
		});
		// The table's binding goes under the table key, separate from the text and button keys
		// used elsewhere.
		tblAmountRefundedPaymentMethod.setData("YRCTableBindingDefination", bindingData1);
		tblAmountRefundedPaymentMethod.setData("yrc:customType", "TableRowHeight10");
	}

	/**
	 * Every return amount is formatted with the return order's own PriceInfo currency. The order
	 * number has no currency path because it is not an amount.
	 */
	private void setBindingForReturnPaymentDetails() {
		YRCTextBindingData textBindingData = new YRCTextBindingData();
		// The order number has no currency path. Every amount below pairs its value path with the
		// return order's PriceInfo currency.
		textBindingData.setSourceBinding("ReturnOrderDetails:Order/@OrderNo");
		textBindingData.setName("txtReturnOrderNo");
		txtReturnOrderNo.setData("YRCTextBindingDefination", textBindingData);

		textBindingData = new YRCTextBindingData();
		textBindingData.setSourceBinding("ReturnOrderDetails:Order/OverallTotals/@LineSubTotal");
		textBindingData.setCurrencyXPath("ReturnOrderDetails:Order/PriceInfo/@Currency");
		textBindingData.setName("txtReturnSubTotal");
		txtReturnSubTotal.setData("YRCTextBindingDefination", textBindingData);


		textBindingData = new YRCTextBindingData();
		textBindingData.setSourceBinding("ReturnOrderDetails:Order/OverallTotals/@GrandCharges");
		textBindingData.setCurrencyXPath("ReturnOrderDetails:Order/PriceInfo/@Currency");
		textBindingData.setName("txtRefundCharges");
		txtRefundCharges.setData("YRCTextBindingDefination", textBindingData);


		textBindingData = new YRCTextBindingData();
		textBindingData.setSourceBinding("ReturnOrderDetails:Order/OverallTotals/@GrandTax");
		textBindingData.setCurrencyXPath("ReturnOrderDetails:Order/PriceInfo/@Currency");
		textBindingData.setName("txtRefundTaxes");
		txtRefundTaxes.setData("YRCTextBindingDefination", textBindingData);


		// The row labelled Fees is fed from the return order's GrandDiscount total.
		textBindingData = new YRCTextBindingData();
		textBindingData.setSourceBinding("ReturnOrderDetails:Order/OverallTotals/@GrandDiscount");
		textBindingData.setCurrencyXPath("ReturnOrderDetails:Order/PriceInfo/@Currency");
		textBindingData.setName("txtRefundFees");
		txtRefundFees.setData("YRCTextBindingDefination", textBindingData);


		// Grand total of the return order, read from OverallTotals like the rows above it.
		textBindingData = new YRCTextBindingData();
		textBindingData.setSourceBinding("ReturnOrderDetails:Order/OverallTotals/@GrandTotal");
		textBindingData.setCurrencyXPath("ReturnOrderDetails:Order/PriceInfo/@Currency");
		textBindingData.setName("txtReturnGrandTotal");
		txtReturnGrandTotal.setData("YRCTextBindingDefination", textBindingData);

	}

	/**
	 * Mirrors the return bindings but reads the exchange order model. The exchange panel starts
	 * hidden, so these values appear only after hideUnhideExchangeOrderPanel(true).
	 */
	private void setBindingForExchangePaymentDetails() {
		YRCTextBindingData textBindingData = new YRCTextBindingData();
		// Same shape as the return column, but reading ExchangeOrderDetails. The values are loaded
		// into the hidden panel and simply appear when it is shown.
		textBindingData.setSourceBinding("ExchangeOrderDetails:Order/@OrderNo");
		textBindingData.setName("txtExchangeOrderNo");
		txtExchangeOrderNo.setData("YRCTextBindingDefination", textBindingData);

		textBindingData = new YRCTextBindingData();
		textBindingData.setSourceBinding("ExchangeOrderDetails:Order/OverallTotals/@LineSubTotal");
		textBindingData.setCurrencyXPath("ExchangeOrderDetails:Order/PriceInfo/@Currency");
		textBindingData.setName("txtExchangeSubTotal");
		txtExchangeSubTotal.setData("YRCTextBindingDefination", textBindingData);


		textBindingData = new YRCTextBindingData();
		textBindingData.setSourceBinding("ExchangeOrderDetails:Order/OverallTotals/@GrandCharges");
		textBindingData.setCurrencyXPath("ExchangeOrderDetails:Order/PriceInfo/@Currency");
		textBindingData.setName("txtExchangeCharges");
		txtExchangeCharges.setData("YRCTextBindingDefination", textBindingData);


		textBindingData = new YRCTextBindingData();
		textBindingData.setSourceBinding("ExchangeOrderDetails:Order/OverallTotals/@GrandTax");
		textBindingData.setCurrencyXPath("ExchangeOrderDetails:Order/PriceInfo/@Currency");
		textBindingData.setName("txtExchangeTaxes");
		txtExchangeTaxes.setData("YRCTextBindingDefination", textBindingData);


		textBindingData = new YRCTextBindingData();
		textBindingData.setSourceBinding("ExchangeOrderDetails:Order/OverallTotals/@GrandDiscount");
		textBindingData.setCurrencyXPath("ExchangeOrderDetails:Order/PriceInfo/@Currency");
		textBindingData.setName("txtExchangeDiscounts");
		txtExchangeDiscounts.setData("YRCTextBindingDefination", textBindingData);


		// Exchange grand total. The charge panels instead read the exchange PriceInfo TotalAmount.
		textBindingData = new YRCTextBindingData();
		textBindingData.setSourceBinding("ExchangeOrderDetails:Order/OverallTotals/@GrandTotal");
		textBindingData.setCurrencyXPath("ExchangeOrderDetails:Order/PriceInfo/@Currency");
		textBindingData.setName("txtExchangeGrandTotal");
		txtExchangeGrandTotal.setData("YRCTextBindingDefination", textBindingData);

	}

	/**
	 * Refund-only variant: a single total from the return order's PriceInfo, plus the original
	 * order's payment methods.
	 */
	private void setBindingForAmountRefundedOnly() {
		YRCTextBindingData textBindingData = new YRCTextBindingData();
		// Only one figure is bound. The refund-only panel has no exchange, return or net breakdown
		// rows.
		textBindingData.setSourceBinding("ReturnOrderDetails:Order/PriceInfo/@TotalAmount");
		textBindingData.setCurrencyXPath("ReturnOrderDetails:Order/PriceInfo/@Currency");
		textBindingData.setName("txtAmountRefundedOnly");
		txtAmountRefundedOnly.setData("YRCTextBindingDefination", textBindingData);
		// Needs tblPaymentMethod, which createComposite111 creates through createTable before this
		// runs.
		setBindingForRefundOnlyPaymentMethod();
	}

	/**
	 * Same shape as the refunded-panel table but aimed at tblPaymentMethod. A row greys out unless
	 * SuspendAnyMoreCharges is "N".
	 */
	private void setBindingForRefundOnlyPaymentMethod() {
		YRCTableBindingData bindingData1 = new YRCTableBindingData();
		YRCTblClmBindingData[] clm1 = new YRCTblClmBindingData[1];
		clm1[0] = new YRCTblClmBindingData();
		clm1[0].setAttributeBinding("PaymentTypeDescription");
		clm1[0].setColumnBinding("Payment_Type");
		clm1[0].setName("clmPaymentType");
		clm1[0].setSortReqd(true);
		clm1[0].setLabelProvider(new IYRCTableColumnTextProvider() {
			@Override
			public String getColumnText(Element element) {
				// Text comes from the behavior on every render, as in the other payment tables.
				return myBehavior.setPaymentType(element);
			}
		});
		bindingData1.setSortRequired(true);
		// Reads the original order's payment methods, the same source as the refund panel with a
		// breakdown.
		bindingData1.setSourceBinding("OriginalOrderDetails:Order/PaymentMethods/PaymentMethod");
		bindingData1.setName("tblPaymentMethod");
		bindingData1.setTblClmBindings(clm1);
		bindingData1.setKeyNavigationRequired(true);
		bindingData1.setFilterReqd(true);
		bindingData1.setColorProvider(new IYRCTableColorProvider() {

			@Override
			public String getColorTheme(Object element, int columnIndex) {
				// A missing attribute comes back as an empty string, so such rows are shown
				// disabled.
				if (((Element) element).getAttribute("SuspendAnyMoreCharges").equals("N"))
					return null;
				else
					return "DisabledTableItem";
			}
		});
		// Binding object stored on the refund-only table.
		tblPaymentMethod.setData("YRCTableBindingDefination", bindingData1);
		tblPaymentMethod.setData("yrc:customType", "TableRowHeight10");
	}

	/**
	 * Charge-only variant of the amount-increased bindings. It rebinds btn_addNew and
	 * btn_addCoupon. Those fields hold whichever buttons createPnlAddneBtnParent or
	 * createAddButtonsPanel created last.
	 */
	private void setBindingForAmountIncreasedOnlyPanel() {

		YRCTextBindingData textBindingData = new YRCTextBindingData();
		// The charge-only panel shows only the exchange order's PriceInfo TotalAmount, with no
		// return or net rows.
		textBindingData.setSourceBinding("ExchangeOrderDetails:Order/PriceInfo/@TotalAmount");
		textBindingData.setCurrencyXPath("ExchangeOrderDetails:Order/PriceInfo/@Currency");
		textBindingData.setName("txtAmountIncreasedOnly");
		txtAmountIncreasedOnly.setData("YRCTextBindingDefination", textBindingData);

		YRCButtonBindingData buttonBindingData2 = new YRCButtonBindingData();
		buttonBindingData2.setActionId("com.pelmevel.pca.ycd.rcp.tasks.payment.actions.YCDPaymentAddPaymentMethodAction");
		buttonBindingData2.setActionHandlerEnabled(true);
		buttonBindingData2.setName("btnAddPayment");
		btn_addNew.setData("YRCButtonBindingDefination", buttonBindingData2);

		YRCButtonBindingData buttonBindingData3 = new YRCButtonBindingData();
		buttonBindingData3.setActionId("com.pelmevel.pca.ycd.rcp.tasks.payment.actions.YCDPaymentAddCouponAction");
		buttonBindingData3.setActionHandlerEnabled(true);
		buttonBindingData3.setName("btnAddCoupon");
		btn_addCoupon.setData("YRCButtonBindingDefination", buttonBindingData3);
		// The table binding that follows reads tblAmountIncreasedPaymentMethod and txtPendingAmt,
		// which createComposite110 has just reassigned to this panel's widgets.
		setBindingForAmountIncreasedOnlyTable();
	}

	/**
	 * Shared by both amount-increased panels. It binds txtPendingAmt and
	 * tblAmountIncreasedPaymentMethod as they stand when it is called, so the panel that was
	 * painted most recently is the one that gets bound.
	 */
	private void setBindingForAmountIncreasedOnlyTable() {

		YRCTextBindingData textBindingData0 = new YRCTextBindingData();
		textBindingData0.setName("txtPendingAmt");
		// The value path and the currency path use different prefixes, Currency and Order. Both
		// models have to be present for the amount to show formatted.
		textBindingData0.setSourceBinding("Currency:ada/@s");
		textBindingData0.setCurrencyXPath("Order:Order/PriceInfo/@Currency");
		// Marked dynamic, so the value can be pushed into this field at run time through its
		// source namespace rather than only at initial load.
		textBindingData0.setDynamic(true);
		// If the other charge panel was painted earlier, its pending-amount text keeps its old
		// binding object and is not rebound here.
		txtPendingAmt.setData("YRCTextBindingDefination", textBindingData0);

		YRCTableBindingData bindingData1 = new YRCTableBindingData();
		// Three bindings, one per column: type, amount to charge and charge limit. The table must
		// already have three columns when this runs, because the editor array below is sized from
		// the live column count.
		YRCTblClmBindingData[] clm1 = new YRCTblClmBindingData[3];
		clm1[0] = new YRCTblClmBindingData();
		// Column 0 shows the payment type text from the behavior, as in the refund tables.
		clm1[0].setAttributeBinding("PaymentTypeDescription");
		clm1[0].setColumnBinding("Payment_Type");
		clm1[0].setName("clmPaymentType");
		clm1[0].setSortReqd(true);
		clm1[0].setLabelProvider(new IYRCTableColumnTextProvider() {
			@Override
			public String getColumnText(Element element) {
				return myBehavior.setPaymentType(element);
			}
		});
		clm1[1] = new YRCTblClmBindingData();
		// Column 1 is the only editable one; the editor slot for index 1 is set further down.
		clm1[1].setAttributeBinding("@MCL");
		clm1[1].setColumnBinding("AmountToCharge");
		clm1[1].setCurrencyXPath("OriginalOrderDetails:Order/PriceInfo/@Currency");
		clm1[1].setCurrencyXPathRepeating(false);
		clm1[1].setName("clmNewCharges");
		clm1[1].setCellEditorTheme("Table");
		clm1[1].setDataType("Zone");
		clm1[1].setSortReqd(true);
		clm1[1].setLabelProvider(new IYRCTableColumnTextProvider() {
			@Override
			public String getColumnText(Element element) {
				return myBehavior.getFormattedCurrency(element);
			}
		});
		clm1[2] = new YRCTblClmBindingData();
		// Column 2 shows the charge limit through setTblClmLimitedCharges. Only this column has a
		// target attribute binding.
		clm1[2].setAttributeBinding("@MaxChargeLimit");
		clm1[2].setColumnBinding("ChargeLimit");
		// Edits to this column are written back to MaxChargeLimit on the PaymentMethod element in
		// the target model.
		clm1[2].setTargetAttributeBinding("/PaymentMethod/@MaxChargeLimit");
		clm1[2].setCurrencyXPath("OriginalOrderDetails:Order/PriceInfo/@Currency");
		clm1[2].setCurrencyXPathRepeating(false);
		clm1[2].setName("clmMaxChargLimit");
		clm1[2].setSortReqd(true);
		clm1[2].setLabelProvider(new IYRCTableColumnTextProvider() {
			@Override
			public String getColumnText(Element element) {
				return myBehavior.setTblClmLimitedCharges(element);
			}
		});

		bindingData1.setSortRequired(true);
		// Rows are the exchange order's payment methods, unlike the refund tables, which read the
		// original order.
		bindingData1.setSourceBinding("ExchangeOrderDetails:Order/PaymentMethods/PaymentMethod");
		// Rows come from the exchange order's payment methods. Changes are collected under the
		// PaymentMethods target namespace.
		bindingData1.setTargetBinding("PaymentMethods:Order/PaymentMethods/");
		// The binding is named PaymentInfoTable rather than after the field.
		bindingData1.setName("PaymentInfoTable");
		bindingData1.setTblClmBindings(clm1);
		// Same rule as the refund tables: only SuspendAnyMoreCharges equal to "N" keeps the
		// default look.
		bindingData1.setColorProvider(new IYRCTableColorProvider() {

			@Override
			public String getColorTheme(Object element, int columnIndex) {
				if (((Element) element).getAttribute("SuspendAnyMoreCharges").equals("N"))
					return null;
				else
					return "DisabledTableItem";
			}
		});
		// The behavior decides which cells may be edited and whether a typed value is accepted.
		// The true argument to allowModify is the flag this table passes.
		IYRCCellModifier cellModifier = new IYRCCellModifier() {
			@Override
			protected int allowModifiedValue(String property, String value, Element element) {
				// Returns an int verdict from the behavior for each typed value. This class only
				// forwards it.
				return myBehavior.allowModifiedValue(property, value, element);
			}

			@Override
			protected boolean allowModify(String property, String value, Element element) {
				// Called per cell with the property, the current value and the row element. A
				// false result keeps the cell from entering edit mode.
				return myBehavior.allowModify(property, value, element, true);
			}

			@Override
			protected String getModifiedValue(String property, String value, Element element) {
				// Whatever column is edited, the value is normalized with the MaxChargeLimit
				// format before it is stored.
				return YRCFormatUtils.getFormattedValue("MaxChargeLimit", value);
			}
		};
		// Setting the modifier is not enough on its own; the required flag on the next line is
		// also set.
		bindingData1.setCellModifier(cellModifier);
		bindingData1.setCellModifierRequired(true);
		bindingData1.setKeyNavigationRequired(true);

		// Sized from the column count, e.g. 3 columns gives {null, "YRCTextBoxCellEditor", null}.
		// A table with fewer than two columns would throw ArrayIndexOutOfBoundsException on the
		// next line.
		String[] editors = new String[tblAmountIncreasedPaymentMethod.getColumnCount()];
		editors[1] = "YRCTextBoxCellEditor";
		// Only index 1 has an editor, so in practice only the amount-to-charge column can be typed
		// into, even though the modifier is shared.
		bindingData1.setCellTypes(editors);
		bindingData1.setFilterReqd(true);
		// Stored last, after the column bindings, the modifier and the editor types are complete.
		tblAmountIncreasedPaymentMethod.setData("YRCTableBindingDefination", bindingData1);
		tblAmountIncreasedPaymentMethod.setData("yrc:customType", "TableRowHeight10");
	}

	/**
	 * This method initializes this
	 */
	private void initialize() {
		// Widgets are created before the fill layout is applied. The 660x347 size is only the
		// initial size of this composite.
		createRootPanel();
		// pnlRoot is the only direct child, so the fill layout stretches it over the whole page.
		setLayout(new FillLayout());
		this.setSize(new Point(660, 347));
	}

	@Override
	public String getFormId() {
		// Returns the constant, the same id the behavior and setPageComplete receive as literals.
		return FORM_ID;
	}

	@Override
	public Composite getRootPanel() {
		// pnlRoot, not this composite itself. Children such as the scroll parent and the notes
		// container are added to it.
		return pnlRoot;
	}

	@Override
	public YRCWizardBehavior getWizardBehavior() {
		// May return null before setWizBehavior is called.
		return wizBehavior;
	}

	/**
	 * Has to be called before the page first gets focus, because setFocus uses the value at once.
	 */
	public void setWizBehavior(YRCWizardBehavior wizBehavior) {
		this.wizBehavior = wizBehavior;
	}

	/**
	 * Returns null while the constructor is still building and binding widgets.
	 */
	public YRCWizardPageBehavior getWizardPageBehavior() {
		return myBehavior;
	}

	/**
	 * This method initializes pnlRoot
	 */
	private void createRootPanel() {
		// Zero margins with 2 pixels between the scroll area and the button bar.
		GridLayout gridLayout = new GridLayout();
		gridLayout.marginHeight = 0;
		gridLayout.marginWidth = 0;
		gridLayout.verticalSpacing = 2;
		// Child panels are added in creation order, which in a GridLayout is display order:
		// scrolled content first, then the navigation buttons.
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setLayout(gridLayout);
		// Theme marker for the framework. The same marker is set on the button bar and pnlMain.
		pnlRoot.setData("yrc:customType", "TaskComposite");
		pnlRoot.setData("name", "pnlRoot");
		// createComposite2 creates no control, so pnlRoot holds only the scroll parent and the
		// button bar until createNotesComposite adds the notes panel.
		createComposite5();
		createComposite2();
		createComposite3();
	}

	public boolean canFlipToNextPage() {
		// Always false: leaving this page happens through the addCoupon and addPayment actions,
		// not the wizard's Next button.
		return false;
	}

	@Override
	public IYRCPanelHolder getPanelHolder() {
		// No panel holder is offered.
		return null;
	}

	@Override
	public String getHelpId() {
		// No help id is offered.
		return null;
	}

	/**
	 * Parent is pnlMain, so createComposite14 must assign pnlMain before calling this. This
	 * composite is created before pnlLineDetails, which places the summary host above the totals.
	 */
	private void createComposite() {
		GridLayout gridLayout1 = new GridLayout();
		gridLayout1.numColumns = 1;
		gridLayout1.marginWidth = 0;
		gridLayout1.marginHeight = 0;
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = false;
		gridData.verticalAlignment = GridData.FILL;
		// This is the host for the payment summary panels that the paint methods add later. It
		// takes the full width but no extra height.
		pnlHeaderDetails = new Composite(pnlMain, SWT.NONE);
		pnlHeaderDetails.setLayoutData(gridData);
		pnlHeaderDetails.setLayout(gridLayout1);
		pnlHeaderDetails.setData("name", "pnlHeaderDetails");

	}

	/**
	 * Grabs extra height as well as width, so the totals area takes the spare vertical space in
	 * pnlMain.
	 */
	private void createComposite1() {
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 2;
		// Two equal columns: the return totals on the left and the exchange totals on the right,
		// in creation order.
		gridLayout.makeColumnsEqualWidth = true;
		gridLayout.marginHeight = 0;
		gridLayout.marginWidth = 0;
		gridLayout.horizontalSpacing = 0;
		GridData gridData1 = new GridData();
		gridData1.horizontalAlignment = GridData.FILL;
		gridData1.grabExcessHorizontalSpace = true;
		gridData1.grabExcessVerticalSpace = true;
		gridData1.verticalAlignment = GridData.FILL;
		pnlLineDetails = new Composite(pnlMain, SWT.NONE);
		pnlLineDetails.setLayout(gridLayout);
		pnlLineDetails.setLayoutData(gridData1);
		pnlLineDetails.setData("name", "pnlLineDetails");

		// The return panel is created first, so it takes the left cell.
		createComposite4();
		createComposite12();

	}

	/**
	 * Only prepares layout data; no control is created here.
	 *
	 */
	private void createComposite2() {

		GridData gridData2 = new GridData();
		gridData2.horizontalAlignment = GridData.FILL;
		gridData2.verticalAlignment = GridData.FILL;
		gridData2.grabExcessHorizontalSpace = true;
		gridData2.grabExcessVerticalSpace = true;

	}

	/**
	 * This method initializes pnlNavigationButtons
	 *
	 */
	private void createComposite3() {
		// END alignment with horizontal grab pushes the button bar to the right edge of pnlRoot.
		GridData gridData2 = new GridData();
		gridData2.grabExcessHorizontalSpace = true;
		gridData2.verticalAlignment = GridData.FILL;
		gridData2.horizontalAlignment = GridData.END;
		GridData gridData1 = new GridData();
		gridData1.horizontalAlignment = GridData.CENTER;
		gridData1.grabExcessHorizontalSpace = true;
		gridData1.grabExcessVerticalSpace = false;
		gridData1.heightHint = 25;
		gridData1.horizontalIndent = 0;
		gridData1.verticalAlignment = GridData.FILL;
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.CENTER;
		gridData.heightHint = 25;
		gridData.horizontalIndent = 5;
		gridData.verticalAlignment = GridData.CENTER;
		GridLayout gridLayout = new GridLayout();
		gridLayout.horizontalSpacing = 0;
		gridLayout.marginHeight = 2;
		gridLayout.marginWidth = 0;
		gridLayout.numColumns = 4;
		gridLayout.verticalSpacing = 2;
		gridLayout.makeColumnsEqualWidth = false;
		// Four columns, although only the confirm and close buttons are added.
		pnlNavigationButtons = new Composite(pnlRoot, SWT.NONE);
		pnlNavigationButtons.setLayout(gridLayout);
		pnlNavigationButtons.setLayoutData(gridData2);
		pnlNavigationButtons.setData("yrc:customType", "TaskComposite");
		pnlNavigationButtons.setData("name", "pnlNavigationButtons");

		// A hidden control still keeps its grid cell here, so the close button does not move when
		// confirm is shown later.
		btnConfirm = new Button(pnlNavigationButtons, SWT.NONE);
		btnConfirm.setText("Confirm_Btn");
		btnConfirm.setLayoutData(gridData1);
		// Stays hidden until showConfirmBtn() is called.
		btnConfirm.setVisible(false);
		// Close gets a 5-pixel indent and the same 25-pixel height hint as confirm.
		btnClose = new Button(pnlNavigationButtons, SWT.NONE);
		btnClose.setText("Btn_Close");
		btnClose.setLayoutData(gridData);
	}

	/**
	 * A separate GridData for every control, since SWT layout data objects are not meant to be
	 * shared between controls.
	 */
	private void createComposite4() {
		GridData gridData20 = new GridData();
		gridData20.horizontalIndent = 5;
		gridData20.verticalAlignment = GridData.END;
		gridData20.horizontalAlignment = GridData.CENTER;
		GridData gridData26 = new GridData();
		gridData26.horizontalIndent = 5;
		GridData gridData25 = new GridData();
		gridData25.horizontalIndent = 5;
		GridData gridData24 = new GridData();
		gridData24.horizontalIndent = 5;
		GridData gridData23 = new GridData();
		gridData23.horizontalIndent = 5;
		GridData gridData22 = new GridData();
		gridData22.horizontalIndent = 5;
		GridData gridData21 = new GridData();
		gridData21.horizontalIndent = 5;
		GridData gridData15 = new GridData();
		gridData15.horizontalAlignment = GridData.END;
		gridData15.verticalAlignment = GridData.CENTER;
		GridData gridData14 = new GridData();
		gridData14.horizontalAlignment = GridData.END;
		gridData14.verticalAlignment = GridData.CENTER;
		GridData gridData13 = new GridData();
		gridData13.horizontalAlignment = GridData.END;
		gridData13.verticalAlignment = GridData.CENTER;
		GridData gridData12 = new GridData();
		gridData12.horizontalAlignment = GridData.END;
		gridData12.verticalAlignment = GridData.CENTER;
		GridData gridData11 = new GridData();
		gridData11.horizontalAlignment = GridData.END;
		gridData11.verticalAlignment = GridData.CENTER;
		GridData gridData10 = new GridData();
		gridData10.horizontalAlignment = GridData.END;
		gridData10.verticalAlignment = GridData.CENTER;
		GridLayout gridLayout2 = new GridLayout();
		gridLayout2.numColumns = 2;
		gridLayout2.marginHeight = 1;
		gridLayout2.marginWidth = 1;
		GridData gridData4 = new GridData();
		gridData4.horizontalAlignment = GridData.FILL;
		gridData4.grabExcessHorizontalSpace = true;
		gridData4.grabExcessVerticalSpace = true;
		gridData4.horizontalIndent = 0;
		gridData4.verticalAlignment = GridData.FILL;
		// Each label/text pair fills one row of the two-column grid, so the creation order below
		// is the row order.
		pnlReturnOrderDetails = new Composite(pnlLineDetails, SWT.NONE);
		pnlReturnOrderDetails.setLayoutData(gridData4);
		pnlReturnOrderDetails.setLayout(gridLayout2);
		pnlReturnOrderDetails.setData("name", "pnlReturnOrderDetails");

		YCDScreenPanelUtils.addGradientPanelHeader(pnlReturnOrderDetails, "Return_Order_Totals");
		lblReturnOrderNo = new Label(pnlReturnOrderDetails, SWT.NONE);
		lblReturnOrderNo.setText("Initiate_Return_Return_Order_No");
		lblReturnOrderNo.setLayoutData(gridData26);
		lblReturnOrderNo.setData("name", "lblReturnOrderNo");
		txtReturnOrderNo = new Text(pnlReturnOrderDetails, SWT.NONE);
		// Read-only: the bound values are for display, and the binding is the only thing that
		// fills these fields.
		txtReturnOrderNo.setEditable(false);
		txtReturnOrderNo.setLayoutData(gridData15);
		lblReturnSubTotal = new Label(pnlReturnOrderDetails, SWT.NONE);
		lblReturnSubTotal.setText("Sub_Total");
		lblReturnSubTotal.setLayoutData(gridData21);
		lblReturnSubTotal.setData("name", "lblReturnSubTotal");
		txtReturnSubTotal = new Text(pnlReturnOrderDetails, SWT.NONE);
		txtReturnSubTotal.setEditable(false);
		txtReturnSubTotal.setLayoutData(gridData10);
		lblRefundCharges = new Label(pnlReturnOrderDetails, SWT.NONE);
		lblRefundCharges.setText("InitiateReturn_Refunded_Charges");
		lblRefundCharges.setLayoutData(gridData22);
		lblRefundCharges.setData("name", "lblRefundCharges");
		txtRefundCharges = new Text(pnlReturnOrderDetails, SWT.NONE);
		txtRefundCharges.setEditable(false);
		txtRefundCharges.setLayoutData(gridData11);
		lblRefundTaxes = new Label(pnlReturnOrderDetails, SWT.NONE);
		lblRefundTaxes.setText("InitiateReturn_Refunded_Taxes");
		lblRefundTaxes.setLayoutData(gridData23);
		lblRefundTaxes.setData("name", "lblRefundTaxes");
		txtRefundTaxes = new Text(pnlReturnOrderDetails, SWT.NONE);
		txtRefundTaxes.setEditable(false);
		txtRefundTaxes.setLayoutData(gridData12);
		lblRefundFees = new Label(pnlReturnOrderDetails, SWT.NONE);
		lblRefundFees.setText("Fees");
		lblRefundFees.setLayoutData(gridData24);
		lblRefundFees.setData("name", "lblRefundFees");
		txtRefundFees = new Text(pnlReturnOrderDetails, SWT.NONE);
		txtRefundFees.setEditable(false);
		txtRefundFees.setLayoutData(gridData13);
		// The separator spans both columns, so it sits as its own row between fees and the grand
		// total.
		createComposite11();
		lblGrandTotal = new Label(pnlReturnOrderDetails, SWT.NONE);
		lblGrandTotal.setText("Grand_Total");
		lblGrandTotal.setLayoutData(gridData25);
		lblGrandTotal.setData("name", "lblGrandTotal");
		txtReturnGrandTotal = new Text(pnlReturnOrderDetails, SWT.NONE);
		txtReturnGrandTotal.setEditable(false);
		txtReturnGrandTotal.setLayoutData(gridData14);
		// The price-details button is centred in the first column, with a 5-pixel indent, and
		// aligned to the bottom of its row.
		btnReturnPaymentDetails = new Button(pnlReturnOrderDetails, SWT.NONE);
		btnReturnPaymentDetails.setText("View_Return_Order_Price_Details");
		btnReturnPaymentDetails.setLayoutData(gridData20);
		btnReturnPaymentDetails.setData("name", "btnReturnPaymentDetails");
	}

	/**
	 * Builds the right-hand exchange column row for row like createComposite4. Its labels are
	 * charges, taxes and discounts rather than the refunded variants.
	 */
	private void createComposite12() {
		GridData gridData31 = new GridData();
		gridData31.horizontalIndent = 5;
		gridData31.verticalAlignment = GridData.END;
		gridData31.horizontalAlignment = GridData.CENTER;
		GridData gridData32 = new GridData();
		gridData32.horizontalIndent = 5;
		GridData gridData30 = new GridData();
		gridData30.horizontalIndent = 5;
		GridData gridData29 = new GridData();
		gridData29.horizontalIndent = 5;
		GridData gridData28 = new GridData();
		gridData28.horizontalIndent = 5;
		GridData gridData27 = new GridData();
		gridData27.horizontalIndent = 5;
		GridData gridData26 = new GridData();
		gridData26.horizontalIndent = 5;
		GridData gridData20 = new GridData();
		gridData20.horizontalAlignment = GridData.END;
		gridData20.verticalAlignment = GridData.CENTER;
		GridData gridData19 = new GridData();
		gridData19.horizontalAlignment = GridData.END;
		gridData19.verticalAlignment = GridData.CENTER;
		GridData gridData18 = new GridData();
		gridData18.horizontalAlignment = GridData.END;
		gridData18.verticalAlignment = GridData.CENTER;
		GridData gridData17 = new GridData();
		gridData17.horizontalAlignment = GridData.END;
		gridData17.verticalAlignment = GridData.CENTER;
		GridData gridData16 = new GridData();
		gridData16.horizontalAlignment = GridData.END;
		gridData16.verticalAlignment = GridData.CENTER;
		GridData gridData15 = new GridData();
		gridData15.horizontalAlignment = GridData.END;
		gridData15.verticalAlignment = GridData.CENTER;
		GridLayout gridLayout3 = new GridLayout();
		gridLayout3.numColumns = 2;
		gridLayout3.marginWidth = 1;
		gridLayout3.marginHeight = 1;
		GridData gridData5 = new GridData();
		gridData5.horizontalAlignment = GridData.FILL;
		gridData5.grabExcessHorizontalSpace = true;
		gridData5.grabExcessVerticalSpace = true;
		gridData5.horizontalIndent = 5;
		gridData5.verticalAlignment = GridData.FILL;
		gridData5.horizontalAlignment = GridData.FILL;
		gridData5.grabExcessHorizontalSpace = true;
		gridData5.grabExcessVerticalSpace = true;
		gridData5.verticalAlignment = GridData.FILL;
		// Created second, so it takes the right cell of pnlLineDetails.
		pnlExchangeOrderDetails = new Composite(pnlLineDetails, SWT.NONE);
		pnlExchangeOrderDetails.setLayoutData(gridData5);
		pnlExchangeOrderDetails.setLayout(gridLayout3);
		// Hidden at first; hideUnhideExchangeOrderPanel toggles it. A hidden control keeps its
		// grid cell, so the return panel stays at half width.
		pnlExchangeOrderDetails.setVisible(false);
		pnlExchangeOrderDetails.setData("name", "pnlExchangeOrderDetails");

		YCDScreenPanelUtils.addGradientPanelHeader(pnlExchangeOrderDetails, "Exchange_Order_Totals");
		lblExchangeOrderNo = new Label(pnlExchangeOrderDetails, SWT.NONE);
		lblExchangeOrderNo.setText("Initiate_Return_Exchange_Order_No");
		lblExchangeOrderNo.setLayoutData(gridData32);
		lblExchangeOrderNo.setData("name", "lblExchangeOrderNo");
		txtExchangeOrderNo = new Text(pnlExchangeOrderDetails, SWT.NONE);
		txtExchangeOrderNo.setEditable(false);
		txtExchangeOrderNo.setLayoutData(gridData20);
		lblExchangeSubTotal = new Label(pnlExchangeOrderDetails, SWT.NONE);
		lblExchangeSubTotal.setText("Sub_Total");
		lblExchangeSubTotal.setLayoutData(gridData26);
		lblExchangeSubTotal.setData("name", "lblExchangeSubTotal");
		txtExchangeSubTotal = new Text(pnlExchangeOrderDetails, SWT.NONE);
		txtExchangeSubTotal.setEditable(false);
		txtExchangeSubTotal.setLayoutData(gridData15);
		lblExhangeCharges = new Label(pnlExchangeOrderDetails, SWT.NONE);
		lblExhangeCharges.setText("Charges");
		lblExhangeCharges.setLayoutData(gridData27);
		lblExhangeCharges.setData("name", "lblExhangeCharges");
		txtExchangeCharges = new Text(pnlExchangeOrderDetails, SWT.NONE);
		txtExchangeCharges.setEditable(false);
		txtExchangeCharges.setLayoutData(gridData16);
		lblExchangeTaxes = new Label(pnlExchangeOrderDetails, SWT.NONE);
		lblExchangeTaxes.setText("Taxes");
		lblExchangeTaxes.setLayoutData(gridData28);
		lblExchangeTaxes.setData("name", "lblExchangeTaxes");
		txtExchangeTaxes = new Text(pnlExchangeOrderDetails, SWT.NONE);
		txtExchangeTaxes.setEditable(false);
		txtExchangeTaxes.setLayoutData(gridData17);
		lblExchangeDiscounts = new Label(pnlExchangeOrderDetails, SWT.NONE);
		lblExchangeDiscounts.setText("Discounts");
		lblExchangeDiscounts.setLayoutData(gridData29);
		lblExchangeDiscounts.setData("name", "lblExchangeDiscounts");
		txtExchangeDiscounts = new Text(pnlExchangeOrderDetails, SWT.NONE);
		txtExchangeDiscounts.setEditable(false);
		txtExchangeDiscounts.setLayoutData(gridData18);
		// Separator row between discounts and the exchange grand total.
		createComposite20();
		lblExchangeGrandTotal = new Label(pnlExchangeOrderDetails, SWT.NONE);
		lblExchangeGrandTotal.setText("Grand_Total");
		lblExchangeGrandTotal.setLayoutData(gridData30);
		lblExchangeGrandTotal.setData("name", "lblExchangeGrandTotal");
		txtExchangeGrandTotal = new Text(pnlExchangeOrderDetails, SWT.NONE);
		txtExchangeGrandTotal.setEditable(false);
		txtExchangeGrandTotal.setLayoutData(gridData19);
		// A Link rather than a Button, which is why setBindingForOtherControls binds it with the
		// link key.
		lnkExchangePaymentDetails = new Link(pnlExchangeOrderDetails, SWT.NONE);
		lnkExchangePaymentDetails.setText("View_Exchange_Order_Price_Details");
		lnkExchangePaymentDetails.setLayoutData(gridData31);
		lnkExchangePaymentDetails.setData("name", "lnkExchangePaymentDetails");
	}

	/**
	 * This method initializes pnlAmountIncreasedComposite	
	 *
	 */
	public void paintPnlAmountIncreasedComposite() {
		// Builds the charge panel with a breakdown. The sub-panels are created first, then bound,
		// then handed to the behavior.
		GridLayout gridLayout4 = new GridLayout();
		gridLayout4.numColumns = 2;
		gridLayout4.verticalSpacing = 0;
		gridLayout4.marginWidth = 1;
		gridLayout4.marginHeight = 1;
		gridLayout4.horizontalSpacing = 0;
		GridData gridData6 = new GridData();
		gridData6.horizontalAlignment = GridData.FILL;
		gridData6.grabExcessHorizontalSpace = true;
		gridData6.grabExcessVerticalSpace = false;
		gridData6.verticalAlignment = GridData.FILL;
		// Added to the summary host after any panels painted earlier, so it shows below them.
		pnlAmountIncreasedComposite = new Composite(pnlHeaderDetails, SWT.NONE);
		pnlAmountIncreasedComposite.setLayout(gridLayout4);
		pnlAmountIncreasedComposite.setLayoutData(gridData6);
		pnlAmountIncreasedComposite.setData("name", "pnlAmountIncreasedComposite");

		YCDScreenPanelUtils.addGradientPanelHeader(pnlAmountIncreasedComposite, "Overall_Payment_Details");
		// Both sub-panels must exist before binding, because the binding method dereferences their
		// text fields, buttons and table.
		createComposite15();
		createComposite16();
		// Binding data is on the widgets before the panel is passed to addAndBindNewControl below.
		setBindingForAmountIncreasedPanel();
		// Hands over only this new panel, not the whole host.
		myBehavior.addAndBindNewControl(pnlAmountIncreasedComposite);
	}

	/**
	 * This method initializes pnlAmountRefundComposite	
	 *
	 */
	public void paintPnlAmountRefundComposite() {
		// Refund counterpart of the charge panel. Unlike that panel it grabs spare vertical space.
		GridLayout gridLayout5 = new GridLayout();
		gridLayout5.numColumns = 2;
		gridLayout5.verticalSpacing = 0;
		gridLayout5.marginWidth = 1;
		gridLayout5.marginHeight = 1;
		gridLayout5.horizontalSpacing = 0;
		GridData gridData7 = new GridData();
		gridData7.horizontalAlignment = GridData.FILL;
		gridData7.grabExcessHorizontalSpace = true;
		gridData7.grabExcessVerticalSpace = true;
		gridData7.verticalAlignment = GridData.FILL;
		pnlAmountRefundComposite = new Composite(pnlHeaderDetails, SWT.NONE);
		pnlAmountRefundComposite.setLayoutData(gridData7);
		pnlAmountRefundComposite.setLayout(gridLayout5);
		pnlAmountRefundComposite.setData("name", "pnlAmountRefundComposite");

		YCDScreenPanelUtils.addGradientPanelHeader(pnlAmountRefundComposite, "Overall_Payment_Details");
		// Creates the amount rows and then the payment-method table, the order the binding method
		// below relies on.
		createComposite17();
		createComposite22();
		setBindingForAmountRefundedPanel();
		// Registered with the behavior after its bindings are attached, as in the other paint
		// methods.
		myBehavior.addAndBindNewControl(pnlAmountRefundComposite);
	}

	/**
	 * This method initializes pnlWarningComposite	
	 *
	 */
	public void paintPnlWarningComposite() {
		// Adds a one-line bold message panel to the summary host.
		GridData gridData8 = new GridData();
		gridData8.horizontalAlignment = GridData.FILL;
		gridData8.grabExcessHorizontalSpace = true;
		gridData8.grabExcessVerticalSpace = true;
		gridData8.verticalAlignment = GridData.FILL;
		GridData gridData3 = new GridData();
		gridData3.horizontalSpan = 2;
		gridData3.verticalAlignment = GridData.FILL;
		gridData3.grabExcessHorizontalSpace = true;
		gridData3.horizontalAlignment = GridData.FILL;
		// Spans two columns, although pnlHeaderDetails is laid out with a single column.
		pnlWarningComposite = new Composite(pnlHeaderDetails, SWT.NONE);
		pnlWarningComposite.setLayout(new GridLayout());
		pnlWarningComposite.setLayoutData(gridData3);
		pnlWarningComposite.setData("name", "pnlWarningComposite");

		lblPaymentImpactMessage = new Label(pnlWarningComposite, SWT.NONE);
		lblPaymentImpactMessage.setText("InitiateReturn_No_Additional_Charges");
		lblPaymentImpactMessage.setLayoutData(gridData8);
		lblPaymentImpactMessage.setData("yrc:customType", "BoldText");
		lblPaymentImpactMessage.setData("name", "lblPaymentImpactMessage");
		// Passes the whole summary host rather than pnlWarningComposite, so every panel already in
		// the host is handed over again.
		myBehavior.addAndBindNewControl(pnlHeaderDetails);

	}

	/**
	 * This method initializes pnlMain	
	 *
	 */
	private void createComposite14() {
		// pnlMain is the scrolled content. It holds the summary host and the totals area in
		// creation order.
		GridLayout gridLayout19 = new GridLayout();
		gridLayout19.horizontalSpacing = 0;
		gridLayout19.marginWidth = 0;
		gridLayout19.marginHeight = 0;
		gridLayout19.verticalSpacing = 2;
		gridLayout19.horizontalSpacing = 0;
		GridData gridData9 = new GridData();
		gridData9.horizontalAlignment = GridData.FILL;
		gridData9.grabExcessHorizontalSpace = true;
		gridData9.grabExcessVerticalSpace = true;
		gridData9.verticalAlignment = GridData.FILL;
		// The ScrolledComposite is its parent, and createScrolledComposite makes it the content
		// right after this method returns.
		pnlMain = new Composite(scrolledComposite, SWT.NONE);
		pnlMain.setLayoutData(gridData9);
		pnlMain.setData("name", "pnlMain");
		pnlMain.setData("yrc:customType", "TaskComposite");
		pnlMain.setLayout(gridLayout19);

		// Summary host first, then totals, so the painted summaries appear above the return and
		// exchange columns.
		createComposite();
		createComposite1();

	}

	/**
	 * Only toggles visibility; the bound values are left untouched.
	 */
	public void hideUnhideExchangeOrderPanel(boolean showPanel) {
		// Either branch passes showPanel on to setVisible, and no relayout is requested because
		// the panel kept its cell while hidden.
		if (showPanel)
			pnlExchangeOrderDetails.setVisible(true);
		else
			pnlExchangeOrderDetails.setVisible(false);
	}

	/**
	 * This method initializes pnlAmountIncreased	
	 *
	 */
	private void createComposite15() {
		// One END-aligned GridData for each value text, which lines the amounts up on the right
		// edge of the second column.
		GridData gridData54 = new GridData();
		gridData54.horizontalAlignment = GridData.END;
		gridData54.verticalAlignment = GridData.CENTER;
		GridData gridData53 = new GridData();
		gridData53.horizontalAlignment = GridData.END;
		gridData53.verticalAlignment = GridData.CENTER;
		GridData gridData52 = new GridData();
		gridData52.horizontalAlignment = GridData.END;
		gridData52.verticalAlignment = GridData.CENTER;
		GridData gridData51 = new GridData();
		gridData51.horizontalAlignment = GridData.END;
		gridData51.verticalAlignment = GridData.CENTER;
		GridLayout gridLayout6 = new GridLayout();
		gridLayout6.numColumns = 2;
		gridLayout6.marginHeight = 0;
		GridData gridData32 = new GridData();
		gridData32.horizontalAlignment = GridData.FILL;
		gridData32.grabExcessHorizontalSpace = false;
		gridData32.grabExcessVerticalSpace = true;
		gridData32.verticalAlignment = GridData.FILL;
		// Does not grab extra width, so this amount column keeps its preferred width and the
		// payment-method panel beside it takes the rest.
		pnlAmountIncreased = new Composite(pnlAmountIncreasedComposite, SWT.NONE);
		pnlAmountIncreased.setLayoutData(gridData32);
		pnlAmountIncreased.setLayout(gridLayout6);
		pnlAmountIncreased.setData("name", "pnlAmountIncreased");
		lblAmountIncreased = new Label(pnlAmountIncreased, SWT.NONE);
		lblAmountIncreased.setText("InitiateReturn_Amount_Increased");
		lblAmountIncreased.setData("yrc:customType", "BoldLargeRedText");
		lblAmountIncreased.setData("name", "lblAmountIncreased");
		// Has no binding. setAmountIncreasedText fills it together with the net balance.
		txtAmountIncreased = new Text(pnlAmountIncreased, SWT.NONE);
		txtAmountIncreased.setEditable(false);
		txtAmountIncreased.setLayoutData(gridData51);
		txtAmountIncreased.setData("yrc:customType", "BoldLargeRedText");
		txtAmountIncreased.setData("name", "txtAmountIncreased");
		lblIncreaseExchangeAmount = new Label(pnlAmountIncreased, SWT.NONE);
		lblIncreaseExchangeAmount.setText("InitiateReturn_Exchange_Charges");
		lblIncreaseExchangeAmount.setData("name", "lblIncreaseExchangeAmount");
		txtIncreaseExchangeAmount = new Text(pnlAmountIncreased, SWT.NONE);
		txtIncreaseExchangeAmount.setEditable(false);
		txtIncreaseExchangeAmount.setLayoutData(gridData52);
		lblIncreaseReturnAmount = new Label(pnlAmountIncreased, SWT.NONE);
		lblIncreaseReturnAmount.setText("InitiateReturn_Return_Refund");
		lblIncreaseReturnAmount.setData("name", "lblIncreaseReturnAmount");
		txtIncreaseReturnAmount = new Text(pnlAmountIncreased, SWT.NONE);
		// The separator is created before the return text's layout data is set. Grid position
		// follows creation order, so it still falls after the return row and before the net
		// balance row.
		createComposite18();
		txtIncreaseReturnAmount.setEditable(false);
		txtIncreaseReturnAmount.setLayoutData(gridData53);
		lblIncreaseNetBalance = new Label(pnlAmountIncreased, SWT.NONE);
		lblIncreaseNetBalance.setText("InitiateReturn_Net_Balance");
		lblIncreaseNetBalance.setData("name", "lblIncreaseNetBalance");
		// Also filled only by setAmountIncreasedText, with the same string as txtAmountIncreased.
		txtIncreaseNetBalance = new Text(pnlAmountIncreased, SWT.NONE);
		txtIncreaseNetBalance.setEditable(false);
		txtIncreaseNetBalance.setLayoutData(gridData54);
		txtIncreaseNetBalance.setData("name", "txtIncreaseNetBalance");
	}


	/**
	 * This method initializes pnlAmountIncreasedPaymentMethod	
	 *
	 */
	private void createComposite16() {
		// Four-column grid. Row 1 is the pending label spanning three columns plus txtPendingAmt;
		// row 2 is the statement spanning four; row 3 is the table spanning four; row 4 is the
		// button panel spanning four.
		GridData gridData58 = new GridData();
		// Spans three of the four columns so that txtPendingAmt takes the fourth cell of the same
		// row.
		gridData58.horizontalSpan = 3;
		GridLayout gridLayout17 = new GridLayout();
		gridLayout17.numColumns = 4;
		gridLayout17.marginHeight = 0;
		gridLayout17.marginWidth = 0;
		GridData gridData33 = new GridData();
		gridData33.horizontalAlignment = GridData.FILL;
		gridData33.grabExcessHorizontalSpace = true;
		gridData33.grabExcessVerticalSpace = true;
		gridData33.verticalAlignment = GridData.FILL;
		pnlAmountIncreasedPaymentMethod = new Composite(pnlAmountIncreasedComposite, SWT.NONE);
		pnlAmountIncreasedPaymentMethod.setLayoutData(gridData33);
		pnlAmountIncreasedPaymentMethod.setLayout(gridLayout17);
		pnlAmountIncreasedPaymentMethod.setData("name", "pnlAmountIncreasedPaymentMethod");

		GridData gridData11 = new GridData();
		gridData11.horizontalAlignment = GridData.FILL;
		gridData11.grabExcessHorizontalSpace = true;
		gridData11.horizontalSpan = 4;
		gridData11.verticalAlignment = GridData.CENTER;
		// Takes gridData58 with its span of 3. gridData11, with a span of 4, goes to the statement
		// label below.
		lblAmountIncreasedPendingAmt = new Label(pnlAmountIncreasedPaymentMethod, SWT.NONE);
		lblAmountIncreasedPendingAmt.setText("PendingAmount");
		lblAmountIncreasedPendingAmt.setLayoutData(gridData58);
		lblAmountIncreasedPendingAmt.setData("name", "lblAmountIncreasedPendingAmt");
		// Has no layout data, so it fills the fourth cell with GridData defaults. Its name data
		// differs from the charge-only panel's copy.
		txtPendingAmt = new Text(pnlAmountIncreasedPaymentMethod, SWT.NONE);
		txtPendingAmt.setEditable(false);
		txtPendingAmt.setData("name", "txtAmountIncreasedPendingAmt");
		txtPendingAmt.setData("yrc:customType", "BoldRedLabel");
		lblAmountIncreasedPaymentMethodStatement = new Label(pnlAmountIncreasedPaymentMethod, SWT.NONE);
		lblAmountIncreasedPaymentMethodStatement.setText("Existing_Payment_Methods_MSG");
		lblAmountIncreasedPaymentMethodStatement.setLayoutData(gridData11);
		lblAmountIncreasedPaymentMethodStatement.setData("name", "lblAmountIncreasedPaymentMethodStatement");
		// The statement keeps its grid cell but collapses to zero height until
		// showPaymentMethodStatement() restores it. It needs the GridData set on the line above.
		hideWidget(lblAmountIncreasedPaymentMethodStatement);
		// The table is created before the button panel, so the buttons sit below it.
		createAmountIncreasedPaymentMethodTable();
		createAddButtonsPanel();

	}

	/**
	 * Both buttons start hidden. checkPermissions() reveals each one only when the user holds the
	 * matching permission, and otherwise disables its action.
	 */
	private void createAddButtonsPanel() {
		// Zero margins and FILL alignment. The charge-only copy uses default margins and BEGINNING
		// alignment.
		GridLayout gridLayout5 = new GridLayout();
		gridLayout5.numColumns = 2;
		gridLayout5.marginHeight = 0;
		gridLayout5.marginWidth = 0;
		GridData gridData18 = new GridData();
		gridData18.horizontalAlignment = GridData.FILL;
		gridData18.heightHint = 25;
		gridData18.verticalAlignment = GridData.FILL;
		GridData gridData14 = new GridData();
		gridData14.grabExcessHorizontalSpace = false;
		gridData14.verticalAlignment = GridData.FILL;
		gridData14.heightHint = 25;
		gridData14.horizontalAlignment = GridData.FILL;
		GridData gridData19 = new GridData();
		gridData19.horizontalSpan = 4;
		gridData19.verticalAlignment = GridData.FILL;
		gridData19.grabExcessHorizontalSpace = true;
		gridData19.horizontalAlignment = GridData.FILL;
		// Spans all four columns of the payment-method grid and grabs width.
		pnlAddneBtnParent = new Composite(pnlAmountIncreasedPaymentMethod, SWT.NONE);
		pnlAddneBtnParent.setLayoutData(gridData19);
		pnlAddneBtnParent.setLayout(gridLayout5);
		pnlAddneBtnParent.setData("name", "pnlAddneBtnParent");
		btn_addCoupon = new Button(pnlAddneBtnParent, SWT.NONE);
		btn_addCoupon.setText("Add_Coupon");
		btn_addCoupon.setLayoutData(gridData18);
		// Hidden here, and only checkPermissions can reveal it. While hidden it still holds its
		// cell left of the add-payment button.
		btn_addCoupon.setVisible(false);
		btn_addNew = new Button(pnlAddneBtnParent, SWT.NONE);
		btn_addNew.setText("Add_Payment_Method");
		btn_addNew.setLayoutData(gridData14);
		btn_addNew.setVisible(false);
		// Runs only after both button fields point at the new buttons, because it sets their
		// visibility through those fields.
		checkPermissions();

	}


	/**
	 * Three columns to match the three column bindings in setBindingForAmountIncreasedOnlyTable.
	 * Binding before these columns exist breaks the editor array indexing.
	 */
	private void createAmountIncreasedPaymentMethodTable() {
		GridData gridData12 = new GridData();
		gridData12.horizontalAlignment = GridData.FILL;
		gridData12.grabExcessHorizontalSpace = true;
		gridData12.grabExcessVerticalSpace = false;
		gridData12.heightHint = SWT.DEFAULT;
		gridData12.horizontalSpan = 4;
		gridData12.verticalAlignment = GridData.CENTER;
		// FULL_SELECTION highlights a whole row, which matches how the menu reads the first
		// selected item.
		tblAmountIncreasedPaymentMethod = new Table(pnlAmountIncreasedPaymentMethod, SWT.FULL_SELECTION | SWT.BORDER);
		tblAmountIncreasedPaymentMethod.setHeaderVisible(true);
		tblAmountIncreasedPaymentMethod.setLinesVisible(true);
		tblAmountIncreasedPaymentMethod.setLayoutData(gridData12);

		// Context menu for viewing the address details
		Menu tableMenu = new Menu(tblAmountIncreasedPaymentMethod);
		MenuItem paymentAddress = new MenuItem(tableMenu, SWT.NONE);
		paymentAddress.setText(YRCPlatformUI.getString("View_Address"));
		paymentAddress.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// An empty table shows an error instead of opening the panel. Otherwise the first
				// selected row's element is passed on.
				if (!(tblAmountIncreasedPaymentMethod.getSelectionCount() == 0)) {
					// The item's data is cast to Element, so each item has to carry the row
					// element, which the binding supplies. Only the first selected row is used.
					myBehavior.openAddressPanel((Element) tblAmountIncreasedPaymentMethod.getSelection()[0].getData());
				} else {
					// Reached whenever no row is selected, including a table that has rows but no
					// selection.
					YRCPlatformUI.showError("Error", "Address_not_available");
				}
			}
		});
		// The menu is created for this table and attached to it. Each table builder makes its own
		// menu and listener.
		tblAmountIncreasedPaymentMethod.setMenu(tableMenu);

		// Three columns, 150 + 150 + 60 = 360 pixels. The count has to be at least two for
		// editors[1] in the table binding.
		TableColumn clmPaymentType = new TableColumn(tblAmountIncreasedPaymentMethod, SWT.NONE);
		clmPaymentType.setWidth(150);
		TableColumn clmNewCharges = new TableColumn(tblAmountIncreasedPaymentMethod, SWT.NONE);
		clmNewCharges.setWidth(150);
		TableColumn clmMaxChargLimit = new TableColumn(tblAmountIncreasedPaymentMethod, SWT.NONE);
		clmMaxChargLimit.setWidth(60);
	}

	/**
	 * This method initializes pnlAmountRefunded	
	 *
	 */
	private void createComposite17() {
		// Refund counterpart of createComposite15 with default grid margins. The bold style
		// replaces the large red style.
		GridData gridData50 = new GridData();
		gridData50.horizontalAlignment = GridData.END;
		gridData50.verticalAlignment = GridData.CENTER;
		GridData gridData49 = new GridData();
		gridData49.horizontalAlignment = GridData.END;
		gridData49.verticalAlignment = GridData.CENTER;
		GridData gridData48 = new GridData();
		gridData48.horizontalAlignment = GridData.END;
		gridData48.verticalAlignment = GridData.CENTER;
		GridData gridData47 = new GridData();
		gridData47.horizontalAlignment = GridData.END;
		gridData47.verticalAlignment = GridData.CENTER;
		GridLayout gridLayout7 = new GridLayout();
		gridLayout7.numColumns = 2;
		GridData gridData35 = new GridData();
		gridData35.horizontalAlignment = GridData.FILL;
		gridData35.grabExcessHorizontalSpace = false;
		gridData35.grabExcessVerticalSpace = true;
		gridData35.verticalAlignment = GridData.FILL;
		pnlAmountRefunded = new Composite(pnlAmountRefundComposite, SWT.NONE);
		pnlAmountRefunded.setLayoutData(gridData35);
		pnlAmountRefunded.setLayout(gridLayout7);
		pnlAmountRefunded.setData("name", "pnlAmountRefunded");
		lblAmountRefunded = new Label(pnlAmountRefunded, SWT.NONE);
		lblAmountRefunded.setText("InitiateReturn_Amount_Refunded");
		lblAmountRefunded.setData("yrc:customType", "BoldLabel");
		lblAmountRefunded.setData("name", "lblAmountRefunded");
		// Filled by setAmountRefundedText, not by binding.
		txtAmountRefunded = new Text(pnlAmountRefunded, SWT.NONE);
		txtAmountRefunded.setEditable(false);
		txtAmountRefunded.setLayoutData(gridData47);
		txtAmountRefunded.setData("yrc:customType", "BoldLabel");
		txtAmountRefunded.setData("name", "txtAmountRefunded");
		lblRefundExchangeAmount = new Label(pnlAmountRefunded, SWT.NONE);
		lblRefundExchangeAmount.setText("InitiateReturn_Exchange_Charges");
		lblRefundExchangeAmount.setData("name", "lblRefundExchangeAmount");
		txtRefundExchangeAmount = new Text(pnlAmountRefunded, SWT.NONE);
		txtRefundExchangeAmount.setEditable(false);
		txtRefundExchangeAmount.setLayoutData(gridData48);
		lblRefundReturnAmount = new Label(pnlAmountRefunded, SWT.NONE);
		lblRefundReturnAmount.setText("InitiateReturn_Return_Refund");
		lblRefundReturnAmount.setData("name", "lblRefundReturnAmount");
		txtRefundReturnAmount = new Text(pnlAmountRefunded, SWT.NONE);
		txtRefundReturnAmount.setEditable(false);
		txtRefundReturnAmount.setLayoutData(gridData49);
		// The separator row goes between the return refund row and the net balance row, by
		// creation order.
		createComposite19();
		lblRefundNetBalance = new Label(pnlAmountRefunded, SWT.NONE);
		lblRefundNetBalance.setText("InitiateReturn_Net_Balance");
		lblRefundNetBalance.setData("name", "lblRefundNetBalance");
		// Receives the same string as txtAmountRefunded through setAmountRefundedText.
		txtRefundNetBalance = new Text(pnlAmountRefunded, SWT.NONE);
		txtRefundNetBalance.setEditable(false);
		txtRefundNetBalance.setLayoutData(gridData50);
		txtRefundNetBalance.setData("name", "txtRefundNetBalance");
	}

	/**
	 * This method initializes pnlAmountRefundedPaymentMethod	
	 *
	 */
	private void createComposite22() {
		// Single-column default grid that holds only the refund payment table.
		GridData gridData34 = new GridData();
		gridData34.horizontalAlignment = GridData.FILL;
		gridData34.grabExcessHorizontalSpace = true;
		gridData34.grabExcessVerticalSpace = true;
		gridData34.verticalAlignment = GridData.FILL;
		pnlAmountRefundedPaymentMethod = new Composite(pnlAmountRefundComposite, SWT.NONE);
		pnlAmountRefundedPaymentMethod.setLayout(new GridLayout());
		pnlAmountRefundedPaymentMethod.setLayoutData(gridData34);
		pnlAmountRefundedPaymentMethod.setData("name", "pnlAmountRefundedPaymentMethod");
		// The table field is assigned here. setBindingForAmountRefundedPanel relies on that when
		// it binds it next.
		createAmountRefundedPaymentMethodTable();
	}

	/**
	 * Builds the one-column, read-only payment table for the refund panel with a breakdown, with
	 * its own address menu.
	 */
	private void createAmountRefundedPaymentMethodTable() {
		GridData gridData12 = new GridData();
		gridData12.horizontalAlignment = GridData.FILL;
		gridData12.grabExcessHorizontalSpace = true;
		gridData12.grabExcessVerticalSpace = false;
		gridData12.heightHint = SWT.DEFAULT;
		gridData12.horizontalSpan = 4;
		gridData12.verticalAlignment = GridData.FILL;
		tblAmountRefundedPaymentMethod = new Table(pnlAmountRefundedPaymentMethod, SWT.FULL_SELECTION | SWT.BORDER);
		tblAmountRefundedPaymentMethod.setHeaderVisible(true);
		tblAmountRefundedPaymentMethod.setLinesVisible(true);
		tblAmountRefundedPaymentMethod.setLayoutData(gridData12);

		// Context menu for viewing the address details
		Menu tableMenu = new Menu(tblAmountRefundedPaymentMethod);
		MenuItem paymentAddress = new MenuItem(tableMenu, SWT.NONE);
		paymentAddress.setText(YRCPlatformUI.getString("View_Address"));
		paymentAddress.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				if (!(tblAmountRefundedPaymentMethod.getSelectionCount() == 0)) {
					// Same lookup as the charge tables: the first selected row's element goes to
					// the behavior.
					myBehavior.openAddressPanel((Element) tblAmountRefundedPaymentMethod.getSelection()[0].getData());
				} else {
					YRCPlatformUI.showError("Error", "Address_not_available");
				}
			}
		});
		tblAmountRefundedPaymentMethod.setMenu(tableMenu);

		TableColumn clmPaymentType = new TableColumn(tblAmountRefundedPaymentMethod, SWT.NONE);
		// The only column, 200 pixels wide, matching the single column binding.
		clmPaymentType.setWidth(200);

	}

	/**
	 * This method initializes lineSeparatorAmountIncreased	
	 *
	 */
	private void createComposite18() {
		// The separator is an empty composite that spans both columns with a theme marker. It has
		// no children.
		GridData gridData36 = new GridData();
		gridData36.horizontalAlignment = GridData.FILL;
		gridData36.grabExcessHorizontalSpace = true;
		gridData36.horizontalSpan = 2;
		gridData36.verticalAlignment = GridData.CENTER;
		GridLayout gridLayout8 = new GridLayout();
		gridLayout8.horizontalSpacing = 0;
		gridLayout8.marginWidth = 1;
		gridLayout8.marginHeight = 1;
		gridLayout8.numColumns = 1;
		gridLayout8.verticalSpacing = 0;
		// Parent is pnlAmountIncreased. It is created between the return row and the net row,
		// which fixes its position.
		lineSeparatorAmountIncreased = new Composite(pnlAmountIncreased, SWT.NONE);
		lineSeparatorAmountIncreased.setLayout(gridLayout8);
		lineSeparatorAmountIncreased.setLayoutData(gridData36);
		lineSeparatorAmountIncreased.setData("yrc:customType", "TaskComposite");
		lineSeparatorAmountIncreased.setData("name", "lineSeparatorAmountIncreased");
	}

	/**
	 * This method initializes lineSeparatorAmountRefunded	
	 *
	 */
	private void createComposite19() {
		// Refund twin of createComposite18, placed in pnlAmountRefunded.
		GridData gridData37 = new GridData();
		gridData37.horizontalAlignment = GridData.FILL;
		gridData37.grabExcessHorizontalSpace = true;
		gridData37.horizontalSpan = 2;
		gridData37.verticalAlignment = GridData.CENTER;
		GridLayout gridLayout9 = new GridLayout();
		gridLayout9.horizontalSpacing = 0;
		gridLayout9.marginWidth = 1;
		gridLayout9.marginHeight = 1;
		gridLayout9.numColumns = 1;
		gridLayout9.verticalSpacing = 0;
		lineSeparatorAmountRefunded = new Composite(pnlAmountRefunded, SWT.NONE);
		lineSeparatorAmountRefunded.setLayout(gridLayout9);
		lineSeparatorAmountRefunded.setLayoutData(gridData37);
		lineSeparatorAmountRefunded.setData("yrc:customType", "TaskComposite");
		lineSeparatorAmountRefunded.setData("name", "lineSeparatorAmountRefunded");
	}

	/**
	 * This method initializes pnlAmountIncreasedOnlyComposite	
	 *
	 */
	public void paintPnlAmountIncreasedOnlyComposite() {

		// Charge-only summary: one amount plus the editable payment table, with no exchange or
		// return breakdown.
		GridData gridData38 = new GridData();
		gridData38.horizontalAlignment = GridData.FILL;
		gridData38.grabExcessHorizontalSpace = true;
		gridData38.grabExcessVerticalSpace = true;
		gridData38.verticalAlignment = GridData.FILL;
		GridLayout gridLayout10 = new GridLayout();
		gridLayout10.numColumns = 2;
		gridLayout10.verticalSpacing = 0;
		gridLayout10.marginHeight = 1;
		gridLayout10.marginWidth = 1;
		gridLayout10.horizontalSpacing = 0;
		// Like the other paint methods, it adds a new composite to the summary host on each call.
		pnlAmountIncreasedOnlyComposite = new Composite(pnlHeaderDetails, SWT.NONE);
		pnlAmountIncreasedOnlyComposite.setLayoutData(gridData38);
		pnlAmountIncreasedOnlyComposite.setLayout(gridLayout10);
		pnlAmountIncreasedOnlyComposite.setData("name", "pnlAmountIncreasedOnlyComposite");

		YCDScreenPanelUtils.addGradientPanelHeader(pnlAmountIncreasedOnlyComposite, "Overall_Charges");
		// The amount row and then the payment-method panel, which reassigns the shared table,
		// pending text and button fields.
		createComposite8();
		createComposite110();
		// Binds the widgets this panel just created, because the shared fields now point at them.
		setBindingForAmountIncreasedOnlyPanel();
		myBehavior.addAndBindNewControl(pnlAmountIncreasedOnlyComposite);
	}

	/**
	 * This method initializes pnlAmountIncreasedOnly	
	 *
	 */
	private void createComposite8() {
		// Only a label and the amount text. The amount is indented 10 pixels and bound by
		// setBindingForAmountIncreasedOnlyPanel.
		GridData gridData46 = new GridData();
		gridData46.horizontalIndent = 10;
		GridLayout gridLayout11 = new GridLayout();
		gridLayout11.numColumns = 2;
		GridData gridData39 = new GridData();
		gridData39.horizontalAlignment = GridData.FILL;
		gridData39.grabExcessHorizontalSpace = true;
		gridData39.grabExcessVerticalSpace = true;
		gridData39.verticalAlignment = GridData.FILL;
		pnlAmountIncreasedOnly = new Composite(pnlAmountIncreasedOnlyComposite, SWT.NONE);
		pnlAmountIncreasedOnly.setLayoutData(gridData39);
		pnlAmountIncreasedOnly.setLayout(gridLayout11);
		pnlAmountIncreasedOnly.setData("name", "pnlAmountIncreasedOnly");
		lblAmountIncreasedOnly = new Label(pnlAmountIncreasedOnly, SWT.NONE);
		lblAmountIncreasedOnly.setText("InitiateReturn_Amount_Increased");
		lblAmountIncreasedOnly.setData("yrc:customType", "BoldLargeRedText");
		lblAmountIncreasedOnly.setData("name", "lblAmountIncreasedOnly");
		txtAmountIncreasedOnly = new Text(pnlAmountIncreasedOnly, SWT.NONE);
		txtAmountIncreasedOnly.setEditable(false);
		txtAmountIncreasedOnly.setLayoutData(gridData46);
		txtAmountIncreasedOnly.setData("yrc:customType", "BoldLargeRedText");
	}

	/**
	 * This method initializes pnlAmountIncreasedOnlyPaymentMethod	
	 *
	 */
	private void createComposite110() {
		// Same four-column scheme as createComposite16 but with default grid margins.
		GridData gridData59 = new GridData();
		gridData59.horizontalSpan = 3;
		GridLayout gridLayout16 = new GridLayout();
		gridLayout16.numColumns = 4;
		GridData gridData40 = new GridData();
		gridData40.horizontalAlignment = GridData.FILL;
		gridData40.grabExcessHorizontalSpace = true;
		gridData40.grabExcessVerticalSpace = true;
		gridData40.verticalAlignment = GridData.FILL;
		pnlAmountIncreasedOnlyPaymentMethod = new Composite(pnlAmountIncreasedOnlyComposite, SWT.NONE);
		pnlAmountIncreasedOnlyPaymentMethod.setLayoutData(gridData40);
		pnlAmountIncreasedOnlyPaymentMethod.setLayout(gridLayout16);
		pnlAmountIncreasedOnlyPaymentMethod.setData("name", "pnlAmountIncreasedOnlyPaymentMethod");

		GridData gridData11 = new GridData();
		gridData11.horizontalAlignment = GridData.FILL;
		gridData11.grabExcessHorizontalSpace = true;
		gridData11.horizontalSpan = 4;
		gridData11.verticalAlignment = GridData.CENTER;
		lblPendingAmt = new Label(pnlAmountIncreasedOnlyPaymentMethod, SWT.NONE);
		lblPendingAmt.setText("PendingAmount");
		lblPendingAmt.setLayoutData(gridData59);
		lblPendingAmt.setData("name", "lblPendingAmt");
		// Reassigns the shared field. A pending-amount text created earlier by createComposite16
		// stays on screen but is no longer reachable through it.
		txtPendingAmt = new Text(pnlAmountIncreasedOnlyPaymentMethod, SWT.NONE);
		txtPendingAmt.setEditable(false);
		txtPendingAmt.setData("name", "txtPendingAmt");
		txtPendingAmt.setData("yrc:customType", "BoldRedLabel");
		lblPaymentMethodStatement = new Label(pnlAmountIncreasedOnlyPaymentMethod, SWT.NONE);
		lblPaymentMethodStatement.setText("Existing_Payment_Methods_MSG");
		lblPaymentMethodStatement.setLayoutData(gridData11);
		lblPaymentMethodStatement.setData("name", "lblPaymentMethodStatement");
		// Collapsed like its counterpart; showPaymentMethodStatementForPrepaid() restores it.
		hideWidget(lblPaymentMethodStatement);
		createAmountIncreasedOnlyPaymentMethodTable();
		createPnlAddneBtnParent();

	}

	/**
	 * Charge-only copy of the editable table. It differs in the width of the amount column and the
	 * alignment of the limit column.
	 */
	private void createAmountIncreasedOnlyPaymentMethodTable() {
		GridData gridData12 = new GridData();
		gridData12.horizontalAlignment = GridData.FILL;
		gridData12.grabExcessHorizontalSpace = true;
		gridData12.grabExcessVerticalSpace = false;
		gridData12.heightHint = SWT.DEFAULT;
		gridData12.horizontalSpan = 4;
		gridData12.verticalAlignment = GridData.CENTER;
		// Reassigns the shared table field. The bindings made later act on this table only.
		tblAmountIncreasedPaymentMethod = new Table(pnlAmountIncreasedOnlyPaymentMethod, SWT.FULL_SELECTION | SWT.BORDER);
		tblAmountIncreasedPaymentMethod.setHeaderVisible(true);
		tblAmountIncreasedPaymentMethod.setLinesVisible(true);
		tblAmountIncreasedPaymentMethod.setLayoutData(gridData12);

		// Context menu for viewing the address details
		Menu tableMenu = new Menu(tblAmountIncreasedPaymentMethod);
		MenuItem paymentAddress = new MenuItem(tableMenu, SWT.NONE);
		paymentAddress.setText(YRCPlatformUI.getString("View_Address"));
		paymentAddress.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				if (!(tblAmountIncreasedPaymentMethod.getSelectionCount() == 0)) {
					myBehavior.openAddressPanel((Element) tblAmountIncreasedPaymentMethod.getSelection()[0].getData());
				} else {
					YRCPlatformUI.showError("Error", "Address_not_available");
				}
			}
		});
		tblAmountIncreasedPaymentMethod.setMenu(tableMenu);

		TableColumn clmPaymentType = new TableColumn(tblAmountIncreasedPaymentMethod, SWT.NONE);
		clmPaymentType.setWidth(150);
		TableColumn clmNewCharges = new TableColumn(tblAmountIncreasedPaymentMethod, SWT.NONE);
		// 150 + 110 + 60 = 320 pixels, three columns as the table binding expects.
		clmNewCharges.setWidth(110);
		// Right-aligned here, unlike the left-aligned limit column in
		// createAmountIncreasedPaymentMethodTable.
		TableColumn clmMaxChargLimit = new TableColumn(tblAmountIncreasedPaymentMethod, SWT.RIGHT);
		clmMaxChargLimit.setWidth(60);
	}

	/**
	 * BEGINNING alignment keeps both buttons at their preferred width on the left, instead of
	 * filling their cells.
	 */
	private void createPnlAddneBtnParent() {
		GridLayout gridLayout5 = new GridLayout();
		gridLayout5.numColumns = 2;
		GridData gridData18 = new GridData();
		gridData18.horizontalAlignment = GridData.BEGINNING;
		gridData18.heightHint = 25;
		gridData18.verticalAlignment = GridData.FILL;
		GridData gridData14 = new GridData();
		gridData14.grabExcessHorizontalSpace = false;
		gridData14.verticalAlignment = GridData.FILL;
		gridData14.heightHint = 25;
		gridData14.horizontalAlignment = GridData.BEGINNING;
		GridData gridData19 = new GridData();
		gridData19.horizontalSpan = 4;
		gridData19.verticalAlignment = GridData.FILL;
		gridData19.grabExcessHorizontalSpace = true;
		gridData19.horizontalAlignment = GridData.FILL;
		pnlAddneBtnParent = new Composite(pnlAmountIncreasedOnlyPaymentMethod, SWT.NONE);
		pnlAddneBtnParent.setLayoutData(gridData19);
		pnlAddneBtnParent.setLayout(gridLayout5);
		pnlAddneBtnParent.setData("name", "pnlAddneBtnParent");
		btn_addCoupon = new Button(pnlAddneBtnParent, SWT.NONE);
		btn_addCoupon.setText("Add_Coupon");
		btn_addCoupon.setLayoutData(gridData18);
		btn_addCoupon.setVisible(false);
		btn_addNew = new Button(pnlAddneBtnParent, SWT.NONE);
		btn_addNew.setText("Add_Payment_Method");
		btn_addNew.setLayoutData(gridData14);
		btn_addNew.setVisible(false);
		// Applies permissions to the buttons just created. It also disables the global actions
		// again if the user lacks permission.
		checkPermissions();

	}

	/**
	 * Order matters: mark Next as chosen, prepare the coupon model, mark this page complete, then
	 * advance. Advancing before the page is marked complete can leave the wizard on this page.
	 */
	public void addCoupon() {
		myBehavior.setSelectedNext(true);
		myBehavior.setModelForCoupon();
		// The literal id matches FORM_ID, so it is this page that is marked complete.
		myBehavior.setPageComplete("com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.wizardpages.YCDInitiateReturnPaymentDetailsPage", true);
		myBehavior.shownextPage();

	}

	/**
	 * Same sequence as addCoupon but prepares the payment-method model.
	 */
	public void addPayment() {
		// Marks Next as chosen before preparing the model, matching addCoupon.
		myBehavior.setSelectedNext(true);
		myBehavior.setModelForPayment();
		myBehavior.setPageComplete("com.pelmevel.pca.ycd.rcp.tasks.initiateReturn.wizardpages.YCDInitiateReturnPaymentDetailsPage", true);
		myBehavior.shownextPage();

	}

	/**
	 * This method initializes pnlAmountRefundedOnlyComposite	
	 *
	 */
	public void paintAmountRefundedOnlyComposite() {
		// Refund-only summary panel: a single total and the original order's payment table.
		GridLayout gridLayout12 = new GridLayout();
		gridLayout12.numColumns = 2;
		gridLayout12.verticalSpacing = 0;
		gridLayout12.marginWidth = 1;
		gridLayout12.marginHeight = 1;
		gridLayout12.horizontalSpacing = 0;
		GridData gridData41 = new GridData();
		gridData41.horizontalAlignment = GridData.FILL;
		gridData41.grabExcessHorizontalSpace = true;
		gridData41.grabExcessVerticalSpace = false;
		gridData41.verticalAlignment = GridData.FILL;
		pnlAmountRefundedOnlyComposite = new Composite(pnlHeaderDetails, SWT.NONE);
		pnlAmountRefundedOnlyComposite.setLayoutData(gridData41);
		pnlAmountRefundedOnlyComposite.setData("name", "pnlAmountRefundedOnlyComposite");

		YCDScreenPanelUtils.addGradientPanelHeader(pnlAmountRefundedOnlyComposite, "Overall_Refunds");
		createComposite10();
		// The layout is assigned after the first child is created. SWT applies a layout only when
		// layout runs, so the child still gets it.
		pnlAmountRefundedOnlyComposite.setLayout(gridLayout12);
		createComposite111();
		// Binding follows both child builders, because it needs txtAmountRefundedOnly and
		// tblPaymentMethod.
		setBindingForAmountRefundedOnly();
		myBehavior.addAndBindNewControl(pnlAmountRefundedOnlyComposite);
	}

	/**
	 * This method initializes pnlAmountRefundedOnly	
	 *
	 */
	private void createComposite10() {
		// Label and amount only. The amount is indented 10 pixels like the charge-only amount.
		GridData gridData55 = new GridData();
		gridData55.horizontalIndent = 10;
		GridLayout gridLayout13 = new GridLayout();
		gridLayout13.numColumns = 2;
		GridData gridData42 = new GridData();
		gridData42.horizontalAlignment = GridData.FILL;
		gridData42.grabExcessHorizontalSpace = true;
		gridData42.grabExcessVerticalSpace = true;
		gridData42.verticalAlignment = GridData.FILL;
		pnlAmountRefundedOnly = new Composite(pnlAmountRefundedOnlyComposite, SWT.NONE);
		pnlAmountRefundedOnly.setLayoutData(gridData42);
		pnlAmountRefundedOnly.setLayout(gridLayout13);
		pnlAmountRefundedOnly.setData("name", "pnlAmountRefundedOnly");
		lblAmountRefundedOnly = new Label(pnlAmountRefundedOnly, SWT.NONE);
		lblAmountRefundedOnly.setText("InitiateReturn_Amount_Refunded");
		lblAmountRefundedOnly.setData("yrc:customType", "BoldLabel");
		lblAmountRefundedOnly.setData("name", "lblAmountRefundedOnly");
		txtAmountRefundedOnly = new Text(pnlAmountRefundedOnly, SWT.NONE);
		txtAmountRefundedOnly.setEditable(false);
		txtAmountRefundedOnly.setLayoutData(gridData55);
		txtAmountRefundedOnly.setData("yrc:customType", "BoldLabel");
	}

	/**
	 * This method initializes pnlAmountRefundedOnlyPaymentMethod	
	 *
	 */
	private void createComposite111() {
		// Single-column default grid holding the refund-only table.
		GridData gridData43 = new GridData();
		gridData43.horizontalAlignment = GridData.FILL;
		gridData43.grabExcessHorizontalSpace = true;
		gridData43.grabExcessVerticalSpace = true;
		gridData43.verticalAlignment = GridData.FILL;
		pnlAmountRefundedOnlyPaymentMethod = new Composite(pnlAmountRefundedOnlyComposite, SWT.NONE);
		pnlAmountRefundedOnlyPaymentMethod.setLayout(new GridLayout());
		pnlAmountRefundedOnlyPaymentMethod.setLayoutData(gridData43);
		pnlAmountRefundedOnlyPaymentMethod.setData("name", "pnlAmountRefundedOnlyPaymentMethod");
		createTable();
	}

	/**
	 * Builds tblPaymentMethod with one 200-pixel column and its own address menu.
	 */
	private void createTable() {
		GridData gridData12 = new GridData();
		gridData12.horizontalAlignment = GridData.FILL;
		gridData12.grabExcessHorizontalSpace = true;
		gridData12.grabExcessVerticalSpace = false;
		gridData12.heightHint = SWT.DEFAULT;
		gridData12.horizontalSpan = 4;
		gridData12.verticalAlignment = GridData.FILL;
		tblPaymentMethod = new Table(pnlAmountRefundedOnlyPaymentMethod, SWT.FULL_SELECTION | SWT.BORDER);
		tblPaymentMethod.setHeaderVisible(true);
		tblPaymentMethod.setLinesVisible(true);
		tblPaymentMethod.setLayoutData(gridData12);

		// Context menu for viewing the address details
		Menu tableMenu = new Menu(tblPaymentMethod);
		MenuItem paymentAddress = new MenuItem(tableMenu, SWT.NONE);
		paymentAddress.setText(YRCPlatformUI.getString("View_Address"));
		paymentAddress.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				if (!(tblPaymentMethod.getSelectionCount() == 0)) {
					// The first selected row's element is passed to openAddressPanel.
					myBehavior.openAddressPanel((Element) tblPaymentMethod.getSelection()[0].getData());
				} else {
					YRCPlatformUI.showError("Error", "Address_not_available");
				}
			}
		});
		tblPaymentMethod.setMenu(tableMenu);

		TableColumn clmPaymentType = new TableColumn(tblPaymentMethod, SWT.NONE);
		clmPaymentType.setWidth(200);

	}

	/**
	 * This method initializes lineSeparatorReturnDetails	
	 *
	 */
	private void createComposite11() {
		// Separator row in the return totals grid. Its two-column span keeps the label and text
		// pairs aligned above and below it.
		GridLayout gridLayout14 = new GridLayout();
		gridLayout14.horizontalSpacing = 0;
		gridLayout14.marginWidth = 1;
		gridLayout14.marginHeight = 1;
		gridLayout14.verticalSpacing = 0;
		GridData gridData44 = new GridData();
		gridData44.horizontalSpan = 2;
		gridData44.verticalAlignment = GridData.CENTER;
		gridData44.grabExcessHorizontalSpace = true;
		gridData44.horizontalAlignment = GridData.FILL;
		lineSeparatorReturnDetails = new Composite(pnlReturnOrderDetails, SWT.NONE);
		lineSeparatorReturnDetails.setLayoutData(gridData44);
		lineSeparatorReturnDetails.setLayout(gridLayout14);
		lineSeparatorReturnDetails.setData("yrc:customType", "TaskComposite");
		lineSeparatorReturnDetails.setData("name", "lineSeparatorReturnDetails");
	}

	/**
	 * This method initializes lineSeparatorExchangeDetails	
	 *
	 */
	private void createComposite20() {
		// Exchange twin of createComposite11, placed between discounts and the grand total.
		GridLayout gridLayout15 = new GridLayout();
		gridLayout15.horizontalSpacing = 0;
		gridLayout15.marginWidth = 1;
		gridLayout15.marginHeight = 1;
		gridLayout15.verticalSpacing = 0;
		GridData gridData45 = new GridData();
		gridData45.horizontalSpan = 2;
		gridData45.verticalAlignment = GridData.CENTER;
		gridData45.grabExcessHorizontalSpace = true;
		gridData45.horizontalAlignment = GridData.FILL;
		lineSeparatorExchangeDetails = new Composite(pnlExchangeOrderDetails, SWT.NONE);
		lineSeparatorExchangeDetails.setLayoutData(gridData45);
		lineSeparatorExchangeDetails.setLayout(gridLayout15);
		lineSeparatorExchangeDetails.setData("yrc:customType", "TaskComposite");
		lineSeparatorExchangeDetails.setData("name", "lineSeparatorExchangeDetails");
	}

	/**
	 * The net balance shown always equals the increased amount passed in; no calculation is done
	 * here.
	 */
	public void setAmountIncreasedText(String amountIncreased) {
		// Valid only after paintPnlAmountIncreasedComposite, or the field is null. SWT
		// Text.setText rejects a null argument.
		txtAmountIncreased.setText(amountIncreased);
		txtIncreaseNetBalance.setText(amountIncreased);
	}

	/**
	 * The refund net balance likewise mirrors the refunded amount.
	 */
	public void setAmountRefundedText(String amountRefunded) {
		// Needs paintPnlAmountRefundComposite to have run first, or txtAmountRefunded is null.
		txtAmountRefunded.setText(amountRefunded);
		txtRefundNetBalance.setText(amountRefunded);
	}

	/**
	 * This method initializes pnlScrollCompositeParent	
	 *
	 */
	private void createComposite5() {
		// Builds the scroll area that fills the root above the button bar.
		GridData gridData56 = new GridData();
		gridData56.horizontalAlignment = GridData.FILL;
		gridData56.grabExcessHorizontalSpace = true;
		gridData56.grabExcessVerticalSpace = true;
		gridData56.verticalAlignment = GridData.FILL;
		GridLayout gridLayout18 = new GridLayout();
		gridLayout18.horizontalSpacing = 0;
		gridLayout18.marginWidth = 0;
		gridLayout18.marginHeight = 0;
		gridLayout18.verticalSpacing = 0;
		// Created before createComposite3, so it comes before the button bar in pnlRoot's grid.
		pnlScrollCompositeParent = new Composite(getRootPanel(), SWT.NONE);
		pnlScrollCompositeParent.setLayout(gridLayout18);
		// The scrolled composite and its content are built before this parent gets its layout
		// data. Layout data is applied only when layout runs.
		createScrolledComposite();
		pnlScrollCompositeParent.setLayoutData(gridData56);
	}

	/**
	 * This method initializes scrolledComposite	
	 *
	 */
	private void createScrolledComposite() {
		GridLayout gridLayout = new GridLayout();
		gridLayout.marginHeight = 0;
		gridLayout.marginWidth = 0;
		GridData gridData57 = new GridData();
		gridData57.horizontalAlignment = GridData.FILL;
		gridData57.grabExcessHorizontalSpace = true;
		gridData57.grabExcessVerticalSpace = true;
		gridData57.verticalAlignment = GridData.FILL;
		// Expand flags let the content fill the viewport; scrollbars appear only below the minimum
		// size set by setScrolledCompositeMinSize.
		scrolledComposite = new ScrolledComposite(pnlScrollCompositeParent, SWT.V_SCROLL | SWT.H_SCROLL);
		scrolledComposite.setLayout(gridLayout);
		scrolledComposite.setExpandHorizontal(true);
		scrolledComposite.setExpandVertical(true);
		scrolledComposite.setLayoutData(gridData57);
		scrolledComposite.setVisible(true);
		scrolledComposite.setData("name", "scrolledComposite");
		// Builds pnlMain and, through it, the summary host and the totals area.
		createComposite14();
		// Content must be set after pnlMain exists. Its size is not tracked automatically.
		scrolledComposite.setContent(pnlMain);

	}

	/**
	 * Call this after the paint methods add panels. Otherwise the old minimum size is kept and the
	 * new panels can be clipped without scrollbars.
	 */
	public void setScrolledCompositeMinSize() {
		// Passing true to computeSize flushes cached sizes, so the panels painted since the last
		// call are measured anew.
		scrolledComposite.setMinSize(pnlMain.computeSize(SWT.DEFAULT, SWT.DEFAULT, true));
		// Re-lays out the scroll parent and all its descendants, so the new minimum size takes
		// effect at once.
		scrolledComposite.getParent().layout(true, true);
	}

	/**
	 * This method initializes pnlNotesContainer
	 */
	public void createNotesComposite(Element orderElement) {
		// Adds a notes container to pnlRoot. The container does not grab vertical space, so the
		// scroll area keeps the spare height.
		GridLayout gridLayout7 = new GridLayout();
		gridLayout7.horizontalSpacing = 0;
		gridLayout7.marginWidth = 0;
		gridLayout7.marginHeight = 0;
		gridLayout7.verticalSpacing = 0;
		GridData gridData22 = new GridData();
		gridData22.horizontalAlignment = GridData.FILL;
		gridData22.grabExcessHorizontalSpace = true;
		gridData22.verticalAlignment = GridData.FILL;
		// Each call adds another container to pnlRoot.
		pnlNotesContainer = new Composite(getRootPanel(), SWT.NONE);
		pnlNotesContainer.setLayoutData(gridData22);
		pnlNotesContainer.setLayout(gridLayout7);
		pnlNotesContainer.setData("name", "composite5");
		// The notes panel is created after the button bar, so it is moved above it to display
		// before the buttons.
		pnlNotesContainer.moveAbove(pnlNavigationButtons);
		// Builds the note editor inside the container just placed.
		createNotes(orderElement);
	}

	/**
	 * This method initializes noteComposite	
	 *
	 */
	private void createNotes(Element orderElement) {
		// Bottom-aligned and full-width in its container.
		GridData gridData21 = new GridData();
		gridData21.horizontalAlignment = GridData.FILL;
		gridData21.grabExcessHorizontalSpace = true;
		gridData21.verticalAlignment = GridData.END;
		// The note text is read before the composite is built and applied afterwards. The whole
		// root is re-laid out so that the new panel takes space.
		String noteText = myBehavior.getNoteText();
		// orderElement is passed straight to the note composite.
		noteComposite = new YCDNoteComposite(pnlNotesContainer, SWT.NONE, orderElement, "");
		noteComposite.setLayoutData(gridData21);
		noteComposite.setNoteText(noteText);
		pnlRoot.layout(true, true);
		// Registered after layout, like the panels from the paint methods.
		myBehavior.addAndBindNewControl(noteComposite);
	}

	public void showConfirmBtn() {
		// No relayout is needed, because the hidden button already held its cell.
		btnConfirm.setVisible(true);
	}

	public Element getNotesModel() {
		// Valid only after createNotesComposite; before that, noteComposite is null.
		return noteComposite.getTargetModelForNotes();
	}
	
	/**
	 * Each button is shown only with its permission. Coupon accepts either of two permissions.
	 * Without permission the button stays hidden and its action is disabled globally as well.
	 */
	private void checkPermissions() {
		// Both permission ids have to be granted for the add-payment button to show. Otherwise its
		// action is disabled.
		if (YCDInitiateReturnUtils.isPermissionAllowed("ycdRCP0092", "SOPSOM0031"))
			btn_addNew.setVisible(true);
		else
			YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.payment.actions.YCDPaymentAddPaymentMethodAction", false);

		// With ||, the second permission pair is checked only when the first fails. Either pair is
		// enough to show the coupon button.
		if (YCDInitiateReturnUtils.isPermissionAllowed("ycdRCP0093", "SOPSOM0032")
				|| YCDInitiateReturnUtils.isPermissionAllowed("ycdRCP0311", "SOPSOM0311"))
			btn_addCoupon.setVisible(true);
		else
			YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.payment.actions.YCDPaymentAddCouponAction", false);
		
		
		
	}

	/**
	 * This method sets the vertical indent and height hint to zero
	 *
	 */
	private void hideWidget(Control ctrl) {
		// Takes over the control's existing GridData, so the control must already have a GridData,
		// or the cast fails. A height hint of 0 collapses the row while the control keeps its
		// cell.
		GridData gd = new GridData();
		gd = (GridData) ctrl.getLayoutData();
		gd.verticalIndent = 0;
		gd.heightHint = 0;
		ctrl.setLayoutData(gd);
		// Re-lays out only the direct parent. The scroll area's minimum size is left unchanged.
		ctrl.getParent().layout(true);
	}

	/**
	 * This method sets the vertical indent and height hint back to -1
	 * @param ctrl
	 */
	private void showWidget(Control ctrl) {
		// A height hint of SWT.DEFAULT restores the preferred height. The parent is
		// re-laid out so the change shows at once.
		GridData gd = new GridData();
		gd = (GridData) ctrl.getLayoutData();
		gd.verticalIndent = -1;
		gd.heightHint = SWT.DEFAULT;
		ctrl.setLayoutData(gd);
		// Only the parent is laid out again.
		ctrl.getParent().layout(true);
	}

	/**
	 * Valid only after paintPnlAmountIncreasedOnlyComposite. Before that the label is null and
	 * showWidget throws.
	 */
	public void showPaymentMethodStatementForPrepaid() {
		showWidget(lblPaymentMethodStatement);
	}

	/**
	 * Needs paintPnlAmountIncreasedComposite to have run, for the same reason.
	 */
	public void showPaymentMethodStatement() {
		showWidget(lblAmountIncreasedPaymentMethodStatement);
	}

	/**
	 * Returns null until paintAmountRefundedOnlyComposite has run. After repeated paints it
	 * returns the newest panel.
	 */
	public Composite getPnlAmountRefundedOnlyComposite() {
		return pnlAmountRefundedOnlyComposite;
	}
}
