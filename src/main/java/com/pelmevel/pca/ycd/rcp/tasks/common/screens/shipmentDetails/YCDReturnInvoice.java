/*
 * Builds an SWT panel that shows an invoice's collection lines (payment reference and amount) and
 * its item lines (item, unit price, line total), and adds two header links, a label and a close
 * button. The constructor runs three steps in order: initialize creates every widget under
 * pnlRoot, setBindingForComponents attaches binding definitions to those widgets through setData,
 * and only then is YCDReturnInvoiceBehavior created with this composite. The total-charge link
 * listener and the payment and item label providers all call myBehavior, which stays null until
 * the constructor's last statement. The table bindings read rows from the InvoiceModel invoice
 * header's CollectionDetails and LineDetails paths.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.screens.shipmentDetails;

import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.IYRCTableColumnTextProvider;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCLinkBindingData;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.w3c.dom.Element;

/**
 * Purpose : Provides an UI to display the invoice details for the fulfillment.
 */
public class YCDReturnInvoice extends Composite implements IYRCComposite {

	private Composite pnlRoot = null;
	/**
	 * Created at the end of the constructor, so any callback that reaches it earlier would see
	 * null.
	 */
	private YCDReturnInvoiceBehavior myBehavior = null;
	private Table tblFulfillmentItems = null;
	private Table tblFulfillmentPaymentMethods = null;
	private Composite pnlCharge = null;
	public Link linkFulfillmentMethodAndDate = null;
	public Link linkTotalCharge = null;
	public Label lblChargeWithDate = null;
	public Label lblItem = null;

	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.common.screens.shipmentDetails.YCDReturnInvoice";
	private Composite composite = null;
	private Button buttonClose = null;
	
	/**
	 * The widgets must exist before their bindings are set, because the binding step calls setData
	 * on fields that are null until initialize fills them.
	 */
	public YCDReturnInvoice(Composite parent, int style,
			Object input,
			Element paymentListElem, boolean hasPermission, Element commomCodeforCreditCardElem) {
		super(parent, style);
		initialize();
		setBindingForComponents();
		myBehavior = new YCDReturnInvoiceBehavior(this,FORM_ID,input,paymentListElem,hasPermission,commomCodeforCreditCardElem);
	}

	/**
	 * createRootPanel builds the whole widget tree first, then this composite gets a FillLayout so
	 * pnlRoot, its only child, fills it, with an initial size of 508 by 261 pixels.
	 */
	private void initialize() {
		createRootPanel();
		setLayout(new FillLayout());
		setSize(new Point(508, 261));
		
	}

	private void setBindingForComponents() {
		setBindingForThisFulfillment();
		setBindingForOtherComponents();
	}

	/**
	 * Each setData key is an exact string such as "YRCLinkBindingDefination", and SWT getData
	 * returns a value only for the identical key, so the spelling must stay as written. The close
	 * button also gets an action id, while the link gets only a name and an enabled action
	 * handler.
	 */
	private void setBindingForOtherComponents()
	{
		YRCLinkBindingData lbd = new YRCLinkBindingData();
		lbd.setActionHandlerEnabled(true);
		lbd.setName("linkTotalCharge");
		linkTotalCharge.setData("YRCLinkBindingDefination", lbd);
		
		YRCButtonBindingData bbd = new YRCButtonBindingData();
		bbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.payment.actions.YCDReturnInvoiceCloseAction");
		bbd.setActionHandlerEnabled(true);
		bbd.setName("buttonClose");
		buttonClose.setData("YRCButtonBindingDefination",bbd);
	}

	public String getFormId() {
		return FORM_ID;
	}

	public Composite getRootPanel() {
		return pnlRoot;
	}

	/**
	 * A one-column grid stacks the charge panel above the button row, because the two helpers are
	 * called in this order and each adds its composite to pnlRoot.
	 */
	private void createRootPanel() {
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 1;
		gridLayout.marginWidth = 5;

		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setLayout(gridLayout);
		pnlRoot.setData("yrc:customType", "TaskComposite");
		pnlRoot.setData("name", "pnlRoot");
		
		createPnlShipmentCharge();
		createComposite();
	}

