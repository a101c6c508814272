/*
 * Builds an SWT panel for listing and editing quote lines. From top to bottom it holds a hidden
 * filter bar, a title strip, an add-item row, two action buttons, a table of lines, a pagination
 * panel and a hidden preview strip for the selected line. The constructor fixes the order of work:
 * the helper is created first, then the widget tree is built, then binding data is attached to
 * each widget and also handed to the helper, and only then is the behavior made and given to the
 * helper. Widget events go to the helper together with the widget's field name as a string.
 * Name-based control changes and the search-and-list calls go through the behavior.
 */
package com.pelmevel.pca.ycd.rcp.tasks.quoteEntry.screens;

import com.pelmevel.pca.ycd.rcp.tasks.common.pagination.YCDPaginationPanel;
import com.pelmevel.yfc.rcp.IYRCDefaultServerImageProvider;
import com.pelmevel.yfc.rcp.IYRCPaginatedSearchAndListComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.IYRCTableColumnTextProvider;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCLinkBindingData;
import com.pelmevel.yfc.rcp.YRCPaginationData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;
import com.pelmevel.yfc.rcp.YRCTextBindingData;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Text;
import org.w3c.dom.Element;

/**
 * The panel is itself the root composite that getRootPanel returns. It implements the paginated
 * search-and-list interface by handing each call to the behavior or the helper. The widget fields
 * below have package access, so other classes in this package can reach them directly.
 */
