/*
 * Builds the SWT screen for viewing notes on an order-like document and adding a new one, and
 * hands its controls to a YCDOrderNotesBehavior that does the data work. The three-argument
 * constructor first creates every widget (initialize), then attaches YRC binding data to them
 * (setBindingForComponents), and only then creates the behavior, so the behavior receives a
 * complete, annotated control tree. The screen stacks three areas in one column: a header with
 * filter combos and check boxes, a scrolled notes list filled through createShowNotes, and an
 * add-note area with smiley buttons, type and contact combos, reference text, flags and the note
 * text. Most user actions go straight back to the behavior (filtering, header, line and return
 * notes, expand or collapse), while the screen itself keeps the chosen smiley, the expand flag and
 * a list of change listeners that raiseEvent notifies.
 */
package com.pelmevel.pca.ycd.rcp.tasks.orderNotes.screens;

import com.pelmevel.pca.ycd.rcp.application.YCDApplicationContext;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeListener;
import com.pelmevel.pca.ycd.rcp.tasks.common.IYCDUIChangeSource;
import com.pelmevel.pca.ycd.rcp.tasks.common.YCDUIChangeEvent;
import com.pelmevel.pca.ycd.rcp.tasks.common.orderNotes.screens.YCDShowNotes;
import com.pelmevel.pca.ycd.rcp.util.YCDCompositeListener;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCComboBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCLinkBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCTextBindingData;
import com.pelmevel.yfc.rcp.YRCXmlUtils;

import java.util.ArrayList;
import java.util.Iterator;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Text;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Description: Screen allows user to view, add order notes
 * 
 */


public class YCDOrderNotes extends Composite implements IYRCComposite, IYCDUIChangeSource {
    /**
     * Top-level container created in createRootPanel; every area of the screen is created below
     * it, and getRootPanel returns it.
     */
    private Composite pnlRoot;
    /**
     * Set only by the three-argument constructor; with the two-argument constructor it stays null,
     * which is why createNotesList, createShowNotes and hideIncludeOrderHeaderNotesOption test it
     * with isVoid before calling it.
     */
    private YCDOrderNotesBehavior myBehavior;

    /**
     * Returned by getFormId and passed to the behavior's constructor; expandAllAction spells out
     * the same string when it looks up its resource key.
     */
    public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.orderNotes.screens.YCDOrderNotes";
    /**
     * Grabs spare vertical space in the root grid, so the notes list absorbs height changes while
     * pnlBaseAddNotes keeps its preferred height.
     */
    private Composite pnlBaseViewNotes;
    private Composite pnlBaseAddNotes;

    /**
     * Fills the notes list from an order element. It takes every Note element below the element's
     * Notes child (getElementsByTagName searches all descendants, not only direct children), may
     * preselect the header-notes check box, lets the behavior decide on the expand-all link for
     * that list, and builds the list with createShowNotes. When the behavior is absent no control
     * is touched.
     */
    void createNotesList(Element elemOrder) {

        // May be void; in that case the behavior's enterprise code is used further down.
        String enterpriseCode = elemOrder.getAttribute("EnterpriseCode");
        Element eNotes = YRCXmlUtils.getChildElement(elemOrder,
                "Notes");
        NodeList notesList = eNotes.getElementsByTagName("Note");

        if (!YRCPlatformUI.isVoid(myBehavior)) {

            String mode = myBehavior.getMode();

            // The empty first branch only rules cases out: for an element named Opportunity, or a
            // mode other than Order or Return, chkOrderNotes is left as it is. Example: mode
            // "Return", element named "Order" and a DocumentType equal to the context's sales
            // order document type reaches the second branch and checks the box; the same element
            // with DocumentType differing from it leaves the box unchanged.
            if (elemOrder.getNodeName().equals("Opportunity")
                    || (!mode.equals("Order")
                            && !mode.equals("Return"))) {

                // header notes are preselected only for sales orders and returns
            } else if (YRCPlatformUI.equals(elemOrder
                    .getAttribute("DocumentType"),
                    YCDApplicationContext.getInstance()
                            .getSalesOrderDocumentType())) {

                // Setting the selection programmatically does not send an SWT selection event, so
                // the chkOrderNotes listener (and its header-notes call) does not run here.
                chkOrderNotes.setSelection(true);
            }
            // Called before the list is built and given the full Note list, not a filtered one.
            myBehavior.displayHideExpandAll(notesList);

            // Falls back to the behavior's enterprise code when the attribute value counts as
            // void, so YCDShowNotes is always handed the behavior's code in that case.
            if (YRCPlatformUI.isVoid(enterpriseCode)) {
                enterpriseCode = myBehavior.getEnterpriseCode();
            }
            createShowNotes(notesList, enterpriseCode);
        }
    }

    /**
     * Returns the behavior; null when the two-argument constructor was used.
     */
    public YCDOrderNotesBehavior getPageBehavior() {

        return myBehavior;
    }

    private Composite pnlHeaderViewNotes;
    private Composite pnlShowNotes;
    private Composite pnlSmileys;
    /**
     * Parent of pnlSmileys and pnlNoteDetails; holds the top row of the add-note area.
     */
    private Composite pnlAddNotes = null;
    /**
     * Holds the smiley preview label and the note text field side by side.
     */
    private Composite pnlNoteTextHolder = null;
    private Composite pnlViewNotes;

    private ScrolledComposite pnlScrolledCompositeForViewNotes;
    private Composite pnlNoteDetails;
    private Composite pnlButtons;
    private Button chkExcludeSystemMessages = null;
    private Button chkPriority;
    private Button btnCloseDialog = null;
    private Button btnAddNotes = null;
    private Label lblAddNoteType = null;
    private Label lblFilterNoteType;
    private Label lblAddContactType = null;
    private Label lblAddNotesReference = null;
    private Label lblFilterContactType;
    private Label lblAddSmiley;
    private Combo cmbAddNoteType = null;
    private Combo cmbFilterNoteType;
    private Combo cmbFilterContactType;
    private Combo cmbAddContactType;
    private Text txtNoteText;
    private Text txtNoteReference = null;

    /**
     * One button per smiley entry, at the same index as in smileys; sized and filled by
     * createButtons.
     */
    Button[] btnSmileys = null;
    /**
     * Smiley theme entries from YRCPlatformUI.getSmileyThemeEntries; each entry is cast to String
     * and used both as image key and as tooltip resource key.
     */
    Object[] smileys;
    /**
     * Index into smileys of the chosen smiley; -1 means none is chosen, which getCurrentSmiley
     * turns into null.
     */
    private int currentSmiley = -1;
    private Button chkViewPriority;
    private Button chkViewOrderLineNotes;
    private Composite pnlCheckBoxes;
    private Composite pnlFilterBy;
    /**
     * IYCDUIChangeListener objects in registration order; the same listener can be present more
     * than once.
     */
    private ArrayList listeners = new ArrayList();
    /**
     * Passed on to the behavior and to each YCDShowNotes created; stays null with the two-argument
     * constructor.
     */
    private Object inputObject;
    private Label lbl_Notes_CreatedBy = null;
    private Composite pnlCreatedByChkBoxes = null;
    private Button chkSystemgenerated = null;
    private Label lblNotesCreatedOn = null;
    private Composite pnlCreatedOn = null;
    private Button chkOrderNotes = null;
    private Button chkReturns = null;
    private Composite pnlViewNotesHeader;
    private Link expandAllLink;
    /**
     * Expand-all state flipped by expandAllAction; starts false, in step with the link's initial
     * expand label.
     */
    private boolean expandAll = false;
    private Button chkInternal;