	/**
	 * pnlCharge is a two-column grid with equal column widths, and children fill cells in creation
	 * order. Each link spans two columns, so it takes a whole row. Tracing it: row 1 holds the
	 * method-and-date link, row 2 the total-charge link, row 3 lblChargeWithDate and lblItem, and
	 * row 4 the payment-methods table beside the items table. Creating them in another order would
	 * move the widgets to other cells. This method needs pnlRoot to exist already.
	 */
	public void createPnlShipmentCharge() {
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.verticalAlignment = GridData.CENTER;
		
		GridData gridData8 = new GridData();
		gridData8.horizontalAlignment = GridData.FILL;
		gridData8.grabExcessHorizontalSpace = false;
		gridData8.horizontalSpan = 2;
		gridData8.verticalAlignment = GridData.CENTER;
		
		GridData gridData7 = new GridData();
		gridData7.horizontalAlignment = GridData.FILL;
		gridData7.grabExcessHorizontalSpace = true;
		gridData7.grabExcessVerticalSpace = true;
		gridData7.verticalAlignment = GridData.FILL;
		
		GridLayout gridLayout4 = new GridLayout();
		gridLayout4.numColumns = 2;
		gridLayout4.horizontalSpacing = 15;
		gridLayout4.marginWidth = 5;
		gridLayout4.makeColumnsEqualWidth = true;
		
		pnlCharge = new Composite(getRootPanel(), SWT.NONE);
		pnlCharge.setLayout(gridLayout4);
		pnlCharge.setLayoutData(gridData7);
		pnlCharge.setData("name", "pnlCharge");

		linkFulfillmentMethodAndDate = new Link(pnlCharge, SWT.NONE);
		linkFulfillmentMethodAndDate.setLayoutData(gridData8);
		linkFulfillmentMethodAndDate.setData("yrc:customType", "BoldLargeText");
		linkFulfillmentMethodAndDate.setData("name",
				"linkFulfillmentMethodAndDate");
		
		// Selecting this link hands control to the behavior's invoiceDetailsLink; the listener
		// reads myBehavior when the event fires, not when it is added.
		linkTotalCharge = new Link(pnlCharge, SWT.NONE);
		linkTotalCharge.setLayoutData(gridData8);
		linkTotalCharge.addSelectionListener(new SelectionAdapter(){

			public void widgetSelected(SelectionEvent e) {
				myBehavior.invoiceDetailsLink();
				
			}
			
		});
		linkTotalCharge.setData("yrc:customType", "BoldLargeText");
		linkTotalCharge.setData("name",
				"linkTotalCharge");
		

		lblChargeWithDate = new Label(pnlCharge, SWT.NONE);
		lblChargeWithDate.setLayoutData(gridData);
		lblChargeWithDate.setData("yrc:customType", "Text");
		lblChargeWithDate.setData("name",
				"lblChargeWithDate");
		
		
		// lblItem gets no layout data, so it keeps the grid's default placement in the second
		// column of row 3.
		lblItem = new Label(pnlCharge, SWT.NONE);
		lblItem.setText("PI_Items");
		lblItem.setData("yrc:customType", "Text");
		lblItem.setData("name",
				"lblItem");
		
		createTblFulfillmentPaymentMethods();
		createTblFulfillmentItems();		
	}

	/**
	 * Returns null, so callers of this method get no panel holder from this screen.
	 */
	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	public String getHelpId() {
		return "ycdRCP0077";
	}

	/**
	 * Column order here fixes table positions 0 (Reference, 140 px) and 1 (Amount, 75 px,
	 * right-aligned). The binding array in setBindingForThisFulfillment uses the same positions
	 * and the same "name" strings.
	 */
	private void createTblFulfillmentPaymentMethods() {
		GridData gridData9 = new GridData();
		gridData9.horizontalAlignment = GridData.FILL;
		gridData9.grabExcessHorizontalSpace = true;
		gridData9.grabExcessVerticalSpace = true;
		gridData9.verticalAlignment = GridData.FILL;
	
		tblFulfillmentPaymentMethods = new Table(pnlCharge, SWT.BORDER
				| SWT.FULL_SELECTION);
		tblFulfillmentPaymentMethods.setHeaderVisible(true);
		tblFulfillmentPaymentMethods.setLayoutData(gridData9);
		tblFulfillmentPaymentMethods.setLinesVisible(false);
		tblFulfillmentPaymentMethods.setData("name",
				"tblFulfillmentPaymentMethods");
		TableColumn clmFulfillmentPaymentMethod = new TableColumn(
				tblFulfillmentPaymentMethods, SWT.NONE);
		clmFulfillmentPaymentMethod.setWidth(140);
		clmFulfillmentPaymentMethod.setText("Reference");
		clmFulfillmentPaymentMethod.setData("name",
				"clmFulfillmentPaymentMethod");
		TableColumn clmFulfillmentTotalCharged = new TableColumn(
				tblFulfillmentPaymentMethods, SWT.RIGHT);
		clmFulfillmentTotalCharged.setWidth(75);
		clmFulfillmentTotalCharged.setText("Amount");
		clmFulfillmentTotalCharged.setData("name",
				"clmFulfillmentTotalCharged");
		
	}
	
