/*
 * An SWT panel that shows one order note, with its widgets bound to attributes of a Note element
 * through binding objects stored as widget data. The constructor first builds every widget into a
 * two-column root grid, then attaches the binding definitions, and only then creates
 * YCDNoteDisplayBehavior with the input object. User actions on the links and buttons are passed
 * to that behavior object. The behavior reads the widgets back through the public fields and
 * getters at the end of the class. Several rows start hidden or excluded from layout and are shown
 * later by other code: the return header, internal-note label, contact reference, edit and delete
 * buttons, expanded text and modified-by text.
 */
package com.pelmevel.pca.ycd.rcp.tasks.common.orderNotes.screens;

import com.pelmevel.pca.ycd.rcp.tasks.util.YCDUIUtils;
import com.pelmevel.yfc.rcp.IYRCComposite;
import com.pelmevel.yfc.rcp.IYRCPanelHolder;
import com.pelmevel.yfc.rcp.YRCLabelBindingData;
import com.pelmevel.yfc.rcp.YRCLinkBindingData;
import com.pelmevel.yfc.rcp.YRCPlatformUI;
import com.pelmevel.yfc.rcp.YRCStyledTextBindingData;
import com.pelmevel.yfc.rcp.YRCTextBindingData;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Text;


/**
 * Implements IYRCComposite with FORM_ID as its form id. getPanelHolder and getHelpId both return
 * null, so this composite supplies neither a panel holder nor a help id.
 */
public class YCDNoteDisplay extends Composite implements IYRCComposite {

	private Composite pnlRoot = null;
	/**
	 * Assigned only at the end of the constructor, after all widgets and bindings exist. Every
	 * listener in this class calls into it, so no listener may run any earlier.
	 */
	private YCDNoteDisplayBehavior myBehavior;
	private StyledText stxNoteText;
	private Composite pnlNoteHeader;
	/**
	 * Package-private; it receives an image bound to the note's CustomerSatIndicator attribute.
	 */
	Label lblSmiley;
	private Text txtNoteHeader;
	private Composite pnlContactDetails;
	private Label lblContactType;
	/**
	 * Protected; it starts both invisible and excluded from its grid, so showing it needs both
	 * flags changed.
	 */
	protected Label lblInternalOnlyNote;
	private Link lnkContactReference;
	private Label lblContactReference;
	private Label lblPriority;

	private Composite pnlReturnHeader = null;
	private Label lblFiller = null;
	private Label lblReeturnHeader = null;
	private Link lnkReturn = null;

	private Label lblBraces = null;
	/**
	 * A wrapping copy of the note text, bound to the same NoteText attribute as stxNoteText. It
	 * starts excluded from the note text grid, so it takes no space at first.
	 */
	private StyledText stxNoteTextMore = null;

	/**
	 * Activated with the mouse or the Enter key, and either one calls the behavior's
	 * toggleMoreLess.
	 */
	private Link moreLess = null;

	private Composite pnlNoteTxt;

	/**
	 * The modify panel and its two buttons are public so that code outside this class can reach
	 * them. The panel starts excluded and both buttons start hidden.
	 */
	public Composite pnlModifyLbl;
	public Composite pnlModify;
	public Button btnEdit;
	public Button btnDelete;
	public Text txtModifiedBy;
	/**
	 * Passed to the behavior's constructor and returned unchanged by getFormId.
	 */
	public static final String FORM_ID = "com.pelmevel.pca.ycd.rcp.tasks.common.orderNotes.screens.YCDNoteDisplay";

	/**
	 * The order matters: setBindingForComponents dereferences widgets that initialize creates, and
	 * the behavior is built last so that it finds a fully bound screen.
	 */
	public YCDNoteDisplay(Composite parent, int style, Object inputObject) {
		super(parent, style);
		initialize();
		setBindingForComponents();
		myBehavior = new YCDNoteDisplayBehavior(this, FORM_ID, inputObject);
	}

	/**
	 * createRootPanel builds the whole widget tree, and the return header and its filler are then
	 * excluded before the first layout. FillLayout makes pnlRoot, the only direct child, fill this
	 * composite, which starts at 300 by 68 pixels.
	 */
	private void initialize() {
		createRootPanel();
		excludeReturnHeader ( );
		setLayout(new FillLayout());
		setSize(new Point(300, 68));
	}