    /**
     * This is the constructor of the Order Notes Page. Generates the Order
     * Notes Page and Binds with the Behavior Class.
     * 
     * @param parent
     * @param style
     * @param inputObject
     */
    public YCDOrderNotes(Composite parent, int style, Object inputObject) {
        super(parent, style);
        this.inputObject = inputObject;
        // Widgets must exist before setBindingForComponents dereferences them, so this order
        // cannot be swapped.
        initialize();
        setBindingForComponents();
        // Created last so the behavior is built over controls that already carry their binding
        // data.
        myBehavior = new YCDOrderNotesBehavior(this, FORM_ID,
                inputObject);
    }

    /**
     * Builds and binds the same widgets but creates no behavior and leaves inputObject null;
     * handlers and methods that call myBehavior without an isVoid test assume the three-argument
     * constructor.
     */
    public YCDOrderNotes(Composite parent, int style) {
        super(parent, style);
        initialize();
        setBindingForComponents();
    }

    /**
     * Used by setFocus so that focusing the screen puts the cursor in the note-type filter combo
     * first.
     */
    private void setComboFocus() {
        cmbFilterNoteType.setFocus();
    }

    private void initialize() {
    	
        createRootPanel();
        // FillLayout on this composite makes pnlRoot, its only child, cover the whole area.
        setLayout(new FillLayout());
        // Initial size only; the parent's layout may still resize the composite.
        this.setSize(new Point(951, 749));
    }

    /**
     * Attaches binding definitions to controls as widget data. Combos, texts, buttons and the link
     * use keys spelled "...Defination" while labels use "YRCLabelBindingDefinition"; each key must
     * stay exactly as written. Filter controls read from the DummyFilter source and write to
     * targets under /Note, while add-note controls read from Dummy and write under /Notes/Note, so
     * filter criteria and the note being added go to separate target shapes.
     */
    private void setBindingForComponents() {
        YRCComboBindingData oCmbData = new YRCComboBindingData();
        // Entries come from CommonCode elements in the FilterNoteReasons namespace; each entry
        // shows CodeShortDescription and carries CodeValue as its code.
        oCmbData.setListBinding("FilterNoteReasons:CommonCodeList/CommonCode");
        oCmbData.setDescriptionBinding("CodeShortDescription");
        oCmbData.setCodeBinding("CodeValue");
        oCmbData.setName("cmbFilterNoteType");
        oCmbData.setSourceBinding("DummyFilter:Order/Notes/Note/@ReasonCode");
        oCmbData.setLocalized(true);
        oCmbData.setTargetBinding("/Note/@ReasonCode");
        cmbFilterNoteType.setData("YRCComboBindingDefination", oCmbData);

        oCmbData = new YRCComboBindingData();
        // The filter and the add-note contact combos share the ContactTypes list but write to
        // different targets.
        oCmbData.setListBinding("ContactTypes:CommonCodeList/CommonCode");
        oCmbData.setDescriptionBinding("CodeShortDescription");
        oCmbData.setCodeBinding("CodeValue");
        oCmbData.setTargetBinding("/Note/@ContactType");
        oCmbData.setSourceBinding("DummyFilter:Order/Notes/Note/@ContactType");
        oCmbData.setLocalized(true);
        oCmbData.setName("cmbFilterContactType");
        cmbFilterContactType.setData("YRCComboBindingDefination", oCmbData);

        oCmbData = new YRCComboBindingData();
        oCmbData.setListBinding("ContactTypes:CommonCodeList/CommonCode");
        oCmbData.setDescriptionBinding("CodeShortDescription");
        oCmbData.setCodeBinding("CodeValue");
        oCmbData.setTargetBinding("/Notes/Note/@ContactType");
        oCmbData.setSourceBinding("Dummy:Order/Notes/Note/@ContactType");
        oCmbData.setLocalized(true);
        oCmbData.setName("cmbAddContactType");
        cmbAddContactType.setData("YRCComboBindingDefination", oCmbData);

        oCmbData = new YRCComboBindingData();
        // The add-note type combo uses its own NoteReasons list, separate from the
        // FilterNoteReasons list of the filter combo.
        oCmbData.setListBinding("NoteReasons:CommonCodeList/CommonCode");
        oCmbData.setDescriptionBinding("CodeShortDescription");
        oCmbData.setCodeBinding("CodeValue");
        oCmbData.setTargetBinding("/Notes/Note/@ReasonCode");
        oCmbData.setSourceBinding("Dummy:Order/Notes/Note/@ReasonCode");
        oCmbData.setLocalized(true);
        oCmbData.setName("cmbAddNoteType");
        cmbAddNoteType.setData("YRCComboBindingDefination", oCmbData);

        YRCTextBindingData textBindingData = new YRCTextBindingData();
        textBindingData.setSourceBinding("Dummy:Order/Notes/Note/@NoteText");
        textBindingData.setTargetBinding("/Notes/Note/@NoteText");
        textBindingData.setName("txtNoteText");
        // The note text is the only field marked mandatory; the note-type combo clears its error
        // state after prefilling it.
        textBindingData.setMandatory(true);
        txtNoteText.setData("YRCTextBindingDefination", textBindingData);

        textBindingData = new YRCTextBindingData();
        textBindingData
                .setSourceBinding("Dummy:Order/Notes/Note/@ContactReference");
        textBindingData.setTargetBinding("/Notes/Note/@ContactReference");
        textBindingData.setName("txtNoteReference");
        txtNoteReference.setData("YRCTextBindingDefination", textBindingData);

        YRCButtonBindingData buttonBindingData = new YRCButtonBindingData();
        // For the new note, checked writes "1.00" and unchecked writes "0.00" into Priority.
        buttonBindingData.setCheckedBinding("1.00");
        buttonBindingData.setUnCheckedBinding("0.00");
        buttonBindingData.setSourceBinding("Dummy:Order/Notes/Note/@Priority");
        buttonBindingData.setTargetBinding("/Notes/Note/@Priority");
        buttonBindingData.setName("chkPriority");
        chkPriority.setData("YRCButtonBindingDefination", buttonBindingData);

        buttonBindingData = new YRCButtonBindingData();
        // For the priority filter, checked yields an empty value and unchecked yields "0"; the
        // empty string is the checked value here, not a missing one.
        buttonBindingData.setCheckedBinding("");
        buttonBindingData.setUnCheckedBinding("0");
        buttonBindingData.setTargetBinding("/Note/@Priority");
        buttonBindingData
                .setSourceBinding("DummyFilter:Order/Notes/Note/@Priority");
        buttonBindingData.setName("chkViewPriority");
        chkViewPriority.setData("YRCButtonBindingDefination",
                buttonBindingData);

        buttonBindingData = new YRCButtonBindingData();
        // Same pattern for ContactUser: checked yields an empty value, unchecked yields "SYSTEM".
        buttonBindingData.setCheckedBinding("");
        buttonBindingData.setUnCheckedBinding("SYSTEM");
        buttonBindingData.setTargetBinding("/Note/@ContactUser");
        buttonBindingData.setName("chkExcludeSystemMessages");
        buttonBindingData
                .setSourceBinding("DummyFilter:Order/Notes/Note/@ContactUser");
        chkExcludeSystemMessages.setData("YRCButtonBindingDefination",
                buttonBindingData);

        buttonBindingData = new YRCButtonBindingData();
        // No source binding; the box only writes TableName, YFS_ORDER_LINE when checked and
        // YFS_ORDER_HEADER when not.
        buttonBindingData.setCheckedBinding("YFS_ORDER_LINE");
        buttonBindingData.setUnCheckedBinding("YFS_ORDER_HEADER");
        buttonBindingData.setTargetBinding("/Note/@TableName");
        buttonBindingData.setName("chkViewOrderLineNotes");
        chkViewOrderLineNotes.setData("YRCButtonBindingDefination",
                buttonBindingData);

        // These three boxes get binding data with only a name, so no source or target; their state
        // is read directly through isReturnNotesSelected, getOrderHeaderSelection and
        // getChkSystemgenerated.
        buttonBindingData = new YRCButtonBindingData();
        buttonBindingData.setName("chkReturns");
        chkReturns.setData("YRCButtonBindingDefination", buttonBindingData);

        buttonBindingData = new YRCButtonBindingData();
        buttonBindingData.setName("chkOrderNotes");
        chkOrderNotes.setData("YRCButtonBindingDefination", buttonBindingData);

        buttonBindingData = new YRCButtonBindingData();
        buttonBindingData.setName("chkSystemgenerated");
        chkSystemgenerated.setData("YRCButtonBindingDefination",
                buttonBindingData);

        buttonBindingData = new YRCButtonBindingData();
        // The add and close buttons run their work through named actions with the action handler
        // enabled; this class adds no SWT listener to them.
        buttonBindingData
                .setActionId("com.pelmevel.pca.ycd.rcp.tasks.orderNotes.actions.OrderNotesAddNoteAction");
        buttonBindingData.setActionHandlerEnabled(true);
        buttonBindingData.setName("btnAddNotes");
        btnAddNotes.setData("YRCButtonBindingDefination", buttonBindingData);

        buttonBindingData = new YRCButtonBindingData();
        buttonBindingData
                .setActionId("com.pelmevel.pca.ycd.rcp.tasks.orderNotes.actions.OrderNotesCloseAction");
        buttonBindingData.setActionHandlerEnabled(true);
        buttonBindingData.setName("btnCloseDialog");
        btnCloseDialog.setData("YRCButtonBindingDefination", buttonBindingData);

        YRCLabelBindingData labelBindingData = new YRCLabelBindingData();
        labelBindingData.setName("lblFilterNoteType");
        lblFilterNoteType
                .setData("YRCLabelBindingDefinition", labelBindingData);

        labelBindingData = new YRCLabelBindingData();
        labelBindingData.setName("lblFilterContactType");
        lblFilterContactType.setData("YRCLabelBindingDefinition",
                labelBindingData);

        labelBindingData = new YRCLabelBindingData();
        labelBindingData.setName("lblAddNoteType");
        lblAddNoteType.setData("YRCLabelBindingDefinition", labelBindingData);

        labelBindingData = new YRCLabelBindingData();
        labelBindingData.setName("lblAddContactType");
        lblAddContactType.setData("YRCLabelBindingDefinition", labelBindingData);

        labelBindingData = new YRCLabelBindingData();
        labelBindingData.setName("lblAddNotesReference");
        lblAddNotesReference.setData("YRCLabelBindingDefinition",
                labelBindingData);

        labelBindingData = new YRCLabelBindingData();
        // The smiley label has a target binding only, so the chosen smiley is written into the
        // note but nothing is read back into the label.
        labelBindingData.setTargetBinding("/Notes/Note/@Smiley_Name");
        labelBindingData.setName("lblAddSmiley");
        lblAddSmiley.setData("YRCLabelBindingDefinition", labelBindingData);

        // The link's action comes from this binding; the SelectionAdapter added to it in
        // createViewNotesPanel does nothing.
        YRCLinkBindingData lnkExpandCollapse = new YRCLinkBindingData();
        lnkExpandCollapse.setName("expandAllLink");
        lnkExpandCollapse.setActionHandlerEnabled(true);
        lnkExpandCollapse
                .setActionId("com.pelmevel.pca.ycd.rcp.tasks.orderNotes.actions.YCDNotesExpandCollapseAction");
        expandAllLink.setData("YRCLinkBindingDefination", lnkExpandCollapse);

        YRCButtonBindingData buttonBindingDataInternal = new YRCButtonBindingData();
        // Mapping is inverted relative to the label: checking Internal_Only_Note writes
        // VisibleToAll "N", leaving it unchecked writes "Y".
        buttonBindingDataInternal.setCheckedBinding("N");
        buttonBindingDataInternal.setUnCheckedBinding("Y");
        buttonBindingDataInternal.setTargetBinding("/Notes/Note/@VisibleToAll");
        buttonBindingDataInternal.setName("chkInternal");
        chkInternal
                .setData("YRCButtonBindingDefination", buttonBindingDataInternal);

    }

