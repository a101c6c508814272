/*
 * Builds one wizard page for resolving pick shortages. The page has three stacked sections: an
 * option area with two top-level radio choices, each followed by an indented block, then a table
 * showing only shipment lines whose ShortageQty is above zero, then a Previous, Next and Close
 * button row. Construction runs in a fixed order: the widgets are built, a binding definition is
 * attached to each bound control with setData, and only then is the behavior created. Paint, radio
 * selection and column-text events all go to the shared helper along with the control's name
 * string, while each table row's resolution combo gets its entries from the behavior. The
 * package-private field utilities find controls by name through the behavior, and the wizard
 * behavior is held separately for the owning wizard to set.
 */
package com.pelmevel.pca.ycd.rcp.tasks.customerPick.wizardpages;

import com.pelmevel.yfc.rcp.IYRCComboContentProvider;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.IYRCTableColumnTextProvider;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCComboBindingData;
import com.pelmevel.yfc.rcp.YRCDynamicComboBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCTableBindingData;
import com.pelmevel.yfc.rcp.YRCTblClmBindingData;
import com.pelmevel.yfc.rcp.YRCWizardBehavior;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.w3c.dom.Element;

/**
 * class YCDCustomerPickShortageResolution
 * 
 */
public class YCDCustomerPickShortageResolution extends Composite implements IYRCComposite {
    /**
     * Returned by getBehavior, and used by every name-based utility (enableField, excludeField,
     * showField, setEditable, setText) to resolve a control name to a Control. It is also read
     * lazily by the table's resolution combo content provider.
     */
    private YCDCustomerPickShortageResolutionBehavior myBehavior;

    /**
     * Passed to both the helper and the behavior when they are constructed, and returned by
     * getFormId, so all three objects identify the screen by the same string.
     */
    public static String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.customerPick.wizardpages.YCDCustomerPickShortageResolution";

    /**
     * Nothing in this class assigns it except setWizBehavior, so getWizardBehavior returns null
     * until the owning wizard supplies one.
     */
    private YRCWizardBehavior wizBehavior;

    /**
     * Assigned before initialize runs, because every paint and selection listener and every
     * binding step below calls into this object. It is the one place that learns which control
     * fired, through the name strings passed with each call.
     */
    private YCDCustomerPickShortageResolutionHelper helper;
    /**
     * radioPickLater and radioShrtgRslnByLine are both direct children of
     * pnlBodyShortageResolution, so SWT makes them one mutually exclusive radio group: selecting
     * one clears the other.
     */
    Button radioPickLater;

    /**
     * radioInventoryShrtg, radioCstmrPreference and radioCancelRemaining share the parent
     * cmpstShrtgRsln, so they form a second radio group that does not interact with the two
     * top-level choices. Moving any radio to another parent would change which group it belongs
     * to.
     */
    Button radioInventoryShrtg;

    Button radioCstmrPreference;

    Button radioCancelRemaining;

    Button radioShrtgRslnByLine;

    Button btnPrevious;

    Button bttnNext;

    Button bttnClose;

    /**
     * The six column fields are created in this order, and setBindingForComponents fills its six
     * column binding entries in the same order, from index 0 to 5.
     */
    TableColumn tblClmnItemID;

    TableColumn tblClmnItemDescription;

    TableColumn tblClmnOrderQtyUOM;

    TableColumn tblClmnShrtgQtyUOM;

    TableColumn tblClmnShortageResolution;

    /**
     * Created with width 0 and resizing turned off, so this column takes no visible space in the
     * table.
     */
    TableColumn tblClmnImage;

    Label lblTitleShortageResolution;

    Label lblChooseCnclRsn;

    Label lblLineCnclRsn;

    Label lblTitleShortageResolutionByLine;

    /**
     * Its rows come from the table binding's source path, which selects only ShipmentLine elements
     * whose ShortageQty is greater than zero.
     */
    Table tblShortageResolution;

    /**
     * cmbCancelRsn sits in the row under radioCancelRemaining, and cmbLineCnclRsn sits in the row
     * under radioShrtgRslnByLine. Both are created READ_ONLY, so the user can only choose an entry
     * from the bound list and cannot type a value.
     */
    Combo cmbCancelRsn;

    Combo cmbLineCnclRsn;

    /**
     * Top of the widget tree under this composite. Its three sections are created in on-screen
     * order, top to bottom.
     */
    Composite pnlRoot;

    Composite cmpstShortageResolution;

    Composite pnlTitleShortageResolution;

    Composite pnlBodyShortageResolution;

    Composite cmpstShrtgRsln;

    Composite cmpstCnclRsn;

    Composite cmpstLineLevelCncl;

    Composite cmpstShortageResolutionByLine;

    Composite pnlTitleShortageResolutionByLine;

    Composite pnlBodyShortageResolutionByLine;

    Composite cmpstButtons;

    /**
     * Delegates with a null input, which is handed unchanged to the helper and later to the
     * behavior.
     */
    public YCDCustomerPickShortageResolution(Composite parent, int style) {
        this(parent, style, null);
    }

    /**
     * Builds the widget tree, then lets the helper see the finished screen, then attaches binding
     * definitions, then creates the behavior. The order matters: helper.screenInitialized runs
     * before any binding data exists, and helper.bindingRegistered runs only after
     * setBindingForComponents has stored every definition on its control. The behavior is created
     * last, so myBehavior is still null throughout initialize and setBindingForComponents. Any
     * code reached before the last two lines must not call myBehavior, and neither may
     * enableField, excludeField, showField, setEditable or setText.
     */
    public YCDCustomerPickShortageResolution(Composite parent, int style, Object input) {
        super(parent, style);
        // calling the helper class created for the composite
        helper = new YCDCustomerPickShortageResolutionHelper(this, FORM_ID, input);
        // Builds every widget. The listeners installed here capture this instance and read the
        // helper field when events fire.
        initialize();

        helper.screenInitialized();
        setBindingForComponents();

        helper.bindingRegistered();

        myBehavior = new YCDCustomerPickShortageResolutionBehavior(this, FORM_ID, input, helper);
        // The helper was constructed without a behavior and went through screenInitialized and
        // bindingRegistered without one. This call is the first point at which it can reach the
        // behavior.
        helper.setBehavior(myBehavior);
    }

    /**
     * The composite gets a one-column grid with no spacing or margins, so pnlRoot, its only child,
     * fills it edge to edge.
     */
    private void initialize() {
        // Containers are tagged with a "name" data entry equal to their field name. The same
        // strings appear as binding names and as the name arguments passed to the helper.
        setData("name", "this");
        GridLayout thislayout = new GridLayout(1, false);
        thislayout.horizontalSpacing = 0;
        thislayout.verticalSpacing = 0;
        thislayout.marginHeight = 0;
        thislayout.marginWidth = 0;

        setLayout(thislayout);
        createPnlRoot();
    }

    private void createPnlRoot() {
        // pnlRoot fills and grabs space in both directions, so any size the page gains is passed
        // on to its three sections.
        pnlRoot = new Composite(this, SWT.NONE);
        pnlRoot.setBackgroundMode(SWT.NONE);
        pnlRoot.setData("name", "pnlRoot");
        GridData pnlRootlayoutData = new GridData();
        pnlRootlayoutData.horizontalAlignment = GridData.FILL;
        pnlRootlayoutData.verticalAlignment = GridData.FILL;
        pnlRootlayoutData.grabExcessHorizontalSpace = true;

        pnlRootlayoutData.grabExcessVerticalSpace = true;

        pnlRoot.setLayoutData(pnlRootlayoutData);
        pnlRoot.setData("yrc:customType", "TaskComposite");
        GridLayout pnlRootlayout = new GridLayout(1, false);
        pnlRootlayout.horizontalSpacing = 0;
        pnlRootlayout.verticalSpacing = 0;
        pnlRootlayout.marginHeight = 0;
        pnlRootlayout.marginWidth = 0;

        pnlRoot.setLayout(pnlRootlayout);
        // The creation order is the on-screen order. Only the middle section grabs extra vertical
        // space, so it absorbs all added height while the option section and the button row keep
        // their natural heights.
        createCmpstShortageResolution();
        createCmpstShortageResolutionByLine();
        createCmpstButtons();
    }