	/**
	 * Each widget gets a binding object, stored under a data key, that names its source attribute
	 * on the Note element. lblContactType and lblSmiley bind their attribute as an image.
	 * lblPriority gets only a name and no source, so it keeps the fixed image set in
	 * createNoteHeader. The note text is bound four times: to stxNoteText, stxNoteTextMore,
	 * txtNoteHeader and txtModifiedBy.
	 */
	private void setBindingForComponents() {
		YRCLabelBindingData labelBindingData = new YRCLabelBindingData();
		labelBindingData.setSourceBinding("Note:Note/@ContactType");
		labelBindingData.setImageBinding(true);
		labelBindingData.setName("lblContactType");
		lblContactType.setData("YRCLabelBindingDefinition",
				labelBindingData);

		labelBindingData = new YRCLabelBindingData();
		labelBindingData.setName("lblPriority");
		lblPriority.setData("YRCLabelBindingDefinition",
				labelBindingData);

		labelBindingData = new YRCLabelBindingData();
		labelBindingData.setSourceBinding("Note:Note/@CustomerSatIndicator");
		labelBindingData.setImageBinding(true);
		labelBindingData.setName("lblSmiley");
		lblSmiley.setData("YRCLabelBindingDefinition",
				labelBindingData);

		labelBindingData = new YRCLabelBindingData();
		labelBindingData.setSourceBinding("Note:Note/@ContactReference");
		labelBindingData.setName("lblContactReference");
		lblContactReference.setData("YRCLabelBindingDefinition",
				labelBindingData);

		YRCLinkBindingData linkBindingData = new YRCLinkBindingData();
		linkBindingData.setSourceBinding("Note:Note/@ContactReference");
		linkBindingData.setName("lnkContactReference");
		lnkContactReference.setData(
				"YRCLinkBindingDefination", linkBindingData);

		// stxNoteText and stxNoteTextMore each get their own binding object with a distinct name,
		// although both read the same attribute.
		YRCStyledTextBindingData styledTextBindingData = new YRCStyledTextBindingData();
		styledTextBindingData.setSourceBinding("Note:Note/@NoteText");
		styledTextBindingData.setName("stxNoteText");
		stxNoteText.setData("YRCStyledTextBindingDefination",
				styledTextBindingData);

		YRCStyledTextBindingData newStyledTextBindingData = new YRCStyledTextBindingData();
		newStyledTextBindingData.setSourceBinding("Note:Note/@NoteText");
		newStyledTextBindingData.setName("stxNoteTextMore");
		stxNoteTextMore.setData(
				"YRCStyledTextBindingDefination",
				newStyledTextBindingData);

		// txtNoteHeader carries both a NoteText data type and a custom type key on top of its
		// binding. The custom type is the same one lblContactReference and the return header
		// labels use.
		YRCTextBindingData textBindingData = new YRCTextBindingData();
		textBindingData.setDynamic(true);
		textBindingData.setSourceBinding("Note:Note/@NoteText");
		textBindingData.setName("txtNoteHeader");
		textBindingData.setDataType("NoteText");
		txtNoteHeader.setData("YRCTextBindingDefination",
				textBindingData);
		txtNoteHeader.setData("yrc:customType", "NewNotesHeader1");

		YRCTextBindingData modifiedByBindingData = new YRCTextBindingData();
		modifiedByBindingData.setDynamic(true);
		modifiedByBindingData.setSourceBinding("Note:Note/@NoteText");
		modifiedByBindingData.setName("txtModifiedBy");
		txtModifiedBy.setData("YRCTextBindingDefination",
				modifiedByBindingData);
		// Runs after the bindings are set, because it names the panels and labels that were
		// created without a name.
		setNameForCompositesAndLabels();
	}

