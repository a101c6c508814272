/*
 * Builds one wizard page, an SWT composite, that shows the payment details of a return. Its parts
 * are a scrolled area, a notes pane and a bar with Previous, breadcrumbs, Confirm and Close. The
 * scrolled area holds an exchange message panel, a header panel for the amount increased or amount
 * refunded panels, a payment confirmation panel and the order totals. The constructor builds the
 * widgets, stores binding definitions on them as widget data, and then creates the behavior, which
 * fills them from its models and serves the label providers, cell modifier and listeners. Panels
 * built later by the public paint and show methods are bound and then passed to the behavior
 * through addAndBindNewControl.
 */
package com.pelmevel.pca.ycd.rcp.tasks.createStoreReturn.wizardpages;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.YCDWizardPageBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.common.orderNotes.screens.YCDNoteComposite;
import com.pelmevel.pca.ycd.rcp.tasks.multiAddLine.wizards.YCDMultiAddLineWizard;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.utils.YCDOrderEntryUtils;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.wizards.YCDOrderEntryWizard;
import com.pelmevel.pca.ycd.rcp.tasks.payment.screens.YCDPaymentConfirmationPanel;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDHeaderUtil;
import com.pelmevel.yfc.rcp.IYRCCellModifier;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.IYRCRefreshable;
import com.pelmevel.yfc.rcp.IYRCTableColorProvider;
import com.pelmevel.yfc.rcp.IYRCTableColumnTextProvider;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCFormatUtils;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCLinkBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;
import com.pelmevel.yfc.rcp.YRCTextBindingData;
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
 * Implements IYRCComposite so the framework can ask for the form id, root panel, behaviors, panel
 * holder and help id, and IYRCRefreshable so refresh reaches the behavior's refreshPaymentDetails.
 */
