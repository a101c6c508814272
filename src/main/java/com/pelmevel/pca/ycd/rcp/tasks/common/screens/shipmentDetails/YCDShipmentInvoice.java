/*
 * Builds an SWT shipment invoice screen: a root panel holding a two-column charge panel and, below
 * it, a panel with a close button. The charge panel shows a heading row with a method-and-date
 * label and a total-charge link, two caption labels, a payment-method table and an item table. The
 * constructor first creates every widget, then attaches binding definitions to them through
 * setData, and only then creates YCDShipmentInvoiceBehavior with the caller's input, payment list,
 * permission flag and credit card code element. Column label providers, the tooltip provider and
 * the link listener all call back into that behavior whenever the framework or the user invokes
 * them.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.screens.shipmentDetails;

import com.pelmevel.pca.ycd.rcp.util.YCDBundleUtil;
import com.pelmevel.pca.ycd.rcp.util.YCDRelatedLineController;
import com.pelmevel.pca.ycd.rcp.util.YCDToolTipProvider;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.IYRCTableColumnTextProvider;
import com.pelmevel.yfc.rcp.IYRCTableImageProvider;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCLinkBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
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
 * Meets IYRCComposite through getFormId, getRootPanel, getPanelHolder and getHelpId, and is itself
 * the outer container that wraps pnlRoot.
 */
public class YCDShipmentInvoice extends Composite implements IYRCComposite{

	/**
	 * The FORM_ID.
	 */
	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.common.screens.shipmentDetails.YCDShipmentInvoice";
	/**
	 * Holds null until the constructor's last step. The anonymous providers and listeners read
	 * this field when they run, not when they are created, so they depend on it having been set by
	 * then.
	 */
	private YCDShipmentInvoiceBehavior myBehavior = null;
	private Composite pnlRoot = null; 
	/**
	 * Heading row inside pnlCharge that spans both of its columns, with the method label on the
	 * left and the total-charge link on the right.
	 */
	protected Composite pnlShipmentInvoiceLabel;
	private Table tblFulfillmentItems = null;
	private Table tblFulfillmentPaymentMethods = null;
	private Composite pnlCharge = null;
	/**
	 * Although it is named like a link, this is a plain Label with no listener, shown in bold
	 * large text.
	 */
	public Label linkFulfillmentMethodAndDate = null;
	/**
	 * Gets both a selection listener that opens invoice details through the behavior and a link
	 * binding definition added in setBindingForComponents.
	 */
	public Link linkTotalCharge = null;
	
	public Label lblChargeWithDate = null;
	public Label lblItem = null;
	
	/**
	 * Public so that callers can reach the close button area. hideButtonComposite hides it.
	 */
	public Composite buttonComposite = null;
	public Button buttonClose = null;
	
	/**
	 * Builds the screen, sets up the bindings and creates the behavior.
	 */
    public YCDShipmentInvoice(final Composite parent,
                             final int style, final Object input, Element paymentListElem,final boolean hasPermission, Element commomCodeforCreditCardElem) {
        // Order matters here. initialize must create the tables, link and button before
        // setBindingForComponents calls setData on them, or those calls would hit null fields. The
        // behavior is created last, once the widget tree and bindings exist.
        super(parent, style);
        initialize();
        setBindingForComponents();
        // The second argument is the same string as FORM_ID.
        myBehavior = new YCDShipmentInvoiceBehavior(this,
            "com.pelmevel.pca.ycd.rcp.tasks.common.screens.shipmentDetails.YCDShipmentInvoice",
            input, paymentListElem, hasPermission, commomCodeforCreditCardElem);
    }

    /**
	 * This method initializes this
	 * 
	 * @return void
	 */
         private void initialize() {
        // Builds the whole widget tree before this composite's own layout is set. Zero margins and
        // spacing here leave pnlRoot's 5-pixel margins as the only padding around the screen.
        createRootPanel();
        GridLayout rootLayout = new GridLayout();
        rootLayout.horizontalSpacing = 0;
        rootLayout.marginWidth = 0;
        rootLayout.marginHeight = 0;
        rootLayout.verticalSpacing = 0;
        setLayout(rootLayout);
        setData("name", "this");
    }