	/**
	 * Only these widgets get their "name" data here. The remaining named widgets are named at
	 * creation, and lblContactType, lblPriority and lblSmiley also carry a name inside their
	 * binding objects.
	 */
	private void setNameForCompositesAndLabels() {
		pnlRoot.setData("name", "pnlRoot");
		pnlNoteHeader.setData("name", "pnlNoteHeader");
		pnlContactDetails.setData("name",
				"pnlContactDetails");
		lblSmiley.setData("name", "lblSmiley");
		lblContactType.setData("name", "lblContactType");
		lblContactReference
				.setData("name", "lblContactReference");
		lblPriority.setData("name", "lblPriority");
	}

	public String getFormId() {
		return FORM_ID;
	}

	public Composite getRootPanel() {
		return pnlRoot;
	}

	/**
	 * Cells in the two-column grid are filled in creation order: return header, then filler, then
	 * note header, then contact details. The note text panel spans both columns, and the
	 * modified-by panel is excluded. Because the return header and filler are excluded right after
	 * this method returns, the header and contact details become the first visible row. Reordering
	 * these calls moves widgets into different cells.
	 */
	private void createRootPanel() {
		GridLayout rootLayout = new GridLayout();
		rootLayout.numColumns = 2;
		rootLayout.marginWidth = 0;
		rootLayout.marginHeight = 3;
		rootLayout.horizontalSpacing = 0;
		rootLayout.verticalSpacing = 0;

		pnlRoot = new Composite(this, SWT.NONE);
		pnlRoot.setLayout(rootLayout);
		pnlRoot.setData("yrc:customType", "OrderNotesBackGroundTheme");

		// The return header must be created before createPanelForNoteText measures the root, so
		// that it counts in getPnlRootWidth during construction.
		createPnlReturnHeader();

		lblFiller = new Label(getRootPanel(), SWT.NONE);
		lblFiller.setLayoutData(new GridData());

		createNoteHeader();
		createPanelForContactDetails();

		createPanelForNoteText();
		createPanelforModifiedBy();
	}

	/**
	 * A single-column panel holding a read-only text. The panel is excluded from the root grid and
	 * the text is invisible, so showing the modified-by line needs both flags cleared.
	 */
	private void createPanelforModifiedBy() {
		GridLayout modifyLblLayout = new GridLayout();
		modifyLblLayout.numColumns = 1;
		modifyLblLayout.marginHeight = 0;
		modifyLblLayout.marginWidth = 0;
		modifyLblLayout.horizontalSpacing = 0;
		GridData modifyLblLayoutData = new GridData();
		modifyLblLayoutData.grabExcessHorizontalSpace = true;
		modifyLblLayoutData.grabExcessVerticalSpace = true;
		modifyLblLayoutData.verticalAlignment = GridData.END;
		modifyLblLayoutData.heightHint = SWT.DEFAULT;
		modifyLblLayoutData.horizontalAlignment = GridData.END;
		modifyLblLayoutData.horizontalSpan = 5;
		modifyLblLayoutData.exclude = true;

		pnlModifyLbl = new Composite(getRootPanel(), SWT.NONE);
		pnlModifyLbl.setLayoutData(modifyLblLayoutData);
		pnlModifyLbl.setLayout(modifyLblLayout);
		pnlModifyLbl.setData("yrc:customType", "OrderNotesLinkBackGroundTheme");
		pnlModifyLbl.setData("name", "cmpstModify");

		GridData modifiedByLayoutData = new GridData();
		modifiedByLayoutData.grabExcessHorizontalSpace = true;
		modifiedByLayoutData.verticalAlignment = GridData.CENTER;

		txtModifiedBy = new Text(pnlModifyLbl, SWT.READ_ONLY);
		txtModifiedBy.setLayoutData(modifiedByLayoutData);
		txtModifiedBy.setData("name",
				"txtModifiedBy");
		txtModifiedBy.setData("yrc:customType",
				"OrderNotesLinkBackGroundTheme");
		txtModifiedBy.setVisible(false);

	}
	
	/**
	 * Passing true as the third argument flushes cached sizes, so the preferred width reflects the
	 * root's current children. When called during construction, those are only the widgets created
	 * before the note text panel.
	 */
	public int getPnlRootWidth() {
		Point size = pnlRoot.computeSize(SWT.DEFAULT, SWT.DEFAULT, true);
		return size.x;
	}