    public String getFormId() {
        return FORM_ID;
    }

    public Composite getRootPanel() {
        return pnlRoot;
    }

    @Override
    public boolean setFocus() {
        setComboFocus();
        return super.setFocus();
    }

    /**
     * Creation order fixes the row order: the root GridLayout has one column, so header, notes
     * list and add-note area stack top to bottom in the order they are created. Setting the layout
     * after two children exist is harmless because it is applied when the panel is laid out.
     */
    private void createRootPanel() {
        GridLayout gridLayout10 = new GridLayout();
        gridLayout10.horizontalSpacing = 15;
        pnlRoot = new Composite(this, SWT.NONE);
        createHeaderForViewNotes();
        createBaseViewNotes();
        pnlRoot.setLayout(gridLayout10);
        createBaseAddNotes();
        pnlRoot.setData("yrc:customType", "TaskComposite");
        pnlRoot.setData("name", "pnlRoot");
    }

    public IYRCPanelHolder getPanelHolder() {

        // No panel holder is provided; callers get null.
        return null;
    }

    public String getHelpId() {

        // Fixed help identifier for this screen.
        return "ycdRCP0999";
    }

    /**
     * This method initializes pnlBaseViewNotes
     * 
     */
    private void createBaseViewNotes() {
        // Tight margins and no vertical spacing; the area fills both directions and is the one
        // that takes spare height.
        GridLayout gridLayout = new GridLayout();
        gridLayout.marginHeight = 1;
        gridLayout.marginWidth = 1;
        gridLayout.verticalSpacing = 0;
        gridLayout.horizontalSpacing = 3;
        GridData gridData2 = new GridData();
        gridData2.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
        gridData2.grabExcessHorizontalSpace = true;
        gridData2.grabExcessVerticalSpace = true;
        gridData2.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;
        pnlBaseViewNotes = new Composite(getRootPanel(), SWT.NONE);
        pnlBaseViewNotes.setLayout(gridLayout);
        pnlBaseViewNotes.setLayoutData(gridData2);
        pnlBaseViewNotes.setData("name", "pnlBaseViewNotes");
        createViewNotesPanel();
    }

    /**
     * This method initializes pnlViewNotes
     * 
     */
    private void createViewNotesPanel() {
        // pnlViewNotes uses one column: the header row with the expand link, then the scrolled
        // list below it.
        GridLayout gridLayout9 = new GridLayout();
        gridLayout9.marginWidth = 1;
        gridLayout9.horizontalSpacing = 1;
        gridLayout9.verticalSpacing = 1;
        gridLayout9.marginHeight = 1;
        GridData gridData29 = new GridData();
        gridData29.horizontalAlignment = org.eclipse.swt.layout.GridData.END;
        gridData29.grabExcessHorizontalSpace = true;
        gridData29.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
        GridData gridData28 = new GridData();
        gridData28.grabExcessHorizontalSpace = true;
        gridData28.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
        gridData28.grabExcessVerticalSpace = false;
        // With END alignment and a 200 px width hint the link block sits at the right edge of the
        // list panel.
        gridData28.widthHint = 200;
        gridData28.horizontalIndent = 1;
        gridData28.horizontalAlignment = org.eclipse.swt.layout.GridData.END;
        GridLayout gridLayout5 = new GridLayout();
        gridLayout5.horizontalSpacing = 0;
        gridLayout5.marginWidth = 0;
        gridLayout5.marginHeight = 0;
        gridLayout5.verticalSpacing = 0;
        GridData gridData18 = new GridData();
        gridData18.grabExcessHorizontalSpace = true;
        gridData18.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;
        gridData18.grabExcessVerticalSpace = true;
        gridData18.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
        pnlViewNotes = new Composite(pnlBaseViewNotes, SWT.BORDER);
        pnlViewNotes.setLayoutData(gridData18);
        pnlViewNotes.setLayout(gridLayout5);
        pnlViewNotes.setData("name", "pnlViewNotes");
        pnlViewNotes.setData("yrc:customType", "OrderNotesBackGroundTheme");
        pnlViewNotesHeader = new Composite(pnlViewNotes, SWT.NULL);
        pnlViewNotesHeader.setLayoutData(gridData28);
        pnlViewNotesHeader.setLayout(gridLayout9);
        pnlViewNotesHeader.setData("name", "pnlViewNotesHeader");
        pnlViewNotesHeader.setData("yrc:customType", "OrderNotesBackGroundTheme");
        expandAllLink = new Link(pnlViewNotesHeader, SWT.NONE);
        expandAllLink.setData("name", "expandAllLink");
        // Wrapping in <a> makes the SWT Link draw the text as a link; expandAllAction compares
        // against the same wrapped form, so both places must wrap identically.
        expandAllLink.setText("<a>"+YRCPlatformUI.getFormattedString("expand_notes", "")+"</a>");
        expandAllLink.setLayoutData(gridData29);
        expandAllLink.setData("yrc:customType", "OrderNotesLinkBackGroundTheme");
        expandAllLink.addSelectionListener(new SelectionAdapter() {

            @Override
            public void widgetSelected(SelectionEvent e) {
            }

        });
        createScrolledCompositeForViewNotes();
    }

