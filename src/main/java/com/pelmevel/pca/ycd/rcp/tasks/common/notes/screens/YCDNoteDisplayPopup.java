/*
 * Builds a notes popup as an SWT composite, with filter controls at the top, a scrollable note
 * display area, a note-entry form and Add/Close buttons at the bottom. The constructor runs in a
 * fixed order: it creates the helper, builds the widget tree, calls helper.screenInitialized,
 * attaches binding definitions to the controls as widget data, calls helper.bindingRegistered, and
 * only then creates the behavior and hands it to the helper. Widget events are not handled here;
 * each listener forwards the event to the helper together with the control's name string. The
 * package-private methods enableField, excludeField, showField, setEditable and setText resolve a
 * control by that same name through the behavior.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.notes.screens;

import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCButtonBindingData;
import com.pelmevel.yfc.rcp.YRCComboBindingData;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCLinkBindingData;
import com.pelmevel.yfc.rcp.YRCTextBindingData;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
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
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Text;

/**
 * Serves as its own root panel: getRootPanel returns this instance, and all content hangs below
 * pnlRoot, which is laid out in a one-column grid on this composite.
 */
public class YCDNoteDisplayPopup extends Composite implements IYRCComposite {
    
    /**
     * Assigned as the last step of the constructor, so getBehavior returns null to anything that
     * calls it while the popup is still being constructed.
     */
    private YCDNoteDisplayPopupBehavior myBehavior;
    /**
     * Passed to both the helper and the behavior, and returned by getFormId. The field is static
     * but not final, so reassigning it changes the id used by every popup constructed afterwards.
     */
    public static String FORM_ID ="com.pelmevel.pca.ycd.rcp.tasks.common.notes.screens.YCDNoteDisplayPopup";
    /**
     * Receives every forwarded selection and paint event, is asked to amend every binding
     * definition, and takes over setFocus.
     */
    private YCDNoteDisplayPopupHelper helper;
    /**
     * These widget fields are package-private, so classes in this package can reach the controls
     * directly, besides reaching them by name through the behavior.
     */
    Text txtContactDetailEntry;
    Text txtNoteText;
    ScrolledComposite scrollPanel;
    Button btnHighPriorityNotes;
    Button chkVisibleToAll;
    Button chkExcludeSystemNotes;
    Button btnCreatedByUser;
    /**
     * Despite its prefix, this field is a check button in the entry form, bound to the entry
     * note's Priority attribute.
     */
    Button pnlHighPriority;
    Button chkInternalOnly;
    Button btnAddNote;
    Button btnClose;
    Link lnkExpandAll;
    Label lblNoteType;
    Label lblContactMethod;
    Label lblNotesCreatedBy;
    Label lblNoteTypeEntry;
    Label lblContactMethodEntry;
    Label lblContactDetails;
    Combo cmbNoteType;
    Combo cmbContactMethod;
    Combo cmbNoteTypeEntry;
    Combo cmbContactMethodEntry;
    Group grpFilterBy;
    Group grpCheckBoxes;
    Composite pnlRoot;
    Composite pnlNoteFilterBody;
    Composite pnlNoteDisplayContainer;
    Composite pnlExpandAll;
    Composite pnlNoteEntryBody;
    Composite pnlFaceButtons;
    Composite pnlButtons;

    /**
     * Delegates with a null input, which is passed on unchanged to both the helper and the
     * behavior.
     */
    public YCDNoteDisplayPopup(Composite parent, int style) {
        this(parent, style, null);
    }
    public YCDNoteDisplayPopup(Composite parent, int style, Object input) {
        super(parent, style);
        // The helper must exist before initialize and setBindingForComponents run. The latter
        // calls helper.setAdditional...BindingAttributes for each control, and every listener
        // created in initialize reads this field when it fires.
        helper =  new YCDNoteDisplayPopupHelper(this, FORM_ID, input);
        initialize();
        // Runs once every widget exists but before any control carries a binding definition.
        helper.screenInitialized();
        setBindingForComponents();
        // Runs after each bound control has its definition and the helper has amended it.
        helper.bindingRegistered();
        // myBehavior stays null until this line, so enableField, excludeField, showField,
        // setEditable and setText must not be reached from initialize or setBindingForComponents;
        // they would throw NullPointerException.
        myBehavior  = new YCDNoteDisplayPopupBehavior(this, FORM_ID, input, helper);
        // Until this call the helper has no behavior. Helper code that reaches the behavior must
        // therefore not run before this point.
        helper.setBehavior(myBehavior);
    }

    
    private void initialize() {
        // Every composite built here stores its field name under the "name" data key, so the
        // widget tree can be matched to these fields by string.
        setData("name", "this");
        // A single column with zero margins lets pnlRoot, which grabs excess space in both
        // directions, fill the whole popup.
        GridLayout thislayout = new GridLayout(1, false);
        thislayout.marginHeight = 0;
        thislayout.marginWidth = 0;
        setLayout(thislayout);
        createPnlRoot();
    }

    private void createPnlRoot() {
            pnlRoot = new Composite(this, SWT.NONE);
            pnlRoot.setBackgroundMode(SWT.INHERIT_NONE);
            // The entire content starts hidden, so the popup shows nothing until pnlRoot is made
            // visible from outside these builder methods.
            pnlRoot.setVisible(false);
            pnlRoot.setData("name", "pnlRoot");
            GridData pnlRootlayoutData = new GridData();
            pnlRootlayoutData.horizontalAlignment = SWT.FILL;
            pnlRootlayoutData.verticalAlignment = SWT.FILL;
            pnlRootlayoutData.grabExcessHorizontalSpace = true;
            pnlRootlayoutData.grabExcessVerticalSpace = true;
            pnlRoot.setLayoutData(pnlRootlayoutData);
            pnlRoot.setData("yrc:customType", "TaskComposite");
            // A one-column grid, so the four sections below stack top to bottom in the order they
            // are created.
            GridLayout pnlRootlayout = new GridLayout(1, false);
            pnlRoot.setLayout(pnlRootlayout);
            // The call order fixes the vertical order: filters, note display, entry form, then
            // buttons. Reordering these calls reorders the screen.
            createPnlNoteFilterBody();
            createPnlNoteDisplayContainer();
            createPnlNoteEntryBody();
            createPnlButtons();
    }

