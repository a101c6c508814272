/*
 * Builds a wizard summary page that lists an order's lines as an SWT composite. A root panel
 * holds, top to bottom, a summary area (a gradient header, then an order lines table beside Print
 * and Cancel buttons), a notes area, and a navigation bar with Previous, Close, bread crumbs and a
 * steps label. The constructor lays out the controls, attaches binding data to the buttons and the
 * table, and only then creates the page behavior. The table's label, image and tooltip providers
 * call back into that behavior when rows are drawn. While the image provider draws indicator icons
 * it sets four flags, and setFocus reads them to collapse indicator columns that showed nothing.
 * Notes are added later through createNotes, and setWizBehavior must be called before setFocus
 * because the page title is read through the wizard behavior.
 */
package com.pelmevel.pca.ycd.rcp.tasks.createStoreReturn.wizardpages;

import com.pelmevel.pca.ycd.rcp.tasks.common.orderNotes.screens.YCDNoteComposite;
import com.pelmevel.pca.ycd.rcp.tasks.orderEntry.utils.YCDOrderEntryUtils;
import com.pelmevel.pca.ycd.rcp.tasks.orderSummary.utils.YCDOrderSummaryUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDGiftUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDScreenPanelUtils;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDTableImageProvider;
import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUnitPriceDisplayHandler;
import com.pelmevel.pca.ycd.rcp.util.YCDHeaderUtil;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.IYRCTableColumnTextProvider;
import com.pelmevel.yfc.rcp.IYRCTableImageProvider;
import com.pelmevel.yfc.rcp.IYRCTableTooltipTextProvider;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.w3c.dom.Element;