    /**
     * Toggles expandAll, tells the behavior "Y" or "N", swaps the link label and reapplies the
     * filters. Trace: on the first call expandAll goes false to true, "Y" is sent, and the link
     * still shows the expand label, so it becomes the collapse label; on the second call "N" is
     * sent and the collapse label is found and turned back into expand.
     */
    public void expandAllAction() {
        
        expandAll = !expandAll;
        String expand = "";
        if (expandAll) {
            expand = "Y";
        } else {
            expand = "N";
        }
        myBehavior.setExpandFlagInTheBeahviorElements(expand);
        // Resource key used as the argument for both the expand and collapse labels below.
        String key = YRCPlatformUI
                .getKey(
                        "com.pelmevel.pca.ycd.rcp.tasks.orderNotes.actions.YCDNotesExpandCollapseAction",
                        "com.pelmevel.pca.ycd.rcp.tasks.orderNotes.screens.YCDOrderNotes");
        // The label swap is decided from the current link text, not from expandAll; the two stay
        // in step only because both start at the expand state.
        if (expandAllLink.getText().equals("<a>"+YRCPlatformUI.getFormattedString("collapse_notes", key)+"</a>")) {
            expandAllLink.setText("<a>"+YRCPlatformUI.getFormattedString("expand_notes", key)+"</a>");
        } else {
            expandAllLink.setText("<a>"+YRCPlatformUI.getFormattedString("collapse_notes", key)+"</a>");
        }
        // Reruns filterOrderNotes so the list reflects the new expand flag.
        refreshNotesPanel();
    }

    /**
     * This method initializes pnlScrolledCompositeForViewNotes
     * 
     */
    private void createScrolledCompositeForViewNotes() {

        GridData gridData20 = new GridData();
        gridData20.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
        gridData20.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;
        gridData20.grabExcessHorizontalSpace = true;
        gridData20.grabExcessVerticalSpace = true;
        gridData20.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;
        // Content is the YCDShowNotes created later in createShowNotes; with expandHorizontal and
        // expandVertical set, content smaller than the visible area is stretched to fill it.
        pnlScrolledCompositeForViewNotes = new ScrolledComposite(pnlViewNotes,
                SWT.V_SCROLL | SWT.H_SCROLL);
        pnlScrolledCompositeForViewNotes.setLayoutData(gridData20);
        pnlScrolledCompositeForViewNotes.setExpandHorizontal(true);
        pnlScrolledCompositeForViewNotes.setExpandVertical(true);
        pnlScrolledCompositeForViewNotes.setData("yrc:customType", "OrderNotesBackGroundTheme");
    }

    /**
     * This method initializes pnlBaseAddNotes
     * 
     */
    private void createBaseAddNotes() {
        // One column: the smiley and details row, then the note text holder, then the buttons, in
        // creation order. The area does not grab vertical space, so it keeps its preferred height.
        GridLayout gridLayout = new GridLayout();
        gridLayout.marginHeight = 1;
        gridLayout.marginWidth = 1;
        gridLayout.numColumns = 1;
        gridLayout.verticalSpacing = 2;
        GridData gridData1 = new GridData();
        gridData1.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
        gridData1.grabExcessHorizontalSpace = true;
        gridData1.grabExcessVerticalSpace = false;
        gridData1.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;
        pnlBaseAddNotes = new Composite(getRootPanel(), SWT.NONE);
        pnlBaseAddNotes.setLayout(gridLayout);
        pnlBaseAddNotes.setLayoutData(gridData1);
        pnlBaseAddNotes.setData("name", "pnlBaseAddNotes");
        createAddNotesPanel();
        createTextHolderPanel();
        createCompositeForButtons();
    }

    /**
     * This method initializes pnlButtons
     * 
     */
    private void createCompositeForButtons() {
        // Close button data: anchored bottom-right, no horizontal grab.
        GridData gridData21 = new GridData();
        gridData21.heightHint = 25;
        gridData21.horizontalAlignment = org.eclipse.swt.layout.GridData.END;
        gridData21.verticalAlignment = org.eclipse.swt.layout.GridData.END;
        gridData21.grabExcessVerticalSpace = true;
        gridData21.grabExcessHorizontalSpace = false;
        // Add button data: grabs the spare width of the two-column panel, which pushes Close to
        // the right edge; both buttons are hinted to 25 px high.
        GridData gridData17 = new GridData();
        gridData17.heightHint = 25;
        gridData17.horizontalAlignment = org.eclipse.swt.layout.GridData.END;
        gridData17.verticalAlignment = org.eclipse.swt.layout.GridData.END;
        gridData17.grabExcessHorizontalSpace = true;
        gridData17.grabExcessVerticalSpace = true;
        GridLayout gridLayout = new GridLayout();
        gridLayout.marginHeight = 1;
        gridLayout.marginWidth = 1;
        gridLayout.numColumns = 2;
        gridLayout.verticalSpacing = 2;
        GridData gridData1 = new GridData();
        gridData1.horizontalAlignment = org.eclipse.swt.layout.GridData.END;
        gridData1.grabExcessHorizontalSpace = false;
        gridData1.grabExcessVerticalSpace = false;
        gridData1.verticalAlignment = org.eclipse.swt.layout.GridData.END;
        // The panel itself is END-aligned in both directions, placing the buttons in the lower
        // right corner of the add-note area.
        pnlButtons = new Composite(pnlBaseAddNotes, SWT.NONE);
        pnlButtons.setLayout(gridLayout);
        pnlButtons.setLayoutData(gridData1);
        pnlButtons.setData("name", "pnlButtons");
        btnAddNotes = new Button(pnlButtons, SWT.NONE);
        btnAddNotes.setText("Add_Note");
        btnAddNotes.setLayoutData(gridData17);
        btnAddNotes.setData("yrc:customType", "TaskGroupComposite");
        btnCloseDialog = new Button(pnlButtons, SWT.NONE);
        btnCloseDialog.setText("Btn_Close");
        btnCloseDialog.setLayoutData(gridData21);
        btnCloseDialog.setData("yrc:customType" , "TaskGroupComposite");
    }