    private void createCmpstButtons() {
        // A three-column grid keeps the three push buttons on a single row.
        cmpstButtons = new Composite(pnlRoot, SWT.NONE);
        cmpstButtons.setBackgroundMode(SWT.NONE);
        cmpstButtons.setData("name", "cmpstButtons");
        GridData cmpstButtonslayoutData = new GridData();
        cmpstButtonslayoutData.horizontalAlignment = GridData.FILL;
        cmpstButtonslayoutData.verticalAlignment = SWT.CENTER;
        cmpstButtonslayoutData.grabExcessHorizontalSpace = true;

        cmpstButtons.setLayoutData(cmpstButtonslayoutData);
        cmpstButtons.setData("yrc:customType", "TaskComposite");//$NON-NLS-2$
        GridLayout cmpstButtonslayout = new GridLayout(3, false);
        cmpstButtonslayout.horizontalSpacing = 3;
        cmpstButtonslayout.verticalSpacing = 3;
        cmpstButtonslayout.marginHeight = 3;
        cmpstButtonslayout.marginWidth = 3;

        cmpstButtons.setLayout(cmpstButtonslayout);

        btnPrevious = new Button(cmpstButtons, SWT.PUSH);
        GridData btnPreviouslayoutData = new GridData();
        btnPreviouslayoutData.verticalAlignment = SWT.CENTER;
        // Previous's column grabs the spare width, but the button keeps the default BEGINNING
        // alignment. The result is that Previous sits at the left edge while Next and Close are
        // pushed together to the right.
        btnPreviouslayoutData.grabExcessHorizontalSpace = true;

        // Each of the three buttons gets a 25-pixel height hint, so the row height does not depend
        // on the button text or platform defaults.
        btnPreviouslayoutData.heightHint = 25;

        btnPrevious.setLayoutData(btnPreviouslayoutData);
        btnPrevious.setData("yrc:customType", "Button"); //$NON-NLS-2$
        btnPrevious.setText("Previous_Btn");//$NON-NLS-1$

        bttnNext = new Button(cmpstButtons, SWT.PUSH);
        GridData bttnNextlayoutData = new GridData();
        bttnNextlayoutData.horizontalAlignment = GridData.CENTER;
        bttnNextlayoutData.heightHint = 25;

        bttnNext.setLayoutData(bttnNextlayoutData);
        bttnNext.setData("yrc:customType", "Button"); //$NON-NLS-2$
        bttnNext.setText("Btn_Next");//$NON-NLS-1$

        bttnClose = new Button(cmpstButtons, SWT.PUSH);
        GridData bttnCloselayoutData = new GridData();
        bttnCloselayoutData.horizontalAlignment = GridData.CENTER;
        bttnCloselayoutData.heightHint = 25;

        bttnClose.setLayoutData(bttnCloselayoutData);
        bttnClose.setData("yrc:customType", "Button"); //$NON-NLS-2$
        bttnClose.setText("Btn_Close");//$NON-NLS-1$

    }

    private void createCmpstShortageResolutionByLine() {
        // A bordered section that both fills and grabs space, which makes it the part of the page
        // that grows with the window.
        cmpstShortageResolutionByLine = new Composite(pnlRoot, SWT.BORDER);
        cmpstShortageResolutionByLine.setBackgroundMode(SWT.NONE);
        cmpstShortageResolutionByLine.setData("name", "cmpstShortageResolutionByLine");
        GridData cmpstShortageResolutionByLinelayoutData = new GridData();
        cmpstShortageResolutionByLinelayoutData.horizontalAlignment = GridData.FILL;
        cmpstShortageResolutionByLinelayoutData.verticalAlignment = GridData.FILL;
        cmpstShortageResolutionByLinelayoutData.grabExcessHorizontalSpace = true;

        cmpstShortageResolutionByLinelayoutData.grabExcessVerticalSpace = true;

        cmpstShortageResolutionByLine.setLayoutData(cmpstShortageResolutionByLinelayoutData);
        cmpstShortageResolutionByLine.setData("yrc:customType", "TaskComposite");
        GridLayout cmpstShortageResolutionByLinelayout = new GridLayout(1, false);
        cmpstShortageResolutionByLinelayout.horizontalSpacing = 0;
        cmpstShortageResolutionByLinelayout.verticalSpacing = 0;
        cmpstShortageResolutionByLinelayout.marginHeight = 0;
        cmpstShortageResolutionByLinelayout.marginWidth = 0;

        cmpstShortageResolutionByLine.setLayout(cmpstShortageResolutionByLinelayout);
        // Add a Paint Listener for the Composite

        cmpstShortageResolutionByLine.addPaintListener(new PaintListener() {

            public void paintControl(PaintEvent e) {
                // Every paint listener calls the same helper method, so this second argument is
                // the only way the helper can tell which composite is being painted.
                helper.paintControl(e, "cmpstShortageResolutionByLine");//$NON-NLS-1$
            }
        });

        createPnlTitleShortageResolutionByLine();
        createPnlBodyShortageResolutionByLine();
    }

    /**
     * Body panel holding the table with the line specific shortage resolution.
     */
    private void createPnlBodyShortageResolutionByLine() {
        // The body has a one-column grid with no margins, and the table is its only child. The
        // table therefore occupies the whole body.
        pnlBodyShortageResolutionByLine = new Composite(cmpstShortageResolutionByLine, SWT.NONE);
        pnlBodyShortageResolutionByLine.setBackgroundMode(SWT.NONE);
        pnlBodyShortageResolutionByLine.setData("name", "pnlBodyShortageResolutionByLine");
        GridData pnlBodyShortageResolutionByLinelayoutData = new GridData();
        pnlBodyShortageResolutionByLinelayoutData.horizontalAlignment = GridData.FILL;
        pnlBodyShortageResolutionByLinelayoutData.verticalAlignment = GridData.FILL;

        pnlBodyShortageResolutionByLinelayoutData.grabExcessHorizontalSpace = true;

        pnlBodyShortageResolutionByLinelayoutData.grabExcessVerticalSpace = true;

        pnlBodyShortageResolutionByLine.setLayoutData(pnlBodyShortageResolutionByLinelayoutData);
        GridLayout pnlBodyShortageResolutionByLinelayout = new GridLayout(1, false);
        pnlBodyShortageResolutionByLinelayout.horizontalSpacing = 0;
        pnlBodyShortageResolutionByLinelayout.verticalSpacing = 0;
        pnlBodyShortageResolutionByLinelayout.marginHeight = 0;
        pnlBodyShortageResolutionByLinelayout.marginWidth = 0;

        pnlBodyShortageResolutionByLine.setLayout(pnlBodyShortageResolutionByLinelayout);
        createTblShortageResolution();
    }