public class YCDQuoteEntryQuoteLinesPanel extends
        Composite implements IYRCPaginatedSearchAndListComposite { 

    /**
     * Stays null until the last steps of the three-argument constructor. So enableField,
     * excludeField, showField, setEditable, setText, resetSearchCriteria, search and hide must not
     * run earlier, for example from inside initialize or setBindingForComponents, because each of
     * them dereferences this field and would throw NullPointerException.
     */
    private YCDQuoteEntryQuoteLinesPanelBehavior myBehavior;
    /**
     * Form identifier passed to both the helper and the behavior and returned by getFormId; its
     * value equals this class's fully qualified name.
     */
    public static String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.quoteEntry.screens.YCDQuoteEntryQuoteLinesPanel";

    /**
     * Assigned before initialize runs, because every listener built in initialize and every
     * setAdditional...BindingAttributes call in setBindingForComponents reads this field.
     */
    private YCDQuoteEntryQuoteLinesPanelHelper helper;

    //local copies of controls needing special handling
    Text txtItemDescription;
    /**
     * The item description and add-item ID fields are editable and bordered, while the unit cost
     * and profit margin fields are created read-only and only show values from the selected line.
     */
    Text txtAddItemID;
    Text txtUnitCost;
    Text txtLineProfitMargin;

    /**
     * Only the two filter buttons are created as SWT.RADIO; all the others are push buttons, some
     * with text and some with a 30 by 30 image only.
     */
    Button bttnAllLines;
    Button bttnAwaitingApproval;
    Button bttnSearch;
    Button bttnLookup;
    Button bttnApply;
    Button bttnRecommendedSwitch;
    Button bttnLineAdjustments;
    Button bttnNotes;
    Button bttnRelated;
    Button bttnConfigurable;
    Button bttnComponentLines;

    /**
     * Declared in the same order in which createItemOrderLine creates the columns, which fixes
     * their indexes 0 to 11; the column binding array in setBindingForComponents depends on that
     * same order.
     */
    TableColumn tblClmnFiller;
    TableColumn tblClmnRemoveLine;
    TableColumn tblClmnSelected;
    TableColumn tblClmnItemImage;
    TableColumn tblclmLineSeqNo;
    TableColumn tblClmnItem;
    TableColumn tblClmnQuantity;
    TableColumn tblClmnUnitPrice;
    TableColumn tblclmAdjustments;
    TableColumn tblClmnAdjustmentButton;
    TableColumn tblclmLineTotal;
    TableColumn tblClmnApprovalRequired;

    /**
     * The description link is bound dynamically to the selected line, while the search criteria
     * link carries a fixed text and an action.
     */
    Link lnkSearchCriteria;
    Link lnkItemDescription;

    Label lblItem;
    Label lblQuoteLinesTitle;
    Label lblAddItem;
    Label lblCost;
    Label lblLineProfitMargin;

    /**
     * The single table of quote lines; getPaginationData also passes this instance to the helper.
     */
    Table itemOrderLine;

    /**
     * Each container is built by its own create method, and each gets a "name" data entry equal to
     * its field name; the paint listeners pass the same name strings to the helper.
     */
    Composite pnlRootYCDQuoteEntryQuoteLinesPanel;
    Composite pnlFilterBodyYCDQuoteEntryQuoteLinesPanel;
    Composite cmpstRadioFilter;
    Composite pnlQuoteLinesHolderYCDQuoteEntryQuoteLinesPanel;
    Composite pnlQuoteLinesTitleYCDQuoteEntryQuoteLinesPanel;
    Composite cmpstHolder;
    Composite pnlAddItemBody;
    Composite cmpstActionButtons;
    Composite pnlQuoteLinesBody;
    Composite pnlQuoteLineListPaginationPanel;
    Composite cmpstPnlPreview;
    Composite cmpstPreviewFiller;


    /**
     * This is the single argument constructor for the composite.
     *
     * @param parent - The composite's container
     * @param style - The style for the composite
     */
    public YCDQuoteEntryQuoteLinesPanel(Composite parent, int style) {
        // Passes a null input, so the helper and the behavior are built with no input object.
        this(parent, style, null);
    }

    /**
     * This is an overloaded constructor for the composite.
     *
     * @param parent - The composite's container
     * @param style - The style for the composite
     * @param input - The input whose binding attributes are used to
     *                  populate values in UI components
     */
    public YCDQuoteEntryQuoteLinesPanel(Composite parent, int style, Object input) {
        super(parent, style);
        // Created first because the listeners built in initialize and every binding call in
        // setBindingForComponents go through the helper.
        helper = new YCDQuoteEntryQuoteLinesPanelHelper(this, FORM_ID, input);
        initialize();
        // Tells the helper only after the whole widget tree exists, and before any binding data
        // has been attached.
        helper.screenInitialized();
        // Binding data is attached only now because it is stored on widgets that initialize has
        // just created; running this earlier would dereference null widget fields.
        setBindingForComponents();
        helper.bindingRegistered();
        //Instantiate myBehavior after the bindings are registered
        myBehavior = new YCDQuoteEntryQuoteLinesPanelBehavior(this, FORM_ID, input, helper);
        // Completes the link in the other direction: the behavior was built with the helper, and
        // now the helper is given the behavior.
        helper.setBehavior(myBehavior);
    }

    /**
     * The method is used for setting the initial properties, layout and contents of the
     * UI components
     */
    private void initialize() {
        // Every container in the tree gets a "name" data entry that matches its field name; the
        // panel itself uses "this".
        this.setData("name", "this");
        // One column with zero margins, so the single root child sits flush against this panel's
        // edges.
        GridLayout thislayout = new GridLayout(1, false);
        thislayout.marginHeight = 0;
        thislayout.marginWidth = 0;
        this.setLayout(thislayout);
        createPnlRootYCDQuoteEntryQuoteLinesPanel();
    }

    /**
     * The method is used for creating and initializing the Composite pnlRootYCDQuoteEntryQuoteLinesPanel
     *
     */
    private void createPnlRootYCDQuoteEntryQuoteLinesPanel() {
        // Root container that stacks the filter bar above the quote-lines holder in one grid
        // column; it grabs space in both directions so it fills the panel.
        pnlRootYCDQuoteEntryQuoteLinesPanel = new Composite(this, SWT.NONE);
        // Every container here sets INHERIT_NONE, so children do not take on their parent's
        // background.
        pnlRootYCDQuoteEntryQuoteLinesPanel.setBackgroundMode(SWT.INHERIT_NONE);
        pnlRootYCDQuoteEntryQuoteLinesPanel.setData("name", "pnlRootYCDQuoteEntryQuoteLinesPanel");
        GridData pnlRootYCDQuoteEntryQuoteLinesPanellayoutData = new GridData();
        pnlRootYCDQuoteEntryQuoteLinesPanellayoutData.horizontalAlignment = SWT.FILL;
        pnlRootYCDQuoteEntryQuoteLinesPanellayoutData.verticalAlignment = SWT.FILL;
        pnlRootYCDQuoteEntryQuoteLinesPanellayoutData.grabExcessHorizontalSpace = true;
        pnlRootYCDQuoteEntryQuoteLinesPanellayoutData.grabExcessVerticalSpace = true;
        pnlRootYCDQuoteEntryQuoteLinesPanel.setLayoutData(pnlRootYCDQuoteEntryQuoteLinesPanellayoutData);
        GridLayout pnlRootYCDQuoteEntryQuoteLinesPanellayout = new GridLayout(1, false);
        pnlRootYCDQuoteEntryQuoteLinesPanel.setLayout(pnlRootYCDQuoteEntryQuoteLinesPanellayout);
        //Create children of this container
        createPnlFilterBodyYCDQuoteEntryQuoteLinesPanel();
        createPnlQuoteLinesHolderYCDQuoteEntryQuoteLinesPanel();
    }

    /**
     * The method is used for creating and initializing the Composite pnlQuoteLinesHolderYCDQuoteEntryQuoteLinesPanel
     *
     */
    private void createPnlQuoteLinesHolderYCDQuoteEntryQuoteLinesPanel() {
        // Holds everything below the filter bar and grabs space in both directions, so the table
        // inside can grow with the window.
        pnlQuoteLinesHolderYCDQuoteEntryQuoteLinesPanel = new Composite(pnlRootYCDQuoteEntryQuoteLinesPanel, SWT.NONE);
        pnlQuoteLinesHolderYCDQuoteEntryQuoteLinesPanel.setBackgroundMode(SWT.INHERIT_NONE);
        pnlQuoteLinesHolderYCDQuoteEntryQuoteLinesPanel.setData("name", "pnlQuoteLinesHolderYCDQuoteEntryQuoteLinesPanel");
        GridData pnlQuoteLinesHolderYCDQuoteEntryQuoteLinesPanellayoutData = new GridData();
        pnlQuoteLinesHolderYCDQuoteEntryQuoteLinesPanellayoutData.horizontalAlignment = SWT.FILL;
        pnlQuoteLinesHolderYCDQuoteEntryQuoteLinesPanellayoutData.verticalAlignment = SWT.FILL;
        pnlQuoteLinesHolderYCDQuoteEntryQuoteLinesPanellayoutData.grabExcessHorizontalSpace = true;
        pnlQuoteLinesHolderYCDQuoteEntryQuoteLinesPanellayoutData.grabExcessVerticalSpace = true;
        pnlQuoteLinesHolderYCDQuoteEntryQuoteLinesPanel.setLayoutData(pnlQuoteLinesHolderYCDQuoteEntryQuoteLinesPanellayoutData);
        GridLayout pnlQuoteLinesHolderYCDQuoteEntryQuoteLinesPanellayout = new GridLayout(1, false);
        // Zero spacing and a one-pixel margin pack the four stacked children tightly, with a
        // one-pixel gap around them.
        pnlQuoteLinesHolderYCDQuoteEntryQuoteLinesPanellayout.horizontalSpacing = 0;
        pnlQuoteLinesHolderYCDQuoteEntryQuoteLinesPanellayout.verticalSpacing = 0;
        pnlQuoteLinesHolderYCDQuoteEntryQuoteLinesPanellayout.marginHeight = 1;
        pnlQuoteLinesHolderYCDQuoteEntryQuoteLinesPanellayout.marginWidth = 1;
        pnlQuoteLinesHolderYCDQuoteEntryQuoteLinesPanel.setLayout(pnlQuoteLinesHolderYCDQuoteEntryQuoteLinesPanellayout);
        //add paint listener delegating to the helper
        pnlQuoteLinesHolderYCDQuoteEntryQuoteLinesPanel.addPaintListener(new PaintListener() {
            public void paintControl(PaintEvent e) {
                helper.paintControl(e, "pnlQuoteLinesHolderYCDQuoteEntryQuoteLinesPanel");
            }
        });
        //Create children of this container
        createPnlQuoteLinesTitleYCDQuoteEntryQuoteLinesPanel();
        createCmpstHolder();
        createCmpstActionButtons();
        createPnlQuoteLinesBody();
    }

    /**
     * The method is used for creating and initializing the Composite cmpstHolder
     *
     */
    private void createCmpstHolder() {
        // Two-column grid with no margins or spacing, holding a single child that spans two rows.
        // It does not grab vertical space, so its height is just that of the add-item row.
        cmpstHolder = new Composite(pnlQuoteLinesHolderYCDQuoteEntryQuoteLinesPanel, SWT.NONE);
        cmpstHolder.setBackgroundMode(SWT.INHERIT_NONE);
        cmpstHolder.setData("name", "cmpstHolder");
        GridData cmpstHolderlayoutData = new GridData();
        cmpstHolderlayoutData.horizontalAlignment = SWT.FILL;
        cmpstHolderlayoutData.verticalAlignment = SWT.FILL;
        cmpstHolderlayoutData.grabExcessHorizontalSpace = true;
        cmpstHolder.setLayoutData(cmpstHolderlayoutData);
        GridLayout cmpstHolderlayout = new GridLayout(2, false);
        cmpstHolderlayout.horizontalSpacing = 0;
        cmpstHolderlayout.verticalSpacing = 0;
        cmpstHolderlayout.marginHeight = 0;
        cmpstHolderlayout.marginWidth = 0;
        cmpstHolder.setLayout(cmpstHolderlayout);
        //Create children of this container
        createPnlAddItemBody();
    }

    /**
     * The method is used for creating and initializing the Composite pnlAddItemBody
     *
     */
    private void createPnlAddItemBody() {
        // Four columns put the four children on one row: label, item ID text, lookup button and
        // apply button.
        pnlAddItemBody = new Composite(cmpstHolder, SWT.NONE);
        pnlAddItemBody.setBackgroundMode(SWT.INHERIT_NONE);
        pnlAddItemBody.setData("name", "pnlAddItemBody");
        GridData pnlAddItemBodylayoutData = new GridData();
        pnlAddItemBodylayoutData.horizontalAlignment = SWT.FILL;
        pnlAddItemBodylayoutData.verticalAlignment = SWT.FILL;
        pnlAddItemBodylayoutData.grabExcessHorizontalSpace = true;
        pnlAddItemBodylayoutData.verticalSpan = 2;
        pnlAddItemBody.setLayoutData(pnlAddItemBodylayoutData);
        GridLayout pnlAddItemBodylayout = new GridLayout(4, false);
        pnlAddItemBody.setLayout(pnlAddItemBodylayout);
        //Create children of this container
        lblAddItem = new Label(pnlAddItemBody, SWT.LEFT);
        GridData lblAddItemlayoutData = new GridData();
        lblAddItemlayoutData.verticalAlignment = SWT.CENTER;
        lblAddItem.setLayoutData(lblAddItemlayoutData);
        lblAddItem.setText("QE_Add_Item");
        txtAddItemID = new Text(pnlAddItemBody, SWT.BORDER);
        GridData txtAddItemIDlayoutData = new GridData();
        txtAddItemIDlayoutData.horizontalAlignment = SWT.FILL;
        // A width hint of 90 pixels sets the preferred width; with no horizontal grab, FILL only
        // stretches it to the width of its column.
        txtAddItemIDlayoutData.widthHint = 90;
        txtAddItemID.setLayoutData(txtAddItemIDlayoutData);
        // When the item ID field loses focus, the helper is told under the name "txtAddItemID".
        FocusAdapter txtAddItemIDFocusAdapter = new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                helper.focusLost(e, "txtAddItemID");
            }
        };
        txtAddItemID.addFocusListener(txtAddItemIDFocusAdapter);
        // Only default selection is passed on. For a single-line SWT Text this fires when the user
        // presses Enter; plain selection is left empty.
        txtAddItemID.addSelectionListener(new SelectionListener() {
            public void widgetSelected(SelectionEvent e) {
            }

            public void widgetDefaultSelected(SelectionEvent e) {
                helper.widgetDefaultSelected(e, "txtAddItemID");
            }
        });
        // Image button fixed at 30 by 30 pixels. No SWT listener is attached here; instead, its
        // binding data, set later, carries an action id.
        bttnLookup = new Button(pnlAddItemBody, SWT.PUSH);
        bttnLookup.setImage(YRCPlatformUI.getImage("Lookup"));
        GridData bttnLookuplayoutData = new GridData();
        bttnLookuplayoutData.horizontalAlignment = GridData.CENTER;
        bttnLookuplayoutData.heightHint = 30;
        bttnLookuplayoutData.widthHint = 30;
        bttnLookup.setLayoutData(bttnLookuplayoutData);
        // Fills its cell horizontally and is 25 pixels high, the same height as the other text
        // buttons on this panel.
        bttnApply = new Button(pnlAddItemBody, SWT.PUSH);
        GridData bttnApplylayoutData = new GridData();
        bttnApplylayoutData.horizontalAlignment = SWT.FILL;
        bttnApplylayoutData.verticalAlignment = SWT.CENTER;
        bttnApplylayoutData.heightHint = 25;
        bttnApply.setLayoutData(bttnApplylayoutData);
        bttnApply.setText("Bttn_Apply");
    }

    /**
     * The method is used for creating and initializing the Composite cmpstActionButtons
     *
     */
    private void createCmpstActionButtons() {
        // Spans two columns and grabs spare width; its own two-column grid puts the two buttons
        // side by side on one row.
        cmpstActionButtons = new Composite(pnlQuoteLinesHolderYCDQuoteEntryQuoteLinesPanel, SWT.NONE);
        cmpstActionButtons.setBackgroundMode(SWT.INHERIT_NONE);
        cmpstActionButtons.setData("name", "cmpstActionButtons");
        GridData cmpstActionButtonslayoutData = new GridData();
        cmpstActionButtonslayoutData.horizontalAlignment = SWT.FILL;
        cmpstActionButtonslayoutData.verticalAlignment = SWT.CENTER;
        cmpstActionButtonslayoutData.grabExcessHorizontalSpace = true;
        cmpstActionButtonslayoutData.horizontalSpan = 2;
        cmpstActionButtons.setLayoutData(cmpstActionButtonslayoutData);
        GridLayout cmpstActionButtonslayout = new GridLayout(2, false);
        cmpstActionButtonslayout.marginHeight = 2;
        cmpstActionButtons.setLayout(cmpstActionButtonslayout);
        //Create children of this container
        bttnRecommendedSwitch = new Button(cmpstActionButtons, SWT.PUSH);
        GridData bttnRecommendedSwitchlayoutData = new GridData();
        bttnRecommendedSwitchlayoutData.horizontalAlignment = SWT.END;
        bttnRecommendedSwitchlayoutData.verticalAlignment = SWT.CENTER;
        bttnRecommendedSwitchlayoutData.grabExcessHorizontalSpace = true;
        bttnRecommendedSwitchlayoutData.heightHint = 25;
        bttnRecommendedSwitch.setLayoutData(bttnRecommendedSwitchlayoutData);
        bttnRecommendedSwitch.setText("Bttn_Switch_To_Recommended");
        bttnLineAdjustments = new Button(cmpstActionButtons, SWT.PUSH);
        GridData bttnLineAdjustmentslayoutData = new GridData();
        bttnLineAdjustmentslayoutData.horizontalAlignment = SWT.FILL;
        bttnLineAdjustmentslayoutData.verticalAlignment = SWT.CENTER;
        bttnLineAdjustmentslayoutData.heightHint = 25;
        bttnLineAdjustments.setLayoutData(bttnLineAdjustmentslayoutData);
        bttnLineAdjustments.setText("Bttn_Line_Adjustments");
    }

    /**
     * The method is used for creating and initializing the Composite pnlQuoteLinesTitleYCDQuoteEntryQuoteLinesPanel
     *
     */
    private void createPnlQuoteLinesTitleYCDQuoteEntryQuoteLinesPanel() {
        pnlQuoteLinesTitleYCDQuoteEntryQuoteLinesPanel = new Composite(pnlQuoteLinesHolderYCDQuoteEntryQuoteLinesPanel, SWT.NONE);
        pnlQuoteLinesTitleYCDQuoteEntryQuoteLinesPanel.setBackgroundMode(SWT.INHERIT_NONE);
        pnlQuoteLinesTitleYCDQuoteEntryQuoteLinesPanel.setData("name", "pnlQuoteLinesTitleYCDQuoteEntryQuoteLinesPanel");
        GridData pnlQuoteLinesTitleYCDQuoteEntryQuoteLinesPanellayoutData = new GridData();
        pnlQuoteLinesTitleYCDQuoteEntryQuoteLinesPanellayoutData.horizontalAlignment = SWT.FILL;
        pnlQuoteLinesTitleYCDQuoteEntryQuoteLinesPanellayoutData.verticalAlignment = SWT.FILL;
        pnlQuoteLinesTitleYCDQuoteEntryQuoteLinesPanellayoutData.grabExcessHorizontalSpace = true;
        pnlQuoteLinesTitleYCDQuoteEntryQuoteLinesPanel.setLayoutData(pnlQuoteLinesTitleYCDQuoteEntryQuoteLinesPanellayoutData);
        // The strip and its title label carry the same "yrc:customType" value, "PanelHeader".
        pnlQuoteLinesTitleYCDQuoteEntryQuoteLinesPanel.setData("yrc:customType", "PanelHeader");
        GridLayout pnlQuoteLinesTitleYCDQuoteEntryQuoteLinesPanellayout = new GridLayout(3, false);
        pnlQuoteLinesTitleYCDQuoteEntryQuoteLinesPanellayout.horizontalSpacing = 2;
        pnlQuoteLinesTitleYCDQuoteEntryQuoteLinesPanellayout.verticalSpacing = 2;
        pnlQuoteLinesTitleYCDQuoteEntryQuoteLinesPanellayout.marginHeight = 2;
        pnlQuoteLinesTitleYCDQuoteEntryQuoteLinesPanellayout.marginWidth = 2;
        pnlQuoteLinesTitleYCDQuoteEntryQuoteLinesPanel.setLayout(pnlQuoteLinesTitleYCDQuoteEntryQuoteLinesPanellayout);
        //add paint listener delegating to the helper
        pnlQuoteLinesTitleYCDQuoteEntryQuoteLinesPanel.addPaintListener(new PaintListener() {
            public void paintControl(PaintEvent e) {
                helper.paintControl(e, "pnlQuoteLinesTitleYCDQuoteEntryQuoteLinesPanel");
            }
        });
        //Create children of this container
        lblQuoteLinesTitle = new Label(pnlQuoteLinesTitleYCDQuoteEntryQuoteLinesPanel, SWT.LEFT);
        GridData lblQuoteLinesTitlelayoutData = new GridData();
        lblQuoteLinesTitlelayoutData.horizontalAlignment = SWT.FILL;
        lblQuoteLinesTitlelayoutData.verticalAlignment = SWT.CENTER;
        lblQuoteLinesTitlelayoutData.grabExcessHorizontalSpace = true;
        lblQuoteLinesTitle.setLayoutData(lblQuoteLinesTitlelayoutData);
        lblQuoteLinesTitle.setData("yrc:customType", "PanelHeader");
        lblQuoteLinesTitle.setText("Search_Quote_Lines");
        // The link is tagged "NoTheme"; its click is handled through the action id set in
        // setBindingForComponents, not by a listener here.
        lnkSearchCriteria = new Link(pnlQuoteLinesTitleYCDQuoteEntryQuoteLinesPanel, SWT.NONE);
        GridData lnkSearchCriterialayoutData = new GridData();
        lnkSearchCriterialayoutData.horizontalAlignment = SWT.END;
        lnkSearchCriterialayoutData.verticalAlignment = SWT.CENTER;
        lnkSearchCriteria.setLayoutData(lnkSearchCriterialayoutData);
        lnkSearchCriteria.setData("yrc:customType", "NoTheme");
        lnkSearchCriteria.setText("Show_Filter_Criteria");
    }

    /**
     * The method is used for creating and initializing the Composite pnlQuoteLinesBody
     *
     */
    private void createPnlQuoteLinesBody() {
        // Two-column grid, yet each of its three children spans both columns, so they stack
        // vertically; only the table grabs vertical space.
        pnlQuoteLinesBody = new Composite(pnlQuoteLinesHolderYCDQuoteEntryQuoteLinesPanel, SWT.NONE);
        pnlQuoteLinesBody.setBackgroundMode(SWT.INHERIT_NONE);
        pnlQuoteLinesBody.setData("name", "pnlQuoteLinesBody");
        GridData pnlQuoteLinesBodylayoutData = new GridData();
        pnlQuoteLinesBodylayoutData.horizontalAlignment = SWT.FILL;
        pnlQuoteLinesBodylayoutData.verticalAlignment = SWT.FILL;
        pnlQuoteLinesBodylayoutData.grabExcessHorizontalSpace = true;
        pnlQuoteLinesBodylayoutData.grabExcessVerticalSpace = true;
        pnlQuoteLinesBody.setLayoutData(pnlQuoteLinesBodylayoutData);
        GridLayout pnlQuoteLinesBodylayout = new GridLayout(2, false);
        pnlQuoteLinesBodylayout.verticalSpacing = 0;
        pnlQuoteLinesBodylayout.marginHeight = 0;
        pnlQuoteLinesBodylayout.marginWidth = 0;
        pnlQuoteLinesBody.setLayout(pnlQuoteLinesBodylayout);
        //Create children of this container
        createItemOrderLine();
        createPnlQuoteLineListPaginationPanel();
        createCmpstPnlPreview();
    }

    /**
     * The method is used for creating and initializing the Composite pnlQuoteLineListPaginationPanel
     *
     */
    private void createPnlQuoteLineListPaginationPanel() {
        // Created as the project's pagination panel but stored and returned as a plain Composite;
        // no layout is set on it here.
        pnlQuoteLineListPaginationPanel = new YCDPaginationPanel(pnlQuoteLinesBody, SWT.NONE);
        pnlQuoteLineListPaginationPanel.setData("name", "pnlQuoteLineListPaginationPanel");
        GridData pnlQuoteLineListPaginationPanellayoutData = new GridData();
        pnlQuoteLineListPaginationPanellayoutData.horizontalAlignment = SWT.FILL;
        pnlQuoteLineListPaginationPanellayoutData.verticalAlignment = SWT.FILL;
        pnlQuoteLineListPaginationPanellayoutData.grabExcessHorizontalSpace = true;
        pnlQuoteLineListPaginationPanellayoutData.horizontalSpan = 2;
        pnlQuoteLineListPaginationPanel.setLayoutData(pnlQuoteLineListPaginationPanellayoutData);
    }

    /**
     * Gives classes in this package access to the pagination panel.
     */
    Composite getPnlQuoteLineListPaginationPanel() {
        return pnlQuoteLineListPaginationPanel;
    }

    /**
     * The method is used for creating and initializing the Composite cmpstPnlPreview
     *
     */
    private void createCmpstPnlPreview() {
        // Starts hidden. Its layout data is not excluded, so even while hidden it keeps its row's
        // height under the pagination panel.
        cmpstPnlPreview = new Composite(pnlQuoteLinesBody, SWT.NONE);
        cmpstPnlPreview.setBackgroundMode(SWT.INHERIT_NONE);
        cmpstPnlPreview.setVisible(false);
        cmpstPnlPreview.setData("name", "cmpstPnlPreview");
        GridData cmpstPnlPreviewlayoutData = new GridData();
        cmpstPnlPreviewlayoutData.horizontalAlignment = SWT.FILL;
        cmpstPnlPreviewlayoutData.verticalAlignment = SWT.FILL;
        cmpstPnlPreviewlayoutData.grabExcessHorizontalSpace = true;
        cmpstPnlPreviewlayoutData.horizontalSpan = 2;
        cmpstPnlPreview.setLayoutData(cmpstPnlPreviewlayoutData);
        // Ten columns fit its ten children on one row: four image buttons, the description link, a
        // filler, the cost label and text, then the margin label and text.
        GridLayout cmpstPnlPreviewlayout = new GridLayout(10, false);
        cmpstPnlPreview.setLayout(cmpstPnlPreviewlayout);
        //Create children of this container
        bttnNotes = new Button(cmpstPnlPreview, SWT.PUSH);
        bttnNotes.setImage(YRCPlatformUI.getImage("NotesUncheck"));
        GridData bttnNoteslayoutData = new GridData();
        bttnNoteslayoutData.horizontalAlignment = GridData.CENTER;
        bttnNoteslayoutData.heightHint = 30;
        bttnNoteslayoutData.widthHint = 30;
        bttnNotes.setLayoutData(bttnNoteslayoutData);
        bttnRelated = new Button(cmpstPnlPreview, SWT.PUSH);
        bttnRelated.setImage(YRCPlatformUI.getImage("ChildIcon"));
        GridData bttnRelatedlayoutData = new GridData();
        bttnRelatedlayoutData.horizontalAlignment = GridData.CENTER;
        bttnRelatedlayoutData.heightHint = 30;
        bttnRelatedlayoutData.widthHint = 30;
        bttnRelated.setLayoutData(bttnRelatedlayoutData);
        bttnConfigurable = new Button(cmpstPnlPreview, SWT.PUSH);
        bttnConfigurable.setImage(YRCPlatformUI.getImage("kitcomponentscolumn"));
        GridData bttnConfigurablelayoutData = new GridData();
        bttnConfigurablelayoutData.horizontalAlignment = GridData.CENTER;
        bttnConfigurablelayoutData.heightHint = 30;
        bttnConfigurablelayoutData.widthHint = 30;
        bttnConfigurable.setLayoutData(bttnConfigurablelayoutData);
        bttnComponentLines = new Button(cmpstPnlPreview, SWT.PUSH);
        bttnComponentLines.setImage(YRCPlatformUI.getImage("BundleComponentIcon"));
        GridData bttnComponentLineslayoutData = new GridData();
        bttnComponentLineslayoutData.horizontalAlignment = GridData.CENTER;
        bttnComponentLineslayoutData.heightHint = 30;
        bttnComponentLineslayoutData.widthHint = 30;
        bttnComponentLines.setLayoutData(bttnComponentLineslayoutData);
        lnkItemDescription = new Link(cmpstPnlPreview, SWT.NONE);
        GridData lnkItemDescriptionlayoutData = new GridData();
        lnkItemDescriptionlayoutData.horizontalAlignment = SWT.FILL;
        lnkItemDescriptionlayoutData.verticalAlignment = SWT.CENTER;
        lnkItemDescription.setLayoutData(lnkItemDescriptionlayoutData);
        lnkItemDescription.setData("yrc:customType", "Link");
        lnkItemDescription.setText("Item_Description");
        // Created here, between the link and the cost label, so it takes the sixth column. It
        // grabs spare width and so pushes the cost and margin fields to the right edge.
        createCmpstPreviewFiller();
        lblCost = new Label(cmpstPnlPreview, SWT.LEFT);
        GridData lblCostlayoutData = new GridData();
        lblCostlayoutData.verticalAlignment = SWT.CENTER;
        lblCost.setLayoutData(lblCostlayoutData);
        lblCost.setText("Unit_Cost");
        // Read-only and without a border; its value comes from a dynamic binding on the selected
        // line.
        txtUnitCost = new Text(cmpstPnlPreview, SWT.READ_ONLY);
        GridData txtUnitCostlayoutData = new GridData();
        txtUnitCostlayoutData.horizontalAlignment = SWT.FILL;
        txtUnitCost.setLayoutData(txtUnitCostlayoutData);
        lblLineProfitMargin = new Label(cmpstPnlPreview, SWT.LEFT);
        GridData lblLineProfitMarginlayoutData = new GridData();
        lblLineProfitMarginlayoutData.verticalAlignment = SWT.CENTER;
        lblLineProfitMargin.setLayoutData(lblLineProfitMarginlayoutData);
        lblLineProfitMargin.setText("Line_Profit_Margin");
        txtLineProfitMargin = new Text(cmpstPnlPreview, SWT.READ_ONLY);
        GridData txtLineProfitMarginlayoutData = new GridData();
        txtLineProfitMarginlayoutData.horizontalAlignment = SWT.FILL;
        txtLineProfitMargin.setLayoutData(txtLineProfitMarginlayoutData);
    }

    /**
     * The method is used for creating and initializing the Composite cmpstPreviewFiller
     *
     */
    private void createCmpstPreviewFiller() {
        // An empty composite whose only job is to take the spare width inside the preview row.
        cmpstPreviewFiller = new Composite(cmpstPnlPreview, SWT.NONE);
        cmpstPreviewFiller.setBackgroundMode(SWT.INHERIT_NONE);
        cmpstPreviewFiller.setData("name", "cmpstPreviewFiller");
        GridData cmpstPreviewFillerlayoutData = new GridData();
        cmpstPreviewFillerlayoutData.horizontalAlignment = SWT.FILL;
        cmpstPreviewFillerlayoutData.verticalAlignment = SWT.CENTER;
        cmpstPreviewFillerlayoutData.grabExcessHorizontalSpace = true;
        cmpstPreviewFiller.setLayoutData(cmpstPreviewFillerlayoutData);
        GridLayout cmpstPreviewFillerlayout = new GridLayout(1, false);
        cmpstPreviewFiller.setLayout(cmpstPreviewFillerlayout);
    }

    /**
     * The method is used for creating and initializing the Table itemOrderLine
     *
     */
    private void createItemOrderLine() {
        // Single selection with full-row highlighting, so at most one line is selected at a time;
        // the table grabs space both ways and spans both body columns.
        itemOrderLine = new Table(pnlQuoteLinesBody, SWT.SINGLE | SWT.FULL_SELECTION | SWT.BORDER);
        itemOrderLine.setHeaderVisible(true);
        itemOrderLine.setLinesVisible(true);
        itemOrderLine.setData("name", "itemOrderLine");
        GridData itemOrderLinelayoutData = new GridData();
        itemOrderLinelayoutData.horizontalAlignment = SWT.FILL;
        itemOrderLinelayoutData.verticalAlignment = SWT.FILL;
        itemOrderLinelayoutData.grabExcessHorizontalSpace = true;
        itemOrderLinelayoutData.grabExcessVerticalSpace = true;
        itemOrderLinelayoutData.horizontalSpan = 2;
        itemOrderLine.setLayoutData(itemOrderLinelayoutData);
        // Double-click, selection and default selection are each passed to the helper under the
        // name "itemOrderLine".
        itemOrderLine.addMouseListener(new MouseAdapter() {
            public void mouseDoubleClick(MouseEvent e) {
                helper.mouseDoubleClick(e, "itemOrderLine");
            }
        });
        itemOrderLine.addSelectionListener(new SelectionListener() {
            public void widgetSelected(SelectionEvent e) {
                helper.widgetSelected(e, "itemOrderLine");
            }

            public void widgetDefaultSelected(SelectionEvent e) {
                helper.widgetDefaultSelected(e, "itemOrderLine");
            }
        });
        //Create children of this container
        tblClmnFiller = new TableColumn(itemOrderLine, SWT.CENTER);
        tblClmnFiller.setWidth(0);
        tblClmnFiller.setResizable(false);
        tblClmnFiller.setMoveable(false);
        // The narrow columns of 32 to 35 pixels (remove, check, image, adjustment button and
        // approval) cannot be resized. Only the line number, adjustments, line total and approval
        // columns can be dragged to a new position.
        tblClmnRemoveLine = new TableColumn(itemOrderLine, SWT.CENTER);
        tblClmnRemoveLine.setWidth(35);
        tblClmnRemoveLine.setResizable(false);
        tblClmnRemoveLine.setMoveable(false);
        tblClmnSelected = new TableColumn(itemOrderLine, SWT.CENTER);
        tblClmnSelected.setWidth(32);
        tblClmnSelected.setResizable(false);
        tblClmnSelected.setMoveable(false);
        tblClmnItemImage = new TableColumn(itemOrderLine, SWT.CENTER);
        tblClmnItemImage.setWidth(34);
        tblClmnItemImage.setResizable(false);
        tblClmnItemImage.setMoveable(false);
        tblclmLineSeqNo = new TableColumn(itemOrderLine, SWT.CENTER);
        tblclmLineSeqNo.setWidth(45);
        tblclmLineSeqNo.setResizable(true);
        tblclmLineSeqNo.setMoveable(true);
        tblClmnItem = new TableColumn(itemOrderLine, SWT.LEFT);
        tblClmnItem.setWidth(203);
        tblClmnItem.setResizable(true);
        tblClmnItem.setMoveable(false);
        tblClmnQuantity = new TableColumn(itemOrderLine, SWT.RIGHT);
        tblClmnQuantity.setWidth(80);
        tblClmnQuantity.setResizable(true);
        tblClmnQuantity.setMoveable(false);
        tblClmnUnitPrice = new TableColumn(itemOrderLine, SWT.RIGHT);
        tblClmnUnitPrice.setWidth(80);
        tblClmnUnitPrice.setResizable(true);
        tblClmnUnitPrice.setMoveable(false);
        tblclmAdjustments = new TableColumn(itemOrderLine, SWT.RIGHT);
        tblclmAdjustments.setWidth(80);
        tblclmAdjustments.setResizable(true);
        tblclmAdjustments.setMoveable(true);
        tblClmnAdjustmentButton = new TableColumn(itemOrderLine, SWT.CENTER);
        tblClmnAdjustmentButton.setWidth(35);
        tblClmnAdjustmentButton.setResizable(false);
        tblClmnAdjustmentButton.setMoveable(false);
        tblclmLineTotal = new TableColumn(itemOrderLine, SWT.RIGHT);
        tblclmLineTotal.setWidth(80);
        tblclmLineTotal.setResizable(true);
        tblclmLineTotal.setMoveable(true);
        tblClmnApprovalRequired = new TableColumn(itemOrderLine, SWT.CENTER);
        tblClmnApprovalRequired.setWidth(35);
        tblClmnApprovalRequired.setResizable(false);
        tblClmnApprovalRequired.setMoveable(true);
    }

    /**
     * The method is used for creating and initializing the Composite pnlFilterBodyYCDQuoteEntryQuoteLinesPanel
     *
     */
    private void createPnlFilterBodyYCDQuoteEntryQuoteLinesPanel() {
        // Filter bar with a border. It starts both hidden and excluded, so it takes no space until
        // both flags are cleared, as excludeField does when called with false.
        pnlFilterBodyYCDQuoteEntryQuoteLinesPanel = new Composite(pnlRootYCDQuoteEntryQuoteLinesPanel, SWT.BORDER);
        pnlFilterBodyYCDQuoteEntryQuoteLinesPanel.setBackgroundMode(SWT.INHERIT_NONE);
        pnlFilterBodyYCDQuoteEntryQuoteLinesPanel.setVisible(false);
        pnlFilterBodyYCDQuoteEntryQuoteLinesPanel.setData("name", "pnlFilterBodyYCDQuoteEntryQuoteLinesPanel");
        GridData pnlFilterBodyYCDQuoteEntryQuoteLinesPanellayoutData = new GridData();
        pnlFilterBodyYCDQuoteEntryQuoteLinesPanellayoutData.horizontalAlignment = SWT.FILL;
        pnlFilterBodyYCDQuoteEntryQuoteLinesPanellayoutData.verticalAlignment = SWT.FILL;
        pnlFilterBodyYCDQuoteEntryQuoteLinesPanellayoutData.grabExcessHorizontalSpace = true;
        pnlFilterBodyYCDQuoteEntryQuoteLinesPanellayoutData.exclude = true;
        pnlFilterBodyYCDQuoteEntryQuoteLinesPanel.setLayoutData(pnlFilterBodyYCDQuoteEntryQuoteLinesPanellayoutData);
        // Four columns fit label, description text, radio group and search button on one row.
        GridLayout pnlFilterBodyYCDQuoteEntryQuoteLinesPanellayout = new GridLayout(4, false);
        pnlFilterBodyYCDQuoteEntryQuoteLinesPanel.setLayout(pnlFilterBodyYCDQuoteEntryQuoteLinesPanellayout);
        //Create children of this container
        lblItem = new Label(pnlFilterBodyYCDQuoteEntryQuoteLinesPanel, SWT.LEFT);
        GridData lblItemlayoutData = new GridData();
        lblItemlayoutData.verticalAlignment = SWT.CENTER;
        lblItem.setLayoutData(lblItemlayoutData);
        lblItem.setText("QE_Item_Description");
        txtItemDescription = new Text(pnlFilterBodyYCDQuoteEntryQuoteLinesPanel, SWT.BORDER);
        GridData txtItemDescriptionlayoutData = new GridData();
        txtItemDescriptionlayoutData.horizontalAlignment = SWT.FILL;
        txtItemDescriptionlayoutData.widthHint = 125;
        txtItemDescription.setLayoutData(txtItemDescriptionlayoutData);
        // Pressing Enter in the description field is reported to the helper; plain selection does
        // nothing.
        txtItemDescription.addSelectionListener(new SelectionListener() {
            public void widgetSelected(SelectionEvent e) {
            }

            public void widgetDefaultSelected(SelectionEvent e) {
                helper.widgetDefaultSelected(e, "txtItemDescription");
            }
        });
        createCmpstRadioFilter();
        // Aligned to the end of a cell that grabs spare width, so the search button sits at the
        // right edge of the filter bar.
        bttnSearch = new Button(pnlFilterBodyYCDQuoteEntryQuoteLinesPanel, SWT.PUSH);
        GridData bttnSearchlayoutData = new GridData();
        bttnSearchlayoutData.horizontalAlignment = SWT.END;
        bttnSearchlayoutData.verticalAlignment = SWT.CENTER;
        bttnSearchlayoutData.grabExcessHorizontalSpace = true;
        bttnSearchlayoutData.heightHint = 25;
        bttnSearch.setLayoutData(bttnSearchlayoutData);
        bttnSearch.setText("bttn_Search");
    }

    /**
     * The method is used for creating and initializing the Composite cmpstRadioFilter
     *
     */
    private void createCmpstRadioFilter() {
        // Both radio buttons share this parent, and SWT makes radio buttons under one parent
        // mutually exclusive, so only one filter choice can be selected at a time.
        cmpstRadioFilter = new Composite(pnlFilterBodyYCDQuoteEntryQuoteLinesPanel, SWT.NONE);
        cmpstRadioFilter.setBackgroundMode(SWT.INHERIT_NONE);
        cmpstRadioFilter.setData("name", "cmpstRadioFilter");
        GridData cmpstRadioFilterlayoutData = new GridData();
        cmpstRadioFilterlayoutData.horizontalAlignment = SWT.FILL;
        cmpstRadioFilterlayoutData.verticalAlignment = SWT.CENTER;
        cmpstRadioFilterlayoutData.grabExcessHorizontalSpace = true;
        cmpstRadioFilter.setLayoutData(cmpstRadioFilterlayoutData);
        GridLayout cmpstRadioFilterlayout = new GridLayout(2, false);
        cmpstRadioFilterlayout.marginHeight = 0;
        cmpstRadioFilter.setLayout(cmpstRadioFilterlayout);
        //Create children of this container
        bttnAllLines = new Button(cmpstRadioFilter, SWT.RADIO);
        GridData bttnAllLineslayoutData = new GridData();
        bttnAllLineslayoutData.horizontalAlignment = SWT.END;
        bttnAllLineslayoutData.verticalAlignment = SWT.CENTER;
        bttnAllLines.setLayoutData(bttnAllLineslayoutData);
        // Both radios are tagged "Text" under "yrc:customType"; setBindingForComponents ties their
        // selection to the @Filter attribute.
        bttnAllLines.setData("yrc:customType", "Text");
        bttnAllLines.setText("QE_All_Lines");
        bttnAwaitingApproval = new Button(cmpstRadioFilter, SWT.RADIO);
        GridData bttnAwaitingApprovallayoutData = new GridData();
        bttnAwaitingApprovallayoutData.horizontalAlignment = SWT.END;
        bttnAwaitingApprovallayoutData.verticalAlignment = SWT.CENTER;
        bttnAwaitingApproval.setLayoutData(bttnAwaitingApprovallayoutData);
        bttnAwaitingApproval.setData("yrc:customType", "Text");
        bttnAwaitingApproval.setText("QE_Awaiting_Approval");
    }

    /**
     * The method is used for setting bindings for all the components of the Composite
     *
     */
    public void setBindingForComponents() {
        // For each widget in turn: create binding data named after its field, store it on the
        // widget with setData, then let the helper add attributes under the same name. The setData
        // key depends on the widget kind and is spelled differently: "YRCLabelBindingDefinition"
        // for labels, and the "Defination" spelling for text, button, link and table. A new widget
        // must use exactly the key its kind uses here.
        YRCLabelBindingData lblAddItembd = new YRCLabelBindingData();
        lblAddItembd.setName("lblAddItem");
        lblAddItem.setData("YRCLabelBindingDefinition", lblAddItembd);
        helper.setAdditionalLabelBindingAttributes(lblAddItembd, "lblAddItem");
        YRCTextBindingData txtAddItemIDbd = new YRCTextBindingData();
        txtAddItemIDbd.setName("txtAddItemID");
        // Binding strings are a model name, a colon and an XPath. Here the source path reads the
        // ItemID of items in getCompleteItemList, and the target path points at Item/@ItemID in
        // getCompleteItemList_input.
        txtAddItemIDbd.setTargetBinding("getCompleteItemList_input:/Item/@ItemID");
        txtAddItemIDbd.setSourceBinding("getCompleteItemList:/ItemList/Item/@ItemID");
        txtAddItemID.setData("YRCTextBindingDefination", txtAddItemIDbd);
        helper.setAdditionalTextBindingAttributes(txtAddItemIDbd, "txtAddItemID");
        YRCButtonBindingData bttnLookupbd = new YRCButtonBindingData();
        bttnLookupbd.setName("bttnLookup");
        // Neither this button nor the other action buttons gets an SWT selection listener; each
        // binding holds an enabled action handler and a fully qualified action id.
        bttnLookupbd.setActionHandlerEnabled(true);
        bttnLookupbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.quoteEntry.actions.YCDItemLookupAction");
        bttnLookup.setData("YRCButtonBindingDefination", bttnLookupbd);
        helper.setAdditionalButtonBindingAttributes(bttnLookupbd, "bttnLookup");
        YRCButtonBindingData bttnApplybd = new YRCButtonBindingData();
        bttnApplybd.setName("bttnApply");
        bttnApplybd.setActionHandlerEnabled(true);
        bttnApplybd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.quoteEntry.actions.YCDQuoteEntryQuoteLinesApplyAction");
        bttnApply.setData("YRCButtonBindingDefination", bttnApplybd);
        helper.setAdditionalButtonBindingAttributes(bttnApplybd, "bttnApply");
        YRCButtonBindingData bttnRecommendedSwitchbd = new YRCButtonBindingData();
        bttnRecommendedSwitchbd.setName("bttnRecommendedSwitch");
        bttnRecommendedSwitchbd.setActionHandlerEnabled(true);
        bttnRecommendedSwitchbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.quoteEntry.actions.YCDQuoteEntryQuoteLinesTypeSwitch");
        bttnRecommendedSwitch.setData("YRCButtonBindingDefination", bttnRecommendedSwitchbd);
        helper.setAdditionalButtonBindingAttributes(bttnRecommendedSwitchbd, "bttnRecommendedSwitch");
        YRCButtonBindingData bttnLineAdjustmentsbd = new YRCButtonBindingData();
        bttnLineAdjustmentsbd.setName("bttnLineAdjustments");
        bttnLineAdjustmentsbd.setActionHandlerEnabled(true);
        bttnLineAdjustmentsbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.quoteEntry.actions.YCDQuoteEntryQuoteLinesAddAdjustments");
        bttnLineAdjustments.setData("YRCButtonBindingDefination", bttnLineAdjustmentsbd);
        helper.setAdditionalButtonBindingAttributes(bttnLineAdjustmentsbd, "bttnLineAdjustments");
        YRCLabelBindingData lblQuoteLinesTitlebd = new YRCLabelBindingData();
        lblQuoteLinesTitlebd.setName("lblQuoteLinesTitle");
        lblQuoteLinesTitle.setData("YRCLabelBindingDefinition", lblQuoteLinesTitlebd);
        helper.setAdditionalLabelBindingAttributes(lblQuoteLinesTitlebd, "lblQuoteLinesTitle");
        YRCLinkBindingData lnkSearchCriteriabd = new YRCLinkBindingData();
        lnkSearchCriteriabd.setName("lnkSearchCriteria");
        lnkSearchCriteriabd.setActionHandlerEnabled(true);
        lnkSearchCriteriabd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.quoteEntry.actions.YCDQuoteEntryQuoteLinesShowFilterCriteria");
        lnkSearchCriteria.setData("YRCLinkBindingDefination", lnkSearchCriteriabd);
        helper.setAdditionalLinkBindingAttributes(lnkSearchCriteriabd, "lnkSearchCriteria");
        YRCButtonBindingData bttnNotesbd = new YRCButtonBindingData();
        bttnNotesbd.setName("bttnNotes");
        bttnNotesbd.setActionHandlerEnabled(true);
        bttnNotesbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.quoteEntry.actions.YCDQuoteEntryQuoteLineNotes");
        bttnNotes.setData("YRCButtonBindingDefination", bttnNotesbd);
        helper.setAdditionalButtonBindingAttributes(bttnNotesbd, "bttnNotes");
        YRCButtonBindingData bttnRelatedbd = new YRCButtonBindingData();
        bttnRelatedbd.setName("bttnRelated");
        bttnRelatedbd.setActionHandlerEnabled(true);
        bttnRelatedbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.quoteEntry.actions.YCDQuoteEntryQuoteLinesRelatedItemsAction");
        bttnRelated.setData("YRCButtonBindingDefination", bttnRelatedbd);
        helper.setAdditionalButtonBindingAttributes(bttnRelatedbd, "bttnRelated");
        YRCButtonBindingData bttnConfigurablebd = new YRCButtonBindingData();
        bttnConfigurablebd.setName("bttnConfigurable");
        bttnConfigurablebd.setActionHandlerEnabled(true);
        bttnConfigurablebd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.quoteEntry.actions.YCDQuoteEntryQuoteLinesConfigureItemAction");
        bttnConfigurable.setData("YRCButtonBindingDefination", bttnConfigurablebd);
        helper.setAdditionalButtonBindingAttributes(bttnConfigurablebd, "bttnConfigurable");
        YRCButtonBindingData bttnComponentLinesbd = new YRCButtonBindingData();
        bttnComponentLinesbd.setName("bttnComponentLines");
        bttnComponentLinesbd.setActionHandlerEnabled(true);
        bttnComponentLinesbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.quoteEntry.actions.YCDQuoteEntryQuoteLinesBundleComponents");
        bttnComponentLines.setData("YRCButtonBindingDefination", bttnComponentLinesbd);
        helper.setAdditionalButtonBindingAttributes(bttnComponentLinesbd, "bttnComponentLines");
        YRCLinkBindingData lnkItemDescriptionbd = new YRCLinkBindingData();
        lnkItemDescriptionbd.setName("lnkItemDescription");
        // Dynamic and bound to the selectedLine model, as are the cost and margin fields, so all
        // three preview values come from the line held in that model.
        lnkItemDescriptionbd.setDynamic(true);
        lnkItemDescriptionbd.setActionHandlerEnabled(true);
        lnkItemDescriptionbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.quoteEntry.actions.YCDQuoteEntryItemDetails");
        lnkItemDescriptionbd.setSourceBinding("selectedLine:/OrderLine/Item/@ItemID");
        lnkItemDescription.setData("YRCLinkBindingDefination", lnkItemDescriptionbd);
        helper.setAdditionalLinkBindingAttributes(lnkItemDescriptionbd, "lnkItemDescription");
        YRCLabelBindingData lblCostbd = new YRCLabelBindingData();
        lblCostbd.setName("lblCost");
        lblCost.setData("YRCLabelBindingDefinition", lblCostbd);
        helper.setAdditionalLabelBindingAttributes(lblCostbd, "lblCost");
        YRCTextBindingData txtUnitCostbd = new YRCTextBindingData();
        txtUnitCostbd.setName("txtUnitCost");
        // Formatted as a UnitPrice, with the currency read from the selected line's item cost
        // currency. The table's price columns use the order's currency instead.
        txtUnitCostbd.setDataType("UnitPrice");
        txtUnitCostbd.setCurrencyXPath("selectedLine:/OrderLine/Item/@CostCurrency");
        txtUnitCostbd.setDynamic(true);
        txtUnitCostbd.setSourceBinding("selectedLine:/OrderLine/ComputedPrice/@LineCost");
        txtUnitCost.setData("YRCTextBindingDefination", txtUnitCostbd);
        helper.setAdditionalTextBindingAttributes(txtUnitCostbd, "txtUnitCost");
        YRCLabelBindingData lblLineProfitMarginbd = new YRCLabelBindingData();
        lblLineProfitMarginbd.setName("lblLineProfitMargin");
        lblLineProfitMargin.setData("YRCLabelBindingDefinition", lblLineProfitMarginbd);
        helper.setAdditionalLabelBindingAttributes(lblLineProfitMarginbd, "lblLineProfitMargin");
        YRCTextBindingData txtLineProfitMarginbd = new YRCTextBindingData();
        txtLineProfitMarginbd.setName("txtLineProfitMargin");
        txtLineProfitMarginbd.setDynamic(true);
        // Shows the profit margin percentage from the selected line's overall totals, with no data
        // type or currency set.
        txtLineProfitMarginbd.setSourceBinding("selectedLine:/OrderLine/LineOverallTotals/@PercentProfitMargin");
        txtLineProfitMargin.setData("YRCTextBindingDefination", txtLineProfitMarginbd);
        helper.setAdditionalTextBindingAttributes(txtLineProfitMarginbd, "txtLineProfitMargin");
        YRCTableBindingData itemOrderLinebd = new YRCTableBindingData();
        itemOrderLinebd.setName("itemOrderLine");
        // The XPath keeps an OrderLine only if it has no Action, or an Action other than REMOVE,
        // and has no BundleParentLine carrying an OrderLineKey. For example, a line with
        // Action="REMOVE" is dropped, a line with Action="CREATE" is kept, and a line whose
        // BundleParentLine has an OrderLineKey is dropped whatever its Action.
        itemOrderLinebd.setSourceBinding("getOrderLineList_output:/OrderLineList/OrderLine[(not(@Action) or @Action != 'REMOVE') and not(BundleParentLine/@OrderLineKey)]");
        itemOrderLinebd.setTargetBinding("changeOrder_input:/Order/OrderLines");
        // Both arrays have 12 slots, one per TableColumn created in createItemOrderLine. The
        // counter moves on after each column, so slot i must describe column i. Adding or removing
        // a column means changing both sizes, this sequence and createItemOrderLine together;
        // writing a thirteenth entry would throw ArrayIndexOutOfBoundsException.
        YRCTblClmBindingData[] itemOrderLineClmBd = new YRCTblClmBindingData[12];
        // Editor slots that are never set stay null. Only slot 2 gets a checkbox editor, and slots
        // 3 and 6 get a text box editor.
        String[] itemOrderLineEditors = new String[12];
        int itemOrderLineCounter = 0;
        itemOrderLineClmBd[itemOrderLineCounter] = new YRCTblClmBindingData();
        itemOrderLineClmBd[itemOrderLineCounter].setName("tblClmnFiller");
        // Index 0, the filler, has a name and a filter flag but no attribute, so it shows nothing.
        itemOrderLineClmBd[itemOrderLineCounter].setFilterReqd(true);
        itemOrderLineCounter++;
        itemOrderLineClmBd[itemOrderLineCounter] = new YRCTblClmBindingData();
        itemOrderLineClmBd[itemOrderLineCounter].setName("tblClmnRemoveLine");
        // Index 1 binds @RemoveLine and is marked as a link.
        itemOrderLineClmBd[itemOrderLineCounter].setAttributeBinding("@RemoveLine");
        itemOrderLineClmBd[itemOrderLineCounter].setLinkReqd(true);
        itemOrderLineClmBd[itemOrderLineCounter].setColumnBinding("Remove_Line");
        itemOrderLineCounter++;
        itemOrderLineClmBd[itemOrderLineCounter] = new YRCTblClmBindingData();
        itemOrderLineClmBd[itemOrderLineCounter].setName("tblClmnSelected");
        // Index 2 maps the checked state to Y and the unchecked state to N on @Checked, and writes
        // the value back to OrderLine/@Checked.
        itemOrderLineClmBd[itemOrderLineCounter].setAttributeBinding("@Checked");
        itemOrderLineClmBd[itemOrderLineCounter].setCheckedBinding("Y");
        itemOrderLineClmBd[itemOrderLineCounter].setUnCheckedBinding("N");
        itemOrderLineEditors[itemOrderLineCounter] = "YRCCheckBoxCellEditor";
        itemOrderLineClmBd[itemOrderLineCounter].setFilterReqd(true);
        itemOrderLineClmBd[itemOrderLineCounter].setTargetAttributeBinding("OrderLine/@Checked");
        itemOrderLineCounter++;
        itemOrderLineClmBd[itemOrderLineCounter] = new YRCTblClmBindingData();
        itemOrderLineClmBd[itemOrderLineCounter].setName("tblClmnItemImage");
        // Index 3 binds Item/@ItemID but ignores its text and shows a server image instead. It
        // uses the small image configuration, and the helper picks the theme for each row element.
        itemOrderLineClmBd[itemOrderLineCounter].setAttributeBinding("Item/@ItemID");
        itemOrderLineEditors[itemOrderLineCounter] = "YRCTextBoxCellEditor";
        itemOrderLineClmBd[itemOrderLineCounter].setIgnoreText(true);
        itemOrderLineClmBd[itemOrderLineCounter].setDefaultServerImageProvider(new IYRCDefaultServerImageProvider() {
            public String getImageTheme(Object element) {
                return helper.getImageTheme(element, "tblClmnItemImage");
            }

        });
        itemOrderLineClmBd[itemOrderLineCounter].setServerImageConfiguration("IMAGE_SMALL");
        itemOrderLineCounter++;
        itemOrderLineClmBd[itemOrderLineCounter] = new YRCTblClmBindingData();
        itemOrderLineClmBd[itemOrderLineCounter].setName("tblclmLineSeqNo");
        // Index 4, the line number column, shows @PrimeLineNo and can be sorted and filtered.
        itemOrderLineClmBd[itemOrderLineCounter].setAttributeBinding("@PrimeLineNo");
        itemOrderLineClmBd[itemOrderLineCounter].setSortReqd(true);
        itemOrderLineClmBd[itemOrderLineCounter].setFilterReqd(true);
        itemOrderLineClmBd[itemOrderLineCounter].setColumnBinding("Line_#");
        itemOrderLineCounter++;
        itemOrderLineClmBd[itemOrderLineCounter] = new YRCTblClmBindingData();
        itemOrderLineClmBd[itemOrderLineCounter].setName("tblClmnItem");
        itemOrderLineClmBd[itemOrderLineCounter].setAttributeBinding("Item/@ItemID");
        itemOrderLineClmBd[itemOrderLineCounter].setSortReqd(true);
        itemOrderLineClmBd[itemOrderLineCounter].setFilterReqd(true);
        itemOrderLineClmBd[itemOrderLineCounter].setColumnBinding("lbl_Item_ID");
        itemOrderLineClmBd[itemOrderLineCounter].setTargetAttributeBinding("OrderLine/Item/@ItemID");
        // Index 5 shows text from the helper rather than the raw ItemID, and its target writes
        // Item/@ItemID back on the OrderLine. The same label-provider pattern, keyed by column
        // name, is used for indexes 6 through 11.
        itemOrderLineClmBd[itemOrderLineCounter].setLabelProvider(new IYRCTableColumnTextProvider() {
            public String getColumnText(Element element) {
                return helper.getColumnText(element, "tblClmnItem");
            }

        });
        itemOrderLineCounter++;
        itemOrderLineClmBd[itemOrderLineCounter] = new YRCTblClmBindingData();
        itemOrderLineClmBd[itemOrderLineCounter].setName("tblClmnQuantity");
        itemOrderLineClmBd[itemOrderLineCounter].setAttributeBinding("@OrderedQty");
        itemOrderLineEditors[itemOrderLineCounter] = "YRCTextBoxCellEditor";
        itemOrderLineClmBd[itemOrderLineCounter].setSortReqd(true);
        itemOrderLineClmBd[itemOrderLineCounter].setFilterReqd(true);
        // Index 6, quantity, is the only mandatory column. It has a text box editor and writes to
        // OrderLine/@OrderedQty.
        itemOrderLineClmBd[itemOrderLineCounter].setMandatory(true);
        itemOrderLineClmBd[itemOrderLineCounter].setSortBinding("@OrderedQty");
        itemOrderLineClmBd[itemOrderLineCounter].setColumnBinding("Qty");
        itemOrderLineClmBd[itemOrderLineCounter].setTargetAttributeBinding("OrderLine/@OrderedQty");
        itemOrderLineClmBd[itemOrderLineCounter].setLabelProvider(new IYRCTableColumnTextProvider() {
            public String getColumnText(Element element) {
                return helper.getColumnText(element, "tblClmnQuantity");
            }

        });
        itemOrderLineCounter++;
        itemOrderLineClmBd[itemOrderLineCounter] = new YRCTblClmBindingData();
        itemOrderLineClmBd[itemOrderLineCounter].setName("tblClmnUnitPrice");
        itemOrderLineClmBd[itemOrderLineCounter].setAttributeBinding("ComputedPrice/@UnitPrice");
        // Index 7 formats the unit price in the order's currency, read from
        // getCompleteOrderDetails_output, and sorts by the same attribute it shows.
        itemOrderLineClmBd[itemOrderLineCounter].setCurrencyXPath("getCompleteOrderDetails_output:/Order/PriceInfo/@Currency");
        itemOrderLineClmBd[itemOrderLineCounter].setLinkReqd(true);
        itemOrderLineClmBd[itemOrderLineCounter].setSortReqd(true);
        itemOrderLineClmBd[itemOrderLineCounter].setFilterReqd(true);
        itemOrderLineClmBd[itemOrderLineCounter].setSortBinding("ComputedPrice/@UnitPrice");
        itemOrderLineClmBd[itemOrderLineCounter].setColumnBinding("Unit_Price");
        itemOrderLineClmBd[itemOrderLineCounter].setLabelProvider(new IYRCTableColumnTextProvider() {
            public String getColumnText(Element element) {
                return helper.getColumnText(element, "tblClmnUnitPrice");
            }

        });
        itemOrderLineCounter++;
        itemOrderLineClmBd[itemOrderLineCounter] = new YRCTblClmBindingData();
        itemOrderLineClmBd[itemOrderLineCounter].setName("tblclmAdjustments");
        // Index 8 shows ComputedPrice/@Discount but sorts by ComputedPrice/@AdjustedValue, so its
        // sort order follows the adjusted value rather than the number displayed.
        itemOrderLineClmBd[itemOrderLineCounter].setAttributeBinding("ComputedPrice/@Discount");
        itemOrderLineClmBd[itemOrderLineCounter].setLinkReqd(true);
        itemOrderLineClmBd[itemOrderLineCounter].setSortReqd(true);
        itemOrderLineClmBd[itemOrderLineCounter].setFilterReqd(true);
        itemOrderLineClmBd[itemOrderLineCounter].setSortBinding("ComputedPrice/@AdjustedValue");
        itemOrderLineClmBd[itemOrderLineCounter].setDataType("UnitPrice");
        itemOrderLineClmBd[itemOrderLineCounter].setColumnBinding("Adjustment");
        itemOrderLineClmBd[itemOrderLineCounter].setLabelProvider(new IYRCTableColumnTextProvider() {
            public String getColumnText(Element element) {
                return helper.getColumnText(element, "tblclmAdjustments");
            }

        });
        itemOrderLineCounter++;
        itemOrderLineClmBd[itemOrderLineCounter] = new YRCTblClmBindingData();
        itemOrderLineClmBd[itemOrderLineCounter].setName("tblClmnAdjustmentButton");
        // Index 9 binds Promotions/@TotalNumberOfRecords and is marked as a link; its text comes
        // from the helper.
        itemOrderLineClmBd[itemOrderLineCounter].setAttributeBinding("Promotions/@TotalNumberOfRecords");
        itemOrderLineClmBd[itemOrderLineCounter].setLinkReqd(true);
        itemOrderLineClmBd[itemOrderLineCounter].setFilterReqd(true);
        itemOrderLineClmBd[itemOrderLineCounter].setLabelProvider(new IYRCTableColumnTextProvider() {
            public String getColumnText(Element element) {
                return helper.getColumnText(element, "tblClmnAdjustmentButton");
            }

        });
        itemOrderLineCounter++;
        itemOrderLineClmBd[itemOrderLineCounter] = new YRCTblClmBindingData();
        itemOrderLineClmBd[itemOrderLineCounter].setName("tblclmLineTotal");
        // Index 10 shows the line total without tax in the order's currency and sorts by that same
        // value.
        itemOrderLineClmBd[itemOrderLineCounter].setAttributeBinding("ComputedPrice/@LineTotalWithoutTax");
        itemOrderLineClmBd[itemOrderLineCounter].setCurrencyXPath("getCompleteOrderDetails_output:/Order/PriceInfo/@Currency");
        itemOrderLineClmBd[itemOrderLineCounter].setSortReqd(true);
        itemOrderLineClmBd[itemOrderLineCounter].setFilterReqd(true);
        itemOrderLineClmBd[itemOrderLineCounter].setSortBinding("ComputedPrice/@LineTotalWithoutTax");
        itemOrderLineClmBd[itemOrderLineCounter].setColumnBinding("LineTotal");
        itemOrderLineClmBd[itemOrderLineCounter].setLabelProvider(new IYRCTableColumnTextProvider() {
            public String getColumnText(Element element) {
                return helper.getColumnText(element, "tblclmLineTotal");
            }

        });
        itemOrderLineCounter++;
        itemOrderLineClmBd[itemOrderLineCounter] = new YRCTblClmBindingData();
        itemOrderLineClmBd[itemOrderLineCounter].setName("tblClmnApprovalRequired");
        // Index 11 binds @OrderLineKey; what the approval column shows is decided by the helper's
        // label provider.
        itemOrderLineClmBd[itemOrderLineCounter].setAttributeBinding("@OrderLineKey");
        itemOrderLineClmBd[itemOrderLineCounter].setFilterReqd(true);
        itemOrderLineClmBd[itemOrderLineCounter].setLabelProvider(new IYRCTableColumnTextProvider() {
            public String getColumnText(Element element) {
                return helper.getColumnText(element, "tblClmnApprovalRequired");
            }

        });
        itemOrderLineCounter++;
        // Settings at table level follow the filled column array: sorting and filtering are on,
        // and default sort is off.
        itemOrderLinebd.setTblClmBindings(itemOrderLineClmBd);
        itemOrderLinebd.setCellTypes(itemOrderLineEditors);
        itemOrderLinebd.setSortRequired(true);
        itemOrderLinebd.setFilterReqd(true);
        itemOrderLinebd.setDefaultSort(false);
        itemOrderLinebd.setCopySourceModelAttributes(true);
        // Stored on the table before the helper adjusts it, the same order used for every other
        // widget.
        itemOrderLine.setData("YRCTableBindingDefination", itemOrderLinebd);
        helper.setAdditionalTableBindingAttributes(itemOrderLinebd, "itemOrderLine");
        // Label bindings in this method set only a name before the helper call.
        YRCLabelBindingData lblItembd = new YRCLabelBindingData();
        lblItembd.setName("lblItem");
        lblItem.setData("YRCLabelBindingDefinition", lblItembd);
        helper.setAdditionalLabelBindingAttributes(lblItembd, "lblItem");
        YRCTextBindingData txtItemDescriptionbd = new YRCTextBindingData();
        txtItemDescriptionbd.setName("txtItemDescription");
        // Dynamic text field. Its source is the ItemID in the input model, and its target is the
        // Value of an Exp inside an Or ComplexQuery in getOrderLineList_input.
        txtItemDescriptionbd.setTargetBinding("getOrderLineList_input:/OrderLine/ComplexQuery/Or/Exp/@Value");
        txtItemDescriptionbd.setDynamic(true);
        txtItemDescriptionbd.setSourceBinding("input:/OrderLine/Item/@ItemID");
        txtItemDescription.setData("YRCTextBindingDefination", txtItemDescriptionbd);
        helper.setAdditionalTextBindingAttributes(txtItemDescriptionbd, "txtItemDescription");
        YRCButtonBindingData bttnSearchbd = new YRCButtonBindingData();
        bttnSearchbd.setName("bttnSearch");
        bttnSearchbd.setActionHandlerEnabled(true);
        bttnSearchbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.quoteEntry.actions.YCDQuoteEntrySearchAction");
        bttnSearch.setData("YRCButtonBindingDefination", bttnSearchbd);
        helper.setAdditionalButtonBindingAttributes(bttnSearchbd, "bttnSearch");
        YRCButtonBindingData bttnAllLinesbd = new YRCButtonBindingData();
        bttnAllLinesbd.setName("bttnAllLines");
        // Both radio buttons share one source path and one target path on @Filter; they differ
        // only in their checked value, "All" or "Approval".
        bttnAllLinesbd.setSourceBinding("input:/OrderLine/@Filter");
        bttnAllLinesbd.setTargetBinding("getOrderLineList_input:/OrderLine/@Filter");
        bttnAllLinesbd.setCheckedBinding("All");
        bttnAllLines.setData("YRCButtonBindingDefination", bttnAllLinesbd);
        helper.setAdditionalButtonBindingAttributes(bttnAllLinesbd, "bttnAllLines");
        YRCButtonBindingData bttnAwaitingApprovalbd = new YRCButtonBindingData();
        bttnAwaitingApprovalbd.setName("bttnAwaitingApproval");
        bttnAwaitingApprovalbd.setSourceBinding("input:/OrderLine/@Filter");
        bttnAwaitingApprovalbd.setTargetBinding("getOrderLineList_input:/OrderLine/@Filter");
        bttnAwaitingApprovalbd.setCheckedBinding("Approval");
        bttnAwaitingApproval.setData("YRCButtonBindingDefination", bttnAwaitingApprovalbd);
        helper.setAdditionalButtonBindingAttributes(bttnAwaitingApprovalbd, "bttnAwaitingApproval");

    }

    /**
     * Looks up the control by name through the behavior; if the lookup returns null, the call does
     * nothing.
     */
    void enableField(String ctrlName, boolean enable) {
        Control ctrl = myBehavior.getControl(ctrlName);
        if (null != ctrl) {
            ctrl.setEnabled(enable);
        }
    }

    /**
     * Hides the control and excludes it from the layout, or shows and includes it
     * again unless it is a hidden extended control.
     *
     */
    void excludeField(String ctrlName, boolean exclude) {
        // The condition reduces to this: hiding always goes ahead, while showing goes ahead only
        // if the behavior does not report the control as a hidden extended control. For example,
        // excludeField("bttnNotes", false) does nothing when isExtendedControlHidden("bttnNotes")
        // is true. A null lookup result is ignored.
        Control ctrl = myBehavior.getControl(ctrlName);
        if (ctrl != null && (exclude || (!exclude && !myBehavior.isExtendedControlHidden(ctrlName)))) {
            // A control with no layout data gets a new GridData, so the exclude flag has somewhere
            // to be set.
            Object obj = ctrl.getLayoutData();
            if (obj == null) {
                obj = new GridData();
                ctrl.setLayoutData(obj);
            }
            ctrl.setVisible(!exclude);
            // Only GridData and RowData carry an exclude flag here; any other kind of layout data
            // gets just the visibility change. Neither step lays out the parent again, so a layout
            // call on the parent is needed before the freed or restored space appears.
            if (obj instanceof GridData) {
                ((GridData) obj).exclude = exclude;
            } else if (obj instanceof RowData) {
                ((RowData) obj).exclude = exclude;
            }
        }
    }

    /**
     * Changes visibility only and leaves layout data alone, so a hidden control still keeps its
     * space. Showing is skipped for a hidden extended control; hiding is never skipped. A null
     * lookup result is ignored.
     */
    void showField(String ctrlName, boolean toShow) {
        if (!toShow || (toShow && !myBehavior.isExtendedControlHidden(ctrlName))) {
            Control ctrl = myBehavior.getControl(ctrlName);
            if (null != ctrl) {
                ctrl.setVisible(toShow);
            }
        }
    }

    /**
     * Calls a public setEditable(boolean) on the control's runtime class by reflection. This works
     * for controls such as SWT Text and returns false for controls without that method, such as
     * Button. Any reflection failure or a null lookup also gives false; true means the call ran.
     */
    @SuppressWarnings("unchecked")
    boolean setEditable(String ctrlName, boolean enable) {
        Control ctrl = myBehavior.getControl(ctrlName);
        if (null != ctrl) {
            try {
                // getMethod finds only public methods, inherited ones included; a missing method
                // arrives as NoSuchMethodException.
                Method method = ctrl.getClass().getMethod("setEditable", new Class[]{boolean.class});
                if (null == method) {
                    return false;
                }
                // An exception thrown inside setEditable itself arrives wrapped in
                // InvocationTargetException and also results in false.
                method.invoke(ctrl, new Object[]{new Boolean(enable)});
            } catch (SecurityException e) {
                return false;
            } catch (IllegalArgumentException e) {
                return false;
            } catch (NoSuchMethodException e) {
                return false;
            } catch (IllegalAccessException e) {
                return false;
            } catch (InvocationTargetException e) {
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Same reflective pattern with setText(String): Text, Label, Button and Link have the method,
     * while Table does not and gives false. A null text makes the String copy throw
     * NullPointerException, which none of the catch clauses handles.
     */
    @SuppressWarnings("unchecked")
    boolean setText(String ctrlName, String text) {
        Control ctrl = myBehavior.getControl(ctrlName);
        if (null != ctrl) {
            try {
                Method method = ctrl.getClass().getMethod("setText", new Class[]{String.class});
                if (null == method) {
                    return false;
                }
                // The text is copied into a new String before the call; any exception inside the
                // control's setText becomes false.
                method.invoke(ctrl, new Object[]{new String(text)});
            } catch (SecurityException e) {
                return false;
            } catch (IllegalArgumentException e) {
                return false;
            } catch (NoSuchMethodException e) {
                return false;
            } catch (IllegalAccessException e) {
                return false;
            } catch (InvocationTargetException e) {
                return false;
            }
            return true;
        }
        return false;
    }

    public String getFormId() {
        return FORM_ID;
    }

    /**
     * This panel supplies no help id and no panel holder; callers get null for both.
     */
    public String getHelpId() {
        return null;
    }

    public IYRCPanelHolder getPanelHolder() {
        return null;
    }

    /**
     * Returns the panel itself rather than its inner root composite.
     */
    public Composite getRootPanel() {
        return this;
    }

    /**
     * Overrides Composite.setFocus; the helper decides which child gets focus and what result to
     * return.
     */
    public boolean setFocus() {
        return helper.setFocus();
    }

    /**
     * Returns null until the constructor has finished.
     */
    public YCDQuoteEntryQuoteLinesPanelBehavior getBehavior() {
        return myBehavior;
    }

    public YCDQuoteEntryQuoteLinesPanelHelper getHelper() {
        return helper;
    }

    /**
     * These three interface calls are answered by the behavior, so they require the constructor to
     * have finished.
     */
    public boolean resetSearchCriteria() {
        return myBehavior.resetSearchCriteria();
    }

    public boolean search() {
        return myBehavior.search();
    }

    public boolean hide() {
        return myBehavior.hide();
    }

    public YRCPaginationData getPaginationData() {
        // Passes the constant 3 and the lines table to the helper, which builds the pagination
        // data.
        return helper.getPaginationData(3, itemOrderLine);
    }

}