    /**
     * This method initializes pnlHeaderViewNotes
     * 
     */
    private void createHeaderForViewNotes() {
        GridData gridData7 = new GridData();
        gridData7.horizontalAlignment = org.eclipse.swt.layout.GridData.END;
        gridData7.grabExcessHorizontalSpace = true;
        gridData7.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
        // Two equal-width columns: the filter group goes left and the check-box group right, in
        // the order created below.
        GridLayout gridLayout1 = new GridLayout();
        gridLayout1.numColumns = 2;
        gridLayout1.verticalSpacing = 0;
        gridLayout1.marginWidth = 5;
        gridLayout1.marginHeight = 1;
        gridLayout1.makeColumnsEqualWidth = true;
        gridLayout1.horizontalSpacing = 10;
        GridData gridData3 = new GridData();
        gridData3.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
        gridData3.grabExcessHorizontalSpace = true;
        gridData3.heightHint = SWT.DEFAULT;
        gridData3.grabExcessVerticalSpace = false;
        gridData3.verticalAlignment = SWT.TOP;
        pnlHeaderViewNotes = new Composite(getRootPanel(), SWT.NONE);
        pnlHeaderViewNotes.setLayoutData(gridData3);
        pnlHeaderViewNotes.setLayout(gridLayout1);
        pnlHeaderViewNotes.setData("name", "pnlHeaderViewNotes");
        createPanelForFilterBy();
        createPanelForCheckBoxes();
    }