    private void createTblShortageResolution() {
        // FULL_SELECTION highlights the entire row when a line is selected, not just its first
        // cell.
        tblShortageResolution = new Table(pnlBodyShortageResolutionByLine, SWT.FULL_SELECTION);
        tblShortageResolution.setHeaderVisible(true);
        tblShortageResolution.setLinesVisible(true);
        tblShortageResolution.setData("name", "tblShortageResolution");
        GridData tblShortageResolutionlayoutData = new GridData();
        tblShortageResolutionlayoutData.horizontalAlignment = GridData.FILL;
        tblShortageResolutionlayoutData.verticalAlignment = GridData.FILL;
        tblShortageResolutionlayoutData.grabExcessHorizontalSpace = true;

        tblShortageResolutionlayoutData.grabExcessVerticalSpace = true;

        tblShortageResolution.setLayoutData(tblShortageResolutionlayoutData);
        tblShortageResolution.setData("yrc:customType", "Table"); //$NON-NLS-2$
        // A narrow, fixed 40-pixel column. Its binding sets IgnoreText and a server image
        // configuration instead of a label provider.
        tblClmnItemID = new TableColumn(tblShortageResolution, SWT.CENTER);
        tblClmnItemID.setWidth(40);
        tblClmnItemID.setResizable(false);
        tblClmnItemID.setMoveable(false);
        tblClmnItemDescription = new TableColumn(tblShortageResolution, SWT.LEFT);
        tblClmnItemDescription.setWidth(180);
        tblClmnItemDescription.setResizable(true);
        tblClmnItemDescription.setMoveable(false);
        // Both quantity columns are right-aligned, so numbers line up on their last digit.
        tblClmnOrderQtyUOM = new TableColumn(tblShortageResolution, SWT.RIGHT);
        tblClmnOrderQtyUOM.setWidth(120);
        tblClmnOrderQtyUOM.setResizable(true);
        tblClmnOrderQtyUOM.setMoveable(false);
        tblClmnShrtgQtyUOM = new TableColumn(tblShortageResolution, SWT.RIGHT);
        tblClmnShrtgQtyUOM.setWidth(120);
        tblClmnShrtgQtyUOM.setResizable(true);
        tblClmnShrtgQtyUOM.setMoveable(false);
        tblClmnShortageResolution = new TableColumn(tblShortageResolution, SWT.LEFT);
        tblClmnShortageResolution.setWidth(180);
        tblClmnShortageResolution.setResizable(true);
        tblClmnShortageResolution.setMoveable(false);
        // Width 0 with resizing off keeps this column out of view. It is the only movable column,
        // and its binding entry carries just a name and the filter flag, with no attribute
        // binding.
        tblClmnImage = new TableColumn(tblShortageResolution, SWT.CENTER);
        tblClmnImage.setWidth(0);
        tblClmnImage.setResizable(false);
        tblClmnImage.setMoveable(true);
    }

    /**
     * Title panel of the line specific shortage resolution.
     */
    private void createPnlTitleShortageResolutionByLine() {
        // A header strip with the PanelHeader custom type and 2-pixel spacing and margins, holding
        // one left-aligned label.
        pnlTitleShortageResolutionByLine = new Composite(cmpstShortageResolutionByLine, SWT.NONE);
        pnlTitleShortageResolutionByLine.setBackgroundMode(SWT.NONE);
        pnlTitleShortageResolutionByLine.setData("name", "pnlTitleShortageResolutionByLine");
        GridData pnlTitleShortageResolutionByLinelayoutData = new GridData();
        pnlTitleShortageResolutionByLinelayoutData.horizontalAlignment = GridData.FILL;
        pnlTitleShortageResolutionByLinelayoutData.verticalAlignment = GridData.FILL;
        pnlTitleShortageResolutionByLinelayoutData.grabExcessHorizontalSpace = true;

        pnlTitleShortageResolutionByLine.setLayoutData(pnlTitleShortageResolutionByLinelayoutData);
        pnlTitleShortageResolutionByLine.setData("yrc:customType", "PanelHeader"); //$NON-NLS-2$
        final GridLayout pnlTitleShortageResolutionByLinelayout = new GridLayout(1, false);
        pnlTitleShortageResolutionByLinelayout.horizontalSpacing = 2;
        pnlTitleShortageResolutionByLinelayout.verticalSpacing = 2;
        pnlTitleShortageResolutionByLinelayout.marginHeight = 2;
        pnlTitleShortageResolutionByLinelayout.marginWidth = 2;

        pnlTitleShortageResolutionByLine.setLayout(pnlTitleShortageResolutionByLinelayout);

        // Now paint for the entire composite is done from one common method
        pnlTitleShortageResolutionByLine.addPaintListener(new PaintListener() {

            public void paintControl(PaintEvent e) {

                // Shares the same helper.paintControl path as the other painted composites; the
                // name string distinguishes this title strip.
                helper.paintControl(e, "pnlTitleShortageResolutionByLine");//$NON-NLS-1$
            }
        });
        // The label gets NoTheme as its custom type, while its parent strip is PanelHeader. Its
        // only binding carries just the name lblTitleShortageResolutionByLine.
        lblTitleShortageResolutionByLine = new Label(pnlTitleShortageResolutionByLine, SWT.LEFT);
        GridData lblTitleShortageResolutionByLinelayoutData = new GridData();
        lblTitleShortageResolutionByLinelayoutData.verticalAlignment = SWT.CENTER;
        lblTitleShortageResolutionByLine.setLayoutData(lblTitleShortageResolutionByLinelayoutData);
        lblTitleShortageResolutionByLine.setData("yrc:customType", "NoTheme");//$NON-NLS-1$

        lblTitleShortageResolutionByLine.setText("Shortage_Resolution_On_Each_Item");//$NON-NLS-1$
    }

    private void createCmpstShortageResolution() {
        // Unlike the table section, this section is vertically centred and does not grab vertical
        // space. It keeps its natural height and leaves the rest to the section below.
        cmpstShortageResolution = new Composite(pnlRoot, SWT.BORDER);
        cmpstShortageResolution.setBackgroundMode(SWT.NONE);
        cmpstShortageResolution.setData("name", "cmpstShortageResolution");
        GridData cmpstShortageResolutionlayoutData = new GridData();
        cmpstShortageResolutionlayoutData.horizontalAlignment = GridData.FILL;
        cmpstShortageResolutionlayoutData.verticalAlignment = SWT.CENTER;
        cmpstShortageResolutionlayoutData.grabExcessHorizontalSpace = true;

        cmpstShortageResolution.setLayoutData(cmpstShortageResolutionlayoutData);
        cmpstShortageResolution.setData("yrc:customType", "TaskComposite");
        GridLayout cmpstShortageResolutionlayout = new GridLayout(1, false);
        cmpstShortageResolutionlayout.horizontalSpacing = 0;
        cmpstShortageResolutionlayout.verticalSpacing = 0;
        cmpstShortageResolutionlayout.marginHeight = 0;
        cmpstShortageResolutionlayout.marginWidth = 0;

        cmpstShortageResolution.setLayout(cmpstShortageResolutionlayout);
        createPnlTitleShortageResolution();
        createPnlBodyShortageResolution();
    }