    private void createPnlNoteFilterBody() {
            pnlNoteFilterBody = new Composite(pnlRoot, SWT.NONE);
            pnlNoteFilterBody.setBackgroundMode(SWT.INHERIT_NONE);
            pnlNoteFilterBody.setData("name", "pnlNoteFilterBody");
            GridData pnlNoteFilterBodylayoutData = new GridData();
            pnlNoteFilterBodylayoutData.horizontalAlignment = SWT.FILL;
            pnlNoteFilterBodylayoutData.verticalAlignment = SWT.CENTER;
            pnlNoteFilterBodylayoutData.grabExcessHorizontalSpace = true;
            pnlNoteFilterBody.setLayoutData(pnlNoteFilterBodylayoutData);
            // Two columns put the two groups side by side. grpFilterBy is created first, so it
            // takes the left cell.
            GridLayout pnlNoteFilterBodylayout = new GridLayout(2, false);
            pnlNoteFilterBody.setLayout(pnlNoteFilterBodylayout);            
            createGrpFilterBy();
            createGrpCheckBoxes();
    }

    private void createGrpCheckBoxes() {
            grpCheckBoxes = new Group(pnlNoteFilterBody, SWT.NONE);
            grpCheckBoxes.setText("order_notes_chkboxes_title");
            grpCheckBoxes.setBackgroundMode(SWT.INHERIT_NONE);
            grpCheckBoxes.setData("name", "grpCheckBoxes");
            GridData grpCheckBoxeslayoutData = new GridData();
            grpCheckBoxeslayoutData.horizontalAlignment = SWT.FILL;
            grpCheckBoxeslayoutData.verticalAlignment = SWT.FILL;
            grpCheckBoxeslayoutData.grabExcessHorizontalSpace = true;
            grpCheckBoxeslayoutData.grabExcessVerticalSpace = true;
            grpCheckBoxes.setLayoutData(grpCheckBoxeslayoutData);
            // In this two-column grid, the first two check boxes share row one, the label spans
            // both columns on row two, and the last two check boxes fill row three.
            GridLayout grpCheckBoxeslayout = new GridLayout(2, false);
            grpCheckBoxes.setLayout(grpCheckBoxeslayout);            
            btnHighPriorityNotes = new Button(grpCheckBoxes, SWT.CHECK);
            GridData btnHighPriorityNoteslayoutData = new GridData();
            btnHighPriorityNotes.setLayoutData(btnHighPriorityNoteslayoutData);
            btnHighPriorityNotes.setData("yrc:customType", "Text");
            btnHighPriorityNotes.setText("Show_Low_Priority_Notes");
            // Each forwarding listener passes a fixed name string, so the helper distinguishes
            // controls only by that string. Renaming a field without changing its string keeps the
            // old name at the helper.
            SelectionListener btnHighPriorityNotesSelectionListener = new SelectionListener(){
                public void widgetSelected(SelectionEvent e) {
                    helper.widgetSelected(e, "btnHighPriorityNotes");
                }
                public void widgetDefaultSelected(SelectionEvent e) {
                    helper.widgetDefaultSelected(e, "btnHighPriorityNotes");
                }
            };
            btnHighPriorityNotes.addSelectionListener(btnHighPriorityNotesSelectionListener);
            // The same listener object is also stored under "yrc:validationSet". Only the four
            // check boxes in this group get that key; the combos and the entry-form check boxes do
            // not.
            btnHighPriorityNotes.setData("yrc:validationSet", btnHighPriorityNotesSelectionListener);
            
            chkVisibleToAll = new Button(grpCheckBoxes, SWT.CHECK);
            GridData chkVisibleToAlllayoutData = new GridData();
            chkVisibleToAll.setLayoutData(chkVisibleToAlllayoutData);
            chkVisibleToAll.setData("yrc:customType", "Text");
            chkVisibleToAll.setText("Show_Internal_Notes");
            SelectionListener chkVisibleToAllSelectionListener = new SelectionListener(){
                public void widgetSelected(SelectionEvent e) {
                    helper.widgetSelected(e, "chkVisibleToAll");
                }
                public void widgetDefaultSelected(SelectionEvent e) {
                    helper.widgetDefaultSelected(e, "chkVisibleToAll");
                }
            };
            chkVisibleToAll.addSelectionListener(chkVisibleToAllSelectionListener);
            chkVisibleToAll.setData("yrc:validationSet", chkVisibleToAllSelectionListener);
            
            lblNotesCreatedBy = new Label(grpCheckBoxes, SWT.LEFT);
            GridData lblNotesCreatedBylayoutData = new GridData();
            lblNotesCreatedBylayoutData.verticalAlignment = SWT.CENTER;
            // The span of 2 makes the label take a full row. This pushes chkExcludeSystemNotes to
            // the start of the next row.
            lblNotesCreatedBylayoutData.horizontalSpan = 2;
            lblNotesCreatedBy.setLayoutData(lblNotesCreatedBylayoutData);
            lblNotesCreatedBy.setData("yrc:customType", "Label");
            lblNotesCreatedBy.setText("Notes_Created_By");
            chkExcludeSystemNotes = new Button(grpCheckBoxes, SWT.CHECK);
            GridData chkExcludeSystemNoteslayoutData = new GridData();
            chkExcludeSystemNotes.setLayoutData(chkExcludeSystemNoteslayoutData);
            chkExcludeSystemNotes.setData("yrc:customType", "Text");
            chkExcludeSystemNotes.setText("System_Generated");
            SelectionListener chkExcludeSystemNotesSelectionListener = new SelectionListener(){
                public void widgetSelected(SelectionEvent e) {
                    helper.widgetSelected(e, "chkExcludeSystemNotes");
                }
                public void widgetDefaultSelected(SelectionEvent e) {
                    helper.widgetDefaultSelected(e, "chkExcludeSystemNotes");
                }
            };
            chkExcludeSystemNotes.addSelectionListener(chkExcludeSystemNotesSelectionListener);
            chkExcludeSystemNotes.setData("yrc:validationSet", chkExcludeSystemNotesSelectionListener);
            
            btnCreatedByUser = new Button(grpCheckBoxes, SWT.CHECK);
            GridData btnCreatedByUserlayoutData = new GridData();
            btnCreatedByUser.setLayoutData(btnCreatedByUserlayoutData);
            btnCreatedByUser.setData("yrc:customType", "Text");
            btnCreatedByUser.setText("Exclude_System_Messages");
            SelectionListener btnCreatedByUserSelectionListener = new SelectionListener(){
                public void widgetSelected(SelectionEvent e) {
                    helper.widgetSelected(e, "btnCreatedByUser");
                }
                public void widgetDefaultSelected(SelectionEvent e) {
                    helper.widgetDefaultSelected(e, "btnCreatedByUser");
                }
            };
            btnCreatedByUser.addSelectionListener(btnCreatedByUserSelectionListener);
            btnCreatedByUser.setData("yrc:validationSet", btnCreatedByUserSelectionListener);
    }