    /**
     * This method initializes pnlCheckBoxes
     * 
     */
    private void createPanelForCheckBoxes() {
        // The group has four columns, so cells fill row by row: chkViewPriority spans 3 plus
        // filler11; lbl_Notes_CreatedBy plus three fillers; chkSystemgenerated,
        // chkExcludeSystemMessages, pnlCreatedByChkBoxes and filler9; lblNotesCreatedOn spanning
        // all 4; then pnlCreatedOn, chkViewOrderLineNotes and chkReturns. Adding or removing a
        // control or filler shifts every later one into a different cell.
        GridData gridData26 = new GridData();
        gridData26.horizontalSpan = 4;
        gridData26.grabExcessVerticalSpace = true;
        GridData gridData25 = new GridData();
        gridData25.horizontalSpan = 3;
        GridData gridData24 = new GridData();
        gridData24.grabExcessHorizontalSpace = false;
        gridData24.grabExcessVerticalSpace = true;
        GridLayout gridLayout6 = new GridLayout();
        gridLayout6.verticalSpacing = 1;
        gridLayout6.horizontalSpacing = 2;
        gridLayout6.marginWidth = 5;
        gridLayout6.marginHeight = 1;
        gridLayout6.numColumns = 4;
        GridData gridData4 = new GridData();
        gridData4.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
        gridData4.grabExcessHorizontalSpace = true;
        gridData4.verticalAlignment = org.eclipse.swt.layout.GridData.BEGINNING;
        pnlCheckBoxes = new Group(pnlHeaderViewNotes, SWT.NONE);
        pnlCheckBoxes.setLayoutData(gridData4);
        pnlCheckBoxes.setLayout(gridLayout6);
        pnlCheckBoxes.setData("name", "pnlCheckBoxes");
        ((Group) pnlCheckBoxes).setText(YRCPlatformUI
                .getString("order_notes_chkboxes_title"));
        pnlCheckBoxes.setData("name", "pnlCheckBoxes");
        chkViewPriority = new Button(pnlCheckBoxes, SWT.CHECK);
        chkViewPriority.setText("Show_Low_Priority_Notes");
        chkViewPriority.setLayoutData(gridData25);
        Label filler11 = new Label(pnlCheckBoxes, SWT.NONE);
        filler11.setData("name", "filler11");
        lbl_Notes_CreatedBy = new Label(pnlCheckBoxes, SWT.NONE);
        lbl_Notes_CreatedBy.setText(YRCPlatformUI.getString("Notes_Created_By"));
        lbl_Notes_CreatedBy.setLayoutData(gridData24);
        lbl_Notes_CreatedBy.setData("name", "lbl_Notes_CreatedBy");
        // Fillers complete the row so the next check boxes start on a new row.
        new Label(pnlCheckBoxes, SWT.NONE);//filler
        new Label(pnlCheckBoxes, SWT.NONE);//filler
        new Label(pnlCheckBoxes, SWT.NONE);//filler
        chkSystemgenerated = new Button(pnlCheckBoxes, SWT.CHECK);
        chkSystemgenerated.setText(YRCPlatformUI.getString("System_Generated"));
        chkSystemgenerated.setData("yrc:customType", "TaskWhiteComposite");
        chkSystemgenerated.setData("name", "chkSystemgenerated");
        chkExcludeSystemMessages = new Button(pnlCheckBoxes, SWT.CHECK);
        chkExcludeSystemMessages.setText("Exclude_System_Messages");
        chkExcludeSystemMessages.setData("name", "chkExcludeSystemMessages");
        createPnlCreatedByChkBoxes();
        Label filler9 = new Label(pnlCheckBoxes, SWT.NONE);
        filler9.setData("name", "filler9");
        lblNotesCreatedOn = new Label(pnlCheckBoxes, SWT.NONE);
        lblNotesCreatedOn
                .setText(YRCPlatformUI.getString("Notes_Created_On"));
        lblNotesCreatedOn.setLayoutData(gridData26);
        lblNotesCreatedOn.setData("name", "lblNotesCreatedOn");
        createPnlCreatedOn();
        chkViewOrderLineNotes = new Button(pnlCheckBoxes, SWT.CHECK);
        chkViewOrderLineNotes.setText("Include_Order_Line_Notes");
        chkViewOrderLineNotes.setData("name", "chkViewOrderLineNotes");
        chkReturns = new Button(pnlCheckBoxes, SWT.CHECK);
        chkReturns.setText(YRCPlatformUI.getString("Chk_Returns"));
        chkReturns.setData("name", "chkReturns");
        // Priority, exclude-system and system-generated boxes only reapply the current filters
        // locally; the order-line and returns boxes below ask the behavior for a different notes
        // set.
        chkViewPriority.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {
                refreshNotesPanel();
            }
        });
        chkViewPriority.setData("yrc:customType", "TaskWhiteComposite");
        chkViewPriority.setData("name", "chkViewPriority");
        chkExcludeSystemMessages
                .addSelectionListener(new SelectionAdapter() {
                    public void widgetSelected(SelectionEvent e) {
                        refreshNotesPanel();
                    }
                });
        chkExcludeSystemMessages.setData("yrc:customType", "TaskWhiteComposite");
        chkExcludeSystemMessages.setData("name", "chkExcludeSystemMessages");
        chkSystemgenerated.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {
                refreshNotesPanel();
            }
        });
        chkViewOrderLineNotes.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {
                myBehavior.refreshNotesPanelWithOrderLineNotes();
            }
        });
        chkViewOrderLineNotes.setData("yrc:customType", "TaskWhiteComposite");
        chkReturns.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {
                myBehavior.refreshNotesPanelWithReturnNotes();
            }
        });
        chkReturns.setData("yrc:customType", "TaskWhiteComposite");

    }

    /**
     * This method initializes pnlFilterBy
     * 
     */
    private void createPanelForFilterBy() {
        GridData gridData23 = new GridData();
        gridData23.grabExcessHorizontalSpace = true;
        gridData23.verticalAlignment = org.eclipse.swt.layout.GridData.BEGINNING;
        gridData23.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
        GridData gridData6 = new GridData();
        gridData6.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
        gridData6.grabExcessHorizontalSpace = true;
        gridData6.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
        GridData gridData99 = new GridData();
        gridData99.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
        gridData99.grabExcessHorizontalSpace = true;
        gridData99.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
        // Two columns holding label and combo pairs, one pair per row.
        GridLayout gridLayout4 = new GridLayout();
        gridLayout4.numColumns = 2;
        gridLayout4.verticalSpacing = 4;
        gridLayout4.marginWidth = 2;
        gridLayout4.marginHeight = 2;
        gridLayout4.horizontalSpacing = 2;
        pnlFilterBy = new Group(pnlHeaderViewNotes, SWT.NONE);
        pnlFilterBy.setLayoutData(gridData23);
        pnlFilterBy.setLayout(gridLayout4);
        pnlFilterBy.setData("name", "pnlFilterBy");
        ((Group) pnlFilterBy).setText(YRCPlatformUI
                .getString("order_notes_filterby_title"));
        lblFilterNoteType = new Label(pnlFilterBy, SWT.NONE);
        lblFilterNoteType.setText("Filter_By_Note_Type");
        cmbFilterNoteType = new Combo(pnlFilterBy, SWT.READ_ONLY);
        // Only widgetSelected acts; widgetDefaultSelected is left empty, so pressing Enter in the
        // combo does not refilter.
        cmbFilterNoteType.addSelectionListener(new SelectionListener() {
            public void widgetSelected(SelectionEvent e) {
                myBehavior.filterOrderNotesForFilterBy();
            }

            public void widgetDefaultSelected(SelectionEvent e) {
            }
        });
        cmbFilterNoteType.setLayoutData(gridData99);
        lblFilterContactType = new Label(pnlFilterBy, SWT.NONE);
        lblFilterContactType.setText("Filter_By_Contact_Type");
        cmbFilterContactType = new Combo(pnlFilterBy, SWT.READ_ONLY);
        cmbFilterContactType.setLayoutData(gridData6);
        cmbFilterContactType
                .addSelectionListener(new SelectionListener() {
                    public void widgetSelected(SelectionEvent e) {
                        myBehavior.filterOrderNotesForFilterBy();
                    }

                    public void widgetDefaultSelected(SelectionEvent e) {
                    }
                });

    }

    /**
     * Delegates to the behavior; called by the filter check boxes and by expandAllAction.
     */
    public void refreshNotesPanel() {
        myBehavior.filterOrderNotes();
    }

    /**
     * Each call creates a new YCDShowNotes inside the scrolled composite and replaces the
     * pnlShowNotes reference, so setOrderNotes works on the most recent one. The new control is
     * bound through the behavior only when a behavior exists.
     */
    public void createShowNotes(NodeList notesList, String enterpriseCode) {
        YCDCompositeListener listener = new YCDCompositeListener(
                pnlScrolledCompositeForViewNotes);
        pnlShowNotes = new YCDShowNotes(pnlScrolledCompositeForViewNotes,
                SWT.NONE, inputObject, notesList, enterpriseCode, listener);
        if (!YRCPlatformUI.isVoid(myBehavior)) {
            
            myBehavior.addAndBindNewControl(pnlShowNotes);
        }
    }

 
    /**
     * Five columns: pnlSmileys spans 2 columns and 2 rows and pnlNoteDetails takes the next cell;
     * hideSmiley later widens pnlNoteDetails to 2 columns.
     */
    private void createAddNotesPanel() {
        GridData gridData13 = new GridData();
        gridData13.horizontalAlignment = org.eclipse.swt.layout.GridData.CENTER;
        gridData13.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
        gridData13.grabExcessHorizontalSpace = false;
        GridData gridData8 = new GridData();
        gridData8.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
        gridData8.grabExcessHorizontalSpace = true;
        gridData8.grabExcessVerticalSpace = true;
        gridData8.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;
        GridLayout gridLayout2 = new GridLayout();
        gridLayout2.horizontalSpacing = 5;
        gridLayout2.verticalSpacing = 5;
        gridLayout2.makeColumnsEqualWidth = false;
        gridLayout2.numColumns = 5;
        pnlAddNotes = new Composite(pnlBaseAddNotes, SWT.NONE);
        pnlAddNotes.setLayout(gridLayout2);
        pnlAddNotes.setLayoutData(gridData8);
        pnlAddNotes.setData("name", "pnlAddNotes");
        createPanelForSmileys();
        createPanelForNoteDetails();
    }

    /**
     * This method initializes pnlNoteDetails
     * 
     */
    private void createPanelForNoteDetails() {
        // Seven columns filled as: type label, type combo (span 2), contact label, contact combo
        // (span 3) = 7; then reference label, reference text (span 2), priority (span 2), internal
        // (span 2) = 7.
        GridLayout gridLayout = new GridLayout();
        gridLayout.numColumns = 7;
        GridData gridData = new GridData();
        gridData.verticalSpan = 2;
        gridData.grabExcessHorizontalSpace = true;
        gridData.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
        gridData.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
        gridData.grabExcessVerticalSpace = false;
        gridData.horizontalSpan = 1;
        // This later assignment wins over the verticalSpan of 2 set above, so the panel spans one
        // row.
        gridData.verticalSpan = 1;
        gridLayout.marginWidth = 0;
        gridLayout.marginHeight = 0;
        gridLayout.verticalSpacing = 2;
        gridLayout.horizontalSpacing = 5;
        pnlNoteDetails = new Composite(pnlAddNotes, SWT.NONE);
        pnlNoteDetails.setLayout(gridLayout);
        pnlNoteDetails.setLayoutData(gridData);
        pnlNoteDetails.setData("name", "pnlNoteDetails");
        GridData gridData12 = new GridData();
        gridData12.horizontalIndent = 0;
        GridData gridData11 = new GridData();
        gridData11.horizontalIndent = 0;
        gridData11.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
        gridData11.horizontalAlignment = org.eclipse.swt.layout.GridData.BEGINNING;
        GridData gridData10 = new GridData();
        gridData10.horizontalIndent = 0;
        gridData10.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
        gridData10.horizontalAlignment = org.eclipse.swt.layout.GridData.END;
        GridData gridData9 = new GridData();
        gridData9.horizontalSpan = 2;
        gridData9.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
        gridData9.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
        lblAddNoteType = new Label(pnlNoteDetails, SWT.NONE);
        lblAddNoteType.setText("Notes_Type");
        lblAddNoteType.setLayoutData(gridData11);
        createAddNoteTypeCombo();
        lblAddContactType = new Label(pnlNoteDetails, SWT.NONE);
        lblAddContactType.setText("Notes_Contact_Type");
        lblAddContactType.setLayoutData(gridData12);
        createAddContactTypeCombo();
        GridData gridData19 = new GridData();
        gridData19.horizontalIndent = 0;
        gridData19.horizontalSpan = 2;
        GridData gridData21 = new GridData();
        gridData21.horizontalIndent = 0;
        gridData21.grabExcessHorizontalSpace = true;
        gridData21.horizontalSpan = 2;
        lblAddNotesReference = new Label(pnlNoteDetails, SWT.NONE);
        lblAddNotesReference.setText("Notes_Reference");
        lblAddNotesReference.setLayoutData(gridData10);
        txtNoteReference = new Text(pnlNoteDetails, SWT.BORDER);
        txtNoteReference.setLayoutData(gridData9);
        chkPriority = new Button(pnlNoteDetails, SWT.CHECK);
        chkPriority.setLayoutData(gridData19);
        chkPriority.setText("Priority_High");
        chkPriority.setData("yrc:customType", "TaskWhiteComposite");
        chkInternal = new Button(pnlNoteDetails, SWT.CHECK);
        chkInternal.setLayoutData(gridData21);
        chkInternal.setText("Internal_Only_Note");
        chkInternal.setData("name", "chkInternal");
        chkInternal.setData("yrc:customType", "TaskWhiteComposite");

    }

    /**
     * This method initializes cmbAddContactType
     * 
     */
    private void createAddContactTypeCombo() {
        // Spans 3 columns and grabs width, closing the first row of the seven-column grid.
        GridData gridData14 = new GridData();
        gridData14.horizontalIndent = 0;
        gridData14.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
        gridData14.grabExcessHorizontalSpace = true;
        gridData14.horizontalSpan = 3;
        gridData14.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
        cmbAddContactType = new Combo(pnlNoteDetails, SWT.READ_ONLY);
        cmbAddContactType.setLayoutData(gridData14);
    }

    /**
     * This method initializes pnlSmileys
     * 
     */
    private void createPanelForSmileys() {
        // Five columns with no spacing, so smiley buttons wrap in rows of five; for example 12
        // entries give rows of 5, 5 and 2.
        GridLayout gridLayout = new GridLayout();
        gridLayout.numColumns = 5;
        GridData gridData = new GridData();
        gridData.verticalSpan = 2;
        gridData.grabExcessHorizontalSpace = false;
        gridData.horizontalAlignment = org.eclipse.swt.layout.GridData.BEGINNING;
        gridData.verticalAlignment = org.eclipse.swt.layout.GridData.BEGINNING;
        gridData.grabExcessVerticalSpace = false;
        gridData.horizontalSpan = 2;
        gridLayout.marginWidth = 0;
        gridLayout.marginHeight = 0;
        gridLayout.verticalSpacing = 0;
        gridLayout.horizontalSpacing = 0;
        pnlSmileys = new Composite(pnlAddNotes, SWT.NONE);
        pnlSmileys.setLayout(gridLayout);
        pnlSmileys.setLayoutData(gridData);
        pnlSmileys.setData("yrc:customType", "TaskGroupComposite");
        pnlSmileys.setData("name", "pnlSmileys");
        // The entries are copied into an array once; later changes to the theme list do not reach
        // the buttons.
        ArrayList smileyAL = YRCPlatformUI.getSmileyThemeEntries();
        smileys = smileyAL.toArray();
        createButtons(smileys);
    }

    /**
     * @param smileys
     */

    public void createButtons(Object[] smileys) {
        // An empty entry list gives a zero-length array and no buttons.
        int noOfSmileys = smileys.length;
        btnSmileys = new Button[noOfSmileys];
        for (int i = 0; i < noOfSmileys; i++) {
            createButton(i);
        }

    }

    /**
     * i is final so each selection listener keeps its own index.
     */
    private void createButton(final int i) {

        GridData gridData5 = new GridData();
        gridData5.widthHint = 25;
        gridData5.heightHint = 25;
        Image img = YRCPlatformUI.getImage((String) smileys[i]);
        btnSmileys[i] = new Button(pnlSmileys, SWT.NONE);
        btnSmileys[i].setLayoutData(gridData5);
        btnSmileys[i].setImage(img);
        // A new Cursor is created for every button.
        btnSmileys[i].setCursor(new Cursor(btnSmileys[i].getDisplay(),
                SWT.CURSOR_HAND));
        btnSmileys[i].setToolTipText(YRCPlatformUI
                .getString((String) smileys[i]));
        btnSmileys[i].addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {
                // Records the index for getCurrentSmiley and shows the chosen image next to the
                // note text.
                currentSmiley = i;
                lblAddSmiley
                        .setImage(YRCPlatformUI
                                .getImage((String) smileys[i]));
            }
        });
        btnSmileys[i].setData("name", "btnSmiley" + i);

    }

    /**
     * Returns the chosen smiley entry, or null while the index is -1 (none chosen or reset by
     * setCurrentSmiley).
     */
    String getCurrentSmiley() {
        if (currentSmiley >= 0)
            return (String) smileys[currentSmiley];
        else
            return null;
    }

    private void createAddNoteTypeCombo() {
        GridData gridData14 = new GridData();
        gridData14.horizontalIndent = 0;
        gridData14.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
        gridData14.grabExcessHorizontalSpace = false;
        gridData14.horizontalSpan = 2;
        gridData14.horizontalAlignment = org.eclipse.swt.layout.GridData.BEGINNING;
        cmbAddNoteType = new Combo(pnlNoteDetails, SWT.READ_ONLY);
        cmbAddNoteType.addSelectionListener(new SelectionListener() {
            public void widgetSelected(SelectionEvent e) {
                // The combo shows descriptions; the behavior maps the displayed text back to a
                // code.
                String noteType = ((Combo) e.getSource()).getText();
                noteType = myBehavior.getCodeForNoteType(noteType);
                // prefill the note text with the default text bundled for this note type, if any
                String stringToFormat = (new StringBuilder()).append(noteType)
                        .append("_").append("NOTES_DEFAULT")
                        .toString();
                String formattedString = YRCPlatformUI.getFormattedString(
                        stringToFormat, new String[] { "" });

                // A result equal to the key is taken to mean no bundled default exists, and the
                // note text is left untouched; otherwise the text is replaced, discarding anything
                // the user typed.
                if (!stringToFormat.equals(formattedString)) {
                    txtNoteText.setText(formattedString);
                    // The mandatory note text now has content, so its error mark is cleared.
                    myBehavior.removeFieldInError(txtNoteText);
                }
                	
            }

            public void widgetDefaultSelected(SelectionEvent e) {
            }
        });
        cmbAddNoteType.setLayoutData(gridData14);
    }

    
    private void createTextHolderPanel() {
        // Smiley preview is a 25 px square at the top of the first column; the text field fills
        // the second.
        GridData gridData22 = new GridData();
        gridData22.heightHint = 25;
        gridData22.horizontalAlignment = org.eclipse.swt.layout.GridData.CENTER;
        gridData22.verticalAlignment = org.eclipse.swt.layout.GridData.BEGINNING;
        gridData22.widthHint = 25;
        GridData gridData15 = new GridData();
        gridData15.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
        gridData15.grabExcessHorizontalSpace = true;
        // The text holder is hinted to 43 px high and does not grab vertical space.
        gridData15.heightHint = 43;
        gridData15.grabExcessVerticalSpace = false;
        gridData15.verticalAlignment = org.eclipse.swt.layout.GridData.END;
        GridData gridData16 = new GridData();
        gridData16.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
        gridData16.grabExcessHorizontalSpace = true;
        gridData16.grabExcessVerticalSpace = true;
        gridData16.heightHint = SWT.DEFAULT;
        gridData16.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;
        GridLayout gridLayout3 = new GridLayout();
        gridLayout3.marginWidth = 0;
        gridLayout3.numColumns = 2;
        gridLayout3.horizontalSpacing = 0;
        gridLayout3.makeColumnsEqualWidth = false;
        gridLayout3.marginHeight = 0;
        pnlNoteTextHolder = new Composite(pnlBaseAddNotes, SWT.NONE);
        pnlNoteTextHolder.setLayout(gridLayout3);
        pnlNoteTextHolder.setLayoutData(gridData15);
        pnlNoteTextHolder.setData("name", "pnlNoteTextHolder");
        lblAddSmiley = new Label(pnlNoteTextHolder, SWT.NONE);
        lblAddSmiley.setLayoutData(gridData22);
        txtNoteText = new Text(pnlNoteTextHolder, SWT.BORDER | SWT.MULTI
                | SWT.WRAP | SWT.V_SCROLL);
        txtNoteText.setLayoutData(gridData16);
        txtNoteText.setData("yrc:customType", "Text");
    }

    public void closeDialog() {
        // Closes the shell that contains this screen's parent, which disposes its widgets.
        this.getParent().getShell().close();
    }

    /**
     * Requires createShowNotes to have run first; pnlShowNotes is null until then.
     */
    public void setOrderNotes(NodeList notesList) {

        ((YCDShowNotes) pnlShowNotes).showNotes(notesList);
    }

    /**
     * Also clears the preview image; passing -1 resets the choice so getCurrentSmiley returns
     * null.
     */
    public void setCurrentSmiley(int i) {
        currentSmiley = i;
        lblAddSmiley.setImage(null);
    }

    public void addChangeListener(IYCDUIChangeListener listener) {
        // Duplicates are not filtered, so a listener added twice is notified twice.
        listeners.add(listener);

    }

    /**
     * One event object wrapping e is passed to every listener in registration order. Listeners
     * must not add or remove listeners inside actionPerformed, because the ArrayList iterator
     * fails fast on such changes.
     */
    public void raiseEvent(Object e) {
        Iterator it = listeners.iterator();
        YCDUIChangeEvent event = new YCDUIChangeEvent(e);
        while (it.hasNext()) {
            ((IYCDUIChangeListener) it.next()).actionPerformed(event);
        }

    }

    public void setFocusOnTxt() {
        txtNoteText.setFocus();
    }

    public void removeChangeListener(IYCDUIChangeListener listener) {
        // ArrayList.remove drops only the first occurrence, so a listener added twice stays
        // registered once.
        if (listeners.contains(listener)) {
            listeners.remove(listener);
        }

    }

    /**
     * The check box gets no layout data at creation, so a new GridData is created; exclude keeps
     * it out of the grid, and the space is freed the next time pnlCheckBoxes is laid out.
     */
    public void hideIncludeOrderLineNotesOption() {
        
        GridData includeOrderLineNotesChkBoxGridData = 
            (GridData) chkViewOrderLineNotes.getLayoutData();
        if (includeOrderLineNotesChkBoxGridData == null) {
            includeOrderLineNotesChkBoxGridData = new GridData();
        }
        includeOrderLineNotesChkBoxGridData.exclude = true;
        chkViewOrderLineNotes.setLayoutData(includeOrderLineNotesChkBoxGridData);
        chkViewOrderLineNotes.setVisible(false);
        
    }

    public boolean isViewOrderLineNotesSelected() {
        
        // Read by the behavior-side logic to decide whether line notes are included.
        return chkViewOrderLineNotes.getSelection();
        
    }

    /**
     * An empty two-column composite; it exists only to occupy a cell in the third row of the
     * check-box grid.
     */
    private void createPnlCreatedByChkBoxes() {
        GridLayout gridLayout7 = new GridLayout();
        gridLayout7.numColumns = 2;
        pnlCreatedByChkBoxes = new Composite(pnlCheckBoxes, SWT.NONE);
        pnlCreatedByChkBoxes.setLayout(gridLayout7);
        pnlCreatedByChkBoxes.setData("name", "pnlCreatedByChkBoxes");
        
        
    }

    /**
     * This method initializes pnlCreatedOn
     * 
     */
    private void createPnlCreatedOn() {
        // pnlCreatedOn holds only chkOrderNotes; the grid data below goes to the check box, and
        // the panel itself gets no layout data here.
        GridData gridData27 = new GridData();
        gridData27.grabExcessVerticalSpace = true;
        gridData27.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
        gridData27.horizontalAlignment = org.eclipse.swt.layout.GridData.BEGINNING;
        GridLayout gridLayout8 = new GridLayout();
        gridLayout8.numColumns = 1;
        gridLayout8.marginWidth = 0;
        pnlCreatedOn = new Composite(pnlCheckBoxes, SWT.NONE);
        pnlCreatedOn.setLayout(gridLayout8);
        pnlCreatedOn.setData("name", "pnlCreatedOn");
        chkOrderNotes = new Button(pnlCreatedOn, SWT.CHECK);
        chkOrderNotes.setText(YRCPlatformUI.getString("Order_Header_Notes"));
        chkOrderNotes.setLayoutData(gridData27);
        chkOrderNotes.setData("yrc:customType", "TaskWhiteComposite");
        chkOrderNotes.setData("name", "chkOrderNotes");
        // Passes the new state to the behavior, which decides what to load for header notes.
        chkOrderNotes.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {
                myBehavior.callApiForHeaderNotes(chkOrderNotes.getSelection());
            }
        });
    }

    public boolean isReturnNotesSelected() {
        
        // Returns the box state; its binding carries no target, so this is how the state is read.
        return chkReturns.getSelection();
    }

    public Button getChkExcludeSystemMessages() {
        return this.chkExcludeSystemMessages;
    }

    public Button getChkSystemgenerated() {
        return this.chkSystemgenerated;
    }


    public boolean getOrderHeaderSelection()
    {
    	// Once pnlCreatedOn is disposed the header option counts as selected and true is returned.
    	if(pnlCreatedOn.isDisposed()){
    		return true;
    	}
        return chkOrderNotes.getSelection();
    	
    }
    
    /*
     * Hides the order header notes option when it is not selected.
     */
    public void hideIncludeOrderHeaderNotesOption() {
        // When the option is not selected it is hidden (including its
        // layout data) and then selected.
        if (!chkOrderNotes.getSelection()) {
            // The layout data read before hideOrShowControl is set back afterwards, so whatever
            // that call assigns as layout data is replaced by the original value.
            GridData includeOrderheaderNotesChkBoxGridData = (GridData) pnlCreatedOn
                    .getLayoutData();
            if (!YRCPlatformUI.isVoid(myBehavior))
                myBehavior.hideOrShowControl(pnlCreatedOn, false, true);
            pnlCreatedOn
                    .setLayoutData(includeOrderheaderNotesChkBoxGridData);
            // Marks header notes as included after hiding; no selection event is sent, so
            // callApiForHeaderNotes does not run. When the box was already selected the method
            // does nothing.
            chkOrderNotes.setSelection(true);
        }
    }

    /**
     * Programmatic setSelection sends no events, so no filter refresh runs here.
     */
    public void setDefaultCheckBoxSelections() {
        chkExcludeSystemMessages.setSelection(true);
        chkSystemgenerated.setSelection(false);
        chkViewPriority.setSelection(true);
    }

	public void hideIncludeSalesOrderHeaderNotesOption() {
        
        // pnlCreatedOn gets no layout data at creation, so a new GridData is usually created;
        // exclude and setVisible(false) remove it from the grid on the next layout.
        GridData includeOrderheaderNotesChkBoxGridData = (GridData) pnlCreatedOn
                .getLayoutData();
        if (includeOrderheaderNotesChkBoxGridData == null) {
            includeOrderheaderNotesChkBoxGridData = new GridData();
        }
        includeOrderheaderNotesChkBoxGridData.exclude = true;
        pnlCreatedOn
                .setLayoutData(includeOrderheaderNotesChkBoxGridData);
        	pnlCreatedOn.setVisible(false);
            // Unlike hideIncludeOrderHeaderNotesOption this clears the selection, so
            // getOrderHeaderSelection returns false while the panel is undisposed; no selection
            // event fires.
            chkOrderNotes.setSelection(false);
	}

	public Button getChkInternal() {
		return chkInternal;
	}

	public Button getChkOrderNotes() {
		return chkOrderNotes;
	}

	/**
	 * Hides the smiley preview and buttons, then widens the note text to both columns of its
	 * holder and pnlNoteDetails to 2 columns of the add-note grid. layout() on pnlBaseAddNotes
	 * applies the new spans immediately.
	 */
	public void hideSmiley() {
		myBehavior.hideOrShowControl(lblAddSmiley, false);
		((GridData)txtNoteText.getLayoutData()).horizontalSpan=2;
		myBehavior.hideOrShowControl(pnlSmileys, false);
		((GridData)pnlNoteDetails.getLayoutData()).horizontalSpan=2;
		pnlBaseAddNotes.layout();
		
	}
	
	protected Button getChkReturns() {
		return chkReturns;
	}

	protected Button getChkViewOrderLineNotes() {
		return chkViewOrderLineNotes;
	}

	protected Label getLblNotesCreatedOn() {
		return lblNotesCreatedOn;
	}

	/**
	 * Only setVisible is used, without exclude, so the hidden controls still take up their grid
	 * cells.
	 */
	protected void hideControlsForOpportunity() {

		getChkReturns().setVisible(false);
		getChkViewOrderLineNotes().setVisible(false);
		getLblNotesCreatedOn().setVisible(false);

	}
}