    private void createPnlTitleShortageResolution() {
        // Built the same way as the by-line title strip: a PanelHeader composite with one label,
        // painted through helper.paintControl under its own name.
        pnlTitleShortageResolution = new Composite(cmpstShortageResolution, SWT.NONE);
        pnlTitleShortageResolution.setBackgroundMode(SWT.NONE);
        pnlTitleShortageResolution.setData("name", "pnlTitleShortageResolution");
        GridData pnlTitleShortageResolutionlayoutData = new GridData();
        pnlTitleShortageResolutionlayoutData.horizontalAlignment = GridData.FILL;
        pnlTitleShortageResolutionlayoutData.verticalAlignment = GridData.FILL;

        pnlTitleShortageResolutionlayoutData.grabExcessHorizontalSpace = true;

        pnlTitleShortageResolution.setLayoutData(pnlTitleShortageResolutionlayoutData);
        pnlTitleShortageResolution.setData("yrc:customType", "PanelHeader"); //$NON-NLS-2$
        final GridLayout pnlTitleShortageResolutionlayout = new GridLayout(1, false);
        pnlTitleShortageResolutionlayout.horizontalSpacing = 2;
        pnlTitleShortageResolutionlayout.verticalSpacing = 2;
        pnlTitleShortageResolutionlayout.marginHeight = 2;
        pnlTitleShortageResolutionlayout.marginWidth = 2;
        pnlTitleShortageResolution.setLayout(pnlTitleShortageResolutionlayout);

        // Now paint for the entire composite is done from one common method
        pnlTitleShortageResolution.addPaintListener(new PaintListener() {

            public void paintControl(PaintEvent e) {
                helper.paintControl(e, "pnlTitleShortageResolution");//$NON-NLS-1$
            }
        });
        lblTitleShortageResolution = new Label(pnlTitleShortageResolution, SWT.LEFT);
        GridData lblTitleShortageResolutionlayoutData = new GridData();
        lblTitleShortageResolutionlayoutData.verticalAlignment = SWT.CENTER;
        lblTitleShortageResolution.setLayoutData(lblTitleShortageResolutionlayoutData);
        lblTitleShortageResolution.setData("yrc:customType", "NoTheme");//$NON-NLS-1$

        lblTitleShortageResolution.setText("Shortage_Resolution");//$NON-NLS-1$
    }

    private void createPnlBodyShortageResolution() {
        // A one-column grid with 3-pixel spacing and margins. Its children in creation order are
        // radioPickLater, cmpstShrtgRsln, radioShrtgRslnByLine and cmpstLineLevelCncl, so each
        // indented block appears directly beneath its own radio.
        pnlBodyShortageResolution = new Composite(cmpstShortageResolution, SWT.NONE);

        pnlBodyShortageResolution.setBackgroundMode(SWT.NONE);
        pnlBodyShortageResolution.setData("name", "pnlBodyShortageResolution");
        GridData pnlBodyShortageResolutionlayoutData = new GridData();
        pnlBodyShortageResolutionlayoutData.horizontalAlignment = GridData.FILL;
        pnlBodyShortageResolutionlayoutData.verticalAlignment = GridData.FILL;

        pnlBodyShortageResolutionlayoutData.grabExcessHorizontalSpace = true;

        pnlBodyShortageResolutionlayoutData.grabExcessVerticalSpace = true;

        pnlBodyShortageResolution.setLayoutData(pnlBodyShortageResolutionlayoutData);
        GridLayout pnlBodyShortageResolutionlayout = new GridLayout(1, false);
        pnlBodyShortageResolutionlayout.horizontalSpacing = 3;
        pnlBodyShortageResolutionlayout.verticalSpacing = 3;
        pnlBodyShortageResolutionlayout.marginHeight = 3;
        pnlBodyShortageResolutionlayout.marginWidth = 3;
        pnlBodyShortageResolution.setLayout(pnlBodyShortageResolutionlayout);
        radioPickLater = new Button(pnlBodyShortageResolution, SWT.RADIO);
        GridData radioPickLaterlayoutData = new GridData();
        radioPickLaterlayoutData.verticalAlignment = SWT.CENTER;
        radioPickLaterlayoutData.horizontalSpan = 2;

        radioPickLater.setLayoutData(radioPickLaterlayoutData);
        radioPickLater.setData("yrc:customType", "TaskWhiteComposite"); //$NON-NLS-2$
        radioPickLater.setText("Customer_Pick_Shortage_Resolution");//$NON-NLS-1$
        // Only widgetSelected forwards to the helper; default selection, such as a double-click or
        // Enter, does nothing here. The name string is what tells the helper which radio changed.
        SelectionListener radioPickLaterSelectionListener = new SelectionListener() {
            public void widgetSelected(SelectionEvent e) {
                helper.widgetSelected(e, "radioPickLater");//$NON-NLS-1$
            }

            public void widgetDefaultSelected(SelectionEvent e) {

            }
        };
        radioPickLater.addSelectionListener(radioPickLaterSelectionListener);
        // The same listener object is also stored under the "yrc:validationSet" data key. Anything
        // that reads that key gets the exact handler that forwards to helper.widgetSelected with
        // this control's name.
        radioPickLater.setData("yrc:validationSet", radioPickLaterSelectionListener); //$NON-NLS-1$
        // Created between the two top-level radios so that the three-radio block appears
        // immediately under radioPickLater.
        createCmpstShrtgRsln();
        radioShrtgRslnByLine = new Button(pnlBodyShortageResolution, SWT.RADIO);
        GridData radioShrtgRslnByLinelayoutData = new GridData();
        radioShrtgRslnByLinelayoutData.verticalAlignment = SWT.CENTER;
        radioShrtgRslnByLinelayoutData.horizontalSpan = 2;

        // An extra 5-pixel gap above this radio separates the second top-level choice from the
        // indented block above it.
        radioShrtgRslnByLinelayoutData.verticalIndent = 5;

        radioShrtgRslnByLine.setLayoutData(radioShrtgRslnByLinelayoutData);
        radioShrtgRslnByLine.setData("yrc:customType", "TaskWhiteComposite"); //$NON-NLS-2$
        radioShrtgRslnByLine.setText("Shortage_Resolution_Varies_By_Line");//$NON-NLS-1$
        SelectionListener radioShrtgRslnByLineSelectionListener = new SelectionListener() {
            public void widgetSelected(SelectionEvent e) {
                // Forwards with the name "radioShrtgRslnByLine"; as with radioPickLater, default
                // selection is ignored.
                helper.widgetSelected(e, "radioShrtgRslnByLine");//$NON-NLS-1$
            }

            public void widgetDefaultSelected(SelectionEvent e) {

            }
        };
        radioShrtgRslnByLine.addSelectionListener(radioShrtgRslnByLineSelectionListener);
        radioShrtgRslnByLine.setData("yrc:validationSet", radioShrtgRslnByLineSelectionListener); //$NON-NLS-1$

        // Created after radioShrtgRslnByLine so the line-level cancel-reason row sits beneath it,
        // in the same column of the body grid.
        createCmpstLineLevelCncl();
    }

    // Cancel reason selection for the line level resolution
    private void createCmpstLineLevelCncl() {
        cmpstLineLevelCncl = new Composite(pnlBodyShortageResolution, SWT.NONE);
        cmpstLineLevelCncl.setBackgroundMode(SWT.NONE);
        cmpstLineLevelCncl.setData("name", "cmpstLineLevelCncl");
        GridData cmpstLineLevelCncllayoutData = new GridData();
        cmpstLineLevelCncllayoutData.horizontalAlignment = GridData.FILL;
        // A 30-pixel horizontal indent shifts this block right of the radio above it, so it reads
        // as nested under that choice.
        cmpstLineLevelCncllayoutData.horizontalIndent = 30;

        cmpstLineLevelCncllayoutData.verticalAlignment = GridData.FILL;
        cmpstLineLevelCncllayoutData.grabExcessHorizontalSpace = true;

        cmpstLineLevelCncllayoutData.grabExcessVerticalSpace = true;

        cmpstLineLevelCncl.setLayoutData(cmpstLineLevelCncllayoutData);
        cmpstLineLevelCncl.setData("yrc:customType", "Composite"); //$NON-NLS-2$
        // Two columns put the label and its combo side by side on one row. The vertical spacing
        // and margin height are zero, so the row adds no extra height.
        GridLayout cmpstLineLevelCncllayout = new GridLayout(2, false);
        cmpstLineLevelCncllayout.verticalSpacing = 0;
        cmpstLineLevelCncllayout.marginHeight = 0;
        cmpstLineLevelCncllayout.marginWidth = 3;
        cmpstLineLevelCncl.setLayout(cmpstLineLevelCncllayout);
        lblLineCnclRsn = new Label(cmpstLineLevelCncl, SWT.LEFT);
        GridData lblLineCnclRsnlayoutData = new GridData();
        lblLineCnclRsnlayoutData.verticalAlignment = SWT.CENTER;
        lblLineCnclRsn.setLayoutData(lblLineCnclRsnlayoutData);
        lblLineCnclRsn.setData("yrc:customType", "Text"); //$NON-NLS-2$
        lblLineCnclRsn.setText("Choose_Cancel_Reason");//$NON-NLS-1$
        // Combo values are bound at runtime
        cmbLineCnclRsn = new Combo(cmpstLineLevelCncl, SWT.READ_ONLY);
        GridData cmbLineCnclRsnlayoutData = new GridData();
        cmbLineCnclRsnlayoutData.horizontalAlignment = GridData.FILL;
        // This combo fills its grid cell horizontally, whereas cmbCancelRsn keeps its natural
        // width.
        cmbLineCnclRsn.setLayoutData(cmbLineCnclRsnlayoutData);
        cmbLineCnclRsn.setData("yrc:customType", "Combo"); //$NON-NLS-2$
    }