    private void createGrpFilterBy() {
            grpFilterBy = new Group(pnlNoteFilterBody, SWT.NONE);
            grpFilterBy.setText("order_notes_filterby_title");
            grpFilterBy.setBackgroundMode(SWT.INHERIT_NONE);
            grpFilterBy.setData("name", "grpFilterBy");
            GridData grpFilterBylayoutData = new GridData();
            grpFilterBylayoutData.horizontalAlignment = SWT.FILL;
            grpFilterBylayoutData.verticalAlignment = SWT.FILL;
            grpFilterBylayoutData.grabExcessHorizontalSpace = true;
            grpFilterBylayoutData.grabExcessVerticalSpace = true;
            grpFilterBy.setLayoutData(grpFilterBylayoutData);
            // Two columns pair each label with its combo: the note-type pair forms row one and the
            // contact-method pair forms row two.
            GridLayout grpFilterBylayout = new GridLayout(2, false);
            grpFilterBy.setLayout(grpFilterBylayout);            
            lblNoteType = new Label(grpFilterBy, SWT.LEFT);
            GridData lblNoteTypelayoutData = new GridData();
            lblNoteTypelayoutData.verticalAlignment = SWT.CENTER;
            lblNoteType.setLayoutData(lblNoteTypelayoutData);
            lblNoteType.setText("Filter_By_Note_Type");
            // READ_ONLY limits the user to picking an existing item. The items come from the list
            // binding set for this combo in setBindingForComponents.
            cmbNoteType = new Combo(grpFilterBy, SWT.READ_ONLY);
            GridData cmbNoteTypelayoutData = new GridData();
            cmbNoteTypelayoutData.verticalAlignment = SWT.CENTER;
            cmbNoteTypelayoutData.grabExcessHorizontalSpace = true;
            cmbNoteType.setLayoutData(cmbNoteTypelayoutData);
            SelectionListener cmbNoteTypeSelectionListener = new SelectionListener(){
                public void widgetSelected(SelectionEvent e) {
                    helper.widgetSelected(e, "cmbNoteType");
                }
                public void widgetDefaultSelected(SelectionEvent e) {
                    helper.widgetDefaultSelected(e, "cmbNoteType");
                }
            };
            cmbNoteType.addSelectionListener(cmbNoteTypeSelectionListener);
            lblContactMethod = new Label(grpFilterBy, SWT.LEFT);
            GridData lblContactMethodlayoutData = new GridData();
            lblContactMethodlayoutData.verticalAlignment = SWT.CENTER;
            lblContactMethod.setLayoutData(lblContactMethodlayoutData);
            lblContactMethod.setText("Filter_By_Contact_Method");
            cmbContactMethod = new Combo(grpFilterBy, SWT.READ_ONLY);
            GridData cmbContactMethodlayoutData = new GridData();
            cmbContactMethodlayoutData.verticalAlignment = SWT.CENTER;
            cmbContactMethodlayoutData.grabExcessHorizontalSpace = true;
            cmbContactMethod.setLayoutData(cmbContactMethodlayoutData);
            SelectionListener cmbContactMethodSelectionListener = new SelectionListener(){
                public void widgetSelected(SelectionEvent e) {
                    helper.widgetSelected(e, "cmbContactMethod");
                }
                public void widgetDefaultSelected(SelectionEvent e) {
                    helper.widgetDefaultSelected(e, "cmbContactMethod");
                }
            };
            cmbContactMethod.addSelectionListener(cmbContactMethodSelectionListener);
    }

    private void createPnlButtons() {
            pnlButtons = new Composite(pnlRoot, SWT.NONE);
            pnlButtons.setBackgroundMode(SWT.INHERIT_NONE);
            pnlButtons.setData("name", "pnlButtons");
            GridData pnlButtonslayoutData = new GridData();
            // END alignment combined with grabbing horizontal space pushes the button bar to the
            // right edge of pnlRoot.
            pnlButtonslayoutData.horizontalAlignment = SWT.END;
            pnlButtonslayoutData.verticalAlignment = SWT.END;
            pnlButtonslayoutData.grabExcessHorizontalSpace = true;
            pnlButtons.setLayoutData(pnlButtonslayoutData);
            pnlButtons.setData("yrc:customType", "TaskComposite");
            // Two columns with zero margins place Add and Close next to each other. Each has a
            // fixed height hint of 25.
            GridLayout pnlButtonslayout = new GridLayout(2, false);
            pnlButtonslayout.marginHeight = 0;
            pnlButtonslayout.marginWidth = 0;
            pnlButtons.setLayout(pnlButtonslayout);            
            // Neither push button gets a SelectionListener here. Their clicks are tied to action
            // ids in setBindingForComponents.
            btnAddNote = new Button(pnlButtons, SWT.PUSH);
            GridData btnAddNotelayoutData = new GridData();
            btnAddNotelayoutData.horizontalAlignment = GridData.CENTER;
            btnAddNotelayoutData.heightHint = 25;
            btnAddNote.setLayoutData(btnAddNotelayoutData);
            btnAddNote.setText("Btn_Add_Note");
            
            btnClose = new Button(pnlButtons, SWT.PUSH);
            GridData btnCloselayoutData = new GridData();
            btnCloselayoutData.horizontalAlignment = GridData.CENTER;
            btnCloselayoutData.heightHint = 25;
            btnClose.setLayoutData(btnCloselayoutData);
            btnClose.setText("Btn_Close");
    }