public class  YCDCreateStoreReturnPaymentDetailsPage extends Composite implements
		IYRCComposite, IYRCRefreshable
{
	/**
	 * Sole direct child of the page; the page's fill layout stretches it over the whole page, and
	 * its grid stacks the scroll area, notes pane and navigation bar in one column.
	 */
	private Composite pnlRoot = null;

	/**
	 * Equal to this class's fully qualified name; it is handed to the behavior at construction and
	 * is the page key that addCoupon and addPayment pass to setPageComplete.
	 */
	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.createStoreReturn.wizardpages.YCDCreateStoreReturnPaymentDetailsPage";

	/**
	 * Set from outside through setWizBehavior; setFocus calls pageChanged on it without a null
	 * check, so it must be set before the page first takes focus.
	 */
	private YRCWizardBehavior wizBehavior;

	private Composite pnlMain = null;

	/**
	 * Starts hidden and excluded from layout; the amount increased and amount refunded panels are
	 * created as its children, and disposePanelHeaderDetails empties it again.
	 */
	private Composite pnlHeaderDetails = null;

	private Composite pnlLineDetails = null;

	private Composite pnlReturnOrderDetails = null;

	/**
	 * Null until paintPnlAmountIncreasedOnlyComposite first runs; afterwards it may hold a
	 * disposed widget, which that method treats the same as null.
	 */
	private Composite pnlAmountIncreasedOnlyComposite = null;

	private Composite pnlAmountIncreasedOnly = null;

	private Composite pnlAmountIncreasedOnlyPaymentMethod = null;

	/**
	 * Follows the same life cycle as the amount increased composite, driven by
	 * paintAmountRefundedOnlyComposite instead.
	 */
	private Composite pnlAmountRefundedOnlyComposite = null;

	private Composite pnlAmountRefundedOnly = null;

	private Composite pnlAmountRefundedOnlyPaymentMethod = null;

	private Composite lineSeparatorReturnDetails = null;

	private Composite pnlScrollCompositeParent = null;

	private Label lblRefundFees = null;

	/**
	 * The five totals texts are read-only and get their values only from the bindings set in
	 * setBindingForReturnPaymentDetails.
	 */
	private Text txtRefundCharges = null;

	private Label lblReturnSubTotal = null;

	private Text txtRefundTaxes = null;

	private Label lblRefundCharges = null;

	private Label lblRefundTaxes = null;

	private Text txtRefundFees = null;

	private Label lblGrandTotal = null;

	private Text txtReturnGrandTotal = null;

	private Text txtReturnSubTotal = null;

	private Label lblAmountIncreasedOnly = null;
	
	private Text txtAmountIncreasedOnly = null;
	/**
	 * Holds the coupon button, the payment method button and the charges link on one three-column
	 * row; it is created only with the amount increased panel.
	 */
	private Composite pnlAddneBtnParent;
	private Button btn_addCoupon;
	private Button btn_addNew;
	/**
	 * Previous, Confirm and Close are created with the navigation bar during initialize, so
	 * setBindingForOtherControls can store bindings on them in the constructor.
	 */
	private Button buttonPrevious;

	private Label lblAmountRefundedOnly = null;

	private Text txtAmountRefundedOnly = null;

	private Text txtAmountRefunded = null;
	private Text txtAmountIncreased;
	private Label lblPaymentMethodStatement;
	private Label lblPendingAmt;

	private Text txtPendingAmt;
	private Label lblAmountIncreasedPaymentMethodStatement;
	/**
	 * Starts true and is cleared only in the constructor, when the parent's parent is an order
	 * entry or multi add line wizard.
	 */
	private boolean isPaymentWizard=true;
	/**
	 * Both application flags are read once from the application context in the constructor; if
	 * neither is true, addCoupon and addPayment do nothing and checkPermissions leaves both
	 * buttons hidden and disables both actions.
	 */
	private boolean isCallCenterApplication;
	private boolean isStoreApplication;
	private Link linkAddModifyCharges;
	private Button btnConfirm;
	/**
	 * The object the page was opened with; the same reference is handed to the behavior and to the
	 * payment confirmation panel.
	 */
	private Object inputObject = null;
	/**
	 * Package-private and also returned by getPnlConfirmation; it is created once in
	 * createPaymentConfirmationPanel during construction.
	 */
	YCDPaymentConfirmationPanel pnlConfirmation = null;
	private  Composite compositeHeader;
	private Composite compositeHeader2;
	private Composite pnlReturnOrderHeader;
	private Composite pnlExchangeDetails;
	private Label lblDraftReturnMsg;
	private Link lnkReturnOrder;
	

	/**
	 * The page is a payment wizard page unless the grandparent is an order entry or multi add line
	 * wizard; that flag picks the action ids bound to Close, Confirm and Previous.
	 */
	public YCDCreateStoreReturnPaymentDetailsPage(Composite parent, int style, Object inputObject)
	{
		super(parent, style);
		this.inputObject = inputObject;
		isCallCenterApplication=YCDApplicationContext.getInstance().isCallCenterApplication();
		isStoreApplication=YCDApplicationContext.getInstance().isStoreApplication();
		if(parent.getParent() instanceof YCDOrderEntryWizard || parent.getParent() instanceof YCDMultiAddLineWizard )
			isPaymentWizard=false;
		// Widgets must exist before the bindings are attached to them, and both must be in place
		// before the behavior is built, so the behavior finds every binding definition.
		initialize();
		setBindingForComponents();
		// The label providers, cell modifier and listeners read myBehavior only when they run, so
		// it may be assigned after the bindings that mention it.
		myBehavior = new YCDCreateStoreReturnPaymentDetailsPageBehavior(this,FORM_ID, inputObject);

	}

	/**
	 * Null while initialize and setBindingForComponents run, because it is assigned on the
	 * constructor's last line; code reached during construction must not dereference it directly.
	 */
	private YCDCreateStoreReturnPaymentDetailsPageBehavior myBehavior;
	/**
	 * Replaced by each createNotesComposite call; containers made by earlier calls stay in the
	 * notes pane.
	 */
	private Composite pnlNotesContainer;
	private Composite compositeSimpleNavigation;
	private Composite compositeNavigation;
	private Composite compositeBreadCrumbs;
	private Composite compositeForNotesPane;
	/**
	 * Scrolls pnlMain; its scrollbars follow pnlMain's size only after setScrolledCompositeMinSize
	 * has been called.
	 */
	private ScrolledComposite scrolledComposite = null;
	private Button btnClose;
	private Label labelSteps;
	/**
	 * Built only inside the amount refunded panel, so it is null until
	 * paintAmountRefundedOnlyComposite first runs.
	 */
	private Table tblPaymentMethod;
	/**
	 * Built only inside the amount increased panel, so it is null until
	 * paintPnlAmountIncreasedOnlyComposite first runs.
	 */
	private Table tblAmountIncreasedPaymentMethod;
	/**
	 * Points at the note composite from the latest createNotesComposite call; getNotesModel reads
	 * only this one.
	 */
	private YCDNoteComposite noteComposite;
	
	/**
	 * Never null once the constructor has finished, since the confirmation panel is built during
	 * initialize.
	 */
	public YCDPaymentConfirmationPanel getPnlConfirmation()
	{
		return pnlConfirmation;
	}
	/**
	 * Returns the same object as getWizardPageBehavior and getPageBehavior, typed as the concrete
	 * behavior class so callers reach its page-specific methods.
	 */
	public YCDCreateStoreReturnPaymentDetailsPageBehavior getBehavior()
	{
		return myBehavior;
	}
	/**
	 * Sets the header title and tells the wizard the page changed each time the page takes focus;
	 * it always reports success.
	 */
	public boolean setFocus() {
    	/* 
    	 * Sets the header title and notifies the wizard that the page changed.
    	 */
 		YCDHeaderUtil.setHeaderTitle(YRCPlatformUI.getString("YCD_CONFIRM_PAYMENT_METHOD_TITLE"));
		this.getWizardBehavior().pageChanged();
    	return true;
    }
    
	/**
	 * Binds only widgets made by initialize; the draft return widgets and the amount panels get
	 * their bindings in the methods that create them, because those widgets do not exist yet at
	 * construction.
	 */
	private void setBindingForComponents() {
		
		setBindingForOtherControls();
		setBindingForReturnPaymentDetails();
		
	}
	
	/**
	 * Each button gets a payment wizard action id or an order entry action id, chosen once from
	 * isPaymentWizard in the constructor.
	 */
	private void setBindingForOtherControls() {
		// For each button a fresh binding object is made, given one of two action ids, enabled for
		// action handling and named, then stored on the button as widget data.
		YRCButtonBindingData buttonBindingData = new YRCButtonBindingData();
		// Example: inside an order entry wizard isPaymentWizard is false, so Close, Confirm and
		// Previous carry the order entry close, confirm and previous actions instead of the
		// payment method ones.
		if(isPaymentWizard)
			buttonBindingData.setActionId("com.pelmevel.pca.ycd.rcp.tasks.payment.actions.YCDPaymentMethodCloseAction");
		else
			buttonBindingData.setActionId("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.actions.YCDOrderEntryCloseAction");
		buttonBindingData.setActionHandlerEnabled(true);
		buttonBindingData.setName("btnClose");
		btnClose.setData("YRCButtonBindingDefination", buttonBindingData);
		
		
		buttonBindingData = new YRCButtonBindingData();
		if(isPaymentWizard)
		buttonBindingData.setActionId("com.pelmevel.pca.ycd.rcp.tasks.payment.actions.YCDPaymentMethodConfirmAction");
		else
		buttonBindingData.setActionId("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.actions.YCDOrderEntryConfirmAction");
		buttonBindingData.setActionHandlerEnabled(true);
		buttonBindingData.setName("btnConfirm");
		btnConfirm.setData("YRCButtonBindingDefination", buttonBindingData);
	
		
		buttonBindingData = new YRCButtonBindingData();
		if(isPaymentWizard)
			buttonBindingData.setActionId("com.pelmevel.pca.ycd.rcp.tasks.payment.actions.YCDPaymentMethodBackAction");
		else
			buttonBindingData.setActionId("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.actions.YCDOrderEntryPreviousAction");
		buttonBindingData.setActionHandlerEnabled(true);
		buttonBindingData.setName("buttonPrevious");
		buttonPrevious.setData("YRCButtonBindingDefination", buttonBindingData);
		
	}

	/**
	 * Binds the read-only totals of the return order; every amount is formatted in the return
	 * order's currency.
	 */
	private void setBindingForReturnPaymentDetails() {
		//txtReturnSubTotal
		YRCTextBindingData textBindingData = new YRCTextBindingData();
		// Each source binding names a model before the colon and an XPath into it after; every
		// totals field here reads an attribute of OverallTotals in the ReturnOrderDetails model.
		textBindingData.setSourceBinding("ReturnOrderDetails:Order/OverallTotals/@LineSubTotal");
		textBindingData.setCurrencyXPath("ReturnOrderDetails:Order/PriceInfo/@Currency");
		textBindingData.setName("txtReturnSubTotal");
		txtReturnSubTotal.setData("YRCTextBindingDefination", textBindingData);

		//txtRefundCharges
		textBindingData = new YRCTextBindingData();
		textBindingData.setSourceBinding("ReturnOrderDetails:Order/OverallTotals/@GrandCharges");
		textBindingData.setCurrencyXPath("ReturnOrderDetails:Order/PriceInfo/@Currency");
		textBindingData.setName("txtRefundCharges");
		txtRefundCharges.setData("YRCTextBindingDefination", textBindingData);
		//txtRefundTaxes
		
		textBindingData = new YRCTextBindingData();
		textBindingData.setSourceBinding("ReturnOrderDetails:Order/OverallTotals/@GrandTax");
		textBindingData.setCurrencyXPath("ReturnOrderDetails:Order/PriceInfo/@Currency");
		textBindingData.setName("txtRefundTaxes");
		txtRefundTaxes.setData("YRCTextBindingDefination", textBindingData);
		
		
		//txtRefundFees
		
		textBindingData = new YRCTextBindingData();
		// The fees row shows the GrandDiscount total; setOrderDetailLabels later gives this row
		// the localized Discounts label.
		textBindingData.setSourceBinding("ReturnOrderDetails:Order/OverallTotals/@GrandDiscount");
		textBindingData.setCurrencyXPath("ReturnOrderDetails:Order/PriceInfo/@Currency");
		textBindingData.setName("txtRefundFees");
		// Only the fees field is dynamic, so it is the one total that follows later model changes.
		textBindingData.setDynamic(true);
		txtRefundFees.setData("YRCTextBindingDefination", textBindingData);
		
		
		//txtReturnGrandTotal
		
		textBindingData = new YRCTextBindingData();
		textBindingData.setSourceBinding("ReturnOrderDetails:Order/OverallTotals/@GrandTotal");
		textBindingData.setCurrencyXPath("ReturnOrderDetails:Order/PriceInfo/@Currency");
		textBindingData.setName("txtReturnGrandTotal");
		txtReturnGrandTotal.setData("YRCTextBindingDefination", textBindingData);
	}

/**
 * Needs lblDraftReturnMsg and lnkReturnOrder to exist, so it is only called from
 * showDraftReturnMessage after both are created.
 */
private void setBindingForDraftReturn() {
		
		//lblDraftReturnMsg
		YRCLabelBindingData lblDraftReturnMsgBindingData = new YRCLabelBindingData();
		// The label binding only names the control; the message text itself is set directly in
		// showDraftReturnMessage.
		lblDraftReturnMsgBindingData.setName("lblDraftReturnMsg");
		lblDraftReturnMsg.setData("YRCLabelBindingDefinition", lblDraftReturnMsgBindingData);
	
		//lnkReturnOrder
		YRCLinkBindingData lnkReturnOrderBindingData = new YRCLinkBindingData();
		lnkReturnOrderBindingData.setName("lnkReturnOrder");
		// The link shows the order number of the return order for the exchange and is dynamic, so
		// it updates when that model is set.
		lnkReturnOrderBindingData.setSourceBinding("ReturnOrderForExchange:Order/@OrderNo");
		lnkReturnOrderBindingData.setDynamic(true);		
		lnkReturnOrder.setData("YRCLinkBindingDefination", lnkReturnOrderBindingData);
	}
	
	/**
	 * Binds the refunded amount to the return order's PriceInfo TotalAmount, the same attribute
	 * the amount increased text reads, then binds the refund table; it runs only from
	 * paintAmountRefundedOnlyComposite after both widgets exist.
	 */
	private void setBindingForAmountRefundedOnly() {

		YRCTextBindingData textBindingData = new YRCTextBindingData();
		textBindingData.setSourceBinding("ReturnOrderDetails:Order/PriceInfo/@TotalAmount");
		textBindingData.setCurrencyXPath("ReturnOrderDetails:Order/PriceInfo/@Currency");
		textBindingData.setName("txtAmountRefundedOnly");
		txtAmountRefundedOnly.setData("YRCTextBindingDefination", textBindingData);

		setBindingForRefundOnlyPaymentMethod();
	}

	/**
	 * Refund table rows come from the payment methods of the original order, not the return order.
	 */
	private void setBindingForRefundOnlyPaymentMethod() {
		YRCTableBindingData tableBindingData = new YRCTableBindingData();
		YRCTblClmBindingData[] columns = new YRCTblClmBindingData[1];

		columns[0] = new YRCTblClmBindingData();
		// The shown text comes from the label provider, which asks the behavior's setPaymentType
		// for each row element.
		columns[0].setAttributeBinding("PaymentTypeDescription");
		columns[0].setColumnBinding("Payment_Type");
		columns[0].setName("clmPaymentType");
		columns[0].setSortReqd(true);
		columns[0].setLabelProvider(new IYRCTableColumnTextProvider() {

			public String getColumnText(Element element) {

				return myBehavior.setPaymentType(element);

			}

		});
		tableBindingData.setSortRequired(true);
		tableBindingData.setSourceBinding("OriginalOrderDetails:Order/PaymentMethods/PaymentMethod");
		tableBindingData.setName("tblPaymentMethod");
		tableBindingData.setTblClmBindings(columns);
		// Sorting, key navigation and filtering are switched on for the whole table, and its
		// single column is sortable too.
		tableBindingData.setKeyNavigationRequired(true);
		tableBindingData.setFilterReqd(true);
        tableBindingData.setColorProvider(new IYRCTableColorProvider() {

			public String getColorTheme(Object element, int columnIndex) {
				// A row is drawn with the disabled theme unless SuspendAnyMoreCharges is exactly
				// "N"; a missing attribute reads as an empty string and so also shows as disabled.
				if (((Element) element).getAttribute("SuspendAnyMoreCharges").equals("N")) {
					return (null);
				} else
					return ("DisabledTableItem");

			}

		});
		/**
		 * set the theme for table item high
		 */
		tblPaymentMethod.setData("YRCTableBindingDefination", tableBindingData);
		// The table also gets a custom type; the binding and the type are stored side by side
		// under different data keys.
		tblPaymentMethod.setData("yrc:customType", "TableRowHeight10");

	}
	/**
	 * Called only after createComposite8 and createComposite110 have built every widget it binds.
	 */
	private void setBindingForAmountIncreasedOnlyPanel() {

		// Which of the two TotalAmount fields, increased or refunded, appears depends on which
		// paint method was called.
		YRCTextBindingData textBindingData = new YRCTextBindingData();
		textBindingData.setSourceBinding("ReturnOrderDetails:Order/PriceInfo/@TotalAmount");
		textBindingData.setCurrencyXPath("ReturnOrderDetails:Order/PriceInfo/@Currency");
		textBindingData.setName("txtAmountIncreasedOnly");
		txtAmountIncreasedOnly.setData("YRCTextBindingDefination", textBindingData);
		// The add payment and add coupon buttons carry payment action ids; checkPermissions, which
		// ran while these buttons were built, may already have disabled either action.
		YRCButtonBindingData addNewButtonBindingData = new YRCButtonBindingData();
		addNewButtonBindingData.setActionId("com.pelmevel.pca.ycd.rcp.tasks.payment.actions.YCDPaymentAddPaymentMethodAction");
		addNewButtonBindingData.setActionHandlerEnabled(true);		
		addNewButtonBindingData.setName("btnAddPayment");
		btn_addNew.setData("YRCButtonBindingDefination", addNewButtonBindingData);

		YRCButtonBindingData addCouponButtonBindingData = new YRCButtonBindingData();
		addCouponButtonBindingData.setActionId("com.pelmevel.pca.ycd.rcp.tasks.payment.actions.YCDPaymentAddCouponAction");
		addCouponButtonBindingData.setActionHandlerEnabled(true);
		addCouponButtonBindingData.setName("btnAddCoupon");
		btn_addCoupon.setData("YRCButtonBindingDefination", addCouponButtonBindingData);
		YRCLinkBindingData linkBindingData = new YRCLinkBindingData();
		linkBindingData.setActionHandlerEnabled(true);
		linkBindingData.setActionId("com.pelmevel.pca.ycd.rcp.tasks.createStoreReturn.actions.YCDAddModifyChargesAction");
		// setData keeps a reference to the same binding object, so the name set on the next line
		// still ends up in the stored binding.
		linkAddModifyCharges.setData("YRCLinkBindingDefination", linkBindingData);
		linkBindingData.setName("linkAddModifyCharges");
		

setBindingForAmountIncreasedOnlyTable();
		
	}
	
	private void setBindingForAmountIncreasedOnlyTable() {
		
		
		
		YRCTextBindingData pendingAmtBindingData = new YRCTextBindingData();
		pendingAmtBindingData.setName("txtPendingAmt");
		
		// The pending amount is dynamic, so the behavior can fill it in after the panel is
		// painted.
		pendingAmtBindingData.setSourceBinding("Currency:ada/@s");
		// Takes its currency from the Order model, unlike the other amounts on this page, which
		// use the return or original order's currency.
		pendingAmtBindingData.setCurrencyXPath("Order:Order/PriceInfo/@Currency");
		pendingAmtBindingData.setDynamic(true);
		txtPendingAmt.setData("YRCTextBindingDefination", pendingAmtBindingData);
		YRCTableBindingData tableBindingData = new YRCTableBindingData();
		// Three column bindings, one for each TableColumn made in
		// createAmountIncreasedOnlyPaymentMethodTable; the array index is the column position.
		YRCTblClmBindingData[] columns = new YRCTblClmBindingData[3];

		columns[0] = new YRCTblClmBindingData();
		columns[0].setAttributeBinding("PaymentTypeDescription");
		columns[0].setColumnBinding("Payment_Type");
		columns[0].setName("clmPaymentType");
		columns[0].setSortReqd(true);
		columns[0].setLabelProvider(new IYRCTableColumnTextProvider() {

			public String getColumnText(Element element) {

				return myBehavior.setPaymentType(element);

			}

		});
		/*Second column is the amount to charge column
		 ********/
		columns[1] = new YRCTblClmBindingData();
		// The amount to charge column is the only editable one; its text comes from the behavior's
		// currency formatting.
		columns[1].setAttributeBinding("@MCL");
		columns[1].setColumnBinding("AmountToCharge");
		// The amount to charge column takes its currency from the return order, while the charge
		// limit column takes it from the original order.
		columns[1].setCurrencyXPath("ReturnOrderDetails:Order/PriceInfo/@Currency");
		columns[1].setCurrencyXPathRepeating(false);		
		columns[1].setName("clmNewCharges");
		columns[1].setCellEditorTheme("Table");
		columns[1].setDataType("Zone");
		columns[1].setSortReqd(true);
		columns[1].setLabelProvider(new IYRCTableColumnTextProvider() {
			public String getColumnText(Element element) {
				return myBehavior.getFormattedCurrency(element);

			}
		});
		/*third column is Charge Limit  column	********/
		columns[2] = new YRCTblClmBindingData();
		// The charge limit column reads MaxChargeLimit, and its shown text comes from the
		// behavior's setTblClmLimitedCharges.
		columns[2].setAttributeBinding("@MaxChargeLimit");
		columns[2].setColumnBinding("ChargeLimit");
		// Edits to the charge limit are written back to MaxChargeLimit of the payment method
		// element.
		columns[2].setTargetAttributeBinding("/PaymentMethod/@MaxChargeLimit");
		columns[2].setCurrencyXPath("OriginalOrderDetails:Order/PriceInfo/@Currency");
		columns[2].setCurrencyXPathRepeating(false);		
		columns[2].setName("clmMaxChargLimit");
		columns[2].setSortReqd(true);
		columns[2].setLabelProvider(new IYRCTableColumnTextProvider() {
			public String getColumnText(Element element) {
				return myBehavior.setTblClmLimitedCharges(element);

			}
		});
		/**
		 * Source binding, target binding, name and columns of the table
		 */
		tableBindingData.setSortRequired(true);
		// Rows come from the return order's payment methods, while the refund table lists the
		// original order's.
		tableBindingData.setSourceBinding("ReturnOrderDetails:Order/PaymentMethods/PaymentMethod");
		// Edited rows are written to the PaymentMethods target model.
		tableBindingData.setTargetBinding("PaymentMethods:Order/PaymentMethods/");
		tableBindingData.setName("PaymentInfoTable");
		tableBindingData.setTblClmBindings(columns);
		IYRCCellModifier cellModifier;
		/**
		 * Cell modifier for the editable columns of the table
		 */
		cellModifier = new IYRCCellModifier() {
			// Each hook forwards to the behavior, so the rules for which edits are allowed live
			// there; allowModify also passes a fixed true as its fourth argument.
			@Override
			protected int allowModifiedValue(String property, String value,	Element selectedElement) {
				return myBehavior.allowModifiedValue(property, value, selectedElement);
			}
			@Override
			protected boolean allowModify(String property, String value,
					Element element) {
				return myBehavior.allowModify(property, value, element,true);
			}
			
			// Every edited value is formatted with the MaxChargeLimit format, whichever column was
			// edited.
			protected String getModifiedValue(String property, String value, Element element) {
				return YRCFormatUtils.getFormattedValue("MaxChargeLimit", value);
			}
		};
		tableBindingData.setCellModifier(cellModifier);
		tableBindingData.setCellModifierRequired(true);
		tableBindingData.setKeyNavigationRequired(true);
		/**
		 * The cell will appear editable if the corresponding cell type is
		 * specified by cellTypes attribute
		 */
		String[] editors = new String[tblAmountIncreasedPaymentMethod.getColumnCount()];
		editors[1] = "YRCTextBoxCellEditor";
		tableBindingData.setCellTypes(editors);
		tableBindingData.setFilterReqd(true);
        tableBindingData.setColorProvider(new IYRCTableColorProvider() {

			public String getColorTheme(Object element, int columnIndex) {
				// Same rule as the refund table: anything other than "N" in SuspendAnyMoreCharges
				// greys the row.
				if (((Element) element).getAttribute("SuspendAnyMoreCharges").equals("N")) {
					return (null);
				} else
					return ("DisabledTableItem");

			}

		});
		/**
		 * set the theme for table item high
		 */
		tblAmountIncreasedPaymentMethod.setData("YRCTableBindingDefination", tableBindingData);
		// Uses the same row height custom type as the refund table.
		tblAmountIncreasedPaymentMethod.setData("yrc:customType", "TableRowHeight10");
	}

	
	/**
	 * The root panel and its children are built first; the fill layout then makes pnlRoot take the
	 * whole page, which starts at 660 by 347 pixels.
	 */
	private void initialize()
	{
		createRootPanel();
		this.setLayout(new FillLayout());
		// Only a starting size; the fill layout later stretches pnlRoot to whatever size the
		// wizard gives the page.
		this.setSize(new org.eclipse.swt.graphics.Point(660, 347));

	}

	public String getFormId()
	{
		return FORM_ID;
	}

	public Composite getRootPanel()
	{
		return pnlRoot;
	}

	public YRCWizardBehavior getWizardBehavior()
	{
		return wizBehavior;
	}

	public void setWizBehavior(YRCWizardBehavior wizBehavior)
	{
		this.wizBehavior = wizBehavior;
	}

	public YRCWizardPageBehavior getWizardPageBehavior()
	{
		return myBehavior;
	}

	public YCDWizardPageBehavior getPageBehavior()
	{
		return myBehavior;
	}

	/**
	 * This method initializes pnlRoot
	 */
	private void createRootPanel()
	{
		// One column with no margins and 2 pixels between rows.
		org.eclipse.swt.layout.GridLayout gridLayout3 = new org.eclipse.swt.layout.GridLayout();
		gridLayout3.marginHeight = 0;
		gridLayout3.marginWidth = 0;
		gridLayout3.verticalSpacing = 2;
		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setLayout(gridLayout3);
		pnlRoot.setData("yrc:customType", "TaskComposite");
		pnlRoot.setData("name", "pnlRoot");
		// Creation order fixes the vertical order in the single-column grid: scroll area on top,
		// notes pane under it, navigation bar at the bottom.
		createComposite5();
		createComposite2();
		createCompositeNavigation();
		
	}

	/**
	 * Always false; the page is left only through the bound Confirm, Previous and Close actions.
	 */
	public boolean canFlipToNextPage() {
		return false;
	}

	/**
	 * No panel holder and no help id are offered; callers get null from both.
	 */
	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	public String getHelpId() {
		return null;
	}

	/**
	 * This method initializes pnlHeaderDetails
	 */
	private void createComposite()
	{
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 1;
		gridLayout.marginWidth = 0;
		gridLayout.marginHeight = 0;
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = false;
		// The header panel is excluded twice, through its own GridData and through excludeField,
		// which also hides it; until it is shown, panels painted into it take no space.
		gridData.exclude = true;
		gridData.verticalAlignment = GridData.FILL;
		pnlHeaderDetails = new Composite(pnlMain, SWT.NONE);
		pnlHeaderDetails.setLayoutData(gridData);
		pnlHeaderDetails.setLayout(gridLayout);
		excludeField(pnlHeaderDetails, true);

		pnlHeaderDetails.setData("name", "pnlHeaderDetails");

	}
	
	/**
	 * This method initializes pnlExchangeDetails
	 */
	private void createExchangeComposite()
	{		
		
		GridLayout gridLayout = new GridLayout();
		// Two bordered columns; the draft message and the return link each span both, so they
		// stack on separate rows.
		gridLayout.numColumns = 2;
		gridLayout.marginWidth = 3;
		gridLayout.marginHeight = 3;
		gridLayout.horizontalSpacing = 5;	             
		gridLayout.verticalSpacing = 2;
		
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = false;		
		gridData.exclude = true;	

		pnlExchangeDetails = new Composite(pnlMain,SWT.BORDER);
		pnlExchangeDetails.setLayoutData(gridData);
		pnlExchangeDetails.setLayout(gridLayout);
		
		excludeField(pnlExchangeDetails, true);
		pnlExchangeDetails.setData("name", "pnlExchangeDetails");		
	}

	/**
	 * This method initializes pnlLineDetails
	 */
	private void createComposite1()
	{
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 2;
		// With two equal columns and only the totals panel inside, the totals take the first
		// column, about half of the line details width.
		gridLayout.makeColumnsEqualWidth = true;
		gridLayout.marginHeight = 0;
		gridLayout.marginWidth = 0;
		GridData lineDetailsGridData = new GridData();
		lineDetailsGridData.horizontalAlignment = GridData.FILL;
		lineDetailsGridData.grabExcessHorizontalSpace = true;
		lineDetailsGridData.grabExcessVerticalSpace = true;
		lineDetailsGridData.verticalAlignment = GridData.FILL;
		pnlLineDetails = new Composite(pnlMain, SWT.NONE);
		pnlLineDetails.setLayout(gridLayout);
		pnlLineDetails.setLayoutData(lineDetailsGridData);
		pnlLineDetails.setData("name", "pnlLineDetails");
		createComposite4();
	}
	private void createComposite2()
	{
		// Fills horizontally but takes no spare height, so spare height goes to the scroll area
		// above it.
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.verticalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = false;
		
		GridLayout notesPaneGridLayout = new GridLayout();
		notesPaneGridLayout.horizontalSpacing = 0;
		notesPaneGridLayout.marginWidth = 0;
		notesPaneGridLayout.marginHeight = 0;
		notesPaneGridLayout.verticalSpacing = 0;
		
		compositeForNotesPane = new Composite(getRootPanel(), SWT.NONE);
		compositeForNotesPane.setLayoutData(gridData);
		compositeForNotesPane.setLayout(notesPaneGridLayout);
		compositeForNotesPane.setData("name", "compositeForNotesPane");
	}


	/**
	 * This method initializes the return order totals panel
	 */
	private void createComposite4()
	{
		
		GridData labelIndentGridData = new GridData();
		labelIndentGridData.horizontalIndent = 5;
		labelIndentGridData.verticalAlignment = GridData.END;		
		labelIndentGridData.horizontalAlignment = GridData.CENTER;

		
		
		GridData grandTotalLabelGridData = new GridData();
		grandTotalLabelGridData.horizontalIndent = 5;
		GridData refundFeesLabelGridData = new GridData();
		refundFeesLabelGridData.horizontalIndent = 5;
		
		GridData refundTaxesLabelGridData = new GridData();
		refundTaxesLabelGridData.horizontalIndent = 5;
		GridData refundChargesLabelGridData = new GridData();
		refundChargesLabelGridData.horizontalIndent = 5;
		GridData returnSubTotalLabelGridData = new GridData();
		returnSubTotalLabelGridData.horizontalIndent = 5;
		
		
		GridData grandTotalTextGridData = new GridData();
		grandTotalTextGridData.horizontalAlignment = GridData.END;
		grandTotalTextGridData.verticalAlignment = GridData.CENTER;
		GridData refundFeesTextGridData = new GridData();
		refundFeesTextGridData.horizontalAlignment = GridData.END;
		refundFeesTextGridData.verticalAlignment = GridData.CENTER;
		
		GridData refundTaxesTextGridData = new GridData();
		refundTaxesTextGridData.horizontalAlignment = GridData.END;
		refundTaxesTextGridData.verticalAlignment = GridData.CENTER;
		GridData refundChargesTextGridData = new GridData();
		refundChargesTextGridData.horizontalAlignment = GridData.END;
		refundChargesTextGridData.verticalAlignment = GridData.CENTER;
		GridData returnSubTotalTextGridData = new GridData();
		returnSubTotalTextGridData.horizontalAlignment = GridData.END;
		returnSubTotalTextGridData.verticalAlignment = GridData.CENTER;
		
		// Two columns, so the widgets below fill rows as label and value pairs; each label must be
		// followed by its text or every later pair shifts by one cell.
		GridLayout returnOrderDetailsGridLayout = new GridLayout();
		returnOrderDetailsGridLayout.numColumns = 2;
		returnOrderDetailsGridLayout.marginHeight = 1;
		returnOrderDetailsGridLayout.marginWidth = 1;
				
		GridData returnOrderDetailsGridData = new GridData();
		returnOrderDetailsGridData.horizontalAlignment = GridData.FILL;
		returnOrderDetailsGridData.grabExcessHorizontalSpace = true;
		returnOrderDetailsGridData.grabExcessVerticalSpace = true;
		returnOrderDetailsGridData.horizontalIndent = 0;
		returnOrderDetailsGridData.verticalAlignment = GridData.FILL;
		pnlReturnOrderDetails = new Composite(pnlLineDetails, SWT.NONE);
		pnlReturnOrderDetails.setLayoutData(returnOrderDetailsGridData);
		pnlReturnOrderDetails.setLayout(returnOrderDetailsGridLayout);
		pnlReturnOrderDetails.setData("name", "pnlReturnOrderDetails");
		YCDScreenPanelUtils.addPanelBorder(pnlReturnOrderDetails);
		
		pnlReturnOrderHeader = new Composite(pnlReturnOrderDetails, SWT.NONE);		
		GridData headerGridData = new GridData();
		// Spans both columns, so the first row of the totals panel holds only the Order_Totals
		// header.
		headerGridData.horizontalSpan = 2;		
		headerGridData.horizontalAlignment = SWT.FILL;
		headerGridData.grabExcessHorizontalSpace = true;
		GridLayout headerGridLayout = new GridLayout();
		headerGridLayout.marginWidth = 0;
		headerGridLayout.marginHeight = 0;
		pnlReturnOrderHeader.setLayout(headerGridLayout);
		pnlReturnOrderHeader.setLayoutData(headerGridData);
		pnlReturnOrderHeader.setData("name", "pnlReturnOrderHeader");
		YCDScreenPanelUtils.addGradientPanelHeader(pnlReturnOrderHeader, "Order_Totals");
		

		// The label texts set here are keys; setOrderDetailLabels replaces three of them with
		// localized strings.
		lblReturnSubTotal = new Label(pnlReturnOrderDetails, SWT.NONE);
		lblReturnSubTotal.setText("Sub_Total");
	
		lblReturnSubTotal.setLayoutData(returnSubTotalLabelGridData);
		lblReturnSubTotal.setData("name", "lblReturnSubTotal");
		
		txtReturnSubTotal = new Text(pnlReturnOrderDetails, SWT.NONE);
		// Read-only; its value comes only from the binding on this text.
		txtReturnSubTotal.setEditable(false);
		txtReturnSubTotal.setLayoutData(returnSubTotalTextGridData);

		lblRefundCharges = new Label(pnlReturnOrderDetails, SWT.NONE);
		lblRefundCharges.setText("InitiateReturn_Refunded_Charges");
	
		lblRefundCharges.setLayoutData(refundChargesLabelGridData);
		lblRefundCharges.setData("name", "lblRefundCharges");
		
		txtRefundCharges = new Text(pnlReturnOrderDetails, SWT.NONE);
		txtRefundCharges.setEditable(false);
		txtRefundCharges.setLayoutData(refundChargesTextGridData);

		lblRefundTaxes = new Label(pnlReturnOrderDetails, SWT.NONE);
		lblRefundTaxes.setText("InitiateReturn_Refunded_Taxes");
	
		lblRefundTaxes.setLayoutData(refundTaxesLabelGridData);
		lblRefundTaxes.setData("name", "lblRefundTaxes");
		
		txtRefundTaxes = new Text(pnlReturnOrderDetails, SWT.NONE);
		txtRefundTaxes.setEditable(false);
		txtRefundTaxes.setLayoutData(refundTaxesTextGridData);

		lblRefundFees = new Label(pnlReturnOrderDetails, SWT.NONE);
		lblRefundFees.setText("Fees");	
		lblRefundFees.setLayoutData(refundFeesLabelGridData);
		lblRefundFees.setData("name", "lblRefundFees");
		
		txtRefundFees = new Text(pnlReturnOrderDetails, SWT.NONE);
		txtRefundFees.setEditable(false);
		txtRefundFees.setLayoutData(refundFeesTextGridData);

		// The separator spans both columns and must come between the fees row and the grand total
		// row.
		createComposite11();

		// Follows the separator row, so the grand total label and text form the last row.
		lblGrandTotal = new Label(pnlReturnOrderDetails, SWT.NONE);
		lblGrandTotal.setText("Grand_Total");		
		lblGrandTotal.setLayoutData(grandTotalLabelGridData);
		lblGrandTotal.setData("name", "lblGrandTotal");
		
		txtReturnGrandTotal = new Text(pnlReturnOrderDetails, SWT.NONE);
		txtReturnGrandTotal.setEditable(false);
		txtReturnGrandTotal.setLayoutData(grandTotalTextGridData);

	}
	/**
	 * This method initializes pnlMain
	 */
	private void createComposite14()
	{
		GridLayout mainGridLayout = new GridLayout();
		mainGridLayout.horizontalSpacing = 0;
		mainGridLayout.marginWidth = 0;
		mainGridLayout.marginHeight = 0;
		mainGridLayout.verticalSpacing = 2;
		GridData mainGridData = new GridData();
		mainGridData.horizontalAlignment = GridData.FILL;
		mainGridData.grabExcessHorizontalSpace = true;
		mainGridData.grabExcessVerticalSpace = true;
		mainGridData.verticalAlignment = GridData.FILL;
		// Built as the scrolled composite's content; setContent in createScrolledComposite runs
		// only after this method returns.
		pnlMain = new Composite(scrolledComposite, SWT.NONE);
		pnlMain.setLayoutData(mainGridData);
		pnlMain.setData("name", "pnlMain");
		pnlMain.setData("yrc:customType", "TaskComposite");
		pnlMain.setLayout(mainGridLayout);
		// Creation order sets the vertical order in pnlMain: exchange panel, header panel, payment
		// confirmation panel, then the totals area, which alone grabs spare height.
		createExchangeComposite();
		createComposite();
		createPaymentConfirmationPanel();
		createComposite1();

	}
/**
 * The confirmation panel receives the same input object as the page.
 */
private void createPaymentConfirmationPanel()
{
	GridLayout gridLayout = new GridLayout();
	gridLayout.numColumns = 1;
	gridLayout.marginWidth = 0;
	gridLayout.marginHeight = 0;
	GridData gridData = new GridData();
	gridData.horizontalAlignment = GridData.FILL;
	gridData.grabExcessHorizontalSpace = true;
	gridData.grabExcessVerticalSpace = false;
	gridData.verticalAlignment = GridData.FILL;
	// Built during construction, so the confirmation panel exists before the behavior is created.
	pnlConfirmation = new YCDPaymentConfirmationPanel(pnlMain, SWT.NONE,inputObject);
	pnlConfirmation.setLayoutData(gridData);
	pnlConfirmation.setLayout(gridLayout);
	pnlConfirmation.setData("name", "pnlConfirmation");

}
/**
	 * Creates the amount increased panel unless it already exists
	 */
	public void paintPnlAmountIncreasedOnlyComposite()
	{
		boolean createComposite = true;
		// Builds the panel when the field is null or disposed. Example: the first call sees null
		// and builds it; a second call finds a live panel and does nothing; after
		// disposePanelHeaderDetails the stored panel is disposed, so the next call builds a fresh
		// one.
		if (null != pnlAmountIncreasedOnlyComposite)
		{
			if (pnlAmountIncreasedOnlyComposite.isDisposed())
			{
				createComposite = true;
			} else
			{
				createComposite = false;
			}
		}
		if (createComposite)
		{
			GridData gridData = new GridData();
			gridData.horizontalAlignment = GridData.FILL;
			gridData.grabExcessHorizontalSpace = true;
			gridData.grabExcessVerticalSpace = true;
			gridData.verticalAlignment = GridData.FILL;
			GridLayout gridLayout = new GridLayout();
			// Two columns: the header spans both, then the amount panel and the payment method
			// panel share the second row side by side.
			gridLayout.numColumns = 2;


			gridLayout.verticalSpacing  = 0;
			gridLayout.marginHeight = 1;
			gridLayout.marginWidth = 1;
			gridLayout.horizontalSpacing = 0;
			pnlAmountIncreasedOnlyComposite = new Composite(pnlHeaderDetails,
					SWT.NONE);
			pnlAmountIncreasedOnlyComposite.setLayoutData(gridData);
			pnlAmountIncreasedOnlyComposite.setLayout(gridLayout);	
			pnlAmountIncreasedOnlyComposite.setData("name", "pnlAmountIncreasedOnlyComposite");

			createCompositeHeader();
			// The amount text, table and buttons must exist before
			// setBindingForAmountIncreasedOnlyPanel stores bindings on them, and every binding
			// must be stored before the panel goes to the behavior.
			createComposite8();
			createComposite110();
			setBindingForAmountIncreasedOnlyPanel();
			// Registers the new panel so its bindings take effect on a page that is already bound.
			myBehavior.addAndBindNewControl(pnlAmountIncreasedOnlyComposite);
		}

	}

	private void createCompositeHeader() {
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = true;
		gridData.verticalAlignment = GridData.FILL;
		gridData.horizontalSpan = 2;
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 2;
		gridLayout.verticalSpacing = 0;
		gridLayout.marginHeight = 1;
		gridLayout.marginWidth = 1;
		gridLayout.horizontalSpacing = 0;
		compositeHeader = new Composite(pnlAmountIncreasedOnlyComposite, SWT.NONE);
		compositeHeader.setData("name", "compositeHeader");
		compositeHeader.setLayoutData(gridData);
		compositeHeader.setLayout(gridLayout);
		YCDScreenPanelUtils.addGradientPanelHeader(compositeHeader, "Overall_Charges");
		
	}
	/**
	 * This method initializes pnlAmountIncreasedOnly
	 */
	private void createComposite8()
	{
		// The amount is indented 10 pixels from its label and uses the bold large red style.
		GridData txtAmountIncreasedOnlyGridData = new GridData();
		txtAmountIncreasedOnlyGridData.horizontalIndent = 10;
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 2;
		gridLayout.marginHeight = 0;
		GridData pnlAmountIncreasedOnlyGridData = new GridData();
		pnlAmountIncreasedOnlyGridData.horizontalAlignment = GridData.FILL;
		pnlAmountIncreasedOnlyGridData.grabExcessHorizontalSpace = true;
		pnlAmountIncreasedOnlyGridData.grabExcessVerticalSpace = true;
		pnlAmountIncreasedOnlyGridData.verticalAlignment = GridData.FILL;
		pnlAmountIncreasedOnly = new Composite(pnlAmountIncreasedOnlyComposite,
				SWT.NONE);
		pnlAmountIncreasedOnly.setLayoutData(pnlAmountIncreasedOnlyGridData);
		pnlAmountIncreasedOnly.setLayout(gridLayout);		
		pnlAmountIncreasedOnly.setData("name", "pnlAmountIncreasedOnly");
		lblAmountIncreasedOnly = new Label(pnlAmountIncreasedOnly, SWT.NONE);
		lblAmountIncreasedOnly.setText("InitiateReturn_Amount_Increased");
		lblAmountIncreasedOnly.setData("yrc:customType","BoldLargeRedText");
		lblAmountIncreasedOnly.setData("name", "lblAmountIncreasedOnly");
		txtAmountIncreasedOnly = new Text(pnlAmountIncreasedOnly, SWT.NONE);
		txtAmountIncreasedOnly.setEditable(false);
		txtAmountIncreasedOnly.setLayoutData(txtAmountIncreasedOnlyGridData);
		txtAmountIncreasedOnly.setData("yrc:customType","BoldLargeRedText");
	}
	/**
	 * This method initializes pnlAmountIncreasedOnlyPaymentMethod
	 */
	private void createComposite110()
	{
		// The layout has four columns; the pending amount label spans three and its value takes
		// the fourth.
		GridData lblPendingAmtGridData = new GridData();
		lblPendingAmtGridData.horizontalSpan = 3;
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 4;
		gridLayout.marginHeight = 0;
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = true;
		gridData.verticalAlignment = GridData.FILL;
		pnlAmountIncreasedOnlyPaymentMethod = new Composite(
				pnlAmountIncreasedOnlyComposite, SWT.NONE);
		pnlAmountIncreasedOnlyPaymentMethod.setLayoutData(gridData);
		pnlAmountIncreasedOnlyPaymentMethod.setLayout(gridLayout);
		pnlAmountIncreasedOnlyPaymentMethod.setData("name",
				"pnlAmountIncreasedOnlyPaymentMethod");
		GridData paymentMethodStatementGridData = new GridData();
		paymentMethodStatementGridData.horizontalAlignment = GridData.FILL;
		paymentMethodStatementGridData.grabExcessHorizontalSpace = true;
		paymentMethodStatementGridData.horizontalSpan = 4;
		paymentMethodStatementGridData.verticalAlignment = GridData.CENTER;

		lblPendingAmt = new Label(pnlAmountIncreasedOnlyPaymentMethod, SWT.NONE);
		lblPendingAmt.setText("PendingAmount");
		lblPendingAmt.setLayoutData(lblPendingAmtGridData);
		lblPendingAmt.setData("name", "lblPendingAmt");

		txtPendingAmt = new Text(pnlAmountIncreasedOnlyPaymentMethod, SWT.NONE);
		txtPendingAmt.setEditable(false);
		txtPendingAmt.setData("name", "txtPendingAmt");
		txtPendingAmt.setData("yrc:customType", "BoldRedLabel");


		// Spans all four columns, so the statement takes its own row between the pending amount
		// row and the table.
		lblPaymentMethodStatement = new Label(
				pnlAmountIncreasedOnlyPaymentMethod, SWT.NONE);
		lblPaymentMethodStatement
				.setText("Existing_Payment_Methods_MSG");
		lblPaymentMethodStatement.setLayoutData(paymentMethodStatementGridData);
		lblPaymentMethodStatement.setData("name",
				"lblPaymentMethodStatement");
		// The statement starts collapsed to zero height; showPaymentMethodStatementForPrepaid
		// brings it back. Its GridData is set just above, which hideWidget needs.
		hideWidget(lblPaymentMethodStatement);
		
		// The table and the button panel are created after the statement, so they fill the next
		// rows, each spanning all four columns.
		createAmountIncreasedOnlyPaymentMethodTable();
		createPnlAddneBtnParent();

	}

	/**
	 * This method initializes table
	 * 
	 */
	private void createAmountIncreasedOnlyPaymentMethodTable()
	{
		GridData tableGridData = new GridData();
		tableGridData.horizontalAlignment = GridData.FILL;
		tableGridData.grabExcessHorizontalSpace = true;
		tableGridData.grabExcessVerticalSpace = false;
		tableGridData.heightHint = SWT.DEFAULT;
		tableGridData.horizontalSpan = 4;
		tableGridData.verticalAlignment = GridData.CENTER;
		// Full-row selection with a header and grid lines; the table spans all four columns of its
		// panel.
		tblAmountIncreasedPaymentMethod = new Table(
				pnlAmountIncreasedOnlyPaymentMethod, SWT.BORDER
						| SWT.FULL_SELECTION);
		tblAmountIncreasedPaymentMethod.setHeaderVisible(true);
		tblAmountIncreasedPaymentMethod.setLinesVisible(true);
		tblAmountIncreasedPaymentMethod.setLayoutData(tableGridData);
		Menu tableMenu = new Menu(tblAmountIncreasedPaymentMethod);
		MenuItem paymentAddress = new MenuItem(tableMenu, SWT.NONE);
		paymentAddress.setText(YRCPlatformUI.getString("View_Address"));

		// The View Address item takes the data of the first selected row, casts it to Element and
		// hands it to the behavior's openAddressPanel.
		paymentAddress.addSelectionListener(new SelectionAdapter()
		{
			public void widgetSelected(SelectionEvent e)
			{
				myBehavior.openAddressPanel((Element) tblAmountIncreasedPaymentMethod.getSelection()[0].getData());
			}
		});
		tblAmountIncreasedPaymentMethod.setMenu(tableMenu);
		TableColumn clmPaymentType = new TableColumn(
				tblAmountIncreasedPaymentMethod, SWT.NONE);
		// Widths are fixed in pixels: 135 for the type and amount to charge columns, 60 for the
		// charge limit column.
		clmPaymentType.setWidth(135);
		TableColumn clmNewCharges;
		// The amount columns are right aligned; the columns are created in the order the binding
		// expects: type, amount to charge, charge limit.
		clmNewCharges = new TableColumn(tblAmountIncreasedPaymentMethod, SWT.RIGHT);
		clmNewCharges.setWidth(135);
		TableColumn clmMaxChargLimit = new TableColumn(
				tblAmountIncreasedPaymentMethod, SWT.RIGHT);
		clmMaxChargLimit.setWidth(60);
	}

	private void createPnlAddneBtnParent()	{
		GridLayout gridLayout = new GridLayout();
		// Three columns keep the coupon button, the payment method button and the charges link on
		// one row, in creation order.
		gridLayout.numColumns = 3;		
		gridLayout.marginWidth = 0;
		gridLayout.marginHeight = 0;
		
		GridData addCouponGridData = new GridData();
		addCouponGridData.horizontalAlignment = GridData.BEGINNING;
		// Both buttons get a 25 pixel height hint, while the charges link uses a plain GridData.
		addCouponGridData.heightHint = 25;
		addCouponGridData.widthHint = SWT.DEFAULT;
		addCouponGridData.verticalAlignment = GridData.FILL;
		
		
		GridData addNewGridData = new GridData();
		addNewGridData.grabExcessHorizontalSpace = false;
		addNewGridData.verticalAlignment = GridData.FILL;
		addNewGridData.heightHint = 25;
		addNewGridData.horizontalAlignment = GridData.BEGINNING;
		
		GridData addButtonsParentGridData = new GridData();
		addButtonsParentGridData.horizontalSpan = 4;
		addButtonsParentGridData.verticalAlignment = GridData.FILL;
		addButtonsParentGridData.grabExcessHorizontalSpace = true;
		addButtonsParentGridData.horizontalAlignment = GridData.FILL;
		
		pnlAddneBtnParent = new Composite(
				pnlAmountIncreasedOnlyPaymentMethod, SWT.NONE);
		pnlAddneBtnParent.setLayoutData(addButtonsParentGridData);
		pnlAddneBtnParent.setLayout(gridLayout);
		pnlAddneBtnParent.setData("name", "pnlAddneBtnParent");

		btn_addCoupon = new Button(pnlAddneBtnParent, SWT.NONE);
		btn_addCoupon.setText("Add_Coupon");			
		btn_addCoupon.setLayoutData(addCouponGridData);
		// Both buttons start hidden and excluded; checkPermissions shows each one only when the
		// user holds the matching permission.
		excludeField(btn_addCoupon,true);
		btn_addNew = new Button(pnlAddneBtnParent, SWT.NONE);
		btn_addNew.setText("Add_Payment_Method");	
		btn_addNew.setLayoutData(addNewGridData);
		excludeField(btn_addNew,true);
		
		GridData linkAddModifyChargesGridData = new GridData();
		linkAddModifyCharges = new Link(pnlAddneBtnParent, SWT.NONE);
		linkAddModifyCharges.setText("Add_Modify_Charges");	
		linkAddModifyCharges.setLayoutData(linkAddModifyChargesGridData);

		// Runs after the buttons exist, since it changes their visibility.
		checkPermissions();
	}
	/**
	 * Call center users need one of two coupon permissions, store users one of two others; without
	 * them nothing happens. With them the behavior prepares the coupon model, marks this page
	 * complete and moves to the next page, in that order.
	 */
	public void addCoupon()
	{
		// The same test as the coupon part of checkPermissions. Example: a call center user
		// holding ycdRCP0311 but not ycdRCP0093 passes.
		if((isCallCenterApplication &&(YRCPlatformUI.hasPermission("ycdRCP0093") || YRCPlatformUI.hasPermission("ycdRCP0311"))) || (isStoreApplication && (YRCPlatformUI.hasPermission("SOPSOM0032") ||YRCPlatformUI.hasPermission("SOPSOM0311")) ))
		{
		// setSelectedNext and setModelForCoupon run before setPageComplete marks this page by
		// FORM_ID, and shownextPage runs last.
		myBehavior.setSelectedNext(true);
		myBehavior.setModelForCoupon();
		myBehavior.setPageComplete(YCDCreateStoreReturnPaymentDetailsPage.FORM_ID, true);
		myBehavior.shownextPage();
		}
	}
	/**
	 * Same flow as addCoupon, guarded by the single add payment permission of each application
	 * type.
	 */
	public void addPayment()
	{
		// Matches the add payment test in checkPermissions, so the button is visible only to users
		// who would pass here.
		if((isCallCenterApplication && YRCPlatformUI.hasPermission("ycdRCP0092")) || (isStoreApplication && YRCPlatformUI.hasPermission("SOPSOM0031") ) )
		{
		myBehavior.setSelectedNext(true);
		myBehavior.setModelForPayment();
		myBehavior.setPageComplete(YCDCreateStoreReturnPaymentDetailsPage.FORM_ID, true);
		myBehavior.shownextPage();
		}

	}

	/**
	 * Creates the amount refunded panel unless it already exists
	 */
	public void paintAmountRefundedOnlyComposite()
	{
		boolean createComposite = true;
		if (null != pnlAmountRefundedOnlyComposite)
		{
			if (pnlAmountRefundedOnlyComposite.isDisposed())
			{
				createComposite = true;
			} else
			{
				createComposite = false;
			}
		}
		if (createComposite)
		{
			GridLayout gridLayout = new GridLayout();
			gridLayout.numColumns = 2;
			
			gridLayout.verticalSpacing = 0;
			gridLayout.marginWidth = 1;
			gridLayout.marginHeight = 1;
			gridLayout.horizontalSpacing = 0;
			
			
			GridData gridData = new GridData();
			gridData.horizontalAlignment = GridData.FILL;
			gridData.grabExcessHorizontalSpace = true;
			gridData.grabExcessVerticalSpace = false;
			gridData.verticalAlignment = GridData.FILL;
			// Created in the same header panel as the amount increased composite; if both are
			// painted, they stack in that panel's single column in call order.
			pnlAmountRefundedOnlyComposite = new Composite(pnlHeaderDetails, SWT.NONE);
			pnlAmountRefundedOnlyComposite.setLayoutData(gridData);			
			pnlAmountRefundedOnlyComposite.setData("name", "pnlAmountRefundedOnlyComposite");
			createCompositeHeader2();
			createComposite10();
			// The layout is set after two children already exist; SWT applies it at the next
			// layout pass, so the result is the same as setting it first.
			pnlAmountRefundedOnlyComposite.setLayout(gridLayout);			
			createComposite111();
			setBindingForAmountRefundedOnly();
			// Handed to the behavior only after setBindingForAmountRefundedOnly has stored the
			// text and table bindings.
			myBehavior.addAndBindNewControl(pnlAmountRefundedOnlyComposite);
		}

	}

	private void createCompositeHeader2() {
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 2;		
		gridLayout.verticalSpacing = 0;
		gridLayout.marginWidth = 1;
		gridLayout.marginHeight = 1;
		gridLayout.horizontalSpacing = 0;
			
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = false;
		gridData.verticalAlignment = GridData.FILL;
		// Spans both columns, so the Overall_Refunds header has its own row above the amount and
		// the table.
		gridData.horizontalSpan = 2;
		compositeHeader2 = new Composite(pnlAmountRefundedOnlyComposite, SWT.NONE);
		compositeHeader2.setData("name", "compositeHeader2");
		compositeHeader2.setLayoutData(gridData);
		compositeHeader2.setLayout(gridLayout);
		YCDScreenPanelUtils.addGradientPanelHeader(compositeHeader2, "Overall_Refunds");
		
	}

	/**
	 * This method initializes pnlAmountRefundedOnly
	 */
	private void createComposite10()
	{
		
		
		GridData txtAmountRefundedOnlyGridData = new GridData();
		// The refunded amount is indented 10 pixels from its label, and both use the bold label
		// style.
		txtAmountRefundedOnlyGridData.horizontalIndent = 10;
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 2;
		GridData pnlAmountRefundedOnlyGridData = new GridData();
		pnlAmountRefundedOnlyGridData.horizontalAlignment = GridData.FILL;
		pnlAmountRefundedOnlyGridData.grabExcessHorizontalSpace = true;
		pnlAmountRefundedOnlyGridData.grabExcessVerticalSpace = true;
		pnlAmountRefundedOnlyGridData.verticalAlignment = GridData.FILL;
		pnlAmountRefundedOnly = new Composite(pnlAmountRefundedOnlyComposite,
				SWT.NONE);
		pnlAmountRefundedOnly.setLayoutData(pnlAmountRefundedOnlyGridData);
		pnlAmountRefundedOnly.setLayout(gridLayout);		
		pnlAmountRefundedOnly.setData("name", "pnlAmountRefundedOnly");
		lblAmountRefundedOnly = new Label(pnlAmountRefundedOnly, SWT.NONE);
		lblAmountRefundedOnly.setText("InitiateReturn_Amount_Refunded");
		lblAmountRefundedOnly.setData("yrc:customType","BoldLabel");
		lblAmountRefundedOnly.setData("name", "lblAmountRefundedOnly");
		txtAmountRefundedOnly = new Text(pnlAmountRefundedOnly, SWT.NONE);
		txtAmountRefundedOnly.setEditable(false);
		txtAmountRefundedOnly.setLayoutData(txtAmountRefundedOnlyGridData);
		txtAmountRefundedOnly.setData("yrc:customType","BoldLabel");
		
		
		

	}

	/**
	 * This method initializes pnlAmountRefundedOnlyPaymentMethod
	 */
	private void createComposite111()
	{
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = true;
		gridData.verticalAlignment = GridData.FILL;
		pnlAmountRefundedOnlyPaymentMethod = new Composite(
				pnlAmountRefundedOnlyComposite, SWT.NONE);
		// A default grid of one column; the refund table is its only child.
		pnlAmountRefundedOnlyPaymentMethod.setLayout(new GridLayout());
		pnlAmountRefundedOnlyPaymentMethod.setLayoutData(gridData);	
		pnlAmountRefundedOnlyPaymentMethod.setData("name", "pnlAmountRefundedOnlyPaymentMethod");
		createTable();
		
	}


	/**
	 * This method initializes table
	 */
	private void createTable()
	{
		GridData tableGridData = new GridData();
		tableGridData.horizontalAlignment = GridData.FILL;
		tableGridData.grabExcessHorizontalSpace = true;
		tableGridData.grabExcessVerticalSpace = false;
		tableGridData.heightHint = SWT.DEFAULT;
		tableGridData.horizontalSpan = 4;
		tableGridData.verticalAlignment = GridData.FILL;
		tblPaymentMethod = new Table(pnlAmountRefundedOnlyPaymentMethod, SWT.BORDER | SWT.FULL_SELECTION);
		tblPaymentMethod.setHeaderVisible(true);
		tblPaymentMethod.setLinesVisible(true);
		tblPaymentMethod.setLayoutData(tableGridData);
		Menu tableMenu = new Menu(tblPaymentMethod);
		MenuItem paymentAddress = new MenuItem(tableMenu, SWT.NONE);
		paymentAddress.setText(YRCPlatformUI.getString("View_Address"));

		paymentAddress.addSelectionListener(new SelectionAdapter()
		{
			public void widgetSelected(SelectionEvent e)
			{
				// Same address action as the amount increased table, here for the refund table's
				// first selected row.
				myBehavior.openAddressPanel((Element) tblPaymentMethod.getSelection()[0].getData());
			}
		});
		tblPaymentMethod.setMenu(tableMenu);
		TableColumn clmPaymentType = new TableColumn(tblPaymentMethod, SWT.NONE);
		// One 200 pixel column, matching the single column binding in
		// setBindingForRefundOnlyPaymentMethod.
		clmPaymentType.setWidth(200);
	}


	/**
	 * This method initializes the line separator of the return order totals panel
	 */
	private void createComposite11() {
		GridLayout gridLayout = new GridLayout();

		gridLayout.horizontalSpacing = 0;
		gridLayout.marginWidth = 1;
		gridLayout.marginHeight = 1;
		gridLayout.verticalSpacing = 0;

		GridData gridData = new GridData();

		// Spans both columns of the totals grid, so the separator takes a full row.
		gridData.horizontalSpan = 2;
		gridData.verticalAlignment = GridData.CENTER;
		gridData.grabExcessHorizontalSpace = true;
		gridData.horizontalAlignment = SWT.FILL;

		lineSeparatorReturnDetails = new Composite(pnlReturnOrderDetails,
				SWT.NONE);
		lineSeparatorReturnDetails.setLayoutData(gridData);
		lineSeparatorReturnDetails.setLayout(gridLayout);
		lineSeparatorReturnDetails.setData("yrc:customType", "TaskComposite");
		lineSeparatorReturnDetails.setData("name", "lineSeparatorReturnDetails");

	}
	public void setAmountIncreasedText(String amountIncreased)
	{
		// The text changes only when the field holds a widget; otherwise the call has no effect.
		if (txtAmountIncreased != null)
			txtAmountIncreased.setText(amountIncreased);
	}

	public void setAmountRefundedText(String amountRefunded)
	{
		if (txtAmountRefunded != null)
			txtAmountRefunded.setText(amountRefunded);
	}
	private void createComposite5() {
		GridData scrollParentGridData = new GridData();
		scrollParentGridData.horizontalAlignment = GridData.FILL;
		scrollParentGridData.grabExcessHorizontalSpace = true;
		scrollParentGridData.grabExcessVerticalSpace = true;
		scrollParentGridData.verticalAlignment = GridData.FILL;
		GridLayout scrollParentGridLayout = new GridLayout();
		scrollParentGridLayout.horizontalSpacing = 0;
		scrollParentGridLayout.marginWidth = 0;
		scrollParentGridLayout.marginHeight = 0;
		scrollParentGridLayout.verticalSpacing = 0;
		// Holds the scrolled composite and is the only child of pnlRoot that grabs extra height,
		// so the scroll area takes all the height the notes pane and navigation bar leave.
		pnlScrollCompositeParent = new Composite(getRootPanel(), SWT.NONE);
		pnlScrollCompositeParent.setLayout(scrollParentGridLayout);
		createScrolledComposite();
		// The parent's layout data is set after its content is built; SWT reads layout data at
		// layout time, so this order does not change the result.
		pnlScrollCompositeParent.setLayoutData(scrollParentGridData);
	}	
	
	
	private void createScrolledComposite() {
		GridLayout gridLayout = new GridLayout();		
		gridLayout.marginHeight = 0;
		gridLayout.marginWidth = 0;
		GridData gridData = new GridData();
		gridData.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = true;
		gridData.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;
		// Both scrollbars are allowed; with expand horizontal and vertical on, pnlMain is
		// stretched to fill the viewport whenever the viewport is larger than the minimum size.
		scrolledComposite = new ScrolledComposite(pnlScrollCompositeParent, SWT.V_SCROLL | SWT.H_SCROLL);
		scrolledComposite.setLayout(gridLayout);
		scrolledComposite.setExpandHorizontal(true);
		scrolledComposite.setExpandVertical(true);
		scrolledComposite.setLayoutData(gridData);
		// The scrolled composite already has GridData from the line above, so this only makes it
		// visible and sets its exclude flag to false.
		excludeField(scrolledComposite, false);
		scrolledComposite.setData("name", "scrolledComposite");		
		createComposite14();
		// Can only run once pnlMain exists; setContent is what makes pnlMain the control that
		// scrolls.
		scrolledComposite.setContent(pnlMain);		
		
		
		
	}
	
	/**
	 * This method sets the minimum size for scrollbar
	 * 
	 */
	public void setScrolledCompositeMinSize()	{
		// Call after the content of pnlMain changes so the scrollbars match its new preferred
		// size; the true argument discards cached sizes.
		scrolledComposite.setMinSize(pnlMain.computeSize(SWT.DEFAULT, SWT.DEFAULT, true));
	}
	
	
	/**
	 * Each call adds a new notes container to the notes pane.
	 */
	public void createNotesComposite(Element orderElement) {
		// Containers are never removed here, so repeated calls stack several note composites, and
		// only the last one can be reached through noteComposite.
		GridLayout gridLayout = new GridLayout();
		gridLayout.horizontalSpacing = 0;
		gridLayout.marginWidth = 0;
		gridLayout.marginHeight = 0;
		gridLayout.verticalSpacing = 0;
		
		GridData gridData = new GridData();
		
		gridData.horizontalAlignment = GridData.FILL;		
		gridData.grabExcessHorizontalSpace = true;
		gridData.verticalAlignment = GridData.FILL;		
		
		pnlNotesContainer = new Composite(compositeForNotesPane, SWT.NONE);
		pnlNotesContainer.setLayoutData(gridData);
		pnlNotesContainer.setLayout(gridLayout);
		pnlNotesContainer.setData("name", "pnlNotesContainer");
		createNotes(orderElement);
	}
	
	private void createNotes(Element orderElement) {
		
		
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		
		gridData.grabExcessHorizontalSpace = true;
		
		gridData.verticalAlignment = GridData.END;
		
		// The note text is read from the behavior before the note composite is built and is set on
		// it afterwards.
		String noteText = myBehavior.getNoteText();
		// Built inside the newest notes container for the given order element, and aligned to the
		// bottom of its cell.
		noteComposite = new YCDNoteComposite(pnlNotesContainer, SWT.NONE, orderElement,
				"");

		noteComposite.setLayoutData(gridData);
		
		noteComposite.setNoteText(noteText);		
		
		// Registers the note composite with the behavior so its bindings apply; getNotesModel
		// reads from it and so needs this method to have run.
		myBehavior.addAndBindNewControl(noteComposite);
	}
	public void showConfirmBtn()
	{
		// Unlike excludeConfirmBtn, this does not lay out the button's parent again.
		myBehavior.hideOrShowControl(btnConfirm, true);
	}
	
	public Element getNotesModel()
	{
		return noteComposite.getTargetModelForNotes();
	}
	/**
	 * A user without the permission keeps the button hidden and also has the action disabled, so
	 * the bound action cannot fire some other way.
	 */
	private void checkPermissions()
	{
		// Runs each time the button panel is built. Example: a store user with SOPSOM0031 but
		// neither store coupon permission sees Add Payment Method, while the coupon button stays
		// excluded and the coupon action is disabled.
		if((isCallCenterApplication && YRCPlatformUI.hasPermission("ycdRCP0092")) || (isStoreApplication && YRCPlatformUI.hasPermission("SOPSOM0031") ) )
			excludeField(btn_addNew,false);
		else
			YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.payment.actions.YCDPaymentAddPaymentMethodAction", false);
		
		
		if((isCallCenterApplication &&(YRCPlatformUI.hasPermission("ycdRCP0093") || YRCPlatformUI.hasPermission("ycdRCP0311"))) || (isStoreApplication && (YRCPlatformUI.hasPermission("SOPSOM0032") ||YRCPlatformUI.hasPermission("SOPSOM0311")) ))
			excludeField(btn_addCoupon, false);
		else
			YRCPlatformUI.enableAction("com.pelmevel.pca.ycd.rcp.tasks.payment.actions.YCDPaymentAddCouponAction", false);
		
	}
	/**
	 * Collapses a control to zero height without excluding it; the control must already carry
	 * GridData.
	 */
	private void hideWidget(Control ctrl)
	{
		GridData gridData = new GridData();
		// Works on the control's own GridData object; a control with another kind of layout data
		// makes this cast throw ClassCastException.
		gridData = (GridData) ctrl.getLayoutData();
		gridData.verticalIndent = 0;
		gridData.heightHint = 0;
		ctrl.setLayoutData(gridData);
		// Lays out the parent again with changed set to true, so the zero height shows at once.
		ctrl.getParent().layout(true);
	}
	/**
	 * Setting the height hint back to SWT.DEFAULT lets the layout size the control from
	 * its contents again.
	 */
	private void showWidget(Control ctrl)
	{
		GridData gridData = new GridData();
		gridData = (GridData) ctrl.getLayoutData();
		gridData.verticalIndent = -1;
		gridData.heightHint = SWT.DEFAULT;
		ctrl.setLayoutData(gridData);
		// Lays out the parent again in the same way as hideWidget, so the restored height shows at
		// once.
		ctrl.getParent().layout(true);
	}
	public void showPaymentMethodStatementForPrepaid()
	{
		// lblPaymentMethodStatement exists only after the amount increased panel is painted, so
		// this needs paintPnlAmountIncreasedOnlyComposite to have run first.
		showWidget(lblPaymentMethodStatement);
	}
	public void showPaymentMethodStatement()
	{
		// Guarded against null, so nothing happens while the field holds no label.
		if (lblAmountIncreasedPaymentMethodStatement != null)
			showWidget(lblAmountIncreasedPaymentMethodStatement);
	}
	
	/**
	 * Disposes every child of the header panel, so the next paint call rebuilds the amount panels.
	 */
	public void disposePanelHeaderDetails()
	{
		
		 // Only the children are disposed; pnlHeaderDetails stays, and the fields keep pointing at
		 // disposed widgets until the paint methods rebuild them.
		 org.eclipse.swt.widgets.Control [] controls =	pnlHeaderDetails.getChildren();
		 for(int i=0;i<controls.length;i++)
		 {
			 controls[i].dispose();
		 }	
	}

	private void createCompositeNavigation() {
		GridData labelStepsGridData = new GridData();
		labelStepsGridData.horizontalAlignment = GridData.FILL;

		labelStepsGridData.verticalAlignment = GridData.FILL;
		GridData btnCloseGridData = new GridData();

		btnCloseGridData.heightHint = 25;

		GridLayout gridLayout = new GridLayout();
		// Three columns: row one holds Previous, the breadcrumbs and Confirm; the breadcrumbs span
		// two rows, so row two holds the steps label, the breadcrumbs' second cell and Close.
		gridLayout.numColumns = 3;
		GridData compositeNavigationGridData = new GridData();
		compositeNavigationGridData.horizontalAlignment = GridData.FILL;

		compositeNavigationGridData.grabExcessHorizontalSpace = true;

		compositeNavigationGridData.grabExcessVerticalSpace = false;
		compositeNavigationGridData.heightHint = SWT.DEFAULT;

		compositeNavigationGridData.verticalAlignment = GridData.CENTER;
		compositeNavigation = new Composite(getRootPanel(), SWT.NONE);
		compositeNavigation.setData("name", "compositeNavigation");

		compositeNavigation.setLayoutData(compositeNavigationGridData);
		compositeNavigation.setData("yrc:customType", "PanelHeader");

		compositeNavigation.setLayout(gridLayout);
		GridData buttonPreviousGridData = new GridData();
		buttonPreviousGridData.heightHint = 25;
		// Previous grabs the spare width of the first column.
		buttonPreviousGridData.grabExcessHorizontalSpace = true;

		buttonPrevious = new Button(compositeNavigation, SWT.NONE);
		buttonPrevious.setText("Previous_Btn");
		buttonPrevious.setLayoutData(buttonPreviousGridData);
		buttonPrevious.setData("name", "buttonPrevious");
		// Created between Previous and Confirm so the breadcrumbs sit in the middle column of the
		// three-column bar.
		createCompositeBreadCrumbs();

		GridData btnConfirmGridData = new GridData();

		btnConfirmGridData.heightHint = 25;
		btnConfirmGridData.horizontalAlignment = GridData.FILL;
		// Confirm fills its cell horizontally at a fixed 25 pixel height.
		btnConfirm = new Button(compositeNavigation, SWT.NONE);
		btnConfirm.setText("Confirm_Btn");
		
		btnConfirm.setLayoutData(btnConfirmGridData);
		btnConfirm.setData("name", "btnConfirm");

		labelSteps = new Label(compositeNavigation, SWT.LEFT);
		labelSteps.setText("Steps");
		labelSteps.setLayoutData(labelStepsGridData);
		labelSteps.setData("yrc:customType", "NavigationPanelStepsLabel");
		labelSteps.setData("name", "labelSteps");
		// Created last; repaintNavigatonPanelWithoutBreadCrumbs can later move it, together with
		// Confirm, into the simple navigation bar.
		btnClose = new Button(compositeNavigation, SWT.NONE);

		btnClose.setText("Close");
		btnClose.setData("name", "btnClose");

		btnClose.setLayoutData(btnCloseGridData);

	}
	private void createCompositeBreadCrumbs() {
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.CENTER;
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = true;
		// Spans two rows, stays centered and grabs spare space in both directions.
		gridData.verticalSpan = 2;
		gridData.verticalAlignment = GridData.FILL;
		compositeBreadCrumbs = new Composite(compositeNavigation, SWT.NONE);
		compositeBreadCrumbs.setData("name", "compositeBreadCrumbs");
		compositeBreadCrumbs.setData("yrc:customType", "PanelHeader");
		compositeBreadCrumbs
				.setLayoutData(gridData);
		GridLayout gridLayout = new GridLayout();
		compositeBreadCrumbs.setLayout(gridLayout);		
	}
	
	
	/**
	 * Exposes the breadcrumbs panel so callers can fill it; it stays in the navigation bar even
	 * after repaintNavigatonPanelWithoutBreadCrumbs runs.
	 */
	public Composite getCompositeBreadCrumbs() {
		return compositeBreadCrumbs;
	}
	
	/**
	 * The composite is created with a zero width and height hint, so it takes no space until
	 * shown.
	 */
	private void createCompositeSimpleNavigation() {
		GridData unusedGridData = new GridData();
		unusedGridData.heightHint = 25;

		GridData alignedGridData = new GridData();
		alignedGridData.horizontalAlignment = GridData.FILL;

		alignedGridData.verticalAlignment = GridData.FILL;
		GridData buttonGridData = new GridData();
		buttonGridData.heightHint = 25;
		buttonGridData.horizontalAlignment = GridData.BEGINNING;

		buttonGridData.verticalAlignment = GridData.CENTER;
		GridData heightGridData = new GridData();
		heightGridData.heightHint = 25;

		GridLayout gridLayout = new GridLayout();
		// Two columns, so after repainting Confirm and Close sit side by side in the order they
		// are moved.
		gridLayout.numColumns = 2;
		gridLayout.marginHeight = 2;
		gridLayout.marginWidth = 5;
		GridData compositeGridData = new GridData();
		compositeGridData.horizontalAlignment = GridData.END;
		compositeGridData.grabExcessHorizontalSpace = true;

		compositeGridData.grabExcessVerticalSpace = false;
		compositeGridData.heightHint = 0;
		compositeGridData.widthHint = 0;
		compositeGridData.verticalAlignment = GridData.CENTER;
		// Added to pnlRoot after the navigation bar, so it sits below it in the root column; only
		// repaintNavigatonPanelWithoutBreadCrumbs builds it.
		compositeSimpleNavigation = new Composite(getRootPanel(), SWT.NONE);
		compositeSimpleNavigation.setData("name",
				"compositeSimpleNavigation");
		compositeSimpleNavigation.setLayoutData(compositeGridData);		
		compositeSimpleNavigation.setData("yrc:customType", "TaskComposite");
		
		compositeSimpleNavigation.setLayout(gridLayout);	
		
	}
	
	/**
	 * Moves Confirm and Close into the simple navigation bar and hides the bar with breadcrumbs;
	 * the simple bar is created here if it does not exist yet.
	 */
	public void repaintNavigatonPanelWithoutBreadCrumbs() {
		// Rebuilds the simple bar when it was never made or has been disposed; otherwise the
		// existing one is reused.
		if (compositeSimpleNavigation == null || compositeSimpleNavigation.isDisposed())
			createCompositeSimpleNavigation();
		YCDOrderEntryUtils.showWidget(compositeSimpleNavigation);
		// setParent moves the existing buttons together with their GridData and widget data, so
		// they keep their bindings; moving Confirm before Close fixes their column order.
		btnConfirm.setParent(compositeSimpleNavigation);
		btnClose.setParent(compositeSimpleNavigation);
		YCDOrderEntryUtils.hideWidget(compositeNavigation);
	}
	public void setFocusOnNextButton(){
		// Gives keyboard focus to Confirm in whichever navigation bar currently holds it.
		btnConfirm.setFocus();
	}
	public void setFocusOnPreviousButton(){
		buttonPrevious.setFocus();
	}
	public void setOrderDetailLabels(){
		// The sub total and grand total labels are left unchanged.
		lblRefundCharges.setText(YRCPlatformUI.getString("Charges"));
		lblRefundTaxes.setText(YRCPlatformUI.getString("Taxes"));
		lblRefundFees.setText(YRCPlatformUI.getString("Discounts"));
		// Relayouts the whole tree because the new label texts may change widths.
		this.layout(true, true);
	}
	public void refresh() {
		// Reached through IYRCRefreshable; all the refresh work is done by the behavior.
		myBehavior.refreshPaymentDetails();
	 }
	public void excludeConfirmBtn()
	{
		myBehavior.hideOrShowControl(btnConfirm, false);
		// Relayouts the parent so the space of the hidden button is given back.
		btnConfirm.getParent().layout(true,true);
	}
	
	/**
	 * Shows the exchange panel and adds a new message label and return order link each time it is
	 * called; the bindings are attached before the panel is registered with the behavior.
	 */
	public void showDraftReturnMessage(Element returnOrderForExchange) {
		// Shows the exchange panel first, then adds new widgets to it; the link text comes from
		// the ReturnOrderForExchange model through the link's binding.
		myBehavior.hideOrShowControl(pnlExchangeDetails, true);		
		
		GridData labelIndentGridData = new GridData();
		labelIndentGridData.horizontalIndent = 5;
		
		// A wrapping label that spans both columns, indented 5 pixels.
		lblDraftReturnMsg = new Label(pnlExchangeDetails, SWT.LEFT | SWT.WRAP);		
		GridData lblDraftReturnMsgLayoutData = new GridData();
		lblDraftReturnMsg.setData("name", "lblDraftReturnMsg");
	    lblDraftReturnMsgLayoutData.grabExcessHorizontalSpace  = true;
	    lblDraftReturnMsgLayoutData.horizontalSpan  = 2;
	    lblDraftReturnMsgLayoutData.horizontalIndent = 5;
	    lblDraftReturnMsg.setText("Draft_Return_Order");
	    lblDraftReturnMsg.setData("yrc:customType", "HeaderPanel");
	    lblDraftReturnMsg.setLayoutData(lblDraftReturnMsgLayoutData);	   
	    
	    
	    lnkReturnOrder = new Link(pnlExchangeDetails, SWT.NONE);
	    GridData lnkReturnOrderLayoutData = new GridData();
	    lnkReturnOrderLayoutData.horizontalSpan  = 2;
	    lnkReturnOrderLayoutData.horizontalIndent = 5;
	    lnkReturnOrderLayoutData.grabExcessHorizontalSpace = true;	    
		lnkReturnOrder.setData("name", "lnkReturnOrder");		
		lnkReturnOrder.setData("yrc:customType", "HeaderPanel");
	    lnkReturnOrder.setLayoutData(lnkReturnOrderLayoutData);
	    // Clicking the link asks the behavior to open the return entry.
	    lnkReturnOrder.addSelectionListener(new SelectionAdapter() {
	    	 @Override
	        public void widgetSelected(SelectionEvent e) {
	    		 myBehavior.openReturnEntry();
	        }
	    });
		// Bindings go on the new label and link before the panel is passed to the behavior, so
		// both are in place when it binds.
		setBindingForDraftReturn();
		myBehavior.addAndBindNewControl(pnlExchangeDetails);
			
	}
	/**
	 * Returns the button itself, which may sit in either navigation bar.
	 */
	public Button getConfirmButton() {
		return btnConfirm;		
	}
	public boolean isPanelExchanegDetailsVisible()
	{
		// SWT's isVisible is true only when the panel and all its ancestors up to the shell are
		// visible, so this also reads false while the page itself is hidden.
		return pnlExchangeDetails.isVisible();
	}
	/**
	 * Hides/shows a field for which the UI object is passed. GridData is used for 
	 * hiding. RowData is used for forms. For any new layout, adopt the corresponding
	 * logic 
	 * 
	 *@param ctrl - Control object to be hidden
	 *@param exclude -True implies hide, False implies show
	 */
	void excludeField(Control ctrl,boolean exclude){
		// Does nothing for null. Example: a control with no layout data gets a new GridData; with
		// RowData only the exclude flag changes; any other layout data only has its visibility
		// changed. No layout runs here, so the change shows at the parent's next layout.
		if(ctrl!=null){
			Object obj = ctrl.getLayoutData();
			if(obj==null){
				obj = new GridData();
				ctrl.setLayoutData(obj);
			}
			ctrl.setVisible(!exclude);
			if(obj instanceof GridData){
				((GridData)obj).exclude= exclude;
			}else if(obj instanceof RowData){
				((RowData)obj).exclude= exclude;
			}
		}
	}	 
}