    private void createCmpstShrtgRsln() {
        cmpstShrtgRsln = new Composite(pnlBodyShortageResolution, SWT.NONE);
        cmpstShrtgRsln.setBackgroundMode(SWT.NONE);
        cmpstShrtgRsln.setData("name", "cmpstShrtgRsln");
        GridData cmpstShrtgRslnlayoutData = new GridData();
        cmpstShrtgRslnlayoutData.horizontalAlignment = GridData.FILL;
        // Indented 30 pixels like the line-level block. Its cancel-reason row inside is indented
        // another 30 pixels, so it starts 60 pixels right of radioPickLater's column, not counting
        // margins.
        cmpstShrtgRslnlayoutData.horizontalIndent = 30;
        cmpstShrtgRslnlayoutData.verticalAlignment = GridData.FILL;
        cmpstShrtgRslnlayoutData.horizontalSpan = 2;

        cmpstShrtgRsln.setLayoutData(cmpstShrtgRslnlayoutData);
        cmpstShrtgRsln.setData("yrc:customType", "Composite"); //$NON-NLS-2$
        GridLayout cmpstShrtgRslnlayout = new GridLayout(1, false);
        cmpstShrtgRsln.setLayout(cmpstShrtgRslnlayout);
        // No selection listener is attached to this radio or to radioCstmrPreference. Within this
        // group, only radioCancelRemaining forwards selection to the helper.
        radioInventoryShrtg = new Button(cmpstShrtgRsln, SWT.RADIO);
        GridData radioInventoryShrtglayoutData = new GridData();
        radioInventoryShrtglayoutData.verticalAlignment = SWT.CENTER;
        radioInventoryShrtg.setLayoutData(radioInventoryShrtglayoutData);
        radioInventoryShrtg.setData("yrc:customType", "TaskWhiteComposite"); //$NON-NLS-2$
        radioInventoryShrtg.setText("Inventory_Shortage");//$NON-NLS-1$
        radioCstmrPreference = new Button(cmpstShrtgRsln, SWT.RADIO);
        GridData radioCstmrPreferencelayoutData = new GridData();
        radioCstmrPreferencelayoutData.verticalAlignment = SWT.CENTER;
        radioCstmrPreference.setLayoutData(radioCstmrPreferencelayoutData);
        radioCstmrPreference.setData("yrc:customType", "TaskWhiteComposite"); //$NON-NLS-2$
        radioCstmrPreference.setText("Customer_Preference");//$NON-NLS-1$
        radioCancelRemaining = new Button(cmpstShrtgRsln, SWT.RADIO);
        GridData radioCancelRemaininglayoutData = new GridData();
        radioCancelRemaininglayoutData.verticalAlignment = SWT.CENTER;

        radioCancelRemaining.setLayoutData(radioCancelRemaininglayoutData);
        radioCancelRemaining.setData("yrc:customType", "TaskWhiteComposite");
        radioCancelRemaining.setText("Cancel_Remaining");//$NON-NLS-1$
        SelectionListener radioCancelRemainingSelectionListener = new SelectionListener() {
            public void widgetSelected(SelectionEvent e) {
                // Forwards with the name "radioCancelRemaining", the only radio in the inner group
                // that reaches helper.widgetSelected.
                helper.widgetSelected(e, "radioCancelRemaining");//$NON-NLS-1$
            }

            public void widgetDefaultSelected(SelectionEvent e) {

            }
        };
        radioCancelRemaining.addSelectionListener(radioCancelRemainingSelectionListener);
        radioCancelRemaining.setData("yrc:validationSet", radioCancelRemainingSelectionListener); //$NON-NLS-1$
        // Created last inside cmpstShrtgRsln, so the cancel-reason row appears after all three
        // radios, directly under radioCancelRemaining.
        createCmpstCnclRsn();
    }

    private void createCmpstCnclRsn() {

        cmpstCnclRsn = new Composite(cmpstShrtgRsln, SWT.NONE);
        cmpstCnclRsn.setBackgroundMode(SWT.NONE);
        cmpstCnclRsn.setData("name", "cmpstCnclRsn");
        GridData cmpstCnclRsnlayoutData = new GridData();
        cmpstCnclRsnlayoutData.horizontalAlignment = GridData.FILL;
        // The row grabs horizontal space, but its combo keeps its natural width and is only
        // centred vertically.
        cmpstCnclRsnlayoutData.horizontalIndent = 30;
        cmpstCnclRsnlayoutData.verticalAlignment = SWT.CENTER;
        cmpstCnclRsnlayoutData.grabExcessHorizontalSpace = true;

        cmpstCnclRsn.setLayoutData(cmpstCnclRsnlayoutData);
        cmpstCnclRsn.setData("yrc:customType", "Composite"); //$NON-NLS-2$
        GridLayout cmpstCnclRsnlayout = new GridLayout(2, false);
        cmpstCnclRsnlayout.verticalSpacing = 0;
        cmpstCnclRsnlayout.marginHeight = 0;
        cmpstCnclRsnlayout.marginWidth = 3;
        cmpstCnclRsn.setLayout(cmpstCnclRsnlayout);
        lblChooseCnclRsn = new Label(cmpstCnclRsn, SWT.LEFT);
        GridData lblChooseCnclRsnlayoutData = new GridData();
        lblChooseCnclRsnlayoutData.verticalAlignment = SWT.CENTER;
        lblChooseCnclRsn.setLayoutData(lblChooseCnclRsnlayoutData);
        lblChooseCnclRsn.setData("yrc:customType", "Text"); //$NON-NLS-2$
        lblChooseCnclRsn.setText("Choose_Cancel_Reason"); //$NON-NLS-1$
        // Combo values are bound at runtime
        cmbCancelRsn = new Combo(cmpstCnclRsn, SWT.READ_ONLY);
        GridData cmbCancelRsnlayoutData = new GridData();
        cmbCancelRsnlayoutData.verticalAlignment = SWT.CENTER;
        cmbCancelRsn.setLayoutData(cmbCancelRsnlayoutData);
        cmbCancelRsn.setData("yrc:customType", "Combo"); //$NON-NLS-2$
    }