    private void createPnlNoteEntryBody() {
            pnlNoteEntryBody = new Composite(pnlRoot, SWT.NONE);
            pnlNoteEntryBody.setBackgroundMode(SWT.INHERIT_NONE);
            pnlNoteEntryBody.setData("name", "pnlNoteEntryBody");
            GridData pnlNoteEntryBodylayoutData = new GridData();
            pnlNoteEntryBodylayoutData.horizontalAlignment = SWT.FILL;
            pnlNoteEntryBodylayoutData.verticalAlignment = SWT.CENTER;
            pnlNoteEntryBodylayoutData.grabExcessHorizontalSpace = true;
            pnlNoteEntryBody.setLayoutData(pnlNoteEntryBodylayoutData);
            // With six columns, row one holds pnlFaceButtons, the note-type label and combo, and
            // the contact-method label and combo spanning 2 (1+1+1+1+2 = 6). In row two,
            // pnlFaceButtons still holds column one through its vertical span, leaving five cells
            // for the contact-details label, the text field, pnlHighPriority spanning 2, and
            // chkInternalOnly (1+1+2+1 = 5). txtNoteText then takes all of row three.
            GridLayout pnlNoteEntryBodylayout = new GridLayout(6, false);
            pnlNoteEntryBody.setLayout(pnlNoteEntryBodylayout);            
            // Must be created before the other children so it occupies the first cell of row one
            // and, through its vertical span, the first cell of row two.
            createPnlFaceButtons();
            lblNoteTypeEntry = new Label(pnlNoteEntryBody, SWT.LEFT);
            GridData lblNoteTypeEntrylayoutData = new GridData();
            lblNoteTypeEntrylayoutData.horizontalAlignment = SWT.FILL;
            lblNoteTypeEntrylayoutData.verticalAlignment = SWT.CENTER;
            lblNoteTypeEntry.setLayoutData(lblNoteTypeEntrylayoutData);
            lblNoteTypeEntry.setText("Note_Type");
            cmbNoteTypeEntry = new Combo(pnlNoteEntryBody, SWT.READ_ONLY);
            GridData cmbNoteTypeEntrylayoutData = new GridData();
            cmbNoteTypeEntrylayoutData.verticalAlignment = SWT.CENTER;
            cmbNoteTypeEntrylayoutData.grabExcessHorizontalSpace = true;
            cmbNoteTypeEntry.setLayoutData(cmbNoteTypeEntrylayoutData);
            SelectionListener cmbNoteTypeEntrySelectionListener = new SelectionListener(){
                public void widgetSelected(SelectionEvent e) {
                    helper.widgetSelected(e, "cmbNoteTypeEntry");
                }
                public void widgetDefaultSelected(SelectionEvent e) {
                    helper.widgetDefaultSelected(e, "cmbNoteTypeEntry");
                }
            };
            cmbNoteTypeEntry.addSelectionListener(cmbNoteTypeEntrySelectionListener);
            lblContactMethodEntry = new Label(pnlNoteEntryBody, SWT.LEFT);
            GridData lblContactMethodEntrylayoutData = new GridData();
            lblContactMethodEntrylayoutData.horizontalAlignment = SWT.END;
            lblContactMethodEntrylayoutData.verticalAlignment = SWT.CENTER;
            lblContactMethodEntry.setLayoutData(lblContactMethodEntrylayoutData);
            lblContactMethodEntry.setText("Contact_Method");
            // Unlike the other three combos, this one gets no selection listener, so the helper
            // hears nothing when it changes.
            cmbContactMethodEntry = new Combo(pnlNoteEntryBody, SWT.READ_ONLY);
            GridData cmbContactMethodEntrylayoutData = new GridData();
            cmbContactMethodEntrylayoutData.verticalAlignment = SWT.CENTER;
            cmbContactMethodEntrylayoutData.grabExcessHorizontalSpace = true;
            cmbContactMethodEntrylayoutData.horizontalSpan = 2;
            cmbContactMethodEntry.setLayoutData(cmbContactMethodEntrylayoutData);
            lblContactDetails = new Label(pnlNoteEntryBody, SWT.LEFT);
            GridData lblContactDetailslayoutData = new GridData();
            lblContactDetailslayoutData.horizontalAlignment = SWT.FILL;
            lblContactDetailslayoutData.verticalAlignment = SWT.CENTER;
            lblContactDetails.setLayoutData(lblContactDetailslayoutData);
            lblContactDetails.setText("Contact_Details");
            txtContactDetailEntry = new Text(pnlNoteEntryBody, SWT.BORDER);
            GridData txtContactDetailEntrylayoutData = new GridData();
            txtContactDetailEntrylayoutData.horizontalAlignment = SWT.FILL;
            txtContactDetailEntrylayoutData.verticalAlignment = SWT.CENTER;
            txtContactDetailEntrylayoutData.grabExcessHorizontalSpace = true;
            txtContactDetailEntry.setLayoutData(txtContactDetailEntrylayoutData);
            
            // Neither entry-form check box gets a listener. Their values reach the model only
            // through their bindings.
            pnlHighPriority = new Button(pnlNoteEntryBody, SWT.CHECK);
            GridData pnlHighPrioritylayoutData = new GridData();
            pnlHighPrioritylayoutData.horizontalSpan = 2;
            pnlHighPriority.setLayoutData(pnlHighPrioritylayoutData);
            pnlHighPriority.setData("yrc:customType", "Text");
            pnlHighPriority.setText("Mark_Priority_As_High");
            chkInternalOnly = new Button(pnlNoteEntryBody, SWT.CHECK);
            GridData chkInternalOnlylayoutData = new GridData();
            chkInternalOnly.setLayoutData(chkInternalOnlylayoutData);
            chkInternalOnly.setData("yrc:customType", "Text");
            chkInternalOnly.setText("Internal_Only_Note");
            // Multi-line, wrapping and vertically scrolling. The height hint of 80 sets its
            // preferred height, and grabbing vertical space lets it grow beyond that.
            txtNoteText = new Text(pnlNoteEntryBody, SWT.MULTI | SWT.WRAP | SWT.V_SCROLL | SWT.BORDER);
            GridData txtNoteTextlayoutData = new GridData();
            txtNoteTextlayoutData.horizontalAlignment = SWT.FILL;
            txtNoteTextlayoutData.verticalAlignment = SWT.FILL;
            txtNoteTextlayoutData.grabExcessHorizontalSpace = true;
            txtNoteTextlayoutData.grabExcessVerticalSpace = true;
            txtNoteTextlayoutData.horizontalSpan = 6;
            txtNoteTextlayoutData.heightHint = 80;
            txtNoteText.setLayoutData(txtNoteTextlayoutData);
    }