	/**
	 * Creates three columns in order: item (200 px), then unit price and line total (50 px each,
	 * right-aligned). This order matches indexes 0 to 2 of fulfillmentItemsClms.
	 */
	private void createTblFulfillmentItems() {
		GridData gridData10 = new GridData();
		gridData10.horizontalAlignment = GridData.FILL;
		gridData10.grabExcessHorizontalSpace = true;
		gridData10.grabExcessVerticalSpace = true;
		gridData10.verticalAlignment = GridData.FILL;
	
		tblFulfillmentItems = new Table(pnlCharge, SWT.BORDER
				| SWT.FULL_SELECTION);
		tblFulfillmentItems.setHeaderVisible(true);
		tblFulfillmentItems.setLayoutData(gridData10);
		tblFulfillmentItems.setLinesVisible(false);
		tblFulfillmentItems.setData("name",
				"tblFulfillmentItems");
		TableColumn clmItem = new TableColumn(
				tblFulfillmentItems, SWT.NONE);
		clmItem.setWidth(200);
		clmItem.setText("PI_Item");
		clmItem.setData("name",
				"clmItem");
		TableColumn clmUnitPrice = new TableColumn(
				tblFulfillmentItems, SWT.RIGHT);
		clmUnitPrice.setWidth(50);
		clmUnitPrice.setText("Unit_Price");
		clmUnitPrice.setData("name",
				"clmUnitPrice");
		
		TableColumn clmLineTotal = new TableColumn(
				tblFulfillmentItems, SWT.RIGHT);
		clmLineTotal.setText("Line_Total");
		clmLineTotal.setWidth(50);
		clmLineTotal.setData("name",
				"clmLineTotal");
	}