	/**
	 * A three-column grid spanning both root columns. Its children, in order, are stxNoteText, the
	 * excluded stxNoteTextMore, the ellipsis label and the more/less link. While the expanded text
	 * is excluded, the visible row is: short text | ellipsis | link.
	 */
	private void createPanelForNoteText() {

		GridData ellipsesLayoutData = new GridData();
		ellipsesLayoutData.horizontalAlignment = GridData.BEGINNING;
		ellipsesLayoutData.grabExcessHorizontalSpace = false;
		ellipsesLayoutData.verticalAlignment = GridData.CENTER;

		GridData noteTextLayoutData = new GridData();
		noteTextLayoutData.grabExcessHorizontalSpace = true;
		noteTextLayoutData.verticalAlignment = GridData.CENTER;
		noteTextLayoutData.horizontalSpan = 2;
		noteTextLayoutData.horizontalAlignment = GridData.FILL;
		
		GridData moreLinkLayoutData = new GridData();
		moreLinkLayoutData.horizontalAlignment = GridData.END;
		moreLinkLayoutData.grabExcessHorizontalSpace = false;
		moreLinkLayoutData.grabExcessVerticalSpace = true;
		moreLinkLayoutData.verticalAlignment = GridData.CENTER;
		
		GridLayout noteTextLayout = new GridLayout();
		noteTextLayout.numColumns = 3;
		noteTextLayout.marginWidth = 0;
		noteTextLayout.marginHeight = 0;
		noteTextLayout.horizontalSpacing = 3;
		noteTextLayout.verticalSpacing = 0;

		pnlNoteTxt = new Composite(getRootPanel(), SWT.NONE);
		pnlNoteTxt.setData("name", "pnlNoteTxt");
		pnlNoteTxt.setLayout(noteTextLayout);
		pnlNoteTxt.setLayoutData(noteTextLayoutData);
		pnlNoteTxt.setData("yrc:customType", "OrderNotesBackGroundTheme");

		GridData stxNoteTextLayoutData = new GridData();
		stxNoteTextLayoutData.grabExcessHorizontalSpace = true;
		stxNoteTextLayoutData.horizontalIndent = 6;
		// Computed once here and used for both text widgets, 80 pixels narrower than the root's
		// preferred width. For example, a root measuring 300 gives both text widgets a width hint
		// of 220. Later resizes do not update these hints.
		int pnlRootWidth  = getPnlRootWidth();
		stxNoteTextLayoutData.widthHint = pnlRootWidth  - 80;
		stxNoteTextLayoutData.horizontalAlignment = GridData.FILL;
		stxNoteTextLayoutData.verticalAlignment = GridData.CENTER;

		// Created without SWT.WRAP, so long lines in the short view are not wrapped.
		stxNoteText = new StyledText(pnlNoteTxt, SWT.READ_ONLY);		
		stxNoteText.setData("yrc:customType","OrderNotesBackGroundTheme");
		stxNoteText.setData("name",
				"stxNoteText");		
		stxNoteText.setLayoutData(stxNoteTextLayoutData);
		
		GridData stxNoteTextMoreLayoutData = new GridData();
		stxNoteTextMoreLayoutData.verticalAlignment = GridData.CENTER;
		stxNoteTextMoreLayoutData.grabExcessHorizontalSpace = true;
		stxNoteTextMoreLayoutData.horizontalIndent = 6;
		stxNoteTextMoreLayoutData.horizontalAlignment = GridData.FILL;
		stxNoteTextMoreLayoutData.widthHint = pnlRootWidth  - 80;
		stxNoteTextMoreLayoutData.verticalAlignment = GridData.CENTER;
		stxNoteTextMoreLayoutData.exclude = true;

		// Only this expanded variant is created with SWT.WRAP.
		stxNoteTextMore = new StyledText(pnlNoteTxt, SWT.READ_ONLY | SWT.WRAP);
		stxNoteTextMore.setData("yrc:customType","OrderNotesBackGroundTheme");
		stxNoteTextMore.setLayoutData(stxNoteTextMoreLayoutData);

		Label lblEllipses = new Label(pnlNoteTxt, SWT.NONE);
		lblEllipses.setText(YRCPlatformUI.getString("ellipses"));
		lblEllipses.setLayoutData(ellipsesLayoutData);
		lblEllipses.setData("name",
				"lblEllipses");
		lblEllipses.setData("yrc:customType","OrderNotesBackGroundTheme");		
		
		stxNoteTextMore.setData("name",
		"stxNoteTextMore");

		moreLess = new Link(pnlNoteTxt, SWT.NONE);		
		// The localized label is wrapped in an anchor tag so that the Link widget draws it as a
		// clickable link.
		moreLess.setText("<a>"+YRCPlatformUI.getString("order_notes_more_link")+"</a>");
		moreLess.setLayoutData(moreLinkLayoutData);
		// Keyboard path: releasing a key whose character is a carriage return, which the Enter key
		// produces, toggles the view. Other keys are ignored.
		moreLess.addKeyListener(new KeyListener() { 
			public void keyPressed(KeyEvent e) {
			}

			public void keyReleased(KeyEvent e) {
				if(e.character == '\r')
					myBehavior.toggleMoreLess();
			}
		});
		
		
		
			// Mouse path: the toggle runs on mouseUp, not on a Link selection event. Releasing any
			// mouse button anywhere over the link widget toggles the view.
			moreLess.addMouseListener(new MouseListener() {
				public void mouseDoubleClick(MouseEvent e) {
				}

				public void mouseDown(MouseEvent e) {
				}

				public void mouseUp(MouseEvent e) {					
						myBehavior.toggleMoreLess();
				}
			});

		

		moreLess.setData("name",
				"moreLess");
		moreLess.setData("yrc:customType","OrderNotesLinkBackGroundTheme");

	}