    /**
     * Creates only an empty four-column container with two-pixel column spacing. No children are
     * added to it here.
     */
    private void createPnlFaceButtons() {
            pnlFaceButtons = new Composite(pnlNoteEntryBody, SWT.NONE);
            pnlFaceButtons.setBackgroundMode(SWT.INHERIT_NONE);
            pnlFaceButtons.setData("name", "pnlFaceButtons");
            GridData pnlFaceButtonslayoutData = new GridData();
            pnlFaceButtonslayoutData.horizontalAlignment = SWT.FILL;
            pnlFaceButtonslayoutData.verticalAlignment = SWT.FILL;
            pnlFaceButtonslayoutData.grabExcessVerticalSpace = true;
            // The vertical span of 2 reserves the first column of both entry rows, which the cell
            // count in createPnlNoteEntryBody depends on.
            pnlFaceButtonslayoutData.verticalSpan = 2;
            pnlFaceButtons.setLayoutData(pnlFaceButtonslayoutData);
            GridLayout pnlFaceButtonslayout = new GridLayout(4, false);
            pnlFaceButtonslayout.horizontalSpacing = 2;
            pnlFaceButtons.setLayout(pnlFaceButtonslayout);            
    }

    private void createPnlNoteDisplayContainer() {
            pnlNoteDisplayContainer = new Composite(pnlRoot, SWT.NONE);
            pnlNoteDisplayContainer.setBackgroundMode(SWT.INHERIT_NONE);
            pnlNoteDisplayContainer.setData("name", "pnlNoteDisplayContainer");
            GridData pnlNoteDisplayContainerlayoutData = new GridData();
            pnlNoteDisplayContainerlayoutData.horizontalAlignment = SWT.FILL;
            pnlNoteDisplayContainerlayoutData.verticalAlignment = SWT.FILL;
            pnlNoteDisplayContainerlayoutData.grabExcessHorizontalSpace = true;
            pnlNoteDisplayContainerlayoutData.grabExcessVerticalSpace = true;
            pnlNoteDisplayContainer.setLayoutData(pnlNoteDisplayContainerlayoutData);
            pnlNoteDisplayContainer.setData("yrc:customType", "OrderNotesBackGroundTheme");
            GridLayout pnlNoteDisplayContainerlayout = new GridLayout(1, false);
            // One-pixel margins and spacing keep the expand-all strip and the scroll panel tightly
            // packed inside the themed container.
            pnlNoteDisplayContainerlayout.verticalSpacing = 1;
            pnlNoteDisplayContainerlayout.marginHeight = 1;
            pnlNoteDisplayContainerlayout.marginWidth = 1;
            pnlNoteDisplayContainer.setLayout(pnlNoteDisplayContainerlayout);
            // Paint events on this container are forwarded to the helper by name, so any custom
            // drawing of the note area happens there.
            pnlNoteDisplayContainer.addPaintListener(new PaintListener(){
                public void paintControl(PaintEvent e) {
                    helper.paintControl(e, "pnlNoteDisplayContainer");
                }
            });            
            // The expand-all strip is created first, which places it above the scroll panel in the
            // one-column grid.
            createPnlExpandAll();
            createScrollPanel();
    }

    private void createScrollPanel() {
            // No content control is assigned to the ScrolledComposite in this method.
            scrollPanel = new ScrolledComposite(pnlNoteDisplayContainer,
                    SWT.H_SCROLL | SWT.V_SCROLL);
            scrollPanel.setBackgroundMode(SWT.INHERIT_NONE);
            scrollPanel.setData("name", "scrollPanel");
            GridData scrollPanellayoutData = new GridData();
            scrollPanellayoutData.horizontalAlignment = SWT.FILL;
            scrollPanellayoutData.verticalAlignment = SWT.FILL;
            scrollPanellayoutData.grabExcessHorizontalSpace = true;
            scrollPanellayoutData.grabExcessVerticalSpace = true;
            // The expand flags are copied from the grab flags, both true, so content placed in the
            // scroll panel is stretched to at least the visible area in both directions.
            scrollPanel.setExpandHorizontal(scrollPanellayoutData.grabExcessHorizontalSpace);
            scrollPanel.setExpandVertical(scrollPanellayoutData.grabExcessVerticalSpace);
            scrollPanel.setLayoutData(scrollPanellayoutData);
            GridLayout scrollPanellayout = new GridLayout(1, false);
            scrollPanel.setLayout(scrollPanellayout);            
    }

    private void createPnlExpandAll() {
            pnlExpandAll = new Composite(pnlNoteDisplayContainer, SWT.NONE);
            // INHERIT_FORCE makes the link inside take this strip's background. Every other
            // composite here uses INHERIT_NONE.
            pnlExpandAll.setBackgroundMode(SWT.INHERIT_FORCE);
            pnlExpandAll.setData("name", "pnlExpandAll");
            GridData pnlExpandAlllayoutData = new GridData();
            pnlExpandAlllayoutData.horizontalAlignment = SWT.FILL;
            pnlExpandAlllayoutData.verticalAlignment = SWT.FILL;
            pnlExpandAlllayoutData.grabExcessHorizontalSpace = true;
            pnlExpandAll.setLayoutData(pnlExpandAlllayoutData);
            pnlExpandAll.setData("yrc:customType", "OrderNotesBackGroundTheme");
            GridLayout pnlExpandAlllayout = new GridLayout(1, false);
            pnlExpandAlllayout.horizontalSpacing = 0;
            pnlExpandAlllayout.verticalSpacing = 0;
            pnlExpandAlllayout.marginHeight = 0;
            pnlExpandAlllayout.marginWidth = 0;
            pnlExpandAll.setLayout(pnlExpandAlllayout);            
            lnkExpandAll = new Link(pnlExpandAll, SWT.NONE);
            GridData lnkExpandAlllayoutData = new GridData();
            // END alignment combined with grabbing horizontal space pins the link to the right end
            // of the strip.
            lnkExpandAlllayoutData.horizontalAlignment = SWT.END;
            lnkExpandAlllayoutData.verticalAlignment = SWT.CENTER;
            lnkExpandAlllayoutData.grabExcessHorizontalSpace = true;
            lnkExpandAll.setLayoutData(lnkExpandAlllayoutData);
            lnkExpandAll.setData("yrc:customType", "OrderNotesLinkBackGroundTheme");
            lnkExpandAll.setText("expand_notes");
    }