    /**
     * Attaches one binding definition object to each bound control through setData, under a key
     * that depends on the control kind (button, table, label or combo). After each one, the same
     * object is handed to the helper to add attributes. This runs while myBehavior is still null,
     * so nothing here may call the behavior directly.
     */
    public void setBindingForComponents() {
        YRCButtonBindingData btnPreviousbd = new YRCButtonBindingData();
        btnPreviousbd.setName("btnPrevious");
        btnPreviousbd.setActionHandlerEnabled(true);
        // The three push buttons have no listener in this class; each one's binding carries action
        // handling and an action id instead.
        btnPreviousbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.customerPick.actions.YCDCustomerPickPreviousAction");
        btnPrevious.setData("YRCButtonBindingDefination", btnPreviousbd); //$NON-NLS-1$
        // The helper receives the same object that is already stored on the button, so any
        // attribute it sets becomes part of the stored definition.
        helper.setAdditionalButtonBindingAttributes(btnPreviousbd, "btnPrevious");//$NON-NLS-1$

        YRCButtonBindingData bttnNextbd = new YRCButtonBindingData();
        bttnNextbd.setName("bttnNext");
        bttnNextbd.setActionHandlerEnabled(true);
        bttnNextbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.customerPick.actions.YCDCustomerPickNextAction");
        bttnNext.setData("YRCButtonBindingDefination", bttnNextbd); //$NON-NLS-1$
        helper.setAdditionalButtonBindingAttributes(bttnNextbd, "bttnNext");//$NON-NLS-1$

        YRCButtonBindingData bttnClosebd = new YRCButtonBindingData();
        bttnClosebd.setName("bttnClose");
        bttnClosebd.setActionHandlerEnabled(true);
        bttnClosebd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.customerPick.actions.YCDCustomerPickCloseAction");
        bttnClose.setData("YRCButtonBindingDefination", bttnClosebd); //$NON-NLS-1$
        helper.setAdditionalButtonBindingAttributes(bttnClosebd, "bttnClose");//$NON-NLS-1$

        YRCTableBindingData tblShortageResolutionbd = new YRCTableBindingData();
        tblShortageResolutionbd.setName("tblShortageResolution"); //$NON-NLS-1$
        tblShortageResolutionbd
                .setSourceBinding("shipmentDetails_shortageResolution:/Shipment/ShipmentLines/ShipmentLine[@ShortageQty > 0]");//$NON-NLS-1$
        // The target path is in the same model as the source, so edits are written back under
        // Shipment/ShipmentLines of the document the rows were read from.
        tblShortageResolutionbd.setTargetBinding("shipmentDetails_shortageResolution:/Shipment/ShipmentLines/"); //$NON-NLS-1$
        // Both arrays have one slot per table column, six in all. The counter indexes the slot
        // being filled and ends at 6 after the last entry.
        YRCTblClmBindingData[] tblShortageResolutionClmBd = new YRCTblClmBindingData[6];
        // Only slot 4, the shortage resolution column, is assigned an editor name below; the other
        // five slots stay null.
        String[] tblShortageResolutionEditors = new String[6];
        int tblShortageResolutionCounter = 0;

        tblShortageResolutionClmBd[tblShortageResolutionCounter] = new YRCTblClmBindingData();
        tblShortageResolutionClmBd[tblShortageResolutionCounter].setName("tblClmnItemID");//$NON-NLS-1$
        tblShortageResolutionClmBd[tblShortageResolutionCounter].setAttributeBinding("OrderLine/Item/@ItemID");//$NON-NLS-1$
        tblShortageResolutionClmBd[tblShortageResolutionCounter].setIgnoreText(true);
        tblShortageResolutionClmBd[tblShortageResolutionCounter].setServerImageConfiguration("IMAGE_SMALL");//$NON-NLS-1$
        tblShortageResolutionClmBd[tblShortageResolutionCounter].setDataType("ItemID");//$NON-NLS-1$
        tblShortageResolutionCounter++;

        tblShortageResolutionClmBd[tblShortageResolutionCounter] = new YRCTblClmBindingData();
        tblShortageResolutionClmBd[tblShortageResolutionCounter].setName("tblClmnItemDescription");//$NON-NLS-1$
        tblShortageResolutionClmBd[tblShortageResolutionCounter].setAttributeBinding("OrderLine/Item/@ItemShortDesc");//$NON-NLS-1$
        tblShortageResolutionClmBd[tblShortageResolutionCounter].setSortReqd(true);
        tblShortageResolutionClmBd[tblShortageResolutionCounter].setFilterReqd(true);
        tblShortageResolutionClmBd[tblShortageResolutionCounter].setDataType("Description");//$NON-NLS-1$
        tblShortageResolutionClmBd[tblShortageResolutionCounter].setColumnBinding("Item");//$NON-NLS-1$
        // Besides its attribute binding, this column gets a label provider that asks
        // helper.getColumnText for the text, passing the row element and the column name.
        tblShortageResolutionClmBd[tblShortageResolutionCounter].setLabelProvider(new IYRCTableColumnTextProvider() {
            public String getColumnText(Element element) {
                return helper.getColumnText(element, "tblClmnItemDescription");//$NON-NLS-1$
            }
        });
        tblShortageResolutionCounter++;

        tblShortageResolutionClmBd[tblShortageResolutionCounter] = new YRCTblClmBindingData();
        tblShortageResolutionClmBd[tblShortageResolutionCounter].setName("tblClmnOrderQtyUOM");//$NON-NLS-1$
        tblShortageResolutionClmBd[tblShortageResolutionCounter].setSortReqd(true);
        tblShortageResolutionClmBd[tblShortageResolutionCounter].setFilterReqd(true);
        // The two quantity columns have no attribute binding, so their text comes only from the
        // helper through the label provider. Sorting uses each row's @Quantity attribute instead.
        tblShortageResolutionClmBd[tblShortageResolutionCounter].setSortBinding("@Quantity");//$NON-NLS-1$

        tblShortageResolutionClmBd[tblShortageResolutionCounter].setDataType("Quantity");//$NON-NLS-1$
        tblShortageResolutionClmBd[tblShortageResolutionCounter].setColumnBinding("Orig_Ordered_Qty");//$NON-NLS-1$
        tblShortageResolutionClmBd[tblShortageResolutionCounter].setLabelProvider(new IYRCTableColumnTextProvider() {
            public String getColumnText(Element element) {
                return helper.getColumnText(element, "tblClmnOrderQtyUOM");//$NON-NLS-1$
            }
        });
        tblShortageResolutionCounter++;

        tblShortageResolutionClmBd[tblShortageResolutionCounter] = new YRCTblClmBindingData();
        tblShortageResolutionClmBd[tblShortageResolutionCounter].setName("tblClmnShrtgQtyUOM");//$NON-NLS-1$
        tblShortageResolutionClmBd[tblShortageResolutionCounter].setSortReqd(true);

        tblShortageResolutionClmBd[tblShortageResolutionCounter].setFilterReqd(true);
        tblShortageResolutionClmBd[tblShortageResolutionCounter].setSortBinding("@Quantity");//$NON-NLS-1$
        tblShortageResolutionClmBd[tblShortageResolutionCounter].setDataType("Quantity");//$NON-NLS-1$
        tblShortageResolutionClmBd[tblShortageResolutionCounter].setColumnBinding("Shortage_Qty");//$NON-NLS-1$
        tblShortageResolutionClmBd[tblShortageResolutionCounter].setLabelProvider(new IYRCTableColumnTextProvider() {
            public String getColumnText(Element element) {
                return helper.getColumnText(element, "tblClmnShrtgQtyUOM");//$NON-NLS-1$
            }
        });
        tblShortageResolutionCounter++;
        tblShortageResolutionClmBd[tblShortageResolutionCounter] = new YRCTblClmBindingData();
        tblShortageResolutionClmBd[tblShortageResolutionCounter].setName("tblClmnShortageResolution");//$NON-NLS-1$
        tblShortageResolutionClmBd[tblShortageResolutionCounter].setAttributeBinding("@ShortageReason");//$NON-NLS-1$
        // Stored at the counter's current value, 4, which matches this column's position among the
        // six.
        tblShortageResolutionEditors[tblShortageResolutionCounter] = "YRCComboBoxCellEditor";
        YRCDynamicComboBindingData tblClmnShortageResolutionComboBd = new YRCDynamicComboBindingData();
        tblClmnShortageResolutionComboBd.setComboContentProvider(new IYRCComboContentProvider() {
            public Element getModel(Element element, String property) {
                // myBehavior is read when getModel is called, not when the provider is created, so
                // building the provider while the field is null is harmless. A call to getModel
                // before the constructor's last two lines would throw NullPointerException.
                return myBehavior.setComboValues(element, property);
            }
        });
        tblClmnShortageResolutionComboBd.setCodeBinding("CodeValue");//$NON-NLS-1$
        // The entries come from the ShortageResolution elements of the shortageResolution model.
        // The stored value is taken from CodeValue and the shown text from ReasonCode.
        tblClmnShortageResolutionComboBd.setListBinding("shortageResolution:/ShortageResolutionList/ShortageResolution");//$NON-NLS-1$
        tblClmnShortageResolutionComboBd.setDescriptionBinding("ReasonCode");//$NON-NLS-1$
        tblShortageResolutionClmBd[tblShortageResolutionCounter].setBindingData(tblClmnShortageResolutionComboBd);
        tblShortageResolutionClmBd[tblShortageResolutionCounter].setSortReqd(true);
        tblShortageResolutionClmBd[tblShortageResolutionCounter].setMandatory(true);
        // Mandatory is set both on the column binding and on its combo binding.
        tblClmnShortageResolutionComboBd.setMandatory(true);
        tblShortageResolutionClmBd[tblShortageResolutionCounter].setDataType("CodeShortDescription");//$NON-NLS-1$
        tblShortageResolutionClmBd[tblShortageResolutionCounter].setColumnBinding("Shortage_Resolution");//$NON-NLS-1$
        // The chosen code is written to ShipmentLine/@ShortageReason, the same attribute that the
        // column reads through its @ShortageReason attribute binding.
        tblShortageResolutionClmBd[tblShortageResolutionCounter]
                .setTargetAttributeBinding("ShipmentLine/@ShortageReason");//$NON-NLS-1$

        tblShortageResolutionCounter++;

        tblShortageResolutionClmBd[tblShortageResolutionCounter] = new YRCTblClmBindingData();
        tblShortageResolutionClmBd[tblShortageResolutionCounter].setName("tblClmnImage");
        tblShortageResolutionClmBd[tblShortageResolutionCounter].setFilterReqd(true);
        // After this last increment the counter is 6, equal to the length of both arrays, so every
        // slot has been visited.
        tblShortageResolutionCounter++;
        // The arrays are attached only after all six entries are built, so the binding never holds
        // a half-filled column list.
        tblShortageResolutionbd.setTblClmBindings(tblShortageResolutionClmBd);
        tblShortageResolutionbd.setCellTypes(tblShortageResolutionEditors);
        tblShortageResolutionbd.setKeyNavigationRequired(true);
        tblShortageResolutionbd.setFilterReqd(true);
        tblShortageResolutionbd.setDefaultSort(false);

        // The remaining table flags enable key navigation and filtering, turn off default sorting,
        // and turn on copying of source model attributes.
        tblShortageResolutionbd.setCopySourceModelAttributes(true);
        // Stored on the table before the helper sees it; the helper then changes the stored object
        // itself.
        tblShortageResolution.setData("YRCTableBindingDefination", tblShortageResolutionbd); //$NON-NLS-1$
        helper.setAdditionalTableBindingAttributes(tblShortageResolutionbd, "tblShortageResolution");//$NON-NLS-1$

        // The label bindings carry only a name, with no source path, so any text beyond the
        // setText calls in the create methods must come from the helper's additions.
        YRCLabelBindingData lblTitleShortageResolutionByLinebd = new YRCLabelBindingData();
        lblTitleShortageResolutionByLinebd.setName("lblTitleShortageResolutionByLine");//$NON-NLS-1$
        lblTitleShortageResolutionByLine.setData("YRCLabelBindingDefinition", lblTitleShortageResolutionByLinebd); //$NON-NLS-1$
        helper
                .setAdditionalLabelBindingAttributes(lblTitleShortageResolutionByLinebd,
                        "lblTitleShortageResolutionByLine");//$NON-NLS-1$

        YRCLabelBindingData lblTitleShortageResolutionbd = new YRCLabelBindingData();
        lblTitleShortageResolutionbd.setName("lblTitleShortageResolution");//$NON-NLS-1$
        lblTitleShortageResolution.setData("YRCLabelBindingDefinition", lblTitleShortageResolutionbd); //$NON-NLS-1$
        helper.setAdditionalLabelBindingAttributes(lblTitleShortageResolutionbd, "lblTitleShortageResolution");//$NON-NLS-1$
        YRCButtonBindingData radioPickLaterbd = new YRCButtonBindingData();
        radioPickLaterbd.setName("radioPickLater");//$NON-NLS-1$
        radioPickLater.setData("YRCButtonBindingDefination", radioPickLaterbd); //$NON-NLS-1$
        helper.setAdditionalButtonBindingAttributes(radioPickLaterbd, "radioPickLater");//$NON-NLS-1$
        YRCButtonBindingData radioShrtgRslnByLinebd = new YRCButtonBindingData();
        radioShrtgRslnByLinebd.setName("radioShrtgRslnByLine");//$NON-NLS-1$
        radioShrtgRslnByLine.setData("YRCButtonBindingDefination", radioShrtgRslnByLinebd);//$NON-NLS-1$
        helper.setAdditionalButtonBindingAttributes(radioShrtgRslnByLinebd, "radioShrtgRslnByLine");//$NON-NLS-1$

        YRCLabelBindingData lblLineCnclRsnbd = new YRCLabelBindingData();
        lblLineCnclRsnbd.setName("lblLineCnclRsn");//$NON-NLS-1$
        lblLineCnclRsn.setData("YRCLabelBindingDefinition", lblLineCnclRsnbd);//$NON-NLS-1$
        helper.setAdditionalLabelBindingAttributes(lblLineCnclRsnbd, "lblLineCnclRsn");//$NON-NLS-1$

        YRCComboBindingData cmbLineCnclRsnbd = new YRCComboBindingData();
        cmbLineCnclRsnbd.setName("cmbLineCnclRsn");//$NON-NLS-1$
        // The source and target are the same attribute, so this combo reads and writes
        // Shipment/@CancelCombo in the one shipment model.
        cmbLineCnclRsnbd.setSourceBinding("shipmentDetails_shortageResolution:/Shipment/@CancelCombo");//$NON-NLS-1$
        cmbLineCnclRsnbd.setTargetBinding("shipmentDetails_shortageResolution:/Shipment/@CancelCombo"); //$NON-NLS-1$
        cmbLineCnclRsnbd.setCodeBinding("CodeValue");//$NON-NLS-1$
        // The list is the CommonCode elements of the cancel-reason code list output. The stored
        // value is CodeValue, the shown text is CodeShortDescription, and the binding is marked
        // mandatory and localized.
        cmbLineCnclRsnbd.setListBinding("getCommonCodeListForCnclRsn_output:/CommonCodeList/CommonCode");//$NON-NLS-1$
        cmbLineCnclRsnbd.setDescriptionBinding("CodeShortDescription");//$NON-NLS-1$
        cmbLineCnclRsnbd.setMandatory(true);
        cmbLineCnclRsnbd.setLocalized(true);

        cmbLineCnclRsn.setData("YRCComboBindingDefination", cmbLineCnclRsnbd);//$NON-NLS-1$
        helper.setAdditionalComboBindingAttributes(cmbLineCnclRsnbd, "cmbLineCnclRsn");//$NON-NLS-1$

        YRCButtonBindingData radioInventoryShrtgbd = new YRCButtonBindingData();
        radioInventoryShrtgbd.setName("radioInventoryShrtg");//$NON-NLS-1$
        radioInventoryShrtg.setData("YRCButtonBindingDefination", radioInventoryShrtgbd);//$NON-NLS-1$
        helper.setAdditionalButtonBindingAttributes(radioInventoryShrtgbd, "radioInventoryShrtg");//$NON-NLS-1$

        YRCButtonBindingData radioCstmrPreferencebd = new YRCButtonBindingData();
        radioCstmrPreferencebd.setName("radioCstmrPreference");//$NON-NLS-1$
        radioCstmrPreference.setData("YRCButtonBindingDefination", radioCstmrPreferencebd);//$NON-NLS-1$
        helper.setAdditionalButtonBindingAttributes(radioCstmrPreferencebd, "radioCstmrPreference");//$NON-NLS-1$

        YRCButtonBindingData radioCancelRemainingbd = new YRCButtonBindingData();
        radioCancelRemainingbd.setName("radioCancelRemaining");//$NON-NLS-1$
        radioCancelRemaining.setData("YRCButtonBindingDefination", radioCancelRemainingbd);//$NON-NLS-1$
        helper.setAdditionalButtonBindingAttributes(radioCancelRemainingbd, "radioCancelRemaining");//$NON-NLS-1$

        YRCLabelBindingData lblChooseCnclRsnbd = new YRCLabelBindingData();
        lblChooseCnclRsnbd.setName("lblChooseCnclRsn");//$NON-NLS-1$
        lblChooseCnclRsn.setData("YRCLabelBindingDefinition", lblChooseCnclRsnbd);//$NON-NLS-1$
        helper.setAdditionalLabelBindingAttributes(lblChooseCnclRsnbd, "lblChooseCnclRsn");//$NON-NLS-1$

        // Uses the same list, code and description bindings as cmbLineCnclRsn but sets no source
        // or target binding, so this definition links it to no attribute of the shipment model.
        YRCComboBindingData cmbCancelRsnbd = new YRCComboBindingData();
        cmbCancelRsnbd.setName("cmbCancelRsn");//$NON-NLS-1$
        cmbCancelRsnbd.setCodeBinding("CodeValue");//$NON-NLS-1$
        cmbCancelRsnbd.setListBinding("getCommonCodeListForCnclRsn_output:/CommonCodeList/CommonCode");//$NON-NLS-1$
        cmbCancelRsnbd.setDescriptionBinding("CodeShortDescription");//$NON-NLS-1$
        cmbCancelRsnbd.setMandatory(true);
        cmbCancelRsnbd.setLocalized(true);
        cmbCancelRsn.setData("YRCComboBindingDefination", cmbCancelRsnbd);//$NON-NLS-1$
        helper.setAdditionalComboBindingAttributes(cmbCancelRsnbd, "cmbCancelRsn");//$NON-NLS-1$
    }