	public IYRCPanelHolder getPanelHolder() {
		return null;
	}

	public String getHelpId() {
		return null;
	}

	/**
	 * A three-column grid. lblInternalOnlyNote spans all three columns but is excluded, so the
	 * visible row is: priority | smiley | header text. Once included, it would take a whole row
	 * above the others, because it is created first.
	 */
	private void createNoteHeader() {
		GridLayout noteHeaderLayout = new GridLayout();
		noteHeaderLayout.numColumns = 3;
		noteHeaderLayout.horizontalSpacing = 5;
		noteHeaderLayout.marginWidth = 1;
		noteHeaderLayout.marginHeight = 1;

		GridData noteHeaderLayoutData = new GridData();
		noteHeaderLayoutData.horizontalAlignment = GridData.FILL;
		noteHeaderLayoutData.grabExcessHorizontalSpace = true;
		noteHeaderLayoutData.verticalAlignment = GridData.CENTER;
		
		GridData txtNoteHeaderLayoutData = new GridData();
		txtNoteHeaderLayoutData.horizontalAlignment = GridData.BEGINNING;
		txtNoteHeaderLayoutData.verticalAlignment = GridData.CENTER;
		txtNoteHeaderLayoutData.grabExcessHorizontalSpace = false;

		pnlNoteHeader = new Composite(getRootPanel(), SWT.NONE);
		pnlNoteHeader.setLayoutData(noteHeaderLayoutData);
		pnlNoteHeader.setLayout(noteHeaderLayout);

		GridData lblInternalOnlyNoteGridData = new GridData();
		lblInternalOnlyNoteGridData.horizontalAlignment = GridData.BEGINNING;
		lblInternalOnlyNoteGridData.verticalAlignment = GridData.CENTER;
		lblInternalOnlyNoteGridData.grabExcessHorizontalSpace = true;
		lblInternalOnlyNoteGridData.exclude = true;
		lblInternalOnlyNoteGridData.horizontalIndent = 30;
		lblInternalOnlyNoteGridData.horizontalSpan = 3;

		lblInternalOnlyNote = new Label(pnlNoteHeader, SWT.NONE);
		lblInternalOnlyNote.setVisible(false);
		lblInternalOnlyNote.setText("Internal_Note");
		lblInternalOnlyNote.setLayoutData(lblInternalOnlyNoteGridData);
		lblInternalOnlyNote.setData("yrc:customType", "InternalNoteHeader");
		lblInternalOnlyNote.setData("name",
				"lblInternalOnlyNote");

		GridData gridDataPriority = new GridData();
		gridDataPriority.verticalAlignment = GridData.CENTER;

		lblPriority = new Label(pnlNoteHeader, SWT.NONE);
		// The ImportanceHigh image is fixed because the binding for this label has no source. Its
		// visibility is therefore the only thing that decides whether priority shows.
		lblPriority.setImage(YRCPlatformUI.getImage("ImportanceHigh"));
		lblPriority.setVisible(false);
		lblPriority.setLayoutData(gridDataPriority);

		GridData gridDataSmiley = new GridData();
		gridDataSmiley.verticalAlignment = GridData.CENTER;
		lblSmiley = new Label(pnlNoteHeader, SWT.NONE);
		lblSmiley.setLayoutData(gridDataSmiley);

		// Read-only and bound to NoteText. Its layout data does not grab extra space, so it takes
		// only its preferred width.
		txtNoteHeader = new Text(pnlNoteHeader, SWT.READ_ONLY);
		txtNoteHeader.setLayoutData(txtNoteHeaderLayoutData);
		pnlNoteHeader.setData("yrc:customType", "OrderNotesBackGroundTheme");

		GridData headerSpacerLayoutData = new GridData();
		headerSpacerLayoutData.grabExcessHorizontalSpace = true;
		headerSpacerLayoutData.horizontalAlignment = SWT.FILL;
		headerSpacerLayoutData.exclude = true;

	}

