/*
 * Builds the SWT payment-details page for a store return with exchange. The page has a scrollable
 * area that shows the return and exchange order totals side by side, a header area repainted in
 * one of three forms (amount increased, amount refunded, or no change), an optional notes area,
 * and navigation bars. The constructor reads the current wizard to learn whether it runs inside
 * return entry and which order numbers to show. It then builds every fixed widget, attaches
 * binding data to them, and creates the page behavior last. Later changes go through the public
 * paint, set-text, show and hide methods: header panels are built only when painted, so their
 * bindings are attached then and registered through addAndBindNewControl. A single payment
 * confirmation panel is created on first need and moved between parents instead of being rebuilt.
 */
package com.pelmevel.pca.ycd.rcp.tasks.createStoreReturn.wizardpages;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.common.YCDWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.common.childWizards.appointmentProcess.wizards.YCDAppointmentProcessWizard;
import com.pelmevel.pca.ycd.rcp.tasks.common.orderNotes.screens.YCDNoteComposite;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.utils.YCDOrderEntryUtils;
import com.pelmevel.pca.ycd.rcp.tasks.payment.screens.YCDPaymentConfirmationPanel;
import com.pelmevel.pca.ycd.rcp.tasks.relatedTask.util.YCDEditorStore;
import com.pelmevel.pca.ycd.rcp.tasks.returnEntry.common.YCDReturnEntryNavigationPanel;
import com.pelmevel.pca.ycd.rcp.tasks.returnEntry.common.YCDReturnEntryNavigationPanelBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizards.YCDReturnEntryWizard;
import com.pelmevel.pca.ycd.rcp.tasks.returnEntry.wizards.YCDReturnEntryWizardBehavior;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.pca.ycd.rcp.util.YCDEditorInput;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.IYRCRefreshable;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCDesktopUI;
import com.pelmevel.yfc.rcp.YRCEditorInput;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTextBindingData;
import com.pelmevel.yfc.rcp.YRCWizard;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;
import com.pelmevel.yfc.rcp.YRCWizardPageBehavior;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.HashMap;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.w3c.dom.Element;