    /**
     * Attaches a binding definition to each bound control of the screen
     * and lets the helper add further binding attributes to it.
     */
    public void setBindingForComponents() {
            // Each definition is stored on its control under a fixed data key and then handed to
            // the helper. Code that reads definitions back must use these keys exactly as written,
            // for example YRCButtonBindingDefination for buttons and YRCLabelBindingDefinition for
            // labels.
            YRCButtonBindingData btnHighPriorityNotesbd = new YRCButtonBindingData();
            btnHighPriorityNotesbd.setName("btnHighPriorityNotes");
            // The target is the Priority attribute in the "filter" namespace. Checking the box
            // writes "1" there and unchecking it writes "0".
            btnHighPriorityNotesbd.setTargetBinding("filter:/Note/@Priority");
            btnHighPriorityNotesbd.setCheckedBinding("1");
            btnHighPriorityNotesbd.setUnCheckedBinding("0");
            btnHighPriorityNotes.setData("YRCButtonBindingDefination", btnHighPriorityNotesbd);
            // The helper is called after setData, so any changes it makes to the definition object
            // affect the definition the control already carries.
            helper.setAdditionalButtonBindingAttributes(btnHighPriorityNotesbd,"btnHighPriorityNotes");

            YRCButtonBindingData chkVisibleToAllbd = new YRCButtonBindingData();
            chkVisibleToAllbd.setName("chkVisibleToAll");
            chkVisibleToAllbd.setTargetBinding("filter:/Note/@VisibleToAll");
            chkVisibleToAllbd.setCheckedBinding("Y");
            chkVisibleToAllbd.setUnCheckedBinding("N");
            chkVisibleToAll.setData("YRCButtonBindingDefination", chkVisibleToAllbd);
            helper.setAdditionalButtonBindingAttributes(chkVisibleToAllbd,"chkVisibleToAll");

            // Label definitions set only a name, leaving any further attributes to the helper.
            YRCLabelBindingData lblNotesCreatedBybd = new YRCLabelBindingData();
            lblNotesCreatedBybd.setName("lblNotesCreatedBy");
            lblNotesCreatedBy.setData("YRCLabelBindingDefinition", lblNotesCreatedBybd);
            helper.setAdditionalLabelBindingAttributes(lblNotesCreatedBybd,"lblNotesCreatedBy");

            YRCButtonBindingData chkExcludeSystemNotesbd = new YRCButtonBindingData();
            chkExcludeSystemNotesbd.setName("chkExcludeSystemNotes");
            // This check box and btnCreatedByUser write Y or N to two different attributes,
            // ContactUser and ContactUser2.
            chkExcludeSystemNotesbd.setTargetBinding("filter:/Note/@ContactUser");
            chkExcludeSystemNotesbd.setCheckedBinding("Y");
            chkExcludeSystemNotesbd.setUnCheckedBinding("N");
            chkExcludeSystemNotes.setData("YRCButtonBindingDefination", chkExcludeSystemNotesbd);
            helper.setAdditionalButtonBindingAttributes(chkExcludeSystemNotesbd,"chkExcludeSystemNotes");

            YRCButtonBindingData btnCreatedByUserbd = new YRCButtonBindingData();
            btnCreatedByUserbd.setName("btnCreatedByUser");
            btnCreatedByUserbd.setTargetBinding("filter:/Note/@ContactUser2");
            btnCreatedByUserbd.setCheckedBinding("Y");
            btnCreatedByUserbd.setUnCheckedBinding("N");
            btnCreatedByUser.setData("YRCButtonBindingDefination", btnCreatedByUserbd);
            helper.setAdditionalButtonBindingAttributes(btnCreatedByUserbd,"btnCreatedByUser");

            YRCLabelBindingData lblNoteTypebd = new YRCLabelBindingData();
            lblNoteTypebd.setName("lblNoteType");
            lblNoteType.setData("YRCLabelBindingDefinition", lblNoteTypebd);
            helper.setAdditionalLabelBindingAttributes(lblNoteTypebd,"lblNoteType");

            YRCComboBindingData cmbNoteTypebd = new YRCComboBindingData();
            cmbNoteTypebd.setName("cmbNoteType");
            // The combo shows each list entry's CodeShortDescription and writes the chosen entry's
            // CodeValue to the filter's ReasonCode. Its items come from the CommonCode elements
            // under FilterNoteReasons.
            cmbNoteTypebd.setTargetBinding("filter:/Note/@ReasonCode");
            cmbNoteTypebd.setCodeBinding("CodeValue");
            cmbNoteTypebd.setListBinding("FilterNoteReasons:/CommonCodeList/CommonCode");
            cmbNoteTypebd.setDescriptionBinding("CodeShortDescription");
            cmbNoteTypebd.setLocalized(true);
            cmbNoteTypebd.setLocalized(true);
            cmbNoteType.setData("YRCComboBindingDefination", cmbNoteTypebd);
            helper.setAdditionalComboBindingAttributes(cmbNoteTypebd,"cmbNoteType");

            YRCLabelBindingData lblContactMethodbd = new YRCLabelBindingData();
            lblContactMethodbd.setName("lblContactMethod");
            lblContactMethod.setData("YRCLabelBindingDefinition", lblContactMethodbd);
            helper.setAdditionalLabelBindingAttributes(lblContactMethodbd,"lblContactMethod");

            YRCComboBindingData cmbContactMethodbd = new YRCComboBindingData();
            cmbContactMethodbd.setName("cmbContactMethod");
            // This filter combo draws its items from the same getCustomerTypeList_output list as
            // cmbContactMethodEntry, but writes to the filter namespace rather than note_output.
            cmbContactMethodbd.setTargetBinding("filter:/Note/@ContactType");
            cmbContactMethodbd.setCodeBinding("CodeValue");
            cmbContactMethodbd.setListBinding("getCustomerTypeList_output:/CommonCodeList/CommonCode");
            cmbContactMethodbd.setDescriptionBinding("CodeShortDescription");
            cmbContactMethodbd.setLocalized(true);
            cmbContactMethod.setData("YRCComboBindingDefination", cmbContactMethodbd);
            helper.setAdditionalComboBindingAttributes(cmbContactMethodbd,"cmbContactMethod");

            YRCButtonBindingData btnAddNotebd = new YRCButtonBindingData();
            btnAddNotebd.setName("btnAddNote");
            // With the action handler enabled, a click runs the action registered under this id;
            // no listener in this class handles it.
            btnAddNotebd.setActionHandlerEnabled(true);
            btnAddNotebd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.common.notes.actions.YCDNoteDisplayPopupAddNote");
            btnAddNote.setData("YRCButtonBindingDefination", btnAddNotebd);
            helper.setAdditionalButtonBindingAttributes(btnAddNotebd,"btnAddNote");

            YRCButtonBindingData btnClosebd = new YRCButtonBindingData();
            btnClosebd.setName("btnClose");
            btnClosebd.setActionHandlerEnabled(true);
            btnClosebd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.common.notes.actions.YCDNoteDisplayPopupCloseAction");
            btnClose.setData("YRCButtonBindingDefination", btnClosebd);
            helper.setAdditionalButtonBindingAttributes(btnClosebd,"btnClose");

            YRCLabelBindingData lblNoteTypeEntrybd = new YRCLabelBindingData();
            lblNoteTypeEntrybd.setName("lblNoteTypeEntry");
            lblNoteTypeEntry.setData("YRCLabelBindingDefinition", lblNoteTypeEntrybd);
            helper.setAdditionalLabelBindingAttributes(lblNoteTypeEntrybd,"lblNoteTypeEntry");

            YRCComboBindingData cmbNoteTypeEntrybd = new YRCComboBindingData();
            cmbNoteTypeEntrybd.setName("cmbNoteTypeEntry");
            // Entry-form controls bind to the note_output namespace, so their values form the note
            // being added, separate from the filter values.
            cmbNoteTypeEntrybd.setTargetBinding("note_output:/Note/@ReasonCode");
            cmbNoteTypeEntrybd.setCodeBinding("CodeValue");
            // The entry combo lists getNoteTypeList_output, while the filter combo lists
            // FilterNoteReasons, so the two note-type combos can offer different items.
            cmbNoteTypeEntrybd.setListBinding("getNoteTypeList_output:/CommonCodeList/CommonCode");
            cmbNoteTypeEntrybd.setDescriptionBinding("CodeShortDescription");
            cmbNoteTypeEntrybd.setLocalized(true);
            cmbNoteTypeEntry.setData("YRCComboBindingDefination", cmbNoteTypeEntrybd);
            helper.setAdditionalComboBindingAttributes(cmbNoteTypeEntrybd,"cmbNoteTypeEntry");

            YRCLabelBindingData lblContactMethodEntrybd = new YRCLabelBindingData();
            lblContactMethodEntrybd.setName("lblContactMethodEntry");
            lblContactMethodEntry.setData("YRCLabelBindingDefinition", lblContactMethodEntrybd);
            helper.setAdditionalLabelBindingAttributes(lblContactMethodEntrybd,"lblContactMethodEntry");

            YRCComboBindingData cmbContactMethodEntrybd = new YRCComboBindingData();
            cmbContactMethodEntrybd.setName("cmbContactMethodEntry");
            cmbContactMethodEntrybd.setTargetBinding("note_output:/Note/@ContactType");
            cmbContactMethodEntrybd.setCodeBinding("CodeValue");
            cmbContactMethodEntrybd.setListBinding("getCustomerTypeList_output:/CommonCodeList/CommonCode");
            cmbContactMethodEntrybd.setDescriptionBinding("CodeShortDescription");
            cmbContactMethodEntrybd.setLocalized(true);
            cmbContactMethodEntry.setData("YRCComboBindingDefination", cmbContactMethodEntrybd);
            helper.setAdditionalComboBindingAttributes(cmbContactMethodEntrybd,"cmbContactMethodEntry");

            YRCLabelBindingData lblContactDetailsbd = new YRCLabelBindingData();
            lblContactDetailsbd.setName("lblContactDetails");
            lblContactDetails.setData("YRCLabelBindingDefinition", lblContactDetailsbd);
            helper.setAdditionalLabelBindingAttributes(lblContactDetailsbd,"lblContactDetails");

            YRCTextBindingData txtContactDetailEntrybd = new YRCTextBindingData();
            txtContactDetailEntrybd.setName("txtContactDetailEntry");
            txtContactDetailEntrybd.setTargetBinding("note_output:/Note/@ContactReference");
            txtContactDetailEntry.setData("YRCTextBindingDefination", txtContactDetailEntrybd);
            helper.setAdditionalTextBindingAttributes(txtContactDetailEntrybd,"txtContactDetailEntry");

            YRCButtonBindingData pnlHighPrioritybd = new YRCButtonBindingData();
            pnlHighPrioritybd.setName("pnlHighPriority");
            pnlHighPrioritybd.setTargetBinding("note_output:/Note/@Priority");
            pnlHighPrioritybd.setCheckedBinding("1");
            pnlHighPrioritybd.setUnCheckedBinding("0");
            pnlHighPriority.setData("YRCButtonBindingDefination", pnlHighPrioritybd);
            helper.setAdditionalButtonBindingAttributes(pnlHighPrioritybd,"pnlHighPriority");

            YRCButtonBindingData chkInternalOnlybd = new YRCButtonBindingData();
            chkInternalOnlybd.setName("chkInternalOnly");
            chkInternalOnlybd.setTargetBinding("note_output:/Note/@VisibleToAll");
            // The mapping is inverted: checking the box writes "N" to VisibleToAll and unchecking
            // it writes "Y". chkVisibleToAll, by contrast, writes "Y" when checked.
            chkInternalOnlybd.setCheckedBinding("N");
            chkInternalOnlybd.setUnCheckedBinding("Y");
            chkInternalOnly.setData("YRCButtonBindingDefination", chkInternalOnlybd);
            helper.setAdditionalButtonBindingAttributes(chkInternalOnlybd,"chkInternalOnly");

            YRCTextBindingData txtNoteTextbd = new YRCTextBindingData();
            txtNoteTextbd.setName("txtNoteText");
            txtNoteTextbd.setTargetBinding("note_output:/Note/@NoteText");
            // The note text carries the data type "NoteText" and is marked mandatory.
            txtNoteTextbd.setDataType("NoteText");
            txtNoteTextbd.setMandatory(true);
            txtNoteText.setData("YRCTextBindingDefination", txtNoteTextbd);
            helper.setAdditionalTextBindingAttributes(txtNoteTextbd,"txtNoteText");

            YRCLinkBindingData lnkExpandAllbd = new YRCLinkBindingData();
            lnkExpandAllbd.setName("lnkExpandAll");
            // The link is marked dynamic and runs its action by id. Its key refers to CodeValue in
            // the getNoteTypeList_output list.
            lnkExpandAllbd.setDynamic(true);
            lnkExpandAllbd.setActionHandlerEnabled(true);
            lnkExpandAllbd.setActionId("com.pelmevel.pca.ycd.rcp.tasks.common.notes.actions.YCDNoteDisplayPopupExpandAll");
            lnkExpandAllbd.setKey("getNoteTypeList_output:/CommonCodeList/CommonCode@CodeValue");
            lnkExpandAll.setData("YRCLinkBindingDefination", lnkExpandAllbd);
            helper.setAdditionalLinkBindingAttributes(lnkExpandAllbd,"lnkExpandAll");

    }