public class YCDCreateStoreReturnAndExchangeSummaryPage extends Composite implements
	IYRCComposite {

    /**
     * Single child of this composite; every other panel is created inside it, and getRootPanel
     * hands it out.
     */
    private Composite pnlRoot = null;

    /**
     * Created in the constructor only after all controls and bindings exist; the table's label,
     * image and tooltip providers read it when they run, not when they are built.
     */
    private YCDCreateStoreReturnAndExchangeSummaryPageBehavior myBehavior;

    /**
     * Identifies this form; it is passed to the behavior and used with the wizard input to look up
     * the page title.
     */
    public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.createStoreReturn.wizardpages.YCDCreateStoreReturnAndExchangeSummaryPage";

    private Composite compositeSummary = null;

    private Composite compositeNotes = null;

    private Composite compositeNavigation = null;

    private Composite compositeTable = null;

    private Composite compositeButtons = null;

    private Button buttonPrint = null;

    private Button buttonCancel = null;

    private Table tblOrderLines = null;

    private Button buttonClose = null;

    private Button buttonPrevious;
    private Label labelSteps;
    private Composite compositeBreadCrumbs;
    /**
     * Stays null until setWizBehavior is called; getTitle dereferences it, so setFocus cannot run
     * before then.
     */
    private YRCWizardBehavior wizBehavior;

    /**
     * These four flags start false and in this class are only ever set to true, by the table image
     * provider when a row yields an icon for columns 1 to 4;
     * hideUncompletedOrderLinesIndicatorColumnsIfNecessary reads them.
     */
    protected boolean hasUncompletedOrderLinesGiftFlagIndicator;

    protected boolean hasUncompletedOrderLinesPriceMatchIndicator;

    protected boolean hasUncompletedOrderLinesPriceOverrideIndicator;

    protected boolean hasUnfulfilledNotesIndicator;

    /**
     * Null until createNotes runs.
     */
    private YCDNoteComposite noteComposite;

    private Composite compositeHeader;

    /**
     * Created while the table bindings are set up, which happens before the behavior exists.
     */
    private YCDUnitPriceDisplayHandler unitPriceHandler;

    /**
     * Builds the controls, sets their bindings and creates the behavior for
     * this page.
     * 
     * @param parent
     * @param style
     * @param inputObject
     */
    public YCDCreateStoreReturnAndExchangeSummaryPage(Composite parent,
	    int style, Object inputObject) {
	super(parent, style);
	// Controls must exist before setBindingForComponents runs, since it stores binding data on the
	// buttons and the table.
	initialize();
	setBindingForComponents();
	// Built last, once every control already carries its binding data.
	myBehavior = new YCDCreateStoreReturnAndExchangeSummaryPageBehavior(this,
		FORM_ID, inputObject);
	// The unit price handler was made before myBehavior existed, so only now can it be given the
	// behavior.
	if (!YRCPlatformUI.isVoid(unitPriceHandler)) {
	    unitPriceHandler.setBehavior(myBehavior);
	}
    }

    /**
     * This method initializes this
     * 
     */
    private void initialize() {

	// Builds the whole control tree under pnlRoot; the FillLayout set next makes that one child
	// fill this composite.
	createRootPanel();
	setLayout(new FillLayout());
	// Starting size of 300 by 200 pixels; the parent's layout may resize it.
	setSize(new Point(300, 200));
    }

    /**
     * Bindings to unique names
     * 
     */
    private void setBindingForComponents() {

	// Each button gets its own binding object under the key the framework reads. setData keeps the
	// reference, so a fresh instance per button stops one button's name and action id from
	// overwriting another's.
	YRCButtonBindingData buttonBindingData = new YRCButtonBindingData();
	buttonBindingData.setName("buttonPrevious");
	buttonBindingData
		.setActionId("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.actions.YCDOrderEntryPreviousAction");
	buttonBindingData.setActionHandlerEnabled(true);
	buttonPrevious.setData(
		"YRCButtonBindingDefination",
		buttonBindingData);

	buttonBindingData = new YRCButtonBindingData();
	buttonBindingData.setName("buttonClose");
	buttonBindingData
		.setActionId("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.actions.YCDOrderEntryCloseAction");
	buttonBindingData.setActionHandlerEnabled(true);
	buttonClose
		.setData(
			"YRCButtonBindingDefination",
			buttonBindingData);

	buttonBindingData = new YRCButtonBindingData();
	buttonBindingData.setName("buttonPrint");
	buttonBindingData
		.setActionId("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.actions.YCDOrderEntrySummaryPrintAndCloseAction");
	buttonBindingData.setActionHandlerEnabled(true);
	buttonPrint
		.setData(
			"YRCButtonBindingDefination",
			buttonBindingData);

	buttonBindingData = new YRCButtonBindingData();
	buttonBindingData.setName("buttonCancel");
	buttonBindingData
		.setActionId("com.pelmevel.pca.ycd.rcp.tasks.orderEntry.actions.YCDOrderEntrySummaryCancelOrderAction");
	buttonBindingData.setActionHandlerEnabled(true);
	buttonCancel
		.setData(
			"YRCButtonBindingDefination",
			buttonBindingData);

	// This also creates unitPriceHandler, which the constructor relies on afterwards.
	setBindingsForOrderLinesTable();
    }

    /**
     * This method has the form Id of this form. No other form should have the
     * same ID
     * 
     * @return Returns the formId of this form
     */
    public String getFormId() {
	return FORM_ID;
    }

    /**
     * This method would get the root or base panel of this container.
     * 
     * @return Returns the root or the base panel of this form
     */
    public Composite getRootPanel() {
	return pnlRoot;
    }

    /**
     * The method will create the root panel. One should set all the properties
     * of the root here. All other panels created in the form, should be part of
     * the root panel
     * 
     */
    private void createRootPanel() {
	GridData gridData2 = new GridData();
	gridData2.horizontalAlignment = GridData.FILL;
	gridData2.grabExcessHorizontalSpace = true;
	gridData2.verticalAlignment = GridData.CENTER;
	GridLayout gridLayout = new GridLayout();
	gridLayout.numColumns = 1;
	// Children of a one-column GridLayout are stacked in creation order, so the calls below put
	// the summary on top, the notes in the middle and the navigation bar at the bottom.
	pnlRoot = new Composite(this, SWT.NONE);
	pnlRoot.setData("name", "pnlRoot");
	pnlRoot.setData("yrc:customType", "TaskComposite");
	createCompositeSummary();
	pnlRoot.setLayout(gridLayout);
	createCompositeNotes();
	createCompositeNavigation();
    }

    /**
     * No panel holder is provided for this form.
     * 
     * @return Returns null
     */
    public IYRCPanelHolder getPanelHolder() {
	return null;
    }

    /**
     * No contextual help id is provided for this form.
     * 
     * @return Returns null
     */
    public String getHelpId() {
	return null;
    }

    /**
     * This method initializes the summary panel with the header, the order
     * lines table and the buttons
     * 
     */
    private void createCompositeSummary() {
	GridData gridData12 = new GridData();
	gridData12.horizontalAlignment = GridData.FILL;
	gridData12.grabExcessHorizontalSpace = false;
	gridData12.grabExcessVerticalSpace = false;
	gridData12.verticalAlignment = GridData.CENTER;
	// Two columns: the header spans both, and the table and the button column share the row below
	// it.
	GridLayout gridLayout1 = new GridLayout();
	gridLayout1.numColumns = 2;
	gridLayout1.marginHeight = 0;
	gridLayout1.marginWidth = 0;
	GridData gridData = new GridData();
	gridData.horizontalAlignment = GridData.FILL;
	gridData.grabExcessHorizontalSpace = true;
	gridData.grabExcessVerticalSpace = true;
	gridData.verticalAlignment = GridData.FILL;
	compositeSummary = new Composite(getRootPanel(), SWT.NONE);
	// Creation order sets grid position: the header takes the first row, then the table fills
	// column one and the buttons column two of the next row.
	createCompositeHeader();
	createCompositeTable();
	compositeSummary.setLayout(gridLayout1);
	compositeSummary.setLayoutData(gridData12);
	createCompositeButtons();
	// This layout data is the one in effect, so the summary fills and grabs spare space in both
	// directions, taking the extra height of the root panel.
	compositeSummary.setLayoutData(gridData);
	compositeSummary.setData("name", "compositeSummary");
    }

    private void createCompositeHeader() {
	GridLayout gridLayout1 = new GridLayout();
	gridLayout1.numColumns = 2;
	gridLayout1.marginHeight = 0;
	gridLayout1.marginWidth = 0;
	GridData gridData = new GridData();
	gridData.horizontalAlignment = GridData.FILL;
	gridData.grabExcessHorizontalSpace = true;
	gridData.grabExcessVerticalSpace = true;
	gridData.verticalAlignment = GridData.FILL;
	// Spanning both columns puts the header on its own row above the table and buttons.
	gridData.horizontalSpan = 2;

	compositeHeader = new Composite(compositeSummary, SWT.NONE);
	compositeHeader.setData("name", "compositeHeader");
	compositeHeader.setLayoutData(gridData);
	compositeHeader.setLayout(gridLayout1);

	// Adds the gradient header bar with the title key given here.
	YCDScreenPanelUtils.addGradientPanelHeader(compositeHeader,
		"OrderConfirmation");
    }

    /**
     * This method initializes compositeNotes
     * 
     */
    private void createCompositeNotes() {
	GridData gridData11 = new GridData();
	gridData11.horizontalAlignment = GridData.FILL;
	gridData11.grabExcessHorizontalSpace = true;
	gridData11.verticalAlignment = GridData.END;
	GridData gridData1 = new GridData();
	gridData1.horizontalAlignment = GridData.FILL;
	gridData1.grabExcessHorizontalSpace = true;
	gridData1.verticalAlignment = GridData.CENTER;
	// Left empty here; the note composite is added later by createNotes once an order element is
	// available.
	compositeNotes = new Composite(getRootPanel(), SWT.NONE);
	compositeNotes.setData("name", "compositeNotes");
	compositeNotes.setLayout(new GridLayout());
	compositeNotes.setLayoutData(gridData11);
	// The layout data set last is the one in effect: fill horizontally, centered vertically.
	compositeNotes.setLayoutData(gridData1);
    }

    /**
     * Uses myBehavior, so it can only be called after the constructor has finished. Each call adds
     * another note composite to compositeNotes, and the noteComposite field keeps only the newest
     * one.
     */
    public void createNotes(Element orderElement) {
	GridData gridData21 = new GridData();
	gridData21.horizontalAlignment = GridData.FILL;
	gridData21.grabExcessHorizontalSpace = true;
	gridData21.verticalAlignment = GridData.END;

	noteComposite = new YCDNoteComposite(compositeNotes, SWT.NONE,
		orderElement, "YCD_TASK_ORDER_ENTRY");
	noteComposite.setLayoutData(gridData21);
	// The root panel was already laid out, so cached sizes are flushed and every descendant is
	// laid out again for the new control to get a size and place.
	pnlRoot.layout(true, true);
	// Registers the new control with the behavior so its data bindings are applied.
	myBehavior.addAndBindNewControl(noteComposite);
    }

    /**
     * This method initializes compositeTable
     * 
     */
    private void createCompositeTable() {
	GridData gridData13 = new GridData();
	gridData13.horizontalAlignment = GridData.FILL;
	gridData13.grabExcessHorizontalSpace = false;
	gridData13.grabExcessVerticalSpace = true;
	gridData13.verticalAlignment = GridData.FILL;
	GridData gridData8 = new GridData();
	gridData8.horizontalAlignment = GridData.FILL;
	gridData8.grabExcessHorizontalSpace = true;
	gridData8.grabExcessVerticalSpace = true;
	gridData8.verticalAlignment = GridData.FILL;
	GridData gridData4 = new GridData();
	gridData4.horizontalAlignment = GridData.FILL;
	gridData4.grabExcessHorizontalSpace = true;
	gridData4.grabExcessVerticalSpace = true;
	gridData4.verticalAlignment = GridData.FILL;
	compositeTable = new Composite(compositeSummary, SWT.NONE);
	compositeTable.setLayout(new GridLayout());
	compositeTable.setLayoutData(gridData13);
	// The layout data set last is the one in effect: the table area fills and grabs spare width
	// and height.
	compositeTable.setLayoutData(gridData4);
	compositeTable.setData("name", "compositeTable");
	// Columns are created in the same order as the binding array in setBindingsForOrderLinesTable:
	// 0 item image, 1 to 4 indicator icons, 5 item, 6 unit price, 7 quantity, 8 delivery method, 9
	// expected on. The image provider, the unit price handler and the column hiding logic all
	// address columns by these indexes, so a reorder must change all of them together.
	tblOrderLines = new Table(compositeTable, SWT.BORDER | SWT.FULL_SELECTION);
	tblOrderLines.setData("name", "tblOrderLines");
	tblOrderLines.setHeaderVisible(true);
	tblOrderLines.setLayoutData(gridData8);
	tblOrderLines.setLinesVisible(true);
	TableColumn clmOrderLinesItemImage = new TableColumn(tblOrderLines,
		SWT.NONE);
	clmOrderLinesItemImage.setWidth(50);
	clmOrderLinesItemImage.setAlignment(SWT.CENTER);
	TableColumn clmOrderLinesGiftIndicator = new TableColumn(tblOrderLines,
		SWT.NONE);
	// Columns 1 to 4 are 35 pixels wide and show only icons; they can later be collapsed to 0, or
	// 1 for notes, when no row shows their icon.
	clmOrderLinesGiftIndicator.setText("");
	clmOrderLinesGiftIndicator.setWidth(35);
	TableColumn clmOrderLinesPriceMatchIndicator = new TableColumn(
		tblOrderLines, SWT.NONE);
	clmOrderLinesPriceMatchIndicator.setText("");
	clmOrderLinesPriceMatchIndicator.setWidth(35);
	TableColumn clmOrderLinesPriceOverrideIndicator = new TableColumn(
		tblOrderLines, SWT.NONE);
	clmOrderLinesPriceOverrideIndicator.setWidth(35);

	TableColumn clmOrderLinesNotesIndicator = new TableColumn(
		tblOrderLines, SWT.CENTER);
	clmOrderLinesNotesIndicator.setWidth(35);

	TableColumn clmOrderLinesItem = new TableColumn(tblOrderLines, SWT.NONE);
	clmOrderLinesItem.setWidth(190);
	clmOrderLinesItem.setText("Item");

	TableColumn clmOrderLinesUnitPrice = new TableColumn(tblOrderLines,
		SWT.RIGHT);
	clmOrderLinesUnitPrice.setWidth(70);
	clmOrderLinesUnitPrice.setText("Unit_Price");

	TableColumn clmOrderLinesQuantity = new TableColumn(tblOrderLines,
		SWT.RIGHT);
	clmOrderLinesQuantity.setText("Quantity");
	clmOrderLinesQuantity.setWidth(85);

	TableColumn clmOrderLinesFulfillmentType = new TableColumn(
		tblOrderLines, SWT.NONE);
	clmOrderLinesFulfillmentType.setWidth(95);
	clmOrderLinesFulfillmentType.setText("Delivery_Method");

	// Last column, 85 pixels at start; it absorbs the width freed by collapsed indicator columns.
	TableColumn clmOrderLinesExpectedOn = new TableColumn(tblOrderLines,
		SWT.NONE);
	clmOrderLinesExpectedOn.setText("Expected_On");
	clmOrderLinesExpectedOn.setWidth(85);
    }

    /**
     * This method initializes compositeButtons
     * 
     */
    private void createCompositeButtons() {
	GridData gridData14 = new GridData();
	gridData14.horizontalAlignment = GridData.CENTER;
	gridData14.grabExcessVerticalSpace = false;
	gridData14.verticalAlignment = GridData.END;
	GridData gridData7 = new GridData();
	gridData7.horizontalAlignment = GridData.FILL;
	gridData7.verticalAlignment = GridData.CENTER;
	GridLayout gridLayout2 = new GridLayout();
	gridLayout2.numColumns = 1;
	gridLayout2.marginWidth = 5;
	GridData gridData6 = new GridData();
	gridData6.horizontalAlignment = GridData.FILL;
	gridData6.verticalAlignment = GridData.CENTER;
	GridData gridData5 = new GridData();
	gridData5.horizontalAlignment = GridData.CENTER;
	gridData5.grabExcessVerticalSpace = true;
	gridData5.grabExcessHorizontalSpace = false;
	gridData5.verticalAlignment = GridData.FILL;
	// One column stacks Print above Cancel.
	compositeButtons = new Composite(compositeSummary, SWT.NONE);
	compositeButtons.setLayoutData(gridData5);
	compositeButtons.setLayout(gridLayout2);
	// This layout data is the one in effect: the button column is centered horizontally and
	// aligned to the bottom of its cell.
	compositeButtons.setLayoutData(gridData14);
	compositeButtons.setData("name", "compositeButtons");
	buttonPrint = new Button(compositeButtons, SWT.NONE);
	buttonPrint.setText("PrintAndClose");
	buttonPrint.setLayoutData(gridData6);
	buttonCancel = new Button(compositeButtons, SWT.NONE);
	buttonCancel.setText("CancelDraftOrder");
	buttonCancel.setLayoutData(gridData7);
    }

    /**
     * This method initializes compositeNavigation
     * 
     */
    private void createCompositeNavigation() {
	GridData gridData36 = new GridData();
	gridData36.heightHint = 25;
	gridData36.horizontalAlignment = GridData.END;
	gridData36.verticalAlignment = GridData.CENTER;
	gridData36.grabExcessVerticalSpace = false;
	GridData gridData35 = new GridData();
	gridData35.horizontalAlignment = GridData.FILL;
	gridData35.verticalAlignment = GridData.FILL;
	GridData gridData11 = new GridData();
	gridData11.heightHint = 25;
	gridData11.horizontalAlignment = GridData.BEGINNING;
	gridData11.verticalAlignment = GridData.CENTER;
	GridData gridData10 = new GridData();
	gridData10.heightHint = 25;
	// Three columns filled in creation order: row one holds Previous, the bread crumbs and Close.
	// The bread crumbs span two rows, so labelSteps lands in row two, column one, under Previous.
	GridLayout gridLayout3 = new GridLayout();
	gridLayout3.numColumns = 3;
	gridLayout3.marginHeight = 5;
	gridLayout3.marginWidth = 5;
	GridData gridData1 = new GridData();
	gridData1.horizontalAlignment = GridData.FILL;
	gridData1.grabExcessHorizontalSpace = true;
	gridData1.grabExcessVerticalSpace = false;
	gridData1.heightHint = SWT.DEFAULT;
	gridData1.verticalAlignment = GridData.END;
	compositeNavigation = new Composite(getRootPanel(), SWT.NONE);
	compositeNavigation.setData("name", "compositeNavigation");
	compositeNavigation.setLayoutData(gridData1);
	compositeNavigation.setData("yrc:customType", "PanelHeader");
	compositeNavigation.setLayout(gridLayout3);
	buttonPrevious = new Button(compositeNavigation, SWT.NONE);
	buttonPrevious.setText("Previous_Btn");
	buttonPrevious.setLayoutData(gridData10);
	// Must be created between the two buttons so the bread crumbs take the middle column.
	createCompositeBreadCrumbs();
	buttonClose = new Button(compositeNavigation, SWT.NONE);
	buttonClose.setText("Close");
	buttonClose.setLayoutData(gridData36);
	labelSteps = new Label(compositeNavigation, SWT.CENTER);

	labelSteps.setText("Steps");
	labelSteps.setLayoutData(gridData35);
	labelSteps.setData("yrc:customType", "NavigationPanelStepsLabel");
	labelSteps.setData("name", "labelSteps");
    }

    private void createCompositeBreadCrumbs() {
	GridData gridData12 = new GridData();
	gridData12.horizontalAlignment = GridData.FILL;
	gridData12.grabExcessHorizontalSpace = true;
	gridData12.grabExcessVerticalSpace = true;
	gridData12.verticalSpan = 2;
	gridData12.verticalAlignment = GridData.FILL;
	// Has no children here; getCompositeBreadCrumbs exposes it to other code.
	compositeBreadCrumbs = new Composite(compositeNavigation, SWT.NONE);
	compositeBreadCrumbs.setData("name", "compositeBreadCrumbs");
	compositeBreadCrumbs.setData("yrc:customType", "PanelHeader");
	compositeBreadCrumbs.setLayoutData(gridData12);
	GridLayout gridLayout = new GridLayout();
	compositeBreadCrumbs.setLayout(gridLayout);
    }

    /**
     * @return Returns the bread crumbs composite of the navigation panel
     */
    public Composite getCompositeBreadCrumbs() {
	return compositeBreadCrumbs;
    }

    /**
     * Sets focus on close button
     */
    public void setFocusOnNextButton() {
	// The page has no Next button, so focus goes to Close instead.
	buttonClose.setFocus();
    }

    /**
     * Sets focus on previous button
     */
    public void setFocusOnPreviousButton() {
	buttonPrevious.setFocus();
    }

    public YRCWizardBehavior getWizardBehavior() {
	return wizBehavior;
    }

    /**
     * Must be called before setFocus, since getTitle reads the wizard's input object through this
     * value.
     */
    public void setWizBehavior(YRCWizardBehavior wizBehavior) {
	this.wizBehavior = wizBehavior;
    }

    /**
     * @see org.eclipse.swt.widgets.Control#setFocus()
     */
    @Override
    public boolean setFocus() {
	// Does not call the inherited setFocus and always returns true, so it moves no keyboard focus
	// itself. The column step that follows sees only the flags set by rows the image provider has
	// already processed.
	YCDHeaderUtil.setHeaderTitle(getTitle());
	// Show/Hide columns that are needed
	hideUncompletedOrderLinesIndicatorColumnsIfNecessary();

	return true;
    }

    private String getTitle() {
	// Dereferences the wizard behavior without a check, so it needs setWizBehavior to have been
	// called.
	return YCDOrderEntryUtils.getPageTitle(getWizardBehavior()
		.getInputObject(), this.getFormId());
    }

    /**
     * This method sets all the binding properties of the order lines table
     */
    private void setBindingsForOrderLinesTable() {
	// One column binding per table column, matched to the columns by array index.
	YRCTableBindingData bindingData1 = new YRCTableBindingData();
	// Ten entries, one for each column made in createCompositeTable.
	YRCTblClmBindingData[] clm1 = new YRCTblClmBindingData[10];

	// Column 0 shows only the item's small server image; its text is suppressed and sorting uses
	// the item ID.
	clm1[0] = new YRCTblClmBindingData();
	clm1[0].setAttributeBinding("Item/@ItemID");
	clm1[0].setServerImageConfiguration("IMAGE_SMALL");
	clm1[0].setIgnoreText(true);
	clm1[0].setSortReqd(true);
	clm1[0].setSortBinding("Item/@ItemID");

	// Columns 1 to 4 show only an icon chosen by the image provider below, and filtering is turned
	// off for them.
	clm1[1] = new YRCTblClmBindingData();
	clm1[1].setFilterReqd(false);
	clm1[1].setAttributeBinding("GiftFlag");
	clm1[1].setIgnoreText(true);

	clm1[2] = new YRCTblClmBindingData();
	clm1[2].setFilterReqd(false);
	clm1[2].setAttributeBinding("@IsPriceMatched");
	clm1[2].setIgnoreText(true);

	clm1[3] = new YRCTblClmBindingData();
	clm1[3].setFilterReqd(false);
	clm1[3].setAttributeBinding("@IsPriceLocked");
	clm1[3].setIgnoreText(true);

	clm1[4] = new YRCTblClmBindingData();
	clm1[4].setFilterReqd(false);
	clm1[4].setAttributeBinding("Notes/@NumberOfNotes");
	clm1[4].setIgnoreText(true);
	clm1[4].setName("clmNotesIndicator");

	clm1[5] = new YRCTblClmBindingData();
	// Column 5 is bound to the item description and item ID and sorts on the item ID.
	clm1[5].setAttributeBinding("Item/@ItemShortDesc;Item/@ItemID");
	clm1[5].setColumnBinding("Item");
	clm1[5].setLabelProvider(new IYRCTableColumnTextProvider() {
	    public String getColumnText(Element element) {
		return "1";
	    }
	});
	clm1[5].setSortReqd(true);
	clm1[5].setSortBinding("Item/@ItemID");

	clm1[6] = new YRCTblClmBindingData();
	// Unit price is shown with the currency from the order's PriceInfo; marked non-repeating, so
	// that one currency applies to every row.
	clm1[6].setAttributeBinding("LinePriceInfo/@UnitPrice");
	clm1[6].setDataType("@LineTotal");
	clm1[6].setColumnBinding("Unit_Price");
	clm1[6]
		.setCurrencyXPath("OrderDetails:Order/PriceInfo/@Currency");
	clm1[6].setCurrencyXPathRepeating(false);// This is not repeating.
	clm1[6].setSortReqd(true);

	clm1[7] = new YRCTblClmBindingData();
	// The quantity text comes from the behavior rather than straight from OrderedQty.
	clm1[7].setAttributeBinding("OrderedQty");
	clm1[7].setName("Quantity");
	clm1[7].setColumnBinding("Quantity");
	clm1[7].setSortReqd(true);
	clm1[7].setLabelProvider(new IYRCTableColumnTextProvider() {
	    public String getColumnText(Element element) {
		return myBehavior.getDisplayQuantityIncompleteOrderLine(element);
	    }
	});

	clm1[8] = new YRCTblClmBindingData();
	clm1[8].setColumnBinding("Delivery_Method");
	// The stored delivery method code is turned into a description by the behavior.
	clm1[8].setAttributeBinding("DeliveryMethod");
	clm1[8].setSortReqd(true);
	clm1[8].setLabelProvider(new IYRCTableColumnTextProvider() {
	    public String getColumnText(Element element) {
		return myBehavior.getDeliveryMethodDescription(element
			.getAttribute("DeliveryMethod"));
	    }
	});

	clm1[9] = new YRCTblClmBindingData();
	clm1[9].setColumnBinding("Expected_On");
	// Column 9 is shown as a link, and its text is the expected-on date worked out by the
	// behavior, not the bound attribute.
	clm1[9].setAttributeBinding("TemporaryAttribute");
	clm1[9].setName("ExpectedOn");
	clm1[9].setLinkReqd(true);

	clm1[9].setLabelProvider(new IYRCTableColumnTextProvider() {
	    public String getColumnText(Element element) {
		return myBehavior.getExpectedOnDate(element);
	    }
	});

	// Returns an icon theme for columns 1 to 4 and null for any other index. Whenever a row yields
	// a non-void theme, the matching flag is set true; nothing here resets it, so one row with an
	// icon keeps its column visible on later setFocus calls.
	bindingData1.setImageProvider(new IYRCTableImageProvider() {
	    public String getImageThemeForColumn(Object element, int columnIndex) {
		if (columnIndex == 1) {
		    String giftFlagIndicatorImageTheme = YCDGiftUtils
			    .getGiftFlagIndicatorImage((Element) element);
		    if (!YRCPlatformUI.isVoid(giftFlagIndicatorImageTheme)) {
			hasUncompletedOrderLinesGiftFlagIndicator = true;
		    }
		    return giftFlagIndicatorImageTheme;
		} else if (columnIndex == 2) {
		    String priceMatchIndicatorImageTheme = myBehavior
			    .getPriceMatchIndicatorImage((Element) element);
		    if (!YRCPlatformUI.isVoid(priceMatchIndicatorImageTheme)) {
			hasUncompletedOrderLinesPriceMatchIndicator = true;
		    }
		    return priceMatchIndicatorImageTheme;
		} else if (columnIndex == 3) {
		    String priceMatchIndicatorImageTheme = myBehavior
			    .getPriceOverrideIndicatorImage((Element) element);
		    if (!YRCPlatformUI.isVoid(priceMatchIndicatorImageTheme)) {
			hasUncompletedOrderLinesPriceOverrideIndicator = true;
		    }
		    return priceMatchIndicatorImageTheme;
		} else if (columnIndex == 4) {
		    String notesImageTheme = myBehavior
			    .getNotesImageTheme((Element) element);
		    if (!YRCPlatformUI.isVoid(notesImageTheme)) {
			hasUnfulfilledNotesIndicator = true;
		    }
		    return notesImageTheme;
		}
		// Column 0 gets its image from the image URL provider set further down, not from here.
		return null;
	    }
	});

	// A tooltip is returned only when the row would show the matching icon: each branch works out
	// the same image theme as the image provider and returns null when it is void, so empty
	// indicator cells get no tooltip.
	bindingData1.setTooltipTextProvider(new IYRCTableTooltipTextProvider() {
	    public String getText(Element element, String propertry) {
		if (propertry.equals("@GiftFlag")) {
		    String giftFlagIndicatorImageTheme = YCDGiftUtils
			    .getGiftFlagIndicatorImage(element);
		    if (!YRCPlatformUI.isVoid(giftFlagIndicatorImageTheme)) {
			return YCDGiftUtils.getGiftIndicatorTooltip(element);
		    } else {
			return null;
		    }
		} else if (propertry.equals("@IsPriceMatched")) {
		    String priceMatchIndicatorImageTheme = myBehavior
			    .getPriceMatchIndicatorImage(element);
		    if (!YRCPlatformUI.isVoid(priceMatchIndicatorImageTheme)) {
			return myBehavior.getPriceMatchIndicatorToolTop();
		    } else {
			return null;
		    }
		} else if (propertry.equals("@IsPriceLocked")) {
		    String priceMatchIndicatorImageTheme = myBehavior
			    .getPriceOverrideIndicatorImage(element);
		    if (!YRCPlatformUI.isVoid(priceMatchIndicatorImageTheme)) {
			return myBehavior.getPriceOverrideIndicatorToolTop();
		    } else {
			return null;
		    }
		} else if (propertry.equals("Notes/@NumberOfNotes")) {
		    String orderLineNotesIndicatorImageTheme = myBehavior
			    .getNotesImageTheme(element);
		    if (!YRCPlatformUI.isVoid(orderLineNotesIndicatorImageTheme)) {
			return myBehavior.getOrderLineNotesIndicatorToolTop();
		    } else {
			return null;
		    }
		}
		// Any other property has no tooltip.
		return null;

	    }
	});

	// Rows are the order lines in item group PROD whose shipped quantity differs from the ordered
	// quantity, or whose ordered quantity is 0. For example, a line with 3 ordered and 3 shipped
	// is left out, 3 ordered and 1 shipped is listed, and 0 ordered is listed whatever was
	// shipped.
	bindingData1.setSourceBinding("OrderDetails:Order/OrderLines/OrderLine[@ItemGroupCode='PROD' and (@ShippedQuantity!=@OrderedQty or @OrderedQty=0)]");
	bindingData1.setName("tblOrderLines");
	bindingData1.setTblClmBindings(clm1);
	// Rows start sorted on the item ID.
	bindingData1.setSortRequired(true);
	bindingData1.setDefaultSort(true);
	bindingData1.setSortAttributeBinding("Item/@ItemID");
	// Attaches an image URL provider for column 0 of this table to the first column binding.
	bindingData1.getTblClmBindings()[0]
		.setImageUrlProvider(new YCDTableImageProvider(0,
			tblOrderLines));

	// Stored under the key the framework reads, as with the buttons.
	tblOrderLines.setData("YRCTableBindingDefination",
		bindingData1);

	// Index 6 must remain the unit price column; the handler gets the behavior only later, from
	// the constructor.
	unitPriceHandler = new YCDUnitPriceDisplayHandler(6, tblOrderLines);
    }

    /**
     * Collapses the indicator columns for which no line shows an icon and adds
     * their width to the last column. The notes column is kept 1 pixel wide,
     * and is restored to its full width once a line shows a notes icon.
     */
    private void hideUncompletedOrderLinesIndicatorColumnsIfNecessary() {
	// Skipped entirely when all four flags are true, and column widths then stay as they are.
	if (!hasUncompletedOrderLinesGiftFlagIndicator
		|| !hasUncompletedOrderLinesPriceMatchIndicator
		|| !hasUncompletedOrderLinesPriceOverrideIndicator
		|| !hasUnfulfilledNotesIndicator) {
	    TableColumn[] tblOrderLinesColumns = tblOrderLines.getColumns();

	    // Each indicator without icons moves its width into column 9 and drops to 0. A repeat call
	    // adds 0 for a column already collapsed, so column 9 does not keep growing. With no icons
	    // at all and the starting widths, column 9 goes 85, 120, 155, 190, then 224 after the
	    // notes step.
	    if (!hasUncompletedOrderLinesGiftFlagIndicator) {
		tblOrderLinesColumns[9].setWidth(tblOrderLinesColumns[9]
			.getWidth()
			+ tblOrderLinesColumns[1].getWidth());
		tblOrderLinesColumns[1].setWidth(0);
	    }

	    if (!hasUncompletedOrderLinesPriceMatchIndicator) {
		tblOrderLinesColumns[9].setWidth(tblOrderLinesColumns[9]
			.getWidth()
			+ tblOrderLinesColumns[2].getWidth());
		tblOrderLinesColumns[2].setWidth(0);
	    }

	    if (!hasUncompletedOrderLinesPriceOverrideIndicator) {
		tblOrderLinesColumns[9].setWidth(tblOrderLinesColumns[9]
			.getWidth()
			+ tblOrderLinesColumns[3].getWidth());
		tblOrderLinesColumns[3].setWidth(0);
	    }

	    // Notes keeps 1 pixel instead of 0; adding its width minus 1 keeps the total table width
	    // unchanged, and a repeat call adds 1 minus 1, which is 0.
	    if (!hasUnfulfilledNotesIndicator) {
		tblOrderLinesColumns[9].setWidth(tblOrderLinesColumns[9]
			.getWidth()
			+ tblOrderLinesColumns[4].getWidth() - 1);
		tblOrderLinesColumns[4].setWidth(1);
	    } else if (tblOrderLinesColumns[4].getWidth() != YCDOrderSummaryUtils.INDICATOR_COL_WIDTH) {
		tblOrderLinesColumns[4]
			.setWidth(YCDOrderSummaryUtils.INDICATOR_COL_WIDTH);
		tblOrderLinesColumns[9].setWidth(tblOrderLinesColumns[9]
			.getWidth()
			- YCDOrderSummaryUtils.INDICATOR_COL_WIDTH + 1);
	    }
	}

    }

    public YCDCreateStoreReturnAndExchangeSummaryPageBehavior getPageBehavior() {
	return myBehavior;
    }

    /**
     * Null until createNotes has run.
     */
    public YCDNoteComposite getPnlOrderNotes() {
	return noteComposite;
    }

    public Button getButtonPrint() {
	return buttonPrint;
    }
}