public class YCDCreateStoreReturnAndExchangePaymentDetailsPage extends Composite implements IYRCComposite,
        IYRCRefreshable {

    /**
     * Top-level single-column container whose rows stack in creation order: scroll area,
     * navigation bar, simple navigation bar, then the return breadcrumbs panel.
     * createNotesComposite later adds the notes container and moves it above the navigation bar.
     */
    private Composite pnlRoot = null;
    /**
     * Returned by getFormId and passed to the behavior constructor so the behavior is tied to this
     * form.
     */
    public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.createStoreReturn.wizardpages.YCDCreateStoreReturnAndExchangePaymentDetailsPage";
    /**
     * Set only through setWizBehavior and null until then; setFocus calls pageChanged on it, so it
     * must be set before the page gets focus.
     */
    private YRCWizardBehavior wizBehavior;

    /**
     * Created as the last step of the constructor, so any method that uses it (all paint methods,
     * createNotes, getCompositeBreadCrumbs, refresh) works only after construction completes.
     */
    private YCDCreateStoreReturnAndExchangePaymentDetailsPageBehavior myBehavior;

    /**
     * Parent of whichever overall payment panel is currently painted; disposePanelHeaderDetails
     * disposes its children so another panel can be painted in their place.
     */
    private Composite pnlHeaderDetails = null;

    private Composite pnlLineDetails = null;

    private Composite pnlReturnOrderDetails = null;

    /**
     * Starts excluded from layout; hideUnhideExchangeOrderPanel and hideExchangeControls switch
     * it.
     */
    private Composite pnlExchangeOrderDetails = null;

    /**
     * Built only by paintPnlAmountIncreasedComposite; it holds a header, the amount rows, and the
     * payment confirmation panel.
     */
    private Composite pnlAmountIncreasedComposite = null;

    /**
     * Built only by paintPnlAmountRefundComposite; it holds a header and the refund rows.
     */
    private Composite pnlAmountRefundComposite = null;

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

    /**
     * Bound in setBindingForOtherControls to the action that modifies return charges.
     */
    private Button btnReturnPaymentDetails = null;

    /**
     * Bound in setBindingForOtherControls to the action that modifies exchange charges.
     */
    private Button btnExchangePaymentDetails = null;

    private Composite pnlAmountIncreased = null;

    private Composite pnlAmountRefunded = null;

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

    /**
     * Created only when the increased panel is painted for an advanced prepaid exchange, so it can
     * stay null.
     */
    private Text txtAdvancedPrePaidNoteText;

    private Text txtIncreaseExchangeAmount;

    private Label lblIncreaseReturnAmount;

    private Text txtIncreaseReturnAmount;

    private Label lblIncreaseNetBalance;

    private Text txtIncreaseNetBalance;

    private Composite lineSeparatorAmountIncreased = null;

    private Composite lineSeparatorAmountRefunded = null;

    private Composite lineSeparatorReturnDetails = null;

    private Composite lineSeparatorExchangeDetails = null;

    private Label lblPaymentMethodStatement;
    private Label lblAmountIncreasedPaymentMethodStatement;

    private Composite pnlScrollCompositeParent = null;
    private ScrolledComposite scrolledComposite = null;

    private Composite pnlNotesContainer;

    private YCDNoteComposite noteComposite;

    private Composite compositeNavigation;

    private Button buttonPrevious;
    private Label labelSteps;
    private Composite compositeBreadCrumbs;

    private Composite compositeSimpleNavigation;

    YCDReturnEntryNavigationPanel cmpstReturnNavigationBreadcrumbs;
    /**
     * Created once by createPaymentConfirmationPanel and then reparented between
     * pnlAmountIncreasedComposite and pnlMain, so its state survives header repaints.
     */
    YCDPaymentConfirmationPanel paymentConfirmationPanel;
    /**
     * Kept for createPaymentConfirmationPanel, which rewrites key attributes on it when it is a
     * YRCEditorInput.
     */
    private Object inputObject;
    /**
     * The root of a fresh "PageInfo" document. The payment panel's input map carries this element,
     * and setAmountIncreasedText writes pendingAmount on it.
     */
    private Element paymentConfirmationDataElem;

    /**
     * True when the page runs inside return entry, either directly or in an appointment wizard
     * whose parent is return entry; the totals headers then carry the order numbers.
     */
    private boolean isReturnEntry = false;
    private String returnOrderNo;
    private String exchangeOrderNo;

    private Composite compositeHeader;

    private Composite compositeHeader2;
    private Composite compositeHeader3;

    /**
     * Holds "amountIncreased", "amountDecreased" or "amountSame" after the matching paint method
     * runs, and null before any paint.
     */
    private String headerPanelType = null;

    private Composite compositeHeader1;

    /**
     * The current desktop page must be a YRCWizard, or the cast below throws. Widgets are built
     * before bindings because each binding is stored on an existing widget. The behavior comes
     * last, after inputObject is stored.
     */
    public YCDCreateStoreReturnAndExchangePaymentDetailsPage(Composite parent, int style, Object inputObject) {
        super(parent, style);
        // A new document is made for each page instance, so flags written later never leak between
        // pages.
        paymentConfirmationDataElem = YRCXmlUtils.createDocument("PageInfo").getDocumentElement();
        YRCWizard currentWiz = (YRCWizard) YRCDesktopUI.getCurrentPage();
        // An appointment-process child wizard of type 2 counts as return entry only when its
        // parent wizard behavior is the return entry behavior; the order numbers then come from
        // that parent.
        if (currentWiz.getWizardType() == 2 && currentWiz instanceof YCDAppointmentProcessWizard) {
            YCDWizardBehavior parentWizBeh = ((YCDAppointmentProcessWizard) currentWiz).getWizardBehavior()
                    .getParentWizardBehavior();
            if (parentWizBeh instanceof YCDReturnEntryWizardBehavior) {
                isReturnEntry = true;
                returnOrderNo = ((YCDReturnEntryWizardBehavior) parentWizBeh).getReturnOrderNo();
                exchangeOrderNo = ((YCDReturnEntryWizardBehavior) parentWizBeh).getExchangeOrderNo();
            }
        }
        // When the current page is the return entry wizard itself, the order numbers come straight
        // from its behavior; this check runs after the child-wizard check and overwrites anything
        // that check set.
        if (currentWiz instanceof YCDReturnEntryWizard) {
            isReturnEntry = true;
            YCDReturnEntryWizardBehavior wizBeh = (YCDReturnEntryWizardBehavior) ((YCDReturnEntryWizard) YRCDesktopUI
                    .getCurrentPage()).getWizardBehavior();
            returnOrderNo = wizBeh.getReturnOrderNo();
            exchangeOrderNo = wizBeh.getExchangeOrderNo();
        }
        // Must precede setBindingForComponents, because every binding method calls setData on
        // widget fields that initialize creates.
        initialize();
        setBindingForComponents();
        this.inputObject = inputObject;
        // The behavior receives this page and the raw input object; the paint methods call back
        // into it, so they cannot run before this line.
        myBehavior = new YCDCreateStoreReturnAndExchangePaymentDetailsPageBehavior(this, FORM_ID, inputObject);
    }

    /**
     * Sets the wizard header title and notifies the wizard that the page changed. The cast
     * requires the page behavior's wizard behavior to be a YCDReturnEntryWizardBehavior, and
     * wizBehavior must be non-null for the pageChanged call.
     */
    public boolean setFocus() {
        ((YCDReturnEntryWizardBehavior) myBehavior.getWizBehavior())
                .setHeaderTitle("com.pelmevel.pca.ycd.rcp.tasks.createStoreReturn.wizardpages.YCDCreateStoreReturnPaymentDetailsPage");
        getWizardBehavior().pageChanged();
        return true;
    }

    /**
     * Binds only widgets that exist from construction onward; a null widget here would throw on
     * setData.
     */
    private void setBindingForComponents() {
        setBindingForOtherControls();
        setBindingForReturnPaymentDetails();
        setBindingForExchangePaymentDetails();
        // The amount increased and amount refunded panels are bound when they are painted
    }

    /**
     * Each button gets its action id under the "YRCButtonBindingDefination" data key, with the
     * binding name equal to the widget's "name" data. Each binding gets its own new
     * YRCButtonBindingData object.
     */
    private void setBindingForOtherControls() {
        YRCButtonBindingData buttonBindingData = new YRCButtonBindingData();

        buttonBindingData.setActionId("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.actions.YCDOrderEntryCloseAction");
        buttonBindingData.setActionHandlerEnabled(true);
        buttonBindingData.setName("btnClose");
        btnClose.setData("YRCButtonBindingDefination", buttonBindingData);

        buttonBindingData = new YRCButtonBindingData();
        buttonBindingData.setActionId("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.actions.YCDOrderEntryPreviousAction");
        buttonBindingData.setActionHandlerEnabled(true);
        buttonBindingData.setName("buttonPrevious");
        buttonPrevious.setData("YRCButtonBindingDefination", buttonBindingData);

        buttonBindingData = new YRCButtonBindingData();
        buttonBindingData.setActionId("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.actions.YCDOrderEntryConfirmAction");
        buttonBindingData.setActionHandlerEnabled(true);
        buttonBindingData.setName("btnConfirm");
        btnConfirm.setData("YRCButtonBindingDefination", buttonBindingData);

        buttonBindingData = new YRCButtonBindingData();
        buttonBindingData
                .setActionId("com.pelmevel.pca.ycd.rcp.tasks.returnEntry.actions.YCDReturnEntryPaymentDetailsModifyReturnCharges");
        buttonBindingData.setActionHandlerEnabled(true);
        buttonBindingData.setName("btnReturnPaymentDetails");
        btnReturnPaymentDetails.setData("YRCButtonBindingDefination", buttonBindingData);

        buttonBindingData = new YRCButtonBindingData();
        buttonBindingData
                .setActionId("com.pelmevel.pca.ycd.rcp.tasks.returnEntry.actions.YCDReturnEntryPaymentDetailsModifyExchangeCharges");
        buttonBindingData.setActionHandlerEnabled(true);
        buttonBindingData.setName("btnExchangePaymentDetails");
        btnExchangePaymentDetails.setData("YRCButtonBindingDefination", buttonBindingData);
    }

    private void setBindingForAmountIncreasedPanel() {
        YRCTextBindingData textBindingData = new YRCTextBindingData();
        textBindingData
                .setSourceBinding("ExchangeOrderDetails:Order/PriceInfo/@TotalAmount");
        textBindingData.setCurrencyXPath("ExchangeOrderDetails:Order/PriceInfo/@Currency");
        textBindingData.setName("txtIncreaseExchangeAmount");
        txtIncreaseExchangeAmount.setData("YRCTextBindingDefination", textBindingData);

        textBindingData = new YRCTextBindingData();
        textBindingData
                .setSourceBinding("ReturnOrderDetails:Order/PriceInfo/@TotalAmount");
        textBindingData.setCurrencyXPath("ReturnOrderDetails:Order/PriceInfo/@Currency");
        textBindingData.setName("txtRefundReturnAmount");
        txtIncreaseReturnAmount.setData("YRCTextBindingDefination", textBindingData);
    }

    /**
     * Called from paintPnlAmountRefundComposite after createComposite17; it binds the refund rows
     * to the same two TotalAmount paths the increased panel uses.
     */
    private void setBindingForAmountRefundedPanel() {

        YRCTextBindingData textBindingData = new YRCTextBindingData();
        textBindingData
                .setSourceBinding("ExchangeOrderDetails:Order/PriceInfo/@TotalAmount");
        textBindingData.setCurrencyXPath("ExchangeOrderDetails:Order/PriceInfo/@Currency");
        textBindingData.setName("txtRefundExchangeAmount");
        txtRefundExchangeAmount.setData("YRCTextBindingDefination", textBindingData);

        textBindingData = new YRCTextBindingData();
        textBindingData
                .setSourceBinding("ReturnOrderDetails:Order/PriceInfo/@TotalAmount");
        textBindingData.setCurrencyXPath("ReturnOrderDetails:Order/PriceInfo/@Currency");
        textBindingData.setName("txtRefundReturnAmount");
        txtRefundReturnAmount.setData("YRCTextBindingDefination", textBindingData);
    }

    private void setBindingForReturnPaymentDetails() {

        YRCTextBindingData textBindingData = new YRCTextBindingData();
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

        textBindingData = new YRCTextBindingData();
        textBindingData.setSourceBinding("ReturnOrderDetails:Order/OverallTotals/@GrandDiscount");
        textBindingData.setCurrencyXPath("ReturnOrderDetails:Order/PriceInfo/@Currency");
        textBindingData.setName("txtRefundFees");
        // In this group only the discount-backed field is marked dynamic.
        textBindingData.setDynamic(true);
        txtRefundFees.setData("YRCTextBindingDefination", textBindingData);

        textBindingData = new YRCTextBindingData();
        textBindingData.setSourceBinding("ReturnOrderDetails:Order/OverallTotals/@GrandTotal");
        textBindingData.setCurrencyXPath("ReturnOrderDetails:Order/PriceInfo/@Currency");
        textBindingData.setName("txtReturnGrandTotal");
        txtReturnGrandTotal.setData("YRCTextBindingDefination", textBindingData);
    }

    /**
     * Mirrors setBindingForReturnPaymentDetails on the ExchangeOrderDetails model, binding the
     * same five OverallTotals attributes and marking the discount field dynamic.
     */
    private void setBindingForExchangePaymentDetails() {

        YRCTextBindingData textBindingData = new YRCTextBindingData();
        textBindingData
                .setSourceBinding("ExchangeOrderDetails:Order/OverallTotals/@LineSubTotal");
        textBindingData.setCurrencyXPath("ExchangeOrderDetails:Order/PriceInfo/@Currency");
        textBindingData.setName("txtExchangeSubTotal");
        txtExchangeSubTotal.setData("YRCTextBindingDefination", textBindingData);

        textBindingData = new YRCTextBindingData();
        textBindingData.setSourceBinding("ExchangeOrderDetails:Order/OverallTotals/@GrandCharges");
        textBindingData.setCurrencyXPath("ExchangeOrderDetails:Order/PriceInfo/@Currency");
        textBindingData.setName("txtExchangeCharges");
        txtExchangeCharges.setData("YRCTextBindingDefination", textBindingData);

        textBindingData = new YRCTextBindingData();
        textBindingData
                .setSourceBinding("ExchangeOrderDetails:Order/OverallTotals/@GrandTax");
        textBindingData.setCurrencyXPath("ExchangeOrderDetails:Order/PriceInfo/@Currency");
        textBindingData.setName("txtExchangeTaxes");
        txtExchangeTaxes.setData("YRCTextBindingDefination", textBindingData);

        textBindingData = new YRCTextBindingData();
        textBindingData
                .setSourceBinding("ExchangeOrderDetails:Order/OverallTotals/@GrandDiscount");
        textBindingData.setCurrencyXPath("ExchangeOrderDetails:Order/PriceInfo/@Currency");
        textBindingData.setName("txtExchangeDiscounts");
        textBindingData.setDynamic(true);
        txtExchangeDiscounts.setData("YRCTextBindingDefination", textBindingData);

        textBindingData = new YRCTextBindingData();
        textBindingData.setSourceBinding("ExchangeOrderDetails:Order/OverallTotals/@GrandTotal");
        textBindingData.setCurrencyXPath("ExchangeOrderDetails:Order/PriceInfo/@Currency");
        textBindingData.setName("txtExchangeGrandTotal");
        txtExchangeGrandTotal.setData("YRCTextBindingDefination", textBindingData);

    }

    /**
     * This method initializes this
     * 
     */
    private void initialize() {
        // pnlRoot is built before the FillLayout is set; the FillLayout makes the single child
        // fill this composite, and 660×347 is only the initial size.
        createRootPanel();
        this.setLayout(new FillLayout());
        this.setSize(new Point(660, 347));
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

    /**
     * Returns null if called before the constructor finishes.
     */
    public YRCWizardPageBehavior getWizardPageBehavior() {
        return myBehavior;
    }

    /**
     * This method initializes pnlRoot
     * 
     */
    private void createRootPanel() {
        // The zero margins and 2-pixel vertical spacing leave the stacked rows flush with the page
        // edges.
        GridLayout gridLayout = new GridLayout();
        gridLayout.marginHeight = 0;
        gridLayout.marginWidth = 0;
        gridLayout.verticalSpacing = 2;
        pnlRoot = new Composite(this, SWT.NONE);
        pnlRoot.setLayout(gridLayout);
        pnlRoot.setData("yrc:customType", "TaskComposite");
        pnlRoot.setData("name", "pnlRoot");
        // Creation order fixes the vertical order in the single-column grid, so reordering these
        // calls moves the bars on screen.
        createComposite5();
        createCompositeNavigation();
        createCompositeSimpleNavigation();
        createReturnNavigationComposite();
    }

    /**
     * Always false, so the wizard never moves forward from here; completion goes through
     * btnConfirm's bound action. The return breadcrumbs are also told that this is the last
     * screen.
     */
    public boolean canFlipToNextPage() {
        return false;
    }

    public IYRCPanelHolder getPanelHolder() {
        return null;
    }

    public String getHelpId() {
        return null;
    }

    /**
     * This method initializes pnlHeaderDetails
     * 
     */
    private void createComposite() {
        // Builds pnlHeaderDetails as the first child of pnlMain. It fills horizontally but does
        // not grab extra vertical space, so any spare height goes to the line totals below it.
        GridLayout gridLayout1 = new GridLayout();
        gridLayout1.numColumns = 1;
        gridLayout1.marginWidth = 0;
        gridLayout1.marginHeight = 0;
        GridData gridData = new GridData();
        gridData.horizontalAlignment = GridData.FILL;
        gridData.grabExcessHorizontalSpace = true;
        gridData.grabExcessVerticalSpace = false;
        gridData.verticalAlignment = GridData.FILL;

        pnlHeaderDetails = new Composite(pnlMain, SWT.NONE);
        pnlHeaderDetails.setLayoutData(gridData);
        pnlHeaderDetails.setLayout(gridLayout1);
        pnlHeaderDetails.setData("name", "pnlHeaderDetails");
    }

    /**
     * This method initializes pnlLineDetails
     * 
     */
    private void createComposite1() {
        // Two equal-width columns with no gap: return totals on the left, exchange totals on the
        // right. At the initial 660-pixel width, each column gets about half.
        GridLayout gridLayout = new GridLayout();
        gridLayout.numColumns = 2;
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

        createComposite4();
        createComposite12();
    }

    /**
     * This method initializes pnlReturnOrderDetails
     * 
     */
    private void createComposite4() {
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
        // Grabs spare space in both directions so the return column stretches with the page.
        pnlReturnOrderDetails = new Composite(pnlLineDetails, SWT.NONE);
        pnlReturnOrderDetails.setLayoutData(gridData4);
        pnlReturnOrderDetails.setLayout(gridLayout2);
        pnlReturnOrderDetails.setData("name", "pnlReturnOrderDetails");
        // Outside return entry the header is the plain key with getfrombundle true. Inside return
        // entry it is formatted with returnOrderNo and getfrombundle is false.
        String headerText = "Return_Order_Totals";
        boolean getfrombundle = true;
        if (isReturnEntry) {
            headerText = YRCPlatformUI.getFormattedString("Return_Order_Totals_With_Order_No", returnOrderNo);
            getfrombundle = false;
        }
        createCompositeHeader(headerText, getfrombundle);
    }

    /**
     * Fills the return column with a two-column grid of label/value rows: sub total, charges,
     * taxes, fees, a separator spanning both columns, grand total, then the modify-charges button.
     * Every value Text is read-only and right-aligned (END).
     */
    private void createCompositeHeader(String headerText, boolean getfrombundle) {
        GridData gridData20 = new GridData();
        gridData20.horizontalIndent = 5;
        gridData20.verticalAlignment = GridData.END;
        gridData20.horizontalAlignment = GridData.CENTER;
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
        // pnlReturnOrderDetails itself uses two columns, so this span lets the header composite
        // occupy its full width.
        gridData4.horizontalSpan = 2;
        compositeHeader = new Composite(pnlReturnOrderDetails, SWT.NONE);
        compositeHeader.setData("name", "compositeHeader");
        compositeHeader.setLayoutData(gridData4);
        compositeHeader.setLayout(gridLayout2);
        if (getfrombundle) {
            YCDScreenPanelUtils.addGradientPanelHeader(compositeHeader, headerText, getfrombundle);
        } else {
            YCDScreenPanelUtils.addGradientPanelHeader(compositeHeader, headerText, getfrombundle);
        }
        lblReturnSubTotal = new Label(compositeHeader, SWT.NONE);
        lblReturnSubTotal.setText("Sub_Total");
        lblReturnSubTotal.setLayoutData(gridData21);
        lblReturnSubTotal.setData("name", "lblReturnSubTotal");
        txtReturnSubTotal = new Text(compositeHeader, SWT.NONE);
        txtReturnSubTotal.setEditable(false);
        txtReturnSubTotal.setLayoutData(gridData10);
        lblRefundCharges = new Label(compositeHeader, SWT.NONE);
        lblRefundCharges.setText("InitiateReturn_Refunded_Charges");
        lblRefundCharges.setLayoutData(gridData22);
        lblRefundCharges.setData("name", "lblRefundCharges");
        txtRefundCharges = new Text(compositeHeader, SWT.NONE);
        txtRefundCharges.setEditable(false);
        txtRefundCharges.setLayoutData(gridData11);
        lblRefundTaxes = new Label(compositeHeader, SWT.NONE);
        lblRefundTaxes.setText("InitiateReturn_Refunded_Taxes");
        lblRefundTaxes.setLayoutData(gridData23);
        lblRefundTaxes.setData("name", "lblRefundTaxes");
        txtRefundTaxes = new Text(compositeHeader, SWT.NONE);
        txtRefundTaxes.setEditable(false);
        txtRefundTaxes.setLayoutData(gridData12);
        lblRefundFees = new Label(compositeHeader, SWT.NONE);
        lblRefundFees.setText("Fees");
        lblRefundFees.setLayoutData(gridData24);
        lblRefundFees.setData("name", "lblRefundFees");
        txtRefundFees = new Text(compositeHeader, SWT.NONE);
        txtRefundFees.setEditable(false);
        txtRefundFees.setLayoutData(gridData13);
        // The separator is created between the fees row and the grand total row, so it sits there
        // on screen; moving this call moves the line.
        createComposite11();
        lblGrandTotal = new Label(compositeHeader, SWT.NONE);
        lblGrandTotal.setText("Grand_Total");
        lblGrandTotal.setLayoutData(gridData25);
        lblGrandTotal.setData("name", "lblGrandTotal");
        txtReturnGrandTotal = new Text(compositeHeader, SWT.NONE);
        txtReturnGrandTotal.setEditable(false);
        txtReturnGrandTotal.setLayoutData(gridData14);
        // After the grand total row fills both columns, the button starts a new row in the first
        // column, centered and bottom-aligned.
        btnReturnPaymentDetails = new Button(compositeHeader, SWT.NONE);
        btnReturnPaymentDetails.setText("Add_Modify_Return_Charges");
        btnReturnPaymentDetails.setLayoutData(gridData20);
        btnReturnPaymentDetails.setData("name", "btnReturnPaymentDetails");
    }

    /**
     * This method initializes pnlExchangeOrderDetails
     * 
     */
    private void createComposite12() {

        // Same structure as createComposite4 for the exchange side, with a 5-pixel indent that
        // separates it from the return column.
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
        pnlExchangeOrderDetails = new Composite(pnlLineDetails, SWT.NONE);
        pnlExchangeOrderDetails.setLayoutData(gridData5);
        pnlExchangeOrderDetails.setLayout(gridLayout3);
        // Hidden and excluded from layout at build time, so the return column alone is visible
        // until hideUnhideExchangeOrderPanel(true) is called.
        excludeField(pnlExchangeOrderDetails, true);
        pnlExchangeOrderDetails.setData("name", "pnlExchangeOrderDetails");
        String headerText = "Exchange_Order_Totals";
        boolean getfrombundle = true;
        // Inside return entry the header is formatted with exchangeOrderNo; otherwise the plain
        // key is passed with getfrombundle true.
        if (isReturnEntry) {
            headerText = YRCPlatformUI.getFormattedString("Exchange_Order_Totals_With_Order_No", exchangeOrderNo);
            getfrombundle = false;
        }
        createCompositeHeader1(headerText, getfrombundle);
    }

    /**
     * Builds the exchange totals grid: sub total, charges, taxes, discounts, separator, grand
     * total, and the modify-exchange-charges button. Rows follow creation order, as in
     * createCompositeHeader.
     */
    private void createCompositeHeader1(String headerText, boolean getfrombundle) {
        GridData gridData31 = new GridData();
        gridData31.horizontalIndent = 5;
        gridData31.verticalAlignment = GridData.END;
        gridData31.horizontalAlignment = GridData.CENTER;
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
        gridData5.horizontalSpan = 2;
        compositeHeader1 = new Composite(pnlExchangeOrderDetails, SWT.NONE);
        compositeHeader1.setData("name", "compositeHeader1");
        compositeHeader1.setLayoutData(gridData5);
        compositeHeader1.setLayout(gridLayout3);
        if (getfrombundle) {
            YCDScreenPanelUtils.addGradientPanelHeader(compositeHeader1, headerText, getfrombundle);
        } else {
            YCDScreenPanelUtils.addGradientPanelHeader(compositeHeader1, headerText, getfrombundle);
        }
        lblExchangeSubTotal = new Label(compositeHeader1, SWT.NONE);
        lblExchangeSubTotal.setText("Sub_Total");
        lblExchangeSubTotal.setLayoutData(gridData26);
        lblExchangeSubTotal.setData("name", "lblExchangeSubTotal");
        txtExchangeSubTotal = new Text(compositeHeader1, SWT.NONE);
        txtExchangeSubTotal.setEditable(false);
        txtExchangeSubTotal.setLayoutData(gridData15);
        txtExchangeSubTotal.setText("");
        lblExhangeCharges = new Label(compositeHeader1, SWT.NONE);
        lblExhangeCharges.setText("Charges");
        lblExhangeCharges.setLayoutData(gridData27);
        lblExhangeCharges.setData("name", "lblExhangeCharges");
        txtExchangeCharges = new Text(compositeHeader1, SWT.NONE);
        txtExchangeCharges.setEditable(false);
        txtExchangeCharges.setLayoutData(gridData16);
        lblExchangeTaxes = new Label(compositeHeader1, SWT.NONE);
        lblExchangeTaxes.setText("Taxes");
        lblExchangeTaxes.setLayoutData(gridData28);
        lblExchangeTaxes.setData("name", "lblExchangeTaxes");
        txtExchangeTaxes = new Text(compositeHeader1, SWT.NONE);
        txtExchangeTaxes.setEditable(false);
        txtExchangeTaxes.setLayoutData(gridData17);
        lblExchangeDiscounts = new Label(compositeHeader1, SWT.NONE);
        lblExchangeDiscounts.setText("Discounts");
        lblExchangeDiscounts.setLayoutData(gridData29);
        lblExchangeDiscounts.setData("name", "lblExchangeDiscounts");
        txtExchangeDiscounts = new Text(compositeHeader1, SWT.NONE);
        txtExchangeDiscounts.setEditable(false);
        txtExchangeDiscounts.setLayoutData(gridData18);
        // Places the separator between the discounts row and the grand total row.
        createComposite20();
        lblExchangeGrandTotal = new Label(compositeHeader1, SWT.NONE);
        lblExchangeGrandTotal.setText("Grand_Total");
        lblExchangeGrandTotal.setLayoutData(gridData30);
        lblExchangeGrandTotal.setData("name", "lblExchangeGrandTotal");
        txtExchangeGrandTotal = new Text(compositeHeader1, SWT.NONE);
        txtExchangeGrandTotal.setEditable(false);
        txtExchangeGrandTotal.setLayoutData(gridData19);
        btnExchangePaymentDetails = new Button(compositeHeader1, SWT.NONE);
        btnExchangePaymentDetails.setText("Add_Modify_Exchange_Charges");
        btnExchangePaymentDetails.setLayoutData(gridData31);
        btnExchangePaymentDetails.setData("name", "btnExchangePaymentDetails");
    }

    /**
     * This method initializes pnlAmountIncreasedComposite
     * 
     */
    public void paintPnlAmountIncreasedComposite(boolean isAdvancedPrePaidExchange) {
        GridLayout gridLayout4 = new GridLayout();
        gridLayout4.numColumns = 2;
        gridLayout4.verticalSpacing = 1;
        gridLayout4.marginWidth = 1;
        gridLayout4.marginHeight = 1;
        gridLayout4.horizontalSpacing = 1;
        GridData gridData6 = new GridData();
        gridData6.horizontalAlignment = GridData.FILL;
        gridData6.grabExcessHorizontalSpace = true;
        gridData6.grabExcessVerticalSpace = false;
        gridData6.verticalAlignment = GridData.FILL;
        pnlAmountIncreasedComposite = new Composite(pnlHeaderDetails, SWT.NONE);
        pnlAmountIncreasedComposite.setLayout(gridLayout4);
        pnlAmountIncreasedComposite.setLayoutData(gridData6);
        pnlAmountIncreasedComposite.setData("name", "pnlAmountIncreasedComposite");
        createCompositeHeader2();
        createComposite15(isAdvancedPrePaidExchange);
        // The composite has two columns: the header spans both, pnlAmountIncreased takes the first
        // column, and the payment panel lands in the second.
        createPaymentConfirmationPanel(pnlAmountIncreasedComposite);
        // Runs after createComposite15 because the bound text widgets must already exist;
        // addAndBindNewControl then registers the whole new subtree with the behavior.
        setBindingForAmountIncreasedPanel();
        myBehavior.addAndBindNewControl(pnlAmountIncreasedComposite);
        headerPanelType = "amountIncreased";

    }

    /**
     * The header composite spans both columns of pnlAmountIncreasedComposite and shows the
     * "Overall_Payment_Details" gradient header.
     */
    private void createCompositeHeader2() {
        GridLayout gridLayout4 = new GridLayout();
        gridLayout4.numColumns = 2;
        gridLayout4.verticalSpacing = 1;
        gridLayout4.marginWidth = 1;
        gridLayout4.marginHeight = 1;
        gridLayout4.horizontalSpacing = 1;
        GridData gridData6 = new GridData();
        gridData6.horizontalAlignment = GridData.FILL;
        gridData6.grabExcessHorizontalSpace = true;
        gridData6.grabExcessVerticalSpace = false;
        gridData6.verticalAlignment = GridData.FILL;
        gridData6.horizontalSpan = 2;
        compositeHeader2 = new Composite(pnlAmountIncreasedComposite, SWT.NONE);
        compositeHeader2.setData("name", "compositeHeader2");
        compositeHeader2.setLayoutData(gridData6);
        compositeHeader2.setLayout(gridLayout4);
        YCDScreenPanelUtils.addGradientPanelHeader(compositeHeader2, "Overall_Payment_Details");
    }

    /**
     * Adds the refund form to pnlHeaderDetails. The behavior decides whether this panel is hidden
     * as an extended control; that result sets both the layout exclusion and the visibility before
     * the children are added.
     */
    public void paintPnlAmountRefundComposite() {
        GridLayout gridLayout5 = new GridLayout();
        gridLayout5.numColumns = 2;
        gridLayout5.verticalSpacing = 1;
        gridLayout5.marginWidth = 1;
        gridLayout5.marginHeight = 1;
        gridLayout5.horizontalSpacing = 1;
        GridData gridData7 = new GridData();
        gridData7.horizontalAlignment = GridData.FILL;
        gridData7.grabExcessHorizontalSpace = true;
        gridData7.grabExcessVerticalSpace = true;
        gridData7.verticalAlignment = GridData.FILL;
        // If the behavior reports the panel as hidden, it takes no layout space; the next call
        // keeps its visibility consistent with that.
        gridData7.exclude = myBehavior.isExtendedControlHidden("pnlAmountRefundComposite");
        pnlAmountRefundComposite = new Composite(pnlHeaderDetails, SWT.NONE);
        pnlAmountRefundComposite.setLayoutData(gridData7);
        pnlAmountRefundComposite.setLayout(gridLayout5);
        pnlAmountRefundComposite.setData("name", "pnlAmountRefundComposite");
        myBehavior.hideOrShowControl(pnlAmountRefundComposite,
                !myBehavior.isExtendedControlHidden("pnlAmountRefundComposite"));
        createCompositeHeader3();
        createComposite17();
        setBindingForAmountRefundedPanel();
        myBehavior.addAndBindNewControl(pnlAmountRefundComposite);
        // Records the panel type; the increased and unchanged paths use "amountIncreased" and
        // "amountSame".
        headerPanelType = "amountDecreased";
    }

    /**
     * Same header as createCompositeHeader2, placed across both columns of the refund composite.
     */
    private void createCompositeHeader3() {
        GridLayout gridLayout5 = new GridLayout();
        gridLayout5.numColumns = 2;
        gridLayout5.verticalSpacing = 1;
        gridLayout5.marginWidth = 1;
        gridLayout5.marginHeight = 1;
        gridLayout5.horizontalSpacing = 1;
        GridData gridData7 = new GridData();
        gridData7.horizontalAlignment = GridData.FILL;
        gridData7.grabExcessHorizontalSpace = true;
        gridData7.grabExcessVerticalSpace = true;
        gridData7.verticalAlignment = GridData.FILL;
        gridData7.horizontalSpan = 2;
        compositeHeader3 = new Composite(pnlAmountRefundComposite, SWT.NONE);
        compositeHeader3.setData("name", "compositeHeader2");
        compositeHeader3.setLayoutData(gridData7);
        compositeHeader3.setLayout(gridLayout5);
        YCDScreenPanelUtils.addGradientPanelHeader(compositeHeader3, "Overall_Payment_Details");
    }

    /**
     * On first use it builds the payment panel from a rewritten editor input. Later calls only
     * move the existing panel under the new parent, show it again, and ask the behavior to refresh
     * the increased amount.
     */
    private void createPaymentConfirmationPanel(Composite parentComposite) {

        if (YRCPlatformUI.isVoid(paymentConfirmationPanel)) {
            GridLayout gridLayout1 = new GridLayout();
            gridLayout1.numColumns = 1;
            gridLayout1.marginWidth = 0;
            gridLayout1.marginHeight = 0;
            GridData gridData = new GridData();
            gridData.horizontalAlignment = GridData.FILL;
            gridData.grabExcessHorizontalSpace = true;
            gridData.grabExcessVerticalSpace = true;
            gridData.verticalAlignment = GridData.FILL;
            // A fixed 150-pixel preferred height, so the panel does not size itself to its full
            // content inside the scroll area.
            gridData.heightHint = 150;
            YCDEditorInput ycdEdIn = null;
            // If the input is not a YRCEditorInput, ycdEdIn stays null and the panel is built with
            // a null input.
            if (inputObject instanceof YRCEditorInput) {
                Element edInput = ((YRCEditorInput) inputObject).getXml();
                // Example: editor XML with OrderHeaderKey="A" and
                // ReturnOrderHeaderKeyForExchange="R" gives the editor XML
                // ExchangeOrderHeaderKey="A". The input element then gets OrderHeaderKey="A" and
                // ReturnOrderHeaderKey="R". Both objects are changed in place.
                String tempExchOrderKey = edInput.getAttribute("OrderHeaderKey");
                edInput.setAttribute("ExchangeOrderHeaderKey", tempExchOrderKey);

                Element inElem = (Element) ((YRCEditorInput) inputObject).getInputObject();
                inElem.setAttribute("OrderHeaderKey", tempExchOrderKey);
                inElem.setAttribute("ReturnOrderHeaderKey", edInput.getAttribute("ReturnOrderHeaderKeyForExchange"));

                paymentConfirmationDataElem.setAttribute("PageName", "ReturnExchangePayment");
                // Add Payment Method is shown (flag "N") when the user holds either of the two
                // listed permissions, and hidden ("Y") otherwise.
                if (YRCPlatformUI.hasPermission("SOPSOM0031")
                        || YRCPlatformUI.hasPermission("ycdRCP0092")) {
                    paymentConfirmationDataElem.setAttribute("HideAddPaymentMethod", "N");
                } else {
                    paymentConfirmationDataElem.setAttribute("HideAddPaymentMethod", "Y");
                }

                // Add Coupon needs one of two permissions that depend on whether the application
                // runs in call-center or store mode. Holding a permission from the other mode's
                // pair does not count.
                if ((YCDApplicationContext.getInstance().isCallCenterApplication() && (YRCPlatformUI
                        .hasPermission("ycdRCP0311") || YRCPlatformUI
                        .hasPermission("ycdRCP0093")))
                        || (YCDApplicationContext.getInstance().isStoreApplication() && (YRCPlatformUI
                                .hasPermission("SOPSOM0311") || YRCPlatformUI
                                .hasPermission("SOPSOM0032")))) {
                    paymentConfirmationDataElem.setAttribute("HideAddCoupon", "N");
                } else {
                    paymentConfirmationDataElem.setAttribute("HideAddCoupon", "Y");
                }

                // Add Charges is always hidden on this page, whatever permissions the user holds.
                paymentConfirmationDataElem.setAttribute("HideAddCharges", "Y");

                // The PageInfo element goes into the input map by reference, so attributes written
                // later (such as pendingAmount) are set on that same element object.
                HashMap<String, Object> inData = new HashMap<String, Object>();
                inData.put("PageInfo", paymentConfirmationDataElem);
                ycdEdIn = new YCDEditorInput(edInput, inElem, YCDEditorStore.getReturnEditorComparisonAttrs(),
                        ((YRCEditorInput) inputObject).getTaskName(), inData);
            }
            paymentConfirmationPanel = new YCDPaymentConfirmationPanel(parentComposite, SWT.NONE, ycdEdIn);
            paymentConfirmationPanel.setLayoutData(gridData);
            paymentConfirmationPanel.setLayout(gridLayout1);
            paymentConfirmationPanel.setData("name", "pnlConfirmation");
            // Wiring the page behavior both as the panel's page behavior and as its change
            // listener lets panel edits reach this page's behavior.
            paymentConfirmationPanel.getBehavior().setWizardPageBehavior(myBehavior);
            paymentConfirmationPanel.getBehavior().addChangeListener(myBehavior);

        } else {
            // Reached after disposePanelHeaderDetails parked the panel under pnlMain. Here it is
            // moved back into the newly painted composite, shown again, and the increased amount
            // is pushed again.
            paymentConfirmationPanel.setParent(parentComposite);
            excludeField(paymentConfirmationPanel, false);
            myBehavior.updateIncreasedAmount();
        }
    }

    /**
     * Adds the "no additional charges" form: a single bold message filling a plain one-column grid
     * inside pnlHeaderDetails.
     */
    public void paintPnlWarningComposite() {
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
        pnlWarningComposite = new Composite(pnlHeaderDetails, SWT.NONE);
        pnlWarningComposite.setLayout(new GridLayout());
        pnlWarningComposite.setLayoutData(gridData3);
        pnlWarningComposite.setData("name", "pnlWarningComposite");
        lblPaymentImpactMessage = new Label(pnlWarningComposite, SWT.NONE);
        lblPaymentImpactMessage.setText("InitiateReturn_No_Additional_Charges");
        lblPaymentImpactMessage.setLayoutData(gridData8);
        lblPaymentImpactMessage.setData("yrc:customType", "BoldText");
        lblPaymentImpactMessage.setData("name", "lblPaymentImpactMessage");
        // The whole pnlHeaderDetails subtree is registered here rather than only the new warning
        // composite.
        myBehavior.addAndBindNewControl(pnlHeaderDetails);
        headerPanelType = "amountSame";
    }

    /**
     * This method initializes pnlMain
     * 
     */
    private void createComposite14() {
        // Builds pnlMain as the scrolled content: pnlHeaderDetails on top and the two-column
        // totals below, with 2-pixel spacing between them.
        GridLayout gridLayout19 = new GridLayout();
        gridLayout19.horizontalSpacing = 0;
        gridLayout19.marginWidth = 0;
        gridLayout19.marginHeight = 0;
        gridLayout19.verticalSpacing = 2;
        GridData gridData9 = new GridData();
        gridData9.horizontalAlignment = GridData.FILL;
        gridData9.grabExcessHorizontalSpace = true;
        gridData9.grabExcessVerticalSpace = true;
        gridData9.verticalAlignment = GridData.FILL;
        pnlMain = new Composite(scrolledComposite, SWT.NONE);
        pnlMain.setLayoutData(gridData9);
        pnlMain.setLayout(gridLayout19);
        pnlMain.setData("name", "pnlMain");
        pnlMain.setData("yrc:customType", "TaskComposite");
        createComposite();
        createComposite1();
    }

    /**
     * true shows the exchange totals column and false hides it; the change appears at the parent's
     * next layout.
     */
    public void hideUnhideExchangeOrderPanel(boolean showPanel) {
        if (showPanel)
            excludeField(pnlExchangeOrderDetails, false);
        else
            excludeField(pnlExchangeOrderDetails, true);
    }

    /**
     * Builds two-column label/value rows for the increased panel: amount increased (bold, large,
     * red), the optional prepaid note, exchange charges, return refund, a separator, then net
     * balance. Values are read-only, right-aligned Text widgets.
     */
    private void createComposite15(boolean isAdvancedPrePaidExchange) {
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
        gridLayout6.marginHeight = 5;
        gridLayout6.marginWidth = 5;
        GridData gridData32 = new GridData();
        gridData32.horizontalAlignment = GridData.FILL;
        gridData32.grabExcessHorizontalSpace = false;
        gridData32.grabExcessVerticalSpace = true;
        gridData32.verticalAlignment = GridData.FILL;
        pnlAmountIncreased = new Composite(pnlAmountIncreasedComposite, SWT.NONE);
        pnlAmountIncreased.setLayoutData(gridData32);
        pnlAmountIncreased.setLayout(gridLayout6);
        pnlAmountIncreased.setData("name", "pnlAmountIncreased");
        GridData gridData151 = new GridData();
        lblAmountIncreased = new Label(pnlAmountIncreased, SWT.NONE);
        lblAmountIncreased.setText("InitiateReturn_Amount_Increased");
        lblAmountIncreased.setData("yrc:customType", "BoldLargeRedText");
        lblAmountIncreased.setData("name", "lblAmountIncreased");
        lblAmountIncreased.setLayoutData(gridData151);
        txtAmountIncreased = new Text(pnlAmountIncreased, SWT.NONE);
        txtAmountIncreased.setEditable(false);
        txtAmountIncreased.setLayoutData(gridData51);
        txtAmountIncreased.setData("yrc:customType", "BoldLargeRedText");
        txtAmountIncreased.setData("name", "txtAmountIncreased");
        // The note spans both columns and wraps at a 225-pixel preferred width, so it sits between
        // the amount increased row and the exchange charges row.
        if (isAdvancedPrePaidExchange) {
            GridData gridData = new GridData();
            gridData.grabExcessHorizontalSpace = true;
            gridData.horizontalSpan = 2;
            gridData.widthHint = 225;
            txtAdvancedPrePaidNoteText = new Text(pnlAmountIncreased, SWT.WRAP);
            txtAdvancedPrePaidNoteText.setText(YRCPlatformUI.getString("Note_For_Advanced_Prepaid"));
            txtAdvancedPrePaidNoteText.setData("name", "txtAdvancedPrePaidNoteText");
            txtAdvancedPrePaidNoteText.setData("yrc:customType", "BigTextBlackOnWhite");
            txtAdvancedPrePaidNoteText.setLayoutData(gridData);

        }
        GridData gridData152 = new GridData();
        lblIncreaseExchangeAmount = new Label(pnlAmountIncreased, SWT.NONE);
        lblIncreaseExchangeAmount.setText("InitiateReturn_Exchange_Charges");
        lblIncreaseExchangeAmount.setData("name", "lblIncreaseExchangeAmount");
        lblIncreaseExchangeAmount.setLayoutData(gridData152);
        txtIncreaseExchangeAmount = new Text(pnlAmountIncreased, SWT.NONE);
        txtIncreaseExchangeAmount.setEditable(false);
        txtIncreaseExchangeAmount.setLayoutData(gridData52);
        GridData gridData153 = new GridData();
        lblIncreaseReturnAmount = new Label(pnlAmountIncreased, SWT.NONE);
        lblIncreaseReturnAmount.setText("InitiateReturn_Return_Refund");
        lblIncreaseReturnAmount.setData("name", "lblIncreaseReturnAmount");
        lblIncreaseReturnAmount.setLayoutData(gridData153);
        txtIncreaseReturnAmount = new Text(pnlAmountIncreased, SWT.NONE);
        // Called right after txtIncreaseReturnAmount is created and before the net balance row, so
        // the separator appears between those rows even though the Text's layout data is set
        // afterwards.
        createComposite18();
        txtIncreaseReturnAmount.setEditable(false);
        txtIncreaseReturnAmount.setLayoutData(gridData53);
        GridData gridData154 = new GridData();
        lblIncreaseNetBalance = new Label(pnlAmountIncreased, SWT.NONE);
        lblIncreaseNetBalance.setText("InitiateReturn_Net_Balance");
        lblIncreaseNetBalance.setData("name", "lblIncreaseNetBalance");
        lblIncreaseNetBalance.setLayoutData(gridData154);
        txtIncreaseNetBalance = new Text(pnlAmountIncreased, SWT.NONE);
        txtIncreaseNetBalance.setEditable(false);
        txtIncreaseNetBalance.setLayoutData(gridData54);
        txtIncreaseNetBalance.setData("name", "txtIncreaseNetBalance");
    }

    /**
     * This method initializes pnlAmountRefunded
     * 
     */
    private void createComposite17() {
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
        GridData gridData147 = new GridData();
        lblAmountRefunded = new Label(pnlAmountRefunded, SWT.NONE);
        lblAmountRefunded.setText("InitiateReturn_Amount_Refunded");
        lblAmountRefunded.setData("yrc:customType", "BoldLabel");
        lblAmountRefunded.setData("name", "lblAmountRefunded");
        lblAmountRefunded.setLayoutData(gridData147);
        txtAmountRefunded = new Text(pnlAmountRefunded, SWT.NONE);
        txtAmountRefunded.setEditable(false);
        txtAmountRefunded.setLayoutData(gridData47);
        txtAmountRefunded.setData("yrc:customType", "BoldLabel");
        txtAmountRefunded.setData("name", "txtAmountRefunded");
        GridData gridData148 = new GridData();
        lblRefundExchangeAmount = new Label(pnlAmountRefunded, SWT.NONE);
        lblRefundExchangeAmount.setText("InitiateReturn_Exchange_Charges");
        lblRefundExchangeAmount.setData("name", "lblRefundExchangeAmount");
        lblRefundExchangeAmount.setLayoutData(gridData148);
        txtRefundExchangeAmount = new Text(pnlAmountRefunded, SWT.NONE);
        txtRefundExchangeAmount.setEditable(false);
        txtRefundExchangeAmount.setLayoutData(gridData48);
        GridData gridData149 = new GridData();
        lblRefundReturnAmount = new Label(pnlAmountRefunded, SWT.NONE);
        lblRefundReturnAmount.setText("InitiateReturn_Return_Refund");
        lblRefundReturnAmount.setData("name", "lblRefundReturnAmount");
        lblRefundReturnAmount.setLayoutData(gridData149);
        txtRefundReturnAmount = new Text(pnlAmountRefunded, SWT.NONE);
        txtRefundReturnAmount.setEditable(false);
        txtRefundReturnAmount.setLayoutData(gridData49);
        // Places the separator between the return refund row and the net balance row.
        createComposite19();
        GridData gridData150 = new GridData();
        lblRefundNetBalance = new Label(pnlAmountRefunded, SWT.NONE);
        lblRefundNetBalance.setText("InitiateReturn_Net_Balance");
        lblRefundNetBalance.setData("name", "lblRefundNetBalance");
        lblRefundNetBalance.setLayoutData(gridData150);
        txtRefundNetBalance = new Text(pnlAmountRefunded, SWT.NONE);
        txtRefundNetBalance.setEditable(false);
        txtRefundNetBalance.setLayoutData(gridData50);
        txtRefundNetBalance.setData("name", "txtRefundNetBalance");

    }

    /**
     * This method initializes lineSeparatorAmountIncreased
     * 
     */
    private void createComposite18() {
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
     * Requires the payment panel to exist, which happens only once
     * paintPnlAmountIncreasedComposite has run; before that the call fails on a null field.
     */
    public void addPayment() {
        paymentConfirmationPanel.getBehavior().addPaymentMethodAction();
    }

    /**
     * Same precondition as addPayment: the payment panel must already exist.
     */
    public void addCoupon() {
        paymentConfirmationPanel.getBehavior().addCouponAction();
    }

    /**
     * This method initializes lineSeparatorReturnDetails
     * 
     */
    private void createComposite11() {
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
        lineSeparatorReturnDetails = new Composite(compositeHeader, SWT.NONE);
        lineSeparatorReturnDetails.setLayoutData(gridData44);
        lineSeparatorReturnDetails.setLayout(gridLayout14);
        lineSeparatorReturnDetails.setData("yrc:customType", "TaskComposite");
        lineSeparatorReturnDetails.setData("name", "lineSeparatorReturnDetails");
    }

    /**
     * A full-width rule spanning both columns of the exchange totals grid.
     */
    private void createComposite20() {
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
        lineSeparatorExchangeDetails = new Composite(compositeHeader1, SWT.NONE);
        lineSeparatorExchangeDetails.setLayoutData(gridData45);
        lineSeparatorExchangeDetails.setLayout(gridLayout15);
        lineSeparatorExchangeDetails.setData("yrc:customType", "TaskComposite");
        lineSeparatorExchangeDetails.setData("name", "lineSeparatorExchangeDetails");
    }

    /**
     * Writes the increased amounts into the increased panel, so that panel must already be
     * painted. It stores the currency-free amount as pendingAmount on the PageInfo element and
     * then lets the behavior propagate the change.
     */
    public void setAmountIncreasedText(String amountIncreased, String netBalance, String amountIncreasedNoCurrency,
            boolean returnOrderTotalIsGreaterNIsAdvancedPrepaid) {
        txtAmountIncreased.setText(amountIncreased);

        // Example: netBalance "10.00" with the flag true becomes the "Refund" formatted string
        // with "10.00" as its argument; with the flag false, "10.00" is shown unchanged.
        if (returnOrderTotalIsGreaterNIsAdvancedPrepaid) {// show the net balance as a refund
            txtIncreaseNetBalance.setText(YRCPlatformUI.getFormattedString("Refund", netBalance));

        } else {
            txtIncreaseNetBalance.setText(netBalance);

        }
        // Uses the currency-free form, for example "25.00" rather than a value with a currency
        // symbol, as the payment panel's pending amount.
        paymentConfirmationDataElem.setAttribute("pendingAmount", amountIncreasedNoCurrency);

        myBehavior.updateIncreasedAmount();

    }

    /**
     * The same amount fills both the headline field and the net balance, the latter wrapped in the
     * "Refund" format. The refund panel must already be painted.
     */
    public void setAmountRefundedText(String amountRefunded) {
        txtAmountRefunded.setText(amountRefunded);
        txtRefundNetBalance.setText(YRCPlatformUI.getFormattedString("Refund", amountRefunded));
    }

    /**
     * This method initializes pnlScrollCompositeParent
     * 
     */
    private void createComposite5() {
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
        pnlScrollCompositeParent = new Composite(getRootPanel(), SWT.NONE);
        pnlScrollCompositeParent.setLayout(gridLayout18);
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
        scrolledComposite = new ScrolledComposite(pnlScrollCompositeParent, SWT.H_SCROLL | SWT.V_SCROLL);
        scrolledComposite.setLayout(gridLayout);
        scrolledComposite.setExpandHorizontal(true);
        scrolledComposite.setExpandVertical(true);
        scrolledComposite.setLayoutData(gridData57);
        // Made visible and included in layout explicitly, giving it a GridData that keeps the fill
        // settings set above.
        excludeField(scrolledComposite, false);
        scrolledComposite.setData("name", "scrolledComposite");
        createComposite14();
        // pnlMain must be created as a child of scrolledComposite before it can be set as the
        // content, so createComposite14 runs first.
        scrolledComposite.setContent(pnlMain);
    }

    /**
     * Call this after the header content changes. With SWT.DEFAULT, the minimum size becomes
     * pnlMain's preferred size and scroll bars appear when the viewport is smaller.
     */
    public void setScrolledCompositeMinSize() {
        scrolledComposite.setMinSize(pnlMain.computeSize(SWT.DEFAULT, SWT.DEFAULT, true));
        scrolledComposite.getParent().layout(true, true);
    }

    /**
     * Called after construction to add a notes row to pnlRoot. Because the container is created
     * last, moveAbove places it just above the navigation bar, below the scroll area.
     */
    public void createNotesComposite(Element orderElement) {
        GridLayout gridLayout7 = new GridLayout();
        gridLayout7.horizontalSpacing = 0;
        gridLayout7.marginWidth = 0;
        gridLayout7.marginHeight = 0;
        gridLayout7.verticalSpacing = 0;
        GridData gridData22 = new GridData();
        gridData22.horizontalAlignment = GridData.FILL;
        gridData22.grabExcessHorizontalSpace = true;
        gridData22.verticalAlignment = SWT.FILL;
        pnlNotesContainer = new Composite(getRootPanel(), SWT.NONE);
        pnlNotesContainer.setLayoutData(gridData22);
        pnlNotesContainer.setLayout(gridLayout7);
        pnlNotesContainer.setData("name", "composite5");
        pnlNotesContainer.moveAbove(compositeNavigation);
        createNotes(orderElement);
    }

    /**
     * The note text comes from the behavior and is set after the note composite is built. The full
     * root relayout runs before the composite is registered with the behavior for binding.
     */
    private void createNotes(Element orderElement) {
        GridData gridData21 = new GridData();
        gridData21.horizontalAlignment = GridData.FILL;
        gridData21.grabExcessHorizontalSpace = true;
        gridData21.verticalAlignment = GridData.END;
        String noteText = myBehavior.getNoteText();
        noteComposite = new YCDNoteComposite(pnlNotesContainer, SWT.NONE, orderElement, "");
        noteComposite.setLayoutData(gridData21);
        noteComposite.setNoteText(noteText);
        pnlRoot.layout(true, true);
        myBehavior.addAndBindNewControl(noteComposite);
    }

    /**
     * Brings the confirm button back into view and layout at the next layout pass.
     */
    public void showConfirmBtn() {
        excludeField(btnConfirm, false);

    }

    /**
     * Valid only after createNotesComposite has run; noteComposite is null before that.
     */
    public Element getNotesModel() {
        return noteComposite.getTargetModelForNotes();
    }

    /**
     * Resets the control's existing GridData: SWT.DEFAULT for height restores its natural
     * height. It assumes the control already has GridData.
     */
    private void showWidget(Control ctrl) {
        // Returns silently for a null control, so callers can pass label fields that were never
        // created.
        if (ctrl == null)
            return;
        GridData gd = new GridData();
        gd = (GridData) ctrl.getLayoutData();
        gd.verticalIndent = -1;
        gd.heightHint = SWT.DEFAULT;
        ctrl.setLayoutData(gd);
        ctrl.getParent().layout(true);
    }

    /**
     * Has no effect while lblPaymentMethodStatement is null, because showWidget returns early.
     */
    public void showPaymentMethodStatementForPrepaid() {
        showWidget(lblPaymentMethodStatement);

    }

    public void showPaymentMethodStatement() {
        showWidget(lblAmountIncreasedPaymentMethodStatement);

    }

    /**
     * Empties pnlHeaderDetails before another form is painted. The payment panel is first moved to
     * pnlMain and hidden, because disposing a composite disposes its children and the panel would
     * be lost.
     */
    public void disposePanelHeaderDetails() {
        if (!YRCPlatformUI.isVoid(paymentConfirmationPanel)) {
            paymentConfirmationPanel.setParent(pnlMain);
            excludeField(paymentConfirmationPanel, true);
        }

        // Disposes every direct child, including its subtree. Fields such as pnlAmountRefunded
        // still hold the disposed widgets afterwards, which is why hideExchangeControls checks
        // isDisposed.
        Control[] controls = pnlHeaderDetails.getChildren();
        for (int i = 0; i < controls.length; i++) {
            controls[i].dispose();
        }
    }

    public YCDCreateStoreReturnAndExchangePaymentDetailsPageBehavior getPageBehavior() {

        return myBehavior;
    }

    /**
     * This method initializes compositeNavigation
     * 
     */
    private void createCompositeNavigation() {
        GridData gridData35 = new GridData();
        gridData35.horizontalAlignment = GridData.FILL;
        gridData35.verticalAlignment = GridData.FILL;
        GridData gridData10 = new GridData();
        gridData10.heightHint = 25;
        GridLayout gridLayout3 = new GridLayout();
        gridLayout3.numColumns = 3;
        gridLayout3.marginHeight = 2;
        gridLayout3.marginWidth = 2;
        GridData gridData1 = new GridData();
        gridData1.horizontalAlignment = GridData.FILL;
        gridData1.grabExcessHorizontalSpace = true;
        gridData1.grabExcessVerticalSpace = false;
        gridData1.heightHint = SWT.DEFAULT;
        gridData1.verticalAlignment = GridData.CENTER;
        compositeNavigation = new Composite(getRootPanel(), SWT.NONE);
        compositeNavigation.setData("name", "compositeNavigation");
        compositeNavigation.setLayoutData(gridData1);
        compositeNavigation.setData("yrc:customType", "PanelHeader");
        compositeNavigation.setLayout(gridLayout3);
        buttonPrevious = new Button(compositeNavigation, SWT.NONE);
        buttonPrevious.setText("Previous_Btn");
        buttonPrevious.setLayoutData(gridData10);
        buttonPrevious.setData("name", "buttonPrevious");
        // Must run between the Previous and Confirm buttons so the breadcrumbs take the middle
        // column.
        createCompositeBreadCrumbs();
        btnConfirm = new Button(compositeNavigation, SWT.NONE);
        btnConfirm.setText("Confirm_Btn");
        btnConfirm.setLayoutData(gridData10);
        btnConfirm.setData("name", "btnConfirm");
        labelSteps = new Label(compositeNavigation, SWT.CENTER);
        labelSteps.setText("Steps");
        labelSteps.setLayoutData(gridData35);
        labelSteps.setData("yrc:customType", "NavigationPanelStepsLabel");
        labelSteps.setData("name", "labelSteps");
        btnClose = new Button(compositeNavigation, SWT.NONE);
        btnClose.setText("Close");
        btnClose.setData("name", "btnClose");
        btnClose.setLayoutData(gridData10);
    }

    /**
     * This method initializes compositeBreadCrumbs
     * 
     */
    private void createCompositeBreadCrumbs() {
        GridData gridData12 = new GridData();
        gridData12.horizontalAlignment = GridData.FILL;
        gridData12.grabExcessHorizontalSpace = true;
        gridData12.grabExcessVerticalSpace = false;
        gridData12.verticalSpan = 2;
        gridData12.verticalAlignment = GridData.FILL;
        compositeBreadCrumbs = new Composite(compositeNavigation, SWT.NONE);
        compositeBreadCrumbs.setData("name", "compositeBreadCrumbs");
        compositeBreadCrumbs.setData("yrc:customType", "PanelHeader");
        compositeBreadCrumbs.setLayoutData(gridData12);
        GridLayout gridLayout = new GridLayout();
        compositeBreadCrumbs.setLayout(gridLayout);
    }

    /**
     * In a return wizard the breadcrumbs live in the return navigation panel's helper, not in this
     * page's own bar.
     */
    public Composite getCompositeBreadCrumbs() {
        if (myBehavior.isReturnWizard()) {

            return cmpstReturnNavigationBreadcrumbs.getHelper().getBreadCrumbsComposite();

        } else
            return compositeBreadCrumbs;
    }

    /**
     * This method initializes compositeSimpleNavigation
     * 
     */
    private void createCompositeSimpleNavigation() {
        GridData gridData36 = new GridData();
        gridData36.heightHint = 25;
        GridData gridData35 = new GridData();
        gridData35.horizontalAlignment = GridData.FILL;
        gridData35.verticalAlignment = GridData.FILL;
        GridData gridData11 = new GridData();
        gridData11.heightHint = 25;
        gridData11.horizontalAlignment = GridData.BEGINNING;
        gridData11.verticalAlignment = GridData.CENTER;
        GridData gridData10 = new GridData();
        gridData10.heightHint = 25;
        GridLayout gridLayout3 = new GridLayout();
        gridLayout3.numColumns = 2;
        gridLayout3.marginHeight = 2;
        gridLayout3.marginWidth = 5;
        GridData gridData1 = new GridData();
        gridData1.horizontalAlignment = GridData.END;
        gridData1.grabExcessHorizontalSpace = true;
        gridData1.grabExcessVerticalSpace = false;
        gridData1.heightHint = 0;
        gridData1.widthHint = 0;
        gridData1.verticalAlignment = GridData.CENTER;
        compositeSimpleNavigation = new Composite(getRootPanel(), SWT.NONE);
        compositeSimpleNavigation.setData("name", "compositeSimpleNavigation");
        compositeSimpleNavigation.setLayoutData(gridData1);
        compositeSimpleNavigation.setData("yrc:customType", "TaskComposite");
        compositeSimpleNavigation.setLayout(gridLayout3);
    }

    /**
     * This method initializes cmpstReturnNavigationBreadcrumbs
     * 
     */
    private void createReturnNavigationComposite() {
        GridData gd = new GridData();
        gd.grabExcessHorizontalSpace = true;
        gd.grabExcessVerticalSpace = false;
        gd.horizontalAlignment = GridData.FILL;
        gd.verticalAlignment = GridData.FILL;
        gd.exclude = true;
        cmpstReturnNavigationBreadcrumbs = new YCDReturnEntryNavigationPanel(pnlRoot, SWT.NONE);
        YCDReturnEntryNavigationPanelBehavior navPanelBeh = cmpstReturnNavigationBreadcrumbs.getBehavior();
        navPanelBeh.setLastScreen(true);
        cmpstReturnNavigationBreadcrumbs.setLayoutData(gd);
        excludeField(cmpstReturnNavigationBreadcrumbs, true);

    }

    public void setFocusOnNextButton() {
        btnConfirm.setFocus();
    }

    /**
     * Moves Confirm and Close into the two-column simple bar in that order and hides the full
     * navigation bar. Previous and the breadcrumbs stay behind in the hidden bar.
     */
    public void repaintNavigatonPanelWithoutBreadCrumbs() {
        YCDOrderEntryUtils.showWidget(compositeSimpleNavigation);
        btnConfirm.setParent(compositeSimpleNavigation);
        btnClose.setParent(compositeSimpleNavigation);
        YCDOrderEntryUtils.hideWidget(compositeNavigation);
    }

    public void setFocusOnPreviousButton() {
        buttonPrevious.setFocus();
    }

    /**
     * Example: enable=true shows the return breadcrumbs panel and hides both other bars;
     * enable=false does the reverse.
     */
    public void showNavigationPanelForReturn(boolean enable) {
        excludeField(cmpstReturnNavigationBreadcrumbs, !enable);
        excludeField(compositeNavigation, enable);
        excludeField(compositeSimpleNavigation, enable);
    }

    /**
     * Hides the exchange totals column and the exchange-related rows in whichever overall panel
     * was painted, leaving the amount headline.
     */
    public void hideExchangeControls() {
        excludeField(pnlExchangeOrderDetails, true);
        // This refund branch runs whenever pnlAmountRefunded has ever been set, even after it was
        // disposed. Each control is then skipped once disposed, and the increased-panel branch is
        // not checked.
        if (!YRCPlatformUI.isVoid(pnlAmountRefunded)) {
            if (!YRCPlatformUI.isVoid(lblRefundExchangeAmount) && (!lblRefundExchangeAmount.isDisposed()))
                excludeField(lblRefundExchangeAmount, true);
            if (!YRCPlatformUI.isVoid(txtRefundExchangeAmount) && (!txtRefundExchangeAmount.isDisposed()))
                excludeField(txtRefundExchangeAmount, true);
            if (!YRCPlatformUI.isVoid(lblRefundReturnAmount) && (!lblRefundReturnAmount.isDisposed()))
                excludeField(lblRefundReturnAmount, true);
            if (!YRCPlatformUI.isVoid(txtRefundReturnAmount) && (!txtRefundReturnAmount.isDisposed()))
                excludeField(txtRefundReturnAmount, true);
            if (!YRCPlatformUI.isVoid(lineSeparatorAmountRefunded) && (!lineSeparatorAmountRefunded.isDisposed()))
                excludeField(lineSeparatorAmountRefunded, true);
            if (!YRCPlatformUI.isVoid(lblRefundNetBalance) && (!lblRefundNetBalance.isDisposed()))
                excludeField(lblRefundNetBalance, true);
            if (!YRCPlatformUI.isVoid(txtRefundNetBalance) && (!txtRefundNetBalance.isDisposed()))
                excludeField(txtRefundNetBalance, true);
        } else if (!YRCPlatformUI.isVoid(pnlAmountIncreased) && !pnlAmountIncreased.isDisposed()) {
            excludeField(lblIncreaseExchangeAmount, true);
            excludeField(txtIncreaseExchangeAmount, true);
            excludeField(lblIncreaseReturnAmount, true);
            excludeField(txtIncreaseReturnAmount, true);
            excludeField(lineSeparatorAmountIncreased, true);
            excludeField(lblIncreaseNetBalance, true);
            excludeField(txtIncreaseNetBalance, true);
        }

    }

    public String getDisplayedHeaderPanelType() {
        return headerPanelType;
    }

    public YCDCreateStoreReturnAndExchangePaymentDetailsPageBehavior getBehavior() {
        return myBehavior;
    }

    public Label getLblPaymentMethodStatement() {
        return lblPaymentMethodStatement;
    }

    /**
     * Reloading is left entirely to the behavior.
     */
    public void refresh() {
        myBehavior.reloadPage();

    }

    /**
     * Sets both visibility and layout exclusion, because an excluded control would still paint and
     * a merely invisible one would still take space. The parent is not laid out here; the change
     * shows at its next layout.
     */
    void excludeField(Control ctrl, boolean exclude) {
        if (ctrl != null) {
            Object obj = ctrl.getLayoutData();
            // When the control has no layout data, a new GridData is attached, so this assumes a
            // GridLayout parent.
            if (obj == null) {
                obj = new GridData();
                ctrl.setLayoutData(obj);
            }
            ctrl.setVisible(!exclude);
            // Layout data of any type other than GridData or RowData is left as it is, and only
            // visibility changes.
            if (obj instanceof GridData) {
                ((GridData) obj).exclude = exclude;
            } else if (obj instanceof RowData) {
                ((RowData) obj).exclude = exclude;
            }
            ctrl.setLayoutData(obj);
        }
    }

}