    /** 
     * Sets the enablement of the named control, if the behavior finds it.
     */
    void enableField(String ctrlName, boolean enable) {
        // Throws NullPointerException if called before the constructor assigns myBehavior. An
        // unknown name is silently ignored.
        Control ctrl = myBehavior.getControl(ctrlName);
        if (null != ctrl) {
            ctrl.setEnabled(enable);
        }
    }
  
    /** 
     * Hides the named control and removes its space from the layout when exclude is true;
     * otherwise shows it and gives its space back, unless it is hidden as an extended control.
     */
    void excludeField(String ctrlName, boolean exclude) {
        Control ctrl = myBehavior.getControl(ctrlName);
            if (ctrl != null) {
                // The condition reduces to exclude || !isExtendedControlHidden(ctrlName). Hiding
                // always proceeds, but showing a control that is hidden as an extended control
                // does nothing.
                if(exclude || (!exclude && !myBehavior.isExtendedControlHidden(ctrlName))) {
                Object obj = ctrl.getLayoutData();
                // When the control has no layout data, a new GridData is attached so that the
                // exclude flag has somewhere to live.
                if(obj==null){
                    obj= new GridData();
                    ctrl.setLayoutData(obj);
                }
                ctrl.setVisible(!exclude);
                // Only GridData and RowData carry an exclude flag. With any other layout data,
                // only visibility changes. The freed or restored space appears only after the
                // parent lays out again.
                if (obj instanceof GridData) {
                    ((GridData) obj).exclude = exclude;
                    
                } else if (obj instanceof RowData) {
                    ((RowData) obj).exclude = exclude;
                }
                }
            }
    }
        