    /**
     * Resolves the name through myBehavior and enables or disables the control. A name the
     * behavior cannot resolve is ignored silently.
     */
    void enableField(String ctrlName, boolean enable) {
        Control ctrl = myBehavior.getControl(ctrlName);
        if (null != ctrl)
            ctrl.setEnabled(enable);
    }

    void excludeField(final String ctrlName, boolean exclude) {

        Control ctrl = myBehavior.getControl(ctrlName);
        // Returns without changes for an unknown control, or when re-including a control that the
        // behavior reports as a hidden extended control. For example, excludeField(name, false) on
        // such a control leaves it hidden and excluded, while excludeField(name, true) always
        // proceeds once the control is found.
        if (ctrl == null || (exclude == false && myBehavior.isExtendedControlHidden(ctrlName) == true)) {
            return;
        }
        Object obj = ctrl.getLayoutData();
        // A control with no layout data gets a new GridData, so the exclude flag below has
        // somewhere to be stored.
        if (obj == null) {
            obj = new GridData();
            ctrl.setLayoutData(obj);
        }

        // If the control is to be included, make sure the control is revealed as well.
        ctrl.setVisible(!exclude);

        // Only GridData and RowData carry an exclude flag here; for any other layout data, only
        // visibility changes. A changed exclude value takes effect the next time the parent is
        // laid out.
        if (obj instanceof GridData) {
            GridData gd = (GridData) obj;
            gd.exclude = exclude;
        } else if (obj instanceof RowData) {
            ((RowData) obj).exclude = exclude;
        }
    }