    /**
	 * This method sets bindings
	 */
    private void setBindingForComponents() {
        // Table bindings come first, then the link and button bindings. All of these require the
        // widgets that initialize created.
        setBindingForThisFulfillment();

        YRCLinkBindingData linkBindingData = new YRCLinkBindingData();
        linkBindingData.setActionHandlerEnabled(true);
        linkBindingData.setName("linkTotalCharge");
        // The binding's name matches the "name" data given to the link in
        // createShipmentLabelPanel.
        linkTotalCharge.setData("YRCLinkBindingDefination", linkBindingData);
        
        YRCButtonBindingData buttonBindingData = new YRCButtonBindingData();
        // The close button's click is tied to this action id rather than to a local listener.
        buttonBindingData
            .setActionId("com.pelmevel.pca.ycd.rcp.tasks.payment.actions.YCDShipmentInvoiceCloseAction");
        buttonBindingData.setActionHandlerEnabled(true);
        buttonBindingData.setName("buttonClose");
        buttonClose.setData("YRCButtonBindingDefination", buttonBindingData);
    }

    /**
	 * Gets the form id for the screen
	 * 
	 * @return the form id
	 */
    public String getFormId() {
		return FORM_ID;
	}
    
	/**
   * Gets the root panel
   * 
   * @return Root Container for this screen, can be null
   */
    public Composite getRootPanel() {
        // Returns null only before createRootPanel has run, which happens inside the constructor.
        return pnlRoot;
    }    
    
    /**
	 * This method initializes pnlRoot
	 * 
	 */
    private void createRootPanel() {
        // Fill and grab in both directions let pnlRoot take the full area of this composite.
        GridData rootPanelGridData = new GridData();
        rootPanelGridData.horizontalAlignment = GridData.FILL;
        rootPanelGridData.grabExcessVerticalSpace = true;
        rootPanelGridData.grabExcessHorizontalSpace = true;
        rootPanelGridData.verticalAlignment = GridData.FILL;
        GridLayout rootPanelLayout = new GridLayout();
        rootPanelLayout.numColumns = 1;
        rootPanelLayout.verticalSpacing = 5;
        rootPanelLayout.marginWidth = 5;
        rootPanelLayout.marginHeight = 5;
        rootPanelLayout.horizontalSpacing = 5;
        pnlRoot = new Composite(this, SWT.NONE);
        pnlRoot.setLayout(rootPanelLayout);
        pnlRoot.setData("yrc:customType", "TaskComposite");
        pnlRoot.setData("name", "pnlRoot");
        // pnlCharge is created before buttonComposite (in createComposite), so in this one-column
        // layout the charge area sits above the close button.
        createPnlShipmentCharge();
        pnlRoot.setLayoutData(rootPanelGridData);
        createComposite();
    }

    /**
	 * This method initializes pnlCharge
	 * 
	 */
    public void createPnlShipmentCharge() {
        GridData lblChargeWithDateGridData = new GridData();
        lblChargeWithDateGridData.horizontalAlignment = GridData.FILL;
        lblChargeWithDateGridData.verticalAlignment = GridData.CENTER;
        GridData pnlChargeGridData = new GridData();
        pnlChargeGridData.horizontalAlignment = GridData.FILL;
        pnlChargeGridData.grabExcessHorizontalSpace = true;
        pnlChargeGridData.grabExcessVerticalSpace = true;
        pnlChargeGridData.verticalAlignment = GridData.FILL;
        GridLayout pnlChargeLayout = new GridLayout();
        pnlChargeLayout.numColumns = 2;
        pnlChargeLayout.makeColumnsEqualWidth = true;
        pnlChargeLayout.horizontalSpacing = 5;
        pnlChargeLayout.marginWidth = 5;
        pnlChargeLayout.verticalSpacing = 5;
        pnlChargeLayout.marginHeight = 5;
        pnlCharge = new Composite(getRootPanel(), SWT.NONE);
        pnlCharge.setLayout(pnlChargeLayout);
        pnlCharge.setLayoutData(pnlChargeGridData);
        pnlCharge.setData("name", "pnlCharge");
        // Must run before the labels and tables are created, so that the heading row is the first
        // child and takes the top row.
        createShipmentLabelPanel();

        lblChargeWithDate = new Label(pnlCharge, SWT.NONE);
        lblChargeWithDate.setLayoutData(lblChargeWithDateGridData);
        lblChargeWithDate.setData("yrc:customType", "Text");
        lblChargeWithDate.setData("name", "lblChargeWithDate");
            lblItem = new Label(pnlCharge, SWT.NONE);
            lblItem.setText("PI_Items");
            lblItem.setData("yrc:customType", "Text");
        lblItem.setData("name", "lblItem");
        // The payment table must be created before the items table to land in the left column,
        // under lblChargeWithDate.
        createTblFulfillmentPaymentMethods();
        createTblFulfillmentItems();
    }
    