	/**
	 * A three-column grid in the root's second column, filled in this order: contact type,
	 * reference link, reference label and modify panel. The link, the label and the modify panel
	 * all start excluded, so only the contact type image takes space at first.
	 */
	private void createPanelForContactDetails() {

		GridData referenceLayoutData = new GridData();
		referenceLayoutData.horizontalAlignment = GridData.CENTER;
		referenceLayoutData.verticalAlignment = GridData.CENTER;
		
		GridData linkLayoutData = new GridData(GridData.HORIZONTAL_ALIGN_CENTER);
		linkLayoutData.horizontalAlignment = GridData.CENTER;
		linkLayoutData.verticalAlignment = GridData.CENTER;
		linkLayoutData.grabExcessHorizontalSpace = false;
		linkLayoutData.exclude = true;
		referenceLayoutData.exclude = true;

		GridLayout contactDetailsLayout = new GridLayout();
		contactDetailsLayout.numColumns = 3;
		contactDetailsLayout.marginHeight = 0;
		contactDetailsLayout.marginWidth = 0;
		contactDetailsLayout.horizontalSpacing = 5;

		GridData contactDetailsLayoutData = new GridData();
		contactDetailsLayoutData.grabExcessHorizontalSpace = false;
		contactDetailsLayoutData.grabExcessVerticalSpace = false;
		contactDetailsLayoutData.verticalAlignment = GridData.CENTER;
		contactDetailsLayoutData.heightHint = SWT.DEFAULT;
		contactDetailsLayoutData.horizontalAlignment = GridData.BEGINNING;

		pnlContactDetails = new Composite(getRootPanel(), SWT.NONE);
		pnlContactDetails.setSize(new Point(80, 20));
		pnlContactDetails.setLayoutData(contactDetailsLayoutData);
		pnlContactDetails.setLayout(contactDetailsLayout);
		pnlContactDetails.setData("yrc:customType", "OrderNotesLinkBackGroundTheme");

		lblContactType = new Label(pnlContactDetails, SWT.NONE);
		lblContactType.setData("yrc:customType", "OrderNotesLinkBackGroundTheme");
		
		// Bound to ContactReference, the same attribute as lblContactReference, and both start
		// excluded. The grid shows whichever of them has its exclude flag cleared.
		lnkContactReference = new Link(pnlContactDetails, 8);
		lnkContactReference.setLayoutData(linkLayoutData);
		lnkContactReference.setData("yrc:customType", "OrderNotesLinkBackGroundTheme");
		
		// Selecting the contact link calls the behavior's openContactLink. The same listener
		// instance is also stored under the yrc:validationSet key.
		SelectionListener lnkContactReferenceSelectionListener = new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {
				myBehavior.openContactLink();
			}

			public void widgetDefaultSelected(SelectionEvent e) {
			}
		};
		lnkContactReference.addSelectionListener(lnkContactReferenceSelectionListener);
		lnkContactReference.setData("yrc:validationSet",
				lnkContactReferenceSelectionListener);