    void showField(String ctrlName, boolean toShow) {

        // Hiding always applies. Showing applies only if the behavior does not report the control
        // as a hidden extended control: false hides it, true with not-hidden shows it, and true
        // with hidden does nothing.
        if (toShow == false || (toShow == true && myBehavior.isExtendedControlHidden(ctrlName) == false)) {
            Control ctrl = myBehavior.getControl(ctrlName);
            if (null != ctrl)
                ctrl.setVisible(toShow);
        }
    }

    /**
     * Calls a public setEditable(boolean) by reflection, so it works on any control class that
     * declares one, such as SWT Text. It returns true when the call is made, and false for an
     * unknown name, for a class without the method (a Label raises NoSuchMethodException), or when
     * the call itself fails.
     */
    boolean setEditable(String ctrlName, boolean enable) {
        Control ctrl = myBehavior.getControl(ctrlName);
        if (null != ctrl)
            try {
                Method method = ctrl.getClass().getMethod("setEditable", new Class[] { boolean.class });//$NON-NLS-1$
                if (null == method) {
                    return false;
                }
                // An exception thrown inside setEditable arrives wrapped in
                // InvocationTargetException, and the method then returns false instead of
                // propagating it.
                method.invoke(ctrl, new Object[] { new Boolean(enable) });
                return true;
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
        else
            return false;
    }

    /**
     * Uses the same reflective pattern with setText(String). Label, Button, Combo and Text all
     * declare that method, so for those the result is true unless the call throws.
     */
    boolean setText(String ctrlName, String text) {
        Control ctrl = myBehavior.getControl(ctrlName);
        if (null != ctrl)
            try {
                Method method = ctrl.getClass().getMethod("setText", new Class[] { String.class });//$NON-NLS-1$
                if (null == method) {
                    return false;
                }
                // text must not be null: new String(null) throws NullPointerException, and none of
                // the catch clauses handle it.
                method.invoke(ctrl, new Object[] { new String(text) });
                return true;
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
        else
            return false;
    }

    public String getFormId() {

        // Returns the same FORM_ID that was given to the helper and the behavior at construction.
        return FORM_ID;
    }

    public String getHelpId() {
        // This page supplies no help id and, below, no panel holder; both getters return null.
        return null;
    }

    public IYRCPanelHolder getPanelHolder() {
        return null;
    }

    public Composite getRootPanel() {

        // The composite is its own root panel; the inner pnlRoot is not what is returned.
        return this;
    }

    @Override
    public boolean setFocus() {
        // Focus requests are delegated to the helper instead of Composite's default behavior, and
        // its result is returned unchanged.
        return helper.setFocus();
    }

    public YCDCustomerPickShortageResolutionBehavior getBehavior() {
        // Null until the constructor's final two lines have run, so a call made from inside
        // initialize or setBindingForComponents would get null.
        return myBehavior;
    }

    public YCDCustomerPickShortageResolutionHelper getHelper() {
        return helper;
    }

    /**
     * @return the wizBehavior
     */
    public YRCWizardBehavior getWizardBehavior() {
        return wizBehavior;
    }

    /**
     * @param wizBehavior
     *            the wizBehavior to set
     */
    public void setWizBehavior(YRCWizardBehavior wizBehavior) {
        // A plain assignment with no check; passing null simply clears the stored wizard behavior.
        this.wizBehavior = wizBehavior;
    }
}