    /** 
     * Sets the visibility of the named control to the value of the show flag.
     * A control hidden as an extended control is not shown again.
     * It does not alter the <code>exclude</code> property of the control, so the
     * control keeps its space in the layout when invisible.
     * The caller should pack the parent to layout a newly visible control properly.
     */
    void showField(String ctrlName, boolean toShow) {
    	// The condition reduces to !toShow || !isExtendedControlHidden(ctrlName). It is checked
    	// before the control is looked up, so a hide request always reaches getControl.
    	if(!toShow || (toShow && !myBehavior.isExtendedControlHidden(ctrlName))){
            Control ctrl = myBehavior.getControl(ctrlName);
            	        if (null != ctrl) {
                                ctrl.setVisible(toShow);
            } 
        }
    }
    
    /**
     * Sets the editability of the named control through its public setEditable(boolean)
     * method, as provided by controls like Text or Combo.
     * Returns false if the control is not found or has no such method.
     */
    boolean setEditable(String ctrlName , boolean enable) {
    	Control ctrl = myBehavior.getControl(ctrlName);
    	if(null != ctrl) {
		try {
			// getMethod finds only public methods, including inherited ones. For a control such as
			// Label or Button it throws NoSuchMethodException, which the empty catch turns into a
			// false return.
			Method method = ctrl.getClass().getMethod("setEditable", new Class[] {Boolean.TYPE});
			if (null == method)
				return false;
			// An exception thrown inside setEditable arrives wrapped as InvocationTargetException.
			// It is likewise swallowed, and the method returns false.
			method.invoke(ctrl, new Object[] {new Boolean(enable)});
			return true;
		} catch (SecurityException e) {
		}	catch (IllegalArgumentException e) {
		}	catch (NoSuchMethodException e) {
		}	catch (IllegalAccessException e) {
		}	catch (InvocationTargetException e) {
		}
    	}
    	return false;
    }
    
    /**
     * Sets the text of the named control through its public setText(String) method.
     * Returns false if the control is not found or has no such method.
     */
    boolean setText(String ctrlName , String text) {
    	Control ctrl = myBehavior.getControl(ctrlName);
    	if(null != ctrl) {
		try {
			// Text, Label, Button, Link, Combo and Group all declare a public setText(String), so
			// for the controls built here the lookup succeeds.
			Method method = ctrl.getClass().getMethod("setText", new Class[] {String.class});
			if (null == method)
				return false;
			method.invoke(ctrl, new Object[] {new String(text)});
			return true;
		} catch (SecurityException e) {
		}	catch (IllegalArgumentException e) {
		}	catch (NoSuchMethodException e) {
		}	catch (IllegalAccessException e) {
		}	catch (InvocationTargetException e) {
		}
    	}
    	return false;
    }
    
    /**
     * Returns the current value of the static FORM_ID.
     */
    public String getFormId() {
        return FORM_ID;
    }
    
    /**
     * No help id is provided for this screen.
     */
    public String getHelpId() {
        return null;
    }
    
    /**
     * No panel holder is provided for this screen.
     */
    public IYRCPanelHolder getPanelHolder() {
        return null;
    }    
    public Composite getRootPanel() {
        return this;
    }
    @Override
    public boolean setFocus() {
        // Overrides Composite's own focus handling entirely. Where focus lands, and the return
        // value, are decided by the helper.
        return helper.setFocus();
    }
    /**
     * Returns null until the constructor has finished, because myBehavior is assigned last.
     */
    public YCDNoteDisplayPopupBehavior getBehavior() {
        return myBehavior;
    }
    public YCDNoteDisplayPopupHelper getHelper() {
        return helper;
    }
}