		lblContactReference = new Label(pnlContactDetails, SWT.NONE);
		lblContactReference.setData("yrc:customType", "NewNotesHeader1");
		lblContactReference.setLayoutData(referenceLayoutData);
		
		// Two columns, so the edit and delete buttons sit side by side with no spacing between
		// them.
		GridLayout modifyLayout = new GridLayout(2, false);
		modifyLayout.numColumns = 2;
		modifyLayout.marginHeight = 0;
		modifyLayout.marginWidth = 0;
		modifyLayout.horizontalSpacing = 0;
		GridData modifyLayoutData = new GridData();
		modifyLayoutData.grabExcessHorizontalSpace = false;
		modifyLayoutData.grabExcessVerticalSpace = false;
		modifyLayoutData.verticalAlignment = GridData.END;
		modifyLayoutData.heightHint = SWT.DEFAULT;
		modifyLayoutData.horizontalAlignment = GridData.END;
		modifyLayoutData.exclude = true;

		pnlModify = new Composite(pnlContactDetails, SWT.NONE);
		pnlModify.setLayoutData(modifyLayoutData);
		pnlModify.setLayout(modifyLayout);
		pnlModify.setData("yrc:customType", "OrderNotesLinkBackGroundTheme");
		pnlModify.setData("name", "cmpstModify");

		// The edit button shows an image and tooltip instead of text, and starts hidden. Selecting
		// it calls editCustomerNote.
		btnEdit = new Button(pnlModify, SWT.PUSH);
		btnEdit.setData("name",
				"btnEdit");

		GridData btnEditlayoutData = new GridData();		
		btnEditlayoutData.heightHint = SWT.DEFAULT;
		btnEditlayoutData.horizontalAlignment = GridData.END;
		btnEditlayoutData.verticalAlignment = GridData.END;
		
		btnEdit.setLayoutData(btnEditlayoutData);
		btnEdit.setImage(YRCPlatformUI.getImage("TableDetailsImage"));
		btnEdit.setCursor(new Cursor(btnEdit.getDisplay(), SWT.CURSOR_HAND));
		btnEdit.setToolTipText(YRCPlatformUI.getString("Edit_Cust_Note"));
		btnEdit.setVisible(false);		
		
		SelectionListener bttnEditSelectionListener = new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {
				myBehavior.editCustomerNote();
			}