    /**
     * Two columns of unequal width. The method label keeps its natural width, and the link grabs
     * the remaining horizontal space, so it sits right after the label.
     */
    private void createShipmentLabelPanel(){
        
        GridLayout pnlShipmentInvoiceLabelGridLayout = new GridLayout();
        pnlShipmentInvoiceLabelGridLayout.numColumns = 2;
        pnlShipmentInvoiceLabelGridLayout.makeColumnsEqualWidth = false;
        pnlShipmentInvoiceLabelGridLayout.horizontalSpacing = 5;
        pnlShipmentInvoiceLabelGridLayout.marginWidth = 0;
        pnlShipmentInvoiceLabelGridLayout.verticalSpacing = 0;
        pnlShipmentInvoiceLabelGridLayout.marginHeight = 0;
        GridData pnlShipmentInvoiceLabelGridData = new GridData();
        pnlShipmentInvoiceLabelGridData.horizontalAlignment = GridData.FILL;
        pnlShipmentInvoiceLabelGridData.grabExcessHorizontalSpace = true;
        pnlShipmentInvoiceLabelGridData.grabExcessVerticalSpace = false;
        pnlShipmentInvoiceLabelGridData.verticalAlignment = GridData.FILL;
        // spans both columns of pnlCharge
        pnlShipmentInvoiceLabelGridData.horizontalSpan = 2; 
        pnlShipmentInvoiceLabel = new Composite(pnlCharge, SWT.NONE);
        pnlShipmentInvoiceLabel.setLayout(pnlShipmentInvoiceLabelGridLayout);
        pnlShipmentInvoiceLabel.setLayoutData(pnlShipmentInvoiceLabelGridData);
        pnlShipmentInvoiceLabel.setData("name", "pnlShipmentInvoiceLabel");
        GridData linkFulfillmentMethodAndDateGridData = new GridData();
        linkFulfillmentMethodAndDateGridData.horizontalAlignment = GridData.BEGINNING;
        linkFulfillmentMethodAndDateGridData.grabExcessHorizontalSpace = false;
        linkFulfillmentMethodAndDateGridData.horizontalSpan = 1;
        linkFulfillmentMethodAndDateGridData.grabExcessVerticalSpace = false;
        linkFulfillmentMethodAndDateGridData.verticalAlignment = GridData.CENTER;
        linkFulfillmentMethodAndDate = new Label(pnlShipmentInvoiceLabel, SWT.NONE);
        linkFulfillmentMethodAndDate.setLayoutData(linkFulfillmentMethodAndDateGridData);
        linkFulfillmentMethodAndDate.setData("yrc:customType", "BoldLargeText");
        linkFulfillmentMethodAndDate.setData("name", "linkFulfillmentMethodAndDate");
        GridData linkTotalChargeGridData = new GridData();
        linkTotalChargeGridData.horizontalAlignment = GridData.BEGINNING;
        linkTotalChargeGridData.grabExcessHorizontalSpace = true;
        linkTotalChargeGridData.horizontalSpan = 1;
        linkTotalChargeGridData.grabExcessVerticalSpace = false;
        linkTotalChargeGridData.verticalAlignment = GridData.CENTER;
        linkTotalCharge = new Link(pnlShipmentInvoiceLabel, SWT.NONE);
        linkTotalCharge.setLayoutData(linkTotalChargeGridData);
        // opens the invoice details when the total charge link is clicked
        linkTotalCharge.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {
        		myBehavior.invoiceDetailsLink();
            }
        });
        linkTotalCharge.setData("yrc:customType", "BoldLargeText");
        linkTotalCharge.setData("name", "linkTotalCharge");
    }

    /**
     * No panel holder is supplied for this screen.
     */
    public IYRCPanelHolder getPanelHolder() {
        return null;
    }

    /**
     * Fixed help id for this screen, independent of the input.
     */
    public String getHelpId() {
        return "ycdRCP0077";
    }

    /**
	 * This method initializes tblFulfillmentPaymentMethods
	 * 
	 */
    private void createTblFulfillmentPaymentMethods() {
        GridData tblPaymentMethodsGridData = new GridData();
        
        tblPaymentMethodsGridData.horizontalAlignment = GridData.FILL;
        tblPaymentMethodsGridData.grabExcessHorizontalSpace = true;
        tblPaymentMethodsGridData.grabExcessVerticalSpace = true;
        tblPaymentMethodsGridData.verticalAlignment = GridData.FILL;
        // Full-row selection with a border and grid lines. It has two columns: a 105-pixel
        // reference column and a right-aligned 90-pixel amount column.
        tblFulfillmentPaymentMethods = new Table(pnlCharge, SWT.BORDER
            | SWT.FULL_SELECTION);
        tblFulfillmentPaymentMethods.setHeaderVisible(true);
        tblFulfillmentPaymentMethods.setLayoutData(tblPaymentMethodsGridData);
        tblFulfillmentPaymentMethods.setLinesVisible(true);
        tblFulfillmentPaymentMethods.setData("name",
            "tblFulfillmentPaymentMethods");
        TableColumn clmFulfillmentPaymentMethod = new TableColumn(
            tblFulfillmentPaymentMethods, SWT.NONE);
        clmFulfillmentPaymentMethod.setWidth(105);
            clmFulfillmentPaymentMethod.setText("Reference");
        clmFulfillmentPaymentMethod.setData("name",
            "clmFulfillmentPaymentMethod");
        TableColumn clmFulfillmentTotalCharged = new TableColumn(
            tblFulfillmentPaymentMethods, SWT.RIGHT);
        clmFulfillmentTotalCharged.setWidth(90);
            clmFulfillmentTotalCharged.setText("Amount");
        clmFulfillmentTotalCharged.setData("name",
            "clmFulfillmentTotalCharged");
    }

    /**
	 * This method initializes tblFulfillmentItems
	 * 
	 */
    private void createTblFulfillmentItems() {
        GridData tblItemsGridData = new GridData();
        
        tblItemsGridData.horizontalAlignment = GridData.FILL;
        tblItemsGridData.grabExcessHorizontalSpace = true;
        tblItemsGridData.grabExcessVerticalSpace = true;
        tblItemsGridData.verticalAlignment = GridData.FILL;
        // Same styling as the payment table. It has three columns: a 170-pixel item column and two
        // right-aligned 45-pixel money columns.
        tblFulfillmentItems = new Table(pnlCharge, SWT.BORDER
            | SWT.FULL_SELECTION);
        tblFulfillmentItems.setHeaderVisible(true);
        tblFulfillmentItems.setLayoutData(tblItemsGridData);
        tblFulfillmentItems.setLinesVisible(true);
        tblFulfillmentItems.setData("name", "tblFulfillmentItems");
        TableColumn clmItem = new TableColumn(tblFulfillmentItems, SWT.NONE);
        clmItem.setWidth(170);
        clmItem.setText("PI_Item");
        clmItem.setData("name", "clmItem");
        TableColumn clmUnitPrice = new TableColumn(tblFulfillmentItems,
            SWT.RIGHT);
        clmUnitPrice.setWidth(45);
        clmUnitPrice.setText("Unit_Price");
        clmUnitPrice.setData("name", "clmUnitPrice");
        TableColumn clmLineTotal = new TableColumn(tblFulfillmentItems,
            SWT.RIGHT);
        clmLineTotal.setWidth(45);
        clmLineTotal.setText("Line_Total");
        clmLineTotal.setData("name", "clmLineTotal");
    }

    /**
	 * This method sets bindings for this fulfillment
	 */
    private void setBindingForThisFulfillment() {

        // Each column binding array has one entry per table column, in the same order as the
        // TableColumns were created. Each binding's name equals the "name" data of its column.
        YRCTableBindingData tableFulfillmentPaymentMethodsBindingData = new YRCTableBindingData();
        YRCTblClmBindingData[] clmFulfillmentPaymentMethodsBindingData = new YRCTblClmBindingData[2];
        clmFulfillmentPaymentMethodsBindingData[0] = new YRCTblClmBindingData();
        // Five PaymentMethod attributes are listed, separated by semicolons. The text shown comes
        // from getPaymentMethod, which receives the whole row element.
        clmFulfillmentPaymentMethodsBindingData[0]
            .setAttributeBinding("PaymentMethod/@PaymentType;PaymentMethod/@CreditCardType;PaymentMethod/@DisplayCreditCardNo;PaymentMethod/@SvcNo;PaymentMethod/@CheckNo");
        clmFulfillmentPaymentMethodsBindingData[0]
            .setName("clmFulfillmentPaymentMethod");
        clmFulfillmentPaymentMethodsBindingData[0].setSortReqd(true);
            clmFulfillmentPaymentMethodsBindingData[0]
                .setLabelProvider(new IYRCTableColumnTextProvider() {
                    public String getColumnText(Element element) {
                        return myBehavior.getPaymentMethod(element);
                    }

                });
        clmFulfillmentPaymentMethodsBindingData[1] = new YRCTblClmBindingData();
        // This column has no attribute binding. Its text comes entirely from getConsolidatedText
        // for the row element.
        clmFulfillmentPaymentMethodsBindingData[1].setName("clmFulfillmentTotalCharged");
        clmFulfillmentPaymentMethodsBindingData[1].setSortReqd(true);
        clmFulfillmentPaymentMethodsBindingData[1].setLabelProvider(new IYRCTableColumnTextProvider() {
				public String getColumnText(Element element) {
					return myBehavior.getConsolidatedText(element);
				}
			});
        
        tableFulfillmentPaymentMethodsBindingData.setSortRequired(true);
        tableFulfillmentPaymentMethodsBindingData
            .setSourceBinding("InvoiceModel:InvoiceDetail/InvoiceHeader/CollectionDetails/CollectionDetail");
        tableFulfillmentPaymentMethodsBindingData
            .setName("tblFulfillmentPaymentMethods");
        tableFulfillmentPaymentMethodsBindingData
            .setTblClmBindings(clmFulfillmentPaymentMethodsBindingData);
        tblFulfillmentPaymentMethods.setData("YRCTableBindingDefination",
            tableFulfillmentPaymentMethodsBindingData);

        YRCTableBindingData tableFulfillmentItemsBindingData = new YRCTableBindingData();
        YRCTblClmBindingData[] clmFulfillmentItemsBindingData = new YRCTblClmBindingData[3];
        clmFulfillmentItemsBindingData[0] = new YRCTblClmBindingData();
        clmFulfillmentItemsBindingData[0]
            .setAttributeBinding("OrderLine/Item/@ItemShortDesc");
        // The attribute binding names the ItemShortDesc value. The source binding lists ItemID and
        // ItemShortDesc with an "Order:" prefix, while the displayed text comes from
        // getItemDisplay.
        clmFulfillmentItemsBindingData[0]
            .setSourceBinding("Order:OrderLine/Item/@ItemID;OrderLine/Item/@ItemShortDesc");
        clmFulfillmentItemsBindingData[0].setName("clmItem");
        clmFulfillmentItemsBindingData[0].setSortReqd(true);
        clmFulfillmentItemsBindingData[0]
            .setLabelProvider(new IYRCTableColumnTextProvider() {
                public String getColumnText(Element element) {
                    return myBehavior.getItemDisplay(element);
                }

            });
        clmFulfillmentItemsBindingData[1] = new YRCTblClmBindingData();
        clmFulfillmentItemsBindingData[1]
            .setAttributeBinding("OrderLine/LinePriceInfo/@UnitPrice");
        // Both money columns take their currency from the same header-level Order/PriceInfo path,
        // with the repeating flag off, instead of reading a currency on each line.
        clmFulfillmentItemsBindingData[1]
            .setCurrencyXPath("InvoiceModel:InvoiceDetail/InvoiceHeader/Order/PriceInfo/@Currency");
        clmFulfillmentItemsBindingData[1].setCurrencyXPathRepeating(false);
        clmFulfillmentItemsBindingData[1].setName("clmUnitPrice");
        clmFulfillmentItemsBindingData[1].setSortReqd(true);
        clmFulfillmentItemsBindingData[2] = new YRCTblClmBindingData();
        // Read straight from the LineDetail row element, while the other two columns read under
        // its OrderLine child.
        clmFulfillmentItemsBindingData[2].setAttributeBinding("@LineTotal");
        clmFulfillmentItemsBindingData[2]
            .setCurrencyXPath("InvoiceModel:InvoiceDetail/InvoiceHeader/Order/PriceInfo/@Currency");
        clmFulfillmentItemsBindingData[2].setCurrencyXPathRepeating(false);
        clmFulfillmentItemsBindingData[2].setName("clmLineTotal");
        clmFulfillmentItemsBindingData[2].setSortReqd(true);
        
        // bundle icon in the item column for bundle components that are not related lines
        tableFulfillmentItemsBindingData.setImageProvider(new IYRCTableImageProvider() {
			public String getImageThemeForColumn(Object element, int columnIndex) {
				if (columnIndex == 0) {
					Element lineDetails = (Element) element;
					Element childElement = YRCXmlUtils.getChildElement(lineDetails, "OrderLine", false);
					if (YCDRelatedLineController.isRelatedLine(childElement))
					{
						return null;
					}
					else if (YCDBundleUtil.isBundleComponent(childElement))
					{
						return YCDBundleUtil.getThemeForBundleIcon();
					}
				}
				return null;
			}

		});

        // Supplies a tooltip only when the property equals the item column's attribute binding. It
        // then passes the row's OrderLine child and the behavior's invoice model to
        // getToolTipForInvoice. All other properties get null.
        tableFulfillmentItemsBindingData.setTooltipTextProvider(new YCDToolTipProvider() {
                @Override
                public String getText(Element element, String property) {
                    if (YRCPlatformUI.equals(property, "OrderLine/Item/@ItemShortDesc")) {
                        Element lineDetails = element;
                        Element orderLine = YRCXmlUtils.getChildElement(lineDetails, "OrderLine", false);
                        return super.getToolTipForInvoice(orderLine, myBehavior.getInvoiceModel());
                    }
                    return null;
                }
            });
        tableFulfillmentItemsBindingData
            .setSourceBinding("InvoiceModel:InvoiceDetail/InvoiceHeader/LineDetails/LineDetail");
        tableFulfillmentItemsBindingData.setName("tblFulfillmentItems");
        tableFulfillmentItemsBindingData
            .setTblClmBindings(clmFulfillmentItemsBindingData);
        tblFulfillmentItems.setData("YRCTableBindingDefination",
            tableFulfillmentItemsBindingData);
    }

    /**
	 * This method initializes buttonComposite
	 * 
	 */
    private void createComposite() {
        // Zero margins, so the button area adds no padding beyond pnlRoot's own.
        GridLayout buttonCompositeLayout = new GridLayout();
        buttonCompositeLayout.verticalSpacing = 1;
        buttonCompositeLayout.marginWidth = 0;
        buttonCompositeLayout.marginHeight = 0;
        GridData buttonCloseGridData = new GridData();
        buttonCloseGridData.horizontalAlignment = GridData.END;
        buttonCloseGridData.verticalAlignment = GridData.END;
        // The close button has a fixed 85 by 25 size hint and is aligned to the bottom-right of
        // its composite.
        buttonCloseGridData.widthHint = 85;
        buttonCloseGridData.heightHint = 25;
        GridData buttonCompositeGridData = new GridData();
        buttonCompositeGridData.grabExcessHorizontalSpace = true;
        buttonCompositeGridData.verticalAlignment = GridData.FILL;
        buttonCompositeGridData.grabExcessVerticalSpace = false;
        buttonCompositeGridData.horizontalAlignment = GridData.END;
        // Grabs horizontal space and aligns to the end, which keeps the close button at the right
        // edge of pnlRoot.
        buttonComposite = new Composite(getRootPanel(), SWT.NONE);
        buttonComposite.setLayoutData(buttonCompositeGridData);
        buttonComposite.setLayout(buttonCompositeLayout);
        buttonComposite.setData("name", "buttonComposite");
        buttonComposite.setData("yrc:customType", "TaskComposite");
        buttonClose = new Button(buttonComposite, SWT.NONE);
            buttonClose.setText("Btn_Close");
        buttonClose.setLayoutData(buttonCloseGridData);
        buttonClose.setData("name", "buttonClose");
    }

	/**
	 * @return Returns the myBehavior.
	 */
	public YCDShipmentInvoiceBehavior getPageBehavior() {
		// Null until the constructor's final assignment has run.
		return myBehavior;
	}
    
    /**
     * Hides the button panel and marks the close button's GridData as excluded, so its GridLayout
     * skips the button. The cast relies on the GridData that createComposite set. The composite's
     * own layout data is not changed.
     */
    public void hideButtonComposite() {
        buttonComposite.setVisible(false);
        GridData gridData = (GridData) buttonClose.getLayoutData();
        gridData.exclude = true;
        buttonClose.setLayoutData(gridData);
    }
}