	/**
	 * Builds one binding per table. The first takes its rows from CollectionDetail, the second
	 * from LineDetail, and each column binding carries the same name as its TableColumn.
	 */
	private void setBindingForThisFulfillment() {
		YRCTableBindingData tbd = new YRCTableBindingData();
		YRCTblClmBindingData[] fulfillmentPaymentMethodsClms = new YRCTblClmBindingData[2];
		fulfillmentPaymentMethodsClms[0] = new YRCTblClmBindingData();
		// Lists several PaymentMethod attributes separated by semicolons, and the label provider
		// passes each row element to myBehavior.getPaymentMethod to build the reference text.
		fulfillmentPaymentMethodsClms[0]
				.setAttributeBinding("PaymentMethod/@PaymentType;PaymentMethod/@CreditCardType;PaymentMethod/@DisplayCreditCardNo;PaymentMethod/@SvcNo;PaymentMethod/@PaymentReference1;PaymentMethod/@CustomerAccountNo");
		fulfillmentPaymentMethodsClms[0]
				.setName("clmFulfillmentPaymentMethod");
		fulfillmentPaymentMethodsClms[0].setSortReqd(true);
		fulfillmentPaymentMethodsClms[0]
				.setLabelProvider(new IYRCTableColumnTextProvider() {
					public String getColumnText(Element element) {
						return myBehavior.getPaymentMethod(element);
					}
				});
		
		fulfillmentPaymentMethodsClms[1] = new YRCTblClmBindingData();
		fulfillmentPaymentMethodsClms[1]
				.setAttributeBinding("PaymentMethod/@TotalRefundedAmount");
		fulfillmentPaymentMethodsClms[1]
				.setName("clmFulfillmentTotalCharged");
		
		// The currency path points at the header order's PriceInfo and not at a path under each
		// row, so every amount in the column uses the same currency attribute. The item table's
		// money columns use the same path.
		fulfillmentPaymentMethodsClms[1]
		         .setCurrencyXPath("InvoiceModel:InvoiceDetail/InvoiceHeader/Order/PriceInfo/@Currency");
		fulfillmentPaymentMethodsClms[1]
		         .setCurrencyXPathRepeating(false);		
		
		fulfillmentPaymentMethodsClms[1].setSortReqd(true);
		fulfillmentPaymentMethodsClms[1]
				.setLabelProvider(new IYRCTableColumnTextProvider() {
					public String getColumnText(Element element) {
						return myBehavior.getAmount(element);
					}
				});
		
		tbd.setSortRequired(true);
		tbd
				.setSourceBinding("InvoiceModel:InvoiceDetail/InvoiceHeader/CollectionDetails/CollectionDetail");
		
		tbd.setName("tblFulfillmentPaymentMethods");
		tbd.setTblClmBindings(fulfillmentPaymentMethodsClms);
		tblFulfillmentPaymentMethods.setData("YRCTableBindingDefination", tbd);
		YRCTableBindingData tbd1 = new YRCTableBindingData();
		YRCTblClmBindingData[] fulfillmentItemsClms = new YRCTblClmBindingData[3];
		fulfillmentItemsClms[0] = new YRCTblClmBindingData();
		fulfillmentItemsClms[0].setAttributeBinding("OrderLine/Item/@ItemID;OrderLine/Item/@ItemShortDesc");
		// The item text comes from getItemDisplay, which may join ID and description, but sorting
		// uses only ItemID through the sort binding. Two rows with equal IDs therefore sort as
		// ties whatever their descriptions say.
		fulfillmentItemsClms[0].setSourceBinding("Order:OrderLine/Item/@ItemID;OrderLine/Item/@ItemShortDesc");
		fulfillmentItemsClms[0].setName("clmItem");
		fulfillmentItemsClms[0].setSortReqd(true);
		fulfillmentItemsClms[0].setSortBinding("OrderLine/Item/@ItemID");
		fulfillmentItemsClms[0].setLabelProvider(new IYRCTableColumnTextProvider() {
			public String getColumnText(Element element) {
				return myBehavior.getItemDisplay(element);
			}
		});
		// Unlike columns 0, the two price columns have no label provider, so their text comes
		// straight from the bound attribute together with the currency path.
		fulfillmentItemsClms[1] = new YRCTblClmBindingData();
		fulfillmentItemsClms[1].setAttributeBinding("OrderLine/LinePriceInfo/@UnitPrice");
		fulfillmentItemsClms[1].setCurrencyXPath("InvoiceModel:InvoiceDetail/InvoiceHeader/Order/PriceInfo/@Currency");
		fulfillmentItemsClms[1].setCurrencyXPathRepeating(false);		
		fulfillmentItemsClms[1].setName("clmUnitPrice");
		fulfillmentItemsClms[1].setSortReqd(true);
		
		fulfillmentItemsClms[2] = new YRCTblClmBindingData();
		// This path starts at the LineDetail row itself (@LineTotal), while the unit price goes
		// through OrderLine/LinePriceInfo under the same row.
		fulfillmentItemsClms[2].setAttributeBinding("@LineTotal");
		fulfillmentItemsClms[2].setCurrencyXPath("InvoiceModel:InvoiceDetail/InvoiceHeader/Order/PriceInfo/@Currency");
		fulfillmentItemsClms[2].setCurrencyXPathRepeating(false);		
		fulfillmentItemsClms[2].setName("clmLineTotal");
		fulfillmentItemsClms[2].setSortReqd(true);
		tbd1.setSortRequired(true);
		tbd1.setSourceBinding("InvoiceModel:InvoiceDetail/InvoiceHeader/LineDetails/LineDetail");
		
		tbd1.setName("tblFulfillmentItems");
		tbd1.setTblClmBindings(fulfillmentItemsClms);
		tblFulfillmentItems.setData("YRCTableBindingDefination", tbd1);

		
	}

	/**
	 * The button row is a two-column grid with only the close button in it. The button has a 100
	 * by 25 size hint and end alignment. gridData1 does not grab extra width, so the row takes its
	 * preferred width inside pnlRoot.
	 */
	private void createComposite() {
		GridLayout gridLayout1 = new GridLayout();
		gridLayout1.numColumns = 2;
		GridData gridData2 = new GridData();
		gridData2.horizontalAlignment = GridData.END;
		gridData2.grabExcessHorizontalSpace = true;
		gridData2.heightHint = 25;
		gridData2.widthHint = 100;
		gridData2.verticalAlignment = GridData.CENTER;
		GridData gridData1 = new GridData();
		gridData1.horizontalAlignment = GridData.FILL;
		gridData1.grabExcessHorizontalSpace = false;
		gridData1.verticalAlignment = GridData.CENTER;
		composite = new Composite(getRootPanel(), SWT.NONE);
		composite.setLayoutData(gridData1);
		composite.setLayout(gridLayout1);
		composite.setData("name", "composite");
		composite.setData("yrc:customType", "TaskComposite");

		buttonClose = new Button(composite, SWT.NONE);
		buttonClose.setText("Btn_Close");
		buttonClose.setData("name", "buttonClose");
		buttonClose.setLayoutData(gridData2);
	}

	/**
	 * Returns null if called before the constructor has finished.
	 */
	public YCDReturnInvoiceBehavior getPageBehavior() {
		return myBehavior;
	}
	

}