			public void widgetDefaultSelected(SelectionEvent e) {
			}
		};
		
		btnEdit.addSelectionListener(bttnEditSelectionListener);
		btnEdit.setData("yrc:validationSet",
				bttnEditSelectionListener);
		
		// The delete button also starts hidden, and it sits in the second column of pnlModify.
		// Selecting it calls deleteCustomerNotes.
		btnDelete = new Button(pnlModify, SWT.PUSH);
		btnDelete.setData("name",
				"btnDelete");		
		GridData btnDeletelayoutData = new GridData();		
		btnDeletelayoutData.horizontalAlignment = GridData.END;
		btnDeletelayoutData.heightHint = SWT.DEFAULT;
		btnDelete.setLayoutData(btnDeletelayoutData);		
		btnDelete.setImage(YRCPlatformUI.getImage("Rejected"));
		btnDelete.setCursor(new Cursor(btnDelete.getDisplay(), SWT.CURSOR_HAND));
		btnDelete.setToolTipText(YRCPlatformUI.getString("Del_Cust_Note"));
		btnDelete.setVisible(false);		
		
		SelectionListener bttnDeleteSelectionListener = new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {
				myBehavior.deleteCustomerNotes();
			}

			public void widgetDefaultSelected(SelectionEvent e) {
			}
		};
		
		btnDelete.addSelectionListener(bttnDeleteSelectionListener);
		btnDelete.setData("yrc:validationSet",
				bttnDeleteSelectionListener);

	}

	/**
	 * A three-column row holding the header label, the return link and the braces label. It is
	 * created invisible here and is also excluded by initialize, so setLinkText and
	 * includeReturnHeader are both needed before it shows and takes space.
	 */
	private void createPnlReturnHeader() {
		GridData returnHeaderLayoutData = new GridData();
		returnHeaderLayoutData.grabExcessHorizontalSpace = true;
		returnHeaderLayoutData.verticalAlignment = GridData.CENTER;
		returnHeaderLayoutData.horizontalAlignment = GridData.FILL;

		GridLayout returnHeaderLayout = new GridLayout();
		returnHeaderLayout.horizontalSpacing = 0;
		returnHeaderLayout.marginWidth = 1;
		returnHeaderLayout.numColumns = 3;
		returnHeaderLayout.marginHeight = 1;
		returnHeaderLayout.verticalSpacing = 2;

		pnlReturnHeader = new Composite(getRootPanel(), SWT.NONE);
		pnlReturnHeader.setLayout(returnHeaderLayout);
		pnlReturnHeader.setLayoutData(returnHeaderLayoutData);
		pnlReturnHeader
				.setData("name", "pnlReturnHeader");
		pnlReturnHeader.setData("yrc:customType", "OrderNotesBackGroundTheme");

		lblReeturnHeader = new Label(pnlReturnHeader, SWT.NONE);
		lblReeturnHeader.setText("order_notes_return_header");
		lblReeturnHeader.setData("yrc:customType", "NewNotesHeader1");
		lblReeturnHeader.setData("name", "lblReeturnHeader");

		lnkReturn = new Link(pnlReturnHeader, SWT.NONE);
		lnkReturn.setData("name", "lnkReturn");
		lnkReturn.setData("yrc:customType", "OrderNotesLinkBackGroundTheme");
		lnkReturn.setText("<a>Link</a>");		
		
		lblBraces = new Label(pnlReturnHeader, SWT.NONE);
		lblBraces.setText(YRCPlatformUI.getString("order_notes_braces"));
		lblBraces.setData("name", "lblBraces");
		lblBraces.setData("yrc:customType", "NewNotesHeader1");
		
		// Selecting the return link calls the behavior's openReturnOrder. Like the other action
		// listeners, it is also stored under yrc:validationSet.
		SelectionListener lnkReturnSelectionListener = new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {
				myBehavior.openReturnOrder();
			}
			
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		};
		lnkReturn.addSelectionListener(lnkReturnSelectionListener);	
		lnkReturn.setData("yrc:validationSet",	lnkReturnSelectionListener);
		
		lnkReturn.setData("name","lnkReturn");
		pnlReturnHeader.setVisible(false);
	}
	
	/**
	 * Wraps the given string in an anchor tag, so "R100" becomes "<a>R100</a>", and a null string
	 * becomes "<a>null</a>". It also makes the header visible, but it does not clear the exclude
	 * flag, which needs includeReturnHeader.
	 */
	public void setLinkText(String displayString) {
		lnkReturn.setText("<a>"+ displayString + "</a>");
		pnlReturnHeader.setVisible(true);
	}
	
	/**
	 * The filler's exclude flag is set directly on its GridData, and this cast holds only because
	 * createRootPanel gave the filler a GridData. layout(true, true) then lays out this composite
	 * and all of its descendants again.
	 */
	public void excludeReturnHeader ( ) {
		YCDUIUtils.excludeField(pnlReturnHeader, true);
		((GridData)lblFiller.getLayoutData()).exclude = true;
		layout(true,true);
	}	
	
	/**
	 * Reverses excludeReturnHeader, then lays out again from the header's parent, pnlRoot. It does
	 * not change visibility, so the header stays hidden until setLinkText runs.
	 */
	public void includeReturnHeader ( ) {
		YCDUIUtils.excludeField(pnlReturnHeader, false);
		YCDUIUtils.excludeField(lblFiller, false);
		pnlReturnHeader.getParent().layout(true, true);
	}

	/**
	 * The accessors below return the widgets and behavior created in the constructor. They are
	 * never null once construction finishes.
	 */
	public StyledText getStxNoteText() {
		return stxNoteText;
	}
	
	public StyledText getStxNoteTextMore() {
		return stxNoteTextMore;
	}
	
	public YCDNoteDisplayBehavior getBehavior() {
		return myBehavior;
	}
}
